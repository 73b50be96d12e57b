/*
 * Shows the detail page of one public service account and lets the user follow or unfollow it,
 * switch message receiving on or off, and open its chat. initView reads the SID, NAME and
 * FOLLOWORNOT arguments, opens a Service chat session for that sid, and fills in the views inside
 * childRootView, so getViewLayout must have inflated that view first. Each network call runs on a
 * new thread and posts its result code to innerHandler, where the message's what value picks the
 * UI reaction. InnerReceiver forwards detail and icon change broadcasts for the same sid to that
 * handler. removeNesseryEventListener unregisters the receiver and deletes the chat session if it
 * holds no messages and no draft.
 */
package com.lorretec.eweixin.portalUIPad.publicservice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.publicservice.PublicServiceModule;
import com.lorretec.eweixin.portal.publicservice.PublicSrv;
import com.lorretec.eweixin.portalUI.publicservice.KKPublicChatActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;

public class PadFollowPublicServFragment extends ChildBaseFragment {
	private final String TAG = "FollowPublicServFragment";
	/**
	 * These what codes for innerHandler are distinct values from 0 to 4, so each one selects
	 * exactly one branch in handleMessage.
	 */
	private final int FOLLOW_PUBLIC = 0;//关注公共服务帐号
	private final int UNFOLLOW_PUBLIC = 1;//取消关注公共服务帐号
	private final int PUBLICSERV_DETAIL_CHANGE_BACK = 2;//公共服务帐号资料变化
	private final int PUBLICSERV_ICON_CHANGE_BACK = 3;//公共服务帐号图标变化
	private final int CHANGE_MSG_SETTING = 4; //接收消息开关
	/**
	 * These are compared with msg.arg1 result codes. Unfollow treats both as success, while the
	 * message switch treats them as loss of the session and leaves the page.
	 */
	private final int SINGLE_AUTHORIZATION_CANCEL = 413;//权限被取消
	private final int SINGLE_NOT_EXIST = 415;//不存在
	/**
	 * Filled from the SID argument in initView, with 0 when the argument is absent. InnerReceiver
	 * drops any broadcast whose sid differs from this one.
	 */
	private int sid;
	/**
	 * Stays null until initCustomView creates it, which is why the unregister step checks for
	 * null.
	 */
	private InnerReceiver receiver;
	private View childRootView;
	// 接收消息开关
	private ImageView msgSwitch;
	// 查看历史消息
	private LinearLayout showHistoryLine;
	private LinearLayout showMsgLine;
	// 接收消息
	private LinearLayout receiverMsgContorlLine;
	// 详细内容
	private TextView detailContent;
	// 公共服务帐号图标
	private ImageView publicServIcon;
	ChatSession chatSession;
	// 本地会话id
	private String localSessionID;
	// 服务端会话ID
	private int serverSessionID;
	// 是否接受消息
	boolean receiverFlag;

	public PadFollowPublicServFragment() {

	}

