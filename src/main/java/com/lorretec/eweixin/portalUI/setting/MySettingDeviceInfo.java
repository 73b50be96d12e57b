/*
 * Shows the devices bound to the current user and lets the user unbind one. Each onResume starts a
 * background fetch whose array comes back through mHandler, which reorders it so the current
 * device comes first, builds a MySettingDeviceInfoAdapter and gives it an UnbindLogic callback.
 * That callback either opens SmsCheckActivity when the unbind-auth config is "1" or calls
 * unbindDevice, which asks for confirmation through an ActionSheet and then unbinds on another
 * thread. Results come back as UNBIND_REQUEST_CODE messages whose arg1 selects a network error
 * tip, a server error tip or removal of the row, so mHandler must exist before any fetch or unbind
 * posts to it.
 */
package com.lorretec.eweixin.portalUI.setting;

import KK.DeviceBindInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.login.SmsCheckActivity;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定设备-列表
 */
public class MySettingDeviceInfo extends TitleManageActivity {

    /**
     * Holds this activity itself, which is why the cast to Activity in unbindDevice holds.
     */
    private Context mContext;

    //从服务器获取到的系统绑定的设备信息
    private DeviceBindInfo[] deviceInfoArr;
    //从服务器获取到的系统绑定的设备信息 转化为list
    private List<DeviceBindInfo> deviceInfoList;

    private TextView title;
    private TextView back;

    private TextView mDeviceId;
    private TextView mLoginName;
    private Button mDisBindDevice;

    private ListView mDeviceListView;
    private static final String TAG = "MySettingDeviceInfo";

    /**
     * Created in initListener and shared by every background thread here; all UI updates after a
     * fetch or an unbind happen in its handleMessage.
     */
    private Handler mHandler;

    private CommunicatorManagerInterface.ConnState connState;
    /**
     * UNBIND_REQUEST_CODE and GET_USER_BIND_DEVICES are message what values, while 1001, 1002 and
     * 1004 travel in arg1 of an UNBIND_REQUEST_CODE message next to the server results 0 and 324
     * that count as success.
     */
    private static final int UNBIND_REQUEST_CODE = 1000; //解绑
    private static final int UNBIND_REQUEST_SERVER_ERROR = 1001;  //解绑 服务器问题
    private static final int UNBIND_REQUEST_NO_CONNECT = 1002; //解绑 与服务器连接
    private static final int GET_USER_BIND_DEVICES = 1003;  //获取用户绑定设备
    private static final int UNBIND_REQUEST_DELETE_DEVICE = 1004; //删除当前设备


    /**
     * Rebuilt on every fetch that returns entries; unbind results call deleteUnBindData on
     * whichever instance is current.
     */
    MySettingDeviceInfoAdapter adapter;

    private MySettingDeviceInfoAdapter.UnbindLogic unBindLogic;


    @Override
    protected void childOnCreate() {
        // initView must run before initListener, because initListener attaches a click listener to
        // back, which initView looks up.
        super.childOnCreate();
        this.setContentView(R.layout.m05_my_setting_device_info_activity);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    /**
     * 每次进入界面都需要从服务器拉取用户绑定的设备列表
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Also shows the waiting dialog, which only the GET_USER_BIND_DEVICES branch of the
        // handler dismisses.
        startGetUserBindDevices();
    }

    private void initView() {

        back = (TextView) findViewById(R.id.symbol_row_one_9);
        title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m05_str_mysetting_device_info));

        mDeviceListView = (ListView) findViewById(R.id.info2);

    }

    private void initData() {
    }

    /**
     * 开启线程 获取用户绑定的设备列表
     */
    void startGetUserBindDevices() {
        WaittingDialog.initWaittingDialog(mContext, mContext.getResources().getString(R.string.m01_l_setting_index_server_authing));
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs off the main thread. The array travels in the message, and handleMessage
                // stores it in the field on the main thread.
                DeviceBindInfo[] result = UserManager.getInstance().getUserBindDevices(UserManager.getInstance().getCurrUserID());
                Message message = mHandler.obtainMessage();
                message.what = GET_USER_BIND_DEVICES;
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }.start();
    }

