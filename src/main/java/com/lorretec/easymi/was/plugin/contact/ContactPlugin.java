/*
 * Exposes the device address book to pages running in the web runtime. doMethod reads an action
 * name and a map of string parameters, then answers through sendResult or sendError under the
 * caller's callback ID. Add builds a ContactsInfo from the parameters and inserts it. Update reads
 * the stored contact, compares each field with its old value and queues ContentProviderOperations
 * into one list, which is applied as a single batch at the end. Find writes the matching contacts
 * into a hand-built result, and choose opens a picker activity and answers from its result. Every
 * helper shares the contentResolver field and appends to the caller's operation list instead of
 * writing directly.
 */
package com.lorretec.easymi.was.plugin.contact;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import androidx.core.content.ContextCompat;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portalUI.phoneContacts.ContactInfoModle;
import com.lorretec.eweixin.portalUI.phoneContacts.SelectContactsActivity;

import java.util.ArrayList;
import java.util.Map;

public class ContactPlugin extends Plugin {
	private static final String TAG = "Plugin";
	/**
	 * Obtained once from the application context in the constructor, so it does not depend on the
	 * calling webview's activity; every query, lookup and batch in this class goes through it.
	 */
	private ContentResolver contentResolver;

	public ContactPlugin() {
		super();
		name = "contact";
		contentResolver = EasyMIApplication.getInstance()
				.getApplicationContext().getContentResolver();

	}

