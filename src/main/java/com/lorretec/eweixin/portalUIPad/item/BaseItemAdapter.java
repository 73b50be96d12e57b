/*
 * Feeds a chat message list to a list view: each row's view comes from ItemFactory by message
 * type, gets the shared ImageCacher and is drawn from its ChatSessionMessage. The adapter works on
 * the caller's message list directly and offers methods to append, delete, replace, move to the
 * end and refresh image resources, which call notifyDataSetChanged after changing the list.
 * Several of them reload messages through ChatModule and stop early once its database is gone.
 * release is meant to be called when the list goes away, to destroy the cache and stop sound
 * playback.
 */
package com.lorretec.eweixin.portalUIPad.item;

import com.lorretec.eweixin.portalUI.item.ImageCacher;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;

import java.util.ArrayList;
import java.util.List;

public class BaseItemAdapter extends BaseAdapter {
    public static final String TAG = "BaseItemAdapter";
    Context context;
    Handler innerHandler;
    /**
     * One cache shared by every item view this adapter creates; set on each new view in getView
     * and destroyed in release.
     */
    ImageCacher imageCacher;
    /**
     * The caller's list, used without copying; the add, remove, set and move methods change it in
     * place.
     */
    List<ChatSessionMessage> messageData;
    String localSessionId;

    public BaseItemAdapter(List<ChatSessionMessage> messageData, String localSessionId, Context context, Handler handler) {
        this.context = context;
        this.messageData = messageData;
        this.localSessionId = localSessionId;
        this.innerHandler = handler;
        // The cache is initialised here, before any item view can ask it for images.
        imageCacher = new ImageCacher();
        imageCacher.init();
    }

    /**
     * Destroys the image cache, drops the Context and stops sound playback when a path is
     * currently playing; any exception is only logged.
     */
    public void release(){
        try{
            imageCacher.destory();
            context = null;
            if(!SoundPlayer.getInstance().getCurrentPlayPath().equals("")){
                SoundPlayer.getInstance().stop();
            }
        }catch (Exception e){
            Log.error(TAG,"",e);
        }
    }

    /**
     * 获取历史消息和连续消息中最新消息的index
     * 消息记录还没加载出来时，返回0
     */
    public int getLastIndex() {
        if (messageData == null
                || messageData.size() == 0) {
            return 0;
        }
        // Relies on the last entry being the newest, e.g. entries with msgIndex 40, 41 and 57 give
        // 57; the value is narrowed to int.
        return (int) messageData.get(messageData.size() - 1).msgIndex;
    }

    public void addMessages(List<ChatSessionMessage> addMessage) {
        messageData.addAll(addMessage);
        notifyDataSetChanged();
    }

    /**
     * 当删除一条消息后
     */
    public void deleteMessages(int localMsgId) {
        int deletMserver = -1;
        // Linear scan: only the first message with that localMsgID is removed, and an unknown id
        // changes nothing and sends no refresh.
        for (ChatSessionMessage message : messageData) {
            if (message.localMsgID == localMsgId) {
                deletMserver = this.messageData.indexOf(message);
                break;
            }
        }
        if (-1 == deletMserver) {
            return;
        }
        this.messageData.remove(deletMserver);
        notifyDataSetChanged();
    }


    /**
     * 重新读取指定消息的资源并清除对应的图片缓存
     */
    public void refreshMessageRes(String localSessionId, int localMsgId, int resId) {
        // Nothing is reloaded once the chat database is gone.
        if(!ChatModule.getInstance().isDBStillThere()){
            return;
        }
        // The loop does not stop at the first match, so every entry with this id and session is
        // refreshed.
        for (ChatSessionMessage msg : messageData) {
            if (msg.localMsgID == localMsgId && msg.localSessionId.equals(localSessionId)) {
                if (msg.contentType == EContentType.PicText) {
                    if (msg.contentObj == null) {
                        continue;
                    }
                    List<MessageResPTMsg> imgTextMsg = null;
                    imgTextMsg = (List<MessageResPTMsg>) msg.contentObjList;
                    // With a single picture-text part the resource lives in contentObj; with more
                    // parts each one carries its own res.
                    if (imgTextMsg.size() == 1) {
                        MessageRes resMsg = (MessageRes) msg.contentObj;
                        if (resMsg == null) {
                        } else {
                            if (resMsg.resId == resId) {
                                new MessageRes();
                                msg.contentObj = ChatModule.getInstance()
                                        .getMessageRes(localSessionId, localMsgId, resId);
                                // The old savePath is evicted so the item loads the image again
                                // instead of showing the cached copy.
                                imageCacher.removeFromCache(resMsg.savePath);
                            }
                        }
                    } else {
                        // The list is rebuilt with the same parts in the same order, matching
                        // parts now pointing at the reloaded resource.
                        List<MessageResPTMsg> refreshedList = new ArrayList<MessageResPTMsg>();
                        for (MessageResPTMsg messageResPTMsg : imgTextMsg) {
                            MessageRes res = messageResPTMsg.res;
                            if (res == null) {
                            } else {
                                if (res.resId == resId) {
                                    new MessageRes();
                                    messageResPTMsg.res = ChatModule.getInstance()
                                            .getMessageRes(localSessionId, localMsgId, resId);
                                    imageCacher.removeFromCache(res.savePath);
                                }
                            }
                            refreshedList.add(messageResPTMsg);
                        }
                        msg.contentObjList = refreshedList;
                    }
                } else if (msg.contentType == EContentType.SrvPicText) {
                    if (msg.contentObj == null) {
                        continue;
                    }
                    // Public-service messages keep an array; only the first part with this resId
                    // is refreshed, its old image evicted before the new resource is set.
                    MessageResPublicSrvMsg[] resPublicSrvMsg = (MessageResPublicSrvMsg[]) msg.contentObj;
                    for (MessageResPublicSrvMsg messgae : resPublicSrvMsg) {
                        if (messgae.res.resId == resId) {
                            imageCacher.removeFromCache(messgae.res.savePath);
                            messgae.res = ChatModule.getInstance()
                                    .getMessageRes(localSessionId, localMsgId, resId);
                            break;
                        }
                    }
                }
            }
        }
        // Notifies even when no message matched.
        notifyDataSetChanged();
    }

