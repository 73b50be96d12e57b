/*
 * Declares the client calls for two remote operations, addContact and delContact, each of which
 * sends a request value and gets back a reply value or KKException. Each operation has two
 * blocking forms, ten begin_ overloads that start the call and return at once, and one end_ call
 * that waits for and unpacks the result of a begin_. A begin_ result must be passed to the end_
 * method of the same operation. The overloads differ only in whether they take a request context
 * map and how completion is reported.
 */
package KK;

/**
 * Client-side proxy for the P2PMessage interface. Each operation comes as the full set: two blocking
 * calls, eight begin_ overloads and one end_ call.
 */
public interface P2PMessagePrx extends Ice.ObjectPrx
{
    /**
     * Blocks until the reply arrives and stores it in rsp.value; a KKException raised by the
     * server is rethrown here.
     */
    void addContact(AddContactRequest inParam, AddContactResponseHolder rsp) throws KKException;

    /**
     * Same as above, but the given map is sent as the request context for this call.
     */
    void addContact(AddContactRequest inParam, AddContactResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    /**
     * Starts the call without waiting; the result must later go to end_addContact to get the reply
     * or exception.
     */
    Ice.AsyncResult begin_addContact(AddContactRequest inParam);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam, Callback_P2PMessage_addContact cb);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam, java.util.Map<String, String> context, Callback_P2PMessage_addContact cb);

    /**
     * Lambda form: responseCb gets the reply, ucb gets a user exception such as KKException, and
     * excb gets a local or system exception.
     */
    Ice.AsyncResult begin_addContact(AddContactRequest inParam,
        IceInternal.Functional_GenericCallback1<AddContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    /**
     * sentcb is also called once the request has been sent.
     */
    Ice.AsyncResult begin_addContact(AddContactRequest inParam,
        IceInternal.Functional_GenericCallback1<AddContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<AddContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_addContact(AddContactRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<AddContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Waits for a call started by begin_addContact and fills rsp.value; the AsyncResult must come
     * from that operation on this proxy.
     */
    void end_addContact(AddContactResponseHolder rsp, Ice.AsyncResult ar) throws KKException;

    /**
     * delContact has the same set of forms as addContact, with its own request, reply and callback
     * types.
     */
    void delContact(DelContactRequest inParam, DelContactResponseHolder rsp) throws KKException;

    void delContact(DelContactRequest inParam, DelContactResponseHolder rsp, java.util.Map<String, String> context) throws KKException;

    Ice.AsyncResult begin_delContact(DelContactRequest inParam);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> context);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam, Ice.Callback cb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> context, Ice.Callback cb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam, Callback_P2PMessage_delContact cb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam, java.util.Map<String, String> context, Callback_P2PMessage_delContact cb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam,
        IceInternal.Functional_GenericCallback1<DelContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam,
        IceInternal.Functional_GenericCallback1<DelContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DelContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb);

    Ice.AsyncResult begin_delContact(DelContactRequest inParam,
        java.util.Map<String, String> context,
        IceInternal.Functional_GenericCallback1<DelContactResponse> responseCb,
        IceInternal.Functional_GenericCallback1<Ice.UserException> ucb,
        IceInternal.Functional_GenericCallback1<Ice.Exception> excb,
        IceInternal.Functional_BoolCallback sentcb);

    /**
     * Accepts only results from begin_delContact.
     */
    void end_delContact(DelContactResponseHolder rsp, Ice.AsyncResult ar) throws KKException;
}
