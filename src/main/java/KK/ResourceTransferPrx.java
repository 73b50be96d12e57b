/*
 * Declares the client calls for six remote operations, each taking one request struct and
 * producing one response struct or a KKException. Every operation offers two blocking calls that
 * fill a holder, ten begin_ overloads that start the call and return an Ice.AsyncResult, and one
 * end_ call. The end_ call takes that AsyncResult, waits for the reply and fills the holder. When
 * begin_ is used without a callback, the caller collects the outcome by passing the returned
 * AsyncResult to the matching end_ on the same proxy.
 */
package KK;

/**
 * Client-side proxy for the ResourceTransfer interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface ResourceTransferPrx extends Ice.ObjectPrx
{
    /**
     * Blocks until the reply arrives, then leaves the decoded CreateResUpTask6Response in
     * rsp.value. rsp must be non-null because the result is stored into it, and a KKException sent
     * by the server is thrown from here.
     */
    void createResUpTask6(CreateResUpTask6Request inParam, CreateResUpTask6ResponseHolder rsp) throws KKException;

    /**
     * Same blocking call, but the given context map is sent with this one request; the overload
     * without it sends no caller-chosen context.
     */
    void createResUpTask6(CreateResUpTask6Request inParam, CreateResUpTask6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns as soon as the request is started. The AsyncResult is the only handle to the outcome
     * and must be passed to end_createResUpTask6 to read the response or exception.
     */
    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam);

    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> context);

    /**
     * With an Ice.Callback, the callback is told when the call completes and reads the result by
     * calling end_createResUpTask6 with the AsyncResult it is given.
     */
    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, Ice.Callback cb);

    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, Callback_ResourceTransfer_createResUpTask6 cb);

    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam, java.util.Map<String, String> context, Callback_ResourceTransfer_createResUpTask6 cb);

    /**
     * The functional form splits the outcome: responseCb gets the decoded response, ucb gets a
     * user exception such as KKException, and excb gets other Ice exceptions. The end_ step is
     * done for the caller.
     */
    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam,
        IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds sentcb, which is handed on together with the other three callbacks; the overload
     * without it passes null in its place.
     */
    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam,
        IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_createResUpTask6(CreateResUpTask6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<CreateResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Accepts only an AsyncResult from begin_createResUpTask6 on this proxy. It fills rsp or
     * throws KKException, and any other user exception arrives as Ice.UnknownUserException.
     */
    void end_createResUpTask6(CreateResUpTask6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * uploadRes6 follows the same scheme with UpRes6Request in and UpRes6Response out through
     * UpRes6ResponseHolder; its blocking calls and end_uploadRes6 can throw KKException.
     */
    void uploadRes6(UpRes6Request inParam, UpRes6ResponseHolder rsp) throws KKException;

    void uploadRes6(UpRes6Request inParam, UpRes6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts uploadRes6 without waiting. The send, the wait and the decoding of UpRes6Response are
     * split between this call and end_uploadRes6.
     */
    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, Ice.Callback cb);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, Callback_ResourceTransfer_uploadRes6 cb);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam, java.util.Map<String, String> context, Callback_ResourceTransfer_uploadRes6 cb);

    /**
     * Lambdas can be passed here. A response goes to responseCb, and a KKException goes to ucb
     * because it is a user exception, while local or system failures go to excb.
     */
    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam,
        IceInternal.Functional_GenericCallback1<UpRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam,
        IceInternal.Functional_GenericCallback1<UpRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<UpRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_uploadRes6(UpRes6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<UpRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Blocks if the reply has not arrived yet; calling it with an AsyncResult from a different
     * operation or proxy is rejected rather than decoded.
     */
    void end_uploadRes6(UpRes6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * endResUpTask6 takes an EndResUpTaskRequest and returns an EndResUpTask6Response; the request
     * and response type names differ in their suffix, and each is a separate type.
     */
    void endResUpTask6(EndResUpTaskRequest inParam, EndResUpTask6ResponseHolder rsp) throws KKException;

    void endResUpTask6(EndResUpTaskRequest inParam, EndResUpTask6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts endResUpTask6 and returns its AsyncResult; the same AsyncResult later goes to
     * end_endResUpTask6.
     */
    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, Callback_ResourceTransfer_endResUpTask6 cb);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam, java.util.Map<String, String> context, Callback_ResourceTransfer_endResUpTask6 cb);

    /**
     * Each of the three callbacks may be given as a lambda. The two overloads without sentcb pass
     * null for it, and the context overloads add the map sent with this request.
     */
    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam,
        IceInternal.Functional_GenericCallback1<EndResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam,
        IceInternal.Functional_GenericCallback1<EndResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<EndResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_endResUpTask6(EndResUpTaskRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<EndResUpTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Waits for and decodes the EndResUpTask6Response into rsp, or throws KKException that the
     * server raised for this call.
     */
    void end_endResUpTask6(EndResUpTask6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * createResDownTask6 sends a CreateResDownTaskRequest and yields a CreateResDownTask6Response;
     * like the others it comes as blocking calls, begin_ overloads and an end_ call.
     */
    void createResDownTask6(CreateResDownTaskRequest inParam, CreateResDownTask6ResponseHolder rsp) throws KKException;

    void createResDownTask6(CreateResDownTaskRequest inParam, CreateResDownTask6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * The typed callback overloads accept a Callback_ResourceTransfer_createResDownTask6 instead
     * of the generic Ice.Callback; both kinds are started the same way.
     */
    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, Callback_ResourceTransfer_createResDownTask6 cb);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam, java.util.Map<String, String> context, Callback_ResourceTransfer_createResDownTask6 cb);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam,
        IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam,
        IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_createResDownTask6(CreateResDownTaskRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<CreateResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * The end_ half of createResDownTask6: it must receive the AsyncResult from
     * begin_createResDownTask6 on this proxy.
     */
    void end_createResDownTask6(CreateResDownTask6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * downRes6 exchanges a DownRes6Request for a DownRes6Response held in DownRes6ResponseHolder,
     * and KKException reports server-side failures.
     */
    void downRes6(DownRes6Request inParam, DownRes6ResponseHolder rsp) throws KKException;

    void downRes6(DownRes6Request inParam, DownRes6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam, Ice.Callback cb);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam, Callback_ResourceTransfer_downRes6 cb);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam, java.util.Map<String, String> context, Callback_ResourceTransfer_downRes6 cb);

    /**
     * responseCb receives the DownRes6Response directly, so the caller never touches a holder on
     * this path.
     */
    Ice.AsyncResult begin_downRes6(DownRes6Request inParam,
        IceInternal.Functional_GenericCallback1<DownRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam,
        IceInternal.Functional_GenericCallback1<DownRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DownRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_downRes6(DownRes6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DownRes6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Blocks until the downRes6 reply is in, then fills rsp.value or throws.
     */
    void end_downRes6(DownRes6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * endResDownTask6 sends an EndResDownTaskRequest and returns an EndResDownTask6Response
     * through its holder.
     */
    void endResDownTask6(EndResDownTaskRequest inParam, EndResDownTask6ResponseHolder rsp) throws KKException;

    void endResDownTask6(EndResDownTaskRequest inParam, EndResDownTask6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, Callback_ResourceTransfer_endResDownTask6 cb);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam, java.util.Map<String, String> context, Callback_ResourceTransfer_endResDownTask6 cb);

    /**
     * The functional begin_ overloads of endResDownTask6 mirror those of the other five
     * operations, with or without context and sentcb.
     */
    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam,
        IceInternal.Functional_GenericCallback1<EndResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam,
        IceInternal.Functional_GenericCallback1<EndResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<EndResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_endResDownTask6(EndResDownTaskRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<EndResDownTask6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Last step of an asynchronous endResDownTask6: it turns the AsyncResult into a filled holder
     * or a thrown KKException.
     */
    void end_endResDownTask6(EndResDownTask6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
