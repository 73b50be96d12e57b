/*
 * Receives the outcome of an HTTP request: parsed JSON or a wrapped error.
 */
package cn.dradaria.neopush.protocol.http;

import cn.dradaria.neopush.protocol.NeoPushException;

import org.json.JSONObject;

public interface Callback {
    void onResponse(JSONObject response);

    void onErrorResponse(NeoPushException error);
}
