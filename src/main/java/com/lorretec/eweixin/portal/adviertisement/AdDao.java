/*
 * Stores and reads ad records in the workspace_ad_info table of the "portaluser" database, which
 * each method fetches from DBHelper on every call. One shared instance comes from getInstace.
 * Writes go through an SQL replace or update built from an AdInfo's getters. Reads map cursor rows
 * back into new AdInfo objects, and every cursor is closed before the method returns.
 */
package com.lorretec.eweixin.portal.adviertisement;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;

public class AdDao {
    private String TAG = "AdDao";
    private static AdDao instance;

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static AdDao getInstace(){
        if(instance== null){
            instance = new AdDao();
        }

        return instance;
    }

    //新增数据
    public void addAdInfo(final AdInfo adInfo) {
        SQLiteDatabase dbHelper = DBHelper.getInstance().getDB("portaluser");
        // SQLite's REPLACE first removes any row that clashes with the new one on a unique
        // constraint, then inserts the new row.
        dbHelper.execSQL("replace into workspace_ad_info(id,state,last,picurl,linkurl,pic_savepath,loadState) values(?,?,?,?,?,?,?)", new Object[]{adInfo.getId(), adInfo.getState(), adInfo.getLastUpdateTime(), adInfo.getPicUri(), adInfo.getLinkUrl(), adInfo.getPicSavePath(),adInfo.getLoadState()});
    }

    //更新数据
    public void updateAdInfo(final AdInfo adInfo) {
        SQLiteDatabase dbHelper = DBHelper.getInstance().getDB("portaluser");
        // The WHERE id and the SET id=? both come from the same object, so the row keeps the id it
        // was matched on.
        dbHelper.execSQL("update workspace_ad_info set id=?,state=?,last=?,picurl=?,linkurl=?,pic_savepath=?,loadState=? where id = " + adInfo
                .getId(), new Object[]{adInfo.getId(), adInfo.getState(), adInfo.getLastUpdateTime(), adInfo.getPicUri(), adInfo.getLinkUrl(), adInfo.getPicSavePath(),adInfo.getLoadState()});
    }

    //查询最大的时间戳
    public long selectMaxLast() {
        SQLiteDatabase dbHelper = DBHelper.getInstance().getDB("portaluser");
        Cursor c = dbHelper.rawQuery("select max(last) as maxLast from workspace_ad_info",null);
        long last = 0;
        // If the cursor has no row, last keeps its starting value of 0.
        if (c.moveToNext()) {
            last = c.getLong(c.getColumnIndex("maxLast"));
        }
        c.close();

        return last;
    }

    //更新广告数据的state
    public boolean updateAppNum(String id, int state) {
        SQLiteDatabase dbHelper = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("state", state);
        long reponse = dbHelper.update("workspace_ad_info", values, "id=?", new String[]{id});
        // Returns true unless the facade's update reports -1.
        return reponse != -1;
    }

    // 获取广告数据
    public ArrayList<AdInfo> getADinfoFromDb() {
        // Only rows whose state is 1 are read, newest "last" first. For example, stored last
        // values 5, 9 and 7 come back in the order 9, 7, 5.
        Cursor c = DBHelper.getInstance().getDB("portaluser").query(
                        "workspace_ad_info", null, "state = ?",
                        new String[]{String.valueOf(1)}, null, null, "last desc");

        ArrayList<AdInfo> adInfos = new ArrayList<>();
        // When no row matches, the list stays empty; the method returns an empty list, not null.
        while (c.moveToNext()){
            AdInfo adInfo = new AdInfo();
            adInfo.setId(c.getInt(c.getColumnIndex("id")));
            adInfo.setState(c.getInt(c.getColumnIndex("state")));
            adInfo.setLastUpdateTime(c.getLong(c.getColumnIndex("last")));
            adInfo.setPicUri(c.getString(c.getColumnIndex("picurl")));
            adInfo.setLinkUrl(c.getString(c.getColumnIndex("linkurl")));
            adInfo.setPicSavePath(c.getString(c.getColumnIndex("pic_savepath")));
            adInfo.setLoadState(c.getInt(c.getColumnIndex("loadState")));
            adInfos.add(adInfo);
        }

        c.close();

        return adInfos;
    }
}
