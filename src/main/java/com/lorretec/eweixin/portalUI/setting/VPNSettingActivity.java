/*
 * Provides the screen where a user enters a VPN host, port, account, password and optional domain,
 * and logs the VPN in or out through the VPNModule singleton. childOnCreate builds the views, then
 * initData fills them from the stored VPNInfo, and setVPNState switches the form between its
 * offline state (editable, login button) and its online state (locked, logout button). A login
 * checks the input, saves it as the new config, shows a blocking progress dialog and gives the
 * module a callback. The callback's result reaches handler as a VPN_CALL_CODE message, which hides
 * the dialog, shows a toast and refreshes the state. Connectivity broadcasts and onResume also
 * refresh the state, and onResume may start an automatic login from the stored config.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.CustomProgressDialog;
import com.lorretec.eweixin.portalUI.utils.CustomPwdEditText;

public class VPNSettingActivity extends TitleManageActivity {

    public final String TAG = "VPNSettingActivity";

    private TextView mBack;
    private TextView mTitle;
    /**
     * Set to the activity itself in childOnCreate; used for resources, toasts and unregistering
     * the receiver.
     */
    private Context mContext;

    /**
     * Registered in childOnCreate and unregistered and nulled in onDestroy, so the null check
     * there keeps it from being unregistered twice.
     */
    private InnerBroadcastReceiver innerBroadcastReceiver;

    private ScrollView vpnContent;

    private TextView tvState;

    private CheckBox autoLogin;

    private EditText etIP;
    private EditText etPort;
    private EditText etName;
    private CustomPwdEditText etPWD;
    private Button btnSave;

    private EditText etDomain;//域名
    private LinearLayout domainLayout;//域名布局
    /**
     * Used as Message.what for login results; handleMessage ignores every other what value.
     */
    public static final int VPN_CALL_CODE = 0x58;

    private CustomProgressDialog loadingDialog;
    /**
     * 返回键标识
     */
    private boolean backFlag = true;

    /**
     * 当前Activity的标识,是否已经finish
     */
    private boolean finished = false;


    @Override
    protected void childOnCreate(){
        Log.info(TAG , "onCreate()");
        super.childOnCreate();
        // The layout must be set before initView, because initView looks up every widget with
        // findViewById.
        VPNModule.getInstance().attachActivity(this);
        setContentView(R.layout.activity_vpnsetting);

        mContext = this;

        innerBroadcastReceiver = new InnerBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes only schedule a delayed state refresh; see InnerBroadcastReceiver.
        registerReceiver(innerBroadcastReceiver , filter);

        // Created before initView and initData so that any login path can call showWaitView.
        loadingDialog = new CustomProgressDialog(this);

        // initView must run before initData, which writes stored values into the widgets that
        // initView found.
        initView();
        initData();
    }

    /**
     * IP and port stay editable only when both the argument and the module's host-enabled flag are
     * true. setVpnBind runs after the name and password are enabled, so a bound account stays
     * locked even on the offline form.
     */
    protected void setEditEnabled(boolean enabled){
        setTextEnabled(etIP,enabled && VPNModule.getInstance().getVpnHostEnabled());
        setTextEnabled(etPort,enabled && VPNModule.getInstance().getVpnHostEnabled());

        setTextEnabled(etName,enabled);
        setTextEnabled(etPWD,enabled);
        VPNInfo vpnInfo =VPNModule.getInstance().getVPNConfig();
        setVpnBind(vpnInfo);
        if(enabled){//登录vpn前设置
            autoLogin.setVisibility(View.VISIBLE);
        }else{//登录vpn后设置
            autoLogin.setVisibility(View.GONE);
        }
    }

    // 设置vpn绑定
    private void setVpnBind(VPNInfo vpnInfo) {
        String vpnBindType = VPNModule.getInstance().getVpnBindType();
        // With type "1" only the username is filled and locked. With "2" or "3" the password is
        // also filled and locked. Any other value, including null, leaves both fields as they are.
        if("1".equals(vpnBindType)) {// 绑定账号
            etName.setText(vpnInfo.getVpn_username());
            // 设置不可编辑
            setTextEnabled(etName, false);
        }else if("2".equals(vpnBindType) || "3".equals(vpnBindType)) {
            //绑定账号口令
            etName.setText(vpnInfo.getVpn_username());
            etPWD.setPassword(vpnInfo.getVpn_password());
            // 设置不可编辑
            setTextEnabled(etName, false);
            setTextEnabled(etPWD, false);

        }
    }

    /**
     * Greys out or restores the text color together with the enabled state, so a locked field also
     * looks locked.
     */
    public void setTextEnabled(TextView viewItem, boolean enabled){
        if(enabled) {
            viewItem.setTextColor(getResources().getColor(R.color.text_black));
        }else{
            viewItem.setTextColor(getResources().getColor(R.color.text_gray));
        }
        viewItem.setEnabled(enabled);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the label, button and field states on every return to the screen, because the
        // connection may have changed while it was hidden.
        setVPNState();//设置连接状态

        final VPNInfo vpnInfo = VPNModule.getInstance().getVPNConfig();
        // Auto-login needs the stored flag, all four stored fields non-empty, and a connect status
        // of exactly 1. The one-second delay lets the screen finish resuming first. The call
        // passes the stored values, but loginVPN takes the login name from the edit fields.
        if(vpnInfo.isAutoLogin()
                && !TextUtils.isEmpty(vpnInfo.getIp_address())
                && !TextUtils.isEmpty(vpnInfo.getPort())
                && !TextUtils.isEmpty(vpnInfo.getVpn_username())
                && !TextUtils.isEmpty(vpnInfo.getVpn_password())
                && VPNModule.getInstance().getVPNConnectStatus() == 1
        ){//自动登录
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loginVPN(vpnInfo.getIp_address(), vpnInfo.getPort(), vpnInfo.getVpn_username(), vpnInfo.getVpn_password(),vpnInfo.isAutoLogin());
                }
            },1000);
        }

    }

    @Override
    protected void onPause() {
        needCheckHijack = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set first so that any showWaitView call that arrives after this point does nothing.
        finished = true;
        if(innerBroadcastReceiver != null){
            mContext.unregisterReceiver(innerBroadcastReceiver);
            innerBroadcastReceiver = null;
        }
        super.onDestroy();

    }

    private void initView(){
        // The view with this id serves as the back control and simply finishes the activity.
        mBack = findViewById(R.id.symbol_row_one_9);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VPNSettingActivity.this.finish();
            }
        });

        mTitle = findViewById(R.id.title);
        mTitle.setText(mContext.getResources().getString(R.string.m05_str_vpnsetting_title));

        TextView textHint = findViewById(R.id.text_hint);
        textHint.setText(VPNModule.getInstance().getVPNHint(this));

        vpnContent= (ScrollView) findViewById(R.id.vpn_content);
        etIP= (EditText) findViewById(R.id.vpn_ip);
        etPort= (EditText) findViewById(R.id.vpn_port);
        etName= (EditText) findViewById(R.id.vpn_username);
        etPWD= (CustomPwdEditText) findViewById(R.id.vpn_password);
        etPWD.init(this);
        etPWD.setCustomEditTextEventListener(pwdEditTextEventListener);
        // When this global config equals "1", the IP, port and username fields use a password
        // input type, so their text is masked like the password.
        if("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_client_secret_protect"))){//安全保护
            etIP.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPort.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etName.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        autoLogin= (CheckBox) findViewById(R.id.mCancleBtn);
        // Each toggle saves every current field value with the new flag, not just the flag. The
        // setChecked call in initData also fires this listener when the stored flag differs from
        // the checkbox's current state.
        autoLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                String strIP = etIP.getText().toString().trim();
                String strPort = etPort.getText().toString().trim();
                String strUserName = etName.getText().toString().trim();
                String strPWD = etPWD.getPwd();
                saveVPNConfig(strIP , strPort , strUserName , strPWD , checked);
                Log.debug(TAG , "onCheckedChanged -- " + VPNModule.getInstance().getVPNConfig().toString());
            }
        });

        tvState= (TextView) findViewById(R.id.state);

        btnSave= (Button) findViewById(R.id.save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same button logs in or out: status 0 means connected and leads to logout,
                // and any other status leads to login.
                int vpnState = VPNModule.getInstance().getVPNConnectStatus(); // 0=已连接

                boolean vpnConnect = vpnState == 0;
                VPNInfo vpnInfo = VPNModule.getInstance().getVPNConfig();
                if(!vpnConnect ){//未登录情况
                    Log.debug(TAG , "vpn -- login");
                    String strIP = etIP.getText().toString().trim();
                    String strPort = etPort.getText().toString().trim();
                    String strUserName = etName.getText().toString().trim();
                    String strPWD = etPWD.getPwd();
                    boolean checked = autoLogin.isChecked();
                    loginVPN(strIP, strPort, strUserName, strPWD,checked);
                }else{//已登录情况
                    Log.debug(TAG , "vpn -- logout");
                    // Without auto-login, the typed credentials are cleared on logout. setVpnBind
                    // then refills any bound username or password, so bound values survive the
                    // clear.
                    if(!vpnInfo.isAutoLogin()){
                        etName.setText("");
                        etPWD.clear();
                    }
                    setVpnBind(vpnInfo);
                    VPNModule.getInstance().vpnLogout();
                    // The form is switched to offline directly, without asking the module again
                    // for its status.
                    setVPNState(false);
                }
            }
        });

        //键盘自定义
        final boolean isOpenKeyboard = ConfigManager.getInstance().getGlobalBooleanConfig("kk_mobile_custom_keyboard" , false);
        boolean isRandomKeyboard = ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_mobile_keyboard_random" , false);
        etPWD.refreshState(isOpenKeyboard,isRandomKeyboard);
        // With the custom keyboard on, the IME "next" action opens the password field's own
        // keyboard and consumes the event. Otherwise false lets the default focus handling run.
        etName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT && isOpenKeyboard) {//弹出vpn密码键盘
                    etPWD.showKeyBoard();
                    return true;
                }
                return false;
            }
        });

        domainLayout = (LinearLayout)findViewById(R.id.public_item_icon);
        etDomain= (EditText) findViewById(R.id.vpn_domain);

    }

    CustomPwdEditText.CustomEditTextEventListener pwdEditTextEventListener = new CustomPwdEditText.CustomEditTextEventListener(){

        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public int onKeyBoardShow(int keyBoardHeight) {
            Log.debug("===" , "onKeyBoardShow");
            // Posting defers the scroll until after layout, once the keyboard has resized the
            // view. For example, with content 1200 px tall in an 800 px viewport the scroll is
            // 400. Content 600 px tall gives -200, which is clamped to 0.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 键盘弹出后滚动到底部
                    int scrollHeight = vpnContent.getChildAt(0).getMeasuredHeight() - vpnContent.getHeight();
                    if(scrollHeight < 0){
                        scrollHeight = 0;
                    }
                    vpnContent.scrollTo(0 , scrollHeight);
                }
            });
            return 0;
        }

        @Override
        public void onKeyBoardHide(int keyBoardHeight) {

        }
    };

    //登录vpn
    private void loginVPN(final String serviceIP , final String port , String strUserName, String strPWD,final boolean autoLogin) {
        // All four values must be non-empty. The port is then rejected when AndroidUtil.isNumeric
        // returns false, and the login stops when NetworkUtil reports no network. Each failure
        // shows a toast and returns before the dialog or the save.
        if(!TextUtils.isEmpty(serviceIP) && !TextUtils.isEmpty(port) && !TextUtils.isEmpty(strUserName) && !TextUtils.isEmpty(strPWD)) {
            if(!AndroidUtil.isNumeric(port)){
                Toast.makeText(mContext, mContext.getResources().getString(R.string.vpn_error_tips_host_port_illegal), Toast.LENGTH_SHORT).show();
                return;
            }

            if(!NetworkUtil.CheckNetWork(mContext)){
                Toast.makeText(mContext , getResources().getString(R.string.m01_error_network) , Toast.LENGTH_SHORT).show();
                return;
            }

            showWaitView(true , getResources().getString(R.string.vpn_loading_tips_connecting));

            // The entered values are stored before the result is known, so they persist even if
            // the login fails. The stored username has no domain, and the domain is stored on its
            // own.
            saveVPNConfig(serviceIP , port , strUserName , strPWD , autoLogin);
            // The name sent to the module is read again from etName and etDomain, not taken from
            // strUserName, which is only checked and saved.
            final String name = getUserName();
            // The callbacks only build a message and send it to handler, which bound itself to the
            // activity's creating thread, so the UI work in handleMessage runs there.
            VPNModule.getInstance().vpnLogin(serviceIP, port, name, strPWD, new VPNModule.LoginStateCallBack() {
                @Override
                public void onLoginSuccess() {
                    Log.debug(TAG, "onLoginSuccess");
                    Message msg = handler.obtainMessage();
                    msg.what = VPN_CALL_CODE;
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                }

                @Override
                public void onLoginFailed(long errCode, String errMsg) {
                    Log.debug(TAG, "onLoginFailed(" + errCode + "," + errMsg + ")");

                    Bundle data = new Bundle();
                    data.putString("errMsg", errMsg);
                    // errCode is a long and is cast to int both here and in arg1, where a non-zero
                    // value marks failure in handleMessage.
                    data.putInt("errCode", (int) errCode);

                    Message msg = handler.obtainMessage();
                    msg.what = VPN_CALL_CODE;
                    msg.obj = data;
                    msg.arg1 = (int) errCode;
                    handler.sendMessage(msg);
                }
            });
        }else{
            Toast.makeText(mContext , mContext.getResources().getString(R.string.vpn_error_tips_params_not_be_null) , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends the domain when one is entered: "alice" with domain "corp" gives "alice@corp", and
     * an empty domain gives plain "alice".
     */
    private String getUserName(){
        String strUserName = etName.getText().toString();
        String strDomain = etDomain.getText().toString();
        if (!TextUtils.isEmpty(strDomain)) {//域名不为空
            return strUserName + "@" + strDomain;
        } else {
            return strUserName;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }



    private void initData(){
        VPNInfo vpnInfo = VPNModule.getInstance().getVPNConfig();
        Log.debug(TAG , "initData -- " + vpnInfo.toString());
        int vpnState = VPNModule.getInstance().getVPNConnectStatus();
        Log.debug(TAG , "vpnState -- " + (vpnState == 0));

        boolean autoLoginChecked = vpnInfo.isAutoLogin();
        etIP.setText(vpnInfo.getIp_address());
        etPort.setText(vpnInfo.getPort());
        etName.setText(vpnInfo.getVpn_username());
        // The password widget is cleared before the stored password is set.
        etPWD.clear();
        etPWD.setPassword(vpnInfo.getVpn_password());
        // With no stored domain the domain row is hidden. etDomain then stays empty, so
        // getUserName adds no "@" part and saveVPNConfig stores an empty domain.
        if(TextUtils.isEmpty(vpnInfo.getVpn_domain())) {
            domainLayout.setVisibility(View.GONE);
        } else {
            etDomain.setText(vpnInfo.getVpn_domain());
        }
        autoLogin.setChecked(autoLoginChecked);

        // 设置vpn绑定
        setVpnBind(vpnInfo);
        setVPNState();
    }

    /**
     * Builds a new VPNInfo from the arguments plus the current domain text, and hands it to the
     * module, replacing the stored config.
     */
    private void saveVPNConfig(String serviceIP , String port , String strUserName , String strPWD , boolean autoLoginChecked){
        VPNInfo vpnInfo = new VPNInfo();
        vpnInfo.setAutoLogin(autoLoginChecked);
        vpnInfo.setIp_address(serviceIP);
        vpnInfo.setPort(port);
        vpnInfo.setVpn_username(strUserName);
        vpnInfo.setVpn_password(strPWD);
        vpnInfo.setVpn_domain(etDomain.getText().toString().trim());
        Log.debug(TAG , "saveVPNConfig -- " + vpnInfo.toString());
        VPNModule.getInstance().updateVPNConfig(vpnInfo);
    }

    /**
     * Reads the module status, where 0 means connected, and applies it through the boolean
     * overload below.
     */
    private void setVPNState(){
        int vpnState = VPNModule.getInstance().getVPNConnectStatus(); // 0=已连接
        setVPNState(vpnState == 0);
    }

    /**
     * Sets the status text and the button label, and locks or unlocks the inputs through
     * setEditEnabled.
     */
    private void setVPNState(boolean state){
        if(state){//已连接
            Log.debug(TAG , "setVPNState -- 已连接" + state);
            tvState.setText(mContext.getResources().getString(R.string.m05_str_vpnsetting_vpn_state_online));
            btnSave.setText(mContext.getResources().getString(R.string.m05_str_vpnsetting_logout));
            setEditEnabled(false);
        }else{//未连接
            Log.debug(TAG , "setVPNState -- 未连接" + state);
            tvState.setText(mContext.getResources().getString(R.string.m05_str_vpnsetting_vpn_state_offline));
            btnSave.setText(mContext.getResources().getString(R.string.m05_str_vpnsetting_login));
            setEditEnabled(true);
        }
    }

    /**
     * 显示等待窗
     */
    private void showWaitView(boolean show, String msg) {
        //防止线程作用后，页面已经关闭但还回调，出现意外错误
        if (finished) {
            return;
        }
        // backFlag follows the dialog: it is false while the dialog is shown and true after hide,
        // and onBackPressed reads it to ignore the back key during a login.
        if (show && !loadingDialog.isShowing()) {
            backFlag = false;
            loadingDialog.show(msg);
        } else {
            backFlag = true;
            loadingDialog.hide();
        }
    }

    @Override
    public void onBackPressed() {
        if (!backFlag) {
            return;
        }
        super.onBackPressed();
    }

    private class InnerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A two-second delay before reading the status again gives the VPN time to react to
            // the network change.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.debug(TAG, "CONNECTIVITY_ACTION  网络状态变化");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVPNState();
                    }
                } , 2000);

            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that builds the activity, so messages sent from
     * the login callbacks are handled there.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case VPN_CALL_CODE:
                    showWaitView(false , "");
                    // arg1 is 0 for success. Any other value is a failure code, and the failure
                    // toast shows errMsg, or the code itself when errMsg is empty.
                    int code = msg.arg1;
                    Log.debug(TAG , " code -- " + code);
                    if(code == 0){
                        Log.debug(TAG , "vpn成功");
                        CustemToast.showToast(context , context.getResources().getString(R.string.vpn_login_success));
                    }else{
                        String errMsg = ((Bundle)msg.obj).getString("errMsg" , "");
                        Log.debug(TAG , "vpn失败");
                        CustemToast.showToast(context , TextUtils.isEmpty(errMsg) ? String.valueOf(code) : errMsg);
                    }
                    setVPNState();
                    break;
                default:
                    break;
            }
        }

    };

}
