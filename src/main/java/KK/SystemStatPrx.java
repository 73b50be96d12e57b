package KK;

/**
 * Client-side proxy for the SystemStat interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface SystemStatPrx extends Ice.ObjectPrx
{
    void getSysNotify(GetSysNotifyRequest inParam, GetSysNotifyResponseHolder rsp) throws KKException;

    void getSysNotify(GetSysNotifyRequest inParam, GetSysNotifyResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, Callback_SystemStat_getSysNotify cb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam, java.util.Map<String, String> context, Callback_SystemStat_getSysNotify cb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSysNotify(GetSysNotifyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    void end_getSysNotify(GetSysNotifyResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    void getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, GetSysNotifyUnReadResponseHolder rsp) throws KKException;

    void getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, GetSysNotifyUnReadResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, Callback_SystemStat_getSysNotifyUnRead cb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam, java.util.Map<String, String> context, Callback_SystemStat_getSysNotifyUnRead cb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSysNotifyUnRead(GetSysNotifyUnReadRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSysNotifyUnReadResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    void end_getSysNotifyUnRead(GetSysNotifyUnReadResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    void readSysNotify(ReadSysNotifyRequest inParam, ReadSysNotifyResponseHolder rsp) throws KKException;

    void readSysNotify(ReadSysNotifyRequest inParam, ReadSysNotifyResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, Callback_SystemStat_readSysNotify cb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam, java.util.Map<String, String> context, Callback_SystemStat_readSysNotify cb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam,
        IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam,
        IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_readSysNotify(ReadSysNotifyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ReadSysNotifyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    void end_readSysNotify(ReadSysNotifyResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    void deleteSysNofiy(DeleteSysNofiyRequest inParam, DeleteSysNofiyResponseHolder rsp) throws KKException;

    void deleteSysNofiy(DeleteSysNofiyRequest inParam, DeleteSysNofiyResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, Callback_SystemStat_deleteSysNofiy cb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam, java.util.Map<String, String> context, Callback_SystemStat_deleteSysNofiy cb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam,
        IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam,
        IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_deleteSysNofiy(DeleteSysNofiyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DeleteSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    void end_deleteSysNofiy(DeleteSysNofiyResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    void clearSysNofiy(ClearSysNofiyRequest inParam, ClearSysNofiyResponseHolder rsp) throws KKException;

    void clearSysNofiy(ClearSysNofiyRequest inParam, ClearSysNofiyResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, Callback_SystemStat_clearSysNofiy cb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam, java.util.Map<String, String> context, Callback_SystemStat_clearSysNofiy cb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam,
        IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam,
        IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_clearSysNofiy(ClearSysNofiyRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ClearSysNofiyResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    void end_clearSysNofiy(ClearSysNofiyResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
