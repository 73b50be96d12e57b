/*
 * Reads the Android phone book's phone table, asking for contact id, display name and number in
 * that column order and sorted by display name; both public methods share query and sorted.
 * getContact turns each phone row into its own model, while getContactsShowName folds rows with
 * the same contact id into one model in first-seen order and then attaches mail addresses from a
 * second query, matched by contact id. sorted gives every model its index letter and reorders the
 * list with PinyinComparator. A failed phone query is logged and yields an empty list; a failed
 * mail query is logged and leaves contacts without mails.
 */
package com.lorretec.eweixin.portalUI.phoneContacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.eweixin.util.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the phone book: one entry per phone number (getContact) or one per contact with all its
 * numbers and mails (getContactsShowName). Entries carry their index letter and come sorted by
 * it.
 */
public class ContactUtil {
    private static final String TAG = "ContactUtil";

    public static List<ContactInfoModle> getContact(Context context) {
        List<ContactInfoModle> list = new ArrayList<ContactInfoModle>();
        // Column indexes 0, 1 and 2 follow the projection order in query: contact id, display
        // name, number.
        Cursor c = query(context.getContentResolver());
        if (c != null) {
            while (c.moveToNext()) {
                ContactInfoModle m = new ContactInfoModle();
                m.setId(c.getString(0));
                m.setName(c.getString(1));
                m.setPhone(c.getString(2));
                // The single number also goes into the number list, so callers can read numbers
                // the same way as for merged contacts.
                m.number.add(c.getString(2));
                list.add(m);
            }
            c.close();
        }
        return sorted(list);
    }

    public static List<ContactInfoModle> getContactsShowName(Context context) {
        // Insertion order keeps the display-name order of the query; Collections.sort is stable,
        // so contacts under the same letter stay in that order.
        Map<String, ContactInfoModle> byId = new LinkedHashMap<String, ContactInfoModle>();
        Cursor c = query(context.getContentResolver());
        if (c != null) {
            while (c.moveToNext()) {
                String id = c.getString(0);
                ContactInfoModle m = byId.get(id);
                if (m == null) {
                    m = new ContactInfoModle();
                    m.setId(id);
                    m.setName(c.getString(1));
                    // The phone field keeps the first row's number; later rows only add to the
                    // number list, so contact 7 with rows "A" then "B" gets phone "A" and numbers
                    // [A, B].
                    m.setPhone(c.getString(2));
                    byId.put(id, m);
                }
                // This also runs for the row that created the model, so the number list holds
                // every number, the phone field's included.
                m.number.add(c.getString(2));
            }
            c.close();
        }
        Cursor mails = null;
        try {
            mails = context.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID, ContactsContract.CommonDataKinds.Email.ADDRESS},
                    null, null, null);
            // A null mail cursor skips the loop and the close in finally.
            while (mails != null && mails.moveToNext()) {
                ContactInfoModle m = byId.get(mails.getString(0));
                // Mails of contacts that have no phone row are dropped, since byId only holds
                // contacts seen in the phone query.
                if (m != null) {
                    m.emailList.add(mails.getString(1));
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "mail query failed", e);
        } finally {
            if (mails != null) {
                mails.close();
            }
        }
        return sorted(new ArrayList<ContactInfoModle>(byId.values()));
    }

    /**
     * Returns null instead of throwing; both callers check for null before reading.
     */
    private static Cursor query(ContentResolver resolver) {
        try {
            return resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        } catch (Exception e) {
            Log.error(TAG, "phone book query failed", e);
            return null;
        }
    }

    private static List<ContactInfoModle> sorted(List<ContactInfoModle> list) {
        for (ContactInfoModle m : list) {
            // A null or empty name gets no spelling and so ends up under "#".
            String name = m.getName() == null ? "" : m.getName();
            Object spelling = TextUtils.isEmpty(name) ? null : CharacterParser.getInstance().getSelling(name);
            // The first character of the spelling is upper-cased; when it is not A to Z, as a
            // digit would be, the letter becomes "#".
            String letter = spelling == null || spelling.toString().isEmpty() ? "#" : spelling.toString().substring(0, 1).toUpperCase();
            m.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        }
        // The list is sorted in place and the same instance is returned.
        Collections.sort(list, new PinyinComparator());
        return list;
    }
}
