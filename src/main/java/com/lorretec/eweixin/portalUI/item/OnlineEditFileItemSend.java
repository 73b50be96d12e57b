/*
 * Send-side counterpart of the receive item: it uses the same single reused
 * OnlineEditFileItemView, but calls the full setContent with animation true and the base item's
 * spinner, error icon and broadcast tip. Of those three views, setContent only hides the tip.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;

public class OnlineEditFileItemSend extends BaseSendItem {

    private static final String TAG = OnlineEditFileItemSend.class.getSimpleName();

    LinearLayout mContentLl;

    OnlineEditFileItemView mContentView;

    public OnlineEditFileItemSend(Context _context) {
        super(_context);
    }

    @Override
    View getContentView() {
        View layout = View.inflate(context, R.layout.item_online_edit_file_send, null);
        mContentLl = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.actionButton);
        return layout;
    }

    /**
     * Like the receive item, it creates the view once and detaches any old children before adding
     * it, so it is never attached twice.
     */
    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        if (mContentView == null) {
            mContentView = new OnlineEditFileItemView(context);
        }
        mContentView.setContent(msg, new FileItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        }, true, sendWaiting, msg_error, broadcastTip, isFormMoreMode);

        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return null;
    }

}
