/*
 * Stores and reads kan records in the kan_info table and a single sync timestamp in kan_sync_time,
 * all through the "portaluser" database from DBHelper. Writes turn a KanInfo into ContentValues
 * with bulidKanCV, and reads rebuild it from a cursor row with buildKan, so the two must agree
 * with the table's column order. saveKan acts as an upsert: it checks isExist first, then either
 * inserts or updates by kan_id.
 */
package com.lorretec.eweixin.portal.kan.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.eweixin.portal.kan.vo.KanInfo;

import java.util.ArrayList;
import java.util.List;

public class KanDao {

    private static final String TAG = "KanDB";

    public static final String TB_NAME = "kan_info";
    public static final String TB_NAME_KAN_SYNC_TIME = "kan_sync_time";

    /**
     * Reads the first column of the first row of kan_sync_time; when the table has no row the
     * result is 0.
     */
    public static long getKanSyncTime(){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TB_NAME_KAN_SYNC_TIME, null, null, null, null, null, null);
        long time = 0;
        if (cursor.moveToNext()){
            time = cursor.getLong(0);
        }
        cursor.close();
        return time;
    }

    /**
     * Updates every row of kan_sync_time with no selection and never inserts, so the time is
     * stored only if a row already exists.
     */
    public static void updateKanSyncTime(long time){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_time",time);
        db.update(TB_NAME_KAN_SYNC_TIME,cv,null,null);
    }

    /**
     * Check-then-write upsert keyed on kan_id; kan_id is added to the values only on insert,
     * because the update path matches the row by kan_id rather than rewriting it.
     */
    public static void saveKan(KanInfo kanInfo){
        if(isExist(kanInfo.getKanId())){
            updateKan(kanInfo);
        }else{
            SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
            ContentValues cv = bulidKanCV(kanInfo);
            cv.put("kan_id",kanInfo.getKanId());
            db.insert(TB_NAME,null,cv);
        }
    }

    /**
     * Overwrites all columns built by bulidKanCV for the row whose kan_id matches; when no row
     * matches, the table is left unchanged.
     */
    public static void updateKan(KanInfo kanInfo){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.update(TB_NAME,bulidKanCV(kanInfo),"kan_id=?",new String[]{String.valueOf(kanInfo.getKanId())});
    }

    public static void updateKanContent(int kanId,String title,String attachment){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("title",title);
        cv.put("attachment",attachment);
        db.update(TB_NAME,cv,"kan_id=?",new String[]{String.valueOf(kanId)});
    }

    public static void updateKanState(int kanId,int state){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("state",state);
        db.update(TB_NAME,cv,"kan_id=?",new String[]{String.valueOf(kanId)});
    }

    /**
     * Stores the flag as 1 or 0, the same encoding buildKan reads back by comparing with 1.
     */
    public static void updateKanConfirmState(int kanId,boolean confirmed){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("confirm_state",confirmed?1:0);
        db.update(TB_NAME,cv,"kan_id=?",new String[]{String.valueOf(kanId)});
    }


    /**
     * Only needs to know whether the cursor has a row, so it selects just kan_id.
     */
    public static boolean isExist(int kanId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TB_NAME,new String[]{"kan_id"},"kan_id=?",new String[]{String.valueOf(kanId)},null,null,null);
        boolean isExist = false;
        if(cursor.moveToNext()){
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    public static List<KanInfo> getKanList(){
        List<KanInfo> kanInfos = new ArrayList<>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        // Only rows with state 1 are listed, newest create_time first.
        Cursor cursor = db.query(TB_NAME,null,"state=?",new String[]{"1"},null,null,"create_time desc");
        while (cursor.moveToNext()){
            KanInfo info = buildKan(cursor);
            kanInfos.add(info);
        }
        cursor.close();
        return kanInfos;
    }

    public static List<KanInfo> getMeRelativedKans(){
        return null;
    }

    public static List<KanInfo> getSelfCreateKans(){
        return null;
    }

    /**
     * Returns null when no row has this id; otherwise the built record also gets the list from
     * KanResDao.getKanResLast(kanId).
     */
    public static KanInfo getKan(int kanId){
        KanInfo info = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TB_NAME,null,"kan_id=?",new String[]{String.valueOf(kanId)},null,null,null);
        if(cursor.moveToNext()){
            info = buildKan(cursor);
            info.setResList(KanResDao.getKanResLast(kanId));
        }
        cursor.close();
        return info;
    }

    /**
     * Builds every column except kan_id; booleans become 1 or 0 so they can be stored as integers.
     */
    private static ContentValues bulidKanCV(KanInfo info){
        ContentValues cv = new ContentValues();
        cv.put("title",info.getTitle());
        cv.put("attachment",info.getAttachment());
        cv.put("creater",info.getCreater());
        cv.put("create_time",info.getCreateTime());
        cv.put("state",info.getState());
        cv.put("max_index",info.getMaxIndex());
        cv.put("available_comment_count",info.getAvailableCommentCount());
        cv.put("receiver_count",info.getReceiverCount());
        cv.put("receiver_summary",info.getReceiverSummary());
        cv.put("relative_message_session_id",info.getRelativeMessageSessionId());
        cv.put("relative_message_id",info.getRelativeMessageId());
        cv.put("confirm_state",info.isConfirmed()?1:0);
        cv.put("receiver_include_creater",info.isReceiverIncludeCreater()?1:0);
        return cv;
    }

    /**
     * Reads columns by position, so it depends on a full-column query (null projection) that
     * returns kan_id first and the rest in exactly this order. A table whose columns are in
     * another order would fill the wrong fields.
     */
    private static KanInfo buildKan(Cursor cursor){
        KanInfo info = new KanInfo();
        info.setKanId(cursor.getInt(0));
        info.setTitle(cursor.getString(1));
        info.setAttachment(cursor.getString(2));
        info.setCreater(cursor.getInt(3));
        info.setCreateTime(cursor.getLong(4));
        info.setState(cursor.getInt(5));
        info.setMaxIndex(cursor.getInt(6));
        info.setAvailableCommentCount(cursor.getInt(7));
        info.setReceiverCount(cursor.getInt(8));
        info.setReceiverSummary(cursor.getString(9));
        info.setRelativeMessageSessionId(cursor.getInt(10));
        info.setRelativeMessageId(cursor.getInt(11));
        info.setConfirmed(cursor.getInt(12)==1);
        info.setReceiverIncludeCreater(cursor.getInt(13)==1);
        return info;
    }

}
