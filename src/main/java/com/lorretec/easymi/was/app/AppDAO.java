/*
 * Stores what the runtime needs about each installed web app in the shared portalcommon database:
 * runtime flags, background services, command words, one widget and setting definitions. Every
 * method goes through getDB, which creates the five tables on its first call in the process.
 * Services and commands have no key, so an app's rows must be deleted before they are inserted
 * again; runtime info, widgets and setting definitions use replace, keyed on appid or on appid
 * plus key.
 */
package com.lorretec.easymi.was.app;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装WebApp的数据：运行时信息、后台服务、命令字、微件、配置项定义
 */
class AppDAO {
	/**
	 * Set once the create statements have run, so later calls skip them; the flag lives only for
	 * the process and is not stored.
	 */
	private static boolean tablesReady = false;

	/**
	 * synchronized, so the check and the setting of tablesReady happen as one step across threads.
	 */
	private static synchronized SQLiteDatabase getDB() {
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		if (!tablesReady) {
			db.execSQL("create table if not exists was_app_runtime(appid text primary key,appcode text,indexurl text,"
					+ "hardwareaccelerated integer,fullscreen integer)");
			db.execSQL("create table if not exists was_app_service(appid text,name text,path text)");
			db.execSQL("create table if not exists was_app_command(appid text,command text)");
			db.execSQL("create table if not exists was_widget(id integer primary key autoincrement,appid text unique,"
					+ "name text,url text,refreshinterval integer)");
			db.execSQL("create table if not exists was_app_setting_define(appid text,skey text,name text,define text,"
					+ "type integer,sortnum integer,primary key(appid,skey))");
			tablesReady = true;
		}
		return db;
	}

	static String getAppIDByCommand(String command) {
		// Nothing makes command unique, so if several apps declare the same one, the first row the
		// database returns wins.
		Cursor cr = getDB().rawQuery("select appid from was_app_command where command=?", new String[] { command });
		String appID = cr.moveToNext() ? cr.getString(0) : null;
		cr.close();
		return appID;
	}

	/**
	 * 业务能力代码即应用在app.xml中声明的命令字
	 */
	static String getAbilityIDByCode(String abilityCode) {
		return getAppIDByCommand(abilityCode);
	}

	static AppRuntimeInfo getAppRuntimeInfo(String appID) {
		Cursor cr = getDB().rawQuery(
				"select appid,appcode,indexurl,hardwareaccelerated,fullscreen from was_app_runtime where appid=?",
				new String[] { appID });
		AppRuntimeInfo info = null;
		if (cr.moveToNext()) {
			// Only these five fields are stored; every other field of the returned info stays at
			// its default, null or 0.
			info = new AppRuntimeInfo();
			info.setAppID(cr.getString(0));
			info.setAppCode(cr.getString(1));
			info.setIndexURL(cr.getString(2));
			info.setisHardwareAccelerated(cr.getInt(3));
			info.setFullScreen(cr.getInt(4));
		}
		cr.close();
		return info;
	}

	static void saveAppRuntimeInfo(AppRuntimeInfo info) {
		// replace on the appid key overwrites an app's earlier row.
		getDB().execSQL("replace into was_app_runtime(appid,appcode,indexurl,hardwareaccelerated,fullscreen) values(?,?,?,?,?)",
				new Object[] { info.getAppID(), info.getAppCode(), info.getIndexURL(), info.getisHardwareAccelerated(),
						info.getFullScreen() });
	}

	static void deleteAppService(String appID) {
		getDB().execSQL("delete from was_app_service where appid=?", new Object[] { appID });
	}

	static void insertAppService(String appID, String name, String path) {
		// Plain insert: adding the same service twice stores it twice, so deleteAppService must
		// run first when an app's services are saved again.
		getDB().execSQL("insert into was_app_service(appid,name,path) values(?,?,?)", new Object[] { appID, name, path });
	}

	static List<AppService> getAppServices(String appID) {
		List<AppService> list = new ArrayList<AppService>();
		Cursor cr = getDB().rawQuery("select appid,name,path from was_app_service where appid=?", new String[] { appID });
		while (cr.moveToNext()) {
			AppService service = new AppService();
			service.setAppId(cr.getString(0));
			service.setName(cr.getString(1));
			service.setPath(cr.getString(2));
			list.add(service);
		}
		cr.close();
		return list;
	}

	static int getAppServicesCount(String appID) {
		Cursor cr = getDB().rawQuery("select count(*) from was_app_service where appid=?", new String[] { appID });
		int count = cr.moveToNext() ? cr.getInt(0) : 0;
		cr.close();
		return count;
	}

	static void deleteAppCommands(String appID) {
		getDB().execSQL("delete from was_app_command where appid=?", new Object[] { appID });
	}

	static void saveAppCommands(String appID, List<String> commands) {
		SQLiteDatabase db = getDB();
		for (String command : commands) {
			// Each command is its own insert; a null list throws before anything is written, and
			// an empty one writes nothing.
			db.execSQL("insert into was_app_command(appid,command) values(?,?)", new Object[] { appID, command });
		}
	}

	static void saveWidget(Widget widget) {
		// The id is not given, so when appid already has a widget, replace deletes that row and
		// inserts a new one with a new autoincrement id, and ids handed out earlier then find
		// nothing through getWidget.
		getDB().execSQL("replace into was_widget(appid,name,url,refreshinterval) values(?,?,?,?)",
				new Object[] { widget.getAppID(), widget.getName(), widget.getWidgetURL(), widget.getRefreshInterval() });
	}

	static void deleteWidget(String appID) {
		getDB().execSQL("delete from was_widget where appid=?", new Object[] { appID });
	}

	static Widget getWidget(int id) {
		List<Widget> list = queryWidgets("select id,appid,name,url,refreshinterval from was_widget where id=?",
				new String[] { String.valueOf(id) });
		return list.isEmpty() ? null : list.get(0);
	}

	static List<Widget> getInstallWidgetList() {
		return queryWidgets("select id,appid,name,url,refreshinterval from was_widget order by id", null);
	}

	/**
	 * The column order in both widget queries must match the indexes 0 to 4 read here.
	 */
	private static List<Widget> queryWidgets(String sql, String[] args) {
		List<Widget> list = new ArrayList<Widget>();
		Cursor cr = getDB().rawQuery(sql, args);
		while (cr.moveToNext()) {
			Widget widget = new Widget();
			widget.setId(cr.getInt(0));
			widget.setAppID(cr.getString(1));
			widget.setName(cr.getString(2));
			widget.setWidgetURL(cr.getString(3));
			widget.setRefreshInterval(cr.getInt(4));
			list.add(widget);
		}
		cr.close();
		return list;
	}

	static void saveAppSettingDefine(AppSettingDefine define) {
		// Rows are keyed by appid and skey, so redefining a key replaces it; SettingModule reads
		// these rows back ordered by sortnum.
		getDB().execSQL("replace into was_app_setting_define(appid,skey,name,define,type,sortnum) values(?,?,?,?,?,?)",
				new Object[] { define.getAppID(), define.getKey(), define.getName(), define.getDefine(), define.getType(),
						define.getSortNum() });
	}
}
