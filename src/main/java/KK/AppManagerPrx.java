/*
 * Declares the calls a client makes to a remote AppManager service: querying app categories, a
 * user's app list, app info and packages, fetching an app logo, and downloading a package. Each
 * call takes one request struct and yields one response struct. The blocking form returns the
 * response in a holder's value. A begin_ form returns an Ice.AsyncResult at once, and the answer
 * comes either to a callback or from the matching end_ method, which the caller must then invoke.
 * Context forms attach a string map to that one invocation.
 */
package KK;

/**
 * Client-side proxy for the AppManager interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface AppManagerPrx extends Ice.ObjectPrx
{
    /**
     * Blocks until the server replies, then places the QueryAppCategoryResponse in rsp.value. A
     * KKException raised by the server is rethrown here, while Ice runtime failures surface as
     * unchecked Ice exceptions.
     */
    void queryAppCategory(QueryAppCategoryRequest inParam, QueryAppCategoryResponseHolder rsp) throws KKException;

    /**
     * The context entries travel with this request only; the overload without a map sends the
     * proxy's default context.
     */
    void queryAppCategory(QueryAppCategoryRequest inParam, QueryAppCategoryResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Returns without waiting; the caller keeps the AsyncResult and later passes it to
     * end_queryAppCategory to get the response or the exception.
     */
    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam);

    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> context);

    /**
     * The generic Ice.Callback is handed only the AsyncResult on completion, so its code still has
     * to call end_queryAppCategory to read the outcome.
     */
    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * The typed callback receives the decoded response, or the KKException or Ice failure, without
     * the caller invoking end_ itself.
     */
    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, Callback_AppManager_queryAppCategory cb);

    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam, java.util.Map<String, String> context, Callback_AppManager_queryAppCategory cb);

    /**
     * responseCb gets the decoded QueryAppCategoryResponse, ucb gets any user exception such as
     * KKException, and excb gets Ice runtime failures.
     */
    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * sentcb is also invoked once the request has been sent; its boolean reports whether the send
     * finished synchronously within begin_.
     */
    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryAppCategory(QueryAppCategoryRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryAppCategoryResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * ar must come from a begin_queryAppCategory call on this proxy. The method waits for
     * completion if needed, fills rsp.value, and rethrows KKException.
     */
    void end_queryAppCategory(QueryAppCategoryResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking form of getUserAppList6: it sends a GetAppListRequest6 and stores the reply in
     * rsp.value, or throws KKException.
     */
    void getUserAppList6(GetAppListRequest6 inParam, GetAppListResponse6Holder rsp) throws KKException;

    void getUserAppList6(GetAppListRequest6 inParam, GetAppListResponse6Holder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Keep the returned result and pass it to end_getUserAppList6, not to another operation's end_
     * method.
     */
    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * Callback_AppManager_getUserAppList6 is typed to this operation and receives a
     * GetAppListResponse6 directly.
     */
    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, Callback_AppManager_getUserAppList6 cb);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam, java.util.Map<String, String> context, Callback_AppManager_getUserAppList6 cb);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam,
        IceInternal.Functional_GenericCallback1<GetAppListResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam,
        IceInternal.Functional_GenericCallback1<GetAppListResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Takes the same three functional callbacks as the context-free overload, plus the per-call
     * context map.
     */
    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetAppListResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getUserAppList6(GetAppListRequest6 inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetAppListResponse6> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Collects the GetAppListResponse6 for an AsyncResult from begin_getUserAppList6, blocking
     * until the reply arrives if it has not yet.
     */
    void end_getUserAppList6(GetAppListResponse6Holder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking queryAppInfo6e: the request is a QueryAppInfoRequest6e, the answer goes into a
     * QueryAppInfoResponse6eHolder, and server errors come back as KKException.
     */
    void queryAppInfo6e(QueryAppInfoRequest6e inParam, QueryAppInfoResponse6eHolder rsp) throws KKException;

    void queryAppInfo6e(QueryAppInfoRequest6e inParam, QueryAppInfoResponse6eHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, Ice.Callback cb);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * The typed callback delivers the QueryAppInfoResponse6e on success and the exception
     * otherwise, so the caller needs no end_ call.
     */
    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, Callback_AppManager_queryAppInfo6e cb);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam, java.util.Map<String, String> context, Callback_AppManager_queryAppInfo6e cb);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam,
        IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam,
        IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * The fullest overload: a context map, three outcome callbacks and the sent callback, all for
     * one invocation.
     */
    Ice.AsyncResult begin_queryAppInfo6e(QueryAppInfoRequest6e inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryAppInfoResponse6e> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Pairs with begin_queryAppInfo6e; the decoded response lands in rsp.value and a server
     * KKException is rethrown.
     */
    void end_queryAppInfo6e(QueryAppInfoResponse6eHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking queryAppPackage: it sends the QueryAppPackageRequest and fills rsp.value with the
     * QueryAppPackageResponse.
     */
    void queryAppPackage(QueryAppPackageRequest inParam, QueryAppPackageResponseHolder rsp) throws KKException;

    void queryAppPackage(QueryAppPackageRequest inParam, QueryAppPackageResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts queryAppPackage asynchronously with no callback; completion is observed only through
     * the returned AsyncResult and end_queryAppPackage.
     */
    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, Callback_AppManager_queryAppPackage cb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam, java.util.Map<String, String> context, Callback_AppManager_queryAppPackage cb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam,
        IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_queryAppPackage(QueryAppPackageRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<QueryAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Finishes a queryAppPackage call started by begin_queryAppPackage, waiting for it if it is
     * still in progress.
     */
    void end_queryAppPackage(QueryAppPackageResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking getAppLogo: the GetAppLogoResponse arrives in rsp.value once the server answers.
     */
    void getAppLogo(GetAppLogoRequest inParam, GetAppLogoResponseHolder rsp) throws KKException;

    void getAppLogo(GetAppLogoRequest inParam, GetAppLogoResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts getAppLogo and returns at once; hand the AsyncResult to end_getAppLogo afterwards.
     */
    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, Callback_AppManager_getAppLogo cb);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam, java.util.Map<String, String> context, Callback_AppManager_getAppLogo cb);

    /**
     * responseCb receives the GetAppLogoResponse, while ucb and excb separate user exceptions from
     * Ice runtime failures.
     */
    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam,
        IceInternal.Functional_GenericCallback1<GetAppLogoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam,
        IceInternal.Functional_GenericCallback1<GetAppLogoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetAppLogoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_getAppLogo(GetAppLogoRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<GetAppLogoResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Completes getAppLogo from its AsyncResult, storing the response or rethrowing KKException.
     */
    void end_getAppLogo(GetAppLogoResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * Blocking downloadAppPackage: it sends the DownloadAppPackageRequest and waits for the
     * DownloadAppPackageResponse in rsp.value.
     */
    void downloadAppPackage(DownloadAppPackageRequest inParam, DownloadAppPackageResponseHolder rsp) throws KKException;

    void downloadAppPackage(DownloadAppPackageRequest inParam, DownloadAppPackageResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * A non-blocking start that leaves the caller's thread free while the reply is pending;
     * end_downloadAppPackage later collects it.
     */
    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    /**
     * The typed callback for this operation receives the DownloadAppPackageResponse without a
     * separate end_ call.
     */
    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, Callback_AppManager_downloadAppPackage cb);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam, java.util.Map<String, String> context, Callback_AppManager_downloadAppPackage cb);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam,
        IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam,
        IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_downloadAppPackage(DownloadAppPackageRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DownloadAppPackageResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Retrieves the downloadAppPackage outcome from an AsyncResult made by
     * begin_downloadAppPackage, rethrowing KKException if the server raised it.
     */
    void end_downloadAppPackage(DownloadAppPackageResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
