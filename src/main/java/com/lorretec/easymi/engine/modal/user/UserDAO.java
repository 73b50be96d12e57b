/*
 * Stores local user records and SSO tokens in two tables of the "engine" database, created lazily
 * by getDB on first use. Readers go through query, which maps each user_info row to a User in
 * USER_COLUMNS order, and first, which keeps only the top row. Writers are either full
 * insert-or-replace saves or single-column updates keyed by user ID or name. Booleans and the
 * login type are kept as 1/0 integers and enums as ints, and the token table holds one row per
 * domain.
 */
package com.lorretec.easymi.engine.modal.user;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;

import java.util.ArrayList;
import java.util.List;

import KK.ETokenType;

/** The users who logged in on this device, and the current user's SSO tokens, in the engine database. */
class UserDAO {

    /**
     * Shared by every caller and set once per process, after which getDB skips the create
     * statements.
     */
    private static boolean tablesReady;
    /**
     * Column order here fixes the cursor indexes in query and the bind order in saveUser; change
     * all three together.
     */
    private static final String USER_COLUMNS = "user_id,user_name,login_name_show,password,password2,login_type,last_login_time,"
            + "real_name,staff_no,email,phone,reg_date,server_status,save_password,auto_login,remember_name,last_online_login_time,login_visitor";

    /**
     * Synchronized so two threads cannot both run the create statements before the flag is set.
     */
    private static synchronized SQLiteDatabase getDB() {
        SQLiteDatabase db = DBHelper.getInstance().getDB("engine");
        if (!tablesReady) {
            db.execSQL("create table if not exists user_info(user_id integer primary key,user_name text,login_name_show text,"
                    + "password text,password2 text,login_type integer,last_login_time text,real_name text,staff_no text,email text,"
                    + "phone text,reg_date text,server_status text,save_password integer,auto_login integer,remember_name integer,"
                    + "last_online_login_time text,login_visitor text)");
            db.execSQL("create table if not exists user_token(domain text primary key,token text,token_type integer,"
                    + "redirect_url text,valid_seconds integer,token_style integer,gen_time integer)");
            tablesReady = true;
        }
        return db;
    }

    /**
     * A null where selects every row; rows come newest first by last_login_time, compared as text.
     */
    private static List<User> query(String where, String[] args) {
        List<User> users = new ArrayList<User>();
        Cursor c = getDB().rawQuery("select " + USER_COLUMNS + " from user_info" + (where == null ? "" : " where " + where)
                + " order by last_login_time desc", args);
        while (c.moveToNext()) {
            User u = new User();
            u.setUserId(c.getInt(0));
            u.setUserName(c.getString(1));
            // A missing display name becomes the empty string rather than null.
            u.setLoginNameForShow(c.getString(2) == null ? "" : c.getString(2));
            u.setPassWord(c.getString(3));
            u.setPassWord2(c.getString(4));
            // Only 1 means offline login; 0 or any other stored value reads as online.
            u.setLoginType(c.getInt(5) == 1 ? User.LoginType.OFFLINE_LOGIN : User.LoginType.ONLINE_LOGIN);
            u.setLastLoginTime(c.getString(6));
            u.setUserRealName(c.getString(7));
            u.setStaffNo(c.getString(8));
            u.setEmail(c.getString(9));
            u.setPhone(c.getString(10));
            u.setRegDate(c.getString(11));
            u.setServerStatus(c.getString(12));
            u.setSavePassWord(c.getInt(13) == 1);
            u.setAutoLogin(c.getInt(14) == 1);
            u.setRememberUSerName(c.getInt(15) == 1);
            u.setLastOnlineLoginTime(c.getString(16));
            u.setLoginVisitor(c.getString(17));
            users.add(u);
        }
        c.close();
        return users;
    }

    private static User first(String where, String arg) {
        List<User> users = query(where, new String[]{arg});
        // When several rows match, the one with the latest last_login_time wins because of query's
        // ordering.
        return users.isEmpty() ? null : users.get(0);
    }

    static User[] getUsers() {
        List<User> users = query(null, null);
        return users.toArray(new User[users.size()]);
    }

