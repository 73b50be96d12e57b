/*
 * Server-side dispatch base for the KK DepartmentManager Ice interface. An incoming request's
 * operation name is looked up in the sorted __all table. The matching static helper then
 * unmarshals the request struct, wraps the Incoming in an AMD callback and passes both to the
 * servant's three-argument _async method. Results, and exceptions thrown by that method, go back
 * through the callback, so each helper returns DispatchAsync instead of a reply. Type queries are
 * answered from the sorted __ids array, and the two-argument _async overloads forward to the
 * Current-taking forms with a null Current.
 */
package KK;

import Ice.DispatchStatus;

/**
 * The twelve three-argument _async operations are not implemented here, so a concrete subclass
 * must supply them before a servant can be instantiated.
 */
public abstract class _DepartmentManagerDisp extends Ice.ObjectImpl implements DepartmentManager
{
    /**
     * Throws unconditionally, so no servant built on this class can have its state copied through
     * ice_copyStateFrom.
     */
    protected void
    ice_copyStateFrom(Ice.Object __obj)
        throws java.lang.CloneNotSupportedException
    {
        throw new java.lang.CloneNotSupportedException();
    }

    /**
     * Type ids this servant answers to. binarySearch in ice_isA needs them in ascending String
     * order: "::Ice::Object" sorts before "::KK::DepartmentManager" because 'I' < 'K'. ice_id
     * relies on the most-derived id sitting at index 1.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::DepartmentManager"
    };

    /**
     * True only for the two ids above: "::KK::DepartmentManager" is found at index 1, while any
     * other string gives a negative search result and false.
     */
    public boolean
    ice_isA(String s)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    /**
     * Same lookup as the one-argument form; the Current plays no part in the answer.
     */
    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    /**
     * Hands out the shared static array itself, so callers must not modify it or ice_isA and
     * ice_id would answer differently.
     */
    public String[]
    ice_ids()
    {
        return __ids;
    }

    public String[]
    ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    /**
     * Index 1 holds the most-derived id, "::KK::DepartmentManager".
     */
    public String
    ice_id()
    {
        return __ids[1];
    }

    public String
    ice_id(Ice.Current __current)
    {
        return __ids[1];
    }

    /**
     * Static form of ice_id, also used by __writeImpl to label the marshaled slice.
     */
    public static String
    ice_staticId()
    {
        return __ids[1];
    }

    /**
     * For callers without an Ice.Current: passes null, so the three-argument implementation must
     * handle a null Current when reached this way. Being final, this forwarding can't be
     * overridden.
     */
    public final void
    getDepartmentCategoryList_async(AMD_DepartmentManager_getDepartmentCategoryList __cb, GetDepartmentCategoryListRequest request)
        throws KKException
    {
        getDepartmentCategoryList_async(__cb, request, null);
    }

    public final void
    getDepartmentHide_async(AMD_DepartmentManager_getDepartmentHide __cb, GetDepartmentHideRequest request)
        throws KKException
    {
        getDepartmentHide_async(__cb, request, null);
    }

    public final void
    getDepartmentInfo_async(AMD_DepartmentManager_getDepartmentInfo __cb, GetDepartmentInfoRequest request)
        throws KKException
    {
        getDepartmentInfo_async(__cb, request, null);
    }

    /**
     * Takes the same GetDepartmentInfoRequest as getDepartmentInfo_async; only the callback type
     * separates the two at this level.
     */
    public final void
    getDepartmentInfo6_async(AMD_DepartmentManager_getDepartmentInfo6 __cb, GetDepartmentInfoRequest request)
        throws KKException
    {
        getDepartmentInfo6_async(__cb, request, null);
    }

    public final void
    getDepartmentList_async(AMD_DepartmentManager_getDepartmentList __cb, GetDepartmentListRequest request)
        throws KKException
    {
        getDepartmentList_async(__cb, request, null);
    }

    public final void
    getDepartmentList6_async(AMD_DepartmentManager_getDepartmentList6 __cb, GetDepartmentListRequest request)
        throws KKException
    {
        getDepartmentList6_async(__cb, request, null);
    }

    public final void
    getDepartmentMember_async(AMD_DepartmentManager_getDepartmentMember __cb, GetDepartmentMemberRequest request)
        throws KKException
    {
        getDepartmentMember_async(__cb, request, null);
    }

    public final void
    getDepartmentMember6_async(AMD_DepartmentManager_getDepartmentMember6 __cb, GetDepartmentMemberRequest request)
        throws KKException
    {
        getDepartmentMember6_async(__cb, request, null);
    }

