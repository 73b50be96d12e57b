package kkserver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import Ice.StringHolder;
import com.google.gson.JsonElement;
import KK.DepartmentMember6;
import KK.EUserSex;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import com.ali.meeting.module.entity.MeetingInfo;
import com.ali.meeting.module.entity.MeetingMember;
import com.ali.meeting.ui.activity.DeleteMemberActivity;
import com.ali.meeting.ui.activity.FinishedMeetingDetail;
import com.ali.meeting.ui.activity.JoinMeetingActivity;
import com.ali.meeting.ui.activity.MeetingHistoryActivity;
import com.ali.meeting.ui.activity.MeetingMainActivity;
import com.ali.meeting.ui.activity.ReserveDetailsActivity;
import com.ali.meeting.ui.activity.ReserveMeetingActivity;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.common.ui.CustomCheckBox;
import com.lorretec.easymi.was.app.AppManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.contact.SelectContactorActivity;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.appview.AppIconAndTitle;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.commonUI.was.MainProcessAppActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Part 3 of the server, as a logged-in user meets it: the contacts, a file sent to another user, a web app of the workspace, meetings. */
@RunWith(RobolectricTestRunner.class)
public class OfficeServicesTest {
    private final KKServer server;

    public OfficeServicesTest() throws Exception {
        server = KKServer.start(0, null);
    }

    @After
    public void stop() {
        PortalInitor.getInstance().release(RuntimeEnvironment.getApplication()); // as the app does when it exits: the next login starts afresh
        AppLogin.clear();
        server.stop();
    }

    /**
     * One login for the three jobs, since the app keeps its user's state in singletons: zhangsan sees the
     * organisation in the contacts screen, opens the workspace's web app and sends a file that lisi downloads.
     */
    @Test
    public void contactsWorkspaceAppAndAFileSentToAnotherUser() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // apps download by themselves on Wi-Fi
        AppLogin.loginAs(server, "zhangsan", "123456");

