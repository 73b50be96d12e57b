/*
 * Turns the JSON reply of a package download into a DownloadAppPackageResponse with the byte range
 * and the package content.
 */
package com.lorretec.common.http;

import KK.DownloadAppPackageResponse;

import com.lorretec.common.json.JSONParser;

import java.util.Map;

public class DownloadAppPackageResp extends Resp {

    public DownloadAppPackageResponse result;

    @Override
    public void parseContent(String content) throws Exception {
        this.result = new DownloadAppPackageResponse();
        Map<String, Object> jsonObj = (Map) JSONParser.parse2(content);
        Map<String, Object> data = (Map) jsonObj.get("data");

        // When the reply has no data object, the result keeps its default fields.
        if(data != null) {
            result.totalBytes = (Integer) data.get("totalBytes");
            result.startBytes = (Integer) data.get("startBytes");
            result.endBytes = (Integer) data.get("endBytes");
            result.packageContent = JSONParser.getCompatBytes(data.get("packageContent"));
        }
        // The retCode held by this response is copied in either case.
        result.retCode = this.retCode;
    }
}
