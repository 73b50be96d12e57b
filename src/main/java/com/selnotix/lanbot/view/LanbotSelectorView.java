/*
 * Builds a vertical pop-up list of Choice entries in code: child 0 is a title picked from the
 * ChoiceType, and child 1 is a ScrollView with one row per choice holding an optional icon, the
 * choice value and a divider between rows. Taps are forwarded with the Choice and its index to the
 * Context, which must implement LanBotChatView. setListData and notifyIconChanged both rely on the
 * ScrollView staying at child index 1 and on each row's icon being the first child of its content
 * layout.
 */
package com.selnotix.lanbot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.selnotix.lanbot.contract.LanBotChatView;
import com.selnotix.lanbot.innerbean.Choice;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LanbotSelectorView extends LinearLayout{
	private Context mContext;
	List<Choice> choices = new ArrayList<>();
	private AIMessageItem.ChoiceType choiceType;
	private static final String TAG = "LanbotSelectorView";

	/**
	 * Copies the list so later changes by the caller don't affect rows, and a null type falls back
	 * to Person; the title must be added before the selector so the ScrollView lands at index 1.
	 */
	public LanbotSelectorView(Context context,List<Choice> list,AIMessageItem.ChoiceType type) {
		super(context);
		mContext = context;
		choices.addAll(list);
		choiceType = type == null ? AIMessageItem.ChoiceType.Person : type;
		setOrientation(VERTICAL);
		LayoutParams p = new LayoutParams(-1,-2);
		p.leftMargin = p.rightMargin = AndroidUtil.dip2px(mContext, 10);
		setLayoutParams(p);
		initTitle();
		createSelectorView(choices);
	}
	
	private void initTitle()
	{
		// Every current constant has a case, so titleStr stays empty only if ChoiceType gains a
		// new constant.
		String titleStr = "";
		switch(choiceType)
		{
		case Person:
			titleStr = "聊天";
			break;
		case LeaveType:
			titleStr = "假期类别";
			break;
		case ClaimType:
			titleStr = "报销类别";
			break;
		}
		TextView title = new TextView(mContext);
		LayoutParams p = new LayoutParams(-1,AndroidUtil.dip2px(mContext, 34));
		title.setLayoutParams(p);
		title.setTextColor(getResources().getColor(R.color.text_color_white));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		title.setText(titleStr);
		title.setGravity(Gravity.CENTER);
		title.setBackground(getResources().getDrawable(R.drawable.ai_pop_list_title_bg_shape));
		addView(title);
	}
	/**
	 * Each row nests item, then a 60dp horizontal content layout holding the icon and
	 * dividerLayout, then infoLayout, then cLayout, then the name text.
	 */
	private void createSelectorView(List<Choice> choices) {
		ScrollView scrollView = new ScrollView(mContext);
		LayoutParams p = new LayoutParams(-1, -2);
		scrollView.setLayoutParams(p);
		scrollView.setBackground(getResources().getDrawable(R.drawable.ai_pop_list_bg_shape));
		scrollView.setPadding(0, 0, 0, 10);

		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutParams p1 = new LayoutParams(-1, -2);
		root.setLayoutParams(p1);
		for (int i = 0;i < choices.size();i++) {
			final int pos = i;
			final Choice c = choices.get(i);
			LinearLayout item = new LinearLayout(mContext);
			item.setOrientation(LinearLayout.VERTICAL);
			LayoutParams p2 = new LayoutParams(-1,-2);
			item.setLayoutParams(p2);
			
			LinearLayout content = new LinearLayout(mContext);
			content.setOrientation(HORIZONTAL);
			LayoutParams p3 = new LayoutParams(-1,AndroidUtil.dip2px(mContext, 60));
			content.setLayoutParams(p3);
			content.setGravity(Gravity.CENTER_VERTICAL);
			
			ImageView icon = new ImageView(mContext);
			LayoutParams itemParams = new LayoutParams(-2,-2);
			// The icon is 40dp square with a 15dp left margin and stays GONE unless getChoiceIcon
			// returns a bitmap.
			itemParams.height = itemParams.width = AndroidUtil.dip2px(mContext, 40);
			itemParams.leftMargin = AndroidUtil.dip2px(mContext, 15);
			icon.setLayoutParams(itemParams);
			icon.setVisibility(View.GONE);
			Bitmap bmp = getChoiceIcon(c);
			if(bmp != null){
				icon.setVisibility(View.VISIBLE);
				icon.setImageBitmap(bmp);
			}
			
			LinearLayout dividerLayout = new LinearLayout(mContext);
			dividerLayout.setOrientation(VERTICAL);
			LayoutParams itemParams1 = new LayoutParams(-1,-1);
			itemParams1.rightMargin =  AndroidUtil.dip2px(mContext, 10);
			itemParams1.leftMargin =  AndroidUtil.dip2px(mContext, 12);
			dividerLayout.setLayoutParams(itemParams1);
			
			LinearLayout infoLayout = new LinearLayout(mContext);
			infoLayout.setOrientation(VERTICAL);
			infoLayout.setGravity(Gravity.CENTER_VERTICAL);
			// Height 0 with weight 1 lets infoLayout fill the space left above the 1dp divider
			// inside dividerLayout.
			LayoutParams itemParams2 = new LayoutParams(-1,0);
			itemParams2.weight = 1;
			infoLayout.setLayoutParams(itemParams2);
			
			LinearLayout cLayout = new LinearLayout(mContext);
			cLayout.setOrientation(VERTICAL);
			LayoutParams itemParams3 = new LayoutParams(-2,-2);
			cLayout.setLayoutParams(itemParams3);
			
			TextView name = new TextView(mContext);
			name.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			name.setText(c.value);
			cLayout.addView(name);
			
			TextView info = new TextView(mContext);
			info.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
			info.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
			info.setText(""+c.value);
			LayoutParams infoParams = new LayoutParams(-2,-2);
			infoParams.topMargin = AndroidUtil.dip2px(mContext, 7);
			info.setLayoutParams(infoParams);
			infoLayout.addView(cLayout);
			
			dividerLayout.addView(infoLayout);
			// A divider follows every row but the last, so three choices get two dividers.
			if (i < choices.size() - 1) {
				TextView divider = new TextView(mContext);
				divider.setBackgroundColor(mContext.getResources().getColor(R.color.divider_color));
				LayoutParams p4 = new LayoutParams(-1, AndroidUtil.dip2px(mContext, 1));
				divider.setLayoutParams(p4);
				dividerLayout.addView(divider);
			}
			
			content.addView(icon);
			content.addView(dividerLayout);
			
			item.addView(content);
			
			root.addView(item);
			
			// pos and c are final per-iteration copies, so each click reports its own choice and
			// index.
			content.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((LanBotChatView)mContext).onSeletorItemClick(c, pos);
				}
			});
			
		}
		scrollView.addView(root);
		addView(scrollView);
	}
	
	/**
	 * Person choices get a contact icon from id and value, while ClaimType picks a bundled
	 * drawable by the first matching keyword in value, checked in order; LeaveType and unmatched
	 * claim types return null, which leaves the icon hidden.
	 */
	private Bitmap getChoiceIcon(Choice c)
	{
		Log.debug(TAG, "getChoiceIcon >> " + choiceType + " -- " + c.value);
		Bitmap bitmap = null;
		switch(choiceType)
		{
		case Person:
			bitmap = getPersonIcon(c.id,c.value);
			break;
		case ClaimType:
			if(c.value.contains("通讯"))
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choice_claim_comm_icon);
			else if(c.value.contains("团队"))
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choice_claim_team_icon);
			else if(c.value.contains("培训"))
				bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.choice_claim_train_icon);
			break;
		}
		return bitmap;
	}
	
	/**
	 * Rows are replaced by removing child 1, the old ScrollView, and building a new one, while the
	 * title stays as it was.
	 */
	public void setListData(List<Choice> list) {
		choices.clear();
		choices.addAll(list);
		removeViewAt(1);
		createSelectorView(choices);
	}

	/**
	 * Uses getPersonIcon for every row whatever the choiceType, and expects choices and row views
	 * to match in order and count; it does not change visibility, so icons that were GONE stay
	 * hidden.
	 */
	public void notifyIconChanged() {
		ScrollView scroll = (ScrollView) getChildAt(1);
		LinearLayout root = (LinearLayout) scroll.getChildAt(0);
		for(int i = 0;i < root.getChildCount();i ++){
			Choice c = choices.get(i);
			LinearLayout item = (LinearLayout) root.getChildAt(i);
			ViewGroup content = (ViewGroup) item.getChildAt(0);
			ImageView icon = (ImageView) content.getChildAt(0);
			icon.setImageBitmap(getPersonIcon(c.id,c.value));
		}
	}
	
	/**
	 * A contact found by login name gives its icon; otherwise a cached png named after loginName
	 * under ROOTDIR's ai_icon folder is decoded and returned at once. Failing both, a default icon
	 * is generated from userName, or loginName when userName is empty, with that png path passed
	 * along. A null from the contact or generated path falls back to the bundled default drawable.
	 */
	private Bitmap getPersonIcon(String loginName,String userName){
		Log.debug("===", "loginName >> " + loginName + " -- userName > " + userName);
		PersonInfo person = ContactModule.getInstance().getPersonByLoginName(loginName);
		Bitmap icon = null;
		if(person == null){
			String path= Constants.ROOTDIR+ "concatcs/ai_icon/";
			FileUtil.checkAndCreateDirs(path);
			path = path + loginName + ".png";
			if (new File(path).exists()) {
				icon = BitmapFactory.decodeFile(path);
				return icon;
			} else {
				 String s = TextUtils.isEmpty(userName) ? loginName : userName;
				 icon = ContactModule.getInstance().getDefaultPersonIcon(0, s, path, 2, -1);
			}
		}
		else
			icon = ContactModule.getInstance().getPersonIcon(person.userID, person.userName);
		if(icon == null){
			icon = BitmapFactory.decodeResource(getResources(), R.drawable.eweixin_contactor_default);
		}
		return icon;
	}
}
