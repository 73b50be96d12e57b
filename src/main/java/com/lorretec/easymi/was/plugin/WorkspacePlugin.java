/*
 * Connects a web page running in a WasWebview to the app and advertisement modules. The page calls
 * doMethod with a function name, and each request is answered through sendResult or sendError
 * under the caller's callbackID. A "load" call binds the calling webview, registers this object as
 * an AppObserver and registers a local broadcast receiver, so that app, favourite and ad changes
 * reach the page as onAppsChange, onAppChange and onAdsChange events. The other functions read
 * apps or ads and convert them into maps or arrays of maps before returning them. destroy
 * unregisters the receiver and clears the binding that the event paths check.
 */
package com.lorretec.easymi.was.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.was.webruntime.AppFileProxy;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.adviertisement.AdInfo;
import com.lorretec.eweixin.portal.adviertisement.AdModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Workspace插件
 *
 */
public class WorkspacePlugin extends Plugin implements AppObserver{
    // 绑定当前插件的webview
    WasWebview bindWasWebview;
    /**
     * Taken from the activity context of the most recently loaded webview and kept so the receiver
     * can later be unregistered with the same manager.
     */
    LocalBroadcastManager localBroadcastManager;
    /**
     * The receiver that is currently registered, or null before the first load and after destroy.
     */
    BroadcastReceiver receiver;


    public WorkspacePlugin() {
        // Only the name is set here, so the webview binding and the receiver stay null until
        // "load" is called.
        this.name = "workspace";
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Both checks cover destroy arriving before any load. Nulling the receiver makes a
        // repeated destroy skip the unregister.
        if(localBroadcastManager != null && receiver != null){
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
        // Clearing the binding turns the observer callbacks into no-ops, since they check for null.
        bindWasWebview = null;
    }

    @Override
    public void notifyAppsChange() {
        // Before load or after destroy this notification is dropped without an error.
        if(bindWasWebview != null){
            bindWasWebview.fireEvent("onAppsChange",null);
        }
    }

    @Override
    public void notifyAppChange(String appID) {
        if(bindWasWebview != null){
            // The app is looked up fresh by id, so an id that AppModule no longer knows produces
            // no event.
            App app = AppModule.getInstance().getApp(appID);
            if(app != null){
                Map<String,Object> jsObj = convertAppToJsObject(app);
                // fireEvent takes a string map here, so the app map is flattened first: a type of
                // 3 becomes "3" and an isForce of true becomes "true".
                Map<String,String> resultData = convertParams(jsObj);
                bindWasWebview.fireEvent("onAppChange",resultData);
            }
        }
    }

    @Override
    public void doMethod(String method, String functionName, Map<String, String> params, String callbackID, WasWebview wasWebview) {
        // Dispatch depends on functionName alone, and the method argument is not consulted. An
        // unrecognised name does nothing and sends no reply, and functionName must be non-null.
        if(functionName.equals("load")){
            // load 方法是注册为观察者,把自己转换为观察者身份,并建立插件与绑定webview的强关联关系
            this.bindWasWebview = wasWebview;
            // Each load call registers this observer again and replaces the receiver. The field always
            // points to the most recently loaded webview.
            AppModule.getInstance().addAppObserver(this);

            // 注册 广播通知用户的喜爱应用变化了
            if(localBroadcastManager != null && receiver != null){
                // The previous receiver is removed before a new one is created, so a second load
                // does not leave two receivers firing duplicate events.
                localBroadcastManager.unregisterReceiver(receiver);
            }
            localBroadcastManager = LocalBroadcastManager.getInstance(wasWebview.getWasEngine().getActivityContext());
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("kk.favapp.change");
            intentFilter.addAction("kk.send_workspace_ad_download_over");
            // Assigning inside the call keeps the new receiver in the field, where destroy or the
            // next load can unregister it.
            localBroadcastManager.registerReceiver(receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // 应用变更消息
                    if(bindWasWebview != null){
                        // The filter admits only these two actions, so exactly one branch matches
                        // each delivered intent.
                        if(intent.getAction().equals("kk.favapp.change")){
                            bindWasWebview.fireEvent("onAppsChange",null);
                        }
                        // 广告变更消息
                        else if(intent.getAction().equals("kk.send_workspace_ad_download_over")){
                            bindWasWebview.fireEvent("onAdsChange",null);
                        }
                    }
                }
            },intentFilter);
        }

