/*
 * Receives server-to-device callbacks dispatched by Ice and routes each one onward. Presence,
 * device-control and message pushes go to the three callback interfaces that are set through
 * setters, and each of those is skipped while its callback is null. Other events go straight to
 * app singletons such as ChatModule, TransferManager, KanManager and RtcModule. notifyCommand
 * decodes a UTF-8 payload per command name, mostly as JSON. Group and session-data changes are
 * handed to new threads so the Ice dispatch call returns without waiting for them.
 */
package com.lorretec.easymi.engine.modal.communicator;

import Ice.Current;
import Ice.ObjectPrx;

import KK.AppMessage;
import KK.ControlDevice6Request;
import KK.DeviceLocateResponseHolder;
import KK.EControlType;
import KK.EDeviceType;
import KK.EMsgState;
import KK.EOSPlatform;
import KK.EPresence;
import KK.ResourceTransferResult;
import KK.ResourceTransferResult6;
import KK.SessionMessage;
import KK.SessionMessage6e;
import KK._DeviceCallbackDisp;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.kan.module.KanManager;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.notify.SysNotifyModule;
import com.lorretec.eweixin.portal.notify.SysNotifyModuleFactory;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portalUI.transparentWeb.TransparentWebModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Each public override is invoked by the Ice runtime on its dispatch threads, so the handlers run
 * concurrently with app code.
 */
public class ServerCallback extends _DeviceCallbackDisp{
    private static final long serialVersionUID = 1L;
    private final String TAG = "ICE";
    public static interface UserServerCallback{// 联系人相关回调
        public void userPCStateChange(int userId, int deviceID, User.PCState state);
        public void userOffline(int userID);
    }

    public static interface DeviceServerCallback{// 设备相关的回调
        public void appDataClear();

        public void deviceDataClear();

        public void userDataClear(int[] eraseBit);

        public void deviceLocate(String smsContent, ObjectPrx clientPrx);

        public void deviceLocked();

        public void deviceUnLocked();
    }



    public static interface MessageServerCallback{// 消息相关的回调
        public boolean push(SessionMessage6e message);

        public boolean notifyPush(SessionMessage6e message);
    }



    /**
     * Plain fields with no synchronization; each handler reads the field once per call and does
     * nothing if it is null.
     */
    private DeviceServerCallback deviceServerCallback;
    private UserServerCallback userServerCallback;
    private MessageServerCallback messageServerCallback;

    public void setDeviceServerCallback(DeviceServerCallback deviceServerCallback) {
        this.deviceServerCallback = deviceServerCallback;
    }

    public void setUserServerCallback(UserServerCallback userServerCallback) {
        this.userServerCallback = userServerCallback;
    }

    public void setMessageServerCallback(MessageServerCallback messageServerCallback) {
        this.messageServerCallback = messageServerCallback;
    }
    
    /**
     * Only an Offline status for a positive user id produces a callback; every other presence
     * value is ignored here.
     */
    @Override
    public void changeUserState(int userId, EPresence status,
            boolean isMobile, Current __current) {
        if(userServerCallback==null){
            return;
        }
        if(userId<=0)
            return;
        if(status==EPresence.Offline){
            //帐号下线
            userServerCallback.userOffline(userId);
        }   
    }   
        
    @Override
    public void notifyUserState(int userId, int deviceId, EDeviceType deviceType,
            EOSPlatform osType, EPresence state, Current __current) {
        if(userServerCallback==null){
            return;
        }
        // Non-PC device events are passed on only when this global config equals the string "1"; a
        // missing value counts as off.
        String configOnline= ConfigManager.getInstance().getGlobalConfig("kk_config_online_pad_phone");
        Log.error(TAG, " config_online_pad_phone:"+configOnline+
                " device："+deviceType);
        // 关闭PAD或phone通知
        if(!"1".equals(configOnline)
                &&deviceType!=EDeviceType.PC){
            return;
        }
        // Every presence other than Offline is reported as ONLINE.
        User.PCState pcState=User.PCState.ONLINE;
        if(state==EPresence.Offline){
            pcState=User.PCState.OFFLINE;
        }
        // Records the device type before notifying, so the callback sees the type that came with
        // this event.
        DeviceManager.getInstance().setEDeviceType(deviceType);
        userServerCallback.userPCStateChange(userId, deviceId, pcState);
    }   

