package com.lorretec.eweixin.portal.chat.emoji;


public class FaceBean implements java.io.Serializable {
    public String faceHexInt;

}
