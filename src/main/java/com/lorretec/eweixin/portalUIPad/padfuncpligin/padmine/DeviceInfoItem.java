/*
 * Lists the devices bound to the current user, with this device first, and lets the user unbind
 * them. Each onResume starts a thread that fetches the bound devices and posts them to mHandler,
 * which builds the adapter and gives it an unbind routine. If the fetched list lacks this device,
 * the user is logged out. Unbinding either opens an SMS check screen, when the global config
 * kk_config_device_unbind_need_auth is "1", or goes through a confirmation sheet and a background
 * unbind call. That call's result code comes back to mHandler. mHandler is created in
 * initListener, which getItemView calls, so the view must be built before any fetch or unbind.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import KK.DeviceBindInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.setting.MySettingDeviceInfoAdapter;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.login.PadSmsCheckActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 */
public class DeviceInfoItem extends BaseItem {
	
	private final String TAG = "SettingDeviceInfo";
	private ImageView back = null;
	private TextView title = null;
	private DeviceBindInfo[] deviceInfoArr;
	MySettingDeviceInfoAdapter adapter;
	/**
	 * Rebuilt on each fetch: entries for this device come first, then the others in the order the
	 * server returned them.
	 */
	private List<DeviceBindInfo> deviceInfoList; //装载设备列表
	private ListView mDeviceListView;
	
	public DeviceInfoItem(Activity activity) {
		super(activity);
	}



    @Override
	public View getItemView() {
		View layoutView = View.inflate(context,R.layout.pad_my_setting_device_info, null);
		initInit(layoutView);
		initData();
		initListener();
		return layoutView;
	}

	@Override
	public void onResume() {
		super.onResume();
		startGetUserBindDevices();
	}

	/**
	 * Relies on initListener having created mHandler. The list is fetched off the UI thread and
	 * travels in the message; the handler stores it in the deviceInfoArr field.
	 */
	void startGetUserBindDevices(){
		// The dialog stays up until the handler gets GET_USER_BIND_DEVICES, which closes it
		// whether or not the fetch returned anything.
		WaittingDialog.initWaittingDialog(context, context.getString(R.string.m01_l_setting_index_server_authing));
		 new Thread() {
	            public void run() {
	                super.run();
	                //获取用户已经绑定的设备信息
	                DeviceBindInfo[] result = UserManager.getInstance().getUserBindDevices(UserManager.getInstance().getCurrUserID());
	                Message m = mHandler.obtainMessage();
	                m.what = GET_USER_BIND_DEVICES;
	                m.obj = result;
	                mHandler.sendMessage(m);
	            }

	        }.start();
	}
	

	private void initInit(View layoutView) {

		/*拦截点击，不做处理*/
		LinearLayout btn_confirm= (LinearLayout) layoutView.findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		back = (ImageView) layoutView.findViewById(R.id.symbol_row_one_9);
		title =(TextView) layoutView.findViewById(R.id.title);
		title.setText(context.getString(R.string.m05_str_mysetting_device_info));
		mDeviceListView = (ListView) layoutView.findViewById(R.id.info2);
	}

	private void initData() {

	}

