/*
 * Renders a sent chat message built from a list of MessageResPTMsg parts that mix text and
 * pictures, and adds broadcast read-report display, a context menu, copying and forwarding.
 * getContentView inflates the row and caches the container; drawContentView then refills that
 * container with a new MultiTPItemView on each call and routes its double-tap and long-press
 * callbacks back here. For broadcast messages it sets the report tip and posts SYNC_MESSAGE_REPORT
 * to the shared handler. getForwardMsg creates a copy in another session and hands each original
 * and new resource pair, matched by index, to forwardPicList, which copies the file and persists
 * the new resource through ChatDAO.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.PixUtil;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portalUI.chat.BroadcastReceiverActivity;
import com.lorretec.eweixin.portalUI.chat.DoubleViewMessageActivity;
import com.lorretec.eweixin.portalUI.chat.MessageReportActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads context, msg, session, handler, imageCacher, menuList and the status views from
 * BaseSendItem; none of them is assigned in this class.
 */
public class MultiTPItemSend extends BaseSendItem {

    LinearLayout multiMsgLine;
    ImageView file_logo;
    TextView title;
    TextView summary;
    private RelativeLayout image_parent;// 放图片布局的父容器
    private ImageView gif_image_logo;
    private ProgressBar loadWaiting;// 发送中
    LinearLayout msgcontent_linearlayout;


    int margin = 0;
    long doubleClickAnchor = 0L;

    public MultiTPItemSend(Context _context) {
        super(_context);
    }

    @Override
    View getContentView() {
        View layout = View.inflate(context, R.layout.item_multi_pt_send, null);
        // multiMsgLine is the container that drawContentView fills and getMsgContentView returns.
        multiMsgLine = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.vpn_name);
        loadWaiting = (ProgressBar) layout.findViewById(com.jrmf360.rplib.R.id.face_index); // 加载中
        image_parent = (RelativeLayout) layout.findViewById(com.jrmf360.rplib.R.id.dept_adr_text);// 图片的容器布局
        gif_image_logo = (ImageView) layout.findViewById(com.jrmf360.rplib.R.id.fileName);// 图片
        return layout;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // The cast is unchecked: the list is expected to hold MessageResPTMsg parts, and a null
        // list would throw at size() below.
        @SuppressWarnings("unchecked")
        List<MessageResPTMsg> resDTOList = (List<MessageResPTMsg>) msg.contentObjList;
        // Clearing first matters because each call adds a new MultiTPItemView; without it a second
        // draw would place a second copy beside the first.
        multiMsgLine.removeAllViews();
        // An empty part list hides the container instead of leaving an empty bubble.
        if (resDTOList.size() == 0) {
            multiMsgLine.setVisibility(View.GONE);
        } else {
            multiMsgLine.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            param.gravity = Gravity.LEFT;
            // The bottom margin is half of 8 dp after conversion, using integer division; at a
            // density of 2.0, 8 dp becomes 16 px and the margin is 8 px.
            param.setMargins(0, 0, 0, PixUtil.convertDipToPx(8f, context) / 2);

            MultiTPItemView itemView = new MultiTPItemView(context);

            // The same param object is reused for every child the item view adds.
            // R.color.text_black is passed as a resource id, not a color value, and isFormMoreMode
            // lets the item view skip attaching its touch listeners.
            itemView.setMessageResPTMsg(resDTOList, msg, new MultiTPItemClickListener() {
                @Override
                public void onTextDoubleClick(String result) {
                    performDoubleClick(result);
                }

                @Override
                public void onLongClick() {
                    checkLongClickEvent();
                }
            }, session, imageCacher, handler, param, R.color.text_black, isFormMoreMode);


            multiMsgLine.addView(itemView);


        }


