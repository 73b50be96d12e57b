/*
 * Plain record linking a member to a department, with sort order and default flag.
 */
package com.lorretec.eweixin.portal.contact;


public class DeptMember {
    public int departmentID;
    public int memberID;
    public int sortID;
    public boolean isDefault;
    public String lastUpdate;

}
