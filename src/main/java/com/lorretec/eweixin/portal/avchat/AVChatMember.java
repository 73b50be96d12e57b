package com.lorretec.eweixin.portal.avchat;

public class AVChatMember {
}
