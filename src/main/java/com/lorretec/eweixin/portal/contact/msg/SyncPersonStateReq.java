/*
 * Builds the request for users whose state changed, answered by SyncPersonStateRsp.
 */
package com.lorretec.eweixin.portal.contact.msg;

import com.lorretec.eweixin.portal.messageStack.Req;

public class SyncPersonStateReq extends Req{

    public SyncPersonStateReq(){
        url = "/user/getStateChangedUsers.ajax";
        rspClass = SyncPersonStateRsp.class;
    }
    
    /**
     * 设置最后一次同步时间
     * @param timestamp
     */
    public void setTimestamp(long timestamp){
        // Zero is sent as an empty string rather than "0".
        setParam("timestamp", timestamp==0?"":String.valueOf(timestamp));
    }
}
