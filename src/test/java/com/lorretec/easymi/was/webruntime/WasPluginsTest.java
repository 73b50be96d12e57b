package com.lorretec.easymi.was.webruntime;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.selnotix.scanFace.ScanFaceController;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugins that do their work on this machine, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class WasPluginsTest {
    private final WasPage page = new WasPage("app1", "file:///android_asset/www/index.html");

    @Test
    public void sqlitedbRunsSqlOnTheAppsDatabase() {
        page.call("sqlitedb", "deleteDb", "\1dbName\2t.db", "db0");
        assertEquals("Was.callbackResult('db1',{})",
                page.call("sqlitedb", "executeSql", "\1dbName\2t.db\1sql\2CREATE TABLE p(name TEXT, n INTEGER)", "db1"));
        page.call("sqlitedb", "executeSql", "\1dbName\2t.db\1sql\2INSERT INTO p VALUES(?,?)\1args\2[\"O'Neil\",2]", "db2");
        assertEquals("Was.callbackResult('db3',{rows:[{'name':'O\\'Neil'}]})",
                page.call("sqlitedb", "query", "\1dbName\2t.db\1sql\2SELECT name FROM p WHERE n=?\1args\2[2]", "db3"));
    }

    @Test
    public void pageCannotLeaveItsOwnFolders() {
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

    @Test
    public void aesDecodesWhatItEncodes() {
        String text = "a text of forty-five bytes, three AES blocks.";
        Matcher m = Pattern.compile("text:'(.*)'").matcher(page.call("crypto", "AESEncode", "\1key\2k1\1text\2" + text, "c0"));
        assertTrue(m.find());
        assertEquals("Was.callbackResult('c1',{retCode:'0',text:'" + text + "'})",
                page.call("crypto", "AESDecode", "\1key\2k1\1text\2" + m.group(1), "c1"));
        assertTrue(page.call("crypto", "AESDecode", "\1key\2k2\1text\2" + m.group(1), "c2").startsWith("Was.callbackError('c2',9,"));
    }

    /** The phone's contacts: data rows in one table, as ContactsContract.Data serves them. */
    public static class Contacts extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override public boolean onCreate() {
            db.execSQL("CREATE TABLE data(_id INTEGER PRIMARY KEY, contact_id TEXT, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT)");
            return true;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("data", p, s, a, null, null, o); }
        @Override public Uri insert(Uri u, ContentValues v) { db.insert("data", null, v); return u; }
        @Override public String getType(Uri u) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactFindAnswersTheContactsFound() {
        Contacts phone = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        assertEquals("Was.callbackError('ct0',-3,'no permission',{})", page.call("contact", "find", "\1name\2Ann", "ct0"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        for (String[] r : new String[][] {{"4", "Ann Lee"}, {"6", "Bob"}, {"9", "Anna Wu"}}) {
            ContentValues v = new ContentValues();
            v.put("contact_id", r[0]);
            v.put("mimetype", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            v.put("data1", r[1]);
            phone.insert(ContactsContract.Data.CONTENT_URI, v);
        }
        String answer = page.call("contact", "find", "\1name\2Ann", "ct1");
        assertTrue(answer, answer.startsWith("Was.callbackResult('ct1',{count:\"2\""));
        assertTrue(answer, answer.contains("Ann Lee") && answer.contains("Anna Wu") && !answer.contains("Bob"));
    }

    @Test
    public void kuaishuaSettingIsReadBackForTheUser() throws Exception {
        WasPage.initPortal();
        ScanFaceController.getInstance().init(RuntimeEnvironment.getApplication(), "2"); // face login on, as kk_config_scan_face_login=2 sets it
        User alice = new User();
        alice.setUserName("alice");
        WasPage page = new WasPage(alice, "app1", "file:///android_asset/www/index.html");
        assertEquals("Was.callbackResult('k0',{})", page.call("kuaishua", "setOpen", "\1open\2true", "k0"));
        assertEquals("Was.callbackResult('k1',{isOpen:true})", page.call("kuaishua", "isOpen", "", "k1"));
        page.call("kuaishua", "setOpen", "\1open\2false", "k2");
        assertEquals("Was.callbackResult('k3',{isOpen:false})", page.call("kuaishua", "isOpen", "", "k3"));
        ScanFaceController.getInstance().init(RuntimeEnvironment.getApplication(), "0"); // off again, for the tests after
    }
}
