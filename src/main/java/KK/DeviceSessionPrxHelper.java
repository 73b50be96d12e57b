/*
 * Implements the DeviceSession proxy over Ice. Every public call, blocking or begin_, funnels into
 * one private begin_ per operation, which builds an IceInternal.OutgoingAsync, writes the
 * parameters and invokes it. The matching end_ call waits on that result and decodes the reply. A
 * blocking call is the begin_ path with the synchronous flag set, followed at once by end_. For
 * async setCallback, __setCallback_completed calls end_setCallback and routes the outcome to the
 * caller's callbacks, while the static casts, __ids and __write/__read let other code turn a
 * generic Ice.ObjectPrx into this type or move it through a stream.
 */
package KK;

/**
 * Proxy implementation for the DeviceSession interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class DeviceSessionPrxHelper extends Ice.ObjectPrxHelperBase implements DeviceSessionPrx
{
    /**
     * The same string is sent as the operation name and passed to __end, which uses it to match a
     * result to this operation.
     */
    private static final String __destroy_name = "destroy";

    public void destroy()
    {
        // The explicitCtx flag tells prepare whether the caller supplied a context; here none was
        // given, so null is passed with false, while the overload below passes true.
        destroy(null, false);
    }

    public void destroy(java.util.Map<String, String> __ctx)
    {
        destroy(__ctx, true);
    }

    private void destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx)
    {
        // Synchronous destroy runs the async path with __synchronous true and no callback, then
        // ends it at once, so the calling thread blocks inside end_destroy.
        end_destroy(begin_destroy(__ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_destroy()
    {
        // Each public begin_destroy only fixes the context, flag and callback and passes
        // __synchronous false; the work happens in the last private overload.
        return begin_destroy(null, false, false, null);
    }

    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx)
    {
        return begin_destroy(__ctx, true, false, null);
    }

    public Ice.AsyncResult begin_destroy(Ice.Callback __cb)
    {
        return begin_destroy(null, false, false, __cb);
    }

    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_destroy(__ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_destroy(Glacier2.Callback_Session_destroy __cb)
    {
        return begin_destroy(null, false, false, __cb);
    }

    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, Glacier2.Callback_Session_destroy __cb)
    {
        return begin_destroy(__ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_destroy(IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // destroy declares no user exception, so its functional forms take only a response and a
        // general exception callback, unlike setCallback.
        return begin_destroy(null, false, false, __responseCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_destroy(IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                         IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_destroy(null, false, false, __responseCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx,
                                         IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_destroy(__ctx, true, false, __responseCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx,
                                         IceInternal.Functional_VoidCallback __responseCb,
                                         IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                         IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_destroy(__ctx, true, false, __responseCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                          IceInternal.Functional_VoidCallback __responseCb,
                                          IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                          IceInternal.Functional_BoolCallback __sentCb)
    {
        // Functional_OnewayCallback wraps the lambdas into a CallbackBase; no custom completion
        // hook is attached here, unlike setCallback.
        return begin_destroy(__ctx, __explicitCtx, __synchronous,
                             new IceInternal.Functional_OnewayCallback(__responseCb, __exceptionCb, __sentCb));
    }

    private Ice.AsyncResult begin_destroy(java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                          IceInternal.CallbackBase __cb)
    {
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__destroy_name, __cb);
        try
        {
            // Normal mode means the operation is not declared idempotent.
            __result.prepare(__destroy_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // destroy has no in-parameters, but the empty parameter block must still be written
            // before invoke.
            __result.writeEmptyParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // An Ice.Exception from prepare or invoke is not thrown to the caller here; it goes to
            // abort and the result is still returned.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_destroy(Ice.AsyncResult __iresult)
    {
        // __end waits on the result, checking it against the destroy name, and raises any failure
        // recorded in it.
        __end(__iresult, __destroy_name);
    }

    private static final String __setCallback_name = "setCallback";

    public void setCallback(DeviceCallbackPrx callback)
        throws KKException
    {
        setCallback(callback, null, false);
    }

    public void setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setCallback(callback, __ctx, true);
    }

    private void setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects proxies that cannot wait for a reply, since KKException can only come back in
        // one.
        __checkTwowayOnly(__setCallback_name);
        // Same pattern as destroy: the async path with __synchronous true, ended at once on the
        // caller's thread.
        end_setCallback(begin_setCallback(callback, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback)
    {
        return begin_setCallback(callback, null, false, false, null);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx)
    {
        return begin_setCallback(callback, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, Ice.Callback __cb)
    {
        return begin_setCallback(callback, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setCallback(callback, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, Callback_DeviceSession_setCallback __cb)
    {
        return begin_setCallback(callback, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx,
                                             Callback_DeviceSession_setCallback __cb)
    {
        return begin_setCallback(callback, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Where the caller gives no sent callback, null is passed in its place.
        return begin_setCallback(callback, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                             IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setCallback(callback, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setCallback(callback, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx,
                                             IceInternal.Functional_VoidCallback __responseCb,
                                             IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                             IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                             IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setCallback(callback, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx,
                                              boolean __explicitCtx, boolean __synchronous,
                                              IceInternal.Functional_VoidCallback __responseCb,
                                              IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb,
                                              IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                              IceInternal.Functional_BoolCallback __sentCb)
    {
        // The anonymous subclass supplies __completed, the hook run when the call finishes, and
        // delegates to the static __setCallback_completed so the decode steps live in one place.
        return begin_setCallback(callback, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackVoidUE(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceSessionPrxHelper.__setCallback_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> __ctx,
                                              boolean __explicitCtx, boolean __synchronous, IceInternal.CallbackBase __cb)
    {
        // Checked here as well because the begin_ overloads reach this method without going
        // through the blocking method's check.
        __checkAsyncTwowayOnly(__setCallback_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setCallback_name, __cb);
        try
        {
            __result.prepare(__setCallback_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // startWriteParams opens the parameter block; the proxy argument goes in through
            // DeviceCallbackPrxHelper.__write, and endWriteParams must close the block before
            // invoke.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            DeviceCallbackPrxHelper.__write(__os, callback);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_setCallback(Ice.AsyncResult __iresult)
        throws KKException
    {
        // check confirms the result came from this proxy and from setCallback, so a result from
        // another call is rejected.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setCallback_name);
        try
        {
            // __wait blocks until the reply arrives and returns false when the server answered
            // with a user exception instead of a normal reply.
            if(!__result.__wait())
            {
                try
                {
                    // KKException is the one user exception setCallback declares, so it is
                    // rethrown as is; any other user exception is wrapped in UnknownUserException
                    // carrying its Ice type name.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // A normal reply carries no out-parameters, but the empty block is still read.
            __result.readEmptyParams();
        }
        finally
        {
            if(__result != null)
            {
                // Runs in finally so the buffers are cached whether the call returned or threw.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __setCallback_completed(Ice.TwowayCallbackVoidUE __cb, Ice.AsyncResult __result)
    {
        // The proxy is taken from the result rather than captured, which lets this static method
        // serve any DeviceSessionPrx.
        DeviceSessionPrx __proxy = (DeviceSessionPrx)__result.getProxy();
        try
        {
            __proxy.end_setCallback(__result);
        }
        catch(Ice.UserException __ex)
        {
            // Each failure kind goes to __cb.exception and returns early, so response runs only
            // when end_setCallback completes without throwing.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        __cb.response();
    }

    public static DeviceSessionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        // checkedCast asks the remote object whether it supports the id from ice_staticId before
        // returning a typed proxy; uncheckedCast below makes no remote call.
        return checkedCastImpl(__obj, ice_staticId(), DeviceSessionPrx.class, DeviceSessionPrxHelper.class);
    }

    public static DeviceSessionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), DeviceSessionPrx.class, DeviceSessionPrxHelper.class);
    }

    public static DeviceSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), DeviceSessionPrx.class, DeviceSessionPrxHelper.class);
    }

    public static DeviceSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), DeviceSessionPrx.class, DeviceSessionPrxHelper.class);
    }

    public static DeviceSessionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, DeviceSessionPrx.class, DeviceSessionPrxHelper.class);
    }

    public static DeviceSessionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, DeviceSessionPrx.class, DeviceSessionPrxHelper.class);
    }

    /**
     * The ids are in sorted order, which puts this type's own id at index 2; ice_staticId reads
     * that index, so adding an id can shift it.
     */
    public static final String[] __ids =
    {
        "::Glacier2::Session",
        "::Ice::Object",
        "::KK::DeviceSession"
    };

    public static String ice_staticId()
    {
        return __ids[2];
    }

    public static void __write(IceInternal.BasicStream __os, DeviceSessionPrx v)
    {
        // writeProxy takes the proxy as given, and __read turns a proxy read back as null into a
        // null DeviceSessionPrx.
        __os.writeProxy(v);
    }

    public static DeviceSessionPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            // A non-null proxy read from the stream is copied into a new helper, giving a
            // DeviceSessionPrx without any remote type check.
            DeviceSessionPrxHelper result = new DeviceSessionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
