/*
 * Settings page for choosing between Chinese and English; once the user confirms, it applies the
 * choice and ends the app. initView wires the back, save and two option rows, then initLanguage
 * copies the manager's current language into both mCurrLanguage and mSetLanguage and shows the
 * matching check icon. Row clicks change mSetLanguage and post messages to the handler, which
 * toggles the icons. Confirming a save calls LanguageManager.setCurrLanguage and posts its return
 * code; zero ends the process, and any other code shows an error and restores state from the
 * manager.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.utils.PadNormalDialog;
import com.lorretec.eweixin.portalUIPad.utils.PadNormalDoubleDialog;

public class MySettingLanguageItem extends BaseItem {
    private ImageView mBack;
    private TextView  mTitle;
    LinearLayout mZhCheck;
    ImageView mZhCheckIcon;
    LinearLayout mEnCheck;
    ImageView mEnCheckIcon;
    /**
     * Language read from the manager by initLanguage; save only acts when mSetLanguage differs
     * from it.
     */
    Language mCurrLanguage;
    /**
     * Pending choice, set by the row clicks and reset to mCurrLanguage by each initLanguage call.
     */
    Language mSetLanguage;
    private TextView mLanguageName;
    private TextView mSaveIcon;
    ActionSheet actionSheet;
    private TextView plusIcon;

    public MySettingLanguageItem(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        View  view=View.inflate(context, R.layout.pad_my_setting_language,null);
        initView(view);
        return view;
    }
    private void initView(View view){
        // An empty listener still makes this row clickable, so taps on it are consumed and do
        // nothing.
        LinearLayout  linearLayout=view.findViewById(R.id.cet_phone);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mBack=view.findViewById(R.id.symbol_row_one_9);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle=view.findViewById(R.id.title);
        mTitle.setText(context.getResources().getString(R.string.m05_str_mysettinglanguage_multi_language));
        mSaveIcon = view.findViewById(R.id.image_info2);
        mSaveIcon.setVisibility(View.VISIBLE);
        mSaveIcon.setText(context.getResources().getString(R.string.m00_titlebar_save));
        mSaveIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // If the pending choice equals the current one, save opens no dialog and changes
                // nothing.
                if(mSetLanguage != mCurrLanguage){
                    //保存
                    PadNormalDoubleDialog.Builder builder = new PadNormalDoubleDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.m05_str_mysettinglanguage_restart_tips));
                    // This button posts what 4, and the handler then re-runs initLanguage, so the
                    // pending choice and icon revert to the manager's language.
                    builder.setPositiveButton(context.getResources().getString(R.string.m05_str_mysettinglanguage_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Message message = handler.obtainMessage();
                            message.what = 4;
                            handler.sendMessage(message);
                        }
                    });
                    builder.setNegativeButton(context.getResources().getString(R.string.m05_str_mysettinglanguage_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // The waiting dialog is closed in the handler's what 0 branch, on both
                            // success and failure.
                            WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_mysettingnormal_communicating));
                            // setCurrLanguage runs synchronously on this click; its int return
                            // travels as arg1, and the handler treats 0 as success.
                            int nRet = LanguageManager.getInstance().setCurrLanguage(mSetLanguage);

                            Message message = handler.obtainMessage();
                            message.arg1 = nRet;
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                    });
                    PadNormalDialog dialog = builder.create();
                    // Tapping outside cannot dismiss the dialog, so one of the two buttons must be
                    // chosen.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
        });

        // mLanguageName is reassigned below for the English label; after initView it holds only
        // the second view.
        mLanguageName = (TextView)view. findViewById(com.jrmf360.rplib.R.id.tv_plugin_desc);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_chinese);

        mZhCheck=view.findViewById(com.jrmf360.rplib.R.id.ll_plugin_action);

        mZhCheckIcon=view.findViewById(com.jrmf360.rplib.R.id.tv_address);
        mZhCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reacts only when English is pending, e.g. en -> zh_cn shows the Chinese check;
                // with any other pending value the click does nothing.
                if(mSetLanguage == Language.en){
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);

                    mSetLanguage = Language.zh_cn;
                }
            }
        });

        mLanguageName = (TextView) view.findViewById(com.jrmf360.rplib.R.id.non_read_detail);
        mLanguageName.setText(R.string.m05_str_mysettinglanguage_english);
        mEnCheck=view.findViewById(com.jrmf360.rplib.R.id.listview);
        mEnCheckIcon=view.findViewById(com.jrmf360.rplib.R.id.member_list);
        mEnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the Chinese row, this fires for any non-English pending value, e.g. zh_cn
                // -> en.
                if(mSetLanguage != Language.en){
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    handler.sendMessage(message);
                    mSetLanguage = Language.en;
                }
            }
        });
        initLanguage();
    }

    /**
     * Called when the view is built, after the cancel button (what 4) and after a failed save,
     * re-syncing both fields and the icons with the manager.
     */
    private void initLanguage(){
        mCurrLanguage = LanguageManager.getInstance().getCurrLanguage();
        mSetLanguage = mCurrLanguage;
        // Any value other than en shows the Chinese check.
        if(mCurrLanguage == Language.en){
            mEnCheckIcon.setVisibility(View.VISIBLE);
            mZhCheckIcon.setVisibility(View.GONE);
        }else{
            mEnCheckIcon.setVisibility(View.GONE);
            mZhCheckIcon.setVisibility(View.VISIBLE);
        }
    }
    /**
     * what codes: 0 is the save result with arg1 as return code, 1 shows the Chinese check, 2
     * shows the English check, 4 resets from the manager; other values are ignored. The
     * no-argument Handler constructor binds to the looper of the thread that constructs this item.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                WaittingDialog.endWaittingDialog();

                int nRet = msg.arg1;
                // Success ends the app: finishAll on the ActivityManager, then killProcess on this
                // pid; System.exit only runs if the kill has not already stopped the process.
                if(nRet == 0){
                    CustemToast.showToast(context,context.getResources().getString( R.string.m05_str_mysettinglanguage_set_succ));

                    ActivityManager.getInstance().finishAll();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } else {
                    // Failure appends the raw return code, e.g. nRet 3 gives the fail text plus "
                    // retCode : 3", then initLanguage discards the pending choice.
                    CustemToast.showToast(  context,context.getResources().getString( R.string.m05_str_mysettinglanguage_set_fail) + " retCode : " + nRet);
                    initLanguage();
                }
            }else if(msg.what == 1){
                mEnCheckIcon.setVisibility(View.GONE);
                mZhCheckIcon.setVisibility(View.VISIBLE);
            }else if(msg.what == 2){
                mEnCheckIcon.setVisibility(View.VISIBLE);
                mZhCheckIcon.setVisibility(View.GONE);
            }else if(msg.what == 4){
                initLanguage();
            }
        }
    };
    @Override
    protected void addRefreshStrategy() {
        // One size-18 text strategy object is shared by both language labels.
        TextSizeStrategy titleStrategy =new TextSizeStrategy(18);
        viewRefresher.addStrategy(R.id.tv_plugin_desc,titleStrategy);
        viewRefresher.addStrategy(R.id.non_read_detail,titleStrategy);
        // One layout strategy object is shared by both option rows.
        LayoutSizeStrategy layoutStrategy =new LayoutSizeStrategy(0,50,52,54);
        viewRefresher.addStrategy(R.id.ll_plugin_action,layoutStrategy);
        viewRefresher.addStrategy(R.id.listview,layoutStrategy);
    }
}
