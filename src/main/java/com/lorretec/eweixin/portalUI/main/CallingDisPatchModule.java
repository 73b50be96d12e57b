/*
 * Builds outgoing chat messages for content shared into the app, repeating the work for each
 * recipient. For every member it opens a chat session of the matching kind, creates an optional
 * text message from the share comment, then one content message chosen by the type code in
 * params[2]: text, picture, URL card or file. Each message is made through the ChatModule
 * singleton and then re-read by its local session and message IDs, so the returned list holds the
 * stored versions. params needs at least four entries: resource, file name, type code, comment.
 */
package com.lorretec.eweixin.portalUI.main;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.log.FileUtil;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageCardInfo;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.external.CallingAction;
import com.lorretec.eweixin.portal.file.KKFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CallingDisPatchModule {
    /**
     * 组装消息
     *
     * @param members 接收消息者
     * @param params  消息参数
     */
    public static List<ChatSessionMessage> createShareChatSessionMessage(Context ctx, List<ChatGroupMember> members, String[] params, MessageCardInfo card) {

        // Null comment and file name are replaced with empty strings in the caller's own array;
        // params[0] and params[2] get no such guard, so a null there makes the String copies below
        // throw NullPointerException.
        if (params[3] == null) {
            params[3] = "";
        }
        if (params[1] == null) {
            params[1] = "";
        }
        String fileRes = new String(params[0]);
        String fileName = new String(params[1]);
        String type = new String(params[2]);
        String shareContent = new String(params[3]);

        List<ChatSessionMessage> ret = new ArrayList<>();
        for (int i = 0; i < members.size(); i++) {
            ChatGroupMember member = members.get(i);
            // Starts as P2P, so a member type other than the three handled still gets a
            // point-to-point session.
            EMessageSessionType session_type = EMessageSessionType.P2P;
            if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
                session_type = EMessageSessionType.P2P;
            } else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
                session_type = EMessageSessionType.Group;
            } else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
                session_type = EMessageSessionType.Discuss;
            }
            // obj carries the session type and member ID for the calls below, which cast obj[1]
            // back to Integer, so the boxed member ID must be an Integer.
            Object[] obj = {session_type, member.memberID};
            // The returned session is kept only for its localSessionId, which the file branch uses
            // to look up names already used in this chat.
            ChatSession chatSession = ChatModule.getInstance().startChatSession(session_type, member.memberID, member.name, false);

            // A non-empty comment goes out as its own text message ahead of the content, so one
            // member can receive two messages from a single share.
            if (!TextUtils.isEmpty(shareContent)) {
                String shareContentJson = ChatModule.getInstance().generateTextMsgJson(shareContent);
                ChatModule.getInstance().startChatSession((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), member.name, false);
                ChatSessionMessage chatMsg = ChatModule.getInstance().createMessage((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), EContentType.PicText, shareContentJson, 0);
                chatMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(chatMsg.localSessionId, chatMsg.localMsgID);
                ret.add(chatMsg);
            }
            // The type code is matched against the string form of each CallingAction.ACTION_TYPE
            // value; an unmatched code adds no content message.
            if (type.equals(String.valueOf(CallingAction.ACTION_TYPE.SHARE_TEXT))) {

                // For text shares params[0] is the text itself, not a path.
                String textContentJson = ChatModule.getInstance().generateTextMsgJson(fileRes);
                ChatModule.getInstance().startChatSession((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), member.name, false);

                ChatSessionMessage chatMsg = ChatModule.getInstance().createMessage((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), EContentType.PicText, textContentJson, 0);
                chatMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(chatMsg.localSessionId, chatMsg.localMsgID);
                ret.add(chatMsg);

            } else if (type.equals(String.valueOf(CallingAction.ACTION_TYPE.SHARE_PIC))) {

                // Width and height stay 0, and the first JSON points both image paths at the
                // source file until the saved copies exist.
                long size = FileUtil.getFileSize(fileRes);
                int width = 0;
                int height = 0;
                String content = ChatModule.getInstance().generateSourcePicMsgJson(fileRes, size, width, height, fileRes);
                ChatSessionMessage chatMsg = ChatModule.getInstance().createMessage((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), EContentType.PicText, content, 0);
                // The first resource receives the compressed image; a second one, when present,
                // receives an unchanged copy of the original.
                ArrayList<MessageRes> list = ChatModule.getInstance().getMessageRes(chatMsg.localSessionId, chatMsg.localMsgID);
                ChatModule.getInstance().compressImage(chatMsg.localSessionId, chatMsg.localMsgID, fileRes, list.get(0).savePath, 0);
                if (list.size() > 1) {
                    MessageRes res = list.get(1);
                    try {
                        res.resState = ResState.SUCCESS;

                        com.lorretec.common.util.FileUtil.copyFile(fileRes, res.savePath);
                    } catch (IOException e) {
                        // On a failed copy the message and the session's last-message state are
                        // both set to 2, while the resource has already been marked SUCCESS.
                        Log.error("ADC", "保存原图出错 .. ", e);
                        ChatDAO.updateMessageState(chatMsg.localSessionId, chatMsg.localMsgID, 2);
                        ChatDAO.updateChatSessionLastMsgState(chatMsg.localSessionId, 2);
                        e.printStackTrace();
                    }
                }
                // Content is regenerated with the saved paths; with only one resource the original
                // path remains the source file.
                content = ChatModule.getInstance().generateSourcePicMsgJson(list.get(0).savePath, size, width, height,
                        list.size() > 1 ? list.get(1).savePath : fileRes);
                ChatModule.getInstance().updateMsgContent(chatMsg.localSessionId, chatMsg.localMsgID, content);
                chatMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(chatMsg.localSessionId, chatMsg.localMsgID);
                ret.add(chatMsg);

            } else if (type.equals(String.valueOf(CallingAction.ACTION_TYPE.SHARE_URL))) {
                // A URL share yields a card message only when a card with a non-empty title is
                // given; otherwise this member gets at most the comment message.
                if (card != null && !TextUtils.isEmpty(card.title)) {
                    String content = ChatModule.getInstance().generateCardMsgJson(card);
                    ChatSessionMessage chatMsg = ChatModule.getInstance().createMessage((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), EContentType.UrlCard, content, 0);
                    chatMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(chatMsg.localSessionId, chatMsg.localMsgID);
                    ret.add(chatMsg);

                }
            } else if (type.equals(String.valueOf(CallingAction.ACTION_TYPE.SHARE_FILE))) {
                KKFile kkFile = KKFile.buildKKFileWithLocalFile(fileRes);
                String memberFileName = fileName;
                // An empty supplied name falls back to the local file's own name.
                if (TextUtils.isEmpty(memberFileName)) {
                    memberFileName = kkFile.name;
                }

                List<String> existFileNames = ChatModule.getInstance().getAllFileName(chatSession.localSessionId);
                // The name is checked against names already used in this session only when that
                // session has any; checkFileName's result replaces the name.
                if (existFileNames.size() != 0) {
                    memberFileName = com.lorretec.common.util.FileUtil.checkFileName((ArrayList<String>) existFileNames, memberFileName, 1);
                }

                String content = ChatModule.getInstance().generateFileMsgJson(memberFileName, "", kkFile.size);
                ChatSessionMessage chatMsg = ChatModule.getInstance().createMessage((EMessageSessionType) obj[0], ((Integer) obj[1]).intValue(), EContentType.File, content, 0);

                // The first resource is pointed at the local file path before the existence check
                // below.
                MessageRes res = ChatModule.getInstance().getMessageRes(chatMsg.localSessionId, chatMsg.localMsgID, 0);
                res.savePath = kkFile.path;
                // When nothing exists at that path, the content is rebuilt from the file's name
                // and URL, dropping the checked name, and the resource is marked SUCCESS with the
                // server URL.
                if (!com.lorretec.common.util.FileUtil.exist(res.savePath)) {
                    chatMsg.content = ChatModule.getInstance().generateFileMsgJson(kkFile.name, kkFile.url, kkFile.size);
                    ChatDAO.updateMessageContent(chatMsg.localSessionId, chatMsg.localMsgID, chatMsg.content);
                    res.serverURL = kkFile.url;
                    res.resState = ResState.SUCCESS;
                }
                ChatModule.getInstance().updateMsgRes(res);
                chatMsg = ChatModule.getInstance().getMessageByLocaMsgIDX(chatMsg.localSessionId, chatMsg.localMsgID);
                ret.add(chatMsg);
            }

        }

        // Messages are ordered by member, each member's comment message before its content
        // message.
        return ret;
    }
}
