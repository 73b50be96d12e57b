/*
 * Declares the client-side Ice proxy for a remote group-messaging object: thirty-four operations,
 * each reachable through thirteen methods, namely two blocking calls, ten begin_ overloads and one
 * end_. A blocking call marshals the request object, sends it, waits for the reply and leaves the
 * decoded response in the holder argument, throwing KKException when the server raises it. An
 * asynchronous call starts with begin_, which returns an Ice.AsyncResult at once. The outcome is
 * then collected either by handing that AsyncResult to the matching end_ method or through one of
 * the callback styles. An optional string map travels with a single invocation as its Ice request
 * context, and all proxy methods inherited from Ice.ObjectPrx still apply to the same object.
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
 * Members are sorted alphabetically by operation name, and within each operation the thirteen
 * overloads always appear in the same order: blocking, blocking with context, bare begin_, begin_
 * with generic Callback, begin_ with the typed callback, four functional forms, then end_. Because
 * each block has the same layout as its neighbours, a caller can move between operations by
 * changing only the request, holder and response type names.
 */
public interface GroupMessagePrx extends ObjectPrx
{
    /**
     * Blocking call: req is marshalled and sent, the calling thread waits for the reply, and on
     * normal return the AddGroupAdminResponse is left in rsp. A KKException raised by the server
     * is rethrown here, and communication failures surface as Ice run-time exceptions instead. The
     * method returns void, so the holder is the only route by which the result comes back.
     */
    void addGroupAdmin(AddGroupAdminRequest req, AddGroupAdminResponseHolder rsp)
        throws KKException;

    /**
     * Same round trip as the blocking form, but the given map becomes this invocation's request
     * context and takes the place of any context set on the proxy with ice_context. An empty map
     * sends no per-call entries.
     */
    void addGroupAdmin(AddGroupAdminRequest req, AddGroupAdminResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts the invocation without waiting and returns an AsyncResult. With no callback attached,
     * the caller must later pass this exact AsyncResult to end_addGroupAdmin to obtain the
     * response or the exception. That end_ call blocks if the reply has not yet arrived.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req);

