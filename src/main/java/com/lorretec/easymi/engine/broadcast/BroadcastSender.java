/*
 * Sends engine events (connection, device, user, contact, session, group, public service, config
 * and Kan changes) to other components as Android broadcast intents. Each public constant pair
 * gives an action name and the extra keys its payload uses. Each send method builds a fresh Intent
 * for one action, attaches that action's extras, and passes it to Context.sendBroadcast with the
 * Constants.KK_BC_SECURE permission, so only receivers holding that permission get it. A single
 * eagerly created instance holds the Context, and init must run before any send method, because
 * every send reads that field. Most send methods log the call under TAG before sending.
 */
package com.lorretec.easymi.engine.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.device.DeviceManager;

import java.io.Serializable;
import java.util.Map;

/**
 * Keeps no state besides the Context, so every caller goes through getInstance and shares one
 * sender and one Context.
 */
public class BroadcastSender {
    
    /**
     * Log tag used by most send methods. One overload of sendCommandConnectionStateChangeBC also
     * logs under a second tag.
     */
    private static final String TAG = "Engine.BroadcastSender";
    /**
     * Prepended to almost every action and to some extra keys. Receivers must match the full
     * string, so changing the prefix renames every action built from it, but not
     * ACTION_WEBVIEW_DOWNLOAD, whose text is written out in full.
     */
    public static final String ACTION_PREFIX = "EWeixin.KK.";
    
    /**
     * Carries no extras; receivers react to the action alone.
     */
    public static final String ACTION_ENGINE_READY = ACTION_PREFIX+"easyMI.engineReady";
    public static final String ACTION_CMDCONN_STATE = ACTION_PREFIX+"easyMI.cmdConnStateChange";
    /**
     * Plain key with no ACTION_PREFIX, unlike several keys further down. Receivers should use the
     * constant rather than assume a prefix.
     */
    public static final String EXTRA_CMDCONN_STATE = "easyMI.cmdConnState";
    /**
     * Set only by the two-argument sendCommandConnectionStateChangeBC. A receiver reading it from
     * the one-argument broadcast gets whatever default it passes to getIntExtra.
     */
    public static final String EXTRA_CMDCONN_USERID = "easyMI.cmdConnUserID";
    public static final String ACTION_DATACONN_STATE = ACTION_PREFIX+"easyMI.dataConnStateChange";
    /**
     * Holds the ConnState given to sendDataConnectionStateChangeBC, stored through the putExtra
     * overload that matches its type.
     */
    public static final String EXTRA_DATACONN_STATE="easyMI.dataConnState";
    
    public static final String ACTION_DEVICESTATE = ACTION_PREFIX+"easyMI.deviceStateChange";
    /**
     * Holds the DeviceAuthedFlag given to sendDeviceSatateChangeBC.
     */
    public static final String EXTRA_DEVICESTATE = "easyMI.deviceState";
    
    public static final String ACTION_DEVICE_ROOTED = ACTION_PREFIX+"easyMI.deviceRooted";
    /**
     * Boolean set by sendDeviceRootedBC. Unlike the keys above, this key begins with
     * ACTION_PREFIX, so the exact constant must be used when reading.
     */
    public static final String EXTRA_DEVICE_ROOTED_CAN_USE_FLAG = ACTION_PREFIX+"easyMI.deviceRootedcanuse";
    
    public static final String ACTION_DEVICELOCK = ACTION_PREFIX+"easyMI.deviceLock";
    public static final String ACTION_DEVICEUNLOCK = ACTION_PREFIX+"easyMI.deviceUnLock";
    public static final String ACTION_DEVICERESET = ACTION_PREFIX+"easyMI.deviceReset";
    /**
     * Holds the DeviceManager.DeviceResetReason given to sendDeviceResetBC. The key carries
     * ACTION_PREFIX.
     */
    public static final String EXTRA_DEVICERESETREASON = ACTION_PREFIX+"easyMI.deviceResetReason";
    
    public static final String ACTION_ENGINESERVICE_STOP = ACTION_PREFIX+"easyMI.engineServiceStop";
    
    public static final String ACTION_USER_LONGTIME_NOACTION = ACTION_PREFIX+"easyMI.userLongTimeNoAction";
    
    public static final String ACTION_ALLUSERDATACLEAR = ACTION_PREFIX+"easyMI.allUserDataClear";
    
    public static final String ACTION_USERSTATE = ACTION_PREFIX+"easyMI.userStateChange";
    public static final String EXTRA_USERSTATE = "easyMI.userState";
    public static final String EXTRA_USERREASON = "easyMI.userStateChangeReason";
    public static final String EXTRA_USERID = "easyMI.userID";
    
    public static final String ACTION_PCUSERSTATE = ACTION_PREFIX+"easyMI.pcUserStateChange";
    public static final String EXTRA_USERPCSTATE = "easyMI.userPCState";
    
