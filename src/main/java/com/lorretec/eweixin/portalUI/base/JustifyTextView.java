package com.lorretec.eweixin.portalUI.base;

public class JustifyTextView {
}
