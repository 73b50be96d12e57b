/*
 * Grid adapter that draws each phone-meeting member's icon and name from a shared list. It keeps
 * the caller's list itself, so removals made through the icon-click popup change that list and
 * appear after notifyDataSetChanged. Its two click listeners open a member chooser and a
 * remove-confirmation popup, and both cast the context to Activity.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.utils.BottomPopuView;

import java.util.ArrayList;
import java.util.List;

class PhoneMeetingAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ChatGroupMember> phoneMemberList;

	
	
	/**
	 * The list is held, not copied, so the owner and this adapter see the same members.
	 */
	public PhoneMeetingAdapter(Context context , ArrayList<ChatGroupMember> phoneMemberList){
		this.context = context;
		this.phoneMemberList = phoneMemberList;
	}
	
	@Override
	public int getCount() {
		return phoneMemberList.size();
	}

	@Override
	public Object getItem(int position) {
		return phoneMemberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		View v = null;
		
		// A new row caches its two child views in a ViewHolder tag, so recycled rows skip the
		// lookups.
		if(convertView==null){
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.chat_photomeeting_grid_item, null);
			holder.icon = (ImageView) v.findViewById(R.id.read_status);
			holder.name = (TextView)v.findViewById(R.id.tv_bankname);
			v.setTag(holder);
		}else{
			v = convertView;
			holder = (ViewHolder) v.getTag();
		}
		// The member is bound only when position differs from the list size; getCount keeps
		// positions below that size.
		if(position != phoneMemberList.size()){
			ChatGroupMember phone = phoneMemberList.get(position);
			// The icon comes from ContactModule, looked up by the member's id and name.
			Bitmap icon = ContactModule.getInstance().getPersonIcon(phone.memberID, phone.name);
			holder.icon.setBackgroundDrawable(new BitmapDrawable(icon));
			holder.name.setText(phone.name);
				
		}
		return v;
	}

	private class ViewHolder{
		ImageView icon;
		TextView name;
	}

	
	class OnAddIconListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Opens the chooser with the current members, passing the flags true and false.
			ChooseUtil.getInstance().choose((Activity)context, phoneMemberList, true, false);
			
			ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback(){

                @Override
                public void onChooseResult(List<ChatGroupMember> retList) {
                    // The callback removes itself on its first result, so it does not run for
                    // later choices.
                    ChooseUtil.getInstance().removeCallBack(this);
                    if (retList!=null&&retList.size() == 0) {

                    }
                }
                
                
            });
		}
		
	}
	
	 class OnIconClickListener implements View.OnClickListener{
		int position;
		
		
		/**
		 * Captures the row index when the listener is built; confirming the popup removes that
		 * index.
		 */
		public OnIconClickListener(int position){
			this.position = position;
		}


		@Override
		public void onClick(View v) {
			BottomPopuView bottomPopuView = new BottomPopuView(context);
			bottomPopuView.setTitle(context.getResources().getString(R.string.m02_company_quit_hint));
			bottomPopuView.setButtonString(context.getResources().getString(R.string.m02_str_chat_remove_phone_meeting));
			bottomPopuView.setOnSureListenner(new BottomPopuView.OnButtonListenter() {

				@Override
				public void onSureClick() {
					// Removes the member from the shared list and redraws the grid. Cancel leaves
					// the list unchanged.
					phoneMemberList.remove(position);
					PhoneMeetingAdapter.this.notifyDataSetChanged();
				}

				@Override
				public void oncancelClick() {
					
				}
			});
			
			// The popup is anchored on the activity's decor view.
			bottomPopuView.show(((Activity)context).getWindow().getDecorView());
		}
		
	}
}
