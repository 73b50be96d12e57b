package com.lorretec.eweixin.util;

import android.icu.text.Transliterator;

/** Turns Chinese text into its pinyin spelling, for sorting and index letters. */
public class CharacterParser {
    private static CharacterParser instance = new CharacterParser();
    private Transliterator transliterator;

    public static CharacterParser getInstance() {
        return instance;
    }

    public String getSelling(String text) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator.transliterate(text).replace(" ", "");
    }
}
