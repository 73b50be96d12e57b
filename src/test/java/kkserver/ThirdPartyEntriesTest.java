package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.lorretec.common.db.DBHelper;
import com.ali.avchat.activity.AliAVChatActivity;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.easymi.was.webruntime.WasPage;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import com.baidu.mapapi.model.LatLng;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.chat.map.ShowMapDetailActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import com.selnotix.kkplus.R;
import com.selnotix.scanFace.baidu.FaceDetectExpActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Logged in as zhangsan, the entries of vendor-backed jobs that thirdPartyModuleConfig.txt
 * switches on show where the app puts them and lead to their stand-ins: the voice and video calls
 * on lisi's card (NIM), the department address on the card and in the Company Directory that opens the map (BaiduMap), the face
 * login switch (BaiduFace) and the fingerprint row, where the IFAA stand-in finds no IFAA support
 * (IFAAFinger), and a web app's meeting.enterMeeting, which opens lisi's meeting room through the
 * Ali meeting module (AliMeeting).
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

    /** The shown text view under v that reads text, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void callMapFaceAndFingerprintEntriesShowAndReachTheirStandIns() throws Exception {
        server = KKServer.start(0, null);
        server.data.getAsJsonObject("config").addProperty("kk_config_scan_face_login", "1"); // the corp offers face login
        server.data.getAsJsonObject("config").addProperty("kk_config_client_fingerprint_antfin", "1"); // and IFAA fingerprints
        for (com.google.gson.JsonElement d : server.data.getAsJsonArray("departments"))
            d.getAsJsonObject().addProperty("address", "[{\"addr\":\"总部大楼\",\"longitude\":\"116.404\",\"latitude\":\"39.915\"}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ((ShadowFingerprintManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class))).setIsHardwareDetected(true); // a phone with a sensor
        Intent start = AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null
                && ContactModule.getInstance().getPerson(1002) != null
                && java.util.Optional.ofNullable(ContactModule.getInstance().getDepartment(2)).map(d -> d.address).isPresent())); // this server's contacts, with the address (read once: the sync may take it out between two reads)
        Robolectric.buildActivity(KKMainActivity.class, start).setup();
        assertTrue(AppLogin.idleUntil(RtcModule.getInstance()::isEnable));

        // NIM: lisi's card offers voice and video calls (PortalAppTest rings lisi through RtcModule)
        Activity card = Robolectric.buildActivity(ShowPersonDetailActivity.class, new Intent().putExtra("userID", 1002)).setup().get();
        card.findViewById(R.id.pb).performClick();
        View voice = shownText(card.getString(R.string.m02_chat_tool_rtc_call));
        assertNotNull(AppLogin.shownTexts().toString(), voice);
        assertNotNull(shownText(card.getString(R.string.m02_chat_tool_rtc_video_call)));

        // BaiduMap: the department's address on lisi's card opens the map at that place, and the
        // location stand-in answers the map's own fix without an exception
        ViewGroup addresses = card.findViewById(R.id.digit_to_abc);
        assertEquals(View.VISIBLE, addresses.getVisibility());
        assertEquals("总部大楼", ((TextView) addresses.getChildAt(0).findViewById(R.id.send)).getText().toString());
        addresses.getChildAt(0).performClick();
        Intent map = AppLogin.nextStarted(card);
        assertEquals(ShowMapDetailActivity.class.getName(), map.getComponent().getClassName());
        Activity mapScreen = Robolectric.buildActivity(ShowMapDetailActivity.class, map).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the location fix that the stand-in posts
        LatLng centre = ((MapView) mapScreen.findViewById(R.id.tvItemSummary)).getMap().getMapStatus().target;
        assertEquals(39.915, centre.latitude, 1e-9);
        assertEquals(116.404, centre.longitude, 1e-9);

        // and in the Company Directory, the company's address row takes the tap and opens the map
        ShowDeptActivity dept = Robolectric.buildActivity(ShowDeptActivity.class, new Intent()).setup().get();
        ((android.widget.ListView) dept.findViewById(R.id.back)).performItemClick(null, 0, 0); // 示例科技有限公司
        View place = ((ViewGroup) dept.findViewById(R.id.ll_urltip)).getChildAt(0);
        assertEquals("总部大楼", ((TextView) place.findViewById(R.id.message_at_me)).getText().toString());
        assertTrue(AppLogin.idleUntil(() -> place.findViewById(R.id.top_space).getHeight() > 0));
        place.findViewById(R.id.top_space).performClick();
        assertEquals(ShowMapDetailActivity.class.getName(), AppLogin.nextStarted(dept).getComponent().getClassName());

        // BaiduFace: the face login switch shows on the lock settings and opens the face capture
        Activity lock = Robolectric.buildActivity(GestureEntryView.class).setup().get();
        assertTrue(AppLogin.idleUntil(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing())); // the rows are set up once the config refresh ends its waiting dialog
        View faceRow = lock.findViewById(com.jrmf360.rplib.R.id.tv_tradeMoney);
        assertEquals(View.VISIBLE, faceRow.getVisibility());
        lock.findViewById(R.id.scan_face_switch_btn).performClick();
        Intent face = AppLogin.nextStarted(lock);
        assertNotNull(face);
        assertEquals(FaceDetectExpActivity.class.getName(), face.getComponent().getClassName());

        // IFAAFinger: the fingerprint row shows; the corp offers IFAA, but the stand-in answers that
        // the device has none, so the IFAA notices stay hidden and the system fingerprint is used
        assertEquals(View.VISIBLE, lock.findViewById(com.jrmf360.rplib.R.id.cet_get_money).getVisibility());
        assertTrue(lock.findViewById(com.jrmf360.rplib.R.id.catalog_line).isShown());
        assertFalse(lock.findViewById(com.jrmf360.rplib.R.id.item_tips).isShown());

        // AliMeeting: a web app enters lisi's meeting room (kept by the server); the meeting
        // module fetches it and opens its call screen for that room, and the page gets its answer
        JsonObject room = JsonParser.parseString("{roomId:7,roomType:3,mediaType:2,roomName:'周会',rtcRoomUUID:'r7',creater:1002,finished:false,"
                + "members:[{userId:1002,rtcAccount:'kk1002'},{userId:1001,rtcAccount:'kk1001'}]}").getAsJsonObject();
        JsonArray rooms = new JsonArray();
        rooms.add(room);
        server.data.add("rtcRooms", rooms);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.lorretec.easymi.Constants.KK_BC_SECURE);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // a device has one
        File app = new File(AppManager.getInstance().getAppPackageDir("meet"));
        app.mkdirs();
        Files.write(new File(app, "index.html").toPath(), "<html></html>".getBytes());
        WasPage page = WasPage.of(Robolectric.buildActivity(MainProcessAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainProcessAppActivity.class).putExtra("appID", "meet")).setup().get());
        page.call("meeting", "enterMeeting", "\1roomId\2" + 7, "m0");
        assertTrue(page.lastAnswer(), AppLogin.idleUntil(() -> String.valueOf(page.lastAnswer()).startsWith("Was.callbackResult('m0'"))); // the page's own id
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AliAVChatActivity.class.getName(), call.getComponent().getClassName());
        assertEquals("周会", call.getStringExtra("account"));
    }
}