	/**
	 * Dispatches on action. An action that matches none of delete, add, update, find or choose
	 * falls through without sending any result or error to the callback.
	 */
	@Override
	public void doMethod(String service, String action,
			Map<String, String> params, final String callbackID,
			final WasWebview webview) {
		Log.debug(TAG, "ContactPlugin.doMethod(" + action + ")");
		// The check runs before any dispatch, so find and choose also need WRITE_CONTACTS. The
		// error is sent first and the permission request is fired with a null callback, so the
		// current call always fails and the page must call again once the user grants access.
		if (ContextCompat.checkSelfPermission(webview.getWebview().getContext(),
				Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED){//必须保证校验权限在最前面
			sendError(callbackID, -3, "no permission", webview);
			PermissonCheckModule.getInstance().checkPermission(Manifest.permission.WRITE_CONTACTS, null);
			return;
		}
		// Delete reports success with no payload. A false return from deleteContact and a thrown
		// exception both map to error code 9; only the false case names the id in the message.
		if ("delete".equals(action)) {
			String _id = params.get("id");
			try {
				if (ContactsManager.deleteContact(contentResolver, _id)) {
					sendResult(callbackID, null, webview);
				} else {
					sendError(callbackID, 9,
							"_id : " + _id
							+ " maybe not exist or has been deleted before",
							webview);
				}
			} catch (Exception e) {
				Log.error(TAG, "", e);
				sendError(callbackID, 9, e, webview);
			}
		} else if ("add".equals(action)) {
			// List parameters arrive as comma-separated strings. For example, phones "111,222"
			// becomes ["111","222"], and "111,,222" keeps an empty middle entry. Java's split
			// drops trailing empties, so "111,222," also gives two entries. A missing parameter
			// becomes an empty array, never null.
			String name = params.get("name");
			String cnamePY = params.get("cnamePY");
			String namePY = params.get("namePY");
			String prefix = params.get("prefix");
			String middleName = params.get("middleName");
			String suffix = params.get("suffix");
			String nickname = params.get("nickname");
			String tempPhoneString = params.get("phones");
			String[] phones = new String[0];
			if (tempPhoneString != null) {
				phones = tempPhoneString.split(",");
			}
			String[] emails = new String[0];
			String tempEmailString = params.get("emails");
			if (tempEmailString != null) {
				emails = tempEmailString.split(",");
			}
			String[] addresses = new String[0];
			String tempAddressString = params.get("addresses");
			if (tempAddressString != null) {
				addresses = tempAddressString.split(",");
			}
			String company = params.get("company");
			String jobTitle = params.get("jobTitle");
			String department = params.get("department");
			String birthday = params.get("birthday");
			String notes = params.get("notes");
			ContactsInfo cIeInfo = new ContactsInfo();
			cIeInfo.set_emailList(MyUtils.getEmailList(emails));
			cIeInfo.set_StruPostalList(MyUtils.getStruPostalList(addresses));
			cIeInfo.set_phoneList(MyUtils.getPhoneList(phones));
			// Each single-valued optional field gets its list only when the parameter is present;
			// otherwise the list is explicitly set to null for the insert.
			if (birthday != null) {
				cIeInfo.set_eventList(MyUtils.getEventList(birthday));
			} else {
				cIeInfo.set_eventList(null);
			}
			if (nickname != null) {
				cIeInfo.set_nickNameList(MyUtils.getNickNameList(nickname));
			} else {
				cIeInfo.set_nickNameList(null);
			}
			if (notes != null) {
				cIeInfo.set_noteList(MyUtils.getNoteList(notes));
			} else {
				cIeInfo.set_noteList(null);
			}
			// cname is fixed to the empty string, so the non-null test below is always satisfied
			// and a structured-name list is built even when every name parameter is missing.
			String cname = "";
			if (name != null | cname != null | cnamePY != null | namePY != null | prefix != null
					| middleName != null | suffix != null) {
				cIeInfo.set_struNameList(MyUtils.getStruNameList(null, cname,
						name, middleName, cnamePY, namePY, null, prefix,
						suffix));

			} else {
				cIeInfo.set_struNameList(null);
			}

			if (company != null | jobTitle != null | department != null) {
				cIeInfo.set_organizationList(MyUtils.getOrganizationList(
						company, jobTitle, department));
			} else {
				cIeInfo.set_organizationList(null);
			}
			// No photo is ever stored by the add action.
			cIeInfo.set_photoList(null);
			try {
				// The string returned by insertContact is passed back to the page unchanged as
				// contactID.
				String resultString = ContactsManager.insertContact(
						contentResolver, null, null, cIeInfo);
				PluginResult pr = new PluginResult();
				pr.addParam("contactID", resultString);
				sendResult(callbackID, pr, webview);
			} catch (Exception e) {
				Log.error(TAG, "", e);
				sendError(callbackID, 9, e, webview);
			}
		} else if ("update".equals(action)) {
			// Update takes the same parameters as add plus id, which names the contact whose rows
			// are rewritten.
			String name = params.get("name");
			String cnamePY = params.get("cnamePY");
			String namePY = params.get("namePY");
			String prefix = params.get("prefix");
			String middleName = params.get("middleName");
			String suffix = params.get("suffix");
			String _id = params.get("id");
			String nickname = params.get("nickname");
			String tempPhoneString = params.get("phones");
			String[] phones = new String[0];
			if (tempPhoneString != null) {
				phones = tempPhoneString.split(",");
			}
			String[] emails = new String[0];
			String tempEmailString = params.get("emails");
			if (tempEmailString != null) {
				emails = tempEmailString.split(",");
			}
			String[] addresses = new String[0];
			String tempAddressString = params.get("addresses");
			if (tempAddressString != null) {
				addresses = tempAddressString.split(",");
			}
			String company = params.get("company");
			String jobTitle = params.get("jobTitle");
			String department = params.get("department");
			String birthday = params.get("birthday");
			String notes = params.get("notes");
			ContactsInfo newInfo;
			try {
				// The stored contact is loaded first because every helper below compares against
				// its old values. If the lookup throws, or returns an empty list so that get(0)
				// throws, error 9 is sent and nothing is queued or written.
				newInfo = ContactsManager.getSomeContactByContactId(
						contentResolver, new String[]{_id}).get(0);
			} catch (Exception e) {
				Log.error(TAG, "", e);
				sendError(callbackID, 9, e, webview);
				return;
			}
			String oldNotes = null;
			// A failure reading the old note is only logged. oldNotes then stays null, which
			// updateContactNotes treats as no existing note, so a supplied note is queued as an
			// insert.
			try {
				oldNotes = newInfo.get_noteString();
			} catch (Exception e) {
				Log.error(TAG, "", e);
			}
			// These selector arguments match the ones the find action uses below for nickname,
			// event and the three organization fields.
			String oldnickname = newInfo.get_nickNameString(1);
			String oldBirthday = newInfo.get_eventString(3);
			String oldCompany = newInfo.get_organizationString(1, 1);
			String oldJobTitle = newInfo
					.get_organizationString(1, 2);
			String oldDepartment = newInfo
					.get_organizationString(1, 3);
			// Data row IDs are resolved before the batch is built, because update operations
			// target an existing row by its ID rather than by contact.
			String _structuredNameDataID = MyUtils.getDataID(contentResolver,
					_id, StructuredName.CONTENT_ITEM_TYPE, null);
			String _organizationDataID = MyUtils.getDataID(contentResolver,
					_id, Organization.CONTENT_ITEM_TYPE, null);

			// Every helper appends to this list; nothing reaches the provider until applyBatch
			// runs.
			ArrayList<ContentProviderOperation> list = new ArrayList<ContentProviderOperation>();

			// The family-name argument is passed as an empty string, so the update always supplies
			// "" for FAMILY_NAME, whatever the page sent.
			updateContactName(list, _structuredNameDataID, name, "", prefix,
					middleName, suffix, namePY, cnamePY);
			updateContactBirthday(list, _id, oldBirthday, birthday);
			updateContactNickname(list, _id, oldnickname, nickname);
			updateContactNotes(list, _id, oldNotes, notes);
			updateContactPhones(list, _id, newInfo, phones);
			updateContactAddress(list, _id, newInfo, addresses);
			updateContactEmal(list, _id, newInfo, emails);
			// With an existing organization row, all three columns are queued for update with
			// whatever values arrived, including missing ones. Without a row, a new one is
			// inserted only when at least one of the three is supplied.
			if (_organizationDataID != null) {
				ContactsManager.updateContact(list, contentResolver,
						_organizationDataID, Organization.COMPANY, company);
				ContactsManager.updateContact(list, contentResolver,
						_organizationDataID, Organization.TITLE, jobTitle);
				ContactsManager.updateContact(list, contentResolver,
						_organizationDataID, Organization.DEPARTMENT, department);
			} else if (company != null | jobTitle != null | department != null) {
				ContactsManager.insertInfo(list, contentResolver, _id, null,
						null, null, null, null, MyUtils.getOrganizationList(
								company, jobTitle, department), null, null);
			}
			try {
				// A single applyBatch call carries every queued operation. Any exception from it
				// is reported as error 9 after being logged.
				contentResolver.applyBatch(ContactsContract.AUTHORITY, list);
				sendResult(callbackID, null, webview);

			} catch (Exception e) {
				Log.error(TAG, "", e);
				sendError(callbackID, 9, e, webview);
			}
		} else if ("find".equals(action)) {
			String name = params.get("name");
			String phone = params.get("phone");
			ArrayList<ContactsInfo> list;
			ContactPluginResult cpr = new ContactPluginResult();
			// With neither filter supplied, every contact is returned; otherwise queryContacts
			// receives both values, either of which may be null.
			if (name == null && phone == null) {
				list = ContactsManager
						.queryContactsWithNoCondition(contentResolver);
			} else {
				list = ContactsManager.queryContacts(contentResolver, name,
						phone);
			}
			// The result is assembled as text fragments: the count, a comma, then one record per
			// contact opened with "recordN:'{" and closed with "}'", plus a separating comma on
			// every record except the last. Two contacts therefore produce record0:'{...}',
			// followed by record1:'{...}'.
			cpr.addParam("count", "" + list.size());
			cpr.addParam(",");
			for (int i = 0; i < list.size(); i++) {
				cpr.addParam("record" + i + ":" + "'{");
				long contactsId = list.get(i).getContactId();
				// The selector numbers map to output keys exactly as listed: 0 name, 1 cname, 2
				// givenname, 4 cnamePY, 5 namePY, 7 prefix, 3 middleName, 8 suffix.
				String cName = list.get(i).get_struNameString(0);
				String cCName = list.get(i).get_struNameString(1);
				String cGivenName = list.get(i).get_struNameString(2);
				String cCnamePY = list.get(i).get_struNameString(4);
				String cNamePY = list.get(i).get_struNameString(5);
				String cPrefix = list.get(i).get_struNameString(7);
				String cMiddleName = list.get(i).get_struNameString(3);
				String cSuffix = list.get(i).get_struNameString(8);
				String cNickName = list.get(i).get_nickNameString(1);
				String cEvent = list.get(i).get_eventString(3);
				// Note lookup failures are ignored silently here, so such a contact is reported
				// with a null note.
				String cNote = null;
				try {
					cNote = list.get(i).get_noteString();
				} catch (Exception e) {
				}
				String cCompany = list.get(i).get_organizationString(1, 1);
				String cJobTitle = list.get(i).get_organizationString(1, 2);
				String cDepartment = list.get(i).get_organizationString(1, 3);
				cpr.addParam("name", cName);
				cpr.addParam("cname", cCName);
				cpr.addParam("givenname", cGivenName);
				cpr.addParam("cnamePY", cCnamePY);
				cpr.addParam("namePY", cNamePY);
				cpr.addParam("prefix", cPrefix);
				cpr.addParam("middleName", cMiddleName);
				cpr.addParam("suffix", cSuffix);
				cpr.addParam("id", contactsId + "");
				cpr.addParam("company", cCompany);
				cpr.addParam("jobTitle", cJobTitle);
				cpr.addParam("department", cDepartment);
				cpr.addParam("nickname", cNickName);
				cpr.addParam("event", cEvent);
				cpr.addParam("note", cNote);
				// The arrays use the fixed slot order of getArrayList, so a page can tell a
				// phone's, address's or email's type from its position.
				String[] cAddresses = getDataArray(list.get(i), "address");
				String[] cEmails = getDataArray(list.get(i), "email");
				String[] cPhones = getDataArray(list.get(i), "phone");
				cpr.addParam("addresses", cAddresses);
				cpr.addParam("emails", cEmails);
				cpr.addParam("phones", cPhones);
				if (i == list.size() - 1) {
					cpr.addParam("}'");
				} else {
					cpr.addParam("}',");
				}
			}
			Log.debug("cpr", cpr.toString());
			sendResult(callbackID, cpr, webview);
		} else if ("choose".equals(action)){
			// Mode defaults to "1", and only "1", "2" or "3" are accepted; anything else is
			// rejected with -6 before any activity starts.
			String mode = params.get("mode");
			if(mode == null) mode = "1";
			if(!mode.equals("1") && !mode.equals("2") && !mode.equals("3")){
				sendError(callbackID, -6, "param invalid", webview);
				return;
			}
			// The engine's activity context is cast to Activity, so choose only works when that
			// context is an Activity.
			Activity context = (Activity) webview.getWasEngine().getActivityContext();
			Intent intent = new Intent(context,
					SelectContactsActivity.class);
			intent.putExtra("mode",
					Integer.parseInt(mode));
			// Request code 10 here must match the check in onActivityResult. A result carrying any
			// other code is dropped without answering the callback.
			PluginViewExecutor.getInstance().startPluginView(10, intent, new PluginViewCallback() {

				@SuppressWarnings("unchecked")
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					if(requestCode != 10) return;
					if (resultCode == Activity.RESULT_OK) {
						// On success, the picker is expected to return a Bundle under "return"
						// that holds a serializable list under "contact". That list is turned into
						// a JavaScript-style array string and sent back as contactors.
						Bundle bundle = data.getBundleExtra("return");
						ArrayList<ContactInfoModle> contactsList = (ArrayList<ContactInfoModle>) bundle
								.getSerializable("contact");
						String contactorString = convertItemToJsObject(contactsList);
						PluginResult pr = new PluginResult();
						pr.addParam("contactors", contactorString);
						sendResult(callbackID, pr, webview);
					}else{
						// Any non-OK result code, not only an explicit cancel, is reported to the
						// page as -1 "user cancel ".
						sendError(callbackID,
								-1,
								"user cancel ", webview);
					}
				}
			});
		}
	}