    public static final String ACTION_PUT_ICON_AT_NOTIFICATION_BAR = ACTION_PREFIX+"easyMI.putIconAtNotificationBar";
    public static final String ACTION_REMOVE_ICON_AT_NOTIFICATION_BAR = ACTION_PREFIX+"easyMI.removeIconAtNotificationBar";
    
    public static final String ACTION_SYNC_FRIENDS_FINISH = ACTION_PREFIX+"eweixin.syncFriendsFinish";//好友同步更新成功
    public static final String ACTION_CONTACTOR_ICON_CHANGE = ACTION_PREFIX+"eweixin.contactorIconChange";//当好友头像变化通知界面
    /**
     * Holds an int contactor id, put by sendContactorIconChangeBC.
     */
    public static final String EXTRA_CONTACTOR_ID = "eweixin.contactorIconChange.contactorID";
    
    public static final String ACTION_SINGLE_FRIEND_CHANGE = ACTION_PREFIX+"eweixin.singleFriendChange";//单好友状态改变
    /**
     * Holds a String friend id, unlike the int contactor id above, so receivers read it with
     * getStringExtra.
     */
    public static final String EXTRA_FRIEND_ID = "eweixin.singleFriendChange.friendID";
    
    public static final String ACTION_NEW_CONCACTOR = ACTION_PREFIX+"eweixin.newContactor";//新同事更新
    /**
     * Holds the int count given to sendNewContactorBC.
     */
    public static final String EXTRA_NEW_CONCACTOR_COUNT = "eweixin.newContactor.count";
    
    public static final String ACTION_SESSION_CHANGE = ACTION_PREFIX+"eweixin.sessionChange";//session更新
    public static final String EXTRA_SESSION_CHANGE_SESSIONID = "eweixin.sessionChange.sessionID";//session变化时
    
    public static final String ACTION_SESSION_CONTENT_CHANGE = ACTION_PREFIX+"eweixin.sessionContentChange";//session详情内容改变时
    public static final String EXTRA_SESSION_CONTENT_CHANGE_SESSION_ID = "eweixin.sessionContentChange.sessionID";
    /**
     * Message id is an int while the session id beside it is a String, so a receiver needs
     * getStringExtra for one and getIntExtra for the other.
     */
    public static final String EXTRA_SESSION_CONTENT_CHANGE_MESSAGE_ID = "eweixin.sessionContentChange.messageID";
    
    public static final String ACTION_MESSAGE_IMAGE_COMPLETE = ACTION_PREFIX + "eweixin.messageImageComplete";
    public static final String EXTRA_MESSAGE_IMAGE_COMPLETE_SESSION_ID = "eweixin.messageImageComplete.sessionID";
    /**
     * Same types as the session-content keys: String session id and int message id.
     */
    public static final String EXTRA_MESSAGE_IMAGE_COMPLETE_MESSAGE_ID = "eweixin.messageImageComplete.messageID";
    
    public static final String ACTION_PUBLIC_SRV_DETAIL_CHANGE = ACTION_PREFIX+"eweixin.publicSrvDetailChange";
    /**
     * Public service id is stored as an int.
     */
    public static final String EXTRA_PUBLIC_SRV_DETAIL_CHANGE_SID = "eweixin.publicSrvDetailChange.sid";
    
    public static final String ACTION_PUBLIC_SRV_ICON_CHANGE = ACTION_PREFIX+"eweixin.publicSrvIconChange";
    public static final String EXTRA_PUBLIC_SRV_ICON_CHANGE_SID = "eweixin.publicSrvIconChange.sid";
    
    public static final String ACTION_CAN_PUBLIC_SRV_CHANGE = ACTION_PREFIX+"eweixin.canPublicSrvChange";
    
    public static final String ACTION_MY_PUBLIC_SRV_CHANGE = ACTION_PREFIX+"eweixin.myPublicSrvChange";
    
    public static final String ACTION_TEXT_PIC_CHANGE = ACTION_PREFIX + "eweixin.textPicChange";
    public static final String EXTRA_TEXT_PIC_CHANGE_SESSION_ID = "eweixin.textPicChange.sessionID";
    public static final String EXTRA_TEXT_PIC_CHANGE_MSG_ID = "eweixin.textPicChange.msgID";
    /**
     * Hybrid id is a String; the session id is a String and the message id is an int.
     */
    public static final String EXTRA_TEXT_PIC_CHANGE_HYBRID_ID = "eweixin.textPicChange.hybridID";
    
    public static final String ACTION_FRIEND_CYCLE_NEW_MSG = ACTION_PREFIX + "eweixin.friendCycleNewMsg";
    /**
     * Boolean flag; its companion user id key below holds a String, while the user-state keys hold
     * int ids.
     */
    public static final String EXTRA_FRIEND_CYCLE_NEW_MSG_FLAG = "eweixin.friendCycleNewMsg.flag";
    public static final String EXTRA_FRIEND_CYCLE_NEW_MSG_USERID = "eweixin.friendCycleNewMsg.userID";
    /**
     * 有新联系人的消息
     */
    public static final String ACTION_CONTACTS_NEW_MSG = ACTION_PREFIX + "eweixin.contactsNewMsg";
    /**
     * Boolean flag set by sendContactsNewMessageBC.
     */
    public static final String EXTRA_CONTACTS__NEW_MSG_FLAG = "eweixin.contactsNewMsg.flag";
    
