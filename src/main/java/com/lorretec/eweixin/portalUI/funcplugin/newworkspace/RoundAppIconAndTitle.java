/*
 * Renders one app as a tile of icon and title in the new workspace and reacts to taps and long
 * presses on it. A tap is routed by the app's status: it opens the app, installs a stored native
 * package, or queues a download whose progress comes back through the TransferCallBack methods.
 * Those methods do not touch views; they post coded messages to the injected handler and set
 * progressControlFlag, which the tap paths read to decide whether to draw a zero progress bar
 * themselves. A long press in edit mode shows a menu that moves the app to the top of the
 * frequent-apps list or deletes it, using the static NewWorkSpaceFragment.msgMenuNewList to close
 * the previously opened menu. Callers must use the three-argument constructor, then call
 * setIconSize, setTitleSize and setTitleTopPadding before buildAPP, and call setHandler before any
 * download is queued.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.NativeApp;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.app.frequent.AppBean;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanDAO;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanModule;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.appview.AppIcon;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements TransferCallBack so that the tile that queued a download is the one registered for
 * its events; progress, finish, failure and stop are all forwarded to the handler.
 */
public class RoundAppIconAndTitle extends LinearLayout implements View.OnClickListener, View.OnLongClickListener, TransferCallBack {


    /**
     * Title text size in dip, applied with COMPLEX_UNIT_DIP; it is read only while buildAPP runs,
     * so a later change has no effect on the built title.
     */
    private float titleSize;
    private Context context;
    /**
     * Passed as both the width and the height of the AppIcon, so the icon is square; it is read
     * only in buildAPP.
     */
    private int iconSize;
    /**
     * Top padding of the title in dip, converted to pixels with dip2px when the title is built.
     */
    private int titleTopPadding;
    /**
     * The app used by clicks and downloads. The constructor also stores it as the view tag, and
     * onLongClick reads it back from there.
     */
    private App app;
    private AppIcon icon;
    private TextView appTitle;
    private ImageView deleteIcon;
    private static int TextViewHeight = 35;
    private String TAG = "AppIconAndTitle";

    /**
     * Target of every message posted by the transfer callbacks. It must be set before the first
     * callback arrives, because those callbacks call sendMessage on it directly.
     */
    private Handler handler;
    /**
     * Becomes true on the first onProgress and false again on finish, failure or stop. While it is
     * false, the tap paths draw a 0 progress themselves, since no progress report has reached the
     * tile yet.
     */
    private boolean progressControlFlag;
    /**
     * The menu most recently shown by onLongClick; it is also pushed to the front of the shared
     * msgMenuNewList.
     */
    MsgMenuNew msgMenu;
    /**
     * Recomputed in the constructor and in setApp, so it always reflects the current app.
     */
    private boolean specialAppflag = false;

    /**
     * Leaves context and app unset, so buildAPP and the click handlers need the three-argument
     * constructor instead.
     */
    public RoundAppIconAndTitle(Context context) {
        super(context);
    }

    public RoundAppIconAndTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets up only the outer vertical, centred layout and the listeners; no children exist until
     * buildAPP is called.
     */
    public RoundAppIconAndTitle(Context context, AttributeSet attrs, App app) {
        super(context, attrs);
        this.TextViewHeight = AndroidUtil.dip2px(context, 16);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        this.app = app;
        this.setPadding(0, AndroidUtil.dip2px(context, 2), 0, 0);
        setOrientation(LinearLayout.VERTICAL);
        // apps unknown to AppModule are not opened on click
        specialAppflag = AppModule.getInstance().getApp(this.app.getAppId()) == null ? true : false;

        setOnClickListener(this);
        setOnLongClickListener(this);
        setTag(app);
    }

    /**
     * Overrides View.getHandler, so callers receive the injected handler (null until setHandler is
     * called) rather than the handler of the view's attached window.
     */
    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public App getApp() {
        return app;
    }

    /**
     * Swaps the app used by clicks and downloads without rebuilding the icon or the title; call
     * reFresh to update the icon.
     */
    public void setApp(App app) {
        this.app = app;
        specialAppflag = AppModule.getInstance().getApp(this.app.getAppId()) == null ? true : false;
    }

