package com.lorretec.eweixin.portal.external;

import com.lorretec.eweixin.portal.chat.MessageCardInfo;

import java.util.Map;

/** What another app handed over to share: the kind, its parameters and a link card. */
public class CallingAction implements java.io.Serializable {
    public static enum ACTION_TYPE {
        SHARE_TEXT, SHARE_URL, SHARE_PIC, SHARE_FILE
    }

    public ACTION_TYPE cmdType;
    public Map<String, Object> params;
    public transient MessageCardInfo messageCardInfo;

    public CallingAction(ACTION_TYPE cmdType, Map<String, Object> params) {
        this.cmdType = cmdType;
        this.params = params;
    }
}
