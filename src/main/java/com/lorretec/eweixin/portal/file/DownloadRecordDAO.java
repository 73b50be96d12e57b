/*
 * Keeps download records in the download_record table of the portaluser database, with at most one
 * row per rid when rows are added through saveDownloadRecord, and stores every enum as its
 * ordinal. Writes go through buildRecordCV and reads go through buildRecordVO, which maps columns
 * by position, so both sides depend on the table's column order and on the enum declaration order
 * staying fixed. Each method fetches the database from DBHelper itself and shares no state beyond
 * that table. Lists are split by task_state: SUCCESS rows count as finished and all others as
 * still executing.
 */
package com.lorretec.eweixin.portal.file;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadRecordDAO {
    public static final String TBNAME = "download_record";
    public static final String TAG = "DownloadRecordDAO";

    /**
     * Inserts the record only when no row with its rid exists; an existing row is left as it was,
     * so changes to it must go through the update methods below.
     */
    public static void saveDownloadRecord(DownloadRecord record){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME,
                null, "rid=?",
                new String[]{record.rid},
                null, null, null);

        boolean exists = cursor.moveToNext();
        cursor.close();
        if(!exists){
            db.insert(TBNAME,null,buildRecordCV(record));
        }
    }

    /**
     * Returns the first row matching rid, or null when there is none.
     */
    public static DownloadRecord getDownloadRecord(String rid){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME,
                null, "rid=?",
                new String[]{rid},
                null, null, null);

        DownloadRecord record = null;
        if(cursor.moveToNext()){
            record = buildRecordVO(cursor);
        }

        cursor.close();

        return record;
    }

    /**
     * Same lookup keyed by file id, which is passed as text; returns only the first match, or
     * null.
     */
    public static DownloadRecord getDownloadRecordFileId(int file_id){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME,
                null, "file_id=?",
                new String[]{file_id + ""},
                null, null, null);
        DownloadRecord record = null;
        if(cursor.moveToNext()){
            record = buildRecordVO(cursor);
        }

        cursor.close();

        return record;
    }

    /**
     * Reads just the finish_part column; a missing rid yields 0, the same as a record with nothing
     * downloaded.
     */
    public static long getDownloadRecordFinishPart(String rid){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME,
                new String[]{"finish_part"},
                "rid=?",
                new String[]{rid},
                null, null, null);
        long result = 0;
        if(cursor.moveToNext()){
            result = cursor.getLong(0);
        }

        cursor.close();
        return result;
    }

    public static void updateRecordState(String rid, DownloadRecord.DOWNLOAD_RECORD_STATE state){
        Log.info(TAG,"updateRecordState rid >> " + rid + " state >> " + state.toString());
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        // Stores the ordinal, so DOWNLOADING is written as 4 and the enum order must match what
        // existing rows hold. Every row with this rid is changed, and an unknown rid changes
        // nothing.
        cv.put("task_state", state.ordinal());
        db.update(TBNAME,cv,"rid=?",new String[]{rid});
    }

    public static void updateRecordSize(String rid, long size) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("size", size);

        db.update(TBNAME, cv, "rid=?", new String[]{rid});
    }

    public static void updateRecordFinishPart(String rid,long finishPart){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("finish_part",finishPart);

        db.update(TBNAME,cv,"rid=?",new String[]{rid});
    }

    public static void updateRecordCreateTime(String rid,long create_time){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("create_time",create_time);

        db.update(TBNAME,cv,"rid=?",new String[]{rid});
    }

    public static void updateRecordVersionID(String rid,int version_id){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("file_version_id",version_id);

        db.update(TBNAME,cv,"rid=?",new String[]{rid});
    }

    /**
     * Save path and name are written in a single update so that the two stay consistent.
     */
    public static void updateRecordSavePath(String rid,String savePath,String name){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("save_path",savePath);

        cv.put("name",name);

        db.update(TBNAME,cv,"rid=?",new String[]{rid});
    }

    public static void deleteRecord(String rid){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME,"rid=?",new String[]{rid});
    }

    /**
     * Removes every row carrying this file id, which may cover several rids.
     */
    public static void deleteRecordFileId(int file_id){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME,"file_id=?",new String[]{file_id + ""});
    }

    /**
     * Executing means any state but SUCCESS: NOT_START, FAILED, PAUSE and DOWNLOADING all qualify,
     * sorted by the requested order.
     */
    public static List<DownloadRecord> getExecutingDownloadRecords(KKFile.ORDER_TYPE orderType){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String orderString = getOrderString(orderType);

        List<DownloadRecord> result = new ArrayList<>();

        Cursor cursor = db.query(TBNAME,
                null, "task_state!=?",
                new String[]{(DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS.ordinal() + "")},
                null, null, orderString);

        while (cursor.moveToNext()){
            result.add(buildRecordVO(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * Only SUCCESS rows, compared against its ordinal 1 passed as text.
     */
    public static List<DownloadRecord> getFinishedDownloadRecords(KKFile.ORDER_TYPE orderType){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String orderString = getOrderString(orderType);
        List<DownloadRecord> result = new ArrayList<>();
        Cursor cursor = db.query(TBNAME,
                null, "task_state==?",
                new String[]{(DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS.ordinal() + "")},
                null, null, orderString);

        while(cursor.moveToNext()){
            result.add(buildRecordVO(cursor));
        }
        cursor.close();

        return result;
    }

    /**
     * Builds raw SQL because the number of mine types varies. With two types whose ordinals are 2
     * and 5 and order NAME, the text becomes select * from download_record where (mine_type=2 or
     * mine_type=5) and task_state=1 order by name.
     */
    public static List<DownloadRecord> getFinishedDownloadRecords(KKFile.ORDER_TYPE orderType, KKFile.MIME_TYPE[] mineTypes){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<DownloadRecord> result = new ArrayList<>();


        int iMatch = 0;
        String sql = "";

		/* 根据mineTypes拼接查询条件 */
        sql += "where (";
        for (KKFile.MIME_TYPE mineType : mineTypes) {
            sql += "mine_type=" + mineType.ordinal();
            // iMatch counts the terms appended so far, so " or " goes only between terms and never
            // after the last one.
            if (++iMatch < mineTypes.length)
                sql += " or ";
        }
        sql += ") ";

        sql += "and task_state=" + DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS.ordinal() + " ";

        String orderString = getOrderString(orderType);

        sql = "select * from " + TBNAME + " " + sql + "order by " + orderString;
        Log.info(TAG,sql);
        Cursor cursor;
        // Any exception from the query, such as the syntax error that an empty mineTypes array
        // produces with where (), returns the empty list instead of failing.
        try {
            cursor = db.rawQuery(sql,null);
        }catch (Exception e){
            return result;
        }

        while(cursor.moveToNext()){
            result.add(buildRecordVO(cursor));
        }
        cursor.close();

        return result;
    }

    /**
     * Only rows that are currently DOWNLOADING, in no particular order.
     */
    public static List<DownloadRecord> getDownloadingRecords(){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

        List<DownloadRecord> result = new ArrayList<>();

        Cursor cursor = db.query(TBNAME,
                null, "task_state==?",
                new String[]{(DownloadRecord.DOWNLOAD_RECORD_STATE.DOWNLOADING.ordinal() + "")},
                null, null, null);

        while (cursor.moveToNext()){
            result.add(buildRecordVO(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * Builds the column values for an insert; enums become ordinals, and the keys must be the
     * columns that buildRecordVO later reads back.
     */
    private static ContentValues buildRecordCV(DownloadRecord record){
        ContentValues cv = new ContentValues();

        cv.put("rid",record.rid);
        cv.put("task_type",record.recordType.ordinal());
        cv.put("save_path",record.savePath);

        cv.put("name",record.name);

        cv.put("create_time",record.createTime);
        cv.put("mine_type",record.mineType.ordinal());

        cv.put("task_state",record.state.ordinal());
        cv.put("size",record.size);
        cv.put("finish_part",record.finishPart);

        cv.put("finish_part",record.finishPart);
        cv.put("file_id",record.file_id);

        cv.put("file_version_id",record.fileVersionId);
        cv.put("session_id",record.sessionId);

        return cv;
    }

    /**
     * Reads columns by index rather than by name, relying on full-row queries returning them in
     * the order rid, task_type, save_path, name, create_time, mine_type, task_state, size,
     * finish_part, file_id, file_version_id, session_id.
     */
    private static DownloadRecord buildRecordVO(Cursor cursor){
        DownloadRecord record = new DownloadRecord();

        int i = 0;
        record.rid = cursor.getString(i++);
        // values()[ordinal] reverses the ordinal storage; a stored number beyond the enum's range
        // throws ArrayIndexOutOfBoundsException.
        record.recordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.values()[cursor.getInt(i++)];
        record.savePath = cursor.getString(i++);

        record.name = cursor.getString(i++);

        record.createTime = cursor.getLong(i++);

        record.mineType = KKFile.MIME_TYPE.values()[cursor.getInt(i++)];
        record.state = DownloadRecord.DOWNLOAD_RECORD_STATE.values()[cursor.getInt(i++)];
        record.size = cursor.getLong(i++);
        record.finishPart = cursor.getLong(i++);
        record.file_id = cursor.getInt(i++);

        record.fileVersionId = cursor.getInt(i++);
        record.sessionId = cursor.getString(i++);

        return record;
    }

    /**
     * Maps the sort choice to an ORDER BY clause on name or create_time, adding desc for the
     * descending variants; any other enum value returns an empty string.
     */
    public static String getOrderString(KKFile.ORDER_TYPE orderType){
        String orderString = "";
        switch (orderType) {
            case NAME:
                orderString = "name";
                break;
            case NAME_DESC:
                orderString = "name desc";
                break;
            case TIME:
                orderString = "create_time";
                break;
            case TIME_DESC:
                orderString = "create_time desc";
                break;
        }
        return orderString;
    }
}
