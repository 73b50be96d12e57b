/*
 * Builds the pad workspace panel: a date header, an ad carousel, and a grid of the user's
 * workspace favourite apps grouped under category headers. initCustomView finds the views,
 * initAppSize picks sizes from the font setting, checkHasAdPic sizes the ad strip and starts the
 * ads, and initAppView turns the favourites into a flat list of headers, apps and padding
 * placeholders and lays it out in rows. App-module observer callbacks and local broadcasts
 * (favourite changes, fullscreen toggle, theme or ad downloads) rebuild the grid by calling
 * clearCache and then initAppView. Download progress messages arrive on mHandler and update one
 * icon view, found by appId in appViewCacheMap. isFullScreen is shared state read by both width
 * calculations, and listeners added in addNesseryEventListener are removed in
 * removeNesseryEventListener.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portalUI.ad.AdView;
import com.lorretec.eweixin.portalUI.ad.MyViewPager;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView.PadRoundAppIconAndTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pad版应用空间界面
 */
public class AppSpaceFragment extends ChildBaseFragment implements AppObserver {

    /**
     * Base offset for this fragment's handler message codes, so UPDATE_PROGRESS through
     * REFRESH_APP are 10001 to 10006.
     */
    protected static final int HANDLE_MASK = 10000;// 处理消息掩码

    /**
     * App id given to placeholder entries that pad a category's last row out to COL_COUNT cells.
     */
    public static final String TYPE_EMPTY = "empty";

    /**
     * App id given to synthetic entries that stand for a category header in the flat list built by
     * initAppView.
     */
    public static final String TYPE_CATEGORY = "@category";

    /**
     * 更新进度条
     */
    public static final int UPDATE_PROGRESS = HANDLE_MASK + 1;

    /**
     * 下载完成
     */
    public static final int FINISH_DOWNLOAD = HANDLE_MASK + 2;

    /**
     * 下载发生异常
     */
    public static final int ERROR_WHEN_DOWNLOAD = HANDLE_MASK + 3;

    /**
     * 停止下载
     */
    public static final int STOP_DOWNLOAD = HANDLE_MASK + 4;

    /**
     * Sent by notifyAppsChange; the handler clears the caches and rebuilds the whole grid.
     */
    public static final int REFRESH_DESK = HANDLE_MASK + 5;

    /**
     * Sent by notifyAppChange with the appId as msg.obj; the handler refreshes only that app's
     * icon view.
     */
    public static final int REFRESH_APP = HANDLE_MASK + 6;

    /**
     * Base for activity request codes, so the four codes below are 12346 to 12349.
     */
    public static final int REQUEST_MASK = 12345;

    public static final int REQUEST_SELECT_PICTURE = REQUEST_MASK + 1;

    public static final int REQUEST_TAKE_PHOTO = REQUEST_MASK + 2;

    public static final int REQUEST_CROP_PHOTO = REQUEST_MASK + 3;

    public static final int REQUEST_MODIFY_FAVOURITE_APP = REQUEST_MASK + 4;

    /**
     * Toggled only by the fullscreen-change broadcast; initAppView and checkHasAdPic read it to
     * choose their width formulas.
     */
    private boolean isFullScreen = false; // 是否全屏

    /**
     * Header and icon views in display order; the layout loop in initAppView walks this list to
     * build rows.
     */
    ArrayList<View> allAppViewList;

    /**
     * Icon views only, without category headers.
     */
    ArrayList<PadRoundAppIconAndTitle> appViewList;

    /**
     * The user's workspace favourites in their stored order; initAppView iterates it per category,
     * and an empty list shows the no-app view.
     */
    private List<App> appList;

    /**
     * Icons per row, recomputed from the available width on every initAppView call.
     */
    int COL_COUNT = 1;

    /**
     * app图标大小
     */
    int APP_ICON_VIEW_SIZE = 60;

    /**
     * app名称大小
     */
    private float appTitleSize;

    /**
     * app名称距离图标的距离
     */
    private int titleTopPadding = 20;

    /**
     * 分类文字大小
     */
    private int categoryTextSize = 0;

