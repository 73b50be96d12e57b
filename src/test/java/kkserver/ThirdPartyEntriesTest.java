package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import com.selnotix.kkplus.R;
import com.selnotix.scanFace.baidu.FaceDetectExpActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logged in as zhangsan, the entries of vendor-backed jobs that thirdPartyModuleConfig.txt
 * switches on show where the app puts them and lead to their stand-ins: the voice and video calls
 * on lisi's card (NIM) and the face login switch (BaiduFace).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyEntriesTest {
    private KKServer server;

    @After
    public void stop() {
        RtcModule.getInstance().release();
        AppLogin.clear();
        if (server != null) server.stop();
    }

    /** The shown text view with that text in any of the app's windows, else null. */
    private static View shownText(String text) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View v = find(wm.getRootView(name), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void callAndFaceEntriesShowAndReachTheirStandIns() throws Exception {
        server = KKServer.start(0, null);
        server.data.getAsJsonObject("config").addProperty("kk_config_scan_face_login", "1"); // the corp offers face login
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Intent start = AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null
                && ContactModule.getInstance().getPerson(1002) != null));
        Robolectric.buildActivity(KKMainActivity.class, start).setup();
        assertTrue(AppLogin.idleUntil(RtcModule.getInstance()::isEnable));

        // NIM: lisi's card offers voice and video calls (PortalAppTest rings lisi through RtcModule)
        Activity card = Robolectric.buildActivity(ShowPersonDetailActivity.class, new Intent().putExtra("userID", 1002)).setup().get();
        card.findViewById(R.id.pb).performClick();
        View voice = shownText(card.getString(R.string.m02_chat_tool_rtc_call));
        assertNotNull(AppLogin.shownTexts().toString(), voice);
        assertNotNull(shownText(card.getString(R.string.m02_chat_tool_rtc_video_call)));

        // BaiduFace: the face login switch shows on the lock settings and opens the face capture
        Activity lock = Robolectric.buildActivity(GestureEntryView.class).setup().get();
        View faceRow = lock.findViewById(com.jrmf360.rplib.R.id.tv_tradeMoney);
        assertEquals(View.VISIBLE, faceRow.getVisibility());
        lock.findViewById(R.id.scan_face_switch_btn).performClick();
        Intent face = AppLogin.nextStarted(lock);
        assertNotNull(face);
        assertEquals(FaceDetectExpActivity.class.getName(), face.getComponent().getClassName());
    }
}
