package com.almetix.iapppdf.listener;

import org.json.JSONArray;

/**
 * Handwriting was saved; positions lists what was written where, or is null.
 */
public interface OnHandwritingSavedListener {
    void onHandwritingSaved(JSONArray positions);
}
