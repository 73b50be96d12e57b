/*
 * Verifies the current user before gesture settings change, first by matching the stored gesture
 * pattern and otherwise by the login password, typed in a dialog or in an in-layout panel driven
 * by a custom keyboard. childOnCreate reads the intent extras and configuration, builds the
 * gesture view, and builds the keyboard panel only when the custom-keyboard flag is set. Each
 * failed try lowers the count field: portal launches persist it and offer logout at zero, while
 * plugin launches start at 4, keep it in memory and return RESULT_CANCELED with an isError extra.
 * A success either clears the gesture password, returns RESULT_OK to the plugin, or opens
 * SettingGestureView.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.util.KeyboardUtil;

/** 手势校验界面 */
public class GestureCheckView extends TitleManageActivity implements View.OnClickListener {
	public static final String TAG = "GestureCheckView";
	/**
	 * Request code used when starting SettingGestureView and matched in onActivityResult.
	 */
	private static final int SETTING_GESTURE_CODE = 100;

	private GestureContentView mGestureContentView;
	private FrameLayout mGestureContainer;
	private TextView mTextTitle, mVerifyTextTip, mTextCheckPwd;
	private Context context;
	private boolean isFromPlugin;//是否来自插件

	KeyboardUtil keyBoardUtil;
	private FrameLayout passSetting;
	private LinearLayout settingContainer;
	private View settingView;
	private EditText etPWD;
	private LinearLayout editLne;
	private TextView passHint;
	private Button btnConfirm;
	private Button btnCancel;
	/**
	 * Attempts left: loaded from the stored failure count, or forced to 4 for plugin launches,
	 * lowered by one per failure and compared with <= 0.
	 */
	private int count;
	/**
	 * Full allowance read from UserSettingModule in initUI, replacing this initial 4; it is
	 * written back as the stored count after any success or logout, so the next check starts with
	 * every attempt available.
	 */
	public int GESTURE_UNLOCK_COUNT = 4;
	/**
	 * Set from the CLOSEPASSWORD extra; when true, a successful check clears the gesture password
	 * instead of opening the setting screen.
	 */
	public boolean isClose = false;
	/**
	 * True while the keyboard panel shows the wrong-password message; the confirm button then
	 * resets the panel instead of checking a password.
	 */
	boolean isShowError = false;
	/**
	 * Only the value "0" lets a success also turn off the user timeout, and only when no
	 * fingerprint is set.
	 */
	private String checkType = "0";

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_gesture_check);
		isFromPlugin =  getIntent().getBooleanExtra("isFromPlugin",false);
		context = this;

		initUI();
		checkGesture();

		// The same flag decides in onClick which password UI opens, so the panel views are
		// non-null exactly when this branch ran.
		if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
			initPassView();// 输入手势密码的时候加上自定义键盘
		}
	}

	private void initUI() {
		mTextTitle = (TextView) findViewById(androidx.emoji.R.id.title);
		mTextTitle.setText(getResources().getString(R.string.check_gesture_code));

		mVerifyTextTip = (TextView) findViewById(R.id.text_tip);

		mTextCheckPwd = (TextView) findViewById(R.id.text_check_password);
		mTextCheckPwd.setOnClickListener(this);

		// 手势密码
		mGestureContainer = (FrameLayout) findViewById(R.id.favorit_person_cb);

		isClose = getIntent().getBooleanExtra("CLOSEPASSWORD",false);
		checkType = ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0");
		// The allowance and the remaining count are separate stored values; count is what the
		// failure paths lower and persist.
		GESTURE_UNLOCK_COUNT = UserSettingModule.getInstance().getGestureConfigUnlockCount();
		count = UserSettingModule.getInstance().getGestureUnlockFailedCount();
		Log.e(TAG,"kk_config_user_lock_count: "+GESTURE_UNLOCK_COUNT+" count:"+count);
		// 判断来源，从插件或门户，来源于插件的，则只能输入4次，如果输入错误返回插件判断是否走注销
		if(isFromPlugin){
			// Plugin launches ignore the stored count and hide the password link, so only the
			// gesture path is offered to them.
			count = 4;
			mTextCheckPwd.setVisibility(View.GONE);
			mVerifyTextTip.setText(getResources().getString(R.string.set_gesture_pattern));
		}
	}

	@Override
	protected void onPause(){
		// The inherited needCheckHijack flag is set before super.onPause runs, on every pause.
		needCheckHijack = true;
		super.onPause();
	}

	private void checkGestureCount() {
		// Used only by plugin launches; unlike failedTextTip it never persists count. Example:
		// starting at 4, the fourth wrong pattern leaves 0 and triggers the delayed exit below.
		String count_str = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
		SpannableStringBuilder builder = new SpannableStringBuilder(count_str);
		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_red));
		builder.setSpan(redSpan, 0, count_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mVerifyTextTip.setText(builder);
		Animation shake = AnimationUtils.loadAnimation(this,R.anim.shake);
		mVerifyTextTip.startAnimation(shake);
		// 次数用完时，带着错误标记退出界面
		if(count<=0&&isFromPlugin){
			// The red message and shake stay visible for one second before finishing; isError 2
			// marks exhausted attempts, while the back path sends 1.
			mVerifyTextTip.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("isError",2);
					setResult(Activity.RESULT_CANCELED, intent);
					finish();
				}
			},1000);
		}
	}

	/**
	 * 解锁
	 */
	private void checkGesture() {
		Log.i(TAG, "checkGesture");
		// With no current user no gesture view is created and the container stays empty.
		User currUser = UserManager.getInstance().getCurrUser();
		if(currUser==null){
			return;
		}
		String pwd = UserSettingModule.getInstance().getGesturePwd();
		mGestureContentView = new GestureContentView(this, true, pwd, new GestureDrawline.GestureCallBack() {
			@Override
			public void checkedSuccess() {
				Log.e(TAG, "checkedSuccess");
				// Success clears the drawn line immediately, while failure passes 1300 instead of
				// 0.
				mGestureContentView.clearDrawlineState(0L);
				// Every successful check restores the stored failure count to the full allowance.
				UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
				if (isClose) {
					// finish() only schedules the activity to close, so the password clearing and
					// timeout change below still run.
					finish();
					UserSettingModule.getInstance().setGesturePwd(null);
					if(!FingerprintManager.getInstance(context).isFingerPring()&&"0".equals(checkType)){
						UserSettingModule.getInstance().setNeedUserTimeout(false);
					}
				}else {
					if(isFromPlugin){
						setResult(RESULT_OK);
						finish();
					}else{
						goToSettingGesture();
					}
				}
			}

			@Override
			public void onGestureCodeInput(String inputCode) {

			}

			@Override
			public void checkedFail() {
				Log.e(TAG, "checkedFail");
				mGestureContentView.clearDrawlineState(1300L);
				// Plugin failures stay in memory; portal failures go through failedTextTip, which
				// stores the new count.
				if(isFromPlugin){
					count--;
					checkGestureCount();
				}else{
					failedTextTip();
					// Example: stored count 3 becomes 2, the tip shows 2 and showTips opens; when
					// a failure takes count from 1 to 0, the logout dialog opens instead.
					if (count <= 0) {
						failedLogout();

					} else {
						showTips(getResources().getString(R.string.m05_error_gesture));
					}
				}
			}

		});
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void failedTextTip() {
		// Shared by gesture, password dialog and keyboard panel failures, so all three draw on one
		// counter, and it is stored so reopening the screen does not restore attempts.
		count--;
		UserSettingModule.getInstance().setGestureUnlockFailedCount(count);
		mVerifyTextTip.setVisibility(View.VISIBLE);
		String count_str = String.format(getResources().getString(R.string.m05_error_gesture_nubmer), count);
		SpannableStringBuilder builder = new SpannableStringBuilder(count_str);
		// ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
		builder.setSpan(redSpan, 0, count_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mVerifyTextTip.setText(builder);
		Animation shake = AnimationUtils.loadAnimation(context.getApplicationContext(), R.anim.shake);
		mVerifyTextTip.startAnimation(shake);
	}

	/**
	 * 密码输入错误达到上限时的错误提示
	 */
	public void failedLogout() {

		// The count tip is hidden while the too-many-attempts dialog is shown.
		mVerifyTextTip.setVisibility(View.GONE);
		final CenterWindowTips tips = new CenterWindowTips(this);
		tips.setContentStr(String.format(getResources().getString(R.string.set_gesture_input_pwd_too_many_new),
				UserSettingModule.getInstance().getGestureConfigUnlockTime()));
		tips.show();
		tips.setClickListener(new CenterWindowTips.OnClickListener() {

			@Override
			public void onSureClick() {
				// Called before the logout request is sent.
				UserSettingModule.getInstance().getlockUserPrx();

				UserManager.getInstance().logout(new DEngineCallBack() {
					@Override
					public void callBack(int what, Object data) {
						UserSettingModule.getInstance().setNeedUserTimeout(false);
						UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
						GestureCheckView.this.finish();
						TimerDetectedModule.getInstance().stop();
						ActivityManager.getInstance().backToRoot();

					}
				});
			}

			// Cancel does nothing here, so count stays at zero and any further failure takes it
			// below zero and reaches failedLogout again.
			@Override
			public void onCancelClick() {

			}
		});
	}

	// 去手势设置界面
	protected void goToSettingGesture() {
		Intent intent = new Intent(this, SettingGestureView.class);
		// This screen finishes right after starting the setting screen.
		startActivityForResult(intent, SETTING_GESTURE_CODE);
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.text_check_password) {
			if (ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard", false)) {
				// Relies on initPassView having run, which the same config flag guaranteed in
				// childOnCreate.
				showPwdKeyBoardEditDialog();
			} else {
				showPwdEditDialog();
			}
		}
	}

	/**
	 * 提示弹窗
	 *
	 * @param text
	 */
	private void showTips(String text) {
		CheckPassWordDialog checkPasswordDialog = new CheckPassWordDialog(this);
		// The message closes itself after 2000 ms and shows no buttons.
		checkPasswordDialog.setTitleStr(text).dismissTimer(2 * 1000).hideButtonLine().show();

	}

	private void showPwdKeyBoardEditDialog() {
		//初始化开启自定义键盘的输入框布局setting_layout
		passSetting.setVisibility(View.VISIBLE);
		editLne.setVisibility(View.VISIBLE);

		// A new KeyboardUtil is created on each open; whether its keys are shuffled comes from
		// kk_config_mobile_keyboard_random.
		keyBoardUtil = new KeyboardUtil(this, this);

		setEditTextTouchEvent(etPWD);

		keyBoardUtil.setKeyboardRandom(
				ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random", false));
		etPWD.setFocusable(true);
		etPWD.setFocusableInTouchMode(true);
		etPWD.requestFocus();
	}

	/**输入登录密码进行校验*/
	private void showPwdEditDialog() {

		final User currUser = UserManager.getInstance().getCurrUser();
		if(currUser==null){
			return;
		}
		// Read once when the dialog opens and reused for every confirm in it.
		final boolean isShowToast = getIsShowToast();
		CheckPassWordDialog checkPasswordDialog = new CheckPassWordDialog(this);
		checkPasswordDialog.setTitleStr(getResources().getString(R.string.m05_input_login_pwd)).setShowEdit(true)
				.showSoftInputFromWindow().setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
					@Override
					public void onSureClick(CheckPassWordDialog passwordDialog, String msg) {
						// Offline with the flag set, the dialog just closes and the attempt is not
						// counted.
						if (!NetworkUtil.CheckNetWork(context) && isShowToast) {
							showTips("网络无法连接");
							passwordDialog.dismiss();
						} else {
							if (UserManager.getInstance().checkUserPassword(currUser.getUserName(), msg)) {
								// 密码输入正确后的逻辑
								UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
								passwordDialog.dismiss();
								// No plugin branch is needed because the password link is hidden
								// for plugin launches.
								if (isClose) {
									finish();
									UserSettingModule.getInstance().setGesturePwd(null);
									if(!FingerprintManager.getInstance(context).isFingerPring()&&"0".equals(checkType)){
										UserSettingModule.getInstance().setNeedUserTimeout(false);
									}
								} else {
									goToSettingGesture();
								}
							} else {
								//密码输入错误的逻辑， 有计数，若错误上限则退出登录
								failedTextTip();
								if (count <= 0) {
									failedLogout();
								} else {
								// The error dialog opens over the still-open password dialog,
								// whose text is then cleared.
								showErrorDialog(getResources().getString(R.string.m05_error_login_pwd), passwordDialog);
									//清空密码
									passwordDialog.clearText();
								}
							}
						}
					}

					@Override
					public void onCancelClick() {

					}
				}).show();
	}

	private void showErrorDialog(String msgStr, final CheckPassWordDialog passwordDialog) {

		CheckPassWordDialog checkPasswordDialog = new CheckPassWordDialog(this);
		checkPasswordDialog.setTitleStr(msgStr).setShowEdit(false)
				.setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
					@Override
					public void onSureClick(CheckPassWordDialog errorDialog, String msg) {
						// OK returns to the password dialog with the soft keyboard; Cancel closes
						// the password dialog as well.
						errorDialog.dismiss();
						passwordDialog.showSoftInputFromWindow();
					}

					@Override
					public void onCancelClick() {
						passwordDialog.dismiss();
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SETTING_GESTURE_CODE) {
			setContentView(new View(this));// 让gestureView view从内存中停留一会
			Log.e(TAG, "resultCode : " + resultCode);
			// The setting screen's result code is passed on as this activity's result.
			setResult(resultCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		//屏蔽按钮返回的事件
		if(isFromPlugin){
			// super is not called, so for portal launches the back key does nothing.
			onClickBack();
		}
	}

	@Override
	protected void onClickBack() {
		super.onClickBack();
		if(isFromPlugin){
			Intent intent = new Intent();
			// isError 1 marks a user-cancelled check for the plugin caller.
			intent.putExtra("isError",1);
			setResult(Activity.RESULT_CANCELED, intent);
		}
		finish();
	}

	private void initPassView() {
		passSetting =  findViewById(R.id.pad_already_todo_iv);
		settingContainer = findViewById(R.id.setting_container);
		//防止点击穿透
		findViewById(R.id.containor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// The panel is inflated anew on every call and callers remove the old one first, which
		// resets its text, listeners and layout margin.
		settingView = View.inflate(context,R.layout.check_pwd_populayout,null);

		etPWD = settingView.findViewById(R.id.phone_line);
		editLne = settingView.findViewById(R.id.multiMsgLine);
		btnConfirm = settingView.findViewById(R.id.sure);
		btnCancel = settingView.findViewById(R.id.chatmsg_content_zoom_in);
		passHint = settingView.findViewById(androidx.emoji.R.id.title);
		passHint.setText(getResources().getString(R.string.m05_input_login_pwd));

		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				passSetting.setVisibility(View.GONE);
				settingContainer.removeView(settingView);
				initPassView();
				isShowError = false;
			}
		});
		// The user is captured when the panel is built and reused on every confirm.
		final User currUser = UserManager.getInstance().getCurrUser();
		final boolean isShowToast = getIsShowToast();

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("ADC","isShowError:"+isShowError);
				// Confirm toggles between two states: in the error state it restores the hint,
				// empties the field, disables itself and reopens the keyboard.
				if (isShowError ) {
					passHint.setText(getResources().getString(R.string.m05_input_login_pwd));
					btnConfirm.setTextColor(context.getResources().getColor(R.color.skin_btn_color_disable));
					btnConfirm.setEnabled(false);
					etPWD.setText("");
					isShowError = false;
					showPwdKeyBoardEditDialog();
				} else {
					// Offline with the flag set, the panel hides and no attempt is counted.
					if (!NetworkUtil.CheckNetWork(context) && isShowToast) {
						showTips("网络无法连接");
						passSetting.setVisibility(View.GONE);
					} else {
						if (UserManager.getInstance().checkUserPassword(currUser.getUserName(),
								etPWD.getText().toString().trim())) {
							// 密码输入正确后的逻辑
							UserSettingModule.getInstance().setGestureUnlockFailedCount(GESTURE_UNLOCK_COUNT);
							hideKeyBroad();
							passSetting.setVisibility(View.GONE);
							if (isClose) {
								finish();
								UserSettingModule.getInstance().setGesturePwd(null);
								if(!FingerprintManager.getInstance(context).isFingerPring()&&"0".equals(checkType)){
									UserSettingModule.getInstance().setNeedUserTimeout(false);
								}
							} else {
								goToSettingGesture();
							}
						} else {
							//密码输入错误的逻辑， 有计数，若错误上限则退出登录
							failedTextTip();
							// At zero the panel is removed entirely and both keyboards hidden
							// while the logout dialog shows.
							if (count <= 0) {
								failedLogout();
								passSetting.setVisibility(View.GONE);
								settingContainer.removeView(settingView);
								hideKeyBroad();
							} else {
								// Otherwise a fresh panel is built in the error state: the hint
								// shows the error, the input row is hidden, and confirm stays
								// enabled so the next tap resets it.
								settingContainer.removeView(settingView);
								initPassView();
								passHint.setText(getResources().getString(R.string.m05_error_login_pwd));
								editLne.setVisibility(View.GONE);
								btnConfirm.setEnabled(true);
								btnConfirm.setTextColor(context.getResources().getColorStateList(R.drawable.btn_orange_border_color));
								isShowError = true;
								hideKeyBroad();
							}
						}
					}
				}
			}

		});

		etPWD.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.d(TAG, " -- " + (s == null ? 0 : s.length()));
				// Confirm is enabled for any non-empty text; trimming happens only at check time,
				// so spaces alone enable it.
				if (TextUtils.isEmpty(s)) {

					btnConfirm.setTextColor(context.getResources().getColor(R.color.skin_btn_color_disable));
					btnConfirm.setEnabled(false);
				} else {
					btnConfirm.setEnabled(true);
					btnConfirm.setTextColor(context.getResources().getColorStateList(R.drawable.btn_orange_border_color));

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Fixed 300x160 dp size with no margin; the focus listener later adds a bottom margin.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtil.dip2px(context,300),AndroidUtil.dip2px(context,160));
		settingView.setLayoutParams(params);
		settingContainer.addView(settingView);

	}

	private void setEditTextTouchEvent(EditText edit) {
		edit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 隐藏系统软键盘，显示自定义键盘
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(v.getWindowToken(), 0);
				keyBoardUtil.showKeyboard();
				keyBoardUtil.setEditText((EditText) v);
				// Returning false lets the EditText still handle the touch itself after the custom
				// keyboard is shown.
				return false;
			}
		});

		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// 隐藏键盘
					if (keyBoardUtil != null) {
						keyBoardUtil.hideKeyboard();
					}
				} else {
					// 显示键盘
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(v.getWindowToken(), 0);
					keyBoardUtil.showKeyboard();
					keyBoardUtil.setEditText((EditText) v);
					LinearLayout.LayoutParams params =
							new LinearLayout.LayoutParams(AndroidUtil.dip2px(context,300),AndroidUtil.dip2px(context,160));
					// A 160 dp bottom margin is added when the field gains focus; losing focus
					// does not remove it, only re-inflating the panel does.
					params.setMargins(0,0,0,AndroidUtil.dip2px(context, 160));
					settingView.setLayoutParams(params);

				}
			}// end onFocusChange()
		});
	}

	private void hideKeyBroad() {
		// getCurrentFocus() can return null; the resulting exception is swallowed and the custom
		// keyboard hide after it is then skipped as well.
		try {
			// 隐藏软键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
			if (keyBoardUtil != null) {
				keyBoardUtil.hideKeyboard();// 隐藏自定义键盘
			}
		} catch (Exception e) {

		}

	}
}
