package com.lorretec.eweixin.portalUI.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.rtc.RtcModule;
import com.lorretec.eweixin.portal.rtc.RtcRoom;
import com.lorretec.eweixin.portal.rtc.nim2.Nim2RtcActivity;
import com.lorretec.eweixin.portalUI.chat.CreateGroupActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.selnotix.kkplus.R;
import java.util.ArrayList;
import java.util.List;
import kkserver.AppLogin;
import kkserver.KKServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The picker's complete button answers the screen that opened it: zhangsan types a group name
 * into the field that shows (Next waits for it), ticks Li Si and Wang Wu in the picker's search
 * and presses complete; the group is created with them on the server, its chat opens and the
 * picker closes. Then the main screen's multi-party call: the same two ticked start a video call,
 * whose room on the server calls both, and the call screen is started.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactorCompleteTest {
    private KKServer server;

    @After
    public void stop() {
        RtcModule.getInstance().release();
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void completeStartsTheGroupAndTheMultiPartyCall() throws Exception {
        server = KKServer.start(0, null);
        Intent main = AppLogin.loginAs(server, "zhangsan", "123456");
        assertNotNull(main);
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null
                && ContactModule.getInstance().getPerson(1003) != null));

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        TextView name = create.findViewById(com.jrmf360.rplib.R.id.ln_login_name);
        TextView next = create.findViewById(com.jrmf360.rplib.R.id.image_info2);
        assertTrue("the group-name field shows and takes typing", AppLogin.idleUntil(() -> name.isShown() && name.getHeight() > 0)
                && name.onCheckIsTextEditor() && name.getHint() != null);
        assertFalse("Next waits for a name", next.isEnabled());
        name.setText("项目组一");
        assertTrue("a typed name enables Next", next.isEnabled());
        assertEquals("Next reads on the title bar as Back does", ((TextView) create.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9)).getCurrentTextColor(), next.getCurrentTextColor());
        next.performClick();
        ActivityController<SelectContactorActivity> picker = pickLiSiAndWangWu(AppLogin.nextStarted(create));

        Intent chat = AppLogin.nextStarted(create);
        assertNotNull("the group's chat opens", chat);
        assertEquals(KKChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        int id = Integer.parseInt(chat.getStringExtra("sessionID").substring(2));
        List<Integer> ids = new ArrayList<>();
        for (ChatGroupMember m : ChatGroupModule.getInstance().getChatGroupMemberServer(id)) ids.add(m.memberID);
        assertTrue(ids.toString(), ids.contains(1001) && ids.contains(1002) && ids.contains(1003));
        ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(id);
        assertEquals("项目组一", group.name);
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy(); // as the system ends a finished screen: the picker's lists are cleared

        KKMainActivity m = Robolectric.buildActivity(KKMainActivity.class, main).setup().get();
        assertTrue(AppLogin.idleUntil(RtcModule.getInstance()::isEnable));
        while (shadowOf(m).getNextStartedActivity() != null) ;
        m.multiVoiceChat(); // what the "+" menu's group call runs
        pickLiSiAndWangWu(AppLogin.nextStarted(m));
        Intent call = AppLogin.nextStarted(m);
        assertNotNull("the call screen is started", call);
        assertEquals(Nim2RtcActivity.class.getName(), call.getComponent().getClassName());
        RtcRoom room = (RtcRoom) call.getSerializableExtra("room");
        assertEquals(RtcRoom.ROOM_TYPE.MULTI, room.getRoomType());
        JsonArray rooms = server.data.getAsJsonArray("rtcRooms");
        ids.clear();
        for (JsonElement e : rooms.get(rooms.size() - 1).getAsJsonObject().getAsJsonArray("members")) ids.add(e.getAsJsonObject().get("userId").getAsInt());
        java.util.Collections.sort(ids);
        assertEquals("[1001, 1002, 1003]", ids.toString());
    }

    /** Opens the picker that was started, ticks Li Si and Wang Wu and presses complete. */
    private static ActivityController<SelectContactorActivity> pickLiSiAndWangWu(Intent pick) {
        assertEquals(SelectContactorActivity.class.getName(), pick.getComponent().getClassName());
        ActivityController<SelectContactorActivity> picker = Robolectric.buildActivity(SelectContactorActivity.class, pick).setup();
        tick(picker.get(), "李四");
        tick(picker.get(), "王五");
        picker.get().findViewById(R.id.select_complete_text).performClick();
        return picker;
    }

    /** Types a name into the picker's search and taps the first hit. */
    private static void tick(SelectContactorActivity picker, String name) {
        ((EditText) picker.findViewById(com.ebensz.eink.R.id.edit_text)).setText(name);
        ListView list = picker.findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
        list.getAdapter().getView(0, null, list).performClick();
    }
}
