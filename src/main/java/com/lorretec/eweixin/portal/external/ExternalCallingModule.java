package com.lorretec.eweixin.portal.external;

import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import java.util.Map;

public class ExternalCallingModule {
    public interface ACTION_TYPE {
    }
    public MessageCardInfo messageCardInfo;
    public CallingAction callingAction;
    public String cleanList;

    public void setCallingAction(ACTION_TYPE arg0, Map<String,Object> arg1) {
        // GEN
    }

    public void setMessageCardInfo(MessageCardInfo messageCardInfo) {
        this.messageCardInfo = messageCardInfo;
    }

    private static ExternalCallingModule instance = new ExternalCallingModule();

    public static ExternalCallingModule getInstance() {
        return instance;
    }

    public CallingAction getCallingAction() {
        return callingAction;
    }

    public String getCleanList() {
        return cleanList;
    }
}