    public AppIcon getIcon() {
        return icon;
    }

    public TextView getAppTitle() {
        return appTitle;
    }

    /**
     * Measures with UNSPECIFIED in both dimensions, so the result is the tile's natural height
     * without any parent constraint; each call runs a full measure pass.
     */
    public int getViewHeight() {
        int width = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int height = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        measure(width, height);
        return this.getMeasuredHeight();
    }

    /**
     * The width comes from the icon alone, so buildAPP must have run before this is called.
     */
    public int getViewWidth() {
        return icon.getViewWidth();
    }

    public void destroy() {
        icon.destroy();
    }

    /**
     * The icon is created before the title because setAppTitle sizes the title from
     * icon.getViewWidth(). The app passed in drives only the icon and title; taps still use the
     * app field.
     */
    public void buildAPP(App app) {
        icon = new AppIcon(context, app, iconSize, iconSize);
        combineIconAndTitle(app);
    }

    /**
     * Builds the tree: this tile holds a RelativeLayout, which holds a vertical LinearLayout with
     * the icon above the title, plus a delete badge pinned to the top-right corner.
     */
    private void combineIconAndTitle(App app) {

        RelativeLayout red = new RelativeLayout(context);
        this.addView(red, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.text_color_white);
        LinearLayout linear = new LinearLayout(context);
        linear.setOrientation(VERTICAL);
        linear.addView(icon);
        appTitle = setAppTitle(app.getAppName());
        linear.addView(appTitle);
        linear.setGravity(Gravity.CENTER);
        red.addView(linear, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Tapping the badge runs scaleDelete, which broadcasts the deletion only once the shrink
        // animation has finished.
        deleteIcon = new ImageView(context);
        deleteIcon.setBackgroundResource(com.selnotix.kkplus.R.drawable.workspace_appdelete_icon);
        deleteIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scaleDelete();
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = AndroidUtil.dip2px(context, 2);
        params.leftMargin = AndroidUtil.dip2px(context, 2);
        red.addView(deleteIcon, params);
        // The badge is added hidden, so it takes no space until its visibility is changed.
        deleteIcon.setVisibility(View.GONE);

        if ("empty".endsWith(app.getAppId())) {
            this.setBackgroundColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * Despite its name, this builds and returns a new TextView and does not assign any field; the
     * caller stores the result in appTitle.
     */
    private TextView setAppTitle(String title) {
        // The engine flag homeStyleZhongJi switches the title style: a shadow offset of 2 instead
        // of 1, and a #777777 text colour instead of the resource grey.
        boolean booleanItem = Config.getInstance().getMoudle("Engine").getBooleanItem("homeStyleZhongJi", false);
        TextView titileView = new TextView(context);
        // The context must be an Activity, because the next line casts it to read the display
        // metrics.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The title is 20 px narrower than the icon and limited to a single line with an end
        // ellipsis. For example, a 120 px icon gives a 100 px title, and longer names are cut with
        // "…".
        titileView.setWidth(icon.getViewWidth() - 20);
        titileView.setEllipsize(TextUtils.TruncateAt.END);
        titileView.setSingleLine(true);


        // The shadow colour has a zero alpha byte, so the shadow is drawn fully transparent
        // whichever offset is chosen.
        titileView.setShadowLayer(1, booleanItem ? 2 : 1, booleanItem ? 2 : 1, 0x00FFFFFF);
        titileView.setPadding(0, AndroidUtil.dip2px(context, titleTopPadding), 0, 0);
        titileView.getPaint().setAntiAlias(true);

        // The resource grey is set first and then replaced when the style flag is on, so the flag
        // wins.
        titileView.setTextColor(getResources().getColor(com.selnotix.kkplus.R.color.text_dark_gray));
        if(booleanItem){
            titileView.setTextColor(Color.parseColor("#777777"));
        }

        titileView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        titileView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        titileView.setText(title);

        return titileView;
    }


    public void reFreshStatusIcon(App.AppStatus appStatus) {
        icon.reFreshStatusIcon(appStatus);
    }

    public void reFreshProgressBar(int progress) {
        icon.reFreshProgressBar(progress);
    }

    public void reFresh(App app) {
        icon.reFresh(app);
    }


    /**
     * Every tap on the tile body goes to scaleView; the delete badge has its own listener.
     */
    @Override
    public void onClick(View v) {

        scaleView(v);

    }

    /**
     * Shrinks the tile from full size to zero around its centre over 200 ms at a linear rate.
     * setFillAfter keeps it at zero size afterwards, and removing the view is left to whoever
     * receives the broadcast sent at the end.
     */
    private void scaleDelete() {
        ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BroadcastSender.getInstance().sendDeleteUserFequentAppBC(app.getAppId());
            }

        });
        this.startAnimation(animation);
    }


