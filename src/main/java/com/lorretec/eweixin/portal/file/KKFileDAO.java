/*
 * Stores KKFile entries as rows of the kk_file table in the "portaluser" database and reads them
 * back. Each method fetches the database from DBHelper itself, so the class holds no state beyond
 * its constants. Writes go through buildKKFileCV and reads through buildKKFileFromCursor, which
 * store enums as ordinals and read columns by position. Lookups key on path, url, file id, version
 * id or origin, and most updates key on path. The two save methods insert only when no row with
 * the same path or url exists, so later changes must go through the update methods.
 */
package com.lorretec.eweixin.portal.file;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * kk文件
 *
 */

public class KKFileDAO {
    /**
     * Tag for logging the SQL built by getSortedKKFile.
     */
    private static final String TAG = "KKFileDAO";
    public static final String TBNAME = "kk_file";
    
    /**
     * Inserts only when no row has this path; an existing row is left as it is, not overwritten
     * with the new values.
     */
    public static void saveKKFile(KKFile file){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile exist = getKKFile(file.path);

        if(exist == null){
            db.insert(TBNAME, null, buildKKFileCV(file));
        }
    }

    /**
     * Same as saveKKFile but deduplicates on url, so two entries with different paths and the same
     * url keep only the first.
     */
    public static void saveUrlKKFile(KKFile file){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile exist = getUrlKKFile(file.url);

        if(exist == null){
            db.insert(TBNAME, null, buildKKFileCV(file));
        }
    }

    /**
     * Returns the first row with this path, or null when there is none.
     */
    public static KKFile getKKFile(String path){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile result = null;
        Cursor c = db.query(TBNAME,null,"path=?",new String[]{path},null,null,null);

        if(c.moveToNext()){
            result = buildKKFileFromCursor(c);
        }
        c.close();

        return result;
    }

    /**
     * 获得指定URI的KKFile
     * @param url
     * @return
     */
    public static KKFile getUrlKKFile(String url){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile result = null;
        Cursor c = db.query(TBNAME,null,"url=?",new String[]{url},null,null,null);

        if(c.moveToNext()){
            result = buildKKFileFromCursor(c);
        }
        c.close();

        return result;
    }

    /**
     * 获得指定FileID的KKFile
     * @param fileId
     * @return
     */
    public static List<KKFile> getKKFileId(int fileId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();

        Cursor c = db.query(TBNAME,null,"file_id=?",new String[]{String.valueOf(fileId)},null,null,null);

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);

