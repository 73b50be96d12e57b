package com.lorretec.eweixin.portal.chatGroup;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.util.ChineseUtil;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup.ChatGroupType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberRole;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberType;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups (chat_group), their members (chat_group_member) and the group list version
 * (chat_group_ver) in the "portaluser" database. state 1 is a valid group, 2 one the user left or
 * that was dismissed.
 */
public class ChatGroupDAO {
    public static final String TBNAME = "chat_group";
    public static final String TBNAME_MEMBER = "chat_group_member";
    public static final String TBNAME_VER = "chat_group_ver";

    private static SQLiteDatabase db() {
        return DBHelper.getInstance().getDB("portaluser");
    }

    public static long getChatGroupDataVer() {
        Cursor c = db().rawQuery("select ver from " + TBNAME_VER + " where id=0", null);
        long ver = c.moveToNext() ? c.getLong(0) : 0;
        c.close();
        return ver;
    }

    public static void saveChatGroupDataVer(long ver) {
        ContentValues cv = new ContentValues();
        cv.put("id", 0);
        cv.put("ver", ver);
        db().replace(TBNAME_VER, null, cv);
    }

    public static void saveChatGroup(ChatGroup g) {
        ContentValues cv = new ContentValues();
        cv.put("gid", g.id);
        cv.put("name", g.name);
        cv.put("type", g.type == null ? 0 : g.type.ordinal());
        cv.put("creater_id", g.createrID);
        cv.put("create_name", g.createName);
        cv.put("group_sub_type", g.groupSubType);
        cv.put("biz_info", g.bizInfo == null ? null : new Gson().toJson(g.bizInfo));
        cv.put("config", g.config);
        cv.put("bulletin", g.bulletin);
        cv.put("state", g.state == 0 ? 1 : g.state);
        cv.put("descs", g.descs);
        cv.put("user_limit", g.userLimit);
        cv.put("update_time", g.updateTime);
        cv.put("session_id", g.sessionID);
        if (db().update(TBNAME, cv, "gid=?", new String[]{String.valueOf(g.id)}) == 0) {
            db().insert(TBNAME, null, cv);
        }
    }

    private static ChatGroup buildGroup(Cursor c) {
        ChatGroup g = new ChatGroup();
        g.id = c.getInt(c.getColumnIndex("gid"));
        g.name = c.getString(c.getColumnIndex("name"));
        g.type = ChatGroupType.values()[c.getInt(c.getColumnIndex("type"))];
        g.createrID = c.getInt(c.getColumnIndex("creater_id"));
        g.createName = c.getString(c.getColumnIndex("create_name"));
        g.groupSubType = c.getInt(c.getColumnIndex("group_sub_type"));
        String biz = c.getString(c.getColumnIndex("biz_info"));
        g.bizInfo = biz == null ? null : new Gson().fromJson(biz, ChatGroupBizInfo.class);
        g.config = c.getString(c.getColumnIndex("config"));
        g.bulletin = c.getString(c.getColumnIndex("bulletin"));
        g.state = c.getInt(c.getColumnIndex("state"));
        g.descs = c.getString(c.getColumnIndex("descs"));
        g.userLimit = c.getInt(c.getColumnIndex("user_limit"));
        g.updateTime = c.getLong(c.getColumnIndex("update_time"));
        g.sessionID = c.getInt(c.getColumnIndex("session_id"));
        g.memberUpdateTime = c.getLong(c.getColumnIndex("member_update_time"));
        g.personUpdateTime = c.getLong(c.getColumnIndex("person_update_time"));
        return g;
    }

    private static List<ChatGroup> queryGroups(String sql, String[] args) {
        List<ChatGroup> list = new ArrayList<ChatGroup>();
        Cursor c = db().rawQuery(sql, args);
        while (c.moveToNext()) {
            list.add(buildGroup(c));
        }
        c.close();
        return list;
    }

