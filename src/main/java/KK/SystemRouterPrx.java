/*
 * Declares the calls a client makes on a remote SystemRouter object: getCorpInfoNew, getCorpUrl
 * and getSystemConfig, each taking one request struct and giving one response struct or a
 * KKException. Every operation has two blocking overloads, ten begin_ overloads that start the
 * call and return an Ice.AsyncResult, and one end_ that takes that result and fills a holder. The
 * overloads differ only in whether they take a request context map and which kind of callback they
 * accept. SystemRouterPrxHelper implements all of them.
 */
package KK;

/**
 * Client-side proxy for the SystemRouter interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface SystemRouterPrx extends Ice.ObjectPrx
{
    /**
     * Blocks until the reply arrives and puts the response in rsp.value; a KKException sent back
     * in the reply is thrown to the caller.
     */
    void getCorpInfoNew(GetCorpInfoNewRequest inParam, GetCorpInfoNewResponseHolder rsp) throws KKException;

    /**
     * Same as above, but the given context map goes with this one request.
     */
    void getCorpInfoNew(GetCorpInfoNewRequest inParam, GetCorpInfoNewResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts the call without waiting; pass the returned result to end_getCorpInfoNew to get the
     * response or the exception.
     */
    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam);

    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> context);

    /**
     * The callback runs when the call completes; it must still call end_getCorpInfoNew with the
     * result to obtain the reply.
     */
    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, Callback_SystemRouter_getCorpInfoNew cb);

    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam, java.util.Map<String, String> context, Callback_SystemRouter_getCorpInfoNew cb);

    /**
     * responseCb receives the decoded response on success; failures go to the exception callbacks
     * instead, and no holder or end_ call is needed.
     */
    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam,
        IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * sentcb is also called once the request has been sent.
     */
    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam,
        IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Full form: context, the three result callbacks and the sent callback.
     */
    Ice.AsyncResult begin_getCorpInfoNew(GetCorpInfoNewRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetCorpInfoNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Takes the AsyncResult from a begin_getCorpInfoNew call on this proxy, waits if needed, and
     * fills rsp or throws KKException.
     */
    void end_getCorpInfoNew(GetCorpInfoNewResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking getCorpUrl: fills rsp.value with a GetCorpUrlResponse or throws KKException.
     */
    void getCorpUrl(GetCorpUrlRequest inParam, GetCorpUrlResponseHolder rsp) throws KKException;

    void getCorpUrl(GetCorpUrlRequest inParam, GetCorpUrlResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam);

    /**
     * Non-blocking with a per-call context map; finish with end_getCorpUrl.
     */
    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, Callback_SystemRouter_getCorpUrl cb);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam, java.util.Map<String, String> context, Callback_SystemRouter_getCorpUrl cb);

    /**
     * responseCb gets the GetCorpUrlResponse itself, so no holder is needed on this path.
     */
    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam,
        IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam,
        IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getCorpUrl(GetCorpUrlRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetCorpUrlResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Must receive a result started by begin_getCorpUrl on this proxy, not one from another
     * operation.
     */
    void end_getCorpUrl(GetCorpUrlResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking getSystemConfig: fills rsp.value with a GetSystemConfigResponse or throws
     * KKException.
     */
    void getSystemConfig(GetSystemConfigRequest inParam, GetSystemConfigResponseHolder rsp) throws KKException;

    void getSystemConfig(GetSystemConfigRequest inParam, GetSystemConfigResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts getSystemConfig with no context map and no callback; the returned result is the only
     * handle to the reply.
     */
    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, Callback_SystemRouter_getSystemConfig cb);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam, java.util.Map<String, String> context, Callback_SystemRouter_getSystemConfig cb);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Context and functional callbacks together; the map applies to this one call only.
     */
    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSystemConfig(GetSystemConfigRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSystemConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes a begin_getSystemConfig call; blocks if the reply has not arrived yet.
     */
    void end_getSystemConfig(GetSystemConfigResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
