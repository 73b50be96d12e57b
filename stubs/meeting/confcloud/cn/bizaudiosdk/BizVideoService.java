// Stand-in for the BizConf meeting SDK (the vendor's meeting service is not reachable here): authentication reports a network error through onSDKInitializeResult, and a start or join through onAction.
package meeting.confcloud.cn.bizaudiosdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BizVideoService {
    /** Code reported for every call: the meeting service cannot be reached. */
    public static final int ERROR_NETWORK_UNAVAILABLE = 5;
    private static BizVideoService instance;
    private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();
    private final List<BizMeetingFinishedListener> finishedListeners = new ArrayList<BizMeetingFinishedListener>();
    private final List<SDKInitializeListener> initListeners = new ArrayList<SDKInitializeListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized BizVideoService getInstance(Context context) {
        if (instance == null) {
            instance = new BizVideoService();
        }
        return instance;
    }

    public boolean isAutoSuccess() {
        return false;
    }

    public void addActionListener(ActionListener listener) {
        if (!actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    public void addMeetingFinishedListener(BizMeetingFinishedListener listener) {
        if (!finishedListeners.contains(listener)) {
            finishedListeners.add(listener);
        }
    }

    public void addSDKInitializeListener(SDKInitializeListener listener) {
        if (!initListeners.contains(listener)) {
            initListeners.add(listener);
        }
    }

    /**
     * Never authenticates: it posts error 5 to each init listener on the main looper, so the
     * listeners run after this call returns.
     */
    public void authSdk(String channelId, String sdkKey) {
        handler.post(new Runnable() {
            public void run() {
                for (SDKInitializeListener l : new ArrayList<SDKInitializeListener>(initListeners)) {
                    l.onSDKInitializeResult(ERROR_NETWORK_UNAVAILABLE, 0);
                }
            }
        });
    }

    /**
     * Always returns 5 and posts onAction(5, 0) to the action listeners; no meeting opens.
     */
    public int startMeeting(String userId, String userName, String token, String meetingId, String appSid) {
        reportActionError();
        return ERROR_NETWORK_UNAVAILABLE;
    }

    public int joinMeeting(String userName, String meetingId, String password, String extra, String appSid) {
        reportActionError();
        return ERROR_NETWORK_UNAVAILABLE;
    }

    private void reportActionError() {
        handler.post(new Runnable() {
            public void run() {
                for (ActionListener l : new ArrayList<ActionListener>(actionListeners)) {
                    l.onAction(ERROR_NETWORK_UNAVAILABLE, 0);
                }
            }
        });
    }
}
