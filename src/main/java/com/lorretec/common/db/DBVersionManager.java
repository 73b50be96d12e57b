package com.lorretec.common.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * <pre>
 *    desc   : 数据库版本管理工具
                实现该接口,并在这些方法中创建和升级数据库即可
 * </pre>
 */
public interface DBVersionManager {
    //创建数据库
    public void onCreate(SQLiteDatabase db, String databaseName , int version);

    //升级数据库
    public void onUpgrade(SQLiteDatabase db, String databaseName ,int oldVersion,int newVersion);

    //创建加密数据库
    public void onCreate2(net.sqlcipher.database.SQLiteDatabase db, String databaseName , int version);

    //升级加密数据库
    public void onUpgrade2(net.sqlcipher.database.SQLiteDatabase db, String databaseName ,int oldVersion,int newVersion);
}
