// Stand-in for an HMS agent push callback.
package com.huawei.hms.agent.push.handler;

public interface GetPushStateHandler {
    void onResult(int rtnCode);
}
