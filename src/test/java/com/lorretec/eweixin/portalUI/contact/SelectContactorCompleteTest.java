package com.lorretec.eweixin.portalUI.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.lorretec.common.db.DBHelper;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.chat.CreateGroupActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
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

/**
 * The picker's complete button answers the screen that opened it: zhangsan names a group, ticks
 * Li Si and Wang Wu in the picker's search and presses complete; the group is created with them
 * on the server, its chat opens and the picker closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectContactorCompleteTest {
    private KKServer server;

    @After
    public void stop() {
        AppLogin.clear();
        server.stop();
    }

    @Test
    public void completeCreatesTheGroupAndOpensItsChat() throws Exception {
        server = KKServer.start(0, null);
        assertNotNull(AppLogin.loginAs(server, "zhangsan", "123456"));
        assertTrue(AppLogin.idleUntil(() -> DBHelper.getInstance().getDB("portaluser") != null
                && ContactModule.getInstance().getPerson(1003) != null));

        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((TextView) create.findViewById(com.jrmf360.rplib.R.id.ln_login_name)).setText("项目组一");
        create.findViewById(com.jrmf360.rplib.R.id.image_info2).performClick();
        Intent pick = AppLogin.nextStarted(create);
        assertEquals(SelectContactorActivity.class.getName(), pick.getComponent().getClassName());
        SelectContactorActivity picker = Robolectric.buildActivity(SelectContactorActivity.class, pick).setup().get();
        tick(picker, "李四");
        tick(picker, "王五");
        picker.findViewById(R.id.select_complete_text).performClick();

        Intent chat = AppLogin.nextStarted(create);
        assertNotNull("the group's chat opens", chat);
        assertEquals(KKChatMessageActivity.class.getName(), chat.getComponent().getClassName());
        int id = Integer.parseInt(chat.getStringExtra("sessionID").substring(2));
        List<Integer> ids = new ArrayList<>();
        for (ChatGroupMember m : ChatGroupModule.getInstance().getChatGroupMemberServer(id)) ids.add(m.memberID);
        assertTrue(ids.toString(), ids.contains(1001) && ids.contains(1002) && ids.contains(1003));
        ChatGroup group = ChatGroupModule.getInstance().getChatGroupInfo(id);
        assertEquals("项目组一", group.name);
        assertTrue(picker.isFinishing());
    }

    /** Types a name into the picker's search and taps the first hit. */
    private static void tick(SelectContactorActivity picker, String name) {
        ((EditText) picker.findViewById(com.ebensz.eink.R.id.edit_text)).setText(name);
        ListView list = picker.findViewById(com.jrmf360.rplib.R.id.tv_bc_split);
        list.getAdapter().getView(0, null, list).performClick();
    }
}
