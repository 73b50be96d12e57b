/*
 * Runs the shared contact-picker screen: subclasses provide the layout and list adapter, and this
 * base class keeps the selection summary bar, the select-all row and the finish button in step
 * with the selection lists held by the ChooseUtil singleton. Selection changes go through
 * onCheckedChange or the add/remove methods, which edit ChooseUtil's select list and then call
 * refreshSelectedInfo, setAdapterData and changeNumber to redraw the summary, the list and the
 * finish button. onResume repeats that refresh, so changes made on SelectedDetailActivity show up
 * on return. An icon row keyed by getTextViewKey can show one tappable icon per selected member,
 * and tapping an icon removes that member.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.ContactUtil;
import com.lorretec.eweixin.portal.contact.DeptInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public abstract class BaseSelectActivity extends ChooseBaseActivity {
	public static final String TAG = "BaseSelectActivity";
	public static final int ALL_SELECT = 1;
	public static final int CANCEL_ALL_SELECT = 2;

	protected CheckBox allSelectCB;
	protected TextView allSelectText;
	protected LinearLayout allSelectLine;
	protected LinearLayout person_ScrollLine;

	protected HorizontalScrollView person_ScrollView;
	private int iconSize;
	protected LinearLayout selected_infos;
	private LinearLayout selectd_count;
	protected TextView personCount;
	protected TextView deptCount;
	protected TextView selectCompleteText;
	protected LinearLayout scrollWrapper;

	protected TextView forwardArrayIcon;

	/**
	 * Maps each member's getTextViewKey value to its icon view in person_ScrollLine;
	 * addContactorImage uses it to skip duplicates and removeContactorImage uses it to find the
	 * view to drop.
	 */
	protected LinkedHashMap<Integer, TextView> imageMap = new LinkedHashMap<Integer, TextView>();

	protected boolean canSelectDept = false;
	protected boolean atSearch = false;
	/**
	 * Set by a tap on the select-all row, so the checkbox listener still calls selectAll when the
	 * change comes from the code rather than from a press on the checkbox itself.
	 */
	private boolean isSeletctAll = false;
	private Context mContext;
	protected WindowManager mWindowManager;
	protected int screenWidth;
	private int textSize;

	@Override
	protected void childOnCreate() {
		mContext = this;
		// The superclass setup runs before the layout is set, and the layout must be in place
		// before initSelectView calls findViewById.
		super.childOnCreate();
		setActivityContentView();
		refreshSelectLine();
		initSelectView();
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = DeviceInfo.getScreenWidth();
	}

	protected abstract void setActivityContentView();

	@Override
	protected void onResume() {
		super.onResume();
		// The selection lives in ChooseUtil rather than in this activity, so it is re-read on
		// every resume in case another screen changed it.
		setSceneDataAndDisplay();
	}

	protected abstract void setAdapterData();

	@Override
	protected void addRefreshStrategy() {
		// One strategy object with size 15 is shared by both registered views.
		TextSizeStrategy textSizeStrategy = new TextSizeStrategy(15);
		viewRefresher.addStrategy(R.id.imageView1, textSizeStrategy);
		viewRefresher.addStrategy(R.id.select_complete_text, textSizeStrategy);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected abstract void selectAll(View v);

	protected abstract void setSelectButtonText();

	protected void initSelectView() {

		scrollWrapper = (LinearLayout) findViewById(R.id.scrollWrapper);
		person_ScrollView = (HorizontalScrollView) findViewById(R.id.short_no_line);
		person_ScrollLine = (LinearLayout) findViewById(R.id.pos_title);
		selectd_count = (LinearLayout) findViewById(R.id.selectd_count);
		allSelectLine = (LinearLayout) findViewById(R.id.select_all_line);
		allSelectCB = (CheckBox) findViewById(R.id.select_all_cb);
		allSelectText = (TextView) findViewById(R.id.select_all_tv);
		allSelectText.setText(getResources().getString(R.string.m03_select_all));
		allSelectLine.setVisibility(View.VISIBLE);
		selected_infos = (LinearLayout) findViewById(R.id.selectd_info);
		selectCompleteText = (TextView) findViewById(R.id.select_complete_text);
		personCount = (TextView) findViewById(R.id.pad_applist);
		deptCount = (TextView) findViewById(R.id.bar_notify_name);
		// A positive maximum means there is a limit; the label then shows selected/remaining
		// capacity after sticky members, e.g. max 10, 2 sticky and 3 selected gives "(3/8)".
		int maxAmount = ChooseUtil.getInstance().getMaxAmount();
		if (maxAmount > 0) {
			ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
			ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
			maxAmount -= stickyList.size();
			selectCompleteText.setText(context.getResources().getString(R.string.m03_l_selct_complete_0) + " (" + selectList.size() + "/" + (maxAmount) + ")");
		}
		allSelectCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isPressed is true only for a direct touch on the checkbox, so calls to
				// setChecked from setAllSelectText do not start selectAll unless the row click set
				// the flag; the flag is cleared before selectAll runs.
				if (buttonView.isPressed() || isSeletctAll) {
					isSeletctAll = false;
					selectAll(buttonView);
				}
			}
		});
		allSelectLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The row click flips the checkbox in code, and the flag lets the listener above
				// treat that change as a user action.
				isSeletctAll = true;
				allSelectCB.setChecked(!allSelectCB.isChecked());
			}
		});
		selectCompleteText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BaseSelectActivity.this.selectComplete();
			}
		});
		selected_infos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail screen opens only when at least one member is selected.
				if (ChooseUtil.getInstance().getSelectList().size() > 0) {
					goSelectedDetail();
				}
			}
		});
		refreshSelectedInfo();
		// The wrapper is hidden here, so icons added to the scroll row are not visible on this
		// screen.
		scrollWrapper.setVisibility(View.GONE);
		// Single-choice mode has no multi-select summary or select-all row.
		if (isSingleMode) {
			selected_infos.setVisibility(View.GONE);
			allSelectLine.setVisibility(View.GONE);
		}
	}

	void goSelectedDetail() {
		Intent intent = new Intent(this, SelectedDetailActivity.class);
		startActivity(intent);
	}

	protected void setSceneDataAndDisplay() {
		// The summary is refreshed first, then the subclass rebinds its list, then the finish
		// button state is recomputed from the same lists; needShow and recoverShowFlag belong to
		// the superclass.
		refreshSelectedInfo();
		setAdapterData();
		changeNumber();
		needShow = false;
		recoverShowFlag();
	}

	protected void setPersonScrollLine() {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		// The map is cleared along with the views, because addContactorImage skips any key already
		// present and would otherwise add no icons.
		imageMap.clear();
		person_ScrollLine.removeAllViews();
		for (ChatGroupMember cgMember : selectList) {
			addContactorImage(cgMember, contactorImageCallback);
		}
	}

	/**
	 * Counts people rather than entries: a department adds its memberCount (nothing if it can't be
	 * found), a person adds 1, and other member types add nothing. For example, one department of
	 * 5 plus 2 persons gives 7; sticky members join the count only when the result includes them.
	 */
	protected void changeNumber() {
		int ses = 0;
		ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		for (ChatGroupMember cgMember : selectList) {
			if (cgMember.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT) {
				DeptInfo department = ContactModule.getInstance().getDepartment(cgMember.memberID);
				if (department != null)
					ses += department.memberCount;
			} else if (cgMember.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
				ses++;
			}
		}
		if (ChooseUtil.getInstance().getResultIncludeSticky()) {
			for (ChatGroupMember cgMember : stickyList) {
				if (cgMember.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT) {
					DeptInfo department = ContactModule.getInstance().getDepartment(cgMember.memberID);
					if (department != null)
						ses += department.memberCount;
				} else if (cgMember.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
					ses++;
				}
			}
		}
		// With a count of zero the finish button is disabled and dimmed to half opacity, even if
		// only group-type entries are selected.
		if (ses == 0) {
			selectCompleteText.setEnabled(false);
			selectCompleteText.setAlpha(0.5f);
		} else {
			selectCompleteText.setEnabled(true);

			selectCompleteText.setAlpha(1f);
		}
		Log.debug(TAG, "height 》》 " + findViewById(R.id.widget_message_text).getHeight());
	}

	protected int getTextViewKey(ChatGroupMember cgMember) {
		// Combines id and type ordinal into one int, e.g. memberID 42 with ordinal 1 gives 421.
		return cgMember.memberID * 10 + cgMember.type.ordinal();
	}

	public interface ContactorImageCallback {
		public void onImageClick(ChatGroupMember member);
	}

	/**
	 * Tapping a member's icon removes that member and refreshes the screen.
	 */
	ContactorImageCallback contactorImageCallback = new ContactorImageCallback() {
		@Override
		public void onImageClick(ChatGroupMember cgMember) {
			removeContactorMemberAndRefreshScreen(cgMember);
		}
	};

	/**
	 * List rows report checkbox changes here, and they go through the same limit check and refresh
	 * as every other selection change.
	 */
	CheckBoxCallback checkBoxCallback = new CheckBoxCallback() {
		@Override
		public void onCheckedChanged(ChatGroupMember cgMember, boolean isChecked) {
			onCheckedChange(cgMember, isChecked);
		}
	};

	protected void addContactorImage(final ChatGroupMember cgMember, final ContactorImageCallback callback) {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		selectList.size();

		int key = getTextViewKey(cgMember);
		// Members with id 0 never get an icon.
		if (cgMember.memberID == 0)
			return;
		if (!imageMap.containsKey(key)) {
			// 46dp converted to pixels is used both as the icon's bounds and as the view's fixed
			// width.
			int addSize = AndroidUtil.dip2px(this,46);
			TextView tv = new TextView(this);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setText(cgMember.name);
			tv.setTextColor(Color.BLACK);
			Drawable image;
			// The icon source depends on the member type; persons and any type not listed here get
			// a person icon built from id and name.
			if (cgMember.type == ChatGroupMember.ChatGroupMemberType.GROUP)
				image = new BitmapDrawable(ChatGroupModule.getInstance().getChatGroupIcon(cgMember.memberID, ChatGroup.ChatGroupType.GROUP));
			else if (cgMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS)
				image = new BitmapDrawable(ChatGroupModule.getInstance().getChatGroupIcon(cgMember.memberID, ChatGroup.ChatGroupType.DISCUSS));
			else if (cgMember.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT)
				image = new BitmapDrawable(ContactModule.getInstance().getDeptIcon());
			else
				image = new BitmapDrawable(ContactModule.getInstance().getPersonIcon(cgMember.memberID, cgMember.name));

			image.setBounds(0, 0, addSize, addSize);
			tv.setCompoundDrawables(null, image, null, null);// 图标显示在文字上方
			tv.setCompoundDrawablePadding(20);// 设置图标和文字的间距
			tv.setGravity(Gravity.CENTER);
			tv.setClickable(true);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callback.onImageClick(cgMember);
				}
			});
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(addSize, LinearLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, unlike the dp-based icon size.
			param.setMargins(15, 20, 15, 5);
			tv.setLayoutParams(param);
			person_ScrollLine.addView(tv);
			// Posted so the scroll runs after the new icon is laid out. scrollTo is clamped to the
			// content width, so the row's full width pushes the row to its end.
			person_ScrollView.post(new Runnable() {
				public void run() {
					person_ScrollView.scrollTo(person_ScrollLine.getWidth(), 0);
				}
			});
			imageMap.put(key, tv);
		}
	}

	protected void removeContactorImage(ChatGroupMember cgMember) {
		int key = getTextViewKey(cgMember);
		TextView tv = imageMap.get(key);
		if (tv != null) {
			person_ScrollLine.removeView(tv);
			imageMap.remove(key);
		}
	}

	protected void addContactorMember(ChatGroupMember cgMember, ContactorImageCallback callback) {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		// Duplicate members are ignored, so adding an already selected member does not change the
		// list or the summary.
		if (!ContactUtil.isChatGroupMemberListContainsMember(selectList, cgMember)) {
			selectList.add(cgMember);
			refreshSelectedInfo();

		}
	}

	protected void removeContactorMember(ChatGroupMember cgMember) {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		// Only the first entry matching both id and type is removed; the break is required because
		// removing inside a for-each loop and then continuing would throw
		// ConcurrentModificationException.
		for (ChatGroupMember one : selectList) {
			if (one.memberID == cgMember.memberID && one.type == cgMember.type) {
				selectList.remove(one);
				break;
			}
		}

		refreshSelectedInfo();

	}

	/**
	 * Adds and then redraws the list and the finish button; refreshSelectedInfo already ran inside
	 * addContactorMember.
	 */
	public void addContactorMemberAndRefreshScreen(ChatGroupMember cgMember, ContactorImageCallback callback) {
		addContactorMember(cgMember, callback);
		setAdapterData();
		changeNumber();
	}

	/**
	 * Changes only the list, with no summary, list or button refresh; the caller must redraw
	 * afterwards.
	 */
	public void addContactorMemberAndRefreshScreenAll(ChatGroupMember cgMember, ContactorImageCallback callback) {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		if (!ContactUtil.isChatGroupMemberListContainsMember(selectList, cgMember)) {
			selectList.add(cgMember);
		}
	}

	public void removeContactorMemberAndRefreshScreen(ChatGroupMember cgMember) {
		removeContactorMember(cgMember);
		setAdapterData();
		changeNumber();
	}

	/**
	 * Same single-match removal as removeContactorMember, but with no refresh of any view.
	 */
	public void removeContactorMemberAndRefreshScreenAll(ChatGroupMember cgMember) {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		for (ChatGroupMember one : selectList) {
			if (one.memberID == cgMember.memberID && one.type == cgMember.type) {
				selectList.remove(one);
				break;
			}
		}
	}

	/**
	 * An empty list hides the select-all row; otherwise result true means everything is selected,
	 * so the row offers "select none" with the box checked. These setChecked calls do not start
	 * selectAll, because the box is not pressed and the flag is not set.
	 */
	protected void setAllSelectText(boolean arrayEmpty, boolean result) {
		if (arrayEmpty) {
			allSelectText.setText(getResources().getString(R.string.m03_select_all));
			allSelectCB.setChecked(false);
			allSelectLine.setVisibility(View.GONE);
		} else {
			if (result) {
				allSelectText.setText(getResources().getString(R.string.m03_select_none));
				allSelectCB.setChecked(true);
				allSelectLine.setVisibility(View.VISIBLE);

			} else {
				allSelectText.setText(getResources().getString(R.string.m03_select_all));
				allSelectCB.setChecked(false);
				allSelectLine.setVisibility(View.VISIBLE);
			}
		}
	}

	public void onCheckedChange(ChatGroupMember chatGroupMember, boolean isChecked) {
		ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		if (isChecked) {
			// The limit is tested on the total after adding this member, sticky ones included;
			// when it would be exceeded the list is rebound from the unchanged selection instead
			// of adding the member.
			if (isMoreThanMax(stickyList.size() + selectList.size() + 1)) {
				setAdapterData();
			} else {
				addContactorMemberAndRefreshScreen(chatGroupMember, contactorImageCallback);
			}
		} else {
			removeContactorMemberAndRefreshScreen(chatGroupMember);
		}
		// Runs after every change, whether added, refused or removed.
		setSelectButtonText();
	}

	protected void refreshSelectedInfo() {
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
		int maxAmount = ChooseUtil.getInstance().getMaxAmount();
		if (selectList.size() == 0) {
			// INVISIBLE keeps the count bar's space in the layout, so the bar does not shift when
			// the first member is picked.
			this.selectd_count.setVisibility(View.INVISIBLE);
			if (maxAmount > 0) {
				maxAmount -= stickyList.size();
				selectCompleteText.setText(context.getResources().getString(R.string.m03_l_selct_complete_0) + " (0/" + maxAmount + ")");
			}
		} else {
			this.selectd_count.setVisibility(View.VISIBLE);
			int p_count = 0;
			int d_count = 0;
			// Only persons and departments are counted here; other types still count in
			// selectList.size() in the finish label.
			for (ChatGroupMember one : selectList) {
				if (one.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
					p_count++;
				} else if (one.type == ChatGroupMember.ChatGroupMemberType.DEPARTMENT) {
					d_count++;
				}
			}
			personCount.setText(String.valueOf(p_count) + getResources().getString(R.string.m02_create_group_select_p_hint));
			personCount.setVisibility(p_count == 0 ? View.GONE : View.VISIBLE);
			deptCount.setVisibility(d_count == 0 ? View.GONE : View.VISIBLE);
			deptCount.setText(String.valueOf(d_count) + getResources().getString(R.string.m02_create_group_select_d_hint));
			if (maxAmount > 0) {
				maxAmount -= stickyList.size();
				selectCompleteText.setText(context.getResources().getString(R.string.m03_l_selct_complete_0) + " (" + selectList.size() + "/" + (maxAmount) + ")");
			}
		}
	}

	private void refreshSelectLine() {
	}

	void hideSelectLine() {
		// Only the flag is set; no view is hidden in this method.
		atSearch = true;
	}

	void showSelectLine() {
		atSearch = false;
		ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		int selectCount = 0;

		if (canSelectDept) {
			selectCount = selectList.size();

		} else {
			selectCount = selectList.size();
		}
	}

}
