package com.lorretec.eweixin.portal.chatGroup;

public class ChatGroup {
    public static enum ChatGroupType {
    }
}
