package com.lorretec.eweixin.portalUI.item;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.util.ReplyJsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns one message of a merged chat record (its content JSON) back into a message that the
 * chat views can draw. The record's resources all belong to the record message; a sub-message
 * gets those whose server address its content names, in their order.
 */
public class MergrMsgResUtils {
    private static final String TAG = "MergrMsgResUtils";
    private static final MergrMsgResUtils instance = new MergrMsgResUtils();

    private MergrMsgResUtils() {
    }

    public static MergrMsgResUtils getInstance() {
        return instance;
    }

    private ChatSessionMessage base(String localSessionId, int localMsgID, EContentType type, String content) {
        ChatSessionMessage msg = new ChatSessionMessage();
        msg.localSessionId = localSessionId;
        msg.localMsgID = localMsgID;
        msg.contentType = type;
        msg.content = content;
        return msg;
    }

    /** The resources of the record that this content refers to. */
    private ArrayList<MessageRes> resourcesOf(String content, Object list) {
        ArrayList<MessageRes> found = new ArrayList<MessageRes>();
        if (content == null || !(list instanceof List)) {
            return found;
        }
        String text = content.replace("\\/", "/"); // JSON may write a slash as \/
        for (Object o : (List) list) {
            if (o instanceof MessageRes) {
                MessageRes res = (MessageRes) o;
                if (res.serverURL != null && !res.serverURL.isEmpty() && text.contains(res.serverURL)) {
                    found.add(res);
                }
            }
        }
        return found;
    }

    /**
     * The text and picture parts of a text, picture or reply content: text (types 0 and 2) runs
     * are kept as they are, each picture (type 1) gets the next of its resources.
     */
    public List<MessageResPTMsg> getMessageResPTMsgList(EContentType type, String content, Object list) {
        List<MessageResPTMsg> parts = new ArrayList<MessageResPTMsg>();
        try {
            Object[] items = type == EContentType.Reply ? ReplyJsonUtils.getReplyContentObjArray(content)
                    : (Object[]) JSONParser.parse(content).get("content");
            ArrayList<MessageRes> resources = resourcesOf(content, list);
            int resIndex = 0;
            for (Object item : items) {
                Map<String, Object> map = (Map<String, Object>) item;
                MessageResPTMsg part = new MessageResPTMsg();
                part.type = map.get("type") instanceof Number ? ((Number) map.get("type")).intValue() : 0;
                if (part.type == 1) {
                    part.res = resIndex < resources.size() ? resources.get(resIndex) : null;
                    resIndex++;
                } else {
                    Object text = map.get("text");
                    part.content = text == null ? "" : String.valueOf(text).replaceAll("\r", "\n");
                }
                parts.add(part);
            }
        } catch (Exception e) {
            Log.error(TAG, "bad content " + content, e);
        }
        return parts;
    }

    public ChatSessionMessage getPicTextMsg(String localSessionId, int localMsgID, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, EContentType.PicText, content);
        msg.contentObjList = getMessageResPTMsgList(EContentType.PicText, content, list);
        for (MessageResPTMsg part : (List<MessageResPTMsg>) msg.contentObjList) {
            if (part.type == 1) {
                msg.contentObj = part.res; // a picture row draws its picture, as a stored picture message's
            }
        }
        return msg;
    }

    public ChatSessionMessage getReplyMsg(String localSessionId, int localMsgID, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, EContentType.Reply, content);
        msg.contentObjList = getMessageResPTMsgList(EContentType.Reply, content, list);
        return msg;
    }

    public ChatSessionMessage getEmojiMsg(String localSessionId, int localMsgID, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, EContentType.ChatMsgCustomEmoji, content);
        return ChatDAO.chatMsgCustomEmojiAction(msg, resourcesOf(content, list));
    }

    public ChatSessionMessage getFileMsg(String localSessionId, int localMsgID, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, EContentType.File, content);
        return ChatDAO.fileAction(new ArrayList<ChatSessionMessage>(), msg, content, resourcesOf(content, list));
    }

    public ChatSessionMessage getUrlCardMsg(String localSessionId, int localMsgID, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, EContentType.UrlCard, content);
        return ChatDAO.urlcardAction(msg, resourcesOf(content, list));
    }

    public ChatSessionMessage getLocationMsg(String localSessionId, int localMsgID, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, EContentType.Location, content);
        return ChatDAO.locationAction(msg, resourcesOf(content, list));
    }

    public ChatSessionMessage getGroupInfoShareMsg(String localSessionId, int localMsgID, EContentType type, String content, Object list) {
        ChatSessionMessage msg = base(localSessionId, localMsgID, type, content);
        msg.contentObjList = resourcesOf(content, list);
        return msg;
    }
}
