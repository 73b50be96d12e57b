package com.lorretec.easymi.engine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.selnotix.kkplus.R;
import com.selnotix.scanFace.ScanFaceController;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.aidl.AppProcessCallBack;
import com.lorretec.easymi.aidl.AppServiceCallBack;
import com.lorretec.easymi.aidl.EasyMIAIDL;
import com.lorretec.easymi.aidl.OnCollectResultListener;
import com.lorretec.easymi.aidl.ShareCardMember;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.clock.Clock;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.plugin.PluginManager;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.contact.PersonInfoForPlugin;
import com.lorretec.eweixin.portal.skin.SkinResManager;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EngineService extends Service{
    private static final String TAG = "System";
    PowerManager.WakeLock deviceWakeLock;
    WifiManager.WifiLock deviceWifiLock;

    public static final long DEAMON_WATCHING_PERIOD = 5*1000L;

    private void pauseDownLoad(String msg,String bizCode){
        TransferManager.getInstance().pauseDownloadAppRes(msg,bizCode,null);
    }
    private void pauseUpLoad(String msg,String bizCode){
        TransferManager.getInstance().pauseUploadAppRes(msg,bizCode,null);
    }
    private void stopDownLoad(String msg,String bizCode){
        TransferManager.getInstance().stopDownloadAppRes(msg,bizCode,null);
    }
    private void stopUpLoad(String msg,String bizCode){
        TransferManager.getInstance().stopUploadAppRes(msg,bizCode,null);
    }

    private RemoteCallbackList<OnCollectResultListener> mListenerList = new RemoteCallbackList<>();

    private EasyMIAIDL.Stub EasyMIAidl = new EasyMIAIDL.Stub() {

        @Override//导入
        public void syncSessionCookies(ParcelableMap map) throws RemoteException {
            if(map != null){
                Map<String,String> sync = map.getArgs();
                if(sync == null){
                    return;
                }
                String oauthAuthUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url","");
                String _host = HttpUtil.getHostString(oauthAuthUrl);
                String cookieStr = sync.get(_host);
                if(TextUtils.isEmpty(cookieStr)){
                    return;
                }
                UserModule.getInstance().saveOauthCookies(EngineService.this, cookieStr);
                Log.error("FuckingCookie","同步到主进程里的cookie字符串长度 >> " + cookieStr.length());
            }
        }

        @Override //导出
        public ParcelableMap getOauthCookie() throws RemoteException {
            String oauthAuthUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url","");
            String _host = HttpUtil.getHostString(oauthAuthUrl);
            String cookieStr = UserModule.getInstance().getOauthCookies(EngineService.this);
            ParcelableMap cookies = new ParcelableMap();
            if(!TextUtils.isEmpty(cookieStr)){
                cookies.put(_host,cookieStr);
            }
            return cookies;
        }

        @Override
        public AppRuntimeInfo getAppRuntimeInfoByCode(String appCode) throws RemoteException {
            return AppManager.getInstance().getAppRuntimeInfoByCode(appCode);
        }

        @Override
        public AppRuntimeInfo getAppRuntimeInfo(String appID) throws RemoteException {
            return AppManager.getInstance().getAppRuntimeInfo(appID);
        }

        @Override
        public int getCurrentNetType() throws RemoteException {
            return (UserModule.getInstance().getUserState()== User.UserState.ONLINE_LOGIN) ?1:0;
        }

        @Override
        public User getCurrentUser() throws RemoteException {
            return UserManager.getInstance().getCurrUser();
        }

        @Override
        public void notifyAppStart(String appID, String bizCode, AppProcessCallBack callBack) throws RemoteException {
            Was.getInstance().notifyAppStart(appID,bizCode,callBack);
        }

        @Override
        public void notifyAppExit(String callbackID, boolean isError, boolean isAppKill) throws RemoteException {
            Was.getInstance().notifyAppExited(callbackID,isError,isAppKill);
        }

        @Override
        public void notifyAppPause(String appID) throws RemoteException {
            Was.getInstance().notifyAppPaused(appID);
        }

        @Override
        public void notifyAppResume(String appID) throws RemoteException {
            Was.getInstance().notifyAppResume(appID);
        }

        @Override
        public void callApp(String appID, String method, ParcelableMap param,String callbackID) throws RemoteException {
            Was.getInstance().callApp(appID,method,(param ==null ? null : param.getArgs()),callbackID);
        }

        @Override
        public void startApp(String appID) {
            Was.getInstance().loadApp(appID);
        }

        @Override
        public void killApp(String appID){
            Was.getInstance().killApp(appID);
        }

        @Override
        public void killAllApp() {
            Was.getInstance().killAllApp();
        }

        @Override //⭐ aidl mini
        public SendMessageResp sendMessage(String recevierID, byte[] msgContent, String location, String remark,ParcelableMap extendInfo) throws RemoteException {
            return DEngineInterface.getInstance().getMessageManager().sendMessage(recevierID,msgContent,location,remark,extendInfo.getArgs());
        }

        @Override
        public void updateAppBadge(String appID, int badge) throws RemoteException {
            AppModule.getInstance().updateAppBadge(appID,badge);
        }

        @Override
        public int getAppBadge(String appID) throws RemoteException{
            App app = AppModule.getInstance().getApp(appID);
            if(app != null){
                return app.getBadge();
            }
            return -1;
        }

        @Override // 小应用进程注册 注册bindAppService的回调
        public void notifyAppServiceStart(AppServiceCallBack callback) throws RemoteException {
            Was.getInstance().notifyAppServiceStart(callback);
        }

        @Override
        public String[] getRunningApps () {//判断那些应用正在运行
            return Was.getInstance().getRunningApps();
        }

        @Override
        public boolean captureAppScreen(String bizCode,int width,int height,String path){
            return Was.getInstance().captureAppScreen(bizCode,width,height,path);
        }

        @Override
        public void startDownload(String transferProgress, String url, String filePath, int partCount, String callbackID,boolean isCover,String explain, boolean isLarge) throws RemoteException {
            ProcessTransferSender.getInstance().startDownLoad(transferProgress,url,filePath,partCount,callbackID,isCover,explain,isLarge);
        }

        @Override
        public void startUpload(String transferProgress, String url, String filePath, ParcelableMap extentInfo,int partCount,boolean isLarge) throws RemoteException {
            Map<String,String> transParam = extentInfo.getArgs();
            ProcessTransferSender.getInstance().startUpLoad(transferProgress,url,filePath,transParam,partCount,isLarge);
        }

        @Override//暂停下载
        public void pauseDownload(String msg,String partCount)throws RemoteException{
            EngineService.this.pauseDownLoad(msg,partCount);//当前进程调用暂停下载
        }
        @Override //暂停上载
        public void pauseUpload(String msg,String partCount)throws RemoteException{
            EngineService.this.pauseUpLoad(msg,partCount);
        }


        @Override//获得当前进程已下载文件个数
        public int[] getTaskFinishPart(String noOftask,String partCount) throws RemoteException {
            return TransferManager.getInstance().getFileTaskFinishPart(noOftask,partCount);
        }

        @Override//停止任务
        public void stopDownload(String msg,String partCount)throws RemoteException{
            EngineService.this.stopDownLoad(msg,partCount);
        }
        @Override
        public void stopUpload(String msg,String partCount)throws RemoteException{
            EngineService.this.stopUpLoad(msg,partCount);
        }

        @Override
        public String[] getClockTime() throws RemoteException {
            return new String[]{Clock.getInstance().getID(),String.valueOf(Clock.getInstance().now())};
        }

        //⭐ kk需要aidl
        @Override
        public ParcelableMap getUserToken() throws RemoteException {
            Map<String,String> encryptTokens = UserManager.getInstance().getUserTokens();
            return new ParcelableMap(encryptTokens);
        }

        @Override
        public boolean sendMsgForward(List<ShareCardMember> memberList, List<ShareCardSessionMessage> shareCardSessionMessageList) throws RemoteException {
            boolean flog = true;

            for (ShareCardMember shareCardMember : memberList) {
                for (ShareCardSessionMessage shareCardSessionMessage : shareCardSessionMessageList) {
                    Log.debug(TAG,"memberID=" + shareCardMember.memberID+" messageType="+shareCardSessionMessage.iEContentType+" msgContent="+shareCardSessionMessage.content);
                }
            }

            final List<ChatSessionMessage> MSGList= new ArrayList<ChatSessionMessage>();
            for (ShareCardSessionMessage shareCardSessionMessage : shareCardSessionMessageList) {
                final String msgCantent = shareCardSessionMessage.content;
                for (int i=0; i<memberList.size(); i++){
                    ShareCardMember cardMember = memberList.get(i);
                    cardMember.type = cardMember.getChatGroupMemberType(cardMember.iChatGroupMemberType);
                    EMessageSessionType messageSessionType = EMessageSessionType.P2P;
                    if (cardMember.type == ChatGroupMember.ChatGroupMemberType.PERSON){
                        messageSessionType = EMessageSessionType.P2P;
                    }else if (cardMember.type == ChatGroupMember.ChatGroupMemberType.GROUP){
                        messageSessionType = EMessageSessionType.Group;
                    }else if(cardMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS){
                        messageSessionType = EMessageSessionType.Discuss;
                    }

                    //开启会话
                    ChatModule.getInstance().startChatSession(messageSessionType, cardMember.memberID, cardMember.name,false);

                    //转发
                    final ChatSessionMessage chatSessionMessage = ChatModule.getInstance().createMessage(messageSessionType, cardMember.memberID, shareCardSessionMessage.getEContentType(shareCardSessionMessage.iEContentType),
                            msgCantent, 0);
                    MSGList.add(ChatModule.getInstance().getMessageByLocaMsgIDX(chatSessionMessage.localSessionId, chatSessionMessage.localMsgID));
                }
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i=0;i<MSGList.size();i++){
                        final ChatSessionMessage chatSessionMessage = MSGList.get(i);
                        Log.error("System", "ChatSessionMessage = " + chatSessionMessage.toString());
                        Log.error("System", "result = " + ChatModule.getInstance().sendChatMessage(chatSessionMessage));
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

            return flog;
        }

        private String buildDeptPath(HashMap<Integer,DeptInfo> deptCache,DeptInfo dept){
            String path = null;
            while (dept != null) {
                if(path == null){
                    path = dept.departmentName;
                }else{
                    path = dept.departmentName + "\u0003" + path;
                }
                dept = getDeptFromCacheAndDB(deptCache,dept.parentID);
            }
            return path;
        }

        private DeptInfo getDeptFromCacheAndDB(HashMap<Integer,DeptInfo> deptCache,int deptID){
            DeptInfo dept = deptCache.get(deptID);
            if(dept == null){
                dept = ContactModule.getInstance().getDepartment(deptID);
                if(dept != null){
                    deptCache.put(dept.departmentID,dept);
                }
            }
            return dept;
        }

        @Override
        public List<PersonInfoForPlugin> getContactorDetail(int[] userIDs) throws RemoteException {
            List<PersonInfoForPlugin> contactors = new ArrayList<>();
            HashMap<Integer,DeptInfo> deptCache = new HashMap<>();
            for (int userID : userIDs) {
                PersonInfo personInfo = ContactModule.getInstance().getPerson(userID);
                if(personInfo != null){
                    DeptInfo deptInfo = getDeptFromCacheAndDB(deptCache,personInfo.departmentID);
                    String deptPath = buildDeptPath(deptCache,deptInfo);
                    PersonInfoForPlugin person = new PersonInfoForPlugin();
                    person.id = personInfo.userID;
                    person.name = personInfo.userName;
                    person.depart = (deptInfo == null)?"":deptInfo.departmentName;
                    person.mobile = personInfo.phone;
                    person.email = personInfo.email;
                    person.loginName = personInfo.loginName;
                    person.signature = personInfo.signature;
                    person.position = personInfo.position;
                    person.deptPath = (deptPath == null) ? "" : deptPath;
                    contactors.add(person);
                }
            }
            return contactors;
        }

        @Override
        public void chooseContactors(final String appID, final String callbackID, final List<String> checkedUserIDs, final boolean disableMulti, int userFrom) throws RemoteException {
            ArrayList<ChatGroupMember> members = new ArrayList<>();
            if (checkedUserIDs != null) {
                for (String checkedUserID : checkedUserIDs) {
                    int userId = Integer.parseInt(checkedUserID);
                    PersonInfo personInfo = ContactModule.getInstance().getPerson(userId);
                    ChatGroupMember member = new ChatGroupMember();
                    member.memberID =userId;
                    if (personInfo == null) {
                        member.name = "";
                    } else {
                        member.name = personInfo.userName;
                    }
                    member.type = ChatGroupMember.ChatGroupMemberType.PERSON;

                    members.add(member);
                }
            }
            ChooseUtil.getInstance().choosePerson(EngineService.this,members,disableMulti,userFrom);

            ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback(){
                @Override
                public void onChooseResult(List<ChatGroupMember> selectedMembers) {
                    ChooseUtil.getInstance().removeCallBack(this);
                    if ((selectedMembers == null) || (selectedMembers.size() == 0)) {
                        ArrayList<PersonInfoForPlugin> emptyList = new ArrayList<>();
                        Was.getInstance().onChooseContactsResult(appID, callbackID, emptyList);
                    } else {
                        ArrayList<PersonInfoForPlugin> contactors = new ArrayList<>();
                        HashMap<Integer,DeptInfo> deptCache = new HashMap<>();
                        for (ChatGroupMember member : selectedMembers) {
                            PersonInfo personInfo = ContactModule.getInstance().getPerson(member.memberID);
                            if(personInfo == null){
                                continue;
                            }
                            DeptInfo deptInfo = getDeptFromCacheAndDB(deptCache,personInfo.departmentID);
                            String deptPath = buildDeptPath(deptCache,deptInfo);
                            PersonInfoForPlugin person = new PersonInfoForPlugin();
                            person.id = personInfo.userID;
                            person.name = personInfo.userName;
                            person.depart = (deptInfo == null)?"":deptInfo.departmentName;
                            person.mobile = personInfo.phone;
                            person.email = personInfo.email;
                            person.loginName = personInfo.loginName;
                            person.signature = personInfo.signature;
                            person.position = personInfo.position;
                            person.deptPath = (deptPath == null) ? "" : deptPath;
                            contactors.add(person);
                        }
                        Was.getInstance().onChooseContactsResult(appID, callbackID, contactors);
                    }
                }

            });

        }

        @Override
        public String getSkinResPath(String relativePath) throws RemoteException {
            return SkinResManager.getInstance().getSkinResAbsolutePath(relativePath);
        }

        @Override
        public boolean isUrlReliable(String url) throws RemoteException {
            return ConfigManager.getInstance().isUrlReliable(url);
        }

        @Override
        public void addReliableHttpsUrl(String url) throws RemoteException {
            ConfigManager.getInstance().addReliableHttpsUrl(url);
        }

        @Override
        public String getGlobalConfig(String key) throws RemoteException {
            return ConfigManager.getInstance().getGlobalConfig(key);
        }

        @Override
        public void aidlPluginCall(String appID, String pluginKey, String methodName, String argsMap, ParcelableMap listenerMap)
                throws RemoteException {

            PluginManager.getInstance().aidlExec(ActivityManager.getInstance().getCurrActivity(),appID, pluginKey,
                    methodName, argsMap, listenerMap);

        }

        @Override
        public void updateVPNConfig(VPNInfo vpnInfo) throws RemoteException {
            VPNModule.getInstance().updateVPNConfig(vpnInfo);
        }

        @Override
        public VPNInfo getVPNConfig() throws RemoteException {
            return VPNModule.getInstance().getVPNConfig();
        }

        //收藏消息
        @Override
        public void doCollectMsg(ShareCardSessionMessage message,String source) throws RemoteException {
            CollectModule.getInstance().doCollectMsg(message,source);
        }

        //aidl调用收藏消息的监听
        @Override
        public void registerCollectListener(OnCollectResultListener listener) throws RemoteException {
            mListenerList.register(listener);
        }

        @Override
        public void unregisterCollectListener(OnCollectResultListener listener) throws RemoteException {
            mListenerList.unregister(listener);
        }

        @Override
        public String getMatchUrlToken(String url) throws RemoteException {
            return UserManager.getInstance().getMatchUrlToken(url);
        }

        @Override
        public boolean isSSOTokenReady() throws RemoteException {
            return !UserManager.getInstance().tokenNeedRefresh();
        }

        @Override
        public  void transferResultData(String appID, ParcelableMap map) throws RemoteException {
            Log.debug(TAG,"transferResultData");
            Was.getInstance().putAppResultData(appID, map.getArgs());
        }

        @Override
        public void downloadApp(String resID, String savePath, int taskType) throws RemoteException {
            ProcessTransferSender.getInstance().downloadApp(resID,savePath,taskType);
        }

        @Override
        public boolean getClearCookieWhenAppStart() throws RemoteException {
            return DeviceManager.getInstance().getClearCookieWhenAppStart();
        }

        @Override
        public void saveClearCookieWhenAppStart(boolean clear) throws RemoteException {
            DeviceManager.getInstance().saveClearCookieWhenAppStart(clear);
        }

        @Override
        public int getVPNConnectStatus() throws RemoteException {
            return VPNModule.getInstance().getVPNConnectStatus();
        }

        @Override//从小进程登录vpn,将登录结果回报给app进程
        public void doVPNLogin(final String appID, ParcelableMap map) throws RemoteException {
            Log.debug(TAG,"doVPNLogin");

            Map<String,String> mapTMP=map.getArgs();
            String ipAddress=mapTMP.get("vpn_ipAddress");
            String port=mapTMP.get("vpn_port");
            String loginName=mapTMP.get("vpn_loginName");
            String password=mapTMP.get("vpn_password");


            VPNModule.getInstance().vpnLogin(ipAddress, port, loginName, password, new VPNModule.LoginStateCallBack() {
                @Override
                public void onLoginSuccess() {
                    Log.debug(TAG,"onLoginSuccess");

                    BroadcastSender.getInstance().sendOnVpnLoginCallbackBC(appID,0,"");
                }
                @Override
                public void onLoginFailed(long errorCode, String errorDesc) {
                    Log.debug(TAG,"onLoginFailed("+errorCode+","+errorDesc+")");
                    BroadcastSender.getInstance().sendOnVpnLoginCallbackBC(appID,(int)errorCode,errorDesc);
                }
            });
        }

        @Override
        public void notifyMainProcessConnectVPN() throws RemoteException {
        }

        @Override
        public void tryKeepAppProcessAlive(String appID) throws RemoteException {
            Was.getInstance().tryKeepAppProcessAlive(appID);
        }

        @Override
        public void cancelAppProcessAlive(String appID) throws RemoteException {
            Was.getInstance().cancelAppProcessAlive(appID);
        }

        //扫脸登录
        @Override
        public boolean isOpenScanFace(String appID) throws RemoteException {
            return ScanFaceController.getInstance().isOpenScanFace(appID);
        }

        @Override
        public void setOpenScanFace(boolean open,String appID) throws RemoteException {
            ScanFaceController.getInstance().setOpenScanFace(open,appID);
        }
    };

    @Override//返回bind
    public IBinder onBind(Intent intent) {
        return EasyMIAidl;
    }


    @Override
    public void onCreate() {
        Log.info(TAG,"EngineService.onCreate()");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.easyMI.putIconAtNotificationBar");
        intentFilter.addAction("EWeixin.KK.easyMI.removeIconAtNotificationBar");
        intentFilter.addAction("EWeixin.KK.easyMI.aidlCollectResult");
        EngineService.this.registerReceiver(fReceiver2, intentFilter, com.lorretec.easymi.Constants.KK_BC_SECURE, null);//注册广播
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.info("SystemService", "EngineService.onDestroy()");

        if (deviceWakeLock != null) {
            deviceWakeLock.release();
        }
        if (deviceWifiLock != null) {
            deviceWifiLock.release();
        }
        if (fReceiver2 != null) {
            unregisterReceiver(fReceiver2);
        }
    }

    private BroadcastReceiver fReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EWeixin.KK.easyMI.putIconAtNotificationBar")){
                NotificationCompat.Builder builder= new NotificationCompat.Builder(context);
                builder .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                        .setContentTitle(getText(R.string.m00_app_name))
                        .setContentText(getText(R.string.m00_running))
                        .setTicker(getText(R.string.m00_running))
                        .setWhen(System.currentTimeMillis())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setOngoing(false)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setSmallIcon(R.drawable.icon);
                //让其在通知栏显示

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (notificationManager != null) {
                        NotificationChannel channel = new NotificationChannel("kk","kk_channel",NotificationManager.IMPORTANCE_HIGH );
                        notificationManager.createNotificationChannel(channel);
                        builder.setChannelId("kk");
                    }
                }

                Intent notificationIntent = new Intent();
                notificationIntent.setAction("android.intent.action.MAIN");
                notificationIntent.addCategory("android.intent.category.LAUNCHER");
                notificationIntent.setComponent(new ComponentName(getPackageName(),"com.lorretec.eweixin.commonUI.EntranceActivity"));
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                        notificationIntent, 0);
                builder.setContentIntent(contentIntent);//设置点击后的目标activity

                // 将Service设置为前台服务
                EngineService.this.startForeground(2, builder.build());
            } else if(intent.getAction().equals("EWeixin.KK.easyMI.aidlCollectResult")) {

                int listenerNum=mListenerList.beginBroadcast();
                Log.debug(TAG,"通知收藏回调");
                boolean isSuccessful = intent.getBooleanExtra("EWeixin.KK.eweixin.aidlCollectResult", false);
                for (int i = 0; i < listenerNum; i++) {
                    OnCollectResultListener l = mListenerList.getBroadcastItem(i);
                    try {
                        l.OnCollectResult(isSuccessful);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                mListenerList.finishBroadcast();

            }else if(intent.getAction().equals("EWeixin.KK.easyMI.removeIconAtNotificationBar")){
                EngineService.this.stopForeground(true);//清除Notify图标
            }

        }
    };
}
