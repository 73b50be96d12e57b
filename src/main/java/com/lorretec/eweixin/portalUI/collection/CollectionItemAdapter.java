/*
 * Shows the user's saved messages as a list of swipe-to-delete rows and keeps that list in step
 * with adds, deletes and resource refreshes. Row views come from CollectionItemFactory and share
 * one ImageCacher that the adapter creates, initializes and destroys in release(). fillValues tags
 * each SwipeLayout with its row position, so the open listener can record which row is open in
 * curOpenPos. A delete tap only sends the request on a worker thread and reports the result to the
 * main Handler. Removing the row is left to whoever calls deleteCollectMsg.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.swipe.SimpleSwipeListener;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.commonUI.swipe.adapters.BaseSwipeAdapter;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.item.ImageCacher;
import com.lorretec.eweixin.portalUI.setting.MyCollectionActivity;

import java.util.ArrayList;

public class CollectionItemAdapter extends BaseSwipeAdapter {

    private static final String TAG = "CollectionItemAdapter";
    // 上下文
    private Context mContext = null;
    // 主线程Handler
    private Handler mMainHandler = null;
    /**
     * The backing list is public and read directly by every position-based method, so outside
     * changes must be followed by notifyDataSetChanged.
     */
    public ArrayList<CollectionMsg> collectionMsgList = null;
    // item 展开的位置
    public int curOpenPos = -1;
    /**
     * Only stored and returned here; nothing in this adapter invokes it.
     */
    private onClickDelListener clickDelListener;

    /**
     * When it equals "send_collection", fillValues turns off swiping on every row.
     */
    private String fromType ;

    /**
     * Owned by the adapter and passed to each generated row. The constructor initializes it,
     * refreshMessageRes evicts stale paths from it, and release destroys it.
     */
    private ImageCacher imageCacher ;

    public CollectionItemAdapter(Context context, Handler mMainHandler,
            ArrayList<CollectionMsg> list) {
        this.mContext = context;
        this.mMainHandler = mMainHandler;
        this.collectionMsgList = list;
        imageCacher = new ImageCacher();
        imageCacher.init();
    }

    @Override
    public int getCount() {
        return collectionMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return collectionMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across deletes or reorders.
        return position;
    }


    public void setCollectMessages(ArrayList<CollectionMsg> messages){
        // The previous list is emptied in place before it is replaced, so any other holder of that
        // list sees it cleared.
        collectionMsgList.clear();
        collectionMsgList = messages;
        notifyDataSetChanged();
    }



    /**
     * 根据msgID刷新msg的内容资源
     * */
    public void refreshMessageRes(String msgID, int resId) {
        //未初始化拒绝执行
        if(!ChatModule.getInstance().isDBStillThere()) {
            // Returning early also skips notifyDataSetChanged, so the rows keep showing whatever
            // they had.
            return;
        }

        // The loop does not stop at the first match, so every entry with this msgId is refreshed.
        for(CollectionMsg msg : collectionMsgList) {
            if(msg.getMsgId().equals(msgID)) {
                if(msg.getContentType()  == EContentType.PicText && msg.getContentObjList() != null) {
                    ArrayList<MessageResPTMsg> list = (ArrayList<MessageResPTMsg>)msg.getContentObjList();

                    ArrayList<MessageResPTMsg> newList = new ArrayList<MessageResPTMsg>();
                    for(MessageResPTMsg resPTMsg : list) {
                        MessageRes messageRes = resPTMsg.res;
                        // Only parts whose resource id matches are swapped for a freshly loaded
                        // record; other parts are copied into newList unchanged.
                        if(messageRes != null && messageRes.resId == resId) {
                            MessageRes newRes = new MessageRes();
                            newRes = CollectModule.getInstance().getCollectionResByMsgID(msgID, resId);
                            resPTMsg.res = newRes;
                            // The old file path is evicted from the cache so the redrawn row
                            // decodes the new file rather than a cached bitmap.
                            imageCacher.removeFromCache(messageRes.savePath);
                        }
                        newList.add(resPTMsg);
                    }
                    msg.setContentObjList(newList);
                } else if(msg.getContentType() == EContentType.UrlCard) {
                    //url名片存在图片
                    MessageRes oldRes = (MessageRes)msg.getContentObjList();
                    // For this type the content object is one MessageRes rather than a list, so
                    // there is a single path to evict.
                    if(oldRes != null && !TextUtils.isEmpty(oldRes.savePath)){
                        imageCacher.removeFromCache(oldRes.savePath);
                    }
                    MessageRes newRes = CollectModule.getInstance().getCollectionResByMsgID(msgID, resId);
                    msg.setContentObjList(newRes);
                } else if(msg.getContentType() == EContentType.ChatMsgCustomEmoji){
                    //自定义表情，有资源
                    MessageRes oldRes = (MessageRes)msg.getContentObjList();
                    if(oldRes != null && !TextUtils.isEmpty(oldRes.savePath)){
                        imageCacher.removeFromCache(oldRes.savePath);
                    }
                    MessageRes newRes = CollectModule.getInstance().getCollectionResByMsgID(msgID, resId);
                    msg.setContentObjList(newRes);
                }
            }
        }
        // Called even when no msgId matched, which simply redraws the current rows.
        notifyDataSetChanged();
    }

    public void deleteCollectMsg(String msgId){
        // An empty list returns before any swipe state is touched.
        if (collectionMsgList.size() == 0)
            return;
        int targetID = -1;
        // Every entry is checked. If several share the msgId, the index kept is the one found for
        // the later match.
        for( CollectionMsg msg: collectionMsgList){
            if(msg.getMsgId().equals(msgId))
                targetID =  collectionMsgList.indexOf(msg);
        }
        if(targetID == -1)
            return;
        // Removing a row shifts later positions, so an open row is closed first and curOpenPos is
        // cleared rather than left pointing at another message.
        if(curOpenPos != -1) {
            closeAllItems();
            curOpenPos = -1;
        }
        collectionMsgList.remove(targetID);
        notifyDataSetChanged();

    }


    /**
     * Returns -1 when the list is empty or no entry has this msgId.
     */
    public int getMsgIndexByMsgId(String msgId){
        int targetID = -1;
        if (collectionMsgList.size() == 0)
            return targetID;
        for( CollectionMsg msg: collectionMsgList){
            if(msg.getMsgId().equals(msgId))
                targetID =  collectionMsgList.indexOf(msg);
        }

        return  targetID;
    }


    /**
     * A message whose msgId is already present is ignored. New ones are appended at the end, and
     * only then is the list redrawn.
     */
    public void addCollectMsg(CollectionMsg msg){
        for(CollectionMsg temp :collectionMsgList){
            if( temp.getMsgId().equals(msg.getMsgId())){
                return ;
            }
        }
        collectionMsgList.add(msg);

        notifyDataSetChanged();
    }


    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same view id for its SwipeLayout, whatever the position.
        return com.selnotix.kkplus.R.id.swipe;
    }

    public void release() {
        try {
            // Any exception from tearing down the cache is logged and swallowed, so callers can
            // always call this while shutting down.
            imageCacher.destory();
            mContext = null;

        } catch (Exception e) {
            Log.error("CollectionItemAdapter", "", e);
        }
    }


    @Override
    public View generateView(final int position,ViewGroup viewGroup){
        // The factory picks the row class from the message, and the row is given the shared cache
        // before it is drawn.
        final CollectionMsg msg = collectionMsgList.get(position);
        CollectionItem item = CollectionItemFactory.getInstance()
                .getItem(msg, mMainHandler);
        item.setImageCacher(imageCacher);
        return item ;
    }



    @Override
    public void fillValues(final int position, final View convertView) {
        final CollectionMsg msg = collectionMsgList.get(position);
        final CollectionItem item = ((CollectionItem) convertView);
        // Links the message to the row now showing it; when a view is reused, it is linked to the
        // new message.
        msg.setItemView(item);

        final SwipeLayout swipeLayout = (SwipeLayout) item.findViewById(getSwipeLayoutResourceId(position));
        if ("send_collection".equals(fromType)) {
            swipeLayout.setSwipeEnabled(false);
        }

        // The tag is null only on a view's first bind, so each SwipeLayout gets one open listener
        // however often it is reused.
        if (swipeLayout.getTag(R.id.layout_sound_notify) == null) {
            swipeLayout.addSwipeListener(new SimpleSwipeListener(){
                @Override
                public void onOpen(SwipeLayout layout) {
                    // Reads the tag when the row opens, so it gets the position set by the latest
                    // bind, not the position from when the listener was added.
                    curOpenPos = (Integer) layout.getTag(R.id.layout_sound_notify);
                }
            });
        }
        // Re-tagged on every bind so the listener above always sees the row's current position.
        swipeLayout.setTag(R.id.layout_sound_notify, position);

        final Button collect_delete = item.findViewById(R.id.layout_sound_notify);
        collect_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent off the main thread. The result reaches the main
                // handler as OUTER_MSG_DELETE_ITEM, arg1 the server error code, and obj the msgId.
                final int delId = msg.getId();
                final String delMsgId = msg.getMsgId();
                new Thread() {
                    @Override
                    public void run() {
                        DeleteCollectionReq req = new DeleteCollectionReq();
                        // The request takes an array of ids; here it holds just this row's id.
                        int id_array[] = new int[1];
                        id_array[0] = delId;
                        req.setIdsParams(id_array);
                        DeleteCollectionRsp rsp = (DeleteCollectionRsp) MessageStack.getInstance()
                                .send(req);
                        Message msg = mMainHandler.obtainMessage();
                        msg.what = MyCollectionActivity.OUTER_MSG_DELETE_ITEM;
                        msg.arg1 = rsp.errorCode;
                        msg.obj = delMsgId;
                        Log.error("bdmap"," collectionMsgList.get(position).getId():" + delId + "  rsp.errorCode "+rsp.errorCode);
                        mMainHandler.sendMessage(msg);
                    }
                }.start();
            }
        });
        // The row is drawn first and then told whether its swipe is currently open, so reused
        // views do not keep another row's open state.
        item.draw(msg);
        item.setCurrentItemOpen(isOpen(position));
    }

    @Override
    public int getViewTypeCount() {
        // One view type per EContentType constant, so every ordinal returned below is within 0 to
        // count minus one, even though some slots go unused.
        return EContentType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        CollectionMsg msg = collectionMsgList.get(position);
        EContentType type = msg.getContentType();
        // 图文、图片、文本消息共用同一视图类型
        if (type == null || type == EContentType.PicText || type == EContentType.Picture || type == EContentType.Text){
            // PicText, Picture and Text rows, and rows of an unknown type that the factory draws as
            // text, share one layout, since a view of one may be reused for the others.
            return EContentType.PicText.ordinal();
        } else {
            // Every other type gets its own view type, so only views of the same type are reused
            // for it.
            return type.ordinal();
        }
    }

    public onClickDelListener getClickDelListener() {
        return clickDelListener;
    }

    public void setClickDelListener(onClickDelListener clickDelListener) {
        this.clickDelListener = clickDelListener;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
