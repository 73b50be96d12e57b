/*
 * Wraps calls to a remote system-stat service for one category of system notifications, and posts
 * a local notification for the newest group notice. Each call method looks up the service proxy
 * and fills a request with the current device id, user id and voucher, plus the subclass's
 * category for every call except delete. It then calls the service synchronously through a
 * response holder and logs the result code in a finally block. A missing proxy yields -1 (or null)
 * and an exception yields -3. Subclasses supply getCategoryName and newContent, and no state is
 * kept between calls.
 */
package com.lorretec.eweixin.portal.notify;

import KK.ClearSysNofiyRequest;
import KK.ClearSysNofiyResponse;
import KK.ClearSysNofiyResponseHolder;
import KK.DeleteSysNofiyRequest;
import KK.DeleteSysNofiyResponse;
import KK.DeleteSysNofiyResponseHolder;
import KK.GetSysNotifyRequest;
import KK.GetSysNotifyResponse;
import KK.GetSysNotifyResponseHolder;
import KK.GetSysNotifyUnReadRequest;
import KK.GetSysNotifyUnReadResponse;
import KK.GetSysNotifyUnReadResponseHolder;
import KK.ReadSysNotifyRequest;
import KK.ReadSysNotifyResponse;
import KK.ReadSysNotifyResponseHolder;
import KK.SystemStatPrx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.notification.NotificationModule;
import com.lorretec.eweixin.portal.notify.bean.GroupNotifyInfo;
import com.lorretec.eweixin.portal.notify.bean.SysNotifyInfo;

import java.util.List;

