/*
 * Lets the user enter or change the server address and port, hands them to the communicator on a
 * background thread, and reacts to the outcome. Setup depends on whether the device is authorised.
 * When it is, the fields are pre-filled from the stored endpoint string and the confirm button
 * unlocks only after an edit. Confirming then offers a clear-data action that wipes local message
 * files before switching servers. When it is not, confirming asks for the phone-state permission
 * and then sets the address. Worker threads report results through innerHander, which closes the
 * waiting dialog, shows toasts for known error codes, or on success returns RESULT_OK with a bind
 * flag to the caller.
 */
package com.lorretec.eweixin.portalUI.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.vpn.VPNModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 *@title IndexServerSettingActivity.java
 *@description 手动输入地址端口activity
 *
 */
public class IndexServerSettingActivity extends EWeixinManagedActivity {

    public static final String TAG = "IndexServerSettingActivity";
    //切换服务器地址
    private static final int CHANGE_ADDRESS = 1;
    //极速清空
    private static final int ULTRA_CLEAR = 0;

    private static final int CANCEL_QR = 3;

    private static final int REQUEST_QR = 2;

    /**
     * Message code for a finished server-address call; arg1 carries the numeric result that
     * innerHander reads.
     */
    private static final int DEVICEAUTH_CALLBACK = 1000;

    /**
     * Message code that opens the generic server-failure dialog; it carries no result value.
     */
    private static final int SHOW_ERR_TIP = 1001;
    /**
     * 判断操作是登录/切换服务器 还是极速清空
     */
    private int cmd_type = CHANGE_ADDRESS;

    /**
     * Set from the launch extra; when true, initView queues an error message for innerHander.
     */
    private boolean isAuthDeviceErr = false;

    /**
     * Error code passed by the launcher; -8 and -7 are shown as auth results, and any other value
     * shows the generic tip.
     */
    private int imeiCodeError;

    private EditText endPointEdit;

    private EditText portEdit;

    private TextView back;

    private TextView sureButton;

    /**
     * Address and port as pre-filled from the stored endpoint, which checkCanCommit compares the
     * fields against. They are only set when the device is authorised and the endpoint splits into
     * at least five tokens.
     */
    private String initServerAddress;

    private String initServerPort;

    private Context context;

    /**
     * Authorisation state read once in initView; onBackPressed and the back control's visibility
     * depend on it, while the click handler queries the state again.
     */
    DeviceManagerInterface.DeviceAuthedFlag authedFlag;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any child screen launched for a result that returns RESULT_OK makes this screen pass
        // RESULT_OK to its own caller and close.
        if(resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        Intent intent = getIntent();
        // A missing extra defaults to ULTRA_CLEAR, replacing the field's CHANGE_ADDRESS initial
        // value.
        cmd_type = intent.getIntExtra("cmd_type",ULTRA_CLEAR);
        isAuthDeviceErr = intent.getBooleanExtra("auth_device_err",false);
        // The default 1 matches neither -7 nor -8, so an auth error launched without this extra
        // shows the generic failure tip.
        imeiCodeError = intent.getIntExtra("imei_device_err",1);
        // The layout must be set before initView, because initView looks up every view in it.
        setContentView(R.layout.index_setting_layout_new);

        initView();
    }

