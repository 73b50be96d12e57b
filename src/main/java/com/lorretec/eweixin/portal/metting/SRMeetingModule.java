package com.lorretec.eweixin.portal.metting;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.messageStack.MessageStack;

/**
 * Real-time meetings on the portal's conference service (api/conference/*): start a meeting
 * with a person, join one, and report the answer to an invitation.
 */
public class SRMeetingModule {
    private static final String TAG = "SRMeetingModule";
    private static SRMeetingModule instance = new SRMeetingModule();
    /** The invitation on screen, if any. */
    public InvitedPersonEntity invitedPerson;

    public static SRMeetingModule getInstance() {
        return instance;
    }

    private SRuiLoginRsq login(String confId) {
        SRuiLoginReq req = new SRuiLoginReq();
        req.setUserId(UserManager.getInstance().getCurrUserID());
        if (confId != null) {
            req.setConfId(confId);
        }
        return (SRuiLoginRsq) MessageStack.getInstance().send(req);
    }

    /** Opens a meeting and invites the person; the conference id, or null on failure. */
    public String initSRuiSDK(Context context, int personId, String confId, boolean invite) {
        SRuiLoginRsq rsp = login(confId);
        if (rsp.errorCode != 0 || rsp.loginMsgMap == null) {
            Log.error(TAG, "login failed " + rsp.errorCode + " " + rsp.errMsg);
            return null;
        }
        String id = confId != null ? confId : String.valueOf(rsp.loginMsgMap.get("confId"));
        if (invite) {
            SRuiJoinReq join = new SRuiJoinReq();
            join.setConfId(id);
            join.setParticipantsParams(new int[]{personId});
            SRuiJoinRsq joinRsp = (SRuiJoinRsq) MessageStack.getInstance().send(join);
            if (joinRsp.errorCode != 0) {
                Log.error(TAG, "invite failed " + joinRsp.errorCode);
            }
        }
        return id;
    }

    /** Joins the conference. */
    public void loginJoinSDK(Context context, String confId) {
        SRuiLoginRsq rsp = login(confId);
        Log.info(TAG, "join " + confId + " -> " + rsp.errorCode);
    }

    /** status "1" accepted, "2" refused. */
    public void statusResult(String confId, String status) {
        SRuiStatusReq req = new SRuiStatusReq();
        req.setUserId(UserManager.getInstance().getCurrUserID());
        req.setConfId(confId);
        req.setStatus(status);
        MessageStack.getInstance().send(req);
    }
}