    /**
     * 设备控制
     */
    @Override
    public void deviceControl(EControlType action, Current __current)
    {
        Log.error(TAG, "deviceControl("+action.name()+")");
    }
    /**
     * 设备控制6.0
     */
    @Override
    public void deviceControl6(ControlDevice6Request request, Current __current) {
        EControlType action=request.action;
        // The action is logged before the null check, so it appears in the log even when no device
        // callback is registered.
        Log.error(TAG, "deviceControl6("+action.name()+")");
        if(deviceServerCallback==null){
            return;
        }
        // Only these four actions are forwarded; any other EControlType is logged and dropped.
        if(action==EControlType.DeviceLock){
            //设备锁定
            deviceServerCallback.deviceLocked();
        }else if(action==EControlType.DeviceUnLock){
            //设备解除锁定
            deviceServerCallback.deviceUnLocked();
        }else if(action==EControlType.ClearDeviceData){
            //清除设备数据
            deviceServerCallback.deviceDataClear();
        }else if(action==EControlType.ClearUserData){
            //清除用户数据
            int[] bits=request.eraseBit;
            // The erase bits are passed on exactly as the server sent them.
            deviceServerCallback.userDataClear(bits);
        }

    }   

    /**
     * 位置请求
     */
    @Override
    public void deviceLocate(DeviceLocateResponseHolder response, Current __current) {
        Log.info(TAG, "ServerCallback.deviceLocate()");
    }

    /**
     * 文件传输结果通知
     */
    @Override
    public void notifyTransResult(ResourceTransferResult transResult, Current __current) {
        // Copies the five shared fields into the version-6 type so that TransferManager only has
        // to handle one result type; any other fields of ResourceTransferResult6 keep their
        // default values.
        Log.info(TAG, "ServerCallback.notifyTransResult()");
        ResourceTransferResult6 transResult6 = new ResourceTransferResult6();
        transResult6.result = transResult.result;
        transResult6.resourceID = transResult.resourceID;
        transResult6.httpUri = transResult.httpUri;
        transResult6.uri = transResult.uri;
        transResult6.totalBytes = transResult.totalBytes;
        TransferManager.getInstance().notifyTransResult(transResult6);
    }

    /**
     * 文件传输结果通知
     */
    @Override
    public void notifyTransResult6(ResourceTransferResult6 transResult, Current __current) {
        Log.info(TAG, "ServerCallback.notifyTransResult6()");
        TransferManager.getInstance().notifyTransResult(transResult);
    }

    @Override
    public void notifyUserMsg(SessionMessage userMsg, Current __current) {
        Log.info(TAG, "ServerCallback.notifyUserMsg()");
    }

    /**
     * 6e推送
     */
    @Override
    public void notifyUserMsg6e(SessionMessage6e messge, Current __current) {
        // Routing depends on login state. With no current user and no device user id, the message
        // is dropped. With no current user but a device user, it goes to notifyPush. With a
        // logged-in user it goes to push. The boolean results of both calls are ignored.
        Log.info(TAG, "ServerCallback.notifyUserMsg6e()");
        if (UserManager.getInstance().getCurrUser() == null) {
            if (DeviceManager.getInstance().getDeviceUserId() == null) {
                Log.error(TAG, "用户登出了，丢弃消息 serverSessionId : "
                        + messge.sessionID + " serverMsgId : " + messge.msgID);
                return;
            }
            if (messageServerCallback != null) {
                // 未登录
                messageServerCallback.notifyPush(messge);
            }
        } else {
            if (messageServerCallback != null) {
                // 登录
                messageServerCallback.push(messge);
            }
        }
    }


    @Override
    public void notifyReadMsg(int userId, int serverSessionID, int readMsgID, Current __current) {
        // A read index is applied only when it belongs to the current user; a userId of 0 is also
        // ignored.
        Log.info(TAG, "notifyReadMsg(" + userId + "," + serverSessionID
                + "," + readMsgID + ")");
        // 暂时只监听当前用户自己的已读
        if (userId != 0 && userId == UserManager.getInstance().getCurrUserID())
            ChatModule.getInstance().notifyChatSessionUserReadIndex(serverSessionID, readMsgID);
    }


    @Override
    public void checkState(int state, Current __current) {

    }

    @Override
    public void notifyAppMsg(int sourceUserId, AppMessage msg, Current __current) {

        // Each app message is forwarded with the flag false; this method does no filtering of its
        // own.
        MessageStack.getInstance().recievePushAppMsg(sourceUserId,msg,false);

    }