    /** A valid group, or null. */
    public static ChatGroup getChatGroup(int gid) {
        List<ChatGroup> l = queryGroups("select * from " + TBNAME + " where gid=? and state=1", new String[]{String.valueOf(gid)});
        return l.isEmpty() ? null : l.get(0);
    }

    /** The group whatever its state, or null. */
    public static ChatGroup getChatGroupAll(int gid) {
        List<ChatGroup> l = queryGroups("select * from " + TBNAME + " where gid=?", new String[]{String.valueOf(gid)});
        return l.isEmpty() ? null : l.get(0);
    }

    public static List<ChatGroup> getChatGroup() {
        return queryGroups("select * from " + TBNAME + " where state=1 and type=? order by name", new String[]{String.valueOf(ChatGroupType.GROUP.ordinal())});
    }

    public static List<ChatGroup> getChatDiscussGroup() {
        return queryGroups("select * from " + TBNAME + " where state=1 and type=? order by name", new String[]{String.valueOf(ChatGroupType.DISCUSS.ordinal())});
    }

    /** Valid groups, the most recently active session first. */
    public static List<ChatGroup> getChatGroupOrderByLastFileMessageTime() {
        return queryGroups("select g.* from " + TBNAME + " g left join chat_session c on c.type_id=g.gid and (c.session_type=1 or c.session_type=2)"
                + " where g.state=1 order by c.last_active_time desc", null);
    }

    public static ChatGroup getBizChatGroup(String bizType, String bizId) {
        for (ChatGroup g : queryGroups("select * from " + TBNAME + " where state=1 and biz_info is not null", null)) {
            if (g.bizInfo != null && bizType != null && bizType.equals(g.bizInfo.bizType) && bizId != null && bizId.equals(g.bizInfo.bizId)) {
                return g;
            }
        }
        return null;
    }

    /** False only when the group is stored and marked invalid. */
    public static boolean getGroupValid(int gid) {
        ChatGroup g = getChatGroupAll(gid);
        return g == null || g.state == 1;
    }

    public static void setChatGroupState(int gid, int state) {
        updateColumn(gid, "state", state);
    }

    public static void modifyChatGroupConfig(int gid, String config) {
        updateColumn(gid, "config", config);
    }

    public static void modifyChatGroupBulletin(int gid, String bulletin) {
        updateColumn(gid, "bulletin", bulletin);
    }

    public static void modifyChatGroupDesc(int gid, String desc) {
        updateColumn(gid, "descs", desc);
    }

    public static void modifyChatGroupName(int gid, String name) {
        updateColumn(gid, "name", name);
    }

    public static void setChatGroupSave2Cantacts(int gid, boolean isSave) {
        updateColumn(gid, "save_contacts", isSave ? 1 : 0);
    }

    public static boolean isFavoriteChatGroup(int gid) {
        Cursor c = db().rawQuery("select save_contacts from " + TBNAME + " where gid=?", new String[]{String.valueOf(gid)});
        boolean fav = c.moveToNext() && c.getInt(0) == 1;
        c.close();
        return fav;
    }

    public static void saveChatGroupMemberLastUpdate(int gid, long lastUpdate) {
        updateColumn(gid, "member_update_time", lastUpdate);
    }

    public static void updateChatGroupPersonVersion(int gid, long lastUpdate) {
        updateColumn(gid, "person_update_time", lastUpdate);
    }

    private static void updateColumn(int gid, String column, Object value) {
        ContentValues cv = new ContentValues();
        if (value instanceof Integer) {
            cv.put(column, (Integer) value);
        } else if (value instanceof Long) {
            cv.put(column, (Long) value);
        } else {
            cv.put(column, (String) value);
        }
        db().update(TBNAME, cv, "gid=?", new String[]{String.valueOf(gid)});
    }

