/*
 * Declares the client-side calls for the setCallback operation on a session proxy that extends
 * Glacier2.SessionPrx. Blocking forms throw KKException directly, begin_ forms start the call and
 * return an Ice.AsyncResult, and end_setCallback waits on that result and rethrows KKException.
 * Overloads that take a context map send it with the request, and the others leave it out. A
 * caller can be told of the outcome through a generic Ice.Callback, the typed
 * Callback_DeviceSession_setCallback, or separate lambdas.
 */
package KK;

/**
 * Client-side proxy for the DeviceSession interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface DeviceSessionPrx extends Glacier2.SessionPrx
{
    void setCallback(DeviceCallbackPrx callback) throws KKException;

    void setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> context);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, Ice.Callback cb);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, Callback_DeviceSession_setCallback cb);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback, java.util.Map<String, String> context, Callback_DeviceSession_setCallback cb);

    /**
     * In the functional forms, ucb is typed for user exceptions such as KKException and excb for
     * Ice.Exception; only the longer overloads take a sent callback.
     */
    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback,
        IceInternal.Functional_VoidCallback responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback,
        IceInternal.Functional_VoidCallback responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback,
        java.util.Map<String, String> context,
        IceInternal.Functional_VoidCallback responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_setCallback(DeviceCallbackPrx callback,
        java.util.Map<String, String> context,
        IceInternal.Functional_VoidCallback responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Takes a result returned by begin_setCallback on this proxy and blocks until that call
     * completes.
     */
    void end_setCallback(Ice.AsyncResult ar) throws KKException;
}
