package com.lorretec.eweixin.portalUIPad.chat;

import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

/**
 * Shows one chat session full screen on the tablet; the intent carries its local session id as
 * "sessionID".
 */
public class PadKKChatMessageActivity extends EWeixinManagedActivity {

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        IMContainerItem item = new IMContainerItem(this);
        item.setSessionId(getIntent().getStringExtra("sessionID"));
        setContentView(item.getItemView());
    }
}
