/*
 * Derives one AES key from the text key in the constructor, then encrypts or decrypts whole
 * streams through the shared run method; the static helpers convert bytes to lowercase hex and
 * back.
 */
package com.garsadex.ssl.rdp.utils.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key taken from the SHA-256 of the key text; streams in, cipher or plain
 * bytes out.
 */
public class Crypto {
    private final SecretKeySpec mKey;

    public Crypto(String key) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes());
        // Only the first 16 of the 32 digest bytes are kept, so the key is AES-128.
        byte[] k = new byte[16];
        System.arraycopy(hash, 0, k, 0, 16);
        mKey = new SecretKeySpec(k, "AES");
    }

    public void encrypt(InputStream in, OutputStream out) throws GeneralSecurityException, IOException {
        run(Cipher.ENCRYPT_MODE, in, out);
    }

    public void decrypt(InputStream in, OutputStream out) throws GeneralSecurityException, IOException {
        run(Cipher.DECRYPT_MODE, in, out);
    }

    private void run(int mode, InputStream in, OutputStream out) throws GeneralSecurityException, IOException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, mKey);
        CipherOutputStream cos = new CipherOutputStream(out, cipher);
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) cos.write(buf, 0, n);
        // Closing writes the final padded block and also closes out, so callers can not write more
        // to it afterwards.
        cos.close();
    }

    public static String byteToHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        // Masking gives 0..255, so byte -1 prints as "ff".
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static byte[] hexToByte(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Two hex digits make one byte: "0aff" gives {10, -1}.
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
