package com.lorretec.eweixin.portal.chatGroup;

public class ChatGroupMember {
    public static enum ChatGroupMemberRole {
    }
    public static enum ChatGroupMemberType {
    }
}
