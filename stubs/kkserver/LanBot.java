// Replacement of the app's own RPC server (stubs/kkserver): the robot assistant's AI test service
// (lanbot.testServer + /kms/ai/inf.do, method=match), on the portal's web server. It matches the
// question q against the questions of the data's "robotAnswers" ([{"question","answer"}]): the
// answers of every entry whose question shares a word with q (or contains it); none found is status
// 1 (NOTFIND). The query is signed as the app signs it (signature = SHA-1 of the sorted arguments).
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class LanBot {
    private LanBot() {
    }

    static String answer(KKServer server, Map<String, String> query) {
        JsonObject o = new JsonObject();
        TreeMap<String, String> args = new TreeMap<>(query);
        String signature = args.remove("signature");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : args.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        String q = query.get("q");
        if (signature == null || !signature.equalsIgnoreCase(sha1(signed.toString())) || q == null || q.trim().isEmpty()) {
            o.addProperty("status", 2);
            o.addProperty("errMsg", signature == null || q != null && !q.trim().isEmpty() ? "bad signature" : "no question");
            return o.toString();
        }
        JsonArray found = new JsonArray();
        String question = q.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : AppMessageHttp.portal(server).array("robotAnswers")) {
            String known = Portal.text(e.getAsJsonObject(), "question").toLowerCase(Locale.ROOT);
            boolean match = known.contains(question) || question.contains(known);
            for (String word : question.split("[\\s,.?!，。？！]+")) {
                match |= word.length() > 1 && known.contains(word);
            }
            if (match) {
                found.add(Portal.text(e.getAsJsonObject(), "answer"));
            }
        }
        o.addProperty("fdTalkLogId", Long.toString(Portal.now(), 36));
        if (found.size() == 0) {
            o.addProperty("status", 1);
            o.addProperty("errMsg", "no answer for " + q);
            return o.toString();
        }
        o.addProperty("status", 0);
        o.addProperty("cate", 0);
        JsonObject a = new JsonObject();
        a.addProperty("type", found.size() == 1 ? 1 : 2);
        if (found.size() == 1) {
            a.add("content", found.get(0));
        } else {
            a.add("content", found);
        }
        o.add("answer", a);
        return o.toString();
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
