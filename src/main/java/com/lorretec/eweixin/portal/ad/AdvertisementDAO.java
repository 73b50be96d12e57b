package com.lorretec.eweixin.portal.ad;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Start-up advertisements (advertisement) in the "portalcommon" database, open before the first
 * login and after a log-out, when the login screen shows them. shown is 1 once an ad was shown in
 * the current random round.
 */
public class AdvertisementDAO {
    public static final String TBNAME = "advertisement";

    private static SQLiteDatabase db() {
        return DBHelper.getInstance().getDB("portalcommon");
    }

    public static void saveAdvertisement(Advertisement ad) {
        ContentValues cv = new ContentValues();
        cv.put("id", ad.id);
        cv.put("local_path", ad.local_path);
        cv.put("interval", ad.interval);
        cv.put("page_url", ad.page_url);
        if (db().update(TBNAME, cv, "id=?", new String[]{String.valueOf(ad.id)}) == 0) {
            db().insert(TBNAME, null, cv);
        }
    }

    public static void deleteAll() {
        db().delete(TBNAME, null, null);
    }

    private static List<Advertisement> query(String where, String[] args, String limit) {
        List<Advertisement> list = new ArrayList<Advertisement>();
        Cursor c = db().query(TBNAME, new String[]{"id", "local_path", "interval", "page_url"}, where, args, null, null, "id desc", limit);
        while (c.moveToNext()) {
            Advertisement ad = new Advertisement();
            ad.id = c.getInt(0);
            ad.local_path = c.getString(1);
            ad.interval = c.getInt(2);
            ad.page_url = c.getString(3);
            list.add(ad);
        }
        c.close();
        return list;
    }

    /** The newest advertisement, or null. */
    public static Advertisement queryAdInformation() {
        List<Advertisement> l = query(null, null, "1");
        return l.isEmpty() ? null : l.get(0);
    }

    /** Advertisements not yet shown in this round. */
    public static List<Advertisement> queryAdStateList() {
        return query("shown=0", null, null);
    }

    /** Starts a new round. */
    public static void updateAdStateAll() {
        ContentValues cv = new ContentValues();
        cv.put("shown", 0);
        db().update(TBNAME, cv, null, null);
    }

    /** Marks the first advertisement of the list as shown. */
    public static void updateAdState(List<Advertisement> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("shown", 1);
        db().update(TBNAME, cv, "id=?", new String[]{String.valueOf(ads.get(0).id)});
    }
}
