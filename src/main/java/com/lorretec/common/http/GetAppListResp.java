/*
 * Builds a GetAppListResponse6 from the JSON reply. Each entry of the data array becomes one
 * AppVersion6 with the app id and three version timestamps. The entries are collected in a list
 * and then copied into a fixed-size array in reply order.
 */
package com.lorretec.common.http;

import KK.AppVersion6;
import KK.GetAppListResponse6;

import com.lorretec.common.json.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetAppListResp extends Resp {

    public GetAppListResponse6 result;

    @Override
    public void parseContent(String content) throws Exception {
        result = new GetAppListResponse6();
        List<AppVersion6> appList = new ArrayList<>();

        Map jsonObj = ((Map) JSONParser.parse2(content));
        // The parser's JSON array is read as Object[]; each element is read as a Map.
        Object[] datas = (Object[]) jsonObj.get("data");

        // A missing data array gives an empty appList, never null.
        if(datas != null) {
            for (Object apPev6 : datas) {
                AppVersion6 appVersion6 = new AppVersion6();
                // The appID must come out of the parser as an Integer. A null or another numeric
                // type fails the cast and aborts parsing.
                int appID = (int) ((Map) apPev6).get("appID");
                // The three time and version fields go through getComppatLong, so they are read as
                // long values.
                long lastUpdate = JSONParser.getComppatLong(((Map) apPev6).get("lastUpdate"));
                long logoVersion = JSONParser.getComppatLong(((Map) apPev6).get("logoVersion"));
                long packageVersion = JSONParser.getComppatLong(((Map) apPev6).get("packageVersion"));

                appVersion6.appID = appID;
                appVersion6.lastUpdate = lastUpdate;
                appVersion6.logoVersion = logoVersion;
                appVersion6.packageVersion = packageVersion;

                appList.add(appVersion6);
            }
        }
        // The array is sized exactly to the list, so toArray fills it in place. Three parsed
        // entries give a length-3 array.
        result.appList = new AppVersion6[appList.size()];
        appList.toArray(result.appList);

        result.retCode = this.retCode;
    }
}
