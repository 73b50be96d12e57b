/*
 * Shows a prompt asking the user to set a gesture password, and its only action is a confirm
 * button. That button opens PadSettingGestureView in a new task with the boolean extra
 * "form_server" set to true, then closes this screen.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class PadCommonHitaActivity  extends EWeixinManagedActivity {
    private TextView mTv_sure;
    private TextView mTv_content;
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.common_hit_activity);
        initView();
    }

    private void initView() {
        mTv_sure = (TextView)findViewById(R.id.sure);
        mTv_content = (TextView)findViewById(com.jrmf360.rplib.R.id.iv_attachment);
        mTv_content.setText(getResources().getString(R.string.m05_l_Please_set_heard_password));
        mTv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PadCommonHitaActivity.this, PadSettingGestureView.class);
                intent.putExtra("form_server",true);
                // FLAG_ACTIVITY_NEW_TASK starts the gesture setup screen in its own task, separate
                // from the task of this prompt.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Does not call super, so pressing back only prints a log line and the prompt stays open until
     * the user confirms.
     */
    @Override
    public void onBackPressed() {
        System.out.println("按下了back键   onBackPressed()");
    }
}
