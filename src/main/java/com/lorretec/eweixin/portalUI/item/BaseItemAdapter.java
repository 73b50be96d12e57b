/*
 * Backs a chat ListView with an in-memory list of session messages and turns each message into a
 * row view that ItemFactory builds and MessageItem draws. Callers change the list through methods
 * that add, delete, move, replace or refresh messages, and these end with notifyDataSetChanged so
 * the list redraws. A resource refresh reloads attachment records from ChatModule and removes
 * stale image paths from the adapter's own ImageCacher. A map from position to row view lets
 * getCheckItem read checkboxes back. release is called when the page is destroyed.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResEmoticon;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.MessageResPublicSrvMsg;
import com.lorretec.eweixin.portal.chat.MessageResVideo;
import com.lorretec.eweixin.portalUI.chat.SoundPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseItemAdapter extends BaseAdapter{
    public static final  String TAG = "BaseItemAdapter";
    //消息内容
    List<ChatSessionMessage> messageData = null;
    Context context = null;
    ImageCacher imageCacher = null;
    String localSessionId = null;
    Handler innerHandler = null;
    private ListView currListView;
    private ChatSession session = null;
    //标记消息是不是从插件打开
    boolean isFormPulgin = false;
    /**
     * Holds the row view that getView last returned for each position. getView is the only place
     * that fills it. addMessages, deleteMessages, moveItemToLast and setMessages clear it, so only
     * rows drawn after those changes are read.
     */
    private HashMap<Integer, View> views = new HashMap<Integer, View>();
    
    /**
     * The handler goes to every row created by ItemFactory. The image cache is created and
     * initialised here and lives until release.
     */
    public BaseItemAdapter(List<ChatSessionMessage> messageData, String localSessionId,Context context,Handler handler){
        this.context = context;
        this.messageData = messageData;
        this.localSessionId = localSessionId;
        this.innerHandler = handler;
        imageCacher = new ImageCacher();
        imageCacher.init();
        session = ChatModule.getInstance().getSessionInfo(localSessionId);
    }
    /**子类要重载这个方法（把自己的sessionid转成const id）*/
    public String fitSigServiceSession(String localSessionId){
        return localSessionId;
    }
    
    

    /**
    * 页面销毁时调用
    */
    public void release(){
        // Destroys the image cache and drops the context. Playback stops only when SoundPlayer
        // reports a non-empty current path. Any exception is logged and swallowed, so this method
        // never throws.
        try{
            imageCacher.destory();
            context = null;
            if(!SoundPlayer.getInstance().getCurrentPlayPath().equals("")){
                SoundPlayer.getInstance().stop();
            }
        }catch (Exception e) {
            Log.error(TAG, "", e);
        }
       
    }
    
    /** 得到最后一条消息的IndexId */
    public int getLastIndex(){
        //顺序排的 时间 msgIndex msgId
        if(messageData!=null&&messageData.size()!=0){
            // Assumes the list is ordered by time and msgIndex, so the last element has the newest
            // index. The cast truncates msgIndex to int. A null or empty list gives 0.
            return (int) messageData.get(messageData.size()-1).msgIndex;
        }
        return 0;
    }
    
    public List<ChatSessionMessage> getDatas(){
        return messageData;
    }
    
    /**
    * 向列表中添加记录
    * @param l
    */
    public void addMessages(List<ChatSessionMessage> l){

        // Appends without the duplicate check that addMessage makes.
        messageData.addAll(l);
        views.clear();
        this.notifyDataSetChanged();
    }
    
    /**
    * 删除指定id的消息
    * @param msgid
    */
    public void deleteMessages(int msgid){
        // Only the first message with this localMsgID is removed. If none matches, the list and
        // display stay as they are.
        int index = -1;
        for(ChatSessionMessage msg:messageData){
            if(msg.localMsgID==msgid){
                index = messageData.indexOf(msg);
                break;
            }
        }
        if(index==-1)
            return;
        // Removing by index shifts every later row up one position, so the position-to-view map
        // has to be cleared before the redraw.
        messageData.remove(index);
        views.clear();
        this.notifyDataSetChanged();
    }
    
    /**
    * 刷新指定ID的消息
    * @param localMsgID
    */
    public void refreshMessageRes(String sessionId,int localMsgID,int resId){
        //断DB
        if(!ChatModule.getInstance().isDBStillThere()) return;
        
        // If the database is gone, the method returns before this loop and nothing is redrawn.
        // Every message that matches both the session id and the local id is updated, not only the
        // first, and one notifyDataSetChanged at the end covers them all.
        for(ChatSessionMessage msg:messageData){
            //同一个消息
            if(msg.localMsgID==localMsgID&&msg.localSessionId.equals(sessionId)){
                // PicText and Reply both keep their entries as MessageResPTMsg in contentObjList.
                // The contentObj null test still gates this branch for Reply, even though Reply
                // takes its resource from the list.
                if((msg.contentType==EContentType.PicText || msg.contentType == EContentType.Reply) && msg.contentObj!=null){
                    //图文消息
                    List<MessageResPTMsg> l = (List<MessageResPTMsg>) msg.contentObjList ;
                    // With exactly one entry, the old resource comes from the entry for Reply and
                    // from contentObj for PicText. On an id match, the reloaded record goes into
                    // the entry, and for PicText also into contentObj. The old savePath is then
                    // evicted so the image loads again.
                    if(l.size()==1){
                        //单图文
                        MessageRes mr = null;
                        if (msg.contentType == EContentType.Reply) {
                            mr = l.get(0).res;
                        } else {
                            mr = (MessageRes) msg.contentObj;
                        }
                        if(mr!=null&&mr.resId==resId){
                            MessageRes newMr = new MessageRes();
                            newMr = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                            if (msg.contentType != EContentType.Reply) {
                                msg.contentObj = newMr;
                            }
                            l.get(0).res = newMr;
                            imageCacher.removeFromCache(mr.savePath);
                        }
                    }else{
                        //多图文
                        List<MessageResPTMsg> ll = new ArrayList<MessageResPTMsg>();
                        // Each entry whose resource id matches gets a freshly loaded record, and
                        // its old path is evicted. Entries are copied in order into a new list
                        // that replaces contentObjList, so the count and order stay the same.
                        for(MessageResPTMsg ptmsg:l){
                            MessageRes oldRes = ptmsg.res;
                            if(oldRes!=null&&oldRes.resId==resId){
                                MessageRes newmr = new MessageRes();
                                ptmsg.res = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                                imageCacher.removeFromCache(oldRes.savePath);
                            }
                            ll.add(ptmsg);
                        }
                        msg.contentObjList=ll ;
                    }
                }else if(msg.contentType==EContentType.SrvPicText && msg.contentObj!=null){
                    //公众号多图文
                    MessageResPublicSrvMsg[] l = (MessageResPublicSrvMsg[]) msg.contentObj;
                    for(MessageResPublicSrvMsg mr:l){
                        if(mr.res.resId==resId){
                            imageCacher.removeFromCache(mr.res.savePath);
                            mr.res = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                            break;
                        }
                    }
                }else if(msg.contentType==EContentType.UrlCard){
                    // The current image path is evicted when it is non-empty. contentObj is then
                    // replaced with the record for resId, with no id comparison.
                    MessageRes cache = (MessageRes) msg.contentObj;
                    if (cache != null
                            && !TextUtils.isEmpty(((MessageRes) msg.contentObj).savePath)) {
                        imageCacher.removeFromCache(((MessageRes) msg.contentObj).savePath);
                    }
                    msg.contentObj = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                }else if(msg.contentType ==  EContentType.ChatMsgCustomEmoji){
                    // The existing emoticon object is kept, and only its state, save path and MIME
                    // type are copied from the reloaded record. The eviction uses the new path.
                    MessageResEmoticon obje = (MessageResEmoticon) msg.contentObj;
                    MessageRes newMessage = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                    obje.resState = newMessage.resState;
                    obje.savePath = newMessage.savePath;
                    obje.mimeType = newMessage.mimeType;
                    msg.contentObj = obje;
                    Log.debug("===", "refreshMessageRes savepath = " + obje.savePath);
                    if (obje != null && !TextUtils.isEmpty(obje.savePath)) {
                        imageCacher.removeFromCache(obje.savePath);
                    }
                }else if(msg.contentType == EContentType.BizMsg){
                    //业务消息
                    MessageRes cache = (MessageRes) msg.contentObj;
                    if (cache != null
                            && !TextUtils.isEmpty(((MessageRes) msg.contentObj).savePath)) {
                        imageCacher.removeFromCache(((MessageRes) msg.contentObj).savePath);
                    }
                    msg.contentObj = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                }else if(msg.contentType==EContentType.Video){
                    Log.debug("===", "refreshMessageRes EContentType.Video ");
                    // The video resource is replaced only when its id equals resId. contentObjList
                    // is always reloaded with all of the message's resources.
                    MessageResVideo mrv = (MessageResVideo) msg.contentObj;
                    MessageRes newMessage = ChatModule.getInstance().getMessageRes(sessionId, localMsgID, resId);
                    if(resId==mrv.videoRes.resId){
                        mrv.videoRes = newMessage;
                    }
                    msg.contentObj = mrv;
                    msg.contentObjList = ChatModule.getInstance().getMessageRes(sessionId, localMsgID);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    /**
    * 刷新指定ID的消息
    * @param localMsgID
    */
    public int ChatDataByMsgId(int localMsgID,ChatSessionMessage tempmsg){
        // A row matches when both its local id and its multiMessageIndex equal those of tempmsg,
        // and it is replaced in place. The method returns the position, or -1 with no redraw.
        // Positions do not shift, so the view map is kept.
        int index = -1;
        for(ChatSessionMessage msg:messageData){
            if(msg.localMsgID==localMsgID&&msg.multiMessageIndex==tempmsg.multiMessageIndex){
                index = messageData.indexOf(msg);
                break;
            }
        }
        if(index==-1)
            return index;
        messageData.set(index, tempmsg);
        notifyDataSetChanged();
        return index;
    }
    
    /**
    * 将指定ID的消息放置到最后一条
    * @param msgId
    */
    public int moveItemToLast(int msgId){
        //断DB
        if(!ChatModule.getInstance().isDBStillThere()) return 0;
        
        // Returns 0 and changes nothing when the database is gone or the id is not in the list.
        int index = -1;
        for(ChatSessionMessage msg:messageData){
            if(msg.localMsgID==msgId){
                index = messageData.indexOf(msg);
                break;
            }
        }
        if(index==-1)
            return 0;
        
        messageData.remove(index);
        //加入最后一个
        ChatSessionMessage csm = ChatModule.getInstance().getSessionMessageByMsgID(fitSigServiceSession(localSessionId), msgId);
        messageData.add(csm);
        views.clear();
        notifyDataSetChanged();
        return (int) csm.msgIndex;
    }
    
    
    /**
    * 设置消息
    * @param mp
    */
    public void setMessages(List<ChatSessionMessage> mp){
        // The old list is emptied before the reference is swapped, so other holders of it, such as
        // callers of getDatas, see it empty. If mp is the current list itself, the clear empties
        // mp too, and the adapter ends up with no rows.
        this.messageData.clear();
        this.messageData = mp;
        views.clear();
        notifyDataSetChanged();
    }
    
    /**
    * 添加一条消息
    * @param msg
    */
    public void addMessage(ChatSessionMessage msg){
        // A message whose local id is already present is dropped silently, with no redraw.
        for(ChatSessionMessage m:messageData){
            if(m.localMsgID==msg.localMsgID){
                return;
            }
        }
        messageData.add(msg);
        this.notifyDataSetChanged();
    }

    /**
    * 设置消息将本消息搜索时条转至此条消息 此消息要现实来自搜索
    * @param msgIndex
    */
    public void setSearchIndex(float msgIndex){
        // Marks only the first message whose msgIndex is exactly equal to the argument. The redraw
        // happens even when nothing matched.
        for(ChatSessionMessage msg:messageData){
            if(msg.msgIndex == msgIndex){
                msg.fromSearch = true;
                break;
            }
        }
        this.notifyDataSetChanged();
    }
    
    /**
    * 重载 支持的item类型个数
    * @return
    */
    @Override
    public int getViewTypeCount() {
        // One view type per SupportedItemType constant. ListView recycling needs getItemViewType
        // to stay in the range 0 to count minus 1.
        return ItemFactory.SupportedItemType.values().length;
    }
    
    /**
    * 重载 当前的类型
    * @param position
    * @return
    */
    @Override
    public int getItemViewType(int position) {
        ChatSessionMessage msg = messageData.get(position);
        return ItemFactory.getInstance().getItemViewType(msg);
    }
    
    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return messageData == null ? 0 : messageData.size();
    }
    
    @Override
    public Object getItem(int position) {
        return messageData.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id changes whenever rows shift.
        return position;
    }
    
    /**
    * 重载 得到视图
    * @param position
    * @param convertView
    * @param parent
    * @return
    */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatSessionMessage msg = messageData.get(position);
        //附第一条消息时间 其他条引用其上一条的时间
        if(position == 0){
            msg.previousMsgTime =msg.sendTime-500;
        }else{
            msg.previousMsgTime=messageData.get(position - 1).sendTime;
        }
        // New rows get the shared image cache and list view once. Recycled rows keep what they
        // were given earlier.
        if (convertView == null) {
            convertView = ItemFactory.getInstance().getItem(msg,innerHandler);
            ((MessageItem) convertView).setImageCacher(imageCacher);
            ((MessageItem) convertView).setCurrListView(currListView);
        }
        
        ((MessageItem) convertView).draw(msg,isFormPulgin,false);
        // A recycled view may still sit under its old position. Removing that entry first keeps
        // each view under only the position it now shows.
        views.values().remove(convertView);
        views.put(position, convertView);
        return convertView;
    }
    
    /**
     * 用页面来标记是否从开始插件打开
     * @param isFormPulgin
     */
    public void setItemForm(boolean isFormPulgin){
    	this.isFormPulgin = isFormPulgin;
    }
    /**
     * 消息转发，获取选取的消息列表
     * @return
     */
    public List<ChatSessionMessage> getCheckItem() {
        // Only rows recorded in views are scanned, in HashMap order rather than list order. A
        // checked message_title checkbox selects the message at that key. A key past the end of
        // the list throws, the exception is swallowed, and that key is skipped.
        List<ChatSessionMessage> list = new ArrayList<ChatSessionMessage>();
        for (Integer key : views.keySet()) {
            View view = views.get(key);
            if (view == null)
                continue;
            try {
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.message_title);
                if (checkbox != null && checkbox.isChecked()) {
                    ChatSessionMessage msg = messageData.get(key);
                    list.add(msg);
                }
            } catch (Exception e) {
            }
        }
        return list;
    }


    public void setCurrListView(ListView currListView) {
        // Only rows created after this call receive the list view.
        this.currListView = currListView;
    }
}
