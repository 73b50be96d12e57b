/*
 * Handles DeviceManager requests on the server side using the Ice runtime, and dispatches every
 * business operation asynchronously. A request enters __dispatch, which finds the operation name
 * in the sorted __all table and calls the matching static ___ helper. That helper checks the call
 * mode, decodes the request struct from the stream, wraps the Incoming in a callback for that
 * operation, and passes both to the abstract three-argument _async method that a subclass
 * implements. The reply leaves only when that callback is completed, so each helper returns
 * DispatchAsync at once. Type identity questions are answered from the sorted __ids array.
 */
package KK;

public abstract class _DeviceManagerDisp extends Ice.ObjectImpl implements DeviceManager
{
    /**
     * State cannot be copied into servants of this type: any attempt fails with
     * CloneNotSupportedException instead of quietly copying nothing.
     */
    protected void
    ice_copyStateFrom(Ice.Object __obj)
        throws java.lang.CloneNotSupportedException
    {
        throw new java.lang.CloneNotSupportedException();
    }

    /**
     * These are the type ids this servant answers to. They must stay in ascending String order
     * because ice_isA uses binary search. ice_id relies on the most derived id sitting at index 1,
     * and "::Ice::Object" sorts first because 'I' comes before 'K'.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::DeviceManager"
    };

    public boolean
    ice_isA(String s)
    {
        // Binary search returns a non-negative index only for an exact, case-sensitive match. So
        // "::KK::DeviceManager" gives 1 and true, while any id not listed gives a negative
        // insertion point and false.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public String[]
    ice_ids()
    {
        // Returns the shared static array itself rather than a new one, so a caller that writes
        // into it would change the answers of ice_isA and ice_id for every servant.
        return __ids;
    }

    public String[]
    ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    public String
    ice_id()
    {
        // Index 1 holds the most derived id only while the sort order keeps "::KK::DeviceManager"
        // after "::Ice::Object".
        return __ids[1];
    }

    public String
    ice_id(Ice.Current __current)
    {
        return __ids[1];
    }

    public static String
    ice_staticId()
    {
        return __ids[1];
    }

    /**
     * The two-argument overloads are final and pass a null Ice.Current to the three-argument
     * method. An implementation reached through them must therefore not dereference __current
     * without checking it for null.
     */
    final public void
    applyActiveCode_async(AMD_DeviceManager_applyActiveCode __cb, ApplyActiveCodeRequest param)
        throws KKException
    {
        applyActiveCode_async(__cb, param, null);
    }

    final public void
    bindDevice2User_async(AMD_DeviceManager_bindDevice2User __cb, BindDevice2UserRequest param)
        throws KKException
    {
        bindDevice2User_async(__cb, param, null);
    }

    final public void
    controlDevice_async(AMD_DeviceManager_controlDevice __cb, ControlDeviceRequest param)
        throws KKException
    {
        controlDevice_async(__cb, param, null);
    }

    final public void
    deviceLocate_async(AMD_DeviceManager_deviceLocate __cb, DeviceLocateRequest param)
        throws KKException
    {
        deviceLocate_async(__cb, param, null);
    }

    final public void
    exRegisterDevice_async(AMD_DeviceManager_exRegisterDevice __cb, ExRegisterDeviceRequest param)
        throws KKException
    {
        exRegisterDevice_async(__cb, param, null);
    }

    final public void
    expRegisterDevice_async(AMD_DeviceManager_expRegisterDevice __cb, ExpRegisterDeviceRequest param)
        throws KKException
    {
        expRegisterDevice_async(__cb, param, null);
    }

    final public void
    getDeviceBindUsers_async(AMD_DeviceManager_getDeviceBindUsers __cb, GetDeviceBindUsersRequest param)
        throws KKException
    {
        getDeviceBindUsers_async(__cb, param, null);
    }

    final public void
    getDeviceInfo_async(AMD_DeviceManager_getDeviceInfo __cb, GetDeviceInfoRequest param)
        throws KKException
    {
        getDeviceInfo_async(__cb, param, null);
    }

    final public void
    getDeviceState_async(AMD_DeviceManager_getDeviceState __cb, GetDeviceStateRequest param)
        throws KKException
    {
        getDeviceState_async(__cb, param, null);
    }

    final public void
    getDeviceState6_async(AMD_DeviceManager_getDeviceState6 __cb, GetDeviceState6Request param)
        throws KKException
    {
        getDeviceState6_async(__cb, param, null);
    }

    final public void
    getDeviceToken_async(AMD_DeviceManager_getDeviceToken __cb, GetDeviceTokenRequest param)
        throws KKException
    {
        getDeviceToken_async(__cb, param, null);
    }

    final public void
    keepAlive_async(AMD_DeviceManager_keepAlive __cb, KeepAliveRequest param)
        throws KKException
    {
        keepAlive_async(__cb, param, null);
    }

