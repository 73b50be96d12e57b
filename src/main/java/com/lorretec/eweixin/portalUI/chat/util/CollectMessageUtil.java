/*
 * Collects (bookmarks) one chat message by sending an add-collection request from a background
 * thread. The request is built as a CollectionMsg holding the content, the sender, a source
 * description and the resource URLs. When the server replies with error code 0, the handler gets
 * the success code, the record is stored through CollectModule, and local resources are copied
 * into collection storage by a helper chosen by content type. Each helper looks up or creates a
 * MessageRes record keyed by message id and resource id, gives it a save path, copies the source
 * file and saves the record. Chat records are walked sub-message by sub-message. For each one,
 * msg.contentObjList and msg.contentObj are swapped temporarily, and a running resource id keeps
 * the sub-resources from sharing an id.
 */
package com.lorretec.eweixin.portalUI.chat.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.crypto.Base64;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResEmoticon;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.collection.AddCollectionReq;
import com.lorretec.eweixin.portalUI.collection.AddCollectionRsp;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.item.LocationItemView;
import com.lorretec.eweixin.portalUI.item.MergeItemBean;
import com.lorretec.eweixin.portalUI.item.MergrMsgResUtils;
import com.lorretec.eweixin.util.ReplyJsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectMessageUtil {

    /**
     * Log tag used by the picture-text and chat-record paths; the other paths log under literal
     * tags.
     */
    private static final String TAG = CollectMessageUtil.class.getSimpleName();

    /**
     * Returns at once, and all work runs on a new thread; sucInt and failInt are the message codes
     * posted to messageControlHandler. A null msg returns with nothing posted. The session must
     * not be null, because its fields are read for the source description.
     */
    public static void doCollectMessage(
            final ChatSessionMessage msg,
            final ChatSession session,
            final Context context,
            final Handler messageControlHandler,
            final int sucInt,
            final int failInt) {
        if (msg == null) {
            return;
        }
        // MessageStack.send returns the response directly rather than through a callback, so
        // building, sending and saving all happen in order on this thread instead of the caller's.
        new Thread() {
            public void run() {
                AddCollectionReq req = new AddCollectionReq();
                CollectionMsg collectionMsg = new CollectionMsg();
                collectionMsg.setMsgId(String.valueOf(msg.msgID));
                // Reply messages are collected as picture-text, and ReplyJsonUtils pulls the reply
                // content out of the stored JSON.
                if (msg.contentType == EContentType.Reply) {
                    collectionMsg.setContentType(EContentType.PicText);
                    collectionMsg.setContent(ReplyJsonUtils.getReplyContentString(msg.content));
                } else {
                    collectionMsg.setContentType(msg.contentType);
                    if (msg.contentType == EContentType.File) {
                        // File content is rebuilt as new file JSON so that a URI from the file
                        // history can replace the one in the message. Any exception here, such as
                        // a missing or non-string size making Long.valueOf fail, leaves the
                        // content unset, and the request is still sent.
                        try {
                            String content = msg.content;
                            Map<String, Object> contentMap = JSONParser.parse(content);
                            String filename = (String) contentMap.get("filename");
                            String fileSize = (String) contentMap.get("size");

                            String uri = (String) contentMap.get("uri");
                            // The file history is keyed by the server message id; when a record
                            // exists, its URI takes precedence over the one in the content.
                            IMFileHistory imFileHis = IMFileManager.getInstance().getIMFileHis(msg.msgID);
                            if (imFileHis != null) {
                                uri = imFileHis.getFileUri();
                                Log.error("FileItemView", " 替换过的  收藏的url------  uri: " + uri);
                            }

                            String fileJson = ChatModule.getInstance().generateFileMsgJson(filename, uri, Long.valueOf(fileSize));
                            Log.error("FileItemView", " 替换过的 fileJson ------  fileJson: " + fileJson);

                            collectionMsg.setContent(fileJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        collectionMsg.setContent(msg.content);
                    }
                }
                collectionMsg.setSender(msg.senderId);
                collectionMsg.setSenderName(msg.senderName);

                int serverVersion = 0;
                try {
                    serverVersion =
                            Integer.valueOf(ConfigManager.getInstance().getGlobalConfig("kk_server_ver").replaceAll("\\.", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Newer servers get the source as a JSON object with the local session id, session
                // name and numeric session type. Older ones get localized text: broadcast and
                // one-to-one chats format the sender name, and any other session type formats the
                // session's typeName.
                if (serverVersion >= 7020) {
                    Map<String, Object> source = new HashMap<String, Object>();
                    source.put("sessionID", session.localSessionId);
                    source.put("sessionName", session.typeName);
                    source.put("sessionType", session.sessionType.value());
                    collectionMsg.setSource(JSONParser.toJSONString(source));
                } else if (session.sessionType == EMessageSessionType.Broadcast) {
                    // 广播
                    collectionMsg.setSource(String.format(context.getResources().getString(
                            R.string.m02_broast_collect_tip), msg.senderName));
                } else if (session.sessionType == EMessageSessionType.P2P) {
                    collectionMsg.setSource(String.format(context.getResources().getString(
                            R.string.m02_msg_collect_tip), msg.senderName));
                } else {
                    // 群聊
                    collectionMsg.setSource(String.format(context.getResources().getString(
                            R.string.m02_msg_collect_tip), session.typeName));
                }

                // An empty array is the default, so URL card and location messages, and messages
                // without resources, send no resource URLs.
                Object[] strRes = new Object[0];

                List<String> list = new ArrayList<String>();
                // Resources are looked up by local session and local message id; a null or empty
                // list leaves resSize at 0, and both branches below then skip resources.
                ArrayList<MessageRes> messageRes =
                        ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID);
                int resSize = 0;
                if (messageRes != null && messageRes.size() > 0) {
                    resSize = messageRes.size();
                }
                //拼接合并资源（网址名片，地址名片等）
                if (msg.contentType == EContentType.ChatRecord) {
                    // For a chat record, the URLs of URL-card sub-messages and the generated map
                    // images of location sub-messages are gathered first, so that matching
                    // resources can be left out of the uploaded list.
                    if (resSize > 0) {
                        MergeItemBean mergeItemBean = MergeItemBean.parseJson2Bean(msg.content);
                        List<MergeItemBean.SubMsgInfo> msgArray = mergeItemBean.msgArray;
                        ArrayList<String> canAddMessageRes = new ArrayList<String>();
                        for (MergeItemBean.SubMsgInfo subMsgInfo : msgArray) {
                            if (subMsgInfo.contentType == EContentType.UrlCard) {
                                String urlStr = (String) subMsgInfo.content.get("url");
                                canAddMessageRes.add(urlStr);
                            }
                            if (subMsgInfo.contentType == EContentType.Location) {
                                String latitude = (String) subMsgInfo.content.get("latitude");
                                String longitude = (String) subMsgInfo.content.get("longitude");
                                // Note the argument order here: longitude first, then latitude.
                                String imageUrl = LocationItemView.generateMapImageUrl(longitude, latitude);
                                canAddMessageRes.add(imageUrl);
                            }
                        }

                        // Each resource URL is added once, unless it matches a non-empty card or
                        // map URL, in which case it is skipped. With no such URLs, every resource
                        // URL is added.
                        for (int i = 0; i < resSize; i++) {
                            MessageRes res = messageRes.get(i);
                            if (res != null && !TextUtils.isEmpty(res.serverURL)) {
                                if (canAddMessageRes.size() > 0) {
                                    boolean matched = false;
                                    for (String url : canAddMessageRes) {
                                        if (!StringUtil.isEmpty(url)) {
                                            if (url.equals(res.serverURL)) {
                                                matched = true;
                                            }
                                        }
                                    }
                                    if (!matched) {
                                        list.add(res.serverURL);
                                    }
                                } else {
                                    list.add(res.serverURL);
                                }
                            }
                        }
                        strRes = list.toArray(new Object[list.size()]);
                    }
                } else {
                    if (resSize > 0) {
                        // URL card and location messages upload no resources at all; every other
                        // type adds each resource with a non-empty server URL.
                        if (msg.contentType != EContentType.UrlCard && msg.contentType != EContentType.Location) {
                            for (int i = 0; i < resSize; i++) {
                                MessageRes res = messageRes.get(i);
                                if (res != null && !TextUtils.isEmpty(res.serverURL)) {
                                    String serverURL = res.serverURL;

                                    // For file messages, a file-history record replaces each
                                    // resource URL with the history URI, the same one put into the
                                    // content above.
                                    if(msg.contentType == EContentType.File){
                                        IMFileHistory imFileHis = IMFileManager.getInstance().getIMFileHis(msg.msgID);
                                        if (imFileHis != null) {
                                            serverURL = imFileHis.getFileUri();
                                        }
                                    }

                                    list.add(serverURL);
                                }
                            }
                            strRes = list.toArray(new Object[list.size()]);
                        }
                    }
                }

                collectionMsg.setResources(strRes);
                req.setCollectionParams(collectionMsg);
                // The cast assumes the stack returns an AddCollectionRsp for this request type.
                AddCollectionRsp rsp = (AddCollectionRsp) MessageStack.getInstance().send(req);
                // Only error code 0 counts as success. The success code is posted before any local
                // saving starts, so the caller is told before the resources are copied.
                if (rsp.errorCode == 0) {
                    messageControlHandler.sendEmptyMessage(sucInt);
                    // The last-update time is stored in whole seconds, for example 1700000000123
                    // ms becomes 1700000000.
                    collectionMsg.setLastUpdate(System.currentTimeMillis() / 1000);
                    CollectModule.getInstance().updateCollectionMsg(collectionMsg);

                    // Picture, text and picture-text all go through the picture-text helper, which
                    // copies every resource that ChatModule holds for the message.
                    if (msg.contentType == EContentType.PicText || msg.contentType == EContentType.Text || msg
                            .contentType == EContentType.Picture) {
                        // 图文处理本地资源
                        savePictextCollectionResource(collectionMsg, msg);
                    } else if (msg.contentType == EContentType.File) {
                        // 文件
                        saveFileCollectionResource(collectionMsg, msg);
                    } else if (msg.contentType == EContentType.Sound) {
                        // 处理语音
                        saveSoundCollectionResource(collectionMsg, msg);
                    } else if (msg.contentType == EContentType.UrlCard) {
                        // 处理网页
                        saveUrlCardCollectionResource(collectionMsg, msg);
                    } else if (msg.contentType == EContentType.Location) {
                        // 处理地理位置
                        saveLocationCollectionResource(collectionMsg, msg);
                    } else if (msg.contentType == EContentType.ChatMsgCustomEmoji) {
                        // 表情
                        saveEmojiCollectionResource(collectionMsg, msg);
                    } else if (msg.contentType == EContentType.Reply) {
                        // 回复消息不保存本地资源
                    } else if (msg.contentType == EContentType.GroupInfoShare) {
                        // 群分享不保存本地资源
                    } else if (msg.contentType == EContentType.ChatRecord) {
                        // 聊天记录
                        saveChatRecordCollectionResource(collectionMsg, msg);
                    } else {
                        // Content types not listed above post failInt, after sucInt has already
                        // been posted for the same request.
                        messageControlHandler.sendEmptyMessage(failInt);
                    }
                } else {
                    // A non-zero error code stores nothing locally.
                    messageControlHandler.sendEmptyMessage(failInt);
                }
            }

            ;
        }.start();
    }

    /**
     * 处理“聊天记录”收藏
     */
    private static void saveChatRecordCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // For chat records the collection content is the raw message content, so the merged
        // sub-messages are parsed from it.
        MergeItemBean item = MergeItemBean.parseJson2Bean(collectionMsg.getContent());
        List<MergeItemBean.SubMsgInfo> msgArray = item.msgArray;

        try {
            // The parent message's original list and object are kept so that they can be put back
            // before each sub-item and after the loop. Each case below overwrites them to feed the
            // shared save helpers.
            ArrayList contentList = (ArrayList) msg.contentObjList;
            Object objOld = msg.contentObj;
            if (msgArray != null) {
                // A running resource id shared by all sub-items. The picture-text path returns the
                // next free id, and the single-resource cases add one. For example, a picture-text
                // item with two resources takes ids 0 and 1, and a following file takes id 2.
                int resId = 0;
                for (int i = 0; i < msgArray.size(); i++) {
                    MergeItemBean.SubMsgInfo subItem = msgArray.get(i);
                    CollectionMsg subCollectionMsg = new CollectionMsg();
                    // Every sub-record reuses the parent's message id, so the sub-items are told
                    // apart only by resId.
                    subCollectionMsg.setMsgId(collectionMsg.getMsgId());
                    subCollectionMsg.setContent(subItem.contentString);

                    //下面的处理会修改msg的值，每次需要恢复
                    msg.contentObjList = contentList;
                    msg.contentObj = objOld;

                    // Sub-item types without a case here, such as plain text or sound, store
                    // nothing and do not advance resId.
                    switch (subItem.contentType) {
                        case PicText:
                            // The parent msg keeps its chat-record content type. As a result, the
                            // picture-text helper reads resources from msg.contentObjList through
                            // getSubMessageRes, and swapping in this sub-message's list limits it
                            // to this sub-item's resources.
                            ChatSessionMessage picTextMsg = MergrMsgResUtils.getInstance().getPicTextMsg(msg.localSessionId,
                                    msg.localMsgID, subItem.contentString, contentList);
                            picTextMsg.content = subItem.contentString;
                            msg.contentObjList = (ArrayList) picTextMsg.contentObjList;

                            //每次收藏资源的resId需要不同
                            resId = savePictextCollectionResource(subCollectionMsg, resId, msg);
                            break;

                        case Reply:
                            ChatSessionMessage replyMsg = MergrMsgResUtils.getInstance().getReplyMsg(msg.localSessionId, msg.localMsgID, subItem.contentString, contentList);
                            replyMsg.content = subItem.contentString;
                            ArrayList objectList = (ArrayList) replyMsg.contentObjList;
                            // A reply's resources are its own list plus the list of the quoted
                            // message held in its contentObj, combined into one list before
                            // saving.
                            objectList.addAll((List) ((ChatSessionMessage) replyMsg.contentObj).contentObjList);
                            msg.contentObjList = objectList;

                            resId = savePictextCollectionResource(subCollectionMsg, resId, msg);
                            break;

                        case ChatMsgCustomEmoji:
                            ChatSessionMessage sessionMessage =
                                    MergrMsgResUtils.getInstance().getEmojiMsg(msg.localSessionId,
                                            msg.localMsgID, subItem.contentString, (ArrayList) msg.contentObjList);
                            // The single-resource helpers read msg.contentObj, so the
                            // sub-message's resource object is placed there before the call.
                            msg.contentObj = sessionMessage.contentObj;
                            saveEmojiCollectionResource(subCollectionMsg, resId, msg);

                            resId++;
                            break;
                        case File:
                            ChatSessionMessage fileSessionMessage =
                                    MergrMsgResUtils.getInstance().getFileMsg(msg.localSessionId,
                                            msg.localMsgID, subItem.contentString, (ArrayList) msg.contentObjList);
                            msg.contentObj = fileSessionMessage.contentObj;
                            saveFileCollectionResource(subCollectionMsg, resId, msg);

                            resId++;
                            break;
                        case UrlCard:
                            ChatSessionMessage urlcardSessionMessage =
                                    MergrMsgResUtils.getInstance().getUrlCardMsg(msg.localSessionId,
                                            msg.localMsgID, subItem.contentString, (ArrayList) msg.contentObjList);
                            msg.contentObj = urlcardSessionMessage.contentObj;
                            // Passing true gives a newly created record its save path at creation.
                            saveUrlCardCollectionResource(subCollectionMsg, resId, true, msg);

                            resId++;
                            break;

                        case Location:
                            ChatSessionMessage locationSessionMessage =
                                    MergrMsgResUtils.getInstance().getLocationMsg(msg.localSessionId,
                                            msg.localMsgID, subItem.contentString, (ArrayList) msg.contentObjList);
                            // The location helper saves nothing unless this object is a
                            // MessageRes.
                            msg.contentObj = (MessageRes) locationSessionMessage.contentObj;
                            saveLocationCollectionResource(subCollectionMsg, resId, true, msg);

                            resId++;
                            break;
                    }

                }
            }

            //恢复原始数据
            msg.contentObjList = contentList;
            msg.contentObj = objOld;
        } catch (Exception e) {
            // Parse or save failures are only logged; sub-items processed before the failure keep
            // their saved records.
            Log.error(TAG, "解析  <合并消息> 消息失败", e);
        }

    }

    /**
     * 处理“自定义表情”收藏
     */
    private static void saveEmojiCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // Single emoji messages always use resource id 0.
        saveEmojiCollectionResource(collectionMsg, 0, msg);
    }

    private static void saveEmojiCollectionResource(CollectionMsg collectionMsg, int resId, ChatSessionMessage msg) {

        // Expects msg.contentObj to be a MessageResEmoticon.
        MessageResEmoticon msgRes = (MessageResEmoticon) msg.contentObj;
        // An existing record for this message and resource id is reused; a new one takes the given
        // resId.
        MessageRes res = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), resId);
        if (res == null) {
            res = new MessageRes();
            res.resId = resId;
        }
        // A save path is generated only when the record has none. It keeps the file name of the
        // source emoticon's local path, so an existing path is reused unchanged.
        if (TextUtils.isEmpty(res.savePath)) {
            String fileName = FileUtil.getFilenameFromUrl(msgRes.savePath);
            res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.ChatMsgCustomEmoji,
                    fileName);
        }
        res.localSessionId = String.valueOf(msg.msgID);
        res.mimeType = msgRes.mimeType;
        // The state is set before the check below, so the copy always runs. The record is
        // stored only if the copy completes.
        res.resState = ResState.SUCCESS;
        res.serverURL = msgRes.serverURL;
        res.dataSize = msgRes.dataSize;
        if (res.resState == ResState.SUCCESS) {
            res.localSessionId = String.valueOf(msg.msgID);
            try {
                // The emoticon is copied from its local path into collection storage.
                FileUtil.copyFile(msgRes.savePath, res.savePath);
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy returns before saving, so no record is written for this resource.
                return;
            }
        }
        CollectModule.getInstance().updateCollectionRes(res);
    }

    /**
     * 处理“位置”收藏
     */
    private static void saveLocationCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // Standalone location messages use resource id 0 and rely on the empty-path check below to
        // get a path.
        saveLocationCollectionResource(collectionMsg, 0, false, msg);
    }

    private static void saveLocationCollectionResource(CollectionMsg collectionMsg, int resId, boolean createSavePath, ChatSessionMessage msg) {
        // Nothing is saved unless the message's resource object is a MessageRes that has finished
        // downloading.
        if (msg.contentObj != null && msg.contentObj instanceof MessageRes) {
            MessageRes msgRes = (MessageRes) msg.contentObj;
                Log.error("222222", " res.resState:" + msgRes.resState + " ");
                if (msgRes.resState == ResState.SUCCESS) {
                    Log.error("CollectDebug", " saveLocationCollectionResource getCollectionResByMsgID collectionMsg.getMsgId() " + collectionMsg.getMsgId());
                    // 文件下载成功后，执行拷贝
                    MessageRes res = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), resId);
                    if (res == null) {
                        Log.error("CollectDebug", " saveLocationCollectionResource 111 ");
                        res = new MessageRes();
                        res.resId = resId;
                        // With createSavePath set, a new record gets its path at once; the
                        // empty-path check below covers the case where it is not set.
                        if (createSavePath) {
                            res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.Location,
                                    "");
                        }
                    }

                    // When the record has no path yet, it is given a fresh collection path.
                    if (TextUtils.isEmpty(res.savePath)) {
                        Log.error("CollectDebug", " saveLocationCollectionResource 222 ");
                        // 没有本地地址,则生成收藏路径
                        res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.Location,
                                "");
                    }

                    // A record already in SUCCESS is left as it is, so collecting the same message
                    // again does not copy or update it.
                    if (res.resState != ResState.SUCCESS) {
                        Log.error("CollectDebug", " saveLocationCollectionResource 333 ");
                        boolean copyDone = false;
                        try {
                            FileUtil.copyFile(msgRes.savePath, res.savePath);
                            copyDone = true;
                        } catch (IOException e) {
                            Log.error("CollectDebug", " saveLocationCollectionResource 444 ");
                            e.printStackTrace();
                        }

                        // The record is saved only after a completed copy; a failed copy leaves no
                        // record update.
                        if (copyDone) {
                            res.localSessionId = String.valueOf(msg.msgID);
                            res.mimeType = msgRes.mimeType;
                            res.resState = ResState.SUCCESS;
                            res.serverURL = msgRes.serverURL;
                            CollectModule.getInstance().updateCollectionRes(res);
                        }
                    }
                }
        }
    }

    /**
     * 处理“网址分享”收藏
     */
    private static void saveUrlCardCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // Standalone URL card messages use resource id 0 and get their path from the empty-path
        // check.
        saveUrlCardCollectionResource(collectionMsg, 0, false, msg);
    }

    /**
     * Works like the location helper, except that paths are built under the picture content type.
     */
    private static void saveUrlCardCollectionResource(CollectionMsg collectionMsg, int resId, boolean createSavePath, ChatSessionMessage msg) {
        if (msg.contentObj != null && msg.contentObj instanceof MessageRes) {
            MessageRes msgRes = (MessageRes) msg.contentObj;
            // Only a downloaded resource (state SUCCESS) is copied; otherwise nothing is stored.
            if (msgRes.resState == ResState.SUCCESS) {
                // 文件下载成功后，执行拷贝
                MessageRes res = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), resId);
                if (res == null) {
                    res = new MessageRes();
                    res.resId = resId;
                    if (createSavePath) {
                        res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.Picture,
                                "");
                    }
                }

                if (TextUtils.isEmpty(res.savePath)) {
                    // 没有本地地址,则生成收藏路径
                    res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.Picture,
                            "");
                }

                // An existing SUCCESS record is kept; the copy and the update happen only for a
                // missing or unfinished record.
                if (res.resState != ResState.SUCCESS) {
                    boolean copyDone = false;
                    try {
                        FileUtil.copyFile(msgRes.savePath, res.savePath);
                        copyDone = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (copyDone) {
                        res.localSessionId = String.valueOf(msg.msgID);
                        res.mimeType = msgRes.mimeType;
                        res.resState = ResState.SUCCESS;
                        res.serverURL = msgRes.serverURL;
                        CollectModule.getInstance().updateCollectionRes(res);
                    }
                }
            }
        }
    }

    /**
     * 处理“语音”收藏
     */
    private static void saveSoundCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // The sound content is JSON with base64 audio under "data" and an integer "duration". Any
        // failure here, such as a missing field, is printed and stores nothing.
        try {
            Map<String, Object> content = JSONParser.parse(msg.content);
            String data = (String) content.get("data");
            int duration = (Integer) content.get("duration");
            MessageRes res = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), 0);
            // The audio is rewritten when no record exists, when the record has no path, or when
            // it is not in SUCCESS; a complete record is left untouched.
            if (res == null || TextUtils.isEmpty(res.savePath) || res.resState != ResState.SUCCESS) {
                String s = CollectModule.getInstance().buildMessageResSavePath(EContentType.Sound, null);
                // A fresh record with resource id 0 replaces any incomplete one, and its path is
                // the sound path built just above.
                res = CollectModule.getInstance().createCollectionMessageRes(collectionMsg.getMsgId(), 0, "", s,
                        duration, EContentType.Sound, "");
                // Parent folders are created before the decoded bytes are written.
                FileUtil.checkAndCreateDirs(res.savePath);
                FileUtil.saveFileContent(res.savePath, Base64.decode(data));
                // SUCCESS is set only after the write returns, so an exception before this point
                // leaves no stored record.
                res.resState = ResState.SUCCESS;
                CollectModule.getInstance().updateCollectionRes(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理文件收藏
     */
    private static void saveFileCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // Single file messages use resource id 0.
        saveFileCollectionResource(collectionMsg, 0, msg);
    }

    private static void saveFileCollectionResource(CollectionMsg collectionMsg, int resId, ChatSessionMessage msg) {
        // Nothing is saved unless msg.contentObj is a MessageResFile.
        if (msg.contentObj instanceof MessageResFile) {
            MessageResFile resFile = (MessageResFile) msg.contentObj;
            Log.error("FileItemView", "  收藏的url------  : msg.msgID:" + msg.msgID + " resFile:" + resFile.toString());
            MessageRes res = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), resId);
            Log.error("FileItemView", "  收藏的url------  res: " + res);

            // A new record gets its resId only further down, just before saving.
            if (res == null) {
                res = new MessageRes();
            }
            // The collection path is built from the resource's file name when the record has none
            // yet.
            if (TextUtils.isEmpty(res.savePath)) {
                // 本地收藏路径
                res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.File, CollectModule.getInstance().getFileNameWithPath(resFile.filename));
            }
            res.localSessionId = String.valueOf(msg.msgID);
            res.mimeType = resFile.mimetype;
            // SUCCESS is set before any copy, so the record is saved below whether or not the copy
            // runs or succeeds.
            res.resState = ResState.SUCCESS;

            //是否要从本地复制历史消息
            boolean isCopy = false;

            // As in the request above, a file-history record decides which URI is stored and
            // whether a local copy is made.
            IMFileHistory imFileHis = IMFileManager.getInstance().getIMFileHis(msg.msgID);

            String uri = resFile.uri;
            if (imFileHis != null) {
                uri = imFileHis.getFileUri();
                KKFile kkFileByURI = KKFileManager.getInstance().getKKFileByURI(imFileHis.getFileUri());
                // If a file known for the history URI exists on disk, the record's save path
                // becomes that file's path, and the copy targets it.
                if (kkFileByURI != null && FileUtil.exist(kkFileByURI.path)) {
                    res.savePath = kkFileByURI.path;
                    isCopy = true;

                    Log.error("FileItemView", "---- isCopy true  kkFileByURI :" + kkFileByURI.toString());
                } else if (resFile.uri.equals(uri)) {
                    // 读历史文件Url  收藏物理文件的url
                    isCopy = true;
                    Log.error("FileItemView", "---- isCopy true res.serverURL :" + res.serverURL);
                }
            }
            // The stored server URL is the history URI when one exists, otherwise the message's
            // URI.
            res.serverURL = uri;

            res.dataSize = resFile.size;
            res.resId = resId;

            if (res.resState == ResState.SUCCESS) {
                res.localSessionId = String.valueOf(msg.msgID);
                if (isCopy) {
                    Log.error("FileItemView", " FileUtil.copyFile  ---- res.savePath :" + res.savePath);
                    try {
                        // The copy reads from the resource's local filepath; a failure is printed
                        // and the record is still saved.
                        FileUtil.copyFile(resFile.filepath, res.savePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.error("FileItemView", "  收藏的url------update---   res: " + res.toString());

            CollectModule.getInstance().updateCollectionRes(res);
        }
    }

    /**
     * 处理“图文”收藏
     */
    private static int savePictextCollectionResource(CollectionMsg collectionMsg, ChatSessionMessage msg) {
        // Standalone picture-text saving starts at resource id 0; the returned next id is used
        // only by chat records.
        return savePictextCollectionResource(collectionMsg, 0, msg);
    }

    /**
     * Saves one record per resource under consecutive ids starting at resId and returns the next
     * free id. For example, three resources starting at 2 use 2, 3 and 4, and the method returns
     * 5.
     */
    private static int savePictextCollectionResource(CollectionMsg collectionMsg, int resId, ChatSessionMessage msg) {
        // 资源处理
        ArrayList<MessageRes> messageRes = msg.contentType == EContentType.ChatRecord
                ? getSubMessageRes(msg.contentObjList)
                : ChatModule.getInstance().getMessageRes(msg.localSessionId, msg.localMsgID);
        // With no resources, the id is returned unchanged, so the caller's counter does not move.
        if (messageRes == null || messageRes.size() == 0) {
            return resId;
        }
        int resSize = messageRes.size();
        for (int i = 0; i < resSize; i++) {
            MessageRes msgRes = messageRes.get(i);
            // Each resource is matched to its collection record by message id and the current
            // running id.
            MessageRes res = CollectModule.getInstance().getCollectionResByMsgID(collectionMsg.getMsgId(), resId);
            if (res == null) {
                res = new MessageRes();
            }

            if (TextUtils.isEmpty(res.savePath)) {
                res.savePath = CollectModule.getInstance().buildMessageResSavePath(EContentType.Picture,
                        "");
            }

            // Records already in SUCCESS are kept but still use up an id. A failed copy is
            // logged, uses up its id and stores no record.
            if (res.resState != ResState.SUCCESS) {
                try {
                    FileUtil.copyFile(msgRes.savePath, res.savePath);
                } catch (IOException e) {
                    Log.error(TAG, "", e);
                    resId++;
                    continue;
                }
                // The id is set here because records created above do not have one yet.
                res.resId = resId;
                res.localSessionId = String.valueOf(msg.msgID);
                res.mimeType = msgRes.mimeType;
                res.resState = ResState.SUCCESS;
                res.serverURL = msgRes.serverURL;
                CollectModule.getInstance().updateCollectionRes(res);
            }
            resId++;
        }

        return resId;
    }

    /**
     * Flattens a content object list into plain resources. Picture-text wrappers are replaced by
     * their inner resource, other objects are dropped, and a non-list argument gives an empty
     * list.
     */
    private static ArrayList<MessageRes> getSubMessageRes(Object contentObjList) {
        ArrayList<MessageRes> result = new ArrayList<MessageRes>();
        if (contentObjList instanceof List) {
            for (Object obj : (List<?>) contentObjList) {
                if (obj instanceof MessageResPTMsg) {
                    obj = ((MessageResPTMsg) obj).res;
                }
                if (obj instanceof MessageRes) {
                    result.add((MessageRes) obj);
                }
            }
        }
        return result;
    }
}
