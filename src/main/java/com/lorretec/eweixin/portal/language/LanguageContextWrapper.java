package com.lorretec.eweixin.portal.language;

import android.content.Context;
import java.util.Locale;

public class LanguageContextWrapper {
    public static Context wrap(Context arg0, Locale arg1) {
        return null;
    }
}
