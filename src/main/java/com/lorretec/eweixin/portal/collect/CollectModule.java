package com.lorretec.eweixin.portal.collect;

import android.content.Context;
import com.lorretec.easymi.aidl.ShareCardSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import java.util.ArrayList;
import java.util.List;

public class CollectModule {
    private static CollectModule instance = new CollectModule();

    public static CollectModule getInstance() {
        return instance;
    }

    public void doCollectMsg(ShareCardSessionMessage arg0, String arg1) {
        // GEN
    }

    public void init(Context arg0) {
        // GEN
    }

    public void destroy() {
        // GEN
    }

    public void updateCollectionRes(MessageRes arg0) {
        // GEN
    }

    public Object buildMessageResSavePath(EContentType arg0, String arg1) {
        return null;
    }

    public String buildMessageResSavePath(EContentType arg0, Object arg1) {
        return null;
    }

    public MessageRes getCollectionResByMsgID(String arg0, int arg1) {
        return null;
    }

    public List searchMyCollectLocal(String arg0, int arg1) {
        return null;
    }

    public Object searchMyCollectServer(String arg0, int arg1) {
        return null;
    }

    public Object createCollectionMessageRes(String arg0, int arg1, String arg2, String arg3, long arg4, EContentType arg5, String arg6) {
        return null;
    }

    public CollectionMsg getCollectionMsgByMsgID(String arg0) {
        return null;
    }

    public void deleteCollectionMsgByMsgId(String arg0) {
        // GEN
    }

    public ArrayList<CollectionMsg> getCollectionMsgList(int arg0, int arg1) {
        return null;
    }

    public String getFileNameWithPath(String arg0) {
        return null;
    }

    public void deleteAllCollectionMsg() {
        // GEN
    }

    public void updateCollectionMsg(CollectionMsg arg0) {
        // GEN
    }
}
