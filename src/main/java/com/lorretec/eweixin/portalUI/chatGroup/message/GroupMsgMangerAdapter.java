package com.lorretec.eweixin.portalUI.chatGroup.message;

public class GroupMsgMangerAdapter {
}
