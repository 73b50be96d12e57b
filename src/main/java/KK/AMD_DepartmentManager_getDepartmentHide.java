/*
 * Ice asynchronous dispatch callback that delivers a GetDepartmentHideResponse result.
 */
package KK;

import Ice.AMDCallback;

public interface AMD_DepartmentManager_getDepartmentHide extends AMDCallback
{
    void ice_response(GetDepartmentHideResponse r);
}
