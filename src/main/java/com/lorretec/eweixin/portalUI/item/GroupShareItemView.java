/*
 * Renders a shared-group card inside a chat message. Each constructor inflates the card and finds
 * its views. setContent parses the message's JSON for group id, owner id, owner name and group
 * name, looks up the owner's department and the group icon, and fills the card. Unless
 * isFromMoreMode is set, a tap opens the add-group flow and a long press goes to the caller's
 * listener. Any exception is logged, leaving the card partly filled.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactDAO;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chatGroup.AddGroupEntryUtil;

import java.util.Map;

import org.json.JSONException;

public class GroupShareItemView extends LinearLayout {
    private static final String TAG = GroupShareItemView.class.getSimpleName();

    View convertView;

    ImageView mGroupIcon;
    TextView mGroupid;
    TextView mGroupowner;
    TextView mGroupName;
    RelativeLayout msgcontent_rl;
    private boolean isFromMoreMode;

    Context mContext;

    /**
     * Needs convertView to be inflated already; only init calls it.
     */
    private void initView() {
        mGroupIcon = (ImageView) convertView.findViewById(R.id.modify_gestureentry_linearlayout);
        mGroupid = (TextView) convertView.findViewById(R.id.modify_gestureentry_setting_text);
        mGroupowner = (TextView) convertView.findViewById(R.id.iv_pic);
        mGroupName = (TextView) convertView.findViewById(R.id.group_member);
        msgcontent_rl = (RelativeLayout) convertView.findViewById(R.id.scan_face_switch_btn);
    }

    public GroupShareItemView(Context context) {
        super(context);
        init(context);
    }

    public GroupShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupShareItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so every creation path builds the same view tree.
     */
    void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        convertView = View.inflate(context, com.selnotix.kkplus.R.layout.item_groupshare_cotent_view, null);
        initView();
        addView(convertView);
    }

    public void setContent(final ChatSessionMessage msg, final GroupshareItemClickListener listener, boolean isFromMoreMode){
        try {
            this.isFromMoreMode = isFromMoreMode;
            // groupId and ownerId must be integer JSON numbers. A missing key fails on unboxing
            // and another type fails the cast. Either exception is caught below before any text is
            // set.
            Map<String, Object> jsonCoutent = JSONParser.parse(msg.content);
            final int groupId = (Integer) jsonCoutent.get("groupId");

            final int ownerId = (Integer) jsonCoutent.get("ownerId");
            String ownerName = (String) jsonCoutent.get("ownerName");
            String groupName = (String) jsonCoutent.get("groupName");

            PersonInfo owner = ContactModule.getInstance().getPerson(ownerId);
            // Stays empty when the owner or the department is unknown, so the owner line then ends
            // in "()".
            String departName = "";
            if(owner != null){
                DeptInfo dept = ContactDAO.getDeptInfoById(owner.departmentID);
                if(dept != null){
                    departName = dept.getDepartmentName();
                }
            }

            mGroupName.setText(groupName);
            mGroupid.setText(mContext.getString(com.selnotix.kkplus.R.string.m03_add_group_number) + groupId);
            mGroupowner.setText(mContext.getString(com.selnotix.kkplus.R.string.str_search_group_owner) + ownerName + "(" + departName + ")");

            Bitmap bm = ChatGroupModule.getInstance().getChatGroupIcon(groupId, ChatGroup.ChatGroupType.GROUP);
            mGroupIcon.setImageBitmap(bm);

            // In more mode this branch neither sets nor clears listeners, so ones from an earlier
            // binding of the same view stay in place.
            if (!isFromMoreMode) {
                // Re-enabled at each binding, undoing a disable left by a failed tap.
                msgcontent_rl.setEnabled(true);
                msgcontent_rl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ids go in as strings, along with the chat's session id from the
                        // bound message.
                        boolean result = AddGroupEntryUtil.entryAddGroupActiviy(mContext, groupId + "", msg.localSessionId, ownerId + "");
                        // A failed entry disables the card until it is bound to a message
                        // again.
                        if (!result) {
                            msgcontent_rl.setEnabled(result);
                        }
                    }
                });
                msgcontent_rl.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Returning true consumes the long press, so no click fires after it.
                        listener.onLongClick();
                        return true;
                    }
                });
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.error(TAG, "drawContentView parse error :" + e);
        } catch (Exception e) {
            e.printStackTrace();
            Log.error(TAG, "drawContentView Exception error :" + e);
        }
    }
}
