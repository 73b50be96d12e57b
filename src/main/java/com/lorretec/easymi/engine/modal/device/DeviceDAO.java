package com.lorretec.easymi.engine.modal.device;

import android.content.Context;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import KK.EAuthType;

/** The device's settings, one key and value a row in the engine database. */
class DeviceDAO {

    private static boolean tablesReady;

    static synchronized void init(Context context) {
        getDB();
    }

    private static synchronized SQLiteDatabase getDB() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("engine");
        if (!tablesReady) {
            db.execSQL("create table if not exists device_info(key text primary key,value text)");
            tablesReady = true;
        }
        return db;
    }

    private static String get(String key) {
        Cursor c = getDB().rawQuery("select value from device_info where key=?", new String[]{key});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    /** A null value is kept as no value, so that get() answers null for it. */
    private static void put(String key, Object value) {
        getDB().execSQL("insert or replace into device_info(key,value) values(?,?)", new Object[]{key, value == null ? null : String.valueOf(value)});
    }

    private static void remove(String key) {
        getDB().execSQL("delete from device_info where key=?", new Object[]{key});
    }

    private static long getLong(String key, long def) {
        String v = get(key);
        try {
            return v == null ? def : Long.parseLong(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int getDeviceId() {
        return (int) getLong("device_id", 0);
    }

    static void saveDeviceId(int deviceId) {
        put("device_id", deviceId);
    }

    static String getCorpCode() {
        return get("corp_code");
    }

    static void saveCorpCode(String corpCode) {
        put("corp_code", corpCode);
    }

    static String getCorpName() {
        return get("corp_name");
    }

    static void saveCorpName(String corpName) {
        put("corp_name", corpName);
    }

    static String getCorpNameEn() {
        return get("corp_name_en");
    }

    static void saveCorpNameEn(String corpNameEn) {
        put("corp_name_en", corpNameEn);
    }

    static int getCorpID() {
        return (int) getLong("corp_id", 0);
    }

    static void saveCorpID(int corpID) {
        put("corp_id", corpID);
    }

    static long getCorpInfoLastUpdate() {
        return getLong("corp_info_last_update", 0);
    }

    static void saveCorpInfoLastUpdate(long time) {
        put("corp_info_last_update", time);
    }

    static long getCorpUrlLastUpdate() {
        return getLong("corp_url_last_update", 0);
    }

    static void saveCorpUrlLastUpdate(long time) {
        put("corp_url_last_update", time);
    }

    static long getCorpConfigLastUpdate() {
        return getLong("corp_config_last_update", 0);
    }

    static void saveCorpConfigLastUpdate(long time) {
        put("corp_config_last_update", time);
    }

    static EAuthType getAuthMode() {
        return EAuthType.valueOf((int) getLong("auth_mode", EAuthType.LocalAuth.value()));
    }

    static void saveAuthMode(EAuthType authMode) {
        put("auth_mode", authMode.value());
    }

    static boolean getClearCookieWhenAppStart() {
        return "true".equals(get("clear_cookie_when_app_start"));
    }

    static void saveClearCookieWhenAppStart(boolean isClear) {
        put("clear_cookie_when_app_start", isClear);
    }

    static String getIndexEndPoint() {
        return get("index_endpoint");
    }

    static void saveIndexEndPoint(String endPoint) {
        put("index_endpoint", endPoint);
    }

    static void removeIndexEndPoint() {
        remove("index_endpoint");
    }

    static String getServerEndPoint() {
        return get("server_endpoint");
    }

    static void saveServerEndPoint(String endPoint) {
        put("server_endpoint", endPoint);
    }

    static void removeServerEndPoint() {
        remove("server_endpoint");
    }

    static boolean isDeviceLock() {
        return "true".equals(get("device_lock"));
    }

    static void setDeviceLock(boolean lock) {
        put("device_lock", lock);
    }

    static String getDiviceUser() {
        return get("device_user");
    }

    static void saveDeviceUser(String userId) {
        put("device_user", userId);
    }

    static String getUserDomain() {
        return get("user_domain");
    }

    static void saveUserDomain(String userDomain) {
        put("user_domain", userDomain);
    }

    static String getPushToken() {
        return get("push_token");
    }

    static void savePushToken(String token) {
        put("push_token", token);
    }

    static void clearPushToken() {
        remove("push_token");
    }

    /** Forgets everything the device stored, as after a wipe. */
    static void clearData() {
        getDB().execSQL("delete from device_info");
    }
}
