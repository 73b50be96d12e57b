/*
 * Sends the app's broadcast events through one shared sender, so data sync, mail, session, plugin
 * and call code can tell other components that something changed. Each send method builds an
 * Intent from one of the action constants below and attaches the matching extras. Most events go
 * out as system broadcasts that only receivers holding Constants.KK_BC_SECURE get. A few go
 * through LocalBroadcastManager and stay inside this process. init must run before any send,
 * because every send method uses the context or the local manager that init stores.
 */
package com.lorretec.eweixin.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.notification.PushActionModule;

import java.util.ArrayList;
import java.util.Map;

public class BroadcastSender {
    /**
     * The kind of mail change. sendMailDataChangeBC puts the constant into the intent as a
     * Serializable extra, so receivers read it back with getSerializableExtra and cast it to
     * MailChangeType.
     */
    public static enum MailChangeType {
        NEW, DELETE, MODIFY
    }

    /**
     * Set only by init and used by the sends that must stay in this process. If init has not run
     * yet, those sends fail with a NullPointerException.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set only by init and used by every permission-guarded send, so it has the same precondition
     * as localBroadcastManager. A second init call replaces both fields.
     */
    private Context context;
    /**
     * Created eagerly when the class loads, so getInstance never returns null. The object still
     * has no context until init is called.
     */
    private static BroadcastSender instance = new BroadcastSender();
    private static final String TAG = "EWeixin.BroadcastSender";
    public static final String ACTION_FEQUENT_CONTACTOR_CHANGE = "EWeixin.KK.fequentContactorChange";
    public static final String ACTION_SESSION_DATA_BIG_CHANGE = "EWeixin.KK.sessionDataBigChange";
    public static final String ACTION_FEQUENT_CONTACTOR_SYNC_FINISH = "EWeixin.KK.fequentContactorSyncFinish";
    public static final String ACTION_CONTACTOR_SYNC_FINISH = "EWeixin.KK.contactorSyncFinish";
    public static final String ACTION_ONLY_FEQUENT_CONTACTOR_CHANGE = "EWeixin.KK.onlyfequentContactorChange";
    public static final String ACTION_USER_DEPT_SYNC_FINISH = "EWeixin.KK.userDeptSyncFinish";
    public static final String ACTION_DEPTMEMBER_SYNC_FINISH = "EWeixin.KK.deptMemberSyncFinish";
    public static final String ACTION_DEPT_HIDE_RULES_SYCN_FINISH = "EWeixin.KK.hideRulesFinish";//成员部门隐藏规则数据同步完成
    public static final String ACTION_DEPARTMENT_SYNC_FINISH = "EWeixin.KK.departmentSyncFinish";
    public static final String ACTION_CONTACTOR_NAME_SYNC_FINISH = "EWeixin.KK.contactorNameSyncFinish";
    public static final String ACTION_MAIL_DATA_CHANGE = "EWeixin.KK.mailChange";
    /**
     * Built by appending to the action string, so the key is
     * "EWeixin.KK.fequentContactorChange.isFequent". Changing the action string also changes this
     * key, and receivers must read the same key.
     */
    public static final String EXTRA_FEQUENT_CONTACTOR_CHANGE_IS_FEQUENT = ACTION_FEQUENT_CONTACTOR_CHANGE + ".isFequent";
    public static final String EXTRA_FEQUENT_CONTACTOR_CHANGE_CID = ACTION_FEQUENT_CONTACTOR_CHANGE + ".cid";
    /**
     * Appended without a dot, giving "EWeixin.KK.sessionDataBigChangeSessionID". Receivers have to
     * use this exact concatenated text.
     */
    public static final String EXTRA_SESSION_DATA_BIG_CHANGE_SESSIONID = ACTION_SESSION_DATA_BIG_CHANGE + "SessionID";
    public static final String ACTION_SESSION_NOTIFY_TOUCH = "EWeixin.KK.session_notify_touched";
    /**
     * Key for the Integer list sent by sendContactorNameSyncFinishBC. Unlike the action names, it
     * has no "EWeixin.KK." prefix.
     */
    public final static String PERSON_NAME = "personName";
    public static final String ACTION_SYNC_FEATURE_PLUGIN_END = "EWeixin.KK.syncFeaturePluginEnd";
    public static final String ACTION_FEATURE_PLUGIN_CHANGE = "EWeixin.KK.featurePluginChange";
    public static final String EXTRA_PLUGIN_CODE = "plugin_code";
    public static final String EXTRA_MAIL_CHANGE_TYPE = "mailChangeType";
    public static final String EXTRA_MAIL_UID = "mailUID";
    public static final String ACTION_EMAIL_MAINTAIN_PEROID_CHANGE = "EWeixin.KK.email_setting_change";

