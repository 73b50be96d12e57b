/*
 * Draws system-event rows as a single text line. A recalled message reads as recalled by you or by
 * the sender, and an admin deletion uses its own strings. Any other local type shows contentObj
 * when it is a String. drawContentView does not call the parent's drawing, and the row offers no
 * menu.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.language.LanguageManager;

public class EventItem extends MessageItem
{
    TextView content;

    public EventItem(Context context)
    {
        super(context);
    }

    @Override
    View getContentView()
    {
        View v = View.inflate(context, R.layout.item_event, null);
        // The only view this row draws into.
        content = (TextView) v.findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        return v;
    }

    @Override
    void drawContentView(ChatSessionMessage msg)
    {
        // For your own recall, the "you" string and the recall string are joined by a space only
        // when the current language is English and are joined directly otherwise. Another sender's
        // name is prefixed with no separator.
        if (msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_RECALL)
        {
            // 撤回消息
            String text = null;
            if (msg.senderId == UserManager.getInstance().getCurrUserID())
            {				//英文区别处理
            	String aliasText = "";
            	if(LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en)
            		aliasText = " ";
                // 你撤回了一条消息
                text = context.getResources().getString(R.string.m02_you_alias)+ aliasText + context.getResources().getString(R.string.m02_cancel_a_message);
            }
            else
            {
                // 对方撤回了一条消息
                text = msg.senderName + context.getResources().getString(R.string.m02_cancel_a_message);
            }
            SpannableString ss = FaceModule.convertStringNew(context, text);
            content.setText(ss);
        }
        else if(msg.localMsgType == ChatSessionMessage.LOCAL_MSG_TYPE_DELETE_BY_ADMIN){
            //群主取消消息
              String text = null;
              if (msg.senderId == UserManager.getInstance().getCurrUserID())
              {
                  text = context.getResources().getString(R.string.m02_cancel_a_message_by_admin);
              }
              else
              {
                  // For another sender, the name is inserted through String.format into the
                  // admin-deletion template. For yourself, a fixed string is used.
                  text = String.format(context.getResources().getString(R.string.m02_cancel_a_message_by_admin_for), msg.senderName);
              }
              SpannableString ss = FaceModule.convertStringNew(context, text);
              content.setText(ss);
        }
        else
        {
            // Any other local type shows contentObj when it is a String (ResErrorItem draws over a content object).
            String text = msg.contentObj instanceof String ? (String) msg.contentObj : null;
            SpannableString ss = FaceModule.convertStringNew(context, text);
            content.setText(ss);
        }
    }

    @Override
    String[] getSupportMenu() throws Exception
    {
        // Returns null, not an empty array as the other items do.
        return null;
    }

}
