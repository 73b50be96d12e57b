/*
 * Builds the pad screen that shows the installed client version and, when ClientUpdateModule
 * reports a newer one, offers to download and install its package. initView picks which of two
 * layouts is visible, reads the transfer task state for the new version and chooses between
 * download, progress and install. It also wires a TransferCallBack whose events reach a Handler as
 * messages 1, 2 and 3. That callback is handed to the transfer manager at each download start and
 * removed in onDestroy, so getItemView must run before onDestroy. A QR code for the server's
 * download path is drawn when a web server URL is configured.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;

import java.io.File;

public class ClientUpdateNewItem extends BaseItem {

    private static String TAG = "setting.CheckVerion";
    /**
     * Resolved in initView and used for the new-version tip text and the log line.
     */
    private String app_name;

    private TextView sureState;  //升级安装状态和 下载安装文字提示
    private TextView line_default;
    private TextView download_pro; //下载百分比进度
    /**
     * Set in initView and never null after it, because a placeholder replaces a missing new
     * version. Its innerCode, turned into a string, is the key for every transfer call in this
     * class, from getTaskState to removeClientCallBack.
     */
    ClientVersion newVersion;      //需要更新的新版本
    private ProgressBar downLoad; //进度条
    /**
     * Written in onFinish and again when the handler takes message 2; only the install click set
     * up for message 2 reads it.
     */
    private String pathString;
    /**
     * Created in initView and used by the download clicks, the resume-while-downloading path and
     * onDestroy, so transfer events reach this item only while it is registered under the
     * innerCode key.
     */
    private TransferCallBack callBack;



    public ClientUpdateNewItem(Activity activity) {
        super(activity);
    }

    @Override
    public View getItemView() {
        View layoutView = View.inflate(context, R.layout.pad_my_check_new_version,
                null);
        initView(layoutView);
        return layoutView;
    }

    /**
     * Unregisters under the same innerCode string used to register, so a transfer that is still
     * running stops posting to this item's handler after the view is gone.
     */
    @Override
    public void onDestroy() {
        //取消下载新的安装包的进度监听
        DEngineInterface.getInstance().getTransferManager().removeClientCallBack(newVersion.innerCode + "", callBack);
    }

    /**
     * 初始化页面
     *
     * @param layoutView
     */
    private void initView(View layoutView) {
        //拦截点击，不做处理
        LinearLayout record_ekp_button = (LinearLayout) layoutView.findViewById(R.id.record_ekp_button);
        record_ekp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Read once here because both the tip text and the log line below need it.
        app_name = context.getResources().getString(R.string.m05_str_clientupdate_app_name);

        //已是最新版本
        LinearLayout layout = (LinearLayout) layoutView.findViewById(R.id.ll_deposit_fee);
        //检测到新版本
        LinearLayout currentVersionView = (LinearLayout) layoutView.findViewById(R.id.tv_deposit);

        //当前客户端版本
        ClientVersion version = ClientUpdateModule.getInstance().getCurrentVersion();

        //新的客户端版本
        newVersion = ClientUpdateModule.getInstance().getNewVersion();
        if (newVersion == null) { //没有可下载的新版本时使用占位版本
            // With innerCode 0 the task key becomes "0", and later code that reads newVersion,
            // such as onDestroy, still has an object to read.
            newVersion = new ClientVersion();
            newVersion.code = "v";
            newVersion.visibleVersion = "v";
            newVersion.packageSize = 0;
            newVersion.innerCode = 0;
            newVersion.digest = "";
        }

        TextView changeVersion = (TextView) layoutView.findViewById(R.id.imageview_progress_spinner);           //最新版本
        TextView current = (TextView) layoutView.findViewById(R.id.imageview_failure);                //当前版本
        TextView tips = (TextView) layoutView.findViewById(R.id.ai_listview);             //提示！检测到新版本
        TextView version_num = (TextView) layoutView.findViewById(R.id.ai_speech_btn);   //升级提示  版本号
        //显示进度
        download_pro = (TextView) layoutView.findViewById(R.id.ai_edit);
        line_default = (TextView) layoutView.findViewById(R.id.ll_cooperation_loading);
        downLoad = (ProgressBar) layoutView.findViewById(R.id.ai_title_line);
        ImageView qrcodeImage = (ImageView) layoutView.findViewById(R.id.ai_first_tip);
        // With no configured URL the default is empty, no bitmap is made, and the image view keeps
        // whatever the layout gives it.
        String kkUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "");
        Bitmap bitmap = null;
        try {
            if (!TextUtils.isEmpty(kkUrl)) {
                String baseUrl = kkUrl;
                // A slash is added only when missing, so the base and the download path join with
                // exactly one separator.
                if(!kkUrl.endsWith("/")){
                    baseUrl+="/";
                }
                String qrCodeUrl = baseUrl + "serverj/download";
                // The 180 dp edge is converted to pixels for the screen density. Any exception is
                // printed and leaves bitmap null, so the image view is not touched.
                bitmap = QRcodeUtil.genQRCode(qrCodeUrl, AndroidUtil.dip2px(context, 180));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            qrcodeImage.setImageBitmap(bitmap);
        }
        //应用名和新版本号
        String go = app_name + " &nbsp; &nbsp;" + newVersion.visibleVersion;
        Log.e(TAG, go);

        //当前版本
        current.setText(version.visibleVersion);

        //返回
        ImageView back = (ImageView) layoutView.findViewById(R.id.symbol_row_one_9);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 标题
        TextView title = (TextView) layoutView.findViewById(R.id.title);
        title.setText(context.getResources().getString(R.string.r_m05_l_about));

        //升级安装状态和 下载安装文字提示
        sureState = (TextView) layoutView.findViewById(R.id.ai_console_layout);

        // Transfer callbacks may arrive off the UI thread, so they post messages here. what 1
        // carries the percentage in arg1. what 2 carries the saved package path in obj. what 3
        // tells of a failed download.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    //下载进度监听
                    int progress = msg.arg1;
                    //显示下载状态
                    sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate_downloading));
                    //显示进度
                    download_pro.setText(progress + "%");
                    downLoad.setProgress(progress);
                    sureState.setTextColor(Color.parseColor("#7f268ed5"));
                    downLoad.setVisibility(View.VISIBLE);
                    line_default.setVisibility(View.GONE);
                }
                // On finish the status text becomes an install button, the percentage is cleared
                // and the default line replaces the progress bar.
                if (msg.what == 2) {
                    sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate_install));
                    pathString = (String) msg.obj;
                    sureState.setTextColor(Color.parseColor("#268ed5"));
                    download_pro.setText("");
                    downLoad.setVisibility(View.GONE);
                    line_default.setVisibility(View.VISIBLE);
                    com.lorretec.common.log.Log.info("TAG", "PKGpath>>" + pathString);
                    //安装
                    sureState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the saved file with the package-archive MIME type through the
                            // activity currently in front, taken from ActivityManager, not through
                            // this item's context.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setDataAndType(Uri.fromFile(new File(pathString)), "application/vnd.android.package-archive");
                            ActivityManager.getInstance().getCurrActivity().startActivity(intent);
                        }
                    });
                }
                // A failed download shows the download button again, so the user can retry.
                if (msg.what == 3 && sureState.isEnabled()) {
                    // When the status view was disabled because the user is offline, a failure
                    // message changes nothing and the offline text stays.
                    sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate__download));
                    sureState.setTextColor(Color.parseColor("#268ed5"));
                    download_pro.setText("");
                    downLoad.setVisibility(View.GONE);
                    line_default.setVisibility(View.VISIBLE);
                    sureState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Registers the callback again before asking the module to start, the
                            // same two calls as the first download click.
                            DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
                            ClientUpdateModule.getInstance().startDownloadPKG(newVersion.innerCode + "");
                        }
                    });
                }
            }
        };
        //新包的下载监听
        callBack = new TransferCallBack() {
            @Override
            public void onProgress(String transNUM, int progress) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = progress;
                // Posting moves the widget updates onto the thread that built this view, which
                // owns the handler.
                handler.sendMessage(message);
            }

            @Override
            public void onFinish(String transNUM, String savePath) {
                Message message = new Message();
                message.what = 2;
                message.obj = savePath;
                // pathString is also set here directly, before the handler runs for message 2.
                pathString = savePath;
                com.lorretec.common.log.Log.info("TAG", savePath);
                handler.sendMessage(message);
            }

            // Pause and stop change nothing, so the view keeps the last progress shown.
            @Override
            public void onPause(String transNUM) {

            }

            @Override
            public void onStop(String transNUM) {

            }

            @Override
            public void onFailed(String transNUM, int errorCode, String errorMsg) {
                handler.sendEmptyMessage(3);
            }
        };

        // The codes are compared by their numeric parts. hasNew picks which of the two layouts is
        // visible.
        boolean hasNew = ClientUpdateModule.compareVersionCode(newVersion.code, version.code) > 0;
        //没有新的客户端,显示当前状态
        if (!hasNew) {
            layout.setVisibility(View.VISIBLE);
            currentVersionView.setVisibility(View.GONE);
            //有新的客户端，显示下载安装状态
        } else {
            layout.setVisibility(View.GONE);
            currentVersionView.setVisibility(View.VISIBLE);
            // The prefix is a fixed string; only the app name comes from resources.
            tips.setText("检测到新版本： " + app_name);
            version_num.setText(newVersion.visibleVersion);
            //获取下载状态
            TransferManagerInterface.TaskState taskState = DEngineInterface.getInstance().getTransferManager().getTaskState(newVersion.innerCode + "");
            //如果正在下载
            if (TransferManagerInterface.TaskState.DOWNLOADING == taskState) {
                // The current percentage is read once, so the bar is filled right away instead of
                // waiting for the next onProgress.
                int progress = TransferManager.getInstance().getClientPkgProgress(newVersion.innerCode+"");
                com.lorretec.common.log.Log.info(TAG, ">>progress====" + progress);
                //在线
                if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN) {
                    downLoad.setVisibility(View.VISIBLE);
                    line_default.setVisibility(View.GONE);
                    downLoad.setProgress(progress);
                    sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate_downloading));
                    download_pro.setText(progress + "%");
                    sureState.setTextColor(Color.parseColor("#7f268ed5"));
                    //离线
                } else if (UserManager.getInstance().getUserState() == User.UserState.OFFLINE_LOGIN) {
                    sureState.setEnabled(false);
                    sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate_offline_alert));  //显示离线状态，文字禁用
                }
                // Registering again lets the running transfer keep updating this newly built view.
                // It happens in any user state, even when the status is disabled offline.
                DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
                //如果下载完成
            } else if (TransferManagerInterface.TaskState.FINISH == taskState) {
                sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate_install));
                downLoad.setVisibility(View.GONE);
                line_default.setVisibility(View.VISIBLE);
                //安装
                sureState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Here the path comes from TransferManager at click time, because
                        // pathString is set only when this item sees a finish event.
                        String cfgPath = TransferManager.getInstance().getClientPkgSavePath(newVersion.innerCode + "");
                        intent.setDataAndType(Uri.fromFile(new File(cfgPath)), "application/vnd.android.package-archive");
                        ActivityManager.getInstance().getCurrActivity().startActivity(intent);
                    }
                });
                //如果没有下载过,就进行下载
            } else if (TransferManagerInterface.TaskState.NOT_EXIST == taskState) {
                sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate__download));
                downLoad.setVisibility(View.GONE);
                line_default.setVisibility(View.VISIBLE);
                //如果离线，直接下载按钮禁用
                if (UserManager.getInstance().getUserState() == User.UserState.OFFLINE_LOGIN) {
                    sureState.setEnabled(false);
                    sureState.setText(context.getResources().getString(R.string.m05_str_clientupdate_offline_alert));  //显示离线状态，文字禁用
                }
                //在线就下载
                sureState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An upgrade action is recorded before the download starts, once per
                        // click.
                        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE, "", ""));
                        DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
                        ClientUpdateModule.getInstance().startDownloadPKG(newVersion.innerCode + "");
                    }

                });
            }
        }

    }

    @Override
    protected void addRefreshStrategy() {
        // One 14/16/16 strategy instance is shared by four views, among them the current version
        // text and the percentage text.
        TextSizeStrategy textSizeStrategy8 = new TextSizeStrategy(14, 16, 16);
        viewRefresher.addStrategy(R.id.imageview_failure, textSizeStrategy8);
        viewRefresher.addStrategy(R.id.tv_declare, textSizeStrategy8);
        viewRefresher.addStrategy(R.id.tv_forget_pswd, textSizeStrategy8);
        viewRefresher.addStrategy(R.id.ai_edit, textSizeStrategy8);

        TextSizeStrategy textSizeStrategy16 = new TextSizeStrategy(16);
        // The one-argument 16 strategy covers the version number view and one more view.
        viewRefresher.addStrategy(R.id.tv_job_title, textSizeStrategy16);
        viewRefresher.addStrategy(R.id.ai_speech_btn, textSizeStrategy16);
    }
}