    public static final String ACTION_DESK_EDITMODE_CHANGE = "EWeixin.KK.desk_edit_mode_change";
    public static final String ACTION_DELETE_USER_FEQUENT_APP = "EWeixin.KK.delete_user_fequent_app";

    public static final String EXTRA_DELETE_USER_FEQUENT_APP_APPID = "EWeixin.KK.delete_user_fequent_app_appid";
    public static final String ACTION_EXTERNAL_CALLING = "EWeixin.KK.external_calling";
    public static final String EXTRA_DOWNLOAD_FILE_SUCCESS_PATH = "EWeixin.KK.download_success_path";
    public static final String ACTION_DOWNLOAD_FILE_SUCCESS = "EWeixin.KK.download_success";
    public static final String ACTION_GROUP_BIZ_IM = "EWeixin.KK.groupbizim";
    public static final String ACTION_MSG_SPECIAL_HINT = "EWeixin.KK.specialHint";
    public static final String EXTRA_MSG_SPECIAL_HINT = "EWeixin.KK.specialHint_str";
    public static final String ACTION_WATER_MARK_REFRESH = "EWeixin.KK.waterMarkRefersh";
    public static final String EXTRA_AT_UNREAD_COUNT = "EWeixin.KK.refresh_im_at_unread_count";// 消息at在屏消息有未读的人数
    public static final String ACTION_REFRESH_IM_AT_STATE = "EWeixin.KK.refresh_im_at_state";
    public static final String ACTION_AT_MESSAGE_READED="EWeixin.KK.atmsgreaded";
    public static final String ACTION_GROUPSEND_RECORD_DATA_CHANGE="EWeixin.KK.groupSendRecordDataChange";

    public static final String ACTION_OFFLINE_PUSH_CLICK_ACTION = "EWeixin.KK.offline_push_action";

    public static final String ACTION_RTC_CONVERSION_CANCEL = "EWeixin.KK.rtc_conversion_cancel";
    public static final String ACTION_BEGIN_DATA_PROCESS = "EWeixin.KK.begin_process";
    public static final String ACTION_END_DATA_PROCESS = "EWeixin.KK.end_process";

    public static final String ACTION_SEND_MULTI_PICS = "EWeixin.KK.send_multi_pics";
    public static final String EXTRA_SEND_MULTI_PICS_LIST = "EWeixin.KK.send_multi_pics";


    public static final String ACTION_RTC_ADD_MEMBERS_SUCCESS = "EWeixin.KK.rtc_add_member_success";

    public static final String ACTION_RTC_FINISH_MEETING = "EWeixin.KK.rtc_finish_meeting";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_ACTION = "action";
    /**
     * Every action constant in this class starts with this text. The short extra keys such as
     * "params", "action", "plugin_code" and "mailUID" do not.
     */
    public static final String ACTION_PREFIX = "EWeixin.KK.";

    private BroadcastSender() {

    }

    public static BroadcastSender getInstance() {
        return instance;
    }

