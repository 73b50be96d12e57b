package com.lorretec.eweixin.portal.avchat;


public class AVChatMember {
    public String userId;

    public String getUserId() {
        return userId;
    }
}
