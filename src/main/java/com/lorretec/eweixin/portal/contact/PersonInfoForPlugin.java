/*
 * Serializable set of a person's contact and organisation fields, so the whole record can be
 * written as one object.
 */
package com.lorretec.eweixin.portal.contact;


public class PersonInfoForPlugin implements java.io.Serializable {
    public int id;
    public String name;
    public String depart;
    public String mobile;
    public String email;
    public String loginName;
    public String deptPath;
    public String signature;
    public String position;

}