    /**
     * Must be called once before any send. It stores the context used for permission-guarded
     * broadcasts and gets the in-process LocalBroadcastManager tied to that context.
     */
    public void init(Context context) {
        this.context = context;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public void sendSyncFeaturePluginEndBC() {
        Log.info(TAG, "sendSyncFeaturePluginEndBC()");
        Intent intent = new Intent(ACTION_SYNC_FEATURE_PLUGIN_END);
        // Passing Constants.KK_BC_SECURE as the receiver permission means only receivers holding
        // that permission get this intent. The other context.sendBroadcast calls below work the
        // same way.
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendFeaturePluginChangeBC(String code) {
        Log.info(TAG, "sendFeaturePluginChangeBC()");
        Intent intent = new Intent(ACTION_FEATURE_PLUGIN_CHANGE);
        intent.putExtra(EXTRA_PLUGIN_CODE, code);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendOnlyFequentContactorChangeBC() {
        Log.info(TAG, "sendOnlyFequentContactorChangeBC");
        Intent intent = new Intent(ACTION_ONLY_FEQUENT_CONTACTOR_CHANGE);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendFequentContactorSyncFinishBC() {
        Log.info(TAG, "sendFequentContactorSyncFinishBC()");
        Intent intent = new Intent(ACTION_FEQUENT_CONTACTOR_SYNC_FINISH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendContactorSyncFinishBC() {
        Log.info(TAG, "sendContactorSyncFinishBC()");
        Intent intent = new Intent(ACTION_CONTACTOR_SYNC_FINISH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    /**
     * Sends the list under the PERSON_NAME key as an Integer ArrayList extra, so receivers read it
     * with getIntegerArrayListExtra.
     */
    public void sendContactorNameSyncFinishBC(ArrayList<Integer> list) {
        Log.info(TAG, "sendContactorNameSyncFinishBC()");
        Intent intent = new Intent(ACTION_CONTACTOR_NAME_SYNC_FINISH);
        intent.putIntegerArrayListExtra(PERSON_NAME, list);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendDepartmentSyncFinishBC() {
        Log.info(TAG, "sendDepartmentSyncFinishBC()");
        Intent intent = new Intent(ACTION_DEPARTMENT_SYNC_FINISH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendDeptMemberSyncFinishBC() {
        Log.info(TAG, "sendDeptMemberSyncFinishBC()");
        Intent intent = new Intent(ACTION_DEPTMEMBER_SYNC_FINISH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendUserDeptSyncFinishBC() {
        Log.info(TAG, "sendUserDeptSyncFinishBC()");
        Intent intent = new Intent(ACTION_USER_DEPT_SYNC_FINISH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    /**
     * UIDs is passed as one String extra and is not split here. The log joins it and the type with
     * no separator, so UIDs "7" with NEW logs as "sendMailDataChangeBC(7NEW)".
     */
    public void sendMailDataChangeBC(String UIDs, MailChangeType type) {
        Log.info(TAG, "sendMailDataChangeBC(" + UIDs + type + ")");
        Intent intent = new Intent(ACTION_MAIL_DATA_CHANGE);
        intent.putExtra(EXTRA_MAIL_UID, UIDs);
        intent.putExtra(EXTRA_MAIL_CHANGE_TYPE, type);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    /**
     * Forwards the caller's action string and Bundle unchanged under EXTRA_ACTION and
     * EXTRA_PARAMS. Receivers read the Bundle with getBundleExtra.
     */
    public void sendSessionNotifyTouchBC(String action, Bundle params) {
        Log.info(TAG, "sendSessionNotifyTouchBC");
        Intent intent = new Intent(ACTION_SESSION_NOTIFY_TOUCH);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_PARAMS, params);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendEmailSettingChangeBC() {
        Log.info(TAG, "sendEmailSettingChangeBC");
        Intent intent = new Intent(ACTION_EMAIL_MAINTAIN_PEROID_CHANGE);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    /**
     * Sent through LocalBroadcastManager instead of the permission-guarded path. Only receivers
     * registered with LocalBroadcastManager in this process get it, and receivers registered on
     * the context do not.
     */
    public void sendDeskEditmodeChangeBC() {
        Log.info(TAG, "sendDeskEditmodeChangeBC");
        Intent intent = new Intent(ACTION_DESK_EDITMODE_CHANGE);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Also a local-only broadcast. The app id travels under EXTRA_DELETE_USER_FEQUENT_APP_APPID.
     */
    public void sendDeleteUserFequentAppBC(String appId) {
        Log.info(TAG, "sendDeleteUserFequentAppBC");
        Intent intent = new Intent(ACTION_DELETE_USER_FEQUENT_APP);
        intent.putExtra(EXTRA_DELETE_USER_FEQUENT_APP_APPID, appId);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Carries no extras and writes no log line. The next three senders are the same apart from
     * their single extra.
     */
    public void sendExternalCallingBC() {
        Intent intent = new Intent(ACTION_EXTERNAL_CALLING);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendDownloadFileSuccessBC(String path) {
        Intent intent = new Intent(ACTION_DOWNLOAD_FILE_SUCCESS);
        intent.putExtra(EXTRA_DOWNLOAD_FILE_SUCCESS_PATH, path);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendGroupBizIm() {
        Intent intent = new Intent(ACTION_GROUP_BIZ_IM);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendIMSpecialHintBC(String message) {
        Intent intent = new Intent(ACTION_MSG_SPECIAL_HINT);
        intent.putExtra(EXTRA_MSG_SPECIAL_HINT, message);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    public void sendWaterMarkRefreshBC() {
        Intent intent = new Intent(ACTION_WATER_MARK_REFRESH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    /**
     * Logs under PushActionModule.TAG instead of this class's TAG.
     */
    public void sendOfflinePushAction(Map<String, String> dataMap) {
        Log.debug(PushActionModule.TAG, "sendOfflinePushAction");
        // A null or empty map returns early, so no broadcast is sent at all rather than one with
        // no extras.
        if (dataMap == null || dataMap.size() == 0) {
            Log.debug(PushActionModule.TAG, "dataMap is null");
            return;
        }
        Intent intent = new Intent(ACTION_OFFLINE_PUSH_CLICK_ACTION);
        // Each map key becomes an extra name with its String value. For example, {"type":"chat"}
        // arrives as getStringExtra("type") == "chat". Keys are not prefixed or checked.
        for (String key : dataMap.keySet()) {
            intent.putExtra(key, dataMap.get(key));
        }
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

    /**
     * One of the RTC call events sent only inside this process through LocalBroadcastManager,
     * together with the add-member and finish-meeting events below.
     */
    public void sendRtcConversionCancel() {
        Log.info(TAG, "sendRtcConversionCancel");
        Intent intent = new Intent(ACTION_RTC_CONVERSION_CANCEL);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Sends the count as an int extra under EXTRA_AT_UNREAD_COUNT through the local manager.
     * Receivers need getIntExtra with a default, because a missing value reads as that default.
     */
    public void sendRefreshAtState(int count) {
        Log.info(TAG, "sendRefreshAtState");
        Intent intent = new Intent(ACTION_REFRESH_IM_AT_STATE);
        intent.putExtra(EXTRA_AT_UNREAD_COUNT, count);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Unlike the at-state refresh above, this event goes out as a permission-guarded system
     * broadcast, so its receivers register on a context rather than on LocalBroadcastManager.
     */
    public void sendAtMessageReadedBC(){
        Log.info(TAG, "sendAtMessageReadedBC()");
        Intent intent = new Intent(ACTION_AT_MESSAGE_READED);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }
    public void sendRtcAddMemberSuccess() {
        Log.info(TAG, "sendRtcAddMemberSuccess");
        Intent intent = new Intent(ACTION_RTC_ADD_MEMBERS_SUCCESS);
        localBroadcastManager.sendBroadcast(intent);
    }

    public void sendRtcFinishMeeting() {
        Log.info(TAG, "sendRtcFinishMeeting");
        Intent intent = new Intent(ACTION_RTC_FINISH_MEETING);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Announces with no extras that the member and department hide-rule sync has finished, using
     * the same permission-guarded path as the other sync-finish events.
     */
    public void sendDeptHideRulesSyncFinishBC() {
        Log.info(TAG, "sendDeptHideRulesSyncFinishBC");
        Intent intent = new Intent(ACTION_DEPT_HIDE_RULES_SYCN_FINISH);
        context.sendBroadcast(intent, Constants.KK_BC_SECURE);
    }

}
