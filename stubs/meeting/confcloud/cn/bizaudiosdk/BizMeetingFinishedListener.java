// Stand-in for the BizConf meeting SDK meeting status callback.
package meeting.confcloud.cn.bizaudiosdk;

public interface BizMeetingFinishedListener {
    void onMeetingFinished();

    void inMeetingStatus();
}
