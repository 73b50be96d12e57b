/*
 * Turns voice messages into text on one background worker that handles queued messages in the
 * order they were added. Callers must call init first: it reads the on/off switch, creates the two
 * state maps and starts the worker. soundConvert records a message as converting and queues it,
 * and the worker calls soundConvertAsync for each queued message. soundConvertAsync stores the
 * text through ChatDAO, keeps the per-message state in tmpMap and failedMap, and reports a result
 * code to the callback. release stops the worker by clearing the switch and emptying its queue.
 */
package com.lorretec.eweixin.portal.voice;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.messageStack.MessageStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 声音处理模块
 *
 */
public class VoiceModule {
    private final String TAG = "VoiceModule";
    private Context mContext;
    /**
     * Stored in place of an empty result, so the saved text is never empty and a later request for
     * the same message finds it through getSoundText and skips the network.
     */
    public static final String CONVERT_TEXT_EMPTY = "[无内容]";

    private static VoiceModule instance;
    /**
     * Per-message states kept in tmpMap and failedMap; CONVERT_STATE_FAIL is also passed to the
     * callback as an error code.
     */
    public static final int CONVERT_STATE_UNCONVERTED = 0;
    public static final int CONVERT_STATE_SUCCESS = 1;
    public static final int CONVERT_STATE_CONVERTING = 2;
    public static final int CONVERT_STATE_FAIL = 3;
    /**
     * Guards the worker's pending flag and its wait and notify calls.
     */
    private static final Object lock = new Object();


    private SoundConvertThread thread;

    //开关记录，是否进行语音转文本的处理
    private boolean mUseSoundConvert;
    //当前正在转换中的任务
    private Map<Integer, Integer> tmpMap;

    /**
     * Holds only failures, and each one is removed when isConvertFailed reads it.
     */
    private Map<Integer, Integer> failedMap;

    private VoiceModule() {

    }

    public static VoiceModule getInstance() {
        if (instance == null) {
            instance = new VoiceModule();
        }
        return instance;
    }

    /**
     * Wraps both maps as synchronized maps because UI callers and the worker thread both change
     * them. useSoundConvert must run before thread.start(), because run() loops only while
     * mUseSoundConvert is true. If the switch is off, the worker ends at once.
     */
    public void init(Context context) {
        Log.debug(TAG, "init");
        this.mContext = context;
        useSoundConvert();
        tmpMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());
        failedMap = Collections.synchronizedMap(new HashMap<Integer, Integer>());

