package com.lorretec.eweixin.commonUI;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import KK.CorpConfig;
import KK.EState;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface.ConnState;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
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
 * A later start, behind the launcher's check, after the server raised the privacy agreement's
 * version: the new agreement is asked for once, and a later reconnect keeps the consent.
 * (A class of its own: FirstRunTest's run starts from a new install.)
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementVersionTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void aRaisedVersionIsAskedOnceNotAtEachReconnect() throws Exception {
        rule.server.data.getAsJsonObject("config").addProperty("kk_privacy_agreement_url", "http://127.0.0.1:8080/privacy.html");
        rule.server.data.getAsJsonObject("config").addProperty("kk_privacy_agreement_ver", "1");
        AppLogin.registerDevice(rule.server); // an earlier start kept version 1, and it was agreed to
        assertTrue(AppLogin.idleUntil(() -> "1".equals(ConfigManager.getInstance().getGlobalConfig("kk_privacy_agreement_ver"))));
        ConfigManager.getInstance().setPrivacyAgreement(true);
        ActivityController<EntranceActivity> launcher = Robolectric.buildActivity(EntranceActivity.class).create();
        launcher.get().innerHander.removeCallbacksAndMessages(null); // the refused check's exit
        launcher.get().init();
        ConfigManager.getInstance().saveCorpConfig(new CorpConfig[] {new CorpConfig("kk_privacy_agreement_ver", "2", EState.Valid, 0)}); // the server raises it
        BroadcastSender.getInstance().sendCommandConnectionStateChangeBC(ConnState.CONNECT);
        assertTrue("the new agreement shows", AppLogin.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.jrmf360.rplib.R.id.contain_view) != null));
        ShadowDialog.getLatestDialog().findViewById(com.jrmf360.rplib.R.id.contain_view).performClick(); // agree
        BroadcastSender.getInstance().sendCommandConnectionStateChangeBC(ConnState.CONNECT); // the connection comes back later
        shadowOf(launcher.get().getMainLooper()).idle();
        assertTrue("still agreed", ConfigManager.getInstance().getPrivacyAgreement());
    }
}
