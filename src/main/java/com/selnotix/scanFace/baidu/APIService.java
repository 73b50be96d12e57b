package com.selnotix.scanFace.baidu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the face service's REST interface: token, register, verify and delete. Each call runs on
 * its own thread and answers its listener on the main thread.
 */
public class APIService {
    private static final String DEFAULT_SERVER = "https://aip.baidubce.com/";
    private static final APIService instance = new APIService();

    private Handler handler;
    private String groupId;
    private AccessToken accessToken;

    public static APIService getInstance() {
        return instance;
    }

    public void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * The held token, or null when there is none or it has expired.
     */
    public String getAccessToken() {
        AccessToken token = accessToken;
        return token == null || token.hasExpired() ? null : token.getAccessToken();
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context,
                                        final String ak, final String sk) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String json = request("oauth/2.0/token?grant_type=client_credentials&client_id="
                            + URLEncoder.encode(String.valueOf(ak), "UTF-8") + "&client_secret="
                            + URLEncoder.encode(String.valueOf(sk), "UTF-8"), null);
                    JSONObject obj = new JSONObject(json);
                    if (!obj.has("access_token")) {
                        throw new FaceError(-1, obj.optString("error_description", json));
                    }
                    AccessToken token = new AccessToken(obj.getString("access_token"), obj.optLong("expires_in", 0));
                    accessToken = token;
                    answer(listener, token, null);
                } catch (Exception e) {
                    answer(listener, null, toError(e));
                }
            }
        }.start();
    }

    public void reg(final OnResultListener<RegResult> listener, final String base64, final String uid, final String name) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("image", base64);
                    body.put("image_type", "BASE64");
                    body.put("group_id", groupId);
                    body.put("user_id", uid);
                    body.put("user_info", name);
                    answer(listener, new RegResult(call("rest/2.0/face/v3/faceset/user/add", body).toString()), null);
                } catch (Exception e) {
                    answer(listener, null, toError(e));
                }
            }
        }.start();
    }

    public void verify(final OnResultListener<FaceModel> listener, final String base64, final String uid) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("image", base64);
                    body.put("image_type", "BASE64");
                    body.put("group_id_list", groupId);
                    body.put("user_id", uid);
                    JSONObject result = call("rest/2.0/face/v3/search", body).optJSONObject("result");
                    JSONArray users = result == null ? null : result.optJSONArray("user_list");
                    double score = users == null || users.length() == 0 ? 0 : users.getJSONObject(0).optDouble("score", 0);
                    answer(listener, new FaceModel(uid, score), null);
                } catch (Exception e) {
                    answer(listener, null, toError(e));
                }
            }
        }.start();
    }

    public void delUidInGroup(final String uid, final OnResultListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    body.put("group_id", groupId);
                    body.put("user_id", uid);
                    answer(listener, call("rest/2.0/face/v3/faceset/user/delete", body), null);
                } catch (Exception e) {
                    answer(listener, null, toError(e));
                }
            }
        }.start();
    }

    /**
     * Posts body with the held token; a non-zero error_code becomes a FaceError.
     */
    private JSONObject call(String path, JSONObject body) throws Exception {
        JSONObject obj = new JSONObject(request(path + "?access_token=" + getAccessToken(), body.toString()));
        int code = obj.optInt("error_code", 0);
        if (code != 0) {
            throw new FaceError(code, obj.optString("error_msg"));
        }
        return obj;
    }

    private String request(String path, String body) throws Exception {
        String server = ThirdPartyConfigModule.getThirdPartyConfig("Baidu_Face_Server");
        HttpURLConnection conn = (HttpURLConnection) new URL((TextUtils.isEmpty(server) ? DEFAULT_SERVER : server) + path).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestMethod("POST");
        try {
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            return new String(IOUtil.readStreamBytes(conn.getInputStream()), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private static FaceError toError(Exception e) {
        return e instanceof FaceError ? (FaceError) e : new FaceError(-1, String.valueOf(e.getMessage()), e);
    }

    @SuppressWarnings("unchecked")
    private void answer(final OnResultListener listener, final Object result, final FaceError error) {
        if (listener == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onResult(result);
                }
            }
        };
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }
}
