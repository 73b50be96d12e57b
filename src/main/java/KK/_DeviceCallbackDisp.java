/*
 * Marshals incoming DeviceCallback requests for a servant that extends this abstract class and
 * implements the operations. The Ice runtime calls __dispatch with the operation name, which is
 * looked up by binary search in __all. The switch on the found position calls the static helper
 * for that operation. Each helper checks the call mode, reads the in-parameters from the request
 * stream in declared order, calls the abstract method and writes an empty or result reply. Unknown
 * names end in OperationNotExistException. The type ids in __ids serve ice_isA, ice_ids and
 * ice_id.
 */
package KK;

/**
 * Base for a servant of the DeviceCallback interface, through which the server pushes events to
 * the client. It unmarshals each request and hands it to the matching operation of the subclass.
 */
public abstract class _DeviceCallbackDisp extends Ice.ObjectImpl
{
    /**
     * State copying is refused outright, so any caller asking this servant to copy another
     * servant's state gets CloneNotSupportedException.
     */
    protected void
    ice_copyStateFrom(Ice.Object __obj)
        throws java.lang.CloneNotSupportedException
    {
        throw new java.lang.CloneNotSupportedException();
    }

    /**
     * Sorted, because ice_isA uses binarySearch.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::DeviceCallback"
    };

    @Override
    public boolean
    ice_isA(String s)
    {
        // binarySearch gives a non-negative index only for an exact match. For example,
        // "::KK::DeviceCallback" is found at index 1, giving true, while any other string gets a
        // negative insertion point, giving false.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        // The request context in __current is not consulted; the answer depends only on __ids.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    @Override
    public String[]
    ice_ids()
    {
        // The shared static array itself is handed out, so writing into the result would change
        // the ids this class reports everywhere.
        return __ids;
    }

    @Override
    public String[]
    ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    @Override
    public String
    ice_id()
    {
        // Index 1 holds the most-derived id. "::Ice::Object" sorts before "::KK::DeviceCallback"
        // because 'I' precedes 'K', so reordering __ids would break this index.
        return __ids[1];
    }

    @Override
    public String
    ice_id(Ice.Current __current)
    {
        return __ids[1];
    }

    public static String
    ice_staticId()
    {
        // Needs no instance; __writeImpl uses it to label the slice it writes.
        return __ids[1];
    }

    /**
     * Each abstract operation is implemented by the subclass and receives the request's Current. A
     * void return means the reply carries no results.
     */
    public abstract void changeUserState(int userId, EPresence status, boolean isMobile, Ice.Current __current);

    public abstract void notifyUserState(int userId, int deviceId, EDeviceType deviceType, EOSPlatform osType,
                                         EPresence state, Ice.Current __current);

    public abstract void deviceControl(EControlType action, Ice.Current __current);

    public abstract void deviceControl6(ControlDevice6Request request, Ice.Current __current);

    /**
     * deviceLocate has no return value and no in-parameters. Its result travels out through the
     * holder's value field, which the servant is expected to set.
     */
    public abstract void deviceLocate(DeviceLocateResponseHolder response, Ice.Current __current);

    public abstract void notifyTransResult(ResourceTransferResult transResult, Ice.Current __current);

    public abstract void notifyTransResult6(ResourceTransferResult6 transResult, Ice.Current __current);

    public abstract void notifyUserMsg(SessionMessage userMsg, Ice.Current __current);

    public abstract void notifyUserMsg6e(SessionMessage6e messge, Ice.Current __current);

    public abstract void notifyReadMsg(int userId, int serverSessionID, int readMsgID, Ice.Current __current);

    public abstract void checkState(int state, Ice.Current __current);

    public abstract void notifyAppMsg(int sourceUserId, AppMessage msg, Ice.Current __current);

    public abstract void notifyEvent(String event, String data, Ice.Current __current);

    public abstract void notifyMsgState(int serverMsgId, EMsgState reportMsg, int userNum, int serverSessionId,
                                        Ice.Current __current);

    /**
     * The only operation with a return value. The byte array the servant returns becomes the reply
     * body.
     */
    public abstract byte[] notifyCommand(String command, byte[] content, Ice.Current __current);

