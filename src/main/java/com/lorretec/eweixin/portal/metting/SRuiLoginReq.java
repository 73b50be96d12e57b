/*
 * Builds the live-meeting login request: the constructor fixes endpoint, app code and SRuiLoginRsq
 * as reply type, and the setters add userId and confId as request parameters.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Description: [实时会议登录请求]
 */

public class SRuiLoginReq extends Req {

    private static final String SRUI_LOGIN_URL = "api/conference/login";

    private static final String APP_CODE = "video_meeting_mobile";

    public SRuiLoginReq() {
        url = SRUI_LOGIN_URL;
        appCode = APP_CODE;
        rspClass = SRuiLoginRsq.class;
    }

    public void setUserId(int userId) {
        setParam("userId", userId);
    }

    public void setConfId(String confId) {
        setParam("confId", confId);
    }

}
