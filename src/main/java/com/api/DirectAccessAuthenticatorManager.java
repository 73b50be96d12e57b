package com.api;

import android.content.Context;

import com.adapter.DirectAccessFingerprintAuthenticatorAdapter;
import com.auth.IDirectAccAuthenticator;

/**
 * Makes the IFAA direct-access authenticator for an authenticator type: 1 is the fingerprint
 * adapter; other types have none.
 */
public class DirectAccessAuthenticatorManager {
    public static final int TYPE_FINGERPRINT = 1;

    public static IDirectAccAuthenticator create(Context context, int authType, String appName) {
        if (authType == TYPE_FINGERPRINT) {
            return new DirectAccessFingerprintAuthenticatorAdapter(context);
        }
        return null;
    }
}
