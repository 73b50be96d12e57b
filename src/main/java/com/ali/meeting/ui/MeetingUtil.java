package com.ali.meeting.ui;

import android.content.Context;

import com.ali.meeting.module.entity.MeetingMember;
import com.ali.meeting.ui.widget.CustomToast;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.selnotix.kkplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers shared by the meeting screens.
 */
public class MeetingUtil {
    /** The message stack's transport codes below 0 mean the network failed. */
    private static final int CODE_OK = 0;

    /**
     * Shows and returns the message for a meeting call's result; 0 shows nothing.
     */
    public static String getErrorMessage(Context context, int code) {
        if (code == CODE_OK) {
            return null;
        }
        String message = context.getString(code < 0 ? R.string.m_meeting_history_net_error : R.string.m_meeting_history_server_error);
        CustomToast.showToast(context, message);
        return message;
    }

    /**
     * The meeting members as the contact chooser's pre-selected list.
     */
    public static List<ChatGroupMember> meetingMemberToSelectList(List<MeetingMember> members) {
        ArrayList<ChatGroupMember> list = new ArrayList<>();
        if (members == null) {
            return list;
        }
        for (MeetingMember member : members) {
            ChatGroupMember m = new ChatGroupMember();
            m.setMemberID(member.getUserId());
            m.setName(member.getUserName());
            m.setType(ChatGroupMember.ChatGroupMemberType.PERSON);
            list.add(m);
        }
        return list;
    }

    /**
     * The persons chosen in the contact chooser as invited members of the meeting.
     */
    public static MeetingMember[] selectToMeetingMember(int meetingId, List<ChatGroupMember> selected) {
        List<MeetingMember> members = new ArrayList<>();
        for (ChatGroupMember m : selected) {
            if (m.getType() != ChatGroupMember.ChatGroupMemberType.PERSON) {
                continue;
            }
            MeetingMember member = new MeetingMember();
            member.setMeetingId(meetingId);
            member.setUserId(m.getMemberID());
            member.setUserName(m.getName());
            member.setInvited(1);
            members.add(member);
        }
        return members.toArray(new MeetingMember[0]);
    }
}
