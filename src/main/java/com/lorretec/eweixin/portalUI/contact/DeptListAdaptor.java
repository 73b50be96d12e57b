/*
 * Backs a contact list of one department's members: it reorders the supplied members so that users
 * come first, then departments, then negative-ID group entries, and it builds a new row for each
 * position. Rows can carry checkboxes. stickFlagList holds members that are shown checked, faded
 * and locked, and checkFlagList holds the current selection, which every bind and both selection
 * getters read. A user tap on a checkbox or a person row goes to CheckBoxCallback and does not
 * change checkFlagList here, so rows change only when that shared list changes or setSelected
 * replaces it. canSelectDept decides whether department rows count as selectable in the getters,
 * in getRealCount and in checkbox visibility.
 */
package com.lorretec.eweixin.portalUI.contact;

import KK.DepartmentMember6;
import KK.EDeparmentMemberType;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.StringUtil;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactUtil;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.String_i18n;

import java.util.ArrayList;
import java.util.List;

public class DeptListAdaptor extends BaseAdapter{

	
		Context context;
		/**
		 * This is the caller's list itself, not a copy: createInfoList reorders it in place, so
		 * the caller sees the new order too.
		 */
		List<DepartmentMember6> infoList;
		CheckBoxCallback checkBoxCallback;
		
		/**
		 * When false, getView leaves every checkbox at its layout default and attaches no
		 * selection listeners.
		 */
		boolean isShowCheckBox=false;
		
		/**
		 * Members shown checked but disabled. The constructor copies the given entries into this
		 * list, so later changes to the caller's list are not seen.
		 */
		List<ChatGroupMember> stickFlagList=new ArrayList<ChatGroupMember>();
		/**
		 * The current selection, held by reference: the second constructor and setSelected store
		 * the caller's list, so outside edits to it show on the next redraw.
		 */
		List<ChatGroupMember>checkFlagList=new ArrayList<ChatGroupMember>();
		/**
		 * When false, department rows are left out of getCheckedData, getUncheckedData and
		 * getRealCount, and their checkboxes are hidden.
		 */
		boolean canSelectDept=false;
		
		private EDeparmentMemberType lastType;
		
		/**
		 * Without checkbox mode both flag lists stay empty and checkBoxCallback stays null;
		 * isShowCheckBox is false, so getView never reaches the callback.
		 */
		public DeptListAdaptor(Context context, List<DepartmentMember6> infoList) {
			super();
			this.context = context;
			this.infoList = infoList;
			createInfoList(infoList);
		}
		public DeptListAdaptor(Context context, List<DepartmentMember6> infoList,boolean isShowCheckBox,List<ChatGroupMember> stickFlagList,
				List<ChatGroupMember>checkFlagList,CheckBoxCallback checkBoxCallback) {
			super();
			this.context = context;
			this.infoList = infoList;
			this.isShowCheckBox=isShowCheckBox;
			this.stickFlagList.addAll(stickFlagList);
			this.checkFlagList=checkFlagList;
			this.checkBoxCallback=checkBoxCallback;
			createInfoList(infoList);
		}
		
