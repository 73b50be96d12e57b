/*
 * Drives the tablet screen that binds this device to a user, or unbinds it, after an SMS code is
 * checked. The flow starts when the screen is created: it reads the intent, prefills and can mask
 * the phone number, and sets which fields are shown. Clicks start worker threads that send a
 * request to get a code or to check one through MessageStack. Each thread posts its result to the
 * main-thread handler, which updates the views, runs the bind or unbind and closes the screen.
 * Text watchers keep three emptiness flags, and those flags decide whether the bind button is
 * enabled; a Timer drives the 60-second resend countdown.
 */
package com.lorretec.eweixin.portalUIPad.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeReq;
import com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeRsp;
import com.lorretec.easymi.was.plugin.sms.GetSmsCheckNumReq;
import com.lorretec.easymi.was.plugin.sms.GetSmsCheckNumRsp;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.login.VerifyCodeView;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.SmsCheckDialogTip;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.setting.utils.EditTextWithDel;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证页面(平板)
 * 
 */
public class PadSmsCheckActivity extends TitleManageActivity {
	static final String TAG = "SmsCheckActivity";

	/**
	 * Returned as the error code when an SMS code check fails; the handler compares against the
	 * literal numbers 903 and 904 rather than these fields.
	 */
	static final int BIND_ERROR_CODE_ERRO_903 = 903;

	static final int BIND_ERROR_CODE_ERRO_904 = 904;

	/**
	 * Returned by bindDevice2User. The get-code failure branch also tests the same number 701
	 * literally against the server error code.
	 */
	static final int BIND_ERROR_CODE_EXCEED_LIMIT = 701;

	static final int BIND_ERROR_CODE_NOT_USER = 801;

	static final int BIND_ERROR_CODE_REACH_LIMIT = 702;

	/**
	 * The what values posted to handler by the worker threads and the countdown timer.
	 */
	static final int MSG_INTERNET_ERR = 1000;// 网络错误

	static final int MSG_UPDATE_TIME = 1001;

	static final int MSG_GET_CHECK_NUM_SUCC = 1002;// 获取验证码成功

	static final int MSG_GET_CHECK_NUM_FAIL = 1003;// 获取验证码失败

	static final int MSG_CHECK_AUTH_CODE_RESULT = 1004;// 验证码认证结果

	static final int MSG_PHONE_NUM_NOT_USER = 1005;// 手机号码不存在使用者

	static final int MSG_PHONE_NUM_TOO_MANY_USER = 1006;// 同一个手机号共享的使用者太多

	static final int MSG_CHECK_NUM_IS_ERRO = 1007;// 验证码错误

	static final int MSG_CHECK_NUM_IS_OVER_TIME = 1008;// 验证码已超时

	/**
	 * Created at the end of childOnCreate, so every worker thread and timer posts to it and all
	 * view updates run on the main thread.
	 */
	Handler handler;

	TextView backText;
	TextView title;
	// 绑定/解绑按钮
	TextView bindText;
	// 绑定提示
	TextView bingInfoText;
	TextView unBingInfoText;
	// 电话号码edittext
	EditTextWithDel editPhone;

	TextView takePasswordNum;

	// 验证码
	EditText editPassWord;

	VerifyCodeView verifyCodeView;
	LinearLayout linearCode;
	ImageView refresh;
	EditText editVerifyCode;
	// 无短信
	TextView dynamicText;
	LinearLayout linearDynamicNoInfo;

	// 电话号码的下划线
	View linePhone;

	View lineVerifcode;
	// 验证码的下划线
	View linePassword;
	// 为"1"时绑定成功后发送自动登录广播
	String automaticLoginStr;
	String phoneStr;
	/**
	 * Seconds left in the resend countdown. The value 60 also means no countdown is running, which
	 * the phone watcher checks before it re-enables the get-code button.
	 */
	int checkTime = 60;
	/**
	 * Counts failed code checks and rejected phone numbers. Once it passes 2, the graphic code can
	 * become required (see isEqualsVercode).
	 */
	int checkCount = 0;// 用来判定多次验证码验证失败
	Timer timer = null;
	// 当前绑定手机
	String mPhone;
	boolean isPhoneEmpty = true;
	/**
	 * Starts false so that a hidden graphic code field does not keep the bind button disabled. It
	 * only becomes true once that field is edited empty or isMobileNum reveals it.
	 */
	boolean isVerifCodeEmpty = false;
	boolean isPasswordEmpty = true;
	// 绑定状态 1 绑定；2 解绑
	int bing = 1;