    static User getUserByID(int userID) {
        return first("user_id=?", String.valueOf(userID));
    }

    static User getUserByName(String userName) {
        return first("user_name=?", userName);
    }

    static User getUserByLoginNameForShow(String loginName) {
        return first("login_name_show=?", loginName);
    }

    static void saveUser(User u) {
        // Insert or replace on the user_id key overwrites the whole row, so every column, flags
        // included, comes from u.
        getDB().execSQL("insert or replace into user_info(" + USER_COLUMNS + ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{u.getUserId(), u.getUserName(), u.getLoginNameForShow(), u.getPassWord(), u.getPassWord2(),
                        u.getLoginType() == User.LoginType.OFFLINE_LOGIN ? 1 : 0, u.getLastLoginTime(), u.getUserRealName(),
                        u.getStaffNo(), u.getEmail(), u.getPhone(), u.getRegDate(), u.getServerStatus(), u.isSavePassWord() ? 1 : 0,
                        u.isAutoLogin() ? 1 : 0, u.isRemUserName() ? 1 : 0, u.getLastOnlineLoginTime(), u.getLoginVisitor()});
    }

    static void saveUserServerInfo(User u) {
        // Touches only the server-supplied fields and does nothing when no row has that user_id.
        getDB().execSQL("update user_info set real_name=?,staff_no=?,email=?,phone=?,reg_date=?,server_status=? where user_id=?",
                new Object[]{u.getUserRealName(), u.getStaffNo(), u.getEmail(), u.getPhone(), u.getRegDate(), u.getServerStatus(), u.getUserId()});
    }

    static void saveUserAutoLogin(String userName, boolean autoLogin) {
        // Keyed by user_name, so every row with that name gets the same flag.
        getDB().execSQL("update user_info set auto_login=? where user_name=?", new Object[]{autoLogin ? 1 : 0, userName});
    }

    static void saveUserLastOnlineLoginTime(int userID, String time) {
        getDB().execSQL("update user_info set last_online_login_time=? where user_id=?", new Object[]{time, userID});
    }

    static void updateUserName(int userID, String userName) {
        getDB().execSQL("update user_info set user_name=? where user_id=?", new Object[]{userName, userID});
    }

    static void updateRememberUserName(int userID, boolean remember) {
        getDB().execSQL("update user_info set remember_name=? where user_id=?", new Object[]{remember ? 1 : 0, userID});
    }

    static void saveUserTokenInfo(SSOToken t) {
        // Replaces any earlier token for the same domain; a null token type is stored as NULL and
        // a null style as 0, the Cookie ordinal.
        getDB().execSQL("insert or replace into user_token(domain,token,token_type,redirect_url,valid_seconds,token_style,gen_time)"
                        + " values(?,?,?,?,?,?,?)",
                new Object[]{t.domain, t.token, t.tokenType == null ? null : t.tokenType.value(), t.redirectUrl, t.validSeconds,
                        t.tokenStyle == null ? 0 : t.tokenStyle.ordinal(), t.genTime});
    }

    static ArrayList<SSOToken> getUserTokenInfo() {
        ArrayList<SSOToken> list = new ArrayList<SSOToken>();
        Cursor c = getDB().rawQuery("select domain,token,token_type,redirect_url,valid_seconds,token_style,gen_time from user_token", null);
        while (c.moveToNext()) {
            SSOToken t = new SSOToken();
            t.domain = c.getString(0);
            t.token = c.getString(1);
            // A NULL column restores a null type; otherwise the stored int goes back through
            // ETokenType.valueOf.
            t.tokenType = c.isNull(2) ? null : ETokenType.valueOf(c.getInt(2));
            t.redirectUrl = c.getString(3);
            t.validSeconds = c.getInt(4);
            // Styles are kept by ordinal, so reordering TokenStyle would remap saved rows, and an
            // ordinal outside the enum throws ArrayIndexOutOfBoundsException.
            t.tokenStyle = SSOToken.TokenStyle.values()[c.getInt(5)];
            t.genTime = c.getLong(6);
            list.add(t);
        }
        c.close();
        return list;
    }
}
