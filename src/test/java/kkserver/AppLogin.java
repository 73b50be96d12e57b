package kkserver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.DBManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.safe.SafeTool;
import java.io.File;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portalUI.login.IndexServerSettingActivity;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.selnotix.kkplus.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: logs a user of the server's data file in through the app's own screens, as a new
 * user does (behind the launcher's check): the login screen sends the new device to the
 * server-address screen, which takes 127.0.0.1 and the server's port and registers the device; the
 * login screen then takes the account and password. Call {@link #clear()} after the test.
 */
public final class AppLogin {
    /** The app's files before the registration, so that clear() removes only what came after. */
    private static List<String> before = new ArrayList<>();

    private AppLogin() {
    }

    /** The login screen of a device newly registered with the server, its command connection up. */
    public static LoginActivity registerDevice(KKServer server) throws Exception {
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        begin();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent settings = nextStarted(login);
        IndexServerSettingActivity s = Robolectric.buildActivity(IndexServerSettingActivity.class, settings).setup().get();
        ((EditText) s.findViewById(com.jrmf360.rplib.R.id.item_text)).setText("127.0.0.1");
        ((EditText) s.findViewById(com.jrmf360.rplib.R.id.download_version_visible)).setText("" + server.port);
        s.findViewById(R.id.sure).performClick();
        if (!idleUntil(s::isFinishing)) throw new AssertionError("the server-address screen did not close");
        shadowOf(login).receiveResult(settings, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        if (!idleUntil(() -> CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT))
            throw new AssertionError("no command connection");
        return login;
    }

    /** Notes the app's files, for clear(), and grants the phone permission that the registration asks for. */
    public static void begin() {
        String[] files = new File(Constants.ROOTDIR).list();
        before = files == null ? new ArrayList<>() : Arrays.asList(files);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Enters account and password and presses login: the screen started next (null when none). */
    public static Intent login(LoginActivity login, String account, String password) throws Exception {
        press(login, account, password);
        return nextStarted(login);
    }

    /** Enters account and password and presses login, without waiting. */
    public static void press(LoginActivity login, String account, String password) {
        ((EditText) login.findViewById(com.jrmf360.rplib.R.id.main_container)).setText(account);
        ((EditText) login.findViewById(com.jrmf360.rplib.R.id.main_tab_chat)).setText(password);
        login.findViewById(com.jrmf360.rplib.R.id.FrameLayout05).performClick();
    }

    /** Registers the device and logs the user in: the screen started next (the main screen on success). */
    public static Intent loginAs(KKServer server, String account, String password) throws Exception {
        return login(registerDevice(server), account, password);
    }

    /** Ice clients made by iceClient, destroyed by clear(). */
    private static List<Ice.Communicator> clients = new ArrayList<>();

    /** An Ice client for the server's objects, for what another user does meanwhile (each request names its user). */
    public static Ice.Communicator iceClient() {
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.Plugin.IceSSL", "IceSSL.PluginFactory");
        init.properties.setProperty("IceSSL.VerifyPeer", "0");
        clients.add(Ice.Util.initialize(init));
        return clients.get(clients.size() - 1);
    }

    /** Runs the main looper in 50 ms steps until a screen is started from a, for at most 20 s. */
    public static Intent nextStarted(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper in 50 ms steps until the condition holds, for at most 20 s. */
    public static boolean idleUntil(BooleanSupplier condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** The texts shown in the app's windows (screens, dialogs, pop-ups). */
    public static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) collect(wm.getRootView(name), texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }

    /** Closes the device connection and the Ice clients and removes what the registration and login kept (device key, corp data, the user's files). */
    public static void clear() {
        for (Ice.Communicator c : clients) c.destroy();
        clients.clear();
        CommunicatorManager.getInstance().closeActiveConnection();
        SafeTool.clearDeviceKeyAndCert();
        DeviceManager.getInstance().clearCorpData();
        DeviceManager.getInstance().saveDeviceUserId(null);
        String[] files = new File(Constants.ROOTDIR).list();
        for (String f : files == null ? new String[0] : files)
            if (!before.contains(f)) FileUtil.deleteDir(Constants.ROOTDIR + f);
        int user = UserManager.getInstance().getCurrUserID();
        if (user > 0) DBManager.getInstance().releaseUserDB();
        String[] dbs = new File(com.lorretec.easymi.engine.Constants.DBDIR).list(); // every user's, also after a release
        for (String d : dbs == null ? new String[0] : dbs)
            if (d.matches("\\d+")) FileUtil.deleteDir(com.lorretec.easymi.engine.Constants.DBDIR + d);
    }
}