    /**
     * Bare asynchronous start carrying a per-call request context. The context map is read when
     * the request is sent, and end_addGroupAdmin is still needed to collect the outcome.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req, Map<String, String> context);

    /**
     * The generic Ice.Callback has its completed method invoked with the AsyncResult once the call
     * finishes. Inside completed, the code still calls end_addGroupAdmin to read the response or
     * see the KKException, because the generic callback carries no typed result.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Callback callback);

    /**
     * Generic-callback form that also sends a per-call context map. Completion handling is the
     * same as with the context-free overload.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Takes the callback type named for this operation instead of the generic Ice.Callback. The
     * reply is delivered to that object already decoded, so the caller makes no end_ call.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Callback_GroupMessage_addGroupAdmin cb);

    /**
     * Typed-callback form with a per-call request context. The map applies to this single
     * invocation only.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_addGroupAdmin cb);

    /**
     * Functional form. responseCb receives the AddGroupAdminResponse value itself rather than a
     * holder, exceptionCb receives an Ice.UserException raised by the operation, and exceptionCb2
     * receives an Ice.Exception from the runtime such as a connection failure.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Functional_GenericCallback1<AddGroupAdminResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Adds sentCb, which the Ice runtime calls with a boolean once the request has been handed to
     * the transport. The flag is true when sending completed inside the begin_ call itself and
     * false when it happened later on another thread.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Functional_GenericCallback1<AddGroupAdminResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context. It has the same three outcome callbacks as the
     * context-free variant and no sent notification.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<AddGroupAdminResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * The widest addGroupAdmin overload: context, the three outcome callbacks and the sent
     * notification together. The other functional forms take a subset of these same parameters.
     */
    AsyncResult begin_addGroupAdmin(AddGroupAdminRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<AddGroupAdminResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Completes an invocation started by any begin_addGroupAdmin overload. It blocks until the
     * reply is in, stores the response in rsp, and rethrows a server KKException or a local Ice
     * failure. Ice rejects an AsyncResult that came from a different operation.
     */
    void end_addGroupAdmin(AddGroupAdminResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking call for addGroupMember: req goes out, the thread waits, and the
     * AddGroupMemberResponse is placed in rsp before the method returns. A KKException from the
     * server propagates out of this call and leaves the response unset.
     */
    void addGroupMember(AddGroupMemberRequest req, AddGroupMemberResponseHolder rsp)
        throws KKException;

    /**
     * Identical round trip, except that the context map replaces the proxy's own context for this
     * one call only.
     */
    void addGroupMember(AddGroupMemberRequest req, AddGroupMemberResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Non-blocking start that returns an AsyncResult right away. Nothing is decoded until that
     * same object is handed to end_addGroupMember, so dropping it leaves both the response and any
     * error unread.
     */
    AsyncResult begin_addGroupMember(AddGroupMemberRequest req);

    AsyncResult begin_addGroupMember(AddGroupMemberRequest req, Map<String, String> context);

    /**
     * The generic Ice.Callback only learns that the call finished. Its completed method must call
     * end_addGroupMember with the AsyncResult it is given to get the response or raise the
     * exception.
     */
    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Callback callback);

    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Map<String, String> context,
                                     Callback cb);

    /**
     * Operation-specific callback form: the outcome is pushed to the
     * Callback_GroupMessage_addGroupMember object, so end_addGroupMember is not called by the
     * caller.
     */
    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Callback_GroupMessage_addGroupMember cb);

    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Map<String, String> context,
                                     Callback_GroupMessage_addGroupMember cb);

    /**
     * responseCb gets the AddGroupMemberResponse directly. exceptionCb handles an
     * Ice.UserException from the server, and exceptionCb2 handles an Ice.Exception produced by the
     * runtime.
     */
    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Functional_GenericCallback1<AddGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * sentCb additionally reports, through its boolean, whether the request left inside this
     * begin_ call or was queued and sent later.
     */
    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Functional_GenericCallback1<AddGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Functional form whose context map rides along with this single request.
     */
    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<AddGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_addGroupMember(AddGroupMemberRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<AddGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Finishes an addGroupMember call begun with any of the ten begin_ overloads that take no
     * typed or functional callback. It waits if needed, then fills rsp or throws.
     */
    void end_addGroupMember(AddGroupMemberResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking agreeApply: sends the AgreeApplyRequest and waits. On return, rsp holds the
     * AgreeApplyResponse; otherwise KKException or an Ice run-time exception is thrown.
     */
    void agreeApply(AgreeApplyRequest req, AgreeApplyResponseHolder rsp)
        throws KKException;

    /**
     * Blocking agreeApply with an explicit request context that overrides the proxy context for
     * this invocation.
     */
    void agreeApply(AgreeApplyRequest req, AgreeApplyResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Returns an AsyncResult immediately. end_agreeApply must later receive this same object to
     * yield the AgreeApplyResponse.
     */
    AsyncResult begin_agreeApply(AgreeApplyRequest req);

    AsyncResult begin_agreeApply(AgreeApplyRequest req, Map<String, String> context);

    /**
     * With the generic Ice.Callback, the completed hook receives the AsyncResult and must itself
     * call end_agreeApply to decode the reply.
     */
    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Callback callback);

    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Map<String, String> context,
                                 Callback cb);

    /**
     * The typed Callback_GroupMessage_agreeApply receives the decoded outcome, which removes the
     * need for an end_agreeApply call.
     */
    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Callback_GroupMessage_agreeApply cb);

    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Map<String, String> context,
                                 Callback_GroupMessage_agreeApply cb);

    /**
     * Three outcome callbacks: AgreeApplyResponse to responseCb, Ice.UserException to exceptionCb,
     * and Ice.Exception from the runtime to exceptionCb2.
     */
    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Functional_GenericCallback1<AgreeApplyResponse> responseCb,
                                 Functional_GenericCallback1<UserException> exceptionCb,
                                 Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Same as the three-callback form, plus sentCb with its sent-synchronously flag.
     */
    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Functional_GenericCallback1<AgreeApplyResponse> responseCb,
                                 Functional_GenericCallback1<UserException> exceptionCb,
                                 Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                 Functional_BoolCallback sentCb);

    /**
     * Functional agreeApply carrying a per-call context map.
     */
    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Map<String, String> context,
                                 Functional_GenericCallback1<AgreeApplyResponse> responseCb,
                                 Functional_GenericCallback1<UserException> exceptionCb,
                                 Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_agreeApply(AgreeApplyRequest req,
                                 Map<String, String> context,
                                 Functional_GenericCallback1<AgreeApplyResponse> responseCb,
                                 Functional_GenericCallback1<UserException> exceptionCb,
                                 Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                 Functional_BoolCallback sentCb);

    /**
     * Collects the result of a begin_agreeApply. It blocks until the reply is available, then
     * writes rsp or rethrows the server's KKException.
     */
    void end_agreeApply(AgreeApplyResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking applyJoinGroup round trip. The ApplyJoinGroupResponse comes back through rsp, since
     * the return type is void.
     */
    void applyJoinGroup(ApplyJoinGroupRequest req, ApplyJoinGroupResponseHolder rsp)
        throws KKException;

    /**
     * Context-carrying variant of the blocking call. The map is used for this call only and does
     * not change the proxy.
     */
    void applyJoinGroup(ApplyJoinGroupRequest req, ApplyJoinGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts applyJoinGroup asynchronously. The returned AsyncResult is the handle that
     * end_applyJoinGroup needs to produce the response.
     */
    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req);

    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req, Map<String, String> context);

    /**
     * Generic Ice.Callback variant: completed is called once per invocation, and it has to call
     * end_applyJoinGroup on the AsyncResult it receives.
     */
    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Callback callback);

    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Map<String, String> context,
                                     Callback cb);

    /**
     * Typed callback variant. Callback_GroupMessage_applyJoinGroup is handed the result directly,
     * with no end_ call from the caller.
     */
    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Callback_GroupMessage_applyJoinGroup cb);

    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Map<String, String> context,
                                     Callback_GroupMessage_applyJoinGroup cb);

    /**
     * responseCb receives ApplyJoinGroupResponse, exceptionCb receives user exceptions, and
     * exceptionCb2 receives Ice run-time failures.
     */
    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Functional_GenericCallback1<ApplyJoinGroupResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Adds the sentCb notification to the functional form. Its boolean distinguishes sending
     * during begin_ from sending afterwards.
     */
    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Functional_GenericCallback1<ApplyJoinGroupResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Functional applyJoinGroup with a per-call request context.
     */
    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<ApplyJoinGroupResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_applyJoinGroup(ApplyJoinGroupRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<ApplyJoinGroupResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Ends an applyJoinGroup started by begin_. It blocks until done and fills rsp, or throws
     * KKException or the Ice failure that ended the call.
     */
    void end_applyJoinGroup(ApplyJoinGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking cancelGroupAdmin. CancelGroupAdminRequest goes out and CancelGroupAdminResponse
     * comes back in rsp, or KKException is thrown.
     */
    void cancelGroupAdmin(CancelGroupAdminRequest req, CancelGroupAdminResponseHolder rsp)
        throws KKException;

    /**
     * Same call with a request context map that replaces the proxy context for this single
     * request.
     */
    void cancelGroupAdmin(CancelGroupAdminRequest req, CancelGroupAdminResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous start that returns immediately. The AsyncResult must be passed to
     * end_cancelGroupAdmin to learn whether the call succeeded.
     */
    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req);

    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req, Map<String, String> context);

    /**
     * Generic-callback start. Inside completed, end_cancelGroupAdmin is still the only way to read
     * the reply.
     */
    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Callback callback);

    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Map<String, String> context,
                                       Callback cb);

    /**
     * Typed-callback start. The callback object named for cancelGroupAdmin receives the outcome
     * and no end_ call is made.
     */
    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Callback_GroupMessage_cancelGroupAdmin cb);

    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Map<String, String> context,
                                       Callback_GroupMessage_cancelGroupAdmin cb);

    /**
     * Functional start with separate handlers for the CancelGroupAdminResponse, for
     * Ice.UserException, and for Ice.Exception from the runtime.
     */
    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Functional_GenericCallback1<CancelGroupAdminResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional start plus sentCb. The sent callback reports whether the request was written
     * during begin_ itself.
     */
    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Functional_GenericCallback1<CancelGroupAdminResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                       Functional_BoolCallback sentCb);

    /**
     * Functional start with a per-call context.
     */
    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Map<String, String> context,
                                       Functional_GenericCallback1<CancelGroupAdminResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_cancelGroupAdmin(CancelGroupAdminRequest req,
                                       Map<String, String> context,
                                       Functional_GenericCallback1<CancelGroupAdminResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                       Functional_BoolCallback sentCb);

    /**
     * Completion for begin_cancelGroupAdmin. It waits for the reply if necessary, then stores it
     * in rsp or throws.
     */
    void end_cancelGroupAdmin(CancelGroupAdminResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking checkGroupMuted. The caller's thread waits for the server, and the
     * CheckGroupMutedResponse is written into rsp.
     */
    void checkGroupMuted(CheckGroupMutedRequest req, CheckGroupMutedResponseHolder rsp)
        throws KKException;

    /**
     * Blocking checkGroupMuted with an explicit per-invocation context map.
     */
    void checkGroupMuted(CheckGroupMutedRequest req, CheckGroupMutedResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Fires checkGroupMuted without blocking. Call end_checkGroupMuted with the returned
     * AsyncResult to retrieve the response.
     */
    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req);

    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req, Map<String, String> context);

    /**
     * Generic Ice.Callback start. The completed hook must call end_checkGroupMuted, because only
     * end_ decodes the reply and raises errors.
     */
    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Callback callback);

    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Map<String, String> context,
                                      Callback cb);

    /**
     * Typed callback start. The outcome goes to Callback_GroupMessage_checkGroupMuted, so no end_
     * call is needed.
     */
    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Callback_GroupMessage_checkGroupMuted cb);

    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Map<String, String> context,
                                      Callback_GroupMessage_checkGroupMuted cb);

    /**
     * Functional checkGroupMuted: responseCb gets the CheckGroupMutedResponse, exceptionCb gets
     * Ice.UserException, and exceptionCb2 gets Ice.Exception.
     */
    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Functional_GenericCallback1<CheckGroupMutedResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional checkGroupMuted with a sent callback whose boolean reports synchronous sending.
     */
    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Functional_GenericCallback1<CheckGroupMutedResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Functional checkGroupMuted with a per-call context.
     */
    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<CheckGroupMutedResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_checkGroupMuted(CheckGroupMutedRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<CheckGroupMutedResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Finishes an asynchronous checkGroupMuted. It blocks until the reply exists, then fills rsp
     * or throws KKException.
     */
    void end_checkGroupMuted(CheckGroupMutedResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking createGroup. A CreateGroupRequest is sent, and the CreateGroupResponse is delivered
     * into rsp once the server replies.
     */
    void createGroup(CreateGroupRequest req, CreateGroupResponseHolder rsp)
        throws KKException;

    /**
     * Blocking createGroup whose context map overrides the proxy's context for this call.
     */
    void createGroup(CreateGroupRequest req, CreateGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous createGroup start. The AsyncResult it returns is the handle end_createGroup
     * needs.
     */
    AsyncResult begin_createGroup(CreateGroupRequest req);

    AsyncResult begin_createGroup(CreateGroupRequest req, Map<String, String> context);

    /**
     * Generic-callback createGroup. completed must call end_createGroup on its argument to obtain
     * the CreateGroupResponse.
     */
    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Callback callback);

    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Map<String, String> context,
                                  Callback cb);

    /**
     * Typed-callback createGroup. The decoded reply is sent to Callback_GroupMessage_createGroup
     * instead of being read with end_.
     */
    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Callback_GroupMessage_createGroup cb);

    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Map<String, String> context,
                                  Callback_GroupMessage_createGroup cb);

    /**
     * Functional createGroup: CreateGroupResponse to responseCb, Ice.UserException to exceptionCb,
     * and run-time Ice.Exception to exceptionCb2.
     */
    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional createGroup plus sentCb, which is called once the request leaves the client.
     */
    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                  Functional_BoolCallback sentCb);

    /**
     * Functional createGroup with a per-call context map.
     */
    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Map<String, String> context,
                                  Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_createGroup(CreateGroupRequest req,
                                  Map<String, String> context,
                                  Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                  Functional_BoolCallback sentCb);

    /**
     * Completes begin_createGroup. It waits, then writes the CreateGroupResponse into rsp or
     * throws. The same holder type is also used by createGroup6.
     */
    void end_createGroup(CreateGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking createGroup6. It takes its own CreateGroup6Request but replies with the same
     * CreateGroupResponse type as createGroup, so both calls fill the same kind of holder.
     */
    void createGroup6(CreateGroup6Request req, CreateGroupResponseHolder rsp)
        throws KKException;

    /**
     * createGroup6 with a per-call context map. The request and response types are the same as in
     * the context-free form.
     */
    void createGroup6(CreateGroup6Request req, CreateGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts createGroup6 asynchronously. Even though the holder type matches createGroup, this
     * AsyncResult must be finished with end_createGroup6, not end_createGroup.
     */
    AsyncResult begin_createGroup6(CreateGroup6Request req);

    AsyncResult begin_createGroup6(CreateGroup6Request req, Map<String, String> context);

    /**
     * Generic-callback createGroup6. completed calls end_createGroup6 to decode the shared
     * CreateGroupResponse.
     */
    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Callback callback);

    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Map<String, String> context,
                                   Callback cb);

    /**
     * Typed-callback createGroup6 using Callback_GroupMessage_createGroup6, which is a different
     * callback type from the one createGroup uses.
     */
    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Callback_GroupMessage_createGroup6 cb);

    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Map<String, String> context,
                                   Callback_GroupMessage_createGroup6 cb);

    /**
     * Functional createGroup6. responseCb is typed on CreateGroupResponse, the same response type
     * as createGroup, while the two exception callbacks split user and run-time failures.
     */
    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional createGroup6 with a sent notification.
     */
    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Functional createGroup6 carrying a per-call context.
     */
    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_createGroup6(CreateGroup6Request req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<CreateGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Completes createGroup6 into a CreateGroupResponseHolder. It blocks until the reply arrives
     * and rethrows KKException raised by the server.
     */
    void end_createGroup6(CreateGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking createOrModifyGroupForConsole: one request object goes out, and a
     * CreateOrModifyGroupForConsoleResponse arrives in rsp.
     */
    void createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req, CreateOrModifyGroupForConsoleResponseHolder rsp)
        throws KKException;

    /**
     * Blocking variant with a per-call context map.
     */
    void createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req, CreateOrModifyGroupForConsoleResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous start. The returned AsyncResult must reach end_createOrModifyGroupForConsole
     * before the response can be read.
     */
    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req);

    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req, Map<String, String> context);

    /**
     * Generic-callback start. The completed hook calls end_createOrModifyGroupForConsole on the
     * AsyncResult it receives.
     */
    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Callback callback);

    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Map<String, String> context,
                                                    Callback cb);

    /**
     * Typed-callback start. Callback_GroupMessage_createOrModifyGroupForConsole receives the
     * outcome, so no end_ call is required.
     */
    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Callback_GroupMessage_createOrModifyGroupForConsole cb);

    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Map<String, String> context,
                                                    Callback_GroupMessage_createOrModifyGroupForConsole cb);

    /**
     * Functional start: the response object goes to responseCb, a user exception to exceptionCb,
     * and an Ice run-time failure to exceptionCb2.
     */
    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> responseCb,
                                                    Functional_GenericCallback1<UserException> exceptionCb,
                                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional start with sentCb, which receives the flag saying whether the send completed
     * inside begin_.
     */
    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> responseCb,
                                                    Functional_GenericCallback1<UserException> exceptionCb,
                                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                                    Functional_BoolCallback sentCb);

    /**
     * Functional start with a per-call context map.
     */
    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Map<String, String> context,
                                                    Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> responseCb,
                                                    Functional_GenericCallback1<UserException> exceptionCb,
                                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleRequest req,
                                                    Map<String, String> context,
                                                    Functional_GenericCallback1<CreateOrModifyGroupForConsoleResponse> responseCb,
                                                    Functional_GenericCallback1<UserException> exceptionCb,
                                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                                    Functional_BoolCallback sentCb);

    /**
     * Finishes the asynchronous call. It waits for the reply, then fills rsp or throws
     * KKException.
     */
    void end_createOrModifyGroupForConsole(CreateOrModifyGroupForConsoleResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking deleteGroup. The thread waits for the reply, and the DeleteGroupResponse lands in
     * rsp; server-side failures surface as KKException.
     */
    void deleteGroup(DeleteGroupRequest req, DeleteGroupResponseHolder rsp)
        throws KKException;

    /**
     * deleteGroup with an explicit context map for just this request.
     */
    void deleteGroup(DeleteGroupRequest req, DeleteGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Non-blocking deleteGroup. Until end_deleteGroup is called with this AsyncResult, no success
     * or error is reported to the caller.
     */
    AsyncResult begin_deleteGroup(DeleteGroupRequest req);

    AsyncResult begin_deleteGroup(DeleteGroupRequest req, Map<String, String> context);

    /**
     * Generic Ice.Callback form. completed must call end_deleteGroup to read the reply.
     */
    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Callback callback);

    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Map<String, String> context,
                                  Callback cb);

    /**
     * Typed callback form. Callback_GroupMessage_deleteGroup gets the decoded outcome, so end_ is
     * not called.
     */
    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Callback_GroupMessage_deleteGroup cb);

    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Map<String, String> context,
                                  Callback_GroupMessage_deleteGroup cb);

    /**
     * Functional deleteGroup with separate response, user-exception and run-time exception
     * handlers.
     */
    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Functional_GenericCallback1<DeleteGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional deleteGroup with a sent-notification callback in addition to the outcome
     * handlers.
     */
    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Functional_GenericCallback1<DeleteGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                  Functional_BoolCallback sentCb);

    /**
     * Functional deleteGroup carrying a per-call context.
     */
    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Map<String, String> context,
                                  Functional_GenericCallback1<DeleteGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_deleteGroup(DeleteGroupRequest req,
                                  Map<String, String> context,
                                  Functional_GenericCallback1<DeleteGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                  Functional_BoolCallback sentCb);

    /**
     * Completes begin_deleteGroup. It blocks if necessary, then stores the DeleteGroupResponse in
     * rsp or throws.
     */
    void end_deleteGroup(DeleteGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking deleteGroupMember. It sends DeleteGroupMemberRequest and receives a
     * DeleteGroupMemberResponse through rsp.
     */
    void deleteGroupMember(DeleteGroupMemberRequest req, DeleteGroupMemberResponseHolder rsp)
        throws KKException;

    /**
     * Same blocking call with a context map that overrides the proxy context once.
     */
    void deleteGroupMember(DeleteGroupMemberRequest req, DeleteGroupMemberResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous deleteGroupMember. Keep the AsyncResult for end_deleteGroupMember, which
     * decodes the reply.
     */
    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req);

    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req, Map<String, String> context);

    /**
     * Generic-callback deleteGroupMember. Its completed method calls end_deleteGroupMember with
     * the given AsyncResult.
     */
    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Callback callback);

    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Map<String, String> context,
                                        Callback cb);

    /**
     * Typed-callback deleteGroupMember. Callback_GroupMessage_deleteGroupMember receives the
     * outcome directly.
     */
    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Callback_GroupMessage_deleteGroupMember cb);

    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Map<String, String> context,
                                        Callback_GroupMessage_deleteGroupMember cb);

    /**
     * Functional deleteGroupMember: the DeleteGroupMemberResponse, an Ice.UserException and a
     * run-time Ice.Exception each go to their own handler.
     */
    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Functional_GenericCallback1<DeleteGroupMemberResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional deleteGroupMember with sentCb reporting whether sending completed synchronously.
     */
    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Functional_GenericCallback1<DeleteGroupMemberResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                        Functional_BoolCallback sentCb);

    /**
     * Functional deleteGroupMember with a per-call context.
     */
    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Map<String, String> context,
                                        Functional_GenericCallback1<DeleteGroupMemberResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_deleteGroupMember(DeleteGroupMemberRequest req,
                                        Map<String, String> context,
                                        Functional_GenericCallback1<DeleteGroupMemberResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                        Functional_BoolCallback sentCb);

    /**
     * Finishes deleteGroupMember. It waits, then fills rsp or rethrows KKException.
     */
    void end_deleteGroupMember(DeleteGroupMemberResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking denyApply. The DenyApplyResponse is written to rsp after the server answers.
     */
    void denyApply(DenyApplyRequest req, DenyApplyResponseHolder rsp)
        throws KKException;

    /**
     * denyApply with a per-call request context map.
     */
    void denyApply(DenyApplyRequest req, DenyApplyResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts denyApply and returns at once. end_denyApply must later be called with this
     * AsyncResult.
     */
    AsyncResult begin_denyApply(DenyApplyRequest req);

    AsyncResult begin_denyApply(DenyApplyRequest req, Map<String, String> context);

    /**
     * Generic Ice.Callback start. completed invokes end_denyApply to get the reply or see its
     * exception.
     */
    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Callback callback);

    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Map<String, String> context,
                                Callback cb);

    /**
     * Typed-callback start. Callback_GroupMessage_denyApply is given the result, with no end_ call
     * needed.
     */
    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Callback_GroupMessage_denyApply cb);

    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Map<String, String> context,
                                Callback_GroupMessage_denyApply cb);

    /**
     * Functional denyApply: responseCb receives DenyApplyResponse, and the two exception callbacks
     * divide user exceptions from Ice run-time exceptions.
     */
    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Functional_GenericCallback1<DenyApplyResponse> responseCb,
                                Functional_GenericCallback1<UserException> exceptionCb,
                                Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional denyApply plus the sent callback.
     */
    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Functional_GenericCallback1<DenyApplyResponse> responseCb,
                                Functional_GenericCallback1<UserException> exceptionCb,
                                Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                Functional_BoolCallback sentCb);

    /**
     * Functional denyApply with a per-call context map.
     */
    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Map<String, String> context,
                                Functional_GenericCallback1<DenyApplyResponse> responseCb,
                                Functional_GenericCallback1<UserException> exceptionCb,
                                Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_denyApply(DenyApplyRequest req,
                                Map<String, String> context,
                                Functional_GenericCallback1<DenyApplyResponse> responseCb,
                                Functional_GenericCallback1<UserException> exceptionCb,
                                Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                Functional_BoolCallback sentCb);

    /**
     * Completes denyApply. It blocks until the reply is there, then fills rsp or throws.
     */
    void end_denyApply(DenyApplyResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupInfo. It sends GetGroupInfoRequest and returns once GetGroupInfoResponse
     * has been placed in rsp.
     */
    void getGroupInfo(GetGroupInfoRequest req, GetGroupInfoResponseHolder rsp)
        throws KKException;

    /**
     * getGroupInfo with an explicit context that replaces the proxy context for this call.
     */
    void getGroupInfo(GetGroupInfoRequest req, GetGroupInfoResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getGroupInfo. The response is only readable through end_getGroupInfo with this
     * AsyncResult.
     */
    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req);

    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req, Map<String, String> context);

    /**
     * Generic callback: completed must call end_getGroupInfo to read GetGroupInfoResponse.
     */
    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Callback callback);

    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Map<String, String> context,
                                   Callback cb);

    /**
     * Typed callback: Callback_GroupMessage_getGroupInfo receives the outcome.
     */
    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Callback_GroupMessage_getGroupInfo cb);

    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Map<String, String> context,
                                   Callback_GroupMessage_getGroupInfo cb);

    /**
     * Functional getGroupInfo with response, user-exception and run-time exception handlers.
     */
    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Functional_GenericCallback1<GetGroupInfoResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional getGroupInfo with sentCb added.
     */
    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Functional_GenericCallback1<GetGroupInfoResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Functional getGroupInfo with a per-call context.
     */
    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<GetGroupInfoResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupInfo(GetGroupInfoRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<GetGroupInfoResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Ends getGroupInfo. It waits, then stores the response in rsp or throws KKException.
     */
    void end_getGroupInfo(GetGroupInfoResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupInfo6. Its request and response types, GetGroupInfo6Request and
     * GetGroupInfo6Response, are separate from getGroupInfo's, so objects cannot be swapped
     * between the two calls.
     */
    void getGroupInfo6(GetGroupInfo6Request req, GetGroupInfo6ResponseHolder rsp)
        throws KKException;

    /**
     * getGroupInfo6 with a per-call context map.
     */
    void getGroupInfo6(GetGroupInfo6Request req, GetGroupInfo6ResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts getGroupInfo6 asynchronously. It must be finished with end_getGroupInfo6, not
     * end_getGroupInfo.
     */
    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req);

    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req, Map<String, String> context);

    /**
     * Generic-callback getGroupInfo6. completed calls end_getGroupInfo6 on the AsyncResult it is
     * given.
     */
    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Callback callback);

    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Typed-callback getGroupInfo6 using Callback_GroupMessage_getGroupInfo6.
     */
    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Callback_GroupMessage_getGroupInfo6 cb);

    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_getGroupInfo6 cb);

    /**
     * Functional getGroupInfo6: responseCb is typed on GetGroupInfo6Response, and failures are
     * split between user and run-time exception callbacks.
     */
    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Functional_GenericCallback1<GetGroupInfo6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional getGroupInfo6 with the sent notification.
     */
    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Functional_GenericCallback1<GetGroupInfo6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional getGroupInfo6 carrying a per-call context.
     */
    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<GetGroupInfo6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupInfo6(GetGroupInfo6Request req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<GetGroupInfo6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Completes getGroupInfo6 into a GetGroupInfo6ResponseHolder, blocking until the reply
     * arrives.
     */
    void end_getGroupInfo6(GetGroupInfo6ResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupInfoByBiz. It sends GetGroupInfoByBizRequest, and rsp receives
     * GetGroupInfoByBizResponse.
     */
    void getGroupInfoByBiz(GetGroupInfoByBizRequest req, GetGroupInfoByBizResponseHolder rsp)
        throws KKException;

    /**
     * getGroupInfoByBiz with an explicit per-invocation context.
     */
    void getGroupInfoByBiz(GetGroupInfoByBizRequest req, GetGroupInfoByBizResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getGroupInfoByBiz. Hold the AsyncResult for end_getGroupInfoByBiz.
     */
    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req);

    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req, Map<String, String> context);

    /**
     * Generic-callback form. The completed method must call end_getGroupInfoByBiz to obtain the
     * reply.
     */
    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Callback callback);

    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Map<String, String> context,
                                        Callback cb);

    /**
     * Typed-callback form. Callback_GroupMessage_getGroupInfoByBiz receives the decoded outcome.
     */
    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Callback_GroupMessage_getGroupInfoByBiz cb);

    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Map<String, String> context,
                                        Callback_GroupMessage_getGroupInfoByBiz cb);

    /**
     * Functional getGroupInfoByBiz with separate success, user-exception and run-time exception
     * callbacks.
     */
    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Functional_GenericCallback1<GetGroupInfoByBizResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Functional_GenericCallback1<GetGroupInfoByBizResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                        Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context map.
     */
    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Map<String, String> context,
                                        Functional_GenericCallback1<GetGroupInfoByBizResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupInfoByBiz(GetGroupInfoByBizRequest req,
                                        Map<String, String> context,
                                        Functional_GenericCallback1<GetGroupInfoByBizResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                        Functional_BoolCallback sentCb);

    /**
     * Ends getGroupInfoByBiz. It blocks, then fills rsp or throws KKException.
     */
    void end_getGroupInfoByBiz(GetGroupInfoByBizResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupMember. The GetGroupMemberResponse arrives in rsp once the server replies.
     */
    void getGroupMember(GetGroupMemberRequest req, GetGroupMemberResponseHolder rsp)
        throws KKException;

    /**
     * getGroupMember with a context map overriding the proxy context for one call.
     */
    void getGroupMember(GetGroupMemberRequest req, GetGroupMemberResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getGroupMember. The result stays unread until end_getGroupMember receives this
     * AsyncResult.
     */
    AsyncResult begin_getGroupMember(GetGroupMemberRequest req);

    AsyncResult begin_getGroupMember(GetGroupMemberRequest req, Map<String, String> context);

    /**
     * Generic Ice.Callback form. completed calls end_getGroupMember to decode the reply.
     */
    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Callback callback);

    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Map<String, String> context,
                                     Callback cb);

    /**
     * Typed callback form with Callback_GroupMessage_getGroupMember.
     */
    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Callback_GroupMessage_getGroupMember cb);

    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Map<String, String> context,
                                     Callback_GroupMessage_getGroupMember cb);

    /**
     * Functional getGroupMember: GetGroupMemberResponse to responseCb, Ice.UserException to
     * exceptionCb, and Ice.Exception to exceptionCb2.
     */
    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Functional_GenericCallback1<GetGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional getGroupMember with a sent callback.
     */
    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Functional_GenericCallback1<GetGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Functional getGroupMember with a per-call context.
     */
    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<GetGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupMember(GetGroupMemberRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<GetGroupMemberResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Completes getGroupMember. It waits, then writes rsp or rethrows.
     */
    void end_getGroupMember(GetGroupMemberResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupMessagePage. It sends GetGroupMessagePageRequest and fills rsp with
     * GetGroupMessagePageResponse.
     */
    void getGroupMessagePage(GetGroupMessagePageRequest req, GetGroupMessagePageResponseHolder rsp)
        throws KKException;

    /**
     * Same call with a per-call context map.
     */
    void getGroupMessagePage(GetGroupMessagePageRequest req, GetGroupMessagePageResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Starts getGroupMessagePage asynchronously and returns the AsyncResult that
     * end_getGroupMessagePage requires.
     */
    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req);

    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_getGroupMessagePage.
     */
    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Callback callback);

    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Map<String, String> context,
                                          Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_getGroupMessagePage.
     */
    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Callback_GroupMessage_getGroupMessagePage cb);

    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Map<String, String> context,
                                          Callback_GroupMessage_getGroupMessagePage cb);

    /**
     * Functional getGroupMessagePage with separate response, user-exception and run-time exception
     * handlers.
     */
    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Functional_GenericCallback1<GetGroupMessagePageResponse> responseCb,
                                          Functional_GenericCallback1<UserException> exceptionCb,
                                          Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Functional_GenericCallback1<GetGroupMessagePageResponse> responseCb,
                                          Functional_GenericCallback1<UserException> exceptionCb,
                                          Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                          Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Map<String, String> context,
                                          Functional_GenericCallback1<GetGroupMessagePageResponse> responseCb,
                                          Functional_GenericCallback1<UserException> exceptionCb,
                                          Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupMessagePage(GetGroupMessagePageRequest req,
                                          Map<String, String> context,
                                          Functional_GenericCallback1<GetGroupMessagePageResponse> responseCb,
                                          Functional_GenericCallback1<UserException> exceptionCb,
                                          Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                          Functional_BoolCallback sentCb);

    /**
     * Ends getGroupMessagePage. It blocks, then fills rsp or throws KKException.
     */
    void end_getGroupMessagePage(GetGroupMessagePageResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupMuted. It returns after GetGroupMutedResponse is stored in rsp, and it uses
     * its own request and response types, distinct from checkGroupMuted and setGroupMuted.
     */
    void getGroupMuted(GetGroupMutedRequest req, GetGroupMutedResponseHolder rsp)
        throws KKException;

    /**
     * getGroupMuted with an explicit context for this invocation.
     */
    void getGroupMuted(GetGroupMutedRequest req, GetGroupMutedResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getGroupMuted. Finish it with end_getGroupMuted using this AsyncResult.
     */
    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req);

    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req, Map<String, String> context);

    /**
     * Generic-callback getGroupMuted. completed calls end_getGroupMuted to read the reply.
     */
    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Callback callback);

    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Typed-callback getGroupMuted using Callback_GroupMessage_getGroupMuted.
     */
    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Callback_GroupMessage_getGroupMuted cb);

    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_getGroupMuted cb);

    /**
     * Functional getGroupMuted: the response, user exceptions and run-time exceptions each go to
     * their own callback.
     */
    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Functional_GenericCallback1<GetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional getGroupMuted with sentCb.
     */
    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Functional_GenericCallback1<GetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional getGroupMuted with a per-call context map.
     */
    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<GetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupMuted(GetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<GetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Completes getGroupMuted. It waits, then fills rsp or throws.
     */
    void end_getGroupMuted(GetGroupMutedResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupPerson. It sends GetGroupPersonRequest and waits for GetGroupPersonResponse
     * in rsp.
     */
    void getGroupPerson(GetGroupPersonRequest req, GetGroupPersonResponseHolder rsp)
        throws KKException;

    /**
     * getGroupPerson with a context map that applies to this call only.
     */
    void getGroupPerson(GetGroupPersonRequest req, GetGroupPersonResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getGroupPerson. The reply is obtained by passing this AsyncResult to
     * end_getGroupPerson.
     */
    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req);

    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_getGroupPerson.
     */
    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Callback callback);

    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Map<String, String> context,
                                     Callback cb);

    /**
     * Typed-callback form with Callback_GroupMessage_getGroupPerson.
     */
    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Callback_GroupMessage_getGroupPerson cb);

    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Map<String, String> context,
                                     Callback_GroupMessage_getGroupPerson cb);

    /**
     * Functional getGroupPerson: GetGroupPersonResponse goes to responseCb, and failures go to
     * exceptionCb or exceptionCb2 by kind.
     */
    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Functional_GenericCallback1<GetGroupPersonResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Functional_GenericCallback1<GetGroupPersonResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<GetGroupPersonResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupPerson(GetGroupPersonRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<GetGroupPersonResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Ends getGroupPerson. It blocks, then writes rsp or throws KKException.
     */
    void end_getGroupPerson(GetGroupPersonResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getGroupUser. It sends GetGroupUserRequest and fills rsp with GetGroupUserResponse.
     */
    void getGroupUser(GetGroupUserRequest req, GetGroupUserResponseHolder rsp)
        throws KKException;

    /**
     * getGroupUser with a per-call context map.
     */
    void getGroupUser(GetGroupUserRequest req, GetGroupUserResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getGroupUser, paired with end_getGroupUser through the returned AsyncResult.
     */
    AsyncResult begin_getGroupUser(GetGroupUserRequest req);

    AsyncResult begin_getGroupUser(GetGroupUserRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_getGroupUser on its argument.
     */
    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Callback callback);

    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Map<String, String> context,
                                   Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_getGroupUser.
     */
    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Callback_GroupMessage_getGroupUser cb);

    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Map<String, String> context,
                                   Callback_GroupMessage_getGroupUser cb);

    /**
     * Functional getGroupUser with response, user-exception and run-time exception handlers.
     */
    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Functional_GenericCallback1<GetGroupUserResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form plus the sent notification.
     */
    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Functional_GenericCallback1<GetGroupUserResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<GetGroupUserResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getGroupUser(GetGroupUserRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<GetGroupUserResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Completes getGroupUser. It waits, then fills rsp or throws.
     */
    void end_getGroupUser(GetGroupUserResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getHistoryMessage. Its request and holder types are GetGroupMessageRequest and
     * GetGroupMessageResponseHolder, whose names do not follow the operation name, so searching by
     * type name leads here rather than to a getGroupMessage method.
     */
    void getHistoryMessage(GetGroupMessageRequest req, GetGroupMessageResponseHolder rsp)
        throws KKException;

    /**
     * getHistoryMessage with an explicit context map for this call.
     */
    void getHistoryMessage(GetGroupMessageRequest req, GetGroupMessageResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getHistoryMessage. The AsyncResult must later go to end_getHistoryMessage.
     */
    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req);

    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_getHistoryMessage to decode
     * GetGroupMessageResponse.
     */
    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Callback callback);

    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Map<String, String> context,
                                        Callback cb);

    /**
     * Typed-callback form. The callback type is Callback_GroupMessage_getHistoryMessage, named
     * after the operation rather than the request type.
     */
    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Callback_GroupMessage_getHistoryMessage cb);

    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Map<String, String> context,
                                        Callback_GroupMessage_getHistoryMessage cb);

    /**
     * Functional getHistoryMessage. responseCb receives GetGroupMessageResponse, and the two
     * exception callbacks separate user from run-time failures.
     */
    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Functional_GenericCallback1<GetGroupMessageResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Functional_GenericCallback1<GetGroupMessageResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                        Functional_BoolCallback sentCb);

    /**
     * Functional form carrying a per-call context.
     */
    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Map<String, String> context,
                                        Functional_GenericCallback1<GetGroupMessageResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getHistoryMessage(GetGroupMessageRequest req,
                                        Map<String, String> context,
                                        Functional_GenericCallback1<GetGroupMessageResponse> responseCb,
                                        Functional_GenericCallback1<UserException> exceptionCb,
                                        Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                        Functional_BoolCallback sentCb);

    /**
     * Ends getHistoryMessage into a GetGroupMessageResponseHolder. It blocks until the reply is
     * available.
     */
    void end_getHistoryMessage(GetGroupMessageResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getUserGroup. It sends GetUserGroupRequest and returns GetUserGroupResponse through
     * rsp.
     */
    void getUserGroup(GetUserGroupRequest req, GetUserGroupResponseHolder rsp)
        throws KKException;

    /**
     * getUserGroup with a per-call context map.
     */
    void getUserGroup(GetUserGroupRequest req, GetUserGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getUserGroup. Only end_getUserGroup with this AsyncResult yields the reply.
     */
    AsyncResult begin_getUserGroup(GetUserGroupRequest req);

    AsyncResult begin_getUserGroup(GetUserGroupRequest req, Map<String, String> context);

    /**
     * Generic-callback getUserGroup. completed must call end_getUserGroup.
     */
    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Callback callback);

    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Map<String, String> context,
                                   Callback cb);

    /**
     * Typed-callback getUserGroup with Callback_GroupMessage_getUserGroup.
     */
    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Callback_GroupMessage_getUserGroup cb);

    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Map<String, String> context,
                                   Callback_GroupMessage_getUserGroup cb);

    /**
     * Functional getUserGroup: GetUserGroupResponse to responseCb, with user and run-time
     * exceptions handled separately.
     */
    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Functional_GenericCallback1<GetUserGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional getUserGroup with sentCb.
     */
    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Functional_GenericCallback1<GetUserGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Functional getUserGroup with a per-call context.
     */
    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<GetUserGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getUserGroup(GetUserGroupRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<GetUserGroupResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Completes getUserGroup. It waits, then fills rsp or throws KKException.
     */
    void end_getUserGroup(GetUserGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking getUserGroup6. It takes the same GetUserGroupRequest as getUserGroup, so one
     * request object can be sent to either, but the reply comes back as GetUserGroup6Response in a
     * GetUserGroup6ResponseHolder.
     */
    void getUserGroup6(GetUserGroupRequest req, GetUserGroup6ResponseHolder rsp)
        throws KKException;

    /**
     * getUserGroup6 with an explicit per-call context.
     */
    void getUserGroup6(GetUserGroupRequest req, GetUserGroup6ResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous getUserGroup6. Despite the shared request type, it must be finished with
     * end_getUserGroup6.
     */
    AsyncResult begin_getUserGroup6(GetUserGroupRequest req);

    AsyncResult begin_getUserGroup6(GetUserGroupRequest req, Map<String, String> context);

    /**
     * Generic-callback getUserGroup6. completed calls end_getUserGroup6 to decode
     * GetUserGroup6Response.
     */
    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Callback callback);

    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Typed-callback getUserGroup6 using Callback_GroupMessage_getUserGroup6.
     */
    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Callback_GroupMessage_getUserGroup6 cb);

    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_getUserGroup6 cb);

    /**
     * Functional getUserGroup6. responseCb is typed on GetUserGroup6Response rather than
     * GetUserGroupResponse.
     */
    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Functional_GenericCallback1<GetUserGroup6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional getUserGroup6 with sentCb.
     */
    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Functional_GenericCallback1<GetUserGroup6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional getUserGroup6 with a per-call context.
     */
    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<GetUserGroup6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_getUserGroup6(GetUserGroupRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<GetUserGroup6Response> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Ends getUserGroup6. The holder type here differs from end_getUserGroup, even though both
     * operations share a request type.
     */
    void end_getUserGroup6(GetUserGroup6ResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking modifyGroupInfo. It sends ModifyGroupInfoRequest and stores ModifyGroupInfoResponse
     * in rsp.
     */
    void modifyGroupInfo(ModifyGroupInfoRequest req, ModifyGroupInfoResponseHolder rsp)
        throws KKException;

    /**
     * modifyGroupInfo with a per-call context map.
     */
    void modifyGroupInfo(ModifyGroupInfoRequest req, ModifyGroupInfoResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous modifyGroupInfo. The AsyncResult is the key end_modifyGroupInfo needs.
     */
    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req);

    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_modifyGroupInfo.
     */
    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Callback callback);

    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Map<String, String> context,
                                      Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_modifyGroupInfo.
     */
    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Callback_GroupMessage_modifyGroupInfo cb);

    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Map<String, String> context,
                                      Callback_GroupMessage_modifyGroupInfo cb);

    /**
     * Functional modifyGroupInfo with separate success, user-exception and run-time exception
     * handlers.
     */
    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Functional_GenericCallback1<ModifyGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form plus sentCb.
     */
    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Functional_GenericCallback1<ModifyGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<ModifyGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_modifyGroupInfo(ModifyGroupInfoRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<ModifyGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Completes modifyGroupInfo. It waits, then fills rsp or throws.
     */
    void end_modifyGroupInfo(ModifyGroupInfoResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking modifyGroupInfo6. It uses its own ModifyGroupInfo6Request and
     * ModifyGroupInfo6ResponseHolder, neither of which is shared with modifyGroupInfo.
     */
    void modifyGroupInfo6(ModifyGroupInfo6Request req, ModifyGroupInfo6ResponseHolder rsp)
        throws KKException;

    /**
     * modifyGroupInfo6 with an explicit context for this request.
     */
    void modifyGroupInfo6(ModifyGroupInfo6Request req, ModifyGroupInfo6ResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous modifyGroupInfo6. It is paired only with end_modifyGroupInfo6.
     */
    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req);

    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_modifyGroupInfo6.
     */
    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Callback callback);

    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Map<String, String> context,
                                       Callback cb);

    /**
     * Typed-callback form with Callback_GroupMessage_modifyGroupInfo6.
     */
    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Callback_GroupMessage_modifyGroupInfo6 cb);

    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Map<String, String> context,
                                       Callback_GroupMessage_modifyGroupInfo6 cb);

    /**
     * Functional modifyGroupInfo6. responseCb receives ModifyGroupInfo6Response, and the exception
     * callbacks split failures by kind.
     */
    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Functional_GenericCallback1<ModifyGroupInfo6Response> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Functional_GenericCallback1<ModifyGroupInfo6Response> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                       Functional_BoolCallback sentCb);

    /**
     * Functional form carrying a per-call context.
     */
    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Map<String, String> context,
                                       Functional_GenericCallback1<ModifyGroupInfo6Response> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_modifyGroupInfo6(ModifyGroupInfo6Request req,
                                       Map<String, String> context,
                                       Functional_GenericCallback1<ModifyGroupInfo6Response> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                       Functional_BoolCallback sentCb);

    /**
     * Ends modifyGroupInfo6. It blocks until the reply arrives, then fills rsp or throws
     * KKException.
     */
    void end_modifyGroupInfo6(ModifyGroupInfo6ResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking readGroupMessage. It sends ReadGroupMessageRequest and fills rsp with
     * ReadGroupMessageResponse.
     */
    void readGroupMessage(ReadGroupMessageRequest req, ReadGroupMessageResponseHolder rsp)
        throws KKException;

    /**
     * readGroupMessage with a per-call context map.
     */
    void readGroupMessage(ReadGroupMessageRequest req, ReadGroupMessageResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous readGroupMessage. Keep the AsyncResult for end_readGroupMessage.
     */
    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req);

    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_readGroupMessage to read the outcome.
     */
    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Callback callback);

    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Map<String, String> context,
                                       Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_readGroupMessage.
     */
    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Callback_GroupMessage_readGroupMessage cb);

    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Map<String, String> context,
                                       Callback_GroupMessage_readGroupMessage cb);

    /**
     * Functional readGroupMessage: response, user exception and run-time exception each go to a
     * dedicated callback.
     */
    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Functional_GenericCallback1<ReadGroupMessageResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Functional_GenericCallback1<ReadGroupMessageResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                       Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Map<String, String> context,
                                       Functional_GenericCallback1<ReadGroupMessageResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_readGroupMessage(ReadGroupMessageRequest req,
                                       Map<String, String> context,
                                       Functional_GenericCallback1<ReadGroupMessageResponse> responseCb,
                                       Functional_GenericCallback1<UserException> exceptionCb,
                                       Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                       Functional_BoolCallback sentCb);

    /**
     * Completes readGroupMessage. It waits, then fills rsp or throws.
     */
    void end_readGroupMessage(ReadGroupMessageResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking searchGroup. It sends SearchGroupRequest and delivers SearchGroupResponse into rsp.
     */
    void searchGroup(SearchGroupRequest req, SearchGroupResponseHolder rsp)
        throws KKException;

    /**
     * searchGroup with an explicit per-call context.
     */
    void searchGroup(SearchGroupRequest req, SearchGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous searchGroup. The reply is read only through end_searchGroup with this
     * AsyncResult.
     */
    AsyncResult begin_searchGroup(SearchGroupRequest req);

    AsyncResult begin_searchGroup(SearchGroupRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_searchGroup.
     */
    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Callback callback);

    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Map<String, String> context,
                                  Callback cb);

    /**
     * Typed-callback form with Callback_GroupMessage_searchGroup.
     */
    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Callback_GroupMessage_searchGroup cb);

    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Map<String, String> context,
                                  Callback_GroupMessage_searchGroup cb);

    /**
     * Functional searchGroup with response, user-exception and run-time exception callbacks.
     */
    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Functional_GenericCallback1<SearchGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Functional_GenericCallback1<SearchGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                  Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Map<String, String> context,
                                  Functional_GenericCallback1<SearchGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_searchGroup(SearchGroupRequest req,
                                  Map<String, String> context,
                                  Functional_GenericCallback1<SearchGroupResponse> responseCb,
                                  Functional_GenericCallback1<UserException> exceptionCb,
                                  Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                  Functional_BoolCallback sentCb);

    /**
     * Ends searchGroup. It blocks, then writes rsp or rethrows KKException.
     */
    void end_searchGroup(SearchGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking sendGroupMsg. It sends SendGroupMsgRequest, waits, and returns SendGroupMsgResponse
     * in rsp.
     */
    void sendGroupMsg(SendGroupMsgRequest req, SendGroupMsgResponseHolder rsp)
        throws KKException;

    /**
     * sendGroupMsg with a per-call context map.
     */
    void sendGroupMsg(SendGroupMsgRequest req, SendGroupMsgResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous sendGroupMsg. end_sendGroupMsg with this AsyncResult reports success or
     * failure.
     */
    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req);

    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_sendGroupMsg.
     */
    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Callback callback);

    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Map<String, String> context,
                                   Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_sendGroupMsg.
     */
    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Callback_GroupMessage_sendGroupMsg cb);

    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Map<String, String> context,
                                   Callback_GroupMessage_sendGroupMsg cb);

    /**
     * Functional sendGroupMsg: SendGroupMsgResponse to responseCb, with the two exception
     * callbacks splitting user and run-time failures.
     */
    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Functional_GenericCallback1<SendGroupMsgResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb. The sent callback fires when the request leaves the client,
     * which is before any response is received.
     */
    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Functional_GenericCallback1<SendGroupMsgResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<SendGroupMsgResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_sendGroupMsg(SendGroupMsgRequest req,
                                   Map<String, String> context,
                                   Functional_GenericCallback1<SendGroupMsgResponse> responseCb,
                                   Functional_GenericCallback1<UserException> exceptionCb,
                                   Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                   Functional_BoolCallback sentCb);

    /**
     * Completes sendGroupMsg. It waits, then fills rsp or throws.
     */
    void end_sendGroupMsg(SendGroupMsgResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking sendGroupMsg6e. It has its own SendGroupMsg6eRequest and
     * SendGroupMsg6eResponseHolder, not shared with sendGroupMsg.
     */
    void sendGroupMsg6e(SendGroupMsg6eRequest req, SendGroupMsg6eResponseHolder rsp)
        throws KKException;

    /**
     * sendGroupMsg6e with an explicit per-call context.
     */
    void sendGroupMsg6e(SendGroupMsg6eRequest req, SendGroupMsg6eResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous sendGroupMsg6e. It must be finished with end_sendGroupMsg6e.
     */
    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req);

    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_sendGroupMsg6e.
     */
    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Callback callback);

    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Map<String, String> context,
                                     Callback cb);

    /**
     * Typed-callback form with Callback_GroupMessage_sendGroupMsg6e.
     */
    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Callback_GroupMessage_sendGroupMsg6e cb);

    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Map<String, String> context,
                                     Callback_GroupMessage_sendGroupMsg6e cb);

    /**
     * Functional sendGroupMsg6e. responseCb receives SendGroupMsg6eResponse, and failures go to
     * exceptionCb or exceptionCb2.
     */
    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Functional_GenericCallback1<SendGroupMsg6eResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Functional_GenericCallback1<SendGroupMsg6eResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Functional form carrying a per-call context.
     */
    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<SendGroupMsg6eResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_sendGroupMsg6e(SendGroupMsg6eRequest req,
                                     Map<String, String> context,
                                     Functional_GenericCallback1<SendGroupMsg6eResponse> responseCb,
                                     Functional_GenericCallback1<UserException> exceptionCb,
                                     Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                     Functional_BoolCallback sentCb);

    /**
     * Ends sendGroupMsg6e. It blocks, then fills rsp or throws KKException.
     */
    void end_sendGroupMsg6e(SendGroupMsg6eResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking setGroupManager. It sends SetGroupManagerRequest and receives
     * SetGroupManagerResponse in rsp. Its types are separate from addGroupAdmin's and
     * cancelGroupAdmin's.
     */
    void setGroupManager(SetGroupManagerRequest req, SetGroupManagerResponseHolder rsp)
        throws KKException;

    /**
     * setGroupManager with a per-call context map.
     */
    void setGroupManager(SetGroupManagerRequest req, SetGroupManagerResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous setGroupManager. The AsyncResult goes to end_setGroupManager.
     */
    AsyncResult begin_setGroupManager(SetGroupManagerRequest req);

    AsyncResult begin_setGroupManager(SetGroupManagerRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_setGroupManager.
     */
    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Callback callback);

    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Map<String, String> context,
                                      Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_setGroupManager.
     */
    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Callback_GroupMessage_setGroupManager cb);

    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Map<String, String> context,
                                      Callback_GroupMessage_setGroupManager cb);

    /**
     * Functional setGroupManager with response, user-exception and run-time exception handlers.
     */
    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Functional_GenericCallback1<SetGroupManagerResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Functional_GenericCallback1<SetGroupManagerResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<SetGroupManagerResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_setGroupManager(SetGroupManagerRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<SetGroupManagerResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Completes setGroupManager. It waits, then fills rsp or throws.
     */
    void end_setGroupManager(SetGroupManagerResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking setGroupMuted. It sends SetGroupMutedRequest and places SetGroupMutedResponse in
     * rsp.
     */
    void setGroupMuted(SetGroupMutedRequest req, SetGroupMutedResponseHolder rsp)
        throws KKException;

    /**
     * setGroupMuted with an explicit context for this call.
     */
    void setGroupMuted(SetGroupMutedRequest req, SetGroupMutedResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous setGroupMuted. It is paired with end_setGroupMuted through the returned
     * AsyncResult.
     */
    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req);

    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_setGroupMuted.
     */
    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Callback callback);

    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Typed-callback form with Callback_GroupMessage_setGroupMuted.
     */
    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Callback_GroupMessage_setGroupMuted cb);

    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_setGroupMuted cb);

    /**
     * Functional setGroupMuted: the response, user exceptions and run-time exceptions each have
     * their own callback.
     */
    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Functional_GenericCallback1<SetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Functional_GenericCallback1<SetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<SetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_setGroupMuted(SetGroupMutedRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<SetGroupMutedResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Ends setGroupMuted. It blocks, then fills rsp or throws KKException.
     */
    void end_setGroupMuted(SetGroupMutedResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking updateGroupInfo. It uses UpdateGroupInfoRequest and UpdateGroupInfoResponseHolder,
     * which are distinct from the modifyGroupInfo types.
     */
    void updateGroupInfo(UpdateGroupInfoRequest req, UpdateGroupInfoResponseHolder rsp)
        throws KKException;

    /**
     * updateGroupInfo with a per-call context map.
     */
    void updateGroupInfo(UpdateGroupInfoRequest req, UpdateGroupInfoResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous updateGroupInfo. end_updateGroupInfo needs this AsyncResult.
     */
    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req);

    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_updateGroupInfo.
     */
    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Callback callback);

    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Map<String, String> context,
                                      Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_updateGroupInfo.
     */
    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Callback_GroupMessage_updateGroupInfo cb);

    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Map<String, String> context,
                                      Callback_GroupMessage_updateGroupInfo cb);

    /**
     * Functional updateGroupInfo with separate success, user-exception and run-time exception
     * handlers.
     */
    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Functional_GenericCallback1<UpdateGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Functional_GenericCallback1<UpdateGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<UpdateGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_updateGroupInfo(UpdateGroupInfoRequest req,
                                      Map<String, String> context,
                                      Functional_GenericCallback1<UpdateGroupInfoResponse> responseCb,
                                      Functional_GenericCallback1<UserException> exceptionCb,
                                      Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                      Functional_BoolCallback sentCb);

    /**
     * Completes updateGroupInfo. It waits, then fills rsp or throws.
     */
    void end_updateGroupInfo(UpdateGroupInfoResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking userJoinGroup. It sends UserJoinGroupRequest and returns UserJoinGroupResponse
     * through rsp. Its types are separate from applyJoinGroup's.
     */
    void userJoinGroup(UserJoinGroupRequest req, UserJoinGroupResponseHolder rsp)
        throws KKException;

    /**
     * userJoinGroup with an explicit per-call context.
     */
    void userJoinGroup(UserJoinGroupRequest req, UserJoinGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous userJoinGroup. The AsyncResult must be handed to end_userJoinGroup.
     */
    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req);

    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed calls end_userJoinGroup.
     */
    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Callback callback);

    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Typed-callback form with Callback_GroupMessage_userJoinGroup.
     */
    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Callback_GroupMessage_userJoinGroup cb);

    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_userJoinGroup cb);

    /**
     * Functional userJoinGroup: UserJoinGroupResponse to responseCb, with failures routed to
     * exceptionCb or exceptionCb2.
     */
    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Functional_GenericCallback1<UserJoinGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Functional_GenericCallback1<UserJoinGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<UserJoinGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_userJoinGroup(UserJoinGroupRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<UserJoinGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Ends userJoinGroup. It blocks, then fills rsp or rethrows KKException.
     */
    void end_userJoinGroup(UserJoinGroupResponseHolder rsp, AsyncResult result)
        throws KKException;

    /**
     * Blocking userQuitGroup. It sends UserQuitGroupRequest and receives UserQuitGroupResponse in
     * rsp.
     */
    void userQuitGroup(UserQuitGroupRequest req, UserQuitGroupResponseHolder rsp)
        throws KKException;

    /**
     * userQuitGroup with a per-call context map.
     */
    void userQuitGroup(UserQuitGroupRequest req, UserQuitGroupResponseHolder rsp, Map<String, String> context)
        throws KKException;

    /**
     * Asynchronous userQuitGroup. The reply becomes readable via end_userQuitGroup with this
     * AsyncResult.
     */
    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req);

    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req, Map<String, String> context);

    /**
     * Generic-callback form. completed must call end_userQuitGroup.
     */
    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Callback callback);

    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Map<String, String> context,
                                    Callback cb);

    /**
     * Typed-callback form using Callback_GroupMessage_userQuitGroup.
     */
    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Callback_GroupMessage_userQuitGroup cb);

    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Map<String, String> context,
                                    Callback_GroupMessage_userQuitGroup cb);

    /**
     * Functional userQuitGroup with response, user-exception and run-time exception callbacks.
     */
    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Functional_GenericCallback1<UserQuitGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    /**
     * Functional form with sentCb.
     */
    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Functional_GenericCallback1<UserQuitGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Functional form with a per-call context.
     */
    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<UserQuitGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2);

    AsyncResult begin_userQuitGroup(UserQuitGroupRequest req,
                                    Map<String, String> context,
                                    Functional_GenericCallback1<UserQuitGroupResponse> responseCb,
                                    Functional_GenericCallback1<UserException> exceptionCb,
                                    Functional_GenericCallback1<Ice.Exception> exceptionCb2,
                                    Functional_BoolCallback sentCb);

    /**
     * Completes userQuitGroup, the last of the thirty-four operations. It waits for the reply,
     * then fills rsp or throws KKException.
     */
    void end_userQuitGroup(UserQuitGroupResponseHolder rsp, AsyncResult result)
        throws KKException;
}
