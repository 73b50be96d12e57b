/*
 * Shows the general-settings screen: rows that open sub-screens (language, text size, plugins,
 * system, storage, private sdcard access) and two on/off switches, one for auto screen and one for
 * voice-to-text. childOnCreate sets the layout, then calls initInit, initData and initListener in
 * that order, since the later two use the view fields that initInit fills. Rows are hidden by
 * global config keys, by the email module, by voice support or by the Android version. The
 * switches keep no state in the view: each tap reads the stored value from its module, inverts and
 * saves it, then swaps the switch drawable to match. addRefreshStrategy registers text and
 * row-size strategies for the row labels and containers.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.voice.VoiceModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.featurePlugin.FeaturePluginListActivity;

public class MySettingCommon extends TitleManageActivity {
    private final String TAG = "MySettingCommon";
    /**
     * Set to this activity in childOnCreate; the intents below use it as their Context.
     */
    private Context mContext = null;
    private TextView back = null;
    private TextView title = null;

    //布局组件
    private LinearLayout languageLayout;
    private TextView languageName;
    private ImageView languageImg;

    private LinearLayout textSizeLayout;
    private TextView textSizeName;
    private ImageView textSizeImg;

    private LinearLayout functionLayout;
    private TextView functionName;
    private ImageView functionImg;
    private TextView functionSpace;

    private LinearLayout systemLayout;
    private TextView systemName;
    private ImageView systemImg;

    private LinearLayout clearLayout;
    private TextView clearName;
    private ImageView clearImg;
    private TextView clearInfotips;

    private LinearLayout autoScreenLayout;
    private ImageView autoScreenSwitch;
    private TextView autoScreenHint;
    private TextView autoScreenName;

    /**
     * 语音转文字
     */
    private LinearLayout autoToTextLayout;
    private ImageView autoToTextSwitch;
    private TextView autoToTextName;

    /**
     * 私有sdcard
     */
    private LinearLayout privateSdcardLayout;
    private TextView privateSdcardName;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // The content view must be set before initInit looks up its children, or every
        // findViewById there would find nothing.
        setContentView(R.layout.my_setting_universe);
        mContext = this;

        initInit();
        initData();
        initListener();
    }

    private void initListener() {
        // Each navigation row only starts its target activity, with no extras in the intent.
        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MySettingLanguage.class);
                startActivity(intent);
            }
        });

        //字体大小
        textSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TextSizeActivity.class);
                startActivity(intent);
            }
        });

        functionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 系统插件页面
                Intent intent = new Intent(mContext, FeaturePluginListActivity.class);
                startActivity(intent);
            }
        });

        systemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SystemActivity.class);
                startActivity(intent);
            }
        });

        clearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, StorageManageActivity.class);
                startActivity(intent);
            }
        });

        autoScreenSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored value, not the view, is the source of truth: for example, a stored
                // false becomes true, is saved to UserConfigManager, and then the on drawable is
                // shown.
                boolean isOn = UserConfigManager.getInstance().getAutoScreen();
                isOn = !isOn;
                UserConfigManager.getInstance().setAutoScreen(isOn);
                autoScreenSwitch.setBackgroundResource(isOn ?
                        R.drawable.eweixin_switch_on : R.drawable.eweixin_switch_off
                );
            }
        });
        autoToTextSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same read-invert-save cycle, backed by VoiceModule's auto-convert flag.
                boolean isOn = VoiceModule.getInstance().isAutoConvert();
                isOn = !isOn;
                VoiceModule.getInstance().setAutoConvert(isOn);
                autoToTextSwitch.setBackgroundResource(isOn ?
                        R.drawable.eweixin_switch_on : R.drawable.eweixin_switch_off
                );
            }
        });

        // Below Android 11 (VERSION_CODES.R) the private sdcard row is hidden; its click listener
        // is still attached, but a GONE view receives no clicks.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            privateSdcardLayout.setVisibility(View.GONE);
        }
        privateSdcardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RequireSdcardPrivateDirPermissonActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        languageName.setText(getResources().getString(R.string.m05_str_mysettingcommon_multilanguage));
        textSizeName.setText(getResources().getString(R.string.m05_str_mysettingcommon_textsize));
        functionName.setText(getResources().getString(R.string.m05_str_mysettingcommon_function));
        // The plugin row and its spacer view are hidden when EmailModule reports that email is not
        // enabled by the admin.
        if(!EmailModule.getInstance().isEmailEnableByAdmin()){
            functionLayout.setVisibility(View.GONE);
            functionSpace.setVisibility(View.GONE);
        }
        systemName.setText(getResources().getString(R.string.m05_str_mysettingcommon_system));
        privateSdcardName.setText(getResources().getString(R.string.m05_str_mysettingcommon_private_sdcard));
        clearName.setText(getResources().getString(R.string.m05_str_mysettingcommon_cleartitle));
        clearInfotips.setText(getResources().getString(R.string.m05_str_mysettingcommon_cleartips));
        autoScreenName.setText(getResources().getString(R.string.m05_str_mysettingcommon_autoScreen));
        autoScreenHint.setText(getResources().getString(R.string.m05_str_mysettingcommon_autoScreenTips));
        // A missing key yields "0", and only the exact string "1" makes the auto-screen row and
        // hint visible and sets the switch drawable from the stored value; otherwise they keep
        // whatever visibility the layout gives them.
        String autoScreenSupport = ConfigManager.getInstance().getGlobalConfig(
                "kk_config_mobile_app_auto_screen_support",
                "0"
        );
        if(autoScreenSupport.equals("1")){
            autoScreenLayout.setVisibility(View.VISIBLE);
            autoScreenHint.setVisibility(View.VISIBLE);
            boolean autoScreenOn = UserConfigManager.getInstance().getAutoScreen();
            autoScreenSwitch.setBackgroundResource(autoScreenOn ?
                    R.drawable.eweixin_switch_on
                    : R.drawable.eweixin_switch_off);
        }

        /**
         * 语音转文字
         */
        autoToTextName.setText(R.string.m05_str_mysettingcommon_auto_convert_text);
        // The label is set in every case, but this method makes the voice-to-text row visible, and
        // loads its switch drawable, only when VoiceModule reports that sound conversion is in
        // use.
        boolean useConvert = VoiceModule.getInstance().useSoundConvert();
        if(useConvert){
            autoToTextLayout.setVisibility(View.VISIBLE);
            boolean autoOn = VoiceModule.getInstance().isAutoConvert();
            autoToTextSwitch.setBackgroundResource(
                    autoOn ? R.drawable.eweixin_switch_on:R.drawable.eweixin_switch_off
            );
        }
    }

    /**
     * Fills every view field that initData and initListener rely on, wires the back view to finish
     * this activity, and applies the two hide flags from global config.
     */
    private void initInit() {
        back = (TextView)findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingCommon.this.finish();
            }
        });

        title = (TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m05_str_mysettingcommon_title));

        languageLayout = (LinearLayout)findViewById(R.id.fl_container);
        languageName = (TextView)findViewById(R.id.tv_mess);
        languageImg = (ImageView)findViewById(R.id.iv_back);

        textSizeLayout = (LinearLayout)findViewById(R.id.tv_all);
        textSizeName = (TextView)findViewById(R.id.text_size_name);
        textSizeImg = (ImageView)findViewById(R.id.text_size_more);

        functionLayout = (LinearLayout)findViewById(R.id.tv_out);
        functionName = (TextView)findViewById(R.id.hsv_toolbar);
        functionImg = (ImageView)findViewById(R.id.gv_emotion);
        functionSpace = (TextView)findViewById(R.id.ly_tool);

        systemLayout = (LinearLayout)findViewById(R.id.ll_all);
        systemName = (TextView)findViewById(R.id.system_name);
        systemImg = (ImageView)findViewById(R.id.system_more);

        clearLayout = (LinearLayout)findViewById(R.id.bank_layout);
        clearName = (TextView)findViewById(R.id.wv_content);
        clearImg = (ImageView)findViewById(R.id.setting_list);
        clearInfotips = (TextView)findViewById(R.id.textView3);

        autoScreenLayout = (LinearLayout)findViewById(R.id.et_pswd_6);
        autoScreenSwitch = (ImageView)findViewById(R.id.main_myslipswitch_txjs);
        autoScreenHint = (TextView)findViewById(R.id.main_myslipswitch_pull_note);
        autoScreenName = (TextView)findViewById(R.id.main_myslipswitch_remember_pass);

        /**
         * 语音转文字
         */
        autoToTextLayout = findViewById(R.id.et_pswd_5);
        autoToTextSwitch = findViewById(R.id.low_char_to_digit);
        autoToTextName = findViewById(R.id.low_char_to_cap);

        privateSdcardLayout = findViewById(R.id.tv_tradeState);
        privateSdcardName = findViewById(R.id.qr_tip);

        // Both keys default to "0", and exactly "1" hides the row together with one extra view by
        // id: iv_close for language and ll_in for text size.
        String hideLang = ConfigManager.getInstance().getGlobalConfig("kk_config_hide_lang_setting", "0");
        String hideFont = ConfigManager.getInstance().getGlobalConfig("kk_config_hide_font_setting", "0");

        if("1".equals(hideLang)){
            languageLayout.setVisibility(View.GONE);
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }

        if("1".equals(hideFont)){
            textSizeLayout.setVisibility(View.GONE);
            findViewById(R.id.ll_in).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void addRefreshStrategy() {
        // The base class's strategies are kept, and this adds the per-row ones for this screen.
        super.addRefreshStrategy();
        // The eight row labels are all registered with this same TextSizeStrategy instance built
        // with 17.
        TextSizeStrategy textSizeStrategy =  new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.tv_mess,textSizeStrategy);
        viewRefresher.addStrategy(R.id.text_size_name,textSizeStrategy);
        viewRefresher.addStrategy(R.id.hsv_toolbar,textSizeStrategy);
        viewRefresher.addStrategy(R.id.system_name,textSizeStrategy);
        viewRefresher.addStrategy(R.id.wv_content,textSizeStrategy);
        viewRefresher.addStrategy(R.id.main_myslipswitch_remember_pass,textSizeStrategy);
        viewRefresher.addStrategy(R.id.qr_tip,textSizeStrategy);
        viewRefresher.addStrategy(R.id.low_char_to_cap,textSizeStrategy);


        // One LayoutSizeStrategy with these four arguments is shared by the eight row containers
        // bound in initInit.
        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0,45,47,49);
        viewRefresher.addStrategy(R.id.fl_container,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.tv_all,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.tv_out,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.ll_all,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.bank_layout,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.et_pswd_6,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.tv_tradeState,layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.et_pswd_5,layoutSizeStrategy);


    }
}
