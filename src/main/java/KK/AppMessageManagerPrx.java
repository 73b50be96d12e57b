package KK;

import Ice.AsyncResult;
import Ice.Callback;
import Ice.ObjectPrx;
import Ice.UserException;

/**
 * Client proxy for the remote message service. Every operation comes in three forms: a blocking
 * call that fills a holder, begin_ calls that return at once, and a matching end_ call that
 * collects the outcome. Each form also has a twin that takes an explicit request context.
 */
public interface AppMessageManagerPrx extends ObjectPrx
{
    /**
     * 查询用户与某人的离线消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request);

    /**
     * Untyped completion hook. The callback receives the AsyncResult and must pass it to
     * end_getOfflineMessage to get the response or have the exception raised.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, Callback cb);

    /**
     * 查询用户与某人的离线消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * successCb gets the response. userExceptionCb gets exceptions declared by the operation, such
     * as KKException. exceptionCb gets Ice runtime failures. sentCb runs once the request has been
     * handed to the transport, and its flag is true when that happened within this begin call.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback tied to this operation. Passing it to another operation's begin_ call does
     * not compile.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, Callback_AppMessageManager_getOfflineMessage cb);

    /**
     * The map becomes the request context for this call only, in place of the proxy's own context.
     * Overloads without a map send the proxy's context.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. The callback still has to call end_getOfflineMessage
     * with the result it receives.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. Exactly one of the three callbacks is invoked per call.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback. That callback may fire before begin returns, so it
     * must not assume the AsyncResult has been stored yet.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<GetOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_getOfflineMessage(GetOfflineMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_getOfflineMessage cb);

    /**
     * Completes a pending invocation of getOfflineMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_getOfflineMessage(GetOfflineMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 查询用户与某人的离线消息
     * @param request 请求体
     * @param response 响应体
     **/
    void getOfflineMessage(GetOfflineMessageRequest request, GetOfflineMessageResponseHolder response)
        throws KKException;

    /**
     * Blocks until the reply arrives and leaves the response in the holder. A server-side
     * KKException is thrown here, and Ice runtime exceptions, which are unchecked, can escape as
     * well.
     */
    void getOfflineMessage(GetOfflineMessageRequest request, GetOfflineMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 推送徽章数
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request);

    /**
     * Untyped completion hook. The callback must call end_pushAppBadge with the passed result to
     * get the response or the failure.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, Callback cb);

    /**
     * 推送徽章数
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request,
                                        IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Adds sentCb to the three-callback form. It fires once the request is handed to the
     * transport, which is not yet the reply. The flag tells whether sending finished inside the
     * begin call.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request,
                                        IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback that is valid only for pushAppBadge.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, Callback_AppMessageManager_pushAppBadge cb);

    /**
     * The request context applies to this call alone and replaces the proxy's context for it.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. end_pushAppBadge is still required in the callback.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. The user and runtime exception paths stay separate.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback, which may run on the calling thread before begin
     * returns.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushAppBadgeResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_pushAppBadge(PushAppBadgeRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_pushAppBadge cb);

    /**
     * Completes a pending invocation of pushAppBadge().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_pushAppBadge(PushAppBadgeResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 推送徽章数
     * @param request 请求体
     * @param response 响应体
     **/
    void pushAppBadge(PushAppBadgeRequest request, PushAppBadgeResponseHolder response)
        throws KKException;

    /**
     * Blocking form with an explicit context. The result goes into the holder, and KKException
     * propagates to the caller.
     */
    void pushAppBadge(PushAppBadgeRequest request, PushAppBadgeResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 推送APP消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request);

