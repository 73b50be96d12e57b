package com.selnotix.lanbot.server;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * JSON for the robot servers. Objects other than maps, arrays, strings, numbers and booleans are
 * written as their toString(), which for the request beans is already JSON.
 */
public class JSONParser {

    public static Map<String, Object> parse(String json) throws org.json.JSONException {
        return com.lorretec.common.json.JSONParser.parse(json);
    }

    public static String toJSONString(Object value) {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static void write(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<Object, Object> e : ((Map<Object, Object>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append('"').append(com.lorretec.common.json.JSONParser.fitJSON(String.valueOf(e.getKey()))).append("\":");
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection || v instanceof Object[]) {
            Collection<Object> c = v instanceof Collection ? (Collection<Object>) v : Arrays.asList((Object[]) v);
            sb.append('[');
            boolean first = true;
            for (Object o : c) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else if (v instanceof CharSequence || v instanceof Character || v instanceof Enum) {
            sb.append('"').append(com.lorretec.common.json.JSONParser.fitJSON(v.toString())).append('"');
        } else {
            sb.append(v.toString());
        }
    }
}
