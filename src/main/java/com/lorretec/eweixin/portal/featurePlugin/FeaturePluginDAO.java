/*
 * Reads plugin definitions from the shared "portalcommon" database and each user's on/off state
 * from the "portaluser" database. Each method gets its database through DBHelper, runs one query,
 * copies the rows into plain objects or values, and closes the cursor before returning. State is
 * stored as an integer where 1 means on and any other value reads as off. turnFeaturePlugin is the
 * only writer, and it updates the existing status row or inserts a new one.
 */
package com.lorretec.eweixin.portal.featurePlugin;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FeaturePluginDAO {
    /**
     * Returns a new list with one FeaturePlugin per function_plugin row. isTurnOn is not set here;
     * FeaturePluginManager fills it from the status table.
     */
    public static List<FeaturePlugin> getAllFeaturePlugin() {
        SQLiteDatabase commonDB = DBHelper.getInstance().getDB("portalcommon");
        Cursor c = commonDB.rawQuery("select plugin_code,icon,display_name,config_view,main_view,plugin_class from function_plugin", null);
        List<FeaturePlugin> plugins = new ArrayList<>();
        while (c.moveToNext()) {
            FeaturePlugin plugin = new FeaturePlugin();
            // The column indexes follow the order of the select list, so reordering the query's
            // columns means changing these indexes too.
            plugin.pluginCode = c.getString(0);
            plugin.iconResName = c.getString(1);
            plugin.displayName = c.getString(2);
            plugin.configActivity = c.getString(3);
            plugin.mainActivity = c.getString(4);
            plugin.pluginClass = c.getString(5);
            plugins.add(plugin);
        }
        c.close();
        return plugins;
    }

    /**
     * Maps each plugin_code to whether is_on equals 1. Plugins with no status row are absent from
     * the map, so callers must handle a missing key. If two rows share a code, the one read later
     * overwrites the earlier.
     */
    public static Map<String, Boolean> getAllFeaturePluginStatus() {
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portaluser");
        Cursor c = userDB.rawQuery("select plugin_code,is_on from function_plugin_status", null);
        Map<String, Boolean> status = new HashMap<>();
        while (c.moveToNext()) {
            String pluginCode = c.getString(0);
            boolean isTurnOn = (c.getInt(1) == 1);
            status.put(pluginCode, isTurnOn);
        }
        c.close();
        return status;
    }

    /**
     * True when any status row exists for the code, whatever its is_on value. The manager uses
     * this to decide whether a default must be written first.
     */
    public static boolean isFeaturePluginStatusInited(String pluginCode) {
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portaluser");
        Cursor c = userDB.rawQuery("select 1 from function_plugin_status where plugin_code=?", new String[]{pluginCode});
        boolean inited = c.moveToNext();
        c.close();
        return inited;
    }

    //取配置
    public static boolean getFeaturePluginStatus(String pluginCode) {
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portaluser");
        Cursor c = userDB.rawQuery("select is_on from function_plugin_status where plugin_code=?", new String[]{pluginCode});
        // Falls back to off when no status row exists, so this alone cannot tell "never
        // initialized" from "turned off".
        boolean isTurnOn = false;
        if (c.moveToNext()) {
            isTurnOn = c.getInt(0) == 1;
        }
        c.close();
        return isTurnOn;
    }

    /**
     * Reads the plugin's default from its definition in portalcommon rather than from user state;
     * an unknown code yields false.
     */
    public static boolean getDefaultPluginStatus(String pluginCode) {
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portalcommon");
        Cursor c = userDB.rawQuery("select default_is_on from function_plugin where plugin_code=?", new String[]{pluginCode});
        boolean isTurnOn = false;
        if (c.moveToNext()) {
            isTurnOn = c.getInt(0) == 1;
        }
        c.close();
        return isTurnOn;
    }

    /**
     * Uses the same column mapping as getAllFeaturePlugin, but for one code, and returns null when
     * no definition row matches.
     */
    public static FeaturePlugin getFeaturePlugin(String pluginCode) {
        SQLiteDatabase commonDB = DBHelper.getInstance().getDB("portalcommon");
        Cursor c = commonDB.rawQuery("select plugin_code,icon,display_name,config_view,main_view,plugin_class from function_plugin where plugin_code=?", new String[]{pluginCode});
        FeaturePlugin plugin = null;
        if (c.moveToNext()) {
            plugin = new FeaturePlugin();
            plugin.pluginCode = c.getString(0);
            plugin.iconResName = c.getString(1);
            plugin.displayName = c.getString(2);
            plugin.configActivity = c.getString(3);
            plugin.mainActivity = c.getString(4);
            plugin.pluginClass = c.getString(5);
        }
        c.close();
        return plugin;
    }

    public static void turnFeaturePlugin(String pluginCode, boolean isTurnOn) {
        //取配置
        SQLiteDatabase userDB = DBHelper.getInstance().getDB("portaluser");
        // Works as an upsert: this existence check picks between an update and an insert. true is
        // stored as 1 and false as 0.
        Cursor cursor = userDB.rawQuery("select 1 from function_plugin_status where plugin_code=?", new String[]{pluginCode});
        boolean exists = cursor.moveToNext();
        cursor.close();
        if (exists) {
            userDB.execSQL("update function_plugin_status set is_on=? where plugin_code=?", new Object[]{isTurnOn ? 1 : 0, pluginCode});
        } else {
            userDB.execSQL("insert into function_plugin_status(is_on,plugin_code) values(?,?)", new Object[]{isTurnOn ? 1 : 0, pluginCode});
        }
    }
}
