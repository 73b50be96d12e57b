/*
 * Declares the asynchronous message-session operations that take no Ice.Current parameter. Each
 * one takes a callback object typed for that operation plus a request value, and returns nothing,
 * so any result or error goes back through the callback rather than the return value. The
 * operations cover fetching and paging messages, session lists, info, members and configuration,
 * pinned sessions, message reports and read state, cancellation, auto-reply control, file history
 * and emoji packages. Any method may throw KKException. The declarations place no order on the
 * calls and share no state between them.
 */
package KK;

public interface _MessageSessionOperationsNC
{
    /**
     * Every method has its own callback type named after the operation, so Java typing stops a
     * response meant for one operation from reaching another's callback. An implementation
     * finishes a call by completing cb, not by returning.
     */
    void getMessage_async(AMD_MessageSession_getMessage cb,
                          GetMessageRequest request)
        throws KKException;

    /**
     * Separate from getMessage_async: its input is GetMessagesRequest, not GetMessageRequest, so
     * the two requests can change independently.
     */
    void getMessages_async(AMD_MessageSession_getMessages cb,
                           GetMessagesRequest request)
        throws KKException;

    void getSessionInfo_async(AMD_MessageSession_getSessionInfo cb,
                              GetSessionInfoRequest request)
        throws KKException;

    /**
     * getSessionInfoNew6e_async and getSessionInfo6e_async, further down, take different request
     * types (GetSessionInfoNew6eRequest and GetSessionInfo6eRequest), so a change to one does not
     * reach the other.
     */
    void getSessionInfoNew6e_async(AMD_MessageSession_getSessionInfoNew6e cb,
                                   GetSessionInfoNew6eRequest request)
        throws KKException;

    void getSessionList_async(AMD_MessageSession_getSessionList cb,
                              GetSessionListRequest request)
        throws KKException;

    /**
     * Takes the same GetSessionListRequest as getSessionList_async, so a field added to that type
     * reaches both operations, while each replies through its own callback type.
     */
    void getSessionList2_async(AMD_MessageSession_getSessionList2 cb,
                               GetSessionListRequest request)
        throws KKException;

    void getSessionMember_async(AMD_MessageSession_getSessionMember cb,
                                GetSessionMemberRequest request)
        throws KKException;

    void getSessionMessage_async(AMD_MessageSession_getSessionMessage cb,
                                 GetSessionMessageRequest request)
        throws KKException;

    void sendMessageForServer_async(AMD_MessageSession_sendMessageForServer cb,
                                    SendMessageForServerRequest request)
        throws KKException;

    void switchMessageOn_async(AMD_MessageSession_switchMessageOn cb,
                               SwitchMessageOnRequest request)
        throws KKException;

    void switchMessageOff_async(AMD_MessageSession_switchMessageOff cb,
                                SwitchMessageOffRequest request)
        throws KKException;

    /**
     * getSessionListNew_async uses GetSessionListRequestNew and getSessionListNew6e_async uses
     * GetSessionList6eRequestNew; neither shares the request type of getSessionList_async.
     */
    void getSessionListNew_async(AMD_MessageSession_getSessionListNew cb,
                                 GetSessionListRequestNew request)
        throws KKException;

    void getSessionMessagePage_async(AMD_MessageSession_getSessionMessagePage cb,
                                     GetSessionMessagePageRequest request)
        throws KKException;

    /**
     * getMessageReport_async takes GetMessageReportRequest while getMessageReport6_async takes
     * GetMessageReportRequest6, so the two report queries have separate inputs.
     */
    void getMessageReport_async(AMD_MessageSession_getMessageReport cb,
                                GetMessageReportRequest request)
        throws KKException;

    void readSessionMessage_async(AMD_MessageSession_readSessionMessage cb,
                                  ReadSessionMessageRequest request)
        throws KKException;

    void getMessageReport6_async(AMD_MessageSession_getMessageReport6 cb,
                                 GetMessageReportRequest6 request)
        throws KKException;

    void getSessionInfo6_async(AMD_MessageSession_getSessionInfo6 cb,
                               GetSessionInfoRequest6 request)
        throws KKException;

    void getSessionListNew6e_async(AMD_MessageSession_getSessionListNew6e cb,
                                   GetSessionList6eRequestNew request)
        throws KKException;

    void getSessionMessage6e_async(AMD_MessageSession_getSessionMessage6e cb,
                                   GetSessionMessage6eRequest request)
        throws KKException;

    /**
     * Shares SendMessageReportRequest with sendMessageReport_async, so changing that type alters
     * the input of both operations at once.
     */
    void sendMessageReport6_async(AMD_MessageSession_sendMessageReport6 cb,
                                  SendMessageReportRequest request)
        throws KKException;

    void getIMFileHis_async(AMD_MessageSession_getIMFileHis cb,
                            GetIMFileHisRequest request)
        throws KKException;

