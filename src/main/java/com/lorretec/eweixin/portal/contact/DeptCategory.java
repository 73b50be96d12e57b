/*
 * Plain holder of a department category: its id, name and priority.
 */
package com.lorretec.eweixin.portal.contact;


public class DeptCategory {
    public String categoryID;
    public String categoryName;
    public int priority;

}
