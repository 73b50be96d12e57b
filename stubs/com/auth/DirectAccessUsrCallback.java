// IFAA direct-access caller callback (outside code): carries the request whose result fields the flow fills.
package com.auth;

import com.ifaa.sdk.auth.message.AuthenticatorResponse;

public abstract class DirectAccessUsrCallback {
    protected DirectAccessAuthenticatorMessage m_args;

    public void setUsrArgs(DirectAccessAuthenticatorMessage args) {
        m_args = args;
    }

    public DirectAccessAuthenticatorMessage getUsrArgs() {
        return m_args;
    }

    public abstract void onStatus(int status);

    public abstract void onResult(AuthenticatorResponse response);
}
