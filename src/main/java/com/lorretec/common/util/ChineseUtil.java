package com.lorretec.common.util;

import com.lorretec.eweixin.util.CharacterParser;

/** Pinyin initials of Chinese text, for sorting and index letters. */
public class ChineseUtil {

    private static String initial(char c) {
        if (c < 0x80) return String.valueOf(c);
        String pinyin = CharacterParser.getInstance().getSelling(String.valueOf(c));
        return pinyin.length() == 0 ? String.valueOf(c) : pinyin.substring(0, 1);
    }

    /** The upper-case initial of the first character. */
    public static String getFirstLetter(String text) {
        return text == null || text.length() == 0 ? "" : initial(text.charAt(0)).toUpperCase();
    }

    /** The initials of every character, as "zs" for a two-character name. */
    public static String getAllFirstLetter(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; text != null && i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString().toLowerCase();
    }
}
