/*
 * Client-side proxy for the DepartmentManager Ice interface, with twelve two-way operations that
 * each send a request struct and return a response struct through a holder or an async callback.
 * For every operation, the blocking call runs begin_ with the synchronous flag set and then end_
 * on the same thread. The public begin_ overloads only fill in defaults and funnel into one
 * private method that marshals and invokes the request. end_ waits, rethrows KKException or wraps
 * other user exceptions, and decodes the reply, while a static _completed helper calls end_ for
 * callback users and routes the outcome. Static cast and stream helpers turn plain proxies into
 * this type.
 */
package KK;

/**
 * Proxy implementation for the DepartmentManager interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class DepartmentManagerPrxHelper extends Ice.ObjectPrxHelperBase implements DepartmentManagerPrx
{
    /**
     * Operation name sent on the wire, also used to bind and later check the async result in
     * end_getUserDepartment. It must equal the server's operation name exactly, or the server
     * reports the operation as missing.
     */
    private static final String __getUserDepartment_name = "getUserDepartment";

    /**
     * Blocking form with no context. It passes false for the explicit-context flag, so the proxy's
     * own default context is sent with the request.
     */
    public void getUserDepartment(GetUserDepartmentRequest inParam, GetUserDepartmentResponseHolder rsp)
        throws KKException
    {
        getUserDepartment(inParam, rsp, null, false);
    }

    /**
     * Blocking form with a caller context. The flag is true even when __ctx is null, so prepare
     * treats the map as supplied by the caller instead of falling back to the proxy's context.
     */
    public void getUserDepartment(GetUserDepartmentRequest inParam, GetUserDepartmentResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getUserDepartment(inParam, rsp, __ctx, true);
    }

    /**
     * Shared body of both blocking forms. It starts the call with __synchronous true and a null
     * callback, then immediately passes the result to end_getUserDepartment, which blocks until a
     * reply or an exception is available.
     */
    private void getUserDepartment(GetUserDepartmentRequest inParam, GetUserDepartmentResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Throws before any request is built when the proxy is not twoway, because a reply is
        // needed to fill rsp.
        __checkTwowayOnly(__getUserDepartment_name);
        end_getUserDepartment(rsp, begin_getUserDepartment(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Async form with neither a context nor a callback. The caller must later hand the returned
     * AsyncResult to end_getUserDepartment to get the response or the exception.
     */
    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam)
    {
        return begin_getUserDepartment(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserDepartment(inParam, __ctx, true, false, null);
    }

    /**
     * The Ice.Callback overload and the typed Callback_DepartmentManager_getUserDepartment
     * overloads both end in the private CallbackBase method. The callback runs once the reply or a
     * failure is recorded on the result.
     */
    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, Ice.Callback __cb)
    {
        return begin_getUserDepartment(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserDepartment(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, Callback_DepartmentManager_getUserDepartment __cb)
    {
        return begin_getUserDepartment(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getUserDepartment __cb)
    {
        return begin_getUserDepartment(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional form with three handlers: response, user exception and any other exception. The
     * sent-handler slot is passed as null, so no sent notification is requested.
     */
    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserDepartment(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Same as the form above, plus a handler called when the request has been sent. Its boolean
     * argument comes from Ice and is not interpreted here.
     */
    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserDepartment(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserDepartment(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserDepartment(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the lambda handlers in an anonymous Functional_TwowayCallbackArg1UE. Its __completed
     * hands control to the static __getUserDepartment_completed, so lambda callers and
     * callback-object callers share one completion path.
     */
    private Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserDepartment(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserDepartmentResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Invoked by Ice when the call finishes. this is the wrapper itself, which is
                // passed on so the helper can call its response or exception methods.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getUserDepartment_completed(this, __result);
                }
            });
    }

    /**
     * The single place where a getUserDepartment request is built. Every public begin_ overload
     * and the blocking path arrive here, either directly or through the functional wrapper.
     */
    private Ice.AsyncResult begin_getUserDepartment(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Mirrors the blocking check, so misuse with a oneway proxy is rejected even for async
        // callers who never call end_.
        __checkAsyncTwowayOnly(__getUserDepartment_name);
        // Obtains the outgoing request object bound to this proxy, this operation name and the
        // callback. With a null __cb, nothing is called on completion and the caller relies on
        // end_.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserDepartment_name, __cb);
        try
        {
            // Must precede startWriteParams because it sets up the request header before the
            // parameters. Normal mode declares the operation non-idempotent, which limits
            // automatic retries after failures whose outcome is unknown.
            __result.prepare(__getUserDepartment_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Opens the parameter encapsulation. The request struct must be written between
            // startWriteParams and endWriteParams so that it lands inside that encapsulation.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // A null inParam throws NullPointerException here. That is not an Ice.Exception, so it
            // escapes begin_ instead of being stored on the result.
            inParam.__write(__os);
            __result.endWriteParams();
            // Hands the marshalled request over for sending. From here on, outcomes are recorded
            // on __result and collected by end_getUserDepartment or by the callback.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failures during prepare, marshalling or sending are stored on the result rather
            // than thrown. The caller then sees them from end_ or through the callback's exception
            // path.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes a call started by any begin_getUserDepartment overload. It waits, converts a user
     * exception, then decodes the reply into rsp.value.
     */
    public void end_getUserDepartment(GetUserDepartmentResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Verifies that __iresult was produced by this proxy for this operation name. A result
        // from another operation or another proxy object is rejected before anything is decoded.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserDepartment_name);
        try
        {
            // __wait blocks until the call finishes and rethrows a stored local exception. It
            // returns false when the reply carries a user exception, which the block below turns
            // into a Java throw.
            if(!__result.__wait())
            {
                try
                {
                    // Decodes the exception from the reply body and throws it, so the catch
                    // clauses below can sort it by type.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the only user exception this method declares, so it is
                    // rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception does not fit the throws clause. It is wrapped in
                    // UnknownUserException with its Ice type name and kept as the cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh response replaces whatever rsp held. This point is reached only after the
            // status check, so an exception above leaves rsp untouched.
            rsp.value = new GetUserDepartmentResponse();
            rsp.value.__read(__is);
            // Closes the reply encapsulation opened by startReadParams. The two calls must pair up
            // around __read.
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Runs on success and on each exception path, letting the result keep its stream
                // buffers for reuse.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion hook for the callback paths. It runs end_ on the proxy stored in the result and
     * turns the outcome into one call on __cb: either exception or response.
     */
    public static void __getUserDepartment_completed(Ice.TwowayCallbackArg1UE<GetUserDepartmentResponse> __cb, Ice.AsyncResult __result)
    {
        // The cast holds because the result was created by a DepartmentManagerPrxHelper, which
        // implements DepartmentManagerPrx.
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        // A new holder per completion keeps concurrent calls from sharing a response slot.
        GetUserDepartmentResponseHolder rsp = new GetUserDepartmentResponseHolder();
        try
        {
            __proxy.end_getUserDepartment(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // KKException arrives here as a user exception. The return stops response from also
            // firing for the same request.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local errors such as timeouts or lost connections land here, along with the
            // UnknownUserException wrapper that end_ creates for undeclared user exceptions.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // Caught separately because Ice.SystemException derives from Ice.Exception rather than
            // from LocalException, so the catch above would miss it.
            __cb.exception(__ex);
            return;
        }
        // Reached only when end_getUserDepartment returned normally, so rsp.value holds the
        // decoded reply.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the second user-department query. It takes the same GetUserDepartmentRequest as
     * getUserDepartment but decodes a GetUserDepartmentResponse6, so the two calls differ in reply
     * type and operation name.
     */
    private static final String __getUserDepartment6_name = "getUserDepartment6";

    /**
     * Blocking query that returns the 6 reply variant in rsp and throws KKException when the
     * server reports one.
     */
    public void getUserDepartment6(GetUserDepartmentRequest inParam, GetUserDepartmentResponse6Holder rsp)
        throws KKException
    {
        getUserDepartment6(inParam, rsp, null, false);
    }

    public void getUserDepartment6(GetUserDepartmentRequest inParam, GetUserDepartmentResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getUserDepartment6(inParam, rsp, __ctx, true);
    }

    /**
     * Starts and finishes the call in one step. The null callback means nothing runs on completion
     * apart from the wait inside end_getUserDepartment6.
     */
    private void getUserDepartment6(GetUserDepartmentRequest inParam, GetUserDepartmentResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects proxies that are not twoway, so a oneway proxy gets a clear error instead of a
        // call that could not fill rsp.
        __checkTwowayOnly(__getUserDepartment6_name);
        end_getUserDepartment6(rsp, begin_getUserDepartment6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns at once, with the request handed over for sending. Exceptions wait in the returned
     * result until end_getUserDepartment6 is called.
     */
    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam)
    {
        return begin_getUserDepartment6(inParam, null, false, false, null);
    }

    /**
     * Context-bearing async form. The map travels with this request only and does not change the
     * proxy's default context.
     */
    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserDepartment6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, Ice.Callback __cb)
    {
        return begin_getUserDepartment6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserDepartment6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload, routed to the same private builder as the untyped Ice.Callback
     * form.
     */
    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, Callback_DepartmentManager_getUserDepartment6 __cb)
    {
        return begin_getUserDepartment6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getUserDepartment6 __cb)
    {
        return begin_getUserDepartment6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Here the response handler receives a GetUserDepartmentResponse6, not the plain response type
     * used by getUserDepartment.
     */
    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserDepartment6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserDepartment6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserDepartment6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserDepartment6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * The anonymous subclass's __completed is what Ice calls when the call ends. It delegates to
     * __getUserDepartment6_completed, which calls end_ and then the matching lambda.
     */
    private Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserDepartmentResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserDepartment6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserDepartmentResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Passes the wrapper itself as the callback, so the static helper can reach the
                // stored lambdas.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getUserDepartment6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Checked before getOutgoingAsync, so a rejected call allocates no outgoing request.
        __checkAsyncTwowayOnly(__getUserDepartment6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserDepartment6_name, __cb);
        try
        {
            // Must run before startWriteParams, because it prepares the request header that
            // precedes the parameter bytes.
            __result.prepare(__getUserDepartment6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes the same request layout as getUserDepartment, since both operations take
            // GetUserDepartmentRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // After abort the result holds the exception, and end_getUserDepartment6 rethrows it
            // from __wait.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Blocks if called before the call completes. It must receive the result of a
     * begin_getUserDepartment6 call on this same proxy object.
     */
    public void end_getUserDepartment6(GetUserDepartmentResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserDepartment6_name);
        try
        {
            // False means the server answered with a user exception rather than a result, so the
            // reply body holds that exception instead of a response.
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
                    // Wrapping keeps undeclared server exceptions out of the checked signature
                    // while still exposing the original exception as the cause.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reading starts only on the success path, where the reply holds one
            // GetUserDepartmentResponse6.
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new GetUserDepartmentResponse6();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are cached whether decoding succeeded or threw.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Static, so it needs no proxy instance of its own; the proxy is recovered from the result.
     */
    public static void __getUserDepartment6_completed(Ice.TwowayCallbackArg1UE<GetUserDepartmentResponse6> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetUserDepartmentResponse6Holder rsp = new GetUserDepartmentResponse6Holder();
        try
        {
            // Any exception from end_ is caught below and passed to the callback instead of
            // propagating out of the completion.
            __proxy.end_getUserDepartment6(rsp, __result);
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
        // response receives the decoded GetUserDepartmentResponse6 only when none of the catches
        // above fired.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the department-member query. end_getDepartmentMember passes it to
     * OutgoingAsync.check, so a result from a different operation is refused.
     */
    private static final String __getDepartmentMember_name = "getDepartmentMember";

    /**
     * Synchronous call that blocks the calling thread until the reply arrives or the call fails.
     */
    public void getDepartmentMember(GetDepartmentMemberRequest inParam, GetDepartmentMemberResponseHolder rsp)
        throws KKException
    {
        getDepartmentMember(inParam, rsp, null, false);
    }

    public void getDepartmentMember(GetDepartmentMemberRequest inParam, GetDepartmentMemberResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentMember(inParam, rsp, __ctx, true);
    }

    /**
     * The true passed as __synchronous marks the request as coming from a blocking call; every
     * public async overload passes false.
     */
    private void getDepartmentMember(GetDepartmentMemberRequest inParam, GetDepartmentMemberResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // On the blocking path both this check and the async check inside begin_ run.
        __checkTwowayOnly(__getDepartmentMember_name);
        end_getDepartmentMember(rsp, begin_getDepartmentMember(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Bare async form with no context and no callback. The result must be passed to
     * end_getDepartmentMember to learn the outcome and get the response.
     */
    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam)
    {
        return begin_getDepartmentMember(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentMember(inParam, __ctx, true, false, null);
    }

    /**
     * Generic Ice.Callback form. The callback's completion handler is expected to call
     * end_getDepartmentMember itself to fetch the response.
     */
    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, Callback_DepartmentManager_getDepartmentMember __cb)
    {
        return begin_getDepartmentMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentMember __cb)
    {
        return begin_getDepartmentMember(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional form without a context: a null map with a false flag means the proxy's default
     * context is used.
     */
    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Bridges the functional handlers into the callback-object path. sentCb may be null, as the
     * overloads without it pass.
     */
    private Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentMember(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentMemberResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentMember_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // The same twoway requirement as the blocking path; async callers meet it only here.
        __checkAsyncTwowayOnly(__getDepartmentMember_name);
        // The result object carries this proxy, so __getDepartmentMember_completed can later
        // recover it through getProxy.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentMember_name, __cb);
        try
        {
            __result.prepare(__getDepartmentMember_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // DefaultFormat applies the format configured for the communicator. The format only
            // affects how class-typed data is encoded.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            // Closes the parameter encapsulation begun by startWriteParams; invoke must come after
            // it.
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Aborting instead of throwing means begin_ returns the result even when the request
            // never left the client.
            __result.abort(__ex);
        }
        // The same result object is returned whether the send went ahead or was aborted.
        return __result;
    }

    /**
     * Decodes a GetDepartmentMemberResponse into rsp after a successful reply, and throws
     * KKException or an Ice exception otherwise.
     */
    public void end_getDepartmentMember(GetDepartmentMemberResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Passing an AsyncResult from another proxy object or another operation fails here, before
        // any waiting.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentMember_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    // throwUserException decodes the exception carried by the reply and throws it,
                    // and the catch clauses below narrow it to the declared type.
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
            // rsp must be non-null, because it is dereferenced here to store the new response.
            rsp.value = new GetDepartmentMemberResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Returns the result's buffers for reuse. Because this sits in finally, even a
                // decode failure does not skip it.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Converts the outcome of end_ into a callback: an exception goes to exception and stops
     * there, otherwise response gets the decoded value.
     */
    public static void __getDepartmentMember_completed(Ice.TwowayCallbackArg1UE<GetDepartmentMemberResponse> __cb, Ice.AsyncResult __result)
    {
        // getProxy returns the proxy the call was made on, which lets this static method call the
        // instance end_ method.
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentMemberResponseHolder rsp = new GetDepartmentMemberResponseHolder();
        try
        {
            __proxy.end_getDepartmentMember(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // KKException and other decoded user exceptions arrive here. The callback object
            // decides which of its handlers receives them.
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
        // Success path, delivering the decoded GetDepartmentMemberResponse.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the variant that takes the same GetDepartmentMemberRequest as
     * getDepartmentMember but replies with a GetDepartmentMemberResponse6.
     */
    private static final String __getDepartmentMember6_name = "getDepartmentMember6";

    /**
     * Blocking call that fills a GetDepartmentMemberResponse6Holder. Apart from the operation
     * name, the holder type is the only client-side difference from getDepartmentMember.
     */
    public void getDepartmentMember6(GetDepartmentMemberRequest inParam, GetDepartmentMemberResponse6Holder rsp)
        throws KKException
    {
        getDepartmentMember6(inParam, rsp, null, false);
    }

    public void getDepartmentMember6(GetDepartmentMemberRequest inParam, GetDepartmentMemberResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentMember6(inParam, rsp, __ctx, true);
    }

    /**
     * begin_ and end_ run back to back on this thread, so the call completes or throws before this
     * method returns.
     */
    private void getDepartmentMember6(GetDepartmentMemberRequest inParam, GetDepartmentMemberResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails fast for proxies that cannot receive replies.
        __checkTwowayOnly(__getDepartmentMember6_name);
        end_getDepartmentMember6(rsp, begin_getDepartmentMember6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Returns an AsyncResult that must later reach end_getDepartmentMember6 on this proxy object.
     * A different proxy object fails the check there.
     */
    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam)
    {
        return begin_getDepartmentMember6(inParam, null, false, false, null);
    }

    /**
     * Explicit-context async form. A null map here still sets the flag to true.
     */
    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentMember6(inParam, __ctx, true, false, null);
    }

    /**
     * Completion of an Ice.Callback call is reported through its completed method, which should
     * then call end_getDepartmentMember6.
     */
    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentMember6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentMember6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, Callback_DepartmentManager_getDepartmentMember6 __cb)
    {
        return begin_getDepartmentMember6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentMember6 __cb)
    {
        return begin_getDepartmentMember6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form for the 6 variant, whose response handler takes a GetDepartmentMemberResponse6.
     */
    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentMember6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent handler to the lambda form; every other argument is forwarded as in the overload
     * above.
     */
    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentMember6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentMember6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentMember6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Creates a per-call callback object. Its __completed is the link between Ice's completion and
     * the lambdas.
     */
    private Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentMemberResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentMember6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentMemberResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentMember6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // The async twoway check keeps even callback-free async calls from being made on a oneway
        // proxy.
        __checkAsyncTwowayOnly(__getDepartmentMember6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentMember6_name, __cb);
        try
        {
            // The operation name passed here must match both the constant used in getOutgoingAsync
            // and the one checked in end_getDepartmentMember6.
            __result.prepare(__getDepartmentMember6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields; this helper does not inspect them.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Storing the exception lets begin_ return normally even when the request was never
            // sent.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Must receive the result of a begin_getDepartmentMember6 call on this same proxy, and waits
     * if the reply has not arrived yet.
     */
    public void end_getDepartmentMember6(GetDepartmentMemberResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentMember6_name);
        try
        {
            // True means a normal reply. False means a user exception is waiting in the reply.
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
                    // The type name is taken from the caught exception, so the wrapper still
                    // records which server exception occurred.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Allocates the response type for the 6 variant. Reading a GetDepartmentMemberResponse
            // here instead would not match the reply.
            rsp.value = new GetDepartmentMemberResponse6();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Cleanup step paired with the reads above, run whichever way the try block exits.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Shared by lambda and callback-object completions for getDepartmentMember6: it calls end_ and
     * then reports through __cb.
     */
    public static void __getDepartmentMember6_completed(Ice.TwowayCallbackArg1UE<GetDepartmentMemberResponse6> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentMemberResponse6Holder rsp = new GetDepartmentMemberResponse6Holder();
        try
        {
            // Exceptions thrown by end_ are caught below, each type handed to __cb.exception
            // followed by a return.
            __proxy.end_getDepartmentMember6(rsp, __result);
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
        // Delivers the decoded GetDepartmentMemberResponse6.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the department-list request. prepare, getOutgoingAsync and the end_ check all
     * use it.
     */
    private static final String __getDepartmentList_name = "getDepartmentList";

    /**
     * Blocking list request that sends the proxy's default context.
     */
    public void getDepartmentList(GetDepartmentListRequest inParam, GetDepartmentListResponseHolder rsp)
        throws KKException
    {
        getDepartmentList(inParam, rsp, null, false);
    }

    /**
     * Blocking list request carrying a caller-supplied context for this call only.
     */
    public void getDepartmentList(GetDepartmentListRequest inParam, GetDepartmentListResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentList(inParam, rsp, __ctx, true);
    }

    /**
     * The order matters: the twoway check runs before begin_, and end_ runs immediately on the
     * returned result, so control returns only after the call completes.
     */
    private void getDepartmentList(GetDepartmentListRequest inParam, GetDepartmentListResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getDepartmentList_name);
        end_getDepartmentList(rsp, begin_getDepartmentList(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts the list request without waiting; pair it with end_getDepartmentList.
     */
    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam)
    {
        return begin_getDepartmentList(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentList(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentList(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form; the callback reaches the same builder as the other async overloads.
     */
    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, Callback_DepartmentManager_getDepartmentList __cb)
    {
        return begin_getDepartmentList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentList __cb)
    {
        return begin_getDepartmentList(inParam, __ctx, true, false, __cb);
    }

    /**
     * The lambda overloads build a wrapper callback instead of taking one from the caller.
     */
    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Combines the handlers into one callback object, so the private CallbackBase builder can
     * treat lambda calls like callback-object calls.
     */
    private Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentList(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentListResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentList_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentList(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // The same twoway precondition as every operation on this proxy.
        __checkAsyncTwowayOnly(__getDepartmentList_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentList_name, __cb);
        try
        {
            // The __synchronous flag passed here is true only on the blocking path from
            // getDepartmentList.
            __result.prepare(__getDepartmentList_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetDepartmentListRequest serialises itself. Any change to its field order must be
            // matched on the server.
            inParam.__write(__os);
            __result.endWriteParams();
            // After invoke returns, the call's outcome is tracked by __result rather than by this
            // method.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // abort records the exception. Only exceptions outside Ice.Exception can escape begin_
            // from here.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Finishes a list request: it waits, maps exceptions and decodes a GetDepartmentListResponse
     * into rsp.value.
     */
    public void end_getDepartmentList(GetDepartmentListResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentList_name);
        try
        {
            // A local failure such as a lost connection is thrown from this wait instead of making
            // it return false.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared exception, passed through unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The response is decoded from the reply stream into a fresh object.
            rsp.value = new GetDepartmentListResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Runs even when end_ throws.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Reports the outcome of a list request to a callback object.
     */
    public static void __getDepartmentList_completed(Ice.TwowayCallbackArg1UE<GetDepartmentListResponse> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentListResponseHolder rsp = new GetDepartmentListResponseHolder();
        try
        {
            __proxy.end_getDepartmentList(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            // The return after each exception call keeps response from also running for the same
            // request.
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
        // Called with the decoded list reply once end_ has succeeded.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the list variant whose reply is a GetDepartmentListResponse6. Its request type
     * is shared with getDepartmentList.
     */
    private static final String __getDepartmentList6_name = "getDepartmentList6";

    /**
     * Blocking call; a KKException from the server is rethrown as is.
     */
    public void getDepartmentList6(GetDepartmentListRequest inParam, GetDepartmentListResponse6Holder rsp)
        throws KKException
    {
        getDepartmentList6(inParam, rsp, null, false);
    }

    public void getDepartmentList6(GetDepartmentListRequest inParam, GetDepartmentListResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentList6(inParam, rsp, __ctx, true);
    }

    /**
     * Runs the full round trip synchronously through the async machinery, with the twoway check
     * first.
     */
    private void getDepartmentList6(GetDepartmentListRequest inParam, GetDepartmentListResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getDepartmentList6_name);
        end_getDepartmentList6(rsp, begin_getDepartmentList6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start; the response is obtained later through end_getDepartmentList6.
     */
    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam)
    {
        return begin_getDepartmentList6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentList6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentList6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentList6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload for the list variant.
     */
    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, Callback_DepartmentManager_getDepartmentList6 __cb)
    {
        return begin_getDepartmentList6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentList6 __cb)
    {
        return begin_getDepartmentList6(inParam, __ctx, true, false, __cb);
    }

    /**
     * These handlers receive a GetDepartmentListResponse6 on success.
     */
    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentList6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentList6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentList6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentList6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Anonymous wrapper whose __completed forwards to __getDepartmentList6_completed.
     */
    private Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentListResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentList6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentListResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentList6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentList6(GetDepartmentListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check for the async entry point.
        __checkAsyncTwowayOnly(__getDepartmentList6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentList6_name, __cb);
        try
        {
            // Sets up the request header with this call's context, explicit-context flag and sync
            // flag.
            __result.prepare(__getDepartmentList6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes a GetDepartmentListRequest in the same layout used by getDepartmentList.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The failure is stored, and begin_ still returns the result.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for a getDepartmentList6 reply and decodes it.
     */
    public void end_getDepartmentList6(GetDepartmentListResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentList6_name);
        try
        {
            if(!__result.__wait())
            {
                try
                {
                    // Surfaces the reply's user exception for the catch clauses below.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared server exceptions become UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh GetDepartmentListResponse6 is read from the reply.
            rsp.value = new GetDepartmentListResponse6();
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
     * Completion routine for the list variant.
     */
    public static void __getDepartmentList6_completed(Ice.TwowayCallbackArg1UE<GetDepartmentListResponse6> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentListResponse6Holder rsp = new GetDepartmentListResponse6Holder();
        try
        {
            __proxy.end_getDepartmentList6(rsp, __result);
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
        // Passes on the decoded GetDepartmentListResponse6.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the category-list request, which has no 6 variant in this proxy.
     */
    private static final String __getDepartmentCategoryList_name = "getDepartmentCategoryList";

    /**
     * Blocking category-list request using the proxy's default context.
     */
    public void getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, GetDepartmentCategoryListResponseHolder rsp)
        throws KKException
    {
        getDepartmentCategoryList(inParam, rsp, null, false);
    }

    public void getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, GetDepartmentCategoryListResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentCategoryList(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous path: begin_ with __synchronous true and a null callback, then end_ straight
     * away, so a KKException or Ice exception surfaces from this method.
     */
    private void getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, GetDepartmentCategoryListResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Reached before any request object exists, so a oneway proxy throws without touching the
        // network.
        __checkTwowayOnly(__getDepartmentCategoryList_name);
        end_getDepartmentCategoryList(rsp, begin_getDepartmentCategoryList(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Async start with no callback. Without a later end_getDepartmentCategoryList call, the
     * response cannot be retrieved.
     */
    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam)
    {
        return begin_getDepartmentCategoryList(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentCategoryList(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentCategoryList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentCategoryList(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form; the callback's completion runs once the request finishes either way.
     */
    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, Callback_DepartmentManager_getDepartmentCategoryList __cb)
    {
        return begin_getDepartmentCategoryList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentCategoryList __cb)
    {
        return begin_getDepartmentCategoryList(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form. A null context with a false flag keeps the proxy's default context.
     */
    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentCategoryListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentCategoryList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentCategoryListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentCategoryList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentCategoryListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentCategoryList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentCategoryListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentCategoryList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the handlers so that their invocation goes through
     * __getDepartmentCategoryList_completed.
     */
    private Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentCategoryListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentCategoryList(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentCategoryListResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentCategoryList_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Same async twoway precondition as the other operations.
        __checkAsyncTwowayOnly(__getDepartmentCategoryList_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentCategoryList_name, __cb);
        try
        {
            // Operation name, Normal mode, context and the sync flag go into the request before
            // the parameters.
            __result.prepare(__getDepartmentCategoryList_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Serialises the GetDepartmentCategoryListRequest into the open encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Keeps Ice failures inside the result, where end_ or the callback will see them.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Decodes a GetDepartmentCategoryListResponse after a successful reply.
     */
    public void end_getDepartmentCategoryList(GetDepartmentCategoryListResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentCategoryList_name);
        try
        {
            // Blocks until the reply or a local failure; a false return means a user exception.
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
                    // Other user exceptions are wrapped, keeping the method's throws clause
                    // limited to KKException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Replaces rsp.value with a newly decoded response.
            rsp.value = new GetDepartmentCategoryListResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Frees the buffers for reuse after success or failure.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for category-list calls started with a lambda or callback object.
     */
    public static void __getDepartmentCategoryList_completed(Ice.TwowayCallbackArg1UE<GetDepartmentCategoryListResponse> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentCategoryListResponseHolder rsp = new GetDepartmentCategoryListResponseHolder();
        try
        {
            __proxy.end_getDepartmentCategoryList(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions go to the callback's exception method, and return ends the routine.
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
        // Reached only on success.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the department-info request, which has a 6 variant just below.
     */
    private static final String __getDepartmentInfo_name = "getDepartmentInfo";

    /**
     * Blocking info request with the proxy's default context.
     */
    public void getDepartmentInfo(GetDepartmentInfoRequest inParam, GetDepartmentInfoResponseHolder rsp)
        throws KKException
    {
        getDepartmentInfo(inParam, rsp, null, false);
    }

    public void getDepartmentInfo(GetDepartmentInfoRequest inParam, GetDepartmentInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentInfo(inParam, rsp, __ctx, true);
    }

    /**
     * Runs begin_ and end_ back to back, so rsp is filled or an exception is thrown before
     * returning.
     */
    private void getDepartmentInfo(GetDepartmentInfoRequest inParam, GetDepartmentInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A non-twoway proxy is rejected here, since the reply is required.
        __checkTwowayOnly(__getDepartmentInfo_name);
        end_getDepartmentInfo(rsp, begin_getDepartmentInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start of an info request; end_getDepartmentInfo collects the result.
     */
    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam)
    {
        return begin_getDepartmentInfo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentInfo(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentInfo(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload for getDepartmentInfo.
     */
    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, Callback_DepartmentManager_getDepartmentInfo __cb)
    {
        return begin_getDepartmentInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentInfo __cb)
    {
        return begin_getDepartmentInfo(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form taking GetDepartmentInfoResponse in its response handler.
     */
    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Per-call wrapper linking Ice's completion to the three lambdas and the optional sent
     * handler.
     */
    private Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentInfo_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Checked again here because async callers enter at this point.
        __checkAsyncTwowayOnly(__getDepartmentInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentInfo_name, __cb);
        try
        {
            // Prepares the request header for getDepartmentInfo.
            __result.prepare(__getDepartmentInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The info request writes its own fields into the stream.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // A failure before or during sending is recorded on the result rather than thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the info reply and decodes it into rsp, or throws.
     */
    public void end_getDepartmentInfo(GetDepartmentInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentInfo_name);
        try
        {
            // A false return routes into the user-exception conversion below.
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
                    // Wraps user exceptions that are not KKException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The new GetDepartmentInfoResponse receives the decoded fields.
            rsp.value = new GetDepartmentInfoResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching runs in finally, whatever the outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Delivers an info call's outcome to __cb.
     */
    public static void __getDepartmentInfo_completed(Ice.TwowayCallbackArg1UE<GetDepartmentInfoResponse> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentInfoResponseHolder rsp = new GetDepartmentInfoResponseHolder();
        try
        {
            __proxy.end_getDepartmentInfo(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exceptions, including UnknownUserException, are forwarded to the callback.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Success path for getDepartmentInfo.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the info variant that replies with a GetDepartmentInfoResponse6 while reusing
     * GetDepartmentInfoRequest.
     */
    private static final String __getDepartmentInfo6_name = "getDepartmentInfo6";

    /**
     * Blocking call that returns the 6 variant of the info reply.
     */
    public void getDepartmentInfo6(GetDepartmentInfoRequest inParam, GetDepartmentInfoResponse6Holder rsp)
        throws KKException
    {
        getDepartmentInfo6(inParam, rsp, null, false);
    }

    public void getDepartmentInfo6(GetDepartmentInfoRequest inParam, GetDepartmentInfoResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentInfo6(inParam, rsp, __ctx, true);
    }

    /**
     * The synchronous round trip for getDepartmentInfo6.
     */
    private void getDepartmentInfo6(GetDepartmentInfoRequest inParam, GetDepartmentInfoResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check before the request is built.
        __checkTwowayOnly(__getDepartmentInfo6_name);
        end_getDepartmentInfo6(rsp, begin_getDepartmentInfo6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Async start; the result must go to end_getDepartmentInfo6 on this proxy.
     */
    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam)
    {
        return begin_getDepartmentInfo6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentInfo6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentInfo6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload for the info variant.
     */
    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, Callback_DepartmentManager_getDepartmentInfo6 __cb)
    {
        return begin_getDepartmentInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentInfo6 __cb)
    {
        return begin_getDepartmentInfo6(inParam, __ctx, true, false, __cb);
    }

    /**
     * The response handler receives a GetDepartmentInfoResponse6.
     */
    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the lambdas; its __completed calls __getDepartmentInfo6_completed.
     */
    private Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentInfo6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentInfoResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentInfo6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Async twoway check for getDepartmentInfo6.
        __checkAsyncTwowayOnly(__getDepartmentInfo6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentInfo6_name, __cb);
        try
        {
            // Prepares the getDepartmentInfo6 header with this call's context and flags.
            __result.prepare(__getDepartmentInfo6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Same request layout as getDepartmentInfo.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the Ice failure for end_ or the callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Decodes a GetDepartmentInfoResponse6 from a successful reply.
     */
    public void end_getDepartmentInfo6(GetDepartmentInfoResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentInfo6_name);
        try
        {
            // Waits for the reply; a false return means a user exception.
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
                    // Wraps user exceptions other than KKException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The 6 response type must be used here, since that is what this operation returns.
            rsp.value = new GetDepartmentInfoResponse6();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are released for reuse in all cases.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for getDepartmentInfo6.
     */
    public static void __getDepartmentInfo6_completed(Ice.TwowayCallbackArg1UE<GetDepartmentInfoResponse6> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentInfoResponse6Holder rsp = new GetDepartmentInfoResponse6Holder();
        try
        {
            __proxy.end_getDepartmentInfo6(rsp, __result);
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
        // Delivers the decoded GetDepartmentInfoResponse6.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the visibility query, taking a GetDepartmentVisibleRequest.
     */
    private static final String __getDepartmentVisible_name = "getDepartmentVisible";

    /**
     * Blocking visibility query with the default context.
     */
    public void getDepartmentVisible(GetDepartmentVisibleRequest inParam, GetDepartmentVisibleResponseHolder rsp)
        throws KKException
    {
        getDepartmentVisible(inParam, rsp, null, false);
    }

    public void getDepartmentVisible(GetDepartmentVisibleRequest inParam, GetDepartmentVisibleResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentVisible(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous path through begin_ and end_.
     */
    private void getDepartmentVisible(GetDepartmentVisibleRequest inParam, GetDepartmentVisibleResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The reply is required, so only twoway proxies pass.
        __checkTwowayOnly(__getDepartmentVisible_name);
        end_getDepartmentVisible(rsp, begin_getDepartmentVisible(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts the visibility query without waiting.
     */
    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam)
    {
        return begin_getDepartmentVisible(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentVisible(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentVisible(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentVisible(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload for getDepartmentVisible.
     */
    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, Callback_DepartmentManager_getDepartmentVisible __cb)
    {
        return begin_getDepartmentVisible(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentVisible __cb)
    {
        return begin_getDepartmentVisible(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form whose success handler takes a GetDepartmentVisibleResponse.
     */
    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentVisibleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentVisible(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentVisibleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentVisible(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentVisibleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentVisible(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentVisibleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentVisible(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper whose completion calls __getDepartmentVisible_completed.
     */
    private Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentVisibleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentVisible(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentVisibleResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentVisible_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check for async callers.
        __checkAsyncTwowayOnly(__getDepartmentVisible_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentVisible_name, __cb);
        try
        {
            // Prepares the header for the visibility query.
            __result.prepare(__getDepartmentVisible_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Serialises the visibility request.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The exception is kept on the result.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for and decodes the visibility reply.
     */
    public void end_getDepartmentVisible(GetDepartmentVisibleResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentVisible_name);
        try
        {
            // A false return means the server raised a user exception.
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
                    // Wraps undeclared user exceptions.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new GetDepartmentVisibleResponse holds the decoded reply.
            rsp.value = new GetDepartmentVisibleResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Caches the buffers whatever happened above.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for visibility queries.
     */
    public static void __getDepartmentVisible_completed(Ice.TwowayCallbackArg1UE<GetDepartmentVisibleResponse> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentVisibleResponseHolder rsp = new GetDepartmentVisibleResponseHolder();
        try
        {
            __proxy.end_getDepartmentVisible(rsp, __result);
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
        // Success delivery for getDepartmentVisible.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the hide query, which takes a GetDepartmentHideRequest and has no 6 variant.
     */
    private static final String __getDepartmentHide_name = "getDepartmentHide";

    /**
     * Blocking hide query using the default context.
     */
    public void getDepartmentHide(GetDepartmentHideRequest inParam, GetDepartmentHideResponseHolder rsp)
        throws KKException
    {
        getDepartmentHide(inParam, rsp, null, false);
    }

    public void getDepartmentHide(GetDepartmentHideRequest inParam, GetDepartmentHideResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDepartmentHide(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous round trip for getDepartmentHide.
     */
    private void getDepartmentHide(GetDepartmentHideRequest inParam, GetDepartmentHideResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects proxies that are not twoway.
        __checkTwowayOnly(__getDepartmentHide_name);
        end_getDepartmentHide(rsp, begin_getDepartmentHide(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start; finish it with end_getDepartmentHide.
     */
    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam)
    {
        return begin_getDepartmentHide(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDepartmentHide(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, Ice.Callback __cb)
    {
        return begin_getDepartmentHide(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDepartmentHide(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload for getDepartmentHide.
     */
    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, Callback_DepartmentManager_getDepartmentHide __cb)
    {
        return begin_getDepartmentHide(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_getDepartmentHide __cb)
    {
        return begin_getDepartmentHide(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form; on success its handler gets a GetDepartmentHideResponse.
     */
    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentHideResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentHide(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, IceInternal.Functional_GenericCallback1<GetDepartmentHideResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentHide(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentHideResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDepartmentHide(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDepartmentHideResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentHide(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper linking completion to __getDepartmentHide_completed.
     */
    private Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDepartmentHideResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDepartmentHide(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDepartmentHideResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__getDepartmentHide_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Async twoway check.
        __checkAsyncTwowayOnly(__getDepartmentHide_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDepartmentHide_name, __cb);
        try
        {
            // Prepares the getDepartmentHide header.
            __result.prepare(__getDepartmentHide_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes the hide request fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure on the result.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for and decodes the hide reply.
     */
    public void end_getDepartmentHide(GetDepartmentHideResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDepartmentHide_name);
        try
        {
            // Handles the user-exception status before any decoding.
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
                    // Wraps undeclared user exceptions.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh GetDepartmentHideResponse is decoded from the reply.
            rsp.value = new GetDepartmentHideResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Releases the buffers in finally.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for getDepartmentHide.
     */
    public static void __getDepartmentHide_completed(Ice.TwowayCallbackArg1UE<GetDepartmentHideResponse> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        GetDepartmentHideResponseHolder rsp = new GetDepartmentHideResponseHolder();
        try
        {
            __proxy.end_getDepartmentHide(rsp, __result);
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
        // Delivers the decoded hide reply.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for syncOrgUser, which sends a SyncOrgUserRequest and expects a
     * SyncOrgUserResponse.
     */
    private static final String __syncOrgUser_name = "syncOrgUser";

    /**
     * Blocking syncOrgUser call with the default context.
     */
    public void syncOrgUser(SyncOrgUserRequest inParam, SyncOrgUserResponseHolder rsp)
        throws KKException
    {
        syncOrgUser(inParam, rsp, null, false);
    }

    public void syncOrgUser(SyncOrgUserRequest inParam, SyncOrgUserResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        syncOrgUser(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous path: begin_ with the sync flag, then end_ straight away.
     */
    private void syncOrgUser(SyncOrgUserRequest inParam, SyncOrgUserResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check before anything is sent.
        __checkTwowayOnly(__syncOrgUser_name);
        end_syncOrgUser(rsp, begin_syncOrgUser(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts syncOrgUser without waiting.
     */
    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam)
    {
        return begin_syncOrgUser(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_syncOrgUser(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, Ice.Callback __cb)
    {
        return begin_syncOrgUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_syncOrgUser(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback overload for syncOrgUser.
     */
    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, Callback_DepartmentManager_syncOrgUser __cb)
    {
        return begin_syncOrgUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx, Callback_DepartmentManager_syncOrgUser __cb)
    {
        return begin_syncOrgUser(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form for syncOrgUser.
     */
    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, IceInternal.Functional_GenericCallback1<SyncOrgUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_syncOrgUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, IceInternal.Functional_GenericCallback1<SyncOrgUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_syncOrgUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SyncOrgUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_syncOrgUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SyncOrgUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_syncOrgUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper whose __completed calls __syncOrgUser_completed.
     */
    private Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SyncOrgUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_syncOrgUser(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SyncOrgUserResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    DepartmentManagerPrxHelper.__syncOrgUser_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_syncOrgUser(SyncOrgUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check for the async entry point.
        __checkAsyncTwowayOnly(__syncOrgUser_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__syncOrgUser_name, __cb);
        try
        {
            // Prepares the syncOrgUser request header.
            __result.prepare(__syncOrgUser_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Serialises the SyncOrgUserRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The failure is recorded on the result.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for the syncOrgUser reply and decodes it, or throws.
     */
    public void end_syncOrgUser(SyncOrgUserResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __syncOrgUser_name);
        try
        {
            // A false return leads into user-exception handling.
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
                    // Wraps undeclared user exceptions.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh SyncOrgUserResponse receives the reply.
            rsp.value = new SyncOrgUserResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer cleanup on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion routine for syncOrgUser.
     */
    public static void __syncOrgUser_completed(Ice.TwowayCallbackArg1UE<SyncOrgUserResponse> __cb, Ice.AsyncResult __result)
    {
        DepartmentManagerPrx __proxy = (DepartmentManagerPrx)__result.getProxy();
        SyncOrgUserResponseHolder rsp = new SyncOrgUserResponseHolder();
        try
        {
            __proxy.end_syncOrgUser(rsp, __result);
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
        // Delivers the decoded SyncOrgUserResponse.
        __cb.response(rsp.value);
    }

    /**
     * Asks the target object whether it implements ::KK::DepartmentManager, which costs a remote
     * call. It returns null when the object does not, and otherwise a proxy of this type.
     */
    public static DepartmentManagerPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), DepartmentManagerPrx.class, DepartmentManagerPrxHelper.class);
    }

    /**
     * Same check, but the type-check request carries the given context.
     */
    public static DepartmentManagerPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), DepartmentManagerPrx.class, DepartmentManagerPrxHelper.class);
    }

    /**
     * Checks the named facet of the target instead of its default facet.
     */
    public static DepartmentManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), DepartmentManagerPrx.class, DepartmentManagerPrxHelper.class);
    }

    /**
     * Facet check that also carries a context on the type-check request.
     */
    public static DepartmentManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), DepartmentManagerPrx.class, DepartmentManagerPrxHelper.class);
    }

    /**
     * No remote call: the proxy is wrapped as a DepartmentManagerPrx without confirming the
     * server's type, so a mismatch shows up only when an operation is invoked.
     */
    public static DepartmentManagerPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, DepartmentManagerPrx.class, DepartmentManagerPrxHelper.class);
    }

    /**
     * Unchecked cast to the given facet, again without contacting the server.
     */
    public static DepartmentManagerPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, DepartmentManagerPrx.class, DepartmentManagerPrxHelper.class);
    }

    /**
     * Type ids for this interface. Entry 1 is its own id and entry 0 the base object id.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::DepartmentManager"
    };

    /**
     * Returns __ids[1], "::KK::DepartmentManager", which every checkedCast overload passes as the
     * type to test.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Writes v as a proxy reference so a peer can rebuild it from the stream.
     */
    public static void __write(IceInternal.BasicStream __os, DepartmentManagerPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Reads a proxy, and when one is present copies its state into a new helper without contacting
     * the server. A null proxy on the stream yields null.
     */
    public static DepartmentManagerPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            DepartmentManagerPrxHelper result = new DepartmentManagerPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixed at 0 for Java serialization of this helper class.
     */
    public static final long serialVersionUID = 0L;
}
