/*
 * Runs a one-time schema upgrade of the message tables in the "portaluser" database, on a
 * background thread, whenever the table version PortalInitor reports is newer than the one stored
 * in "portalcommon". doAddtionalProcess starts a thread running upgrade, which compares the two
 * versions and calls internalUpgrade only when needed. internalUpgrade broadcasts the PROCESSING
 * state and walks every table, adding report tables and columns to each chat_msg_ table. It then
 * records the new version and broadcasts FINISH. Each statement goes through exeSql, so one
 * failing statement does not stop the others.
 */
package com.lorretec.easymi;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.AddtionalDBProcessor;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.portal.PortalInitor;

public class DynamicTableUpgrader implements AddtionalDBProcessor {

    private static final String LOG_TAG="EntranceActivity";

    /**
     * Both state values are what getState returns and what is broadcast through BroadcastSender on
     * each change.
     */
    public static final int STATE_FINISH = 0;

    public static final int STATE_PROCESSING = 1;

    public static final String TAG = "DynamicTableUpgrader";

    /**
     * Written only by the worker thread inside internalUpgrade and read by other threads through
     * getState.
     */
    private int state = STATE_FINISH;

    public int getState(){
        return state;
    }

    /**
     * Set on the calling thread before the worker starts, so a second call made while the thread
     * is still running returns at once.
     */
    private volatile boolean processing = false;

    @Override
    public void doAddtionalProcess() {

        Log.info(LOG_TAG,"DynamicTableUpgrader.doAddtionalProcess");

        // processing is cleared only when internalUpgrade exits. After the no-update return it
        // stays true, so later calls in this process do nothing.
        if(processing){
            return;
        }
        processing = true;

        // Runs off the caller's thread because the upgrade queries and alters every table and may
        // sleep for five seconds.
        new Thread(){
            @Override
            public void run() {
                upgrade();
            }
        }.start();
    }

    /**
     * 升级动态表
     */
    void upgrade(){

        int codeVer = PortalInitor.getInstance().getDynamicTableVer();
        int dbVer = getDynamicTableVer();

        boolean update=false;
        // -1 means dynamic_table_ver has no row, so the first run always upgrades; otherwise the
        // code version must be strictly higher, e.g. db 2 / code 2 skips and db 2 / code 3
        // upgrades.
        if(dbVer==-1){
            update = true;
        }else{
            if(codeVer>dbVer){
                update = true;
            }
        }
        if(!update){
            Log.info(TAG,"并不需要更新动态表"+"  codeVer >> "+codeVer+" dbVer >> "+dbVer);
            return;
        }
        internalUpgrade(dbVer,codeVer);
    }

    /**
     * 执行升级
     */
    void internalUpgrade(int verFromDB,int verFromCode){

        state = STATE_PROCESSING;
        BroadcastSender.getInstance().sendDynamicTableUpdateStateChangeBC(state);

        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        // Without the database, FINISH is broadcast and the flag is cleared, but no version is
        // recorded, so a later call retries.
        if(null==db){
            state = STATE_FINISH;
            BroadcastSender.getInstance().sendDynamicTableUpdateStateChangeBC(state);
            processing = false;
            return;
        }
        // sqlite_master lists every table; column 0 of each row is the table name.
        Cursor cursor = db.rawQuery( "select name from sqlite_master where type='table'" ,null);
        long time = System.currentTimeMillis();

        while (cursor.moveToNext()){
            String tableName = cursor.getString(0);

            if(tableName.startsWith("chat_msg_")){
                // The report table reuses the message table's suffix, e.g. "chat_msg_42" gives
                // "msg_report_42", keyed by message and user together.
                String sql = "create table IF NOT EXISTS msg_report_"+tableName.substring("chat_msg_".length())+
                        "( server_msg_id integer not null ,user_id integer not null,user_name text default \'\',user_name_en text default \'\',user_name_tc text default \'\',dept_id integer default 0 ,mobile_report integer default 0 ,pc_report integer default 0 ,first_letter text default \'\' ," +
                        "constraint pk_report primary key (server_msg_id,user_id) );";
                exeSql(db,sql );



                // SQLite rejects adding a column that already exists; exeSql only logs that error,
                // so a rerun over tables that already have these columns goes on.
                sql="ALTER TABLE "+tableName+" ADD report_state integer default 0;";
                exeSql(db,sql);

                sql="ALTER TABLE "+tableName+" ADD report_version text default '';";
                exeSql(db,sql);

                sql="ALTER TABLE "+tableName+" ADD report_count integer default 0;";
                exeSql(db,sql);

                sql="ALTER TABLE "+tableName+" ADD data2 text default '';";
                exeSql(db,sql);

                sql="ALTER TABLE "+tableName+" ADD data3 text default '';";
                exeSql(db,sql);

                sql="ALTER TABLE "+tableName+" ADD data4 integer default 0;";
                exeSql(db,sql);

                sql="ALTER TABLE "+tableName+" ADD data5 integer default 0;";
                exeSql(db,sql);
            }


            // Only a move from stored version 1 to code version 2 or higher empties these tables;
            // a first run (-1) clears nothing.
            if(verFromDB==1&&verFromCode>=2){
                if(tableName.startsWith("chat_msg_3")){
                    exeSql(db,"delete from "+tableName);
                }
                if(tableName.startsWith("msg_res_3")){
                    exeSql(db,"delete from "+tableName);
                }
            }
        }
        cursor.close();

        // If recording fails, the stored version stays old and the next start upgrades again.
        try{
            insertOrUpdateDynamicTaberVer(verFromCode);
        }catch (Exception e){
            Log.error(TAG,"",e);
        }

        time = System.currentTimeMillis()-time;

        // Keeps PROCESSING visible for at least five seconds: a 1200 ms upgrade sleeps a further
        // 5000 ms, about 6200 ms in total.
        if(time<5000){
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        state = STATE_FINISH;
        BroadcastSender.getInstance().sendDynamicTableUpdateStateChangeBC(state);
        processing = false;
    }

    /**
     * 获取数据库动态表版本
     */
    int getDynamicTableVer(){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.query("dynamic_table_ver"
                ,null
                ,null
                ,null
                ,null
                ,null
                ,null);
        // Only the first column of the first row is read; an empty table gives -1.
        int ver = -1;
        if(cursor.moveToNext()){
            ver =  cursor.getInt(0);
        }
        cursor.close();
        return ver;
    }

    /**
     * 插入或更新动态表版本
     */
    void insertOrUpdateDynamicTaberVer(int version){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = new ContentValues();
        cv.put("version",version);

        // A null where clause makes the update rewrite every row of the table.
        if(getDynamicTableVer()==-1){
            db.insert("dynamic_table_ver",null,cv);
        }else{
            db.update("dynamic_table_ver",cv,null,null);
        }
    }

    void exeSql(SQLiteDatabase database,String sql){
        // Each statement is logged before it runs, and any exception it throws is caught and
        // logged rather than passed on.
        Log.error("DynamicTableUpgrader","exeSql >> "+sql);
        try{
            database.execSQL(sql);
        }catch (Exception e){
            Log.error("DynamicTableUpgrader","升级动态表失败  ",e);
        }
    }

}
