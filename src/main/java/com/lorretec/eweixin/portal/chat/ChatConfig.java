package com.lorretec.eweixin.portal.chat;


public class ChatConfig {
    public static boolean isForceMsgReport() {
        return false;
    }
}
