package com.lorretec.easymi.was.webruntime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import com.dalvaren.kkplus.wxapi.WXEntryActivity;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.eweixin.commonUI.was.WasWebViewActivity;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.utils.brush.SignatureActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web app from a local package, opened in MainProcessAppActivity, and the plugins that work from its screen. */
@RunWith(RobolectricTestRunner.class)
public class WasAppTest {
    private WasPage page;

    @After
    public void close() {
        if (page != null) page.close();
    }

    private Intent nextStarted() {
        return shadowOf(page.activity).getNextStartedActivity();
    }

    @Test
    public void appOpensAndItsPageStartsScreensFromIt() throws Exception {
        page = WasPage.openApp("app1");
        assertTrue(page.url(), page.url().startsWith("http://app.o-app1-o.kk/index.html"));

        page.call("image", "getPicture", "\1sourceType\2album", "image0");
        assertEquals(ShowAlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("kk.send_multi_pics"), Constants.KK_BC_SECURE); // as the album sends it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Was.callbackError('image0',-1,'user canceled.',{})", page.lastAnswer());
        // a picked picture, with no quality asked for, is saved at full quality
        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the plugin makes the save folder from the working directory, which is / on a phone
        new File(com.lorretec.easymi.was.plugin.FilePathParser.createFullPath("app1", "sdcardPrivate://easymi/a")).getParentFile().mkdirs();
        page.call("image", "getPicture", "\1sourceType\2album\1encodingType\2jpeg\1destinationType\2file", "image3");
        nextStarted();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("kk.send_multi_pics").putStringArrayListExtra("kk.send_multi_pics_list",
                new java.util.ArrayList<>(java.util.Arrays.asList(picked.getPath()))), Constants.KK_BC_SECURE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.lastAnswer(), page.lastAnswer().startsWith("Was.callbackResult('image3',"));
        assertEquals("Was.callbackError('image1',-90,'多图data类型错误',{})",
                page.call("image", "getPicture", "\1sourceType\2album\1count\u00022\1destinationType\2data", "image1"));
        page.call("image", "getSignImage", "", "image2");
        assertEquals(SignatureActivity.class.getName(), nextStarted().getComponent().getClassName());

        com.lorretec.easymi.portal.ThirdPartyConfigModule.configMap.put("WeiXin", false); // a build without WeChat shares through the system
        page.call("share", "shareUrl", "\1url\2https://oa.lorretec.test/a\1title\2A", "share0");
        Intent chooser = nextStarted();
        assertEquals("A:https://oa.lorretec.test/a", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void payAnswersFromWhatComesBack() throws Exception {
        page = WasPage.openApp("app2");
        // the payment SDK (a stand-in) answers 4001: not paid
        assertEquals("Was.callbackError('pay0',1,'not paid: 4001 Alipay app not installed',{})",
                page.call("pay", "pay", "\1orderInfo\2o1", "pay0"));
        // a payment app that answers through the app's Uri before the SDK does
        page.bridge.execPlugin("pay", "pay", "\1orderInfo\2o2", "pay1", "");
        shadowOf(Looper.getMainLooper()).runOneTask();
        Was.getInstance().sendAppUri("app2", Uri.parse("kkplus://pay?retCode=0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Was.callbackResult('pay1',{retCode:'0'})", page.lastAnswer());

        com.lorretec.easymi.portal.ThirdPartyConfigModule.configMap.put("AliPay", false); // a build without AliPay
        assertEquals("Was.callbackError('invoice0',-2,'打包未打入AliPay',{})", page.call("invoice", "chooseByAlipay", "", "invoice0"));
    }

    private static File appPackage(String appXml) throws Exception {
        File zip = new File(Constants.ROOTDIR, "app3.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("app.xml"));
            out.write(appXml.getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("main.html"));
            out.write("<html><body>app</body></html>".getBytes("UTF-8"));
        }
        return zip;
    }

    @Test
    public void packageInstallsAndAFailedOneRecordsNoVersion() throws Exception {
        WasPage.initPortal();
        File ver = new File(com.lorretec.easymi.was.Constants.APPDIR + "app3.ver");
        try {
            // an app.xml without <index> fails the install
            assertFalse(AppManager.getInstance().install("app3", "c3", "1", appPackage("<app><fullScreen>false</fullScreen></app>").getPath()));
            assertFalse(ver.exists());
            // an app.xml as an editor saves it, without a byte-order mark
            assertTrue(AppManager.getInstance().install("app3", "c3", "2",
                    appPackage("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<app>\n    <index>main.html</index>\n</app>\n").getPath()));
            assertEquals("2", new String(FileUtil.readFileContent(ver.getPath())));
            assertEquals("main.html", AppManager.getInstance().getAppRuntimeInfo("app3").getIndexURL());
        } finally {
            FileUtil.deleteDir(AppManager.getInstance().getAppPackageDir("app3"));
            FileUtil.deleteDir(com.lorretec.easymi.was.Constants.APPTMPDIR);
            ver.delete();
            new File(Constants.ROOTDIR, "app3.zip").delete();
        }
    }

    @Test
    public void webPageAndWeixinScreensOpen() throws Exception {
        WasPage.initPortal();
        WasWebViewActivity web = Robolectric.buildActivity(WasWebViewActivity.class,
                new Intent().putExtra("page_url", "https://oa.lorretec.test/a")).setup().get();
        assertFalse(web.isFinishing());
        Robolectric.buildActivity(WXEntryActivity.class).setup();
    }
}
