package com.selnotix.lanbot.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the speech recognizer's dictation results.
 */
public class IFlyTekUtil {
    /**
     * Joins the first candidate word of each segment ("ws"/"cw"/"w") of a dictation result.
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            com.lorretec.common.log.Log.error("IFlyTekUtil", "parse iat result failed", e);
        }
        return ret.toString();
    }
}
