/*
 * Shows one mail address passed in through the EXTRA_MAIL_ADDRESS extra and lets the user start a
 * new mail to it. The send button passes the address to EmailWriteActivity as a one-item recipient
 * list, and both the back text and the send path close this screen.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;

/**
 * 地址Activity
 */
public class EmailAddressActivity extends TitleManageActivity {

    /**
     * Intent extra key for the address string. It is read once in childOnCreate and reused by the
     * send handler.
     */
    public static final String EXTRA_MAIL_ADDRESS = "ADDRESS";

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        setContentView(R.layout.activity_email_address);

        String address = getIntent().getStringExtra(EXTRA_MAIL_ADDRESS);

        setTitleName("");
        TextView ret = (TextView) findViewById(R.id.symbol_row_one_9);
        setBackText("邮件助手");

        ret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        ((TextView)findViewById(R.id.tv_address)).setText(address);

        Button btn_send = (Button) findViewById(R.id.all_groups_no_group_msg);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmailAddressActivity.this, EmailWriteActivity.class);
                // If the extra was absent, address is null and the list holds that single null.
                ArrayList<String> recList = new ArrayList<String>();
                recList.add(address);
                intent.putStringArrayListExtra("REC_LIST",recList);
                startActivity(intent);

                // Finishing here means that backing out of the write screen skips this address
                // page.
                finish();
            }
        });

    }

}
