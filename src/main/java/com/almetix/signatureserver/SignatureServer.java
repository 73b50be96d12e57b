/*
 * Sends JSON requests to a signing or seal-checking server over HTTP POST and parses the JSON
 * answer. post is the shared transport used by sign and checkGBSealStats. sign turns any failure
 * into IOException, while checkGBSealStats never throws and reports failure in the returned map.
 */
package com.almetix.signatureserver;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Client of the signature server: JSON over HTTP POST.
 */
public class SignatureServer {
    /**
     * Milliseconds, applied to both connecting and reading, so a silent server fails after 30 s.
     */
    private static final int TIMEOUT = 30000;

    static JSONObject post(String url, JSONObject request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(request.toString().getBytes("UTF-8"));
            // Closing the body before getResponseCode completes the request; the response is read
            // only after that.
            out.close();
            // Any status other than 200 becomes an IOException, and the body is not read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("signature server answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
            in.close();
            // A body that is not a JSON object throws JSONException, which is rethrown below as
            // IOException.
            return new JSONObject(body.toString("UTF-8"));
        } catch (JSONException e) {
            throw new IOException("bad answer from signature server", e);
        } finally {
            // Runs on success and on every failure, so the connection is released either way.
            conn.disconnect();
        }
    }

    /**
     * Has the server sign data with the seal signSN of key keySN; returns the Base64 signature and
     * signer certificate.
     */
    public static CertificateInfo sign(String keySN, String serverUrl, String signSN, byte[] data) throws IOException {
        try {
            JSONObject request = new JSONObject();
            request.put("keySN", keySN);
            request.put("signSN", signSN);
            // NO_WRAP keeps the Base64 text on one line inside the JSON string.
            request.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
            JSONObject answer = post(serverUrl, request);
            // A missing signResult or certContext throws JSONException, which becomes IOException.
            return new CertificateInfo(answer.getString("signResult"), answer.getString("certContext"));
        } catch (JSONException e) {
            throw new IOException("bad answer from signature server", e);
        }
    }

    /** Asks the seal registry about a national seal; the answer's fields as a map (code, message). */
    public static Map<String, String> checkGBSealStats(String url, String sealBase64) {
        Map<String, String> result = new HashMap<>();
        try {
            JSONObject request = new JSONObject();
            request.put("seal", sealBase64);
            JSONObject answer = post(url, request);
            for (Iterator<String> it = answer.keys(); it.hasNext(); ) {
                String key = it.next();
                // optString renders each value as text; e.g. {"code":0} maps code to "0".
                result.put(key, answer.optString(key));
            }
        } catch (IOException | JSONException e) {
            // Failure is reported as code "-1" plus the exception message, which may be null.
            result.put("code", "-1");
            result.put("message", e.getMessage());
        }
        return result;
    }
}
