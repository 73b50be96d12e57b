/*
 * Defines the column order of the string arrays that represent each contact data kind.
 * ContactsInfo reads values by array position, MyUtils builds arrays in these positions, and
 * MyUtils.getStringInContactCursor fills them from a cursor. Reordering a list changes what every
 * index used in those classes refers to.
 */
package com.lorretec.easymi.was.plugin.contact;

import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

/**
 * 联系人各类数据在Data表中的列；ContactsInfo中每条数据是与这些列一一对应的字符串数组
 */
public class ContactsConstant {
	/** 0 显示名，1 姓，2 名，3 中间名，4 姓拼音，5 名拼音，6 中间名拼音，7 前缀，8 后缀 */
	public static final String[] STRU_NAME = { StructuredName.DISPLAY_NAME, StructuredName.FAMILY_NAME,
			StructuredName.GIVEN_NAME, StructuredName.MIDDLE_NAME, StructuredName.PHONETIC_FAMILY_NAME,
			StructuredName.PHONETIC_GIVEN_NAME, StructuredName.PHONETIC_MIDDLE_NAME, StructuredName.PREFIX,
			StructuredName.SUFFIX };
	public static final String[] NOTES = { Note.NOTE };
	/**
	 * The value is at index 0 and the type at index 1; ContactsInfo looks up the type at index 1.
	 * EAMIL and STRU_POSTAL use the same layout.
	 */
	public static final String[] PHONENUMBER = { Phone.NUMBER, Phone.TYPE };
	public static final String[] EAMIL = { Email.DATA, Email.TYPE };
	public static final String[] STRU_POSTAL = { StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE };
	/** 0 类型，1 公司，2 职位，3 部门 */
	public static final String[] ORGANIZATION = { Organization.TYPE, Organization.COMPANY, Organization.TITLE,
			Organization.DEPARTMENT };
	/**
	 * The layout is reversed here: type at index 0 and value at index 1. EVENT is laid out the
	 * same way.
	 */
	public static final String[] NICKNAMES = { Nickname.TYPE, Nickname.NAME };
	public static final String[] EVENT = { Event.TYPE, Event.START_DATE };
	/**
	 * ContactsInfo keeps photos as byte arrays in photoList, not as string rows.
	 */
	public static final String[] PHOTO = { Photo.PHOTO };
}
