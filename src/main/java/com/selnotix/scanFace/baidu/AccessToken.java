package com.selnotix.scanFace.baidu;

/**
 * An access token of the face service and the time it expires, in milliseconds.
 */
public class AccessToken {
    private String accessToken;
    private long expiresTime;

    public AccessToken(String accessToken, long expiresInSeconds) {
        this.accessToken = accessToken;
        this.expiresTime = System.currentTimeMillis() + expiresInSeconds * 1000L;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean hasExpired() {
        return System.currentTimeMillis() >= expiresTime;
    }
}
