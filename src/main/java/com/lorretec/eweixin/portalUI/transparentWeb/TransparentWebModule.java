package com.lorretec.eweixin.portalUI.transparentWeb;

public class TransparentWebModule {
}
