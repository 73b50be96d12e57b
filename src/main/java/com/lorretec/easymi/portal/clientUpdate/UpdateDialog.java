/*
 * Shows an optional upgrade prompt in one of two modes, chosen by downloadOrSetup. When it is
 * true, confirm asks ClientUpdateModule to download the version's package; when it is false,
 * confirm installs the package already at path. Either way the dialog closes first and an upgrade
 * action is written to stats. Cancel stores a "later" flag for this innerCode: it sets only the
 * flag for the current mode and copies the other from the stored record. The title and the
 * optional new-features link are built from message and version, as in the forced dialog.
 */
package com.lorretec.easymi.portal.clientUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.setting.MySettingNewFeatures;

/**
 *         Description：非强制升级对话框
 */
public class UpdateDialog extends Dialog {
    private Button confirm, cancel;
    /**
     * Holds the raw version text at construction; onCreate replaces it with the formatted title.
     */
    private String message;
    private Context context;
    private TextView msgTitle, msgGetShow;//提示文字
    /**
     * True means download mode and false means install mode. It picks both the confirm label and
     * the confirm action.
     */
    private boolean downloadOrSetup;
    //安装路径
    private String path;
    private TextView updateFunction;//新功能列表
    private ClientVersion version;
    private TransferCallBack callBack;

    /**
     * Install-mode constructor: path must point at the downloaded package.
     */
    public UpdateDialog(Context context, int theme, String message, boolean downloadOrSetup, String path, ClientVersion version) {
        super(context, R.style.check_dialog);
        this.context = context;
        this.message = message;
        this.path = path;
        this.downloadOrSetup = downloadOrSetup;
        this.version = version;
    }

    /**
     * Stores a callBack instead of a path; path stays null.
     */
    public UpdateDialog(Context context, int theme, String message, boolean downloadOrSetup, ClientVersion version, TransferCallBack callBack) {
        super(context, R.style.check_dialog);
        this.context = context;
        this.message = message;
        this.version = version;
        this.callBack = callBack;
        this.downloadOrSetup = downloadOrSetup;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getInstance().getLayout("co_upgrade_dialog"));
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //通过代码设置Dialog的长度、高度
        layoutParams.width = screenWidth - AndroidUtil.dip2px(getContext(), 60.0F);
        getWindow().setAttributes(layoutParams);
        updateFunction = (TextView) findViewById(Res.getInstance().getID("update_function"));
        Log.e("ADC", "version.packageDescType:" + version.packageDescType);
        // Descriptions appear inline only when they are non-empty and packageDescType is not 1,
        // the same rule as the forced dialog.
        if (!TextUtils.isEmpty(version.descs) && version.packageDescType != 1) {
            updateFunction.setText(context.getResources().getString(R.string.m01_new_version) + ":\n" + version.descs);
        } else {
            updateFunction.setVisibility(View.GONE);
        }
        confirm = (Button) findViewById(Res.getInstance().getID("dialog_button_ok"));
        if (downloadOrSetup) {
            confirm.setText(context.getResources().getString(R.string.m01_now_updates));
        } else {
            confirm.setText(context.getResources().getString(R.string.m01_Setup));
        }
        cancel = (Button) findViewById(Res.getInstance().getID("dialog_button_cancel"));
        cancel.setText(context.getResources().getString(R.string.m01_cancel));
        msgTitle = (TextView) findViewById(Res.getInstance().getID("msg_title"));
        msgGetShow = (TextView) findViewById(Res.getInstance().getID("msg_get_show"));
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before acting, so the prompt is gone whether the download starts or
                // the installer opens.
                dismiss();
                StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE, "", ""));
                if (downloadOrSetup) {
                    // innerCode + "" gives the same string task id the forced dialog uses; for
                    // example, 305 becomes "305".
                    ClientUpdateModule.getInstance().startDownloadPKG(version.innerCode + "");
                } else {
                    DeviceUtil.installApp(context, path);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            boolean clientInstall = false;
            boolean clientDownload = false;

            @Override
            public void onClick(View v) {
                // Reads the stored flags so the save below can rewrite the row and keep the other
                // mode's flag. For example, in download mode with a stored isSetup of true, the
                // row becomes isDown true and isSetup true for this innerCode. Passing false as
                // the first argument means the save always writes.
                ClientDialogCancelFlag Flag = ClientUpdateModule.getInstance().getClickUndownloadFlag();
                //下次再说（进入后台）点击，此版本后台下载、安装位true
                if (downloadOrSetup) {
                    clientDownload = true;//置为true，表示下次再说，不再下载此版本
                    ClientUpdateModule.getInstance().saveClickUndownloadFlag(false, version.innerCode + "", clientDownload, Flag.isSetup);
                } else {
                    clientInstall = true;
                    ClientUpdateModule.getInstance().saveClickUndownloadFlag(false, version.innerCode + "", Flag.isDown, clientInstall);
                }
                dismiss();
            }
        });

        String redActveity = context.getResources().getString(R.string.m01_new_function);

        String version1 = context.getResources().getString(R.string.m01_features) + " " + message.substring(0, 6) + "." + message.substring(message.length() - 1, message.length()) + "!  ";

        // message now holds the formatted title, and that is what the next line shows.
        this.message = version1;
        msgTitle.setText(message);

        SpannableString msp = new SpannableString(redActveity);
        // Tapping opens MySettingNewFeatures with descs as versionUrl only when FaceModule.isUrl
        // accepts descs.
        msp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {

                String descs = version.descs;
                Log.e("ADC", "version.descs:" + version.descs);
                if (FaceModule.isUrl(descs)) {
                    descs = FaceModule.fitWWW(descs);
                    Intent intent = new Intent(context, MySettingNewFeatures.class);
                    intent.putExtra("versionUrl", descs);
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4285F4"));
            }
        }, 0, redActveity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link is shown only for packageDescType 1, the case in which inline descriptions were
        // hidden above.
        if (version.packageDescType == 1) {
            msgGetShow.setText(msp);
            msgGetShow.setHighlightColor(context.getResources().getColor(
                    android.R.color.transparent)); // 设置点击后的颜色为透明
            msgGetShow.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            msgGetShow.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes the back key so it does not close the dialog. Other keys return false without
     * calling the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }

}
