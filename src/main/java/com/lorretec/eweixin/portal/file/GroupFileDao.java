/*
 * Stores and reads group-file rows in the "group_file" table of the "portaluser" database. Rows
 * are mapped to and from GroupFile by buildGroupFileCV and buildGroupFile, with enum fields stored
 * as their ordinals. Reordering the MIME_TYPE or ACTION_TYPE constants therefore changes how
 * existing rows are read. Queries filter by group and return newest first.
 */
package com.lorretec.eweixin.portal.file;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 群文件表 dao
 */
public class GroupFileDao {
    public static final String TB_NAME = "group_file";

    /**
     * Inserts only when no row has the same local id; an existing row is left as it is, not
     * updated.
     */
    public static void saveGroupFile(GroupFile groupFile){
        if(groupFile == null){
            return;
        }
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        if(!exist(groupFile.localId)){
            db.insert(TB_NAME, null, buildGroupFileCV(groupFile));
        }
    }

    /**
     * 是否已经存在
     * @param localId
     * @return
     */
    public static boolean exist(String localId){
        boolean result = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TB_NAME,null,"local_id=?",new String[]{localId},null,null,null);
        if(cursor.moveToNext()){
            result = true;
        }
        cursor.close();
        return result;
    }

    public static List<GroupFile> getGroupFilesByMimeType(int groupId,KKFile.MIME_TYPE[] types){
        List<GroupFile> result = new ArrayList<GroupFile>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        // Builds the filter by hand from enum ordinals. For example, ordinals 1 and 3 with group 7
        // give "where (mime_type=1 or mime_type=3) and group_id=7 order by create_time desc".
        String orderWhere = "where (";
        int i = 0;
        for(KKFile.MIME_TYPE type : types ){
            orderWhere += "mime_type="+type.ordinal();
            i++;
            if(i<types.length) {
                orderWhere += " or ";
            }
        }
        orderWhere += ") and group_id="+groupId+" order by create_time desc";
        Cursor cursor = db.rawQuery("select * from "+TB_NAME+" "+orderWhere,null);
        while (cursor.moveToNext()){
            GroupFile groupFile = buildGroupFile(cursor);
            result.add(groupFile);
        }
        cursor.close();
        return result;
    }

    /**
     * 获取所有群文件 按创建时间降序排列
     * @return
     */
    public static List<GroupFile> getAllGroupFiles(int groupId){
        List<GroupFile> result = new ArrayList<GroupFile>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TB_NAME,null,"group_id=?",new String[]{String.valueOf(groupId)},null,null,"create_time desc");
        while (cursor.moveToNext()){
            GroupFile groupFile = buildGroupFile(cursor);
            result.add(groupFile);
        }
        cursor.close();
        return result;
    }
    /**
     * 获取最后一个群文件
     * @param groupId
     * @return
     */
    public static GroupFile getLastGroupFile(int groupId){
        GroupFile result = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        // The limit "1" together with the descending create_time order returns only the newest
        // row, or null if the group has none.
        Cursor cursor = db.query(TB_NAME,null,"group_id=?",new String[]{String.valueOf(groupId)},null,null,"create_time desc","1");
        if(cursor.moveToNext()){
            result = buildGroupFile(cursor);
        }
        cursor.close();
        return result;
    }
    /**
     * 删除群文件
     * @param localId
     */
    public static void deleteGroupFile(String localId) {
        // Prints the local id and the number of rows deleted to standard output.
        System.out.println(localId);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int delete = db.delete(TB_NAME, "local_id=?", new String[]{localId});
        System.out.println(delete);
    }


    /**
     * Reads columns by position, so the table's column order must match the order written by
     * buildGroupFileCV, from local_id through sender_id.
     */
    public static GroupFile buildGroupFile(Cursor cursor){
        GroupFile groupFile = new GroupFile();
        groupFile.localId = cursor.getString(0);
        groupFile.path = cursor.getString(1);
        groupFile.name = cursor.getString(2);
        groupFile.url = cursor.getString(3);
        groupFile.mimeType = KKFile.MIME_TYPE.values()[cursor.getInt(4)];
        groupFile.createTime = cursor.getLong(5);
        groupFile.size = cursor.getLong(6);
        groupFile.actionType = KKFile.ACTION_TYPE.values()[cursor.getInt(7)];
        groupFile.groupId = cursor.getInt(8);
        groupFile.senderId = cursor.getInt(9);
        return groupFile;
    }

    public static ContentValues buildGroupFileCV(GroupFile groupFile){
        ContentValues cv = new ContentValues();
        cv.put("local_id",groupFile.localId);
        cv.put("path",groupFile.path);
        cv.put("name",groupFile.name);
        cv.put("url",groupFile.url);
        cv.put("mime_type",groupFile.mimeType.ordinal());
        cv.put("create_time",groupFile.createTime);
        cv.put("size",groupFile.size);
        cv.put("action_type",groupFile.actionType.ordinal());
        cv.put("group_id",groupFile.groupId);
        cv.put("sender_id",groupFile.senderId);
        return cv;
    }

}
