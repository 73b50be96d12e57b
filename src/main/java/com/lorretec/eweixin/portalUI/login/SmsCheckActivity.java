/*
 * Binds this device to a user account through an SMS code, or unbinds a device from the current
 * user when started with "unBing" set to 2. childOnCreate wires views and listeners, picks a
 * starting phone number from the contact record or the bound phone list, and may show it with its
 * middle digits masked. The get-code and bind buttons each resolve phoneStr, check the graphic
 * code, then send a request on a worker thread through MessageStack and post the result to
 * handler. handler runs on the UI thread and drives everything visible: the 60-second resend
 * countdown fed by startTimer, toasts, line colours, showing the graphic code after repeated
 * failures, and the final bind, unbind or logout followed by finish. The text watchers keep three
 * empty flags that decide whether the bind button is enabled.
 */
package com.lorretec.eweixin.portalUI.login;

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
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.SmsCheckDialogTip;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.setting.utils.EditTextWithDel;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCheckActivity extends TitleManageActivity {
    /**
     * Log tag for this screen's Log calls.
     */
    static final String TAG = "SmsCheckActivity";

    EditTextWithDel editPhone;
    EditText editPassWord;
    EditText editVerifyCode;
    TextView dynamicText;
    TextView takePasswordNum;
    TextView bindText;
    TextView backText;
    TextView title;
    TextView bingInfoText;
    TextView unBingInfoText;
    LinearLayout linearDynamicNoInfo;
    LinearLayout linearCode;
    ImageView refresh;

    /**
     * Its text is compared, ignoring case, with editVerifyCode in isEqualsVercode; the refresh
     * icon calls its refresh().
     */
    VerifyCodeView verifyCodeView;//验证码

    View lineVerifcode;
    View linePhone;
    View linePassword;

    /**
     * Trailing icon for the phone field once a code was sent successfully.
     */
    Drawable imgInable;
    /**
     * Trailing icon for the phone field while the number is typed in plain (unmasked) form.
     */
    Drawable imgAble;

    /**
     * Unmasked phone chosen in childOnCreate; it is what gets sent when the field shows a masked
     * copy.
     */
    String mPhone;

    /**
     * Number actually put into both requests; isHidePhone() sets it on the UI thread just before
     * each worker thread starts and reads it.
     */
    String phoneStr;

    Handler handler;

    /**
     * Intent extra; when "1" the phone is prefilled from the bound phone list and a broadcast is
     * sent after binding.
     */
    String automaticLoginStr;

    /**
     * Seconds left on the resend countdown; 60 means no countdown is running, which the phone
     * watcher tests before re-enabling the get-code label.
     */
    int checkTime = 60;
    /**
     * Failed code checks plus invalid phone entries; once above 2 the graphic code appears when
     * codeMode is "1".
     */
    int checkCount = 0;

    Timer timer = null;
    boolean isPhoneEmpty = true;
    /**
     * Starts false so a hidden graphic code field does not keep the bind button disabled;
     * isEqualsVercode still checks the typed text.
     */
    boolean isVerifCodeEmpty = false;
    boolean isPasswordEmpty = true;

    /**
     * Read from the "unBing" extra with default 1; any value other than 1 takes the unbind branch
     * of the result handler.
     */
    int bing = 1;//1：为绑定。2：维解绑

    /**
     * Server error codes matched against rsp.errorCode; 701 and 702 are also matched against the
     * return value of bindDevice2User.
     */
    static final int BIND_ERROR_CODE_ERRO_903 = 903;// 验证码不合法
    static final int BIND_ERROR_CODE_ERRO_904 = 904;// 验证码比输入错误次数超限制
    static final int BIND_ERROR_CODE_EXCEED_LIMIT = 701;//短信验证操作频率超过上限
    static final int BIND_ERROR_CODE_REACH_LIMIT = 702;//设备绑定个数超过上线
    static final int BIND_ERROR_CODE_NOT_USER = 801;//该手机号码没有对应的用户

    /**
     * Device to unbind, from the "unbindDeviceID" extra; if it equals this device's ID the user is
     * logged out afterwards.
     */
    int unbindDeviceID = 1;

    /**
     * Overwritten from global config in childOnCreate and compared with string equality, so a null
     * or unknown value matches none of the branches.
     */
    String codeMode = "0";//0:关闭图形验证码，1:多次失败后开启图形验证码，2:始终开启图形验证码
    String configHidePhone = "0";
    /**
     * True only when masking is configured and the phone is longer than 10 characters; it decides
     * whether mPhone or the field text is sent.
     */
    boolean isHidePhone = false;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m01_sms_bind_activity);

        initView();
        initListener();

        automaticLoginStr = getIntent().getStringExtra("automaticLoginStr");
        bing = getIntent().getIntExtra("unBing",1);
        unbindDeviceID = getIntent().getIntExtra("unbindDeviceID", 1);

        codeMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_imgcode_mode");
        mPhone = UserManager.getInstance().mBindPhone;
        // Contact record of the current user; only used to get the phone in unbind mode.
        PersonInfo info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());

        Log.e(TAG,"automaticLoginStr:"+automaticLoginStr+" info:"+info+"getCurrUserID(): "+UserManager.getInstance().getCurrUserID()
        +"mBindPhone:"+UserManager.getInstance().mBindPhone);

        // Unbind with a known contact uses its phone with spaces removed; automatic login takes
        // the first entry of the semicolon-separated bound phones, e.g. "13800000000;13900000000"
        // gives "13800000000"; otherwise the field starts empty.
        if(info != null && bing == 2){
            mPhone = info.phone.replaceAll(" ","");
        }else if("1".equals(automaticLoginStr)) {
            String[] phones = mPhone.split(";");
            if(phones[0] != null){
                mPhone = phones[0];
            }
        }
        else{
            mPhone = "";
        }

        configHidePhone = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_hide_phone");
        Log.e(TAG,"configHidePhone:"+configHidePhone);

        // With masking on and a phone longer than 10 characters, characters 2 to 7 are replaced by
        // six stars: "13812345678" has substring(2,8) "812345" and shows as "13******678".
        if("1".equals(configHidePhone)) {
            if(!TextUtils.isEmpty(mPhone) && mPhone.length() > 10){
                String phone = mPhone.substring(2,8);
                String phoneHide =  mPhone.replaceAll(phone, "******");
                isHidePhone = true;
                editPhone.setText(phoneHide);
            }else{
                isHidePhone = false;
                editPhone.setText(mPhone);
            }

        }else{
            isHidePhone = false;
            editPhone.setText(mPhone);
        }

        // A prefilled phone moves focus straight to the SMS code field.
        if(!TextUtils.isEmpty(editPhone.getText().toString())){
            editPassWord.requestFocus();
        }

        // Passes the masking flag on to the phone field.
        editPhone.setHidePhone(isHidePhone);

        // Mode "0" hides the graphic code; mode "2" shows it only when binding; mode "1" keeps the
        // layout default until checkCount passes 2.
        if("0".equals(codeMode)){
            linearCode.setVisibility(View.GONE);
            lineVerifcode.setVisibility(View.GONE);
        }else if("2".equals(codeMode) && bing == 1){
            linearCode.setVisibility(View.VISIBLE);
            lineVerifcode.setVisibility(View.VISIBLE);
        }

        // Unbind mode switches the texts and hides the graphic code whatever codeMode says;
        // isEqualsVercode also skips the check when not binding.
        if(bing == 2){
            bindText.setText(getResources().getString(R.string.m01_l_sms_check_unbinding));
            title.setText(getResources().getString(R.string.m01_l_sms_check_unbinding));

            bingInfoText.setVisibility(View.GONE);

            linearCode.setVisibility(View.GONE);
            lineVerifcode.setVisibility(View.GONE);

            unBingInfoText.setText(getResources().getString(R.string.m01_l_sms_check_info_un_to));

            showKeyboard();

        }

        // The no-argument Handler binds to the Looper of the thread that creates it, here the UI
        // thread, so worker and timer threads post their results here and every UI change happens
        // on this thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Runs for every message, countdown ticks included, so any open waiting dialog is
                // closed on the first message that arrives.
                WaittingDialog.endWaittingDialog();

                switch (message.what){
                    // No network: toast and make the get-code label clickable again.
                    case MSG_INTERNET_ERR:{
                        CustemToast.showToast(context, getResources().getString(R.string.m01_str_user_bind_net_err));
                        settakePasswordNumState(true);
                        break;
                    }
                    // Pre-decrement means the first tick, fired right away, shows 59; when the
                    // count reaches 0 the label is restored, checkTime goes back to 60 and the
                    // timer is stopped.
                    case MSG_UPDATE_TIME:{
                        takePasswordNum.setText(getResources().getString(R.string.m01_str_user_sms_send_check_num)
                                +"("+(--checkTime)+")");

                        if(checkTime == 0){
                            settakePasswordNumState(true);
                            checkTime = 60;
                            editPhone.setEnabled(true);
                            timer.cancel();
                        }
                        break;
                    }
                    // Code sent: start the countdown, lock the get-code label, reset both lines to
                    // grey, and toast the number as displayed, which may be masked.
                    case MSG_GET_CHECK_NUM_SUCC:{
                        startTimer();
                        linearDynamicNoInfo.setVisibility(View.VISIBLE);
                        settakePasswordNumState(false);
                        linePhone.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
                        linePassword.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
                        CustemToast.showLongToast(context,
                                String.format(getResources().getString(R.string.m01_str_user_sms_get_check_num_succ),
                                        editPhone.getText().toString()), CustemToast.AlertType.IMAGE_SUCCESS);
                        editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
                        break;
                    }
                    // For 701 (too many SMS requests) and 801 (no user for this phone) the handler
                    // returns early, so only other errors disable the bind button.
                    case MSG_GET_CHECK_NUM_FAIL:{
                        editPhone.setEnabled(true);
                        if(BIND_ERROR_CODE_EXCEED_LIMIT == message.arg1){
                            popBindTipsWindow("",getResources().getString(R.string.m01_l_sms_error_exceed_limit));
                            return;
                        }else if (BIND_ERROR_CODE_NOT_USER == message.arg1){
                            linePhone.setBackgroundColor(getResources().getColor(R.color.red));
                            CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_bind_error_not_user), CustemToast.AlertType.IMAGE_FILE);
                            return;
                        }

                        linePhone.setBackgroundColor(getResources().getColor(R.color.red));
                        CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_phone_num_error), CustemToast.AlertType.IMAGE_FILE);
                        bindText.setEnabled(false);
                        bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
                        break;
                    }
                    // arg2 carries the server errorCode and obj the userIDList from the check
                    // response.
                    case MSG_CHECK_AUTH_CODE_RESULT:{
                        int errorNum = message.arg2;
                        if (errorNum == 0){
                            if(1 == bing){
                                // Binding path: 0 means success; 702 (device limit reached) shows
                                // a toast with the success icon and closes the screen like a
                                // success; 701 and any other code only show a toast.
                                int ret = DeviceManager.getInstance().bindDevice2User(DeviceManager.getInstance().getDeviceID(),(int[])message.obj);
                                if(ret != 0){
                                    if(BIND_ERROR_CODE_EXCEED_LIMIT == ret){
                                        CustemToast.showLongToast(context, getResources()
                                                .getString(R.string.m01_l_bind_error_exceed_limit), CustemToast.AlertType.IMAGE_FILE);
                                    }else if(BIND_ERROR_CODE_REACH_LIMIT == ret){
                                        CustemToast.showLongToast(context, getResources()
                                                .getString(R.string.m01_l_bind_error_reach_limit), CustemToast.AlertType.IMAGE_SUCCESS);
                                        // After 1200 ms, sends the automatic-login broadcast when
                                        // automaticLoginStr is "1", then closes the screen.
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if("1".equals(automaticLoginStr)){
                                                   BroadcastSender.getInstance().sendBingUserAutomaticBC();
                                                }
                                                SmsCheckActivity.this.finish();
                                            }
                                        },1200);
                                    }
                                    else {
                                        CustemToast.showLongToast(context, getResources()
                                                .getString(R.string.m01_str_user_sms_bind_fail), CustemToast.AlertType.IMAGE_FILE);
                                    }
                                }else{
                                    CustemToast.showLongToast(context, getResources()
                                            .getString(R.string.m01_l_sms_check_binding_success), CustemToast.AlertType.IMAGE_SUCCESS);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if("1".equals(automaticLoginStr)){
                                                BroadcastSender.getInstance().sendBingUserAutomaticBC();
                                            }
                                            SmsCheckActivity.this.finish();
                                        }
                                    },1200);
                                }
                            }else{
                                // Unbind path: return codes 0 and 324 are both handled as success.
                                int ret = UserManager.getInstance().unbindDevice(unbindDeviceID, UserManager.getInstance().getCurrUserID());
                                if(ret != 0 && ret != 324){
                                    CustemToast.showLongToast(context, getResources()
                                            .getString(R.string.m05_str_device_unbind_failed), CustemToast.AlertType.IMAGE_FILE);
                                }else{
                                    // The success toast appears only when bing is exactly 2; other
                                    // non-1 values unbind without it.
                                    if (2 == bing) {
                                        CustemToast.showLongToast(context, getResources()
                                                .getString(R.string.m01_l_sms_check_unbinding_success), CustemToast.AlertType.IMAGE_SUCCESS);
                                    }

                                    // After 1000 ms, unbinding this very device logs the user out
                                    // and finishes in the logout callback; any other device just
                                    // finishes.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(unbindDeviceID == DeviceManager.getInstance().getDeviceID())
                                            {
                                                UserManager.getInstance().logout(new DEngineCallBack() {
                                                    @Override
                                                    public void callBack(int i, Object o) {
                                                        SmsCheckActivity.this.finish();
                                                    }
                                                });
                                            }else {
                                                SmsCheckActivity.this.finish();
                                            }
                                        }
                                    },1000);
                                }
                            }

                        }else{
                            // Wrong code: count the failure, mark the code line red and pick the
                            // toast text for 903, 904 or any other error.
                            checkCount++;
                            linePassword.setBackgroundColor(getResources().getColor(R.color.red));
                            if(BIND_ERROR_CODE_ERRO_903 == errorNum){
                                CustemToast.showLongToast(context, getResources()
                                        .getString(R.string.m01_l_bind_sms_check_erro_903), CustemToast.AlertType.IMAGE_FILE);
                            }else if(BIND_ERROR_CODE_ERRO_904 == errorNum){
                                CustemToast.showLongToast(context, getResources()
                                        .getString(R.string.m01_l_bind_sms_check_erro_904), CustemToast.AlertType.IMAGE_FILE);
                            }else{
                                CustemToast.showLongToast(context, getResources()
                                        .getString(R.string.m01_str_user_sms_bind_fail), CustemToast.AlertType.IMAGE_FILE);
                            }
                        }

                        // Applies after a success too and in both modes: with codeMode "1" the
                        // third counted failure, e.g. checkCount 3, shows the graphic code.
                        if(checkCount > 2 && "1".equals(codeMode)){
                            linearCode.setVisibility(View.VISIBLE);
                            lineVerifcode.setVisibility(View.VISIBLE);
                        }

                        // The bind button is disabled after every result and comes back only when
                        // a text watcher finds all three fields filled.
                        bindText.setEnabled(false);
                        bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);

                        break;
                    }
                }
            }
        };

    }

    /**
     * Values for Message.what posted to handler.
     */
    static final int MSG_INTERNET_ERR = 1000;
    static final int MSG_UPDATE_TIME = 1001;
    static final int MSG_GET_CHECK_NUM_SUCC = 1002;
    static final int MSG_GET_CHECK_NUM_FAIL = 1003;
    static final int MSG_CHECK_AUTH_CODE_RESULT = 1004;
    static final int MSG_PHONE_NUM_NOT_USER = 1005;
    static final int MSG_PHONE_NUM_TOO_MANY_USER = 1006;
    static final int MSG_CHECK_NUM_IS_ERRO = 1007;//验证码输入错误
    static final int MSG_CHECK_NUM_IS_OVER_TIME = 1008;//验证码过了有效期

    /**
     * Looks up every view and starts the bind button disabled until setupBindButton sees all
     * required fields filled.
     */
    private void initView(){
        backText = (TextView)findViewById(R.id.symbol_row_one_9);
        title = (TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m01_l_sms_check_title));
        bingInfoText = (TextView)findViewById(R.id.tv_bing_info);
        unBingInfoText = (TextView)findViewById(R.id.tv_unbing_info);
        editPhone = (EditTextWithDel) findViewById(R.id.pop_item_name);
        editPassWord = (EditText) findViewById(R.id.pad_already_todo_num);
        takePasswordNum = (TextView)findViewById(R.id.app_num_more);
        bindText = (TextView)findViewById(R.id.symbol_row_two_A);
        dynamicText = (TextView)findViewById(R.id.sms_dynamic_no_info);
        editVerifyCode = (EditText)findViewById(R.id.verification_num);
        verifyCodeView = (VerifyCodeView)findViewById(R.id.verifycode);
        refresh = (ImageView)findViewById(R.id.todo_read);
        linearCode = (LinearLayout)findViewById(R.id.tv_idCardNum);
        linePhone = findViewById(R.id.tv_best);
        lineVerifcode = findViewById(R.id.tv_rp_type);
        linePassword = findViewById(R.id.tv_empty);
        linearDynamicNoInfo = (LinearLayout)findViewById(R.id.sms_dynamic_no_info_linear);

        bindText.setEnabled(false);
        bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
    }

    private void initListener(){
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyCodeView.refresh();
            }
        });

        // The get-code label does nothing while the trimmed phone text is empty.
        takePasswordNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(editPhone.getText().toString().trim())){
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
                SmsCheckActivity.this.finish();
            }
        });
        // The dynamic-code hint text opens the SmsCheckDialogTip dialog.
        dynamicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsCheckDialogTip smsCheckDialogTip = new SmsCheckDialogTip();
                smsCheckDialogTip.show(getFragmentManager(),"");
            }
        });

        // Attaches the text watchers; childOnCreate fills the phone field only after this call.
        setEditListenter();
    }

    /**
     * Cancels any running countdown first so only one timer posts ticks; the daemon Timer fires at
     * once and then every 1000 ms, and each task only posts MSG_UPDATE_TIME because views may not
     * be touched from the timer thread.
     */
    void startTimer(){
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = handler.obtainMessage();
                message.what = MSG_UPDATE_TIME;
                handler.sendMessage(message);
            }
        };
        timer.schedule(task,0,1000);
    }

    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * Checks the number with isMobileNO; on failure shows a toast, marks the phone line red and
     * counts the failure, and from the third failure shows the graphic code and sets
     * isVerifCodeEmpty so the bind button stays off until that field is typed into.
     */
    public boolean isMobileNum(String mobileNums) {

        /**
         * 判断字符串是否符合手机号码格式
         */
        if (!isMobileNO(mobileNums))
        {
            CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_phone_num_error), CustemToast.AlertType.IMAGE_FILE);
            linePhone.setBackgroundColor(getResources().getColor(R.color.red));
            checkCount++;

            if(checkCount > 2 )
            {
                isVerifCodeEmpty = true;
                linearCode.setVisibility(View.VISIBLE);
                lineVerifcode.setVisibility(View.VISIBLE);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows a one-button tip with a left-aligned title; both click callbacks do nothing here.
     */
    void popBindTipsWindow(String title, String content){
        CenterWindowTips bindTipsWindow = new CenterWindowTips(this);
        bindTipsWindow.setTitleGravity(Gravity.LEFT);
        bindTipsWindow.setTitleStr(title);
        bindTipsWindow.setContentStr(content);
        bindTipsWindow.setsureButtonStr(getResources().getString(R.string.m01_str_user_btn_sure_name));
        bindTipsWindow.setType(1);
        bindTipsWindow.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {

            }
        });
        bindTipsWindow.show();
    }

    /**
     * true restores the hint text and makes the label clickable; false greys it and makes it
     * unclickable, leaving the text for the countdown to overwrite.
     */
    void settakePasswordNumState(boolean state){
        if(state){
            takePasswordNum.setClickable(true);
            takePasswordNum.setText(getResources().getString(R.string.m01_l_sms_verifcode_num_hint));
            takePasswordNum.setTextColor(getResources().getColor(R.dimen.titlebar_height));
        }else{
            takePasswordNum.setClickable(false);
            takePasswordNum.setTextColor(getResources().getColor(R.color.tx_gray_color));
        }
    }

    void startGetCheckNumThread(){//获取验证码
        // Must run before the thread starts so phoneStr holds the unmasked number.
        isHidePhone();

        if(!isEqualsVercode()){
            return;
        }

        // Without a network the failure goes through handler like any other result.
        if(NetworkUtil.CheckNetWork(getApplicationContext())){
            WaittingDialog.initWaittingDialog(context,"");
            // MessageStack.send is called on this worker thread and its response is read straight
            // away; the outcome is handed back to the UI thread as a message.
            Thread thread = new Thread(){
                @Override
                public void run() {
                    super.run();
                    GetSmsCheckNumReq req = new GetSmsCheckNumReq();
                    req.setPhoneNumStr(phoneStr);
                    req.setDeviceID(DeviceManager.getInstance().getDeviceID());
                    // The operation sent is bing, so the server sees bind (1) or unbind (2);
                    // unbind also sends the current user ID.
                    req.setOper(bing);
                    if(2 == bing){
                        req.setUserID(UserManager.getInstance().getCurrUserID());
                    }
                    GetSmsCheckNumRsp rsp = (GetSmsCheckNumRsp)MessageStack.getInstance().send(req);
                    Message message = handler.obtainMessage();
                    // isSendCheckNum decides success; on failure errorCode goes in arg1 for the
                    // handler's 701 and 801 checks.
                    if(rsp.isSendCheckNum){
                        message.what = MSG_GET_CHECK_NUM_SUCC;
                    }
                    else{
                        message.what = MSG_GET_CHECK_NUM_FAIL;
                        message.arg1 = rsp.errorCode;

                    }
                    Log.e("ADC","rsp.errorCode: "+rsp.errorCode);
                    handler.sendMessage(message);
                }
            };

            thread.start();
        }else{
            Message message = handler.obtainMessage();
            message.what = MSG_INTERNET_ERR;
            handler.sendMessage(message);
        }
    }

    /**
     * Same gating as the get-code path: resolve phoneStr, then check the graphic code; no waiting
     * dialog is opened here.
     */
    void startCheckAuthCodeThread(){//校验验证码

        isHidePhone();
        if(!isEqualsVercode()){
            return;
        }

        // Read on the UI thread and captured as final, so the worker thread never touches the
        // EditText.
        final String authCode =  editPassWord.getText().toString();

        if(NetworkUtil.CheckNetWork(getApplicationContext())) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    CheckUserAuthCodeReq req = new CheckUserAuthCodeReq();
                    req.setPhoneNumStr(phoneStr);
                    req.setAuthCodeStr(authCode);
                    CheckUserAuthCodeRsp rsp = (CheckUserAuthCodeRsp) MessageStack.getInstance().send(req);
                    Message message = handler.obtainMessage();

                    Log.d(TAG, "rsp.erro"+rsp.errorCode+"phoneStr="+phoneStr);
                    message.what = MSG_CHECK_AUTH_CODE_RESULT;
                    // userIDList is cast back to int[] in the handler for bindDevice2User.
                    message.obj = rsp.userIDList;
                    message.arg2 = rsp.errorCode;
                    handler.sendMessage(message);
                }
            };

            thread.start();
        }else{
            Message message = handler.obtainMessage();
            message.what = MSG_INTERNET_ERR;
            handler.sendMessage(message);
        }
    }

    //隐藏键盘
    private void hiddInputMethod(){
        // Any view in this window gives a usable token; the get-code label's token is used.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(takePasswordNum.getWindowToken(), 0);
    }

    /**
     * Only applies when binding: mode "2" always needs a case-insensitive match, mode "1" only
     * once checkCount is above 2, and any other mode passes. On mismatch the line turns red and a
     * toast appears.
     */
    private boolean isEqualsVercode() {

        String verCode = editVerifyCode.getText().toString();

        if(bing == 1 && !verifyCodeView.isEqualsIgnoreCase(verCode)){
            if("2".equals(codeMode)){
                lineVerifcode.setBackgroundColor(getResources().getColor(R.color.red));
                CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_graphical_num_error), CustemToast.AlertType.IMAGE_FILE);
                return false;
            }else if("1".equals(codeMode) && checkCount > 2){
                lineVerifcode.setBackgroundColor(getResources().getColor(R.color.red));
                CustemToast.showLongToast(context, getResources().getString(R.string.m01_l_graphical_num_error), CustemToast.AlertType.IMAGE_FILE);
                return false;
            }
        }
        return true;
    }

    private void setEditListenter(){
        // Drawables are loaded once here and reused by the phone watcher and the success handler.
        imgInable = getResources().getDrawable(R.drawable.icon_sms_successb);
        imgAble = getResources().getDrawable(R.drawable.icon_sms_delete);

        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
              // An empty phone disables the get-code label and removes the icon; a non-empty phone
              // re-enables it only if no countdown is running.
              isPhoneEmpty = editable.toString().equals("");

                if(isPhoneEmpty){
                    takePasswordNum.setClickable(false);
                    takePasswordNum.setTextColor(getResources().getColor(R.color.tx_gray_color));

                    editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }else{
                    if(checkTime == 60)
                    {
                        takePasswordNum.setClickable(true);
                        takePasswordNum.setTextColor(getResources().getColor(R.dimen.titlebar_height));
                    }
                    isHideEditPhone();
                }

                // Any edit clears the red error line set by a failed request.
                linePhone.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));

                setupBindButton();
            }
        });

        editVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing in the graphic code field also clears its red line and rechecks the bind
                // button.
                isVerifCodeEmpty = editable.toString().equals("");
                lineVerifcode.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
                setupBindButton();
            }
        });

        editPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The SMS code field's empty flag, which setupBindButton also needs.
                isPasswordEmpty = editable.toString().equals("");
                linePassword.setBackgroundColor(getResources().getColor(R.color.tx_gray_color));
                setupBindButton();
            }
        });
    }

    private void setupBindButton(){
        // The bind button is enabled only when phone, SMS code and (if required) graphic code are
        // all non-empty.
        if(!isPhoneEmpty && !isVerifCodeEmpty && !isPasswordEmpty){
            bindText.setBackgroundResource(R.drawable.common_button);
            bindText.setEnabled(true);
        }else{
            bindText.setEnabled(false);
            bindText.setBackgroundResource(R.drawable.common_button_shape_not_enable);
        }
    }
    /**
     * 验证手机号码（国内格式135...）
     *
     * @param mobileNum
     * @return 验证成功返回true，验证失败返回false
     */
    public boolean isMobileNO(String mobileNum) {
        // The length check runs first, so "+86..." or 10-digit input fails at once; after that the
        // four prefix patterns are tried in order and the first full match wins, e.g.
        // "13512345678" matches 13[4-9] plus eight digits in the first pattern.
        String telRegex1 = "^((13[4-9])|(147)|(15[0-2,7-9])|(178)|(18[2-4,7-8]))\\d{8}|(1705)\\d{7}$";
        String telRegex2 = "^((13[0-2])|(145)|(15[5-6])|(176)|(18[5,6]))\\d{8}|(1709)\\d{7}$";
        String telRegex3 = "^((133)|(153)|(177)|(18[0,1,9])|(149)|(199))\\d{8}$";
        String telRegex4 = "^((170))\\d{8}|((1718)|(1719))\\d{7}$";
        if (mobileNum.length() != 11)//+86格式不处理
        {
            return false;
        } else {
            Pattern p = Pattern.compile(telRegex1);
            Matcher m = p.matcher(mobileNum);

            if(m.matches()){
                return true;
            }

           p = Pattern.compile(telRegex2);
            m = p.matcher(mobileNum);
            if(m.matches()){
                return true;
            }

            p = Pattern.compile(telRegex3);
            m = p.matcher(mobileNum);
            if(m.matches()){
                return true;
            }

            p = Pattern.compile(telRegex4);
            m = p.matcher(mobileNum);
            if(m.matches()){
                return true;
            }
            return false;
        }
    }

    /**
     * 拉起键盘
     */
    private void showKeyboard() {
        // Waits 500 ms on a separate Timer, then asks the input method to show the keyboard for
        // the phone field.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editPhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editPhone, 0);
            }
        }, 500);
    }

    /**
     * A masked number gets no trailing icon; a plain one gets the delete icon.
     */
    private void isHideEditPhone() {
        if(isHidePhone){
            editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }else{
            editPhone.setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
        }
    }

    /**
     * The field shows stars when masked, so the stored mPhone is sent instead: "13******678" on
     * screen sends "13812345678"; otherwise the trimmed field text is sent.
     */
    private void isHidePhone() {
        if(isHidePhone){
            phoneStr = mPhone;
        }else{
           phoneStr = editPhone.getText().toString().trim();
        }
    }
}
