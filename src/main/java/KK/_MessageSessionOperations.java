/*
 * Declares the asynchronous server side of the MessageSession service. Its operations cover
 * messages, the session list and session info, message reports, custom emoji, emoji packages,
 * auto-reply settings and top sessions. Each method takes an AMD callback typed for that
 * operation, its request structure and the Ice.Current for the call. The callback carries the
 * eventual result or failure, and KKException allows an immediate failure. Methods are declared in
 * ASCII order of their names.
 */
package KK;

public interface _MessageSessionOperations
{
    /**
     * cancelMessageByAdmin, cancelMessage and consoleCancelMessage are distinct operations with
     * distinct request types, so each one is implemented and changed on its own.
     */
    void cancelMessageByAdmin_async(AMD_MessageSession_cancelMessageByAdmin __cb, CancelMessageByAdminRequest req, Ice.Current __current)
        throws KKException;

    void cancelMessage_async(AMD_MessageSession_cancelMessage __cb, CancelMessageRequest req, Ice.Current __current)
        throws KKException;

    /**
     * cancelTopSession pairs in name with setTopSession further down, and each has its own request
     * type.
     */
    void cancelTopSession_async(AMD_MessageSession_cancelTopSession __cb, CancelTopSessionRequest req, Ice.Current __current)
        throws KKException;

    void consoleCancelMessage_async(AMD_MessageSession_consoleCancelMessage __cb, ConsoleCancelMessageRequest req, Ice.Current __current)
        throws KKException;

    /**
     * forbidAutoReply and resetAutoReply take separate request types.
     */
    void forbidAutoReply_async(AMD_MessageSession_forbidAutoReply __cb, ForbidAutoReplyRequest req, Ice.Current __current)
        throws KKException;

    void getAtMessage_async(AMD_MessageSession_getAtMessage __cb, GetAtMessageRequest req, Ice.Current __current)
        throws KKException;

    void getAtMsgUnread_async(AMD_MessageSession_getAtMsgUnread __cb, GetAtMsgUnreadRequest req, Ice.Current __current)
        throws KKException;

    void getCustomEmojiList_async(AMD_MessageSession_getCustomEmojiList __cb, GetCustomEmojiListRequest req, Ice.Current __current)
        throws KKException;

    void getEmojiPackage_async(AMD_MessageSession_getEmojiPackage __cb, GetEmojiPackageRequest req, Ice.Current __current)
        throws KKException;

    void getEmojisFromPackage_async(AMD_MessageSession_getEmojisFromPackage __cb, GetEmojisFromPackageRequest req, Ice.Current __current)
        throws KKException;

    /**
     * This shares its name with GroupMessage's getHistoryMessage, but both parameter types differ,
     * so a class implementing both interfaces gets two overloads chosen by argument type.
     */
    void getHistoryMessage_async(AMD_MessageSession_getHistoryMessage __cb, GetHistoryMessageRequest req, Ice.Current __current)
        throws KKException;

    void getIMFileHis_async(AMD_MessageSession_getIMFileHis __cb, GetIMFileHisRequest req, Ice.Current __current)
        throws KKException;

    void getIMFileList_async(AMD_MessageSession_getIMFileList __cb, GetIMFileListRequest req, Ice.Current __current)
        throws KKException;

    void getMessage6e_async(AMD_MessageSession_getMessage6e __cb, GetMessage6eRequest req, Ice.Current __current)
        throws KKException;

    /**
     * The request type puts the suffix last (GetMessageReportRequest6), unlike sendMessageReport6,
     * which reuses SendMessageReportRequest.
     */
    void getMessageReport6_async(AMD_MessageSession_getMessageReport6 __cb, GetMessageReportRequest6 req, Ice.Current __current)
        throws KKException;

    void getMessageReport_async(AMD_MessageSession_getMessageReport __cb, GetMessageReportRequest req, Ice.Current __current)
        throws KKException;

    void getMessage_async(AMD_MessageSession_getMessage __cb, GetMessageRequest req, Ice.Current __current)
        throws KKException;

    /**
     * getMessages and getMessage differ only by the trailing s and use GetMessagesRequest and
     * GetMessageRequest respectively.
     */
    void getMessages_async(AMD_MessageSession_getMessages __cb, GetMessagesRequest req, Ice.Current __current)
        throws KKException;

    void getMsgReportUnReadCount_async(AMD_MessageSession_getMsgReportUnReadCount __cb, GetMsgReportUnReadCountRequest req, Ice.Current __current)
        throws KKException;

    void getSessionConfig_async(AMD_MessageSession_getSessionConfig __cb, GetSessionConfigRequest req, Ice.Current __current)
        throws KKException;

    /**
     * The four getSessionInfo variants each take a differently patterned request type
     * (GetSessionInfoRequest6, GetSessionInfo6eRequest, GetSessionInfoNew6eRequest and
     * GetSessionInfoRequest), so check the exact type when implementing one.
     */
    void getSessionInfo6_async(AMD_MessageSession_getSessionInfo6 __cb, GetSessionInfoRequest6 req, Ice.Current __current)
        throws KKException;

    void getSessionInfo6e_async(AMD_MessageSession_getSessionInfo6e __cb, GetSessionInfo6eRequest req, Ice.Current __current)
        throws KKException;

