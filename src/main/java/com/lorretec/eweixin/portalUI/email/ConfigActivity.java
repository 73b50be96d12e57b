/*
 * Shows and controls the email assistant's feature plugin. It looks up the plugin by the
 * "plugin_code" intent extra, then wires controls to turn the plugin on or off, clear mail data,
 * write mail, open the mail list, toggle new-mail hints, and open the retention and signature
 * screens. The plugin and hint toggles run on worker threads. Each thread posts a Message to
 * innerHander carrying the result code and the requested state, and the handler closes the waiting
 * dialog and then either redraws or shows a failure dialog. A receiver registered at the end of
 * childOnCreate and removed in onDestroy turns plugin-sync and setting-change broadcasts into
 * refresh messages for the same handler, so view updates stay on the main thread.
 */
package com.lorretec.eweixin.portalUI.email;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePlugin;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

/**
 *邮箱配置Activity
 */
public class ConfigActivity extends TitleManageActivity {
    /**
     * Message codes for innerHander. The two turn commands carry the result code in arg1 and the
     * requested on/off state as a Boolean in obj; the two refresh commands carry no data.
     */
    private final static int CMD_TURN_PLUGIN = 0;
    private final static int CMD_REFRESH_PLUGIN = 1;
    private final static int CMD_TURN_NEW_MAIL_HINT = 2;
    private final static int CMD_REFRESH_SETTING = 3;

    /**
     * Snapshot from FeaturePluginManager that is replaced by a fresh lookup after a successful
     * turn or a sync broadcast, so its isTurnOn is only as current as the last lookup.
     */
    private FeaturePlugin plugin;
    /**
     * When true, the mail-list control just finishes this screen instead of going back through
     * ActivityManager and relaunching the plugin view.
     */
    private boolean isComeFromRecordList;
    private TextView tv_plugin_status;
    private LinearLayout ll_plugin_action;
    private Button btn_plugin_tureon;

    private LinearLayout email_duration_line;
    private LinearLayout email_signatrue_line;
    private TextView email_duration_text;
    private ImageView iv_new_hint;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        isComeFromRecordList = getIntent().getBooleanExtra("is_come_from_record_list",false);

        setContentView(R.layout.activity_email_config);
        String pluginCode = getIntent().getStringExtra("plugin_code");
        this.plugin = FeaturePluginManager.getInstance().getFeaturePlugin(pluginCode);


