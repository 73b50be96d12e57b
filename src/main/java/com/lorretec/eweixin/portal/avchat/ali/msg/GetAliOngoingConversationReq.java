/*
 * Sends one user id to aliRtc/getAliOngoingConversation. GetAliOngoingConversationRsp reads the
 * reply's type, device id and room.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetAliOngoingConversationReq extends Req {
    public GetAliOngoingConversationReq() {
        url = "aliRtc/getAliOngoingConversation";
        rspClass = GetAliOngoingConversationRsp.class;
    }

    public void setUserID(int userID) {
        setParam("userID", userID);
    }
}
