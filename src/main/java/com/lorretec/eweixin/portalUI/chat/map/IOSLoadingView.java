package com.lorretec.eweixin.portalUI.chat.map;

public class IOSLoadingView {
}
