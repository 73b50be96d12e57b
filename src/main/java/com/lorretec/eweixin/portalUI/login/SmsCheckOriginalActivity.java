/*
 * Drives SMS verification that binds this device to a user: a phone number is sent to request a
 * code, and then the number and the typed code are sent for checking. Network calls go through
 * MessageStack on short-lived worker threads. Those threads post their results as Messages to the
 * handler built in childOnCreate, and all view changes happen there. A one-second Timer drives a
 * 60-step countdown that keeps the request button disabled. Two text watchers keep the bind button
 * enabled only while both fields are non-empty.
 */
package com.lorretec.eweixin.portalUI.login;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.portal.hint.HintMsg;
import com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeReq;
import com.lorretec.easymi.was.plugin.sms.CheckUserAuthCodeRsp;
import com.lorretec.easymi.was.plugin.sms.GetSmsCheckNumReq;
import com.lorretec.easymi.was.plugin.sms.GetSmsCheckNumRsp;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCheckOriginalActivity extends TitleManageActivity {

    static final String TAG                          = "SmsCheckOriginalActivity";
    /**
     * Message codes the handler's switch dispatches on; 1000 to 1004 are posted by the worker
     * threads, the network checks and the countdown timer.
     */
    static final int    MSG_INTERNET_ERR             = 1000;
    static final int    MSG_UPDATE_TIME              = 1001;
    static final int    MSG_GET_CHECK_NUM_SUCC       = 1002;
    static final int    MSG_GET_CHECK_NUM_FAIL       = 1003;
    static final int    MSG_CHECK_AUTH_CODE_RESULT   = 1004;
    static final int    MSG_PHONE_NUM_NOT_USER       = 1005;
    static final int    MSG_PHONE_NUM_TOO_MANY_USER  = 1006;
    static final int    MSG_CHECK_NUM_IS_ERRO        = 1007;
    static final int    MSG_CHECK_NUM_IS_OVER_TIME   = 1008;

    EditText            phoNum, checkNum;
    Button              getCheckNumBtn;
    TextView            bindText, backText, title;

    /**
     * Seconds left in the countdown; the handler decrements it before showing it and resets it to
     * 60 once it reaches zero.
     */
    int                 checkTime                    = 60;
    /**
     * Non-null only while a countdown is running; the network-error case reads it to decide
     * whether to enable the request button again.
     */
    Timer               timer                        = null;
    Handler             handler;
    /**
     * Phone number read on the UI thread just before each worker thread starts, then read by that
     * thread when it builds its request.
     */
    String              phoneStr;
    /**
     * Both flags start true to match the empty fields, so the bind button starts disabled when
     * setupLoginButton runs in childOnCreate.
     */
    boolean             phoneEmptyFlag               = true;
    boolean             checkEmptyFlag               = true;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m01_sms_check_activity);
        initView();
        initListener();
        setupLoginButton();
        // The no-argument Handler binds to the looper of the thread running childOnCreate, so
        // every case below touches views on that thread even though timer and worker threads post
        // the messages.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_UPDATE_TIME:
                        // Pre-decrement: the first tick shows 59 and the sixtieth shows 0, after
                        // which the branch below at once replaces the text with the normal label
                        // through setGetCheckNumBtnState(true).
                        getCheckNumBtn.setText(getResources().getString(R.string.m01_str_user_sms_send_check_num)
                                + "(" + (--checkTime) + ")");
                        if (0 == checkTime) {
                            setGetCheckNumBtnState(true);
                            checkTime = 60;
                            phoNum.setEnabled(true);
                            // Cancelling and nulling the timer stops further ticks and records
                            // that no countdown is running, so a later successful request starts a
                            // fresh one.
                            timer.cancel();
                            timer = null;
                        }
                        break;
                    case MSG_GET_CHECK_NUM_SUCC:
                        // The countdown starts only after the server reports the code was sent;
                        // the button stays disabled from the click until the countdown ends.
                        startTimer();//倒计时60s
                        popBindTipsWindow("", String.format(
                            getResources().getString(R.string.m01_str_user_sms_get_check_num_succ), phoNum.getText()
                                    .toString()));
                        break;
                    case MSG_INTERNET_ERR:// 网络异常
                        popBindTipsWindow(getResources().getString(R.string.m01_str_user_bind_title),
                            getResources().getString(R.string.m01_str_user_bind_net_err));
                        // The click disabled the button before the request, so every failure path
                        // must enable it again, unless a countdown is still running.
                        if (null == timer) {
                            setGetCheckNumBtnState(true);
                        }
                        break;
                    case MSG_GET_CHECK_NUM_FAIL:// 获取验证码失败
                        // arg1 carries the response error code set in startGetCheckNumBtnThread's
                        // failure branch; HintMsg maps it, under the key 20006, to the text shown.
                        String hintStr = HintMsg.getInstance().getHint(20006, msg.arg1);
                        
                        popBindTipsWindow(getResources().getString(R.string.m01_str_user_bind_title), hintStr);
                        // A failed send starts no countdown, so the button and the phone field are
                        // enabled again here.
                        setGetCheckNumBtnState(true);
                        phoNum.setEnabled(true);
                        break;
                    case MSG_CHECK_AUTH_CODE_RESULT:
                        // The error code travels in arg2 and the user ID array in obj, both set by
                        // startCheckAuthCodeThread; zero means the code was accepted.
                        int errorCode = msg.arg2;
                        if (0 == errorCode) {
                            int[] userIDList = (int[])msg.obj;
                            // Binding runs synchronously on the handler's thread; a zero return
                            // closes the activity, and any other value shows the bind-failure
                            // text.
                            int result = DeviceManager.getInstance().bindDevice2User(
                                DeviceManager.getInstance().getDeviceID(), userIDList);
                            if (0 != result) {
                                popBindTipsWindow(getResources().getString(R.string.m01_str_user_bind_title),
                                    getResources().getString(R.string.m01_str_user_sms_bind_fail));
                            } else {
                                //绑定成功
                                finish();
                            }
                        } else {
                            // Non-zero codes are mapped to display text through the same HintMsg
                            // key as the send-failure case.
                            String erroStr = HintMsg.getInstance().getHint(20006, errorCode);
                            popBindTipsWindow(getResources().getString(R.string.m01_str_user_bind_title), erroStr);
                        }
                        break;
                }
            }
        };
    }

    /**
     * Looks up the views by their layout IDs; this must run before initListener and
     * setupLoginButton, which dereference these fields.
     */
    private void initView() {
        backText = (TextView)findViewById(R.id.symbol_row_one_9);
        title = (TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m01_l_sms_check_title));
        phoNum = (EditText)findViewById(R.id.pop_item_name);
        checkNum = (EditText)findViewById(R.id.location_logo);
        getCheckNumBtn = (Button)findViewById(R.id.app_num_more);
        bindText = (TextView)findViewById(R.id.symbol_row_two_A);
    }

    private void initListener() {
        getCheckNumBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneStr = phoNum.getText().toString();

                // The trim check rejects a blank or space-only number; no format check runs before
                // the request is sent.
                if (null == phoneStr || phoneStr.trim().length() == 0) {
                    popBindTipsWindow(getResources().getString(R.string.m01_str_user_bind_title), getResources()
                            .getString(R.string.m01_str_user_sms_input_number));
                } else {
                    // Disabling first blocks repeated taps while the request is in flight; each
                    // result case either enables it again or leaves it to the countdown.
                    setGetCheckNumBtnState(false);
                    hiddInputMethod();
                    startGetCheckNumThread();
                }

            }
        });

        bindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddInputMethod();
                // This tap is reachable only while both fields are non-empty, since
                // setupLoginButton disables bindText otherwise.
                startCheckAuthCodeThread();
            }
        });

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exactly empty string counts as empty, so a space-only entry still lets
                // the bind button enable.
                phoneEmptyFlag = s.toString().equals("") ? true : false;
                setupLoginButton();
            }
        });

        checkNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEmptyFlag = s.toString().equals("") ? true : false;
                setupLoginButton();
            }
        });
    }

    void startTimer() {
        // The timer uses a daemon thread; its ticks only post messages and never touch views
        // directly.
        timer = new Timer(true);
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                Message mMessage = handler.obtainMessage();
                mMessage.what = MSG_UPDATE_TIME;
                handler.sendMessage(mMessage);
            }
        };
        // The first run is at delay 0 and then every 1000 ms, giving 60 ticks over about 59
        // seconds before the handler cancels the timer.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        // super.onClickBack() runs first, then finish() closes this screen whatever the base class
        // did.
        finish();
    }

    /**
     * 判断输入的手机号码是否正确
     * 
     * @param smobile
     */
    public boolean isMobileNum(String smobile) {
        // Requires a three-character prefix from the listed groups followed by exactly eight
        // digits, eleven characters in all, with the whole string anchored; the pattern is
        // compiled again on each call.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
        Matcher m = p.matcher(smobile);
        System.out.println(m.matches() + "---");
        // matches() is evaluated a second time after the print and gives the same result for the
        // same input.
        return m.matches();
    }

    /**
     * 弹出窗口提示
     * 
     * @param titleStr 标题内容
     * @param contentStr 提示内容
     */
    void popBindTipsWindow(String titleStr, String contentStr) {
        CenterWindowTips popBindTipsWindow = new CenterWindowTips(this);
        popBindTipsWindow.setTitleGravity(Gravity.LEFT);
        popBindTipsWindow.setTitleStr(titleStr);
        popBindTipsWindow.setContentStr(contentStr);
        popBindTipsWindow.setsureButtonStr(getResources().getString(R.string.m01_str_user_btn_sure_name));
        popBindTipsWindow.setType(1);
        // Both callbacks are empty, so confirming the dialog triggers no follow-up action in this
        // activity.
        popBindTipsWindow.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        popBindTipsWindow.show();
    }

    /**
     * Enabling also resets the label, overwriting any countdown text; disabling keeps the current
     * label so the countdown updates stay visible.
     */
    void setGetCheckNumBtnState(boolean stateFlag) {
        if (stateFlag) {
            getCheckNumBtn.setClickable(true);
            getCheckNumBtn.setBackground(getResources().getDrawable(R.drawable.btn_normal));
            getCheckNumBtn.setText(getResources().getString(R.string.m01_l_get_sms_check_num));
        } else {
            getCheckNumBtn.setClickable(false);
            getCheckNumBtn.setBackground(getResources().getDrawable(R.drawable.btn_disabled));
        }
    }

    void startGetCheckNumThread() {
        // 判断网络是否连接

        phoneStr = phoNum.getText().toString();

        // Without a connection no thread starts and MSG_INTERNET_ERR is posted instead; the
        // handler processes it on a later pass of the looper, not inline.
        if (NetworkUtil.CheckNetWork(getApplicationContext())) {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    GetSmsCheckNumReq smsRequest = new GetSmsCheckNumReq();

                    smsRequest.setPhoneNumStr(phoneStr);
                    // send returns the response object directly, so the call waits on this worker
                    // thread rather than on the UI thread.
                    GetSmsCheckNumRsp getSmsCheckNumRsp = (GetSmsCheckNumRsp)MessageStack.getInstance().send(
                        smsRequest);

                    Message mMessage = handler.obtainMessage();

                    // isSendCheckNum selects success; on failure the error code goes into arg1 for
                    // the handler's hint lookup.
                    if (getSmsCheckNumRsp.isSendCheckNum) {
                        mMessage.what = MSG_GET_CHECK_NUM_SUCC;
                    } else {
                        mMessage.what = MSG_GET_CHECK_NUM_FAIL;

                        mMessage.arg1 = getSmsCheckNumRsp.errorCode;

                    }
                    handler.sendMessage(mMessage);
                }
            }.start();
        } else {
            Message mMessage = handler.obtainMessage();
            mMessage.what = MSG_INTERNET_ERR;
            handler.sendMessage(mMessage);
        }
    }

    void startCheckAuthCodeThread() {
        // Both inputs are read on the UI thread before the thread starts; authCode is captured as
        // a final local and phoneStr through the field.
        final String authCode = checkNum.getText().toString();
        phoneStr = phoNum.getText().toString();
        if (NetworkUtil.CheckNetWork(getApplicationContext())) {

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    CheckUserAuthCodeReq smsRequest = new CheckUserAuthCodeReq();

                    smsRequest.setPhoneNumStr(phoneStr);
                    smsRequest.setAuthCodeStr(authCode);
                    CheckUserAuthCodeRsp getSmsCheckNumRsp = (CheckUserAuthCodeRsp)MessageStack.getInstance().send(
                        smsRequest);

                    Message mMessage = handler.obtainMessage();
                    Log.d(TAG, "rsp.erro" + getSmsCheckNumRsp.errorCode + "phoneStr=" + phoneStr);
                    mMessage.what = MSG_CHECK_AUTH_CODE_RESULT;
                    // The handler casts obj to int[] and uses it only when the error code is zero.
                    mMessage.obj = getSmsCheckNumRsp.userIDList;
                    mMessage.arg2 = getSmsCheckNumRsp.errorCode;
                    handler.sendMessage(mMessage);
                }
            }.start();
        } else {
            Message mMessage = handler.obtainMessage();
            mMessage.what = MSG_INTERNET_ERR;
            handler.sendMessage(mMessage);
        }
    }

    private void hiddInputMethod() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Any view in this window supplies the token; flag 0 hides the keyboard however it was
        // shown.
        imm.hideSoftInputFromWindow(getCheckNumBtn.getWindowToken(), 0);
    }

    void setupLoginButton() {
        // If either field is empty, the bind view is disabled and gets the disabled background;
        // when both are non-empty, the normal one is restored.
        if (phoneEmptyFlag || checkEmptyFlag) {
            bindText.setEnabled(false);
            bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
        } else {
            bindText.setEnabled(true);
            bindText.setBackgroundResource(R.drawable.common_button);
        }
    }

}
