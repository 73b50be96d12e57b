package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.messageStack.Rsp;

public class GetAliOngoingConversationRsp extends Rsp {
    public int onGoingType;
    public AVChatRoom aliRoom;
    public int deviceId;

}
