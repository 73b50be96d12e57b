// Stand-in for an HMS agent push callback.
package com.huawei.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
