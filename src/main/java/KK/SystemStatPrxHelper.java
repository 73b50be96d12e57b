package KK;

/**
 * Proxy implementation for the SystemStat interface: marshals each operation over Ice and reads its
 * reply or KKException back.
 */
public final class SystemStatPrxHelper extends Ice.ObjectPrxHelperBase implements SystemStatPrx
{
    private static final String __getSysNotify_name = "getSysNotify";

    public void getSysNotify(GetSysNotifyRequest inParam, GetSysNotifyResponseHolder rsp)
        throws KKException
    {
        getSysNotify(inParam, rsp, null, false);
    }

    public void getSysNotify(GetSysNotifyRequest inParam, GetSysNotifyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSysNotify(inParam, rsp, __ctx, true);
    }

    private void getSysNotify(GetSysNotifyRequest inParam, GetSysNotifyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSysNotify_name);
        end_getSysNotify(rsp, begin_getSysNotify(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam)
    {
        return begin_getSysNotify(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSysNotify(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, Ice.Callback __cb)
    {
        return begin_getSysNotify(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSysNotify(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, Callback_SystemStat_getSysNotify __cb)
    {
        return begin_getSysNotify(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemStat_getSysNotify __cb)
    {
        return begin_getSysNotify(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSysNotify(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSysNotify(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSysNotify(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSysNotify(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSysNotify(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSysNotifyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemStatPrxHelper.__getSysNotify_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSysNotify_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSysNotify_name, __cb);
        try
        {
            __result.prepare(__getSysNotify_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSysNotify(GetSysNotifyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSysNotify_name);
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
            rsp.value = new GetSysNotifyResponse();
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

    public static void __getSysNotify_completed(Ice.TwowayCallbackArg1UE<GetSysNotifyResponse> __cb, Ice.AsyncResult __result)
    {
        SystemStatPrx __proxy = (SystemStatPrx)__result.getProxy();
        GetSysNotifyResponseHolder rsp = new GetSysNotifyResponseHolder();
        try
        {
            __proxy.end_getSysNotify(rsp, __result);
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

    private static final String __getSysNotifyUnRead_name = "getSysNotifyUnRead";

    public void getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, GetSysNotifyUnReadResponseHolder rsp)
        throws KKException
    {
        getSysNotifyUnRead(inParam, rsp, null, false);
    }

    public void getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, GetSysNotifyUnReadResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        getSysNotifyUnRead(inParam, rsp, __ctx, true);
    }

    private void getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, GetSysNotifyUnReadResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__getSysNotifyUnRead_name);
        end_getSysNotifyUnRead(rsp, begin_getSysNotifyUnRead(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam)
    {
        return begin_getSysNotifyUnRead(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_getSysNotifyUnRead(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, Ice.Callback __cb)
    {
        return begin_getSysNotifyUnRead(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_getSysNotifyUnRead(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, Callback_SystemStat_getSysNotifyUnRead __cb)
    {
        return begin_getSysNotifyUnRead(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemStat_getSysNotifyUnRead __cb)
    {
        return begin_getSysNotifyUnRead(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSysNotifyUnRead(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSysNotifyUnRead(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_getSysNotifyUnRead(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSysNotifyUnRead(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_getSysNotifyUnRead(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<GetSysNotifyUnReadResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemStatPrxHelper.__getSysNotifyUnRead_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__getSysNotifyUnRead_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__getSysNotifyUnRead_name, __cb);
        try
        {
            __result.prepare(__getSysNotifyUnRead_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_getSysNotifyUnRead(GetSysNotifyUnReadResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __getSysNotifyUnRead_name);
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
            rsp.value = new GetSysNotifyUnReadResponse();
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

    public static void __getSysNotifyUnRead_completed(Ice.TwowayCallbackArg1UE<GetSysNotifyUnReadResponse> __cb, Ice.AsyncResult __result)
    {
        SystemStatPrx __proxy = (SystemStatPrx)__result.getProxy();
        GetSysNotifyUnReadResponseHolder rsp = new GetSysNotifyUnReadResponseHolder();
        try
        {
            __proxy.end_getSysNotifyUnRead(rsp, __result);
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

    private static final String __readSysNotify_name = "readSysNotify";

    public void readSysNotify(ReadSysNotifyRequest inParam, ReadSysNotifyResponseHolder rsp)
        throws KKException
    {
        readSysNotify(inParam, rsp, null, false);
    }

    public void readSysNotify(ReadSysNotifyRequest inParam, ReadSysNotifyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        readSysNotify(inParam, rsp, __ctx, true);
    }

    private void readSysNotify(ReadSysNotifyRequest inParam, ReadSysNotifyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__readSysNotify_name);
        end_readSysNotify(rsp, begin_readSysNotify(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam)
    {
        return begin_readSysNotify(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_readSysNotify(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, Ice.Callback __cb)
    {
        return begin_readSysNotify(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_readSysNotify(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, Callback_SystemStat_readSysNotify __cb)
    {
        return begin_readSysNotify(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemStat_readSysNotify __cb)
    {
        return begin_readSysNotify(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readSysNotify(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readSysNotify(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_readSysNotify(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readSysNotify(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_readSysNotify(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ReadSysNotifyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemStatPrxHelper.__readSysNotify_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__readSysNotify_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__readSysNotify_name, __cb);
        try
        {
            __result.prepare(__readSysNotify_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_readSysNotify(ReadSysNotifyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __readSysNotify_name);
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
            rsp.value = new ReadSysNotifyResponse();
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

    public static void __readSysNotify_completed(Ice.TwowayCallbackArg1UE<ReadSysNotifyResponse> __cb, Ice.AsyncResult __result)
    {
        SystemStatPrx __proxy = (SystemStatPrx)__result.getProxy();
        ReadSysNotifyResponseHolder rsp = new ReadSysNotifyResponseHolder();
        try
        {
            __proxy.end_readSysNotify(rsp, __result);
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

    private static final String __deleteSysNofiy_name = "deleteSysNofiy";

    public void deleteSysNofiy(DeleteSysNofiyRequest inParam, DeleteSysNofiyResponseHolder rsp)
        throws KKException
    {
        deleteSysNofiy(inParam, rsp, null, false);
    }

    public void deleteSysNofiy(DeleteSysNofiyRequest inParam, DeleteSysNofiyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        deleteSysNofiy(inParam, rsp, __ctx, true);
    }

    private void deleteSysNofiy(DeleteSysNofiyRequest inParam, DeleteSysNofiyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__deleteSysNofiy_name);
        end_deleteSysNofiy(rsp, begin_deleteSysNofiy(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam)
    {
        return begin_deleteSysNofiy(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_deleteSysNofiy(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, Ice.Callback __cb)
    {
        return begin_deleteSysNofiy(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_deleteSysNofiy(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, Callback_SystemStat_deleteSysNofiy __cb)
    {
        return begin_deleteSysNofiy(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemStat_deleteSysNofiy __cb)
    {
        return begin_deleteSysNofiy(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_deleteSysNofiy(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteSysNofiy(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_deleteSysNofiy(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteSysNofiy(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_deleteSysNofiy(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<DeleteSysNofiyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemStatPrxHelper.__deleteSysNofiy_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__deleteSysNofiy_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__deleteSysNofiy_name, __cb);
        try
        {
            __result.prepare(__deleteSysNofiy_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_deleteSysNofiy(DeleteSysNofiyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __deleteSysNofiy_name);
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
            rsp.value = new DeleteSysNofiyResponse();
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

    public static void __deleteSysNofiy_completed(Ice.TwowayCallbackArg1UE<DeleteSysNofiyResponse> __cb, Ice.AsyncResult __result)
    {
        SystemStatPrx __proxy = (SystemStatPrx)__result.getProxy();
        DeleteSysNofiyResponseHolder rsp = new DeleteSysNofiyResponseHolder();
        try
        {
            __proxy.end_deleteSysNofiy(rsp, __result);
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

    private static final String __clearSysNofiy_name = "clearSysNofiy";

    public void clearSysNofiy(ClearSysNofiyRequest inParam, ClearSysNofiyResponseHolder rsp)
        throws KKException
    {
        clearSysNofiy(inParam, rsp, null, false);
    }

    public void clearSysNofiy(ClearSysNofiyRequest inParam, ClearSysNofiyResponseHolder rsp, java.util.Map<String, String> __ctx)
        throws KKException
    {
        clearSysNofiy(inParam, rsp, __ctx, true);
    }

    private void clearSysNofiy(ClearSysNofiyRequest inParam, ClearSysNofiyResponseHolder rsp, java.util.Map<String, String> __ctx, boolean __explicitCtx)
        throws KKException
    {
        __checkTwowayOnly(__clearSysNofiy_name);
        end_clearSysNofiy(rsp, begin_clearSysNofiy(inParam, __ctx, __explicitCtx, true, null));
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam)
    {
        return begin_clearSysNofiy(inParam, null, false, false, null);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx)
    {
        return begin_clearSysNofiy(inParam, __ctx, true, false, null);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, Ice.Callback __cb)
    {
        return begin_clearSysNofiy(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx, Ice.Callback __cb)
    {
        return begin_clearSysNofiy(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, Callback_SystemStat_clearSysNofiy __cb)
    {
        return begin_clearSysNofiy(inParam, null, false, false, __cb);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx, Callback_SystemStat_clearSysNofiy __cb)
    {
        return begin_clearSysNofiy(inParam, __ctx, true, false, __cb);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_clearSysNofiy(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_clearSysNofiy(inParam, null, false, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb)
    {
        return begin_clearSysNofiy(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, null);
    }

    public Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                      IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_clearSysNofiy(inParam, __ctx, true, false, __responseCb, __userExceptionCb, __exceptionCb, __sentCb);
    }

    private Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __userExceptionCb, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb,
                                       IceInternal.Functional_BoolCallback __sentCb)
    {
        return begin_clearSysNofiy(inParam, __ctx, __explicitCtx, __synchronous,
            new IceInternal.Functional_TwowayCallbackArg1UE<ClearSysNofiyResponse>(__responseCb, __userExceptionCb, __exceptionCb, __sentCb)
            {
                public final void __completed(Ice.AsyncResult __result)
                {
                    SystemStatPrxHelper.__clearSysNofiy_completed(this, __result);
                }
            });
    }

    private Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> __ctx, boolean __explicitCtx, boolean __synchronous,
                                       IceInternal.CallbackBase __cb)
    {
        __checkAsyncTwowayOnly(__clearSysNofiy_name);
        IceInternal.OutgoingAsync __result = getOutgoingAsync(__clearSysNofiy_name, __cb);
        try
        {
            __result.prepare(__clearSysNofiy_name, Ice.OperationMode.Normal, __ctx, __explicitCtx, __synchronous);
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

    public void end_clearSysNofiy(ClearSysNofiyResponseHolder rsp, Ice.AsyncResult __iresult)
        throws KKException
    {
        IceInternal.OutgoingAsync __result = IceInternal.OutgoingAsync.check(__iresult, this, __clearSysNofiy_name);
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
            rsp.value = new ClearSysNofiyResponse();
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

    public static void __clearSysNofiy_completed(Ice.TwowayCallbackArg1UE<ClearSysNofiyResponse> __cb, Ice.AsyncResult __result)
    {
        SystemStatPrx __proxy = (SystemStatPrx)__result.getProxy();
        ClearSysNofiyResponseHolder rsp = new ClearSysNofiyResponseHolder();
        try
        {
            __proxy.end_clearSysNofiy(rsp, __result);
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

    public static SystemStatPrx checkedCast(Ice.ObjectPrx __obj)
    {
        return checkedCastImpl(__obj, ice_staticId(), SystemStatPrx.class, SystemStatPrxHelper.class);
    }

    public static SystemStatPrx checkedCast(Ice.ObjectPrx __obj, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __ctx, ice_staticId(), SystemStatPrx.class, SystemStatPrxHelper.class);
    }

    public static SystemStatPrx checkedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return checkedCastImpl(__obj, __facet, ice_staticId(), SystemStatPrx.class, SystemStatPrxHelper.class);
    }

    public static SystemStatPrx checkedCast(Ice.ObjectPrx __obj, String __facet, java.util.Map<String, String> __ctx)
    {
        return checkedCastImpl(__obj, __facet, __ctx, ice_staticId(), SystemStatPrx.class, SystemStatPrxHelper.class);
    }

    public static SystemStatPrx uncheckedCast(Ice.ObjectPrx __obj)
    {
        return uncheckedCastImpl(__obj, SystemStatPrx.class, SystemStatPrxHelper.class);
    }

    public static SystemStatPrx uncheckedCast(Ice.ObjectPrx __obj, String __facet)
    {
        return uncheckedCastImpl(__obj, __facet, SystemStatPrx.class, SystemStatPrxHelper.class);
    }

    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::SystemStat"
    };

    public static String ice_staticId()
    {
        return __ids[1];
    }

    public static void __write(IceInternal.BasicStream __os, SystemStatPrx v)
    {
        __os.writeProxy(v);
    }

    public static SystemStatPrx __read(IceInternal.BasicStream __is)
    {
        Ice.ObjectPrx proxy = __is.readProxy();
        if(proxy != null)
        {
            SystemStatPrxHelper result = new SystemStatPrxHelper();
            result.__copyFrom(proxy);
            return result;
        }
        return null;
    }

    public static final long serialVersionUID = 0L;
}
