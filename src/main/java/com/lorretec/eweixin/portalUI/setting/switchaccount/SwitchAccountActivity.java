/*
 * Lists the current user followed by the accounts bound to it, and lets the user add, delete or
 * switch to one. rList is built from SwitchRelationModule with the current ID at index 0 and is
 * the same object the adapter shows and edits, so deletions in the adapter also shrink rList.
 * Adding opens AddAccountActivity for a result. Tapping another row logs out and, through handler,
 * opens the login screen with that account's stored name, ID and password. handler also receives
 * the adapter's logout result when the current account is deleted.
 */
package com.lorretec.eweixin.portalUI.setting.switchaccount;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.commonUI.swipe.implments.SwipeItemMangerImpl;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.List;

public class SwitchAccountActivity extends TitleManageActivity {

	private static final int REQUESTCODE = 1;
	/**
	 * Message.what for a logout started by tapping another account; arg1 then carries that
	 * account's ID.
	 */
	private static final int LOGOUTCODE = 1000;

	private TextView mBack;
	private TextView mTitle;
	private TextView mSaveIcon;
	private ListView switchlistView;
	private String currUserID;
	private SwitchAccountAdapter mySettingSwitchAdapter;
	private List<String> rList;

	@Override protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.my_setting_switch_account);

		currUserID = String.valueOf(UserModule.getInstance().getCurrUserID());
		initView();
	}

	private void initView() {
		mBack = (TextView) findViewById(R.id.symbol_row_one_9);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				SwitchAccountActivity.this.finish();
			}
		});
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(getResources().getString(R.string.m05_str_mysettingswitch_switch_account));

		mSaveIcon = (TextView) findViewById(R.id.image_info2);
		setPlusIconText(getResources().getString(R.string.m05_str_mysettingswitch_add));
		mSaveIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// rList counts the current user, so 3 entries means two bound accounts, and a
				// further add is refused with a tip.
				if (rList.size() >= 3) {
					String noticeString = getResources().getString(R.string.m05_str_mysettingswitch_no_allowed);
					CenterWindowTips centerWindowTips = new CenterWindowTips(SwitchAccountActivity.this);
					centerWindowTips.setContentStr(noticeString);
					centerWindowTips.show();
					return;
				}
				Intent intent = new Intent(SwitchAccountActivity.this, AddAccountActivity.class);
				startActivityForResult(intent, REQUESTCODE);
			}
		});
		// The module is initialized for this user before the first query reads from it.
		SwitchRelationModule.getInstance().initSwitchRelationModule(currUserID);
		rList = SwitchRelationModule.getInstance().query(currUserID);
		// The current user is inserted at index 0 so it is the first row; onActivityResult repeats
		// this on reload.
		rList.add(0, currUserID);
		Log.e("ADC", "--rList:" + rList + "        rList.contains(currUserID):" + rList.contains(currUserID) +
			"currUserID:" + currUserID);
		int count = rList.size();
		mySettingSwitchAdapter = new SwitchAccountAdapter(this, handler, rList, currUserID);
		switchlistView = (ListView) findViewById(R.id.rl_update_pwd);
		switchlistView.setAdapter(mySettingSwitchAdapter);
		mySettingSwitchAdapter.setMode(SwipeItemMangerImpl.Mode.Single);

		switchlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final String userId = mySettingSwitchAdapter.switchList.get(position);
				// Tapping the current account does nothing; any other row starts a logout whose
				// callback posts LOGOUTCODE with the target ID.
				if (currUserID.equals(userId)) {
					return;
				}
				UserManager.getInstance().logout(new DEngineCallBack() {
					@Override public void callBack(int i, Object o) {
						Message msg = handler.obtainMessage();
						msg.what = LOGOUTCODE;
						msg.arg1 = Integer.valueOf(userId);
						handler.sendMessage(msg);
					}
				});

			}
		});
	}

	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			// Dismisses the waiting dialog the adapter shows before a logout it starts.
			WaittingDialog.endWaittingDialog();
			// The adapter's delete-current-account message leaves what at 0 and puts the logout
			// result in arg1. Result 0 removes all of this user's relations, closes this screen
			// and returns to the root activity, while a non-zero result only dismisses the dialog.
			if (msg.arg1 == 0) {
				SwitchRelationModule.getInstance().removeRelation(currUserID);
				finish();
				ActivityManager.getInstance().backToRoot();
			} else if(msg.what == LOGOUTCODE){
				int userId = msg.arg1;
				User userObj = UserManager.getInstance().getUserByID(userId);
				// Without a stored user, the login screen opens with no switch extras.
				if (userObj == null) {
					startActivity(new Intent(SwitchAccountActivity.this, LoginActivity.class));
					finish();
					return;
				}
				Log.e("ADC", "user " + userObj.getUserName() +
					"  userId:" +userId+ " user.getUserId():" + userObj.getUserId() );
				Intent intent = new Intent(SwitchAccountActivity.this, LoginActivity.class);
				intent.putExtra("switchUser",userObj.getUserName());
				intent.putExtra("switchUserId",userObj.getUserId());
				intent.putExtra("switchPassword", userObj.getPassWord());
				startActivity(intent);
				finish();
			}
		}
	};

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2, sent by AddAccountActivity after a successful bind, triggers a
		// reload; a back press returns RESULT_CANCELED and leaves the list as it is.
		if (resultCode == 2) {
			if (requestCode == REQUESTCODE) {
				rList =SwitchRelationModule.getInstance().query(currUserID);
				rList.add(0, currUserID);
				// setSwitchList clears the list it held before taking the new one; rList already
				// points at the new list, so the activity and the adapter still share one list.
				mySettingSwitchAdapter.setSwitchList(rList);
			}
		}
	}

}
