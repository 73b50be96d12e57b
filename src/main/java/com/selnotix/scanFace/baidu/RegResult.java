package com.selnotix.scanFace.baidu;

/**
 * The reply of registering a face, kept as the service's JSON text.
 */
public class RegResult {
    private String jsonRes;

    public RegResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
