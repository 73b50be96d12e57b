/*
 * A chat session screen opened through the plugin interface, built on the shared chat message
 * screen. On creation it marks itself as a plugin call and hides two views. It fills the input box
 * with any text passed in the "words" extra. For a P2P session whose pID is the current user, it
 * shows the session's type name as the title. It then passes the plugin flag to the list's item
 * adapter, and it closes itself when request 2003 returns RESULT_OK.
 */
package com.lorretec.easymi.was.plugin.chat;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.emoji.R;

import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.item.BaseItemAdapter;

/**
 *  KK接口插件 聊天会话界面
 */
public class KKChatPlugActivity extends KKChatMessageActivity
{
    private EditText sendCount;
    /**
     * Text from the "words" intent extra, read once in childOnCreate; empty or null means the
     * input box is left as it is.
     */
    private String im_plug_words;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Each time the window gains focus, the refresher is pointed at the current decor view
        // before refreshing. The null check skips this when no refresher was set.
        if (hasFocus && viewRefresher != null){
            viewRefresher.setRootView(getWindow().getDecorView());
            viewRefresher.doRefresh();
        }
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // Set before init() runs, because init() hands this flag to the list adapter.
        inPluginCall = true;
        TextView address_titleTxt = findViewById(R.id.icon);
        TextView accout = findViewById(com.jrmf360.rplib.R.id.image_info2);
        address_titleTxt.setVisibility(View.GONE);
        accout.setVisibility(View.GONE);
        //如果有传数据过来,那么就把会话的内容设置到文本框中
       im_plug_words = getIntent().getStringExtra("words");
       if(!TextUtils.isEmpty(im_plug_words)){
           // Turns the passed text into a SpannableString through FaceModule, so emoji in it can
           // show as spans rather than plain text.
           SpannableString content = FaceModule.convertStringNew(this, im_plug_words, false, true);
           sendMsgContent.setText(content);
           // Puts the cursor after the pre-filled text, so anything the user types is added at the
           // end.
           sendMsgContent.setSelection(sendMsgContent.getText().length());

       }
        typeName = ChatModule.getInstance().getSessionInfo(sessionID).typeName;
        // The title is replaced only for a one-to-one session whose pID equals the current user's
        // ID. For any other session it keeps what the parent set.
        if(pID == UserManager.getInstance().getCurrUserID()
                &&sessionType == EMessageSessionType.P2P)
        {
            titleSessionName.setText(typeName);
        }
        init();
    }
    private void init(){
        // Expects chatList's adapter to be a HeaderViewListAdapter that wraps a BaseItemAdapter.
        // Any other adapter type makes one of the casts throw ClassCastException.
        ListAdapter headerViewListAdapter = chatList.getAdapter();
        HeaderViewListAdapter ha = (HeaderViewListAdapter) headerViewListAdapter;
        ListAdapter listAdapter = ha.getWrappedAdapter();
        BaseItemAdapter baseItemAdapter = (BaseItemAdapter) listAdapter;
        baseItemAdapter.setItemForm(inPluginCall);
    }

    /**
     * 请求码2003返回成功时关闭当前界面
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2003 with RESULT_OK closes the screen. The parent's handling runs
        // first for every result.
        if (requestCode == 2003 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
