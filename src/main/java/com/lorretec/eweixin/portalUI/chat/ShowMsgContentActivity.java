/*
 * Shows the raw details of one message: the sender name, or a fixed label when none is given, and
 * a text block of the message index, content type and content JSON taken from intent extras.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

public class ShowMsgContentActivity extends TitleManageActivity {

    TextView errorMsgTextView;
    TextView senderName;

    String errorMsg="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_showmsgcontent_activity);

        errorMsgTextView  = (TextView) findViewById(com.jrmf360.rplib.R.id.item_main);
        senderName  = (TextView) findViewById(R.id.sender);

        this.setTitleName("");


        // This view acts as the back control.
        findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMsgContentActivity.this.finish();
            }
        });

        Intent intent = getIntent();

        // Read as a float, so the index prints with a decimal part; for example, 12 appears as
        // 12.0.
        float msgIndex = intent.getFloatExtra("msgIndex",0);
        String contentType = intent.getStringExtra("contentType");
        String contentJson = intent.getStringExtra("contentJson");
        String sender = intent.getStringExtra("sender");

        senderName.setText(sender == null ? "系统" : sender);

        errorMsg += "msgIndex : "+msgIndex+" \n";

        errorMsg += "contentType : "+contentType+" \n";

        errorMsg += "contentJson : "+contentJson;

        errorMsgTextView.setText(errorMsg);

    }
}
