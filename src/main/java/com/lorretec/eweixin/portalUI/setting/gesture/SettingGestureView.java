/*
 * Runs a two-step gesture-pattern setup screen: the user draws a pattern of at least four points,
 * then draws it again to confirm. The drawing view hands each finished pattern to its callback.
 * The callback compares it with the stored first pattern and saves a match through
 * UserSettingModule. It then either closes the screen two seconds later or, when the intent extra
 * form_server is true, goes on to offer fingerprint enrollment. The reset button sends the flow
 * back to the first step. The fingerprint path shows CustomFingerDialog and waits for the system
 * authentication result, with one CancellationSignal shared by the callbacks, the dialog and its
 * back key. In most outcomes it saves the fingerprint choice, opens KKMainActivity and finishes.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;

/**
 * The mIsFirstInput flag moves the screen between first input and confirmation. setSuccess records
 * whether a confirmed pattern was saved, so back navigation can report RESULT_OK or
 * RESULT_CANCELED.
 */
public class SettingGestureView extends TitleManageActivity implements View.OnClickListener{

    private static final String TAG=SettingGestureView.class.getSimpleName();
    
    /**
     * 用于展示用户的手势密码滑动结果
     */
    private LockIndicator mLockIndicator;
    /**
     * 重设按钮
     */
    private TextView mTextReset;

    private TextView mTextTitle;
    private TextView mTextCancel;

    private TextView mTextTip;

    /** 手势密码容器 **/
    private FrameLayout mGestureContainer;

    /** 手势密码内容 **/
    private GestureContentView mGestureContentView;

    /****
     * 获取参数
     */
    private int mParamIntentCode;
    private String mParamPhoneNumber;
    private String mParamSetUpcode = null;
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";

    /** 是否第一次输入 **/
    private boolean mIsFirstInput = true;
    /** 第一次输入密码值 **/
    private String mFirstPassword = null;
    private String mConfirmPassword = null;

    /**
     * Read from the extra "form_server". When true, one label is hidden and a confirmed pattern
     * leads into fingerprint setup instead of closing the screen.
     */
    boolean form_flag; //标示是否来自服务器
    boolean setSuccess=false;//为了判断设置成功还是取消设置
    
