/*
 * Declares the client-side Ice proxy contract for a remote message-session servant. Each remote
 * operation takes one request object and yields one response object through an out-parameter
 * holder. Every operation comes in three shapes that share the same wire call: a blocking form, a
 * begin_ form that starts the call and returns an Ice AsyncResult, and an end_ form that waits on
 * that AsyncResult and fills the holder. The blocking and begin_ forms each have overloads with
 * and without a per-call string-to-string context map. The begin_ form also accepts a generic Ice
 * callback, an operation-specific callback type, or lambdas for the response, user exceptions,
 * run-time exceptions and the sent notification. KKException is the only checked failure any
 * method declares, and only the blocking and end_ forms declare it.
 */
package KK;

import Ice.AsyncResult;
import Ice.Callback;
import Ice.ObjectPrx;
import Ice.UserException;

import IceInternal.Functional_BoolCallback;
import IceInternal.Functional_GenericCallback1;

import java.util.Map;

/**
 * Proxy type for the remote servant. It extends Ice ObjectPrx, so the generic proxy methods such
 * as ice_ping and the ice_ configuration methods come with it. Every method declared here is a
 * network invocation rather than local work. It holds no fields, and results come back only
 * through the holder arguments, the returned AsyncResult, or callbacks.
 */
public interface MessageSessionPrx extends ObjectPrx
{
    /**
     * Blocking call: sends the CancelMessageRequest, waits for the reply and stores the
     * CancelMessageResponse in rsp. The method returns void, so the holder is the only place to
     * read the result. A KKException from the server is rethrown here. Failures not listed in the
     * throws clause, such as Ice run-time errors, can only arrive unchecked, so a catch of
     * KKException alone does not cover a lost connection.
     */
    void cancelMessage(CancelMessageRequest inParam, CancelMessageResponseHolder rsp) throws KKException;

    /**
     * Same call with an explicit request context. The map's string pairs travel with this one
     * request and take the place of the context configured on the proxy for it.
     */
    void cancelMessage(CancelMessageRequest inParam, CancelMessageResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts the call without blocking and returns at once. The response is read, and any
     * KKException rethrown, only when the returned AsyncResult is passed to end_cancelMessage. If
     * the AsyncResult is dropped, both the result and any failure are lost.
     */
    AsyncResult begin_cancelMessage(CancelMessageRequest inParam);

    /**
     * Context-carrying asynchronous start. The map applies to this request only, and the outcome
     * still has to be collected through end_cancelMessage.
     */
    AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Map<String, String> context);

