/*
 * Holds one person's contact record. Name and position prefer their i18n values and fall back to
 * the plain userName and position fields. parsePhone fills phone and phone_arr from phone_all.
 */
package com.lorretec.eweixin.portal.contact;

import KK.EState;
import KK.EUserSex;

import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.portal.language.String_i18n;

public class PersonInfo {
    public int userID;
    public String userName;
    public String aliasName;
    public int departmentID;
    public String sourceID;
    public String source;
    public String loginName = "";
    public String eName;
    /**
     * Created non-null, so getNameN18i falls back to userName only when the i18n value is empty or
     * the field is later set to null.
     */
    public String_i18n name_i18n = new String_i18n();
    public String_i18n position_i18n = new String_i18n();
    public String name_tc;
    
    /**    中文名拼音首字母   */
    public String firstLetter;
    public String jobNumber;
    public String position;
    public String phone;
    public String email;
    public EState userState;
    public EUserSex sex;
    public long sLastUpdate;
    public long cLastUpdate;
    public int userLevel;
    public String region;
    /**    短号*/
    public String shortNo;
    /** 固定电话 */
    public String telephone;
    public String positionEn;
    public String positionTc;
    /** 人员签名 */
    public String signature;
    /** 全拼 */
    public String fullSpell;
    /** 全拼首字母 */
    public String shortSpell;
    /** 人员生日 */
    public long birthday;
    public String positionDesc;
    
    /**
     * Several numbers may be joined with semicolons; parsePhone splits them.
     */
    public String phone_all;//多个电话号码分号隔开
    public String[] phone_arr;
    
    
    public String getNameN18i() {
        return (name_i18n != null && !StringUtil.isEmpty(name_i18n.value())) ? name_i18n.value() : userName;
    }
    
    public String getPositionN18i() {
        return (position_i18n != null && !StringUtil.isEmpty(position_i18n.value())) ? position_i18n.value() : position;
    }
    
    /**
     * Null or empty phone_all leaves phone and phone_arr unchanged. With "a;b", phone_arr holds
     * both numbers after formatting and phone takes the first; with "a", phone_arr holds just the
     * formatted a.
     */
    public void parsePhone(){
        if (phone_all==null || phone_all.length() == 0) {
            return;
        }
        if (this.phone_all.contains(";")) {
            phone_arr =  this.phone_all.split(";");
            for(int i=0;i<phone_arr.length;i++){
                phone_arr[i] = StringUtil.formatPhoneNum(phone_arr[i]);
            }
            
            phone =StringUtil.formatPhoneNum(phone_arr[0]);
        } else {
            phone = StringUtil.formatPhoneNum(phone_all);
            phone_arr = new String[]{phone};
        }
    }
}