    @Override
    public void notifyEvent(String event, String data, Current __current) {
        Log.info(TAG, "notifyEvent event >> " + event + "\n data >> " + data);
        // Both report event names go to the same handler. Event names are compared
        // case-sensitively, and unknown events are only logged.
        if (event.equals("IM_MESSAGE_REPORT")) {
            ChatModule.getInstance().notifyMsgReport(data);
        } else if (event.equals("IM_MESSAGE_REPORT_NEW")) {
            ChatModule.getInstance().notifyMsgReport(data);
        } else if (event.equals("KAN_INFO_CHANGE")) {
            KanManager.getInstance().notifyKanInfoChange(data);
        } else if (event.equals("KAN_CONFIRM_STATE_CHANGE")) {
            KanManager.getInstance().notifyKanStateChange(data);
        } else if (event.equals("IM_ATMSG_READ")) {
            ChatModule.getInstance().notifyAtMessageReaded(data);
        }
    }


    @Override
    public void notifyMsgState(int serverMsgId, EMsgState reportMsg,
                               int userNum, int serverSessionId, Current __current) {

        Log.info(TAG, "notifyMsgState serverMsgId >> " + serverMsgId + " serverSessionId >> " + serverSessionId + " userNum >> " + userNum + " reportState  >> " + reportMsg);

        // The arguments are reordered here to session id, message id, state and user count.
        ChatModule.getInstance().notifyMsgState(serverSessionId, serverMsgId, reportMsg, userNum);

    }

