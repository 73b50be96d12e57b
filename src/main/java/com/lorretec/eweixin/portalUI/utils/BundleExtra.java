package com.lorretec.eweixin.portalUI.utils;

/**
 * Names of Intent extras shared by several screens.
 */
public class BundleExtra {
    /** The local id of the chat session a screen works on. */
    public static final String localSessionId = "localSessionID";
}
