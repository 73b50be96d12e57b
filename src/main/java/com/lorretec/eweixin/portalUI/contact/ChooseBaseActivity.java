/*
 * Base for contact chooser screens, sharing one selection through the ChooseUtil singleton. Every
 * instance registers there on creation and unregisters on destroy, so executeComplete can close
 * the whole stack at once. Completing either confirms through a forward dialog or, for other
 * operations, may first sync person details on a background thread. Every completing path ends in
 * executeComplete, which broadcasts the sticky and selected lists with an optional message. The
 * over-limit dialog is held back briefly after each display, through needShow and recoverShowFlag.
 */
package com.lorretec.eweixin.portalUI.contact;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.ListUtil;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.external.ExternalCallingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.ForwardMsgDialog;
import com.lorretec.eweixin.portalUI.utils.ShareLocalDialogs;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class ChooseBaseActivity extends TitleManageActivity {
	public static final String TAG = "ChooseBaseActivity";
	protected boolean isSingleMode = false;//是否为单选模式

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		// Read before subclasses build their views, since they hide multi-select controls in
		// single mode.
		isSingleMode = getIntent().getBooleanExtra("singleMode", false);
		ChooseUtil.getInstance().addChooseActivity(ChooseBaseActivity.this);
		curContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ChooseUtil.getInstance().removeChooseActivity(ChooseBaseActivity.this);
	}

	public void selectComplete() {//多选模式，点击完成按钮操作
		final ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		// 根据选择类型返回不同的 结果数据
		if (ChooseUtil.getInstance().getSelectOperatorSort() == ChooseUtil.SelectOperatorSort.FORWARD) {
			// Joins the selected names with "、". For example, A, B and C become "A、B、C". This
			// string is shown as the dialog title and message.
			String users = "";
			for (int i = 0; i < selectList.size(); i++) {
				users += selectList.get(i).name;
				if (i < selectList.size() - 1)
					users += "、";
			}

			// With no external calling action, the in-app forward dialog is used. Otherwise the
			// local share dialog sends straight away on confirm.
			if (ExternalCallingModule.getInstance().getCallingAction() == null) {
				ForwardMsgDialog dialog = new ForwardMsgDialog(curContext);
				dialog.setTitle(getString(R.string.m05_str_share_send) + "  " + users);
				dialog.setSureBtnText(getString(R.string.m04_work_share_send));
				dialog.setMessage(users, true);
				dialog.setForwardMsg(ChooseUtil.getInstance().getForwardMsg());
				dialog.setOnSureListener(new ForwardMsgDialog.OnButtonListener() {

					@Override
					public void onSureClick(String msg) {
						// 检查选择列表 是否有 讨论组或群组 存在被禁言状态
						ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
						ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
						ArrayList<Integer> groupIDList = new ArrayList<Integer>();
						// Gathers the ids of groups and discussions from both lists. When
						// checkGroupMute reports true for them, a hint is shown and nothing is
						// sent.
						for (ChatGroupMember cgMember : stickyList) {
							if (cgMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS || cgMember.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
								groupIDList.add(cgMember.memberID);
							}
						}
						for (ChatGroupMember cgMember : selectList) {
							if (cgMember.type == ChatGroupMember.ChatGroupMemberType.DISCUSS || cgMember.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
								groupIDList.add(cgMember.memberID);
							}
						}

						if(groupIDList.size()!=0){
							int[] ids = new int[groupIDList.size()];
							for (int i = 0; i < ids.length; i++) {
								ids[i]=groupIDList.get(i);
							}
							if (ChatGroupModule.getInstance().checkGroupMute(ids)){
								CustemToast.showToast(context, getResources().getString(R.string.m02_group_mute_hint));
							}else{
								executeComplete(msg);
							}
						}else{
							executeComplete(msg);
						}
					}

					@Override
					public void onCancelClick() {
						if(isSingleMode) { //单选的时候点击取消清空数据
							// selectList is the shared list captured above, so clearing it empties
							// the selection for every chooser screen.
							selectList.clear();
						}
					}
				});
				dialog.show(getWindow().getDecorView(), false);
			} else {
				// OS内分享"确定"按钮直接分享出去
				ShareLocalDialogs dialog = new ShareLocalDialogs(curContext);
				dialog.show(getWindow().getDecorView(), users);
				dialog.setOnSureListenner(new ShareLocalDialogs.OnButtonListenner() {

					@Override
					public void onSureListener(String msg) {
						executeComplete(msg);
					}

					@Override
					public void onCancleListener() {
						if(isSingleMode) { //单选的时候点击取消清空数据
							selectList.clear();
						}
					}
				});
			}
		} else {
			// When user details are needed, only person ids are synced. The network call runs off
			// the main thread, and its result comes back through handler.
			if (ChooseUtil.getInstance().getNeedUserDetail()) {
				List<Integer> idList = new ArrayList<Integer>();
				for (ChatGroupMember one : selectList) {
					if (one.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
						idList.add(one.memberID);
					}
				}
				final int[] userIds = ListUtil.toArray(idList);
				WaittingDialog.initWaittingDialog(this, getResources().getString(R.string.m01_str_progress_loading));
				new Thread() {
					public void run() {
						int r = ContactModule.getInstance().syncPerson(userIds);
						Message msg = handler.obtainMessage();
						msg.what = SYNC_PERSON_FINISH;
						msg.arg1 = r;
						handler.sendMessage(msg);
					};
				}.start();
			} else {
				executeComplete(null);
			}
		}
	}

	public void executeComplete(final String msg) {
		final ArrayList<ChatGroupMember> stickyList = ChooseUtil.getInstance().getStickyList();
		final ArrayList<ChatGroupMember> selectList = ChooseUtil.getInstance().getSelectList();
		// Broadcasts before finishing the stack, so the selection is still in the shared lists
		// when it is sent.
		EWeixinBroadcastSender.getInstance().sendChooseContactorSelect(stickyList, selectList, msg);
		ChooseUtil.getInstance().finishAllChooseActivity();
	}

	protected Context curContext;
	AlertDialogs dialog;
	public static final int SYNC_PERSON_FINISH = 1;
	/**
	 * Created on the main thread as a field of the activity, so handleMessage runs there and may
	 * close the waiting dialog and finish activities.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SYNC_PERSON_FINISH) {
				WaittingDialog.endWaittingDialog();
				executeComplete(null);
			}
		}
	};

	public void recoverShowFlag() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Lets the over-limit dialog appear again 500 ms after it was suppressed.
				needShow = true;
			}
		}, 500);
	}

	/**
	 * Reports an overflow without any dialog. It returns true only when a positive limit is
	 * exceeded. A limit of 0 or less means no limit.
	 */
	public boolean isMoreMax(int totalMemberSize) {
		boolean result = false;
		int max = ChooseUtil.getInstance().getMaxAmount();
		if (max > 0) {
			if (totalMemberSize > max) {
				result = true;
			}
		}
		return result;
	}

	boolean needShow = true;

	/**
	 * Same limit test as isMoreMax, but it also shows a prompt, reusing one AlertDialogs instance.
	 * The prompt appears only while needShow is set. With a limit of 5, a size of 6 returns true
	 * and shows the prompt.
	 */
	public boolean isMoreThanMax(int totalMemberSize) {
		boolean result = true;
		int maxSelected = ChooseUtil.getInstance().getMaxAmount();
		String overAmountPrompt = ChooseUtil.getInstance().getOverAmountPrompt();
		if (maxSelected > 0 && totalMemberSize > maxSelected) {
			if (dialog == null) {
				dialog = new AlertDialogs(curContext);
			}
			dialog.setTitle(getResources().getString(R.string.m03_prompt));
			dialog.setMessage(overAmountPrompt);
			dialog.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
				@Override
				public void onSureListener(String password) {
				}

				@Override
				public void onCancleListener() {
				}
			});
			if (needShow) {
				dialog.show(getWindow().getDecorView(), true, false);
			}
		} else {
			result = false;
		}
		// Once the size reaches the limit, the prompt is silenced for 500 ms. With a limit of 5,
		// even a size of 5 returns false but clears needShow, so a quick follow-up attempt does
		// not stack another dialog.
		if (totalMemberSize >= maxSelected) {
			needShow = false;
			recoverShowFlag();
		}
		return result;
	}
}
