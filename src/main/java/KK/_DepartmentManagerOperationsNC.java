/*
 * Declares the same twelve asynchronous operations without an Ice.Current parameter. These
 * signatures match the final overloads in _DepartmentManagerDisp, which forward to the
 * Current-taking methods with a null Current.
 */
package KK;

public interface _DepartmentManagerOperationsNC
{
    void getDepartmentCategoryList_async(AMD_DepartmentManager_getDepartmentCategoryList __cb, GetDepartmentCategoryListRequest request)
        throws KKException;

    void getDepartmentHide_async(AMD_DepartmentManager_getDepartmentHide __cb, GetDepartmentHideRequest request)
        throws KKException;

    void getDepartmentInfo_async(AMD_DepartmentManager_getDepartmentInfo __cb, GetDepartmentInfoRequest request)
        throws KKException;

    /**
     * Shares GetDepartmentInfoRequest with getDepartmentInfo_async; the callback type tells the
     * two apart.
     */
    void getDepartmentInfo6_async(AMD_DepartmentManager_getDepartmentInfo6 __cb, GetDepartmentInfoRequest request)
        throws KKException;

    void getDepartmentList_async(AMD_DepartmentManager_getDepartmentList __cb, GetDepartmentListRequest request)
        throws KKException;

    void getDepartmentList6_async(AMD_DepartmentManager_getDepartmentList6 __cb, GetDepartmentListRequest request)
        throws KKException;

    void getDepartmentMember_async(AMD_DepartmentManager_getDepartmentMember __cb, GetDepartmentMemberRequest request)
        throws KKException;

    void getDepartmentMember6_async(AMD_DepartmentManager_getDepartmentMember6 __cb, GetDepartmentMemberRequest request)
        throws KKException;

    void getDepartmentVisible_async(AMD_DepartmentManager_getDepartmentVisible __cb, GetDepartmentVisibleRequest request)
        throws KKException;

    void getUserDepartment_async(AMD_DepartmentManager_getUserDepartment __cb, GetUserDepartmentRequest request)
        throws KKException;

    /**
     * Reuses GetUserDepartmentRequest from getUserDepartment_async; only the callback type
     * differs.
     */
    void getUserDepartment6_async(AMD_DepartmentManager_getUserDepartment6 __cb, GetUserDepartmentRequest request)
        throws KKException;

    /**
     * Returns nothing directly: like every operation here, its result or failure reaches the
     * client only through __cb.
     */
    void syncOrgUser_async(AMD_DepartmentManager_syncOrgUser __cb, SyncOrgUserRequest request)
        throws KKException;
}