    /**
     * Untyped completion hook. Only end_pushAppMessage, given this result, yields the response or
     * rethrows the failure.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, Callback cb);

    /**
     * 推送APP消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<PushAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Same as the lambda form, plus a notification when the request leaves for the transport. The
     * flag is true if that happened during the begin call.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<PushAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback usable only with pushAppMessage.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, Callback_AppMessageManager_pushAppMessage cb);

    /**
     * Explicit request context, sent for this invocation only instead of the proxy's context.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. The callback must still finish with end_pushAppMessage.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. KKException reaches userExceptionCb, while transport or
     * runtime errors reach exceptionCb.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback. Sending is reported separately from completion.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_pushAppMessage(PushAppMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_pushAppMessage cb);

    /**
     * Completes a pending invocation of pushAppMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_pushAppMessage(PushAppMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 推送APP消息
     * @param request 请求体
     * @param response 响应体
     **/
    void pushAppMessage(PushAppMessageRequest request, PushAppMessageResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. It waits for the reply, fills the holder, and throws KKException
     * on a server-side failure.
     */
    void pushAppMessage(PushAppMessageRequest request, PushAppMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 推送事件消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request);

    /**
     * Untyped completion hook. The callback has to call end_pushEventMessage with the supplied
     * result.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, Callback cb);

    /**
     * 推送事件消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<PushEventMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Lambda form with an extra sent callback, which reports that the request was handed off, not
     * that it succeeded.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<PushEventMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback for pushEventMessage only.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, Callback_AppMessageManager_pushEventMessage cb);

    /**
     * The context travels with this request alone and overrides the proxy's context for it.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. Completion still goes through end_pushEventMessage.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. One of the three callbacks runs for each invocation.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushEventMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback. It can run before begin returns when sending completes
     * at once.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushEventMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_pushEventMessage(PushEventMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_pushEventMessage cb);

    /**
     * Completes a pending invocation of pushEventMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_pushEventMessage(PushEventMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 推送事件消息
     * @param request 请求体
     * @param response 响应体
     **/
    void pushEventMessage(PushEventMessageRequest request, PushEventMessageResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. The reply lands in the holder, and KKException reaches the
     * caller.
     */
    void pushEventMessage(PushEventMessageRequest request, PushEventMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 推送用户消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request);

    /**
     * Untyped completion hook. end_pushUserMessage with the passed result gives the response or
     * throws.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, Callback cb);

    /**
     * 推送用户消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<PushUserMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Adds sentCb, called when the request reaches the transport. Its flag marks sending that
     * finished inside the begin call.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<PushUserMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback bound to pushUserMessage.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, Callback_AppMessageManager_pushUserMessage cb);

    /**
     * Per-call request context that replaces the proxy's context for this request.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. The callback must call end_pushUserMessage.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. Declared exceptions and runtime errors go to different
     * callbacks.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushUserMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback, which is separate from the completion callbacks.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<PushUserMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_pushUserMessage(PushUserMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_pushUserMessage cb);

    /**
     * Completes a pending invocation of pushUserMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_pushUserMessage(PushUserMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 推送用户消息
     * @param request 请求体
     * @param response 响应体
     **/
    void pushUserMessage(PushUserMessageRequest request, PushUserMessageResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. It fills the holder on success and throws KKException on a
     * server-side failure.
     */
    void pushUserMessage(PushUserMessageRequest request, PushUserMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 读取APP消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request);

    /**
     * Untyped completion hook. The callback must call end_readAppMessage with the result it is
     * given.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, Callback cb);

    /**
     * 读取APP消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Lambda form plus a sent callback that fires when the request is handed to the transport.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback for readAppMessage only.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, Callback_AppMessageManager_readAppMessage cb);

    /**
     * The request context is sent with this call only, instead of the proxy's context.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. end_readAppMessage is still needed in the callback.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. successCb receives the response object.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback, which may run before begin returns.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<ReadAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_readAppMessage(ReadAppMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_readAppMessage cb);

    /**
     * Completes a pending invocation of readAppMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_readAppMessage(ReadAppMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 读取APP消息
     * @param request 请求体
     * @param response 响应体
     **/
    void readAppMessage(ReadAppMessageRequest request, ReadAppMessageResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. It waits for the reply, writes it to the holder, and throws
     * KKException on a server-side failure.
     */
    void readAppMessage(ReadAppMessageRequest request, ReadAppMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 读取离线消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request);

    /**
     * Untyped completion hook. Only end_readOfflineMessage, given this result, produces the
     * response or the exception.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, Callback cb);

    /**
     * 读取离线消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Lambda form plus a sent notification. Its flag is true if sending completed inside the begin
     * call.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback usable only with readOfflineMessage.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, Callback_AppMessageManager_readOfflineMessage cb);

    /**
     * Explicit per-call context that takes the place of the proxy's context.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. The callback must still call end_readOfflineMessage.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. KKException goes to userExceptionCb.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback, reported apart from completion.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<ReadOfflineMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_readOfflineMessage(ReadOfflineMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_readOfflineMessage cb);

    /**
     * Completes a pending invocation of readOfflineMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_readOfflineMessage(ReadOfflineMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 读取离线消息
     * @param request 请求体
     * @param response 响应体
     **/
    void readOfflineMessage(ReadOfflineMessageRequest request, ReadOfflineMessageResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. The reply goes into the holder, and KKException propagates.
     */
    void readOfflineMessage(ReadOfflineMessageRequest request, ReadOfflineMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 发送App消息
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request);

    /**
     * Untyped completion hook. The callback must call end_sendAppMessage with the passed result.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, Callback cb);

    /**
     * 发送App消息
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Lambda form with a sent callback that signals hand-off to the transport, not the reply.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback tied to sendAppMessage. It cannot be used for sendAppMessageNew.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, Callback_AppMessageManager_sendAppMessage cb);

    /**
     * Per-call request context that overrides the proxy's context for this request.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. end_sendAppMessage is required in the callback.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. Exactly one outcome callback runs.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback, which may fire on the calling thread.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_sendAppMessage(SendAppMessageRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_sendAppMessage cb);

    /**
     * Completes a pending invocation of sendAppMessage().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_sendAppMessage(SendAppMessageResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 发送App消息
     * @param request 请求体
     * @param response 响应体
     **/
    void sendAppMessage(SendAppMessageRequest request, SendAppMessageResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. It fills the holder and throws KKException on a server-side
     * failure.
     */
    void sendAppMessage(SendAppMessageRequest request, SendAppMessageResponseHolder response, java.util.Map<String, String> context)
        throws KKException;


    /**
     * 发送App消息（新）
     * @param request 请求.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request);

    /**
     * Untyped completion hook. The callback must call end_sendAppMessageNew, not
     * end_sendAppMessage, with this result.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, Callback cb);

    /**
     * 发送App消息（新）
     * @param request 请求.
     * @param successCb Lambda function that will be called when the invocation completes.
     * @param exceptionCb Lambda function that will be called if the invocation raises an exception.
     * @return The asynchronous result object.
     **/
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Lambda form plus a sent callback that fires once the request is handed to the transport.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Typed callback usable only with sendAppMessageNew.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, Callback_AppMessageManager_sendAppMessageNew cb);

    /**
     * The request context applies to this call only, in place of the proxy's context.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, java.util.Map<String, String> context);

    /**
     * Context variant of the untyped form. Completion goes through end_sendAppMessageNew.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, java.util.Map<String, String> context, Callback cb);

    /**
     * Context variant of the lambda form. Its response type differs from the one sendAppMessage
     * returns.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb);

    /**
     * Context variant with a sent callback, which is separate from the outcome callbacks.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, java.util.Map<String, String> context,
                                        IceInternal.Functional_GenericCallback1<SendAppMessageNewResponse> successCb,
                                        IceInternal.Functional_GenericCallback1<UserException> userExceptionCb,
                                        IceInternal.Functional_GenericCallback1<Ice.Exception> exceptionCb,
                                        IceInternal.Functional_BoolCallback sentCb);

    /**
     * Context variant of the typed callback form.
     */
    AsyncResult begin_sendAppMessageNew(SendAppMessageNewRequest request, java.util.Map<String, String> context,
        Callback_AppMessageManager_sendAppMessageNew cb);

    /**
     * Completes a pending invocation of sendAppMessageNew().
     * @param response The response returned by the request.
     * @param result The asynchronous result object for the invocation.
     **/
    void end_sendAppMessageNew(SendAppMessageNewResponseHolder response, AsyncResult result)
        throws KKException;



    /**
     * 发送App消息（新）
     * @param request 请求体
     * @param response 响应体
     **/
    void sendAppMessageNew(SendAppMessageNewRequest request, SendAppMessageNewResponseHolder response)
        throws KKException;

    /**
     * Blocking form with context. It waits for the reply, stores it in the holder, and throws
     * KKException on a server-side failure.
     */
    void sendAppMessageNew(SendAppMessageNewRequest request, SendAppMessageNewResponseHolder response, java.util.Map<String, String> context)
        throws KKException;

}
