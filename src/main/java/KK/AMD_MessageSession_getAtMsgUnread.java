/*
 * Ice asynchronous dispatch callback that delivers a GetAtMsgUnreadResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_MessageSession_getAtMsgUnread extends AMDCallback
{
    void ice_response(GetAtMsgUnreadResponse r);
}
