package com.lorretec.eweixin.portalUI.utils.imagewithtext.bean;

public class StickerBean {
}
