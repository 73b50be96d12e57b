// Stand-in for the Baidu geocoder (a vendor cloud service).
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void destroy() {
    }
}
