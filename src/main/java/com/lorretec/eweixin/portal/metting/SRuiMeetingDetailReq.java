/*
 * Builds the meeting-detail request: the constructor fixes endpoint, app code and
 * SRuiMeetingDetailRsq as reply type, and the setters add userId and confId as request parameters.
 */
package com.lorretec.eweixin.portal.metting;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Description: [实时会议详情请求]
 */

public class SRuiMeetingDetailReq extends Req {

    private static final String SRUI_STATUS_URL = "api/conference/detail";

    private static final String APP_CODE = "video_meeting_mobile";

    public SRuiMeetingDetailReq() {
        url = SRUI_STATUS_URL;
        appCode = APP_CODE;
        rspClass = SRuiMeetingDetailRsq.class;
    }

    public void setUserId(int userId) {
        setParam("userId", userId);
    }

    public void setConfId(String confId) {
        setParam("confId", confId);
    }

}
