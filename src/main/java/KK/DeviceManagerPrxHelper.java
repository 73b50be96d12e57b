/*
 * Client-side proxy for a remote DeviceManager object. Each of its twelve operations sends a
 * request struct over Ice and gets back either a response struct or a KKException. Every operation
 * follows the same path. The public blocking and begin_ overloads fold their optional context,
 * callback and lambda arguments into one private begin_. That method writes the request into an
 * OutgoingAsync and invokes it. end_ then waits on that result, maps user exceptions, and reads
 * the reply into the caller's holder. Blocking calls are begin_ with the synchronous flag followed
 * at once by end_, while callback calls reach end_ through a static _completed helper that gets
 * the proxy back from the result. The static cast, id and stream methods at the end turn plain Ice
 * proxies into this type and move them through a stream.
 */
package KK;

/**
 * Proxy implementation for the DeviceManager interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class DeviceManagerPrxHelper extends Ice.ObjectPrxHelperBase implements DeviceManagerPrx
{
    /**
     * Operation name sent on the wire and used by the server to dispatch the call. The twoway
     * checks, getOutgoingAsync, prepare and OutgoingAsync.check all receive this same string, so
     * end_applyActiveCode only accepts a result that began under this exact name.
     */
    private static final String __applyActiveCode_name = "applyActiveCode";

    /**
     * Blocking call without a caller context. The explicit flag is false, so prepare falls back to
     * the proxy's own default context. The method returns only after rsp.value holds a freshly
     * read ApplyActiveCodeResponse, or after a KKException or Ice local exception has been thrown.
     */
    public void applyActiveCode(ApplyActiveCodeRequest inParam, ApplyActiveCodeResponseHolder rsp)
        throws KKException
    {
        applyActiveCode(inParam, rsp, null, false);
    }

    /**
     * Blocking call with a caller context. The explicit flag is true, so __ctx is sent for this
     * one call in place of the proxy's default context. The proxy itself is left unchanged.
     */
    public void applyActiveCode(ApplyActiveCodeRequest inParam, ApplyActiveCodeResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        applyActiveCode(inParam, rsp, __ctx, true);
    }

    /**
     * Shared blocking body. It runs the twoway check first, then starts the request with
     * synchronous=true and no callback, and passes the result straight to end_. Because the core
     * begin_ stores marshalling and invocation failures on the result instead of throwing them,
     * end_ is the single place where the caller sees every failure.
     */
    private void applyActiveCode(ApplyActiveCodeRequest inParam, ApplyActiveCodeResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The reply is needed to fill rsp, so a proxy mode that cannot carry a reply is rejected
        // here, before any request buffer is taken or written.
        __checkTwowayOnly(__applyActiveCode_name);
        // Nesting begin_ inside end_ keeps both halves on the same OutgoingAsync. The null
        // callback means no completion dispatch happens, so this calling thread reads the reply
        // itself inside end_.
        end_applyActiveCode(rsp, begin_applyActiveCode(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * The begin_ overloads below only choose flags and a callback, and none of them blocks. For
     * example, begin_applyActiveCode(req) becomes (req, ctx=null, explicit=false,
     * synchronous=false, cb=null). The caller must later pass the returned AsyncResult to
     * end_applyActiveCode to get the reply or the exception.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam)
    {
        return begin_applyActiveCode(inParam, null, false, false, null);
    }

    /**
     * Same as the plain asynchronous form, but explicit=true makes __ctx the context for this
     * call. The returned result must still go to end_applyActiveCode to read the response.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_applyActiveCode(inParam, __ctx, true, false, null);
    }

    /**
     * Generic Ice.Callback form. No unmarshalling happens before the callback runs, so its
     * completion handler has to call end_applyActiveCode with the result it receives to get the
     * response or exception.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, Ice.Callback __cb)
    {
        return begin_applyActiveCode(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback combined with an explicit per-call context. The flags become explicit=true
     * and synchronous=false, and the callback is passed on unchanged as the CallbackBase.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_applyActiveCode(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form. The Callback_DeviceManager_applyActiveCode instance goes to the core
     * begin_ as its CallbackBase, with no wrapping here.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, Callback_DeviceManager_applyActiveCode __cb)
    {
        return begin_applyActiveCode(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context. Apart from the flags, the path is identical to the
     * typed form without a context.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_applyActiveCode __cb)
    {
        return begin_applyActiveCode(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form with three handlers, for a response, a user exception and any other Ice
     * exception. No sent handler is given (null), and the proxy's default context applies.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_applyActiveCode(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form that also takes __sentCb, a boolean callback that the wrapper built below
     * receives for the runtime's sent notification. It is kept separate from the response handler,
     * which runs only once a reply is available.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_applyActiveCode(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context and no sent handler. It is forwarded with explicit=true
     * and synchronous=false.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_applyActiveCode(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Fullest lambda form: explicit context plus all four handlers, passed on in the order
     * response, user exception, other exception, sent.
     */
    public Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_applyActiveCode(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the functional handlers in a Functional_TwowayCallbackArg1UE. Its __completed hands
     * off to the static __applyActiveCode_completed, which runs end_ and then picks response or
     * exception, so the lambdas never touch a holder or a stream.
     */
    private Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_applyActiveCode(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ApplyActiveCodeResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // The runtime calls __completed once the reply or failure is available. Passing
                // this wrapper lets the static helper call response or exception on the same
                // object that holds the caller's lambdas.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__applyActiveCode_completed(this, __result);
                }
            });
    }

    /**
     * Core send path that every asynchronous and blocking form reaches. The steps run in order:
     * twoway check, take an OutgoingAsync bound to the callback, prepare the header, write the
     * parameters, invoke. An Ice.Exception from any step inside the try is stored on the result
     * through abort, so the method returns a result instead of throwing.
     */
    private Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // This twoway check sits outside the try, so whatever it throws reaches the begin_ caller
        // directly instead of being stored on a result.
        __checkAsyncTwowayOnly(__applyActiveCode_name);
        // Binds the callback, which is null on the blocking path, to a new outgoing request for
        // this operation name. The same object is returned as the AsyncResult.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__applyActiveCode_name, __cb);
        try
        {
            // Normal mode marks the call as not idempotent, which limits the runtime's freedom to
            // resend it after a failure. The context and explicit flag decide which context map
            // goes into the request, and the synchronous flag tells the runtime whether a thread
            // is about to block in end_.
            __result.prepare(__applyActiveCode_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            // Opens the parameter encapsulation with the default class format. All parameter
            // writes must fall between this call and endWriteParams.
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields. A null inParam throws NullPointerException
            // here, which is not an Ice.Exception, so it is not caught and escapes begin_
            // directly.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends the request. The reply may already be complete when this returns, or it may
            // arrive later; either way completion goes through the result and its callback.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the exception as the outcome of this call. end_ rethrows it, and a bound
            // callback is notified through its completion path rather than the caller of begin_.
            __result.abort(__ex);
        }
        // Returned even after abort, so every caller path ends in end_ or a completion callback
        // that reports what happened.
        return __result;
    }

    /**
     * Finishes an applyActiveCode call. It waits if needed, turns a user-exception reply into
     * KKException or UnknownUserException, otherwise reads the response into rsp.value, and hands
     * the message buffers back for reuse.
     */
    public void end_applyActiveCode(ApplyActiveCodeResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Confirms the result belongs to this proxy and to this operation name, and gets it back
        // as an OutgoingAsync. A result from another operation is rejected before any waiting or
        // reading.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __applyActiveCode_name);
        try
        {
            // __wait blocks until the call completes and rethrows any stored local exception. It
            // returns false when the server answered with a user exception instead of a normal
            // result.
            if(!__result.__wait())
            {
                try
                {
                    // Reads the user exception out of the reply and throws it, so one of the two
                    // catch clauses below always gets control on this branch.
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the one user exception this operation declares, so it passes
                    // through unchanged to the caller.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is outside this operation's declared contract. It
                    // is wrapped in UnknownUserException with its Ice type name and the original
                    // as cause, so callers only have to handle KKException as a checked exception.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Normal reply: open the result encapsulation. The fields are then read in the order
            // ApplyActiveCodeResponse.__read defines, and endReadParams closes the encapsulation.
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new response object replaces whatever rsp.value held before, so a reused holder
            // never carries stale fields from an earlier call.
            rsp.value = new ApplyActiveCodeResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Runs on success and on every exception path alike, so the request's stream buffers
            // are handed back whether or not the reply was read.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Completion bridge for the lambda form. It gets the proxy from the result, calls its end_ so
     * the normal exception mapping applies, and then sends the outcome to exactly one of the
     * wrapper's response or exception handlers.
     */
    public static void __applyActiveCode_completed(Ice.TwowayCallbackArg1UE<ApplyActiveCodeResponse> __cb, Ice.AsyncResult __result)
    {
        // The result carries the proxy the call was started on. Since this helper is only reached
        // through this class's begin_, that proxy implements DeviceManagerPrx.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        // A fresh holder for each completion, so concurrent completions never share the response
        // slot.
        ApplyActiveCodeResponseHolder rsp = new ApplyActiveCodeResponseHolder();
        try
        {
            // The call has already completed when this helper runs, so end_ returns at once with
            // the response or throws the mapped exception.
            __proxy.end_applyActiveCode(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions, KKException included, go to the wrapper's exception handler, and
            // the return keeps response from also firing.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local runtime failures, such as connection or timeout errors stored earlier by
            // abort, take this branch and stop here.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exceptions get the same single exception report and early return as the other
            // two kinds.
            __cb.exception(__ex);
            return;
        }
        // Reached only when end_ finished without throwing. An exception thrown by the response
        // handler itself is not caught in this method.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for the bindDevice2User operation. It is checked against the result in
     * end_bindDevice2User, so begin_ and end_ must be given results of this same operation.
     */
    private static final String __bindDevice2User_name = "bindDevice2User";

    /**
     * Blocking bindDevice2User using the proxy's default context. On return, rsp.value holds a new
     * BindDevice2UserResponse, unless an exception was thrown first.
     */
    public void bindDevice2User(BindDevice2UserRequest inParam, BindDevice2UserResponseHolder rsp)
        throws KKException
    {
        bindDevice2User(inParam, rsp, null, false);
    }

    /**
     * Blocking bindDevice2User with __ctx sent for this call only, since the explicit flag is
     * true.
     */
    public void bindDevice2User(BindDevice2UserRequest inParam, BindDevice2UserResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        bindDevice2User(inParam, rsp, __ctx, true);
    }

    /**
     * Blocking path: the twoway check, then begin_ with synchronous=true and no callback, then
     * end_ on the same result. Failures stored during sending are rethrown by end_.
     */
    private void bindDevice2User(BindDevice2UserRequest inParam, BindDevice2UserResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A oneway or datagram proxy cannot return the BindDevice2UserResponse, so it is refused
        // before marshalling.
        __checkTwowayOnly(__bindDevice2User_name);
        // The inner call finishes writing and invoking before end_ starts waiting. No callback is
        // bound, so only this thread reads the reply.
        end_bindDevice2User(rsp, begin_bindDevice2User(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context and no callback. The AsyncResult must be passed to
     * end_bindDevice2User, where the caller thread waits if the reply has not arrived.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam)
    {
        return begin_bindDevice2User(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start whose flags become explicit=true and synchronous=false, so __ctx is
     * written into the request header.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_bindDevice2User(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback. Its completion code must call end_bindDevice2User itself, because nothing
     * is read before it runs.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, Ice.Callback __cb)
    {
        return begin_bindDevice2User(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context; otherwise the same as the form above.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_bindDevice2User(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed bindDevice2User callback, handed to the core begin_ as the CallbackBase without
     * changes.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, Callback_DeviceManager_bindDevice2User __cb)
    {
        return begin_bindDevice2User(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback plus explicit context.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_bindDevice2User __cb)
    {
        return begin_bindDevice2User(inParam, __ctx, true, false, __cb);
    }

    /**
     * Three-lambda form without a sent handler, using the proxy's default context.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_bindDevice2User(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Adds a sent handler that receives the runtime's notice once the request has gone out,
     * separate from the reply.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_bindDevice2User(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Three lambdas plus an explicit context, forwarded with a null sent handler.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_bindDevice2User(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All four lambdas plus an explicit context.
     */
    public Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_bindDevice2User(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Builds the functional wrapper for BindDevice2UserResponse. Its completion hook calls the
     * static bridge, which is where end_bindDevice2User runs on the callback path.
     */
    private Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_bindDevice2User(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<BindDevice2UserResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Runtime entry point on completion, forwarding this wrapper so the bridge can
                // reach its handlers.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__bindDevice2User_completed(this, __result);
                }
            });
    }

    /**
     * Core send for bindDevice2User. The twoway check runs first, the header is prepared with
     * Normal mode, BindDevice2UserRequest is written inside the encapsulation, and the request is
     * invoked. Ice exceptions in those steps become the stored outcome instead of being thrown.
     */
    private Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Rejects a non-twoway proxy before any OutgoingAsync is created.
        __checkAsyncTwowayOnly(__bindDevice2User_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__bindDevice2User_name, __cb);
        try
        {
            // The explicit and synchronous flags chosen by the public overloads take effect here,
            // in the request header and the invocation mode.
            __result.prepare(__bindDevice2User_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its fields between startWriteParams and endWriteParams.
            // Writing outside that pair would corrupt the encapsulation size.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends. Completion may happen before this returns, in which case a bound callback may
            // run on this thread or on a runtime thread.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure for end_bindDevice2User or the callback to report.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Reads the bindDevice2User outcome. User-exception replies become KKException or
     * UnknownUserException, and normal replies are read into rsp.value.
     */
    public void end_bindDevice2User(BindDevice2UserResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Checks that __iresult was produced by begin_bindDevice2User on this proxy, by matching
        // the operation name.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __bindDevice2User_name);
        try
        {
            // Blocks until done. Local exceptions are rethrown from here, and false signals a
            // user-exception reply.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared KKException is rethrown as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // An undeclared user exception becomes UnknownUserException, keeping its type
                    // name for diagnosis.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Replaces any earlier holder value with a new BindDevice2UserResponse before reading
            // into it.
            rsp.value = new BindDevice2UserResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffer hand-back runs on both success and failure paths.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for bindDevice2User. It runs end_ on the proxy from the result and delivers
     * either response or exception to the wrapper, never both.
     */
    public static void __bindDevice2User_completed(Ice.TwowayCallbackArg1UE<BindDevice2UserResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy comes from the result, so this static helper needs no instance of its own.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        BindDevice2UserResponseHolder rsp = new BindDevice2UserResponseHolder();
        try
        {
            // Does not block, because the call is already complete when completion fires.
            __proxy.end_bindDevice2User(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // The user exception is reported and the method returns.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // A local exception is reported and the method returns.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // A system exception is reported and the method returns.
            __cb.exception(__ex);
            return;
        }
        // Delivers the response only after end_ succeeded.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for expRegisterDevice, used for dispatch on the server and for matching results in
     * end_expRegisterDevice.
     */
    private static final String __expRegisterDevice_name = "expRegisterDevice";

    /**
     * Blocking expRegisterDevice with the proxy's default context. It throws KKException for the
     * declared server-side error.
     */
    public void expRegisterDevice(ExpRegisterDeviceRequest inParam, ExpRegisterDeviceResponseHolder rsp)
        throws KKException
    {
        expRegisterDevice(inParam, rsp, null, false);
    }

    /**
     * Blocking expRegisterDevice whose __ctx is sent instead of the proxy's default context.
     */
    public void expRegisterDevice(ExpRegisterDeviceRequest inParam, ExpRegisterDeviceResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        expRegisterDevice(inParam, rsp, __ctx, true);
    }

    /**
     * Sends and then waits on the same thread. The synchronous flag tells prepare that end_
     * follows at once with no callback.
     */
    private void expRegisterDevice(ExpRegisterDeviceRequest inParam, ExpRegisterDeviceResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The twoway-only check comes before the request is built, so nothing is sent for an
        // unsuitable proxy.
        __checkTwowayOnly(__expRegisterDevice_name);
        // end_ reads into the caller's holder. If begin_ stored a failure, end_ throws it instead.
        end_expRegisterDevice(rsp, begin_expRegisterDevice(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Plain asynchronous start. Example flags: context null, explicit false, synchronous false,
     * callback null.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam)
    {
        return begin_expRegisterDevice(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_expRegisterDevice(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form. The callback decides when to call end_expRegisterDevice.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, Ice.Callback __cb)
    {
        return begin_expRegisterDevice(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_expRegisterDevice(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form for expRegisterDevice.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, Callback_DeviceManager_expRegisterDevice __cb)
    {
        return begin_expRegisterDevice(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_expRegisterDevice __cb)
    {
        return begin_expRegisterDevice(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda handlers for response, user exception and other exception, with no sent handler and
     * no explicit context.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_expRegisterDevice(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda handlers plus a sent handler.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_expRegisterDevice(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda handlers with an explicit context.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_expRegisterDevice(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All four lambda handlers with an explicit context.
     */
    public Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_expRegisterDevice(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the lambdas so that completion is routed through __expRegisterDevice_completed.
     */
    private Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_expRegisterDevice(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ExpRegisterDeviceResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards the completion and this wrapper to the static bridge.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__expRegisterDevice_completed(this, __result);
                }
            });
    }

    /**
     * Core send for expRegisterDevice. Its steps and their order match every other operation here:
     * check, getOutgoingAsync, prepare, write ExpRegisterDeviceRequest, invoke, with any Ice
     * exception stored by abort.
     */
    private Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Fails before any buffer is taken if the proxy is not twoway.
        __checkAsyncTwowayOnly(__expRegisterDevice_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__expRegisterDevice_name, __cb);
        try
        {
            // Normal mode again, so the request is treated as non-idempotent.
            __result.prepare(__expRegisterDevice_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Field order on the wire is whatever ExpRegisterDeviceRequest.__write produces.
            inParam.__write(__os);
            __result.endWriteParams();
            // Starts transmission of the request.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // A local failure becomes the result's outcome instead of a thrown exception.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes expRegisterDevice: it waits, maps user exceptions, and reads
     * ExpRegisterDeviceResponse into rsp.
     */
    public void end_expRegisterDevice(ExpRegisterDeviceResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects a result from another operation or another proxy before waiting on it.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __expRegisterDevice_name);
        try
        {
            // false here means the server sent a user exception.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException passes straight through.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped with their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // The response body is read only on a normal reply.
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh ExpRegisterDeviceResponse replaces the holder's previous value.
            rsp.value = new ExpRegisterDeviceResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Returns the buffers even when an exception is leaving the method.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for expRegisterDevice. end_ is run on the result's proxy and the outcome
     * goes to the wrapper's response or exception.
     */
    public static void __expRegisterDevice_completed(Ice.TwowayCallbackArg1UE<ExpRegisterDeviceResponse> __cb, Ice.AsyncResult __result)
    {
        // Gets the calling proxy back from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        ExpRegisterDeviceResponseHolder rsp = new ExpRegisterDeviceResponseHolder();
        try
        {
            // Does not block, since completion has already happened.
            __proxy.end_expRegisterDevice(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Reports the user exception, then stops.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Reports the local exception, then stops.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // Reports the system exception, then stops.
            __cb.exception(__ex);
            return;
        }
        // Runs only if end_ returned normally.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getDeviceBindUsers, shared by its twoway checks, its request header and
     * end_getDeviceBindUsers.
     */
    private static final String __getDeviceBindUsers_name = "getDeviceBindUsers";

    /**
     * Blocking getDeviceBindUsers with the proxy's default context.
     */
    public void getDeviceBindUsers(GetDeviceBindUsersRequest inParam, GetDeviceBindUsersResponseHolder rsp)
        throws KKException
    {
        getDeviceBindUsers(inParam, rsp, null, false);
    }

    /**
     * Blocking getDeviceBindUsers with a per-call context.
     */
    public void getDeviceBindUsers(GetDeviceBindUsersRequest inParam, GetDeviceBindUsersResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDeviceBindUsers(inParam, rsp, __ctx, true);
    }

    /**
     * The blocking path reuses the asynchronous machinery: begin_ with synchronous=true, then end_
     * on the same result.
     */
    private void getDeviceBindUsers(GetDeviceBindUsersRequest inParam, GetDeviceBindUsersResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Refuses a proxy that cannot return a reply.
        __checkTwowayOnly(__getDeviceBindUsers_name);
        // No callback is bound, so the reply is read here on the calling thread.
        end_getDeviceBindUsers(rsp, begin_getDeviceBindUsers(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start using the proxy's context and no callback.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam)
    {
        return begin_getDeviceBindUsers(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDeviceBindUsers(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form for getDeviceBindUsers.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, Ice.Callback __cb)
    {
        return begin_getDeviceBindUsers(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDeviceBindUsers(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, Callback_DeviceManager_getDeviceBindUsers __cb)
    {
        return begin_getDeviceBindUsers(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_getDeviceBindUsers __cb)
    {
        return begin_getDeviceBindUsers(inParam, __ctx, true, false, __cb);
    }

    /**
     * Three lambdas and no sent handler.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceBindUsers(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Three lambdas plus a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceBindUsers(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Three lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceBindUsers(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Four lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceBindUsers(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda wrapper whose completion goes through __getDeviceBindUsers_completed.
     */
    private Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceBindUsers(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDeviceBindUsersResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Completion hook that forwards to the static bridge.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__getDeviceBindUsers_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getDeviceBindUsers. An Ice exception during preparing, writing or invoking is
     * stored by abort and surfaces later.
     */
    private Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check for the asynchronous path.
        __checkAsyncTwowayOnly(__getDeviceBindUsers_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDeviceBindUsers_name, __cb);
        try
        {
            // Writes the request header with this operation name, Normal mode and the chosen
            // context.
            __result.prepare(__getDeviceBindUsers_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetDeviceBindUsersRequest writes itself into the open encapsulation.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends the request.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes getDeviceBindUsers, reading GetDeviceBindUsersResponse or throwing the mapped
     * exception.
     */
    public void end_getDeviceBindUsers(GetDeviceBindUsersResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Verifies the result's operation name and proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDeviceBindUsers_name);
        try
        {
            // Waits for completion and separates normal replies from user-exception replies.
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
                    // An undeclared user exception is wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Replaces the holder value with a new response object.
            rsp.value = new GetDeviceBindUsersResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers are returned on every exit path.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for getDeviceBindUsers.
     */
    public static void __getDeviceBindUsers_completed(Ice.TwowayCallbackArg1UE<GetDeviceBindUsersResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy comes from the completed result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        GetDeviceBindUsersResponseHolder rsp = new GetDeviceBindUsersResponseHolder();
        try
        {
            // Already complete, so this returns or throws at once.
            __proxy.end_getDeviceBindUsers(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception path.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception path.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception path.
            __cb.exception(__ex);
            return;
        }
        // Success path.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getDeviceInfo.
     */
    private static final String __getDeviceInfo_name = "getDeviceInfo";

    /**
     * Blocking getDeviceInfo with the default context. rsp.value receives a new
     * GetDeviceInfoResponse on success.
     */
    public void getDeviceInfo(GetDeviceInfoRequest inParam, GetDeviceInfoResponseHolder rsp)
        throws KKException
    {
        getDeviceInfo(inParam, rsp, null, false);
    }

    /**
     * Blocking getDeviceInfo with an explicit context.
     */
    public void getDeviceInfo(GetDeviceInfoRequest inParam, GetDeviceInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDeviceInfo(inParam, rsp, __ctx, true);
    }

    /**
     * Check, start synchronously, then wait and read on this thread.
     */
    private void getDeviceInfo(GetDeviceInfoRequest inParam, GetDeviceInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails fast for a non-twoway proxy.
        __checkTwowayOnly(__getDeviceInfo_name);
        // Passes the holder and the result to end_.
        end_getDeviceInfo(rsp, begin_getDeviceInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback. The caller must call end_getDeviceInfo.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam)
    {
        return begin_getDeviceInfo(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDeviceInfo(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_getDeviceInfo(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDeviceInfo(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, Callback_DeviceManager_getDeviceInfo __cb)
    {
        return begin_getDeviceInfo(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_getDeviceInfo __cb)
    {
        return begin_getDeviceInfo(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with an explicit context and a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Builds the lambda wrapper for GetDeviceInfoResponse.
     */
    private Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDeviceInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards the completion to __getDeviceInfo_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__getDeviceInfo_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getDeviceInfo. Header, GetDeviceInfoRequest, invoke; Ice exceptions are stored
     * on the result.
     */
    private Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check outside the try, so a failure here is thrown to the caller directly.
        __checkAsyncTwowayOnly(__getDeviceInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDeviceInfo_name, __cb);
        try
        {
            // Normal mode, with the context and synchronous flags taken from the public overload.
            __result.prepare(__getDeviceInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes its own fields.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the exception.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes getDeviceInfo, reading the response or throwing KKException or a wrapped
     * exception.
     */
    public void end_getDeviceInfo(GetDeviceInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Matches the result against this proxy and operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDeviceInfo_name);
        try
        {
            // Waits, then branches on the kind of reply.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Passes KKException through.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Wraps other user exceptions.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh response object for the holder.
            rsp.value = new GetDeviceInfoResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Recycles the buffers in all cases.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for getDeviceInfo.
     */
    public static void __getDeviceInfo_completed(Ice.TwowayCallbackArg1UE<GetDeviceInfoResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy taken from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        GetDeviceInfoResponseHolder rsp = new GetDeviceInfoResponseHolder();
        try
        {
            // Completes without blocking.
            __proxy.end_getDeviceInfo(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception reported.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception reported.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception reported.
            __cb.exception(__ex);
            return;
        }
        // Response delivered.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getDeviceState6, spelled with the trailing digit exactly as the server
     * dispatches it.
     */
    private static final String __getDeviceState6_name = "getDeviceState6";

    /**
     * Blocking getDeviceState6 with the default context.
     */
    public void getDeviceState6(GetDeviceState6Request inParam, GetDeviceState6ResponseHolder rsp)
        throws KKException
    {
        getDeviceState6(inParam, rsp, null, false);
    }

    /**
     * Blocking getDeviceState6 with a per-call context.
     */
    public void getDeviceState6(GetDeviceState6Request inParam, GetDeviceState6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDeviceState6(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous send followed at once by end_ on the calling thread.
     */
    private void getDeviceState6(GetDeviceState6Request inParam, GetDeviceState6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects proxies that cannot carry a reply.
        __checkTwowayOnly(__getDeviceState6_name);
        // end_ fills rsp or throws.
        end_getDeviceState6(rsp, begin_getDeviceState6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start. Flags: null context, not explicit, not synchronous, no callback.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam)
    {
        return begin_getDeviceState6(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDeviceState6(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, Ice.Callback __cb)
    {
        return begin_getDeviceState6(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDeviceState6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, Callback_DeviceManager_getDeviceState6 __cb)
    {
        return begin_getDeviceState6(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_getDeviceState6 __cb)
    {
        return begin_getDeviceState6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, IceInternal.Functional_GenericCallback1<GetDeviceState6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceState6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, IceInternal.Functional_GenericCallback1<GetDeviceState6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceState6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceState6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceState6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All handlers with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceState6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceState6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wraps the lambdas for GetDeviceState6Response.
     */
    private Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDeviceState6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceState6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDeviceState6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Routes completion to __getDeviceState6_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__getDeviceState6_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getDeviceState6, with any Ice exception captured into the result.
     */
    private Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__getDeviceState6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDeviceState6_name, __cb);
        try
        {
            // Prepares the header.
            __result.prepare(__getDeviceState6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes GetDeviceState6Request.
            inParam.__write(__os);
            __result.endWriteParams();
            // Invokes.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes getDeviceState6 and reads GetDeviceState6Response.
     */
    public void end_getDeviceState6(GetDeviceState6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects a mismatched result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDeviceState6_name);
        try
        {
            // Waits for the outcome.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException passes through.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // New response object in the holder.
            rsp.value = new GetDeviceState6Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers recycled.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for getDeviceState6.
     */
    public static void __getDeviceState6_completed(Ice.TwowayCallbackArg1UE<GetDeviceState6Response> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        GetDeviceState6ResponseHolder rsp = new GetDeviceState6ResponseHolder();
        try
        {
            // Non-blocking end_.
            __proxy.end_getDeviceState6(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Normal response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getDeviceToken.
     */
    private static final String __getDeviceToken_name = "getDeviceToken";

    /**
     * Blocking getDeviceToken with the default context.
     */
    public void getDeviceToken(GetDeviceTokenRequest inParam, GetDeviceTokenResponseHolder rsp)
        throws KKException
    {
        getDeviceToken(inParam, rsp, null, false);
    }

    /**
     * Blocking getDeviceToken with an explicit context.
     */
    public void getDeviceToken(GetDeviceTokenRequest inParam, GetDeviceTokenResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getDeviceToken(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous begin_ then end_ on the same thread.
     */
    private void getDeviceToken(GetDeviceTokenRequest inParam, GetDeviceTokenResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check before sending.
        __checkTwowayOnly(__getDeviceToken_name);
        // Reads the reply into the caller's holder.
        end_getDeviceToken(rsp, begin_getDeviceToken(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam)
    {
        return begin_getDeviceToken(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getDeviceToken(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form; the callback calls end_getDeviceToken.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, Ice.Callback __cb)
    {
        return begin_getDeviceToken(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getDeviceToken(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, Callback_DeviceManager_getDeviceToken __cb)
    {
        return begin_getDeviceToken(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_getDeviceToken __cb)
    {
        return begin_getDeviceToken(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceToken(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceToken(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getDeviceToken(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceToken(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper for GetDeviceTokenResponse lambdas.
     */
    private Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getDeviceToken(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetDeviceTokenResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards the completion to the static bridge.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__getDeviceToken_completed(this, __result);
                }
            });
    }

    /**
     * Core send for getDeviceToken.
     */
    private Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__getDeviceToken_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getDeviceToken_name, __cb);
        try
        {
            // Header with Normal mode.
            __result.prepare(__getDeviceToken_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes GetDeviceTokenRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes getDeviceToken.
     */
    public void end_getDeviceToken(GetDeviceTokenResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Checks that the result belongs to this call.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getDeviceToken_name);
        try
        {
            // Waits for completion.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Declared exception rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exception wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh GetDeviceTokenResponse.
            rsp.value = new GetDeviceTokenResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers returned.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for getDeviceToken.
     */
    public static void __getDeviceToken_completed(Ice.TwowayCallbackArg1UE<GetDeviceTokenResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        GetDeviceTokenResponseHolder rsp = new GetDeviceTokenResponseHolder();
        try
        {
            // Completes immediately.
            __proxy.end_getDeviceToken(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for keepAlive. Like the other operations it is twoway and carries a request and a
     * response struct.
     */
    private static final String __keepAlive_name = "keepAlive";

    /**
     * Blocking keepAlive with the default context. Each call waits for the server's
     * KeepAliveResponse.
     */
    public void keepAlive(KeepAliveRequest inParam, KeepAliveResponseHolder rsp)
        throws KKException
    {
        keepAlive(inParam, rsp, null, false);
    }

    /**
     * Blocking keepAlive with an explicit context.
     */
    public void keepAlive(KeepAliveRequest inParam, KeepAliveResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        keepAlive(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous send, then a blocking read on this thread.
     */
    private void keepAlive(KeepAliveRequest inParam, KeepAliveResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A reply is required, so non-twoway proxies are refused.
        __checkTwowayOnly(__keepAlive_name);
        // end_ reads the reply or throws.
        end_keepAlive(rsp, begin_keepAlive(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous keepAlive, so the caller is not blocked while it waits for the server.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam)
    {
        return begin_keepAlive(inParam, null, false, false, null);
    }

    /**
     * Asynchronous keepAlive with an explicit context.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_keepAlive(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, Ice.Callback __cb)
    {
        return begin_keepAlive(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_keepAlive(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, Callback_DeviceManager_keepAlive __cb)
    {
        return begin_keepAlive(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_keepAlive __cb)
    {
        return begin_keepAlive(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, IceInternal.Functional_GenericCallback1<KeepAliveResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_keepAlive(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, IceInternal.Functional_GenericCallback1<KeepAliveResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_keepAlive(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<KeepAliveResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_keepAlive(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<KeepAliveResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_keepAlive(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper for KeepAliveResponse lambdas.
     */
    private Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<KeepAliveResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_keepAlive(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<KeepAliveResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards the completion to __keepAlive_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__keepAlive_completed(this, __result);
                }
            });
    }

    /**
     * Core send for keepAlive.
     */
    private Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__keepAlive_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__keepAlive_name, __cb);
        try
        {
            // Header with Normal mode, so the call is not marked idempotent.
            __result.prepare(__keepAlive_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes KeepAliveRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes keepAlive and reads KeepAliveResponse.
     */
    public void end_keepAlive(KeepAliveResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Matches the result to this operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __keepAlive_name);
        try
        {
            // Waits and branches.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // New response in the holder.
            rsp.value = new KeepAliveResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers returned.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for keepAlive.
     */
    public static void __keepAlive_completed(Ice.TwowayCallbackArg1UE<KeepAliveResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        KeepAliveResponseHolder rsp = new KeepAliveResponseHolder();
        try
        {
            // Non-blocking end_.
            __proxy.end_keepAlive(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for registerDevice.
     */
    private static final String __registerDevice_name = "registerDevice";

    /**
     * Blocking registerDevice with the default context.
     */
    public void registerDevice(RegisterDeviceRequest inParam, RegisterDeviceResponseHolder rsp)
        throws KKException
    {
        registerDevice(inParam, rsp, null, false);
    }

    /**
     * Blocking registerDevice with an explicit context.
     */
    public void registerDevice(RegisterDeviceRequest inParam, RegisterDeviceResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        registerDevice(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous send and read.
     */
    private void registerDevice(RegisterDeviceRequest inParam, RegisterDeviceResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check.
        __checkTwowayOnly(__registerDevice_name);
        // Reads the RegisterDeviceResponse into the holder.
        end_registerDevice(rsp, begin_registerDevice(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam)
    {
        return begin_registerDevice(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_registerDevice(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, Ice.Callback __cb)
    {
        return begin_registerDevice(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_registerDevice(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, Callback_DeviceManager_registerDevice __cb)
    {
        return begin_registerDevice(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_registerDevice __cb)
    {
        return begin_registerDevice(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_registerDevice(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_registerDevice(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_registerDevice(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_registerDevice(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper for RegisterDeviceResponse lambdas.
     */
    private Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_registerDevice(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<RegisterDeviceResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards to __registerDevice_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__registerDevice_completed(this, __result);
                }
            });
    }

    /**
     * Core send for registerDevice.
     */
    private Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__registerDevice_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__registerDevice_name, __cb);
        try
        {
            // Normal mode means the call is treated as non-idempotent, which matters for a
            // registration that should not be applied twice.
            __result.prepare(__registerDevice_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes RegisterDeviceRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes registerDevice.
     */
    public void end_registerDevice(RegisterDeviceResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Matches the result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __registerDevice_name);
        try
        {
            // Waits.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh response object.
            rsp.value = new RegisterDeviceResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers returned.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for registerDevice.
     */
    public static void __registerDevice_completed(Ice.TwowayCallbackArg1UE<RegisterDeviceResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        RegisterDeviceResponseHolder rsp = new RegisterDeviceResponseHolder();
        try
        {
            // Non-blocking end_.
            __proxy.end_registerDevice(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for registerDeviceAndBind, which is a separate server operation from
     * registerDevice and bindDevice2User.
     */
    private static final String __registerDeviceAndBind_name = "registerDeviceAndBind";

    /**
     * Blocking registerDeviceAndBind with the default context.
     */
    public void registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, RegisterDeviceAndBindResponseHolder rsp)
        throws KKException
    {
        registerDeviceAndBind(inParam, rsp, null, false);
    }

    /**
     * Blocking registerDeviceAndBind with an explicit context.
     */
    public void registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, RegisterDeviceAndBindResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        registerDeviceAndBind(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous send and read.
     */
    private void registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, RegisterDeviceAndBindResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check.
        __checkTwowayOnly(__registerDeviceAndBind_name);
        // end_ fills the holder or throws.
        end_registerDeviceAndBind(rsp, begin_registerDeviceAndBind(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam)
    {
        return begin_registerDeviceAndBind(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_registerDeviceAndBind(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, Ice.Callback __cb)
    {
        return begin_registerDeviceAndBind(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_registerDeviceAndBind(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, Callback_DeviceManager_registerDeviceAndBind __cb)
    {
        return begin_registerDeviceAndBind(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_registerDeviceAndBind __cb)
    {
        return begin_registerDeviceAndBind(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_registerDeviceAndBind(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_registerDeviceAndBind(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_registerDeviceAndBind(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_registerDeviceAndBind(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper for RegisterDeviceAndBindResponse lambdas.
     */
    private Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_registerDeviceAndBind(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<RegisterDeviceAndBindResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards to the static bridge.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__registerDeviceAndBind_completed(this, __result);
                }
            });
    }

    /**
     * Core send for registerDeviceAndBind.
     */
    private Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__registerDeviceAndBind_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__registerDeviceAndBind_name, __cb);
        try
        {
            // Header with Normal mode.
            __result.prepare(__registerDeviceAndBind_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes RegisterDeviceAndBindRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes registerDeviceAndBind.
     */
    public void end_registerDeviceAndBind(RegisterDeviceAndBindResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Matches the result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __registerDeviceAndBind_name);
        try
        {
            // Waits.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh response object.
            rsp.value = new RegisterDeviceAndBindResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers returned.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for registerDeviceAndBind.
     */
    public static void __registerDeviceAndBind_completed(Ice.TwowayCallbackArg1UE<RegisterDeviceAndBindResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        RegisterDeviceAndBindResponseHolder rsp = new RegisterDeviceAndBindResponseHolder();
        try
        {
            // Non-blocking end_.
            __proxy.end_registerDeviceAndBind(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Response.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for setApnsToken.
     */
    private static final String __setApnsToken_name = "setApnsToken";

    /**
     * Blocking setApnsToken with the default context.
     */
    public void setApnsToken(SetApnsTokenRequest inParam, SetApnsTokenResponseHolder rsp)
        throws KKException
    {
        setApnsToken(inParam, rsp, null, false);
    }

    /**
     * Blocking setApnsToken with an explicit context.
     */
    public void setApnsToken(SetApnsTokenRequest inParam, SetApnsTokenResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setApnsToken(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous send and read.
     */
    private void setApnsToken(SetApnsTokenRequest inParam, SetApnsTokenResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check.
        __checkTwowayOnly(__setApnsToken_name);
        // Reads SetApnsTokenResponse into the holder.
        end_setApnsToken(rsp, begin_setApnsToken(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam)
    {
        return begin_setApnsToken(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setApnsToken(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, Ice.Callback __cb)
    {
        return begin_setApnsToken(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setApnsToken(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, Callback_DeviceManager_setApnsToken __cb)
    {
        return begin_setApnsToken(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_setApnsToken __cb)
    {
        return begin_setApnsToken(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form without a sent handler.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setApnsToken(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setApnsToken(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setApnsToken(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setApnsToken(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper for SetApnsTokenResponse lambdas.
     */
    private Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setApnsToken(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetApnsTokenResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards to __setApnsToken_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__setApnsToken_completed(this, __result);
                }
            });
    }

    /**
     * Core send for setApnsToken.
     */
    private Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__setApnsToken_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setApnsToken_name, __cb);
        try
        {
            // Header with Normal mode.
            __result.prepare(__setApnsToken_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes SetApnsTokenRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes setApnsToken.
     */
    public void end_setApnsToken(SetApnsTokenResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Matches the result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setApnsToken_name);
        try
        {
            // Waits.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh response object.
            rsp.value = new SetApnsTokenResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers returned.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for setApnsToken.
     */
    public static void __setApnsToken_completed(Ice.TwowayCallbackArg1UE<SetApnsTokenResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        SetApnsTokenResponseHolder rsp = new SetApnsTokenResponseHolder();
        try
        {
            // Non-blocking end_.
            __proxy.end_setApnsToken(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Response.
        __cb.response(rsp.value);
    }

    /**
     * The wire name is setDeviceState6, but the request, response, holder and callback types of
     * this operation are the SetDeviceEraseBit ones. When this name or those types are changed,
     * the two must be kept in step, because end_ matches results by this string.
     */
    private static final String __setDeviceState6_name = "setDeviceState6";

    /**
     * Blocking setDeviceState6. It sends a SetDeviceEraseBitRequest and fills a
     * SetDeviceEraseBitResponseHolder, using the default context.
     */
    public void setDeviceState6(SetDeviceEraseBitRequest inParam, SetDeviceEraseBitResponseHolder rsp)
        throws KKException
    {
        setDeviceState6(inParam, rsp, null, false);
    }

    /**
     * Blocking setDeviceState6 with an explicit context.
     */
    public void setDeviceState6(SetDeviceEraseBitRequest inParam, SetDeviceEraseBitResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setDeviceState6(inParam, rsp, __ctx, true);
    }

    /**
     * Synchronous send and read, under the setDeviceState6 name.
     */
    private void setDeviceState6(SetDeviceEraseBitRequest inParam, SetDeviceEraseBitResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check, which reports the setDeviceState6 name on failure.
        __checkTwowayOnly(__setDeviceState6_name);
        // end_ reads a SetDeviceEraseBitResponse into the holder.
        end_setDeviceState6(rsp, begin_setDeviceState6(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * Asynchronous start with no context or callback.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam)
    {
        return begin_setDeviceState6(inParam, null, false, false, null);
    }

    /**
     * Asynchronous start with an explicit context.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setDeviceState6(inParam, __ctx, true, false, null);
    }

    /**
     * Generic callback form.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, Ice.Callback __cb)
    {
        return begin_setDeviceState6(inParam, null, false, false, __cb);
    }

    /**
     * Generic callback with an explicit context.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setDeviceState6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Typed callback form, using Callback_DeviceManager_setDeviceState6.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, Callback_DeviceManager_setDeviceState6 __cb)
    {
        return begin_setDeviceState6(inParam, null, false, false, __cb);
    }

    /**
     * Typed callback with an explicit context.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx, Callback_DeviceManager_setDeviceState6 __cb)
    {
        return begin_setDeviceState6(inParam, __ctx, true, false, __cb);
    }

    /**
     * Lambda form whose response handler takes a SetDeviceEraseBitResponse.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setDeviceState6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * Lambda form with a sent handler.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setDeviceState6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Lambda form with an explicit context.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setDeviceState6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    /**
     * All lambdas with an explicit context.
     */
    public Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setDeviceState6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    /**
     * Wrapper parameterized on SetDeviceEraseBitResponse.
     */
    private Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setDeviceState6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetDeviceEraseBitResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // Forwards to __setDeviceState6_completed.
                public final void __completed(Ice.AsyncResult __result)
                {
                    DeviceManagerPrxHelper.__setDeviceState6_completed(this, __result);
                }
            });
    }

    /**
     * Core send: the header carries setDeviceState6, and the body is a SetDeviceEraseBitRequest.
     */
    private Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway check.
        __checkAsyncTwowayOnly(__setDeviceState6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setDeviceState6_name, __cb);
        try
        {
            // Header with Normal mode.
            __result.prepare(__setDeviceState6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes SetDeviceEraseBitRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the failure.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Completes setDeviceState6 by reading a SetDeviceEraseBitResponse.
     */
    public void end_setDeviceState6(SetDeviceEraseBitResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Only a result started under setDeviceState6 on this proxy is accepted.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setDeviceState6_name);
        try
        {
            // Waits.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Fresh SetDeviceEraseBitResponse.
            rsp.value = new SetDeviceEraseBitResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Buffers returned.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Callback bridge for setDeviceState6.
     */
    public static void __setDeviceState6_completed(Ice.TwowayCallbackArg1UE<SetDeviceEraseBitResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        DeviceManagerPrx __proxy = (DeviceManagerPrx)__result.getProxy();
        SetDeviceEraseBitResponseHolder rsp = new SetDeviceEraseBitResponseHolder();
        try
        {
            // Non-blocking end_.
            __proxy.end_setDeviceState6(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local exception.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            // System exception.
            __cb.exception(__ex);
            return;
        }
        // Response.
        __cb.response(rsp.value);
    }

    /**
     * Checked cast. It asks the target object whether it supports ice_staticId(), which is a
     * remote call, and returns a DeviceManagerPrx on success or null when the object does not
     * implement the interface.
     */
    public static DeviceManagerPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), DeviceManagerPrx.class, DeviceManagerPrxHelper.class);
    }

    /**
     * Checked cast whose type query carries __ctx as its request context.
     */
    public static DeviceManagerPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), DeviceManagerPrx.class, DeviceManagerPrxHelper.class);
    }

    /**
     * Checked cast against a named facet of the target object instead of its default facet.
     */
    public static DeviceManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), DeviceManagerPrx.class, DeviceManagerPrxHelper.class);
    }

    /**
     * Checked cast against a facet, with a context on the type query.
     */
    public static DeviceManagerPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), DeviceManagerPrx.class, DeviceManagerPrxHelper.class);
    }

    /**
     * Unchecked cast. No remote call is made, so a proxy to an object of another type fails only
     * when an operation is later invoked.
     */
    public static DeviceManagerPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, DeviceManagerPrx.class, DeviceManagerPrxHelper.class);
    }

    /**
     * Unchecked cast to a named facet, again without contacting the object.
     */
    public static DeviceManagerPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, DeviceManagerPrx.class, DeviceManagerPrxHelper.class);
    }

    /**
     * Type ids: index 0 is the base Ice object type and index 1 is this interface. ice_staticId
     * relies on that order.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::DeviceManager"
    };

    /**
     * Returns __ids[1], which is "::KK::DeviceManager", the id that checkedCast sends in its type
     * query.
     */
    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Writes the proxy into a stream, for use when a DeviceManagerPrx is a field or parameter of
     * another type.
     */
    public static void __write(IceInternal.BasicStream __os, DeviceManagerPrx v)
    {
        __os.writeProxy(v);
    }

    /**
     * Reads a proxy from a stream. A null proxy stays null; otherwise the target and settings are
     * copied into a new helper, which gives a typed proxy without any remote type check.
     */
    public static DeviceManagerPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            DeviceManagerPrxHelper result = new DeviceManagerPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    /**
     * Fixed serialization version id for this proxy class.
     */
    public static final long serialVersionUID = 0L;
}