    /**
     * 有新版本信息通知
     */
    public static final String ACTION_CLIENT_NEW_VERSION = ACTION_PREFIX + "easymi.clientNewVersion";
    
    /**
     * 群信息同步完成通知
     */
    public static final String ACTION_GROUP_SYNC_FINISH = ACTION_PREFIX + "eweixin.groupSyncFinish";
    
    /**
     * 群属性变化通知
     */
    public static final String ACTION_GROUP_PORPERTY_CHANGE = ACTION_PREFIX + "eweixin.groupPropertyChange";
    /**
     * Group ids in this and the following group keys are Strings.
     */
    public static final String EXTRA_GROUP_PORPERTY_CHANGE_GROUPID = "eweixin.groupPropertyChange.groupId";
    
    /**
     * 群成员变化通知
     */
    public static final String ACTION_GROUP_MEMEBER_CHANGE = ACTION_PREFIX + "eweixin.groupMemberChange";
    public static final String EXTRA_GROUP_MEMBER_CHANGE_GROUPID = "eweixin.groupMemberChange.groupId";
    
    /**
     * 群状态变化通知
     */
    public static final String ACTION_GROUP_STATE_CHANGE = ACTION_PREFIX + "eweixin.groupStateChange";
    public static final String EXTRA_GROUP_STATE_CHANGE_GROUPID = "eweixin.groupStateChange.groupId";
    /**
     * Int state put by sendGroupStateChangeBC alongside the String group id.
     */
    public static final String EXTRA_GROUP_STATE_CHANGE_STATE = "eweixin.groupStateChange.state";
    
    /**
     * 用户名变化通知
     */
    public static final String ACTION_USER_NAME_CHANGE = ACTION_PREFIX + "eweixin.userNameChange";
    /**
     * The key text equals the action suffix without ACTION_PREFIX. Action and extras are separate
     * parts of an Intent, so the shared text has no effect on filter matching.
     */
    public static final String EXTRA_USER_NAME = "eweixin.userNameChange";
    
    /**
     * WAS退出通知
     */
    public static final String ACTION_WAS_EXIT = ACTION_PREFIX + "easyMI.was.exited";
    
    /**
     * 客户端刷新配置通知
     */
    public static final String ACTION_REFRESH_CONFIG_FROM_SERVER_SUCC = ACTION_PREFIX + "easyMI.refreshConfigFromServerSucc";
        
    /**
     * 客户端刷新用户配置通知
     */
    public static final String ACTION_REFRESH_USER_CONFIG_FROM_SERVER_SUCC = ACTION_PREFIX + "easyMI.refreshUserConfigFromServerSucc";
    
    /**
     * 收消息强度改变
     */
    public static final String ACTION_RECEIVING_STATE_CHANGE = ACTION_PREFIX + "eweixin.receivingMsgStateChange";;
    /**
     * Boolean put by sendReceivingStateChangeBC.
     */
    public static final String EXTRA_RECEIVING_STATE = "eweixin.receivingMsgState";
    
    /**
     * 单位品牌图标改变
     */
    public static final String ACTION_CORP_ICON_CHANGE = ACTION_PREFIX + "eweixin.corpiconChange";
    
    /**
     * sso票据改变
     */
    public static final String ACTION_USER_SSO_TOKEN_UPDATE = ACTION_PREFIX + "easymi.userSSOTOkenUpdate";
    /**
     * 接收到第三方推送过来的token
     */
    public static final String ACTION_RECEIVE_PUSH_TOKEN = ACTION_PREFIX + "easymi.receivePushToken";
    /**
     * String token key that carries ACTION_PREFIX.
     */
    public static final String EXTRA_PUSH_TOKEN = ACTION_PREFIX + "easymi.thirdPartyPushToken";
    
    /**
     * 动态表单本地更新
     */
    public static final String ACTION_DYNAMIC_TABLE_UPDATE_STATE_CHANGE = ACTION_PREFIX + "eweixin.dynamictableupdate";
    /**
     * Int state key that carries ACTION_PREFIX.
     */
    public static final String EXTRA_DYNAMIC_TABLE_STATE = ACTION_PREFIX + "eweixin.dynamictableupdateState";
    
