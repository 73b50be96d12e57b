/*
 * Resolves the URLs and runtime settings of installed web apps, and installs app packages. install
 * takes a per-app lock from Was and stops that app's services. doInstall then unzips the package
 * into a temporary folder, and parserAllAppXml runs AppXMLParser over it and writes the results
 * through AppDAO. After that, the files are copied into the app's real folder and the services are
 * restarted. A shared counter map records which app IDs have install calls in progress.
 * getAppRuntimeInfo merges the stored record with the client version, corporation data and the
 * portal App's JSON config.
 */
package com.lorretec.easymi.was.app;

import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.zip.ZipUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.webruntime.Was;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class manages the installed apps of WebRuntime.
 */
public class AppManager {
    private static String TAG = "WebRuntime";
    /**
     * Eager singleton, built when the class loads; the private constructor keeps getInstance as
     * the only way to reach it.
     */
    private static AppManager instance = new AppManager();

    //用于保存当前正处于安装状态的appID，及其进行中的安装调用数
    private Map<String,Integer> appInstallingFlagMap = new HashMap<>();

    private String appPackagePath = "file://" + Constants.APPDIR;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public String getAppPackageDir(String appID) {
        return Constants.APPDIR + appID + "/";
    }

    public String getIndexPage(String appId, AppRuntimeInfo info) {
        Log.error(TAG, "getIndexPage(" + appId + "," + info + ")");
        if (info == null || info.getIndexURL() == null) {
            return appPackagePath + appId + "/index.html";
        }

        return appPackagePath + appId + "/" + info.getIndexURL();
    }

    public String getWidgetPageFullpath(Widget widget) {
        return appPackagePath + widget.getAppID() + "/" + widget.getWidgetURL();
    }

    public String getServiceFullpath(AppService service)
    {
        return appPackagePath + service.getAppId()+"/" + service.getPath();
    }

    public String getAppIDByCommand(String command) {
        Log.info(TAG, "getAppIDByCommand(" + command + ")");
        return AppDAO.getAppIDByCommand(command);
    }

    /**
     * Never returns null. A missing stored record is replaced by a default one with full screen
     * and hardware acceleration both 0, and fields from other modules are then laid over either
     * record.
     */
    public AppRuntimeInfo getAppRuntimeInfo(String appId) {
        Log.error(TAG, "getAppRuntimeInfo(" + appId + ")");
        AppRuntimeInfo reInfo = AppDAO.getAppRuntimeInfo(appId);
        if (reInfo == null) {
            Log.error(TAG, "AppRuntimeInfo not found...");
            reInfo = new AppRuntimeInfo();
            reInfo.setAppID(appId);
            reInfo.setFullScreen(0);
            reInfo.setisHardwareAccelerated(0);
        }
        // Client version and corporation fields are refreshed on every call, so they are never
        // taken from the stored record.
        ClientVersion version = ClientUpdateModule.getInstance().getCurrentVersion();
        reInfo.setClientVerison(version.code);
        reInfo.setClientVisibleVersion(version.visibleVersion);
        reInfo.setCorpName(DeviceManager.getInstance().getCorpName());
        reInfo.setCorpID(DeviceManager.getInstance().getCorpID());

        App app = AppModule.getInstance().getApp(appId);
        if (app != null) {
            reInfo.setAppCode(app.getAppCode());
            reInfo.setName(app.getAppName());
            reInfo.setIconpath(app.getIconPath());
            reInfo.setType(app.getType());
            reInfo.setOnlineAppURL(app.getEnterUrl());
            // Both the online URL and the server access URL get the same enter URL.
            reInfo.setServerAccessURL(app.getEnterUrl());

            // screenDirection defaults to 0 and screenMode to 1. Any parse error, or a value that
            // is not an Integer (the cast throws), resets both to these defaults, even if one of
            // them was already read.
            if (!TextUtils.isEmpty(app.getAppConfig())) {
                try {
                    Map<String, Object> map = JSONParser.parse(app.getAppConfig());
                    Integer screenDirection = (Integer) map.get("screenDirection");
                    reInfo.setScreenDirection(screenDirection == null ? 0 : screenDirection);
                    Integer screenMode = (Integer) map.get("screenMode");
                    reInfo.setScreenMode(screenMode == null ? 1 : screenMode);
                } catch (Exception e) {
                    reInfo.setScreenDirection(0);
                    reInfo.setScreenMode(1);
                }
            } else {
                reInfo.setScreenDirection(0);
                reInfo.setScreenMode(1);
            }


        }

        return reInfo;
    }

