/*
 * Asks aliRtc/getAliRoomInfo about one room id. GetAliRoomInfoRsp reads the reply.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class GetAliRoomInfoReq extends Req {
    public GetAliRoomInfoReq() {
        url = "aliRtc/getAliRoomInfo";
        rspClass = GetAliRoomInfoRsp.class;
    }

    public void setRoomId(int roomId) {
        setParam("roomId", roomId);
    }
}
