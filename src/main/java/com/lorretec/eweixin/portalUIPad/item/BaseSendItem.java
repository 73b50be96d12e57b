/*
 * Base row for outgoing chat messages. On each bind, drawContentView shows the error icon or the
 * spinner according to msgStats, and makes the error icon open a confirm dialog that resends. For
 * sessions other than Service, SigService and Broadcast, it also fills the read-receipt tip and
 * posts message 100008 to the shared handler while receipts are outstanding. The status views are
 * looked up lazily from contentView and cached in fields, so contentView must already exist when
 * drawContentView runs. sendErrorMsg resends on a worker thread and reports only through handler
 * messages. isMessageBetweenRecallAbleDuration gives subclasses the recall-window check from
 * global config.
 */
package com.lorretec.eweixin.portalUIPad.item;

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
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * 发送消息基类
 */
public abstract class BaseSendItem extends ItemWithNameAndHeadIcon
{
    /**
     * Shown when the message failed to send; tapping it offers a resend.
     */
    protected ImageView msg_error;
    /**
     * Shown while the message is unsent or while sendErrorMsg is resending it.
     */
    protected ProgressBar sendWaiting;
    /**
     * Can stay null when the content layout has no such view, and then no receipt text is drawn at
     * all.
     */
    protected TextView broadcastTip;//已读未读提示控件
    

    public BaseSendItem(Context context)
    {
        super(context);
    }

