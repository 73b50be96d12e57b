/*
 * A LinearLayout widget that shows one app's icon and title on the workspace, with a delete badge
 * that appears in edit mode, and reacts to taps and long presses. Callers must call setIconSize,
 * setTitleSize and setTitleTopPadding before buildAPP, which creates the AppIcon and the nested
 * layouts; setEditMode, getViewWidth and the refresh methods use the icon and badge, so they need
 * buildAPP to run first. A tap plays a short press animation and then, depending on the app's
 * AppStatus and type, opens, downloads or installs it; in edit mode a tap or the badge plays a
 * shrink animation and broadcasts a delete. As a TransferCallBack the view turns download progress
 * and end events into Handler messages 10001 to 10004, and progressControlFlag carries transfer
 * state between those callbacks and the click handling.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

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

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface.NetType;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.App.APP_PLACE;
import com.lorretec.easymi.portal.app.App.AppDownloadStatus;
import com.lorretec.easymi.portal.app.App.AppStatus;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.NativeApp;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portalUI.app.SNDShowUserFavAppActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;

/**
 * 单个 App 显示组件
 */
public class AppIconAndTitle extends LinearLayout implements View.OnClickListener,View.OnLongClickListener,TransferCallBack{

    /**
     * Log tag for the error log written on each tap outside edit mode.
     */
    private String TAG = "AppIconAndTitle";
    /**
     * Set only by setEditMode; decides whether a tap opens the app or deletes it.
     */
    private boolean isInEditMode=false;

    /**
     * Static, so all instances share it, and each constructor overwrites it with 16dp converted to
     * pixels.
     */
    private static int TextViewHeight = 35;

    /**
     * Title text size in dip units, read by setAppTitle; it stays 0 unless set before buildAPP.
     */
    private float titleSize;
    private TextView appTitle;

    /**
     * Used as both width and height of the AppIcon created in buildAPP.
     */
    private int iconSize;
    
    /**
     * Created in combineIconAndTitle, so it is null until buildAPP has run.
     */
    private ImageView deleteIcon;
    private AppIcon icon;

    private App app;

    /**
     * Top padding in pixels applied to the title in setAppTitle.
     */
    private int titleTopPadding;

    /**
     * True when AppModule holds no app with this id. Such an entry opens the favourites activity
     * on tap, is hidden in edit mode and can show a red dot.
     */
    private boolean specialAppflag=false;
    
    private Context context;

    /**
     * Set true by onProgress and false by onFinish, onFailed and onStop. While it is true, the
     * click handlers skip resetting the progress bar to 0, so a transfer that is already reporting
     * keeps its shown progress.
     */
    private boolean progressControlFlag;


    /**
     * Target for all transfer messages; it must be set before the first TransferCallBack event,
     * because the callbacks send to it without a null check.
     */
    private Handler handler;

    /**
     * The app must be non-null, since its id is looked up right away; no child views exist until
     * buildAPP is called.
     */
    public AppIconAndTitle(Context context, AttributeSet attrs,App app) {
        super(context, attrs);
        // Converts 16dp to pixels for the current screen density.
        TextViewHeight = AndroidUtil.dip2px(context, 16);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        this.app=app;
        this.setPadding(0, AndroidUtil.dip2px(context, 2), 0, 0);
        this.setOrientation(LinearLayout.VERTICAL);

//        特殊处理：如果应用已经被用户收藏了，那么就是普通应用，否则是 系统的特殊应用，需要特殊处理。
        specialAppflag = AppModule.getInstance().getApp(this.app.getAppId()) == null;

        // The view handles its own click and long click, so taps anywhere on the icon or title
        // reach onClick and onLongClick below.
        this.setOnClickListener(this);
        this.setOnLongClickListener(this);
    }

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
     * Recomputes the special flag so it follows the new app. The icon and title already built are
     * not rebuilt here.
     */
    public void setApp(App app) {
        this.app = app;
        specialAppflag = AppModule.getInstance().getApp(this.app.getAppId()) == null;
    }

    public AppIcon getIcon() {
        return icon;
    }

    public TextView getAppTitle() {
        return appTitle;
    }
    
