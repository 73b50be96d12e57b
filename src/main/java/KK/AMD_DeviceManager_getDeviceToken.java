/*
 * Ice asynchronous dispatch callback that delivers a GetDeviceTokenResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_DeviceManager_getDeviceToken extends AMDCallback
{
    void ice_response(GetDeviceTokenResponse r);
}
