package com.lorretec.eweixin.portalUI.chat;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.MessageReportInfo;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.LanguageManager.Language;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;

import java.util.List;

public class MessageReportActivity extends TitleManageActivity {
	Context context;
	LinearLayout BtnTitle;
	
	int msgId = 0;
	String localSessionId;
	ChatSessionMessage message;
	
	private EditText searchText;
	private Button cancelButton;
	private LinearLayout shadowLayer;
	private LinearLayout titleBar;
	private TextView noResultText;
	private ListView searchListView;
	private LocalBroadcastManager mLocalBroadcastManager;
	private TextView search_divider;
	
	Fragment UnreadFrament = null;
	Fragment ReadedFrament = null;

	private ImageView  unreadIv;
	private ImageView  readedIv;
	TextView UnreadPerson;
	TextView ReadedPerson;
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		context=this;
		
		//参数获取
		msgId = getIntent().getIntExtra("serverMsgId", 0);
		localSessionId = getIntent().getStringExtra("localSessionId");

		this.setContentView(R.layout.broadcast_report);
		this.setTitleName(this.getResources().getString(R.string.m02_broadcast_report));
		
		TextView leftBtn = (TextView) findViewById(R.id.symbol_row_one_9);
		leftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		LinearLayout unreadPerson = (LinearLayout) this.findViewById(R.id.unread_click);
		unreadIv = (ImageView) this.findViewById(R.id.unread);
		UnreadPerson = (TextView) this.findViewById(R.id.unread_person_tv);
		unreadPerson.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFrag(true);
			}
		});
		
		LinearLayout readedPerson = (LinearLayout) this.findViewById(R.id.dept_list);
		readedIv = (ImageView) this.findViewById(R.id.no_member);
		ReadedPerson = (TextView) this.findViewById(R.id.user_prompt);
		readedPerson.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFrag(false);
			}
		});
		// Loads the message and counts before the first showFrag builds the fragments.
		setTipTitle();
		showFrag(true);
		
		searchText = (EditText)findViewById(R.id.edit_text);
		cancelButton = (Button)findViewById(R.id.see_source_pic);
		shadowLayer = (LinearLayout)findViewById(R.id.shadowLayer);
		titleBar = (LinearLayout)findViewById(R.id.title_layout);
		noResultText = (TextView)findViewById(R.id.function_space);
		// The focus listener reads search_divider and searchListView when it fires. Those fields
		// are assigned further down in this method.
		searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					titleBar.setVisibility(View.GONE);
					shadowLayer.setVisibility(View.VISIBLE);
					search_divider.setVisibility(View.VISIBLE);
					cancelButton.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.VISIBLE);
				}else{
					titleBar.setVisibility(View.VISIBLE);
					shadowLayer.setVisibility(View.GONE);
					search_divider.setVisibility(View.GONE);
					cancelButton.setVisibility(View.GONE);
					searchListView.setVisibility(View.GONE);
				}
			}
		});
		search_divider = (TextView)findViewById(R.id.search_divider);
		LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)search_divider.getLayoutParams();
		// The divider takes the status bar height, standing in for the space the hidden title bar
		// leaves while searching.
		layoutParams.height= AndroidUtil.getStatusBarHeight(context);
		search_divider.setLayoutParams(layoutParams);
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int action, KeyEvent event) {
				if (action == EditorInfo.IME_ACTION_SEARCH){
					noResultText.setVisibility(View.GONE);
					WaittingDialog.initWaittingDialog(context,"查询中...");
					new Thread(){
						public void run(){
							String keyWord =  searchText.getText().toString();
							// Runs off the UI thread. The result is only touched inside
							// runOnUiThread below.
							final List<MessageReportInfo> infos= ChatModule.getInstance().searchReportPersonStateInfo(message.msgID, keyWord);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									WaittingDialog.endWaittingDialog();
									shadowLayer.setVisibility(View.GONE);
									hideSoftInputKeyboard();
									// On an empty result the list adapter is cleared and
									// only the no-result text is shown.
									if(infos.size()==0){
										searchListView.setAdapter(null);
										noResultText.setVisibility(View.VISIBLE);
									}else{
										SearchAdapter adapter = new SearchAdapter(infos);
										searchListView.setAdapter(adapter);
									}
								}
							});
						};
					}.start();
			
					// Returning true consumes the search action so the IME does not handle it
					// further.
					return true;
				}
				return false;
			}
		});

		// Cancel stays hidden until the search box gains focus.
		cancelButton.setVisibility(View.GONE);
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchText.setText("");
				noResultText.setVisibility(View.GONE);
				shadowLayer.setVisibility(View.GONE);
				search_divider.setVisibility(View.GONE);
				hideSoftInputKeyboard();
				searchText.clearFocus();
				titleBar.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
				searchListView.setAdapter(null);
				// Reselects whichever tab was showing before the search. It falls back to the read
				// tab if the unread fragment is not visible.
				showFrag(UnreadFrament!=null&&UnreadFrament.isVisible());
			}
		});
		// Tapping the shadow resets the search exactly as the cancel button does.
		shadowLayer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchText.setText("");
				noResultText.setVisibility(View.GONE);
				shadowLayer.setVisibility(View.GONE);
				search_divider.setVisibility(View.GONE);
				hideSoftInputKeyboard();
				searchText.clearFocus();
				titleBar.setVisibility(View.VISIBLE);
				searchListView.setVisibility(View.GONE);
				searchListView.setAdapter(null);
				showFrag(UnreadFrament!=null&&UnreadFrament.isVisible());
			}
		});
		
		searchListView = (ListView)findViewById(R.id.searchListView);
		searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ListAdapter adapter =searchListView.getAdapter();
				// The adapter is null after a cancel or shadow tap clears the results.
				if(adapter ==null){
					return;
				}
				// The cast holds because only SearchAdapter instances are ever set on this list.
				MessageReportInfo messageReportInfo =(MessageReportInfo)((SearchAdapter)adapter).getItem(position);
				Intent intent = new Intent(context,ShowPersonDetailActivity.class);
				intent.putExtra("userID", messageReportInfo.userId);
				context.startActivity(intent);
			}
		});
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Both fragments are created once, lazily, and added to the same container. Each call hides
	 * both and shows one, so switching tabs keeps each fragment's state instead of recreating it.
	 */
	public void showFrag(Boolean isUnread){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction transaction= fm.beginTransaction();
		
		if(UnreadFrament==null){
			UnreadFrament = new MessageReportFragment();
			Bundle b = new Bundle();
			// FRAGTYPE 0 is the unread list and 1 is the read list. Both get the same message id
			// and session.
			b.putInt("FRAGTYPE", 0);
			b.putInt("MSGID", msgId);
			b.putString("localSessionId", localSessionId);
			UnreadFrament.setArguments(b);
			transaction.add(R.id.circle_num, UnreadFrament);
		}
		if(ReadedFrament==null){
			ReadedFrament = new MessageReportFragment();
			Bundle b = new Bundle();
			b.putInt("FRAGTYPE", 1);
			b.putInt("MSGID", msgId);
			b.putString("localSessionId", localSessionId);
			ReadedFrament.setArguments(b);
			transaction.add(R.id.circle_num, ReadedFrament);
		}
		Fragment show;
		if(isUnread){
			UnreadPerson.setTextColor(getResources().getColor(R.color.skin_kk_main_color));
			ReadedPerson.setTextColor(getResources().getColor(R.color.text_color_gray));
			readedIv.setVisibility(View.INVISIBLE);
			unreadIv.setVisibility(View.VISIBLE);
			show = UnreadFrament;
		}else{
			UnreadPerson.setTextColor(getResources().getColor(R.color.text_color_gray));
			ReadedPerson.setTextColor(getResources().getColor(R.color.skin_kk_main_color));
			readedIv.setVisibility(View.VISIBLE);
			unreadIv.setVisibility(View.INVISIBLE);
			show = ReadedFrament;
		}
		
		// Both are hidden before showing one, so exactly one list is visible after commit.
		transaction.hide(UnreadFrament);
		transaction.hide(ReadedFrament);
		transaction.show(show);//显示新的
		transaction.commit();
	}
	/**
	 * Posting this code to innerHandler re-reads the counts and refreshes both tab titles.
	 */
	private final int REFRESH_TIP_TITLE =1000;
	private Handler innerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REFRESH_TIP_TITLE:
					setTipTitle();
					break;
				default:
					break;
			}
		};
	};

	/**
	 * 设置未读人数、已读人数
	 */
	void setTipTitle(){
		// Also stores the message in the field that the search thread reads for msgID. It must run
		// before any search, which is why it is called in childOnCreate ahead of the search setup.
		message =ChatModule.getInstance().getChatsesseionMsgServerMsgID(localSessionId,msgId);
		int readPerson = message.readed_report_count;  //已读人数
		int totalPerson = message.report_count; //总人数
		
		// Unread is derived as total minus read. For example, report_count 10 and
		// readed_report_count 3 give "(7)" here and "(3)" on the read tab.
		String unreadPerson1 = getResources().getString(R.string.m02_str_broadcast_unread_person)+"  ("+(totalPerson-readPerson)+")";
		String readPerson1 = getResources().getString(R.string.m02_str_broadcast_readed_person)+"  ("+(readPerson)+")";
		
		UnreadPerson.setText(unreadPerson1);
		ReadedPerson.setText(readPerson1);
		
	}
	class SearchAdapter extends BaseAdapter{

		List<MessageReportInfo> infoList;
		public SearchAdapter(List<MessageReportInfo> infoList){
			this.infoList = infoList;
		}

		public void setDatas(List<MessageReportInfo> infoList) {
			this.infoList = infoList;
			notifyDataSetChanged();
		}
		public void refreshContactorIcon(){
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return infoList.size();
		}

		@Override
		public Object getItem(int position) {
			return infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MessageReportInfo info=infoList.get(position);
			if(convertView == null){
				convertView = View.inflate(context,R.layout.report_search_item,null);
			}
			ImageView icon =(ImageView)convertView.findViewById(R.id.icon);
			TextView name =(TextView)convertView.findViewById(R.id.vpn_username);
			TextView dept =(TextView)convertView.findViewById(R.id.title);
			LinearLayout more=(LinearLayout) convertView.findViewById(R.id.iv_attachment);
			// Name and icon follow the current language: English, simplified Chinese, or the TC
			// name for anything else.
			if(LanguageManager.getInstance().getCurrLanguage() ==Language.en){
				icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.userId,info.userNameEN)));
				name.setText(info.userNameEN);
			}else if (LanguageManager.getInstance().getCurrLanguage() ==Language.zh_cn){
				icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.userId,info.userName)));
				name.setText(info.userName);
			}else{
				icon.setBackgroundDrawable(new BitmapDrawable(ContactModule.getInstance().getPersonIcon(info.userId,info.userNameTC)));
				name.setText(info.userNameTC);
			}
			DeptInfo deptInfo;
			deptInfo =ContactModule.getInstance().getDepartment(info.deptId);
			// Without a known department the dept line is hidden and the name is centred
			// vertically instead of sitting at the bottom.
			if(deptInfo!=null){
				dept.setText(deptInfo.departmentName);
				dept.setVisibility(View.VISIBLE);
				name.setGravity(Gravity.BOTTOM);
			}else {
				dept.setVisibility(View.GONE);
				name.setGravity(Gravity.CENTER_VERTICAL);
			}
			TextView read=(TextView) convertView.findViewById(R.id.rest_times);
			if(info.readFlag) {
				read.setText(MessageReportActivity.this.getResources().getString(R.string.m02_message_report_p2p_readed));
			} else {
				read.setText(MessageReportActivity.this.getResources().getString(R.string.m02_message_report_p2p_unread));
			}
			//已读未读两种状态都不能点击
			final LinearLayout teamUpdate=(LinearLayout)convertView.findViewById(R.id.chat_gif_emoticon);
			teamUpdate.setVisibility(View.GONE);
			// Size strategies are reapplied on every bind because rows are recycled through
			// convertView.
			new ImageSizeStrategy(40).refreshSelf(icon);
			new TextSizeStrategy(17).refreshSelf(name);
			new TextSizeStrategy(13).refreshSelf(dept);
			new LayoutSizeStrategy(0,65,69,73).refreshSelf(more);
			return convertView;
		}

	}
	@Override
	protected void addRefreshStrategy() {
		// One TextSizeStrategy instance is shared by both tab labels.
		TextSizeStrategy ts=new TextSizeStrategy(17);
		LayoutSizeStrategy lsStrategy=new LayoutSizeStrategy(0,34,44,54);

		viewRefresher.addStrategy(R.id.unread_person_tv,ts);
		viewRefresher.addStrategy(R.id.user_prompt,ts);
	}
}
