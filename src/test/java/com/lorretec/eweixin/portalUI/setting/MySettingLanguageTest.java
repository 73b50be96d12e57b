package com.lorretec.eweixin.portalUI.setting;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.TextView;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.selnotix.kkplus.R;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each stored language choice opens the language screen with its title in that language. */
@RunWith(RobolectricTestRunner.class)
public class MySettingLanguageTest {
    @Test
    public void storedChoiceShowsItsLanguage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // one process, one Application on a device; each test has a new one: the manager keeps the first one's preferences
        java.lang.reflect.Field prefs = LanguageManager.class.getDeclaredField("mSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(LanguageManager.getInstance(), null);
        LanguageManager.getInstance().init(app);
        PortalInitor.getInstance().init(app); // what the launcher runs after its check
        Locale was = Locale.getDefault();
        String[] title = {"Language", "多语言", "多語言"}; // en, zh_cn, zh_hk
        try {
            for (Language l : Language.values()) {
                app.getSharedPreferences("setting.language", Context.MODE_PRIVATE).edit().putInt("language", l.ordinal() + 1).commit();
                MySettingLanguage a = Robolectric.buildActivity(MySettingLanguage.class).create().get();
                assertEquals(l.name(), title[l.ordinal()], ((TextView) a.findViewById(R.id.title)).getText().toString());
            }
        } finally {
            Locale.setDefault(was);
        }
    }
}
