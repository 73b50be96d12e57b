package com.lorretec.eweixin.portal.chat.emoticon;


public class EmojiPackage implements java.io.Serializable {
    public String iconUri;
    public String iconPath;
    public int packageID;
    public String name_i18n;
    public String desc;
    public int subState;

    public String getIconUri() {
        return iconUri;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getPackageID() {
        return packageID;
    }

    public String getName_i18n() {
        return name_i18n;
    }

    public String getDesc() {
        return desc;
    }

    public int getSubState() {
        return subState;
    }
}
