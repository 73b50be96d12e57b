/*
 * Declares the twelve asynchronous DepartmentManager operations in the form called by the dispatch
 * helpers of _DepartmentManagerDisp. Each takes a callback, a request struct and the Ice.Current
 * of the call. An implementation answers through __cb, and a KKException it throws is caught by
 * the helper and passed to that callback's ice_exception. __current is null when the call arrives
 * through the two-argument overloads of _DepartmentManagerDisp.
 */
package KK;

public interface _DepartmentManagerOperations
{
    void getDepartmentCategoryList_async(AMD_DepartmentManager_getDepartmentCategoryList __cb, GetDepartmentCategoryListRequest request, Ice.Current __current)
        throws KKException;

    void getDepartmentHide_async(AMD_DepartmentManager_getDepartmentHide __cb, GetDepartmentHideRequest request, Ice.Current __current)
        throws KKException;

    void getDepartmentInfo_async(AMD_DepartmentManager_getDepartmentInfo __cb, GetDepartmentInfoRequest request, Ice.Current __current)
        throws KKException;

    /**
     * Takes the same GetDepartmentInfoRequest as getDepartmentInfo_async; only the callback type
     * differs.
     */
    void getDepartmentInfo6_async(AMD_DepartmentManager_getDepartmentInfo6 __cb, GetDepartmentInfoRequest request, Ice.Current __current)
        throws KKException;

    void getDepartmentList_async(AMD_DepartmentManager_getDepartmentList __cb, GetDepartmentListRequest request, Ice.Current __current)
        throws KKException;

    /**
     * Shares GetDepartmentListRequest with getDepartmentList_async and differs only in its
     * callback type.
     */
    void getDepartmentList6_async(AMD_DepartmentManager_getDepartmentList6 __cb, GetDepartmentListRequest request, Ice.Current __current)
        throws KKException;

    void getDepartmentMember_async(AMD_DepartmentManager_getDepartmentMember __cb, GetDepartmentMemberRequest request, Ice.Current __current)
        throws KKException;

    void getDepartmentMember6_async(AMD_DepartmentManager_getDepartmentMember6 __cb, GetDepartmentMemberRequest request, Ice.Current __current)
        throws KKException;

    void getDepartmentVisible_async(AMD_DepartmentManager_getDepartmentVisible __cb, GetDepartmentVisibleRequest request, Ice.Current __current)
        throws KKException;

    void getUserDepartment_async(AMD_DepartmentManager_getUserDepartment __cb, GetUserDepartmentRequest request, Ice.Current __current)
        throws KKException;

    void getUserDepartment6_async(AMD_DepartmentManager_getUserDepartment6 __cb, GetUserDepartmentRequest request, Ice.Current __current)
        throws KKException;

    void syncOrgUser_async(AMD_DepartmentManager_syncOrgUser __cb, SyncOrgUserRequest request, Ice.Current __current)
        throws KKException;
}