    /**
     * 设置编辑模式
     *
     * @param isInEditMode
     */
    public void setEditMode(boolean isInEditMode){
        // Called after buildAPP, because deleteIcon and icon are created there.
        this.isInEditMode=isInEditMode;
        deleteIcon.setVisibility(isInEditMode?View.VISIBLE:View.GONE);
        icon.setEditMode(isInEditMode);
        //如果是特殊应用则在编辑模式下隐藏应用图标
        if(specialAppflag){
            this.setVisibility(isInEditMode ? View.GONE : View.VISIBLE);
        }

        // Runs last so it overrides the badge visibility set above: a force-favourite app never
        // shows the delete badge, even in edit mode.
        if(this.app.isForceFavorite()){
            this.deleteIcon.setVisibility(View.GONE);
        }
    }
    
    public int getViewHeight(){
        // Measures with UNSPECIFIED in both directions, so the height is the content's natural
        // height whatever the parent allows; this also overwrites the view's measured size.
        this.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return this.getMeasuredHeight();
    }
    
    public int getViewWidth(){
        return icon.getViewWidth();
    }
    
    /**
     * App展示组件销毁
     *
     */
    public void destroy(){
        icon.destroy();
    }
    
    /**
     * Uses the current iconSize, so the size setters must come first. The passed app is used for
     * the icon and title, not the field.
     */
    public void buildAPP(App app){
        icon=new AppIcon(context, app, iconSize, iconSize);
        combineIconAndTitle(app);
    }
    
    
    /**
     *组合应用图标和应用标题
     *
     */
    private void combineIconAndTitle(App app){
        // The RelativeLayout root holds the vertical icon-and-title column and the badge, which is
        // aligned top-right so it overlaps the icon's corner.
        RelativeLayout root=new RelativeLayout(context);
        this.addView(root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout iconandtitle=new LinearLayout(context);
        iconandtitle.setOrientation(LinearLayout.VERTICAL);
        iconandtitle.addView(icon);
        // setAppTitle reads the icon's width, so the icon must be created and added before this
        // call.
        appTitle = setAppTitle(app.getAppName());
        iconandtitle.addView(appTitle);
        root.addView(iconandtitle, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //应用删除图标
        deleteIcon = new ImageView(context);
        deleteIcon.setBackgroundResource(R.drawable.workspace_appdelete_icon);
        // The badge is hidden for force-favourite apps by setEditMode, so this handler does not
        // check that flag again.
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                scaleDelete();
           }
        });
        RelativeLayout.LayoutParams LP_WC=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LP_WC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LP_WC.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LP_WC.topMargin=AndroidUtil.dip2px(context, 2);
        LP_WC.leftMargin=AndroidUtil.dip2px(context, 2);
        root.addView(deleteIcon, LP_WC);
        // The badge starts hidden and is shown only by setEditMode(true).
        deleteIcon.setVisibility(View.GONE);

