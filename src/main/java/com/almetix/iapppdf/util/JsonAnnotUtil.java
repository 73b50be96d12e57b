/*
 * Converts annotations to a JSON array text and back, with one object per annotation keyed by the
 * names in KEYS. Both directions loop over KEYS and route each key through get or set. A key added
 * to KEYS therefore needs a matching case in both switches, or it falls to the default and reads
 * or writes unType. Reading is all or nothing: any parse error gives an empty list.
 */
package com.almetix.iapppdf.util;

import com.almetix.iapppdf.Annotation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Annotations to and from JSON: an array of objects whose keys are the Annotation field names.
 */
public class JsonAnnotUtil {
    /**
     * The order of keys in each written object, and the only keys read back; other keys in the
     * input are ignored.
     */
    private static final String[] KEYS = {"styleName", "pageNo", "x", "y", "width", "height", "showWidth",
            "showHeight", "rotate", "authorName", "createTime", "curDateTime", "annotId", "uniqueName",
            "annotInfo", "annoContent", "unType"};

    private static String get(Annotation a, String key) {
        switch (key) {
            case "styleName": return a.getStyleName();
            case "pageNo": return a.getPageNo();
            case "x": return a.getX();
            case "y": return a.getY();
            case "width": return a.getWidth();
            case "height": return a.getHeight();
            case "showWidth": return a.getShowWidth();
            case "showHeight": return a.getShowHeight();
            case "rotate": return a.getRotate();
            case "authorName": return a.getAuthorName();
            case "createTime": return a.getCreateTime();
            case "curDateTime": return a.getCurDateTime();
            case "annotId": return a.getAnnotId();
            case "uniqueName": return a.getUniqueName();
            case "annotInfo": return a.getAnnotInfo();
            case "annoContent": return a.getAnnoContent();
            // The default serves "unType" and any unlisted key, so every name in KEYS gets a
            // value.
            default: return a.getUnType();
        }
    }

    private static void set(Annotation a, String key, String v) {
        switch (key) {
            case "styleName": a.setStyleName(v); break;
            case "pageNo": a.setPageNo(v); break;
            case "x": a.setX(v); break;
            case "y": a.setY(v); break;
            case "width": a.setWidth(v); break;
            case "height": a.setHeight(v); break;
            case "showWidth": a.setShowWidth(v); break;
            case "showHeight": a.setShowHeight(v); break;
            case "rotate": a.setRotate(v); break;
            case "authorName": a.setAuthorName(v); break;
            case "createTime": a.setCreateTime(v); break;
            case "curDateTime": a.setCurDateTime(v); break;
            case "annotId": a.setAnnotId(v); break;
            case "uniqueName": a.setUniqueName(v); break;
            case "annotInfo": a.setAnnotInfo(v); break;
            case "annoContent": a.setAnnoContent(v); break;
            // Reached for "unType"; an unlisted key would also overwrite unType here.
            default: a.setUnType(v); break;
        }
    }

    public String annotationToJson(ArrayList<Annotation> annotations) {
        JSONArray array = new JSONArray();
        try {
            for (Annotation a : annotations) {
                JSONObject o = new JSONObject();
                // Putting a null value leaves the key out, so a field never set is missing from
                // the output rather than written as null.
                for (String key : KEYS) o.put(key, get(a, key));
                array.put(o);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // An empty list gives "[]".
        return array.toString();
    }

    /** Annotations of a JSON array; text that is not such an array gives an empty list. */
    public ArrayList<Annotation> getAnnotsFromJson(String json) {
        ArrayList<Annotation> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws here, and the catch then empties the
                // whole list.
                JSONObject o = array.getJSONObject(i);
                Annotation a = new Annotation();
                for (String key : KEYS) {
                    // Absent and JSON-null keys are skipped and keep the Annotation's constructor
                    // default; e.g. {"pageNo":"2"} sets only pageNo.
                    if (o.has(key) && !o.isNull(key)) set(a, key, o.getString(key));
                }
                list.add(a);
            }
        } catch (JSONException e) {
            // Drops the annotations parsed before the error, so callers get every element or none.
            list.clear();
        }
        return list;
    }
}
