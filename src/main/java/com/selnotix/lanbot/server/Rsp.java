package com.selnotix.lanbot.server;

import java.util.Map;

/**
 * A reply of the robot servers. errorCode is the transport result: 0 once the body was parsed,
 * -3 when the call failed.
 */
public class Rsp {
    public int errorCode;
    public String errMsg;

    public void setResult(Map<String, Object> result) {
        parseParam(result);
    }

    protected void parseParam(Map<String, Object> result) {
    }
}
