/*
 * Settings screen for the lock options of the current user: a gesture-password switch with a
 * modify entry, a fingerprint switch and a face-login switch. childOnCreate builds the views and
 * starts a user-config refresh. Only after that refresh succeeds does callBack, posted through
 * handler onto the main thread, set up the face and fingerprint rows. Gesture and face changes run
 * in child activities whose results come back to onActivityResult, keyed by request code 100, 11
 * or 12. Fingerprint changes run through verifyFingerDialog and the FingerprintManager callback.
 * When a launched flow is cancelled or fails, most branches set the affected switch back to its
 * earlier state, and onResume re-reads the stored gesture password to resync the gesture row.
 */
package com.lorretec.eweixin.portalUI.setting.gesture;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.selnotix.scanFace.ScanFaceController;
import com.selnotix.scanFace.baidu.BaiduScanFaceModule;
import com.selnotix.scanFace.baidu.FaceError;
import com.selnotix.scanFace.baidu.FaceModel;
import com.selnotix.scanFace.baidu.OnResultListener;
import com.selnotix.scanFace.baidu.RegResult;
import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.CustomCheckBox;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.plugin.crypto.CustomFingerDialog;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.util.CommonHitDialog;

public class GestureEntryView extends TitleManageActivity {
    /**
     * Intent extra key, sent as true to GestureCheckView when the user turns the gesture switch
     * off; the modify entry starts the same activity without it.
     */
    public static final String CLOSEPASSWORD = "CLOSEPASSWORD";
    private static final String TAG = "GestureEntryView";
    /**
     * Request code for SettingGestureView, matched in onActivityResult; the face flows use the
     * literal codes 11 (register) and 12 (verify) instead.
     */
    private static final int SETTING_GESTURE_CODE = 100;
    /**
     * Intent extra read once at create; when true, initFinger clears both fingerprint modes and
     * then opens the verification dialog aiming to switch fingerprint on again.
     */
    public static final String SWITCH_MAYI_FINGERPRINT_SYSTEM = "switch_mayi_fingerprint_system";
    //手势密码
    private CheckBox gestureentrySettingBtn;
    //修改手势密码
    private LinearLayout modifyGestureentryLinearlayout;
    private TextView notificationLine;
    /**
     * Cached gesture password, re-read from UserSettingModule on resume, on the gesture result and
     * on fingerprint success; null or empty means no gesture is set.
     */
    private String mGesturePwd;
    // 指纹功能的操作
    private LinearLayout ll_iteminfo_finger;
    private CheckBox fingerSettingBtn;
    private TextView mayiTips;
    private TextView fingerNotice;
    private FingerprintManager mFingerprintManager;
    private Context mContext;
    /**
     * Replaced by a new dialog on every verifyFingerDialog call; the callbacks read this field, so
     * they act on whichever dialog was created last.
     */
    private CustomFingerDialog customDialog;
    private boolean isSwitchMayi = false;
    /**
     * Mode captured by initFinger from getGestureStatus; the fingerprint success branch uses it to
     * pick which config value to save. It starts as UNABLE_GESTURE, which saves nothing, until
     * initFinger runs.
     */
    private int serviceStatus = FingerprintManager.UNABLE_GESTURE;
    /**
     * Created with the activity, so it posts to the main looper; it is shared by the config
     * callbacks and the delayed fingerprint steps, and removeCallbacksAndMessages(null) clears
     * every pending runnable on it.
     */
    Handler handler = new Handler();
    /**
     * Assigned only in initScanFace, which runs after a successful config refresh, so the face
     * result handlers expect the refresh to have finished.
     */
    private CustomCheckBox scanFaceBtn;
    /**
     * Captured once at create and used both as the face identity for register, check and delete,
     * and as the key for the per-user face-login state.
     */
    private String currLoginName;

