package com.lorretec.eweixin.commonUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portalUI.login.IndexServerSettingActivity;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import kkserver.AppLogin;
import kkserver.ServerRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fresh install, begun behind the launcher's check (what the launcher runs after it): the
 * privacy agreement that the server sets, and the first-run guide after the first login.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void privacyAgreementShowsAfterTheServerConnectsAndTheGuideAfterTheFirstLogin() throws Exception {
        rule.server.data.getAsJsonObject("config").addProperty("kk_privacy_agreement_url", "http://127.0.0.1:8080/privacy.html");
        rule.server.data.getAsJsonObject("config").addProperty("kk_privacy_agreement_ver", "1");
        ActivityController<EntranceActivity> launcher = Robolectric.buildActivity(EntranceActivity.class).create();
        launcher.get().innerHander.removeCallbacksAndMessages(null); // the refused check's exit
        launcher.get().init();
        AppLogin.begin();
        Intent next = AppLogin.nextStarted(launcher.get());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> loginScreen = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity login = loginScreen.get();
        Intent settings = AppLogin.nextStarted(login);
        loginScreen.pause().stop();
        ActivityController<IndexServerSettingActivity> s = serverAddress(settings);
        assertTrue(AppLogin.idleUntil(s.get()::isFinishing));
        s.pause().stop().destroy(); // as Android closes a finished screen and returns to the one below
        loginScreen.restart().start();
        shadowOf(login).receiveResult(settings, shadowOf(s.get()).getResultCode(), shadowOf(s.get()).getResultIntent());
        loginScreen.resume();
        assertTrue("the privacy agreement shows", AppLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.jrmf360.rplib.R.id.contain_view) != null));
        ShadowDialog.getLatestDialog().findViewById(com.jrmf360.rplib.R.id.contain_view).performClick(); // agree
        assertTrue(ConfigManager.getInstance().getPrivacyAgreement());

        Intent main = AppLogin.login(login, "zhangsan", "123456");
        assertEquals(KKMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null)); // the user's data opens
        ActivityController<KKMainActivity> screen = Robolectric.buildActivity(KKMainActivity.class, main).setup();
        screen.windowFocusChanged(true);
        assertTrue("the first-run guide shows over the main screen", AppLogin.idleUntil(() -> guide() != null));
        String page;
        try (InputStream in = login.getAssets().open("welcome/index.html")) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue("the guide page's button leads on", page.contains("href=\"http://kk.welcome.close/\""));
        // Robolectric's asset listing names files, not folders, so the login screen picks the built-in guide here.
        ViewPager pages = (ViewPager) guide().getChildAt(0);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        AppLogin.idleUntil(() -> guide().findViewById(com.jrmf360.rplib.R.id.widget_block_login) != null);
        guide().findViewById(com.jrmf360.rplib.R.id.widget_block_login).performClick();
        AppLogin.idleUntil(() -> guide() == null);
        assertNull(guide());
        assertFalse(screen.get().isFinishing());
    }

    /** The server-address screen with this server's address entered and confirmed. */
    private ActivityController<IndexServerSettingActivity> serverAddress(Intent settings) {
        ActivityController<IndexServerSettingActivity> s = Robolectric.buildActivity(IndexServerSettingActivity.class, settings).setup();
        ((TextView) s.get().findViewById(com.jrmf360.rplib.R.id.item_text)).setText("127.0.0.1");
        ((TextView) s.get().findViewById(com.jrmf360.rplib.R.id.download_version_visible)).setText("" + rule.server.port);
        s.get().findViewById(R.id.sure).performClick();
        return s;
    }

    /** The first-run guide when it shows in a window of its own, else null. */
    private static ViewGroup guide() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = wm.getRootView(name);
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0
                    && (((ViewGroup) v).getChildAt(0) instanceof ViewPager || ((ViewGroup) v).getChildAt(0) instanceof WebView)) return (ViewGroup) v;
        }
        return null;
    }
}
