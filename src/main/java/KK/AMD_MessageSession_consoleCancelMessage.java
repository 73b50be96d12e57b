/*
 * Ice asynchronous dispatch callback that delivers a ConsoleCancelMessageResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_MessageSession_consoleCancelMessage extends AMDCallback
{
    void ice_response(ConsoleCancelMessageResponse r);
}
