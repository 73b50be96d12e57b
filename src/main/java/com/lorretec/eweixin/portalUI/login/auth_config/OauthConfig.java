package com.lorretec.eweixin.portalUI.login.auth_config;

/**
 * The OAuth login settings: the page the login goes to.
 */
public class OauthConfig {
    public String oauthLoginUrl;
}
