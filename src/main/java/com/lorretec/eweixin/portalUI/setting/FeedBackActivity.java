package com.lorretec.eweixin.portalUI.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
        setContentView(R.layout.my_setting_feedback);
        setTitleName(getString(R.string.str_label_help_feedback));
        content = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String text = content.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            CustemToast.showToast(this, getString(R.string.m02_kk_chat_send_message_blank));
            return;
        }
        WaittingDialog.initWaittingDialog(this, getString(R.string.m05_str_mysettingnormal_communicating));
        String user = UserManager.getInstance().getCurrUserID() + "";
        new LogSendTask().sendBugToEmail(this, getString(R.string.str_label_help_feedback) + " " + user + ": " + text, true);
    }
}
