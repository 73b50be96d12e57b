/*
 * Holds the action carried by an offline push and sends it out as a broadcast once the app is
 * ready for it. setParam parses the JSON into dataMap, init registers a client-update observer,
 * and delivery waits for that observer's result. A forced update drops the data. Otherwise
 * checkLockScreen sends the data at once, or, when config demands a gesture password or the screen
 * is locked, waits for the next lock-state change.
 */
package com.lorretec.eweixin.portal.notification;

import android.content.Context;

import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.rtc.RtcModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class PushActionModule {
    public static final String PUSH_ACTION_OPEN_SESSION = "openSession";

    public static String TAG = "OfflinePushActionModule";

    private static PushActionModule instance = new PushActionModule();
    private String actionType;
    private Context mContext;
    private Map<String,String> dataMap;
    private TimerDetectedModule.LockScreenObserver lockScreenObserver;
    /**
     * Set while delivery is deferred. The lock observer acts only when this is true and clears it
     * first, so one lock-state change delivers at most once.
     */
    private boolean waitingForUnlock;


    public static PushActionModule getInstance() {
        return instance;
    }

    private PushActionModule() {
    }

    /**
     * Replaces any earlier data. The action is stored under "action", then each params entry is
     * copied with its value cast to String. When params is null or equal to null the method
     * returns early, so the RTC wait flag is set only when params exist. A parse failure is logged
     * and leaves dataMap as far as it was filled.
     */
    public void setParam(String param) {

        try {
            dataMap = new HashMap<>();
            Map json = JSONParser.parse(param);
            actionType = (String) json.get("action");
            dataMap.put("action",actionType);
            if(json.get("params") == null || json.get("params").equals(null)){
                return;
            }
            Map tempMap = (Map) json.get("params");
            Set param_keys = tempMap.keySet();
            for(Object key : param_keys){
                String key_str = (String)key;
                dataMap.put(key_str, (String)tempMap.get(key));
            }
            //开启等待标识
            RtcModule.getInstance().setWaitFlag(true);
            Log.debug(TAG, "actionType = " + actionType);
        } catch (JSONException e) {
            Log.error(TAG, "data parse failed !", e);
        }

    }

    /**
     * The data is sent only from the update observer registered here, so this must run before the
     * update check reports.
     */
    public void init(Context context){
        this.mContext = context;
        initListener();
    }

    private void initListener(){
        ClientUpdateModule.getInstance().setUpdateObserver(new ClientUpdateModule.UpdateObserver() {
            @Override
            public void update(boolean hasNewVersion, boolean isForceUpdate) {
                if(dataMap == null || dataMap.size() == 0)
                    return;
                // A forced update discards the push data without broadcasting; any other result
                // goes on to the lock check.
                if(hasNewVersion && isForceUpdate){
                    dataMap.clear();
                    //不发广播
                }else{
                    checkLockScreen();
                }
            }
        });
    }

    private void checkLockScreen(){
        Log.debug(TAG, "push  checkLockScreen");
        String forceGesturePwd = ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd","0");
        boolean lockScreen = TimerDetectedModule.getInstance().isLockScreen();
        // Config values "1" and "2" defer delivery just like a locked screen. The observer is
        // created and added once, then reused for later deferrals; it sends only on an unlock and
        // clears the data either way.
        if("1".equals(forceGesturePwd) || "2".equals(forceGesturePwd) || lockScreen ){
            //管理后台对密码锁定有要求或者当前手机处于锁屏状态
            waitingForUnlock = true;
            if(lockScreenObserver == null){
                lockScreenObserver = new TimerDetectedModule.LockScreenObserver() {
                    @Override
                    public void notifyLockScreen(boolean isLock) {
                        if(!waitingForUnlock)
                            return;
                        waitingForUnlock = false;
                        if(!isLock){
                            BroadcastSender.getInstance().sendOfflinePushAction(dataMap);
                        }
                        dataMap.clear();
                    }
                };
                TimerDetectedModule.getInstance().addLockScreenObserver(lockScreenObserver);
            }
        }else{
            waitingForUnlock = false;
            // Immediate delivery, followed by clearing so the same push is not sent again on a
            // later update result.
            BroadcastSender.getInstance().sendOfflinePushAction(dataMap);
            dataMap.clear();
        }
    }
}