        // The error, sending and tip views are hidden first, and the tip is shown again only for
        // SENDED or EXPIRED, so a SENDING report leaves it hidden.
        if (msg.messageSessionType == EMessageSessionType.Broadcast) {
            if (msg_error != null)
                msg_error.setVisibility(View.GONE);
            if (sendWaiting != null)
                sendWaiting.setVisibility(View.GONE);
            if (broadcastTip != null)
                broadcastTip.setVisibility(View.GONE);
            if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED) {
                if (broadcastTip != null) {
                    broadcastTip.setVisibility(View.VISIBLE);
                    // Example: report_count 10 and readed_report_count 7 give the text 3 followed
                    // by the unread suffix string; equal counts show the all-read string instead.
                    if (msg.readed_report_count == msg.report_count) {
                        broadcastTip.setText(context.getResources().getString(R.string.m02_message_report_group_all_read));
                    } else {
                        int unreadReportCount = msg.report_count - msg.readed_report_count;
                        broadcastTip.setText(unreadReportCount + context.getResources().getString(R.string.m02_message_report_group_unread));
                    }
                }
                // SENDED and SENDING both post code SYNC_MESSAGE_REPORT with msgID in arg1. EXPIRED posts
                // nothing.
                Message handlerMsg = handler.obtainMessage();
                handlerMsg.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                handlerMsg.arg1 = msg.msgID;
                handler.sendMessage(handlerMsg);
            } else if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDING) {
                Message handlerMsg = handler.obtainMessage();
                handlerMsg.what = HandleEventConstants.SYNC_MESSAGE_REPORT;
                handlerMsg.arg1 = msg.msgID;
                handler.sendMessage(handlerMsg);
            } else if (msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED) {
                if (broadcastTip != null) {
                    broadcastTip.setVisibility(View.VISIBLE);
                    broadcastTip.setText(context.getResources().getString(R.string.m02_str_broadcast_receiver_detail));
                }
            }

            if (broadcastTip != null) {
                // The listener reads msg.reportState when tapped, not when drawn. SENDED opens the
                // report screen, EXPIRED opens the receiver screen, and any other state hides the
                // tip.
                broadcastTip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (msg.reportState == ChatSessionMessage.REPORT_STATE.SENDED) {
                            Intent intent = new Intent(context, MessageReportActivity.class);
                            // The report screen gets the local session id and the server message
                            // id; the receiver screen gets only msgID.
                            intent.putExtra("localSessionId", msg.localSessionId);
                            intent.putExtra("serverMsgId", msg.msgID);

                            MultiTPItemSend.this.context.startActivity(intent);
                        } else if (msg.reportState == ChatSessionMessage.REPORT_STATE.EXPIRED) {
                            Intent intent = new Intent(context, BroadcastReceiverActivity.class);
                            intent.putExtra("msgID", msg.msgID);

                            MultiTPItemSend.this.context.startActivity(intent);
                        } else {
                            broadcastTip.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }


    /**
     * Receives the full text of the double-tapped TextView from the item view's callback and shows
     * it in DoubleViewMessageActivity under the key messageContent.
     */
    protected void performDoubleClick(String result) {
        Intent intent = new Intent();
        intent.setClass(context, DoubleViewMessageActivity.class);
        intent.putExtra("messageContent", result);
        context.startActivity(intent);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        // Clearing on each call keeps repeated menu builds from duplicating entries; copy is
        // offered in every state.
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_copy));


        // The cancel and forward entries are offered only when msgStats is 1 or 4.
        if (msg.msgStats == 1 || msg.msgStats == 4) {
            // The cancel entry also needs isFromYourself false, localMsgType 0, a kickoff session
            // property that is absent or the string false, a session that is not Service, and a
            // send time that isMessageBetweenRecallAbleDuration accepts.
            if (isFromYourself == false) {
                String kick_off = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId, "kickoff");
                if (msg.localMsgType == 0 && (kick_off == null || kick_off.equals("false")) && session.sessionType != EMessageSessionType.Service &&
                        isMessageBetweenRecallAbleDuration(msg.sendTime)) {
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                }
            }
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }


        // The array keeps the order in which entries were added: copy, then cancel if allowed,
        // then forward.
        String[] tem = new String[menuList.size()];
        menuList.toArray(tem);
        return tem;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType messageSessionType, int localSessionId) {
        // Line feeds are stripped from the content before a message with the same content type is
        // created in the target session.
        String removeN = msg.content.replace("\n", "");
        ChatSessionMessage new_msg = ChatModule.getInstance().createMessage(messageSessionType, localSessionId, msg.contentType, removeN, 0);
        // The new message is read back from ChatModule by its local session and message ids; this
        // copy is the one that is patched and returned.
        ChatSessionMessage newMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(new_msg.localSessionId, new_msg.localMsgID);
        ArrayList<MessageRes> locals = ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID);
        ArrayList<MessageRes> news = ChatModule.getInstance().getMessageRes(newMsg.localSessionId, newMsg.localMsgID);
        // Resources are matched by index, so news must hold at least as many entries as locals, in
        // the same order.
        for (int i = 0; i < locals.size(); i++) {
            forwardPicList(locals.get(i), news.get(i));
        }
        // 图片资源标记为已成功
        List<MessageResPTMsg> messageList = (List<MessageResPTMsg>) newMsg.contentObjList;
        if (messageList != null) {

            for (MessageResPTMsg messageS : messageList) {
                // Parts of type 1 are treated as pictures. Their resState is set only on the
                // returned object's parts and is not written through ChatDAO here.
                if (messageS.type != 1)
                    continue;

                MessageRes in_res = messageS.res;
                if (in_res != null) in_res.resState = ResState.SUCCESS;
            }
        }
        return newMsg;
    }

    @Override
    public void doCopy() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        String copyText = "";

        List<MessageResPTMsg> list_item = (List<MessageResPTMsg>) msg.contentObjList;

        // Parts are walked in order, and each type 1 part adds the picture hint string before its
        // own content. Example: a text part "hi" followed by a picture part with content "x" gives
        // "hi", then the hint, then "x".
        for (MessageResPTMsg ii : list_item) {
            if (ii.type == 1) {
                copyText += getResources().getString(R.string.m02_last_msg_hint_pic);
            }
            copyText += ii.content;
        }
        copyText = copyText.replace("\\s", "");
        // replaceAll removes every line feed, so multi-line parts are joined onto one line.
        copyText = copyText.replaceAll("\n", "");
        // "label" is the clip's description label and is not part of the copied text.
        cm.setPrimaryClip(ClipData.newPlainText("label", copyText));
    }

    /**
     * The forwarded resource takes the original server URL and is stored as SUCCESS only once the
     * local file is copied. If the copy fails, only a stack trace is printed and the stored state
     * is saved unchanged.
     */
    private void forwardPicList(MessageRes localRes, MessageRes newRes) {
        // 保留消息在服务器上的路径
        newRes.serverURL = localRes.serverURL;
        // 复制图片文件
        String savePath = localRes.savePath;
        String newSavePath = newRes.savePath;
        try {
            FileUtil.copyFile(savePath, newSavePath);
            newRes.resState = ResState.SUCCESS;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The update runs whether or not the copy succeeded, so the copied serverURL is saved in
        // both cases.
        ChatDAO.updateMessageRes(newRes);
    }

    @Override
    View getMsgContentView() {
        // Returns the part container that drawContentView fills, not the whole inflated row.
        return this.multiMsgLine;
    }
}
