/*
 * Turns a JSON reply into a QueryAppPackageResponse. Each map in data.appPackageInfo becomes an
 * AppPackage in a list, and that list is then copied into the response array along with the
 * inherited retCode.
 */
package com.lorretec.common.http;

import KK.AppPackage;
import KK.QueryAppPackageResponse;

import com.lorretec.common.json.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryAppPackageResp extends Resp{

    public QueryAppPackageResponse result;

    @Override
    public void parseContent(String content) throws Exception {
        this.result = new QueryAppPackageResponse();
        List<AppPackage> appPackageInfo = new ArrayList<>();

        Map jsonObj = (Map) JSONParser.parse2(content);
        Map data = (Map) jsonObj.get("data");

        // A missing data or appPackageInfo leaves the list empty, so the result is a zero-length
        // array rather than null.
        Object[] appPackageList = data == null ? null : (Object[]) data.get("appPackageInfo");

        if(appPackageList != null) {
            for (Object appPackage : appPackageList) {
                AppPackage appPackages = new AppPackage();
                // Each (int) cast unboxes an Integer, so a missing key or a value of another
                // numeric type throws out of parseContent.
                appPackages.pkgID = (int) ((Map) appPackage).get("pkgID");
                appPackages.appID = (int) ((Map) appPackage).get("appID");
                appPackages.pkgVersion = (String) ((Map) appPackage).get("pkgVersion");
                appPackages.pkgUrl = (String) ((Map) appPackage).get("pkgUrl");
                appPackages.pkgSize =(int) ((Map) appPackage).get("pkgSize");
                appPackages.pkgDigest = (String) ((Map) appPackage).get("pkgDigest");
                appPackages.runUrl = (String) ((Map) appPackage).get("runUrl");
                appPackages.pkgSchema = (String) ((Map) appPackage).get("pkgSchema");
                appPackages.plistUrl = (String) ((Map) appPackage).get("plistUrl");
                appPackages.lastUpdate = JSONParser.getComppatLong(((Map) appPackage).get("lastUpdate"));

                appPackageInfo.add(appPackages);
            }
        }
        // The array is sized to the list so that toArray fills this same array.
        result.appPackageInfo = new AppPackage[appPackageInfo.size()];
        appPackageInfo.toArray(result.appPackageInfo);

        result.retCode = super.retCode;
    }
}
