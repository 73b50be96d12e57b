/*
 * Stores collected (favourited) messages and their attached resources in two tables of the
 * "portaluser" database. Writes map object fields to columns through getCollectionCV and
 * getCollectionResCV and use SQLite replace. Every message read goes through buildCollectionMsgCV,
 * which also loads the message's resource rows by msg_id and turns the stored content into a
 * display object. For picture and text kinds that object is a merged list of text, mention and
 * resource items. For file, link card, sound, location and custom-emoji kinds it is the first
 * resource. searchMyCollectLocal checks the SQL matches again against that parsed text.
 */
package com.lorretec.eweixin.portal.collect;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏 DAO
 */
public class CollectDAO
{
    public static final String TAG = "CollectDAO";
    
    /**
     * Message rows and resource rows are linked here only through their shared msg_id column.
     */
    public static final String TABLE_COLLECTION_MSG = "collection_msg";
    public static final String TABLE_COLLECTION_RES = "collection_res";
    
    public static void updateCollectionMsg(CollectionMsg msg)
    {
        // SQLite replace deletes any row that clashes on a unique key and then inserts the new
        // one, so this call serves both to add and to update.
        DBHelper.getInstance().getDB("portaluser").replace(TABLE_COLLECTION_MSG, null, getCollectionCV(msg));
    }
    
    public static void deleteCollectionMsgByMsgId(String msgId)
    {
        // This removes only the message row; its resource rows stay until
        // deleteCollectionResByMsgId is called with the same id.
        DBHelper.getInstance().getDB("portaluser").delete(TABLE_COLLECTION_MSG, " msg_id=? ", new String[] { msgId });
    }
    
    public static void deleteAllCollectionMsg()
    {
        // Clears every collected message; resource rows are cleared separately by
        // deleteAllCollectionRes.
        DBHelper.getInstance().getDB("portaluser").execSQL("delete from " + TABLE_COLLECTION_MSG);
    }
    
    public static List<CollectionMsg> searchMyCollectLocal(String keyword, int limit)
	{
		List<CollectionMsg> collectionMsgs = new ArrayList<CollectionMsg>();
		// LIKE with collate nocase is only a coarse prefilter over the whole stored JSON, so it
		// also matches keys and non-text fields. The limit is applied here, before the text check
		// below, so fewer than limit results can come back.
		String sql = "select * from " + TABLE_COLLECTION_MSG + " where content_type=" + EContentType.PicText.ordinal() + " and content like ? collate nocase order by last_update_time desc limit " + limit;
		Cursor cursor = DBHelper.getInstance().getDB("portaluser").rawQuery(sql, new String[] { "%" + keyword + "%" });
	    while (cursor.moveToNext())
		{
	    	CollectionMsg coll = buildCollectionMsgCV(cursor);
	    	
	    	// 只保留文本部分包含关键字的收藏
	    	Object co = coll.getContentObjList();
	    	
	    	// A null list means the content JSON failed to parse in buildCollectionMsgCV, so the
	    	// row cannot be checked and is dropped.
	    	if(co == null){
	    		continue;
	    	}
	    	
	    	@SuppressWarnings("unchecked")
			ArrayList<MessageResPTMsg> list = (ArrayList<MessageResPTMsg>)co;
	    	
	    	boolean isTextValid = false;
	    	boolean isKeyValid = false;
	    	
	    	if(list != null){
	    		
	    		for(int i = 0; i < list.size(); i++){
	    			
	    			MessageResPTMsg ptmsg = list.get(i);
	    			
	    			// Type 0 items and type 2 items are checked, since an item that absorbed a
	    			// following mention takes type 2 but still holds the text.
	    			if(ptmsg != null && (ptmsg.type == 0 || ptmsg.type == 2)){
	    				
	    				// Lowercasing both sides makes this check ignore case for all letters, not
	    				// only the ASCII letters that SQLite nocase folds.
	    				String ct = ptmsg.content.toLowerCase();
	    				String key = keyword.toLowerCase();
	    				
	    				if(ct.contains(key)){
	    					isKeyValid = true;
	    				}
	    				isTextValid = true;
	    			}
	    		}
	    	}
	    	
	    	// A row is kept only if some text or mention item contains the keyword. A match found
	    	// only in resource items or in the JSON structure is discarded.
	    	if(isTextValid && isKeyValid){
	    		collectionMsgs.add(coll);
	    	}
		}
	    
	    cursor.close();
		return collectionMsgs;
	}
    
