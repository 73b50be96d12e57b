/*
 * Collects per-session message notifications, shows them in the system notification shade, and
 * also drives a network-state tip at the top of the screen. Callers post entries with
 * postNotification, which only stores the latest entry per session in savedNotificationMap.
 * notifyMessageGetEnd later shows the stored entries, earliest first, and moves them into
 * showedNotificationMap, which is capped at MAX_NOTIFICATION. Taps and dismissals come back as
 * package-scoped broadcasts to InnerReceiver, which forwards the stored click action or forgets
 * the session. Connectivity broadcasts, local connection-state broadcasts and foreground changes
 * all post CONN_STATE_CHANGE to the handler, which shows or cancels the tip. init must run before
 * anything is shown, because NM and the receivers are set up there.
 */
package com.lorretec.eweixin.portal.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.LauncherFlagManager;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.commonUI.NetStateTips;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.user.UserSettingModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主要实现 系统级推送消息
 */
public class NotificationModule implements ActivityManager.ForeGroundObserver{
    /**
     * What a tap on a notification triggers. The action name and its params travel as extras in
     * the touch PendingIntent and come back unchanged to notifyTouchByUser. The defaults open a
     * session with an empty Bundle.
     */
    public static class ClickAction{
        public String action = PushActionModule.PUSH_ACTION_OPEN_SESSION;
        public Bundle params = new Bundle();
    }

    private static final String TAG = "NotificationModule";
    /**
     * Upper bound on entries kept in showedNotificationMap. When a sixth session is shown, the one
     * with the smallest lastUpdate is cancelled and removed, so five remain.
     */
    private static final int MAX_NOTIFICATION = 5;
    /**
     * Every notify and cancel uses this tag together with sessionID.hashCode(), so a new
     * notification for the same session replaces its previous one instead of stacking.
     */
    private static final String NOTIFICATION_TAG="SESSION";
    /**
     * Action names for the tap and dismiss broadcasts. The intents are limited to this package and
     * are registered on InnerReceiver in init.
     */
    private static final String ACTION_TOUCH = "EWeixin.KK.SESSION_NOTI_TOUCH";
    private static final String ACTION_REMOVE = "EWeixin.KK.SESSION_NOTI_REMOVE";



    /**
     * Created eagerly at class initialization, so the handler field below is bound to the Looper
     * of the thread that first initializes this class.
     */
    private static NotificationModule instance = new NotificationModule();

    private Context context;
    private NotificationManager NM;
    private String channelId;

    /**
     * Entries posted since the last flush, at most one per session, because a later post for the
     * same session overwrites the earlier one. notifyMessageGetEnd empties it once NM exists.
     */
    private Map<String /*sessionID*/,NotificationData> savedNotificationMap = new HashMap<>();
    /**
     * Sessions currently displayed in the shade. It is used to enforce MAX_NOTIFICATION, to drop a
     * session when it is dismissed, and to find the old title and icon for recallNotification.
     */
    private Map<String /*sessionID*/,NotificationData> showedNotificationMap = new HashMap<>();
    //广播
    private InnerReceiver innerReceiver;


    private static final String EXTRA_SESSIONID = "SESSIONID";
    private static final String EXTRA_CLICK_ACTION = "clickAction";
    private static final String EXTRA_CLICK_ACTION_PARAMS = "clickActionParams";



    /**
     * The only message code the handler acts on. Every source of a connectivity, connection or
     * foreground change sends it, so the tip is re-evaluated in one place.
     */
    private static final int CONN_STATE_CHANGE = 0x06;

    //接收局部广播：连接状态变化、供接口调用时展示当前网络
    private LocalBroadcastManager localBroadcastManager;
    private InnerLocalReceiver localReceiver;

    /**
     * 网络状态控制
     */
    private NetStateTips netStateTips;

