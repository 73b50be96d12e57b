package vulture.module.call.sdk.CallSdkJniListener;

/**
 * Mini roster元素
 */
public class MiniRosterInfo {
    /**
     * 返回Participant ID
     * @return Participant ID
     */
    public int getParticipantId(){

        // Every getter here returns a fixed default (0, "", false); the class holds no state.
        return 0;
    }

    /**
     * 返回设备ID
     * @return 设备ID
     */
    public String getDeviceId(){
        return "";
    }

    /**
     * 设备是否被请求
     */
    public boolean isRequested(){
        return false;
    }
}
