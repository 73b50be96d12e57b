/*
 * Reads the reply as a room through CreateAliRoomRsp.parseRoom, which also accepts a room wrapped
 * under "room".
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.eweixin.portal.avchat.AVChatRoom;
import com.lorretec.eweixin.portal.messageStack.Rsp;

public class JoinAliAVChatRsp extends Rsp {
    public AVChatRoom aliRoom;

    @Override
    public void parseData(Object data) {
        aliRoom = CreateAliRoomRsp.parseRoom(data);
    }
}