    void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingDeviceInfo.this.finish();
            }
        });
        // The no-argument Handler binds to the looper of the thread running initListener, so
        // handleMessage runs there and not on the worker threads that post to it.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == GET_USER_BIND_DEVICES) {
                    WaittingDialog.endWaittingDialog();
                    // msg.obj may be null, an empty array or a filled array, and each case takes a
                    // different branch below.
                    deviceInfoArr = (DeviceBindInfo[]) msg.obj;
                    boolean flag = false;
                    if (deviceInfoArr != null && deviceInfoArr.length > 0) {
                        deviceInfoList = new ArrayList<>();
                        // Two passes build the list: first every entry whose ID matches this
                        // device, then all the others, keeping server order within each group. For
                        // IDs [7, 3, 9] with this device being 3, the list becomes [3, 7, 9]; the
                        // adapter's row labels rely on the current device sitting at index 0.
                        int deviceID = DeviceManager.getInstance().getDeviceID();
                        for (int i = 0; i < deviceInfoArr.length; i++) {
                            if (deviceID == deviceInfoArr[i].deviceID) {
                                deviceInfoList.add(deviceInfoArr[i]);
                                // flag records whether this device is still among the user's bound
                                // devices.
                                flag = true;
                            }
                        }
                        for (int i = 0; i < deviceInfoArr.length; i++) {
                            if (deviceID != deviceInfoArr[i].deviceID) {
                                deviceInfoList.add(deviceInfoArr[i]);
                            }
                        }
                        adapter = new MySettingDeviceInfoAdapter(mContext, deviceInfoList);
                        // The adapter calls this when a row's unbind button is pressed, passing
                        // the row index, that row's device ID and the current user ID.
                        adapter.setUnBindLogic(new MySettingDeviceInfoAdapter.UnbindLogic() {
                            @Override
                            public void startUnbindThread(final int index, final int unbindDeviceID, final int curUserID) {
                                String unBindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_unbind_need_auth");
                                Log.e(TAG, "unBindMode:" + unBindMode);
                                // Only the exact string "1" routes through SMS verification; null
                                // or any other value unbinds directly. The row index is not passed
                                // on that path, so the row is not removed here, and the list is
                                // rebuilt by the fetch in the next onResume.
                                if("1".equals(unBindMode)){//解绑需要鉴权
                                    Intent intent = new Intent(MySettingDeviceInfo.this, SmsCheckActivity.class);
                                    intent.putExtra("unBing", 2);
                                    intent.putExtra("unbindDeviceID", unbindDeviceID);
                                    startActivity(intent);
                                }else{
                                    unbindDevice(index,unbindDeviceID, curUserID);
                                }


                            }
                        });
                        mDeviceListView.setAdapter(adapter);
                    } else if (deviceInfoArr == null) {
                        flag = true;
                    }
                    // Reached when the array is empty or lacks this device's ID, meaning this
                    // device is no longer bound, so the user is logged out and the screen closes
                    // in the logout callback.
                    if (!flag) {
                        UserManager.getInstance().logout(new DEngineCallBack() {
                            @Override
                            public void callBack(int result, Object data) {
                                MySettingDeviceInfo.this.finish();
                            }
                        }, 334);
                    }

                } else if (msg.what == UNBIND_REQUEST_CODE) {
                    WaittingDialog.endWaittingDialog();

                    // Server results 0 and 324 mean success, and for them only the dialog is
                    // closed; after unbinding this device the logout callback closes the screen.
                    if (msg.arg1 != 0 && msg.arg1 != 324) {
                        String mString = "";
                        if (msg.arg1 == UNBIND_REQUEST_NO_CONNECT) {
                            mString = mContext.getResources().getString(R.string.m01_error_network);
                        }else if (msg.arg1 == UNBIND_REQUEST_DELETE_DEVICE) {
                            // arg2 carries the row index that the unbind thread set for a device
                            // other than this one.
                            adapter.deleteUnBindData(msg.arg2);
                            return;
                        }
                        else if (msg.arg1 == UNBIND_REQUEST_SERVER_ERROR) {
                            mString = mContext.getResources().getString(R.string.m01_str_system_scan_bind_error);
                        }
                        // An arg1 other than the three handled codes reaches here with mString
                        // still empty.
                        popWindowTips(mString);
                        return;
                    }
                }
            }
        };
    }

    /**
     * 发起解绑后通知异常
     *
     * @param content
     */
    void popWindowTips(String content) {
        // Both click callbacks are empty, so the window only presents the message.
        CenterWindowTips win = new CenterWindowTips(MySettingDeviceInfo.this);
        String titleStr = getResources().getString(R.string.m05_str_device_unbind_tips);
        win.setTitleStr(titleStr);
        win.setTitleGravity(Gravity.LEFT);
        win.setContentStr(content);
        String SettingSureButtonStr = getResources().getString(R.string.m05_str_mysettinglanguage_sure);
        win.setsureButtonStr(SettingSureButtonStr);
        win.setType(1);
        win.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
            }

            @Override
            public void onCancelClick() {
            }
        });
        win.show();
    }

    /**
     * 解绑
     *
     * @param unbindDeviceID 被解绑设备ID
     * @param curUserID      用户ID
     */
    void unbindDevice(final int curIndex, final int unbindDeviceID, final int curUserID) {

        // Checked before the confirm sheet so an offline user gets the network tip at once; the
        // tip is posted through mHandler like every other unbind result.
        if (!NetworkUtil.CheckNetWork(mContext)) {
            Message msg = mHandler.obtainMessage();
            msg.what = UNBIND_REQUEST_CODE;
            msg.arg1 = UNBIND_REQUEST_NO_CONNECT;
            mHandler.sendMessage(msg);
            return;
        }
        String leftStr = mContext.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_sure);
        String rightStr = mContext.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_cancel);
        ActionSheet unbind = new ActionSheet((Activity) mContext);
        unbind.setTitle(mContext.getResources().getString(R.string.m05_str_device_unbind_hint));
        unbind.setTextColor(0xffff4d4d);
        // Menu position 0 is the confirm entry; any other position falls through the switch and
        // does nothing.
        unbind.addMenu(new String[]{leftStr, rightStr}, 1);
        unbind.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        WaittingDialog.initWaittingDialog(mContext, mContext.getResources()
                                .getString(R.string.m01_l_setting_index_server_authing));
                        new Thread() {
                            @Override
                            public void run() {
                                // The message is obtained up front so arg2 can be filled inside
                                // the success branch before it is sent.
                                Message msg = mHandler.obtainMessage();
                                msg.what = UNBIND_REQUEST_CODE;
                                int result = 0;
                                // Network is checked again because it may have dropped while the
                                // sheet was open.
                                if (!NetworkUtil.CheckNetWork(mContext)) {
                                    result = UNBIND_REQUEST_NO_CONNECT;
                                } else {
                                    result = UserManager.getInstance().unbindDevice(unbindDeviceID, curUserID);
                                    // Any server result other than 0 and 324 becomes
                                    // UNBIND_REQUEST_SERVER_ERROR, so the handler never sees the
                                    // original code.
                                    if (result != 0 && result != 324) {
                                        result = UNBIND_REQUEST_SERVER_ERROR;
                                    } else {
                                        //删除当前设备 退出登录
                                        if (unbindDeviceID == DeviceManager.getInstance().getDeviceID()) {
                                            UserManager.getInstance().logout(new DEngineCallBack() {
                                                @Override
                                                public void callBack(int result, Object data) {
                                                    MySettingDeviceInfo.this.finish();
                                                }
                                            });
                                        } else {
                                            // For another device, the handler removes row curIndex
                                            // from the adapter instead of logging out.
                                            result = UNBIND_REQUEST_DELETE_DEVICE;
                                            msg.arg2 = curIndex;
                                        }
                                    }
                                }
                                msg.arg1 = result;
                                mHandler.sendMessage(msg);
                            }
                        }.start();
                        break;
                }
            }
        });
        unbind.show();
    }
}
