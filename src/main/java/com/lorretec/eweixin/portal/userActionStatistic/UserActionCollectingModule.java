/*
 * Buffers user-action events in a local database and uploads them to the server in batches.
 * writeLog hands each event to a dedicated write thread for insertion, then pokes a second task
 * thread that runs executeTask. executeTask selects rows older than the current second and uploads
 * them only when there are more than COMMIT_COUNT of them or the oldest exceeds COMMIT_TIME_SPAN.
 * On success it deletes exactly that range. init must run first, because it reads the thresholds
 * from global config and creates both handler threads.
 */
package com.lorretec.eweixin.portal.userActionStatistic;

import KK.AddUserActionLogRequest;
import KK.AddUserActionLogResponse;
import KK.AddUserActionLogResponseHolder;
import KK.EventInfo;
import KK.UserManagerPrx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;

import java.util.List;

public class UserActionCollectingModule {
    private static UserActionCollectingModule instance;
    private Context context;
    private static String TAG="UserAction";
    
    /**
     * Values passed as UserAction.eventId; they are sent to the server unchanged as
     * EventInfo.eventID.
     */
    public static final int EVENT_ID_APP_CLICK = 100;//应用点击
    public static final int EVENT_ID_ADVERTISMENT_CLICK = 200;//广告点击
    
    private UserActionCollectingModule(){
        
    }
    
    /**
     * Creates the single instance on first call and returns the same object afterwards.
     */
    public static UserActionCollectingModule getInstanse(){
        if(instance==null){
            instance = new UserActionCollectingModule();
        }
        return instance;
    }
    
    //提交频率 凑齐几条后提交
    private int COMMIT_COUNT = 5;
    //提交时间间隔（毫秒）
    private long COMMIT_TIME_SPAN = 60*60*1000;
    
    //当写入日志后，提醒轮询写入信息提交服务器的线程
    private Handler taskExecuteHandler=null;
    //写入日志数据库的线程
    private Handler writeLogHandler = null;

    public void init(Context context){
        this.context = context;

        String countStr=ConfigManager.getInstance().getGlobalConfig("kk_config_user_action_count","5");
        COMMIT_COUNT=Integer.parseInt(countStr);
        String timeSpanHour=ConfigManager.getInstance().getGlobalConfig("kk_config_user_action_hour","6");
        // The config value is in hours and is turned into milliseconds, e.g. the default "6" gives
        // 6*60*60*1000 = 21,600,000.
        COMMIT_TIME_SPAN=Integer.parseInt(timeSpanHour)*60*60*1000;

        {//写入线程
            HandlerThread handlerThread = new HandlerThread("WriteLogThread");
            handlerThread.start();
            // Runs on its own looper, so inserts happen one at a time in the order writeLog queued
            // them.
            writeLogHandler = new Handler(handlerThread.getLooper(), new Handler.Callback(){

                @Override
                public boolean handleMessage(Message msg) {
                    UserActionDao.addUserAction((UserAction)msg.obj);
                    return false;
                }
            });
        }
        
        {//任务轮询提交到服务器线程
            
            HandlerThread handlerThread = new HandlerThread("TaskExecuteThread");
            handlerThread.start();
            // Every trigger runs executeTask on this single looper, so selecting, uploading and
            // deleting never overlap. Exceptions are swallowed so the looper survives a failed
            // upload.
            taskExecuteHandler = new Handler(handlerThread.getLooper(), new Handler.Callback(){
                @Override
                public boolean handleMessage(Message msg) {
                    try{
                        /**
                         * 执行逻辑：只有此方法内可能涉及到写数据库和提交服务器，保证此方法整体同时只有一个线程执行<br/>
                         * 1，有日志写入时，发消息给此线程<br/>
                         * 2，app启动时时，发消息给此线程
                         */
                        executeTask();
                    }catch(Exception e){
                        
                    }
                    return false;
                }});
            
        }

        // Checks right away so rows stored in earlier sessions can be uploaded without waiting for
        // a new event.
        forceCommit();
    }
    
    /**
     * 记录一条操作日志
     * @param action
     */
    public void writeLog(final UserAction action){
        // Before init, events are dropped silently.
        if(writeLogHandler==null){
            return ;
        }
        
        if(!checkFormat(action)){
            return;
        }
        
        Message message = writeLogHandler.obtainMessage();
        message.obj = action;
        writeLogHandler.sendMessage(message);
        // The 800 ms delay gives the write thread a head start, so the new row is likely stored
        // before the check runs. Each logged event queues one check.
        taskExecuteHandler.sendEmptyMessageDelayed(0,800);
    }
    