        // contacts: the sync that follows the login fetches the organisation's package
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1003) != null));
        assertEquals(EUserSex.Female, ContactModule.getInstance().getPerson(1002).sex);
        ShowDeptActivity dept = Robolectric.buildActivity(ShowDeptActivity.class, new Intent().putExtra("toMyDept", true)).setup().get();
        assertTrue(AppLogin.idleUntil(() -> AppLogin.shownTexts().contains("研发部")));
        ListAdapter rows = ((ListView) dept.findViewById(com.selnotix.kkplus.R.id.back)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) names.add(((DepartmentMember6) rows.getItem(i)).memberName);
        assertEquals(Arrays.asList("李四", "张三"), names);

        // workspace: the app sync that follows the login lists, downloads and installs the sample web app
        assertTrue(AppLogin.idleUntil(() -> AppModule.getInstance().getApp("201") != null
                && AppModule.getInstance().getApp("201").getAppStatus() == App.AppStatus.NORMAL));
        App app = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE).get(0); // the workspace's tiles
        assertEquals("demo_notes", app.getAppCode());
        AppIconAndTitle tile = new AppIconAndTitle(Robolectric.buildActivity(Activity.class).setup().get(), null, app);
        tile.setIconSize(96);
        tile.buildAPP(app);
        tile.performClick();
        Intent[] opened = new Intent[1];
        assertTrue(AppLogin.idleUntil(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(MainProcessAppActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("201", opened[0].getStringExtra("appID"));
        String index = AppManager.getInstance().getIndexPage("201", AppManager.getInstance().getAppRuntimeInfo("201"));
        String page = new String(Files.readAllBytes(new File(index.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        assertTrue(page.contains("<script src=\"easymicore.js\"></script>") && page.contains("Was.exec(\"file\""));

        // a file: zhangsan sends it, lisi downloads the same bytes
        byte[] bytes = new byte[2 * 64 * 1024 - 1]; // its second chunk is one byte short of a whole one
        new Random(7).nextBytes(bytes);
        File sent = new File(RuntimeEnvironment.getApplication().getCacheDir(), "report.bin");
        Files.write(sent.toPath(), bytes);
        StringHolder uri = new StringHolder();
        String appId = AppModule.getInstance().getDefaultAppID();
        assertEquals(0, TransferManager.getInstance().uploadAppRes(appId, "0", sent.getPath(), false, uri, false));
        boolean[] out = {false};
        UserManager.getInstance().logout((code, o) -> out[0] = true);
        assertTrue(AppLogin.idleUntil(() -> out[0]));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(AppLogin.idleUntil(() -> CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT));
        assertNotNull(AppLogin.login(login, "lisi", "123456"));
        assertEquals(1002, UserManager.getInstance().getCurrUserID());
        File got = new File(Constants.ROOTDIR, "received.bin");
        assertEquals(0, TransferManager.getInstance().downloadAppRes(appId, uri.value, got.getPath(), true));
        assertArrayEquals(bytes, Files.readAllBytes(got.toPath()));
        assertEquals(-203, TransferManager.getInstance().downloadAppRes(appId, "res/999", got.getPath() + "2", true));
    }

    /** Lets the time pass that the meeting screens take a second tap for a double tap (UiUtil). */
    private static void apart() throws Exception {
        long end = System.currentTimeMillis() + 900;
        AppLogin.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The first row of a meeting list, once the list shows one. */
    private static View row(Activity screen) throws Exception {
        ListView list = screen.findViewById(com.jrmf360.rplib.R.id.stickers_type_list);
        View[] row = new View[1];
        assertTrue(AppLogin.idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(com.jrmf360.rplib.R.id.veiw_all_content) != null) row[0] = list.getChildAt(i);
            return row[0] != null;
        }));
        return row[0];
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * zhangsan books a meeting with lisi, picked by the + tile: the meeting list shows it as a booked row (the meeting
     * screens read state 1 as booked, 2 under way, 3 over), a finger's tap on it opens its details, which count the two
     * invited and whose Back closes them, and whose Edit opens a form that shows the booked meeting, whose - tile opens
     * Remove Attendees (a tap on lisi's row checks his small box, Remove takes him off the list that Back hands back) and
     * whose Save renames it. The join screen's Join, with its
     * number typed, joins it. The list, opened again, shows it under way with its name, creator and code, and its row's
     * Join joins it again; once its end has passed, More -> Past Meetings lists it and a tap opens its details: zhangsan
     * attended, lisi is absent. The meeting screens show their own title bar alone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aBookedMeetingOpensItsDetailsIsJoinedAndEndsInTheHistory() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Constants.KK_BC_SECURE);
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1002) != null));
        MeetingMainActivity main = Robolectric.buildActivity(MeetingMainActivity.class).setup().get();
        assertNull(main.getSupportActionBar());
        main.findViewById(com.jrmf360.rplib.R.id.times).performClick();
        ReserveMeetingActivity book = Robolectric.buildActivity(ReserveMeetingActivity.class, AppLogin.nextStarted(main)).setup().get();
        String duration = ((TextView) book.findViewById(com.jrmf360.rplib.R.id.layout_choice_environment)).getText().toString();
        apart();
        ChatScreenTest.press(((ViewGroup) ((ViewGroup) book.findViewById(com.jrmf360.rplib.R.id.bottom_gallery)).getChildAt(1)).getChildAt(0), false);
        SelectContactorActivity picker = Robolectric.buildActivity(SelectContactorActivity.class, AppLogin.nextStarted(book)).setup().get();
        ((EditText) picker.findViewById(com.ebensz.eink.R.id.edit_text)).setText("李四");
        ListView found = picker.findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
        assertTrue(AppLogin.idleUntil(() -> found.getChildCount() > 0));
        ChatScreenTest.press(found.getChildAt(0), false);
        ChatScreenTest.press(picker.findViewById(com.selnotix.kkplus.R.id.select_complete_text), false);
        assertTrue(AppLogin.idleUntil(() -> text(book.getWindow().getDecorView(), com.jrmf360.rplib.R.id.text_in_image).equals("(2/300)")));
        apart();
        book.findViewById(com.jrmf360.rplib.R.id.image_info2).performClick();
        assertTrue(AppLogin.idleUntil(book::isFinishing));
        View row = row(main);
        String booked = text(row, com.jrmf360.rplib.R.id.sticker_panel);
        String code = text(row, com.jrmf360.rplib.R.id.device_list);
        apart();
        ChatScreenTest.press(row.findViewById(com.jrmf360.rplib.R.id.veiw_all_content), false);
        ReserveDetailsActivity details = Robolectric.buildActivity(ReserveDetailsActivity.class, AppLogin.nextStarted(main)).setup().get();
        assertTrue(((TextView) details.findViewById(com.jrmf360.rplib.R.id.tv_meeting_name)).length() > 0);
        View shown = details.getWindow().getDecorView();
        assertTrue(AppLogin.idleUntil(() -> text(shown, com.jrmf360.rplib.R.id.tv_members_count).equals("2"))); // zhangsan and lisi
        ChatScreenTest.press(details.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9), false);
        assertTrue(details.isFinishing());

        apart();
        ChatScreenTest.press(row(main).findViewById(com.jrmf360.rplib.R.id.veiw_all_content), false);
        details = Robolectric.buildActivity(ReserveDetailsActivity.class, AppLogin.nextStarted(main)).setup().get();
        apart();
        ChatScreenTest.press(details.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        ReserveMeetingActivity edit = Robolectric.buildActivity(ReserveMeetingActivity.class, AppLogin.nextStarted(details)).setup().get();
        View form = edit.getWindow().getDecorView();
        assertTrue(AppLogin.idleUntil(() -> text(form, com.jrmf360.rplib.R.id.text_in_image).equals("(2/300)") && find(form, "李四") != null)); // the members as the service holds them
        assertEquals(Arrays.asList(booked, duration), Arrays.asList(text(form, com.jrmf360.rplib.R.id.main_image), text(form, com.jrmf360.rplib.R.id.layout_choice_environment)));
        apart();
        ChatScreenTest.press(((ViewGroup) ((ViewGroup) edit.findViewById(com.jrmf360.rplib.R.id.bottom_gallery)).getChildAt(3)).getChildAt(0), false);
        DeleteMemberActivity remove = Robolectric.buildActivity(DeleteMemberActivity.class, AppLogin.nextStarted(edit)).setup().get();
        View lisi = ((ListView) remove.findViewById(com.jrmf360.rplib.R.id.tv_space)).getChildAt(1);
        CustomCheckBox box = lisi.findViewById(com.selnotix.kkplus.R.id.select_checkBox);
        assertEquals(Arrays.asList("李四", 24, 24), Arrays.asList(text(lisi, com.jrmf360.rplib.R.id.vpn_username), box.getWidth(), box.getHeight()));
        ChatScreenTest.press(lisi, false);
        assertTrue(AppLogin.idleUntil(box::isChecked));
        apart();
        ChatScreenTest.press(remove.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        ChatScreenTest.press(remove.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9), false);
        List<MeetingMember> left = (List<MeetingMember>) shadowOf(remove).getResultIntent().getSerializableExtra("del_result_list");
        assertEquals(Arrays.asList("张三"), Arrays.asList(left.stream().map(MeetingMember::getUserName).toArray())); // not handed back: lisi stays for the history
        String name = "周会";
        ((EditText) edit.findViewById(com.jrmf360.rplib.R.id.main_image)).setText(name);
        apart();
        ChatScreenTest.press(edit.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        assertTrue(AppLogin.idleUntil(() -> edit.isFinishing() && find(main.getWindow().getDecorView(), name) != null));

        apart();
        ChatScreenTest.press(main.findViewById(com.jrmf360.rplib.R.id.tv_amount), false);
        JoinMeetingActivity join = Robolectric.buildActivity(JoinMeetingActivity.class, AppLogin.nextStarted(main)).setup().get();
        ((EditText) join.findViewById(com.jrmf360.rplib.R.id.btn_cancle)).setText(code);
        ChatScreenTest.press(join.findViewById(com.jrmf360.rplib.R.id.tv_amount), false);
        assertTrue(AppLogin.idleUntil(join::isFinishing));

        MeetingMainActivity again = Robolectric.buildActivity(MeetingMainActivity.class).setup().get();
        View live = row(again);
        assertEquals(Arrays.asList(name, "张三", code), Arrays.asList(text(live, com.jrmf360.rplib.R.id.sticker_panel),
                text(live, com.jrmf360.rplib.R.id.I_login_user_icon), text(live, com.jrmf360.rplib.R.id.device_list)));
        apart();
        ChatScreenTest.press(live.findViewById(com.jrmf360.rplib.R.id.btn_sign), false);
        assertTrue(AppLogin.idleUntil(() -> ShadowLog.getLogsForTag("AliMeetingUIManager").size() == 2)); // the stand-in's second join

        for (JsonElement m : server.data.getAsJsonArray("meetings")) m.getAsJsonObject().addProperty("scheduleEndTime", System.currentTimeMillis() - 1000);
        apart();
        ChatScreenTest.press(again.findViewById(com.jrmf360.rplib.R.id.iv_infotips), false);
        ChatScreenTest.press(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), again.getString(com.selnotix.kkplus.R.string.m_meeting_history_btn)), false);
        MeetingHistoryActivity history = Robolectric.buildActivity(MeetingHistoryActivity.class, AppLogin.nextStarted(again)).setup().get();
        View past = row(history);
        assertEquals(name, text(past, com.jrmf360.rplib.R.id.sticker_panel));
        ChatScreenTest.press(past, false);
        Intent opened = AppLogin.nextStarted(history);
        assertEquals(FinishedMeetingDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals(name, ((MeetingInfo) opened.getSerializableExtra("meetingInfo")).getMeetingName());
        FinishedMeetingDetail over = Robolectric.buildActivity(FinishedMeetingDetail.class, opened).setup().get();
        assertTrue(AppLogin.idleUntil(() -> text(over.getWindow().getDecorView(), com.selnotix.kkplus.R.id.tv_real_member_list_count).endsWith("(1)")));
        assertNotNull(find(over.findViewById(com.jrmf360.rplib.R.id.tv_confirm), "张三")); // attended, among the company's members
        assertNotNull(find(over.findViewById(com.jrmf360.rplib.R.id.line1), "李四")); // absent
    }

    /** The Start time row's dialog fits a phone: its OK books the start picked, tomorrow at another hour, as the list shows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theStartPickedInItsDialogIsTheBookedStart() throws Exception {
        AppLogin.loginAs(server, "zhangsan", "123456");
        MeetingMainActivity main = Robolectric.buildActivity(MeetingMainActivity.class).setup().get();
        main.findViewById(com.jrmf360.rplib.R.id.times).performClick();
        ReserveMeetingActivity book = Robolectric.buildActivity(ReserveMeetingActivity.class, AppLogin.nextStarted(main)).setup().get();
        apart();
        ChatScreenTest.press(book.findViewById(com.selnotix.kkplus.R.id.start_time_line), false);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, (start.get(Calendar.HOUR_OF_DAY) + 2) % 24);
        ((DatePicker) ReflectionHelpers.getField(dialog, "datePicker")).updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) ReflectionHelpers.getField(dialog, "timePicker")).setHour(start.get(Calendar.HOUR_OF_DAY));
        ChatScreenTest.press(find(dialog.getWindow().getDecorView(), book.getString(android.R.string.ok)), false);
        apart();
        ChatScreenTest.press(book.findViewById(com.jrmf360.rplib.R.id.image_info2), false);
        assertTrue(AppLogin.idleUntil(book::isFinishing));
        View row = row(main);
        assertEquals(String.format("%02d", start.get(Calendar.HOUR_OF_DAY)), text(row, com.jrmf360.rplib.R.id.choice).substring(0, 2));
        assertEquals(String.format("%02d", start.get(Calendar.DAY_OF_MONTH)), text(row, com.jrmf360.rplib.R.id.unbind));
    }
}
