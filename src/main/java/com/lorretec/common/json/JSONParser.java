package com.lorretec.common.json;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** JSON text to and from Map, Object[] (or a Collection), String, Number, Boolean and null. */
public class JSONParser {

    public enum JSON_TYPE {
        JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
    }

    /** The object of the text; JSONException when the text is no JSON object. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> parse(String json) throws JSONException {
        Object v = parse2(json);
        if (v != null && !(v instanceof Map)) throw new JSONException("not a JSON object: " + json);
        return (Map<String, Object>) v;
    }

    /** The top value of the text: a Map for an object, an Object[] for an array. */
    public static Object parse2(String json) throws JSONException {
        return toJava(new JSONTokener(json).nextValue());
    }

    public static JSON_TYPE getJSONType(String json) {
        try {
            Object v = new JSONTokener(json).nextValue();
            if (v instanceof JSONObject) return JSON_TYPE.JSON_TYPE_OBJECT;
            if (v instanceof JSONArray) return JSON_TYPE.JSON_TYPE_ARRAY;
        } catch (Exception e) {
        }
        return JSON_TYPE.JSON_TYPE_ERROR;
    }

    private static Object toJava(Object v) throws JSONException {
        if (v == null || v == JSONObject.NULL) {
            return null;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                map.put(k, toJava(o.get(k)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            Object[] array = new Object[a.length()];
            for (int i = 0; i < array.length; i++) {
                array[i] = toJava(a.get(i));
            }
            return array;
        }
        return v;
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
                sb.append('"').append(fitJSON(String.valueOf(e.getKey()))).append("\":");
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof Collection || v instanceof Object[]) {
            Collection<Object> c = v instanceof Collection ? (Collection<Object>) v : java.util.Arrays.asList((Object[]) v);
            sb.append('[');
            boolean first = true;
            for (Object o : c) {
                if (!first) sb.append(',');
                first = false;
                write(sb, o);
            }
            sb.append(']');
        } else if (v instanceof byte[]) {
            sb.append('"').append(Base64.encodeToString((byte[]) v, Base64.NO_WRAP)).append('"');
        } else if (v instanceof Number || v instanceof Boolean) {
            sb.append(v);
        } else {
            sb.append('"').append(fitJSON(v.toString())).append('"');
        }
    }

    /** Escapes text for use inside a JSON string. */
    public static String fitJSON(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.toString();
    }

    /** A long from any number or numeric text. */
    public static long getComppatLong(Object v) {
        if (v == null) return 0;
        if (v instanceof Number) return ((Number) v).longValue();
        return Long.parseLong(v.toString().trim());
    }

    /** Bytes from Base64 text or from a list of numbers. */
    public static byte[] getCompatBytes(Object v) {
        if (v == null) return null;
        if (v instanceof byte[]) return (byte[]) v;
        if (v instanceof Object[]) {
            Object[] array = (Object[]) v;
            byte[] b = new byte[array.length];
            for (int i = 0; i < b.length; i++) b[i] = ((Number) array[i]).byteValue();
            return b;
        }
        return Base64.decode(v.toString(), Base64.DEFAULT);
    }
}
