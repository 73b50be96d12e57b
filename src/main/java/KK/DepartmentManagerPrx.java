/*
 * Declares the client-side ZeroC Ice proxy for a remote department service. Through it a caller
 * can look up users' departments, department members, lists, categories, details and visible or
 * hidden sets, and can sync organisation users. Each of the twelve operations takes one request
 * object and reports its result through a matching response holder, or throws KKException. Each
 * operation has two blocking forms, ten begin_ forms that start the call without waiting, and one
 * end_ form. The end_ form collects the result for an AsyncResult that the same operation's begin_
 * returned. Every form can also carry an optional string map as the Ice request context for that
 * call.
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
 * Extending ObjectPrx gives every instance the standard Ice proxy behaviour, such as identity,
 * timeouts and ice_ factory methods, alongside the operations below. Callers get an instance by
 * narrowing a base proxy rather than by implementing this interface.
 */
public interface DepartmentManagerPrx extends ObjectPrx
{
    /**
     * Blocks the calling thread until the server replies. The response is delivered by setting it
     * into the supplied holder rather than as a return value, so the caller must pass a non-null
     * holder and read it after the call returns.
     */
    public void getUserDepartment(GetUserDepartmentRequest request, GetUserDepartmentResponseHolder responseHolder)
        throws KKException;

    /**
     * Same blocking call as the two-argument form, but the given map is sent as the Ice request
     * context of this one invocation. The proxy object itself is left unchanged, so later calls do
     * not carry these entries.
     */
    public void getUserDepartment(GetUserDepartmentRequest request, GetUserDepartmentResponseHolder responseHolder,
                                  Map<String, String> context) throws KKException;

    /**
     * Uses the same GetUserDepartmentRequest as getUserDepartment but yields a
     * GetUserDepartmentResponse6 through its own holder type. A caller therefore picks between the
     * two forms by the response shape it needs, not by the request it builds.
     */
    public void getUserDepartment6(GetUserDepartmentRequest request, GetUserDepartmentResponse6Holder responseHolder)
        throws KKException;

    /**
     * Context-carrying variant of getUserDepartment6. The map applies only to this call and
     * travels with the request to the server.
     */
    public void getUserDepartment6(GetUserDepartmentRequest request, GetUserDepartmentResponse6Holder responseHolder,
                                   Map<String, String> context)
        throws KKException;

    /**
     * Blocking member lookup. A server-side KKException reaches the caller as a thrown exception,
     * and in that case the holder should not be relied on to contain a response.
     */
    public void getDepartmentMember(GetDepartmentMemberRequest request, GetDepartmentMemberResponseHolder responseHolder)
        throws KKException;

    /**
     * Member lookup with an explicit per-call request context. Otherwise it behaves like the
     * two-argument form.
     */
    public void getDepartmentMember(GetDepartmentMemberRequest request, GetDepartmentMemberResponseHolder responseHolder,
                                    Map<String, String> context) throws KKException;

    /**
     * Shares GetDepartmentMemberRequest with getDepartmentMember but fills a
     * GetDepartmentMemberResponse6Holder. The same request object can be passed to either form.
     */
    public void getDepartmentMember6(GetDepartmentMemberRequest request,
                                     GetDepartmentMemberResponse6Holder responseHolder)
        throws KKException;

    /**
     * Per-call context variant of getDepartmentMember6. It blocks until the reply or an exception
     * arrives.
     */
    public void getDepartmentMember6(GetDepartmentMemberRequest request,
                                     GetDepartmentMemberResponse6Holder responseHolder, Map<String, String> context)
        throws KKException;

    /**
     * Blocking department-list call. The result lands in the holder that the caller passes in.
     */
    public void getDepartmentList(GetDepartmentListRequest request, GetDepartmentListResponseHolder responseHolder)
        throws KKException;

    /**
     * Department-list call with a per-call Ice request context map.
     */
    public void getDepartmentList(GetDepartmentListRequest request, GetDepartmentListResponseHolder responseHolder,
                                  Map<String, String> context) throws KKException;

    /**
     * Takes the same GetDepartmentListRequest as getDepartmentList but returns its result as a
     * GetDepartmentListResponse6 through a separate holder type.
     */
    public void getDepartmentList6(GetDepartmentListRequest request,
                                   GetDepartmentListResponse6Holder responseHolder) throws KKException;

