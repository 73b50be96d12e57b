/*
 * Binds ChatGroupSearchVO results to rows: the group icon from ChatGroupModule, the highlighted
 * group name and, when only a member matched, that member's highlighted name. getGroupType decides
 * which kind of icon is fetched, so a subclass can reuse the whole row binding with another kind.
 * The list, context and keyword come from the SearchBaseAdapterImpl base.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupSearchVO;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;

/**
 * Rows of found groups: the group's icon and name, and the member whose name matched when the
 * match was on a member. The keyword is highlighted.
 */
public class SearchGroupAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<ChatGroupSearchVO> {

    public SearchGroupAdapter(Context context, List<ChatGroupSearchVO> list, String keyword) {
        super(context, list, keyword);
    }

    /** The kind of group whose icon is drawn. */
    protected ChatGroup.ChatGroupType getGroupType() {
        // SearchGroupChatAdapter overrides this to return DISCUSS; getView passes the result to
        // the icon lookup.
        return ChatGroup.ChatGroupType.GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatGroupSearchVO vo = mList.get(position);
        if (convertView == null) {
            // There is no holder, so the views below are looked up on every bind.
            convertView = View.inflate(mContext, R.layout.add_group_search_result_item, null);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.modify_gestureentry_linearlayout);
        TextView name = (TextView) convertView.findViewById(R.id.group_member);
        TextView member = (TextView) convertView.findViewById(R.id.iv_pic);
        TextView groupId = (TextView) convertView.findViewById(R.id.modify_gestureentry_setting_text);
        View divider = convertView.findViewById(R.id.tv_bottom_tip);
        View lastDivider = convertView.findViewById(R.id.icon_search_contacts_ll);
        // The last row swaps the inner divider for lastDivider; with three rows, position 2 shows
        // lastDivider and positions 0 and 1 show divider.
        boolean last = position == getCount() - 1;
        divider.setVisibility(last ? View.GONE : View.VISIBLE);
        lastDivider.setVisibility(last ? View.VISIBLE : View.GONE);

        // A null group id is looked up as 0 instead of failing on unboxing.
        int id = vo.getGroupID() == null ? 0 : vo.getGroupID();
        icon.setImageBitmap(ChatGroupModule.getInstance().getChatGroupIcon(id, getGroupType()));
        name.setText(TextHigBrightUtils.getBrightText(mContext, keyword, vo.getGroupName()));
        // The member line shows only when the group name itself did not match and a matching
        // member name exists; otherwise it is hidden so a recycled row loses an old member line.
        if (!vo.matchGroupName && vo.matchMemberName != null) {
            member.setVisibility(View.VISIBLE);
            member.setText(TextHigBrightUtils.getBrightText(mContext, keyword, vo.matchMemberName));
        } else {
            member.setVisibility(View.GONE);
        }
        // The group id line is hidden in every row.
        groupId.setVisibility(View.GONE);

        // Text and icon sizes are applied on every bind because rows are reused.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16, 18, 20);
        textSizeStrategy.refreshSelf(name);
        new TextSizeStrategy(13, 15, 17).refreshSelf(member);
        new ImageSizeStrategy(40).refreshSelf(icon);
        return convertView;
    }
}
