/*
 * Gives client code a typed handle to a remote VersionManager object with seven two-way
 * operations. Each operation comes as a blocking call, as begin_ overloads that return an
 * Ice.AsyncResult, and as an end_ method that finishes that result. Each blocking call is built
 * from the asynchronous pair: it starts the request in synchronous mode and at once waits on it in
 * end_. Every begin_ overload funnels into one private method per operation that encodes and sends
 * the request. The reply is decoded only in end_, which is called either by the caller or by the
 * static completion method that the functional callbacks route through.
 */
package KK;

/**
 * Proxy implementation for the VersionManager interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class VersionManagerPrxHelper extends Ice.ObjectPrxHelperBase implements VersionManagerPrx
{
    /**
     * Operation name put on the wire and checked against the AsyncResult in end_checkVersion; it
     * must match the name the server dispatches on.
     */
    private static final String __checkVersion_name = "checkVersion";

    /**
     * Blocking form with no request context: it passes false for the explicit-context flag, so the
     * proxy's own context is used for this call.
     */
    public void checkVersion(CheckVersionRequest inParam, CheckVersionResponseHolder rsp)
        throws KKException
    {
        checkVersion(inParam, rsp, null, false);
    }

    /**
     * Passing true marks this map as the caller's choice, so it is sent in place of the proxy's
     * own context for this call.
     */
    public void checkVersion(CheckVersionRequest inParam, CheckVersionResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        checkVersion(inParam, rsp, __ctx, true);
    }

    /**
     * Shared blocking path. The two-way check comes first, so a oneway or datagram proxy fails
     * before anything is built or sent. Then begin_ runs with synchronous set to true and no
     * callback, and end_ blocks on that same result and either fills rsp or throws.
     */
    private void checkVersion(CheckVersionRequest inParam, CheckVersionResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__checkVersion_name);
        // If begin_ recorded a failure through abort, end_ rethrows it here, so the blocking
        // caller sees the exception directly.
        end_checkVersion(rsp, begin_checkVersion(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous form with no context and no callback; the caller must later hand the returned
     * result to end_checkVersion to get the response or the exception. Traced: it reaches the core
     * with ctx null, explicitCtx false, synchronous false, cb null.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam)
    {
        return begin_checkVersion(inParam, null, false, false, null);
    }

    /**
     * Taking a map always sets explicitCtx to true, even if the caller passes null here.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_checkVersion(inParam, __ctx, true, false, null);
    }

    /**
     * With a plain Ice.Callback the callback is only told that the call has completed; it has to
     * call end_checkVersion itself to read the reply or the exception.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, Ice.Callback __cb)
    {
        return begin_checkVersion(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_checkVersion(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback is passed to the core method unchanged as a CallbackBase; no adapter is
     * built for it here.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, Callback_VersionManager_checkVersion __cb)
    {
        return begin_checkVersion(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_checkVersion __cb)
    {
        return begin_checkVersion(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional form: outcomes are split three ways by type, a decoded CheckVersionResponse, an
     * Ice.UserException such as KKException, and any other Ice.Exception. No sent callback is
     * wanted, so null goes in that slot.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkVersion(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Same as above, plus a callback that is told when the request has been sent.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersion(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkVersion(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersion(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapts the separate lambdas into one CallbackBase. When the call finishes, the anonymous
     * subclass's __completed passes control to the static __checkVersion_completed, which runs
     * end_checkVersion and decides which lambda fires.
     */
    private Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersion(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CheckVersionResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__checkVersion_completed(this, __result);
                }
            });
    }

    /**
     * Core of every checkVersion call, blocking or not. The steps must stay in this order: prepare
     * sets the operation name, mode and context; the request struct is encoded between
     * startWriteParams and endWriteParams; only then does invoke send it. Normal mode tells Ice
     * the operation is not idempotent, which limits when it may retry.
     */
    private Ice.AsyncResult begin_checkVersion(CheckVersionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Throws straight from begin_ when the proxy cannot receive a reply, before a request
        // object exists.
        __checkAsyncTwowayOnly(__checkVersion_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__checkVersion_name, __cb);
        try
        {
            __result.prepare(__checkVersion_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Any Ice failure while preparing, encoding or sending is stored in the result instead
            // of being thrown. It then reaches the caller through end_checkVersion or the
            // callback's exception path.
            __result.abort(__ex);
        }
        // Returned even after abort; the result is the only way the caller learns the outcome.
        return __result;
    }

    /**
     * Finishes one checkVersion call. check rejects a result that was started on another proxy or
     * for another operation. __wait blocks until the reply or a failure arrives, and only a
     * successful reply is decoded into rsp.
     */
    public void end_checkVersion(CheckVersionResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __checkVersion_name);
        try
        {
            // False means the server replied with a user exception instead of a result, so it is
            // rethrown rather than decoded.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the only user exception this method declares, so it reaches
                    // the caller unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception cannot pass through this signature, so it is
                    // wrapped in the unchecked UnknownUserException, which keeps its Ice type name
                    // and the original as the cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh response object replaces whatever the holder held, so a reused holder never
            // keeps fields from an earlier call.
            rsp.value = new CheckVersionResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // The finally block runs on success and after any exception, so the message buffers
            // are always handed back for reuse.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion logic for the callback-style calls. It recovers the proxy from the result, so one
     * static method serves every instance, and decodes into a new local holder. Each catch returns
     * early, so exactly one of exception or response is called for a given result.
     */
    public static void __checkVersion_completed(Ice.TwowayCallbackArg1UE<CheckVersionResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        CheckVersionResponseHolder rsp = new CheckVersionResponseHolder();
        try
        {
            __proxy.end_checkVersion(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exceptions cover transport failures and also the UnknownUserException that
            // end_checkVersion throws for undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exceptions are reported the same way, so none of these three kinds escapes to
            // the thread that completes the call.
            __cb.exception(__ex);
            return;
        }
        // Reached only when end_checkVersion returned normally, and it always sets the holder
        // before returning, so the value passed here is never null.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for this operation. Its request is a CheckVersionNewRequest, but its reply is
     * decoded as CheckVersionResponse, the same type checkVersion returns and unlike
     * checkVersionNew2.
     */
    private static final String __checkVersionNew_name = "checkVersionNew";

    /**
     * Blocking form without a context: explicitCtx false lets the proxy's own context apply.
     */
    public void checkVersionNew(CheckVersionNewRequest inParam, CheckVersionResponseHolder rsp)
        throws KKException
    {
        checkVersionNew(inParam, rsp, null, false);
    }

    /**
     * A caller-supplied context is flagged as explicit, so it replaces the proxy's own context for
     * this one call.
     */
    public void checkVersionNew(CheckVersionNewRequest inParam, CheckVersionResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        checkVersionNew(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking path: after the two-way check it starts the call with synchronous true and no
     * callback, then waits in end_checkVersionNew on the same result, so a KKException from the
     * server is thrown here.
     */
    private void checkVersionNew(CheckVersionNewRequest inParam, CheckVersionResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__checkVersionNew_name);
        end_checkVersionNew(rsp, begin_checkVersionNew(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns at once; the result must go to end_checkVersionNew to get the reply, because
     * decoding happens nowhere else on this path.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam)
    {
        return begin_checkVersionNew(inParam, null, false, false, null);
    }

    /**
     * Any call through this overload counts as having an explicit context, whether or not the map
     * is empty.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_checkVersionNew(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback only learns that the call has finished and must call
     * end_checkVersionNew to read it.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, Ice.Callback __cb)
    {
        return begin_checkVersionNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_checkVersionNew(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback goes to the core method as a CallbackBase with no adapter in between.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, Callback_VersionManager_checkVersionNew __cb)
    {
        return begin_checkVersionNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_checkVersionNew __cb)
    {
        return begin_checkVersionNew(inParam, __ctx, true, false, __cb);
    }

    /**
     * The response lambda gets a CheckVersionResponse, not a CheckVersionNewResponse, because that
     * is what end_checkVersionNew decodes.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkVersionNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback to the three outcome callbacks; the shorter overload above passes null
     * in its place.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersionNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkVersionNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersionNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the lambdas in an anonymous callback whose __completed calls
     * __checkVersionNew_completed; that method calls end_checkVersionNew and chooses the lambda by
     * outcome.
     */
    private Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersionNew(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CheckVersionResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__checkVersionNew_completed(this, __result);
                }
            });
    }

    /**
     * Shared sender for checkVersionNew. The order is fixed: two-way check, then prepare, then
     * encode the request between startWriteParams and endWriteParams, then invoke. Normal mode
     * marks it as not idempotent.
     */
    private Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__checkVersionNew_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__checkVersionNew_name, __cb);
        try
        {
            __result.prepare(__checkVersionNew_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are kept in the result rather than thrown, so a begin_ caller always gets a
            // result back and sees the error in end_checkVersionNew.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Rejects a result from another proxy or operation, waits for completion, then either rethrows
     * the server's user exception or decodes a CheckVersionResponse into rsp.
     */
    public void end_checkVersionNew(CheckVersionResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __checkVersionNew_name);
        try
        {
            // A false return signals a user-exception reply; a true one means result data follows
            // in the stream.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared KKException passes through as it is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions become UnknownUserException, a local exception,
                    // so they need no throws clause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Always a new object, so earlier contents of a reused holder are dropped.
            rsp.value = new CheckVersionResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Runs on every exit, including each rethrow above, so the buffers are always handed
            // back.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Static completion routine for the functional callbacks: proxy recovered from the result,
     * reply decoded into a local holder, and each exception path returns before response can be
     * called.
     */
    public static void __checkVersionNew_completed(Ice.TwowayCallbackArg1UE<CheckVersionResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        CheckVersionResponseHolder rsp = new CheckVersionResponseHolder();
        try
        {
            __proxy.end_checkVersionNew(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // This catch also receives the UnknownUserException that end_checkVersionNew builds
            // for undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Only reached after a clean decode, so the value is the freshly built response and not
        // null.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the operation that takes the same CheckVersionNewRequest as checkVersionNew
     * but replies with the separate CheckVersionNewResponse type.
     */
    private static final String __checkVersionNew2_name = "checkVersionNew2";

    /**
     * Blocking call with the proxy's own context; rsp must be a CheckVersionNewResponseHolder, not
     * the holder checkVersionNew uses.
     */
    public void checkVersionNew2(CheckVersionNewRequest inParam, CheckVersionNewResponseHolder rsp)
        throws KKException
    {
        checkVersionNew2(inParam, rsp, null, false);
    }

    /**
     * The given map is flagged as explicit and sent instead of the proxy's own context.
     */
    public void checkVersionNew2(CheckVersionNewRequest inParam, CheckVersionNewResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        checkVersionNew2(inParam, rsp, __ctx, true);
    }

    /**
     * The two-way check runs here as well as in the core method, so the blocking path rejects a
     * oneway proxy before begin_ is reached; then it sends synchronously and waits in
     * end_checkVersionNew2.
     */
    private void checkVersionNew2(CheckVersionNewRequest inParam, CheckVersionNewResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__checkVersionNew2_name);
        end_checkVersionNew2(rsp, begin_checkVersionNew2(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts the call and returns; end_checkVersionNew2 on the returned result yields the reply or
     * throws.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam)
    {
        return begin_checkVersionNew2(inParam, null, false, false, null);
    }

    /**
     * This overload and every other map-taking one pass true for explicitCtx.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_checkVersionNew2(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback must call end_checkVersionNew2 itself to get the reply.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, Ice.Callback __cb)
    {
        return begin_checkVersionNew2(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_checkVersionNew2(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback reaches the core method unchanged.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, Callback_VersionManager_checkVersionNew2 __cb)
    {
        return begin_checkVersionNew2(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_checkVersionNew2 __cb)
    {
        return begin_checkVersionNew2(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional form; the response lambda receives a CheckVersionNewResponse and no sent callback
     * is set.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkVersionNew2(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * The fourth lambda, if not null, is told when the request has been sent.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersionNew2(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkVersionNew2(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersionNew2(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The adapter's __completed hands off to __checkVersionNew2_completed, which decodes through
     * end_checkVersionNew2 and runs the matching lambda.
     */
    private Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkVersionNew2(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CheckVersionNewResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__checkVersionNew2_completed(this, __result);
                }
            });
    }

    /**
     * Sender for checkVersionNew2: two-way check, prepare with Normal mode, encode the request,
     * invoke, in that order.
     */
    private Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__checkVersionNew2_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__checkVersionNew2_name, __cb);
        try
        {
            __result.prepare(__checkVersionNew2_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // On any Ice failure before or during sending, the exception is stored in the result
            // so end_checkVersionNew2 or the callback reports it.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the checkVersionNew2 reply; check throws if the result was started for another
     * operation or on another proxy, which keeps a reply from being decoded as the wrong type.
     */
    public void end_checkVersionNew2(CheckVersionNewResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __checkVersionNew2_name);
        try
        {
            // False means a user exception came back instead of result data.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Declared, so rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user type is turned into the unchecked UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The reply is always decoded into a new CheckVersionNewResponse and stored in the
            // holder.
            rsp.value = new CheckVersionNewResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers go back for reuse however the method exits.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback-side completion for checkVersionNew2. Any exception from end_ goes to exception and
     * stops there; otherwise the decoded reply goes to response.
     */
    public static void __checkVersionNew2_completed(Ice.TwowayCallbackArg1UE<CheckVersionNewResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        CheckVersionNewResponseHolder rsp = new CheckVersionNewResponseHolder();
        try
        {
            __proxy.end_checkVersionNew2(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Includes the UnknownUserException raised for undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Only a normal return from end_checkVersionNew2 gets here, so the value is set.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for downloadPackage, also used by check in end_downloadPackage to match results.
     */
    private static final String __downloadPackage_name = "downloadPackage";

    /**
     * Blocking call with the proxy's own context; returns once the reply has been decoded into rsp
     * or a KKException has been thrown.
     */
    public void downloadPackage(DownloadPackageRequest inParam, DownloadPackageResponseHolder rsp)
        throws KKException
    {
        downloadPackage(inParam, rsp, null, false);
    }

    /**
     * The map passed here replaces the proxy's own context for this call only.
     */
    public void downloadPackage(DownloadPackageRequest inParam, DownloadPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        downloadPackage(inParam, rsp, __ctx, true);
    }

    /**
     * Runs the two-way check, starts the request with synchronous set, then blocks in
     * end_downloadPackage until it completes.
     */
    private void downloadPackage(DownloadPackageRequest inParam, DownloadPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__downloadPackage_name);
        end_downloadPackage(rsp, begin_downloadPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start; traced, it reaches the core with ctx null, explicitCtx false,
     * synchronous false and no callback.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam)
    {
        return begin_downloadPackage(inParam, null, false, false, null);
    }

    /**
     * With a map the explicit flag is true, even when the map is null or empty.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_downloadPackage(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback must call end_downloadPackage to read the reply.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_downloadPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_downloadPackage(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback is passed through as a CallbackBase.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, Callback_VersionManager_downloadPackage __cb)
    {
        return begin_downloadPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_downloadPackage __cb)
    {
        return begin_downloadPackage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form for a DownloadPackageResponse, a user exception or any other Ice exception; the
     * sent slot is null.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downloadPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a callback that is told when the request has been sent.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downloadPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Builds the callback adapter whose __completed routes to __downloadPackage_completed, where
     * end_downloadPackage decodes and the lambda is chosen.
     */
    private Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DownloadPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__downloadPackage_completed(this, __result);
                }
            });
    }

    /**
     * Sender for downloadPackage. The two-way check throws from begin_ itself; after that,
     * prepare, encode, endWriteParams and invoke must run in this order.
     */
    private Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__downloadPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__downloadPackage_name, __cb);
        try
        {
            __result.prepare(__downloadPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Later failures are stored on the result, so this method still returns it and the
            // error shows up at end_downloadPackage.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the downloadPackage reply; a result from a different operation or proxy is
     * rejected by check before any wait.
     */
    public void end_downloadPackage(DownloadPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __downloadPackage_name);
        try
        {
            // A false return means the server threw a user exception.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException goes to the caller as it is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions are wrapped so they can pass without a throws
                    // clause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder gets a new DownloadPackageResponse each call.
            rsp.value = new DownloadPackageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Runs after success or any exception, returning the buffers for reuse.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for downloadPackage callbacks; exactly one of exception or response is
     * called per result.
     */
    public static void __downloadPackage_completed(Ice.TwowayCallbackArg1UE<DownloadPackageResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        DownloadPackageResponseHolder rsp = new DownloadPackageResponseHolder();
        try
        {
            __proxy.end_downloadPackage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Also catches the UnknownUserException made by end_downloadPackage.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Only after a normal decode, so the value is never null.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for downloadPackageFinish; also what end_downloadPackageFinish checks results
     * against.
     */
    private static final String __downloadPackageFinish_name = "downloadPackageFinish";

    /**
     * Blocking, using the proxy's own context.
     */
    public void downloadPackageFinish(DownloadPackageFinishRequest inParam, DownloadPackageFinishResponseHolder rsp)
        throws KKException
    {
        downloadPackageFinish(inParam, rsp, null, false);
    }

    /**
     * Sends this map instead of the proxy's own context.
     */
    public void downloadPackageFinish(DownloadPackageFinishRequest inParam, DownloadPackageFinishResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        downloadPackageFinish(inParam, rsp, __ctx, true);
    }

    /**
     * Two-way check, synchronous start, then a blocking wait in end_downloadPackageFinish.
     */
    private void downloadPackageFinish(DownloadPackageFinishRequest inParam, DownloadPackageFinishResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__downloadPackageFinish_name);
        end_downloadPackageFinish(rsp, begin_downloadPackageFinish(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns the pending result; pass it to end_downloadPackageFinish to finish.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam)
    {
        return begin_downloadPackageFinish(inParam, null, false, false, null);
    }

    /**
     * Marks the context as explicit whatever the map holds.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_downloadPackageFinish(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback must call end_downloadPackageFinish itself.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, Ice.Callback __cb)
    {
        return begin_downloadPackageFinish(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_downloadPackageFinish(inParam, __ctx, true, false, __cb);
    }

    /**
     * Passed through to the core method as a CallbackBase.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, Callback_VersionManager_downloadPackageFinish __cb)
    {
        return begin_downloadPackageFinish(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_downloadPackageFinish __cb)
    {
        return begin_downloadPackageFinish(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambdas for a DownloadPackageFinishResponse, a user exception or another Ice exception; no
     * sent callback.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downloadPackageFinish(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a callback that is told when the request has been sent.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadPackageFinish(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downloadPackageFinish(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadPackageFinish(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The adapter sends completion to __downloadPackageFinish_completed.
     */
    private Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadPackageFinish(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DownloadPackageFinishResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__downloadPackageFinish_completed(this, __result);
                }
            });
    }

    /**
     * Sender for downloadPackageFinish, with the same fixed order: check, prepare, encode, invoke.
     */
    private Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__downloadPackageFinish_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__downloadPackageFinish_name, __cb);
        try
        {
            __result.prepare(__downloadPackageFinish_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure on the result; it is rethrown when the result is finished.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Checks the result belongs here, waits, then rethrows a user-exception reply or decodes the
     * response into rsp.
     */
    public void end_downloadPackageFinish(DownloadPackageFinishResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __downloadPackageFinish_name);
        try
        {
            // False means a user exception is waiting in the reply.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared exception is rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped in the unchecked UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder always gets a new response object.
            rsp.value = new DownloadPackageFinishResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers are handed back on every exit.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion for downloadPackageFinish callbacks: errors go to exception with an early return,
     * success goes to response.
     */
    public static void __downloadPackageFinish_completed(Ice.TwowayCallbackArg1UE<DownloadPackageFinishResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        DownloadPackageFinishResponseHolder rsp = new DownloadPackageFinishResponseHolder();
        try
        {
            __proxy.end_downloadPackageFinish(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Includes UnknownUserException from undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Reached only after end_downloadPackageFinish returned normally.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getVersion, also used to match results in end_getVersion.
     */
    private static final String __getVersion_name = "getVersion";

    /**
     * Blocking, using the proxy's own context.
     */
    public void getVersion(GetVersionRequest inParam, GetVersionResponseHolder rsp)
        throws KKException
    {
        getVersion(inParam, rsp, null, false);
    }

    /**
     * Replaces the proxy's own context with this map for this call.
     */
    public void getVersion(GetVersionRequest inParam, GetVersionResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getVersion(inParam, rsp, __ctx, true);
    }

    /**
     * Two-way check, synchronous start, then a wait in end_getVersion on that result.
     */
    private void getVersion(GetVersionRequest inParam, GetVersionResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getVersion_name);
        end_getVersion(rsp, begin_getVersion(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start; end_getVersion must be called on the result to get the reply.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam)
    {
        return begin_getVersion(inParam, null, false, false, null);
    }

    /**
     * Sets the explicit-context flag to true.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getVersion(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback calls end_getVersion to read the reply.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, Ice.Callback __cb)
    {
        return begin_getVersion(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getVersion(inParam, __ctx, true, false, __cb);
    }

    /**
     * Passed through to the core method as a CallbackBase.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, Callback_VersionManager_getVersion __cb)
    {
        return begin_getVersion(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_getVersion __cb)
    {
        return begin_getVersion(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambdas for a GetVersionResponse and for the two exception kinds; no sent callback.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getVersion(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getVersion(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getVersion(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getVersion(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The adapter sends completion to __getVersion_completed.
     */
    private Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getVersion(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetVersionResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__getVersion_completed(this, __result);
                }
            });
    }

    /**
     * Sender for getVersion: check, prepare in Normal mode, encode, invoke.
     */
    private Ice.AsyncResult begin_getVersion(GetVersionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getVersion_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getVersion_name, __cb);
        try
        {
            __result.prepare(__getVersion_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The failure is recorded on the result and comes out of end_getVersion.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the getVersion reply and decodes it into rsp, or rethrows a KKException.
     */
    public void end_getVersion(GetVersionResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getVersion_name);
        try
        {
            // False means a user exception came back instead of result data.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new response object is decoded and stored in the holder.
            rsp.value = new GetVersionResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers are returned for reuse on every exit.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for getVersion callbacks; exception and response never both fire.
     */
    public static void __getVersion_completed(Ice.TwowayCallbackArg1UE<GetVersionResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        GetVersionResponseHolder rsp = new GetVersionResponseHolder();
        try
        {
            __proxy.end_getVersion(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Includes UnknownUserException from undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Only after a normal decode, so the value is set.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getABMCode, also used to match results in end_getABMCode.
     */
    private static final String __getABMCode_name = "getABMCode";

    /**
     * Blocking, using the proxy's own context.
     */
    public void getABMCode(GetABMCodeRequest inParam, GetABMCodeResponseHolder rsp)
        throws KKException
    {
        getABMCode(inParam, rsp, null, false);
    }

    /**
     * Sends this map instead of the proxy's own context.
     */
    public void getABMCode(GetABMCodeRequest inParam, GetABMCodeResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getABMCode(inParam, rsp, __ctx, true);
    }

    /**
     * Two-way check, synchronous start, then a blocking wait in end_getABMCode.
     */
    private void getABMCode(GetABMCodeRequest inParam, GetABMCodeResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getABMCode_name);
        end_getABMCode(rsp, begin_getABMCode(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns the pending result for end_getABMCode to finish.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam)
    {
        return begin_getABMCode(inParam, null, false, false, null);
    }

    /**
     * Marks the context as explicit.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getABMCode(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback calls end_getABMCode itself.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, Ice.Callback __cb)
    {
        return begin_getABMCode(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getABMCode(inParam, __ctx, true, false, __cb);
    }

    /**
     * Passed through to the core method as a CallbackBase.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, Callback_VersionManager_getABMCode __cb)
    {
        return begin_getABMCode(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx, Callback_VersionManager_getABMCode __cb)
    {
        return begin_getABMCode(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambdas for a GetABMCodeResponse and for the two exception kinds.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getABMCode(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getABMCode(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getABMCode(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getABMCode(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The adapter sends completion to __getABMCode_completed.
     */
    private Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getABMCode(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetABMCodeResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    VersionManagerPrxHelper.__getABMCode_completed(this, __result);
                }
            });
    }

    /**
     * Sender for getABMCode: check, prepare, encode, invoke, in that order.
     */
    private Ice.AsyncResult begin_getABMCode(GetABMCodeRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getABMCode_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getABMCode_name, __cb);
        try
        {
            __result.prepare(__getABMCode_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stored failures come out of end_getABMCode or the exception callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the getABMCode reply, rethrowing a user exception or decoding the reply into rsp.
     */
    public void end_getABMCode(GetABMCodeResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getABMCode_name);
        try
        {
            // A false return means a user-exception reply.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared exception passes through.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Others are wrapped in UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder gets a new response object.
            rsp.value = new GetABMCodeResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers are handed back on every exit.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for getABMCode callbacks, with an early return on each exception path.
     */
    public static void __getABMCode_completed(Ice.TwowayCallbackArg1UE<GetABMCodeResponse> __cb, Ice.AsyncResult __result)
    {
        VersionManagerPrx __proxy = (VersionManagerPrx)__result.getProxy();
        GetABMCodeResponseHolder rsp = new GetABMCodeResponseHolder();
        try
        {
            __proxy.end_getABMCode(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Includes UnknownUserException from undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Reached only after a clean decode.
        __cb.response(rsp.value);
    }

    /**
     * Asks the remote object through an ice_isA call whether it implements ice_staticId(),
     * "::KK::VersionManager", and gives a VersionManagerPrx on success or null if it does not.
     */
    public static VersionManagerPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), VersionManagerPrx.class, VersionManagerPrxHelper.class);
    }

    /**
     * Same remote type check, sending the given context with the ice_isA request.
     */
    public static VersionManagerPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), VersionManagerPrx.class, VersionManagerPrxHelper.class);
    }

    /**
     * Checks the named facet of the target object instead of its default facet.
     */
    public static VersionManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), VersionManagerPrx.class, VersionManagerPrxHelper.class);
    }

    /**
     * Facet and context together for the remote type check.
     */
    public static VersionManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), VersionManagerPrx.class, VersionManagerPrxHelper.class);
    }

    /**
     * No remote call: wraps the proxy as a VersionManagerPrx without checking the type, so a
     * mismatch only shows up when an operation is invoked.
     */
    public static VersionManagerPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, VersionManagerPrx.class, VersionManagerPrxHelper.class);
    }

    /**
     * Unchecked cast aimed at the named facet.
     */
    public static VersionManagerPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, VersionManagerPrx.class, VersionManagerPrxHelper.class);
    }

    /**
     * Type ids of the interface and its base; the order matters because ice_staticId reads index
     * 1.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::VersionManager"
    };

    public static String ice_staticId()
    {
        // Returns "::KK::VersionManager", the id used for checked casts.
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, VersionManagerPrx v)
    {
        // Writes the proxy in Ice's proxy encoding so __read can rebuild it.
        __os.writeProxy(v);
    }

    public static VersionManagerPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy in the stream comes back as null instead of as an empty helper.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            VersionManagerPrxHelper result = new VersionManagerPrxHelper();
            // Copies the decoded proxy's settings into a new helper, so the caller gets the typed
            // interface without a remote check.
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixed Java serialization version for this class.
     */
    public static final long serialVersionUID = 0L;
}
