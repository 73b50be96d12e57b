/*
 * Shows a form for VPN host, port, account, password and domain, prefilled from the VPNContext
 * held by VPNModule, and logs in through VPNModule on a background thread. onCreate builds the
 * views, then initData reads the context, lets intent extras override the credentials, applies
 * editability and masking, and either waits for the confirm button or, when auto-auth is on, hides
 * the form and logs in at once. On success the entered values are saved if the user pressed
 * confirm or the bind type is "2", the screen closes and result 0 is reported. On failure the
 * error text is shown and the form made visible again, while cancel reports 2 and closes.
 */
package com.lorretec.eweixin.commonUI.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.vpn.VPNContext;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.utils.CustomPwdEditText;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class GlobalVPNActivity extends Activity implements View.OnClickListener {

    String TAG = "GlobalVPNActivity";

    Context context;
    private RelativeLayout root;

    private EditText etIP;
    private EditText etPort;
    private EditText etName;
    private CustomPwdEditText etPWD;
    private EditText eDomain;
    private CheckBox autoLogin;
    private Button btnConfirm, btnCancel;

    private LinearLayout tipsLine;
    private LinearLayout ipLine;
    private LinearLayout portLine;
    private LinearLayout domainLine;
    private TextView errorTips;
    private TextView vpnHint;

    /**
     * Set only by the confirm button, so a manual login saves its settings whatever the bind type;
     * an automatic login started from initData leaves it false.
     */
    private boolean isUserAction = false;

    VPNContext vpnContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_vpn_setting_dialog_layout);

        context = this;

        // initUI must run before initData, because initData writes into the views it finds and may
        // already start a login.
        initUI();

        initData();

        VPNModule.getInstance().attachActivity(this);
    }

    void initUI() {
        root = findViewById(R.id.c1);
        etIP = findViewById(R.id.vpn_ip);
        etPort = findViewById(R.id.vpn_port);
        etName = findViewById(R.id.vpn_username);
        etPWD = findViewById(R.id.vpn_password);
        etPWD.init(this);
        eDomain = findViewById(R.id.vpn_domain);
        autoLogin = findViewById(R.id.mCancleBtn);

        btnConfirm = findViewById(R.id.left);
        btnCancel = findViewById(R.id.xlistview_header_content);


        tipsLine = findViewById(R.id.tips_line);
        ipLine = findViewById(R.id.load_more_tv);
        portLine = findViewById(R.id.linear_gesture);
        errorTips = findViewById(R.id.chat_item_head_pic);
        vpnHint = findViewById(R.id.text_hint);
        domainLine = findViewById(R.id.public_item_icon);


    }

    void initData() {
        vpnContext = VPNModule.getInstance().getVPNContext();
        // Runs before the fields are filled, so credentials from the intent replace those in the
        // shared context, appear in the form, and switch on the auto-auth branch below.
        handleIntentData();
        etIP.setText(vpnContext.getHost());
        etPort.setText(vpnContext.getPort());
        etName.setText(vpnContext.getUserName());
        etPWD.setPassword(vpnContext.getPassWord());
        vpnHint.setText(vpnContext.getHint());

        if (!vpnContext.isHostEditable()) { // 不可编辑
            etIP.setEnabled(false);
            etPort.setEnabled(false);
        }

        if (vpnContext.isInfoProtected()) {// 保护
            // The password input type shows host, port and name as dots; their text is still read
            // as normal when logging in and saving.
            etIP.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPort.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }


        etName.setEnabled(vpnContext.isAccountEditable());
        etName.setTextColor(getResources().getColor(vpnContext.isAccountEditable() ? R.color.text_black : R.color.text_gray));

        etPWD.setEnabled(vpnContext.isPasswordEditable());
        etPWD.setTextColor(getResources().getColor(vpnContext.isPasswordEditable() ? R.color.text_black : R.color.text_gray));

        autoLogin.setChecked(vpnContext.isAutoAuth());
        // With no domain in the context the domain row is hidden and eDomain stays empty, so
        // getUserName adds no suffix.
        if (!TextUtils.isEmpty(vpnContext.getDomain())) {
            eDomain.setText(vpnContext.getDomain());
        }else{
            domainLine.setVisibility(View.GONE);
        }

        if (vpnContext.isAutoAuth()) {
            // INVISIBLE hides the form during automatic login while keeping its layout; the
            // failure handler makes it visible again so the user can correct and retry.
            root.setVisibility(View.INVISIBLE);
            doVPNAuth();
        }

        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void handleIntentData(){
        Intent intent = getIntent();
        String userName = intent.getStringExtra("loginName");
        String pwd = intent.getStringExtra("passWord");
        // Both extras must be non-empty; if either is missing, or there is no context, the context
        // is left as it was.
        if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd) && vpnContext != null){
            vpnContext.setAutoAuth(true);
            vpnContext.setUserName(userName);
            vpnContext.setPassWord(pwd);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    void doVPNAuth() {
        WaittingDialog.initWaittingDialog(this, "vpn登录中...");
        // The combined user name is built on the calling thread before the thread starts, while
        // host, port and password are read inside the thread.
        String userName = getUserName();
        new Thread() {
            public void run() {
                super.run();

                VPNModule.getInstance().vpnLogin(etIP.getText().toString(), etPort.getText().toString(),
                        userName, etPWD.getText().toString(), new VPNModule.LoginStateCallBack() {
                            @Override
                            public void onLoginSuccess() {
                                Log.error(TAG, "onLoginSuccess");
                                // 手动点击或绑定类型为 "2" 时保存配置
                                if(isUserAction || "2".equals(VPNModule.getInstance().getVpnBindType())){
                                    VPNInfo info = new VPNInfo();
                                    info.setAutoLogin(autoLogin.isChecked());
                                    info.setIp_address(etIP.getText().toString());
                                    info.setPort(etPort.getText().toString());
                                    info.setVpn_username(etName.getText().toString());
                                    info.setVpn_password(etPWD.getText().toString());
                                    info.setVpn_domain(eDomain.getText().toString().trim());

                                    VPNModule.getInstance().saveGlobalVpnConfig(info);
                                }

                                WaittingDialog.endWaittingDialog();
                                finish();
                                // Reports 0 only after the screen is closed; the cancel button
                                // reports 2 instead.
                                VPNModule.getInstance().notifyGlobalVPNConnectResult(0);
                            }

                            @Override
                            public void onLoginFailed(long retCode, final String errMsg) {
                                Log.error(TAG, "onLoginFailed retCode " + retCode + " errMsg >> " + errMsg);
                                // View changes are posted with runOnUiThread so they run on the
                                // main thread whatever thread invokes this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        WaittingDialog.endWaittingDialog();
                                        errorTips.setText(errMsg);
                                        tipsLine.setVisibility(View.VISIBLE);
                                        root.setVisibility(View.VISIBLE);
                                    }
                                });
                            }



                        });
            }
        }.start();
    }

    /**
     * Joins account and domain: "user" with domain "corp" gives "user@corp", and an empty domain
     * gives "user". Returns "" when no context was loaded; the domain is not trimmed here.
     */
    private String getUserName(){
        if(vpnContext == null){
            return "";
        }
        String name = etName.getText().toString();
        String domain = eDomain.getText().toString();
        if(!TextUtils.isEmpty(domain)){
            name = name + "@" + domain;
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnConfirm)) {
            isUserAction = true;
            doVPNAuth();
        } else if (v.equals(btnCancel)) {
            VPNModule.getInstance().notifyGlobalVPNConnectResult(2);
            finish();
        }
    }


    /**
     * super is not called, so Back only logs the current VPN state and never closes the screen;
     * only a successful login or cancel finishes it.
     */
    @Override
    public void onBackPressed() {
        Log.info("VPN", "state now >> " + VPNModule.getInstance().getVPNConnectStatus());
    }
}
