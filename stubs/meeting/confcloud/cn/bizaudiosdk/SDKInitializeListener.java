// Stand-in for the BizConf meeting SDK authentication callback.
package meeting.confcloud.cn.bizaudiosdk;

public interface SDKInitializeListener {
    void onSDKInitializeResult(int errorCode, int errorSubCode);
}
