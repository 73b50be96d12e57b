// Stand-in for the BizConf meeting SDK action callback.
package meeting.confcloud.cn.bizaudiosdk;

public interface ActionListener {
    void onAction(int action, long value);
}
