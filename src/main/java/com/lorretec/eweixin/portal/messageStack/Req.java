/*
 * Base of portal requests. Subclasses set url and rspClass in their constructors and add body
 * values with setParam. The defaults are POST, MSG_TYPE.NORMAL and a plain Rsp. getBody serialises
 * params with Gson into one JSON object on every call, while headers travel separately through
 * getHeaders.
 */
package com.lorretec.eweixin.portal.messageStack;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * A portal request: url (relative to the portal), the response class, and the body params sent
 * as one JSON object.
 */
public class Req {
    public static enum MSG_TYPE { NORMAL, BEFORELOGIN, BEFOREACTIVE }

    protected String url;
    protected String appCode;
    public Class<? extends Rsp> rspClass = Rsp.class;
    public MSG_TYPE type = MSG_TYPE.NORMAL;
    public String httpMethod = "POST";
    /**
     * A HashMap, so key order in the JSON body is not fixed, and setting a key again keeps only
     * the last value.
     */
    protected Map<String, Object> params = new HashMap<String, Object>();
    protected Map<String, String> headers = new HashMap<String, String>();

    public String getUrl() {
        return url;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setParam(String key, Object value) {
        params.put(key, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * Returns the live map, so changes made through it alter this request.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    public String getBody() {
        return new Gson().toJson(params);
    }
}
