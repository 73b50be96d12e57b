/*
 * Turns each of six ResourceTransfer calls into an Ice request, and the reply back into a response
 * struct. For every operation, the public overloads funnel into two private begin_ methods. One
 * wraps three functional callbacks into a single callback object; the other writes and sends the
 * request and returns its AsyncResult. Blocking calls run that same path with the synchronous flag
 * set and then call end_ at once. end_ waits, turns a user exception into KKException or
 * Ice.UnknownUserException, and decodes the response into the holder. Static _completed methods
 * let callback objects perform the end_ step and route the outcome.
 */
package KK;

/**
 * Proxy implementation for the ResourceTransfer interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class ResourceTransferPrxHelper extends Ice.ObjectPrxHelperBase implements ResourceTransferPrx
{
    /**
     * The operation name put on the wire and used in the twoway checks and in the result check in
     * end_. It must match the name the server dispatches on, or the request reaches no operation.
     */
    private static final String __createResUpTask6_name = "createResUpTask6";

    public void createResUpTask6(CreateResUpTask6Request inParam, CreateResUpTask6ResponseHolder rsp)
        throws KKException
    {
        // Passes a null map with the explicit-context flag false, meaning the caller chose no
        // context for this request.
        createResUpTask6(inParam, rsp, null, false);
    }

    public void createResUpTask6(CreateResUpTask6Request inParam, CreateResUpTask6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Sets the flag to true even when __ctx is null. Example: createResUpTask6(req, h, null)
        // marks a caller-supplied context, while createResUpTask6(req, h) does not.
        createResUpTask6(inParam, rsp, __ctx, true);
    }

    private void createResUpTask6(CreateResUpTask6Request inParam, CreateResUpTask6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects the call up front if this proxy is not twoway, since a reply must come back to
        // fill rsp.
        __checkTwowayOnly(__createResUpTask6_name);
        // Runs the asynchronous path with synchronous set to true and no callback, then blocks in
        // end_ on that same AsyncResult. Every blocking call in this class is built this way.
        end_createResUpTask6(rsp, begin_createResUpTask6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam)
    {
        // The plain overloads attach no callback (null), so the caller must call
        // end_createResUpTask6 to learn the outcome.
        return begin_createResUpTask6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_createResUpTask6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, Ice.Callback __cb)
    {
        // Ice.Callback and the typed callback both reach the CallbackBase variant below; overload
        // resolution on the parameter type picks that path instead of the functional one.
        return begin_createResUpTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_createResUpTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, Callback_ResourceTransfer_createResUpTask6 __cb)
    {
        return begin_createResUpTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx, Callback_ResourceTransfer_createResUpTask6 __cb)
    {
        return begin_createResUpTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // No sentCb is given here, so null is passed in its place; the other three callbacks go
        // through unchanged.
        return begin_createResUpTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createResUpTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_createResUpTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createResUpTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Packs the three functional callbacks and sentCb into one
        // Functional_TwowayCallbackArg1UE. Its __completed forwards to the static
        // __createResUpTask6_completed, which performs the end_ step and routes the outcome.
        return begin_createResUpTask6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CreateResUpTask6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    ResourceTransferPrxHelper.__createResUpTask6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // The twoway check for asynchronous calls runs before any request is built, so an
        // unsuitable proxy fails without touching the stream.
        __checkAsyncTwowayOnly(__createResUpTask6_name);
        // Obtains the OutgoingAsync that carries this invocation and attaches the callback, which
        // is null for the plain and blocking forms.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__createResUpTask6_name, __cb);
        try
        {
            // Records the operation name, Normal mode, the context with its explicit flag, and
            // whether the caller will block. All of this must happen before the parameters are
            // written.
            __result.prepare(__createResUpTask6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // inParam must be non-null, since its own __write lays out the request between
            // startWriteParams and endWriteParams. A NullPointerException here is not an
            // Ice.Exception, so it escapes the catch below.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // An Ice failure while preparing, writing or sending is recorded on the result via
            // abort instead of thrown, so begin_ still returns an AsyncResult and the error shows
            // up when the outcome is read.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_createResUpTask6(CreateResUpTask6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Confirms the AsyncResult came from this proxy's createResUpTask6 call and returns it as
        // an OutgoingAsync, so a result from another operation is rejected before any decoding.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __createResUpTask6_name);
        try
        {
            // __wait blocks until the reply is in; false means the reply holds a user exception
            // instead of a response.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the one user exception this operation declares, so it is
                    // rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is wrapped in Ice.UnknownUserException, which keeps
                    // its type name and the original as cause. Example: a reply carrying an
                    // exception type not declared here reaches the caller as UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // rsp.value is replaced with a new response before decoding, so a decoding failure
            // leaves the holder with a partly filled object rather than its earlier value.
            rsp.value = new CreateResUpTask6Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Runs on success and on every exception path, caching the message buffers of this
                // finished invocation.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __createResUpTask6_completed(Ice.TwowayCallbackArg1UE<CreateResUpTask6Response> __cb, Ice.AsyncResult __result)
    {
        // The proxy comes from the result itself, so the callback needs no reference to the proxy
        // that started the call; the cast holds because this class implements ResourceTransferPrx.
        ResourceTransferPrx __proxy = (ResourceTransferPrx)__result.getProxy();
        CreateResUpTask6ResponseHolder rsp = new CreateResUpTask6ResponseHolder();
        try
        {
            // Calling end_ here means a callback user never calls it. A KKException or
            // UnknownUserException raised inside is caught as a UserException just below.
            __proxy.end_createResUpTask6(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Each catch hands the failure to __cb.exception and returns, so __cb.response is
            // reached only when end_ completed without throwing.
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
        // Passes the decoded response, not the holder, to the callback's response path.
        __cb.response(rsp.value);
    }

    /**
     * Name used for every uploadRes6 request and check. A change here alone would send requests
     * the server does not recognise as uploadRes6.
     */
    private static final String __uploadRes6_name = "uploadRes6";

    public void uploadRes6(UpRes6Request inParam, UpRes6ResponseHolder rsp)
        throws KKException
    {
        uploadRes6(inParam, rsp, null, false);
    }

    public void uploadRes6(UpRes6Request inParam, UpRes6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // The three-argument form always sets explicit context. With __ctx = {"k"="v"}, that map
        // travels with this one request; with the two-argument form, null and false are passed
        // instead.
        uploadRes6(inParam, rsp, __ctx, true);
    }

    private void uploadRes6(UpRes6Request inParam, UpRes6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__uploadRes6_name);
        // Blocking uploadRes6: the same begin_/end_ pair as the asynchronous path, but with
        // synchronous set and no callback, so the thread waits inside end_uploadRes6.
        end_uploadRes6(rsp, begin_uploadRes6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam)
    {
        return begin_uploadRes6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_uploadRes6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, Ice.Callback __cb)
    {
        // Callback overloads pass synchronous false and the callback; the context overload differs
        // only in passing the map with the flag true.
        return begin_uploadRes6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_uploadRes6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, Callback_ResourceTransfer_uploadRes6 __cb)
    {
        return begin_uploadRes6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx, Callback_ResourceTransfer_uploadRes6 __cb)
    {
        return begin_uploadRes6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, IceInternal.Functional_GenericCallback1<UpRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_uploadRes6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, IceInternal.Functional_GenericCallback1<UpRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_uploadRes6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UpRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_uploadRes6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UpRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_uploadRes6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<UpRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The anonymous subclass's __completed delegates to __uploadRes6_completed, which is where
        // end_uploadRes6 runs for functional callers.
        return begin_uploadRes6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<UpRes6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    ResourceTransferPrxHelper.__uploadRes6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Checks twoway use for the asynchronous path before the invocation object is created.
        __checkAsyncTwowayOnly(__uploadRes6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__uploadRes6_name, __cb);
        try
        {
            __result.prepare(__uploadRes6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request body is whatever UpRes6Request.__write puts on the stream, bracketed by
            // the start and end calls that frame the parameters.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // A failure here is stored on the result; a caller using the plain begin_ sees it only
            // when calling end_uploadRes6.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_uploadRes6(UpRes6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects an AsyncResult that did not come from begin_uploadRes6 on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __uploadRes6_name);
        try
        {
            // A false return means the server answered with a user exception; the branch then
            // rethrows KKException or wraps any other kind.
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
            // A fresh UpRes6Response is created for each reply, so a holder reused across calls
            // never keeps fields from an earlier response.
            rsp.value = new UpRes6Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching runs whether end_uploadRes6 returns or throws.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __uploadRes6_completed(Ice.TwowayCallbackArg1UE<UpRes6Response> __cb, Ice.AsyncResult __result)
    {
        ResourceTransferPrx __proxy = (ResourceTransferPrx)__result.getProxy();
        UpRes6ResponseHolder rsp = new UpRes6ResponseHolder();
        try
        {
            // Only outcomes that end_uploadRes6 raises as Ice.UserException, Ice.LocalException or
            // Ice.SystemException reach __cb.exception; other runtime exceptions propagate out of
            // this method.
            __proxy.end_uploadRes6(rsp, __result);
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
     * Name used on the wire and in the checks for endResUpTask6; it differs from the Java type
     * names of its request and response.
     */
    private static final String __endResUpTask6_name = "endResUpTask6";

    public void endResUpTask6(EndResUpTaskRequest inParam, EndResUpTask6ResponseHolder rsp)
        throws KKException
    {
        endResUpTask6(inParam, rsp, null, false);
    }

    public void endResUpTask6(EndResUpTaskRequest inParam, EndResUpTask6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        endResUpTask6(inParam, rsp, __ctx, true);
    }

    private void endResUpTask6(EndResUpTaskRequest inParam, EndResUpTask6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__endResUpTask6_name);
        // Sends the EndResUpTaskRequest and waits for the EndResUpTask6Response in one call,
        // throwing KKException if the server raised one.
        end_endResUpTask6(rsp, begin_endResUpTask6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam)
    {
        // Asynchronous start with no context and no callback; the caller must later call
        // end_endResUpTask6 with the returned AsyncResult.
        return begin_endResUpTask6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_endResUpTask6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, Ice.Callback __cb)
    {
        return begin_endResUpTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_endResUpTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, Callback_ResourceTransfer_endResUpTask6 __cb)
    {
        return begin_endResUpTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx, Callback_ResourceTransfer_endResUpTask6 __cb)
    {
        return begin_endResUpTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, IceInternal.Functional_GenericCallback1<EndResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Functional form without a context: it passes null with the explicit flag false, and null
        // for the sent callback.
        return begin_endResUpTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, IceInternal.Functional_GenericCallback1<EndResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_endResUpTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<EndResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_endResUpTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<EndResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_endResUpTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<EndResUpTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The wrapper object holds all four functional callbacks, and its completion handler calls
        // the static __endResUpTask6_completed.
        return begin_endResUpTask6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<EndResUpTask6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    ResourceTransferPrxHelper.__endResUpTask6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__endResUpTask6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__endResUpTask6_name, __cb);
        try
        {
            __result.prepare(__endResUpTask6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // inParam.__write alone decides the request layout, so the server must expect the same
            // EndResUpTaskRequest field order.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Recording the failure on the result keeps begin_endResUpTask6 free of thrown Ice
            // exceptions.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_endResUpTask6(EndResUpTask6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __endResUpTask6_name);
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
                    // The declared KKException passes through unchanged; only undeclared user
                    // exceptions are wrapped.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new EndResUpTask6Response goes into the holder and is then filled from the reply
            // stream, and endReadParams closes the read.
            rsp.value = new EndResUpTask6Response();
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

    public static void __endResUpTask6_completed(Ice.TwowayCallbackArg1UE<EndResUpTask6Response> __cb, Ice.AsyncResult __result)
    {
        ResourceTransferPrx __proxy = (ResourceTransferPrx)__result.getProxy();
        EndResUpTask6ResponseHolder rsp = new EndResUpTask6ResponseHolder();
        try
        {
            // If end_ throws, the holder's value is never passed on; the failure goes to
            // __cb.exception instead.
            __proxy.end_endResUpTask6(rsp, __result);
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
     * Name sent for createResDownTask6 requests and checked against the AsyncResult in
     * end_createResDownTask6.
     */
    private static final String __createResDownTask6_name = "createResDownTask6";

    public void createResDownTask6(CreateResDownTaskRequest inParam, CreateResDownTask6ResponseHolder rsp)
        throws KKException
    {
        createResDownTask6(inParam, rsp, null, false);
    }

    public void createResDownTask6(CreateResDownTaskRequest inParam, CreateResDownTask6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        createResDownTask6(inParam, rsp, __ctx, true);
    }

    private void createResDownTask6(CreateResDownTaskRequest inParam, CreateResDownTask6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A proxy that is not twoway is refused before anything is sent, since the reply is needed
        // to fill rsp.
        __checkTwowayOnly(__createResDownTask6_name);
        // Blocking form: begin_ with synchronous true and no callback, then an immediate end_ on
        // the same result.
        end_createResDownTask6(rsp, begin_createResDownTask6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam)
    {
        return begin_createResDownTask6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_createResDownTask6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, Ice.Callback __cb)
    {
        return begin_createResDownTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_createResDownTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, Callback_ResourceTransfer_createResDownTask6 __cb)
    {
        // The typed callback is passed as a CallbackBase; no context is sent and the flag stays
        // false.
        return begin_createResDownTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx, Callback_ResourceTransfer_createResDownTask6 __cb)
    {
        return begin_createResDownTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_createResDownTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createResDownTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_createResDownTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createResDownTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Builds the functional callback wrapper; its __completed calls
        // __createResDownTask6_completed, which drives end_ and picks response or exception.
        return begin_createResDownTask6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CreateResDownTask6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    ResourceTransferPrxHelper.__createResDownTask6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__createResDownTask6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__createResDownTask6_name, __cb);
        try
        {
            __result.prepare(__createResDownTask6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes the CreateResDownTaskRequest fields; inParam must be non-null.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice errors from any step in the try block end up on the result rather than escaping
            // begin_createResDownTask6.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_createResDownTask6(CreateResDownTask6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __createResDownTask6_name);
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
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Wraps any user exception other than KKException, keeping its type name in
                    // the UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder gets a new CreateResDownTask6Response before decoding, so its earlier
            // value is replaced even if decoding fails.
            rsp.value = new CreateResDownTask6Response();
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

    public static void __createResDownTask6_completed(Ice.TwowayCallbackArg1UE<CreateResDownTask6Response> __cb, Ice.AsyncResult __result)
    {
        ResourceTransferPrx __proxy = (ResourceTransferPrx)__result.getProxy();
        CreateResDownTask6ResponseHolder rsp = new CreateResDownTask6ResponseHolder();
        try
        {
            // Runs the end_ step for callback users; any exception it raises goes to
            // __cb.exception.
            __proxy.end_createResDownTask6(rsp, __result);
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
     * Name used when sending downRes6 and when checking its AsyncResult.
     */
    private static final String __downRes6_name = "downRes6";

    public void downRes6(DownRes6Request inParam, DownRes6ResponseHolder rsp)
        throws KKException
    {
        downRes6(inParam, rsp, null, false);
    }

    public void downRes6(DownRes6Request inParam, DownRes6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        downRes6(inParam, rsp, __ctx, true);
    }

    private void downRes6(DownRes6Request inParam, DownRes6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__downRes6_name);
        // Blocking downRes6 waits inside end_downRes6 until the DownRes6Response is decoded into
        // rsp.
        end_downRes6(rsp, begin_downRes6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam)
    {
        return begin_downRes6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_downRes6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, Ice.Callback __cb)
    {
        return begin_downRes6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_downRes6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, Callback_ResourceTransfer_downRes6 __cb)
    {
        return begin_downRes6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx, Callback_ResourceTransfer_downRes6 __cb)
    {
        return begin_downRes6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, IceInternal.Functional_GenericCallback1<DownRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // With no context: a null map and a false flag. With no sentCb: null for that callback.
        // Both defaults are fixed here before the call reaches the shared private method.
        return begin_downRes6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, IceInternal.Functional_GenericCallback1<DownRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downRes6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_downRes6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_downRes6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DownRes6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Routes completion of a functional downRes6 call to __downRes6_completed.
        return begin_downRes6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DownRes6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    ResourceTransferPrxHelper.__downRes6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__downRes6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__downRes6_name, __cb);
        try
        {
            __result.prepare(__downRes6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // DownRes6Request.__write writes the request body; the catch below covers only Ice
            // exceptions.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // The aborted result is still returned, so every begin_downRes6 caller gets an
            // AsyncResult.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_downRes6(DownRes6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __downRes6_name);
        try
        {
            // On a user-exception reply, KKException is rethrown and any other user exception is
            // wrapped before decoding is attempted.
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
            // A new DownRes6Response replaces rsp.value before it is read from the stream.
            rsp.value = new DownRes6Response();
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

    public static void __downRes6_completed(Ice.TwowayCallbackArg1UE<DownRes6Response> __cb, Ice.AsyncResult __result)
    {
        ResourceTransferPrx __proxy = (ResourceTransferPrx)__result.getProxy();
        DownRes6ResponseHolder rsp = new DownRes6ResponseHolder();
        try
        {
            // Completes the call for callback users, and __cb.response sees the value only if this
            // returns normally.
            __proxy.end_downRes6(rsp, __result);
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
     * Name sent for endResDownTask6 and used by the twoway checks and the result check.
     */
    private static final String __endResDownTask6_name = "endResDownTask6";

    public void endResDownTask6(EndResDownTaskRequest inParam, EndResDownTask6ResponseHolder rsp)
        throws KKException
    {
        endResDownTask6(inParam, rsp, null, false);
    }

    public void endResDownTask6(EndResDownTaskRequest inParam, EndResDownTask6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        endResDownTask6(inParam, rsp, __ctx, true);
    }

    private void endResDownTask6(EndResDownTaskRequest inParam, EndResDownTask6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__endResDownTask6_name);
        // Blocking endResDownTask6: start the call with synchronous set, then wait for and decode
        // the EndResDownTask6Response.
        end_endResDownTask6(rsp, begin_endResDownTask6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam)
    {
        return begin_endResDownTask6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_endResDownTask6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, Ice.Callback __cb)
    {
        return begin_endResDownTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_endResDownTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, Callback_ResourceTransfer_endResDownTask6 __cb)
    {
        return begin_endResDownTask6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx, Callback_ResourceTransfer_endResDownTask6 __cb)
    {
        return begin_endResDownTask6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, IceInternal.Functional_GenericCallback1<EndResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // No context and no sent callback; the three functional callbacks are passed on to the
        // wrapper-building method.
        return begin_endResDownTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, IceInternal.Functional_GenericCallback1<EndResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_endResDownTask6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<EndResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_endResDownTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<EndResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_endResDownTask6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<EndResDownTask6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The wrapper forwards completion to __endResDownTask6_completed, the last of the six
        // static completion routers.
        return begin_endResDownTask6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<EndResDownTask6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    ResourceTransferPrxHelper.__endResDownTask6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__endResDownTask6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__endResDownTask6_name, __cb);
        try
        {
            __result.prepare(__endResDownTask6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // EndResDownTaskRequest.__write fills the request body between the start and end calls
            // that frame the parameters.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures during setup or sending go onto the result; begin_endResDownTask6 itself
            // only returns.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_endResDownTask6(EndResDownTask6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __endResDownTask6_name);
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
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // An undeclared user exception is reported as UnknownUserException under its
                    // original type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new EndResDownTask6Response is created and filled from the reply; the holder
            // points to it even if decoding then fails.
            rsp.value = new EndResDownTask6Response();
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

    public static void __endResDownTask6_completed(Ice.TwowayCallbackArg1UE<EndResDownTask6Response> __cb, Ice.AsyncResult __result)
    {
        ResourceTransferPrx __proxy = (ResourceTransferPrx)__result.getProxy();
        EndResDownTask6ResponseHolder rsp = new EndResDownTask6ResponseHolder();
        try
        {
            // Performs the end_ step for a functional callback. Its exceptions are split by type
            // in the catches below, each ending in __cb.exception.
            __proxy.end_endResDownTask6(rsp, __result);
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

    public static ResourceTransferPrx checkedCast(Ice.ObjectPrx __obj)
    {
        // checkedCastImpl asks the target object whether it supports ice_staticId() and returns
        // null if it does not, so this cast costs a remote call.
        return checkedCastImpl(__obj, ice_staticId(), ResourceTransferPrx.class, ResourceTransferPrxHelper.class);
    }

    public static ResourceTransferPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        // Same remote type check, with the given context sent on that check request.
        return checkedCastImpl(__obj, __ctx, ice_staticId(), ResourceTransferPrx.class, ResourceTransferPrxHelper.class);
    }

    public static ResourceTransferPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        // Checks the named facet of the target object instead of its default facet.
        return checkedCastImpl(__obj, __facet, ice_staticId(), ResourceTransferPrx.class, ResourceTransferPrxHelper.class);
    }

    public static ResourceTransferPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), ResourceTransferPrx.class, ResourceTransferPrxHelper.class);
    }

    public static ResourceTransferPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        // Makes a typed proxy without asking the server, so a wrong target type shows up only when
        // an operation is called.
        return uncheckedCastImpl(__obj, ResourceTransferPrx.class, ResourceTransferPrxHelper.class);
    }

    public static ResourceTransferPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        // Typed proxy for the given facet, again without any remote check.
        return uncheckedCastImpl(__obj, __facet, ResourceTransferPrx.class, ResourceTransferPrxHelper.class);
    }

    /**
     * Type ids for this interface. ice_staticId() reads index 1, so reordering this array would
     * change the id that the casts check.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::ResourceTransfer"
    };

    public static String ice_staticId()
    {
        // Returns "::KK::ResourceTransfer", the id that checkedCast compares against the target's
        // types.
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, ResourceTransferPrx v)
    {
        // Writes the proxy onto the stream; __read below reads it back.
        __os.writeProxy(v);
    }

    public static ResourceTransferPrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream comes back as null; otherwise a new helper copies the read
        // proxy's settings through __copyFrom.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            ResourceTransferPrxHelper result = new ResourceTransferPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
