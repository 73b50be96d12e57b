package com.sydanor.pdf.core.kgsignature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Running SHA-256 over the parts of a document that a signature covers.
 */
public class KGMessageDigest {
    private final MessageDigest md;

    public KGMessageDigest() {
        try {
            md = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        md.update(data);
    }

    /** The hash of everything added so far; the digest then starts over. */
    public byte[] digest() {
        return md.digest();
    }
}
