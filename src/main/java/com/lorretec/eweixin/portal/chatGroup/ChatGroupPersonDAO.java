/*
 * Saves and queries the persons of each group in the chat_group_person table, keyed by group and
 * person id. Each language of the name goes into its own column, and the query helper rebuilds
 * ChatGroupPerson objects from them. Role is stored as its ordinal, so the admin and owner lookups
 * filter on that number.
 */
package com.lorretec.eweixin.portal.chatGroup;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember.ChatGroupMemberRole;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.util.ArrayList;
import java.util.List;

/** The persons of each group (chat_group_person) in the "portaluser" database. */
public class ChatGroupPersonDAO {
    public static final String TBNAME = "chat_group_person";

    private static SQLiteDatabase db() {
        return DBHelper.getInstance().getDB("portaluser");
    }

    /**
     * name_i18n, firstLetter_i18n and role must not be null. Only the first letter gets an English
     * column, so a zh_hk first letter is not saved.
     */
    public static void saveChatGroupPerson(ChatGroupPerson p) {
        ContentValues cv = new ContentValues();
        cv.put("group_id", p.groupId);
        cv.put("person_id", p.personId);
        cv.put("name", p.name_i18n.getValue(Language.zh_cn));
        cv.put("name_en", p.name_i18n.getValue(Language.en));
        cv.put("name_tc", p.name_i18n.getValue(Language.zh_hk));
        cv.put("first_letter", p.firstLetter_i18n.getValue(Language.zh_cn));
        cv.put("first_letter_en", p.firstLetter_i18n.getValue(Language.en));
        cv.put("dept_id", p.deptId);
        cv.put("full_spell", p.fullSpell);
        cv.put("short_spell", p.shortSpell);
        cv.put("role", p.role.ordinal());
        cv.put("last_update", p.lastUpdate);
        String[] args = new String[]{String.valueOf(p.groupId), String.valueOf(p.personId)};
        // Update first, insert on no match. The (group_id, person_id) pair acts as the key.
        if (db().update(TBNAME, cv, "group_id=? and person_id=?", args) == 0) {
            db().insert(TBNAME, null, cv);
        }
    }

    private static List<ChatGroupPerson> query(String where, String[] args) {
        List<ChatGroupPerson> list = new ArrayList<ChatGroupPerson>();
        Cursor c = db().rawQuery("select group_id,person_id,name,name_en,name_tc,first_letter,first_letter_en,dept_id,full_spell,short_spell,role,last_update from "
                + TBNAME + " where " + where, args);
        while (c.moveToNext()) {
            ChatGroupPerson p = new ChatGroupPerson();
            p.groupId = c.getInt(0);
            p.personId = c.getInt(1);
            p.name_i18n = String_i18n.newN18(c.getString(2), c.getString(3), c.getString(4));
            // The zh_hk first letter reuses the zh_cn first_letter column, because only zh_cn and
            // en are stored.
            p.firstLetter_i18n = String_i18n.newN18(c.getString(5), c.getString(6), c.getString(5));
            p.deptId = c.getInt(7);
            p.fullSpell = c.getString(8);
            p.shortSpell = c.getString(9);
            p.role = ChatGroupMemberRole.values()[c.getInt(10)];
            p.lastUpdate = c.getLong(11);
            list.add(p);
        }
        c.close();
        return list;
    }

    public static List<ChatGroupPerson> getChatGroupPersons(int groupId) {
        return query("group_id=?", new String[]{String.valueOf(groupId)});
    }

    public static List<ChatGroupPerson> getChatGroupAdmins(int groupId) {
        return query("group_id=? and role=?", new String[]{String.valueOf(groupId), String.valueOf(ChatGroupMemberRole.ADMIN.ordinal())});
    }

    public static List<ChatGroupPerson> getChatGroupOwner(int groupId) {
        // Returns a list, which is empty when no owner is stored.
        return query("group_id=? and role=?", new String[]{String.valueOf(groupId), String.valueOf(ChatGroupMemberRole.OWNER.ordinal())});
    }

    public static List<ChatGroupPerson> searchChatGroupPersons(int groupId, String keyword) {
        String like = "%" + DBHelper.dealLikeStatementSpecialArgs(keyword) + "%";
        // The keyword is escaped for LIKE and matched as a substring against the three names and
        // both spellings.
        return query("group_id=? and (name like ? escape '\\' or name_en like ? escape '\\' or name_tc like ? escape '\\' or full_spell like ? escape '\\' or short_spell like ? escape '\\')",
                new String[]{String.valueOf(groupId), like, like, like, like, like});
    }

    public static int getChatGroupPersonCount(int groupId) {
        Cursor c = db().rawQuery("select count(*) from " + TBNAME + " where group_id=?", new String[]{String.valueOf(groupId)});
        // Gives 0 when the cursor has no row.
        int n = c.moveToNext() ? c.getInt(0) : 0;
        c.close();
        return n;
    }

    public static void deleteChatGroupPerson(ChatGroupPerson p) {
        // Only groupId and personId of p are used.
        db().delete(TBNAME, "group_id=? and person_id=?", new String[]{String.valueOf(p.groupId), String.valueOf(p.personId)});
    }

    public static void deleteAllChatGroupPerson(int groupId) {
        db().delete(TBNAME, "group_id=?", new String[]{String.valueOf(groupId)});
    }

    /**
     * Removes the person from every group.
     */
    public static void deleteChatGroupPersonByUserID(int userId) {
        db().delete(TBNAME, "person_id=?", new String[]{String.valueOf(userId)});
    }
}
