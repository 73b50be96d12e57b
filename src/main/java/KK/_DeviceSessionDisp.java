/*
 * Serves the KK DeviceSession interface as an abstract servant base. Incoming calls are routed by
 * operation name to static handlers, which read the parameters and then call abstract methods that
 * a concrete subclass supplies. Type checks and operation dispatch both use binary search over
 * string tables. So __ids and __all must stay in ascending order, and the switch cases must match
 * the positions in __all.
 */
package KK;

import Glacier2._SessionDisp;

public abstract class _DeviceSessionDisp extends Ice.ObjectImpl implements DeviceSession
{
    protected void
    ice_copyStateFrom(Ice.Object __obj)
        throws java.lang.CloneNotSupportedException
    {
        // Servant state cannot be copied, so any attempt fails with CloneNotSupportedException.
        throw new java.lang.CloneNotSupportedException();
    }

    @Override
    public boolean
    ice_isA(String s)
    {
        // A hit in the sorted __ids table means this servant supports the type; for example,
        // "::Glacier2::Session" is found at index 0 and gives true.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public String[]
    ice_ids()
    {
        return __ids;
    }

    @Override
    public String[]
    ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    @Override
    public String
    ice_id()
    {
        // Index 2 holds "::KK::DeviceSession" only because of the sorted order of __ids;
        // reordering that array changes the id returned here and by ice_staticId.
        return __ids[2];
    }

    @Override
    public String
    ice_id(Ice.Current __current)
    {
        return __ids[2];
    }

    public static String
    ice_staticId()
    {
        return __ids[2];
    }

    @Override
    public final void
    destroy()
    {
        // This is a local call with no invocation context, so implementations of
        // destroy(Ice.Current) must accept a null current.
        destroy(null);
    }
    
    @Override
    public final void
    setCallback_async(AMD_DeviceSession_setCallback __cb, DeviceCallbackPrx callback)
        throws KKException
    {
        // This also passes a null Current, so the three-argument implementation must not depend on
        // it.
        setCallback_async(__cb, callback, null);
    }

    public static Ice.DispatchStatus
    ___setCallback(DeviceSession __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Rejects calls whose mode is not Normal before any parameters are read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DeviceCallbackPrx callback;
        callback = DeviceCallbackPrxHelper.__read(__is);
        __inS.endReadParams();
        // The callback wraps the incoming request, so the reply can be sent after this method has
        // returned.
        AMD_DeviceSession_setCallback __cb = new _AMD_DeviceSession_setCallback(__inS);
        try
        {
            __obj.setCallback_async(__cb, callback, __current);
        }
        catch(java.lang.Exception ex)
        {
            // Exceptions thrown synchronously by the implementation go to the same callback, so
            // the caller receives them as the reply.
            __cb.ice_exception(ex);
        }
        // Tells the runtime that the reply is still pending and will arrive through __cb.
        return Ice.DispatchStatus.DispatchAsync;
    }

    private final static String[] __all =
    {
        "destroy",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "setCallback"
    };

    @Override
    public Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // For example, "ice_ping" is found at position 4 and is handled by case 4, while an
        // unknown name gives a negative result.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                // destroy is handled by the Glacier2 session handler, because __ids lists
                // ::Glacier2::Session as a base type.
                return _SessionDisp.___destroy(this, in, __current);
            }
            case 1:
            {
                return ___ice_id(this, in, __current);
            }
            case 2:
            {
                return ___ice_ids(this, in, __current);
            }
            case 3:
            {
                return ___ice_isA(this, in, __current);
            }
            case 4:
            {
                return ___ice_ping(this, in, __current);
            }
            case 5:
            {
                return ___setCallback(this, in, __current);
            }
        }

        // Reached only if __all and the case labels fall out of step.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    @Override
    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes one empty slice tagged with the static type id; -1 means no compact id, and true
        // marks it as the last slice.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    @Override
    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        __is.startReadSlice();
        __is.endReadSlice();
    }

    public static final long serialVersionUID = 0L;

    /**
     * Sorted ascending for binarySearch: "::G" < "::I" < "::K".
     */
    public static final String[] __ids =
    {
        "::Glacier2::Session",
        "::Ice::Object",
        "::KK::DeviceSession"
    };

}
