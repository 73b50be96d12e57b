package com.lorretec.eweixin.portal.chat;

import KK.EGroupMemberType;
import KK.EMsgState;
import KK.EState;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.ChineseUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupDAO;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.util.ReplyJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天模块数据库持久化对象
 */
public class ChatDAO
{
    public static final String TAG = "ChatDAO";
    public static final String TABLE_MSG_SOUND_TEXT = "msg_sound_text";
    public static final String TABLE_SESSION_FILTERS = "session_filters";
    public static final String TABLE_SEARCH_HISTORY = "search_history";
    public static final String TBNAME_SESSION_VERSION = "chat_session_last_time";
    public static final String TBNAME_PUBLICSRV_SESSION_VERSION = "publicsrv_chat_session_last_time";
    public static final String TBNAME_CHAT_SESSION = "chat_session";
    public static final String TBNAME_CHAT_SESSION_ADDTIONAL = "chat_session_extensional_property";
    public static final String TBNAME_CHAT_SESSION_MESSAGE = "chat_msg_";
    public static final String TBNAME_MESSAGE_RES = "msg_res_";
    public static final String TBNAME_MESSAGE_REPORT = "msg_report_";
    public static final String TABLE_BROADCAST_RECEIVER = "broadcast_receiver";  //群播接收者信息
    public static final String TABLE_BROADCAST_REPORT = "broadcast_report";  //群播回执
    public static final String TABLE_BROADCAST_STATE = "broadcast_state";  //群播状态
    public static final String TABLE_BROADCAST_VERSION = "broadcast_version";  
    public static final String TABLE_BROADCAST_RECEIVER_STATE = "broadcast_receiver_state";  //群播接收者信息更新状态
    
    
    public static final Object lock = new Object();
    /**
     * 获得本地的版本号参数(公共号会话相关)
     * 
     * @return
     */
    public static long getUserPublicSrvSessionInfoVersion()
    {
        // 查询本地版本
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_PUBLICSRV_SESSION_VERSION, null, null, null, null, null, null);
        long sessionLastTime = 0;
        if (cursor.moveToNext())
        {
            sessionLastTime = cursor.getLong(0);
        }

