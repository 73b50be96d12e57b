/*
 * Renders group search results as list rows showing the group icon, the highlighted group name,
 * the owner with their department, and a highlighted group ID line. getView reuses rows through a
 * ViewHolder kept in the row's tag and fetches the icon from ChatGroupModule. It resolves the
 * owner through ContactModule, then applies fixed text, image and row size strategies on every
 * bind. The context, the data list and the search keyword reach the base adapter class through the
 * constructor.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import KK.GroupSummary;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;

import java.util.List;

public class SearchAddGroupAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<GroupSummary>{

    public SearchAddGroupAdapter(Context mContext, List<GroupSummary> mList, String keyword) {
        super(mContext, mList, keyword);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSummary groupSummary = mList.get(position);
        ViewHolder holder = null;
        // A row is inflated and its views looked up only when there is nothing to recycle;
        // recycled rows read back the holder stored in the tag here.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.add_group_search_result_item,null);
            holder.groupIcon = (ImageView)convertView.findViewById(R.id.modify_gestureentry_linearlayout);
            holder.groupName = (TextView)convertView.findViewById(R.id.group_member);
            holder.groupOwner = (TextView)convertView.findViewById(R.id.iv_pic);
            holder.groupId = (TextView)convertView.findViewById(R.id.modify_gestureentry_setting_text);

            holder.itemMain = (LinearLayout)convertView.findViewById(R.id.ftv_cardno);
            holder.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
            holder.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // The last row hides the normal divider and shows the last-row divider, and other rows do
        // the reverse; both are set on every bind because rows are recycled.
        boolean isLast = position == getCount()-1;
        holder.mV_div.setVisibility(isLast ? View.GONE : View.VISIBLE);
        holder.mV_last_div.setVisibility(isLast ? View.VISIBLE : View.GONE);

        Bitmap groupIcon = ChatGroupModule.getInstance().getChatGroupIcon(groupSummary.groupID, ChatGroup.ChatGroupType.GROUP);
        holder.groupIcon.setImageBitmap(groupIcon);

        String deptName = "";
        // If the owner is found, the department is looked up by the owner's department id, and the
        // summary's ownerName is overwritten with the owner's localized name, changing the list
        // item itself; otherwise the existing ownerName and an empty department are kept.
        PersonInfo owner = ContactModule.getInstance().getPerson(groupSummary.ownerId);
        if(owner!=null){
            DeptInfo dept = ContactModule.getInstance().getDepartment(owner.departmentID);
            if(dept!=null){
                deptName = dept.getDepartmentName();
            }
            //get owner name by n18i
            groupSummary.ownerName = owner.getNameN18i();
        }

        // The department is appended in parentheses only when non-empty: label + ownerName + "(" +
        // deptName + ")", or just label + ownerName when no department was found.
        String owner_text = mContext.getString(R.string.str_search_group_owner) + groupSummary.ownerName+(StringUtil.isEmpty(deptName)?"":"("+deptName+")");
        holder.groupOwner.setText(owner_text);

        SpannableString name = TextHigBrightUtils.getBrightText(mContext, keyword, groupSummary.groupName);
        holder.groupName.setText(name);

        // The label and the ID are joined before highlighting, so the keyword is matched against
        // the whole shown string, label included.
        String groupIdShow = mContext.getString(R.string.str_search_group_ID) +groupSummary.groupID;
        SpannableString idShow = TextHigBrightUtils.getBrightText(mContext, keyword, groupIdShow);
        holder.groupId.setText(idShow);

        // Size strategies are rebuilt and reapplied on every bind so a recycled row gets current
        // sizes; the name uses one set of three sizes, and the owner and ID lines share a smaller
        // set.
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16, 18, 20);
        textSizeStrategy.refreshSelf(holder.groupName);

        textSizeStrategy = new TextSizeStrategy(13, 15, 17);
        textSizeStrategy.refreshSelf(holder.groupOwner);
        textSizeStrategy.refreshSelf(holder.groupId);

        ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(40);
        imageSizeStrategy.refreshSelf(holder.groupIcon);
        LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 60, 64, 72);
        layoutSizeStrategy.refreshSelf(holder.itemMain);

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance exists per inflated row,
     * stored in the row's tag.
     */
    public static class ViewHolder{

        public ImageView groupIcon;
        public TextView groupName;
        public TextView groupOwner;
        public TextView groupId;
        public LinearLayout itemMain;
        public View mV_div;
        public View mV_last_div;
    }

}
