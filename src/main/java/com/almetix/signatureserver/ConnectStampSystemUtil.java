package com.almetix.signatureserver;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Connection to a stamp system that signs with a national seal: sends data, gets the signature.
 */
public class ConnectStampSystemUtil {
    private final String serverUrl;
    private final String keySN;
    private final String signSN;

    public ConnectStampSystemUtil(String serverUrl, String keySN, String signSN) {
        this.serverUrl = serverUrl;
        this.keySN = keySN;
        this.signSN = signSN;
    }

    /** The stamp system's signature, Base64. */
    public static class SignResult {
        private final String gbSignature;

        public SignResult(String gbSignature) {
            this.gbSignature = gbSignature;
        }

        public String getGbSignature() {
            return gbSignature;
        }
    }

    /** The request carries the data Base64 encoded; the answer must hold "gbSignature". */
    public SignResult textSign(byte[] data) throws IOException, NoSuchAlgorithmException, JSONException {
        JSONObject request = new JSONObject();
        request.put("keySN", keySN);
        request.put("signSN", signSN);
        request.put("text", Base64.encodeToString(data, Base64.NO_WRAP));
        return new SignResult(SignatureServer.post(serverUrl, request).getString("gbSignature"));
    }
}
