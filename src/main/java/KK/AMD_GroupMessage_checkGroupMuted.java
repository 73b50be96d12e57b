/*
 * Ice asynchronous dispatch callback that delivers a CheckGroupMutedResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_GroupMessage_checkGroupMuted extends AMDCallback
{
    void ice_response(CheckGroupMutedResponse r);
}
