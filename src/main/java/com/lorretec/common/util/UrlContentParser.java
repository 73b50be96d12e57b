package com.lorretec.common.util;

import com.lorretec.common.http.HttpUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a page's title and description, and a url's query parameters. */
public class UrlContentParser {

    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DESCRIPTION = Pattern.compile(
            "<meta[^>]+name=[\"']description[\"'][^>]+content=([\"'])(.*?)\\1", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** Fetches the page with the user agent and cookie; empty fields when it can't be read. */
    public static UrlInfo getUrlContent(String url, String userAgent, String cookie) {
        UrlInfo info = new UrlInfo();
        String html = HttpUtil.getHttpContentString(url, cookie, userAgent, "GET", null);
        if (html != null) {
            Matcher m = TITLE.matcher(html);
            if (m.find()) info.title = m.group(1).trim();
            m = DESCRIPTION.matcher(html);
            if (m.find()) info.summary = m.group(2).trim();
        }
        return info;
    }

    public static Map<String, String> getUrlQueryParams(String url) {
        Map<String, String> params = new HashMap<String, String>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) return params;
        String query = url.substring(q + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) query = query.substring(0, hash);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception e) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
