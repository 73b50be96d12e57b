/*
 * Plain holder of one user's icon and its two last-update stamps.
 */
package com.lorretec.eweixin.portal.contact;


public class PersonIcon {
    public int userID;
    public long sLastUpdate;
    public String icon;
    public long cLastUpdate;

}
