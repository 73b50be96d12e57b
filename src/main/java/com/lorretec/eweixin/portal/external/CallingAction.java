package com.lorretec.eweixin.portal.external;

import java.util.Map;

public class CallingAction implements java.io.Serializable {
    public static enum ACTION_TYPE {
        SHARE_TEXT, SHARE_URL, SHARE_PIC, SHARE_FILE, RECEIVER
    }
    public String ACTION_TYPE;
    public ACTION_TYPE cmdType;
    public Map<String, Object> params;
    public String messageCardInfo;

}
