/*
 * Lists the same GroupMessage asynchronous operations as _GroupMessageOperations, with matching
 * names, callback types and request types, but without the Ice.Current parameter. Implementations
 * of this interface receive only the callback and the request, with no invocation details such as
 * the operation name or context. Keeping the two lists matched keeps both interfaces describing
 * the same set of operations.
 */
package KK;

public interface _GroupMessageOperationsNC
{
    /**
     * As with every method here, the result or failure is delivered through __cb; only the
     * KKException clause allows failing synchronously.
     */
    void addGroupAdmin_async(AMD_GroupMessage_addGroupAdmin __cb, AddGroupAdminRequest req)
        throws KKException;

    void addGroupMember_async(AMD_GroupMessage_addGroupMember __cb, AddGroupMemberRequest req)
        throws KKException;

    void agreeApply_async(AMD_GroupMessage_agreeApply __cb, AgreeApplyRequest req)
        throws KKException;

    void applyJoinGroup_async(AMD_GroupMessage_applyJoinGroup __cb, ApplyJoinGroupRequest req)
        throws KKException;

    void cancelGroupAdmin_async(AMD_GroupMessage_cancelGroupAdmin __cb, CancelGroupAdminRequest req)
        throws KKException;

    void checkGroupMuted_async(AMD_GroupMessage_checkGroupMuted __cb, CheckGroupMutedRequest req)
        throws KKException;

    /**
     * createGroup6 and createGroup remain distinct operations with distinct request types, just as
     * in the Current-taking interface.
     */
    void createGroup6_async(AMD_GroupMessage_createGroup6 __cb, CreateGroup6Request req)
        throws KKException;

    void createGroup_async(AMD_GroupMessage_createGroup __cb, CreateGroupRequest req)
        throws KKException;

    void createOrModifyGroupForConsole_async(AMD_GroupMessage_createOrModifyGroupForConsole __cb, CreateOrModifyGroupForConsoleRequest req)
        throws KKException;

    void deleteGroupMember_async(AMD_GroupMessage_deleteGroupMember __cb, DeleteGroupMemberRequest req)
        throws KKException;

    void deleteGroup_async(AMD_GroupMessage_deleteGroup __cb, DeleteGroupRequest req)
        throws KKException;

    void denyApply_async(AMD_GroupMessage_denyApply __cb, DenyApplyRequest req)
        throws KKException;

    void getGroupInfo6_async(AMD_GroupMessage_getGroupInfo6 __cb, GetGroupInfo6Request req)
        throws KKException;

    void getGroupInfoByBiz_async(AMD_GroupMessage_getGroupInfoByBiz __cb, GetGroupInfoByBizRequest req)
        throws KKException;

    void getGroupInfo_async(AMD_GroupMessage_getGroupInfo __cb, GetGroupInfoRequest req)
        throws KKException;

    void getGroupMember_async(AMD_GroupMessage_getGroupMember __cb, GetGroupMemberRequest req)
        throws KKException;

    void getGroupMessagePage_async(AMD_GroupMessage_getGroupMessagePage __cb, GetGroupMessagePageRequest req)
        throws KKException;

    void getGroupMuted_async(AMD_GroupMessage_getGroupMuted __cb, GetGroupMutedRequest req)
        throws KKException;

    void getGroupPerson_async(AMD_GroupMessage_getGroupPerson __cb, GetGroupPersonRequest req)
        throws KKException;

    void getGroupUser_async(AMD_GroupMessage_getGroupUser __cb, GetGroupUserRequest req)
        throws KKException;

    /**
     * The request type is GetGroupMessageRequest, matching the signature in
     * _GroupMessageOperations despite the different operation name.
     */
    void getHistoryMessage_async(AMD_GroupMessage_getHistoryMessage __cb, GetGroupMessageRequest req)
        throws KKException;

    /**
     * getUserGroup6 and getUserGroup share GetUserGroupRequest but reply through different
     * callback types.
     */
    void getUserGroup6_async(AMD_GroupMessage_getUserGroup6 __cb, GetUserGroupRequest req)
        throws KKException;

    void getUserGroup_async(AMD_GroupMessage_getUserGroup __cb, GetUserGroupRequest req)
        throws KKException;

    void modifyGroupInfo6_async(AMD_GroupMessage_modifyGroupInfo6 __cb, ModifyGroupInfo6Request req)
        throws KKException;

    void modifyGroupInfo_async(AMD_GroupMessage_modifyGroupInfo __cb, ModifyGroupInfoRequest req)
        throws KKException;

    void readGroupMessage_async(AMD_GroupMessage_readGroupMessage __cb, ReadGroupMessageRequest req)
        throws KKException;

    void searchGroup_async(AMD_GroupMessage_searchGroup __cb, SearchGroupRequest req)
        throws KKException;

    /**
     * sendGroupMsg6e keeps its own request type, SendGroupMsg6eRequest.
     */
    void sendGroupMsg6e_async(AMD_GroupMessage_sendGroupMsg6e __cb, SendGroupMsg6eRequest req)
        throws KKException;

    void sendGroupMsg_async(AMD_GroupMessage_sendGroupMsg __cb, SendGroupMsgRequest req)
        throws KKException;

    void setGroupManager_async(AMD_GroupMessage_setGroupManager __cb, SetGroupManagerRequest req)
        throws KKException;

    void setGroupMuted_async(AMD_GroupMessage_setGroupMuted __cb, SetGroupMutedRequest req)
        throws KKException;

    void updateGroupInfo_async(AMD_GroupMessage_updateGroupInfo __cb, UpdateGroupInfoRequest req)
        throws KKException;

    void userJoinGroup_async(AMD_GroupMessage_userJoinGroup __cb, UserJoinGroupRequest req)
        throws KKException;

    /**
     * The last entry in name order, matching the last entry in _GroupMessageOperations.
     */
    void userQuitGroup_async(AMD_GroupMessage_userQuitGroup __cb, UserQuitGroupRequest req)
        throws KKException;
}
