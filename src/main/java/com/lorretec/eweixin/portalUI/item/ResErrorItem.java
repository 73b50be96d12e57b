/*
 * Shows a chat message that cannot be displayed as a fixed error hint. A tap opens
 * ShowMsgContentActivity with the message index, the content type name, the raw content string and
 * the sender name.
 */
package com.lorretec.eweixin.portalUI.item;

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
    void drawContentView(final ChatSessionMessage msg) {
        super.drawContentView(msg);
        content.setText(context.getResources().getString(R.string.m02_last_msg_hint_error_msg));
        content.setOnClickListener(null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent=new Intent(context,ShowMsgContentActivity.class);
                intent.putExtra("msgIndex",msg.msgIndex);
                // The enum is sent in its toString form, so the extra is a string.
                intent.putExtra("contentType",msg.contentType.toString());
                intent.putExtra("contentJson",msg.content);
                intent.putExtra("sender",msg.senderName);
                context.startActivity(intent);
            }
        });
    }
}
