/*
 * Reads and writes rows about public services in the portaluser database: the services, their
 * menus and two queues of pending work. Every statement gets the database again through db(), and
 * nothing is cached in this class. savePublicSrv does an upsert keyed on sid. query turns
 * public_srv rows into PublicSrv objects sorted by name, and it backs every single and list lookup
 * on that table. Both task tables work as stacks. The add methods use SQLite REPLACE, the getLast
 * methods read the highest rowid without removing it, and the delete methods remove by sid once
 * the caller has handled the task.
 */
package com.lorretec.eweixin.portal.publicservice;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Public services (public_srv, is_my for followed ones, is_new for unseen ones), their menus
 * (public_srv_menu) and the pending detail/icon tasks, in the "portaluser" database.
 */
public class PublicServiceDAO {
    public static final String TB_SRV = "public_srv";
    public static final String TB_MENU = "public_srv_menu";
    /**
     * Rows in these two tables are read newest first, by rowid.
     */
    public static final String TB_NEED_SRV = "need_public_srv";
    public static final String TB_NEED_ICON = "need_download_public_srv_icon";

    private static SQLiteDatabase db() {
        return DBHelper.getInstance().getDB("portaluser");
    }

    /**
     * Upsert keyed on sid. The update rewrites name, descs, app_id, is_force and is_my. Only when
     * it changes zero rows is is_new added and a new row inserted, so is_new is written once, when
     * the service is first saved, and later saves keep the stored value.
     */
    public static void savePublicSrv(PublicSrv srv, boolean isMy, boolean isNew) {
        ContentValues cv = new ContentValues();
        cv.put("sid", srv.sid);
        cv.put("name", srv.name);
        cv.put("descs", srv.descs);
        cv.put("app_id", srv.appId);
        cv.put("is_force", srv.isForce ? 1 : 0);
        cv.put("is_my", isMy ? 1 : 0);
        if (db().update(TB_SRV, cv, "sid=?", new String[]{String.valueOf(srv.sid)}) == 0) {
            cv.put("is_new", isNew ? 1 : 0);
            db().insert(TB_SRV, null, cv);
        }
    }

    /**
     * Changes only is_my. If no row has this sid, the update affects nothing, so the service row
     * must already exist.
     */
    public static void setMyPublicSrv(int sid, boolean isMy) {
        ContentValues cv = new ContentValues();
        cv.put("is_my", isMy ? 1 : 0);
        db().update(TB_SRV, cv, "sid=?", new String[]{String.valueOf(sid)});
    }

    /**
     * Shared reader behind all the PublicSrv lookups. where and args filter public_srv, rows come
     * back ordered by name, and limit caps the count (null means no cap). The column order here
     * must match the cursor indexes 0 to 4 below. The result is never null: it is empty when
     * nothing matches.
     */
    private static List<PublicSrv> query(String where, String[] args, String limit) {
        List<PublicSrv> list = new ArrayList<PublicSrv>();
        Cursor c = db().query(TB_SRV, new String[]{"sid", "name", "descs", "app_id", "is_force"}, where, args, null, null, "name", limit);
        while (c.moveToNext()) {
            PublicSrv srv = new PublicSrv();
            srv.sid = c.getInt(0);
            srv.name = c.getString(1);
            srv.descs = c.getString(2);
            srv.appId = c.getString(3);
            srv.isForce = c.getInt(4) == 1;
            list.add(srv);
        }
        c.close();
        return list;
    }

    public static PublicSrv getPublicSrv(int sid) {
        // Returns the first match, or null when the sid is unknown.
        List<PublicSrv> l = query("sid=?", new String[]{String.valueOf(sid)}, null);
        return l.isEmpty() ? null : l.get(0);
    }

    public static PublicSrv getPublicSrvByName(String name) {
        // Exact, case-sensitive match under SQLite's default comparison; returns null when no row
        // has this name.
        List<PublicSrv> l = query("name=?", new String[]{name}, null);
        return l.isEmpty() ? null : l.get(0);
    }

    public static List<PublicSrv> getAllMyPublicSrvs() {
        return query("is_my=1", null, null);
    }

    /**
     * Services not followed (is_my=0).
     */
    public static List<PublicSrv> getAllCanPublicSrvs() {
        return query("is_my=0", null, null);
    }

    public static List<PublicSrv> searchMyPublicSrv(String key, int limit) {
        // Followed services whose name contains key anywhere. The key goes through
        // DBHelper.dealLikeStatementSpecialArgs, paired with the escape '\' clause, and is then
        // wrapped in % on both sides. At most limit rows come back, in name order.
        return query("is_my=1 and name like ? escape '\\'", new String[]{"%" + DBHelper.dealLikeStatementSpecialArgs(key) + "%"}, String.valueOf(limit));
    }

