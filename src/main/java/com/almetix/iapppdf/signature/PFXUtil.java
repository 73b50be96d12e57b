package com.almetix.iapppdf.signature;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Signs with the key of a PKCS#12 (.pfx) file: raw (P1) or as detached PKCS#7.
 */
public class PFXUtil {
    private static final PFXUtil INSTANCE = new PFXUtil();
    private PrivateKey privateKey;
    private X509Certificate[] chain;
    private String pfxPassword;

    public static PFXUtil getInstance() {
        return INSTANCE;
    }

    /** Loads the first key entry of the file; 0 on success, -1 if it can not be read. */
    public synchronized int setPFXInfo(String pfxFilePath, String password) {
        try (InputStream in = new FileInputStream(pfxFilePath)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            char[] pw = password == null ? new char[0] : password.toCharArray();
            ks.load(in, pw);
            for (Enumeration<String> e = ks.aliases(); e.hasMoreElements(); ) {
                String alias = e.nextElement();
                if (ks.isKeyEntry(alias)) {
                    privateKey = (PrivateKey) ks.getKey(alias, pw);
                    java.security.cert.Certificate[] c = ks.getCertificateChain(alias);
                    chain = new X509Certificate[c.length];
                    for (int i = 0; i < c.length; i++) chain[i] = (X509Certificate) c[i];
                    pfxPassword = password;
                    return 0;
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            // cleared below, as when the file holds no key entry
        }
        privateKey = null;
        chain = null;
        pfxPassword = null;
        return -1;
    }

    public String getPfxPassword() {
        return pfxPassword;
    }

    public String getSubjectNameByPfx() {
        return chain == null ? null : chain[0].getSubjectX500Principal().getName();
    }

    public byte[] getCert() {
        try {
            return chain == null ? null : chain[0].getEncoded();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private byte[] rawSign(byte[] data, String algorithm) {
        if (privateKey == null) return null;
        try {
            Signature s = Signature.getInstance(algorithm + "with" + privateKey.getAlgorithm());
            s.initSign(privateKey);
            s.update(data);
            return s.sign();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Raw SHA1 signature of data, or null without a loaded key. */
    public byte[] signP1(byte[] data) {
        return rawSign(data, "SHA1");
    }

    private byte[] signP7(byte[] data, String hash) {
        byte[] sig = rawSign(data, hash);
        if (sig == null) return null;
        PKCS7Sign p7 = new PKCS7Sign(chain, hash, "");
        p7.setExternalDigest(sig, null, privateKey.getAlgorithm());
        return p7.getEncodedPKCS7();
    }

    /** Detached PKCS#7 with SHA1. */
    public byte[] signP7(byte[] data) {
        return signP7(data, "SHA1");
    }

    /** Detached PKCS#7 with SHA256. */
    public byte[] signP7New(byte[] data) {
        return signP7(data, "SHA256");
    }
}
