/*
 * Renders the event line for a chat message. drawContentView builds the text from the message's
 * local type and from whether the current user sent it, then converts it with FaceModule into a
 * SpannableString for display. getSupportMenu returns null for this row.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.language.LanguageManager;

/**
 * Centred notice line: a recalled message (type 11), a message recalled by the group admin
 * (type 13) or the plain text of any other event.
 */
public class EventItem extends MessageItem {
    /**
     * Set by getContentView, which must run before drawContentView uses it.
     */
    TextView content;

    public EventItem(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View v = View.inflate(context, R.layout.item_event, null);
        content = (TextView) v.findViewById(R.id.iv_attachment);
        return v;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        String text;
        // The message counts as the user's own when its senderId equals the current user's id.
        boolean mine = msg.senderId == UserManager.getInstance().getCurrUserID();
        if (msg.localMsgType == 11) {
            if (mine) {
                // In English a space separates the alias and the phrase; other languages join the
                // two strings directly.
                String space = LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en ? " " : "";
                text = context.getResources().getString(R.string.m02_you_alias) + space
                        + context.getResources().getString(R.string.m02_cancel_a_message);
            } else {
                // For another sender, senderName is followed directly by the recall phrase, with
                // no separator added.
                text = msg.senderName + context.getResources().getString(R.string.m02_cancel_a_message);
            }
        } else if (msg.localMsgType == 13) {
            // The admin recall string is used as is for the user's own message. For anyone else,
            // senderName is filled into it with String.format.
            text = mine ? context.getResources().getString(R.string.m02_cancel_a_message_by_admin)
                    : String.format(context.getResources().getString(R.string.m02_cancel_a_message_by_admin_for), msg.senderName);
        } else {
            // A String in contentObj takes precedence; otherwise the raw content field is used.
            text = msg.contentObj instanceof String ? (String) msg.contentObj : msg.content;
        }
        // Null text becomes an empty string before conversion.
        SpannableString ss = FaceModule.convertStringNew(context, text == null ? "" : text);
        content.setText(ss);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return null;
    }
}
