package com.lorretec.eweixin.portalUIPad.chat;

import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUIPad.item.ItemFactory;

/**
 * Shows one chat session full screen on the tablet; the intent carries its local session id as
 * "sessionID".
 */
public class PadKKChatMessageActivity extends EWeixinManagedActivity {

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        ItemFactory.getInstance().init(this); // the rows' menus and screens need the screen, not the application
        IMContainerItem item = new IMContainerItem(this);
        item.setSessionId(getIntent().getStringExtra("sessionID"));
        setContentView(item.getItemView());
    }

    @Override
    protected void onDestroy() {
        ItemFactory.getInstance().init(getApplicationContext());
        super.onDestroy();
    }
}
