/*
 * Adapts a list of FileGroupInfo groups, each holding an itemList of FileItemInfo, to an
 * expandable list. Group rows use the choose_file_group layout at 40dp high and child rows use
 * choose_file_item at 80dp. Recycled views are told apart by an Integer tag of 1 or 2, and a view
 * with the wrong tag is re-inflated instead of reused. Each child shows an icon chosen by its
 * groupId, its file name, its date text and its size text.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

import java.util.ArrayList;

/**
 * @Description: 文件分组扩展列表适配器
 */

public class ExpandFileAdapter extends BaseExpandableListAdapter {

    /**
     * Kept as passed in; the counts and getters read it on every call, so each group's itemList
     * must be non-null.
     */
    ArrayList<FileGroupInfo> groupInfos = null;
    Context context;
    AbsListView.LayoutParams params; //列表组布局参数
    AbsListView.LayoutParams childParams; //列表子布局参数

    public ExpandFileAdapter(Context context, ArrayList<FileGroupInfo> groupInfos) {
        this.context = context;
        this.groupInfos = groupInfos;
        // Both row heights are converted from dp to pixels once here and shared by every row of
        // their kind.
        this.childParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 80));
        this.params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AndroidUtil.dip2px(context, 40));
    }

    public int getGroupCount() {
        return groupInfos.size();
    }

    public int getChildrenCount(int groupPosition) {
        return groupInfos.get(groupPosition).itemList.size();
    }

    public Object getGroup(int groupPosition) {
        return groupInfos.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return groupInfos.get(groupPosition).itemList.get(childPosition);
    }

    /**
     * Ids are plain positions, consistent with hasStableIds returning false.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        FileGroupInfo groupInfo = groupInfos.get(groupPosition);
        if (convertView == null) {
            view = View.inflate(context, R.layout.choose_file_group, null);
            view.setLayoutParams(params);
            view.setTag(1);
        }
        else {
            // Only a view tagged 1 is reused as a group row; a recycled child row (tag 2) gets a
            // fresh group layout. The cast assumes every recycled view carries an Integer tag, as
            // all views built here do.
            if (((Integer) convertView.getTag()).intValue() != 1) {
                view = View.inflate(context, R.layout.choose_file_group, null);
                view.setLayoutParams(params);
                view.setTag(1);
            }
            else {
                view = convertView;
            }
        }
        TextView tv = (TextView) view.findViewById(com.jrmf360.rplib.R.id.ln_login_name);
        tv.setText(groupInfo.groupName);
        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        View view = null;
        FileItemInfo schoolItem = groupInfos.get(groupPosition).itemList.get(childPosition);
        if (convertView == null) {
            view = View.inflate(context, R.layout.choose_file_item, null);
            view.setLayoutParams(childParams);
            view.setTag(2);
        }
        else {
            // Same tag check as getGroupView, with 2 marking child rows.
            if (((Integer) convertView.getTag()).intValue() != 2) {
                view = View.inflate(context, R.layout.choose_file_item, null);
                view.setLayoutParams(childParams);
                view.setTag(2);
            }
            else {
                view = convertView;
            }
        }
        ImageView icon = (ImageView) view.findViewById(androidx.emoji.R.id.icon);
        TextView fileName = (TextView) view.findViewById(com.jrmf360.rplib.R.id.ln_login_name);
        TextView date = (TextView) view.findViewById(com.jrmf360.rplib.R.id.scan_face_login);
        TextView size = (TextView) view.findViewById(R.id.size);

        //文件类型
        icon.setBackgroundResource(R.drawable.icon_file_word2);
        // The word icon is set first as a fallback, then the switch replaces it. For example
        // groupId 5 gives icon_file_pdf2, while 7 and any value outside 0 to 7 give
        // icon_file_unknown2.
        switch (schoolItem.groupId) {
            case 0:
                icon.setBackgroundResource(R.drawable.icon_file_word2);
                break;
            case 1:
                icon.setBackgroundResource(R.drawable.icon_file_excel2);
                break;
            case 2:
                icon.setBackgroundResource(R.drawable.icon_file_ppt2);
                break;
            case 3:
                icon.setBackgroundResource(R.drawable.icon_file_txt);
                break;
            case 4:
                icon.setBackgroundResource(R.drawable.icon_file_picture2);
                break;
            case 5:
                icon.setBackgroundResource(R.drawable.icon_file_pdf2);
                break;

            case 6:
                icon.setBackgroundResource(R.drawable.icon_file_zip);
                break;
            case 7:
                icon.setBackgroundResource(R.drawable.icon_file_unknown2);
                break;
            default:
                icon.setBackgroundResource(R.drawable.icon_file_unknown2);
        }

        fileName.setText(schoolItem.fileName);//文件名称
        // The item's data field supplies the date text, and size is shown as a ready-made string.
        date.setText(schoolItem.data);//文件更新时间
        size.setText(schoolItem.size);//文件大小
        return view;
    }

    /**
     * Every child row can be selected, so the list reports clicks on file items.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
