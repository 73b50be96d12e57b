/*
 * Holds token data; its refresh-token getter returns an empty string.
 */
package com.valvirex.sdk.model;

public class TokenInfo {

    public String getRefreshToken() {
        return "";
    }
}