    /**
     * 转发后活对某个消息状态进行刷新，给出index
     */
    public int ChatDataByMsgId(int Localmsgid, ChatSessionMessage message) {

        // Matches on both localMsgID and multiMessageIndex, so parts that share one id are told
        // apart; the entry found is replaced in place and its position returned, or -1 when none
        // matches.
        int temp_server = -1;
        for (ChatSessionMessage msg : messageData) {
            if (msg.localMsgID == Localmsgid && msg.multiMessageIndex == message.multiMessageIndex) {
                temp_server = this.messageData.indexOf(msg);
                break;
            }
        }
        if (-1 == temp_server) {
            return temp_server;
        }
        this.messageData.set(temp_server, message);
        notifyDataSetChanged();
        return temp_server;
    }

    /**
     * 重新加载最新消息
     */
    public int moveItemToLast(int localmsgid) {
        // Returns 0 when the database is gone or the id is not in the list; otherwise the entry is
        // removed, reloaded from ChatModule, appended at the end and its msgIndex returned.
        if(!ChatModule.getInstance().isDBStillThere()){
            return 0;
        }
        int temp_server = -1;
        ChatSessionMessage message = null;
        for (ChatSessionMessage msg : messageData) {
            if (msg.localMsgID == localmsgid) {
                temp_server = this.messageData.indexOf(msg);
                break;
            }
        }

        if (-1 == temp_server) {
            return 0;
        }
        messageData.remove(temp_server);
        String sessionId = localSessionId;
        // The message is read using the session id mapped by fitSigServiceSession.
        sessionId = fitSigServiceSession(sessionId);
        message = ChatModule.getInstance().getSessionMessageByMsgID(sessionId,localmsgid);
        messageData.add(message);
        notifyDataSetChanged();
        return (int) message.msgIndex;
    }

    /**
     * 将“3_”开头的会话ID换成“7_”开头的会话ID
     */
    public String fitSigServiceSession(String sessionId) {
        // Only the part between the first and second underscore is kept: "3_ab" becomes "7_ab" and
        // "3_a_b" becomes "7_a"; other ids pass through unchanged.
        if (sessionId.startsWith("3_")) {
            String[] params = sessionId.split("_");
            sessionId = "7_" + params[1];
        }
        return sessionId;
    }

    public void setMessages(List<ChatSessionMessage> messageData) {
        // Clears the old list object, which also empties it for any other holder, then adopts the
        // new list without copying it.
        this.messageData.clear();
        this.messageData = messageData;
        notifyDataSetChanged();
    }

    public void addMessage(ChatSessionMessage message) {
        this.messageData.add(message);
        notifyDataSetChanged();
    }

    public void setSearchIndex(float msgIndex) {
        for (ChatSessionMessage message : messageData) {
            // Only the first message whose msgIndex equals the value exactly is flagged; with no
            // match the refresh still happens.
            if (message.msgIndex == msgIndex) {
                message.fromSearch = true;
                break;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getViewTypeCount() {
        // One view type per SupportedItemType constant, so getItemViewType must return a value
        // from 0 to that count minus one for list view recycling to work.
        return ItemFactory.SupportedItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        ChatSessionMessage msg = messageData.get(position);
        return ItemFactory.getInstance().getItemViewType(msg);
    }

    @Override
    public int getCount() {
        return messageData.size();
    }

    @Override
    public Object getItem(int position) {
        return messageData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatSessionMessage session = messageData.get(position);

        // previousMsgTime is recomputed on every draw because neighbours change as messages are
        // added, removed or moved; the first row gets its own sendTime minus 500, e.g. 10000 gives
        // 9500, and every other row takes the previous row's sendTime.
        if (position == 0) {
            session.previousMsgTime = session.sendTime - 500;
        } else {
            session.previousMsgTime = messageData.get(position - 1).sendTime;
        }
        // A view is created only when nothing is recycled; a recycled view came from ItemFactory
        // for the same view type and already holds the cache.
        if (convertView == null) {
            convertView = ItemFactory.getInstance().getItem(session, innerHandler);
            ((MessageItem) convertView).setImageCacher(imageCacher);
        }
        ((MessageItem) convertView).draw(session);
        return convertView;
    }

}
