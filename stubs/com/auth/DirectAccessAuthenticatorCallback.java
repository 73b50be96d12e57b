// IFAA direct-access server reply holder (outside code): keeps the body of the last reply, empty if none.
package com.auth;

public class DirectAccessAuthenticatorCallback {
    private String data = "";

    public void onResult(String response) {
        data = response == null ? "" : response;
    }

    public String getData() {
        return data;
    }
}
