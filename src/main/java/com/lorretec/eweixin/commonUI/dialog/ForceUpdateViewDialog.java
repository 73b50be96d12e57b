/*
 * Shows a blocking upgrade panel that lets the user download and install a client package or quit
 * the app. onCreateView inflates the layout, fills the title and texts from the ClientVersion, and
 * wires both buttons and two clickable text links. Pressing confirm starts a download through the
 * transfer manager, keyed by the version's innerCode. The TransferCallBack forwards progress,
 * finish and failure to myHanlder, which updates the progress bar and button. pkgIsDownloaded is
 * shared by the click handler and myHanlder and decides whether the next press installs the saved
 * package or downloads again.
 */
package com.lorretec.eweixin.commonUI.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portalUI.setting.MySettingNewFeatures;

/**
 * Description : 强制升级弹出框
 */
public class ForceUpdateViewDialog extends PerpetualBaseDialog {
    /**
     * Hidden until a download starts. It is looked up near the end of onCreateView, so the click
     * listener and myHanlder depend on onCreateView having finished before any click or callback
     * arrives.
     */
    private ProgressBar downloadProgress;
    private Button confirm;
    private Button cancel;
    private TextView msgTitle;//显示升级版本号标题
    private TextView msgGetShow;
    private TextView updateClick;
    private TextView updateFunction;
    /**
     * Set true either by the finish message in myHanlder or by the click handler, when the
     * transfer manager reports FINISH and the file exists at the save path; while true, confirm
     * installs instead of downloading.
     */
    private boolean pkgIsDownloaded;

    private ClientVersion version;
    
    private Context context;

    public static int funtionHeight = 0;
    /**
     * super(context) runs before these assignments and reads the serial id through getSerialId,
     * which here returns a constant and so needs no field of this class.
     */
    public ForceUpdateViewDialog(Context context, ClientVersion version){
        super(context);
        this.context = context;
        this.version = version;
    }

    @Override
    protected void onCreateView() {
        View convertView = LayoutInflater.from(context).inflate(R.layout.co_upgrade_dialog_force,
                null);
        Log.error("clientUpdatModule","  PerpetualDialog -- -- -- -- -onCreateView  ");
        setContentView(convertView);
        confirm = (Button) convertView.findViewById(Res.getInstance().getID(
                "dialog_button_ok"));
        confirm.setText(context.getResources().getString(R.string.m01_download));
        cancel = (Button) convertView.findViewById(Res.getInstance().getID(
                "dialog_button_cancel"));
        cancel.setText(context.getResources().getString(R.string.m01_quit));
        msgTitle = (TextView) convertView.findViewById(Res.getInstance().getID(
                "msg_title"));
        msgGetShow = (TextView) convertView.findViewById(Res.getInstance().getID(
                "msg_get_show"));
        updateClick = (TextView) convertView.findViewById(Res.getInstance().getID(
                "update_not_click"));
        updateFunction = (TextView) convertView.findViewById(Res.getInstance().getID(
                "update_function"));
        // The description is shown only when descs is non-empty and packageDescType is not 1; with
        // type 1, descs is used as the link target of the new-function span instead.
        if(TextUtils.isEmpty(version.descs) || version.packageDescType == 1){
            updateFunction.setVisibility(View.GONE);
        }else{
            updateFunction.setText(context.getResources().getString(R.string.m01_new_version)+":\n"+version.descs);
        }
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String filePath;

                // Every task id is the decimal string of innerCode, so one id ties together the
                // state query, the save path, the delete and the download calls.
                TransferManagerInterface.TaskState taskState = DEngineInterface.getInstance().getTransferManager().getTaskState(String.valueOf(version.innerCode));
                filePath = TransferManager.getInstance().getClientPkgSavePath(String.valueOf(version.innerCode));

                // A finished task switches the button to the install label, but the file must
                // still exist at the save path; if it is gone, pkgIsDownloaded becomes false and
                // the download branch below runs.
                if (taskState == TransferManagerInterface.TaskState.FINISH) {
                    downloadProgress.setVisibility(View.GONE);
                    confirm.setText(context.getResources().getString(R.string.m01_Setup));
                    confirm.setTextColor(context.getResources().getColor(R.color.text_filemanger_color_blue));
                    confirm.setEnabled(true);

                    pkgIsDownloaded = FileUtil.exist(filePath);
                }

                if(pkgIsDownloaded){
                    installApk(filePath);
                }else {
                    // When this dialog's version differs from the module's current new version,
                    // the task stored under this version's id is deleted before a fresh download
                    // starts.
                    ClientVersion oldVersion = ClientUpdateModule.getInstance().getNewVersion();
                    if (version.innerCode != oldVersion.innerCode) {
                        TransferManager.getInstance().deleteClientApkTask(String.valueOf(version.innerCode));
                    }
                    StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE, "",""));
                    confirm.setText(context.getResources().getString(R.string.m01_download));
                    confirm.setTextColor(context.getResources().getColor(R.color.tx_gray_color));
                    // The button stays disabled during the download and is enabled again only by
                    // the finish or failure message, so a second download cannot be started
                    // meanwhile.
                    confirm.setEnabled(false);
                    downloadProgress.setProgress(0);
                    downloadProgress.setVisibility(View.VISIBLE);