        // Tapping the back text closes this screen; the title itself is left empty.
        TextView titleViewTv = (TextView) findViewById(R.id.symbol_row_one_9);
        setBackText("邮件助手");
        titleViewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigActivity.this.finish();
            }
        });
        setTitleName("");

        ((TextView)findViewById(R.id.tv_plugin_desc)).setText(
                getResources().getString(R.string.str_email_comment)
        );
        tv_plugin_status = (TextView) findViewById(R.id.tv_plugin_status);
        ll_plugin_action = (LinearLayout) findViewById(R.id.tv_bankCardName);
        btn_plugin_tureon = (Button) findViewById(R.id.file_layout);

        btn_plugin_tureon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button acts on the cached state: when on, stopping goes through a
                // confirmation dialog first, and when off, starting begins at once with no prompt.
                if(plugin.isTurnOn){
                    AlertDialogs dialogs = new AlertDialogs(ConfigActivity.this);
                    dialogs.setMessage(
                            getResources().getString(R.string.str_email_stop_service_and_clear_log)
                    );
                    dialogs.setTitle(
                            getResources().getString(R.string.str_email_assistant)
                    );
                    dialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                        @Override
                        public void onSureListener(String btnName) {
                            // The waiting dialog opens here and is closed only in innerHander's
                            // CMD_TURN_PLUGIN case, so the thread below must always send that
                            // message, whatever the result.
                            WaittingDialog.initWaittingDialog(ConfigActivity.this,
                                    getResources().getString(R.string.str_email_stopping_service));

                            new Thread(){
                                @Override
                                public void run() {

                                    // Runs off the main thread. The int result is passed back
                                    // unchanged, and innerHander treats 0 as success and any other
                                    // value as failure.
                                    int ret = FeaturePluginManager.getInstance().turnFeaturePlugin(plugin.pluginCode, false);
                                    Message msg = new Message();
                                    msg.what = CMD_TURN_PLUGIN;
                                    msg.arg1 = ret;
                                    // The requested state travels in obj so that the failure
                                    // dialog can name the action that failed; false selects the
                                    // stop wording.
                                    msg.obj = new Boolean(false);
                                    innerHander.sendMessage(msg);
                                }
                            }.start();
                        }

                        @Override
                        public void onCancleListener() {

                        }
                    });
                    dialogs.show(ConfigActivity.this.getWindow().getDecorView(), false,false);
                }else{
                    WaittingDialog.initWaittingDialog(ConfigActivity.this,
                            getResources().getString(R.string.str_email_starting_service));
                    // Same pattern as stopping, but with true as the requested state.
                    new Thread(){
                        @Override
                        public void run() {

                            int ret = FeaturePluginManager.getInstance().turnFeaturePlugin(plugin.pluginCode, true);
                            Message msg = new Message();
                            msg.what = CMD_TURN_PLUGIN;
                            msg.arg1 = ret;
                            msg.obj = new Boolean(true);
                            innerHander.sendMessage(msg);
                        }
                    }.start();
                }
            }
        });

        /**
         * 清空所有数据
         */
        ((TextView) findViewById(R.id.tv_clear_all)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogs dialogs = new AlertDialogs(ConfigActivity.this);
                dialogs.setMessage(
                        getResources().getString(R.string.str_email_confirm_clear_log)
                );
                dialogs.setTitle(
                        getResources().getString(R.string.str_email_assistant)
                );
                dialogs.setOnSureListenner(new AlertDialogs.OnButtonListenner() {
                    @Override
                    public void onSureListener(String btnName) {
                        // Records the clear in stats, clears the data synchronously on the main
                        // thread, and then sends a plugin message to the "emailAssit" session
                        // before the toast confirms.
                        StatsManager.writeActionStats(new ActionStats(ActionStats.SceneType.MAIL, ActionStats.SceneAction.CLEAR, "", ""));
                        EmailModule.getInstance().clearAllData();

                        ChatModule.getInstance().sendFeaturePluginMsg("emailAssit",plugin.displayName, FeaturePluginManager.getInstance().getPluginSessionMsg("emailAssit"), 0, System.currentTimeMillis());
                        CustemToast.showToast(ConfigActivity.this, getResources().getString(R.string.str_email_already_clear_log));
                    }

                    @Override
                    public void onCancleListener() {

                    }
                });
                dialogs.show(ConfigActivity.this.getWindow().getDecorView(), false, false);

            }
        });
        /**
         * 写邮件
         */
        ((TextView) findViewById(R.id.tv_write_mail)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfigActivity.this, EmailWriteActivity.class);
                startActivity(intent);
            }
        });
        /**
         * 邮件列表
         */
        ((TextView) findViewById(R.id.tv_mail_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this screen was opened from the record list, finishing it is enough to
                // return there.
                if (isComeFromRecordList) {
                    Log.d("===", "isComeFromRecordList,so just finish..........");
                    ConfigActivity.this.finish();
                } else {
                    /**
                     * 回到第二层界面，然后拉起插件主界面
                     */
                    ActivityManager.getInstance().backToSecond();
                    FeaturePluginManager.getInstance().startFeaturePluginMainView(ConfigActivity.this,plugin);
                }
            }
        });

        /**
         * 新邮件提示
         */
        iv_new_hint = (ImageView) findViewById(R.id.tv_send_code);
        // The initial switch image mirrors the stored hint setting.
        if (EmailModule.getInstance().isNewMailNeedHint()) {
            iv_new_hint.setImageResource(R.drawable.btn_on);
        } else {
            iv_new_hint.setImageResource(R.drawable.btn_off);
        }
        iv_new_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current value is read before the change and held in a final variable so the
                // worker can send its negation. For example, true here requests false, shows the
                // shutdown wording, and on success innerHander switches the image to btn_off.
                // Until the result arrives, the image shows the state read here.
                final boolean needHint = EmailModule.getInstance().isNewMailNeedHint();
                if (needHint) {
                    iv_new_hint.setImageResource(R.drawable.btn_on);
                } else {
                    iv_new_hint.setImageResource(R.drawable.btn_off);
                }
                WaittingDialog.initWaittingDialog(ConfigActivity.this,
                        needHint?getResources().getString(R.string.str_email_shutdown_service):
                                getResources().getString(R.string.str_email_boot_service));
                new Thread() {
                    @Override
                    public void run() {
                        // A result code of 0 means success to innerHander, and the new value
                        // !needHint rides in obj.
                        int ret = EmailModule.getInstance().setNewMailNeedHint(!needHint);

                        Message msg = new Message();
                        msg.what = CMD_TURN_NEW_MAIL_HINT;
                        msg.arg1 = ret;
                        msg.obj = new Boolean(!needHint);
                        innerHander.sendMessage(msg);
                    }
                }.start();
            }
        });

        // Must come after tv_plugin_status, ll_plugin_action and btn_plugin_tureon are assigned,
        // because showPluginInfo writes to all three.
        showPluginInfo();

        //邮件保留天数
        email_duration_line = (LinearLayout) findViewById(R.id.sideBar);
        email_duration_text = (TextView) findViewById(R.id.all_select_text);
        email_duration_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//打开邮件保留天数设置界面
                Intent intent = new Intent(ConfigActivity.this, ConfigActivity2.class);
                startActivity(intent);
            }
        });
        // Shows the stored retention period followed by the day-unit string. CMD_REFRESH_SETTING
        // rewrites this text when an email_setting_change broadcast arrives.
        email_duration_text.setText(EmailModule.getInstance().getMaintainPeroid() + getResources().getString(R.string.str_email_day_num));//设置右边天数

        //邮件签名
        email_signatrue_line = (LinearLayout) findViewById(R.id.person_count);
        email_signatrue_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转邮件签名设置界面
                Intent intent = new Intent(ConfigActivity.this,EmailSignatureConfigActivity.class);
                startActivity(intent);
            }
        });

        // Registration comes last, so the handler and views are ready before any broadcast
        // arrives. Passing KK_BC_SECURE limits delivery to senders holding that permission, and
        // the null scheduler runs onReceive on the main thread.
        innerReceiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.email_setting_change");
        filter.addAction("EWeixin.KK.syncFeaturePluginEnd");
        registerReceiver(innerReceiver, filter, Constants.KK_BC_SECURE,null);
    }

    @Override
    protected void onDestroy() {
        // Skips unregistering when the receiver was never registered, since unregisterReceiver
        // throws IllegalArgumentException for an unknown receiver.
        if(null != innerReceiver) {
            unregisterReceiver(innerReceiver);
            innerReceiver = null;
        }

        super.onDestroy();
    }

    private InnerReceiver innerReceiver;

    /**
     * Created during construction on the main thread, so it is bound to the main looper. Worker
     * threads and the receiver post here so that every view change happens on the UI thread.
     */
    private Handler innerHander = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case CMD_TURN_PLUGIN: {
                    int ret = msg.arg1;
                    boolean isTurnOnService = (Boolean) msg.obj;
                    // Closed first, whether or not the turn succeeded.
                    WaittingDialog.endWaittingDialog();
                    if (ret == 0) {
                        //操作成功
                        plugin = FeaturePluginManager.getInstance().getFeaturePlugin(plugin.pluginCode);
                        showPluginInfo();
                    }else{
                        //操作失败
                        AlertDialogs dialogs = new AlertDialogs(ConfigActivity.this);
                        dialogs.setTitle("操作失败");
                        // For example, a failed start shows 启用 followed by the failure text, and a
                        // failed stop shows 停用.
                        dialogs.setMessage((isTurnOnService ? "启用" : "停用") + "失败！");
                        dialogs.show(ConfigActivity.this.getWindow().getDecorView(),true,false);
                    }
                    break;
                }

                // Sent after a plugin sync broadcast. It reloads the plugin and redraws without
                // opening or closing any dialog.
                case CMD_REFRESH_PLUGIN: {
                    plugin = FeaturePluginManager.getInstance().getFeaturePlugin(plugin.pluginCode);
                    showPluginInfo();
                    break;
                }
                case CMD_TURN_NEW_MAIL_HINT: {
                    int ret = msg.arg1;
                    boolean isTurnOnService = (Boolean) msg.obj;
                    WaittingDialog.endWaittingDialog();
                    if (ret == 0) {
                        //开启或关闭成功
                        iv_new_hint.setImageResource(isTurnOnService ? R.drawable.btn_on : R.drawable.btn_off);
                        showPluginInfo();

                    }else{
                        //操作失败
                        AlertDialogs dialogs = new AlertDialogs(ConfigActivity.this);
                        dialogs.setTitle("操作失败");
                        dialogs.setMessage((isTurnOnService ? "开启" : "关闭") + "失败！");
                        dialogs.show(ConfigActivity.this.getWindow().getDecorView(),true,false);
                    }
                    break;
                }

                //刷新保留天数
                case CMD_REFRESH_SETTING:{
                    // Rereads only the period from EmailModule; the plugin state is not refreshed
                    // here.
                    email_duration_text.setText(EmailModule.getInstance().getMaintainPeroid()+"天");//设置右边天数
                    break;
                }
            }
        }
    };
    private class InnerReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any action other than the two registered ones fails both checks and is ignored.
            if(intent.getAction().equals("EWeixin.KK.syncFeaturePluginEnd")){
                Message msg = new Message();
                msg.what = CMD_REFRESH_PLUGIN;
                innerHander.sendMessage(msg);
            }else if(intent.getAction().equals("EWeixin.KK.email_setting_change")){
                innerHander.sendEmptyMessage(CMD_REFRESH_SETTING);
            }
        }
    }

    /**
     * Draws one of three states. With no bound account, the status is hidden, the action row is
     * gone, and the button is grey and disabled. When enabled and on, the action row shows and the
     * red button stops the service. When enabled and off, the action row is gone and the green
     * button starts it. EmailModule.isEnabled is checked before plugin.isTurnOn.
     */
    private void showPluginInfo(){
        if(EmailModule.getInstance().isEnabled()) {
            tv_plugin_status.setVisibility(View.VISIBLE);
            // Re-enabling here undoes the disable applied in the unbound branch.
            btn_plugin_tureon.setEnabled(true);
            if (plugin.isTurnOn) {
                ll_plugin_action.setVisibility(View.VISIBLE);
                tv_plugin_status.setText(
                        getResources().getString(R.string.str_email_already_started)
                );
                btn_plugin_tureon.setBackgroundResource(R.drawable.btn_red);
                btn_plugin_tureon.setText(
                        getResources().getString(R.string.str_email_stop_service)
                );
            } else {
                ll_plugin_action.setVisibility(View.GONE);
                tv_plugin_status.setText(
                        getResources().getString(R.string.str_email_not_started));
                btn_plugin_tureon.setBackgroundResource(R.drawable.btn_green);
                btn_plugin_tureon.setText(
                        getResources().getString(R.string.str_email_start_service));
            }
        }else{
            //没绑定邮箱账号
            tv_plugin_status.setVisibility(View.INVISIBLE);
            ll_plugin_action.setVisibility(View.GONE);
            btn_plugin_tureon.setBackgroundResource(R.drawable.btn_gray_normal);
            btn_plugin_tureon.setText(
                    getResources().getString(R.string.str_email_no_bind_email_account)
            );
            btn_plugin_tureon.setEnabled(false);
        }
    }

}
