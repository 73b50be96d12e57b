/*
 * Shows the user's frequent apps as a RecyclerView grid of icon-and-name rows and handles taps and
 * long presses on them. Each bound row's view carries its list position as a tag, and the click,
 * long-click and menu handlers read that tag back to find the AppBean in appList. A tap plays a
 * short shrink animation, then acts on the app's status: it opens the app, installs a cached
 * package, or asks AppModule to download it with this adapter as the transfer callback. A long
 * press opens a menu that deletes the entry or moves it to the top, saves the change through
 * AppBeanModule and sends a change broadcast. It also closes the menu left open by an earlier long
 * press, using the static list in NewWorkSpaceFragment.
 */
package com.lorretec.eweixin.portalUI.utils.xlist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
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
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.app.frequent.AppBean;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanModule;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.NewWorkSpaceFragment;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuFactory;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance is the click, long-click and transfer listener for every row, so the
 * handlers cannot tell rows apart by listener and rely on the view tag set in onBindViewHolder.
 */
public class XListAdapter extends RecyclerView.Adapter<XListAdapter.XListHolder> implements View.OnClickListener,View.OnLongClickListener, TransferCallBack {
    /**
     * The caller's list is stored by reference, so the removals and reorders made here change that
     * same list.
     */
    private List<AppBean> appList;

    private Context mContext;
    MsgMenuNew msgMenu;
    private int mCheckedPosition = 0;
    private boolean progressControlFlag;

    /**
     * Looks up the icon, name and sizing layout once per inflated row, so later binds reuse these
     * references instead of calling findViewById again.
     */
    class XListHolder extends RecyclerView.ViewHolder{
        private ImageView appIcon;
        private TextView appName;
        private LinearLayout layout;
        private View root;

        public XListHolder(View itemView) {
            super(itemView);
            this.root = itemView;

            appIcon = (ImageView) itemView.findViewById(R.id.login_div2);
            appName = (TextView)itemView.findViewById(R.id.low_char_row_one_5);
            layout = itemView.findViewById(R.id.lanbot);

        }
    }
    public XListAdapter(List<AppBean> apps, Context context){
        this.mContext = context;
        this.appList = apps;
    }

