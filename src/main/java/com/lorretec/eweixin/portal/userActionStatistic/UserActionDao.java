/*
 * Static SQLite access for the user_action table in the "portaluser" database, used by
 * UserActionCollectingModule. It inserts events, reads every row older than a time bound, oldest
 * first, and deletes that same range after an upload. Writing and reading are not symmetric:
 * eventDesc is stored as JSON text and read back only as the raw string rawEventDescJson.
 */
package com.lorretec.eweixin.portal.userActionStatistic;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;

import java.util.ArrayList;
import java.util.List;

public class UserActionDao {
    private static String TAG="UserAction";

    /**
     * Returns rows with time_stamp strictly below the bound, sorted ascending. The list is empty,
     * never null, when nothing matches.
     */
    public static List<UserAction> getUserActionList(long recordTimeBound){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<UserAction> retList = new ArrayList();

        Cursor cursor = db.query(
                "user_action",   // The table to query
                null,             // The array of columns to return (pass null to get all)
                "time_stamp < ?",              // The columns for the WHERE clause
                new String[]{String.valueOf(recordTimeBound)},          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                "time_stamp"               // The sort order
        );
        while(cursor.moveToNext()){
            UserAction action = buildVO(cursor);
            retList.add(action);
        }
        cursor.close();
        return retList;
    }


    /**
     * Uses the same strict "time_stamp < bound" condition as getUserActionList, so it removes
     * exactly the rows that were selected with that bound.
     */
    public static void  deleteUserActionDataSinceCurrent(long currentTimeStamp){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete("user_action",  "time_stamp < ?", new String[]{String.valueOf(currentTimeStamp)});
    }


    public static void addUserAction(UserAction userActionVO){
        Log.info(TAG,"addUserAction");
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        // Every value is bound as a string. eventDesc is serialized to JSON, and that is the text
        // buildVO later returns as rawEventDescJson.
        db.execSQL("insert into user_action (event_id,event_desc,time_stamp) values(?,?,?)",new String[]{
                String.valueOf(userActionVO.eventId),
                JSONParser.toJSONString(userActionVO.eventDesc),
                String.valueOf(userActionVO.timeStamp)
        });
    }

    /**
     * Reads columns by position 0, 1, 2, so it relies on the table's first three columns being
     * event_id, event_desc and time_stamp.
     */
    private static UserAction buildVO(Cursor cursor){
        UserAction action = new UserAction();
        action.eventId = cursor.getInt(0);
        action.rawEventDescJson = cursor.getString(1);
        action.timeStamp = cursor.getLong(2);
       return action;
    }
}
