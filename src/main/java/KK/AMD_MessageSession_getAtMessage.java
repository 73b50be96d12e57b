/*
 * Ice asynchronous dispatch callback that delivers a GetAtMessageResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_MessageSession_getAtMessage extends AMDCallback
{
    void ice_response(GetAtMessageResponse r);
}
