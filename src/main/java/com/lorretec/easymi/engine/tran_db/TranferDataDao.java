/*
 * Stores per-day traffic records for WiFi and mobile networks in two tables of the "engine"
 * database. Each call fetches the database through DBHelper instead of holding a connection.
 * Insert methods add a row tagged with day_index. Update methods overwrite time and size on
 * whichever row has the highest _id, so callers insert the day's row before updating it. The query
 * methods sum size over all rows of one day.
 */
package com.lorretec.easymi.engine.tran_db;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

public class TranferDataDao {
	public static final String DB_NAME = "engine";
	public static final String TB_WIFI = "w_data";
	public static final String TB_MOBILE = "m_data";
	
	/**
	 * Created on the first getInstance call and then reused; the private constructor leaves
	 * getInstance as the only way to get an instance.
	 */
	private static TranferDataDao instance;
	private TranferDataDao(){
		
	}
	
	public static TranferDataDao getInstance(){
		if(instance==null){
			instance = new TranferDataDao();
		}
		return instance;
	}
	
	public void insertWiFiData(WifiData wiFiData){
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		ContentValues values = new  ContentValues();
		values.put("day_index", wiFiData.getDay_index());
		values.put("time",wiFiData.getTime());
		values.put("size",wiFiData.getSize());
		db.insert(TB_WIFI, null, values);
	}
	
	/**
	 * Only time and size are rewritten and day_index is left as stored, so the row changed is the
	 * newest WiFi row even if its day differs from the argument's.
	 */
	public void updataWiFiData(WifiData wiFiData){
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		ContentValues values = new  ContentValues();
		values.put("time",wiFiData.getTime());
		values.put("size",wiFiData.getSize());
		db.update(TB_WIFI, values, "_id=?", new String[]{getLastWiFiDataPK()+""});
	}
	
	/**
	 * Sorts by _id descending with limit "1" to read the newest row's key. On an empty table the
	 * cursor has no first row, -1 is returned, and the update that uses it matches no row.
	 */
	private int getLastWiFiDataPK(){
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		Cursor cursor = db.query(TB_WIFI, null, null, null, null, null, "_id desc", "1");
		
		int pk = -1;
		if(cursor.moveToFirst()){
			pk = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		return pk;
	
	}
	
	public void insertMobileData(MobileData mobileData){
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		ContentValues values = new  ContentValues();
		values.put("day_index", mobileData.getDay_index());
		values.put("time",mobileData.getTime());
		values.put("size",mobileData.getSize());
		db.insert(TB_MOBILE, null, values);
	}
	
	/**
	 * Mobile counterpart of updataWiFiData: targets the newest mobile row and keeps its day_index.
	 */
	public void updataMobileData(MobileData mobileData){
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		ContentValues values = new  ContentValues();
		values.put("time",mobileData.getTime());
		values.put("size",mobileData.getSize());
		db.update(TB_MOBILE, values, "_id=?", new String[]{getLastMobileDataPK()+""});
	}
	
    private int getLastMobileDataPK(){
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		Cursor cursor = db.query(TB_MOBILE, null, null, null, null, null, "_id desc", "1");
		
		int pk = -1;
		if(cursor.moveToFirst()){
			pk = cursor.getInt(cursor.getColumnIndex("_id"));
		}
		cursor.close();
		return pk;
	
	}
	/**
	 * Adds up size over every WiFi row whose day_index equals str. A string whose length is not 8
	 * returns 0 without a query, and a day with no rows also gives 0.
	 */
	public long getWifiDataByDataStr(String str){
		//参数的合法性检查
		int length =str .length();
		if(length!=8){
			return 0l;
		}
		
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		Cursor cursor = db.query(TB_WIFI, null, "day_index=?", new String[]{str}, null, null, null);
		long size = 0;
		while(cursor.moveToNext()){
			 
			size+=cursor.getLong(cursor.getColumnIndex("size"));
		}
		cursor.close();
		return size;
	}
	
	/**
	 * Same summing as the WiFi query, run on the mobile table.
	 */
	public long getMobileDataByDataStr(String str){
		//参数的合法性检查
		int length =str .length();
		if(length!=8){
			return 0l;
		}
		
		SQLiteDatabase db = DBHelper.getInstance().getDB(DB_NAME);
		Cursor cursor = db.query(TB_MOBILE, null, "day_index=?", new String[]{str}, null, null, null);
		long size = 0;
		while(cursor.moveToNext()){
			 
			size+=cursor.getLong(cursor.getColumnIndex("size"));
		}
		cursor.close();
		return size;
	}
}
