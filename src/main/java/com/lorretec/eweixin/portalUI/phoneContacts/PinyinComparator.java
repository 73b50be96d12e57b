package com.lorretec.eweixin.portalUI.phoneContacts;

import java.util.Comparator;

/**
 * Orders contacts by their index letter, with "#" (names not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<ContactInfoModle> {

    @Override
    public int compare(ContactInfoModle o1, ContactInfoModle o2) {
        String a = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String b = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (a.equals(b)) {
            return 0;
        }
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
