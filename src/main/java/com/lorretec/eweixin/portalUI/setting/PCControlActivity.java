/*
 * A settings screen for the user's own PC or Pad session, opened while that device is logged in.
 * It offers four controls: a switch for new-message alerts, a row that opens a chat with the
 * user's own account, a device-info row, and a button that logs the other device out. Each network
 * call runs on a plain background thread after a waiting dialog is shown. The thread posts an int
 * result code to the UI handler, which closes the dialog and updates the views. A protected
 * broadcast closes the screen as soon as the other device is reported as no longer online.
 */
package com.lorretec.eweixin.portalUI.setting;

import KK.EDeviceType;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BlurBuilder;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.KKChatMessageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class PCControlActivity extends TitleManageActivity {
    public static final String TAG = "PCControlActivity";
    /**
     * Message codes start above this base, so SWITCH_MSG_HINT is 10001 and KICK_OFF_PC is 10002;
     * the handler tells results apart only by these values.
     */
    public static final int HANDLE_MASK = 10000;//命令处理结果
    public static final int SWITCH_MSG_HINT = HANDLE_MASK + 1;//提示设置接口结果
    public static final int KICK_OFF_PC = HANDLE_MASK + 2;//下线接口结果


    Context context;
    ImageView msgNoticeImage;
    LinearLayout msgNoticeLine;
    LinearLayout pcChatLine;
    LinearLayout deviceLine;
    ImageView pcBgImage;
    ImageView pcBgVagueImage;
    FrameLayout pcBgFrameLayout;
    CheckBox switchBtn;
    TextView kickOffPC;//下线

    /**
     * Cached copy of the "alert on new message while PC is online" setting. The switch always
     * shows its inverse (checked means alerts off). It is read from UserSettingModule at start and
     * reloaded only after a successful change.
     */
    boolean preMsgHint = false;

    BroadcastReceiver receiver;

    String deviceName = "PC";
    /**
     * Created during field initialisation, so it is bound to the thread that builds the activity,
     * and messages from worker threads are handled there. Every message first closes the waiting
     * dialog, whatever its code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WaittingDialog.endWaittingDialog();
            if (msg.what == SWITCH_MSG_HINT) {
                int ret = msg.arg1;
                // A non-zero code means the change failed. The switch and images are reset from
                // the module's current value, but preMsgHint is left unchanged. The setChecked
                // call then matches the cached state, so the listener's early return keeps it from
                // sending another request.
                if (ret != 0) {
                    switchBtn.setChecked(!UserSettingModule.getInstance().getNewMsgHintWhenPCOnline());
                    setMsgNoticeBackgroudState(UserSettingModule.getInstance().getNewMsgHintWhenPCOnline());
                    CustemToast.showToast(context, context.getResources().getString(R.string.m02_communicate_failed) + " retCode : " + ret);
                } else {
                    // On success (code 0) the cache is reloaded before setChecked. As a result,
                    // the change listener sees a matching state and returns without starting a new
                    // request.
                    preMsgHint = UserSettingModule.getInstance().getNewMsgHintWhenPCOnline();
                    switchBtn.setChecked(!preMsgHint);
                    setMsgNoticeBackgroudState(preMsgHint);
                }
            } else if (msg.what == KICK_OFF_PC) {
                // With this global config equal to "1", the screen closes on any kick-off result,
                // including failures, and no error toast is shown.
                if ("1".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_online_pad_phone"))) {//不显示给PC下线，改为关闭页面
                    finish();
                    return ;
                }
                int ret = msg.arg1;
                if (ret == 0) {//离线成功
                    finish();
                } else {
                    CustemToast.showToast(context, context.getResources().getString(R.string.m02_communicate_failed) + " retCode : " + ret);
                }
            }
        }
    };


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // 让内容显示到通知栏下方
        setContentView(R.layout.kk_setting_pccontrol_activity);
        // Translucent status bars need API 19 or later. On older versions the flag is skipped, and
        // the spacer below is still sized to the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        TextView auto_login = (TextView) findViewById(R.id.auto_login);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) auto_login.getLayoutParams();
        layoutParams.height = AndroidUtil.getStatusBarHeight(this);
        auto_login.setLayoutParams(layoutParams);
        // initUI must run before applyBlur, because it assigns pcBgVagueImage and pcBgFrameLayout;
        // reversing the order would dereference null fields.
        initUI();

        applyBlur();
    }

    /**
     * Renders a blurred bitmap of the background frame into the overlay image. The frame is made
     * visible only when BlurBuilder's global flag is on; otherwise it keeps the visibility set in
     * the layout.
     */
    private void applyBlur() {

        //在有背景的地方均模糊
        pcBgVagueImage.setImageBitmap(BlurBuilder.blur(pcBgFrameLayout));
        if (BlurBuilder.isBlurFlag()) {//模糊开关打开
            pcBgFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initUI created and registered the
        // receiver.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    void initUI() {
        context = this;
        // Any state other than ONLINE, including a missing extra read as null, closes the screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("EWeixin.KK.easyMI.pcUserStateChange")) {
                    User.PCState state = (User.PCState)  intent.getSerializableExtra("easyMI.userPCState");
                    if (state != User.PCState.ONLINE) {
                        finish();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.easyMI.pcUserStateChange");
        // Registered with the KK_BC_SECURE permission, so only senders holding that permission
        // reach this receiver.
        registerReceiver(receiver, filter, Constants.KK_BC_SECURE, null);


        TextView tv = (TextView) findViewById(R.id.pad_app_des);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        switchBtn = (CheckBox) findViewById(R.id.switch_btn);
        kickOffPC = (TextView) findViewById(R.id.iv_bank_icon);
        msgNoticeLine = (LinearLayout) findViewById(R.id.btn_clear);
        pcChatLine = (LinearLayout) findViewById(R.id.category_main_layout);
        deviceLine = (LinearLayout) findViewById(R.id.info1);
        msgNoticeImage = (ImageView) findViewById(R.id.location_datail);
        pcBgImage = (ImageView) findViewById(R.id.pad_control_button);
        pcBgVagueImage = (ImageView) findViewById(R.id.Category);
        pcBgFrameLayout = (FrameLayout)findViewById(R.id.hodgepodge_line);

        preMsgHint = UserSettingModule.getInstance().getNewMsgHintWhenPCOnline();
        setMsgNoticeBackgroudState(preMsgHint);
        TextView pcHasLaunchText = (TextView) findViewById(R.id.child_item);

        // The device label is "Pad" only for the Pad device type and "PC" for any other type. It
        // is substituted into the launch text, the kick-off button text and the confirmation
        // dialog.
        deviceName = EDeviceType.Pad.equals(DeviceManager.getInstance().getEDeviceType()) ? "Pad" : "PC";
        pcHasLaunchText.setText(String.format(context.getString(R.string.m02_l_pchaslaunch),deviceName));
        kickOffPC.setText(String.format(context.getString(R.string.m02_l_exit_pc_launch),deviceName));

        if(!UserSettingModule.getInstance().openMyPCSession()){
            pcChatLine.setVisibility(View.GONE);
        }
        String password = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
        // The device-info row is shown for any non-null bind mode other than "0"; for example, "1"
        // shows it, while null or "0" hides it.
        if(password != null && !"0".equals(password)) {
            deviceLine.setVisibility(View.VISIBLE);
        }else{
            deviceLine.setVisibility(View.GONE);
        }

        msgNoticeLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet text depends on the cached setting. When alerts are off, it offers to
                // turn them on; when they are on, it offers to turn them off and shows that item
                // in red.
                ActionSheet as = new ActionSheet((Activity) context);
                String titleStr = "";
                String btnItemStr = "";
                String cancelStr = getResources().getString(R.string.m05_str_system_cancel);

                if (!preMsgHint) {
                    titleStr = getResources().getString(R.string.m05_str_msg_unlock_prompt_content);
                    btnItemStr = getResources().getString(R.string.m05_str_system_receive_notification);
                } else {
                    titleStr = getResources().getString(R.string.m05_str_msg_lock_prompt_content);
                    btnItemStr = getResources().getString(R.string.m05_str_system_close_notification);
                    as.setTextColor(0xFFFF4D4D);
                }
                as.setTitle(titleStr);
                as.addMenu(new String[]{btnItemStr, cancelStr}, 1);
                as.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Only the first menu item acts. The request sends the inverse of the
                        // cached value and reports its code through SWITCH_MSG_HINT, just as the
                        // switch does.
                        if (index == 0) {
                            WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_communicating));
                            new Thread() {
                                @Override
                                public void run() {
                                    int ret = UserSettingModule.getInstance().setNewMsgHintWhenPCOnline(!preMsgHint);
                                    Message msg = handler.obtainMessage();
                                    msg.what = SWITCH_MSG_HINT;
                                    msg.arg1 = ret;
                                    handler.sendMessage(msg);
                                }
                            }.start();
                        }
                    }
                });
                as.show();
            }
        });
        pcChatLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = UserManager.getInstance().getCurrUser();
                // Opens a P2P session whose peer is the current user's own id, labelled with the
                // "my PC" string. The chat screen finds the session by its local id.
                ChatSession session = ChatModule.getInstance().startChatSession(EMessageSessionType.P2P, user.getUserId(), context.getResources().getString(R.string.m01_str_session_mypc),false);
                Intent intent = new Intent(context, KKChatMessageActivity.class);
                intent.putExtra("sessionID", session.localSessionId);
                intent.putExtra("fromContact", true);
                startActivity(intent);
            }
        });

        deviceLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MySettingDeviceInfo.class);
                startActivity(intent);
            }
        });

        // This is set before the listener is attached, so the initial state does not trigger a
        // request.
        switchBtn.setChecked(!preMsgHint);
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                Log.info(TAG, "切换PC接收消息选项 isChecked : " + isChecked);
                // Returns when the new checked state already matches the cached setting (checked
                // equals !preMsgHint). This stops the handler's reset and the cancel revert from
                // starting a second request.
                if (preMsgHint == !isChecked) {//状态处在改变中，则不再执行任何操作
                    return;
                }
                // Checking the box turns alerts off and needs confirmation in a dialog first.
                // Unchecking turns them back on at once with no prompt.
                if (isChecked) {
                    CenterWindowTips dialog = new CenterWindowTips((Activity) context);
                    dialog.setContentStr(getResources().getString(R.string.m05_str_msg_lock_prompt_content));
                    dialog.setType(2);
                    dialog.setClickListener(new CenterWindowTips.OnClickListener() {
                        @Override
                        public void onSureClick() {
                            WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_communicating));
                            new Thread() {
                                @Override
                                public void run() {
                                    // Sends !isChecked, which is false when the box is checked.
                                    // The result code goes to the handler, which sets the switch
                                    // from whatever the module then reports.
                                    int ret = UserSettingModule.getInstance().setNewMsgHintWhenPCOnline(!isChecked);
                                    Message msg = handler.obtainMessage();
                                    msg.what = SWITCH_MSG_HINT;
                                    msg.arg1 = ret;
                                    handler.sendMessage(msg);
                                }
                            }.start();

                        }

                        @Override
                        public void onCancelClick() {
                            // Cancelling puts the switch back. Because the listener sees a state
                            // equal to the cached setting, it returns without a request.
                            switchBtn.setChecked(!isChecked);
                        }
                    });
                    dialog.show();
                } else {
                    WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_communicating));
                    new Thread() {
                        @Override
                        public void run() {
                            int ret = UserSettingModule.getInstance().setNewMsgHintWhenPCOnline(!isChecked);
                            Message msg = handler.obtainMessage();
                            msg.what = SWITCH_MSG_HINT;
                            msg.arg1 = ret;
                            handler.sendMessage(msg);
                        }
                    }.start();
                }
            }
        });
        kickOffPC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CenterWindowTips dialog = new CenterWindowTips((Activity) context);
                // The same format string as the button label, filled with the device label, is
                // used as the confirmation text.
                dialog.setContentStr(getResources().getString(R.string.m02_l_exit_pc_launch,deviceName));
                dialog.setType(2);
                dialog.setClickListener(new CenterWindowTips.OnClickListener() {
                    @Override
                    public void onSureClick() {
                        WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m02_communicating));
                        new Thread() {
                            @Override
                            public void run() {
                                // The kick-off runs off the UI thread. A code of 0 closes the
                                // screen in the handler; any other code shows it in a toast,
                                // unless the config override above applies.
                                int ret = UserManager.getInstance().kickPCOffline();
                                Message msg = handler.obtainMessage();
                                msg.what = KICK_OFF_PC;
                                msg.arg1 = ret;
                                handler.sendMessage(msg);
                            }
                        }.start();

                    }

                    // Cancelling the kick-off only dismisses the dialog; no request is sent and no
                    // state changes.
                    @Override
                    public void onCancelClick() {

                    }
                });
                dialog.show();

            }
        });
    }


    /**
     * Chooses the "nor" image pair when alerts are on and the "on" pair when they are off. The
     * handler calls it after each result, and initUI calls it once with the cached value.
     */
    private void setMsgNoticeBackgroudState(boolean isPCOnlineMsgHint) {
        if (isPCOnlineMsgHint) {
            msgNoticeImage.setBackground(getResources().getDrawable(R.drawable.phone_no_sound_anx_nor));
            pcBgImage.setBackground(getResources().getDrawable(R.drawable.big_pc_bg_anx_nor));
        } else {
            msgNoticeImage.setBackground(getResources().getDrawable(R.drawable.phone_no_sound_anx_on));
            pcBgImage.setBackground(getResources().getDrawable(R.drawable.big_pc_bg_anx_on));
        }
    }
}
