/*
 * Holds one department ID and whether that department is shown.
 */
package com.lorretec.eweixin.portal.contact;

/**
 * 部门的显示和隐藏规则
 */
public class DeptHideRule{

    public int did;
    public boolean visible;
}