    /**
     * Context-carrying form of getDepartmentList6.
     */
    public void getDepartmentList6(GetDepartmentListRequest request,
                                   GetDepartmentListResponse6Holder responseHolder, Map<String, String> context)
        throws KKException;

    /**
     * Blocking category-list call. Unlike the list, info and member operations, this operation has
     * no 6 counterpart here.
     */
    public void getDepartmentCategoryList(GetDepartmentCategoryListRequest request,
                                          GetDepartmentCategoryListResponseHolder responseHolder)
        throws KKException;

    /**
     * Category-list call with a per-call request context.
     */
    public void getDepartmentCategoryList(GetDepartmentCategoryListRequest request,
                                          GetDepartmentCategoryListResponseHolder responseHolder,
                                          Map<String, String> context) throws KKException;

    /**
     * Blocking department-info call. The result is written into the holder, and a KKException from
     * the server is rethrown here.
     */
    public void getDepartmentInfo(GetDepartmentInfoRequest request, GetDepartmentInfoResponseHolder responseHolder)
        throws KKException;

    /**
     * Department-info call that sends the given context map with the request.
     */
    public void getDepartmentInfo(GetDepartmentInfoRequest request, GetDepartmentInfoResponseHolder responseHolder,
                                  Map<String, String> context) throws KKException;

    /**
     * Same request type as getDepartmentInfo, with the result delivered as a
     * GetDepartmentInfoResponse6 through its own holder.
     */
    public void getDepartmentInfo6(GetDepartmentInfoRequest request, GetDepartmentInfoResponse6Holder responseHolder)
        throws KKException;

    /**
     * Context-carrying form of getDepartmentInfo6.
     */
    public void getDepartmentInfo6(GetDepartmentInfoRequest request, GetDepartmentInfoResponse6Holder responseHolder,
                                   Map<String, String> context) throws KKException;

    /**
     * Blocking visibility query. Its request and response types are separate from those of
     * getDepartmentHide, even though both operations deal with department display.
     */
    public void getDepartmentVisible(GetDepartmentVisibleRequest request,
                                     GetDepartmentVisibleResponseHolder responseHolder)
        throws KKException;

    /**
     * Visibility query with a per-call request context.
     */
    public void getDepartmentVisible(GetDepartmentVisibleRequest request,
                                     GetDepartmentVisibleResponseHolder responseHolder, Map<String, String> context)
        throws KKException;

    /**
     * Blocking hidden-department query. The response arrives through
     * GetDepartmentHideResponseHolder.
     */
    public void getDepartmentHide(GetDepartmentHideRequest request, GetDepartmentHideResponseHolder responseHolder)
        throws KKException;

    /**
     * Hidden-department query with a per-call request context.
     */
    public void getDepartmentHide(GetDepartmentHideRequest request, GetDepartmentHideResponseHolder responseHolder,
                                  Map<String, String> context) throws KKException;

    /**
     * Blocking sync operation. It is the only operation in this interface whose name does not
     * start with get, yet it uses the same request, holder and KKException pattern.
     */
    public void syncOrgUser(SyncOrgUserRequest request, SyncOrgUserResponseHolder responseHolder)
        throws KKException;

    /**
     * Sync operation with a per-call request context. The map is delivered to the server along
     * with the request.
     */
    public void syncOrgUser(SyncOrgUserRequest request, SyncOrgUserResponseHolder responseHolder,
                            Map<String, String> context) throws KKException;

    /**
     * Starts the call and returns at once without waiting for the reply. The caller must later
     * pass the returned AsyncResult to end_getUserDepartment to obtain the response or have the
     * failure rethrown. For example, begin with a request, do other work, then call
     * end_getUserDepartment(holder, r), which blocks until the reply if it has not yet arrived.
     */
    public AsyncResult begin_getUserDepartment(GetUserDepartmentRequest request);

    /**
     * Asynchronous start that also attaches a request context. Completion is still collected
     * through end_getUserDepartment.
     */
    public AsyncResult begin_getUserDepartment(GetUserDepartmentRequest request, Map<String, String> context);

