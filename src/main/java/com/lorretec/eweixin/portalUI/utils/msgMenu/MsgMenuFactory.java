package com.lorretec.eweixin.portalUI.utils.msgMenu;

public class MsgMenuFactory {
}