    /**
     * Codes with the fake prefix are resolved through their host app's ID, and other codes by app
     * code; both lookups use the portal AppDAO, not this package's AppDAO. Returns null when no
     * app matches, and code must not be null because startsWith is called on it.
     */
    public AppRuntimeInfo getAppRuntimeInfoByCode(String code) {

        App app;
        if (code.startsWith(Was.FAKE_APPCODE_PREFIX)) {//假code时按宿主应用查找
            String hostAppId = Was.getInstance().getHostAppIdByFakeCode(code);
            app = com.lorretec.easymi.portal.app.AppDAO.getInstance().getApp(hostAppId);
        } else {
            app = com.lorretec.easymi.portal.app.AppDAO.getInstance().getAppByCode(code);
        }

        if (app == null) {
            return null;
        }

        return getAppRuntimeInfo(app.getAppId());

    }

    /**
     *
     * 安装一个应用，安装过程包括: 解压缩/解析使用到的配置文件/入库.
     *
     * @param appID
     *            应用ID
     * @param appCode
     *            应用编码
     * @param version
     *            应用版本
     * @param packagePath
     *            安装包本地路径
     * @return 是否安装成功
     */
    public boolean install(String appID, String appCode, String version, String packagePath) {
        // The counter goes up before the app lock is taken, so isAppAtInstallingState already
        // reports true while this call waits for the lock. E.g. two overlapping installs of one
        // app raise it to 2.
        synchronized (appInstallingFlagMap) {
            Log.info("ZZZ","add installing appID "+appID+" to installingMAP");
            Integer pending = appInstallingFlagMap.get(appID);
            appInstallingFlagMap.put(appID, pending == null ? 1 : pending + 1);
        }

        Log.info(TAG, "install(" + appID + "," + version + "," + packagePath + ")");
        Log.debug("install","install(" + appID + "," + version + "," + packagePath + ")");
        // The per-app lock serializes installs of the same app, together with the stop and restart
        // of its services.
        Object lockObj = Was.getInstance().getAppLock(appID);
        Log.info(TAG,"lock object for appID("+appID+") is"+lockObj);
        synchronized (lockObj) {
            // Services are stopped before files and records are replaced, and they are started
            // again whatever doInstall returned.
            Was.getInstance().stopAppServices(appID);
            boolean result = doInstall(appID, appCode, version, packagePath);
            Was.getInstance().startAppServices(appID);

            // Each finished call takes one off the count; at 1 or less the entry is removed, so
            // with two overlapping installs the app stays marked until the second one ends.
            synchronized (appInstallingFlagMap) {
                Integer pending = appInstallingFlagMap.get(appID);
                if (pending == null || pending <= 1) {
                    appInstallingFlagMap.remove(appID);
                    Log.info("ZZZ","remove installing appID "+appID+" from installingMAP");
                } else {
                    appInstallingFlagMap.put(appID, pending - 1);
                }
            }

            return result;
        }
    }

    /**
     * True while at least one install call for this appID has registered and not yet finished.
     */
    public boolean isAppAtInstallingState(String appID) {
        synchronized (appInstallingFlagMap) {
            return appInstallingFlagMap.get(appID) != null;
        }
    }