	/**
	 * Copies the slot list into an array of the same length and order. It is only called with
	 * "phone", "address" and "email", the three types getArrayList builds a list for.
	 */
	private String[] getDataArray(ContactsInfo info, String infoType) {
		ArrayList<String> list = getArrayList(info, infoType);
		String[] array = new String[list.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = list.get(i);
		}
		return array;
	}

	/**
	 * Builds a positional list of a contact's values by type. Phones always get seven fixed slots
	 * (mobile, home, work, main, home fax, work fax, pager) followed by every "other" number.
	 * Addresses get one home slot, and emails get home, work and mobile slots, each followed by
	 * its "other" entries. The update helpers rely on this order: the entry at index i of the
	 * page's array is matched against slot i. Any other type string returns null.
	 */
	private ArrayList<String> getArrayList(ContactsInfo info, String infoType) {
		ArrayList<String> list;
		if (infoType.equals("phone")) {
			list = new ArrayList<String>();
			list.add(info.getPhoneNumberString(Phone.TYPE_MOBILE));
			list.add(info.getPhoneNumberString(Phone.TYPE_HOME));
			list.add(info.getPhoneNumberString(Phone.TYPE_WORK));
			list.add(info.getPhoneNumberString(Phone.TYPE_MAIN));
			list.add(info.getPhoneNumberString(Phone.TYPE_FAX_HOME));
			list.add(info.getPhoneNumberString(Phone.TYPE_FAX_WORK));
			list.add(info.getPhoneNumberString(Phone.TYPE_PAGER));
			ArrayList<String> cotherPhoneList = info
					.getOtherPhoneList(Phone.TYPE_OTHER);
			for (int j = 0; j < cotherPhoneList.size(); j++) {
				list.add(cotherPhoneList.get(j));
			}
			return list;
		}
		if (infoType.equals("address")) {
			list = new ArrayList<String>();
			list.add(info.get_StruPostalString(StructuredPostal.TYPE_HOME));
			ArrayList<String> cotherAddressList = info
					.getOtherAddressList(StructuredPostal.TYPE_OTHER);
			for (int j = 0; j < cotherAddressList.size(); j++) {
				list.add(cotherAddressList.get(j));
			}
			return list;
		}
		if (infoType.equals("email")) {
			list = new ArrayList<String>();
			list.add(info.get_EmailString(Email.TYPE_HOME));
			list.add(info.get_EmailString(Email.TYPE_WORK));
			list.add(info.get_EmailString(Email.TYPE_MOBILE));
			ArrayList<String> cotherEmailList = info
					.getOtherEmailString(Email.TYPE_OTHER);
			for (int j = 0; j < cotherEmailList.size(); j++) {
				list.add(cotherEmailList.get(j));
			}
			return list;
		}
		return null;

	}

