/*
 * Static helpers for the contact module. One tests chat group membership by member ID and type
 * rather than by object identity. The other picks background drawables for the chips of a
 * department path bar so that each chip's edge shade matches its neighbour's.
 */
package com.lorretec.eweixin.portal.contact;

import android.content.Context;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;

import java.util.List;

/**
 * 
 * 联系人模块的一些工具方法
 *
 */
public class ContactUtil {
    /**
     * Returns true when any entry has the same memberID and type as member; a null list or null
     * member gives false. The loop does not stop at a match, so the full list is always scanned.
     */
    public static boolean isChatGroupMemberListContainsMember(
            List<ChatGroupMember> memberList, ChatGroupMember member) {
        boolean isContains = false;
        if (memberList != null && member != null) {
            for (ChatGroupMember groupMember : memberList) {
                if (groupMember.memberID == member.memberID
                        && groupMember.type == member.type) {
                    isContains = true;
                }
            }
        }

        return isContains;
    }

    /**
     * Styles children by position: the last gets dept_index, the second-last a transition into
     * black, and earlier ones alternate by index parity. A null layout or zero children changes
     * nothing.
     */
    public static void changeDeptIndexColor(Context context, LinearLayout deptPathIndex) {
        int childCount = deptPathIndex != null ? deptPathIndex.getChildCount() : 0;
        if (deptPathIndex != null && childCount != 0) {
            // A lone chip gets only the end drawable.
            if (childCount == 1) {
                deptPathIndex.getChildAt(0).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dept_index));
            } else if (childCount % 2 == 0) {
                deptPathIndex.getChildAt(childCount - 1).setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.dept_index));
                deptPathIndex
                        .getChildAt(childCount - 2)
                        .setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        R.drawable.dept_index_shallow_to_black));
                // Chips before the last two alternate, starting with shallow-to-deep at index 0.
                for (int i = 0; i < childCount - 2; i++) {
                    if (i % 2 == 0) {
                        deptPathIndex.getChildAt(i).setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        R.drawable.dept_index_shallow_to_deep));
                    } else {
                        deptPathIndex.getChildAt(i).setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        R.drawable.dept_index_deep_to_shallow));
                    }
                }
            } else {
                // Odd count, e.g. 5: chips 0–2 run shallow-to-deep, deep-to-shallow,
                // shallow-to-deep, so chip 3 uses deep-to-black to continue from deep, and chip 4
                // gets dept_index.
                deptPathIndex
                        .getChildAt(childCount - 1)
                        .setBackgroundDrawable(
                                context.getResources().getDrawable(R.drawable.dept_index));
                deptPathIndex.getChildAt(childCount - 2).setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.dept_index_deep_to_black));
                for (int i = 0; i < childCount - 2; i++) {
                    if (i % 2 == 0) {
                        deptPathIndex.getChildAt(i).setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        R.drawable.dept_index_shallow_to_deep));
                    } else {
                        deptPathIndex.getChildAt(i).setBackgroundDrawable(
                                context.getResources().getDrawable(
                                        R.drawable.dept_index_deep_to_shallow));
                    }
                }
            }
        }
    }
}
