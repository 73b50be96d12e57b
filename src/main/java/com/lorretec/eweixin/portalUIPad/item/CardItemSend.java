/*
 * Outgoing card-message row. It extends BaseSendItem, so the send status and read receipt are
 * drawn first, then the title, summary and link are filled from the JSON in msg.content. The link
 * click and long-press behaviour matches the received card. The menu adds recall before forward
 * for successfully sent or read messages. getForwardMsg copies the content into the target session
 * and returns the stored copy.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;

import java.util.Map;

/**
 * card类消息
 */
public class CardItemSend extends BaseSendItem
{
    TextView title,summary;
    ImageView file_logo;
    
    LinearLayout msgcontent_linearlayout;

    public CardItemSend(Context context)
    {
        super(context);
    }

    @Override
    View getContentView()
    {
        View v = View.inflate(context, R.layout.item_card_send, null);
        file_logo = (ImageView) v.findViewById(com.jrmf360.rplib.R.id.ll_peak_num_layout);
        title = (TextView)v.findViewById(R.id.tv_title);
        summary = (TextView)v.findViewById(R.id.tv_content);
        msgcontent_linearlayout =  (LinearLayout) v.findViewById(com.jrmf360.rplib.R.id.scan_face_switch_btn);
        return v;
    }

    @Override
    void drawContentView(ChatSessionMessage msg)
    {
        super.drawContentView(msg);
        // Unlike the received card, title and summary are not cleared before parsing. A parse or
        // cast error is only logged.
        try{
            
            Map<String, Object> map = JSONParser.parse(msg.content);
            String titleStr = (String) map.get("title");
            title.setText(titleStr);
                
            summary.setText((String) map.get("summary"));
           
            final String link = (String) map.get("linkUrl");
            // Listeners are cleared before the link check so a reused row never keeps an earlier
            // message's link.
            msgcontent_linearlayout.setOnClickListener(null);
            msgcontent_linearlayout.setOnLongClickListener(null);
            if(!TextUtils.isEmpty(link)){
                msgcontent_linearlayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String url =  FaceModule.fitWWW(link);
                        Was.getInstance().loadApp(AppModule.getInstance().getDefaultAppID(), url);
                    }
                });
                msgcontent_linearlayout.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                       checkLongClickEvent();
                        return true;
                    }
                });
            }
        }catch (Exception e)
        {
            Log.error("MessageItem", "parse UrlCard data failed", e);
            e.printStackTrace();
        }
    }

    @Override
    String[] getSupportMenu() throws Exception
    {
        menuList.clear();
        // Recall needs all of the following: SEND_SUCCESS or READED state, isFromYourself false,
        // local type SEND, a kickoff property that is null or "false", a session that is not
        // Service, and a send time inside the recall window. For example, kickoff "true" removes
        // recall but keeps forward.
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || msg.msgStats == ChatSessionMessage.MST_STATS_READED) {
            String kickoffStr = ChatModule.getInstance().getSessionAddtionalProperty(msg.localSessionId, "kickoff");
            if(!isFromYourself && msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_SEND && (kickoffStr == null || kickoffStr.equals("false")) && session.sessionType != EMessageSessionType.Service){//非服务号会话更多
                //撤回提示
                if(isMessageBetweenRecallAbleDuration(msg.sendTime)){
                    menuList.add(context.getResources().getString(R.string.m02_msg_control_cancel));//撤回
                }
            }
        }
        
        // Added after the recall check, so when both apply the order is recall, then forward.
        // RECEIVED is not listed here.
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || msg.msgStats == ChatSessionMessage.MST_STATS_READED)
        {
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));// 转发
        }
       
        String[] resultList = new String[menuList.size()];
        menuList.toArray(resultList);
        return resultList;
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType type, int forwardTargetSessionId)
    {
        String content = msg.content;
        ChatSessionMessage forwardMsg = ChatModule.getInstance().createMessage(type, forwardTargetSessionId,
                msg.contentType, content, 0);
        // Returns the message as stored under the new local ids rather than the object
        // createMessage produced.
        forwardMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(forwardMsg.localSessionId, forwardMsg.localMsgID);
        return forwardMsg;
    }

}