    @Override
    protected void childOnCreate() {
        Log.info(TAG, "onCreate()");
        super.childOnCreate();
        this.setContentView(R.layout.gestureentryview_layout);
        mContext = this;
        mFingerprintManager = FingerprintManager.getInstance(this);
        isSwitchMayi = getIntent().getBooleanExtra(SWITCH_MAYI_FINGERPRINT_SYSTEM, false);
        currLoginName = UserManager.getInstance().getCurrUser().getUserName();
        // initView must run before the refresh because initFinger, run from the callback, uses the
        // checkboxes and text views that initView looks up.
        initView();
        // Starts the config refresh; the outcome arrives in callBack, which either builds the face
        // and fingerprint rows or shows a retry dialog that re-issues this same call.
        ScanFaceController.getInstance().refreshUserConfig(context, callBack);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.info(TAG, "onActivityResult");
        if (requestCode == SETTING_GESTURE_CODE) {
            // Re-read first because SettingGestureView may have stored a new password before
            // returning.
            mGesturePwd = UserSettingModule.getInstance().getGesturePwd();
            Log.info(TAG, "onActivityResult2");
            if (resultCode == RESULT_OK) {
                //手势密码设置成功时，设置免密码控制标志为true
                UserSettingModule.getInstance().setNeedUserTimeout(true);
                modifyGestureentryLinearlayout.setVisibility(View.VISIBLE);
                notificationLine.setVisibility(View.VISIBLE);
            } else if (mGesturePwd == null) {
                gestureentrySettingBtn.setChecked(false);
                modifyGestureentryLinearlayout.setVisibility(View.GONE);
                notificationLine.setVisibility(View.GONE);
            }

        }else if(requestCode == 11){//人脸注册
            if (resultCode == RESULT_OK) {
                final BaiduScanFaceModule module = (BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle();
                boolean networkOk = NetworkUtil.CheckNetWork(mContext);
                // Offline registration is refused: the switch goes back off and the method returns
                // before the captured image is read.
                if(!networkOk){
                    scanFaceBtn.setChecked(false);
                    CustemToast.showToast(mContext, getResources().getString(R.string.scan_face_str_tip_network_error));
                    return;
                }

                //拍照成功,拿到bitmap
                String filePath = module.getBitmap();
                module.registerFace(filePath, currLoginName, new OnResultListener<RegResult>() {
                    @Override
                    public void onResult(RegResult result) {
                        // The image is released in both the success and the error callback.
                        module.releaseBitmap();
                        Log.info(TAG,"orientation->"+result.getJsonRes());
                        CustemToast.showToast(mContext, getResources().getString(R.string.scan_face_str_tip_open_succ));
                    }

                    @Override
                    public void onError(FaceError error) {
                        module.releaseBitmap();
                        int errorCode = error.getErrorCode();
                        Log.error(TAG, "errorCode >> "+errorCode, error);

                        scanFaceBtn.setChecked(false);
                        // The "register" action makes the tip's confirm button resync the switch
                        // with the stored face-login state.
                        showPopwinTip(errorCode, "register");
                    }
                });


            }else {
                // Capture was cancelled or failed, so the switch returns to off and face login
                // stays unregistered.
                scanFaceBtn.setChecked(false);
            }
        }else if (requestCode == 12) {//人脸验证
            if (resultCode == RESULT_OK) {
                final BaiduScanFaceModule module = (BaiduScanFaceModule) ScanFaceController.getInstance().getMoudle();
                //拍照成功,拿到bitmap
                String filePath = module.getBitmap();
                Log.info(TAG, "人脸认证  filePath :");
                boolean networkOk = NetworkUtil.CheckNetWork(mContext);
                if(!networkOk){
                    scanFaceBtn.setChecked(true);
                    CustemToast.showToast(mContext, getResources().getString(R.string.scan_face_str_tip_network_error));
                    return;
                }
                module.checkFace(filePath, currLoginName, new OnResultListener<FaceModel>() {
                    @Override
                    public void onResult(FaceModel result) {
                        //人脸验证的bitmap使用完之后释放资源
                        module.releaseBitmap();
                        // A null result is treated as a failed check and shown with tip code 1002,
                        // keeping face login on.
                        if (null == result) {
                            scanFaceBtn.setChecked(true);
                            showPopwinTip(1002, "close");
                            return;
                        }
                        Log.info(TAG, "认证回调  result :" + result.toString());
                        // Scores under 80.0 count as a mismatch: 79.5 shows the 1002 tip and keeps
                        // the switch on, while 80.0 or more goes on to disable face login.
                        if (result.getScore() < 80.0) {
                            showPopwinTip(1002, "close");
                            scanFaceBtn.setChecked(true);
                        } else {
                            // The server-side state is switched off first; only when ret is 0 is
                            // the local face user deleted and the switch unchecked. Any other ret
                            // keeps it on and shows the 1004 tip.
                            ScanFaceController.getInstance().setOpenScanFace(false, currLoginName,true, new ScanFaceController.CallBack() {
                                @Override
                                public void onResult(int ret) {
                                    if (ret == 0) {
                                        scanFaceBtn.setChecked(false);

                                        //删除用户
                                        module.deleteUser(currLoginName);

                                        CustemToast.showToast(mContext, getResources().getString(R.string.scan_face_str_tip_close_succ));

                                    } else {
                                        scanFaceBtn.setChecked(true);
                                        showPopwinTip(1004, "close");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(FaceError error) {
                        //人脸验证的bitmap使用完之后释放资源
                        module.releaseBitmap();
                        //人脸认证失败
                        int errorCode = error.getErrorCode();
                        Log.error(TAG, "baiduface 认证失败 -- errorCode >>" + errorCode,error);

                        // Error code 222207 takes the same path as a passing score: face login is
                        // closed and the local face user deleted. Any other code keeps the switch
                        // on and shows a "close" tip, whose confirm starts verification again.
                        if (errorCode == 222207) {
                            ScanFaceController.getInstance().setOpenScanFace(false, currLoginName, true, new ScanFaceController.CallBack() {
                                @Override
                                public void onResult(int ret) {
                                    if (ret == 0) {
                                        scanFaceBtn.setChecked(false);

                                        //删除用户
                                        module.deleteUser(currLoginName);

                                        CustemToast.showToast(mContext, getResources().getString(R.string.scan_face_str_tip_close_succ));

                                    } else {
                                        scanFaceBtn.setChecked(true);
                                        showPopwinTip(1004, "close");
                                    }

                                }
                            });
                        }else {
                            scanFaceBtn.setChecked(true);
                            showPopwinTip(errorCode, "close");
                        }
                    }
                });

            }else {
                // Verification capture was cancelled, so face login stays on.
                scanFaceBtn.setChecked(true);
            }
        }
    }

    /**
     * Delegates the dialog to ScanFaceController. actionType decides what confirm does: "register"
     * resyncs the switch from stored state, "close" restarts verification with request code 12,
     * and any other string does nothing. Cancel does nothing in every case.
     */
    private void showPopwinTip(int errorCode, final String actionType) {
        ScanFaceController.getInstance().showPopwinTip(this, errorCode, actionType, new CenterTipDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(CenterTipDialog popwin, String myCheckIndex) {
                if ("register".equals(actionType)) {
                    boolean openScanFace = ScanFaceController.getInstance().isOpenScanFace(currLoginName);
                    scanFaceBtn.setChecked(openScanFace);
                }else if ("close".equals(actionType)) {
                    //重新认证
                    Intent intent = new Intent();
                    ScanFaceController.getInstance().startActivity(intent, GestureEntryView.this, 12);
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取该用户是否设置过手势密码,如果有则显示修改手势密码入口和分隔线
        mGesturePwd = UserSettingModule.getInstance().getGesturePwd();
        if (!TextUtils.isEmpty(mGesturePwd)) {
            modifyGestureentryLinearlayout.setVisibility(View.VISIBLE);
            notificationLine.setVisibility(View.VISIBLE);
            // Programmatic setChecked fires the gesture listener only when the state changes. Its
            // isPressed guard then returns early, unless the forced-gesture config is on, in which
            // case the listener forces the switch back on.
            gestureentrySettingBtn.setChecked(true);
        } else {
            modifyGestureentryLinearlayout.setVisibility(View.GONE);
            notificationLine.setVisibility(View.GONE);
            gestureentrySettingBtn.setChecked(false);
        }
    }

    private void initView() {
        // Lock time from user settings, falling back to "10" when empty; it only fills the text
        // template below.
        String lockTimeConfig = UserSettingModule.getInstance().getLockScreenTimeConfig();
        if (TextUtils.isEmpty(lockTimeConfig)) {
            lockTimeConfig = "10";
        }
        findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitle = (TextView) findViewById(androidx.emoji.R.id.title);
        TextView lockTime = (TextView) findViewById(com.jrmf360.rplib.R.id.universe_space);
        mTitle.setText(getResources().getString(R.string.m05_str_mysettingnormal_password_lock));
        String template1 = getResources().getString(R.string.m05_str_mysettingnormal_common_locktime);
        // subString is the formatted lock time, which is then placed inside the longer tips text.
        String subString = String.format(template1, lockTimeConfig);

        String template2 = getResources().getString(R.string.m05_str_mysettingnormal_common_locktips);
        String template2ToStr = String.format(template2, subString);
        // Finds the lock time inside the full tips so it alone can be coloured red. For example, a
        // subString of length 6 at index 4 gives a red span over 4 to 10. The tips template must
        // contain subString, because indexOf would return -1 and setSpan rejects a negative start.
        int startIndex = template2ToStr.indexOf(subString);
        // The SpannableString is formatted from the same template and argument, so its text equals
        // template2ToStr and the index found above applies to it.
        SpannableString spannableString = new SpannableString(
                String.format(getResources().getString(
                        R.string.m05_str_mysettingnormal_common_locktips), subString));
        // INCLUSIVE_EXCLUSIVE lets text inserted at the span start join the red range, while text
        // appended at its end does not.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, startIndex + subString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        lockTime.setTextSize(13);
        lockTime.setText(spannableString);

        SpannableString fingerSpannableString = new SpannableString(getResources().getString(
                R.string.m05_str_mysettingnormal_mayi_finger_notice));
        fingerNotice = (TextView) findViewById(com.jrmf360.rplib.R.id.item_tips);
        fingerNotice.setTextSize(13);
        fingerNotice.setText(fingerSpannableString);

        mayiTips = (TextView) findViewById(com.jrmf360.rplib.R.id.tab_plus_icon);

        gestureentrySettingBtn = (CheckBox) findViewById(com.jrmf360.rplib.R.id.content_count);
        modifyGestureentryLinearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.bottomLine);
        notificationLine = (TextView) findViewById(com.jrmf360.rplib.R.id.collection_msg_more);
        // Initial state comes from the need-timeout flag; onResume then overwrites it from whether
        // a gesture password is stored.
        gestureentrySettingBtn.setChecked(UserSettingModule.getInstance().getNeedUserTimeout());

        //指纹开关
        fingerSettingBtn = (CheckBox) findViewById(com.jrmf360.rplib.R.id.catalog_line);
        // 指纹布局
        ll_iteminfo_finger = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.cet_get_money);

        gestureentrySettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When the global "kk_config_force_gesture_pwd" is "1" (default "0"), any change,
                // touched or programmatic, is undone by checking the switch again and showing the
                // admin hint.
                if ("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_force_gesture_pwd", "0"))) {
                    gestureentrySettingBtn.setChecked(true);
                    showHitDialog();
                } else {
                    // Skips changes made by setChecked in code, such as from onResume or
                    // onActivityResult, so only a real touch opens the gesture screens.
                    if(!buttonView.isPressed()){
                        return;
                    }
                    Log.error(TAG, "onCheckedChanged isChecked : " + isChecked);
                    if (isChecked) {
                        //免密码解锁的开关 切换成开的时候，要求进入到手势密码设置界面
                        Intent intent = new Intent(GestureEntryView.this, SettingGestureView.class);
                        // Turning on opens gesture setup for a result, which is handled under
                        // SETTING_GESTURE_CODE.
                        startActivityForResult(intent, SETTING_GESTURE_CODE);
                    } else {
                        //手势密码设置入口开关 切换成关的时候，要求先验证手势密码
                        Intent intent = new Intent(GestureEntryView.this,
                                GestureCheckView.class);
                        // Turning off first asks for the current gesture; the screen is not
                        // started for a result, and onResume later resyncs the switch.
                        intent.putExtra(CLOSEPASSWORD, true);
                        startActivity(intent);
                    }
                }
            }
        });
        fingerSettingBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same touch guard, so the setChecked calls in initFinger and the dialog handlers
                // do not reopen the fingerprint dialog.
                if(!buttonView.isPressed()){
                    return;
                }
                // isChecked is the target state; verifyFingerDialog uses it to choose register or
                // unregister and to know what to restore on cancel.
                verifyFingerDialog(getResources().getString(R.string.m06_finger_tip), isChecked);
            }
        });
        //修改手势密码
        modifyGestureentryLinearlayout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //验证原始手势密码
                        Intent intent = new Intent(GestureEntryView.this,
                                GestureCheckView.class);
                        // Modify uses the same check screen but without CLOSEPASSWORD, so the
                        // check screen can tell the two uses apart.
                        startActivity(intent);
                    }
                });
    }

    /**
     * 刷配置
     */
    ConfigManager.UserConfigRefreshCallBack callBack = new ConfigManager.UserConfigRefreshCallBack() {
        @Override
        public void refreshSucceed() {
            // initUserConfig runs on whatever thread delivers refreshSucceed; only the view work
            // is posted to the main thread.
            ScanFaceController.getInstance().initUserConfig();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WaittingDialog.endWaittingDialog();
                    // Face setup runs before fingerprint setup; initFinger may open the
                    // fingerprint dialog at once when isSwitchMayi is set.
                    initScanFace();
                    initFinger();
                }
            });
        }

        @Override
        public void refreshFail() {
            //提示配置加载失败
            handler.post(new Runnable() {
                @Override
                public void run() {
                    WaittingDialog.endWaittingDialog();
                    CenterTipDialog centerTipDialog = new CenterTipDialog(GestureEntryView.this);
                    centerTipDialog.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
                    centerTipDialog.setMessage(getString(R.string.m05_str_mysettingnormal_config_load_failed));
                    centerTipDialog.setButton1Text(getResources().getString(R.string.m01_str_common_try_again));
                    centerTipDialog.setButton2Text(getResources().getString(R.string.m01_str_common_cancel));
                    // Outside touches cannot dismiss the dialog, so the user must either retry or
                    // cancel, and cancel closes the whole screen.
                    centerTipDialog.setCancelableOnTouchOutside(false);
                    centerTipDialog.setClickListener(new CenterTipDialog.OnPopuClickListener() {
                        @Override
                        public void onSureClick(CenterTipDialog popwin, String myCheckIndex) {
                            // Retry re-issues the refresh with the same callback, so the next
                            // success or failure lands here again.
                            ScanFaceController.getInstance().refreshUserConfig(context, callBack);
                        }

                        @Override
                        public void onCancelClick() {
                            finish();
                        }
                    });
                    centerTipDialog.show();
                }
            });
        }
    };

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        TextSizeStrategy textSizeStrategy = new TextSizeStrategy(17);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.feedBack, textSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.map_address_detail, textSizeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.footer, textSizeStrategy);
        viewRefresher.addStrategy(R.id.scan_face_name, textSizeStrategy);

        LayoutSizeStrategy lockTimeStrategy = new LayoutSizeStrategy(0, 45, 47, 49);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.cet_get_money_time, lockTimeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.bottomLine, lockTimeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.cet_get_money, lockTimeStrategy);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_tradeMoney, lockTimeStrategy);

    }

    /**
     * Shows only a confirm button, and outside touch is disabled, so the user can only acknowledge
     * that the admin forces the gesture password.
     */
    private void showHitDialog() {

        final CommonHitDialog commonHitDialog = new CommonHitDialog(GestureEntryView.this);
        commonHitDialog.setCacleBtnGone();
        commonHitDialog.setContentStr(getResources().getString(R.string.m05_l_admin_force_start_gesture_password));
        commonHitDialog.setTitleStr(getResources().getString(R.string.m05_l_hint));
        commonHitDialog.isCancelableOnTouchOutside(false);
        commonHitDialog.setClickListener(new CommonHitDialog.OnPopuClickListener() {
            @Override
            public void onSureClick() {
                commonHitDialog.dismiss();
            }

            @Override
            public void onCancelClick() {
            }
        }).show();
    }

    /**
     * The face row and its tip are hidden by default and shown only when useScanFaceLogin is true;
     * the switch listener is attached only in that case.
     */
    private void initScanFace() {
        //人脸开关
        LinearLayout scanFaceLayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_tradeMoney);
        TextView scanFaceTip = (TextView)findViewById(com.jrmf360.rplib.R.id.download_qr_layout_scrollView);
        scanFaceTip.setText(getString(R.string.m05_str_mysettingnormal_face_tip));

        scanFaceBtn = (CustomCheckBox) findViewById(R.id.scan_face_switch_btn);
        scanFaceLayout.setVisibility(View.GONE);
        scanFaceTip.setVisibility(View.GONE);

        if (ScanFaceController.getInstance().useScanFaceLogin()) {
            scanFaceLayout.setVisibility(View.VISIBLE);
            scanFaceTip.setVisibility(View.VISIBLE);
            boolean openScanFace = ScanFaceController.getInstance().isOpenScanFace(currLoginName);
            // The stored state is applied before the listener is attached, so this initial
            // setChecked starts no register or verify flow.
            scanFaceBtn.setChecked(openScanFace);

            scanFaceBtn.setOnCheckedChangeListener(new CustomCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(View buttonView, final boolean isChecked) {
                    // Every change first checks the camera permission; on denial the switch is set
                    // back to !isChecked, its state before the change.
                    PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                        @Override
                        public void onResult(boolean result) {
                            if(result){
                                Log.error(TAG, "onCheckedChanged isChecked : " + isChecked);
                                if (isChecked) {
                                    Intent registerIntent = new Intent();
                                    // Turning on starts capture for registration with code 11;
                                    // turning off starts capture for verification with code 12.
                                    ScanFaceController.getInstance().startActivity(registerIntent, GestureEntryView.this, 11);
                                } else {
                                    Intent intent = new Intent();
                                    ScanFaceController.getInstance().startActivity(intent, GestureEntryView.this, 12);
                                }
                            }else {
                                scanFaceBtn.setChecked(!isChecked);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * 初始化 指纹功能
     */
    private void initFinger() {
        // A mode switch starts from a clean state: the switch is unchecked and both modes are
        // closed before the status is read.
        if (isSwitchMayi) {
            fingerSettingBtn.setChecked(false);
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
        }

        int gestureStatus = mFingerprintManager.getGestureStatus();
        // Saved for the success branch of verifyFingerDialog, which picks the config value to save
        // from it.
        serviceStatus = gestureStatus;
        // UNABLE_GESTURE hides the fingerprint row and clears both modes. ENABLE_ONLY_SYSTEM_GESTURE
        // uses the system config key. ENABLE_MAYI_GESTURE uses its own config key and shows its
        // notices.
        switch (gestureStatus) {
            case FingerprintManager.UNABLE_GESTURE:
                //        没有指纹支持
                // 隐藏指纹相关控件
                ll_iteminfo_finger.setVisibility(View.GONE);
                mFingerprintManager.closeSystemFinger();
                mFingerprintManager.closeMayiFinger();
                break;
            case FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE:
                // 走系统指纹验证方式
                boolean isconfigFPP = UserConfigManager.getInstance().getUserConfigFinerprintPwd("kk_sysconfig_finger_password");
                fingerSettingBtn.setChecked(isconfigFPP);
                break;
            case FingerprintManager.ENABLE_MAYI_GESTURE:
                // 走蚂蚁的指纹验证方式，显示蚂蚁指纹提示
                mayiTips.setVisibility(View.VISIBLE);
                fingerNotice.setVisibility(View.VISIBLE);
                boolean isconfigMayiFP = UserConfigManager.getInstance().getUserConfigFinerprintPwd("kk_sysconfig_mayi_finger_password");
                fingerSettingBtn.setChecked(isconfigMayiFP);
                break;
        }

        // Whatever the mode and stored config, a device without enrolled system fingerprints ends
        // with the switch off and both modes closed.
        if (!mFingerprintManager.hasEnrolledSystemFingerprints()) {
            //没有系统指纹
            fingerSettingBtn.setChecked(false);
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
        }
        // After a mode switch the verification dialog opens aiming at on; verifyFingerDialog
        // checks enrollment again itself.
        if (isSwitchMayi) {
            String tip = getResources().getString(R.string.m06_finger_tip);
            verifyFingerDialog(tip, true);
        }
    }


    /**
     * Maps four result codes to messages; any other code gets an empty message, which then appears
     * as an empty dialog title.
     */
    private String getErrorString(int statusMsgId) {
        String errorString = "";
        switch (statusMsgId) {
            case FingerprintManager.RESULT_SUC:
                //验证成功
                errorString = getResources().getString(R.string.m06_finger_success);
                break;
            case FingerprintManager.ERROR_NO_MATCH:
                //验证失败
                errorString = getResources().getString(R.string.m06_finger_fail);
                break;
            case FingerprintManager.ERROR_LIMIT_TIMES:
                //验证错误请重新验证
                errorString = getResources().getString(R.string.m06_finger_error);
                break;
            case FingerprintManager.NO_NETWORK:
                //没有网络
                errorString = getResources().getString(R.string.m06_finger_no_network);
                break;
        }
        return errorString;
    }

    /**
     * With no enrolled fingerprints, the switch is forced off, both modes are closed and the user
     * is offered the system settings; no dialog is shown.
     */
    public void verifyFingerDialog(final String titleTip, final boolean isChecked) {
        //手机没有指纹
        if (!mFingerprintManager.hasEnrolledSystemFingerprints()) {
            fingerSettingBtn.setChecked(false);
            mFingerprintManager.closeSystemFinger();
            mFingerprintManager.closeMayiFinger();
            //        弹窗提示去设置指纹
            popBindTipsWindow(getResources().getString(R.string.m06_finger_setting));
            return;
        }
        //        弹出验证指纹的Dialog

        FingerprintManager.onFingerCallback mFingerCallback = new FingerprintManager.onFingerCallback() {
            @Override
            public void onStatus(final int statusMsgId, final CharSequence statusString) {
                //显示错误信息
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "onStatus statusMsgId:" + statusMsgId + "  statusString:" + statusString);

                        switch (statusMsgId) {
                            case FingerprintManager.RESULT_SUC:
                                // After a 500 ms delay, the success image is shown and the timeout
                                // flag is updated. Turning on always sets it; turning off clears
                                // it only when no gesture password remains, so with a gesture set
                                // the flag stays true.
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        customDialog.setImageView(getResources().getString(R.string.m06_finger_success));
                                        mGesturePwd = UserSettingModule.getInstance().getGesturePwd();
                                        if (isChecked) {
                                            UserSettingModule.getInstance().setNeedUserTimeout(true);
                                        } else if (TextUtils.isEmpty(mGesturePwd)) {
                                            UserSettingModule.getInstance().setNeedUserTimeout(false);
                                        }
                                        // Resets the idle timer and stamps the current time so the
                                        // lock countdown starts fresh after a successful check.
                                        TimerDetectedModule.getInstance().reset();
                                        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                                        // UNABLE_GESTURE saves nothing.
                                        switch (serviceStatus) {
                                            case FingerprintManager.ENABLE_ONLY_SYSTEM_GESTURE:
                                                // 系统指纹
                                                UserConfigManager.getInstance().saveUserConfigFingerprintPwd(isChecked);
                                                break;
                                            case FingerprintManager.ENABLE_MAYI_GESTURE:
                                                // 蚂蚁指纹
                                                UserConfigManager.getInstance().saveUserConfigMayiFingerprintPwd(isChecked);
                                                break;
                                        }
                                        fingerSettingBtn.setChecked(isChecked);

                                        // Replaces the earlier back-key listener, which would
                                        // revert the switch, so after success the back key is
                                        // simply swallowed.
                                        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                            @Override
                                            public boolean onKey(DialogInterface dialog, int keyCode,
                                                                 KeyEvent event) {
                                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                                    return true;
                                                }
                                                return false;

                                            }
                                        });
                                    }
                                }, 500);

                                break;
                            // A mismatch is shown at once, while the network message is delayed by
                            // 500 ms, the same delay as the success step.
                            case FingerprintManager.ERROR_NO_MATCH:
                                customDialog.setTitleVisibilColor(getErrorString(statusMsgId));
                                break;
                            case FingerprintManager.NO_NETWORK:
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        customDialog.setTitleVisibilColor(getErrorString(statusMsgId));
                                    }
                                }, 500);

                                break;
                            // CANCEL needs no action here; the cancel paths are handled by the
                            // dialog's cancel and back-key listeners.
                            case FingerprintManager.CANCEL:
                                break;
                            default:
                                Log.error(TAG, "onFingerCallback onStatus miss statusMsgId " + statusMsgId + " statusString " + statusString);
                                break;
                        }
                    }
                });

            }

            @Override
            public void onResult(final int statusMsgId, final CharSequence statusString) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.debug(TAG, "onResult statusMsgId:" + statusMsgId + "  statusString:" + statusString);

                        switch (statusMsgId) {
                            // Result-level success resets the timer and dismisses the dialog after
                            // the same 500 ms delay.
                            case FingerprintManager.RESULT_SUC:
                                //验证成功
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        TimerDetectedModule.getInstance().reset();
                                        TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
                                        customDialog.dismiss();
                                    }
                                }, 500);

                                break;
                            case FingerprintManager.ERROR_NO_REG_FINGER:
                                // Every failure branch first clears all pending runnables on the
                                // shared handler, including a delayed success step from onStatus,
                                // so it cannot overwrite the failure message.
                                handler.removeCallbacksAndMessages( null );
                                //验证失败 当前手机的所有指纹没有被注册
                                customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_no_reg));
                                CustemToast.showToast(context,getResources().getString(R.string.m06_finger_no_reg_tip));
                                break;
                            case FingerprintManager.NO_CONNECTED_USER:
                                handler.removeCallbacksAndMessages( null );
                                customDialog.setTitleVisibilColor(getResources().getString(R.string.m06_finger_fail_kk_sign));
                                break;
                            default:
                                handler.removeCallbacksAndMessages( null );
                                customDialog.setTitleVisibilColor(getErrorString(statusMsgId));
                                break;
                        }
                    }
                });
            }

        };

        try {
            // The target state picks the call: register when turning on, unregister when turning
            // off. An exception is only printed, and the dialog is still shown.
            if (!isChecked) {
                mFingerprintManager.unregister(mFingerCallback);
            } else {
                mFingerprintManager.register(mFingerCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mayiContent = "";
        customDialog = new CustomFingerDialog(this, R.style.FingerDialog);
        // getGestureStatus is queried again here, and the mayi note is added only when turning
        // fingerprint off in that mode.
        if (mFingerprintManager.getGestureStatus() == FingerprintManager.ENABLE_MAYI_GESTURE && !isChecked) {
            //只有蚂蚁指纹，并且是关闭状态时才需要提示
            mayiContent = getString(R.string.m06_finger_use_mayi_tips);
        }

        // Cancel restores the switch to its earlier state, dismisses the dialog and cancels the
        // pending fingerprint request.
        customDialog.setOnCancelListener(titleTip, mayiContent, new CustomFingerDialog.OnCloseListener() {
                    @Override
                    public void onCancel() {
                        Log.debug("FingerprintManager", "GestureEntryView customDialog onCancel");
                        fingerSettingBtn.setChecked(!isChecked);
                        customDialog.dismiss();

                        mFingerprintManager.cancelRequest();
                    }

                    @Override
                    public void onOpen() {

                    }

                });
        customDialog.show();
        // Set after show; the back key dismisses the dialog, restores the switch and cancels the
        // request, like the cancel button, until the success step replaces this listener.
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.debug("FingerprintManager", "GestureEntryView customDialog KEYCODE_BACK");
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    fingerSettingBtn.setChecked(!isChecked);
                    mFingerprintManager.cancelRequest();
                    return true;

                }
                return false;
            }
        });
    }

    /**
     * Tip with confirm and cancel; type 2 is passed on unchanged, confirm opens the system
     * settings and cancel does nothing.
     */
    void popBindTipsWindow(String content) {
        CenterWindowTips centerWindowTips = new CenterWindowTips(this);
        centerWindowTips.setTitleStr(getResources().getString(R.string.m01_str_user_bind_title));
        centerWindowTips.setTitleGravity(Gravity.LEFT);
        centerWindowTips.setContentStr(content);
        centerWindowTips.setsureButtonStr(getResources().getString(R.string.m01_str_common_sure));
        centerWindowTips.setCancelButtonStr(getResources().getString(R.string.m01_str_common_cancel));
        centerWindowTips.setType(2);
        centerWindowTips.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                goSettingPage();
            }

            @Override
            public void onCancelClick() {

            }
        });
        centerWindowTips.show();
    }

    public void goSettingPage() {
        // Opens the top-level device settings page, from which the user has to find fingerprint
        // enrollment.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

}
