/*
 * Builds the pad settings screen as a stack container: getContentView inflates the layout, binds
 * its rows, fills their labels and visibility from resources, configuration and the update module,
 * and attaches click handlers. Tapping a row creates the matching item, gives it an ID and passes
 * it to pushItem. A long press on the general row opens a configuration-info activity instead.
 * Logout goes through an action sheet, a waiting dialog and UserManager's asynchronous logout,
 * whose return code reaches a Handler that closes the dialog and either goes back to the root
 * activity or shows an error toast. addRefreshStrategy links text and layout sizes to the same
 * view IDs that initView binds.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.StackContainer;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.setting.ShowConfigInfo;
import com.lorretec.eweixin.portalUI.setting.gesture.CheckPassWordDialog;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.util.CommonHitDialog;

public class SettingContainer extends StackContainer{
    private final String TAG="MySettingNormal";

    private ImageView back=null;
    private TextView title=null;

    private LinearLayout notificationLayout;
    private ImageView notificationImg;
    private TextView notificationName;
    private TextView notificationSpace;

    private LinearLayout universeLayout;
    private TextView universeName;
    private ImageView universeImg;

    private LinearLayout patternLayout;
    private TextView patternName;
    private ImageView patternImg;

    private LinearLayout securityLayout;
    private ImageView securityImg;
    private TextView securityName;

    private LinearLayout vpnLayout;
    private TextView vpnName;
    private ImageView vpnMore;

    private LinearLayout helpLayout;
    private TextView helpName;
    private ImageView helpImg;
    private boolean mHasIMMoudle=false;//是否打开im模块

    private LinearLayout aboutLayout;
    private TextView aboutName;
    private ImageView aboutImg;
    private ImageView aboutSmallIcon;
    private TextView aboutInfotips;

    private LinearLayout deviceLayout;
    private TextView deviceName;
    private ImageView deviceMore;
    private View deviceSplit;

    private LinearLayout exitLayout;
    private TextView exitName;

    public SettingContainer(Activity context) {
        super(context);
    }

    /**
     * Receives the logout result and handles it on the thread whose Looper was current when this
     * container was built. The dialog, toast and navigation therefore run there rather than on
     * whatever thread invokes the engine callback. msg.arg1 carries the engine's retCode. The
     * waiting dialog is ended first, before either branch, so it closes after a failure as well as
     * after success.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            WaittingDialog.endWaittingDialog();
            Log.e("ABC", "msg:" + msg.arg1);
            // A return code of 0 counts as success: this container finishes and the activity stack
            // is unwound to its root. Any other code, e.g. 5, is shown in a long toast as the
            // error text followed by "retCode : 5".
            if(msg.arg1==0){
                finish();
                ActivityManager.getInstance().backToRoot();
            }else{
                Toast.makeText(context, context.getResources().getString(R.string.m05_str_mysettingnormal_logout_err)+"retCode : "+msg.arg1,Toast.LENGTH_LONG).show();
            }
        }
    };
    @Override
    public View getContentView() {
        // The three steps must run in this order, because initData and initListener read the
        // fields that initView assigns and would throw NullPointerException if called first. Each
        // call inflates a new view and attaches new listeners to it.
        View tempView=View.inflate(context, R.layout.pad_my_setting_common,null);
        initView(tempView);
        initData();
        initListener();
        return tempView;
    }

    private void initView(View view){
        Log.i(TAG, "initView()");
        //返回键
        back=view.findViewById(R.id.symbol_row_one_9);
        // The back button is hidden on this screen, unlike pushed items such as TextSizeItem,
        // whose back button finishes the item.
        back.setVisibility(View.GONE);

        //标题
        title=view.findViewById(R.id.title);

        //新消息提醒
        notificationSpace=view.findViewById(R.id.collection_msg_more);
        notificationLayout=view.findViewById(R.id.iv_header);
        notificationName=view.findViewById(R.id.collection_msg_name);
        notificationImg=view.findViewById(R.id.layout_file);

        //通用设置
        universeLayout=view.findViewById(R.id.viewAnim);
        universeName=view.findViewById(R.id.universe_name);
        universeImg=view.findViewById(R.id.universe_more);

        //手势密码
        patternLayout=view.findViewById(R.id.tv_no_rp);
        patternName=view.findViewById(R.id.set_top);
        patternImg=view.findViewById(R.id.contact_detail);
        // Hidden here, yet initListener still attaches the gesture-item click handler, so changing
        // this visibility is enough to make the row usable.
        patternLayout.setVisibility(View.GONE);

        //安全登录
        securityLayout=view.findViewById(R.id.rl_transferType);
        securityName=view.findViewById(R.id.security_name);
        securityImg=view.findViewById(R.id.security_more);
        // Hidden, and only its label is set in initData; no click handler is attached to this row
        // anywhere in this class.
        securityLayout.setVisibility(View.GONE);

        //设备信息
        deviceLayout=view.findViewById(R.id.textview);
        deviceName=view.findViewById(R.id.text_size_info2);
        deviceMore=view.findViewById(R.id.info3);
        deviceSplit=view.findViewById(R.id.edittext);

        //vpn
        vpnLayout=view.findViewById(R.id.civ_header);
        vpnName=view.findViewById(R.id.vpn_name);
        vpnMore=view.findViewById(R.id.vpn_more);
        // Hidden, and given neither text nor a listener in this class.
        vpnLayout.setVisibility(View.GONE);

        //帮助与反馈
        helpLayout=view.findViewById(R.id.id_tab_left_line);
        helpName=view.findViewById(R.id.chat_tips);
        helpImg=view.findViewById(R.id.selectButton);
        // Hidden here, but initData sets its label and initListener attaches the feedback handler,
        // so showing the row would make it work.
        helpLayout.setVisibility(View.GONE);

        //检查更新和关于
        aboutLayout=view.findViewById(R.id.et_pswd_2);
        aboutName=view.findViewById(R.id.buttons03);
        aboutSmallIcon=view.findViewById(R.id.buttons03_search);
        aboutInfotips=view.findViewById(R.id.buttons02);
        aboutImg=view.findViewById(R.id.buttons02_search);

        //退出
        exitLayout=view.findViewById(R.id.packet_message);
        exitName=view.findViewById(R.id.download_qr_layout);
    }

    private void initData(){
        title.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_setting));
        notificationName.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_newmsg_notify));
        universeName.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_common_title));
        securityName.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_password_lock));
        deviceName.setText(context.getString(R.string.m05_str_mysetting_device_info));
        helpName.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_help_feedback));
        aboutName.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_about));
        aboutInfotips.setText(ClientUpdateModule.getInstance().getCurrentVersion().visibleVersion);

        // The device row and its separator are shown only when the global setting
        // kk_config_device_bind_mode exists and is not "0". For example, null or "0" hides both,
        // while "1" or any other string shows both.
        String modes=ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
        if (modes==null||"0".equals(modes)){
            deviceLayout.setVisibility(View.GONE);
            deviceSplit.setVisibility(View.GONE);
        }else {
            deviceLayout.setVisibility(View.VISIBLE);
            deviceSplit.setVisibility(View.VISIBLE);
        }

        aboutInfotips.setText(ClientUpdateModule.getInstance().getCurrentVersion().visibleVersion);
        // The small update icon is only ever made visible here and never hidden. When no update is
        // needed, it keeps whatever visibility the layout gives it.
        if(ClientUpdateModule.getInstance().checkNeedUpdateClient()){
            aboutSmallIcon.setVisibility(View.VISIBLE);
        }
        exitName.setText(context.getResources().getString(R.string.m05_str_mysettingnormal_logout));



    }
    private void initListener(){
        notificationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh item, so repeated taps push separate instances; the ID
                // string is set on the item before it is pushed.
                NewMsgNotifyItem item=new NewMsgNotifyItem(context);
                item.setItemID("MineSettingItem");
                pushItem(item);
            }
        });
        universeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MySettingCommonItem item =new MySettingCommonItem(context);
                item.setItemID("MySettingCommonItem");
                pushItem(item);
            }
        });
        universeLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Opens ShowConfigInfo as a separate activity rather than pushing an item onto
                // this container.
                Intent intent=new Intent(context, ShowConfigInfo.class);
                context.startActivity(intent);
                // Returning true consumes the long press, so the ordinary click handler above does
                // not also run for the same touch.
                return true;
            }
        });

        patternLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GestureEntryViewItem item =new GestureEntryViewItem(context);
                item.setItemID("GestureEntryViewItem");
                pushItem(item);
            }
        });

        deviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInfoItem item=new DeviceInfoItem(context);
                item.setItemID("DeviceInfoItem");
                pushItem(item);
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackItem item=new FeedBackItem(context);
                item.setItemID("FeedBackItem");
                pushItem(item);
            }
        });
        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClientUpdateNewItem item=new ClientUpdateNewItem(context);
                item.setItemID("ClientUpdateItem");
                pushItem(item);
            }
        });
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu order decides the index: logout is entry 0 and cancel is entry 1.
                // onItemClick acts only on 0, so choosing cancel does nothing here.
                String logout = context.getResources().getString(R.string.m05_str_mysettingnormal_logout);
                String cancel = context.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_cancel);

                ActionSheet as = new ActionSheet(context);
                as.setTitle(context.getResources().getString(R.string.m05_str_mysettingnormal_quit_hint));
                as.setTextColor(0xFFFF4D4D);
                as.addMenu(new String[]{logout, cancel}, 1);
                as.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int itemIndex) {
                        if(itemIndex == 0) {
                            // The waiting dialog is opened before logout starts and is closed only
                            // by the handler. The logout callback must therefore be invoked for
                            // the dialog to end.
                            WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_mysettingnormal_communicating));
                            UserManager.getInstance().logout(new DEngineCallBack() {
                                @Override
                                public void callBack(int retCode, Object obj) {
                                    // The result is forwarded through handler rather than handled
                                    // inside the callback, which moves the UI work onto the
                                    // handler's thread.
                                    Message msg = handler.obtainMessage();
                                    msg.arg1 = retCode;
                                    handler.sendMessage(msg);
                                }
                            });
                        }
                    }
                });
                as.show();
            }
        });
    }

    @Override
    protected void addRefreshStrategy() {
        // Sizes are registered by view ID, so these IDs must match the ones bound in initView.
        // Size 18 applies to the row labels, including those of hidden rows, and 16 applies to the
        // version text in R.id.buttons02.
        TextSizeStrategy strategy18=new TextSizeStrategy(18);
        viewRefresher.addStrategy(R.id.collection_msg_name, strategy18);
        viewRefresher.addStrategy(R.id.universe_name, strategy18);
        viewRefresher.addStrategy(R.id.set_top, strategy18);
        viewRefresher.addStrategy(R.id.chat_tips, strategy18);
        viewRefresher.addStrategy(R.id.buttons03, strategy18);
        viewRefresher.addStrategy(R.id.download_qr_layout, strategy18);

        TextSizeStrategy strategy16=new TextSizeStrategy(16);
        viewRefresher.addStrategy(R.id.buttons02, strategy16);


        // One LayoutSizeStrategy instance is shared by the row containers bound in initView, e.g.
        // R.id.iv_header for notifications and R.id.packet_message for logout.
        LayoutSizeStrategy layout=new LayoutSizeStrategy(0, 50, 52, 54);
        viewRefresher.addStrategy(R.id.tv_no_rp, layout);
        viewRefresher.addStrategy(R.id.iv_header, layout);
        viewRefresher.addStrategy(R.id.viewAnim, layout);
        viewRefresher.addStrategy(R.id.id_tab_left_line, layout);
        viewRefresher.addStrategy(R.id.et_pswd_2, layout);
        viewRefresher.addStrategy(R.id.packet_message, layout);

        LayoutSizeStrategy layout1=new LayoutSizeStrategy(0, 20, 20, 30);
        viewRefresher.addStrategy(R.id.muteImage, layout1);
        viewRefresher.addStrategy(R.id.download_qr, layout1);
    }

    private void showHitDialog(){
        final CommonHitDialog commonHitDialog=new CommonHitDialog(context);
        commonHitDialog.setContentStr(context.getResources().getString(R.string.m05_l_admin_force_start_gesture_password));
        commonHitDialog.setTitleStr(context.getResources().getString(R.string.m05_l_hint));
        commonHitDialog.isCancelableOnTouchOutside(false);    //点击其他不消失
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


    private void showDialog(){
        final CheckPassWordDialog checkPassWordDialog=new CheckPassWordDialog(context);
        checkPassWordDialog.setTitleStr(context.getResources().getString(R.string.m05_l_hint));
        checkPassWordDialog.setClickListener(new CheckPassWordDialog.OnPopuClickListener() {
            @Override
            public void onSureClick(CheckPassWordDialog dialog,String password) {
                dialog.dismiss();
            }
            @Override
            public void onCancelClick() {
            }
        }).show();
    }

    @Override
    public void handleEvent(Event event) {

    }


}
