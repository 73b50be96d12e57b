/*
 * Stores three kinds of transfer task in the engine database, one table each: file tasks, app
 * package tasks and client package tasks, all keyed by task id. Every method fetches the database
 * through getDB, which creates the tables the first time in the process, and single-value reads go
 * through queryInt with a default for a missing row. Enum fields are stored as their ordinals and
 * read back with values()[n], so the order of the enum constants is part of the stored format.
 */
package com.lorretec.easymi.engine.modal.transfer;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.json.JSONParser;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.ClientPkgTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.PackageTaskInfo;

import java.util.ArrayList;
import java.util.List;

/** The transfer tasks in the engine database: file tasks, app package tasks and client package tasks. */
public class TransferDAO {

    private static TransferDAO instance = new TransferDAO();
    /**
     * Per-instance flag set after the create statements run; it is only read and written under the
     * instance lock in getDB.
     */
    private boolean tablesReady;

    public static TransferDAO getInstance() {
        return instance;
    }

    private synchronized SQLiteDatabase getDB() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("engine");
        if (!tablesReady) {
            // Create if not exists leaves an existing table as it is, so a column added to this
            // text reaches only databases that don't have the table yet.
            db.execSQL("create table if not exists transfer_file_task(task_id text primary key,app_id text,url text,cookie text,"
                    + "ua text,save_path text,resource_id text,size integer default 0,finish_part integer default 0,"
                    + "add_time integer,finish_time integer default 0,user_action integer default 0,task_type integer,"
                    + "execute_type integer default 1,start_net_state text,care_net_state integer default 0,"
                    + "server_endflag integer default 0,ctx text,task_result integer default 0)");
            db.execSQL("create table if not exists transfer_pkg_task(task_id text primary key,version text,task_type integer,"
                    + "net_type integer,size integer default 0,finish_part integer default 0,user_action integer default 0)");
            db.execSQL("create table if not exists transfer_client_pkg_task(task_id text primary key,version text,url text,"
                    + "size integer default 0,finish_part integer default 0,state integer default 1)");
            tablesReady = true;
        }
        return db;
    }

    private int queryInt(String sql, String taskId, int def) {
        Cursor c = getDB().rawQuery(sql, new String[]{taskId});
        try {
            // Returns the first column of the first row as an int, or def when no row matches; the
            // cursor is closed either way.
            return c.moveToFirst() ? c.getInt(0) : def;
        } finally {
            c.close();
        }
    }

    // file tasks

    public void insertFileTask(FileTaskInfo info) {
        // Insert or replace overwrites any row with the same task id, and it always stores user
        // action START and result UNSTART, whatever the info holds. finish_time and server_endflag
        // take their column defaults of 0. A null execute type is stored as STANDARD,
        // care_net_state as 1 or 0, and the context map as JSON text or null.
        getDB().execSQL("insert or replace into transfer_file_task(task_id,app_id,url,cookie,ua,save_path,resource_id,size,"
                        + "finish_part,add_time,user_action,task_type,execute_type,start_net_state,care_net_state,ctx,task_result)"
                        + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{info.getTaskId(), info.getAppId(), info.getUrl(), info.getCookie(), info.getUa(), info.getSave_path(),
                        info.getResourceId(), info.getSize(), info.getFinish_part(), info.getAdd_time(),
                        FileTaskInfo.TranferUserAction.START.ordinal(), info.getTaskType(),
                        (info.getFileTaskType() == null ? FileTaskInfo.ExecuteTaskType.STANDARD : info.getFileTaskType()).ordinal(),
                        info.getStartNetState(), info.isCareNetState() ? 1 : 0,
                        info.getContextMap() == null ? null : JSONParser.toJSONString(info.getContextMap()),
                        FileTaskInfo.TaskExecResult.UNSTART.ordinal()});
    }

    public FileTaskInfo getFileTask(String taskId) {
        List<FileTaskInfo> list = queryFileTasks("task_id=?", new String[]{taskId});
        // Returns null when no row has the id.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Tasks not finished, oldest first. */
    public List<FileTaskInfo> getUnfinishedFileTasks() {
        // Unfinished means any result other than FINISH, so tasks that have not started are
        // included.
        return queryFileTasks("task_result!=?", new String[]{String.valueOf(FileTaskInfo.TaskExecResult.FINISH.ordinal())});
    }

    private List<FileTaskInfo> queryFileTasks(String where, String[] args) {
        List<FileTaskInfo> result = new ArrayList<FileTaskInfo>();
        // The where text is joined into the SQL while its values are bound from args; rows come
        // back in add_time order.
        Cursor c = getDB().rawQuery("select task_id,app_id,url,cookie,ua,save_path,resource_id,size,finish_part,add_time,"
                + "finish_time,user_action,task_type,execute_type,start_net_state,care_net_state,server_endflag,ctx,task_result"
                + " from transfer_file_task where " + where + " order by add_time", args);
        while (c.moveToNext()) {
            // Columns are read by position, so these indexes must follow the select list; for
            // example, 12 is task_type and 11 is user_action.
            FileTaskInfo info = new FileTaskInfo(c.getString(0), c.getString(1), c.getString(2), c.getString(5), c.getInt(12),
                    c.getString(6), c.getLong(7), c.getLong(8), c.getLong(9), FileTaskInfo.TranferUserAction.values()[c.getInt(11)]);
            info.setCookie(c.getString(3));
            info.setUa(c.getString(4));
            info.setFinish_time(c.getLong(10));
            info.setFileTaskType(FileTaskInfo.ExecuteTaskType.values()[c.getInt(13)]);
            info.setStartNetState(c.getString(14));
            info.setCareNetState(c.getInt(15) == 1);
            info.setServer_endflag(c.getInt(16));
            // A null ctx column leaves the context map unset instead of parsing it.
            if (c.getString(17) != null) info.setContextMap(c.getString(17));
            info.setTaskResult(FileTaskInfo.TaskExecResult.values()[c.getInt(18)]);
            result.add(info);
        }
        c.close();
        return result;
    }

    public void deleteFileTask(String taskId) {
        getDB().execSQL("delete from transfer_file_task where task_id=?", new Object[]{taskId});
    }

    /** The user's last action on the task; STOP when there is no such task. */
    public FileTaskInfo.TranferUserAction getUserAction(String taskId) {
        int v = queryInt("select user_action from transfer_file_task where task_id=?", taskId, FileTaskInfo.TranferUserAction.STOP.ordinal());
        return FileTaskInfo.TranferUserAction.values()[v];
    }

    public void updateFileTaskUserAction(String taskId, FileTaskInfo.TranferUserAction action) {
        // The action is saved as its ordinal; the update changes nothing when no row has the id.
        getDB().execSQL("update transfer_file_task set user_action=? where task_id=?", new Object[]{action.ordinal(), taskId});
    }

    public void updateFileTaskFinishPart(String taskId, long finishPart) {
        getDB().execSQL("update transfer_file_task set finish_part=? where task_id=?", new Object[]{finishPart, taskId});
    }

    public void updateFileTaskSizeAndResourceId(String taskId, long size, String resourceId) {
        getDB().execSQL("update transfer_file_task set size=?,resource_id=? where task_id=?", new Object[]{size, resourceId, taskId});
    }

    public void updateTaskResult(String taskId, int result) {
        // finish_time becomes the current wall-clock millis only when result is FINISH's ordinal.
        // Any other result resets it to 0; for example, writing UNSTART's ordinal clears it.
        getDB().execSQL("update transfer_file_task set task_result=?,finish_time=? where task_id=?",
                new Object[]{result, result == FileTaskInfo.TaskExecResult.FINISH.ordinal() ? System.currentTimeMillis() : 0, taskId});
    }

    public int getFileTaskServerEndflag(String taskId) {
        // Returns 0 when the task has no row.
        return queryInt("select server_endflag from transfer_file_task where task_id=?", taskId, 0);
    }

    public void changeFileTaskServerEndFlag(String taskId, int flag) {
        getDB().execSQL("update transfer_file_task set server_endflag=? where task_id=?", new Object[]{flag, taskId});
    }

    // app package tasks

    public void insertPkgTask(PackageTaskInfo info) {
        // Replaces any row with the same id and resets the user action to START. The net type is
        // stored by calling ordinal() on it, so getNetType must return a value here.
        getDB().execSQL("insert or replace into transfer_pkg_task(task_id,version,task_type,net_type,size,finish_part,user_action)"
                        + " values(?,?,?,?,?,?,?)",
                new Object[]{info.getTaskId(), info.getVersion(), info.getTaskType(), info.getNetType().ordinal(),
                        info.getSize(), info.getFinish_part(), FileTaskInfo.TranferUserAction.START.ordinal()});
    }

    public FileTaskInfo.TranferUserAction getPkgUserAction(String taskId) {
        // As with getUserAction, a missing package task reads as STOP.
        int v = queryInt("select user_action from transfer_pkg_task where task_id=?", taskId, FileTaskInfo.TranferUserAction.STOP.ordinal());
        return FileTaskInfo.TranferUserAction.values()[v];
    }

    public void updatePkgUserAction(String taskId, FileTaskInfo.TranferUserAction action) {
        getDB().execSQL("update transfer_pkg_task set user_action=? where task_id=?", new Object[]{action.ordinal(), taskId});
    }

    public void updatePkgTaskSize(String taskId, long size) {
        getDB().execSQL("update transfer_pkg_task set size=? where task_id=?", new Object[]{size, taskId});
    }

    public void updatePkgTaskFinishPart(String taskId, long finishPart) {
        getDB().execSQL("update transfer_pkg_task set finish_part=? where task_id=?", new Object[]{finishPart, taskId});
    }

    public void deletePkgTask(String taskId) {
        getDB().execSQL("delete from transfer_pkg_task where task_id=?", new Object[]{taskId});
    }

    // client package tasks

    public void insertClientPkgTask(ClientPkgTaskInfo info) {
        // Insert or ignore keeps an existing row for the same id along with its size, progress and
        // state. A new row starts with size and finish_part 0 and state 1, meaning not yet
        // downloaded.
        getDB().execSQL("insert or ignore into transfer_client_pkg_task(task_id,version,url) values(?,?,?)",
                new Object[]{info.getTaskId(), info.getVersion(), info.getUrl()});
    }

    public void updateClientPkgTask(String taskId, long size, long finishPart, int state) {
        // Overwrites size, progress and state together; it changes nothing when no row has the id.
        getDB().execSQL("update transfer_client_pkg_task set size=?,finish_part=?,state=? where task_id=?",
                new Object[]{size, finishPart, state, taskId});
    }

    /** 0: downloaded, 1: not yet, -1: no such task. */
    public int getTaskState(String taskId) {
        return queryInt("select state from transfer_client_pkg_task where task_id=?", taskId, -1);
    }

    /** Percent downloaded, 0 when unknown. */
    public int getClientPkgProgress(String taskId) {
        Cursor c = getDB().rawQuery("select size,finish_part from transfer_client_pkg_task where task_id=?", new String[]{taskId});
        try {
            // Size must be positive before dividing. For size 2000 and finish_part 500, 500 * 100
            // / 2000 gives 25, and integer division drops any remainder.
            return c.moveToFirst() && c.getLong(0) > 0 ? (int) (c.getLong(1) * 100 / c.getLong(0)) : 0;
        } finally {
            c.close();
        }
    }

    public String getClientPkgVersion(String taskId) {
        Cursor c = getDB().rawQuery("select version from transfer_client_pkg_task where task_id=?", new String[]{taskId});
        try {
            // Returns null when no task row has the id.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }

    public void deleteClientPkgTask(String taskId) {
        getDB().execSQL("delete from transfer_client_pkg_task where task_id=?", new Object[]{taskId});
    }
}
