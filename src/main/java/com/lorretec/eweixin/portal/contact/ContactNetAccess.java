package com.lorretec.eweixin.portal.contact;

import Ice.StringHolder;
import android.content.Context;
import java.util.List;

public class ContactNetAccess {
    private static ContactNetAccess instance = new ContactNetAccess();

    public static ContactNetAccess getInstance() {
        return instance;
    }

    public int syncPerson(int[] arg0) {
        return 0;
    }

    public int syncPersonByLoginName(String[] arg0) {
        return 0;
    }

    public void syncContactData(Context arg0) {
        // GEN
    }

    public void syncFavoritePerson() {
        // GEN
    }

    public void syncDeptHideRules() {
        // GEN
    }

    public Object addFavoriteContactors(int[] arg0) {
        return null;
    }

    public Object delFavoriteContactors(int[] arg0) {
        return null;
    }

    public int searchPersonServer(String arg0, List<PersonInfo> arg1) {
        return 0;
    }

    public int modPerson(PersonInfo arg0, String arg1) {
        return 0;
    }

    public int uploadPersonIcon(int arg0, String arg1, StringHolder arg2) {
        return 0;
    }

    public void syncDepartmentMember(Integer arg0, int arg1) {
        // GEN
    }

    public void syncPersonIcon(int arg0, String arg1, String arg2, long arg3) {
        // GEN
    }
}
