package com.lorretec.eweixin.portalUI.phoneContacts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import com.lorretec.easymi.portal.PortalInitor;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone-book picker that the web apps' contact plugin opens ("mode" 1: by name), over a phone book of three. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SelectContactsActivityTest {

    /** The phone book: id, shown name, number. */
    public static class PhoneBook extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                c.addRow(new Object[] {"1", "张三", "13800000001"});
                c.addRow(new Object[] {"2", "张伟", "13800000002"});
                c.addRow(new Object[] {"3", "李四", "13900000003"});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** A search of two digits lists the contacts whose number holds both, not every number with the first. */
    @Test
    public void twoTypedDigitsFindOnlyTheNumbersWithBoth() throws Exception {
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, new Intent().putExtra("mode", 1)).setup().visible().get();
        ListView list = picker.findViewById(com.jrmf360.rplib.R.id.iv_add_cc);
        for (long end = System.currentTimeMillis() + 10000; list.getChildCount() < 3 && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(3, list.getChildCount());
        ((EditText) picker.findViewById(com.ebensz.eink.R.id.edit_text)).setText("39");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", ((ContactInfoModle) list.getAdapter().getItem(0)).getName());
    }
}
