package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetAliOngoingConversationReq extends Req {
    public int userID;

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
