package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;

import java.util.List;
import java.util.Map;

/**
 * Builds the chat row for a message. The row kind (its ordinal is the list's view type) and the
 * row built for it come from the same classification, so recycled rows always fit. init() must
 * run before getItem().
 */
public class ItemFactory {
    private static final ItemFactory instance = new ItemFactory();
    private Context context;

    private ItemFactory() {
    }

    public static ItemFactory getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    enum SupportedItemType {
        ITEM_TEXT_SEND, ITEM_TEXT_RECEIVE,
        ITEM_PIC_SEND, ITEM_PIC_RECEIVE,
        ITEM_MULTI_TP_SEND,
        ITEM_SOUND_SEND, ITEM_SOUND_RECEIVE,
        ITEM_CARD_SEND, ITEM_CARD_RECEIVE,
        ITEM_REDPACKET_SEND, ITEM_REDPACKET_RECEIVE,
        ITEM_EMOTICON_SEND, ITEM_EMOTICON_RECEIVE,
        ITEM_REPLY_SEND, ITEM_REPLY_RECEIVE,
        ITEM_GROUPSHARE_SEND, ITEM_GROUPSHARE_RECEIVE,
        ITEM_MERGE_SEND, ITEM_MERGE_RECEIVE,
        ITEM_VIDEO_SEND, ITEM_VIDEO_RECEIVE,
        ITEM_BIZ_SEND, ITEM_BIZ_RECEIVE,
        ITEM_DIR_SEND, ITEM_DIR_RECEIVE,
        ITEM_AVCHAT_SEND, ITEM_AVCHAT_RECEIVE,
        ITEM_ONLINE_EDIT_SEND, ITEM_ONLINE_EDIT_RECEIVE,
        ITEM_FILE_SEND, ITEM_FILE_RECEIVE,
        ITEM_LOCATION_SEND, ITEM_LOCATION_RECEIVE,
        ITEM_APP_MESSAGE,
        ITEM_SERV_SINGLE_TP, ITEM_SERV_MULTI_TP,
        ITEM_RES_ERROR,
        ITEM_EVENT
    }

    public MessageItem getItem(ChatSessionMessage msg, Handler handler) {
        MessageItem item;
        switch (classify(msg)) {
            case ITEM_TEXT_SEND: item = new TextItemSend(context); break;
            case ITEM_TEXT_RECEIVE: item = new TextItemReceive(context); break;
            case ITEM_PIC_SEND: item = new PicItemSend(context); break;
            case ITEM_PIC_RECEIVE: item = new PicItemReveive(context); break;
            case ITEM_MULTI_TP_SEND: item = new MultiTPItemSend(context); break;
            case ITEM_SOUND_SEND: item = new SoundItemSend(context); break;
            case ITEM_SOUND_RECEIVE: item = new SoundItemReceive(context); break;
            case ITEM_CARD_SEND: item = new CardItemSend(context); break;
            case ITEM_CARD_RECEIVE: item = new CardItemReceive(context); break;
            case ITEM_REDPACKET_SEND: item = new RedPacketItemSend(context); break;
            case ITEM_REDPACKET_RECEIVE: item = new RedPacketItemReceive(context); break;
            case ITEM_EMOTICON_SEND: item = new EmoticonItemSend(context); break;
            case ITEM_EMOTICON_RECEIVE: item = new EmoticonItemReceive(context); break;
            case ITEM_REPLY_SEND: item = new ReplyItemSend(context); break;
            case ITEM_REPLY_RECEIVE: item = new ReplyItemReceive(context); break;
            case ITEM_GROUPSHARE_SEND: item = new GroupShareItemSend(context); break;
            case ITEM_GROUPSHARE_RECEIVE: item = new GroupShareItemReceive(context); break;
            case ITEM_MERGE_SEND: item = new MergeItemSend(context); break;
            case ITEM_MERGE_RECEIVE: item = new MergeItemReceive(context); break;
            case ITEM_VIDEO_SEND: item = new VideoItemSend(context); break;
            case ITEM_VIDEO_RECEIVE: item = new VideoItemReceive(context); break;
            case ITEM_BIZ_SEND: item = new BizMsgItemSend(context); break;
            case ITEM_BIZ_RECEIVE: item = new BizMsgItemReceive(context); break;
            case ITEM_DIR_SEND: item = new DirItemSend(context); break;
            case ITEM_DIR_RECEIVE: item = new DirItemReceive(context); break;
            case ITEM_AVCHAT_SEND: item = new AVChatItemSend(context); break;
            case ITEM_AVCHAT_RECEIVE: item = new AVChatItemReceive(context); break;
            case ITEM_ONLINE_EDIT_SEND: item = new OnlineEditFileItemSend(context); break;
            case ITEM_ONLINE_EDIT_RECEIVE: item = new OnlineEditFileItemReceive(context); break;
            case ITEM_FILE_SEND: item = new FileItemSend(context); break;
            case ITEM_FILE_RECEIVE: item = new FileItemReceive(context); break;
            case ITEM_LOCATION_SEND: item = new LocationItemSend(context); break;
            case ITEM_LOCATION_RECEIVE: item = new LocationItemReceive(context); break;
            case ITEM_APP_MESSAGE: item = new AppMessageItem(context); break;
            case ITEM_SERV_SINGLE_TP: item = new PublicServSingleContentItem(context); break;
            case ITEM_SERV_MULTI_TP: item = new PublicServMultiContentItem(context); break;
            case ITEM_RES_ERROR: item = new ResErrorItem(context); break;
            default: item = new EventItem(context); break;
        }
        item.setHandler(handler);
        return item;
    }