        thread = new SoundConvertThread();
        thread.start();
    }

    //返回语音转换开关
    public boolean useSoundConvert(){
        // Any "enabled" value other than the string "0" turns conversion on. Any exception while
        // parsing the config or casting the value turns it off.
        String appConfigStr = ConfigManager.getInstance().getGlobalConfig("kk_config_asr_platform");
        try {
            String switchValue = (String) JSONParser.parse(appConfigStr).get("enabled");
            mUseSoundConvert = !"0".equals(switchValue);
        }catch(Exception e){
            mUseSoundConvert = false;
        }
        return mUseSoundConvert;
    }

    //返回是否自动转换开关
    public boolean isAutoConvert(){
        if(!mUseSoundConvert){
            return false;
        }
        return UserConfigManager.getInstance().getAutoConvert();
    }
    public void setAutoConvert(boolean value){
        UserConfigManager.getInstance().setAutoConvert(value);
    }

    //判断某条语音是否勾选转换为文本
    public boolean convertTextIsShow(int messageId){
        // Any non-zero stored state counts as shown.
        int show = ChatDAO.getSoundConvertShowState(messageId);
        if(show == 0){
            return false;
        }else {
            return true;
        }
    }

    //获取转换的文字
    public String getSoundText(int messageId){
        return ChatDAO.getSoundText(messageId);
    }

    public void clearConvertMap(){//正在转换中的任务
        if(tmpMap != null){
            tmpMap.clear();
        }
        
    }

    public boolean isConverted(int msgId){
        if(tmpMap == null){
            return false;
        }
        // True for any recorded state, including converting and failed, not only success.
        return tmpMap.containsKey(msgId);
    }
    public boolean isConverting(int msgId){
        if(tmpMap == null){
            return false;
        }
        if(tmpMap.containsKey(msgId)){
            if(Integer.valueOf(CONVERT_STATE_CONVERTING).equals(tmpMap.get(msgId))){
                return true;
            }
        }
        return false;
    }
    public boolean isConvertFailed(int msgId){
        if(failedMap == null){
            return false;
        }
        if(failedMap.containsKey(msgId)){
            // Reading the failure also removes it, so each recorded failure is reported only once.
            // tmpMap still holds CONVERT_STATE_FAIL for that message.
            int state = failedMap.remove(msgId);
            if(state == CONVERT_STATE_FAIL){
                return true;
            }
        }
        return false;
    }

    public interface SoundConvertCallback{
        void onConvertResult(int errorCode);
    }

    /**
     * 添加语音到队列中，按顺序转换
     * @param messageId message in db
     * @param voiceData voice blob
     */
    public void soundConvert(final int messageId,final String voiceData,boolean isContinue, SoundConvertCallback callback){
        Log.debug(TAG, "soundConvert >> "+messageId);
        // With isContinue, a message that already has any entry in tmpMap is not queued again.
        // Without it, the state is reset to converting and the message is queued again.
        if(isContinue){
            if(tmpMap.containsKey(messageId)){
                Log.debug(TAG, "任务已存在 >> "+tmpMap.get(messageId));
                return;
            }
        }
        tmpMap.put(messageId, CONVERT_STATE_CONVERTING);
        thread.addConvertTask(messageId,JSONParser.fitJSON(voiceData), callback);
    }

    /**
     * 异步转换
     * 结果将通过callback返回
     * @param messageId
     * @param voiceData
     */
    private void soundConvertAsync(final int messageId,final String voiceData,SoundConvertCallback callback){
        Log.debug(TAG, "soundConvertAsync >> " + messageId);

        // Runs on the worker thread, so callbacks are also called from that thread.
        if (!TextUtils.isEmpty(VoiceModule.getInstance().getSoundText(messageId))) {
            //已有转换结果，直接标记为显示
            ChatDAO.updateSoundConvertShowState(messageId, true);
            tmpMap.remove(messageId);
            if(callback != null){
                callback.onConvertResult(0);
            }
            return;
        }

        // Empty data or no network fails at once, without a request, and the callback gets
        // CONVERT_STATE_FAIL (3) rather than a server code.
        if (TextUtils.isEmpty(voiceData) || !NetworkUtil.CheckNetWork(mContext)) {
            tmpMap.put(messageId, CONVERT_STATE_FAIL);
            failedMap.put(messageId, CONVERT_STATE_FAIL);
            if(callback != null){
                callback.onConvertResult(CONVERT_STATE_FAIL);
            }
            return;
        }

        SoundToTextReq req = new SoundToTextReq();
        req.setVoiceData(voiceData);
        req.setBizType("imm");
        req.setBizId(String.valueOf(messageId));
        // Sends the request with a blocking call on the worker thread, which then waits for the
        // reply before it takes the next task.
        SoundToTextRsp rsp = (SoundToTextRsp) MessageStack.getInstance().send(req);

        Log.debug(TAG, "retCode = " + rsp.errorCode);
        if (rsp.errorCode == 0) {
            String text = rsp.getText();
            Log.debug(TAG, "text = " + text);
            // On success the message's entry leaves tmpMap, so isConverted is false for it
            // afterwards. On failure the entry stays in tmpMap with the fail state.
            ChatDAO.setMessageSoundConvertInfo(messageId, "".equals(text) ? CONVERT_TEXT_EMPTY : text, true, CONVERT_STATE_SUCCESS);
            tmpMap.remove(messageId);
        } else {
            tmpMap.put(messageId, CONVERT_STATE_FAIL);
            failedMap.put(messageId, CONVERT_STATE_FAIL);
        }

        if(callback != null){
            callback.onConvertResult(rsp.errorCode);
        }
    }

    /**
     * The switch is cleared before the worker is woken, so the woken worker finds a null map,
     * leaves its inner loop, sees the switch is off and ends.
     */
    public void release(){
        Log.debug(TAG, "release");
        mUseSoundConvert = false;
        thread.release();
        thread = null;
    }

    class SoundConvertThread extends Thread {
        //待转换的语音map
        HashMap<Integer,String> map = new HashMap<>();
        /**
         * Keeps message ids in insertion order, while map and callbackMap hold each id's data and
         * callback. All three are changed only while holding the map's monitor.
         */
        List<Integer> keyList = new ArrayList<>();
        //转换结果callback
        HashMap<Integer,SoundConvertCallback> callbackMap = new HashMap<>();
        //有新任务待处理，受lock保护
        private boolean pending;

        public void addConvertTask(int messageId,String voiceData, SoundConvertCallback callback){
            Log.debug(TAG, "addConvertTask >> "+messageId);
            synchronized (map){
                map.put(messageId,voiceData);
                keyList.add(messageId);
                callbackMap.put(messageId, callback);
                Log.debug(TAG, map.size()+" -- "+keyList.size()+" -- "+callbackMap.size());
            }
            synchronized (lock){
                pending = true;
                lock.notify();
            }
        }

        @Override
        public void run() {
            Log.debug(TAG, "Thread START >> "+mUseSoundConvert);
            while (mUseSoundConvert){
                synchronized (lock) {
                    try {
                        Log.debug(TAG, "wait...");
                        if (!pending) {
                            lock.wait();
                        }
                        pending = false;
                    } catch (Exception e) {
                        Log.error(TAG, "", e);
                    }
                }
                // Empties the whole queue before waiting again. It breaks when the queue is empty
                // or when release has set map to null.
                while (true) {
                    //release()可能随时置空map，先取本地引用
                    HashMap<Integer,String> currentMap = map;
                    if (currentMap == null) {
                        break;
                    }

                    int messageId=0;
                    String voiceData=null;
                    SoundConvertCallback callback = null;

                    synchronized (currentMap) {
                        if (keyList != null && keyList.size() > 0) {
                            messageId = keyList.remove(0);
                            voiceData = map.remove(messageId);
                            callback = callbackMap.remove(messageId);
                        } else {
                            break;
                        }
                    }
                    try {
                        // Pauses 800 ms before each conversion. An interrupt only cuts the pause
                        // short.
                        sleep(800);
                    }catch (InterruptedException t){}

                    soundConvertAsync(messageId,voiceData,callback);
                }
            }
        }

        public void release(){
            // Holds lock while clearing the queue, so the woken worker cannot leave wait() until
            // map, keyList and callbackMap are already null.
            synchronized (lock){
                lock.notify();
                synchronized (map) {
                    map = null;
                    keyList = null;
                    callbackMap = null;
                }
            }
        }
    }
}
