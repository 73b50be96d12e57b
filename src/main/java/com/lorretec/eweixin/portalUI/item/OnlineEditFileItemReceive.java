/*
 * Shows a received online-edited-file notice by placing one reused OnlineEditFileItemView into the
 * container found in getContentView. drawContentView refills the view on every redraw and routes
 * its long presses to the base item's long-click check, and no menu entries are built.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;

/**
 * 在线编辑文件消息-接收
 */
public class OnlineEditFileItemReceive extends ItemWithNameAndHeadIcon {
    private static final String TAG = OnlineEditFileItemReceive.class.getSimpleName();

    LinearLayout mContentLl;
    OnlineEditFileItemView mContentView;

    public OnlineEditFileItemReceive(Context _context) {
        super(_context);
    }

    @Override
    View getContentView() {
        View layout = View.inflate(context, R.layout.item_online_edit_file_receive, null);
        mContentLl = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.actionButton);
        return layout;
    }

    /**
     * The view is created once and then reused. removeAllViews runs before addView so it is never
     * attached twice. The three-argument setContent passes isFormMoreMode on as the isFromMoreMode
     * of the full form.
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

        }, isFormMoreMode);

        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return null;
    }
}