    /**
     * Row currently being filled in initAppView; it is added to app_containor when full or when a
     * category ends.
     */
    private LinearLayout childLinearLayout;

    private View childRootView;

    /**
     * Maps appId to its icon view so handler messages can find the view to update; cleared by
     * clearCache before each rebuild.
     */
    Map<String, PadRoundAppIconAndTitle> appViewCacheMap;

    private TextView add_btn;

    private LinearLayout app_containor;

    private LinearLayout noAppContainor;

    private LinearLayout pad_ad_layout;

    /**
     * Created lazily on the first non-empty ad list and reused on later calls.
     */
    private AdView adView;

    private MyViewPager ad_viewPager;

    private LinearLayout ad_viewGroup;

    @Override
    public View getViewLayout() {
        // Kept in a field because initCustomView looks up every child view from this root.
        childRootView = View.inflate(context, R.layout.pad_m04_workspace_rightview_contain, null);
        return childRootView;
    }

    @Override
    public void initCustomView() {
        // Creates the caches that initAppView appends to; this first build needs no clearCache
        // because they start empty.
        appViewCacheMap = new HashMap<>();
        appViewList = new ArrayList<>();
        allAppViewList = new ArrayList<>();

        // Date and weekday are set once here; nothing else in this class updates them.
        TextView watchersubscriptioncode = (TextView) childRootView.findViewById(R.id.worksapace_date);
        TextView workplayDate = (TextView) childRootView.findViewById(R.id.worksapace_week);
        watchersubscriptioncode.setText(DatakkUtils.getCurrDate(context));
        workplayDate.setText(DatakkUtils.getCurrWeek(context));

        ad_viewPager = (MyViewPager) childRootView.findViewById(R.id.countfour);
        ad_viewGroup = (LinearLayout) childRootView.findViewById(R.id.copyright);
        pad_ad_layout = (LinearLayout) childRootView.findViewById(R.id.cap_char_row_two_9);

        app_containor = (LinearLayout) childRootView.findViewById(R.id.tv_attachment);
        noAppContainor = (LinearLayout) childRootView.findViewById(R.id.layout_setting); // 无数据界面
        add_btn = (TextView) childRootView.findViewById(R.id.digit_column_one_4);

        // Must run before initAppView, which reads the icon, title and category sizes set here.
        initAppSize();

        checkHasAdPic();

        initAppView();

        // 设置监听事件
        add_btn.setOnClickListener(appSettingClickListener);
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        };
    }

    @Override
    public void addNesseryEventListener() {
        // Registers for app-change callbacks that call notifyAppsChange and notifyAppChange, which
        // post messages to mHandler.
        AppModule.getInstance().addAppObserver(this);
        localReceiver = new InnerLocalReceiver();
        IntentFilter inf = new IntentFilter();
        inf.addAction("EWeixin.KK.desk_edit_mode_change");
        inf.addAction("EWeixin.KK.delete_user_fequent_app");
        inf.addAction("kk.favapp.change");
        inf.addAction("kk.send_multi_pics");
        inf.addAction("kk.send_market_download_over");
        inf.addAction("kk.send_workspace_ad_download_over");
        // kk自定义的全屏状态变化广播
        inf.addAction("kk.padfullscreenchange");
        // These actions go through the local broadcast manager, so they come from within the app
        // process.
        localBroadcastManager.registerReceiver(localReceiver, inf);

        innerRecevier = new InnerRecevier();
        IntentFilter filter = new IntentFilter();
        // 联系人头像发生了变化
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        filter.addAction("EWeixin.KK.easymi.clientNewVersion");
        filter.addAction("EWeixin.KK.contactorSyncFinish");
        // System broadcasts registered with Constants.KK_BC_SECURE as the permission, so only
        // senders holding it are delivered here.
        context.registerReceiver(innerRecevier, filter, Constants.KK_BC_SECURE, null);
    }

    @Override
    public void removeNesseryEventListener() {
        // Undoes addNesseryEventListener; the null checks skip the unregister calls for a receiver
        // that was never created.
        AppModule.getInstance().removeAppObserver(this);
        if (localReceiver != null)
            localBroadcastManager.unregisterReceiver(localReceiver);

        if (innerRecevier != null)
            context.unregisterReceiver(innerRecevier);
    }

    /**
     * 调整广告区域大小并显示广告
     */
    private void checkHasAdPic() {
        int width = AndroidUtil.dip2px(context, 180);
        int height = AndroidUtil.dip2px(context, 415);
        int margin = AndroidUtil.dip2px(context, 150);

        // Posted so it runs after layout, when getWidth returns the real width instead of 0.
        pad_ad_layout.post(new Runnable() {
            @Override
            public void run() {
                // 事先不知道pad_ad_layout的宽高
                int width_pad_ad_layout = pad_ad_layout.getWidth();
                if (isFullScreen) {
                    // Strip height is a quarter of the width plus 60dp in fullscreen, or minus
                    // 60dp otherwise; e.g. width 800px with 60dp = 120px gives (800+120)/4 = 230
                    // or (800-120)/4 = 170.
                    int btn_height = (width_pad_ad_layout + AndroidUtil.dip2px(context, 60)) / 4;
                    // 全屏
                    LinearLayout.LayoutParams radio_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btn_height);
                    radio_params.leftMargin = AndroidUtil.dip2px(context, 15);
                    radio_params.rightMargin = AndroidUtil.dip2px(context, 15);
                    radio_params.topMargin = AndroidUtil.dip2px(context, 15);// 顶部间距
                    pad_ad_layout.setLayoutParams(radio_params);
                } else {
                    // 不全屏
                    int btn_height = (width_pad_ad_layout - AndroidUtil.dip2px(context, 60)) / 4;
                    LinearLayout.LayoutParams radio_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btn_height);
                    radio_params.leftMargin = AndroidUtil.dip2px(context, 15);
                    radio_params.rightMargin = AndroidUtil.dip2px(context, 15);
                    radio_params.topMargin = AndroidUtil.dip2px(context, 15);// 顶部间距
                    pad_ad_layout.setLayoutParams(radio_params);
                }
            }
        });


        // Ads are read from local storage; the view is started only when at least one entry
        // exists, and later calls rerun the existing AdView with the new list.
        ArrayList arrayList = AdModule.getInstance().getAdinfoFromDao();
        Log.error("aaa", "adinfoFromDao.size()" + arrayList.size());
        if (null != arrayList && arrayList.size() > 0) {

            if (adView == null) {
                adView = new AdView(context, ad_viewGroup, ad_viewPager, false);
                adView.runAd(arrayList);
            } else {
                adView.runAd(arrayList);
            }

        }
    }

    /**
     * 初始化app图标
     */
    private void initAppView() {
        int app_view_containor_width = 0;
        int screen_width = AndroidUtil.getScreenWidth(context);

        // Container width is the screen minus fixed side areas and 30dp; e.g. a 1280dp screen
        // outside fullscreen gives 1280-60-340-30 = 850dp, 850/130 = 6 columns, and (850-780)/12 =
        // 5dp margin on each side of every icon.
        if (isFullScreen) {
            app_view_containor_width = screen_width - AndroidUtil.dip2px(context, 330 + 10);
            app_view_containor_width -= AndroidUtil.dip2px(context, 30); // 减去多余的部分
        } else {
            app_view_containor_width = screen_width - AndroidUtil.dip2px(context, 60) - AndroidUtil.dip2px(context, 340);
            app_view_containor_width -= AndroidUtil.dip2px(context, 30); // 减去多余的部分
        }

        // 每个图标占用的宽度
        int app_icon_view_occupy_width = AndroidUtil.dip2px(context, 130);
        // 计算出一行的图标数量
        COL_COUNT = app_view_containor_width / app_icon_view_occupy_width;
        // 每个图标左右的间距
        int app_icon_view_margin = (app_view_containor_width - (app_icon_view_occupy_width * COL_COUNT)) / (2 * COL_COUNT);

        // 检查工作台是否有新应用
        checkWorkSpaceNewsCount();

        // 获取工作台的常用应用
        appList = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);

        // Builds the flat list: for each category a header entry, then its favourite apps, then
        // TYPE_EMPTY placeholders up to a full row.
        List<AppCategory> categorylist = AppModule.getInstance().getAppCategorys();
        List<App> data = new ArrayList<>();
        for (AppCategory category : categorylist) {
            // 根据类别获取应用，只获取工作台对应的应用
            List<App> appList2 = AppModule.getInstance().getAppsByCategoryInPlace(category.getId(), App.APP_PLACE.WORKSPACE);

            // Categories with no workspace apps get neither a header nor placeholders.
            if (appList2.size() == 0)
                continue;

            int count = 0;//记录一个分类下有效的数据

            boolean isFirst = true; // 是否还需要添加分类标题
            // Walks favourites in their stored order and keeps those in this category; the header
            // is added just before the first match, so a category with no favourites adds nothing.
            for (App app : appList) {
                if (!appList2.contains(app))
                    continue;

                if (isFirst) {
                    App categroyApp = new App();
                    categroyApp.setAppId(TYPE_CATEGORY);
                    categroyApp.setAppName(category.getName_i18n());
                    data.add(categroyApp);
                    isFirst = false;
                }

                data.add(app);
                count += 1;
            }
            if (data.size() > 0) {
                App lastApp = data.get(data.size() - 1);
                if (lastApp.getAppId().equals(TYPE_CATEGORY))
                    return;

                // Pads the last row of this category; e.g. 5 apps with COL_COUNT 3 gives
                // lastRowCount 2 and one placeholder, so the next category starts on a fresh row.
                int lastRowCount = count % COL_COUNT;
                int emptyRowCount = COL_COUNT - lastRowCount;
                if (lastRowCount != 0) {
                    for (int i = 0; i < emptyRowCount; i++) {
                        App emptyapp = new App();
                        emptyapp.setAppId(TYPE_EMPTY);
                        data.add(emptyapp);
                    }
                }
            }
        }


        // Only the first non-header entry can be flagged as first app, and only when it is
        // installed and has no new version; every later entry is reset to false.
        boolean modifyFirstApp = false; // 是否修改第一个应用，第一个应用多出来一个设置
        for (int i = 0; i < data.size(); i++) {
            App app = data.get(i);

            if (app.getAppId().equals(TYPE_CATEGORY)) {
                View v = CreateCategroyView(app, false, categoryTextSize);
                allAppViewList.add(v);
            } else {

                if (!modifyFirstApp) {
                    if (app.getAppStatus() != App.AppStatus.NOT_INSTALL && app.getAppStatus() != App.AppStatus.NEW_VERSION)
                        app.setFirstApp(true); // 第一个应用要多出来一个设置
                    modifyFirstApp = true;
                } else {
                    app.setFirstApp(false);
                }
                // Placeholders take this branch too and become icon views; they share the
                // TYPE_EMPTY key, so the map keeps only the last one.
                PadRoundAppIconAndTitle button = new PadRoundAppIconAndTitle(context, null, app);
                button.setIconSize(APP_ICON_VIEW_SIZE);
                button.setTitleSize(appTitleSize);
                button.setTitleTopPadding(titleTopPadding);
                button.buildAPP(app);
                button.setHandler(mHandler);
                // The cache is what the handler uses to reach this view by appId.
                appViewCacheMap.put(app.getAppId(), button);
                appViewList.add(button);
                allAppViewList.add(button);

                // 处理下载状态
                if (app.getAppStatus() == App.AppStatus.NOT_INSTALL || app.getAppStatus() == App.AppStatus.NEW_VERSION) {
                    // 应用强制更新且在wifi环境下，不可点击
                    if (Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false)
                            && NetworkUtil.getCurrentNetType(context) == TransferManagerInterface.NetType.WIFI)
                        button.setEnabled(false);
                    // 设置监听事件
                    TransferManagerInterface.NetType currentNetType = TransferManagerInterface.NetType.WIFI;
                    // Apps not installed or with a new version get their transfer callback
                    // restored so download progress reaches this view.
                    appViewCacheMap.get(app.getAppId()).reCoverTransferCallBack(currentNetType);
                }
            }
        }

        // Drops the previous layout before the rows are built again.
        app_containor.removeAllViews();

        // app的宽高
        LinearLayout.LayoutParams app_params = new LinearLayout.LayoutParams(app_icon_view_occupy_width, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each icon is 130dp wide with the computed margin on both sides, so a full row fills the
        // container width.
        app_params.gravity = Gravity.CENTER_HORIZONTAL;
        app_params.leftMargin = app_icon_view_margin;
        app_params.rightMargin = app_icon_view_margin;

        // 每一行的布局
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 初始化当前可以存放数据的容器
        childLinearLayout = new LinearLayout(context);
        childLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        childLinearLayout.setLayoutParams(line_params);

        // Headers are added straight to the container with a divider; icons go into the current
        // row, which is flushed when full, when the next view is a TextView, or at the end.
        for (int i = 0; i < allAppViewList.size(); i++) {
            View child = allAppViewList.get(i);
            if (child instanceof RelativeLayout) {
                // 如果需要放分类名称的布局,需要对之前的返回做处理

                if (i == 0) {
                    // 放在容器的第一个位置

                    RelativeLayout.LayoutParams relative_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 38));
                    // Only the header at position 0 shows the settings text and the new-app
                    // marker, and its height is set to 38dp instead of 50dp.
                    TextView settings_text = (TextView) child.findViewById(R.id.digit_dig_7);
                    ImageView iv_new = (ImageView) child.findViewById(R.id.tv_twoinfo);
                    settings_text.setVisibility(View.VISIBLE);
                    if (AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE)) {
                        iv_new.setVisibility(View.VISIBLE);
                    } else {
                        iv_new.setVisibility(View.GONE);
                    }
                    child.setLayoutParams(relative_params);
                    app_containor.addView(child);

                    settings_text.setOnClickListener(appSettingClickListener);

                } else {
                    // 不放在容器的第一个位置
                    TextView settings_text = (TextView) child.findViewById(R.id.digit_dig_7);
                    settings_text.setVisibility(View.GONE);
                    app_containor.addView(child);
                }

                // 添加间距
                LinearLayout.LayoutParams stopNow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 0.5F));
                // Thin grey divider under each header, with a 15dp gap before the first row of
                // icons.
                stopNow.bottomMargin = AndroidUtil.dip2px(context, 15F);
                View stop = new View(context);
                stop.setLayoutParams(stopNow);
                stop.setBackgroundColor(Color.parseColor("#e5e5e5"));
                app_containor.addView(stop);
            } else {
                // 放到容器里面

                child.setLayoutParams(app_params);
                // Because each category was padded to a multiple of COL_COUNT, a row fills exactly
                // at a category's end, so headers never share a row with icons.
                childLinearLayout.addView(child);

                // The row is flushed early when the next view is a TextView, followed by a divider
                // with no margin.
                if (allAppViewList.size() > (i + 1) && allAppViewList.get(i + 1) instanceof TextView) {
                    app_containor.addView(childLinearLayout);

                    LinearLayout.LayoutParams stopNow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 0.5F));
                    View stop = new View(context);
                    stop.setLayoutParams(stopNow);
                    stop.setBackgroundColor(Color.parseColor("#e5e5e5"));
                    app_containor.addView(stop);


                    childLinearLayout = null;
                    childLinearLayout = new LinearLayout(context);
                    childLinearLayout.setLayoutParams(line_params);

                } else if (childLinearLayout.getChildCount() == COL_COUNT) {
                    // A full row is added and a new empty row started.
                    app_containor.addView(childLinearLayout);
                    childLinearLayout = null;
                    childLinearLayout = new LinearLayout(context);
                    childLinearLayout.setLayoutParams(line_params);
                }
            }
        }
        // Leftover row: discarded if empty, otherwise added with a 10dp light grey spacer below.
        if (childLinearLayout.getChildCount() == 0)
            childLinearLayout = null;
        else {
            app_containor.addView(childLinearLayout);

            // 底部间隔
            LinearLayout.LayoutParams stopParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 10F));
            View stop = new View(context);
            stop.setLayoutParams(stopParms);
            stop.setBackgroundColor(Color.parseColor("#f5f5f5"));
            app_containor.addView(stop);

        }

        // The no-app view depends only on the favourite list, so favourites outside every
        // workspace category still hide it.
        noAppContainor.setVisibility(appList.size() == 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * 初始化应用图标的大小
     */
    void initAppSize() {
        // Values 0, 1 and 2 set the sizes; any other value keeps the previous ones (at first: icon
        // 60, title 0, padding 20, category 0).
        int fontSize = SettingModule.getInstance().getFontStyle();
        switch (fontSize) {
            /**
             * 标准字体
             */
            case 0: {
                APP_ICON_VIEW_SIZE = 60;
                appTitleSize = 14;
                titleTopPadding = 7;
                categoryTextSize = 16;
            }
            break;
            /**
             * 正常字体
             */
            case 1: {
                APP_ICON_VIEW_SIZE = 60;
                appTitleSize = 16;
                titleTopPadding = 7;
                categoryTextSize = 18;
            }
            break;
            /**
             * 大字体
             */
            case 2: {
                APP_ICON_VIEW_SIZE = 60;
                appTitleSize = 20;
                titleTopPadding = 7;
                categoryTextSize = 22;
            }
            break;
        }
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16, 18, 22);
        // 设置刷新策略
        viewRefresher.addStrategy(R.id.tv_attachment, new RefreshStrategy() {
            @Override
            public void onRefresh(View v) {
                // Re-reads font sizes before rebuilding, and clears the caches first so old views
                // are not added again.
                initAppSize();
                clearCache();
                initAppView();
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each branch looks up the icon view by appId and does nothing if that app has no view
            // in the current grid.
            if (msg.what == UPDATE_PROGRESS) {
                Bundle m = msg.getData();
                String appId = m.getString("appId");
                int progress = m.getInt("progress");
                PadRoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                if (appView != null)
                    appView.reFreshProgressBar(progress);
            } else if (msg.what == FINISH_DOWNLOAD) {
                // After download finishes the icon is re-enabled; it may have been disabled by
                // forced update on wifi, and -1 resets the progress bar.
                String appId = (String) msg.obj;
                PadRoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                if (appView != null) {
                    appView.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
                    appView.reFreshProgressBar(-1);
                    appView.setEnabled(true);
                }
            } else if (msg.what == ERROR_WHEN_DOWNLOAD) {
                String appId = (String) msg.obj;
                PadRoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                if (appView != null) {
                    appView.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
                    appView.reFreshProgressBar(-1);
                }
            } else if (msg.what == STOP_DOWNLOAD) {
                String appId = (String) msg.obj;
                PadRoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                if (appView != null) {
                    appView.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
                    appView.reFreshProgressBar(-1);
                }
            } else if (msg.what == REFRESH_DESK) {
                // Full rebuild for a change to the app set.
                clearCache();
                initAppView();
            } else if (msg.what == REFRESH_APP) {
                // Refreshes one icon from the module's current app data, then checks the workspace
                // new-app count again.
                String appId = (String) msg.obj;
                PadRoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                Log.error("ChildBaseFragment", "appView = " + appView);
                if (appView != null) {
                    appView.reFresh(AppModule.getInstance().getApp(appId));
                }
                checkWorkSpaceNewsCount();
            }
        }
    };

    /**
     * 打开工作台应用配置
     */
    private View.OnClickListener appSettingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the screen for choosing workspace apps; used by the add button and the first
            // category header.
            Intent intent = new Intent(context, PadShowUserAppActivity.class);
            context.startActivity(intent);
        }
    };

    /**
     * 检查工作台是否有新消息
     */
    private void checkWorkSpaceNewsCount() {
        // Asks the module for the workspace news count only when no new app is already flagged.
        if (!AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE))
            AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE);
    }

    /**
     * 清空缓存
     */
    private void clearCache() {
        // Must run before every initAppView except the first, because initAppView appends to these
        // collections without clearing them.
        if (this.appViewCacheMap != null)
            this.appViewCacheMap.clear();
        if (this.appViewList != null)
            this.appViewList.clear();
        if (this.allAppViewList != null)
            this.allAppViewList.clear();
    }

    /**
     * 创建分类标题视图
     */
    private View CreateCategroyView(App app, boolean isfirst, int categoryTextSize) {
        // Header view; its settings text and title both use categoryTextSize in sp, and the height
        // is 50dp unless initAppView resets it.
        View app_fragment_view = View.inflate(context, R.layout.pad_m04_firstcategory_view, null);
        TextView searchView = (TextView) app_fragment_view.findViewById(R.id.multi_search_rl);
        TextView settings_text = (TextView) app_fragment_view.findViewById(R.id.digit_dig_7);

        settings_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, categoryTextSize);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 50f));

        String category = app.getAppName();
        searchView.setText(category);
        searchView.setTextColor(Color.parseColor("#999999"));
        searchView.setGravity(Gravity.CENTER_VERTICAL);
        searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, categoryTextSize);
        app_fragment_view.setLayoutParams(params);

        return app_fragment_view;
    }

    @Override
    public void notifyAppsChange() {
        // Posts to mHandler so the rebuild runs on the looper of the thread that created the
        // handler, whatever thread the callback comes from.
        mHandler.sendEmptyMessage(REFRESH_DESK);
    }

    @Override
    public void notifyAppChange(String appId) {
        Log.info("ChildBaseFragment", "notifyAppChange appId : " + appId);
        // Carries the appId in msg.obj, which the REFRESH_APP branch reads back.
        Message msg = mHandler.obtainMessage(REFRESH_APP, appId);
        mHandler.sendMessage(msg);
    }

    class InnerRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())) {
                // 更新指定Id头像
                int contractorId = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
                // 如果不是当前用户的头像发生了变化，则不作更新处理
                int selfUserId = UserManager.getInstance().getCurrUserID();
                // Icon changes for any contact other than the current user are ignored.
                if (contractorId != selfUserId)
                    return;

            } else if (intent.getAction().equals("EWeixin.KK.easymi.clientNewVersion")) {
                ClientUpdateModule.getInstance().checkNeedUpdateClient();
            } else if ("EWeixin.KK.contactorSyncFinish".equals(intent.getAction())) {
                // 联系人同步完成
            }
        }
    }

    InnerLocalReceiver localReceiver;

    InnerRecevier innerRecevier;

    class InnerLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Edit-mode changes and multi-picture broadcasts are received but take no action here.
            if ("EWeixin.KK.desk_edit_mode_change".equals(intent.getAction())) {
                // 编辑模式变化不作处理
            } else if ("EWeixin.KK.delete_user_fequent_app".equals(intent.getAction())) {
                String appId = intent.getStringExtra("EWeixin.KK.delete_user_fequent_app_appid");
                // 触发同时删除应用予以
                AppModule.getInstance().removeFavoriteAppInPlace(appId, App.APP_PLACE.WORKSPACE);

                clearCache();
                initAppView();

            } else if ("kk.favapp.change".equals(intent.getAction())) {
                Log.error("ChildBaseFragment", "发生了常用应用变化,重新加载界面 !~");
                clearCache();
                initAppView();
            } else if ("kk.send_market_download_over".equals(intent.getAction())) {

                // 营销主题下载成功，重新刷新应用界面
                Log.error("ChildBaseFragment", "营销主题下载成功，更新页面");
                clearCache();
                initAppView();
            } else if ("kk.send_workspace_ad_download_over".equals(intent.getAction())) {

                // 工作台背景下载成功，重新显示广告
                Log.error("ChildBaseFragment", "工作台背景下载成功，更新页面");
                checkHasAdPic();

            } else if (intent.getAction().equals("kk.send_multi_pics")) {

            } else if (intent.getAction().equals("kk.padfullscreenchange")) {

                // 是否是全屏
                clearCache();
                // The flag must be set before initAppView and checkHasAdPic, because both choose
                // their width formula from it.
                isFullScreen = intent.getBooleanExtra("kk.padfullscreenchange_flag", false);
                initAppView();
                checkHasAdPic();
            }
        }
    }
}
