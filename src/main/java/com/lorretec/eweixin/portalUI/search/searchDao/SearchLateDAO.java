/*
 * Keeps a per-user list of recent search picks in the user_search table of the portalcommon
 * database. Each setter builds a SearchLateBean from a person, group or chat session and stamps it
 * with the current time. It then hands the bean to saveSearchLateBean, which updates the row with
 * the same search_id or inserts a new one. getSearchLateBeanList reads the current user's rows
 * back newest first, and updateSearchLateBeane only refreshes a row's time so it moves to the top.
 */
package com.lorretec.eweixin.portalUI.search.searchDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatSessionSearchVO;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近搜索dao类
 */
public class SearchLateDAO {
	public static final String USER_SEARCH="user_search";
	public static SearchLateBean setSearchLateBen(PersonInfo personInfo){
		SearchLateBean bean = new SearchLateBean();
		// The id joins the entry type's ordinal and the ID with an underscore, so entries of
		// different SearchType never collide even when their numeric IDs match.
		bean.setSearchId(SearchLateBean.SearchType.P2P.ordinal()+"_"+personInfo.userID);
		bean.setName(personInfo.userName);
		bean.setType(SearchLateBean.SearchType.P2P);
		bean.sessionType(EMessageSessionType.P2P);
		bean.setUpdateTime(System.currentTimeMillis());
		saveSearchLateBean(bean);
		return bean;
	}
	public static SearchLateBean setSearchLateBenGroup(ChatGroupSearchVO search,SearchLateBean.SearchType searchType){
		SearchLateBean bean = new SearchLateBean();
		
		bean.setSearchId(searchType.ordinal()+"_"+search.getGroupID());
		bean.setName(search.getGroupName());
		// Only DISCUSS maps to a discussion session; every other search type passed here, P2P
		// included, is stored as a group session.
		if(searchType == SearchLateBean.SearchType.DISCUSS){
			bean.sessionType(EMessageSessionType.Discuss);
		}else{
			bean.sessionType(EMessageSessionType.Group);
		}
		bean.setType(searchType);
		bean.setUpdateTime(System.currentTimeMillis());
		saveSearchLateBean(bean);
		return bean;
	}
	public static SearchLateBean setSearchLateBenGroup(ChatSessionSearchVO search,SearchLateBean.SearchType searchType){
		SearchLateBean bean = new SearchLateBean();
		
		bean.setSearchId(searchType.ordinal()+"_"+search.typeID);
		bean.setName(search.typeName);
		// Unlike the group overload, the session type is copied from the search result rather than
		// derived from searchType.
		bean.sessionType(search.sessionType);
		bean.setType(searchType);
		bean.setUpdateTime(System.currentTimeMillis());
		saveSearchLateBean(bean);
		return bean;
	}
	
	public static List<SearchLateBean> getSearchLateBeanList(){
		List<SearchLateBean> lateBeanList = new ArrayList<>();
		
		// Columns are read by position below, so this relies on search_id, name, update_time, type
		// and sessionType sitting at positions 1 to 5 of user_search.
		Cursor cursor = DBHelper.getInstance().getDB("portalcommon").rawQuery("select * from "+USER_SEARCH+" where pid=? order by update_time desc", new String[]{String.valueOf(UserManager.getInstance().getCurrUserID())});
		while(cursor.moveToNext()){
			SearchLateBean lateBean = new SearchLateBean();
			lateBean.setSearchId(cursor.getString(1));
			lateBean.setName(cursor.getString(2));
			lateBean.setUpdateTime(cursor.getLong(3));
			// Type and session type are stored as enum ordinals, so reordering either enum's
			// constants would remap rows saved earlier.
			lateBean.setType( SearchLateBean.SearchType.values()[cursor.getInt(4)]);
			lateBean.sessionType(EMessageSessionType.values()[cursor.getInt(5)]);
			lateBeanList.add(lateBean);
			// The size check runs after adding, so the list stops at 31 entries.
			if(lateBeanList.size()>30){
				break;
			}
		}
		cursor.close();
		return lateBeanList;
	}
	public static void saveSearchLateBean(SearchLateBean searchLateBean){
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		// The lookup matches on search_id alone, and the update below sets pid to the current
		// user.
		Cursor cursor = db.rawQuery("select 1 from "+USER_SEARCH+" where search_id = ?",  new String[]{searchLateBean.getSearchId()});
		String sql;
		if(cursor.moveToFirst()){
			sql = "update "+USER_SEARCH+" set pid =?, name=?,update_time=?,type=?,sessionType=? where search_id=?";
		}else{
			sql = "insert into "+USER_SEARCH+"(pid,name,update_time,type,sessionType,search_id) values(?,?,?,?,?,?)";
		}
		Log.e("ADC","searchLateBean.sessionType:"+searchLateBean.sessionType);
		Log.e("ADC","searchLateBean.sessionType ordinal:"+searchLateBean.sessionType.ordinal());
		// Both statements take their parameters in the same order, with search_id last: as the
		// WHERE value for the update and as the final column for the insert.
		db.execSQL(sql, new Object[]{UserManager.getInstance().getCurrUserID(),searchLateBean.getName(),
				searchLateBean.getUpdateTime(),searchLateBean.getType().ordinal(),
				searchLateBean.sessionType.ordinal(),searchLateBean.getSearchId()});
		cursor.close();
	}
	
	public static void updateSearchLateBeane(String searchId){
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		ContentValues values = new ContentValues();
		values.put("update_time", System.currentTimeMillis());
		// Only update_time changes, which moves the entry up in the newest-first list; a search_id
		// with no row updates nothing.
		db.update(USER_SEARCH, values, "search_id = ?", new String[]{searchId});
	} 
}
