/*
 * Builds a flat JSON object whose values are all strings. The seal fields are added only when info
 * is non-null. File name, package, device and creation time are added on every call. The time is
 * the current local clock, to the second.
 */
package com.almetix.iapppdf.signature;

import android.content.Context;
import android.os.Build;
import android.text.format.DateFormat;

import com.almetix.signatureserver.SignatureInfo;
import com.sydanor.pdf.core.SPDocument;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signature property stored with a signature field: which seal signed, on what document and
 * device, and when.
 */
public class ISPUtils {

    public static String getISPProperty(Context context, SPDocument document, SignatureInfo info) {
        JSONObject p = new JSONObject();
        try {
            if (info != null) {
                p.put("KeySerial", info.getKeySN());
                p.put("SealSerial", info.getSignSN());
                p.put("CompName", info.getCompName());
                p.put("KeyName", info.getFileName());
                // Width and height are written as strings, like every other value here.
                p.put("actWidth", String.valueOf(info.getWidth()));
                p.put("actHeight", String.valueOf(info.getHeight()));
            }
            // JSONObject.put with a null value removes the key, so without a document FileName is
            // absent rather than null.
            p.put("FileName", document == null ? null : document.getFileName());
            p.put("AppPackage", context.getPackageName());
            p.put("Device", Build.MANUFACTURER + " " + Build.MODEL);
            // HH is the 24-hour clock, so two times on the same day sort in time order.
            p.put("CreateTime", DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString());
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return p.toString();
    }
}