                    String taskId = String.valueOf(version.innerCode);
                    DEngineInterface.getInstance().getTransferManager().downloadClientPkg(taskId, callBack);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Declining the forced upgrade finishes every tracked activity and then ends the
                // process with status 0.
                ActivityManager.getInstance().finishAll();
                System.exit(0);

            }
        });
        String visibleVersion= version.visibleVersion;
        String updateTitle =context.getResources().getString(R.string.m01_features)+" "+visibleVersion.substring(0,6)+"."+visibleVersion.substring(visibleVersion.length()-1,visibleVersion.length())+"! ";
        msgTitle.setText(updateTitle);

        //为新功能文本设置点击事件
        String mStrContent = context.getResources().getString(R.string.m01_new_function);
        SpannableString msp = new SpannableString(mStrContent);
        // The span covers the whole text. A tap opens MySettingNewFeatures with the adjusted descs
        // as the URL, and only when FaceModule.isUrl accepts it; otherwise the tap does nothing.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = version.descs;
                android.util.Log.e("ADC", "version.descs:" + version.descs);
                if (FaceModule.isUrl(url)) {
                    String showUrl= FaceModule.fitWWW(url);
                    Intent intent = new Intent(context, MySettingNewFeatures.class);
                    intent.putExtra("versionUrl", showUrl);
                    context.startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#4285F4"));
            }
        }, 0, mStrContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //packageDescType不等于1则隐藏掉新功能文本
        if (version.packageDescType == 1){
            msgGetShow.setText(msp);
            msgGetShow.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
            // highlight keeps a tap from tinting the text.
            msgGetShow.setMovementMethod(LinkMovementMethod.getInstance());
        }else {
            msgGetShow.setVisibility(View.GONE);
        }
        String strUpdate = String.format(
                context.getResources().getString(R.string.m01_NewVersion_Force_Tip),version.visibleVersion);
        downloadProgress = (ProgressBar) convertView.findViewById(Res.getInstance().getID("pkg_download_bar"));
        downloadProgress.setVisibility(View.GONE);

        //为更新方式文本设置点击事件
        String userSettingStr = context.getResources().getString(R.string.m00_force_update_error_hint02);
        SpannableString sp = new SpannableString(userSettingStr);
        // Opens the server's download page through a VIEW intent. The host comes from global
        // config, gets a trailing slash if it lacks one, and then has "serverj/download" appended.
        // charAt assumes the configured value is non-empty. FLAG_ACTIVITY_NEW_TASK lets the start
        // succeed even when context is not an activity.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String host = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "xxx");
                if (host.charAt(host.length() - 1) != '/') {
                    host = host + "/";
                }

                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri content_url = Uri.parse(host + "serverj/download");
                intent.setData(content_url);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //显示下划线并固定颜色
                ds.setUnderlineText(true);
                ds.setColor(Color.parseColor("#3479DD"));
            }
        }, 0, userSettingStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        updateClick.setText(sp);
        updateClick.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        updateClick.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The callbacks touch no views. They post messages to myHanlder: 1 for progress, 2 for
     * finished and 3 for failed. Stop and pause only log and leave the button as it is.
     */
    private TransferCallBack callBack = new TransferCallBack() {
        @Override
        public void onStop(String taskID) {
            Log.info("Engine.clientPkgTask", "onStop(" + taskID + ")");
            //下载停止
        }

        @Override
        public void onProgress(String taskID, int percent) {
            //下载进度
            Message msg = myHanlder.obtainMessage(1);
            msg.arg1 = percent;
            myHanlder.sendMessage(msg);

        }

        @Override
        public void onPause(String taskID) {
            //下载暂停
            Log.info("Engine.clientPkgTask", "onPause(" + taskID + ")");
        }

        @Override
        public void onFinish(String taskID, String savePath) {
            Log.info("Engine.clientPkgTask", "onFinish(" + taskID + "," + savePath + ")");
            //下载完成
            if (version != null && !String.valueOf(version.innerCode).equals(taskID)) {
                return;
            }

            Message msg = myHanlder.obtainMessage();
            msg.what = 2;
            msg.obj = savePath;
            myHanlder.sendMessage(msg);
        }

        @Override
        public void onFailed(String taskID, int errorCode, String errorMessage) {
            Log.error("Engine.clientPkgTask", "onFailed(" + taskID + "," + errorCode + "," + errorMessage + ")");
            //下载失败
            Message msg = myHanlder.obtainMessage(3);
            myHanlder.sendMessage(msg);

        }
    };
    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * dialog, which must have a Looper.
     */
    private Handler myHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int percent = msg.arg1;
                    downloadProgress.setProgress(percent);
                    break;
                // The finish message marks the package as downloaded and starts installation right
                // away from the path in msg.obj; later presses install again without downloading.
                case 2:

                    downloadProgress.setVisibility(View.GONE);
                    pkgIsDownloaded = true;
                    confirm.setText(context.getResources().getString(R.string.m01_Setup));
                    confirm.setTextColor(context.getResources().getColor(R.color.text_filemanger_color_blue));
                    confirm.setEnabled(true);

                    String savePath = (String) msg.obj;
                    installApk(savePath);
                    break;
                // Failure re-enables the button with a retry label and hides the bar. The next
                // press goes through the task-state check and the download branch again.
                case 3:
                    confirm.setEnabled(true);
                    confirm.setText("再次下载");
                    confirm.setTextColor(context.getResources().getColor(R.color.text_filemanger_color_blue));
                    downloadProgress.setProgress(0);
                    downloadProgress.setVisibility(View.GONE);
            }
        }

    };



    private void installApk(String filePath) {
        DeviceUtil.installApp(context, filePath);
    }

    @Override
    public String getDialogId() {
        return "ForceUpdateViewDialog";
    }

    @Override
    public int getSerialId() {
        // Serial 4 sorts after 1, 2 and 3 and before 5, 6 and 153, so in the container this view
        // draws above the former and below the latter.
        return PerpetualBaseDialog.FLAG_FORCE_UPDATE;
    }
}