        // 获取用户喜爱的应用 , 这边需要剔除掉工作台应用,不需要在web上展示
        else if(functionName.equals("getUserFavoriteApps")){
            // The list must be non-null. The loop finds only the first entry whose app code is
            // "kk_workbench" and stops, so any later duplicates stay in the result.
            ArrayList<App> userFavoriteApps = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);
            int removeIndex = -1;
            for(int index = 0;index < userFavoriteApps.size();index++){
                App app = userFavoriteApps.get(index);
                if(app != null && app.getAppCode().equals("kk_workbench")){
                    removeIndex = index;
                    break;
                }
            }
            // The removal is done after the loop, so the list is never changed while it is being
            // iterated.
            if(removeIndex != -1){
                userFavoriteApps.remove(removeIndex);
            }
            // An empty favourites list still returns an empty "data" array rather than nothing.
            Object[] jsObjApps = convertAppListToJsObjects(userFavoriteApps);
            PluginResult result = new PluginResult();
            result.addPrarm("data",jsObjApps);
            sendResult(callbackID,result,wasWebview);
        }
        // 下载App
        else if(functionName.equals("downloadApp")){
            // A missing appID and an unknown app both answer -1 with the same message.
            String appID = params.get("appID");
            if(appID == null){
                sendError(callbackID, -1, "App not exist", wasWebview);
                return;
            }
            App app = AppModule.getInstance().getApp(appID);
            if(app == null){
                sendError(callbackID, -1, "App not exist", wasWebview);
                return;
            }
            // Apps that are already installed or already downloaded answer -2. Any other status
            // goes on to start a download.
            if(app.getAppStatus() == App.AppStatus.NORMAL || app.getAppStatus() == App.AppStatus.DOWNLOADED_NOT_INSTALL){
                sendError(callbackID, -2, "App has finished download before", wasWebview);
                return;
            }
            // The version is sent as the string form of whatever getVersion returns.
            String version = ""+app.getVersion();
            int appType = app.getType();
            // onProgress can fire many times against the same callbackID and passes true to
            // sendResult. onFinish sends the closing result with progress forced to "100" and the
            // local file path.
            wasWebview.aidlManager.startDownloadApp(appID, version, appType, new TransferCallBack() {
                @Override
                public void onProgress(String requestID, int progress) {
                    PluginResult result = new PluginResult();
                    result.addParam("retCode","0");
                    result.addParam("progress",progress+"");
                    sendResult(callbackID,result,wasWebview,true);
                }

                @Override
                public void onFinish(String requestID, String localPath) {
                    Log.debug("Plugin", "onFinish");
                    PluginResult result = new PluginResult();
                    result.addParam("retCode","0");
                    result.addParam("progress","100");
                    result.addParam("path",localPath);
                    sendResult(callbackID,result,wasWebview);
                }

                @Override
                public void onFailed(String requestID, int failCode, String errorMsg) {
                    Log.debug("Plugin", "onFailed");
                    PluginResult result = new PluginResult();
                    result.addParam("retCode",failCode+"");
                    // The page receives the download's own failure code and message through the
                    // error channel.
                    sendError(callbackID, failCode, errorMsg, wasWebview);
                }

                @Override
                public void onPause(String requestID) {
                }

                @Override
                public void onStop(String requestID) {
                }
            });
        }
        // 启动应用
        else if(functionName.equals("launchApp")){
            String appID = params.get("appID");
            if(appID == null){
                sendError(callbackID, -1, "App not exist", wasWebview);
                return;
            }
            App app = AppModule.getInstance().getApp(appID);
            if(app == null){
                sendError(callbackID, -1, "App not exist", wasWebview);
                return;
            }
            // Statuses meaning the app has not been downloaded answer -2 with an empty message,
            // and a downloaded but uninstalled app answers -3. Any other status launches the app.
            if(app.getAppStatus() == App.AppStatus.DOWNLOADING
                    || app.getAppStatus() == App.AppStatus.NOT_INSTALL
                    || app.getAppStatus() == App.AppStatus.NOT_INSTALL){
                sendError(callbackID, -2, "", wasWebview);
                return;
            }
            if(app.getAppStatus() == App.AppStatus.DOWNLOADED_NOT_INSTALL){
                sendError(callbackID, -3, "", wasWebview);
                return;
            }
            AppModule.getInstance().startApp(app);
        }
        // 安装应用
        else if(functionName.equals("installApp")){
            String appID = params.get("appID");
            App app = AppModule.getInstance().getApp(appID);
            if(app == null){
                sendError(callbackID, -1, "App not exist", wasWebview);
                return;
            }
            // Only an app that is already installed is refused, with -2. Every other status is
            // passed on to installNativeApp.
            if(app.getAppStatus() == App.AppStatus.NORMAL){
                sendError(callbackID, -2, "App has installed before", wasWebview);
                return;
            }
            AppModule.getInstance().installNativeApp(app);
        }
        else if(functionName.equals("getAds")){
            // The ads come from AdModule's stored records and reach the page as a "data" array in
            // the same shape as the app list.
            ArrayList<AdInfo> adInfos = AdModule.getInstance().getAdinfoFromDao();
            Object[] jsObjAds = convertAdInfoToJsObjects(adInfos);
            PluginResult result = new PluginResult();
            result.addPrarm("data",jsObjAds);
            sendResult(callbackID,result,wasWebview);
        }
    }

    /**
     * A null or empty list returns a zero-length array, so callers always receive a non-null
     * array.
     */
    private Object[] convertAdInfoToJsObjects(ArrayList<AdInfo> adInfos){
        Object[] result = new Object[0];
        if(adInfos == null || adInfos.size() == 0){
            return result;
        }
        result = new Object[adInfos.size()];
        for(int index = 0;index < adInfos.size();index++){
            AdInfo adInfo = adInfos.get(index);
            result[index] = convertAdInfoToJsObject(adInfo);
        }
        return result;
    }

    private Map<String,Object> convertAdInfoToJsObject(AdInfo adInfo){
        Map<String, Object> adInfoJsObj = new HashMap<>();
        adInfoJsObj.put("adID",adInfo.getId());
        // The page gets a proxy URL built by AppFileProxy from the saved picture path, not the
        // file path itself.
        adInfoJsObj.put("picUrl", AppFileProxy.generateWorkspaceADProxyUrl(adInfo.getPicSavePath()));
        adInfoJsObj.put("linkUrl",adInfo.getLinkUrl());
        return adInfoJsObj;
    }

    /**
     * This follows the same empty-input rule as the ad converter and keeps the input order.
     */
    private Object[] convertAppListToJsObjects(ArrayList<App> apps) {
        Object[] jsObjectApps = new Object[0];
        if (apps == null || apps.size() == 0) {
            return jsObjectApps;
        }
        jsObjectApps = new Object[apps.size()];
        for (int index = 0; index < apps.size(); index++) {
            App app = apps.get(index);
            Map<String, Object> jsObjApp = convertAppToJsObject(app);
            jsObjectApps[index] = jsObjApp;
        }
        return jsObjectApps;
    }

    /**
     * These keys are the app shape the page sees. The status is numeric through convertJsState,
     * and the icon is served through the AppFileProxy URL.
     */
    private Map<String, Object> convertAppToJsObject(App app) {
        Map<String, Object> jsObjApp = new HashMap<>();
        jsObjApp.put("appID", app.getAppId());
        jsObjApp.put("appCode", app.getAppCode());
        jsObjApp.put("name", app.getAppName());
        jsObjApp.put("type", app.getType());
        jsObjApp.put("status", convertJsState(app.getAppStatus()));
        jsObjApp.put("badge", app.getBadge());
        jsObjApp.put("iconUrl", AppFileProxy.generateAppIconProxyUrl(app.getIconPath()));
        jsObjApp.put("isForce", app.isForceFavorite());
        jsObjApp.put("priority",app.getPriority());
        jsObjApp.put("category",app.getCategoryID());
        return jsObjApp;
    }

    /**
     * NORMAL maps to 2, NEW_VERSION to 3 and DOWNLOADED_NOT_INSTALL to 4, while every other
     * status, such as DOWNLOADING, maps to 1. A null status throws from the switch.
     */
    private int convertJsState(App.AppStatus appStatus) {
        int result = 1;
        switch (appStatus) {
            case NORMAL:
                result = 2;
                break;
            case NEW_VERSION:
                result = 3;
                break;
            case DOWNLOADED_NOT_INSTALL:
                result = 4;
                break;
            default:
                result = 1;
                break;
        }
        return result;
    }

    /**
     * Integer, Double, Float, Long, String and Boolean values are turned into strings, so a
     * priority of 5 becomes "5". A null value or any other type becomes "".
     */
    private Map<String,String> convertParams(Map<String,Object> params){
        Map<String, String> resultData = new HashMap<>();
        for(String key : params.keySet()){
            Object value = params.get(key);
            String strValue = "";
            if(value instanceof Integer){
                int tmp = (Integer)value;
                strValue = String.valueOf(tmp);
            }
            else if(value instanceof Double){
                double tmp = (Double)value;
                strValue = String.valueOf(tmp);
            }
            else if(value instanceof Float){
                float tmp = (Float)value;
                strValue = String.valueOf(tmp);
            }
            else if(value instanceof Long){
                long tmp = (Long)value;
                strValue = String.valueOf(tmp);
            }
            else if(value instanceof String){
                String tmp = (String)value;
                strValue = tmp;
            }
            else if(value instanceof Boolean){
                boolean tmp = (Boolean)value;
                strValue = String.valueOf(tmp);
            }
            resultData.put(key, strValue);
        }
        return resultData;
    }
}
