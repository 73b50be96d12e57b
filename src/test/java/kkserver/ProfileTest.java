package kkserver;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.setting.PersonDetailActivity;
import com.lorretec.eweixin.portalUI.setting.PersonEditActivity;
import com.lorretec.eweixin.portalUI.setting.SetSexActvity;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine.PersonEditItem;
import com.selnotix.kkplus.R;
import KK.EUserSex;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A user's own profile edits (signature, telephone, gender) are kept locally and by the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private KKServer server;

    @After
    public void stop() {
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication()); // as the app does when it exits: the next login starts afresh
        AppLogin.clear();
        server.stop();
    }

    private static PersonInfo me() throws Exception {
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1001) != null));
        return ContactModule.getInstance().getPerson(1001);
    }

    private static void edit(String field, String text) throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PersonEditActivity.class).putExtra("str", field).putExtra("count_limit", 64);
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, start).setup().get();
        ((EditText) edit.findViewById(R.id.cell_phone_short_no)).setText(text);
        edit.findViewById(R.id.image_info2).performClick();
        assertTrue(AppLogin.idleUntil(edit::isFinishing));
    }

    @Test
    public void signatureTelephoneAndGenderAreKept() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        me();
        edit("EditSignature", "今天也要加油");
        edit("EditTelephone", "010-12345678");
        assertEquals("今天也要加油", me().signature);
        assertEquals("010-12345678", Accounts.user(server, 1001).get("tel").getAsString());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SetSexActvity.class).putExtra("sex", me().sex.ordinal()).putExtra("id", 1001);
        SetSexActvity sex = Robolectric.buildActivity(SetSexActvity.class, start).setup().get();
        ((ViewGroup) sex.findViewById(R.id.ll_province)).getChildAt(2).findViewById(R.id.pad_layout).performClick();
        assertTrue(AppLogin.idleUntil(sex::isFinishing));
        assertEquals(EUserSex.Female, me().sex);
        assertEquals("female", Accounts.user(server, 1001).get("sex").getAsString());
        assertEquals("今天也要加油", Accounts.user(server, 1001).get("signature").getAsString());
    }

    /** On a tablet, the signature typed into the pad's edit item is the one that is saved. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void thePadSignatureItemSavesTheTypedText() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        me();
        PersonEditItem item = new PersonEditItem(Robolectric.buildActivity(Activity.class).setup().get());
        item.setItemID("EditSignature"); // as the pad's profile opens it from the signature row
        View view = item.getView();
        ((EditText) view.findViewById(R.id.short_no_icon)).setText("周末也要加油");
        view.findViewById(R.id.image_info2).performClick();
        assertTrue(AppLogin.idleUntil(() -> "周末也要加油".equals(Accounts.str(Accounts.user(server, 1001), "signature"))));
    }

    /** Me -> name -> Profile: the mobile row reads its name and the number on one line, as the other rows do. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMobileRowReadsItsNameAndTheNumber() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        String mobile = me().phone_arr[0]; // 13800000001 as the app writes it
        PersonDetailActivity profile = Robolectric.buildActivity(PersonDetailActivity.class).setup().get();
        ViewGroup rows = profile.findViewById(com.jrmf360.rplib.R.id.ln_shortnum);
        assertTrue(AppLogin.idleUntil(() -> rows.getChildCount() == 1
                && mobile.equals(((TextView) rows.getChildAt(0).findViewById(com.jrmf360.rplib.R.id.tv_progress_hint)).getText().toString())));
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_phone), number = rows.getChildAt(0).findViewById(com.jrmf360.rplib.R.id.tv_progress_hint);
        Rect a = new Rect(), b = new Rect();
        assertTrue(name.getGlobalVisibleRect(a) && number.getGlobalVisibleRect(b));
        assertEquals(profile.getString(R.string.r_m05_l_str_personedit_mobile), name.getText().toString());
        assertTrue(a + " " + b, a.right <= b.left && a.top < b.bottom && b.top < a.bottom);
    }

    /** Company Directory below the top level: its close control shows its word, and a finger's tap on it closes the directory. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theDirectoryClosesBelowItsTopLevel() throws Exception {
        server = KKServer.start(0, null);
        AppLogin.loginAs(server, "zhangsan", "123456");
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().isDeptVisibleExist(1)));
        ShowDeptActivity dept = Robolectric.buildActivity(ShowDeptActivity.class, new Intent()).setup().get();
        ListView list = dept.findViewById(R.id.back);
        assertTrue(AppLogin.idleUntil(() -> list.getChildCount() == 1));
        ChatScreenTest.press(list.getChildAt(0), false); // the company
        TextView close = dept.findViewById(R.id.ll_cc);
        assertTrue(AppLogin.idleUntil(close::isShown));
        assertEquals(dept.getString(R.string.m00_titlebar_close), close.getText().toString());
        ChatScreenTest.press(close, false);
        assertTrue(dept.isFinishing());
    }
}