    public void initListener(){

    	back.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			finish();
    		}
    	});

		// The handler is bound to the thread that runs initListener, so both the fetch and the
		// unbind threads hand their results back to it.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == GET_USER_BIND_DEVICES){
					WaittingDialog.endWaittingDialog();
					deviceInfoArr = (DeviceBindInfo[]) msg.obj;
					boolean flag = false;  //列表中找不到本机设备时，强制退出登录

					// Example: own ID 7 and fetched IDs 3, 7, 5 give the list 7, 3, 5, and flag
					// turns true. An empty array skips this block and leaves flag false, so the
					// user is logged out. A null array sets flag true and shows nothing.
					if (deviceInfoArr != null && deviceInfoArr.length > 0) {
						//自己设备号
						int selfDeviceID = DeviceManager.getInstance().getDeviceID();
						deviceInfoList = new ArrayList<DeviceBindInfo>();

						for (int i = 0; i < deviceInfoArr.length; i++) {
							if(selfDeviceID == deviceInfoArr[i].deviceID){
								deviceInfoList.add(deviceInfoArr[i]);

								//有当前设备的情况下，标识为true
								flag=true;
							}
						}


						// The second pass appends every other device, so the split into two loops
						// is what puts this device on top.
						for (int i = 0; i < deviceInfoArr.length; i++) {
							//不是本机设备直接加入集合
							if(selfDeviceID != deviceInfoArr[i].deviceID){
								deviceInfoList.add(deviceInfoArr[i]);
							}
						}


						adapter = new MySettingDeviceInfoAdapter(context, deviceInfoList);
						//解绑逻辑，先进行短信验证，如果有的话，需要输入短信验证码再移除绑定
						adapter.setUnBindLogic(new MySettingDeviceInfoAdapter.UnbindLogic() {
							@Override
							public void startUnbindThread(int curIndex, int unbindDeviceID, int curUserID) {
								// Read on each unbind request, not cached, so a change to the
								// config applies to the next request.
								String unBindMode=ConfigManager.getInstance().getGlobalConfig("kk_config_device_unbind_need_auth");
								Log.e(TAG,"unBindMode:"+unBindMode);
								if("1".equals(unBindMode)){
									//短信校验解绑模式
									Intent intent = new Intent(context, PadSmsCheckActivity.class);
									intent.putExtra("unBing", 2);
									intent.putExtra("unbindDeviceID", unbindDeviceID);
									context.startActivity(intent);
								}else{
									// Without the SMS mode the unbind goes straight to the
									// confirmation sheet and the background call.
									unbindDevice(curIndex, unbindDeviceID, curUserID);
								}
							}

						});
						adapter.setDeviceType(true);
						mDeviceListView.setAdapter(adapter);
					}else if(deviceInfoArr==null){//获取失败时不注销
						flag=true;
					}


					//列表中没有本机设备时注销登录
					if(!flag){
						// finish runs in the callback whatever error the logout reports.
						UserManager.getInstance().logout(new DEngineCallBack() {
							@Override
							public void callBack(int err, Object response) {
								finish();
							}
						}, 334);
					}

				}
				else if(msg.what == UNBIND_REQUEST_CODE){
					WaittingDialog.endWaittingDialog();
					// 0 and 324 stay in arg1 only when the unbound device is this one. By then the
					// thread has already started logout, so the handler just closes the dialog.
					if(msg.arg1 == 0 || msg.arg1 == 324)
					{
					}
					else if (msg.arg1 == UNBIND_REQUEST_NO_CONNECT) {
						popWindowTips(context.getString(R.string.m01_error_network));
					} else if (msg.arg1 == UNBIND_REQUEST_DELETE_DEVICE) {
						// arg2 carries the list index the adapter passed to startUnbindThread.
						adapter.deleteUnBindData(msg.arg2);
					} else {
						if (msg.arg1 == UNBIND_REQUEST_SERVER_ERROR){
							popWindowTips(context.getString(R.string.m01_str_system_scan_bind_error));
						}else{
							popWindowTips("");
						}
					}
				}
			};
		};
		}
    
    
	/**
	 * The what codes and the arg1 result codes share this range, while 0 and 324 in arg1 are raw
	 * results from UserManager.unbindDevice.
	 */
	private static final int UNBIND_REQUEST_CODE = 1000; //解绑
	private static final int UNBIND_REQUEST_SERVER_ERROR = 1001;//服务器错误
	private static final int UNBIND_REQUEST_NO_CONNECT = 1002;//断网
	private static final int GET_USER_BIND_DEVICES = 1003;//获取绑定设备列表
	private static final int UNBIND_REQUEST_DELETE_DEVICE = 1004; //删除解绑设备列表
	private Handler mHandler;

	/**
	 * 解绑失败的原因弹框提示
	 * @param errorString  要提示的原因
	 */
	void popWindowTips(String errorString) {
		// Both click callbacks are empty, so the dialog only reports the reason.
		final CenterWindowTips dialog = new CenterWindowTips(context);
		dialog.setTitleStr(context.getString(R.string.m05_str_device_unbind_tips));
		dialog.setTitleGravity(Gravity.LEFT);
		dialog.setContentStr(errorString);
		dialog.setsureButtonStr(context.getString(R.string.m05_str_mysettinglanguage_sure));
		dialog.setType(1);
		dialog.setClickListener(new CenterWindowTips.OnClickListener() {
			@Override
			public void onSureClick() {
			}

			@Override
			public void onCancelClick() {
			}
		});
		dialog.show();
	}


	/**
	 * 删除绑定设备的列表的第 index 个设备。并调用接口解绑设备
	 * @param curIndex 删除绑定设备的列表的第 index个
	 * @param unbindDeviceID 解绑的设备ID
	 * @param curUserID  当前用户ID
	 *
	 */
	void unbindDevice(final int curIndex,final int unbindDeviceID,final int curUserID){

		// When offline, the network error tip is shown at once and the confirmation sheet never
		// appears.
		if (!NetworkUtil.CheckNetWork(context)) {
			Message msg = mHandler.obtainMessage();
			msg.what = UNBIND_REQUEST_CODE;
			msg.arg1 = UNBIND_REQUEST_NO_CONNECT;
			mHandler.sendMessage(msg);
		}else{
			String sureText = context.getString(R.string.m05_str_mysettingnormal_quit_button_sure);//确定
			String cancelText = context.getString(R.string.m05_str_mysettingnormal_quit_button_cancel);//取消

			ActionSheet actionSheet = new ActionSheet(context);
			actionSheet.setTitle(context.getString(R.string.m05_str_device_unbind_hint));//解绑设备提示
			actionSheet.setTextColor(0xffff4d4d);
			actionSheet.addMenu(new String[] { sureText, cancelText },1);//解绑
			actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
				@Override
				public void onItemClick(int index) {
					switch (index) {
						case 0://确定
							// This dialog is closed by the handler when the UNBIND_REQUEST_CODE
							// message arrives.
							WaittingDialog.initWaittingDialog(context, context.getString(R.string.m01_l_setting_index_server_authing));

							new Thread(){
								@Override
								public void run() {

									Message msg =	mHandler.obtainMessage();
									msg.what = UNBIND_REQUEST_CODE;
									int retunCode;

									// The network is checked again on the thread, since the user
									// may have waited on the sheet.
									if(NetworkUtil.CheckNetWork(context)){
										retunCode = UserManager.getInstance().unbindDevice(unbindDeviceID, curUserID);

										if(retunCode == 0 || retunCode == 324){
											//判断解绑的设备ID和当前设备ID是否相同，若果相同注销，否侧则移除设备显示
											int selfDeviceID = DeviceManager.getInstance().getDeviceID();

											// Unbinding this device starts logout and keeps the
											// server code in arg1; unbinding any other device
											// replaces the code with UNBIND_REQUEST_DELETE_DEVICE.
											if(unbindDeviceID == selfDeviceID){

												UserManager.getInstance().logout(new DEngineCallBack() {
													@Override
													public void callBack(int err, Object response) {
														finish();
													}
												});
											}else{
												// The replaced code and the index in arg2 make the
												// handler remove that row from the adapter.
												retunCode = UNBIND_REQUEST_DELETE_DEVICE;
												msg.arg2 = curIndex;
											}
										}else{
											// Any server result other than 0 or 324 is reported as
											// a server error, and its code is not passed on.
											retunCode = UNBIND_REQUEST_SERVER_ERROR;
										}
									}else{
										retunCode = UNBIND_REQUEST_NO_CONNECT;
									}
									msg.arg1 = retunCode;
									mHandler.sendMessage(msg);
								}
							}.start();
							break;
						case 1://取消
							break;
						default:
							break;
					}
				}// 点击按钮事件处理
			});
			actionSheet.show();
		}
	}
  }
