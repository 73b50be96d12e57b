/*
 * Each test calls plugins through a WasPage fixture's bridge and compares the exact script that
 * comes back. Success is Was.callbackResult with the callback ID and an object literal; failure is
 * Was.callbackError with the ID, a code and a message. Codes seen: 998 for an unknown plugin or
 * method, 999 for a failure inside a plugin, 996 for a refused domain.
 */
package com.lorretec.easymi.was.webruntime;

import static org.junit.Assert.*;

import com.lorretec.easymi.engine.modal.config.ConfigManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A page's plugin call crosses __js2java_proxy.execPlugin to PluginManager and the plugin, and the
 * answer or the error comes back as the script run in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WasBridgeTest {
    /**
     * The default page is loaded from the app's bundled assets.
     */
    private final WasPage page = new WasPage("app1", "file:///android_asset/www/index.html");

    @Test
    public void pageSavesAFileAndReadsItBack() {
        // The saved content contains a quote and a newline; on read-back they appear escaped as \'
        // and \n inside the single-quoted string.
        assertEquals("Was.callbackResult('file0',{})",
                page.call("file", "saveFileContent", "\1filepath\2notes/a.txt\1content\2it's\n2\1override\2true", "file0"));
        assertEquals("Was.callbackResult('file1',{content:'it\\'s\\n2'})",
                page.call("file", "getFileContent", "\1filepath\2notes/a.txt", "file1"));
    }

    @Test
    public void unknownPluginOrActionGetsAnError() {
        // An unknown plugin gives 998 with no data argument, while an unknown method of a known
        // plugin also gives 998 but with {} appended.
        assertEquals("Was.callbackError('x0',998,'plugin not found.')", page.call("nosuch", "now", "", "x0"));
        assertEquals("Was.callbackError('context1',998,'method not supported.',{})",
                page.call("context", "nosuch", "", "context1"));
    }

    @Test
    public void pluginFailureComesBackAsInternalError() {
        // "exists" without its filepath fails inside the plugin
        assertTrue(page.call("file", "exists", "", "file0").startsWith("Was.callbackError('file0',999,'plugin internal error:"));
    }

    @Test
    public void pageOutsideTheDomainWhiteListIsRefused() {
        ConfigManager config = ConfigManager.getInstance();
        // User config 7 is loaded here and released in finally, whatever the assertions do.
        config.initUserConfig(7, RuntimeEnvironment.getApplication());
        try {
            config.setUserConfig("kk_config_webapp_domain_check", "1");
            // Entries are separated by ';', and the entry with a leading dot is the one the second
            // page's subdomain host must match.
            config.setUserConfig("kk_config_webapp_domain_whitelist", "mail.test;.lorretec.test");
            // A host outside the list gets code 996 with an empty message.
            assertEquals("Was.callbackError('context0',996,'')",
                    new WasPage("app1", "https://evil.test/a.html").call("context", "getParam", "\1key\2k", "context0"));
            // An allowed host reaches the plugin, and an unset key comes back as an empty value.
            assertEquals("Was.callbackResult('context1',{value:''})",
                    new WasPage("app1", "https://oa.lorretec.test/a.html").call("context", "getParam", "\1key\2k", "context1"));
        } finally {
            config.releaseUserConfig();
        }
    }

    @Test
    public void emptyStringArgumentReachesThePlugin() {
        // A \2 followed directly by \1 is an empty content value, which must still reach the
        // plugin for the save to succeed.
        assertEquals("Was.callbackResult('file0',{})",
                page.call("file", "saveFileContent", "\1filepath\2notes/empty.txt\1content\2\1override\2true", "file0"));
    }
}