    public final void
    getDepartmentVisible_async(AMD_DepartmentManager_getDepartmentVisible __cb, GetDepartmentVisibleRequest request)
        throws KKException
    {
        getDepartmentVisible_async(__cb, request, null);
    }

    public final void
    getUserDepartment_async(AMD_DepartmentManager_getUserDepartment __cb, GetUserDepartmentRequest request)
        throws KKException
    {
        getUserDepartment_async(__cb, request, null);
    }

    public final void
    getUserDepartment6_async(AMD_DepartmentManager_getUserDepartment6 __cb, GetUserDepartmentRequest request)
        throws KKException
    {
        getUserDepartment6_async(__cb, request, null);
    }

    /**
     * Same null-Current forwarding as the overloads above, for syncOrgUser.
     */
    public final void
    syncOrgUser_async(AMD_DepartmentManager_syncOrgUser __cb, SyncOrgUserRequest request)
        throws KKException
    {
        syncOrgUser_async(__cb, request, null);
    }

    /**
     * Dispatch helper for getDepartmentList. The mode check runs first, then the request struct is
     * read between startReadParams and endReadParams, which closes the parameter block before the
     * servant runs. Exceptions from the mode check or from __read are raised before the try block
     * and propagate out of this method instead of going to the callback.
     */
    public static DispatchStatus
    ___getDepartmentList(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentListRequest request;
        request = new GetDepartmentListRequest();
        request.__read(__is);
        __inS.endReadParams();
        // The callback is built on __inS, so completing it is what produces the reply for this
        // particular incoming request.
        AMD_DepartmentManager_getDepartmentList __cb = new _AMD_DepartmentManager_getDepartmentList(__inS);
        try
        {
            __obj.getDepartmentList_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            // Routes any exception thrown by the servant call, KKException included, into the
            // callback so the client receives it as the reply.
            __cb.ice_exception(ex);
        }
        // DispatchAsync tells the runtime not to reply now; the reply is sent when __cb is
        // completed, either by the servant or by the catch above.
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Same steps as ___getDepartmentList and the same GetDepartmentListRequest type, but the reply
     * goes through the getDepartmentList6 callback.
     */
    public static DispatchStatus
    ___getDepartmentList6(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentListRequest request;
        request = new GetDepartmentListRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentList6 __cb = new _AMD_DepartmentManager_getDepartmentList6(__inS);
        try
        {
            __obj.getDepartmentList6_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for getDepartmentInfo, following the same mode check, read, callback and
     * catch sequence.
     */
    public static DispatchStatus
    ___getDepartmentInfo(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentInfoRequest request;
        request = new GetDepartmentInfoRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentInfo __cb = new _AMD_DepartmentManager_getDepartmentInfo(__inS);
        try
        {
            __obj.getDepartmentInfo_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Reads the same GetDepartmentInfoRequest as ___getDepartmentInfo but answers through the
     * getDepartmentInfo6 callback.
     */
    public static DispatchStatus
    ___getDepartmentInfo6(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentInfoRequest request;
        request = new GetDepartmentInfoRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentInfo6 __cb = new _AMD_DepartmentManager_getDepartmentInfo6(__inS);
        try
        {
            __obj.getDepartmentInfo6_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for getUserDepartment, built the same way as ___getDepartmentList.
     */
    public static DispatchStatus
    ___getUserDepartment(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetUserDepartmentRequest request;
        request = new GetUserDepartmentRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getUserDepartment __cb = new _AMD_DepartmentManager_getUserDepartment(__inS);
        try
        {
            __obj.getUserDepartment_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Shares GetUserDepartmentRequest with ___getUserDepartment; the callback type is what
     * differs.
     */
    public static DispatchStatus
    ___getUserDepartment6(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetUserDepartmentRequest request;
        request = new GetUserDepartmentRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getUserDepartment6 __cb = new _AMD_DepartmentManager_getUserDepartment6(__inS);
        try
        {
            __obj.getUserDepartment6_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for getDepartmentMember, with the same step order.
     */
    public static DispatchStatus
    ___getDepartmentMember(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentMemberRequest request;
        request = new GetDepartmentMemberRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentMember __cb = new _AMD_DepartmentManager_getDepartmentMember(__inS);
        try
        {
            __obj.getDepartmentMember_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Shares GetDepartmentMemberRequest with ___getDepartmentMember but replies through the
     * getDepartmentMember6 callback.
     */
    public static DispatchStatus
    ___getDepartmentMember6(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentMemberRequest request;
        request = new GetDepartmentMemberRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentMember6 __cb = new _AMD_DepartmentManager_getDepartmentMember6(__inS);
        try
        {
            __obj.getDepartmentMember6_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for getDepartmentVisible, with the same step order.
     */
    public static DispatchStatus
    ___getDepartmentVisible(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentVisibleRequest request;
        request = new GetDepartmentVisibleRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentVisible __cb = new _AMD_DepartmentManager_getDepartmentVisible(__inS);
        try
        {
            __obj.getDepartmentVisible_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for getDepartmentCategoryList, with the same step order.
     */
    public static DispatchStatus
    ___getDepartmentCategoryList(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentCategoryListRequest request;
        request = new GetDepartmentCategoryListRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentCategoryList __cb = new _AMD_DepartmentManager_getDepartmentCategoryList(__inS);
        try
        {
            __obj.getDepartmentCategoryList_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for syncOrgUser. Like the others it is checked against Normal mode and
     * replies only through its callback.
     */
    public static DispatchStatus
    ___syncOrgUser(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SyncOrgUserRequest request;
        request = new SyncOrgUserRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_syncOrgUser __cb = new _AMD_DepartmentManager_syncOrgUser(__inS);
        try
        {
            __obj.syncOrgUser_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatch helper for getDepartmentHide, with the same step order.
     */
    public static DispatchStatus
    ___getDepartmentHide(DepartmentManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDepartmentHideRequest request;
        request = new GetDepartmentHideRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_DepartmentManager_getDepartmentHide __cb = new _AMD_DepartmentManager_getDepartmentHide(__inS);
        try
        {
            __obj.getDepartmentHide_async(__cb, request, __current);
        }
        catch(java.lang.Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return DispatchStatus.DispatchAsync;
    }

    /**
     * Operation names in ascending String order. __dispatch turns a binarySearch index into a case
     * label, so inserting a name shifts every later index and the cases must be renumbered.
     * "getDepartmentInfo" precedes "getDepartmentInfo6" because a prefix sorts first, and the
     * ice_* names fall between the get* and sync* names.
     */
    private final static String[] __all =
    {
        "getDepartmentCategoryList",
        "getDepartmentHide",
        "getDepartmentInfo",
        "getDepartmentInfo6",
        "getDepartmentList",
        "getDepartmentList6",
        "getDepartmentMember",
        "getDepartmentMember6",
        "getDepartmentVisible",
        "getUserDepartment",
        "getUserDepartment6",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "syncOrgUser"
    };

    /**
     * Routes a request by name. For example, "getDepartmentInfo6" is found at index 3 and goes to
     * ___getDepartmentInfo6, while "ice_ping" at index 14 goes to the inherited ___ice_ping
     * helper.
     */
    public DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        // A negative index means the name is absent from __all, such as an unknown or misspelled
        // operation, and the client gets OperationNotExistException.
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___getDepartmentCategoryList(this, in, __current);
            }
            case 1:
            {
                return ___getDepartmentHide(this, in, __current);
            }
            case 2:
            {
                return ___getDepartmentInfo(this, in, __current);
            }
            case 3:
            {
                return ___getDepartmentInfo6(this, in, __current);
            }
            case 4:
            {
                return ___getDepartmentList(this, in, __current);
            }
            case 5:
            {
                return ___getDepartmentList6(this, in, __current);
            }
            case 6:
            {
                return ___getDepartmentMember(this, in, __current);
            }
            case 7:
            {
                return ___getDepartmentMember6(this, in, __current);
            }
            case 8:
            {
                return ___getDepartmentVisible(this, in, __current);
            }
            case 9:
            {
                return ___getUserDepartment(this, in, __current);
            }
            case 10:
            {
                return ___getUserDepartment6(this, in, __current);
            }
            case 11:
            {
                return ___ice_id(this, in, __current);
            }
            case 12:
            {
                return ___ice_ids(this, in, __current);
            }
            case 13:
            {
                return ___ice_isA(this, in, __current);
            }
            case 14:
            {
                return ___ice_ping(this, in, __current);
            }
            case 15:
            {
                return ___syncOrgUser(this, in, __current);
            }
        }

        // Reached only if binarySearch returns an index with no case. Every index from 0 to 15 has
        // one now, so this happens only if __all grows without a matching label.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    /**
     * Writes one slice labelled with ice_staticId; -1 is passed as the compact id and true marks
     * it as the last slice. The body stays empty because this class declares no data members.
     */
    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    /**
     * Consumes the empty slice written by __writeImpl. The two must stay symmetric, or reading of
     * whatever follows in the stream goes out of step.
     */
    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = 0L;
}
