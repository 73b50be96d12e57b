package com.lorretec.eweixin.portal.chat;

public class ChatConfig {
}
