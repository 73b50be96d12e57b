// Replacement of the app's own RPC server (stubs/kkserver): a plain stand-in for the face service
// that face login calls (scanFace/baidu/APIService, at the Baidu_Face_Server meta-data), under
// face/ on the web server. A face service is not rebuilt: it hands out access tokens, keeps the
// picture registered for each user of a group, and scores a picture against the one kept for that
// user by how alike the two pictures look (100 for the same picture).
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

final class FaceService {
    static final String PATH = "face/";
    private static final int TOKEN_SECONDS = 30 * 24 * 3600;

    private FaceService() {
    }

    /** The answer (JSON) to the face service's path (after face/) with its query and body. */
    static String answer(KKServer server, String path, Map<String, String> query, byte[] body) {
        JsonObject out = new JsonObject();
        synchronized (server) {
            JsonObject tokens = memory(server, "faceTokens");
            if (path.equals("oauth/2.0/token")) {
                if (!"client_credentials".equals(query.get("grant_type")) || query.get("client_id") == null) {
                    out.addProperty("error", "invalid_client");
                    return out.toString();
                }
                String token = Accounts.randomHex(16);
                tokens.addProperty(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
                out.addProperty("access_token", token);
                out.addProperty("expires_in", TOKEN_SECONDS);
                return out.toString();
            }
            String token = query.getOrDefault("access_token", "");
            if (Accounts.num(tokens, token) < System.currentTimeMillis()) {
                return error(out, 110, "Access token invalid or no longer valid");
            }
            JsonObject req = JsonParser.parseString(new String(body, java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            String group = Accounts.str(req, path.endsWith("search") ? "group_id_list" : "group_id");
            String key = group + "/" + Accounts.str(req, "user_id");
            JsonObject faces = memory(server, "faces");
            if (path.equals("rest/2.0/face/v3/faceset/user/add")) {
                if (picture(Accounts.str(req, "image")) == null) {
                    return error(out, 222202, "pic not has face");
                }
                JsonObject face = new JsonObject();
                face.addProperty("image", Accounts.str(req, "image"));
                face.addProperty("user_info", Accounts.str(req, "user_info"));
                faces.add(key, face);
                JsonObject result = new JsonObject();
                result.addProperty("face_token", Accounts.randomHex(16));
                out.addProperty("error_code", 0);
                out.add("result", result);
            } else if (path.equals("rest/2.0/face/v3/search")) {
                JsonObject face = faces.getAsJsonObject(key);
                if (face == null) {
                    return error(out, 222207, "match user is not found");
                }
                JsonObject user = new JsonObject();
                user.addProperty("group_id", group);
                user.addProperty("user_id", Accounts.str(req, "user_id"));
                user.addProperty("user_info", Accounts.str(face, "user_info"));
                user.addProperty("score", score(Accounts.str(face, "image"), Accounts.str(req, "image")));
                JsonArray list = new JsonArray();
                list.add(user);
                JsonObject result = new JsonObject();
                result.add("user_list", list);
                out.addProperty("error_code", 0);
                out.add("result", result);
            } else if (path.equals("rest/2.0/face/v3/faceset/user/delete")) {
                if (faces.remove(key) == null) {
                    return error(out, 223103, "user is not exist");
                }
                out.addProperty("error_code", 0);
            } else {
                return error(out, 3, "Unsupported openapi method");
            }
        }
        return out.toString();
    }

    /** How alike two pictures look, 0 to 100: one minus the mean difference of their grey levels on a 16x16 grid. */
    static double score(String kept, String sent) {
        BufferedImage a = picture(kept);
        BufferedImage b = picture(sent);
        if (a == null || b == null) {
            return 0;
        }
        double diff = 0;
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                diff += Math.abs(grey(a, x, y) - grey(b, x, y));
            }
        }
        return 100 * (1 - diff / (16 * 16 * 255));
    }

    private static double grey(BufferedImage img, int x, int y) {
        int rgb = img.getRGB(x * img.getWidth() / 16, y * img.getHeight() / 16);
        return 0.299 * (rgb >> 16 & 0xFF) + 0.587 * (rgb >> 8 & 0xFF) + 0.114 * (rgb & 0xFF);
    }

    private static BufferedImage picture(String base64) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }

    private static String error(JsonObject out, int code, String message) {
        out.addProperty("error_code", code);
        out.addProperty("error_msg", message);
        return out.toString();
    }

    private static JsonObject memory(KKServer server, String key) {
        if (!server.data.has(key)) {
            server.data.add(key, new JsonObject());
        }
        return server.data.getAsJsonObject(key);
    }
}
