package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class CreateAliRoomReq extends Req {
    public int roomType;
    public String roomName;
    public int mediaType;
    public int creater;
    public String createrAliAccount;
    public String members;
    public int relativeSessionId;
    public int createrDeviceType;

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public void setCreaterAliAccount(String createrAliAccount) {
        this.createrAliAccount = createrAliAccount;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public void setRelativeSessionId(int relativeSessionId) {
        this.relativeSessionId = relativeSessionId;
    }

    public void setCreaterDeviceType(int createrDeviceType) {
        this.createrDeviceType = createrDeviceType;
    }
}