            result.add(file);
        }
        c.close();

        return result;
    }

    /**
     * 获得KKFile指定URI的KKFile
     * @param uri
     * @return
     */
    public static List<KKFile> getAllKKFilesByURI(String uri){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();

        Cursor c = db.query(TBNAME,null,"url=?",new String[]{uri},null,null,null);

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);

            result.add(file);
        }
        c.close();

        return result;
    }

    /**
     * Only available rows whose path still exists on disk are returned. Rows whose file was
     * deleted outside the app are skipped, not removed, so the list can be shorter than the rows
     * matched.
     */
    public static List<KKFile> getKKFilesByFromTypeAndValue(KKFile.FROM_TYPE fromType,int fromValue){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();

        Cursor c = db.query(TBNAME,null,"from_type=? and from_value=? and available=?",new String[]{fromType.ordinal() + "",fromValue + "","1"},null,null,null);

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);

            if(FileUtil.exist(file.path)){
                result.add(file);
            }
        }
        c.close();

        return result;
    }

    public static List<KKFile> getKKFileByURIList(String uri){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();

        Cursor c = db.query(TBNAME,null,"url=?",new String[]{uri},null,null,null);

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);

            result.add(file);
        }
        c.close();

        return result;
    }

    /**
     * The loop keeps overwriting kkFile, so this returns the last matching row, unlike
     * getUrlKKFile, which returns the first.
     */
    public static KKFile getKKFileByURI(String uri){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile kkFile = null;

        Cursor c = db.query(TBNAME,null,"url=?",new String[]{uri},null,null,null);

        while(c.moveToNext()){
            kkFile = buildKKFileFromCursor(c);
        }
        c.close();

        return kkFile;
    }

    /**
     * Returns the last matching row if the pair occurs more than once, null if it never does.
     */
    public static KKFile getKKFileByFileIdAndVersionId(int fileId,int versionId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile kkFile = null;

        Cursor c = db.query(TBNAME,null,"file_id=? and file_version_id=?",new String[]{String.valueOf(fileId),String.valueOf(versionId)},null,null,null);

        while(c.moveToNext()){
            kkFile = buildKKFileFromCursor(c);
        }
        c.close();

        return kkFile;
    }

    public static List<KKFile> getKKFileByFileId(int fileId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> list = new ArrayList<>();

        Cursor c = db.query(TBNAME,null,"file_id=?",new String[]{String.valueOf(fileId)},null,null,null);

        while(c.moveToNext()){
            KKFile kkFile = buildKKFileFromCursor(c);
            list.add(kkFile);
        }
        c.close();

        return list;
    }

    public static List<KKFile> searchFileByName(String name){
        name = DBHelper.dealLikeStatementSpecialArgs(name);//转义特殊字符
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();

        // The escaped text is wrapped in % on both sides, so it matches anywhere in the name, and
        // ESCAPE '\' declares the escape character. Results come sorted by name, and within the
        // same name newest first.
        Cursor c = db.rawQuery("select * from "+TBNAME+" where name like ? escape '\\' order by name,create_time desc",new String[]{"%" + name + "%"});

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);
            result.add(file);
        }
        c.close();

        return result;
    }

    /**
     * Builds the SQL by string concatenation; enum values become ordinals, so nothing
     * user-supplied enters the statement. A failing query is logged and returns an empty list.
     */
    public static List<KKFile> getSortedKKFile(KKFile.ORDER_TYPE order,KKFile.MIME_TYPE[] mineTypes,boolean onlyAvailable,
                                               KKFile.FROM_TYPE filterFromType, int filterFromValue,boolean onlyActionReceiver) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();
        Cursor c;
        String orderStr = "";

        String where = "where (";
        int index = 0;
        // Joins the categories with OR inside parentheses, e.g. [WORD, PDF] gives "where
        // (mine_type=1 or mine_type=2)"; an empty array gives "where ()".
        for (KKFile.MIME_TYPE mimeType : mineTypes) {
            where += "mine_type=" + mimeType.ordinal();
            index++;
            if (index < mineTypes.length) {
                where += " or ";
            }
        }
        where += ")";

        // Fragments follow a ")" or a trailing space, so ")and available=1 " still parses when
        // this filter is off.
        if(onlyActionReceiver){
            where += " and action_type=0 ";
        }

        // The ternary always yields "1" here, so false means no availability filter at all, not
        // available=0.
        if(onlyAvailable){
            where += "and available="+(onlyAvailable?"1":"0")+" ";
        }

        // Only GROUP applies an origin filter; any other filterFromType, along with its
        // filterFromValue, is ignored.
        if(filterFromType == KKFile.FROM_TYPE.GROUP){
            where += "and from_type="+filterFromType.ordinal()+" and from_value="+filterFromValue+" ";
        }

        orderStr = "order by " + KKFile.getOrderString(order);

        String sql = "select * from "+TBNAME+" "+where+orderStr;
        Log.info(TAG,sql);
        try {
            c = db.rawQuery(sql, null);
        }catch (Exception e){
            android.util.Log.e(TAG,"",e);
            return result;
        }

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);

            result.add(file);
        }
        c.close();
        return result;
    }


    /**
     * 获得所有可用的接收文件
     * @return
     */
    public static List<KKFile> getAllKKFiles(KKFile.ORDER_TYPE order){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();
        String orderStr = KKFile.getOrderString(order);
        // The orderBy argument takes the bare fragment because query() adds "ORDER BY" itself;
        // only available, received rows match.
        Cursor c = db.query(TBNAME,null,"available=? and action_type=?",new String[]{"1",""+KKFile.ACTION_TYPE.RECEIVER.ordinal()},null,null,orderStr);

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);
            result.add(file);
        }
        c.close();

        return result;
    }

    /**
     * 获取有文件版本号的文件
     * @param order
     * @return
     */
    public static List<KKFile> getAllVersionIdKKFiles(KKFile.ORDER_TYPE order){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();
        String orderStr = KKFile.getOrderString(order);

        // file_version_id defaults to 0, so "!= 0" keeps only files that were given a version.
        Cursor c = db.query(TBNAME,null,"file_version_id !=? and available=? and action_type=?",new String[]{"0","1", "" + KKFile.ACTION_TYPE.RECEIVER.ordinal()},null,null,orderStr);

        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);
            result.add(file);
        }
        c.close();

        return result;
    }

    /**
     * Newest group file by create_time, limited to one row; it ignores availability and action
     * type.
     */
    public static KKFile getLastGroupKKFile(int groupId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        KKFile kkFile = null;

        Cursor c = db.query(TBNAME,null,"from_type=? and from_value=?",new String[]{KKFile.FROM_TYPE.GROUP.ordinal() + "",groupId + ""}
                ,null,null,"create_time desc","1");
        if(c.moveToNext()){
            kkFile = buildKKFileFromCursor(c);
        }

        c.close();

        return kkFile;
    }

    /**
     * All files from this group, newest first, including unavailable ones; discussion files have
     * another from_type and are not included.
     */
    public static List<KKFile> getGroupKKFiles(int groupId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<KKFile> result = new ArrayList<>();

        Cursor c = db.query(TBNAME,null,"from_type=? and from_value=?",new String[]{KKFile.FROM_TYPE.GROUP.ordinal() + "",groupId + ""}
                ,null,null,"create_time desc");
        while(c.moveToNext()){
            KKFile file = buildKKFileFromCursor(c);
            result.add(file);
        }

        c.close();

        return result;
    }

    /**
     * Removes only the database row; the file on disk is left alone.
     */
    public static void deleteKKFile(String path){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME,"path=?",new String[]{path});
    }

    public static void updateKKFileState(String path,boolean avaiable){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("available", avaiable?1:0);

        db.update(TBNAME,values,"path=?",new String[]{path});
    }

    public static void updateKKFileLastUpdate(String path,long lastUpdate){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("last_modify_time", lastUpdate);

        db.update(TBNAME,values,"path=?",new String[]{path});
    }

    /**
     * Applies to every row with this path.
     */
    public static void updateKKFileVersionId(String path, int versionId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("file_version_id", versionId);

        db.update(TBNAME,values,"path=?",new String[]{String.valueOf(path)});
    }

    /**
     * Keyed on version id rather than path: every row with versionId gets this path, so 0 would
     * rewrite all rows that never got a version.
     */
    public static void updateKKFilePath(String path, int versionId){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("path", path);

        db.update(TBNAME,values,"file_version_id=?",new String[]{String.valueOf(versionId)});
    }

    /**
     * Writes the given text into last_modify_time for every version stored under this file id.
     */
    public static void updateKKFileVersionTime(int fileId, String versionTime){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("last_modify_time", versionTime);

        db.update(TBNAME,values,"file_id=?",new String[]{String.valueOf(fileId)});
    }

    public static void updateKKFileURI(String path,String url){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("url", url);

        db.update(TBNAME,values,"path=?",new String[]{path});
    }

    public static void updateKKFileSize(String path,long size){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues values = new ContentValues();
        values.put("size", size);

        db.update(TBNAME,values,"path=?",new String[]{path});
    }

    /**
     * Saves only the fields read back by buildKKFileFromCursor; previewActionType, isSDCardFile,
     * fileType, waterMark, rawContent, rid, localSessionId and fileActionType do not survive a
     * round trip.
     */
    private static ContentValues buildKKFileCV(KKFile file){
        ContentValues values = new ContentValues();

        values.put("path",file.path);
        values.put("url",file.url);
        values.put("available",file.avaiable?1:0);
        values.put("mine_type", file.mineType.ordinal());
        values.put("create_time",file.createTime);
        values.put("size",file.size);
        values.put("from_type",file.formType.ordinal());
        values.put("from_value",file.fromValue);
        values.put("sub_from", file.subFromValue);
        values.put("name",file.name);
        values.put("last_modify_time", file.lastModifyTime);
        values.put("action_type", file.actionType.ordinal());
        values.put("file_id", file.file_id);
        values.put("file_version_id", file.fileVersionId);

        return values;
    }

    /**
     * Reads by column index, so queries must return the table's columns in the order path, url,
     * available, mine_type, create_time, size, from_type, from_value, sub_from, name,
     * last_modify_time, action_type, file_id, file_version_id. A stored ordinal beyond an enum's
     * constants throws ArrayIndexOutOfBoundsException.
     */
    private static KKFile buildKKFileFromCursor(Cursor c){
        KKFile file = new KKFile();

        file.path = c.getString(0);
        file.url = c.getString(1);
        file.avaiable = (c.getInt(2)==1);
        file.mineType = KKFile.MIME_TYPE.values()[c.getInt(3)];
        file.createTime = c.getLong(4);
        file.size = c.getLong(5);
        file.formType = KKFile.FROM_TYPE.values()[c.getInt(6)];
        file.fromValue = c.getInt(7);
        file.subFromValue = c.getInt(8);
        file.name = c.getString(9);
        file.lastModifyTime = c.getLong(10);
        file.actionType = KKFile.ACTION_TYPE.values()[c.getInt(11)];
        file.file_id = c.getInt(12);
        file.fileVersionId = c.getInt(13);

        return file;
    }
}
