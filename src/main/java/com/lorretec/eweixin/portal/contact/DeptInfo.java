/*
 * Holds one department's record. The name callers should read comes from a multilingual
 * String_i18n when one is set. That value falls back through fixed languages when empty. Otherwise
 * the name is the plain departmentName field.
 */
package com.lorretec.eweixin.portal.contact;

import KK.EState;
import KK.EVirtualFlag;

import android.text.TextUtils;

import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

public class DeptInfo {
    
    /** 根部门  */
    public static final int DEPT_TYPE_TOP = 1;
    /** 普通部门 */
    public static final int DEPT_TYPE_NORMAL = 2;
    public int departmentID;
    public int parentID;
    public String categoryID;
    public String departmentName;
    public EState childInherit;
    public int sortID;
    public DeptAddress[] address;
    public EVirtualFlag typeFlag;
    public int realID;
    public String layerID;
    /** 部门类型。目前：1，2（见DEPT_TYPE常量） */
    public int deptType = DEPT_TYPE_NORMAL;
    
    public String deptPath;
    
    /** 层级 */
    public int level = 0;
    
    public int parentOrgCount;
    
    public int memberCount;
    
    public long sLastUpdate;
    public long mLastUpdate;
    
    /** 用于部门树搜索显示的部门名称 */
    public String deptSearchPathName = "";
    
    /**
     * When non-null, overwrites departmentName both when set and on every getDepartmentName call.
     */
    private String_i18n departmentName_i18n;

    /**
     * 必须使用该方法以获得部门的名称
     */
    public String getDepartmentName() {
        // 如果部门名称多语言存在,根据多语言获取部门名称
        if (departmentName_i18n != null) {
            // Re-derived from the i18n value on each call instead of cached.
            formatDeptName();
        }
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    /**
     * Passing null keeps whatever departmentName already holds.
     */
    public void setDepartmentName_i18n(String_i18n departmentName_i18n) {
        this.departmentName_i18n = departmentName_i18n;

        if (departmentName_i18n != null) {
            formatDeptName();
        }
    }

    /**
     * Tries value() first, then zh_cn, en and zh_hk, stopping at the first non-empty result. If
     * value() and zh_cn are empty but en is set, the en name is used; if all are empty,
     * departmentName ends as the zh_hk result.
     */
    private void formatDeptName() {
        departmentName = departmentName_i18n.value();
        if (TextUtils.isEmpty(departmentName)) {
            departmentName = departmentName_i18n.getValue(LanguageManager.Language.zh_cn);
            if (!TextUtils.isEmpty(departmentName)) {
                return;
            }

            departmentName = departmentName_i18n.getValue(LanguageManager.Language.en);
            if (!TextUtils.isEmpty(departmentName)) {
                return;
            }

            departmentName = departmentName_i18n.getValue(LanguageManager.Language.zh_hk);
        }
    }
}
