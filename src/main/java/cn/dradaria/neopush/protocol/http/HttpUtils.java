/*
 * Builds URL-encoded form bodies from RequestParam lists and POSTs them with HttpURLConnection,
 * using 15-second connect and read timeouts. post swallows failures and returns an empty string.
 * requestConfiguration runs postOrThrow on its own thread and reports either the parsed JSON reply
 * or a NeoPushException to its Callback.
 */
package cn.dradaria.neopush.protocol.http;

import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.protocol.NeoPushException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Form POSTs to the push server.
 */
public class HttpUtils {
    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Sends the fields as application/x-www-form-urlencoded and returns the reply body, or "" when
     * the request fails.
     */
    public static String post(String url, List<RequestParam> params) {
        try {
            return postOrThrow(url, params);
        } catch (IOException e) {
            NeoLog.e("HttpUtils", "post " + url + " failed: " + e);
            return "";
        }
    }

    /**
     * Fields are joined with '&' in list order and null values are sent as empty; name "a b" with
     * value null becomes "a+b=".
     */
    private static String postOrThrow(String url, List<RequestParam> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (RequestParam p : params) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status but 200 becomes an IOException, so callers see a failure and the body of
            // an error reply is never read.
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs after success or failure and releases the connection.
            conn.disconnect();
        }
    }

    /**
     * Asks the server for a newer client configuration on a background thread; the reply goes to
     * callback as JSON.
     */
    public static void requestConfiguration(String type, String version, String deviceId, String manufacturer,
                                            String model, String imei, String uiVersion, String deviceInternal,
                                            String pushVersion, final Callback callback) {
        final List<RequestParam> params = new ArrayList<RequestParam>();
        params.add(new RequestParam("type", type));
        params.add(new RequestParam("version", version));
        params.add(new RequestParam("device_id", deviceId));
        params.add(new RequestParam("brand", manufacturer));
        params.add(new RequestParam("model", model));
        params.add(new RequestParam("imei", imei));
        params.add(new RequestParam("romversion", uiVersion));
        params.add(new RequestParam("software", deviceInternal));
        params.add(new RequestParam("pushversion", pushVersion));
        // Returns at once. The callback runs on this new thread, not the caller's, and is skipped
        // when null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = new JSONObject(postOrThrow(BuildConfig.CONFIGURATION_URL, params));
                    if (callback != null) callback.onResponse(response);
                } catch (IOException | JSONException e) {
                    if (callback != null) callback.onErrorResponse(new NeoPushException("configuration request failed", e));
                }
            }
        }, "NeoPushConfiguration").start();
    }
}
