/*
 * Builds a context whose configuration copies the given context's but carries the given locale. It
 * also makes that locale the JVM-wide default.
 */
package com.lorretec.eweixin.portal.language;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** A context whose resources use the app's chosen language. */
public class LanguageContextWrapper {
    public static Context wrap(Context context, Locale locale) {
        // The configuration is copied so the source context's own Configuration object is left
        // unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale.setDefault(locale);
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
