/*
 * Static reads and writes on the user_app_frequent table of the "portaluser" database, one row per
 * app id. A row counts as a frequent app only when its item_position is non-zero, and removal
 * elsewhere resets that position rather than deleting the row. getAllFrequentApps builds on
 * getFrequentAppsList, and every query closes its cursor before returning.
 */
package com.lorretec.eweixin.portalUI.app.frequent;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AppBeanDAO类
 */
public class AppBeanDAO {

    /**
     * Returns only the first row for the id, with id, availability and position filled in, or null
     * when the id has no row.
     */
    public static AppBean getFrequentApp(String appId) {
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").query("user_app_frequent", null,
                "app_id=?", new String[]{appId}, null, null, null);
        while (cursor.moveToNext()) {
            AppBean app = new AppBean();
            app.setAppId(cursor.getString(cursor.getColumnIndex("app_id")));
            app.setAppAvailable(cursor.getString(cursor.getColumnIndex("app_available")));
            app.setPosition(cursor.getInt(cursor.getColumnIndex("item_position")));
            cursor.close();
            return app;
        }
        cursor.close();
        return null;
    }

    /**
     * Rows come ordered by item_position, highest first. A row is kept only when its position is
     * non-zero and its availability is not "unavailable", so reset and disabled entries are
     * dropped.
     */
    public static List<AppBean> getFrequentAppsList() {
        List<AppBean> appList = new ArrayList<AppBean>();
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").query("user_app_frequent", null,
                null, null, null, null, "item_position desc");
        while (cursor.moveToNext()) {
            String appId = cursor.getString(cursor.getColumnIndex("app_id"));
            AppBean app = new AppBean();
            app.setAppId(appId);
            app.setPosition(cursor.getInt(cursor.getColumnIndex("item_position")));
            app.setItem_edit_position(cursor.getInt(cursor.getColumnIndex("item_edit_position")));
            app.setIconPath(cursor.getString(cursor.getColumnIndex("save_path")));
            app.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
            app.setType(cursor.getInt(cursor.getColumnIndex("type")));
            app.setSubType(cursor.getString(cursor.getColumnIndex("subType")));
            app.setAppStatus(cursor.getInt(cursor.getColumnIndex("app_status")));
            app.setNative_app_id(cursor.getString(cursor.getColumnIndex("native_app_id")));
            app.setOta_url(cursor.getString(cursor.getColumnIndex("ota_url")));
            app.setVersion(cursor.getInt(cursor.getColumnIndex("app_version")));
            app.setInstall_version(cursor.getInt(cursor.getColumnIndex("install_version")));
            app.setDownload_version(cursor.getInt(cursor.getColumnIndex("download_version")));
            app.setAppAvailable(cursor.getString(cursor.getColumnIndex("app_available")));
            if (app.getPosition() != 0 && !app.getAppAvailable().equals("unavailable")){
                appList.add(app);
            }
        }
        cursor.close();
        return appList;
    }

    /**
     * Keys the filtered list by app id; if one id occurs twice, the later row in the list, which
     * has the lower position, overwrites the earlier one.
     */
    public static Map<String, AppBean> getAllFrequentApps() {
        Map<String, AppBean> apps = new HashMap<String, AppBean>();
        List<AppBean> frequentApps = getFrequentAppsList();
        for (int i = 0; i < frequentApps.size(); i++) {
            apps.put(frequentApps.get(i).getAppId(), frequentApps.get(i));
        }
        return apps;
    }

    /**
     * Writes only item_position; writing 0 makes the app drop out of the list and of
     * isFrequentApp.
     */
    public static void updateFrequentApp(AppBean app) {

        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("item_position", app.getPosition());
        db.update("user_app_frequent", cv, "app_id=?", new String[]{app.getAppId()});

    }

    public static void updateAppAvailable(AppBean app) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("app_available", app.getAppAvailable());
        db.update("user_app_frequent", cv, "app_id=?", new String[]{app.getAppId()});
    }

    /**
     * True only when the first row for the id has a non-zero item_position; a missing row or a
     * position of 0 gives false.
     */
    public static boolean isFrequentApp(String appId) {
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").query("user_app_frequent", null,
                "app_id=? ", new String[]{appId}, null, null, null);
        boolean result = false;
        if (cursor.moveToNext()) {
            int item_position = cursor
                    .getInt(cursor.getColumnIndex("item_position"));
            Log.e("ADC","item_position: "+ item_position);
            if(item_position != 0){
                result = true;
            }
        }
        cursor.close();
        return result;
    }

    /**
     * Deletes every row, for all apps.
     */
    public static void deleteFrequentApp() {
        DBHelper.getInstance().getDB("portaluser").execSQL("delete from user_app_frequent");
    }
}
