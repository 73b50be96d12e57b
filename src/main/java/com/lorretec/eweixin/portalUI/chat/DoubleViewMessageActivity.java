/*
 * Shows one chat message's text on its own screen: it reads the "messageContent" extra, converts
 * it with FaceModule.convertStringNew into a SpannableString and displays it in a scrollable text
 * view. Tapping either the text or its container closes the screen, and a status-bar spacer is
 * sized to the real status bar height.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Intent;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class DoubleViewMessageActivity extends EWeixinManagedActivity {

    private TextView mTextView;
    private LinearLayout doublelinearlayout;
    private String messageContent;
    private ScrollView scrollview_chatmsg_zoom_in;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_chatmsg_textview_zoom_in);
        View stateholder = this.findViewById(R.id.state_bar_holder);
        // The spacer is resized only when the layout contains it, so the content begins below the
        // status bar.
        if (stateholder != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateholder.getLayoutParams();
            layoutParams.height = AndroidUtil.getStatusBarHeight(context);
            stateholder.setLayoutParams(layoutParams);
        }

        mTextView = (TextView) findViewById(com.jrmf360.rplib.R.id.sendMsg_and_callPhone_ll);

        scrollview_chatmsg_zoom_in = (ScrollView) findViewById(R.id.scrollview_chatmsg_zoom_in);


        Intent mIntent = getIntent();
        messageContent = mIntent.getStringExtra("messageContent");

        SpannableString mSpannable = FaceModule.convertStringNew(
                DoubleViewMessageActivity.this,
                messageContent, true, false);
        mTextView.setText(mSpannable);
        //点击退出当前界面
        doublelinearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.public_serv_name);
        doublelinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View Viewv) {
                Log.v("TAG", "onClick");
                finish();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the parent from intercepting the touch before closing, so the tap on the
                // text is the one that ends the screen.
                v.getParent().requestDisallowInterceptTouchEvent(true);//屏蔽父窗口事件监听
                finish();
            }
        });
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // Registers size strategy 20 for the message text view with viewRefresher.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(20);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.sendMsg_and_callPhone_ll, textSizeStrategy);

    }
}
