/*
 * Lets the user set a new gesture pattern in two draws. The first valid draw, of at least 4
 * characters, is kept and shown on the LockIndicator. The next draw must match it: a match saves
 * the pattern, enables the user timeout and closes the item after 2 seconds, while a mismatch
 * shows a tip and offers a reset. The reset button returns the flow to the first draw.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureContentView;
import com.lorretec.eweixin.portalUI.setting.gesture.GestureDrawline;
import com.lorretec.eweixin.portalUI.setting.gesture.LockIndicator;

public class PadGestureSetViewItem extends BaseItem implements View.OnClickListener {
    private static final String TAG = "SettingGestureView";
    public static final String PARAM_PHONE_NUMBER = "PARAM_PHONE_NUMBER";
    public static final String PARAM_IS_FIRST_ADVICE = "PARAM_IS_FIRST_ADVICE";
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    private TextView mTextTitle;
    private TextView mTextCancel;
    private TextView mTextReset;
    private TextView mTextTip;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;

    private String mParamSetUpcode = null;
    private int mParamIntentCode;
    private String mParamPhoneNumber;

    /**
     * True while the first draw is awaited. Any valid draw sets it to false, and only the reset
     * button sets it back.
     */
    private boolean mIsFirstInput = true;
    /**
     * Target that every later draw is compared to, until a reset and a new first draw replace it.
     */
    private String mFirstPassword = null;
    private String mConfirmPassword = null;
    private LockIndicator mLockIndicator;
    /**
     * Becomes true once a matching second pattern has been saved.
     */
    boolean setSuccess =false;
    public PadGestureSetViewItem(Activity act) {
        super(act);
    }

    @Override
    public View getItemView() {
        // Inflates a new layout and rebinds every field on each call.
        View view = View.inflate(context, R.layout.pad_my_gerture_seting_layout,null);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        setUpViews(view);
        setUpListeners();
    }

    private void setUpViews(View view) {
        ((ImageView)view.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Log.i(TAG, "setUpViews()");
        mTextTitle = (TextView) view.findViewById(androidx.emoji.R.id.title);
        mTextReset = (TextView) view.findViewById(R.id.text_reset);
        // Not clickable until a first pattern exists, so a reset cannot happen before anything has
        // been drawn.
        mTextReset.setClickable(false);
        mLockIndicator = (LockIndicator) view.findViewById(com.jrmf360.rplib.R.id.meet_line);
        mTextTip = (TextView) view.findViewById(R.id.text_tip);
        mGestureContainer = (FrameLayout) view.findViewById(com.jrmf360.rplib.R.id.favorit_person_cb);

        mTextTitle.setText(context.getResources().getString(R.string.setup_gesture_code));

        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(context, false, "", new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                Log.v(TAG, "inputCode:" + inputCode);
                if (!isInputPassValidate(inputCode)) {
                    showTips(context.getResources().getString(R.string.m05_setpup_gesture_less_four_poient));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    updateCodeList(inputCode);
                    mTextTip.setText(context.getString(R.string.setup_gesture_pattern_again));// 再次绘制手势
                    mGestureContentView.clearDrawlineState(0L);
                    mTextReset.setClickable(true);
                    mTextReset.setText(context.getString(R.string.reset_gesture_code));
                } else {
                    // A mismatch keeps mFirstPassword and leaves mIsFirstInput false, so a third
                    // draw is again compared to the first one.
                    if (inputCode.equals(mFirstPassword)) {
                        UserSettingModule.getInstance().setGesturePwd(inputCode);
                        showTips(context.getResources().getString(R.string.m05_setpup_gesture_ok));
                        mGestureContentView.clearDrawlineState(0L);
                        setSuccess = true;
                        UserSettingModule.getInstance().setNeedUserTimeout(true);
                        //延迟后关闭
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 2000L);
                    } else {
                        showTips(context.getResources().getString(R.string.m05_setpup_gesture_passwords_differ));
                        mTextReset.setVisibility(View.VISIBLE);
                        mTextReset.setText(context.getString(R.string.set_gesture_pattern_reason));
                        mGestureContentView.clearDrawlineState(1300L);
                    }
                }
                 // After the first valid draw, every later draw goes to the confirm branch until a
                 // reset.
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
        // An empty path starts the indicator with no points shown.
        updateCodeList("");
    }

    private void setUpListeners() {
        mTextReset.setOnClickListener(this);
    }

    private void showTips(String tips) {
        PadCheckPassWordDialog dialog = new PadCheckPassWordDialog(context);
        dialog.setTitleStr(tips).dismissTimer(2000L).hideButtonLine().show();
    }

    private boolean isInputPassValidate(String inputPassword) {
        // For example, "123" fails and "1234" passes. Only the length of the code string is
        // checked.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {

            return false;
        }
        return true;
    }

    private void updateCodeList(String inputCode) {
        // 更新选择的图案
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                finish();
                break;
            // Restarts the two-step flow. The old mFirstPassword remains until the next first draw
            // overwrites it.
            case R.id.text_reset:
                mIsFirstInput = true;
                updateCodeList("");
                mTextReset.setVisibility(View.GONE);
                mTextTip.setText(context.getString(R.string.set_gesture_pattern));
                break;
        }
    }
}
