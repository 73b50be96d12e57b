/*
 * Serializable business details of a chat group: business id, type, URL, localized type name, card
 * template number and a description map. Each setter stores the given object itself, so a map
 * passed to setBizDesc is shared with the caller, not copied.
 */
package com.lorretec.eweixin.portal.chatGroup;

import com.lorretec.eweixin.portal.language.String_i18n;
import java.util.Map;

public class ChatGroupBizInfo implements java.io.Serializable {
    /**
     * Entry values are untyped, so readers have to cast each one.
     */
    public Map<String,Object> bizDesc;
    public String bizId;
    public String bizType;
    public String bizUrl;
    public String_i18n bizTypeName;
    public int cardTemplate;

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setCardTemplate(int cardTemplate) {
        this.cardTemplate = cardTemplate;
    }

    public void setBizUrl(String bizUrl) {
        this.bizUrl = bizUrl;
    }

    public void setBizDesc(Map<String,Object> bizDesc) {
        this.bizDesc = bizDesc;
    }

    public void setBizTypeName(String_i18n bizTypeName) {
        this.bizTypeName = bizTypeName;
    }

    public String getBizType() {
        return bizType;
    }

    public String getBizId() {
        return bizId;
    }

    public String_i18n getBizTypeName() {
        return bizTypeName;
    }

    public int getCardTemplate() {
        return cardTemplate;
    }

    public String getBizUrl() {
        return bizUrl;
    }

    public Map<String,Object> getBizDesc() {
        return bizDesc;
    }
}
