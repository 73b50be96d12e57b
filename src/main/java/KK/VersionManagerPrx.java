/*
 * Client-side proxy contract for a remote version manager object, built on Ice.ObjectPrx. It
 * offers seven operations: checkVersion, checkVersionNew, checkVersionNew2, downloadPackage,
 * downloadPackageFinish, getVersion and getABMCode. Each comes in the same shapes: a blocking call
 * that fills a response Holder, the same call with a request context map, begin_ overloads that
 * start the call and return an Ice.AsyncResult, and an end_ method that turns that AsyncResult
 * into the response. A begin_ call is paired with the end_ of the same operation, either directly
 * or from a completion callback. KKException is the server-reported failure declared on the
 * blocking and end_ forms.
 */
package KK;

/**
 * Because it extends Ice.ObjectPrx, the standard proxy methods such as ice_ping or ice_timeout are
 * available alongside the operations declared here.
 */
public interface VersionManagerPrx extends Ice.ObjectPrx
{
    /**
     * Blocks until the reply arrives. On success the response is placed in resp; a KKException
     * raised by the server is thrown here instead.
     */
    public void checkVersion(CheckVersionRequest req, CheckVersionResponseHolder resp)
        throws KKException;
    /**
     * Same as the two-argument form, but __ctx is sent as the request context for this one
     * invocation, in place of the proxy's default context.
     */
    public void checkVersion(CheckVersionRequest req, CheckVersionResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * Starts the call without waiting. The returned AsyncResult is later handed to
     * end_checkVersion to obtain the response or the exception.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req);
    /**
     * Same start, with __ctx as the request context for this invocation only.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, java.util.Map<String, String> __ctx);
    /**
     * With a generic Ice.Callback the caller is told that the call completed, and still has to
     * call end_checkVersion with the AsyncResult to read the response or the KKException.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    /**
     * Variant taking the callback type dedicated to checkVersion, so completion handling is typed
     * to this operation's response.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, Callback_VersionManager_checkVersion __cb);
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_checkVersion __cb);
    /**
     * Functional form. __responseCb receives the CheckVersionResponse, __ex receives a user
     * exception such as KKException, and __exceptionCb receives Ice run-time exceptions; lambdas
     * can be passed for each.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    /**
     * Adds __sentCb, which Ice calls once the request has been sent; its boolean tells whether
     * sending finished synchronously inside the begin_ call.
     */
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_checkVersion(CheckVersionRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Completes a call started by any begin_checkVersion overload. It waits if the reply has not
     * arrived, then fills resp or throws KKException. The AsyncResult must come from a
     * checkVersion start, not from another operation.
     */
    public void end_checkVersion(CheckVersionResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;

    /**
     * Takes a CheckVersionNewRequest but answers with the same CheckVersionResponse type as
     * checkVersion, so response handling can be shared between the two.
     */
    public void checkVersionNew(CheckVersionNewRequest req, CheckVersionResponseHolder resp)
        throws KKException;
    /**
     * Context-map variant; __ctx applies to this invocation only.
     */
    public void checkVersionNew(CheckVersionNewRequest req, CheckVersionResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * The AsyncResult returned here is completed through end_checkVersionNew.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, Callback_VersionManager_checkVersionNew __cb);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_checkVersionNew __cb);
    /**
     * The response callback is typed on CheckVersionResponse, not on CheckVersionNewResponse,
     * matching the Holder used by the blocking form.
     */
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_checkVersionNew(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Collects the result of a begin_checkVersionNew call into a CheckVersionResponseHolder, or
     * throws the server's KKException.
     */
    public void end_checkVersionNew(CheckVersionResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;

    /**
     * Uses the same request type as checkVersionNew but replies with a CheckVersionNewResponse, so
     * the two operations differ only in the response they return.
     */
    public void checkVersionNew2(CheckVersionNewRequest req, CheckVersionNewResponseHolder resp)
        throws KKException;
    /**
     * Context-map variant; __ctx applies to this invocation only.
     */
    public void checkVersionNew2(CheckVersionNewRequest req, CheckVersionNewResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * The AsyncResult returned here must be completed with end_checkVersionNew2, not
     * end_checkVersionNew, because the response types differ.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, Callback_VersionManager_checkVersionNew2 __cb);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_checkVersionNew2 __cb);
    /**
     * The functional response callback receives a CheckVersionNewResponse.
     */
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_checkVersionNew2(CheckVersionNewRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<CheckVersionNewResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Fills a CheckVersionNewResponseHolder from a finished begin_checkVersionNew2 call, or throws
     * KKException.
     */
    public void end_checkVersionNew2(CheckVersionNewResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;

    /**
     * Sends a DownloadPackageRequest and blocks until the DownloadPackageResponse is placed in
     * resp or a KKException is thrown.
     */
    public void downloadPackage(DownloadPackageRequest req, DownloadPackageResponseHolder resp)
        throws KKException;
    /**
     * Context-map variant; __ctx applies to this invocation only.
     */
    public void downloadPackage(DownloadPackageRequest req, DownloadPackageResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * Starts downloadPackage asynchronously; pair it with end_downloadPackage.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, Callback_VersionManager_downloadPackage __cb);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_downloadPackage __cb);
    /**
     * Functional form whose response callback receives the DownloadPackageResponse; user and
     * run-time failures go to __ex and __exceptionCb respectively.
     */
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_downloadPackage(DownloadPackageRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Completes a begin_downloadPackage call into resp, waiting if needed, or throws KKException.
     */
    public void end_downloadPackage(DownloadPackageResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;

    /**
     * A separate operation with its own request and response types. Nothing in this interface ties
     * it to a prior downloadPackage call; any ordering between them is up to the caller and the
     * server.
     */
    public void downloadPackageFinish(DownloadPackageFinishRequest req, DownloadPackageFinishResponseHolder resp)
        throws KKException;
    /**
     * Context-map variant; __ctx applies to this invocation only.
     */
    public void downloadPackageFinish(DownloadPackageFinishRequest req, DownloadPackageFinishResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * Starts downloadPackageFinish asynchronously; pair it with end_downloadPackageFinish.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, Callback_VersionManager_downloadPackageFinish __cb);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_downloadPackageFinish __cb);
    /**
     * The response callback receives a DownloadPackageFinishResponse.
     */
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_downloadPackageFinish(DownloadPackageFinishRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<DownloadPackageFinishResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Completes a begin_downloadPackageFinish call into resp, or throws KKException.
     */
    public void end_downloadPackageFinish(DownloadPackageFinishResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;

    /**
     * Sends a GetVersionRequest and blocks until a GetVersionResponse is placed in resp, or a
     * KKException is thrown.
     */
    public void getVersion(GetVersionRequest req, GetVersionResponseHolder resp)
        throws KKException;
    /**
     * Context-map variant; __ctx applies to this invocation only.
     */
    public void getVersion(GetVersionRequest req, GetVersionResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * Starts getVersion asynchronously; the AsyncResult goes to end_getVersion.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, Callback_VersionManager_getVersion __cb);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_getVersion __cb);
    /**
     * The response callback receives a GetVersionResponse.
     */
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_getVersion(GetVersionRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetVersionResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Completes a begin_getVersion call into resp, or throws KKException.
     */
    public void end_getVersion(GetVersionResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;

    /**
     * Sends a GetABMCodeRequest and blocks until a GetABMCodeResponse is placed in resp, or a
     * KKException is thrown.
     */
    public void getABMCode(GetABMCodeRequest req, GetABMCodeResponseHolder resp)
        throws KKException;
    /**
     * Context-map variant; __ctx applies to this invocation only.
     */
    public void getABMCode(GetABMCodeRequest req, GetABMCodeResponseHolder resp, java.util.Map<String, String> __ctx)
        throws KKException;

    /**
     * Starts getABMCode asynchronously; the AsyncResult goes to end_getABMCode.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, java.util.Map<String, String> __ctx);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, Ice.Callback __cb);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, java.util.Map<String, String> __ctx, Ice.Callback __cb);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, Callback_VersionManager_getABMCode __cb);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, java.util.Map<String, String> __ctx, Callback_VersionManager_getABMCode __cb);
    /**
     * The response callback receives a GetABMCodeResponse, while user and run-time failures go to
     * the two exception callbacks.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb);
    /**
     * Full form, combining a per-call context map with response, failure and sent notifications.
     */
    public Ice.AsyncResult begin_getABMCode(GetABMCodeRequest req, java.util.Map<String, String> __ctx, IceInternal.Functional_GenericCallback1<GetABMCodeResponse> __responseCb, IceInternal.Functional_GenericCallback1<Ice.UserException> __ex, IceInternal.Functional_GenericCallback1<Ice.Exception> __exceptionCb, IceInternal.Functional_BoolCallback __sentCb);

    /**
     * Completes a begin_getABMCode call into resp, or throws KKException.
     */
    public void end_getABMCode(GetABMCodeResponseHolder resp, Ice.AsyncResult __result)
        throws KKException;
}
