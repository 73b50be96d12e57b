/*
 * Shows a blocking upgrade prompt that the user cannot dismiss. The confirm button either installs
 * a package that is already downloaded or starts a download through the engine's transfer manager.
 * The quit button finishes every tracked activity and ends the process. Download events arrive
 * through the TransferCallBack field, which turns each one into a Message on myHanlder; the
 * handler then updates the progress bar and the button, and on completion starts installation.
 * pkgIsDownloaded is shared by the click listener and the handler, and it decides between
 * installing and downloading.
 */
package com.lorretec.easymi.portal.clientUpdate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.setting.MySettingNewFeatures;

/**
 * Description：强制升级
 */
public class ForceUpdateDialog extends Dialog {
    private Button confirm, cancel;
    private ProgressBar downloadProgress;
    /**
     * The version being offered. Its innerCode, as a string, is the task id used for the download,
     * the state lookup and the save path. Its descs, packageDescType and visibleVersion decide the
     * text shown.
     */
    private ClientVersion version;
    /**
     * Set true by the finish message, or by a click that finds a FINISH task whose file exists.
     * Once it is true, confirm installs instead of downloading.
     */
    private boolean pkgIsDownloaded;
    private Context context;
    private TextView msgTitle, msgGetShow;
    private TextView updateFunction;//新功能列表
    /**
     * Holds the clickable error hint that opens the server download page in a browser.
     */
    private TextView updateClick;
    public static int funtionHeight;


    //终端包下载回调
    private TransferCallBack callBack = new TransferCallBack() {
        @Override
        public void onStop(String taskId) {
            Log.info("Engine.clientPkgTask", "onStop(" + taskId + ")");

        }

        @Override
        public void onProgress(String taskId, int process) {
            //更新文件下载进度
            Message msg = myHanlder.obtainMessage(1);
            // The value goes unchanged to ProgressBar.setProgress, so it must use the same range
            // as the bar's maximum.
            msg.arg1 = process;
            myHanlder.sendMessage(msg);
        }

        @Override
        public void onPause(String taskId) {
            Log.info("Engine.clientPkgTask", "onPause(" + taskId + ")");
        }

        @Override
        public void onFinish(String taskId, String path) {
            Log.info("Engine.clientPkgTask", "onFinish(" + taskId + "," + path + ")");

            //检查下载的是否是最新版本的终端，过期的版本不再处理
            if (version != null && !(String.valueOf(version.innerCode)).equals(taskId)) {
                return;
            }
            Message msg = myHanlder.obtainMessage();
            msg.what = 2;
            msg.obj = path;
            myHanlder.sendMessage(msg);
        }

        @Override
        public void onFailed(String taskId, int errorCode, String desc) {
            Log.error("Engine.clientPkgTask", "onFailed(" + taskId + "," + errorCode + "," + desc + ")");
            // A failure message carries no data; errorCode and desc only reach the log.
            Message msg = myHanlder.obtainMessage(3);
            myHanlder.sendMessage(msg);
        }
    };

