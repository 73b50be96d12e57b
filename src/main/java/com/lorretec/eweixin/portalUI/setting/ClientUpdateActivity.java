/*
 * Shows the about and version screen: it compares the new client version held by
 * ClientUpdateModule with the current one and then shows either an up-to-date layout or a
 * download-and-install flow, along with a QR code of the download page and a share menu. initView
 * builds the whole screen once. Transfer events change the views through a Handler created on the
 * main thread, which is fed by the TransferCallBack that initView hands to the transfer manager.
 * Every transfer call uses the new version's innerCode as a string for its key, and onDestroy
 * detaches that same callback under that same key. The share and copy items send the download-page
 * URL built from the webserver_http_url field.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.DeviceUtil;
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
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.BottonMenuGridPopuwindow;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.MenuBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * @classDescription: 版本管理
 */
public class ClientUpdateActivity extends TitleManageActivity {
    private static String TAG = "setting.CheckVerion";
    /**
     * Not null once initView has run, because a missing new version is replaced by a placeholder,
     * so onDestroy and the click listeners read innerCode without a null check.
     */
    ClientVersion newVersion;

    /**
     * Created in initView; the same instance goes to every downloadClientPkg call on this screen
     * and to removeClientCallBack in onDestroy.
     */
    private TransferCallBack callBack;
    /**
     * Given a trailing slash in initView when it is non-empty; the share and copy items append
     * "serverj/download" to the value this field holds after the first config read.
     */
    String webserver_http_url ="";//服务端文件服务器的URL

    /**
     * wxApi and wxAppId are set only when the share item is added to the menu, and that item is
     * the one way into shareToWX.
     */
    private IWXAPI wxApi;
    private String wxAppId;
    /**
     * The click handler matches these ids through MenuBean.menuId rather than the popup position,
     * because the share item may be left out.
     */
    private static final int MENU_SHARE_WX = 1;//分享至微信
    private static final int MENU_COPY_URL = 2;//复制链接
    /**
     * Written by onFinish on the callback's thread and again by the Handler, before the install
     * button reads it.
     */
    private String pathString;//下载的安装包路径

    @Override
    protected void childOnCreate() {
        // Resizes the window for the soft keyboard and keeps the keyboard hidden on entry; this is
        // set on the window before the base class builds its content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.childOnCreate();
        setContentView(R.layout.check_version);
        // Must be loaded before initView, which puts it in front of the version strings.
        app_name =getResources().getString(R.string.m05_str_clientupdate_app_name);
        initView();
    }

    private String app_name;

