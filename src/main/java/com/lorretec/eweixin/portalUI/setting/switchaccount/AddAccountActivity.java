/*
 * Lets the signed-in user bind another account for switching. The button is enabled only while
 * both the name and password fields are non-empty. A click checks the network and command
 * connection, then authenticates the entered credentials on a worker thread. That thread checks
 * the result code, whether the account is already bound or is the current user, and whether the
 * relation limit allows another, then posts one outcome code to the main-thread handler. The
 * handler either clears fields and shows a tip, or on success saves the account locally, records
 * the relation and finishes with result code 2.
 */
package com.lorretec.eweixin.portalUI.setting.switchaccount;

import KK.AuthResponse;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddAccountActivity extends TitleManageActivity {

	/**
	 * Outcome codes carried as Message.what from the worker threads to handler.
	 */
	private static final int SYNC_PERSON_FINISH = 999;
	private static final int GET_SUCCESS = 0;
	private static final int GET_USER_BIND_NOT_UPPER = 1000; // 用户绑定未达上限
	private static final int GET_USER_BIND_REACHED_UPPER = 1002; // 用户绑定已达上限
	private static final int GET_USER_BIND_BEEN_ADDED = 1003; // 已添加
	private static final int GET_USER_USER_PWD_ERROR = 1004; // 账号或密码错误
	private static final int GET_USER_COUNT_ERROR = 1005;
	private static final int UNBIND_REQUEST_NO_CONNECT = 1006; // 请求未连接
	private TextView mBack;
	private TextView mTitle;
	private TextView mSaveIcon;
	private Context mContext;
	private EditText userName;
	private EditText userPass;
	private Button accountBtn;
	private String currUserID;
	/**
	 * Both flags start true so the button starts disabled; each text watcher updates its own flag
	 * before setupLoginButton recomputes the state.
	 */
	boolean userNameEmptyFlag = true;
	boolean passwordEmptyFlag = true;


	@Override protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.my_setting_add_account);
		mContext = this;
		// Kept as a string because the relation module calls and the ID comparisons below all work
		// on string IDs.
		currUserID = String.valueOf(UserModule.getInstance().getCurrUserID());
		initView();
		// Runs after initView because it resizes the fields and button that initView looks up.
		settingFontStyle();
	}

	private void initView() {
		mBack = (TextView) findViewById(R.id.symbol_row_one_9);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				AddAccountActivity.this.finish();
			}
		});
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(getResources().getString(R.string.m05_str_mysettingswitch_add_account));
		userName = (EditText) findViewById(R.id.main_container);
		userPass = (EditText) findViewById(R.id.main_tab_chat);
		accountBtn = (Button) findViewById(R.id.digit_column_five_2);
		accountBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Authentication and relation queries run off the main thread; every outcome
				// returns through handler, which is where the views are changed.
				new Thread(new Runnable() {
					@Override public void run() {
						Message msg = handler.obtainMessage();
						CommunicatorManagerInterface.ConnState connect =
								CommunicatorManager.getInstance().getCmdConnectState();
						// 网络无连接时走 else 分支
						if (NetworkUtil.CheckNetWork(mContext) && connect == CommunicatorManagerInterface.ConnState.CONNECT) {
							AuthResponse info = UserManager.getInstance()
									.userAccount(userName.getText().toString(), userPass.getText().toString());
							Log.e("ADC"," resCode:" + info.retCode + " res id:"+info.userID);
							// Return code 326 gets its own message; any other non-zero code is
							// reported as a wrong name or password, and only 0 goes on to the
							// binding checks.
							if (info.retCode == 326) {
								msg.what = GET_USER_COUNT_ERROR;
								handler.sendMessage(msg);
								return;
							} else if (info.retCode != 0) {
								// 301/310 (wrong password) and any other failure
								msg.what = GET_USER_USER_PWD_ERROR;
								handler.sendMessage(msg);
								return;
							}

							List<String> rList = SwitchRelationModule.getInstance().query(currUserID);
							// Adding the current user to the queried list lets one contains check
							// also reject binding to oneself; for example, current user 12 logging
							// in again as 12 finds 12 in the list and gets
							// GET_USER_BIND_BEEN_ADDED.
							rList.add(currUserID);
							Log.e("ADC","queryAll rList:" + rList + "  info.userId:" +info.userID);
							// 不允许自己绑定自己
							if (rList.contains(String.valueOf(info.userID)) || currUserID.equals(String.valueOf(info.userID))) {
								msg.what = GET_USER_BIND_BEEN_ADDED;
								handler.sendMessage(msg);
								return;
							}
							// 是否还能添加绑定关系
							boolean canAdd = SwitchRelationModule.getInstance().canAddRelation(currUserID, String.valueOf(info.userID));
							// 绑定用户达到上限
							if (!canAdd) {
								msg.what = GET_USER_BIND_REACHED_UPPER;
								handler.sendMessage(msg);
								return;
							}
							msg.what = GET_SUCCESS;
							// The new account's ID travels in arg1 so the handler can save it and
							// append the relation on the main thread.
							msg.arg1 = info.userID;
							handler.sendMessage(msg);
						} else {
							String noticeString = getResources().getString(R.string.m01_error_network);
							msg.what = UNBIND_REQUEST_NO_CONNECT;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		});



		userName.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				// Only an empty string sets the flag; whitespace counts as text.
				userNameEmptyFlag = s.toString().equals("");
				setupLoginButton();
			}
		});
		userPass.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				passwordEmptyFlag = s.toString().equals("");
				setupLoginButton();
			}
		});
		// Applies the disabled state before the user types anything.
		setupLoginButton();
	}
	/**
	 * Created with the default constructor while the activity is built, so it handles messages on
	 * the main thread and can touch the views the worker thread reports on.
	 */
	Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			String noticeString = "";
			// Network, limit and already-added failures also clear the name field, while
			// name-or-password and 326 failures keep it; every failure falls through to clear the
			// password and show the tip.
			if(msg.what == UNBIND_REQUEST_NO_CONNECT){
				userName.setText("");
				noticeString = mContext.getResources().getString(R.string.m01_error_network);
			} else if(msg.what == GET_USER_BIND_REACHED_UPPER){
				userName.setText("");
				noticeString = mContext.getResources().getString(R.string.m05_str_mysettingswitch_exceed_upper_limit);
			} else if (msg.what == GET_USER_BIND_BEEN_ADDED) {
				userName.setText("");
				noticeString = mContext.getResources().getString(R.string.m05_str_mysettingswitch_been_added);
			} else if(msg.what == GET_USER_USER_PWD_ERROR){
				noticeString = mContext.getResources().getString(R.string.m01_login_result_310);
			} else if(msg.what == GET_USER_COUNT_ERROR){
				noticeString = mContext.getResources().getString(R.string.m01_login_result_326);
			}else if(msg.what == GET_SUCCESS) {
				// On success a local User is saved with auto-login, saved password and remembered
				// name all off and the last login time set to now, and only then is the relation
				// recorded.
				int userID = msg.arg1;
				User user = new User();
				User userObj = UserManager.getInstance().getUserByLoginName(userName.getText().toString());
				String naem = userName.getText().toString(); // 默认用登录名，取到用户时用其姓名
				if(userObj != null){
					naem = userObj.getUserName();
				}
				String firstDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
				user.setUserId(userID);
				user.setLastLoginTime(firstDay);
				user.setUserName(naem);
				user.setPassWord(userPass.getText().toString());
				user.setAutoLogin(false);
				user.setSavePassWord(false);
				user.setRememberUSerName(false);
				// The typed login name is stored for display separately from naem, which may hold
				// the stored user's name instead.
				user.setLoginNameForShow(userName.getText().toString());
				UserManager.getInstance().saveUser(user);

				SwitchRelationModule.getInstance().appendRelation(currUserID, String.valueOf(userID));
				// Result code 2 is what SwitchAccountActivity checks before reloading its
				// relations; the return skips the failure tip below.
				setResult(2,new Intent());
				finish();
				return;
			}
			userPass.setText("");
			CenterWindowTips centerWindowTips = new CenterWindowTips(AddAccountActivity.this);
			centerWindowTips.setContentStr(noticeString);
			centerWindowTips.show();
		}
	};

	/**
	 * Enables the button only when neither flag is set, and swaps its background to match.
	 */
	void setupLoginButton() {
		if (userNameEmptyFlag || passwordEmptyFlag) {
			accountBtn.setEnabled(false);
			accountBtn.setBackgroundResource(R.drawable.common_button_shape_not_enable);
		} else {
			accountBtn.setEnabled(true);
			accountBtn.setBackgroundResource(R.drawable.common_button);
		}
	}

	void popTipsWindow(String str) {
		CenterWindowTips centerWindowTips = new CenterWindowTips(this);
		centerWindowTips.setContentStr(str);
		centerWindowTips.show();
		Log.d("BaseActivity", "弹出提示绑定的窗口");
	}
	private void settingFontStyle(){

		int fontStyle = SettingModule.getInstance().getFontStyle();
		// Styles 0, 1 and 2 size the fields and button to 17, 19 and 23 dip; any other value keeps
		// the sizes from the layout.
		switch (fontStyle){
			case 0:
				userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f); //编辑框
				userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
				accountBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17f);
				break;
			case 1:
				userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f); //编辑框
				userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
				accountBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f);
				break;
			case 2:
				userName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f); //编辑框
				userPass.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);
				accountBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23f);

				break;
			default:
		}
	}

	/**
	 * Syncs the contact record for one user on a worker thread and posts SYNC_PERSON_FINISH with
	 * the sync's return value in arg1.
	 */
	private void syncPerson(final int userId){
		new Thread(){
			@Override public void run() {
				int ret = ContactModule.getInstance().syncPerson(new int[]{userId});
				Message msg = handler.obtainMessage();
				msg.what = SYNC_PERSON_FINISH;
				msg.arg1 = ret;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
