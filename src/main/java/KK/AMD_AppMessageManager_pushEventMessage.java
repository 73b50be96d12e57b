/*
 * Ice asynchronous dispatch callback that delivers a PushEventMessageResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_AppMessageManager_pushEventMessage extends AMDCallback
{
    void ice_response(PushEventMessageResponse r);
}