    public static Integer[] getRecentActivedGroupIds(int count) {
        List<Integer> ids = new ArrayList<Integer>();
        Cursor c = db().rawQuery("select g.gid from " + TBNAME + " g left join chat_session c on c.type_id=g.gid and (c.session_type=1 or c.session_type=2)"
                + " where g.state=1 order by c.last_active_time desc limit ?", new String[]{String.valueOf(count)});
        while (c.moveToNext()) {
            ids.add(c.getInt(0));
        }
        c.close();
        return ids.toArray(new Integer[ids.size()]);
    }

    /** Ids of the server's groups that are stored here, most recently active first. */
    public static List<Integer> getOrderGroupWithServerData(List<ChatGroupSearchVO> serverList) {
        List<Integer> result = new ArrayList<Integer>();
        if (serverList == null || serverList.isEmpty()) {
            return result;
        }
        List<Integer> wanted = new ArrayList<Integer>();
        for (ChatGroupSearchVO vo : serverList) {
            wanted.add(vo.getGroupID());
        }
        for (Integer id : getRecentActivedGroupIds(Integer.MAX_VALUE)) {
            if (wanted.contains(id)) {
                result.add(id);
            }
        }
        return result;
    }

    public static List<ChatGroupSearchVO> searchGroupByName(String keyword, ChatGroupType type, int limit) {
        List<ChatGroupSearchVO> list = new ArrayList<ChatGroupSearchVO>();
        Cursor c = db().rawQuery("select gid,name,session_id from " + TBNAME + " where state=1 and type=? and name like ? escape '\\' limit ?",
                new String[]{String.valueOf(type.ordinal()), "%" + DBHelper.dealLikeStatementSpecialArgs(keyword) + "%", String.valueOf(limit)});
        while (c.moveToNext()) {
            ChatGroupSearchVO vo = new ChatGroupSearchVO();
            vo.setGroupID(c.getInt(0));
            vo.setGroupName(c.getString(1));
            vo.setServerSessionId(c.getInt(2));
            vo.setMatchGroupName(true);
            list.add(vo);
        }
        c.close();
        return list;
    }

    /** Groups matching by name, then groups where a member's name matches. */
    public static List<ChatGroupSearchVO> searchGroup(String keyword, ChatGroupType type, int limit) {
        List<ChatGroupSearchVO> list = searchGroupByName(keyword, type, limit);
        List<Integer> found = new ArrayList<Integer>();
        for (ChatGroupSearchVO vo : list) {
            found.add(vo.getGroupID());
        }
        String like = "%" + DBHelper.dealLikeStatementSpecialArgs(keyword) + "%";
        Cursor c = db().rawQuery("select g.gid,g.name,g.session_id,m.name from " + TBNAME + " g," + TBNAME_MEMBER + " m where g.gid=m.group_id and g.state=1 and g.type=?"
                + " and (m.name like ? escape '\\' or m.name_en like ? escape '\\' or m.name_tc like ? escape '\\')",
                new String[]{String.valueOf(type.ordinal()), like, like, like});
        while (c.moveToNext() && list.size() < limit) {
            int gid = c.getInt(0);
            if (found.contains(gid)) {
                continue;
            }
            found.add(gid);
            ChatGroupSearchVO vo = new ChatGroupSearchVO();
            vo.setGroupID(gid);
            vo.setGroupName(c.getString(1));
            vo.setServerSessionId(c.getInt(2));
            vo.setMatchMemberName(c.getString(3));
            list.add(vo);
        }
        c.close();
        return list;
    }

