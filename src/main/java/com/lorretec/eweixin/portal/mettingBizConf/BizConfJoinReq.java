package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.messageStack.Req;
import java.util.List;

public class BizConfJoinReq extends Req {
    public String confId;
    public List<ChatGroupMember> participantsParams;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setParticipantsParams(List<ChatGroupMember> participantsParams) {
        this.participantsParams = participantsParams;
    }

    public void addHeader(String arg0, String arg1) {
        // GEN
    }
}
