/*
 * Received card-message row. getContentView inflates the card layout and caches its views.
 * drawContentView parses msg.content as JSON for title, summary and linkUrl. Only when a link is
 * present does the container open it in the default app through Was, and a long press on the
 * container runs checkLongClickEvent. The menu offers forward for sent, received or read messages.
 * getForwardMsg creates a message with the same content type and content in the target session and
 * returns it re-fetched by its local ids.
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
public class CardItemReceive extends ItemWithNameAndHeadIcon
{
    TextView title,summary;
    ImageView file_logo;
    LinearLayout msgcontent_linearlayout;

    public CardItemReceive(Context context)
    {
        super(context);
    }

    /**
     * Fills the view fields that drawContentView uses, so it must run before any draw.
     */
    @Override
    View getContentView()
    {
        View v = View.inflate(context, R.layout.item_card_receive, null);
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
        try{
            
            // A parse or cast failure is caught below and only logged. Text and listeners are reset
            // first, so nothing from a previous binding remains.
            title.setText("");
            summary.setText("");
            msgcontent_linearlayout.setOnClickListener(null);
            msgcontent_linearlayout.setOnLongClickListener(null);
            // A missing key yields null for setText. A non-String value throws ClassCastException,
            // which the catch below turns into a log entry, leaving whatever text was set before
            // it.
            Map<String, Object> map = JSONParser.parse(msg.content);
            String titleStr = (String) map.get("title");
            title.setText(titleStr);
                
            summary.setText((String) map.get("summary"));
           
            final String link = (String) map.get("linkUrl");
            // With a null or empty linkUrl, no listeners are attached. Because they were cleared
            // above, the container then reacts to neither click nor long press.
            if(!TextUtils.isEmpty(link)){
                msgcontent_linearlayout.setOnClickListener(new View.OnClickListener()
                {
                    
                    @Override
                    public void onClick(View v)
                    {
                        // fitWWW is applied at tap time to the link captured at bind time.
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
                        // Returning true consumes the long press, so no click follows it.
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
        // menuList is shared state and is cleared on every call so entries do not pile up between
        // calls.
        menuList.clear();
        if (msg.msgStats == ChatSessionMessage.MSG_STATS_SEND_SUCCESS || msg.msgStats == ChatSessionMessage.MSG_STATS_RECEIVED || msg.msgStats == ChatSessionMessage.MST_STATS_READED)
        {// 仅这些状态的消息支持菜单操作
            menuList.add(context.getResources().getString(R.string.m02_msg_control_forward));// 转发
        }
       
        // Sized exactly to the list, so a message in any other state gets an empty array rather
        // than null.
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
        // The createMessage result is replaced by a lookup on its localSessionId and localMsgID,
        // and that lookup is what callers receive.
        forwardMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(forwardMsg.localSessionId, forwardMsg.localMsgID);
        return forwardMsg;
    }

}