    public static Ice.DispatchStatus
    ___changeUserState(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        // The mode the caller sent must agree with Normal, the mode of every operation here, and
        // it is checked before any parameter is read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // Reads must follow the exact order and types the caller wrote: int, then enum, then bool.
        // A swapped read would misinterpret the bytes.
        IceInternal.BasicStream __is = __inS.startReadParams();
        int userId = __is.readInt();
        EPresence status = EPresence.__read(__is);
        boolean isMobile = __is.readBool();
        // The parameter block is closed before the servant runs, so the servant never touches the
        // request stream.
        __inS.endReadParams();
        __obj.changeUserState(userId, status, isMobile, __current);
        // The empty reply is written only after the servant returns. If the servant throws, this
        // is skipped and the exception goes back to the runtime.
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyUserState(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        int userId = __is.readInt();
        int deviceId = __is.readInt();
        // The three enums are read in the order deviceType, osType, state, each through its own
        // __read.
        EDeviceType deviceType = EDeviceType.__read(__is);
        EOSPlatform osType = EOSPlatform.__read(__is);
        EPresence state = EPresence.__read(__is);
        __inS.endReadParams();
        __obj.notifyUserState(userId, deviceId, deviceType, osType, state, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___deviceControl(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // Decodes the single enum argument.
        EControlType action = EControlType.__read(__is);
        __inS.endReadParams();
        __obj.deviceControl(action, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___deviceControl6(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // The struct is created empty and then filled in place from the stream.
        ControlDevice6Request request = new ControlDevice6Request();
        request.__read(__is);
        __inS.endReadParams();
        __obj.deviceControl6(request, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___deviceLocate(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // The request carries no in-parameters, and this still consumes its empty parameter block.
        __inS.readEmptyParams();
        // A fresh holder is passed in; what the servant stores in value is what gets written
        // below.
        DeviceLocateResponseHolder response = new DeviceLocateResponseHolder();
        __obj.deviceLocate(response, __current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        // An out struct the servant left unset goes out with its default values.
        (response.value != null ? response.value : new DeviceLocateResponse()).__write(__os);
        // Closes the reply; the true argument marks it as a successful result.
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyTransResult(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // Created empty and filled from the stream before the servant sees it.
        ResourceTransferResult transResult = new ResourceTransferResult();
        transResult.__read(__is);
        __inS.endReadParams();
        __obj.notifyTransResult(transResult, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyTransResult6(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // Same pattern as notifyTransResult, but with the ResourceTransferResult6 struct.
        ResourceTransferResult6 transResult = new ResourceTransferResult6();
        transResult.__read(__is);
        __inS.endReadParams();
        __obj.notifyTransResult6(transResult, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyUserMsg(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // The message struct is decoded in full before the servant is called.
        SessionMessage userMsg = new SessionMessage();
        userMsg.__read(__is);
        __inS.endReadParams();
        __obj.notifyUserMsg(userMsg, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyUserMsg6e(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // The struct is read through its own __read, the same as SessionMessage.
        SessionMessage6e messge = new SessionMessage6e();
        messge.__read(__is);
        __inS.endReadParams();
        __obj.notifyUserMsg6e(messge, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyReadMsg(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // Three ints in order: userId, serverSessionID, readMsgID. Their order on the wire is the
        // only thing telling them apart.
        int userId = __is.readInt();
        int serverSessionID = __is.readInt();
        int readMsgID = __is.readInt();
        __inS.endReadParams();
        __obj.notifyReadMsg(userId, serverSessionID, readMsgID, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___checkState(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // A single int argument.
        int state = __is.readInt();
        __inS.endReadParams();
        __obj.checkState(state, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyAppMsg(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // The int comes before the struct on the wire, so it must be read first.
        int sourceUserId = __is.readInt();
        AppMessage msg = new AppMessage();
        msg.__read(__is);
        __inS.endReadParams();
        __obj.notifyAppMsg(sourceUserId, msg, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyEvent(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // Two strings, event then data. Swapping these reads would swap the values without any
        // error.
        String event = __is.readString();
        String data = __is.readString();
        __inS.endReadParams();
        __obj.notifyEvent(event, data, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyMsgState(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        // Order is int, enum, int, int. Reading the enum at any other point would shift every
        // later value.
        int serverMsgId = __is.readInt();
        EMsgState reportMsg = EMsgState.__read(__is);
        int userNum = __is.readInt();
        int serverSessionId = __is.readInt();
        __inS.endReadParams();
        __obj.notifyMsgState(serverMsgId, reportMsg, userNum, serverSessionId, __current);
        __inS.__writeEmptyParams();
        return Ice.DispatchStatus.DispatchOK;
    }

    public static Ice.DispatchStatus
    ___notifyCommand(_DeviceCallbackDisp __obj, IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        String command = __is.readString();
        // Reads a size-prefixed byte sequence into a new array.
        byte[] content = Ice.ByteSeqHelper.read(__is);
        __inS.endReadParams();
        // The result is kept until the reply stream is opened, because the write cannot start
        // before the servant has finished.
        byte[] __ret = __obj.notifyCommand(command, content, __current);
        IceInternal.BasicStream __os = __inS.__startWriteParams(Ice.FormatType.DefaultFormat);
        // The returned array is written as a byte sequence, in the same form as the content that
        // was read.
        Ice.ByteSeqHelper.write(__os, __ret);
        __inS.__endWriteParams(true);
        return Ice.DispatchStatus.DispatchOK;
    }

    /**
     * Sorted for binarySearch; each case in __dispatch is the position of its name here.
     */
    private final static String[] __all =
    {
        "changeUserState",
        "checkState",
        "deviceControl",
        "deviceControl6",
        "deviceLocate",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "notifyAppMsg",
        "notifyCommand",
        "notifyEvent",
        "notifyMsgState",
        "notifyReadMsg",
        "notifyTransResult",
        "notifyTransResult6",
        "notifyUserMsg",
        "notifyUserMsg6e",
        "notifyUserState"
    };

    @Override
    public Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Maps the operation name to its index. For example, "notifyEvent" gives 11, which reaches
        // ___notifyEvent below. A name not in __all gives a negative value.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            // Covers names this interface does not define, such as an operation added only on the
            // caller's side.
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        // Each case number must equal the position of its name in __all. Inserting a name shifts
        // every later position, so the cases after it must be renumbered too.
        switch(pos)
        {
            case 0:
            {
                return ___changeUserState(this, in, __current);
            }
            case 1:
            {
                return ___checkState(this, in, __current);
            }
            case 2:
            {
                return ___deviceControl(this, in, __current);
            }
            case 3:
            {
                return ___deviceControl6(this, in, __current);
            }
            case 4:
            {
                return ___deviceLocate(this, in, __current);
            }
            case 5:
            {
                // Cases 5 through 8 are the built-in Ice operations, handled by helpers inherited
                // from Ice.ObjectImpl.
                return ___ice_id(this, in, __current);
            }
            case 6:
            {
                return ___ice_ids(this, in, __current);
            }
            case 7:
            {
                return ___ice_isA(this, in, __current);
            }
            case 8:
            {
                return ___ice_ping(this, in, __current);
            }
            case 9:
            {
                return ___notifyAppMsg(this, in, __current);
            }
            case 10:
            {
                return ___notifyCommand(this, in, __current);
            }
            case 11:
            {
                return ___notifyEvent(this, in, __current);
            }
            case 12:
            {
                return ___notifyMsgState(this, in, __current);
            }
            case 13:
            {
                return ___notifyReadMsg(this, in, __current);
            }
            case 14:
            {
                return ___notifyTransResult(this, in, __current);
            }
            case 15:
            {
                return ___notifyTransResult6(this, in, __current);
            }
            case 16:
            {
                return ___notifyUserMsg(this, in, __current);
            }
            case 17:
            {
                return ___notifyUserMsg6e(this, in, __current);
            }
            case 18:
            {
                return ___notifyUserState(this, in, __current);
            }
        }

        // Reached only if __all holds a position with no matching case. With the current 19 names
        // and cases 0 to 18, it is not reached.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    @Override
    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        // The servant has no data members, so it writes a single slice labeled with this type id
        // and with nothing inside it.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    @Override
    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        // Mirrors __writeImpl: it opens and closes the one slice without reading any members.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    /**
     * A fixed value, so serialized forms of this class stay compatible.
     */
    public static final long serialVersionUID = 0L;
}
