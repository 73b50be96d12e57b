/*
 * Parses the server's advertisement reply. parse logs the raw JSON, fills the inherited errorCode
 * and errMsg from retCode and error, and builds the AdInfo list from the slides array only when
 * retCode is 0. getAdListData then returns that list.
 */
package com.lorretec.eweixin.portal.adviertisement;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class AdRsp extends Rsp {
    private String TAG = "AdModule";
    private ArrayList<AdInfo> adlist;

    @Override
    public void parse(String jsonStr) throws Exception {
        Log.error(TAG ,"广告数据返回的json串 = "+ jsonStr);
        Map<String, Object> jsonData = JSONParser.parse(jsonStr);
        errorCode = (Integer) jsonData.get("retCode");
        errMsg = (String) jsonData.get("error");

        Log.error(TAG,"errorCode : "+errorCode);
        if(errorCode == 0){
            parseData(jsonData.get("slides"));
        }
    }

    @Override
    public void parseData(Object data) {
        // The list is rebuilt on every parse; it stays null until a reply with retCode 0 has been
        // parsed.
        adlist = new ArrayList<AdInfo>();
        Object[] objs = (Object[]) data;
        for (int i = 0; i < objs.length; i++) {
            AdInfo ad = new AdInfo();
            Map<String, Object> json = (Map<String, Object>) objs[i];
            ad.setId((Integer) json.get("id"));
            ad.setState((Integer) json.get("state"));
            ad.setPicUri((String) json.get("picUri"));
            // A JSON null link arrives as JSONObject.NULL rather than Java null, so the link
            // setter is skipped and AdInfo keeps its default.
            if(json.get("linkUrl") != JSONObject.NULL) {
                ad.setLinkUrl((String) json.get("linkUrl"));
            }
            // last is sent as a string; "1200" becomes 1200L, and a non-numeric value throws
            // NumberFormatException out of parse.
            ad.setLastUpdateTime(Long.parseLong((String) json.get("last")));
            adlist.add(ad);
        }
    }

    public ArrayList<AdInfo> getAdListData(){
        return adlist;
    }
}
