/*
 * Holds the SDK's user-facing messages in one static Strings instance; initStringsLanguage
 * replaces that instance, so code should read Values.strings at each use rather than keep an old
 * Strings object.
 */
package com.garsadex.ssl.common;

/**
 * Messages the SDK shows itself, in the language set with initStringsLanguage.
 */
public class Values {
    public static Strings strings = new Strings(false);

    public static void initStringsLanguage(String language) {
        // Any language tag starting with "en", such as "en" or "en-US", picks English; null or any
        // other tag falls back to Chinese.
        strings = new Strings(language != null && language.startsWith("en"));
    }

    public static class Strings {
        public final String CHANGE_PASSWORD_ILLEGAL;
        public final String CHANGE_PASSWORD_VALUE_EMPTY;
        public final String CHANGE_PASSWORD_NEW_PASSWORD_SAME_AS_OLD;
        public final String AUTH_TICKET_FAILED;
        public final String FORCE_CHANGE_PASSWORD_ERROR;

        Strings(boolean english) {
            CHANGE_PASSWORD_ILLEGAL = english ? "Not logged in, the password cannot be changed" : "未登录，不能修改密码";
            CHANGE_PASSWORD_VALUE_EMPTY = english ? "The password must not be empty" : "密码不能为空";
            CHANGE_PASSWORD_NEW_PASSWORD_SAME_AS_OLD = english ? "The new password is the same as the old one" : "新密码与旧密码相同";
            AUTH_TICKET_FAILED = english ? "Ticket auth failed" : "免密认证失败";
            FORCE_CHANGE_PASSWORD_ERROR = english ? "The password must be changed" : "需要修改密码";
        }
    }
}
