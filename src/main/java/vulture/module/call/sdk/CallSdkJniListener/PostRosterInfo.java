/*
 * Roster summary whose getters return fixed defaults: new empty lists of people and content
 * elements, and 0 for both pids.
 */
package vulture.module.call.sdk.CallSdkJniListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 参与者信息
 */
public class PostRosterInfo {
    /**
     * 普通Roster元素列表
     */
    public List<MiniRosterInfo> getPeopleRosterElements(){
        // A new list on each call, so a caller's changes never carry over to later calls.
        return new ArrayList<>();
    }

    /**
     * 辅流Roster元素列表
     */
    public ArrayList<MiniRosterInfo> getContentRosterElements(){
        return new ArrayList<>();
    }

    /**
     * 活动发言人的Pid
     */
    public int getActiveSpeakerPid(){
        return 0;
    }

    /**
     * 辅流发送者的Pid
     */
    public int getContentSenderPid(){
        return 0;
    }
}
