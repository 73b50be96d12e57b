/*
 * Serializable row of emoji_package, filled field by field by EmoticonModule.queryPackages: id,
 * name, description, icon URI, local icon path, preview URL and sub state. Fields are public and
 * only getters are given.
 */
package com.lorretec.eweixin.portal.chat.emoticon;

/** An emoji package of the store; subState 1 when the user has added it. */
public class EmojiPackage implements java.io.Serializable {
    public int packageID;
    public String name_i18n;
    public String desc;
    public String iconUri;
    public String iconPath;
    public String previewUrl;
    public int subState;

    public int getPackageID() {
        return packageID;
    }

    public String getName_i18n() {
        return name_i18n;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getSubState() {
        return subState;
    }
}