		/**
		 * Splits infoList2 into users, departments with non-negative IDs and groups with negative
		 * IDs, then clears the field infoList and refills it in that order; members of any other
		 * type are dropped. The loop finishes before the clear, so passing the field list itself,
		 * as both constructors do, still works. For example, [dept(5), user(8), group(-2)] becomes
		 * [user(8), dept(5), group(-2)].
		 */
		private void createInfoList(List<DepartmentMember6> infoList2) {
			
			List<DepartmentMember6> deptList=new ArrayList<DepartmentMember6>();
			List<DepartmentMember6> userList=new ArrayList<DepartmentMember6>();
			List<DepartmentMember6> extraList=new ArrayList<DepartmentMember6>();//区分群组和特殊部门
			
			for (DepartmentMember6 departmentMember6 : infoList2) {
				if(departmentMember6.memberType==EDeparmentMemberType.MemberGroup){	
					if(departmentMember6.memberID<0){
						extraList.add(departmentMember6);
					}else{
						deptList.add(departmentMember6);
					}
				}else if(departmentMember6.memberType==EDeparmentMemberType.MemberUser){
					userList.add(departmentMember6);
				}
			}
			DepartmentMember6 item = new DepartmentMember6();//占位用的item
			item.memberID=-9999;
			
			infoList.clear();
			infoList.addAll(userList);
			
			infoList.addAll(deptList);
			infoList.addAll(extraList);
		
			
			
		}
		@Override
		public int getCount() {
			return infoList.size();
		}
		/**
		 * The new members replace the content of the same list object, and then the view redraws.
		 */
		public void setData(List<DepartmentMember6> infoList){
			createInfoList(infoList);
			this.notifyDataSetChanged();
		}
		public void setCanSelectDept(boolean canSelectDept){
			this.canSelectDept=canSelectDept;
		}
		/**
		 * Returns every real entry that is neither locked in stickFlagList nor already in
		 * checkFlagList, keeping departments only when canSelectDept is set. Each result is a new
		 * ChatGroupMember, separate from the objects in the flag lists.
		 */
		public ArrayList<ChatGroupMember> getUncheckedData(){
			ArrayList<ChatGroupMember> selectedList=new ArrayList<ChatGroupMember>();
			
			for (DepartmentMember6 departmentMember6 : infoList) {
				
				
				
				
				// Entries with ID -9999, -1 or -2 are skipped here, as in getCheckedData and
				// getRealCount, because getView gives them no checkbox of their own.
				if(departmentMember6.memberID==-9999){
					continue;
				}
				if(departmentMember6.memberID==-1){continue;}
				if(departmentMember6.memberID==-2){continue;}
				ChatGroupMember chatGroupMember=new ChatGroupMember();
				chatGroupMember.memberID=departmentMember6.memberID;
				chatGroupMember.name=departmentMember6.memberName;
				chatGroupMember.setName_i18n(String_i18n.newN18(departmentMember6.memberName, departmentMember6.memberNameEN, departmentMember6.memberNameTC));
				// The type is mapped by position in the enum, so this depends on
				// ChatGroupMemberType declaring its constants in the same order as
				// EDeparmentMemberType; for example, the second memberType constant maps to the
				// second ChatGroupMemberType constant.
				chatGroupMember.type=ChatGroupMember.ChatGroupMemberType.values()[departmentMember6.memberType.ordinal()];
		
				chatGroupMember.role=ChatGroupMember.ChatGroupMemberRole.USER;
				
				// A locked member is left out even when it would otherwise be selectable.
				if(ContactUtil.isChatGroupMemberListContainsMember(stickFlagList, chatGroupMember)){
					//该成员在置灰然表中
				}else if(ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, chatGroupMember)){
					//已经在选择列表中
				}else{
				
					if(canSelectDept){
						//可以选择部门
						selectedList.add(chatGroupMember);
					}else{
						//不能选择部门
						if(chatGroupMember.type==ChatGroupMember.ChatGroupMemberType.PERSON){
							selectedList.add(chatGroupMember);
						}
					}
					
				
				}
			}
			return selectedList;
			
		}
		/**
		 * Walks the list in display order and returns the real entries found in checkFlagList,
		 * persons only unless canSelectDept is set. A selected member that is not in infoList is
		 * not returned.
		 */
		public ArrayList<ChatGroupMember> getCheckedData(){
			ArrayList<ChatGroupMember> selectedList=new ArrayList<ChatGroupMember>();
			for (DepartmentMember6 departmentMember6 : infoList) {
			
				if(departmentMember6.memberID==-9999){
					continue;
				}
				//去除分类排除的categoryID
				if(departmentMember6.memberID==-1){continue;}
				if(departmentMember6.memberID==-2){continue;}
				ChatGroupMember chatGroupMember=new ChatGroupMember();
				chatGroupMember.memberID=departmentMember6.memberID;
				chatGroupMember.name=departmentMember6.memberName;
				chatGroupMember.setName_i18n(String_i18n.newN18(departmentMember6.memberName, departmentMember6.memberNameEN, departmentMember6.memberNameTC));
				chatGroupMember.type=ChatGroupMember.ChatGroupMemberType.values()[departmentMember6.memberType.ordinal()];
		
				chatGroupMember.role=ChatGroupMember.ChatGroupMemberRole.USER;
				
				if(ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, chatGroupMember)){
					
					if(canSelectDept){
						selectedList.add(chatGroupMember);
					}
					else{
						if(chatGroupMember.type==ChatGroupMember.ChatGroupMemberType.PERSON){
							//只取人
							selectedList.add(chatGroupMember);
						}
					}
					
					
				}
			}
			return selectedList;
		}
		public void setSelected(List<ChatGroupMember> selectedList){
			this.checkFlagList=selectedList;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Counts the entries that can still be toggled: real users, plus departments when
		 * canSelectDept is set, minus any member in stickFlagList. Checked members are still
		 * counted.
		 */
		public int getRealCount(){
			int realCount=0;
			
			for (DepartmentMember6 departmentMember6 : infoList) {
			
			if(departmentMember6.memberID==-9999){continue;}
			if(departmentMember6.memberID==-1){continue;}
			if(departmentMember6.memberID==-2){continue;}
			
			boolean isValid=false;
			if(departmentMember6.memberType==EDeparmentMemberType.MemberUser){
				isValid=true;
			}else{
				if(canSelectDept){
					isValid=true;
				}
			}
			if(isValid==true){
				
				
			
			
			ChatGroupMember chatGroupMember=new ChatGroupMember();
			chatGroupMember.memberID=departmentMember6.memberID;
			// Unlike the ordinal mapping in the other getters, the type here is set explicitly,
			// user to PERSON and anything else to DEPARTMENT, and no name is filled in.
			chatGroupMember.type=departmentMember6.memberType==EDeparmentMemberType.MemberUser?ChatGroupMember.ChatGroupMemberType.PERSON:ChatGroupMember.ChatGroupMemberType.DEPARTMENT;
		
			if(ContactUtil.isChatGroupMemberListContainsMember(stickFlagList, chatGroupMember)){
				//该成员在置灰然表中，不处理
			}else {
				
			
				
					realCount++;
				
			}
		}
	}
			
			return realCount;
		}
		/**
		 * Inflates a new row on every call and ignores the recycled view, so each bind starts from
		 * the layout defaults. A -9999 entry becomes an empty View and a -1 entry becomes a
		 * category title row. Every other entry gets its name, an optional position, an icon or a
		 * member count, and its checkbox state.
		 */
		@Override
		public View getView(int position, View conView, ViewGroup parent) {
	
			final DepartmentMember6 departmentMember6 = infoList.get(position);
			View convertView = View.inflate(context, R.layout.contact_item_layout, null);
			LinearLayout iv_attachment = convertView.findViewById(R.id.iv_attachment);
			ImageView icon = convertView.findViewById(R.id.icon);
			RelativeLayout tv_device_2 = convertView.findViewById(R.id.tv_device_2);
			TextView vpn_username = convertView.findViewById(R.id.vpn_username);
			TextView title = convertView.findViewById(R.id.title);
			ImageView low_char_row_three_5 = convertView.findViewById(R.id.low_char_row_three_5);
			TextView bar_notify_space = convertView.findViewById(R.id.bar_notify_space);
			convertView.findViewById(R.id.tv_bottom_tip);
			LinearLayout topLine = convertView.findViewById(R.id.widget_block_content);

			if(departmentMember6.memberID==-9999){
				return new View(context);
			}else if(departmentMember6.memberID==-1){
				convertView = View.inflate(context, R.layout.m03_dept_category_title, null);
				return convertView;
			}
			// The separator starts hidden and is turned on only for a person row whose next entry
			// has a different type.
			topLine.setVisibility(View.GONE);
			iv_attachment.setVisibility(View.VISIBLE);
			
			BaseRefreshStrategy iconStrategy = new ImageSizeStrategy(40);
			BaseRefreshStrategy nameStrategy = new TextSizeStrategy(16);
			BaseRefreshStrategy titleStrategy = new TextSizeStrategy(13);
			
			BaseRefreshStrategy parentStrategy;
			iconStrategy.refreshSelf(icon);
			nameStrategy.refreshSelf(vpn_username);
			
			titleStrategy.refreshSelf(title);
			
			String_i18n yuanNS=String_i18n.newN18(departmentMember6.memberName, departmentMember6.memberNameEN, departmentMember6.memberNameTC);
			
			// The traditional-Chinese position comes from ext under "positionTC"; when ext is
			// null, the plain position is used.
			String_i18n positionNS = String_i18n.newN18(departmentMember6.position,departmentMember6.positionEn, departmentMember6.ext==null?departmentMember6.position:departmentMember6.ext.get("positionTC"));
			
			// Falls back to memberName when the localized value is empty.
			vpn_username.setText(StringUtil.isEmpty(yuanNS.value()) ? departmentMember6.memberName : yuanNS.value());

			String positionStr = StringUtil.isEmpty(positionNS.value()) ? departmentMember6.position:positionNS.value();
			PersonInfo person=ContactModule.getInstance().getPerson(departmentMember6.memberID);
			// A missing person is replaced by an empty PersonInfo, so isContactFuncVisible is
			// never passed null.
			if(person==null) person=new PersonInfo();
			// With no position text, or when function 6 is not visible for this person, the title
			// is hidden and the name is centered vertically; otherwise the name is bottom-aligned
			// and the position is shown.
			if(positionStr == null || positionStr == "" || positionStr.length()==0){
				title.setVisibility(View.GONE);
				vpn_username.setGravity(Gravity.CENTER_VERTICAL);
			}else{
				//如果不具备6功能，不显示职位信息
				if(!ContactModule.getInstance().isContactFuncVisible(person, 6)){
					title.setVisibility(View.GONE);
					vpn_username.setGravity(Gravity.CENTER_VERTICAL);
				}else{
					title.setVisibility(View.VISIBLE);
					title.setText(positionStr);
					vpn_username.setGravity(Gravity.BOTTOM);
				}
			}
			
			boolean isPerson=false;
			if(departmentMember6.memberType==EDeparmentMemberType.MemberUser){
				isPerson=true;
				tv_device_2.setVisibility(View.VISIBLE);
				parentStrategy = new LayoutSizeStrategy(0, 56, 60, 64);
				Bitmap bitmap=ContactModule.getInstance().getPersonIcon(departmentMember6.memberID,departmentMember6.memberName);
				icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
				low_char_row_three_5.setVisibility(View.INVISIBLE);
				bar_notify_space.setVisibility(View.GONE);
				
				// Users come first after createInfoList, so the last user before the first
				// department or group gets the separator. The final row has no next entry and
				// keeps it hidden.
				if(position<getCount()-1){
					DepartmentMember6 nextDepartmentMember6=(DepartmentMember6)getItem(position+1);
					if(departmentMember6.memberType!=nextDepartmentMember6.memberType){
							topLine.setVisibility(View.VISIBLE);
					}else{
						topLine.setVisibility(View.GONE);
					}
				}
				
				
				
			}else{
				isPerson=false;
				tv_device_2.setVisibility(View.GONE);
				low_char_row_three_5.setVisibility(View.VISIBLE);
				parentStrategy = new LayoutSizeStrategy(0, 45, 49, 53);
				
				bar_notify_space.setVisibility(View.VISIBLE);
				// A -2 entry takes its count from ContactModule, keyed by memberNameTC. Other
				// departments use DeptInfo.memberCount; if the department is unknown, the count
				// text keeps its layout default.
				if(departmentMember6.memberID==-2){
					String memberNameTC=departmentMember6.memberNameTC;
					int contactorCount=0;
					contactorCount=ContactModule.getInstance().getCategoryMemberCount(memberNameTC);
					bar_notify_space.setText(contactorCount+"");
				}else{
					DeptInfo departmentInformation=ContactModule.getInstance().getDepartment(departmentMember6.memberID);
					if(departmentInformation!=null){
						int departmentMemberCount=departmentInformation.memberCount;
						bar_notify_space.setText(departmentMemberCount+"");
					}
				}
			
			}
			parentStrategy.refreshSelf(iv_attachment);

			if(isShowCheckBox){
				
				// A -2 entry skips this block, so its checkbox keeps its layout visibility.
				if(departmentMember6.memberID==-2){
					//分类项不显示checkBox
				}else{
					
					
					CheckBox checkBox=convertView.findViewById(R.id.sendMsgStr);
					final ChatGroupMember chatGroupMember=new ChatGroupMember();
					if(departmentMember6.memberID==-9999){return convertView;}
					chatGroupMember.memberID=departmentMember6.memberID;
					chatGroupMember.name=yuanNS.value();
					chatGroupMember.setName_i18n(yuanNS);
					chatGroupMember.type=ChatGroupMember.ChatGroupMemberType.values()[departmentMember6.memberType.ordinal()];
			
				
					chatGroupMember.role=ChatGroupMember.ChatGroupMemberRole.USER;
					
					// A locked member loses its listener before setChecked, so the forced check is
					// never reported.
					if(ContactUtil.isChatGroupMemberListContainsMember(stickFlagList, chatGroupMember)){
						
						//该成员在灰色列表中，则只显示为选中状态，反而不可更改
						checkBox.setOnCheckedChangeListener(null);
						checkBox.setEnabled(false);
						checkBox.setChecked(true);
						checkBox.setAlpha(0.4f);
						
					}else{
						checkBox.setEnabled(true);
						checkBox.setAlpha(1f);
						checkBox.setOnCheckedChangeListener(null);
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								
							    // The isPressed test filters out the programmatic setChecked
							    // below, so only a user touch reaches checkBoxCallback.
							    if (!buttonView.isPressed())return;
							    
								checkBoxCallback.onCheckedChanged(chatGroupMember,isChecked);
								
							}
						});
						
						// The person-row click below reuses this bind-time state and reports its
						// opposite. A later change to checkFlagList takes effect for that click
						// only after a redraw.
						final boolean isMemberChecked=ContactUtil.isChatGroupMemberListContainsMember(checkFlagList, chatGroupMember);
						checkBox.setChecked(isMemberChecked);
						if(isPerson){
							iv_attachment.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									checkBoxCallback.onCheckedChanged(chatGroupMember,!isMemberChecked);

									
								}
							});
							
							
						}
						
					}
					// Person checkboxes are always shown here; department checkboxes only when
					// canSelectDept is set, which matches the getters.
					if(departmentMember6.memberType==EDeparmentMemberType.MemberUser){
						checkBox.setVisibility(View.VISIBLE);
					}else{
						checkBox.setVisibility(canSelectDept?View.VISIBLE:View.GONE);
					}
					
					
				}
			
			}
			
			
			return convertView;
		}
		
		public final class ViewHolder {
			LinearLayout contentLine;
			LinearLayout topLine;
			LinearLayout mContentLine;
			CheckBox checkBox;
			ImageView icon;
			TextView displayName;
			TextView title;//职位
			TextView deptCount;//当前部门成员数量
			ImageView arrow;
		}

	
	
}
