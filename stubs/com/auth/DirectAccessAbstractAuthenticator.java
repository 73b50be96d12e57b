// IFAA direct-access authenticator base class (outside code): the device-specific adapter fills in the work.
package com.auth;

import android.content.Context;

import com.ifaa.sdk.auth.AuthInfo;
import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;

public abstract class DirectAccessAbstractAuthenticator implements IDirectAccAuthenticator {
    protected Context context;

    public boolean isSupported() {
        return false;
    }

    public abstract void process(AuthenticatorMessage request, AuthenticatorCallback callback);

    public abstract String getDeviceId();

    public abstract void cancel(Context context);

    public abstract void release();

    public abstract AuthInfo getAuthInfo();

    public abstract int checkUserStatus(String token);

    public abstract boolean hasEnrolled();

    public abstract void startSystemEnrollManger();

    public abstract void prapareKeyPair();

    protected abstract void doRegister(AuthenticatorMessage request, AuthenticatorCallback callback);

    protected abstract void doAuthenticate(AuthenticatorMessage request, AuthenticatorCallback callback);

    protected abstract void doDeregister(AuthenticatorMessage request, AuthenticatorCallback callback);
}
