/*
 * Turns a JSON reply into a GetAppLogoResponse: it reads data.logoInfo.middleLogo into an AppLogo
 * and copies the inherited retCode.
 */
package com.lorretec.common.http;

import KK.AppLogo;
import KK.GetAppLogoResponse;

import com.lorretec.common.json.JSONParser;

import java.util.Map;

public class GetAppLogoResp extends Resp {

    public GetAppLogoResponse result;

    @Override
    public void parseContent(String content) throws Exception {
        this.result = new GetAppLogoResponse();
        Map jsonObj = (Map) JSONParser.parse2(content);
        Map data = (Map) jsonObj.get("data");
        Map logoInfo = data == null ? null : (Map) data.get("logoInfo");

        AppLogo appLogo = new AppLogo();
        // A missing data or logoInfo still yields an AppLogo with middleLogo at its default, so
        // result.logoInfo is never null.
        if(logoInfo != null) {
            appLogo.middleLogo = JSONParser.getCompatBytes(logoInfo.get("middleLogo"));
        }

        result.logoInfo = appLogo;
        result.retCode = this.retCode;
    }
}
