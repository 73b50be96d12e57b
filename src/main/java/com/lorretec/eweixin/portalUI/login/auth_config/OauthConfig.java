package com.lorretec.eweixin.portalUI.login.auth_config;

public class OauthConfig {
}
