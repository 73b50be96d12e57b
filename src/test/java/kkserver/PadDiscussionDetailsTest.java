package kkserver;

import static kkserver.ChatScreenTest.press;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import com.lorretec.common.ObjectHolder;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupMemberListActivity;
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

/**
 * On a tablet whose tabs include Contacts, zhangsan opens a discussion's details from Temporary
 * Groups: Pin pins the discussion's own chat, the members row lists its members, and Leave
 * (confirmed) takes him out of it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadDiscussionDetailsTest {
    private KKServer server;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    /** A finger on v once its scroll pane has brought it on screen. */
    private static void pressShown(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        press(v, false);
    }

    @Test
    public void pinMembersAndLeaveFromTheContactsTab() throws Exception {
        server = SecureKeyboardLoginTest.serverWithConfig("kk_tabs_4_pad", "{\"defaultModule\":\"tab_pad_workspace\",\"modules\":["
                + "{\"moduleCode\":\"tab_pad_workspace\",\"type\":1},{\"moduleCode\":\"tab_pad_ent_contacts\",\"type\":1}]}");
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent main = AppLogin.nextStarted(PadLoginChatTest.padLogin(server, "zhangsan"));
        assertTrue(AppLogin.idleUntil(() -> ContactModule.getInstance().getPerson(1003) != null && !PortalInitor.getInstance().isSyncingData()));
        ChatGroup discussion = new ChatGroup();
        discussion.setName("周会讨论");
        discussion.setType(ChatGroup.ChatGroupType.DISCUSS);
        List<ChatGroupMember> members = new ArrayList<>();
        for (int id : new int[] {1002, 1003}) {
            ChatGroupMember m = new ChatGroupMember();
            m.setMemberID(id);
            m.setName(ContactModule.getInstance().getPerson(id).userName);
            members.add(m);
        }
        assertEquals(0, ChatGroupModule.getInstance().createChatGroup(discussion, members, new ObjectHolder(), 1));

        PadKKMainActivity pad = Robolectric.buildActivity(PadKKMainActivity.class, main).setup().visible().get();
        ViewGroup tabs = pad.findViewById(R.id.tab_container);
        assertTrue(AppLogin.idleUntil(() -> tabs.getChildCount() == 2));
        press(tabs.getChildAt(1), false);
        ListView list = pad.findViewById(R.id.tv_bc_split);
        assertTrue(AppLogin.idleUntil(() -> ThirdPartyEntriesTest.find(list, pad.getString(R.string.m03_temp_group)) != null));
        pressShown(ThirdPartyEntriesTest.find(list, pad.getString(R.string.m03_temp_group)));
        assertTrue(AppLogin.idleUntil(() -> ThirdPartyEntriesTest.find(list, "周会讨论") != null));
        pressShown(ThirdPartyEntriesTest.find(list, "周会讨论"));
        View details = pad.findViewById(R.id.main_setting_item_icon);
        assertTrue(AppLogin.idleUntil(() -> ThirdPartyEntriesTest.find(details, pad.getString(R.string.m02_discuss_info_exit)) != null));

        // Pin: the discussion's own chat is pinned, as its row stays ticked
        CheckBox pin = details.findViewById(R.id.position_line);
        pressShown(pin);
        String local = ChatModule.getInstance().getLocalSessionId(EMessageSessionType.Discuss, discussion.getId());
        assertTrue(AppLogin.idleUntil(() -> ChatModule.getInstance().getChatSession(local) != null
                && ChatModule.getInstance().getChatSession(local).setSessionTopTime != 0 && pin.isChecked()));

        // the members row lists the three members
        pressShown(details.findViewById(R.id.vpn_ip));
        Intent listing = AppLogin.nextStarted(pad);
        assertEquals(ChatGroupMemberListActivity.class.getName(), listing.getComponent().getClassName());
        assertEquals(discussion.getId(), listing.getIntExtra("groupID", 0));

        // Leave, confirmed in its pop-up, takes zhangsan out on the server
        pressShown(details.findViewById(R.id.gestureentry_setting_text));
        View sure = null;
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View button = windows.getRootView(name).findViewById(R.id.all_groups_layout);
            if (button != null && button.isShown()) sure = button;
        }
        assertNotNull("the leave confirmation", sure);
        press(sure, false);
        GroupService groups = (GroupService) server.adapter.find(Ice.Util.stringToIdentity("KK.GroupMessage.ID"));
        assertTrue(AppLogin.idleUntil(() -> {
            synchronized (server) {
                return groups.memberIds(discussion.getId()).equals(List.of(1002, 1003));
            }
        }));
    }
}
