package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portalUI.login.ScanLoginPCActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.lorretec.eweixin.portalUI.setting.PersonDetailActivity;
import com.lorretec.eweixin.portalUI.setting.PersonEditActivity;
import com.lorretec.eweixin.portalUI.setting.SetSexActvity;
import com.lorretec.eweixin.portalUI.todo.ToDoMainActivity;
import com.lorretec.eweixin.portalUIPad.main.PadKKMainActivity;
import com.selnotix.kkplus.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * zhangsan, with all six tabs and a hybrid page (the notes app) in the server's config, on a phone-sized screen
 * drawn as a phone draws it: the tab bar shows each tab beside the others, the tabs open and switch
 * back and forth once the first login's sync pop-up is gone (Me samples its drawn title block for the status bar's text colour, and shows
 * without throwing), the web and hybrid tabs show their title over their page, Me shows him and opens the settings, the contacts' "+" menu starts its screens, a
 * gender row and a to-do tab take the tap, and a scanned PC code is confirmed with the button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    static final String TABS = "{\"defaultModule\":\"tab_mobile_message\",\"modules\":["
            + "{\"moduleCode\":\"tab_mobile_message\",\"type\":1},{\"moduleCode\":\"tab_mobile_ent_contacts\",\"type\":1},"
            + "{\"moduleCode\":\"tab_mobile_workspace\",\"type\":1,\"label\":{\"zh_CN\":\"工作台\",\"en\":\"Workbench\",\"zh_HK\":\"工作臺\"}},{\"moduleCode\":\"tab_mobile_discover\",\"type\":1},"
            + "{\"moduleCode\":\"news\",\"type\":2,\"moduleUrl\":\"http://127.0.0.1:8080/\",\"label\":{\"zh_CN\":\"新闻\",\"en\":\"News\",\"zh_HK\":\"新聞\"}},"
            + "{\"moduleCode\":\"work\",\"type\":3,\"moduleAppCode\":\"demo_notes\",\"moduleUrl\":\"http://127.0.0.1:8080/\"},"
            + "{\"moduleCode\":\"tab_mobile_my\",\"type\":1}]}";
    private KKServer server;

    @After
    public void stop() {
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication());
        AppLogin.clear();
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The views of the app's windows (screens, pop-ups) with this id that are shown. */
    static List<View> shown(int id) {
        List<View> found = new ArrayList<>();
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) collect(wm.getRootView(name), id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id && v.isShown()) found.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
    }

    private static String nextScreen() {
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void tabsMenusAndRowsWork() throws Exception {
        server = SecureKeyboardLoginTest.serverWithConfig("kk_tabs_4_mobile", TABS);
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        KKMainActivity m = Robolectric.buildActivity(KKMainActivity.class, main).setup().get();
        // the first login's syncs end and say so: the sync pop-up that the focus shows (with its words) goes away
        m.onWindowFocusChanged(true);
        for (View t : shown(R.id.titleview)) assertTrue(((TextView) t).length() > 0);
        assertTrue(AppLogin.idleUntil(() -> !PortalInitor.getInstance().isSyncingData() && shown(R.id.titleview).isEmpty()));
        ViewGroup tabs = m.findViewById(R.id.tab_container);
        assertTrue(AppLogin.idleUntil(() -> tabs.getChildCount() == 7));
        // the bar lays the tabs out side by side, each on the screen with its share of the width
        int windowHeight = m.getWindow().getDecorView().getHeight();
        for (int i = 0; i < 7; i++) {
            View tab = tabs.getChildAt(i);
            int[] at = new int[2];
            tab.getLocationInWindow(at);
            assertTrue("tab " + i + " is " + tab.getWidth() + "x" + tab.getHeight(), tab.isShown() && tab.getWidth() > 0 && tab.getHeight() > 0);
            assertTrue("tab " + i + " is below the screen", at[1] + tab.getHeight() <= windowHeight);
            if (i > 0) assertTrue(tab.getLeft() >= tabs.getChildAt(i - 1).getRight());
        }
        for (int round = 0; round < 2; round++)
            for (int i = 0; i < 7; i++) {
                tabs.getChildAt(i).performClick();
                idle();
            }
        // the web tab and the hybrid tab (the notes app) show their title below the status bar's
        // strip and their page, with nothing that the code hides (VPN form, share card, hint) over them
        for (int tab : new int[] {4, 5}) {
            tabs.getChildAt(tab).performClick();
            idle();
            TextView title = (TextView) shown(R.id.tv_bank_name).get(0);
            View strip = shown(R.id.state_bar_divider).get(0);
            int[] at = new int[2], below = new int[2];
            title.getLocationInWindow(at);
            strip.getLocationInWindow(below);
            assertTrue("tab " + tab, title.length() > 0 && at[1] >= below[1] + strip.getHeight());
            assertTrue(((ViewGroup) shown(R.id.et_content).get(0)).getChildAt(0) instanceof android.webkit.WebView);
            assertTrue(shown(R.id.vpn_setting).isEmpty() && shown(R.id.send_window).isEmpty() && shown(R.id.sending).isEmpty());
        }
        tabs.getChildAt(6).performClick();
        idle();

        // Me (the last tab, now shown): zhangsan, and its settings row opens the settings
        assertTrue(AppLogin.idleUntil(() -> shown(R.id.sign_line).size() == 1 && ((TextView) shown(R.id.sign_line).get(0)).getText().toString().matches("张三|Zhang San")));
        assertTrue(AppLogin.shownTexts().toString(), AppLogin.shownTexts().stream().anyMatch(t -> t.matches("工作台排序|Sort Workbench")));
        while (nextScreen() != null) ;
        assertTrue(shown(R.id.tv_tradeType).get(0).getHeight() > 0);
        shown(R.id.tv_tradeType).get(0).performClick();
        assertEquals(MySettingNormal.class.getName(), nextScreen());
        assertFalse(Robolectric.buildActivity(MySettingActivity.class).setup().get().isFinishing());

        // contacts: the "+" opens the menu, and each of its items starts its screen
        tabs.getChildAt(1).performClick();
        idle();
        List<String> started = new ArrayList<>();
        for (int item = 0; item == 0 || item < started.size(); item++) {
            shown(R.id.tab_plus_icon).get(0).performClick();
            idle();
            GridView menu = (GridView) shown(R.id.file_notdatatip).get(0);
            if (item == 0) for (int i = 0; i < menu.getCount(); i++) started.add(null);
            // all its entries show on the menu's own background, above the tab bar
            int[] last = new int[2], bar = new int[2];
            menu.getChildAt(menu.getCount() - 1).getLocationOnScreen(last);
            tabs.getLocationOnScreen(bar);
            assertTrue(menu.getBackground() != null && last[1] + menu.getChildAt(menu.getCount() - 1).getHeight() <= bar[1]);
            menu.performItemClick(menu.getChildAt(item), item, item);
            idle();
            started.set(item, nextScreen());
        }
        assertFalse(started.toString(), started.isEmpty() || started.contains(null));
        assertTrue(started.toString(), started.contains(com.lorretec.eweixin.portalUI.chat.CreateGroupActivity.class.getName())); // the shipped data lets users create groups

        // the gender rows take the tap: female is chosen (its check shows, male's hides)
        SetSexActvity sex = Robolectric.buildActivity(SetSexActvity.class, new Intent().putExtra("sex", 0)).setup().get();
        List<View> rows = shown(R.id.pad_layout), checks = new ArrayList<>();
        assertEquals(2, rows.size());
        assertTrue(rows.get(1).getHeight() > 0);
        rows.get(1).performClick();
        for (View row : rows) checks.add(((ViewGroup) row).findViewById(R.id.ftv_realname));
        assertEquals(View.VISIBLE, checks.get(1).getVisibility());
        assertEquals(View.GONE, checks.get(0).getVisibility());
        sex.finish();

        // the to-do screen's tabs take the tap: "to read" shows its page and mark
        ToDoMainActivity todo = Robolectric.buildActivity(ToDoMainActivity.class, new Intent().putExtra("appId", 1).putExtra("localSessionId", "")).setup().get();
        todo.findViewById(R.id.todo_read_click).performClick();
        assertEquals(1, ((ViewPager) todo.findViewById(R.id.circle_desc)).getCurrentItem());
        assertEquals(View.VISIBLE, todo.findViewById(R.id.todo_read).getVisibility());
        assertEquals(View.GONE, todo.findViewById(R.id.todo).getVisibility());
        todo.finish();

        // a scanned PC code is confirmed with the button: the server lets that code log in as zhangsan
        ScanLoginPCActivity scan = Robolectric.buildActivity(ScanLoginPCActivity.class, new Intent().putExtra("qr_code", "33pc-code-1")).setup().get();
        scan.findViewById(R.id.scanLogin).performClick();
        assertTrue(AppLogin.idleUntil(scan::isFinishing));
        assertEquals(1001, server.data.getAsJsonObject("qrCodes").get("pc-code-1").getAsInt());
    }

    /** zhangsan's main screen after a first login, its tabs the given modules of kk_tabs_4_mobile. */
    private KKMainActivity signedInWithTabs(String modules) throws Exception {
        server = SecureKeyboardLoginTest.serverWithConfig("kk_tabs_4_mobile", "{\"defaultModule\":\"tab_mobile_message\",\"modules\":[" + modules + "]}");
        return Robolectric.buildActivity(KKMainActivity.class, AppLogin.loginAs(server, "zhangsan", "123456")).setup().get();
    }

    /** Me, tapped right after a first login, fills with him, its rows and Settings once the contacts have synced. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void meRightAfterFirstLogin() throws Exception {
        KKMainActivity m = signedInWithTabs("{\"moduleCode\":\"tab_mobile_message\",\"type\":1},{\"moduleCode\":\"tab_mobile_my\",\"type\":1}");
        ViewGroup tabs = m.findViewById(R.id.tab_container);
        assertTrue(AppLogin.idleUntil(() -> tabs.getChildCount() == 2));
        ChatScreenTest.press(tabs.getChildAt(1), false);
        assertTrue(AppLogin.idleUntil(() -> shown(R.id.sign_line).size() == 1 && ((TextView) shown(R.id.sign_line).get(0)).getText().toString().matches("张三|Zhang San")
                && shown(R.id.tv_tradeType).size() == 1 && shown(R.id.tv_tradeType).get(0).getHeight() > 0
                && !AppLogin.shownTexts().contains("正在加载中......")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void contactsEntriesQrCardAndProfile() throws Exception {
        KKMainActivity m = signedInWithTabs("{\"moduleCode\":\"tab_mobile_message\",\"type\":1},{\"moduleCode\":\"tab_mobile_ent_contacts2\",\"type\":1},{\"moduleCode\":\"tab_mobile_my\",\"type\":1}");
        m.onWindowFocusChanged(true);
        assertTrue(AppLogin.idleUntil(() -> !PortalInitor.getInstance().isSyncingData() && shown(R.id.titleview).isEmpty()
                && com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002) != null));
        ViewGroup tabs = m.findViewById(R.id.tab_container);
        assertEquals(0, com.lorretec.eweixin.portal.contact.ContactModule.getInstance().addFavoriteContactors(new int[] {1002})); // as his card's menu does

        // Contacts: the entries lie side by side with their names; Frequent Contacts lists lisi, and a tap on him opens his card
        ChatScreenTest.press(tabs.getChildAt(1), false);
        assertTrue(AppLogin.idleUntil(() -> shown(R.id.top_item_text).size() == 4));
        View favourites = null;
        for (View entry : shown(R.id.top_item_text)) {
            assertTrue(entry.getWidth() > 0 && entry.getHeight() > 0 && ((TextView) entry).length() > 0);
            if (((TextView) entry).getText().toString().equals(m.getString(R.string.m03_favorit_person))) favourites = entry;
        }
        int[] first = new int[2], second = new int[2];
        shown(R.id.top_item_text).get(0).getLocationOnScreen(first);
        shown(R.id.top_item_text).get(1).getLocationOnScreen(second);
        assertTrue(second[0] > first[0] && second[1] == first[1]);
        ChatScreenTest.press(favourites, false);
        Activity list = Robolectric.buildActivity(com.lorretec.eweixin.portalUI.contact.FavoritePersonActivity.class, AppLogin.nextStarted(m)).setup().get();
        android.widget.ListView people = list.findViewById(R.id.iv_add_cc);
        assertTrue(AppLogin.idleUntil(() -> people.getChildCount() == 1));
        assertTrue(((TextView) people.getChildAt(0).findViewById(R.id.vpn_username)).getText().toString().matches("李四|Li Si"));
        Intent card = null; // a list drops a tap while its data changes (a favourites or avatar broadcast), as on a phone: tap again
        for (int tap = 0; card == null && tap < 3; tap++) {
            ChatScreenTest.press(people.getChildAt(0), false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            card = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(1002, card.getIntExtra("userID", 0));
        list.finish();

        // Me: the QR card shows him and its picture
        ChatScreenTest.press(tabs.getChildAt(2), false);
        assertTrue(AppLogin.idleUntil(() -> shown(R.id.hintmessage).size() == 1));
        ChatScreenTest.press(shown(R.id.hintmessage).get(0), false);
        Activity qr = Robolectric.buildActivity(com.lorretec.eweixin.portalUI.setting.ShowQRActivity.class, AppLogin.nextStarted(m)).setup().get();
        TextView name = qr.findViewById(R.id.tv_name);
        android.widget.ImageView picture = qr.findViewById(com.jrmf360.rplib.R.id.edit_end_check_icon);
        assertTrue(name.isShown() && name.getHeight() > 0 && name.getText().toString().matches("张三|Zhang San"));
        assertTrue(picture.isShown() && picture.getHeight() > 0 && picture.getDrawable() != null);
        qr.finish();

        // Me -> his name -> Profile: with the shipped data, Bio and Email take the tap that edits them
        ChatScreenTest.press(shown(R.id.sex).get(0), false);
        Activity profile = Robolectric.buildActivity(PersonDetailActivity.class, AppLogin.nextStarted(m)).setup().get();
        for (Object[] row : new Object[][] {{R.id.sign_line, "EditSignature"}, {com.jrmf360.rplib.R.id.selectd_count, "EditEmail"}}) {
            ChatScreenTest.press(profile.findViewById((Integer) row[0]), false);
            Intent edit = AppLogin.nextStarted(profile);
            assertEquals(PersonEditActivity.class.getName(), edit.getComponent().getClassName());
            assertEquals(row[1], edit.getStringExtra("str"));
        }
    }

    /** Frequent Contacts opened with none shows its hint, and a colleague added (as his card's menu does) takes its place. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void frequentContactsHintGoesOnceOneIsAdded() throws Exception {
        signedInWithTabs("{\"moduleCode\":\"tab_mobile_message\",\"type\":1}");
        assertTrue(AppLogin.idleUntil(() -> com.lorretec.eweixin.portal.contact.ContactModule.getInstance().getPerson(1002) != null));
        Activity list = Robolectric.buildActivity(com.lorretec.eweixin.portalUI.contact.FavoritePersonActivity.class).setup().get();
        View hint = list.findViewById(R.id.iv_accountInfo);
        android.widget.ListView people = list.findViewById(R.id.iv_add_cc);
        assertTrue(AppLogin.idleUntil(hint::isShown));
        assertEquals(0, com.lorretec.eweixin.portal.contact.ContactModule.getInstance().addFavoriteContactors(new int[] {1002}));
        com.lorretec.eweixin.broadcast.BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC(); // as the card does on the server's yes
        assertTrue(AppLogin.idleUntil(() -> people.getChildCount() == 1));
        assertFalse(hint.isShown());
    }

    /** On a tablet, a web tab in kk_tabs_4_pad, which the pad has no page for, leaves the tabs after it and the default in place. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xlarge-land")
    public void padWebTabLeavesTheOtherTabs() throws Exception {
        server = SecureKeyboardLoginTest.serverWithConfig("kk_tabs_4_pad", "{\"defaultModule\":\"tab_pad_ent_contacts\",\"modules\":["
                + "{\"moduleCode\":\"tab_pad_workspace\",\"type\":1},{\"moduleCode\":\"news\",\"type\":2},{\"moduleCode\":\"tab_pad_ent_contacts\",\"type\":1}]}");
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication());
        AppLogin.begin();
        PadKKMainActivity pad = Robolectric.buildActivity(PadKKMainActivity.class, AppLogin.nextStarted(PadLoginChatTest.padLogin(server, "zhangsan"))).setup().get();
        ViewGroup tabs = pad.findViewById(R.id.tab_container);
        assertTrue(AppLogin.idleUntil(() -> tabs.getChildCount() == 2));
        assertEquals("tab_pad_ent_contacts", FunctionPluginModule.getInstance().getFirstPage());
    }
}
