/*
 * Builds a vertical form with a title, a multi-line text box and a send button. Tapping send
 * checks the trimmed text and, when it is not blank, shows a waiting dialog and hands one message
 * to LogSendTask.sendBugToEmail. The message is the feedback label, the current user id and the
 * text. The content field is set only by getItemView, so send must not run before the view has
 * been built.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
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
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 * Help and feedback in the tablet settings: the user writes what went wrong, and it is mailed
 * with the client's logs and device details, as on the phone's feedback screen.
 */
public class FeedBackItem extends BaseItem {
    /**
     * Created anew each time getItemView runs, so send reads whichever box was built last.
     */
    private EditText content;

    public FeedBackItem(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.str_label_help_feedback);
        root.addView(title);
        content = new EditText(context);
        content.setMinLines(5);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button send = new Button(context);
        send.setText(R.string.m02_emoji_package_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(send);
        return root;
    }

    private void send() {
        // Trimming makes input of only spaces or newlines count as blank, so it gets the toast and
        // sends no mail.
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CustemToast.showToast(context, context.getString(R.string.m02_kk_chat_send_message_blank));
            return;
        }
        WaittingDialog.initWaittingDialog(context, context.getString(R.string.m05_str_mysettingnormal_communicating));
        // Concatenating with "" turns the id into text whatever its type; for example, user 1024
        // with text "crash" gives "<label> 1024: crash".
        String user = UserManager.getInstance().getCurrUserID() + "";
        new LogSendTask().sendBugToEmail(context, context.getString(R.string.str_label_help_feedback) + " " + user + ": " + text, true);
    }
}