    /**
     * Ice.Callback receives only the completed AsyncResult, not the response. Its completion
     * handler must itself call end_cancelMessage with a holder to read the CancelMessageResponse
     * or to see the KKException.
     */
    AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Callback cb);

    /**
     * Combines the per-request context with the generic completion callback. The handler still
     * performs the end_cancelMessage step.
     */
    AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback bound to this operation. It is the operation-specific counterpart of
     * Ice.Callback: it performs the end step itself and reports the CancelMessageResponse and any
     * failures to its own handlers.
     */
    AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Callback_MessageSession_cancelMessage cb);

    /**
     * Typed callback plus context. The map only changes what travels with the request, not how the
     * callback receives the CancelMessageResponse.
     */
    AsyncResult begin_cancelMessage(CancelMessageRequest inParam, Map<String, String> context,
                                    Callback_MessageSession_cancelMessage cb);

    /**
     * Lambda form. responseCb receives the CancelMessageResponse directly, ucb receives a user
     * exception such as KKException, and excb receives Ice run-time failures. Each outcome goes to
     * only one of these, and no holder or end_ call is involved.
     */
    AsyncResult begin_cancelMessage
    (CancelMessageRequest inParam,
     Functional_GenericCallback1<CancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Adds sentcb, which Ice invokes once the request has been handed to the transport. Its
     * boolean tells whether that happened synchronously, within the begin_ call itself.
     */
    AsyncResult begin_cancelMessage
    (CancelMessageRequest inParam,
     Functional_GenericCallback1<CancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * The three-lambda routing of outcomes, with the map sent as this request's context.
     */
    AsyncResult begin_cancelMessage
    (CancelMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<CancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Fullest overload, covering the per-request context, all three outcome lambdas and the sent
     * notification at once.
     */
    AsyncResult begin_cancelMessage
    (CancelMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<CancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes a call started by any begin_cancelMessage overload. It waits if the reply has not
     * yet arrived, stores the CancelMessageResponse in rsp and rethrows a server KKException. ar
     * must be the AsyncResult returned by a begin_cancelMessage call, not by another operation's
     * begin_ method.
     */
    void end_cancelMessage(CancelMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Blocking round trip that turns a CancelMessageByAdminRequest into a
     * CancelMessageByAdminResponse held in rsp. These types are distinct from the cancelMessage
     * pair, so objects built for one operation cannot be passed to the other.
     */
    void cancelMessageByAdmin(CancelMessageByAdminRequest inParam, CancelMessageByAdminResponseHolder rsp)
        throws KKException;

    /**
     * Context overload of the call above. Keys and values are both strings, so any structured data
     * must be turned into text by the caller before it goes into the map.
     */
    void cancelMessageByAdmin(CancelMessageByAdminRequest inParam, CancelMessageByAdminResponseHolder rsp,
                              Map<String, String> context) throws KKException;

    AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam);

    AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, Map<String, String> context);

    AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, Callback cb);

    AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, Map<String, String> context,
                                           Callback cb);

    /**
     * Callback_MessageSession_cancelMessageByAdmin is tied to this operation. A typed callback
     * written for another operation will not compile here, which stops a handler from receiving
     * the wrong response class.
     */
    AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam,
                                           Callback_MessageSession_cancelMessageByAdmin cb);

    AsyncResult begin_cancelMessageByAdmin(CancelMessageByAdminRequest inParam, Map<String, String> context,
                                           Callback_MessageSession_cancelMessageByAdmin cb);

    /**
     * The responseCb type parameter fixes the payload to CancelMessageByAdminResponse. ucb and
     * excb split checked server failures from Ice run-time failures, the same split the blocking
     * form makes between its throws clause and unchecked exceptions.
     */
    AsyncResult begin_cancelMessageByAdmin
    (CancelMessageByAdminRequest inParam,
     Functional_GenericCallback1<CancelMessageByAdminResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_cancelMessageByAdmin
    (CancelMessageByAdminRequest inParam,
     Functional_GenericCallback1<CancelMessageByAdminResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_cancelMessageByAdmin
    (CancelMessageByAdminRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<CancelMessageByAdminResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_cancelMessageByAdmin
    (CancelMessageByAdminRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<CancelMessageByAdminResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Accepts only an AsyncResult from a begin_cancelMessageByAdmin overload. It waits if the
     * reply is still outstanding, writes the response into rsp, and is where a server KKException
     * surfaces for the callback-free begin_ forms.
     */
    void end_cancelMessageByAdmin(CancelMessageByAdminResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Blocking exchange of a CancelTopSessionRequest for a CancelTopSessionResponse. setTopSession
     * near the end of the interface uses its own request and response types, so the two are not
     * interchangeable.
     */
    void cancelTopSession(CancelTopSessionRequest inParam, CancelTopSessionResponseHolder rsp) throws KKException;

    void cancelTopSession(CancelTopSessionRequest inParam, CancelTopSessionResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    /**
     * No begin_cancelTopSession overload declares KKException, so starting the call cannot report
     * a server-side failure. That failure appears only from end_cancelTopSession or through an
     * exception callback.
     */
    AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam);

    AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Map<String, String> context);

    AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Callback cb);

    AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Callback_MessageSession_cancelTopSession cb);

    AsyncResult begin_cancelTopSession(CancelTopSessionRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_cancelTopSession cb);

    AsyncResult begin_cancelTopSession
    (CancelTopSessionRequest inParam,
     Functional_GenericCallback1<CancelTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * sentcb reports that the request left the client, not that the server accepted it. A call can
     * be sent and still end in ucb or excb, so success should be judged only in responseCb.
     */
    AsyncResult begin_cancelTopSession
    (CancelTopSessionRequest inParam,
     Functional_GenericCallback1<CancelTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_cancelTopSession
    (CancelTopSessionRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<CancelTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_cancelTopSession
    (CancelTopSessionRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<CancelTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_cancelTopSession. The CancelTopSessionResponse is available in rsp only
     * after this returns without throwing.
     */
    void end_cancelTopSession(CancelTopSessionResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * A ConsoleCancelMessageRequest goes out and a ConsoleCancelMessageResponse comes back in rsp.
     * The calling thread is held for the full round trip, so callers that must not wait should use
     * the begin_ forms below.
     */
    void consoleCancelMessage(ConsoleCancelMessageRequest inParam, ConsoleCancelMessageResponseHolder rsp)
        throws KKException;

    void consoleCancelMessage(ConsoleCancelMessageRequest inParam, ConsoleCancelMessageResponseHolder rsp,
                              Map<String, String> context) throws KKException;

    AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam);

    AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, Map<String, String> context);

    /**
     * With a plain Ice.Callback the completion handler gets only the AsyncResult. Calling
     * end_consoleCancelMessage on it inside the handler does not wait, because the call has
     * already completed by then.
     */
    AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, Callback cb);

    AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, Map<String, String> context,
                                           Callback cb);

    AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam,
                                           Callback_MessageSession_consoleCancelMessage cb);

    AsyncResult begin_consoleCancelMessage(ConsoleCancelMessageRequest inParam, Map<String, String> context,
                                           Callback_MessageSession_consoleCancelMessage cb);

    AsyncResult begin_consoleCancelMessage
    (ConsoleCancelMessageRequest inParam,
     Functional_GenericCallback1<ConsoleCancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_consoleCancelMessage
    (ConsoleCancelMessageRequest inParam,
     Functional_GenericCallback1<ConsoleCancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_consoleCancelMessage
    (ConsoleCancelMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ConsoleCancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_consoleCancelMessage
    (ConsoleCancelMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ConsoleCancelMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the outcome of a begin_consoleCancelMessage call into rsp. ar must be that call's
     * AsyncResult.
     */
    void end_consoleCancelMessage(ConsoleCancelMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Sends a ForbidAutoReplyRequest and waits for the ForbidAutoReplyResponse. resetAutoReply
     * further down is a separate operation with its own pair of types.
     */
    void forbidAutoReply(ForbidAutoReplyRequest inParam, ForbidAutoReplyResponseHolder rsp) throws KKException;

    void forbidAutoReply(ForbidAutoReplyRequest inParam, ForbidAutoReplyResponseHolder rsp,
                         Map<String, String> context) throws KKException;

    /**
     * Start with no callback. AsyncResult.isCompleted lets the caller test for the reply without
     * blocking, and an end_forbidAutoReply call made after it turns true returns without waiting.
     */
    AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam);

    AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Map<String, String> context);

    AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Callback cb);

    AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Callback_MessageSession_forbidAutoReply cb);

    AsyncResult begin_forbidAutoReply(ForbidAutoReplyRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_forbidAutoReply cb);

    AsyncResult begin_forbidAutoReply
    (ForbidAutoReplyRequest inParam,
     Functional_GenericCallback1<ForbidAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * Sent notification alongside the three outcome lambdas. sentcb firing says nothing about
     * whether ForbidAutoReplyResponse or an exception will follow.
     */
    AsyncResult begin_forbidAutoReply
    (ForbidAutoReplyRequest inParam,
     Functional_GenericCallback1<ForbidAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_forbidAutoReply
    (ForbidAutoReplyRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ForbidAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_forbidAutoReply
    (ForbidAutoReplyRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ForbidAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Collects the ForbidAutoReplyResponse for the matching begin_forbidAutoReply call, or throws
     * its KKException.
     */
    void end_forbidAutoReply(ForbidAutoReplyResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetAtMessageRequest for a GetAtMessageResponse. getAtMsgUnread, right after it,
     * takes and returns different types, so the two calls cannot share request objects.
     */
    void getAtMessage(GetAtMessageRequest inParam, GetAtMessageResponseHolder rsp) throws KKException;

    void getAtMessage(GetAtMessageRequest inParam, GetAtMessageResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * AsyncResult.waitForCompleted blocks until the reply is in, but it neither reads the response
     * nor raises KKException. Both still need end_getAtMessage.
     */
    AsyncResult begin_getAtMessage(GetAtMessageRequest inParam);

    AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Map<String, String> context);

    AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Callback cb);

    AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Callback_MessageSession_getAtMessage cb);

    AsyncResult begin_getAtMessage(GetAtMessageRequest inParam, Map<String, String> context,
                                   Callback_MessageSession_getAtMessage cb);

    AsyncResult begin_getAtMessage
    (GetAtMessageRequest inParam,
     Functional_GenericCallback1<GetAtMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getAtMessage
    (GetAtMessageRequest inParam,
     Functional_GenericCallback1<GetAtMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getAtMessage
    (GetAtMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetAtMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getAtMessage
    (GetAtMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetAtMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Fills rsp with the GetAtMessageResponse of the begin_getAtMessage call that produced ar.
     */
    void end_getAtMessage(GetAtMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Blocking call from GetAtMsgUnreadRequest to GetAtMsgUnreadResponse. As with every blocking
     * form here, the result lands only in the caller-supplied holder.
     */
    void getAtMsgUnread(GetAtMsgUnreadRequest inParam, GetAtMsgUnreadResponseHolder rsp) throws KKException;

    void getAtMsgUnread(GetAtMsgUnreadRequest inParam, GetAtMsgUnreadResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * AsyncResult.isSent and waitForSent track only the outbound side. They turn true once the
     * request is written, which can be well before the GetAtMsgUnreadResponse is ready for
     * end_getAtMsgUnread.
     */
    AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam);

    AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Map<String, String> context);

    AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Callback cb);

    AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Callback_MessageSession_getAtMsgUnread cb);

    AsyncResult begin_getAtMsgUnread(GetAtMsgUnreadRequest inParam, Map<String, String> context,
                                     Callback_MessageSession_getAtMsgUnread cb);

    AsyncResult begin_getAtMsgUnread
    (GetAtMsgUnreadRequest inParam,
     Functional_GenericCallback1<GetAtMsgUnreadResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getAtMsgUnread
    (GetAtMsgUnreadRequest inParam,
     Functional_GenericCallback1<GetAtMsgUnreadResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getAtMsgUnread
    (GetAtMsgUnreadRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetAtMsgUnreadResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getAtMsgUnread
    (GetAtMsgUnreadRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetAtMsgUnreadResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Waits for and unpacks the reply of begin_getAtMsgUnread into a GetAtMsgUnreadResponseHolder.
     */
    void end_getAtMsgUnread(GetAtMsgUnreadResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetCustomEmojiListRequest for a GetCustomEmojiListResponse. The custom emoji
     * operations getCustomEmojiList, queryCustomEmoji, saveCustomEmoji, removeCustomEmoji and
     * sortCustomEmoji each have their own request and response types.
     */
    void getCustomEmojiList(GetCustomEmojiListRequest inParam, GetCustomEmojiListResponseHolder rsp)
        throws KKException;

    void getCustomEmojiList(GetCustomEmojiListRequest inParam, GetCustomEmojiListResponseHolder rsp,
                            Map<String, String> context) throws KKException;

    AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam);

    AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Map<String, String> context);

    AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Callback cb);

    AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Map<String, String> context, Callback cb);

    /**
     * With the typed callback, the callback class decides how the GetCustomEmojiListResponse and
     * failures are reported. Switching to it from Ice.Callback removes the manual
     * end_getCustomEmojiList step.
     */
    AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Callback_MessageSession_getCustomEmojiList cb);

    AsyncResult begin_getCustomEmojiList(GetCustomEmojiListRequest inParam, Map<String, String> context,
                                         Callback_MessageSession_getCustomEmojiList cb);

    AsyncResult begin_getCustomEmojiList
    (GetCustomEmojiListRequest inParam,
     Functional_GenericCallback1<GetCustomEmojiListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getCustomEmojiList
    (GetCustomEmojiListRequest inParam,
     Functional_GenericCallback1<GetCustomEmojiListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getCustomEmojiList
    (GetCustomEmojiListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetCustomEmojiListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getCustomEmojiList
    (GetCustomEmojiListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetCustomEmojiListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getCustomEmojiList, writing its response into rsp or throwing its
     * KKException.
     */
    void end_getCustomEmojiList(GetCustomEmojiListResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * A GetEmojiPackageRequest goes in and a GetEmojiPackageResponse comes out through rsp. The
     * package operations getEmojisFromPackage, subEmojiPackage, unsubEmojiPackage and
     * syncEmojiPackage likewise use one request type and one response type each.
     */
    void getEmojiPackage(GetEmojiPackageRequest inParam, GetEmojiPackageResponseHolder rsp) throws KKException;

    void getEmojiPackage(GetEmojiPackageRequest inParam, GetEmojiPackageResponseHolder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam);

    AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Map<String, String> context);

    AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Callback cb);

    AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Callback_MessageSession_getEmojiPackage cb);

    AsyncResult begin_getEmojiPackage(GetEmojiPackageRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_getEmojiPackage cb);

    /**
     * Three-lambda form without sentcb. Leaving out the sent notification suits callers that care
     * only about the final GetEmojiPackageResponse or failure.
     */
    AsyncResult begin_getEmojiPackage
    (GetEmojiPackageRequest inParam,
     Functional_GenericCallback1<GetEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getEmojiPackage
    (GetEmojiPackageRequest inParam,
     Functional_GenericCallback1<GetEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getEmojiPackage
    (GetEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getEmojiPackage
    (GetEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Pairs with begin_getEmojiPackage and its GetEmojiPackageResponseHolder.
     */
    void end_getEmojiPackage(GetEmojiPackageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Blocking call pairing a GetEmojisFromPackageRequest with a GetEmojisFromPackageResponse. It
     * returns void, so a caller that never reads rsp afterwards discards the result.
     */
    void getEmojisFromPackage(GetEmojisFromPackageRequest inParam, GetEmojisFromPackageResponseHolder rsp)
        throws KKException;

    void getEmojisFromPackage(GetEmojisFromPackageRequest inParam, GetEmojisFromPackageResponseHolder rsp,
                              Map<String, String> context) throws KKException;

    /**
     * Started this way, with no callback, nothing reacts when the call finishes. The AsyncResult
     * must be kept and ended with end_getEmojisFromPackage, or any failure goes unnoticed.
     */
    AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam);

    AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, Map<String, String> context);

    AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, Callback cb);

    AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, Map<String, String> context,
                                           Callback cb);

    AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam,
                                           Callback_MessageSession_getEmojisFromPackage cb);

    AsyncResult begin_getEmojisFromPackage(GetEmojisFromPackageRequest inParam, Map<String, String> context,
                                           Callback_MessageSession_getEmojisFromPackage cb);

    AsyncResult begin_getEmojisFromPackage
    (GetEmojisFromPackageRequest inParam,
     Functional_GenericCallback1<GetEmojisFromPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getEmojisFromPackage
    (GetEmojisFromPackageRequest inParam,
     Functional_GenericCallback1<GetEmojisFromPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getEmojisFromPackage
    (GetEmojisFromPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetEmojisFromPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getEmojisFromPackage
    (GetEmojisFromPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetEmojisFromPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetEmojisFromPackageResponse for ar, which must come from
     * begin_getEmojisFromPackage.
     */
    void end_getEmojisFromPackage(GetEmojisFromPackageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Sends a GetHistoryMessageRequest and blocks until either the GetHistoryMessageResponse is
     * stored in rsp or a KKException is thrown.
     */
    void getHistoryMessage(GetHistoryMessageRequest inParam, GetHistoryMessageResponseHolder rsp)
        throws KKException;

    void getHistoryMessage(GetHistoryMessageRequest inParam, GetHistoryMessageResponseHolder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam);

    AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, Map<String, String> context);

    AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, Callback cb);

    /**
     * Context plus generic callback. The map rides with this request only, and the Ice.Callback
     * handler still has to call end_getHistoryMessage to read the response.
     */
    AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam,
                                        Callback_MessageSession_getHistoryMessage cb);

    AsyncResult begin_getHistoryMessage(GetHistoryMessageRequest inParam, Map<String, String> context,
                                        Callback_MessageSession_getHistoryMessage cb);

    AsyncResult begin_getHistoryMessage
    (GetHistoryMessageRequest inParam,
     Functional_GenericCallback1<GetHistoryMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getHistoryMessage
    (GetHistoryMessageRequest inParam,
     Functional_GenericCallback1<GetHistoryMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getHistoryMessage
    (GetHistoryMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetHistoryMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getHistoryMessage
    (GetHistoryMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetHistoryMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getHistoryMessage into a GetHistoryMessageResponseHolder.
     */
    void end_getHistoryMessage(GetHistoryMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetIMFileHisRequest for a GetIMFileHisResponse. getIMFileList, next in the
     * interface, uses separate types, so a request cannot be reused between the two calls.
     */
    void getIMFileHis(GetIMFileHisRequest inParam, GetIMFileHisResponseHolder rsp) throws KKException;

    void getIMFileHis(GetIMFileHisRequest inParam, GetIMFileHisResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam);

    AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Map<String, String> context);

    AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Callback cb);

    AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Callback_MessageSession_getIMFileHis cb);

    AsyncResult begin_getIMFileHis(GetIMFileHisRequest inParam, Map<String, String> context,
                                   Callback_MessageSession_getIMFileHis cb);

    AsyncResult begin_getIMFileHis
    (GetIMFileHisRequest inParam,
     Functional_GenericCallback1<GetIMFileHisResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * sentcb's boolean is true when the request was sent within this begin_ call and false when
     * Ice queued it and sent it later. It therefore tells whether the send finished before
     * begin_getIMFileHis returned.
     */
    AsyncResult begin_getIMFileHis
    (GetIMFileHisRequest inParam,
     Functional_GenericCallback1<GetIMFileHisResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getIMFileHis
    (GetIMFileHisRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetIMFileHisResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getIMFileHis
    (GetIMFileHisRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetIMFileHisResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Unpacks the begin_getIMFileHis reply into rsp, or throws its KKException.
     */
    void end_getIMFileHis(GetIMFileHisResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Blocking call from GetIMFileListRequest to GetIMFileListResponse. The caller must create the
     * holder before the call, since there is no return value to carry the response.
     */
    void getIMFileList(GetIMFileListRequest inParam, GetIMFileListResponseHolder rsp) throws KKException;

    void getIMFileList(GetIMFileListRequest inParam, GetIMFileListResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_getIMFileList(GetIMFileListRequest inParam);

    AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Map<String, String> context);

    AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Callback cb);

    AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback for this operation only. Its response handler receives a
     * GetIMFileListResponse, the same type the responseCb of the lambda overloads below receives.
     */
    AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Callback_MessageSession_getIMFileList cb);

    AsyncResult begin_getIMFileList(GetIMFileListRequest inParam, Map<String, String> context,
                                    Callback_MessageSession_getIMFileList cb);

    AsyncResult begin_getIMFileList
    (GetIMFileListRequest inParam,
     Functional_GenericCallback1<GetIMFileListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getIMFileList
    (GetIMFileListRequest inParam,
     Functional_GenericCallback1<GetIMFileListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getIMFileList
    (GetIMFileListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetIMFileListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getIMFileList
    (GetIMFileListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetIMFileListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getIMFileList, matching its GetIMFileListResponseHolder.
     */
    void end_getIMFileList(GetIMFileListResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetMessageRequest for a GetMessageResponse. getMessage6e and getMessages are
     * separate operations with different request and response types, so moving a call between them
     * also means building a different request object.
     */
    void getMessage(GetMessageRequest inParam, GetMessageResponseHolder rsp) throws KKException;

    void getMessage(GetMessageRequest inParam, GetMessageResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Plain asynchronous start. AsyncResult.getOperation reports which operation the call belongs
     * to, which helps when one place manages several outstanding calls before each is passed to
     * its own end_ method.
     */
    AsyncResult begin_getMessage(GetMessageRequest inParam);

    AsyncResult begin_getMessage(GetMessageRequest inParam, Map<String, String> context);

    AsyncResult begin_getMessage(GetMessageRequest inParam, Callback cb);

    AsyncResult begin_getMessage(GetMessageRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getMessage(GetMessageRequest inParam, Callback_MessageSession_getMessage cb);

    AsyncResult begin_getMessage(GetMessageRequest inParam, Map<String, String> context,
                                 Callback_MessageSession_getMessage cb);

    AsyncResult begin_getMessage
    (GetMessageRequest inParam,
     Functional_GenericCallback1<GetMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessage
    (GetMessageRequest inParam,
     Functional_GenericCallback1<GetMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getMessage
    (GetMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessage
    (GetMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetMessageResponse for a begin_getMessage call.
     */
    void end_getMessage(GetMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * The getMessage6e operation takes a GetMessage6eRequest and returns a GetMessage6eResponse.
     * Neither is the GetMessageRequest or GetMessageResponse of getMessage.
     */
    void getMessage6e(GetMessage6eRequest inParam, GetMessage6eResponseHolder rsp) throws KKException;

    void getMessage6e(GetMessage6eRequest inParam, GetMessage6eResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_getMessage6e(GetMessage6eRequest inParam);

    AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Map<String, String> context);

    AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Callback cb);

    AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Callback_MessageSession_getMessage6e is a different type from
     * Callback_MessageSession_getMessage, so a handler written for one cannot be reused for the
     * other.
     */
    AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Callback_MessageSession_getMessage6e cb);

    AsyncResult begin_getMessage6e(GetMessage6eRequest inParam, Map<String, String> context,
                                   Callback_MessageSession_getMessage6e cb);

    AsyncResult begin_getMessage6e
    (GetMessage6eRequest inParam,
     Functional_GenericCallback1<GetMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessage6e
    (GetMessage6eRequest inParam,
     Functional_GenericCallback1<GetMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getMessage6e
    (GetMessage6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessage6e
    (GetMessage6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getMessage6e into a GetMessage6eResponseHolder.
     */
    void end_getMessage6e(GetMessage6eResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Sends a GetMessageReportRequest and waits for a GetMessageReportResponse. getMessageReport6,
     * right after it, uses GetMessageReportRequest6 and GetMessageReportResponse6 instead.
     */
    void getMessageReport(GetMessageReportRequest inParam, GetMessageReportResponseHolder rsp) throws KKException;

    void getMessageReport(GetMessageReportRequest inParam, GetMessageReportResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_getMessageReport(GetMessageReportRequest inParam);

    AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Map<String, String> context);

    AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Callback cb);

    AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Callback_MessageSession_getMessageReport cb);

    AsyncResult begin_getMessageReport(GetMessageReportRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_getMessageReport cb);

    /**
     * ucb is typed as UserException, not KKException. A handler that needs KKException's own
     * members must test the instance's type and cast it first.
     */
    AsyncResult begin_getMessageReport
    (GetMessageReportRequest inParam,
     Functional_GenericCallback1<GetMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessageReport
    (GetMessageReportRequest inParam,
     Functional_GenericCallback1<GetMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getMessageReport
    (GetMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessageReport
    (GetMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getMessageReport, writing the GetMessageReportResponse into rsp.
     */
    void end_getMessageReport(GetMessageReportResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetMessageReportRequest6 for a GetMessageReportResponse6. Neither type is shared
     * with getMessageReport.
     */
    void getMessageReport6(GetMessageReportRequest6 inParam, GetMessageReportResponse6Holder rsp) throws KKException;

    void getMessageReport6(GetMessageReportRequest6 inParam, GetMessageReportResponse6Holder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam);

    AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Map<String, String> context);

    AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Callback cb);

    AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Callback_MessageSession_getMessageReport6 cb);

    AsyncResult begin_getMessageReport6(GetMessageReportRequest6 inParam, Map<String, String> context,
                                        Callback_MessageSession_getMessageReport6 cb);

    AsyncResult begin_getMessageReport6
    (GetMessageReportRequest6 inParam,
     Functional_GenericCallback1<GetMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessageReport6
    (GetMessageReportRequest6 inParam,
     Functional_GenericCallback1<GetMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getMessageReport6
    (GetMessageReportRequest6 inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessageReport6
    (GetMessageReportRequest6 inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetMessageReportResponse6 of a begin_getMessageReport6 call.
     */
    void end_getMessageReport6(GetMessageReportResponse6Holder rsp, AsyncResult ar) throws KKException;

    /**
     * Blocking call from GetMessagesRequest to GetMessagesResponse, separate from getMessage and
     * its GetMessageRequest and GetMessageResponse.
     */
    void getMessages(GetMessagesRequest inParam, GetMessagesResponseHolder rsp) throws KKException;

    void getMessages(GetMessagesRequest inParam, GetMessagesResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_getMessages(GetMessagesRequest inParam);

    AsyncResult begin_getMessages(GetMessagesRequest inParam, Map<String, String> context);

    AsyncResult begin_getMessages(GetMessagesRequest inParam, Callback cb);

    AsyncResult begin_getMessages(GetMessagesRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getMessages(GetMessagesRequest inParam, Callback_MessageSession_getMessages cb);

    AsyncResult begin_getMessages(GetMessagesRequest inParam, Map<String, String> context,
                                  Callback_MessageSession_getMessages cb);

    /**
     * In the lambda form, responseCb gets the GetMessagesResponse itself rather than a holder, so
     * there is no end_getMessages call to make on this path.
     */
    AsyncResult begin_getMessages
    (GetMessagesRequest inParam,
     Functional_GenericCallback1<GetMessagesResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessages
    (GetMessagesRequest inParam,
     Functional_GenericCallback1<GetMessagesResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getMessages
    (GetMessagesRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessagesResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMessages
    (GetMessagesRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMessagesResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getMessages into a GetMessagesResponseHolder.
     */
    void end_getMessages(GetMessagesResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetMsgReportUnReadCountRequest for a GetMsgReportUnReadCountResponse. The other
     * report operations, getMessageReport, getMessageReport6, searchMessageReport,
     * sendMessageReport and sendMessageReport6, all use other types.
     */
    void getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, GetMsgReportUnReadCountResponseHolder rsp)
        throws KKException;

    void getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, GetMsgReportUnReadCountResponseHolder rsp,
                                 Map<String, String> context) throws KKException;

    AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam);

    AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, Map<String, String> context);

    AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, Callback cb);

    AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, Map<String, String> context,
                                              Callback cb);

    /**
     * Typed callback bound to getMsgReportUnReadCount. Its response handler sees a
     * GetMsgReportUnReadCountResponse without any holder.
     */
    AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam,
                                              Callback_MessageSession_getMsgReportUnReadCount cb);

    AsyncResult begin_getMsgReportUnReadCount(GetMsgReportUnReadCountRequest inParam, Map<String, String> context,
                                              Callback_MessageSession_getMsgReportUnReadCount cb);

    AsyncResult begin_getMsgReportUnReadCount
    (GetMsgReportUnReadCountRequest inParam,
     Functional_GenericCallback1<GetMsgReportUnReadCountResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMsgReportUnReadCount
    (GetMsgReportUnReadCountRequest inParam,
     Functional_GenericCallback1<GetMsgReportUnReadCountResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getMsgReportUnReadCount
    (GetMsgReportUnReadCountRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMsgReportUnReadCountResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getMsgReportUnReadCount
    (GetMsgReportUnReadCountRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetMsgReportUnReadCountResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Unpacks the begin_getMsgReportUnReadCount reply, or throws its KKException.
     */
    void end_getMsgReportUnReadCount(GetMsgReportUnReadCountResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetSessionConfigRequest for a GetSessionConfigResponse. setSessionConfig takes a
     * SetSessionConfigRequest and returns a SetSessionConfigResponse, so a response read here
     * cannot be passed directly as a request there.
     */
    void getSessionConfig(GetSessionConfigRequest inParam, GetSessionConfigResponseHolder rsp) throws KKException;

    void getSessionConfig(GetSessionConfigRequest inParam, GetSessionConfigResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam);

    AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Callback cb);

    AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Callback_MessageSession_getSessionConfig cb);

    AsyncResult begin_getSessionConfig(GetSessionConfigRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_getSessionConfig cb);

    /**
     * Lambda form for getSessionConfig. The response and both failure kinds are delivered through
     * callbacks, so the calling thread never waits.
     */
    AsyncResult begin_getSessionConfig
    (GetSessionConfigRequest inParam,
     Functional_GenericCallback1<GetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionConfig
    (GetSessionConfigRequest inParam,
     Functional_GenericCallback1<GetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionConfig
    (GetSessionConfigRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionConfig
    (GetSessionConfigRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionConfig into a GetSessionConfigResponseHolder.
     */
    void end_getSessionConfig(GetSessionConfigResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetSessionInfoRequest for a GetSessionInfoResponse. getSessionInfo6,
     * getSessionInfo6e and getSessionInfoNew6e each take and return types of their own, none
     * shared with this call.
     */
    void getSessionInfo(GetSessionInfoRequest inParam, GetSessionInfoResponseHolder rsp) throws KKException;

    void getSessionInfo(GetSessionInfoRequest inParam, GetSessionInfoResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam);

    AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Map<String, String> context);

    /**
     * Generic callback form. Inside completed the handler calls end_getSessionInfo with the
     * AsyncResult it was given.
     */
    AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Callback cb);

    AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Callback_MessageSession_getSessionInfo cb);

    AsyncResult begin_getSessionInfo(GetSessionInfoRequest inParam, Map<String, String> context,
                                     Callback_MessageSession_getSessionInfo cb);

    AsyncResult begin_getSessionInfo
    (GetSessionInfoRequest inParam,
     Functional_GenericCallback1<GetSessionInfoResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfo
    (GetSessionInfoRequest inParam,
     Functional_GenericCallback1<GetSessionInfoResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionInfo
    (GetSessionInfoRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfoResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfo
    (GetSessionInfoRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfoResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetSessionInfoResponse for a begin_getSessionInfo call.
     */
    void end_getSessionInfo(GetSessionInfoResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Takes a GetSessionInfoRequest6 and returns a GetSessionInfoResponse6. The holder must be a
     * GetSessionInfoResponse6Holder, and the compiler rejects the holder of any sibling
     * session-info call.
     */
    void getSessionInfo6(GetSessionInfoRequest6 inParam, GetSessionInfoResponse6Holder rsp) throws KKException;

    void getSessionInfo6(GetSessionInfoRequest6 inParam, GetSessionInfoResponse6Holder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam);

    AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Map<String, String> context);

    AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Callback cb);

    AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Callback_MessageSession_getSessionInfo6 cb);

    AsyncResult begin_getSessionInfo6(GetSessionInfoRequest6 inParam, Map<String, String> context,
                                      Callback_MessageSession_getSessionInfo6 cb);

    /**
     * responseCb here is typed for GetSessionInfoResponse6, so a lambda written for
     * getSessionInfo's response does not type-check.
     */
    AsyncResult begin_getSessionInfo6
    (GetSessionInfoRequest6 inParam,
     Functional_GenericCallback1<GetSessionInfoResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfo6
    (GetSessionInfoRequest6 inParam,
     Functional_GenericCallback1<GetSessionInfoResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionInfo6
    (GetSessionInfoRequest6 inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfoResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfo6
    (GetSessionInfoRequest6 inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfoResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionInfo6.
     */
    void end_getSessionInfo6(GetSessionInfoResponse6Holder rsp, AsyncResult ar) throws KKException;

    /**
     * The 6e form of the session-info call, pairing a GetSessionInfo6eRequest with a
     * GetSessionInfo6eResponse.
     */
    void getSessionInfo6e(GetSessionInfo6eRequest inParam, GetSessionInfo6eResponseHolder rsp) throws KKException;

    void getSessionInfo6e(GetSessionInfo6eRequest inParam, GetSessionInfo6eResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam);

    AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Callback cb);

    AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Callback_MessageSession_getSessionInfo6e cb);

    AsyncResult begin_getSessionInfo6e(GetSessionInfo6eRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_getSessionInfo6e cb);

    AsyncResult begin_getSessionInfo6e
    (GetSessionInfo6eRequest inParam,
     Functional_GenericCallback1<GetSessionInfo6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * The sent notification is optional extra information. The GetSessionInfo6eResponse still
     * arrives only through responseCb.
     */
    AsyncResult begin_getSessionInfo6e
    (GetSessionInfo6eRequest inParam,
     Functional_GenericCallback1<GetSessionInfo6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionInfo6e
    (GetSessionInfo6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfo6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfo6e
    (GetSessionInfo6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfo6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetSessionInfo6eResponse for a begin_getSessionInfo6e call.
     */
    void end_getSessionInfo6e(GetSessionInfo6eResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetSessionInfoNew6eRequest for a GetSessionInfoNew6eResponse through rsp.
     */
    void getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, GetSessionInfoNew6eResponseHolder rsp)
        throws KKException;

    void getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, GetSessionInfoNew6eResponseHolder rsp,
                             Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam);

    AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, Map<String, String> context);

    /**
     * The generic callback form needs end_getSessionInfoNew6e inside the handler to obtain the
     * response.
     */
    AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, Callback cb);

    AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam,
                                          Callback_MessageSession_getSessionInfoNew6e cb);

    AsyncResult begin_getSessionInfoNew6e(GetSessionInfoNew6eRequest inParam, Map<String, String> context,
                                          Callback_MessageSession_getSessionInfoNew6e cb);

    AsyncResult begin_getSessionInfoNew6e
    (GetSessionInfoNew6eRequest inParam,
     Functional_GenericCallback1<GetSessionInfoNew6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfoNew6e
    (GetSessionInfoNew6eRequest inParam,
     Functional_GenericCallback1<GetSessionInfoNew6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionInfoNew6e
    (GetSessionInfoNew6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfoNew6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionInfoNew6e
    (GetSessionInfoNew6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionInfoNew6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionInfoNew6e into a GetSessionInfoNew6eResponseHolder.
     */
    void end_getSessionInfoNew6e(GetSessionInfoNew6eResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Sends a GetSessionListRequest and stores the GetSessionListResponse. getSessionList2 takes
     * the same GetSessionListRequest but returns a GetSessionListResponse2, and getSessionListNew
     * returns this same GetSessionListResponse from a GetSessionListRequestNew.
     */
    void getSessionList(GetSessionListRequest inParam, GetSessionListResponseHolder rsp) throws KKException;

    void getSessionList(GetSessionListRequest inParam, GetSessionListResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_getSessionList(GetSessionListRequest inParam);

    AsyncResult begin_getSessionList(GetSessionListRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionList(GetSessionListRequest inParam, Callback cb);

    AsyncResult begin_getSessionList(GetSessionListRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionList(GetSessionListRequest inParam, Callback_MessageSession_getSessionList cb);

    AsyncResult begin_getSessionList(GetSessionListRequest inParam, Map<String, String> context,
                                     Callback_MessageSession_getSessionList cb);

    /**
     * responseCb here takes a GetSessionListResponse, the same type getSessionListNew delivers, so
     * one response lambda can serve both operations.
     */
    AsyncResult begin_getSessionList
    (GetSessionListRequest inParam,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionList
    (GetSessionListRequest inParam,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionList
    (GetSessionListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionList
    (GetSessionListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionList. Its holder type is shared with end_getSessionListNew, so the
     * compiler cannot tell an AsyncResult from either call apart; ar must come from
     * begin_getSessionList.
     */
    void end_getSessionList(GetSessionListResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Shares GetSessionListRequest with getSessionList, yet answers with a GetSessionListResponse2
     * in a GetSessionListResponse2Holder. Choosing between the two calls changes the response
     * type, not the request type.
     */
    void getSessionList2(GetSessionListRequest inParam, GetSessionListResponse2Holder rsp) throws KKException;

    void getSessionList2(GetSessionListRequest inParam, GetSessionListResponse2Holder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionList2(GetSessionListRequest inParam);

    AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Callback cb);

    AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Callback_MessageSession_getSessionList2 cb);

    AsyncResult begin_getSessionList2(GetSessionListRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_getSessionList2 cb);

    /**
     * responseCb receives a GetSessionListResponse2, unlike getSessionList's responseCb, so
     * lambdas written for one do not type-check for the other.
     */
    AsyncResult begin_getSessionList2
    (GetSessionListRequest inParam,
     Functional_GenericCallback1<GetSessionListResponse2> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionList2
    (GetSessionListRequest inParam,
     Functional_GenericCallback1<GetSessionListResponse2> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionList2
    (GetSessionListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionListResponse2> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionList2
    (GetSessionListRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionListResponse2> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetSessionListResponse2 for a begin_getSessionList2 call.
     */
    void end_getSessionList2(GetSessionListResponse2Holder rsp, AsyncResult ar) throws KKException;

    /**
     * Takes a GetSessionListRequestNew but answers with the same GetSessionListResponse and holder
     * type as getSessionList. Code that reads the response can be shared between the two calls
     * while the requests differ.
     */
    void getSessionListNew(GetSessionListRequestNew inParam, GetSessionListResponseHolder rsp) throws KKException;

    void getSessionListNew(GetSessionListRequestNew inParam, GetSessionListResponseHolder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam);

    AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Map<String, String> context);

    AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Callback cb);

    AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Callback_MessageSession_getSessionListNew cb);

    AsyncResult begin_getSessionListNew(GetSessionListRequestNew inParam, Map<String, String> context,
                                        Callback_MessageSession_getSessionListNew cb);

    /**
     * The response lambda type is GetSessionListResponse, identical to getSessionList's. The
     * request argument is the only thing that distinguishes these overloads at compile time.
     */
    AsyncResult begin_getSessionListNew
    (GetSessionListRequestNew inParam,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionListNew
    (GetSessionListRequestNew inParam,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionListNew
    (GetSessionListRequestNew inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionListNew
    (GetSessionListRequestNew inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionListResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionListNew. ar must come from begin_getSessionListNew, because the
     * shared holder type lets an AsyncResult from begin_getSessionList compile here too.
     */
    void end_getSessionListNew(GetSessionListResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Pairs a GetSessionList6eRequestNew with a GetSessionList6eResponse. Neither type is shared
     * with the other session-list operations.
     */
    void getSessionListNew6e(GetSessionList6eRequestNew inParam, GetSessionList6eResponseHolder rsp)
        throws KKException;

    void getSessionListNew6e(GetSessionList6eRequestNew inParam, GetSessionList6eResponseHolder rsp,
                             Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam);

    AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, Map<String, String> context);

    AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, Callback cb);

    AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam,
                                          Callback_MessageSession_getSessionListNew6e cb);

    AsyncResult begin_getSessionListNew6e(GetSessionList6eRequestNew inParam, Map<String, String> context,
                                          Callback_MessageSession_getSessionListNew6e cb);

    /**
     * The lambdas deliver a GetSessionList6eResponse, while user and run-time failures go to
     * separate callbacks.
     */
    AsyncResult begin_getSessionListNew6e
    (GetSessionList6eRequestNew inParam,
     Functional_GenericCallback1<GetSessionList6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionListNew6e
    (GetSessionList6eRequestNew inParam,
     Functional_GenericCallback1<GetSessionList6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionListNew6e
    (GetSessionList6eRequestNew inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionList6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionListNew6e
    (GetSessionList6eRequestNew inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionList6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionListNew6e into a GetSessionList6eResponseHolder.
     */
    void end_getSessionListNew6e(GetSessionList6eResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetSessionMemberRequest for a GetSessionMemberResponse through rsp.
     */
    void getSessionMember(GetSessionMemberRequest inParam, GetSessionMemberResponseHolder rsp) throws KKException;

    void getSessionMember(GetSessionMemberRequest inParam, GetSessionMemberResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam);

    AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Callback cb);

    AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Map<String, String> context, Callback cb);

    /**
     * The typed callback handles the GetSessionMemberResponse and failures without a manual
     * end_getSessionMember.
     */
    AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Callback_MessageSession_getSessionMember cb);

    AsyncResult begin_getSessionMember(GetSessionMemberRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_getSessionMember cb);

    AsyncResult begin_getSessionMember
    (GetSessionMemberRequest inParam,
     Functional_GenericCallback1<GetSessionMemberResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMember
    (GetSessionMemberRequest inParam,
     Functional_GenericCallback1<GetSessionMemberResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionMember
    (GetSessionMemberRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMemberResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMember
    (GetSessionMemberRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMemberResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetSessionMemberResponse for a begin_getSessionMember call.
     */
    void end_getSessionMember(GetSessionMemberResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a GetSessionMessageRequest for a GetSessionMessageResponse. The related
     * getSessionMessage6e and getSessionMessagePage have types of their own.
     */
    void getSessionMessage(GetSessionMessageRequest inParam, GetSessionMessageResponseHolder rsp)
        throws KKException;

    void getSessionMessage(GetSessionMessageRequest inParam, GetSessionMessageResponseHolder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam);

    AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Callback cb);

    AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Callback_MessageSession_getSessionMessage is specific to this operation. It will not accept
     * the response of getSessionMessage6e or getSessionMessagePage.
     */
    AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Callback_MessageSession_getSessionMessage cb);

    AsyncResult begin_getSessionMessage(GetSessionMessageRequest inParam, Map<String, String> context,
                                        Callback_MessageSession_getSessionMessage cb);

    AsyncResult begin_getSessionMessage
    (GetSessionMessageRequest inParam,
     Functional_GenericCallback1<GetSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMessage
    (GetSessionMessageRequest inParam,
     Functional_GenericCallback1<GetSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionMessage
    (GetSessionMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMessage
    (GetSessionMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionMessage into a GetSessionMessageResponseHolder.
     */
    void end_getSessionMessage(GetSessionMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * The 6e form, exchanging a GetSessionMessage6eRequest for a GetSessionMessage6eResponse.
     */
    void getSessionMessage6e(GetSessionMessage6eRequest inParam, GetSessionMessage6eResponseHolder rsp)
        throws KKException;

    void getSessionMessage6e(GetSessionMessage6eRequest inParam, GetSessionMessage6eResponseHolder rsp,
                             Map<String, String> context) throws KKException;

    AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam);

    AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, Callback cb);

    AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam,
                                          Callback_MessageSession_getSessionMessage6e cb);

    AsyncResult begin_getSessionMessage6e(GetSessionMessage6eRequest inParam, Map<String, String> context,
                                          Callback_MessageSession_getSessionMessage6e cb);

    /**
     * Lambda outcome routing for the 6e call. The response type is GetSessionMessage6eResponse,
     * not GetSessionMessageResponse.
     */
    AsyncResult begin_getSessionMessage6e
    (GetSessionMessage6eRequest inParam,
     Functional_GenericCallback1<GetSessionMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMessage6e
    (GetSessionMessage6eRequest inParam,
     Functional_GenericCallback1<GetSessionMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionMessage6e
    (GetSessionMessage6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMessage6e
    (GetSessionMessage6eRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMessage6eResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the GetSessionMessage6eResponse for a begin_getSessionMessage6e call.
     */
    void end_getSessionMessage6e(GetSessionMessage6eResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * A GetSessionMessagePageRequest goes in and a GetSessionMessagePageResponse comes out in rsp.
     */
    void getSessionMessagePage(GetSessionMessagePageRequest inParam, GetSessionMessagePageResponseHolder rsp)
        throws KKException;

    void getSessionMessagePage(GetSessionMessagePageRequest inParam, GetSessionMessagePageResponseHolder rsp,
                               Map<String, String> context) throws KKException;

    /**
     * Minimal asynchronous start. The caller owns the returned AsyncResult and must end it with
     * end_getSessionMessagePage to read the response.
     */
    AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam);

    AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, Map<String, String> context);

    AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, Callback cb);

    AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, Map<String, String> context,
                                            Callback cb);

    AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam,
                                            Callback_MessageSession_getSessionMessagePage cb);

    AsyncResult begin_getSessionMessagePage(GetSessionMessagePageRequest inParam, Map<String, String> context,
                                            Callback_MessageSession_getSessionMessagePage cb);

    AsyncResult begin_getSessionMessagePage
    (GetSessionMessagePageRequest inParam,
     Functional_GenericCallback1<GetSessionMessagePageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMessagePage
    (GetSessionMessagePageRequest inParam,
     Functional_GenericCallback1<GetSessionMessagePageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_getSessionMessagePage
    (GetSessionMessagePageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMessagePageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_getSessionMessagePage
    (GetSessionMessagePageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<GetSessionMessagePageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_getSessionMessagePage.
     */
    void end_getSessionMessagePage(GetSessionMessagePageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a QueryCustomEmojiRequest for a QueryCustomEmojiResponse. Because every operation
     * here returns data through a holder, it needs a twoway proxy; invoking it through a proxy
     * made with ice_oneway makes Ice raise a TwowayOnlyException.
     */
    void queryCustomEmoji(QueryCustomEmojiRequest inParam, QueryCustomEmojiResponseHolder rsp) throws KKException;

    void queryCustomEmoji(QueryCustomEmojiRequest inParam, QueryCustomEmojiResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam);

    AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Map<String, String> context);

    AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Callback cb);

    AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback that receives a QueryCustomEmojiResponse.
     */
    AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Callback_MessageSession_queryCustomEmoji cb);

    AsyncResult begin_queryCustomEmoji(QueryCustomEmojiRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_queryCustomEmoji cb);

    AsyncResult begin_queryCustomEmoji
    (QueryCustomEmojiRequest inParam,
     Functional_GenericCallback1<QueryCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_queryCustomEmoji
    (QueryCustomEmojiRequest inParam,
     Functional_GenericCallback1<QueryCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_queryCustomEmoji
    (QueryCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<QueryCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_queryCustomEmoji
    (QueryCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<QueryCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the QueryCustomEmojiResponse for a begin_queryCustomEmoji call.
     */
    void end_queryCustomEmoji(QueryCustomEmojiResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Sends a ReadSessionMessageRequest and waits for a ReadSessionMessageResponse in rsp.
     */
    void readSessionMessage(ReadSessionMessageRequest inParam, ReadSessionMessageResponseHolder rsp)
        throws KKException;

    void readSessionMessage(ReadSessionMessageRequest inParam, ReadSessionMessageResponseHolder rsp,
                            Map<String, String> context) throws KKException;

    /**
     * Plain asynchronous start. A KKException from the server stays inside the AsyncResult until
     * end_readSessionMessage rethrows it.
     */
    AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam);

    AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, Map<String, String> context);

    AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, Callback cb);

    AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam,
                                         Callback_MessageSession_readSessionMessage cb);

    AsyncResult begin_readSessionMessage(ReadSessionMessageRequest inParam, Map<String, String> context,
                                         Callback_MessageSession_readSessionMessage cb);

    AsyncResult begin_readSessionMessage
    (ReadSessionMessageRequest inParam,
     Functional_GenericCallback1<ReadSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_readSessionMessage
    (ReadSessionMessageRequest inParam,
     Functional_GenericCallback1<ReadSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_readSessionMessage
    (ReadSessionMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ReadSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_readSessionMessage
    (ReadSessionMessageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ReadSessionMessageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_readSessionMessage into a ReadSessionMessageResponseHolder.
     */
    void end_readSessionMessage(ReadSessionMessageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a RemoveCustomEmojiRequest for a RemoveCustomEmojiResponse. saveCustomEmoji and
     * sortCustomEmoji use their own types.
     */
    void removeCustomEmoji(RemoveCustomEmojiRequest inParam, RemoveCustomEmojiResponseHolder rsp)
        throws KKException;

    void removeCustomEmoji(RemoveCustomEmojiRequest inParam, RemoveCustomEmojiResponseHolder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam);

    AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, Map<String, String> context);

    AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, Callback cb);

    AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback bound to removeCustomEmoji and its RemoveCustomEmojiResponse.
     */
    AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam,
                                        Callback_MessageSession_removeCustomEmoji cb);

    AsyncResult begin_removeCustomEmoji(RemoveCustomEmojiRequest inParam, Map<String, String> context,
                                        Callback_MessageSession_removeCustomEmoji cb);

    AsyncResult begin_removeCustomEmoji
    (RemoveCustomEmojiRequest inParam,
     Functional_GenericCallback1<RemoveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_removeCustomEmoji
    (RemoveCustomEmojiRequest inParam,
     Functional_GenericCallback1<RemoveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_removeCustomEmoji
    (RemoveCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<RemoveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_removeCustomEmoji
    (RemoveCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<RemoveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the RemoveCustomEmojiResponse for a begin_removeCustomEmoji call.
     */
    void end_removeCustomEmoji(RemoveCustomEmojiResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a ResetAutoReplyRequest for a ResetAutoReplyResponse. These types are not shared
     * with forbidAutoReply.
     */
    void resetAutoReply(ResetAutoReplyRequest inParam, ResetAutoReplyResponseHolder rsp) throws KKException;

    void resetAutoReply(ResetAutoReplyRequest inParam, ResetAutoReplyResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam);

    AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Map<String, String> context);

    AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Callback cb);

    AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Callback_MessageSession_resetAutoReply cb);

    AsyncResult begin_resetAutoReply(ResetAutoReplyRequest inParam, Map<String, String> context,
                                     Callback_MessageSession_resetAutoReply cb);

    /**
     * The lambdas take a ResetAutoReplyResponse. Completion callbacks run on a thread owned by the
     * Ice run time, so long blocking work inside them holds up that thread.
     */
    AsyncResult begin_resetAutoReply
    (ResetAutoReplyRequest inParam,
     Functional_GenericCallback1<ResetAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_resetAutoReply
    (ResetAutoReplyRequest inParam,
     Functional_GenericCallback1<ResetAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_resetAutoReply
    (ResetAutoReplyRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ResetAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_resetAutoReply
    (ResetAutoReplyRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<ResetAutoReplyResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_resetAutoReply.
     */
    void end_resetAutoReply(ResetAutoReplyResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * A SaveCustomEmojiRequest goes out and a SaveCustomEmojiResponse comes back through rsp.
     */
    void saveCustomEmoji(SaveCustomEmojiRequest inParam, SaveCustomEmojiResponseHolder rsp) throws KKException;

    void saveCustomEmoji(SaveCustomEmojiRequest inParam, SaveCustomEmojiResponseHolder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam);

    AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Map<String, String> context);

    AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Callback cb);

    AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback for saveCustomEmoji. Its class fixes the response type to
     * SaveCustomEmojiResponse.
     */
    AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Callback_MessageSession_saveCustomEmoji cb);

    AsyncResult begin_saveCustomEmoji(SaveCustomEmojiRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_saveCustomEmoji cb);

    AsyncResult begin_saveCustomEmoji
    (SaveCustomEmojiRequest inParam,
     Functional_GenericCallback1<SaveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_saveCustomEmoji
    (SaveCustomEmojiRequest inParam,
     Functional_GenericCallback1<SaveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_saveCustomEmoji
    (SaveCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SaveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_saveCustomEmoji
    (SaveCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SaveCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the SaveCustomEmojiResponse of a begin_saveCustomEmoji call, or throws its
     * KKException.
     */
    void end_saveCustomEmoji(SaveCustomEmojiResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SearchMessageReportRequest for a SearchMessageReportResponse.
     */
    void searchMessageReport(SearchMessageReportRequest inParam, SearchMessageReportResponseHolder rsp)
        throws KKException;

    void searchMessageReport(SearchMessageReportRequest inParam, SearchMessageReportResponseHolder rsp,
                             Map<String, String> context) throws KKException;

    AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam);

    AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, Map<String, String> context);

    AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, Callback cb);

    AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam,
                                          Callback_MessageSession_searchMessageReport cb);

    AsyncResult begin_searchMessageReport(SearchMessageReportRequest inParam, Map<String, String> context,
                                          Callback_MessageSession_searchMessageReport cb);

    /**
     * Outcome lambdas for searchMessageReport. A server KKException reaches ucb, not excb.
     */
    AsyncResult begin_searchMessageReport
    (SearchMessageReportRequest inParam,
     Functional_GenericCallback1<SearchMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_searchMessageReport
    (SearchMessageReportRequest inParam,
     Functional_GenericCallback1<SearchMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_searchMessageReport
    (SearchMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SearchMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_searchMessageReport
    (SearchMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SearchMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_searchMessageReport into a SearchMessageReportResponseHolder.
     */
    void end_searchMessageReport(SearchMessageReportResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Sends a SendMessageForServerRequest and waits for a SendMessageForServerResponse. These
     * types are not shared with sendMessageReport or sendMessageReport6.
     */
    void sendMessageForServer(SendMessageForServerRequest inParam, SendMessageForServerResponseHolder rsp)
        throws KKException;

    void sendMessageForServer(SendMessageForServerRequest inParam, SendMessageForServerResponseHolder rsp,
                              Map<String, String> context) throws KKException;

    /**
     * Start without a callback. The caller may poll the AsyncResult and must finish with
     * end_sendMessageForServer.
     */
    AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam);

    AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, Map<String, String> context);

    AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, Callback cb);

    AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, Map<String, String> context,
                                           Callback cb);

    AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam,
                                           Callback_MessageSession_sendMessageForServer cb);

    AsyncResult begin_sendMessageForServer(SendMessageForServerRequest inParam, Map<String, String> context,
                                           Callback_MessageSession_sendMessageForServer cb);

    AsyncResult begin_sendMessageForServer
    (SendMessageForServerRequest inParam,
     Functional_GenericCallback1<SendMessageForServerResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sendMessageForServer
    (SendMessageForServerRequest inParam,
     Functional_GenericCallback1<SendMessageForServerResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_sendMessageForServer
    (SendMessageForServerRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SendMessageForServerResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sendMessageForServer
    (SendMessageForServerRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SendMessageForServerResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the SendMessageForServerResponse for a begin_sendMessageForServer call.
     */
    void end_sendMessageForServer(SendMessageForServerResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Takes a SendMessageReportRequest, the same request type as sendMessageReport6, but answers
     * with a SendMessageReportResponse. The operation chosen decides which response type comes
     * back.
     */
    void sendMessageReport(SendMessageReportRequest inParam, SendMessageReportResponseHolder rsp)
        throws KKException;

    void sendMessageReport(SendMessageReportRequest inParam, SendMessageReportResponseHolder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam);

    AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, Map<String, String> context);

    AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, Callback cb);

    AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam,
                                        Callback_MessageSession_sendMessageReport cb);

    AsyncResult begin_sendMessageReport(SendMessageReportRequest inParam, Map<String, String> context,
                                        Callback_MessageSession_sendMessageReport cb);

    /**
     * responseCb receives a SendMessageReportResponse, whereas sendMessageReport6's responseCb
     * receives a SendMessageReportResponse6, even though the request argument is the same type.
     */
    AsyncResult begin_sendMessageReport
    (SendMessageReportRequest inParam,
     Functional_GenericCallback1<SendMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sendMessageReport
    (SendMessageReportRequest inParam,
     Functional_GenericCallback1<SendMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_sendMessageReport
    (SendMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SendMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sendMessageReport
    (SendMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SendMessageReportResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_sendMessageReport. It needs a SendMessageReportResponseHolder, not the
     * SendMessageReportResponse6Holder used by end_sendMessageReport6.
     */
    void end_sendMessageReport(SendMessageReportResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Shares SendMessageReportRequest with sendMessageReport but returns a
     * SendMessageReportResponse6 through a SendMessageReportResponse6Holder.
     */
    void sendMessageReport6(SendMessageReportRequest inParam, SendMessageReportResponse6Holder rsp)
        throws KKException;

    void sendMessageReport6(SendMessageReportRequest inParam, SendMessageReportResponse6Holder rsp,
                            Map<String, String> context) throws KKException;

    AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam);

    AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, Map<String, String> context);

    AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, Callback cb);

    AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam,
                                         Callback_MessageSession_sendMessageReport6 cb);

    AsyncResult begin_sendMessageReport6(SendMessageReportRequest inParam, Map<String, String> context,
                                         Callback_MessageSession_sendMessageReport6 cb);

    /**
     * Lambda form delivering a SendMessageReportResponse6.
     */
    AsyncResult begin_sendMessageReport6
    (SendMessageReportRequest inParam,
     Functional_GenericCallback1<SendMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sendMessageReport6
    (SendMessageReportRequest inParam,
     Functional_GenericCallback1<SendMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_sendMessageReport6
    (SendMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SendMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sendMessageReport6
    (SendMessageReportRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SendMessageReportResponse6> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the SendMessageReportResponse6 for a begin_sendMessageReport6 call.
     */
    void end_sendMessageReport6(SendMessageReportResponse6Holder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SetSessionConfigRequest for a SetSessionConfigResponse. getSessionConfig uses a
     * different request and response pair.
     */
    void setSessionConfig(SetSessionConfigRequest inParam, SetSessionConfigResponseHolder rsp) throws KKException;

    void setSessionConfig(SetSessionConfigRequest inParam, SetSessionConfigResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam);

    AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Map<String, String> context);

    AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Callback cb);

    AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Callback_MessageSession_setSessionConfig cb);

    AsyncResult begin_setSessionConfig(SetSessionConfigRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_setSessionConfig cb);

    /**
     * Outcome lambdas receive a SetSessionConfigResponse, separate from the response type of
     * getSessionConfig.
     */
    AsyncResult begin_setSessionConfig
    (SetSessionConfigRequest inParam,
     Functional_GenericCallback1<SetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_setSessionConfig
    (SetSessionConfigRequest inParam,
     Functional_GenericCallback1<SetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_setSessionConfig
    (SetSessionConfigRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_setSessionConfig
    (SetSessionConfigRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SetSessionConfigResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_setSessionConfig into a SetSessionConfigResponseHolder.
     */
    void end_setSessionConfig(SetSessionConfigResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SetTopSessionRequest for a SetTopSessionResponse. cancelTopSession uses its own
     * types.
     */
    void setTopSession(SetTopSessionRequest inParam, SetTopSessionResponseHolder rsp) throws KKException;

    void setTopSession(SetTopSessionRequest inParam, SetTopSessionResponseHolder rsp, Map<String, String> context)
        throws KKException;

    AsyncResult begin_setTopSession(SetTopSessionRequest inParam);

    AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Map<String, String> context);

    AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Callback cb);

    AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback for setTopSession, receiving a SetTopSessionResponse.
     */
    AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Callback_MessageSession_setTopSession cb);

    AsyncResult begin_setTopSession(SetTopSessionRequest inParam, Map<String, String> context,
                                    Callback_MessageSession_setTopSession cb);

    AsyncResult begin_setTopSession
    (SetTopSessionRequest inParam,
     Functional_GenericCallback1<SetTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_setTopSession
    (SetTopSessionRequest inParam,
     Functional_GenericCallback1<SetTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_setTopSession
    (SetTopSessionRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SetTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_setTopSession
    (SetTopSessionRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SetTopSessionResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the SetTopSessionResponse for a begin_setTopSession call.
     */
    void end_setTopSession(SetTopSessionResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * A SortCustomEmojiRequest goes in and a SortCustomEmojiResponse comes out in rsp.
     */
    void sortCustomEmoji(SortCustomEmojiRequest inParam, SortCustomEmojiResponseHolder rsp) throws KKException;

    void sortCustomEmoji(SortCustomEmojiRequest inParam, SortCustomEmojiResponseHolder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam);

    AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Map<String, String> context);

    AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Callback cb);

    AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Map<String, String> context, Callback cb);

    /**
     * The typed callback handles the SortCustomEmojiResponse and failures on its own.
     */
    AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Callback_MessageSession_sortCustomEmoji cb);

    AsyncResult begin_sortCustomEmoji(SortCustomEmojiRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_sortCustomEmoji cb);

    AsyncResult begin_sortCustomEmoji
    (SortCustomEmojiRequest inParam,
     Functional_GenericCallback1<SortCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sortCustomEmoji
    (SortCustomEmojiRequest inParam,
     Functional_GenericCallback1<SortCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_sortCustomEmoji
    (SortCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SortCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_sortCustomEmoji
    (SortCustomEmojiRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SortCustomEmojiResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_sortCustomEmoji.
     */
    void end_sortCustomEmoji(SortCustomEmojiResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SubEmojiPackageRequest for a SubEmojiPackageResponse. unsubEmojiPackage has its
     * own request and response types.
     */
    void subEmojiPackage(SubEmojiPackageRequest inParam, SubEmojiPackageResponseHolder rsp) throws KKException;

    void subEmojiPackage(SubEmojiPackageRequest inParam, SubEmojiPackageResponseHolder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam);

    AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Map<String, String> context);

    AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Callback cb);

    AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback bound to subEmojiPackage.
     */
    AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Callback_MessageSession_subEmojiPackage cb);

    AsyncResult begin_subEmojiPackage(SubEmojiPackageRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_subEmojiPackage cb);

    AsyncResult begin_subEmojiPackage
    (SubEmojiPackageRequest inParam,
     Functional_GenericCallback1<SubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_subEmojiPackage
    (SubEmojiPackageRequest inParam,
     Functional_GenericCallback1<SubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_subEmojiPackage
    (SubEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_subEmojiPackage
    (SubEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the SubEmojiPackageResponse for a begin_subEmojiPackage call.
     */
    void end_subEmojiPackage(SubEmojiPackageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SwitchMessageOffRequest for a SwitchMessageOffResponse. switchMessageOn, next in
     * the interface, uses separate types, so one request object cannot drive both calls.
     */
    void switchMessageOff(SwitchMessageOffRequest inParam, SwitchMessageOffResponseHolder rsp) throws KKException;

    void switchMessageOff(SwitchMessageOffRequest inParam, SwitchMessageOffResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam);

    AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Map<String, String> context);

    AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Callback cb);

    AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback receiving a SwitchMessageOffResponse.
     */
    AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Callback_MessageSession_switchMessageOff cb);

    AsyncResult begin_switchMessageOff(SwitchMessageOffRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_switchMessageOff cb);

    AsyncResult begin_switchMessageOff
    (SwitchMessageOffRequest inParam,
     Functional_GenericCallback1<SwitchMessageOffResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_switchMessageOff
    (SwitchMessageOffRequest inParam,
     Functional_GenericCallback1<SwitchMessageOffResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_switchMessageOff
    (SwitchMessageOffRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SwitchMessageOffResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_switchMessageOff
    (SwitchMessageOffRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SwitchMessageOffResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_switchMessageOff into a SwitchMessageOffResponseHolder.
     */
    void end_switchMessageOff(SwitchMessageOffResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SwitchMessageOnRequest for a SwitchMessageOnResponse through rsp.
     */
    void switchMessageOn(SwitchMessageOnRequest inParam, SwitchMessageOnResponseHolder rsp) throws KKException;

    void switchMessageOn(SwitchMessageOnRequest inParam, SwitchMessageOnResponseHolder rsp,
                         Map<String, String> context) throws KKException;

    AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam);

    AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Map<String, String> context);

    AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Callback cb);

    AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback receiving a SwitchMessageOnResponse. It is not interchangeable with the
     * switchMessageOff callback.
     */
    AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Callback_MessageSession_switchMessageOn cb);

    AsyncResult begin_switchMessageOn(SwitchMessageOnRequest inParam, Map<String, String> context,
                                      Callback_MessageSession_switchMessageOn cb);

    AsyncResult begin_switchMessageOn
    (SwitchMessageOnRequest inParam,
     Functional_GenericCallback1<SwitchMessageOnResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_switchMessageOn
    (SwitchMessageOnRequest inParam,
     Functional_GenericCallback1<SwitchMessageOnResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_switchMessageOn
    (SwitchMessageOnRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SwitchMessageOnResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_switchMessageOn
    (SwitchMessageOnRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SwitchMessageOnResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the SwitchMessageOnResponse for a begin_switchMessageOn call.
     */
    void end_switchMessageOn(SwitchMessageOnResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges a SyncEmojiPackageRequest for a SyncEmojiPackageResponse.
     */
    void syncEmojiPackage(SyncEmojiPackageRequest inParam, SyncEmojiPackageResponseHolder rsp) throws KKException;

    void syncEmojiPackage(SyncEmojiPackageRequest inParam, SyncEmojiPackageResponseHolder rsp,
                          Map<String, String> context) throws KKException;

    AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam);

    AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Map<String, String> context);

    AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Callback cb);

    AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Map<String, String> context, Callback cb);

    AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Callback_MessageSession_syncEmojiPackage cb);

    AsyncResult begin_syncEmojiPackage(SyncEmojiPackageRequest inParam, Map<String, String> context,
                                       Callback_MessageSession_syncEmojiPackage cb);

    /**
     * Lambda outcome routing for syncEmojiPackage, with the SyncEmojiPackageResponse delivered to
     * responseCb.
     */
    AsyncResult begin_syncEmojiPackage
    (SyncEmojiPackageRequest inParam,
     Functional_GenericCallback1<SyncEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_syncEmojiPackage
    (SyncEmojiPackageRequest inParam,
     Functional_GenericCallback1<SyncEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_syncEmojiPackage
    (SyncEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SyncEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_syncEmojiPackage
    (SyncEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<SyncEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Completes begin_syncEmojiPackage.
     */
    void end_syncEmojiPackage(SyncEmojiPackageResponseHolder rsp, AsyncResult ar) throws KKException;

    /**
     * Exchanges an UnsubEmojiPackageRequest for an UnsubEmojiPackageResponse. These types are
     * separate from those of subEmojiPackage.
     */
    void unsubEmojiPackage(UnsubEmojiPackageRequest inParam, UnsubEmojiPackageResponseHolder rsp)
        throws KKException;

    void unsubEmojiPackage(UnsubEmojiPackageRequest inParam, UnsubEmojiPackageResponseHolder rsp,
                           Map<String, String> context) throws KKException;

    AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam);

    AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, Map<String, String> context);

    AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, Callback cb);

    AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, Map<String, String> context, Callback cb);

    /**
     * Typed callback bound to unsubEmojiPackage and its UnsubEmojiPackageResponse.
     */
    AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam,
                                        Callback_MessageSession_unsubEmojiPackage cb);

    AsyncResult begin_unsubEmojiPackage(UnsubEmojiPackageRequest inParam, Map<String, String> context,
                                        Callback_MessageSession_unsubEmojiPackage cb);

    AsyncResult begin_unsubEmojiPackage
    (UnsubEmojiPackageRequest inParam,
     Functional_GenericCallback1<UnsubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_unsubEmojiPackage
    (UnsubEmojiPackageRequest inParam,
     Functional_GenericCallback1<UnsubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    AsyncResult begin_unsubEmojiPackage
    (UnsubEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<UnsubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb);

    AsyncResult begin_unsubEmojiPackage
    (UnsubEmojiPackageRequest inParam,
     Map<String, String> context,
     Functional_GenericCallback1<UnsubEmojiPackageResponse> responseCb,
     Functional_GenericCallback1<UserException> ucb,
     Functional_GenericCallback1<Ice.Exception> excb,
     Functional_BoolCallback sentcb);

    /**
     * Reads the UnsubEmojiPackageResponse for a begin_unsubEmojiPackage call, or rethrows the
     * KKException the server raised.
     */
    void end_unsubEmojiPackage(UnsubEmojiPackageResponseHolder rsp, AsyncResult ar) throws KKException;
}
