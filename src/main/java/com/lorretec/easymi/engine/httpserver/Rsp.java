package com.lorretec.easymi.engine.httpserver;

import java.util.Map;

/** A reply of the HTTP server: errorCode -3 when the call failed, else the parsed JSON body. */
public class Rsp {

    public int errorCode;
    public String errMsg;
    protected Map<String, Object> result;

    public void setResult(Map<String, Object> result) {
        this.result = result;
        Object code = result.get("code");
        if (code instanceof Number) errorCode = ((Number) code).intValue();
        Object msg = result.get("msg");
        if (msg != null) errMsg = msg.toString();
    }

    public Map<String, Object> getResult() {
        return result;
    }
}
