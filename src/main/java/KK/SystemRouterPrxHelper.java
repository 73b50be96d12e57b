/*
 * Sends the three SystemRouter operations over Ice and turns replies into response objects or
 * exceptions. For each operation, every public overload funnels into one private begin_ that
 * checks the proxy is two-way, prepares an OutgoingAsync with the operation name and context,
 * writes the request struct and invokes; a blocking call is just that begin_ with __synchronous
 * true followed at once by end_. The matching end_ waits, lets KKException through, wraps other
 * user exceptions and decodes the response into the holder. Functional callbacks reach the same
 * end_ through a static _completed method, and static casts and stream helpers complete the proxy.
 */
package KK;

/**
 * Proxy implementation for the SystemRouter interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class SystemRouterPrxHelper extends Ice.ObjectPrxHelperBase implements SystemRouterPrx
{
    /**
     * The operation name sent on the wire and used by the two-way checks, prepare and
     * OutgoingAsync.check; it must match the server's operation name exactly.
     */
    private static final String __getCorpInfoNew_name = "getCorpInfoNew";

    /**
     * Blocking call with no context: passes null with the explicit flag false, so prepare is told
     * no map was given.
     */
    public void getCorpInfoNew(GetCorpInfoNewRequest inParam, GetCorpInfoNewResponseHolder rsp)
        throws KKException
    {
        getCorpInfoNew(inParam, rsp, null, false);
    }

    /**
     * Passes the explicit flag true even when __ctx is null, so prepare can tell a caller-given
     * map, null included, from no map at all.
     */
    public void getCorpInfoNew(GetCorpInfoNewRequest inParam, GetCorpInfoNewResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getCorpInfoNew(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking path built on the async one: begin_ with __synchronous true and no callback, then
     * end_ at once, which waits for the reply. The two-way check here runs before anything is
     * built.
     */
    private void getCorpInfoNew(GetCorpInfoNewRequest inParam, GetCorpInfoNewResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getCorpInfoNew_name);
        end_getCorpInfoNew(rsp, begin_getCorpInfoNew(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Each public begin_ overload only fills in defaults: context null and flag false unless a map
     * is passed, __synchronous always false, and the callback or null.
     */
    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam)
    {
        return begin_getCorpInfoNew(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getCorpInfoNew(inParam, __ctx, true, false, null);
    }

    /**
     * Ice.Callback and the typed callback both reach the private begin_ as an
     * IceInternal.CallbackBase.
     */
    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, Ice.Callback __cb)
    {
        return begin_getCorpInfoNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getCorpInfoNew(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, Callback_SystemRouter_getCorpInfoNew __cb)
    {
        return begin_getCorpInfoNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemRouter_getCorpInfoNew __cb)
    {
        return begin_getCorpInfoNew(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional overloads go through the eight-parameter private begin_, which wraps the
     * callbacks; a missing sent callback is passed on as null.
     */
    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getCorpInfoNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCorpInfoNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getCorpInfoNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCorpInfoNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the four functional callbacks in one TwowayCallbackArg1UE whose __completed hands the
     * finished result to __getCorpInfoNew_completed, which decodes the reply and calls response or
     * exception on that same wrapper.
     */
    private Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCorpInfoNew(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetCorpInfoNewResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemRouterPrxHelper.__getCorpInfoNew_completed(this, __result);
                }
            });
    }

    /**
     * Core send path reached by every overload of this operation: check two-way, get an
     * OutgoingAsync tied to the callback, prepare the header with mode Normal and the context,
     * write inParam as the only argument between startWriteParams and endWriteParams, then invoke.
     */
    private Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getCorpInfoNew_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getCorpInfoNew_name, __cb);
        try
        {
            __result.prepare(__getCorpInfoNew_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Arguments must be written between these two calls; endWriteParams closes the
            // encapsulation so its size is known before invoke.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // abort records the failure in the result instead of throwing, so begin_ still returns
            // it and the error comes out of end_ or the callback.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getCorpInfoNew(GetCorpInfoNewResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // check confirms the result came from this proxy and this operation and gives back the
        // OutgoingAsync; passing a result from another begin_ fails here.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getCorpInfoNew_name);
        try
        {
            // __wait blocks until the reply is in and returns false when it carries a user
            // exception rather than a normal result.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the one declared exception, so it reaches the caller
                    // unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is not in the throws clause, so it is wrapped in
                    // UnknownUserException carrying its type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // The response is built fresh and read from the reply body; any earlier rsp.value is
            // replaced, and on an exception path rsp is left untouched.
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new GetCorpInfoNewResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Sits in finally, so it runs after both a decoded reply and a thrown exception.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Shared completion step for the functional callbacks: calls end_ on the proxy that sent the
     * request, then reports either the exception or rsp.value, never both.
     */
    public static void __getCorpInfoNew_completed(Ice.TwowayCallbackArg1UE<GetCorpInfoNewResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy comes from the result, so end_ is checked against the proxy that started the
        // call.
        SystemRouterPrx __proxy = (SystemRouterPrx)__result.getProxy();
        GetCorpInfoNewResponseHolder rsp = new GetCorpInfoNewResponseHolder();
        try
        {
            __proxy.end_getCorpInfoNew(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Each catch returns after reporting, so response runs only when end_ finished
            // normally; KKException is caught here as a UserException.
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
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getCorpUrl; each operation keeps its own constant so the name sent and
     * the name checked in end_getCorpUrl agree.
     */
    private static final String __getCorpUrl_name = "getCorpUrl";

    public void getCorpUrl(GetCorpUrlRequest inParam, GetCorpUrlResponseHolder rsp)
        throws KKException
    {
        getCorpUrl(inParam, rsp, null, false);
    }

    /**
     * Example: getCorpUrl(req, rsp, null) still sends the explicit flag true, unlike
     * getCorpUrl(req, rsp), which sends false.
     */
    public void getCorpUrl(GetCorpUrlRequest inParam, GetCorpUrlResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getCorpUrl(inParam, rsp, __ctx, true);
    }

    /**
     * Checks two-way first, then runs begin_ with __synchronous true and passes its result
     * straight to end_getCorpUrl, so this thread waits inside end_.
     */
    private void getCorpUrl(GetCorpUrlRequest inParam, GetCorpUrlResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getCorpUrl_name);
        end_getCorpUrl(rsp, begin_getCorpUrl(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam)
    {
        return begin_getCorpUrl(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getCorpUrl(inParam, __ctx, true, false, null);
    }

    /**
     * With Ice.Callback the callback is told the call completed and must itself call
     * end_getCorpUrl with the result to read the reply.
     */
    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, Ice.Callback __cb)
    {
        return begin_getCorpUrl(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getCorpUrl(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, Callback_SystemRouter_getCorpUrl __cb)
    {
        return begin_getCorpUrl(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemRouter_getCorpUrl __cb)
    {
        return begin_getCorpUrl(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getCorpUrl(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Same as the overload above plus __sentCb, which is handed on to the functional wrapper.
     */
    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCorpUrl(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getCorpUrl(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCorpUrl(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The anonymous wrapper's __completed forwards to __getCorpUrl_completed with itself as
        // the callback, so response or exception is called on the same object.
        return begin_getCorpUrl(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetCorpUrlResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemRouterPrxHelper.__getCorpUrl_completed(this, __result);
                }
            });
    }

    /**
     * Same send steps as begin_getCorpInfoNew: the request body is only inParam's fields, written
     * by GetCorpUrlRequest.__write.
     */
    private Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getCorpUrl_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getCorpUrl_name, __cb);
        try
        {
            __result.prepare(__getCorpUrl_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // After abort the result is returned like a normal one; end_getCorpUrl rethrows the
            // recorded Ice.Exception.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getCorpUrl(GetCorpUrlResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // A result from a begin_ of another operation or proxy is rejected by check before any
        // waiting.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getCorpUrl_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    // throwUserException rethrows the exception carried by the reply so the catch
                    // clauses below can sort it by type.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Example: a reply carrying some other user exception type reaches the caller
                    // as UnknownUserException, with the original exception passed along.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Read order is fixed by GetCorpUrlResponse.__read, which must mirror how the server
            // wrote the reply.
            rsp.value = new GetCorpUrlResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Called by the functional wrapper above; errors of all three Ice kinds end in __cb.exception
     * and return early.
     */
    public static void __getCorpUrl_completed(Ice.TwowayCallbackArg1UE<GetCorpUrlResponse> __cb, Ice.AsyncResult __result)
    {
        SystemRouterPrx __proxy = (SystemRouterPrx)__result.getProxy();
        GetCorpUrlResponseHolder rsp = new GetCorpUrlResponseHolder();
        try
        {
            __proxy.end_getCorpUrl(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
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
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getSystemConfig, used by both two-way checks, prepare and the check in
     * end_getSystemConfig.
     */
    private static final String __getSystemConfig_name = "getSystemConfig";

    public void getSystemConfig(GetSystemConfigRequest inParam, GetSystemConfigResponseHolder rsp)
        throws KKException
    {
        // Default-context blocking call: (null, false) goes down to prepare.
        getSystemConfig(inParam, rsp, null, false);
    }

    public void getSystemConfig(GetSystemConfigRequest inParam, GetSystemConfigResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSystemConfig(inParam, rsp, __ctx, true);
    }

    private void getSystemConfig(GetSystemConfigRequest inParam, GetSystemConfigResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The blocking two-way check runs here, and begin_ below runs its async form as well
        // before sending.
        __checkTwowayOnly(__getSystemConfig_name);
        end_getSystemConfig(rsp, begin_getSystemConfig(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam)
    {
        // All ten public begin_ overloads set __synchronous false; only the private blocking
        // method passes true.
        return begin_getSystemConfig(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSystemConfig(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, Ice.Callback __cb)
    {
        return begin_getSystemConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSystemConfig(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, Callback_SystemRouter_getSystemConfig __cb)
    {
        return begin_getSystemConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemRouter_getSystemConfig __cb)
    {
        return begin_getSystemConfig(inParam, __ctx, true, false, __cb);
    }

    /**
     * Example: begin_getSystemConfig(req, onOk, onUserErr, onErr) becomes (req, null, false,
     * false, onOk, onUserErr, onErr, null).
     */
    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSystemConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSystemConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSystemConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSystemConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The wrapper is a new object per call, so the callbacks of overlapping calls stay apart.
        return begin_getSystemConfig(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSystemConfigResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemRouterPrxHelper.__getSystemConfig_completed(this, __result);
                }
            });
    }

    /**
     * Every getSystemConfig path ends here and returns the same OutgoingAsync it created, whether
     * invoke ran or abort recorded an Ice.Exception.
     */
    private Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSystemConfig_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSystemConfig_name, __cb);
        try
        {
            __result.prepare(__getSystemConfig_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // invoke sends the request; for a non-blocking call it returns without waiting for the
            // reply.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getSystemConfig(GetSystemConfigResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSystemConfig_name);
        try
        {
            // False means the reply holds a user exception; true goes on to decode the
            // GetSystemConfigResponse.
            if(!__result.__wait())
            {
                try
                {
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
            IceInternal.BasicStream __is = __result.startReadParams();
            // rsp must be a non-null holder, since value is assigned on it directly.
            rsp.value = new GetSystemConfigResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Kept in finally so this runs even when KKException or UnknownUserException
                // leaves the method.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Same dispatch as the other _completed methods: end_getSystemConfig either throws, which goes
     * to __cb.exception, or fills rsp, whose value goes to __cb.response.
     */
    public static void __getSystemConfig_completed(Ice.TwowayCallbackArg1UE<GetSystemConfigResponse> __cb, Ice.AsyncResult __result)
    {
        SystemRouterPrx __proxy = (SystemRouterPrx)__result.getProxy();
        GetSystemConfigResponseHolder rsp = new GetSystemConfigResponseHolder();
        try
        {
            __proxy.end_getSystemConfig(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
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
        __cb.response(rsp.value);
    }

    /**
     * Asks the remote object whether it supports ice_staticId() before returning a typed proxy;
     * this is a remote call, and the result is null when the type is not supported.
     */
    public static SystemRouterPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), SystemRouterPrx.class, SystemRouterPrxHelper.class);
    }

    /**
     * Same check, with a context map sent along with the check request.
     */
    public static SystemRouterPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), SystemRouterPrx.class, SystemRouterPrxHelper.class);
    }

    /**
     * Checks and targets the named facet of the object instead of the default one.
     */
    public static SystemRouterPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), SystemRouterPrx.class, SystemRouterPrxHelper.class);
    }

    public static SystemRouterPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), SystemRouterPrx.class, SystemRouterPrxHelper.class);
    }

    /**
     * No remote call: returns a typed proxy for the same object without verifying its type, so a
     * wrong type shows up only when an operation is called.
     */
    public static SystemRouterPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, SystemRouterPrx.class, SystemRouterPrxHelper.class);
    }

    public static SystemRouterPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, SystemRouterPrx.class, SystemRouterPrxHelper.class);
    }

    /**
     * Type ids of the interface chain; index 1 is this interface's own id, returned by
     * ice_staticId.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::SystemRouter"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Writes v as a proxy reference on the stream, for use when a SystemRouterPrx is itself a
     * parameter or field.
     */
    public static void __write(IceInternal.BasicStream __os, SystemRouterPrx v)
    {
        __os.writeProxy(v);
    }

    public static SystemRouterPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream reads back as null; otherwise the untyped proxy's reference
        // is copied into a new SystemRouterPrxHelper.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            SystemRouterPrxHelper result = new SystemRouterPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