    /**
     * Returns false right after an unzip failure, without parsing anything. A parse failure also
     * returns false, leaving the real install folder untouched.
     */
    private boolean doInstall(String appID, String appCode, String version, String packagePath) {
        Log.info(TAG, "start install for appID:" + appID + ",version:" + version);
        Log.debug("install", "start install for appID:" + appID + ",version:" + version);
        //先解压缩安装包到一个临时目录，再进行入库操作
        String tmpDIR = Constants.APPTMPDIR + appID + "_" + version;
        try {
            if (Log.isDebugEnabled()) {
                Log.debug(TAG, "unzip package to folder:" + tmpDIR);
            }

            // The folder is created and then emptied, so files left by an earlier attempt with the
            // same appID_version cannot mix with the new package.
            FileUtil.checkAndCreateDirs(tmpDIR);

            //先清空目录，避免目录下遗留垃圾文件
            FileUtil.cleanDir(tmpDIR);
            ZipUtil.unzip(packagePath, tmpDIR);

        } catch (Exception e) {
            Log.error(TAG, "unzip app package:[" + packagePath + "] failed!", e);
            Log.debug("install", "unzip app package:[" + packagePath + "] failed!", e);
            return false;
        }

        // Parsing also writes the database records, so they are updated before the new files are
        // copied into place.
        boolean result = parserAllAppXml(appID, appCode, version, tmpDIR);
        System.out.println("parserResult>>" + result);
        Log.debug("install", "parserResult>>" + result);

        if (result) {//解析处理成功后，将临时目录下的文件拷贝至真正的安装目录下
            String realPath = Constants.APPDIR + appID;
            //先清空文件目录，避免遗留垃圾文件，最多尝试3次
            boolean cleanDirResult = false;
            // cleanDir is tried up to 3 times and the loop stops at the first success; the copy
            // that follows runs even if all three tries fail.
            int count = 3;
            while (!cleanDirResult && count > 0) {
                count--;
                cleanDirResult = FileUtil.cleanDir(realPath);
            }
            FileUtil.copyFolder(tmpDIR, realPath);
            // The temporary folder is deleted only on success. After a failed parse it stays
            // behind until the next attempt empties it.
            FileUtil.deleteDir(tmpDIR);
            // The installed version is recorded only after the files have been copied.
            AppModule.getInstance().recordAppInstallVersion(appID,version);
        }
        return result;
    }