    public int getItemViewType(ChatSessionMessage msg) {
        return classify(msg).ordinal();
    }

    private SupportedItemType classify(ChatSessionMessage msg) {
        int me = UserManager.getInstance().getCurrUserID();
        // A chat with oneself is P2P with both ends the current user; what came from a computer
        // counts as received. msg is changed in place, like the list expects.
        if (msg.messageSessionType == EMessageSessionType.P2P && msg.senderId == me && msg.receiverId == me
                && (msg.localMsgType == 0 || msg.localMsgType == 1)) {
            msg.localMsgType = msg.CheckIsFromPC() ? 1 : 0;
        }
        if (msg.localMsgType == 10) {
            return SupportedItemType.ITEM_RES_ERROR;
        }
        if (msg.localMsgType != 0 && msg.localMsgType != 1) {
            return SupportedItemType.ITEM_EVENT;
        }
        boolean send = msg.localMsgType == 0;
        if (isOnlineEdit(msg)) {
            return send ? SupportedItemType.ITEM_ONLINE_EDIT_SEND : SupportedItemType.ITEM_ONLINE_EDIT_RECEIVE;
        }
        switch (msg.contentType) {
            case Text:
                if (isAVChat(msg)) {
                    return send ? SupportedItemType.ITEM_AVCHAT_SEND : SupportedItemType.ITEM_AVCHAT_RECEIVE;
                }
                return send ? SupportedItemType.ITEM_TEXT_SEND : SupportedItemType.ITEM_TEXT_RECEIVE;
            case PicText: {
                List<MessageResPTMsg> parts = (List<MessageResPTMsg>) msg.contentObjList;
                if (parts != null && parts.size() == 1) {
                    if (parts.get(0).type == 1) {
                        return send ? SupportedItemType.ITEM_PIC_SEND : SupportedItemType.ITEM_PIC_RECEIVE;
                    }
                    return send ? SupportedItemType.ITEM_TEXT_SEND : SupportedItemType.ITEM_TEXT_RECEIVE;
                }
                return send ? SupportedItemType.ITEM_MULTI_TP_SEND : SupportedItemType.ITEM_RES_ERROR;
            }
            case Sound:
                return send ? SupportedItemType.ITEM_SOUND_SEND : SupportedItemType.ITEM_SOUND_RECEIVE;
            case UrlCard:
                return send ? SupportedItemType.ITEM_CARD_SEND : SupportedItemType.ITEM_CARD_RECEIVE;
            case RedPacket:
                return send ? SupportedItemType.ITEM_REDPACKET_SEND : SupportedItemType.ITEM_REDPACKET_RECEIVE;
            case ChatMsgCustomEmoji:
                return send ? SupportedItemType.ITEM_EMOTICON_SEND : SupportedItemType.ITEM_EMOTICON_RECEIVE;
            case Reply:
                return send ? SupportedItemType.ITEM_REPLY_SEND : SupportedItemType.ITEM_REPLY_RECEIVE;
            case GroupInfoShare:
                return send ? SupportedItemType.ITEM_GROUPSHARE_SEND : SupportedItemType.ITEM_GROUPSHARE_RECEIVE;
            case ChatRecord:
                return send ? SupportedItemType.ITEM_MERGE_SEND : SupportedItemType.ITEM_MERGE_RECEIVE;
            case Video:
                return send ? SupportedItemType.ITEM_VIDEO_SEND : SupportedItemType.ITEM_VIDEO_RECEIVE;
            case BizMsg:
                return send ? SupportedItemType.ITEM_BIZ_SEND : SupportedItemType.ITEM_BIZ_RECEIVE;
            case File:
                return send ? SupportedItemType.ITEM_FILE_SEND : SupportedItemType.ITEM_FILE_RECEIVE;
            case Location:
                return send ? SupportedItemType.ITEM_LOCATION_SEND : SupportedItemType.ITEM_LOCATION_RECEIVE;
            case Dir:
                return send ? SupportedItemType.ITEM_DIR_SEND : SupportedItemType.ITEM_DIR_RECEIVE;
            case AppMsg:
                return send ? SupportedItemType.ITEM_RES_ERROR : SupportedItemType.ITEM_APP_MESSAGE;
            default:
                // Public service articles come as an array of MessageResPublicSrvMsg.
                if (!send && msg.contentObj instanceof MessageResPublicSrvMsg[]) {
                    return ((MessageResPublicSrvMsg[]) msg.contentObj).length == 1
                            ? SupportedItemType.ITEM_SERV_SINGLE_TP : SupportedItemType.ITEM_SERV_MULTI_TP;
                }
                return SupportedItemType.ITEM_RES_ERROR;
        }
    }

    /** A file-edited notice carries {"event":"MessageFileEdited"} in data3. */
    private boolean isOnlineEdit(ChatSessionMessage msg) {
        Map<String, Object> data = parseData3(msg);
        return data != null && "MessageFileEdited".equals(data.get("event"));
    }

    /** An audio or video call record carries the call's mediaType in data3. */
    private boolean isAVChat(ChatSessionMessage msg) {
        Map<String, Object> data = parseData3(msg);
        return data != null && data.get("mediaType") instanceof Number;
    }

    private Map<String, Object> parseData3(ChatSessionMessage msg) {
        if (TextUtils.isEmpty(msg.data3)) {
            return null;
        }
        try {
            return JSONParser.parse(msg.data3);
        } catch (Exception e) {
            return null;
        }
    }
}
