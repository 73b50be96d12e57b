package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.db.DBHelper;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureCheckView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import com.lorretec.eweixin.portalUIPad.main.PadKKMainActivity;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine.PadGestureCheckPwdActivity;
import com.selnotix.kkplus.R;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * The idle lock: the main screen left untouched past the server's lock time locks, and the user's pattern unlocks it; the lock's settings name their switches.
 * Wrong entries on the lock, its password entry, the finger lock and the settings' check count down in red with a shake, and the last one's notice
 * (over the lock, with the minutes sign-in stays locked) logs out; the locks hide the page; the fingerprint prompt is a dialog with its text and a
 * Cancel that closes it; the tablet's lock fits its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private KKServer server;

    @After
    public void stop() throws Exception {
        AppLogin.clear();
        server.stop();
        // the next test's application is a new one (a new process, for the app): the portal starts as in one, without this
        // one's receiver (unregistering it from the new application throws, and init stops there) and without a user
        java.lang.reflect.Field context = PortalInitor.class.getDeclaredField("context"), state = PortalInitor.class.getDeclaredField("userState");
        context.setAccessible(true);
        state.setAccessible(true);
        context.set(PortalInitor.getInstance(), null);
        state.set(PortalInitor.getInstance(), com.lorretec.easymi.engine.interfaceLayer.bean.user.User.UserState.NO_USER);
    }

    /** The pattern pad of the shown lock (null while none shows). */
    private static GestureDrawline pad() {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            GestureDrawline pad = find(wm.getRootView(name));
            if (pad != null && pad.isShown()) return pad;
        }
        return null;
    }

    private static GestureDrawline find(View v) {
        if (v instanceof GestureDrawline) return (GestureDrawline) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GestureDrawline found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static boolean fingerWindowShows() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomFingerDialog && d.isShowing()) return true;
        return false;
    }

    /** The view with this id in the last window that shows one. */
    private static View shown(int id) {
        java.util.List<View> found = MainTabsTest.shown(id);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The shown text view that holds this text (null while none shows). */
    private static TextView text(String t) {
        TextView found = null;
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) found = text(wm.getRootView(name), t, found);
        return found;
    }

    private static TextView text(View v, String t, TextView found) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(t)) found = (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) found = text(((ViewGroup) v).getChildAt(i), t, found);
        return found;
    }

    /** The tip tells the attempts left in red (a wrong pattern also shakes it). */
    private static void assertLeft(TextView tip, int left) {
        assertEquals(tip.getContext().getString(R.string.m05_error_gesture_nubmer, left), tip.getText().toString());
        assertEquals(Color.RED, ((Spanned) tip.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    /** Enters a wrong login password in the shown password entry and confirms it: its field, after the press. */
    private static EditText wrongPassword() throws Exception {
        assertTrue(AppLogin.idleUntil(() -> shown(com.jrmf360.rplib.R.id.phone_line) != null));
        EditText field = (EditText) shown(com.jrmf360.rplib.R.id.phone_line);
        field.setText("654321");
        ChatScreenTest.press(shown(R.id.sure), false);
        return field;
    }

    /** The too-many notice shows over the lock (a view in it) the minutes that sign-in stays locked (the shipped data's 5); its OK logs the user out. */
    private static void tooManyLogsOut(Activity below, View lock) throws Exception {
        String notice = below.getString(R.string.set_gesture_input_pwd_too_many_new, UserSettingModule.getInstance().getGestureConfigUnlockTime());
        assertTrue(notice, notice.contains("locked for 5 minutes"));
        assertTrue(AppLogin.idleUntil(() -> text(notice) != null));
        assertEquals("over the lock", lock.getWindowToken(), ((android.view.WindowManager.LayoutParams) text(notice).getRootView().getLayoutParams()).token);
        ChatScreenTest.press(shown(R.id.sure), false);
        loggedOut(below);
    }

    /** The user is logged out and the screen closes; the user's database is let go (1.5 s later), before the next test logs in. */
    private static void loggedOut(Activity below) throws Exception {
        assertTrue(AppLogin.idleUntil(() -> UserManager.getInstance().getCurrUser() == null && below.isFinishing()));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") == null));
    }

    /** Draws the pattern through the pad's points (0-8, row by row). */
    private static void draw(GestureDrawline pad, int... points) {
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, cell * (p % 3) + cell / 2, cell * (p / 3) + cell / 2, 0));
        }
    }

    /** The server with the idle lock after a minute, and a device with a secure keyguard and one enrolled finger. */
    private void startWithAFinger() throws Exception {
        server = KKServer.start(0, null);
        server.data.getAsJsonObject("config").addProperty("kk_config_lock_screen_expire", "1");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void idleMainScreenLocksAndThePatternUnlocksIt() throws Exception {
        startWithAFinger();
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        Robolectric.buildActivity(KKMainActivity.class, main).setup();
        // The user's gesture and finger (as the gesture settings save them).
        UserSettingModule.getInstance().setGesturePwd("0125");
        UserSettingModule.getInstance().setNeedUserTimeout(true);
        UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);

        // Last touched more than the lock time (1 minute) ago (what the screens record on each touch).
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis() - 61_000);
        assertTrue(AppLogin.idleUntil(() -> pad() != null && pad().getWidth() > 0));
        assertTrue(fingerWindowShows());
        draw(pad(), 0, 1, 2, 5);
        assertTrue(AppLogin.idleUntil(() -> pad() == null));
        assertFalse(fingerWindowShows());

        // the lock's settings: each switch says what it switches, the finger's within the row that hides without a reader
        GestureEntryView entry = Robolectric.buildActivity(GestureEntryView.class).setup().get();
        CheckBox gesture = entry.findViewById(com.jrmf360.rplib.R.id.content_count), print = entry.findViewById(com.jrmf360.rplib.R.id.catalog_line);
        assertTrue(gesture.isShown() && gesture.length() > 0 && print.isShown() && print.length() > 0);
        entry.findViewById(com.jrmf360.rplib.R.id.cet_get_money).setVisibility(View.GONE);
        assertFalse(print.isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void wrongEntriesOnTheBackgroundLockCountDownAndTheLastLogsOut() throws Exception {
        server = KKServer.start(0, null);
        ActivityController<KKMainActivity> main = Robolectric.buildActivity(KKMainActivity.class, AppLogin.loginAs(server, "zhangsan", "123456")).setup();
        UserSettingModule.getInstance().setGesturePwd("0125");
        UserSettingModule.getInstance().setNeedUserTimeout(true);
        main.pause(); // 40 s in the background (when the app last changed state)
        java.lang.reflect.Field changed = com.lorretec.common.activity.ActivityManager.class.getDeclaredField("lastStateChangeTime");
        changed.setAccessible(true);
        changed.setLong(com.lorretec.common.activity.ActivityManager.getInstance(), System.currentTimeMillis() - 40_000);
        main.resume();
        assertTrue(AppLogin.idleUntil(() -> pad() != null && pad().getWidth() > 0));
        TextView tip = (TextView) shown(R.id.verify_text_tip);
        View page = tip; // the lock's page, in the lock container's frame
        while (((View) page.getParent()).getId() != R.id.ImageView01) page = (View) page.getParent();
        assertEquals("hides the page", 0xFF, ((ColorDrawable) page.getBackground()).getAlpha());
        draw(pad(), 0, 1, 2);
        assertLeft(tip, 3);
        assertNotNull("shakes", tip.getAnimation());

        // the lock's login password, its own link beside the tip: a wrong one is told and its field cleared
        ChatScreenTest.press(shown(R.id.verify_forget_password), false);
        EditText field = wrongPassword();
        assertLeft(tip, 2);
        assertTrue(AppLogin.idleUntil(() -> text(tip.getContext().getString(R.string.m05_error_gesture_nubmer, 2)) != tip)); // the error prompt tells it too
        assertEquals("", field.getText().toString());
        ChatScreenTest.press(shown(R.id.sure), false); // the prompt's OK
        ChatScreenTest.press(shown(com.jrmf360.rplib.R.id.chatmsg_content_zoom_in), false); // the entry's Cancel

        for (int left = 1; left >= 0; left--) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the wrong pattern clears
            draw(pad(), 0, 1, 2);
        }
        tooManyLogsOut(main.get(), tip);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFingerLockHidesThePageAndItsWrongPasswordsLogOut() throws Exception {
        startWithAFinger();
        KKMainActivity main = Robolectric.buildActivity(KKMainActivity.class, AppLogin.loginAs(server, "zhangsan", "123456")).setup().get();
        UserSettingModule.getInstance().setNeedUserTimeout(true);
        UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis() - 61_000);
        assertTrue(AppLogin.idleUntil(() -> shown(R.id.text_check_password) != null && shown(R.id.text_check_password).getHeight() > 0));
        View lock = shown(R.id.text_check_password); // "Use the login password"
        View page = (View) lock.getParent();
        // the fingerprint prompt over it, a window of its own size: its text, and a worded Cancel that closes it
        TextView cancel = (TextView) shown(com.jrmf360.rplib.R.id.discuss_icon);
        assertTrue(text(main.getString(R.string.m06_finger_tip)).getRootView() == cancel.getRootView() && cancel.getRootView().getHeight() < page.getHeight());
        assertEquals(main.getString(R.string.cancel), cancel.getText().toString());
        ChatScreenTest.press(cancel, false);
        assertFalse(fingerWindowShows());
        assertEquals(0xFF, ((ColorDrawable) page.getBackground()).getAlpha());
        assertEquals(page.getRootView().getHeight(), page.getHeight());

        ChatScreenTest.press(lock, false);
        TextView tip = (TextView) page.findViewById(R.id.text_tip);
        for (int left = 3; left > 0; left--) {
            EditText field = wrongPassword();
            assertLeft(tip, left);
            assertTrue(AppLogin.idleUntil(() -> text(main.getString(R.string.m05_error_login_pwd)) != null));
            assertEquals("", field.getText().toString());
            ChatScreenTest.press(shown(R.id.sure), false); // the prompt's OK
        }
        wrongPassword();
        tooManyLogsOut(main, tip);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void wrongPatternsOnTheSettingsCheckLogOut() throws Exception {
        server = KKServer.start(0, null);
        KKMainActivity main = Robolectric.buildActivity(KKMainActivity.class, AppLogin.loginAs(server, "zhangsan", "123456")).setup().get();
        UserSettingModule.getInstance().setGesturePwd("0125");
        GestureEntryView entry = Robolectric.buildActivity(GestureEntryView.class).setup().get();
        ChatScreenTest.press(entry.findViewById(com.jrmf360.rplib.R.id.bottomLine), false); // Reset Gesture Password
        Intent started = shadowOf(entry).getNextStartedActivity();
        GestureCheckView check = Robolectric.buildActivity(GestureCheckView.class, started).setup().visible().get();
        TextView tip = check.findViewById(R.id.text_tip);
        for (int left = 3; left >= 0; left--) {
            draw(pad(), 0, 1, 2);
            assertLeft(tip, left);
            assertNotNull("shakes", tip.getAnimation());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        tooManyLogsOut(check, tip);
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land")
    public void theTabletLockFitsItsScreenAndWrongPatternsLogOut() throws Exception {
        server = KKServer.start(0, null);
        server.data.getAsJsonObject("config").addProperty("kk_config_lock_screen_expire", "1");
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        AppLogin.begin();
        Robolectric.buildActivity(PadKKMainActivity.class, AppLogin.nextStarted(PadLoginChatTest.padLogin(server, "lisi"))).setup();
        UserSettingModule.getInstance().setGesturePwd("0125");
        UserSettingModule.getInstance().setNeedUserTimeout(true);
        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis() - 61_000);
        Intent[] started = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && PadGestureCheckPwdActivity.class.getName().equals(started[0].getComponent().getClassName())));
        PadGestureCheckPwdActivity lock = Robolectric.buildActivity(PadGestureCheckPwdActivity.class, started[0]).setup().visible().get();
        TextView tip = lock.findViewById(R.id.verify_text_tip);
        assertEquals(lock.getString(R.string.set_gesture_pattern), tip.getText().toString());
        assertTrue(AppLogin.idleUntil(() -> pad() != null && pad().getHeight() > 0));
        int[] at = new int[2];
        pad().getLocationInWindow(at);
        assertTrue("the bottom row on screen", at[1] + pad().getHeight() <= lock.getWindow().getDecorView().getHeight());
        for (int left = 3; left > 0; left--) {
            draw(pad(), 6, 7, 8); // through the bottom row
            assertLeft(tip, left);
            assertNotNull("shakes", tip.getAnimation());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        draw(pad(), 6, 7, 8);
        loggedOut(lock);
    }
}
