/*
 * Fills in the sender's name and head picture of a chat row each time drawContentView runs,
 * looking both views up in contentView only once and keeping them in fields. The name text comes
 * from the message. The picture depends on the session kind: service sessions use the service's
 * icon unless the sender is the current user, the P2P chat with oneself uses a device drawable,
 * and every other case uses the person icon from ContactModule. Listeners are cleared and then set
 * again on every draw, so a recycled row does not keep the handlers of the message it showed
 * before.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;

/**
 * Base of the rows that show the sender's name and head icon. In group, discussion and broadcast
 * sessions the name carries the sender's department. Tapping the head opens the sender's details;
 * a long press on someone else's head in a group or discussion asks to mention them.
 */
public abstract class ItemWithNameAndHeadIcon extends MessageItem {
    /**
     * Found on the first draw and reused after that; either stays null when contentView lacks that
     * view, and the steps below then skip the part that needs it.
     */
    protected TextView name;
    protected ImageView headIcon;

    public ItemWithNameAndHeadIcon(Context context) {
        super(context);
    }

    @Override
    void drawContentView(final ChatSessionMessage msg) {
        // Id of the logged-in user. It is compared with the sender to spot the user's own
        // messages, and with typeId to spot the chat with oneself.
        final int me = UserManager.getInstance().getCurrUserID();
        if (name == null) {
            name = (TextView) contentView.findViewById(R.id.login_name);
        }
        if (headIcon == null) {
            headIcon = (ImageView) contentView.findViewById(R.id.memo_line);
        }
        if (name != null) {
            String label = msg.senderName;
            // Only these three kinds add the department, e.g. sender name "A" in department "B"
            // shows as "A-B"; when the department is unknown the plain name stays.
            if (msg.messageSessionType == EMessageSessionType.Broadcast
                    || msg.messageSessionType == EMessageSessionType.Group
                    || msg.messageSessionType == EMessageSessionType.Discuss) {
                DeptInfo dept = ContactModule.getInstance().getDepartment(msg.senderDepartment);
                if (dept != null) {
                    label = msg.senderName + "-" + dept.departmentName;
                }
            }
            name.setText(label);
            // Made visible on every draw because the self-chat branch below may have hidden it for
            // an earlier message in the same recycled row.
            name.setVisibility(View.VISIBLE);
        }
        if (headIcon == null) {
            return;
        }
        // These tests read the row's session kind, while the name label above and the long press
        // below use the message's own messageSessionType.
        boolean service = session.sessionType == EMessageSessionType.Service
                || session.sessionType == EMessageSessionType.SigService;
        // A P2P session whose typeId is the current user is the chat with oneself.
        final boolean selfChat = session.sessionType == EMessageSessionType.P2P && session.typeId == me;
        Bitmap icon;
        // In a service session the user's own messages still show the person icon; messages from
        // the service show the service icon.
        if (service) {
            icon = msg.senderId == me ? ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName)
                    : PublicServiceModule.getInstance().getPublicServiceIcon(msg.senderId);
        } else if (selfChat) {
            // In the chat with oneself the icon tells the sending device.
            int res = msg.CheckIsFromPC() ? R.drawable.computer_session_on : R.drawable.mobile_phone;
            // A message sent from the PC shows only the computer icon, with no name.
            if (msg.CheckIsFromPC() && name != null) {
                name.setVisibility(View.GONE);
            }
            // Unwraps the resource to a Bitmap so that all three branches end with the same type
            // for the single setBackgroundDrawable call below.
            icon = ((BitmapDrawable) context.getResources().getDrawable(res)).getBitmap();
        } else {
            icon = ContactModule.getInstance().getPersonIcon(msg.senderId, msg.senderName);
        }
        headIcon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), icon));
        // Cleared first so that no handler from an earlier message survives, including when the
        // return below leaves both unset.
        headIcon.setOnClickListener(null);
        headIcon.setOnLongClickListener(null);
        // Messages from the service itself get no tap or long press.
        if (service && msg.senderId != me) {
            return;
        }
        headIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the chat with oneself the tap listener is set but does nothing.
                if (selfChat) {
                    return;
                }
                Intent intent = new Intent(context, ShowPersonDetailActivity.class);
                intent.putExtra("userID", msg.senderId);
                context.startActivity(intent);
            }
        });
        headIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves a long press on one's own head unconsumed, so no mention
                // is asked for.
                if (msg.senderId == me) {
                    return false;
                }
                if (msg.messageSessionType == EMessageSessionType.Discuss || msg.messageSessionType == EMessageSessionType.Group) {
                    // Sends the sender's id and name out as a broadcast so that a receiver can add
                    // the mention; returning true consumes the press.
                    EWeixinBroadcastSender.getInstance().sendPersonHeadLongClickBC(msg.senderId, msg.senderName);
                    return true;
                }
                return false;
            }
        });
    }
}
