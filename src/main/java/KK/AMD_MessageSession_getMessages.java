/*
 * Ice asynchronous dispatch callback that delivers a GetMessagesResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_MessageSession_getMessages extends AMDCallback
{
    void ice_response(GetMessagesResponse r);
}
