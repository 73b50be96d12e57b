/*
 * A named department place with longitude, latitude and altitude values.
 */
package com.lorretec.eweixin.portal.contact;


public class DeptAddress {
    public String name;
    public double longitude;
    public double latitude;
    public double altitude;

}