    /**
     * 强制提交
     */
    public void forceCommit(){
        // Needs init to have created taskExecuteHandler. It only triggers a check: the count and
        // time thresholds in getUserActionList still apply.
        taskExecuteHandler.sendEmptyMessage(0);
    }
    
    private void executeTask() throws Exception{
        //获取当前时间
        long current = System.currentTimeMillis();
        //获取当前日志记录
        long recordTimeBound = current/1000;
        // The bound is in seconds. Rows stamped at or after it are left out of both the select and
        // the later delete, so events logged during the upload survive.
        List<UserAction> actionList = getUserActionList(recordTimeBound);
        if(actionList==null||actionList.isEmpty()){
            return;
        }
        boolean result= commitActionToServer(recordTimeBound, actionList);
        // A failed upload keeps the rows, and the next trigger retries them together with newer
        // ones.
        if(!result){
            //提交失败就算了，等下次提交集中提交吧
            return;
        }else{
            UserActionDao.deleteUserActionDataSinceCurrent(recordTimeBound);
        }
    }
    
    /**
     * 获取当前要提交的log集合
     * @param recordTimeBound 统计时间上边界，利于查时不影响在统计的新纪录
     * @return 没有满足条件就返回null
     */
    private List<UserAction> getUserActionList(long recordTimeBound){
        //判断时间条件
        List<UserAction> retList=UserActionDao.getUserActionList(recordTimeBound);
        
        Log.info(TAG, "找到 "+retList.size()+" 条记录 ");
        // The test is strictly greater, so with COMMIT_COUNT 5 it takes 6 rows to upload on count
        // alone.
        if(retList.size()>COMMIT_COUNT){
            Log.info(TAG, "条数够了，提交吧");
            return retList;
        }
        
        if(retList.size()>0){
            // Rows come back sorted by time_stamp ascending, so index 0 is the oldest.
            UserAction earlyUserAction = retList.get(0);

            Log.info(TAG," current:"+recordTimeBound+" action.timeStamp:"+earlyUserAction.timeStamp);
            // Timestamps are compared as seconds and scaled to ms. With a 6-hour span, an oldest
            // row at 1000 and a bound of 22601 gives 21,601,000 > 21,600,000, so the batch is
            // sent.
            if((recordTimeBound-earlyUserAction.timeStamp)*1000>COMMIT_TIME_SPAN){
                Log.info(TAG,"时差够了，提交吧");
                return retList; 
            }
        }
        return null;
        
    }

    /**
     * 同步提交一次日志
     * @param recordTimeBound 统计时间上边界
     * @param actionList
     * @return 提交是否成功
     * @throws Exception 
     */
    private boolean commitActionToServer(long recordTimeBound,
            List<UserAction> actionList) throws Exception {
        Log.info(TAG,"commitActionToServer "+recordTimeBound);

        UserManagerPrx userManagerPrx=(UserManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.UserManager.ID");
        // A missing proxy is treated like a failed upload, so the rows are kept.
        if(userManagerPrx==null) {
            return false;
        }
        AddUserActionLogResponseHolder holder = new AddUserActionLogResponseHolder();
        AddUserActionLogRequest request = new AddUserActionLogRequest();
        request.deviceID = DeviceManager.getInstance().getDeviceID();
        request.userID = UserManager.getInstance().getCurrUserID();
        request.userVoucher = UserManager.getInstance().getUserVoucher();

        EventInfo[] list = new EventInfo[actionList.size()];
        for(int i=0;i<actionList.size();i++){
            UserAction actionItem = actionList.get(i);
            EventInfo eventInfo = new EventInfo();
            eventInfo.eventID = actionItem.eventId;
            eventInfo.oprTime = actionItem.timeStamp;
            eventInfo.desc = actionItem.rawEventDescJson;
            eventInfo.clientVersion = DeviceInfo.getMosseVersion();
            list[i] = eventInfo;
        }
        request.eList = list;
        // Synchronous remote call; the reply is written into holder, and retCode 0 alone counts as
        // success.
        userManagerPrx.addUserActionLog(request,holder);
        AddUserActionLogResponse response = holder.value;
        Log.info(TAG,"commitActionToServer retCode "+response.retCode);
        return response.retCode==0;
    }

    private boolean checkFormat(UserAction action){
        if(action==null){
            return false;
        }
        // Rejects null actions and actions whose eventDesc maps "appId" to "@category". eventDesc
        // must be non-null.
        return !"@category".equals(action.eventDesc.get("appId"));
    }
}
