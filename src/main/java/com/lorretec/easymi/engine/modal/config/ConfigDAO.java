/*
 * Stores URLs in the reliable_https_url table of the database that DBHelper returns for
 * "portaluser" and checks whether a given URL is there. One static method inserts a row and the
 * other looks for an exact match on the url column.
 */
package com.lorretec.easymi.engine.modal.config;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

public class ConfigDAO {
    public static final String TB_NAME_RELIABLE_HTTPS_URL = "reliable_https_url" ;
    public static void addReliableHttpsUrl(String url){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues contentValues = new ContentValues() ;
        contentValues.put("url",url) ;
        db.insert(TB_NAME_RELIABLE_HTTPS_URL,null,contentValues) ;
    }

    public static boolean isUrlReliable(String url){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TB_NAME_RELIABLE_HTTPS_URL,null,"url=?",new String[]{url},null,null,null) ;
        // moveToNext on a fresh cursor is true only when the query matched at least one row, so a
        // URL added twice still gives true.
        boolean exist = cursor.moveToNext() ;
        cursor.close();
        return exist ;
    }
}
