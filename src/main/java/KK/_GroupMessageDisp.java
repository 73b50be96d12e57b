/*
 * Server-side dispatch for the GroupMessage interface on the Ice runtime. __dispatch looks up the
 * incoming operation name in the sorted __all table and calls the matching static ___ helper. That
 * helper decodes the operation's request struct, wraps the Incoming in an AMD callback, and passes
 * both to the servant's three-argument _async method, which a concrete subclass supplies. None of
 * the helpers writes a reply itself; each returns DispatchAsync and leaves completion to the
 * callback. __ids answers type queries, and the two-argument _async overloads let local code reach
 * the same servant methods with a null Ice.Current.
 */
package KK;

/**
 * Abstract because the three-argument _async operations of GroupMessage are left to a subclass.
 * The ___ice_id, ___ice_ids, ___ice_isA and ___ice_ping helpers that __dispatch routes to are not
 * defined here, so they come from Ice.ObjectImpl.
 */
public abstract class _GroupMessageDisp extends Ice.ObjectImpl implements GroupMessage
{
    /**
     * Fixed at 0 so Java serialization uses this value instead of computing an id from the class
     * shape.
     */
    public static final long serialVersionUID = 0L;

    protected void
    ice_copyStateFrom(Ice.Object __obj)
        throws java.lang.CloneNotSupportedException
    {
        // Always refuses, so copying state from another servant object is not supported for this
        // type; callers receive CloneNotSupportedException.
        throw new CloneNotSupportedException();
    }

    /**
     * Kept in ascending order because both ice_isA overloads binary-search it; '::Ice::Object'
     * sorts before '::KK::GroupMessage' since 'I' precedes 'K'. Index 1 holds this type's own id,
     * which ice_id and ice_staticId return, so adding an id must keep the order and may move that
     * index.
     */
    public static final String[] __ids =
    {
        "::Ice::Object",
        "::KK::GroupMessage"
    };

