package com.lorretec.eweixin.portal.chat.emoji;

/** One emoji of the face panel, as its Unicode code point. */
public class FaceBean implements java.io.Serializable {
    public Integer faceHexInt;

    public FaceBean(int codePoint) {
        this.faceHexInt = codePoint;
    }

    /** The emoji itself, as a panel cell shows it. */
    @Override
    public String toString() {
        return new String(Character.toChars(faceHexInt));
    }
}
