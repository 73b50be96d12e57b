/*
 * Implements the P2PMessage client calls on top of Ice's outgoing request machinery. Every public
 * form of an operation funnels into one private begin_ method, which marshals the request into an
 * OutgoingAsync and sends it. The blocking forms call begin_ and then end_ on the same thread,
 * while the asynchronous forms return the result and later reach end_ through a static completion
 * method. end_ waits for the reply, rethrows a KKException or wraps any other user exception, and
 * reads the reply into a holder. Static cast methods and stream helpers turn a generic proxy into
 * this type.
 */
package KK;

/**
 * Proxy implementation for the P2PMessage interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class P2PMessagePrxHelper extends Ice.ObjectPrxHelperBase implements P2PMessagePrx
{
    /**
     * Operation name sent on the wire, also used to match an AsyncResult to this operation in
     * end_addContact.
     */
    private static final String __addContact_name = "addContact";

    /**
     * Passes __explicitCtx false, so the proxy's own default context is sent.
     */
    public void addContact(AddContactRequest inParam, AddContactResponseHolder rsp)
        throws KKException
    {
        addContact(inParam, rsp, null, false);
    }

    /**
     * Passes __explicitCtx true, so __ctx is used as the context in place of the proxy default.
     */
    public void addContact(AddContactRequest inParam, AddContactResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        addContact(inParam, rsp, __ctx, true);
    }

    /**
     * Both blocking forms end here; any KKException from end_addContact reaches the caller
     * unchanged.
     */
    private void addContact(AddContactRequest inParam, AddContactResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Fails before any request is sent when the proxy is not two-way, since a reply is needed
        // to fill rsp.
        __checkTwowayOnly(__addContact_name);
        // Starts the call with __synchronous true and no callback, then end_addContact blocks on
        // the returned result, so blocking and async calls share the same marshalling and reply
        // code.
        end_addContact(rsp, begin_addContact(inParam, __ctx, __explicitCtx, true, null));
    }

    /**
     * The public begin_ forms differ only in the context flag and callback they forward; none of
     * them is synchronous.
     */
    public Ice.AsyncResult begin_addContact(AddContactRequest inParam)
    {
        return begin_addContact(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_addContact(inParam, __ctx, true, false, null);
    }

    /**
     * Ice.Callback and the typed callback both go straight to the private begin_ that takes a
     * CallbackBase.
     */
    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, Ice.Callback __cb)
    {
        return begin_addContact(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_addContact(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, Callback_P2PMessage_addContact __cb)
    {
        return begin_addContact(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx, Callback_P2PMessage_addContact __cb)
    {
        return begin_addContact(inParam, __ctx, true, false, __cb);
    }

    /**
     * The lambda forms pass null for a sent callback they do not take, and go through the private
     * wrapper below.
     */
    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, IceInternal.Functional_GenericCallback1<AddContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_addContact(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, IceInternal.Functional_GenericCallback1<AddContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addContact(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_addContact(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<AddContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_addContact(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<AddContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        // Wraps the lambdas in a callback object whose __completed hands the finished result to
        // __addContact_completed, which then calls the matching lambda.
        return begin_addContact(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<AddContactResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    P2PMessagePrxHelper.__addContact_completed(this, __result);
                }
            });
    }

    /**
     * The single place where an addContact request is built and sent; every other begin_ form and
     * the blocking call end up here.
     */
    private Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__addContact_name);
        // One OutgoingAsync per call holds the request, the optional callback and, later, the
        // reply.
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__addContact_name, __cb);
        try
        {
            // Normal mode marks the operation as not idempotent; __explicitCtx decides whether
            // __ctx or the proxy default context is used.
            __result.prepare(__addContact_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
            IceInternal.BasicStream __os = __result.startWriteParams(Ice.FormatType.DefaultFormat);
            // inParam must be non-null: its __write is called directly, and the resulting
            // NullPointerException is not an Ice.Exception, so it leaves begin_ instead of being
            // recorded.
            inParam.__write(__os);
            __result.endWriteParams();
            // Sends the request; without a callback, the caller learns the outcome only by calling
            // end_addContact.
            __result.invoke();
        }
        catch(Ice.Exception __ex)
        {
            // Ice failures while preparing or sending are stored in the result rather than thrown,
            // so the caller sees them from end_addContact or through its callback.
            __result.abort(__ex);
        }
        return __result;
    }

    /**
     * Serves both the blocking path and async callers; if the call is still running, __wait below
     * blocks.
     */
    public void end_addContact(AddContactResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        // Rejects an AsyncResult that belongs to another proxy or operation.
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __addContact_name);
        try
        {
            // __wait blocks until the reply or failure is in; false means the server answered with
            // a user exception, while a local failure is thrown from here.
            if(!__result.__wait())
            {
                try
                {
                    __result.throwUserException();
                }
                catch(KKException __ex)
                {
                    // KKException is the only user exception this operation declares, so it is
                    // rethrown as is.
                    throw __ex;
                }
                catch(Ice.UserException __ex)
                {
                    // Any other user exception is wrapped as UnknownUserException carrying its
                    // type id, since end_addContact can declare only KKException.
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            // Reached only on a normal reply; a fresh AddContactResponse is decoded into
            // rsp.value, replacing any earlier value.
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new AddContactResponse();
            rsp.value.__read(__is);
            __result.endReadParams();
        }
        finally
        {
            // Runs on success and on every exception path, handing the message buffers back to the
            // result for reuse.
            if(__result != null)
            {
                __result.cacheMessageBuffers();
            }
        }
    }

    /**
     * Turns a finished result into exactly one callback: response with the reply, or exception
     * with whatever end_addContact threw.
     */
    public static void __addContact_completed(Ice.TwowayCallbackArg1UE<AddContactResponse> __cb, Ice.AsyncResult __result)
    {
        // Takes the proxy that started the call, so end_addContact runs on the matching proxy and
        // passes the check on the result.
        P2PMessagePrx __proxy = (P2PMessagePrx)__result.getProxy();
        AddContactResponseHolder rsp = new AddContactResponseHolder();
        try
        {
            __proxy.end_addContact(rsp, __result);
        }
        catch(Ice.UserException __ex)
        {
            // Each catch returns at once, so response is never called after an exception; a
            // KKException arrives here as a UserException.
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
        // Reached only when end_addContact returned normally, so rsp.value holds the decoded
        // reply.
        __cb.response(rsp.value);
    }

    /**
     * delContact below follows the same path as addContact, with its own name, request, reply and
     * completion method.
     */
    private static final String __delContact_name = "delContact";

    public void delContact(DelContactRequest inParam, DelContactResponseHolder rsp)
        throws KKException
    {
        delContact(inParam, rsp, null, false);
    }

    public void delContact(DelContactRequest inParam, DelContactResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        delContact(inParam, rsp, __ctx, true);
    }

    private void delContact(DelContactRequest inParam, DelContactResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        // Same two-way check and blocking begin-then-end pattern as addContact.
        __checkTwowayOnly(__delContact_name);
        end_delContact(rsp, begin_delContact(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam)
    {
        return begin_delContact(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_delContact(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, Ice.Callback __cb)
    {
        return begin_delContact(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_delContact(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, Callback_P2PMessage_delContact __cb)
    {
        return begin_delContact(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx, Callback_P2PMessage_delContact __cb)
    {
        return begin_delContact(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, IceInternal.Functional_GenericCallback1<DelContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_delContact(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, IceInternal.Functional_GenericCallback1<DelContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_delContact(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DelContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_delContact(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DelContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_delContact(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DelContactResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_delContact(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DelContactResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    P2PMessagePrxHelper.__delContact_completed(this, __result);
                }
            });
    }

    /**
     * The only place where a delContact request is marshalled and sent; Ice failures go into the
     * result, not to the caller of begin_.
     */
    private Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__delContact_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__delContact_name, __cb);
        try
        {
            __result.prepare(__delContact_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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
     * Same wait, exception mapping and reply decoding as end_addContact, with a DelContactResponse
     * as the reply.
     */
    public void end_delContact(DelContactResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __delContact_name);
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
                    throw new Ice.UnknownUserException(__ex.ice_name(), __ex);
                }
            }
            IceInternal.BasicStream __is = __result.startReadParams();
            rsp.value = new DelContactResponse();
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
     * Delivers exactly one of response or exception to the delContact callbacks.
     */
    public static void __delContact_completed(Ice.TwowayCallbackArg1UE<DelContactResponse> __cb, Ice.AsyncResult __result)
    {
        P2PMessagePrx __proxy = (P2PMessagePrx)__result.getProxy();
        DelContactResponseHolder rsp = new DelContactResponseHolder();
        try
        {
            __proxy.end_delContact(rsp, __result);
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
     * Returns a typed proxy only when the target supports ice_staticId(), which can need a remote
     * ice_isA call; otherwise returns null.
     */
    public static P2PMessagePrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), P2PMessagePrx.class, P2PMessagePrxHelper.class);
    }

    /**
     * __ctx is sent as the context of that check.
     */
    public static P2PMessagePrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), P2PMessagePrx.class, P2PMessagePrxHelper.class);
    }

    /**
     * The facet forms check the named facet of the same object instead.
     */
    public static P2PMessagePrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), P2PMessagePrx.class, P2PMessagePrxHelper.class);
    }

    public static P2PMessagePrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), P2PMessagePrx.class, P2PMessagePrxHelper.class);
    }

    /**
     * No remote check is made: the proxy is retyped even if the target does not implement
     * P2PMessage, and errors show up only on a later call.
     */
    public static P2PMessagePrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, P2PMessagePrx.class, P2PMessagePrxHelper.class);
    }

    public static P2PMessagePrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, P2PMessagePrx.class, P2PMessagePrxHelper.class);
    }

    /**
     * Type ids of this interface and its base; index 1 is this interface's own id.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::P2PMessage"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    /**
     * Writes the proxy as a proxy reference, not the object's state; __read maps a null proxy back
     * to null.
     */
    public static void __write(IceInternal.BasicStream __os, P2PMessagePrx v)
    {
        __os.writeProxy(v);
    }

    public static P2PMessagePrx __read(IceInternal.BasicStream __is)
    {
        // A null proxy on the wire comes back as null; otherwise its settings are copied into a
        // new helper without any remote check.
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            P2PMessagePrxHelper result = new P2PMessagePrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