    /**
     * Keeps the confirm button disabled while both fields still equal the saved initial values,
     * including after an edit is typed back to the original, and enables it as soon as either
     * field differs. The shared text watcher calls this on every edit.
     */
    private void checkCanCommit(){
        String endPoint = endPointEdit.getText().toString();
        String port = portEdit.getText().toString();
        if(endPoint.equals(this.initServerAddress) && port.equals(this.initServerPort)){
            this.sureButton.setBackgroundResource(R.drawable.common_button_shape_not_enable);
            this.sureButton.setEnabled(false);
        }else{
            this.sureButton.setBackgroundResource(R.drawable.common_button);
            this.sureButton.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        needCheckHijack = true;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // An unauthorised device cannot leave this screen with back: the whole task moves to the
        // background and the activity stays alive instead of finishing.
        if (authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED) {
            moveTaskToBack(true);
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        this.context = this;

        // When this view exists, its height is set to the status-bar height so it serves as a
        // spacer of that size.
        TextView replace_title = (TextView) this.findViewById(com.jrmf360.rplib.R.id.auto_login);
        if(replace_title != null) {
            LinearLayout.LayoutParams mParam = (LinearLayout.LayoutParams) replace_title.getLayoutParams();
            mParam.height = AndroidUtil.getStatusBarHeight(context);
            replace_title.setLayoutParams(mParam);
        }

        authedFlag = DeviceModule.getInstance().checkDeviceAuthed();

        back = (TextView) findViewById(com.jrmf360.rplib.R.id.iv_add_bc);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        endPointEdit = (EditText) findViewById(com.jrmf360.rplib.R.id.item_text);
        portEdit = (EditText) findViewById(com.jrmf360.rplib.R.id.download_version_visible);

        sureButton = (TextView) findViewById(R.id.sure);
        TextView tv_serverIp = (TextView) findViewById(com.jrmf360.rplib.R.id.server_setting_button);
        // Authorised devices show the current-server label and get edit tracking; unauthorised
        // devices only get the fields pre-filled.
        if(DeviceModule.getInstance().checkDeviceAuthed() == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {
            tv_serverIp.setVisibility(View.VISIBLE);

            String serverIndex = DeviceManager.getInstance().getIndexEndPoint().trim();
            Log.info("IndexServerSettingActivity", "serverIndex>>" + serverIndex);
            // The stored endpoint is split on single spaces, with token 4 as the address and token
            // 2 as the port. For example, the five tokens "a b 8080 d host" give port 8080 and
            // address host. Fewer than five tokens leave the fields unfilled.
            String[] serverArr = serverIndex.split("\\ ");//用正则表达式写,都要加\\
            if (serverArr.length >= 5) {
                endPointEdit.setText(serverArr[4]);
                initServerAddress = serverArr[4];
                portEdit.setText(serverArr[2]);
                initServerPort = serverArr[2];

                // One watcher serves both fields, so an edit to either re-runs checkCanCommit
                // against the saved initial values.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        checkCanCommit();
                    }
                };
                endPointEdit.addTextChangedListener(watcher);
                portEdit.addTextChangedListener(watcher);

                sureButton = (TextView) findViewById(R.id.sure);
                // The button starts disabled because the fields still match the saved values. The
                // setText calls above ran before the watcher was attached, so they did not trigger
                // checkCanCommit.
                sureButton.setEnabled(false);
                sureButton.setBackgroundResource(R.drawable.common_button_shape_not_enable);
            }
        } else {
            String serverIndex = DeviceManager.getInstance().getIndexEndPoint();
            Log.info("IndexServerSettingActivity", "serverIndex>>" + serverIndex);
            // An endpoint containing '@' is not used to pre-fill. No initial values are saved on
            // this path and no edit tracking is set up, so the button is not disabled here.
            if(serverIndex != null && serverIndex.indexOf('@') < 0){
                String[] serverArr = serverIndex.trim().split("\\ ");//用正则表达式写,都要加\\
                if (serverArr.length >= 5) {
                    endPointEdit.setText(serverArr[4]);
                    portEdit.setText(serverArr[2]);
                }
            }

            tv_serverIp.setVisibility(View.GONE);
        }

        // Hiding the back control matches onBackPressed, so an unauthorised device has no control
        // that closes this screen.
        if(authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED){
                back.setVisibility(View.GONE);
        }

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a global VPN is in use and its status is not 0, the click first starts VPN
                // auth. On success the callback clicks the button again, so this whole handler
                // re-runs. Cancel and failure do nothing.
                if (VPNModule.getInstance().isGlobalVPN() && VPNModule.getInstance().getVPNConnectStatus() != 0) {
                    VPNModule.getInstance().doGlobalVPNAuth();
                    VPNModule.getInstance().setGlobalVPNConnectCallBack(new VPNModule.GlobalVPNConnectCallBack() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onSuccess() {
                            sureButton.callOnClick();
                        }

                        @Override
                        public void onFailed() {

                        }
                    });
                } else {
                    final String endPoint = endPointEdit.getText().toString();
                    final String port = portEdit.getText().toString();
                    // Checks run in this order: empty address, empty port, non-numeric port, no
                    // network. Each failure shows a top toast offset 150 px and stops the handler.
                    if (endPoint.equals("")) {
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_str_alert_input_server_address), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                        return;
                    }
                    if (port.equals("")) {
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_str_alert_input_server_port), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                        return;
                    }
                    if (!AndroidUtil.isNumeric(port)) {
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_str_alert_input_correct_port), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                        return;
                    }

                    if (!NetworkUtil.CheckNetWork(context)) {
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_error_network), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                        return;
                    }

                    // The authorisation state is read again at click time rather than taken from
                    // authedFlag.
                    if (DeviceModule.getInstance().checkDeviceAuthed() == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED) {
                        hideKeyBroad();
                        CenterMenu menu = new CenterMenu((Activity) context);
                        // The menu has a single item, so any item click means clear data.
                        menu.generateMenu(new String[]{getResources().getString(R.string.m01_str_clear_data)});
                        menu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Setting ULTRA_CLEAR just before the worker starts makes the
                                // worker take the clear branch.
                                cmd_type = ULTRA_CLEAR;
                                WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m01_l_setting_index_server_authing));
                                // File and network work runs off the main thread. cmd_type is read
                                // inside run, after the assignment above.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        if (cmd_type == CHANGE_ADDRESS) {
                                            int result = CommunicatorManager.getInstance().changeServerAddress(endPoint, port);
                                            Message msg = innerHander.obtainMessage();
                                            msg.what = DEVICEAUTH_CALLBACK;
                                            msg.arg1 = result;
                                            innerHander.sendMessage(msg);
                                        } else if (cmd_type == ULTRA_CLEAR) {

                                            //清空本地消息资源文件
                                            FileUtil.forceDelete(Constants.ROOTDIR + "messageRes");
                                            ClientUpdateModule.getInstance().clearLastVersion(context);

                                            // The server switch happens only after the local
                                            // message-resource directory and the stored last
                                            // version have been cleared.
                                            CommunicatorManager.getInstance().clearAndchangeServerAddress(endPoint, port);
                                        }
                                    }
                                }.start();
                            }
                        });
                    } else {
                        // For an unauthorised device, READ_PHONE_STATE must be granted first. If
                        // it is denied, nothing further happens and no waiting dialog is shown.
                        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.READ_PHONE_STATE, new PermissionResultCallBack() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m01_l_setting_index_server_authing));
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            // The numeric result goes to innerHander as arg1 of
                                            // DEVICEAUTH_CALLBACK, so the UI is updated on the
                                            // main thread.
                                            int result = CommunicatorManager.getInstance().setServerAddress(endPoint, port);
                                            Message msg = innerHander.obtainMessage();
                                            msg.what = DEVICEAUTH_CALLBACK;
                                            msg.arg1 = result;
                                            innerHander.sendMessage(msg);
                                        }
                                    }.start();
                                }
                            }
                        });
                    }
                }
            }
        });

        // An error passed by the launcher is replayed through innerHander after 50 ms, so it is
        // handled after initView and onCreate have returned. Codes -8 and -7 reuse the auth-result
        // toasts; any other value opens the generic failure dialog.
        if(isAuthDeviceErr){
            Message msg = innerHander.obtainMessage();
            if (imeiCodeError == -8) {//无IMEI权限
                msg.what = DEVICEAUTH_CALLBACK;
                msg.arg1 = -8;
            } else if (imeiCodeError == -7) {//无法获取IMEI
                msg.what = DEVICEAUTH_CALLBACK;
                msg.arg1 = -7;
            }else{
                msg.what = SHOW_ERR_TIP;
            }
            innerHander.sendMessageDelayed(msg, 50);
        }
    }

    /**
     * If no view has focus, getCurrentFocus returns null and the resulting exception is swallowed,
     * so the keyboard is left as it is.
     */
    private void hideKeyBroad() {
        try {
            InputMethodManager focuseManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            focuseManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Built as a field while the activity is created, so it is bound to the main looper and lets
     * worker threads update the UI.
     */
    private Handler innerHander = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case DEVICEAUTH_CALLBACK:
                    WaittingDialog.endWaittingDialog();
                    // Result codes: 0 is success; -3 and -1 show the failure text with the code in
                    // brackets; -7 and -8 show the IMEI messages; any other value only closes the
                    // waiting dialog.
                    int result = msg.arg1;

                    if(result == 0){
                        String auth_style = ConfigManager.getInstance().getGlobalConfig("kk_config_device_auth_style");

                        // With auth style YH the device authorisation screen opens on top;
                        // otherwise only the keyboard is hidden. The bind check and the return to
                        // the caller below run in both cases.
                        if("YH".equals(auth_style)){
                            Intent intent = new Intent(IndexServerSettingActivity.this, DeviceAuthorization.class);
                            startActivity(intent);
                        }else{
                            hideSoftInputKeyboard();
                        }


                        // needbindFlag becomes true only if bind mode is set and not "0", the
                        // network is up, and the device's bound-user list is non-null and empty.
                        // For example, bind mode "1" with zero bound users gives true.
                        boolean needbindFlag = false;
                        String showBind = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
                        if(showBind != null && !"0".equals(showBind)) {
                            if (NetworkUtil.CheckNetWork(IndexServerSettingActivity.this)) {
                                int[] bindedUsers = DeviceManager.getInstance().getDeviceBindUsers(DeviceManager.getInstance().getDeviceID());
                                if (bindedUsers != null && bindedUsers.length == 0) {
                                    needbindFlag = true;
                                }
                            }
                        }

                        // This intent only carries the bind flag in the result returned to the
                        // caller; it is not started here.
                        Intent intent = new Intent(IndexServerSettingActivity.this,LoginActivity.class);
                        intent.putExtra("bindflag",needbindFlag);

                        IndexServerSettingActivity.this.setResult(RESULT_OK,intent);
                        finish();
                    }else if (result == -3) {
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_l_setting_index_server_auth_failed) + "[" + result + "]", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                    } else if (result == -7) {//无法获取IMEI
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_l_setting_index_server_imei_error), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                    }else if(result == -8){//无IMEI权限
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_l_setting_index_server_imei_permiss), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                    } else if (result == -1) {
                        Toast toast = Toast.makeText(context, getResources().getString(R.string.m01_l_setting_index_server_auth_failed) + "[" + result + "]", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                        toast.show();
                    }

                    break;
                case SHOW_ERR_TIP:
                    // Shows a dialog with the common tip title and the server-failure text; both
                    // of its click handlers are empty.
                    CenterWindowTips tip = new CenterWindowTips(IndexServerSettingActivity.this);
                    tip.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
                    tip.setTitleGravity(Gravity.LEFT);
                    tip.setContentStr(getResources().getString(R.string.m01_str_common_server_fail));
                    tip.setsureButtonStr(getResources().getString(R.string.m01_str_common_sure));
                    tip.setType(1);
                    tip.setClickListener(new CenterWindowTips.OnClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onSureClick() {

                        }
                    });
                    tip.show();
                    break;

            }
        }
    };

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        RefreshStrategy endPointRS = new RefreshStrategy() {
            @Override
            public void onRefresh(View v) {
                EditText tv = (EditText) v;
                int style = SettingModule.getInstance().getFontStyle();
                switch (style) {
                    case 0:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        break;
                    case 1:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                        break;
                    case 2:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                        break;
                }
            }
        };

        RefreshStrategy sureRS = new RefreshStrategy() {
            @Override
            public void onRefresh(View view) {
                TextView tv = (TextView) view;
                int style = SettingModule.getInstance().getFontStyle();
                switch (style) {
                    case 0:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        break;
                    case 1:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                        break;
                    case 2:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                        break;
                }
            }
        };

        // The server label stays at 12 dip for every known style.
        RefreshStrategy tmpRS = new RefreshStrategy() {
            @Override
            public void onRefresh(View view) {
                TextView tv = (TextView) view;
                int style = SettingModule.getInstance().getFontStyle();
                switch (style) {
                    case 0:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        break;
                    case 1:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        break;
                    case 2:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        break;
                }
            }
        };

        // Both input fields share endPointRS.
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.item_text, endPointRS);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.download_version_visible, endPointRS);
        viewRefresher.addStrategy(R.id.sure, sureRS);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.server_setting_button, tmpRS);
    }
}
