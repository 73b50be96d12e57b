/*
 * Replaces the text of an event-style item with a fixed error hint. A tap opens
 * ShowMsgContentActivity with the message's index, content type, raw content JSON and sender name
 * as extras.
 */
package com.lorretec.eweixin.portalUIPad.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portalUI.chat.ShowMsgContentActivity;

public class ResErrorItem extends EventItem {
    public ResErrorItem(Context context) {
        super(context);
    }

    @Override
    void drawContentView(final ChatSessionMessage chatSessionMessage) {
        super.drawContentView(chatSessionMessage);
        this.content.setText(this.context.getResources().getString(R.string.m02_last_msg_hint_error_msg));
        // The old listener is cleared and a new one is bound to this draw's message, so a tap
        // always opens the message drawn last.
        this.content.setOnClickListener(null);
        this.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ResErrorItem.this.context, ShowMsgContentActivity.class);
                intent.putExtra("msgIndex", chatSessionMessage.msgIndex);
                // The content type is sent as its toString() form, so it arrives as a String
                // extra.
                intent.putExtra("contentType", chatSessionMessage.contentType.toString());
                intent.putExtra("contentJson", chatSessionMessage.content);
                intent.putExtra("sender", chatSessionMessage.senderName);
                ResErrorItem.this.context.startActivity(intent);
            }
        });
    }
}
