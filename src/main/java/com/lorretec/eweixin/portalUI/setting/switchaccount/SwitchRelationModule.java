/*
 * Keeps links between switchable accounts as directed rows of a "relation" table in the
 * "portalcommon" database, so that an account can be tied to a small group of others. One shared
 * instance is reached through getInstance. initSwitchRelationModule must run first, because it
 * sets the database handle and current user that later calls use. appendRelation checks the size
 * limit with canAddRelation, inserts the link, and then has makePair fill in every pair in both
 * directions, so each account in a group lists all the others. The remove methods delete rows by
 * either column, and queryAll returns every linked account with the current user first.
 */
package com.lorretec.eweixin.portalUI.setting.switchaccount;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SwitchRelationModule {

    private SwitchRelationModule module;
    String TAG = "fucker";
    SQLiteDatabase db;
    String currUserID;

    /**
     * Limit on the combined count of existing links of the two accounts; with 2, groups stop
     * growing at three accounts.
     */
    int threshold = 2;


    private static class InstanceModule{
        private static final SwitchRelationModule instance = new SwitchRelationModule();
    }

    /**
     * The db field stays null until initSwitchRelationModule is called.
     */
    private SwitchRelationModule(){

    }

    public static SwitchRelationModule getInstance(){
        return InstanceModule.instance;
    }

    public  void initSwitchRelationModule(String userID){
        db = DBHelper.getInstance().getDB("portalcommon");
         currUserID = userID;
    }

    public void appendRelation(String userID, String relation){
        // If A already links to C and B has no links, 1 + 0 < 2 passes, and makePair then joins A,
        // B and C pairwise.
        if(!canAddRelation(userID,relation))return;
        addRelationInternal(userID,relation);
        makePair(userID);
        makePair(relation);
    }

    public void removeRelation(String userID,String relation){
        // The list is read before any delete, so links that are removed below are still visited.
        List<String> relationList = query(userID);
        relationList.add(userID);
        // Drops every row going out from the removed account.
        deleteRelationInternal(relation);
        for(String relationUserID : relationList){
             if(relationUserID.equals(relation))continue;
             // Drops each row pointing at the removed account from the caller and its linked
             // accounts.
             deleteRelationInternal(relationUserID, relation);
        }
    }

    public void removeRelation(String userID){
        deleteRelationInternal(userID);//删除所给userID相关记录，包含关联账号
        deleteRelationID(userID);//删除所给userID相关的关联账号列
    }

    public boolean canAddRelation(String userID,String relation){
       List<String> list1 = query(userID);
        List<String> list2 = query(relation);

        Log.e(TAG,"list1 账号 : " + list1.size() + " list2账号 :" + list2.size());

        // For example, if both accounts already have one link each, 1 + 1 reaches 2 and the link
        // is refused.
        if(list1.size() + list2.size() >= threshold) {
            Log.e(TAG,"操作账号" + userID + "跟以下账号有关 ");
            for(String id : list1) Log.e(TAG,"id : " + id);
            Log.e(TAG,"被关联的账号跟以下账号有关 ");
            for(String id : list2) Log.e(TAG,"id : " + id);
            return false;
        }
        return true;
    }

    private void makePair(String userID){
        List<String> relationList = query(userID);
        System.out.println(" relationList----- : " + relationList);
        // Adding the account itself lets the double loop link it with every member, while the
        // equals check skips self pairs.
        relationList.add(userID);//自身也添加进去 -- 自身也算成一对
        System.out.println(" relationList++++++ : " + relationList);
        for(String relationUserID : relationList){
            for(String relationUserID2 : relationList){
                if(relationUserID.equals(relationUserID2))continue;
                addRelationInternal(relationUserID,relationUserID2);
            }
        }
    }

    public void addRelationInternal(String userID,String relation){
        // Checks for the pair first so that repeated makePair runs never insert duplicate rows.
        Cursor cursor = db.query("relation", null, "user_id=? and relation_id=?", new String[]{userID,relation}, null, null, null);
        boolean exist = false;
        if(cursor.moveToNext()){
            exist = true;
        }
        cursor.close();

        if(!exist) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("user_id", userID);//操作账号
            contentValues.put("relation_id", relation);//被关联的调号
            db.insert("relation", null, contentValues);
        }
    }
    public void deleteRelationInternal(String userID){
        db.delete("relation", "user_id=?", new String[]{userID});
    }
    public void deleteRelationID(String relation){//删除关联的该关联账号
        db.delete("relation", "relation_id=?", new String[]{relation});
    }
    public void deleteRelationInternal(String userID,String relation){
        db.delete("relation", "user_id=? and relation_id=? ",new String[]{userID,relation});
    }

    public void clear(){
        // Empties the whole table, removing links of all accounts.
        db.delete("relation", null, null);
    }

     public List<String> query(String userID){
        List<String> list = new ArrayList<>();
        Cursor cursor = db.query("relation", null , "user_id=?", new String[]{userID}, null, null, null);
        while(cursor.moveToNext()){
            Relation relation = new Relation();
            relation.userId = cursor.getString(0);
            // Column index 1 is read as relation_id, which relies on the table's column order.
            relation.relationId = cursor.getString(1);
            list.add(relation.relationId);
        }
        cursor.close();

        for(String relationUserID : list){
            System.out.println(" relationUserId : " + relationUserID);
        }

        return  list;
    }

    //query all userID relation together without duplicate , and add the userID of cruuretnt user as the first one
    public List<String> queryAll(){
        List<String> list = new ArrayList<>();
        Cursor cursor = db.query("relation", null , null, null, null, null, null);
        while(cursor.moveToNext()){
            Relation relation = new Relation();
            relation.userId = cursor.getString(0);
            relation.relationId = cursor.getString(1);
            list.add(relation.relationId);
            list.add(relation.userId);
        }
        cursor.close();


        // The HashSet removes accounts seen in both columns or in several rows, but the resulting
        // order is not fixed.
        List<String> relationlist = new ArrayList<>(new HashSet<String>(list));

        for (int i=0;i<relationlist.size();i++){
            // Throws if currUserID is still null. An empty table yields an empty list, so the
            // current user is only moved to the front, never added.
            if (currUserID.equals(relationlist.get(i))){
                relationlist.remove(i);
                relationlist.add(0,currUserID);
            }
        }

        Log.e("ADC","switchList queryAll -----:" + list);

        return relationlist;
    }

     /**
      * Holds one row while it is read from the cursor.
      */
     public static class Relation{
        public String userId;
        public String relationId;
    }
}
