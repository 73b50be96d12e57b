/*
 * Draws the sender-side parts of an outgoing chat message row on top of ItemWithNameAndHeadIcon: a
 * send-status icon or spinner, and a read-receipt label for sessions other than Service,
 * SigService and Broadcast. It also offers resending a failed message and checks whether a message
 * is still inside the configured recall window. drawContentView calls ensureViewInit before it
 * touches the three status views, because they are looked up lazily from contentView. A resend
 * goes from the error-icon click to a confirm dialog, then to sendErrorMsg and checkGroupMute on a
 * background thread. The result is posted back to the UI thread, and a worker thread reports the
 * outcome to the inherited handler. Receipt refreshes are requested by sending
 * SYNC_MESSAGE_REPORT, with the server msgID in arg1, to that same handler.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

abstract public class BaseSendItem extends ItemWithNameAndHeadIcon {

    /**
     * These views stay null until ensureViewInit resolves them from contentView on the first draw.
     */
    protected ImageView msg_error;
    protected ProgressBar sendWaiting;

    protected TextView broadcastTip; // 消息回执入口
    /**
     * onResult runs on a background thread for group and discuss sessions, and synchronously on
     * the caller's thread otherwise, so receivers must switch to the UI thread themselves.
     */
    interface CheckGroupMuteCallBack{
        void onResult(boolean result);
    }
    public BaseSendItem(Context context) {
        super(context);
    }

    @Override
    void drawContentView(final ChatSessionMessage msg) {
        super.drawContentView(msg);
        ensureViewInit();
        // A msgStats of 0 shows only the spinner, 2 shows only the error icon, and 1 and 3 hide
        // both; sendErrorMsg sets 1 on success and 2 on failure. Any other value leaves whatever
        // visibility the reused row had before.
        if (msg.msgStats == 2) {
            msg_error.setVisibility(View.VISIBLE);
            sendWaiting.setVisibility(View.GONE);
        } else if (msg.msgStats == 1) {
            msg_error.setVisibility(View.GONE);
            sendWaiting.setVisibility(View.GONE);
        } else if (msg.msgStats == 0) {
            msg_error.setVisibility(View.GONE);
            sendWaiting.setVisibility(View.VISIBLE);
        } else if(msg.msgStats == 3){
            msg_error.setVisibility(View.GONE);
            sendWaiting.setVisibility(View.GONE);
        }

        msg_error.setOnClickListener(null);
        // Only the sure button of the confirm dialog triggers sendErrorMsg; cancel does nothing,
        // so the message keeps its failed state.
        msg_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.info("MessageItem", "Error Msg onClick ");
                // 发消息前先收起键盘
                EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();
                AlertDialogs dialogs = new AlertDialogs(context);
                dialogs.setTitle(context.getResources().getString(R.string.m02_kk_chat_send_fail_hint));
                dialogs.setMessage(context.getResources().getString(R.string.m02_kk_chat_send_fail_sure_send));
                dialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                    @Override
                    public void onSureListener(String content) {
                        sendErrorMsg();
                    }

                    @Override
                    public void onCancleListener() {

                    }
                });
                dialogs.show(BaseSendItem.this, false, false);
            }
        });

        // broadcastTip may be null when the subclass layout has no such view, in which case no
        // receipt UI is drawn.
        if (msg.messageSessionType != EMessageSessionType.Service && msg.messageSessionType != EMessageSessionType.SigService && msg.messageSessionType != EMessageSessionType.Broadcast){
            if(broadcastTip != null) {
                int kk6_main_app_color = getResources().getColor(R.color.kk6_main_app_color);
                int tx_gray_color = getResources().getColor(R.color.tx_gray_color);
                // The label is visible only for SENDED or EXPIRED. Its text and colour are reset
                // on every bind because the row may be reused for another message.
                broadcastTip.setVisibility((msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED || msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED) ? View.VISIBLE : View.GONE);
                broadcastTip.setText("");
                broadcastTip.setTextColor(kk6_main_app_color);
                // In P2P a readed_report_count of 0 shows the unread string in the main colour,
                // and any other count shows the read string in gray.
                if (msg.messageSessionType == EMessageSessionType.P2P){
                    if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){
                        broadcastTip.setText(msg.readed_report_count == 0 ? context.getResources().getString(R.string.m02_message_report_p2p_unread) : context.getResources().getString(R.string.m02_message_report_p2p_readed));
                        broadcastTip.setTextColor(msg.readed_report_count == 0 ? kk6_main_app_color : tx_gray_color);
                        // Every bind of a SENDED message queues another sync request, so the
                        // counts shown can be replaced by fresher ones.
                        Message handlerMsg = this.handler.obtainMessage();
                        handlerMsg.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                        handlerMsg.arg1 = msg.msgID;
                        this.handler.sendMessage(handlerMsg);
                    }else if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING && msg.msgID != -100){
                        Message handlerMsg = this.handler.obtainMessage();
                        handlerMsg.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                        handlerMsg.arg1 = msg.msgID;
                        this.handler.sendMessage(handlerMsg);
                    }else if (msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
                        broadcastTip.setVisibility(View.GONE);
                    }
                }else if ((msg.messageSessionType == EMessageSessionType.Group || msg.messageSessionType == EMessageSessionType.Discuss)){
                    if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){
                        // Equal counts mean everyone has read the message. Otherwise the
                        // difference is prefixed to the unread string: with report_count 5 and
                        // readed_report_count 2 the label starts with "3".
                        if (msg.readed_report_count == msg.report_count){
                            broadcastTip.setText(context.getResources().getString(R.string.m02_message_report_group_all_read));
                            broadcastTip.setTextColor(tx_gray_color);
                        }else {
                            broadcastTip.setText((msg.report_count - msg.readed_report_count) + context.getResources().getString(R.string.m02_message_report_group_unread));
                            broadcastTip.setTextColor(kk6_main_app_color);
                        }
                        Message handlerMsg = this.handler.obtainMessage();
                        handlerMsg.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                        handlerMsg.arg1 = msg.msgID;
                        this.handler.sendMessage(handlerMsg);
                    }else if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING) {
                        Message handlerMsg = this.handler.obtainMessage();
                        handlerMsg.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                        handlerMsg.arg1 = msg.msgID;
                        this.handler.sendMessage(handlerMsg);
                    }else if (msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
                        broadcastTip.setVisibility(View.GONE);
                    }
                    // The receipt detail screen can be opened only for group and discuss messages
                    // outside isFormMoreMode; the old listener is cleared first so a reused row
                    // cannot open another message's report.
                    broadcastTip.setOnClickListener(null);
                    if (!isFormMoreMode){
                        broadcastTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, MessageReportActivity.class);
                                intent.putExtra("localSessionId", msg.localSessionId);
                                intent.putExtra("serverMsgId", msg.msgID);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Each view is looked up only once. This needs contentView to be set already, which the
     * super.drawContentView call ahead of it provides.
     */
    void ensureViewInit() {
        if (msg_error == null) {
            msg_error = (ImageView) contentView.findViewById(R.id.send_error_pic);
        }
        if (sendWaiting == null) {
            sendWaiting = (ProgressBar) contentView.findViewById(R.id.sendWaiting);
        }
        if (broadcastTip == null) {
            broadcastTip = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.widget_block_loading);
        }
    }

    /**
     * 将发送错误的消息重新发送
     */
    protected void sendErrorMsg() {
        // When the command connection is down, no resend is tried: a toast appears and the error
        // icon stays.
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
            CustemToast.showToast(context, this.context.getResources().getString(R.string.m02_kk_chat_non_network));
            sendWaiting.setVisibility(View.GONE);
            msg_error.setVisibility(View.VISIBLE);
        }else {
            // The waiting dialog closes inside the posted runnable, whether or not the group is
            // muted.
            WaittingDialog.initWaittingDialog(context, "");
            checkGroupMute(new CheckGroupMuteCallBack() {
                @Override
                public void onResult(final boolean result) {
                    // Posting through msg_error moves the callback onto the UI thread, whichever
                    // thread called onResult.
                    BaseSendItem.this.msg_error.post(new Runnable() {
                        @Override
                        public void run() {

                            WaittingDialog.endWaittingDialog();
                            if (result == false) {
                                sendWaiting.setVisibility(View.VISIBLE);
                                msg_error.setVisibility(View.GONE);
                                // The resend blocks, so it runs on its own thread. msgStats is
                                // updated there and the handler gets SEND_ERROR_MSG_SUCCESS with
                                // localMsgID on a 0 result, or REFRESH_ADAPTER on any other code.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int erroeCode = ChatModule.getInstance().sendFailedChatMessage(msg);
                                        if (erroeCode == 0) {
                                            msg.msgStats = 1;
                                            Message handlerMsg = handler.obtainMessage();
                                            handlerMsg.what = HandleEventConstants.SEND_ERROR_MSG_SUCCESS;
                                            handlerMsg.arg1 = msg.localMsgID;
                                            handler.sendMessage(handlerMsg);
                                        } else {
                                            msg.msgStats = 2;
                                            Message handlerMsg = handler.obtainMessage();
                                            handlerMsg.what = HandleEventConstants.REFRESH_ADAPTER;
                                            handler.sendMessage(handlerMsg);
                                        }
                                    }
                                }).start();
                            } else {
                                // When the group is muted only a toast is shown; the spinner and
                                // error icon keep their previous state.
                                CustemToast.showToast(context, getResources().getString(R.string.m02_group_mute_hint));
                            }
                        }
                    });

                }
            });

        }
    }

    /**
     * The configured duration and msgTime are both in seconds, since the current time is divided
     * by 1000. An empty or missing config allows recall, 0 forbids it and a negative value allows
     * it forever. With 120 configured, a message 90 s old returns true and one 150 s old returns
     * false; unparsable config falls through to true.
     */
    protected boolean isMessageBetweenRecallAbleDuration(long msgTime){
        String config = ConfigManager.getInstance().getGlobalConfig("kk_config_message_cancel_expire");
        if (config == null || config.equals("")){
            return true;
        }
        try {
            int duration = Integer.parseInt(config);

            if (duration == 0){
                return false;   // 代表不可撤回
            }

            if (duration < 0){
                return true;    // 无限期撤回
            }

            long currentTime = System.currentTimeMillis()/1000;
            return (currentTime - msgTime) < duration;
        }catch (Exception e ){
            // 配置无法解析时允许撤回
        }
        return true;
    }

    /**
     * 判断当前的chatSession 是否全体禁言
     */
    public void checkGroupMute(final CheckGroupMuteCallBack callBack){

        // Sessions that are not group or discuss are never treated as muted, and the answer comes
        // back at once on the calling thread.
        if (msg.messageSessionType != EMessageSessionType.Discuss && msg.messageSessionType != EMessageSessionType.Group){
            callBack.onResult(false);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                // The session lookup runs off the UI thread. A missing session counts as not
                // muted; otherwise the mute check gets the session's typeId as a one-element
                // array.
                ChatSession chatSession = ChatModule.getInstance().getChatSession(msg.localSessionId);
                if (chatSession == null) {
                    callBack.onResult(false);
                    return;
                }
                boolean isMute = ChatGroupModule.getInstance().checkGroupMute(new int[]{chatSession.typeId});
                callBack.onResult(isMute);
            }
        }.start();
    }

}
