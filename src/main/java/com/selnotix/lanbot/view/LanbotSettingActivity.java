/*
 * Shows a settings screen with one switch for the server environment, backed by the test flag in
 * LanBotManager. initUI reads isOpenTest() to set the switch and its tip text, and initListener
 * then attaches a listener that writes each toggle back through setOpenTest and updates the tip.
 */
package com.selnotix.lanbot.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.selnotix.lanbot.LanBotManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

public class LanbotSettingActivity extends TitleManageActivity {

    private LinearLayout environmentLayout;
    private TextView environmentName;
    private TextView environmentTip;
    private CheckBox environmentBtn;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The layout must be set before initUI, because every findViewById call there looks up
        // views in this layout.
        setContentView(R.layout.ai_activity_lanbot_setting);

        initUI();
        initData();
        initListener();
    }

    private void initUI() {
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m05_str_mysettingnormal_setting));

        environmentLayout = findViewById(R.id.layout_choice_environment);
        environmentName = findViewById(R.id.environment_name);
        environmentTip = findViewById(R.id.environment_tip);
        environmentBtn = findViewById(R.id.environment_switch_btn);

        boolean isTest = LanBotManager.getInstance().isOpenTest();
        environmentName.setText("服务器环境");
        environmentTip.setText(isTest ? "测试环境" : "正式环境");
        // The checked state is set here, before initListener attaches the listener, so this
        // initial sync does not call setOpenTest.
        environmentBtn.setChecked(isTest);
    }

    private void initData() {

    }

    private void initListener() {
        environmentBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                environmentTip.setText(isChecked ? "测试环境" : "正式环境");
                // The tip text and the stored flag both follow isChecked, so the label shown
                // matches the value saved in the manager.
                LanBotManager.getInstance().setOpenTest(isChecked);
            }
        });
    }

}