	/**
	 * Created when the fragment is constructed and bound to that thread's looper. The worker
	 * threads post here so that view updates, dialogs and toasts run on that thread rather than on
	 * the workers.
	 */
	private Handler innerHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == FOLLOW_PUBLIC) {// 关注返回
				WaittingDialog.endWaittingDialog();
				// A result of 0 means success. Any other code is appended in brackets to the
				// connect-fail text; for example, a result of 500 shows that text followed by
				// "[500]".
				if (msg.arg1 == 0) {
					CustemToast.showToast(context, getResources().getString(
							R.string.m03_public_service_follow_succ));
				} else {
					CenterWindowTips tips = new CenterWindowTips(
							(Activity) context);
					tips.setContentStr(getResources().getString(
							R.string.m03_connect_fail) + "[" + msg.arg1 + "]");
					tips.show();
				}
			} else if (msg.what == UNFOLLOW_PUBLIC) {// 取消关注
				WaittingDialog.endWaittingDialog();
				// The codes 0, 413 and 415 all count as unfollowed. Both the Service and the
				// SigService sessions for sid are destroyed, the local read index is reset to 0,
				// and the user is sent back with backToSecond.
				if (msg.arg1 == 0 || msg.arg1 == SINGLE_AUTHORIZATION_CANCEL
						|| msg.arg1 == SINGLE_NOT_EXIST) {
					CustemToast.showToast(
							context,
							getResources().getString(
									R.string.m03_public_service_unfollow_succ));
					ChatModule.getInstance().destoryChatSession(
							EMessageSessionType.Service, sid);
					ChatModule.getInstance().destoryChatSession(
							EMessageSessionType.SigService, sid);
					ChatModule.getInstance()
							.updateLocalSessionReadIndex(localSessionID, 0);
					ActivityManager.getInstance().backToSecond();
				} else {
					CenterWindowTips tips = new CenterWindowTips(
							(Activity) context);
					tips.setContentStr(getResources().getString(
							R.string.m03_connect_fail) + "[" + msg.arg1 + "]");
					tips.show();
				}
			} else if (msg.what == PUBLICSERV_DETAIL_CHANGE_BACK) {//公共服务帐号资料变化
				// This local sid comes from the broadcast and shadows the field. InnerReceiver has
				// already checked that it equals the field.
				int sid = (Integer) msg.obj;
				PublicSrv publicSrv = PublicServiceModule.getInstance()
						.getPublicSrv(sid);
				detailContent.setText(publicSrv.descs);// 更新资料
			} else if (msg.what == PUBLICSERV_ICON_CHANGE_BACK) {//公共服务帐号图标变化
				int sid = (Integer) msg.obj;
				PublicSrv publicSrv = PublicServiceModule.getInstance()
						.getPublicSrv(sid);
				publicServIcon.setBackgroundDrawable((new BitmapDrawable(
						PublicServiceModule.getInstance().getPublicServiceIcon(
								publicSrv.sid))));// 更新图标
			} else if (msg.what == CHANGE_MSG_SETTING) {// 设置消息接收开关
				WaittingDialog.endWaittingDialog();
				// 如果设置失败那么回到设置之前的状态
				if (msg.arg1 != 0) {
					if (msg.arg1 == SINGLE_AUTHORIZATION_CANCEL) {

						ChatModule.getInstance().destoryChatSession(
								EMessageSessionType.Service, sid);
						ChatModule.getInstance().destoryChatSession(
								EMessageSessionType.SigService, sid);
						CustemToast
								.showLongToast(
										context,
										getResources()
												.getString(
														R.string.m03_public_service_authorization_cancel),
										CustemToast.AlertType.IMAGE_FILE);
						ActivityManager.getInstance().backToNActivity(2);
					} else if (msg.arg1 == SINGLE_NOT_EXIST) {
						ChatModule.getInstance().destoryChatSession(
								EMessageSessionType.Service, sid);
						ChatModule.getInstance().destoryChatSession(
								EMessageSessionType.SigService, sid);
						CustemToast.showLongToast(context, getResources()
								.getString(R.string.m03_public_service_not_exist),
								CustemToast.AlertType.IMAGE_FILE);
						ActivityManager.getInstance().backToNActivity(2);
					} else {
						CustemToast.showLongToast(context, getResources()
								.getString(R.string.m03_no_network_connection),
								CustemToast.AlertType.IMAGE_FILE);
					}
					// Undoes the flip made at click time. For example, with receiving on, a click
					// sets the flag to false; if the request then returns 500, a no-network toast
					// appears and the flag and image return to on.
					receiverFlag = !receiverFlag;
					if (receiverFlag) {
						msgSwitch
								.setBackgroundResource(R.drawable.eweixin_switch_on);
					} else {
						msgSwitch
								.setBackgroundResource(R.drawable.eweixin_switch_off);
					}
				}
			}
		}
	};

	@Override
	public View getViewLayout() {
		// Inflated without a parent. The returned view is kept so that initView can look up its
		// children.
		childRootView = View.inflate(context, R.layout.pad_public_serv_detail,
				null);
		return childRootView;
	}

	private void initView() {
		Bundle bundle = getArguments();
		sid = bundle.getInt("SID", 0);
		String name = bundle.getString("NAME");
		final boolean followOrNot = bundle.getBoolean("FOLLOWORNOT", false);
		// Opening the Service session here supplies the local and server ids used by the switch
		// and by the cleanup step.
		chatSession = ChatModule.getInstance().startChatSession(
				EMessageSessionType.Service, sid, name, false);
		serverSessionID = chatSession.serverSessionId;
		localSessionID = chatSession.localSessionId;
		showHistoryLine = (LinearLayout) childRootView
				.findViewById(R.id.show_history);
		showMsgLine = (LinearLayout) childRootView.findViewById(R.id.show_msg);
		receiverMsgContorlLine = (LinearLayout) childRootView
				.findViewById(R.id.person_scrollLine);
		msgSwitch = (ImageView) childRootView
				.findViewById(R.id.layout_pattern);
		// The starting state of the switch is read from the module rather than from the arguments.
		receiverFlag = PublicServiceModule.getInstance()
				.getMessageSwitchPublicSrv(sid);
		if (receiverFlag) {
			msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_on);
		} else {
			msgSwitch.setBackgroundResource(R.drawable.eweixin_switch_off);
		}
		msgSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// No request is sent without a server session, so the flag and the image stay
				// unchanged.
				if (serverSessionID < 0) {
					CustemToast.showToast(context, "会话不存在!");
					return;
				}
				receiverFlag = !receiverFlag;
				if (receiverFlag) {
					msgSwitch
							.setBackgroundResource(R.drawable.eweixin_switch_on);
				} else {
					msgSwitch
							.setBackgroundResource(R.drawable.eweixin_switch_off);
				}
				WaittingDialog.initWaittingDialog(context, getResources()
						.getString(R.string.m03_waiting));
				new Thread() {
					@Override
					public void run() {
						// The third argument asks for notifications off, so it is the inverse of
						// the new receiving state; turning receiving on sends false.
						int resultCode = ChatModule.getInstance()
								.setSessionMsgNotifyOff(localSessionID,
										serverSessionID, !receiverFlag);
						Message msg = innerHandler.obtainMessage();
						msg.what = CHANGE_MSG_SETTING;
						msg.arg1 = resultCode;
						innerHandler.sendMessage(msg);
					}
				}.start();
			}
		});

		// 跳转到聊天界面
		showMsgLine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the Service and the SigService sessions are started before the chat
				// activity opens. The extras pass the local session id and the account's sid, name
				// and description.
				ActivityManager.getInstance().backToSecond();
				PublicSrv publicSrv = PublicServiceModule.getInstance()
						.getPublicSrv(sid);
				Intent intent = new Intent();
				intent.setClass(context, KKPublicChatActivity.class);
				ChatSession chatSession = ChatModule.getInstance()
						.startChatSession(EMessageSessionType.Service,
								publicSrv.sid, publicSrv.name, false);
				ChatModule.getInstance().startChatSession(
						EMessageSessionType.SigService, publicSrv.sid, "",
						false);
				intent.putExtra("sessionID",
						chatSession.localSessionId);
				intent.putExtra("SID", publicSrv.sid);
				intent.putExtra("NAME", publicSrv.name);
				intent.putExtra("DESCS", publicSrv.descs);
				intent.putExtra("sessionType", 3);
				intent.putExtra("typeId", publicSrv.sid);
				startActivity(intent);
			}
		});
		// Fetched once, here, for the description and the isForce check. The click paths fetch it
		// again when they run.
		PublicSrv publicSrv = PublicServiceModule.getInstance().getPublicSrv(
				sid);
		Button button = (Button) childRootView.findViewById(R.id.hint_view);
		detailContent = (TextView) childRootView.findViewById(R.id.pho_icon);// 详情
		detailContent.setText(publicSrv.descs);
		TextView name_line = (TextView) childRootView
				.findViewById(R.id.tv_gender);
		TextView tv_name = (TextView) childRootView
				.findViewById(R.id.name_line);
		tv_name.setText(name);
		publicServIcon = (ImageView) childRootView
				.findViewById(R.id.description);
		publicServIcon.setBackgroundDrawable(new BitmapDrawable(
				PublicServiceModule.getInstance().getPublicServiceIcon(sid)));
		button.setTextColor(Color.parseColor("#ffffff"));
		// Whether the account is followed decides the button's label and colour. The chat entry
		// and the switch rows appear only for a followed account.
		if (followOrNot) {
			button.setText(getResources()
					.getString(R.string.m03_public_servic_unfollow));
			button.setBackgroundResource(R.drawable.red_button);
			showMsgLine.setVisibility(View.VISIBLE);
			receiverMsgContorlLine.setVisibility(View.VISIBLE);
		} else {
			button.setText(getResources().getString(
					R.string.m03_public_servic_follow));
			button.setBackgroundResource(R.drawable.common_button);
			showMsgLine.setVisibility(View.GONE);
			receiverMsgContorlLine.setVisibility(View.GONE);

		}
		// For a forced account the follow button is hidden, so the user cannot unfollow it from
		// this page.
		if(publicSrv.isForce){
			button.setVisibility(View.GONE);
		}
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The branch depends on the final argument value read in initView, not on the
				// result of an earlier follow on this page.
				if (!followOrNot) {
					// Both actions check the command connection first and stop with a tip if it is
					// not connected.
					if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
						CenterWindowTips tips = new CenterWindowTips(
								(Activity) context);
						tips.setContentStr(getResources().getString(
								R.string.m03_connect_fail));
						tips.show();
						return;
					}
					WaittingDialog.initWaittingDialog(context, getResources()
							.getString(R.string.m03_following));
					new Thread(new Runnable() {

						@Override
						public void run() {
							int resultCode = PublicServiceModule.getInstance()
									.followPublicSrv(sid);
							Message msg = innerHandler.obtainMessage();
							msg.what = FOLLOW_PUBLIC;
							msg.arg1 = resultCode;
							// The follow result reaches the handler 1000 ms after the call
							// returns, and the waiting dialog stays open until then.
							innerHandler.sendMessageDelayed(msg, 1000);
						}
					}).start();
				} else {
					if (CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
						CenterWindowTips tips = new CenterWindowTips(
								(Activity) context);
						tips.setContentStr(getResources().getString(
								R.string.m03_connect_fail));
						tips.show();
						return;
					}
					PublicSrv publicSrv = PublicServiceModule.getInstance()
							.getPublicSrv(sid);
					// Unfollowing needs a confirmation that names the account. The request thread
					// starts only from onSureClick.
					CenterWindowTips tips = new CenterWindowTips(
							(Activity) context);
					tips.setContentStr(getResources().getString(
							R.string.m03_confirm_unfollow)
							+ "'" + publicSrv.name + "' ?");
					tips.setType(2);
					tips.setClickListener(new CenterWindowTips.OnClickListener() {

						@Override
						public void onSureClick() {
							WaittingDialog.initWaittingDialog(
									context,
									getResources().getString(
											R.string.m03_unfollowing));
							new Thread(new Runnable() {

								@Override
								public void run() {
									int resultCode = PublicServiceModule
											.getInstance().unfollowPublicSrv(
													sid);
									Message msg = innerHandler
											.obtainMessage();
									msg.what = UNFOLLOW_PUBLIC;
									msg.arg1 = resultCode;
									innerHandler.sendMessage(msg);
								}
							}).start();
						}

						@Override
						public void onCancelClick() {

						}
					});
					tips.show();

				}

			}
		});
	}

	@Override
	public void addNesseryEventListener() {

	}

	@Override
	public void removeNesseryEventListener() {
		// Skips the unregister call if initCustomView never registered a receiver.
		if (receiver != null)
			context.unregisterReceiver(receiver);
		// The session is deleted only when it has no messages and an empty draft. Any exception,
		// including one from a missing session, is swallowed so that this cleanup never throws.
		try {
			ChatSession session = ChatModule.getInstance().getSessionInfo(
					localSessionID);
			if (ChatModule.getInstance().sessionMessageIsNull(localSessionID)
					&& session.draft.equals("")) {
				ChatModule.getInstance().deleteChatSession(localSessionID,
						0);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public Handler.Callback getUIHandlerCallBack() {
		// Returns null, so this fragment supplies no UI handler callback.
		return null;
	}

	@Override
	public void initCustomView() {
		initView();
		// The receiver is registered after initView so that sid is already set when broadcasts are
		// compared. Only senders holding the Constants.KK_BC_SECURE permission can reach it, and
		// the null scheduler delivers broadcasts on the main thread.
		receiver = new InnerReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.eweixin.publicSrvIconChange");
		filter.addAction("EWeixin.KK.eweixin.publicSrvDetailChange");
		context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE,
				null);
	}

	public class InnerReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each received action is logged at error level.
			Log.error(TAG, "onReceive(Action=" + intent.getAction() + ")");

			if (intent.getAction().equals(
					"EWeixin.KK.eweixin.publicSrvDetailChange")) {

				// A broadcast without the extra gives sid 0, which matches only when this page was
				// opened without a SID argument.
				int sid = intent.getIntExtra(
						"eweixin.publicSrvDetailChange.sid", 0);
				if (PadFollowPublicServFragment.this.sid != sid) {
					return;
				}
				// The update is handed to innerHandler instead of changing views here, so the same
				// handler code handles both change kinds.
				Message msg = innerHandler.obtainMessage();
				msg.what = PUBLICSERV_DETAIL_CHANGE_BACK;
				msg.obj = sid;
				innerHandler.sendMessage(msg);
			} else if (intent.getAction().equals(
					"EWeixin.KK.eweixin.publicSrvIconChange")) {
				// 图标变化
				int sid = intent.getIntExtra(
						"eweixin.publicSrvIconChange.sid", 0);
				if (PadFollowPublicServFragment.this.sid != sid) {
					return;
				}
				Message msg = innerHandler.obtainMessage();
				msg.what = PUBLICSERV_ICON_CHANGE_BACK;
				msg.obj = sid;
				innerHandler.sendMessage(msg);
			}
		}
	}
}