    public static boolean isMyPublicSrvExist(int sid) {
        // True only when the row exists and is followed.
        return !query("sid=? and is_my=1", new String[]{String.valueOf(sid)}, null).isEmpty();
    }

    public static int getCanPublicSrvNewCount() {
        // count(*) always yields one row; the moveToNext guard still falls back to 0.
        Cursor c = db().rawQuery("select count(*) from " + TB_SRV + " where is_my=0 and is_new=1", null);
        int n = c.moveToNext() ? c.getInt(0) : 0;
        c.close();
        return n;
    }

    /**
     * Clears is_new on every row, followed or not, so getCanPublicSrvNewCount returns 0 until a
     * new service is inserted.
     */
    public static void clearCanPublicNewIcon() {
        ContentValues cv = new ContentValues();
        cv.put("is_new", 0);
        db().update(TB_SRV, cv, null, null);
    }

    public static void savePublicSrvMenus(int sid, List<PublicSrvMenu> menus) {
        // Replaces the whole menu. Old rows for sid go first, so an empty list leaves the service
        // with no menu. The list order is not stored; reads sort by level.
        db().delete(TB_MENU, "sid=?", new String[]{String.valueOf(sid)});
        for (PublicSrvMenu m : menus) {
            ContentValues cv = new ContentValues();
            cv.put("sid", sid);
            cv.put("level", m.level);
            cv.put("show_text", m.showText);
            cv.put("type", m.type);
            cv.put("value", m.value);
            db().insert(TB_MENU, null, cv);
        }
    }

    public static List<PublicSrvMenu> getPublicSrvMenus(int sid) {
        List<PublicSrvMenu> list = new ArrayList<PublicSrvMenu>();
        // Menus are sorted by level only; entries with the same level have no guaranteed order.
        Cursor c = db().query(TB_MENU, new String[]{"level", "show_text", "type", "value"}, "sid=?", new String[]{String.valueOf(sid)}, null, null, "level");
        while (c.moveToNext()) {
            PublicSrvMenu m = new PublicSrvMenu();
            m.level = c.getInt(0);
            m.showText = c.getString(1);
            m.type = c.getInt(2);
            m.value = c.getString(3);
            list.add(m);
        }
        c.close();
        return list;
    }

    public static void addNeedPublicSrv(NeedPublicSrv task) {
        ContentValues cv = new ContentValues();
        cv.put("sid", task.sid);
        cv.put("update_time", task.update_time);
        // With REPLACE, a row that conflicts on a unique constraint is deleted and inserted again
        // with a new rowid, which puts it first for getLastNeedPublicSrv.
        db().replace(TB_NEED_SRV, null, cv);
    }

    public static NeedPublicSrv getLastNeedPublicSrv() {
        // Newest task by rowid, or null when the queue is empty. The row stays until
        // deleteNeedPublicSrv runs.
        Cursor c = db().query(TB_NEED_SRV, new String[]{"sid", "update_time"}, null, null, null, null, "rowid desc", "1");
        NeedPublicSrv task = null;
        if (c.moveToNext()) {
            task = new NeedPublicSrv();
            task.sid = c.getInt(0);
            task.update_time = c.getInt(1);
        }
        c.close();
        return task;
    }

    public static void deleteNeedPublicSrv(int sid) {
        // Removes every queued row for this sid.
        db().delete(TB_NEED_SRV, "sid=?", new String[]{String.valueOf(sid)});
    }

    public static void addNeedDownloadPublicSrvIcon(NeedDownloadPublicSrvIcon task) {
        ContentValues cv = new ContentValues();
        cv.put("sid", task.sid);
        cv.put("download_url", task.download_url);
        cv.put("update_time", task.update_time);
        // Same REPLACE behaviour as addNeedPublicSrv.
        db().replace(TB_NEED_ICON, null, cv);
    }

    public static NeedDownloadPublicSrvIcon getLastNeedDownloadPublicSrvIcon() {
        // Newest pending icon download, or null when there is none; nothing is removed here.
        Cursor c = db().query(TB_NEED_ICON, new String[]{"sid", "download_url", "update_time"}, null, null, null, null, "rowid desc", "1");
        NeedDownloadPublicSrvIcon task = null;
        if (c.moveToNext()) {
            task = new NeedDownloadPublicSrvIcon();
            task.sid = c.getInt(0);
            task.download_url = c.getString(1);
            task.update_time = c.getInt(2);
        }
        c.close();
        return task;
    }

    public static void deleteNeedDownloadPublicSrvIcon(int sid) {
        db().delete(TB_NEED_ICON, "sid=?", new String[]{String.valueOf(sid)});
    }
}
