// Replacement of the app's own RPC server (stubs/kkserver): the robot assistant's AI test service
// (lanbot.testServer + /kms/ai/inf.do, method=match), on the portal's web server. It matches the
// question q against the questions of the data's "robotAnswers" ([{"question","answer"}]): the
// answers of every entry whose question shares a word with q (or contains it); none found is status
// 1 (NOTFIND); a question that names one of the data's "robotFlows" is that flow's command (cate 1).
// The query is signed as the app signs it (signature = SHA-1 of the sorted arguments).
// Also the robot's command server (LanBotManager.getLBCommandServer, https .../instruction/ on the
// web server's TLS port 443, its host names resolved to this machine): open starts a business flow
// (first by its command: startBiz, then by its flowId: a form), process fills the form's fields one
// input at a time and takes the confirm answer ("<ruleInstId>,是|否"), process/execute submits (asks
// for the confirm: startConfirm), cancels or changes a field. Flows: {"id","question","flowId",
// "fields":[...],"confirm","page"}; their runs are kept while the server runs. The command server also
// serves each flow's form page (.../lanbot/<page>, page()): a plain form of its fields.
package kkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class LanBot {
    private LanBot() {
    }

    static String answer(KKServer server, Map<String, String> query) {
        JsonObject o = new JsonObject();
        String q = query.get("q");
        if (!signed(query) || q == null || q.trim().isEmpty()) {
            o.addProperty("status", 2);
            o.addProperty("errMsg", !signed(query) ? "bad signature" : "no question");
            return o.toString();
        }
        JsonArray found = new JsonArray();
        String question = q.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : AppMessageHttp.portal(server).array("robotAnswers")) {
            if (matches(e.getAsJsonObject(), question)) {
                found.add(Portal.text(e.getAsJsonObject(), "answer"));
            }
        }
        o.addProperty("fdTalkLogId", Long.toString(Portal.now(), 36));
        for (JsonElement e : AppMessageHttp.portal(server).array("robotFlows")) {
            if (found.size() == 0 && matches(e.getAsJsonObject(), question)) {
                JsonObject word = new JsonObject();
                word.addProperty("nature", "biz");
                word.add("word", new JsonArray());
                word.getAsJsonArray("word").add(Portal.text(e.getAsJsonObject(), "question"));
                JsonObject cmd = new JsonObject();
                cmd.add("id", e.getAsJsonObject().get("id"));
                cmd.add("words", new JsonArray());
                cmd.getAsJsonArray("words").add(word);
                o.addProperty("status", 0);
                o.addProperty("cate", 1);
                o.add("cmd", cmd);
                return o.toString();
            }
        }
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

    /** Whether an entry's question and the asked one share a word (or one holds the other). */
    private static boolean matches(JsonObject entry, String question) {
        String known = Portal.text(entry, "question").toLowerCase(Locale.ROOT);
        boolean match = known.contains(question) || question.contains(known);
        for (String word : question.split("[\\s,.?!，。？！]+")) {
            match |= word.length() > 1 && known.contains(word);
        }
        return match;
    }

    /** Whether the query's signature is the SHA-1 of its other arguments, sorted, as the app signs them. */
    private static boolean signed(Map<String, String> query) {
        TreeMap<String, String> args = new TreeMap<>(query);
        String signature = args.remove("signature");
        StringBuilder signed = new StringBuilder();
        for (Map.Entry<String, String> e : args.entrySet()) {
            signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        return signature != null && signature.equalsIgnoreCase(sha1(signed.toString()));
    }

    static final String COMMANDS = "/yw/app/intelligent/instruction/";
    private static final Pattern CONFIRM = Pattern.compile("(\\d+),(是|否)");
    /** The runs of the business flows, by ruleInstId: {"flow","user","data","state"}. */
    private static final Map<KKServer, Map<Integer, JsonObject>> RUNS = new WeakHashMap<>();

    /** The TLS context of the command server: the key of stubs/kkserver/robot.p12 (password "password"). */
    static SSLContext tls(File stubs) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(stubs, "robot.p12"))) {
            ks.load(in, "password".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "password".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** One command request (op: open, process or process/execute) of a user of the data: {"errcode","errmsg"|"data"}. */
    static String command(KKServer server, String op, Map<String, String> query, byte[] body) {
        Portal portal = AppMessageHttp.portal(server);
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return refuse(400, "请求不是JSON");
        }
        if (!signed(query)) {
            return refuse(401, "签名错误");
        }
        // The caller as the app names it (its login name; empty while the app holds none).
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(Portal.text(req, "userId")));
        Map<Integer, JsonObject> runs = RUNS.computeIfAbsent(server, k -> new HashMap<>());
        JsonElement instance = req.get("ruleInstId");
        JsonObject run = instance == null || instance.isJsonNull() ? null : runs.get(instance.getAsInt());
        if (run != null && !run.get("user").equals(user.get("id"))) {
            run = null;
        }
        JsonObject cmd = new JsonObject();
        JsonObject data = new JsonObject();
        data.add("cmd", cmd);
        if (op.equals("open")) {
            JsonObject c = req.getAsJsonObject("cmd");
            JsonObject flow = null;
            for (JsonElement e : portal.array("robotFlows")) {
                flow = e.getAsJsonObject().get("id").getAsString().equals(c.get("id").getAsString()) ? e.getAsJsonObject() : flow;
            }
            if (flow == null) {
                return refuse(404, "没有这个业务：" + c.get("id"));
            }
            String name = Portal.text(flow, "question");
            if (!flow.get("flowId").getAsString().equals(Portal.text(c, "flowId"))) {
                cmd.addProperty("retType", 3);
                cmd.addProperty("cmdType", 8);
                cmd.addProperty("voice", "好的，开始" + name + "。");
                cmd.addProperty("cmdStr", "startBiz");
                JsonObject params = new JsonObject();
                params.add("id", flow.get("id"));
                params.add("flowId", flow.get("flowId"));
                cmd.add("cmdParams", params);
                return ok(data);
            }
            int id = portal.nextId("robotRun", 1);
            run = new JsonObject();
            run.add("flow", flow);
            run.add("user", user.get("id"));
            run.add("data", new JsonObject());
            run.addProperty("state", "open");
            runs.put(id, run);
            data.addProperty("ruleInstId", id);
            cmd.addProperty("retType", 1);
            cmd.addProperty("url", flow.get("flowId").getAsString());
            return form(data, run, "请填写" + name + "。");
        }
        String text = req.get("cmd") != null && req.get("cmd").isJsonPrimitive() ? req.get("cmd").getAsString() : "";
        Matcher confirm = CONFIRM.matcher(text);
        if (op.equals("process") && confirm.matches()) {
            run = runs.get(Integer.parseInt(confirm.group(1)));
            if (run == null || !run.get("user").equals(user.get("id")) || !"submitted".equals(Portal.text(run, "state"))) {
                return refuse(404, "没有等待确认的业务：" + confirm.group(1));
            }
            boolean yes = confirm.group(2).equals("是");
            run.addProperty("state", yes ? "confirmed" : "dropped");
            cmd.addProperty("retType", 3);
            cmd.addProperty("cmdType", 7);
            cmd.addProperty("voice", Portal.text(run.getAsJsonObject("flow"), "question") + (yes ? "已提交：" + summary(run) : "已放弃。"));
            return ok(data);
        }
        if (run == null || !"open".equals(Portal.text(run, "state"))) {
            return refuse(404, "没有进行中的业务");
        }
        data.add("ruleInstId", instance);
        JsonObject values = run.getAsJsonObject("data");
        if (op.equals("process")) {
            if (next(run) != null) {
                values.addProperty(next(run), text);
            }
            cmd.addProperty("retType", 2);
            return form(data, run, "好的。");
        }
        int id = op.equals("process/execute") ? req.getAsJsonObject("cmd").get("id").getAsInt() : 0;
        if (id == 997 && Portal.text(req, "fieldName") != null) {
            values.add(Portal.text(req, "fieldName"), req.getAsJsonObject("data").get(Portal.text(req, "fieldName")));
            cmd.addProperty("retType", 2);
            return form(data, run, "已修改。");
        }
        if (id == 998) {
            run.addProperty("state", "cancelled");
            cmd.addProperty("retType", 3);
            cmd.addProperty("cmdType", 6);
            cmd.addProperty("cmdId", 998);
            cmd.addProperty("voice", "已取消。");
            return ok(data);
        }
        if (id != 999) {
            return refuse(404, "不支持的命令：" + op + " " + id);
        }
        if (next(run) != null) {
            return refuse(1, "还没有填写：" + next(run));
        }
        run.addProperty("state", "submitted");
        cmd.addProperty("retType", 3);
        cmd.addProperty("cmdType", 8);
        cmd.addProperty("voice", Portal.text(run.getAsJsonObject("flow"), "confirm"));
        cmd.addProperty("cmdStr", "startConfirm");
        JsonObject params = new JsonObject();
        params.add("id", instance);
        params.addProperty("message", Portal.text(run.getAsJsonObject("flow"), "confirm"));
        cmd.add("cmdParams", params);
        return ok(data);
    }

    static final String PAGES = "/yw/mb/intelligent/lanbot/";

    /**
     * The form page of the flow whose "page" this is (null when none): an input a field, showing the
     * values that the robot holds (lanbot.data); its submit gives the robot the empty ones one at a
     * time through the page bridge (submitInput, each after the robot's answer), then submits the form
     * (submitForm); its cancel cancels it (cancelForm).
     */
    static byte[] page(KKServer server, String name) {
        for (JsonElement e : AppMessageHttp.portal(server).array("robotFlows")) {
            JsonObject flow = e.getAsJsonObject();
            if (!name.equals(Portal.text(flow, "page"))) {
                continue;
            }
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + html(Portal.text(flow, "question"))
                    + "</title></head><body><form id=\"form\" onsubmit=\"return false\">\n");
            for (JsonElement f : flow.getAsJsonArray("fields")) {
                html.append("<p><label>").append(html(f.getAsString())).append(" <input name=\"").append(html(f.getAsString())).append("\"></label></p>\n");
            }
            html.append("<p><button type=\"button\" onclick=\"send()\">提交</button> "
                    + "<button type=\"button\" onclick=\"lanbot.cancelForm({})\">取消</button></p></form>\n<script>\n"
                    + "var sending = false, sent = {};\n"
                    + "function step() {\n"
                    + "  var d = (typeof lanbot !== 'undefined' && lanbot.data) || {}, inputs = document.getElementById('form').elements;\n"
                    + "  for (var i = 0; i < inputs.length; i++) {\n"
                    + "    var f = inputs[i];\n"
                    + "    if (!f.name) continue;\n"
                    + "    if (d[f.name] !== undefined && d[f.name] !== null) { f.value = d[f.name]; continue; }\n"
                    + "    if (!sending) return;\n"
                    + "    if (!f.value) { sending = false; return; }\n"
                    + "    if (!sent[f.name]) { sent[f.name] = true; lanbot.submitInput({fieldName: f.name, text: f.value}); }\n"
                    + "    return;\n"
                    + "  }\n"
                    + "  if (sending) { sending = false; lanbot.submitForm({}); }\n"
                    + "}\n"
                    + "function send() { sending = true; step(); }\n"
                    + "document.addEventListener('lanbotDataChange', step);\n"
                    + "</script></body></html>\n");
            return html.toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** The form's state: its values, the field asked next (or all filled) and the text before it. */
    private static String form(JsonObject data, JsonObject run, String before) {
        JsonObject cmd = data.getAsJsonObject("cmd");
        String next = next(run);
        cmd.addProperty("cmdType", 4);
        cmd.addProperty("voice", before + (next == null ? "都填好了，可以提交。" : next + "？"));
        cmd.add("data", run.getAsJsonObject("data").deepCopy());
        data.addProperty("fieldName", next == null ? "" : next);
        data.addProperty("sceenId", 1);
        return ok(data);
    }

    /** The first field of the run's flow with no value yet (null when all have one). */
    private static String next(JsonObject run) {
        for (JsonElement f : run.getAsJsonObject("flow").getAsJsonArray("fields")) {
            if (!run.getAsJsonObject("data").has(f.getAsString())) {
                return f.getAsString();
            }
        }
        return null;
    }

    private static String summary(JsonObject run) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, JsonElement> e : run.getAsJsonObject("data").entrySet()) {
            s.append(s.length() == 0 ? "" : "，").append(e.getKey()).append(' ').append(e.getValue().getAsString());
        }
        return s.append('。').toString();
    }

    private static String ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", 0);
        o.add("data", data);
        return o.toString();
    }

    private static String refuse(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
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
