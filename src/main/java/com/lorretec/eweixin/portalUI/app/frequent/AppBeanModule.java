/*
 * Writes favorite-app rows to user_app_frequent through one lazily created shared instance.
 * addFrequentApp either updates the existing row for the app id or inserts a new one, so each id
 * keeps at most one row from this path. Removal only overwrites item_position, and lookups and
 * position updates are passed to AppBeanDAO.
 */
package com.lorretec.eweixin.portalUI.app.frequent;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.easymi.portal.app.App;

/**
 * AppBeanModule类
 */
public class AppBeanModule {

    private static AppBeanModule instance;

    /**
     * Created on the first call and then reused.
     */
    public static AppBeanModule getInstance() {
        if (instance == null) {
            instance = new AppBeanModule();
        }
        return instance;
    }

    /**
     * Only overwrites item_position for the app's row. Passing 0 makes AppBeanDAO treat the app as
     * not frequent while the row stays in the table.
     */
    public void removeFrequentApp(App app, int position) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("item_position", position);
        db.update("user_app_frequent", values, "app_id=?", new String[]{app.getAppId()});
    }

    /**
     * Checks whether any row exists for the id. If one does, every stored field is refreshed and
     * the position set; otherwise all fifteen columns are inserted. Either way the row is marked
     * "available", so a previously disabled app reappears in the frequent list.
     */
    public void addFrequentApp(App app, int position) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query("user_app_frequent", null, "app_id=?", new String[]{app.getAppId()}, null, null, null);
        boolean isadded = false;
        while (cursor.moveToNext()) {
            isadded = true;
            break;
        }
        cursor.close();
        if (isadded) {
            ContentValues values = new ContentValues();
            values.put("save_path", app.getIconPath());
            values.put("app_name", app.getAppName());
            values.put("type", app.getType());
            values.put("subType", app.getSubType());
            values.put("app_status", convertAppStatus(app.getAppStatus()));
            values.put("native_app_id", app.getNative_app_id());
            values.put("ota_url", app.getOta_url());
            values.put("app_version", app.getVersion());
            values.put("install_version", app.getInstall_version());
            values.put("download_version", app.getDownload_version());
            values.put("online_url", app.getEnterUrl());
            values.put("app_available", "available");
            values.put("item_position", position);
            values.put("item_edit_position", app.getAppEditType());
            db.update("user_app_frequent", values, "app_id=?", new String[]{app.getAppId()});
        } else {
            db.execSQL(
                    "insert into user_app_frequent(app_id,save_path,app_name,type,subType,app_status,native_app_id,ota_url,app_version,install_version,download_version,online_url,app_available,item_position,item_edit_position) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{app.getAppId(), app.getIconPath(), app.getAppName(), app.getType(), app.getSubType(),
                            convertAppStatus(app.getAppStatus()), app.getNative_app_id(), app.getOta_url(),
                            app.getVersion(), app.getInstall_version(), app.getDownload_version(), app.getEnterUrl(),
                            "available", position, app.getAppEditType()});
        }
    }

    public void updateFrequentAppPosition(AppBean app) {
        AppBeanDAO.updateFrequentApp(app);
    }

    public boolean isFrequentApp(String appId) {
        return AppBeanDAO.isFrequentApp(appId);
    }

    /**
     * Maps the five known statuses to the stored codes 1 to 5 in the order checked; any other
     * value, including null, is stored as 1, the same code as NORMAL.
     */
    public int convertAppStatus(App.AppStatus appStatus) {
        if (appStatus == App.AppStatus.NORMAL) {
            return 1;
        } else if (appStatus == App.AppStatus.NOTAVAILABLE) {
            return 2;
        } else if (appStatus == App.AppStatus.NOT_INSTALL) {
            return 3;
        } else if (appStatus == App.AppStatus.NEW_VERSION) {
            return 4;
        } else if (appStatus == App.AppStatus.DOWNLOADED_NOT_INSTALL) {
            return 5;
        }
        return 1;
    }

}
