package KK;

/**
 * Proxy implementation for the MessageSession interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class MessageSessionPrxHelper extends Ice.ObjectPrxHelperBase implements MessageSessionPrx
{
    private static final String __cancelMessage_name = "cancelMessage";

    public void cancelMessage(CancelMessageRequest inParam, CancelMessageResponseHolder rsp)
        throws KKException
    {
        cancelMessage(inParam, rsp, null, false);
    }

    public void cancelMessage(CancelMessageRequest inParam, CancelMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        cancelMessage(inParam, rsp, __ctx, true);
    }

    private void cancelMessage(CancelMessageRequest inParam, CancelMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__cancelMessage_name);
        end_cancelMessage(rsp, begin_cancelMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam)
    {
        return begin_cancelMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_cancelMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_cancelMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_cancelMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Callback_MessageSession_cancelMessage __cb)
    {
        return begin_cancelMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_cancelMessage __cb)
    {
        return begin_cancelMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, IceInternal.Functional_GenericCallback1<CancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, IceInternal.Functional_GenericCallback1<CancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CancelMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__cancelMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_cancelMessage(CancelMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__cancelMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__cancelMessage_name, __cb);
        try
        {
            __result.prepare(__cancelMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_cancelMessage(CancelMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __cancelMessage_name);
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
            rsp.value = new CancelMessageResponse();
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

    public static void __cancelMessage_completed(Ice.TwowayCallbackArg1UE<CancelMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        CancelMessageResponseHolder rsp = new CancelMessageResponseHolder();
        try
        {
            __proxy.end_cancelMessage(rsp, __result);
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

    private static final String __cancelMessageByAdmin_name = "cancelMessageByAdmin";

    public void cancelMessageByAdmin(CancelMessageByAdminRequest inParam, CancelMessageByAdminResponseHolder rsp)
        throws KKException
    {
        cancelMessageByAdmin(inParam, rsp, null, false);
    }

    public void cancelMessageByAdmin(CancelMessageByAdminRequest inParam, CancelMessageByAdminResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        cancelMessageByAdmin(inParam, rsp, __ctx, true);
    }

    private void cancelMessageByAdmin(CancelMessageByAdminRequest inParam, CancelMessageByAdminResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__cancelMessageByAdmin_name);
        end_cancelMessageByAdmin(rsp, begin_cancelMessageByAdmin(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam)
    {
        return begin_cancelMessageByAdmin(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_cancelMessageByAdmin(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, Ice.Callback __cb)
    {
        return begin_cancelMessageByAdmin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_cancelMessageByAdmin(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, Callback_MessageSession_cancelMessageByAdmin __cb)
    {
        return begin_cancelMessageByAdmin(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_cancelMessageByAdmin __cb)
    {
        return begin_cancelMessageByAdmin(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, IceInternal.Functional_GenericCallback1<CancelMessageByAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelMessageByAdmin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, IceInternal.Functional_GenericCallback1<CancelMessageByAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelMessageByAdmin(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelMessageByAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelMessageByAdmin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelMessageByAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelMessageByAdmin(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CancelMessageByAdminResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelMessageByAdmin(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CancelMessageByAdminResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__cancelMessageByAdmin_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__cancelMessageByAdmin_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__cancelMessageByAdmin_name, __cb);
        try
        {
            __result.prepare(__cancelMessageByAdmin_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_cancelMessageByAdmin(CancelMessageByAdminResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __cancelMessageByAdmin_name);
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
            rsp.value = new CancelMessageByAdminResponse();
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

    public static void __cancelMessageByAdmin_completed(Ice.TwowayCallbackArg1UE<CancelMessageByAdminResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        CancelMessageByAdminResponseHolder rsp = new CancelMessageByAdminResponseHolder();
        try
        {
            __proxy.end_cancelMessageByAdmin(rsp, __result);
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

    private static final String __cancelTopSession_name = "cancelTopSession";

    public void cancelTopSession(CancelTopSessionRequest inParam, CancelTopSessionResponseHolder rsp)
        throws KKException
    {
        cancelTopSession(inParam, rsp, null, false);
    }

    public void cancelTopSession(CancelTopSessionRequest inParam, CancelTopSessionResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        cancelTopSession(inParam, rsp, __ctx, true);
    }

    private void cancelTopSession(CancelTopSessionRequest inParam, CancelTopSessionResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__cancelTopSession_name);
        end_cancelTopSession(rsp, begin_cancelTopSession(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam)
    {
        return begin_cancelTopSession(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_cancelTopSession(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Ice.Callback __cb)
    {
        return begin_cancelTopSession(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_cancelTopSession(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Callback_MessageSession_cancelTopSession __cb)
    {
        return begin_cancelTopSession(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_cancelTopSession __cb)
    {
        return begin_cancelTopSession(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, IceInternal.Functional_GenericCallback1<CancelTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelTopSession(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, IceInternal.Functional_GenericCallback1<CancelTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelTopSession(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_cancelTopSession(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CancelTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelTopSession(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<CancelTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_cancelTopSession(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<CancelTopSessionResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__cancelTopSession_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__cancelTopSession_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__cancelTopSession_name, __cb);
        try
        {
            __result.prepare(__cancelTopSession_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_cancelTopSession(CancelTopSessionResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __cancelTopSession_name);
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
            rsp.value = new CancelTopSessionResponse();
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

    public static void __cancelTopSession_completed(Ice.TwowayCallbackArg1UE<CancelTopSessionResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        CancelTopSessionResponseHolder rsp = new CancelTopSessionResponseHolder();
        try
        {
            __proxy.end_cancelTopSession(rsp, __result);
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

    private static final String __consoleCancelMessage_name = "consoleCancelMessage";

    public void consoleCancelMessage(ConsoleCancelMessageRequest inParam, ConsoleCancelMessageResponseHolder rsp)
        throws KKException
    {
        consoleCancelMessage(inParam, rsp, null, false);
    }

    public void consoleCancelMessage(ConsoleCancelMessageRequest inParam, ConsoleCancelMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        consoleCancelMessage(inParam, rsp, __ctx, true);
    }

    private void consoleCancelMessage(ConsoleCancelMessageRequest inParam, ConsoleCancelMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__consoleCancelMessage_name);
        end_consoleCancelMessage(rsp, begin_consoleCancelMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam)
    {
        return begin_consoleCancelMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_consoleCancelMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_consoleCancelMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_consoleCancelMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, Callback_MessageSession_consoleCancelMessage __cb)
    {
        return begin_consoleCancelMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_consoleCancelMessage __cb)
    {
        return begin_consoleCancelMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, IceInternal.Functional_GenericCallback1<ConsoleCancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_consoleCancelMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, IceInternal.Functional_GenericCallback1<ConsoleCancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_consoleCancelMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ConsoleCancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_consoleCancelMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ConsoleCancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_consoleCancelMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ConsoleCancelMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_consoleCancelMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ConsoleCancelMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__consoleCancelMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__consoleCancelMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__consoleCancelMessage_name, __cb);
        try
        {
            __result.prepare(__consoleCancelMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_consoleCancelMessage(ConsoleCancelMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __consoleCancelMessage_name);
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
            rsp.value = new ConsoleCancelMessageResponse();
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

    public static void __consoleCancelMessage_completed(Ice.TwowayCallbackArg1UE<ConsoleCancelMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        ConsoleCancelMessageResponseHolder rsp = new ConsoleCancelMessageResponseHolder();
        try
        {
            __proxy.end_consoleCancelMessage(rsp, __result);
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

    private static final String __forbidAutoReply_name = "forbidAutoReply";

    public void forbidAutoReply(ForbidAutoReplyRequest inParam, ForbidAutoReplyResponseHolder rsp)
        throws KKException
    {
        forbidAutoReply(inParam, rsp, null, false);
    }

    public void forbidAutoReply(ForbidAutoReplyRequest inParam, ForbidAutoReplyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        forbidAutoReply(inParam, rsp, __ctx, true);
    }

    private void forbidAutoReply(ForbidAutoReplyRequest inParam, ForbidAutoReplyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__forbidAutoReply_name);
        end_forbidAutoReply(rsp, begin_forbidAutoReply(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam)
    {
        return begin_forbidAutoReply(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_forbidAutoReply(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Ice.Callback __cb)
    {
        return begin_forbidAutoReply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_forbidAutoReply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Callback_MessageSession_forbidAutoReply __cb)
    {
        return begin_forbidAutoReply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_forbidAutoReply __cb)
    {
        return begin_forbidAutoReply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, IceInternal.Functional_GenericCallback1<ForbidAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_forbidAutoReply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, IceInternal.Functional_GenericCallback1<ForbidAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_forbidAutoReply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ForbidAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_forbidAutoReply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ForbidAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_forbidAutoReply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ForbidAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_forbidAutoReply(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ForbidAutoReplyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__forbidAutoReply_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__forbidAutoReply_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__forbidAutoReply_name, __cb);
        try
        {
            __result.prepare(__forbidAutoReply_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_forbidAutoReply(ForbidAutoReplyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __forbidAutoReply_name);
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
            rsp.value = new ForbidAutoReplyResponse();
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

    public static void __forbidAutoReply_completed(Ice.TwowayCallbackArg1UE<ForbidAutoReplyResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        ForbidAutoReplyResponseHolder rsp = new ForbidAutoReplyResponseHolder();
        try
        {
            __proxy.end_forbidAutoReply(rsp, __result);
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

    private static final String __getAtMessage_name = "getAtMessage";

    public void getAtMessage(GetAtMessageRequest inParam, GetAtMessageResponseHolder rsp)
        throws KKException
    {
        getAtMessage(inParam, rsp, null, false);
    }

    public void getAtMessage(GetAtMessageRequest inParam, GetAtMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getAtMessage(inParam, rsp, __ctx, true);
    }

    private void getAtMessage(GetAtMessageRequest inParam, GetAtMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getAtMessage_name);
        end_getAtMessage(rsp, begin_getAtMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam)
    {
        return begin_getAtMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getAtMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_getAtMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getAtMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Callback_MessageSession_getAtMessage __cb)
    {
        return begin_getAtMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getAtMessage __cb)
    {
        return begin_getAtMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetAtMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getAtMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetAtMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAtMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAtMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getAtMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAtMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAtMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetAtMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAtMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetAtMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getAtMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getAtMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getAtMessage_name, __cb);
        try
        {
            __result.prepare(__getAtMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getAtMessage(GetAtMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getAtMessage_name);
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
            rsp.value = new GetAtMessageResponse();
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

    public static void __getAtMessage_completed(Ice.TwowayCallbackArg1UE<GetAtMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetAtMessageResponseHolder rsp = new GetAtMessageResponseHolder();
        try
        {
            __proxy.end_getAtMessage(rsp, __result);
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

    private static final String __getAtMsgUnread_name = "getAtMsgUnread";

    public void getAtMsgUnread(GetAtMsgUnreadRequest inParam, GetAtMsgUnreadResponseHolder rsp)
        throws KKException
    {
        getAtMsgUnread(inParam, rsp, null, false);
    }

    public void getAtMsgUnread(GetAtMsgUnreadRequest inParam, GetAtMsgUnreadResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getAtMsgUnread(inParam, rsp, __ctx, true);
    }

    private void getAtMsgUnread(GetAtMsgUnreadRequest inParam, GetAtMsgUnreadResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getAtMsgUnread_name);
        end_getAtMsgUnread(rsp, begin_getAtMsgUnread(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam)
    {
        return begin_getAtMsgUnread(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getAtMsgUnread(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Ice.Callback __cb)
    {
        return begin_getAtMsgUnread(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getAtMsgUnread(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Callback_MessageSession_getAtMsgUnread __cb)
    {
        return begin_getAtMsgUnread(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getAtMsgUnread __cb)
    {
        return begin_getAtMsgUnread(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, IceInternal.Functional_GenericCallback1<GetAtMsgUnreadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getAtMsgUnread(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, IceInternal.Functional_GenericCallback1<GetAtMsgUnreadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAtMsgUnread(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAtMsgUnreadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getAtMsgUnread(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetAtMsgUnreadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAtMsgUnread(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetAtMsgUnreadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getAtMsgUnread(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetAtMsgUnreadResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getAtMsgUnread_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getAtMsgUnread_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getAtMsgUnread_name, __cb);
        try
        {
            __result.prepare(__getAtMsgUnread_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getAtMsgUnread(GetAtMsgUnreadResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getAtMsgUnread_name);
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
            rsp.value = new GetAtMsgUnreadResponse();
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

    public static void __getAtMsgUnread_completed(Ice.TwowayCallbackArg1UE<GetAtMsgUnreadResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetAtMsgUnreadResponseHolder rsp = new GetAtMsgUnreadResponseHolder();
        try
        {
            __proxy.end_getAtMsgUnread(rsp, __result);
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

    private static final String __getCustomEmojiList_name = "getCustomEmojiList";

    public void getCustomEmojiList(GetCustomEmojiListRequest inParam, GetCustomEmojiListResponseHolder rsp)
        throws KKException
    {
        getCustomEmojiList(inParam, rsp, null, false);
    }

    public void getCustomEmojiList(GetCustomEmojiListRequest inParam, GetCustomEmojiListResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getCustomEmojiList(inParam, rsp, __ctx, true);
    }

    private void getCustomEmojiList(GetCustomEmojiListRequest inParam, GetCustomEmojiListResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getCustomEmojiList_name);
        end_getCustomEmojiList(rsp, begin_getCustomEmojiList(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam)
    {
        return begin_getCustomEmojiList(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getCustomEmojiList(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Ice.Callback __cb)
    {
        return begin_getCustomEmojiList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getCustomEmojiList(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Callback_MessageSession_getCustomEmojiList __cb)
    {
        return begin_getCustomEmojiList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getCustomEmojiList __cb)
    {
        return begin_getCustomEmojiList(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, IceInternal.Functional_GenericCallback1<GetCustomEmojiListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getCustomEmojiList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, IceInternal.Functional_GenericCallback1<GetCustomEmojiListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCustomEmojiList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetCustomEmojiListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getCustomEmojiList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetCustomEmojiListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCustomEmojiList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetCustomEmojiListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getCustomEmojiList(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetCustomEmojiListResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getCustomEmojiList_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getCustomEmojiList_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getCustomEmojiList_name, __cb);
        try
        {
            __result.prepare(__getCustomEmojiList_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getCustomEmojiList(GetCustomEmojiListResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getCustomEmojiList_name);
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
            rsp.value = new GetCustomEmojiListResponse();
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

    public static void __getCustomEmojiList_completed(Ice.TwowayCallbackArg1UE<GetCustomEmojiListResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetCustomEmojiListResponseHolder rsp = new GetCustomEmojiListResponseHolder();
        try
        {
            __proxy.end_getCustomEmojiList(rsp, __result);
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

    private static final String __getEmojiPackage_name = "getEmojiPackage";

    public void getEmojiPackage(GetEmojiPackageRequest inParam, GetEmojiPackageResponseHolder rsp)
        throws KKException
    {
        getEmojiPackage(inParam, rsp, null, false);
    }

    public void getEmojiPackage(GetEmojiPackageRequest inParam, GetEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getEmojiPackage(inParam, rsp, __ctx, true);
    }

    private void getEmojiPackage(GetEmojiPackageRequest inParam, GetEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getEmojiPackage_name);
        end_getEmojiPackage(rsp, begin_getEmojiPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam)
    {
        return begin_getEmojiPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getEmojiPackage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_getEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Callback_MessageSession_getEmojiPackage __cb)
    {
        return begin_getEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getEmojiPackage __cb)
    {
        return begin_getEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<GetEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<GetEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getEmojiPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetEmojiPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getEmojiPackage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getEmojiPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getEmojiPackage_name, __cb);
        try
        {
            __result.prepare(__getEmojiPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getEmojiPackage(GetEmojiPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getEmojiPackage_name);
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
            rsp.value = new GetEmojiPackageResponse();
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

    public static void __getEmojiPackage_completed(Ice.TwowayCallbackArg1UE<GetEmojiPackageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetEmojiPackageResponseHolder rsp = new GetEmojiPackageResponseHolder();
        try
        {
            __proxy.end_getEmojiPackage(rsp, __result);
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

    private static final String __getEmojisFromPackage_name = "getEmojisFromPackage";

    public void getEmojisFromPackage(GetEmojisFromPackageRequest inParam, GetEmojisFromPackageResponseHolder rsp)
        throws KKException
    {
        getEmojisFromPackage(inParam, rsp, null, false);
    }

    public void getEmojisFromPackage(GetEmojisFromPackageRequest inParam, GetEmojisFromPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getEmojisFromPackage(inParam, rsp, __ctx, true);
    }

    private void getEmojisFromPackage(GetEmojisFromPackageRequest inParam, GetEmojisFromPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getEmojisFromPackage_name);
        end_getEmojisFromPackage(rsp, begin_getEmojisFromPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam)
    {
        return begin_getEmojisFromPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getEmojisFromPackage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_getEmojisFromPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getEmojisFromPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, Callback_MessageSession_getEmojisFromPackage __cb)
    {
        return begin_getEmojisFromPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getEmojisFromPackage __cb)
    {
        return begin_getEmojisFromPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, IceInternal.Functional_GenericCallback1<GetEmojisFromPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getEmojisFromPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, IceInternal.Functional_GenericCallback1<GetEmojisFromPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getEmojisFromPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetEmojisFromPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getEmojisFromPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetEmojisFromPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getEmojisFromPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetEmojisFromPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getEmojisFromPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetEmojisFromPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getEmojisFromPackage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getEmojisFromPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getEmojisFromPackage_name, __cb);
        try
        {
            __result.prepare(__getEmojisFromPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getEmojisFromPackage(GetEmojisFromPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getEmojisFromPackage_name);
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
            rsp.value = new GetEmojisFromPackageResponse();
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

    public static void __getEmojisFromPackage_completed(Ice.TwowayCallbackArg1UE<GetEmojisFromPackageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetEmojisFromPackageResponseHolder rsp = new GetEmojisFromPackageResponseHolder();
        try
        {
            __proxy.end_getEmojisFromPackage(rsp, __result);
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

    private static final String __getHistoryMessage_name = "getHistoryMessage";

    public void getHistoryMessage(GetHistoryMessageRequest inParam, GetHistoryMessageResponseHolder rsp)
        throws KKException
    {
        getHistoryMessage(inParam, rsp, null, false);
    }

    public void getHistoryMessage(GetHistoryMessageRequest inParam, GetHistoryMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getHistoryMessage(inParam, rsp, __ctx, true);
    }

    private void getHistoryMessage(GetHistoryMessageRequest inParam, GetHistoryMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getHistoryMessage_name);
        end_getHistoryMessage(rsp, begin_getHistoryMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam)
    {
        return begin_getHistoryMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_getHistoryMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, Callback_MessageSession_getHistoryMessage __cb)
    {
        return begin_getHistoryMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getHistoryMessage __cb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetHistoryMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getHistoryMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetHistoryMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getHistoryMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetHistoryMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetHistoryMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getHistoryMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetHistoryMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getHistoryMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetHistoryMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getHistoryMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getHistoryMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getHistoryMessage_name, __cb);
        try
        {
            __result.prepare(__getHistoryMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getHistoryMessage(GetHistoryMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getHistoryMessage_name);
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
            rsp.value = new GetHistoryMessageResponse();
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

    public static void __getHistoryMessage_completed(Ice.TwowayCallbackArg1UE<GetHistoryMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetHistoryMessageResponseHolder rsp = new GetHistoryMessageResponseHolder();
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
        __cb.response(rsp.value);
    }

    private static final String __getIMFileHis_name = "getIMFileHis";

    public void getIMFileHis(GetIMFileHisRequest inParam, GetIMFileHisResponseHolder rsp)
        throws KKException
    {
        getIMFileHis(inParam, rsp, null, false);
    }

    public void getIMFileHis(GetIMFileHisRequest inParam, GetIMFileHisResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getIMFileHis(inParam, rsp, __ctx, true);
    }

    private void getIMFileHis(GetIMFileHisRequest inParam, GetIMFileHisResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getIMFileHis_name);
        end_getIMFileHis(rsp, begin_getIMFileHis(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam)
    {
        return begin_getIMFileHis(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getIMFileHis(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Ice.Callback __cb)
    {
        return begin_getIMFileHis(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getIMFileHis(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Callback_MessageSession_getIMFileHis __cb)
    {
        return begin_getIMFileHis(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getIMFileHis __cb)
    {
        return begin_getIMFileHis(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, IceInternal.Functional_GenericCallback1<GetIMFileHisResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getIMFileHis(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, IceInternal.Functional_GenericCallback1<GetIMFileHisResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getIMFileHis(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetIMFileHisResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getIMFileHis(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetIMFileHisResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getIMFileHis(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetIMFileHisResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getIMFileHis(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetIMFileHisResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getIMFileHis_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getIMFileHis_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getIMFileHis_name, __cb);
        try
        {
            __result.prepare(__getIMFileHis_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getIMFileHis(GetIMFileHisResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getIMFileHis_name);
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
            rsp.value = new GetIMFileHisResponse();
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

    public static void __getIMFileHis_completed(Ice.TwowayCallbackArg1UE<GetIMFileHisResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetIMFileHisResponseHolder rsp = new GetIMFileHisResponseHolder();
        try
        {
            __proxy.end_getIMFileHis(rsp, __result);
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

    private static final String __getIMFileList_name = "getIMFileList";

    public void getIMFileList(GetIMFileListRequest inParam, GetIMFileListResponseHolder rsp)
        throws KKException
    {
        getIMFileList(inParam, rsp, null, false);
    }

    public void getIMFileList(GetIMFileListRequest inParam, GetIMFileListResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getIMFileList(inParam, rsp, __ctx, true);
    }

    private void getIMFileList(GetIMFileListRequest inParam, GetIMFileListResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getIMFileList_name);
        end_getIMFileList(rsp, begin_getIMFileList(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam)
    {
        return begin_getIMFileList(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getIMFileList(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Ice.Callback __cb)
    {
        return begin_getIMFileList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getIMFileList(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Callback_MessageSession_getIMFileList __cb)
    {
        return begin_getIMFileList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getIMFileList __cb)
    {
        return begin_getIMFileList(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, IceInternal.Functional_GenericCallback1<GetIMFileListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getIMFileList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, IceInternal.Functional_GenericCallback1<GetIMFileListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getIMFileList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetIMFileListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getIMFileList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetIMFileListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getIMFileList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetIMFileListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getIMFileList(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetIMFileListResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getIMFileList_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getIMFileList_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getIMFileList_name, __cb);
        try
        {
            __result.prepare(__getIMFileList_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getIMFileList(GetIMFileListResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getIMFileList_name);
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
            rsp.value = new GetIMFileListResponse();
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

    public static void __getIMFileList_completed(Ice.TwowayCallbackArg1UE<GetIMFileListResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetIMFileListResponseHolder rsp = new GetIMFileListResponseHolder();
        try
        {
            __proxy.end_getIMFileList(rsp, __result);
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

    private static final String __getMessage_name = "getMessage";

    public void getMessage(GetMessageRequest inParam, GetMessageResponseHolder rsp)
        throws KKException
    {
        getMessage(inParam, rsp, null, false);
    }

    public void getMessage(GetMessageRequest inParam, GetMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getMessage(inParam, rsp, __ctx, true);
    }

    private void getMessage(GetMessageRequest inParam, GetMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getMessage_name);
        end_getMessage(rsp, begin_getMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam)
    {
        return begin_getMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_getMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, Callback_MessageSession_getMessage __cb)
    {
        return begin_getMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getMessage __cb)
    {
        return begin_getMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getMessage(GetMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getMessage_name, __cb);
        try
        {
            __result.prepare(__getMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getMessage(GetMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getMessage_name);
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
            rsp.value = new GetMessageResponse();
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

    public static void __getMessage_completed(Ice.TwowayCallbackArg1UE<GetMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetMessageResponseHolder rsp = new GetMessageResponseHolder();
        try
        {
            __proxy.end_getMessage(rsp, __result);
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

    private static final String __getMessage6e_name = "getMessage6e";

    public void getMessage6e(GetMessage6eRequest inParam, GetMessage6eResponseHolder rsp)
        throws KKException
    {
        getMessage6e(inParam, rsp, null, false);
    }

    public void getMessage6e(GetMessage6eRequest inParam, GetMessage6eResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getMessage6e(inParam, rsp, __ctx, true);
    }

    private void getMessage6e(GetMessage6eRequest inParam, GetMessage6eResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getMessage6e_name);
        end_getMessage6e(rsp, begin_getMessage6e(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam)
    {
        return begin_getMessage6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getMessage6e(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Ice.Callback __cb)
    {
        return begin_getMessage6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getMessage6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Callback_MessageSession_getMessage6e __cb)
    {
        return begin_getMessage6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getMessage6e __cb)
    {
        return begin_getMessage6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, IceInternal.Functional_GenericCallback1<GetMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessage6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, IceInternal.Functional_GenericCallback1<GetMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessage6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessage6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessage6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessage6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetMessage6eResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getMessage6e_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getMessage6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getMessage6e_name, __cb);
        try
        {
            __result.prepare(__getMessage6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getMessage6e(GetMessage6eResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getMessage6e_name);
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
            rsp.value = new GetMessage6eResponse();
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

    public static void __getMessage6e_completed(Ice.TwowayCallbackArg1UE<GetMessage6eResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetMessage6eResponseHolder rsp = new GetMessage6eResponseHolder();
        try
        {
            __proxy.end_getMessage6e(rsp, __result);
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

    private static final String __getMessageReport_name = "getMessageReport";

    public void getMessageReport(GetMessageReportRequest inParam, GetMessageReportResponseHolder rsp)
        throws KKException
    {
        getMessageReport(inParam, rsp, null, false);
    }

    public void getMessageReport(GetMessageReportRequest inParam, GetMessageReportResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getMessageReport(inParam, rsp, __ctx, true);
    }

    private void getMessageReport(GetMessageReportRequest inParam, GetMessageReportResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getMessageReport_name);
        end_getMessageReport(rsp, begin_getMessageReport(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam)
    {
        return begin_getMessageReport(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getMessageReport(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Ice.Callback __cb)
    {
        return begin_getMessageReport(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getMessageReport(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Callback_MessageSession_getMessageReport __cb)
    {
        return begin_getMessageReport(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getMessageReport __cb)
    {
        return begin_getMessageReport(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<GetMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessageReport(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<GetMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessageReport(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessageReport(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessageReport(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessageReport(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetMessageReportResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getMessageReport_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getMessageReport_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getMessageReport_name, __cb);
        try
        {
            __result.prepare(__getMessageReport_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getMessageReport(GetMessageReportResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getMessageReport_name);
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
            rsp.value = new GetMessageReportResponse();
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

    public static void __getMessageReport_completed(Ice.TwowayCallbackArg1UE<GetMessageReportResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetMessageReportResponseHolder rsp = new GetMessageReportResponseHolder();
        try
        {
            __proxy.end_getMessageReport(rsp, __result);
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

    private static final String __getMessageReport6_name = "getMessageReport6";

    public void getMessageReport6(GetMessageReportRequest6 inParam, GetMessageReportResponse6Holder rsp)
        throws KKException
    {
        getMessageReport6(inParam, rsp, null, false);
    }

    public void getMessageReport6(GetMessageReportRequest6 inParam, GetMessageReportResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getMessageReport6(inParam, rsp, __ctx, true);
    }

    private void getMessageReport6(GetMessageReportRequest6 inParam, GetMessageReportResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getMessageReport6_name);
        end_getMessageReport6(rsp, begin_getMessageReport6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam)
    {
        return begin_getMessageReport6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getMessageReport6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Ice.Callback __cb)
    {
        return begin_getMessageReport6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getMessageReport6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Callback_MessageSession_getMessageReport6 __cb)
    {
        return begin_getMessageReport6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getMessageReport6 __cb)
    {
        return begin_getMessageReport6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, IceInternal.Functional_GenericCallback1<GetMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessageReport6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, IceInternal.Functional_GenericCallback1<GetMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessageReport6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessageReport6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessageReport6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessageReport6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetMessageReportResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getMessageReport6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getMessageReport6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getMessageReport6_name, __cb);
        try
        {
            __result.prepare(__getMessageReport6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getMessageReport6(GetMessageReportResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getMessageReport6_name);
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
            rsp.value = new GetMessageReportResponse6();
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

    public static void __getMessageReport6_completed(Ice.TwowayCallbackArg1UE<GetMessageReportResponse6> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetMessageReportResponse6Holder rsp = new GetMessageReportResponse6Holder();
        try
        {
            __proxy.end_getMessageReport6(rsp, __result);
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

    private static final String __getMessages_name = "getMessages";

    public void getMessages(GetMessagesRequest inParam, GetMessagesResponseHolder rsp)
        throws KKException
    {
        getMessages(inParam, rsp, null, false);
    }

    public void getMessages(GetMessagesRequest inParam, GetMessagesResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getMessages(inParam, rsp, __ctx, true);
    }

    private void getMessages(GetMessagesRequest inParam, GetMessagesResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getMessages_name);
        end_getMessages(rsp, begin_getMessages(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam)
    {
        return begin_getMessages(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getMessages(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, Ice.Callback __cb)
    {
        return begin_getMessages(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getMessages(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, Callback_MessageSession_getMessages __cb)
    {
        return begin_getMessages(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getMessages __cb)
    {
        return begin_getMessages(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, IceInternal.Functional_GenericCallback1<GetMessagesResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessages(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, IceInternal.Functional_GenericCallback1<GetMessagesResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessages(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessagesResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMessages(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMessagesResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessages(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetMessagesResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMessages(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetMessagesResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getMessages_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getMessages(GetMessagesRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getMessages_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getMessages_name, __cb);
        try
        {
            __result.prepare(__getMessages_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getMessages(GetMessagesResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getMessages_name);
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
            rsp.value = new GetMessagesResponse();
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

    public static void __getMessages_completed(Ice.TwowayCallbackArg1UE<GetMessagesResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetMessagesResponseHolder rsp = new GetMessagesResponseHolder();
        try
        {
            __proxy.end_getMessages(rsp, __result);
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

    private static final String __getMsgReportUnReadCount_name = "getMsgReportUnReadCount";

    public void getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, GetMsgReportUnReadCountResponseHolder rsp)
        throws KKException
    {
        getMsgReportUnReadCount(inParam, rsp, null, false);
    }

    public void getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, GetMsgReportUnReadCountResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getMsgReportUnReadCount(inParam, rsp, __ctx, true);
    }

    private void getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, GetMsgReportUnReadCountResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getMsgReportUnReadCount_name);
        end_getMsgReportUnReadCount(rsp, begin_getMsgReportUnReadCount(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam)
    {
        return begin_getMsgReportUnReadCount(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getMsgReportUnReadCount(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, Ice.Callback __cb)
    {
        return begin_getMsgReportUnReadCount(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getMsgReportUnReadCount(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, Callback_MessageSession_getMsgReportUnReadCount __cb)
    {
        return begin_getMsgReportUnReadCount(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getMsgReportUnReadCount __cb)
    {
        return begin_getMsgReportUnReadCount(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, IceInternal.Functional_GenericCallback1<GetMsgReportUnReadCountResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMsgReportUnReadCount(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, IceInternal.Functional_GenericCallback1<GetMsgReportUnReadCountResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMsgReportUnReadCount(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMsgReportUnReadCountResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getMsgReportUnReadCount(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetMsgReportUnReadCountResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMsgReportUnReadCount(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetMsgReportUnReadCountResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getMsgReportUnReadCount(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetMsgReportUnReadCountResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getMsgReportUnReadCount_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getMsgReportUnReadCount_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getMsgReportUnReadCount_name, __cb);
        try
        {
            __result.prepare(__getMsgReportUnReadCount_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getMsgReportUnReadCount(GetMsgReportUnReadCountResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getMsgReportUnReadCount_name);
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
            rsp.value = new GetMsgReportUnReadCountResponse();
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

    public static void __getMsgReportUnReadCount_completed(Ice.TwowayCallbackArg1UE<GetMsgReportUnReadCountResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetMsgReportUnReadCountResponseHolder rsp = new GetMsgReportUnReadCountResponseHolder();
        try
        {
            __proxy.end_getMsgReportUnReadCount(rsp, __result);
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

    private static final String __getSessionConfig_name = "getSessionConfig";

    public void getSessionConfig(GetSessionConfigRequest inParam, GetSessionConfigResponseHolder rsp)
        throws KKException
    {
        getSessionConfig(inParam, rsp, null, false);
    }

    public void getSessionConfig(GetSessionConfigRequest inParam, GetSessionConfigResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionConfig(inParam, rsp, __ctx, true);
    }

    private void getSessionConfig(GetSessionConfigRequest inParam, GetSessionConfigResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionConfig_name);
        end_getSessionConfig(rsp, begin_getSessionConfig(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam)
    {
        return begin_getSessionConfig(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionConfig(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionConfig(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Callback_MessageSession_getSessionConfig __cb)
    {
        return begin_getSessionConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionConfig __cb)
    {
        return begin_getSessionConfig(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionConfig(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionConfigResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionConfig_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionConfig_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionConfig_name, __cb);
        try
        {
            __result.prepare(__getSessionConfig_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionConfig(GetSessionConfigResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionConfig_name);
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
            rsp.value = new GetSessionConfigResponse();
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

    public static void __getSessionConfig_completed(Ice.TwowayCallbackArg1UE<GetSessionConfigResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionConfigResponseHolder rsp = new GetSessionConfigResponseHolder();
        try
        {
            __proxy.end_getSessionConfig(rsp, __result);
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

    private static final String __getSessionInfo_name = "getSessionInfo";

    public void getSessionInfo(GetSessionInfoRequest inParam, GetSessionInfoResponseHolder rsp)
        throws KKException
    {
        getSessionInfo(inParam, rsp, null, false);
    }

    public void getSessionInfo(GetSessionInfoRequest inParam, GetSessionInfoResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionInfo(inParam, rsp, __ctx, true);
    }

    private void getSessionInfo(GetSessionInfoRequest inParam, GetSessionInfoResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionInfo_name);
        end_getSessionInfo(rsp, begin_getSessionInfo(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam)
    {
        return begin_getSessionInfo(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionInfo(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Callback_MessageSession_getSessionInfo __cb)
    {
        return begin_getSessionInfo(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionInfo __cb)
    {
        return begin_getSessionInfo(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionInfoResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionInfoResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionInfo_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionInfo_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionInfo_name, __cb);
        try
        {
            __result.prepare(__getSessionInfo_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionInfo(GetSessionInfoResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionInfo_name);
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
            rsp.value = new GetSessionInfoResponse();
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

    public static void __getSessionInfo_completed(Ice.TwowayCallbackArg1UE<GetSessionInfoResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionInfoResponseHolder rsp = new GetSessionInfoResponseHolder();
        try
        {
            __proxy.end_getSessionInfo(rsp, __result);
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

    private static final String __getSessionInfo6_name = "getSessionInfo6";

    public void getSessionInfo6(GetSessionInfoRequest6 inParam, GetSessionInfoResponse6Holder rsp)
        throws KKException
    {
        getSessionInfo6(inParam, rsp, null, false);
    }

    public void getSessionInfo6(GetSessionInfoRequest6 inParam, GetSessionInfoResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionInfo6(inParam, rsp, __ctx, true);
    }

    private void getSessionInfo6(GetSessionInfoRequest6 inParam, GetSessionInfoResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionInfo6_name);
        end_getSessionInfo6(rsp, begin_getSessionInfo6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam)
    {
        return begin_getSessionInfo6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionInfo6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Ice.Callback __cb)
    {
        return begin_getSessionInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionInfo6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Callback_MessageSession_getSessionInfo6 __cb)
    {
        return begin_getSessionInfo6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionInfo6 __cb)
    {
        return begin_getSessionInfo6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionInfoResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionInfoResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionInfo6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionInfo6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionInfo6_name, __cb);
        try
        {
            __result.prepare(__getSessionInfo6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionInfo6(GetSessionInfoResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionInfo6_name);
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
            rsp.value = new GetSessionInfoResponse6();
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

    public static void __getSessionInfo6_completed(Ice.TwowayCallbackArg1UE<GetSessionInfoResponse6> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionInfoResponse6Holder rsp = new GetSessionInfoResponse6Holder();
        try
        {
            __proxy.end_getSessionInfo6(rsp, __result);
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

    private static final String __getSessionInfo6e_name = "getSessionInfo6e";

    public void getSessionInfo6e(GetSessionInfo6eRequest inParam, GetSessionInfo6eResponseHolder rsp)
        throws KKException
    {
        getSessionInfo6e(inParam, rsp, null, false);
    }

    public void getSessionInfo6e(GetSessionInfo6eRequest inParam, GetSessionInfo6eResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionInfo6e(inParam, rsp, __ctx, true);
    }

    private void getSessionInfo6e(GetSessionInfo6eRequest inParam, GetSessionInfo6eResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionInfo6e_name);
        end_getSessionInfo6e(rsp, begin_getSessionInfo6e(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam)
    {
        return begin_getSessionInfo6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionInfo6e(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionInfo6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionInfo6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Callback_MessageSession_getSessionInfo6e __cb)
    {
        return begin_getSessionInfo6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionInfo6e __cb)
    {
        return begin_getSessionInfo6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionInfo6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfo6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionInfo6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfo6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfo6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfo6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionInfo6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfo6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionInfo6eResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionInfo6e_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionInfo6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionInfo6e_name, __cb);
        try
        {
            __result.prepare(__getSessionInfo6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionInfo6e(GetSessionInfo6eResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionInfo6e_name);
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
            rsp.value = new GetSessionInfo6eResponse();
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

    public static void __getSessionInfo6e_completed(Ice.TwowayCallbackArg1UE<GetSessionInfo6eResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionInfo6eResponseHolder rsp = new GetSessionInfo6eResponseHolder();
        try
        {
            __proxy.end_getSessionInfo6e(rsp, __result);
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

    private static final String __getSessionInfoNew6e_name = "getSessionInfoNew6e";

    public void getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, GetSessionInfoNew6eResponseHolder rsp)
        throws KKException
    {
        getSessionInfoNew6e(inParam, rsp, null, false);
    }

    public void getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, GetSessionInfoNew6eResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionInfoNew6e(inParam, rsp, __ctx, true);
    }

    private void getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, GetSessionInfoNew6eResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionInfoNew6e_name);
        end_getSessionInfoNew6e(rsp, begin_getSessionInfoNew6e(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam)
    {
        return begin_getSessionInfoNew6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionInfoNew6e(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionInfoNew6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionInfoNew6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, Callback_MessageSession_getSessionInfoNew6e __cb)
    {
        return begin_getSessionInfoNew6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionInfoNew6e __cb)
    {
        return begin_getSessionInfoNew6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionInfoNew6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfoNew6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionInfoNew6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfoNew6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfoNew6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionInfoNew6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionInfoNew6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfoNew6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionInfoNew6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionInfoNew6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionInfoNew6eResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionInfoNew6e_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionInfoNew6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionInfoNew6e_name, __cb);
        try
        {
            __result.prepare(__getSessionInfoNew6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionInfoNew6e(GetSessionInfoNew6eResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionInfoNew6e_name);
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
            rsp.value = new GetSessionInfoNew6eResponse();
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

    public static void __getSessionInfoNew6e_completed(Ice.TwowayCallbackArg1UE<GetSessionInfoNew6eResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionInfoNew6eResponseHolder rsp = new GetSessionInfoNew6eResponseHolder();
        try
        {
            __proxy.end_getSessionInfoNew6e(rsp, __result);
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

    private static final String __getSessionList_name = "getSessionList";

    public void getSessionList(GetSessionListRequest inParam, GetSessionListResponseHolder rsp)
        throws KKException
    {
        getSessionList(inParam, rsp, null, false);
    }

    public void getSessionList(GetSessionListRequest inParam, GetSessionListResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionList(inParam, rsp, __ctx, true);
    }

    private void getSessionList(GetSessionListRequest inParam, GetSessionListResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionList_name);
        end_getSessionList(rsp, begin_getSessionList(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam)
    {
        return begin_getSessionList(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionList(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionList(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, Callback_MessageSession_getSessionList __cb)
    {
        return begin_getSessionList(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionList __cb)
    {
        return begin_getSessionList(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionList(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionList(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionList(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionListResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionList_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionList(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionList_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionList_name, __cb);
        try
        {
            __result.prepare(__getSessionList_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionList(GetSessionListResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionList_name);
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
            rsp.value = new GetSessionListResponse();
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

    public static void __getSessionList_completed(Ice.TwowayCallbackArg1UE<GetSessionListResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionListResponseHolder rsp = new GetSessionListResponseHolder();
        try
        {
            __proxy.end_getSessionList(rsp, __result);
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

    private static final String __getSessionList2_name = "getSessionList2";

    public void getSessionList2(GetSessionListRequest inParam, GetSessionListResponse2Holder rsp)
        throws KKException
    {
        getSessionList2(inParam, rsp, null, false);
    }

    public void getSessionList2(GetSessionListRequest inParam, GetSessionListResponse2Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionList2(inParam, rsp, __ctx, true);
    }

    private void getSessionList2(GetSessionListRequest inParam, GetSessionListResponse2Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionList2_name);
        end_getSessionList2(rsp, begin_getSessionList2(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam)
    {
        return begin_getSessionList2(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionList2(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionList2(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionList2(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Callback_MessageSession_getSessionList2 __cb)
    {
        return begin_getSessionList2(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionList2 __cb)
    {
        return begin_getSessionList2(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionListResponse2> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionList2(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionListResponse2> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionList2(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionListResponse2> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionList2(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionListResponse2> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionList2(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionListResponse2> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionList2(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionListResponse2>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionList2_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionList2(GetSessionListRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionList2_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionList2_name, __cb);
        try
        {
            __result.prepare(__getSessionList2_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionList2(GetSessionListResponse2Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionList2_name);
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
            rsp.value = new GetSessionListResponse2();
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

    public static void __getSessionList2_completed(Ice.TwowayCallbackArg1UE<GetSessionListResponse2> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionListResponse2Holder rsp = new GetSessionListResponse2Holder();
        try
        {
            __proxy.end_getSessionList2(rsp, __result);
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

    private static final String __getSessionListNew_name = "getSessionListNew";

    public void getSessionListNew(GetSessionListRequestNew inParam, GetSessionListResponseHolder rsp)
        throws KKException
    {
        getSessionListNew(inParam, rsp, null, false);
    }

    public void getSessionListNew(GetSessionListRequestNew inParam, GetSessionListResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionListNew(inParam, rsp, __ctx, true);
    }

    private void getSessionListNew(GetSessionListRequestNew inParam, GetSessionListResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionListNew_name);
        end_getSessionListNew(rsp, begin_getSessionListNew(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam)
    {
        return begin_getSessionListNew(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionListNew(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Ice.Callback __cb)
    {
        return begin_getSessionListNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionListNew(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Callback_MessageSession_getSessionListNew __cb)
    {
        return begin_getSessionListNew(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionListNew __cb)
    {
        return begin_getSessionListNew(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionListNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionListNew(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionListNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionListNew(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionListResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionListNew(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionListResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionListNew_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionListNew_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionListNew_name, __cb);
        try
        {
            __result.prepare(__getSessionListNew_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionListNew(GetSessionListResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionListNew_name);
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
            rsp.value = new GetSessionListResponse();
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

    public static void __getSessionListNew_completed(Ice.TwowayCallbackArg1UE<GetSessionListResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionListResponseHolder rsp = new GetSessionListResponseHolder();
        try
        {
            __proxy.end_getSessionListNew(rsp, __result);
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

    private static final String __getSessionListNew6e_name = "getSessionListNew6e";

    public void getSessionListNew6e(GetSessionList6eRequestNew inParam, GetSessionList6eResponseHolder rsp)
        throws KKException
    {
        getSessionListNew6e(inParam, rsp, null, false);
    }

    public void getSessionListNew6e(GetSessionList6eRequestNew inParam, GetSessionList6eResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionListNew6e(inParam, rsp, __ctx, true);
    }

    private void getSessionListNew6e(GetSessionList6eRequestNew inParam, GetSessionList6eResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionListNew6e_name);
        end_getSessionListNew6e(rsp, begin_getSessionListNew6e(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam)
    {
        return begin_getSessionListNew6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionListNew6e(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, Ice.Callback __cb)
    {
        return begin_getSessionListNew6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionListNew6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, Callback_MessageSession_getSessionListNew6e __cb)
    {
        return begin_getSessionListNew6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionListNew6e __cb)
    {
        return begin_getSessionListNew6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, IceInternal.Functional_GenericCallback1<GetSessionList6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionListNew6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, IceInternal.Functional_GenericCallback1<GetSessionList6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionListNew6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionList6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionListNew6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionList6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionListNew6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionList6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionListNew6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionList6eResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionListNew6e_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionListNew6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionListNew6e_name, __cb);
        try
        {
            __result.prepare(__getSessionListNew6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionListNew6e(GetSessionList6eResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionListNew6e_name);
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
            rsp.value = new GetSessionList6eResponse();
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

    public static void __getSessionListNew6e_completed(Ice.TwowayCallbackArg1UE<GetSessionList6eResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionList6eResponseHolder rsp = new GetSessionList6eResponseHolder();
        try
        {
            __proxy.end_getSessionListNew6e(rsp, __result);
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

    private static final String __getSessionMember_name = "getSessionMember";

    public void getSessionMember(GetSessionMemberRequest inParam, GetSessionMemberResponseHolder rsp)
        throws KKException
    {
        getSessionMember(inParam, rsp, null, false);
    }

    public void getSessionMember(GetSessionMemberRequest inParam, GetSessionMemberResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionMember(inParam, rsp, __ctx, true);
    }

    private void getSessionMember(GetSessionMemberRequest inParam, GetSessionMemberResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionMember_name);
        end_getSessionMember(rsp, begin_getSessionMember(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam)
    {
        return begin_getSessionMember(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionMember(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Callback_MessageSession_getSessionMember __cb)
    {
        return begin_getSessionMember(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionMember __cb)
    {
        return begin_getSessionMember(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMember(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMember(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionMemberResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMember(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionMemberResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionMember_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionMember_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionMember_name, __cb);
        try
        {
            __result.prepare(__getSessionMember_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionMember(GetSessionMemberResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionMember_name);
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
            rsp.value = new GetSessionMemberResponse();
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

    public static void __getSessionMember_completed(Ice.TwowayCallbackArg1UE<GetSessionMemberResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionMemberResponseHolder rsp = new GetSessionMemberResponseHolder();
        try
        {
            __proxy.end_getSessionMember(rsp, __result);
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

    private static final String __getSessionMessage_name = "getSessionMessage";

    public void getSessionMessage(GetSessionMessageRequest inParam, GetSessionMessageResponseHolder rsp)
        throws KKException
    {
        getSessionMessage(inParam, rsp, null, false);
    }

    public void getSessionMessage(GetSessionMessageRequest inParam, GetSessionMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionMessage(inParam, rsp, __ctx, true);
    }

    private void getSessionMessage(GetSessionMessageRequest inParam, GetSessionMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionMessage_name);
        end_getSessionMessage(rsp, begin_getSessionMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam)
    {
        return begin_getSessionMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Callback_MessageSession_getSessionMessage __cb)
    {
        return begin_getSessionMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionMessage __cb)
    {
        return begin_getSessionMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionMessage_name, __cb);
        try
        {
            __result.prepare(__getSessionMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionMessage(GetSessionMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionMessage_name);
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
            rsp.value = new GetSessionMessageResponse();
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

    public static void __getSessionMessage_completed(Ice.TwowayCallbackArg1UE<GetSessionMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionMessageResponseHolder rsp = new GetSessionMessageResponseHolder();
        try
        {
            __proxy.end_getSessionMessage(rsp, __result);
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

    private static final String __getSessionMessage6e_name = "getSessionMessage6e";

    public void getSessionMessage6e(GetSessionMessage6eRequest inParam, GetSessionMessage6eResponseHolder rsp)
        throws KKException
    {
        getSessionMessage6e(inParam, rsp, null, false);
    }

    public void getSessionMessage6e(GetSessionMessage6eRequest inParam, GetSessionMessage6eResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionMessage6e(inParam, rsp, __ctx, true);
    }

    private void getSessionMessage6e(GetSessionMessage6eRequest inParam, GetSessionMessage6eResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionMessage6e_name);
        end_getSessionMessage6e(rsp, begin_getSessionMessage6e(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam)
    {
        return begin_getSessionMessage6e(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionMessage6e(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionMessage6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionMessage6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, Callback_MessageSession_getSessionMessage6e __cb)
    {
        return begin_getSessionMessage6e(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionMessage6e __cb)
    {
        return begin_getSessionMessage6e(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMessage6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessage6e(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMessage6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessage6e(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionMessage6eResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessage6e(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionMessage6eResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionMessage6e_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionMessage6e_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionMessage6e_name, __cb);
        try
        {
            __result.prepare(__getSessionMessage6e_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionMessage6e(GetSessionMessage6eResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionMessage6e_name);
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
            rsp.value = new GetSessionMessage6eResponse();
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

    public static void __getSessionMessage6e_completed(Ice.TwowayCallbackArg1UE<GetSessionMessage6eResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionMessage6eResponseHolder rsp = new GetSessionMessage6eResponseHolder();
        try
        {
            __proxy.end_getSessionMessage6e(rsp, __result);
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

    private static final String __getSessionMessagePage_name = "getSessionMessagePage";

    public void getSessionMessagePage(GetSessionMessagePageRequest inParam, GetSessionMessagePageResponseHolder rsp)
        throws KKException
    {
        getSessionMessagePage(inParam, rsp, null, false);
    }

    public void getSessionMessagePage(GetSessionMessagePageRequest inParam, GetSessionMessagePageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSessionMessagePage(inParam, rsp, __ctx, true);
    }

    private void getSessionMessagePage(GetSessionMessagePageRequest inParam, GetSessionMessagePageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSessionMessagePage_name);
        end_getSessionMessagePage(rsp, begin_getSessionMessagePage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam)
    {
        return begin_getSessionMessagePage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSessionMessagePage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, Ice.Callback __cb)
    {
        return begin_getSessionMessagePage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSessionMessagePage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, Callback_MessageSession_getSessionMessagePage __cb)
    {
        return begin_getSessionMessagePage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_getSessionMessagePage __cb)
    {
        return begin_getSessionMessagePage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMessagePage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, IceInternal.Functional_GenericCallback1<GetSessionMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessagePage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSessionMessagePage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSessionMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessagePage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSessionMessagePageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSessionMessagePage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSessionMessagePageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__getSessionMessagePage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSessionMessagePage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSessionMessagePage_name, __cb);
        try
        {
            __result.prepare(__getSessionMessagePage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSessionMessagePage(GetSessionMessagePageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSessionMessagePage_name);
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
            rsp.value = new GetSessionMessagePageResponse();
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

    public static void __getSessionMessagePage_completed(Ice.TwowayCallbackArg1UE<GetSessionMessagePageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        GetSessionMessagePageResponseHolder rsp = new GetSessionMessagePageResponseHolder();
        try
        {
            __proxy.end_getSessionMessagePage(rsp, __result);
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

    private static final String __queryCustomEmoji_name = "queryCustomEmoji";

    public void queryCustomEmoji(QueryCustomEmojiRequest inParam, QueryCustomEmojiResponseHolder rsp)
        throws KKException
    {
        queryCustomEmoji(inParam, rsp, null, false);
    }

    public void queryCustomEmoji(QueryCustomEmojiRequest inParam, QueryCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        queryCustomEmoji(inParam, rsp, __ctx, true);
    }

    private void queryCustomEmoji(QueryCustomEmojiRequest inParam, QueryCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__queryCustomEmoji_name);
        end_queryCustomEmoji(rsp, begin_queryCustomEmoji(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam)
    {
        return begin_queryCustomEmoji(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_queryCustomEmoji(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Ice.Callback __cb)
    {
        return begin_queryCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_queryCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Callback_MessageSession_queryCustomEmoji __cb)
    {
        return begin_queryCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_queryCustomEmoji __cb)
    {
        return begin_queryCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<QueryCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<QueryCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_queryCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<QueryCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<QueryCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_queryCustomEmoji(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<QueryCustomEmojiResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__queryCustomEmoji_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__queryCustomEmoji_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__queryCustomEmoji_name, __cb);
        try
        {
            __result.prepare(__queryCustomEmoji_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_queryCustomEmoji(QueryCustomEmojiResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __queryCustomEmoji_name);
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
            rsp.value = new QueryCustomEmojiResponse();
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

    public static void __queryCustomEmoji_completed(Ice.TwowayCallbackArg1UE<QueryCustomEmojiResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        QueryCustomEmojiResponseHolder rsp = new QueryCustomEmojiResponseHolder();
        try
        {
            __proxy.end_queryCustomEmoji(rsp, __result);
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

    private static final String __readSessionMessage_name = "readSessionMessage";

    public void readSessionMessage(ReadSessionMessageRequest inParam, ReadSessionMessageResponseHolder rsp)
        throws KKException
    {
        readSessionMessage(inParam, rsp, null, false);
    }

    public void readSessionMessage(ReadSessionMessageRequest inParam, ReadSessionMessageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        readSessionMessage(inParam, rsp, __ctx, true);
    }

    private void readSessionMessage(ReadSessionMessageRequest inParam, ReadSessionMessageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__readSessionMessage_name);
        end_readSessionMessage(rsp, begin_readSessionMessage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam)
    {
        return begin_readSessionMessage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_readSessionMessage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, Ice.Callback __cb)
    {
        return begin_readSessionMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_readSessionMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, Callback_MessageSession_readSessionMessage __cb)
    {
        return begin_readSessionMessage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_readSessionMessage __cb)
    {
        return begin_readSessionMessage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readSessionMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, IceInternal.Functional_GenericCallback1<ReadSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readSessionMessage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readSessionMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readSessionMessage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ReadSessionMessageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readSessionMessage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ReadSessionMessageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__readSessionMessage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__readSessionMessage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__readSessionMessage_name, __cb);
        try
        {
            __result.prepare(__readSessionMessage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_readSessionMessage(ReadSessionMessageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __readSessionMessage_name);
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
            rsp.value = new ReadSessionMessageResponse();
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

    public static void __readSessionMessage_completed(Ice.TwowayCallbackArg1UE<ReadSessionMessageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        ReadSessionMessageResponseHolder rsp = new ReadSessionMessageResponseHolder();
        try
        {
            __proxy.end_readSessionMessage(rsp, __result);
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

    private static final String __removeCustomEmoji_name = "removeCustomEmoji";

    public void removeCustomEmoji(RemoveCustomEmojiRequest inParam, RemoveCustomEmojiResponseHolder rsp)
        throws KKException
    {
        removeCustomEmoji(inParam, rsp, null, false);
    }

    public void removeCustomEmoji(RemoveCustomEmojiRequest inParam, RemoveCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        removeCustomEmoji(inParam, rsp, __ctx, true);
    }

    private void removeCustomEmoji(RemoveCustomEmojiRequest inParam, RemoveCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__removeCustomEmoji_name);
        end_removeCustomEmoji(rsp, begin_removeCustomEmoji(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam)
    {
        return begin_removeCustomEmoji(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_removeCustomEmoji(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, Ice.Callback __cb)
    {
        return begin_removeCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_removeCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, Callback_MessageSession_removeCustomEmoji __cb)
    {
        return begin_removeCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_removeCustomEmoji __cb)
    {
        return begin_removeCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<RemoveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_removeCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<RemoveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_removeCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<RemoveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_removeCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<RemoveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_removeCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<RemoveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_removeCustomEmoji(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<RemoveCustomEmojiResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__removeCustomEmoji_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__removeCustomEmoji_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__removeCustomEmoji_name, __cb);
        try
        {
            __result.prepare(__removeCustomEmoji_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_removeCustomEmoji(RemoveCustomEmojiResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __removeCustomEmoji_name);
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
            rsp.value = new RemoveCustomEmojiResponse();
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

    public static void __removeCustomEmoji_completed(Ice.TwowayCallbackArg1UE<RemoveCustomEmojiResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        RemoveCustomEmojiResponseHolder rsp = new RemoveCustomEmojiResponseHolder();
        try
        {
            __proxy.end_removeCustomEmoji(rsp, __result);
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

    private static final String __resetAutoReply_name = "resetAutoReply";

    public void resetAutoReply(ResetAutoReplyRequest inParam, ResetAutoReplyResponseHolder rsp)
        throws KKException
    {
        resetAutoReply(inParam, rsp, null, false);
    }

    public void resetAutoReply(ResetAutoReplyRequest inParam, ResetAutoReplyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        resetAutoReply(inParam, rsp, __ctx, true);
    }

    private void resetAutoReply(ResetAutoReplyRequest inParam, ResetAutoReplyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__resetAutoReply_name);
        end_resetAutoReply(rsp, begin_resetAutoReply(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam)
    {
        return begin_resetAutoReply(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_resetAutoReply(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Ice.Callback __cb)
    {
        return begin_resetAutoReply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_resetAutoReply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Callback_MessageSession_resetAutoReply __cb)
    {
        return begin_resetAutoReply(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_resetAutoReply __cb)
    {
        return begin_resetAutoReply(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, IceInternal.Functional_GenericCallback1<ResetAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_resetAutoReply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, IceInternal.Functional_GenericCallback1<ResetAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_resetAutoReply(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ResetAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_resetAutoReply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ResetAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_resetAutoReply(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ResetAutoReplyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_resetAutoReply(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ResetAutoReplyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__resetAutoReply_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__resetAutoReply_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__resetAutoReply_name, __cb);
        try
        {
            __result.prepare(__resetAutoReply_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_resetAutoReply(ResetAutoReplyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __resetAutoReply_name);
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
            rsp.value = new ResetAutoReplyResponse();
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

    public static void __resetAutoReply_completed(Ice.TwowayCallbackArg1UE<ResetAutoReplyResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        ResetAutoReplyResponseHolder rsp = new ResetAutoReplyResponseHolder();
        try
        {
            __proxy.end_resetAutoReply(rsp, __result);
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

    private static final String __saveCustomEmoji_name = "saveCustomEmoji";

    public void saveCustomEmoji(SaveCustomEmojiRequest inParam, SaveCustomEmojiResponseHolder rsp)
        throws KKException
    {
        saveCustomEmoji(inParam, rsp, null, false);
    }

    public void saveCustomEmoji(SaveCustomEmojiRequest inParam, SaveCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        saveCustomEmoji(inParam, rsp, __ctx, true);
    }

    private void saveCustomEmoji(SaveCustomEmojiRequest inParam, SaveCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__saveCustomEmoji_name);
        end_saveCustomEmoji(rsp, begin_saveCustomEmoji(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam)
    {
        return begin_saveCustomEmoji(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_saveCustomEmoji(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Ice.Callback __cb)
    {
        return begin_saveCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_saveCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Callback_MessageSession_saveCustomEmoji __cb)
    {
        return begin_saveCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_saveCustomEmoji __cb)
    {
        return begin_saveCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<SaveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_saveCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<SaveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_saveCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SaveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_saveCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SaveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_saveCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SaveCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_saveCustomEmoji(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SaveCustomEmojiResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__saveCustomEmoji_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__saveCustomEmoji_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__saveCustomEmoji_name, __cb);
        try
        {
            __result.prepare(__saveCustomEmoji_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_saveCustomEmoji(SaveCustomEmojiResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __saveCustomEmoji_name);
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
            rsp.value = new SaveCustomEmojiResponse();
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

    public static void __saveCustomEmoji_completed(Ice.TwowayCallbackArg1UE<SaveCustomEmojiResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SaveCustomEmojiResponseHolder rsp = new SaveCustomEmojiResponseHolder();
        try
        {
            __proxy.end_saveCustomEmoji(rsp, __result);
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

    private static final String __searchMessageReport_name = "searchMessageReport";

    public void searchMessageReport(SearchMessageReportRequest inParam, SearchMessageReportResponseHolder rsp)
        throws KKException
    {
        searchMessageReport(inParam, rsp, null, false);
    }

    public void searchMessageReport(SearchMessageReportRequest inParam, SearchMessageReportResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        searchMessageReport(inParam, rsp, __ctx, true);
    }

    private void searchMessageReport(SearchMessageReportRequest inParam, SearchMessageReportResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__searchMessageReport_name);
        end_searchMessageReport(rsp, begin_searchMessageReport(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam)
    {
        return begin_searchMessageReport(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_searchMessageReport(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, Ice.Callback __cb)
    {
        return begin_searchMessageReport(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_searchMessageReport(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, Callback_MessageSession_searchMessageReport __cb)
    {
        return begin_searchMessageReport(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_searchMessageReport __cb)
    {
        return begin_searchMessageReport(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<SearchMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_searchMessageReport(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<SearchMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_searchMessageReport(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SearchMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_searchMessageReport(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SearchMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_searchMessageReport(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SearchMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_searchMessageReport(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SearchMessageReportResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__searchMessageReport_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__searchMessageReport_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__searchMessageReport_name, __cb);
        try
        {
            __result.prepare(__searchMessageReport_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_searchMessageReport(SearchMessageReportResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __searchMessageReport_name);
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
            rsp.value = new SearchMessageReportResponse();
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

    public static void __searchMessageReport_completed(Ice.TwowayCallbackArg1UE<SearchMessageReportResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SearchMessageReportResponseHolder rsp = new SearchMessageReportResponseHolder();
        try
        {
            __proxy.end_searchMessageReport(rsp, __result);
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

    private static final String __sendMessageForServer_name = "sendMessageForServer";

    public void sendMessageForServer(SendMessageForServerRequest inParam, SendMessageForServerResponseHolder rsp)
        throws KKException
    {
        sendMessageForServer(inParam, rsp, null, false);
    }

    public void sendMessageForServer(SendMessageForServerRequest inParam, SendMessageForServerResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sendMessageForServer(inParam, rsp, __ctx, true);
    }

    private void sendMessageForServer(SendMessageForServerRequest inParam, SendMessageForServerResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sendMessageForServer_name);
        end_sendMessageForServer(rsp, begin_sendMessageForServer(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam)
    {
        return begin_sendMessageForServer(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendMessageForServer(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, Ice.Callback __cb)
    {
        return begin_sendMessageForServer(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendMessageForServer(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, Callback_MessageSession_sendMessageForServer __cb)
    {
        return begin_sendMessageForServer(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_sendMessageForServer __cb)
    {
        return begin_sendMessageForServer(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, IceInternal.Functional_GenericCallback1<SendMessageForServerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendMessageForServer(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, IceInternal.Functional_GenericCallback1<SendMessageForServerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageForServer(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendMessageForServerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendMessageForServer(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendMessageForServerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageForServer(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendMessageForServerResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageForServer(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendMessageForServerResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__sendMessageForServer_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__sendMessageForServer_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendMessageForServer_name, __cb);
        try
        {
            __result.prepare(__sendMessageForServer_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_sendMessageForServer(SendMessageForServerResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendMessageForServer_name);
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
            rsp.value = new SendMessageForServerResponse();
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

    public static void __sendMessageForServer_completed(Ice.TwowayCallbackArg1UE<SendMessageForServerResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SendMessageForServerResponseHolder rsp = new SendMessageForServerResponseHolder();
        try
        {
            __proxy.end_sendMessageForServer(rsp, __result);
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

    private static final String __sendMessageReport_name = "sendMessageReport";

    public void sendMessageReport(SendMessageReportRequest inParam, SendMessageReportResponseHolder rsp)
        throws KKException
    {
        sendMessageReport(inParam, rsp, null, false);
    }

    public void sendMessageReport(SendMessageReportRequest inParam, SendMessageReportResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sendMessageReport(inParam, rsp, __ctx, true);
    }

    private void sendMessageReport(SendMessageReportRequest inParam, SendMessageReportResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sendMessageReport_name);
        end_sendMessageReport(rsp, begin_sendMessageReport(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam)
    {
        return begin_sendMessageReport(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendMessageReport(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, Ice.Callback __cb)
    {
        return begin_sendMessageReport(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendMessageReport(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, Callback_MessageSession_sendMessageReport __cb)
    {
        return begin_sendMessageReport(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_sendMessageReport __cb)
    {
        return begin_sendMessageReport(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<SendMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendMessageReport(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<SendMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageReport(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendMessageReport(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageReport(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendMessageReportResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageReport(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendMessageReportResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__sendMessageReport_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__sendMessageReport_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendMessageReport_name, __cb);
        try
        {
            __result.prepare(__sendMessageReport_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_sendMessageReport(SendMessageReportResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendMessageReport_name);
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
            rsp.value = new SendMessageReportResponse();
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

    public static void __sendMessageReport_completed(Ice.TwowayCallbackArg1UE<SendMessageReportResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SendMessageReportResponseHolder rsp = new SendMessageReportResponseHolder();
        try
        {
            __proxy.end_sendMessageReport(rsp, __result);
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

    private static final String __sendMessageReport6_name = "sendMessageReport6";

    public void sendMessageReport6(SendMessageReportRequest inParam, SendMessageReportResponse6Holder rsp)
        throws KKException
    {
        sendMessageReport6(inParam, rsp, null, false);
    }

    public void sendMessageReport6(SendMessageReportRequest inParam, SendMessageReportResponse6Holder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sendMessageReport6(inParam, rsp, __ctx, true);
    }

    private void sendMessageReport6(SendMessageReportRequest inParam, SendMessageReportResponse6Holder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sendMessageReport6_name);
        end_sendMessageReport6(rsp, begin_sendMessageReport6(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam)
    {
        return begin_sendMessageReport6(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sendMessageReport6(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, Ice.Callback __cb)
    {
        return begin_sendMessageReport6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sendMessageReport6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, Callback_MessageSession_sendMessageReport6 __cb)
    {
        return begin_sendMessageReport6(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_sendMessageReport6 __cb)
    {
        return begin_sendMessageReport6(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<SendMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendMessageReport6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, IceInternal.Functional_GenericCallback1<SendMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageReport6(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sendMessageReport6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SendMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageReport6(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SendMessageReportResponse6> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sendMessageReport6(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SendMessageReportResponse6>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__sendMessageReport6_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__sendMessageReport6_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sendMessageReport6_name, __cb);
        try
        {
            __result.prepare(__sendMessageReport6_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_sendMessageReport6(SendMessageReportResponse6Holder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sendMessageReport6_name);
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
            rsp.value = new SendMessageReportResponse6();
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

    public static void __sendMessageReport6_completed(Ice.TwowayCallbackArg1UE<SendMessageReportResponse6> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SendMessageReportResponse6Holder rsp = new SendMessageReportResponse6Holder();
        try
        {
            __proxy.end_sendMessageReport6(rsp, __result);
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

    private static final String __setSessionConfig_name = "setSessionConfig";

    public void setSessionConfig(SetSessionConfigRequest inParam, SetSessionConfigResponseHolder rsp)
        throws KKException
    {
        setSessionConfig(inParam, rsp, null, false);
    }

    public void setSessionConfig(SetSessionConfigRequest inParam, SetSessionConfigResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setSessionConfig(inParam, rsp, __ctx, true);
    }

    private void setSessionConfig(SetSessionConfigRequest inParam, SetSessionConfigResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__setSessionConfig_name);
        end_setSessionConfig(rsp, begin_setSessionConfig(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam)
    {
        return begin_setSessionConfig(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setSessionConfig(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Ice.Callback __cb)
    {
        return begin_setSessionConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setSessionConfig(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Callback_MessageSession_setSessionConfig __cb)
    {
        return begin_setSessionConfig(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_setSessionConfig __cb)
    {
        return begin_setSessionConfig(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, IceInternal.Functional_GenericCallback1<SetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setSessionConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, IceInternal.Functional_GenericCallback1<SetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setSessionConfig(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setSessionConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setSessionConfig(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetSessionConfigResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setSessionConfig(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetSessionConfigResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__setSessionConfig_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setSessionConfig_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setSessionConfig_name, __cb);
        try
        {
            __result.prepare(__setSessionConfig_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_setSessionConfig(SetSessionConfigResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setSessionConfig_name);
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
            rsp.value = new SetSessionConfigResponse();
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

    public static void __setSessionConfig_completed(Ice.TwowayCallbackArg1UE<SetSessionConfigResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SetSessionConfigResponseHolder rsp = new SetSessionConfigResponseHolder();
        try
        {
            __proxy.end_setSessionConfig(rsp, __result);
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

    private static final String __setTopSession_name = "setTopSession";

    public void setTopSession(SetTopSessionRequest inParam, SetTopSessionResponseHolder rsp)
        throws KKException
    {
        setTopSession(inParam, rsp, null, false);
    }

    public void setTopSession(SetTopSessionRequest inParam, SetTopSessionResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        setTopSession(inParam, rsp, __ctx, true);
    }

    private void setTopSession(SetTopSessionRequest inParam, SetTopSessionResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__setTopSession_name);
        end_setTopSession(rsp, begin_setTopSession(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam)
    {
        return begin_setTopSession(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_setTopSession(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Ice.Callback __cb)
    {
        return begin_setTopSession(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_setTopSession(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Callback_MessageSession_setTopSession __cb)
    {
        return begin_setTopSession(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_setTopSession __cb)
    {
        return begin_setTopSession(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, IceInternal.Functional_GenericCallback1<SetTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setTopSession(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, IceInternal.Functional_GenericCallback1<SetTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setTopSession(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_setTopSession(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SetTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setTopSession(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SetTopSessionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_setTopSession(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SetTopSessionResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__setTopSession_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_setTopSession(SetTopSessionRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__setTopSession_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__setTopSession_name, __cb);
        try
        {
            __result.prepare(__setTopSession_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_setTopSession(SetTopSessionResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __setTopSession_name);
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
            rsp.value = new SetTopSessionResponse();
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

    public static void __setTopSession_completed(Ice.TwowayCallbackArg1UE<SetTopSessionResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SetTopSessionResponseHolder rsp = new SetTopSessionResponseHolder();
        try
        {
            __proxy.end_setTopSession(rsp, __result);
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

    private static final String __sortCustomEmoji_name = "sortCustomEmoji";

    public void sortCustomEmoji(SortCustomEmojiRequest inParam, SortCustomEmojiResponseHolder rsp)
        throws KKException
    {
        sortCustomEmoji(inParam, rsp, null, false);
    }

    public void sortCustomEmoji(SortCustomEmojiRequest inParam, SortCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        sortCustomEmoji(inParam, rsp, __ctx, true);
    }

    private void sortCustomEmoji(SortCustomEmojiRequest inParam, SortCustomEmojiResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__sortCustomEmoji_name);
        end_sortCustomEmoji(rsp, begin_sortCustomEmoji(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam)
    {
        return begin_sortCustomEmoji(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_sortCustomEmoji(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Ice.Callback __cb)
    {
        return begin_sortCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_sortCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Callback_MessageSession_sortCustomEmoji __cb)
    {
        return begin_sortCustomEmoji(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_sortCustomEmoji __cb)
    {
        return begin_sortCustomEmoji(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<SortCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sortCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, IceInternal.Functional_GenericCallback1<SortCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sortCustomEmoji(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SortCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_sortCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SortCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sortCustomEmoji(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SortCustomEmojiResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_sortCustomEmoji(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SortCustomEmojiResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__sortCustomEmoji_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__sortCustomEmoji_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__sortCustomEmoji_name, __cb);
        try
        {
            __result.prepare(__sortCustomEmoji_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_sortCustomEmoji(SortCustomEmojiResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __sortCustomEmoji_name);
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
            rsp.value = new SortCustomEmojiResponse();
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

    public static void __sortCustomEmoji_completed(Ice.TwowayCallbackArg1UE<SortCustomEmojiResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SortCustomEmojiResponseHolder rsp = new SortCustomEmojiResponseHolder();
        try
        {
            __proxy.end_sortCustomEmoji(rsp, __result);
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

    private static final String __subEmojiPackage_name = "subEmojiPackage";

    public void subEmojiPackage(SubEmojiPackageRequest inParam, SubEmojiPackageResponseHolder rsp)
        throws KKException
    {
        subEmojiPackage(inParam, rsp, null, false);
    }

    public void subEmojiPackage(SubEmojiPackageRequest inParam, SubEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        subEmojiPackage(inParam, rsp, __ctx, true);
    }

    private void subEmojiPackage(SubEmojiPackageRequest inParam, SubEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__subEmojiPackage_name);
        end_subEmojiPackage(rsp, begin_subEmojiPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam)
    {
        return begin_subEmojiPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_subEmojiPackage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_subEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_subEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Callback_MessageSession_subEmojiPackage __cb)
    {
        return begin_subEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_subEmojiPackage __cb)
    {
        return begin_subEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<SubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_subEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<SubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_subEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_subEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_subEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_subEmojiPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SubEmojiPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__subEmojiPackage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__subEmojiPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__subEmojiPackage_name, __cb);
        try
        {
            __result.prepare(__subEmojiPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_subEmojiPackage(SubEmojiPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __subEmojiPackage_name);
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
            rsp.value = new SubEmojiPackageResponse();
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

    public static void __subEmojiPackage_completed(Ice.TwowayCallbackArg1UE<SubEmojiPackageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SubEmojiPackageResponseHolder rsp = new SubEmojiPackageResponseHolder();
        try
        {
            __proxy.end_subEmojiPackage(rsp, __result);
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

    private static final String __switchMessageOff_name = "switchMessageOff";

    public void switchMessageOff(SwitchMessageOffRequest inParam, SwitchMessageOffResponseHolder rsp)
        throws KKException
    {
        switchMessageOff(inParam, rsp, null, false);
    }

    public void switchMessageOff(SwitchMessageOffRequest inParam, SwitchMessageOffResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        switchMessageOff(inParam, rsp, __ctx, true);
    }

    private void switchMessageOff(SwitchMessageOffRequest inParam, SwitchMessageOffResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__switchMessageOff_name);
        end_switchMessageOff(rsp, begin_switchMessageOff(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam)
    {
        return begin_switchMessageOff(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_switchMessageOff(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Ice.Callback __cb)
    {
        return begin_switchMessageOff(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_switchMessageOff(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Callback_MessageSession_switchMessageOff __cb)
    {
        return begin_switchMessageOff(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_switchMessageOff __cb)
    {
        return begin_switchMessageOff(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, IceInternal.Functional_GenericCallback1<SwitchMessageOffResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_switchMessageOff(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, IceInternal.Functional_GenericCallback1<SwitchMessageOffResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_switchMessageOff(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SwitchMessageOffResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_switchMessageOff(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SwitchMessageOffResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_switchMessageOff(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SwitchMessageOffResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_switchMessageOff(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SwitchMessageOffResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__switchMessageOff_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__switchMessageOff_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__switchMessageOff_name, __cb);
        try
        {
            __result.prepare(__switchMessageOff_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_switchMessageOff(SwitchMessageOffResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __switchMessageOff_name);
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
            rsp.value = new SwitchMessageOffResponse();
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

    public static void __switchMessageOff_completed(Ice.TwowayCallbackArg1UE<SwitchMessageOffResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SwitchMessageOffResponseHolder rsp = new SwitchMessageOffResponseHolder();
        try
        {
            __proxy.end_switchMessageOff(rsp, __result);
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

    private static final String __switchMessageOn_name = "switchMessageOn";

    public void switchMessageOn(SwitchMessageOnRequest inParam, SwitchMessageOnResponseHolder rsp)
        throws KKException
    {
        switchMessageOn(inParam, rsp, null, false);
    }

    public void switchMessageOn(SwitchMessageOnRequest inParam, SwitchMessageOnResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        switchMessageOn(inParam, rsp, __ctx, true);
    }

    private void switchMessageOn(SwitchMessageOnRequest inParam, SwitchMessageOnResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__switchMessageOn_name);
        end_switchMessageOn(rsp, begin_switchMessageOn(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam)
    {
        return begin_switchMessageOn(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_switchMessageOn(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Ice.Callback __cb)
    {
        return begin_switchMessageOn(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_switchMessageOn(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Callback_MessageSession_switchMessageOn __cb)
    {
        return begin_switchMessageOn(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_switchMessageOn __cb)
    {
        return begin_switchMessageOn(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, IceInternal.Functional_GenericCallback1<SwitchMessageOnResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_switchMessageOn(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, IceInternal.Functional_GenericCallback1<SwitchMessageOnResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_switchMessageOn(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SwitchMessageOnResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_switchMessageOn(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SwitchMessageOnResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_switchMessageOn(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SwitchMessageOnResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_switchMessageOn(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SwitchMessageOnResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__switchMessageOn_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__switchMessageOn_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__switchMessageOn_name, __cb);
        try
        {
            __result.prepare(__switchMessageOn_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_switchMessageOn(SwitchMessageOnResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __switchMessageOn_name);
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
            rsp.value = new SwitchMessageOnResponse();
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

    public static void __switchMessageOn_completed(Ice.TwowayCallbackArg1UE<SwitchMessageOnResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SwitchMessageOnResponseHolder rsp = new SwitchMessageOnResponseHolder();
        try
        {
            __proxy.end_switchMessageOn(rsp, __result);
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

    private static final String __syncEmojiPackage_name = "syncEmojiPackage";

    public void syncEmojiPackage(SyncEmojiPackageRequest inParam, SyncEmojiPackageResponseHolder rsp)
        throws KKException
    {
        syncEmojiPackage(inParam, rsp, null, false);
    }

    public void syncEmojiPackage(SyncEmojiPackageRequest inParam, SyncEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        syncEmojiPackage(inParam, rsp, __ctx, true);
    }

    private void syncEmojiPackage(SyncEmojiPackageRequest inParam, SyncEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__syncEmojiPackage_name);
        end_syncEmojiPackage(rsp, begin_syncEmojiPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam)
    {
        return begin_syncEmojiPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_syncEmojiPackage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_syncEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_syncEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Callback_MessageSession_syncEmojiPackage __cb)
    {
        return begin_syncEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_syncEmojiPackage __cb)
    {
        return begin_syncEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<SyncEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_syncEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<SyncEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_syncEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SyncEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_syncEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<SyncEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_syncEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<SyncEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_syncEmojiPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<SyncEmojiPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__syncEmojiPackage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__syncEmojiPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__syncEmojiPackage_name, __cb);
        try
        {
            __result.prepare(__syncEmojiPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_syncEmojiPackage(SyncEmojiPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __syncEmojiPackage_name);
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
            rsp.value = new SyncEmojiPackageResponse();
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

    public static void __syncEmojiPackage_completed(Ice.TwowayCallbackArg1UE<SyncEmojiPackageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        SyncEmojiPackageResponseHolder rsp = new SyncEmojiPackageResponseHolder();
        try
        {
            __proxy.end_syncEmojiPackage(rsp, __result);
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

    private static final String __unsubEmojiPackage_name = "unsubEmojiPackage";

    public void unsubEmojiPackage(UnsubEmojiPackageRequest inParam, UnsubEmojiPackageResponseHolder rsp)
        throws KKException
    {
        unsubEmojiPackage(inParam, rsp, null, false);
    }

    public void unsubEmojiPackage(UnsubEmojiPackageRequest inParam, UnsubEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        unsubEmojiPackage(inParam, rsp, __ctx, true);
    }

    private void unsubEmojiPackage(UnsubEmojiPackageRequest inParam, UnsubEmojiPackageResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__unsubEmojiPackage_name);
        end_unsubEmojiPackage(rsp, begin_unsubEmojiPackage(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam)
    {
        return begin_unsubEmojiPackage(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_unsubEmojiPackage(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, Ice.Callback __cb)
    {
        return begin_unsubEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_unsubEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, Callback_MessageSession_unsubEmojiPackage __cb)
    {
        return begin_unsubEmojiPackage(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, Callback_MessageSession_unsubEmojiPackage __cb)
    {
        return begin_unsubEmojiPackage(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<UnsubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_unsubEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, IceInternal.Functional_GenericCallback1<UnsubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_unsubEmojiPackage(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UnsubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_unsubEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<UnsubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_unsubEmojiPackage(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<UnsubEmojiPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_unsubEmojiPackage(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<UnsubEmojiPackageResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    MessageSessionPrxHelper.__unsubEmojiPackage_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__unsubEmojiPackage_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__unsubEmojiPackage_name, __cb);
        try
        {
            __result.prepare(__unsubEmojiPackage_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_unsubEmojiPackage(UnsubEmojiPackageResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __unsubEmojiPackage_name);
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
            rsp.value = new UnsubEmojiPackageResponse();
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

    public static void __unsubEmojiPackage_completed(Ice.TwowayCallbackArg1UE<UnsubEmojiPackageResponse> __cb, Ice.AsyncResult __result)
    {
        MessageSessionPrx __proxy = (MessageSessionPrx)__result.getProxy();
        UnsubEmojiPackageResponseHolder rsp = new UnsubEmojiPackageResponseHolder();
        try
        {
            __proxy.end_unsubEmojiPackage(rsp, __result);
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

    public static MessageSessionPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), MessageSessionPrx.class, MessageSessionPrxHelper.class);
    }

    public static MessageSessionPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), MessageSessionPrx.class, MessageSessionPrxHelper.class);
    }

    public static MessageSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), MessageSessionPrx.class, MessageSessionPrxHelper.class);
    }

    public static MessageSessionPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), MessageSessionPrx.class, MessageSessionPrxHelper.class);
    }

    public static MessageSessionPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, MessageSessionPrx.class, MessageSessionPrxHelper.class);
    }

    public static MessageSessionPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, MessageSessionPrx.class, MessageSessionPrxHelper.class);
    }

    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::MessageSession"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, MessageSessionPrx v)
    {
        __os.writeProxy(v);
    }

    public static MessageSessionPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            MessageSessionPrxHelper result = new MessageSessionPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
