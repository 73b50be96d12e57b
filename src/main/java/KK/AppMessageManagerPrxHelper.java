/*
 * Client-side Ice proxy for AppMessageManager, covering nine request/response operations that all
 * follow one pattern. Every public blocking and begin_ overload funnels into a private begin_ that
 * checks the proxy can receive replies, marshals the single request struct and invokes it through
 * an OutgoingAsync. The matching end_ method waits for the reply, passes KKException through or
 * wraps any other user exception, and fills the caller's holder with the decoded response. A
 * blocking call is a begin_ followed at once by end_ on the same thread. Functional-callback calls
 * reach end_ through each operation's static _completed method, and the static casts and stream
 * helpers at the end turn plain proxies into this type.
 */
package KK;

/**
 * Proxy implementation for the AppMessageManager interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class AppMessageManagerPrxHelper extends Ice.ObjectPrxHelperBase implements AppMessageManagerPrx
{
    /**
     * Operation name written into each request, which the server uses to dispatch the call; it is
     * also passed to the twoway checks and to the result check in end_getOfflineMessage.
     */
    private static final String __getOfflineMessage_name = "getOfflineMessage";

    /**
     * Blocking call without a context: the false flag tells the worker that no map was supplied,
     * so prepare falls back to the proxy's default context.
     */
    public void getOfflineMessage(GetOfflineMessageRequest inParam, GetOfflineMessageResponseHolder rsp)
        throws KKException
    {
        getOfflineMessage(inParam, rsp, null, false);
    }

    /**
     * Same blocking call, but the map is marked explicit, so it goes with the request in place of
     * the proxy's default context.
     */
    public void getOfflineMessage(GetOfflineMessageRequest inParam, GetOfflineMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getOfflineMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Rejects proxies that cannot receive replies first, since rsp can only be filled from a
     * reply; it then starts the call with synchronous set and no callback, and blocks in
     * end_getOfflineMessage until the response or an exception arrives.
     */
    private void getOfflineMessage(GetOfflineMessageRequest inParam, GetOfflineMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getOfflineMessage_name);
        end_getOfflineMessage(rsp, begin_getOfflineMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start without a context or callback; the caller must later pass the returned
     * result to end_getOfflineMessage on this proxy to get the response or see the failure.
     */
    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam)
    {
        return begin_getOfflineMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getOfflineMessage(inParam, __ctx, true, false, null);
    }

    /**
     * Ice.Callback variant: the callback is told when the call completes and must itself call
     * end_getOfflineMessage to obtain the outcome.
     */
    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_getOfflineMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getOfflineMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback is handed unchanged to the core begin as its CallbackBase.
     */
    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, Callback_AppMessageManager_getOfflineMessage __cb)
    {
        return begin_getOfflineMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_getOfflineMessage __cb)
    {
        return begin_getOfflineMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional variant with separate callbacks for the decoded response, for user exceptions and
     * for other Ice exceptions; null is passed for the sent callback.
     */
    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getOfflineMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback, which Ice invokes once the request has been handed to the transport;
     * its boolean says whether that happened synchronously.
     */
    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getOfflineMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The context-carrying functional forms mirror the two above, with the explicit-context flag
     * set to true.
     */
    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getOfflineMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getOfflineMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks in one anonymous twoway callback whose completion goes to the
     * static __getOfflineMessage_completed, which decodes the reply and decides which callback
     * runs.
     */
    private Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getOfflineMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetOfflineMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Runs once the call has finished; it passes itself so that the static helper can
                // report the outcome back through it.
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__getOfflineMessage_completed(this, __result);
                }
            });
    }

    /**
     * Core send path shared by every overload: validate, obtain the outgoing request, marshal,
     * invoke. Any Ice exception raised inside the try is stored in the result by abort instead of
     * propagating, so the caller sees it only when completing the call.
     */
    private Ice.AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Fails at once, before anything is sent, if this proxy cannot receive replies.
        __checkAsyncTwowayOnly(__getOfflineMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getOfflineMessage_name, __cb);
        try
        {
            // Normal mode gives the call at-most-once semantics, so Ice does not transparently
            // retry it once the request may have reached the server.
            __result.prepare(__getOfflineMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Parameters are written between startWriteParams and endWriteParams as one
            // encapsulation; inParam must be non-null because its own __write is called.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends the request; for an asynchronous caller this returns without waiting for the
            // reply.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Records the failure in the result, so end_getOfflineMessage or the callback raises
            // it later.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes a call started by any begin_getOfflineMessage overload, blocking until the outcome
     * is known.
     */
    public void end_getOfflineMessage(GetOfflineMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Checks that the result came from this proxy and this operation, so a result from another
        // call cannot be decoded with the wrong response type.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getOfflineMessage_name);
        try
        {
            // A false return means the reply carries a user exception instead of a response; local
            // failures are thrown by __wait itself.
            if(!__result.__wait())
            {
                try
                {
                    // Rethrows the user exception decoded from the reply so that the catches below
                    // can sort it by type.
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
                    // Any other user exception cannot be thrown as a checked type here, so it is
                    // wrapped as UnknownUserException carrying its type id, with the original as
                    // cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Success path: the response struct is read from the reply's parameter encapsulation
            // into a fresh object held by rsp.
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new GetOfflineMessageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Runs on success and on each exception above, handing the message buffers back to the
            // result for reuse.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for the functional callbacks: it reruns end_getOfflineMessage on the proxy
     * that made the call and turns the outcome into exactly one response or exception
     * notification.
     */
    public static void __getOfflineMessage_completed(Ice.TwowayCallbackArg1UE<GetOfflineMessageResponse> __cb, Ice.AsyncResult __result)
    {
        // The result's proxy has this interface type because the call was started through it.
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        // Fresh holder for this completion; its value is set only if end_getOfflineMessage gets
        // past the reply-status check.
        GetOfflineMessageResponseHolder rsp = new GetOfflineMessageResponseHolder();
        try
        {
            __proxy.end_getOfflineMessage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Each catch reports and returns, so response is never called after a failure.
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
        // Reached only when end_getOfflineMessage returned normally; for example, a reply whose
        // response decodes cleanly ends here with that object.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the badge operation; it also keys the twoway check and the result check in
     * end_pushAppBadge.
     */
    private static final String __pushAppBadge_name = "pushAppBadge";

    /**
     * Blocking form with no context: delegates with a null map and the explicit-context flag
     * false.
     */
    public void pushAppBadge(PushAppBadgeRequest inParam, PushAppBadgeResponseHolder rsp)
        throws KKException
    {
        pushAppBadge(inParam, rsp, null, false);
    }

    /**
     * Blocking form with a caller map; the flag is true, so this map is sent in place of the proxy
     * default.
     */
    public void pushAppBadge(PushAppBadgeRequest inParam, PushAppBadgeResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        pushAppBadge(inParam, rsp, __ctx, true);
    }

    /**
     * Trace: pushAppBadge(req, holder) arrives here with ctx null and explicit false, begins with
     * synchronous true and no callback, and end_pushAppBadge then blocks and stores the
     * PushAppBadgeResponse in holder.value.
     */
    private void pushAppBadge(PushAppBadgeRequest inParam, PushAppBadgeResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__pushAppBadge_name);
        end_pushAppBadge(rsp, begin_pushAppBadge(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns the pending result immediately; it must be paired with end_pushAppBadge on this
     * proxy.
     */
    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam)
    {
        return begin_pushAppBadge(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_pushAppBadge(inParam, __ctx, true, false, null);
    }

    /**
     * The generic and typed callback overloads all pass their callback straight to the core begin
     * as its CallbackBase.
     */
    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, Ice.Callback __cb)
    {
        return begin_pushAppBadge(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_pushAppBadge(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, Callback_AppMessageManager_pushAppBadge __cb)
    {
        return begin_pushAppBadge(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_pushAppBadge __cb)
    {
        return begin_pushAppBadge(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional overloads without a map pass explicit false and those with a map pass true; the
     * ones without a sent callback pass null for it.
     */
    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushAppBadge(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushAppBadge(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushAppBadge(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushAppBadge(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Builds the adapter callback; its __completed hands the finished result to
     * __pushAppBadge_completed.
     */
    private Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushAppBadge(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<PushAppBadgeResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__pushAppBadge_completed(this, __result);
                }
            });
    }

    /**
     * Same marshal-and-invoke sequence as the other operations, differing only in the request type
     * and operation name.
     */
    private Ice.AsyncResult begin_pushAppBadge(PushAppBadgeRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // A proxy that cannot receive replies fails here, before any request object is created.
        __checkAsyncTwowayOnly(__pushAppBadge_name);
        // Gets the outgoing request object for this proxy, bound to the given callback, which is
        // null for blocking and plain asynchronous calls.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__pushAppBadge_name, __cb);
        try
        {
            __result.prepare(__pushAppBadge_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // Errors while preparing, marshalling or sending are caught just below and kept in the
            // result.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Must receive a result produced by begin_pushAppBadge on this same proxy.
     */
    public void end_pushAppBadge(PushAppBadgeResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __pushAppBadge_name);
        try
        {
            // Blocks until the reply arrives; false selects the user-exception branch.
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
                    // User exceptions other than KKException are converted so that the throws
                    // clause stays KKException alone.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new response object replaces any previous holder value before it is filled from
            // the stream.
            rsp.value = new PushAppBadgeResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching happens on every exit, including the exceptions thrown above.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Called from the adapter's __completed; separates success from the three failure families.
     */
    public static void __pushAppBadge_completed(Ice.TwowayCallbackArg1UE<PushAppBadgeResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        PushAppBadgeResponseHolder rsp = new PushAppBadgeResponseHolder();
        try
        {
            __proxy.end_pushAppBadge(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // KKException arrives in this catch; the wrapping UnknownUserException from
            // end_pushAppBadge is a local exception and is caught next.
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
        // Reached only when end_pushAppBadge returned normally with the holder filled.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for pushing an app message; the same string is given to prepare, so the
     * server dispatches to the matching method.
     */
    private static final String __pushAppMessage_name = "pushAppMessage";

    /**
     * Blocking call without a context; it throws KKException when the server raises it.
     */
    public void pushAppMessage(PushAppMessageRequest inParam, PushAppMessageResponseHolder rsp)
        throws KKException
    {
        pushAppMessage(inParam, rsp, null, false);
    }

    public void pushAppMessage(PushAppMessageRequest inParam, PushAppMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        pushAppMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking path: twoway check first, then begin with synchronous true and no callback, then
     * end_pushAppMessage collects the reply on the same thread.
     */
    private void pushAppMessage(PushAppMessageRequest inParam, PushAppMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__pushAppMessage_name);
        end_pushAppMessage(rsp, begin_pushAppMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns at once; the caller can wait on the result and then call end_pushAppMessage.
     */
    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam)
    {
        return begin_pushAppMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_pushAppMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_pushAppMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_pushAppMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, Callback_AppMessageManager_pushAppMessage __cb)
    {
        return begin_pushAppMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_pushAppMessage __cb)
    {
        return begin_pushAppMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Example: begin_pushAppMessage(req, ok, userErr, err) resolves to ctx null, explicit false,
     * synchronous false and a null sent callback.
     */
    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, IceInternal.Functional_GenericCallback1<PushAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushAppMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, IceInternal.Functional_GenericCallback1<PushAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushAppMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushAppMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushAppMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<PushAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The anonymous subclass holds the functional callbacks and routes completion to
        // __pushAppMessage_completed.
        return begin_pushAppMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<PushAppMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__pushAppMessage_completed(this, __result);
                }
            });
    }

    /**
     * Core begin: any Ice.Exception raised from prepare through invoke is absorbed into the
     * returned result.
     */
    private Ice.AsyncResult begin_pushAppMessage(PushAppMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__pushAppMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__pushAppMessage_name, __cb);
        try
        {
            // Sets the operation name, the Normal mode and the context on the request before any
            // parameter is written.
            __result.prepare(__pushAppMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields; nothing else goes into the parameter
            // encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        // Returned even after abort, so failures surface through the result, not from this call.
        return __result;
    }

    /**
     * Decodes a PushAppMessageResponse or raises the call's failure; the holder is assigned only
     * after the reply status shows success.
     */
    public void end_pushAppMessage(PushAppMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __pushAppMessage_name);
        try
        {
            // Waits for completion; failures stored by abort or raised by the transport surface
            // from this call.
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
                    // ice_name supplies the type id of the unexpected exception, which is kept in
                    // the wrapper.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new PushAppMessageResponse();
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
     * Static so that the anonymous adapter can call it; it works from the proxy stored in the
     * result, not from any instance state.
     */
    public static void __pushAppMessage_completed(Ice.TwowayCallbackArg1UE<PushAppMessageResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        PushAppMessageResponseHolder rsp = new PushAppMessageResponseHolder();
        try
        {
            // Calls end_pushAppMessage through the result's proxy, which repeats the result check
            // and the decoding.
            __proxy.end_pushAppMessage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            // Local exceptions, including UnknownUserException from end_pushAppMessage, are
            // reported here.
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Success: the decoded response goes to the response callback.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the event push operation.
     */
    private static final String __pushEventMessage_name = "pushEventMessage";

    /**
     * Blocking event push using the proxy's default context.
     */
    public void pushEventMessage(PushEventMessageRequest inParam, PushEventMessageResponseHolder rsp)
        throws KKException
    {
        pushEventMessage(inParam, rsp, null, false);
    }

    /**
     * Blocking event push with a caller-supplied context map.
     */
    public void pushEventMessage(PushEventMessageRequest inParam, PushEventMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        pushEventMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Two-step blocking call: begin returns an OutgoingAsync on which end_pushEventMessage
     * immediately waits.
     */
    private void pushEventMessage(PushEventMessageRequest inParam, PushEventMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__pushEventMessage_name);
        end_pushEventMessage(rsp, begin_pushEventMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous event push with no context and no callback.
     */
    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam)
    {
        return begin_pushEventMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_pushEventMessage(inParam, __ctx, true, false, null);
    }

    /**
     * Ice.Callback forms leave the decoding to whoever calls end_pushEventMessage from the
     * callback.
     */
    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_pushEventMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_pushEventMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, Callback_AppMessageManager_pushEventMessage __cb)
    {
        return begin_pushEventMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_pushEventMessage __cb)
    {
        return begin_pushEventMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional forms are wrapped by the private method below before they reach the core begin.
     */
    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, IceInternal.Functional_GenericCallback1<PushEventMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushEventMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, IceInternal.Functional_GenericCallback1<PushEventMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushEventMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushEventMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushEventMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushEventMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushEventMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter construction: the functional callbacks go to the base class, and the override only
     * forwards completion to __pushEventMessage_completed.
     */
    private Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<PushEventMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushEventMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<PushEventMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__pushEventMessage_completed(this, __result);
                }
            });
    }

    /**
     * The order is fixed: twoway check, obtain the request, prepare its header and context, write
     * the parameters, close the encapsulation, then invoke; each step relies on the one before
     * having set up the request.
     */
    private Ice.AsyncResult begin_pushEventMessage(PushEventMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__pushEventMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__pushEventMessage_name, __cb);
        try
        {
            __result.prepare(__pushEventMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // abort completes the result with the exception, so the callback path sees it as well.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Called directly by blocking and asynchronous callers and indirectly by
     * __pushEventMessage_completed.
     */
    public void end_pushEventMessage(PushEventMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // A mismatched proxy or operation name makes check throw before any waiting.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __pushEventMessage_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException propagates unchanged to the caller.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The response object is created fresh for each completed call.
            rsp.value = new PushEventMessageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Returns the buffers for reuse once this result's reply is no longer being read.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Translates the outcome of end_pushEventMessage into callback notifications.
     */
    public static void __pushEventMessage_completed(Ice.TwowayCallbackArg1UE<PushEventMessageResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        PushEventMessageResponseHolder rsp = new PushEventMessageResponseHolder();
        try
        {
            __proxy.end_pushEventMessage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            // Every failure branch returns, so response and exception are never both reported for
            // one call.
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // The response callback receives the decoded PushEventMessageResponse.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the user message push operation.
     */
    private static final String __pushUserMessage_name = "pushUserMessage";

    /**
     * Blocking call; the response lands in rsp.value.
     */
    public void pushUserMessage(PushUserMessageRequest inParam, PushUserMessageResponseHolder rsp)
        throws KKException
    {
        pushUserMessage(inParam, rsp, null, false);
    }

    public void pushUserMessage(PushUserMessageRequest inParam, PushUserMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        pushUserMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Worker for both blocking overloads; __explicitCtx only tells prepare whether __ctx came from
     * the caller.
     */
    private void pushUserMessage(PushUserMessageRequest inParam, PushUserMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__pushUserMessage_name);
        end_pushUserMessage(rsp, begin_pushUserMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam)
    {
        return begin_pushUserMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_pushUserMessage(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback: it is notified when the call completes and must call end_pushUserMessage
     * to get the outcome.
     */
    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_pushUserMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_pushUserMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, Callback_AppMessageManager_pushUserMessage __cb)
    {
        return begin_pushUserMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_pushUserMessage __cb)
    {
        return begin_pushUserMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Three-callback form: success receives the PushUserMessageResponse, while user exceptions and
     * other Ice exceptions have their own callbacks.
     */
    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, IceInternal.Functional_GenericCallback1<PushUserMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushUserMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback; the overloads without one pass null for it.
     */
    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, IceInternal.Functional_GenericCallback1<PushUserMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushUserMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushUserMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_pushUserMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<PushUserMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushUserMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Every functional overload ends here with synchronous false.
     */
    private Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<PushUserMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_pushUserMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<PushUserMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__pushUserMessage_completed(this, __result);
                }
            });
    }

    /**
     * Shared core for the blocking and asynchronous paths; only __synchronous and the callback
     * differ between them.
     */
    private Ice.AsyncResult begin_pushUserMessage(PushUserMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous callers reach only this check, while blocking callers pass both this one
        // and the earlier __checkTwowayOnly.
        __checkAsyncTwowayOnly(__pushUserMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__pushUserMessage_name, __cb);
        try
        {
            // With the explicit flag false and a null map, prepare uses the proxy's default
            // context.
            __result.prepare(__pushUserMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // Whether the send finishes now or is queued, the result is returned to the caller.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Finishes a pushUserMessage call: throws KKException, wraps other user exceptions and
     * rethrows local failures.
     */
    public void end_pushUserMessage(PushUserMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __pushUserMessage_name);
        try
        {
            // True means the server returned a normal reply holding a PushUserMessageResponse.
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
                    // Example: a decoded user exception other than KKException reaches the caller
                    // as UnknownUserException carrying that exception's type id, with the
                    // exception itself as cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new PushUserMessageResponse();
            // Fills the new response from the reply parameters.
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // The buffers are released here even when decoding throws.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion handler for this operation's functional adapter.
     */
    public static void __pushUserMessage_completed(Ice.TwowayCallbackArg1UE<PushUserMessageResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        PushUserMessageResponseHolder rsp = new PushUserMessageResponseHolder();
        try
        {
            __proxy.end_pushUserMessage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // KKException is reported through exception, and handling ends.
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
        // Normal completion delivers the response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the app message read operation.
     */
    private static final String __readAppMessage_name = "readAppMessage";

    /**
     * Blocking readAppMessage with the default context.
     */
    public void readAppMessage(ReadAppMessageRequest inParam, ReadAppMessageResponseHolder rsp)
        throws KKException
    {
        readAppMessage(inParam, rsp, null, false);
    }

    public void readAppMessage(ReadAppMessageRequest inParam, ReadAppMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        readAppMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Trace with a context: readAppMessage(req, holder, ctx) arrives with explicit true, starts a
     * synchronous request, and the same thread then waits in end_readAppMessage.
     */
    private void readAppMessage(ReadAppMessageRequest inParam, ReadAppMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__readAppMessage_name);
        end_readAppMessage(rsp, begin_readAppMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous form; the caller owns the returned result and must finish it with
     * end_readAppMessage to see failures.
     */
    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam)
    {
        return begin_readAppMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_readAppMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_readAppMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_readAppMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback is handed unchanged to the core begin.
     */
    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, Callback_AppMessageManager_readAppMessage __cb)
    {
        return begin_readAppMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_readAppMessage __cb)
    {
        return begin_readAppMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readAppMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readAppMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readAppMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readAppMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter whose completion goes to __readAppMessage_completed.
     */
    private Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readAppMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ReadAppMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__readAppMessage_completed(this, __result);
                }
            });
    }

    /**
     * Core request path for readAppMessage.
     */
    private Ice.AsyncResult begin_readAppMessage(ReadAppMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__readAppMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__readAppMessage_name, __cb);
        try
        {
            // prepare records the operation name, the mode and the context on the request before
            // any parameter is written.
            __result.prepare(__readAppMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes the ReadAppMessageRequest fields into the parameter encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The exception is kept in the result, so Ice exceptions raised inside the try are not
            // thrown from this method.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Blocks if the reply has not yet arrived and decodes a ReadAppMessageResponse on success.
     */
    public void end_readAppMessage(ReadAppMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __readAppMessage_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    // Throws the user exception carried by the reply.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Wrapping turns user exceptions other than KKException into an unchecked
                    // type.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder receives a new response only after the reply status shows success.
            rsp.value = new ReadAppMessageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer reuse is arranged on every exit path.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Routes the readAppMessage outcome to the adapter's response or exception method.
     */
    public static void __readAppMessage_completed(Ice.TwowayCallbackArg1UE<ReadAppMessageResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        ReadAppMessageResponseHolder rsp = new ReadAppMessageResponseHolder();
        try
        {
            __proxy.end_readAppMessage(rsp, __result);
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
        // Only the success path reaches the response callback.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the offline message read operation.
     */
    private static final String __readOfflineMessage_name = "readOfflineMessage";

    /**
     * Blocking readOfflineMessage using the proxy's default context.
     */
    public void readOfflineMessage(ReadOfflineMessageRequest inParam, ReadOfflineMessageResponseHolder rsp)
        throws KKException
    {
        readOfflineMessage(inParam, rsp, null, false);
    }

    /**
     * Blocking form whose context map is sent in place of the proxy default.
     */
    public void readOfflineMessage(ReadOfflineMessageRequest inParam, ReadOfflineMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        readOfflineMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking worker: rejects proxies that cannot get replies, then runs begin and end on the
     * same thread.
     */
    private void readOfflineMessage(ReadOfflineMessageRequest inParam, ReadOfflineMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__readOfflineMessage_name);
        end_readOfflineMessage(rsp, begin_readOfflineMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts the call and returns immediately; nothing is decoded until end_readOfflineMessage is
     * called with this result.
     */
    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam)
    {
        return begin_readOfflineMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_readOfflineMessage(inParam, __ctx, true, false, null);
    }

    /**
     * Ice.Callback forms only signal completion; decoding stays with the end_readOfflineMessage
     * call made from the callback.
     */
    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_readOfflineMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_readOfflineMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, Callback_AppMessageManager_readOfflineMessage __cb)
    {
        return begin_readOfflineMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_readOfflineMessage __cb)
    {
        return begin_readOfflineMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional forms reach the adapter builder below with explicit context false unless a map is
     * given.
     */
    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readOfflineMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readOfflineMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readOfflineMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readOfflineMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The adapter ties the functional callbacks to __readOfflineMessage_completed.
     */
    private Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readOfflineMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ReadOfflineMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__readOfflineMessage_completed(this, __result);
                }
            });
    }

    /**
     * Core begin for readOfflineMessage, shared by every overload.
     */
    private Ice.AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__readOfflineMessage_name);
        // The callback passed here is null for the blocking path and for the plain asynchronous
        // overloads.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__readOfflineMessage_name, __cb);
        try
        {
            __result.prepare(__readOfflineMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // DefaultFormat leaves the class and exception encoding format to the communicator's
            // setting.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The failure is stored in the result for later reporting.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes readOfflineMessage: waits, sorts exceptions and decodes the response into rsp.
     */
    public void end_readOfflineMessage(ReadOfflineMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __readOfflineMessage_name);
        try
        {
            // False means a user exception came back instead of a response.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared KKException passes straight to the caller.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions become UnknownUserException so they fit the throws
                    // clause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new ReadOfflineMessageResponse();
            // Reads the ReadOfflineMessageResponse from the reply.
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching runs whether decoding succeeded or threw.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge that reuses end_readOfflineMessage, so decoding and exception sorting live
     * in one place.
     */
    public static void __readOfflineMessage_completed(Ice.TwowayCallbackArg1UE<ReadOfflineMessageResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        ReadOfflineMessageResponseHolder rsp = new ReadOfflineMessageResponseHolder();
        try
        {
            // Decodes the reply or throws the stored failure.
            __proxy.end_readOfflineMessage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            // Local failures, including wrapped unknown user exceptions, stop here.
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // A decoded response is delivered only after end_readOfflineMessage succeeded.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the app message send operation.
     */
    private static final String __sendAppMessage_name = "sendAppMessage";

    /**
     * Blocking sendAppMessage with no context; the result is placed in rsp.value.
     */
    public void sendAppMessage(SendAppMessageRequest inParam, SendAppMessageResponseHolder rsp)
        throws KKException
    {
        sendAppMessage(inParam, rsp, null, false);
    }

    /**
     * Blocking sendAppMessage whose map is marked explicit.
     */
    public void sendAppMessage(SendAppMessageRequest inParam, SendAppMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sendAppMessage(inParam, rsp, __ctx, true);
    }

    /**
     * Runs the twoway check, starts a synchronous request with no callback, then blocks in
     * end_sendAppMessage.
     */
    private void sendAppMessage(SendAppMessageRequest inParam, SendAppMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sendAppMessage_name);
        end_sendAppMessage(rsp, begin_sendAppMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns the pending result at once, for a later end_sendAppMessage.
     */
    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam)
    {
        return begin_sendAppMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendAppMessage(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback forms: the callback must call end_sendAppMessage to read the outcome.
     */
    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_sendAppMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendAppMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback forms forward their callback unchanged.
     */
    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, Callback_AppMessageManager_sendAppMessage __cb)
    {
        return begin_sendAppMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_sendAppMessage __cb)
    {
        return begin_sendAppMessage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional form: response, user-exception and Ice-exception callbacks, with no sent
     * callback.
     */
    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, IceInternal.Functional_GenericCallback1<SendAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendAppMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Same as above plus a sent callback.
     */
    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, IceInternal.Functional_GenericCallback1<SendAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendAppMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendAppMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendAppMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks so completion reaches __sendAppMessage_completed.
     */
    private Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendAppMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendAppMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendAppMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__sendAppMessage_completed(this, __result);
                }
            });
    }

    /**
     * Core send path for sendAppMessage.
     */
    private Ice.AsyncResult begin_sendAppMessage(SendAppMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Checks that the proxy can receive replies before building the request.
        __checkAsyncTwowayOnly(__sendAppMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendAppMessage_name, __cb);
        try
        {
            // The request header gets the name, the Normal mode and the chosen context.
            __result.prepare(__sendAppMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The SendAppMessageRequest is marshalled into the parameter encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            // Dispatches the request toward the server.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures become the result's outcome instead of being thrown here.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Finishes sendAppMessage; only a result from begin_sendAppMessage on this proxy is accepted.
     */
    public void end_sendAppMessage(SendAppMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendAppMessage_name);
        try
        {
            // Waits for the reply; false selects the user-exception branch.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is rethrown as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped with their type id.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new SendAppMessageResponse is created for the holder before decoding.
            rsp.value = new SendAppMessageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Message buffers are cached on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Converts the end_sendAppMessage outcome into a single callback notification.
     */
    public static void __sendAppMessage_completed(Ice.TwowayCallbackArg1UE<SendAppMessageResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        SendAppMessageResponseHolder rsp = new SendAppMessageResponseHolder();
        try
        {
            // Reuses the public end method through the result's proxy.
            __proxy.end_sendAppMessage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            // Local failures are reported and stop processing.
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Success delivers the decoded response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the newer send operation, distinct from sendAppMessage, so the server
     * dispatches it separately.
     */
    private static final String __sendAppMessageNew_name = "sendAppMessageNew";

    /**
     * Blocking sendAppMessageNew with the proxy's default context.
     */
    public void sendAppMessageNew(SendAppMessageNewRequest inParam, SendAppMessageNewResponseHolder rsp)
        throws KKException
    {
        sendAppMessageNew(inParam, rsp, null, false);
    }

    /**
     * Blocking sendAppMessageNew with an explicit context map.
     */
    public void sendAppMessageNew(SendAppMessageNewRequest inParam, SendAppMessageNewResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sendAppMessageNew(inParam, rsp, __ctx, true);
    }

    /**
     * Full trace: sendAppMessageNew(req, holder) comes here with ctx null and explicit false,
     * passes the twoway check, enters the core begin with synchronous true and no callback, which
     * prepares, writes req and invokes; end_sendAppMessageNew then waits, sees a normal reply and
     * stores the decoded response in holder.value.
     */
    private void sendAppMessageNew(SendAppMessageNewRequest inParam, SendAppMessageNewResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sendAppMessageNew_name);
        end_sendAppMessageNew(rsp, begin_sendAppMessageNew(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous sendAppMessageNew without context; pair the result with end_sendAppMessageNew.
     */
    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam)
    {
        return begin_sendAppMessageNew(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendAppMessageNew(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback forms pass the callback through; the callback must call
     * end_sendAppMessageNew.
     */
    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, Ice.Callback __cb)
    {
        return begin_sendAppMessageNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendAppMessageNew(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, Callback_AppMessageManager_sendAppMessageNew __cb)
    {
        return begin_sendAppMessageNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx, Callback_AppMessageManager_sendAppMessageNew __cb)
    {
        return begin_sendAppMessageNew(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional forms route through the adapter builder below.
     */
    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendAppMessageNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendAppMessageNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendAppMessageNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendAppMessageNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The adapter sends completion to __sendAppMessageNew_completed.
     */
    private Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendAppMessageNew(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendAppMessageNewResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppMessageManagerPrxHelper.__sendAppMessageNew_completed(this, __result);
                }
            });
    }

    /**
     * Core begin for sendAppMessageNew.
     */
    private Ice.AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Rejects proxies that cannot receive replies before any request is built.
        __checkAsyncTwowayOnly(__sendAppMessageNew_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendAppMessageNew_name, __cb);
        try
        {
            __result.prepare(__sendAppMessageNew_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes the SendAppMessageNewRequest fields as the only parameters.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The caught exception is saved in the result instead of being thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Finishes sendAppMessageNew and decodes its response into rsp.
     */
    public void end_sendAppMessageNew(SendAppMessageNewResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendAppMessageNew_name);
        try
        {
            // False means the reply holds a user exception.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException reaches the caller unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is wrapped as UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new SendAppMessageNewResponse();
            // Fills the new response from the reply stream.
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are released after the reply has been handled.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for sendAppMessageNew's functional callbacks.
     */
    public static void __sendAppMessageNew_completed(Ice.TwowayCallbackArg1UE<SendAppMessageNewResponse> __cb, Ice.AsyncResult __result)
    {
        AppMessageManagerPrx __proxy = (AppMessageManagerPrx)__result.getProxy();
        SendAppMessageNewResponseHolder rsp = new SendAppMessageNewResponseHolder();
        try
        {
            __proxy.end_sendAppMessageNew(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            __cb.exception(__ex);
            // Local exceptions are reported and end the handling.
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Reached only after a successful decode.
        __cb.response(rsp.value);
    }

    /**
     * Asks the remote object whether it implements this interface and returns a typed proxy, or
     * null if it does not; this makes a remote call.
     */
    public static AppMessageManagerPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), AppMessageManagerPrx.class, AppMessageManagerPrxHelper.class);
    }

    /**
     * Same remote type check, sending a context with the query.
     */
    public static AppMessageManagerPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), AppMessageManagerPrx.class, AppMessageManagerPrxHelper.class);
    }

    /**
     * Checks the named facet of the object instead of its default facet.
     */
    public static AppMessageManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), AppMessageManagerPrx.class, AppMessageManagerPrxHelper.class);
    }

    public static AppMessageManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), AppMessageManagerPrx.class, AppMessageManagerPrxHelper.class);
    }

    /**
     * No remote call: wraps the proxy as this type without checking, so a wrong type shows up only
     * when an operation is invoked.
     */
    public static AppMessageManagerPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, AppMessageManagerPrx.class, AppMessageManagerPrxHelper.class);
    }

    /**
     * Unchecked cast to the named facet.
     */
    public static AppMessageManagerPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, AppMessageManagerPrx.class, AppMessageManagerPrxHelper.class);
    }

    /**
     * Type ids this interface answers to; index 1 is the interface's own id.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::AppMessageManager"
    };

    /**
     * Static id that checkedCast tests against the remote object.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Writes the proxy into the stream.
     */
    public static void __write(IceInternal.BasicStream __os, AppMessageManagerPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Reads a proxy and rebuilds it as this helper type; a null proxy in the stream yields null.
     */
    public static AppMessageManagerPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AppMessageManagerPrxHelper result = new AppMessageManagerPrxHelper();
            // Copies the reference of the decoded proxy into the new helper.
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Serialization id for this proxy class.
     */
    public static final long serialVersionUID = 0L;
}
