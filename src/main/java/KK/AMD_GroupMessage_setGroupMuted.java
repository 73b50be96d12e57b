/*
 * Ice asynchronous dispatch callback that delivers a SetGroupMutedResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_GroupMessage_setGroupMuted extends AMDCallback
{
    void ice_response(SetGroupMutedResponse r);
}
