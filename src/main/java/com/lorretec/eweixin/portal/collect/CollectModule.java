package com.lorretec.eweixin.portal.collect;

import android.content.Context;
import android.content.Intent;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.CollectionResDownloadThread;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.collect.msg.SearchCollectionRsp;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;
import com.lorretec.eweixin.portalUI.collection.AddCollectionReq;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The user's collection: stored by CollectDAO, added and searched on the portal, resources
 * fetched by a CollectionResDownloadThread.
 */
public class CollectModule {
    private static final String TAG = "CollectModule";
    public static final String ACTION_COLLECT_RESULT = "EWeixin.KK.easyMI.aidlCollectResult";
    private static CollectModule instance = new CollectModule();
    private Context context;
    private CollectionResDownloadThread downloadThread;

    public static CollectModule getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        if (downloadThread == null) {
            downloadThread = new CollectionResDownloadThread();
            downloadThread.start();
        }
    }

    public void destroy() {
        if (downloadThread != null) {
            downloadThread.kill();
            downloadThread = null;
        }
    }

    /** Adds a message shared by an app to the collection; the result is broadcast. */
    public void doCollectMsg(final ShareCardSessionMessage message, final String appId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollectionMsg msg = new CollectionMsg();
                msg.setMsgId(UUID.randomUUID().toString());
                msg.setContentType(message.getEContentType(message.iEContentType));
                msg.setContent(message.content);
                msg.setSender(UserManager.getInstance().getCurrUserID());
                msg.setSenderName(UserManager.getInstance().getCurrUser() == null ? "" : UserManager.getInstance().getCurrUser().getUserRealName());
                msg.setSource(appId);
                msg.setLastUpdate(System.currentTimeMillis() / 1000);
                AddCollectionReq req = new AddCollectionReq();
                req.setCollectionParams(msg);
                Rsp rsp = MessageStack.getInstance().send(req);
                boolean ok = rsp.errorCode == 0;
                if (ok) {
                    CollectDAO.updateCollectionMsg(msg);
                }
                if (context != null) {
                    context.sendBroadcast(new Intent(ACTION_COLLECT_RESULT).putExtra("EWeixin.KK.eweixin.aidlCollectResult", ok)
                            .putExtra("EWeixin.KK.eweixin.aidlCollectResult.appId", appId), Constants.KK_BC_SECURE);
                }
            }
        }).start();
    }

    /** ROOTDIR/collect/&lt;type&gt;/&lt;name&gt;; a new name when fileName is empty. */
    public String buildMessageResSavePath(EContentType type, String fileName) {
        String dir = Constants.ROOTDIR + "collect/" + type.name().toLowerCase() + "/";
        FileUtil.checkAndCreateDirs(dir);
        return dir + (fileName == null || fileName.length() == 0 ? System.currentTimeMillis() + "_" + UUID.randomUUID() : fileName);
    }

    public MessageRes createCollectionMessageRes(String msgId, int resId, String serverUrl, String savePath, long size, EContentType type, String mimeType) {
        MessageRes res = new MessageRes();
        res.localSessionId = msgId;
        res.resId = resId;
        res.serverURL = serverUrl;
        res.savePath = savePath;
        res.dataSize = size;
        res.resType = type;
        res.mimeType = mimeType;
        res.resState = ResState.NORMAL;
        CollectDAO.updateCollectionRes(res);
        return res;
    }

    public void updateCollectionRes(MessageRes res) {
        CollectDAO.updateCollectionRes(res);
    }

    /** Queues the resource for download. */
    public void downloadCollectionRes(MessageRes res) {
        if (downloadThread != null) {
            downloadThread.addTask(res);
        }
    }

    public MessageRes getCollectionResByMsgID(String msgId, int resId) {
        return CollectDAO.getCollectionResByMsgID(msgId, resId);
    }

    public List<CollectionMsg> searchMyCollectLocal(String keyword, int limit) {
        return CollectDAO.searchMyCollectLocal(keyword, limit);
    }

    /** Searches the collection on the portal; page is the page number from 1. */
    public List<CollectionMsg> searchMyCollectServer(String keyword, int page) {
        Req req = new Req() {
            {
                url = "collection/search";
                rspClass = SearchCollectionRsp.class;
            }
        };
        req.setParam("keyword", keyword);
        req.setParam("pageNo", page);
        SearchCollectionRsp rsp = (SearchCollectionRsp) MessageStack.getInstance().send(req);
        if (rsp.errorCode != 0 || rsp.collectionList == null) {
            Log.error(TAG, "searchMyCollectServer " + rsp.errorCode + " " + rsp.errMsg);
            return new ArrayList<CollectionMsg>();
        }
        return rsp.collectionList;
    }

    public CollectionMsg getCollectionMsgByMsgID(String msgId) {
        return CollectDAO.getCollectionMsgByMsgID(msgId);
    }

    public ArrayList<CollectionMsg> getCollectionMsgList(int offset, int count) {
        return CollectDAO.getCollectionMsgList(offset, count);
    }

    /**
     * Stores the favourite. One from the server, whose resource has no record here yet, gets it from
     * its content: a voice's length (its details write the recording), a file's or a sticker's
     * server address (fetched when shown).
     */
    public void updateCollectionMsg(CollectionMsg msg) {
        CollectDAO.updateCollectionMsg(msg);
        EContentType type = msg.getContentType();
        if ((type != EContentType.Sound && type != EContentType.File && type != EContentType.ChatMsgCustomEmoji)
                || getCollectionResByMsgID(msg.getMsgId(), 0) != null) {
            return;
        }
        try {
            Map<String, Object> content = JSONParser.parse(msg.getContent());
            if (type == EContentType.Sound) {
                createCollectionMessageRes(msg.getMsgId(), 0, "", buildMessageResSavePath(type, null), (Integer) content.get("duration"), type, "");
            } else if (type == EContentType.File) {
                createCollectionMessageRes(msg.getMsgId(), 0, (String) content.get("uri"), buildMessageResSavePath(type, getFileNameWithPath((String) content.get("filename"))),
                        Long.parseLong(String.valueOf(content.get("size"))), type, "");
            } else {
                String uri = (String) ((Map<String, Object>) ((Object[]) content.get("content"))[0]).get("uri");
                createCollectionMessageRes(msg.getMsgId(), 0, uri, buildMessageResSavePath(type, FileUtil.getFilenameFromUrl(uri)), 0, type, "");
            }
        } catch (Exception e) {
            Log.error(TAG, "updateCollectionMsg " + msg.getContent(), e);
        }
    }

    public void deleteCollectionMsgByMsgId(String msgId) {
        CollectDAO.deleteCollectionMsgByMsgId(msgId);
        CollectDAO.deleteCollectionResByMsgId(msgId);
    }

    /** The list's sync stores the server's favourites again: their resources (a voice's recording, a file's copy) stay. */
    public void deleteAllCollectionMsg() {
        CollectDAO.deleteAllCollectionMsg();
    }

    public String getFileNameWithPath(String path) {
        return path == null ? null : new File(path).getName();
    }
}
