package com.lorretec.eweixin.portal.chat.emoji;

public class FaceBean {
}