    void getIMFileList_async(AMD_MessageSession_getIMFileList cb,
                             GetIMFileListRequest request)
        throws KKException;

    /**
     * setTopSession_async and cancelTopSession_async have separate request and callback types;
     * nothing in the signatures ties a cancel to an earlier set.
     */
    void setTopSession_async(AMD_MessageSession_setTopSession cb,
                             SetTopSessionRequest request)
        throws KKException;

    void cancelTopSession_async(AMD_MessageSession_cancelTopSession cb,
                                CancelTopSessionRequest request)
        throws KKException;

    void getSessionInfo6e_async(AMD_MessageSession_getSessionInfo6e cb,
                                GetSessionInfo6eRequest request)
        throws KKException;

    /**
     * Each emoji-package and custom-emoji operation that follows has its own request type, so they
     * can be changed one at a time.
     */
    void getEmojiPackage_async(AMD_MessageSession_getEmojiPackage cb,
                               GetEmojiPackageRequest request)
        throws KKException;

    void getEmojisFromPackage_async(AMD_MessageSession_getEmojisFromPackage cb,
                                    GetEmojisFromPackageRequest request)
        throws KKException;

    void unsubEmojiPackage_async(AMD_MessageSession_unsubEmojiPackage cb,
                                 UnsubEmojiPackageRequest request)
        throws KKException;

    void sortCustomEmoji_async(AMD_MessageSession_sortCustomEmoji cb,
                               SortCustomEmojiRequest request)
        throws KKException;

    void queryCustomEmoji_async(AMD_MessageSession_queryCustomEmoji cb,
                                QueryCustomEmojiRequest request)
        throws KKException;

    void syncEmojiPackage_async(AMD_MessageSession_syncEmojiPackage cb,
                                SyncEmojiPackageRequest request)
        throws KKException;

    void subEmojiPackage_async(AMD_MessageSession_subEmojiPackage cb,
                               SubEmojiPackageRequest request)
        throws KKException;

    void getCustomEmojiList_async(AMD_MessageSession_getCustomEmojiList cb,
                                  GetCustomEmojiListRequest request)
        throws KKException;

    void removeCustomEmoji_async(AMD_MessageSession_removeCustomEmoji cb,
                                 RemoveCustomEmojiRequest request)
        throws KKException;

    void getMsgReportUnReadCount_async(AMD_MessageSession_getMsgReportUnReadCount cb,
                                       GetMsgReportUnReadCountRequest request)
        throws KKException;

    /**
     * getSessionConfig_async and setSessionConfig_async likewise use separate request types.
     */
    void getSessionConfig_async(AMD_MessageSession_getSessionConfig cb,
                                GetSessionConfigRequest request)
        throws KKException;

    void setSessionConfig_async(AMD_MessageSession_setSessionConfig cb,
                                SetSessionConfigRequest request)
        throws KKException;

    void searchMessageReport_async(AMD_MessageSession_searchMessageReport cb,
                                   SearchMessageReportRequest request)
        throws KKException;

    void saveCustomEmoji_async(AMD_MessageSession_saveCustomEmoji cb,
                               SaveCustomEmojiRequest request)
        throws KKException;

    void getMessage6e_async(AMD_MessageSession_getMessage6e cb,
                            GetMessage6eRequest request)
        throws KKException;

    void getAtMessage_async(AMD_MessageSession_getAtMessage cb,
                            GetAtMessageRequest request)
        throws KKException;

    /**
     * cancelMessage_async, consoleCancelMessage_async and cancelMessageByAdmin_async each have
     * their own request and callback type, so changing one does not change the others.
     */
    void cancelMessage_async(AMD_MessageSession_cancelMessage cb,
                             CancelMessageRequest request)
        throws KKException;

    void getHistoryMessage_async(AMD_MessageSession_getHistoryMessage cb,
                                 GetHistoryMessageRequest request)
        throws KKException;

    void sendMessageReport_async(AMD_MessageSession_sendMessageReport cb,
                                 SendMessageReportRequest request)
        throws KKException;

    void getAtMsgUnread_async(AMD_MessageSession_getAtMsgUnread cb,
                              GetAtMsgUnreadRequest request)
        throws KKException;

    void consoleCancelMessage_async(AMD_MessageSession_consoleCancelMessage cb,
                                    ConsoleCancelMessageRequest request)
        throws KKException;

    /**
     * resetAutoReply_async and forbidAutoReply_async each take their own request type.
     */
    void resetAutoReply_async(AMD_MessageSession_resetAutoReply cb,
                              ResetAutoReplyRequest request)
        throws KKException;

    void cancelMessageByAdmin_async(AMD_MessageSession_cancelMessageByAdmin cb,
                                    CancelMessageByAdminRequest request)
        throws KKException;

    void forbidAutoReply_async(AMD_MessageSession_forbidAutoReply cb,
                               ForbidAutoReplyRequest request)
        throws KKException;
}