	// 解绑id
	int unbindDeviceID = 1;
	// 图形验证码模式 0：永远不显示，1：多次验证错误后出现验证码，2：每次都出现验证码
	String codeMode = "0";

	// 删除图标
	Drawable imgAble;
	// 验证成功图标
	Drawable imgInable;
	String configHidePhone = "0";
	// 是否隐藏手机号码
	boolean isHidePhone = false;

	/**
	 * Order matters: views are looked up before listeners are attached. Intent values and config
	 * are read before the fields are filled, and the handler is assigned last.
	 */
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.pad_m01_sms_bind_activity);
		
		initView();
		initListener();
		
		automaticLoginStr = getIntent().getStringExtra("automaticLoginStr");
		// The extra "unBing" chooses the mode: 2 unbinds, and the default 1 binds.
		bing = getIntent().getIntExtra("unBing", 1);

		unbindDeviceID = getIntent().getIntExtra("unbindDeviceID", 1);
		codeMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_imgcode_mode");

		String mBindPhone = UserManager.getInstance().mBindPhone;
		PersonInfo info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());

		Log.e(TAG, "automaticLoginStr:" + automaticLoginStr + " info:" + info + "getCurrUserID(): " + UserManager.getInstance().getCurrUserID()
				+ "mBindPhone:" + UserManager.getInstance().mBindPhone);
		// Where the phone number comes from: in unbind mode, the current user's contact phone with
		// its spaces removed. In auto-login mode, the first ';'-separated entry of the bound
		// phones. Otherwise it starts empty.
		if (null != info && 2 == bing) {
			this.mPhone = info.phone.replaceAll(" ", "");// 去掉电话号码中的空格
		} else if ("1".equals(automaticLoginStr)) {
			String phones[] = mBindPhone.split(";");
			if (phones[0] != null) {
				this.mPhone = phones[0];
			}
		} else {
			this.mPhone = "";
		}
		configHidePhone = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_hide_phone");
		Log.e(TAG, "configHidePhone:" + configHidePhone);
		// Masks digits 2 to 7 when the config is "1" and the number has more than 10 characters.
		// For "13812345678", substring(2,8) is "812345", and the field shows "13******678". The
		// real number stays in mPhone.
		if ("1".equals(configHidePhone) && !TextUtils.isEmpty(mPhone) && mPhone.length() > 10) {
			String smallStr = mPhone.substring(2, 8);
			String phoneNum = mPhone.replaceAll(smallStr, "******");
			isHidePhone = true;
			editPhone.setText(phoneNum);
		} else {
			isHidePhone = false;
			editPhone.setText(mPhone);
		}

		// With a number already filled in, focus goes straight to the SMS code field.
		if (!TextUtils.isEmpty(editPhone.getText().toString())) {
			editPassWord.requestFocus();
		}
		editPhone.setHidePhone(isHidePhone);

		// 0：永远不显示，1：多次验证错误后出现验证码，2：每次都出现验证码
		if ("0".equals(codeMode)) {
			linearCode.setVisibility(android.view.View.GONE);
			lineVerifcode.setVisibility(android.view.View.GONE);
		} else if ("2".equals(codeMode) && 1 == bing) {
			linearCode.setVisibility(android.view.View.VISIBLE);
			lineVerifcode.setVisibility(android.view.View.VISIBLE);
		}
		// Unbind mode overrides the code mode and always hides the graphic code row, matching
		// isEqualsVercode, which checks the graphic code only when binding.
		if (2 == bing) {
			bindText.setText(getResources().getString(R.string.m01_l_sms_check_unbinding));
			title.setText(getResources().getString(R.string.m01_l_sms_check_unbinding));
			bingInfoText.setVisibility(android.view.View.GONE);
			linearCode.setVisibility(android.view.View.GONE);
			lineVerifcode.setVisibility(android.view.View.GONE);
			unBingInfoText.setText(getResources().getString(R.string.m01_l_sms_check_info_un_to));
			showKeyboard();
		}

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Every message dismisses the waiting dialog, including countdown ticks that never
				// opened one.
				WaittingDialog.endWaittingDialog();
				switch (msg.what) {
				case MSG_INTERNET_ERR:
					CustemToast.showToast(context, getResources().getString(R.string.m01_str_user_bind_net_err));
					settakePasswordNumState(true);
					break;
				case MSG_UPDATE_TIME:
					// The pre-decrement means the first tick, which fires immediately, shows 59.
					// At 0 the button is restored, the counter is reset to 60 and the timer stops.
					takePasswordNum.setText(getResources().getString(R.string.m01_str_user_sms_send_check_num) + "(" + (--checkTime) + ")");
					if (checkTime == 0) {
						settakePasswordNumState(true);
						checkTime = 60;
						editPhone.setEnabled(true);
						timer.cancel();
					}
					break;
				case MSG_GET_CHECK_NUM_SUCC:// 获取验证码成功
					// A sent code starts the countdown, shows the no-SMS help link and makes the
					// get-code button unclickable until the countdown ends.
					startTimer();
					linearDynamicNoInfo.setVisibility(View.VISIBLE);
					settakePasswordNumState(false);
					linePhone.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
					linePassword.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
					CustemToast.showLongToast(context,
							String.format(getResources().getString(R.string.m01_str_user_sms_get_check_num_succ), editPhone.getText().toString()),
							CustemToast.AlertType.IMAGE_SUCCESS);
					editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
					break;

				case MSG_GET_CHECK_NUM_FAIL:// 获取验证码失败
					editPhone.setEnabled(true);
					// arg1 carries the server error code. 701 only shows a tip window, 801 marks
					// the phone line red, and any other code also disables the bind button.
					if (701 == msg.arg1) {
						popBindTipsWindow("", getResources().getString(R.string.m01_l_sms_error_exceed_limit));
					} else if (801 == msg.arg1) {
						linePhone.setBackgroundColor(getResources().getColor(R.color.red));
						CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_bind_error_not_user), CustemToast.AlertType.IMAGE_FILE);
					} else {
						linePhone.setBackgroundColor(getResources().getColor(R.color.red));
						CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_phone_num_error), CustemToast.AlertType.IMAGE_FILE);
						bindText.setEnabled(false);
						bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
					}
					break;

				case MSG_CHECK_AUTH_CODE_RESULT:// 认证验证码
					WaittingDialog.endWaittingDialog();
					// The check thread puts the error code in arg2 and the user ID list in obj; 0
					// means the code was accepted.
					int errorCode = msg.arg2;
					if (errorCode == 0) {// 认证成功
						if (1 == bing) {
							int[] users = (int[]) msg.obj;
							// Binds the current device to every user ID returned by the check. A
							// result of 0 is success, and 702 is also treated as finished: the
							// screen closes after 1200 ms.
							int res = DeviceManager.getInstance().bindDevice2User(DeviceManager.getInstance().getDeviceID(), users);
							if (0 != res) {
								if (BIND_ERROR_CODE_EXCEED_LIMIT == res) {
									CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_bind_error_exceed_limit),
											CustemToast.AlertType.IMAGE_FILE);
								} else if (BIND_ERROR_CODE_REACH_LIMIT == res) {
									CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_bind_error_reach_limit),
											CustemToast.AlertType.IMAGE_SUCCESS);
									handler.postDelayed(new Runnable() {
										@Override
										public void run() {
											// 判断绑定的广播
											if ("1".equals(automaticLoginStr)) {
												BroadcastSender.getInstance().sendBingUserAutomaticBC();
											}
											finish();
										}
									}, 1200);
								} else {
									CustemToast.showLongToast(context, getResources().getString(R.string.m01_str_user_sms_bind_fail),
											CustemToast.AlertType.IMAGE_FILE);
								}

							} else {// 绑定成功
								CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_sms_check_binding_success),
										CustemToast.AlertType.IMAGE_SUCCESS);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										// 判断绑定的广播
										if ("1".equals(automaticLoginStr)) {
											BroadcastSender.getInstance().sendBingUserAutomaticBC();
										}
										finish();
									}
								}, 1200);

							}
						} else {
							// 判断解绑和登录的解绑
							int result = UserManager.getInstance().unbindDevice(unbindDeviceID, UserManager.getInstance().getCurrUserID());
							// Both 0 and 324 count as a successful unbind; the success toast shows
							// only in unbind mode. When the unbound device is this one, finish
							// waits for the logout callback.
							if (0 == result || 324 == result) {
								if (2 == bing) {
									CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_sms_check_unbinding_success),
											CustemToast.AlertType.IMAGE_SUCCESS);
								}
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										if (unbindDeviceID == DeviceManager.getInstance().getDeviceID()) {
											UserManager.getInstance().logout(new DEngineCallBack() {

												@Override
												public void callBack(int nCmdID, final Object obj) {
													finish();
												}
											});

										} else {
											finish();
										}

									}
								}, 1000);
							} else {
								CustemToast.showLongToast(context, getResources().getString(R.string.m05_str_device_unbind_failed),
										CustemToast.AlertType.IMAGE_FILE);
							}
						}

					} else {
						// A rejected code counts toward checkCount and marks the code underline
						// red; 903 and 904 get their own messages.
						checkCount++;

						linePassword.setBackgroundColor(getResources().getColor(R.color.red));
						if (903 == errorCode) {
							CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_bind_sms_check_erro_903),
									CustemToast.AlertType.IMAGE_FILE);
						} else if (904 == errorCode) {
							CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_bind_sms_check_erro_904),
									CustemToast.AlertType.IMAGE_FILE);
						} else {
							CustemToast.showLongToast(context, getResources().getString(R.string.m01_str_user_sms_bind_fail),
									CustemToast.AlertType.IMAGE_FILE);
						}

					}
					// In mode "1", the third failed check (checkCount 3) reveals the graphic code
					// row. From then on, isEqualsVercode enforces it.
					if (checkCount > 2 && "1".equals(codeMode)) {
						linearCode.setVisibility(android.view.View.VISIBLE);
						lineVerifcode.setVisibility(android.view.View.VISIBLE);
					}
					// The bind button is disabled after every result, success or not. A text
					// watcher enables it again on the next edit if all fields are filled.
					bindText.setEnabled(false);
					bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
					break;

				default:
					break;
				}
			}
		};

	}

	private void initView() {
		// Sizes two views to one half and one third of the screen width.
		findViewById(R.id.source_image).getLayoutParams().width = AndroidUtil.getScreenWidth(context) / 2;
		findViewById(R.id.cap_char_row_three_7).getLayoutParams().width = AndroidUtil.getScreenWidth(context) / 3;

		backText = (TextView) findViewById(R.id.symbol_row_one_9);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.m01_l_sms_check_title));

		bingInfoText = (TextView) findViewById(R.id.tv_bing_info);

		unBingInfoText = (TextView) findViewById(R.id.tv_unbing_info);

		editPhone = (EditTextWithDel) findViewById(R.id.pop_item_name);

		editPassWord = (EditText) findViewById(R.id.pad_already_todo_num);

		takePasswordNum = (TextView) findViewById(R.id.app_num_more);

		bindText = (TextView) findViewById(R.id.symbol_row_two_A);

		dynamicText = (TextView) findViewById(R.id.sms_dynamic_no_info);

		editVerifyCode = (EditText) findViewById(R.id.verification_num);

		verifyCodeView = (VerifyCodeView) findViewById(R.id.verifycode);

		refresh = (ImageView) findViewById(R.id.todo_read);

		linearCode = (LinearLayout) findViewById(R.id.tv_idCardNum);

		linePhone = this.findViewById(R.id.tv_best);

		lineVerifcode = this.findViewById(R.id.tv_rp_type);

		linePassword = this.findViewById(R.id.tv_empty);

		linearDynamicNoInfo = (LinearLayout) this.findViewById(R.id.sms_dynamic_no_info_linear);

		// The bind button starts disabled until the text watchers find every required field
		// filled.
		bindText.setEnabled(false);
		bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);

	}

	private void initListener() {
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyCodeView.refresh();
			}
		});

		takePasswordNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// A phone number made only of spaces does not send a request.
				if (!TextUtils.isEmpty((editPhone.getText().toString().trim()))) {
					// 隐藏软键盘
					hiddInputMethod();
					startGetCheckNumThread();
				}
			}
		});

		bindText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hiddInputMethod();
				startCheckAuthCodeThread();

			}
		});

		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		dynamicText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SmsCheckDialogTip smsCheckDialogTip = new SmsCheckDialogTip();// 收不到短信的帮助提示
				smsCheckDialogTip.show(getFragmentManager(), "");
			}
		});
		setEditListenter();

	}

	/**
	 * The timer thread only posts MSG_UPDATE_TIME. Counting down and stopping happen in the
	 * handler on the main thread.
	 */
	void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				msg.what = MSG_UPDATE_TIME;
				handler.sendMessage(msg);
			}
		};
		// Every call makes a new Timer and cancels the previous one.
		timer.schedule(task, 0, 1000); // 立即执行，之后每1000ms执行一次
	}

	@Override
	protected void onClickBack() {
		super.onClickBack();
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer and removing queued ticks keeps countdown messages from reaching
		// the handler after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeMessages(MSG_UPDATE_TIME);
	}

	/**
	 * 判定是否为手机号
	 * 
	 * @param phoneNum
	 * @return true 是 false 不是
	 */
	public boolean isMobileNum(String phoneNum) {
		// A rejected number shows a toast, turns the phone underline red and counts toward
		// checkCount. From the third rejection, the graphic code row is shown whatever codeMode
		// is, and isVerifCodeEmpty is set so the bind button stays disabled until that field is
		// filled.
		if (!isMobileNO(phoneNum)) {
			CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_phone_num_error), CustemToast.AlertType.IMAGE_FILE);
			linePhone.setBackgroundColor(getResources().getColor(R.color.red));
			checkCount++;
			if (checkCount > 2) {
				isVerifCodeEmpty = true;
				linearCode.setVisibility(android.view.View.VISIBLE);
				lineVerifcode.setVisibility(android.view.View.VISIBLE);
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Both button callbacks are empty, so the window only shows the message.
	 */
	void popBindTipsWindow(String title, String content) {
		final CenterWindowTips tips = new CenterWindowTips(this);
		tips.setTitleGravity(Gravity.LEFT);
		tips.setTitleStr(title);
		tips.setContentStr(content);
		tips.setsureButtonStr(getResources().getString(R.string.m01_str_user_btn_sure_name));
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
	}

	/**
	 * true restores the clickable hint text. false only greys the button and makes it unclickable,
	 * leaving its text to the countdown ticks.
	 */
	void settakePasswordNumState(boolean xiaoshiflag) {
		if (xiaoshiflag) {
			takePasswordNum.setClickable(true);
			takePasswordNum.setText(getResources().getString(R.string.m01_l_sms_verifcode_num_hint));
			takePasswordNum.setTextColor(getResources().getColor(R.dimen.titlebar_height));
		} else {
			takePasswordNum.setClickable(false);
			takePasswordNum.setTextColor(getResources().getColor(R.color.tx_gray_color));
		}
	}

	// 获取验证码线程
	void startGetCheckNumThread() {
		// Sets phoneStr first, so a masked field sends the real number and not the asterisks.
		isHidePhone();
		// A graphic code mismatch stops the request before any network use.
		if (!isEqualsVercode()) {
			return;
		}

		// With no network, MSG_INTERNET_ERR is queued straight to the handler, which restores the
		// get-code button.
		if (NetworkUtil.CheckNetWork(getApplicationContext())) {
			WaittingDialog.initWaittingDialog(context, ""); // 耗时处理前等待显示提示

			new Thread() {
				@Override
				public void run() {
					super.run();

					// 发送获取验证码请求

					GetSmsCheckNumReq getSmsCheckNumReq = new GetSmsCheckNumReq();
					getSmsCheckNumReq.setPhoneNumStr(phoneStr);
					getSmsCheckNumReq.setDeviceID(DeviceManager.getInstance().getDeviceID());
					// The operation type is the bind mode; only unbinding also sends the current
					// user ID.
					getSmsCheckNumReq.setOper(bing);
					if (2 == bing) {
						getSmsCheckNumReq.setUserID(UserManager.getInstance().getCurrUserID());
					}

					// MessageStack.send is called on the worker thread, and the result is read
					// from its response only after it returns.
					GetSmsCheckNumRsp rsp = (GetSmsCheckNumRsp) MessageStack.getInstance().send(getSmsCheckNumReq);

					Message msg = handler.obtainMessage();
					if (rsp.isSendCheckNum) {
						// 获取验证码成功
						msg.what = MSG_GET_CHECK_NUM_SUCC;
					} else {
						msg.what = MSG_GET_CHECK_NUM_FAIL;

						// The error code is attached only on failure, for the handler's 701/801
						// branches.
						msg.arg1 = rsp.errorCode;
					}
					Log.e("ADC", "rsp.errorCode: " + rsp.errorCode);
					handler.sendMessage(msg);
				}
			}.start();
		} else {
			Message msg = handler.obtainMessage();
			msg.what = MSG_INTERNET_ERR;
			handler.sendMessage(msg);
		}

	}

	void startCheckAuthCodeThread() {
		isHidePhone();

		if (!isEqualsVercode()) {
			return;
		}
		// The code is read on the main thread, before the worker starts.
		final String authCode = editPassWord.getText().toString();
		if (NetworkUtil.CheckNetWork(getApplicationContext())) {
			WaittingDialog.initWaittingDialog(context, ""); // 耗时处理前等待显示提示
			new Thread() {
				@Override
				public void run() {
					super.run();

					// 发送验证码验证请求

					CheckUserAuthCodeReq checkUserAuthCodeReq = new CheckUserAuthCodeReq();

					checkUserAuthCodeReq.setPhoneNumStr(phoneStr);
					checkUserAuthCodeReq.setAuthCodeStr(authCode);

					CheckUserAuthCodeRsp rsp = (CheckUserAuthCodeRsp) MessageStack.getInstance().send(checkUserAuthCodeReq);

					Message msg = handler.obtainMessage();

					Log.d("SmsCheckActivity", "rsp.erro" + rsp.errorCode + "phoneStr=" + phoneStr);
					msg.what = MSG_CHECK_AUTH_CODE_RESULT;
					// The handler casts obj to int[] when binding.
					msg.obj = rsp.userIDList;
					msg.arg2 = rsp.errorCode;

					handler.sendMessage(msg);

				}
			}.start();
		} else {
			Message msg = handler.obtainMessage();
			msg.what = MSG_INTERNET_ERR;
			handler.sendMessage(msg);
		}
	}

	private void hiddInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view's window token hides the keyboard; the get-code button's is used.
		imm.hideSoftInputFromWindow(takePasswordNum.getWindowToken(), 0);
	}

	/**
	 * 验证验证码
	 */
	private boolean isEqualsVercode() {
		// Checked only when binding. Mode "2" always requires a case-insensitive match, mode "1"
		// only after more than 2 failures, and mode "0" never blocks.
		String strVercode = editVerifyCode.getText().toString();
		if (1 == bing && !verifyCodeView.isEqualsIgnoreCase(strVercode)) {
			if ("2".equals(codeMode)) {
				lineVerifcode.setBackgroundColor(getResources().getColor(R.color.red));
				CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_graphical_num_error), CustemToast.AlertType.IMAGE_FILE);
				return false;
			} else if ("1".equals(codeMode) && checkCount > 2) {
				lineVerifcode.setBackgroundColor(getResources().getColor(R.color.red));
				CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_graphical_num_error), CustemToast.AlertType.IMAGE_FILE);
				return false;
			}
		}
		return true;
	}

	/**
	 * 设置Edittext的监听事件
	 */
	private void setEditListenter() {
		// The icons are loaded before the watchers are attached, because the phone watcher and the
		// get-code success handler use them.
		imgInable = getResources().getDrawable(R.drawable.icon_sms_successb);
		imgAble = getResources().getDrawable(R.drawable.icon_sms_delete);
		// 手机号输入监听
		editPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Only an exactly empty string counts as empty, so spaces alone enable the bind
				// button.
				isPhoneEmpty = s.toString().equals("");

				if (isPhoneEmpty) {
					takePasswordNum.setClickable(false);
					takePasswordNum.setTextColor(getResources().getColor(R.color.tx_gray_color));
					editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

				} else {
					// During a countdown (checkTime below 60), editing the number does not make
					// the get-code button clickable again.
					if (checkTime == 60) {
						takePasswordNum.setClickable(true);
						takePasswordNum.setTextColor(getResources().getColor(R.dimen.titlebar_height));
					}
					isHideEditPhone();

				}
				// Any edit clears the red error colour on that field's underline before the button
				// state is recomputed.
				linePhone.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
				setupBindButton();
			}

		});

		editVerifyCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				isVerifCodeEmpty = s.toString().equals("");
				lineVerifcode.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
				setupBindButton();
			}

		});

		editPassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				isPasswordEmpty = s.toString().equals("");
				linePassword.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
				setupBindButton();

			}

		});

	}

	/**
	 * The button is enabled only when all three flags are false. If the graphic code row is hidden
	 * and never edited, isVerifCodeEmpty stays false and only the phone and SMS code fields count.
	 */
	private void setupBindButton() {
		if (isPhoneEmpty || isVerifCodeEmpty || isPasswordEmpty) {
			bindText.setEnabled(false);
			bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
		} else {
			bindText.setBackgroundResource(R.drawable.common_button);
			bindText.setEnabled(true);
		}
	}

	/**
	 * 判断是否为有效的手机号码
	 * 
	 * @param mobiles
	 * @return true 是 false 不是
	 */
	public boolean isMobileNO(String mobiles) {
		// Anything not exactly 11 characters is rejected before any pattern runs. The four
		// patterns are then tried in turn, and the first match returns true.
		if (mobiles.length() != 11) {
			return false;
		} else {
			String telRegex = "^((13[4-9])|(147)|(15[0-2,7-9])|(178)|(18[2-4,7-8]))\\d{8}|(1705)\\d{7}$";
			// matches() must cover the whole input, so each alternative is held to the full 11
			// digits. For example, "13912345678" matches 13[4-9] followed by 8 digits, and the
			// four-digit prefixes take 7 more digits.
			if (Pattern.compile(telRegex).matcher(mobiles).matches()) {
				return true;
			}

			String uniRegex = "^((13[0-2])|(145)|(15[5-6])|(176)|(18[5,6]))\\d{8}|(1709)\\d{7}$";
			Matcher uniMatcher = Pattern.compile(uniRegex).matcher(mobiles);
			if (uniMatcher.matches()) {
				return true;
			}

			String cmRegex = "^((133)|(153)|(177)|(18[0,1,9])|(149)|(199))\\d{8}$";
			Matcher cmMatcher = Pattern.compile(cmRegex).matcher(mobiles);
			if (cmMatcher.matches()) {
				return true;
			}

			// 虚拟运营商号段
			String virtualRegex = "^((170))\\d{8}|((1718)|(1719))\\d{7}$";
			Matcher vrtualMatcher = Pattern.compile(virtualRegex).matcher(mobiles);
			if (vrtualMatcher.matches()) {
				return true;
			}
			return false;
		}
	}

	/**
	 * The keyboard request runs 500 ms later on its own timer thread instead of right away during
	 * creation.
	 */
	private void showKeyboard() {
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) editPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editPhone, 0);
			}
		}, 500);
	}

	private void isHideEditPhone() {

		// A masked number shows no delete icon, so it can't be edited the usual way.
		if (isHidePhone) {
			editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
		}

	}

	private void isHidePhone() {
		// The masked text in the field is not a real number, so the stored mPhone is used instead.
		if (isHidePhone) {
			phoneStr = mPhone;
		} else {
			phoneStr = editPhone.getText().toString().trim();
		}
	}
}
