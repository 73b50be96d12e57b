/*
 * Shows the pad settings menu as a pop dialog and routes each entry to a sub-dialog or to logout.
 * initData builds the entry list from the installed function plugins and the client update state,
 * and initView binds that list to the ListView and handles clicks. Sub-dialogs are pushed onto the
 * shared PopDialogManager. Logout first asks for confirmation in a tips window, then shows a
 * waiting dialog and calls UserManager. Its callback is posted to the handler, which either closes
 * the dialogs and returns to the root activity or shows the error code in a toast.
 */
package com.lorretec.eweixin.portalUIPad.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.PadCenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class SettingPopDialog extends TitleManagePopDialog{
    /**
     * The item ids below are stored in each SettingItemConf by initData and matched in the click
     * switch in initView; only these five values are ever assigned.
     */
    private static final int PAD_SETTING_NEWMSGTIP = 1000;
    private static final int PAD_SETTING_COMMON    = 1001;
    private static final int PAD_SETTING_APPSORT   = 1002;
    private static final int PAD_SETTING_ABOUT     = 1003;
    private static final int PAD_SETTING_QUIT      = 1004;

    private ListView mSettingList;
    private List<SettingItemConf> setiingItemList;
    private MySettingAdapter adapter;
    private PopDialogManager dialogManager;

    public SettingPopDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreateView() {
        this.setContentView(R.layout.pad_m05_setting_dialog);
        dialogManager = PopDialogManager.getInstance();
        initView();
    }

    @Override
    public void onCreate() {
        initData();
    }

    private void initView(){
        setTitleName(context.getResources().getString(R.string.m05_str_mysettingnormal_setting));
        setRightBg(context.getResources().getDrawable(com.jrmf360.rplib.R.color.share_text));

        mSettingList = (ListView) contentView.findViewById(R.id.setting_list);
        setFilletBg();

        // The adapter gets whatever list setiingItemList refers to at this moment, and initData
        // later assigns a fresh ArrayList, so the adapter shows the entries only if onCreate has
        // already run.
        adapter = new MySettingAdapter(context,setiingItemList);
        mSettingList.setAdapter(adapter);

        mSettingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is looked up through the adapter by position and dispatched by its
                // stored id rather than by position, because the optional entries shift the
                // positions; an id outside the switch does nothing.
                SettingItemConf conf = (SettingItemConf) adapter.getItem(position);
                int itemId = conf.getItemId();
                switch (itemId){
                    case PAD_SETTING_NEWMSGTIP: {
                        dialogManager.push(new NewMsgNotifyPopDialog(context));
                        break;
                    }
                    case PAD_SETTING_COMMON: {
                        dialogManager.push(new CommonSettingPopDialog(context));
                        break;
                    }
                    case PAD_SETTING_APPSORT: {
                        dialogManager.push(new SetAppOrderPopDialog(context));
                        break;
                    }
                    case PAD_SETTING_ABOUT: {
                        dialogManager.push(new ClientUpdatePopDialog(context));
                        break;
                    }
                    case PAD_SETTING_QUIT: {
                        // The cast requires the dialog's context to be an Activity; any other
                        // Context throws ClassCastException here.
                        final PadCenterWindowTips centerWindow = new PadCenterWindowTips(((Activity)context));
                        centerWindow.setTitleStr(context.getResources().getString(R.string.m05_str_mysettingnormal_logout));
                        centerWindow.setContentStr(context.getResources().getString(R.string.m05_str_mysettingnormal_quit_hint));
                        centerWindow.setsureButtonStr(context.getResources().getString(R.string.m05_str_mysettinglanguage_sure));
                        centerWindow.setType(2);
                        centerWindow.setClickListener(new PadCenterWindowTips.OnClickListener() {
                            @Override
                            public void onSureClick() {
                                // The waiting dialog stays up until handleMessage calls
                                // endWaittingDialog, whatever the result code.
                                WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_mysettingnormal_communicating));
                                UserManager.getInstance().logout(new DEngineCallBack() {
                                    @Override
                                    public void callBack(int retCode, Object obj) {
                                        // Whatever thread runs the callback, the result code
                                        // travels in arg1 to the handler, so dialog and toast work
                                        // runs on the looper thread the handler was created on.
                                        Message message = handler.obtainMessage();
                                        message.arg1 = retCode;
                                        handler.sendMessage(message);
                                    }
                                });
                            }
                            @Override
                            public void onCancelClick() {
                                // Cancel only hides the tips window; the settings list stays open
                                // and logout is not called.
                                centerWindow.hide();
                            }
                        });
                        centerWindow.show();

                        break;
                    }
                }
            }
        });
    }

    private void initData(){
        SettingItemConf item;
        // The flags record whether the message and workspace plugins are installed; each controls
        // one optional entry.
        boolean hasMessage=false;
        boolean hasWorkSpace=false;
        List<FunctionPlugin> functionPlugins = FunctionPluginModule.getInstance().getFunctionPlugins();
        for(int i = 0, len = functionPlugins.size(); i < len; i ++){
            FunctionPlugin functionPlugin = functionPlugins.get(i);
            String id = functionPlugin.id;
            // The ids must match exactly because equals is case-sensitive, and a plugin with a
            // null id would throw here.
            if (id.equals("tab_mobile_message")){//消息
                hasMessage=true;
            }
            if(id.equals("tab_pad_workspace")){//工作台
                hasWorkSpace=true;
            }
        }

        // The entries come out in a fixed order: new message notify, common, app arrangement,
        // about, quit. Common, about and quit are always added, so the list holds three to five
        // entries.
        setiingItemList = new ArrayList<SettingItemConf>();
        Log.i("BasePopDialog", "initData()");
        /** 新消息提醒 **/
        if(hasMessage){
            item = new SettingItemConf();
            item.setItemId(PAD_SETTING_NEWMSGTIP);
            item.setStrSettingName(context.getResources().getString(R.string.m05_str_mysettingnormal_newmsg_notify));
            item.setSpaceItemHeight(20);
            item.setNormalSetting(true);
            item.setShowMoreIcon(true);
            setiingItemList.add(item);
        }
      /** 通用设置 **/
        item = new SettingItemConf();
        item.setItemId(PAD_SETTING_COMMON);
        item.setStrSettingName(context.getResources().getString(R.string.m05_str_mysettingnormal_common_title));
        item.setSpaceItemHeight(20);
        item.setNormalSetting(true);
        item.setShowMoreIcon(true);
        setiingItemList.add(item);

        /** 常用应用编排 **/
        if(hasWorkSpace){
            item = new SettingItemConf();
            item.setItemId(PAD_SETTING_APPSORT);
            // The workspace module's display name fills the format string, so the entry title
            // follows whatever name the plugin module reports for tab_pad_workspace.
            String titleName = FunctionPluginModule.getInstance().getModuleName("tab_pad_workspace");
            item.setStrSettingName(String.format(context.getResources().getString(R.string.m05_str_mysetting_app_arrange), titleName));
            // This entry sets neither space height nor normal-setting flag, so it keeps
            // SettingItemConf's defaults for both.
            item.setShowMoreIcon(true);
            setiingItemList.add(item);
        }

      /** 关于 **/
        item = new SettingItemConf();
        item.setItemId(PAD_SETTING_ABOUT);
        item.setStrSettingName(context.getResources().getString(R.string.m05_str_mysettingnormal_about));
        item.setSpaceItemHeight(20);
        item.setNormalSetting(true);
      /** 是否需要更新 **/
        if(ClientUpdateModule.getInstance().checkNeedUpdateClient()){
            item.setSmallIcon(context.getResources().getDrawable(R.drawable.unread_app_bg));
            item.setShowSmallIcon(true);
        }
        /** 客户端显示版本号 **/
        item.setStrInfoTips(ClientUpdateModule.getInstance().getCurrentVersion().visibleVersion);
        item.setShowMoreIcon(true);
        setiingItemList.add(item);

        /** 退出 **/
        item = new SettingItemConf();
        item.setItemId(PAD_SETTING_QUIT);
        item.setStrSettingName(context.getResources().getString(R.string.m05_str_mysettingnormal_logout));
        // The quit entry's name is drawn centred in an opaque ARGB red and has no more-arrow, so
        // it looks like an action rather than a submenu.
        item.setSettingNameColor(0xFFFF4D4D);
        item.setSettingNameCenter(true);
        item.setSpaceItemHeight(20);
        item.setNormalSetting(true);
        item.setShowMoreIcon(false);
        setiingItemList.add(item);
    }

    @Override
    protected void onClickRight() {
        // The right title button closes through the shared PopDialogManager.
        dialogManager.close();
    }

    @Override
    public void onDestory() {
        super.onDestory();
        // The list is cleared after the base teardown, which also empties the adapter if it holds
        // this same list.
        setiingItemList.clear();
    }

    @Override
    public String getItemId() {
        return "setting";
    }

    /**
     * The handler is bound to the looper of the thread that constructs the dialog. Result code 0
     * means logout succeeded: the dialogs close and the activity stack goes back to root. Any
     * other code stays on screen and appears in the toast, for example "…retCode : 5".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WaittingDialog.endWaittingDialog();
            if (msg.arg1 == 0) {
                dialogManager.close();
                ActivityManager.getInstance().backToRoot();
            }else{
                Toast.makeText(context, context.getResources().getString(R.string.m05_str_mysettingnormal_logout_err) + "retCode : " + msg.arg1, Toast.LENGTH_LONG).show();
            }
        }
    };
}