    /**
     * 收集aidl消息通道
     */
    public static final String ACTION_AIDL_COLLECT_RESULT = ACTION_PREFIX + "easyMI.aidlCollectResult";
    /**
     * Boolean result. It and the app id key below use "eweixin." after the prefix, while their
     * action uses "easyMI.", so the key text does not follow the action text.
     */
    public static final String EXTRA_AIDL_COLLECT_RESULT = ACTION_PREFIX + "eweixin.aidlCollectResult";
    public static final String EXTRA_AIDL_COLLECT_RESULT_APPID = ACTION_PREFIX + "eweixin.aidlCollectResult.appId";
    
    /**
     * 是否有新的系统通知
     */
    public static final String ACTION_NEW_SYSNOTIFY_GROUP = ACTION_PREFIX + "eweixin.sysnotify.group";
    /**
     * Holds an int, not a boolean: 1 when new and 2 otherwise, as mapped in
     * sendNewSysnotifyGroupBC.
     */
    public static final String EXTRA_SYSNOTIFY_ISNEW = ACTION_PREFIX + "eweixin.sysnotify.isnew";
    
    /**
     * 客户端通知第三方vpn登录状态回调
     */
    public static final String ACTION_VPN_LOGIN_CALLBACK = ACTION_PREFIX + "easyMI.OnVpnLoginCallback";
    
    /**
     * 绑定用户自动登录
     */
    public static final String ACTION_BING_USER_AUTOMATIC_LOGIN = ACTION_PREFIX + "easyMI.bingUserAutomaticLogin";
    
    /**
     * Cookie map, present only when the four-argument sendUserSatateChangeBC is used.
     */
    public static final String EXTRA_COOKIEINFO = "easyMI.loginCookieInfo";
	
    /**
     * 网页下载相关参数
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_UA = "UserAgent";
    public static final String EXTRA_CONTENT_DESCRIPTION = "contentDisposition";
    public static final String EXTRA_MIMETYPE = "mimeType";
    public static final String EXTRA_CONTENT_LENGTH = "contentLength";
    public static final String EXTRA_FILENAME = "filename";
    public static final String EXTRA_COOKIE = "cookie";
    
    public static final String EXTRA_APP_ID = "appID";
    /**
     * Written as a full literal rather than built from ACTION_PREFIX. Its text begins with the
     * same prefix today, but it will not follow a change to ACTION_PREFIX.
     */
    public static final String ACTION_WEBVIEW_DOWNLOAD = "EWeixin.KK.easyMI.webviewDownload";
    
    /**
     * 刷新会议列表数据
     */
    public static final String ACTION_REFRESH_MEETING_LIST_DATA = ACTION_PREFIX + "refresh_meeting_list_data";
    
    /**
     * 会议结果
     */
    public static final String ACTION_SRMETTING_RESULT = ACTION_PREFIX + "easyMI.srMettingResult";
    public static final String EXTRA_SRMETTING_RESULT = ACTION_PREFIX + "eweixin.srMettingResult";
    
    /**
     * 群组通知检测Kan状态改变
     */
    public static final String ACTION_KAN_STATE_CHANGE = ACTION_PREFIX + "eweixin.kanstatechange";
    public static final String EXTRA_KAN_STATE_CHANGE_KANID = ACTION_PREFIX + "eweixin.kanstatechange.kanid";
    
    /**
     * 群组通知检测多个Kan状态改变
     */
    public static final String ACTION_MUTIL_KAN_STATE_CHANGE = ACTION_PREFIX + "eweixin.multikanstatechange";
    
    /**
     * 群组通知检测Kan数据同步完成
     */
    public static final String ACTION_KAN_SYNC_FINISH = ACTION_PREFIX + "eweixin.kansyncfinish";
    
    /**
     * 群组通知检测Kan接收人改变
     */
    public static final String ACTION_KAN_RECEIVERS_CHANGEE = ACTION_PREFIX + "eweixin.kanreceiverchange";
    public static final String EXTRA__KAN_RECEIVERS_CHANGEE_KANID = ACTION_PREFIX + "eweixin.kanreceiverchange.kanid";
    
    
    /**
     * 联系人全量同步通知
     */
    public static final String ACTION_CONTACT_FULL_SYNC = ACTION_PREFIX + "contactFullSync";
    public static final String EXTRA_CONTACT_FULL_SYNC_STATE = ACTION_PREFIX + "contactFullSync.state";
    
    /**
     * Set by init and read by every send method. It is null until init runs, and any send before
     * then throws NullPointerException.
     */
    private Context context;
    
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking to
     * build it.
     */
    private static BroadcastSender instance = new BroadcastSender();
    /**
     * Private so that no second sender with its own Context can exist.
     */
    private BroadcastSender(){
    }
    public static BroadcastSender getInstance(){
	return instance;
    }
    
    /**
     * Each call replaces the Context used by all later broadcasts from every caller.
     */
    public void init(Context context){
	this.context = context;
    }
    
