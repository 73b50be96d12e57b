/*
 * Encrypts a string to bytes and decrypts bytes back to a string with Crypto, using UTF-8 for the
 * text, and turns any crypto failure into an IOException so callers catch one type.
 */
package com.garsadex.ssl.service.utils;

import com.garsadex.ssl.rdp.utils.crypto.Crypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

public class Common {

    public static byte[] encrypt(String content, String key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new Crypto(key).encrypt(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), out);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // Crypto closes this stream when done; closing a ByteArrayOutputStream has no effect, so
        // its bytes can still be read.
        return out.toByteArray();
    }

    public static String decrypt(byte[] data, String key) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            new Crypto(key).decrypt(new ByteArrayInputStream(data), out);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