    //更新UI
    private Handler myHanlder = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//进度更新
                int process = msg.arg1;
                downloadProgress.setProgress(process);
            } else if (msg.what == 2) {
                downloadProgress.setVisibility(View.GONE);
                pkgIsDownloaded = true;
                confirm.setText(context.getResources().getString(R.string.m01_Setup));
                confirm.setTextColor(context.getResources().getColor(R.color.text_filemanger_color_blue));
                confirm.setEnabled(true);
                String path = (String) msg.obj;
                installApk(path);
            } else if (msg.what == 3) {
                confirm.setEnabled(true);
                confirm.setText("再次下载");
                confirm.setTextColor(context.getResources().getColor(R.color.text_filemanger_color_blue));
                downloadProgress.setProgress(0);
                downloadProgress.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Only stores its arguments. Views are found and wired in onCreate, so version must be
     * non-null by then.
     */
    public ForceUpdateDialog(Context context, ClientVersion version) {
        super(context, R.style.check_dialog);
        this.context = context;
        this.version = version;
    }

    /**
     * Builds the view, makes the dialog non-cancelable, sets the window width to the screen width
     * less 60 dp, and wires both buttons and both clickable spans.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.getInstance().getLayout("co_upgrade_dialog_force"));
        //强制升级，所以不可取消dialog
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;  //通过代码设置Dialog的长度、高度
        layoutParams.width = screenWidth - AndroidUtil.dip2px(getContext(), 60.0F);
        getWindow().setAttributes(layoutParams);
        confirm = (Button) findViewById(Res.getInstance().getID("dialog_button_ok"));
        confirm.setText(context.getResources().getString(R.string.m01_download));
        cancel = (Button) findViewById(Res.getInstance().getID("dialog_button_cancel"));
        cancel.setText(context.getResources().getString(R.string.m01_quit));
        msgTitle = (TextView) findViewById(Res.getInstance().getID("msg_title"));
        msgGetShow = (TextView) findViewById(Res.getInstance().getID("msg_get_show"));
        updateClick = (TextView) findViewById(Res.getInstance().getID("update_not_click"));
        updateFunction = (TextView) findViewById(Res.getInstance().getID("update_function"));

        // Descriptions are shown inline only when they are non-empty and packageDescType is not 1.
        // For type 1, descs is instead opened as a link through msgGetShow below.
        if (!TextUtils.isEmpty(version.descs) && version.packageDescType != 1) {
            updateFunction.setText(context.getResources().getString(R.string.m01_new_version) + ":\n" + version.descs);
        } else {
            updateFunction.setVisibility(View.GONE);
        }


        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断是否有下载好的文件
                TransferManagerInterface.TaskState taskState = DEngineInterface.getInstance().getTransferManager().getTaskState(String.valueOf(version.innerCode));
                //获取保存地址
                String clientPkgPath = TransferManager.getInstance().getClientPkgSavePath(String.valueOf(version.innerCode));

                // A task already in FINISH state switches the button to install mode. The file
                // must still exist at the save path for pkgIsDownloaded to become true.
                if (taskState == TransferManagerInterface.TaskState.FINISH) {
                    downloadProgress.setVisibility(View.GONE);
                    confirm.setText(context.getResources().getString(R.string.m01_Setup));
                    confirm.setTextColor(context.getResources().getColor(R.color.text_filemanger_color_blue));
                    confirm.setEnabled(true);

                    pkgIsDownloaded = FileUtil.exist(clientPkgPath);
                }
                if (pkgIsDownloaded) {//如果本地存在了安装包，则直接进行安装
                    installApk(clientPkgPath);
                } else {
                    // When the newest stored version has a different innerCode, the transfer task
                    // for this dialog's innerCode is deleted first. The download below still uses
                    // this dialog's innerCode.
                    ClientVersion LatestVer = ClientUpdateModule.getInstance().getNewVersion();
                    if (version.innerCode != LatestVer.innerCode) {
                        //若连续两次都有新版本时，需删除上次的
                        TransferManager.getInstance().deleteClientApkTask(String.valueOf(version.innerCode));
                    }
                    //统计
                    StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE, "", ""));

                    // Confirm is disabled during the download so repeat clicks cannot start
                    // another task. The finish or failure message enables it again.
                    confirm.setText(context.getResources().getString(R.string.m01_download));
                    confirm.setTextColor(context.getResources().getColor(R.color.tx_gray_color));
                    confirm.setEnabled(false);
                    downloadProgress.setProgress(0);
                    //显示进度条
                    downloadProgress.setVisibility(View.VISIBLE);

                    String version1 = String.valueOf(version.innerCode);
                    //下载终端app
                    DEngineInterface.getInstance().getTransferManager().downloadClientPkg(version1, callBack);
                }
            }
        });

        // Quit is the only way out of this dialog. It finishes every activity tracked by
        // ActivityManager and then ends the process with System.exit.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close  all  activity
                ActivityManager.getInstance().finishAll();
                System.exit(0);

            }
        });

        String visibleVersion = version.visibleVersion;

        String version01 = context.getResources().getString(R.string.m01_features) + " " + visibleVersion.substring(0, 6) + "." + visibleVersion.substring(visibleVersion.length() - 1, visibleVersion.length()) + "! ";
        msgTitle.setText(version01);
        String redActveity = context.getResources().getString(R.string.m01_new_function);

        // The whole new-function label is one clickable span. Tapping it opens
        // MySettingNewFeatures with descs as versionUrl only when FaceModule.isUrl accepts descs;
        // otherwise the tap does nothing.
        SpannableString msp = new SpannableString(redActveity);
        msp.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {

                String descs = version.descs;
                android.util.Log.e("ADC", "version.descs:" + version.descs);
                if (FaceModule.isUrl(descs)) {
                    descs = FaceModule.fitWWW(descs);
                    Intent intent = new Intent(context, MySettingNewFeatures.class);
                    intent.putExtra("versionUrl", descs);
                    context.startActivity(intent);
                }
            }

            // Draws the link in a fixed blue with no underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4285F4"));
            }
        }, 0, redActveity.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        if (version.packageDescType == 1) {
            msgGetShow.setText(msp);
            msgGetShow.setHighlightColor(context.getResources().getColor(
                    android.R.color.transparent)); // 设置点击后的颜色为透明
            msgGetShow.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            msgGetShow.setVisibility(View.GONE);
        }

        String title = String.format(context.getResources().getString(R.string.m01_NewVersion_Force_Tip), version.visibleVersion);

        // Hidden until a click starts a download.
        downloadProgress = (ProgressBar) findViewById(Res.getInstance().getID("pkg_download_bar"));
        downloadProgress.setVisibility(View.GONE);

        String forceError = context.getResources().getString(R.string.m00_force_update_error_hint02);

        // The whole error hint is clickable. The base URL comes from the global config key
        // kk_config_webserver_http_url, and falls back to "xxx" when the key is absent.
        SpannableString msp1 = new SpannableString(forceError);
        msp1.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View view) {

                String httpUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "xxx");

                if (httpUrl.charAt(httpUrl.length() - 1) != '/') {
                    httpUrl += "/";
                }
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK lets the view intent start from the dialog's context even
                // when that context is not an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(httpUrl + "serverj/download");
                intent.setData(content_url);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3479DD"));
            }
        }, 0, forceError.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        updateClick.setText(msp1);
        updateClick.setHighlightColor(context.getResources().getColor(
                android.R.color.transparent)); // 设置点击后的颜色为透明
        updateClick.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Both install routes, right after a download or on a later click, pass the package path to
     * DeviceUtil.installApp.
     */
    private void installApk(String clientPkgPath) {
        DeviceUtil.installApp(context, clientPkgPath);
    }

    /**
     * Consumes the back key so it cannot close the forced dialog. Other keys return false without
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
