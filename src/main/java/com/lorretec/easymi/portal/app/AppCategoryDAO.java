/*
 * Stores and loads app categories in the app_category table of the "portalcommon" database, with
 * the zh_cn, en and zh_hk names in separate columns. saveAppCategorys replaces the whole table,
 * and getAppCategorys reads it back ordered by priority.
 */
package com.lorretec.easymi.portal.app;

import android.database.Cursor;

import com.lorretec.common.db.DBHelper;
import com.lorretec.common.db.facade.SQLiteDatabase;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryDAO {
	public static void saveAppCategorys(List<AppCategory> categorys){
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		// All rows are deleted first, so the table holds exactly the given list; an empty list
		// leaves it empty.
		String sql = "delete from app_category";
		db.execSQL(sql);
		String sql2 = "insert into app_category(cid,name,priority,name_en,name_zh_hk) values(?,?,?,?,?)";
		// Ids already written are recorded here, so when an id repeats only its first category is
		// saved.
		List<String> visit = new ArrayList<String>();
		for(AppCategory cat : categorys){
			if(visit.contains(cat.getId())){
				continue;
			}
			String_i18n name_i18n = cat.getName_i18n();
			db.execSQL(sql2, new Object[]{cat.getId(),name_i18n.getValue(LanguageManager.Language.zh_cn),cat.getPriority(),name_i18n.getValue(LanguageManager.Language.en),name_i18n.getValue(LanguageManager.Language.zh_hk)});
			visit.add(cat.getId());
		}
		visit.clear();
	}
	
	public static List<AppCategory> getAppCategorys(){
		List<AppCategory> list = new ArrayList<AppCategory>();
		SQLiteDatabase db = DBHelper.getInstance().getDB("portalcommon");
		// Highest priority first, with ties ordered by the zh_cn name; column indexes below follow
		// this select order.
		String sql = "select cid,name,priority,name_en,name_zh_hk from app_category order by priority desc,name asc";
		Cursor cr = db.rawQuery(sql, null);
		while(cr.moveToNext()){
			AppCategory cat = new AppCategory();
			cat.setId(cr.getString(0));
			String_i18n name_i18n = new String_i18n();
			name_i18n.setValue(LanguageManager.Language.zh_cn, cr.getString(1));
			name_i18n.setValue(LanguageManager.Language.en, cr.getString(3));
			name_i18n.setValue(LanguageManager.Language.zh_hk, cr.getString(4));
			cat.setName(name_i18n);
			cat.setPriority(cr.getInt(2));
			list.add(cat);
		}
		cr.close();
		return list;
	}
}
