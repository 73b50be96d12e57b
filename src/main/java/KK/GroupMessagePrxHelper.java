/*
 * Client proxy for the remote GroupMessage interface: every operation sends one request struct and
 * returns one response struct through a holder, or fails with KKException. Each synchronous method
 * checks that the proxy is twoway, runs the shared private begin_ with __synchronous set, and
 * blocks in the matching end_. All public begin_ overloads funnel into that same private begin_,
 * which marshals the request and sends it, while end_ waits, maps server exceptions and decodes
 * the reply into the caller's holder. The static _completed methods drive callbacks through that
 * same end_, and the cast, id and stream helpers at the end create or marshal proxies of this
 * type.
 */
package KK;

/**
 * Proxy implementation for the GroupMessage interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class GroupMessagePrxHelper extends Ice.ObjectPrxHelperBase implements GroupMessagePrx
{
    /**
     * The operation name sent in each request; the server dispatches on this exact string, and the
     * same constant tags the OutgoingAsync so that end_addGroupAdmin can reject a result started
     * by another operation.
     */
    private static final String __addGroupAdmin_name = "addGroupAdmin";

    public void addGroupAdmin(AddGroupAdminRequest inParam, AddGroupAdminResponseHolder rsp)
        throws KKException
    {
        // Passes a null context with __explicitCtx false, so the request carries whatever default
        // context the proxy itself holds.
        addGroupAdmin(inParam, rsp, null, false);
    }

    public void addGroupAdmin(AddGroupAdminRequest inParam, AddGroupAdminResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // __explicitCtx true makes the given map the request context in place of the proxy's
        // default, even when the map is empty.
        addGroupAdmin(inParam, rsp, __ctx, true);
    }

    private void addGroupAdmin(AddGroupAdminRequest inParam, AddGroupAdminResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails before any request is built if this proxy is oneway or datagram, since no reply
        // could ever fill rsp.
        __checkTwowayOnly(__addGroupAdmin_name);
        // Runs the asynchronous path with __synchronous true and no callback, then blocks in
        // end_addGroupAdmin, so the reply or a KKException reaches the caller on this thread.
        end_addGroupAdmin(rsp, begin_addGroupAdmin(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam)
    {
        // Returns at once; the caller must later pass the returned AsyncResult to
        // end_addGroupAdmin on this same proxy to obtain the response or the exception.
        return begin_addGroupAdmin(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_addGroupAdmin(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, Ice.Callback __cb)
    {
        // With a generic Ice.Callback, the completion handler has to call end_addGroupAdmin itself
        // to collect the outcome.
        return begin_addGroupAdmin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_addGroupAdmin(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, Callback_GroupMessage_addGroupAdmin __cb)
    {
        // The typed callback receives the decoded AddGroupAdminResponse or the exception directly,
        // by way of __addGroupAdmin_completed.
        return begin_addGroupAdmin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_addGroupAdmin __cb)
    {
        return begin_addGroupAdmin(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, IceInternal.Functional_GenericCallback1<AddGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda form: when the call finishes, exactly one of the response, user-exception or
        // general-exception callbacks runs; no sent callback is registered.
        return begin_addGroupAdmin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, IceInternal.Functional_GenericCallback1<AddGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        // The extra __sentCb is told when the request has been handed to the transport, with a
        // flag saying whether that happened synchronously inside begin_.
        return begin_addGroupAdmin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_addGroupAdmin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addGroupAdmin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<AddGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wraps the lambdas in a Functional_TwowayCallbackArg1UE so that the shared begin_ path
        // deals with only one CallbackBase type.
        return begin_addGroupAdmin(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<AddGroupAdminResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                // The runtime calls this when the reply or failure arrives; it defers to the
                // static __addGroupAdmin_completed so that decoding and exception routing live in
                // one place.
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__addGroupAdmin_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_addGroupAdmin(AddGroupAdminRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Rejects non-twoway proxies up front; unlike the synchronous check, this one also covers
        // callers who go straight to begin_.
        __checkAsyncTwowayOnly(__addGroupAdmin_name);
        // The OutgoingAsync is both the request being built and the AsyncResult handed back, so it
        // is returned even when sending fails.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__addGroupAdmin_name, __cb);
        try
        {
            // Normal rather than Idempotent mode limits the runtime's automatic retries to
            // failures where the request cannot yet have been sent.
            __result.prepare(__addGroupAdmin_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // inParam must not be null: its __write is called directly, and a NullPointerException
            // is not an Ice.Exception, so it would escape begin_ instead of being stored in the
            // result.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends the marshalled request; from here on, completion is reported through the
            // result object, not through a return value.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the Ice failure in the result, so begin_ still returns normally and the
            // exception reappears in end_addGroupAdmin or in the callback's exception method.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_addGroupAdmin(AddGroupAdminResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Throws if __iresult came from another proxy or another operation, which prevents
        // decoding one operation's reply as another's response type.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __addGroupAdmin_name);
        try
        {
            // Blocks until the call finishes; a transport or runtime failure is thrown by __wait
            // itself, and false means the reply carries a user exception.
            if(!__result.__wait())
            {
                try
                {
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
                    // Any other user exception from the server is wrapped together with its Ice
                    // type name, so callers only ever handle KKException plus Ice's own
                    // exceptions.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // rsp must not be null; a fresh AddGroupAdminResponse replaces whatever the holder
            // held before and is then filled from the reply.
            rsp.value = new AddGroupAdminResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Runs on success and on every exception path alike, handing the message buffers
                // back to the result for reuse.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __addGroupAdmin_completed(Ice.TwowayCallbackArg1UE<AddGroupAdminResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy that started the call is recovered from the result, so end_ runs on the same
        // proxy that begin_ ran on.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        // A local holder catches the response, because end_addGroupAdmin reports it through an
        // out-parameter rather than a return value.
        AddGroupAdminResponseHolder rsp = new AddGroupAdminResponseHolder();
        try
        {
            __proxy.end_addGroupAdmin(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // User exceptions, both KKException and the UnknownUserException wrapper, go to the
            // callback's exception handler, and the early return stops processing.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.LocalException __ex)
        {
            // Local runtime failures such as timeouts or lost connections take the same route;
            // returning here keeps response from also being called.
            __cb.exception(__ex);
            return;
        }
        catch(Ice.SystemException __ex)
        {
            __cb.exception(__ex);
            return;
        }
        // Reached only when end_addGroupAdmin returned normally, so each completed call produces
        // exactly one of response or exception.
        __cb.response(rsp.value);
    }

    /**
     * "addGroupMember" must match the server's operation name; changing the string alone changes
     * which server method, if any, handles the call.
     */
    private static final String __addGroupMember_name = "addGroupMember";

    public void addGroupMember(AddGroupMemberRequest inParam, AddGroupMemberResponseHolder rsp)
        throws KKException
    {
        // Default-context form: with __explicitCtx false, the proxy decides which context is sent.
        addGroupMember(inParam, rsp, null, false);
    }

    public void addGroupMember(AddGroupMemberRequest inParam, AddGroupMemberResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // The caller's map becomes the request context for this call only; the proxy's own default
        // is left untouched.
        addGroupMember(inParam, rsp, __ctx, true);
    }

    private void addGroupMember(AddGroupMemberRequest inParam, AddGroupMemberResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A oneway or datagram proxy is refused here, before AddGroupMemberRequest is ever
        // marshalled.
        __checkTwowayOnly(__addGroupMember_name);
        // The blocking call is just the asynchronous call with its end_ taken at once, so there is
        // no separate send path to keep in step.
        end_addGroupMember(rsp, begin_addGroupMember(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam)
    {
        // Returns without waiting; AddGroupMemberResponse is obtainable only by passing this
        // result to end_addGroupMember.
        return begin_addGroupMember(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_addGroupMember(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, Ice.Callback __cb)
    {
        return begin_addGroupMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_addGroupMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, Callback_GroupMessage_addGroupMember __cb)
    {
        // Callback_GroupMessage_addGroupMember is passed where an IceInternal.CallbackBase is
        // expected, so it takes the same private path as the generic callback.
        return begin_addGroupMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_addGroupMember __cb)
    {
        return begin_addGroupMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, IceInternal.Functional_GenericCallback1<AddGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // No sent callback is given here, so only the completion of the call is reported to the
        // lambdas.
        return begin_addGroupMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, IceInternal.Functional_GenericCallback1<AddGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addGroupMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_addGroupMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addGroupMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<AddGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The anonymous subclass binds these lambdas to this operation's decoder; the lambdas
        // themselves see only an AddGroupMemberResponse or an exception.
        return begin_addGroupMember(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<AddGroupMemberResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    // Completion for addGroupMember is decoded by the static helper below, which
                    // calls end_addGroupMember on the originating proxy.
                    GroupMessagePrxHelper.__addGroupMember_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_addGroupMember(AddGroupMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // On the synchronous path this repeats a check __checkTwowayOnly already passed; for
        // direct begin_ callers it is the only guard.
        __checkAsyncTwowayOnly(__addGroupMember_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__addGroupMember_name, __cb);
        try
        {
            // __synchronous is true only when called from the blocking addGroupMember, letting the
            // runtime know a thread is about to wait on this result.
            __result.prepare(__addGroupMember_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // AddGroupMemberRequest writes its own fields in declaration order inside the
            // parameter encapsulation opened just above.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // abort completes the result with __ex; a synchronous caller then sees it thrown from
            // end_addGroupMember straight away.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_addGroupMember(AddGroupMemberResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __addGroupMember_name);
        try
        {
            // A true result means a normal reply whose body is an AddGroupMemberResponse.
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
                    // Wrapping keeps the throws clause to KKException, while the original type
                    // name survives inside the UnknownUserException for diagnosis.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new AddGroupMemberResponse();
            // The response decodes its fields in the order the server wrote them, so any layout
            // difference between client and server surfaces at this call.
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Executed whatever happened above, including when a KKException is on its way
                // out.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __addGroupMember_completed(Ice.TwowayCallbackArg1UE<AddGroupMemberResponse> __cb, Ice.AsyncResult __result)
    {
        // The result remembers its proxy, so the static helper needs no reference to the instance
        // that began the call.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        AddGroupMemberResponseHolder rsp = new AddGroupMemberResponseHolder();
        try
        {
            __proxy.end_addGroupMember(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Every user exception goes to the single exception handler; the functional wrapper
            // forwards it to whichever lambda it was given for that case.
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
        // Only after a clean end_addGroupMember does the freshly read AddGroupMemberResponse reach
        // the callback.
        __cb.response(rsp.value);
    }

    /**
     * The wire name of the agreeApply operation, also used to label this operation's outgoing
     * results and twoway checks.
     */
    private static final String __agreeApply_name = "agreeApply";

    public void agreeApply(AgreeApplyRequest inParam, AgreeApplyResponseHolder rsp)
        throws KKException
    {
        // Uses the proxy's default context because __explicitCtx is false.
        agreeApply(inParam, rsp, null, false);
    }

    public void agreeApply(AgreeApplyRequest inParam, AgreeApplyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // The supplied map overrides the proxy's context for this one request, since __explicitCtx
        // is true.
        agreeApply(inParam, rsp, __ctx, true);
    }

    private void agreeApply(AgreeApplyRequest inParam, AgreeApplyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The twoway requirement is checked before begin_, because a oneway proxy could never
        // deliver the AgreeApplyResponse.
        __checkTwowayOnly(__agreeApply_name);
        // begin_ is called with no callback and __synchronous true; end_agreeApply then blocks
        // this thread until the reply or failure arrives.
        end_agreeApply(rsp, begin_agreeApply(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam)
    {
        // Nothing is sent back through a callback here; completion is observed by calling
        // end_agreeApply with this result.
        return begin_agreeApply(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_agreeApply(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, Ice.Callback __cb)
    {
        return begin_agreeApply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_agreeApply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, Callback_GroupMessage_agreeApply __cb)
    {
        // The typed callback is already a CallbackBase, so no wrapper is built, unlike the lambda
        // overloads.
        return begin_agreeApply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_agreeApply __cb)
    {
        return begin_agreeApply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, IceInternal.Functional_GenericCallback1<AgreeApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // The three lambdas split the outcomes: a decoded AgreeApplyResponse, a user exception, or
        // any other Ice failure.
        return begin_agreeApply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, IceInternal.Functional_GenericCallback1<AgreeApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_agreeApply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AgreeApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_agreeApply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AgreeApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_agreeApply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<AgreeApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Adapts the lambdas into a CallbackBase whose completion step is __agreeApply_completed.
        return begin_agreeApply(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<AgreeApplyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__agreeApply_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_agreeApply(AgreeApplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Misuse with a non-twoway proxy fails here, before an outgoing result is obtained.
        __checkAsyncTwowayOnly(__agreeApply_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__agreeApply_name, __cb);
        try
        {
            // The request is marked Normal mode and receives the caller's context and the explicit
            // flag before any parameters are written.
            __result.prepare(__agreeApply_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // AgreeApplyRequest is marshalled into the encapsulation started on the previous line;
            // it must not be null.
            inParam.__write(__os);
            __result.endWriteParams();
            // If invoke itself raises an Ice exception, the catch below still records it in the
            // result.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_agreeApply(AgreeApplyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Checks that __iresult belongs to this proxy and to agreeApply before any waiting is
        // done.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __agreeApply_name);
        try
        {
            // Waits for completion; network failures are thrown from here rather than reported
            // through the return value.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // The declared KKException passes through untouched.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions become UnknownUserException, carrying the
                    // server's exception name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new AgreeApplyResponse is assigned before reading, so a failure part way through
            // leaves the holder with a partly filled object.
            rsp.value = new AgreeApplyResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching happens even when an exception is propagating out of the try
                // block.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __agreeApply_completed(Ice.TwowayCallbackArg1UE<AgreeApplyResponse> __cb, Ice.AsyncResult __result)
    {
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        AgreeApplyResponseHolder rsp = new AgreeApplyResponseHolder();
        try
        {
            // Decoding happens here, on the runtime's completion thread, through the proxy stored
            // in the result.
            __proxy.end_agreeApply(rsp, __result);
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
        // Delivers the decoded response; it is never reached after any of the three catch blocks.
        __cb.response(rsp.value);
    }

    /**
     * Server-side name of the applyJoinGroup operation; begin_, end_ and the twoway checks all use
     * this constant.
     */
    private static final String __applyJoinGroup_name = "applyJoinGroup";

    public void applyJoinGroup(ApplyJoinGroupRequest inParam, ApplyJoinGroupResponseHolder rsp)
        throws KKException
    {
        // The no-context overload forwards a null map and a false flag, keeping the proxy's
        // default context.
        applyJoinGroup(inParam, rsp, null, false);
    }

    public void applyJoinGroup(ApplyJoinGroupRequest inParam, ApplyJoinGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // The explicit-context overload marks the context as given, so it replaces the proxy's
        // default for this request.
        applyJoinGroup(inParam, rsp, __ctx, true);
    }

    private void applyJoinGroup(ApplyJoinGroupRequest inParam, ApplyJoinGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects oneway and datagram proxies before the join request is built.
        __checkTwowayOnly(__applyJoinGroup_name);
        // begin_ and end_ are composed directly; the response lands in rsp or a KKException is
        // thrown.
        end_applyJoinGroup(rsp, begin_applyJoinGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam)
    {
        // Asynchronous start with no callback; pair it with end_applyJoinGroup on the same proxy.
        return begin_applyJoinGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_applyJoinGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_applyJoinGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_applyJoinGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, Callback_GroupMessage_applyJoinGroup __cb)
    {
        // The typed callback path ends in __applyJoinGroup_completed just as the lambda path does.
        return begin_applyJoinGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_applyJoinGroup __cb)
    {
        return begin_applyJoinGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, IceInternal.Functional_GenericCallback1<ApplyJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_applyJoinGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, IceInternal.Functional_GenericCallback1<ApplyJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        // Adds a sent notification to the three outcome lambdas; it fires when the request leaves
        // this client, not when the server replies.
        return begin_applyJoinGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ApplyJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_applyJoinGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ApplyJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_applyJoinGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ApplyJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The wrapper carries the lambdas; its __completed override is the only link from the
        // runtime back to this operation's decoding.
        return begin_applyJoinGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ApplyJoinGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__applyJoinGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // An asynchronous call on a oneway proxy is refused here rather than silently losing the
        // ApplyJoinGroupResponse.
        __checkAsyncTwowayOnly(__applyJoinGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__applyJoinGroup_name, __cb);
        try
        {
            // Prepares the request header: operation name, Normal mode, and the caller's context
            // if one was given explicitly.
            __result.prepare(__applyJoinGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // ApplyJoinGroupRequest writes all of its own fields; this method only opens and
            // closes the parameter block around it.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Marshalling or send failures of Ice type are captured in the result instead of being
            // thrown from begin_applyJoinGroup.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_applyJoinGroup(ApplyJoinGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // A result from any other operation or proxy is refused here.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __applyJoinGroup_name);
        try
        {
            // Blocks until the outcome is known; false means a user exception is stored in the
            // result.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Rethrows the server's KKException as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is reported as an UnknownUserException with the
                    // original type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder receives a new ApplyJoinGroupResponse, which is then filled from the
            // reply stream.
            rsp.value = new ApplyJoinGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Always returns the message buffers, on both success and failure.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __applyJoinGroup_completed(Ice.TwowayCallbackArg1UE<ApplyJoinGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy is read back from the result and cast to GroupMessagePrx to reach
        // end_applyJoinGroup.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        ApplyJoinGroupResponseHolder rsp = new ApplyJoinGroupResponseHolder();
        try
        {
            __proxy.end_applyJoinGroup(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            __cb.exception(__ex);
            // After a user exception has been reported, the method stops without calling response.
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
        // The successful ApplyJoinGroupResponse is passed to the callback exactly once.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of cancelGroupAdmin; must be identical on client and server for dispatch to
     * succeed.
     */
    private static final String __cancelGroupAdmin_name = "cancelGroupAdmin";

    public void cancelGroupAdmin(CancelGroupAdminRequest inParam, CancelGroupAdminResponseHolder rsp)
        throws KKException
    {
        // Null map with __explicitCtx false: the proxy's default context is sent.
        cancelGroupAdmin(inParam, rsp, null, false);
    }

    public void cancelGroupAdmin(CancelGroupAdminRequest inParam, CancelGroupAdminResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // The given map replaces the proxy context for this call.
        cancelGroupAdmin(inParam, rsp, __ctx, true);
    }

    private void cancelGroupAdmin(CancelGroupAdminRequest inParam, CancelGroupAdminResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Oneway and datagram proxies are rejected before anything is written.
        __checkTwowayOnly(__cancelGroupAdmin_name);
        // Blocking composition of begin_ and end_; the calling thread waits inside
        // end_cancelGroupAdmin.
        end_cancelGroupAdmin(rsp, begin_cancelGroupAdmin(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam)
    {
        // The returned AsyncResult must be handed back to end_cancelGroupAdmin to learn the
        // outcome.
        return begin_cancelGroupAdmin(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_cancelGroupAdmin(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, Ice.Callback __cb)
    {
        // With Ice.Callback, the completion method receives the AsyncResult and is responsible for
        // calling end_cancelGroupAdmin.
        return begin_cancelGroupAdmin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_cancelGroupAdmin(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, Callback_GroupMessage_cancelGroupAdmin __cb)
    {
        return begin_cancelGroupAdmin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_cancelGroupAdmin __cb)
    {
        return begin_cancelGroupAdmin(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, IceInternal.Functional_GenericCallback1<CancelGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // The lambdas receive a CancelGroupAdminResponse, a user exception, or a general Ice
        // exception, one per call.
        return begin_cancelGroupAdmin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, IceInternal.Functional_GenericCallback1<CancelGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelGroupAdmin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelGroupAdmin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelGroupAdmin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CancelGroupAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Builds the CallbackBase that routes completion to __cancelGroupAdmin_completed.
        return begin_cancelGroupAdmin(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CancelGroupAdminResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__cancelGroupAdmin_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Guards the asynchronous entry against non-twoway proxies.
        __checkAsyncTwowayOnly(__cancelGroupAdmin_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__cancelGroupAdmin_name, __cb);
        try
        {
            // Normal mode and the caller's context are fixed into the request before its
            // parameters are written.
            __result.prepare(__cancelGroupAdmin_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // CancelGroupAdminRequest must be non-null; it is written immediately into the request
            // stream.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Captures the Ice failure in the result; end_ or the callback sees it later.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_cancelGroupAdmin(CancelGroupAdminResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Verifies that the result belongs to this proxy and to cancelGroupAdmin.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __cancelGroupAdmin_name);
        try
        {
            // Wait point: local failures throw here, and false signals a user exception in the
            // reply.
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
                    // Non-KKException user exceptions are wrapped so that end_cancelGroupAdmin's
                    // throws clause stays accurate.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new CancelGroupAdminResponse replaces any previous holder value before decoding.
            rsp.value = new CancelGroupAdminResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer reuse happens on every exit from the try block.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __cancelGroupAdmin_completed(Ice.TwowayCallbackArg1UE<CancelGroupAdminResponse> __cb, Ice.AsyncResult __result)
    {
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        CancelGroupAdminResponseHolder rsp = new CancelGroupAdminResponseHolder();
        try
        {
            // Any exception thrown by end_cancelGroupAdmin is caught below and routed to the
            // callback.
            __proxy.end_cancelGroupAdmin(rsp, __result);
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
        // Only a successful decode reaches this response delivery.
        __cb.response(rsp.value);
    }

    /**
     * The checkGroupMuted operation name as dispatched by the server.
     */
    private static final String __checkGroupMuted_name = "checkGroupMuted";

    public void checkGroupMuted(CheckGroupMutedRequest inParam, CheckGroupMutedResponseHolder rsp)
        throws KKException
    {
        // Default context: __explicitCtx false lets the proxy supply it.
        checkGroupMuted(inParam, rsp, null, false);
    }

    public void checkGroupMuted(CheckGroupMutedRequest inParam, CheckGroupMutedResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context: this map, not the proxy's default, accompanies the request.
        checkGroupMuted(inParam, rsp, __ctx, true);
    }

    private void checkGroupMuted(CheckGroupMutedRequest inParam, CheckGroupMutedResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The blocking call needs a reply, so a oneway proxy fails here immediately.
        __checkTwowayOnly(__checkGroupMuted_name);
        // The result of begin_ is consumed at once by end_checkGroupMuted, which fills rsp.
        end_checkGroupMuted(rsp, begin_checkGroupMuted(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam)
    {
        // Starts the call and returns; the outcome is read later through end_checkGroupMuted.
        return begin_checkGroupMuted(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_checkGroupMuted(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, Ice.Callback __cb)
    {
        return begin_checkGroupMuted(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_checkGroupMuted(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, Callback_GroupMessage_checkGroupMuted __cb)
    {
        // Typed callback: no wrapper is needed, since it is already a CallbackBase.
        return begin_checkGroupMuted(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_checkGroupMuted __cb)
    {
        return begin_checkGroupMuted(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, IceInternal.Functional_GenericCallback1<CheckGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkGroupMuted(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, IceInternal.Functional_GenericCallback1<CheckGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        // The sent callback reports when the request left this client; the other three report the
        // outcome.
        return begin_checkGroupMuted(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_checkGroupMuted(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_checkGroupMuted(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CheckGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The anonymous wrapper ties these lambdas to checkGroupMuted's own completion helper.
        return begin_checkGroupMuted(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CheckGroupMutedResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__checkGroupMuted_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Stops asynchronous use through a non-twoway proxy before allocation.
        __checkAsyncTwowayOnly(__checkGroupMuted_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__checkGroupMuted_name, __cb);
        try
        {
            // Header preparation: name, Normal mode, context and whether the call is synchronous.
            __result.prepare(__checkGroupMuted_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // CheckGroupMutedRequest serializes itself into the open parameter block.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Errors of Ice type while building or sending are stored, not thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_checkGroupMuted(CheckGroupMutedResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Refuses an AsyncResult that was not produced by begin_checkGroupMuted on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __checkGroupMuted_name);
        try
        {
            // Waits for the reply; a false return leads to the user-exception branch below.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is declared, so it is rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped, keeping the server's type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The decoded CheckGroupMutedResponse becomes the holder's new value.
            rsp.value = new CheckGroupMutedResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers go back to the result regardless of outcome.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __checkGroupMuted_completed(Ice.TwowayCallbackArg1UE<CheckGroupMutedResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy is taken from the result, so completion does not depend on any outer instance.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        CheckGroupMutedResponseHolder rsp = new CheckGroupMutedResponseHolder();
        try
        {
            __proxy.end_checkGroupMuted(rsp, __result);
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
        // Delivers the CheckGroupMutedResponse once end_checkGroupMuted has completed without an
        // exception.
        __cb.response(rsp.value);
    }

    /**
     * createGroup's operation name; createGroup6 is a separate name even though it returns the
     * same response type.
     */
    private static final String __createGroup_name = "createGroup";

    public void createGroup(CreateGroupRequest inParam, CreateGroupResponseHolder rsp)
        throws KKException
    {
        // Forwards with no explicit context, so the proxy's default is used.
        createGroup(inParam, rsp, null, false);
    }

    public void createGroup(CreateGroupRequest inParam, CreateGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Forwards the caller's map as an explicit context for this request.
        createGroup(inParam, rsp, __ctx, true);
    }

    private void createGroup(CreateGroupRequest inParam, CreateGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A reply is needed to fill CreateGroupResponseHolder, so a oneway proxy is refused.
        __checkTwowayOnly(__createGroup_name);
        // The synchronous call blocks inside end_createGroup until the CreateGroupResponse or an
        // exception is available.
        end_createGroup(rsp, begin_createGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam)
    {
        // The caller must keep the returned result and pass it to end_createGroup.
        return begin_createGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_createGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_createGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_createGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, Callback_GroupMessage_createGroup __cb)
    {
        // The typed callback receives either a CreateGroupResponse or an exception.
        return begin_createGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_createGroup __cb)
    {
        return begin_createGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda form without a sent notification.
        return begin_createGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_createGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wraps the lambdas so completion flows into __createGroup_completed.
        return begin_createGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CreateGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__createGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_createGroup(CreateGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway check; a oneway proxy cannot carry the createGroup reply.
        __checkAsyncTwowayOnly(__createGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__createGroup_name, __cb);
        try
        {
            // The request is prepared as a Normal-mode call with the chosen context.
            __result.prepare(__createGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // CreateGroupRequest writes its fields; a null request would escape as a
            // NullPointerException.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // An Ice failure while marshalling or sending completes the result with that failure.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_createGroup(CreateGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Matching the result against createGroup prevents a createGroup6 result from being
        // decoded here, even though both use the same response type.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __createGroup_name);
        try
        {
            // Waits for completion; a false return means a user exception is in the reply.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException surfaces unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions are wrapped with their names.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder gets a freshly decoded CreateGroupResponse.
            rsp.value = new CreateGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching runs on every path.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __createGroup_completed(Ice.TwowayCallbackArg1UE<CreateGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // The completion helper recovers the proxy from the result before calling end_createGroup.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        CreateGroupResponseHolder rsp = new CreateGroupResponseHolder();
        try
        {
            __proxy.end_createGroup(rsp, __result);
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
        // Passes the CreateGroupResponse on only after a clean end_createGroup.
        __cb.response(rsp.value);
    }

    /**
     * Name of the createGroup6 operation; it takes CreateGroup6Request but replies with the same
     * CreateGroupResponse as createGroup.
     */
    private static final String __createGroup6_name = "createGroup6";

    public void createGroup6(CreateGroup6Request inParam, CreateGroupResponseHolder rsp)
        throws KKException
    {
        // Default-context forwarding for createGroup6.
        createGroup6(inParam, rsp, null, false);
    }

    public void createGroup6(CreateGroup6Request inParam, CreateGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit-context forwarding for createGroup6.
        createGroup6(inParam, rsp, __ctx, true);
    }

    private void createGroup6(CreateGroup6Request inParam, CreateGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check under createGroup6's own name, so any error names this operation.
        __checkTwowayOnly(__createGroup6_name);
        // Blocks in end_createGroup6, which fills the shared CreateGroupResponseHolder type.
        end_createGroup6(rsp, begin_createGroup6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam)
    {
        // Asynchronous start; the CreateGroupResponse is retrieved with end_createGroup6, not
        // end_createGroup.
        return begin_createGroup6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_createGroup6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, Ice.Callback __cb)
    {
        return begin_createGroup6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_createGroup6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, Callback_GroupMessage_createGroup6 __cb)
    {
        // Callback_GroupMessage_createGroup6 is distinct from the createGroup callback, although
        // both receive a CreateGroupResponse.
        return begin_createGroup6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_createGroup6 __cb)
    {
        return begin_createGroup6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // The response lambda takes CreateGroupResponse, as for createGroup.
        return begin_createGroup6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createGroup6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_createGroup6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createGroup6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CreateGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The wrapper's completion goes to __createGroup6_completed, which calls end_createGroup6.
        return begin_createGroup6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CreateGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__createGroup6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_createGroup6(CreateGroup6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard for createGroup6.
        __checkAsyncTwowayOnly(__createGroup6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__createGroup6_name, __cb);
        try
        {
            // The header carries "createGroup6", so the server dispatches to that operation even
            // though the reply type is shared.
            __result.prepare(__createGroup6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // CreateGroup6Request is what goes on the wire here, not CreateGroupRequest.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores Ice failures in the result for later reporting.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_createGroup6(CreateGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Only results begun as createGroup6 on this proxy are accepted.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __createGroup6_name);
        try
        {
            // Waits; local failures throw and user exceptions return false.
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
                    // Other user exceptions are wrapped as UnknownUserException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Decodes into a new CreateGroupResponse, exactly the way end_createGroup does.
            rsp.value = new CreateGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Runs on every exit path.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __createGroup6_completed(Ice.TwowayCallbackArg1UE<CreateGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // Reaches end_createGroup6 through the proxy that began the call.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        CreateGroupResponseHolder rsp = new CreateGroupResponseHolder();
        try
        {
            __proxy.end_createGroup6(rsp, __result);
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
        // The decoded CreateGroupResponse reaches the callback only after a clean
        // end_createGroup6.
        __cb.response(rsp.value);
    }

    /**
     * Server-side name for createOrModifyGroupForConsole; it must match exactly, including case.
     */
    private static final String __createOrModifyGroupForConsole_name = "createOrModifyGroupForConsole";

    public void createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, CreateOrModifyGroupForConsoleResponseHolder rsp)
        throws KKException
    {
        // No explicit context: the proxy's default is sent.
        createOrModifyGroupForConsole(inParam, rsp, null, false);
    }

    public void createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, CreateOrModifyGroupForConsoleResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // The caller-supplied context overrides the proxy's default.
        createOrModifyGroupForConsole(inParam, rsp, __ctx, true);
    }

    private void createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, CreateOrModifyGroupForConsoleResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Rejects proxies that cannot receive a reply before anything is marshalled.
        __checkTwowayOnly(__createOrModifyGroupForConsole_name);
        // Synchronous call made of begin_ followed straight away by a blocking end_.
        end_createOrModifyGroupForConsole(rsp, begin_createOrModifyGroupForConsole(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam)
    {
        // Starts the call; the CreateOrModifyGroupForConsoleResponse is read later through end_.
        return begin_createOrModifyGroupForConsole(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_createOrModifyGroupForConsole(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, Ice.Callback __cb)
    {
        return begin_createOrModifyGroupForConsole(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_createOrModifyGroupForConsole(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, Callback_GroupMessage_createOrModifyGroupForConsole __cb)
    {
        // The typed callback is used as the CallbackBase directly.
        return begin_createOrModifyGroupForConsole(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_createOrModifyGroupForConsole __cb)
    {
        return begin_createOrModifyGroupForConsole(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, IceInternal.Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Three-lambda form without a sent callback.
        return begin_createOrModifyGroupForConsole(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, IceInternal.Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createOrModifyGroupForConsole(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_createOrModifyGroupForConsole(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_createOrModifyGroupForConsole(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // The wrapper routes completion to __createOrModifyGroupForConsole_completed.
        return begin_createOrModifyGroupForConsole(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CreateOrModifyGroupForConsoleResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__createOrModifyGroupForConsole_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Twoway guard on the asynchronous path.
        __checkAsyncTwowayOnly(__createOrModifyGroupForConsole_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__createOrModifyGroupForConsole_name, __cb);
        try
        {
            // Sets name, Normal mode and context before any parameters are written.
            __result.prepare(__createOrModifyGroupForConsole_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // The request struct writes itself; nothing else goes into the parameter block.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice exceptions from marshalling or sending complete the result as failed.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Checks that the result belongs to this proxy and operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __createOrModifyGroupForConsole_name);
        try
        {
            // Blocks until done; false means the reply holds a user exception.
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
                    // Other user exceptions are wrapped with their names.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new response object is created and filled from the reply stream.
            rsp.value = new CreateOrModifyGroupForConsoleResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are recycled whether or not an exception is leaving.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __createOrModifyGroupForConsole_completed(Ice.TwowayCallbackArg1UE<CreateOrModifyGroupForConsoleResponse> __cb, Ice.AsyncResult __result)
    {
        // The originating proxy comes from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        CreateOrModifyGroupForConsoleResponseHolder rsp = new CreateOrModifyGroupForConsoleResponseHolder();
        try
        {
            __proxy.end_createOrModifyGroupForConsole(rsp, __result);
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
        // Successful decode: the response is handed to the callback.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for deleteGroup as the server dispatches it.
     */
    private static final String __deleteGroup_name = "deleteGroup";

    public void deleteGroup(DeleteGroupRequest inParam, DeleteGroupResponseHolder rsp)
        throws KKException
    {
        // Forwards with the proxy's default context.
        deleteGroup(inParam, rsp, null, false);
    }

    public void deleteGroup(DeleteGroupRequest inParam, DeleteGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Forwards with the caller's explicit context.
        deleteGroup(inParam, rsp, __ctx, true);
    }

    private void deleteGroup(DeleteGroupRequest inParam, DeleteGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // The blocking form needs a twoway proxy to obtain DeleteGroupResponse.
        __checkTwowayOnly(__deleteGroup_name);
        // begin_ runs with no callback, and end_deleteGroup waits for the outcome on this thread.
        end_deleteGroup(rsp, begin_deleteGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam)
    {
        // The returned AsyncResult is later given to end_deleteGroup.
        return begin_deleteGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_deleteGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_deleteGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_deleteGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, Callback_GroupMessage_deleteGroup __cb)
    {
        // Typed callback variant; its response method receives DeleteGroupResponse.
        return begin_deleteGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_deleteGroup __cb)
    {
        return begin_deleteGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, IceInternal.Functional_GenericCallback1<DeleteGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Outcome-only lambdas; nothing is reported when the request is sent.
        return begin_deleteGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, IceInternal.Functional_GenericCallback1<DeleteGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DeleteGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_deleteGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DeleteGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DeleteGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Adapter from lambdas to CallbackBase, completing through __deleteGroup_completed.
        return begin_deleteGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DeleteGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__deleteGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_deleteGroup(DeleteGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Refuses asynchronous calls on non-twoway proxies.
        __checkAsyncTwowayOnly(__deleteGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__deleteGroup_name, __cb);
        try
        {
            // Normal mode: the runtime only retries automatically when the request cannot have
            // been sent.
            __result.prepare(__deleteGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // DeleteGroupRequest writes its fields into the request.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failures are kept in the result instead of being thrown from begin_deleteGroup.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_deleteGroup(DeleteGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects a result that was not produced by begin_deleteGroup on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __deleteGroup_name);
        try
        {
            // Waits for completion; transport errors throw from here.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // Declared KKException, rethrown unchanged.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Undeclared user exceptions are wrapped with their type name.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Replaces the holder value with a newly decoded DeleteGroupResponse.
            rsp.value = new DeleteGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are returned on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __deleteGroup_completed(Ice.TwowayCallbackArg1UE<DeleteGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy recovered from the result for the end_deleteGroup call.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        DeleteGroupResponseHolder rsp = new DeleteGroupResponseHolder();
        try
        {
            __proxy.end_deleteGroup(rsp, __result);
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
        // Reached only when end_deleteGroup did not throw.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for deleteGroupMember, distinct from deleteGroup.
     */
    private static final String __deleteGroupMember_name = "deleteGroupMember";

    public void deleteGroupMember(DeleteGroupMemberRequest inParam, DeleteGroupMemberResponseHolder rsp)
        throws KKException
    {
        // Default context, taken from the proxy.
        deleteGroupMember(inParam, rsp, null, false);
    }

    public void deleteGroupMember(DeleteGroupMemberRequest inParam, DeleteGroupMemberResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context from the caller's map.
        deleteGroupMember(inParam, rsp, __ctx, true);
    }

    private void deleteGroupMember(DeleteGroupMemberRequest inParam, DeleteGroupMemberResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Requires a twoway proxy so that DeleteGroupMemberResponse can be received.
        __checkTwowayOnly(__deleteGroupMember_name);
        // Blocks in end_deleteGroupMember until the call completes.
        end_deleteGroupMember(rsp, begin_deleteGroupMember(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam)
    {
        // Non-blocking start; collect the result with end_deleteGroupMember.
        return begin_deleteGroupMember(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_deleteGroupMember(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, Ice.Callback __cb)
    {
        return begin_deleteGroupMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_deleteGroupMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, Callback_GroupMessage_deleteGroupMember __cb)
    {
        // Typed callback path, with no wrapper allocation.
        return begin_deleteGroupMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_deleteGroupMember __cb)
    {
        return begin_deleteGroupMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, IceInternal.Functional_GenericCallback1<DeleteGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda form reporting only the outcome.
        return begin_deleteGroupMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, IceInternal.Functional_GenericCallback1<DeleteGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteGroupMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DeleteGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_deleteGroupMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DeleteGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteGroupMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DeleteGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wraps lambdas; completion is decoded by __deleteGroupMember_completed.
        return begin_deleteGroupMember(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DeleteGroupMemberResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__deleteGroupMember_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__deleteGroupMember_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__deleteGroupMember_name, __cb);
        try
        {
            // Request header with name, Normal mode and context.
            __result.prepare(__deleteGroupMember_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // DeleteGroupMemberRequest is written here and must be non-null.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failures are recorded in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_deleteGroupMember(DeleteGroupMemberResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check for deleteGroupMember.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __deleteGroupMember_name);
        try
        {
            // Blocks until completion; false selects the user-exception branch.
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
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new DeleteGroupMemberResponse is decoded into the holder.
            rsp.value = new DeleteGroupMemberResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are recycled on every path.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __deleteGroupMember_completed(Ice.TwowayCallbackArg1UE<DeleteGroupMemberResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy is obtained from the result to finish the call.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        DeleteGroupMemberResponseHolder rsp = new DeleteGroupMemberResponseHolder();
        try
        {
            __proxy.end_deleteGroupMember(rsp, __result);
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
        // The response is delivered once decoding has succeeded.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for denyApply, the counterpart of agreeApply.
     */
    private static final String __denyApply_name = "denyApply";

    public void denyApply(DenyApplyRequest inParam, DenyApplyResponseHolder rsp)
        throws KKException
    {
        // Proxy default context.
        denyApply(inParam, rsp, null, false);
    }

    public void denyApply(DenyApplyRequest inParam, DenyApplyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Caller's explicit context.
        denyApply(inParam, rsp, __ctx, true);
    }

    private void denyApply(DenyApplyRequest inParam, DenyApplyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Oneway proxies are rejected before the request is built.
        __checkTwowayOnly(__denyApply_name);
        // Synchronous completion via an immediate end_denyApply.
        end_denyApply(rsp, begin_denyApply(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam)
    {
        // Starts denyApply asynchronously; end_denyApply returns the outcome.
        return begin_denyApply(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_denyApply(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, Ice.Callback __cb)
    {
        return begin_denyApply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_denyApply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, Callback_GroupMessage_denyApply __cb)
    {
        // The typed callback receives DenyApplyResponse or an exception.
        return begin_denyApply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_denyApply __cb)
    {
        return begin_denyApply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, IceInternal.Functional_GenericCallback1<DenyApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Three outcome lambdas, no sent notification.
        return begin_denyApply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, IceInternal.Functional_GenericCallback1<DenyApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_denyApply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DenyApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_denyApply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DenyApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_denyApply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DenyApplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Lambda adapter completing through __denyApply_completed.
        return begin_denyApply(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DenyApplyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__denyApply_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_denyApply(DenyApplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard for denyApply.
        __checkAsyncTwowayOnly(__denyApply_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__denyApply_name, __cb);
        try
        {
            // Prepares a Normal-mode request with the selected context.
            __result.prepare(__denyApply_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // DenyApplyRequest marshals itself here.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure is stored in the result, not thrown.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_denyApply(DenyApplyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // The result must come from begin_denyApply on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __denyApply_name);
        try
        {
            // Wait point; local failures throw here.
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
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Decodes a fresh DenyApplyResponse into the holder.
            rsp.value = new DenyApplyResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching on every path.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __denyApply_completed(Ice.TwowayCallbackArg1UE<DenyApplyResponse> __cb, Ice.AsyncResult __result)
    {
        // The proxy comes back from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        DenyApplyResponseHolder rsp = new DenyApplyResponseHolder();
        try
        {
            __proxy.end_denyApply(rsp, __result);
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
        // Delivers DenyApplyResponse after a clean finish.
        __cb.response(rsp.value);
    }

    /**
     * Wire name of getGroupInfo; getGroupInfo6 and getGroupInfoByBiz are separate operations.
     */
    private static final String __getGroupInfo_name = "getGroupInfo";

    public void getGroupInfo(GetGroupInfoRequest inParam, GetGroupInfoResponseHolder rsp)
        throws KKException
    {
        // Proxy default context.
        getGroupInfo(inParam, rsp, null, false);
    }

    public void getGroupInfo(GetGroupInfoRequest inParam, GetGroupInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit caller context.
        getGroupInfo(inParam, rsp, __ctx, true);
    }

    private void getGroupInfo(GetGroupInfoRequest inParam, GetGroupInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // A reply is required to fill GetGroupInfoResponseHolder, so oneway proxies fail here.
        __checkTwowayOnly(__getGroupInfo_name);
        // Blocks in end_getGroupInfo for the reply.
        end_getGroupInfo(rsp, begin_getGroupInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam)
    {
        // Non-blocking start; the GetGroupInfoResponse comes back through end_getGroupInfo.
        return begin_getGroupInfo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupInfo(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, Callback_GroupMessage_getGroupInfo __cb)
    {
        // Typed callback variant.
        return begin_getGroupInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupInfo __cb)
    {
        return begin_getGroupInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambdas for the response, user-exception and general-exception outcomes.
        return begin_getGroupInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper directing completion to __getGroupInfo_completed.
        return begin_getGroupInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupInfo_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupInfo(GetGroupInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Guards the asynchronous path against non-twoway proxies.
        __checkAsyncTwowayOnly(__getGroupInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupInfo_name, __cb);
        try
        {
            // Sets up a Normal-mode request carrying the chosen context.
            __result.prepare(__getGroupInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupInfoRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice exceptions end the result in failure instead of propagating from
            // begin_getGroupInfo.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupInfo(GetGroupInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Refuses results belonging to another operation, such as getGroupInfo6.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupInfo_name);
        try
        {
            // Waits; false means a user exception was returned.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is passed through.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // The holder receives a new GetGroupInfoResponse decoded from the reply.
            rsp.value = new GetGroupInfoResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are returned on every exit.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupInfo_completed(Ice.TwowayCallbackArg1UE<GetGroupInfoResponse> __cb, Ice.AsyncResult __result)
    {
        // Uses the originating proxy stored in the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupInfoResponseHolder rsp = new GetGroupInfoResponseHolder();
        try
        {
            __proxy.end_getGroupInfo(rsp, __result);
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
        // Successful GetGroupInfoResponse delivery.
        __cb.response(rsp.value);
    }

    /**
     * Name of the getGroupInfo6 operation, which has its own request and response types.
     */
    private static final String __getGroupInfo6_name = "getGroupInfo6";

    public void getGroupInfo6(GetGroupInfo6Request inParam, GetGroupInfo6ResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupInfo6(inParam, rsp, null, false);
    }

    public void getGroupInfo6(GetGroupInfo6Request inParam, GetGroupInfo6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupInfo6(inParam, rsp, __ctx, true);
    }

    private void getGroupInfo6(GetGroupInfo6Request inParam, GetGroupInfo6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement checked before sending.
        __checkTwowayOnly(__getGroupInfo6_name);
        // Blocks in end_getGroupInfo6 until the reply arrives.
        end_getGroupInfo6(rsp, begin_getGroupInfo6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam)
    {
        // Asynchronous start; finish with end_getGroupInfo6.
        return begin_getGroupInfo6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupInfo6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, Ice.Callback __cb)
    {
        return begin_getGroupInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupInfo6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, Callback_GroupMessage_getGroupInfo6 __cb)
    {
        // Typed callback path for getGroupInfo6.
        return begin_getGroupInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupInfo6 __cb)
    {
        return begin_getGroupInfo6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, IceInternal.Functional_GenericCallback1<GetGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambdas receive a GetGroupInfo6Response on success.
        return begin_getGroupInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, IceInternal.Functional_GenericCallback1<GetGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Completion of the wrapper goes to __getGroupInfo6_completed.
        return begin_getGroupInfo6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupInfo6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupInfo6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupInfo6(GetGroupInfo6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupInfo6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupInfo6_name, __cb);
        try
        {
            // Normal-mode request with the selected context.
            __result.prepare(__getGroupInfo6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupInfo6Request marshals itself.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores Ice failures in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupInfo6(GetGroupInfo6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Only results from begin_getGroupInfo6 on this proxy are accepted.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupInfo6_name);
        try
        {
            // Blocking wait; local failures throw.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException rethrown as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A new GetGroupInfo6Response is decoded into the holder.
            rsp.value = new GetGroupInfo6Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching on all paths.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupInfo6_completed(Ice.TwowayCallbackArg1UE<GetGroupInfo6Response> __cb, Ice.AsyncResult __result)
    {
        // Proxy recovered from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupInfo6ResponseHolder rsp = new GetGroupInfo6ResponseHolder();
        try
        {
            __proxy.end_getGroupInfo6(rsp, __result);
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
        // GetGroupInfo6Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Wire name for getGroupInfoByBiz.
     */
    private static final String __getGroupInfoByBiz_name = "getGroupInfoByBiz";

    public void getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, GetGroupInfoByBizResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupInfoByBiz(inParam, rsp, null, false);
    }

    public void getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, GetGroupInfoByBizResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupInfoByBiz(inParam, rsp, __ctx, true);
    }

    private void getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, GetGroupInfoByBizResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Requires a twoway proxy.
        __checkTwowayOnly(__getGroupInfoByBiz_name);
        // Blocking call built from begin_ and end_.
        end_getGroupInfoByBiz(rsp, begin_getGroupInfoByBiz(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam)
    {
        // Start only; end_getGroupInfoByBiz collects the outcome.
        return begin_getGroupInfoByBiz(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupInfoByBiz(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupInfoByBiz(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupInfoByBiz(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, Callback_GroupMessage_getGroupInfoByBiz __cb)
    {
        // Typed callback variant.
        return begin_getGroupInfoByBiz(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupInfoByBiz __cb)
    {
        return begin_getGroupInfoByBiz(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupInfoByBizResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Three-lambda variant.
        return begin_getGroupInfoByBiz(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupInfoByBizResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupInfoByBiz(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupInfoByBizResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupInfoByBiz(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupInfoByBizResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupInfoByBiz(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupInfoByBizResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getGroupInfoByBiz_completed.
        return begin_getGroupInfoByBiz(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupInfoByBizResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupInfoByBiz_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupInfoByBiz_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupInfoByBiz_name, __cb);
        try
        {
            // Prepares the Normal-mode request.
            __result.prepare(__getGroupInfoByBiz_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupInfoByBizRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure captured in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupInfoByBiz(GetGroupInfoByBizResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Ownership check for the result.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupInfoByBiz_name);
        try
        {
            // Waits; false signals a user exception.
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
            // Holder value replaced by a fresh GetGroupInfoByBizResponse.
            rsp.value = new GetGroupInfoByBizResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers returned on every path.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupInfoByBiz_completed(Ice.TwowayCallbackArg1UE<GetGroupInfoByBizResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy taken from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupInfoByBizResponseHolder rsp = new GetGroupInfoByBizResponseHolder();
        try
        {
            __proxy.end_getGroupInfoByBiz(rsp, __result);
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
        // Response delivered after a clean finish.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getGroupMember.
     */
    private static final String __getGroupMember_name = "getGroupMember";

    public void getGroupMember(GetGroupMemberRequest inParam, GetGroupMemberResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupMember(inParam, rsp, null, false);
    }

    public void getGroupMember(GetGroupMemberRequest inParam, GetGroupMemberResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupMember(inParam, rsp, __ctx, true);
    }

    private void getGroupMember(GetGroupMemberRequest inParam, GetGroupMemberResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway check before any marshalling.
        __checkTwowayOnly(__getGroupMember_name);
        // Waits in end_getGroupMember for the GetGroupMemberResponse.
        end_getGroupMember(rsp, begin_getGroupMember(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam)
    {
        // Non-blocking start.
        return begin_getGroupMember(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupMember(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, Callback_GroupMessage_getGroupMember __cb)
    {
        // Typed callback variant.
        return begin_getGroupMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupMember __cb)
    {
        return begin_getGroupMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant without a sent notification.
        return begin_getGroupMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getGroupMember_completed.
        return begin_getGroupMember(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupMemberResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupMember_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupMember(GetGroupMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupMember_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupMember_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__getGroupMember_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupMemberRequest writes itself into the request.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Stores the Ice failure in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupMember(GetGroupMemberResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must match this proxy and getGroupMember.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupMember_name);
        try
        {
            // Blocks until the outcome is known.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // Decodes a new GetGroupMemberResponse.
            rsp.value = new GetGroupMemberResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers are recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupMember_completed(Ice.TwowayCallbackArg1UE<GetGroupMemberResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupMemberResponseHolder rsp = new GetGroupMemberResponseHolder();
        try
        {
            __proxy.end_getGroupMember(rsp, __result);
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
        // GetGroupMemberResponse goes to the callback after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getGroupMessagePage.
     */
    private static final String __getGroupMessagePage_name = "getGroupMessagePage";

    public void getGroupMessagePage(GetGroupMessagePageRequest inParam, GetGroupMessagePageResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupMessagePage(inParam, rsp, null, false);
    }

    public void getGroupMessagePage(GetGroupMessagePageRequest inParam, GetGroupMessagePageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupMessagePage(inParam, rsp, __ctx, true);
    }

    private void getGroupMessagePage(GetGroupMessagePageRequest inParam, GetGroupMessagePageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Oneway proxies rejected.
        __checkTwowayOnly(__getGroupMessagePage_name);
        // Blocks for the GetGroupMessagePageResponse.
        end_getGroupMessagePage(rsp, begin_getGroupMessagePage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam)
    {
        // Asynchronous start.
        return begin_getGroupMessagePage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupMessagePage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupMessagePage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupMessagePage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, Callback_GroupMessage_getGroupMessagePage __cb)
    {
        // Typed callback variant.
        return begin_getGroupMessagePage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupMessagePage __cb)
    {
        return begin_getGroupMessagePage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_getGroupMessagePage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupMessagePage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupMessagePage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupMessagePage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper routing to __getGroupMessagePage_completed.
        return begin_getGroupMessagePage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupMessagePageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupMessagePage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupMessagePage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupMessagePage_name, __cb);
        try
        {
            // Header with name, Normal mode and context.
            __result.prepare(__getGroupMessagePage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupMessagePageRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failure recorded in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupMessagePage(GetGroupMessagePageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupMessagePage_name);
        try
        {
            // Waits for the reply; transport failures throw here.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is rethrown.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Other user exceptions are wrapped.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            // A fresh GetGroupMessagePageResponse is read into the holder.
            rsp.value = new GetGroupMessagePageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffer caching on every path.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupMessagePage_completed(Ice.TwowayCallbackArg1UE<GetGroupMessagePageResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupMessagePageResponseHolder rsp = new GetGroupMessagePageResponseHolder();
        try
        {
            __proxy.end_getGroupMessagePage(rsp, __result);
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
        // Delivers the page response once decoding has succeeded.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getGroupMuted, the read counterpart of setGroupMuted.
     */
    private static final String __getGroupMuted_name = "getGroupMuted";

    public void getGroupMuted(GetGroupMutedRequest inParam, GetGroupMutedResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupMuted(inParam, rsp, null, false);
    }

    public void getGroupMuted(GetGroupMutedRequest inParam, GetGroupMutedResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupMuted(inParam, rsp, __ctx, true);
    }

    private void getGroupMuted(GetGroupMutedRequest inParam, GetGroupMutedResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__getGroupMuted_name);
        // Blocks in end_getGroupMuted.
        end_getGroupMuted(rsp, begin_getGroupMuted(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam)
    {
        // Non-blocking start.
        return begin_getGroupMuted(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupMuted(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupMuted(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupMuted(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, Callback_GroupMessage_getGroupMuted __cb)
    {
        // Typed callback variant.
        return begin_getGroupMuted(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupMuted __cb)
    {
        return begin_getGroupMuted(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_getGroupMuted(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupMuted(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupMuted(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupMuted(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getGroupMuted_completed.
        return begin_getGroupMuted(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupMutedResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupMuted_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupMuted(GetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupMuted_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupMuted_name, __cb);
        try
        {
            // Normal-mode request setup.
            __result.prepare(__getGroupMuted_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupMutedRequest marshals itself.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure kept in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupMuted(GetGroupMutedResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must match getGroupMuted on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupMuted_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new GetGroupMutedResponse.
            rsp.value = new GetGroupMutedResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers returned.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupMuted_completed(Ice.TwowayCallbackArg1UE<GetGroupMutedResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupMutedResponseHolder rsp = new GetGroupMutedResponseHolder();
        try
        {
            __proxy.end_getGroupMuted(rsp, __result);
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
        // Response delivered after a clean end_getGroupMuted.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getGroupPerson.
     */
    private static final String __getGroupPerson_name = "getGroupPerson";

    public void getGroupPerson(GetGroupPersonRequest inParam, GetGroupPersonResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupPerson(inParam, rsp, null, false);
    }

    public void getGroupPerson(GetGroupPersonRequest inParam, GetGroupPersonResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupPerson(inParam, rsp, __ctx, true);
    }

    private void getGroupPerson(GetGroupPersonRequest inParam, GetGroupPersonResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__getGroupPerson_name);
        // Blocks for the GetGroupPersonResponse.
        end_getGroupPerson(rsp, begin_getGroupPerson(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam)
    {
        // Asynchronous start.
        return begin_getGroupPerson(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupPerson(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupPerson(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupPerson(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, Callback_GroupMessage_getGroupPerson __cb)
    {
        // Typed callback variant.
        return begin_getGroupPerson(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupPerson __cb)
    {
        return begin_getGroupPerson(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupPersonResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_getGroupPerson(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupPersonResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupPerson(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupPersonResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupPerson(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupPersonResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupPerson(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupPersonResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getGroupPerson_completed.
        return begin_getGroupPerson(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupPersonResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupPerson_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupPerson(GetGroupPersonRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupPerson_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupPerson_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__getGroupPerson_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupPersonRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupPerson(GetGroupPersonResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupPerson_name);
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
            // New GetGroupPersonResponse decoded into the holder.
            rsp.value = new GetGroupPersonResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupPerson_completed(Ice.TwowayCallbackArg1UE<GetGroupPersonResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupPersonResponseHolder rsp = new GetGroupPersonResponseHolder();
        try
        {
            __proxy.end_getGroupPerson(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getGroupUser.
     */
    private static final String __getGroupUser_name = "getGroupUser";

    public void getGroupUser(GetGroupUserRequest inParam, GetGroupUserResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getGroupUser(inParam, rsp, null, false);
    }

    public void getGroupUser(GetGroupUserRequest inParam, GetGroupUserResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getGroupUser(inParam, rsp, __ctx, true);
    }

    private void getGroupUser(GetGroupUserRequest inParam, GetGroupUserResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__getGroupUser_name);
        // Blocks for the GetGroupUserResponse.
        end_getGroupUser(rsp, begin_getGroupUser(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam)
    {
        // Asynchronous start.
        return begin_getGroupUser(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getGroupUser(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, Ice.Callback __cb)
    {
        return begin_getGroupUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getGroupUser(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, Callback_GroupMessage_getGroupUser __cb)
    {
        // Typed callback variant.
        return begin_getGroupUser(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getGroupUser __cb)
    {
        return begin_getGroupUser(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_getGroupUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupUser(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getGroupUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getGroupUser(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupUserResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getGroupUser_completed.
        return begin_getGroupUser(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupUserResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getGroupUser_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getGroupUser(GetGroupUserRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getGroupUser_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getGroupUser_name, __cb);
        try
        {
            // Normal-mode request setup.
            __result.prepare(__getGroupUser_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupUserRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getGroupUser(GetGroupUserResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getGroupUser_name);
        try
        {
            // Blocking wait.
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
            // New GetGroupUserResponse decoded into the holder.
            rsp.value = new GetGroupUserResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getGroupUser_completed(Ice.TwowayCallbackArg1UE<GetGroupUserResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupUserResponseHolder rsp = new GetGroupUserResponseHolder();
        try
        {
            __proxy.end_getGroupUser(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * The wire name is "getHistoryMessage" even though the request and response types are named
     * GetGroupMessage; only this string decides server dispatch.
     */
    private static final String __getHistoryMessage_name = "getHistoryMessage";

    public void getHistoryMessage(GetGroupMessageRequest inParam, GetGroupMessageResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getHistoryMessage(inParam, rsp, null, false);
    }

    public void getHistoryMessage(GetGroupMessageRequest inParam, GetGroupMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getHistoryMessage(inParam, rsp, __ctx, true);
    }

    private void getHistoryMessage(GetGroupMessageRequest inParam, GetGroupMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement, checked under the getHistoryMessage name.
        __checkTwowayOnly(__getHistoryMessage_name);
        // Blocks in end_getHistoryMessage for a GetGroupMessageResponse.
        end_getHistoryMessage(rsp, begin_getHistoryMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam)
    {
        // Asynchronous start; finish with end_getHistoryMessage.
        return begin_getHistoryMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_getHistoryMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, Callback_GroupMessage_getHistoryMessage __cb)
    {
        // The typed callback is Callback_GroupMessage_getHistoryMessage, named after the operation
        // rather than the message types.
        return begin_getHistoryMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getHistoryMessage __cb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // The response lambda receives a GetGroupMessageResponse.
        return begin_getHistoryMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getHistoryMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getHistoryMessage_completed.
        return begin_getHistoryMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetGroupMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getHistoryMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getHistoryMessage(GetGroupMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getHistoryMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getHistoryMessage_name, __cb);
        try
        {
            // The header names getHistoryMessage; the body is a GetGroupMessageRequest.
            __result.prepare(__getHistoryMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetGroupMessageRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getHistoryMessage(GetGroupMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must come from begin_getHistoryMessage on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getHistoryMessage_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new GetGroupMessageResponse into the holder.
            rsp.value = new GetGroupMessageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getHistoryMessage_completed(Ice.TwowayCallbackArg1UE<GetGroupMessageResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetGroupMessageResponseHolder rsp = new GetGroupMessageResponseHolder();
        try
        {
            __proxy.end_getHistoryMessage(rsp, __result);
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
        // GetGroupMessageResponse delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getUserGroup; getUserGroup6 sends the same request type under another
     * name.
     */
    private static final String __getUserGroup_name = "getUserGroup";

    public void getUserGroup(GetUserGroupRequest inParam, GetUserGroupResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getUserGroup(inParam, rsp, null, false);
    }

    public void getUserGroup(GetUserGroupRequest inParam, GetUserGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getUserGroup(inParam, rsp, __ctx, true);
    }

    private void getUserGroup(GetUserGroupRequest inParam, GetUserGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__getUserGroup_name);
        // Blocks until end_getUserGroup has filled rsp.
        end_getUserGroup(rsp, begin_getUserGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam)
    {
        // Asynchronous start.
        return begin_getUserGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_getUserGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, Callback_GroupMessage_getUserGroup __cb)
    {
        // Typed callback variant.
        return begin_getUserGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getUserGroup __cb)
    {
        return begin_getUserGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, IceInternal.Functional_GenericCallback1<GetUserGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_getUserGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, IceInternal.Functional_GenericCallback1<GetUserGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getUserGroup_completed.
        return begin_getUserGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getUserGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getUserGroup(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getUserGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserGroup_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__getUserGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // GetUserGroupRequest writes deviceID, userID, the voucher bytes, lastUpdate and
            // count, in that order.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getUserGroup(GetUserGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must belong to getUserGroup on this proxy, not getUserGroup6.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserGroup_name);
        try
        {
            // Blocking wait; a KKException or Ice failure is the only payload besides success.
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
            // GetUserGroupResponse has no fields and its __read reads nothing, so on success
            // rsp.value is an empty object.
            rsp.value = new GetUserGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getUserGroup_completed(Ice.TwowayCallbackArg1UE<GetUserGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetUserGroupResponseHolder rsp = new GetUserGroupResponseHolder();
        try
        {
            __proxy.end_getUserGroup(rsp, __result);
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
        // The empty GetUserGroupResponse reaches the callback only when the call succeeded.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for getUserGroup6, which reuses GetUserGroupRequest but replies with a
     * GetUserGroup6Response.
     */
    private static final String __getUserGroup6_name = "getUserGroup6";

    public void getUserGroup6(GetUserGroupRequest inParam, GetUserGroup6ResponseHolder rsp)
        throws KKException
    {
        // Default context.
        getUserGroup6(inParam, rsp, null, false);
    }

    public void getUserGroup6(GetUserGroupRequest inParam, GetUserGroup6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        getUserGroup6(inParam, rsp, __ctx, true);
    }

    private void getUserGroup6(GetUserGroupRequest inParam, GetUserGroup6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__getUserGroup6_name);
        // Blocks in end_getUserGroup6 for the group list.
        end_getUserGroup6(rsp, begin_getUserGroup6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam)
    {
        // Asynchronous start taking the same request struct as getUserGroup.
        return begin_getUserGroup6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getUserGroup6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_getUserGroup6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getUserGroup6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, Callback_GroupMessage_getUserGroup6 __cb)
    {
        // Typed callback variant for getUserGroup6.
        return begin_getUserGroup6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_getUserGroup6 __cb)
    {
        return begin_getUserGroup6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, IceInternal.Functional_GenericCallback1<GetUserGroup6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // The response lambda receives a GetUserGroup6Response.
        return begin_getUserGroup6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, IceInternal.Functional_GenericCallback1<GetUserGroup6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserGroup6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserGroup6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getUserGroup6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetUserGroup6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getUserGroup6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetUserGroup6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __getUserGroup6_completed.
        return begin_getUserGroup6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetUserGroup6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__getUserGroup6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getUserGroup6(GetUserGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__getUserGroup6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getUserGroup6_name, __cb);
        try
        {
            // The header names getUserGroup6; the body has the same layout as for getUserGroup.
            __result.prepare(__getUserGroup6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // Writes the five GetUserGroupRequest fields, exactly as getUserGroup does.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_getUserGroup6(GetUserGroup6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result must come from begin_getUserGroup6 on this proxy.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getUserGroup6_name);
        try
        {
            // Blocking wait.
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
            // Reads retCode and then the GroupInfo6 list; the list helper rejects a count that
            // would need more bytes than remain, at 51 bytes per entry.
            rsp.value = new GetUserGroup6Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __getUserGroup6_completed(Ice.TwowayCallbackArg1UE<GetUserGroup6Response> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        GetUserGroup6ResponseHolder rsp = new GetUserGroup6ResponseHolder();
        try
        {
            __proxy.end_getUserGroup6(rsp, __result);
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
        // Delivers retCode and groupList to the callback after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for modifyGroupInfo; modifyGroupInfo6 and updateGroupInfo are distinct
     * operations.
     */
    private static final String __modifyGroupInfo_name = "modifyGroupInfo";

    public void modifyGroupInfo(ModifyGroupInfoRequest inParam, ModifyGroupInfoResponseHolder rsp)
        throws KKException
    {
        // Default context.
        modifyGroupInfo(inParam, rsp, null, false);
    }

    public void modifyGroupInfo(ModifyGroupInfoRequest inParam, ModifyGroupInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        modifyGroupInfo(inParam, rsp, __ctx, true);
    }

    private void modifyGroupInfo(ModifyGroupInfoRequest inParam, ModifyGroupInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__modifyGroupInfo_name);
        // Blocks for the ModifyGroupInfoResponse.
        end_modifyGroupInfo(rsp, begin_modifyGroupInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam)
    {
        // Asynchronous start.
        return begin_modifyGroupInfo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_modifyGroupInfo(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_modifyGroupInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_modifyGroupInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, Callback_GroupMessage_modifyGroupInfo __cb)
    {
        // Typed callback variant.
        return begin_modifyGroupInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_modifyGroupInfo __cb)
    {
        return begin_modifyGroupInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, IceInternal.Functional_GenericCallback1<ModifyGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_modifyGroupInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, IceInternal.Functional_GenericCallback1<ModifyGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_modifyGroupInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ModifyGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_modifyGroupInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ModifyGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_modifyGroupInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ModifyGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __modifyGroupInfo_completed.
        return begin_modifyGroupInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ModifyGroupInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__modifyGroupInfo_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__modifyGroupInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__modifyGroupInfo_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__modifyGroupInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // ModifyGroupInfoRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_modifyGroupInfo(ModifyGroupInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __modifyGroupInfo_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new ModifyGroupInfoResponse.
            rsp.value = new ModifyGroupInfoResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __modifyGroupInfo_completed(Ice.TwowayCallbackArg1UE<ModifyGroupInfoResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        ModifyGroupInfoResponseHolder rsp = new ModifyGroupInfoResponseHolder();
        try
        {
            __proxy.end_modifyGroupInfo(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for modifyGroupInfo6.
     */
    private static final String __modifyGroupInfo6_name = "modifyGroupInfo6";

    public void modifyGroupInfo6(ModifyGroupInfo6Request inParam, ModifyGroupInfo6ResponseHolder rsp)
        throws KKException
    {
        // Default context.
        modifyGroupInfo6(inParam, rsp, null, false);
    }

    public void modifyGroupInfo6(ModifyGroupInfo6Request inParam, ModifyGroupInfo6ResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        modifyGroupInfo6(inParam, rsp, __ctx, true);
    }

    private void modifyGroupInfo6(ModifyGroupInfo6Request inParam, ModifyGroupInfo6ResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__modifyGroupInfo6_name);
        // Blocks for the ModifyGroupInfo6Response.
        end_modifyGroupInfo6(rsp, begin_modifyGroupInfo6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam)
    {
        // Asynchronous start.
        return begin_modifyGroupInfo6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx)
    {
        return begin_modifyGroupInfo6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, Ice.Callback __cb)
    {
        return begin_modifyGroupInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_modifyGroupInfo6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, Callback_GroupMessage_modifyGroupInfo6 __cb)
    {
        // Typed callback variant.
        return begin_modifyGroupInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_modifyGroupInfo6 __cb)
    {
        return begin_modifyGroupInfo6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, IceInternal.Functional_GenericCallback1<ModifyGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_modifyGroupInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, IceInternal.Functional_GenericCallback1<ModifyGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_modifyGroupInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ModifyGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_modifyGroupInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ModifyGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_modifyGroupInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ModifyGroupInfo6Response> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __modifyGroupInfo6_completed.
        return begin_modifyGroupInfo6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ModifyGroupInfo6Response>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__modifyGroupInfo6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__modifyGroupInfo6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__modifyGroupInfo6_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__modifyGroupInfo6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // ModifyGroupInfo6Request writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_modifyGroupInfo6(ModifyGroupInfo6ResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __modifyGroupInfo6_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new ModifyGroupInfo6Response.
            rsp.value = new ModifyGroupInfo6Response();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __modifyGroupInfo6_completed(Ice.TwowayCallbackArg1UE<ModifyGroupInfo6Response> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        ModifyGroupInfo6ResponseHolder rsp = new ModifyGroupInfo6ResponseHolder();
        try
        {
            __proxy.end_modifyGroupInfo6(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for readGroupMessage.
     */
    private static final String __readGroupMessage_name = "readGroupMessage";

    public void readGroupMessage(ReadGroupMessageRequest inParam, ReadGroupMessageResponseHolder rsp)
        throws KKException
    {
        // Default context.
        readGroupMessage(inParam, rsp, null, false);
    }

    public void readGroupMessage(ReadGroupMessageRequest inParam, ReadGroupMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        readGroupMessage(inParam, rsp, __ctx, true);
    }

    private void readGroupMessage(ReadGroupMessageRequest inParam, ReadGroupMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__readGroupMessage_name);
        // Blocks for the ReadGroupMessageResponse.
        end_readGroupMessage(rsp, begin_readGroupMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam)
    {
        // Asynchronous start.
        return begin_readGroupMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_readGroupMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_readGroupMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_readGroupMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, Callback_GroupMessage_readGroupMessage __cb)
    {
        // Typed callback variant.
        return begin_readGroupMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_readGroupMessage __cb)
    {
        return begin_readGroupMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_readGroupMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readGroupMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readGroupMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readGroupMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ReadGroupMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __readGroupMessage_completed.
        return begin_readGroupMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ReadGroupMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__readGroupMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_readGroupMessage(ReadGroupMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__readGroupMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__readGroupMessage_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__readGroupMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // ReadGroupMessageRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_readGroupMessage(ReadGroupMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __readGroupMessage_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new ReadGroupMessageResponse.
            rsp.value = new ReadGroupMessageResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __readGroupMessage_completed(Ice.TwowayCallbackArg1UE<ReadGroupMessageResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        ReadGroupMessageResponseHolder rsp = new ReadGroupMessageResponseHolder();
        try
        {
            __proxy.end_readGroupMessage(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for searchGroup.
     */
    private static final String __searchGroup_name = "searchGroup";

    public void searchGroup(SearchGroupRequest inParam, SearchGroupResponseHolder rsp)
        throws KKException
    {
        // Default context.
        searchGroup(inParam, rsp, null, false);
    }

    public void searchGroup(SearchGroupRequest inParam, SearchGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        searchGroup(inParam, rsp, __ctx, true);
    }

    private void searchGroup(SearchGroupRequest inParam, SearchGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__searchGroup_name);
        // Blocks for the SearchGroupResponse.
        end_searchGroup(rsp, begin_searchGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam)
    {
        // Asynchronous start.
        return begin_searchGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_searchGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_searchGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_searchGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, Callback_GroupMessage_searchGroup __cb)
    {
        // Typed callback variant.
        return begin_searchGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_searchGroup __cb)
    {
        return begin_searchGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, IceInternal.Functional_GenericCallback1<SearchGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_searchGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, IceInternal.Functional_GenericCallback1<SearchGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_searchGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SearchGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_searchGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SearchGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_searchGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SearchGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __searchGroup_completed.
        return begin_searchGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SearchGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__searchGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_searchGroup(SearchGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__searchGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__searchGroup_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__searchGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // SearchGroupRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_searchGroup(SearchGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __searchGroup_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new SearchGroupResponse.
            rsp.value = new SearchGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __searchGroup_completed(Ice.TwowayCallbackArg1UE<SearchGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        SearchGroupResponseHolder rsp = new SearchGroupResponseHolder();
        try
        {
            __proxy.end_searchGroup(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for sendGroupMsg; sendGroupMsg6e is a separate operation with its own types.
     */
    private static final String __sendGroupMsg_name = "sendGroupMsg";

    public void sendGroupMsg(SendGroupMsgRequest inParam, SendGroupMsgResponseHolder rsp)
        throws KKException
    {
        // Default context.
        sendGroupMsg(inParam, rsp, null, false);
    }

    public void sendGroupMsg(SendGroupMsgRequest inParam, SendGroupMsgResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        sendGroupMsg(inParam, rsp, __ctx, true);
    }

    private void sendGroupMsg(SendGroupMsgRequest inParam, SendGroupMsgResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement: the caller waits for a SendGroupMsgResponse, so oneway sending is
        // not available here.
        __checkTwowayOnly(__sendGroupMsg_name);
        // Blocks until the server has answered the send.
        end_sendGroupMsg(rsp, begin_sendGroupMsg(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam)
    {
        // Asynchronous start.
        return begin_sendGroupMsg(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendGroupMsg(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, Ice.Callback __cb)
    {
        return begin_sendGroupMsg(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendGroupMsg(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, Callback_GroupMessage_sendGroupMsg __cb)
    {
        // Typed callback variant.
        return begin_sendGroupMsg(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_sendGroupMsg __cb)
    {
        return begin_sendGroupMsg(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, IceInternal.Functional_GenericCallback1<SendGroupMsgResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_sendGroupMsg(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, IceInternal.Functional_GenericCallback1<SendGroupMsgResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        // The sent lambda fires once the message request leaves this client, before the server's
        // reply arrives.
        return begin_sendGroupMsg(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendGroupMsgResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendGroupMsg(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendGroupMsgResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendGroupMsg(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendGroupMsgResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __sendGroupMsg_completed.
        return begin_sendGroupMsg(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendGroupMsgResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__sendGroupMsg_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_sendGroupMsg(SendGroupMsgRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__sendGroupMsg_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendGroupMsg_name, __cb);
        try
        {
            // Normal mode: automatic retry is limited to failures where the message request cannot
            // have been sent.
            __result.prepare(__sendGroupMsg_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // SendGroupMsgRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_sendGroupMsg(SendGroupMsgResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendGroupMsg_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new SendGroupMsgResponse.
            rsp.value = new SendGroupMsgResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __sendGroupMsg_completed(Ice.TwowayCallbackArg1UE<SendGroupMsgResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        SendGroupMsgResponseHolder rsp = new SendGroupMsgResponseHolder();
        try
        {
            __proxy.end_sendGroupMsg(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for sendGroupMsg6e.
     */
    private static final String __sendGroupMsg6e_name = "sendGroupMsg6e";

    public void sendGroupMsg6e(SendGroupMsg6eRequest inParam, SendGroupMsg6eResponseHolder rsp)
        throws KKException
    {
        // Default context.
        sendGroupMsg6e(inParam, rsp, null, false);
    }

    public void sendGroupMsg6e(SendGroupMsg6eRequest inParam, SendGroupMsg6eResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        sendGroupMsg6e(inParam, rsp, __ctx, true);
    }

    private void sendGroupMsg6e(SendGroupMsg6eRequest inParam, SendGroupMsg6eResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__sendGroupMsg6e_name);
        // Blocks for the SendGroupMsg6eResponse.
        end_sendGroupMsg6e(rsp, begin_sendGroupMsg6e(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam)
    {
        // Asynchronous start.
        return begin_sendGroupMsg6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendGroupMsg6e(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, Ice.Callback __cb)
    {
        return begin_sendGroupMsg6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendGroupMsg6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, Callback_GroupMessage_sendGroupMsg6e __cb)
    {
        // Typed callback variant.
        return begin_sendGroupMsg6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_sendGroupMsg6e __cb)
    {
        return begin_sendGroupMsg6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, IceInternal.Functional_GenericCallback1<SendGroupMsg6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_sendGroupMsg6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, IceInternal.Functional_GenericCallback1<SendGroupMsg6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendGroupMsg6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendGroupMsg6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendGroupMsg6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendGroupMsg6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendGroupMsg6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendGroupMsg6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __sendGroupMsg6e_completed.
        return begin_sendGroupMsg6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendGroupMsg6eResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__sendGroupMsg6e_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__sendGroupMsg6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendGroupMsg6e_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__sendGroupMsg6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // SendGroupMsg6eRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_sendGroupMsg6e(SendGroupMsg6eResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendGroupMsg6e_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new SendGroupMsg6eResponse.
            rsp.value = new SendGroupMsg6eResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __sendGroupMsg6e_completed(Ice.TwowayCallbackArg1UE<SendGroupMsg6eResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        SendGroupMsg6eResponseHolder rsp = new SendGroupMsg6eResponseHolder();
        try
        {
            __proxy.end_sendGroupMsg6e(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for setGroupManager.
     */
    private static final String __setGroupManager_name = "setGroupManager";

    public void setGroupManager(SetGroupManagerRequest inParam, SetGroupManagerResponseHolder rsp)
        throws KKException
    {
        // Default context.
        setGroupManager(inParam, rsp, null, false);
    }

    public void setGroupManager(SetGroupManagerRequest inParam, SetGroupManagerResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        setGroupManager(inParam, rsp, __ctx, true);
    }

    private void setGroupManager(SetGroupManagerRequest inParam, SetGroupManagerResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__setGroupManager_name);
        // Blocks for the SetGroupManagerResponse.
        end_setGroupManager(rsp, begin_setGroupManager(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam)
    {
        // Asynchronous start.
        return begin_setGroupManager(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setGroupManager(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, Ice.Callback __cb)
    {
        return begin_setGroupManager(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setGroupManager(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, Callback_GroupMessage_setGroupManager __cb)
    {
        // Typed callback variant.
        return begin_setGroupManager(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_setGroupManager __cb)
    {
        return begin_setGroupManager(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, IceInternal.Functional_GenericCallback1<SetGroupManagerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_setGroupManager(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, IceInternal.Functional_GenericCallback1<SetGroupManagerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setGroupManager(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetGroupManagerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setGroupManager(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetGroupManagerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setGroupManager(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetGroupManagerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __setGroupManager_completed.
        return begin_setGroupManager(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetGroupManagerResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__setGroupManager_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_setGroupManager(SetGroupManagerRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__setGroupManager_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setGroupManager_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__setGroupManager_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // SetGroupManagerRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_setGroupManager(SetGroupManagerResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setGroupManager_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new SetGroupManagerResponse.
            rsp.value = new SetGroupManagerResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __setGroupManager_completed(Ice.TwowayCallbackArg1UE<SetGroupManagerResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        SetGroupManagerResponseHolder rsp = new SetGroupManagerResponseHolder();
        try
        {
            __proxy.end_setGroupManager(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for setGroupMuted.
     */
    private static final String __setGroupMuted_name = "setGroupMuted";

    public void setGroupMuted(SetGroupMutedRequest inParam, SetGroupMutedResponseHolder rsp)
        throws KKException
    {
        // Default context.
        setGroupMuted(inParam, rsp, null, false);
    }

    public void setGroupMuted(SetGroupMutedRequest inParam, SetGroupMutedResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        setGroupMuted(inParam, rsp, __ctx, true);
    }

    private void setGroupMuted(SetGroupMutedRequest inParam, SetGroupMutedResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__setGroupMuted_name);
        // Blocks for the SetGroupMutedResponse.
        end_setGroupMuted(rsp, begin_setGroupMuted(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam)
    {
        // Asynchronous start.
        return begin_setGroupMuted(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setGroupMuted(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, Ice.Callback __cb)
    {
        return begin_setGroupMuted(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setGroupMuted(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, Callback_GroupMessage_setGroupMuted __cb)
    {
        // Typed callback variant.
        return begin_setGroupMuted(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_setGroupMuted __cb)
    {
        return begin_setGroupMuted(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, IceInternal.Functional_GenericCallback1<SetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_setGroupMuted(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, IceInternal.Functional_GenericCallback1<SetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setGroupMuted(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setGroupMuted(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setGroupMuted(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetGroupMutedResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __setGroupMuted_completed.
        return begin_setGroupMuted(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetGroupMutedResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__setGroupMuted_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_setGroupMuted(SetGroupMutedRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__setGroupMuted_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setGroupMuted_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__setGroupMuted_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // SetGroupMutedRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_setGroupMuted(SetGroupMutedResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setGroupMuted_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new SetGroupMutedResponse.
            rsp.value = new SetGroupMutedResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __setGroupMuted_completed(Ice.TwowayCallbackArg1UE<SetGroupMutedResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        SetGroupMutedResponseHolder rsp = new SetGroupMutedResponseHolder();
        try
        {
            __proxy.end_setGroupMuted(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for updateGroupInfo.
     */
    private static final String __updateGroupInfo_name = "updateGroupInfo";

    public void updateGroupInfo(UpdateGroupInfoRequest inParam, UpdateGroupInfoResponseHolder rsp)
        throws KKException
    {
        // Default context.
        updateGroupInfo(inParam, rsp, null, false);
    }

    public void updateGroupInfo(UpdateGroupInfoRequest inParam, UpdateGroupInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        updateGroupInfo(inParam, rsp, __ctx, true);
    }

    private void updateGroupInfo(UpdateGroupInfoRequest inParam, UpdateGroupInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__updateGroupInfo_name);
        // Blocks for the UpdateGroupInfoResponse.
        end_updateGroupInfo(rsp, begin_updateGroupInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam)
    {
        // Asynchronous start.
        return begin_updateGroupInfo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_updateGroupInfo(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_updateGroupInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_updateGroupInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, Callback_GroupMessage_updateGroupInfo __cb)
    {
        // Typed callback variant.
        return begin_updateGroupInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_updateGroupInfo __cb)
    {
        return begin_updateGroupInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, IceInternal.Functional_GenericCallback1<UpdateGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_updateGroupInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, IceInternal.Functional_GenericCallback1<UpdateGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_updateGroupInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UpdateGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_updateGroupInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UpdateGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_updateGroupInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<UpdateGroupInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __updateGroupInfo_completed.
        return begin_updateGroupInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<UpdateGroupInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__updateGroupInfo_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__updateGroupInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__updateGroupInfo_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__updateGroupInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // UpdateGroupInfoRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_updateGroupInfo(UpdateGroupInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __updateGroupInfo_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new UpdateGroupInfoResponse.
            rsp.value = new UpdateGroupInfoResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __updateGroupInfo_completed(Ice.TwowayCallbackArg1UE<UpdateGroupInfoResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        UpdateGroupInfoResponseHolder rsp = new UpdateGroupInfoResponseHolder();
        try
        {
            __proxy.end_updateGroupInfo(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for userJoinGroup, separate from applyJoinGroup.
     */
    private static final String __userJoinGroup_name = "userJoinGroup";

    public void userJoinGroup(UserJoinGroupRequest inParam, UserJoinGroupResponseHolder rsp)
        throws KKException
    {
        // Default context.
        userJoinGroup(inParam, rsp, null, false);
    }

    public void userJoinGroup(UserJoinGroupRequest inParam, UserJoinGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        userJoinGroup(inParam, rsp, __ctx, true);
    }

    private void userJoinGroup(UserJoinGroupRequest inParam, UserJoinGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__userJoinGroup_name);
        // Blocks for the UserJoinGroupResponse.
        end_userJoinGroup(rsp, begin_userJoinGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam)
    {
        // Asynchronous start.
        return begin_userJoinGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_userJoinGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_userJoinGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_userJoinGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, Callback_GroupMessage_userJoinGroup __cb)
    {
        // Typed callback variant.
        return begin_userJoinGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_userJoinGroup __cb)
    {
        return begin_userJoinGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, IceInternal.Functional_GenericCallback1<UserJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_userJoinGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, IceInternal.Functional_GenericCallback1<UserJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userJoinGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UserJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_userJoinGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UserJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userJoinGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<UserJoinGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __userJoinGroup_completed.
        return begin_userJoinGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<UserJoinGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__userJoinGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_userJoinGroup(UserJoinGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__userJoinGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__userJoinGroup_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__userJoinGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // UserJoinGroupRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_userJoinGroup(UserJoinGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __userJoinGroup_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new UserJoinGroupResponse.
            rsp.value = new UserJoinGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __userJoinGroup_completed(Ice.TwowayCallbackArg1UE<UserJoinGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        UserJoinGroupResponseHolder rsp = new UserJoinGroupResponseHolder();
        try
        {
            __proxy.end_userJoinGroup(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Operation name for userQuitGroup.
     */
    private static final String __userQuitGroup_name = "userQuitGroup";

    public void userQuitGroup(UserQuitGroupRequest inParam, UserQuitGroupResponseHolder rsp)
        throws KKException
    {
        // Default context.
        userQuitGroup(inParam, rsp, null, false);
    }

    public void userQuitGroup(UserQuitGroupRequest inParam, UserQuitGroupResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        // Explicit context.
        userQuitGroup(inParam, rsp, __ctx, true);
    }

    private void userQuitGroup(UserQuitGroupRequest inParam, UserQuitGroupResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Twoway requirement.
        __checkTwowayOnly(__userQuitGroup_name);
        // Blocks for the UserQuitGroupResponse.
        end_userQuitGroup(rsp, begin_userQuitGroup(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam)
    {
        // Asynchronous start.
        return begin_userQuitGroup(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_userQuitGroup(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, Ice.Callback __cb)
    {
        return begin_userQuitGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_userQuitGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, Callback_GroupMessage_userQuitGroup __cb)
    {
        // Typed callback variant.
        return begin_userQuitGroup(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx, Callback_GroupMessage_userQuitGroup __cb)
    {
        return begin_userQuitGroup(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, IceInternal.Functional_GenericCallback1<UserQuitGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        // Lambda variant.
        return begin_userQuitGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, IceInternal.Functional_GenericCallback1<UserQuitGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userQuitGroup(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UserQuitGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_userQuitGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UserQuitGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_userQuitGroup(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<UserQuitGroupResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wrapper completing through __userQuitGroup_completed.
        return begin_userQuitGroup(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<UserQuitGroupResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    GroupMessagePrxHelper.__userQuitGroup_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_userQuitGroup(UserQuitGroupRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        // Asynchronous twoway guard.
        __checkAsyncTwowayOnly(__userQuitGroup_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__userQuitGroup_name, __cb);
        try
        {
            // Normal-mode request header.
            __result.prepare(__userQuitGroup_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // UserQuitGroupRequest writes its fields.
            inParam.__write(__os);
            __result.endWriteParams();
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Failure stored in the result.
            __result.abort(__ex);
        }
        return __result;
    }

    public void end_userQuitGroup(UserQuitGroupResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Result ownership check.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __userQuitGroup_name);
        try
        {
            // Blocking wait.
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
            // Decodes a new UserQuitGroupResponse.
            rsp.value = new UserQuitGroupResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            if(__result != null)
            {
                // Buffers recycled.
                __result.cacheMessageBuffers();
            }
        }
    }

    public static void __userQuitGroup_completed(Ice.TwowayCallbackArg1UE<UserQuitGroupResponse> __cb, Ice.AsyncResult __result)
    {
        // Proxy from the result.
        GroupMessagePrx __proxy = (GroupMessagePrx)__result.getProxy();
        UserQuitGroupResponseHolder rsp = new UserQuitGroupResponseHolder();
        try
        {
            __proxy.end_userQuitGroup(rsp, __result);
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
        // Response delivered after success.
        __cb.response(rsp.value);
    }

    /**
     * Asks the remote object whether it implements the id from ice_staticId, which costs a round
     * trip; a null proxy, or an object that lacks the interface, gives null.
     */
    public static GroupMessagePrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), GroupMessagePrx.class, GroupMessagePrxHelper.class);
    }

    public static GroupMessagePrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        // Same remote type check, with the given context sent on the check request.
        return checkedCastImpl(__obj, __ctx, ice_staticId(), GroupMessagePrx.class, GroupMessagePrxHelper.class);
    }

    public static GroupMessagePrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        // Checks the named facet of the target object instead of its default facet.
        return checkedCastImpl(__obj, __facet, ice_staticId(), GroupMessagePrx.class, GroupMessagePrxHelper.class);
    }

    public static GroupMessagePrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        // Facet check carrying an explicit context on the check request.
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), GroupMessagePrx.class, GroupMessagePrxHelper.class);
    }

    public static GroupMessagePrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        // Makes a GroupMessagePrx without contacting the server, so a wrong type shows up only
        // when an operation is invoked.
        return uncheckedCastImpl(__obj, GroupMessagePrx.class, GroupMessagePrxHelper.class);
    }

    public static GroupMessagePrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        // Unchecked cast onto the named facet; again, no remote call is made.
        return uncheckedCastImpl(__obj, __facet, GroupMessagePrx.class, GroupMessagePrxHelper.class);
    }

    /**
     * Type ids of this interface and its base, kept in this order: index 1 is the id that
     * ice_staticId returns and that checkedCast tests for.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::GroupMessage"
    };

    public static String ice_staticId()
    {
        // Returns "::KK::GroupMessage", the id the server must report for checkedCast to succeed.
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, GroupMessagePrx v)
    {
        // Marshals the proxy reference itself, so any GroupMessagePrx, or null, can be sent as a
        // parameter.
        __os.writeProxy(v);
    }

    public static GroupMessagePrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the stream comes back as null instead of a helper instance.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            GroupMessagePrxHelper result = new GroupMessagePrxHelper();
            // Copies the decoded proxy's state into a new helper, giving a typed proxy without any
            // remote type check, like uncheckedCast.
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
