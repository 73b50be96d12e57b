/*
 * Builds the contacts tab: a list whose top rows are entry rows (company directory, the user's
 * departments, groups, temporary groups, public services and an optional favourites header)
 * followed by the user's favourite persons, plus a title bar with the current user's avatar,
 * search entry points and two robot buttons. Entry rows are PersonInfo objects marked by negative
 * userID codes, and the item click listener branches on those codes to open the matching activity.
 * Broadcast receivers turn sync, icon, robot and group-notice events into messages on two
 * main-thread handlers, which rebuild the list data or refresh icons. initCustomView must run
 * before onResume and the handlers, because they use the views and adapter it creates.
 */
package com.lorretec.eweixin.portalUI.funcplugin.contact;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portal.robot.RobotModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.chatGroup.ChatGroupListActivity;
import com.lorretec.eweixin.portalUI.contact.CheckBoxCallback;
import com.lorretec.eweixin.portalUI.contact.MyAllDepartmentActivity;
import com.lorretec.eweixin.portalUI.contact.ShowDeptActivity;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.contact.SideBar;
import com.lorretec.eweixin.portalUI.publicservice.ShowPublicServActivity;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;
import com.lorretec.eweixin.portalUI.search.widget.InnerListView;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.topmenu.TopFullMenuPopwindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab fragment shown by a MainUIController. The row codes below share the userID field with real
 * persons, so every code is negative to keep it apart from real IDs.
 */
public class ContactFragment extends BaseFragment {
	/**
	 * Shows the current user's avatar. It is set once at init and replaced on REFRESH_CURR_ICON.
	 */
	ImageView settingIcon;
	private ImageView robotBtn;
	private ImageView robotBtn1;
	
	//企业通讯录
	public static final int ACTION_DEPT_ROOT = -1;

	//我的部门
	public static final int ACTION_MY_DEPT = -2;
	
	//子部门，部门id存于userLevel
	public static final int ACTION_SUB_MY_DEPT = -3;
	
	//我的群组
	public static final int ACTION_GROUP = -4;
	
	//我的临时群组
	public static final int ACTION_DISCUSS = -5;
	
	/**
	 * Row that opens the public service list.
	 */
	public static final int ACTION_PUBLIC_SRC = -6;
	/**
	 * Header row placed above the favourites. Clicking it does nothing, and long-pressing it shows
	 * no menu.
	 */
	public static final int FAVORIT_PERSON_FLAG = -122;
	
	/**
	 * 无联系人提示项
	 */
	public static final int NO_CONTACT_FLAG = -121;

	/**
	 * Handler message codes. They all lie in the 10001 to 10021 range, so they never collide with
	 * the negative row codes.
	 */
	public static final int FEQUENT_CONTACTOR_CHANGE = 10001;
	public static final int REFRESH_PERSON_CONTENT = 10002 ;
	public static final int REFRESH_CONTACTOR_ICON = 10003;
	public static final int HANDLE_EVENT_CREATE_DISCUSS = 10004;
	protected static final int SEARCH_PERSON_RESULT = 10010;

	protected static final int REMOVE_FEQUENT_CONTACTOR = 10017;
	public static final int HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH = 10018 ;
	public static final int REFRESH_CURR_ICON = 10019 ;
	public static final int REFRESH_ROBOT_ICON = 10020;
	public static final int REFRESH_RED_ICON = 10021;
	/**
	 * Intent extra key that passes a ChatGroup.ChatGroupType to ChatGroupListActivity, telling it
	 * which kind of group to list.
	 */
	public static final String EXTRA_GROUP_TYPE = "group_type" ;

	/**
	 * Three receivers with different lifetimes. The first two are registered in
	 * addNesseryEventListener and the third in onInstanceCreate. removeNesseryEventListener
	 * unregisters each one whose field is not null.
	 */
	private InnerReceiver receiver ;
	private InnerLocalReceiver innerLocalReceiver ;
	private GroupNotifyReceiver groupNotifyReceiver;

