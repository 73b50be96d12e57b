package com.lorretec.easymi.aidl;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.selnotix.scanFace.ScanFaceController;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.EngineService;
import com.lorretec.easymi.engine.ProcessTransferSender;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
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
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginManager;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasEngine;
import com.lorretec.easymi.was.webruntime.WasWebview;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class AidlManager {

    private static final String TAG = "AidlManager";
    private Context context;
    private ServiceConnection serConn;
    private EasyMIAIDL easyMIAIDL;
    private AIDLBindCallback bindCB;
    private WasEngine wasEngine;
    private TransferCaller transferCaller;
    private BroadcastReceiver receiver;
    //key = subModuleName_callbackID, value = ChooseCallBack
    private Hashtable<String, ChooseCallBack> callbackMap = new Hashtable<>();
    //key = appID_callbackID, value = AIDL plugin call holder
    private Map<String, AIDLPluginCallHolder> aidlCallbackMap = new Hashtable<>();
    private OnCollectResultListener.Stub mListener;
    private RemoteCallbackList<OnCollectResultListener> mListenerList =
            new RemoteCallbackList<OnCollectResultListener>();

    private static AidlManager instance;

    /** The manager of the app runtime made last. */
    public static AidlManager getInstance() {
        return instance;
    }

    public AidlManager() {
        instance = this;
        if (EasyMIApplication.atMainProcess) {
            easyMIAIDL = new EasyMIAIDL() {

                @Override
                public void notifyMainProcessConnectVPN() throws RemoteException {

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
                public void transferResultData(String appID, ParcelableMap data) throws RemoteException {
                    Log.debug(TAG, "transferResultData");
                    Was.getInstance().putAppResultData(wasEngine.getAppIDAssociateWithWas(), data.getArgs());
                }

                @Override
                public boolean getClearCookieWhenAppStart() throws RemoteException {
                    return DeviceManager.getInstance().getClearCookieWhenAppStart();
                }

                @Override
                public void saveClearCookieWhenAppStart(boolean isClear) throws RemoteException {
                    DeviceManager.getInstance().saveClearCookieWhenAppStart(isClear);
                }

                @Override
                public int getVPNConnectStatus() throws RemoteException {
                    return VPNModule.getInstance().getVPNConnectStatus();
                }

                @Override
                public void doVPNLogin(String callBackId, ParcelableMap data) throws RemoteException {
                    Log.debug(TAG, "aidl -- doVPNLogin");
                    final String appID = callBackId;
                    Map<String, String> vpnInfo = data.getArgs();
                    String vpnIpAddress = vpnInfo.get("vpn_ipAddress");
                    String vpnPort = vpnInfo.get("vpn_port");
                    String vpnLoginName = vpnInfo.get("vpn_loginName");
                    String vpnPassword = vpnInfo.get("vpn_password");

                    VPNModule.getInstance().vpnLogin(vpnIpAddress, vpnPort, vpnLoginName, vpnPassword, new VPNModule.LoginStateCallBack() {
                        @Override
                        public void onLoginSuccess() {
                            Log.debug(TAG, "aidl -- onLoginSuccess");
                            BroadcastSender.getInstance().sendOnVpnLoginCallbackBC(appID, 0, "");
                        }

                        @Override
                        public void onLoginFailed(long errorCode, String errorMsg) {
                            Log.debug(TAG, "aidl -- onLoginFailed(" + errorCode + "," + errorMsg + ")");
                            BroadcastSender.getInstance().sendOnVpnLoginCallbackBC(appID, (int) errorCode, errorMsg);
                        }
                    });

                }

                @Override
                public void tryKeepAppProcessAlive(String callbackId) throws RemoteException {
                    Was.getInstance().tryKeepAppProcessAlive(wasEngine.getAppIDAssociateWithWas());
                }

                @Override
                public void cancelAppProcessAlive(String callbackId) throws RemoteException {
                    Was.getInstance().cancelAppProcessAlive(wasEngine.getAppIDAssociateWithWas());
                }

                @Override
                public boolean isOpenScanFace(String callbackId) throws RemoteException {
                    return ScanFaceController.getInstance().isOpenScanFace(callbackId);
                }

                @Override
                public void setOpenScanFace(boolean isOpen, String callbackId) throws RemoteException {
                    ScanFaceController.getInstance().setOpenScanFace(isOpen, callbackId);
                }

                @Override
                public IBinder asBinder() {
                    return null;
                }

                @Override
                public AppRuntimeInfo getAppRuntimeInfoByCode(String appID) throws RemoteException {
                    return AppManager.getInstance().getAppRuntimeInfoByCode(appID);
                }

                @Override
                public AppRuntimeInfo getAppRuntimeInfo(String appID) throws RemoteException {
                    String actualAppId = Was.getInstance().getRealAppId(appID);
                    return AppManager.getInstance().getAppRuntimeInfo(actualAppId);
                }

                @Override
                public int getCurrentNetType() throws RemoteException {
                    return UserModule.getInstance().getUserState() == User.UserState.ONLINE_LOGIN ? 1 : 0;
                }

                @Override
                public User getCurrentUser() throws RemoteException {
                    return UserManager.getInstance().getCurrUser();
                }

                @Override
                public void notifyAppStart(String appID, String processID, AppProcessCallBack caller) throws RemoteException {
                    Was.getInstance().notifyAppStart(wasEngine.getAppIDAssociateWithWas(), processID, caller);
                }

                @Override
                public void notifyAppServiceStart(AppServiceCallBack caller) throws RemoteException {

                }

                @Override
                public void notifyAppExit(String appID, boolean offline, boolean dispached) throws RemoteException {
                    Was.getInstance().notifyAppExited(wasEngine.getAppIDAssociateWithWas(), offline, dispached);
                }

                @Override
                public void notifyAppPause(String appID) throws RemoteException {
                    Was.getInstance().notifyAppPaused(wasEngine.getAppIDAssociateWithWas());
                }

                @Override
                public void notifyAppResume(String appID) throws RemoteException {
                    Was.getInstance().notifyAppResume(wasEngine.getAppIDAssociateWithWas());
                }

                @Override
                public void callApp(String appID, String action, ParcelableMap data, String callbackID) throws RemoteException {
                    Was.getInstance().callApp(appID, action, data == null ? null : data.getArgs(), callbackID);
                }

                @Override
                public void startApp(String appID) {
                    Was.getInstance().loadApp(wasEngine.getAppIDAssociateWithWas());
                }

                @Override
                public void killApp(String appID) {
                    Was.getInstance().killApp(wasEngine.getAppIDAssociateWithWas());
                }

                @Override
                public void killAllApp() {
                    Was.getInstance().killAllApp();
                }

                public SendMessageResp sendMessage(String msgID, byte[] msgContent, String msgSession, String msgReceiver, ParcelableMap ext) throws RemoteException {
                    return DEngineInterface.getInstance().getMessageManager().sendMessage(msgID, msgContent, msgSession, msgReceiver, ext.getArgs());
                }

                @Override
                public void updateAppBadge(String appID, int badge) throws RemoteException {
                    AppModule.getInstance().updateAppBadge(appID, badge);
                }

                @Override
                public int getAppBadge(String appID) throws RemoteException {
                    App app = AppModule.getInstance().getApp(appID);
                    return app != null ? app.getBadge() : -1;
                }

                /**
                 * 获取所有动态加载的应用列表
                 */
                @Override
                public String[] getRunningApps() {
                    return Was.getInstance().getRunningApps();
                }

                @Override
                public boolean captureAppScreen(String processID, int source, int displayID, String title) {
                    return Was.getInstance().captureAppScreen(wasEngine.getAppIDAssociateWithWas(), source, displayID, title);
                }

                @Override
                public void startDownload(String appID, String taskID, String url, int dirType, String filePath, boolean decrypt, String decryptKey, boolean encryptedFile) throws RemoteException {
                    ProcessTransferSender.getInstance().startDownLoad(appID, taskID, url, dirType, filePath, decrypt, decryptKey, encryptedFile);
                }

                @Override
                public void startUpload(String appID, String taskID, String url, ParcelableMap paraMap, int dirType, boolean sign) throws RemoteException {
                    ProcessTransferSender.getInstance().startUpLoad(appID, taskID, url, paraMap.getArgs(), dirType, sign);
                }

                @Override
                public void pauseDownload(final String appID, final String taskID) throws RemoteException {
                    TransferManager.getInstance().pauseDownloadAppRes(appID, taskID, null);
                }

                @Override
                public void downloadApp(String appID, String downloadAppID, int decrypt) throws RemoteException {
                    ProcessTransferSender.getInstance().downloadApp(appID, downloadAppID, decrypt);
                }

                @Override
                public void pauseUpload(final String appID, final String taskID) throws RemoteException {
                    TransferManager.getInstance().pauseUploadAppRes(appID, taskID, null);
                }

                @Override
                public int[] getTaskFinishPart(String appID, String taskID) throws RemoteException {
                    return TransferManager.getInstance().getFileTaskFinishPart(appID, taskID);
                }

                @Override
                public void stopDownload(String appID, String taskID) throws RemoteException {
                    TransferManager.getInstance().stopDownloadAppRes(appID, taskID, null);
                }

                @Override
                public void stopUpload(String appID, String taskID) throws RemoteException {
                    TransferManager.getInstance().stopUploadAppRes(appID, taskID, null);
                }

                @Override
                public String[] getClockTime() throws RemoteException {
                    return new String[]{Clock.getInstance().getID(), String.valueOf(Clock.getInstance().now())};
                }

                @Override
                public ParcelableMap getUserToken() throws RemoteException {
                    Map<String, String> tokens = UserManager.getInstance().getUserTokens();
                    return new ParcelableMap(tokens);
                }

                /**
                 * 转发聊天信息
                 */
                @Override
                public boolean sendMsgForward(List<ShareCardMember> members, List<ShareCardSessionMessage> contents) throws RemoteException {
                    for (ShareCardMember shareCardMember : members) {
                        for (ShareCardSessionMessage shareCardSessionMessage : contents) {
                            Log.debug(TAG, "memberID=" + shareCardMember.memberID + " messageType=" +
                                    shareCardSessionMessage.iEContentType + " msgContent=" + shareCardSessionMessage.content);
                        }
                    }
                    final List<ChatSessionMessage> MSGList = new ArrayList<>();
                    for (ShareCardSessionMessage sessionMessage : contents) {
                        String msgContent = sessionMessage.content;
                        for (int i = 0; i < members.size(); i++) {
                            ShareCardMember member = members.get(i);
                            member.type = member.getChatGroupMemberType(member.iChatGroupMemberType);
                            EMessageSessionType type = EMessageSessionType.P2P;
                            if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                                type = EMessageSessionType.P2P;
                            } else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                                type = EMessageSessionType.Group;
                            } else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                                type = EMessageSessionType.Discuss;
                            }
                            ChatModule.getInstance().startChatSession(type, member.memberID, member.name, false);
                            ChatSessionMessage message = ChatModule.getInstance().createMessage(type, member.memberID, sessionMessage.getEContentType(sessionMessage.iEContentType), msgContent, 0);
                            MSGList.add(ChatModule.getInstance().getMessageByLocaMsgIDX(message.localSessionId, message.localMsgID));
                        }
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            ChatModule.getInstance().isManySpecialHint = true;  //标识是否是多选
                            for (int i = 0; i < MSGList.size(); i++) {
                                ChatSessionMessage message = MSGList.get(i);
                                Log.error(TAG, "ChatSessionMessage = " + message.toString());
                                Log.error(TAG, "result = " + ChatModule.getInstance().sendChatMessage(message));
                            }
                            ChatModule.getInstance().isManySpecialHint = false;
                        }
                    }).start();

                    return true;
                }


                private String buildDeptPath(HashMap<Integer, DeptInfo> deptCache, DeptInfo info) {
                    String deptPath = null;
                    while (info != null) {
                        if (deptPath == null) {
                            deptPath = info.departmentName;
                        } else {
                            deptPath = info.departmentName + "\u0003" + deptPath;
                        }

                        int parentID = info.parentID;
                        info = getDeptFromCacheAndDB(deptCache, parentID);
                    }
                    return deptPath;
                }

                private DeptInfo getDeptFromCacheAndDB(HashMap<Integer, DeptInfo> deptCache, int parentID) {
                    DeptInfo info;
                    info = deptCache.get(parentID);
                    if (info == null) {
                        info = ContactModule.getInstance().getDepartment(parentID);
                        if (info != null) {
                            deptCache.put(info.departmentID, info);
                        }
                    }
                    return info;
                }

                @Override
                public List<PersonInfoForPlugin> getContactorDetail(int[] personIDs) throws RemoteException {
                    List<PersonInfoForPlugin> result = new ArrayList<>();
                    HashMap<Integer, DeptInfo> deptCache = new HashMap<>();
                    for (int personID : personIDs) {
                        PersonInfo personInfo = ContactModule.getInstance().getPerson(personID);
                        if (personInfo == null) continue;
                        DeptInfo deptInfo = getDeptFromCacheAndDB(deptCache, personInfo.departmentID);
                        String deptPath = buildDeptPath(deptCache, deptInfo);

                        PersonInfoForPlugin person = new PersonInfoForPlugin();
                        person.id = personInfo.userID;
                        person.name = personInfo.userName;
                        person.depart = deptInfo == null ? "" : deptInfo.departmentName;
                        person.mobile = personInfo.phone;
                        person.email = personInfo.email;
                        person.loginName = personInfo.loginName;
                        person.deptPath = deptPath == null ? "" : deptPath;
                        result.add(person);
                    }
                    return result;
                }

                @Override
                public void chooseContactors(final String appID, final String callbackID, List<String> ids, boolean multiple, int chooseType) throws RemoteException {
                    ArrayList<ChatGroupMember> beSelectedList = new ArrayList<>();
                    if (ids != null) {
                        for (String id : ids) {
                            int idInt = Integer.parseInt(id);
                            PersonInfo person = ContactModule.getInstance().getPerson(idInt);
                            ChatGroupMember item = new ChatGroupMember();
                            item.memberID = idInt;
                            if (person == null) {
                                item.name = "";
                            } else {
                                item.name = person.userName;
                            }
                            item.type = ChatGroupMember.ChatGroupMemberType.PERSON;
                            beSelectedList.add(item);
                        }
                    }
                    ChooseUtil.getInstance().choosePerson(context, beSelectedList, multiple, chooseType);
                    ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
                        @Override
                        public void onChooseResult(List<ChatGroupMember> chooseResult) {
                            ChooseUtil.getInstance().removeCallBack(this);
                            if (chooseResult == null || chooseResult.size() == 0) {
                                ArrayList<PersonInfoForPlugin> result = new ArrayList<>();
                                Was.getInstance().onChooseContactsResult(wasEngine.getAppIDAssociateWithWas(), callbackID, result);
                                return;
                            }
                            ArrayList<PersonInfoForPlugin> result = new ArrayList<>();
                            HashMap<Integer, DeptInfo> deptCache = new HashMap<>();
                            for (ChatGroupMember member : chooseResult) {
                                PersonInfo person = ContactModule.getInstance().getPerson(member.memberID);
                                if (person == null) continue;

                                int deptID = person.departmentID;
                                DeptInfo department = getDeptFromCacheAndDB(deptCache, deptID);
                                String deptPath = buildDeptPath(deptCache, department);

                                PersonInfoForPlugin personInfo = new PersonInfoForPlugin();
                                personInfo.id = person.userID;
                                personInfo.name = person.userName;
                                personInfo.depart = department == null ? "" : department.departmentName;
                                personInfo.mobile = person.phone;
                                personInfo.email = person.email;
                                personInfo.loginName = person.loginName;
                                personInfo.signature = person.signature;
                                personInfo.position = person.position;
                                personInfo.deptPath = deptPath == null ? "" : deptPath;
                                result.add(personInfo);
                            }
                            Was.getInstance().onChooseContactsResult(wasEngine.getAppIDAssociateWithWas(), callbackID, result);
                        }
                    });
                }

                @Override
                public String getSkinResPath(String skinID) throws RemoteException {
                    return SkinResManager.getInstance().getSkinResAbsolutePath(skinID);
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
                public void aidlPluginCall(String appID, String callbackID, String action, String param, ParcelableMap result) throws RemoteException {
                    PluginManager.getInstance().aidlExec(wasEngine.getActivityContext(), wasEngine.getAppIDAssociateWithWas(), callbackID, action, param, result);
                }

                @Override
                public void updateVPNConfig(VPNInfo config) throws RemoteException {
                    VPNModule.getInstance().updateVPNConfig(config);
                }

                @Override
                public VPNInfo getVPNConfig() throws RemoteException {
                    return VPNModule.getInstance().getVPNConfig();
                }

                //同步cookies
                @Override
                public ParcelableMap getOauthCookie() throws RemoteException {
                    ParcelableMap cookie = null;
                    String url = HttpUtil.getHostString(ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", ""));
                    String str = UserModule.getInstance().getOauthCookies(context);
                    if (!TextUtils.isEmpty(str)) {
                        cookie = new ParcelableMap();
                        cookie.put(url, str);
                    }
                    return cookie;
                }

                @Override
                public void syncSessionCookies(ParcelableMap parcelableMap) throws RemoteException {
                    if (parcelableMap == null) return;
                    Map<String, String> map = parcelableMap.getArgs();
                    if (map == null) return;
                    String url = HttpUtil.getHostString(ConfigManager.getInstance().getGlobalConfig("kk_config_oauth_auth_url", ""));
                    String str = map.get(url);
                    if (TextUtils.isEmpty(str)) return;
                    UserModule.getInstance().saveOauthCookies(context, str);
                    Log.error("FuckingCookie", "同步到主进程里的cookie字符串");
                }

                @Override
                public void doCollectMsg(ShareCardSessionMessage msg, String fileName) throws RemoteException {
                    CollectModule.getInstance().doCollectMsg(msg, fileName);
                }

                // 注册AIDL接口
                @Override
                public void registerCollectListener(OnCollectResultListener listener) throws RemoteException {
                    mListenerList.register(listener);
                }

                // 解除注册AIDL接口
                @Override
                public void unregisterCollectListener(OnCollectResultListener listener) throws RemoteException {
                    mListenerList.unregister(listener);
                }
            };
        } else {
            serConn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    Log.debug(TAG, "onServiceConnected()");
                    easyMIAIDL = EasyMIAIDL.Stub.asInterface(service);
                    if (bindCB != null) {
                        bindCB.notifyBindResult(true);
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    Log.debug(TAG, "onServiceDisconnected() called");
                    easyMIAIDL = null;
                }
            };
        }
    }

    public void setWasEngine(WasEngine wasEngine) {
        this.wasEngine = wasEngine;
    }

    public int startDownLoad(String appId, String taskID, String url, int dirType, String filePath, boolean decrypt, String decryptKey, boolean tmpOnDisk, TransferCallBack callBack) {
        if (getCurrentNetType() != 1) {
            return -1;
        }
        String realAppId = Was.getInstance().getRealAppId(appId);
        transferCaller.setAppID(realAppId);
        String relationID = realAppId + "_" + taskID;
        transferCaller.addRelation(relationID, callBack);
        try {
            easyMIAIDL.startDownload(realAppId, taskID, url, dirType, filePath, decrypt, decryptKey, tmpOnDisk);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public void startDownloadApp(String appID, String downloadAppID, int decrypt, TransferCallBack callBack) {
        if (getCurrentNetType() != 1) {
            return;
        }
        String realAppId = Was.getInstance().getRealAppId(appID);
        transferCaller.setAppID(realAppId);
        String relationID = realAppId + "_" + downloadAppID;
        transferCaller.addRelation(relationID, callBack);
        try {
            easyMIAIDL.downloadApp(realAppId, downloadAppID, decrypt);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int startUpLoad(String appId, String taskID, String url, Map<String, String> paraMap, int dirType, boolean autoConvertTo2Byte, TransferCallBack callBack) {
        if (getCurrentNetType() != 1) {
            return -1;
        }
        String realAppId = Was.getInstance().getRealAppId(appId);
        transferCaller.setAppID(realAppId);
        String relationID = realAppId + "_" + taskID;
        transferCaller.addRelation(relationID, callBack);
        ParcelableMap paraM = new ParcelableMap(paraMap);
        try {
            easyMIAIDL.startUpload(realAppId, taskID, url, paraM, dirType, autoConvertTo2Byte);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void pauseDownLoad(String appId, String taskId) {
        try {
            String realAppId = Was.getInstance().getRealAppId(appId);
            easyMIAIDL.pauseDownload(realAppId, taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void pauseUpLoad(String appId, String taskId) {
        try {
            String realAppId = Was.getInstance().getRealAppId(appId);
            easyMIAIDL.pauseUpload(realAppId, taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopDownLoad(String appId, String taskId) {
        try {
            String realAppId = Was.getInstance().getRealAppId(appId);
            easyMIAIDL.stopDownload(realAppId, taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void stopUpLoad(String appId, String taskId) {
        try {
            String realAppId = Was.getInstance().getRealAppId(appId);
            easyMIAIDL.stopUpload(realAppId, taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void init(Context ctx, AIDLBindCallback cb) {
        Log.error(TAG, "AidlInitor()");
        context = ctx;
        bindCB = cb;
        if (!EasyMIApplication.atMainProcess) {
            Intent intent = new Intent(ctx, EngineService.class);
            ctx.bindService(intent, serConn, Context.BIND_AUTO_CREATE);
        }

        transferCaller = new TransferCaller();
        IntentFilter filter = new IntentFilter();
        filter.addAction("onProgress");
        filter.addAction("onFinish");
        filter.addAction("onPause");
        filter.addAction("onStop");
        filter.addAction("onFailed");
        ctx.registerReceiver(transferCaller, filter, Constants.KK_BC_SECURE, null);

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EWeixin.KK.easyMI.aidlCollectResult")) {
                    final int N = mListenerList.beginBroadcast();
                    Log.debug(TAG, "通知收藏回调");
                    boolean isSuccess = intent.getBooleanExtra("EWeixin.KK.eweixin.aidlCollectResult", false);
                    for (int i = 0; i < N; i++) {
                        //使用getBroadcastItem(i)获取每个注册的AIDL对象
                        OnCollectResultListener listener = mListenerList.getBroadcastItem(i);
                        try {
                            listener.OnCollectResult(isSuccess);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    mListenerList.finishBroadcast();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("EWeixin.KK.easyMI.aidlCollectResult"); //只有持有相同的action的接受者才能接收此广播
        ctx.registerReceiver(receiver, intentFilter,Constants.KK_BC_SECURE,null);

    }

    public void doCollectMsg(ShareCardSessionMessage sessionMessage, String cardType) {
        try {
            easyMIAIDL.doCollectMsg(sessionMessage, cardType);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void registerCollectListener(OnCollectResultListener onCollectResultListener) {
        try {
            easyMIAIDL.registerCollectListener(onCollectResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void unregisterCollectListener(OnCollectResultListener onCollectResultListener) {
        try {
            easyMIAIDL.unregisterCollectListener(onCollectResultListener);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isInited() {
        return context != null;
    }

    public void destroy() {
        if (!isInited()) return;
        easyMIAIDL = null;
        if (!EasyMIApplication.atMainProcess) {
            context.unbindService(serConn);
        }
        context.unregisterReceiver(transferCaller);
        context.unregisterReceiver(receiver);
        context = null;
    }

    public int getCurrentNetType() {
        Log.error(TAG, "getCurrentNetType(" + this + ")");
        try {
            return easyMIAIDL.getCurrentNetType();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return 0;
    }


    public AppRuntimeInfo getAppRuntimeInfo(String appID) {
        try {
            return easyMIAIDL.getAppRuntimeInfo(appID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    public AppRuntimeInfo getAppRuntimeInfoByCode(String code) {
        try {
            return easyMIAIDL.getAppRuntimeInfoByCode(code);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    public User getUser() {
        try {
            return easyMIAIDL.getCurrentUser();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    public void notifyAppStart(String appID, String processID) {
        Log.debug(TAG, "notifyAppStart(appID> " + appID + ", processId>" + processID);
        try {
            easyMIAIDL.notifyAppStart(appID, processID, caller);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void notifyAppExit(String appID, boolean offline, boolean dispached) {
        String tag = "AidlManager";
        Log.error(tag, "notifyAppExit....");
        try {
            easyMIAIDL.notifyAppExit(appID, offline, dispached);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void notifyAppPause(String appID) {
        try {
            easyMIAIDL.notifyAppPause(appID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void notifyAppResume(String appID) {

        try {
            easyMIAIDL.notifyAppResume(appID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void notifyAppServiceStart(AppServiceCallBack asCB) {
        try {
            easyMIAIDL.notifyAppServiceStart(asCB);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void callApp(String appID, String action, Map<String, String> data, String callbackID) {
        try {
            ParcelableMap p = null;
            if (data != null) {
                p = new ParcelableMap(data);
            }
            easyMIAIDL.callApp(appID, action, p, callbackID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void transferResultData(String callBackID, Map<String, String> data) {
        try {
            ParcelableMap p = null;
            if (data != null) {
                p = new ParcelableMap(data);
            }
            easyMIAIDL.transferResultData(callBackID, p);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void startApp(String appID) {
        try {
            easyMIAIDL.startApp(appID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void killApp(String appID) {
        try {
            easyMIAIDL.killApp(appID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public void killAllApp() {
        try {
            easyMIAIDL.killAllApp();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public SendMessageResp sendMessage(String from, byte[] parcelContent, String contentTypeCode, String extra, Map<String, String> ext) {
        Log.error(TAG, "sendMessage(" + from + "," + parcelContent + "," + contentTypeCode + "," + extra + "," + ext + ")");
        try {
            ParcelableMap p = new ParcelableMap(ext);
            return easyMIAIDL.sendMessage(from, parcelContent, contentTypeCode, extra, p);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            SendMessageResp resp = new SendMessageResp();
            resp.retCode = -2;
            resp.errMsg = e.getMessage();
            return resp;
        }
    }

    public void updateAppBadge(String appID, int newBadge) {
        try {
            easyMIAIDL.updateAppBadge(appID, newBadge);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public int getAppBadge(String appID) {
        try {
            return easyMIAIDL.getAppBadge(appID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return -1;
    }

    public String[] getRunningApps() {
        try {
            return easyMIAIDL.getRunningApps();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }

        return null;
    }

    public boolean captureAppScreen(String callbackId, int quality, int width, String savePath) {
        try {
            return easyMIAIDL.captureAppScreen(callbackId, quality, width, savePath);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return false;
    }

    /**
     * 参数0, 下载任务进度
     * 参数1, 文件总长
     */
    public int[] getTaskFinishPart(String tag, String taskID) {
        int[] result = new int[2];
        result[0] = -1;
        result[1] = 0;
        try {
            result = easyMIAIDL.getTaskFinishPart(tag, taskID);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return result;
    }

    public String[] getClockTime() {
        try {
            return easyMIAIDL.getClockTime();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    public Map<String, String> getUserTokens() {
        try {
            ParcelableMap parcelableMap = easyMIAIDL.getUserToken();
            return parcelableMap.getArgs();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    /**
     * 转发聊天信息
     */
    public boolean sendMsgForward(List<ShareCardMember> members, List<ShareCardSessionMessage> contents) {
        try {
            return easyMIAIDL.sendMsgForward(members, contents);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return false;
    }

    public void chooseContactors(String subModuleName, String callbackID, List<String> scope/* userIDs */, boolean isMutipleChoose, int chooseType, ChooseCallBack chooseCallBack) {
        try {
            String key = subModuleName + "_" + callbackID;
            callbackMap.put(key, chooseCallBack);
            easyMIAIDL.chooseContactors(subModuleName, callbackID, scope, isMutipleChoose, chooseType);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public List<PersonInfoForPlugin> getContactorDetail(int[] userIDs) {
        try {
            return easyMIAIDL.getContactorDetail(userIDs);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }


    public String getSkinResPath(String skinID) {
        try {
            return easyMIAIDL.getSkinResPath(skinID);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        }
        return "";
    }

    public boolean isUrlReliable(String url) {
        try {
            return easyMIAIDL.isUrlReliable(url);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        }
        return false;
    }

    public void addReliableHttpsUrl(String url) {

        try {
            easyMIAIDL.addReliableHttpsUrl(url);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        }
    }

    public void updateVPNConfig(VPNInfo vpnInfo) {
        try {
            easyMIAIDL.updateVPNConfig(vpnInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        }
    }

    public VPNInfo getVPNConfig() {
        try {
            return easyMIAIDL.getVPNConfig();
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
            return null;
        }
    }

    /**
     * AIDL plugin call holder
     */
    private static class AIDLPluginCallHolder {
        public WasWebview webview;
        public Plugin plugin;
    }

    public void aidlPluginCall(Plugin plugin, String callbackID, WasWebview webview, String appID, String action, String param, Map<String, String> data) {
        try {
            final String CB_ID = callbackID;
            AIDLPluginCallHolder holder = new AIDLPluginCallHolder();
            holder.plugin = plugin;
            holder.webview = webview;
            String key = appID + "_" + CB_ID;
            aidlCallbackMap.put(key, holder);
            ParcelableMap d = new ParcelableMap(data);
            easyMIAIDL.aidlPluginCall(appID, CB_ID, action, param, d);
            data.putAll(d.getArgs());
        } catch (Exception e) {
            Log.error(TAG, "", e);
            plugin.sendError(callbackID, 999, e, webview);
        }
    }

    /**
     * 获取后台全局配置项
     */
    public String getGlobalConfig(String key) {
        try {
            if (easyMIAIDL == null) {
                return ConfigManager.getInstance().getGlobalConfig(key);
            }
            return easyMIAIDL.getGlobalConfig(key);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    public void notifyMainProcessConnectVPN() {
        try {
            easyMIAIDL.notifyMainProcessConnectVPN();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * 获取oauth 的 cookie
     */
    public ParcelableMap getOauthCookie() {
        ParcelableMap map = null;
        try {
            map = easyMIAIDL.getOauthCookie();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return map;
    }

    /**
     * 同步 Cookie
     *
     * @param parcelableMap cookie
     */
    public void syncSessionCookies(ParcelableMap parcelableMap) {
        try {
            easyMIAIDL.syncSessionCookies(parcelableMap);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    public String getMatchUrlToken(String url) {
        try {
            return easyMIAIDL.getMatchUrlToken(url);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return null;
    }

    public boolean isSSOTokenReady() {
        try {
            return easyMIAIDL.isSSOTokenReady();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return false;
    }


    public boolean getClearCookieWhenAppStart() {
        try {
            return easyMIAIDL.getClearCookieWhenAppStart();
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
        return false;
    }

    public void saveClearCookieWhenAppStart(boolean isClear) {
        try {
            easyMIAIDL.saveClearCookieWhenAppStart(isClear);
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * 获取vpn连接状态
     */
    public int getVPNConnectStatus() {
        try {
            return easyMIAIDL.getVPNConnectStatus();
        } catch (RemoteException e) {
            Log.error(TAG, "", e);
        }
        return -1;
    }

    /**
     * 调用登录vpn的接口
     */
    public void doVPNLogin(String appID, String vpnIpAddress, String vpnPort, String vpnLoginName, String vpnPassword, String activityName) {
        try {
            ParcelableMap map = new ParcelableMap();
            map.put("vpn_ipAddress", vpnIpAddress);
            map.put("vpn_port", vpnPort);
            map.put("vpn_loginName", vpnLoginName);
            map.put("vpn_password", vpnPassword);
            map.put("appActivityName", activityName);
            easyMIAIDL.doVPNLogin(appID, map);
        } catch (RemoteException e) {
            Log.error(TAG, "", e);
        }
    }

    public void tryKeepAppProcessAlive(String callbackId) {
        try {
            easyMIAIDL.tryKeepAppProcessAlive(callbackId);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        }
    }

    public void cancelAppProcessAlive(String callbackId) {
        try {
            easyMIAIDL.cancelAppProcessAlive(callbackId);
        } catch (RemoteException e) {
            e.printStackTrace();
            Log.error(TAG, "", e);
        }
    }

    public boolean isOpenScanFace(String callbackId) {
        try {
            return easyMIAIDL.isOpenScanFace(callbackId);
        } catch (RemoteException e) {
            Log.error(TAG, "", e);
        }
        return false;
    }

    public void setOpenScanFace(boolean isOpen, String callbackId) {
        try {
            easyMIAIDL.setOpenScanFace(isOpen, callbackId);
        } catch (RemoteException e) {
            Log.error(TAG, "", e);
        }
    }

    public static interface AIDLBindCallback {
        void notifyBindResult(boolean result);
    }

    public static interface ChooseCallBack {
        void callBack(List<PersonInfoForPlugin> data);
    }

    private AppProcessCallBack caller = new AppProcessCallBack.Stub() {

        @Override
        public void sendAppUri(Uri uri) throws RemoteException {
            wasEngine.sendAppUri(uri);
        }

        @Override
        public void onChooseContactsResult(String appID, String callBackID, List<PersonInfoForPlugin> selectedMembers) throws RemoteException {
            String key = wasEngine.getAppID() + "_" + callBackID;
            ChooseCallBack chooseCallBack = callbackMap.get(key);
            chooseCallBack.callBack(selectedMembers);
            callbackMap.remove(key);
        }

        @Override
        public void aidlPluginCallback(String appID, String callbackID, int retCode, String errMsg, String result) throws RemoteException {
            String key = wasEngine.getAppID() + "_" + callbackID;
            AIDLPluginCallHolder holder = aidlCallbackMap.remove(key);
            if (holder == null) {
                Log.error(TAG, "AIDL Plugin Call[" + key + "] is not existed.");
                return;
            }
            Plugin plugin = holder.plugin;
            WasWebview webview = holder.webview;
            if (retCode == 0) {
                plugin.sendResult(callbackID, result, webview, false);
            } else {
                plugin.sendError(callbackID, retCode, errMsg, webview);
            }
        }

        @Override
        public String convertProxyUri(String uri) throws RemoteException {
            return wasEngine.convertProxyUri(uri);
        }

        @Override
        public boolean fireEvent(String callBackID, ParcelableMap event) throws RemoteException {
            return wasEngine.fireEvent(callBackID, event.getArgs());
        }

        @Override
        public void forceAppSuicide() throws RemoteException {
            wasEngine.exitApp();
        }

        @Override
        public void captureAppScreen(int quality, int width, String savePath) throws RemoteException {
            try {
                wasEngine.captureAppScreen(quality, width, savePath);
            } catch (IOException e) {
                Log.error(TAG, "", e);
            }
        }

        @Override
        public void killApp() throws RemoteException {
            // 3: kill app command
            wasEngine.postCommand(3, null);
        }

        @Override
        public void pauseApp() throws RemoteException {
            wasEngine.pauseApp();
        }

        @Override
        public void sendPushMessage2App(ParcelableMap msg) throws RemoteException {
            wasEngine.sendPushMsg2App(msg.getArgs());
        }

        @Override
        public String getAppLogFilePath() {
            return wasEngine.getAppLogFilePath();
        }

    };

    public class TransferCaller extends BroadcastReceiver {
        private String appID;
        private Hashtable<String, TransferCallBack> relationMap = new Hashtable<String, TransferCallBack>();

        public void addRelation(String key, TransferCallBack cb) {
            relationMap.put(key, cb);
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getStringExtra("appID").equals(this.appID)) {
                String taskID = intent.getStringExtra("taskID");
                String relationID = this.appID + "_" + taskID;
                TransferCallBack cb = relationMap.get(relationID);
                if (taskID != null && cb != null) {
                    String action = intent.getAction();
                    if (action.equals("onProgress")) {
                        int progress = intent.getIntExtra("progress", 0);
                        cb.onProgress(taskID, progress);
                    } else if (action.equals("onFinish")) {
                        String filePath = intent.getStringExtra("path");
                        cb.onFinish(taskID, filePath);
                        relationMap.remove(relationID);
                    } else if (action.equals("onFailed")) {
                        int errorCode = intent.getIntExtra("errorCode", 0);
                        String errorMsg = intent.getStringExtra("errMsg");
                        cb.onFailed(taskID, errorCode, errorMsg);
                        relationMap.remove(relationID);
                    } else if (action.equals("onPause")) {
                        cb.onPause(taskID);
                    } else if (action.equals("onStop")) {
                        cb.onStop(taskID);
                        relationMap.remove(relationID);
                    }
                }
            }
        }
    }

}
