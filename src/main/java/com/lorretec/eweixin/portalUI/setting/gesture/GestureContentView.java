package com.lorretec.eweixin.portalUI.setting.gesture;

public class GestureContentView {
}
