/*
 * Fills a popup with the user names of the favourite contacts. Tapping a name asks ChatModule for
 * a P2P chat session with that person, opens it in PadKKChatMessageActivity and then closes the
 * popup.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUIPad.chat.PadKKChatMessageActivity;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.BasePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a chat from the tablet's plus button: lists the favourite contacts, and a tap opens the
 * one-to-one chat with that person.
 */
public class PadSelectContactDialog extends BasePopDialog {
    /**
     * Kept so a tapped position maps back to its person: names are added in the same order, so row
     * i is persons.get(i).
     */
    private List<PersonInfo> persons;

    public PadSelectContactDialog(Context context) {
        super(context);
    }

    @Override
    public String getItemId() {
        return "PadSelectContactDialog";
    }

    @Override
    public void onCreateView() {
        // The names are copied once here, so the rows do not follow later changes to the
        // favourites.
        persons = ContactModule.getInstance().getFavoritePersons();
        List<String> names = new ArrayList<String>();
        for (PersonInfo p : persons) {
            names.add(p.userName);
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonInfo p = persons.get(position);
                ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, p.userID, p.userName, false);
                Intent intent = new Intent(context, PadKKChatMessageActivity.class);
                // The activity reads this "sessionID" extra as the local session id of the chat to
                // show.
                intent.putExtra("sessionID", session.localSessionId);
                context.startActivity(intent);
                // The popup is closed through PopDialogManager once the chat has been asked to
                // open.
                PopDialogManager.getInstance().close();
            }
        });
        list.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The built list becomes the dialog's content; the FrameLayout params make it fill its
        // container.
        contentView = list;
    }
}