    /**
     * Parses app.xml, then widget.xml, then setting.xml into one ParseTempObj. Any parse failure
     * returns false before a single database write, so stored records change only when all present
     * files parse.
     */
    public boolean parserAllAppXml(String appID, String appCode, String version, String folder) {
        String fullpathOfXML = null;
        //先解析app.xml，再解析widget.xml和setting.xml
        fullpathOfXML = folder + "/app.xml";
        ParseTempObj tempObj = new ParseTempObj();
        tempObj.appID = appID;

        File appXMLFile = new File(fullpathOfXML);
        if (appXMLFile.exists()) {
            // app.xml is optional. When it exists it must parse, and it must define an index.
            boolean result = AppXMLParser.parseAppXML(fullpathOfXML, tempObj);
            if (!result) {
                return false;
            }
        } else {//允许app.xml不提供，此时使用默认值index.html
            Log.info(TAG, "no app.xml finds in app:" + appID + ",so use the default properties we defined.");
            tempObj.index = "index.html";
        }

        // widget.xml and setting.xml are optional too. When one is absent its parser does not run
        // and the result stays true.
        String fullpathOfWidgetXML = folder + "/widget.xml";
        File widgetXMLFile = new File(fullpathOfWidgetXML);
        boolean parserWidgetResult = true;
        if (widgetXMLFile.exists()) {
            parserWidgetResult = AppXMLParser.parseWidgetXML(fullpathOfWidgetXML, tempObj);
        }
        if (!parserWidgetResult) {
            return parserWidgetResult;
        }

        String fullpathOfSettingXML = folder + "/setting.xml";
        File settingXMLFile = new File(fullpathOfSettingXML);
        boolean parserSettingResult = true;
        if (settingXMLFile.exists()) {
            parserSettingResult = AppXMLParser.parseSettingXML(fullpathOfSettingXML, tempObj);
        }
        if (!parserSettingResult) {
            return parserSettingResult;
        }


        //开始入库操作
        //保存AppRuntimeInfo
        AppRuntimeInfo appRuntimeInfo = new AppRuntimeInfo();
        appRuntimeInfo.setAppID(appID);
        appRuntimeInfo.setAppCode(appCode);
        appRuntimeInfo.setIndexURL(tempObj.index);
        appRuntimeInfo.setisHardwareAccelerated(tempObj.hardwareAccelerated);
        appRuntimeInfo.setFullScreen(tempObj.fullScreen);

        if (Log.isDebugEnabled()) {
            Log.debug(TAG, "AppRuntimeInfo=" + appRuntimeInfo);
        }

        // The index URL saved here comes from app.xml, or is index.html when that file is absent.
        AppDAO.saveAppRuntimeInfo(appRuntimeInfo);

        //保存AppService
        if (Log.isDebugEnabled()) {
            Log.debug(TAG, "ServiceList.size=" + (tempObj.serviceList == null ? 0 : tempObj.serviceList.size()));
            if (tempObj.serviceList != null) {
                Iterator<AppService> it = tempObj.serviceList.iterator();
                while (it.hasNext()) {
                    AppService service = it.next();
                    Log.debug(TAG, "AppService:" + service);
                }
            }
        }

        //先删掉原service
        AppDAO.deleteAppService(appID);

        if (tempObj.serviceList != null) {
            Iterator<AppService> it = tempObj.serviceList.iterator();
            while (it.hasNext()) {
                AppService service = it.next();
                AppDAO.insertAppService(appID, service.getName(), service.getPath());
            }

        }


        //保存绑定的命令command字符串
        if (Log.isDebugEnabled()) {
            Log.debug(TAG, "CommandList.size=" + (tempObj.commandList == null ? 0 : tempObj.commandList.size()));
            if (tempObj.commandList != null) {
                Iterator<String> it = tempObj.commandList.iterator();
                while (it.hasNext()) {
                    Log.debug(TAG, "command:" + it.next());
                }
            }

        }


        //先删除原有的命令字，再用新安装包中的命令字
        AppDAO.deleteAppCommands(appID);

        if (tempObj.commandList != null && tempObj.commandList.size() > 0) {
            AppDAO.saveAppCommands(appID, tempObj.commandList);
        }

        //保存widget信息
        if (Log.isDebugEnabled()) {
            Log.debug(TAG, "Widget:" + tempObj.widget);
        }

        // The widget record is saved when widget.xml supplied one; otherwise the app's widget is
        // deleted.
        if (tempObj.widget != null) {
            AppDAO.saveWidget(tempObj.widget);
        } else {
            AppDAO.deleteWidget(appID);
        }

        //保存应用配置定制项信息
        if (Log.isDebugEnabled()) {
            Log.debug(TAG, "appSettingDefineList.size=" + (tempObj.appSettingDefineList == null ? 0 : tempObj.appSettingDefineList.size()));
            if (tempObj.appSettingDefineList != null) {
                Iterator<AppSettingDefine> it = tempObj.appSettingDefineList.iterator();
                while (it.hasNext()) {
                    AppSettingDefine appSettingDefine = it.next();
                    Log.debug(TAG, "AppSettingDefine:" + appSettingDefine);
                }
            }
        }

        // Each setting definition carries its appID and sort number, both set by the parser, and
        // is saved one by one.
        if (tempObj.appSettingDefineList != null && tempObj.appSettingDefineList.size() > 0) {

            Iterator<AppSettingDefine> it = tempObj.appSettingDefineList.iterator();
            while (it.hasNext()) {
                AppSettingDefine appSettingDefine = it.next();
                AppDAO.saveAppSettingDefine(appSettingDefine);
            }

        }

        // True here means all three files parsed; the DAO calls above return nothing that is
        // checked.
        return true;
    }

    public Widget getWidget(int id) {
        return AppDAO.getWidget(id);
    }

    /**
     * 获取已安装的Widget列表.
     *
     * @return
     */
    public List<Widget> getInstallWidgetList() {
        return AppDAO.getInstallWidgetList();
    }

    public String getAbilityIDByCode(String abilityCode) {
        return AppDAO.getAbilityIDByCode(abilityCode);
    }

    public List<AppService> getAppServices(String appID) {
        return AppDAO.getAppServices(appID);
    }

    public int getAppServicesCount(String appId) {
        return AppDAO.getAppServicesCount(appId);
    }

    public void updateAbilityFromServer() {
    }
}