    public void sendEngineReadyBC(){
	Log.info(TAG, "sendEngineReadyBC()");
	// A new Intent per call, so extras from one broadcast never leak into another.
	Intent intent = new Intent(ACTION_ENGINE_READY);
        // The two-argument sendBroadcast delivers only to receivers granted this permission and
        // returns without waiting for them to run. All send methods in this class use the same
        // permission.
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Variant without a user id. Receivers of this action must handle the user id extra being
     * absent.
     */
    public void sendCommandConnectionStateChangeBC(CommunicatorManagerInterface.ConnState state){
	Log.info(TAG, "sendCommandConnectionStateChangeBC("+state+")");
	Intent intent = new Intent(ACTION_CMDCONN_STATE);
	intent.putExtra(EXTRA_CMDCONN_STATE, state);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendCommandConnectionStateChangeBC(CommunicatorManagerInterface.ConnState state ,int userID){
	Log.info(TAG, "sendCommandConnectionStateChangeBC("+state+")");
	// Logs a second time under a separate tag, so this event shows up under both tags.
	Log.info("connection_test", "sendCommandConnectionStateChangeBC("+state+")");
	Intent intent = new Intent(ACTION_CMDCONN_STATE);
	intent.putExtra(EXTRA_CMDCONN_STATE, state);
	// The int id is stored alongside the state under the same action as the one-argument overload.
	intent.putExtra(EXTRA_CMDCONN_USERID, userID);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendDataConnectionStateChangeBC(CommunicatorManagerInterface.ConnState state){
	Log.info(TAG, "sendDataConnectionStateChangeBC("+state+")");
	Intent intent = new Intent(ACTION_DATACONN_STATE);
	intent.putExtra(EXTRA_DATACONN_STATE, state);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendDeviceSatateChangeBC(DeviceManagerInterface.DeviceAuthedFlag flag){
	Log.info(TAG, "sendDeviceSatateChangeBC("+flag+")");
	Intent intent = new Intent(ACTION_DEVICESTATE);
	intent.putExtra(EXTRA_DEVICESTATE, flag);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendDeviceLockBC(){
	Log.info(TAG, "sendDeviceLockBC()");
	Intent intent = new Intent(ACTION_DEVICELOCK);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendDeviceUnLockBC(){
	Log.info(TAG, "sendDeviceUnLockBC()");
	Intent intent = new Intent(ACTION_DEVICEUNLOCK);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendDeviceResetBC(DeviceManager.DeviceResetReason reason){
	// reason.name() runs before the Intent is built, so a null reason throws here and nothing is
	// broadcast.
	Log.info(TAG, "sendDeviceResetBC("+reason.name()+")");
	Intent intent = new Intent(ACTION_DEVICERESET);
	intent.putExtra(EXTRA_DEVICERESETREASON, reason);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendEngineServiceStopBC(){
	Log.info(TAG, "sendEngineServiceStopBC()");
	Intent intent = new Intent(ACTION_ENGINESERVICE_STOP);
        context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendUserLongTimeNoActionBC(){
    	Log.info(TAG, "sendUserLongTimeNoActionBC()");
    	Intent intent = new Intent(ACTION_USER_LONGTIME_NOACTION);
            context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendAllUserDataClearBC(){
    	Log.info(TAG, "sendAllUserDataClearBC()");
    	Intent intent = new Intent(ACTION_ALLUSERDATACLEAR);
            context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Sends without logging. It shares its first three extras with the overload below, so
     * receivers can tell the two apart only by whether EXTRA_COOKIEINFO is present.
     */
    public void sendUserSatateChangeBC(User.UserState state , User.StateChangeReason reason , int userID){
	Intent intent = new Intent(ACTION_USERSTATE);
	intent.putExtra(EXTRA_USERSTATE, state);
	intent.putExtra(EXTRA_USERREASON, reason);
	intent.putExtra(EXTRA_USERID, userID);
	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendUserSatateChangeBC(User.UserState state , User.StateChangeReason reason , int userID , Map<String,String> cookieInfo){
	Intent intent = new Intent(ACTION_USERSTATE);
	intent.putExtra(EXTRA_USERSTATE, state);
	intent.putExtra(EXTRA_USERREASON, reason);
	intent.putExtra(EXTRA_USERID, userID);
	// Intent has no putExtra overload for Map, so the cast picks the Serializable overload. A map
	// whose class is not Serializable throws ClassCastException here before sending, and a null
	// map passes the cast and is stored as a null extra.
	intent.putExtra(EXTRA_COOKIEINFO, (Serializable)cookieInfo);
	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendUserPCSatateChangeBC(User.PCState state){
    	// state.name() is called for the log, so a null state throws before any broadcast.
    	Log.info(TAG, "sendUserPCSatateChangeBC("+state.name()+")");
	Intent intent = new Intent(ACTION_PCUSERSTATE);
	intent.putExtra(EXTRA_USERPCSTATE, state);
	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    } 
   
    /**
     * 发送广播通知上层UI应用把图标放置到状态栏
     */
    public void sendPutIconAtNotificationBarBC(){
	Log.info(TAG, "sendPutIconAtNotificationBarBC()");
	Intent intent = new Intent(ACTION_PUT_ICON_AT_NOTIFICATION_BAR);
	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 发送广播通知上层UI应用把图标从状态栏移除掉
     */
    public void sendRemoveIconAtNotificationBarBC(){
	Log.info(TAG, "sendRemoveIconAtNotificationBarBC()");
	Intent intent = new Intent(ACTION_REMOVE_ICON_AT_NOTIFICATION_BAR);
	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 设备已root时发送的通知
     */
    public void sendDeviceRootedBC(boolean canUse){
    	Log.info(TAG, "sendDeviceRootedBC()");
    	Intent intent = new Intent(ACTION_DEVICE_ROOTED);
    	// Stored as a boolean, so receivers use getBooleanExtra and choose their own default for
    	// when it is absent.
    	intent.putExtra(EXTRA_DEVICE_ROOTED_CAN_USE_FLAG, canUse);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    
    public void sendSyncFriendsFinishBC(){
    	Log.info(TAG, "sendSyncFriendsFinishBC()");
    	Intent intent = new Intent(ACTION_SYNC_FRIENDS_FINISH);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Int contactor id only; receivers must look up what changed themselves.
     */
    public void sendContactorIconChangeBC(int contactorId){
    	Log.info(TAG, "sendContactorIconChangeBC()");
    	Intent intent = new Intent(ACTION_CONTACTOR_ICON_CHANGE);
    	intent.putExtra(EXTRA_CONTACTOR_ID, contactorId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Friend id passes through as a String and may be null.
     */
    public void sendSingleFriendChangeBC(String friendId){
    	Log.info(TAG, "sendSingleFriendChangeBC()");
    	Intent intent = new Intent(ACTION_SINGLE_FRIEND_CHANGE);
    	intent.putExtra(EXTRA_FRIEND_ID, friendId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendNewContactorBC(int count){
    	Log.info(TAG, "sendSingleFriendChangeBC()");
    	Intent intent = new Intent(ACTION_NEW_CONCACTOR);
    	intent.putExtra(EXTRA_NEW_CONCACTOR_COUNT, count);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Only the session id is sent; the session's content is not part of the broadcast.
     */
    public void sendSessionChangeBC(String sessionId){
    	Log.info(TAG, "sendSessionChangeBC()");
    	Intent intent = new Intent(ACTION_SESSION_CHANGE);
    	intent.putExtra(EXTRA_SESSION_CHANGE_SESSIONID, sessionId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Both ids travel together so a receiver can refresh one message within one session.
     */
    public void sendSessionContentChangeBC(String sessionId,int messageId){
    	Log.info(TAG, "sendSessionContentChangeBC()");
    	Intent intent = new Intent(ACTION_SESSION_CONTENT_CHANGE);
    	intent.putExtra(EXTRA_SESSION_CONTENT_CHANGE_SESSION_ID, sessionId);
    	intent.putExtra(EXTRA_SESSION_CONTENT_CHANGE_MESSAGE_ID, messageId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Same two ids as sendSessionContentChangeBC, but under its own action, so listeners for
     * content changes do not receive it.
     */
    public void sendMessageImageCompleteBC(String sessionId,int messageId){
    	Log.info(TAG, "sendMessageImageCompleteBC()");
    	Intent intent = new Intent(ACTION_MESSAGE_IMAGE_COMPLETE);
    	intent.putExtra(EXTRA_MESSAGE_IMAGE_COMPLETE_SESSION_ID, sessionId);
    	intent.putExtra(EXTRA_MESSAGE_IMAGE_COMPLETE_MESSAGE_ID, messageId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendPublicSrvDetailChangeBC(int sid){
    	Log.info(TAG, "sendPublicSrvDetailChangeBC()");
    	Intent intent = new Intent(ACTION_PUBLIC_SRV_DETAIL_CHANGE);
    	intent.putExtra(EXTRA_PUBLIC_SRV_DETAIL_CHANGE_SID, sid);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendPublicSrvIconChangeBC(int sid){
    	Log.info(TAG, "sendPublicSrvIconChangeBC()");
    	Intent intent = new Intent(ACTION_PUBLIC_SRV_ICON_CHANGE);
    	intent.putExtra(EXTRA_PUBLIC_SRV_ICON_CHANGE_SID, sid);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendCanPublicSrvChangeBC(){
    	Log.info(TAG, "sendCanPublicSrvChangeBC()");
    	Intent intent = new Intent(ACTION_CAN_PUBLIC_SRV_CHANGE);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
   
    public void sendMyPublicSrvChangeBC(){
    	Log.info(TAG, "sendMyPublicSrvChangeBC()");
    	Intent intent = new Intent(ACTION_MY_PUBLIC_SRV_CHANGE);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * All three ids are logged and put as extras; no other payload is sent.
     */
    public void sendTextPicChangeBC(String sessionId , int msgId , String hybridId){
    	Log.info(TAG, "sendTextPicChangeBC sessionID >> "+sessionId+" msgID >> "+msgId+" hybridID >> "+hybridId);
    	Intent intent = new Intent(ACTION_TEXT_PIC_CHANGE);
    	intent.putExtra(EXTRA_TEXT_PIC_CHANGE_SESSION_ID, sessionId);
    	intent.putExtra(EXTRA_TEXT_PIC_CHANGE_MSG_ID, msgId);
    	intent.putExtra(EXTRA_TEXT_PIC_CHANGE_HYBRID_ID, hybridId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * The flag and the String user id are put as separate extras and are both logged.
     */
    public void sendFriendCyclyNewMessageBC(boolean flag, String userID){
    	Log.info(TAG, "sendFriendCyclyNewMessageBC flag >> "+flag+" userID >> "+userID);
    	Intent intent = new Intent(ACTION_FRIEND_CYCLE_NEW_MSG);
    	intent.putExtra(EXTRA_FRIEND_CYCLE_NEW_MSG_FLAG, flag);
    	intent.putExtra(EXTRA_FRIEND_CYCLE_NEW_MSG_USERID, userID);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendContactsNewMessageBC(boolean flag){
    	Log.info(TAG, "sendContactsNewMessageBC flag >> "+flag);
    	Intent intent = new Intent(ACTION_CONTACTS_NEW_MSG);
    	intent.putExtra(EXTRA_CONTACTS__NEW_MSG_FLAG, flag);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendClientNewVersionBC(){
    	Log.info(TAG, "sendClientNewVersionBC");
    	Intent intent = new Intent(ACTION_CLIENT_NEW_VERSION);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendGroupSyncFinishBC(){
    	Log.info(TAG, "sendGroupSyncFinishBC");
    	Intent intent = new Intent(ACTION_GROUP_SYNC_FINISH);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendGroupPropertyChangeBC(String groupId){
    	Log.info(TAG, "sendGroupPropertyChangeBC groupId >> "+groupId);
    	Intent intent = new Intent(ACTION_GROUP_PORPERTY_CHANGE);
    	intent.putExtra(EXTRA_GROUP_PORPERTY_CHANGE_GROUPID, groupId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendGroupMemberChangeBC(String groupId){
    	Log.info(TAG, "sendGroupMemberChangeBC groupId >> "+groupId);
    	Intent intent = new Intent(ACTION_GROUP_MEMEBER_CHANGE);
    	intent.putExtra(EXTRA_GROUP_MEMBER_CHANGE_GROUPID, groupId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * The group id and the int state are both put; the state is passed through unchanged.
     */
    public void sendGroupStateChangeBC(String groupId , int state){
    	Log.info(TAG, "sendGroupMemberChangeBC groupId >> "+groupId+" state >> "+state);
    	Intent intent = new Intent(ACTION_GROUP_STATE_CHANGE);
    	intent.putExtra(EXTRA_GROUP_STATE_CHANGE_GROUPID, groupId);
    	intent.putExtra(EXTRA_GROUP_STATE_CHANGE_STATE, state);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendUserNameChangeBC(String userName){
    	Log.info(TAG, "sendUserNameChangeBC userName >> "+userName);
    	Intent intent = new Intent(ACTION_USER_NAME_CHANGE);
    	intent.putExtra(EXTRA_USER_NAME, userName);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * This method and the two config-refresh senders below send their action without logging.
     */
    public void sendWASExitBC(){
    	Intent intent = new Intent(ACTION_WAS_EXIT);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendRefreshConfigFromServerSuccBC(){
    	Intent intent = new Intent(ACTION_REFRESH_CONFIG_FROM_SERVER_SUCC);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendRefreshUserConfigFromServerSuccBC(){
    	Intent intent = new Intent(ACTION_REFRESH_USER_CONFIG_FROM_SERVER_SUCC);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendReceivingStateChangeBC(boolean stateFlag){
    	Log.info(TAG, "sendReceivingStateChangeBC stateFlag >> "+stateFlag);
    	Intent intent = new Intent(ACTION_RECEIVING_STATE_CHANGE);
    	intent.putExtra(EXTRA_RECEIVING_STATE, stateFlag);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendCorpIconChangeBC(){
    	Log.info(TAG, "sendCorpIconChangeBC");
    	Intent intent = new Intent(ACTION_CORP_ICON_CHANGE);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendUserSSOTokenUpdateBC(){
    	Log.info(TAG, "sendUserSSOTokenUpdateBC");
    	Intent intent = new Intent(ACTION_USER_SSO_TOKEN_UPDATE);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * The log line omits the token value, which travels only in the extra.
     */
    public void sendReceivePushTokenBC(String pushToken){
    	Log.info(TAG, "sendReceivePushTokenBC");
    	Intent intent = new Intent(ACTION_RECEIVE_PUSH_TOKEN);
    	intent.putExtra(EXTRA_PUSH_TOKEN, pushToken);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * The int state is passed through unchanged under a key that carries ACTION_PREFIX.
     */
    public void sendDynamicTableUpdateStateChangeBC(int state){
    	Log.info(TAG, "sendDynamicTableUpdateStateChangeBC state >> "+state);
    	Intent intent = new Intent(ACTION_DYNAMIC_TABLE_UPDATE_STATE_CHANGE);
    	intent.putExtra(EXTRA_DYNAMIC_TABLE_STATE, state);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * The boolean result and the String app id go under two separate keys.
     */
    public void sendAidlCollectResultBC(boolean flag,String appId){
    	Log.info(TAG, "sendAidlCollectResultBC()");
    	Intent intent = new Intent(ACTION_AIDL_COLLECT_RESULT);
    	intent.putExtra(EXTRA_AIDL_COLLECT_RESULT, flag);
    	intent.putExtra(EXTRA_AIDL_COLLECT_RESULT_APPID, appId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendNewSysnotifyGroupBC(boolean isNew){
    	Log.info(TAG, "sendNewSysnotifyGroupBC()");
    	Intent intent = new Intent(ACTION_NEW_SYSNOTIFY_GROUP);
    	// Maps the boolean to an int: true puts 1 and false puts 2. A receiver calling getIntExtra
    	// with default 0 can therefore tell a missing extra (0) from "not new" (2).
    	intent.putExtra(EXTRA_SYSNOTIFY_ISNEW, isNew?1:2);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendOnVpnLoginCallbackBC(String appId,int errCode,String errMsg){
    	Log.info(TAG, "sendOnVpnLoginCallbackBC()");
    	Intent intent = new Intent(ACTION_VPN_LOGIN_CALLBACK);
    	// Uses literal keys instead of the class constants. putExtras copies the bundle's entries
    	// into the intent's own extras, so receivers read them directly, for example
    	// getStringExtra("appID"), whose text matches EXTRA_APP_ID.
    	Bundle bundle=new Bundle();
    	bundle.putString("appID", appId);
    	bundle.putString("errMsg", errMsg);
    	// errCode is put with putInt, so it must be read with getIntExtra, while appID and errMsg
    	// are Strings.
    	bundle.putInt("errCode", errCode);
    	intent.putExtras(bundle);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * Sends no extras; receivers get no user or cookie data from this action.
     */
    public void sendBingUserAutomaticBC(){
    	Log.info(TAG, "sendBingUserAutomaticBC()");
    	Intent intent = new Intent(ACTION_BING_USER_AUTOMATIC_LOGIN);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 群组通知检测Kan状态改变
     */
    public void sendKanStateChangeBC(int kanId){
    	Log.info(TAG, "sendKanStateChangeBC()");
    	Intent intent = new Intent(ACTION_KAN_STATE_CHANGE);
    	// The Kan id is an int under a key that carries ACTION_PREFIX.
    	intent.putExtra(EXTRA_KAN_STATE_CHANGE_KANID, kanId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 群组通知检测多个Kan状态改变
     */
    public void sendMultiKanStateChangeBC(){
    	Log.info(TAG, "sendMultiKanStateChangeBC()");
    	// Sends no ids; receivers must reload whatever Kan states they show.
    	Intent intent = new Intent(ACTION_MUTIL_KAN_STATE_CHANGE);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 群组通知检测Kan数据同步完成
     */
    public void sendKanSyncFinishBC(){
    	Log.info(TAG, "sendKanSyncFinishBC()");
    	Intent intent = new Intent(ACTION_KAN_SYNC_FINISH);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 群组通知检测Kan接收人改变
     */
    public void sendKanReceiverChangeBC(int kanId){
    	Log.info(TAG, "sendKanReceiverChangeBC()");
    	Intent intent = new Intent(ACTION_KAN_RECEIVERS_CHANGEE);
    	// The Kan id is an int under its own prefixed key, separate from the state-change key.
    	intent.putExtra(EXTRA__KAN_RECEIVERS_CHANGEE_KANID, kanId);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    /**
     * 发送会议数据刷新广播
     */
    public void sendRefreshMeetingListData(){
    	Log.info(TAG, "sendRefreshMeetingListData");
    	// The action has no "easyMI." or "eweixin." segment after the prefix, unlike most actions
    	// here.
    	Intent intent = new Intent(ACTION_REFRESH_MEETING_LIST_DATA);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
    
    public void sendContactFullSyncBC(boolean processing){
    	Log.info(TAG, "sendContactFullSyncBC processing >> "+processing);
    	Intent intent = new Intent(ACTION_CONTACT_FULL_SYNC);
    	// Only the boolean is sent; the sync is otherwise described by the action alone.
    	intent.putExtra(EXTRA_CONTACT_FULL_SYNC_STATE, processing);
    	context.sendBroadcast(intent,Constants.KK_BC_SECURE);
    }
}