    /**
     * Calls the parent drawing before ensureViewInit because the status views are found inside the
     * content view. The status mapping is: FAILED shows the icon, NOT_SEND shows the spinner, and
     * SEND_SUCCESS and RECEIVED show neither. Any other msgStats value leaves both views as the
     * previous bind set them.
     */
    @Override
    void drawContentView(final ChatSessionMessage msg)
    {
        super.drawContentView(msg);
        ensureViewInit();

        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_FAILED)
        {// 发送失败
            msg_error.setVisibility(View.VISIBLE);
            sendWaiting.setVisibility(View.GONE);
        }
        else if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS)
        {
            msg_error.setVisibility(View.GONE);
            sendWaiting.setVisibility(View.GONE);
        }
        else if (msg.msgStats == ChatSessionMessage.MSG_STATS_NOT_SEND)
        {// 发送中
            msg_error.setVisibility(View.GONE);
            sendWaiting.setVisibility(View.VISIBLE);
        }
        else if (msg.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED)
        {
            msg_error.setVisibility(View.GONE);
            sendWaiting.setVisibility(View.GONE);
        }

        // Rebound on every draw. The resend works on the item's msg field through sendErrorMsg,
        // not on this method's parameter.
        msg_error.setOnClickListener(null);
        msg_error.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.info("MessageItem", "Error Msg onClick ");
                EWeixinBroadcastSender.getInstance().sendCloseKeyboardBC();//隐藏键盘
                // Only the sure button acts. Cancel does nothing, so the error icon stays visible.
                AlertDialogs errorDialog = new AlertDialogs(context);
                errorDialog.setTitle(context.getResources().getString(R.string.m02_kk_chat_send_fail_hint));
                errorDialog.setMessage(context.getResources()
                        .getString(R.string.m02_kk_chat_send_fail_sure_send));
                errorDialog.setOnSureListenner(new AlertDialogs.OnButtonListenner()
                {

                    @Override
                    public void onSureListener(String Message)
                    {
                        sendErrorMsg();
                    }

                    @Override
                    public void onCancleListener()
                    {

                    }
                });
                errorDialog.show(BaseSendItem.this, false, false);
            }
        });
        
        // Receipts are handled only outside Service, SigService and Broadcast sessions. Of the
        // remaining types, only P2P and Group/Discuss get text; any other type just gets
        // visibility from reportState with empty text.
        if(msg.messageSessionType !=  EMessageSessionType.Service && 
                msg.messageSessionType != EMessageSessionType.SigService && msg.messageSessionType != EMessageSessionType.Broadcast){
            // 已送达-未读
            if(broadcastTip != null){
                // The tip is visible only for SENDED or EXPIRED. SENDING and any other report
                // state hide it.
                broadcastTip.setVisibility((msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED || msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED)?View.VISIBLE:View.GONE);
                // Cleared first so a reused view never keeps an earlier message's text, for
                // example in SENDING, where no text is set below.
                broadcastTip.setText("");
                
                if (msg.messageSessionType == EMessageSessionType.P2P)
                {// 单聊
                    // P2P text is "unread" when readed_report_count is 0 and "read" for any other
                    // count.
                    if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED){
                        broadcastTip.setText(msg.readed_report_count == 0 ? context.getResources().getString(
                                R.string.m02_message_report_p2p_unread) : context.getResources()
                                .getString(R.string.m02_message_report_p2p_readed));

                        // 跳过当前线程，等待handler
                        if (msg.readed_report_count != 1)
                        {
                            // Posts 100008 carrying the server msgID whenever readed_report_count
                            // is not 1. Once the single peer's count reaches 1, nothing more is
                            // posted from here.
                            Message m = handler.obtainMessage();
                            m.what = 100008;
                            m.arg1 = msg.msgID;
                            handler.sendMessage(m);
                        }

                    }
                    else if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING){
                        if(msg.msgID != -100){//发送成功的sending状态才继续发状态通知
                            // 跳过当前线程，等待handler
                            Message m = handler.obtainMessage();
                            m.what = 100008;
                            m.arg1 = msg.msgID;
                            handler.sendMessage(m);
                        }
                        
                    }else if(msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
                        // EXPIRED shows the same read/unread text as SENDED but never posts to the
                        // handler.
                        broadcastTip.setText(msg.readed_report_count == 0 ? context.getResources().getString(
                                R.string.m02_message_report_p2p_unread) : context.getResources()
                                .getString(R.string.m02_message_report_p2p_readed));
                        
                        if(msg.readed_report_count != 1){
                            // Example: readed 0 and report 0 hide the tip; readed 0 and report 1
                            // keep it visible with the unread text.
                            if(msg.report_count == 0){
                                broadcastTip.setVisibility(View.GONE);// 消息存在期间没有成功发起送达未读通知，显示为expire时隐藏
                            }
                        }
                    }
                }
                else if (msg.messageSessionType == EMessageSessionType.Group
                        || msg.messageSessionType == EMessageSessionType.Discuss)
                {// 群聊，讨论组
                    // Group example: with report_count 5 and readed_report_count 3, unread is 2
                    // and the text is "2" followed by the unread suffix. Equal counts show the
                    // all-read text.
                    if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED || msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
                        // 显示已读
                        if (msg.readed_report_count == msg.report_count)
                        {
                            broadcastTip.setText(context.getResources().getString(
                                    R.string.m02_message_report_group_all_read));
                        }else{
                            int unread = msg.report_count - msg.readed_report_count;
                            broadcastTip.setText(unread + context.getResources().getString(
                                    R.string.m02_message_report_group_unread));
                        }
                        
                        
                        // 跳过当前线程，等待handler
                        if (msg.readed_report_count != msg.report_count)
                        {
                            // Posted for both SENDED and EXPIRED as long as the two counts differ.
                            Message m = handler.obtainMessage();
                            m.what = 100008;
                            m.arg1 = msg.msgID;
                            handler.sendMessage(m);
                        }
                        //消息存在期间没有成功发起送达未读通知且expire,隐藏该状态提示
                        if(msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED){
                            // When expired with both counts at 0, the equality branch above has
                            // already set the all-read text (0 equals 0), but the tip is hidden
                            // here.
                            if(msg.readed_report_count<=0){
                                if(msg.report_count == 0){
                                    broadcastTip.setVisibility(View.GONE);
                                }
                            }
                        }
                    }else if(msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING){
                        // In groups, SENDING posts unconditionally, with no check on msgID as the
                        // P2P branch has.
                        Message m = handler.obtainMessage();
                        m.what = 100008;
                        m.arg1 = msg.msgID;
                        handler.sendMessage(m);
                    }
                    // Only Group and Discuss tips get a click listener. It opens
                    // MessageReportActivity with the local session id and the server msgID.
                    broadcastTip.setOnClickListener(null);
                    broadcastTip.setOnClickListener(new View.OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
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

    /**
     * 确保view已经初始化
     */
    void ensureViewInit()
    {
        // Each lookup runs only while its field is null, so later binds reuse the cached views.
        if (msg_error == null)
        {
            msg_error = (ImageView) contentView.findViewById(R.id.send_error_pic);
        }
        if (sendWaiting == null)
        {
            sendWaiting = (ProgressBar) contentView.findViewById(R.id.sendWaiting);
        }
        if (broadcastTip == null) {
            broadcastTip = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.widget_block_loading);
        }
        
    }

    /** 异步方法发送失败消息 **/
    protected void sendErrorMsg()
    {
        // 检验网络是否连接正常
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT)
        {
            // With the command connection in UN_CONNECT, nothing is sent. A toast is shown, the
            // error icon is restored, and msgStats is left unchanged.
            CustemToast.showToast(context, context.getResources().getString(R.string.m02_kk_chat_non_network));
            sendWaiting.setVisibility(View.GONE);
            msg_error.setVisibility(View.VISIBLE);
        }
        else
        {// 若联网：
            // The spinner is shown at once, before the worker thread starts, so the user sees
            // progress immediately.
            sendWaiting.setVisibility(View.VISIBLE);
            msg_error.setVisibility(View.GONE);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // A return of 0 marks the message SEND_SUCCESS and posts 100004 with
                    // localMsgID. Any other value marks it SEND_FAILED and posts 100001 with no
                    // argument. The worker only writes msgStats; all view changes go through the
                    // handler.
                    int ret = ChatModule.getInstance().sendFailedChatMessage(msg);
                    if (ret == 0)
                    {
                        msg.msgStats = ChatSessionMessage.MSG_STATS_SEND_SUCCESS;
                        Message m = handler.obtainMessage();
                        m.what = 100004;
                        m.arg1 = msg.localMsgID;
                        handler.sendMessage(m);
                    }
                    else
                    {
                        // 处理发送失败
                        msg.msgStats = ChatSessionMessage.MSG_STATS_SEND_FAILED;
                        Message m = handler.obtainMessage();
                        m.what = 100001;
                        handler.sendMessage(m);
                    }
                }
            }).start();
        }
    }
    
    /**
     * 判断消息发送时间是否还在合法的撤回时间段内
     * @param msgSendTime 消息发送时间
     */
    protected boolean isMessageBetweenRecallAbleDuration(long msgSendTime){
        // The config value is in seconds and is compared with now in seconds, so msgSendTime is
        // taken as seconds. A missing or empty value allows recall, 0 never allows it, and a
        // negative value means no limit.
        String timeStr = ConfigManager.getInstance().getGlobalConfig("kk_config_message_cancel_expire");
        if(timeStr == null || timeStr.equals("")){
            return true;
        }
        try
        {
            int time = Integer.parseInt(timeStr);
            if(time == 0){
                return false;
            }else if(time < 0){
                return true;
            }
            
            long now = System.currentTimeMillis()/1000;
            // Example: with a limit of 120, a message sent 100 s ago is recallable, while one sent
            // 120 s ago or earlier is not.
            if(now - msgSendTime >= time){
                return false;
            }
        }
        catch (Exception e)
        {
            // A non-numeric config value allows recall rather than blocking it.
            return true;
        }
        return true;
    }
    
}
