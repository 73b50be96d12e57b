/*
 * Ice asynchronous dispatch callback that delivers a GetGroupMutedResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_GroupMessage_getGroupMuted extends AMDCallback
{
    void ice_response(GetGroupMutedResponse r);
}