    /**
     * Dispatches on the app's status. NORMAL opens the app; NEW_VERSION opens the current version
     * and/or queues an update; NOT_INSTALL queues a download; DOWNLOADED_NOT_INSTALL loads or
     * installs. Any other status is ignored. Type 2 apps go through NativeApp and APK files, while
     * other types are loaded through Was by id.
     */
    private void scaleView(View v) {

        System.out.println("AppView OnClick ");
        if(specialAppflag){
            return;
        }
        App.AppStatus status = app.getAppStatus();
        switch (status) {
            case NORMAL:
		/*
		 * 发送场景
		 */
                StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.DESK,
                        ActionStats.SceneAction.ENTER, app.getAppId(), ""));
                if (app.getType() == 2) {
                    // When the native package is already on the device, it is launched directly
                    // and none of the download or install steps run.
                    if (NativeApp.getInstance().chechAppInstallState(context, app)) {
                        NativeApp.getInstance().callNativeApp(context, app, null);
                    } else {

                        //如果不是通过OTA界面下载的，进入旧的原生应用下载界面

                        if (!NativeApp.getInstance().isDownloadByOTAPage(app)) {
                            //解决：更新工作台中原生应用状态
                            AppModule.getInstance().fixNativeAppState(app.getAppId());// 修复

                            // Redraws the icon right after the state fix so the tile reflects the
                            // repaired state before the file check below.
                            reFresh(app);
                            // The stored package is named appId_version.apk under
                            // Constants.PKG_DIR; for example, appId "abc" with version 3 gives
                            // PKG_DIR + "abc_3.apk".
                            String srcFile = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                            File file = new File(srcFile);
                            // The installer is given a copy under the external cache's install
                            // folder, using the same file name, not the file in PKG_DIR.
                            String apkpath = context.getExternalCacheDir().getAbsolutePath() + "/install/"
                                    + app.getAppId() + "_" + app.getVersion() + ".apk";
                            // Parent directories of the copy target are created before copying so
                            // the copy can write its file.
                            FileUtil.checkAndCreateDirs(apkpath);
                            // If the stored package exists, the state is restored, the package is
                            // copied and installed. Otherwise a dialog tells the user the app was
                            // uninstalled, and confirming it queues a new download on any network.
                            if (file.exists()) {
                                AppModule.getInstance().recoverNativeAppState(app.getAppId());
                                reFresh(app);
                                // If the copy fails, a toast is shown and the method returns, so
                                // the installer is never started with a missing file.
                                try {
                                    FileUtil.copyFile(srcFile, apkpath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CustemToast.showToast(context,
                                            getResources().getString(com.selnotix.kkplus.R.string.str_save_app_fail));
                                    return;
                                }
                                DeviceUtil.installApp(context, apkpath);
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle(getResources().getString(com.selnotix.kkplus.R.string.str_work_prompt));
                                builder.setMessage(
                                        app.getAppName() + getResources().getString(com.selnotix.kkplus.R.string.str_app_already_uninsatall));
                                builder.setPositiveButton(
                                        getResources().getString(com.selnotix.kkplus.R.string.str_work_confirm),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                                            }
                                        });
                                builder.show();
                            }

                        } else {
                            // downloaded through the OTA page: open the OTA url
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Log.info("TAG", "app.native_app_id():" + app.getOta_url());
                            intent.setData(Uri.parse(app.getOta_url()));
                            context.startActivity(intent);
                        }

                    }
                } else {
                    // Non-native apps are opened by id through Was.
                    Was.getInstance().loadApp(app.getAppId());
                }

                break;
            // The download branch depends on three things: whether a download is already running,
            // whether the user is logged in online, and whether the network is Wi‑Fi. The engine
            // flag appForceUpdate decides whether the current version may still be opened while
            // the update is pending.
            case NEW_VERSION:
                boolean isDown = AppModule.getInstance().isAppDownloading(app.getAppId());
                Log.debug("ZHD", "isDown>>" + isDown);
                boolean isForce = Config.getInstance().getMoudle("Engine")
                        .getBooleanItem("appForceUpdate", false);
                if (!isDown) {//是否处于下载的状态
                    if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN) {

                        // On Wi‑Fi the download starts without asking. A type 1 app is also opened
                        // in its current version unless force update is on.
                        if (NetworkUtil.getCurrentNetType(context) == TransferManagerInterface.NetType.WIFI) {// 系统强制下载
                            if (!isForce && app.getType() == 1) {
                                Was.getInstance().loadApp(app.getAppId());
                            }
                            // Marks the download as started by the user before queuing it;
                            // reCoverTransferCallBack writes USER_DOWNLOAD again on success
                            // because it is called with NetType.ALL here.
                            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                                    App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                            reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                            if (!progressControlFlag) {//程序去控制progressBar的进度
                                icon.reFreshProgressBar(0);
                            }
                        } else {// 用户选择是否下载
                            // Off Wi‑Fi the user chooses. "Download now" queues the update, and
                            // for non-native apps without force update it also opens the current
                            // version. "Later" opens the current version only for non-native apps
                            // without force update.
                            createDialog(new SelectedInterface() {

                                @Override
                                public void onTrueSelected() {
                                    if (app.getType() == 2) {
                                        AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                                                App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                        reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                                        if (!progressControlFlag) {//程序去控制progressBar的进度
                                            icon.reFreshProgressBar(0);
                                        }

                                    } else {
                                        if (!isForce) {
                                            Was.getInstance().loadApp(app.getAppId());
                                        }
                                        AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                                                App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                        reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                                        if (!progressControlFlag) {//程序去控制progressBar的进度
                                            icon.reFreshProgressBar(0);
                                        }
                                    }
                                }

                                @Override
                                public void onFalseSelected() {
                                    if (app.getType() == 2) {
                                        return;
                                    }
                                    if (!isForce) {
                                        Was.getInstance().loadApp(app.getAppId());
                                    }

                                }
                            });
                        }
                    } else {
                        // When the user is not logged in online, no download is queued. A
                        // non-native app is opened as-is unless force update is on, and a native
                        // app does nothing.
                        if (app.getType() == 2) {
                            return;
                        }
                        if (!isForce) {
                            Was.getInstance().loadApp(app.getAppId());
                        }

                    }
                } else {
                    // A download is already running, so it is registered again to attach this tile
                    // as its callback and route progress here; a type 1 app is opened meanwhile
                    // unless force update is on.
                    if (!isForce) {
                        if (app.getType() == 1) {
                            Was.getInstance().loadApp(app.getAppId());
                        }
                    }
                    AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                            App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                    reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                }
                break;
            // A native app that is found installed on the device is launched and its state
            // restored. Otherwise the download is queued, and the zero progress bar is drawn only
            // for a user who is logged in online.
            case NOT_INSTALL:
                if (app.getType() == 2) {
                    if (NativeApp.getInstance().chechAppInstallState(context, app)) {
                        NativeApp.getInstance().callNativeApp(context, app, null);
                        AppModule.getInstance().recoverNativeUpdateAppState(app.getAppId());// 检测已安装：恢复应用库提示状态
                        reFresh(app);
                    } else {
                        AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                                App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                        reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                        if (!progressControlFlag) {//程序去控制progressBar的进度
                            if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN)
                                icon.reFreshProgressBar(0);
                        }
                    }
                } else {
                    AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                            App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                    reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                    if (!progressControlFlag) {//程序去控制progressBar的进度
                        if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN)
                            icon.reFreshProgressBar(0);
                    }
                }
                break;
            case DOWNLOADED_NOT_INSTALL:
                // Type 1 apps need no install step and are loaded directly; other types are
                // installed from the stored APK.
                if (app.getType() == 1) {
                    Was.getInstance().loadApp(app.getAppId());
                } else {
                    String srcFile = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                    String apkpath = context.getExternalCacheDir().getAbsolutePath() + "/install/" + app.getAppId() + "_"
                            + app.getVersion() + ".apk";
                    FileUtil.checkAndCreateDirs(apkpath);
                    try {
                        File file = new File(apkpath);
                        // An existing cache copy is reused, so repeated taps do not copy the
                        // package again.
                        if (!file.exists()) {
                            FileUtil.copyFile(srcFile, apkpath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustemToast.showToast(context,
                                getResources().getString(com.selnotix.kkplus.R.string.str_save_app_fail));
                        // The partial copy is deleted so that the existence check above fails on
                        // the next tap and the copy is retried instead of installing a damaged
                        // file.
                        new File(apkpath).delete();
                        return;
                    }
                    DeviceUtil.installApp(context, apkpath);
                }
                break;
            // Any other status (for example, a download in progress) ignores the tap.
            default:
                break;
        }
    }

    /**
     * 添加下载任务
     */
    public void reCoverTransferCallBack(TransferManagerInterface.NetType netType) {
        int addTaskResult = AppModule.getInstance().addTransferCallBack(app.getAppId(), app.getVersion() + "",
                netType, app.getType(), this);
        if (addTaskResult == 0) {
            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),
                    netType == TransferManagerInterface.NetType.WIFI ? App.AppDownloadStatus.SYS_DOWNLOAD.ordinal()
                            : App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
        }
    }

    /**
     * The app id is the text before the first underscore of the transfer id; for example, "abc_3"
     * gives "abc". The transfer id must contain an underscore, otherwise substring throws. The id
     * and percent travel in a Bundle under code 10001.
     */
    @Override
    public void onProgress(String transferId, int percent) {
        System.out.println("AppView progress");
        progressControlFlag = true;
        Message msg = Message.obtain();
        msg.what = 10001;
        Bundle bundle = new Bundle();
        bundle.putString("appId", transferId.substring(0, transferId.indexOf("_")));
        bundle.putInt("progress", percent);
        msg.setData(bundle);
        handler.sendMessage(msg);

    }

    /**
     * Pause leaves both the progress flag and the handler untouched.
     */
    @Override
    public void onPause(String transferId) {

    }

    /**
     * Unlike progress, the app id travels as msg.obj, not in a Bundle, under code 10002. Clearing
     * the flag lets a later tap draw a zero progress bar again.
     */
    @Override
    public void onFinish(String transferId, String localPath) {
        System.out.println("AppView Finish");
        progressControlFlag = false;
        Message msg = Message.obtain();
        msg.what = 10002;
        String appId = transferId.substring(0, transferId.indexOf("_"));
        msg.obj = appId;
        handler.sendMessage(msg);
    }

    /**
     * Handled like finish, but with code 10003; the error code and reason are not forwarded.
     */
    @Override
    public void onFailed(String transferId, int errorCode, String reason) {
        System.out.println("AppView Failed");
        progressControlFlag = false;
        Message msg = Message.obtain();
        msg.what = 10003;
        String appId = transferId.substring(0, transferId.indexOf("_"));
        msg.obj = appId;
        handler.sendMessage(msg);
    }

    /**
     * Handled like finish, but with code 10004.
     */
    @Override
    public void onStop(String transferId) {
        System.out.println("AppView onStop");
        progressControlFlag = false;
        Message msg = Message.obtain();
        msg.what = 10004;
        String appId = transferId.substring(0, transferId.indexOf("_"));
        msg.obj = appId;
        handler.sendMessage(msg);
    }

    /**
     * Callback for the two-button download prompt built by createDialog.
     */
    interface SelectedInterface {
        void onTrueSelected();

        void onFalseSelected();
    }

    /**
     * The positive button calls onTrueSelected and the negative button calls onFalseSelected, and
     * each button then dismisses the dialog. Cancelling with the back key calls neither.
     */
    private void createDialog(final SelectedInterface callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(com.selnotix.kkplus.R.string.str_work_prompt));
        builder.setMessage(getResources().getString(com.selnotix.kkplus.R.string.str_app_new_version_please_install));
        builder.setPositiveButton(getResources().getString(com.selnotix.kkplus.R.string.str_now_to_download),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onTrueSelected();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(com.selnotix.kkplus.R.string.str_download_later),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onFalseSelected();
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    public void setEditMode(boolean flag) {
    }


    /**
     * First closes the menu at the front of the shared list, so a new menu replaces the one from
     * the previous long press. Returning true consumes the long press, so no tap follows it, even
     * outside edit mode.
     */
    @Override
    public boolean onLongClick(View view) {

        if (NewWorkSpaceFragment.msgMenuNewList.size() > 0) {
            MsgMenuNew msgMenuNew = NewWorkSpaceFragment.msgMenuNewList.get(0);
            if (msgMenuNew != null) {
                msgMenuNew.removeView();
            }
        }

        App app = (App) view.getTag();
        if (app.isAppEdit()) {
            final String delete = context.getString(com.selnotix.kkplus.R.string.m02_msg_control_delete);
            final String move = context.getString(com.selnotix.kkplus.R.string.m02_collection_face_manager_move);

            final List<AppBean> frequentAppsList = AppBeanDAO.getFrequentAppsList();

            // When this app holds the same position as the first entry of the frequent list, only
            // the delete item is offered, because moving it to the top would change nothing.
            if (AppBeanDAO.getFrequentApp(app.getAppId()).getPosition() == frequentAppsList.get(0).getPosition()) {
                String[] re = new String[1];
                re[0] = delete;
                msgMenu = MsgMenuFactory.create(context, view, re);
                msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(String itemName, int position) {
                        //正在编辑时，点击删除
                        AppBeanModule.getInstance().removeFrequentApp(RoundAppIconAndTitle.this.app, 0);
                        EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(App.APP_PLACE.WORKSPACE);
                        EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();
                    }

                    @Override
                    public void dismiss() {

                    }
                });
                msgMenu.show();

            } else {
                String[] re = new String[2];
                re[0] = move;
                re[1] = delete;
                msgMenu = MsgMenuFactory.create(context, view, re);
                msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                    @Override
                    public void onItemClick(String itemName, int position) {
                        if (position == 0) {
                            //置顶
                            AppBean move = AppBeanDAO.getFrequentApp(RoundAppIconAndTitle.this.app.getAppId());
                            // The moved app gets the highest position, which is the list size, and
                            // the others are renumbered downwards in list order. For example, with
                            // A, B, C, D and C moved, C becomes 4 and A, B, D become 3, 2, 1.
                            move.setPosition(frequentAppsList.size() );//让它置顶
                            AppBeanModule.getInstance().updateFrequentAppPosition(move);

                            List<AppBean> beans = new ArrayList<>();
                            for (AppBean frequentApp : frequentAppsList) {
                                if (!frequentApp.getAppId().equals(move.getAppId())) {
                                    beans.add(frequentApp);
                                }
                            }

                            for (int i = 0; i < beans.size(); i++) {
                                beans.get(i).setPosition(beans.size() - i);
                                AppBeanModule.getInstance().updateFrequentAppPosition(beans.get(i));
                            }

                            EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(App.APP_PLACE.WORKSPACE);
                            EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();
                        } else {
                            //删除
                            AppBeanModule.getInstance().removeFrequentApp(RoundAppIconAndTitle.this.app, 0);
                            EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(App.APP_PLACE.WORKSPACE);
                            EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();
                        }
                    }

                    @Override
                    public void dismiss() {

                    }
                });

                msgMenu.show();
            }

            // Inserted at index 0 so that the next long press finds and closes this menu first.
            NewWorkSpaceFragment.msgMenuNewList.add(0, msgMenu);
            return true;
        }
        return true;

    }

    /**
     * This setter and the two below must be called before buildAPP, which is the only place their
     * values are read.
     */
    public void setTitleSize(float titleSize) {

        this.titleSize = titleSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }

    public void setTitleTopPadding(int padding) {
        this.titleTopPadding = padding;
    }
}
