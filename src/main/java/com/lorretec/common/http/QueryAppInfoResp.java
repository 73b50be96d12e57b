/*
 * Converts the JSON data array into QueryAppInfoResponse6e entries. Each element map yields one
 * AppInfo6e. Strings and ints are copied directly, enum names are mapped with valueOf, and the
 * appAreas string array becomes an EAppArea array. Entries keep reply order.
 */
package com.lorretec.common.http;

import KK.AppInfo6e;
import KK.EAppArea;
import KK.EAppType;
import KK.EAppUseType;
import KK.QueryAppInfoResponse6e;

import com.lorretec.common.json.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryAppInfoResp extends Resp {
    public QueryAppInfoResponse6e result;

    @Override
    public void parseContent(String content) throws Exception {
        this.result = new QueryAppInfoResponse6e();
        List<AppInfo6e> userAppInfo = new ArrayList<>();

        Map jsonObj = (Map) JSONParser.parse2(content);
        // The data array is read as Object[]; each element is read as a Map.
        Object[] datas = (Object[]) jsonObj.get("data");

        // Without data, userAppInfo is an empty array.
        if (datas != null) {
            for (Object data : datas) {
                AppInfo6e appInfo6e = new AppInfo6e();

                // The int fields (appID, priority, appCategory) need Integer values. null or
                // another number type fails the cast.
                appInfo6e.appID = (int) ((Map) data).get("appID");
                appInfo6e.appCode = (String) ((Map) data).get("appCode");
                appInfo6e.appName = (String) ((Map) data).get("appName");
                appInfo6e.appNameEN = (String) ((Map) data).get("appNameEN");
                appInfo6e.appNameTC = (String) ((Map) data).get("appNameTC");
                // valueOf needs the exact enum constant name. An unknown name throws
                // IllegalArgumentException, a missing one NullPointerException, and either aborts
                // the whole parse.
                appInfo6e.appType = EAppType.valueOf((String) ((Map) data).get("appType"));
                appInfo6e.subType = (String) ((Map) data).get("subType");
                appInfo6e.appDesc = (String) ((Map) data).get("appDesc");
                appInfo6e.priority = (int) ((Map) data).get("priority");
                appInfo6e.appCategory = (int) ((Map) data).get("appCategory");
                appInfo6e.appUseType = EAppUseType.valueOf((String) ((Map) data).get("appUseType"));
                appInfo6e.enterURL = (String) ((Map) data).get("enterURL");
                // Only data is null-checked, not appAreas. Each entry must carry an appAreas
                // array, or the length read below throws.
                Object[] appAreas = (Object[]) ((Map) data).get("appAreas");
                // The areas are mapped in order: ["X","Y"] gives a length-2 array with
                // valueOf("X") then valueOf("Y").
                EAppArea[] eAppAreas = new EAppArea[appAreas.length];
                for (int i = 0; i < appAreas.length; i++) {
                    eAppAreas[i] = EAppArea.valueOf((String) appAreas[i]);
                }
                appInfo6e.appAreas = eAppAreas;
                // lastUpdate is read as long through getComppatLong.
                appInfo6e.lastUpdate = JSONParser.getComppatLong(((Map) data).get("lastUpdate"));
                appInfo6e.appConfig = (String) ((Map) data).get("appConfig");
                // ext is stored as the parser's Map itself.
                appInfo6e.ext = (Map) ((Map) data).get("ext");

                userAppInfo.add(appInfo6e);

            }
        }
        // The array is sized to the list so toArray copies into it.
        result.userAppInfo = new AppInfo6e[userAppInfo.size()];
        userAppInfo.toArray(result.userAppInfo);

        result.retCode = this.retCode;


    }
}
