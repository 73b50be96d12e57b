package com.lorretec.easymi.was.webruntime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;
import com.lorretec.easymi.was.plugin.ocr.tess.ScannerActivity;
import com.lorretec.easymi.was.plugin.PluginBridgeActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Vendor-backed jobs that thirdPartyModuleConfig.txt switches on, called as a web app's page calls
 * them: each reaches its vendor's stand-in, which answers as the vendor does when the feature is
 * not there (WeChat and WPS not installed, Alipay not installed, so nothing paid).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyModulesTest {
    private WasPage page;

    @Before
    public void open() throws Exception {
        page = WasPage.openApp("app3");
    }

    @After
    public void close() {
        page.close();
    }

    @Test
    public void weixinInvoiceSaysWeChatIsNotInstalled() {
        page.call("invoice", "chooseByWeixin", "", "w0");
        android.app.Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull("no tip", tip);
        assertTrue(tip.isShowing());
        assertFalse(String.valueOf(page.lastAnswer()).contains("'w0'")); // no "not packed" error
    }

    @Test
    public void alipayInvoiceReachesAlipayWhichIsNotInstalled() {
        page.call("invoice", "chooseByAlipay", "", "a0");
        assertEquals("Was.callbackError('a0',-1,'endCode:4001',{})", page.lastAnswer()); // not "not packed", and the page learns it ended
        boolean answered = false;
        for (ShadowLog.LogItem l : ShadowLog.getLogs()) answered |= l.msg.contains("aliPay error message:endCode=4001");
        assertTrue(answered);
    }

    @Test
    public void wpsOpenFileSaysWpsIsNotInstalled() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.docx");
        Files.write(doc.toPath(), new byte[] {1, 2, 3});
        com.lorretec.easymi.engine.interfaceLayer.bean.user.User alice = new com.lorretec.easymi.engine.interfaceLayer.bean.user.User();
        alice.setUserName("alice");
        org.robolectric.util.ReflectionHelpers.setField(com.lorretec.easymi.engine.modal.user.UserManager.getInstance(), "currUser", alice); // logged in
        assertEquals("Was.callbackError('o0',-2,'未安装WPS',{})",
                page.call("wps", "openFile", "\1filepath\2ABS://" + doc.getPath() + "\1mode\2" + "0", "o0"));
    }

    @Test
    public void ocrScanTextOpensTheScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.call("ocr", "scanText", "\1targetWidth\2300\1targetHeight\250", "s0");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PluginBridgeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(ScannerActivity.class.getName(), ((Intent) started.getParcelableExtra("targetIntent")).getComponent().getClassName());
    }
}
