package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

/**
 * Chat row for a received file message: a FileItemView (download, preview, edit, save) under the
 * sender's name and head icon.
 */
public class FileItemReceive extends ItemWithNameAndHeadIcon {
    LinearLayout mContentLl;
    FileItemView mContentView;

    public FileItemReceive(Context context) {
        super(context);
    }

    @Override
    View getContentView() {
        View layout = View.inflate(context, R.layout.item_file_receive, null);
        mContentLl = (LinearLayout) layout.findViewById(com.jrmf360.rplib.R.id.actionButton);
        return layout;
    }

    @Override
    void drawContentView(ChatSessionMessage msg) {
        super.drawContentView(msg);
        if (mContentView == null) {
            mContentView = new FileItemView(context);
        }
        mContentView.setContent(msg, new FileItemClickListener() {
            @Override
            public void onLongClick() {
                checkLongClickEvent();
            }
        }, true, false);
        mContentLl.removeAllViews();
        mContentLl.addView(mContentView);
    }

    @Override
    String[] getSupportMenu() throws Exception {
        return FileItemSend.fileMenu(this, false);
    }

    @Override
    ChatSessionMessage getForwardMsg(EMessageSessionType sessionType, int sessionID) {
        return FileItemSend.fileForward(msg, sessionType, sessionID);
    }

    @Override
    View getMsgContentView() {
        return mContentLl;
    }
}
