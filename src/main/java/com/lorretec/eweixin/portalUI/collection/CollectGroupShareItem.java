/*
 * Shows a shared chat group as an icon, group number, owner line and name, and opens the
 * join-group flow on tap. getContentView inflates the layout, and initView looks up the child
 * views inside it. drawContentView then reads the group and owner ids from the message JSON, looks
 * up the owner's department through the contact modules, and fills the views.
 */
package com.lorretec.eweixin.portalUI.collection;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chatGroup.AddGroupEntryUtil;

import java.util.Map;

import org.json.JSONException;

public class CollectGroupShareItem extends CollectionItem {

    private static final String TAG = CollectGroupShareItem.class.getSimpleName();
    /**视图*/
    View convertView;
    /**Logo*/
    ImageView mGroupIcon;
    /**群ID*/
    TextView mGroupid;
    /**群主*/
    TextView mGroupowner;
    /**群名*/
    TextView mGroupName;
    /**群容器*/
    RelativeLayout msgcontent_rl;
    /**上下文环境*/
    Context mContext;

    public CollectGroupShareItem(Context context){
        super(context);
    }

    private void initView() {
        mGroupIcon= (ImageView) convertView.findViewById(R.id.modify_gestureentry_linearlayout);
        mGroupid= (TextView) convertView.findViewById(R.id.modify_gestureentry_setting_text);
        mGroupowner= (TextView) convertView.findViewById(R.id.iv_pic);
        mGroupName= (TextView) convertView.findViewById(R.id.group_member);
        msgcontent_rl= (RelativeLayout) convertView.findViewById(R.id.scan_face_switch_btn);
    }


    @Override
    View getContentView() {
        // mContext keeps the inherited context so the click listener created in drawContentView
        // can use it.
        mContext = context;
        this .setOrientation(LinearLayout.VERTICAL);
        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_collect_groupshare, null);
        // initView searches convertView, so it must run after the inflate above.
        initView();
        return convertView;
    }

    @Override
    void drawContentView(CollectionMsg data) {

        try {
            String jsonStr = data.getContent();

            Map<String,Object> map = JSONParser.parse(jsonStr);
            //群ID
            final int groupId = (Integer) map.get("groupId");
            //群主ID
            final int ownerId = (Integer) map.get("ownerId");
            //群主名称
            String ownerName = (String) map.get("ownerName");
            //群名称
            String groupName = (String) map.get("groupName");
            //群主部门
            String ownerDeptName = "";
            PersonInfo person = ContactModule.getInstance().getPerson(ownerId);
            if(person != null){
                DeptInfo deptInfo = ContactDAO.getDeptInfoById(person.departmentID);
                if(deptInfo != null){
                    ownerDeptName = deptInfo.getDepartmentName();
                }
            }

            mGroupName.setText(groupName);
            // The group number label is joined directly with the id, e.g. the label text followed
            // by 1024.
            mGroupid.setText(mContext.getString(com.selnotix.kkplus.R.string.m03_add_group_number)+groupId);
            mGroupowner.setText(mContext.getString(com.selnotix.kkplus.R.string.str_search_group_owner)+ownerName+"("+ownerDeptName+")");
            // The icon lookup is keyed by groupId with the GROUP type.
            mGroupIcon.setImageBitmap(ChatGroupModule.getInstance().getChatGroupIcon(groupId, ChatGroup.ChatGroupType.GROUP));
            msgcontent_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // groupId and ownerId are final locals, so the listener keeps the values from
                    // this draw. Both are passed as strings, with an empty string as the second
                    // argument.
                    AddGroupEntryUtil.entryAddGroupActiviy(mContext,groupId+"","",ownerId+"");
                }
            });

        } catch (JSONException e) {
            // JSON errors are caught before the general Exception branch, so they get their own
            // log text; both branches only log.
            e.printStackTrace();
            Log.error(TAG,"drawContentView parse error :" + e);

        }catch (Exception e){
            e.printStackTrace();
            Log.error(TAG,"drawContentView Exception error :" + e);
        }
    }
}
