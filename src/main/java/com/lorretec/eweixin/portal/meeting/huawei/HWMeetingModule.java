package com.lorretec.eweixin.portal.meeting.huawei;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.meeting.VideoAbstractMeeting;

import java.util.Map;

/**
 * The Huawei video meeting. Its vendor SDK (native code and the vendor's cloud) is not part of
 * this build, so every call reports that the meeting service is not available on this device.
 */
public class HWMeetingModule extends VideoAbstractMeeting {
    private static final String TAG = "HWMeetingModule";
    private static HWMeetingModule instance = new HWMeetingModule();

    public static HWMeetingModule getInstance() {
        return instance;
    }

    @Override
    public void initSDK(Map<String, String> params) {
        Log.error(TAG, "initSDK: meeting SDK not available");
    }

    @Override
    public void joinMeet(Map<String, String> params) {
        Log.error(TAG, "joinMeet: meeting SDK not available, params:" + params);
        if (context != null) {
            Toast.makeText(context, "视频会议服务不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void inviteDataInfo(Handler mHandle, Activity activity) {
        Log.error(TAG, "inviteDataInfo: not in a meeting");
        activity.finish();
    }

    @Override
    public void inMeetingStatus() {
        Log.error(TAG, "inMeetingStatus: not in a meeting");
    }
}
