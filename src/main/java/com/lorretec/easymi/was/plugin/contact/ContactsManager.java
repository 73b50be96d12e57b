/*
 * Reads and writes entries in the Android contacts provider, carrying one contact's fields as
 * ContactsInfo lists of String arrays. insertContact creates a raw contact, writes its photo
 * immediately and queues one Data insert per field entry, then applies them all in a single batch.
 * deleteContact applies its own batch, while deleteInfo, updateContact and insertInfo only append
 * operations to a list the caller owns and must apply. queryContacts and
 * queryContactsWithNoCondition fetch contact IDs through MyUtils and split them into groups of
 * five. getSomeContactByContactId then turns each group's Data rows into one ContactsInfo per ID.
 */
package com.lorretec.easymi.was.plugin.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.util.Log;

import java.util.ArrayList;

/**
 * 提取手机的联系人
 *
 */

public class ContactsManager {
    /**
     * Returns the new raw contact's ID as a string. Each array in a field list becomes one queued
     * Data insert, tagged with that kind's MIME type and the ContactsConstant entry passed with
     * it, so two phone arrays make two phone rows.
     */
    public static String insertContact(ContentResolver resolver,
                                       String accout, String accout_type, ContactsInfo contact)
            throws RemoteException, OperationApplicationException {
        // A null list from the ContactsInfo means the contact has none of that kind, and its loop
        // is skipped.
        ArrayList<String[]> struname_list;
        ArrayList<byte[]> photoList;
        ArrayList<String[]> note_list;
        ArrayList<String[]> phoneNumberList;
        ArrayList<String[]> emailList;
        ArrayList<String[]> struPostalList;
        ArrayList<String[]> organization_list;
        ArrayList<String[]> nickname_list;
        ArrayList<String[]> event_list;

        struname_list = contact.get_struNameList();
        photoList = contact.get_photoList();
        note_list = contact.get_noteList();
        phoneNumberList = contact.get_phoneList();
        emailList = contact.get_emailList();
        struPostalList = contact.get_StruPostalList();
        organization_list = contact.get_organizationList();
        nickname_list = contact.get_nickNameList();
        event_list = contact.get_eventList();

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // The raw contact is created first because every Data row below references its ID.
        long rawContactID = MyUtils.insertRawContact(resolver, null);

        Log.i("tag", "rawContactId=" + rawContactID);
        String strRawContactId = Long.toString(rawContactID);
        // The photo is written at once with insert, outside the batch, so it stays stored even if
        // applyBatch later throws. Only the first photo is used, and a non-null empty list throws
        // IndexOutOfBoundsException.
        if (photoList != null) {
            byte[] photoByte = photoList.get(0);
            ContentValues val = new ContentValues();
            val.put(ContactsContract.Data.RAW_CONTACT_ID, strRawContactId); // RawContacts CONTENT_URI对应的ID
            val.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            val.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoByte);
            resolver.insert(ContactsContract.Data.CONTENT_URI, val); // 将新建的photo数据插入Data表
        }
        // Entries are queued kind by kind in list order, and nothing in the list is written until
        // applyBatch at the end.
        if (struname_list != null) {
            for (int i = 0; i < struname_list.size(); i++) {
                String[] struName = struname_list.get(i);
                MyUtils.insertItemToContact(operations,
                        StructuredName.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.STRU_NAME, struName);
            }
        }
        if (note_list != null) {
            for (int i = 0; i < note_list.size(); i++) {
                String[] struNote = note_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Note.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.NOTES, struNote);
            }
        }
        if (phoneNumberList != null) {
            for (int i = 0; i < phoneNumberList.size(); i++) {
                String[] struPhoneNumber = phoneNumberList.get(i);
                MyUtils.insertItemToContact(operations,
                        Phone.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.PHONENUMBER, struPhoneNumber);
            }
        }
        if (emailList != null) {
            for (int i = 0; i < emailList.size(); i++) {
                String[] struEmail = emailList.get(i);
                MyUtils.insertItemToContact(operations,
                        Email.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.EAMIL, struEmail);
            }
        }
        if (struPostalList != null) {
            for (int i = 0; i < struPostalList.size(); i++) {
                String[] struPostal = struPostalList.get(i);
                MyUtils.insertItemToContact(operations,
                        StructuredPostal.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.STRU_POSTAL, struPostal);
            }
        }
        if (organization_list != null) {
            for (int i = 0; i < organization_list.size(); i++) {
                String[] organization = organization_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Organization.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.ORGANIZATION, organization);
            }
        }
        if (nickname_list != null) {
            for (int i = 0; i < nickname_list.size(); i++) {
                String[] nickname = nickname_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Nickname.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.NICKNAMES, nickname);
            }
        }
        if (event_list != null) {
            for (int i = 0; i < event_list.size(); i++) {
                String[] event = event_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Event.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.EVENT, event);
            }
        }
        // com.android.contacts is the contacts provider's authority. A RemoteException or
        // OperationApplicationException from the batch propagates to the caller, and no ID is
        // returned.
        resolver.applyBatch("com.android.contacts", operations);
        return strRawContactId;
    }

    /**
     * Takes an aggregate contact ID and deletes every raw contact with that CONTACT_ID. Returns
     * false when no ID is given or the first result reports a count other than 1. So a contact made of two raw
     * contacts is deleted, but the method still returns false.
     */
    public static boolean deleteContact(ContentResolver resolver, String strContactID)
            throws RemoteException, OperationApplicationException {

        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        // Without an ID the batch is empty, so applyBatch yields an empty array and the length
        // check below returns false.
        if (strContactID != null) {
            operations.add(android.content.ContentProviderOperation.newDelete(
                    ContactsContract.RawContacts.CONTENT_URI).withSelection(
                    RawContacts.CONTACT_ID + "=?",
                    new String[]{strContactID}).build());
        }

        ContentProviderResult[] result = resolver.applyBatch(
                "com.android.contacts", operations);

        // A null result array, or a null first entry, counts as success.
        if (result != null && (result.length == 0 || result[0] != null
                && result[0].count.intValue() != 1))
            return false;
        else
            return true;
    }

    /**
     * Queues deletion of the single Data row whose _ID is strID, which is one field entry, not the
     * contact. A null ID queues nothing, and the deletion happens only when the caller applies the
     * list.
     */
    public static void deleteInfo(ArrayList<ContentProviderOperation> operations, ContentResolver resolver, String strID) {
        if (strID != null) {
            operations.add(android.content.ContentProviderOperation.newDelete(
                    Data.CONTENT_URI)
                    .withSelection(Data._ID + "=?",
                            new String[]{strID}).build());
        }

    }

    /**
     * Queues a change of the one column strKey to param on the Data row with _ID strID. The row's
     * other columns are untouched, and the update is written only when the caller applies the
     * list.
     */
    public static void updateContact(ArrayList<ContentProviderOperation> operations, ContentResolver resolver, String strID, String strKey, Object param) {
        operations.add(android.content.ContentProviderOperation.newUpdate(Data.CONTENT_URI).withSelection(Data._ID + "=?", new String[]{strID})
                .withValue(strKey, param).build());
    }

    /**
     * Adds fields to an existing raw contact with the same per-kind loops as insertContact, except
     * structured names. The operations go to the caller's list instead of being applied here,
     * while the photo is again written immediately. strRawContactId is returned unchanged.
     */
    public static String insertInfo(ArrayList<ContentProviderOperation> operations, ContentResolver resolver, String strRawContactId, ArrayList<byte[]> photoList, ArrayList<String[]> note_list, ArrayList<String[]> phoneNumberList, ArrayList<String[]> emailList, ArrayList<String[]> struPostalList,
                                    ArrayList<String[]> organization_list, ArrayList<String[]> nickname_list, ArrayList<String[]> event_list) {
        if (photoList != null) {
            byte[] photoByte = photoList.get(0);
            ContentValues val = new ContentValues();
            val.put(ContactsContract.Data.RAW_CONTACT_ID, strRawContactId); // RawContacts CONTENT_URI对应的ID
            val.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            val.put(ContactsContract.CommonDataKinds.Photo.PHOTO, photoByte);
            resolver.insert(ContactsContract.Data.CONTENT_URI, val); // 将新建的photo数据插入Data表
        }

        if (note_list != null) {
            for (int i = 0; i < note_list.size(); i++) {
                String[] struNote = note_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Note.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.NOTES, struNote);
            }
        }

        if (phoneNumberList != null) {
            for (int i = 0; i < phoneNumberList.size(); i++) {
                String[] struPhoneNumber = phoneNumberList.get(i);
                MyUtils.insertItemToContact(operations,
                        Phone.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.PHONENUMBER, struPhoneNumber);
            }
        }

        if (emailList != null) {
            for (int i = 0; i < emailList.size(); i++) {
                String[] struEmail = emailList.get(i);
                MyUtils.insertItemToContact(operations,
                        Email.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.EAMIL, struEmail);
            }
        }

        if (struPostalList != null) {
            for (int i = 0; i < struPostalList.size(); i++) {
                String[] struPostal = struPostalList.get(i);
                MyUtils.insertItemToContact(operations,
                        StructuredPostal.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.STRU_POSTAL, struPostal);
            }
        }
        if (organization_list != null) {
            for (int i = 0; i < organization_list.size(); i++) {
                String[] organization = organization_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Organization.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.ORGANIZATION, organization);
            }
        }
        if (nickname_list != null) {
            for (int i = 0; i < nickname_list.size(); i++) {
                String[] nickname = nickname_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Nickname.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.NICKNAMES, nickname);
            }
        }
        if (event_list != null) {
            for (int i = 0; i < event_list.size(); i++) {
                String[] event = event_list.get(i);
                MyUtils.insertItemToContact(operations,
                        Event.CONTENT_ITEM_TYPE, strRawContactId,
                        ContactsConstant.EVENT, event);
            }
        }

        return strRawContactId;
    }

    public static ArrayList<ContactsInfo> queryContacts(ContentResolver resolver, String selection, String strKey) {
        ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();
        // selection and strKey go unchanged to MyUtils.getContactsID, and a null ID array yields
        // an empty list, not null.
        String[] strContactID = MyUtils.getContactsID(resolver, selection, strKey);
        if (strContactID != null) {
            // The batch size 5 must equal the five placeholders in getSomeContactByContactId's
            // selection, since each group is bound to them.
            list = queryContactByContactId(5, resolver, strContactID);
            return list;
        } else {
            return list;
        }
    }

    public static ArrayList<ContactsInfo> queryContactsWithNoCondition(ContentResolver resolver) {
        ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();
        // This works like queryContacts but covers every ID returned by
        // MyUtils.getContactsIDWithNoCondition.
        String[] strContactID = MyUtils.getContactsIDWithNoCondition(resolver);
        if (strContactID != null) {
            list = queryContactByContactId(5, resolver, strContactID);
            return list;
        } else {
            return list;
        }
    }

    /**
     * 联系人分批次查询，每批batchCount个联系人
     */
    private static ArrayList<ContactsInfo> queryContactByContactId(int batchCount, ContentResolver resolver, String[] strContactID) {
        ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();
        list = new ArrayList<ContactsInfo>();
        // The row count is length / batchCount + 1: 12 IDs in batches of 5 give 3 rows and 15
        // slots, the last three null. 10 IDs also give 3 rows, the third entirely null, and it is
        // still passed on.
        String[][] str = new String[strContactID.length / batchCount + 1][batchCount];
        int index = 0;
        for (int i = 0; i < str.length; i++) {
            for (int j = 0; j < str[i].length; j++) {
                // IDs fill the rows in order, and every slot past the last ID is set to null
                // explicitly.
                if (index >= strContactID.length) {
                    str[i][j] = null;
                } else {
                    str[i][j] = strContactID[index];
                }
                index++;
            }
        }
        for (int k = 0; k < str.length; k++) {
            // Results are appended group by group, so the output follows the order of the ID
            // array.
            ArrayList<ContactsInfo> contactInfoList = getSomeContactByContactId(resolver, str[k]);
            for (int t = 0; t < contactInfoList.size(); t++) {
                list.add(contactInfoList.get(t));
            }
        }
        return list;
    }

    public static ArrayList<ContactsInfo> getSomeContactByContactId(ContentResolver resolver, String[] contactID) {

        // The array returned by MyUtils.getNoNullContactID sets both the bind arguments and how
        // many ContactsInfo objects come back.
        contactID = MyUtils.getNoNullContactID(contactID);

        ArrayList<ContactsInfo> list = new ArrayList<ContactsInfo>();

        // The selection holds exactly five placeholders and the IDs are bound as their arguments.
        // Rows are sorted by contact ID, so all rows of one contact arrive consecutively.
        Cursor contactCursor = resolver.query(ContactsContract.Data.CONTENT_URI, null, "contact_id=? or contact_id=? or contact_id=? or contact_id=? or contact_id=?", contactID, Data.CONTACT_ID);

        // These field lists are shared across all rows of the current contact and replaced when a
        // new contact ID starts.
        ArrayList<String[]> struname_list = null;
        ArrayList<String[]> note_list = null;
        ArrayList<String[]> phoneNumberList = null;
        ArrayList<String[]> emailList = null;
        ArrayList<String[]> struPostalList = null;
        ArrayList<byte[]> photoList = null;

        ArrayList<String[]> organization_list = null;
        ArrayList<String[]> nickname_list = null;
        ArrayList<String[]> event_list = null;

        String mimetype = null;

        String contactId = null;

        // Holds the CONTACT_ID of the previous row; starting at "0" makes the first row begin a
        // new contact.
        String temp = "0";

        // One ContactsInfo per requested ID is created up front at the same index, so an ID with
        // no rows still yields an object in the result, with no fields set.
        ContactsInfo[] contactInfo = new ContactsInfo[contactID.length];

        for (int i = 0; i < contactInfo.length; i++) {
            contactInfo[i] = new ContactsInfo();
        }

        while (contactCursor.moveToNext()) {

            Log.e("tag", "ContactID=" + contactCursor.getString(contactCursor.getColumnIndex(Data.CONTACT_ID)));
            mimetype = contactCursor
                    .getString(contactCursor
                            .getColumnIndex(Data.MIMETYPE));

            contactId = contactCursor.getString(contactCursor
                    .getColumnIndex(Data.CONTACT_ID));

            // Each row is compared with every requested ID, and only matching indexes receive its
            // data.
            for (int i = 0; i < contactID.length; i++) {
                if (contactId.equals(contactID[i])) {
                    contactInfo[i].setContactId(contactCursor.getLong(contactCursor.getColumnIndex(Data.CONTACT_ID)));

                    // Because rows arrive sorted by contact ID, a change from temp marks the first
                    // row of another contact, and fresh lists are made for it.
                    if (contactId != null && !contactId.equals(temp)) {
                        struname_list = MyUtils.initArrayList();
                        photoList = MyUtils.initPhotoList();
                        note_list = MyUtils.initArrayList();
                        phoneNumberList = MyUtils.initArrayList();
                        struPostalList = MyUtils.initArrayList();
                        emailList = MyUtils.initArrayList();
                        organization_list = MyUtils.initArrayList();
                        nickname_list = MyUtils.initArrayList();
                        event_list = MyUtils.initArrayList();

                    }

                    // Each branch adds the row to its kind's list and hands the setter the whole
                    // list built so far for this contact; after a contact's second phone row, for
                    // example, that list holds two arrays.
                    if (StructuredName.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String struname[] = MyUtils.getStringInContactCursor(
                                contactCursor, ContactsConstant.STRU_NAME);
                        struname_list.add(struname);
                        contactInfo[i].set_struNameList(struname_list);
                    }

                    if (Photo.CONTENT_ITEM_TYPE.equals(mimetype)) {

                        // The photo is read as a blob from the first column named in
                        // ContactsConstant.PHOTO.
                        byte[] b = (contactCursor
                                .getBlob(contactCursor
                                        .getColumnIndex(ContactsConstant.PHOTO[0])));
                        photoList.add(b);
                        contactInfo[i].set_photoList(photoList);
                    }

                    if (Note.CONTENT_ITEM_TYPE.equals(mimetype)) {

                        String notes[] = MyUtils.getStringInContactCursor(
                                contactCursor, ContactsConstant.NOTES);
                        note_list.add(notes);
                        contactInfo[i].set_noteList(note_list);
                    }

                    if (Phone.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String[] phoneNumber = MyUtils
                                .getStringInContactCursor(contactCursor,
                                        ContactsConstant.PHONENUMBER);
                        phoneNumberList.add(phoneNumber);
                        contactInfo[i].set_phoneList(phoneNumberList);
                    }

                    if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String[] struPostal = MyUtils
                                .getStringInContactCursor(contactCursor,
                                        ContactsConstant.STRU_POSTAL);
                        struPostalList.add(struPostal);
                        contactInfo[i].set_StruPostalList(struPostalList);
                    }

                    if (Email.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String[] email = MyUtils.getStringInContactCursor(
                                contactCursor, ContactsConstant.EAMIL);
                        emailList.add(email);
                        contactInfo[i].set_emailList(emailList);
                    }
                    if (Organization.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String[] organization = MyUtils
                                .getStringInContactCursor(contactCursor,
                                        ContactsConstant.ORGANIZATION);
                        organization_list.add(organization);
                        contactInfo[i].set_organizationList(organization_list);
                    }
                    if (Nickname.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String[] nickname = MyUtils.getStringInContactCursor(
                                contactCursor, ContactsConstant.NICKNAMES);
                        nickname_list.add(nickname);
                        contactInfo[i].set_nickNameList(nickname_list);
                    }
                    if (Event.CONTENT_ITEM_TYPE.equals(mimetype)) {
                        String[] event = MyUtils.getStringInContactCursor(
                                contactCursor, ContactsConstant.EVENT);
                        event_list.add(event);
                        contactInfo[i].set_eventList(event_list);
                    }
                }
            }
            // temp is updated only after the matching loop, so every matching index compares
            // against the previous row's contact.
            temp = contactCursor.getString(contactCursor
                    .getColumnIndex(Data.CONTACT_ID));
        }
        contactCursor.close();
        // Results keep the order of the ID array, not the order of the cursor rows.
        for (int i = 0; i < contactInfo.length; i++) {
            list.add(contactInfo[i]);
        }
        return list;
    }


}
