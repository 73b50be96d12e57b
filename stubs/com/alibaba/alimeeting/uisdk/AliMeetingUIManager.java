// Stand-in for the Ali meeting UI SDK (the vendor's meeting service and screens are not available here): a join opens nothing.
package com.alibaba.alimeeting.uisdk;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

public class AliMeetingUIManager {
    public interface AliMeetingUiController {
        void onInviteAction(View v, FragmentActivity activity, AliMeetingBrief brief);

        boolean loadAvatar(ImageView avatar, String avatarUrl, String name, String placeHolder);
    }

    private static AliMeetingUiController uiController;

    public static void joinMeeting(Activity activity, AliMeetingJoinConfig config) {
        Log.w("AliMeetingUIManager", "meeting service not available, meeting " + config.meetingCode + " not joined");
    }

    public static void setUiController(AliMeetingUiController controller) {
        uiController = controller;
    }
}
