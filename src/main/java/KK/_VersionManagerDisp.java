/*
 * Abstract server-side base for the version-manager interface: it receives incoming calls and
 * hands each one to an asynchronous method that a subclass implements. __dispatch looks up the
 * operation name in the sorted __all table, and the index it finds selects a static ___ helper.
 * That helper checks the call mode, reads the request from the input stream, wraps the incoming
 * call in a callback and invokes the three-argument async method. It then returns DispatchAsync,
 * so the reply is sent later through the callback. The two-argument async overloads forward with a
 * null Ice.Current, and type identity comes from the sorted __ids table.
 */
package KK;

public abstract class _VersionManagerDisp extends Ice.ObjectImpl implements VersionManager
{
    public static final long serialVersionUID = 0L;

    protected void
    ice_copyStateFrom(Ice.Object __obj) throws java.lang.CloneNotSupportedException
    {
        // Copying servant state between objects is refused, so every caller of ice_copyStateFrom
        // gets CloneNotSupportedException.
        throw new java.lang.CloneNotSupportedException();
    }

    public boolean
    ice_isA(String s)
    {
        // binarySearch is correct only because __ids is sorted: "::Ice::Object" comes before
        // "::KK::VersionManager" because 'I' precedes 'K'. A new id must be inserted in sorted
        // position.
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
        // Index 1 holds "::KK::VersionManager" and index 0 holds the base object id, so reordering
        // __ids would change what ice_id reports.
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

    public final void
    checkVersion_async(AMD_VersionManager_checkVersion cb, CheckVersionRequest request)
        throws KKException
    {
        // Final convenience overload that passes null for the Ice.Current. A subclass's
        // three-argument implementation must therefore cope with a null current when it is reached
        // this way rather than through __dispatch.
        checkVersion_async(cb, request, null);
    }

    public final void
    checkVersionNew_async(AMD_VersionManager_checkVersionNew cb, CheckVersionNewRequest request)
        throws KKException
    {
        checkVersionNew_async(cb, request, null);
    }

    public final void
    checkVersionNew2_async(AMD_VersionManager_checkVersionNew2 cb, CheckVersionNewRequest request)
        throws KKException
    {
        checkVersionNew2_async(cb, request, null);
    }

    public final void
    downloadPackage_async(AMD_VersionManager_downloadPackage cb, DownloadPackageRequest request)
        throws KKException
    {
        downloadPackage_async(cb, request, null);
    }

    public final void
    downloadPackageFinish_async(AMD_VersionManager_downloadPackageFinish cb, DownloadPackageFinishRequest request)
        throws KKException
    {
        downloadPackageFinish_async(cb, request, null);
    }

    public final void
    getABMCode_async(AMD_VersionManager_getABMCode cb, GetABMCodeRequest request)
        throws KKException
    {
        getABMCode_async(cb, request, null);
    }

    public final void
    getVersion_async(AMD_VersionManager_getVersion cb, GetVersionRequest request)
        throws KKException
    {
        getVersion_async(cb, request, null);
    }

    public static Ice.DispatchStatus
    ___checkVersion(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Rejects the call if the mode the client sent does not match Normal, the mode this
        // operation is declared with. The check runs before any parameter is read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // Parameters are read between startReadParams and endReadParams, and the request must be
        // fully read before endReadParams closes the input.
        IceInternal.BasicStream __is = __inS.startReadParams();
        CheckVersionRequest request;
        request = new CheckVersionRequest();
        request.__read(__is);
        __inS.endReadParams();
        // The callback holds the Incoming, so the reply is produced when the implementation
        // completes the callback, possibly after this method has returned.
        AMD_VersionManager_checkVersion __cb = new _AMD_VersionManager_checkVersion(__inS);
        try
        {
            // Passes the real __current here, unlike the two-argument overload.
            __obj.checkVersion_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            // Any exception thrown synchronously, KKException included, goes to the callback, so
            // the client receives it as the reply instead of the dispatch failing.
            __cb.ice_exception(__ex);
        }
        // DispatchAsync tells the runtime not to send a reply now, because the callback sends it.
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___downloadPackage(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Same sequence as ___checkVersion: check the mode, read a DownloadPackageRequest, wrap
        // the call, invoke, and forward any exception.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DownloadPackageRequest request;
        request = new DownloadPackageRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_VersionManager_downloadPackage __cb = new _AMD_VersionManager_downloadPackage(__inS);
        try
        {
            __obj.downloadPackage_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___checkVersionNew(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        CheckVersionNewRequest request;
        request = new CheckVersionNewRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_VersionManager_checkVersionNew __cb = new _AMD_VersionManager_checkVersionNew(__inS);
        try
        {
            __obj.checkVersionNew_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___checkVersionNew2(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        CheckVersionNewRequest request;
        // Reads the same CheckVersionNewRequest type as ___checkVersionNew; only the callback type
        // and the target method differ.
        request = new CheckVersionNewRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_VersionManager_checkVersionNew2 __cb = new _AMD_VersionManager_checkVersionNew2(__inS);
        try
        {
            __obj.checkVersionNew2_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___downloadPackageFinish(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DownloadPackageFinishRequest request;
        request = new DownloadPackageFinishRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_VersionManager_downloadPackageFinish __cb = new _AMD_VersionManager_downloadPackageFinish(__inS);
        try
        {
            __obj.downloadPackageFinish_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getVersion(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetVersionRequest request;
        request = new GetVersionRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_VersionManager_getVersion __cb = new _AMD_VersionManager_getVersion(__inS);
        try
        {
            __obj.getVersion_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    public static Ice.DispatchStatus
    ___getABMCode(VersionManager __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetABMCodeRequest request;
        request = new GetABMCodeRequest();
        request.__read(__is);
        __inS.endReadParams();
        AMD_VersionManager_getABMCode __cb = new _AMD_VersionManager_getABMCode(__inS);
        try
        {
            __obj.getABMCode_async(__cb, request, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Must stay sorted by String.compareTo, because __dispatch binary-searches it and each
     * position is the case label used below. For example, "getVersion" sits at index 6 and reaches
     * ___getVersion through case 6. Inserting a name shifts every later index, so the cases must
     * be renumbered to match.
     */
    private final static String[] __all =
    {
        "checkVersion",
        "checkVersionNew",
        "checkVersionNew2",
        "downloadPackage",
        "downloadPackageFinish",
        "getABMCode",
        "getVersion",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping"
    };

    public Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        // A negative result means the name is not in __all, so the request is answered with
        // OperationNotExistException.
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___checkVersion(this, in, __current);
            }
            case 1:
            {
                return ___checkVersionNew(this, in, __current);
            }
            case 2:
            {
                return ___checkVersionNew2(this, in, __current);
            }
            case 3:
            {
                return ___downloadPackage(this, in, __current);
            }
            case 4:
            {
                return ___downloadPackageFinish(this, in, __current);
            }
            case 5:
            {
                return ___getABMCode(this, in, __current);
            }
            case 6:
            {
                return ___getVersion(this, in, __current);
            }
            case 7:
            {
                // Cases 7 to 10 are the built-in ice_ operations, served by static helpers
                // inherited from Ice.ObjectImpl.
                return ___ice_id(this, in, __current);
            }
            case 8:
            {
                return ___ice_ids(this, in, __current);
            }
            case 9:
            {
                return ___ice_isA(this, in, __current);
            }
            case 10:
            {
                return ___ice_ping(this, in, __current);
            }
        }

        // Reached only if a found index had no case, which the eleven entries and cases 0 to 10
        // rule out. The throw gives the method the return path the compiler requires.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes one empty slice tagged with the type id: -1 means no compact id and true marks it
        // as the last slice, since the class has no data members to marshal.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        // Mirror of __writeImpl: the slice is opened and closed with nothing to read.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    /**
     * Must stay sorted for the binarySearch calls in ice_isA; index 1 is this interface's own id,
     * which ice_id and ice_staticId return.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::VersionManager"
    };

}
