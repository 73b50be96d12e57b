/*
 * Holds a user's custom nickname; getName reads only the i18n value and returns an empty string
 * when none is set, ignoring the nickName field.
 */
package com.lorretec.eweixin.portal.contact;

import com.lorretec.eweixin.portal.language.String_i18n;

public class NickName {
    public int userId;
    
    public String nickName;
    
    public String_i18n name_i18n;
    
    public void setNameI18n(String_i18n name_i18n) {
        this.name_i18n = name_i18n;
    }
    
    /**
     * 获取自定义昵称
     */
    public String getName() {
        String name = "";
        if (name_i18n != null) {
            name = name_i18n.value();
        }
        return name;
    }
}
