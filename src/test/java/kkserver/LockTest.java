package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The idle lock: the main screen left untouched past the server's lock time locks, and the user's pattern unlocks it; the lock's settings name their switches. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {
    private KKServer server;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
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

    @Test
    public void idleMainScreenLocksAndThePatternUnlocksIt() throws Exception {
        server = KKServer.start(0, null);
        server.data.getAsJsonObject("config").addProperty("kk_config_lock_screen_expire", "1");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager finger = Shadow.extract(app.getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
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
}