    /**
     * The generic Ice Callback is notified when the call finishes. Inside that notification the
     * code must call end_getUserDepartment with the given AsyncResult to get the holder filled or
     * the exception raised.
     */
    public AsyncResult begin_getUserDepartment(GetUserDepartmentRequest request, Callback callback);

    /**
     * Generic-callback start that additionally sends a per-call request context.
     */
    public AsyncResult begin_getUserDepartment(GetUserDepartmentRequest request, Map<String, String> context,
                                               Callback callback);

    /**
     * Lambda-friendly form. The completed callback receives the GetUserDepartmentResponse
     * directly, so no holder or end_ call is needed. The userException callback receives Ice user
     * exceptions such as those declared by the operation, and the exception callback receives Ice
     * run-time failures such as connection errors.
     */
    public AsyncResult
    begin_getUserDepartment(GetUserDepartmentRequest request,
                            Functional_GenericCallback1<GetUserDepartmentResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    /**
     * Functional-callback start that also sends a request context. The three callbacks have the
     * same roles as in the form without a context.
     */
    public AsyncResult
    begin_getUserDepartment(GetUserDepartmentRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetUserDepartmentResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    /**
     * Adds a sent callback. Ice invokes it once the request has been handed to the transport, and
     * its boolean tells whether that happened synchronously within this call. This lets a caller
     * apply flow control before the reply arrives.
     */
    public AsyncResult
    begin_getUserDepartment(GetUserDepartmentRequest request,
                            Functional_GenericCallback1<GetUserDepartmentResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    /**
     * Combines a per-call context with the completed, userException, exception and sent callbacks.
     */
    public AsyncResult
    begin_getUserDepartment(GetUserDepartmentRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetUserDepartmentResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception,
                            Functional_BoolCallback sent);

    /**
     * Takes a typed callback object specific to this operation instead of separate functional
     * callbacks or the untyped Ice Callback.
     */
    public AsyncResult begin_getUserDepartment(GetUserDepartmentRequest request,
                                               Callback_DepartmentManager_getUserDepartment cb);

    /**
     * Typed-callback start with a per-call request context.
     */
    public AsyncResult begin_getUserDepartment(GetUserDepartmentRequest request, Map<String, String> context,
                                               Callback_DepartmentManager_getUserDepartment cb);

    /**
     * Completes a call begun by any begin_getUserDepartment form. It blocks if the reply has not
     * arrived, stores the response in the holder, or throws KKException or an Ice run-time
     * exception. The AsyncResult must come from this operation's begin_ method.
     */
    public void end_getUserDepartment(GetUserDepartmentResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Starts getUserDepartment6 without blocking. The matching end_getUserDepartment6 returns the
     * GetUserDepartmentResponse6 form of the result.
     */
    public AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest request);

    public AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest request, Map<String, String> context);

    /**
     * With the generic Ice Callback, the completion handler must call end_getUserDepartment6 with
     * the supplied AsyncResult to read the result.
     */
    public AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest request, Callback callback);

    public AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest request, Map<String, String> context,
                                                Callback callback);

    /**
     * The completed callback here is typed to GetUserDepartmentResponse6, not
     * GetUserDepartmentResponse. Passing a callback written for getUserDepartment will therefore
     * not compile.
     */
    public AsyncResult
    begin_getUserDepartment6(GetUserDepartmentRequest request,
                             Functional_GenericCallback1<GetUserDepartmentResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getUserDepartment6(GetUserDepartmentRequest request, Map<String, String> context,
                             Functional_GenericCallback1<GetUserDepartmentResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception);

    /**
     * Same as the three-callback form, plus a sent notification whose boolean reports whether the
     * request was sent synchronously.
     */
    public AsyncResult
    begin_getUserDepartment6(GetUserDepartmentRequest request,
                             Functional_GenericCallback1<GetUserDepartmentResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getUserDepartment6(GetUserDepartmentRequest request, Map<String, String> context,
                             Functional_GenericCallback1<GetUserDepartmentResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception,
                             Functional_BoolCallback sent);

    /**
     * Typed per-operation callback for the 6 variant. It is a different type from the callback
     * accepted by begin_getUserDepartment.
     */
    public AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest request,
                                                Callback_DepartmentManager_getUserDepartment6 cb);

    public AsyncResult begin_getUserDepartment6(GetUserDepartmentRequest request, Map<String, String> context,
                                                Callback_DepartmentManager_getUserDepartment6 cb);

    /**
     * Finishes a getUserDepartment6 call. It requires the AsyncResult returned by a
     * begin_getUserDepartment6 form and fills a GetUserDepartmentResponse6Holder, or throws
     * KKException.
     */
    public void end_getUserDepartment6(GetUserDepartmentResponse6Holder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking start of the member lookup. Any form of begin_getDepartmentMember must later be
     * paired with end_getDepartmentMember unless functional callbacks deliver the result.
     */
    public AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest request);

    public AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest request, Callback callback);