    /**
     * Decides the tip. With no context yet, or on Android 6.0+ without overlay permission, it does
     * nothing; otherwise the tip shows only while the app is in the foreground and showNetState is
     * set. No network shows the no-network text, a network with an unconnected command channel
     * shows the not-connected text, and anything else cancels the tip.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == CONN_STATE_CHANGE){
                if(context == null) return;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // Returns before touching netStateTips, so without the permission the tip is
                    // neither shown nor cancelled.
                    if(!Settings.canDrawOverlays(context)){
                        return;
                    }
                }
                boolean isForeGround = ActivityManager.getInstance().isForeGround();
                Log.debug(TAG, "showNetState >> " + showNetState);
                if(isForeGround && showNetState){
                    //获取网络状态
                    if (!NetworkUtil.CheckNetWork(context)){
                        Log.error(TAG,"executeShowTask - not_Net");
                        netStateTips.executeShowTask(context.getResources().getString(R.string.m01_str_common_not_net_top_popup));
                        return;
                    }

                    if(CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT){
                        netStateTips.executeShowTask(context.getResources().getString(R.string.m01_str_common_not_conn_top_popup));
                        Log.debug(TAG, "executeShowTask");
                    }else{
                        netStateTips.cancelPopupWindow();
                        Log.debug(TAG, "cancelPopupWindow ");
                    }

                }else{
                    netStateTips.cancelPopupWindow();
                }
            }
        }
    };
    //是否显示当前网络状态
    private boolean showNetState = false;
    /**
     * Keeps this object from being added as a foreground observer twice; release does not reset
     * it, so a later init after release does not add it again.
     */
    private boolean foreGroundObserverAdded = false;

    /**
     * A snapshot of one session's pending or shown notification. Either icon or iconRes supplies
     * the large icon, with icon taking precedence. The natural order is ascending lastUpdate, so
     * sorting puts the earliest post first.
     */
    private static final class NotificationData implements Comparable<NotificationData>{
        public String sessionID;
        public String title;
        public String msg;
        public Bitmap icon;
        public int iconRes;
        public long lastUpdate;
        public boolean hideCount;

        public ClickAction clickAction;

        @Override
        public int compareTo(NotificationData other) {
            return (int)(this.lastUpdate - other.lastUpdate);
        }

        @Override
        public String toString() {
            return sessionID+"@"+lastUpdate;
        }
    }

    private NotificationModule(){}

    public static NotificationModule getInstance(){
        return instance;
    }

    /**
     * Only the first call has effect, and the application context is kept so the singleton does
     * not hold an activity. It clears notifications left in the shade, creates the high-importance
     * channel on Android 8.0+, empties both maps and registers the receivers and the foreground
     * observer. release sets context to null, so init can run again after it.
     */
    public void init(Context context){
        if(this.context == null){
            this.context = context.getApplicationContext();
        }else{
            //防止多次初始化
            return;
        }

        NM = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        //初始化清空信息栏信息
        NM.cancelAll();

        android.util.Log.d(TAG, "sdk = " + android.os.Build.VERSION.SDK_INT);
        //Android 8.0之后，需要配置通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            /**
             *  创建通知通道
             */
            channelId = "KK";
            String channelName = "新消息提醒";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("KK Notification Channel");//设置描述
            channel.enableLights(true);//设置是否显示呼吸灯
            channel.setLightColor(Color.WHITE);//设置呼吸灯颜色
            channel.enableVibration(true);//设置是否震动
            channel.setVibrationPattern(new long[]{100, 10, 100, 500});//设置震动方案
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//设置锁屏显示方式
            NM.createNotificationChannel(channel);//创建通知通道
        }

        //初始化保存map
        savedNotificationMap.clear();
        showedNotificationMap.clear();

        innerReceiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_TOUCH);
        filter.addAction(ACTION_REMOVE);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //系统级通知需要全局广播
        // androidx.core 1.9 (ContextCompat.registerReceiver with flags) needs resources that Debian's aapt cannot read
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The touch and remove intents name this package explicitly, so they still reach a
            // receiver that is not exported.
            this.context.registerReceiver(innerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(innerReceiver, filter);
        }

        //注册局部广播
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        localReceiver = new InnerLocalReceiver();
        IntentFilter localFilter = new IntentFilter();
        // Connection-state changes arrive under this in-process action name; InnerLocalReceiver
        // matches the same string.
        localFilter.addAction("kk.connstate.change");
        //注册局部广播变动
        localBroadcastManager.registerReceiver(localReceiver, localFilter);

        netStateTips = new NetStateTips(context);

        if(!foreGroundObserverAdded){
            ActivityManager.getInstance().addForeGroundObserver(this);
            foreGroundObserverAdded = true;
        }
    }

    /**
     * Turning the tip on takes effect only after two seconds, while turning it off is immediate.
     * The delayed runnable is not removed when false is passed, so a false within those two
     * seconds is overwritten when it runs. Neither branch refreshes the tip; that waits for the
     * next CONN_STATE_CHANGE.
     */
    public void isShowNetState(boolean showNetState){
        if(showNetState){
            //延迟2秒后再显示网络状态
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NotificationModule.this.showNetState = true;
                }
            },2000);
        }else{
            this.showNetState = false;
        }
    }

    /**
     * Unregisters both receivers and drops context and NM. Afterwards notifyMessageGetEnd returns
     * at once because NM is null, and both maps keep their contents.
     */
    public void release(){
        context.unregisterReceiver(innerReceiver);
        innerReceiver = null;
        context = null;
        NM = null;
        if(localReceiver!=null){
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    /**
     * Queues a notification for a session without showing it; nothing appears until
     * notifyMessageGetEnd. It returns without storing when new-message hints are off, or when the
     * user's PC is online and hints while the PC is online are off. A second post for the same
     * sessionID before the flush replaces the first.
     */
    public synchronized void postNotification(String sessionID,String title,String msg,Bitmap icon,boolean hideCount,ClickAction action){
        android.util.Log.d(TAG, "postNotification(" + sessionID + ")");
        if(!UserSettingModule.getInstance().getNewMsgHint()) return;

        if(UserManager.getInstance().getUserPCState() == User.PCState.ONLINE){
            if(!UserSettingModule.getInstance().getNewMsgHintWhenPCOnline()) return;
        }



        NotificationData data = new NotificationData();
        // The post time orders the batch in notifyMessageGetEnd, picks the oldest entry for
        // eviction in showNotification, and becomes the notification's timestamp.
        data.lastUpdate = System.currentTimeMillis();
        data.title = title;
        data.msg = msg;
        data.icon = icon;
        data.iconRes = 0;
        data.sessionID = sessionID;
        data.hideCount = hideCount;
        data.clickAction = action;

        savedNotificationMap.put(sessionID, data);
    }


    /**
     * Same as the next overload, with hideCount false.
     */
    public synchronized void postNotification(String sessionID,String title,String msg,Bitmap icon){
        postNotification(sessionID,title,msg,icon,false);
    }
    /**
     * Builds the default click action, which opens the session and carries its ID under the key
     * sessionID in the params.
     */
    public synchronized void postNotification(String sessionID,String title,String msg,Bitmap icon,boolean hideCount){
        ClickAction action = new ClickAction();
        action.action = PushActionModule.PUSH_ACTION_OPEN_SESSION;
        action.params.putString("sessionID",sessionID);

        postNotification(sessionID,title,msg,icon,hideCount,action);
    }

    /**
     * Variant that takes a drawable resource for the large icon. It applies the same setting
     * checks and the default open-session action, and leaves hideCount false, so the unread count
     * is shown.
     */
    public synchronized void postNotification(String sessionID,String title,String msg,int iconRes){
        android.util.Log.d(TAG, "postNotification(" + sessionID + ")");
        if(!UserSettingModule.getInstance().getNewMsgHint()) return;

        if(UserManager.getInstance().getUserPCState() == User.PCState.ONLINE){
            if(!UserSettingModule.getInstance().getNewMsgHintWhenPCOnline()) return;
        }


        NotificationData data = new NotificationData();
        data.lastUpdate = System.currentTimeMillis();
        data.title = title;
        data.msg = msg;
        data.icon = null;
        data.iconRes = iconRes;
        data.sessionID = sessionID;
        //默认点击打开会话
        ClickAction action = new ClickAction();
        action.params.putString("sessionID",sessionID);
        data.clickAction = action;

        savedNotificationMap.put(sessionID, data);
    }

    public synchronized void clearAllNotification() {
        android.util.Log.e(TAG, "clearAllNotification()");
        __clearAllNotification();
    }

    /**
     * Cancels every notification of this app and forgets the shown sessions. Pending entries in
     * savedNotificationMap are kept and still appear at the next notifyMessageGetEnd.
     */
    private void __clearAllNotification() {
        if(NM!=null){
            NM.cancelAll();
        }

        showedNotificationMap.clear();

        // Third-party notifications are cleared only while a context exists, that is between init
        // and release.
        if(context != null)
            DeviceManager.getInstance().clearThirdPartyNotification(context);
    }

    /**
     * Flushes the saved batch to the shade. Without NM it returns and leaves the batch for a later
     * call; when hints are off, or off while the PC is online, the batch is discarded. Entries are
     * shown earliest first, skipping the session the user is viewing while the app is in the
     * foreground, and the batch is then cleared.
     */
    public synchronized void notifyMessageGetEnd(){
        android.util.Log.d(TAG, "notifyMessageGetEnd()");
        if(NM == null){
            return;
        }
        if(savedNotificationMap.size() == 0) return;

        if(!UserSettingModule.getInstance().getNewMsgHint()){
            savedNotificationMap.clear();
            return;
        }


        if(UserManager.getInstance().getUserPCState() == User.PCState.ONLINE){
            if(!UserSettingModule.getInstance().getNewMsgHintWhenPCOnline()){
                savedNotificationMap.clear();
                return;
            }
        }

        boolean playSound = UserSettingModule.getInstance().getPlaySoundHint();
        boolean vibrate = UserSettingModule.getInstance().getVibrateHint();

        //判断是否在前台，前台的话，就不通知了
        boolean isFront = ActivityManager.getInstance().isForeGround();

        String currSessionID = ChatModule.getInstance().getCurrentLocalSessionId();
        android.util.Log.i(TAG,"isFront:"+isFront+",currSessionID:"+currSessionID);

        List<NotificationData> tmpList = new ArrayList<>();
        tmpList.addAll(savedNotificationMap.values());
        Collections.sort(tmpList);

        for(int i=0;i<tmpList.size();i++){
            NotificationData cur = tmpList.get(i);

            //前台不弹出当前会话的通知
            if(isFront && (cur.sessionID.equals(currSessionID)) ){
                continue;
            }

            // Only the entry at index 0 may play sound or vibrate, so a batch of several sessions
            // alerts once. If index 0 is the skipped current session, no entry of the batch
            // alerts. Example: posts at 100, 200 and 300 ms give one alerting notification for the
            // 100 entry and two silent ones.
            if(i == 0)
                showNotification(cur,playSound, vibrate,true);
            else
                showNotification(cur,false, false,true);
        }

        savedNotificationMap.clear();
    }

    /**
     *
     * @param data
     * @param showInNotifacationCenter true-在信息中心显示，false-通过前台通知显示
     */
    private void showNotification(NotificationData data, boolean playSound, boolean vibrate, boolean showInNotifacationCenter){
        android.util.Log.d(TAG, "showInNotifacationCenter = " + showInNotifacationCenter);
        //设置图标，弹出提示语，发出通知
        Notification notification = buildNotification(data,playSound,vibrate,showInNotifacationCenter);

        // The tag plus this ID identify the system notification. The same hash serves for cancel
        // and as the PendingIntent request code.
        int notiID = data.sessionID.hashCode();
        NM.notify(NOTIFICATION_TAG, notiID, notification);
        if(showInNotifacationCenter){
            showedNotificationMap.put(data.sessionID, data);
            android.util.Log.e(TAG, "showedNotificationMap:"+showedNotificationMap);

            //删除最老的一个通知
            if(showedNotificationMap.size()>MAX_NOTIFICATION){
                NotificationData minImportance = null;
                for(NotificationData cur:showedNotificationMap.values()){
                    if(minImportance == null){
                        minImportance = cur;
                        continue;
                    }

                    if(cur.lastUpdate < minImportance.lastUpdate){
                        minImportance = cur;
                    }
                }

                android.util.Log.e(TAG, "delSessionID:"+minImportance.sessionID);
                minImportance = showedNotificationMap.remove(minImportance.sessionID);
                notiID = minImportance.sessionID.hashCode();
                NM.cancel(NOTIFICATION_TAG, notiID);
            }

        }else{
            // For the path that is not kept in the notification center: the notification stays for
            // 1400 ms on the calling thread, which still holds this object's lock. It is then
            // cancelled and never recorded in showedNotificationMap.
            try {
                //短暂保留通知后再取消
                if(playSound){
                    Thread.sleep(1400);
                }else{
                    Thread.sleep(1400);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            NM.cancel(NOTIFICATION_TAG, notiID);
        }
    }

    /**
     * Logs the alert flags and delegates to the builder below.
     */
    private Notification buildNotification(NotificationData data,boolean playSound, boolean vibrate, boolean showInNotifacationCenter){
        android.util.Log.e(TAG, "playSound:"+playSound+",vibrate:"+vibrate);
        return buildOppoNotification(data,playSound,vibrate,showInNotifacationCenter);
    }

    /**
     * 构建通知
     * @param data
     * @param playSound
     * @param vibrate
     * @return
     */
    private Notification buildOppoNotification(NotificationData data,boolean playSound, boolean vibrate, boolean showInNotifacationCenter){

        // Prefixes the text with the unread count when the session has more than one unread
        // message and hideCount is false. Example: maxMessageIndex 12 and userReadIndex 9 give 3,
        // so "hello" becomes "[3] hello". A count of 1, or an unknown session, leaves the text
        // unchanged.
        String newMsg = data.msg;
        //获取消息栏内消息数量，如果大于1则显示消息数量
        ChatSession chatSession = ChatModule.getInstance().getSessionInfo(data.sessionID);
        if(chatSession!=null){
            int msgCount = chatSession.maxMessageIndex - chatSession.userReadIndex;
            if(msgCount>1){
                if(!data.hideCount){
                    newMsg = "["+msgCount+"] "+ newMsg;
                }
            }
        }

        // Below Android 8.0 channelId stays null, and NotificationCompat ignores the channel
        // there.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId)
                .setContentTitle(data.title)
                .setContentText(newMsg)
                .setWhen(data.lastUpdate)
                .setSmallIcon(R.drawable.ic_launcher);

        // Sound and vibration are added only when asked for, so the silent entries of a batch
        // carry neither.
        if(playSound) builder.setDefaults(Notification.DEFAULT_SOUND);
        if(vibrate){
            builder.setVibrate(new long[]{100, 10, 100, 500});
        }

        if(data.icon != null){
            // A recycled Bitmap is skipped and leaves no large icon, since iconRes is 0 on this
            // path.
            if(!data.icon.isRecycled()) builder.setLargeIcon(data.icon);
        }else if(data.iconRes!=0){
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),data.iconRes));
        }


        //按钮点击回调
        Intent touchIntent = new Intent(ACTION_TOUCH);
        touchIntent.setPackage(context.getPackageName());
        ClickAction action = data.clickAction;
        touchIntent.putExtra(EXTRA_SESSIONID, data.sessionID);

        touchIntent.putExtra(EXTRA_CLICK_ACTION, action.action);
        touchIntent.putExtra(EXTRA_CLICK_ACTION_PARAMS, action.params);

        // The request code is the session hash, so each session gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one, so a tap carries the latest
        // click action. FLAG_IMMUTABLE stops the holder from filling in the intent.
        PendingIntent pendingTouchIntent = PendingIntent.getBroadcast(context, data.sessionID.hashCode(), touchIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingTouchIntent);


        //消息删除回调
        Intent removeIntent = new Intent(ACTION_REMOVE);
        removeIntent.setPackage(context.getPackageName());
        removeIntent.putExtra(EXTRA_SESSIONID, data.sessionID);
        // Dismissing the notification sends ACTION_REMOVE with the session ID, which notifyDelete
        // uses to forget the session.
        PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(context, data.sessionID.hashCode(), removeIntent,PendingIntent.FLAG_IMMUTABLE);
        builder.setDeleteIntent(pendingDeleteIntent);

        return builder.build();
    }

    public synchronized void notifyDelete(String sessionID){
        showedNotificationMap.remove(sessionID);
    }

    /**
     * Brings the app to the front, then forwards the click action and params as a broadcast. Any
     * exception from the broadcast is swallowed, so the receiver callback returns normally.
     */
    public synchronized void notifyTouchByUser(String action,Bundle params){

        LauncherFlagManager.getInstance().startKK(context);

        try {
            BroadcastSender.getInstance().sendSessionNotifyTouchBC(action,params);
        }catch (Exception e){

        }
    }

    /**
     * Any foreground change, in either direction, re-evaluates the tip through the handler.
     */
    @Override
    public void notifyForeGround(boolean foreGround) {
        handler.sendEmptyMessage(CONN_STATE_CHANGE);
    }

    /**
     * 撤回消息，需要重新刷新新消息的状态
     * @param sessionId
     */
    public synchronized void recallNotification(String sessionId,String info){
        // Only a session still shown in the shade is refreshed. Its old title and Bitmap are
        // reposted with the new text and the count hidden, passing the same setting checks. The
        // batch is then flushed at once, which also shows any other entries already saved.
        NotificationData oldData = showedNotificationMap.get(sessionId);
        if(oldData == null){
            return;
        }
        //重新调用展示更新数据，没有顺序哦
        postNotification(sessionId,oldData.title,info,oldData.icon,true);
        notifyMessageGetEnd();
    }


    /**
     * 内部广播接收器
     */
    private class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            android.util.Log.i(TAG,"BroadcastReceiver.onReceive("+intent.getAction()+")");
            String action = intent.getAction();
            String sessionID = intent.getStringExtra(EXTRA_SESSIONID);

            android.util.Log.i(TAG, "sessionID:"+sessionID);


            if(action.equals(ACTION_TOUCH)){
                String actionName = intent.getStringExtra(EXTRA_CLICK_ACTION);
                Bundle params = intent.getBundleExtra(EXTRA_CLICK_ACTION_PARAMS);
                notifyTouchByUser(actionName,params);

            }else if(action.equals(ACTION_REMOVE)){
                notifyDelete(sessionID);
            }else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                Log.debug(TAG,"ConnectivityManager.CONNECTIVITY_ACTION");
                handler.sendEmptyMessage(CONN_STATE_CHANGE);
            }
        }
    }

    /**
     * 局部广播
     */
    private class InnerLocalReceiver extends BroadcastReceiver{
        /**
         * Forwards only the kk.connstate.change action to the handler.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastAction = intent.getAction();
            if(broadCastAction.equals("kk.connstate.change")){ //连接状态变化
                Log.debug(TAG,"ACTION_CONN_STATE_CHANGE");
                handler.sendEmptyMessage(CONN_STATE_CHANGE);
            }
        }
    }

}
