package com.lorretec.common.cookie;

import java.util.ArrayList;
import java.util.List;

/** Cookie header text as name=value pairs split by ';'. */
public class CookieUtil {

    public static class HttpCookie {
        public String name;
        public String value;

        public HttpCookie(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /** The non-empty "name=value" parts of the text, trimmed. */
    public static String[] splitCookirStr(String cookies) {
        List<String> parts = new ArrayList<String>();
        if (cookies != null) {
            for (String part : cookies.split(";")) {
                if (part.trim().length() > 0) parts.add(part.trim());
            }
        }
        return parts.toArray(new String[parts.size()]);
    }

    public static List<HttpCookie> parseCookie(String cookies) {
        List<HttpCookie> result = new ArrayList<HttpCookie>();
        for (String part : splitCookirStr(cookies)) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                result.add(new HttpCookie(part.substring(0, eq).trim(), part.substring(eq + 1).trim()));
            }
        }
        return result;
    }
}
