package com.lorretec.eweixin.portal.avchat;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.avchat.ali.AliAVChatModule;

/**
 * 音视频类
 */
public class AVChatModule {
    private final static String TAG = "AVChatModule";
    private static final int AV_CHAT_TYPE_NIM = 0;

    private static final int AV_CHAT_TYPE_ALI = 1;
    private static AVChatModule instance = new AVChatModule();

    /**
     * Stays -1 unless the Ali module is enabled when this singleton is built; every delegating
     * call below is then a no-op.
     */
    private int avchatType = -1;

    /********************  通话请求结果通知  *********************/
    // 错误的参数, 错误码为900
    public static final int PARAMS_ILLEGAL = 900;
    // 没有注册成功, 错误码为901
    public static final int REGIST_FAILED = 901;
    // 被叫忙, 错误码为902
    public static final int OTHER_CLIENT_BUSY = 902;
    // 叫忙, 错误码为903
    public static final int CALLED_CLIENT_BUSY = 903;
    // 没有找到房间,超过了重新加入的时间限制, 错误码为904
    public static final int ROOM_NOT_EXISTS = 904;
    // 超过了房间成员上限, 错误码为905
    public static final int ROOM_MEMBER_EXCEED_THE_LIMIT = 905;
    // 没有接入权限, 错误码为906
    public static final int NO_SESSION_PERMISSIONS = 906;

    /********************  通话状态  *********************/
    public static final int CALL_ACTION_JOIN = 1;       // 加入
    public static final int CALL_ACTION_REJECT = 2;     // 拒绝
    public static final int CALL_ACTION_HANGUP = 3;     // 挂断
    public static final int CALL_ACTION_CANCEL = 4;     // 取消
    public static final int CALL_ACTION_OTHER_DEVICE_JOIN = 5;  // 其他端已加入
    public static final int CALL_ACTION_OTHER_DEVICE_REJECT = 6;// 其他端已拒绝

    /**
     * The type is chosen only once, when the class loads, because the instance is created eagerly.
     * Later changes to the Ali setting do not switch it.
     */
    private AVChatModule(){
        initAVChatType();
    }

    public static AVChatModule getInstance(){
        return instance;
    }

    /**
     * 初始化多媒体类型
     */
    private void initAVChatType(){
        if(AliAVChatModule.getInstance().getAliChatEnable()){
            avchatType = AV_CHAT_TYPE_ALI;
        }
        Log.debug(TAG,"avchatType = "+avchatType);
    }

    /**
     * 检查多媒体类型是否OK
     */
    public boolean getAVChatEnable(){
        // Requires both the type fixed at construction and the Ali module still being enabled now.
        if(avchatType == AV_CHAT_TYPE_ALI && AliAVChatModule.getInstance().getAliChatEnable()){
            return true;
        }
        return false;
    }

    /**
     * 初始化多媒体类型的模块
     */
    public void init(Context context){
        // 初始化 音视频 模块
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().init(context);
        }
    }

    /**
     * 释放
     */
    public void release(){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().release();
        }
    }

    /**
     * 主动去打电话
     * @param callerId 呼叫人的id
     * @param roomType 房间类型p2p ，多人，会议
     * @param roomMedia 音频/视频
     */
    public void callAudioChat(int callerId, AVChatRoom.ROOM_TYPE roomType,
                              AVChatRoom.ROOM_MEDIA_TYPE roomMedia, final String accountsJson){
        // Does nothing unless the Ali type was chosen; the same check guards every delegating
        // method here.
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().callAudioChat(callerId,roomType,roomMedia,accountsJson);
        }
    }

    /**
     * 处理接听的电话
     */
    public void receivedAudioChatCall(AVChatRoom item){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().receivedAudioChatCall(item);
        }
    }


    //进行一次接听，多媒体类型判断
    public void conversionReceived(int callerId){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().conversionReceived(callerId);
        }
    }

    /**
     * 对电话的一些操作
     * @param action CALL_ACTION_*
     */
    public void doAction(int action, int relativeSessionId){
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().doAction(action,relativeSessionId);
        }
    }

    /**
     * 查询电话是否在通话中
     */
    public boolean isChatCalling(){
        // Always false here; no delegate is asked.
        return false;
    }

    /**
     * 将状态恢复
     */
    public void resetNimCallOngoingState(int callerId){
        // Despite the Nim name, this forwards to the Ali module's call-ongoing reset.
        if(avchatType == AV_CHAT_TYPE_ALI){
            AliAVChatModule.getInstance().resetAliCallOngoingState(callerId);
        }
    }
}
