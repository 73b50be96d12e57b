/*
 * Client-side proxy stub for a remote user-management interface, built on the Ice runtime: every
 * remote operation is offered as a blocking call, a family of begin_ overloads and a matching end_
 * method. Each overload funnels into one private begin_ that checks the proxy is two-way, has the
 * request struct serialise itself into an OutgoingAsync and invokes it. The blocking form is
 * simply that call with the synchronous flag set, followed at once by end_ on the same thread.
 * end_ waits for the reply and either throws a KKException (or a wrapped unknown user exception)
 * or stores a freshly decoded response in the caller's holder, and static __x_completed helpers
 * drive that same end_ for the functional-callback style. Static cast and stream helpers at the
 * end turn plain proxies into this type.
 */
package KK;

/**
 * Proxy implementation for the UserManager interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class UserManagerPrxHelper extends Ice.ObjectPrxHelperBase implements UserManagerPrx
{
    /**
     * Operation name sent on the wire; it is also handed to both two-way checks, to
     * getOutgoingAsync and to OutgoingAsync.check in end_login, so a result begun for any other
     * operation is refused when it is ended here.
     */
    private static final String __login_name = "login";

    /**
     * Blocking login with the proxy's default context: null is passed with explicitCtx false, so
     * the runtime falls back to the context configured on the proxy.
     */
    public void login(LoginRequest inParam, LoginResponseHolder rsp)
        throws KKException
    {
        login(inParam, rsp, null, false);
    }

    /**
     * Same blocking call with a caller-supplied context; explicitCtx becomes true, so this map is
     * sent in place of the proxy's default context rather than merged with it.
     */
    public void login(LoginRequest inParam, LoginResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        login(inParam, rsp, __ctx, true);
    }

    /**
     * Shared blocking path: it starts the request through the private begin_login with synchronous
     * set to true and no callback, then blocks in end_login. On success rsp.value holds a new
     * LoginResponse; on failure the exception propagates and rsp keeps whatever it held, because
     * end_login assigns value only after the reply is known to be a normal response.
     */
    private void login(LoginRequest inParam, LoginResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Runs before any request object is obtained, so a proxy that cannot receive replies fails
        // here, ahead of the second check inside begin_login.
        __checkTwowayOnly(__login_name);
        // The result goes straight into end_login, so the wait happens on the calling thread; with
        // null as the callback, this end_login call is the only consumer of the result.
        end_login(rsp, begin_login(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with default context and no callback. Trace: begin_login(req) becomes
     * begin_login(req, null, false, false, null), so the caller must later pass the returned
     * result to end_login to see the response or the exception.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam)
    {
        return begin_login(inParam, null, false, false, null);
    }

    /**
     * Explicit context, no callback; the only difference from the overload above is explicitCtx
     * changing from false to true.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_login(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped Ice.Callback variant: the callback is handed to the runtime as it is and receives
     * the finished result, from which it must call end_login itself.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam, Ice.Callback __cb)
    {
        return begin_login(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_login(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed Callback_UserManager_login variant; it is forwarded as a CallbackBase exactly like the
     * untyped one, so one core begin_login serves both.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam, Callback_UserManager_login __cb)
    {
        return begin_login(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_login __cb)
    {
        return begin_login(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional variant: the three callbacks receive the decoded LoginResponse, a user exception,
     * or any other Ice exception; the final null means no sent notification is registered.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam, IceInternal.Functional_GenericCallback1<LoginResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_login(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * As above with a sent callback, which the runtime calls with a boolean when the request has
     * been sent, independently of when or whether a reply arrives.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam, IceInternal.Functional_GenericCallback1<LoginResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_login(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Functional callbacks with an explicit context and no sent callback; explicitCtx is forwarded
     * as true.
     */
    public Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<LoginResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_login(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<LoginResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_login(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapts the separate functional callbacks into one CallbackBase: an anonymous
     * Functional_TwowayCallbackArg1UE stores all four, and its __completed hands the finished
     * result to the static __login_completed, which decodes the reply and decides which stored
     * callback fires.
     */
    private Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<LoginResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_login(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<LoginResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Invoked by the runtime once the request completes; delegating to a static helper
                // keeps the reply decoding in end_login shared by every callback style.
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__login_completed(this, __result);
                }
            });
    }

    /**
     * Core of every login call. The order is fixed: prepare sets the operation, mode, context and
     * sync flag, the parameter encapsulation is opened, LoginRequest writes itself, the
     * encapsulation is closed, and only then is the message invoked, because invoke sends what has
     * been written so far.
     */
    private Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Rejects a proxy that is not two-way, since login returns a response that a oneway or
        // batch proxy could never deliver.
        __checkAsyncTwowayOnly(__login_name);
        // Obtains the OutgoingAsync that carries this request, bound to this proxy, the operation
        // name and the callback (null for blocking and plain asynchronous calls).
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__login_name, __cb);
        try
        {
            // Normal mode declares the operation as neither idempotent nor read-only, which the
            // runtime takes into account when deciding whether a failed send may be retried.
            __result.prepare(__login_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // inParam must not be null: calling __write on null throws NullPointerException, which
            // is not an Ice.Exception, so it leaves begin_login directly instead of being recorded
            // by abort.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends the request; in the asynchronous forms this returns without waiting for the
            // reply.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Any Ice failure during prepare, marshalling or sending is stored in the result
            // instead of thrown, so begin_login still returns normally and the error surfaces from
            // end_login or from the callback.
            __result.abort(__ex);
        }
        // This object is the handle end_login needs; in the blocking path it is waited on
        // immediately.
        return __result;
    }

    /**
     * Finishes a login begun on this proxy: blocks until a reply or failure, then throws or fills
     * rsp. Example: a reply carrying KKException leaves rsp.value untouched and rethrows it; a
     * normal reply replaces rsp.value with a new LoginResponse decoded from the stream.
     */
    public void end_login(LoginResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Verifies that the result came from this proxy and from the login operation, so a handle
        // from another proxy or operation cannot be decoded as a LoginResponse.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __login_name);
        try
        {
            // __wait blocks until completion, throws any local Ice failure recorded by abort or by
            // the transport, and returns false only when the server answered with a user
            // exception.
            if(!__result.__wait())
            {
                try
                {
                    // Unmarshals the user exception carried in the reply and throws it.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the one user exception this operation declares, so it reaches
                    // the caller unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Every other user exception is wrapped in Ice.UnknownUserException, keeping
                    // its type name and the original as cause, so end_login never throws a checked
                    // exception it does not declare.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reached only for a normal reply; reading follows the same start, read, end order
            // that begin_login used for writing.
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new object is created on every call rather than reusing the one in rsp, so a
            // response the caller held earlier is replaced, not modified.
            rsp.value = new LoginResponse();
            rsp.value.__read(__is);
            // Closes the reply encapsulation opened by startReadParams.
            __result.endReadParams();
        }
        finally
        {
            // Inside finally so the message buffers are handed back to the runtime for reuse
            // whether the call returned normally or threw.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion handler for the functional-callback path. It takes the proxy from the result
     * instead of a captured reference, decodes through the public end_login, and reports exactly
     * one outcome: three catch clauses forward user, local and system exceptions to exception, and
     * only when none fired is response called with the decoded LoginResponse.
     */
    public static void __login_completed(Ice.TwowayCallbackArg1UE<LoginResponse> __cb, Ice.AsyncResult __result)
    {
        // The cast holds because the result was created by a UserManagerPrxHelper, which
        // implements UserManagerPrx.
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // A fresh holder per completion, so separate completions never share a response slot.
        LoginResponseHolder rsp = new LoginResponseHolder();
        try
        {
            // An exception of a type outside the three caught below propagates out of this method,
            // and in that case neither exception nor response is called on the callback.
            __proxy.end_login(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Only KKException can reach this clause, because end_login wraps every other user
            // exception in Ice.UnknownUserException, which is a local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Failures raised by the local runtime, including the Ice.UnknownUserException
            // produced by end_login, go to the same exception callback.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exceptions are routed to the exception callback as well, and the return
            // prevents response from also being called.
            __cb.exception(__ex);
            return;
        }
        // Reached only when end_login returned normally, so rsp.value is the freshly decoded
        // LoginResponse.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the logout operation, shared by the send side and by the end_logout check, so
     * results from other operations are refused.
     */
    private static final String __logout_name = "logout";

    /**
     * Blocking logout using the proxy's default context (null context, explicitCtx false).
     */
    public void logout(LogoutRequest inParam, LogoutResponseHolder rsp)
        throws KKException
    {
        logout(inParam, rsp, null, false);
    }

    /**
     * Blocking logout that sends the given context instead of the proxy's default one.
     */
    public void logout(LogoutRequest inParam, LogoutResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        logout(inParam, rsp, __ctx, true);
    }

    /**
     * Sends a LogoutRequest synchronously and waits for it on this thread; rsp.value changes only
     * if the server replies normally.
     */
    private void logout(LogoutRequest inParam, LogoutResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails on a proxy that cannot carry a reply before any request is prepared.
        __checkTwowayOnly(__logout_name);
        end_logout(rsp, begin_logout(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Starts logout with no context and no callback; the returned result must be passed to
     * end_logout to observe success or failure.
     */
    public Ice.AsyncResult begin_logout(LogoutRequest inParam)
    {
        return begin_logout(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_logout(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped Ice.Callback: it receives the completed result and is responsible for calling
     * end_logout.
     */
    public Ice.AsyncResult begin_logout(LogoutRequest inParam, Ice.Callback __cb)
    {
        return begin_logout(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_logout(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form, handed to the core begin_logout as a plain CallbackBase.
     */
    public Ice.AsyncResult begin_logout(LogoutRequest inParam, Callback_UserManager_logout __cb)
    {
        return begin_logout(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_logout __cb)
    {
        return begin_logout(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks only; the values forwarded are context null, explicitCtx false,
     * synchronous false and sent callback null.
     */
    public Ice.AsyncResult begin_logout(LogoutRequest inParam, IceInternal.Functional_GenericCallback1<LogoutResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_logout(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_logout(LogoutRequest inParam, IceInternal.Functional_GenericCallback1<LogoutResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_logout(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<LogoutResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_logout(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<LogoutResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_logout(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks so completion funnels into __logout_completed, which decodes
     * the LogoutResponse once for whichever callback fires.
     */
    private Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<LogoutResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_logout(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<LogoutResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__logout_completed(this, __result);
                }
            });
    }

    /**
     * Core logout send: two-way check, obtain the outgoing request, prepare, write the
     * LogoutRequest between the start and end of the parameters, then invoke.
     */
    private Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__logout_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__logout_name, __cb);
        try
        {
            __result.prepare(__logout_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are recorded rather than thrown, so begin_logout returns a result even when
            // sending failed; end_logout rethrows the stored error.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Waits for logout to finish; throws KKException, Ice.UnknownUserException for undeclared user
     * exceptions, or any local failure, and otherwise stores a new LogoutResponse in rsp.
     */
    public void end_logout(LogoutResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Throws if the result belongs to another proxy or to an operation other than logout.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __logout_name);
        try
        {
            // false means the server sent a user exception instead of a LogoutResponse.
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
                    // Undeclared user exceptions are converted, so KKException stays the only
                    // checked exception end_logout throws.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Assigned only after the user-exception branch, so a failed call never changes what
            // rsp held.
            rsp.value = new LogoutResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers go back to the runtime on every exit path, including a thrown
                // KKException.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for logout: ends the call through the proxy recorded in the result and
     * routes the outcome to exactly one of exception or response.
     */
    public static void __logout_completed(Ice.TwowayCallbackArg1UE<LogoutResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        LogoutResponseHolder rsp = new LogoutResponseHolder();
        try
        {
            __proxy.end_logout(rsp, __result);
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
        // Reached only when none of the three catch clauses ran.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the first user-info query; queryUserInfo6 below takes the same request type
     * under a different name, so this string is what distinguishes the two on the server.
     */
    private static final String __queryUserInfo_name = "queryUserInfo";

    /**
     * Blocking query with the proxy's default context.
     */
    public void queryUserInfo(QueryUserInfoRequest inParam, QueryUserInfoResponseHolder rsp)
        throws KKException
    {
        queryUserInfo(inParam, rsp, null, false);
    }

    /**
     * Blocking query with a caller-supplied context that replaces the proxy's default.
     */
    public void queryUserInfo(QueryUserInfoRequest inParam, QueryUserInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        queryUserInfo(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous path: starts the request with synchronous true and ends it immediately on the
     * calling thread.
     */
    private void queryUserInfo(QueryUserInfoRequest inParam, QueryUserInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Two-way check before the request is built.
        __checkTwowayOnly(__queryUserInfo_name);
        end_queryUserInfo(rsp, begin_queryUserInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start with defaults; pair it with end_queryUserInfo to collect the
     * QueryUserInfoResponse.
     */
    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam)
    {
        return begin_queryUserInfo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_queryUserInfo(inParam, __ctx, true, false, null);
    }

    /**
     * The untyped callback must call end_queryUserInfo with the result it is given.
     */
    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_queryUserInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_queryUserInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, Callback_UserManager_queryUserInfo __cb)
    {
        return begin_queryUserInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_queryUserInfo __cb)
    {
        return begin_queryUserInfo(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional form: the response callback receives the decoded QueryUserInfoResponse, the other
     * two receive failures.
     */
    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryUserInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryUserInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryUserInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryUserInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Builds a Functional_TwowayCallbackArg1UE typed on QueryUserInfoResponse whose completion
     * hook calls __queryUserInfo_completed.
     */
    private Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryUserInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QueryUserInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__queryUserInfo_completed(this, __result);
                }
            });
    }

    /**
     * Core send for the query; any Ice.Exception between prepare and invoke is stored by abort and
     * returned inside the result.
     */
    private Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__queryUserInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__queryUserInfo_name, __cb);
        try
        {
            __result.prepare(__queryUserInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct serialises its own fields; the stub adds nothing else to the
            // parameter encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends a queryUserInfo call: a normal reply is decoded into a fresh QueryUserInfoResponse,
     * KKException is rethrown, other user exceptions are wrapped.
     */
    public void end_queryUserInfo(QueryUserInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Only results begun on this proxy for queryUserInfo pass; a handle started by
        // queryUserInfo6 is refused because its operation name differs.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __queryUserInfo_name);
        try
        {
            // Blocks until done; false selects the user-exception branch.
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
            // New response object per call; the holder's earlier value is replaced rather than
            // updated.
            rsp.value = new QueryUserInfoResponse();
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
     * Static completion bridge for queryUserInfo; the holder is local, so the decoded response is
     * handed to response and not kept anywhere else.
     */
    public static void __queryUserInfo_completed(Ice.TwowayCallbackArg1UE<QueryUserInfoResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        QueryUserInfoResponseHolder rsp = new QueryUserInfoResponseHolder();
        try
        {
            __proxy.end_queryUserInfo(rsp, __result);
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
     * Wire name of the second user-info query, which reuses QueryUserInfoRequest but answers with
     * QueryUserInfoResponse6.
     */
    private static final String __queryUserInfo6_name = "queryUserInfo6";

    /**
     * Blocking call; the result lands in a QueryUserInfoResponse6Holder, not in the holder type
     * queryUserInfo uses.
     */
    public void queryUserInfo6(QueryUserInfoRequest inParam, QueryUserInfoResponse6Holder rsp)
        throws KKException
    {
        queryUserInfo6(inParam, rsp, null, false);
    }

    /**
     * Blocking call with an explicit context in place of the proxy's default.
     */
    public void queryUserInfo6(QueryUserInfoRequest inParam, QueryUserInfoResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        queryUserInfo6(inParam, rsp, __ctx, true);
    }

    /**
     * Starts synchronously and ends at once; exceptions from end_queryUserInfo6 propagate
     * unchanged to the caller.
     */
    private void queryUserInfo6(QueryUserInfoRequest inParam, QueryUserInfoResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Runs before anything is sent, so a one-way proxy fails without a request being prepared.
        __checkTwowayOnly(__queryUserInfo6_name);
        end_queryUserInfo6(rsp, begin_queryUserInfo6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback; the result is later ended with
     * end_queryUserInfo6.
     */
    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam)
    {
        return begin_queryUserInfo6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_queryUserInfo6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_queryUserInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_queryUserInfo6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback for this operation, forwarded as a CallbackBase.
     */
    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, Callback_UserManager_queryUserInfo6 __cb)
    {
        return begin_queryUserInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_queryUserInfo6 __cb)
    {
        return begin_queryUserInfo6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks typed on QueryUserInfoResponse6, so a response handler written for
     * queryUserInfo's response type does not fit here.
     */
    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryUserInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryUserInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryUserInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryUserInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks; completion goes through __queryUserInfo6_completed.
     */
    private Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryUserInfo6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QueryUserInfoResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__queryUserInfo6_completed(this, __result);
                }
            });
    }

    /**
     * Core send: the QueryUserInfoRequest is encoded exactly as for queryUserInfo; only the
     * prepared operation name differs.
     */
    private Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__queryUserInfo6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__queryUserInfo6_name, __cb);
        try
        {
            __result.prepare(__queryUserInfo6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Decodes the reply as QueryUserInfoResponse6, after first checking that the result really
     * belongs to queryUserInfo6.
     */
    public void end_queryUserInfo6(QueryUserInfoResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __queryUserInfo6_name);
        try
        {
            // false means a user exception came back instead of the response.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared KKException is passed through as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is wrapped with its type name preserved.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh QueryUserInfoResponse6 per call, assigned only on a normal reply.
            rsp.value = new QueryUserInfoResponse6();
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
     * Completion bridge for queryUserInfo6: decodes through end_queryUserInfo6 and calls exactly
     * one of exception or response.
     */
    public static void __queryUserInfo6_completed(Ice.TwowayCallbackArg1UE<QueryUserInfoResponse6> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        QueryUserInfoResponse6Holder rsp = new QueryUserInfoResponse6Holder();
        try
        {
            __proxy.end_queryUserInfo6(rsp, __result);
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
     * Wire name of the getUserState operation, checked again in end_getUserState.
     */
    private static final String __getUserState_name = "getUserState";

    /**
     * Blocking state query with the proxy's default context.
     */
    public void getUserState(GetUserStateRequest inParam, GetUserStateResponseHolder rsp)
        throws KKException
    {
        getUserState(inParam, rsp, null, false);
    }

    /**
     * Blocking state query carrying the given context.
     */
    public void getUserState(GetUserStateRequest inParam, GetUserStateResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getUserState(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking helper: begins with synchronous true and no callback, then ends on the same thread;
     * rsp is written only on success.
     */
    private void getUserState(GetUserStateRequest inParam, GetUserStateResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getUserState_name);
        // Beginning and ending in one expression means a send failure recorded by abort is
        // rethrown here by end_getUserState.
        end_getUserState(rsp, begin_getUserState(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Plain asynchronous start; the GetUserStateResponse is obtained later from end_getUserState.
     */
    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam)
    {
        return begin_getUserState(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserState(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback, which must end the call itself with the result it receives.
     */
    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, Ice.Callback __cb)
    {
        return begin_getUserState(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserState(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, Callback_UserManager_getUserState __cb)
    {
        return begin_getUserState(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_getUserState __cb)
    {
        return begin_getUserState(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks: response gets a GetUserStateResponse, the others get a user exception
     * or another Ice exception.
     */
    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, IceInternal.Functional_GenericCallback1<GetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserState(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback that is told when the request has left, separately from the reply
     * callbacks.
     */
    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, IceInternal.Functional_GenericCallback1<GetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserState(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserState(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserState(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter that lets a completed request reach __getUserState_completed, which picks the
     * callback to run.
     */
    private Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserState(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserStateResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__getUserState_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getUserState; the request is fully written and the encapsulation closed before
     * invoke.
     */
    private Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getUserState_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserState_name, __cb);
        try
        {
            // Normal mode, the supplied context with its explicit flag, and the synchronous flag
            // are fixed here before any parameter is written.
            __result.prepare(__getUserState_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The exception is kept in the result, so it reaches the caller only through
            // end_getUserState or the callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends getUserState: returns normally with rsp filled, or throws without touching rsp.
     */
    public void end_getUserState(GetUserStateResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Refuses a result that came from another proxy or another operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserState_name);
        try
        {
            // __wait also throws local failures such as those recorded by abort; only a user
            // exception gives false.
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
                    // Wrapping keeps the method's throws clause limited to KKException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // New GetUserStateResponse per call; decoding starts only after the user-exception
            // case has been excluded.
            rsp.value = new GetUserStateResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are released for reuse whether decoding succeeded or an exception is
                // leaving the method.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Static bridge from completion to the functional callbacks for getUserState.
     */
    public static void __getUserState_completed(Ice.TwowayCallbackArg1UE<GetUserStateResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy is recovered from the result, since this static method has no instance of its
        // own.
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        GetUserStateResponseHolder rsp = new GetUserStateResponseHolder();
        try
        {
            __proxy.end_getUserState(rsp, __result);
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
        // Called only when end_getUserState completed without any caught exception.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of the setUserState operation.
     */
    private static final String __setUserState_name = "setUserState";

    /**
     * Blocking update using the proxy's default context.
     */
    public void setUserState(SetUserStateRequest inParam, SetUserStateResponseHolder rsp)
        throws KKException
    {
        setUserState(inParam, rsp, null, false);
    }

    /**
     * Blocking update with an explicit context.
     */
    public void setUserState(SetUserStateRequest inParam, SetUserStateResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setUserState(inParam, rsp, __ctx, true);
    }

    /**
     * Sends the SetUserStateRequest and blocks for its SetUserStateResponse; a KKException from
     * the server reaches the caller unchanged.
     */
    private void setUserState(SetUserStateRequest inParam, SetUserStateResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Synchronous two-way check, made before the asynchronous one inside begin_setUserState.
        __checkTwowayOnly(__setUserState_name);
        end_setUserState(rsp, begin_setUserState(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start with no context and no callback.
     */
    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam)
    {
        return begin_setUserState(inParam, null, false, false, null);
    }

    /**
     * Non-blocking start with a context; explicitCtx forwarded as true.
     */
    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setUserState(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, Ice.Callback __cb)
    {
        return begin_setUserState(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setUserState(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant, forwarded as a CallbackBase with no further adaptation.
     */
    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, Callback_UserManager_setUserState __cb)
    {
        return begin_setUserState(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_setUserState __cb)
    {
        return begin_setUserState(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks with context null, explicitCtx false and no sent callback.
     */
    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, IceInternal.Functional_GenericCallback1<SetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setUserState(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, IceInternal.Functional_GenericCallback1<SetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setUserState(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setUserState(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setUserState(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the four functional callbacks; the anonymous class supplies the completion hook.
     */
    private Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetUserStateResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setUserState(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetUserStateResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Called on completion; forwards itself and the result to the static decoder.
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__setUserState_completed(this, __result);
                }
            });
    }

    /**
     * Core send for setUserState; prepare, write, close and invoke must stay in this order.
     */
    private Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setUserState_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setUserState_name, __cb);
        try
        {
            __result.prepare(__setUserState_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields into the open parameter encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Send-time Ice failures are parked in the result rather than thrown from
            // begin_setUserState.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes setUserState: throws the declared KKException, a wrapped unknown user exception or
     * a local failure, otherwise fills rsp.
     */
    public void end_setUserState(SetUserStateResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Only a result started by setUserState on this proxy is accepted.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setUserState_name);
        try
        {
            // Waits; a false return means the reply is a user exception rather than a response.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException passes through because it is declared.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new SetUserStateResponse replaces whatever rsp held before.
            rsp.value = new SetUserStateResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer release happens on success and on every exception path.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for setUserState, used only by the functional-callback path.
     */
    public static void __setUserState_completed(Ice.TwowayCallbackArg1UE<SetUserStateResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // Local holder, so nothing is shared between completions.
        SetUserStateResponseHolder rsp = new SetUserStateResponseHolder();
        try
        {
            __proxy.end_setUserState(rsp, __result);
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
        // Response is delivered only after a clean end_setUserState.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of getSsoTokenNew; getSsoTokenForUnLoginUser below returns the same response type
     * under its own name.
     */
    private static final String __getSsoTokenNew_name = "getSsoTokenNew";

    /**
     * Blocking token request with the proxy's default context.
     */
    public void getSsoTokenNew(GetSsoTokenRequest inParam, GetSsoTokenNewResponseHolder rsp)
        throws KKException
    {
        getSsoTokenNew(inParam, rsp, null, false);
    }

    /**
     * Blocking token request with a caller context.
     */
    public void getSsoTokenNew(GetSsoTokenRequest inParam, GetSsoTokenNewResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSsoTokenNew(inParam, rsp, __ctx, true);
    }

    /**
     * Starts the request synchronously and ends it at once; the token response lands in rsp only
     * on success.
     */
    private void getSsoTokenNew(GetSsoTokenRequest inParam, GetSsoTokenNewResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSsoTokenNew_name);
        // Any failure, whether recorded at send time or returned by the server, is thrown from
        // this end_getSsoTokenNew call.
        end_getSsoTokenNew(rsp, begin_getSsoTokenNew(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; collect the GetSsoTokenNewResponse with end_getSsoTokenNew.
     */
    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam)
    {
        return begin_getSsoTokenNew(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSsoTokenNew(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant; the callback ends the call itself.
     */
    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, Ice.Callback __cb)
    {
        return begin_getSsoTokenNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSsoTokenNew(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant for this operation.
     */
    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, Callback_UserManager_getSsoTokenNew __cb)
    {
        return begin_getSsoTokenNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_getSsoTokenNew __cb)
    {
        return begin_getSsoTokenNew(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks without context or sent notification.
     */
    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSsoTokenNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSsoTokenNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSsoTokenNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSsoTokenNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks; completion is sent to __getSsoTokenNew_completed.
     */
    private Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSsoTokenNew(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSsoTokenNewResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__getSsoTokenNew_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getSsoTokenNew, shared by the blocking and every asynchronous form.
     */
    private Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Two-way requirement, since a token must come back in the reply.
        __checkAsyncTwowayOnly(__getSsoTokenNew_name);
        // Request object tied to this proxy, the operation name and the optional callback.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSsoTokenNew_name, __cb);
        try
        {
            __result.prepare(__getSsoTokenNew_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Errors are recorded, not thrown, so the caller always gets a result to end.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends getSsoTokenNew: fills rsp with a new GetSsoTokenNewResponse on a normal reply,
     * otherwise throws.
     */
    public void end_getSsoTokenNew(GetSsoTokenNewResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // A result from getSsoTokenForUnLoginUser is refused here even though its response type
        // matches, because the operation name differs.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSsoTokenNew_name);
        try
        {
            // Blocks until a reply or failure is available.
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
                    // Undeclared user exceptions become Ice.UnknownUserException carrying their
                    // type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Decoded into a fresh object; the holder is only written on this path.
            rsp.value = new GetSsoTokenNewResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers returned for reuse on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for getSsoTokenNew.
     */
    public static void __getSsoTokenNew_completed(Ice.TwowayCallbackArg1UE<GetSsoTokenNewResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        GetSsoTokenNewResponseHolder rsp = new GetSsoTokenNewResponseHolder();
        try
        {
            // Decoding goes through the public end_ method, so callback users see the same
            // exception mapping as blocking callers.
            __proxy.end_getSsoTokenNew(rsp, __result);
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
        // Delivers the token response only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of getSsoTokenForUnLoginUser; it takes its own request type but shares
     * GetSsoTokenNewResponse and its holder with getSsoTokenNew.
     */
    private static final String __getSsoTokenForUnLoginUser_name = "getSsoTokenForUnLoginUser";

    /**
     * Blocking call with the proxy's default context; note the holder type is the one
     * getSsoTokenNew uses.
     */
    public void getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, GetSsoTokenNewResponseHolder rsp)
        throws KKException
    {
        getSsoTokenForUnLoginUser(inParam, rsp, null, false);
    }

    /**
     * Blocking call with an explicit context.
     */
    public void getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, GetSsoTokenNewResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSsoTokenForUnLoginUser(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking helper: synchronous begin followed straight away by end on this thread.
     */
    private void getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, GetSsoTokenNewResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Checked first, before the asynchronous check in the core begin.
        __checkTwowayOnly(__getSsoTokenForUnLoginUser_name);
        end_getSsoTokenForUnLoginUser(rsp, begin_getSsoTokenForUnLoginUser(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start without context or callback.
     */
    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, Ice.Callback __cb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback specific to this operation, although its response type is shared with
     * getSsoTokenNew.
     */
    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, Callback_UserManager_getSsoTokenForUnLoginUser __cb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_getSsoTokenForUnLoginUser __cb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks typed on GetSsoTokenNewResponse, the shared response type.
     */
    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent callback to the functional form.
     */
    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks; completion is routed to
     * __getSsoTokenForUnLoginUser_completed, not to getSsoTokenNew's handler.
     */
    private Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSsoTokenForUnLoginUser(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSsoTokenNewResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__getSsoTokenForUnLoginUser_completed(this, __result);
                }
            });
    }

    /**
     * Core send for this operation, encoding a GetSsoTokenForUnLoginUserRequest.
     */
    private Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSsoTokenForUnLoginUser_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSsoTokenForUnLoginUser_name, __cb);
        try
        {
            // The operation name prepared here is what lets the server tell this call apart from
            // getSsoTokenNew, since the reply types match.
            __result.prepare(__getSsoTokenForUnLoginUser_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are recorded in the result for end_ to rethrow.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends getSsoTokenForUnLoginUser and decodes the shared response type into rsp.
     */
    public void end_getSsoTokenForUnLoginUser(GetSsoTokenNewResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Operation check using this operation's own name, so a getSsoTokenNew result cannot be
        // ended here.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSsoTokenForUnLoginUser_name);
        try
        {
            // Waits for completion; false selects the user-exception branch.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared KKException is rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped with their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Same response class as getSsoTokenNew, decoded into a fresh instance.
            rsp.value = new GetSsoTokenNewResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released on success and failure alike.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for this operation.
     */
    public static void __getSsoTokenForUnLoginUser_completed(Ice.TwowayCallbackArg1UE<GetSsoTokenNewResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // New holder per completion, of the shared token-response holder type.
        GetSsoTokenNewResponseHolder rsp = new GetSsoTokenNewResponseHolder();
        try
        {
            __proxy.end_getSsoTokenForUnLoginUser(rsp, __result);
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
        // Response callback only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of getUserConfig.
     */
    private static final String __getUserConfig_name = "getUserConfig";

    /**
     * Blocking config read with the proxy's default context.
     */
    public void getUserConfig(GetUserConfigRequest inParam, GetUserConfigResponseHolder rsp)
        throws KKException
    {
        getUserConfig(inParam, rsp, null, false);
    }

    /**
     * Blocking config read with an explicit context.
     */
    public void getUserConfig(GetUserConfigRequest inParam, GetUserConfigResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getUserConfig(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; rsp is written only if the server returns a normal reply.
     */
    private void getUserConfig(GetUserConfigRequest inParam, GetUserConfigResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails before sending if the proxy is not two-way.
        __checkTwowayOnly(__getUserConfig_name);
        end_getUserConfig(rsp, begin_getUserConfig(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Non-blocking start; collect the result with end_getUserConfig.
     */
    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam)
    {
        return begin_getUserConfig(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserConfig(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback, which must call end_getUserConfig itself.
     */
    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, Ice.Callback __cb)
    {
        return begin_getUserConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserConfig(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback forwarded to the core begin as a CallbackBase.
     */
    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, Callback_UserManager_getUserConfig __cb)
    {
        return begin_getUserConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_getUserConfig __cb)
    {
        return begin_getUserConfig(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving a GetUserConfigResponse or an exception.
     */
    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, IceInternal.Functional_GenericCallback1<GetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, IceInternal.Functional_GenericCallback1<GetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter from functional callbacks to the runtime's CallbackBase.
     */
    private Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Passes the flags through unchanged and adds the anonymous callback object as the final
        // argument.
        return begin_getUserConfig(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserConfigResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__getUserConfig_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getUserConfig.
     */
    private Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getUserConfig_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserConfig_name, __cb);
        try
        {
            __result.prepare(__getUserConfig_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Opens the parameter encapsulation in the default format; the request struct is
            // written into it next.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Send-time errors are kept for end_getUserConfig.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends getUserConfig: a new GetUserConfigResponse in rsp on success, an exception otherwise.
     */
    public void end_getUserConfig(GetUserConfigResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects results from other proxies or operations.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserConfig_name);
        try
        {
            // False here means a user exception arrived instead of the configuration.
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
                    // Undeclared user exceptions are wrapped so only KKException stays checked.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh response object per call.
            rsp.value = new GetUserConfigResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer release on every exit path.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for getUserConfig.
     */
    public static void __getUserConfig_completed(Ice.TwowayCallbackArg1UE<GetUserConfigResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        GetUserConfigResponseHolder rsp = new GetUserConfigResponseHolder();
        try
        {
            __proxy.end_getUserConfig(rsp, __result);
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
        // Response is delivered only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of setUserConfig.
     */
    private static final String __setUserConfig_name = "setUserConfig";

    /**
     * Blocking config update with the proxy's default context.
     */
    public void setUserConfig(SetUserConfigRequest inParam, SetUserConfigResponseHolder rsp)
        throws KKException
    {
        setUserConfig(inParam, rsp, null, false);
    }

    /**
     * Blocking config update with an explicit context.
     */
    public void setUserConfig(SetUserConfigRequest inParam, SetUserConfigResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setUserConfig(inParam, rsp, __ctx, true);
    }

    /**
     * Sends the update and waits; rsp receives the SetUserConfigResponse only on success.
     */
    private void setUserConfig(SetUserConfigRequest inParam, SetUserConfigResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__setUserConfig_name);
        // Begin and end in one expression, so the calling thread blocks until completion.
        end_setUserConfig(rsp, begin_setUserConfig(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam)
    {
        return begin_setUserConfig(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with a context, flagged explicit.
     */
    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setUserConfig(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, Ice.Callback __cb)
    {
        return begin_setUserConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setUserConfig(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, Callback_UserManager_setUserConfig __cb)
    {
        return begin_setUserConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_setUserConfig __cb)
    {
        return begin_setUserConfig(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks, no context and no sent notification.
     */
    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, IceInternal.Functional_GenericCallback1<SetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setUserConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Functional callbacks plus a sent callback.
     */
    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, IceInternal.Functional_GenericCallback1<SetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setUserConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setUserConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setUserConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the callbacks so completion reaches __setUserConfig_completed.
     */
    private Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetUserConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setUserConfig(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetUserConfigResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    // Hands this callback object and the result to the static decoder.
                    UserManagerPrxHelper.__setUserConfig_completed(this, __result);
                }
            });
    }

    /**
     * Core send for setUserConfig.
     */
    private Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setUserConfig_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setUserConfig_name, __cb);
        try
        {
            __result.prepare(__setUserConfig_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Serialises the SetUserConfigRequest into the parameter encapsulation opened just
            // before.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Errors are recorded in the result rather than thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends setUserConfig, mapping the reply to rsp or to an exception.
     */
    public void end_setUserConfig(SetUserConfigResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Accepts only a setUserConfig result from this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setUserConfig_name);
        try
        {
            // Waits, and distinguishes a user-exception reply by a false return.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException passes through unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh SetUserConfigResponse, assigned only on a normal reply.
            rsp.value = new SetUserConfigResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released whatever the outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for setUserConfig.
     */
    public static void __setUserConfig_completed(Ice.TwowayCallbackArg1UE<SetUserConfigResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy recovered from the result for the end_ call.
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        SetUserConfigResponseHolder rsp = new SetUserConfigResponseHolder();
        try
        {
            __proxy.end_setUserConfig(rsp, __result);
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
        // Response callback runs only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of unbindDevice.
     */
    private static final String __unbindDevice_name = "unbindDevice";

    /**
     * Blocking unbind with the proxy's default context.
     */
    public void unbindDevice(UnbindDeviceRequest inParam, UnbindDeviceResponseHolder rsp)
        throws KKException
    {
        unbindDevice(inParam, rsp, null, false);
    }

    /**
     * Blocking unbind with an explicit context.
     */
    public void unbindDevice(UnbindDeviceRequest inParam, UnbindDeviceResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        unbindDevice(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; exceptions from end_unbindDevice propagate directly to the caller.
     */
    private void unbindDevice(UnbindDeviceRequest inParam, UnbindDeviceResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Two-way check before anything is built.
        __checkTwowayOnly(__unbindDevice_name);
        end_unbindDevice(rsp, begin_unbindDevice(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; end with end_unbindDevice.
     */
    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam)
    {
        return begin_unbindDevice(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_unbindDevice(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant; the callback ends the call.
     */
    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, Ice.Callback __cb)
    {
        return begin_unbindDevice(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_unbindDevice(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, Callback_UserManager_unbindDevice __cb)
    {
        return begin_unbindDevice(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_unbindDevice __cb)
    {
        return begin_unbindDevice(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving an UnbindDeviceResponse or an exception.
     */
    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_unbindDevice(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_unbindDevice(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_unbindDevice(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_unbindDevice(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps functional callbacks for completion through __unbindDevice_completed.
     */
    private Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_unbindDevice(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<UnbindDeviceResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__unbindDevice_completed(this, __result);
                }
            });
    }

    /**
     * Core send for unbindDevice.
     */
    private Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // A one-way or batch proxy is rejected before a request object is obtained.
        __checkAsyncTwowayOnly(__unbindDevice_name);
        // Request bound to this proxy, the unbindDevice name and the optional callback.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__unbindDevice_name, __cb);
        try
        {
            __result.prepare(__unbindDevice_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends only after endWriteParams has closed the encapsulation.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failures are kept in the result for end_unbindDevice.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends unbindDevice: rsp filled on success, exception otherwise.
     */
    public void end_unbindDevice(UnbindDeviceResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Refuses results belonging to another proxy or operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __unbindDevice_name);
        try
        {
            // Waits for completion; false means a user exception.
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
                    // Other user exceptions are wrapped with their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // New UnbindDeviceResponse per call.
            rsp.value = new UnbindDeviceResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for unbindDevice.
     */
    public static void __unbindDevice_completed(Ice.TwowayCallbackArg1UE<UnbindDeviceResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // Holder local to this completion.
        UnbindDeviceResponseHolder rsp = new UnbindDeviceResponseHolder();
        try
        {
            __proxy.end_unbindDevice(rsp, __result);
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
        // Delivered only when no exception was caught.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of getUserBindDevices2.
     */
    private static final String __getUserBindDevices2_name = "getUserBindDevices2";

    /**
     * Blocking query with the proxy's default context.
     */
    public void getUserBindDevices2(GetUserBindDevices2Request inParam, GetUserBindDevices2ResponseHolder rsp)
        throws KKException
    {
        getUserBindDevices2(inParam, rsp, null, false);
    }

    /**
     * Blocking query with an explicit context.
     */
    public void getUserBindDevices2(GetUserBindDevices2Request inParam, GetUserBindDevices2ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getUserBindDevices2(inParam, rsp, __ctx, true);
    }

    /**
     * Blocks until the GetUserBindDevices2Response is decoded into rsp or an exception is thrown.
     */
    private void getUserBindDevices2(GetUserBindDevices2Request inParam, GetUserBindDevices2ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getUserBindDevices2_name);
        // The synchronous flag is true here, unlike every public begin_ overload.
        end_getUserBindDevices2(rsp, begin_getUserBindDevices2(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam)
    {
        return begin_getUserBindDevices2(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserBindDevices2(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback, which ends the call itself.
     */
    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, Ice.Callback __cb)
    {
        return begin_getUserBindDevices2(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserBindDevices2(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, Callback_UserManager_getUserBindDevices2 __cb)
    {
        return begin_getUserBindDevices2(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx, Callback_UserManager_getUserBindDevices2 __cb)
    {
        return begin_getUserBindDevices2(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks without a sent callback.
     */
    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserBindDevices2(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Functional callbacks with a sent callback.
     */
    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserBindDevices2(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserBindDevices2(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserBindDevices2(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter routing completion to __getUserBindDevices2_completed.
     */
    private Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserBindDevices2(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserBindDevices2Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__getUserBindDevices2_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getUserBindDevices2.
     */
    private Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getUserBindDevices2_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserBindDevices2_name, __cb);
        try
        {
            // Prepares the request with Normal mode and the given context before any parameter is
            // written.
            __result.prepare(__getUserBindDevices2_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Send-time Ice failures are stored and rethrown later by end_.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends getUserBindDevices2 and decodes the reply into rsp.
     */
    public void end_getUserBindDevices2(GetUserBindDevices2ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Operation and proxy check on the result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserBindDevices2_name);
        try
        {
            // Waits; false leads to the user-exception branch.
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
            // Fresh response object, assigned only after a normal reply.
            rsp.value = new GetUserBindDevices2Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer release in the finally block.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for getUserBindDevices2.
     */
    public static void __getUserBindDevices2_completed(Ice.TwowayCallbackArg1UE<GetUserBindDevices2Response> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        GetUserBindDevices2ResponseHolder rsp = new GetUserBindDevices2ResponseHolder();
        try
        {
            // Uses the public end_ method so the exception mapping matches the blocking path.
            __proxy.end_getUserBindDevices2(rsp, __result);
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
        // Response delivered only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of qrcodeBind.
     */
    private static final String __qrcodeBind_name = "qrcodeBind";

    /**
     * Blocking bind with the proxy's default context.
     */
    public void qrcodeBind(QRCodeBindRequest inParam, QRCodeBindResponseHolder rsp)
        throws KKException
    {
        qrcodeBind(inParam, rsp, null, false);
    }

    /**
     * Blocking bind with an explicit context.
     */
    public void qrcodeBind(QRCodeBindRequest inParam, QRCodeBindResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        qrcodeBind(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper: begin with synchronous true, then end immediately.
     */
    private void qrcodeBind(QRCodeBindRequest inParam, QRCodeBindResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails fast on a proxy that cannot receive replies.
        __checkTwowayOnly(__qrcodeBind_name);
        end_qrcodeBind(rsp, begin_qrcodeBind(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; end it with end_qrcodeBind.
     */
    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam)
    {
        return begin_qrcodeBind(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_qrcodeBind(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, Ice.Callback __cb)
    {
        return begin_qrcodeBind(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_qrcodeBind(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, Callback_UserManager_qrcodeBind __cb)
    {
        return begin_qrcodeBind(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_qrcodeBind __cb)
    {
        return begin_qrcodeBind(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving a QRCodeBindResponse or an exception.
     */
    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, IceInternal.Functional_GenericCallback1<QRCodeBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_qrcodeBind(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, IceInternal.Functional_GenericCallback1<QRCodeBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_qrcodeBind(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QRCodeBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_qrcodeBind(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QRCodeBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_qrcodeBind(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks in one CallbackBase.
     */
    private Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QRCodeBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_qrcodeBind(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QRCodeBindResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Completion hook that defers to __qrcodeBind_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__qrcodeBind_completed(this, __result);
                }
            });
    }

    /**
     * Core send for qrcodeBind.
     */
    private Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__qrcodeBind_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__qrcodeBind_name, __cb);
        try
        {
            __result.prepare(__qrcodeBind_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Opens the parameter encapsulation in the default format before the QRCodeBindRequest
            // is written.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are stored in the result, not thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends qrcodeBind, filling rsp or throwing.
     */
    public void end_qrcodeBind(QRCodeBindResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Accepts only a qrcodeBind result from this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __qrcodeBind_name);
        try
        {
            // Blocks for the reply; false means a user exception.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Declared KKException rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh QRCodeBindResponse per call.
            rsp.value = new QRCodeBindResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released on every exit path.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for qrcodeBind.
     */
    public static void __qrcodeBind_completed(Ice.TwowayCallbackArg1UE<QRCodeBindResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // Local holder for this single completion.
        QRCodeBindResponseHolder rsp = new QRCodeBindResponseHolder();
        try
        {
            __proxy.end_qrcodeBind(rsp, __result);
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
        // Response only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of QRCodeLogin, which takes a QRLoginRspRequest and answers with a
     * QRLoginRspResponse.
     */
    private static final String __QRCodeLogin_name = "QRCodeLogin";

    /**
     * Blocking call with the proxy's default context.
     */
    public void QRCodeLogin(QRLoginRspRequest inParam, QRLoginRspResponseHolder rsp)
        throws KKException
    {
        QRCodeLogin(inParam, rsp, null, false);
    }

    /**
     * Blocking call with an explicit context.
     */
    public void QRCodeLogin(QRLoginRspRequest inParam, QRLoginRspResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        QRCodeLogin(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; rsp is written only on a normal reply.
     */
    private void QRCodeLogin(QRLoginRspRequest inParam, QRLoginRspResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__QRCodeLogin_name);
        // Blocks in end_QRCodeLogin right after the synchronous begin.
        end_QRCodeLogin(rsp, begin_QRCodeLogin(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam)
    {
        return begin_QRCodeLogin(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_QRCodeLogin(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant, ending the call itself.
     */
    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, Ice.Callback __cb)
    {
        return begin_QRCodeLogin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_QRCodeLogin(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, Callback_UserManager_QRCodeLogin __cb)
    {
        return begin_QRCodeLogin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_QRCodeLogin __cb)
    {
        return begin_QRCodeLogin(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks typed on QRLoginRspResponse.
     */
    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, IceInternal.Functional_GenericCallback1<QRLoginRspResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_QRCodeLogin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, IceInternal.Functional_GenericCallback1<QRLoginRspResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_QRCodeLogin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QRLoginRspResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_QRCodeLogin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QRLoginRspResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_QRCodeLogin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter sending completion to __QRCodeLogin_completed.
     */
    private Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QRLoginRspResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_QRCodeLogin(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QRLoginRspResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__QRCodeLogin_completed(this, __result);
                }
            });
    }

    /**
     * Core send for QRCodeLogin.
     */
    private Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Two-way requirement for the asynchronous path.
        __checkAsyncTwowayOnly(__QRCodeLogin_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__QRCodeLogin_name, __cb);
        try
        {
            __result.prepare(__QRCodeLogin_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The QRLoginRspRequest serialises itself into the open encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Errors are recorded in the result for end_QRCodeLogin.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends QRCodeLogin: rsp on success, exception otherwise.
     */
    public void end_QRCodeLogin(QRLoginRspResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must come from this proxy and this operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __QRCodeLogin_name);
        try
        {
            // Waits; false selects the user-exception branch.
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
                    // Undeclared user exceptions are wrapped with their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // New QRLoginRspResponse per call.
            rsp.value = new QRLoginRspResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released whatever the outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for QRCodeLogin.
     */
    public static void __QRCodeLogin_completed(Ice.TwowayCallbackArg1UE<QRLoginRspResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy taken from the result, since the method is static.
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        QRLoginRspResponseHolder rsp = new QRLoginRspResponseHolder();
        try
        {
            __proxy.end_QRCodeLogin(rsp, __result);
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
        // Response callback after a clean end only.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of userAuth.
     */
    private static final String __userAuth_name = "userAuth";

    /**
     * Blocking authentication call with the proxy's default context.
     */
    public void userAuth(AuthRequest inParam, AuthResponseHolder rsp)
        throws KKException
    {
        userAuth(inParam, rsp, null, false);
    }

    /**
     * Blocking authentication call with an explicit context.
     */
    public void userAuth(AuthRequest inParam, AuthResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        userAuth(inParam, rsp, __ctx, true);
    }

    /**
     * Sends the AuthRequest and blocks for the AuthResponse; rsp is untouched if an exception is
     * thrown.
     */
    private void userAuth(AuthRequest inParam, AuthResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Synchronous two-way check before the request is built.
        __checkTwowayOnly(__userAuth_name);
        end_userAuth(rsp, begin_userAuth(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; end it with end_userAuth.
     */
    public Ice.AsyncResult begin_userAuth(AuthRequest inParam)
    {
        return begin_userAuth(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_userAuth(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, Ice.Callback __cb)
    {
        return begin_userAuth(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_userAuth(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, Callback_UserManager_userAuth __cb)
    {
        return begin_userAuth(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_userAuth __cb)
    {
        return begin_userAuth(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving an AuthResponse or an exception.
     */
    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, IceInternal.Functional_GenericCallback1<AuthResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_userAuth(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, IceInternal.Functional_GenericCallback1<AuthResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userAuth(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AuthResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_userAuth(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AuthResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userAuth(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks for completion through __userAuth_completed.
     */
    private Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<AuthResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userAuth(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<AuthResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__userAuth_completed(this, __result);
                }
            });
    }

    /**
     * Core send for userAuth.
     */
    private Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__userAuth_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__userAuth_name, __cb);
        try
        {
            // Normal mode with the given context and sync flag, set before the parameters are
            // written.
            __result.prepare(__userAuth_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Send-time failures are kept for end_userAuth.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends userAuth and decodes the reply into rsp.
     */
    public void end_userAuth(AuthResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects results from other proxies or operations.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __userAuth_name);
        try
        {
            // Blocks until completion; false means a user exception.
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
                    // Wraps every user exception other than KKException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh AuthResponse per call.
            rsp.value = new AuthResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released on every exit path.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for userAuth.
     */
    public static void __userAuth_completed(Ice.TwowayCallbackArg1UE<AuthResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        AuthResponseHolder rsp = new AuthResponseHolder();
        try
        {
            // Ends through the public method so callback users get the same exception mapping.
            __proxy.end_userAuth(rsp, __result);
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
        // Response only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of lockUser.
     */
    private static final String __lockUser_name = "lockUser";

    /**
     * Blocking lock request with the proxy's default context.
     */
    public void lockUser(LockUserRequest inParam, LockUserResponseHolder rsp)
        throws KKException
    {
        lockUser(inParam, rsp, null, false);
    }

    /**
     * Blocking lock request with an explicit context.
     */
    public void lockUser(LockUserRequest inParam, LockUserResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        lockUser(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; the outcome is thrown or written to rsp before it returns.
     */
    private void lockUser(LockUserRequest inParam, LockUserResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__lockUser_name);
        // Begins and ends on the calling thread.
        end_lockUser(rsp, begin_lockUser(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam)
    {
        return begin_lockUser(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_lockUser(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, Ice.Callback __cb)
    {
        return begin_lockUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_lockUser(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, Callback_UserManager_lockUser __cb)
    {
        return begin_lockUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_lockUser __cb)
    {
        return begin_lockUser(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving a LockUserResponse or an exception.
     */
    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, IceInternal.Functional_GenericCallback1<LockUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_lockUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, IceInternal.Functional_GenericCallback1<LockUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_lockUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<LockUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_lockUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<LockUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_lockUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter routing completion to __lockUser_completed.
     */
    private Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<LockUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_lockUser(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<LockUserResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__lockUser_completed(this, __result);
                }
            });
    }

    /**
     * Core send for lockUser.
     */
    private Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous two-way check.
        __checkAsyncTwowayOnly(__lockUser_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__lockUser_name, __cb);
        try
        {
            __result.prepare(__lockUser_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            // Invoked only after the request has been fully written.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failures are stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends lockUser, mapping the reply to rsp or an exception.
     */
    public void end_lockUser(LockUserResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must belong to this proxy and to lockUser.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __lockUser_name);
        try
        {
            // Waits; false leads to the user-exception branch.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException passes through unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh LockUserResponse per call.
            rsp.value = new LockUserResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released in the finally block.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for lockUser.
     */
    public static void __lockUser_completed(Ice.TwowayCallbackArg1UE<LockUserResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // Holder local to this completion.
        LockUserResponseHolder rsp = new LockUserResponseHolder();
        try
        {
            __proxy.end_lockUser(rsp, __result);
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
        // Response delivered only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of fingerprintSign.
     */
    private static final String __fingerprintSign_name = "fingerprintSign";

    /**
     * Blocking call with the proxy's default context.
     */
    public void fingerprintSign(FingerprintSignRequest inParam, FingerprintSignResponseHolder rsp)
        throws KKException
    {
        fingerprintSign(inParam, rsp, null, false);
    }

    /**
     * Blocking call with an explicit context.
     */
    public void fingerprintSign(FingerprintSignRequest inParam, FingerprintSignResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        fingerprintSign(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; rsp is written only on a normal reply.
     */
    private void fingerprintSign(FingerprintSignRequest inParam, FingerprintSignResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Synchronous two-way check.
        __checkTwowayOnly(__fingerprintSign_name);
        end_fingerprintSign(rsp, begin_fingerprintSign(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; end it with end_fingerprintSign.
     */
    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam)
    {
        return begin_fingerprintSign(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_fingerprintSign(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, Ice.Callback __cb)
    {
        return begin_fingerprintSign(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_fingerprintSign(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, Callback_UserManager_fingerprintSign __cb)
    {
        return begin_fingerprintSign(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_fingerprintSign __cb)
    {
        return begin_fingerprintSign(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving a FingerprintSignResponse or an exception.
     */
    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, IceInternal.Functional_GenericCallback1<FingerprintSignResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_fingerprintSign(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, IceInternal.Functional_GenericCallback1<FingerprintSignResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_fingerprintSign(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<FingerprintSignResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_fingerprintSign(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<FingerprintSignResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_fingerprintSign(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks in one CallbackBase.
     */
    private Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<FingerprintSignResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_fingerprintSign(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<FingerprintSignResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__fingerprintSign_completed(this, __result);
                }
            });
    }

    /**
     * Core send for fingerprintSign.
     */
    private Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__fingerprintSign_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__fingerprintSign_name, __cb);
        try
        {
            __result.prepare(__fingerprintSign_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields into the parameter encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Send-time errors are kept for end_fingerprintSign.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends fingerprintSign and decodes into rsp.
     */
    public void end_fingerprintSign(FingerprintSignResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Operation and proxy check on the result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __fingerprintSign_name);
        try
        {
            // Blocks until done; false means a user exception.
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
            // New FingerprintSignResponse per call.
            rsp.value = new FingerprintSignResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for fingerprintSign.
     */
    public static void __fingerprintSign_completed(Ice.TwowayCallbackArg1UE<FingerprintSignResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy recovered from the result.
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        FingerprintSignResponseHolder rsp = new FingerprintSignResponseHolder();
        try
        {
            __proxy.end_fingerprintSign(rsp, __result);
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
        // Response only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of sendCommand.
     */
    private static final String __sendCommand_name = "sendCommand";

    /**
     * Blocking command with the proxy's default context.
     */
    public void sendCommand(SendCommandRequest inParam, SendCommandResponseHolder rsp)
        throws KKException
    {
        sendCommand(inParam, rsp, null, false);
    }

    /**
     * Blocking command with an explicit context.
     */
    public void sendCommand(SendCommandRequest inParam, SendCommandResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sendCommand(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; any exception propagates and rsp keeps its earlier value.
     */
    private void sendCommand(SendCommandRequest inParam, SendCommandResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sendCommand_name);
        // Synchronous begin followed immediately by end on this thread.
        end_sendCommand(rsp, begin_sendCommand(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; end it with end_sendCommand.
     */
    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam)
    {
        return begin_sendCommand(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendCommand(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, Ice.Callback __cb)
    {
        return begin_sendCommand(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendCommand(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, Callback_UserManager_sendCommand __cb)
    {
        return begin_sendCommand(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_sendCommand __cb)
    {
        return begin_sendCommand(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks without a sent callback.
     */
    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, IceInternal.Functional_GenericCallback1<SendCommandResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendCommand(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Functional callbacks with a sent callback.
     */
    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, IceInternal.Functional_GenericCallback1<SendCommandResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendCommand(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendCommandResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendCommand(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendCommandResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendCommand(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter sending completion to __sendCommand_completed.
     */
    private Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendCommandResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendCommand(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendCommandResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__sendCommand_completed(this, __result);
                }
            });
    }

    /**
     * Core send for sendCommand.
     */
    private Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__sendCommand_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendCommand_name, __cb);
        try
        {
            // Prepares the request with Normal mode before anything is written.
            __result.prepare(__sendCommand_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are recorded in the result for end_sendCommand.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends sendCommand: rsp on success, exception otherwise.
     */
    public void end_sendCommand(SendCommandResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects results from other proxies or operations.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendCommand_name);
        try
        {
            // Waits; false selects the user-exception branch.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Declared KKException rethrown as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh SendCommandResponse per call.
            rsp.value = new SendCommandResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released whatever the outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for sendCommand.
     */
    public static void __sendCommand_completed(Ice.TwowayCallbackArg1UE<SendCommandResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        SendCommandResponseHolder rsp = new SendCommandResponseHolder();
        try
        {
            // Ends through the public method, so exception mapping matches the blocking path.
            __proxy.end_sendCommand(rsp, __result);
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
        // Response only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of setDeviceLang.
     */
    private static final String __setDeviceLang_name = "setDeviceLang";

    /**
     * Blocking call with the proxy's default context.
     */
    public void setDeviceLang(SetDeviceLangRequest inParam, SetDeviceLangResponseHolder rsp)
        throws KKException
    {
        setDeviceLang(inParam, rsp, null, false);
    }

    /**
     * Blocking call with an explicit context.
     */
    public void setDeviceLang(SetDeviceLangRequest inParam, SetDeviceLangResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setDeviceLang(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; rsp is written only when the reply is normal.
     */
    private void setDeviceLang(SetDeviceLangRequest inParam, SetDeviceLangResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Synchronous two-way check before any request is built.
        __checkTwowayOnly(__setDeviceLang_name);
        end_setDeviceLang(rsp, begin_setDeviceLang(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam)
    {
        return begin_setDeviceLang(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setDeviceLang(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, Ice.Callback __cb)
    {
        return begin_setDeviceLang(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setDeviceLang(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, Callback_UserManager_setDeviceLang __cb)
    {
        return begin_setDeviceLang(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_setDeviceLang __cb)
    {
        return begin_setDeviceLang(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving a SetDeviceLangResponse or an exception.
     */
    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setDeviceLang(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setDeviceLang(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setDeviceLang(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setDeviceLang(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional callbacks for __setDeviceLang_completed.
     */
    private Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setDeviceLang(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetDeviceLangResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__setDeviceLang_completed(this, __result);
                }
            });
    }

    /**
     * Core send for setDeviceLang.
     */
    private Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setDeviceLang_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setDeviceLang_name, __cb);
        try
        {
            // Normal mode, context and sync flag fixed before the parameters are written.
            __result.prepare(__setDeviceLang_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Send-time failures are stored for end_setDeviceLang.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends setDeviceLang and decodes into rsp.
     */
    public void end_setDeviceLang(SetDeviceLangResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must come from this proxy and this operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setDeviceLang_name);
        try
        {
            // Blocks until done; false means a user exception.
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
            // Fresh SetDeviceLangResponse per call.
            rsp.value = new SetDeviceLangResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released on every exit path.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for setDeviceLang.
     */
    public static void __setDeviceLang_completed(Ice.TwowayCallbackArg1UE<SetDeviceLangResponse> __cb, Ice.AsyncResult __result)
    {
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        // Local holder for this completion.
        SetDeviceLangResponseHolder rsp = new SetDeviceLangResponseHolder();
        try
        {
            __proxy.end_setDeviceLang(rsp, __result);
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
        // Response only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of addUserActionLog.
     */
    private static final String __addUserActionLog_name = "addUserActionLog";

    /**
     * Blocking call with the proxy's default context.
     */
    public void addUserActionLog(AddUserActionLogRequest inParam, AddUserActionLogResponseHolder rsp)
        throws KKException
    {
        addUserActionLog(inParam, rsp, null, false);
    }

    /**
     * Blocking call with an explicit context.
     */
    public void addUserActionLog(AddUserActionLogRequest inParam, AddUserActionLogResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        addUserActionLog(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous helper; rsp receives the AddUserActionLogResponse only on success.
     */
    private void addUserActionLog(AddUserActionLogRequest inParam, AddUserActionLogResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__addUserActionLog_name);
        // Begins synchronously and ends on the calling thread.
        end_addUserActionLog(rsp, begin_addUserActionLog(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start; end it with end_addUserActionLog.
     */
    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam)
    {
        return begin_addUserActionLog(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_addUserActionLog(inParam, __ctx, true, false, null);
    }

    /**
     * Untyped callback variant.
     */
    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, Ice.Callback __cb)
    {
        return begin_addUserActionLog(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_addUserActionLog(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback variant.
     */
    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, Callback_UserManager_addUserActionLog __cb)
    {
        return begin_addUserActionLog(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx, Callback_UserManager_addUserActionLog __cb)
    {
        return begin_addUserActionLog(inParam, __ctx, true, false, __cb);
    }

    /**
     * Functional callbacks receiving an AddUserActionLogResponse or an exception.
     */
    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_addUserActionLog(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addUserActionLog(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_addUserActionLog(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addUserActionLog(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Adapter routing completion to __addUserActionLog_completed.
     */
    private Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addUserActionLog(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<AddUserActionLogResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    UserManagerPrxHelper.__addUserActionLog_completed(this, __result);
                }
            });
    }

    /**
     * Core send for addUserActionLog.
     */
    private Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__addUserActionLog_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__addUserActionLog_name, __cb);
        try
        {
            __result.prepare(__addUserActionLog_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct serialises itself between startWriteParams and endWriteParams.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failures are stored in the result rather than thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Ends addUserActionLog, mapping the reply to rsp or an exception.
     */
    public void end_addUserActionLog(AddUserActionLogResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects results from other proxies or operations.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __addUserActionLog_name);
        try
        {
            // Waits; false selects the user-exception branch.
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
                    // Undeclared user exceptions are wrapped with their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh AddUserActionLogResponse per call.
            rsp.value = new AddUserActionLogResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers released in the finally block.
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for addUserActionLog.
     */
    public static void __addUserActionLog_completed(Ice.TwowayCallbackArg1UE<AddUserActionLogResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy recovered from the result for the end_ call.
        UserManagerPrx __proxy = (UserManagerPrx)__result.getProxy();
        AddUserActionLogResponseHolder rsp = new AddUserActionLogResponseHolder();
        try
        {
            __proxy.end_addUserActionLog(rsp, __result);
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
        // Response delivered only after a clean end.
        __cb.response(rsp.value);
    }

    /**
     * Verifying cast: checkedCastImpl asks the target object, through a remote call, whether it
     * implements the id from ice_staticId, and returns null when it does not; a null input gives
     * null.
     */
    public static UserManagerPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), UserManagerPrx.class, UserManagerPrxHelper.class);
    }

    /**
     * Verifying cast whose remote type check is sent with the given context.
     */
    public static UserManagerPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), UserManagerPrx.class, UserManagerPrxHelper.class);
    }

    /**
     * Verifying cast onto the named facet of the target object.
     */
    public static UserManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), UserManagerPrx.class, UserManagerPrxHelper.class);
    }

    /**
     * Verifying cast combining a facet with a context for the type check.
     */
    public static UserManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), UserManagerPrx.class, UserManagerPrxHelper.class);
    }

    /**
     * Non-verifying cast: wraps the proxy as this type without contacting the server, so a wrong
     * type only shows up when an operation fails.
     */
    public static UserManagerPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, UserManagerPrx.class, UserManagerPrxHelper.class);
    }

    /**
     * Non-verifying cast onto the named facet.
     */
    public static UserManagerPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, UserManagerPrx.class, UserManagerPrxHelper.class);
    }

    /**
     * Type ids of this interface and its base; ice_staticId relies on the interface's own id
     * sitting at index 1.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::UserManager"
    };

    /**
     * Worked value: __ids has two entries, so index 1 selects "::KK::UserManager" rather than the
     * base "::Ice::Object"; checkedCast uses this id for its type check.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Marshals a UserManagerPrx as a proxy reference; __read below is its counterpart.
     */
    public static void __write(IceInternal.BasicStream __os, UserManagerPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Unmarshals a proxy reference; a null reference on the wire gives null, otherwise a new
     * helper is returned without any remote type check, as with uncheckedCast.
     */
    public static UserManagerPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            UserManagerPrxHelper result = new UserManagerPrxHelper();
            // Copies the decoded base proxy's state into the new helper, so both refer to the same
            // target.
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixes the serialisation version number for this proxy class.
     */
    public static final long serialVersionUID = 0L;
}
