/*
 * Builds the live-meeting invite request: the constructor fixes endpoint, app code and reply type,
 * and the setters add the conference id and the participants.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Description: [实时会议加入请求]
 */

public class SRuiJoinReq extends Req {

    private static final String SRUI_JOIN_URL = "api/conference/invite";
    private static final String APP_CODE = "video_meeting_mobile";

    public SRuiJoinReq() {
        appCode = APP_CODE;
        url = SRUI_JOIN_URL;
        rspClass = SRuiJoinRsq.class;
    }

    public void setConfId(String confId) {
        setParam("confId", confId);
    }

    public void setParticipantsParams(int[] value) {
        // An int[] is not an Object[], so each id is boxed in order; for example {5, 9} becomes
        // [5, 9].
        Object[] objList = new Object[value.length];
        for (int i = 0; i < value.length; i++) {
            objList[i] = value[i];
        }
        setParam("participants", objList);
    }
}
