/*
 * Shows one outgoing text message through a reused TextItemView. It passes the base item's error
 * icon and sending spinner and sets the send flag, which makes the view apply FaceModule link
 * colouring. getSupportMenu builds copy, recall and forward entries from message status, session
 * type and the session's kickoff property. getForwardMsg re-creates the text in another session.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

public class TextItemSend extends BaseSendItem {
    TextItemView mContentView;
    LinearLayout mContentLl;
    TextView broadcastTip;
    private ImageView mTv_chat_space;

    public TextItemSend(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(context, R.layout.item_text_send,null);
        mContentLl = (LinearLayout) view.findViewById(R.id.scan_face_switch_btn);
        broadcastTip = (TextView) view.findViewById(R.id.widget_block_loading);
        mTv_chat_space = (ImageView) view.findViewById(R.id.show_position_des);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // Created lazily and reused. Detaching it from the container with removeAllViews before
        // addView avoids adding a child that still has a parent.
        if(mContentView ==null){
            mContentView = new TextItemView(context);
        }
        mContentView.setContent(msg,handler, new TextItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        },broadcastTip,mTv_chat_space,msg_error,sendWaiting,R.color.text_black,true,isFormPulgin,isFormMoreMode);
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }


    @Override
    String[] getSupportMenu() throws Exception {
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_copy));

        // Statuses 1 and 4 unlock forward. Recall additionally needs isFromYourself false, local
        // type 0, a non-broadcast message in a non-service session, a kickoff property that is
        // null or "false", and a send time inside the recall window. Any other status leaves only
        // copy.
        if (msg.msgStats == 1 || msg.msgStats == 4) {
            if(!isFromYourself){
                String kickedOff= ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId,"kickoff");
                if (msg.localMsgType == 0  && msg.messageSessionType != EMessageSessionType.Broadcast && (kickedOff == null || kickedOff.equals("false")) && session.sessionType!=EMessageSessionType.Service) {//发送的消息
                    if (isMessageBetweenRecallAbleDuration(msg.sendTime)){
                        menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));
                    }
                }
            }
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));
        }
        String[] menus = new String[menuList.size()];
        menuList.toArray(menus);
        return menus;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID) {
        //创建一条消息
        String json = ChatModule.getInstance().generateTextMsgJson((String) msg.contentObj);
        ChatSessionMessage dstMsg = ChatModule.getInstance().createMessage(sessionType, sessionID, msg.contentType,
                json, 0);
        return ChatModule.getInstance().getMessageByLocaMsgIDX(dstMsg.localSessionId,dstMsg.localMsgID);
    }

    @Override
    View getMsgContentView() {
        return mContentLl;
    }
}
