/*
 * Shows the settings screen for a one-to-one chat: the contact's header with department and
 * avatar, switches for pinning the session, message reporting and marking the contact as frequent,
 * and links to search, files, images, videos and discussion-group creation. childOnCreate reads
 * the contact ID, name and local session ID from the launching intent and loads the session. It
 * then runs initView, initData and initListener in that order, since the later two use the views
 * initView finds. Network calls run on new threads and post their return codes to handler, which
 * updates the views. A return code of 0 is treated as success; other values restore the switch or
 * show an error.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.ObjectHolder;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.chat.ChatConfig;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chatGroup.ChatGroup;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.chatinfo.ChatMediaClassifyActivity;
import com.lorretec.eweixin.portalUI.chat.search.ChatSearchActivity;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.contact.ShowPersonDetailActivity;
import com.lorretec.eweixin.portalUI.file.ShowSessionFilesActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.BundleExtra;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class AddFriendGroupActivity extends TitleManageActivity {
	Context context;
	ArrayList<PersonInfo> mMemberList;
	/**
	 * Message.what values that the worker threads post to handler; each one selects a case in
	 * handleMessage.
	 */
	public static final int CREAT_GROUP = 0;
	public static final int SET_SESSION_TOP_RESULT = 2;
	public static final int SHOW_ABOVE_LEVEL_GAP_TIP = 3;
	/**
	 * Not a what code: these go in arg2 of a FEQUENT_CONTACTOR_CHANGE message, so the handler
	 * knows whether an add or a removal finished.
	 */
	public static final int ACTION_ADD_FEQUENT_CONTACTOR = 4;
	public static final int ACTION_REMOVE_FEQUENT_CONTACTOR = 5;
	public static final int FEQUENT_CONTACTOR_CHANGE = 6;
	public static final int SET_SESSION_MSG_REPORT_FLAG = 7;
	public static final int SYNC_PERSON_FINISH=8;
	private LinearLayout addPersonLayout;
	private LinearLayout chat_video_layout; // 查看聊天视频
	private LinearLayout chat_image_layout; // 查看聊天图片
	private LinearLayout chat_file_layout;
	private LinearLayout chatsearchlog_linearlayout;//搜索聊天记录
	private boolean isfromSearch;// 是否从搜索消息记录界面跳转
	/**
	 * Local session ID from the "localSessionID" extra; it is used to reload mSession after the
	 * pin or report setting changes.
	 */
	String sessionID;
	
	private TextView displayName;
	private TextView position;//用户部门信息
	private ImageView headPic;//头像
	private LinearLayout contenLine;//通讯录信息条
	
	CheckBox mChatSetTop;
	CheckBox messageReportBox;//消息上报开关
	CheckBox setFavoritPerson;//设为常用联系人
	/**
	 * The list returned by the member chooser. After chooseCreateGroup(list, 0) it also holds the
	 * contact and the current user appended there, because that call mutates this same list
	 * object.
	 */
	public List<ChatGroupMember> memberGroupList;
	private String typeName;
	/**
	 * ID of the chat partner, read from the "typeID" extra with 0 as default; used for contact
	 * lookups, favorites and group creation.
	 */
	int userId;
	private PersonInfo mContactor,person;
	/**
	 * Session found by sessionID. initData, the listeners and getMessageReportState read it
	 * without a null check, so the launching intent must carry a valid "localSessionID".
	 */
	private ChatSession mSession;
	/**
	 * Receives the results posted by the worker threads. A no-argument Handler is bound to the
	 * looper of the thread that creates the activity, so these view updates run there rather than
	 * on the workers.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Group creation result: msg.obj is the value createChatGroup put into the
			// ObjectHolder, and the Bundle may carry a tip that is forwarded to the chat screen as
			// "content_tip".
			case CREAT_GROUP:
				WaittingDialog.endWaittingDialog();
				int retCode = msg.arg1;
				String sessionId = null;
				ChatGroup chatgroup = (ChatGroup) msg.obj;
				Log.v("ChatModule", "错误码是：" + retCode);
				// On success backToSecond is called first, then a Discuss session is started for
				// the returned group and its local ID is handed to KKChatMessageActivity.
				if (retCode == 0) {
					ActivityManager.getInstance().backToSecond();
					ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss,chatgroup.id,chatgroup.name,false);
					sessionId = session.localSessionId;
					Log.v("ChatModule", "sessiontype is 是：" + session.sessionType.ordinal());
					Intent intent = new Intent(context, KKChatMessageActivity.class);
					intent.putExtra("sessionID", sessionId);
					Bundle data = msg.getData();
					if(data!=null){
						intent.putExtra("content_tip", data.getString("content_tip", ""));
					}
					startActivity(intent);
				} else if (retCode == 323) {
					CustemToast.showToast(context,getResources().getString(R.string.m01_str_chat_discuss_group_member_over));
				}else if(retCode == 801){
					CenterWindowTips tips = new CenterWindowTips(AddFriendGroupActivity.this);
					tips.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
					tips.setTitleGravity(Gravity.LEFT);
					tips.setContentGravityStr(Gravity.CENTER);
					tips.setContentStr(getResources().getString(R.string.m01_str_chat_discuss_group_already));
					tips.setType(2);
					tips.setsureButtonStr(getResources().getString(R.string.m01_str_chat_group_reuse));
					tips.setCancelButtonStr(getResources().getString(R.string.m01_str_chat_group_create_new));
					tips.setClickListener(new CenterWindowTips.OnClickListener() {
						
						@Override
						public void onSureClick() {
							ActivityManager.getInstance().backToSecond();
							ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.Discuss,chatgroup.id,chatgroup.name,false);
							Intent intent = new Intent(context, KKChatMessageActivity.class);
							intent.putExtra("sessionID", session.localSessionId);
							startActivity(intent);
						}
						
						@Override
						public void onCancelClick() {
							// memberGroupList already contains the contact and current user
							// appended by the first pass, and passing 1 keeps chooseCreateGroup
							// from appending them a second time.
							chooseCreateGroup(memberGroupList,1);
						}
					});
					tips.show();
				} 
				else {
					CustemToast.showToast(context, getResources().getString(R.string.m02_str_chat_discuss_created_fail));
				}
				break;
			// Pin result. On success the checkbox is resynced from the reloaded session, checked
			// when setSessionTopTime is nonzero, and the toast text follows the same value.
			case SET_SESSION_TOP_RESULT:
				WaittingDialog.endWaittingDialog();
				retCode = msg.arg1;
				if (retCode == 0) {
					mSession = ChatModule.getInstance().getChatSession(sessionID);
					mChatSetTop.setChecked(mSession.setSessionTopTime != 0 ? true : false);
					String tip = mSession.setSessionTopTime == 0 ? getResources().getString(R.string.m02_str_already_unset_top)
							: getResources().getString(R.string.m02_str_already_set_top);
					Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();

				} else {
					// On failure the user's tap is undone by flipping the box back; this
					// setChecked does not call the server again because the listener ignores
					// changes made while the button is not pressed.
					mChatSetTop.setChecked(!mChatSetTop.isChecked());
					Toast.makeText(context,
							getResources().getString(R.string.m02_communicate_failed) + " retCode : " + retCode,
							Toast.LENGTH_SHORT).show();
				}
				break;
			// The tip text from commonUserLevelLogic is appended to the fixed message; both
			// buttons only close the dialog.
			case SHOW_ABOVE_LEVEL_GAP_TIP:
				WaittingDialog.endWaittingDialog();
				String content = (String) msg.obj;
				CenterWindowTips tips = new CenterWindowTips(AddFriendGroupActivity.this);
				tips.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
				tips.setTitleGravity(Gravity.LEFT);
				tips.setContentStr(getResources().getString(R.string.m02_user_level_cannot_choose) + content);
				tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
				tips.setType(1);
				tips.setClickListener(new CenterWindowTips.OnClickListener() {
					@Override
					public void onSureClick() {

					}

					@Override
					public void onCancelClick() {

					}
				});
				tips.show();
				break;
			// Favorite result, where arg2 picks the toast. On failure the checkbox is flipped
			// back, and the isPressed guard keeps that from starting another request.
			case FEQUENT_CONTACTOR_CHANGE:
				WaittingDialog.endWaittingDialog();
				retCode = msg.arg1;
				int actionType = msg.arg2;
				if (retCode == 0) {
					if (actionType == ACTION_ADD_FEQUENT_CONTACTOR) {
						CustemToast.showToast(context,getResources().getString(R.string.m03_added_favorite));
						BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
					} else {
						CustemToast.showToast(context,getResources().getString(R.string.m03_del_favorite));
						BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
					}
				} else {
					setFavoritPerson.setChecked(!setFavoritPerson.isChecked());
					CustemToast.showToast(context,getResources().getString(R.string.m02_str_net_connect_err));
				}
				break;
				
			// Report flag result. Success only reloads the session so later getReport_flag reads
			// see the new value. Failure resets the box from getMessageReportState, which the
			// listener's equality check turns into an early return.
			case SET_SESSION_MSG_REPORT_FLAG:
				WaittingDialog.endWaittingDialog();
				retCode = msg.arg1;
				if (retCode == 0) {
					//修改成功
					mSession = ChatModule.getInstance().getChatSession(sessionID);
					Log.e("===",mSession.getReport_flag().name() +" after setting...");
				} else {
					messageReportBox.setChecked(getMessageReportState());
					Toast.makeText(context, getResources().getString(R.string.m02_communicate_failed) +" retCode : " + retCode,
							Toast.LENGTH_SHORT).show();
				}
				break;
				
			// After the contact sync, a result of 0 reruns initData to fill the header. Any other
			// result starts another sync, so a sync that keeps failing keeps being retried.
			case SYNC_PERSON_FINISH:
				if(msg.arg1 == 0){
					initData();
				}else{
					syncPerson();
				}
			}
		}
	};

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		context = this;
		setContentView(R.layout.add_friend_group_layout);
		mMemberList = new ArrayList<PersonInfo>();
		userId = getIntent().getIntExtra("typeID",0);
		typeName = getIntent().getStringExtra("typeName");
		sessionID = getIntent().getStringExtra("localSessionID");
		isfromSearch = getIntent().getBooleanExtra("isfromnewsearch", false);
		mSession = ChatModule.getInstance().getChatSession(sessionID);
		mContactor = new PersonInfo();
		mContactor.userName = typeName;
		mContactor.userID = userId;
		mMemberList.add(mContactor);
		initView();
		initData();
		initListener();
	}

	/**
	 * Besides finding views, hides two optional rows: the search row when launched from search,
	 * and the favorite row when getKKConfigShowContactor returns false.
	 */
	private void initView() {
		contenLine= (LinearLayout) findViewById(R.id.no_app_containor);
		headPic= (ImageView) findViewById(R.id.select_hint);
		displayName = (TextView) this.findViewById(R.id.vpn_username);
		position= (TextView) findViewById(R.id.spacing_email);
		mChatSetTop = (CheckBox) findViewById(R.id.position_line);
		messageReportBox = (CheckBox) findViewById(R.id.filemanager_group_icon);
		setFavoritPerson = (CheckBox) findViewById(R.id.set_favorit_person);
		chatsearchlog_linearlayout = (LinearLayout) findViewById(R.id.go_to_message_icon);
		chat_file_layout = (LinearLayout) findViewById(R.id.person_detail_top_phone);
		chat_image_layout = (LinearLayout) findViewById(R.id.contact_information_layout);
		chat_video_layout = (LinearLayout) findViewById(R.id.invalid_layout);
		if (isfromSearch) {
			chatsearchlog_linearlayout.setVisibility(View.GONE);
		}
		addPersonLayout = (LinearLayout) findViewById(R.id.digit_dig_3);
		LinearLayout favor = (LinearLayout)findViewById(R.id.set_favorit_layout);
		if(  UserSettingModule.getInstance().getKKConfigShowContactor()==false){
			favor.setVisibility(View.GONE);
		}
	}
	
	/**
	 * If the contact is not in the local directory yet, syncPerson starts and this method runs
	 * again from the SYNC_PERSON_FINISH case; the checkboxes are filled only once the contact is
	 * found. The department line is shown only when getUserVisibleDeptString returns text, but it
	 * displays departmentName rather than that string.
	 */
	private void initData() {
		setTitleName(getResources().getString(R.string.m02_str_p2p_setting));
		displayName.setText(typeName);
		person=ContactModule.getInstance().getPerson(userId);
		if(person == null){
			syncPerson();
		}else{
			DeptInfo department = ContactModule.getInstance().getDepartment(person.departmentID);
			if(department!=null){
				String userVisibleDeptString = ContactModule.getInstance().getUserVisibleDeptString(department);
				if(!TextUtils.isEmpty(userVisibleDeptString)){
					position.setText(department.departmentName);
				}else{
					position.setVisibility(View.GONE);
				}
			}else{
				position.setVisibility(View.GONE);
			}
			boolean isFavoritePerson = ContactModule.getInstance().isFavoritePerson(userId);
			Bitmap headBitmap = ContactModule.getInstance().getPersonIcon(userId,typeName);
			headPic.setImageBitmap(headBitmap);
			// On the first run these calls happen before initListener. On a rerun after sync, the
			// pin and favorite listeners ignore unpressed changes, and the report listener returns
			// because the state already matches, so no request is sent.
			mChatSetTop.setChecked(mSession.setSessionTopTime != 0 ? true : false);
			messageReportBox.setChecked(getMessageReportState());
			setFavoritPerson.setChecked(isFavoritePerson);
		}
	}
	
	/**
	 * Fetches this one contact on a worker thread and reports the return code through
	 * SYNC_PERSON_FINISH.
	 */
	private void syncPerson(){
		new Thread(){
			@Override
			public void run() {
				int ret=ContactModule.getInstance().syncPerson(new int[]{userId});
				Message msg=handler.obtainMessage();
				msg.what=SYNC_PERSON_FINISH;
				msg.arg1=ret;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void initListener() {
		contenLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isContinuousClick drops rapid repeated taps so the screen is not opened twice;
				// every row listener below uses the same guard.
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, ShowPersonDetailActivity.class);
				intent.putExtra("userID", userId);
				startActivity(intent);
			}
		});
		
		addPersonLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				addPerson();
			}
		});
		
		mChatSetTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isPressed is true only for a user touch, so setChecked calls from the handler,
				// initData and onResume never reach the server.
				if (!buttonView.isPressed()) {
					return;
				}
				mChatSetTopChecked(buttonView, isChecked);
			}
		});
		
		messageReportBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Log.e("===",mSession.getReport_flag().name()+",isChecked:"+isChecked);
				// Returns when the box already matches the stored state, which keeps the
				// programmatic resets below and in the handler from re-entering this path.
				if(getMessageReportState() == isChecked)
					return;
				// When ChatConfig forces reporting, the box is put back to checked, since
				// getMessageReportState returns true in that case.
				if(ChatConfig.isForceMsgReport()){
					messageReportBox.setChecked(getMessageReportState());
					Toast.makeText(context, getResources().getString(R.string.m02_str_msgreport_forced),
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
					messageReportBox.setChecked(getMessageReportState());
					Toast.makeText(context, getResources().getString(R.string.m02_str_net_connect_err),
							Toast.LENGTH_SHORT).show();
					return;
				}
				Log.e("===","onCheckedChanged");
				// The target is the opposite of the session's current flag rather than isChecked;
				// the two agree because the equality check above has already returned in every
				// other case.
				final ChatSession.E_REPORT_FLAG toFlag = (mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT) ? ChatSession.E_REPORT_FLAG.NO_NEED_REPORT : ChatSession.E_REPORT_FLAG.NEED_REPORT;
				WaittingDialog.initWaittingDialog(context, "");
				new Thread(){
					public void run() {
						int ret = ChatModule.getInstance().setSessionMessageReportFlag(mSession.localSessionId, mSession.serverSessionId ,toFlag);
						Message msg = handler.obtainMessage();
						msg.what = SET_SESSION_MSG_REPORT_FLAG;
						msg.arg1 = ret;
						handler.sendMessage(msg);
					}
				}.start();
			}
		});
		
		setFavoritPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!buttonView.isPressed()) {
					return;
				}
				setAsFavoritPerson(isChecked);
			}
		});
		
		chatsearchlog_linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, ChatSearchActivity.class);
				intent.putExtra(BundleExtra.localSessionId,sessionID);
				startActivity(intent);
			}
		});

		chat_file_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, ShowSessionFilesActivity.class);
				// ShowSessionFilesActivity gets the server session ID under "sessionID" and the
				// local one under "localSessionID".
				intent.putExtra("sessionID", mSession.serverSessionId);
				intent.putExtra("localSessionID",mSession.localSessionId);
				intent.putExtra("type", DownloadRecordManager.VISIT_TYPE.FILE_BROWSER);
				startActivity(intent);
			}
		});

		chat_image_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				// Images and videos open the same screen, and "isVideo" chooses which media it
				// lists.
				Intent intent = new Intent(context, ChatMediaClassifyActivity.class);
				intent.putExtra("localSessionID",mSession.localSessionId);
				intent.putExtra("isVideo",false);
				startActivity(intent);
			}
		});

		chat_video_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (UiUtil.getInstance().isContinuousClick()) {
					return;
				}
				Intent intent = new Intent(context, ChatMediaClassifyActivity.class);
				intent.putExtra("localSessionID",mSession.localSessionId);
				intent.putExtra("isVideo",true);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Refuses while the command connection is UN_CONNECT and reverts the box. Otherwise the
	 * current setSessionTopTime picks the request: 0 means set top, any other value means cancel.
	 * The waiting-dialog text follows the same test.
	 */
	private void mChatSetTopChecked(CompoundButton buttonView, boolean isChecked) {
		if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
			buttonView.setChecked(!isChecked);
			Toast.makeText(context, getResources().getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
			return;
		}
		String str_setting_top = getResources().getString(R.string.m02_str_seting_top);
		String str_unsetting_top = getResources().getString(R.string.m02_str_unseting_top);
		WaittingDialog.initWaittingDialog(context, mSession.setSessionTopTime != 0 ? str_unsetting_top : str_setting_top);
		new Thread() {
			public void run() {
				int ret = mSession.setSessionTopTime == 0
						? ChatModule.getInstance().setSessionTop(mSession.localSessionId, mSession.serverSessionId)
						: ChatModule.getInstance().cancelSessionTop(mSession.localSessionId, mSession.serverSessionId);
				Message msg = handler.obtainMessage();
				msg.what = SET_SESSION_TOP_RESULT;
				msg.arg1 = ret;
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	@Override
	protected void onClickBack() {
		super.onClickBack();
		finish();
	}
	
	/**
	 * 点+号跳转到选人界面
	 */
	private void addPerson() {
		// Builds the chooser list from excludeSelf plus the current contact, then registers a
		// callback that removes itself before starting group creation with the chosen list.
		ArrayList<ChatGroupMember> retList = ChooseUtil.getInstance().excludeSelf();
		PersonInfo person = ContactModule.getInstance().getPerson(userId);
		ChatGroupMember member = new ChatGroupMember();
		member.memberID = userId;
		// Falls back to the intent's typeName when the contact is not in the local directory.
		member.name = person != null ? person.userName : typeName;
		member.groupID = 0;
		member.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;
		member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
		retList.add(member);
		ChooseUtil.getInstance().choose((Activity) context, null, retList, false, false,false);
		ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
			@Override
			public void onChooseResult(List<ChatGroupMember> list) {
				ChooseUtil.getInstance().removeCallBack(this);
				memberGroupList=list;
					chooseCreateGroup(list,0);
			}
		});
	}
	
	/**
	 * A null or empty member list only logs; otherwise a worker thread creates the group and posts
	 * CREAT_GROUP to handler. With doNotCheckRepeatGroup 0 it appends the contact as USER and the
	 * current user as ADMIN, which changes the caller's list. With 1 it sends members as given,
	 * and the flag is also passed to createChatGroup.
	 */
	private void chooseCreateGroup(final List<ChatGroupMember> members,final int doNotCheckRepeatGroup){
		if (members != null && members.size() != 0) {
			WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m02_str_chat_discuss_creating));
			new Thread() {
				@Override
				public void run() {
					ChatGroup group = new ChatGroup();

					// The tip from commonUserLevelLogic is kept and, if creation succeeds,
					// attached to the result message as "content_tip".
					String contentTip = ContactModule.getInstance().commonUserLevelLogic(members);
					if (members.size() == 0 && !TextUtils.isEmpty(contentTip)) {
						Message tipMsg = handler.obtainMessage();
						tipMsg.what = SHOW_ABOVE_LEVEL_GAP_TIP;
						tipMsg.obj = contentTip;
						handler.sendMessage(tipMsg);
						return;
					}
					if (doNotCheckRepeatGroup == 0) {
						ChatGroupMember member = new ChatGroupMember();
						member.memberID = userId;
						PersonInfo contact = ContactModule.getInstance().getPerson(userId);
						member.name = contact != null ? contact.userName : typeName;
						member.groupID = 0;
						member.type = ChatGroupMember.ChatGroupMemberType.PERSON;
						member.role = ChatGroupMember.ChatGroupMemberRole.USER;
						String_i18n memberName_i18n = new String_i18n();
						// Localized names use the directory's userName, name_tc and eName for
						// zh_cn, zh_hk and en, each falling back to typeName when the contact is
						// unknown.
						memberName_i18n.setValue(LanguageManager.Language.zh_cn, contact != null ? contact.userName : typeName);
						memberName_i18n.setValue(LanguageManager.Language.zh_hk, contact != null ? contact.name_tc : typeName);
						memberName_i18n.setValue(LanguageManager.Language.en, contact != null ? contact.eName : typeName);
						member.setName_i18n(memberName_i18n);
						members.add(member);

						ChatGroupMember me = new ChatGroupMember();
						me.memberID = UserManager.getInstance().getCurrUser().getUserId();
						me.name = UserManager.getInstance().getCurrUser().getUserRealName();
						me.groupID = 0;
						me.role = ChatGroupMember.ChatGroupMemberRole.ADMIN;
						me.type = ChatGroupMember.ChatGroupMemberType.PERSON;
						String_i18n memberName_i18n2 = new String_i18n();
						PersonInfo self = ContactModule.getInstance().getPerson(me.memberID);
						memberName_i18n2.setValue(LanguageManager.Language.zh_cn, self != null ? self.userName : me.name);
						memberName_i18n2.setValue(LanguageManager.Language.zh_hk, self != null ? self.name_tc : me.name);
						memberName_i18n2.setValue(LanguageManager.Language.en, self != null ? self.eName : me.name);
						me.setName_i18n(memberName_i18n2);
						members.add(me);
					}
					ObjectHolder retChatGroupId = new ObjectHolder();
					group.createrID = UserManager.getInstance().getCurrUser().getUserId();
					StringBuffer gName = new StringBuffer();
					// The name joins up to the first three member names with commas, trims the
					// trailing comma, and adds "..." past three. For example, 5 members give
					// "A,B,C...", 3 give "A,B,C" and 1 gives "A". Chooser picks come first, then
					// the appended contact and self.
					int nameCount = members.size() > 2 ? 3 : members.size();
					for (int i = 0; i < nameCount; i++) {
						gName.append(members.get(i).name);
						gName.append(",");
					}
					String nameStr = gName.toString();
					nameStr = nameStr.substring(0, nameStr.lastIndexOf(","));
					group.name= members.size() > 3 ? (nameStr + "...") : nameStr;
					group.type = ChatGroup.ChatGroupType.DISCUSS;
					group.createName = UserManager.getInstance().getCurrUser().getUserRealName();
					// The current server session ID is passed as fromServerSessionId only when it
					// is positive.
					if (mSession != null && mSession.serverSessionId > 0) {
						group.fromServerSessionId = mSession.serverSessionId;
					}
					// createChatGroup fills retChatGroupId.value, which becomes msg.obj and is
					// cast to ChatGroup in the CREAT_GROUP case.
					int ret = ChatGroupModule.getInstance().createChatGroup(group, members, retChatGroupId,doNotCheckRepeatGroup);
					Message msg = handler.obtainMessage();
					msg.what = CREAT_GROUP;
					msg.arg1 = ret;
					msg.obj = retChatGroupId.value;
					if (ret == 0 && !TextUtils.isEmpty(contentTip)) {
						Bundle data = new Bundle();
						data.putString("content_tip", contentTip);
						msg.setData(data);
					}
					handler.sendMessage(msg);
				}
			}.start();
			return;
		} else {
			Log.v("TAG", "选人为空");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//更新是否设为常用联系人
		boolean isFavoritePerson = ContactModule.getInstance().isFavoritePerson(userId);
		setFavoritPerson.setChecked(isFavoritePerson);
	}
	
	/**
	 * Records an action stat and shows the wait dialog. It then adds or removes the contact from
	 * favorites on a worker thread, depending on isChecked, and arg2 tells the handler which it
	 * was. The change broadcast at the end goes out at once, before the request returns, and the
	 * handler sends it again when the request succeeds.
	 */
	private void setAsFavoritPerson(boolean isChecked) {
		ActionStats actionStats = new ActionStats(ActionStats.SceneType.CONTACT, ActionStats.SceneAction.SEARCH, "", "");
		StatsManager.writeActionStats(actionStats);// 更新统计
		WaittingDialog.initWaittingDialog(context, getResources().getString(R.string.m03_adding_favorite));
		if(!isChecked){
			new Thread() {
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = FEQUENT_CONTACTOR_CHANGE;
					int ret= ContactModule.getInstance().delFavoriteContactors(new int[]{userId});
					msg.arg1 = ret;
					msg.arg2 = ACTION_REMOVE_FEQUENT_CONTACTOR;
					handler.sendMessage(msg);
				}
			}.start();
		}else{
			new Thread() {
				public void run() {
					Message msg = handler.obtainMessage();
					msg.what = FEQUENT_CONTACTOR_CHANGE;
					int ret = ContactModule.getInstance().addFavoriteContactors(new int[]{userId});
					msg.arg1 = ret;
					msg.arg2 = ACTION_ADD_FEQUENT_CONTACTOR;
					handler.sendMessage(msg);
				}
			}.start();
		}
		
		BroadcastSender.getInstance().sendOnlyFequentContactorChangeBC();
	}
	
	@Override
	protected void addRefreshStrategy() {
		super.addRefreshStrategy();
		TextSizeStrategy max=new TextSizeStrategy(16);
		TextSizeStrategy big=new TextSizeStrategy(15);
		TextSizeStrategy norm=new TextSizeStrategy(13);
		viewRefresher.addStrategy(R.id.pad_user_name,max);
		viewRefresher.addStrategy(R.id.pad_user_icon,max);
		viewRefresher.addStrategy(R.id.tr_search_history,max);//搜索记录
		viewRefresher.addStrategy(R.id.vpn_username,max);//会话名称
		viewRefresher.addStrategy(R.id.tv_set_favorit_person,max);//设为常用联系人
		viewRefresher.addStrategy(R.id.digit_dig_2,max);//消息上报开关
		viewRefresher.addStrategy(R.id.message_at_me_txt,big);//用户名称
		viewRefresher.addStrategy(R.id.spacing_email,norm);//归属部门
		
		ImageSizeStrategy image=new ImageSizeStrategy(40);
		viewRefresher.addStrategy(R.id.select_hint,image);
		
		LayoutSizeStrategy line=new LayoutSizeStrategy(0,45,47,49);
		viewRefresher.addStrategy(R.id.digit_dig_3,line);
		viewRefresher.addStrategy(R.id.set_top_layout,line);
		viewRefresher.addStrategy(R.id.filemanager_group_name,line);
		viewRefresher.addStrategy(R.id.set_favorit_layout,line);
		viewRefresher.addStrategy(R.id.go_to_message_icon,line);
		LayoutSizeStrategy name_line=new LayoutSizeStrategy(0,65,69,73);
		viewRefresher.addStrategy(R.id.no_app_containor,name_line);
	}
	
	/**
	 * True whenever ChatConfig forces reporting; otherwise true only when the session flag is
	 * NEED_REPORT.
	 */
	private boolean getMessageReportState(){
		boolean reportState = false;
		if(ChatConfig.isForceMsgReport()){//强制开启
			reportState = true;
		}else{
			if(mSession.getReport_flag() == ChatSession.E_REPORT_FLAG.NEED_REPORT ){
				reportState = true;
			}
		}
		return reportState;
	}
}
