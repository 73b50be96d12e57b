/*
 * Holds one name in simplified Chinese, traditional Chinese and English, and picks the one
 * matching a LanguageManager language.
 */
package com.lorretec.eweixin.portal.chat;

import com.lorretec.eweixin.portal.language.LanguageManager;

/**
 * 多语言名称
 */

public class String_MutiLanguage {
    private String scName;
    private String tcName;
    private String eName;

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getTcName() {
        return tcName;
    }

    public void setTcName(String tcName) {
        this.tcName = tcName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String_MutiLanguage(String scName, String tcName, String eName) {
        this.scName = scName;
        this.tcName = tcName;
        this.eName = eName;
    }


    /**
     * en maps to eName, zh_cn to scName and zh_hk to tcName; any other value returns the empty
     * string, while an unset field for a matched language returns null.
     */
    public String getNameByLanguage(LanguageManager.Language language) {
        String name = "";
        switch (language) {
            case en:
                name = eName;
                break;
            case zh_cn:
                name = scName;
                break;
            case zh_hk:
                name = tcName;
                break;
        }
        return name;
    }

    /**
     * Reads the current language from LanguageManager on each call, so a language switch takes
     * effect on the next call.
     */
    public String getNameByCurLanguage() {
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        return getNameByLanguage(language);
    }
}
