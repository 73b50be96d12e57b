package com.lorretec.eweixin.portalUI.chat.group;

public class DiscussDetailsAdapter {
}