    public static void saveChatGroupMember(int gid, ChatGroupMember m) {
        ContentValues cv = new ContentValues();
        cv.put("group_id", gid);
        cv.put("member_id", m.memberID);
        cv.put("type", m.type.ordinal());
        cv.put("name", m.name_i18n != null ? m.name_i18n.getValue(Language.zh_cn) : m.name);
        cv.put("name_en", m.name_i18n != null ? m.name_i18n.getValue(Language.en) : null);
        cv.put("name_tc", m.name_i18n != null ? m.name_i18n.getValue(Language.zh_hk) : null);
        // the member sync gives no first letter: it is the name's, as the person sync makes it
        cv.put("first_letter", m.firstLetter != null ? m.firstLetter : ChineseUtil.getFirstLetter(m.name));
        cv.put("role", m.role.ordinal());
        cv.put("update_time", m.updateTime);
        String[] args = new String[]{String.valueOf(gid), String.valueOf(m.memberID), String.valueOf(m.type.ordinal())};
        if (db().update(TBNAME_MEMBER, cv, "group_id=? and member_id=? and type=?", args) == 0) {
            db().insert(TBNAME_MEMBER, null, cv);
        }
    }

    private static List<ChatGroupMember> queryMembers(String where, String[] args) {
        List<ChatGroupMember> list = new ArrayList<ChatGroupMember>();
        Cursor c = db().rawQuery("select group_id,member_id,type,name,name_en,name_tc,first_letter,role,update_time from " + TBNAME_MEMBER
                + " where " + where + " order by first_letter", args);
        while (c.moveToNext()) {
            ChatGroupMember m = new ChatGroupMember();
            m.groupID = c.getInt(0);
            m.memberID = c.getInt(1);
            m.type = ChatGroupMemberType.values()[c.getInt(2)];
            m.name = c.getString(3);
            m.name_i18n = String_i18n.newN18(c.getString(3), c.getString(4), c.getString(5));
            m.firstLetter = c.getString(6);
            m.role = ChatGroupMemberRole.values()[c.getInt(7)];
            m.updateTime = c.getLong(8);
            list.add(m);
        }
        c.close();
        return list;
    }

    public static List<ChatGroupMember> getChatGroupMember(int gid) {
        return queryMembers("group_id=?", new String[]{String.valueOf(gid)});
    }

    public static List<ChatGroupMember> getChatGroupMemberForSearch(int gid, String keyword) {
        String like = "%" + DBHelper.dealLikeStatementSpecialArgs(keyword) + "%";
        return queryMembers("group_id=? and (name like ? escape '\\' or name_en like ? escape '\\' or name_tc like ? escape '\\')",
                new String[]{String.valueOf(gid), like, like, like});
    }

    public static ChatGroupMember getSingleChatGroupMember(int gid, int memberId) {
        List<ChatGroupMember> l = queryMembers("group_id=? and member_id=?", new String[]{String.valueOf(gid), String.valueOf(memberId)});
        return l.isEmpty() ? null : l.get(0);
    }

    public static void deleteChatGroupMember(int gid, int memberId, ChatGroupMemberType type) {
        db().delete(TBNAME_MEMBER, "group_id=? and member_id=? and type=?", new String[]{String.valueOf(gid), String.valueOf(memberId), String.valueOf(type.ordinal())});
    }

    public static void deleteChatGroupMembers(int gid) {
        db().delete(TBNAME_MEMBER, "group_id=?", new String[]{String.valueOf(gid)});
    }

    public static void deleteChatGroupMemberByUserID(int userId) {
        db().delete(TBNAME_MEMBER, "member_id=? and type=?", new String[]{String.valueOf(userId), String.valueOf(ChatGroupMemberType.PERSON.ordinal())});
    }

    /** Discussions that hold this person. */
    public static List<Integer> getMemberInDiscussGroup(int personId) {
        List<Integer> ids = new ArrayList<Integer>();
        Cursor c = db().rawQuery("select g.gid from " + TBNAME + " g," + TBNAME_MEMBER + " m where g.gid=m.group_id and g.type=? and m.member_id=? and m.type=?",
                new String[]{String.valueOf(ChatGroupType.DISCUSS.ordinal()), String.valueOf(personId), String.valueOf(ChatGroupMemberType.PERSON.ordinal())});
        while (c.moveToNext()) {
            ids.add(c.getInt(0));
        }
        c.close();
        return ids;
    }
}
