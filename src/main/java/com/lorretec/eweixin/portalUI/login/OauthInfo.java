package com.lorretec.eweixin.portalUI.login;

/**
 * Tokens returned by an OAuth login: the access token, the refresh token and when it expires.
 */
public class OauthInfo {
    public String accessToken;
    public String refreshToken;
    public String expireTime;
}
