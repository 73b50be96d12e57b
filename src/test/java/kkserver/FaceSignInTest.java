package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureEntryView;
import com.selnotix.kkplus.R;
import com.selnotix.scanFace.ScanFaceController;
import com.selnotix.scanFace.baidu.BaiduScanFaceModule;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Face login (kk_config_scan_face_login 1) against the server's face-service stand-in (FaceService). */
@RunWith(RobolectricTestRunner.class)
public class FaceSignInTest extends SignInCase {
    /** A picture as the camera hands it to the face module: a light face on a dark ground, or the reverse. */
    private static String face(boolean light) throws Exception {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(light ? Color.DARK_GRAY : Color.WHITE);
        g.fillRect(0, 0, 64, 64);
        g.setColor(light ? Color.PINK : Color.BLACK);
        g.fillOval(12, 8, 40, 48);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The face screen that a from started: the camera takes the picture and the screen answers OK. */
    private static void takePicture(Activity from, String picture) throws Exception {
        Intent camera = AppLogin.nextStarted(from);
        ((BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle()).setBitmap(picture);
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void registeredFaceSignsInAndAnotherIsRefused() throws Exception {
        start("kk_config_scan_face_login", "1");
        Application app = RuntimeEnvironment.getApplication();
        // the face service's address: this machine, in the test's copy of the app's meta-data
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
                .putString("Baidu_Face_Server", "http://127.0.0.1:8080/" + FaceService.PATH);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(KKMainActivity.class.getName(), AppLogin.loginAs(server, "zhangsan", "123456").getComponent().getClassName());
        GestureEntryView settings = Robolectric.buildActivity(GestureEntryView.class).setup().get();
        assertTrue(AppLogin.idleUntil(() -> settings.findViewById(com.jrmf360.rplib.R.id.tv_tradeMoney).getVisibility() == View.VISIBLE));
        settings.findViewById(R.id.scan_face_switch_btn).performClick();
        takePicture(settings, face(true));
        assertTrue(AppLogin.idleUntil(() -> ScanFaceController.getInstance().isOpenScanFace("zhangsan")));
        UserManager.getInstance().logout((code, o) -> { });
        assertTrue(AppLogin.idleUntil(() -> UserManager.getInstance().getUserState() == User.UserState.NO_USER));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppLogin.idleUntil(() -> login.findViewById(com.jrmf360.rplib.R.id.main_container) != null));
        View faceButton = login.findViewById(R.id.scan_face_login);
        ((EditText) login.findViewById(com.jrmf360.rplib.R.id.main_container)).setText("zhangsan");
        assertEquals(View.VISIBLE, faceButton.getVisibility());
        faceButton.performClick();
        takePicture(login, face(false));
        assertTrue(shows(login, R.string.scan_face_str_tip_unrecognized));
        faceButton.performClick();
        takePicture(login, face(true));
        assertEquals(KKMainActivity.class.getName(), AppLogin.nextStarted(login).getComponent().getClassName());
        assertEquals(1001, UserManager.getInstance().getCurrUserID());
    }
}
