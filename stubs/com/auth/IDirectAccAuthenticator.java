// IFAA direct-access authenticator interface (outside code that the app's com.adapter implements).
package com.auth;

public interface IDirectAccAuthenticator {
    void directAccessRegister(DirectAccessAuthenticatorMessage args, DirectAccessUsrCallback callback);

    void directAccessAuthenticate(DirectAccessAuthenticatorMessage args, DirectAccessUsrCallback callback);

    void directAccessDelete(DirectAccessAuthenticatorMessage args, DirectAccessUsrCallback callback);

    void directAccessUpdateFingerprint(DirectAccessAuthenticatorMessage args);

    void cancel();
}
