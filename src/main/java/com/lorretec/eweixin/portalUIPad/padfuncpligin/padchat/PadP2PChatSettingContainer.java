/*
 * Builds the settings view of a one-to-one chat. It looks up the session by sessionID, takes the
 * person whose id is the session's typeId, and shows their head image, name, position and phone as
 * stacked rows. Each getItemView call builds a new view.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padchat;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

/**
 * The settings page of a one-to-one chat on the tablet: who the chat is with (head, name,
 * position, phone). The chat's local session id comes through setSessionId.
 */
public class PadP2PChatSettingContainer extends BaseItem {

    public PadP2PChatSettingContainer(Activity context) {
        super(context);
    }

    @Override
    public View getItemView() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ChatSession session = ChatModule.getInstance().getSessionInfo(sessionID);
        // With no session, or no person for its typeId, the view is returned empty.
        PersonInfo person = session == null ? null : ContactModule.getInstance().getPerson(session.typeId);
        if (person != null) {
            ImageView head = new ImageView(context);
            head.setImageBitmap(ContactModule.getInstance().getPersonIcon(person.userID, person.userName));
            root.addView(head);
            addLine(root, person.getNameN18i());
            addLine(root, person.getPositionN18i());
            addLine(root, person.phone);
        }
        return root;
    }

    private void addLine(LinearLayout root, String text) {
        // A null or empty value adds no row, so a person without a position or phone shows no
        // blank line.
        if (text == null || text.length() == 0) {
            return;
        }
        TextView view = new TextView(context);
        view.setText(text);
        root.addView(view);
    }
}
