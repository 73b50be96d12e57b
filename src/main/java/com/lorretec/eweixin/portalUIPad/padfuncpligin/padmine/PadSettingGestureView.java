/*
 * Sets up a gesture lock pattern in two passes: the first valid drawing is kept and shown on the
 * indicator, and the second must equal it. A match stores the pattern through UserSettingModule,
 * turns on the user timeout and closes the screen two seconds later. When the intent extra
 * "form_server" is true, success first starts KKMainActivity; otherwise it returns RESULT_OK. The
 * back key is ignored, the reset text restarts the first pass, and drawings shorter than four
 * characters are rejected with a self-dismissing tip dialog.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.LockIndicator;

public class PadSettingGestureView extends TitleManageActivity implements View.OnClickListener{
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";//电话号码

    private static final String TAG = "SettingGestureView";

    public static final String PARAM_IS_FIRST_ADVICE ="PARAM_IS_FIRST_ADVICE";

    private TextView mTextTitle;
    private TextView mTextCancel;
    private LockIndicator mLockIndicator; // 九个点
    private TextView mTextReset; // 提示文字
    private TextView mTextTip; // 提示文字
    private FrameLayout mGestureContainer; // 手势密码容器
    private GestureContentView mGestureContentView; // 手势键盘
    private int mParamIntentCode;
    private String mParamPhoneNumber;
    private String mParamSetUpcode = null;

    private boolean mIsFirstInput = true;
    private String mFirstPassword = null;
    private String mConfirmPassword = null;
    /**
     * Becomes true only after the confirming drawing matches; the skip button reads it to choose
     * RESULT_OK or RESULT_CANCELED.
     */
    boolean setSuccess =false;
    /**
     * Read from the "form_server" extra, defaulting to false when it is absent; it hides the skip
     * view and decides whether success opens the main activity.
     */
    boolean form_flag=false;
    @Override
    public void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.pad_m04_activity_gesture_setting);
        form_flag = getIntent().getBooleanExtra("form_server",false);
        this.setUpViews();
        this.setUpListeners();
    }
    private void setUpViews() {
        TextView skip = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
        // Back presses do nothing, so when the skip view is hidden, a matching pattern is the only
        // way off this screen.
        if(form_flag) {
            skip.setVisibility(View.INVISIBLE);
        }
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setSuccess){
                    setResult(RESULT_OK);
                }else{
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });

        Log.i(TAG,"setUpViews()");
        mTextTitle = (TextView)this.findViewById(androidx.emoji.R.id.title);
        mTextTitle.setText(getResources().getString(R.string.setup_gesture_code));
        mTextReset = (TextView)this.findViewById(R.id.text_reset);
        mTextReset.setClickable(false);
        mLockIndicator = (LockIndicator)this.findViewById(com.jrmf360.rplib.R.id.meet_line);
        mTextTip = (TextView)this.findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout)this.findViewById(com.jrmf360.rplib.R.id.favorit_person_cb);
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, false, "",
                new GestureDrawline.GestureCallBack() {

                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        Log.v(TAG,"inputCode:"+inputCode);
                        // An input such as "123" fails here and returns before mIsFirstInput is
                        // touched, so the user stays in the same pass.
                        if (!isInputPassValidate(inputCode)) {
                            showTips(getResources().getString(R.string.m05_setpup_gesture_less_four_poient));
                            mGestureContentView.clearDrawlineState(0);
                            return;
                        }
                        if (mIsFirstInput) {
                            // The first pattern is held until the next first-pass drawing
                            // overwrites it; reset does not clear it.
                            mFirstPassword = inputCode;
                            updateCodeList(inputCode);
                            mTextTip.setText(getString(R.string.setup_gesture_pattern_again));
                            mGestureContentView.clearDrawlineState(0);
                            mTextReset.setClickable(true);
                            mTextReset.setText(getString(R.string.reset_gesture_code));
                        } else {
                            // With a first drawing of "1235", only a second "1235" is stored;
                            // anything else falls to the mismatch branch.
                            if (inputCode.equals(mFirstPassword)) {
                              UserSettingModule.getInstance().setGesturePwd(inputCode);
                              showTips(getResources().getString(R.string.m05_setpup_gesture_ok));
                              mGestureContentView.clearDrawlineState(0);
                                setSuccess = true;
                            if (form_flag) {
                                //进入主界面
                                UserSettingModule.getInstance().setNeedUserTimeout(true);
                                Intent loginIntent = new Intent(PadSettingGestureView.this, KKMainActivity.class);
                                startActivity(loginIntent);
                                // The 2000 ms delay matches the tip dialog's dismiss timer, so the
                                // success message is visible before the activity closes.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }else{
                                UserSettingModule.getInstance().setNeedUserTimeout(true);
                                // The result is set now but only takes effect when the delayed
                                // finish runs.
                                setResult(RESULT_OK);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);
                            }
                            } else {
                                showTips(getResources().getString(R.string.m05_setpup_gesture_passwords_differ));
                                // mFirstPassword is kept, so further drawings are still compared
                                // with it until the user presses reset.
                                mTextReset.setVisibility(View.VISIBLE);
                                mTextReset.setText(getString(R.string.set_gesture_pattern_reason));
                                mGestureContentView.clearDrawlineState(1300L);
                            }
                        }
                        // Runs after every valid input, so after the first drawing all later ones
                        // are confirmations, including after a mismatch.
                        mIsFirstInput = false;
                    }

                    @Override
                    public void checkedSuccess() {
                    }

                    @Override
                    public void checkedFail() {

                    }
                });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // The indicator starts with an empty path.
        updateCodeList("");
    }

    /**
     * Leaving out the super call is what makes back do nothing.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键


    }

    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
    }

    /**
     * 更新状态
     */
    private void updateCodeList(String inputCode) {
        //更新界面
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only mTextReset is registered with this listener in setUpListeners.
        if (id == R.id.text_cancel) {//取消
            finish();
        } else if (id == R.id.text_reset) {
            // Returns to the first pass; the next valid drawing replaces mFirstPassword and
            // redraws the indicator.
            mIsFirstInput = true;
            updateCodeList("");
            // Hidden here; a later mismatch makes it visible again.
            mTextReset.setVisibility(View.GONE);
            mTextTip.setText(getString(R.string.set_gesture_pattern));

        }
    }

    /**
     * The dialog closes itself after 2000 ms and has no button line, so the user never dismisses
     * it.
     */
    private void showTips(String content){
        new CheckPassWordDialog(PadSettingGestureView.this)
                .setTitleStr(content)
                .dismissTimer(2000)
                .hideButtonLine()
                .show();
    }
    private boolean isInputPassValidate(String inputPassword) {
        // TextUtils.isEmpty covers both null and "", so the length check only runs on a non-null
        // string.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }
}