	/**
	 * Queues one column update per name part against the same structured-name data row. How a null
	 * value is treated is left to ContactsManager.updateContact.
	 */
	private void updateContactName(ArrayList<ContentProviderOperation> list,
			String _structuredNameDataID, String name, String cname,
			String prefix, String middleName, String suffix, String namePY,
			String cnamePY) {
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID, StructuredName.GIVEN_NAME, name);
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID, StructuredName.FAMILY_NAME, cname);
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID, StructuredName.PREFIX, prefix);
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID, StructuredName.MIDDLE_NAME, middleName);
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID, StructuredName.SUFFIX, suffix);
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID, StructuredName.PHONETIC_GIVEN_NAME, namePY);
		ContactsManager.updateContact(list, contentResolver,
				_structuredNameDataID,
				StructuredName.PHONETIC_FAMILY_NAME,
				cnamePY);
	}

	/**
	 * Decides from which arguments are null whether to delete, insert or update the organization
	 * row. For example, JobTitle set with the other three null queues a delete; company set with
	 * no row and no JobTitle queues an insert carrying only the company; any other combination
	 * queues an update of the company column.
	 */
	private void updateContactCompany(ArrayList<ContentProviderOperation> list,
			String firstName, String _organizationDataID, String JobTitle,
			String company, String department, String cDepartment) {
		if (JobTitle != null & company == null & department == null
				& cDepartment == null) {
			ContactsManager.deleteInfo(list, contentResolver,
					_organizationDataID);
			_organizationDataID = null;
		}
		if ((company != null) & _organizationDataID == null & JobTitle == null) {
			ArrayList<String[]> organizationList = MyUtils
					.getOrganizationList(company, null, null);
			ContactsManager.insertInfo(list, contentResolver, firstName, null,
					organizationList, null, null, null, organizationList, null,
					null);
			_organizationDataID = MyUtils.getDataID(contentResolver, firstName,
					Organization.CONTENT_ITEM_TYPE, null);
		} else {
			ContactsManager.updateContact(list, contentResolver,
					_organizationDataID, Organization.COMPANY, company);
		}
	}

	/**
	 * Mirrors the company variant for the title column. It deletes when only department is set,
	 * inserts a title-only row when there is no row and no department, and otherwise updates
	 * TITLE.
	 */
	private void updateContactJobTitle(ArrayList<ContentProviderOperation> list,
			String firstName, String _organizationDataID, String company,
			String JobTitle, String department, String cDepartment) {
		if (company == null & JobTitle == null & department != null
				& cDepartment == null) {
			ContactsManager.deleteInfo(list, contentResolver,
					_organizationDataID);
			_organizationDataID = null;
		}
		if ((JobTitle != null) & _organizationDataID == null & department == null) {
			ArrayList<String[]> organizationList = MyUtils
					.getOrganizationList(null, JobTitle, null);
			ContactsManager.insertInfo(list, contentResolver, firstName, null,
					organizationList, null, null, null, organizationList, null,
					null);
			_organizationDataID = MyUtils.getDataID(contentResolver, firstName,
					Organization.CONTENT_ITEM_TYPE, null);
		} else {
			ContactsManager.updateContact(list, contentResolver,
					_organizationDataID, Organization.TITLE, JobTitle);
		}
	}

	/**
	 * Mirrors the company variant for the department column. It deletes when only cDepartment is
	 * set, inserts a department-only row when there is no row and no cDepartment, and otherwise
	 * updates DEPARTMENT.
	 */
	private void updateContactDepartment(
			ArrayList<ContentProviderOperation> list, String firstName,
			String _organizationDataID, String company, String department,
			String JobTitle, String cDepartment) {
		if (company == null & JobTitle == null & department == null
				& cDepartment != null) {
			ContactsManager.deleteInfo(list, contentResolver,
					_organizationDataID);
			_organizationDataID = null;
		}
		if ((department != null) & _organizationDataID == null & cDepartment == null) {
			ArrayList<String[]> organizationList = MyUtils
					.getOrganizationList(null, null, department);
			ContactsManager.insertInfo(list, contentResolver, firstName, null,
					organizationList, null, null, null, organizationList, null,
					null);
			_organizationDataID = MyUtils.getDataID(contentResolver, firstName,
					Organization.CONTENT_ITEM_TYPE, null);
		} else {
			ContactsManager.updateContact(list, contentResolver,
					_organizationDataID, Organization.DEPARTMENT, department);
		}

	}

	/**
	 * firstName receives the contact id from doMethod. When both values are present, the event
	 * row's start date is rewritten; when only the old one is present, the row is deleted; when
	 * only the new one is present, an event row is inserted. When both are null, nothing is
	 * queued.
	 */
	private void updateContactBirthday(ArrayList<ContentProviderOperation> list,
			String firstName, String oldBirthday, String birthday) {
		String _BirthdayDataID;
		if (oldBirthday != null & birthday != null & oldBirthday != birthday) {
			_BirthdayDataID = MyUtils.getDataID(contentResolver, firstName,
					Event.CONTENT_ITEM_TYPE, null);
			ContactsManager.updateContact(list, contentResolver,
					_BirthdayDataID, Event.START_DATE, birthday);
		}
		if (oldBirthday != null & birthday == null) {
			_BirthdayDataID = MyUtils.getDataID(contentResolver, firstName,
					Event.CONTENT_ITEM_TYPE, null);
			ContactsManager.deleteInfo(list, contentResolver, _BirthdayDataID);
		}
		if (oldBirthday == null & birthday != null) {
			ArrayList<String[]> eventList = MyUtils.getEventList(birthday);
			ContactsManager.insertInfo(list, contentResolver, firstName, null,
					null, null, null, null, null, null, eventList);
		}
	}

	/**
	 * Same three-way scheme as the birthday helper, applied to the nickname row and its NAME
	 * column. firstName again carries the contact id.
	 */
	private void updateContactNickname(ArrayList<ContentProviderOperation> list,
			String firstName, String oldNickName, String nickName) {
		String _nickNameDataID;
		if (oldNickName != null & nickName != null) {
			if (oldNickName != nickName) {
				_nickNameDataID = MyUtils.getDataID(contentResolver, firstName,
						Nickname.CONTENT_ITEM_TYPE, null);
				ContactsManager.updateContact(list, contentResolver,
						_nickNameDataID, Nickname.NAME, nickName);

			}
		}
		if (oldNickName != null & nickName == null) {
			_nickNameDataID = MyUtils.getDataID(contentResolver, firstName,
					Nickname.CONTENT_ITEM_TYPE, null);
			ContactsManager.deleteInfo(list, contentResolver, _nickNameDataID);
		}
		if (oldNickName == null & nickName != null) {
			ArrayList<String[]> nickList = MyUtils
					.getNickNameList(nickName);
			ContactsManager.insertInfo(list, contentResolver, firstName, null,
					null, null, null, null, null, nickList, null);
		}
	}

	/**
	 * Same three-way scheme again for the note row. An oldNotes that is null because its lookup
	 * failed in doMethod also leads to an insert.
	 */
	private void updateContactNotes(ArrayList<ContentProviderOperation> list,
			String firstName, String oldNotes, String notes) {
		String _notesDataID;
		if (oldNotes != null & notes != null) {
			if (oldNotes != notes) {
				_notesDataID = MyUtils.getDataID(contentResolver, firstName,
						Note.CONTENT_ITEM_TYPE, null);
				ContactsManager.updateContact(list, contentResolver,
						_notesDataID, Note.NOTE, notes);

			}
		}
		if (oldNotes != null & notes == null) {
			_notesDataID = MyUtils.getDataID(contentResolver, firstName,
					Note.CONTENT_ITEM_TYPE, null);
			ContactsManager.deleteInfo(list, contentResolver, _notesDataID);
		}
		if (oldNotes == null & notes != null) {
			ArrayList<String[]> noteList = MyUtils.getNoteList(notes);
			ContactsManager.insertInfo(list, contentResolver, firstName, null,
					noteList, null, null, null, null, null, null);
		}
	}

	/**
	 * Aligns the supplied numbers with the stored slots by position, then decides each slot
	 * independently. An empty string means the slot should hold no number, and a null old entry
	 * means there is no stored row for it.
	 */
	private void updateContactPhones(ArrayList<ContentProviderOperation> list,
			String _id, ContactsInfo cIeInfo, String[] phones) {
		int i;
		String _phoneDataID;
		// Starts as a copy of phones. It is replaced by a padded copy when fewer numbers are sent
		// than are stored.
		String[] inputPhones = new String[phones.length];
		for (int h = 0; h < inputPhones.length; h++) {
			inputPhones[h] = phones[h];
		}
		ArrayList<String> oldPhones = getArrayList(cIeInfo, "phone");
		// Because getArrayList always yields at least seven phone entries, sending three numbers
		// pads positions 3 to 6 (and any "other" positions) with "". Those slots are then queued
		// for deletion wherever a stored number exists.
		if (phones.length < oldPhones.size()) {
			inputPhones = new String[oldPhones.size()];
			for (int o = 0; o < oldPhones.size(); o++) {
				if (o >= phones.length) {
					inputPhones[o] = new String();
				} else {
					inputPhones[o] = phones[o];
				}

			}
		} else if (phones.length > oldPhones.size()) {
			// The array is used only for its length: one null is appended to oldPhones per extra
			// supplied number. This keeps oldPhones.get(i) valid for every input index and marks
			// those positions as new rows.
			int kk = phones.length - oldPhones.size();
			String[] addPhones = new String[kk];
			for (int k = 0; k < addPhones.length; k++) {
				oldPhones.add(null);
			}

		}
		for (i = 0; i < inputPhones.length; i++) {
			int type;
			// The index decides the phone type, in the same order getArrayList reads them; every
			// position from 7 on maps to TYPE_OTHER.
			if (i == 0) {
				type = Phone.TYPE_MOBILE;
			} else if (i == 1) {
				type = Phone.TYPE_HOME;
			} else if (i == 2) {
				type = Phone.TYPE_WORK;
			} else if (i == 3) {
				type = Phone.TYPE_MAIN;
			} else if (i == 4) {
				type = Phone.TYPE_FAX_HOME;
			} else if (i == 5) {
				type = Phone.TYPE_FAX_WORK;
			} else if (i == 6) {
				type = Phone.TYPE_PAGER;
			} else {
				type = Phone.TYPE_OTHER;
			}

			// First case: a non-empty input over an existing slot updates the NUMBER column of the
			// data row found for this slot's type.
			if (!inputPhones[i].equals("") & oldPhones.get(i) != null
					& oldPhones.get(i) != inputPhones[i]) {

				_phoneDataID = MyUtils.getDataID(contentResolver, _id,
						Phone.CONTENT_ITEM_TYPE, type + "");
				ContactsManager.updateContact(list, contentResolver,
						_phoneDataID, Phone.NUMBER, inputPhones[i]);

			}

			// Second case: an empty input over an existing slot deletes that slot's row.
			if (oldPhones.get(i) != null & inputPhones[i].equals("")) {
				_phoneDataID = MyUtils.getDataID(contentResolver, _id,
						Phone.CONTENT_ITEM_TYPE, type + "");
				ContactsManager.deleteInfo(list, contentResolver, _phoneDataID);
			}
			// Third case: a non-empty input with no stored slot inserts a new phone row. The
			// switch puts the number into the getPhoneList argument position matching the slot,
			// and positions 7 and beyond use the last, "other", argument.
			if (oldPhones.get(i) == null & !inputPhones[i].equals("")) {
				ArrayList<String[]> phoneList;
				switch (i) {
				case 0:
					phoneList = MyUtils.getPhoneList(inputPhones[i], null,
							null, null, null, null, null, null);
					break;
				case 1:
					phoneList = MyUtils.getPhoneList(null, inputPhones[i],
							null, null, null, null, null, null);
					break;
				case 2:
					phoneList = MyUtils.getPhoneList(null, null,
							inputPhones[i], null, null, null, null, null);
					break;
				case 3:
					phoneList = MyUtils.getPhoneList(null, null, null,
							inputPhones[i], null, null, null, null);
					break;
				case 4:
					phoneList = MyUtils.getPhoneList(null, null, null, null,
							inputPhones[i], null, null, null);
					break;
				case 5:
					phoneList = MyUtils.getPhoneList(null, null, null, null,
							null, inputPhones[i], null, null);
					break;
				case 6:
					phoneList = MyUtils.getPhoneList(null, null, null, null,
							null, null, inputPhones[i], null);
					break;
				case 7:
					phoneList = MyUtils.getPhoneList(null, null, null, null,
							null, null, null, inputPhones[i]);
					break;
				default:
					phoneList = MyUtils.getPhoneList(null, null, null, null,
							null, null, null, inputPhones[i]);
					break;
				}
				ContactsManager.insertInfo(list, contentResolver, _id, null,
						null, phoneList, null, null, null, null, null);
			}

		}
	}

	/**
	 * Uses the same align-then-decide scheme as updateContactPhones, with only two types: position
	 * 0 is a home address and every later position is "other".
	 */
	private void updateContactAddress(ArrayList<ContentProviderOperation> list,
			String _id, ContactsInfo cIeInfo, String[] addresses) {
		int i;
		String _addressDataID;
		String[] inputAddresses = new String[addresses.length];
		for (int h = 0; h < inputAddresses.length; h++) {
			inputAddresses[h] = addresses[h];
		}
		ArrayList<String> oldAddresses = getArrayList(cIeInfo, "address");
		// getArrayList always yields at least the home slot, so an empty addresses array still
		// produces one "" entry, and the home row is deleted when one exists.
		if (addresses.length < oldAddresses.size()) {
			inputAddresses = new String[oldAddresses.size()];
			for (int o = 0; o < oldAddresses.size(); o++) {
				if (o >= addresses.length) {
					inputAddresses[o] = new String();
				} else {
					inputAddresses[o] = addresses[o];
				}

			}
		} else if (addresses.length > oldAddresses.size()) {
			int kk = addresses.length - oldAddresses.size();
			String[] addPhones = new String[kk];
			for (int k = 0; k < addPhones.length; k++) {
				oldAddresses.add(null);
			}

		}
		for (i = 0; i < inputAddresses.length; i++) {
			Log.debug("contactplugin+updateContactPhones", "进入遍历");
			int type;
			if (i == 0) {
				type = StructuredPostal.TYPE_HOME;
			} else {
				type = StructuredPostal.TYPE_OTHER;
			}

			if (!inputAddresses[i].equals("") & oldAddresses.get(i) != null
					& oldAddresses.get(i) != inputAddresses[i]) {

				_addressDataID = MyUtils.getDataID(contentResolver, _id,
						StructuredPostal.CONTENT_ITEM_TYPE, "" + type);
				ContactsManager.updateContact(list, contentResolver,
						_addressDataID, StructuredPostal.FORMATTED_ADDRESS,
						inputAddresses[i]);

			}

			if (oldAddresses.get(i) != null & inputAddresses[i].equals("")) {
				_addressDataID = MyUtils.getDataID(contentResolver, _id,
						StructuredPostal.CONTENT_ITEM_TYPE, "" + type);
				ContactsManager.deleteInfo(list, contentResolver, _addressDataID);
			}
			// A new home address goes into the first getStruPostalList argument; any later
			// position goes into the third argument as an "other" address.
			if (oldAddresses.get(i) == null & !inputAddresses[i].equals("")) {
				ArrayList<String[]> structuredPostalList;
				if (i == 0) {
					structuredPostalList = MyUtils.getStruPostalList(
							inputAddresses[i], null, null);
				} else {
					structuredPostalList = MyUtils.getStruPostalList(null,
							null, inputAddresses[i]);
				}
				ContactsManager.insertInfo(list, contentResolver, _id, null,
						null, null, null, structuredPostalList, null, null,
						null);
				Log.debug("contactplugin+insertInfo", "运行了插入信息");

			}

		}
	}

	/**
	 * Uses the same align-then-decide scheme as updateContactPhones. Positions 0, 1 and 2 are
	 * home, work and mobile, and position 3 onward is "other".
	 */
	private void updateContactEmal(ArrayList<ContentProviderOperation> list,
			String _id, ContactsInfo cIeInfo, String[] emails) {
		int i;
		String _emailDataID;
		String[] inputEmails = new String[emails.length];
		for (int h = 0; h < inputEmails.length; h++) {
			inputEmails[h] = emails[h];
		}
		ArrayList<String> oldEmails = getArrayList(cIeInfo, "email");
		if (emails.length < oldEmails.size()) {
			inputEmails = new String[oldEmails.size()];
			for (int o = 0; o < oldEmails.size(); o++) {
				if (o >= emails.length) {
					inputEmails[o] = new String();
				} else {
					inputEmails[o] = emails[o];
				}

			}
		} else if (emails.length > oldEmails.size()) {
			int kk = emails.length - oldEmails.size();
			String[] addPhones = new String[kk];
			for (int k = 0; k < addPhones.length; k++) {
				oldEmails.add(null);
			}

		}
		for (i = 0; i < inputEmails.length; i++) {
			Log.debug("contactplugin+updateContactPhones", "进入遍历");
			int type;
			if (i == 0) {
				type = Email.TYPE_HOME;
			} else if (i == 1) {
				type = Email.TYPE_WORK;
			} else if (i == 2) {
				type = Email.TYPE_MOBILE;
			} else {
				type = Email.TYPE_OTHER;
			}

			if (!inputEmails[i].equals("") & oldEmails.get(i) != null
					& oldEmails.get(i) != inputEmails[i]) {

				_emailDataID = MyUtils.getDataID(contentResolver, _id,
						Email.CONTENT_ITEM_TYPE, "" + type);
				ContactsManager.updateContact(list, contentResolver,
						_emailDataID, Email.ADDRESS, inputEmails[i]);

			}

			if (oldEmails.get(i) != null & inputEmails[i].equals("")) {
				_emailDataID = MyUtils.getDataID(contentResolver, _id,
						Email.CONTENT_ITEM_TYPE, "" + type);
				ContactsManager.deleteInfo(list, contentResolver, _emailDataID);
			}
			// The switch places the address in the getEmailList argument matching its slot, with
			// the fourth argument taking every "other" position.
			if (oldEmails.get(i) == null & !inputEmails[i].equals("")) {
				ArrayList<String[]> emailList;
				switch (i) {
				case 0:
					emailList = MyUtils.getEmailList(inputEmails[i], null,
							null, null);
					break;
				case 1:
					emailList = MyUtils.getEmailList(null, inputEmails[i],
							null, null);
					break;
				case 2:
					emailList = MyUtils.getEmailList(null, null,
							inputEmails[i], null);
					break;

				default:
					emailList = MyUtils.getEmailList(null, null, null,
							inputEmails[i]);
					break;
				}
				ContactsManager.insertInfo(list,
						contentResolver,
						_id,
						null,
						null, null, emailList, null, null, null, null);

			}

		}
	}

	/**
	 * Joins one object string per picked contact with commas and wraps the result in brackets. For
	 * example, two contacts give "[{...},{...}]" and an empty list gives "[]".
	 */
	private String convertItemToJsObject(ArrayList<ContactInfoModle> items) {
		String result = null;
		for (ContactInfoModle modle : items) {
			if (result == null)
				result = buildJsObj(modle);
			else
				result += "," + buildJsObj(modle);
		}
		if (result == null) {
			result = "[]";
		} else {
			result = "[" + result + "]";
		}
		return result;
	}

	/**
	 * Writes an object literal with unquoted keys whose values are wrapped in backslash-escaped
	 * double quotes, so the text can sit inside another string literal. For example, id "5", name
	 * "Li", one phone "123" and no email give {id:\"5\",name:\"Li\",phones:\"123\",emails:\"\"}.
	 * With two or more phones or emails the value becomes an array such as [\"1\",\"2\"].
	 */
	private String buildJsObj(ContactInfoModle modle) {
		StringBuffer buffer = new StringBuffer();
		buffer.append('{');
		buffer.append("id:" + "\\\"");
		buffer.append(escapeJsValue(modle.id == null ? "" : modle.id) + "\\\"");

		buffer.append(",name:" + "\\\"");
		String name = (modle.name != null ? modle.name : "");

		// Applies the same two rounds of escaping as escapeJsValue, but maps a null name to ""
		// first, so a missing name never appears as the text "null".
		name = JSONParser.fitJSON(JSONParser.fitJSON(name).replace("'", "\\'"))
				.replace("'", "\\'");
		buffer.append(name + "\\\"");
		if (modle.number != null && modle.number.size() != 0) {
			if (modle.number.size() == 1) {
				buffer.append(",phones:" + "\\\"");
				buffer.append(escapeJsValue(modle.number.get(0)) + "\\\"");
			} else if (modle.number.size() >= 2) {// 2个号码以上 以数组存放
				buffer.append(",phones:");
				String nm = null;
				for (String number : modle.number) {
					if (nm == null) {
						nm = "\\\"" + escapeJsValue(number) + "\\\"";
					} else {
						nm += ",\\\"" + escapeJsValue(number) + "\\\"";
					}
				}
				buffer.append('[' + nm + ']');
			}
		} else {
			// With no numbers, phones is still written, as an empty quoted string, so the key is
			// always present.
			buffer.append(",phones:\\\"");
			buffer.append("\\\"");
		}
		if (modle.emailList != null && modle.emailList.size() != 0) {
			if (modle.emailList.size() == 1) {
				buffer.append(",emails:" + "\\\"");
				buffer.append(escapeJsValue(modle.emailList.get(0)) + "\\\"");
			} else if (modle.emailList.size() >= 2) {// 2个邮箱以上 以数组存放
				buffer.append(",emails:");
				String nm = null;
				for (String number : modle.emailList) {
					if (nm == null) {
						nm = "\\\"" + escapeJsValue(number) + "\\\"";
					} else {
						nm += ",\\\"" + escapeJsValue(number) + "\\\"";
					}
				}
				buffer.append('[' + nm + ']');
			}
		} else {
			buffer.append(",emails:\\\"");
			buffer.append("\\\"");
		}
		buffer.append('}');
		return buffer.toString();
	}

	/**
	 * String.valueOf turns a null value into the four-character text "null" rather than failing.
	 * The text then goes through two rounds, each running JSONParser.fitJSON and then putting a
	 * backslash before every single quote.
	 */
	private String escapeJsValue(String value) {
		String text = String.valueOf(value);
		return JSONParser.fitJSON(JSONParser.fitJSON(text).replace("'", "\\'"))
				.replace("'", "\\'");
	}

}
