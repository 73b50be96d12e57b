/*
 * Keeps two kinds of settings apart: the font style lives in the SharedPreferences file
 * portal_setting, while app setting definitions come from the shared portalcommon database and
 * per-user values from portaluser. Each database method creates its table first if it is absent,
 * so reads on a fresh install just find no rows. init must run before setFontStyle, since init is
 * what creates prefs.
 */
package com.lorretec.easymi.portal.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The client's own settings (font size style) and the settings apps declare in
 * was_app_setting_define, whose values are kept per user in app_setting_value.
 */
public class SettingModule {

    private static SettingModule instance = new SettingModule();
    private SharedPreferences prefs;

    public static SettingModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("portal_setting", Context.MODE_PRIVATE);
    }

    /** 0 normal, larger values bigger text. */
    public int getFontStyle() {
        // Before init prefs is null, and the default style 0 is returned.
        return prefs == null ? 0 : prefs.getInt("font_style", 0);
    }

    public void setFontStyle(int style) {
        // apply writes to disk in the background, but getFontStyle sees the new value at once.
        prefs.edit().putInt("font_style", style).apply();
    }

    public ArrayList<AppSettingInfo> getAppSettingInfo(String appID) {
        ArrayList<AppSettingInfo> list = new ArrayList<AppSettingInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        // The schema matches the one AppDAO creates in the same database, so whichever runs first
        // makes the table and the other statement does nothing.
        db.execSQL("create table if not exists was_app_setting_define(appid text,skey text,name text,define text,"
                + "type integer,sortnum integer,primary key(appid,skey))");
        Cursor c = db.rawQuery("select skey,name,define,type,sortnum from was_app_setting_define where appid=? order by sortnum",
                new String[]{appID});
        while (c.moveToNext()) {
            list.add(new AppSettingInfo(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
        }
        c.close();
        return list;
    }

    private SQLiteDatabase valueDB() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.execSQL("create table if not exists app_setting_value(appid text,skey text,value text,primary key(appid,skey))");
        return db;
    }

    /** The value the user set, or null. */
    public String getAppSettingValue(String appID, String key) {
        // Returns null both when no row exists and when the stored value is null; the finally
        // closes the cursor even if reading throws.
        Cursor c = valueDB().rawQuery("select value from app_setting_value where appid=? and skey=?", new String[]{appID, key});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
