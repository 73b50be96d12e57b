package com.lorretec.eweixin.portalUIPad.chat;

import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUIPad.item.ItemFactory;

/**
 * Shows one chat session full screen on the tablet; the intent carries its local session id as
 * "sessionID". The item lives as long as this screen, as a container runs an item it pushes.
 */
public class PadKKChatMessageActivity extends EWeixinManagedActivity {
    private IMContainerItem item;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        ItemFactory.getInstance().init(this); // the rows' menus and screens need the screen, not the application
        item = new IMContainerItem(this);
        item.setSessionId(getIntent().getStringExtra("sessionID"));
        setContentView(item.getItemView());
        item.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ItemFactory.getInstance().init(this); // back at the front, e.g. after a chat opened over it
        item.onResume();
    }

    @Override
    protected void onPause() {
        item.onPause();
        super.onPause();
        if (isFinishing()) { // before the screen under it comes to the front and takes the factory back
            ItemFactory.getInstance().init(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        if (item != null) { // a screen restored after the app was killed finishes before childOnCreate
            item.onDestroy();
        }
        super.onDestroy();
    }
}