    public boolean
    ice_isA(String s)
    {
        // binarySearch returns the index on an exact, case-sensitive match and a negative
        // insertion point otherwise. For example '::KK::GroupMessage' gives 1, so the result is
        // true; '::kk::GroupMessage' gives a negative value, so the result is false.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public boolean
    ice_isA(String s, Ice.Current __current)
    {
        // Ignores __current and answers exactly as the one-argument form does.
        return java.util.Arrays.binarySearch(__ids, s) >= 0;
    }

    public String[]
    ice_ids()
    {
        // Callers receive the shared static array itself, not a copy, and must not reorder or
        // overwrite it, since the binary searches above depend on its order.
        return __ids;
    }

    public String[]
    ice_ids(Ice.Current __current)
    {
        return __ids;
    }

    public String
    ice_id()
    {
        // Returns the most-derived id, '::KK::GroupMessage', not the base '::Ice::Object' at index
        // 0.
        return __ids[1];
    }

    public String
    ice_id(Ice.Current __current)
    {
        return __ids[1];
    }

    public static String
    ice_staticId()
    {
        // Static form usable without an instance; __writeImpl tags its slice with this id.
        return __ids[1];
    }

    /**
     * Two-argument overloads like this one are final and forward to the servant's three-argument
     * overload with a null Ice.Current. A subclass therefore implements only the three-argument
     * form, and any logic there must tolerate a null Current when it is reached this way.
     */
    public final void
    addGroupAdmin_async(AMD_GroupMessage_addGroupAdmin __cb, AddGroupAdminRequest addGroupInfo)
        throws KKException
    {
        addGroupAdmin_async(__cb, addGroupInfo, null);
    }

    public final void
    addGroupMember_async(AMD_GroupMessage_addGroupMember __cb, AddGroupMemberRequest addGroupInfo)
        throws KKException
    {
        addGroupMember_async(__cb, addGroupInfo, null);
    }

    public final void
    agreeApply_async(AMD_GroupMessage_agreeApply __cb, AgreeApplyRequest applyInfo)
        throws KKException
    {
        agreeApply_async(__cb, applyInfo, null);
    }

    public final void
    applyJoinGroup_async(AMD_GroupMessage_applyJoinGroup __cb, ApplyJoinGroupRequest preJoinInfo)
        throws KKException
    {
        applyJoinGroup_async(__cb, preJoinInfo, null);
    }

    public final void
    cancelGroupAdmin_async(AMD_GroupMessage_cancelGroupAdmin __cb, CancelGroupAdminRequest addGroupInfo)
        throws KKException
    {
        cancelGroupAdmin_async(__cb, addGroupInfo, null);
    }

    /**
     * checkGroupMuted, getGroupMuted and setGroupMuted each take a different request type,
     * although all three name the parameter addGroupInfo.
     */
    public final void
    checkGroupMuted_async(AMD_GroupMessage_checkGroupMuted __cb, CheckGroupMutedRequest addGroupInfo)
        throws KKException
    {
        checkGroupMuted_async(__cb, addGroupInfo, null);
    }

    public final void
    createGroup_async(AMD_GroupMessage_createGroup __cb, CreateGroupRequest connectInfo)
        throws KKException
    {
        createGroup_async(__cb, connectInfo, null);
    }

    /**
     * createGroup6 is a separate operation with its own request and callback types, not an alias
     * of createGroup. The same holds for every other name ending in 6 or 6e.
     */
    public final void
    createGroup6_async(AMD_GroupMessage_createGroup6 __cb, CreateGroup6Request createInfo)
        throws KKException
    {
        createGroup6_async(__cb, createInfo, null);
    }

    public final void
    createOrModifyGroupForConsole_async(AMD_GroupMessage_createOrModifyGroupForConsole __cb, CreateOrModifyGroupForConsoleRequest createInfo)
        throws KKException
    {
        createOrModifyGroupForConsole_async(__cb, createInfo, null);
    }

    public final void
    deleteGroup_async(AMD_GroupMessage_deleteGroup __cb, DeleteGroupRequest connectInfo)
        throws KKException
    {
        deleteGroup_async(__cb, connectInfo, null);
    }

    public final void
    deleteGroupMember_async(AMD_GroupMessage_deleteGroupMember __cb, DeleteGroupMemberRequest connectInfo)
        throws KKException
    {
        deleteGroupMember_async(__cb, connectInfo, null);
    }

    public final void
    denyApply_async(AMD_GroupMessage_denyApply __cb, DenyApplyRequest applyInfo)
        throws KKException
    {
        denyApply_async(__cb, applyInfo, null);
    }

    public final void
    getGroupInfo_async(AMD_GroupMessage_getGroupInfo __cb, GetGroupInfoRequest connectInfo)
        throws KKException
    {
        getGroupInfo_async(__cb, connectInfo, null);
    }

    public final void
    getGroupInfo6_async(AMD_GroupMessage_getGroupInfo6 __cb, GetGroupInfo6Request groupInfo)
        throws KKException
    {
        getGroupInfo6_async(__cb, groupInfo, null);
    }

    public final void
    getGroupInfoByBiz_async(AMD_GroupMessage_getGroupInfoByBiz __cb, GetGroupInfoByBizRequest getInfo)
        throws KKException
    {
        getGroupInfoByBiz_async(__cb, getInfo, null);
    }

    public final void
    getGroupMember_async(AMD_GroupMessage_getGroupMember __cb, GetGroupMemberRequest connectInfo)
        throws KKException
    {
        getGroupMember_async(__cb, connectInfo, null);
    }

    public final void
    getGroupMessagePage_async(AMD_GroupMessage_getGroupMessagePage __cb, GetGroupMessagePageRequest getMegInfo)
        throws KKException
    {
        getGroupMessagePage_async(__cb, getMegInfo, null);
    }

    public final void
    getGroupMuted_async(AMD_GroupMessage_getGroupMuted __cb, GetGroupMutedRequest addGroupInfo)
        throws KKException
    {
        getGroupMuted_async(__cb, addGroupInfo, null);
    }

    public final void
    getGroupPerson_async(AMD_GroupMessage_getGroupPerson __cb, GetGroupPersonRequest connectInfo)
        throws KKException
    {
        getGroupPerson_async(__cb, connectInfo, null);
    }

    public final void
    getGroupUser_async(AMD_GroupMessage_getGroupUser __cb, GetGroupUserRequest connectInfo)
        throws KKException
    {
        getGroupUser_async(__cb, connectInfo, null);
    }

    /**
     * getHistoryMessage takes a GetGroupMessageRequest, while the paged operation uses the
     * distinct GetGroupMessagePageRequest.
     */
    public final void
    getHistoryMessage_async(AMD_GroupMessage_getHistoryMessage __cb, GetGroupMessageRequest getMegInfo)
        throws KKException
    {
        getHistoryMessage_async(__cb, getMegInfo, null);
    }

    public final void
    getUserGroup_async(AMD_GroupMessage_getUserGroup __cb, GetUserGroupRequest connectInfo)
        throws KKException
    {
        getUserGroup_async(__cb, connectInfo, null);
    }

    /**
     * Unlike the other numbered pairs, getUserGroup6 takes the same GetUserGroupRequest as
     * getUserGroup and differs only in its callback type.
     */
    public final void
    getUserGroup6_async(AMD_GroupMessage_getUserGroup6 __cb, GetUserGroupRequest connectInfo)
        throws KKException
    {
        getUserGroup6_async(__cb, connectInfo, null);
    }

    public final void
    modifyGroupInfo_async(AMD_GroupMessage_modifyGroupInfo __cb, ModifyGroupInfoRequest connectInfo)
        throws KKException
    {
        modifyGroupInfo_async(__cb, connectInfo, null);
    }

    public final void
    modifyGroupInfo6_async(AMD_GroupMessage_modifyGroupInfo6 __cb, ModifyGroupInfo6Request groupInfo)
        throws KKException
    {
        modifyGroupInfo6_async(__cb, groupInfo, null);
    }

    public final void
    readGroupMessage_async(AMD_GroupMessage_readGroupMessage __cb, ReadGroupMessageRequest readInfo)
        throws KKException
    {
        readGroupMessage_async(__cb, readInfo, null);
    }

    public final void
    searchGroup_async(AMD_GroupMessage_searchGroup __cb, SearchGroupRequest searchInfo)
        throws KKException
    {
        searchGroup_async(__cb, searchInfo, null);
    }

    public final void
    sendGroupMsg_async(AMD_GroupMessage_sendGroupMsg __cb, SendGroupMsgRequest sendMsgInfo)
        throws KKException
    {
        sendGroupMsg_async(__cb, sendMsgInfo, null);
    }

    public final void
    sendGroupMsg6e_async(AMD_GroupMessage_sendGroupMsg6e __cb, SendGroupMsg6eRequest sendMsgInfo)
        throws KKException
    {
        sendGroupMsg6e_async(__cb, sendMsgInfo, null);
    }

    public final void
    setGroupManager_async(AMD_GroupMessage_setGroupManager __cb, SetGroupManagerRequest addGroupInfo)
        throws KKException
    {
        setGroupManager_async(__cb, addGroupInfo, null);
    }

    public final void
    setGroupMuted_async(AMD_GroupMessage_setGroupMuted __cb, SetGroupMutedRequest addGroupInfo)
        throws KKException
    {
        setGroupMuted_async(__cb, addGroupInfo, null);
    }

    public final void
    updateGroupInfo_async(AMD_GroupMessage_updateGroupInfo __cb, UpdateGroupInfoRequest connectInfo)
        throws KKException
    {
        updateGroupInfo_async(__cb, connectInfo, null);
    }

    public final void
    userJoinGroup_async(AMD_GroupMessage_userJoinGroup __cb, UserJoinGroupRequest connectInfo)
        throws KKException
    {
        userJoinGroup_async(__cb, connectInfo, null);
    }

    public final void
    userQuitGroup_async(AMD_GroupMessage_userQuitGroup __cb, UserQuitGroupRequest connectInfo)
        throws KKException
    {
        // On these local forwarders, a KKException thrown by the servant propagates straight to
        // the caller. Over the wire, the ___ helpers below catch it and route it through the
        // callback instead.
        userQuitGroup_async(__cb, connectInfo, null);
    }

    /**
     * Dispatches createGroup, index 6 in __all. It is static so that __dispatch can pass this as
     * the servant. It decodes one CreateGroupRequest and may return before the servant has
     * answered.
     */
    public static Ice.DispatchStatus
    ___createGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        // Checks that the mode the client sent matches Normal, the mode every helper in this class
        // expects. A mismatch raises before any parameters are read.
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        // startReadParams positions the stream at the start of the request's parameters. The
        // struct's __read must consume exactly its own fields before endReadParams closes them.
        IceInternal.BasicStream __is = __inS.startReadParams();
        CreateGroupRequest connectInfo;
        connectInfo = new CreateGroupRequest();
        connectInfo.__read(__is);
        // Decoding finishes before the callback is created and the servant is called. Any
        // exception from __read or endReadParams lies outside the try below, so it leaves this
        // helper to the runtime rather than going through the callback.
        __inS.endReadParams();
        // The callback wraps __inS; the reply or exception for this request is sent only when the
        // servant completes the callback.
        final AMD_GroupMessage_createGroup __cb = new _AMD_GroupMessage_createGroup(__inS)
        ;
        try
        {
            // The servant may complete __cb before returning, or keep it and complete it later
            // from another thread.
            __obj.createGroup_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            // Any exception the servant method throws, including KKException, becomes the reply
            // through the callback instead of escaping. As a result the client gets an answer even
            // when the servant fails before storing __cb.
            __cb.ice_exception(__ex);
        }
        // DispatchAsync tells the runtime not to send a reply based on this return; the callback
        // is responsible for it.
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches modifyGroupInfo, index 27. It decodes a ModifyGroupInfoRequest, whereas
     * modifyGroupInfo6 at index 28 uses ModifyGroupInfo6Request through its own helper.
     */
    public static Ice.DispatchStatus
    ___modifyGroupInfo(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ModifyGroupInfoRequest connectInfo;
        connectInfo = new ModifyGroupInfoRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_modifyGroupInfo __cb = new _AMD_GroupMessage_modifyGroupInfo(__inS)
        ;
        try
        {
            __obj.modifyGroupInfo_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches addGroupMember, index 1. AddGroupMemberRequest is its only input, and any result
     * travels back through the addGroupMember callback.
     */
    public static Ice.DispatchStatus
    ___addGroupMember(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        AddGroupMemberRequest addGroupInfo;
        // A fresh request object per call means concurrent dispatches of this operation share no
        // decoded state.
        addGroupInfo = new AddGroupMemberRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_addGroupMember __cb = new _AMD_GroupMessage_addGroupMember(__inS)
        ;
        try
        {
            __obj.addGroupMember_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches deleteGroupMember, index 10, which is separate from deleteGroup at index 9 with
     * its own DeleteGroupRequest.
     */
    public static Ice.DispatchStatus
    ___deleteGroupMember(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DeleteGroupMemberRequest connectInfo;
        connectInfo = new DeleteGroupMemberRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        // The servant sees this concrete callback only through the
        // AMD_GroupMessage_deleteGroupMember interface that its _async method declares.
        final AMD_GroupMessage_deleteGroupMember __cb = new _AMD_GroupMessage_deleteGroupMember(__inS)
        ;
        try
        {
            __obj.deleteGroupMember_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches setGroupManager, index 33. The SetGroupManagerRequest is decoded into a variable
     * named addGroupInfo; the name is reused by several unrelated operations and says nothing
     * about the type.
     */
    public static Ice.DispatchStatus
    ___setGroupManager(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SetGroupManagerRequest addGroupInfo;
        addGroupInfo = new SetGroupManagerRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_setGroupManager __cb = new _AMD_GroupMessage_setGroupManager(__inS)
        ;
        try
        {
            __obj.setGroupManager_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches deleteGroup, index 9. The servant must complete __cb exactly once, with either a
     * response or an exception.
     */
    public static Ice.DispatchStatus
    ___deleteGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DeleteGroupRequest connectInfo;
        connectInfo = new DeleteGroupRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_deleteGroup __cb = new _AMD_GroupMessage_deleteGroup(__inS)
        ;
        try
        {
            __obj.deleteGroup_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupInfo, index 12. Three operations share this prefix (getGroupInfo,
     * getGroupInfo6 and getGroupInfoByBiz), and each has its own helper and request type.
     */
    public static Ice.DispatchStatus
    ___getGroupInfo(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupInfoRequest connectInfo;
        connectInfo = new GetGroupInfoRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupInfo __cb = new _AMD_GroupMessage_getGroupInfo(__inS)
        ;
        try
        {
            __obj.getGroupInfo_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupMember, index 15. It sorts before getGroupMessagePage because 'm'
     * precedes 's' after the shared 'getGroupMe'.
     */
    public static Ice.DispatchStatus
    ___getGroupMember(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupMemberRequest connectInfo;
        connectInfo = new GetGroupMemberRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupMember __cb = new _AMD_GroupMessage_getGroupMember(__inS)
        ;
        try
        {
            __obj.getGroupMember_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupPerson, index 18, decoding a GetGroupPersonRequest.
     */
    public static Ice.DispatchStatus
    ___getGroupPerson(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupPersonRequest connectInfo;
        connectInfo = new GetGroupPersonRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupPerson __cb = new _AMD_GroupMessage_getGroupPerson(__inS)
        ;
        try
        {
            __obj.getGroupPerson_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches userQuitGroup, index 37, the last entry of __all and the highest case in the
     * switch.
     */
    public static Ice.DispatchStatus
    ___userQuitGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        UserQuitGroupRequest connectInfo;
        connectInfo = new UserQuitGroupRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_userQuitGroup __cb = new _AMD_GroupMessage_userQuitGroup(__inS)
        ;
        try
        {
            __obj.userQuitGroup_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getUserGroup, index 21. Its GetUserGroupRequest is also read by ___getUserGroup6,
     * so a change to that struct affects both operations.
     */
    public static Ice.DispatchStatus
    ___getUserGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetUserGroupRequest connectInfo;
        connectInfo = new GetUserGroupRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getUserGroup __cb = new _AMD_GroupMessage_getUserGroup(__inS)
        ;
        try
        {
            __obj.getUserGroup_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches sendGroupMsg, index 31, with a SendGroupMsgRequest; sendGroupMsg6e at index 32
     * uses a different request struct.
     */
    public static Ice.DispatchStatus
    ___sendGroupMsg(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SendGroupMsgRequest sendMsgInfo;
        sendMsgInfo = new SendGroupMsgRequest();
        sendMsgInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_sendGroupMsg __cb = new _AMD_GroupMessage_sendGroupMsg(__inS)
        ;
        try
        {
            // sendMsgInfo is owned by this call alone; the servant may keep it for later
            // completion, because no other dispatch refers to it.
            __obj.sendGroupMsg_async(__cb, sendMsgInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches sendGroupMsg6e, index 32. It sorts directly after sendGroupMsg because a prefix
     * precedes its extensions.
     */
    public static Ice.DispatchStatus
    ___sendGroupMsg6e(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SendGroupMsg6eRequest sendMsgInfo;
        sendMsgInfo = new SendGroupMsg6eRequest();
        sendMsgInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_sendGroupMsg6e __cb = new _AMD_GroupMessage_sendGroupMsg6e(__inS)
        ;
        try
        {
            __obj.sendGroupMsg6e_async(__cb, sendMsgInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getHistoryMessage, index 20, reading a GetGroupMessageRequest into getMegInfo.
     */
    public static Ice.DispatchStatus
    ___getHistoryMessage(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupMessageRequest getMegInfo;
        getMegInfo = new GetGroupMessageRequest();
        getMegInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getHistoryMessage __cb = new _AMD_GroupMessage_getHistoryMessage(__inS)
        ;
        try
        {
            __obj.getHistoryMessage_async(__cb, getMegInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches readGroupMessage, index 29, decoding a ReadGroupMessageRequest.
     */
    public static Ice.DispatchStatus
    ___readGroupMessage(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ReadGroupMessageRequest readInfo;
        readInfo = new ReadGroupMessageRequest();
        readInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_readGroupMessage __cb = new _AMD_GroupMessage_readGroupMessage(__inS)
        ;
        try
        {
            __obj.readGroupMessage_async(__cb, readInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches addGroupAdmin, index 0, the first entry of __all.
     */
    public static Ice.DispatchStatus
    ___addGroupAdmin(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        AddGroupAdminRequest addGroupInfo;
        addGroupInfo = new AddGroupAdminRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_addGroupAdmin __cb = new _AMD_GroupMessage_addGroupAdmin(__inS)
        ;
        try
        {
            __obj.addGroupAdmin_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches cancelGroupAdmin, index 4. Its parameter is also named addGroupInfo, but it
     * decodes a CancelGroupAdminRequest.
     */
    public static Ice.DispatchStatus
    ___cancelGroupAdmin(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        CancelGroupAdminRequest addGroupInfo;
        addGroupInfo = new CancelGroupAdminRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_cancelGroupAdmin __cb = new _AMD_GroupMessage_cancelGroupAdmin(__inS)
        ;
        try
        {
            __obj.cancelGroupAdmin_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupUser, index 19, decoding a GetGroupUserRequest.
     */
    public static Ice.DispatchStatus
    ___getGroupUser(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupUserRequest connectInfo;
        connectInfo = new GetGroupUserRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupUser __cb = new _AMD_GroupMessage_getGroupUser(__inS)
        ;
        try
        {
            __obj.getGroupUser_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches createOrModifyGroupForConsole, index 8. It follows createGroup6 because 'createO'
     * sorts after 'createG'.
     */
    public static Ice.DispatchStatus
    ___createOrModifyGroupForConsole(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        CreateOrModifyGroupForConsoleRequest createInfo;
        createInfo = new CreateOrModifyGroupForConsoleRequest();
        createInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_createOrModifyGroupForConsole __cb = new _AMD_GroupMessage_createOrModifyGroupForConsole(__inS)
        ;
        try
        {
            __obj.createOrModifyGroupForConsole_async(__cb, createInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupInfoByBiz, index 14. It follows getGroupInfo6 because the character '6'
     * is below 'B'.
     */
    public static Ice.DispatchStatus
    ___getGroupInfoByBiz(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupInfoByBizRequest getInfo;
        getInfo = new GetGroupInfoByBizRequest();
        getInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupInfoByBiz __cb = new _AMD_GroupMessage_getGroupInfoByBiz(__inS)
        ;
        try
        {
            __obj.getGroupInfoByBiz_async(__cb, getInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupMessagePage, index 16, with its own GetGroupMessagePageRequest.
     */
    public static Ice.DispatchStatus
    ___getGroupMessagePage(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupMessagePageRequest getMegInfo;
        getMegInfo = new GetGroupMessagePageRequest();
        getMegInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupMessagePage __cb = new _AMD_GroupMessage_getGroupMessagePage(__inS)
        ;
        try
        {
            __obj.getGroupMessagePage_async(__cb, getMegInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches createGroup6, index 7, decoding a CreateGroup6Request into createInfo.
     */
    public static Ice.DispatchStatus
    ___createGroup6(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        CreateGroup6Request createInfo;
        createInfo = new CreateGroup6Request();
        createInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_createGroup6 __cb = new _AMD_GroupMessage_createGroup6(__inS)
        ;
        try
        {
            __obj.createGroup6_async(__cb, createInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches userJoinGroup, index 36, decoding a UserJoinGroupRequest.
     */
    public static Ice.DispatchStatus
    ___userJoinGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        UserJoinGroupRequest connectInfo;
        connectInfo = new UserJoinGroupRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_userJoinGroup __cb = new _AMD_GroupMessage_userJoinGroup(__inS)
        ;
        try
        {
            __obj.userJoinGroup_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getUserGroup6, index 22. It decodes the same GetUserGroupRequest as
     * ___getUserGroup, but completes through the getUserGroup6 callback.
     */
    public static Ice.DispatchStatus
    ___getUserGroup6(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetUserGroupRequest connectInfo;
        connectInfo = new GetUserGroupRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getUserGroup6 __cb = new _AMD_GroupMessage_getUserGroup6(__inS)
        ;
        try
        {
            __obj.getUserGroup6_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupInfo6, index 13, decoding a GetGroupInfo6Request.
     */
    public static Ice.DispatchStatus
    ___getGroupInfo6(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupInfo6Request groupInfo;
        groupInfo = new GetGroupInfo6Request();
        groupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupInfo6 __cb = new _AMD_GroupMessage_getGroupInfo6(__inS)
        ;
        try
        {
            __obj.getGroupInfo6_async(__cb, groupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches modifyGroupInfo6, index 28, decoding a ModifyGroupInfo6Request.
     */
    public static Ice.DispatchStatus
    ___modifyGroupInfo6(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ModifyGroupInfo6Request groupInfo;
        groupInfo = new ModifyGroupInfo6Request();
        groupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_modifyGroupInfo6 __cb = new _AMD_GroupMessage_modifyGroupInfo6(__inS)
        ;
        try
        {
            __obj.modifyGroupInfo6_async(__cb, groupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches searchGroup, index 30, decoding a SearchGroupRequest into searchInfo.
     */
    public static Ice.DispatchStatus
    ___searchGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SearchGroupRequest searchInfo;
        searchInfo = new SearchGroupRequest();
        searchInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_searchGroup __cb = new _AMD_GroupMessage_searchGroup(__inS)
        ;
        try
        {
            __obj.searchGroup_async(__cb, searchInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches applyJoinGroup, index 3, decoding an ApplyJoinGroupRequest into preJoinInfo.
     */
    public static Ice.DispatchStatus
    ___applyJoinGroup(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        ApplyJoinGroupRequest preJoinInfo;
        preJoinInfo = new ApplyJoinGroupRequest();
        preJoinInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_applyJoinGroup __cb = new _AMD_GroupMessage_applyJoinGroup(__inS)
        ;
        try
        {
            __obj.applyJoinGroup_async(__cb, preJoinInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches agreeApply, index 2. agreeApply and denyApply both call their parameter applyInfo
     * but decode different request types.
     */
    public static Ice.DispatchStatus
    ___agreeApply(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        AgreeApplyRequest applyInfo;
        applyInfo = new AgreeApplyRequest();
        applyInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_agreeApply __cb = new _AMD_GroupMessage_agreeApply(__inS)
        ;
        try
        {
            __obj.agreeApply_async(__cb, applyInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches denyApply, index 11, decoding a DenyApplyRequest.
     */
    public static Ice.DispatchStatus
    ___denyApply(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        DenyApplyRequest applyInfo;
        applyInfo = new DenyApplyRequest();
        applyInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_denyApply __cb = new _AMD_GroupMessage_denyApply(__inS)
        ;
        try
        {
            __obj.denyApply_async(__cb, applyInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches updateGroupInfo, index 35, decoding an UpdateGroupInfoRequest.
     */
    public static Ice.DispatchStatus
    ___updateGroupInfo(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        UpdateGroupInfoRequest connectInfo;
        connectInfo = new UpdateGroupInfoRequest();
        connectInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_updateGroupInfo __cb = new _AMD_GroupMessage_updateGroupInfo(__inS)
        ;
        try
        {
            __obj.updateGroupInfo_async(__cb, connectInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches setGroupMuted, index 34, decoding a SetGroupMutedRequest.
     */
    public static Ice.DispatchStatus
    ___setGroupMuted(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        SetGroupMutedRequest addGroupInfo;
        addGroupInfo = new SetGroupMutedRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_setGroupMuted __cb = new _AMD_GroupMessage_setGroupMuted(__inS)
        ;
        try
        {
            __obj.setGroupMuted_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches getGroupMuted, index 17, decoding a GetGroupMutedRequest.
     */
    public static Ice.DispatchStatus
    ___getGroupMuted(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        GetGroupMutedRequest addGroupInfo;
        addGroupInfo = new GetGroupMutedRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_getGroupMuted __cb = new _AMD_GroupMessage_getGroupMuted(__inS)
        ;
        try
        {
            __obj.getGroupMuted_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Dispatches checkGroupMuted, index 5, decoding a CheckGroupMutedRequest.
     */
    public static Ice.DispatchStatus
    ___checkGroupMuted(GroupMessage __obj, final IceInternal.Incoming __inS, Ice.Current __current)
    {
        __checkMode(Ice.OperationMode.Normal, __current.mode);
        IceInternal.BasicStream __is = __inS.startReadParams();
        CheckGroupMutedRequest addGroupInfo;
        addGroupInfo = new CheckGroupMutedRequest();
        addGroupInfo.__read(__is);
        __inS.endReadParams();
        final AMD_GroupMessage_checkGroupMuted __cb = new _AMD_GroupMessage_checkGroupMuted(__inS)
        ;
        try
        {
            __obj.checkGroupMuted_async(__cb, addGroupInfo, __current);
        }
        catch(java.lang.Exception __ex)
        {
            __cb.ice_exception(__ex);
        }
        return Ice.DispatchStatus.DispatchAsync;
    }

    /**
     * Must stay in strict ascending String.compareTo order for binarySearch, and each index is a
     * case label in __dispatch. Inserting a name shifts every later index, so every following case
     * must be renumbered. The ice_* names fall between 'getUserGroup6' and 'modifyGroupInfo'
     * because 'i' lies between 'g' and 'm', and the array holds 38 names, indexes 0 to 37.
     */
    private final static String[] __all =
    {
        "addGroupAdmin",
        "addGroupMember",
        "agreeApply",
        "applyJoinGroup",
        "cancelGroupAdmin",
        "checkGroupMuted",
        "createGroup",
        "createGroup6",
        "createOrModifyGroupForConsole",
        "deleteGroup",
        "deleteGroupMember",
        "denyApply",
        "getGroupInfo",
        "getGroupInfo6",
        "getGroupInfoByBiz",
        "getGroupMember",
        "getGroupMessagePage",
        "getGroupMuted",
        "getGroupPerson",
        "getGroupUser",
        "getHistoryMessage",
        "getUserGroup",
        "getUserGroup6",
        "ice_id",
        "ice_ids",
        "ice_isA",
        "ice_ping",
        "modifyGroupInfo",
        "modifyGroupInfo6",
        "readGroupMessage",
        "searchGroup",
        "sendGroupMsg",
        "sendGroupMsg6e",
        "setGroupManager",
        "setGroupMuted",
        "updateGroupInfo",
        "userJoinGroup",
        "userQuitGroup"
    };

    /**
     * Finds the operation name from __current by binary search over __all, then switches on the
     * index found. Each case number must equal that name's position in the array. For example,
     * 'denyApply' is found at 11, and case 11 calls ___denyApply.
     */
    public Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current __current)
    {
        // Matching is exact and case-sensitive: 'createGroup' gives 6, while 'CreateGroup' gives a
        // negative insertion point.
        int pos = java.util.Arrays.binarySearch(__all, __current.operation);
        if(pos < 0)
        {
            // An unknown name is reported to the client as OperationNotExistException, carrying
            // the target identity, facet and operation name.
            throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
        }

        switch(pos)
        {
            case 0:
            {
                return ___addGroupAdmin(this, in, __current);
            }
            case 1:
            {
                return ___addGroupMember(this, in, __current);
            }
            case 2:
            {
                return ___agreeApply(this, in, __current);
            }
            case 3:
            {
                return ___applyJoinGroup(this, in, __current);
            }
            case 4:
            {
                return ___cancelGroupAdmin(this, in, __current);
            }
            case 5:
            {
                return ___checkGroupMuted(this, in, __current);
            }
            case 6:
            {
                return ___createGroup(this, in, __current);
            }
            case 7:
            {
                return ___createGroup6(this, in, __current);
            }
            case 8:
            {
                return ___createOrModifyGroupForConsole(this, in, __current);
            }
            case 9:
            {
                return ___deleteGroup(this, in, __current);
            }
            case 10:
            {
                return ___deleteGroupMember(this, in, __current);
            }
            case 11:
            {
                return ___denyApply(this, in, __current);
            }
            case 12:
            {
                return ___getGroupInfo(this, in, __current);
            }
            case 13:
            {
                return ___getGroupInfo6(this, in, __current);
            }
            case 14:
            {
                return ___getGroupInfoByBiz(this, in, __current);
            }
            case 15:
            {
                return ___getGroupMember(this, in, __current);
            }
            case 16:
            {
                return ___getGroupMessagePage(this, in, __current);
            }
            case 17:
            {
                return ___getGroupMuted(this, in, __current);
            }
            case 18:
            {
                return ___getGroupPerson(this, in, __current);
            }
            case 19:
            {
                return ___getGroupUser(this, in, __current);
            }
            case 20:
            {
                return ___getHistoryMessage(this, in, __current);
            }
            case 21:
            {
                return ___getUserGroup(this, in, __current);
            }
            case 22:
            {
                return ___getUserGroup6(this, in, __current);
            }
            case 23:
            {
                // Cases 23 to 26 reach the standard ice_* operations through helpers inherited
                // from Ice.ObjectImpl. For ice_id, ice_ids and ice_isA, the answers come from
                // __ids.
                return ___ice_id(this, in, __current);
            }
            case 24:
            {
                return ___ice_ids(this, in, __current);
            }
            case 25:
            {
                return ___ice_isA(this, in, __current);
            }
            case 26:
            {
                return ___ice_ping(this, in, __current);
            }
            case 27:
            {
                return ___modifyGroupInfo(this, in, __current);
            }
            case 28:
            {
                return ___modifyGroupInfo6(this, in, __current);
            }
            case 29:
            {
                return ___readGroupMessage(this, in, __current);
            }
            case 30:
            {
                return ___searchGroup(this, in, __current);
            }
            case 31:
            {
                return ___sendGroupMsg(this, in, __current);
            }
            case 32:
            {
                return ___sendGroupMsg6e(this, in, __current);
            }
            case 33:
            {
                return ___setGroupManager(this, in, __current);
            }
            case 34:
            {
                return ___setGroupMuted(this, in, __current);
            }
            case 35:
            {
                return ___updateGroupInfo(this, in, __current);
            }
            case 36:
            {
                return ___userJoinGroup(this, in, __current);
            }
            case 37:
            {
                return ___userQuitGroup(this, in, __current);
            }
        }

        // A found index is always between 0 and 37, and every case returns, so this line runs only
        // if __all and the switch fall out of step. Java also needs it, because the switch has no
        // default.
        throw new Ice.OperationNotExistException(__current.id, __current.facet, __current.operation);
    }

    protected void
    __writeImpl(IceInternal.BasicStream __os)
    {
        // Writes one empty slice tagged with '::KK::GroupMessage'. -1 means no compact type id,
        // and true marks it as the last slice, since this type adds no data members.
        __os.startWriteSlice(ice_staticId(), -1, true);
        __os.endWriteSlice();
    }

    protected void
    __readImpl(IceInternal.BasicStream __is)
    {
        // Mirrors __writeImpl: it opens and closes the single empty slice without reading any
        // fields.
        __is.startReadSlice();
        __is.endReadSlice();
    }
}
