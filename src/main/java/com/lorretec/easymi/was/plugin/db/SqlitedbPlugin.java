/*
 * Serves the "sqlitedb" plugin, giving each app SQLite databases under its own APPTRANSFILE
 * directory. dbName is checked first and the path built from appID and dbName. deleteDb removes
 * the file directly. executeSql and query open the database for that single call, bind args parsed
 * from a JSON array, and close the cursor and database in finally. Query rows come back as
 * column-name maps with string or null values.
 */
package com.lorretec.easymi.was.plugin.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用本地数据库插件，每个应用的数据库在其私有目录下（参数dbName）：
 * "executeSql" 执行SQL（参数sql，args 为参数值的JSON数组）；
 * "query" 查询（参数sql、args），返回rows：每行一个对象；
 * "deleteDb" 删除数据库
 */
public class SqlitedbPlugin extends Plugin {
	private static final String TAG = "Plugin";

	public SqlitedbPlugin() {
		name = "sqlitedb";
	}

	@Override
	public void doMethod(String appID, String method, Map<String, String> params, String callbackID, WasWebview webview) {
		Log.debug(TAG, "SqlitedbPlugin.doMethod(" + method + ")");
		String dbName = params.get("dbName");
		// Names containing "/" or ".." are rejected, so the path stays inside the app's db
		// directory.
		if (TextUtils.isEmpty(dbName) || dbName.contains("/") || dbName.contains("..")) {
			sendError(callbackID, 991, "invalid dbName.", webview);
			return;
		}
		String dbPath = Constants.APPTRANSFILE + appID + "/db/" + dbName;
		if ("deleteDb".equals(method)) {
			// Success is reported whether or not a file existed to delete.
			new File(dbPath).delete();
			sendResult(callbackID, null, webview);
			return;
		}
		if (!"executeSql".equals(method) && !"query".equals(method)) {
			sendError(callbackID, 998, "method not supported.", webview);
			return;
		}
		SQLiteDatabase db = null;
		Cursor cr = null;
		try {
			// Args are parsed before the directory is created or the database opened, so malformed
			// JSON fails with error 9 and nothing is created.
			String[] args = parseArgs(params.get("args"));
			FileUtil.checkAndCreateDirs(dbPath);
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			PluginResult result = new PluginResult();
			if ("executeSql".equals(method)) {
				db.execSQL(params.get("sql"), args);
			} else {
				cr = db.rawQuery(params.get("sql"), args);
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				while (cr.moveToNext()) {
					Map<String, Object> row = new HashMap<String, Object>();
					for (int i = 0; i < cr.getColumnCount(); i++) {
						// Every non-null value is returned as text via getString. SQL NULL stays
						// null.
						row.put(cr.getColumnName(i), cr.isNull(i) ? null : cr.getString(i));
					}
					rows.add(row);
				}
				result.addPrarm("rows", rows);
			}
			sendResult(callbackID, result, webview);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			sendError(callbackID, 9, e, webview);
		} finally {
			if (cr != null) {
				cr.close();
			}
			if (db != null) {
				db.close();
			}
		}
	}

	private static String[] parseArgs(String json) throws Exception {
		// A null or empty string means no bind arguments. For example, '[1,"a",null]' becomes
		// {"1","a",null}.
		if (TextUtils.isEmpty(json)) {
			return new String[0];
		}
		JSONArray arr = new JSONArray(json);
		String[] args = new String[arr.length()];
		for (int i = 0; i < arr.length(); i++) {
			args[i] = arr.isNull(i) ? null : arr.get(i).toString();
		}
		return args;
	}
}
