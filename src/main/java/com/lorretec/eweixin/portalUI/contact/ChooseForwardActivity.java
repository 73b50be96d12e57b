/*
 * Builds its layout in code, then fills the list with up to MAX_RECENT recent sessions, keeping
 * only those whose type maps to a member type. The choice is held in ChooseUtil's select list as
 * ChatGroupMember entries, each standing for a session and matched by typeId and member type. Taps
 * add or remove those entries, and selectComplete from the base class ends the pick. sessions and
 * the adapter's names are filled together in the same order, so a list position finds its session.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks where a message is forwarded (or a page sent): the recent P2P, group and discussion
 * sessions, or more contacts through the contact picker. In single mode a tap finishes the
 * choice; otherwise taps tick sessions and the title's done button finishes it.
 */
public class ChooseForwardActivity extends ChooseBaseActivity {
    /**
     * Upper bound on how many recent sessions are asked of ChatModule, starting from index 0.
     */
    private static final int MAX_RECENT = 100;
    /**
     * Holds only the kept sessions, in the same order as the names given to the adapter, so list
     * position i is sessions.get(i).
     */
    private final List<ChatSession> sessions = new ArrayList<ChatSession>();
    private ListView listView;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.m03_recent_person);
        root.addView(title);
        TextView more = new TextView(this);
        more.setText(R.string.m03_l_select_contact);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseForwardActivity.this, SelectContactorActivity.class);
                // The contact picker gets the same single-mode flag, so it picks in the same way.
                intent.putExtra("singleMode", isSingleMode);
                startActivity(intent);
            }
        });
        root.addView(more);
        if (!isSingleMode) {
            TextView done = new TextView(this);
            done.setText(R.string.m02_collection_face_manager_done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The done button does nothing while the select list is empty.
                    if (!ChooseUtil.getInstance().getSelectList().isEmpty()) {
                        selectComplete();
                    }
                }
            });
            root.addView(done);
        }
        listView = new ListView(this);
        // In single mode rows carry no check state; in multiple mode the list keeps tick marks
        // that follow the taps.
        listView.setChoiceMode(isSingleMode ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        ArrayList<ChatSession> recent = ChatModule.getInstance().getRecentSessionList(0, MAX_RECENT);
        List<String> names = new ArrayList<String>();
        if (recent != null) {
            for (ChatSession s : recent) {
                // Sessions with no member type are left out of both lists, so they neither show
                // nor shift the positions.
                if (memberType(s.sessionType) != null) {
                    sessions.add(s);
                    names.add(s.typeName);
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this,
                isSingleMode ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSessionClick(position, view);
            }
        });
    }

    private void onSessionClick(int position, View view) {
        ChatSession session = sessions.get(position);
        ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
        ChatGroupMember found = null;
        for (ChatGroupMember m : selectList) {
            // A match needs both the same id and the same member type, so a person and a group
            // that share an id number stay distinct.
            if (m.memberID == session.typeId && m.type == memberType(session.sessionType)) {
                found = m;
                break;
            }
        }
        // In multiple mode a second tap on a picked session removes it. In single mode an already
        // picked session skips the add and goes straight to selectComplete, so it is not added
        // twice.
        if (found != null && !isSingleMode) {
            selectList.remove(found);
            return;
        }
        if (found == null) {
            // Asks the base class about the size after the add, e.g. with 3 picked it checks 4. If
            // that is too many, the tick the list has just placed is cleared so the row matches
            // the select list.
            if (isMoreThanMax(selectList.size() + 1)) {
                // Only multiple-choice rows are CheckedTextViews, so only they have a tick to
                // undo.
                if (view instanceof CheckedTextView) {
                    listView.setItemChecked(position, false);
                }
                return;
            }
            // The new entry carries the session's id, display name and member type.
            ChatGroupMember member = new ChatGroupMember();
            member.memberID = session.typeId;
            member.name = session.typeName;
            member.type = memberType(session.sessionType);
            selectList.add(member);
        }
        if (isSingleMode) {
            selectComplete();
        }
    }

    /**
     * Maps P2P, Group and Discuss to PERSON, GROUP and DISCUSS; any other type gives null, which
     * childOnCreate uses to drop the session.
     */
    private static ChatGroupMember.ChatGroupMemberType memberType(EMessageSessionType type) {
        switch (type) {
            case P2P:
                return ChatGroupMember.ChatGroupMemberType.PERSON;
            case Group:
                return ChatGroupMember.ChatGroupMemberType.GROUP;
            case Discuss:
                return ChatGroupMember.ChatGroupMemberType.DISCUSS;
            default:
                return null;
        }
    }
}
