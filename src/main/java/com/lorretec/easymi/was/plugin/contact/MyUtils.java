package com.lorretec.easymi.was.plugin.contact;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 手机通讯录读写的工具：联系人数据以与ContactsConstant列对应的字符串数组表示
 */
public class MyUtils {
	/** 新建一个原始联系人，返回其ID */
	public static long insertRawContact(ContentResolver resolver, String accountName) {
		ContentValues values = new ContentValues();
		values.put(RawContacts.ACCOUNT_NAME, accountName);
		values.put(RawContacts.ACCOUNT_TYPE, accountName);
		Uri uri = resolver.insert(RawContacts.CONTENT_URI, values);
		return ContentUris.parseId(uri);
	}

	/** 加入一条插入数据行的操作：columns与values一一对应，值为null的列不写 */
	public static void insertItemToContact(ArrayList<ContentProviderOperation> operations, String mimeType,
			String rawContactId, String[] columns, String[] values) {
		ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(Data.CONTENT_URI)
				.withValue(Data.RAW_CONTACT_ID, rawContactId).withValue(Data.MIMETYPE, mimeType);
		for (int i = 0; i < columns.length && i < values.length; i++) {
			if (values[i] != null) {
				builder.withValue(columns[i], values[i]);
			}
		}
		operations.add(builder.build());
	}

	public static String[] getStringInContactCursor(Cursor cursor, String[] columns) {
		String[] values = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			int idx = cursor.getColumnIndex(columns[i]);
			values[i] = idx < 0 ? null : cursor.getString(idx);
		}
		return values;
	}

	public static ArrayList<String[]> initArrayList() {
		return new ArrayList<String[]>();
	}

	public static ArrayList<byte[]> initPhotoList() {
		return new ArrayList<byte[]>();
	}

	/** 去掉空位（null）后的ID */
	public static String[] getNoNullContactID(String[] contactID) {
		ArrayList<String> ids = new ArrayList<String>();
		for (String id : contactID) {
			if (id != null) {
				ids.add(id);
			}
		}
		return ids.toArray(new String[0]);
	}

	/** 姓名包含name、号码包含phone的联系人ID（两个条件都给出时需同时满足），没有时为null */
	public static String[] getContactsID(ContentResolver resolver, String name, String phone) {
		Set<String> ids = null;
		if (name != null) {
			ids = queryContactIDs(resolver, Data.MIMETYPE + "=? AND " + StructuredName.DISPLAY_NAME + " LIKE ?",
					new String[] { StructuredName.CONTENT_ITEM_TYPE, "%" + name + "%" });
		}
		if (phone != null) {
			Set<String> byPhone = queryContactIDs(resolver, Data.MIMETYPE + "=? AND " + Phone.NUMBER + " LIKE ?",
					new String[] { Phone.CONTENT_ITEM_TYPE, "%" + phone + "%" });
			if (ids == null) {
				ids = byPhone;
			} else {
				ids.retainAll(byPhone);
			}
		}
		return ids == null || ids.isEmpty() ? null : ids.toArray(new String[ids.size()]);
	}

	/** 全部联系人ID，没有时为null */
	public static String[] getContactsIDWithNoCondition(ContentResolver resolver) {
		Set<String> ids = new LinkedHashSet<String>();
		Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] { ContactsContract.Contacts._ID },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
			cursor.close();
		}
		return ids.isEmpty() ? null : ids.toArray(new String[ids.size()]);
	}

	private static Set<String> queryContactIDs(ContentResolver resolver, String selection, String[] args) {
		Set<String> ids = new LinkedHashSet<String>();
		Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] { Data.CONTACT_ID }, selection, args, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
			cursor.close();
		}
		return ids;
	}

	/** 联系人某类数据（type不为null时还需类型相同）的数据行ID，没有时为null */
	public static String getDataID(ContentResolver resolver, String contactId, String mimeType, String type) {
		String selection = Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?";
		String[] args = new String[] { contactId, mimeType };
		if (type != null) {
			selection += " AND " + Data.DATA2 + "=?";
			args = new String[] { contactId, mimeType, type };
		}
		Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] { Data._ID }, selection, args, null);
		String id = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				id = cursor.getString(0);
			}
			cursor.close();
		}
		return id;
	}

	private static void addTyped(ArrayList<String[]> list, String value, int type) {
		if (value != null) {
			list.add(new String[] { value, String.valueOf(type) });
		}
	}

	private static final int[] PHONE_TYPES = { Phone.TYPE_MOBILE, Phone.TYPE_HOME, Phone.TYPE_WORK, Phone.TYPE_MAIN,
			Phone.TYPE_FAX_HOME, Phone.TYPE_FAX_WORK, Phone.TYPE_PAGER, Phone.TYPE_OTHER };
	private static final int[] EMAIL_TYPES = { Email.TYPE_HOME, Email.TYPE_WORK, Email.TYPE_MOBILE, Email.TYPE_OTHER };
	private static final int[] POSTAL_TYPES = { StructuredPostal.TYPE_HOME, StructuredPostal.TYPE_WORK,
			StructuredPostal.TYPE_OTHER };

	/** 按顺序为号码取类型：手机、住宅、单位、总机、住宅传真、单位传真、寻呼机，其余为其他 */
	public static ArrayList<String[]> getPhoneList(String... phones) {
		return typedList(phones, PHONE_TYPES);
	}

	/** 按顺序为邮箱取类型：住宅、单位、手机，其余为其他 */
	public static ArrayList<String[]> getEmailList(String... emails) {
		return typedList(emails, EMAIL_TYPES);
	}

	/** 按顺序为地址取类型：住宅、单位，其余为其他 */
	public static ArrayList<String[]> getStruPostalList(String... addresses) {
		return typedList(addresses, POSTAL_TYPES);
	}

	private static ArrayList<String[]> typedList(String[] values, int[] types) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		for (int i = 0; i < values.length; i++) {
			String v = values[i] == null ? null : values[i].trim();
			addTyped(list, v == null || v.length() == 0 ? null : v, types[Math.min(i, types.length - 1)]);
		}
		return list;
	}

	public static ArrayList<String[]> getEventList(String birthday) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { String.valueOf(Event.TYPE_BIRTHDAY), birthday });
		return list;
	}

	public static ArrayList<String[]> getNickNameList(String nickname) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { String.valueOf(Nickname.TYPE_DEFAULT), nickname });
		return list;
	}

	public static ArrayList<String[]> getNoteList(String note) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { note });
		return list;
	}

	/** 参数顺序同ContactsConstant.STRU_NAME */
	public static ArrayList<String[]> getStruNameList(String displayName, String familyName, String givenName,
			String middleName, String phoneticFamilyName, String phoneticGivenName, String phoneticMiddleName,
			String prefix, String suffix) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { displayName, familyName, givenName, middleName, phoneticFamilyName, phoneticGivenName,
				phoneticMiddleName, prefix, suffix });
		return list;
	}

	public static ArrayList<String[]> getOrganizationList(String company, String title, String department) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		list.add(new String[] { String.valueOf(Organization.TYPE_WORK), company, title, department });
		return list;
	}
}
