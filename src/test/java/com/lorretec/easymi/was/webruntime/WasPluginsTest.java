/*
 * Drives the web runtime's plugin bridge the way a page does and checks the JavaScript callback
 * string that each call returns. Each call names a plugin, an action, an argument string and a
 * callback id. In the argument string each key follows a \1 and its value follows a \2. The
 * callback id comes back in either Was.callbackResult or Was.callbackError, so a test can match a
 * reply to its request.
 */
package com.lorretec.easymi.was.webruntime;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plugins that do their work on this machine, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class WasPluginsTest {
    private final WasPage page = new WasPage("app1", "file:///android_asset/www/index.html");

    @Test
    public void sqlitedbRunsSqlOnTheAppsDatabase() {
        // Deletes any t.db left behind by an earlier run so that the CREATE TABLE below does not
        // fail on an existing table.
        page.call("sqlitedb", "deleteDb", "\1dbName\2t.db", "db0");
        assertEquals("Was.callbackResult('db1',{})",
                page.call("sqlitedb", "executeSql", "\1dbName\2t.db\1sql\2CREATE TABLE p(name TEXT, n INTEGER)", "db1"));
        // The args value is a JSON array bound in order to the ? placeholders. The apostrophe in
        // O'Neil checks quoting on the way in, and the next assertion checks it on the way out,
        // where it comes back as \' inside a single-quoted JS literal.
        page.call("sqlitedb", "executeSql", "\1dbName\2t.db\1sql\2INSERT INTO p VALUES(?,?)\1args\2[\"O'Neil\",2]", "db2");
        assertEquals("Was.callbackResult('db3',{rows:[{'name':'O\\'Neil'}]})",
                page.call("sqlitedb", "query", "\1dbName\2t.db\1sql\2SELECT name FROM p WHERE n=?\1args\2[2]", "db3"));
    }

    @Test
    public void pageCannotLeaveItsOwnFolders() {
        // A database path that climbs out of the app's folder is refused with code 991, and a file
        // path that does the same is refused with code 990.
        assertEquals("Was.callbackError('db0',991,'invalid dbName.',{})",
                page.call("sqlitedb", "query", "\1dbName\2../app2/t.db\1sql\2SELECT 1", "db0"));
        assertTrue(page.call("file", "getFileContent", "\1filepath\2../app2/a.txt", "file1").startsWith("Was.callbackError('file1',990,"));
    }

    @Test
    public void cookieSetByAPageIsReadBack() {
        page.call("cookie", "setCookie", "\1url\2https://oa.lorretec.test/\1cookie\2sid=42", "cookie0");
        assertEquals("Was.callbackResult('cookie1',{cookie:'sid=42'})",
                page.call("cookie", "getCookie", "\1url\2https://oa.lorretec.test/x", "cookie1"));
    }
}
