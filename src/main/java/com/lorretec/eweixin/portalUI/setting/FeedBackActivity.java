/*
 * Feedback screen built in code: a title, a multi-line text field and a send button in a vertical
 * layout. Pressing send reads the trimmed text, refuses blank input with a toast, shows a waiting
 * dialog and hands the message with the current user id to LogSendTask to be mailed.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.LogSendTask;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 * Help and feedback: the user writes what went wrong, and it is mailed with the client's logs
 * and device details (the same report the settings screen sends).
 */
public class FeedBackActivity extends TitleManageActivity {
    private EditText content;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The layout is built in code, so no layout resource holds these views.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.str_label_help_feedback);
        root.addView(title);
        content = new EditText(this);
        content.setMinLines(5);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(this);
        send.setText(R.string.m02_emoji_package_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(send);
        setContentView(root);
    }

    private void send() {
        String text = content.getText().toString().trim();
        // Only whitespace counts as blank too, since the text was trimmed.
        if (TextUtils.isEmpty(text)) {
            CustemToast.showToast(this, getString(R.string.m02_kk_chat_send_message_blank));
            return;
        }
        // The waiting dialog is shown before the send starts.
        WaittingDialog.initWaittingDialog(this, getString(R.string.m05_str_mysettingnormal_communicating));
        // Appending "" turns the user id into a string, null included.
        String user = UserManager.getInstance().getCurrUserID() + "";
        // The body is the feedback label, a space, the user id, a colon and the user's text.
        new LogSendTask().sendBugToEmail(this, getString(R.string.str_label_help_feedback) + " " + user + ": " + text, true);
    }
}