        cursor.close();
        return sessionLastTime;

    }
    
    /**
     * 更新本地的会话信息版本号(公共号会话相关)
     */
    public static void updateUserPublicSrvSessionInfoVersion(long vsersion)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_time", vsersion);
        db.update(TBNAME_PUBLICSRV_SESSION_VERSION, cv, null, null);
    }
    
    
    
    /**
     * 聊天会话总数
     * 
     * @return
     */
    public static int getAllSessionCount()
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        StringBuffer sql = new StringBuffer();

        sql.append("select count(*) from ");
        sql.append(TBNAME_CHAT_SESSION);

        sql.append(" where need_show=0 and session_type!=7");

        Cursor cursor = db.rawQuery(sql.toString(), null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;

    }
    
    /**
     * 获得本地的版本号参数
     * 
     * @return
     */
    public static long getUserSessionInfoVersion()
    {
        // 查询本地版本
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_SESSION_VERSION, null, null, null, null, null, null);
        long sessionLastTime = 0;
        if (cursor.moveToNext())
        {
            sessionLastTime = cursor.getLong(0);
        }

        cursor.close();
        return sessionLastTime;

    }

    /**
     * 更新本地的会话信息版本号
     */
    public static void updateUserSessionInfoVersion(long vsersion)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_time", vsersion);
        db.update(TBNAME_SESSION_VERSION, cv, null, null);
    }

    
    //根据条件获取
    public static ArrayList<ChatSession> getFilterChatSessions(int filterIndex)
    {
        String filterSql = "";
        //单聊
        if ( filterIndex == 1 )
        {
            filterSql = " and session_type=0";
        }
        //群组
        else if ( filterIndex == 2)
        {
            filterSql = " and (session_type=1 or session_type=2)";
        }
        //提醒我
        else if ( filterIndex == 3)
        {
            filterSql = " and at_state=1";
        }
        //其他
        else if( filterIndex == 4 )
        {
         //不是用户，不是群组，不是临时讨论组
            filterSql = " and session_type!=0 and session_type!=1 and session_type!=2";
        }
        return getChatSessions(0, 300, filterSql);
    }
    
    /**
     * 获取会话
     * 
     * @return
     */
    public static ArrayList<ChatSession> getChatSessions(int offSet, int num)
    {
        return getChatSessions(offSet, num, "");
    }
    
    /**
     * 获取会话
     * 
     * @return
     */
    public static ArrayList<ChatSession> getChatSessions(int offSet, int num, String filterSql)
    {
        ArrayList<ChatSession> topSession = new ArrayList<ChatSession>();// 置顶会话
        ArrayList<ChatSession> normalSession = new ArrayList<ChatSession>(); // 普通会话
        ArrayList<ChatSession> sessions = new ArrayList<ChatSession>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = "select * from " + TBNAME_CHAT_SESSION + " where need_show=?"
                + " and session_type!=7" + filterSql + " order by last_active_time desc limit ? offset ?";
        Cursor cursor = db.rawQuery(sql, new String[] { 0 + "", num + "", offSet + "" });
        while (cursor.moveToNext())
        {
            ChatSession session = buildSessionVO(cursor);
            if (session.sessionType == EMessageSessionType.FeaturePlugin)
            {
                if (!EmailModule.getInstance().isEmailEnableByAdmin()){
                    continue;
                }
            }
            else if (session.sessionType == EMessageSessionType.P2P){
                if(session.typeId == UserManager.getInstance().getCurrUserID()){
                    if (!UserSettingModule.getInstance().openMyPCSession()){
                        continue;
                    }
                }
            }
            
            if (session.setSessionTopTime != 0)
            {
                topSession.add(session);
            } else
            {
                normalSession.add(session);
            }
        }
        sessions.addAll(topSession);
        sessions.addAll(normalSession);
        cursor.close();
        if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_hide_session_when_kicked_out", false)){
            return removeInvalidGroup(sessions);
        }else{
            return sessions;
        }
    }
    
    /**
     * 移除无效的群，被踢出的群
     * @param sessions
     * @return
     */
    private static ArrayList<ChatSession> removeInvalidGroup(ArrayList<ChatSession> sessions)
    {
        ArrayList<ChatSession> list = new ArrayList<ChatSession>();
        for(ChatSession cs : sessions)
        {
            if ( cs.sessionType == EMessageSessionType.Group || cs.sessionType == EMessageSessionType.Discuss )
            {   
                boolean kickOff = getSessionAddtionalPropertyValue(cs.localSessionId, "kickoff");
                boolean groupValid = ChatGroupDAO.getGroupValid(cs.typeId);
                Log.debug(TAG, cs.typeId+">> kickoff = "+kickOff+"  groupValid = "+groupValid);
                //被踢出或者本地的群组标记为无效，则该会话不允许展示
                if ( kickOff || !groupValid )
                {
                    continue;
                }
                list.add(cs);
            }
            else
            {
                list.add(cs);
            }
        }
        return list;
    }
    
    public static ArrayList<ChatSession> getChatSession4search(int num)
    {
        ArrayList<ChatSession> sessions = new ArrayList<ChatSession>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String buff=""+EMessageSessionType.P2P.ordinal()+","+EMessageSessionType.Discuss.ordinal()+","+EMessageSessionType.Group.ordinal()+","+EMessageSessionType.Broadcast.ordinal();
        String sql = "select * from " + TBNAME_CHAT_SESSION + " where need_show=?"
                + " and session_type in " + "("+buff+")" + " order by last_active_time desc limit " + num;
        Cursor cursor = db.rawQuery(sql, new String[] { 0 + "" });
        while (cursor.moveToNext())
        {
            ChatSession session = buildSessionVO(cursor);
            sessions.add(session);
        }
        cursor.close();

        return sessions;
    }
    
    /**
     * 获取会话信息
     * 
     * @return
     */
    public static ArrayList<ChatSession> getChatSessions()
    {
        ArrayList<ChatSession> sessions = new ArrayList<ChatSession>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = "select * from " + TBNAME_CHAT_SESSION + " where need_show=?"
                + " and session_type!=7 order by set_session_top_time desc,last_active_time desc";
        Cursor cursor = db.rawQuery(sql, new String[] { 0 + "" });
        while (cursor.moveToNext())
        {
            sessions.add(buildSessionVO(cursor));
        }
        cursor.close();
        if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_hide_session_when_kicked_out", false)){
            return removeInvalidGroup(sessions);
        }else{
            return sessions;
        }
    }
    
    /**
     * 获取人员私聊会话最近联系人
     * 
     * @return
     */
    public static ArrayList<String> getChatSession7LastTime()
    {
        ArrayList<String> sessions = new ArrayList<String>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = "select type_id from " + TBNAME_CHAT_SESSION + " where (strftime('%s','now')-last_active_time)" + "<"
                + 604800 + " and local_session_id like "+"'0%'"+" and server_session_id !="+-1000+" order by last_active_time desc ";
        
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext())
        {
            sessions.add(cursor.getString(0));
        }
        
        cursor.close();
        return sessions;
    }
    
    private static ChatSession buildSessionVO(Cursor cursor)
    {
        ChatSession session = new ChatSession();
        session.localSessionId = cursor.getString(0);
        session.serverSessionId = cursor.getInt(1);
        session.setSessionType_raw(cursor.getInt(2));
        session.typeId = cursor.getInt(3);
        session.maxMessageIndex = cursor.getInt(4);
        session.userReadIndex = cursor.getInt(5);
        session.setSessionTopTime = cursor.getLong(6);
        session.lastActiveTime = cursor.getLong(7);
        session.lastMsgContent = cursor.getString(cursor.getColumnIndex("last_msg_content"));
        session.lastMsgSenderId = cursor.getInt(9);
        session.lastMsgSenderName = cursor.getString(10);
        session.lastMsgStats = cursor.getInt(11);
        session.userConfig = cursor.getString(12);
        session.draft = cursor.getString(13);
        session.needShow = cursor.getInt(14);
        session.notificationFlag = EState.values()[cursor.getInt(15)];
        session.createrName = cursor.getString(16);
        session.typeName = cursor.getString(17);
        session.pcMsgNotifyOff = cursor.getInt(18) == 1 ? true : false;
        session.mobileMsgNotifyOff = cursor.getInt(19) == 1 ? true : false;
        session.atState = cursor.getInt(20);
        session.atMsgId = cursor.getInt(21);
        session.atMsgIndex = cursor.getInt(22);
        session.setReport_flag(ChatSession.E_REPORT_FLAG.values()[cursor.getInt(23)]);
        session.showIndex = cursor.getInt(24);
        return session;
    }

    /**
     * 获取会话的contentValues
     * 
     * @param session
     * @return
     */
    public static ContentValues getSessionCV(ChatSession session)
    {
        ContentValues cv = new ContentValues();
        cv.put("local_session_id", session.localSessionId);
        cv.put("server_session_id", session.serverSessionId);
        cv.put("session_type", session.getSessionType_raw());
        cv.put("type_id", session.typeId);
        cv.put("max_msg_index", session.maxMessageIndex);
        cv.put("user_read_index", session.userReadIndex);
        cv.put("set_session_top_time", session.setSessionTopTime);
        cv.put("last_active_time", session.lastActiveTime);
        cv.put("last_msg_content", session.lastMsgContent);
        cv.put("last_sender_id", session.lastMsgSenderId);
        cv.put("last_sender_name", session.lastMsgSenderName);
        cv.put("last_msg_stats", session.lastMsgStats);
        cv.put("user_config", session.userConfig);
        cv.put("draft", session.draft);
        cv.put("need_show", session.needShow);
        cv.put("notification_flag", session.notificationFlag.ordinal());
        cv.put("creater_name", session.createrName);
        cv.put("type_name", session.typeName);
        cv.put("p_msg_notify_off", session.pcMsgNotifyOff ? 1 : 0);
        cv.put("m_msg_notify_off", session.mobileMsgNotifyOff ? 1 : 0);
        cv.put("at_state", session.atState);
        cv.put("at_msg_id", session.atMsgId);
        cv.put("at_msg_index", session.atMsgIndex);
        cv.put("report_flag", session.getReport_flag().ordinal());
        cv.put("show_index", session.showIndex);
        return cv;
    }

    /**
     * 置顶的会话
     * 
     * @param sessionLID
     * @return
     */
    public static boolean isChatSessionTop(String sessionLID)
    {
        boolean isTop = false;
        ChatSession session = getChatSession(sessionLID);
        if(session!=null){
            if(session.setSessionTopTime!=0){
                isTop = true;
            }
        }
        return isTop;
    }
    
    /**
     * 根据本地会话ID判断会话是否存在于DB
     * 
     * @param sessionID
     * @return
     */
    public static boolean isChatSessionExist(String sessionID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, null, "local_session_id=?", new String[] { sessionID }, null, null, null);
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;

    }

    /**
     * 根据服务端会话ID判断是否会话存在于DB
     * 
     * @param sessionID
     * @return
     */
    public static boolean isChatSessionExistByServerSessionID(int sessionID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, null, "server_session_id=?", new String[] { sessionID + "" }, null, null, null);
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }

    /**
     * 添加聊天会话
     * 
     * @param session
     */
    public static void addChatSession(ChatSession session)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = getSessionCV(session);
        db.insert(TBNAME_CHAT_SESSION, null, cv);
    }

    /**
     * 更新会话信息
     * 
     * @param session
     */
    public static void updateChatSession(ChatSession session)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = getSessionCV(session);
        cv.remove("local_session_id"); // 移除无需更新的字段
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { session.localSessionId });
    }

    /**
     * 更新会话手机端免打扰标识
     * 
     * @param sessionID
     * @param isMute
     */
    public static void updateChatSessionMobileMsgNotifyOff(String sessionID, boolean isMute)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("m_msg_notify_off", isMute ? 1 : 0);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { sessionID });
    }
    
    /**
     * 更新会话最后一条消息状态
     * 
     * @param localSessionID
     * @param lastState
     */
    public static void updateChatSessionLastMsgState(String localSessionID, int lastState)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_msg_stats", lastState);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { localSessionID });
    }

    /**
     * 更新会话的@信息
     * 
     * @param localSessionID
     * @param atState
     * @param atMsgId
     * @param atMsgIndex
     */
    public static void updateChatSessionAtInfo(String localSessionID, int atState, int atMsgId, int atMsgIndex)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("at_state", atState);
        cv.put("at_msg_id", atMsgId);
        cv.put("at_msg_index", atMsgIndex);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { localSessionID });
    }
    
    /**
     * 更新消息对话的最后消息
     * @param localSessionID
     * @param content
     */
    public static void updateChatSessionLastMsgContent(String localSessionID,String content)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_msg_content", content);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { localSessionID });
    }
    
    
    /**
     * 更新消息对话的最后消息发送时间
     * @param localSessionID
     * @param lastActionTime
     */
    public static void updateChatSessionLastMsgSendTime(String localSessionID,long lastActionTime)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_active_time", lastActionTime);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { localSessionID });
    }
    
    /**
     * 更新会话保存的索引
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param maxMessageIndex
     *            已保存的消息最大索引
     */
    public static void updateChatSessionMaxIndex(String LocalSessionID, int maxMessageIndex)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("max_msg_index", maxMessageIndex);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }
    
    /**
     * 更新会话信息的用户的最后阅读消息索引
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param readIndex
     *            用户阅读的消息索引
     */
    public static void updateChatSessionUserReadIndex(String LocalSessionID, int readIndex)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("user_read_index", readIndex);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }

    /**
     * 更新会话信息的标题,主题，名称，显示的标题
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param typeName
     *            会话名称
     */
    public static void updateChatSessionTypeName(String LocalSessionID, String typeName)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("type_name", typeName);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }

    /**
     * 获取指定的聊天会话
     * 
     * @param LocalSessionID
     * @return
     */
    public static ChatSession getChatSession(String LocalSessionID)
    {
        ChatSession session = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, null, "local_session_id=?", new String[] { LocalSessionID }, null, null, null);

        if (cursor.moveToNext())
        {
            session = buildSessionVO(cursor);
        }
        cursor.close();
        return session;
    }

    /**
     * 获取指定的聊天会话
     * @param groupId
     * @return
     */
    public static ChatSession getChatSessionByGroupId(String groupId){
        ChatSession session = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, null, "type_id=? and session_type=1", new String[] { groupId }, null, null, null);

        if (cursor.moveToNext())
        {
            session = buildSessionVO(cursor);
        }
        cursor.close();
        return session;
        
    }
    
    /**
     * 获取指定的聊天会话
     * 
     * @param serverID
     * @return
     */
    public static ChatSession getChatSession(int serverID)
    {
        ChatSession session = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, null, "server_session_id=?", new String[] { "" + serverID }, null, null, null);

        if (cursor.moveToNext())
        {
            session = buildSessionVO(cursor);
        }
        cursor.close();
        return session;
    }
    
    /**
     * 获取指定的消息的数据体
     * 
     * @param localSessionId
     * @param localMsgID
     * @return
     */
    public static String getChatSessionMessageJsonString(String localSessionId, int localMsgID)
    {
        String dataJsonStr = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "local_msg_id=?", new String[] { localMsgID + "" }, null, null, null, "1");

        if (cursor.moveToNext())
        {
            dataJsonStr = cursor.getString(9); // 获得JSON字符串
        }
        cursor.close();

        return dataJsonStr;
    }

    /**
     * 更新指定的会话信息
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param lastMsgContent
     *            最后一条消息
     * @param lastActionTime
     *            最后消息发送时间
     * @param maxMessageIndex
     *            已保存的消息最大追加索引
     * @param userReadIndex
     *            用户当前阅读的消息索引(下次看到这条消息)
     * @param serverSessionId
     *            服务端正确的ServerSessionid
     */
    public static void updateSession(String LocalSessionID, String lastMsgContent, int lastMsgStats, long lastActionTime, int maxMessageIndex, int userReadIndex,
            int serverSessionId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        if(!lastMsgContent.equals(""))
        {
            cv.put("last_msg_content", lastMsgContent);
        }
        cv.put("last_msg_stats", lastMsgStats);
        cv.put("last_active_time", lastActionTime);
        cv.put("max_msg_index", maxMessageIndex);
        cv.put("user_read_index", userReadIndex);
        cv.put("server_session_id", serverSessionId);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }

    /**
     * 更新指定的会话信息
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param lastMsgContent
     *            最后一条消息
     * @param lastActionTime
     *            最后消息发送时间
     */
    public static void updateSession(String LocalSessionID, String lastMsgContent, int lastMsgStats, long lastActionTime)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        if(!lastMsgContent.equals(""))
        {
            cv.put("last_msg_content", lastMsgContent);
        }
        cv.put("last_msg_stats", lastMsgStats);
        cv.put("last_active_time", lastActionTime);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }

    /**
     * 更新会话置顶时间
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param topTime
     *            置顶时间(为0则不置顶)
     */
    public static void updateSessionSetTopTime(String LocalSessionID, long topTime)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("set_session_top_time", topTime);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }
   
    /**
     * 更新会话是否显示（显示则数据库中标识为0，反之为1）
     * 
     * @param LocalSessionID
     *            本地会话ID
     * @param neeShow
     *            是否显示
     */
    public static void updateSessionNeedShow(String LocalSessionID, boolean neeShow)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("need_show", neeShow ? 0 : 1);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }
    
    /**
     * 删除指定会话
     * 
     * @param LocalSessionID
     *            本地会话ID
     */
    public static void deleteSession(String LocalSessionID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME_CHAT_SESSION, "local_session_id=?", new String[] { LocalSessionID });
    }

    /**
     * 更新会话回执模式
     * 
     * @param localSessionId
     * @param report_flag
     */
    public static void updateSessionReportFlag(String localSessionId, ChatSession.E_REPORT_FLAG report_flag)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        
        //更新本地存储的回执信息
        ChatSession session = getChatSession(localSessionId);
        String userConfig = session == null?"":session.userConfig;
        userConfig = StringUtil.replaceAChar(userConfig, 1,report_flag == ChatSession.E_REPORT_FLAG.NEED_REPORT? '1':'0',' ');
        
        cv.put("report_flag", report_flag.ordinal());
        cv.put("user_config", userConfig);
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { localSessionId });
    }
    
    /**
     * 添加会话附加属性信息
     * 
     * @param localSessionId
     * @param key
     * @param value
     */
    public static void addSessionAddtionalProperty(String localSessionId, String key, String value)
    {
        if (isSessionAddtionalPropertyExist(localSessionId, key))
        {
            updateSessionAddtionalProperty(localSessionId, key, value);
        }
        else
        {
            SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
            ContentValues cv = new ContentValues();
            cv.put("local_session_id", localSessionId);
            cv.put("key", key);
            cv.put("value", value);
            db.insert(TBNAME_CHAT_SESSION_ADDTIONAL, null, cv);
        }
    }
    
    public static boolean hasSessionAddtionalPropertyExist(String key)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

        Cursor cursor = db.query(TBNAME_CHAT_SESSION_ADDTIONAL, null, "key=?", new String[] { key }, null, null, null);
        boolean exist = cursor.moveToNext();
        cursor.close();
        return exist;
    }
    
    /**
     * 判断是否存在对应的附加属性
     * @param localSessionId
     * @param key
     * @return
     */
    public static boolean isSessionAddtionalPropertyExist(String localSessionId, String key)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

        Cursor cursor = db.query(TBNAME_CHAT_SESSION_ADDTIONAL, null, "local_session_id=? and key=?", new String[] { localSessionId, key }, null, null, null);
        boolean exist = cursor.moveToNext();
        cursor.close();
        return exist;
    }
    
    public static boolean getSessionAddtionalPropertyValue(String localSessionId, String key)
    {
        boolean flag = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

        Cursor cursor = db.query(TBNAME_CHAT_SESSION_ADDTIONAL, null, "local_session_id=? and key=?", new String[] { localSessionId, key }, null, null, null);
        if (cursor.moveToNext())
        {
            String value = (cursor.getString(cursor.getColumnIndex("value")));
            if("true".equals(value)){
                flag = true;
            }
        }
        cursor.close();
        return flag;
    }
    
    /**
     * 删除会话附加属性
     * 
     * @param localSessionId
     * @param key
     */
    public static void deleteSessionAddtionalProperty(String localSessionId, String key)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME_CHAT_SESSION_ADDTIONAL, "local_session_id=? and key=?", new String[] { localSessionId, key });
    }

    public static void updateSessionAddtionalProperty(String localSessionId, String key, String value)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("value", value);
        db.update(TBNAME_CHAT_SESSION_ADDTIONAL, cv, "local_session_id=? and key=?", new String[] {  localSessionId, key });
    }

    public static String getSessionAddtionalProperty(String localSessionId, String key)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

        Cursor cursor = db.query(TBNAME_CHAT_SESSION_ADDTIONAL, new String[] { "value" }, "local_session_id=? and key=?", new String[] {  localSessionId, key }, null, null, null);
        String value = null;
        if (cursor.moveToNext())
        {
            value = (cursor.getString(0));
        }
        cursor.close();
        return value;
    }

    /**
     * 解析会话消息
     * 
     * @return
     */
    public static ArrayList<ChatSessionMessage> buildMessageVO(Cursor cursor)
    {
        ArrayList<ChatSessionMessage> retList = new ArrayList<ChatSessionMessage>();
        
        int localMsgID = cursor.getInt(0);
        String dataJsonStr = cursor.getString(9); // 获得JSON字符串
        EContentType contentType = EContentType.valueOf((cursor.getInt(8)));// 获取内容类型
        String localSessionId = cursor.getString(10); // 本地会话ID
        EMessageSessionType sesType = EMessageSessionType.values()[cursor.getInt(11)]; // 会话类型
        ArrayList<MessageRes> resList = getMessageRes(localSessionId, localMsgID);
        if (contentType == EContentType.PicText)// 图文消息
        {
            retList = new ArrayList<ChatSessionMessage>();
            picTextAction(cursor, retList, dataJsonStr, resList);
        }
        else if(contentType == EContentType.Reply) //回复消息
        {
            retList = new ArrayList<ChatSessionMessage>();
            replyTextAction(cursor, retList, dataJsonStr, resList);
        }
        else
        {
            // 初始基础数据
            ChatSessionMessage msgVO = buildMessageVOWithoutRes(cursor);
            switch (contentType)
            {
                case Sound:
                {
                    soundAction(retList, msgVO, resList);
                    break;
                }
                case File:
                {
                    fileAction(retList, msgVO, dataJsonStr, resList);
                    break;
                }
                case Dir:
                {
                    MessageResDir contentObj = new Gson().fromJson(msgVO.content, MessageResDir.class);
                    contentObj.localSessionId = msgVO.localSessionId;
                    contentObj.localMsgid =msgVO.localMsgID;
                    contentObj.serverMsgid = msgVO.msgID;
                    msgVO.contentObjList = contentObj;
                    retList.add(msgVO);
                    break;
                }
                case Event:
                {
                    try
                    {
                        msgVO.contentObj = ChatModule.getInstance().dealCommandMessage(msgVO.localSessionId, sesType, msgVO.data3, msgVO.senderId, msgVO.senderName, true); //处理指令性消息;
                        
                        if(TextUtils.isEmpty(msgVO.content) || msgVO.content.equals("_k_k_error_"))  //兼容处理
                        {
                            msgVO.contentObj = null; //代表消息无效，不支持展示
                            msgVO.localMsgType = 10;
                        }
                    }
                    catch (Exception ex)
                    {
                        Log.error(TAG, "", ex);
                        msgVO.contentObj = null; //代表消息无效，不支持展示
                        msgVO.localMsgType = 10;
                    }
                    retList.add(msgVO);
                    break;
                }
                case ChatMsgCustomEmoji:
                {
                    retList.add(chatMsgCustomEmojiAction(msgVO, resList));
                    break;
                }
                case AppMsg:
                {
                    try
                    {
                        String conentJson = dataJsonStr;
                        Map<String, Object> contentMap = JSONParser.parse(conentJson);
                        MessageResApp app =  new MessageResApp();
                        app.localMsgid = msgVO.localMsgID;
                        app.localSessionId = msgVO.localSessionId;
                        app.title = (String) contentMap.get("title");
                        app.summary = (String) contentMap.get("summary");
                        app.content = (String) contentMap.get("content");
                        app.appCode = (String) contentMap.get("appCode");
                        app.linkUrl = (String) contentMap.get("linkUrl");
                        app.params = (Map) contentMap.get("params");
                        msgVO.contentObj = app;
                    }
                    catch (Exception e)
                    {
                        Log.error(TAG, "", e);
                        msgVO.contentObj = null; //代表消息无效，不支持展示
                        msgVO.localMsgType = 10;
                    }
                    retList.add(msgVO);
                    break;
                }
                case Video:{
                    chatMsgVideoAction(msgVO, resList);
                    retList.add(msgVO);
                    break;
                }
                case UrlCard:{
                    urlcardAction(msgVO, resList);
                    retList.add(msgVO);
                    break;
                }
                case ChatRecord:{
                    recordAction(msgVO);
                    msgVO.contentObjList = resList;
                    retList.add(msgVO);
                    break;
                }
                case SrvPicText:{
                    if (resList == null)
                    {
                        msgVO = buildMessageVOWithoutRes(cursor);
                        msgVO.localMsgType = 10;
                    }
                    else
                    {
                        try
                        {
                            Object[] listObj = (Object[]) JSONParser.parse2(dataJsonStr);
                            if (listObj == null || listObj.length == 0)
                            {
                                ChatSessionMessage errorMsg = buildMessageVOWithoutRes(cursor);
                                errorMsg.localMsgType = 10;
                                retList.add(errorMsg);
                                break;
                            }
                            MessageResPublicSrvMsg[] srvMsgs = new MessageResPublicSrvMsg[listObj.length];
                            for (int i = 0; i < listObj.length; i++)
                            {
                                MessageResPublicSrvMsg srvMsg = new MessageResPublicSrvMsg();
                                HashMap itemMap = (HashMap) listObj[i];
                                String title = (String) itemMap.get("title");
                                String picUrl = (String) itemMap.get("picurl");
                                String url = (String) itemMap.get("url");
                                String content = itemMap.get("content") == null ? "" : (String) itemMap.get("content");
                                String time = itemMap.get("time") == null ? "" : (String) itemMap.get("time");
                                MessageRes res = resList.get(i);
                                srvMsg.localSessionId = msgVO.localSessionId;
                                srvMsg.localMsgid = msgVO.localMsgID;
                                srvMsg.title = title;
                                srvMsg.picUrl = picUrl;
                                srvMsg.url = url;
                                srvMsg.content = content;
                                srvMsg.time = time;
                                srvMsg.res = res;
                                srvMsgs[i] = srvMsg;
                            }
                            msgVO.contentObj = srvMsgs;
                        }
                        catch (Exception e)
                        {
                            msgVO = buildMessageVOWithoutRes(cursor);
                            msgVO.localMsgType = 10;
                            Log.error(TAG, "", e);
                        }
                    }
                    retList.add(msgVO);
                    break;
                }
                case BizMsg:{
                    bizMsgAction(msgVO, resList);
                    retList.add(msgVO);
                    break;
                }
                case Location:{
                    locationAction(msgVO, resList);
                    retList.add(msgVO);
                    break;
                }
                case RedPacket:
                {
                    try
                    {
                        msgVO.contentObj = msgVO.content;
                    }
                    catch (Exception e)
                    {
                        Log.error(TAG, "", e);
                        msgVO.contentObj = null;
                        msgVO.localMsgType = 10;
                    }
                    retList.add(msgVO);
                    break;
                }
                case GroupInfoShare: {
                    retList.add(msgVO);
                    break;
                }
                default:
                {
                    msgVO.localMsgType = 10;
                    retList.add(msgVO);
                }
            }  
          
        }
        
        return retList;
    }
    
    private static void recordAction(ChatSessionMessage msgVO) {
        try {
            Map<String, Object> contentMap = JSONParser.parse(msgVO.content);
            Object contentObjArray = contentMap.get("msgArray");
            if (contentObjArray == null) {
                msgVO.localMsgType = 10;
            }

        } catch (Exception e) {
            Log.error(TAG, "", e);
            msgVO.localMsgType = 10;
        }
    }

    private static void bizMsgAction(ChatSessionMessage msgVO, ArrayList<MessageRes> resList) {
        try {
            Map<String, Object> contentMap = JSONParser.parse(msgVO.content);
            int bizType = (Integer) contentMap.get("bizType");
            String bizUrl = (String) contentMap.get("bizUrl");
            String title = (String) contentMap.get("title");
            String content = (String) contentMap.get("content");
            Object[] summary = (Object[]) contentMap.get("summary");
            Object attachment = contentMap.get("attachment");

            int attachmentType = 0;
            String attachmentName = "";
            String attachmentUrl = "";
            String attachmentSize = "";
            if (attachment != null) {
                Map<String, Object> attachmentMap = (Map<String, Object>) attachment;
                attachmentType = (Integer) attachmentMap.get("type");
                attachmentName = (String) attachmentMap.get("name");
                attachmentUrl = (String) attachmentMap.get("url");
                attachmentSize = (String) attachmentMap.get("size");
            }

            MessageBizInfo bizInfo = new MessageBizInfo();
            bizInfo.bizType = bizType;
            bizInfo.linkUrl = bizUrl;
            bizInfo.title = title;
            bizInfo.content = content;
            bizInfo.summary = summary;
            bizInfo.attachmentType = attachmentType;
            bizInfo.attachmentName = attachmentName;
            bizInfo.attachmentUrl = attachmentUrl;
            bizInfo.attachmentSize = attachmentSize;
            msgVO.contentObjList = bizInfo;

            if (bizInfo.attachmentType == 1 && !ListUtil.isEmpty(resList)) {
                msgVO.contentObj = resList.get(0);
            }

        } catch (Exception e) {
            Log.error(TAG, "", e);
            msgVO.contentObjList = null;
            msgVO.localMsgType = 10;
        }

    }

    /**
     * 链接卡片数据
     * @param msgVO
     * @return
     */
    public static ChatSessionMessage urlcardAction(ChatSessionMessage msgVO, ArrayList<MessageRes> resList)
    {
        try
        {
            if(resList != null && resList.size()>0) {
                msgVO.contentObj = resList.get(0);
            }
        }
        catch (Exception e)
        {
            Log.error(TAG, "", e);
            msgVO.contentObj = null; //代表消息无效，不支持展示
            msgVO.localMsgType = 10;
        }
        return msgVO;
    }
    
    /**
     * 位置消息数据
     * @param msgVO
     * @return
     */
    public static ChatSessionMessage locationAction(ChatSessionMessage msgVO, ArrayList<MessageRes> resList)
    {
        try
        {
            msgVO.content = msgVO.content;
            msgVO.contentObj = resList.get(0);
        }
        catch (Exception e)
        {
            Log.error(TAG, "", e);
            msgVO.contentObj = null; //代表消息无效，不支持展示
            msgVO.localMsgType = 10;
        }
        return msgVO;
    }

    private static void chatMsgVideoAction(ChatSessionMessage msgVO, ArrayList<MessageRes> contentObjList) {
        try {
            Map<String, Object> contentMap = JSONParser.parse(msgVO.content);
            Map<String, Object> videoMap = (Map<String, Object>) contentMap.get("content");
            int width = (Integer) videoMap.get("width");
            int height = (Integer) videoMap.get("height");
            int second = (Integer) videoMap.get("second");
            String videoSize = (String) videoMap.get("size");
            String videoPreviewData = (String) videoMap.get("preview_data");
            String videoType = (String) videoMap.get("type");

            MessageRes messageRes = contentObjList.get(0);
            messageRes.resType = EContentType.Video;
            MessageResVideo messageResVideo = new MessageResVideo();
            messageResVideo.videoRes = messageRes;
            messageResVideo.videoWidth = width;
            messageResVideo.videoHeight = height;
            messageResVideo.videoSize = videoSize;
            messageResVideo.second = second;
            messageResVideo.videoType = videoType;
            messageResVideo.previewData = videoPreviewData;
            msgVO.contentObj = messageResVideo;
            msgVO.contentObjList = contentObjList;
        } catch (Exception e) {
            Log.error(TAG, "parse Video data failed", e);
            msgVO.contentObj = null;
            msgVO.localMsgType = 10;
        }
    }
    
    public static ChatSessionMessage chatMsgCustomEmojiAction(ChatSessionMessage msgVO, ArrayList<MessageRes> resList)
    {
        try
        {
            Map<String, Object> contentMap = JSONParser.parse(msgVO.content);
            Object[] contentObjArray = (Object[]) contentMap.get("content");
            Map<String, Object> contentEmoticon = (Map<String, Object>) contentObjArray[0];
            String identify = (String) contentEmoticon.get("identify");
            String uri = (String) contentEmoticon.get("uri");
            int type = (Integer) contentEmoticon.get("type");
            int size = (Integer) contentEmoticon.get("size");
            int width = (Integer) contentEmoticon.get("width");
            int height = (Integer) contentEmoticon.get("height");
            MessageResEmoticon ery =  new MessageResEmoticon();
            ery.localSessionId  = msgVO.localSessionId;
            ery.localMsgid  = msgVO.localMsgID;
            ery.serverURL = uri;
            ery.identify = identify;
            ery.emoticonType = type;
            ery.width = width;
            ery.height = height;
            ery.dataSize = size;
            
            
            //本地已经下载图片
            MessageRes res = resList.get(0);
            ery.localSessionId = res.localSessionId;
            ery.localMsgid = res.localMsgid;
            ery.serverURL = res.serverURL;
            ery.savePath = res.savePath;
            ery.dataSize = res.dataSize;
            ery.resId = res.resId;
            ery.resType = EContentType.ChatMsgCustomEmoji;
            ery.resState = res.resState;
            ery.mimeType = res.mimeType;
            msgVO.contentObj = ery;
        }
        catch (Exception e)
        {
            Log.error(TAG, "", e);
            msgVO.contentObj = null; //代表消息无效，不支持展示
            msgVO.localMsgType = 10;
        }
        return msgVO;
    }
    
    private static void soundAction(ArrayList<ChatSessionMessage> retList, ChatSessionMessage msgVO, ArrayList<MessageRes> resList) {
        try {
            if(resList!=null && resList.size()>0){
                MessageRes res = resList.get(0);
                msgVO.contentObj = res;
            }else{
                msgVO.contentObj = null;
                msgVO.localMsgType = 10;
            }
        } catch (Exception ex) {
            Log.error(TAG, "", ex);
            msgVO.contentObj = null; // 代表消息无效，不支持展示
            msgVO.localMsgType = 10;
        }
        retList.add(msgVO);
    }

    private static String lastPathSegment(String name)
    {
        if (name == null)
        {
            return null;
        }
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return idx >= 0 ? name.substring(idx + 1) : name;
    }

    public static ChatSessionMessage fileAction(ArrayList<ChatSessionMessage> retList, ChatSessionMessage msgVO, String dataJsonStr, ArrayList<MessageRes> resList)
    {
        MessageResFile resFile = null;
        try
        {
            if(resList.size()==0){
                Map<String, Object> contentMap = JSONParser.parse(dataJsonStr);
                 resFile = new MessageResFile();
                resFile.localMsgid = msgVO.localMsgID;
                resFile.localSessionId = msgVO.localSessionId;
                resFile.uri = (String) contentMap.get("uri");
                resFile.filename = (String) contentMap.get("filename");
                resFile.size = Long.parseLong((String) contentMap.get("size"));
                resFile.filepath = "/sdcard/kkPlus/file/"+msgVO.localSessionId+"/"+resFile.localMsgid+"_"+lastPathSegment(resFile.filename);
                resFile.mimetype = FileUtil.getMimeTypeByFilename(resFile.filename);
            }else{
                MessageRes res = resList.get(0);
                Map<String, Object> contentMap = JSONParser.parse(dataJsonStr);
                 resFile = new MessageResFile();
                resFile.localMsgid = msgVO.localMsgID;
                resFile.localSessionId = msgVO.localSessionId;
                resFile.uri = res.serverURL;
                resFile.filename = (String) contentMap.get("filename");
                resFile.size = Long.parseLong((String) contentMap.get("size"));
                resFile.filepath = res.savePath;
                resFile.mimetype = FileUtil.getMimeTypeByFilename(resFile.filename);
                resFile.resState = res.resState;
            }
            
            msgVO.contentObj = resFile;
        }
        catch (Exception ex)
        {
            Log.error(TAG, "", ex);
            msgVO.contentObj = null; // 代表消息无效，不支持展示
            msgVO.localMsgType = 10;
        }
        retList.add(msgVO);
        return msgVO;
        
    }
    
    
    
    /**
     * 解析回复消息内容，并关联被回复的消息
     * @param cur
     * @param retList
     * @param dataJsonString
     * @param resListSrc
     * @return
     */
    public static ChatSessionMessage replyTextAction(Cursor cur,ArrayList<ChatSessionMessage> retList, String dataJsonString, ArrayList<MessageRes> resListSrc)
    {
        if(resListSrc==null) //防止空指针崩溃
        {
            ChatSessionMessage msgBean = buildMessageVOWithoutRes(cur);
            msgBean.localMsgType = 10;
            return msgBean;
        }

        ArrayList<MessageRes> resList = new ArrayList<MessageRes>();
        for(MessageRes res : resListSrc){
            String resPath = res.savePath.substring(0,res.savePath.lastIndexOf("/"));
            if(res.savePath.contains("img_source")){ //过滤原图资源
                continue;
            }
            resList.add(res) ;
        }
        try
        {
            Object[] listObj = ReplyJsonUtils.getReplyContentObjArray(dataJsonString);
            ChatSessionMessage msgBean = buildMessageVOWithoutRes(cur);
            List<MessageResPTMsg> resPTList = new ArrayList<MessageResPTMsg>();
            int contentLength = listObj.length;
            int resIndex = 0;
            int multiMessageIndex = 0;
            int lastTextIndex = -1;
            for (int i = 0; i < contentLength; i++)
            {
                Object iMsg = listObj[i];
                
                MessageResPTMsg msgRes = new MessageResPTMsg();
                Map<String, Object> contentMap = (Map<String, Object>) iMsg;
                int type = (Integer) contentMap.get("type");
                Object contentObj = contentMap.get("text");
                String text = contentObj == null ? "" : (String) contentObj;
                msgRes.type = type;
                if(type == 1)
                {
                    try {
                        msgRes.res = resList.get(resIndex);
                    }catch (Exception e){
                        msgRes.res= null;
                    }
                    resIndex ++;
                }else if (type == 2) {

                    //回复的那条消息@人的组合
                    String replyName = (String) contentMap.get("replyMemberName");
                    int replyMemberID = (Integer) contentMap.get("replyMemberID");

                    //避免匹配不到人员
                    PersonInfo replyUser = ContactDAO.getPersonInfoById(replyMemberID);
                    if(replyUser != null) {
                        replyName = replyUser.getNameN18i();
                    }
                    msgBean.atState = EState.Valid;

                    int newSize = 0;
                    if (msgBean.atMemberIDList != null) {
                        newSize = msgBean.atMemberIDList.length + 1;
                    } else {
                        newSize = 1;
                    }

                    //如果回复中有@，还原，
                    int[] atIDList = new int[newSize];
                    for (int k = 0; k < newSize - 1; k++) {
                        atIDList[k] = msgBean.atMemberIDList[k];
                    }
                    atIDList[newSize - 1] = replyMemberID;
                    msgBean.atMemberIDList = atIDList;

                    if(lastTextIndex == -1){
                        msgRes.content = "@"+replyName+ "\u0001";
                    }
                    else
                    {
                        MessageResPTMsg lastTextMsgRes = resPTList.get(lastTextIndex);
                        if(lastTextMsgRes != null && lastTextMsgRes.type != 1) { //与前一段文字合并
                            msgRes.content = lastTextMsgRes.content + "@"+replyName+ "\u0001";
                            resPTList.remove(lastTextIndex);
                            resPTList.add(msgRes);
                            continue;
                        }else{
                            msgRes.content = "@"+replyName+ "\u0001";
                        }
                    }
                }else{
                    String newText = text.replaceAll("\r", "\n");
                    if(lastTextIndex == -1)
                    {
                        msgRes.content = newText;
                    }
                    else
                    {
                        MessageResPTMsg lastTextMsgRes = resPTList.get(lastTextIndex);
                        if(lastTextMsgRes != null && lastTextMsgRes.type != 1) { //与前一段文字合并
                            msgRes.content = lastTextMsgRes.content + newText;
                            resPTList.remove(lastTextIndex);
                            resPTList.add(msgRes);
                            continue;
                        }else{
                            msgRes.content = newText;
                        }
                    }
                }

                resPTList.add(msgRes);
                lastTextIndex++;
                multiMessageIndex++;
            }
            msgBean.contentObjList = resPTList;
            msgBean.multiMessageIndex = multiMessageIndex;

            //查找被回复的消息，本地不存在时从服务端拉取
            String localSessionId = cur.getString(10);
            int serverSessionId = cur.getInt(12);
            Map<String, Object> replyMap = JSONParser.parse(dataJsonString);
            int replyedMsgId = (Integer) replyMap.get("replyedMsgId");
            ChatSessionMessage replyedMsg = getChatsesseionMsgServerMsgID(localSessionId, replyedMsgId);
            if (replyedMsg == null)
            {
                if (ChatModule.getInstance().getSessionMessagesByMsgIdFromServer(localSessionId, replyedMsgId, serverSessionId, false, false))
                {
                    replyedMsg = getChatsesseionMsgServerMsgID(localSessionId, replyedMsgId);
                }
                else
                {
                    Object indexObj = replyMap.get("replyedMsgIndex");
                    int replyedMsgIndex = 0;
                    if (indexObj instanceof Integer) {
                        replyedMsgIndex = ((Integer) indexObj).intValue();
                    } else if (indexObj instanceof Double) {
                        replyedMsgIndex = (int) ((Double) indexObj).doubleValue();
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("msgSendTime", String.valueOf(System.currentTimeMillis()));
                    if (ChatModule.getInstance().getSessionMessagesFromServer(localSessionId, replyedMsgIndex, 1, serverSessionId, params))
                    {
                        replyedMsg = getChatsesseionMsgServerMsgID(localSessionId, replyedMsgId);
                    }
                }
            }
            msgBean.contentObj = replyedMsg;
            msgBean.atState = EState.Deleted;

            //被回复消息的发送者放在@列表首位
            int[] replyAtIDList;
            if (msgBean.atMemberIDList != null) {
                replyAtIDList = new int[msgBean.atMemberIDList.length + 1];
                for (int k = 0; k < msgBean.atMemberIDList.length; k++) {
                    replyAtIDList[k + 1] = msgBean.atMemberIDList[k];
                }
            } else {
                replyAtIDList = new int[1];
            }
            replyAtIDList[0] = replyedMsg.senderId;
            msgBean.atMemberIDList = replyAtIDList;
            retList.add(msgBean);
            return msgBean;

        }
        catch (Exception e)
        {
            Log.error(TAG, "解释回复json出错了", e);

            ChatSessionMessage msgBean = buildMessageVOWithoutRes(cur);
            msgBean.localMsgType = 10;
            if(retList!=null){
                retList.clear();
                retList.add(msgBean);
            }
            return msgBean;

        }
    }
    
    
    /**
     * 解析图文内容
     * @param cur
     * @param retList
     * @param dataJsonString
     * @param resListSrc
     * @return
     */
    public static ChatSessionMessage picTextAction(Cursor cur,ArrayList<ChatSessionMessage> retList, String dataJsonString, ArrayList<MessageRes> resListSrc)
    {
        if(resListSrc==null) //防止空指针崩溃
        {
            ChatSessionMessage msgBean = buildMessageVOWithoutRes(cur);
            msgBean.localMsgType = 10;
            return msgBean;
        }
        
        //过滤原图图片
        ArrayList<MessageRes> resList = new ArrayList<MessageRes>();
        for(MessageRes res : resListSrc){
            if(!StringUtil.isEmpty(res.savePath)){
                String resPath = res.savePath.substring(0,res.savePath.lastIndexOf("/"));
            }
            if(res.savePath.contains("img_source")){ //过滤原图资源
                continue;
            }
            resList.add(res) ;
        }
        
        try
        {
            Map<String, Object> contentMap = JSONParser.parse(dataJsonString);
            Object[] listObj = (Object[]) contentMap.get("content");
            ChatSessionMessage msgBean = buildMessageVOWithoutRes(cur);
            List<MessageResPTMsg> resPTList = new ArrayList<MessageResPTMsg>();
            int contentLength = listObj.length;
            int resIndex = 0;
            int multiMessageIndex = 0;
            int lastTextIndex = -1;
            for (int i = 0; i < contentLength; i++)
            {
                Object iMsg = listObj[i];
                
                MessageResPTMsg msgRes = new MessageResPTMsg();
                Map<String, Object> elementMap = (Map<String, Object>) iMsg;
                int type = (Integer) elementMap.get("type");
                Object contentObj = elementMap.get("text");
                String text = contentObj == null ? "" : (String) contentObj;
                msgRes.type = type;
                if(type == 1)
                {
                    Log.debug(TAG, "msg = "+msgBean.localMsgID+"; resList = "+resList.size());
                    try {
                        msgBean.contentObj = resList.get(resIndex);
                        msgRes.res = resList.get(resIndex);
                    }catch (Exception e){
                        msgBean.contentObj = null;
                        msgRes.res= null;
                        Log.debug(TAG, " error",e);
                    }
                    resIndex ++;
                }else if (type == 2) {
                    //@人的组合，-1 表示全体成员
                    String at = "@";
                    String atSym = "\u0001";
                    String replyName = (String) elementMap.get("replyMemberName");
                    int replyMemberID = (Integer) elementMap.get("replyMemberID");
                    if(replyMemberID == -1){
                        if(LanguageManager.getInstance().getCurrLanguage() ==  LanguageManager.Language.en){
                            replyName = "All";
                        }else if(LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.zh_cn){
                            replyName = "全体成员";
                        }else{
                            replyName = "全體成員";
                        }
                    }
                    
                    //避免匹配不到人员
                    PersonInfo replyUser = ContactDAO.getPersonInfoById(replyMemberID);
                    if(replyUser != null) {
                        replyName = replyUser.getNameN18i();
                    }
                    msgBean.atState = EState.Valid;

                    int newSize = 0;
                    if (msgBean.atMemberIDList != null) {
                        newSize = msgBean.atMemberIDList.length + 1;
                    } else {
                        newSize = 1;
                    }

                    //如果回复中有@，还原，
                    int[] atIDList = new int[newSize];
                    for (int k = 0; k < newSize - 1; k++) {
                        atIDList[k] = msgBean.atMemberIDList[k];
                    }
                    atIDList[newSize - 1] = replyMemberID;
                    msgBean.atMemberIDList = atIDList;

                    if(lastTextIndex == -1){
                        msgBean.contentObj = at+replyName+atSym;
                        msgRes.content = at+replyName+atSym;
                    }
                    else
                    {
                        MessageResPTMsg lastTextMsgRes = resPTList.get(lastTextIndex);
                        if(lastTextMsgRes != null && lastTextMsgRes.type != 1) { //与前一段文字合并
                            msgRes.content = lastTextMsgRes.content + at+replyName+atSym;
                            msgBean.contentObj = msgRes.content;
                            resPTList.remove(lastTextIndex);
                            resPTList.add(msgRes);
                            continue;
                        }else{
                            msgBean.contentObj = at+replyName+atSym;
                            msgRes.content = at+replyName+atSym;
                        }
                    }
                }else{
                    String newText = text.replaceAll("\r", "\n");
                    if(lastTextIndex == -1)
                    {
                        msgBean.contentObj = newText;
                        msgRes.content = newText;
                    }
                    else
                    {
                        MessageResPTMsg lastTextMsgRes = resPTList.get(lastTextIndex);
                        if(lastTextMsgRes != null && lastTextMsgRes.type != 1) { //与前一段文字合并
                            msgRes.content = lastTextMsgRes.content + newText;
                            msgBean.contentObj = msgRes.content;
                            resPTList.remove(lastTextIndex);
                            resPTList.add(msgRes);
                            continue;
                        }else{
                            msgBean.contentObj = newText;
                            msgRes.content = newText;
                        }
                    }
                    
                }

                resPTList.add(msgRes);
                lastTextIndex++;
                multiMessageIndex++;
            }
            msgBean.contentObjList = resPTList;
            msgBean.multiMessageIndex = multiMessageIndex;
            if(retList!=null){
                retList.add(msgBean);
            }
            return msgBean;

        }
        catch (Exception e)
        {
            Log.error(TAG, "解释图文json出错了", e);

            ChatSessionMessage msgBean = buildMessageVOWithoutRes(cur);
            msgBean.localMsgType = 10;
            if(retList!=null){
                retList.clear();
                retList.add(msgBean);
            }
            return msgBean;

        }
    }

    /**
     * 不包含图文、语音、文件更多操作的基本消息
     * 
     * @return
     */
    public static ChatSessionMessage buildMessageVOWithoutRes(Cursor cursor)
    {
        ChatSessionMessage msgVO = new ChatSessionMessage();
        msgVO.localMsgID = cursor.getInt(0);
        msgVO.msgID = cursor.getInt(1);
        msgVO.msgIndex = cursor.getFloat(2);
        msgVO.senderId = cursor.getInt(3);
        msgVO.senderName = cursor.getString(4);
        msgVO.receiverId = cursor.getInt(5);
        msgVO.sendTime = cursor.getLong(6);
        msgVO.localMsgType = cursor.getInt(7);
        msgVO.setContentType_raw(cursor.getInt(8));
        msgVO.content = cursor.getString(9); // 获取JSON字符串
        msgVO.localSessionId = cursor.getString(10);
        msgVO.messageSessionType = EMessageSessionType.values()[cursor.getInt(11)];
        msgVO.serverSessionId = cursor.getInt(12);
        msgVO.localReadState = cursor.getInt(13);
        msgVO.msgStats = cursor.getInt(14);
        msgVO.data1 = cursor.getString(15);
        msgVO.reportState = ChatSessionMessage.REPORT_STATE.values()[cursor.getInt(16)];
        msgVO.report_version = cursor.getString(17);
        msgVO.report_count = cursor.getInt(18);
        msgVO.data2 = cursor.getString(19);
        msgVO.msgFlag = msgVO.data2; // the message's flag is kept in data2
        msgVO.data3 = cursor.getString(20);
        msgVO.data4 = cursor.getInt(21);
        msgVO.data5 = cursor.getInt(22);
        
        if(TextUtils.isEmpty(msgVO.data3))
        {
            msgVO.data3 = msgVO.content;
        }
        try{
            msgVO.senderDepartment = Integer.parseInt(msgVO.data1);
        }catch (Exception e){
        }

        msgVO.readed_report_count = msgVO.report_count - msgVO.data4;
        
        return msgVO;
    }

    /**
     * 获取消息的contentValues
     * 
     * @param msgVO
     * @return
     */
    public static ContentValues getMessageCV(ChatSessionMessage msgVO)
    {
        ContentValues cvs = new ContentValues();
        cvs.put("msg_id", msgVO.msgID);
        cvs.put("msg_index", msgVO.msgIndex);
        cvs.put("sender_id", msgVO.senderId);
        cvs.put("sender_name", msgVO.senderName);
        cvs.put("reveiver_id", msgVO.receiverId);
        cvs.put("send_time", msgVO.sendTime);
        cvs.put("message_type", msgVO.localMsgType);
        cvs.put("content_type", msgVO.getContentType_raw());
        cvs.put("content", msgVO.content);
        cvs.put("local_session_id", msgVO.localSessionId);
        cvs.put("session_type", msgVO.messageSessionType.ordinal());
        cvs.put("server_session_id", msgVO.serverSessionId);
        cvs.put("local_read_state", msgVO.localReadState);
        cvs.put("msg_state", msgVO.msgStats);
        cvs.put("data1", msgVO.senderDepartment+"");
        cvs.put("report_state",msgVO.reportState.ordinal());
        cvs.put("report_version",msgVO.report_version);
        cvs.put("report_count", msgVO.readed_report_count);
        cvs.put("data2",msgVO.msgFlag);
        cvs.put("data3", msgVO.data3);
        cvs.put("data4", msgVO.data4);
        cvs.put("data5", msgVO.data5);
        return cvs;
    }

    /**
     * 新建消息表
     * 
     * @param LocalSessionID
     */
    public static void addChatSessionMessageTable(String LocalSessionID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = "create table IF NOT EXISTS " + TBNAME_CHAT_SESSION_MESSAGE + LocalSessionID + "( local_msg_id integer primary key AUTOINCREMENT not null ,msg_id integer not null,msg_index numeric(18,2) not null,sender_id integer not null,sender_name text,reveiver_id integer not null,send_time number not null ,message_type integer not null ,content_type integer not null,content text not null default '' ,local_session_id text not null,session_type integer not null,server_session_id integer not null default 0 ,local_read_state integer not null,msg_state integer not null,data1 text ,report_state integer default 0,report_version text default '' ,report_count integer default 0 ,data2 text default '',data3 text default '',data4 integer default '0',data5 integer default '0' );";
        Log.error("TAG", "SQL is :" + sql);
        db.execSQL(sql);
    }
    
    /**
     * 删除指定的会话消息表
     * 
     * @param LocalSessionID
     */
    public static void dropChatSessionMessageTable(String LocalSessionID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = " DROP TABLE IF EXISTS " + TBNAME_CHAT_SESSION_MESSAGE + LocalSessionID;
        db.execSQL(sql);
    }

    /**
     * 判断实例化的消息是否存在
     * 
     * @param LocalSessionID
     * @param localMsgID
     * @return
     */
    public static boolean isChatSessionMessageExist(String LocalSessionID, int localMsgID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + LocalSessionID, null, "local_msg_id=?", new String[] { localMsgID + "" }, null, null, null);
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }

    /**
     * 插入消息
     * 
     * @param msgVO
     */
    public static int insertChatSessionMessage(ChatSessionMessage msgVO)
    {
        int result = 0;
        if (!isChatSessionMessageExist(msgVO.localSessionId, msgVO.localMsgID))
        {
            SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
            ContentValues cv = getMessageCV(msgVO);
            result = (int) db.insert(TBNAME_CHAT_SESSION_MESSAGE + msgVO.localSessionId, null, cv);
        }
        return result;
    }

    /**
     * 更新消息的本地状态
     * 
     * @param msgVO
     */
    public static void updateChatSessionMessageLocalMsgType(ChatSessionMessage msgVO)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("message_type", msgVO.localMsgType);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + msgVO.localSessionId, cv, "msg_id=?", new String[] { msgVO.msgID + "" });
    }

    /**
     * 删除指定本地ID的会话消息
     * 
     * @param msgVO
     */
    public static void deleteLocalChatSessionMessage(ChatSessionMessage msgVO)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME_CHAT_SESSION_MESSAGE + msgVO.localSessionId, "local_msg_id=?", new String[] { msgVO.localMsgID + "" });
    }
    
    /**
     * 获取最新消息索引值
     * 
     * @return
     */
    public static float getLastestMsgIndex(String localSessionId)
    {
        float msgIndex = 0;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[] { "msg_index" }, null, null, null, null, "msg_index desc", "1");
        if (cursor.moveToNext())
        {
            msgIndex = cursor.getFloat(0);
        }
        cursor.close();
        return msgIndex;
    }

    /**
     * 获取该聊天会话下第一条消息的msg_index
     * 
     * @return
     */
    public static float getFirstMsgIndex(String localSessionId)
    {
        float msgIndex = 0;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[] { "msg_index" }, null, null, null, null, "msg_index asc", "1");
        if (cursor.moveToNext())
        {
            msgIndex = cursor.getFloat(0);
        }
        cursor.close();
        return msgIndex;
    }

    /**
     * 获得最新一条本地消息的本地消息ID
     * @param localSessionId
     * @return
     */
    public static int getLastestVisibleMsgId(String localSessionId)
    {
        int lastMsgId = -1;
        int chatSessionShowIndex = getChatSessionShowIndex(localSessionId);
        String appMsgSelection = getAppMsgSelection(localSessionId);
        
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[] { "local_msg_id" },
                "message_type!=12 and message_type!=13 and message_type!=16 and msg_index>?", new String[]{chatSessionShowIndex+""}, null, null, "msg_index desc","1");
        if (cursor.moveToNext())
        {
            lastMsgId = cursor.getInt(0);
        }
        cursor.close();
        return lastMsgId;
    }
    
    /**
     * 获取最后一条可见消息的索引
     * @param localSessionId
     * @return
     */
    public static float getLastestVisibleMsgIndex(String localSessionId)
    {
        float msgIndex = 0;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[] { "msg_index" }, "message_type!=12 and message_type!=16", null, null, null, "msg_index desc", "1");
        if (cursor.moveToNext())
        {
            msgIndex = cursor.getFloat(0);
        }
        cursor.close();
        return msgIndex;
    }
    
    /**
     * 是否有含有可见的消息
     * @param localSessionId
     * @return
     */
    public static boolean hasLastestVisibleMsg(String localSessionId)
    {
        boolean hasMsg = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "message_type!=12 and message_type!=16", null, null, null, "msg_index desc", "1");
        if(cursor.moveToNext())
        {
            hasMsg = true;
        }
        cursor.close();
        return hasMsg;
    }
    
    /**
     * 返回最新消息的本地MSGID
     * @param localSessionId
     * @return
     */
    public static int getLastestMsgLocalMsgId(String localSessionId)
    {
        int localMsgId = -1;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[] { "local_msg_id" }, "message_type!=16", null, null, null, "msg_index desc", "1");
        if (cursor.moveToNext())
        {
            localMsgId = cursor.getInt(0);
        }
        cursor.close();
        return localMsgId;
    }
    
    /**
     * 获取最新消息的发送时间
     * @param localSessionId
     * @return
     */
    public static long getLastestMsgSendTime(String localSessionId)
    {
        long sendTime = 0;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[] { "send_time" }, "message_type!=16", null, null, null, "msg_index desc", "1");

        if (cursor.moveToNext())
        {
            sendTime = cursor.getLong(0);
        }
        cursor.close();
        

        return sendTime;
    }
    
    /**
     * 更新消息的发送状态
     * 
     * @param localSessionId
     * @param localMsgID
     * @param stats
     */
    public static void updateMessageState(String localSessionId, int localMsgID, int stats)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_state", stats);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "local_msg_id=?", new String[] { localMsgID + "" });
    }

    /**
     * 更新消息的发送状态
     * 
     * @param localSessionId
     * @param serverMsgId
     * @param stats
     */
    public static void updateMessageStateByServerMsgId(String localSessionId, int serverMsgId, int stats)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_state", stats);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "msg_id=?", new String[] { serverMsgId + "" });
    }
    
    /**
     * 更新消息内容
     * 
     * @param localSessionId
     * @param localMsgID
     * @param content
     */
    public static void updateMessageContent(String localSessionId, int localMsgID, String content)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "local_msg_id=?", new String[] { localMsgID + "" });
    }

    /**
     * 更新消息的重要服务端状态
     * 
     * @param localSessionId
     * @param localMsgID
     * @param msgID
     */
    public static void updateMessageWithServerData(String localSessionId, int localMsgID, int msgID, float msgIndex, int serverSessionID, long sendTime, int msgStats)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msgID);
        cv.put("msg_index", msgIndex);
        cv.put("server_session_id", serverSessionID);
        cv.put("send_time", sendTime);
        cv.put("msg_state", msgStats);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "local_msg_id=?", new String[] { localMsgID + "" });
    }
    
    /**
     * 更新消息的服务端ID
     * 
     * @param localSessionId
     * @param localMsgID
     * @param msgID
     */
    public static void updateMessageServerMsgID(String localSessionId, int localMsgID, int msgID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msgID);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "local_msg_id=?", new String[] { localMsgID + "" });
    }

    /**
     * 获取本地聊天记录(公众号)
     * 
     * @param maxIndex
     */
    public static List<ChatSessionMessage> publicSrvGetLocalChatMsg(String localSessionId, float maxIndex, int num)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db
                .query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "msg_index<? and message_type!=12 and message_type!=16", new String[] { "" + maxIndex }, null, null, "msg_index desc", "" + num);
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        List<ChatSessionMessage> returnChatMsg = new ArrayList<ChatSessionMessage>(); // 按索引升序返回
        for (int index = msgvoList.size() - 1; index >= 0; index--)
        {
            returnChatMsg.add(msgvoList.get(index));
        }
        return returnChatMsg;
    }
    

    /**
     * 获取本地聊天记录，不包含被隐藏的记录 获取最后的一条消息，按发送时间降序
     * 
     * @param localSessionId
     */
    public static List<ChatSessionMessage> getLocalLastChatMsg(String localSessionId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int chatSessionShowIndex = getChatSessionShowIndex(localSessionId);
        String appMsgSelection = getAppMsgSelection(localSessionId);
        Cursor cursor = db
                .query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "message_type!=16 and msg_index>?"+appMsgSelection, new String[] { chatSessionShowIndex+"" },
                        null, null, "send_time desc", "0,1");
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }

        cursor.close();

        return msgvoList;
    }
    

    private static int getChatSessionShowIndex(String localSessionId) {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, new String[]{"show_index"},"local_session_id=?", new String[] { localSessionId },
                        null, null, null);
        int showIndex = 0;
        if (cursor.moveToNext()){
            showIndex = cursor.getInt(0);
        }
        cursor.close();
        return showIndex;
    }

    /**
     * 获取本地聊天记录,APPMsg消息全部获取
     * 
     * @param maxIndex
     */
    public static List<ChatSessionMessage> getLocalChatMsgAllType(String localSessionId, float maxIndex, int num)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int chatSessionShowIndex = getChatSessionShowIndex(localSessionId);
        
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "msg_index<? and msg_index>?",
                new String[] { "" + maxIndex, chatSessionShowIndex+""}, null, null, "msg_index desc", "" + num);
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {   
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        List<ChatSessionMessage> returnChatMsg = new ArrayList<ChatSessionMessage>(); // 按索引升序返回
        for (int index = msgvoList.size() - 1; index >= 0; index--)
        {
            returnChatMsg.add(msgvoList.get(index));
        }
        return returnChatMsg;
    }
    
    /**
     * 获取本地聊天记录
     * 
     * @param maxIndex
     */
    public static List<ChatSessionMessage> getLocalChatMsg(String localSessionId, float maxIndex, int num)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int chatSessionShowIndex = getChatSessionShowIndex(localSessionId);
        String appMsgSelection = getAppMsgSelection(localSessionId);
        
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "msg_index<? and msg_index>? and message_type!=12 and message_type!=16"+appMsgSelection,
                new String[] { "" + maxIndex, chatSessionShowIndex+""}, null, null, "msg_index desc", "" + num);
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {   
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        List<ChatSessionMessage> returnChatMsg = new ArrayList<ChatSessionMessage>(); // 按索引升序返回
        for (int index = msgvoList.size() - 1; index >= 0; index--)
        {
            returnChatMsg.add(msgvoList.get(index));
        }
        return returnChatMsg;
    }

    //appmsg 消息需要特殊处理
    private static String getAppMsgSelection(String localSessionId) {
        String[] typeAndId = localSessionId.split("_");
        String type = typeAndId[0];
        String selection = "";
        if("5".equals(type)){
            selection = " and message_type!=13";
        }
        return selection;
    }

    /**
     * 获得单条消息
     * @param localSessionId
     * @param serverMsgIndex
     * @return
     */
    public static ChatSessionMessage getSessionMaxIndexMsg(String localSessionId, int serverMsgIndex)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "msg_index=?", new String[]{serverMsgIndex+""}, null, null, null, null);
        
        ArrayList<ChatSessionMessage> fileList = null;
        ChatSessionMessage retChatMessage = null;
        while (cursor.moveToNext())
        {
        	fileList = buildMessageVO(cursor);
        	if(!ListUtil.isEmpty(fileList)) {
                retChatMessage = fileList.get(0);
            }
        }
        cursor.close();
        return retChatMessage;
    }
    
    /**
     * 查询会话中指定类型的消息
     * 
     * @param localSessionId
     *            本地会话ID
     * @param contentType
     *            消息类型的Int值{@link EContentType Int 值}
     */
    public static List<ChatSessionMessage> getLocalChatMsgByContentType(String localSessionId, int contentType)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "content_type=? and message_type!=11 and message_type!=12 and message_type!=16", new String[]{contentType+""}, null, null, "send_time desc", null);
        List<ChatSessionMessage> msgList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext()){
        	ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null){
            	msgList.addAll(list);
            }
        }
        cursor.close();
        List<ChatSessionMessage> returnChatMsg = new ArrayList<ChatSessionMessage>(); // 按发送时间升序返回
        for (int index = msgList.size() - 1; index >= 0; index--)
        {
        	returnChatMsg.add(msgList.get(index));
        }
        return returnChatMsg;
    }

    /**
     * 获取会话消息的详细信息
     * 
     * @param localSessionID
     *            本地会话ID
     * @param localMsgID
     *            本地消息ID
     * @return
     */
    public static ArrayList<ChatSessionMessage> getChatSessionMessage(String localSessionID, int localMsgID)
    {
        ArrayList<ChatSessionMessage> retChatMessage = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionID, null, "local_msg_id=?", new String[] { localMsgID + "" }, null, null, null, "1");
        if (cursor.moveToNext())
        {
            retChatMessage = buildMessageVO(cursor);
        }
        cursor.close();
        return retChatMessage;
    }

    /**
     * 更新一条消息的回执状态
     * @param localSessionID
     * @param serverMsgId
     * @param reportState
     */
    public static void updateMessageReportState(String localSessionID,int serverMsgId,ChatSessionMessage.REPORT_STATE reportState)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("report_state", reportState.ordinal());
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionID, cv, "msg_id=?", new String[] { serverMsgId + "" });
    }
    
    /**
     * 更新该条消息的回执最后更新时间
     * @param localSessionId
     * @param serverMsgId
     * @param reportVersion
     */
    public static void updateMessageReportVersion(String localSessionId,int serverMsgId,String reportVersion)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("report_version", reportVersion);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "msg_id=?", new String[] { serverMsgId + "" });
    }
    
    /**
     * 更新该条消息的回执数
     * @param localSessionId
     * @param serverMsgId
     * @param reportcount
     */
    public static void updateMessageReportCount(String localSessionId,int serverMsgId,int reportcount)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("report_count", reportcount);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "msg_id=?", new String[] { serverMsgId + "" });
    }
    
    public static void updateMessageReportUnreadCount(String localSessionId,int serverMsgId,int allCount)
    {
        ChatSessionMessage message = ChatDAO.getChatsesseionMsgServerMsgID(localSessionId, serverMsgId);
        
        if (message != null && message.data4 != 0 ){
            int count = message.data4;
        }
        
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("data4", allCount);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "msg_id=?", new String[] { serverMsgId + "" });
    }
    
    /**
     * 根据本地消息ID更新会话消息
     * 
     * @param localmessageID
     *            本地消息ID
     * @param msgIndex
     *            消息索引
     */
    public static void updateMessageIndex(String LocalSessionID, int localmessageID, float msgIndex)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_index", msgIndex);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + LocalSessionID, cv, "local_msg_id=?", new String[] { localmessageID + "" });
    }
    
    /**
     *
     * 获得所有未发送成功的消息
     * @param localSessionId
     * @return
     */
    public static List<ChatSessionMessage> getAllInitalFailedMsg(String localSessionId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "msg_index < ?", new String[]{1+""}, null, null, null);

        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();

        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        return msgvoList;
    }
    /**
     * 创建群组回执表
     * @param localSessionId
     */
    public static void addMessageReportTable(String localSessionId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql="create table IF NOT EXISTS "+TBNAME_MESSAGE_REPORT+localSessionId+"( "
                +"server_msg_id integer not null ,"
                +"user_id integer not null,"
                +"user_name text default '',"
                +"user_name_en text default '',"
                +"user_name_tc text default '',"
                +"dept_id integer default 0 ,"
                +"mobile_report integer default 0 ,"    
                +"pc_report integer default 0 ,"
                +"first_letter text default '' ,"
                +"constraint pk_report primary key (server_msg_id,user_id)"
                +" );";
        db.execSQL(sql);
    }
    
    public static void insertMessageReport(String localSessionId,MessageReportInfo reportInfo)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

        Cursor cursor = db.query(TBNAME_MESSAGE_REPORT + localSessionId, null, "server_msg_id=? and user_id=?", new String[] { reportInfo.serverMsgId + "",reportInfo.userId+"" }, null, null, null);
        ContentValues cv = null;
        if (cursor.moveToNext())
        {
            boolean needUpdate = false;
            cv = new ContentValues();
            //修改手机回执标识
            if(cursor.getInt(6)==0){
                if(reportInfo.mobileReport){
                    cv.put("mobile_report", 1);
                    needUpdate = true;
                }
            }
            //修改PC回执标识
            if(cursor.getInt(7)==0){
                if(reportInfo.pcReport){
                    cv.put("pc_report", 1);
                    needUpdate = true;
                }
            }
            cursor.close();
            if(needUpdate){
                db.update(TBNAME_MESSAGE_REPORT+localSessionId, cv, "server_msg_id=? and user_id=?", new String[]{reportInfo.serverMsgId+"",reportInfo.userId+""});
            }
        }
        else
        {
            cv = getMessageReportCV(reportInfo);
            db.insert(TBNAME_MESSAGE_REPORT + localSessionId, null, cv);
            cursor.close();
        }
    }
    
    static ContentValues getMessageReportCV(MessageReportInfo info)
    {
        ContentValues cv = new ContentValues();
        cv.put("server_msg_id", info.serverMsgId);
        cv.put("user_id", info.userId);
        cv.put("user_name", info.userName);
        cv.put("user_name_en", info.userNameEN);
        cv.put("user_name_tc", info.userNameTC);
        cv.put("dept_id", info.deptId);
        cv.put("mobile_report", info.mobileReport ? 1 : 0);
        cv.put("pc_report", info.pcReport ? 1 : 0);
        cv.put("first_letter", ChineseUtil.getAllFirstLetter(info.userName));
        return cv;
    }
    
    public static int getreadedReportCount(String localSessionId,int serverMsgid)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_MESSAGE_REPORT+localSessionId,null,"server_msg_id=? and (mobile_report=? or pc_report=?)",new String[]{""+serverMsgid,"1","1"},null,null,null);
        int count = 0;
        while(cursor.moveToNext())
        {
            count ++;
        }
        cursor.close();
        return count;
    }
    
    /**
     * 已阅读回执的人员列表
     * @param localSessionId
     * @param serverMsgid
     * @return
     */
    public static List<MessageReportInfo> getAllReportedInfos(String localSessionId,int serverMsgid)
    {
        List<MessageReportInfo> list = new ArrayList<MessageReportInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_MESSAGE_REPORT+localSessionId,null,"server_msg_id=? and (mobile_report=? or pc_report=?)",new String[]{""+serverMsgid,"1","1"},null,null,"first_letter asc");
        while(cursor.moveToNext()) {
            list.add(getMessageReportVO(cursor));
        }
        cursor.close();
        return list;
    }
    
    /**
     * 未阅读回执的人员列表
     * @param localSessionId
     * @param serverMsgid
     * @return
     */
    public static List<MessageReportInfo> getAllUnReportedInfos(String localSessionId,int serverMsgid)
    {
        List<MessageReportInfo> list = new ArrayList<MessageReportInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_MESSAGE_REPORT+localSessionId,null,"server_msg_id=? and mobile_report=? and pc_report=? ",new String[]{""+serverMsgid,"0","0"},null,null,"first_letter asc");
        while(cursor.moveToNext()) {
            list.add(getMessageReportVO(cursor));
        }
        cursor.close();
        return list;
    }
    
    /**
     * 根据serverMsgId获取消息所有回执信息
     * @param localSessionId
     * @param serverMsgId
     * @return
     */
    public static List<MessageReportInfo> getReportInfos(String localSessionId,int serverMsgId)
    {
        List<MessageReportInfo> list = new ArrayList<MessageReportInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_MESSAGE_REPORT+localSessionId,null,"server_msg_id=?",new String[]{""+serverMsgId},null,null,null);
        while(cursor.moveToNext()) {
            list.add(getMessageReportVO(cursor));
        }
        cursor.close();
        return list;
    }
    
    static MessageReportInfo getMessageReportVO(Cursor cur)
    {
        MessageReportInfo info = new MessageReportInfo();
        info.serverMsgId = cur.getInt(0);
        info.userId = cur.getInt(1);
        info.userName = cur.getString(2);
        info.userNameEN = cur.getString(3);
        info.userNameTC = cur.getString(4);
        info.deptId = cur.getInt(5);
        info.mobileReport = cur.getInt(6)==1;
        info.pcReport = cur.getInt(7)==1;
        info.firstLetter = cur.getString(8);
        
        return info;
    }
    
    /**
     * 创建消息资源表
     * 
     * @param LocalSessionID
     */
    public static void addMessageResTable(String LocalSessionID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = "create table IF NOT EXISTS " + TBNAME_MESSAGE_RES + LocalSessionID + "( res_id integer not null ,local_msg_id integer not null,save_path text not null,mime_type text,server_url text ,res_state integer not null default 0 ,file_size integer );";

        db.execSQL(sql);
    }

    /**
     * 添加一个消息资源
     * 
     * @param res
     */
    public static void insertMessageRes(MessageRes res)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("res_id", res.resId);
        cv.put("local_msg_id", res.localMsgid);
        cv.put("save_path", res.savePath);
        cv.put("server_url", res.serverURL);
        cv.put("mime_type", res.mimeType);
        cv.put("res_state", res.resState.ordinal());
        cv.put("file_size", res.dataSize);
        db.insert(TBNAME_MESSAGE_RES + res.localSessionId, null, cv);
    }
    
    public static List<String> queryFilePathInMessageRes(String LocalSessionID, String localFilePath)
    {
        List<String> filePathis = new ArrayList<String>();
        if(!hasExistenceFilePath(LocalSessionID, localFilePath)) //没有找到相同的
        {
            return filePathis;
        }
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_MESSAGE_RES + LocalSessionID, null, null, null, null, null, null);
        
        while (cursor.moveToNext())
        {
            filePathis.add(cursor.getString(2)); //save_path
        }
        cursor.close();
        
        return filePathis;
    }
    
    public static boolean hasExistenceFilePath(String LocalSessionID, String localFilePath)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_MESSAGE_RES + LocalSessionID, null, "save_path=?", new String[]{localFilePath}, null, null, null);
        boolean isExist = cursor.moveToNext(); //找到相同的
        cursor.close();
        return isExist;
    }
    
    /**
     * 更新消息资源
     * 
     * @param res
     */
    public static void updateMessageRes(MessageRes res)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("server_url", res.serverURL);
        cv.put("res_state", res.resState.ordinal());
        cv.put("file_size", res.dataSize);
        cv.put("mime_type", res.mimeType);
        if(!TextUtils.isEmpty(res.savePath)){
            cv.put("save_path", res.savePath);  //这是客户端字段属性，服务器不要干预
        }
        db.update(TBNAME_MESSAGE_RES + res.localSessionId, cv, "res_id=? and local_msg_id=?", new String[] { res.resId + "", res.localMsgid+"" });
    }
    
    /**
     * 获取消息的所有资源
     * 
     * @param localMsgid
     *            本地消息ID
     * @return
     */
    public static ArrayList<MessageRes> getMessageRes(String localSessionId,int localMsgid)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.rawQuery("select res_id,save_path,server_url,res_state,mime_type,file_size from msg_res_"+localSessionId+" where local_msg_id=? order by res_id",new String[]{String.valueOf(localMsgid)});
        
        ArrayList<MessageRes> list = new ArrayList<MessageRes>();
        while (cursor.moveToNext())
        {
            MessageRes res = new MessageRes();
            res.localSessionId = localSessionId;
            res.localMsgid = localMsgid;
            res.resId = cursor.getInt(0);
            res.savePath = cursor.getString(1);
            res.serverURL = cursor.getString(2);
            res.resState = ResState.values()[cursor.getInt(3)];
            res.mimeType = cursor.getString(4);
            res.dataSize = cursor.getInt(5);
            list.add(res);
        }
        cursor.close();
        return list;
    }
    
    /**
     * 获取指定的消息资源
     * 
     * @param localMsgid
     *            本地消息ID
     * @param resID
     *            资源ID
     * @return
     */
    public static MessageRes getMessageRes(String localSessionId,int localMsgid, int resID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.rawQuery("select res_id,save_path,server_url,res_state,mime_type,file_size from msg_res_"+localSessionId+" where local_msg_id=? and res_id=?",new String[]{String.valueOf(localMsgid),String.valueOf(resID)});
        
        MessageRes res = null;
        if (cursor.moveToNext())
        {
            res = new MessageRes();
            res.localSessionId = localSessionId;
            res.localMsgid = localMsgid;
            res.resId = cursor.getInt(0);
            res.savePath = cursor.getString(1);
            res.serverURL = cursor.getString(2);
            res.resState = ResState.values()[cursor.getInt(3)];
            res.mimeType = cursor.getString(4);
            res.dataSize = cursor.getInt(5);
        }
        cursor.close();
        return res;
    }
    
    /**
     * 删除指定消息的所有资源
     * 
     * @param localSessionId
     * @param localMsgId
     */
    public static void deleteMessageRes(String localSessionId,String localMsgId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TBNAME_MESSAGE_RES+localSessionId, "local_msg_id=?", new String[] { localMsgId });
    }

    /**
     * 通过本地消息ID，获取一条消息
     */
    public static ChatSessionMessage getChatsesseionMsgByID(String LocalSessionID,int LocalMsgID)
    {
        ChatSessionMessage temp  = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE+LocalSessionID,null,"local_msg_id=?",new String[]{LocalMsgID+""},null,null,null,null);
        if (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> fileList = buildMessageVO(cursor);
            temp = fileList.get(0);
        }
        cursor.close();
        return temp;
    }
    
    /**
     * 获取指定localMsgId的消息对应游标cursor
     * 
     * @param LocalSessionID
     * @param LocalMsgID
     * @return
     */
    public static Cursor getCursorByMsgID(String LocalSessionID,int LocalMsgID)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        return db.query(TBNAME_CHAT_SESSION_MESSAGE+LocalSessionID,null,"local_msg_id=?",new String[]{LocalMsgID+""},null,null,null,null);
    }
    
    /**
     * 获取一个会话中所有的回复消息和图文消息
     * @param LocalSessionID
     * @return
     */
    public static List<ChatSessionMessage> getAllTextPicAndRelpyMessage(String LocalSessionID)
    {
    	List<ChatSessionMessage> msgList = new ArrayList<ChatSessionMessage>();
    	 
    	SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
         Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE+LocalSessionID,null,"content_type=? or content_type=?",new String[]{"4", "13"},null,null,"msg_index",null);
         while (cursor.moveToNext())
         {
             msgList.add(buildMessageVO(cursor).get(0));
         }
         cursor.close();
         return msgList;
    }
    
    //通过服务端消息ID，查找消息
    public static ChatSessionMessage getChatsesseionMsgServerMsgID(String LocalSessionID,int LocalMsgServerID)
    {
        ChatSessionMessage temp  = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE+LocalSessionID,null,"msg_id=?",new String[]{LocalMsgServerID+""},null,null,null,null);
        if (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> fileList = buildMessageVO(cursor);
            temp = fileList.get(0);
        }
        cursor.close();
        return temp;
    }
    

    public static ChatSessionMessage getChatsesseionMsgServerMsgIDShowIndex(String LocalSessionID,int LocalMsgServerID)
    {
        ChatSessionMessage temp  = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int chatSessionShowIndex = getChatSessionShowIndex(LocalSessionID);
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE+LocalSessionID,null,"msg_id=? and msg_index>?",new String[]{LocalMsgServerID+"",chatSessionShowIndex+""},null,null,null,null);
        if (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> fileList = buildMessageVO(cursor);
            temp = fileList.get(0);
        }
        cursor.close();
        return temp;
    }
    
    /**
     * 获取当前索引后的所有指令消息
     * 
     * @param LocalSessionID
     * @param index
     * @return
     */
    public static List<ChatSessionMessage> getCommandMessagesOverCurrentIndex(String LocalSessionID, int index)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + LocalSessionID, null, "msg_index>? and content_type=?", new String[] { index + "", EContentType.Event.ordinal()+"" }, null, null, null, null);

        List<ChatSessionMessage> msgs = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
        	if(buildMessageVO(cursor).size()!= 0){
        		msgs.add(buildMessageVO(cursor).get(0));
        	}
        }
        cursor.close();
        
        
        return msgs;
    }

    /**
     * 保存草稿
     * 
     * @param LocalSessionID
     *            会话ID
     * @param draft
     *            草稿
     */
    public static void saveDraft(String LocalSessionID, String draft)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("draft", draft);
        cv.put("last_active_time", System.currentTimeMillis()/1000); //更新DB会话更新时间
        db.update(TBNAME_CHAT_SESSION, cv, "local_session_id=?", new String[] { LocalSessionID });
    }
    
    /**
     * 获取草稿
     * 
     * @param LocalSessionID
     * @return
     */
    public static String getDraft(String LocalSessionID)
    {
        String retStr = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION, null, "local_session_id=?", new String[] { LocalSessionID }, null, null, null);
        if(cursor.moveToNext()) {
            retStr = cursor.getString(cursor.getColumnIndex("draft"));
            if (retStr.trim().equals("")) {
                retStr = null;
            }
        }
        cursor.close();
        return retStr;
    }
    
    /**
     * 获取语音消息的下一条未读消息
     * 
     * @param localSessionId
     * @param localMsgId
     * @return
     */
    public static ChatSessionMessage getNextUnreadVoiceMsg(String localSessionId, int localMsgId)
    {
        ChatSessionMessage msg = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, 
                null,
                "local_read_state=? and local_msg_id>? and content_type=?", 
                new String[] { "1", localMsgId + "",EContentType.Sound.ordinal()+"" }, null, null, null);
        
        if (cursor.moveToNext())
        {
            msg = buildMessageVO(cursor).get(0);
        }

        cursor.close();

        return msg;
    }
    
    /**
     * 更新消息的阅读状态
     * 
     * @param localSessionId
     * @param localMsgId
     * @param readState
     */
    public static void updateMsgReadStatus(String localSessionId, int localMsgId, int readState)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("local_read_state", readState);
        db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "msg_id=?", new String[] { localMsgId + "" });
    }
    
    /**
     * 根据服务端消息ID判断消息是否存在
     * 
     * @param LocalSessionID
     * @param msgId
     * @return
     */
    public static boolean isChatSessionMessageExistByMsgID(String LocalSessionID, int msgId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + LocalSessionID, null, "msg_id=?", new String[] { msgId + "" }, null, null, null);
        boolean isExist = cursor.moveToNext();
        cursor.close();
        return isExist;
    }
    
    /**
     * 当消息已存在时，不再插入数据库，避免消息重复现象
     * 
     * @param msgVO
     * @return
     */
    public static int insertChatSessionMessageFromServer(ChatSessionMessage msgVO)
    {
        int result = 0;
        if (!isChatSessionMessageExistByMsgID(msgVO.localSessionId, msgVO.msgID))
        {
            SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
            ContentValues cv = getMessageCV(msgVO);
            result = (int) db.insert(TBNAME_CHAT_SESSION_MESSAGE + msgVO.localSessionId, null, cv);
        }
        return result;
    }
 
    
    /**
     * 获取指定本地消息ID的可见消息
     * 
     * @param localSessionId
     * @param localMsgId
     */
    public static ArrayList<ChatSessionMessage> getChatsesseionMSG(String localSessionId, int localMsgId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int chatSessionShowIndex = getChatSessionShowIndex(localSessionId);
        String appMsgSelection = getAppMsgSelection(localSessionId);

        ArrayList<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        Cursor cursor = db
                .query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "local_msg_id=? and message_type!=12 and message_type!=16 and msg_index>?"+appMsgSelection, new String[]{localMsgId+"",chatSessionShowIndex+""}, null, null, null, null);
        if (cursor.moveToNext())
        {
            msgvoList = buildMessageVO(cursor);
        }

        cursor.close();

        ArrayList<ChatSessionMessage> returnChatMsg = new ArrayList<ChatSessionMessage>(); // 倒序返回
        for (int index = msgvoList.size() - 1; index >= 0; index--)
        {
            returnChatMsg.add(msgvoList.get(index));
        }
        return returnChatMsg;
    }

    /**
     * 获取得到回撤消息的信息
     */
    public static ArrayList<ChatSessionMessage> getRecallMSG(String localSessionId, int localMsgId)
    {
    	SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int chatSessionShowIndex = getChatSessionShowIndex(localSessionId);
        
        ArrayList<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
    	Cursor cursor = db
                .query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "local_msg_id=? and message_type!=12 and message_type!=16 and msg_index>?", new String[]{localMsgId+"",chatSessionShowIndex+""}, null, null, null, null);
        if (cursor.moveToNext())
        {
        	msgvoList = buildMessageVO(cursor);
        }

        cursor.close();

        ArrayList<ChatSessionMessage> returnChatMsg = new ArrayList<ChatSessionMessage>(); // 倒序返回
        for (int index = msgvoList.size() - 1; index >= 0; index--)
        {
        	returnChatMsg.add(msgvoList.get(index));
        }
        return returnChatMsg;
    }
    
    public static boolean sessionMessageIsNull(String localSessionId){
        boolean isNull = false;
        
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String tableName = TBNAME_CHAT_SESSION_MESSAGE + localSessionId;
        Cursor cursor = db.rawQuery("select * from "+tableName+" where message_type!=16", null);
        if(cursor.getCount() == 0){
            isNull = true;
        }
        
        cursor.close();
        
        return isNull;
    }
    
    
    /**
     * 获取最近的会话
     * @param offSet
     * @param num
     * @return
     */
    public static ArrayList<ChatSession> getRecentChatSessions(int offSet, int num)
    {
        ArrayList<ChatSession> sessionList = new ArrayList<ChatSession>();
        
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        String sql = "select * from " + TBNAME_CHAT_SESSION
                            + " where need_show=?  and session_type in(0,1,2) order by set_session_top_time desc,last_active_time desc limit ? offset ?";
        
        Cursor cursor = db.rawQuery(sql, new String[] {0+"", num+"", offSet+""});
        while(cursor.moveToNext()) {
            sessionList.add(buildSessionVO(cursor));
        }
        cursor.close();
        
        return sessionList ;
    }
    
    /**
     * 获取会话中隐藏指令类型消息的数量
     * @param localSessionId
     * @param lastIndex
     * @return
     */
    public static int getLocalHideCommandChatMsg(String localSessionId, float lastIndex)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, 
                null, 
                "msg_index>? and (message_type==12 or message_type==13 or message_type==16)", 
                new String[] { "" + lastIndex }, null, null, "msg_index desc",null);
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        
        cursor.close();
        
        return msgvoList.size();
    }
    
    //============== Broadcast about ======================
    public static void insertBroadcastState(int msgId,EMsgState state)
    {
        boolean isExist = isBroadcastStateExist(msgId);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_state",state.ordinal());
        if(!isExist)
        {
            cv.put("msg_id", msgId);
            db.insertOrThrow(TABLE_BROADCAST_STATE, null, cv);
        }else{
            db.update(TABLE_BROADCAST_STATE, cv, "msg_id="+msgId, null);
        }
    }
    
    public static EMsgState getBroadcastState(int msgId)
    {
        EMsgState returnState = EMsgState.Sending;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_STATE, null, "msg_id="+msgId, null, null, null, null);
        if(c.moveToNext()){
            returnState = EMsgState.values()[c.getInt(c.getColumnIndex("msg_state"))];
        }
        c.close();
        return returnState;
    }
    
    public static boolean isBroadcastStateExist(int msgId)
    {
        boolean isExist = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_STATE, null, "msg_id="+msgId, null, null, null, null);
        if(c.moveToNext()){
            isExist = true;
        }
        c.close();
        return isExist;
    }
    
    public static void insertBroadcastVersion(int msgId,long lastUpdate)
    {
        boolean isExist = isBroadcastVersionExist(msgId);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("last_update",lastUpdate);
        if(!isExist)
        {
            cv.put("msg_id", msgId);
            db.insertOrThrow(TABLE_BROADCAST_VERSION, null, cv);
        }else{
            db.update(TABLE_BROADCAST_VERSION, cv, "msg_id="+msgId, null);
        }
    }
    
    public static long getBroadcastLastUpdate(int msgId)
    {
        long returnLastUpdate = 0;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_VERSION, null, "msg_id="+msgId, null, null, null, null);
        if(c.moveToNext()){
            returnLastUpdate = c.getInt(c.getColumnIndex("last_update"));
        }
        c.close();
        return returnLastUpdate;
    }
    
    public static boolean isBroadcastVersionExist(int msgId)
    {
        boolean isExist = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_VERSION, null, "msg_id="+msgId, null, null, null, null);
        if(c.moveToNext()){
            isExist = true;
        }
        c.close();
        return isExist;
    }

    
    
    /**
     * 群播记录回执信息
     * @param reportInfo
     */
    public static void insertBroadcastReportInfo(BroadcastReportInfo reportInfo)
    {
        synchronized (lock) {
            boolean isExist = isBroadcastReportInfoExist(reportInfo.msgId, reportInfo.userId);
            SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
            ContentValues cv = new ContentValues();
            cv.put("user_name", reportInfo.userName);
            cv.put("dept_id",reportInfo.deptId);
            cv.put("mobile_report",reportInfo.mobileReport);
            cv.put("pc_report",reportInfo.pcReport);
            cv.put("short_spell", ChineseUtil.getAllFirstLetter(reportInfo.userName));
            if(!isExist)
            {
                cv.put("msg_id", reportInfo.msgId);
                cv.put("user_id", reportInfo.userId);
                db.insertOrThrow(TABLE_BROADCAST_REPORT, null, cv);
            }else{
                db.update(TABLE_BROADCAST_REPORT, cv, "msg_id="+reportInfo.msgId+" and user_id="+reportInfo.userId, null);
            }
        }
        
    }
    
    public static boolean isBroadcastReportInfoExist(int msgId,int userId)
    {
        boolean isExist = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_REPORT, null, "msg_id="+msgId+" and user_id="+userId, null, null, null, null);
        if(c.moveToNext()){
            isExist = true;
        }
        c.close();
        return isExist;
    }
    
    
    
    //获取群播所有回执信息
    public static List<BroadcastReportInfo> getBroadcastReportInfo(int msgId)
    {
        List<BroadcastReportInfo> reportList = new ArrayList<BroadcastReportInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_REPORT, null,"msg_id="+msgId, null, null, null, "short_spell asc");
        while(c.moveToNext())
        {
            BroadcastReportInfo reportInfo = new BroadcastReportInfo();
            reportInfo.msgId = c.getInt(c.getColumnIndex("msg_id"));
            reportInfo.userId = c.getInt(c.getColumnIndex("user_id"));
            reportInfo.userName = c.getString(c.getColumnIndex("user_name"));
            reportInfo.deptId = c.getInt(c.getColumnIndex("dept_id"));
            reportInfo.mobileReport = c.getInt(c.getColumnIndex("mobile_report"));
            reportInfo.pcReport = c.getInt(c.getColumnIndex("pc_report"));
            reportInfo.firstLetter = c.getString(c.getColumnIndex("short_spell")).substring(0,1);
            if(reportInfo.userId != UserManager.getInstance().getCurrUserID()){
                reportList.add(reportInfo);
            }
        }
        c.close();
        return reportList;
    }
    
    
    /**
     * 获取群播消息未回执人员
     * @param msgId
     * @return
     */
    public static List<BroadcastReportInfo> getBroadcastUnreadReportInfo(int msgId)
    {
        List<BroadcastReportInfo> reportList = new ArrayList<BroadcastReportInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_REPORT, null,"msg_id="+msgId+" and mobile_report=0 and pc_report=0", null, null, null, "short_spell asc");
        while(c.moveToNext())
        {
            BroadcastReportInfo reportInfo = new BroadcastReportInfo();
            reportInfo.msgId = c.getInt(c.getColumnIndex("msg_id"));
            reportInfo.userId = c.getInt(c.getColumnIndex("user_id"));
            reportInfo.userName = c.getString(c.getColumnIndex("user_name"));
            reportInfo.deptId = c.getInt(c.getColumnIndex("dept_id"));
            reportInfo.mobileReport = c.getInt(c.getColumnIndex("mobile_report"));
            reportInfo.pcReport = c.getInt(c.getColumnIndex("pc_report"));
            reportInfo.firstLetter = c.getString(c.getColumnIndex("short_spell")).substring(0,1);
            if(reportInfo.userId != UserManager.getInstance().getCurrUserID()){
                reportList.add(reportInfo);
            }
        }
        c.close();
        return reportList;
    }
    
    /**
     * 获取群播消息已回执人员
     * @param msgId
     * @return
     */
    public static List<BroadcastReportInfo> getBroadcastReadReportInfo(int msgId)
    {
        List<BroadcastReportInfo> reportList = new ArrayList<BroadcastReportInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_REPORT, null,"msg_id="+msgId+" and (mobile_report=1 or pc_report=1)", null, null, null, "short_spell asc");
        while(c.moveToNext())
        {
            BroadcastReportInfo reportInfo = new BroadcastReportInfo();
            reportInfo.msgId = c.getInt(c.getColumnIndex("msg_id"));
            reportInfo.userId = c.getInt(c.getColumnIndex("user_id"));
            reportInfo.userName = c.getString(c.getColumnIndex("user_name"));
            reportInfo.deptId = c.getInt(c.getColumnIndex("dept_id"));
            reportInfo.mobileReport = c.getInt(c.getColumnIndex("mobile_report"));
            reportInfo.pcReport = c.getInt(c.getColumnIndex("pc_report"));
            reportInfo.firstLetter = c.getString(c.getColumnIndex("short_spell")).substring(0,1);
            if(reportInfo.userId != UserManager.getInstance().getCurrUserID()){
                reportList.add(reportInfo);
            }
        }
        c.close();
        return reportList;
    }

    /**
     * 群播记录接收人信息
     * @param receiverInfo
     */
    public static void insertBroadcastReceiverInfo(BroadcastReceiverInfo receiverInfo)
    {
        boolean isExist = isBroadcastReceiverExist(receiverInfo.msgId, receiverInfo.receiverId);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("receiver_name", receiverInfo.receiverName);
        cv.put("dept_id",receiverInfo.deptId);
        cv.put("receiver_type",receiverInfo.receiverType.ordinal());
        cv.put("short_spell", ChineseUtil.getAllFirstLetter(receiverInfo.receiverName));
        
        if(!isExist)
        {
            cv.put("msg_id", receiverInfo.msgId);
            cv.put("receiver_id", receiverInfo.receiverId);
            db.insertOrThrow(TABLE_BROADCAST_RECEIVER, null, cv);
        }else
        {
            db.update(TABLE_BROADCAST_RECEIVER, cv, "msg_id="+receiverInfo.msgId+" and receiver_id="+receiverInfo.receiverId, null);
        }
    }
    
    public static boolean isBroadcastReceiverExist(int msgId,int receiverId)
    {
        boolean isExist = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_RECEIVER, null, "msg_id="+msgId+" and receiver_id="+receiverId, null, null, null, null);
        if(c.moveToNext()){
            isExist = true;
        }
        c.close();
        return isExist;
    }
    
    /**
     * 获取群播成员 所有成员信息
     * @param msgId
     * @return
     */
    public static List<BroadcastReceiverInfo> getBroadcastReceiverInfo(int msgId)
    {
        List<BroadcastReceiverInfo> receiverList = new ArrayList<BroadcastReceiverInfo>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_RECEIVER, null,"msg_id="+msgId, null, null, null, "short_spell asc");
        while(c.moveToNext())
        {
            BroadcastReceiverInfo receiverInfo = new BroadcastReceiverInfo();
            receiverInfo.msgId = c.getInt(c.getColumnIndex("msg_id"));
            receiverInfo.receiverId = c.getInt(c.getColumnIndex("receiver_id"));
            receiverInfo.receiverName = c.getString(c.getColumnIndex("receiver_name"));
            receiverInfo.deptId = c.getInt(c.getColumnIndex("dept_id"));
            receiverInfo.receiverType = EGroupMemberType.values()[c.getInt(c.getColumnIndex("receiver_type"))];
            receiverInfo.firstLetter = c.getString(c.getColumnIndex("short_spell")).substring(0,1);
            receiverList.add(receiverInfo);
        }
        c.close();
        return receiverList;
    }
    
    
    public static void insertBroadcastReceiverState(int msgId)
    {
        boolean isExist = isBroadcastReceiverStateExist(msgId);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        if(!isExist)
        {
            cv.put("msg_id", msgId);
            db.insert(TABLE_BROADCAST_RECEIVER_STATE, null, cv);
        }
    }
    
    public static boolean isBroadcastReceiverStateExist(int msgId)
    {
        boolean isExist = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_BROADCAST_RECEIVER_STATE, null,"msg_id="+msgId, null, null, null, null);
        if(c.moveToNext()){
            isExist = true;
        }
        c.close();
        return isExist;
    }
    
    public static MessageRes getMessageResByLocalMsgID(String LocalSessionId, int localMsgId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db
                .rawQuery(
                        "select res_id,save_path,server_url,res_state,mime_type,file_size from msg_res_" + LocalSessionId + " where local_msg_id=?",
                        new String[] { String.valueOf(localMsgId) });
        
        MessageRes res = null;
        if (cursor.moveToNext())
        {
            res = new MessageRes();
            res.localSessionId = LocalSessionId;
            res.localMsgid = localMsgId;
            res.resId = cursor.getInt(0);
            res.savePath = cursor.getString(1);
            res.serverURL = cursor.getString(2);
            res.resState = ResState.values()[cursor.getInt(3)];
            res.mimeType = cursor.getString(4);
            res.dataSize = cursor.getInt(5);
        }
        cursor.close();
        return res;
    }
    
    public static void insertChatSearchLog(ChatSearchInfo info)
    {
        boolean isExist = isChatSearchLogExist(info.sessionId, info.searchKey);
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        if(!isExist)
        {
            if(cv.containsKey("search_id"))
            {
                cv.putNull("search_id");
            }
            cv.put("session_id", info.sessionId);
            cv.put("search_key", info.searchKey);
            cv.put("search_time",info.searchTime);
            db.insert(TABLE_SEARCH_HISTORY, null, cv);
        }else
        {
            cv.put("search_time",info.searchTime);
            db.update(TABLE_SEARCH_HISTORY, cv, "session_id="+info.sessionId+" and search_key=?", new String[]{info.searchKey});
        }
    }
    
    public static boolean isChatSearchLogExist(int sessionId,String searchKey)
    {
        boolean isExist = false;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_SEARCH_HISTORY, null,"session_id="+sessionId+" and search_key=?", new String[]{searchKey}, null, null, null);
        if(c.moveToNext()){
            isExist = true;
        }
        c.close();
        return isExist;
    }
    
    public static List<ChatSearchInfo> getChatSearchLog(int sessionId,int count)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<ChatSearchInfo> infos = new ArrayList<ChatSearchInfo>();
        Cursor c = db.query(TABLE_SEARCH_HISTORY, null,"session_id="+sessionId, null, null, null, "search_time desc limit 0,"+count);
        while(c.moveToNext()){
            ChatSearchInfo info = new ChatSearchInfo();
            info.sessionId = c.getInt(c.getColumnIndex("session_id"));
            info.searchKey = c.getString(c.getColumnIndex("search_key"));
            info.searchTime = c.getInt(c.getColumnIndex("search_time"));
            infos.add(info);
        }
        c.close();
        return infos;
    }
    
    public static void clearChatSearchLog(int sessionId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.delete(TABLE_SEARCH_HISTORY, "session_id="+sessionId, null );
    }

    public static void clearChatSearchLogAll()
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        db.execSQL("delete from "+TABLE_SEARCH_HISTORY);
    }
    
    /**
     * 搜索某一会话
     * @param localSessionId
     * @param text
     * @param count
     */
    public static List<ChatSessionMessage> searchSessionMsg(String localSessionId, String text, int count)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db
                .rawQuery("select * from "+TBNAME_CHAT_SESSION_MESSAGE+localSessionId + " where content_type="+EContentType.PicText.ordinal()+" and (message_type=0 or message_type=1) and content like ? order by send_time desc limit "+count,
                        new String[]{"%\"text\"%:%\"%"+text+"%\"%"});
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        
        cursor.close();
        
        return msgvoList;
    }
    
    /**
     * 查找一个会话中所以满足条件的文件记录
     * @param localSessionId
     * @param keyword
     * @param count
     * @return
     */
    public static List<KKFile> searchSessionFile(String localSessionId, String keyword, int count)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db
                .rawQuery("select * from "+TBNAME_CHAT_SESSION_MESSAGE+localSessionId + " where content_type="+EContentType.File.ordinal()+" and (message_type=0 or message_type=1) and content like ? order by send_time desc limit "+count,
                        new String[]{"%"+keyword+"%"});
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        
        
        List<KKFile> files = new ArrayList<KKFile>();
        for(int i=0;i<msgvoList.size();i++)
        {
            files.add(KKFile.buildKKFileWithLocalFile(((MessageResFile)msgvoList.get(i).contentObj).filepath));
        }
        
        return files;
    }
    
    /**
     * 查找一个会话中所以满足条件的文件记录
     * @param localSessionId
     * @param keyword
     * @return
     */
    public static List<KKFile> searchSessionFile(String localSessionId, String keyword)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db
                .rawQuery("select * from "+TBNAME_CHAT_SESSION_MESSAGE+localSessionId + " where content_type="+EContentType.File.ordinal()+" and (message_type=0 or message_type=1) and content like ? order by send_time desc  ",
                        new String[]{"%"+keyword+"%"});
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        
        
        List<KKFile> files = new ArrayList<KKFile>();
        for(int i=0;i<msgvoList.size();i++)
        {
            ChatSessionMessage msg = msgvoList.get(i);
            MessageResFile tempFile = (MessageResFile)msg.contentObj;
            KKFile file = KKFile.buildKKFileWithLocalFile(tempFile.filepath);
            file.path = tempFile.filepath;
            file.url = tempFile.uri;
            file.avaiable = false;
            file.mineType = KKFile.getMineTypeFromName(tempFile.filename);
            file.createTime = System.currentTimeMillis();
            file.size = tempFile.size;
            file.name = tempFile.filename;
            ChatSession session = ChatModule.getInstance().getChatSession(tempFile.localSessionId);
            if(session.sessionType == EMessageSessionType.P2P){
                file.formType = KKFile.FROM_TYPE.PERSON;
                file.fromValue = msg.senderId;
            }else if(session.sessionType == EMessageSessionType.Group){
                file.formType = KKFile.FROM_TYPE.GROUP;
                file.fromValue = session.typeId;
                file.subFromValue = msg.senderId;
            }else if(session.sessionType == EMessageSessionType.Discuss){
                file.formType = KKFile.FROM_TYPE.DISCUSS;
                file.fromValue = session.typeId;
                file.subFromValue = msg.senderId;
            }else{
                file.formType = KKFile.FROM_TYPE.UNKNOW;
            }
            files.add(file);
        }
        
        return files;
    }
    
    
    
    
    public static List<ChatSessionMessage> searchSessionMsg(String localSessionId, String text)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int contentType = EContentType.PicText.ordinal();
        String pattern1 = "%\"content\":[%{\"text\"%:\"%"+text+"%\"%,%\"type\":0}]%";
        String pattern2 = "%\"content\":[%{\"type\"%:0,%\"text\":\"%"+text+"%\"}]%";

        Cursor cursor = db
                .rawQuery("select * from "+TBNAME_CHAT_SESSION_MESSAGE+localSessionId + " where (content like ? OR content like ? ) and (message_type=0 or message_type=1) order by send_time desc ",
                        new String[]{pattern1,pattern2});
        List<ChatSessionMessage> msgvoList = new ArrayList<ChatSessionMessage>();
        while (cursor.moveToNext())
        {
            ArrayList<ChatSessionMessage> list = buildMessageVO(cursor);
            if (list != null)
            {
                msgvoList.addAll(list);
            }
        }
        cursor.close();
        
        return msgvoList;
    }
    
    /**
     * 获取最近活跃的会话（p2p 和我的群聊）
     * @param size
     * @return
     */
    public static Integer[] getRecentActivedSessionIds(int size) {
		
		StringBuilder sb = new StringBuilder();
		sb.append("select cx.sessionID from (");
		sb.append("select server_session_id sessionID, last_active_time time from chat_session where session_type = 0");
		sb.append(" union ");
		sb.append("select c.server_session_id sessionID,c.last_active_time time  from chat_session c ,chat_group g where c.type_id = g.gid and (c.session_type = 1 or c.session_type = 2) and g.state=1"); //state = 1, 为我的群聊
		sb.append(") cx order by cx.time desc limit "+size);

        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.rawQuery(sb.toString(), null);
        List<Integer> sessionIds = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
        	int sid = cursor.getInt(0);
        	sessionIds.add(sid);
        }
        cursor.close();
        
        return sessionIds.toArray(new Integer[sessionIds.size()]);
    }
    
    //将发送中的消息标记为发送失败，下载中的资源标记为失败
    public static void fixChatSessionMessageStatus(String localSessionId)
    {
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, null, "msg_state=?", new String[] { "0" }, null, null, null);

        while (cursor.moveToNext())
        {
            int localMsgID = cursor.getInt(0);
            ContentValues cv = new ContentValues();
            cv.put("msg_state", 2);
            db.update(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, cv, "local_msg_id=?", new String[] { localMsgID + "" });
        }
        cursor.close();
        
        Cursor resCursor = db.query(TBNAME_MESSAGE_RES + localSessionId, null, "res_state=?", new String[] { ResState.DOWNLOADING.ordinal() + "" }, null, null, null);
        while (resCursor.moveToNext())
        {
            int localMsgID = resCursor.getInt(1);
            int resId = resCursor.getInt(0);
            ContentValues cv = new ContentValues();
            cv.put("res_state", ResState.FAILED.ordinal());
            db.update(TBNAME_MESSAGE_RES + localSessionId, cv, "local_msg_id=? and res_id=?", new String[] { localMsgID + "",resId+"" });
            Log.info("ChatModule", "fix res state localSessionId >> "+localSessionId +" localMsgId >> "+localMsgID);
        }
        resCursor.close();
    }
     
    /**
     * 根据localSessionId找到某一会话所有图文和回复消息对应的图片列表
     * @param localSessionId
     */
    public static ArrayList<String> getSessionMessageImagePathList(String localSessionId)
    {
        ArrayList<String> imageList = new ArrayList<String>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        int type = EContentType.PicText.ordinal();
        int type1 = EContentType.Reply.ordinal();
        Cursor cursor1 = db.query(TBNAME_CHAT_SESSION_MESSAGE + localSessionId, new String[]{"local_msg_id"}, "content_type=? or content_type=?",new String[]{type+"",type1+""}, null, null, "msg_index");
        while(cursor1.moveToNext())
        {
            int localMsgId = cursor1.getInt(0);
            Cursor cursor = db.rawQuery(
                    "select save_path,res_state from msg_res_" + localSessionId + " where local_msg_id=? order by res_id",
                    new String[] { String.valueOf(localMsgId) });

            while (cursor.moveToNext())
            {
                String path = cursor.getString(0);
                int resState = cursor.getInt(1);
                if(!path.contains("img_source") && resState == ResState.SUCCESS.ordinal())
                {
                    imageList.add(path);
                }
            }
            cursor.close();
        }
        
        cursor1.close();
        return imageList;
    }
    
    public static void clearSessionData(){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        List<ChatSession> sessionList = getChatSessions();
        String localSessionId = "";
        for(ChatSession session : sessionList)
        {
            localSessionId = session.localSessionId;
            Log.error(TAG, "clearSessionData localSessionId: " + localSessionId);
            db.execSQL("delete from " + TBNAME_CHAT_SESSION_MESSAGE + localSessionId);
            db.execSQL("delete from " + TBNAME_MESSAGE_RES + localSessionId);
            db.execSQL("delete from " + TBNAME_MESSAGE_REPORT + localSessionId);
        }
        db.execSQL("delete from " + TBNAME_CHAT_SESSION);
        db.execSQL("delete from " + TBNAME_CHAT_SESSION_ADDTIONAL);
        updateUserSessionInfoVersion(0);
    }
    
    public static ChatSessionMessage getMessageFromIndex(String localSessionId, int lastMessageIndex)
    {
        ChatSessionMessage temp  = null;
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor cursor = db.query(TBNAME_CHAT_SESSION_MESSAGE+localSessionId,null,"msg_index=?",new String[]{lastMessageIndex+""},null,null,null,null);
        while (cursor.moveToNext())
        {
            List<ChatSessionMessage> fileList = buildMessageVO(cursor);
            if(fileList != null && fileList.size() > 0){
                temp = fileList.get(0);
            }
        }
        cursor.close();
        return temp;
    }
    
    public static void updateSessionFilterState(int id,int state){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv=new ContentValues();
        cv.put("state", state);
        db.update(TABLE_SESSION_FILTERS, cv, "id=?", new String[]{String.valueOf(id)});
    }
    
    public static List<SessionFilterItem> getSessionFilters(){
        List<SessionFilterItem> list = new ArrayList<SessionFilterItem>();
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        Cursor c = db.query(TABLE_SESSION_FILTERS, null, null, null, null, null, null, null);
        while(c.moveToNext()){
            SessionFilterItem sff = new SessionFilterItem();
            sff.setId(c.getInt(0));
            sff.setState(c.getInt(1));
            list.add(sff);
        }
        c.close();
        return list;
    }
    
    public static void setMessageSoundConvertInfo(int msgId,String soundText,boolean showText,int converState){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msgId);
        cv.put("convert_text", soundText);
        cv.put("text_show_state", showText?1:0);
        cv.put("convert_state", converState);
        db.replace(TABLE_MSG_SOUND_TEXT, null, cv);
    }
    
    public static String getSoundText(int msgId){
        String text = "";
        SQLiteDatabase db=DBHelper.getInstance().getDB("portaluser");
        Cursor c=db.query(TABLE_MSG_SOUND_TEXT, new String[]{"convert_text"}, "msg_id=?", new String[]{msgId+""}, null, null, null, null);
        if(c.moveToNext()){
            text=c.getString(0);
        }
        c.close();
        return text;
    }
    
    public static void updateSoundConvertShowState(int msgId,boolean isShow){
        SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
        ContentValues cv = new ContentValues();
        cv.put("text_show_state", isShow ? 1 : 0);
        db.update(TABLE_MSG_SOUND_TEXT, cv, "msg_id=?", new String[]{msgId+""});
    }
    
    public static int getSoundConvertShowState(int msgId) {
        int state = 0;
        SQLiteDatabase db=DBHelper.getInstance().getDB("portaluser");
        Cursor c=db.query(TABLE_MSG_SOUND_TEXT, new String[]{"text_show_state"}, "msg_id=?", new String[]{msgId+""}, null, null, null, null);
        if(c.moveToNext()){
            state=c.getInt(0);
        }
        c.close();
        return state;
    }
    
    public static void updateSoundConvertState(int msgId,int state){
        SQLiteDatabase db=DBHelper.getInstance().getDB("portaluser");
        ContentValues cv=new ContentValues();
        cv.put("msg_id", msgId);
        cv.put("convert_state", state);
        db.replace(TABLE_MSG_SOUND_TEXT, null, cv);
    }
    
    public static int getSoundConvertState(int msgId){
        SQLiteDatabase db=DBHelper.getInstance().getDB("portaluser");
        Cursor c=db.query(TABLE_MSG_SOUND_TEXT, new String[]{"convert_state"}, "msg_id=?", new String[]{msgId+""}, null, null, null, null);
        int state=0;
        if(c.moveToNext()){
            state=c.getInt(0);
        }
        c.close();
        
        Log.debug("VoiceModule", "convertState = "+state);
        return state;
    }
}