        //加载完成后，判断是否显示负一应用的小红点
        if(specialAppflag){
            // Passes -1 instead of a count to mark the red dot; scaleView clears it with 0 when
            // the special entry is tapped.
            if(AppModule.getInstance().hasNewApp(APP_PLACE.WORKSPACE)){
                icon.setMessageNum(-1);
            }
        }
    }
    
    private TextView setAppTitle(String appTitle) {
    	// The homeStyleZhongJi item of the Engine config switches the title to a grey colour and a
    	// shadow offset of 2 instead of 1.
    	boolean cileStyleFlag = Config.getInstance().getMoudle("Engine").getBooleanItem("homeStyleZhongJi", false);
        TextView title = new TextView(context);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The title is 20 pixels narrower than the icon, single-line and ellipsized at the end, so
        // long names end in an ellipsis instead of wrapping.
        title.setWidth(this.icon.getViewWidth()-20);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);
        title.setShadowLayer(1, cileStyleFlag?2:1, cileStyleFlag?2:1, 0xffffff);//加阴影
        title.setPadding(0, titleTopPadding, 0, 0);
        title.getPaint().setAntiAlias(true);
        title.setTextColor(Color.parseColor("#3d3d3d"));
        if(cileStyleFlag){
        	title.setTextColor(Color.parseColor("#777777"));
        }
        // The size is in dip, so the title scales with screen density like the icon.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        title.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        title.setText(appTitle);
        return title;
    }
    
    /**
     * 刷新应用状态图标
     *
     * @param status
     */
    public void reFreshStatusIcon(AppStatus status){
        icon.reFreshStatusIcon(status);
    }
    
    public void reFreshProgressBar(int progress){
        icon.reFreshProgressBar(progress);
    }
    
    public void reFresh(App app){
        icon.reFresh(app);
    }
    
    
    @Override
    public void onClick(final View v) {
        // Outside edit mode the press animation runs and then opens the app. In edit mode a tap
        // deletes, except for force-favourite apps, where a tap does nothing.
        if (!isInEditMode) {
            scaleView(v);
            Log.error(TAG, " isInEditMode = " + isInEditMode);
        } else if (!app.isForceFavorite()) {
            scaleDelete();
        }
    }


    /**
     * Shrinks the whole view to zero about its centre over 200 ms. fillAfter keeps it collapsed,
     * and the delete broadcast is sent only when the animation ends, so the receiver removes a
     * view that is already invisible.
     */
    private void scaleDelete(){
        //        删除应用的缩放动画
        ScaleAnimation sa = new ScaleAnimation(1.00f, 0.00f, 1.00f, 0.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setInterpolator(new LinearInterpolator());
        sa.setFillAfter(true);
        sa.setDuration(200);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BroadcastSender.getInstance().sendDeleteUserFequentAppBC(AppIconAndTitle.this.app.getAppId());
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        AppIconAndTitle.this.startAnimation(sa);
    }
    
    /**
     * Scales the tapped view to 95% for 100 ms without keeping the result. All app handling
     * happens in onAnimationEnd, so the press feedback finishes before any activity, dialog or
     * download starts.
     */
    private void scaleView(final View v) {
        //        点击缩放动画，结束后按应用状态处理
        ScaleAnimation sa = new ScaleAnimation(1.00f, 0.95f, 1.00f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setInterpolator(new LinearInterpolator());
        sa.setFillAfter(false);
        sa.setDuration(100);
        sa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                System.out.println("AppView OnClick ");
                // The special entry clears its red dot and opens the favourites activity, whatever
                // its status.
                if (specialAppflag) {
                    icon.setMessageNum(0);
                    Intent mIntent = new Intent(context, SNDShowUserFavAppActivity.class);
                    context.startActivity(mIntent);
                    return;
                }
                AppStatus status = app.getAppStatus();
                switch (status) {
                    case NEW_VERSION:
                        // When a download for this id is already running, the branch below only
                        // re-attaches this view as its callback.
                        boolean isDown = AppModule.getInstance().isAppDownloading(app.getAppId());
                        Log.debug("ZHD", "isDown>>" + isDown);
                        // When appForceUpdate is true, the outdated version is never opened while
                        // the update is pending.
                        boolean appForceUpdate = Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false);
                        if (!isDown) {
                            // With no download running: online on Wi-Fi starts the download at
                            // once, online on another network asks first, and offline only opens
                            // the current version. Type 2 apps are never loaded through Was in
                            // this case.
                            if (UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN) {
                                // 用户在线
                                if (NetworkUtil.getCurrentNetType(context) == NetType.WIFI) {
                                    // 可以直接下载
                                    if (!appForceUpdate && app.getType() == 1) {
                                        Was.getInstance().loadApp(app.getAppId());
                                    }
                                    // Marks the download as user-started, then registers with
                                    // NetType.ALL so it may run on any network.
                                    AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                    reCoverTransferCallBack(NetType.ALL);
                                    // Shows an empty bar only when no progress has been reported
                                    // yet.
                                    if (!progressControlFlag) {
                                        icon.reFreshProgressBar(0);
                                    }
                                    return;
                                } else {
                                    // 提示用户非WIFI网络是否下载
                                    createDialog(new SelectedInterface() {
                                        @Override
                                        public void onTrueSelected() {
                                            // Type 2 apps download without opening the old
                                            // version, then return.
                                            if (app.getType() == 2) {
                                                AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                                reCoverTransferCallBack(NetType.ALL);
                                                if (!progressControlFlag) {
                                                    icon.reFreshProgressBar(0);
                                                }
                                                return;
                                            }
                                            if (!appForceUpdate) {
                                                Was.getInstance().loadApp(app.getAppId());
                                            }
                                            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                            reCoverTransferCallBack(NetType.ALL);
                                            if (!progressControlFlag) {
                                                icon.reFreshProgressBar(0);
                                            }
                                        }

                                        @Override
                                        public void onFalseSelected() {
                                            // Declining does nothing for type 2 apps; other types
                                            // open their current version unless the update is
                                            // forced.
                                            if (app.getType() == 2) {
                                                return;
                                            }
                                            if (!appForceUpdate) {
                                                Was.getInstance().loadApp(app.getAppId());
                                            }
                                        }
                                    });
                                }
                            } else {
                                if (app.getType() == 2) {
                                    return;
                                }
                                if (!appForceUpdate) {
                                    Was.getInstance().loadApp(app.getAppId());
                                }
                            }
                        } else {
                            // Only type 1 apps open their current version while the running
                            // download continues.
                            if (!appForceUpdate && app.getType() == 1) {
                                Was.getInstance().loadApp(app.getAppId());
                            }
                            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), AppDownloadStatus.USER_DOWNLOAD.ordinal());
                            reCoverTransferCallBack(NetType.ALL);
                        }
                        break;
                    case NORMAL:
                        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.DESK,
                                ActionStats.SceneAction.ENTER,app.getAppId(),""));
                        // Type 2 apps are checked against the device's installed apps first; an
                        // installed one is launched and nothing else runs.
                        if (app.getType() == 2) {
                            if (NativeApp.getInstance().chechAppInstallState(context, app)) {
                                NativeApp.getInstance().callNativeApp(context, app, null);
                                return;
                            } else {
                                  //应用需要通过OTA页面下载时，打开OTA地址
                                if(NativeApp.getInstance().isDownloadByOTAPage(app)){
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_VIEW);
                                    com.lorretec.common.log.Log.info("TAG", "app.native_app_id():" + app.getOta_url());
                                    i.setData(Uri.parse(app.getOta_url()));
                                    context.startActivity(i);
                                    return;
                                }
                                // 原生应用，如果应用已经卸载，那么需要恢复应用状态，以及显示信息。
                                AppModule.getInstance().fixNativeAppState(app.getAppId());
                                reFresh(app);

                                // Package names combine id and version, e.g. id "a1", version 3
                                // gives "a1_3.apk" under PKG_DIR, and the same name under the
                                // external cache's install folder.
                                String permanent_path = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                                File permanent_file = new File(permanent_path);
                                String tmp_path = context.getExternalCacheDir().getAbsolutePath()+"/install/" + app.getAppId() + "_" + app.getVersion() + ".apk";
                                FileUtil.checkAndCreateDirs(tmp_path);
                                if (permanent_file.exists()) {
                                    //安装包仍在，恢复应用状态后重新安装
                                    AppModule.getInstance().recoverNativeAppState(app.getAppId());
                                    reFresh(app);
                                    // The package is copied from the permanent folder to the cache
                                    // folder and installed from there; if the copy fails, a toast
                                    // is shown and nothing is installed.
                                    try {
                                        FileUtil.copyFile(permanent_path, tmp_path);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        CustemToast.showToast(context,getResources().getString(R.string.str_save_app_fail));
                                        return;
                                    }
                                    DeviceUtil.installApp(context, tmp_path);
                                } else {
                                    // With no saved package, the dialog says the app was
                                    // uninstalled, and confirming re-registers the transfer
                                    // callback.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setTitle(getResources().getString(R.string.str_work_prompt));
                                    builder.setMessage(app.getAppName() + getResources().getString(R.string.str_app_already_uninsatall));
                                    builder.setPositiveButton(getResources().getString(R.string.str_work_confirm), new AlertDialog.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            reCoverTransferCallBack(NetType.ALL);
                                        }
                                    });
                                    builder.show();
                                }
                            }
                        } else {
                            // Every type other than 2 opens through Was.
                            Was.getInstance().loadApp(app.getAppId());
                        }
                        break;
                    case DOWNLOADED_NOT_INSTALL:
                        //这个状态只有系统下载完成，未完成安装的状态
                        if (app.getType() == 1) {
                            Was.getInstance().loadApp(app.getAppId());
                            return;
                        }

                        String permanent_path = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                        String temp_path = context.getExternalCacheDir().getAbsolutePath() + "/install/" + app.getAppId() + "_" + app.getVersion() + ".apk";
                        FileUtil.checkAndCreateDirs(temp_path);
                        //永久区域文件存到temp文件夹
                        try {
                            File file = new File(temp_path);
                            // The cache copy is made only when none exists yet, so repeated taps
                            // reuse it.
                            if (!file.exists()) {
                                FileUtil.copyFile(permanent_path, temp_path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CustemToast.showToast(context,getResources().getString(R.string.str_save_app_fail));
                            // On a failed copy the partial cache file is deleted, so the exists
                            // check above cannot later install a broken package.
                            new File(temp_path).delete();
                            return;
                        }
                        DeviceUtil.installApp(context, temp_path);
                        break;
                    case NOT_INSTALL:
                        //未安装：以用户下载模式下载应用
                        if (app.getType() == 2) {
                            //原生应用点击之后，需要检测一次应用是否安装了。防止是这种情况：①点击应用，没安装，并且没下载 ②点击下载 ③下载到一半卸载了应用
                            boolean installStatus = NativeApp.getInstance().chechAppInstallState(context, app);
                            if (installStatus) {
                                NativeApp.getInstance().callNativeApp(context, app, null);
                                AppModule.getInstance().recoverNativeUpdateAppState(app.getAppId());
                                reFresh(app);
                                return;
                            }
                        }

                        // Starts or resumes a user download and registers this view for its
                        // progress.
                        AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), AppDownloadStatus.USER_DOWNLOAD.ordinal());
                        reCoverTransferCallBack(NetType.ALL);
                        // The bar is reset to 0 only when the user is online and no progress has
                        // arrived yet.
                        if (!progressControlFlag && UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN) {
                            icon.reFreshProgressBar(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(sa);
    }
    
    /**
     * 恢复一个应用传输回调
     *
     * @param netType
     */
    public void reCoverTransferCallBack(NetType netType){
        // Registers this view with AppModule under the app's id, its version as a string, the
        // network type and the app type. Only when the call returns 0 is the download flag set:
        // SYS_DOWNLOAD for WIFI, USER_DOWNLOAD for any other type. All callers in this class pass
        // ALL.
        int i = AppModule.getInstance().addTransferCallBack(app.getAppId(), ""+app.getVersion(),netType ,app.getType(), this);
        if (i == 0) {
            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), (netType == NetType.WIFI ? AppDownloadStatus.SYS_DOWNLOAD : AppDownloadStatus.USER_DOWNLOAD).ordinal());
        }
    }

    @Override
    public void onProgress(String appKey, int progress) {
        System.out.println("AppView progress" );
        progressControlFlag = true;
        Message msg = Message.obtain();
        msg.what = 10001;
        Bundle data = new Bundle();
        data.putString("appId", appKey.substring(0, appKey.indexOf("_")));
        data.putInt("progress", progress);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    @Override
    public void onPause(String appKey) {
        
    }

    @Override
    public void onFinish(String appKey, String path) {
        System.out.println("AppView Finish");
        progressControlFlag = false;
        Message msg = Message.obtain();
        msg.what = 10002;
        msg.obj = appKey.substring(0, appKey.indexOf("_"));
        handler.sendMessage(msg);
    }

    @Override
    public void onFailed(String appKey, int code, String msg) {
        System.out.println("AppView Failed");
        progressControlFlag = false;
        Message msgs = Message.obtain();
        msgs.what = 10003;
        msgs.obj = appKey.substring(0, appKey.indexOf("_"));
        handler.sendMessage(msgs);
    }

    @Override
    public void onStop(String appKey) {
        System.out.println("AppView onStop" );
        progressControlFlag = false;
        Message msgs = Message.obtain();
        msgs.what = 10004;
        msgs.obj = appKey.substring(0, appKey.indexOf("_"));
        handler.sendMessage(msgs);
    }
    
    /**
     * Two-way callback for the non-Wi-Fi download prompt built by createDialog.
     */
    interface SelectedInterface {

        /**
         * 选择了确认按钮
         * 
         */
        public void onTrueSelected();

        /**
         * 选择了取消按钮
         * 
         */
        public void onFalseSelected();

    }
    
    /**
     * 添加AlertDialog 
     */
    private void createDialog(SelectedInterface inter) {
        // Each button calls its callback first and then dismisses the dialog. The dialog stays
        // cancelable by default, so closing it with Back or an outside touch calls neither method.
        final SelectedInterface callBack = inter;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.str_work_prompt));
        builder.setMessage(getResources().getString(R.string.str_app_new_version_please_install));
        builder.setPositiveButton(getResources().getString(R.string.str_now_to_download), new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onTrueSelected();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.str_download_later), new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onFalseSelected();
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public boolean onLongClick(View v) {
        if(!isInEditMode){
            BroadcastSender.getInstance().sendDeskEditmodeChangeBC();
            return true;
        }
        return true;
    }

    /**
     * Read only when buildAPP creates the title, so changing it later has no effect on the view.
     */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    /**
     * Read only in buildAPP, so it must be set before that call.
     */
    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }
    /**
     * Read only when buildAPP creates the title; the value is in pixels.
     */
    public void setTitleTopPadding(int titleTopPadding){
        this.titleTopPadding=titleTopPadding;
    }
}
