/*
 * Builds the pad contacts screen: a scrolling list of category rows (company directory, the user's
 * departments, groups, temporary groups, public services and, when configured, favourite persons),
 * each followed by its member rows unless that category is folded, plus a child-fragment container
 * that shows the detail for the clicked row. getDefaultContactorsList rebuilds the row list and,
 * as a side effect, fragmentList and myDeptId, which initContactView and the
 * REFRESH_DEFAULT_FRAGMENT handler then read to pick the default department fragment. Broadcast
 * receivers and the background delete thread never touch views directly; they post message codes
 * to handler or redPointHandler, which rebuild or redraw on the main thread. initContactorList
 * must run before the default fragment is chosen, because it creates the adaptor that the list
 * builder queries and fills fragmentList.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.contacts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.notify.GroupNotifyModule;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.contact.CheckBoxCallback;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.contact.SideBar;
import com.lorretec.eweixin.portalUI.search.SearchMultiActivity;
import com.lorretec.eweixin.portalUI.search.widget.InnerListView;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;
import com.lorretec.eweixin.portalUIPad.base.ChildUIController;
import com.lorretec.eweixin.portalUIPad.base.MainUIController;
import com.lorretec.eweixin.portalUIPad.chatGroup.PadDiscussionDetailFragment;
import com.lorretec.eweixin.portalUIPad.chatGroup.PadGroupDetailFragment;
import com.lorretec.eweixin.portalUIPad.contact.PadMyAllDepartmentFragment;
import com.lorretec.eweixin.portalUIPad.contact.PadShowDeptFragment;
import com.lorretec.eweixin.portalUIPad.contact.PadShowPersonDetailFragment;
import com.lorretec.eweixin.portalUIPad.publicservice.PadFollowPublicServFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PadContactFragment extends BaseFragment implements ChildUIController{

	/**
	 * The negative ACTION_* values and FAVORIT_PERSON_FLAG serve two roles: a category row stores
	 * one in PersonInfo.userID so the click listener can recognise it, and the same value is the
	 * tag passed to selectFragment and getFragment to choose which child fragment to build.
	 */
	public static final int ACTION_DEPT_ROOT = -1;

	public static final int ACTION_MY_DEPT = -2;

	public static final int ACTION_SUB_MY_DEPT = -3;

	public static final int ACTION_GROUP = -4;

	public static final int ACTION_DISCUSS = -5;

	public static final int ACTION_PUBLIC_SRC = -6;

	public static final int FAVORIT_PERSON_FLAG = -7;

	//没有任何联系人
	public static final int NO_CONTACT_FLAG = -121;
	public static final String EXTRA_GROUP_TYPE = "group_type";

	/**
	 * The CONTACT_TYPE_* values are stored in PersonInfo.sLastUpdate on member rows built from
	 * groups, discussions and public services, so the click and long-click listeners can tell
	 * those rows apart from person rows.
	 */
	public static final int CONTACT_TYPE_DISCUSSION = -111;
	public static final int CONTACT_TYPE_GROUP = -112;

	public static final int CONTACT_TYPE_PUBLIC = -113;

	/**
	 * Message codes handled by handler and redPointHandler; background threads and receivers send
	 * these instead of touching views off the main thread.
	 */
	public static final int FEQUENT_CONTACTOR_CHANGE = 10001;

	public static final int REFRESH_PERSON_CONTENT = 10002;

	public static final int REFRESH_CONTACTOR_ICON = 10003;

	public static final int HANDLE_EVENT_SYNC_SINGLE_PUBLIC_SRV_FINISH = 10018;

	public static final int HANDLE_EVENT_CREATE_DISCUSS = 10004;

	public static final int REFRESH_DEFAULT_FRAGMENT = 10005;

	protected static final int SEARCH_PERSON_RESULT = 10010;

	protected static final int REMOVE_FEQUENT_CONTACTOR = 10017;

	public static final int REFRESH_CURR_ICON = 10019;

	public static final int REFRESH_ROBOT_ICON = 10020;

	public static final int REFRESH_RED_ICON = 10021;

	/**
	 * Written into PersonInfo.departmentID to mark a row as a category header rather than a
	 * member.
	 */
	public static final int ITEM_TYPE_CATEGORY = -123;

	private boolean photo_meeting_limit;
	
	//联系人聊天列表adaptor
	private PadFavoritePersonAdaptor contactorAdaptor;

	//联系人聊天列表item点击事件
	private AdapterView.OnItemClickListener itemClickListener;
	//联系人聊天列表长按事件
	private AdapterView.OnItemLongClickListener itemLongClickListener;
	//搜索结果点击事件
	private AdapterView.OnItemClickListener searchItemClickListener;
	//下拉刷新和收起listview的自定义控件底部
	private LinearLayout footer;

	//标题
	private TextView kkState;

	private InnerListView contactorListView;
	//联系人界面主布局
	private LinearLayout contactsLayout;

	LinearLayout loadingFrame;
	//头布局
	private LinearLayout titleBar;

	private SideBar sideBar;
	private TextView mDialogText;
	private WindowManager mWindowManager;

	//搜索框布局
	private EditText searchText;
	//搜索框UI层
	private LinearLayout shadowLayer;

	private RelativeLayout searchBtn;

	private Button cancalSearchButton;
	//无搜索结果提示
	private TextView noResultText;
	private PadSearchResultAdaptor searchAdaptor;

	private LinearLayout contentLayout;
	/**
	 * Set back to false whenever the search UI is left; checkNoFavorite reads it to keep the
	 * footer hidden while searching.
	 */
	private boolean isInSearchUI;
	private InnerReceiver receiver;
	private GroupNotifyReceiver groupNotifyReceiver;
	private InnerLocalReceiver innerLocalReceiver;

	/**
	 * Child fragments keyed by tag; doHide empties it on every selection, so it holds at most the
	 * fragment most recently selected.
	 */
	private Map<Integer,ChildBaseFragment> fragmentMap=new HashMap<>();
	private FragmentManager childFragmentManager;
	/**
	 * Tag of the child fragment most recently passed to selectFragment.
	 */
	private int currentTag;

	/**
	 * Rebuilt as a new list on every getDefaultContactorsList call; that same list object is what
	 * the adaptor receives.
	 */
	private List<PersonInfo> foldSortedInfo;


	@Override
	public void onChildBack() {

	}

	class InnerLocalReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}

	/**
	 * Tags of the categories present in the most recent list build, one ACTION_SUB_MY_DEPT entry
	 * per listed department, so it can contain duplicates; it is null until
	 * getDefaultContactorsList first runs.
	 */
	private List<Integer> fragmentList;

	public View initCustomView() {
		initContactView();
		return contactsLayout;
	}

	@Override
	public void addNesseryEventListener() {
		receiver = new InnerReceiver();
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("EWeixin.KK.fequentContactorSyncFinish");
		intentFilter.addAction("EWeixin.KK.contactorSyncFinish");
		intentFilter.addAction("EWeixin.KK.onlyfequentContactorChange");
		intentFilter.addAction("EWeixin.KK.userDeptSyncFinish");
		intentFilter.addAction("EWeixin.KK.eweixin.publicSrvIconChange");
		intentFilter.addAction("EWeixin.KK.eweixin.publicSrvDetailChange");
		intentFilter.addAction("EWeixin.KK.eweixin.myPublicSrvChange");
		// The permission argument means only senders holding Constants.KK_BC_SECURE can deliver
		// these actions to the receiver.
		context.registerReceiver(receiver, intentFilter, Constants.KK_BC_SECURE, null);

		innerLocalReceiver = new InnerLocalReceiver();
		IntentFilter filter = new IntentFilter();
		localBroadcastManager.registerReceiver(innerLocalReceiver, filter);
	}

	@Override
	public void removeNesseryEventListener() {
		// groupNotifyReceiver is registered in onInstanceCreate rather than in
		// addNesseryEventListener, yet it is unregistered here together with the other two.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}

		if(innerLocalReceiver!=null){
			localBroadcastManager.unregisterReceiver(innerLocalReceiver);
		}

		if (groupNotifyReceiver != null) {
			context.unregisterReceiver(groupNotifyReceiver);
		}
	}

	public void onResume() {
		super.onResume();
		// The default rows are rebuilt only when the search box is empty, so returning to the
		// screen with a search term typed leaves the list as it is.
		String key = searchText.getText().toString();
		GroupNotifyModule.getInstance().getRedPoint();
		if ("".equals(key)) {
			if(contactorAdaptor!=null){
				contactorAdaptor.setDatas(getDefaultContactorsList());
			}

		}
	}




	private void initFragment() {
		for(Integer tag:fragmentList){

		}
	};

	private ChildBaseFragment getFragment(int tag) {
		ChildBaseFragment fragment = null;
		// The company root and a single department both use PadShowDeptFragment; they differ only
		// by the init_deptId argument, 0 for the root and a department id otherwise.
		if(ACTION_DEPT_ROOT==tag || ACTION_SUB_MY_DEPT==tag){
			fragment=new PadShowDeptFragment();
		}else if(ACTION_MY_DEPT==tag){
			fragment = new PadMyAllDepartmentFragment();
		}else if(ACTION_GROUP==tag){
			fragment = new PadGroupDetailFragment();
		}else if(ACTION_DISCUSS==tag){
			fragment = new PadDiscussionDetailFragment();
		}else if(ACTION_PUBLIC_SRC==tag){
			fragment = new PadFollowPublicServFragment();
		}else if(FAVORIT_PERSON_FLAG==tag){
			fragment = new PadShowPersonDetailFragment();
		}

		// The child is given the context and this fragment as its ChildUIController before it is
		// added to a transaction.
		fragment.onInstanceCreate(context,this);
		fragmentMap.put(tag,fragment);
		return fragment;
	}

	private ChildBaseFragment selectFragment(int tag, Bundle data) {
		Log.debug("BaseFragment","selectFragment tag = "+tag);
		ChildBaseFragment targetFragment=null;
		// One transaction removes the old children, adds the new one and shows it, so the
		// container never shows two children between commits.
		FragmentTransaction transaction = childFragmentManager.beginTransaction();
		doHide(transaction,tag);
		// After doHide has cleared the map this lookup returns null and containsKey is false, so
		// the branch below always runs and builds a fresh fragment.
		targetFragment=fragmentMap.get(tag);
		if(!fragmentMap.containsKey(tag)){
			targetFragment=getFragment(tag);
			fragmentMap.put(tag,targetFragment);
			// getFragment has already put the fragment into the map; the put above stores the same
			// pair again.
			transaction.add(R.id.main_setting_item_icon,targetFragment);
		}

		currentTag=tag;
		// Arguments are set on a fragment that is not yet attached, which holds here because every
		// target is newly built.
		targetFragment.setArguments(data);
		transaction.show(targetFragment);
		// commitAllowingStateLoss lets the switch go through even if the activity has already
		// saved its state, at the cost of the change not being kept across a restore.
		transaction.commitAllowingStateLoss();
		return targetFragment;
	}

	private void doHide(FragmentTransaction transaction, int tag) {
		Set<Integer> integers = fragmentMap.keySet();
		for (Integer i : integers) {
			ChildBaseFragment childBaseFragment = fragmentMap.get(i);
			// Hidden children and children whose add is still pending are removed too, so none is
			// left in the container once the map forgets it.
			if(!childBaseFragment.isRemoving()){
				transaction.remove(childBaseFragment);
			}
		}
		// Removing the children and then clearing the map means the lookup in selectFragment
		// never finds an entry, so every selectFragment call builds and adds a fresh child
		// fragment.
		fragmentMap.clear();
	}

	/**
	 * 初始化界面
	 */
	private void initContactView() {
		// Must be assigned before the selectFragment calls at the end of this method, which begin
		// transactions on it.
		childFragmentManager = this.getChildFragmentManager();
		photo_meeting_limit = UserSettingModule.getInstance().getPersonPhonteMeetingLimit();
		contactsLayout = (LinearLayout) View.inflate(context, R.layout.pad_contact_fragment, null);
		setOnScrollListener();
		loadingFrame=(LinearLayout)contactsLayout.findViewById(R.id.menu3);
		titleBar=(LinearLayout)contactsLayout.findViewById(R.id.name_hint);
		contentLayout=(LinearLayout)contactsLayout.findViewById(R.id.cet_confirm_pwd);
		contentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HideKeyboard(v);//点击界面即可收起系统键盘
			}
		});
		contactorListView = (InnerListView) contactsLayout.findViewById(R.id.tv_bc_split);
		contactorListView.setHeight(Integer.MAX_VALUE);

		shadowLayer=(LinearLayout)contactsLayout.findViewById(R.id.shadowLayer);
		searchText=(EditText) contactsLayout.findViewById(R.id.edit_text);
		searchBtn=(RelativeLayout) contactsLayout.findViewById(R.id.search_btn);
		cancalSearchButton=(Button) contactsLayout.findViewById(R.id.see_source_pic);

		footer = (LinearLayout)contactsLayout.findViewById(R.id.authorization_account);
		TextView unreadNum = (TextView)footer.findViewById(R.id.unread);
		kkState=(TextView) contactsLayout.findViewById(R.id.tv_bank_name);
		kkState.setText(getModuleTitle());
		titleBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 双击标题栏回到列表顶部
				if (UiUtil.getInstance().isDoubleClick()) {
					contactorListView.deferNotifyDataSetChanged();
					contactorListView.setSelection(0);
				}
			}
		});

		noResultText=(TextView) contactsLayout.findViewById(R.id.function_space);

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

		sideBar=(SideBar) contactsLayout.findViewById(R.id.sideBar);

		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<SearchMultiActivity.ShowType> list=new ArrayList<SearchMultiActivity.ShowType>();
				SearchMultiActivity.startThisActivity(context, list);
			}
		});

		searchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent (context,SearchMultiActivity.class);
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

		// An overlay text view is placed straight into the window manager and handed to the
		// SideBar along with the list view; onDestroy removes it again.
		mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDialogText = (TextView)View.inflate(context, R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch input pass through the
		// overlay to the screen below it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		// WindowManager rejects adding a view that already has a parent, so any existing
		// attachment is removed first.
		if (mDialogText.getParent() != null) {
			mWindowManager.removeViewImmediate(mDialogText);
		}
		mWindowManager.addView(mDialogText, lp);
		sideBar.setTextView(mDialogText);
		sideBar.setListView(contactorListView);
		// Builds the adaptor and calls getDefaultContactorsList, which fills fragmentList and
		// myDeptId; the checks below depend on both.
		initContactorList();
		Bundle bundle = new Bundle();
		// Chooses the default child: with one to three departments it opens the first department
		// found (myDeptId), with more than three it opens the all-departments fragment, and with
		// none no child is selected.
		if(fragmentList.contains(ACTION_SUB_MY_DEPT)){
			Log.debug("BaseFragment","myDeptId = "+myDeptId);
			bundle.putInt("init_deptId",myDeptId);
			selectFragment(ACTION_SUB_MY_DEPT,bundle);
		}else if(fragmentList.contains(ACTION_MY_DEPT)){
			Log.debug("BaseFragment","myDeptId = "+myDeptId);
			bundle.putString("title",context.getString(R.string.m03_my_dept));
			selectFragment(ACTION_MY_DEPT,bundle);
		}
	}

	/**
	 * 初始化滑动监听
	 */
	private void setOnScrollListener() {
		// The divider line is shown only once the scroll view has moved off its top position.
		ScrollView scrollView = (ScrollView)contactsLayout.findViewById(R.id.ll_bc);
		TextView contact_scroll_line = (TextView)contactsLayout.findViewById(R.id.ll_bc_content);
		// View.setOnScrollChangeListener exists only from API 23, so older devices cannot track
		// the position and always show the line.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
				@Override
				public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					contact_scroll_line.setVisibility(scrollY == 0 ? View.GONE : View.VISIBLE);
				}
			});
		}else {
			contact_scroll_line.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 联系人标签列表
	 */
	private void initContactorList() {
		// Dispatches a clicked row by its userID marker first and, for member rows, by the type
		// stored in sLastUpdate.
		itemClickListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final PersonInfo item = (PersonInfo) contactorAdaptor
						.getItem(position);
				ChatSession chatSession = null;
				// The company root opens with department id 0.
				if (item.userID == ACTION_DEPT_ROOT) {
					Bundle bundle = new Bundle();
					bundle.putInt("init_deptId",0);
					ChildBaseFragment fragment = selectFragment(item.userID,bundle);
				}else if(item.userID == ACTION_MY_DEPT){
					Bundle bundle = new Bundle();
					bundle.putString("title",item.userName);
					ChildBaseFragment fragment = selectFragment(item.userID,bundle);
				}else if(item.userID==ACTION_SUB_MY_DEPT){
					Bundle bundle = new Bundle();
					// For these rows userLevel holds the department id, copied there from
					// DeptInfo.departmentID when the list was built.
					bundle.putInt("init_deptId",item.userLevel);
					ChildBaseFragment fragment = selectFragment(item.userID,bundle);
				}else if(item.userID==ACTION_GROUP||item.userID==ACTION_DISCUSS||
						item.userID==ACTION_PUBLIC_SRC||item.userID==FAVORIT_PERSON_FLAG){
					// Toggles the fold state of the clicked category in the adaptor, then rebuilds
					// the list so the category's members are added or left out to match.
					contactorAdaptor.onCategoryItemClick(item.userID);
					contactorAdaptor.setDatas(getDefaultContactorsList());
				}else if(item.userID==NO_CONTACT_FLAG){

				} else {
					Bundle bundle = new Bundle();
					if (item.sLastUpdate == CONTACT_TYPE_DISCUSSION) {	// 联系人类型为讨论组
						// A chat session is started first so its localSessionId can be passed to
						// the detail fragment together with the group id.
						chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss, item.userID, item.userName, false);
						bundle.putInt("groupID",item.userID);
						bundle.putString("localSessionID",chatSession.localSessionId);
						bundle.putBoolean("isfromnewsearch",false);
						ChildBaseFragment fragment = selectFragment(ACTION_DISCUSS,bundle);
					} else if (item.sLastUpdate == CONTACT_TYPE_GROUP) { 	// 联系人类型为群组
						chatSession = ChatModule.getInstance().startChatSession(EMessageSessionType.Group, item.userID, item.userName, false);
						bundle.putInt("groupID",item.userID);
						bundle.putString("localSessionID",chatSession.localSessionId);
						bundle.putBoolean("isfromnewsearch",false);
						ChildBaseFragment fragment = selectFragment(ACTION_GROUP,bundle);
					} else if (item.sLastUpdate == CONTACT_TYPE_PUBLIC) { 	// 联系人类型为订阅号
						// For a public-service row, userID holds the service sid that dealt with
						// it when the list was built.
						bundle.putBoolean("FOLLOWORNOT",true);
						bundle.putString("NAME",item.userName);
						bundle.putInt("SID", item.userID);
						ChildBaseFragment fragment = selectFragment(ACTION_PUBLIC_SRC,bundle);
					} else {
						// Any other row is treated as a person and opens the person detail
						// fragment with its id and name.
						bundle.putInt("userID",item.userID);
						bundle.putString("userName",item.userName);
						ChildBaseFragment fragment = selectFragment(FAVORIT_PERSON_FLAG,bundle);
					}
				}
			}
		};

		itemLongClickListener=new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				PersonInfo info = (PersonInfo) contactorAdaptor.getItem(position);
				// Category rows have a negative userID and group, discussion and public-service
				// rows have a negative sLastUpdate, so returning false here gives them no menu;
				// only rows with both values non-negative reach the delete option.
				if(info.userID<0||info.sLastUpdate<0){
					return false;
				}
				// The cast requires the fragment's context to be an Activity.
				CenterMenu menu=new CenterMenu((Activity)context);
				menu.setTitle(info.userName);
				menu.generateMenu(new String[]{context.getString(R.string.m03_del_favorit_person)});
				menu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						if(position==0){
							WaittingDialog.initWaittingDialog(context, context.getString(R.string.m03_waiting));
							// The delete runs on a new thread and reports back through handler, so
							// the result is shown on the main thread while the waiting dialog
							// stays up.
							new Thread(){
								@Override
								public void run() {
									int res = ContactModule.getInstance().delFavoriteContactors(new int[]{info.userID});
									Message msg=handler.obtainMessage();
									msg.what=REMOVE_FEQUENT_CONTACTOR;
									// arg1 carries the raw result code; the handler treats 0 as
									// success and appends any other value to the failure toast.
									msg.arg1=res;
									handler.sendMessage(msg);
								}
							}.start();
						}
					}
				});
				return true;
			}
		};

		// Search results open the standalone person detail activity instead of a child fragment.
		searchItemClickListener=new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonInfo item=(PersonInfo) searchAdaptor.getItem(position);
				Intent intent=new Intent(context, ShowPersonDetailActivity.class);
				intent.putExtra("userID", item.userID);
				startActivity(intent);
			}
		};

		// The adaptor must exist before getDefaultContactorsList runs, because that method asks it
		// for each category's fold state.
		contactorAdaptor=new PadFavoritePersonAdaptor(context);
		contactorListView.setAdapter(contactorAdaptor);
		contactorListView.setOnItemClickListener(itemClickListener);
		contactorListView.setOnItemLongClickListener(itemLongClickListener);
		// This first build also fills fragmentList and myDeptId for initContactView.
		List<PersonInfo> defaultList = getDefaultContactorsList();
		contactorAdaptor.setDatas(defaultList);
	}

	/**
	 * -9 means no department has been recorded yet; only the first non-null department ever listed
	 * sets it, and later rebuilds keep that value.
	 */
	private int myDeptId = -9;

	/**
	 * 获取需要显示的联系人列表源数据
	 * @return
	 */
	private List<PersonInfo> getDefaultContactorsList() {
		// Each call replaces both the row list and fragmentList, so callers always see the
		// categories from the latest build.
		foldSortedInfo=new ArrayList<>();
		this.fragmentList =new ArrayList<>();
		// 添加企业通讯录标签
		PersonInfo info = new PersonInfo();
		String companyContactTag = "";
		if (LanguageManager.getInstance().getCurrLanguage() != LanguageManager.Language.en) {
			companyContactTag = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_zh");
		} else {
			companyContactTag = ConfigManager.getInstance().getGlobalConfig("kk_config_client_contact_name_en");
		}
		// An empty or null configured name falls back to the built-in string resource.
		if (TextUtils.isEmpty(companyContactTag)) {
			companyContactTag = context.getString(R.string.m03_company_contact);
		}
		context.getString(R.string.m03_organize);
		info.userName = companyContactTag;
		info.userID = ACTION_DEPT_ROOT;
		info.departmentID = ITEM_TYPE_CATEGORY;

		foldSortedInfo.add(info);
		fragmentList.add(ACTION_DEPT_ROOT);
		// 添加我所在的多个标签
		List<DeptInfo> personAllDeptInfos = ContactModule.getInstance().getPersonAllDeptInfos(UserManager.getInstance().getCurrUserID());
		// With up to three departments each one gets its own row; for example departments 12 and
		// 30 give two ACTION_SUB_MY_DEPT rows with userLevel 12 and 30, and myDeptId becomes 12 if
		// it was still -9. An empty list gives no department row at all.
		if (personAllDeptInfos.size() <= 3){
			for (DeptInfo deptInfo : personAllDeptInfos) {
				if (deptInfo == null) {
					continue;
				}
				PersonInfo myInfo = new PersonInfo();
				myInfo.userID = ACTION_SUB_MY_DEPT;
				myInfo.userName = deptInfo.departmentName;
				myInfo.userLevel = deptInfo.departmentID;
				myInfo.departmentID = ITEM_TYPE_CATEGORY;
				foldSortedInfo.add(myInfo);
				fragmentList.add(ACTION_SUB_MY_DEPT);
				if(myDeptId==-9){
					myDeptId = deptInfo.departmentID;
				}
			}
		} else {
			// With four or more departments a single all-departments row replaces the individual
			// rows.
			PersonInfo myInfo = new PersonInfo();
			myInfo.userName = context.getString(R.string.m03_my_dept);
			myInfo.userID = ACTION_MY_DEPT;
			myInfo.departmentID = ITEM_TYPE_CATEGORY;
			foldSortedInfo.add(myInfo);
			fragmentList.add(ACTION_MY_DEPT);
		}

		// 添加群组标签
		PersonInfo discussInfo = new PersonInfo();
		discussInfo.userName = context.getString(R.string.m03_group);
		discussInfo.userID = ACTION_GROUP;
		discussInfo.departmentID = ITEM_TYPE_CATEGORY;
		foldSortedInfo.add(discussInfo);
		// The category header is always added, but its member rows are fetched and appended only
		// while the adaptor reports the category as unfolded; the tag goes into fragmentList
		// either way.
		if (!(contactorAdaptor.getCategoryIsFold(ACTION_GROUP))) {

			List<ChatGroup> chatGroup = ChatGroupModule.getInstance().getChatGroup();

			List<PersonInfo> personInfos = dealGroupList(chatGroup, CONTACT_TYPE_GROUP);
			foldSortedInfo.addAll(personInfos);
		}

		fragmentList.add(ACTION_GROUP);
		// 添加临时群组标签
		PersonInfo tempGroupInfo = new PersonInfo();
		tempGroupInfo.userName = context.getString(R.string.m03_temp_group);
		tempGroupInfo.userID = ACTION_DISCUSS;
		tempGroupInfo.departmentID = ITEM_TYPE_CATEGORY;
		foldSortedInfo.add(tempGroupInfo);
		if (!(contactorAdaptor.getCategoryIsFold(ACTION_DISCUSS))) {

			List<ChatGroup> chatDiscussGroup = ChatGroupModule.getInstance().getChatDiscussGroup();
			List<PersonInfo> personInfos = dealGroupList(chatDiscussGroup, CONTACT_TYPE_DISCUSSION);
			foldSortedInfo.addAll(personInfos);
		}

		fragmentList.add(ACTION_DISCUSS);

		// 添加公众号 标签
		PersonInfo pubInfo = new PersonInfo();
		pubInfo.userName = context.getString(R.string.m03_public_service);
		pubInfo.userID = ACTION_PUBLIC_SRC;
		pubInfo.departmentID = ITEM_TYPE_CATEGORY;
		foldSortedInfo.add(pubInfo);
		if (!(contactorAdaptor.getCategoryIsFold(ACTION_PUBLIC_SRC))) {
			List<PublicSrv> allPS = PublicServiceModule.getInstance().getAllMyPublicSrvs();
			List<PersonInfo> psInfo = new ArrayList<PersonInfo>();
			// Each followed public service becomes a row with its sid as userID and
			// CONTACT_TYPE_PUBLIC in sLastUpdate.
			for (PublicSrv ps : allPS) {
				PersonInfo infos = new PersonInfo();
				infos.userID = ps.sid;
				infos.userName = ps.name;
				infos.sLastUpdate = CONTACT_TYPE_PUBLIC;
				psInfo.add(infos);
			}
			foldSortedInfo.addAll(psInfo);
		}
		fragmentList.add(ACTION_PUBLIC_SRC);
		// The favourite-person category, its tag and its rows are all left out when this setting
		// is off.
		if (UserSettingModule.getInstance().getKKConfigShowContactor()) {	// 配置开启时显示常用联系人标签
			PersonInfo myInfo = new PersonInfo();
			myInfo.userName = context.getString(R.string.m03_favorit_person);
			myInfo.userID = FAVORIT_PERSON_FLAG;
			myInfo.departmentID = ITEM_TYPE_CATEGORY;
			foldSortedInfo.add(myInfo);
			if (!(contactorAdaptor.getCategoryIsFold(FAVORIT_PERSON_FLAG))) {
				List<PersonInfo> favoritePersons = ContactModule.getInstance().getFavoritePersons();
				foldSortedInfo.addAll(favoritePersons);
			}
			fragmentList.add(FAVORIT_PERSON_FLAG);
		}
		// Row order is fixed: company root, departments, groups, temporary groups, public
		// services, then favourites.
		return foldSortedInfo;
	}

	// ChatGroup转为PersonInfo, type为联系人类型（CONTACT_TYPE_GROUP 或 CONTACT_TYPE_DISCUSSION）
	private List<PersonInfo> dealGroupList(List<ChatGroup> chatGroup, int type) {
		// Maps each group's id and name onto a new PersonInfo and tags it with the given type in
		// sLastUpdate; an empty input gives an empty list.
		List<PersonInfo> groupInfoList = new ArrayList<PersonInfo>();
		for (ChatGroup group : chatGroup) {
			PersonInfo info = new PersonInfo();
			info.userID = group.id;
			info.userName = group.name;
			info.sLastUpdate = type;
			groupInfoList.add(info);
		}
		return groupInfoList;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped, so no view or
			// resource is touched without a host.
			if(!isAdded()){
				return;
			}
			if(msg.what == REMOVE_FEQUENT_CONTACTOR){
				WaittingDialog.endWaittingDialog();
				// A successful delete rebuilds the list so the removed person disappears.
				if(msg.arg1 == 0){
					List<PersonInfo> list = getDefaultContactorsList();
					contactorAdaptor.setDatas(list);
					CustemToast.showToast(context, context.getString(R.string.m03_del_favorit_person_succ));
				}else{
					CustemToast.showToast(context, context.getString(R.string.m03_del_favorit_person_fail)+msg.arg1);
				}
			}
			else if(msg.what==REFRESH_PERSON_CONTENT){	// 联系人列表内容更新
				if(contactorAdaptor!=null){
					List<PersonInfo> list = getDefaultContactorsList();
					contactorAdaptor.setDatas(list);
				}
			}else if(msg.what == REFRESH_DEFAULT_FRAGMENT){
				// Repeats the default-child choice made in initContactView, using fragmentList and
				// myDeptId from the latest rebuild.
				Bundle bundle = new Bundle();
				if(fragmentList.contains(ACTION_SUB_MY_DEPT)){
					Log.debug("BaseFragment","REFRESH_DEFAULT_FRAGMENT myDeptId = "+myDeptId);
					bundle.putInt("init_deptId",myDeptId);
					selectFragment(ACTION_SUB_MY_DEPT,bundle);
				}else if(fragmentList.contains(ACTION_MY_DEPT)){
					Log.debug("BaseFragment","myDeptId = "+myDeptId);
					bundle.putString("title",context.getString(R.string.m03_my_dept));
					selectFragment(ACTION_MY_DEPT,bundle);
				}
			}
			else if (msg.what == REFRESH_CONTACTOR_ICON) {	// 联系人头像更新
				// Only one adaptor is refreshed: the search adaptor is notified only when the
				// contact adaptor does not exist.
				if (contactorAdaptor != null) {
					contactorAdaptor.notifyDataSetChanged();
				}else if(searchAdaptor!=null){
					searchAdaptor.notifyDataSetChanged();
				}
			}
			else if(msg.what== SEARCH_PERSON_RESULT){
				loadingFrame.setVisibility(View.GONE);
				// arg1 of 0 means success with the result list in obj; any other value shows the
				// no-result text.
				if (msg.arg1==0) {
					//搜索结果
					List<PersonInfo> res=(List<PersonInfo>) msg.obj;
					// The search adaptor is created on the first successful result and only given
					// new data afterwards.
					if(searchAdaptor==null){
						searchAdaptor = new PadSearchResultAdaptor(context, res, checkBoxCallback, true);
					}else{
						searchAdaptor.setData(res);
					}

					if(res.size()==0){
						noResultText.setVisibility(View.VISIBLE);
						noResultText.setText(context.getString(R.string.m03_search_server_result_nothing));
					}else {
						noResultText.setVisibility(View.GONE);
					}
				} else {
					noResultText.setVisibility(View.VISIBLE);
					noResultText.setText(context.getString(R.string.m03_search_server_result_nothing));
				}
			}
		}
	};

	/**
	 * Choosing a member in the search results leaves the search UI the same way the cancel button
	 * does, then opens that member's detail activity.
	 */
	CheckBoxCallback checkBoxCallback = new CheckBoxCallback() {
		@Override
		public void onCheckedChanged(ChatGroupMember member, boolean isChecked) {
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
			intent.putExtra("userID", member.memberID);
			context.startActivity(intent);
		}
	};

	/**
	 * 列表项不多于5个且不在搜索界面时显示底部布局
	 */
	public void checkNoFavorite(){
		// For example, four rows while not searching show the footer, and six rows always hide it.
		if(contactorAdaptor.infoList.size() > 5){
			footer.setVisibility(View.GONE);
		}else {
			if(isInSearchUI){
				footer.setVisibility(View.GONE);
			}else {
				footer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Static so any view can be passed; the view's application window token tells the input method
	 * manager which window's keyboard to close.
	 */
	public static void HideKeyboard(View v) {
		InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Separate from handler; it has no isAdded check and only updates the red-dot state.
	 */
	private Handler redPointHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==REFRESH_RED_ICON){
				// arg1 of 1 shows the red dot on the controller and marks new group messages in
				// the adaptor; any other value, including the default 2 from GroupNotifyReceiver,
				// clears both.
				controller.showRedIcon(id, msg.arg1==1);

				if(contactorAdaptor!=null){
					contactorAdaptor.setGroupNewMsg(msg.arg1==1);
				}
			}
		}
	};

	/**
	 * Every listed action triggers a full list rebuild through handler instead of updating rows in
	 * place.
	 */
	class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving while the fragment is detached are ignored.
			if(!isAdded()){
				return;
			}
			Log.debug("BaseFragment","onReceive >>"+intent.getAction());
			if (intent.getAction().equals("EWeixin.KK.fequentContactorSyncFinish")) {
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			}else if(intent.getAction().equals("EWeixin.KK.contactorSyncFinish")) {
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			}else if(intent.getAction().equals("EWeixin.KK.onlyfequentContactorChange")){
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			}
			else if(intent.getAction().equals("EWeixin.KK.eweixin.publicSrvIconChange")){
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			}else if(intent.getAction().equals("EWeixin.KK.eweixin.publicSrvDetailChange")){
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			}else if(intent.getAction().equals("EWeixin.KK.eweixin.myPublicSrvChange")){
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
			} else if ("EWeixin.KK.userDeptSyncFinish".equals(intent.getAction())) {
				handler.sendEmptyMessage(REFRESH_PERSON_CONTENT);
				// fragmentList is checked now, but the REFRESH_DEFAULT_FRAGMENT message queued
				// here is handled after the REFRESH_PERSON_CONTENT queued just before it, so by
				// then the rebuild may have added department entries. This condition holds when
				// the previous build had no department, for example when the user had none before
				// the sync.
				if(!fragmentList.contains(ACTION_SUB_MY_DEPT)&&!fragmentList.contains(ACTION_MY_DEPT)){
					handler.sendEmptyMessage(REFRESH_DEFAULT_FRAGMENT);
				}
			}

		}
	}

	@Override
	public void onInstanceCreate(MainUIController controller) {
		super.onInstanceCreate(controller);
		// Registered here, when the controller creates the instance, instead of in
		// addNesseryEventListener; removeNesseryEventListener unregisters it.
		groupNotifyReceiver = new GroupNotifyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("EWeixin.KK.eweixin.sysnotify.group");
		context.registerReceiver(groupNotifyReceiver, intentFilter, Constants.KK_BC_SECURE, null);
		GroupNotifyModule.getInstance().getRedPoint();
	}

	class GroupNotifyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("EWeixin.KK.eweixin.sysnotify.group")) {
				Message msg=Message.obtain();
				msg.what=REFRESH_RED_ICON;
				// 2 is used when the extra is missing, which the handler treats the same as no new
				// notification.
				msg.arg1=intent.getIntExtra("EWeixin.KK.eweixin.sysnotify.isnew", 2);
				redPointHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public Handler.Callback getUIHandlerCallBack() {
		return null;
	}

	/**
	 * Returns true to consume the back key only when the cancel-search button is visible, which is
	 * taken as meaning the search UI is open.
	 */
	public boolean handleKeyBackEvent() {
		//搜索界面按返回键时退出搜索
		if(cancalSearchButton.getVisibility()==View.VISIBLE){
			searchText.setText("");
			contactorListView.setAdapter(contactorAdaptor);
			contactorListView.setOnItemClickListener(null);
			contactorListView.setOnItemClickListener(itemClickListener);
			sideBar.setVisibility(View.GONE);
			noResultText.setVisibility(View.GONE);
			// Unlike the cancel button, this path also resets the no-result text to its default
			// string.
			noResultText.setText(context.getString(R.string.m03_search_result_nothing));
			shadowLayer.setVisibility(View.GONE);
			HideKeyboard(searchText);
			searchText.clearFocus();
			isInSearchUI = false;
			return true;
		}
		return false;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// The overlay was added to the window manager in initContactView, so it is removed here if
		// it is still attached; otherwise it would stay attached after the fragment is gone.
		if(mDialogText!=null&&mDialogText.getParent()!=null){
			mWindowManager.removeViewImmediate(mDialogText);
		}

	}

}
