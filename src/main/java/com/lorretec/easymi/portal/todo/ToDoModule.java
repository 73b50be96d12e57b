/*
 * Fetches to-do data with HTTP GET. Each public call builds a query string, get sends every
 * non-null user token in one Cookie header and parses the reply as JSON, code turns the reply into
 * a status, and fields are copied out only when that status is 0. Failures come back as return
 * values, not exceptions: -1 when the server can't be reached, the reply doesn't parse or reading
 * it throws, otherwise the server's own non-zero code.
 */
package com.lorretec.easymi.portal.todo;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Reads an app's to-do lists and counts from the app's server with the user's SSO cookies.
 * Replies are JSON objects with "code" (0 for success) and the data.
 */
public class ToDoModule {

    private static final String TAG = "ToDoModule";
    private static ToDoModule instance = new ToDoModule();

    public enum ToDoDataType {
        TODO, TODO_READ, ALREADY_TODO
    }

    public static ToDoModule getInstance() {
        return instance;
    }

    private Map<String, Object> get(String url, String query) {
        // Tokens are joined with "; ", the cookie separator, so tokens a and b give "a; b"; null
        // tokens are skipped without leaving an empty slot.
        StringBuilder cookie = new StringBuilder();
        for (String token : UserManager.getInstance().getUserTokens().values()) {
            if (token == null) continue;
            if (cookie.length() > 0) cookie.append("; ");
            cookie.append(token);
        }
        String content = HttpUtil.getHttpContentString(url + (url.contains("?") ? "&" : "?") + query,
                cookie.toString(), null, "GET", null);
        if (content == null) return null;
        try {
            return JSONParser.parse(content);
        } catch (Exception e) {
            Log.error(TAG, "bad reply from " + url, e);
            return null;
        }
    }

    /**
     * A missing reply maps to -1, but a reply whose code is absent or not a number maps to 0 and
     * so is handled as success.
     */
    private static int code(Map<String, Object> reply) {
        if (reply == null) return -1;
        Object code = reply.get("code");
        return code instanceof Number ? ((Number) code).intValue() : 0;
    }

    /**
     * A map is read as one text per language, keyed by the enum constant names, with absent ones
     * set to ""; any other value, such as a plain string, fills only zh_cn.
     */
    private static String_i18n i18n(Object v) {
        String_i18n s = new String_i18n();
        if (v instanceof Map) {
            for (LanguageManager.Language l : LanguageManager.Language.values()) {
                Object text = ((Map<?, ?>) v).get(l.name());
                s.setValue(l, text == null ? "" : text.toString());
            }
        } else {
            s.setValue(LanguageManager.Language.zh_cn, v == null ? "" : v.toString());
        }
        return s;
    }

    private static String str(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? null : v.toString();
    }

    /** Fills result with one page of the list; 0 on success, the server's code, or -1 when unreachable. */
    public int getTodoList(String url, ToDoDataType type, int pageNo, int pageSize, String appCode, List<ToDoListInfo> result) {
        try {
            Map<String, Object> reply = get(url, "type=" + type.ordinal() + "&pageNo=" + pageNo + "&pageSize=" + pageSize
                    + "&appCode=" + URLEncoder.encode(appCode == null ? "" : appCode, "UTF-8"));
            int code = code(reply);
            if (code != 0) return code;
            Object data = reply.get("data");
            // Only an array is read; any other data adds nothing and still returns 0. Items are
            // appended to result, which is not cleared first.
            if (data instanceof Object[]) {
                for (Object o : (Object[]) data) {
                    // A non-map item throws here and the call returns -1, with the items before it
                    // already left in result.
                    Map<?, ?> m = (Map<?, ?>) o;
                    ToDoListInfo info = new ToDoListInfo();
                    info.subject = str(m, "subject");
                    info.url = str(m, "url");
                    info.type = str(m, "type");
                    info.level = str(m, "level");
                    info.createTime = str(m, "createTime");
                    info.creater = i18n(m.get("creater"));
                    info.model = i18n(m.get("model"));
                    // Accepts either a JSON true or the string "1".
                    info.isLock = Boolean.TRUE.equals(m.get("isLock")) || "1".equals(str(m, "isLock"));
                    result.add(info);
                }
            }
            return 0;
        } catch (Exception e) {
            Log.error(TAG, "getTodoList failed", e);
            return -1;
        }
    }

    /** result[0] gets the to-do count, result[1] the to-read count. */
    public int getAppToDoCount(String url, String appCode, int[] result) {
        try {
            Map<String, Object> reply = get(url, "appCode=" + URLEncoder.encode(appCode == null ? "" : appCode, "UTF-8"));
            int code = code(reply);
            if (code != 0) return code;
            Object todo = reply.get("todoCount");
            Object toRead = reply.get("toReadCount");
            // result must hold at least two slots; a count that is missing or not a number reads
            // as 0.
            result[0] = todo instanceof Number ? ((Number) todo).intValue() : 0;
            result[1] = toRead instanceof Number ? ((Number) toRead).intValue() : 0;
            return 0;
        } catch (Exception e) {
            Log.error(TAG, "getAppToDoCount failed", e);
            return -1;
        }
    }
}