    public static ArrayList<CollectionMsg> getCollectionMsgList()
    {
        ArrayList<CollectionMsg> list = new ArrayList<CollectionMsg>();
        
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").rawQuery(
                "select * from " + TABLE_COLLECTION_MSG + " order by last_update_time desc", null);
        while (cursor.moveToNext())
        {
            list.add(buildCollectionMsgCV(cursor));
        }
        cursor.close();
        return list;
    }
    
    public static CollectionMsg getCollectionMsgByMsgID(String msgID)
    {
        ArrayList<CollectionMsg> list = new ArrayList<CollectionMsg>();
        
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").rawQuery("select * from " + TABLE_COLLECTION_MSG + " where msg_id=? order by last_update_time desc", new String[]{msgID});
        //cursor为游标，可以理解为内部的一个指针
        CollectionMsg msg = null;
        // Only the first row is used; the result is null when no row has this msg_id.
        if(cursor.moveToNext())
        {
        	msg = buildCollectionMsgCV(cursor);
        }
        cursor.close();
        return msg;
    }
    
    public static ArrayList<CollectionMsg> getCollectionMsgList(int offset, int count)
    {
        ArrayList<CollectionMsg> list = new ArrayList<CollectionMsg>();
        // Pages through the rows newest first: offset 20 with count 10 returns the 21st to 30th
        // most recent rows.
        String sql = "select * from " + TABLE_COLLECTION_MSG + " order by last_update_time desc limit ? offset ?";
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").rawQuery(sql, new String[]{String.valueOf(count), String.valueOf(offset)});
        while (cursor.moveToNext())
        {
            list.add(buildCollectionMsgCV(cursor));
        }
        cursor.close();
        return list;
    }
    
    private static ContentValues getCollectionCV(CollectionMsg msg)
    {
        ContentValues cv = new ContentValues();
        cv.put("id", msg.getId());
        cv.put("msg_id", msg.getMsgId());
        // The content type is stored as the integer from value() and read back with
        // EContentType.valueOf on that integer, so the two must stay inverse.
        cv.put("content_type", msg.getContentType().value());
        cv.put("content", msg.getContent());
        cv.put("sender", msg.getSender());
        cv.put("sender_name", msg.getSenderName());
        cv.put("source", msg.getSource());
        cv.put("last_update_time", msg.getLastUpdate());
        return cv;
    }
    
    private static CollectionMsg buildCollectionMsgCV(Cursor cursor)
    {
        CollectionMsg msg = new CollectionMsg();
        msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
        msg.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
        msg.setSender(cursor.getInt(cursor.getColumnIndex("sender")));
        msg.setSenderName(cursor.getString(cursor.getColumnIndex("sender_name")));
        msg.setContentType(EContentType.valueOf(cursor.getInt(cursor.getColumnIndex("content_type"))));
        msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
        msg.setSource(cursor.getString(cursor.getColumnIndex("source")));
        msg.setLastUpdate(cursor.getLong(cursor.getColumnIndex("last_update_time")));
        
        // Resources come back ordered by res_id, and type-1 content items are matched to them by
        // position. The res_id order must therefore follow the order of resource items in the
        // content.
        ArrayList<MessageRes> resList = getAllCollectionResByMsgID(msg.getMsgId());
        EContentType type = msg.getContentType();
        if (type == EContentType.PicText || type == EContentType.Picture || type == EContentType.Text)
        {
            try
            {
                // The stored content is JSON whose "content" key holds an array of item maps, each
                // with a type and optional text. Any failure here (bad JSON, a wrong cast, a
                // missing type) is caught below and leaves the list null.
                Object[] tmplist = (Object[])JSONParser.parse(msg.getContent()).get("content");
                ArrayList<MessageResPTMsg> ptlist = new ArrayList<MessageResPTMsg>();
                // r counts the resource items seen so far and indexes resList. lastIdx is the
                // index of the last entry in ptlist, or -1 while the list is empty.
                int r = 0;
                int lastIdx = -1;
                for (Object o : tmplist)
                {
                    MessageResPTMsg item = new MessageResPTMsg();
                    @SuppressWarnings("unchecked")
                    Map<String, Object> mapData = (Map<String, Object>)o;
                    int itemType = (Integer)mapData.get("type");
                    Object textObj = mapData.get("text");
                    String temptext = textObj == null ? "" : (String)textObj;
                    item.type = itemType;
                    if (itemType == 1)
                    {
                        if (resList != null)
                        {
                            try
                            {
                                // An index past the end of resList is caught and leaves this item
                                // without a resource, but r still advances.
                                item.res = resList.get(r);
                            }
                            catch (Exception e)
                            {
                                item.res = null;
                            }
                        }
                        r++;
                    }
                    else if (itemType == 2)
                    {
                        // The stored name is only a fallback; if the contact module finds the
                        // person by id, its name is used instead.
                        String memberName = (String)mapData.get("replyMemberName");
                        int memberID = (Integer)mapData.get("replyMemberID");
                        PersonInfo p = ContactModule.getInstance().getPerson(memberID);
                        if (p != null)
                        {
                            memberName = p.getNameN18i();
                        }
                        
                        if(lastIdx == -1)
                        {
                        	item.content = "@" + memberName;
                        }
                        else
                        {
                        	MessageResPTMsg lastMsg = ptlist.get(lastIdx);
                        	
                        	// A mention at the start or right after a resource item becomes its
                        	// own entry; after text it is merged into the previous entry.
                        	if(lastMsg == null || lastMsg.type == 1)
                        	{
                        		item.content = "@" + memberName;
                        	}
                        	else
                        	{
                        		 // The merge replaces the previous entry with this item, so the
                        		 // merged entry takes type 2. lastIdx stays the same because the
                        		 // list length is unchanged; for example, "hi " followed by a
                        		 // mention of Bo gives one entry, "hi @Bo".
                        		 item.content = lastMsg.content + "@" + memberName;
                                 ptlist.remove(lastIdx);
                                 ptlist.add(item);
                                 
                                 continue;
                        	}
                        }
                    }
                    else
                    {
                        // Carriage returns become newlines, so a CR LF pair turns into two
                        // newlines.
                        temptext = temptext.replaceAll("\r", "\n");
                        
                        if(lastIdx == -1)
                        {
                        	item.content = temptext;
                        }
                        else
                        {
                        	MessageResPTMsg lastMsg = ptlist.get(lastIdx);
                        	
                        	if(lastMsg == null || lastMsg.type == 1)
                        	{
                        		item.content = temptext;
                        	}
                        	else
                        	{
                        		 // Text that follows a text or mention entry is appended to it,
                        		 // and the merged entry takes this item's type. So "hi ", @Bo, "
                        		 // ok" collapses into one entry, "hi @Bo ok", with the text type.
                        		 item.content = lastMsg.content + temptext;
                                 ptlist.remove(lastIdx);
                                 ptlist.add(item);
                                 
                                 continue;
                        	}
                        }
                       
                    }
                    
                    // This line is reached only for a new entry (a resource, or text or a mention
                    // with nothing mergeable before it), which is why lastIdx moves only here.
                    ptlist.add(item);
                    lastIdx++;
                }

                msg.setContentObjList(ptlist);

            }
            catch (Exception e)
            {
                Log.error(TAG, "解释图文json出错了", e);
                msg.setContentObjList(null);
            }
        }
        else
        {
            // This kind and the two kinds below each show only the first resource, the one with
            // the lowest res_id. With no resource rows the display object stays unset, and any
            // other content type never gets one.
            if (type == EContentType.File || type == EContentType.UrlCard || type == EContentType.Sound)
            {
                if (resList != null && resList.size() != 0)
                {
                    msg.setContentObjList(resList.get(0));
                }
            }
            else if (type == EContentType.Location)
            {
                if (resList != null && resList.size() != 0)
                {
                    msg.setContentObjList(resList.get(0));
                }
            }
            else if(type == EContentType.ChatMsgCustomEmoji)
            {
            	if (resList != null && resList.size() != 0)
                {
                    msg.setContentObjList(resList.get(0));
                }
            }
        }
        
        return msg;
    }
    
    public static void updateCollectionRes(MessageRes res)
    {
        DBHelper.getInstance().getDB("portaluser").replace(TABLE_COLLECTION_RES, null, getCollectionResCV(res));
    }
    
    public static void deleteCollectionResByMsgId(String msgId)
    {
        DBHelper.getInstance().getDB("portaluser").delete(TABLE_COLLECTION_RES, "msg_id=?", new String[] { msgId });
    }
    
    public static void deleteAllCollectionRes()
    {
        DBHelper.getInstance().getDB("portaluser").execSQL("delete from " + TABLE_COLLECTION_RES);
    }
    
    /**
     * Always returns a list, ordered by res_id; it is empty when nothing matches.
     */
    public static ArrayList<MessageRes> getAllCollectionResByMsgID(String msgID)
    {
        ArrayList<MessageRes> list = new ArrayList<MessageRes>();
        String sql = "select * from " + TABLE_COLLECTION_RES + " where msg_id=? order by res_id";
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").rawQuery(sql, new String[] { msgID });
        while (cursor.moveToNext())
        {
            list.add(buildCollectionRes(cursor));
        }
        cursor.close();
        return list;
    }
    
    /**
     * Returns the single resource with this message id and res_id, or null if there is none.
     */
    public static MessageRes getCollectionResByMsgID(String msgID, int resID)
    {
        MessageRes res = null;
        String sql = "select * from " + TABLE_COLLECTION_RES + " where msg_id=? and res_id=? order by res_id";
        Cursor cursor = DBHelper.getInstance().getDB("portaluser").rawQuery(sql, new String[] { msgID, String.valueOf(resID) });
        if (cursor.moveToNext())
        {
            res = buildCollectionRes(cursor);
        }
        cursor.close();
        return res;
    }
    
    private static ContentValues getCollectionResCV(MessageRes res)
    {
        ContentValues cv = new ContentValues();
        cv.put("res_id", res.resId);
        // The msg_id column is filled from localSessionId and read back into the same field, so
        // that field must hold the owning message's msg_id for the resource to be found.
        cv.put("msg_id", res.localSessionId);
        cv.put("save_path", res.savePath);
        cv.put("mime_type", res.mimeType);
        // The state is stored as its enum ordinal and read back by index into ResState.values(),
        // so reordering that enum would change the meaning of saved rows.
        cv.put("res_state", res.resState.ordinal());
        cv.put("file_size", res.dataSize);
        cv.put("server_url", res.serverURL);
        return cv;
    }
    
    private static MessageRes buildCollectionRes(Cursor cursor)
    {
        MessageRes res = new MessageRes();
        res.resId = cursor.getInt(cursor.getColumnIndex("res_id"));
        res.localSessionId = cursor.getString(cursor.getColumnIndex("msg_id"));
        res.savePath = cursor.getString(cursor.getColumnIndex("save_path"));
        res.serverURL = cursor.getString(cursor.getColumnIndex("server_url"));
        res.mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
        res.resState = ResState.values()[cursor.getInt(cursor.getColumnIndex("res_state"))];
        res.dataSize = cursor.getLong(cursor.getColumnIndex("file_size"));
        return res;
    }
}
