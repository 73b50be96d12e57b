/*
 * Declares the client view of a remote device service: twelve operations, each taking one request
 * struct and yielding one response struct, with KKException as the only declared application
 * error. A caller either makes a blocking call that fills a holder's value, or starts the call
 * with a begin_ overload and later gets the same outcome from the matching end_ method, directly
 * or from inside a callback. Context overloads send a per-call request context, and callback
 * overloads let the outcome be handled without the caller waiting.
 */
package KK;

/**
 * Client-side proxy for the DeviceManager interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface DeviceManagerPrx extends Ice.ObjectPrx
{
    /**
     * Sends inParam and waits for the reply. On success the ApplyActiveCodeResponse is stored in
     * rsp.value, a KKException raised by the server is rethrown here, and transport or runtime
     * failures arrive instead as unchecked Ice local exceptions.
     */
    void applyActiveCode(ApplyActiveCodeRequest inParam, ApplyActiveCodeResponseHolder rsp) throws KKException;

    /**
     * The context map is sent with this one request in place of the proxy's default context; the
     * proxy itself is not changed.
     */
    void applyActiveCode(ApplyActiveCodeRequest inParam, ApplyActiveCodeResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns without waiting for the reply. The returned AsyncResult must later go to
     * end_applyActiveCode, the only place this form reports the response or a KKException, since
     * begin_ declares no checked exception.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam);

    /**
     * As the previous form, with context sent for this call only.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> context);

    /**
     * When the call completes, cb's completed method is invoked with the AsyncResult and has to
     * call end_applyActiveCode itself to get the response or the exception.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Takes the callback type declared for this operation in place of the generic Ice.Callback;
     * the next overload adds only the context map.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, Callback_DeviceManager_applyActiveCode cb);

    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_applyActiveCode cb);

    /**
     * Lambda form: responseCb receives the ApplyActiveCodeResponse value itself, not a holder. ucb
     * receives a KKException typed as Ice.UserException, and excb receives Ice runtime failures
     * such as a lost connection or a timeout.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam,
        IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds sentcb, invoked once the request has been handed to the transport, with a flag telling
     * whether that happened synchronously inside begin_. A call can therefore be reported as sent
     * and still fail later through ucb or excb.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam,
        IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Same callbacks as the four-argument lambda form, with a context map for this call placed
     * before them.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Most complete form: context first, then the three outcome callbacks, then sentcb.
     */
    Ice.AsyncResult begin_applyActiveCode(ApplyActiveCodeRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ApplyActiveCodeResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from begin_applyActiveCode. This blocks until the reply is in, then sets
     * rsp.value or throws the KKException or local exception that the call produced.
     */
    void end_applyActiveCode(ApplyActiveCodeResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking bind call; the BindDevice2UserResponse is stored in rsp.value only on success, so
     * after a KKException rsp holds no reply from this call.
     */
    void bindDevice2User(BindDevice2UserRequest inParam, BindDevice2UserResponseHolder rsp) throws KKException;

    /**
     * Sends context with this one request; other calls through the same proxy keep the proxy's
     * default context.
     */
    void bindDevice2User(BindDevice2UserRequest inParam, BindDevice2UserResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Start now and collect later: keep the AsyncResult, because end_bindDevice2User needs it to
     * report the result.
     */
    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam);

    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> context);

    /**
     * Generic Ice callback; the reply is still read by calling end_bindDevice2User from inside
     * completed.
     */
    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, Callback_DeviceManager_bindDevice2User cb);

    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_bindDevice2User cb);

    /**
     * responseCb, ucb and excb split the outcome three ways: the response, a KKException, or an
     * Ice runtime failure.
     */
    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam,
        IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * The extra sentcb reports when the request leaves the client, whether or not a response ever
     * comes back.
     */
    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam,
        IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_bindDevice2User(BindDevice2UserRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<BindDevice2UserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes a begin_bindDevice2User: waits if the reply is not in yet, then fills rsp or
     * throws.
     */
    void end_bindDevice2User(BindDevice2UserResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking form. expRegisterDevice and registerDevice are separate operations with their own
     * request, response and holder types, so values of one cannot be passed to the other.
     */
    void expRegisterDevice(ExpRegisterDeviceRequest inParam, ExpRegisterDeviceResponseHolder rsp) throws KKException;

    /**
     * Context is sent only with this request.
     */
    void expRegisterDevice(ExpRegisterDeviceRequest inParam, ExpRegisterDeviceResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Asynchronous start with no callback; pair it with end_expRegisterDevice on the returned
     * result.
     */
    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam);

    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Typed callback dedicated to expRegisterDevice, so its handler is not shared with
     * registerDevice.
     */
    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, Callback_DeviceManager_expRegisterDevice cb);

    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_expRegisterDevice cb);

    /**
     * responseCb gets an ExpRegisterDeviceResponse; failures split between ucb for KKException and
     * excb for Ice runtime errors.
     */
    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam,
        IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam,
        IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Full lambda form: context first, then the three outcome callbacks, then sentcb.
     */
    Ice.AsyncResult begin_expRegisterDevice(ExpRegisterDeviceRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<ExpRegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Reads the outcome of begin_expRegisterDevice into rsp, rethrowing a KKException raised by
     * the server.
     */
    void end_expRegisterDevice(ExpRegisterDeviceResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking query; the GetDeviceBindUsersResponse arrives in rsp.value once the server replies.
     */
    void getDeviceBindUsers(GetDeviceBindUsersRequest inParam, GetDeviceBindUsersResponseHolder rsp) throws KKException;

    void getDeviceBindUsers(GetDeviceBindUsersRequest inParam, GetDeviceBindUsersResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam);

    /**
     * Starts the call with a per-request context and no callback; nothing is reported until
     * end_getDeviceBindUsers is called.
     */
    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> context);

    /**
     * cb.completed runs when the call finishes, possibly on an Ice thread rather than the
     * caller's, and should call end_getDeviceBindUsers there.
     */
    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, Callback_DeviceManager_getDeviceBindUsers cb);

    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_getDeviceBindUsers cb);

    /**
     * The reply value goes to responseCb directly, with no holder involved.
     */
    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * sentcb can fire before responseCb, because the two report different events: sending and
     * replying.
     */
    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getDeviceBindUsers(GetDeviceBindUsersRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceBindUsersResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must be the result of begin_getDeviceBindUsers on this proxy.
     */
    void end_getDeviceBindUsers(GetDeviceBindUsersResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Synchronous fetch: blocks the calling thread until the GetDeviceInfoResponse or an exception
     * arrives.
     */
    void getDeviceInfo(GetDeviceInfoRequest inParam, GetDeviceInfoResponseHolder rsp) throws KKException;

    /**
     * Variant that carries a request context for this call.
     */
    void getDeviceInfo(GetDeviceInfoRequest inParam, GetDeviceInfoResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Non-blocking start; the caller may do other work and then call end_getDeviceInfo, which
     * waits only if the reply is still outstanding.
     */
    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Typed callback for getDeviceInfo; the overload after it adds a context map.
     */
    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, Callback_DeviceManager_getDeviceInfo cb);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_getDeviceInfo cb);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Lambda form plus sentcb, which reports that the request was sent separately from the reply.
     */
    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getDeviceInfo(GetDeviceInfoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Turns the AsyncResult from begin_getDeviceInfo into rsp.value or a thrown KKException.
     */
    void end_getDeviceInfo(GetDeviceInfoResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking read that fills rsp.value with a GetDeviceState6Response. Its counterpart
     * setDeviceState6 uses SetDeviceEraseBit types, not State6 ones.
     */
    void getDeviceState6(GetDeviceState6Request inParam, GetDeviceState6ResponseHolder rsp) throws KKException;

    void getDeviceState6(GetDeviceState6Request inParam, GetDeviceState6ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam);

    /**
     * Context travels with this one request only.
     */
    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> context);

    /**
     * Generic callback; completed must call end_getDeviceState6 to read the outcome.
     */
    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, Callback_DeviceManager_getDeviceState6 cb);

    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam, java.util.Map<String, String> context, Callback_DeviceManager_getDeviceState6 cb);

    /**
     * Outcome callbacks: the response to responseCb, a KKException to ucb, an Ice runtime failure
     * to excb.
     */
    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceState6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceState6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceState6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Most complete overload: context, the three outcome callbacks and sentcb.
     */
    Ice.AsyncResult begin_getDeviceState6(GetDeviceState6Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceState6Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Finishes a begin_getDeviceState6 call, blocking until the reply is in if needed.
     */
    void end_getDeviceState6(GetDeviceState6ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call returning a GetDeviceTokenResponse through rsp.value; a KKException leaves rsp
     * without a reply from this call.
     */
    void getDeviceToken(GetDeviceTokenRequest inParam, GetDeviceTokenResponseHolder rsp) throws KKException;

    /**
     * Same call with a per-call context map.
     */
    void getDeviceToken(GetDeviceTokenRequest inParam, GetDeviceTokenResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Asynchronous start; the AsyncResult is the only handle to the eventual reply, so losing it
     * loses the outcome.
     */
    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam);

    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Typed callback variant for getDeviceToken.
     */
    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, Callback_DeviceManager_getDeviceToken cb);

    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_getDeviceToken cb);

    /**
     * responseCb receives the response object; ucb and excb receive the two kinds of failure.
     */
    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam,
        IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Context plus all four functional callbacks.
     */
    Ice.AsyncResult begin_getDeviceToken(GetDeviceTokenRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetDeviceTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes begin_getDeviceToken: rsp.value is set or the exception is thrown.
     */
    void end_getDeviceToken(GetDeviceTokenResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking keepAlive: it has a KeepAliveResponse reply, so it waits for the server instead of
     * returning once the request is sent.
     */
    void keepAlive(KeepAliveRequest inParam, KeepAliveResponseHolder rsp) throws KKException;

    void keepAlive(KeepAliveRequest inParam, KeepAliveResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts keepAlive without blocking; failures show up only through end_keepAlive or a
     * callback.
     */
    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> context);

    /**
     * Generic callback whose completed has to call end_keepAlive.
     */
    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, Callback_DeviceManager_keepAlive cb);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_keepAlive cb);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam,
        IceInternal.Functional_GenericCallback1<KeepAliveResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds sentcb to the lambda form, so sending and the reply are reported separately.
     */
    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam,
        IceInternal.Functional_GenericCallback1<KeepAliveResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<KeepAliveResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_keepAlive(KeepAliveRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<KeepAliveResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Collects the outcome of begin_keepAlive into rsp, or throws KKException.
     */
    void end_keepAlive(KeepAliveResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking register call with a RegisterDeviceRequest; it is distinct from expRegisterDevice
     * and registerDeviceAndBind, each of which has its own types.
     */
    void registerDevice(RegisterDeviceRequest inParam, RegisterDeviceResponseHolder rsp) throws KKException;

    /**
     * Per-call context variant.
     */
    void registerDevice(RegisterDeviceRequest inParam, RegisterDeviceResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Async start; pair it with end_registerDevice.
     */
    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Typed callback specific to registerDevice.
     */
    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, Callback_DeviceManager_registerDevice cb);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_registerDevice cb);

    /**
     * responseCb gets the RegisterDeviceResponse, ucb a KKException and excb an Ice failure.
     */
    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam,
        IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam,
        IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_registerDevice(RegisterDeviceRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<RegisterDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Finishes begin_registerDevice, setting rsp.value or throwing.
     */
    void end_registerDevice(RegisterDeviceResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * One remote request with its own request and response types, separate from registerDevice and
     * bindDevice2User on the wire.
     */
    void registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, RegisterDeviceAndBindResponseHolder rsp) throws KKException;

    void registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, RegisterDeviceAndBindResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Async start; the AsyncResult must be passed to end_registerDeviceAndBind, not to
     * end_registerDevice.
     */
    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Typed callback for this operation.
     */
    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, Callback_DeviceManager_registerDeviceAndBind cb);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_registerDeviceAndBind cb);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam,
        IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam,
        IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * The context map comes before the three outcome callbacks.
     */
    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_registerDeviceAndBind(RegisterDeviceAndBindRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<RegisterDeviceAndBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes begin_registerDeviceAndBind, filling rsp or rethrowing KKException.
     */
    void end_registerDeviceAndBind(RegisterDeviceAndBindResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call that sends a SetApnsTokenRequest; this set operation still returns a
     * SetApnsTokenResponse in rsp.value.
     */
    void setApnsToken(SetApnsTokenRequest inParam, SetApnsTokenResponseHolder rsp) throws KKException;

    void setApnsToken(SetApnsTokenRequest inParam, SetApnsTokenResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Async start with no callback; the result is read with end_setApnsToken.
     */
    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Typed callback variant.
     */
    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, Callback_DeviceManager_setApnsToken cb);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_setApnsToken cb);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam,
        IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Lambda form with sentcb.
     */
    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam,
        IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setApnsToken(SetApnsTokenRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetApnsTokenResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Reads the outcome of begin_setApnsToken.
     */
    void end_setApnsToken(SetApnsTokenResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Named setDeviceState6 but takes a SetDeviceEraseBitRequest and fills a
     * SetDeviceEraseBitResponseHolder, so callers must build those types; no SetDeviceState6 type
     * appears in this interface.
     */
    void setDeviceState6(SetDeviceEraseBitRequest inParam, SetDeviceEraseBitResponseHolder rsp) throws KKException;

    void setDeviceState6(SetDeviceEraseBitRequest inParam, SetDeviceEraseBitResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Async start; end_setDeviceState6 expects its result together with a
     * SetDeviceEraseBitResponseHolder.
     */
    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam);

    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * The typed callback is named after the operation, Callback_DeviceManager_setDeviceState6, not
     * after the request type.
     */
    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, Callback_DeviceManager_setDeviceState6 cb);

    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam, java.util.Map<String, String> context, Callback_DeviceManager_setDeviceState6 cb);

    /**
     * responseCb is typed on SetDeviceEraseBitResponse.
     */
    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam,
        IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam,
        IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Context and all four functional callbacks.
     */
    Ice.AsyncResult begin_setDeviceState6(SetDeviceEraseBitRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetDeviceEraseBitResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Like every end_ method here, it throws the KKException that the server raised for the call.
     */
    void end_setDeviceState6(SetDeviceEraseBitResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
