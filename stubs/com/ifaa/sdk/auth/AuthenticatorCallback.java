// Stand-in for the IFAA SDK result callback.
package com.ifaa.sdk.auth;

import com.ifaa.sdk.auth.message.AuthenticatorResponse;

public interface AuthenticatorCallback {
    void onStatus(int status);

    void onResult(AuthenticatorResponse response);
}
