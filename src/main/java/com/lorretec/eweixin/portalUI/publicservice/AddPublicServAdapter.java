package com.lorretec.eweixin.portalUI.publicservice;

public class AddPublicServAdapter {
}