    void getSessionInfoNew6e_async(AMD_MessageSession_getSessionInfoNew6e __cb, GetSessionInfoNew6eRequest req, Ice.Current __current)
        throws KKException;

    void getSessionInfo_async(AMD_MessageSession_getSessionInfo __cb, GetSessionInfoRequest req, Ice.Current __current)
        throws KKException;

    /**
     * getSessionList2 and getSessionList share GetSessionListRequest but reply through different
     * callbacks, so a change to that structure reaches both.
     */
    void getSessionList2_async(AMD_MessageSession_getSessionList2 __cb, GetSessionListRequest req, Ice.Current __current)
        throws KKException;

    /**
     * The request type name GetSessionList6eRequestNew puts its words in a different order from
     * the method name.
     */
    void getSessionListNew6e_async(AMD_MessageSession_getSessionListNew6e __cb, GetSessionList6eRequestNew req, Ice.Current __current)
        throws KKException;

    void getSessionListNew_async(AMD_MessageSession_getSessionListNew __cb, GetSessionListRequestNew req, Ice.Current __current)
        throws KKException;

    void getSessionList_async(AMD_MessageSession_getSessionList __cb, GetSessionListRequest req, Ice.Current __current)
        throws KKException;

    void getSessionMember_async(AMD_MessageSession_getSessionMember __cb, GetSessionMemberRequest req, Ice.Current __current)
        throws KKException;

    /**
     * The three getSessionMessage variants use separate request types: GetSessionMessage6eRequest,
     * GetSessionMessagePageRequest and GetSessionMessageRequest.
     */
    void getSessionMessage6e_async(AMD_MessageSession_getSessionMessage6e __cb, GetSessionMessage6eRequest req, Ice.Current __current)
        throws KKException;

    void getSessionMessagePage_async(AMD_MessageSession_getSessionMessagePage __cb, GetSessionMessagePageRequest req, Ice.Current __current)
        throws KKException;

    void getSessionMessage_async(AMD_MessageSession_getSessionMessage __cb, GetSessionMessageRequest req, Ice.Current __current)
        throws KKException;

    void queryCustomEmoji_async(AMD_MessageSession_queryCustomEmoji __cb, QueryCustomEmojiRequest req, Ice.Current __current)
        throws KKException;

    void readSessionMessage_async(AMD_MessageSession_readSessionMessage __cb, ReadSessionMessageRequest req, Ice.Current __current)
        throws KKException;

    void removeCustomEmoji_async(AMD_MessageSession_removeCustomEmoji __cb, RemoveCustomEmojiRequest req, Ice.Current __current)
        throws KKException;

    void resetAutoReply_async(AMD_MessageSession_resetAutoReply __cb, ResetAutoReplyRequest req, Ice.Current __current)
        throws KKException;

    void saveCustomEmoji_async(AMD_MessageSession_saveCustomEmoji __cb, SaveCustomEmojiRequest req, Ice.Current __current)
        throws KKException;

    void searchMessageReport_async(AMD_MessageSession_searchMessageReport __cb, SearchMessageReportRequest req, Ice.Current __current)
        throws KKException;

    void sendMessageForServer_async(AMD_MessageSession_sendMessageForServer __cb, SendMessageForServerRequest req, Ice.Current __current)
        throws KKException;

    /**
     * sendMessageReport6 and sendMessageReport share SendMessageReportRequest and differ only in
     * their callback types.
     */
    void sendMessageReport6_async(AMD_MessageSession_sendMessageReport6 __cb, SendMessageReportRequest req, Ice.Current __current)
        throws KKException;

    void sendMessageReport_async(AMD_MessageSession_sendMessageReport __cb, SendMessageReportRequest req, Ice.Current __current)
        throws KKException;

    void setSessionConfig_async(AMD_MessageSession_setSessionConfig __cb, SetSessionConfigRequest req, Ice.Current __current)
        throws KKException;

    void setTopSession_async(AMD_MessageSession_setTopSession __cb, SetTopSessionRequest req, Ice.Current __current)
        throws KKException;

    void sortCustomEmoji_async(AMD_MessageSession_sortCustomEmoji __cb, SortCustomEmojiRequest req, Ice.Current __current)
        throws KKException;

    /**
     * subEmojiPackage and unsubEmojiPackage take separate request types, as does syncEmojiPackage.
     */
    void subEmojiPackage_async(AMD_MessageSession_subEmojiPackage __cb, SubEmojiPackageRequest req, Ice.Current __current)
        throws KKException;

    /**
     * switchMessageOff and switchMessageOn are separate operations, each with its own request
     * type.
     */
    void switchMessageOff_async(AMD_MessageSession_switchMessageOff __cb, SwitchMessageOffRequest req, Ice.Current __current)
        throws KKException;

    void switchMessageOn_async(AMD_MessageSession_switchMessageOn __cb, SwitchMessageOnRequest req, Ice.Current __current)
        throws KKException;

    void syncEmojiPackage_async(AMD_MessageSession_syncEmojiPackage __cb, SyncEmojiPackageRequest req, Ice.Current __current)
        throws KKException;

    void unsubEmojiPackage_async(AMD_MessageSession_unsubEmojiPackage __cb, UnsubEmojiPackageRequest req, Ice.Current __current)
        throws KKException;
}
