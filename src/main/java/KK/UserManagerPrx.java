/*
 * Declares the client calls for a remote user-management interface. Each operation is either
 * blocking, filling a caller-supplied holder, or split into begin_ and end_, where begin_ starts
 * the request and returns an Ice.AsyncResult. The blocking calls and end_ calls surface a
 * server-raised KKException as a checked exception, while begin_ overloads declare none, so
 * failures reach the caller only at end_ or through the supplied callbacks. Optional string maps
 * ride along with a single request as its context. Each AsyncResult must go back to the end_ call
 * of the operation that produced it.
 */
package KK;

/**
 * Client-side proxy for the UserManager interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface UserManagerPrx extends Ice.ObjectPrx
{
    /**
     * Sends inParam and waits for the reply; on return, rsp.value holds the decoded LoginResponse,
     * and a KKException raised by the server is thrown here instead. The holder is the only
     * channel for the result, so the caller must create it before the call and read it afterwards.
     */
    void login(LoginRequest inParam, LoginResponseHolder rsp) throws KKException;

    /**
     * Same as the overload above, but the map is attached to this single request as its Ice
     * request context, so key-value pairs can reach the server without changing LoginRequest.
     */
    void login(LoginRequest inParam, LoginResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_login(LoginRequest inParam);

    Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_login(LoginRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_login(LoginRequest inParam, Callback_UserManager_login cb);

    Ice.AsyncResult begin_login(LoginRequest inParam, java.util.Map<String, String> context, Callback_UserManager_login cb);

    /**
     * Lambda form: responseCb receives the LoginResponse, ucb receives a user exception such as
     * KKException, and excb receives other Ice exceptions such as run-time failures.
     */
    Ice.AsyncResult begin_login(LoginRequest inParam,
        IceInternal.Functional_GenericCallback1<LoginResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_login(LoginRequest inParam,
        IceInternal.Functional_GenericCallback1<LoginResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_login(LoginRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<LoginResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_login(LoginRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<LoginResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Blocks until the call started by a begin_login overload finishes, then fills rsp or throws;
     * ar must be the AsyncResult that begin_login returned on this proxy.
     */
    void end_login(LoginResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking logout: the LogoutResponse arrives in rsp.value, and KKException is checked, so
     * callers must catch or declare it.
     */
    void logout(LogoutRequest inParam, LogoutResponseHolder rsp) throws KKException;

    void logout(LogoutRequest inParam, LogoutResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns as soon as the request is handed to the Ice run time; the reply, or any exception,
     * is collected later with end_logout on the returned AsyncResult.
     */
    Ice.AsyncResult begin_logout(LogoutRequest inParam);

    Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_logout(LogoutRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_logout(LogoutRequest inParam, Callback_UserManager_logout cb);

    Ice.AsyncResult begin_logout(LogoutRequest inParam, java.util.Map<String, String> context, Callback_UserManager_logout cb);

    Ice.AsyncResult begin_logout(LogoutRequest inParam,
        IceInternal.Functional_GenericCallback1<LogoutResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * The extra sentcb is called once the request has been sent, with a flag telling whether that
     * happened synchronously inside begin_logout.
     */
    Ice.AsyncResult begin_logout(LogoutRequest inParam,
        IceInternal.Functional_GenericCallback1<LogoutResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_logout(LogoutRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<LogoutResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_logout(LogoutRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<LogoutResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Reads the logout result from ar; calling it before completion simply waits, so it works both
     * from a completion callback and from plain code.
     */
    void end_logout(LogoutResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking query that returns a QueryUserInfoResponse in rsp.value. queryUserInfo6 takes the
     * same QueryUserInfoRequest but answers with a QueryUserInfoResponse6, so the holder type
     * decides which reply shape the caller gets.
     */
    void queryUserInfo(QueryUserInfoRequest inParam, QueryUserInfoResponseHolder rsp) throws KKException;

    void queryUserInfo(QueryUserInfoRequest inParam, QueryUserInfoResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> context);

    /**
     * With a generic Ice.Callback, the callback is told when the call completes and must itself
     * call end_queryUserInfo with the AsyncResult to obtain the response or exception.
     */
    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, Callback_UserManager_queryUserInfo cb);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam, java.util.Map<String, String> context, Callback_UserManager_queryUserInfo cb);

    /**
     * The three functional callbacks split outcomes: responseCb handles a decoded reply, ucb
     * handles KKException or other user exceptions, and excb handles the remaining Ice exceptions.
     */
    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryUserInfo(QueryUserInfoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Takes a QueryUserInfoResponseHolder rather than the ...6 holder. ar must come from
     * begin_queryUserInfo, not begin_queryUserInfo6, even though both accept the same request
     * type.
     */
    void end_queryUserInfo(QueryUserInfoResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Same request type as queryUserInfo, but the reply is a QueryUserInfoResponse6 delivered in
     * rsp.value; the two are separate remote operations, not overloads of one.
     */
    void queryUserInfo6(QueryUserInfoRequest inParam, QueryUserInfoResponse6Holder rsp) throws KKException;

    void queryUserInfo6(QueryUserInfoRequest inParam, QueryUserInfoResponse6Holder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback_UserManager_queryUserInfo6 is the callback type for this operation; it cannot be
     * swapped with Callback_UserManager_queryUserInfo, since the two operations return different
     * response types.
     */
    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, Callback_UserManager_queryUserInfo6 cb);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam, java.util.Map<String, String> context, Callback_UserManager_queryUserInfo6 cb);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * The widest overload, taking the request context, the three outcome callbacks and the sent
     * callback; the other functional overloads take a subset of these parameters.
     */
    Ice.AsyncResult begin_queryUserInfo6(QueryUserInfoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryUserInfoResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Fills a QueryUserInfoResponse6Holder from ar, throwing KKException if the server raised one.
     */
    void end_queryUserInfo6(QueryUserInfoResponse6Holder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking fetch with GetUserStateRequest; the reply lands in rsp.value as a
     * GetUserStateResponse. It is paired with setUserState, which uses its own request and
     * response types.
     */
    void getUserState(GetUserStateRequest inParam, GetUserStateResponseHolder rsp) throws KKException;

    void getUserState(GetUserStateRequest inParam, GetUserStateResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * No context and no callback: the returned AsyncResult is the only handle on the call, so
     * dropping it leaves no way to read the reply.
     */
    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, Callback_UserManager_getUserState cb);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam, java.util.Map<String, String> context, Callback_UserManager_getUserState cb);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam,
        IceInternal.Functional_GenericCallback1<GetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Same as the four-argument form plus sentcb, which is told when the request has been sent.
     */
    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam,
        IceInternal.Functional_GenericCallback1<GetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getUserState(GetUserStateRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must be the value begin_getUserState returned; the result goes into rsp, or KKException
     * is thrown.
     */
    void end_getUserState(GetUserStateResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking update with SetUserStateRequest; the server's SetUserStateResponse arrives in
     * rsp.value.
     */
    void setUserState(SetUserStateRequest inParam, SetUserStateResponseHolder rsp) throws KKException;

    /**
     * The context map goes only with this request; later calls on the proxy do not keep it.
     */
    void setUserState(SetUserStateRequest inParam, SetUserStateResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback type for setUserState, receiving this operation's outcomes, while the Ice.Callback
     * overloads above leave decoding to end_setUserState.
     */
    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, Callback_UserManager_setUserState cb);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam, java.util.Map<String, String> context, Callback_UserManager_setUserState cb);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam,
        IceInternal.Functional_GenericCallback1<SetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam,
        IceInternal.Functional_GenericCallback1<SetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setUserState(SetUserStateRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetUserStateResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes a begin_setUserState call; if the call has not finished yet it waits, then fills
     * rsp or throws KKException.
     */
    void end_setUserState(SetUserStateResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Takes a GetSsoTokenRequest but fills a GetSsoTokenNewResponseHolder, the same holder type
     * that getSsoTokenForUnLoginUser uses, so one holder class serves both token calls.
     */
    void getSsoTokenNew(GetSsoTokenRequest inParam, GetSsoTokenNewResponseHolder rsp) throws KKException;

    void getSsoTokenNew(GetSsoTokenRequest inParam, GetSsoTokenNewResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Begins the call and returns an AsyncResult whose isCompleted and waitForCompleted let the
     * caller check or wait before calling end_getSsoTokenNew.
     */
    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback type for getSsoTokenNew; overloads are chosen by parameter type, so passing a plain
     * Ice.Callback selects the overload above instead.
     */
    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, Callback_UserManager_getSsoTokenNew cb);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam, java.util.Map<String, String> context, Callback_UserManager_getSsoTokenNew cb);

    /**
     * Functional form without context: responseCb gets a GetSsoTokenNewResponse, the same response
     * type that getSsoTokenForUnLoginUser's functional overloads deliver.
     */
    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSsoTokenNew(GetSsoTokenRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Although the holder type is shared, ar must come from begin_getSsoTokenNew; an AsyncResult
     * from begin_getSsoTokenForUnLoginUser belongs to end_getSsoTokenForUnLoginUser.
     */
    void end_getSsoTokenNew(GetSsoTokenNewResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Uses GetSsoTokenForUnLoginUserRequest rather than GetSsoTokenRequest as input, yet returns
     * the same GetSsoTokenNewResponse shape as getSsoTokenNew through rsp.value.
     */
    void getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, GetSsoTokenNewResponseHolder rsp) throws KKException;

    void getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, GetSsoTokenNewResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> context);

    /**
     * On completion the Ice.Callback is invoked with the AsyncResult, and the callback calls
     * end_getSsoTokenForUnLoginUser to get the response or the exception.
     */
    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, Callback_UserManager_getSsoTokenForUnLoginUser cb);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam, java.util.Map<String, String> context, Callback_UserManager_getSsoTokenForUnLoginUser cb);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds the request context and sentcb to the functional form; a reply goes to responseCb, a
     * user exception to ucb, and any other Ice exception to excb.
     */
    Ice.AsyncResult begin_getSsoTokenForUnLoginUser(GetSsoTokenForUnLoginUserRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetSsoTokenNewResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Reads the result into a GetSsoTokenNewResponseHolder; a KKException from the server is
     * rethrown here.
     */
    void end_getSsoTokenForUnLoginUser(GetSsoTokenNewResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking read with GetUserConfigRequest; the GetUserConfigResponse comes back in rsp.value.
     */
    void getUserConfig(GetUserConfigRequest inParam, GetUserConfigResponseHolder rsp) throws KKException;

    void getUserConfig(GetUserConfigRequest inParam, GetUserConfigResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts the call without a callback; the caller checks or waits on the AsyncResult and then
     * passes it to end_getUserConfig.
     */
    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload for getUserConfig; its response handling receives a GetUserConfigResponse.
     */
    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, Callback_UserManager_getUserConfig cb);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam, java.util.Map<String, String> context, Callback_UserManager_getUserConfig cb);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam,
        IceInternal.Functional_GenericCallback1<GetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Here sentcb lets the caller learn when the request has been sent, separately from when the
     * response arrives through responseCb.
     */
    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam,
        IceInternal.Functional_GenericCallback1<GetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getUserConfig(GetUserConfigRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from begin_getUserConfig on this proxy; the decoded response is placed in rsp.
     */
    void end_getUserConfig(GetUserConfigResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking write with SetUserConfigRequest; its result is a SetUserConfigResponse in
     * rsp.value, a type separate from getUserConfig's response.
     */
    void setUserConfig(SetUserConfigRequest inParam, SetUserConfigResponseHolder rsp) throws KKException;

    void setUserConfig(SetUserConfigRequest inParam, SetUserConfigResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * No callback: the caller keeps the AsyncResult and calls end_setUserConfig, which waits if
     * the reply has not come yet.
     */
    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, Callback_UserManager_setUserConfig cb);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam, java.util.Map<String, String> context, Callback_UserManager_setUserConfig cb);

    /**
     * responseCb receives the SetUserConfigResponse; ucb gets any user exception the server
     * raises, KKException being the one the blocking form declares.
     */
    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam,
        IceInternal.Functional_GenericCallback1<SetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * With sentcb as well, the caller is told when the request was sent and whether that happened
     * synchronously inside begin_setUserConfig.
     */
    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam,
        IceInternal.Functional_GenericCallback1<SetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setUserConfig(SetUserConfigRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetUserConfigResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Fills rsp from a begin_setUserConfig result, waiting first if the reply is still pending.
     */
    void end_setUserConfig(SetUserConfigResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Sends an UnbindDeviceRequest, whose five fields are encoded by its own __write. Its retCode
     * comes back inside an UnbindDeviceResponse placed in rsp.value.
     */
    void unbindDevice(UnbindDeviceRequest inParam, UnbindDeviceResponseHolder rsp) throws KKException;

    /**
     * As above, with a request context; the context travels beside the encoded UnbindDeviceRequest
     * and is not part of it.
     */
    void unbindDevice(UnbindDeviceRequest inParam, UnbindDeviceResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns an AsyncResult at once; waitForCompleted on it blocks until the UnbindDeviceResponse
     * or an exception is ready.
     */
    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, Callback_UserManager_unbindDevice cb);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam, java.util.Map<String, String> context, Callback_UserManager_unbindDevice cb);

    /**
     * responseCb gets the decoded UnbindDeviceResponse, so its retCode can be read directly in the
     * lambda.
     */
    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam,
        IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam,
        IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_unbindDevice(UnbindDeviceRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<UnbindDeviceResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes begin_unbindDevice; the UnbindDeviceResponseHolder receives the response once the
     * reply is decoded.
     */
    void end_unbindDevice(UnbindDeviceResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call with GetUserBindDevices2Request; the GetUserBindDevices2Response ends up in
     * rsp.value.
     */
    void getUserBindDevices2(GetUserBindDevices2Request inParam, GetUserBindDevices2ResponseHolder rsp) throws KKException;

    void getUserBindDevices2(GetUserBindDevices2Request inParam, GetUserBindDevices2ResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Begins the call and returns right away; isCompleted on the AsyncResult shows whether
     * end_getUserBindDevices2 would still wait.
     */
    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam);

    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback type specific to getUserBindDevices2; a callback type from another operation does
     * not fit this parameter.
     */
    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, Callback_UserManager_getUserBindDevices2 cb);

    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam, java.util.Map<String, String> context, Callback_UserManager_getUserBindDevices2 cb);

    /**
     * responseCb receives the GetUserBindDevices2Response, ucb receives user exceptions such as
     * KKException, and excb receives other Ice exceptions.
     */
    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam,
        IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam,
        IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Context version of the functional form; the map's entries are sent with this request only.
     */
    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getUserBindDevices2(GetUserBindDevices2Request inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetUserBindDevices2Response> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from a begin_getUserBindDevices2 overload on this proxy; the result goes into
     * rsp.
     */
    void end_getUserBindDevices2(GetUserBindDevices2ResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking bind call with QRCodeBindRequest; the QRCodeBindResponse is returned in rsp.value,
     * and server errors arrive as KKException.
     */
    void qrcodeBind(QRCodeBindRequest inParam, QRCodeBindResponseHolder rsp) throws KKException;

    void qrcodeBind(QRCodeBindRequest inParam, QRCodeBindResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * The call proceeds in the background, and end_qrcodeBind later yields the response.
     */
    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam);

    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload whose callback receives the QRCodeBindResponse rather than an AsyncResult
     * to unpack.
     */
    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, Callback_UserManager_qrcodeBind cb);

    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam, java.util.Map<String, String> context, Callback_UserManager_qrcodeBind cb);

    /**
     * responseCb receives the QRCodeBindResponse; ucb and excb receive user exceptions and other
     * Ice exceptions.
     */
    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam,
        IceInternal.Functional_GenericCallback1<QRCodeBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam,
        IceInternal.Functional_GenericCallback1<QRCodeBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QRCodeBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Widest qrcodeBind overload, taking the request context, the three outcome callbacks and
     * sentcb.
     */
    Ice.AsyncResult begin_qrcodeBind(QRCodeBindRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QRCodeBindResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Gets the qrcodeBind result from ar, waiting if needed, and stores it in rsp.
     */
    void end_qrcodeBind(QRCodeBindResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Unlike the other operations, its name starts with capitals, and so do its begin_QRCodeLogin
     * and end_QRCodeLogin partners. It takes a QRLoginRspRequest and returns a QRLoginRspResponse
     * in rsp.value.
     */
    void QRCodeLogin(QRLoginRspRequest inParam, QRLoginRspResponseHolder rsp) throws KKException;

    void QRCodeLogin(QRLoginRspRequest inParam, QRLoginRspResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam);

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> context);

    /**
     * When the call completes, the Ice.Callback is invoked and must call end_QRCodeLogin to read
     * the result.
     */
    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, Callback_UserManager_QRCodeLogin cb);

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam, java.util.Map<String, String> context, Callback_UserManager_QRCodeLogin cb);

    /**
     * responseCb gets a QRLoginRspResponse; the caller's handling of a user exception goes in ucb.
     */
    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam,
        IceInternal.Functional_GenericCallback1<QRLoginRspResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam,
        IceInternal.Functional_GenericCallback1<QRLoginRspResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QRLoginRspResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Carries the request context and sentcb in addition to the three outcome callbacks.
     */
    Ice.AsyncResult begin_QRCodeLogin(QRLoginRspRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QRLoginRspResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from begin_QRCodeLogin; the response fills a QRLoginRspResponseHolder.
     */
    void end_QRCodeLogin(QRLoginRspResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call that sends an AuthRequest and returns an AuthResponse in rsp.value; the
     * request and response types drop the user prefix that the operation name carries.
     */
    void userAuth(AuthRequest inParam, AuthResponseHolder rsp) throws KKException;

    void userAuth(AuthRequest inParam, AuthResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts authentication without waiting; the AsyncResult must later go to end_userAuth on the
     * same proxy.
     */
    Ice.AsyncResult begin_userAuth(AuthRequest inParam);

    Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_userAuth(AuthRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload whose response handling receives an AuthResponse.
     */
    Ice.AsyncResult begin_userAuth(AuthRequest inParam, Callback_UserManager_userAuth cb);

    Ice.AsyncResult begin_userAuth(AuthRequest inParam, java.util.Map<String, String> context, Callback_UserManager_userAuth cb);

    /**
     * responseCb receives the AuthResponse, while ucb and excb receive user exceptions and other
     * Ice exceptions respectively.
     */
    Ice.AsyncResult begin_userAuth(AuthRequest inParam,
        IceInternal.Functional_GenericCallback1<AuthResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_userAuth(AuthRequest inParam,
        IceInternal.Functional_GenericCallback1<AuthResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_userAuth(AuthRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<AuthResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Widest userAuth overload, adding the request context and sentcb.
     */
    Ice.AsyncResult begin_userAuth(AuthRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<AuthResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes a begin_userAuth call and fills the AuthResponseHolder.
     */
    void end_userAuth(AuthResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking lockUser call with LockUserRequest; the LockUserResponse is returned in rsp.value.
     */
    void lockUser(LockUserRequest inParam, LockUserResponseHolder rsp) throws KKException;

    /**
     * The request context is sent with this call only.
     */
    void lockUser(LockUserRequest inParam, LockUserResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload; the callback class is specific to lockUser.
     */
    Ice.AsyncResult begin_lockUser(LockUserRequest inParam, Callback_UserManager_lockUser cb);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam, java.util.Map<String, String> context, Callback_UserManager_lockUser cb);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam,
        IceInternal.Functional_GenericCallback1<LockUserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds sentcb to the functional form so the caller learns when the request was sent.
     */
    Ice.AsyncResult begin_lockUser(LockUserRequest inParam,
        IceInternal.Functional_GenericCallback1<LockUserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<LockUserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_lockUser(LockUserRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<LockUserResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from begin_lockUser; a KKException from the server surfaces here rather than in
     * begin_lockUser.
     */
    void end_lockUser(LockUserResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call with FingerprintSignRequest; the FingerprintSignResponse is placed in
     * rsp.value.
     */
    void fingerprintSign(FingerprintSignRequest inParam, FingerprintSignResponseHolder rsp) throws KKException;

    void fingerprintSign(FingerprintSignRequest inParam, FingerprintSignResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts the call and returns an AsyncResult that end_fingerprintSign later consumes.
     */
    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam);

    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload matching this operation's response type.
     */
    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, Callback_UserManager_fingerprintSign cb);

    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam, java.util.Map<String, String> context, Callback_UserManager_fingerprintSign cb);

    /**
     * responseCb receives the FingerprintSignResponse, while ucb and excb cover user exceptions
     * and other Ice exceptions.
     */
    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam,
        IceInternal.Functional_GenericCallback1<FingerprintSignResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam,
        IceInternal.Functional_GenericCallback1<FingerprintSignResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<FingerprintSignResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Widest overload, with the request context and sentcb.
     */
    Ice.AsyncResult begin_fingerprintSign(FingerprintSignRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<FingerprintSignResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Reads the result of a begin_fingerprintSign call into rsp, waiting if the reply is still
     * pending.
     */
    void end_fingerprintSign(FingerprintSignResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call with SendCommandRequest; the SendCommandResponse comes back in rsp.value.
     */
    void sendCommand(SendCommandRequest inParam, SendCommandResponseHolder rsp) throws KKException;

    void sendCommand(SendCommandRequest inParam, SendCommandResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns at once; the AsyncResult must be kept, because end_sendCommand needs it to read the
     * response.
     */
    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam);

    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload; the callback receives the SendCommandResponse directly.
     */
    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, Callback_UserManager_sendCommand cb);

    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam, java.util.Map<String, String> context, Callback_UserManager_sendCommand cb);

    /**
     * Functional form: a reply goes to responseCb, a user exception to ucb, and any other Ice
     * exception to excb.
     */
    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam,
        IceInternal.Functional_GenericCallback1<SendCommandResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam,
        IceInternal.Functional_GenericCallback1<SendCommandResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SendCommandResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds the request context and sentcb to the functional form.
     */
    Ice.AsyncResult begin_sendCommand(SendCommandRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SendCommandResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from begin_sendCommand on this proxy; the response fills rsp, or KKException is
     * thrown.
     */
    void end_sendCommand(SendCommandResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call with SetDeviceLangRequest; the SetDeviceLangResponse is returned in rsp.value.
     */
    void setDeviceLang(SetDeviceLangRequest inParam, SetDeviceLangResponseHolder rsp) throws KKException;

    /**
     * Blocking call with a request context that travels with this invocation only.
     */
    void setDeviceLang(SetDeviceLangRequest inParam, SetDeviceLangResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns an AsyncResult at once; end_setDeviceLang on it yields the response.
     */
    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam);

    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload for setDeviceLang.
     */
    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, Callback_UserManager_setDeviceLang cb);

    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam, java.util.Map<String, String> context, Callback_UserManager_setDeviceLang cb);

    /**
     * responseCb gets the SetDeviceLangResponse, while failures go to ucb or excb instead.
     */
    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam,
        IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam,
        IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Full overload, taking the request context, the three outcome callbacks and sentcb.
     */
    Ice.AsyncResult begin_setDeviceLang(SetDeviceLangRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<SetDeviceLangResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes begin_setDeviceLang and fills the SetDeviceLangResponseHolder.
     */
    void end_setDeviceLang(SetDeviceLangResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking call with AddUserActionLogRequest; the AddUserActionLogResponse is placed in
     * rsp.value.
     */
    void addUserActionLog(AddUserActionLogRequest inParam, AddUserActionLogResponseHolder rsp) throws KKException;

    void addUserActionLog(AddUserActionLogRequest inParam, AddUserActionLogResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starting the call with begin_ lets the caller continue without waiting for the reply.
     */
    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam);

    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback overload whose callback class matches this operation's AddUserActionLogResponse.
     */
    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, Callback_UserManager_addUserActionLog cb);

    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam, java.util.Map<String, String> context, Callback_UserManager_addUserActionLog cb);

    /**
     * responseCb gets the AddUserActionLogResponse, while ucb and excb get user exceptions and
     * other Ice exceptions.
     */
    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam,
        IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam,
        IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Widest overload for this operation, taking the request context, the three outcome callbacks
     * and sentcb.
     */
    Ice.AsyncResult begin_addUserActionLog(AddUserActionLogRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<AddUserActionLogResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes a begin_addUserActionLog call; its AsyncResult must not come from another
     * operation.
     */
    void end_addUserActionLog(AddUserActionLogResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
