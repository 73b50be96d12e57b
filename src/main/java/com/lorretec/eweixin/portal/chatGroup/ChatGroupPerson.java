package com.lorretec.eweixin.portal.chatGroup;

public class ChatGroupPerson {
}
