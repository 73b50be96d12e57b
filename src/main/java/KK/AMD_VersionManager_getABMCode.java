/*
 * Ice asynchronous dispatch callback that delivers a GetABMCodeResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_VersionManager_getABMCode extends AMDCallback
{
    void ice_response(GetABMCodeResponse r);
}
