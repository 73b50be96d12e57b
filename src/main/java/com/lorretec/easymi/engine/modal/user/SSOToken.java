package com.lorretec.easymi.engine.modal.user;

import KK.ETokenType;

/** A single sign-on token of the user for one domain, and when it was made. */
public class SSOToken {

    public enum TokenStyle {
        Cookie, Url
    }

    public String domain;
    public String token;
    public ETokenType tokenType;
    public String redirectUrl;
    public int validSeconds;
    public TokenStyle tokenStyle = TokenStyle.Cookie;
    public long genTime;
}