    /**
     * Always returns null whatever the command. A null or empty command does nothing, and unknown
     * commands fall through silently.
     */
    @Override
    public byte[] notifyCommand(String command, byte[] content, Current __current) {
        Log.error(TAG, "notifyCommand： " + command + " data:" + content);
        if(!StringUtil.isEmpty(command)){
            // The "cat" field of the JSON selects which notify module is refreshed and shown.
            if (command.equals("KK.Server.SysNotify")) {
                try {
                    Map<String, Object> map = JSONParser.parse(new String(content,"UTF-8"));
                    String cat = (String) map.get("cat");
                    SysNotifyModule sysNotifyModule = SysNotifyModuleFactory.getSysNotifyModule(cat);
                    sysNotifyModule.newContent();
                    sysNotifyModule.showNotificationGroupMsg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if("KK.Server.PushURL".equals(command)){
                try {
                    String jsonStr= new String(content,"UTF-8");
                    TransparentWebModule.getInstance().initModule(jsonStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if("KK.Server.NotifyIMFileSaved".equals(command)){
                try {
                    String jsonStr= new String(content,"UTF-8");
                    IMFileManager.getInstance().getNotifyImFileSaved(jsonStr);
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }else if("KK.Server.SessionDataChange".equalsIgnoreCase(command)){
                try {
                    Map<String, Object> map = JSONParser.parse(new String(content,"UTF-8"));
                    // The cast requires the parser to produce an Integer for sessionID; any other
                    // type throws and is logged by the catch.
                    final int sessionID = (Integer) map.get("sessionID");
                    // The refresh runs on its own thread, so this Ice call returns without waiting
                    // for it; an exception inside run() is not caught by this try.
                    new Thread(){

                        @Override
                        public void run() {
                            ChatModule.getInstance().notifySessionDataChange(sessionID);
                        };

                    }.start();
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }


            }else if("KK.Server.GroupNotify".equals(command)){
                try {
                    // Only the parsing happens on the Ice thread; notifyGroupChange runs on the
                    // new thread, where its exceptions are not caught by this catch.
                    final Map<String, Object> map = JSONParser.parse(new String(content,"UTF-8"));
                    new Thread(){

                        @Override
                        public void run() {
                            notifyGroupChange(map);
                        };

                    }.start();
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }else if("RtcConversation.Server.notifyConversion".equalsIgnoreCase(command)){
                Log.debug(TAG,"RtcConversation.Server.notifyConversion");
                try {
                    String message = new String(content,"UTF-8");
                    RtcModule.getInstance().handleIncomingCall(message);
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }else if("RtcConversation.Server.notifyConversionReceived".equalsIgnoreCase(command)){
                Log.debug(TAG,"RtcConversation.Server.notifyConversionReceived");
                try {
                    String message = new String(content,"UTF-8");
                    Map<String,Object> paramsMap = JSONParser.parse(message);

                    // Only roomId is used from this payload, but actionUserId must still be
                    // present as an Integer, or the cast fails and the call is logged and skipped.
                    int roomId = (Integer) paramsMap.get("roomId");
                    int actionUserId=(Integer)paramsMap.get("actionUserId");

                    RtcModule.getInstance().conversionReceived(roomId);
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }else if("RtcConversation.Server.notifyConversionResult".equalsIgnoreCase(command)){
                Log.debug(TAG,"RtcConversation.Server.notifyConversionResult");
                try {
                    String message = new String(content,"UTF-8");
                    Map<String,Object> paramsMap = JSONParser.parse(message);

                    int roomId = (Integer) paramsMap.get("roomId");
                    int actionUserId=(Integer)paramsMap.get("actionUserId");
                    int action = (Integer)paramsMap.get("action");

                    Log.debug(TAG,"notifyConversionResult  roomId : "+roomId + " ; action : "+action);
                    // The server's action value is forwarded unchanged as the event code.
                    RtcModule.getInstance().handleEvent(roomId,action);
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }else if("RtcConversation.Server.notifyMeetingMemberChange".equalsIgnoreCase(command)){
                Log.debug(TAG,"RtcConversation.Server.notifyMeetingMemberChange");
                try {
                    String message = new String(content,"UTF-8");
                    Map<String,Object> paramsMap = JSONParser.parse(message);

                    int roomId = (Integer) paramsMap.get("roomId");
                    int actionUserId=(Integer)paramsMap.get("actionUserId");

                    Log.debug(TAG,"notifyConversionResult  roomId : "+roomId + " ; actionUserId : "+actionUserId);
                    //会议室成员数量发生变化，通知刷新
                    RtcModule.getInstance().handleEvent(roomId,7);
                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }else if("RtcConversation.Server.notifyMeetingFinish".equalsIgnoreCase(command)){
                Log.debug(TAG,"RtcConversation.Server.notifyMeetingFinish");
                try {
                    String message = new String(content,"UTF-8");
                    Map<String,Object> paramsMap = JSONParser.parse(message);

                    int roomId = (Integer) paramsMap.get("roomId");
                    int actionUserId=(Integer)paramsMap.get("actionUserId");
                    String reason=(String)paramsMap.get("reason");

                    Log.debug(TAG,"notifyMeetingFinish  roomId : "+roomId + " ; actionUserId : "+actionUserId+
                            " ; reason:"+reason );
                    // 会议由发起人结束或取消
                    if("ownerFinish".equals(reason)||"ownerCancel".equals(reason)){
                        RtcModule.getInstance().handleEvent(roomId,8);
                    }

                } catch (Exception e) {
                    Log.error(TAG, "",e);
                }
            }
        }

        return null;
    }

    /**
     * A change that another member made to a group ({"groupId","type","name","bulletin","members"},
     * type as ChatGroupModule's broadcasts name it), handed to the group and chat modules.
     */
    private static void notifyGroupChange(Map<String, Object> map) {
        // Expects groupId as an Integer and members as an Object[] of Integers, as produced by the
        // JSON parser; other shapes throw on this background thread.
        int groupId = (Integer) map.get("groupId");
        String type = (String) map.get("type");
        ChatGroupModule groups = ChatGroupModule.getInstance();
        List<ChatGroupMember> members = new ArrayList<ChatGroupMember>();
        boolean me = false;
        for (Object id : (Object[]) map.get("members")) {
            ChatGroupMember m = new ChatGroupMember();
            m.memberID = (Integer) id;
            m.type = ChatGroupMember.ChatGroupMemberType.PERSON;
            members.add(m);
            // Set to true if the current user appears anywhere in the members list.
            me |= m.memberID == UserManager.getInstance().getCurrUserID();
        }
        ChatGroup group = groups.getChatGroupInfo(groupId);
        // Falls back to GROUP when the group is not known locally, so the chat-module calls always
        // receive a type.
        ChatGroup.ChatGroupType kind = group == null ? ChatGroup.ChatGroupType.GROUP : group.getType();
        if ("GroupMemberAdd".equals(type)) {
            groups.notifyChatGroupMemberAdd(groupId, members);
            groups.notifyChatGroupMemberChange(groupId);
        } else if ("GroupMemberRemove".equals(type) && me) {
            groups.notifyUserKickoffChatGroup(groupId);
            ChatModule.getInstance().notifyUserKickOffChatGroup(groupId, kind);
        } else if ("GroupMemberRemove".equals(type)) {
            groups.notifyChatGroupMemberRemove(groupId, members);
        } else if ("QuitChatGroup".equals(type)) {
            // The first listed member is taken as the user who quit.
            groups.notifyUserQuitChatGroup(groupId, members.get(0).memberID);
        } else if ("GroupNameChange".equals(type)) {
            groups.notifyChatGroupNameChange(groupId, (String) map.get("name"));
            ChatModule.getInstance().notifyChatGroupNameChange(groupId, kind, (String) map.get("name"));
        } else if ("GroupBulletinChange".equals(type)) {
            groups.notifyChatGroupBulletinChange(groupId, (String) map.get("bulletin"));
        } else if ("GroupDelete".equals(type)) {
            groups.notifyChatGroupDelete(groupId);
            ChatModule.getInstance().notifyUserDismissChatGroup(groupId, kind);
        }
    }

}