	/**
	 * Loading indicator, hidden as soon as a SEARCH_PERSON_RESULT message arrives.
	 */
	LinearLayout loadingFrame ;
	private LinearLayout contactsLayout;
	private LinearLayout contentLayout ;
	private LinearLayout titleBar ;
	private LinearLayout shadowLayer ;
	private EditText searchText ;
	private Button cancalSearchButton ;
	private RelativeLayout searchBtn ;

	private InnerListView contactorListView;
	private LinearLayout footer;
	/**
	 * Reassigned on every getDefaultContactorsList call, so it always holds the most recent set of
	 * entry rows.
	 */
	private List<PersonInfo> foldSortedInfo;

	/**
	 * When true, the list shows only the entry rows, with no favourite persons after them.
	 */
	private boolean isFold;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	private FavoritePersonAdaptor contactorAdaptor;
	
	private AdapterView.OnItemClickListener searchItemClickListener;
	private SearchResultAdaptor searchAdaptor;
	/**
	 * Cleared by every search-reset path. checkNoFavorite reads it to keep the footer hidden while
	 * searching.
	 */
	private boolean isInSearchUI ;
	private TextView noResultText ;

	/**
	 * Floating letter overlay added straight to the WindowManager. It lives outside the fragment's
	 * layout, so onDestroy must remove it.
	 */
	private TextView mDialogText;
	private WindowManager mWindowManager;
	
	private SideBar sideBar ;

	private boolean photo_meeting_limit;
	private TextView kkState;

