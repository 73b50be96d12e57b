/*
 * Stores and reads the local contact directory in two SQLite databases fetched by name from
 * DBHelper on every call. "portalcommon" holds the shared directory: people, departments,
 * department memberships, person icons and department categories. "portaluser" holds per-user
 * tables: favorites, visible departments, nicknames and hide rules. Both databases have a version
 * table whose rows, keyed by type, hold sync timestamps. Rows become DeptInfo, PersonInfo,
 * PersonIcon and DepartmentMember6 objects through builder methods, and dotted department paths
 * drive tree and visibility queries through prefix LIKE matches. Those queries are combined with
 * visibility lists held by ContactModule and global switches read from ConfigManager.
 */
package com.lorretec.eweixin.portal.contact;

import KK.DepartmentMember6;
import KK.EDeparmentMemberType;
import KK.EState;
import KK.EUserSex;
import KK.EVirtualFlag;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.ChineseUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portal.user.UserSettingModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only static helpers plus the table-name constants at the end, with no instance state; every
 * method fetches its database handle afresh, so calls can be made in any order without setup.
 */
public class ContactDAO {

    /**
     * Reads the contact data version, the type 9 row of the version table in portalcommon; returns
     * 0 when that row does not exist yet, which is also the value clearContactData writes back.
     */
    public static long getContactDataVersion() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        long timestamp = 0;
        Cursor cursor = db.query(TABLE_NAME_CONTACTS_DATA_VERSION, null, "type=9", null, null, null, null);
        if (cursor.moveToNext()) {
            timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        }
        cursor.close();
        return timestamp;
    }

    /**
     * Uses replace and writes the type column itself, so the first call creates the type 9 row;
     * the type 4 and type 3 writers below use update and change nothing when their row is absent.
     */
    public static void updateContactDataVersion(long timestamp) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = new ContentValues();
        cv.put("timestamp", timestamp);
        cv.put("type", 9);
        db.replace(TABLE_NAME_CONTACTS_DATA_VERSION, null, cv);
    }

    /**
     * Reads the type 4 row from the version table in portaluser, not portalcommon; gives 0 when
     * the row is missing.
     */
    public static int getUserDepartmentVersion() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int timestamp = 0;
        Cursor cursor = db.query(TABLE_NAME_CONTACTS_DATA_VERSION, null, "type=4", null, null, null, null);
        if (cursor.moveToNext()) {
            timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        }
        cursor.close();
        return timestamp;
    }

    /**
     * Plain update on the type 4 row: if that row was never created, the call affects no rows and
     * the version stays unrecorded.
     */
    public static void updateUserDepartmentVersion(long timestamp) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("timestamp", timestamp);
        db.update(TABLE_NAME_CONTACTS_DATA_VERSION, cv, "type=4", null);
    }

    /**
     * Same pattern as the department version but for the type 3 row in portaluser; 0 when absent.
     */
    public static int getFavoritePersonVersion() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int timestamp = 0;
        Cursor cursor = db.query(TABLE_NAME_CONTACTS_DATA_VERSION, null, "type=3", null, null, null, null);
        if (cursor.moveToNext()) {
            timestamp = cursor.getInt(cursor.getColumnIndex("timestamp"));
        }
        cursor.close();
        return timestamp;
    }

    /**
     * Updates only an existing type 3 row; a missing row is not created here.
     */
    public static void updateFavoritePersonVersion(long timestamp) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("timestamp", timestamp);
        db.update(TABLE_NAME_CONTACTS_DATA_VERSION, cv, "type=3", null);
    }

    /**
     * Caches a department's member last-update time; getDeptMLastUpdate calls this to store the
     * value it derives from member rows.
     */
    public static void updateDeptMLastUpdate(int departmrnID, long mLastUpdate) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = new ContentValues();
        cv.put("m_last_update", mLastUpdate);
        db.update(TABLE_NAME_DEPARTMENT, cv, "did=" + departmrnID, null);
    }

    /**
     * Falls back to the newest member last_time when the department has no m_last_update stored.
     */
    public static long getDeptMLastUpdate(int departmentID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "did=" + departmentID, null, null, null, null);
        long mLastUpdate = 0;
        if (cursor.moveToNext()) {
            mLastUpdate = cursor.getInt(cursor.getColumnIndex("m_last_update"));
        }
        cursor.close();
        // Zero means either no department row or no stored value; the newest last_time among the
        // department's member rows is then used instead. Example: members with last_time 100 and
        // 250 give 250, which is written back so the next call reads it directly. Only a positive
        // result is stored.
        if (mLastUpdate == 0) {
            cursor = db.rawQuery("select max(last_time) from " + TABLE_NAME_DEPARTMENT_MEMBER + " where did=" + departmentID, null);
            if (cursor.moveToNext()) {
                mLastUpdate = cursor.getInt(0);
            }
            cursor.close();
            if (mLastUpdate > 0) {
                updateDeptMLastUpdate(departmentID, mLastUpdate);
            }
        }
        return mLastUpdate;
    }

    /**
     * Returns the direct children of a department. The secondary sort column follows the current
     * UI language: en sorts by ename, zh_hk by name_zh_hk, and zh_cn or any other language by
     * name.
     */
    public static List<DeptInfo> getDeptInfoByParentId(int parentID) {
        List<DeptInfo> dptlist = new ArrayList<DeptInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        String sort = "name";
        LanguageManager.Language curLanguage = LanguageManager.getInstance().getCurrLanguage();
        if (curLanguage == LanguageManager.Language.en) {
            sort = "ename";
        } else if (curLanguage == LanguageManager.Language.zh_cn) {
            sort = "name";
        } else if (curLanguage == LanguageManager.Language.zh_hk) {
            sort = "name_zh_hk";
        }
        // Order is sort_id descending first, so a child with sort_id 9 precedes one with 3
        // regardless of name; names break ties only. Example for en: "sort_id desc, ename asc".
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "parent_id=" + parentID, null, null, null, "sort_id desc, " + sort + " asc");
        while (cursor.moveToNext()) {
            dptlist.add(bulidDeptInfoObjFromRS(cursor));
        }
        cursor.close();
        return dptlist;
    }

    /**
     * Returns null when no department row has this did; callers such as getPersonDeptInfos and
     * getDeptVisible rely on that null to skip ids.
     */
    public static DeptInfo getDeptInfoById(int departmentID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        DeptInfo dpinfo = null;
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "did=" + departmentID, null, null, null, null);
        if (cursor.moveToNext()) {
            dpinfo = bulidDeptInfoObjFromRS(cursor);
        }
        cursor.close();
        return dpinfo;
    }

    /**
     * is_default is stored as 1 for the default department and 2 otherwise, so ascending
     * is_default puts the default department first. Example: a member of 7 and of default
     * department 5 gets [5, 7].
     */
    public static List<Integer> getPersonDepts(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        List<Integer> depts = new ArrayList<Integer>();
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_MEMBER, null, "member_id=?", new String[]{userID + ""}, null, null, "is_default,sort_id desc");
        while (cursor.moveToNext()) {
            int did = cursor.getInt(cursor.getColumnIndex("did"));
            depts.add(did);
        }
        cursor.close();
        return depts;
    }

    /**
     * Same ordering as getPersonDepts, but each did is loaded with its own query; ids without a
     * department row, or not in ContactModule's visible set, are dropped from the list.
     */
    public static List<DeptInfo> getPersonDeptInfos(int userID) {
        List<DeptInfo> list = new ArrayList<>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_MEMBER, null, "member_id=?", new String[]{userID + ""}, null, null, "is_default,sort_id desc");
        while (cursor.moveToNext()) {
            int did = cursor.getInt(cursor.getColumnIndex("did"));
            DeptInfo deptInfo = getDeptInfoById(did);
            if (deptInfo == null) {
                continue;
            }
            if (ContactModule.getInstance().isDeptVisibleExist(deptInfo.departmentID)) {
                list.add(deptInfo);
            }
        }
        cursor.close();
        return list;
    }

    /**
     * Resolves a department to its real_id when that column is positive. A missing row leaves
     * realId at -1 and a zero real_id fails the same test; both cases return the input id.
     * Example: did 12 with real_id 4 gives 4, did 13 with real_id 0 gives 13.
     */
    public static int getDeptRealId(int deptId) {
        int realId = -1;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "did=" + deptId, null, null, null, null);
        if (cursor.moveToNext()) {
            realId = cursor.getInt(cursor.getColumnIndex("real_id"));
        }
        cursor.close();
        if (realId > 0) {
            return realId;
        }
        return deptId;
    }

    /**
     * The search text goes through DBHelper.dealLikeStatementSpecialArgs before being wrapped in %
     * wildcards, and the query declares backslash as the LIKE escape character for both the name
     * and ename conditions.
     */
    public static List<DeptInfo> getDeptListByName(String deptName) {
        deptName = DBHelper.dealLikeStatementSpecialArgs(deptName);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        List<DeptInfo> dptlist = new ArrayList<DeptInfo>();

        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "name like ? escape '\\' or ename like ? escape '\\' ", new String[]{"%" + deptName + "%", "%" + deptName + "%"}, null, null, null);
        while (cursor.moveToNext()) {
            dptlist.add(bulidDeptInfoObjFromRS(cursor));
        }
        cursor.close();
        return dptlist;
    }

    /**
     * Like getDeptListByName, but it also keeps only departments visible to the user and attaches
     * a readable path. When the global setting kk_config_org_visible_level is present and not "0",
     * only rows with detp_type 2 are searched.
     */
    public static List<DeptInfo> getDeptListByPathName(String deptName) {
        deptName = DBHelper.dealLikeStatementSpecialArgs(deptName);
        List<DeptInfo> dptlist = new ArrayList<DeptInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");

        String kkConfigOrgVisible = ConfigManager.getInstance().getGlobalConfig("kk_config_org_visible_level");
        String sql = "";
        if (kkConfigOrgVisible != null && !kkConfigOrgVisible.equals("0")) {
            sql = " and detp_type=2";
        }
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "(name like ? escape '\\' or ename like ? escape '\\') " + sql, new String[]{"%" + deptName + "%", "%" + deptName + "%"}, null, null, null);
        while (cursor.moveToNext()) {
            int did = cursor.getInt(cursor.getColumnIndex("did"));
            //need to check visble
            if (!ContactModule.getInstance().isDeptVisibleExist(did)) {
                continue;
            }

            DeptInfo deptInfo = bulidDeptInfoObjFromRS(cursor);
            // A department without a path is shown by its own name only and skips the per-ancestor
            // lookups below.
            if (deptInfo.deptPath == null) {
                deptInfo.deptSearchPathName = deptInfo.departmentName;
                dptlist.add(deptInfo);
                continue;
            }
            // Each id in the dotted path is resolved to its department name, and the names are
            // joined with "-". Example: path "1.5.9" with names Root, Sales and East gives
            // "Root-Sales-East". Ids with no department row are left out, and the last "-" is cut
            // off afterwards.
            String[] didsArray = deptInfo.deptPath.split("\\.");
            String name = "";
            for (String id : didsArray) {
                if (!TextUtils.isEmpty(id)) {
                    DeptInfo di = getDeptInfoById(Integer.valueOf(id));
                    if (di != null) {
                        name += di.departmentName + "-";
                    }
                }
            }
            deptInfo.deptSearchPathName = name.substring(0, name.length() - 1);
            dptlist.add(deptInfo);
        }
        cursor.close();
        // Deeper departments come first: more path segments sort earlier and equal depth sorts by
        // ascending departmentID. Example: "1.5.9" (3 segments) precedes "1.5" (2); a null path
        // counts as 0 segments and sorts last.
        Collections.sort(dptlist, new Comparator<DeptInfo>() {
            @Override
            public int compare(DeptInfo o1, DeptInfo o2) {
                String[] o1Array = o1.deptPath == null ? new String[0] : o1.deptPath.split("\\.");
                String[] o2Array = o2.deptPath == null ? new String[0] : o2.deptPath.split("\\.");
                int i = o2Array.length - o1Array.length;
                if (i > 0) {
                    return 1;
                }
                if (i < 0) {
                    return -1;
                }
                if (o2.departmentID > o1.departmentID)
                    return -1;
                return 1;
            }
        });
        return dptlist;
    }

    /**
     * Builds a DeptInfo from the cursor's current row without moving it. Every column read here
     * must be in the projection, which is why callers query with a null (all-columns) projection.
     */
    public static DeptInfo bulidDeptInfoObjFromRS(Cursor cursor) {
        DeptInfo dpinfo = new DeptInfo();

        dpinfo.departmentID = cursor.getInt(cursor.getColumnIndex("did"));
        String_i18n name = new String_i18n();
        name.setValue(LanguageManager.Language.en, cursor.getString(cursor.getColumnIndex("ename")));
        name.setValue(LanguageManager.Language.zh_cn, cursor.getString(cursor.getColumnIndex("name")));
        name.setValue(LanguageManager.Language.zh_hk, cursor.getString(cursor.getColumnIndex("name_zh_hk")));
        dpinfo.setDepartmentName_i18n(name);

        dpinfo.parentID = cursor.getInt(cursor.getColumnIndex("parent_id"));
        dpinfo.sortID = cursor.getInt(cursor.getColumnIndex("sort_id"));

        // type and child_inherit are stored as enum ordinal plus one, so 0 leaves the field at its
        // default. Example: a stored 2 maps to the second EVirtualFlag constant.
        if (cursor.getInt(cursor.getColumnIndex("type")) > 0) {
            dpinfo.typeFlag = EVirtualFlag.values()[cursor.getInt(cursor.getColumnIndex("type")) - 1];
        }
        dpinfo.realID = cursor.getInt(cursor.getColumnIndex("real_id"));
        if (cursor.getInt(cursor.getColumnIndex("child_inherit")) > 0) {
            dpinfo.childInherit = EState.values()[cursor.getInt(cursor.getColumnIndex("child_inherit")) - 1];
        }
        dpinfo.sLastUpdate = cursor.getInt(cursor.getColumnIndex("s_last_update"));
        dpinfo.mLastUpdate = cursor.getInt(cursor.getColumnIndex("m_last_update"));
        dpinfo.layerID = cursor.getString(cursor.getColumnIndex("layer_id"));
        dpinfo.memberCount = cursor.getInt(cursor.getColumnIndex("member_count"));
        dpinfo.categoryID = cursor.getString(cursor.getColumnIndex("category_id"));
        dpinfo.deptType = cursor.getInt(cursor.getColumnIndex("detp_type"));
        dpinfo.level = cursor.getInt(cursor.getColumnIndex("level"));
        dpinfo.deptPath = cursor.getString(cursor.getColumnIndex("path"));
        String address = cursor.getString(cursor.getColumnIndex("address"));
        // address holds a JSON array of objects with addr, longitude, latitude and an optional
        // altitude. The array is only assigned to dpinfo after every element has parsed. Any
        // exception thrown while parsing leaves address unset and the rest of the object as
        // already filled.
        if (!TextUtils.isEmpty(address)) {
            try {
                Object[] addressItems = (Object[]) JSONParser.parse2(address);
                if (addressItems != null && addressItems.length > 0) {
                    DeptAddress[] addArr = new DeptAddress[addressItems.length];
                    for (int i = 0; i < addressItems.length; i++) {
                        Map<String, String> map = (Map<String, String>) addressItems[i];

                        DeptAddress deptAddress = new DeptAddress();
                        deptAddress.name = map.get("addr");
                        deptAddress.longitude = Double.parseDouble(map.get("longitude"));
                        deptAddress.latitude = Double.parseDouble(map.get("latitude"));
                        String altitude = map.get("altitude");
                        if (altitude != null) {
                            deptAddress.altitude = Double.parseDouble(altitude);
                        }
                        addArr[i] = deptAddress;
                    }
                    dpinfo.address = addArr;
                }
            } catch (Exception e) {
            }
        }

        return dpinfo;
    }


    /**
     * Returns the first column of the first row whose parent_id is 0, read as text; "" when no
     * such row exists.
     */
    public static String getRootID() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        String rootid = "";
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "parent_id=0", null, null, null, null);

        if (cursor.moveToNext()) {
            rootid = cursor.getString(0);
        }
        cursor.close();

        return rootid;
    }

    /*******************************
     * departmentVisible START
     ******************************/

    public static void insertDeptVisible(int[] resultArray) {
        // Adds each id to the visible set unless it is already there. Because existence is checked
        // before every insert, a repeated id in the array is stored once. An empty array changes
        // nothing.
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        for (int i = 0; i < resultArray.length; i++) {
            int did = resultArray[i];
            ContentValues cv = new ContentValues();
            cv.put("did", did);
            if (!isDeptVisibleExist(did)) {
                db.insertOrThrow(TABLE_NAME_DEPARTMENT_VISIBLE, null, cv);
            }
        }
    }

    /**
     * Empties the visible-department table; callers rebuild it with insertDeptVisible.
     */
    public static void deleteAllDeptVisible() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TABLE_NAME_DEPARTMENT_VISIBLE, null, null);
    }

    /**
     * True when the did appears in department_visible in portaluser.
     */
    public static boolean isDeptVisibleExist(int departmentID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_VISIBLE, null, "did=" + departmentID, null, null, null, null);
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }

    /**
     * Checks whether the current user, taken from UserManager, has a membership row for this
     * department; the ORDER BY has no effect on the boolean result.
     */
    public static boolean isMyDept(int departmentID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_MEMBER, null, "member_id=? and did=?", new String[]{UserManager.getInstance().getCurrUserID() + "", departmentID + ""}, null, null, "is_default,sort_id desc");
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }

    /**
     * Returns the stored visible ids minus any department that lies under a must-invisible
     * department held by ContactModule. Example: visible [3, 8] where 8 has path "1.8.2" and a
     * must-invisible path is "1.8" gives [3].
     */
    public static List<Integer> getDeptVisible() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_VISIBLE, null, null, null, null, null, null);
        List<Integer> result = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            result.add(cursor.getInt(cursor.getColumnIndex("did")));
        }
        cursor.close();
        List<Integer> newResult = new ArrayList<Integer>();
        // The label lets a match in the inner loop skip straight to the next visible id without
        // adding the current one.
        old:
        for (int departmentId : result) {
            DeptInfo deptInfo = getDeptInfoById(departmentId);
            for (DeptInfo mustInvisibleDept : ContactModule.getInstance().mustInvisibleDeptList) {
                // A department is dropped when its path starts with a must-invisible path. A missing
                // row or a null path drops it only while mustInvisibleDeptList is non-empty, because
                // the check sits inside that loop.
                if (deptInfo == null || deptInfo.deptPath == null || deptInfo.deptPath.startsWith(mustInvisibleDept.deptPath)) {
                    continue old;
                }
            }
            newResult.add(departmentId);
        }

        return newResult;
    }

    /*******************************
     * departmentVisible END
     ******************************/
    public static void saveDeptMember(DeptMember deptMember) {
        // replace overwrites a conflicting membership row or inserts a new one, so saving the same
        // member twice does not raise an error.
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        db.replace(TABLE_NAME_DEPARTMENT_MEMBER, null, (buildDeptMemberCVFromObj(deptMember)));
    }

    /**
     * Removes the single membership of this member in this department; isDefault does not take
     * part in the WHERE clause.
     */
    public static void deleteDeptMember(int departmentID, int memberID, int isDefault) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        db.delete(TABLE_NAME_DEPARTMENT_MEMBER, "did=" + departmentID + " and member_id=" + memberID, null);
    }

    private static ContentValues buildDeptMemberCVFromObj(DeptMember deptMember) {
        ContentValues cv = new ContentValues();

        cv.put("did", deptMember.departmentID);
        cv.put("member_id", deptMember.memberID);
        cv.put("sort_id", deptMember.sortID);
        // Default flag is written as 1 or 2, never 0; getDepartMembers reads 1 as default and the
        // membership queries sort on this value to put the default department first.
        cv.put("is_default", deptMember.isDefault ? 1 : 2);
        cv.put("last_time", deptMember.lastUpdate);//date

        return cv;
    }

    /**************************** user *******************************/
    public static void insertPersonInfo(int pid, int departmentID, String name, String enName, String title, String title_en, long lastUpdate) {
        String firLetter = ChineseUtil.getAllFirstLetter(name);

        boolean isExist = isPersonInfoExist(pid);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = new ContentValues();
        cv.put("pid", pid);
        cv.put("name", name);
        cv.put("ename", enName);
        cv.put("position", title);
        cv.put("positionEn", title_en);
        cv.put("department_id", departmentID);
        cv.put("s_last_update", lastUpdate);
        cv.put("user_state", 0);
        if (!isExist) {
            cv.put("short_spell", firLetter);
            db.insertOrThrow(TABLE_NAME_PERSON, null, cv);
        } else {
            cv.remove("pid");
            cv.remove("department_id");
            cv.put("s_last_update", lastUpdate);
            db.update(TABLE_NAME_PERSON, cv, "pid=" + pid, null);
        }
    }

    /**
     * Inserts the full person row when new; an existing row gets only the partial update below.
     */
    public static void insertPersonInfoAfterSearch(PersonInfo personInfo) {
        boolean isExist = isPersonInfoExist(personInfo.userID);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        if (!isExist) {
            db.insertOrThrow(TABLE_NAME_PERSON, null, (buildPersonInfoCVFromObj(personInfo)));
        } else {
            updatePersonInfoAfterSearch(personInfo);
        }
    }

    /**
     * Writes a subset of columns; name_tc, positionEn, position_tc, source and the other columns
     * not listed keep their stored values. sex is written only when set, using ordinal plus one.
     */
    public static void updatePersonInfoAfterSearch(PersonInfo personInfo) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");

        ContentValues cv = new ContentValues();

        cv.put("login_name", personInfo.loginName);
        cv.put("name", personInfo.userName);
        cv.put("ename", personInfo.eName);
        cv.put("department_id", personInfo.departmentID);
        cv.put("position", personInfo.position);
        if (personInfo.sex != null) {
            cv.put("sex", personInfo.sex.ordinal() + 1);
        }
        cv.put("full_spell", personInfo.fullSpell);
        cv.put("short_spell", personInfo.shortSpell);
        cv.put("phone", personInfo.phone_all);
        cv.put("telephone", personInfo.telephone);
        cv.put("short_no", personInfo.shortNo);
        cv.put("email", personInfo.email);
        cv.put("user_level", personInfo.userLevel);
        cv.put("signature", personInfo.signature);
        cv.put("s_last_update", personInfo.sLastUpdate);
        cv.put("c_last_update", personInfo.cLastUpdate);
        db.update(TABLE_NAME_PERSON, cv, "pid=" + personInfo.userID, null);
    }

    /**
     * Full insert for a new person; an existing person gets every column from the builder except
     * pid.
     */
    public static void insertPersonInfo(PersonInfo personInfo) {
        boolean isExist = isPersonInfoExist(personInfo.userID);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        if (!isExist) {
            db.insertOrThrow(TABLE_NAME_PERSON, null, (buildPersonInfoCVFromObj(personInfo)));
        } else {
            updatePersonInfo(personInfo);
        }
    }

    /**
     * Unlike the field-based insertPersonInfo, only pid is removed here, so department_id and all
     * other columns are overwritten.
     */
    public static void updatePersonInfo(PersonInfo personInfo) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = buildPersonInfoCVFromObj(personInfo);
        cv.remove("pid");
        db.update(TABLE_NAME_PERSON, cv, "pid=" + personInfo.userID, null);
    }

    /**
     * user_state is stored as the plain ordinal, matching bulidPersonInfoObjFromRS;
     * searchPersonLocal only returns people with user_state 0, the first EState constant.
     */
    public static void updatePersonState(int userID, EState state) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");

        ContentValues cv = new ContentValues();
        cv.put("user_state", state.ordinal());

        db.update(TABLE_NAME_PERSON, cv, "pid=" + userID, null);
    }

    public static boolean isPersonInfoExist(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        boolean isExist = false;
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Returns null when no row exists. firstLetter is the first character of short_spell. Example:
     * "zs" gives "z". It stays unset when short_spell is null or empty.
     */
    public static PersonInfo getPersonInfoById(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        PersonInfo personInfo = null;
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            personInfo = bulidPersonInfoObjFromRS(cursor);
            if (personInfo.shortSpell != null && !"".equals(personInfo.shortSpell) && personInfo.shortSpell.length() > 0) {
                personInfo.firstLetter = personInfo.shortSpell.substring(0, 1);
            }
        }
        cursor.close();
        return personInfo;
    }

    /**
     * Exact name match; with several people sharing a name, whichever row the query returns first
     * is used.
     */
    public static PersonInfo getPersonByName(String name) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        PersonInfo personInfo = null;
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "name=?", new String[]{name}, null, null, null);
        if (cursor.moveToNext()) {
            personInfo = bulidPersonInfoObjFromRS(cursor);
        }
        cursor.close();
        return personInfo;
    }

    /**
     * Exact login_name match; first row only, null when none.
     */
    public static PersonInfo getPersonByLoginName(String loginName) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        PersonInfo personInfo = null;
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "login_name=?", new String[]{loginName}, null, null, null);
        if (cursor.moveToNext()) {
            personInfo = bulidPersonInfoObjFromRS(cursor);
        }
        cursor.close();
        return personInfo;
    }

    /**
     * Exact email match; first row only, null when none.
     */
    public static PersonInfo getPersonByEmail(String email) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        PersonInfo personInfo = null;
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "email=?", new String[]{email}, null, null, null);
        if (cursor.moveToNext()) {
            personInfo = bulidPersonInfoObjFromRS(cursor);
        }
        cursor.close();
        return personInfo;
    }

    /**
     * Returns "" when the person is missing, and whatever the name column holds, null included,
     * when the row exists.
     */
    public static String getPersonNameById(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        String name = "";
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            name = cursor.getString(cursor.getColumnIndex("name"));
        }
        cursor.close();
        return name;
    }

    /**
     * Runs one query per id in listPersonId, matching the text as a substring in any of eleven
     * columns. At most one person is added per id, ids with no match are skipped, and the result
     * follows listPersonId order.
     */
    public static List<PersonInfo> getPersonMaybe(String editText, List<String> listPersonId) {
        List<PersonInfo> listu = new ArrayList<PersonInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Log.error("ADC", "listPersonId:" + listPersonId);
        for (String userID : listPersonId) {
            String sql = "select * from person where pid = ? and (name like ? or ename like ? or full_spell like ? or " +
                    " short_spell like ? or " + " telephone like ? or phone like ? or login_name like ? or short_no like ? or email like ? " +
                    "or position like ? or positionEn like ? ) limit 3";
            String likeText = "%" + editText + "%";
            Cursor cursor = db.rawQuery(sql,
                    new String[]{userID, likeText, likeText, likeText, likeText, likeText, likeText, likeText, likeText, likeText, likeText, likeText});
            if (cursor.moveToNext()) {
                listu.add(bulidPersonInfoObjFromRS(cursor));
            }
            cursor.close();
        }
        return listu;

    }

    /**
     * Maps every persisted PersonInfo field to a column. sex is stored as ordinal plus one and
     * user_state as the plain ordinal. Either is left out when null, so an insert gets the column
     * default and an update keeps the stored value.
     */
    public static ContentValues buildPersonInfoCVFromObj(PersonInfo personInfo) {
        ContentValues cv = new ContentValues();
        cv.put("pid", personInfo.userID);
        cv.put("name", personInfo.userName);
        cv.put("ename", personInfo.eName);
        cv.put("name_tc", personInfo.name_tc);
        cv.put("signature", personInfo.signature);
        cv.put("department_id", personInfo.departmentID);
        cv.put("s_last_update", personInfo.sLastUpdate);
        cv.put("full_spell", personInfo.fullSpell);
        cv.put("short_spell", personInfo.shortSpell);
        cv.put("source", personInfo.source);
        cv.put("source_id", personInfo.sourceID);
        cv.put("email", personInfo.email);
        cv.put("phone", personInfo.phone_all);

        cv.put("telephone", personInfo.telephone);
        if (personInfo.sex != null) {
            cv.put("sex", personInfo.sex.ordinal() + 1);
        }

        cv.put("position", personInfo.position);
        cv.put("positionEn", personInfo.positionEn);
        cv.put("position_tc", personInfo.positionTc);
        cv.put("positionDesc", personInfo.positionDesc);

        cv.put("short_no", personInfo.shortNo);
        cv.put("region", personInfo.region);
        cv.put("birthday", personInfo.birthday);//date
        cv.put("user_level", personInfo.userLevel);
        cv.put("c_last_update", personInfo.cLastUpdate);

        if (personInfo.userState != null) {
            cv.put("user_state", personInfo.userState.ordinal());
        }

        cv.put("login_name", personInfo.loginName);
        cv.put("job_number", personInfo.jobNumber);
        cv.put("alias_name", personInfo.aliasName);

        return cv;
    }

    public static PersonInfo bulidPersonInfoObjFromRS(Cursor cursor) {
        PersonInfo personInfo = new PersonInfo();
        personInfo.userID = cursor.getInt(cursor.getColumnIndex("pid"));
        personInfo.userName = cursor.getString(cursor.getColumnIndex("name"));
        personInfo.eName = cursor.getString(cursor.getColumnIndex("ename"));
        personInfo.name_tc = cursor.getString(cursor.getColumnIndex("name_tc"));
        personInfo.signature = cursor.getString(cursor.getColumnIndex("signature"));

        personInfo.departmentID = cursor.getInt(cursor.getColumnIndex("department_id"));
        personInfo.sLastUpdate = cursor.getInt(cursor.getColumnIndex("s_last_update"));
        personInfo.fullSpell = cursor.getString(cursor.getColumnIndex("full_spell"));
        personInfo.shortSpell = cursor.getString(cursor.getColumnIndex("short_spell"));
        personInfo.source = cursor.getString(cursor.getColumnIndex("source"));
        personInfo.sourceID = cursor.getString(cursor.getColumnIndex("source_id"));
        personInfo.email = cursor.getString(cursor.getColumnIndex("email"));
        personInfo.phone_all = cursor.getString(cursor.getColumnIndex("phone"));
        // parsePhone runs only after phone_all has been filled from the phone column.
        personInfo.parsePhone();


        personInfo.telephone = cursor.getString(cursor.getColumnIndex("telephone"));

        // sex 0 leaves the field null; positive values index EUserSex after subtracting one.
        if (cursor.getInt(cursor.getColumnIndex("sex")) > 0) {
            personInfo.sex = EUserSex.values()[cursor.getInt(cursor.getColumnIndex("sex")) - 1];
        }
        personInfo.position = cursor.getString(cursor.getColumnIndex("position"));
        personInfo.positionEn = cursor.getString(cursor.getColumnIndex("positionEn"));
        personInfo.positionTc = cursor.getString(cursor.getColumnIndex("position_tc"));
        personInfo.positionDesc = cursor.getString(cursor.getColumnIndex("positionDesc"));

        personInfo.shortNo = cursor.getString(cursor.getColumnIndex("short_no"));
        personInfo.region = cursor.getString(cursor.getColumnIndex("region"));
        personInfo.birthday = cursor.getInt(cursor.getColumnIndex("birthday"));	//date
        personInfo.userLevel = cursor.getInt(cursor.getColumnIndex("user_level"));

        // user_state has no zero-means-unset guard, so the stored value must be a valid EState
        // ordinal or the array index fails.
        personInfo.userState = EState.values()[cursor.getInt(cursor.getColumnIndex("user_state"))];
        personInfo.cLastUpdate = cursor.getInt(cursor.getColumnIndex("c_last_update"));

        personInfo.loginName = cursor.getString(cursor.getColumnIndex("login_name"));
        personInfo.jobNumber = cursor.getString(cursor.getColumnIndex("job_number"));
        personInfo.aliasName = cursor.getString(cursor.getColumnIndex("alias_name"));

        // The zh_hk name falls back to the simplified name when name_tc is empty. The zh_hk
        // position has no such fallback and takes position_tc as it is.
        personInfo.name_i18n.setValue(LanguageManager.Language.zh_cn,personInfo.userName);
        personInfo.name_i18n.setValue(LanguageManager.Language.zh_hk,TextUtils.isEmpty(personInfo.name_tc)?personInfo.userName:personInfo.name_tc);
        personInfo.name_i18n.setValue(LanguageManager.Language.en,personInfo.eName);

        personInfo.position_i18n.setValue(LanguageManager.Language.zh_cn,personInfo.position);
        personInfo.position_i18n.setValue(LanguageManager.Language.zh_hk,personInfo.positionTc);
        personInfo.position_i18n.setValue(LanguageManager.Language.en,personInfo.positionEn);


        return personInfo;
    }


    /****************************** User Icon ***********************************/

    public static void insertPersonIcon(PersonIcon personIcon) {

        boolean isExist = isPersonIconExist(personIcon.userID);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        if (!isExist) {
            db.insertOrThrow(TABLE_NAME_PERSON_ICON, null, (buildPersonIconCVFromObj(personIcon)));
        } else {
            updatePersonIcon(personIcon);
        }

    }

    /**
     * Requires the icon row to exist, since the stored row is read to compare timestamps. A stored
     * s_last_update newer than the incoming one is kept while icon_url is still replaced. Example:
     * incoming 100 against stored 200 keeps 200.
     */
    public static void updatePersonIcon(PersonIcon personIcon) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = buildPersonIconCVFromObj(personIcon);
        PersonIcon personIconDB = getPersonIconById(personIcon.userID);
        if (personIcon.sLastUpdate < personIconDB.sLastUpdate) {
            cv.remove("s_last_update");
        }
        cv.remove("pid");
        db.update(TABLE_NAME_PERSON_ICON, cv, "pid=" + personIcon.userID, null);
    }

    /**
     * Sets icon_url and both timestamps to the same time; putting pid in the values rewrites it
     * with the value it already has.
     */
    public static void updatePersonIconAfterLoadImg(int userID, String iconUrlPath, long _time) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = new ContentValues();
        cv.put("pid", userID);
        cv.put("s_last_update", _time);
        cv.put("icon_url", iconUrlPath);
        cv.put("c_last_update", _time);
        db.update(TABLE_NAME_PERSON_ICON, cv, "pid=" + userID, null);
    }

    /**
     * Touches only c_last_update and leaves the URL and s_last_update alone.
     */
    public static void updatePersonIconCLastUpdate(int userID, int date) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues cv = new ContentValues();
        cv.put("c_last_update", date);
        db.update(TABLE_NAME_PERSON_ICON, cv, "pid=" + userID, null);
    }

    public static boolean isPersonIconExist(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        boolean isExist = false;
        Cursor cursor = db.query(TABLE_NAME_PERSON_ICON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Returns null when the person has no icon row.
     */
    public static PersonIcon getPersonIconById(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        PersonIcon pi = null;
        Cursor cursor = db.query(TABLE_NAME_PERSON_ICON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            pi = bulidPersonIconObjFromRS(cursor);
        }
        cursor.close();
        return pi;
    }

    /**
     * "" when there is no row; the column value, possibly null, when there is.
     */
    public static String getPersonIconUrlById(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        String url = "";
        Cursor cursor = db.query(TABLE_NAME_PERSON_ICON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            url = cursor.getString(cursor.getColumnIndex("icon_url"));
        }
        cursor.close();
        return url;
    }

    /**
     * Deletes the icon row; a later insertPersonIcon will then insert instead of update.
     */
    public static void deletePersonIcon(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        db.delete(TABLE_NAME_PERSON_ICON, "pid=" + userID, null);
    }

    /**
     * c_last_update is not included, so an insert leaves it at the column default and an update
     * keeps the stored value.
     */
    public static ContentValues buildPersonIconCVFromObj(PersonIcon personIcon) {
        ContentValues cv = new ContentValues();
        cv.put("pid", personIcon.userID);
        cv.put("s_last_update", personIcon.sLastUpdate);
        cv.put("icon_url", personIcon.icon);
        return cv;
    }

    public static PersonIcon bulidPersonIconObjFromRS(Cursor cursor) {
        PersonIcon personIcon = new PersonIcon();
        personIcon.userID = cursor.getInt(cursor.getColumnIndex("pid"));
        personIcon.sLastUpdate = cursor.getInt(cursor.getColumnIndex("s_last_update"));
        personIcon.icon = cursor.getString(cursor.getColumnIndex("icon_url"));
        personIcon.cLastUpdate = cursor.getInt(cursor.getColumnIndex("c_last_update"));
        return personIcon;
    }

    /*************************** END User Icon ****************************/
    /*************************** Favorite ****************************/
    public static void insertFavoritePerson(int userID) {

        if (!isFavoritePersonExist(userID)) {
            SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
            ContentValues cv = new ContentValues();
            cv.put("pid", userID);
            db.insertOrThrow(TABLE_NAME_FAVORITE_PERSON, null, cv);
        }

    }

    /**
     * Removes the favorite; deleting a person who is not a favorite affects no rows.
     */
    public static void deleteFavoritePerson(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TABLE_NAME_FAVORITE_PERSON, "pid=" + userID, null);
    }

    public static boolean isFavoritePersonExist(int userID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        boolean isExist = false;
        Cursor cursor = db.query(TABLE_NAME_FAVORITE_PERSON, null, "pid=" + userID, null, null, null, null);
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();
        return isExist;
    }

    /**
     * Returns favorite ids in whatever order the table yields; no ORDER BY is given.
     */
    public static List<Integer> getFavoritePersons() {
        List<Integer> userList = new ArrayList<Integer>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TABLE_NAME_FAVORITE_PERSON, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            userList.add(cursor.getInt(cursor.getColumnIndex("pid")));
        }
        cursor.close();
        return userList;
    }


    /*************************** END Favorite ***************************/


    /****************************** SEARCH ************************************/
    public static Map<Integer, List<DeptInfo>> getOrgListUnderMyVisibleDept() {
        Map<Integer, List<DeptInfo>> map = new HashMap<>();
        for (int departmentID : ContactModule.getInstance().getDeptVisible()) {
            List<DeptInfo> list = getOrgListUnderOneDept(departmentID);
            map.put(departmentID, list);
        }
        return map;
    }

    /**
     * Finds descendants by path prefix, excluding the department itself and keeping only detp_type
     * 1. Example: path "1.5" returns rows whose path starts with "1.5". A missing department or an
     * empty path yields an empty list.
     */
    private static List<DeptInfo> getOrgListUnderOneDept(int departmentID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        DeptInfo deptInfo = getDeptInfoById(departmentID);
        List<DeptInfo> list = new ArrayList<>();
        if (deptInfo == null || TextUtils.isEmpty(deptInfo.deptPath)) {
            return list;
        }
        String sql = "select * from department where did!=? and path like ? and detp_type=1";
        Cursor cursor = db.rawQuery(sql, new String[]{departmentID + "", deptInfo.deptPath + "%"});
        while (cursor.moveToNext()) {
            DeptInfo dpinfo = bulidDeptInfoObjFromRS(cursor);
            list.add(dpinfo);
        }
        cursor.close();
        return list;
    }

    /**
     * Searches people by substring across thirteen columns, optionally widened by department ids
     * and narrowed by visibility, user level and a path prefix. The join yields one row per
     * membership, so rows are deduplicated by user id at the end.
     */
    public static List<PersonInfo> searchPersonLocal(String name, List<Integer> list, int maxCount, Map<Integer, List<DeptInfo>> map,
                                                     String fSearchPathName) {
        name = DBHelper.dealLikeStatementSpecialArgs(name);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        // The parenthesised OR group is left open here; each branch below closes it so the
        // department-id condition can join the same group.
        String sql = "select p.* from person p," +
                "department_member2 m," +
                "department d " +
                " where p.pid = m.member_id and m.did = d.did and p.user_state=0 and (p.name like ? escape '\\' or p.ename like ? escape '\\' or " +
                "p.name_tc like ? escape '\\' or " +
                "p.full_spell like ? escape '\\' or p.short_spell like ? escape '\\' or p.telephone like ? escape '\\' or p.phone like ? escape " +
                "'\\' or p.login_name like ? escape '\\' or p.short_no like ? escape '\\' " +
                "or p.email like ? escape '\\' or p.position like ? escape '\\' or p.positionEn like ? escape '\\' " +
                "or p.job_number like ? escape '\\' ";

        // With department ids given, anyone in those departments matches regardless of the text.
        // Example: list [5, 7] appends " or d.did in ('5','7')" inside the OR group. A null or
        // empty list just closes the group.
        if (list != null && list.size() > 0) {

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(" or d.did in ");

            for (int i = 0; i < list.size(); i++) {
                int deptID = list.get(i);
                if (i == 0) {
                    stringBuffer.append("(");
                }
                if (i != 0) {
                    stringBuffer.append(",");
                }
                stringBuffer.append("'" + deptID + "'");
                if (i == list.size() - 1) {
                    stringBuffer.append(")");
                }
            }
            sql = "select p.* from person p," +
                    "department_member2 m," +
                    "department d " +
                    " where p.pid = m.member_id and m.did = d.did and p.user_state=0 and (p.name like ? escape '\\' or p.ename like ? escape '\\' or " +
                    "p.name_tc like ? escape '\\' or " +
                    "p.full_spell like ? escape '\\' or p.short_spell like ? escape '\\' or p.telephone like ? escape '\\' or p.phone like ? " +
                    "escape '\\' or p.login_name like ? escape '\\' or p.short_no like ? escape '\\' " +
                    "or p.email like ? escape '\\' or p.position like ? escape '\\' or p.positionEn like ? escape '\\' " +
                    "or p.job_number like ? escape '\\' " + stringBuffer.toString() + ")";
        } else {
            sql = sql + ")";
        }
        // The same global switch used elsewhere; when it is on, the type 1 sub-organisations
        // collected in map are excluded from each visible subtree below.
        String kkConfigOrgVisible = ConfigManager.getInstance().getGlobalConfig("kk_config_org_visible_level");
        boolean kkConfigFilterOrgOfLv2 = false;
        if (kkConfigOrgVisible != null && !kkConfigOrgVisible.equals("0")) {
            kkConfigFilterOrgOfLv2 = true;
        }

        String config = ConfigManager.getInstance().getGlobalConfig("address_search_ignore_visible");

        // Applies the visibility scope only when address_search_ignore_visible is exactly "0"; a
        // missing or other value searches without it.
        if (!TextUtils.isEmpty(config) && config.equals("0")) {
            StringBuffer sb = new StringBuffer();
            Iterator<Integer> iterator = ContactModule.getInstance().getDeptVisible().iterator();
            while (iterator.hasNext()) {
                int did = iterator.next();
                DeptInfo deptInfo = getDeptInfoById(did);
                if (deptInfo == null) {
                    continue;
                }
                if (sb.length() == 0) {
                    sb.append("(");
                } else {
                    sb.append(" or ");
                }
                // Each visible department adds "(d.path like 'P%'", closed after any exclusions;
                // departments with no row are skipped.
                sb.append("(d.path like '").append(deptInfo.deptPath).append("%'");

                // Expects map to hold an entry for every visible department, as
                // getOrgListUnderMyVisibleDept builds it, since the looked-up list is iterated
                // directly.
                if (kkConfigFilterOrgOfLv2 && map != null) {
                    List<DeptInfo> subList = map.get(did);
                    for (DeptInfo subDi : subList) {
                        sb.append(" and d.path not like'").append(subDi.deptPath).append("%'");
                    }
                }
                sb.append(')');
            }

            // Must-visible departments are ORed into the same scope, so their subtrees are
            // searchable even when not in the visible set.
            List<DeptInfo> mustVisibleDeptList = ContactModule.getInstance().mustVisibleDeptList;
            if (mustVisibleDeptList.size() != 0) {
                for (DeptInfo deptInfo : mustVisibleDeptList) {
                    if (deptInfo == null) {
                        continue;
                    }
                    if (sb.length() == 0) {
                        sb.append("(");
                    } else {
                        sb.append(" or ");
                    }
                    sb.append("(d.path like '").append(deptInfo.deptPath).append("%')");
                }
            }

            // With no scope clause at all, "1=2" matches nothing, so the search returns no people
            // rather than everyone.
            if (sb.length() == 0) {
                sb.append("1=2");
            } else {
                sb.append(')');
            }

            // Must-invisible subtrees are ANDed out; with none, " and (1=1) " keeps the SQL valid.
            // Example: visible path "1.5" and invisible "1.5.9" give " and d.path is not null and
            // ((d.path like '1.5%')) and ((d.path not like '1.5.9%'))".
            StringBuffer sb1 = new StringBuffer();
            List<DeptInfo> mustInvisibleDeptList = ContactModule.getInstance().mustInvisibleDeptList;
            if (mustInvisibleDeptList.size() != 0) {
                sb1.append(" and ");
                for (int i = 0; i < mustInvisibleDeptList.size(); i++) {
                    DeptInfo deptInfo = mustInvisibleDeptList.get(i);
                    if (deptInfo == null) {
                        continue;
                    }
                    if(i==0){
                        sb1.append("(");
                    }else {
                        sb1.append(" and ");
                    }
                    sb1.append("(d.path not like '").append(deptInfo.deptPath).append("%')");
                }
                sb1.append(')');
            }else{
                sb1.append(" and (1=1) ");
            }

            sql += " and " + "d.path is not null" + " and " + sb.toString() +sb1.toString() ;
        }

        // When kk_config_search_check_user_level is "1", people above the caller's level plus the
        // configured gap are excluded. Example: own level 3 and gap 2 give "p.user_level <= 5".
        // The current user's person row must exist.
        String checkUserLevelStr = ConfigManager.getInstance().getGlobalConfig("kk_config_search_check_user_level","0");
        boolean checkUserLevel = "1".equals(checkUserLevelStr)?true:false;
        if(checkUserLevel){
            int userLevelGap = UserSettingModule.getInstance().getKKConfigPersonLevelGap();
            int selfuserlevel = getPersonInfoById(UserManager.getInstance().getCurrUserID()).userLevel;
            sql += " and p.user_level <= " + (selfuserlevel+userLevelGap);
        }

        // The limit is three times maxCount because the membership join can return the same person
        // once per department. Example: maxCount 10 gives "limit 30".
        if (fSearchPathName == null) {
            sql += " order by p.full_spell limit " + 3 * maxCount;
        } else {
            sql += " and d.path like ? order by p.full_spell limit " + 3 * maxCount;
        }

        name = "%" + name + "%";
        Log.error("===", "searchPersonLocalContainDept:" + sql);

        // Thirteen copies of the pattern fill the thirteen LIKE placeholders in order; the path
        // prefix, when given, fills the final "d.path like ?".
        String[] selectionArgs;
        if (fSearchPathName == null) {
            selectionArgs = new String[]{name, name, name, name, name, name, name, name, name, name, name, name, name};
        } else {
            selectionArgs = new String[]{name, name, name, name, name, name, name, name, name, name, name, name, name,
                    fSearchPathName + "%"};
        }
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        List<PersonInfo> personList = new ArrayList<PersonInfo>();
        // LinkedHashMap keeps the first occurrence of each user in full_spell order; repeated rows
        // for a person already seen are skipped without counting toward size.
        Map<Integer, PersonInfo> userIdMap = new LinkedHashMap<Integer, PersonInfo>();
        int size = 0;
        while (cursor.moveToNext() && size <= maxCount) {
            PersonInfo personInfo = bulidPersonInfoObjFromRS(cursor);
            if (userIdMap.containsKey(new Integer(personInfo.userID))) {
                continue;
            }
            userIdMap.put(new Integer(personInfo.userID), personInfo);
            size++;
        }
        cursor.close();

        Set<Map.Entry<Integer, PersonInfo>> set = userIdMap.entrySet();
        for (Map.Entry<Integer, PersonInfo> entry : set) {
            PersonInfo p = entry.getValue();
            personList.add(p);
        }

        return personList;
    }

    /**************************END SEARCH**********************************/

    static List<DepartmentMember6> getDepartMembers(int departmentID) {


        // Redundant with getDeptRealId's own fallback but harmless: the result is either the
        // real_id or the input id.
        int realId = getDeptRealId(departmentID);
        if (realId > 0) {
            departmentID = realId;
        }

        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        List<DepartmentMember6> mList = new ArrayList<DepartmentMember6>();
        Log.error("ADC", "show departmentID:" + departmentID);

        if (departmentID == 0) {//当没有选定部门的时候，显示拥有权限的部门
            // Each visible department becomes a group entry; the final sort below replaces the
            // per-query ordering.
            for (int did : getDeptVisible()) {
                Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "did=" + did, null, null, null, "sort_id desc, name asc");
                while (cursor.moveToNext()) {
                    DepartmentMember6 dpmDept = bulidDeptmemberDeptObjFromRS(cursor);
                    mList.add(dpmDept);
                }
                cursor.close();
            }
            // Higher sortID first, and equal sortID falls back to memberName ascending. Example:
            // sortID 5 precedes 2, and two entries with 3 are ordered by name.
            Collections.sort(mList, new Comparator<DepartmentMember6>() {
                @Override
                public int compare(DepartmentMember6 lhs, DepartmentMember6 rhs) {
                    if (rhs.sortID - lhs.sortID == 0) {
                        return lhs.memberName.compareTo(rhs.memberName);
                    } else {
                        return rhs.sortID - lhs.sortID;
                    }
                }
            });
        } else {
            // Lists people first, ordered by membership sort_id descending, then short_spell, then
            // name. The cursor indexes 0 to 9 below follow this select list, so reordering the
            // columns requires changing them too.
            String sql = "select m.member_id,m.sort_id,m.is_default,m.last_time, p.name, p.ename,p.name_tc,p.position,p.positionEn,p.position_tc from " + TABLE_NAME_DEPARTMENT_MEMBER + " as m, " + TABLE_NAME_PERSON + " as p where m.did=" + departmentID + " and p.pid=m.member_id order by m.sort_id desc, p.short_spell, p.name";
            Cursor cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                DepartmentMember6 deptMember = new DepartmentMember6();
                deptMember.departmentID = departmentID;
                deptMember.memberID = cursor.getInt(0);
                deptMember.memberType = EDeparmentMemberType.MemberUser;
                deptMember.sortID = cursor.getInt(1);
                // Matches buildDeptMemberCVFromObj, which stores 1 for the default department and
                // 2 otherwise.
                deptMember.isDefault = cursor.getInt(2) == 1;
                deptMember.lastUpdate = cursor.getInt(3);
                deptMember.memberName = cursor.getString(4);
                deptMember.memberNameEN = cursor.getString(5);
                deptMember.memberNameTC = cursor.getString(6);

                deptMember.position = cursor.getString(7);
                deptMember.positionEn = cursor.getString(8);
                // The traditional-Chinese position has no dedicated field and travels in ext under
                // "positionTC".
                HashMap<String, String> ext = new HashMap<String, String>();
                ext.put("positionTC", cursor.getString(9));

                deptMember.ext = ext;

                mList.add(deptMember);
            }
            cursor.close();

            // Child departments are appended after the people; with kk_config_org_visible_level
            // set to anything but "0", only detp_type 2 children are listed.
            String kkConfigOrgVisible = ConfigManager.getInstance().getGlobalConfig("kk_config_org_visible_level");
            String sql2 = "";
            if (kkConfigOrgVisible != null && !kkConfigOrgVisible.equals("0")) {
                sql2 = " and detp_type=2";
            }
            cursor = db.query(TABLE_NAME_DEPARTMENT, null, "parent_id=" + departmentID + sql2, null, null, null, "sort_id desc, name asc");
            while (cursor.moveToNext()) {
                int did = cursor.getInt(cursor.getColumnIndex("did"));
                //need to check visble
                if (!ContactModule.getInstance().isDeptVisibleExist(did)) {
                    continue;
                }

                DepartmentMember6 dpmDept = bulidDeptmemberDeptObjFromRS(cursor);
                mList.add(dpmDept);
            }
            cursor.close();
        }
        return mList;
    }

    /**
     * Lists the visible departments of one category as group entries; memberID holds the
     * department id, which is why the visibility check uses it.
     */
    public static List<DepartmentMember6> getAllDepartmentByCategory(String categoryID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        List<DepartmentMember6> mList = new ArrayList<DepartmentMember6>();

        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "category_id=?", new String[]{categoryID}, null, null, "sort_id desc, name asc");
        while (cursor.moveToNext()) {
            DepartmentMember6 dpmDept = bulidDeptmemberDeptObjFromRS(cursor);
            if (ContactModule.getInstance().isDeptVisibleExist(dpmDept.memberID)) {
                mList.add(dpmDept);
            }
        }
        cursor.close();

        return mList;
    }

    /**
     * Converts a department row into a group entry. memberName stores the single string returned
     * by String_i18n.value(), with the zh_hk name falling back to the simplified name when empty;
     * departmentID is not set.
     */
    private static DepartmentMember6 bulidDeptmemberDeptObjFromRS(Cursor cursor) {
        DepartmentMember6 dpmDept = new DepartmentMember6();
        dpmDept.memberID = cursor.getInt(cursor.getColumnIndex("did"));

        String_i18n name = new String_i18n();
        String enName = cursor.getString(cursor.getColumnIndex("ename"));
        String zhName = cursor.getString(cursor.getColumnIndex("name"));
        String hkName = cursor.getString(cursor.getColumnIndex("name_zh_hk"));
        name.setValue(LanguageManager.Language.en,enName);
        name.setValue(LanguageManager.Language.zh_cn,zhName);
        name.setValue(LanguageManager.Language.zh_hk,TextUtils.isEmpty(hkName)?zhName:hkName);
        dpmDept.memberName = name.value();
        dpmDept.memberType = EDeparmentMemberType.MemberGroup;
        dpmDept.sortID = cursor.getInt(cursor.getColumnIndex("sort_id"));
        return dpmDept;
    }

    //nickname
    public static NickName getNickName(int userId) {
        // Columns are read by position, in the order user_id, nick_name, name, english_name, so
        // this depends on the table's column order. Only zh_cn and en are filled in name_i18n.
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TABLE_NAME_NICK_NAME, null, "user_id=?", new String[]{userId + ""}, null, null, null);
        NickName nickName = null;
        if (cursor.moveToNext()) {
            nickName = new NickName();
            int fid = cursor.getInt(0);
            String nname = cursor.getString(1);
            String name = cursor.getString(2);
            String ename = cursor.getString(3);

            nickName.userId = fid;
            nickName.nickName = nname;

            String_i18n name_i18n = new String_i18n();
            name_i18n.setValue(LanguageManager.Language.zh_cn,name);
            name_i18n.setValue(LanguageManager.Language.en,ename);
            nickName.name_i18n = name_i18n;
        }
        cursor.close();
        return nickName;
    }

    /**
     * For an existing row only nick_name changes; name and english_name keep whatever the first
     * insert stored.
     */
    public static void setNickName(int userId, String name, String ename, String nname) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TABLE_NAME_NICK_NAME, null, "user_id=?", new String[]{userId + ""}, null, null, null);
        boolean isExist = false;
        if (cursor.moveToNext()) {
            isExist = true;
        }
        cursor.close();

        ContentValues contentValues = new ContentValues();
        if (isExist) {
            contentValues.put("nick_name", nname);
            db.update(TABLE_NAME_NICK_NAME, contentValues, "user_id=?", new String[]{userId + ""});
        } else {
            contentValues.put("user_id", userId);
            contentValues.put("nick_name", nname);
            contentValues.put("name", name);
            contentValues.put("english_name", ename);
            db.insert(TABLE_NAME_NICK_NAME, null, contentValues);
        }
    }

    /**
     * Categories are ordered by priority descending, then cate_name ascending.
     */
    public static List<DeptCategory> getAllDeptCategory() {
        List<DeptCategory> list = new ArrayList<DeptCategory>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_CATEGORY, null, null, null, null, null, "priority desc, cate_name asc");
        while (cursor.moveToNext()) {
            list.add(buildCategoryWithCusor(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * Upsert keyed by categoryID, using categoryExist to choose between update and insert.
     */
    public static void saveDeptCategory(DeptCategory category) {
        if (categoryExist(category.categoryID)) {
            updateDeptCategory(category);
        } else {
            SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
            db.insert(TABLE_NAME_DEPARTMENT_CATEGORY, null, buildCategoryCV(category));
        }
    }

    public static void updateDeptCategory(DeptCategory category) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        ContentValues contentValues = buildCategoryCV(category);
        // The key is removed so the update changes only name and priority of the row matched by
        // cate_id.
        contentValues.remove("cate_id");
        db.update(TABLE_NAME_DEPARTMENT_CATEGORY, contentValues, "cate_id=?", new String[]{category.categoryID});
    }


    /**
     * Reads positions 0 to 2 as id, name and priority, which assumes the table's column order
     * since the queries select all columns.
     */
    public static DeptCategory buildCategoryWithCusor(Cursor cursor) {
        DeptCategory category = new DeptCategory();
        category.categoryID = cursor.getString(0);
        category.categoryName = cursor.getString(1);
        category.priority = cursor.getInt(2);
        return category;
    }

    public static ContentValues buildCategoryCV(DeptCategory category) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("cate_id", category.categoryID);
        contentValues.put("cate_name", category.categoryName);
        contentValues.put("priority", category.priority);
        return contentValues;
    }

    public static boolean categoryExist(String categoryID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.rawQuery("select 1 from " + TABLE_NAME_DEPARTMENT_CATEGORY + " where cate_id=?", new String[]{String.valueOf(categoryID)});
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }


    public static void deleteCategory(String categoryID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        db.delete(TABLE_NAME_DEPARTMENT_CATEGORY, "cate_id=?", new String[]{categoryID});
    }

    /**
     * Sums member_count over the category's visible departments. Example: visible departments with
     * 12 and 8 members and a hidden one with 30 give 20.
     */
    public static int getCategoryMemberCount(String categoryID) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");

        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "category_id=?", new String[]{categoryID}, null, null, "sort_id desc, name asc");
        int count = 0;
        while (cursor.moveToNext()) {
            DeptInfo di = bulidDeptInfoObjFromRS(cursor);
            if (ContactModule.getInstance().isDeptVisibleExist(di.departmentID)) {
                count += di.memberCount;
            }
        }
        cursor.close();

        return count;
    }

    /**
     * Substring match on the stored phone string, first row only. Example: "1234" matches any
     * phone containing "1234".
     */
    public static PersonInfo getPersonByPhoneNumber(String number) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        PersonInfo person = null;
        Cursor cursor = db.query(TABLE_NAME_PERSON, null, "phone like ?", new String[]{"%" + number + "%"}, null, null, null);
        if (cursor.moveToNext()) {
            person = bulidPersonInfoObjFromRS(cursor);
        }
        cursor.close();
        return person;
    }


    /**
     * Wipes people, departments, memberships and favorites, then resets the contact data version
     * to 0. Icons, categories, the visible set, nicknames, hide rules and the type 3 and type 4
     * versions are left as they are.
     */
    public static void clearContactData() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        SQLiteDatabase db2 = DBHelper.getInstance().getDB("portaluser");

        db.execSQL("delete from " + TABLE_NAME_PERSON);
        db.execSQL("delete from " + TABLE_NAME_DEPARTMENT);
        db.execSQL("delete from " + TABLE_NAME_DEPARTMENT_MEMBER);
        db2.execSQL("delete from " + TABLE_NAME_FAVORITE_PERSON);

        updateContactDataVersion(0);
    }

    /**
     * True when the user belongs to the department or to any department whose path starts with its
     * path, so subtree membership counts. The department row must exist, since its path is read
     * directly.
     */
    public static boolean isIncludeByDept(int userID, int deptID) {
        DeptInfo parentDept = getDeptInfoById(deptID);

        SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
        Cursor cursor = db.rawQuery("select count(1) from " + TABLE_NAME_DEPARTMENT + " d, " + TABLE_NAME_DEPARTMENT_MEMBER + " m where d.did = m.did and m.member_id = " + userID + " and d.path like '" + parentDept.deptPath + "%'", null);
        boolean isExist = false;
        if (cursor.moveToNext()) {
            if (cursor.getInt(0) > 0) {
                isExist = true;
            }
        }
        cursor.close();
        return isExist;
    }

    /**
     * visible is stored as 1 or 0 and read back by getDeptsWithHideRule; this is a plain insert,
     * so repeated calls may add rows depending on the table's keys.
     */
    public static void insertDeptHideRule(int did, boolean visible) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues contentValues = new ContentValues();
        contentValues.put("did", did);
        contentValues.put("visible", visible ? 1 : 0);
        db.insert(TABLE_NAME_DEPARTMENT_HIDE_RULES, null, contentValues);
    }

    public static void deleteAllHideRules() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TABLE_NAME_DEPARTMENT_HIDE_RULES, null, null);
    }

    /**
     * Reads did from column 0 and the flag from column 1, so the table's column order matters
     * here.
     */
    public static List<DeptHideRule> getDeptsWithHideRule() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<DeptHideRule> rules = new ArrayList<>();
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT_HIDE_RULES, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            DeptHideRule rule = new DeptHideRule();
            rule.did = cursor.getInt(0);
            rule.visible = cursor.getInt(1) == 1;
            rules.add(rule);
        }
        cursor.close();
        return rules;
    }

    /**
     * The version table name is used in both databases: type 9 lives in portalcommon, types 3 and
     * 4 in portaluser.
     */
    public final static String TABLE_NAME_CONTACTS_DATA_VERSION = "contacts_data_version";
    public final static String TABLE_NAME_FAVORITE_PERSON = "favorite_person";

    public final static String TABLE_NAME_PERSON = "person";
    public final static String TABLE_NAME_DEPARTMENT = "department";
    public final static String TABLE_NAME_DEPARTMENT_CATEGORY = "department_category";
    /**
     * The membership table is department_member2; the raw SQL in searchPersonLocal spells this
     * name out instead of using the constant.
     */
    public final static String TABLE_NAME_DEPARTMENT_MEMBER = "department_member2";
    public final static String TABLE_NAME_DEPARTMENT_VISIBLE = "department_visible";
    public final static String TABLE_NAME_DEPARTMENT_HIDE_RULES = "department_hide_rules";
    public static final String TABLE_NAME_NICK_NAME = "nick_name";


    public final static String TABLE_NAME_PERSON_ICON = "person_icon";
}
