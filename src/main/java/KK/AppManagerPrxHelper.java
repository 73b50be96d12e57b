/*
 * Client-side proxy for a remote AppManager object offering six two-way operations:
 * queryAppCategory, getUserAppList6, queryAppInfo6e, queryAppPackage, getAppLogo and
 * downloadAppPackage. Each operation follows the same path: the public blocking and begin_
 * overloads all funnel into one private begin_ that marshals the request struct into an
 * IceInternal.OutgoingAsync and invokes it. The matching end_ method waits for the reply, sorts
 * out user exceptions and reads the response into a holder. A static _completed helper connects
 * the callback path to end_, and a blocking call is simply begin_ followed at once by end_ on the
 * same thread. Static helpers at the bottom cast, marshal and unmarshal AppManager proxies.
 */
package KK;

/**
 * Proxy implementation for the AppManager interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class AppManagerPrxHelper extends Ice.ObjectPrxHelperBase implements AppManagerPrx
{
    /**
     * Operation name sent on the wire and also used by the two-way checks and by
     * OutgoingAsync.check; it must match the name the server dispatches on, so changing it breaks
     * the call even though the Java method name stays the same.
     */
    private static final String __queryAppCategory_name = "queryAppCategory";

    /**
     * Blocking form without a context: passes null with the explicit-context flag false, so the
     * proxy's own default context accompanies the request.
     */
    public void queryAppCategory(QueryAppCategoryRequest inParam, QueryAppCategoryResponseHolder rsp)
        throws KKException
    {
        queryAppCategory(inParam, rsp, null, false);
    }

    /**
     * Blocking form with a caller-supplied context; the flag is true so the given map, not the
     * proxy's default, is sent.
     */
    public void queryAppCategory(QueryAppCategoryRequest inParam, QueryAppCategoryResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        queryAppCategory(inParam, rsp, __ctx, true);
    }

    /**
     * Runs the call on the calling thread by starting it with the synchronous flag set and no
     * callback, then handing the result straight to end_queryAppCategory, which blocks until the
     * reply arrives and either fills rsp or throws.
     */
    private void queryAppCategory(QueryAppCategoryRequest inParam, QueryAppCategoryResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects proxies that are not two-way before anything is sent, because a reply is needed
        // to fill rsp.
        __checkTwowayOnly(__queryAppCategory_name);
        end_queryAppCategory(rsp, begin_queryAppCategory(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context and no callback; the caller must later pass the returned
     * result to end_queryAppCategory to obtain the response or the exception.
     */
    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam)
    {
        return begin_queryAppCategory(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_queryAppCategory(inParam, __ctx, true, false, null);
    }

    /**
     * With a plain Ice.Callback the completion is delivered to that object, whose handler is
     * expected to call end_queryAppCategory itself.
     */
    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, Ice.Callback __cb)
    {
        return begin_queryAppCategory(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_queryAppCategory(inParam, __ctx, true, false, __cb);
    }

    /**
     * The typed callback is driven through __queryAppCategory_completed, so it receives the
     * decoded response rather than a raw result.
     */
    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, Callback_AppManager_queryAppCategory __cb)
    {
        return begin_queryAppCategory(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx, Callback_AppManager_queryAppCategory __cb)
    {
        return begin_queryAppCategory(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda-style start: the three functional callbacks are wrapped into a single callback object
     * by the private overload below; no sent callback is registered.
     */
    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryAppCategory(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Same as the previous overload but also reports, through __sentCb, when the request has been
     * handed to the transport.
     */
    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppCategory(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryAppCategory(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppCategory(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapts the separate response, user-exception, exception and sent callbacks into one two-way
     * callback whose __completed routes through the static __queryAppCategory_completed, so
     * functional and typed callbacks share one reply-decoding path.
     */
    private Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppCategory(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QueryAppCategoryResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppManagerPrxHelper.__queryAppCategory_completed(this, __result);
                }
            });
    }

    /**
     * Core of every call path for this operation, blocking or not: checks the proxy, obtains an
     * OutgoingAsync bound to the callback, marshals inParam and invokes. It returns the same
     * OutgoingAsync that is later passed to end_queryAppCategory.
     */
    private Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // This check sits outside the try, so an unsuitable proxy throws straight to the caller
        // instead of being reported through the callback.
        __checkAsyncTwowayOnly(__queryAppCategory_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__queryAppCategory_name, __cb);
        try
        {
            // Normal mode marks the operation as not idempotent, so the runtime does not retry it
            // transparently once the request may have reached the server.
            __result.prepare(__queryAppCategory_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Order matters: parameters are written between startWriteParams and endWriteParams,
            // and invoke comes only after the encapsulation is closed.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Marshalling or sending failures are recorded on the result instead of thrown, so the
            // caller still gets a result and sees the exception from end_queryAppCategory or the
            // exception callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Finishes a call begun by any begin_queryAppCategory overload, blocking until the reply is
     * in. On success rsp.value is replaced by a newly read response; when an exception is thrown,
     * rsp is not assigned.
     */
    public void end_queryAppCategory(QueryAppCategoryResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Verifies that the result belongs to this proxy and this operation, so a result from a
        // different operation is refused rather than misread.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __queryAppCategory_name);
        try
        {
            // A false return means the server answered with a user exception instead of a normal
            // reply.
            if(!__result.__wait())
            {
                try
                {
                    // Re-raises the exception carried in the reply so the catches below can sort
                    // it by type.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the only user exception this operation declares, so it passes
                    // through unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is outside the signature; it is wrapped in the
                    // unchecked UnknownUserException, keeping its Ice type name and the original
                    // as cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new response object is assigned before reading, so calls that reuse one holder
            // never share a response instance.
            rsp.value = new QueryAppCategoryResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Runs whether the reply was read or an exception escaped, letting the result recycle
            // its message buffers.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Bridge for the callback path: it calls end_queryAppCategory on the proxy stored in the
     * result and hands the callback exactly one outcome, either the response or the caught
     * exception.
     */
    public static void __queryAppCategory_completed(Ice.TwowayCallbackArg1UE<QueryAppCategoryResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy is taken from the result, so this static method serves whichever AppManagerPrx
        // started the call.
        AppManagerPrx __proxy = (AppManagerPrx)__result.getProxy();
        QueryAppCategoryResponseHolder rsp = new QueryAppCategoryResponseHolder();
        try
        {
            __proxy.end_queryAppCategory(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions, KKException included, go to the exception side of the callback; the
            // return keeps response from also firing.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local runtime failures, such as timeouts or the UnknownUserException wrapper made in
            // end_queryAppCategory, land here.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exceptions form a separate Ice branch from local ones and are forwarded the
            // same way.
            __cb.exception(__ex);
            return;
        }
        // Reached only when end_queryAppCategory returned normally, so rsp.value holds the
        // response just read.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the getUserAppList6 operation, shared by its checks, its OutgoingAsync and the
     * result validation in end_getUserAppList6.
     */
    private static final String __getUserAppList6_name = "getUserAppList6";

    /**
     * Blocking call with the proxy's default context; returns only after rsp has been filled or an
     * exception has been thrown.
     */
    public void getUserAppList6(GetAppListRequest6 inParam, GetAppListResponse6Holder rsp)
        throws KKException
    {
        getUserAppList6(inParam, rsp, null, false);
    }

    /**
     * Blocking call that sends the given context instead of the proxy's default one.
     */
    public void getUserAppList6(GetAppListRequest6 inParam, GetAppListResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getUserAppList6(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous flag true and null callback: the request is started here and end_getUserAppList6
     * then waits on the same thread for its reply.
     */
    private void getUserAppList6(GetAppListRequest6 inParam, GetAppListResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails fast on oneway, datagram or batch proxies, which could never deliver the
        // GetAppListResponse6.
        __checkTwowayOnly(__getUserAppList6_name);
        end_getUserAppList6(rsp, begin_getUserAppList6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts the call without blocking; the returned result must later go to end_getUserAppList6,
     * which is where the reply or KKException appears.
     */
    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam)
    {
        return begin_getUserAppList6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserAppList6(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback gets only the completed result; its handler calls end_getUserAppList6
     * to read the outcome.
     */
    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, Ice.Callback __cb)
    {
        return begin_getUserAppList6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserAppList6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant; decoding happens in __getUserAppList6_completed before the callback
     * sees the list response.
     */
    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, Callback_AppManager_getUserAppList6 __cb)
    {
        return begin_getUserAppList6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx, Callback_AppManager_getUserAppList6 __cb)
    {
        return begin_getUserAppList6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional variant without a sent notification; null is passed for __sentCb.
     */
    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, IceInternal.Functional_GenericCallback1<GetAppListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserAppList6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, IceInternal.Functional_GenericCallback1<GetAppListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserAppList6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAppListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserAppList6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAppListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserAppList6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks in one two-way callback object whose completion goes through
     * __getUserAppList6_completed.
     */
    private Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetAppListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserAppList6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetAppListResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppManagerPrxHelper.__getUserAppList6_completed(this, __result);
                }
            });
    }

    /**
     * Shared start routine for getUserAppList6: every overload above ends here with its context
     * flag, synchronous flag and callback.
     */
    private Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Thrown directly to the caller, since it precedes the try that converts failures into an
        // aborted result.
        __checkAsyncTwowayOnly(__getUserAppList6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserAppList6_name, __cb);
        try
        {
            // Fixes the operation name, non-idempotent mode and context on the outgoing request
            // before any parameters are written.
            __result.prepare(__getUserAppList6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields into the open encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Aborting hands the exception to the result, so it surfaces later through
            // end_getUserAppList6 or the exception callback rather than from begin_.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Blocks until the reply arrives, then either throws or stores a new GetAppListResponse6 in
     * rsp.value.
     */
    public void end_getUserAppList6(GetAppListResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Refuses a result that was not produced by this proxy for getUserAppList6.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserAppList6_name);
        try
        {
            // False when the reply carries a user exception rather than the response.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared exception is rethrown as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions become UnknownUserException, which callers need
                    // not declare.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reading starts only after the exception branch, so a user-exception reply is never
            // decoded as a response.
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new GetAppListResponse6();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are returned for reuse in both the success and the exception case.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for getUserAppList6: turns the completed result into either response or
     * exception on the callback, never both.
     */
    public static void __getUserAppList6_completed(Ice.TwowayCallbackArg1UE<GetAppListResponse6> __cb, Ice.AsyncResult __result)
    {
        // The cast relies on the result having been started by an AppManagerPrx, as every
        // begin_getUserAppList6 path here does.
        AppManagerPrx __proxy = (AppManagerPrx)__result.getProxy();
        GetAppListResponse6Holder rsp = new GetAppListResponse6Holder();
        try
        {
            __proxy.end_getUserAppList6(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // KKException and any other user exception end here and are handed to the callback.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local failures, including the UnknownUserException wrapper, are passed on the same
            // way.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Only a fully read response reaches the callback.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the queryAppInfo6e operation, used for sending and for checking results in
     * end_queryAppInfo6e.
     */
    private static final String __queryAppInfo6e_name = "queryAppInfo6e";

    /**
     * Blocking queryAppInfo6e using the proxy's default context.
     */
    public void queryAppInfo6e(QueryAppInfoRequest6e inParam, QueryAppInfoResponse6eHolder rsp)
        throws KKException
    {
        queryAppInfo6e(inParam, rsp, null, false);
    }

    /**
     * Blocking queryAppInfo6e with the caller's context marked explicit.
     */
    public void queryAppInfo6e(QueryAppInfoRequest6e inParam, QueryAppInfoResponse6eHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        queryAppInfo6e(inParam, rsp, __ctx, true);
    }

    /**
     * A blocking call is a synchronous begin followed at once by end on the same result.
     */
    private void queryAppInfo6e(QueryAppInfoRequest6e inParam, QueryAppInfoResponse6eHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Requires a two-way proxy, since the response has to come back.
        __checkTwowayOnly(__queryAppInfo6e_name);
        end_queryAppInfo6e(rsp, begin_queryAppInfo6e(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start; pair it with end_queryAppInfo6e to collect the response.
     */
    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam)
    {
        return begin_queryAppInfo6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx)
    {
        return begin_queryAppInfo6e(inParam, __ctx, true, false, null);
    }

    /**
     * The generic callback must itself call end_queryAppInfo6e when notified.
     */
    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, Ice.Callback __cb)
    {
        return begin_queryAppInfo6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_queryAppInfo6e(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback; the response is decoded by __queryAppInfo6e_completed before it is
     * delivered.
     */
    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, Callback_AppManager_queryAppInfo6e __cb)
    {
        return begin_queryAppInfo6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx, Callback_AppManager_queryAppInfo6e __cb)
    {
        return begin_queryAppInfo6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryAppInfo6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent notification to the functional variant.
     */
    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppInfo6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryAppInfo6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppInfo6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Bundles the functional callbacks into a single two-way callback that completes through
     * __queryAppInfo6e_completed.
     */
    private Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppInfo6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QueryAppInfoResponse6e>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppManagerPrxHelper.__queryAppInfo6e_completed(this, __result);
                }
            });
    }

    /**
     * All queryAppInfo6e paths converge here to prepare, marshal and invoke the request.
     */
    private Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Outside the try, so this failure is thrown to the caller at once.
        __checkAsyncTwowayOnly(__queryAppInfo6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__queryAppInfo6e_name, __cb);
        try
        {
            // Not idempotent, so automatic retries are limited to cases where the request cannot
            // yet have reached the server.
            __result.prepare(__queryAppInfo6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Marshals the request fields between the start and end of the parameter
            // encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Any Ice failure while sending is kept on the result for end_queryAppInfo6e to
            // rethrow.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the queryAppInfo6e reply and fills rsp.value, or throws the declared KKException
     * or an UnknownUserException.
     */
    public void end_queryAppInfo6e(QueryAppInfoResponse6eHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Mismatched results are rejected before any waiting starts.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __queryAppInfo6e_name);
        try
        {
            // A user-exception reply takes the branch; a normal reply skips to reading.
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
                    // Keeps the Ice type name of the unexpected exception and the original as the
                    // cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh response object receives the decoded reply.
            rsp.value = new QueryAppInfoResponse6e();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Releases the message buffers whatever the outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for queryAppInfo6e callbacks: delivers the decoded response or the
     * exception raised by end_queryAppInfo6e.
     */
    public static void __queryAppInfo6e_completed(Ice.TwowayCallbackArg1UE<QueryAppInfoResponse6e> __cb, Ice.AsyncResult __result)
    {
        // The proxy recorded on the result performs the end call.
        AppManagerPrx __proxy = (AppManagerPrx)__result.getProxy();
        QueryAppInfoResponse6eHolder rsp = new QueryAppInfoResponse6eHolder();
        try
        {
            __proxy.end_queryAppInfo6e(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions are forwarded, then the method returns so response is skipped.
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
            // System exceptions are forwarded too, so every Ice failure reaches the callback.
            __cb.exception(__ex);
            return;
        }
        // Runs only after a successful end call.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the queryAppPackage operation.
     */
    private static final String __queryAppPackage_name = "queryAppPackage";

    /**
     * Blocking queryAppPackage without an explicit context.
     */
    public void queryAppPackage(QueryAppPackageRequest inParam, QueryAppPackageResponseHolder rsp)
        throws KKException
    {
        queryAppPackage(inParam, rsp, null, false);
    }

    /**
     * Blocking queryAppPackage with an explicit context map.
     */
    public void queryAppPackage(QueryAppPackageRequest inParam, QueryAppPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        queryAppPackage(inParam, rsp, __ctx, true);
    }

    /**
     * Same synchronous pattern as the other operations: start with the synchronous flag, then end
     * on the same thread.
     */
    private void queryAppPackage(QueryAppPackageRequest inParam, QueryAppPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__queryAppPackage_name);
        end_queryAppPackage(rsp, begin_queryAppPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking queryAppPackage; the result is needed by end_queryAppPackage.
     */
    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam)
    {
        return begin_queryAppPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_queryAppPackage(inParam, __ctx, true, false, null);
    }

    /**
     * Generic completion callback; its handler reads the outcome via end_queryAppPackage.
     */
    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_queryAppPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_queryAppPackage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed completion callback that receives the decoded QueryAppPackageResponse.
     */
    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, Callback_AppManager_queryAppPackage __cb)
    {
        return begin_queryAppPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppManager_queryAppPackage __cb)
    {
        return begin_queryAppPackage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks without a sent notification.
     */
    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryAppPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryAppPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks so completion runs through __queryAppPackage_completed.
     */
    private Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryAppPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QueryAppPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppManagerPrxHelper.__queryAppPackage_completed(this, __result);
                }
            });
    }

    /**
     * Shared start routine for queryAppPackage.
     */
    private Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Non-two-way proxies are refused before an OutgoingAsync is created.
        __checkAsyncTwowayOnly(__queryAppPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__queryAppPackage_name, __cb);
        try
        {
            // Prepares the request header with operation name, mode and context.
            __result.prepare(__queryAppPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends after the parameters are closed; in synchronous mode the reply is awaited
            // later in end_queryAppPackage.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Errors are stored on the result rather than thrown from begin_.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes queryAppPackage: waits, maps user exceptions, and reads the response into
     * rsp.value.
     */
    public void end_queryAppPackage(QueryAppPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Ensures the result matches this proxy and operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __queryAppPackage_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    // Raises the user exception delivered in the reply.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Wraps exceptions not declared by queryAppPackage.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Allocates the response before decoding into it.
            rsp.value = new QueryAppPackageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Always recycles the buffers after the reply is handled.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for queryAppPackage with the same single-outcome rule as the other
     * operations.
     */
    public static void __queryAppPackage_completed(Ice.TwowayCallbackArg1UE<QueryAppPackageResponse> __cb, Ice.AsyncResult __result)
    {
        AppManagerPrx __proxy = (AppManagerPrx)__result.getProxy();
        QueryAppPackageResponseHolder rsp = new QueryAppPackageResponseHolder();
        try
        {
            __proxy.end_queryAppPackage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions go to the exception callback.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exceptions go to the exception callback as well.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Successful responses go to the response callback.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the getAppLogo operation.
     */
    private static final String __getAppLogo_name = "getAppLogo";

    /**
     * Blocking getAppLogo with the proxy's default context.
     */
    public void getAppLogo(GetAppLogoRequest inParam, GetAppLogoResponseHolder rsp)
        throws KKException
    {
        getAppLogo(inParam, rsp, null, false);
    }

    /**
     * Blocking getAppLogo with an explicit context.
     */
    public void getAppLogo(GetAppLogoRequest inParam, GetAppLogoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getAppLogo(inParam, rsp, __ctx, true);
    }

    /**
     * Starts getAppLogo synchronously and waits for the reply through end_getAppLogo.
     */
    private void getAppLogo(GetAppLogoRequest inParam, GetAppLogoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getAppLogo_name);
        end_getAppLogo(rsp, begin_getAppLogo(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking getAppLogo; its result must be passed to end_getAppLogo.
     */
    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam)
    {
        return begin_getAppLogo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getAppLogo(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback; reading the outcome is left to its handler.
     */
    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, Ice.Callback __cb)
    {
        return begin_getAppLogo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getAppLogo(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback receiving a decoded GetAppLogoResponse.
     */
    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, Callback_AppManager_getAppLogo __cb)
    {
        return begin_getAppLogo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx, Callback_AppManager_getAppLogo __cb)
    {
        return begin_getAppLogo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, IceInternal.Functional_GenericCallback1<GetAppLogoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getAppLogo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Functional variant that also reports sending through __sentCb.
     */
    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, IceInternal.Functional_GenericCallback1<GetAppLogoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAppLogo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAppLogoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getAppLogo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAppLogoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAppLogo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Combines the functional callbacks into one two-way callback for getAppLogo.
     */
    private Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetAppLogoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAppLogo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetAppLogoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppManagerPrxHelper.__getAppLogo_completed(this, __result);
                }
            });
    }

    /**
     * Shared start routine for getAppLogo.
     */
    private Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Checked before the try, so a wrong proxy kind throws here.
        __checkAsyncTwowayOnly(__getAppLogo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getAppLogo_name, __cb);
        try
        {
            __result.prepare(__getAppLogo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Opens the parameter encapsulation with the communicator's default format.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure while sending is reported through the result.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes getAppLogo, filling rsp.value or throwing.
     */
    public void end_getAppLogo(GetAppLogoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result validation for getAppLogo.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getAppLogo_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    // Rethrows the user exception carried by the reply.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Wraps undeclared user exceptions.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh response for each completed call.
            rsp.value = new GetAppLogoResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Returns the buffers in every case.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for getAppLogo callbacks.
     */
    public static void __getAppLogo_completed(Ice.TwowayCallbackArg1UE<GetAppLogoResponse> __cb, Ice.AsyncResult __result)
    {
        AppManagerPrx __proxy = (AppManagerPrx)__result.getProxy();
        GetAppLogoResponseHolder rsp = new GetAppLogoResponseHolder();
        try
        {
            __proxy.end_getAppLogo(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Declared and undeclared user exceptions end here.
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
        // Delivers the logo response only after a clean end call.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the downloadAppPackage operation.
     */
    private static final String __downloadAppPackage_name = "downloadAppPackage";

    /**
     * Blocking downloadAppPackage with the proxy's default context.
     */
    public void downloadAppPackage(DownloadAppPackageRequest inParam, DownloadAppPackageResponseHolder rsp)
        throws KKException
    {
        downloadAppPackage(inParam, rsp, null, false);
    }

    /**
     * Blocking downloadAppPackage with an explicit context.
     */
    public void downloadAppPackage(DownloadAppPackageRequest inParam, DownloadAppPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        downloadAppPackage(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous start followed immediately by the blocking end call.
     */
    private void downloadAppPackage(DownloadAppPackageRequest inParam, DownloadAppPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__downloadAppPackage_name);
        end_downloadAppPackage(rsp, begin_downloadAppPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking downloadAppPackage; collect the result with end_downloadAppPackage.
     */
    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam)
    {
        return begin_downloadAppPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_downloadAppPackage(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback; its handler calls end_downloadAppPackage.
     */
    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_downloadAppPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_downloadAppPackage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback receiving the decoded DownloadAppPackageResponse.
     */
    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, Callback_AppManager_downloadAppPackage __cb)
    {
        return begin_downloadAppPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_AppManager_downloadAppPackage __cb)
    {
        return begin_downloadAppPackage(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks without a sent notification.
     */
    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downloadAppPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadAppPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downloadAppPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadAppPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks for downloadAppPackage.
     */
    private Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downloadAppPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DownloadAppPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    AppManagerPrxHelper.__downloadAppPackage_completed(this, __result);
                }
            });
    }

    /**
     * Shared start routine for downloadAppPackage.
     */
    private Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Two-way check before any request object is built.
        __checkAsyncTwowayOnly(__downloadAppPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__downloadAppPackage_name, __cb);
        try
        {
            // Header setup for the non-idempotent downloadAppPackage request.
            __result.prepare(__downloadAppPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Request fields are written by the struct itself.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are kept on the result for the end call or the exception callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the downloadAppPackage reply and reads it into rsp.value, or throws.
     */
    public void end_downloadAppPackage(DownloadAppPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Checks that the result belongs to downloadAppPackage on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __downloadAppPackage_name);
        try
        {
            // False signals a user-exception reply.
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
                    // Undeclared user exceptions become UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // New response object for this reply.
            rsp.value = new DownloadAppPackageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Recycles the buffers whatever the outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for downloadAppPackage callbacks.
     */
    public static void __downloadAppPackage_completed(Ice.TwowayCallbackArg1UE<DownloadAppPackageResponse> __cb, Ice.AsyncResult __result)
    {
        AppManagerPrx __proxy = (AppManagerPrx)__result.getProxy();
        DownloadAppPackageResponseHolder rsp = new DownloadAppPackageResponseHolder();
        try
        {
            __proxy.end_downloadAppPackage(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions go to the exception callback.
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
        // The response is delivered only when no exception occurred.
        __cb.response(rsp.value);
    }

    /**
     * Asks the remote object whether it implements ::KK::AppManager, a round trip, and returns a
     * typed proxy, or null when it does not.
     */
    public static AppManagerPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), AppManagerPrx.class, AppManagerPrxHelper.class);
    }

    /**
     * Same remote type check, sending the given context with it.
     */
    public static AppManagerPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), AppManagerPrx.class, AppManagerPrxHelper.class);
    }

    /**
     * Checks the named facet of the target object rather than the object itself.
     */
    public static AppManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), AppManagerPrx.class, AppManagerPrxHelper.class);
    }

    /**
     * Facet check with an explicit context.
     */
    public static AppManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), AppManagerPrx.class, AppManagerPrxHelper.class);
    }

    /**
     * Retypes the proxy locally with no remote call; a wrong target only shows up when an
     * operation is invoked.
     */
    public static AppManagerPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, AppManagerPrx.class, AppManagerPrxHelper.class);
    }

    /**
     * Local retyping to the named facet, again without contacting the server.
     */
    public static AppManagerPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, AppManagerPrx.class, AppManagerPrxHelper.class);
    }

    /**
     * Type ids of this interface and its base; index 1 is this interface's own id, which
     * ice_staticId returns.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::AppManager"
    };

    /**
     * Returns __ids[1], that is "::KK::AppManager", the id checkedCast verifies against.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Writes the proxy into the stream; a null proxy is written as the null form.
     */
    public static void __write(IceInternal.BasicStream __os, AppManagerPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Reads a proxy and, if present, copies its reference into a new AppManagerPrxHelper without
     * contacting the server; a null proxy on the wire yields null.
     */
    public static AppManagerPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            AppManagerPrxHelper result = new AppManagerPrxHelper();
            // Copying the reference makes the new helper address the same object with the same
            // settings as the proxy read.
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixed serialization id for this proxy class, set to zero instead of a computed value.
     */
    public static final long serialVersionUID = 0L;
}