    /**
     * 初始化widget状态
     */
    private void initView() {

        // Shows the downloading text with the percentage, for example "(42%)"; both the Handler
        // and the DOWNLOADING branch write to it.
        final TextView progressNum =(TextView) findViewById(R.id.job_name);

        ClientVersion currentVersion = ClientUpdateModule.getInstance().getCurrentVersion();

        newVersion = ClientUpdateModule.getInstance().getNewVersion();
        // With the placeholder, innerCode is 0, so onDestroy removes the callback under the key
        // "0".
        if(newVersion==null){
            newVersion =new ClientVersion();//弹出当前版本，避免出现空指针异常
            newVersion.code ="v";
            newVersion.visibleVersion ="v";
            newVersion.packageSize =0;
            newVersion.innerCode =0;
            newVersion.digest ="";
        }

        final TextView newVersionNotice = (TextView) findViewById(R.id.callphoneStr);
        final LinearLayout contentLayout = (LinearLayout) findViewById(R.id.rcEKPChat_popup);
        ImageView forget_pswd_iv = (ImageView) findViewById(R.id.tv_forget_pswd);
        TextView declare = (TextView)findViewById(R.id.tv_declare);
        TextView softName = (TextView)findViewById(R.id.softName);

        // This string is only logged; the visible name on the next line uses one entity rendered
        // through Html.fromHtml, so it shows as a non-breaking space.
        String log_string = app_name+ " &nbsp; &nbsp;"+newVersion.visibleVersion;
        final TextView info_invalid = (TextView) findViewById(R.id.info_invalid);
        Log.info(TAG, log_string);
        softName.setText(Html.fromHtml(app_name+ "&nbsp;"+newVersion.visibleVersion));

        TextView version_size = (TextView) findViewById(R.id.pad_todo_iv);
        // Converts bytes to megabytes with two decimals: Math.round of MB*100 gives an int, and
        // dividing by 100f brings back the decimals. For 1,500,000 bytes this is 1.4305 MB, then
        // 143.05, which rounds to 143, shown as "1.43M". For 5,242,880 bytes it shows "5.0M", and
        // a size of 0 shows "0.0M".
        version_size.setText(Math.round(newVersion.packageSize / (1024f * 1024f) * 100) / 100f + "M");

        TextView close_icon = (TextView) findViewById(R.id.symbol_row_one_9);
        close_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes only this activity; any running download is left to the transfer manager.
                ClientUpdateActivity.this.finish();
            }
        });

        setTitleName(getResources().getString(R.string.r_m05_l_about));
        final LinearLayout versionBgLayout = (LinearLayout) findViewById(R.id.chat_session_name);

        // One button serves as the download, install and retry button and as the offline notice;
        // each state sets its own text and listener. The offline states disable it, which also
        // stops a failure message from turning it back into a retry button.
        final Button sureButton = (Button) findViewById(R.id.ai_input_type_btn);
        final FrameLayout downFrame =(FrameLayout) findViewById(R.id.new_notice);
        downFrame.setVisibility(View.GONE);
        final ProgressBar downLoad = (ProgressBar) findViewById(R.id.ai_title_line);
        final TextView newFeature = (TextView) findViewById(R.id.ekp_play_back_name);

        newFeature.setText(newVersion.descs);
        final ImageView login_div = (ImageView) findViewById(R.id.login_div2);
        final TextView loadimgmnu = (TextView) findViewById(R.id.imageview_progress_spinner);
        final TextView imageview_failure = (TextView) findViewById(R.id.imageview_failure);
        //客户端下载二维码
        final LinearLayout ai_open_voice_btn  = (LinearLayout)findViewById(R.id.ai_open_voice_btn );
        ai_open_voice_btn.setVisibility(View.VISIBLE);
        final ImageView ai_fisrt_tip  = (ImageView)findViewById(R.id.ai_first_tip);
        final  TextView tv_department = (TextView) findViewById(R.id.tv_department);

        Bitmap qrBitMap = null;
        // 生成二维码
        try {
            // The update branch reads the same key again into a local, so this first read is the
            // one kept in the field for sharing.
            webserver_http_url=ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "");
            if (!TextUtils.isEmpty(webserver_http_url)) {
                // Without the slash, "serverj/download" would be glued onto the last path segment
                // of the base instead of starting a new one.
                if(!webserver_http_url.endsWith("/")){
                    webserver_http_url +="/";
                }
                ai_open_voice_btn.setVisibility(View.VISIBLE);
                // Draws a QR code of the download-page URL, sized at 180 dp converted to pixels
                // for this screen's density.
                qrBitMap = QRcodeUtil.genQRCode(webserver_http_url + "serverj/download", AndroidUtil.dip2px(ClientUpdateActivity.this, 180));
            } else {
                ai_open_voice_btn.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            // Any exception from the config read or the QR generation is only printed; qrBitMap
            // stays null and the image keeps its layout content.
            e.printStackTrace();
        }
        if (qrBitMap != null) {
            ai_fisrt_tip.setImageBitmap(qrBitMap);//设置二维码
        }

        // Built during onCreate, so it is bound to the main thread's looper. Transfer callbacks
        // post here so views are changed only on that thread. what=1 carries the percent in arg1;
        // what=2 carries the local package path in obj; what=3 tells of a failed download.
        Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // A progress message swaps the button for the progress frame and sets the
                // new-version notice. arg1 is shown as it is, so 42 gives "(42%)" and sets the bar
                // to 42 on its layout maximum.
                if (msg.what == 1) {
                    sureButton.setVisibility(View.GONE);
                    versionBgLayout.setVisibility(View.VISIBLE);
                    newVersionNotice.setText(getResources().getString(R.string.m05_str_clientupdate_new_version)+ newVersion.visibleVersion + getResources().getString(R.string.m05_str_clientupdate_need_update));
                    downFrame.setVisibility(View.VISIBLE);

                    int progress = msg.arg1;
                    progressNum.setText(getResources().getString(R.string.m05_str_clientupdate_downloading) + "(" +progress +"%)");
                    downLoad.setProgress(progress);
                }
                // A completion message keeps the path from msg.obj and turns the button into an
                // install button for that path.
                if (msg.what == 2) {
                    sureButton.setVisibility(View.VISIBLE);
                    newVersionNotice.setText(getResources().getString(R.string.m05_str_clientupdate_download_complete));
                    sureButton.setText(getResources().getString(R.string.m05_str_clientupdate_install));
                    downFrame.setVisibility(View.GONE);
                    String path=(String)(msg.obj);
                    pathString = path;
                    Log.info("TAG", "PKGpath>>" + pathString);
                    sureButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            DeviceUtil.installApp(context, pathString);
                        }
                    });
                }
                // A failed download shows the download button again, so the user can retry.
                if (msg.what == 3 && sureButton.isEnabled()) {
                    sureButton.setVisibility(View.VISIBLE);
                    sureButton.setText(getResources().getString(R.string.m05_str_clientupdate__download));
                    downFrame.setVisibility(View.GONE);
                    sureButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The retry repeats the first download click, with the same key and
                            // the same callback, and ClientUpdateModule is told again; no stats
                            // record is written here.
                            sureButton.setVisibility(View.GONE);
                            downFrame.setVisibility(View.VISIBLE);
                            DEngineInterface.getInstance().getTransferManager().downloadClientPkg("" + newVersion.innerCode, callBack);
                            ClientUpdateModule.getInstance().startDownloadPKG(newVersion.innerCode+"");
                        }
                    });
                }
            }

        };
        // Progress, finish and failure each become a Handler message. Pause and stop send nothing,
        // so the views keep their last state.
        callBack = new TransferCallBack() {

            @Override
            public void onProgress(String id, int progress) {
                android.os.Message msg = new android.os.Message();
                msg.what = 1;
                msg.arg1 = progress;
                handler.sendMessage(msg);

            }

            @Override
            public void onFinish(String todoID, String localFile) {
                android.os.Message msg = new android.os.Message();
                msg.what = 2;
                msg.obj = localFile;
                // Set here as well as in the Handler, so the path is held even before the message
                // is handled.
                pathString = localFile;
                Log.info("TAG", localFile);
                handler.sendMessage(msg);

            }

            @Override
            public void onPause(String todoID) {
            }

            @Override
            public void onFailed(String todoID, int code, String msg) {
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onStop(String todoID) {

            }
        };

        // Ordering compares the numeric parts of the codes one by one. Only a strictly greater new
        // code counts as an update; equal or smaller codes show the up-to-date layout.
        int isUpdate = ClientUpdateModule.compareVersionCode(newVersion.code, currentVersion.code)>0 ? 1:0;
        final ScrollView scroller = (ScrollView) findViewById(R.id.scroller);
        LinearLayout.LayoutParams contentLayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Up-to-date layout: the content takes the remaining height (weight 1), the download
        // controls and scroller are hidden, and imageview_failure shows the current visible
        // version.
        if (isUpdate == 0) {
            contentLayoutParams.weight=1;
            contentLayout.setLayoutParams(contentLayoutParams);
            sureButton.setVisibility(View.GONE);
            downFrame.setVisibility(View.GONE);
            versionBgLayout.setVisibility(View.GONE);
            newVersionNotice.setText(Html.fromHtml(app_name+ "&nbsp;"+currentVersion.visibleVersion));
            info_invalid.setVisibility(View.VISIBLE);
            info_invalid.setText(getResources().getString(R.string.m05_str_clientupdate_newest_version));
            newVersionNotice.setVisibility(View.GONE);
            info_invalid.setVisibility(View.GONE);
            imageview_failure.setText(currentVersion.visibleVersion);
            scroller.setVisibility(View.GONE);

        } else {
            // Update layout: the content keeps its own height (weight 0), the scroller is shown,
            // and the about-page items are hidden.
            scroller.setVisibility(View.VISIBLE);
            contentLayoutParams.weight=0;
            contentLayout.setLayoutParams(contentLayoutParams);
            versionBgLayout.setVisibility(View.VISIBLE);
            // The padding is given in pixels, not dp.
            newVersionNotice.setPadding(0, 20, 0, 0);
            newVersionNotice.setText(getResources().getString(R.string.m05_str_clientupdate_new_version) + newVersion.visibleVersion + getResources().getString(R.string.m05_str_clientupdate_need_update));
            info_invalid.setVisibility(View.GONE);
            loadimgmnu.setVisibility(View.GONE);
            imageview_failure.setVisibility(View.GONE);
            login_div.setVisibility(View.GONE);
            forget_pswd_iv.setVisibility(View.GONE);
            declare.setVisibility(View.GONE);

            // Looks up the task by innerCode as a string, so innerCode 305 gives "305"; downloads,
            // progress, save path and callback removal all use this key.
            TransferManagerInterface.TaskState state = DEngineInterface.getInstance().getTransferManager().getTaskState(newVersion.innerCode + "");

            //客户端下载二维码
            ai_open_voice_btn.setVisibility(View.GONE);
            final LinearLayout divider = (LinearLayout) findViewById(R.id.divider);
            final ImageView ai_console_container = (ImageView) findViewById(R.id.ai_console_container);
            final TextView tv_job_title = (TextView) findViewById(R.id.tv_job_title);

            try {
                // This local shadows the field, so normalizing it here leaves the share URL from
                // the first read unchanged.
                String webserver_http_url = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url", "");
                boolean endsWith = webserver_http_url.endsWith("/");
                if (!TextUtils.isEmpty(webserver_http_url)) {
                    if(!endsWith){
                        webserver_http_url +="/";
                    }
                    divider.setVisibility(View.VISIBLE);
                    qrBitMap = QRcodeUtil.genQRCode(webserver_http_url+ "serverj/download",AndroidUtil.dip2px(ClientUpdateActivity.this, 180));
                } else {
                    divider.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (qrBitMap != null) {
                ai_console_container.setImageBitmap(qrBitMap);//设置二维码
            }
            // For a running task, the saved progress is shown only for an online login, and an
            // offline login replaces it with a disabled offline button. Any other user state
            // leaves the frame showing the bar at its layout value.
            if (TransferManagerInterface.TaskState.DOWNLOADING == state) {
                sureButton.setVisibility(View.GONE);
                downFrame.setVisibility(View.VISIBLE);

                int progress = 0;
                progress = TransferManager.getInstance().getClientPkgProgress("" + newVersion.innerCode);
                Log.info(TAG, ">>progress====" + progress);
                if(UserManager.getInstance().getUserState()== User.UserState.ONLINE_LOGIN) {
                    downLoad.setProgress(progress);

                    progressNum.setText(getResources().getString(R.string.m05_str_clientupdate_downloading) + "(" + progress + "%)");
                }else if(UserManager.getInstance().getUserState()== User.UserState.OFFLINE_LOGIN){
                    sureButton.setVisibility(View.VISIBLE);
                    sureButton.setEnabled(false);
                    sureButton.setText(getResources().getString(R.string.m05_str_clientupdate_offline_alert));
                    downFrame.setVisibility(View.GONE);
                }
                // Passes this screen's callBack under the running task's key, the same call the
                // download button makes, so events for that task can reach this Handler.
                DEngineInterface.getInstance().getTransferManager().downloadClientPkg(newVersion.innerCode + "", callBack);

            } else if (TransferManagerInterface.TaskState.FINISH == state) {
                downFrame.setVisibility(View.GONE);
                sureButton.setVisibility(View.VISIBLE);
                newVersionNotice.setText(getResources().getString(R.string.m05_str_clientupdate_download_complete));
                sureButton.setText(getResources().getString(R.string.m05_str_clientupdate_install));
                sureButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        downFrame.setVisibility(View.GONE);
                        String path = TransferManager.getInstance().getClientPkgSavePath("" + newVersion.innerCode);
                        DeviceUtil.installApp(context, path);
                    }
                });

            } else if (TransferManagerInterface.TaskState.NOT_EXIST == state) {
                sureButton.setText(getResources().getString(R.string.m05_str_clientupdate__download));
                sureButton.setVisibility(View.VISIBLE);
                downFrame.setVisibility(View.GONE);
                if(UserManager.getInstance().getUserState()== User.UserState.OFFLINE_LOGIN){
                    sureButton.setVisibility(View.VISIBLE);
                    sureButton.setEnabled(false);
                    sureButton.setText(getResources().getString(R.string.m05_str_clientupdate_offline_alert));
                }
                sureButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Writes one SETUP/UPGRADE stats record for each first download click.
                        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.SETUP, ActionStats.SceneAction.UPGRADE,"",""));

                        sureButton.setVisibility(View.GONE);
                        downFrame.setVisibility(View.VISIBLE);
                        // Starts the download through the engine's transfer manager with callBack,
                        // then tells ClientUpdateModule under the same key.
                        DEngineInterface.getInstance().getTransferManager().downloadClientPkg("" + newVersion.innerCode, callBack);
                        ClientUpdateModule.getInstance().startDownloadPKG(newVersion.innerCode+"");

                    }
                });
            }
        }

        final ArrayList<MenuBean> menuItemList = new ArrayList<>();

        // A value of "0" turns off the share item; an empty or missing value leaves it on.
        String weixinMenuEnabled = ConfigManager.getInstance().getGlobalConfig("kk_config_apprunning_menu_weixin");
        boolean isEnabled = true;
        if(!TextUtils.isEmpty(weixinMenuEnabled) && "0".equals(weixinMenuEnabled)) {
            isEnabled = false;
        }
        // The share item needs both the "WeiXin" ability and the config switch. The copy item is
        // always added, so the popup holds one or two items.
        if(ThirdPartyConfigModule.hasAbility("WeiXin") && isEnabled) {
            wxAppId = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
            wxApi = WXAPIFactory.createWXAPI(context, wxAppId);

            MenuBean menu1 = new MenuBean();
            menu1.menuId = MENU_SHARE_WX;
            menu1.normal_icon_res = R.color.text_color_gray;
            menu1.menuName = getResources().getString(R.string.m04_work_loadurl_share2wx);
            menuItemList.add(menu1);//加入到菜单列表中
        }
        MenuBean menu2 = new MenuBean();
        menu2.menuId = MENU_COPY_URL;
        menu2.normal_icon_res = R.color.skin_titlebar_btn_color;
        menu2.menuName = getResources().getString(R.string.m04_work_loadurl_copy_url);
        menuItemList.add(menu2);//加入到菜单列表中

        final BottonMenuGridPopuwindow menuWindow = new BottonMenuGridPopuwindow(ClientUpdateActivity.this);
        menuWindow.addMenu(menuItemList);
        //点击菜单项响应事件
        menuWindow.setOnItemClickListener(new BottonMenuGridPopuwindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes menuItemList. When the share item is left out, position 0
                // is the copy item, which is why the switch reads menuId.
                MenuBean bean = menuItemList.get(position);

                switch (bean.menuId) {
                    case MENU_SHARE_WX://分享至微信
                        shareToWX(webserver_http_url+ "serverj/download");
                        break;
                    case MENU_COPY_URL://复制连接
                        doCopy(webserver_http_url+ "serverj/download");
                        break;
                    default:
                        break;
                }
            }
        });
        TextView shareButton = (TextView) findViewById(R.id.image_info2);
        shareButton.setText("分享");
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {          //分享按钮
            @Override
            public void onClick(View v) {
                menuWindow.show();
            }
        });
    }

    /**
     * 分享到微信
     * @param content
     */
    private void shareToWX(final String content) {

        // Checks that the app with package "com.tencent.mm" is installed; if it is not, a
        // one-button tip dialog is shown and nothing is sent.
        if (!DeviceUtil.chechAppInstallState(this, "com.tencent.mm")) {
            CenterTipDialog centerTipDialog = new CenterTipDialog(context);
            centerTipDialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).setMessage(getResources().getString(R.string.m04_work_share_wx_uninstalled)).singleButton(true).show();
            return;
        }

        //调用插件启动界面获取分享返回结果
        PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx", null, new PluginViewCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                int retCode = data.getIntExtra("retCode", 0);//0表示成功，-2表示用户取消
                android.util.Log.d(TAG, "retCode - " + retCode);
                String status;
                // ERR_OK and ERR_USER_CANCEL each get their own message; every other code shows
                // the failure text.
                switch (retCode){
                    case BaseResp.ErrCode.ERR_OK:
                        status = getResources().getString(R.string.m04_work_share_succ);
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        status = getResources().getString(R.string.m04_work_share_can);
                        break;
                    default:
                        status = getResources().getString(R.string.m04_work_share_failed);
                        break;
                }
                CenterTipDialog centerTipDialog = new CenterTipDialog(context);
                centerTipDialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true).setMessage(status).show();
            }
        });
        //启动分享
        wxApi.registerApp(wxAppId);
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，title字段不起作用
        msg.description = content;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp after "text" keeps transaction ids apart between shares.
        req.transaction = "text" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // WXSceneSession sends the text to a chat conversation rather than to the moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }

    /**
     * 复制当前连接
     * @param url
     */
    private void doCopy(String url) {
        // Replaces the primary clip with a plain-text clip labelled "label"; no confirmation is
        // shown.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建ClipData对象
        ClipData clipData = ClipData.newPlainText("label", url);
        //添加ClipData对象到剪切板中
        clipboard.setPrimaryClip(clipData);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches callBack after the base class teardown, using the same key as the download
        // calls; newVersion is not null here because initView replaces a missing version with a
        // placeholder.
        DEngineInterface.getInstance().getTransferManager().removeClientCallBack(("" + newVersion.innerCode), callBack);
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // One TextSizeStrategy built with 17 is shared by the three views registered with the base
        // class's viewRefresher.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.imageview_progress_spinner, textSizeStrategy);
        viewRefresher.addStrategy(R.id.imageview_failure, textSizeStrategy);
        viewRefresher.addStrategy(R.id.tv_declare, textSizeStrategy);
    }
}
