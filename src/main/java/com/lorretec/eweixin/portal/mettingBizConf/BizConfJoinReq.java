/*
 * Request to api/bizconf/bizConfJoin carrying a conference id and a list of ChatGroupMember
 * participants, which Gson writes into the body as a JSON array.
 */
package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.messageStack.Req;
import java.util.List;

public class BizConfJoinReq extends Req {
    public BizConfJoinReq() {
        url = "api/bizconf/bizConfJoin";
        rspClass = BizConfJoinRsq.class;
    }

    public void setConfId(String confId) {
        setParam("confId", confId);
    }

    /**
     * The list is stored by reference and serialised only when getBody runs, so changes made
     * before sending are included.
     */
    public void setParticipantsParams(List<ChatGroupMember> participantsParams) {
        setParam("participantsParams", participantsParams);
    }
}
