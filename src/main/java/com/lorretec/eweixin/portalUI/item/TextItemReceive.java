/*
 * Shows one incoming text message with sender name and avatar by handing rendering to a reused
 * TextItemView placed inside a container from the inflated layout. It passes receive-side settings
 * to that view: null error icon and send spinner, and false for the send flag. Long presses are
 * routed to checkLongClickEvent, and getSupportMenu and getForwardMsg supply copy and forward
 * actions.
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

public class TextItemReceive extends ItemWithNameAndHeadIcon {
    TextItemView mContentView;
    LinearLayout mContentLl;
    TextView broadcastTip;
    private ImageView mTv_chat_space;

    public TextItemReceive(Context context){
        super(context);
    }

    @Override
    View getContentView() {
        View view = View.inflate(context,R.layout.item_text_receive,null);
        mContentLl = (LinearLayout) view.findViewById(R.id.scan_face_switch_btn);
        broadcastTip = (TextView) view.findViewById(R.id.widget_block_loading);
        mTv_chat_space = (ImageView) view.findViewById(R.id.show_position_des);
        return view;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        // The TextItemView is created once and kept across rebinds. removeAllViews detaches it
        // from the container before it is added again, since adding a view that still has a parent
        // throws IllegalStateException.
        if(mContentView ==null){
            mContentView = new TextItemView(context);
        }
        mContentView.setContent(msg,handler,new TextItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        },broadcastTip,mTv_chat_space,null,null,R.color.text_black,false, isFormPulgin,isFormMoreMode);
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }
    @Override
    String[] getSupportMenu() throws Exception {
        menuList.clear();
        menuList.add(context.getResources().getString(R.string.m02_msg_control_copy));
        // Copy is always offered; forward only for status 1, 3 or 4.
        if (msg.msgStats == 1 || msg.msgStats == 3 || msg.msgStats == 4) {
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
