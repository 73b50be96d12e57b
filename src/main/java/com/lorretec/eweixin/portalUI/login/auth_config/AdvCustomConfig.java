package com.lorretec.eweixin.portalUI.login.auth_config;

/**
 * The app-defined (custom) login settings: the page the login goes to.
 */
public class AdvCustomConfig {
    public String loginUrl;
}
