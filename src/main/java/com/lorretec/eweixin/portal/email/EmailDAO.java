package com.lorretec.eweixin.portal.email;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The mails (email, the whole mail as JSON besides its list columns) in "portaluser". */
public class EmailDAO {
    public static final String TBNAME = "email";

    private static SQLiteDatabase db() {
        return DBHelper.getInstance().getDB("portaluser");
    }

    public static void saveEmail(Email email, boolean isNew) {
        ContentValues cv = new ContentValues();
        cv.put("uid", email.uid);
        cv.put("status", email.status.ordinal());
        cv.put("send_time", email.sendTime);
        cv.put("data", new Gson().toJson(email));
        if (db().update(TBNAME, cv, "uid=?", new String[]{email.uid}) == 0) {
            cv.put("is_new", isNew ? 1 : 0);
            db().insert(TBNAME, null, cv);
        }
    }

    /** Newest first: send_time is text to the minute, so within one minute the later mail's higher uid comes first. */
    private static List<Email> query(String where, String[] args, String limit) {
        List<Email> list = new ArrayList<Email>();
        Cursor c = db().query(TBNAME, new String[]{"data", "status"}, where, args, null, null, "send_time desc, cast(uid as integer) desc", limit);
        while (c.moveToNext()) {
            Email e = new Gson().fromJson(c.getString(0), Email.class);
            e.status = Email.Status.values()[c.getInt(1)];
            list.add(e);
        }
        c.close();
        return list;
    }

    public static List<Email> getEmails(int count) {
        return query(null, null, String.valueOf(count));
    }

    public static Email getEmail(String uid) {
        List<Email> l = query("uid=?", new String[]{uid}, null);
        return l.isEmpty() ? null : l.get(0);
    }

    public static Email getLastEmail() {
        List<Email> l = query(null, null, "1");
        return l.isEmpty() ? null : l.get(0);
    }

    public static int getNewMailCount() {
        Cursor c = db().rawQuery("select count(*) from " + TBNAME + " where is_new=1", null);
        int n = c.moveToNext() ? c.getInt(0) : 0;
        c.close();
        return n;
    }

    public static void clearNewCount() {
        ContentValues cv = new ContentValues();
        cv.put("is_new", 0);
        db().update(TBNAME, cv, null, null);
    }

    public static void updateStatus(String uid, Email.Status status) {
        Email e = getEmail(uid);
        if (e != null) {
            e.status = status;
            saveEmail(e, false);
        }
    }

    public static void deleteEmail(String uid) {
        db().delete(TBNAME, "uid=?", new String[]{uid});
    }

    /** Mails received before time (the sendTime text sorts as "yyyy-MM-dd HH:mm"). */
    public static void deleteEmailsBefore(String time) {
        db().delete(TBNAME, "send_time<?", new String[]{time});
    }

    public static void deleteAll() {
        db().delete(TBNAME, null, null);
    }
}
