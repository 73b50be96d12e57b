package com.lorretec.eweixin.portal.metting;

import android.content.Context;

public class SRMeetingModule {
    public String invitedPerson;

    private static SRMeetingModule instance = new SRMeetingModule();

    public static SRMeetingModule getInstance() {
        return instance;
    }

    public void loginJoinSDK(Context arg0, String arg1) {
        // GEN
    }

    public void statusResult(String arg0, String arg1) {
        // GEN
    }

    public Object initSRuiSDK(Context arg0, int arg1, Object arg2, boolean arg3) {
        return null;
    }

    public void loginJoinSDK(Context arg0, boolean arg1) {
        // GEN
    }
}