	/**
	 * Passed to SearchResultAdaptor. On any check change, whatever isChecked is, it resets the
	 * search UI exactly as the cancel button does and then opens that member's detail page.
	 */
	CheckBoxCallback checkBoxCallback = new CheckBoxCallback() {
		@Override
		public void onCheckedChanged(final ChatGroupMember contactor, boolean isChecked) {
			searchText.setText("");
			contactorListView.setAdapter(contactorAdaptor);
			contactorListView.setOnItemClickListener(null);
			contactorListView.setOnItemClickListener(itemClickListener);
			sideBar.setVisibility(View.GONE);
			noResultText.setVisibility(View.GONE);
			shadowLayer.setVisibility(View.GONE);
			HideKeyboard(searchText);
			searchText.clearFocus();
			isInSearchUI = false;
			Intent intent = new Intent(context, ShowPersonDetailActivity.class);
			intent.putExtra("userID", contactor.memberID);
			startActivity(intent);
		}
	};
	/**
	 * Handles only REFRESH_RED_ICON from GroupNotifyReceiver. arg1 equal to 1 means there are new
	 * group notices, and any other value means none. For example, the receiver's default of 2
	 * gives isNew false. The flag goes both to the controller's tab badge and to the adapter.
	 */
	private Handler redPointHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg){
			if(msg.what == REFRESH_RED_ICON) {
				boolean isNew = msg.arg1 == 1;
				controller.showRedIcon(id, isNew);
				if (contactorAdaptor != null) {
					contactorAdaptor.setGroupNewMsg(isNew);
				}
			}
		}
	};
	/**
	 * Main-thread handler for every event except the red point. It returns early when the fragment
	 * is not attached, because the branches call getResources, which throws on a detached
	 * fragment.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			if (msg.what == REMOVE_FEQUENT_CONTACTOR) {
				// The waiting dialog opened by the long-press delete menu is closed here whatever
				// the result.
				WaittingDialog.endWaittingDialog();
				int result = msg.arg1;
				// A result of 0 is success. Any other code is appended to the failure message so
				// the server or module code is visible.
				if (result == 0) {
					// The whole list is rebuilt rather than one row removed, so the entry rows
					// stay first and the favourites reflect what ContactModule now holds.
					List<PersonInfo> newData = getSortedFequentContactors();
					contactorAdaptor.setDatas(newData);
					
					CustemToast.showToast(context, getResources().getString(R.string.m03_del_favorit_person_succ));
				} else {
					CustemToast.showToast(context, getResources().getString(R.string.m03_del_favorit_person_fail) + result);
				}
				
			} else if(msg.what == REFRESH_PERSON_CONTENT){
				// Sync broadcasts can arrive before initContactorList has created the adapter, so
				// the refresh is skipped until then.
				if (contactorAdaptor != null) {
					List<PersonInfo> newData = getSortedFequentContactors();
					contactorAdaptor.setDatas(newData);
				}
			} else if(msg.what == REFRESH_CONTACTOR_ICON){
				// Every adaptor that exists is refreshed.
				if (contactorAdaptor != null) {
					contactorAdaptor.notifyDataSetChanged();
				}
				if (searchAdaptor != null) {
					searchAdaptor.notifyDataSetChanged();
				}
			} else if (msg.what == SEARCH_PERSON_RESULT) {
				loadingFrame.setVisibility(View.GONE);

				// An arg1 of 0 means obj carries the result list. Any other arg1 is shown as "no
				// result".
				if (msg.arg1 == 0) {
					List<PersonInfo> searchResult = (List<PersonInfo>) msg.obj;
					// The search adapter is created on the first result and reused after that, so
					// it keeps its checkbox callback.
					if (searchAdaptor == null) {
						searchAdaptor = new SearchResultAdaptor(context, searchResult, checkBoxCallback, true);
					} else {
						searchAdaptor.setData(searchResult);
					}
					if (searchResult.size() == 0) {
						noResultText.setVisibility(View.VISIBLE);
						noResultText.setText(getResources().getString(R.string.m03_search_server_result_nothing));
					} else {
						noResultText.setVisibility(View.GONE);
					}

				} else {
					noResultText.setVisibility(View.VISIBLE);
					noResultText.setText(getResources().getString(R.string.m03_search_server_result_nothing));
				}
				
			} else if(msg.what == REFRESH_CURR_ICON){
				// arg1 carries the person ID. If ContactModule no longer knows that person, the
				// current avatar is left unchanged.
				int personId = msg.arg1;
				PersonInfo person = ContactModule.getInstance().getPerson(personId);
				if (person == null) {
					return;
				}
				
				Bitmap icon = ContactModule.getInstance().getPersonIcon(personId,person.userName);
				settingIcon.setImageBitmap(null);
                settingIcon.setImageBitmap(icon);
			}else if(msg.what == REFRESH_ROBOT_ICON){
				// obj is the RobotType forwarded by InnerLocalReceiver.
				RobotModule.RobotType robotType = (RobotModule.RobotType)msg.obj;
				refreshRobotIcon(robotType);
			}

		}
	};
	@Override
	public View initCustomView() {
		initContactView();
		return contactsLayout;
	}

	@Override
	public void addNesseryEventListener() {
		//注册广播
		this.receiver = new InnerReceiver() ;	
		IntentFilter filter = new IntentFilter() ;
		filter.addAction("EWeixin.KK.fequentContactorSyncFinish") ;
		filter.addAction("EWeixin.KK.contactorSyncFinish") ;
		filter.addAction("EWeixin.KK.onlyfequentContactorChange") ;
		filter.addAction("EWeixin.KK.eweixin.contactorIconChange") ;
		context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null) ;
		

		innerLocalReceiver = new InnerLocalReceiver();
		filter = new IntentFilter();
		filter.addAction("kk.send_roboticon_download_finish");
		localBroadcastManager.registerReceiver(innerLocalReceiver, filter);
	}

	@Override
	public void removeNesseryEventListener() {
		//注销广播接收者
		if (receiver != null){
			context.unregisterReceiver(receiver);	
		}
		if (innerLocalReceiver != null){
			localBroadcastManager.unregisterReceiver(innerLocalReceiver);
		}
		if (groupNotifyReceiver != null){
			context.unregisterReceiver(groupNotifyReceiver);
		}
	}



	@Override
	public void onResume() {
		super.onResume();

        String searchKey = searchText.getText().toString() ;
		GroupNotifyModule.getInstance().getRedPoint();
        if("".equals(searchKey)){
        	if (contactorAdaptor != null) {
        		List<PersonInfo> initData = getSortedFequentContactors();
    			if (isFold) {
    				initData = getDefaultContactorsList();
    			}
    			contactorAdaptor.setDatas(initData);
			}
        }
	}
	/**
	 * Shows the divider line under the title only when the scroll view is away from the top; for
	 * example, scrollY 0 hides it and 15 shows it. View.OnScrollChangeListener exists only from
	 * API 23, so on older systems the line is simply left visible.
	 */
	private void setOnScrollListener() {
		final ScrollView contact_scroll = (ScrollView)contactsLayout.findViewById(R.id.ll_bc);
		final TextView contact_scroll_line = (TextView)contactsLayout.findViewById(R.id.ll_bc_content);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			contact_scroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					contact_scroll_line.setVisibility(scrollY == 0 ? View.GONE : View.VISIBLE);
				}
			});
		}
		else{
			contact_scroll_line.setVisibility(View.VISIBLE);
		}
	}
	private void initContactView() {
		photo_meeting_limit = UserSettingModule.getInstance().getPersonPhonteMeetingLimit();

		this.contactsLayout = (LinearLayout)View.inflate(context, R.layout.contact_fragment, null) ;
		this.setOnScrollListener();
		this.loadingFrame = (LinearLayout)contactsLayout.findViewById(R.id.menu3) ;
		this.titleBar = (LinearLayout)contactsLayout.findViewById(R.id.name_hint) ;
		this.contentLayout = (LinearLayout)contactsLayout.findViewById(R.id.cet_confirm_pwd) ;
		this.contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HideKeyboard(v) ;
			}
		});
		this.contactorListView = (InnerListView) contactsLayout.findViewById(R.id.tv_bc_split);
		contactorListView.setHeight(Integer.MAX_VALUE) ;
		this.shadowLayer = (LinearLayout)contactsLayout.findViewById(R.id.shadowLayer) ;
		this.searchText = (EditText)contactsLayout.findViewById(R.id.edit_text) ;
		this.searchBtn = (RelativeLayout)contactsLayout.findViewById(R.id.search_btn) ;
		this.cancalSearchButton = (Button)contactsLayout.findViewById(R.id.see_source_pic) ;
		footer = (LinearLayout)contactsLayout.findViewById(R.id.authorization_account) ;
		TextView btnUnread = (TextView) footer.findViewById(R.id.unread) ;
		kkState = (TextView)contactsLayout.findViewById(R.id.tv_bank_name);
		kkState.setText(getModuleTitle());
		
		titleBar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Only a double click on the title bar counts. It refreshes the list and jumps
				// back to the first row.
				if(UiUtil.getInstance().isDoubleClick()){
					contactorListView.deferNotifyDataSetChanged();
					contactorListView.setSelection(0) ;
				}
			}
		});

		settingIcon = (ImageView) contactsLayout.findViewById(R.id.setting);
        
        //后台检查升级
        ClientUpdateModule.getInstance().checkNeedUpdateClient();
        
		// The avatar is set only when the current user's PersonInfo is already known. Otherwise
		// the layout's default image stays until a REFRESH_CURR_ICON message arrives.
		PersonInfo personInfo = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
		if(personInfo != null){
	        settingIcon.setImageBitmap(ContactModule.getInstance().getPersonIcon(personInfo.userID,personInfo.userName));
		}
		
        settingIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击了设置:跳到设置界面 
				Intent intent = new Intent(context, MySettingActivity.class) ;
        		startActivity(intent) ;
			}
		});

        ImageView tabPlusIcon = (ImageView) contactsLayout.findViewById(R.id.tab_plus_icon);

        //无消息功能或菜单为空时隐藏加号
		if (FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null
				|| TopFullMenuPopwindow.getMenuCount() == 0){
            tabPlusIcon.setVisibility(View.GONE);
        }else{
            tabPlusIcon.setVisibility(View.VISIBLE);
        }
        tabPlusIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //弹出功能菜单
                TopFullMenuPopwindow menu = new TopFullMenuPopwindow(context,controller);
                menu.showPopupWindow(v);
            }
        }) ;
		
		this.noResultText = (TextView)contactsLayout.findViewById(R.id.function_space) ;
		
		// Search reset sequence: restore the favourites adapter and its click listener, hide the
		// side bar, empty-result text, shadow and keyboard, then clear isInSearchUI. The same
		// steps are repeated in checkBoxCallback and handleKeyBackEvent, so they must be kept in
		// step.
		cancalSearchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchText.setText("");
				contactorListView.setAdapter(contactorAdaptor);
				contactorListView.setOnItemClickListener(null);
				contactorListView.setOnItemClickListener(itemClickListener);
				sideBar.setVisibility(View.GONE);
				noResultText.setVisibility(View.GONE);
				shadowLayer.setVisibility(View.GONE);
				HideKeyboard(searchText);
				searchText.clearFocus();
				isInSearchUI = false;
			}
		});
		sideBar = (SideBar)contactsLayout.findViewById(R.id.sideBar) ;
		
		// Both the search button and the search box open SearchMultiActivity. The button passes an
		// empty ShowType list through startThisActivity, and the box starts the activity without
		// one.
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ArrayList<SearchMultiActivity.ShowType> types=new ArrayList<>();
				SearchMultiActivity.startThisActivity(context,types);
			}
		});
		
		searchText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchMultiActivity.class);
				startActivity(intent);
			}
		});
		
		shadowLayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shadowLayer.setVisibility(View.GONE);
				HideKeyboard(searchText);
				searchText.clearFocus();
			}
		});
		
		/**     用于点击，字母导航条后，中间会出现一个字母，表示导航条当前位置 */
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The overlay starts invisible. SideBar shows it while a letter is being touched.
        mDialogText = (TextView) View.inflate(context, R.layout.list_position, null);
        mDialogText.setVisibility(View.INVISIBLE);
        // A TYPE_APPLICATION window with FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE, so the overlay
        // never takes key focus or touches from the list beneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        if (mDialogText.getParent() != null){
        	mWindowManager.removeViewImmediate(mDialogText);
        }
        mWindowManager.addView(mDialogText, lp);
        // SideBar gets both the overlay and the list, so touching a letter can show that letter
        // and move the list.
        sideBar.setTextView(mDialogText);
		sideBar.setListView(contactorListView);

		robotBtn = (ImageView) contactsLayout.findViewById(R.id.editText);
		robotBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RobotModule.getInstance().startRobot(RobotModule.RobotType.KROBOT);
			}
		});

		robotBtn1 = (ImageView) contactsLayout.findViewById(R.id.new_chat_num);
		robotBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RobotModule.getInstance().startRobot(RobotModule.RobotType.HENGDA);
			}
		});
		// Sets the initial state of both robot buttons. Later updates come from the icon-download
		// broadcast through REFRESH_ROBOT_ICON.
		refreshRobotIcon(RobotModule.RobotType.KROBOT);
		refreshRobotIcon(RobotModule.RobotType.HENGDA);
		
		//上方功能列表
		initContactorList() ;
		
	}

	/**
	 * KROBOT maps to robotBtn and any other type to robotBtn1. An open robot whose icon file is
	 * not downloaded yet is still shown, with the layout's default image. A downloaded icon is
	 * loaded through BitmapUtil.getScaledBitmap2 with 60 by 60. A robot that is not open hides its
	 * button.
	 */
	private void refreshRobotIcon(RobotModule.RobotType type){
		Log.debug("BaseFragment","refreshRobotIcon");
		ImageView btn = type == RobotModule.RobotType.KROBOT ? robotBtn :robotBtn1;
		if (RobotModule.getInstance().isOpenRobot(type)){
			String path  = RobotModule.getInstance().getRobotIconSavePath(type);
			File f = new File(path);
			if (f.exists()){
				Bitmap b = BitmapUtil.getScaledBitmap2(path, 60, 60);
				btn.setImageBitmap(b);
			}
			btn.setVisibility(View.VISIBLE);
		}else{
			btn.setVisibility(View.GONE);
		}
	}
	/**
	 * 初始化联系人列表
	 */
	private void initContactorList() {
		// Branches on the row's userID code. For example, a row with userID -3 and userLevel 42
		// opens ShowDeptActivity with init_deptId 42, while -1 opens it with no department, which
		// gives the root. The header and no-contact rows do nothing, and any other ID is treated
		// as a real person and opens their detail page.
		itemClickListener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonInfo person = (PersonInfo) contactorAdaptor.getItem(position);
				if (person.userID == ACTION_DEPT_ROOT) {
					Intent intent = new Intent(context, ShowDeptActivity.class);
					startActivity(intent);
				} else if (person.userID == ACTION_MY_DEPT) {
					Intent intent = new Intent(context, MyAllDepartmentActivity.class);
					intent.putExtra("title", person.userName);
					startActivity(intent);
				} else if (person.userID == ACTION_SUB_MY_DEPT) {
					Intent intent = new Intent(context, ShowDeptActivity.class);
					intent.putExtra("init_deptId", person.userLevel);
					startActivity(intent);
				} else if (person.userID == ACTION_GROUP) { //群组
					Intent intent = new Intent();
					intent.putExtra(EXTRA_GROUP_TYPE, ChatGroup.ChatGroupType.GROUP);
					intent.setClass(context, ChatGroupListActivity.class);
					context.startActivity(intent);
				} else if (person.userID == ACTION_DISCUSS) {// 讨论组
					Intent intent = new Intent();
					intent.putExtra(EXTRA_GROUP_TYPE, ChatGroup.ChatGroupType.DISCUSS);
					intent.setClass(context, ChatGroupListActivity.class);
					context.startActivity(intent);
				} else if (person.userID == ACTION_PUBLIC_SRC) {// 公共服务号
					Intent intent = new Intent(context, ShowPublicServActivity.class);
					startActivity(intent);
				} else if (person.userID == FAVORIT_PERSON_FLAG) {
				} else if (person.userID == NO_CONTACT_FLAG) {
				} else {
					Intent intent = new Intent(context, ShowPersonDetailActivity.class);
					intent.putExtra("userID", person.userID);
					startActivity(intent);
				}
				
			}
		};
		
		// Entry rows all have negative IDs, so they return false and get no menu. A real person
		// gets a one-item menu whose only choice removes them from favourites.
		itemLongClickListener = new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				final PersonInfo info = (PersonInfo)contactorAdaptor.getItem(position);
				if (info.userID < 0) {
					return false;
				} else {
					CenterMenu menu = new CenterMenu((Activity)context);
					menu.setTitle(info.userName);
					String[] items = {getResources().getString(R.string.m03_del_favorit_person)};
					menu.generateMenu(items);
					menu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {

						@Override
						public void onItemClick(int index) {
							if (index == 0) {
								WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m03_waiting));
								// The delete runs off the main thread. Its result code goes back
								// to handler, which closes the dialog and updates the list on the
								// main thread.
								new Thread(){

									@Override
									public void run() {
										int result = ContactModule.getInstance().delFavoriteContactors(new int[]{info.userID});
										
										//删除人员后， 可能人员的信息删除了， 所以刷新一下人员信息
										Message msg = handler.obtainMessage();
										msg.what = REMOVE_FEQUENT_CONTACTOR;
										msg.arg1 = result;
										handler.sendMessage(msg);
										
									}
									
								}.start();
							}
						}
					});
					
				}
				return true;
			}
			
		};
		
		searchItemClickListener = new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonInfo person = (PersonInfo) searchAdaptor.getItem(position);
				Intent intent = new Intent(context, ShowPersonDetailActivity.class);
				intent.putExtra("userID", person.userID);
				startActivity(intent);
			}
		};
		
		// isFold picks between entry rows only and entry rows followed by favourites.
		List<PersonInfo> initData = isFold ? getDefaultContactorsList() : getSortedFequentContactors();
		contactorAdaptor = new FavoritePersonAdaptor(context, initData);
		contactorAdaptor.setFavoritePersonIsFold(isFold);
		contactorListView.setAdapter(contactorAdaptor);
		contactorListView.setOnItemClickListener(itemClickListener);
		contactorListView.setOnItemLongClickListener(itemLongClickListener);
		
	}
	/**
	 * Builds the entry rows in a fixed order: directory, departments, groups, temporary groups,
	 * public services, and then the favourites header if enabled. Each call creates new PersonInfo
	 * objects and a new list.
	 */
	private List<PersonInfo> getDefaultContactorsList() {
		/**
		 * 依次添加 企业通讯录、我的部门、我的群组、我的临时群组、公共服务号、常用联系人标识
		 */
		foldSortedInfo = new ArrayList<PersonInfo>();
		PersonInfo info = new PersonInfo();
		//企业通讯录
		String contactName ;
		// English uses the English configured name, and every other language uses the Chinese one.
		// An empty or missing config value (TextUtils.isEmpty also covers null) falls back to the
		// built-in string.
		if(LanguageManager.getInstance().getCurrLanguage() != LanguageManager.Language.en){
			contactName = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_zh") ;

		}else{
			contactName = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_en") ;

		}

		if(TextUtils.isEmpty(contactName)){
			contactName = getResources().getString(R.string.m03_company_contact) ;
		}

		getResources().getString(R.string.m03_organize);
		info.userName = contactName;
		info.userID = ACTION_DEPT_ROOT;
		foldSortedInfo.add(info);

		//添加我的部门
		List<DeptInfo> mydepts = ContactModule.getInstance().getPersonAllDeptInfos(UserManager.getInstance().getCurrUserID());
		// With three departments or fewer, each one gets its own ACTION_SUB_MY_DEPT row carrying
		// its department ID in userLevel; for example, two departments give two rows. With four or
		// more, they collapse into a single ACTION_MY_DEPT row that opens the full list. Null
		// entries are skipped.
		if(mydepts.size()<= 3) {
			for (DeptInfo myDept : mydepts) {
				if (myDept==null) continue;
				info = new PersonInfo();
				info.userID = ACTION_SUB_MY_DEPT;
				info.userName = myDept.departmentName;
				info.userLevel = myDept.departmentID;
				foldSortedInfo.add(info);
			}
		}else{
			info = new PersonInfo();
			info.userName = getResources().getString(R.string.m03_my_dept);
			info.userID = ACTION_MY_DEPT;
			foldSortedInfo.add(info);
		}


		info = new PersonInfo();
		info.userName = getResources().getString(R.string.m03_group);
		info.userID = ACTION_GROUP;
		foldSortedInfo.add(info);

		info = new PersonInfo();
		info.userName = getResources().getString(R.string.m03_temp_group);
		info.userID = ACTION_DISCUSS;
		foldSortedInfo.add(info);
		
		info = new PersonInfo();
		info.userName = getResources().getString(R.string.m03_public_service);
		info.userID = ACTION_PUBLIC_SRC;
		foldSortedInfo.add(info);
		
		UserSettingModule userSettingModule = UserSettingModule.getInstance();
		boolean bShowContactor = userSettingModule.getKKConfigShowContactor();
		// The favourites header row is added only when the user setting enables showing contacts.
		if (true == bShowContactor) {
			info = new PersonInfo();
			info.userName = getResources().getString(R.string.m03_favorit_person);
			info.userID = FAVORIT_PERSON_FLAG;
			foldSortedInfo.add(info);
		}
		
		return foldSortedInfo;
	}
	/**
	 * Entry rows come first, then the favourite persons in the order
	 * ContactModule.getFavoritePersons returns them. Nothing here reorders them.
	 */
	private List<PersonInfo> getSortedFequentContactors() {
		/**
		 * 默认入口之后追加常用联系人
		 */
		List<PersonInfo> sortedInfo = new ArrayList<PersonInfo>();
		sortedInfo.addAll(getDefaultContactorsList());
		
		List<PersonInfo> fequentContactors = ContactModule.getInstance().getFavoritePersons();
		sortedInfo.addAll(fequentContactors);
		return sortedInfo;
	}
	
	/**
	 * The footer is hidden when the adapter holds more than 5 rows, or while searching. For
	 * example, one department with the favourites header enabled already gives 6 entry rows, which
	 * hides it even with no favourites.
	 */
	public void checkNoFavorite() {
		if (contactorAdaptor.infoList.size() > 5) {
			footer.setVisibility(View.GONE);
		} else {
			if (isInSearchUI) {
				footer.setVisibility(View.GONE);
			} else {
				footer.setVisibility(View.VISIBLE);
			}

		}
	} 
	
	/**
	 * Hides the soft keyboard for the window that holds v. It does nothing when no
	 * InputMethodManager is available.
	 */
	public static void HideKeyboard(View v)
	{
		InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) ; 
		if(imm != null) 
		{
		imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0) ; 
		}
		
	}
	/**
	 * The three sync actions all trigger a full list rebuild. An icon change refreshes every
	 * adapter, and also the title avatar when the changed ID is the current user. A missing ID
	 * extra defaults to 0.
	 */
	class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isAdded()) {
				return;
			}

			if (intent.getAction().equals("EWeixin.KK.fequentContactorSyncFinish")
					|| intent.getAction().equals("EWeixin.KK.contactorSyncFinish")
					|| intent.getAction().equals("EWeixin.KK.onlyfequentContactorChange")
					) {
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT) ;
			} else if(intent.getAction().equals("EWeixin.KK.eweixin.contactorIconChange")){
				handler.sendEmptyMessage(REFRESH_CONTACTOR_ICON);
				//同步本人头像
				int contactorID = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
				if(contactorID==UserManager.getInstance().getCurrUserID()){
					Message msg = handler.obtainMessage();
					msg.what = REFRESH_CURR_ICON;
					msg.arg1 = contactorID;
					handler.sendMessage(msg);
				}
				
			}
		}
		
	};
	
	/**
	 * 消息监听分发
	 * */
	class InnerLocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("kk.send_roboticon_download_finish")) {
				RobotModule.RobotType robotType = (RobotModule.RobotType) intent.getSerializableExtra("RobotType");
				handler.sendMessage(handler.obtainMessage(REFRESH_ROBOT_ICON,robotType));
			}
		}

	}

	/**
	 * A missing isnew extra defaults to 2, which redPointHandler treats as no new notices.
	 */
	class GroupNotifyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("EWeixin.KK.eweixin.sysnotify.group")) {
				Message message = Message.obtain();
				message.what = REFRESH_RED_ICON;
				message.arg1 = intent.getIntExtra("EWeixin.KK.eweixin.sysnotify.isnew", 2);
				redPointHandler.sendMessage(message);
			}
		}
	}
	@Override
	public void onInstanceCreate(MainUIController controller) {
		super.onInstanceCreate(controller);
		//注册群通知的监听
		groupNotifyReceiver = new GroupNotifyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.eweixin.sysnotify.group");
		context.registerReceiver(groupNotifyReceiver, filter, Constants.KK_BC_SECURE, null);

		//统一拉去群通知红点
            GroupNotifyModule.getInstance().getRedPoint();
	}
	@Override
	public boolean handleKeyBackEvent() {
		if (cancalSearchButton.getVisibility() == View.VISIBLE) { 
			searchText.setText("");
			contactorListView.setAdapter(contactorAdaptor);
			contactorListView.setOnItemClickListener(null);
			contactorListView.setOnItemClickListener(itemClickListener);
			sideBar.setVisibility(View.GONE);
			noResultText.setVisibility(View.GONE);
			noResultText.setText(getResources().getString(R.string.m03_search_result_nothing)) ;

			shadowLayer.setVisibility(View.GONE);
			HideKeyboard(searchText);
			searchText.clearFocus();
			isInSearchUI = false;
			return true ;
		}else{
			return false ;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDialogText != null && mDialogText.getParent() != null) {
			mWindowManager.removeViewImmediate(mDialogText);
		}
	}
	@Override
	public Handler.Callback getUIHandlerCallBack() {
		return null;
	}
	
}