    /**
     * Shared by the fingerprint callbacks. removeCallbacksAndMessages(null) on it drops pending
     * title updates before a final result is shown.
     */
    private Handler handler = new Handler();
    private boolean isFromPlugin;
    @Override
    public void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_gesture_setting);
        // Both extras default to false when the intent does not carry them.
        form_flag = this.getIntent().getBooleanExtra("form_server", false);
        isFromPlugin = this.getIntent().getBooleanExtra("isFromPlugin", false);
        setUpViews();
        setUpListeners();
    }

    @Override
    protected void onPause() {
    	// Sets the inherited needCheckHijack flag before the base onPause runs.
    	needCheckHijack=true;
    	super.onPause();
    }
    
	private void setUpViews() {
	    TextView tv_one=(TextView) findViewById(R.id.symbol_row_one_9);
		if(form_flag){
	        tv_one.setVisibility(View.INVISIBLE);
	    }
		Log.i(TAG, "setUpViews()");
		mTextTitle = (TextView) findViewById(R.id.title);
		mTextReset = (TextView) findViewById(R.id.text_reset);
		mTextReset.setClickable(false);
		mLockIndicator = (LockIndicator) findViewById(R.id.meet_line);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.favorit_person_cb);
		mTextTitle.setText(getResources().getString(R.string.setup_gesture_code));
		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, false, "",new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				Log.v(TAG, "inputCode:" + inputCode);
				// A pattern shorter than four is rejected before mIsFirstInput is touched. The
				// user stays on the same step and the lines clear at once.
				if (!isInputPassValidate(inputCode)) {
					showTips(getResources().getString(R.string.m05_setpup_gesture_less_four_poient));
					mGestureContentView.clearDrawlineState(0L);
					return;
				}
				// First valid pattern: it is kept in mFirstPassword and drawn on the indicator,
				// and reset becomes clickable so the user can start over.
				if (mIsFirstInput) {
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					mTextTip.setText(getString(R.string.setup_gesture_pattern_again));
					mGestureContentView.clearDrawlineState(0L);
					mTextReset.setClickable(true);
					mTextReset.setText(getString(R.string.reset_gesture_code));
				} else {
					// Confirmation is exact string equality with the first pattern. Any difference
					// in points or their order counts as a mismatch.
					if (inputCode.equals(mFirstPassword)) {
					    UserSettingModule.getInstance().setGesturePwd(inputCode);
						mGestureContentView.clearDrawlineState(0L);
						setSuccess = true;
						// With form_flag set, fingerprint setup follows. Otherwise the success tip
						// shows on its two-second timer and finish runs after the same two
						// seconds.
						if(form_flag){
							initFinger();
						}else{
							showTips(getResources().getString(R.string.m05_setpup_gesture_ok));
							SettingGestureView.this.setResult(Activity.RESULT_OK);
							ConfigManager.getInstance().setFingerTips(true);
							UserSettingModule.getInstance().setNeedUserTimeout(true);
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 2000L);
						}
					} else {
						// On a mismatch mFirstPassword is kept and the screen stays on the
						// confirmation step. The drawn lines stay 1300 ms before clearing, and
						// reset becomes visible so a new first pattern can be chosen.
						showTips(getResources().getString(R.string.m05_setpup_gesture_passwords_differ));
						mTextReset.setVisibility(View.VISIBLE);
						mTextReset.setText(getString(R.string.set_gesture_pattern_reason));
						mGestureContentView.clearDrawlineState(1300L);
					}
				}
				// Runs after both first inputs and confirmation attempts. After the first valid
				// pattern, every later one is treated as a confirmation until reset sets the flag
				// back to true.
				mIsFirstInput = false;
			}

			@Override
			public void checkedSuccess() {

			}

			@Override
			public void checkedFail() {

			}
		});
		mGestureContentView.setParentView(mGestureContainer);

		// An empty path leaves the indicator with nothing marked when the screen opens.
		updateCodeList("");
	}

	private void setUpListeners() {
		mTextReset.setOnClickListener(this);
	}

	private void updateCodeList(String inputCode) {
		mLockIndicator.setPath(inputCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_cancel:
			finish();
			break;

		case R.id.text_reset:
			// mFirstPassword is not cleared here. The next valid first input overwrites it.
			mIsFirstInput = true;
			updateCodeList("");
			mTextReset.setVisibility(View.GONE);
			mTextTip.setText(getString(R.string.set_gesture_pattern));
			break;
		}
	}

	/**
	 * 显示信息
	 * 
	 * @param msg
	 */
	private void showTips(String msg) {
		// Each tip opens a new dialog that dismisses itself after 2000 ms.
		new CheckPassWordDialog(this).setTitleStr(msg).dismissTimer(2000L).hideButtonLine().show();
	}

	/**
	 * 检查输入的密码是否符合要求
	 * 
	 * @param inputPassword
	 * @return
	 */
	private boolean isInputPassValidate(String inputPassword) {
		// Null, empty, or fewer than four characters fails. A four-character code passes.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
			return false;
		}
		return true;
	}

	@Override
	protected void onClickBack(){
		// A saved pattern reports RESULT_OK. Otherwise the caller gets RESULT_CANCELED with
		// "isError" set to 1.
		if(setSuccess){
			setResult(Activity.RESULT_OK);
		}else{
			Intent intent=new Intent();
			intent.putExtra("isError", 1);//设置手势取消
			setResult(Activity.RESULT_CANCELED,intent);
		}
		finish();
	};
	@Override
	public void onBackPressed() {
		//只有插件的调用的需要直接关闭,普通的返回到侧滑菜单
		if (isFromPlugin){
			onClickBack();
		}

	}

	/**添加指纹支持代码**/
    private FingerprintManagerCompat managerCompat; //对系统的接口进行封装
    private KeyguardManager mKeyManager; //系统指纹管理
	private CancellationSignal mCancellationSignal;
	/**
	 * Only reached after a confirmed pattern with form_flag set. Enrollment is offered only if
	 * fingerprint hardware exists, the lock screen is secure, a fingerprint is enrolled and the
	 * stored fingerprint setting is off. Otherwise the screen goes straight to KKMainActivity and
	 * finishes. setNeedUserTimeout(true) runs on both paths.
	 */
	private void initFinger(){
		managerCompat = FingerprintManagerCompat.from(EasyMIApplication.getInstance());
		mKeyManager = (KeyguardManager) EasyMIApplication.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
		boolean openFinger = UserConfigManager.getInstance().getUserConfigFinerprintPwd("kk_sysconfig_finger_password");
		UserSettingModule.getInstance().setNeedUserTimeout(true);
		if(managerCompat.isHardwareDetected()&&mKeyManager.isKeyguardSecure()&&managerCompat.hasEnrolledFingerprints()&&(!openFinger)){
			// A new signal for each attempt. The dialog's cancel action and back key call cancel
			// on this same object to stop scanning.
			mCancellationSignal=new CancellationSignal();
			//开始指纹识别
			verifiFinerDialog(getResources().getString(R.string.m06_finger_tip));
			try{
				new CryptoObjectHelper();
				//参数分别:加密对象,一个flag必须是0,传一个要监听的signal,结果回调
				managerCompat.authenticate(null, 0, mCancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
					@Override
					public void onAuthenticationError(int errMsgId, CharSequence errString) {
						// Lockout: pending title updates are cleared and the error is shown. After
						// 2000 ms the dialog closes, the fingerprint setting is saved as false,
						// and the main screen opens before finishing.
						if(errMsgId == android.hardware.fingerprint.FingerprintManager.FINGERPRINT_ERROR_LOCKOUT){
							// FINGERPRINT_ERROR_LOCKOUT
							handler.removeCallbacksAndMessages(null);
							customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_setting_error));
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {
									customDialog.dismiss();
									UserConfigManager.getInstance().saveUserConfigFingerprintPwd(false);
									UserSettingModule.getInstance().setNeedUserTimeout(true);
									if(form_flag){
										Intent intent = new Intent(SettingGestureView.this,KKMainActivity.class);
										startActivity(intent);
									}	
									finish();
								}
							},2000);
						}else{
							// For any other error the scan is cancelled and the dialog dismissed
							// only if it is still showing. The activity itself stays open.
							if(customDialog.isShowing()){
								mCancellationSignal.cancel(); //我们在这里需要主动停止系统扫描指纹的服务
								customDialog.dismiss();
							}
						}
					}
					@Override
					public void onAuthenticationFailed() {
							// Shows one message, then another 500 ms later. The handler is not
							// cleared first, so each failure queues its own delayed update.
							customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_check_in));
							handler.postDelayed(new Runnable(){
								@Override
								public void run() {
									customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_fail));
								}
							},500);
					}
					/**
					 *
					 * @param errMsgId 错误码
					 */
					@Override
					public void onAuthenticationHelp(int errMsgId, CharSequence helpString) {
					}
					//认证成功回调
					@Override
					public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
						// Clearing the handler first stops queued failure messages from
						// overwriting the success text. After 1000 ms the fingerprint setting is
						// saved as true and the screen leaves.
						handler.removeCallbacksAndMessages(null);
						customDialog.setImageView(getResources().getString(R.string.m06_finger_success));
						handler.postDelayed(new Runnable(){
							@Override
							public void run() {
								customDialog.dismiss();
								UserConfigManager.getInstance().saveUserConfigFingerprintPwd(true);
								UserSettingModule.getInstance().setNeedUserTimeout(true);
								if(form_flag){
									Intent intent = new Intent(SettingGestureView.this,KKMainActivity.class);
									startActivity(intent);
								}	
								finish();
							}
						},1000);

					}
				}, null);
			}catch (Exception e){
				e.printStackTrace();
			}

		}else{
			startActivity(new Intent(SettingGestureView.this,KKMainActivity.class));
			finish();
		}
	}
    private CustomFingerDialog customDialog;
	// 展示指纹识别的ui dialog
	public void verifiFinerDialog(String tips) {
		customDialog = new CustomFingerDialog(SettingGestureView.this, R.style.FingerDialog);
		// Stays empty unless both FingerprintManager checks hold; only then is the extra tip
		// passed to the dialog.
		String str = "";
		if (FingerprintManager.getInstance(context).getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && FingerprintManager.getInstance(context).hasMayiFingerPring()) {
			str = getString(R.string.m06_finger_use_mayi_tips);
		}
		customDialog.setOnCancelListener(tips, str, new CustomFingerDialog.OnCloseListener() {
			@Override
			public void onCancel() {
				// User cancel: scanning is stopped, the pending FingerprintManager request is
				// cancelled, and the main screen opens when form_flag is set before finishing. The
				// fingerprint setting is not saved here.
				com.lorretec.common.log.Log.debug("FingerprintManager", "SettingGestureView customDialog onCancel");
				UserSettingModule.getInstance().setNeedUserTimeout(true);
				mCancellationSignal.cancel(); //我们在这里需要主动停止系统扫描指纹的服务
				customDialog.dismiss();
				FingerprintManager.getInstance(context).cancelRequest();
				if(form_flag){
					Intent intent = new Intent(SettingGestureView.this,KKMainActivity.class);
					startActivity(intent);
				}	
				finish();
			}

			@Override
			public void onOpen() {
				customDialog.setBottomVisibil(getResources().getString(R.string.m06_finger_tip),false);
			}
		});
		customDialog.show();
		// Shown with true right after show(). onOpen later sets the same area back to the tip text
		// with false.
		customDialog.setBottomVisibil(getResources().getString(R.string.m06_finger_isenabled), true);
		ConfigManager.getInstance().setFingerTips(true);
		customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key is consumed. It dismisses the dialog and stops scanning, but unlike
				// onCancel it neither finishes the activity nor opens the main screen.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					com.lorretec.common.log.Log.debug("FingerprintManager", "SettingGestureView customDialog KEYCODE_BACK");
					if (customDialog != null) {
						if (customDialog.isShowing()) {
							customDialog.dismiss();
						}
					}
					mCancellationSignal.cancel();
					return true;
				} else {
					return false;
				}
			}
		});
	}
}
