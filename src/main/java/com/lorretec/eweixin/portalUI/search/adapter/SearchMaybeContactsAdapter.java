/*
 * Binds one row per PersonInfo in a contact search result: the contact icon, then name, department
 * and position lines that show only when non-empty and have the keyword highlighted, plus a phone
 * button and a message button. Rows are recycled through a ViewHolder kept as the view tag, so
 * every visibility, enabled state, alpha and listener is set again on each bind. The phone button
 * dials a single number directly or offers a choice menu, and the message button opens a P2P chat
 * in KKChatMessageActivity. The single-number call and the message button record the person
 * through SearchLateDAO first.
 */
package com.lorretec.eweixin.portalUI.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.search.SearchSingleTypeBaseActivity;
import com.lorretec.eweixin.portalUI.search.searchDao.SearchLateDAO;
import com.lorretec.eweixin.portalUI.search.utils.TextHigBrightUtils;
import com.lorretec.eweixin.util.PhoneNumUtil;

import java.util.List;

public class SearchMaybeContactsAdapter extends SearchSingleTypeBaseActivity.SearchBaseAdapterImpl<PersonInfo> {
	
    
    /**
     * The base class provides the mList, mContext and keyword fields that getView reads.
     */
    public SearchMaybeContactsAdapter(Context context, List<PersonInfo> list, String keyWord ){
        super(context, list, keyWord);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final PersonInfo person = mList.get(position);
        // A new row inflates the layout and caches its child views in a ViewHolder set as the tag;
        // a recycled row reads them back from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.contacts_search_result_item, null);
            holder.personIcon = (ImageView) convertView.findViewById(R.id.icon);
            holder.mTv_displayName = (TextView) convertView.findViewById(R.id.vpn_username);
            holder.mTv_dept = (TextView) convertView.findViewById(R.id.vibrate_notify_switch);
            holder.mTv_position = (TextView) convertView.findViewById(R.id.spacing_email);
            holder.itemMain = (LinearLayout) convertView.findViewById(R.id.ftv_cardno);
            holder.mIv_go_to_message = (ImageView) convertView.findViewById(R.id.file_more);
            holder.mIv_go_to_phone = (ImageView) convertView.findViewById(R.id.empty_hint);
            holder.mV_div = convertView.findViewById(R.id.tv_bottom_tip);
            holder.mV_last_div = convertView.findViewById(R.id.icon_search_contacts_ll);
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider choice is made for every bind, so a recycled row gets the divider for its
        // current position.
        if (position == getCount() - 1) {
			holder.mV_div.setVisibility(View.GONE);
			holder.mV_last_div.setVisibility(View.VISIBLE);
        } else {
			holder.mV_div.setVisibility(View.VISIBLE);
			holder.mV_last_div.setVisibility(View.GONE);
        }

        // The icon is fetched from ContactModule by userID and userName on every bind, replacing
        // any bitmap left from a recycled row.
        Bitmap bitmap = ContactModule.getInstance().getPersonIcon(person.userID,person.userName);
        holder.personIcon.setImageBitmap(bitmap);

        // Each text line is hidden with GONE when its value is empty, so a recycled row never
        // shows the previous person's text.
        if (!TextUtils.isEmpty(person.getNameN18i())) {
        	holder.mTv_displayName.setVisibility(View.VISIBLE);
        	holder.mTv_displayName.setText(person.getNameN18i());
		}else {
			holder.mTv_displayName.setVisibility(View.GONE);
		}

        // A missing department or an empty departmentName hides the department line.
        DeptInfo dept = ContactModule.getInstance().getDepartment(person.departmentID);
        if (dept != null && !TextUtils.isEmpty(dept.departmentName)) {
        	holder.mTv_dept.setVisibility(View.VISIBLE);
        	holder.mTv_dept.setText(ContactModule.getInstance().getDepartment(person.departmentID).departmentName);
		}else {
			holder.mTv_dept.setVisibility(View.GONE);
		}
        
        if (!TextUtils.isEmpty(person.getPositionN18i())) {
        	holder.mTv_position.setVisibility(View.VISIBLE);
        	holder.mTv_position.setText(person.getPositionN18i());
		}else {
			holder.mTv_position.setVisibility(View.GONE);
		}
        
        //高亮
        if (!TextUtils.isEmpty(person.getNameN18i())) {
        	// The plain text set above is replaced with a keyword-highlighted span; the same
        	// emptiness checks guard all three lines, so only visible lines are highlighted.
        	SpannableString spannableString = TextHigBrightUtils.getBrightText(mContext, keyword, person.getNameN18i());
			holder.mTv_displayName.setText(spannableString);
		}
        
        if (dept != null && !TextUtils.isEmpty(dept.departmentName)) {
        	SpannableString spannableString = TextHigBrightUtils.getBrightText(mContext, keyword, dept.departmentName);
			holder.mTv_dept.setText(spannableString);
		}
        
        if (!TextUtils.isEmpty(person.getPositionN18i())) {
        	SpannableString spannableString = TextHigBrightUtils.getBrightText(mContext, keyword, person.getPositionN18i());
			holder.mTv_position.setText(spannableString);
		}
      //获取各种号码
        final PhoneNumUtil phoneNumUtil = PhoneNumUtil.getInstance();
    	// final_phone holds every number gathered for the person and is captured by the click
    	// listener below.
    	final String[] final_phone = phoneNumUtil.getAllPhoneNum(person);
    	// Function codes 1 and 2 are checked: when neither is visible the button stays shown but
    	// disabled and dimmed to alpha 77 of 255 (about 30%); otherwise it is fully opaque and
    	// enabled.
    	boolean mbilephoneDisable = !ContactModule.getInstance().isContactFuncVisible(person, 1);
        boolean officiceDisable = !ContactModule.getInstance().isContactFuncVisible(person, 2);
        //计算号码是否显示
		if (mbilephoneDisable && officiceDisable) {
			holder.mIv_go_to_phone.setVisibility(View.VISIBLE);
			holder.mIv_go_to_phone.setEnabled(false);
			holder.mIv_go_to_phone.setImageAlpha(77);
		}else {
			holder.mIv_go_to_phone.setVisibility(View.VISIBLE);
			holder.mIv_go_to_phone.setImageAlpha(255);
			holder.mIv_go_to_phone.setEnabled(true);
		}
		// This check runs after the enable logic and wins: with no phone_arr entries, no shortNo
		// and no telephone, the button is hidden whatever the permission codes say.
		if ((person.phone_arr == null || person.phone_arr.length == 0) &&TextUtils.isEmpty(person.shortNo)
				&& TextUtils.isEmpty(person.telephone) ) {
			holder.mIv_go_to_phone.setVisibility(View.GONE);
		}

		//绑定打电话的点击事件
    	holder.mIv_go_to_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// single number，call directly
        		if (final_phone!=null&&final_phone.length==1) {
        			// With exactly one number the menu is skipped, and the person is recorded as a
        			// recent search result before the number is dialled.
        			SearchLateDAO.setSearchLateBen(person);
        			phoneNumUtil.callPhoneNum(mContext, final_phone[0]);
        			return;
        		}
        		//show a  phone number list to choose
				phoneNumUtil.showPhoneNumMenu((Activity) mContext, final_phone, new PhoneNumUtil.onPhoneNumMenuClickListener() {
					@Override
					public void onclick(String number) {
						// The menu path casts mContext to Activity, so this adapter needs an
						// Activity context; the chosen number is dialled without recording the
						// person through SearchLateDAO.
						phoneNumUtil.callPhoneNum(mContext, number);
					}
				});
			}
		});
    	// Function code 4 controls messaging: when it is not visible the button is disabled and
    	// dimmed to alpha 77, and because a disabled view delivers no clicks the listener below
    	// fires only when enabled.
    	if(!ContactModule.getInstance().isContactFuncVisible(person, 4)){
			holder.mIv_go_to_message.setEnabled(false);
			holder.mIv_go_to_message.setImageAlpha(77);
		}else{
			holder.mIv_go_to_message.setImageAlpha(255);
			holder.mIv_go_to_message.setEnabled(true);
		}
    	holder.mIv_go_to_message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SearchLateDAO.setSearchLateBen(person);
				// The person is recorded first, then ChatModule is asked for a P2P session with
				// the person's userID and userName, whose localSessionId goes into the intent.
				ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P,person.userID, person.userName,false);
				
				Intent intent = new Intent(mContext,KKChatMessageActivity.class);
				intent.putExtra("sessionID", session.localSessionId);		//传递想要打开的会话localSessionId
				intent.putExtra("fromContact", true);
				intent.putExtra("isfromsearch_normalmode", true);
				mContext.startActivity(intent);
			}
		});
    	
    	//设置字体、头像大小
		BaseRefreshStrategy strategy2 = new TextSizeStrategy(17);

		BaseRefreshStrategy strategy3 = new TextSizeStrategy(13);

		BaseRefreshStrategy strategy4 = new TextSizeStrategy(12);

		// New size strategies are built on each bind and applied to the name, position and
		// department text (17, 13, 12), the icon (40) and the row layout, so every bind reapplies
		// the sizes.
		strategy2.refreshSelf(holder.mTv_displayName);
		strategy3.refreshSelf(holder.mTv_position);
		strategy4.refreshSelf(holder.mTv_dept);

		BaseRefreshStrategy strategy6 = new ImageSizeStrategy(40);
		strategy6.refreshSelf(holder.personIcon);

		BaseRefreshStrategy strategy7 = new LayoutSizeStrategy(0, 60, 64, 72);
		strategy7.refreshSelf(holder.itemMain);


        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation; mV_div and mV_last_div are the two
     * dividers swapped by position.
     */
    public static class ViewHolder{
        public ImageView personIcon;
        public TextView mTv_displayName;
        public TextView mTv_dept;
        public TextView mTv_position;
        public LinearLayout itemMain;
        public ImageView mIv_go_to_message;
        public ImageView mIv_go_to_phone;
        public View mV_div;
        public View mV_last_div;
    }

}
