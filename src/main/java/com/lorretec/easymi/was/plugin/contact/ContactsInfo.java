/*
 * Holds one phone contact, with each data kind kept as a list of rows whose positions follow the
 * matching ContactsConstant array. Plain getters and setters exchange the whole lists by
 * reference. The typed lookups go through findAllByType, which matches the type written as a
 * decimal string against a given column. Which column holds the type differs by kind: it is index
 * 0 for nickname, event and organization, and index 1 for phone, email and postal.
 */
package com.lorretec.easymi.was.plugin.contact;

import java.util.ArrayList;

/**
 * 一个手机联系人：每类数据是一组字符串数组，数组各项与ContactsConstant中对应的列一一对应
 */
public class ContactsInfo {
	private long contactId;
	private ArrayList<String[]> struNameList;
	private ArrayList<byte[]> photoList;
	private ArrayList<String[]> noteList;
	private ArrayList<String[]> phoneList;
	private ArrayList<String[]> emailList;
	private ArrayList<String[]> struPostalList;
	private ArrayList<String[]> organizationList;
	private ArrayList<String[]> nickNameList;
	private ArrayList<String[]> eventList;

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public ArrayList<String[]> get_struNameList() {
		return struNameList;
	}

	public void set_struNameList(ArrayList<String[]> list) {
		struNameList = list;
	}

	public ArrayList<byte[]> get_photoList() {
		return photoList;
	}

	public void set_photoList(ArrayList<byte[]> list) {
		photoList = list;
	}

	public ArrayList<String[]> get_noteList() {
		return noteList;
	}

	public void set_noteList(ArrayList<String[]> list) {
		noteList = list;
	}

	public ArrayList<String[]> get_phoneList() {
		return phoneList;
	}

	public void set_phoneList(ArrayList<String[]> list) {
		phoneList = list;
	}

	public ArrayList<String[]> get_emailList() {
		return emailList;
	}

	public void set_emailList(ArrayList<String[]> list) {
		emailList = list;
	}

	public ArrayList<String[]> get_StruPostalList() {
		return struPostalList;
	}

	public void set_StruPostalList(ArrayList<String[]> list) {
		struPostalList = list;
	}

	public ArrayList<String[]> get_organizationList() {
		return organizationList;
	}

	public void set_organizationList(ArrayList<String[]> list) {
		organizationList = list;
	}

	public ArrayList<String[]> get_nickNameList() {
		return nickNameList;
	}

	public void set_nickNameList(ArrayList<String[]> list) {
		nickNameList = list;
	}

	public ArrayList<String[]> get_eventList() {
		return eventList;
	}

	public void set_eventList(ArrayList<String[]> list) {
		eventList = list;
	}

	/** 姓名的第index列（见ContactsConstant.STRU_NAME），没有时为null */
	public String get_struNameString(int index) {
		// Reads only the first name row. An index outside 0 to 8 throws for a non-empty list.
		return struNameList == null || struNameList.isEmpty() ? null : struNameList.get(0)[index];
	}

	/** 第一条备注，没有时为null */
	public String get_noteString() {
		return noteList == null || noteList.isEmpty() ? null : noteList.get(0)[0];
	}

	/** 指定类型的昵称 */
	public String get_nickNameString(int type) {
		// Nickname rows are {type, name}, so the type is checked at index 0 and the value read
		// from index 1.
		return findByType(nickNameList, 0, type, 1);
	}

	/** 指定类型（如Event.TYPE_BIRTHDAY）的日期 */
	public String get_eventString(int type) {
		return findByType(eventList, 0, type, 1);
	}

	/** 指定类型的单位信息的第index列：1 公司，2 职位，3 部门 */
	public String get_organizationString(int type, int index) {
		// Organization rows are {type, company, title, department}. For example, index 1 with
		// TYPE_WORK returns the company of the first work row.
		return findByType(organizationList, 0, type, index);
	}

	/** 指定类型的电话号码 */
	public String getPhoneNumberString(int type) {
		// Phone rows are {number, type}, so the type is at index 1.
		return findByType(phoneList, 1, type, 0);
	}

	/** 指定类型的全部电话号码 */
	public ArrayList<String> getOtherPhoneList(int type) {
		return findAllByType(phoneList, 1, type, 0);
	}

	/** 指定类型的地址 */
	public String get_StruPostalString(int type) {
		return findByType(struPostalList, 1, type, 0);
	}

	/**
	 * Returns all addresses of this type in list order, or an empty list.
	 */
	public ArrayList<String> getOtherAddressList(int type) {
		return findAllByType(struPostalList, 1, type, 0);
	}

	/** 指定类型的邮箱 */
	public String get_EmailString(int type) {
		return findByType(emailList, 1, type, 0);
	}

	public ArrayList<String> getOtherEmailString(int type) {
		return findAllByType(emailList, 1, type, 0);
	}

	/**
	 * Returns the first match in list order, or null when nothing matches.
	 */
	private static String findByType(ArrayList<String[]> list, int typeIndex, int type, int valueIndex) {
		ArrayList<String> all = findAllByType(list, typeIndex, type, valueIndex);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * The type is compared as its decimal string against the stored column, so type 2 matches the
	 * row value "2". Null rows are skipped, and a null list yields an empty result.
	 */
	private static ArrayList<String> findAllByType(ArrayList<String[]> list, int typeIndex, int type, int valueIndex) {
		ArrayList<String> result = new ArrayList<String>();
		if (list != null) {
			for (String[] row : list) {
				if (row != null && String.valueOf(type).equals(row[typeIndex])) {
					result.add(row[valueIndex]);
				}
			}
		}
		return result;
	}
}
