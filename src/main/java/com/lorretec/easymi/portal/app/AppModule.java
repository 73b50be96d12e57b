/*
 * Keeps one shared, in-memory cache of the current user's apps, filled from AppDAO, and drives
 * syncing that list with the server, downloading and installing app packages, and updating icons
 * and badges. The expected order is init(context), which loads the default icon and registers a
 * package-added receiver, then initAfterLogin, which creates the icon manager and fills the cache,
 * then updateUserDesktop, which runs AppSyncThread to fetch categories, the app list, app info and
 * package info, write them through AppDAO, rebuild the cache and start downloads. Every transfer
 * reports to one CallBackDispatcher, which finds the app id in the tag and forwards each event to
 * the TransferCallBacks registered for that app. On a finished download it also installs hybrid
 * apps. Changes reach the UI through AppObserver.notifyAppsChange for the whole list and
 * notifyAppChange for one app. The three cache collections share the monitor of appInfoCacheMap,
 * and callBackMap has its own lock.
 */
package com.lorretec.easymi.portal.app;

import KK.AppInfo6e;
import KK.AppPackage;
import KK.AppVersion6;
import KK.EAppArea;
import KK.EAppType;
import KK.EAppUseType;
import KK.GetAppListResponse6;
import KK.QueryAppInfoResponse6e;
import KK.QueryAppPackageResponse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.engine.interfaceLayer.AppManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DEngineInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.app.GetAllAppCategoryResp;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.todo.ToDoModule;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.NativeApp;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portalUI.app.frequent.AppBean;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanDAO;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppModule {
    static final String TODO_TAG = "todoMoudle";
    /**
     * The same literal is the fallback that getDefaultAppID2 returns when no app has
     * DEFAULT_INNER_APPCODE.
     */
    public static final String DEFAULT_INNER_APPID = "153";
    public static final String DEFAULT_INNER_APPCODE = "KK_InnerApp_Default";
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static AppModule instance;
    static final String TAG = "Portal.App";
    private AppDAO appDAO = AppDAO.getInstance();

    /**
     * Cache keyed by app id, in the order AppDAO.getUserApps returned the apps. Its monitor also
     * guards appInfoCacheMap_appCode and mUserAppList, so all three are replaced together in
     * initCache.
     */
    private LinkedHashMap<String, App> appInfoCacheMap;
    /**
     * Same apps keyed by app code. If two apps share a code, the one put last wins.
     */
    private Map<String, App> appInfoCacheMap_appCode;
    /**
     * The same apps as a list, read by searchMyApp.
     */
    private List<App> mUserAppList;

    private ArrayList<AppObserver> observerList;
    /**
     * Each list is created on first registration for an app id and is only touched while holding
     * callBackMap's monitor.
     */
    private Map<String, List<TransferCallBack>> callBackMap; // 保存appId和回调的映射
    private TransferManagerInterface tranferManager;
    private Context context;

    /**
     * Exists only between initAfterLogin and releaseAfterLogout and is null otherwise, which is
     * why AppSyncThread checks it before queuing icon downloads.
     */
    public AppIconManager iconManager;
    private BroadcastReceiver nativeAppStateReceiver;

    /**
     * One dispatcher instance is handed to every transfer, so all download events for all apps
     * pass through it.
     */
    private CallBackDispatcher dispatcher;

    /**
     * Bytes of the bundled default icon asset. They are read in init and set to null by destory,
     * and stay null if the read failed.
     */
    private byte[] defaultAppIcon;

    public byte[] getDefaultAppIcon() {
        return defaultAppIcon;
    }

    private AppModule() {
        appInfoCacheMap = new LinkedHashMap<String, App>();
        appInfoCacheMap_appCode = new HashMap<String, App>();
        mUserAppList = new ArrayList<>();

        // The transfer manager is fetched once, so DEngineInterface must be ready before the first
        // getInstance call.
        tranferManager = DEngineInterface.getInstance()
                .getTransferManager();
        observerList = new ArrayList<AppObserver>();
        callBackMap = new HashMap<String, List<TransferCallBack>>();

        if (dispatcher == null)
            dispatcher = new CallBackDispatcher();
    }

    public static AppModule getInstance() {

        if (instance == null) {
            instance = new AppModule();
        }
        return instance;
    }

    public void addAppObserver(AppObserver observer) {
        observerList.add(observer);
    }

    public void removeAppObserver(AppObserver observer) {
        observerList.remove(observer);
    }

    /**
     * Rebuilds the cache from the database before notifying, so observers that re-read the module
     * see the new data.
     */
    public void notifyAppOrderChange() {
        initCache();
        for (AppObserver observer : observerList) {
            observer.notifyAppsChange();
        }
    }

    /**
     * Reads the user apps from the database outside the lock, then clears and refills all three
     * collections inside one synchronized block. Readers that also lock on appInfoCacheMap
     * therefore see either the old set or the complete new one.
     */
    private void initCache() {
        Log.info(TAG, "initCache()");

        ArrayList<App> apps = appDAO.getUserApps();
        Log.debug(TAG, "apps.size:" + apps.size());
        synchronized (appInfoCacheMap) {
            appInfoCacheMap.clear();
            appInfoCacheMap_appCode.clear();
            mUserAppList.clear();
            for (App app : apps) {
                appInfoCacheMap.put(app.getAppId(), app);
                appInfoCacheMap_appCode.put(app.getAppCode(), app);
                mUserAppList.add(app); //目前 我的常用和搜索使用的都是同一组数据。
            }
        }

    }

    //获取本地重新编辑过的用户应用排列顺序
    private ArrayList<App> getAppsByUserConfigOrder(ArrayList<App> apps) {
        String configPath = getConfigPath();
        File configFile = new File(configPath);
        // With no saved order the caller's list is returned as it is, so the default order is
        // kept.
        if (!configFile.exists())
            return apps;

        Map<String, App> appsMap = new HashMap<String, App>();
        for (App app : apps) {
            appsMap.put(app.getAppId(), app);
        }

        try {
            byte[] buffer = FileUtil.readFileContent(configPath);

            String jsonStr = new String(buffer, "UTF-8");

            Map<String, Object> jsonData = JSONParser.parse(jsonStr);
            // The cast relies on JSONParser giving JSON arrays as Object[]. A missing key makes
            // the loop below throw, which ends up in the catch and returns null.
            Object[] appsOrderArray = (Object[]) jsonData.get("app_sort");

            ArrayList<App> orderApps = new ArrayList<App>();
            for (int i = 0, len = appsOrderArray.length; i < len; i++) {
                String appId = (String) appsOrderArray[i];
                if (appsMap.containsKey(appId)) {
                    App app = appsMap.get(appId);
                    orderApps.add(app);
                    // Removing each sorted app from the input leaves only the apps the file does
                    // not mention. These are appended next.
                    apps.remove(app);
                }
            }


            orderApps.addAll(apps);
            appsMap.clear();
            return orderApps;

        } catch (Exception e) {
            Log.error(TAG, "计算用户应用顺序出错", e);
            // Null tells getUserFavoriteAppsByPlace to fall back to its unsorted list.
            return null;
        }
    }

    //初始化
    public void init(Context context) {
        this.context = context;
        InputStream is = null;
        try {
            is = context.getAssets().open("icon/deafult_app_icon.png");
            defaultAppIcon = IOUtil.readStreamBytes(is);
        } catch (IOException e) {
            Log.error(TAG, "read defaultAppIcon failed!", e);
        } finally {
            // Closes the asset stream whether or not the read succeeded.
            IOUtil.closeInputStream(is);
        }

        nativeAppStateReceiver = new NativeAppAddedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a "package:" data URI, and an IntentFilter without a
        // matching data scheme does not match intents that carry data.
        filter.addDataScheme("package");
        context.registerReceiver(nativeAppStateReceiver, filter);
    }

    //模块销毁时执行
    public void destory() {
        Log.info(TAG, "destory()");

        defaultAppIcon = null;
        context.unregisterReceiver(nativeAppStateReceiver);

        synchronized (callBackMap) {
            callBackMap.clear();
        }
    }

    //登录后执行，初始化执行的内存数据和icon管理器等
    public void initAfterLogin() {
        //初始化图标管理器
        iconManager = new AppIconManager();
        iconManager.init(context);

        initCache();
    }

    //退出登录后执行，销毁以上过程的对应资源
    public void releaseAfterLogout() {
        //销毁图标管理器
        iconManager.destroy(context);
        iconManager = null;

        synchronized (appInfoCacheMap) {
            appInfoCacheMap.clear();
            appInfoCacheMap_appCode.clear();
            mUserAppList.clear();
        }

        appSyncFinish = false;
    }

    /**
     * Notified once at the end of each AppSyncThread run that gets past the logged-in user check,
     * whether the sync succeeded or failed.
     */
    public interface AppDeskObserver {
        void onRefreshEnd(Context context);
    }

    private AppDeskObserver deskObserver;

    public void setAppDeskObserver(AppDeskObserver observer) {
        this.deskObserver = observer;
    }

    public App getAppByCode(String appCode) {
        synchronized (appInfoCacheMap) {
            return appInfoCacheMap_appCode.get(appCode);
        }
    }

    //获取混合应用列表
    public ArrayList<App> getHybirdUserApps() {
        Log.info(TAG, "getUserApps()");

        ArrayList<App> userApps = new ArrayList<App>();
        synchronized (appInfoCacheMap) {
            for (String item : appInfoCacheMap.keySet()) {
                App app = appInfoCacheMap.get(item);
                if (app.getType() == 1) {
                    userApps.add(appInfoCacheMap.get(item));
                }
            }
        }

        return userApps;
    }

    public App getApp(String appId) {
        synchronized (appInfoCacheMap) {
            return appInfoCacheMap.get(appId);
        }
    }

    /**
     * Sums getBadge over the place's favorite apps. For example, badges 2, 0 and 5 give 7.
     */
    public int getAppNewsCountByPlace(App.APP_PLACE place) {
        int num = 0;
        ArrayList<App> list = AppModule.getInstance()
                .getUserFavoriteAppsByPlace(place);
        for (App app : list) {
            num += app.getBadge();
        }
        return num;
    }

    /**
     * 获取常用应用的角标总数
     */
    public int getApplicationCountByPlace() {
        List<AppBean> appBeans = AppBeanDAO.getFrequentAppsList();
        List<App> appList = new ArrayList<App>(); // 保存的是常用app列表，用于计算总数
        int num = 0;
        for (AppBean appBean : appBeans) {
            App app = AppDAO.getInstance().getApp(appBean.getAppId());
            appList.add(app);
        }
        for (App app : appList) {
            if (app != null) {
                num += app.getBadge();
            } else {
                Log.error(TAG, "getApplicationCountByPlace : app != null");
            }
        }
        return num;
    }

    private AppSyncThread appSyncThread;

    /**
     * Each call starts a new sync thread, and the field keeps only the most recent one.
     */
    public void updateUserDesktop() {
        Log.info(TAG, "updateUserDesktop()");

        appSyncThread = new AppSyncThread();
        appSyncThread.start();
    }

    // 收集有新版本或未安装的非原生应用，用于自动下载
    private ArrayList<String> autoAddTask() {
        ArrayList<String> appIds = new ArrayList<String>();
        synchronized (appInfoCacheMap) {
            for (String appId : appInfoCacheMap.keySet()) {
                App.AppStatus status = appInfoCacheMap.get(appId).getAppStatus();
                if ((status == App.AppStatus.NEW_VERSION || status == App.AppStatus.NOT_INSTALL)
                        && appInfoCacheMap.get(appId).getType() != 2) {
                    appIds.add(appId);
                    if (Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false)) {
                        showAppForceUpdateDialog(appId);
                    }
                }
            }
        }
        return appIds;
    }

    // 保存应用图标：先写入临时文件，缩放后以PNG保存到图标路径
    public String saveAppIcon(String appId, byte[] iconData) {
        // Returns the final icon path on success and null if writing, scaling or compressing
        // fails, in which case the temporary file is left in place. The icon is scaled into a
        // square of 53 dp on each side before being saved as PNG at quality 100.
        Log.debug(TAG, "saveAppIcon(" + appId + "," + iconData + ")");
        String iconPath = buildAppIconPath(appId);
        String tempPath = Constants.APPDATADIR + "icon/" + appId + "_tem.png";
        File iconDir = new File(Constants.APPDATADIR + "icon/");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // With null iconData nothing is written, but the path is still returned, so callers
            // such as updateAppIcon treat it as a success.
            if (iconData != null) {
                try {
                    FileUtil.saveFileContent(tempPath, iconData);
                    int size = AndroidUtil.dip2px(context, 53.0F);
                    Bitmap bitmap = BitmapUtil.getScaledBitmap2(tempPath, size, size);
                    fos = new FileOutputStream(new File(iconPath));
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    FileUtil.deleteFile(tempPath);
                } catch (Exception e) {
                    Log.error(TAG, "saveAppIcon failed!", e);
                    return null;
                }
            }
        } finally {
            // Closes the output stream on both the success and the error path.
            IOUtil.closeOutputStream(fos);
        }
        return iconPath;
    }

    /**
     * The same path is stored as App.iconPath during sync and read by getAppIcon, so all three
     * must agree.
     */
    private String buildAppIconPath(String appId) {
        return Constants.APPDATADIR + "icon/" + appId + ".png";
    }

    // 下载应用包，回调统一由dispatcher分发
    public int downloadAppPkg(String appId, String ver, TransferManagerInterface.NetType netType, int appType,
            TransferCallBack callBack) {
        // The callback list is registered under the lock before the transfer starts, so no event
        // can reach the dispatcher for this app before it is registered. A list is created even
        // when callBack is null. The return value comes straight from the transfer manager, and
        // the sync treats 0 as a started download.
        Log.info(TAG, "downloadAppPkg(" + appId + "," + ver + "," + netType + "," + callBack + ")");
        synchronized (callBackMap) {
            if (callBackMap.get(appId) == null) {
                List<TransferCallBack> backs = new ArrayList<TransferCallBack>();
                callBackMap.put(appId, backs);
            }
            if (callBack != null) {
                callBackMap.get(appId).add(callBack);
            }
        }
        return tranferManager.downloadAppPkg(appId, ver, netType, appType, dispatcher);
    }

    /**
     * Behaves like downloadAppPkg: it registers the callback and also asks the transfer manager to
     * download, so a caller that only wants progress events still triggers a download request.
     */
    public int addTransferCallBack(String appId, String ver, TransferManagerInterface.NetType netType, int appType,
            TransferCallBack callBack) {
        Log.info(TAG, "addTransferCallBack appID>>" + appId + " TransferCallBack>>" + callBack);
        synchronized (callBackMap) {
            if (callBackMap.get(appId) == null) {
                List<TransferCallBack> backs = new ArrayList<TransferCallBack>();
                callBackMap.put(appId, backs);
            }
            if (callBackMap.get(appId) != null && callBack != null) {
                callBackMap.get(appId).add(callBack);
            }
        }
        return tranferManager.downloadAppPkg(appId, ver, netType, appType, dispatcher);
    }

    /**
     * Removes the first registered callback equal to callBack. It returns false when the app has
     * no list, callBack is null, or it was not registered.
     */
    public boolean removeTransferCallBack(String appId, TransferCallBack callBack) {
        Log.info(TAG, "removeTransferCallBack appID>>" + appId + " TransferCallBack>>" + callBack);
        synchronized (callBackMap) {
            if (callBackMap.get(appId) != null && callBack != null) {
                return callBackMap.get(appId).remove(callBack);
            }
            return false;
        }
    }

    /**
     * Volatile because the sync thread writes it and refreshAllAppBadge reads it on other threads.
     * It becomes true at the end of every run past the user check, even a failed one, and false on
     * logout.
     */
    private volatile boolean appSyncFinish = false;

    /**
     * The while loop runs its body at most once. Any failed server call breaks out with loopFlag
     * still true, and a full pass sets it to false, so after the loop a false loopFlag means the
     * sync succeeded. Auto-download and the desk observer run after the loop on both outcomes.
     */
    class AppSyncThread extends Thread {

        private boolean loopFlag = true;

        @Override
        public void run() {

            while (loopFlag) {
                // Without a logged-in user the whole run ends here, skipping auto-download,
                // appSyncFinish and the desk notification.
                if (UserManager.getInstance().getCurrUser() == null) {
                    return;
                }

                AppManagerInterface appManager = DEngineInterface.getInstance()
                        .getAppManager();
                AppModule module = AppModule.getInstance();

                //同步应用分类

                //取服务器的应用分类列表
                GetAllAppCategoryResp ret = appManager.getAllAppCategory();
                // Categories are synced first, so a failure here stops the run before any app data
                // is touched.
                if (ret.retCode != 0) {
                    Log.error(TAG, "同步应用分类失败 errorCode:" + ret.retCode);
                    break;
                }
                //保存到本地
                List<AppCategory> categorys = new ArrayList<AppCategory>();
                // Each server category becomes a local one with its English, simplified and
                // traditional Chinese names and its priority. The whole list is then saved in one
                // call.
                for (KK.AppCategory item : ret.categoryInfo) {
                    AppCategory c = new AppCategory();
                    c.setId(String.valueOf(item.categoryID));
                    String_i18n name = new String_i18n();
                    name.setValue(LanguageManager.Language.en, item.categoryNameEN);
                    name.setValue(LanguageManager.Language.zh_cn, item.categoryName);
                    name.setValue(LanguageManager.Language.zh_hk, item.categoryNameTC);
                    c.setName(name);
                    c.setPriority(item.poritity);
                    categorys.add(c);
                }
                AppCategoryDAO.saveAppCategorys(categorys);

                //同步用户可用应用
                GetAppListResponse6 queryUserAppsResponse = appManager.queryUserApps();
                if (queryUserAppsResponse.retCode != 0) {
                    Log.error(TAG, "同步用户可用应用失败 errorCode:" + queryUserAppsResponse.retCode);
                    break;
                }

                //服务器当前用户的可用应用ID列表，如果服务器列表中没有本地应用，应该调用客户端处理方法清除内存中的应用
                List<String> resultAppIDs = new ArrayList<String>();

                //需要更新的应用IDs
                List<Integer> needUpdateAppIDs = new ArrayList<Integer>();


                //需要更新应用版本信息
                Map<Integer, AppInfoBean> appInfoBeanMap = new HashMap<Integer, AppInfoBean>();

                //需要更新图标的应用列表
                List<AppIconDownloadTask> logoDownloadTaskList = new ArrayList<AppIconDownloadTask>();

                //可供更新应用包的应用列表
                List<Integer> needQueryPkgAppIDs = new ArrayList<Integer>();

                //服务器最大的应用更新时间标记
                long maxInfoServerVersion = 0;

                //服务器端返回的信息状态
                //1、包含本地应用但是信息以变化（本地应用列表+更新时间）
                //2、新应用（有时间没有应用）（本地应用+更新时间）、缺少应用包地址

                AppVersion6[] appList = queryUserAppsResponse.appList;

                // Sorts each server app into work lists: ids whose info must be queried, client
                // and server info versions, icon download tasks, and ids whose package info is
                // queried. Every server app lands in the package list.
                for (AppVersion6 app : appList) {
                    Log.debug(TAG, "appVersion:" + app.appID + "," + app.lastUpdate + "," + app.logoVersion + "," + app.packageVersion);

                    // Tracks the largest lastUpdate, which is stored at the end as the overall
                    // info version.
                    if (app.lastUpdate > maxInfoServerVersion) {
                        maxInfoServerVersion = app.lastUpdate;
                    }

                    resultAppIDs.add(String.valueOf(app.appID)); //服务器中当前用户的可用应用ID列表

                    // Checks the cache first, then the database, because an app can already have
                    // an info record without being one of the user's apps.
                    App localApp = AppModule.getInstance().getApp(String.valueOf(app.appID)); //通过app中的appID获取到当前用户的可用应用信息

                    if (localApp == null){
                        localApp = AppModule.getInstance().appDAO.getApp(String.valueOf(app.appID)); //应用信息中的应用可能还未被记录到user_apps里面，但是代表当前是公共的应用。
                    }

                    // 新应用，或者本地应用没有任何信息：
                    if (localApp == null) {
                        // No local record at all, so the full info is queried. infoClientVersion 0
                        // later marks the app as new when it is saved.
                        needUpdateAppIDs.add(app.appID); //应用服务器版本信息不为空

                        AppInfoBean appInfoBean = new AppInfoBean();
                        appInfoBean.appID = app.appID;
                        appInfoBean.infoClientVersion = 0;
                        appInfoBean.infoServerVersion = app.lastUpdate;
                        appInfoBeanMap.put(app.appID, appInfoBean); //保存整个应用服务器和本地的信息，便于后期后台更新

                        // New apps get an icon task only when the server has a logo, meaning
                        // logoVersion above 0.
                        if (app.logoVersion > 0) { //应用logo版本不为空
                            AppIconDownloadTask task = new AppIconDownloadTask();
                            task.appID = app.appID;
                            task.logoServerVersion = app.logoVersion;
                            logoDownloadTaskList.add(task);
                        }

                        needQueryPkgAppIDs.add(app.appID);
                    } else {

                        // Info is queried again only when the server is newer. For example, a
                        // server lastUpdate of 1200 against a local 1000 is re-queried, while
                        // equal values are skipped.
                        if (app.lastUpdate > localApp.getInfo_version()) {
                            Log.error(TAG, "find a info_updated app:" + localApp.getAppId() + "," + localApp.getAppName() + "," + localApp.getInfo_version());

                            //应用信息的服务器版本大于本地客户端的版本
                            needUpdateAppIDs.add(app.appID);

                            AppInfoBean appInfoBean = new AppInfoBean();
                            appInfoBean.appID = app.appID;
                            appInfoBean.infoClientVersion = localApp.getInfo_version();
                            appInfoBean.infoServerVersion = app.lastUpdate;
                            appInfoBeanMap.put(app.appID, appInfoBean);
                        }

                        // The icon is fetched again when the server logo version is higher than
                        // the local one. updateAppIcon raises the local value only after the file
                        // is saved.
                        if (app.logoVersion > localApp.getLogo_version()) {
                            Log.error(TAG, "find a logo_updated app:" + localApp.getAppId() + "," + localApp.getAppName() + "," + localApp.getLogo_version());
                            //应用LOGO的服务器版本大于本地客户端的版本
                            AppIconDownloadTask task = new AppIconDownloadTask();
                            task.appID = app.appID;
                            task.logoServerVersion = app.logoVersion;
                            logoDownloadTaskList.add(task);
                        }

                        needQueryPkgAppIDs.add(app.appID);
                    }

                }

                // App info is requested only for changed or new apps, while package info is
                // requested for every server app. A failure of either call aborts before anything
                // is written.
                QueryAppInfoResponse6e queryAppInfoResponse = appManager.queryAppInfo(needUpdateAppIDs);
                if (queryAppInfoResponse.retCode != 0) {
                    Log.error(TAG, "同步应用信息失败 errorCode:" + queryAppInfoResponse.retCode);
                    break;
                }

                QueryAppPackageResponse querryAppPkgResult = appManager.queryAppPackage(needQueryPkgAppIDs);
                if (querryAppPkgResult.retCode != 0) {
                    Log.error(TAG, "同步应用安装包信息失败 errorCode:" + querryAppPkgResult.retCode);
                    break;
                }

                //存储APP信息到本地 信息升级的应用信息保存
                Map<String, String> newAppPlacesMap = new HashMap<String, String>();
                // Builds a fresh App from each server record. oldApp comes from the cache, which
                // still holds the data from before this sync, so place changes can be compared.
                for (AppInfo6e appInfo : queryAppInfoResponse.userAppInfo) {
                    Log.error(TODO_TAG, "找到了一个要更新的应用  appCode >> " + appInfo.appCode + " appName >> " + appInfo.appName);
                    String appId = String.valueOf(appInfo.appID);
                    App oldApp = AppModule.getInstance().getApp(appId);

                    App app = new App();
                    app.setAppId(appId);

                    String path = module.buildAppIconPath(appId);
                    app.setIconPath(path); //应用图标应该要存储到不同的路径

                    String_i18n name = new String_i18n();
                    name.setValue(LanguageManager.Language.en, appInfo.appNameEN);
                    name.setValue(LanguageManager.Language.zh_cn, appInfo.appName);
                    name.setValue(LanguageManager.Language.zh_hk, appInfo.ext.get("nameTC"));

                    app.setAppName(name);

                    app.setAppDesc(appInfo.appNameTC);
                    app.setAppCode(appInfo.appCode);
                    app.setType(convertAppType(appInfo.appType));//将kkplu的应用转成miBridge的应用model

                    app.setPriority(appInfo.priority);

                    app.setCategoryID(String.valueOf(appInfo.appCategory));
                    app.setForceFavorite(appInfo.appUseType == EAppUseType.ForceUse);
                    app.setEnterUrl(appInfo.enterURL);

                    app.setInfo_version(appInfo.lastUpdate);
                    app.setSubType(appInfo.subType);

                    // Places are stored as a string of area values, each followed by ';' (see
                    // convertAppAreas).
                    app.setAppPlaces(convertAppAreas(appInfo.appAreas));

                    app.setAppConfig(appInfo.appConfig);

                    //解析应用描述中的待办配置
                    String json = appInfo.appDesc;
                    JSONParser.JSON_TYPE type = JSONParser.getJSONType(json);
                    Log.error(TODO_TAG, "app(" + app.getAppId() + ")同步回来的json" + json);
                    if (!TextUtils.isEmpty(json)) {
                        if (!type.equals(JSONParser.JSON_TYPE.JSON_TYPE_ERROR)) { //避免不是json的数据导致保存直接退出
                            try {
                                Map<String, Object> startConfigJSON = JSONParser.parse(json);
                                Object fetchMode = startConfigJSON.get("fetchMode");
                                if (fetchMode == null) {
                                    fetchMode = 0;
                                }
                                if (0 == (Integer) fetchMode) {
                                    app.setAppMode(App.AppMode.TODO_MESSAGE);
                                    app.setMode(1);
                                }

                                if (1 == (Integer) fetchMode) {
                                    app.setAppMode(App.AppMode.TODO_LIST);
                                    app.setMode(2);
                                }

                                if (2 == (Integer) fetchMode) {
                                    app.setAppMode(App.AppMode.TODO_URL);
                                    app.setMode(3);
                                }

                                app.setServerBadgeUrl((String) startConfigJSON.get("badgetUrl"));
                                app.setTodoListUrl((String) startConfigJSON.get("fetchUrl"));
                                app.setReceiver((String) startConfigJSON.get("receiver"));

                            } catch (Exception e) {
                                Log.error(TODO_TAG, "sync app badgetUrl error !", e);
                            }
                        }
                    }

                    // Hidden apps are never forced favorites and get no category, so category
                    // lists never include them.
                    if (appInfo.appType == EAppType.Implicit) {
                        //如果是隐藏应用
                        app.setForceFavorite(false);
                        app.setCategoryID(null); //设置分类是空，以便在获取应用分类排序是会显示在 未分类中。
                    }

                    //保存
                    if (appInfoBeanMap.get(appInfo.appID).infoClientVersion == 0) {
                        //新应用
                        appDAO.addAppInfo(app);

                        //保存为新应用 地方信息
                        //隐藏应用和强制应用不需要给用户指示这是一个新应用。
                        if (appInfo.appType != EAppType.Implicit && appInfo.appUseType != EAppUseType.ForceUse) {
                            newAppPlacesMap.put(appId, app.getAppPlacesStr());
                        }
                    } else {
                        //更新应用
                        appDAO.updateAppInfo(app);
                        //更新为 新应用 地方信息
                        if (null != oldApp && !oldApp.getAppPlacesStr().equals(app.getAppPlacesStr())) {
                            newAppPlacesMap.put(appId, getNewAppPlacesStr(oldApp, app));
                        }
                    }

                    //保存用户应用及其显示位置
                    appDAO.addUserApps(appId, app.getAppPlacesStr());

                }

                if (newAppPlacesMap.size() > 0) {
                    appDAO.updateNewApp(newAppPlacesMap);
                }

                //保存安装包信息
                for (AppPackage pkg : querryAppPkgResult.appPackageInfo) {
                    String appID = String.valueOf(pkg.appID);
                    String native_app_id = pkg.pkgSchema;
                    String start_command = pkg.runUrl;
                    String ota_url = pkg.pkgUrl;
                    int ota_version = pkg.pkgID;
                    Log.error(TAG, "ota_url:" + pkg.pkgUrl);
                    Log.error(TAG, "ota_url start_command:" + start_command);
                    Log.error(TAG, "ota_url native_app_id:" + native_app_id);
                    appDAO.updateAppPackageInfo(appID, native_app_id, start_command, ota_url, ota_version);
                }

                //清理应用
                ArrayList<App> localApps = appDAO.getUserApps();
                for (App item : localApps) {
                    String appId = item.getAppId();
                    //如果在服务器返回的列表中未包含该应用，需要删除掉该app数据并停止其服务
                    if (!resultAppIDs.contains(appId)) {
                        appDAO.deleteUserApps(appId);
                        Was.getInstance().stopAppServices(appId);
                    }
                }

                //更新app信息服务器版本到本地
                appDAO.updateAppInfoVersion(maxInfoServerVersion);

                //初始化内存
                initCache();

                //下载logo ，为了更新内存中的数据 初始化内存之后才下载
                for (AppIconDownloadTask task : logoDownloadTaskList) {
                    // The icon manager can be null when logout happens while this thread is
                    // running.
                    if (module.iconManager != null)
                        module.iconManager.downloadAppIcon(task);
                }

                //检查未安装状态的应用是否已在本地安装了当前版本
                synchronized (appInfoCacheMap) {
                for (String key : appInfoCacheMap.keySet()) {
                    App app = appInfoCacheMap.get(key);

                    if (app.getAppStatus() == App.AppStatus.NOT_INSTALL) {
                        String appId = app.getAppId();
                        long serverVersion = app.getVersion();
                        boolean installed = checkAppIsInstalled(appId, serverVersion);
                        if (installed) {
                            //已经安装，且不用更新
                            String appDir = Constants.APPDIR + app.getAppId();
                            boolean success = AppManager.getInstance().parserAllAppXml(app.getAppId(), app.getAppCode(), "" + app.getVersion(), appDir);
                            if (success) {
                                module.updateAppDownlaodFlag(appId, 0);
                                appDAO.updateAppDownloadVersion(appId, serverVersion);
                                appDAO.updateAppInstallVersion(appId, serverVersion);
                                app.setDownload_version((int) serverVersion);
                                // The long version is narrowed to int to fit App's int fields.
                                app.setInstall_version((int) serverVersion);
                                app.setAppStatus(appDAO.computeAppState(app.getVersion(), app.getDownload_version(), app.getInstall_version()));
                            }
                        }
                    }
                }
                }

                // Marks success, ending the loop and allowing the observer notification below.
                loopFlag = false;
            }

            //自动下载版本不一致，且未安装的APP
            ArrayList<String> autoList = autoAddTask();
            for (String appId : autoList) {
                TransferManagerInterface.NetType netType;
                // An app already downloading is requested again with NetType.ALL, and any other
                // app with WIFI only. After a start with result 0, the flag becomes SYS_DOWNLOAD's
                // ordinal for WIFI starts and USER_DOWNLOAD's ordinal for ALL starts.
                if (isAppDownloading(appId)) {
                    //如果已经处于下载状态，则网络类型替换为所有式
                    netType = TransferManagerInterface.NetType.ALL;
                } else {
                    netType = TransferManagerInterface.NetType.WIFI;
                }
                App app = getApp(appId);
                // Passing a null callback still creates the app's callback list, so the dispatcher
                // tracks this transfer.
                int result = downloadAppPkg(appId, app.getVersion() + "", netType, app.getType(), null);
                if (result == 0) {
                    updateAppDownlaodFlag(app.getAppId(), netType == TransferManagerInterface.NetType.WIFI ?
                            App.AppDownloadStatus.SYS_DOWNLOAD.ordinal() : App.AppDownloadStatus.USER_DOWNLOAD.ordinal());
                }
            }

            //同步成功时通知
            if (!loopFlag) {
                for (AppObserver observer : observerList) {
                    observer.notifyAppsChange(); //通知UI存放在内存中的数据已发现变化，需要重新更新。
                }
            }

            appSyncFinish = true;

            //通知桌面刷新结束
            if (deskObserver != null) {
                deskObserver.onRefreshEnd(context);
            }

        }

        /**
         * Removes from the new place string each old place followed by ';', leaving only the
         * places that were added. The local named oldStr actually holds the new string. For
         * example, old places {1,2} and new "1;2;3;" give "3;".
         */
        private String getNewAppPlacesStr(App oldApp, App app) {
            String[] oldAppPlaces = oldApp.getAppPlacesArray();
            String oldStr = app.getAppPlacesStr();
            int length = oldAppPlaces.length;
            for (int i = 0; i < length; i++) {
                Pattern pattern = Pattern.compile(oldAppPlaces[i] + ";");
                Matcher matcher = pattern.matcher(oldStr);
                oldStr = matcher.replaceAll("");
                oldStr = oldStr.trim();
            }
            return oldStr;
        }

        /**
         * Joins the area values, each followed by ';'. For example, areas with values 1 and 3 give
         * "1;3;", and an empty array gives "".
         */
        private String convertAppAreas(EAppArea[] appAreas) {
            StringBuilder sb = new StringBuilder();
            for (EAppArea item : appAreas) {
                sb.append(String.valueOf(item.value()));
                sb.append(";");
            }

            return sb.toString();
        }

        /**
         * 转换应用类型
         */
        private int convertAppType(EAppType appType) {
            // Hybrid maps to 1, Native to 2, WebOnline to 4, and every other type to 3. Elsewhere
            // 1 triggers hybrid installation, 2 gets native handling, and searchMyApp skips 3.
            if (appType == EAppType.Hybrid) {
                return 1;
            } else if (appType == EAppType.Native) {
                return 2;
            } else if (appType == EAppType.WebOnline) {
                return 4;
            } else {
                return 3;
            }
        }

    }

    // 检测该应用在kk平台的安装情况
    private boolean checkAppIsInstalled(String appId, long serverVersion) {
        // 未更新的应用 安装版本 等于服务器版本
        String path = com.lorretec.easymi.Constants.ROOTDIR + "apps/" + appId + ".ver";
        File file = new File(path);
        if (file.exists()) {
            try {
                byte[] bytes = FileUtil.readFileContent(path);
                String content = new String(bytes);
                if (content.equals(String.valueOf(serverVersion))) {
                    return true;
                }
            } catch (IOException e) {
                Log.error(TAG, "读取文件内容失败。", e);
            }
        }
        return false;
    }

    /**
     * Per-app pair of client and server info versions collected while scanning the server list. A
     * client version of 0 means the app had no local record.
     */
    private static class AppInfoBean {
        public int appID;
        public long infoClientVersion;
        public long infoServerVersion;
    }

    // 原生应用安装完成时更新对应应用的安装状态
    class NativeAppAddedReceiver extends BroadcastReceiver {
        // intent数据形如 "package:<包名>"
        private static final int PACKAGE_NAME_START_INDEX = 8;

        @Override
        public void onReceive(Context context, Intent intent) {
            String dataString = intent.getDataString();
            // Requiring more than 8 characters guarantees a non-empty package name.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) && dataString != null
                    && dataString.length() > PACKAGE_NAME_START_INDEX) {
                String packageName = dataString.substring(PACKAGE_NAME_START_INDEX);
                // Updates only the first cached non-hybrid app whose native id equals the
                // installed package, then returns.
                for (String appId : appInfoCacheMap.keySet()) {
                    App app = appInfoCacheMap.get(appId);
                    if (app.getType() == 1 || !packageName.equals(app.getNative_app_id())) {
                        continue;
                    }
                    // The freshly installed package counts as the current server version.
                    app.setInstall_version(app.getVersion());
                    // Apps with subtype "3rd", in any letter case, become NORMAL directly. Other
                    // apps get their status recomputed from version, download and install
                    // versions.
                    if ("3rd".equalsIgnoreCase(app.getSubType())) {
                        app.setAppStatus(App.AppStatus.NORMAL);
                    } else {
                        app.setAppStatus(appDAO.computeAppState(app.getVersion(),
                                app.getDownload_version(), app.getInstall_version()));
                    }
                    appDAO.updateAppInstallVersion(appId, app.getVersion());
                    // 删除已安装的apk缓存
                    String apkPath = context.getExternalCacheDir().getAbsolutePath() + "/install/" + app.getAppId() + "_"
                            + app.getVersion() + ".apk";
                    FileUtil.checkAndCreateDirs(apkPath);
                    new File(apkPath).delete();
                    // Also writes the installed version to the app's .ver file.
                    recordAppInstallVersion(app.getAppId(), "" + app.getVersion());
                    if (observerList != null) {
                        for (AppObserver observer : observerList) {
                            observer.notifyAppChange(appId);
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Returns a copy taken under the lock, so callbacks run without holding it and may register or
     * unregister during dispatch. It returns null when no list exists for the app.
     */
    private List<TransferCallBack> getCallBacks(String appId) {
        synchronized (callBackMap) {
            List<TransferCallBack> backs = callBackMap.get(appId);
            return backs == null ? null : new ArrayList<TransferCallBack>(backs);
        }
    }

    //将下载回调分发给各应用注册的回调
    class CallBackDispatcher implements TransferCallBack {
        @Override
        public void onProgress(String tag, int progress) {
            Log.debug(TAG, "onProgress(" + tag + "," + progress + ")");

            // Tags have the form "<appId>_<version>" (see onFinish). A tag without '_' makes
            // indexOf return -1, and substring then throws.
            String appId = tag.substring(0, tag.indexOf("_"));

            List<TransferCallBack> backs = getCallBacks(appId);
            if (backs != null) {
                // 如果appID下的回调列表不为空，则区分回调tag调用
                for (TransferCallBack back : backs) {
                    back.onProgress(tag, progress);
                }
            } else {
                // 反则不处理
                return;
            }
        }

        @Override
        public void onPause(String tag) {
            String appId = tag.substring(0, tag.indexOf("_"));

            List<TransferCallBack> backs = getCallBacks(appId);
            if (backs != null) {
                // 如果appID下的回调列表不为空，则区分回调tag调用
                for (TransferCallBack back : backs) {
                    back.onPause(tag);
                }
            } else {
                // 反则不处理
                return;
            }
        }

        @Override
        public void onFailed(String tag, int errorCode, String msg) {
            Log.debug(TAG, "onFailed(" + tag + "," + errorCode + ")");
            String appId = tag.substring(0, tag.indexOf("_"));

            // A failed transfer clears the download flag, and the app status is recomputed from
            // its versions before callbacks are told.
            updateAppDownlaodFlag(appId, 0);
            App currApp = appInfoCacheMap.get(appId);
            if (currApp == null) {
                return;
            }
            int sV = currApp.getDownload_version();
            int lV = currApp.getVersion();
            int iV = currApp.getInstall_version();
            App.AppStatus status = appDAO.computeAppState(lV, sV, iV);
            currApp.setAppStatus(status);

            List<TransferCallBack> backs = getCallBacks(appId);
            if (backs != null) {
                // 如果appID下的回调列表不为空，则区分回调tag调用
                for (TransferCallBack back : backs) {
                    back.onFailed(tag, errorCode, msg);
                }
            } else {
                // 反则不处理
                return;
            }
        }

        @Override
        public void onStop(String tag) {
            String appId = tag.substring(0, tag.indexOf("_"));

            // A stopped transfer gets the same flag reset and status recomputation as a failed
            // one.
            updateAppDownlaodFlag(appId, 0);
            App currApp = appInfoCacheMap.get(appId);
            if (currApp == null) {
                return;
            }
            int sV = currApp.getDownload_version();
            int lV = currApp.getVersion();
            int iV = currApp.getInstall_version();
            App.AppStatus status = appDAO.computeAppState(lV, sV, iV);
            currApp.setAppStatus(status);

            List<TransferCallBack> backs = getCallBacks(appId);
            if (backs != null) {
                // 如果appID下的回调列表不为空，则区分回调tag调用
                for (TransferCallBack back : backs) {
                    back.onStop(tag);
                }
            } else {
                // 反则不处理
                return;
            }
        }

        @Override
        public void onFinish(String tag, String path) {
            Log.debug(TAG, "onFinish(" + tag + "," + path + ")");

            String appId = tag.substring(0, tag.indexOf("_"));
            // For example, the tag "42_7" gives appId "42" and ver "7". ver must parse as an
            // integer.
            String ver = tag.substring(tag.indexOf("_") + 1);
            updateAppDownlaodFlag(appId, 0);
            App currApp = appInfoCacheMap.get(appId);
            if (currApp == null) {
                return;
            }
            // The downloaded version is set before the status is recomputed and is also written to
            // the database, so the status is right after a restart.
            currApp.setDownload_version(Integer.parseInt(ver));
            App.AppStatus status = appDAO.computeAppState(currApp.getVersion(),
                    currApp.getDownload_version(), currApp.getInstall_version());
            currApp.setAppStatus(status);
            // 增加下载版本sql --用于初始化的时候拿到正确的状态
            appDAO.updateAppDownloadVersion(appId, Long.parseLong(ver));

            // 调度下载完成事件
            List<TransferCallBack> backs = getCallBacks(appId);
            if (backs != null) {
                // 如果appID下的回调列表不为空，则区分回调tag调用

                for (TransferCallBack back : backs) {
                    back.onFinish(tag, path);
                }
            }

            // 安装
            if (currApp.getType() == 1) {
                Log.debug(TAG, "appId>" + appId);
                Log.debug(TAG, "ver>" + ver);

                if (Was.getInstance().isAppRunning(appId)) {
                    appDAO.insertPreInstallPkg(appId, Integer.parseInt(ver), path);
                } else {
                    boolean result = installApp(appId, ver, path);
                }

            } else {
                for (AppObserver observer : observerList) {
                    observer.notifyAppChange(appId);
                }
            }
        }
    }

    // 应用安装
    private boolean installApp(String appId, String ver, String path) {
        Log.debug("WebRuntime", "Module install app appId>" + appId + " version>" + ver + " path>" + path);
        App app = appInfoCacheMap.get(appId);
        if (app.getInstall_version() >= Integer.parseInt(ver)) {
            File temp_file = new File(path);
            temp_file.delete();
            Log.debug("WebRuntime", "install version:"
                    + app.getInstall_version() + " >= download version:"
                    + Integer.parseInt(ver));
            return false;
        }
        boolean installResult = AppManager.getInstance().install(app.getAppId(), app.getAppCode(), ver, path);
        File temp_file = new File(path);
        temp_file.delete();
        Log.debug("WebRuntime", "AppManager install result>" + installResult);

        if (installResult) {
            appDAO.updateAppInstallVersion(appId, Long.parseLong(ver));
            app.setInstall_version(Integer.parseInt(ver));
        } else {
            app.setDownload_version(app.getInstall_version());
            appDAO.updateAppDownloadVersion(appId, app.getInstall_version());
        }
        Log.debug("WebRuntime", "Module after install appVersion>" + app.getVersion()
                + " downloadVerison>" + app.getDownload_version()
                + " installVersion>" + app.getInstall_version());
        App.AppStatus status = appDAO.computeAppState(
                app.getVersion(), app.getDownload_version(),
                app.getInstall_version());
        app.setAppStatus(status);

        // 修改下载状态
        AppModule.getInstance().updateAppDownlaodFlag(appId, 0);
        // 发通知
        for (AppObserver observer : observerList) {
            observer.notifyAppChange(appId);
        }
        return installResult;
    }

    // 安装预存的应用包
    public boolean installAppForWas(String appId) {
        // 获取安装包信息
        PreInstallApp preInstallApp = appDAO.getPreInstallApp(appId);
        if (preInstallApp == null) {
            return false;
        }
        // 获取当前应用信息
        App app = appInfoCacheMap.get(appId);
        // 拼接应用信息
        App currApp = new App();
        currApp.setAppId(appId);
        currApp.setAppCode(app.getAppCode());
        currApp.setDownload_version(Integer.parseInt(preInstallApp.getVer()));// 以安装包中的版本

        boolean installResult = AppManager.getInstance().install(currApp.getAppId(), currApp.getAppCode(), String.valueOf(currApp.getDownload_version()), preInstallApp.getPath());
        if (installResult) {
            // 更新当前应用状态
            appDAO.updateAppInstallVersion(appId, Long.parseLong(preInstallApp.getVer()));
            app.setInstall_version(Integer.parseInt(preInstallApp.getVer()));
            App.AppStatus status = appDAO.computeAppState(app.getVersion(), app.getDownload_version(), app.getInstall_version());
            app.setAppStatus(status);
            // 删除安装包sql
            appDAO.deletePreInstallPkg(appId);
            new File(preInstallApp.getPath()).delete();
            // 发广播通知
            for (AppObserver observer : observerList) {
                observer.notifyAppChange(appId);
            }
        } else {
            app.setDownload_version(app.getInstall_version());
            appDAO.updateAppDownloadVersion(appId, app.getInstall_version());
            File temp_file = new File(preInstallApp.getPath());
            temp_file.delete();

            App.AppStatus status = appDAO.computeAppState(app.getVersion(), app.getDownload_version(), app.getInstall_version());
            app.setAppStatus(status);
            // 发广播通知
            for (AppObserver observer : observerList) {
                observer.notifyAppChange(appId);
            }
        }

        // 修改下载状态
        AppModule.getInstance().updateAppDownlaodFlag(appId, 0);
        return installResult;
    }

    /**
     * Answered from the database, not from the cache.
     */
    public boolean isAppDownloading(String appId) {
        return appDAO.isAppLoad(appId);
    }

    /**
     * 更新应用的角标信息
     */
    public void updateAppBadge(final String appId, int iconNum) {
        Log.info(TAG, "updateAppBadge(" + appId + "," + iconNum + ")");

        final App oldApp = appInfoCacheMap.get(appId);
        if (oldApp == null) {
            return;
        }

        appDAO.updateAppNum(appId, iconNum);

        oldApp.setIconNum(iconNum);

        if (!TextUtils.isEmpty(oldApp.getServerBadgeUrl())) {
            //常用应用角标从角标服务器取数据
            new Thread(new Runnable() {
                @Override
                public void run() {
                    refreshAppBadge(oldApp);
                }
            }).start();
        } else {
            //普通APP
            for (AppObserver observer : observerList) {
                observer.notifyAppChange(appId);
            }
        }

    }

    /**
     * 更新应用的Logo信息
     */
    public void updateAppIcon(String appId, byte[] iconData, long iconVer) {
        Log.info(TAG, "updateAppIcon(" + appId + ")");

        App app = getApp(appId);
        Log.debug(TAG, "APP:" + app);
        if (app == null) {
            return;
        }

        //新的数据，先存储在本地
        if (saveAppIcon(appId, iconData) == null) {
            return;
        }

        app.setLogo_version(iconVer);

        // 更新数据库logo版本
        appDAO.updateAppLogoVersion(appId, iconVer);
        // 发通知
        for (AppObserver observer : observerList) {
            observer.notifyAppChange(appId);
        }
    }

    /**
     * 0 is written whenever a transfer ends or an install completes. The sync writes an
     * AppDownloadStatus ordinal when it starts a download.
     */
    public void updateAppDownlaodFlag(String appId, int flag) {
        appDAO.updateAppDownlaodFlag(appId, flag);
    }

    /*## 计算应用状态 修复本地版本的APP状态  */
    public void fixNativeAppState(String appId) {
        App currApp = appInfoCacheMap.get(appId);
        currApp.setDownload_version(0);
        currApp.setInstall_version(0);
        App.AppStatus status = appDAO.computeAppState(currApp.getVersion(),
                currApp.getDownload_version(), currApp.getInstall_version());
        currApp.setAppStatus(status);
        appDAO.updateAppDownloadVersion(appId, 0);
        appDAO.updateAppInstallVersion(appId, 0);
        // 回调通知UI
        for (AppObserver observer : observerList) {
            observer.notifyAppChange(appId);
        }

    }

    /*## 计算应用状态 ：修复本地版本的APP状态  */
    public void recoverNativeAppState(String appId) {
        App currApp = appInfoCacheMap.get(appId);
        currApp.setDownload_version(currApp.getVersion());
        App.AppStatus status = appDAO.computeAppState(currApp.getVersion(), currApp.getDownload_version(), currApp.getInstall_version());
        currApp.setAppStatus(status);
        appDAO.updateAppDownloadVersion(appId, currApp.getVersion());
        // 回调通知UI
        for (AppObserver observer : observerList) {
            observer.notifyAppChange(appId);
        }
    }

    /*## 计算应用状态 修复本地版本的APP状态(已安装用户误删除应用包并重新安装未升级的应用的异常情况)  */
    public void recoverNativeUpdateAppState(String appId) {
        App currApp = appInfoCacheMap.get(appId);
        currApp.setDownload_version(currApp.getVersion());
        currApp.setInstall_version(currApp.getVersion());
        App.AppStatus status = appDAO.computeAppState(currApp.getVersion(),
                currApp.getDownload_version(), currApp.getInstall_version());
        currApp.setAppStatus(status);
        appDAO.updateAppInstallVersion(appId, currApp.getVersion());
        appDAO.updateAppDownloadVersion(appId, currApp.getVersion());
        // 回调通知UI
        for (AppObserver observer : observerList) {
            observer.notifyAppChange(appId);
        }

    }

    // 检测需要更新的app是否正在使用中，在后台运行则结束该app
    private void showAppForceUpdateDialog(String appId) {
        boolean appRuning = Was.getInstance().isAppRunning(appId); // 在执行中返回true
        boolean appIsFront = Was.getInstance().isCurrApp(appId); // app在前台显示中返回true
        if (appRuning) {
            if (appIsFront) {
                // 在前台显示时不做处理
            } else {
                Was.getInstance().killApp(appId);
            }
        } else {
            // An app that is not running is only logged.
            Log.debug("AppUpdate_", "appRuning:" + appRuning + "appIsFront:"
                    + appIsFront);
        }
    }

    // 记录应用的安装版本号
    public void recordAppInstallVersion(String appId, String version) {

        String path = Constants.APPDIR + appId + ".ver";
        File appDir = new File(Constants.APPDIR + appId);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        File versionFile = new File(path);
        if (!versionFile.exists()) {
            try {
                Log.info(TAG, appId + ".ver file doesn't exist! so we make a new file");
                versionFile.createNewFile();
            } catch (IOException e) {
                Log.error(TAG, "", e);
            }
        }

        //save data
        try {
            byte[] data = String.valueOf(version).getBytes();
            FileUtil.saveFileContent(path, data);
        } catch (IOException e) {
            Log.error(TAG, "", e);
        }
    }

    /**
     * Returns the per-user app_order.txt path under ROOTDIR/other_config/<userId>/, creating the
     * directory on the way. The file holds the "app_sort" JSON read by getAppsByUserConfigOrder.
     */
    private String getConfigPath() {
        String dirPath = com.lorretec.easymi.Constants.ROOTDIR + "other_config/"
                + UserManager.getInstance().getCurrUserID() + "/";

        FileUtil.checkAndCreateDirs(dirPath);

        return dirPath + "app_order.txt";
    }

    public List<AppCategory> getAppCategorys() {
        return AppCategoryDAO.getAppCategorys();
    }

    //是否有新显示在门户中的应用
    public boolean hasNewApp(App.APP_PLACE pace) {
        return AppDAO.hasNewAppFlag(pace);
    }

    //移除该区域 新显示的应用标志
    public void clearNewAppByPlace(App.APP_PLACE pace) {

        Map<String, App> newAppMaps = getNewAppsByPlace(pace);
        Set<String> appIds = newAppMaps.keySet();
        Map<String, String> map = new HashMap<String, String>();
        for (String appId : appIds) {
            App app = newAppMaps.get(appId);
            String updateAppPlacesStr = app.removeAppPlace(pace);
            map.put(appId, updateAppPlacesStr);
        }
        AppDAO.updateNewApp(map);

    }

    public Map<String, App> getNewAppsByPlace(App.APP_PLACE pace) {
        return appDAO.getNewApps(pace);
    }

    //是否用户常用
    public boolean isFavoriteApp(String id, App.APP_PLACE place) {
        return AppDAO.isFavoriteApp(id, place);
    }

    /**
     * Uses the app whose code is DEFAULT_INNER_APPCODE and otherwise falls back to "153".
     */
    public String getDefaultAppID2() {
        String appId = "153";
        App app = getAppByCode(DEFAULT_INNER_APPCODE);
        if (app != null) {
            appId = app.getAppId();
        }
        return appId;
    }

    /**
     * Uses the app whose code is "default" and otherwise falls back to the platform's built-in id
     * "0".
     */
    public String getDefaultAppID() {
        String appId = null;
        App app = getAppByCode("default");
        if (app == null) {
            //如果取不到默认应用的值，则返回平台内置应用。
            appId = getPlatformInnerAppID();
        } else {
            appId = app.getAppId();
        }

        return appId;
    }

    public String getPlatformInnerAppID() {
        return "0";
    }

    //获取应用图标
    public Bitmap getAppIcon(String appId) {
        return getAppIcon(appId, -1, -1, false);
    }

    /**
     * 获取应用图标，
     * 1.本地有则展示本地图标，本地没有则展示默认
     * 2.尺寸调整
     * 3.转换为灰阶图
     * 4.未配置保持原图时转成圆角
     */
    public Bitmap getAppIcon(String appId, int width, int height, boolean isGrey) {
        Bitmap bitmap = null;
        try {
            AppModule.getInstance().getApp(appId);
            String path = buildAppIconPath(appId);
            File file = new File(path);
            if (!file.exists()) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.workspace_deafult_app_icon);
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.workspace_deafult_app_icon);
        }

        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.workspace_deafult_app_icon);
        }

        if (width != -1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (isGrey) {
            bitmap = BitmapUtil.toGrayscale(bitmap);
        }

        // 全局配置要求保持原图时不做圆角处理
        if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_app_icon_keep_origin", false)){
            return bitmap;
        } else {
            return BitmapUtil.toRoundCornerIcon(bitmap, AndroidUtil.dip2px(context, 11));
        }
    }

    //获取应用Name
    public String getAppName(String appID) {
        String APPName = "";
        try {
            AppModule appModule = AppModule.getInstance();
            App app = appModule.getApp(appID);
            String_i18n appName = app.getAppName_i18n();
            APPName = appName.getValue(LanguageManager.getInstance().getCurrLanguage());
        } catch (Exception e) {
            APPName = "";
        }
        return APPName;
    }

    /**
     * 刷新应用的角标信息
     */
    private void refreshAppBadge(App app) {
		/*check fetch app badget*/
        if (!TextUtils.isEmpty(app.getServerBadgeUrl())) {

            int[] result = new int[2];
            ToDoModule todoModule = ToDoModule.getInstance();

            int retCode = todoModule.getAppToDoCount(app.getServerBadgeUrl(), app.getAppCode(), result);


            if (retCode == 0) {
                AppDAO.getInstance().updateToDoNum(app.getAppId(), result[0]);
                AppDAO.getInstance().updateToDoReadNum(app.getAppId(), result[1]);
                app.setPullBadge(result[0]);
                app.setPull2Badge(result[1]);
                for (AppObserver observer : observerList) {
                    observer.notifyAppChange(app.getAppId());
                }
            } else {
                Log.error(TAG, " refreshAppBadge error !");
                AppDAO.getInstance().updateToDoNum(app.getAppId(), 0);
                app.setPullBadge(0);
            }

        }
    }

    /**
     * 刷新角标服务器获取到的常用应用badge
     */
    public synchronized void refreshAllAppBadge() {
        if (!appSyncFinish)
            return;

        try {
            List<App> apps = new CopyOnWriteArrayList<App>(appInfoCacheMap.values());
            synchronized (new Object()) {
                for (App app : apps) {
                    refreshAppBadge(app);
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }

    }

    /**
     * Linear search returning the first cached app whose receiver, taken from its description
     * JSON, equals receiver. receiver must not be null.
     */
    public App getAppByReciver(String receiver) {
        for (App app : appInfoCacheMap.values()) {
            if (receiver.equals(app.getReceiver())) {
                return app;
            }
        }
        return null;
    }

    /**
     * 根据APPID得到本地真实应用。
     */
    public App getRealApp(String appID) {
        App app = AppModule.getInstance().getApp(appID);
        if (app != null) {
            Log.error(TAG,
                    "appCode = " + app.getAppCode() + "appName = "
                            + app.getAppName() + "appID = " + app.getAppId());
            return AppModule.getInstance().getAppByReciver(app.getAppCode());
        } else {
            return null;
        }
    }

    /**
     * Searches a snapshot of the user list by case-sensitive substring match on the app name,
     * skipping type 3. An empty title returns nothing. The size check comes after adding, so num 0
     * still returns the first match.
     */
    public List<App> searchMyApp(String titel, int num) {
        List<App> appsList = new ArrayList<>();
        ArrayList<App> userApps = new ArrayList<>();
        userApps.addAll(mUserAppList);
        if (TextUtils.isEmpty(titel)) {
            return appsList; //避免输入时，输入条件为空，所有应用都被搜索出来。
        }
        for (App app : userApps) {
            if (app.getType() == 3)
                continue; //不搜索类型为3的应用

            if (app.getAppName().indexOf(titel) != -1)
                appsList.add(app);

            if (appsList.size() >= num) {
                break;
            }
        }

        return appsList;
    }

    /**
     * 获取所有用户应用列表
     */
    public ArrayList<App> getUserAppsByPlace(App.APP_PLACE app_place) {
        Log.info(TAG, "getUserAppsByPlace()");

        ArrayList<App> userApps = new ArrayList<App>();
        synchronized (appInfoCacheMap) {
            for (String item : appInfoCacheMap.keySet()) {
                App app = appInfoCacheMap.get(item);
                if (app.hasPlace(app_place)) {
                    if (app.getType() == 2) {
                        //native类型的应用没有营救地址，也没有升及地址，则不显示到UI。
                        if ("3RD".equals(app.getSubType())) {
                            if (TextUtils.isEmpty(app.getNative_app_id()) && TextUtils.isEmpty(app.getStart_command()) && TextUtils.isEmpty(app.getOta_url())) {
                                continue;
                            }
                        }
                    }
                    userApps.add(app);
                }
            }
        }

        return userApps;
    }


    /**
     * Skips the "kk_workbench" app, puts forced favorites before the user's own favorites, and
     * then applies the saved order. If that fails, the unsorted list is returned.
     */
    public ArrayList<App> getUserFavoriteAppsByPlace(App.APP_PLACE pace) {
        Log.debug(TAG, "getUserFavoriteApps >> place =" + pace);

        //获取用户设置的常用app
        Map<String, App> localFavoriteApps = AppDAO.getFavoriteAppsByPlace(pace);

        List<App> appsList = AppModule.getInstance().getUserAppsByPlace(pace);

        List<App> viewAppsList = new ArrayList<App>();
        List<App> forceFavApps = new ArrayList<App>();
        List<App> localFavApps = new ArrayList<App>();

        for (App app : appsList) {
            if (app.getAppCode().equals("kk_workbench")){
                continue; //跳过工作台应用
            }

            if (app.isForceFavorite()) {
                forceFavApps.add(app);
            } else if (localFavoriteApps.keySet().contains(app.getAppId())) {
                localFavApps.add(app);
            }
        }

        //添加强制应用
        viewAppsList.addAll(forceFavApps);

        //添加用户设置的常用APP
        viewAppsList.addAll(localFavApps);

        ArrayList<App> favApps1=new ArrayList<App>(viewAppsList);

        //获取用户编辑过的排序方案
        ArrayList<App> orderedApps = getAppsByUserConfigOrder(favApps1);

        return orderedApps == null ? favApps1 : orderedApps;
    }

    //将常用列表生成 AppList
    public List<App> getFrequentAppsListByPlace(App.APP_PLACE pace) {

        List<App> appsList = AppModule.getInstance().getUserAppsByPlace(pace);
        Map<String, App> appsMap = new HashMap<String, App>();
        for (App app : appsList) {
            appsMap.put(app.getAppId(), app);
        }

        List<AppBean> appBeans = AppBeanDAO.getFrequentAppsList();

        List<App> viewAppsList = new ArrayList<App>();
        for (AppBean appBean : appBeans) {
            App app = appsMap.get(appBean.getAppId());
            if (app != null) {
                viewAppsList.add(app);
            }
        }

        return viewAppsList;
    }


    /**
     * 添加用户至常用应用列表
     */
    public void addFavoriteAppInPlace(String id, App.APP_PLACE place) {
        Log.debug(TAG, "addFavoriteAppInPlace >> id = " + id + " ,place =" + place);
        App app = AppDAO.getFavoriteApp(id);
        if (app == null) {
            app = new App();
            app.setAppId(id);
        }

        app.addAppPlace(place);
        String placeStr = app.getAppPlacesStr();
        //修改用户收藏应用的地方
        updataFavoriteAppPlace(id, placeStr);
    }


    /**
     * 从常用应用中移除应用
     */
    public void removeFavoriteAppInPlace(String id, App.APP_PLACE place) {
        Log.debug(TAG, "removeFavoriteAppInPlace ");
        App app = AppDAO.getFavoriteApp(id);
        if (app == null) {
            return;
        }

        String newStr = app.removeAppPlace(place);

        Log.debug(TAG, "id = " + id + " ,place =" + place + " ,newStr = " + newStr);
        //修改用户收获应用的地方
        updataFavoriteAppPlace(id, newStr);
    }

    private void updataFavoriteAppPlace(String id, String placeStr) {
        AppDAO.updataUserFavoriteAppPlace(id, placeStr);
    }

    /**
     * A null category gives an empty list. Apps whose category is null, such as hidden apps, never
     * match.
     */
    public List<App> getAppsByCategoryInPlace(String categoryId, App.APP_PLACE place) {
        List<App> appsList = new ArrayList<App>();
        if (categoryId == null) {
            return appsList;
        }
        List<App> apps = getUserAppsByPlace(place);
        for (App app : apps) {
            if (categoryId.equals(app.getCategoryID())) {
                appsList.add(app);
            }
        }
        return appsList;
    }

    // 启动应用，提供给桌面

    public int startApp(App app) {
        if (app == null) {
            return -1;
        }
        if (app.getType() == 2) {
            if (NativeApp.getInstance().chechAppInstallState(context, app)) {
                NativeApp.getInstance().callNativeApp(context, app, null);
            } else if (NativeApp.getInstance().isDownloadByOTAPage(app)) {
                try {
                    Intent ota_intent = new Intent();
                    ota_intent.setAction("android.intent.action.VIEW");
                    Log.info("TAG", "app.native_app_id():" + app.getOta_url());
                    Uri content_url = Uri.parse(app.getOta_url());
                    ota_intent.setData(content_url);
                    context.startActivity(ota_intent);
                } catch (Exception e) {
                    Log.error(TAG, "第三方应用不存在", e);
                }

            } else { // 安装apk
                getInstance().fixNativeAppState(app.getAppId()); // 隐藏下载完成标志
                String pkgPath = com.lorretec.easymi.engine.Constants.PKG_DIR
                        + app.getAppId() + "_" + app.getVersion() + ".apk";
                File pkgName = new File(pkgPath);
                String savePath = context.getExternalCacheDir().getAbsolutePath() + "/"
                        + "install" + "/" + app.getAppId() + "_" + app.getVersion() + ".apk";
                FileUtil.checkAndCreateDirs(savePath);
                // Without a downloaded package nothing is installed, and the versions stay reset
                // by fixNativeAppState so the app shows as not downloaded.
                if (pkgName.exists()) {
                    getInstance().recoverNativeAppState(app.getAppId());
                    try {
                        FileUtil.copyFile(pkgPath, savePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustemToast.showToast(context, context.getResources().getString(R.string.str_save_app_fail));
                        return -1;
                    }
                    DeviceUtil.installApp(context, savePath);
                }
            }
        } else {
            Was.getInstance().loadApp(app.getAppId());
        }

        return 0;
    }

    // 安装已下载的原生应用包
    public void installNativeApp(App app) {
        String pkgPath = com.lorretec.easymi.engine.Constants.PKG_DIR
                + app.getAppId() + "_" + app.getVersion() + ".apk";
        String savePath = context.getExternalCacheDir().getAbsolutePath() + "/"
                + "install" + "/" + app.getAppId() + "_" + app.getVersion() + ".apk";
        try {
            if (!new File(savePath).exists()) {
                FileUtil.copyFile(pkgPath, savePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CustemToast.showToast(context, context.getResources().getString(R.string.str_save_app_fail));
            return;
        }
        DeviceUtil.installApp(context, savePath);
    }

}
