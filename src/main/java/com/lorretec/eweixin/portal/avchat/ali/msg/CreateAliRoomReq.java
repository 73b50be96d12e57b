/*
 * Gathers the parameters for aliRtc/createAliRoom: the room type, name and media type, the
 * creator's id, account and device type, the members, and a related session id. Each setter makes
 * one setParam call. members is taken as a single String, not a list. CreateAliRoomRsp parses the
 * reply.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class CreateAliRoomReq extends Req {
    public CreateAliRoomReq() {
        url = "aliRtc/createAliRoom";
        rspClass = CreateAliRoomRsp.class;
    }

    public void setRoomType(int roomType) {
        setParam("roomType", roomType);
    }

    public void setRoomName(String roomName) {
        setParam("roomName", roomName);
    }

    public void setMediaType(int mediaType) {
        setParam("mediaType", mediaType);
    }

    public void setCreater(int creater) {
        setParam("creater", creater);
    }

    public void setCreaterAliAccount(String createrAliAccount) {
        setParam("createrAliAccount", createrAliAccount);
    }

    public void setMembers(String members) {
        setParam("members", members);
    }

    public void setRelativeSessionId(int relativeSessionId) {
        setParam("relativeSessionId", relativeSessionId);
    }

    public void setCreaterDeviceType(int createrDeviceType) {
        setParam("createrDeviceType", createrDeviceType);
    }
}