    @Override
    public XListHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent ,false);

        XListHolder holder = new XListHolder(view);

        // The listeners go on the row root, whose tag holds the position that the handlers read
        // back.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);


        return holder;
    }

    @Override
    public void onBindViewHolder(XListHolder holder, int position) {

        // Name and icon are filled in only when the list has entries; the size strategies below
        // run on every bind.
        if(appList.size() !=0 && !appList.isEmpty()) {
            AppBean appBean = appList.get(position);
            holder.appName.setText(appBean.getAppName());
            // The icon is fetched from AppModule by app id and set as the ImageView background,
            // not as its image source.
            Bitmap icon = AppModule.getInstance().getAppIcon(appBean.getAppId());
            holder.appIcon.setBackgroundDrawable(new BitmapDrawable(icon));
        }

        // Text, icon and layout sizes are reapplied on every bind with the fixed arguments shown,
        // so recycled rows never keep sizes from an earlier use.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(12);
        textSizeStrategy.refreshSelf(holder.appName);

        ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(48);
        imageSizeStrategy.refreshSelf(holder.appIcon);


        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 70,74,80);
        layoutSizeStrategy.refreshSelf(holder.layout);

        // The position tag is rewritten on every bind. After an item is removed, the tags stay
        // stale until notifyDataSetChanged rebinds the rows.
        holder.root.setTag(position);

    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onClick(final View view) {
        // The bean is resolved when the tap happens, so the animation listener works on that item
        // even if rows are rebound during the 100 ms animation.
        final AppBean app = appList.get((Integer)view.getTag());
        // Scales the row to 95% around its centre for 100 ms. Because fillAfter is false, the row
        // returns to full size, and the real work runs in onAnimationEnd.
        ScaleAnimation animation = new ScaleAnimation(1.f,0.95f,1.f,0.95f,Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(false);
        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (app.getAppStatus()) {
                    case 1:
                        // Only status 1 writes an enter action to the stats.
                        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.DESK,
                                ActionStats.SceneAction.ENTER, app.getAppId(), ""));

                        // For type 2, an installed app is launched directly. Otherwise the app
                        // either opens its OTA URL in a VIEW intent or installs from a cached
                        // package.
                        if (app.getType() == 2) {
                            App _app = AppModule.getInstance().getApp(app.getAppId());
                            if (NativeApp.getInstance().chechAppInstallState(mContext, _app)) {
                                NativeApp.getInstance().callNativeApp(mContext, _app, null);
                            } else {
                                if (NativeApp.getInstance().isDownloadByOTAPage(_app)) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    com.lorretec.common.log.Log.info("TAG","app.native_app_id():" + app.getOta_url());
                                    Uri content_url = Uri.parse(app.getOta_url());
                                    intent.setData(content_url);
                                    mContext.startActivity(intent);
                                } else {
                                    AppModule.getInstance().fixNativeAppState(app.getAppId());

                                    // Cached package names join id and version. For example, id
                                    // "a1" and version 3 give PKG_DIR + "a1_3.apk", copied to
                                    // <external cache>/install/a1_3.apk before installing.
                                    String src = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                                    File file = new File(src);
                                    String dst = mContext.getExternalCacheDir().getAbsolutePath() + "/install/" + app.getAppId() + "_" + app.getVersion() + ".apk";
                                    // If the package exists, the state is recovered and the
                                    // package is copied and installed, and any failure there only
                                    // shows a toast. If it does not exist, a dialog offers to
                                    // download it again.
                                    if (file.exists()) {
                                        AppModule.getInstance().recoverNativeAppState(app.getAppId());
                                        //安装app
                                        try {
                                            FileUtil.copyFile(src, dst);
                                            DeviceUtil.installApp(mContext, dst);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            CustemToast.showToast(mContext, mContext.getResources().getString(R.string.str_save_app_fail));
                                        }
                                    } else {
                                        // The dialog has only a confirm button; closing it any
                                        // other way does nothing.
                                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                                        builder.setTitle(mContext.getResources().getString(R.string.str_work_prompt));
                                        builder.setMessage(app.getAppName() + mContext.getResources().getString(R.string.str_app_already_uninsatall));
                                        builder.setPositiveButton(mContext.getResources().getString(R.string.str_work_confirm), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //重新下载
                                                reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                                            }
                                        });
                                        builder.show();
                                    }
                                }
                            }
                        } else {
                            Was.getInstance().loadApp(app.getAppId());
                        }
                        break;
                    case 3: {

                        if (app.getType() == 2) {
                            App _app = AppModule.getInstance().getApp(app.getAppId());
                            if (NativeApp.getInstance().chechAppInstallState(mContext, _app)) {//已经安装
                                _app = AppModule.getInstance().getApp(app.getAppId());
                                NativeApp.getInstance().callNativeApp(mContext, _app, null);
                                //恢复为初始状态
                                AppModule.getInstance().recoverNativeUpdateAppState(app.getAppId());
                            } else {//未安装
                                // The app is not installed, so it is marked as a user download
                                // before the transfer callback is registered.
                                AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                            }
                        } else {
                            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                            reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                        }
                        break;
                    }
                    case 4:
                        boolean isDown = AppModule.getInstance().isAppDownloading(app.getAppId());
                        Log.debug("ZHD", "isDown>>" + isDown);
                        //没有安装
                        boolean  appForceUpdate = Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false);
                        // If no download is running, a download starts only for an online-login
                        // user. On Wi-Fi it starts without asking; on other networks a dialog asks
                        // first.
                        if(!isDown) {
                            if(UserManager.getInstance().getUserState() == User.UserState.ONLINE_LOGIN){
                               TransferManagerInterface.NetType type = NetworkUtil.getCurrentNetType(mContext);
                               if(type == TransferManagerInterface.NetType.WIFI){
                                   if (!appForceUpdate && app.getType() == 1){
                                       Was.getInstance().loadApp(app.getAppId());
                                   }
                                   //立刻下载
                                   AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                   reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                               }else{
                                   // "Download now" starts the download. Type 2 apps are not
                                   // opened, while other types are first opened unless a forced
                                   // update is on. "Later" opens non-type-2 apps under the same
                                   // rule and does nothing for type 2.
                                   createDialog(new SelectedInterface() {
                                       @Override
                                       public void onTrueSelected() {
                                           if(app.getType() == 2){

                                               AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                               reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                                           }else{
                                               if(!appForceUpdate){
                                                   Was.getInstance().loadApp(app.getAppId());
                                               }
                                               AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                                               reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                                           }
                                       }

                                       @Override
                                       public void onFalseSelected() {
                                           if(app.getType() == 2){
                                               return;
                                           }else{
                                               if(!appForceUpdate){
                                                   Was.getInstance().loadApp(app.getAppId());
                                               }
                                           }
                                       }
                                   });
                               }
                            }else{
                                // Not logged in online: nothing is downloaded, and only non-type-2
                                // apps may still open.
                                if(app.getType() == 2){
                                    return;
                                }else{
                                    if(!appForceUpdate){
                                        Was.getInstance().loadApp(app.getAppId());
                                    }
                                }
                            }
                        }else{
                            //不展示dialog
                            //立刻点击下载
                            if(!appForceUpdate) {
                                if (app.getType() == 1) {
                                    Was.getInstance().loadApp(app.getAppId());
                                }
                            }
                            // A download is already running, so no dialog is shown. The flag is
                            // set and the callback is registered again, after opening type 1 apps
                            // unless a forced update is on.
                            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                            reCoverTransferCallBack(TransferManagerInterface.NetType.ALL,app);
                        }
                        break;
                    case 5:
                        // Type 1 simply opens. Any other type copies its cached package to the
                        // install folder and installs it, and a failure in copy or install only
                        // shows a toast.
                        if (app.getType() == 1) {
                            Was.getInstance().loadApp(app.getAppId());
                        } else {
                            //复制安装包后安装
                            String src = Constants.PKG_DIR + app.getAppId() + "_" + app.getVersion() + ".apk";
                            String dst = mContext.getExternalCacheDir().getAbsolutePath() + "/install/" + app.getAppId() + "_" + app.getVersion() + ".apk";
                            try {
                                FileUtil.copyFile(src, dst);
                                DeviceUtil.installApp(mContext, dst);
                            } catch (Exception e) {
                                e.printStackTrace();
                                CustemToast.showToast(mContext, mContext.getResources().getString(R.string.str_save_app_fail));
                            }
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
        // Nothing in the switch above runs until this animation ends.
        view.startAnimation(animation);

    }

    @Override
    public boolean onLongClick(View view) {
        final String delete = mContext.getString(R.string.m02_msg_control_delete);
        final String move = mContext.getString(R.string.m02_collection_face_manager_move);


        // Index 0 holds the most recently shown menu, because each new menu is inserted at 0
        // below. Removing its view keeps only one popup on screen.
        if(NewWorkSpaceFragment.msgMenuNewList.size() > 0){
            MsgMenuNew cms = NewWorkSpaceFragment.msgMenuNewList.get(0);
            if(cms != null){
                cms.removeView();
            }
        }

        String[] items;
        // The first row gets only a delete item, since it is already at the top. Every other row
        // gets move and delete, in that order.
        if(((Integer)view.getTag()) == 0){
            items = new String[]{ delete };
            msgMenu = MsgMenuFactory.create(mContext, view, items);
            msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                @Override
                public void onItemClick(String item, int position) {
                    // The App is built with only its id, enough to name the entry for
                    // removeFrequentApp.
                    App app  = new App();
                    app.setAppId(appList.get((Integer)view.getTag()).getAppId());

                    AppBeanModule.getInstance().removeFrequentApp(app,0);
                    // The int cast selects List.remove(int index), not remove(Object), so the item
                    // at that position is removed.
                    appList.remove((int)view.getTag());

                    // A full refresh is needed so every later row is rebound with its new position
                    // tag.
                    notifyDataSetChanged();
                    EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();

                }

                @Override
                public void dismiss() {

                }
            });

            msgMenu.show();
        }else{
            items = new String[]{ move, delete };
            msgMenu = MsgMenuFactory.create(mContext, view, items);
            msgMenu.setOnItemClickListener(new MsgMenuNew.OnItemClickListener() {
                @Override
                public void onItemClick(String item, int position) {

                    // Menu position 0 is the move item, because the items array is {move, delete}.
                    if(position == 0){
                        //置顶
                        appList.get((int)view.getTag()).setPosition(appList.size());
                        AppBeanModule.getInstance().updateFrequentAppPosition(appList.get((int)view.getTag()));
                        List<AppBean> beans = new ArrayList<>();

                        for (int i=0;i < appList.size();i++){
                           // Matching by app id skips the chosen entry. The order of appList
                           // itself is left as is; only the stored positions change.
                           if(!appList.get(i).getAppId().equals(appList.get((int)view.getTag()).getAppId())){
                                beans.add(appList.get(i));
                           }
                        }

                        for (int i=0;i<beans.size();i++){
                            beans.get(i).setPosition(beans.size() - i);
                            AppBeanModule.getInstance().updateFrequentAppPosition(beans.get(i));
                        }

                        notifyDataSetChanged();
                        EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();

                    }else{
                        //删除
                        App app  = new App();
                        app.setAppId(appList.get((Integer)view.getTag()).getAppId());


                        AppBeanModule.getInstance().removeFrequentApp(app,0);
                        appList.remove((int)view.getTag());

                        notifyDataSetChanged();
                        EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();
                    }
                }

                @Override
                public void dismiss() {

                }
            });

            msgMenu.show();
        }


        // Recording the menu here lets the next long press on any row close it first.
        NewWorkSpaceFragment.msgMenuNewList.add(0,msgMenu);

        // Returning true consumes the long press, so the row's click handler does not also fire.
        return true;
    }


    @Override
    public void onPause(String id) {

    }

    @Override
    public void onProgress(String id, int percent) {
        // The transfer callbacks only toggle this flag. It is true while progress is reported and
        // false after finish, failure or stop.
        progressControlFlag = true;
    }

    @Override
    public void onFinish(String id, String filePath) {
        progressControlFlag = false;
    }

    @Override
    public void onFailed(String id, int code, String reason) {
        progressControlFlag = false;
    }

    @Override
    public void onStop(String id) {
        progressControlFlag = false;
    }


    View getMsgContentView(){
        return null;
    }

    public interface RecyclerViewOnItemClickListener {
        void onItemClickListener(View view, int position);
    }




    /**
     * When non-null, this adapter's rows sit after header rows in another adapter, so change
     * notifications must go there with positions shifted by the header count.
     */
    protected XListHeaderAdapter mHeaderAdapter;

    /**
     * For example, with 2 headers, position 3 here is reported as changed at 5 in the header
     * adapter.
     */
    public  final void notifyItemChangedWrapper(int position) {
        if(mHeaderAdapter == null){
            notifyItemChanged(position);
        }else{
            mHeaderAdapter.notifyItemChanged(mHeaderAdapter.getHeadersCount() + position);
        }

    }
    public  final void notifyItemMovedWrapper(int fromPosition,int toPosition) {
        if(mHeaderAdapter == null){
            notifyItemMoved(fromPosition, toPosition);
        }else{
            mHeaderAdapter.notifyItemMoved(mHeaderAdapter.getHeadersCount() + fromPosition,mHeaderAdapter.getHeadersCount() + toPosition);
        }

    }


    /**
     * Both rows are marked changed before the move, then the element is moved in the list and the
     * move is reported. For example, moving 0 to 2 in [A,B,C,D] removes A to give [B,C,D], then
     * inserts it at 2 to give [B,C,A,D]. Positions out of range throw from List, and nothing is
     * saved.
     */
    public void moveItem(int fromPosition,int toPosition) {

        notifyItemChangedWrapper(fromPosition);
        notifyItemChangedWrapper(toPosition);

        appList.add(toPosition, appList.remove(fromPosition));
        notifyItemMovedWrapper(fromPosition, toPosition);
    }

    /**
     * Each button runs its callback first and then dismisses the dialog, so the callback can rely
     * on the dialog's context while it is still shown.
     */
    private void createDialog(SelectedInterface callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.str_work_prompt));
        builder.setMessage(mContext.getResources().getString(R.string.str_app_new_version_please_install));
        builder.setPositiveButton(mContext.getResources().getString(R.string.str_now_to_download), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onTrueSelected();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.str_download_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onFalseSelected();
                dialog.dismiss();
            }
        });
        builder.show();

    }
    /**
     * Callback pair for createDialog: the first method runs on the download-now button, the second
     * on download-later.
     */
    interface SelectedInterface{
        void onTrueSelected();
        void onFalseSelected();
    }

    //注册传输回调类
    public void reCoverTransferCallBack(TransferManagerInterface.NetType type,AppBean app) {
        // Registers this adapter as the transfer callback for the app's id, its version as a
        // string, its type and the network type. When registration returns 0, the download flag is
        // set to SYS_DOWNLOAD for WIFI and USER_DOWNLOAD otherwise. Every call in this adapter
        // passes ALL, so the flag becomes USER_DOWNLOAD.
        int addResult = AppModule.getInstance().addTransferCallBack(app.getAppId(), "" + app.getVersion(), type, app.getType(), this);
        if (addResult == 0) {
            AppModule.getInstance().updateAppDownlaodFlag(app.getAppId(), (type == TransferManagerInterface.NetType.WIFI ? App.AppDownloadStatus.SYS_DOWNLOAD : App.AppDownloadStatus.USER_DOWNLOAD).ordinal());
        }
    }
}
