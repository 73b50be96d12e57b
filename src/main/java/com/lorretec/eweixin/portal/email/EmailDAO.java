package com.lorretec.eweixin.portal.email;


public class EmailDAO {
    public static int getNewMailCount() {
        return 0;
    }

    public static Email getLastEmail() {
        return null;
    }
}
