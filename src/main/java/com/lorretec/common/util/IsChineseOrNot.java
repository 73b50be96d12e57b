package com.lorretec.common.util;

public class IsChineseOrNot {

    private static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /** True when the text holds a Chinese character. */
    public static boolean isChineseCharacter(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            if (isChinese(text.charAt(i))) return true;
        }
        return false;
    }

    /** True when the text holds Latin-1 characters beyond ASCII, as text read in the wrong charset does. */
    public static boolean isSpecialCharacter(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x80 && c <= 0xFF) return true;
        }
        return false;
    }

    /** The width of the text in places: a Chinese character takes two, any other one. */
    public static int calculatePlaces(String text) {
        int places = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            places += isChinese(text.charAt(i)) ? 2 : 1;
        }
        return places;
    }
}
