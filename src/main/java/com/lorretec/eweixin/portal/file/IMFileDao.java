/*
 * Stores chat-session file records and a per-session sync version in the "portaluser" database
 * obtained from DBHelper, using two tables: one row per session holding its last sync version, and
 * one row per session and file pair. The save methods first check whether a row exists, then
 * choose update or insert, so the caller does not have to know. Most reads skip rows whose
 * F_operType is 3 and turn each row into an IMFileInfo by column position. Writes build their
 * values through getCV. The class keeps no state of its own; every call fetches the database
 * again.
 */
package com.lorretec.eweixin.portal.file;

import KK.EState;

import android.content.ContentValues;
import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class IMFileDao {

	private static final String TAG = "IMFileDao";

	public final static String TBNAME_IM_FILE_VERSION = "IM_file_last_time";
	public final static String TBNAME_IM_FILE = "IM_file";

	/**
	 * 查询最后同步时间
	 */
	public static long getIMFileSyncVersion(int sessionId) {
		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
		// With null columns every column comes back, and the version is read from the second one
		// (index 1).
		Cursor c = db.query(TBNAME_IM_FILE_VERSION, null, "F_sessionId=?", new String[] { String.valueOf(sessionId) }, null, null, null);
		// Stays 0 when the session has no row, so callers cannot tell "never synced" from a stored
		// 0.
		long res = 0;
		if (c.moveToNext()) {
			res = c.getLong(1);
		}
		c.close();
		return res;
	}

	public static void setIMFileSyncVersion(int sessionId, long version) {
		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

		ContentValues cv = new ContentValues();
		cv.put("F_lastUpdate", version);
		// Only updates: if the session has no row yet, nothing is written; saveIMFileSyncVersion
		// handles that case.
		db.update(TBNAME_IM_FILE_VERSION, cv, "F_sessionId=?", new String[] { String.valueOf(sessionId) });
	}

	/**
	 * 保存最后同步时间
	 */
	public static void saveIMFileSyncVersion(int sessionId, long version) {
		SQLiteDatabase vdb = DBHelper.getInstance().getDB("portaluser");
		Cursor c = vdb.query(TBNAME_IM_FILE_VERSION, null, "F_sessionId=?", new String[] { String.valueOf(sessionId) }, null, null, null);
		// Whether the row exists decides between update and insert, so a stored version of 0 is
		// updated as well.
		boolean exists = c.moveToNext();
		c.close();
		if (exists) {
			setIMFileSyncVersion(sessionId, version);
		} else {
			SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

			ContentValues cv = new ContentValues();
			cv.put("F_sessionId", sessionId);
			cv.put("F_lastUpdate", version);

			db.insert(TBNAME_IM_FILE_VERSION, null, cv);
		}
	}

	/**
	 * 查询会话文件
	 */
	public static IMFileInfo getIMFile(int sessionId, int fileId) {
		IMFileInfo res = null;

		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
		// F_operType 3 rows are treated as absent here, so this returns null for them just as for
		// a missing row.
		Cursor c = db.query(TBNAME_IM_FILE, null, "F_sessionId=? and F_fileId=? and F_operType!=3", new String[] { String.valueOf(sessionId), String.valueOf(fileId) }, null,
				null, null);
		if (c.moveToNext()) {
			res = buildIMFileByCursor(c);
		}

		c.close();
		return res;
	}

	public static boolean isIMFileExist(int sessionId, int fileId) {
		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
		// Unlike the lookups, this does not filter F_operType, so a row with operType 3 still
		// counts as existing and is updated rather than inserted again.
		String sql = "select 1 from " + TBNAME_IM_FILE + " where F_sessionId=" + sessionId + " and F_fileId = " + fileId;
		Cursor c = db.rawQuery(sql, null);

		boolean res = c.moveToNext();

		c.close();

		return res;
	}

	public static List<IMFileInfo> getIMFileBySession(int sessionId) {
		List<IMFileInfo> res = new ArrayList<>();
		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
		// Newest F_lastUpdate first; an empty list when the session has no visible rows.
		Cursor c = db.query(TBNAME_IM_FILE, null, "F_sessionId=? and F_operType!=3", new String[] { String.valueOf(sessionId) }, null, null, "F_lastUpdate desc");
		while (c.moveToNext()) {
			res.add(buildIMFileByCursor(c));
		}
		c.close();
		return res;
	}

	public static List<IMFileInfo> searchIMFilesLocal(String key) {
		// A sessionId of 0 searches across all sessions.
		return searchIMFilesLocal(0, key);
	}

	/**
	 * 搜索本地文件
	 * 
	 * @param sessionId
	 *            过滤
	 * @param key
	 * @return
	 */
	public static List<IMFileInfo> searchIMFilesLocal(int sessionId, String key) {
		// Wraps the escaped key in % so it matches anywhere in the name; the ESCAPE clause below
		// makes a backslash mark the next character as literal.
		key = "%" + DBHelper.dealLikeStatementSpecialArgs(key) + "%";
		String sql = "F_operType!=3 and F_fileName like ? escape '\\'";
		String[] param = new String[] { key };

		if (sessionId != 0) {
			sql = "F_operType!=3 and F_sessionId=? and F_fileName like ? escape '\\'";
			// Parameter order must follow the placeholders: session first, then the pattern.
			param = new String[] { String.valueOf(sessionId), key };
		}

		List<IMFileInfo> res = new ArrayList<>();
		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

		Cursor c = db.query(TBNAME_IM_FILE, null, sql, param, null, null, null);
		while (c.moveToNext()) {
			IMFileInfo projectFile = buildIMFileByCursor(c);
			res.add(projectFile);
		}
		c.close();
		return res;
	}

	public static void saveIMFile(IMFileInfo file) {
		if (isIMFileExist(file.getSessionId(), file.getFileId())) {
			updateIMFile(file);
		} else {
			SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");
			ContentValues cv = getCV(file);
			db.insert(TBNAME_IM_FILE, null, cv);
		}
	}

	public static void updateIMFile(IMFileInfo file) {
		SQLiteDatabase db = DBHelper.getInstance().getDB("portaluser");

		ContentValues cv = getCV(file);
		// The key columns are dropped so only the other fields are overwritten; the row is still
		// chosen by both keys in the where clause.
		cv.remove("F_sessionId");
		cv.remove("F_fileId");

		db.update(TBNAME_IM_FILE, cv, "F_sessionId=? and F_fileId=?", new String[] { String.valueOf(file.getSessionId()), String.valueOf(file.getFileId()) });
	}

	/**
	 * Reads by position, so this order must match the table's column order, because the queries
	 * pass null columns; adding or moving a column shifts every later field.
	 */
	private static IMFileInfo buildIMFileByCursor(Cursor c) {
		IMFileInfo projectFile = new IMFileInfo();
		int index = 0;

		projectFile.setSessionId(c.getInt(index++));
		projectFile.setFileId(c.getInt(index++));
		projectFile.setMsgId(c.getInt(index++));
		projectFile.setCreater(c.getInt(index++));
		projectFile.setFileName(c.getString(index++));
		projectFile.setLastVersionId(c.getInt(index++));
		projectFile.setLastEditor(c.getInt(index++));
		projectFile.setLastEditorName(c.getString(index++));
		projectFile.setLastUpdate(c.getLong(index++));
		projectFile.setLastSize(c.getLong(index++));
		projectFile.setLastUri(c.getString(index++));
		projectFile.setOperType(c.getInt(index++));
		projectFile.setState(EState.valueOf(c.getInt(index++)));
		// Only a stored 1 means folder; getCV writes the boolean, which SQLite keeps as 1 or 0.
		projectFile.setDir(c.getInt(index++) == 1);
		projectFile.setRawContent(c.getString(index++));

		return projectFile;
	}

	private static ContentValues getCV(IMFileInfo file) {
		ContentValues cv = new ContentValues();

		cv.put("F_sessionId", file.getSessionId());
		cv.put("F_fileId", file.getFileId());
		cv.put("F_msgId", file.getMsgId());
		cv.put("F_creater", file.getCreater());
		cv.put("F_fileName", file.getFileName());
		cv.put("F_lastVersionId", file.getLastVersionId());
		cv.put("F_lastEditor", file.getLastEditor());
		cv.put("F_lastEditorName", file.getLastEditorName());
		cv.put("F_lastUpdate", file.getLastUpdate());
		cv.put("F_lastSize", file.getLastSize());
		cv.put("F_lastUri", file.getLastUri());
		cv.put("F_operType", file.getOperType());
		// The state is kept as its ordinal, which buildIMFileByCursor turns back with
		// EState.valueOf; reordering the enum changes what stored rows mean.
		cv.put("F_state", file.getState().ordinal());
		cv.put("F_isFolder", file.isDir());
		cv.put("F_folderContent", file.getRawContent());

		return cv;
	}

}
