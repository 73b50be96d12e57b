/*
 * Shows a settings screen where the user picks Simplified Chinese, Traditional Chinese or English,
 * and applies the choice through LanguageManager. Tapping a row only changes the pending choice,
 * mSetLanguage, and posts a message to the shared handler, which moves the check icon. Save
 * compares the pending choice with mCurrLanguage and, if they differ, asks for confirmation before
 * calling setCurrLanguage. The handler then either ends every tracked activity and the process, or
 * restores the rows to the current language through initLanguage. Every visual change, including
 * the result of saving, passes through the handler's message codes 0 to 4.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class MySettingLanguage extends TitleManageActivity{
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 标题头布局组件
     */
    private TextView mBack;
    private TextView mTitle;
    /**
     * 保存布局的组件
     */
    private TextView mSaveIcon;
    /**
     * 中文
     */
    LinearLayout mZhCheck;
    /**
     * 英文
     */
    LinearLayout mEnCheck;
    /**
     * 中文繁体
     */
    LinearLayout mZhHKCheck;

    private TextView mLanguageName;
    /**
     * 复选框icon
     */
    ImageView mZhCheckIcon;
    ImageView mEnCheckIcon;
    ImageView mZhHKCheckIcon;
    //弹出框
    ActionSheet actionSheet;

    /**
     * 当前语言
     */
    LanguageManager.Language mCurrLanguage;

    /**
     * 要设置的语言
     */
    LanguageManager.Language mSetLanguage;

    /**
     * No-argument Handler binds to the Looper of the thread that builds this activity; codes are 0
     * save result, 1 Chinese, 2 English, 3 Traditional Chinese, 4 confirmation cancelled.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                WaittingDialog.endWaittingDialog();
                // arg1 carries the return value of setCurrLanguage; only 0 counts as success, any
                // other value is appended to the failure toast, e.g. "retCode : 5".
                int ret = msg.arg1;
                //如果设置正常
                if(ret==0){
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_mysettinglanguage_set_succ));

                    //杀进程
                    ActivityManager.getInstance().finishAll();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } else{
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_mysettinglanguage_set_fail)+" retCode : "+ret);
                    //恢复
                    initLanguage();
                }
            } else if(msg.what == 1){//切换到中文
                // Each row code hides the other two icons, so exactly one check stays visible.
                mEnCheckIcon.setVisibility(View.GONE);
                mZhHKCheckIcon.setVisibility(View.GONE);
                mZhCheckIcon.setVisibility(View.VISIBLE);
            } else if(msg.what == 2){//切换到英文
                mEnCheckIcon.setVisibility(View.VISIBLE);
                mZhCheckIcon.setVisibility(View.GONE);
                mZhHKCheckIcon.setVisibility(View.GONE);
            } else if(msg.what == 3){//切换到繁体
                mZhHKCheckIcon.setVisibility(View.VISIBLE);
                mZhCheckIcon.setVisibility(View.GONE);
                mEnCheckIcon.setVisibility(View.GONE);
            } else if(msg.what == 4){//用户点击本地弹出框的取消按钮
                //恢复
                initLanguage();
            }
        }
    };

    /**
     * The layout must be set before initView, because every findViewById there reads views from
     * it.
     */
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.my_setting_language);
        mContext = this;
        initView();
    }

    /**
     * 初始化各种组件
     */
    private void initView() {
        //初始化通用头部
        mBack = (TextView) this.findViewById(R.id.symbol_row_one_9);
        mBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.m05_str_mysettinglanguage_multi_language));

        mSaveIcon = (TextView) this.findViewById(R.id.image_info2);
        setPlusIconText(getResources().getString(R.string.m00_titlebar_save));
        mSaveIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Enum constants compare by reference; if the pending choice equals the current
                // one, Save does nothing and no dialog appears.
                if(mSetLanguage != mCurrLanguage){//如果要设置的语言跟当前的不一致
                    //本地提示框
                    CenterWindowTips centerWindowTips = new CenterWindowTips(MySettingLanguage.this);
                    centerWindowTips.setContentStr(getResources().getString(R.string.m05_str_mysettinglanguage_restart_tips));
                    centerWindowTips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                    centerWindowTips.setType(2);
                    centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
                        @Override
                        public void onSureClick() {
                            //先初始化
                            WaittingDialog.initWaittingDialog(context,context.getResources().getString(R.string.m05_str_mysettingnormal_communicating));

                            //设置语言
                            int ret = LanguageManager.getInstance().setCurrLanguage(mSetLanguage);
                            Message msg = handler.obtainMessage();
                            msg.arg1 = ret;
                            msg.what=0;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancel only restores the selection through code 4; no language is
                            // written.
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            handler.sendMessage(msg);
                        }

                    });
                    centerWindowTips.show();
                }
            }
        });

        //初始化中文点击事件
        LayoutInflater.from(this);
        // mLanguageName is reused for each row label, so after initView it holds the English
        // label.
        mLanguageName =(TextView) findViewById(R.id.tv_plugin_desc);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_chinese);

        mZhCheck = (LinearLayout) findViewById(R.id.ll_plugin_action);
        mZhCheckIcon = (ImageView) findViewById(R.id.tv_address);
        mZhCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the message when this row is already pending; mSetLanguage changes after
                // sending, but the handler runs later on the queue anyway.
                if(mSetLanguage != LanguageManager.Language.zh_cn){
                    Message msg = handler.obtainMessage();
                    msg.what=1;
                    handler.sendMessage(msg);
                    mSetLanguage = LanguageManager.Language.zh_cn;
                }
            }
        });

        //初始化繁体点击事件
        mLanguageName =(TextView) findViewById(R.id.tv_plugin_name);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_chinese_hk);

        mZhHKCheck = (LinearLayout) findViewById(R.id.tv_plugin_status);
        mZhHKCheckIcon = (ImageView) findViewById(R.id.img_plugin_logo);
        mZhHKCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the Chinese row: code 3 is sent only when Traditional Chinese is
                // not already pending.
                if(mSetLanguage != LanguageManager.Language.zh_hk){
                    Message msg = handler.obtainMessage();
                    msg.what=3;
                    handler.sendMessage(msg);
                    mSetLanguage = LanguageManager.Language.zh_hk;
                }
            }
        });

        //初始化英文点击事件
        mLanguageName =(TextView) findViewById(R.id.non_read_detail);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_english);
        mEnCheck = (LinearLayout) findViewById(R.id.listview);
        mEnCheckIcon = (ImageView) findViewById(R.id.member_list);
        mEnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule again: code 2 is sent only when English is not already pending.
                if(mSetLanguage != LanguageManager.Language.en){
                    Message msg = handler.obtainMessage();
                    msg.what=2;
                    handler.sendMessage(msg);
                    mSetLanguage = LanguageManager.Language.en;
                }
            }
        });

        //初始化当前语言
        initLanguage();
    }

    /**
     * 初始化当前语言
     */
    private void initLanguage() {
        //获取当前语言
        mCurrLanguage = LanguageManager.getInstance().getCurrLanguage();
        // Resetting the pending choice to the current one makes Save a no-op until the user taps a
        // different row.
        mSetLanguage = mCurrLanguage;
        if(mCurrLanguage == LanguageManager.Language.en){//是英文
            mEnCheckIcon.setVisibility(View.VISIBLE);
            mZhCheckIcon.setVisibility(View.GONE);
            mZhHKCheckIcon.setVisibility(View.GONE);
        } else if(mSetLanguage == LanguageManager.Language.zh_cn) {
            mEnCheckIcon.setVisibility(View.GONE);
            mZhHKCheckIcon.setVisibility(View.GONE);
            mZhCheckIcon.setVisibility(View.VISIBLE);
        }else {
            mEnCheckIcon.setVisibility(View.GONE);
            mZhCheckIcon.setVisibility(View.GONE);
            mZhHKCheckIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers resize rules with the inherited viewRefresher: label text size level 17 for the
     * Chinese and English labels, and one shared LayoutSizeStrategy for the Chinese and English
     * rows.
     */
    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // 语言名称字体刷新
        TextSizeStrategy textSizeLevel_17 = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.tv_plugin_desc, textSizeLevel_17);
        viewRefresher.addStrategy(R.id.non_read_detail, textSizeLevel_17);

        // 语言选项布局刷新
        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 45, 47, 49);
        viewRefresher.addStrategy(R.id.ll_plugin_action, layoutSizeStrategy);
        viewRefresher.addStrategy(R.id.listview, layoutSizeStrategy);

    }

    /**
     * Builds the launch intent of this app's own package; with FLAG_ACTIVITY_CLEAR_TOP, an
     * existing instance of that activity in the task is reused and the activities above it are
     * finished.
     */
    private void restartKK(){        Context context = getBaseContext();
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);}
}
