/*
 * Builds the pad "about / check version" panel: it compares the current client version with the
 * newest one known to ClientUpdateModule and shows either the current version or a
 * download/install flow for the new package. initView wires every widget once, shows a QR code
 * built from the configured web server URL, and picks the UI state from the transfer task's state
 * for the new package. Download events arrive through a TransferCallBack that posts messages to a
 * Handler, which updates the progress bar and later turns the action button into an installer
 * launcher. The task key everywhere is newVersion.innerCode as a string, and onDestroy unregisters
 * the callback under that same key.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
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

import java.io.File;

public class ClientUpdateItem extends BaseItem {

    private static String TAG = "setting.CheckVerion";
    private String app_name;
    private TransferCallBack callBack;
    /**
     * Set in initView and read later by the Handler, click listeners and onDestroy, so onDestroy
     * depends on getItemView having run first.
     */
    ClientVersion newVersion;
    /**
     * Package path from the finished download; written by onFinish and again by the Handler, and
     * read when the install button is tapped.
     */
    private String pathString;

    public ClientUpdateItem(Activity activity) {
        super(activity);
        app_name = activity.getResources().getString(R.string.m05_str_clientupdate_app_name);
    }


    @Override
    public View getItemView() {
        // Inflated with a null root, so the layout's root params are not applied until a container
        // adds the returned view.
        View v = View.inflate(context, R.layout.pad_my_check_version, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // Setting an empty listener makes the view clickable, so taps on it are consumed here and
        // do nothing.
        LinearLayout linearLayout = v.findViewById(R.id.record_ekp_button);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        TextView textView = v.findViewById(R.id.job_name);
        ClientVersion current = ClientUpdateModule.getInstance().getCurrentVersion();
        final TextView newVersionNotice;
        final ProgressBar downLoad;
        final TextView progressNum;
        final Button sure;
        final LinearLayout versionBgLayout;
        final FrameLayout downFrame;

        newVersion = ClientUpdateModule.getInstance().getNewVersion();
        // With no newer version known, a placeholder is used so the code below can read its
        // fields; innerCode 0 then becomes the task key "0".
        if (newVersion == null) {
            newVersion = new ClientVersion();
            newVersion.code = "v";
            newVersion.visibleVersion = "v";
            newVersion.packageSize = 0;
            newVersion.innerCode = 0;
            newVersion.digest = "";
        }
        newVersionNotice = v.findViewById(R.id.callphoneStr);
        LinearLayout rcEKPChatPopup = v.findViewById(R.id.rcEKPChat_popup);
        ImageView imageView = v.findViewById(R.id.tv_forget_pswd);
        TextView textView2 = v.findViewById(R.id.tv_declare);
        TextView title = v.findViewById(R.id.softName);
        // logTitle is only logged; the title below uses a single non-breaking space.
        String logTitle = app_name + " &nbsp; &nbsp;" + newVersion.visibleVersion;
        TextView textView3 = v.findViewById(R.id.info_invalid);
        Log.info(TAG, logTitle);
        title.setText(Html.fromHtml(app_name + "&nbsp;" + newVersion.visibleVersion));
        // Bytes to megabytes rounded to two decimals: 1,500,000 bytes gives 1.4305, times 100 is
        // 143.05, rounds to 143, divided by 100 gives "1.43M".
        String applinks_detail = Math.round((newVersion.packageSize * 1.0f / (1024 * 1024)) * 100) / 100f + "M";
        TextView pad_todo_iv = v.findViewById(R.id.pad_todo_iv);
        pad_todo_iv.setText(applinks_detail);
        TextView textView1_b = v.findViewById(R.id.symbol_row_one_9);
        textView1_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish is inherited from BaseItem.
                finish();
            }
        });
        title = v.findViewById(R.id.title);
        title.setText(context.getResources().getString(R.string.r_m05_l_about));
        versionBgLayout = v.findViewById(R.id.chat_session_name);
        sure = v.findViewById(R.id.ai_input_type_btn);
        downFrame = v.findViewById(R.id.new_notice);
        downFrame.setVisibility(View.GONE);
        downLoad = v.findViewById(R.id.ai_title_line);
        // Download percentage text is written into the job_name view found at the start.
        progressNum = textView;
        TextView textView_version_upt_info = v.findViewById(R.id.ekp_play_back_name);
        textView_version_upt_info.setText(newVersion.descs);
        ImageView tvQrcode = v.findViewById(R.id.login_div2);

        View progressBar = v.findViewById(R.id.imageview_progress_spinner);
        TextView textView1 = (TextView) progressBar;
        TextView imageview_failure = v.findViewById(R.id.imageview_failure);

        LinearLayout llDepositFee = v.findViewById(R.id.ll_deposit_fee);
        LinearLayout llDeposit = v.findViewById(R.id.tv_deposit);
        LinearLayout openVoiceBtn = v.findViewById(R.id.ai_open_voice_btn);
        openVoiceBtn.setVisibility(View.VISIBLE);
        ImageView imageView3 = v.findViewById(R.id.ai_first_tip);
        TextView text_department = v.findViewById(R.id.tv_department);
        String webserver_http_url = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "");
        Bitmap bitmap = null;
        try {
            // An empty web server URL hides the QR area with INVISIBLE, which keeps its layout
            // space; the new-version branch later sets it GONE.
            if (TextUtils.isEmpty(webserver_http_url)) {
                openVoiceBtn.setVisibility(View.INVISIBLE);
            } else {
                // Appending a missing trailing slash makes the base join "serverj/download" with
                // exactly one separator.
                if (!webserver_http_url.endsWith("/")) {
                    webserver_http_url = webserver_http_url + "/";
                }
                openVoiceBtn.setVisibility(View.VISIBLE);
                // The QR side is 180 dp converted to pixels for this device.
                bitmap = QRcodeUtil.genQRCode(webserver_http_url + "serverj/download", AndroidUtil.dip2px(context, 180));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bitmap != null) {
            imageView3.setImageBitmap(bitmap);
        }
        // what 1: download progress, what 2: download finished (obj is the package path)
        Handler myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    sure.setVisibility(View.GONE);
                    versionBgLayout.setVisibility(View.VISIBLE);
                    // Each progress message forces the progress frame visible and hides the
                    // button, even if the screen started in another state.
                    newVersionNotice.setText(context.getResources().getString(R.string.m05_str_clientupdate_new_version) + newVersion.visibleVersion + context.getResources().getString(R.string.m05_str_clientupdate_need_update));
                    downFrame.setVisibility(View.VISIBLE);
                    int progress = msg.arg1;

                    progressNum.setText(context.getResources().getString(R.string.m05_str_clientupdate_downloading) + "(" + progress + "%)");
                    downLoad.setProgress(progress);
                }
                // On completion the button becomes "install" and the progress frame is hidden; the
                // path arrives in msg.obj, not in pathString.
                if (msg.what == 2) {
                    sure.setVisibility(View.VISIBLE);
                    newVersionNotice.setText(context.getResources().getString(R.string.m05_str_clientupdate_download_complete));
                    sure.setText(context.getResources().getString(R.string.m05_str_clientupdate_install));
                    downFrame.setVisibility(View.GONE);
                    pathString = (String) msg.obj;
                    Log.info("TAG", "PKGpath>>" + pathString);
                    sure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(new File(pathString)),
                                    "application/vnd.android.package-archive");
                            // The intent is started from the activity ActivityManager reports as
                            // current, not from this item's context.
                            ActivityManager.getInstance().getCurrActivity().startActivity(intent);
                        }

                    });
                }
            }
        };
        // Only onProgress and onFinish post to the Handler; pause, failure and stop leave the UI
        // at its last state.
        callBack = new TransferCallBack() {

            @Override
            public void onProgress(String tag, int progress) {
                // A fresh Message is built per event; arg1 carries the progress value exactly as
                // reported.
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = progress;
                myHandler.sendMessage(msg);
            }

            @Override
            public void onPause(String taskID) {

            }

            @Override
            public void onFinish(String taskID, String path) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = path;
                // pathString is set here on the callback's thread as well as in the Handler.
                pathString = path;
                Log.info("TAG", path);
                myHandler.sendMessage(msg);
            }

            @Override
            public void onFailed(String taskID, int errorCode, String errorMsg) {

            }

            @Override
            public void onStop(String driverid) {

            }

        };
        boolean hasNew = false;
        // Versions are compared as Strings, character by character: "3.2.0" against "3.1.9" is
        // positive at the third character, so a new version is reported.
        if (newVersion.code.compareTo(current.code) > 0) {
            hasNew = true;
        }
        ScrollView scrollView = v.findViewById(R.id.scroller);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Net effect: the notice and textView3 both end up hidden, the scroll view is gone, and
        // only imageview_failure shows the current visible version.
        if (!hasNew) {    // no new version
            // Weight 1 lets rcEKPChatPopup take the free space left by the hidden scroll view.
            params.weight = 1.0f;
            rcEKPChatPopup.setLayoutParams(params);
            sure.setVisibility(View.GONE);
            downFrame.setVisibility(View.GONE);
            versionBgLayout.setVisibility(View.GONE);
            newVersionNotice.setText(Html.fromHtml(app_name + "&nbsp;" + current.visibleVersion));
            textView3.setVisibility(View.VISIBLE);
            textView3.setText(context.getResources().getString(R.string.m05_str_clientupdate_newest_version));
            newVersionNotice.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
            imageview_failure.setText(current.visibleVersion);
            scrollView.setVisibility(View.GONE);
        } else {    // new version available
            scrollView.setVisibility(View.VISIBLE);

            // Weight 0 makes rcEKPChatPopup wrap its content so the now-visible scroll view gets
            // the room.
            params.weight = 0f;
            rcEKPChatPopup.setLayoutParams(params);
            versionBgLayout.setVisibility(View.VISIBLE);
            // setPadding takes pixels, so the 20 is not scaled by screen density.
            newVersionNotice.setPadding(0, 20, 0, 0);

            newVersionNotice.setText(context.getResources().getString(R.string.m05_str_clientupdate_new_version) + newVersion.visibleVersion + context.getResources().getString(R.string.m05_str_clientupdate_need_update));
            textView3.setVisibility(View.GONE);

            textView1.setVisibility(View.GONE);
            imageview_failure.setVisibility(View.GONE);
            tvQrcode.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);

            // The task is looked up by innerCode as a string; getClientPkgProgress,
            // getClientPkgSavePath, downloadClientPkg and removeClientCallBack all use the same
            // key, so they must stay in step.
            TransferManagerInterface.TaskState ts = DEngineInterface.getInstance().getTransferManager().getTaskState("" + newVersion.innerCode);

            openVoiceBtn.setVisibility(View.GONE);
            LinearLayout lineartextview_failurey = v.findViewById(R.id.divider);
            ImageView imageView1 = v.findViewById(R.id.ai_console_container);
            TextView textView_job_tle = v.findViewById(R.id.tv_job_title);

            // The same config key is read again to fill the second QR image inside the new-version
            // layout.
            String webserver_http_url1 = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "");

            try {
                boolean endswith = webserver_http_url1.endsWith("/");
                if (TextUtils.isEmpty(webserver_http_url1)) {
                    lineartextview_failurey.setVisibility(View.GONE);
                } else {
                    if (!endswith) {
                        webserver_http_url1 = webserver_http_url1 + "/";
                    }
                    lineartextview_failurey.setVisibility(View.VISIBLE);
                    bitmap = QRcodeUtil.genQRCode(webserver_http_url1 + "serverj/download", AndroidUtil.dip2px(context, 180));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                imageView1.setImageBitmap(bitmap);
            }


            // States other than DOWNLOADING, FINISH and NOT_EXIST match no branch, leaving the
            // button and progress frame as set above.
            if (TransferManagerInterface.TaskState.DOWNLOADING == ts) {
                sure.setVisibility(View.GONE);
                downFrame.setVisibility(View.VISIBLE);
                // The current percentage comes from the concrete TransferManager singleton rather
                // than the interface used for the state lookup.
                int progress = TransferManager.getInstance().getClientPkgProgress(newVersion.innerCode + "");
                Log.info(TAG, ">>progress====" + progress);
                // Online users see the stored progress; offline users get a disabled button with
                // the offline alert; any other user state leaves the frame visible but not
                // updated.
                if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN) {
                    downLoad.setProgress(progress);
                    progressNum.setText(context.getResources().getString(R.string.m05_str_clientupdate_downloading) + "(" + progress + "%)");
                } else if (UserManager.getInstance().getUserState() == User.UserState.OFFLINE_LOGIN) {
                    sure.setVisibility(View.VISIBLE);
                    sure.setEnabled(false);
                    sure.setText(context.getResources().getString(R.string.m05_str_clientupdate_offline_alert));
                    downFrame.setVisibility(View.GONE);
                }
                // Passing callBack again attaches this item to the running task so later progress
                // and finish events reach the Handler; this happens for every user state.
                DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);

            } else if (TransferManagerInterface.TaskState.FINISH == ts) {
                downFrame.setVisibility(View.GONE);
                sure.setVisibility(View.VISIBLE);
                newVersionNotice.setText(context.getResources().getString(R.string.m05_str_clientupdate_download_complete));
                sure.setText(context.getResources().getString(R.string.m05_str_clientupdate_install));
                // Here the package path is resolved at tap time from the save path for the task
                // key, not from pathString.
                sure.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        downFrame.setVisibility(View.GONE);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String pkgPath = TransferManager.getInstance().getClientPkgSavePath(newVersion.innerCode + "");
                        intent.setDataAndType(Uri.fromFile(new File(pkgPath)),
                                "application/vnd.android.package-archive");
                        ActivityManager.getInstance().getCurrActivity().startActivity(intent);
                    }
                });
            } else if (TransferManagerInterface.TaskState.NOT_EXIST == ts) {

                sure.setText(context.getResources().getString(R.string.m05_str_clientupdate__download));
                sure.setVisibility(View.VISIBLE);
                downFrame.setVisibility(View.GONE);
                // Offline users see the download button disabled with the offline alert in place
                // of its label.
                if (UserManager.getInstance().getUserState() == User.UserState.OFFLINE_LOGIN) {
                    sure.setVisibility(View.VISIBLE);
                    sure.setEnabled(false);
                    sure.setText(context.getResources().getString(R.string.m05_str_clientupdate_offline_alert));
                }
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap records an upgrade action in the stats before the download starts.
                        StatsManager.writeActionStats(
                                new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE, "", ""));
                        sure.setVisibility(View.GONE);
                        downFrame.setVisibility(View.VISIBLE);
                        // The callback is attached under the task key before startDownloadPKG is
                        // asked to start the download for the same key.
                        DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);
                        ClientUpdateModule.getInstance().startDownloadPKG("" + newVersion.innerCode);
                    }
                });
            }
        }

    }


    @Override
    public void onDestroy() {
        // Removes the callback under the same innerCode key used to register it, so the transfer
        // manager stops delivering events to this item's Handler.
        DEngineInterface.getInstance().getTransferManager().removeClientCallBack(newVersion.innerCode + "", callBack);
    }

}
