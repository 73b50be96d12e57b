/*
 * Declares the server side of the GroupMessage service in asynchronous form. Each method receives
 * an AMD callback typed for that operation, the request structure and the Ice.Current for the
 * call. A servant may return before the work is done and deliver the result or the failure through
 * the callback later. If the callback is never completed, the caller gets no reply. The
 * KKException clause lets an implementation fail at once instead of through the callback. Methods
 * are declared in ASCII order of their names.
 */
package KK;

public interface _GroupMessageOperations
{
    /**
     * Each admin, member and apply operation has its own request type, so changing one request
     * structure affects only that operation.
     */
    void addGroupAdmin_async(AMD_GroupMessage_addGroupAdmin __cb, AddGroupAdminRequest req, Ice.Current __current)
        throws KKException;

    void addGroupMember_async(AMD_GroupMessage_addGroupMember __cb, AddGroupMemberRequest req, Ice.Current __current)
        throws KKException;

    void agreeApply_async(AMD_GroupMessage_agreeApply __cb, AgreeApplyRequest req, Ice.Current __current)
        throws KKException;

    void applyJoinGroup_async(AMD_GroupMessage_applyJoinGroup __cb, ApplyJoinGroupRequest req, Ice.Current __current)
        throws KKException;

    void cancelGroupAdmin_async(AMD_GroupMessage_cancelGroupAdmin __cb, CancelGroupAdminRequest req, Ice.Current __current)
        throws KKException;

    void checkGroupMuted_async(AMD_GroupMessage_checkGroupMuted __cb, CheckGroupMutedRequest req, Ice.Current __current)
        throws KKException;

    /**
     * createGroup6 and createGroup are separate operations with separate callback and request
     * types, so changing one leaves the other untouched.
     */
    void createGroup6_async(AMD_GroupMessage_createGroup6 __cb, CreateGroup6Request req, Ice.Current __current)
        throws KKException;

    void createGroup_async(AMD_GroupMessage_createGroup __cb, CreateGroupRequest req, Ice.Current __current)
        throws KKException;

    /**
     * The request type is CreateOrModifyGroupForConsoleRequest, shared with no other operation
     * here.
     */
    void createOrModifyGroupForConsole_async(AMD_GroupMessage_createOrModifyGroupForConsole __cb, CreateOrModifyGroupForConsoleRequest req, Ice.Current __current)
        throws KKException;

    void deleteGroupMember_async(AMD_GroupMessage_deleteGroupMember __cb, DeleteGroupMemberRequest req, Ice.Current __current)
        throws KKException;

    void deleteGroup_async(AMD_GroupMessage_deleteGroup __cb, DeleteGroupRequest req, Ice.Current __current)
        throws KKException;

    void denyApply_async(AMD_GroupMessage_denyApply __cb, DenyApplyRequest req, Ice.Current __current)
        throws KKException;

    void getGroupInfo6_async(AMD_GroupMessage_getGroupInfo6 __cb, GetGroupInfo6Request req, Ice.Current __current)
        throws KKException;

    void getGroupInfoByBiz_async(AMD_GroupMessage_getGroupInfoByBiz __cb, GetGroupInfoByBizRequest req, Ice.Current __current)
        throws KKException;

    void getGroupInfo_async(AMD_GroupMessage_getGroupInfo __cb, GetGroupInfoRequest req, Ice.Current __current)
        throws KKException;

    void getGroupMember_async(AMD_GroupMessage_getGroupMember __cb, GetGroupMemberRequest req, Ice.Current __current)
        throws KKException;

    void getGroupMessagePage_async(AMD_GroupMessage_getGroupMessagePage __cb, GetGroupMessagePageRequest req, Ice.Current __current)
        throws KKException;

    void getGroupMuted_async(AMD_GroupMessage_getGroupMuted __cb, GetGroupMutedRequest req, Ice.Current __current)
        throws KKException;

    void getGroupPerson_async(AMD_GroupMessage_getGroupPerson __cb, GetGroupPersonRequest req, Ice.Current __current)
        throws KKException;

    void getGroupUser_async(AMD_GroupMessage_getGroupUser __cb, GetGroupUserRequest req, Ice.Current __current)
        throws KKException;

    /**
     * The request type is GetGroupMessageRequest, whose name does not match the operation name;
     * MessageSession declares its own getHistoryMessage with different types.
     */
    void getHistoryMessage_async(AMD_GroupMessage_getHistoryMessage __cb, GetGroupMessageRequest req, Ice.Current __current)
        throws KKException;

    /**
     * getUserGroup6 and getUserGroup take the same GetUserGroupRequest but answer through
     * different callback types, so a change to that request structure reaches both.
     */
    void getUserGroup6_async(AMD_GroupMessage_getUserGroup6 __cb, GetUserGroupRequest req, Ice.Current __current)
        throws KKException;

    void getUserGroup_async(AMD_GroupMessage_getUserGroup __cb, GetUserGroupRequest req, Ice.Current __current)
        throws KKException;

    void modifyGroupInfo6_async(AMD_GroupMessage_modifyGroupInfo6 __cb, ModifyGroupInfo6Request req, Ice.Current __current)
        throws KKException;

    void modifyGroupInfo_async(AMD_GroupMessage_modifyGroupInfo __cb, ModifyGroupInfoRequest req, Ice.Current __current)
        throws KKException;

    void readGroupMessage_async(AMD_GroupMessage_readGroupMessage __cb, ReadGroupMessageRequest req, Ice.Current __current)
        throws KKException;

    void searchGroup_async(AMD_GroupMessage_searchGroup __cb, SearchGroupRequest req, Ice.Current __current)
        throws KKException;

    /**
     * sendGroupMsg6e uses SendGroupMsg6eRequest, a request type separate from the one used by
     * sendGroupMsg.
     */
    void sendGroupMsg6e_async(AMD_GroupMessage_sendGroupMsg6e __cb, SendGroupMsg6eRequest req, Ice.Current __current)
        throws KKException;

    void sendGroupMsg_async(AMD_GroupMessage_sendGroupMsg __cb, SendGroupMsgRequest req, Ice.Current __current)
        throws KKException;

    void setGroupManager_async(AMD_GroupMessage_setGroupManager __cb, SetGroupManagerRequest req, Ice.Current __current)
        throws KKException;

    /**
     * checkGroupMuted, getGroupMuted and setGroupMuted each have their own request type.
     */
    void setGroupMuted_async(AMD_GroupMessage_setGroupMuted __cb, SetGroupMutedRequest req, Ice.Current __current)
        throws KKException;

    void updateGroupInfo_async(AMD_GroupMessage_updateGroupInfo __cb, UpdateGroupInfoRequest req, Ice.Current __current)
        throws KKException;

    void userJoinGroup_async(AMD_GroupMessage_userJoinGroup __cb, UserJoinGroupRequest req, Ice.Current __current)
        throws KKException;

    /**
     * As with every method here, Ice.Current is the final parameter.
     */
    void userQuitGroup_async(AMD_GroupMessage_userQuitGroup __cb, UserQuitGroupRequest req, Ice.Current __current)
        throws KKException;
}