    final public void
    registerDevice_async(AMD_DeviceManager_registerDevice __cb, RegisterDeviceRequest param)
        throws KKException
    {
        registerDevice_async(__cb, param, null);
    }

    final public void
    registerDeviceAndBind_async(AMD_DeviceManager_registerDeviceAndBind __cb, RegisterDeviceAndBindRequest param)
        throws KKException
    {
        registerDeviceAndBind_async(__cb, param, null);
    }

    final public void
    setApnsToken_async(AMD_DeviceManager_setApnsToken __cb, SetApnsTokenRequest param)
        throws KKException
    {
        setApnsToken_async(__cb, param, null);
    }

    /**
     * Unlike the other operations, this one's request type is SetDeviceEraseBitRequest and its
     * parameter is named req, but it is forwarded the same way.
     */
    final public void
    setDeviceState6_async(AMD_DeviceManager_setDeviceState6 __cb, SetDeviceEraseBitRequest req)
        throws KKException
    {
        setDeviceState6_async(__cb, req, null);
    }

    final public void
    updateCert_async(AMD_DeviceManager_updateCert __cb, UpdateCertRequest param)
        throws KKException
    {
        updateCert_async(__cb, param, null);
    }

    /**
     * Each ___ helper below follows this same sequence. The order matters: the parameter stream
     * can be read only between startReadParams and endReadParams, and the callback needs the
     * Incoming before the servant runs.
     */
    public static Ice.DispatchStatus
    ___registerDevice(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Compares the invocation mode recorded in __current with Normal, the mode this operation
        // expects, and throws if they are incompatible. This happens before any parameter bytes
        // are read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // Positions the request's parameter data for reading and returns the stream that the
        // request struct decodes from.
        IceInternal.BasicStream __is = __inS.startReadParams();
        RegisterDeviceRequest param = new RegisterDeviceRequest();
        // Fills a newly constructed request struct from the stream; its fields must be read in
        // exactly the order the client wrote them.
        param.__read(__is);
        // Closes the parameter section; the stream is not read again for this request after this
        // point.
        __inS.endReadParams();
        // From here on the callback holds the Incoming. The servant answers the client by
        // completing this callback with a result or with ice_exception, possibly after _async has
        // returned.
        AMD_DeviceManager_registerDevice __cb = new _AMD_DeviceManager_registerDevice(__inS);
        try
        {
            __obj.registerDevice_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            // Any exception the servant throws synchronously, including KKException, becomes an
            // error reply through the same callback instead of escaping the dispatcher, so the
            // client still gets an answer.
            __cb.ice_exception(ex);
        }
        // DispatchAsync tells the runtime not to send a reply now; the reply goes out when the
        // callback is completed.
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___expRegisterDevice(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ExpRegisterDeviceRequest param = new ExpRegisterDeviceRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_expRegisterDevice __cb = new _AMD_DeviceManager_expRegisterDevice(__inS);
        try
        {
            __obj.expRegisterDevice_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___exRegisterDevice(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ExRegisterDeviceRequest param = new ExRegisterDeviceRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_exRegisterDevice __cb = new _AMD_DeviceManager_exRegisterDevice(__inS);
        try
        {
            __obj.exRegisterDevice_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___keepAlive(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        KeepAliveRequest param = new KeepAliveRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_keepAlive __cb = new _AMD_DeviceManager_keepAlive(__inS);
        try
        {
            __obj.keepAlive_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___updateCert(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        UpdateCertRequest param = new UpdateCertRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_updateCert __cb = new _AMD_DeviceManager_updateCert(__inS);
        try
        {
            __obj.updateCert_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getDeviceState(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDeviceStateRequest param = new GetDeviceStateRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_getDeviceState __cb = new _AMD_DeviceManager_getDeviceState(__inS);
        try
        {
            __obj.getDeviceState_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getDeviceState6(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDeviceState6Request param = new GetDeviceState6Request();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_getDeviceState6 __cb = new _AMD_DeviceManager_getDeviceState6(__inS);
        try
        {
            __obj.getDeviceState6_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___setDeviceState6(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // The request type for setDeviceState6 is SetDeviceEraseBitRequest, so this helper decodes
        // that struct rather than one named after the operation.
        SetDeviceEraseBitRequest param = new SetDeviceEraseBitRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_setDeviceState6 __cb = new _AMD_DeviceManager_setDeviceState6(__inS);
        try
        {
            __obj.setDeviceState6_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___setApnsToken(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SetApnsTokenRequest param = new SetApnsTokenRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_setApnsToken __cb = new _AMD_DeviceManager_setApnsToken(__inS);
        try
        {
            __obj.setApnsToken_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___controlDevice(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ControlDeviceRequest param = new ControlDeviceRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_controlDevice __cb = new _AMD_DeviceManager_controlDevice(__inS);
        try
        {
            __obj.controlDevice_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___deviceLocate(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DeviceLocateRequest param = new DeviceLocateRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_deviceLocate __cb = new _AMD_DeviceManager_deviceLocate(__inS);
        try
        {
            __obj.deviceLocate_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___applyActiveCode(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ApplyActiveCodeRequest param = new ApplyActiveCodeRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_applyActiveCode __cb = new _AMD_DeviceManager_applyActiveCode(__inS);
        try
        {
            __obj.applyActiveCode_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___registerDeviceAndBind(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        RegisterDeviceAndBindRequest param = new RegisterDeviceAndBindRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_registerDeviceAndBind __cb = new _AMD_DeviceManager_registerDeviceAndBind(__inS);
        try
        {
            __obj.registerDeviceAndBind_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___bindDevice2User(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        BindDevice2UserRequest param = new BindDevice2UserRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_bindDevice2User __cb = new _AMD_DeviceManager_bindDevice2User(__inS);
        try
        {
            __obj.bindDevice2User_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getDeviceBindUsers(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDeviceBindUsersRequest param = new GetDeviceBindUsersRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_getDeviceBindUsers __cb = new _AMD_DeviceManager_getDeviceBindUsers(__inS);
        try
        {
            __obj.getDeviceBindUsers_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getDeviceInfo(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDeviceInfoRequest param = new GetDeviceInfoRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_getDeviceInfo __cb = new _AMD_DeviceManager_getDeviceInfo(__inS);
        try
        {
            __obj.getDeviceInfo_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getDeviceToken(DeviceManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetDeviceTokenRequest param = new GetDeviceTokenRequest();
        param.__read(__is);
        __inS.endReadParams();
        AMD_DeviceManager_getDeviceToken __cb = new _AMD_DeviceManager_getDeviceToken(__inS);
        try
        {
            __obj.getDeviceToken_async(__cb, param, __current);
        }
        catch(Exception ex)
        {
            __cb.ice_exception(ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Lists the names of all 21 operations this servant accepts: the 17 business operations plus
     * the four built-in ice_ ones. The list must stay in ascending, case-sensitive order for
     * binary search, and each index must equal its case label in __dispatch. Inserting a name
     * shifts every later index, so every following case would have to be renumbered.
     */
    private final static String[] __all =
    {
        "applyActiveCode",
        "bindDevice2User",
        "controlDevice",
        "deviceLocate",
        "exRegisterDevice",
        "expRegisterDevice",
        "getDeviceBindUsers",
        "getDeviceInfo",
        "getDeviceState",
        "getDeviceState6",
        "getDeviceToken",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "keepAlive",
        "registerDevice",
        "registerDeviceAndBind",
        "setApnsToken",
        "setDeviceState6",
        "updateCert"
    };

    public Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Maps the operation name to its table index. For example, "keepAlive" gives 15 and
        // reaches ___keepAlive, and "getDeviceState6" gives 9 because the shorter "getDeviceState"
        // sorts just before it at 8.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            // A name that is not in the table gives a negative insertion point. It is reported to
            // the client as a missing operation, together with the target identity, facet and
            // operation name.
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        // Cases 11 to 14 go to the built-in ice_ helpers from the Ice base class; every other case
        // goes to a helper defined in this class.
        switch(pos)
        {
        case 0:
        {
            return ___applyActiveCode(this, in, __current);
        }
        case 1:
        {
            return ___bindDevice2User(this, in, __current);
        }
        case 2:
        {
            return ___controlDevice(this, in, __current);
        }
        case 3:
        {
            return ___deviceLocate(this, in, __current);
        }
        case 4:
        {
            return ___exRegisterDevice(this, in, __current);
        }
        case 5:
        {
            return ___expRegisterDevice(this, in, __current);
        }
        case 6:
        {
            return ___getDeviceBindUsers(this, in, __current);
        }
        case 7:
        {
            return ___getDeviceInfo(this, in, __current);
        }
        case 8:
        {
            return ___getDeviceState(this, in, __current);
        }
        case 9:
        {
            return ___getDeviceState6(this, in, __current);
        }
        case 10:
        {
            return ___getDeviceToken(this, in, __current);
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
            return ___keepAlive(this, in, __current);
        }
        case 16:
        {
            return ___registerDevice(this, in, __current);
        }
        case 17:
        {
            return ___registerDeviceAndBind(this, in, __current);
        }
        case 18:
        {
            return ___setApnsToken(this, in, __current);
        }
        case 19:
        {
            return ___setDeviceState6(this, in, __current);
        }
        case 20:
        {
            return ___updateCert(this, in, __current);
        }
        }

        // Java needs every path to return or throw. With 21 table entries, binary search can only
        // return 0 to 20, and each of those has a case, so this line is reached only if the table
        // and the switch fall out of step.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes this type's part of an object as an empty slice tagged with the static type id,
        // using -1 for no compact id and true to mark it as the last slice, because the interface
        // declares no data members.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        // Mirrors __writeImpl by consuming the single empty slice; the two must stay paired or
        // object decoding falls out of step.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    /**
     * Serialization version id, fixed at zero.
     */
    public static final long serialVersionUID = 0L;
}
