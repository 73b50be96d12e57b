package com.lorretec.eweixin.portal.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorretec.easymi.Constants;
import com.lorretec.easymi.portal.app.App.APP_PLACE;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.robot.RobotModule.RobotType;

import java.util.ArrayList;

/**
 * Sends the portal UI's "kk.*" broadcasts inside the process. Results of plugin views (pictures,
 * sharing, signature, map, biz group) also go out with Constants.KK_BC_SECURE, where
 * PluginViewExecutor listens.
 */
public class EWeixinBroadcastSender {
    private static EWeixinBroadcastSender instance = new EWeixinBroadcastSender();
    private Context context;
    private LocalBroadcastManager localBroadcastManager;

    public static EWeixinBroadcastSender getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.context);
    }

    private void send(Intent intent) {
        if (localBroadcastManager != null) {
            localBroadcastManager.sendBroadcast(intent);
        }
    }

    private void sendPluginResult(Intent intent) {
        send(intent);
        if (context != null) {
            context.sendBroadcast(intent, Constants.KK_BC_SECURE);
        }
    }

    public void sendWXShareResult(int retCode) {
        sendPluginResult(new Intent("kk.sharetowx").putExtra("retCode", retCode));
    }

    public void sentCreateBizGroup(int groupId) {
        sendPluginResult(new Intent("kk.cooperative.group").putExtra("groupId", groupId));
    }

    public void sentSignaturePicResult(String path, String rawPath) {
        sendPluginResult(new Intent("kk.signature").putExtra("path", path).putExtra("rawPath", rawPath));
    }

    public void sentMapDetailResult(String info) {
        sendPluginResult(new Intent("kk.mapdetail.navigation").putExtra("info", info));
    }

    public void sendMultiPicBC(ArrayList<String> paths) {
        sendMultiPicBC(paths, "");
    }

    public void sendMultiPicBC(ArrayList<String> paths, String requestCode) {
        sendPluginResult(new Intent("kk.send_multi_pics").putStringArrayListExtra("kk.send_multi_pics_list", paths)
                .putExtra("kk.send_multi_pics_requestcode", requestCode));
    }

    public void sendGlobelMultiPicBC(ArrayList<String> paths) {
        sendGlobalAlbumSelectBC(paths, "image/*");
    }

    public void sendGlobalAlbumSelectBC(ArrayList<String> paths, String mimeType) {
        Intent intent = new Intent("kk.send_multi_pics");
        if (paths != null) {
            intent.putStringArrayListExtra("kk.send_multi_pics_list", paths).putExtra("kk.send_album_select_mimeType", mimeType);
        }
        sendPluginResult(intent);
    }

    public void sendCancelMultiPicBC() {
        send(new Intent("kk.send_multi_pics").putExtra("kk.send_multi_pics_requestcode", ""));
    }

    public void sendChooseVideoBC(String path, String requestCode) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(path);
        send(new Intent("kk.send_multi_pics").putStringArrayListExtra("kk.send_multi_pics_list", list)
                .putExtra("kk.send_multi_pics_requestcode", requestCode).putExtra("kk.send_album_select_mimeType", "video/*"));
    }

    public void sendCollectImageDownloadOverBC(String msgId, int resId) {
        send(new Intent("kk.send_collect_image_download_over").putExtra("kk.send_collect_download_image_message_msgid", msgId)
                .putExtra("kk.send_collect_download_image_message_resid", resId));
    }

    public void sendImageDownloadOverBC(int localMsgId, int resId, String localSessionId) {
        send(new Intent("kk.send_image_download_over").putExtra("kk.send_image_message_local_msgid", localMsgId)
                .putExtra("kk.send_image_message_local_resid", resId).putExtra("kk.send_image_message_local_sessionId", localSessionId));
    }

    public void sendSessionChangeBC(String localSessionId) {
        send(new Intent("kk.session.change").putExtra("kk.session.change.localSessionID", localSessionId));
    }

    public void sendPersonHeadLongClickBC(int personId, String name) {
        send(new Intent("kk.personhead.longclick").putExtra("kk.personhead.longclick.id", personId)
                .putExtra("kk.personhead.longclick.name", name));
    }

    public void sendCloseKeyboardBC() {
        send(new Intent("kk.close.keyboard"));
    }

    public void sendEmojiPackageIconDownloadOverBC(int pkgId) {
        send(new Intent("kk.send_emoji_package_icon_download_over").putExtra("kk.send_emoji_package_id", pkgId));
    }

    public void sendEmojiPackageSendIM(int pkgId) {
        send(new Intent("kk.send_emoji_package_action_finish").putExtra("kk.send_emoji_package_id", pkgId)
                .putExtra("kk.send_emoji_package_action_type", "sendIM"));
    }

    public void sendChatGroupDataChangeBC() {
        send(new Intent("kk.session.sync.complete"));
    }

    public void sendChatGroupPersonChangeBC() {
        send(new Intent("kk.chatGroup.person.change"));
    }

    public void sendChatGroupInfoChangeBC(int groupId, String operateType) {
        send(new Intent("kk.chatGroup.info.change").putExtra("kk.chatGroup.groupID", groupId)
                .putExtra("kk.chatGroup.operateType", operateType));
    }

    public void sendChooseFileCountChange() {
        send(new Intent("kk.send_choose_file_change"));
    }

    public void sendChooseFileBC(ArrayList<String> paths) {
        send(new Intent("kk.choosefile").putStringArrayListExtra("kk.choosefile.paths", paths));
    }

    public void sendConnStateChangeBC(int state) {
        send(new Intent("kk.connstate.change").putExtra("kk.connstate.change.state", state));
    }

    public void sendRobotIconDownloadFinish(RobotType type) {
        send(new Intent("kk.send_roboticon_download_finish").putExtra("RobotType", type));
    }

    public void sendFavAppChangeBC(APP_PLACE place) {
        send(new Intent("kk.favapp.change").putExtra("app_place", place));
    }

    public void sendFrequentvAppChangeBC() {
        send(new Intent("kk.frequent_app_change"));
    }

    public void sendChooseContactorSelect() {
        send(new Intent("contactor_select"));
    }

    public void sendChooseContactorSelect(ArrayList<ChatGroupMember> stickyList, ArrayList<ChatGroupMember> selectList, String msg) {
        send(new Intent("contactor_select").putExtra("stickyList", stickyList).putExtra("selected", selectList)
                .putExtra("shareText", msg));
    }

    public void sendMessageChangeBC(String localSessionId, int localMsgId) {
        send(new Intent("kk.message.change").putExtra("kk.message.change.localSessionId", localSessionId)
                .putExtra("kk.message.change.localMsgId", localMsgId));
    }

    public void sendMessageRecallBC(String localSessionId, int localMsgId) {
        send(new Intent("kk.message.recall").putExtra("kk.message.change.localSessionId", localSessionId)
                .putExtra("kk.message.change.localMsgId", localMsgId));
    }

    public void sendMessageDeleteBC(String localSessionId, int localMsgId) {
        send(new Intent("kk.message.delete").putExtra("kk.message.change.localSessionId", localSessionId)
                .putExtra("kk.message.change.localMsgId", localMsgId));
    }

    public void sendPortalUILoadFinished() {
        sendPluginResult(new Intent("kk.portal_ui_load_finished"));
    }

    public void sendFontSizeChangeBC() {
        send(new Intent("kk.font_size_change"));
    }

    public void sendTextSizeChangeBC() {
        send(new Intent("kk.textsizechange"));
    }

    public void sendPadFullScreenStateChangeBC(boolean fullScreen) {
        send(new Intent("kk.padfullscreenchange").putExtra("kk.padfullscreenchange_flag", fullScreen));
    }
}
