package com.syvalio.avchat;

/**
 * The team call's shared state: the account of the logged-in user in the call service.
 */
public class AVChatKit {
    private static String account;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        AVChatKit.account = account;
    }
}
