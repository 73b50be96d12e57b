/*
 * Offers Chinese and English rows, each with a check icon. Tapping a row updates the pending
 * choice and posts what 1 or 2 to the Handler, which swaps the visible icon. Saving with a changed
 * choice opens a confirmation pop-up. Confirming applies the language through LanguageManager and
 * posts the return code as what 0; a result of 0 finishes all activities and ends the process. A
 * failed result, or cancelling (what 4), runs initLanguage, which resets the pending choice and
 * icons to the current language.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.PadCenterWindowTips;

public class SettingLanguageDialog extends TitleManagePopDialog{
    private LinearLayout bar;
    private TextView mLanguageName;
    private LinearLayout mZhCheck;
    ImageView mZhCheckIcon;
    private LinearLayout mEnCheck;
    ImageView mEnCheckIcon;

    /**
     * mCurrLanguage holds the language read in initLanguage; mSetLanguage holds the user's pending
     * choice, which starts out equal to it.
     */
    LanguageManager.Language mCurrLanguage;// 当前语言
    LanguageManager.Language mSetLanguage;//设置语言

    public SettingLanguageDialog(Context context) {
        super(context);
    }

    /***
     * 取消按键的操作
     */
    @Override
    protected void onClickLeft() {
        PopDialogManager.getInstance().back();
    }

    /**
     * 确定按钮的操作
     */
    @Override
    protected void onClickRight() {
        // When the pending choice equals the current language, Save does nothing.
        if (mSetLanguage != mCurrLanguage) {
            PadCenterWindowTips tips = new PadCenterWindowTips((Activity) context);
            tips.setContentStr(context.getResources().getString(R.string.m05_str_mysettinglanguage_restart_tips));
            tips.setsureButtonStr(context.getResources().getString(R.string.m05_str_mysettinglanguage_sure));
            tips.setType(2);
            tips.setClickListener(new PadCenterWindowTips.OnClickListener() {
                @Override
                public void onSureClick() {
                    WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_mysettingnormal_communicating));
                    // The return code is passed along unchanged; the Handler treats 0 as success
                    // and shows any other value in the failure toast.
                    int ret = LanguageManager.getInstance().setCurrLanguage(mSetLanguage);
                    Message msg = handler.obtainMessage();
                    msg.arg1 = ret;
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

                @Override
                public void onCancelClick() {
                    // Cancelling posts what 4 so the icons return to the current language.
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    handler.sendMessage(msg);
                }
            });
            tips.show();
        }
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){

                WaittingDialog.endWaittingDialog();

                int retCode = msg.arg1;
                // On success, all activities are finished and the process is killed, followed by
                // System.exit, so nothing of the app keeps running.
                if (retCode == 0) {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_mysettinglanguage_set_succ));
                    ActivityManager.getInstance().finishAll();
                    //杀死该应用进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } else {
                    //设置语言不成功，语言不会切换
                    CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_mysettinglanguage_set_fail) + " retCode : " + retCode);
                    // On failure, initLanguage re-reads the current language and drops the pending
                    // choice.
                    initLanguage();
                }
            }else if (msg.what == 1){
                // what 1 checks Chinese and what 2 checks English; each hides the other icon.
                mEnCheckIcon.setVisibility(View.GONE);
                mZhCheckIcon.setVisibility(View.VISIBLE);
            }else if (msg.what == 2){
                mEnCheckIcon.setVisibility(View.VISIBLE);
                mZhCheckIcon.setVisibility(View.GONE);
            }else if (msg.what == 4){
                //取消取恢复上次语言
                initLanguage();
            }
        }
    };

    @Override
    public String getItemId() {
        return "SettingLanguage";
    }

    /**
     * 创建View
     */
    @Override
    public void onCreateView() {
        setContentView(R.layout.pad_m05_setting_language_dialog);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        setTitleName(context.getResources().getString(R.string.m05_str_mysettinglanguage_multi_language));
        setLeftStr(context.getResources().getString(R.string.pad_m05_str_setting_title_back));
        setRightStr(context.getResources().getString(R.string.pad_m05_str_setting_title_save));
        setFilletBg();
        bar = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.ll_province);

        // Both rows inflate the same item layout; the Chinese row shows its session_menu view and
        // the English row hides it.
        View touch_id = inflater.inflate(R.layout.my_setting_language_item, null);
        TextView btnTouchId = (TextView) touch_id.findViewById(com.jrmf360.rplib.R.id.session_menu);
        btnTouchId.setVisibility(View.VISIBLE);
        // mLanguageName is reused for both rows and ends up pointing at the English label.
        mLanguageName = (TextView) touch_id.findViewById(R.id.tv_languageName);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_chinese);// 添加语言名中文
        mZhCheck = (LinearLayout) touch_id.findViewById(com.jrmf360.rplib.R.id.cet_pwd);
        mZhCheckIcon = (ImageView) touch_id.findViewById(com.jrmf360.rplib.R.id.ftv_realname);
        mZhCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the icon swap only when English is pending, so tapping an already-selected
                // Chinese row changes nothing.
                if (mSetLanguage == LanguageManager.Language.en){
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    mSetLanguage = LanguageManager.Language.zh_cn;
                }
            }
        });
        bar.addView(touch_id);

        TextView view1 = new TextView(context);
        view1.setBackgroundColor(Color.parseColor("#cbcfd2"));
        // A full-width divider two pixels high separates the two rows.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                2);
        bar.addView(view1, layoutParam);

        View gesture = inflater.inflate(R.layout.my_setting_language_item, null);
        TextView bt6 = (TextView) gesture.findViewById(com.jrmf360.rplib.R.id.session_menu);
        bt6.setVisibility(View.GONE);
        mLanguageName = (TextView) gesture.findViewById(R.id.tv_languageName);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_english);// 添加语言名英文
        mEnCheck = (LinearLayout) gesture.findViewById(com.jrmf360.rplib.R.id.cet_pwd);
        mEnCheckIcon = (ImageView) gesture.findViewById(com.jrmf360.rplib.R.id.ftv_realname);
        mEnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any pending language other than English switches to English and checks its icon.
                if (mSetLanguage != LanguageManager.Language.en){
                    Message msg = handler.obtainMessage();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    mSetLanguage = LanguageManager.Language.en;
                }
            }
        });
        bar.addView(gesture);
        // Runs last because it touches both check icons, which exist only after both rows are
        // inflated.
        initLanguage();
    }

    /**
     * 获取当前语言并且初始化布局
     */
    private void initLanguage(){
        mCurrLanguage = LanguageManager.getInstance().getCurrLanguage();
        mSetLanguage = mCurrLanguage;
        // English checks the English row; any other current language checks the Chinese row.
        if (mCurrLanguage == LanguageManager.Language.en){
            mEnCheckIcon.setVisibility(View.VISIBLE);
            mZhCheckIcon.setVisibility(View.GONE);
        }else{
            mEnCheckIcon.setVisibility(View.GONE);
            mZhCheckIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 重启开九
     */
    private void restartKK(){
        // 重启开九
        Intent i = ((Activity)context).getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(((Activity)context).getBaseContext().getPackageName() );
        // With CLEAR_TOP, if the launch activity is already in the task, the activities above it
        // are finished instead of a new copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }
}