    public AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest request, Map<String, String> context,
                                                 Callback callback);

    /**
     * Functional form. The completed callback gets the GetDepartmentMemberResponse itself, while
     * user and run-time exceptions go to their separate callbacks.
     */
    public AsyncResult
    begin_getDepartmentMember(GetDepartmentMemberRequest request,
                              Functional_GenericCallback1<GetDepartmentMemberResponse> completed,
                              Functional_GenericCallback1<UserException> userException,
                              Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentMember(GetDepartmentMemberRequest request, Map<String, String> context,
                              Functional_GenericCallback1<GetDepartmentMemberResponse> completed,
                              Functional_GenericCallback1<UserException> userException,
                              Functional_GenericCallback1<Ice.Exception> exception);

    /**
     * Adds the sent callback to the functional member lookup.
     */
    public AsyncResult
    begin_getDepartmentMember(GetDepartmentMemberRequest request,
                              Functional_GenericCallback1<GetDepartmentMemberResponse> completed,
                              Functional_GenericCallback1<UserException> userException,
                              Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentMember(GetDepartmentMemberRequest request, Map<String, String> context,
                              Functional_GenericCallback1<GetDepartmentMemberResponse> completed,
                              Functional_GenericCallback1<UserException> userException,
                              Functional_GenericCallback1<Ice.Exception> exception,
                              Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest request,
                                                 Callback_DepartmentManager_getDepartmentMember cb);

    public AsyncResult begin_getDepartmentMember(GetDepartmentMemberRequest request, Map<String, String> context,
                                                 Callback_DepartmentManager_getDepartmentMember cb);

    /**
     * Collects the member-lookup result into the holder. It blocks until completion and rethrows
     * any failure of the call.
     */
    public void end_getDepartmentMember(GetDepartmentMemberResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Starts the 6 variant of the member lookup without waiting. The result is read with
     * end_getDepartmentMember6.
     */
    public AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest request);

    public AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest request, Callback callback);

    public AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest request, Map<String, String> context,
                                                  Callback callback);

    /**
     * Functional start whose completed callback receives GetDepartmentMemberResponse6.
     */
    public AsyncResult
    begin_getDepartmentMember6(GetDepartmentMemberRequest request,
                               Functional_GenericCallback1<GetDepartmentMemberResponse6> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentMember6(GetDepartmentMemberRequest request, Map<String, String> context,
                               Functional_GenericCallback1<GetDepartmentMemberResponse6> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentMember6(GetDepartmentMemberRequest request,
                               Functional_GenericCallback1<GetDepartmentMemberResponse6> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentMember6(GetDepartmentMemberRequest request, Map<String, String> context,
                               Functional_GenericCallback1<GetDepartmentMemberResponse6> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception,
                               Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest request,
                                                  Callback_DepartmentManager_getDepartmentMember6 cb);

    public AsyncResult begin_getDepartmentMember6(GetDepartmentMemberRequest request, Map<String, String> context,
                                                  Callback_DepartmentManager_getDepartmentMember6 cb);

    /**
     * Completes a getDepartmentMember6 call begun by a begin_getDepartmentMember6 form and fills
     * its response-6 holder.
     */
    public void end_getDepartmentMember6(GetDepartmentMemberResponse6Holder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking department-list start. The returned AsyncResult is the handle that
     * end_getDepartmentList needs.
     */
    public AsyncResult begin_getDepartmentList(GetDepartmentListRequest request);

    public AsyncResult begin_getDepartmentList(GetDepartmentListRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentList(GetDepartmentListRequest request, Callback callback);

    public AsyncResult begin_getDepartmentList(GetDepartmentListRequest request, Map<String, String> context,
                                               Callback callback);

    /**
     * Functional form. On success the GetDepartmentListResponse goes straight to the completed
     * callback.
     */
    public AsyncResult
    begin_getDepartmentList(GetDepartmentListRequest request,
                            Functional_GenericCallback1<GetDepartmentListResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentList(GetDepartmentListRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetDepartmentListResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentList(GetDepartmentListRequest request,
                            Functional_GenericCallback1<GetDepartmentListResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentList(GetDepartmentListRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetDepartmentListResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception,
                            Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentList(GetDepartmentListRequest request,
                                               Callback_DepartmentManager_getDepartmentList cb);

    public AsyncResult begin_getDepartmentList(GetDepartmentListRequest request, Map<String, String> context,
                                               Callback_DepartmentManager_getDepartmentList cb);

    /**
     * Blocks until the department-list call finishes, then fills the holder or throws KKException.
     */
    public void end_getDepartmentList(GetDepartmentListResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking start of getDepartmentList6, paired with end_getDepartmentList6.
     */
    public AsyncResult begin_getDepartmentList6(GetDepartmentListRequest request);

    public AsyncResult begin_getDepartmentList6(GetDepartmentListRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentList6(GetDepartmentListRequest request, Callback callback);

    public AsyncResult begin_getDepartmentList6(GetDepartmentListRequest request, Map<String, String> context,
                                                Callback callback);

    /**
     * The completed callback receives GetDepartmentListResponse6.
     */
    public AsyncResult
    begin_getDepartmentList6(GetDepartmentListRequest request,
                             Functional_GenericCallback1<GetDepartmentListResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentList6(GetDepartmentListRequest request, Map<String, String> context,
                             Functional_GenericCallback1<GetDepartmentListResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentList6(GetDepartmentListRequest request,
                             Functional_GenericCallback1<GetDepartmentListResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentList6(GetDepartmentListRequest request, Map<String, String> context,
                             Functional_GenericCallback1<GetDepartmentListResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception,
                             Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentList6(GetDepartmentListRequest request,
                                                Callback_DepartmentManager_getDepartmentList6 cb);

    public AsyncResult begin_getDepartmentList6(GetDepartmentListRequest request, Map<String, String> context,
                                                Callback_DepartmentManager_getDepartmentList6 cb);

    /**
     * Finishes a getDepartmentList6 call and writes the response into a
     * GetDepartmentListResponse6Holder.
     */
    public void end_getDepartmentList6(GetDepartmentListResponse6Holder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking category-list start. The result comes back through
     * end_getDepartmentCategoryList or through the callbacks of the other begin_ forms.
     */
    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request, Map<String, String> context);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request, Callback callback);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request, Map<String, String> context,
                                    Callback callback);

    /**
     * Functional category-list start. The completed callback receives
     * GetDepartmentCategoryListResponse.
     */
    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request,
                                    Functional_GenericCallback1<GetDepartmentCategoryListResponse> completed,
                                    Functional_GenericCallback1<UserException> userException,
                                    Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request, Map<String, String> context,
                                    Functional_GenericCallback1<GetDepartmentCategoryListResponse> completed,
                                    Functional_GenericCallback1<UserException> userException,
                                    Functional_GenericCallback1<Ice.Exception> exception);

    /**
     * Functional category-list start that also reports, through the boolean sent callback, when
     * the request has left the client.
     */
    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request,
                                    Functional_GenericCallback1<GetDepartmentCategoryListResponse> completed,
                                    Functional_GenericCallback1<UserException> userException,
                                    Functional_GenericCallback1<Ice.Exception> exception,
                                    Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request, Map<String, String> context,
                                    Functional_GenericCallback1<GetDepartmentCategoryListResponse> completed,
                                    Functional_GenericCallback1<UserException> userException,
                                    Functional_GenericCallback1<Ice.Exception> exception,
                                    Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request,
                                    Callback_DepartmentManager_getDepartmentCategoryList cb);

    public AsyncResult
    begin_getDepartmentCategoryList(GetDepartmentCategoryListRequest request, Map<String, String> context,
                                    Callback_DepartmentManager_getDepartmentCategoryList cb);

    /**
     * Completes a category-list call started by a begin_getDepartmentCategoryList form.
     */
    public void end_getDepartmentCategoryList(GetDepartmentCategoryListResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking department-info start, completed by end_getDepartmentInfo.
     */
    public AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest request);

    public AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest request, Callback callback);

    public AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest request, Map<String, String> context,
                                               Callback callback);

    /**
     * The completed callback receives GetDepartmentInfoResponse, and failures are split between
     * the userException and exception callbacks.
     */
    public AsyncResult
    begin_getDepartmentInfo(GetDepartmentInfoRequest request,
                            Functional_GenericCallback1<GetDepartmentInfoResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentInfo(GetDepartmentInfoRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetDepartmentInfoResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentInfo(GetDepartmentInfoRequest request,
                            Functional_GenericCallback1<GetDepartmentInfoResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentInfo(GetDepartmentInfoRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetDepartmentInfoResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception,
                            Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest request,
                                               Callback_DepartmentManager_getDepartmentInfo cb);

    public AsyncResult begin_getDepartmentInfo(GetDepartmentInfoRequest request, Map<String, String> context,
                                               Callback_DepartmentManager_getDepartmentInfo cb);

    /**
     * Fills the department-info holder once the reply is in, or rethrows the failure.
     */
    public void end_getDepartmentInfo(GetDepartmentInfoResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking start of getDepartmentInfo6, completed by end_getDepartmentInfo6.
     */
    public AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest request);

    public AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest request, Callback callback);

    public AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest request, Map<String, String> context,
                                                Callback callback);

    /**
     * The completed callback receives GetDepartmentInfoResponse6.
     */
    public AsyncResult
    begin_getDepartmentInfo6(GetDepartmentInfoRequest request,
                             Functional_GenericCallback1<GetDepartmentInfoResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentInfo6(GetDepartmentInfoRequest request, Map<String, String> context,
                             Functional_GenericCallback1<GetDepartmentInfoResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentInfo6(GetDepartmentInfoRequest request,
                             Functional_GenericCallback1<GetDepartmentInfoResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentInfo6(GetDepartmentInfoRequest request, Map<String, String> context,
                             Functional_GenericCallback1<GetDepartmentInfoResponse6> completed,
                             Functional_GenericCallback1<UserException> userException,
                             Functional_GenericCallback1<Ice.Exception> exception,
                             Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest request,
                                                Callback_DepartmentManager_getDepartmentInfo6 cb);

    public AsyncResult begin_getDepartmentInfo6(GetDepartmentInfoRequest request, Map<String, String> context,
                                                Callback_DepartmentManager_getDepartmentInfo6 cb);

    /**
     * Completes a getDepartmentInfo6 call and fills its response-6 holder.
     */
    public void end_getDepartmentInfo6(GetDepartmentInfoResponse6Holder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking visibility query, paired with end_getDepartmentVisible.
     */
    public AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest request);

    public AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest request, Callback callback);

    public AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest request, Map<String, String> context,
                                                  Callback callback);

    /**
     * The completed callback receives GetDepartmentVisibleResponse.
     */
    public AsyncResult
    begin_getDepartmentVisible(GetDepartmentVisibleRequest request,
                               Functional_GenericCallback1<GetDepartmentVisibleResponse> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentVisible(GetDepartmentVisibleRequest request, Map<String, String> context,
                               Functional_GenericCallback1<GetDepartmentVisibleResponse> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentVisible(GetDepartmentVisibleRequest request,
                               Functional_GenericCallback1<GetDepartmentVisibleResponse> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentVisible(GetDepartmentVisibleRequest request, Map<String, String> context,
                               Functional_GenericCallback1<GetDepartmentVisibleResponse> completed,
                               Functional_GenericCallback1<UserException> userException,
                               Functional_GenericCallback1<Ice.Exception> exception,
                               Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest request,
                                                  Callback_DepartmentManager_getDepartmentVisible cb);

    public AsyncResult begin_getDepartmentVisible(GetDepartmentVisibleRequest request, Map<String, String> context,
                                                  Callback_DepartmentManager_getDepartmentVisible cb);

    /**
     * Finishes a visibility query and writes the response into the holder.
     */
    public void end_getDepartmentVisible(GetDepartmentVisibleResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking hidden-department query, paired with end_getDepartmentHide.
     */
    public AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest request);

    public AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest request, Map<String, String> context);

    public AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest request, Callback callback);

    public AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest request, Map<String, String> context,
                                               Callback callback);

    /**
     * The completed callback receives GetDepartmentHideResponse.
     */
    public AsyncResult
    begin_getDepartmentHide(GetDepartmentHideRequest request,
                            Functional_GenericCallback1<GetDepartmentHideResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentHide(GetDepartmentHideRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetDepartmentHideResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_getDepartmentHide(GetDepartmentHideRequest request,
                            Functional_GenericCallback1<GetDepartmentHideResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_getDepartmentHide(GetDepartmentHideRequest request, Map<String, String> context,
                            Functional_GenericCallback1<GetDepartmentHideResponse> completed,
                            Functional_GenericCallback1<UserException> userException,
                            Functional_GenericCallback1<Ice.Exception> exception,
                            Functional_BoolCallback sent);

    public AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest request,
                                               Callback_DepartmentManager_getDepartmentHide cb);

    public AsyncResult begin_getDepartmentHide(GetDepartmentHideRequest request, Map<String, String> context,
                                               Callback_DepartmentManager_getDepartmentHide cb);

    /**
     * Finishes a hidden-department query and writes the response into the holder.
     */
    public void end_getDepartmentHide(GetDepartmentHideResponseHolder responseHolder, AsyncResult r)
        throws KKException;

    /**
     * Non-blocking sync start. As with the other operations, the caller must call end_syncOrgUser
     * with the returned AsyncResult to learn whether the call succeeded.
     */
    public AsyncResult begin_syncOrgUser(SyncOrgUserRequest request);

    public AsyncResult begin_syncOrgUser(SyncOrgUserRequest request, Map<String, String> context);

    public AsyncResult begin_syncOrgUser(SyncOrgUserRequest request, Callback callback);

    public AsyncResult begin_syncOrgUser(SyncOrgUserRequest request, Map<String, String> context,
                                         Callback callback);

    /**
     * The completed callback receives SyncOrgUserResponse, so a KKException raised by the server
     * arrives through userException instead.
     */
    public AsyncResult
    begin_syncOrgUser(SyncOrgUserRequest request, Functional_GenericCallback1<SyncOrgUserResponse> completed,
                      Functional_GenericCallback1<UserException> userException,
                      Functional_GenericCallback1<Ice.Exception> exception);

    public AsyncResult
    begin_syncOrgUser(SyncOrgUserRequest request, Map<String, String> context,
                      Functional_GenericCallback1<SyncOrgUserResponse> completed,
                      Functional_GenericCallback1<UserException> userException,
                      Functional_GenericCallback1<Ice.Exception> exception);

    /**
     * Functional sync start that also registers a sent callback for when the request has been
     * handed off.
     */
    public AsyncResult
    begin_syncOrgUser(SyncOrgUserRequest request, Functional_GenericCallback1<SyncOrgUserResponse> completed,
                      Functional_GenericCallback1<UserException> userException,
                      Functional_GenericCallback1<Ice.Exception> exception, Functional_BoolCallback sent);

    public AsyncResult
    begin_syncOrgUser(SyncOrgUserRequest request, Map<String, String> context,
                      Functional_GenericCallback1<SyncOrgUserResponse> completed,
                      Functional_GenericCallback1<UserException> userException,
                      Functional_GenericCallback1<Ice.Exception> exception,
                      Functional_BoolCallback sent);

    /**
     * Typed-callback sync start that uses the per-operation callback type for syncOrgUser.
     */
    public AsyncResult begin_syncOrgUser(SyncOrgUserRequest request, Callback_DepartmentManager_syncOrgUser cb);

    public AsyncResult begin_syncOrgUser(SyncOrgUserRequest request, Map<String, String> context,
                                         Callback_DepartmentManager_syncOrgUser cb);

    /**
     * Completes a sync call begun by a begin_syncOrgUser form. It blocks if needed, then fills the
     * holder or throws KKException.
     */
    public void end_syncOrgUser(SyncOrgUserResponseHolder responseHolder, AsyncResult r)
        throws KKException;
}
