package com.lorretec.eweixin.portal.external;

import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.external.CallingAction.ACTION_TYPE;

import java.util.Map;

/** Holds the share request of another app until the user has chosen where it goes. */
public class ExternalCallingModule {
    private static ExternalCallingModule instance = new ExternalCallingModule();
    private CallingAction callingAction;

    public static ExternalCallingModule getInstance() {
        return instance;
    }

    public void setCallingAction(ACTION_TYPE type, Map<String, Object> params) {
        callingAction = new CallingAction(type, params);
        BroadcastSender.getInstance().sendExternalCallingBC();
    }

    public CallingAction getCallingAction() {
        return callingAction;
    }

    public void setMessageCardInfo(MessageCardInfo messageCardInfo) {
        if (callingAction != null) {
            callingAction.messageCardInfo = messageCardInfo;
        }
    }

    /** Clears the pending share; returns what was pending. */
    public CallingAction getCleanList() {
        CallingAction action = callingAction;
        callingAction = null;
        return action;
    }
}
