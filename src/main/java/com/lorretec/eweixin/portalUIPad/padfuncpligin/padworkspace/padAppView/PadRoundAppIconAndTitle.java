/*
 * Builds one pad-workspace app tile and turns a tap into an action chosen by the app's status and
 * type. The tile is a white vertical layout with the app icon, a one-line title below it, and a
 * hidden delete badge in the top-right corner. Callers set the icon size, title size and title
 * padding, then call buildAPP. The handler must be set before any download starts, because the
 * transfer callbacks post progress, finish, failure and stop messages to it, keyed by app id. A
 * tap may launch a web or native app, open an OTA page, start a background download, or hand a
 * copied package to the installer.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;

public class PadRoundAppIconAndTitle  extends LinearLayout implements View.OnClickListener ,TransferCallBack{
    private static int TextViewHeight = 35; 
    private TextView appTitle;
    private PadAppIcon icon;
    private App app;
    private String TAG = "AppIconAndTitle";
    
    private boolean isInEditMode = false;
    
    private Handler handler;    
    private Context context ;
    private int iconSize;
    
    private float titleSize; 
    
    private ImageView deleteIcon;
    private int  titleTopPadding;
    /**
     * True when AppModule has no app with this id; such a tile ignores taps in scaleView.
     */
    private boolean specialAppflag = false;
    public App getApp() {
        return app;
    }

    /**
     * Recomputes specialAppflag for the new app, so the tile's click behaviour follows the app it
     * now shows.
     */
    public void setApp(App app) {
        this.app = app;
        if(AppModule.getInstance().getApp(this.app.getAppId())==null){
            specialAppflag = true;
        }else{
            specialAppflag = false;
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
    public PadAppIcon getIcon() {
        return icon;
    }

    public TextView getAppTitle() {
        return appTitle;
    }
    
    public void setEditMode(boolean editMode) {
    }
    
    public PadRoundAppIconAndTitle(Context context) {
        super(context);
    }
    
    public PadRoundAppIconAndTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * This is the only constructor that stores the context and app. The other two leave both null,
     * which buildAPP, the title builder and the click handling all need.
     */
    public PadRoundAppIconAndTitle(Context context,AttributeSet attrs,App app) {
        super(context, attrs);
        TextViewHeight = AndroidUtil.dip2px(context, 16);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.context = context;
        this.app = app;
        this.setPadding(0, AndroidUtil.dip2px(context, 2), 0, 0);
        this.setOrientation(LinearLayout.VERTICAL);
        
        //设置特殊应用标志
        if(AppModule.getInstance().getApp(this.app.getAppId())==null){
            specialAppflag = true;
        }else{
            specialAppflag = false;
        }
        this.setOnClickListener(this);
    }
    
    /**
     * Measures with UNSPECIFIED in both directions, so the result is the tile's natural height,
     * whatever the parent's limits.
     */
    public int getViewHeight() {
        this.measure(View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return this.getMeasuredHeight();
    }
    
    public int getViewWidth() {
        return icon.getViewWidth();
    }
    
    /**
     * Requires buildAPP to have run first; until then icon is null.
     */
    public void destroy(){
        icon.destroy();
    }
    
    /**
     * Reads iconSize, titleSize and titleTopPadding, so setIconSize, setTitleSize and
     * setTitleTopPadding must be called before this. The icon must exist before the title is
     * built, because the title width is taken from the icon.
     */
    public void buildAPP(App app){
        icon = new PadAppIcon(context,app,iconSize,iconSize);
        this.combineIconAndTitle(app);      
    }
    
    
    
    /**
     * Nests a RelativeLayout in this tile so the delete badge can overlap the icon-and-title
     * column. The badge is pinned to the top-right corner with 2dp margins.
     */
    private void combineIconAndTitle(App app) {
        RelativeLayout r = new RelativeLayout(context);
        
        this.addView(r,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.CENTER);
        this.setBackgroundResource(com.jrmf360.rplib.R.color.text_color_white);
        
        LinearLayout iconAndtitle = new LinearLayout(context);
        iconAndtitle.setOrientation(LinearLayout.VERTICAL);
        iconAndtitle.addView(icon);
        iconAndtitle.addView(appTitle = setAppTitle(app.getAppName()));
        iconAndtitle.setGravity(Gravity.CENTER);
        r.addView(iconAndtitle, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        deleteIcon = new ImageView(context);
        deleteIcon.setBackgroundResource(R.drawable.workspace_appdelete_icon);
        deleteIcon.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                scaleDelete();
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = AndroidUtil.dip2px(context, 2);
        params.leftMargin = AndroidUtil.dip2px(context, 2);
        r.addView(deleteIcon,params);
        
        deleteIcon.setVisibility(View.GONE);
        // Uses a white background when "empty" ends with the app id, for example the id "empty".
        if("empty".endsWith(app.getAppId())){
            this.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }
    
    //更改标题的阴影效果
    private TextView setAppTitle(String appName) {
        // Reads the desk-style switch from the Engine config, defaulting to false. When it is
        // true, the shadow offset becomes 2 and the text turns a lighter grey.
        boolean deskStyleZhongJi = Config.getInstance().getMoudle("Engine").getBooleanItem("homeStyleZhongJi",false);
        
        TextView tv = new TextView(context);
        DisplayMetrics dm = new DisplayMetrics(); 
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
        // The title is 20px narrower than the icon view. Longer names are cut to one line with a
        // trailing ellipsis.
        tv.setWidth(icon.getViewWidth()-20);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setSingleLine(true);

        float shadowSize = 1;
        int shadowLeft = 1;
        int shadowTop = 1;
        
        if(deskStyleZhongJi){
            shadowLeft = shadowTop = 2;
        }

        // 透明白色阴影
        tv.setShadowLayer(shadowSize, shadowLeft, shadowTop, 0x00FFFFFF);
        
        // titleTopPadding is taken as dp. The bottom padding is a fixed 15dp.
        tv.setPadding(0, AndroidUtil.dip2px(context, titleTopPadding), 0, AndroidUtil.dip2px(context, 15));  
        tv.getPaint().setAntiAlias(true);
        
        tv.setTextColor(Color.parseColor("#333333"));
        if(deskStyleZhongJi){
            tv.setTextColor(Color.parseColor("#777777"));
        }

        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,titleSize);
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        
        tv.setText( appName ); // 不对appName进行 排版处理 省略尾部
        return tv;
    }
    
    public void reFreshStatusIcon(App.AppStatus status){
        icon.reFreshStatusIcon(status);
    }
    public void reFreshProgressBar(int progress){
        icon.reFreshProgressBar(progress);
    }
    public void reFresh(App app){
        icon.reFresh(app);
    }

    @Override
    public void onClick(View v) {
       scaleView(v);
       
    }
    
    private void scaleDelete(){
        // Shrinks the tile from full size to nothing around its centre.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        animation.setInterpolator(new LinearInterpolator());
        // fillAfter keeps the tile at zero scale once the 200ms run ends.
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
                // The delete broadcast goes out only after the shrink finishes, so the tile
                // disappears before the app is removed from the frequent list.
                BroadcastSender.getInstance().sendDeleteUserFequentAppBC(app.getAppId());
                
            }
        });
        this.startAnimation(animation);
    }
    
    private void scaleView(View v){
        System.out.println("AppView OnClick ");
        // Apps unknown to AppModule do nothing on tap.
        if(specialAppflag){
            return;
        }
        App.AppStatus appStatus = app.getAppStatus();
        switch (appStatus) {
        case NORMAL:
            //启动应用
            StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.DESK, ActionStats.SceneAction.ENTER, app.getAppId(), ""));
            // Type 2 is handled as a native package; any other type is opened through Was.loadApp.
            if (app.getType()==2){
                //判断APP状态和是否都已经安装
                boolean flag = NativeApp.getInstance().chechAppInstallState(context,app);
                if (flag){
                    //正常逻辑
                    NativeApp.getInstance().callNativeApp(context,app,null);
                }else {
                    //是否通过到OTA页面下载
                    boolean downLoadByOTAPageFlag = NativeApp.getInstance().isDownloadByOTAPage(app);
                    if (downLoadByOTAPageFlag){
                        //到OTA页面下载
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW"); //启动浏览器
                        Log.info("TAG", "app.native_app_id():" + app.getOta_url());
                        intent.setData(Uri.parse(app.getOta_url())); //设置路径
                        context.startActivity(intent);
                    }else {
                        // The tile is refreshed after the state change so the icon shows the new
                        // state before the package file is checked.
                        AppModule.getInstance().fixNativeAppState(app.getAppId());
                        this.reFresh(app);
                        // The package name is the app id and version joined by "_", for example id
                        // "mail" and version 3 give "mail_3.apk". It is looked up under PKG_DIR
                        // and copied to the root of external storage.
                        String appPath = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                        File file = new File(appPath);
                        String appLocalPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + app.getAppId()
                                + "_" + app.getVersion() + ".apk";
                        // With the package on disk, the state is restored and the copy goes to the
                        // installer. If the copy fails, a toast is shown and no install starts.
                        if (file.exists()) {
                            AppModule.getInstance().recoverNativeAppState(app.getAppId());
                            this.reFresh(app);
                            try {
                                FileUtil.copyFile(appPath, appLocalPath);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CustemToast.showToast(context, getResources().getString(R.string.str_save_app_fail));
                                return;
                            }
                            //调用app安装器进行安装，提示用户安装
                            DeviceUtil.installApp(context, appLocalPath);
                        } else {
                            // With no package on disk, a dialog tells the user the app is
                            // uninstalled. Confirming registers a new download.
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(getResources().getString(R.string.str_work_prompt));
                            builder.setMessage(app.getAppName() + getResources().getString(R.string.str_app_already_uninsatall));
                            builder.setPositiveButton(getResources().getString(R.string.str_work_confirm), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    //回调再次下载 app
                                    reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                                }
                            });
                            builder.show();
                        }
                    }

                }
            }else {
                Was.getInstance().loadApp(app.getAppId());
            }
            break;
        case NEW_VERSION:
            // A download already running for this app skips the prompt and just re-registers this
            // tile for its callbacks.
            boolean isDown = AppModule.getInstance().isAppDownloading(app.getAppId());
            Log.debug("ZHD", "isDown>>"+isDown);
            boolean isForceUpdate = Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false);
            if(!isDown){
                //有新版本，弹窗并告知用户
                if(UserManager.getInstance().getUserState()==User.UserState.ONLINE_LOGIN){
                    if (TransferManagerInterface.NetType.WIFI==NetworkUtil.getCurrentNetType(context)){
                        // On Wi-Fi, a web app whose update is not forced opens at its current
                        // version while the new one downloads in the background.
                        if (!isForceUpdate && app.getType()==1){
                            Was.getInstance().loadApp(app.getAppId());
                        }
                        AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                        //启动后台下载
                        this.reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                        //因为刚开启下载，可能无法获取到进度，所以我们为了体验，设置到0的位置
                            if(!progressControlFlag)  //如果progressControlFlag 为false 则增加进度条 防止用户的点击无效的状况
                                icon.reFreshProgressBar(0);
                    }else {
                        // Off Wi-Fi the user chooses. Confirming starts the download, and for web
                        // apps also opens the current version unless the update is forced.
                        // Declining leaves native apps untouched and opens web apps unless the
                        // update is forced.
                        createDialog(new SelectedInterface() {
                            
                            @Override
                            public void onTrueSelected() {
                                if (app.getType()==2){
                                    AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                    //启动后台下载
                                    reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                                    //因为刚开启下载，可能无法获取到进度，所以我们为了体验，设置到0的位置
                                    if (!progressControlFlag){
                                        icon.reFreshProgressBar(0);
                                    }
                                    return;
                                }else {
                                    if (!isForceUpdate){
                                        Was.getInstance().loadApp(app.getAppId());
                                    }
                                    AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                    //启动后台下载
                                    reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
                                    //因为刚开启下载，可能无法获取到进度，所以我们为了体验，设置到0的位置
                                    if(!progressControlFlag)
                                        icon.reFreshProgressBar(0);
                                }
                            }
                            
                            @Override
                            public void onFalseSelected() {
                                if (app.getType()==2){
                                    return;
                                }
                                if (!isForceUpdate){
                                    Was.getInstance().loadApp(app.getAppId());
                                }
                            }
                        });
                    }
                }else {
                    if (app.getType() == 2) {
                        return;
                    }
                    if (!isForceUpdate){
                        Was.getInstance().loadApp(app.getAppId());
                    }
                }
                
            }else{
                // Only web apps (type 1) are opened while their update continues downloading, and
                // only when the update is not forced.
                if (!isForceUpdate){
                    if (app.getType()==1){
                        Was.getInstance().loadApp(app.getAppId());
                    }
                    
                }
                //表示已经处于下载用户的下载状态需要用户继续下载出来 
                AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                //启动后台下载
                reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
            }
            break; 
        case NOT_INSTALL:
            // A first download is always flagged as user-started. The bar is reset only for an
            // online user who has no reported progress yet.
            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
            //启动后台下载
            reCoverTransferCallBack(TransferManagerInterface.NetType.ALL);
            //因为刚开启下载，可能无法获取到进度，所以我们为了体验，设置到0的位置
            if(!progressControlFlag && UserManager.getInstance().getUserState()==User.UserState.ONLINE_LOGIN)
                icon.reFreshProgressBar(0);  
            break;
        case DOWNLOADED_NOT_INSTALL:
            //安装
            if (app.getType() == 1) {
                Was.getInstance().loadApp(app.getAppId());
                break;
            }
            // Same naming as the NORMAL branch: appId_version.apk under PKG_DIR, copied to the
            // external storage root for the installer.
            String appPath = Constants.PKG_DIR+app.getAppId()+"_"+app.getVersion()+".apk";
            String appLocalPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+app.getAppId()+"_"+app.getVersion()+".apk";
            //调用app安装器进行安装，提示用户安装
            try {
                FileUtil.copyFile(appPath,appLocalPath);
            } catch (Exception e) {
                e.printStackTrace();
                CustemToast.showToast(context , this.getResources().getString(R.string.str_save_app_fail));
                // A failed copy deletes the partial file at the destination and skips the install.
                new File(appLocalPath).delete();
                break;
            }
            DeviceUtil.installApp(context, appLocalPath);
            break;

        default:
            break;
        }
        
    }
    
    public void reCoverTransferCallBack(TransferManagerInterface.NetType netType){
        // Registers this tile as the transfer callback for the app id, version and type. A return
        // code of 0 sets the download flag: SYS_DOWNLOAD for Wi-Fi, USER_DOWNLOAD otherwise. Every
        // call in this class passes ALL, so the flag set here is always USER_DOWNLOAD.
        int code = AppModule.getInstance().addTransferCallBack(app.getAppId(), app.getVersion()+"", netType,app.getType(), this);
        if(code == 0) {
            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(),((netType ==  TransferManagerInterface.NetType.WIFI)?App.AppDownloadStatus.SYS_DOWNLOAD
                                    :App.AppDownloadStatus.USER_DOWNLOAD).ordinal());
        }
    }

    @Override
    public void onProgress(String tag, int progress) {
        System.out.println("AppView progress");
        // Marks that real progress has arrived, so tap handlers stop forcing the bar back to 0.
        progressControlFlag = true;
        Message msg = Message.obtain();
        // 下载进度
        msg.what = 10001;
        Bundle bundle = new Bundle();
        // The tag must contain "_". The app id is the part before the first one, for example
        // "mail_3" gives "mail". The message carries it together with the progress under code
        // 10001.
        bundle.putString("appId", tag.substring(0,tag.indexOf("_")));
        bundle.putInt("progress", progress);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }


    @Override
    public void onPause(String tag) {
    }

    @Override
    public void onFinish(String tag, String localPath) {
        System.out.println("AppView Finish");
        //下载完成
        progressControlFlag=false;
        Message msg = Message.obtain();
        msg.what = 10002;
        // Codes 10002, 10003 and 10004 carry only the app id in obj, taken from the tag as in
        // onProgress. Each also clears progressControlFlag so the next tap can reset the bar.
        msg.obj = tag.substring(0,tag.indexOf("_"));
        handler.sendMessage(msg);
    }


    @Override
    public void onFailed(String tag, int errorCode, String errorMsg) {

        System.out.println("AppView Failed");
        progressControlFlag=false;
        Message msg = Message.obtain();
        // 下载失败
        msg.what = 10003;
        msg.obj = tag.substring(0,tag.indexOf("_"));
        handler.sendMessage(msg);
    }
    
    @Override
    public void onStop(String tag) {
        System.out.println("AppView onStop");
        progressControlFlag=false;
        Message msg = Message.obtain();
        // 下载停止
        msg.what = 10004;
        msg.obj = tag.substring(0,tag.indexOf("_"));
        handler.sendMessage(msg);
    }
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }
    
    public void setTitleTopPadding(int top){
        this.titleTopPadding = top;
    }

    /**
     * Set by onProgress and cleared by onFinish, onFailed and onStop. The tap handlers read it to
     * decide whether to draw a 0% bar.
     */
    private boolean progressControlFlag;
    
    interface SelectedInterface {
        void onTrueSelected();

        void onFalseSelected();
    }

    /**
     * Shows the new-version prompt. The positive button calls onTrueSelected and the negative
     * button calls onFalseSelected, and each then dismisses the dialog.
     */
    private void createDialog(final SelectedInterface callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(getResources().getString(R.string.str_work_prompt));
        builder.setMessage(getResources().getString(R.string.str_app_new_version_please_install));
        builder.setPositiveButton(getResources().getString(R.string.str_now_to_download),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onTrueSelected();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.str_download_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callBack.onFalseSelected();
                dialog.dismiss();
            }
        });
        builder.show();
    }
    
}
