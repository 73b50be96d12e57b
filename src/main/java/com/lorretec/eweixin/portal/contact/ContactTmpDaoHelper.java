/*
 * Reads department rows from a local SQLite table and turns each one into a DeptInfo. Both query
 * methods build a WHERE clause from an int id, run it on the caller's database and pass each
 * cursor row to bulidDeptInfoObjFromRS. That method copies columns into fields, wraps the three
 * name columns in a String_i18n, maps 1-based type and inheritance codes to enum constants, and
 * parses the address column from JSON. Each query closes its cursor before returning, while the
 * database stays owned by the caller.
 */
package com.lorretec.eweixin.portal.contact;

import KK.EState;
import KK.EVirtualFlag;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactTmpDaoHelper
{
    public final static String TABLE_NAME_DEPARTMENT = "department";

    /**
     * Returns the direct children of parentId, sorted by sort_id descending and then by the
     * current language's name column; the list is empty when no row matches.
     */
    public static List<DeptInfo> getDeptInfoByParentId(SQLiteDatabase db, int parentId)
    {
        List<DeptInfo> list = new ArrayList<DeptInfo>();
        // "name" stays the sort column for any language other than the three checked below.
        String name_columnname = "name";
        LanguageManager.Language currLang = LanguageManager.getInstance().getCurrLanguage();
        if (currLang == LanguageManager.Language.en)
        {
            name_columnname = "ename";
        }
        else if (currLang == LanguageManager.Language.zh_cn)
        {
            name_columnname = "name";
        }
        else if (currLang == LanguageManager.Language.zh_hk)
        {
            name_columnname = "name_zh_hk";
        }
        // The selection is built from an int, so only digits and a sign can enter the SQL text;
        // the null projection fetches every column that the row builder reads.
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "parent_id=" + parentId, null, null, null,
                "sort_id desc, " + name_columnname + " asc");
        while (cursor.moveToNext())
        {
            DeptInfo deptInfo = bulidDeptInfoObjFromRS(cursor);
            list.add(deptInfo);
        }

        cursor.close();
        return list;
    }

    /**
     * 获取部门信息
     */
    public static DeptInfo getDeptInfoById(SQLiteDatabase db, int deptId)
    {
        DeptInfo deptInfo = null;
        Cursor cursor = db.query(TABLE_NAME_DEPARTMENT, null, "did=" + deptId, null, null, null, null);
        // Only the first matching row is used; null is returned when no department has this did.
        if (cursor.moveToNext())
        {
            deptInfo = bulidDeptInfoObjFromRS(cursor);
        }
        cursor.close();
        return deptInfo;
    }

    /**
     * 部门对象构造
     */
    public static DeptInfo bulidDeptInfoObjFromRS(Cursor cursor)
    {
        DeptInfo info = new DeptInfo();
        // Every column read here must exist in the cursor, so callers need to query with all
        // columns, as both methods above do.
        info.departmentID = cursor.getInt(cursor.getColumnIndex("did"));

        String_i18n departmentName_i18n = new String_i18n();
        departmentName_i18n.setValue(LanguageManager.Language.en, cursor.getString(cursor.getColumnIndex("ename")));
        departmentName_i18n.setValue(LanguageManager.Language.zh_cn, cursor.getString(cursor.getColumnIndex("name")));
        departmentName_i18n.setValue(LanguageManager.Language.zh_hk, cursor.getString(cursor.getColumnIndex("name_zh_hk")));
        info.setDepartmentName_i18n(departmentName_i18n);

        info.parentID = cursor.getInt(cursor.getColumnIndex("parent_id"));
        info.sortID = cursor.getInt(cursor.getColumnIndex("sort_id"));
        if (cursor.getInt(cursor.getColumnIndex("type")) > 0)
        {
            // Stored codes are 1-based, with 0 or below meaning unset: type 1 maps to
            // EVirtualFlag.values()[0]; when unset, typeFlag keeps whatever DeptInfo was
            // constructed with.
            info.typeFlag = EVirtualFlag.values()[cursor.getInt(cursor.getColumnIndex("type")) - 1];
        }
        info.realID = cursor.getInt(cursor.getColumnIndex("real_id"));
        if (cursor.getInt(cursor.getColumnIndex("child_inherit")) > 0)
        {
            // Same 1-based mapping as type: child_inherit 2 gives EState.values()[1].
            info.childInherit = EState.values()[cursor.getInt(cursor.getColumnIndex("child_inherit")) - 1];
        }
        info.sLastUpdate = cursor.getInt(cursor.getColumnIndex("s_last_update"));
        info.mLastUpdate = cursor.getInt(cursor.getColumnIndex("m_last_update"));
        info.layerID = cursor.getString(cursor.getColumnIndex("layer_id"));
        info.memberCount = cursor.getInt(cursor.getColumnIndex("member_count"));
        info.categoryID = cursor.getString(cursor.getColumnIndex("category_id"));
        info.deptType = cursor.getInt(cursor.getColumnIndex("detp_type"));
        info.level = cursor.getInt(cursor.getColumnIndex("level"));
        info.deptPath = cursor.getString(cursor.getColumnIndex("path"));

        // Holds a JSON array of objects with string fields addr, longitude, latitude and an
        // optional altitude.
        String addressJson = cursor.getString(cursor.getColumnIndex("address")); //json数组
        if(!TextUtils.isEmpty(addressJson))
        {
            try
            {
                // A parse failure or a top-level value that is not an array falls into the catch
                // below, leaving info.address as constructed.
                Object[] locations = (Object[]) JSONParser.parse2(addressJson);
                if(locations != null && locations.length > 0)
                {
                    DeptAddress[] addresses = new DeptAddress[locations.length];
                    for (int i=0;i<locations.length;i++)
                    {
                        Map<String,Object> location = (Map<String,Object>) locations[i];
                        DeptAddress temp = new DeptAddress();

                        temp.name = (String) location.get("addr");
                        String longitude = (String)location.get("longitude");
                        // Longitude and latitude are required; if either is missing, parseDouble
                        // throws and the whole address list is dropped.
                        temp.longitude = Double.parseDouble(longitude);
                        String latitude = (String)location.get("latitude");
                        temp.latitude = Double.parseDouble(latitude);
                        String altitude = (String)location.get("altitude");
                        // Altitude is optional; when absent, temp.altitude keeps its default.
                        if(altitude != null)
                        {
                            temp.altitude = Double.parseDouble(altitude);
                        }
                        addresses[i] = temp;
                    }
                    // Assigned only after every entry has parsed, so a failure part-way never
                    // leaves a partly filled array on info.
                    info.address = addresses;
                }
            }
            catch (Exception e)
            {

            }
        }
        
        return info;
    }
}