public abstract class SysNotifyModule  {
    private static final String TAG=SysNotifyModule.class.getSimpleName();
    /**
     * Fully qualified class name compared with the current activity's class name in
     * showNotificationGroupMsg; the skip only happens when the string matches exactly, spelling
     * included.
     */
    private static final String GroupMsgMangerActivity = "com.lorretec.eweixin.portalUI.chatGroup.message.GroupMsgMangerActvity";

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    public abstract void newContent();
    /**
     * Category string carried by the fetch, unread, read and clear requests. It is
     * package-private, so an implementing subclass must live in this package.
     */
    abstract String getCategoryName();
    /**
     * Fetches the notification list for this category. It returns null when the proxy is missing,
     * the server answers with a nonzero code, or the call throws, so callers cannot tell these
     * cases apart.
     */
    protected List<SysNotifyInfo> getSysNotify(){
        // A null proxy means no service is reachable; the method logs -1 and returns before any
        // request is built.
        SystemStatPrx iceproxy = (SystemStatPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.SystemStat.ID");
        // Created before the try so the finally block always has a retCode to log, even when the
        // remote call throws before the holder is read.
        GetSysNotifyResponse result = new GetSysNotifyResponse();
        if(iceproxy == null){
            Log.error(TAG, "getSysNotify result:"+(-1));
            return null;
        }
        try{
            GetSysNotifyRequest request = new GetSysNotifyRequest();
            request.deviceID=DeviceManager.getInstance().getDeviceID();
            request.userID= UserManager.getInstance().getCurrUserID();
            request.userVoucher=UserManager.getInstance().getUserVoucher();
            request.category = getCategoryName();
            // Passes Integer.MAX_VALUE as both notifyId and size rather than a specific id or page
            // length.
            request.notifyId = Integer.MAX_VALUE;
            request.size = Integer.MAX_VALUE;
            GetSysNotifyResponseHolder holder = new GetSysNotifyResponseHolder();
            iceproxy.getSysNotify(request,holder);
            result = holder.value;
            // Only code 0 converts the returned notifyList into beans; any other code is dropped
            // and null returned.
            if(result.retCode == 0) {
                return SysNotifyInfo.SysNotifyArray2SysNotifyInfoList(result.notifyList);
            }else{
                return null;
            }
        }catch(Exception e){
            Log.error(TAG, "", e);
            result.retCode = -3;
        }finally {
            // The finally block runs after the return inside the try as well, so every outcome is
            // logged, success included, at error level.
            Log.error(TAG, "getSysNotify result:"+result.retCode);
        }
        return null;
    }
    /**
     * Returns the unread count for this category on code 0. A missing proxy, a nonzero server code
     * or an exception all give -1, so the server's own code is not passed on.
     */
    public int getSysNotifyUnRead(){
        SystemStatPrx iceproxy = (SystemStatPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.SystemStat.ID");
        GetSysNotifyUnReadResponse result = new GetSysNotifyUnReadResponse();
        if(iceproxy == null){
            Log.error(TAG, "getSysNotifyUnRead result:"+(-1));
            return -1;
        }
        try{
            GetSysNotifyUnReadRequest request = new GetSysNotifyUnReadRequest();
            request.deviceID=DeviceManager.getInstance().getDeviceID();
            request.userID= UserManager.getInstance().getCurrUserID();
            request.userVoucher=UserManager.getInstance().getUserVoucher();
            request.category = getCategoryName();
            GetSysNotifyUnReadResponseHolder holder = new GetSysNotifyUnReadResponseHolder();
            iceproxy.getSysNotifyUnRead(request,holder);
            result = holder.value;
            if(result.retCode == 0){
                return result.count;
            }else{
                return -1;
            }
        }catch(Exception e){
            Log.error(TAG,"",e);
            result.retCode = -3;

        }finally {
            Log.error(TAG,"getSysNotifyUnRead result:"+result.retCode);
        }
        return -1;
    }

    /**
     * Marks notifications of this category read, sending Integer.MAX_VALUE as notifyId. It returns
     * 0 on success, -1 for a missing proxy, -3 after an exception, or the server's code otherwise.
     */
    public int readSysNotify(){
        SystemStatPrx iceproxy = (SystemStatPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.SystemStat.ID");
        ReadSysNotifyResponse result = new ReadSysNotifyResponse();
        if(iceproxy == null){
            Log.error(TAG, "readSysNotify result:"+(-1));
            return -1;
        }
        try{
            ReadSysNotifyRequest request = new ReadSysNotifyRequest();
            request.deviceID=DeviceManager.getInstance().getDeviceID();
            request.userID= UserManager.getInstance().getCurrUserID();
            request.userVoucher=UserManager.getInstance().getUserVoucher();
            request.category = getCategoryName();
            request.notifyId = Integer.MAX_VALUE;
            ReadSysNotifyResponseHolder holder = new ReadSysNotifyResponseHolder();
            iceproxy.readSysNotify(request,holder);
            result = holder.value;
        }catch(Exception e){
            Log.error(TAG,"",e);
            result.retCode = -3;

        }finally {
            Log.error(TAG,"readSysNotify result:"+result.retCode);
        }
        // Both branches return retCode unchanged, so the caller receives the server's code as is.
        if(result.retCode == 0) {
            return result.retCode;
        }else{
            return result.retCode;
        }
    }

    /**
     * Deletes the single notification with the given id. The request carries no category, unlike
     * the other calls. The return codes follow readSysNotify: 0, -1, -3 or the server's code.
     */
    public int deleteSysNofiy(int notifyId){
        SystemStatPrx iceproxy = (SystemStatPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.SystemStat.ID");
        DeleteSysNofiyResponse result = new DeleteSysNofiyResponse();
        if(iceproxy == null){
            Log.error(TAG, "readSysNotify result:"+(-1));
            return -1;
        }
        try{
            DeleteSysNofiyRequest request = new DeleteSysNofiyRequest();
            request.deviceID=DeviceManager.getInstance().getDeviceID();
            request.userID= UserManager.getInstance().getCurrUserID();
            request.userVoucher=UserManager.getInstance().getUserVoucher();
            request.notifyId = notifyId;
            DeleteSysNofiyResponseHolder holder = new DeleteSysNofiyResponseHolder();
            iceproxy.deleteSysNofiy(request,holder);
            result = holder.value;
        }catch(Exception e){
            Log.error(TAG,"",e);
            result.retCode = -3;

        }finally {
            Log.error(TAG,"readSysNotify result:"+result.retCode);
        }
        if(result.retCode == 0) {
            return result.retCode;
        }else{
            return result.retCode;
        }
    }
    /**
     * Delegates with Integer.MAX_VALUE, the same id value readSysNotify sends.
     */
    public int clearSysNofiy(){
        return clearSysNofiy(Integer.MAX_VALUE);
    }

    /**
     * Clears notifications of this category for the given id. The return codes match
     * readSysNotify.
     */
    public int clearSysNofiy(int notifyId){
        SystemStatPrx iceproxy = (SystemStatPrx)CommunicatorManager.getInstance().getCmdIceProxy("KK.SystemStat.ID");
        ClearSysNofiyResponse result = new ClearSysNofiyResponse();
        if(iceproxy == null){
            Log.error(TAG, "readSysNotify result:"+(-1));
            return -1;
        }
        try{
            ClearSysNofiyRequest request = new ClearSysNofiyRequest();
            request.deviceID=DeviceManager.getInstance().getDeviceID();
            request.userID= UserManager.getInstance().getCurrUserID();
            request.userVoucher=UserManager.getInstance().getUserVoucher();
            request.notifyId = notifyId;
            request.category=getCategoryName();
            ClearSysNofiyResponseHolder holder = new ClearSysNofiyResponseHolder();
            iceproxy.clearSysNofiy(request,holder);
            result = holder.value;
        }catch(Exception e){
            Log.error(TAG,"",e);
            result.retCode = -3;

        }finally {
            Log.error(TAG,"readSysNotify result:"+result.retCode);
        }
        if(result.retCode == 0) {
            return result.retCode;
        }else{
            return result.retCode;
        }
    }

    /**
     * Builds and posts a system notification for the first group notice unless the group-message
     * screen is in front. The work runs on a new thread, so this returns at once.
     */
    public void showNotificationGroupMsg(){
        final Context context= ActivityManager.getInstance().getCurrActivity();
        // This check runs on the caller's thread, outside the worker's try block, so the current
        // activity must be non-null here.
        if(GroupMsgMangerActivity.equals(context.getClass().getName())){
            return;
        }
        // The lookup and posting run off the calling thread. Any exception there is logged and
        // nothing is posted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Only the first entry of this list is ever turned into a notification; later
                    // entries are ignored.
                    List<GroupNotifyInfo> groupNotifyInfo = GroupNotifyModule.getInstance().getGroupNotifyInfoList();
                    Log.error(TAG,"groupNotifyInfo  "+groupNotifyInfo.size());
                    if(groupNotifyInfo.size() > 0){
                        GroupNotifyInfo info = groupNotifyInfo.get(0);
                        if(info != null){
                            String content = "";
                            PersonInfo tempPerson = null;
                            // For request/response notices, the shown person is the joining user.
                            // Example: if current user 42 equals content_joinUserId 42, action 1
                            // gives "name + fail text" and action 2 gives "name + success text".
                            // Any other action leaves content empty, and nothing is posted.
                            if(info.getReqRsp()){
                                tempPerson = ContactModule.getInstance().getPerson(info.content_joinUserId);
                                if(UserManager.getInstance().getCurrUserID() ==info.content_joinUserId){
                                    if(info.action_action == 1){
                                        content =tempPerson.getNameN18i() + " "+context.getResources().getString(R.string.m03_add_group_manager_rsp_your_apply_fail);
                                    }else if(info.action_action == 2){
                                        content =tempPerson.getNameN18i()+ " "+context.getResources().getString(R.string.m03_add_group_manager_rsp_your_apply_suc);
                                    }
                                }else{
                                    // When someone else applied, only action 0 yields text: the
                                    // applicant's name, the apply text and the group name.
                                    if(info.action_action == 0){
                                        content = tempPerson.getNameN18i()+" "+context.getResources().getString(R.string.m03_add_group_manager_apply_person_text) +" "+info.content_groupName;
                                    }
                                }
                            }else{
                                // For other notices, the shown person is the actor. Action 1 gives
                                // the fail text, and every other action value gives the success
                                // text.
                                tempPerson = ContactModule.getInstance().getPerson(info.action_actorId);
                                if(info.action_action == 1){
                                    content = tempPerson.getNameN18i()+" "+context.getResources().getString(R.string.m03_add_group_manager_rsp_your_apply_fail);
                                }else{
                                    content = tempPerson.getNameN18i()+" "+context.getResources().getString(R.string.m03_add_group_manager_rsp_your_apply_suc);
                                }
                            }


                            // An empty content string means nothing is posted. A null person from
                            // getPerson throws when its name is read, and the catch below only
                            // logs it.
                            if(!TextUtils.isEmpty(content)){
                                Bitmap icon = ContactModule.getInstance().getPersonIcon(tempPerson.userID,tempPerson.userName);
                                // Posts under the "GROUP" tag with the person's name as title and
                                // their icon, then calls notifyMessageGetEnd after posting.
                                NotificationModule.getInstance().postNotification("GROUP", tempPerson.getNameN18i(), content, icon);
                                NotificationModule.getInstance().notifyMessageGetEnd();
                            }
                        }
                    }
                }catch (Exception e){
                    Log.error(TAG, "", e);
                }
            }
        }).start();
    }
}
