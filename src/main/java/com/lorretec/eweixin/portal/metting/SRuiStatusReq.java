/*
 * Builds the request that reports an invitation outcome for a conference, carrying userId, confId
 * and a status string; the constructor fixes endpoint, app code and SRuiStatusRsq as reply type.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Description: [实时会议状态结果请求]
 */

public class SRuiStatusReq extends Req {

    private static final String SRUI_STATUS_URL = "api/conference/invite/status";

    private static final String APP_CODE = "video_meeting_mobile";

    public SRuiStatusReq() {
        url = SRUI_STATUS_URL;
        appCode = APP_CODE;
        rspClass = SRuiStatusRsq.class;
    }

    public void setUserId(int userId) {
        setParam("userId", userId);
    }

    public void setConfId(String confId) {
        setParam("confId", confId);
    }

    public void setStatus(String status) {
        setParam("status", status);
    }
}
