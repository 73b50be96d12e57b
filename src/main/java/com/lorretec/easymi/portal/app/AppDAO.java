package com.lorretec.easymi.portal.app;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's apps in portaluser: app_info holds each app, user_app where the user sees it,
 * new_app the places where it is still new, favorite_app where the user pinned it, and
 * app_icon_task and pre_install_pkg the pending icon downloads and installs.
 */
public class AppDAO {

    private static AppDAO instance = new AppDAO();
    private static SQLiteDatabase readyDB;

    private static final String APP_COLUMNS = "app_id,name,name_en,name_zh_hk,enter_url,background_color,type,icon_path,"
            + "info_version,start_command,ota_url,version,install_version,logo_version,priority,sub_type,first_app,app_code,"
            + "service_code,download_status,download_version,category_id,app_desc,app_config,force_favorite,receiver,icon_num,"
            + "server_badge_url,todo_num,todo_read_num,todo_list_url,mode,app_mode,native_app_id";

    public static AppDAO getInstance() {
        return instance;
    }

    private static synchronized SQLiteDatabase getDB() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        if (db != readyDB) {
            db.execSQL("create table if not exists app_info(app_id text primary key,name text,name_en text,name_zh_hk text,"
                    + "enter_url text,background_color integer,type integer,icon_path text,info_version integer,start_command text,"
                    + "ota_url text,version integer default 0,install_version integer default 0,logo_version integer default 0,"
                    + "priority integer,sub_type text,first_app integer,app_code text,service_code integer,download_status integer default 0,"
                    + "download_version integer default 0,category_id text,app_desc text,app_config text,force_favorite integer,"
                    + "receiver text,icon_num integer default 0,server_badge_url text,todo_num integer default 0,"
                    + "todo_read_num integer default 0,todo_list_url text,mode integer,app_mode integer,native_app_id text)");
            db.execSQL("create table if not exists user_app(app_id text primary key,places text)");
            db.execSQL("create table if not exists new_app(app_id text primary key,places text)");
            db.execSQL("create table if not exists favorite_app(app_id text primary key,places text)");
            db.execSQL("create table if not exists app_icon_task(app_id text primary key,logo_version integer)");
            db.execSQL("create table if not exists pre_install_pkg(app_id text primary key,ver integer,path text)");
            db.execSQL("create table if not exists app_info_version(version integer)");
            readyDB = db;
        }
        return db;
    }

    private static Object[] values(App a) {
        String_i18n n = a.getAppName_i18n();
        return new Object[]{a.getAppId(), n == null ? null : n.getValue(LanguageManager.Language.zh_cn),
                n == null ? null : n.getValue(LanguageManager.Language.en), n == null ? null : n.getValue(LanguageManager.Language.zh_hk),
                a.getEnterUrl(), a.getBackgroundColor(), a.getType(), a.getIconPath(), a.getInfo_version(), a.getStart_command(),
                a.getOta_url(), a.getVersion(), a.getInstall_version(), a.getLogo_version(), a.getPriority(), a.getSubType(),
                a.isFirstApp() ? 1 : 0, a.getAppCode(), a.getServiceCode(),
                a.getAppDownloadStatus() == null ? 0 : a.getAppDownloadStatus().ordinal(), a.getDownload_version(), a.getCategoryID(),
                a.getAppDesc(), a.getAppConfig(), a.isForceFavorite() ? 1 : 0, a.getReceiver(), a.getBadge(), a.getServerBadgeUrl(),
                a.getPullBadge(), a.getPull2Badge(), a.getTodoListUrl(), a.getMode(), a.getAppMode() == null ? 0 : a.getAppMode().ordinal(),
                a.getNative_app_id()};
    }

    private static App read(Cursor c) {
        App a = new App();
        a.setAppId(c.getString(0));
        a.setAppName(String_i18n.newN18(c.getString(1), c.getString(2), c.getString(3)));
        a.setEnterUrl(c.getString(4));
        a.setBackgroundColor(c.getInt(5));
        a.setType(c.getInt(6));
        a.setIconPath(c.getString(7));
        a.setInfo_version(c.getLong(8));
        a.setStart_command(c.getString(9));
        a.setOta_url(c.getString(10));
        a.setVersion(c.getInt(11));
        a.setInstall_version(c.getInt(12));
        a.setLogo_version(c.getLong(13));
        a.setPriority(c.getInt(14));
        a.setSubType(c.getString(15));
        a.setFirstApp(c.getInt(16) == 1);
        a.setAppCode(c.getString(17));
        a.setServiceCode(c.getInt(18));
        a.setAppDownloadStatus(App.AppDownloadStatus.values()[c.getInt(19)]);
        a.setDownload_version(c.getInt(20));
        a.setCategoryID(c.getString(21));
        a.setAppDesc(c.getString(22));
        a.setAppConfig(c.getString(23));
        a.setForceFavorite(c.getInt(24) == 1);
        a.setReceiver(c.getString(25));
        a.setIconNum(c.getInt(26));
        a.setServerBadgeUrl(c.getString(27));
        a.setPullBadge(c.getInt(28));
        a.setPull2Badge(c.getInt(29));
        a.setTodoListUrl(c.getString(30));
        a.setMode(c.getInt(31));
        a.setAppMode(App.AppMode.values()[c.getInt(32)]);
        a.setNative_app_id(c.getString(33));
        a.setAppStatus(computeAppState(a.getVersion(), a.getDownload_version(), a.getInstall_version()));
        String places = c.getColumnCount() > 34 ? c.getString(34) : null;
        a.setAppPlaces(places == null ? "" : places);
        return a;
    }

    private static ArrayList<App> query(String sql, String[] args) {
        ArrayList<App> apps = new ArrayList<App>();
        Cursor c = getDB().rawQuery(sql, args);
        while (c.moveToNext()) apps.add(read(c));
        c.close();
        return apps;
    }

    private static String select(String placesTable) {
        return "select " + APP_COLUMNS.replaceAll("(^|,)", "$1a.") + ",p.places from app_info a "
                + (placesTable == null ? "left join user_app" : "join " + placesTable) + " p on a.app_id=p.app_id";
    }

    private static void exec(String sql, Object... args) {
        getDB().execSQL(sql, args);
    }

    public static void addAppInfo(App app) {
        exec("insert or replace into app_info(" + APP_COLUMNS + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", values(app));
    }

    /** Replaces what the server tells of the app and keeps the local install state. */
    public static void updateAppInfo(App app) {
        App old = getApp(app.getAppId());
        if (old != null) {
            app.setInstall_version(old.getInstall_version());
            app.setDownload_version(old.getDownload_version());
            app.setAppDownloadStatus(old.getAppDownloadStatus());
        }
        addAppInfo(app);
    }

    public static App getApp(String appId) {
        ArrayList<App> apps = query(select(null) + " where a.app_id=?", new String[]{appId});
        return apps.isEmpty() ? null : apps.get(0);
    }

    public static App getAppByCode(String appCode) {
        ArrayList<App> apps = query(select(null) + " where a.app_code=?", new String[]{appCode});
        return apps.isEmpty() ? null : apps.get(0);
    }

    public static List<App> getAllAppInfo() {
        return query(select(null), null);
    }

    /** The other apps of the category. */
    public static List<App> getCategoryIdApp(String categoryId, String appId) {
        return query(select("user_app") + " where a.category_id=? and a.app_id!=? order by a.priority desc",
                new String[]{categoryId, appId});
    }

    public static void addUserApps(String appId, String places) {
        exec("insert or replace into user_app(app_id,places) values(?,?)", appId, places);
    }

    public static ArrayList<App> getUserApps() {
        return query(select("user_app") + " order by a.priority desc", null);
    }

    public static void deleteUserApps(String appId) {
        exec("delete from user_app where app_id=?", appId);
        exec("delete from new_app where app_id=?", appId);
        exec("delete from favorite_app where app_id=?", appId);
        exec("delete from app_info where app_id=?", appId);
    }

    /** appId to the places where the app is new. */
    public static void updateNewApp(Map<String, String> newAppPlaces) {
        for (Map.Entry<String, String> e : newAppPlaces.entrySet()) {
            exec("insert or replace into new_app(app_id,places) values(?,?)", e.getKey(), e.getValue());
        }
    }

    private static String like(App.APP_PLACE place) {
        return "%" + place.value() + ";%";
    }

    public static Map<String, App> getNewApps(App.APP_PLACE place) {
        Map<String, App> result = new HashMap<String, App>();
        for (App a : query(select("new_app") + " where p.places like ?", new String[]{like(place)})) {
            result.put(a.getAppId(), a);
        }
        return result;
    }

    public static boolean hasNewAppFlag(App.APP_PLACE place) {
        return !getNewApps(place).isEmpty();
    }

    public static App getFavoriteApp(String appId) {
        ArrayList<App> apps = query(select("favorite_app") + " where a.app_id=?", new String[]{appId});
        if (!apps.isEmpty()) return apps.get(0);
        Cursor c = getDB().rawQuery("select places from favorite_app where app_id=?", new String[]{appId});
        App app = null;
        if (c.moveToFirst()) {
            app = new App();
            app.setAppId(appId);
            app.setAppPlaces(c.getString(0) == null ? "" : c.getString(0));
        }
        c.close();
        return app;
    }

    public static Map<String, App> getFavoriteAppsByPlace(App.APP_PLACE place) {
        Map<String, App> result = new HashMap<String, App>();
        for (App a : query(select("favorite_app") + " where p.places like ?", new String[]{like(place)})) {
            result.put(a.getAppId(), a);
        }
        return result;
    }

    public static boolean isFavoriteApp(String appId, App.APP_PLACE place) {
        App app = getFavoriteApp(appId);
        return app != null && app.hasPlace(place);
    }

    public static void updataUserFavoriteAppPlace(String appId, String places) {
        exec("insert or replace into favorite_app(app_id,places) values(?,?)", appId, places);
    }

    public static void updateAppPackageInfo(String appId, String nativeAppId, String startCommand, String otaUrl, int otaVersion) {
        exec("update app_info set native_app_id=?,start_command=?,ota_url=?,version=? where app_id=?",
                nativeAppId, startCommand, otaUrl, otaVersion, appId);
    }

    public static void updateAppInfoVersion(long version) {
        exec("delete from app_info_version");
        exec("insert into app_info_version(version) values(?)", version);
    }

    public static void updateAppDownloadVersion(String appId, long version) {
        exec("update app_info set download_version=? where app_id=?", version, appId);
    }

    public static void updateAppInstallVersion(String appId, long version) {
        exec("update app_info set install_version=? where app_id=?", version, appId);
    }

    public static void updateAppLogoVersion(String appId, long version) {
        exec("update app_info set logo_version=? where app_id=?", version, appId);
    }

    /** flag: the ordinal of App.AppDownloadStatus. */
    public static void updateAppDownlaodFlag(String appId, int flag) {
        exec("update app_info set download_status=? where app_id=?", flag, appId);
    }

    /** True while the app's package is being downloaded. */
    public static boolean isAppLoad(String appId) {
        App app = getApp(appId);
        return app != null && app.getAppDownloadStatus() != App.AppDownloadStatus.NO_DOWNLOAD
                && app.getDownload_version() < app.getVersion();
    }

    public static void updateAppNum(String appId, int num) {
        exec("update app_info set icon_num=? where app_id=?", num, appId);
    }

    public static void updateToDoNum(String appId, int num) {
        exec("update app_info set todo_num=? where app_id=?", num, appId);
    }

    public static void updateToDoReadNum(String appId, int num) {
        exec("update app_info set todo_read_num=? where app_id=?", num, appId);
    }

    /** The state of an app from its server, downloaded and installed versions. */
    public static App.AppStatus computeAppState(int version, int downloadVersion, int installVersion) {
        if (installVersion > 0 && installVersion >= version) return App.AppStatus.NORMAL;
        if (downloadVersion > 0 && downloadVersion >= version) return App.AppStatus.DOWNLOADED_NOT_INSTALL;
        if (installVersion > 0) return App.AppStatus.NEW_VERSION;
        return App.AppStatus.NOT_INSTALL;
    }

    public static void insertPreInstallPkg(String appId, int ver, String path) {
        exec("insert or replace into pre_install_pkg(app_id,ver,path) values(?,?,?)", appId, ver, path);
    }

    public static PreInstallApp getPreInstallApp(String appId) {
        Cursor c = getDB().rawQuery("select ver,path from pre_install_pkg where app_id=?", new String[]{appId});
        try {
            return c.moveToFirst() ? new PreInstallApp(appId, String.valueOf(c.getInt(0)), c.getString(1)) : null;
        } finally {
            c.close();
        }
    }

    public static void deletePreInstallPkg(String appId) {
        exec("delete from pre_install_pkg where app_id=?", appId);
    }

    public static void addAppIconTask(AppIconDownloadTask task) {
        exec("insert or replace into app_icon_task(app_id,logo_version) values(?,?)", String.valueOf(task.appID), task.logoServerVersion);
    }

    public static List<AppIconDownloadTask> getAppIconTaskList() {
        List<AppIconDownloadTask> list = new ArrayList<AppIconDownloadTask>();
        Cursor c = getDB().rawQuery("select app_id,logo_version from app_icon_task", null);
        while (c.moveToNext()) {
            AppIconDownloadTask t = new AppIconDownloadTask();
            t.appID = Integer.parseInt(c.getString(0));
            t.logoServerVersion = c.getLong(1);
            list.add(t);
        }
        c.close();
        return list;
    }

    public static void deleteAppIconTask(String appId) {
        exec("delete from app_icon_task where app_id=?", appId);
    }
}
