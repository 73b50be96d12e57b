/*
 * Returns one random hex key per install; it is stored in SharedPreferences on the first call and
 * read back afterwards.
 */
package com.garsadex.ssl.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The key VpnCommon encrypts stored info with: made at random on first use and kept per install.
 */
public class PublicKeyEntery {
    private static final String PREFS = "garsadex_keys";
    private static final String KEY = "crypt_key";

    /**
     * Static and synchronized, so two first calls cannot each make and store a different key.
     */
    public static synchronized String getCryptKey(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = sp.getString(KEY, null);
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            // 16 random bytes become 32 lowercase hex characters.
            for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
            key = sb.toString();
            // apply writes in the background, but the in-memory values update at once, so the next
            // call reads this key.
            sp.edit().putString(KEY, key).apply();
        }
        return key;
    }
}
