/*
 * Holds one text per Language in an EnumMap and picks one for display. String language codes are
 * normalised by parse, so forms such as zh-HK or en_US are accepted by setValue and getValue.
 * value() tries the current language from LanguageManager, then zh_cn, then the first non-null
 * text in enum declaration order, and finally the empty string.
 */
package com.lorretec.eweixin.portal.language;

import com.lorretec.eweixin.portal.language.LanguageManager.Language;

import java.util.EnumMap;
import java.util.Map;

/**
 * A text in each app language. value() gives the text in the current language, falling back to
 * simplified Chinese and then to any text present.
 */
public class String_i18n implements java.io.Serializable {
    private final Map<Language, String> values = new EnumMap<Language, String>(Language.class);

    public static String_i18n newN18(String zhCN, String en, String zhHK) {
        String_i18n s = new String_i18n();
        s.setValue(Language.zh_cn, zhCN);
        s.setValue(Language.en, en);
        s.setValue(Language.zh_hk, zhHK);
        return s;
    }

    public void setValue(Language language, String value) {
        values.put(language, value);
    }

    public void setValue(String language, String value) {
        Language l = parse(language);
        if (l != null) {
            // An unrecognised or null code is ignored without any error.
            values.put(l, value);
        }
    }

    public String getValue(Language language) {
        return values.get(language);
    }

    public String getValue(String language) {
        Language l = parse(language);
        // An unrecognised or null code falls back to value() instead of returning null.
        return l == null ? value() : getValue(l);
    }

    public String value() {
        Language l = null;
        try {
            l = LanguageManager.getInstance().getCurrLanguage();
        } catch (Exception e) {
            // not initialised yet
        }
        String v = l == null ? null : values.get(l);
        // An empty text in the current language also falls through to zh_cn.
        if (v == null || v.length() == 0) {
            v = values.get(Language.zh_cn);
        }
        // Only null starts the search, so an empty zh_cn text is returned as it is.
        if (v == null) {
            for (String s : values.values()) {
                if (s != null) {
                    return s;
                }
            }
            return "";
        }
        return v;
    }

    private static Language parse(String language) {
        if (language == null) {
            return null;
        }
        // Examples: en-US becomes en_us, which is not an exact name, and since it starts with en
        // it maps to en. zh-TW becomes zh_tw and maps to zh_hk. zh maps to zh_cn. fr gives null.
        String s = language.trim().toLowerCase().replace('-', '_');
        for (Language l : Language.values()) {
            if (l.name().equals(s)) {
                return l;
            }
        }
        return s.startsWith("en") ? Language.en : s.endsWith("hk") || s.endsWith("tw") ? Language.zh_hk : s.startsWith("zh") ? Language.zh_cn : null;
    }

    @Override
    public String toString() {
        return value();
    }
}
