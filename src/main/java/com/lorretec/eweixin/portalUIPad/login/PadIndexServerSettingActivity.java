/*
 * Lets the user enter a server address and port, and then either authorizes the device against
 * them (when it is not yet authorized) or, after a confirm dialog, clears data and switches an
 * already authorized device to the new address. The fields are prefilled by splitting the stored
 * index endpoint on spaces. Token 4 is the address and token 2 is the port. The network calls run
 * on worker threads. The unauthorized path posts its result to innerHander on the main thread,
 * which either shows a failure dialog or returns RESULT_OK with a "bindflag" extra to the caller.
 */
package com.lorretec.eweixin.portalUIPad.login;

import com.lorretec.eweixin.portalUI.login.DeviceAuthorization;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.DeviceManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.portal.device.DeviceModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.login.LoginActivity;
import com.lorretec.eweixin.portalUI.utils.CustomLoadDialog;
import com.lorretec.eweixin.portalUIPad.utils.PadNormalDialog;
import com.lorretec.eweixin.util.InputMethodUtil;

import java.util.regex.Pattern;

public class PadIndexServerSettingActivity extends EWeixinManagedActivity
{
	
	public static final String TAG = "IndexServerSettingActivity";
	
	/**
	 * Message code for the result of setServerAddress. The result travels in arg1, and the handler
	 * treats 0 as success.
	 */
	private static final int DEVICEAUTH_CALLBACK = 0;
	private static final int ULTRA_CLEAR = 0;
	private static final int CHANGE_ADDRESS = 1;
	
	/**
	 * Posted from initView when the starting intent carries "auth_device_err" as true.
	 */
	private static final int SHOW_ERR_TIP = 1001;
	
	/**
	 * Replaced in childOnCreate by the "cmd_type" extra, which defaults to 0 when the extra is
	 * absent.
	 */
	private int cmd_type = CHANGE_ADDRESS;
	
	private TextView back;
	/**
	 * Snapshot taken once in initView. It decides whether the back view is hidden and how
	 * onBackPressed behaves.
	 */
	DeviceManagerInterface.DeviceAuthedFlag authedFlag;
	private EditText endPointEdit;
	private EditText portEdit;
	private Button sureButton;
	/**
	 * Set only when an authorized device's endpoint parses into at least 5 tokens, and null
	 * otherwise. checkCanCommit compares the fields against these values.
	 */
	private String initServerAddress, initServerPort;
	private boolean isAuthDeviceErr;
	private Context context;
	
	/**
	 * Created during activity construction, so it handles messages on the main thread. That lets
	 * worker threads hand results back for dialog and UI work.
	 */
	private Handler innerHander = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message message)
		{
			switch (message.what){
				case DEVICEAUTH_CALLBACK:
					CustomLoadDialog.dismissLoadingDialog();
					if(message.arg1 == 0){
						//授权成功
						if("YH".equals(ConfigManager.getInstance().getGlobalConfig("kk_config_device_auth_style")))
						{
							Intent intent = new Intent(PadIndexServerSettingActivity.this, DeviceAuthorization.class);
							PadIndexServerSettingActivity.this.startActivity(intent);
						}
					  else
						    hideSoftInputKeyboard();
						
						
						String bindMode = ConfigManager.getInstance().getGlobalConfig("kk_config_device_bind_mode");
						boolean result = false;
						// bindflag is true only when the bind mode is set and not "0", the network
						// is up, and the server returns a non-null but empty user list. For
						// example, mode "1" with uids of length 0 gives true, and null uids give
						// false.
						if(bindMode != null && !("0".equals(bindMode)) && NetworkUtil.CheckNetWork(context)){
							int uids[] = DeviceManager.getInstance().getDeviceBindUsers(DeviceManager.getInstance().getDeviceID());
							if(uids != null && uids.length == 0){
								result = true; //设备线上不存在已绑定用户的情况
							}
						}
						Intent loginIntent = new Intent(context,LoginActivity.class);
						loginIntent.putExtra("bindflag",result);
						// The intent only carries "bindflag" back to whoever started this activity
						// for a result.
						PadIndexServerSettingActivity.this.setResult(Activity.RESULT_OK,loginIntent);
						PadIndexServerSettingActivity.this.finish();
					}else{
						//授权失败
						PadNormalDialog.Builder builder = new PadNormalDialog.Builder(PadIndexServerSettingActivity.this);
						builder.setMessage(getResources().getString(R.string.m01_l_setting_index_server_auth_failed));
						builder.setTitle(getResources().getString(R.string.m01_str_auth_tip_err));
						builder.setPositiveButton(getResources().getString(R.string.m01_str_common_sure),
																			new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
							}
						});
						Dialog authFailDialog = builder.create();
						authFailDialog.setCanceledOnTouchOutside(false);
						authFailDialog.show();
						
					}
					break;
				case SHOW_ERR_TIP:
					PadNormalDialog.Builder builder = new PadNormalDialog.Builder(PadIndexServerSettingActivity.this);
					builder.setMessage(getResources().getString(R.string.m01_str_common_server_fail));
					builder.setTitle(getResources().getString(R.string.m01_str_common_tip_title));
					builder.setPositiveButton(getResources().getString(R.string.m01_str_common_sure),
																		new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
					Dialog errTipDialog = builder.create();
					errTipDialog.setCanceledOnTouchOutside(false);
					errTipDialog.show();
					break;
			}
			
		}
	};
	
	@Override
	protected void childOnCreate()
	{
		super.childOnCreate();
		
		Intent intent = getIntent();
		// Both extras are optional. Missing values give 0 and false.
		cmd_type = intent.getIntExtra("cmd_type",0);
		isAuthDeviceErr = intent.getBooleanExtra("auth_device_err",false);
		
		setContentView(R.layout.pad_m01_index_server_setting_activity);
		initView();
	}
	
	private void checkCanCommit(){
		String address = endPointEdit.getText().toString();
		String port = portEdit.getText().toString();
		if(address.equals(initServerAddress) && port.equals(initServerPort)){
			//关闭确定按钮
			sureButton.getBackground().mutate().setAlpha(100);
			sureButton.setEnabled(false);
		}else{
			//点亮确定按钮
			sureButton.getBackground().mutate().setAlpha(255);
			sureButton.setEnabled(true);
		}
	}
	@Override
	public void onBackPressed()
	{
		// An unauthorized device cannot back out of this screen. The task is sent to the
		// background instead of finishing.
		if(authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED){
			moveTaskToBack(true);
		}else{
			super.onBackPressed();
		}
		
	}
	private void initView()
	{
		context = this;
		// From KitKat on, the status bar is translucent. The view below is resized to the status
		// bar's height so content does not sit under it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
										  WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		TextView statusBar = (TextView) findViewById(R.id.auto_login);
		if (statusBar != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusBar.getLayoutParams();
			layoutParams.height = AndroidUtil.getStatusBarHeight(this.context);
			statusBar.setLayoutParams(layoutParams);
			statusBar.setBackgroundColor(getResources().getColor(R.color.transparent_statebar_background));
		}
		authedFlag = DeviceModule.getInstance().checkDeviceAuthed();
		back = (TextView)findViewById(R.id.iv_add_bc);
		back.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				InputMethodUtil.hideKeyBroad(PadIndexServerSettingActivity.this);
				finish();
			}
		});
		// Without authorization there is nowhere valid to return to, so the back control is
		// removed.
		if(authedFlag == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_NOT_AUTHED){
			back.setVisibility(View.GONE);
		}
		endPointEdit = (EditText) findViewById(R.id.item_text);
		portEdit = (EditText) findViewById(R.id.download_version_visible);
		sureButton=(Button)findViewById(R.id.sure);
		
		
		// Auth state is queried again here rather than read from authedFlag.
		if(DeviceModule.getInstance().checkDeviceAuthed() == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED){
			 String serverIndex = DeviceManager.getInstance().getIndexEndPoint().trim();
			 Log.info(TAG,"serverIndex>>"+serverIndex);
			 // Splits on single spaces, so repeated spaces produce empty tokens and shift the
			 // indexes. For example, "a b 8080 c host" gives [2] "8080" and [4] "host". With fewer
			 // than 5 tokens, the fields stay empty, no watcher is attached and the button stays
			 // enabled.
			 String [] serverIpString = serverIndex.split("\\ ");
			 if(serverIpString.length >= 5){
				 endPointEdit.setText(serverIpString[4]);
				 initServerAddress = serverIpString[4];
				 portEdit.setText(serverIpString[2]);
				 initServerPort = serverIpString[2];
				 TextWatcher watcher = new TextWatcher()
				{
					@Override
					public void beforeTextChanged(CharSequence s,
																				int start, int count, int after){
					}
					
					@Override
					public void onTextChanged(CharSequence s, int start,
																		int before, int count){
					}
					
					@Override
					public void afterTextChanged(Editable s){
						checkCanCommit();
					}
				};
				endPointEdit.addTextChangedListener(watcher);
				portEdit.addTextChangedListener(watcher);
				sureButton=(Button)findViewById(R.id.sure);
				// Starts disabled because the fields still equal the stored values.
				sureButton.setEnabled(false);
				sureButton.getBackground().mutate().setAlpha(100);
			 }
		}else{
			 String serverIndex = DeviceManager.getInstance().getIndexEndPoint();
			 Log.info(TAG,"serverIndex>>"+serverIndex);
			 // A null endpoint, or one containing '@', is not used to prefill the fields.
			 if(serverIndex != null && serverIndex.indexOf('@') < 0){
				String [] serverIpString = serverIndex.trim().split("\\ ");
				if(serverIpString.length >= 5){
					endPointEdit.setText(serverIpString[4]);
					portEdit.setText(serverIpString[2]);
				 }
			 }  
		}
		sureButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				// Declared final so the dialog listener and worker threads can capture them.
				final String endpoint = endPointEdit.getText().toString();
				final String port = portEdit.getText().toString();
				// Checks run in this order: empty address, empty port, non-digit port, then no
				// network. The first failure shows a toast and stops.
				if(endpoint.equals("")){
					Toast inputIPTip = Toast.makeText(context, getResources().getString(R.string.m01_str_alert_input_server_address), Toast.LENGTH_LONG);
					// Top centre, placed 150 px down.
					inputIPTip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
					inputIPTip.show();
					return;
				}
				if(port.equals("")){
					Toast inputPortTip = Toast.makeText(context, getResources().getString(R.string.m01_str_alert_input_server_port), Toast.LENGTH_LONG);
					inputPortTip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
					inputPortTip.show();
					return;
				}else if(!isNumeric(port)){
					Toast inputPortTip = Toast.makeText(context, getResources().getString(R.string.m01_str_alert_input_correct_port), Toast.LENGTH_LONG);
					inputPortTip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
					inputPortTip.show();
					
					return;
				}
				if(!NetworkUtil.CheckNetWork(context)){
					Toast errorNetwork = Toast.makeText(context, getResources().getString(R.string.m01_error_network), Toast.LENGTH_LONG);
					errorNetwork.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,  150);
					errorNetwork.show();
					return;			
				}
				//判断是否已认证
				if(DeviceModule.getInstance().checkDeviceAuthed() == DeviceManagerInterface.DeviceAuthedFlag.DEVICE_AUTHED){
					InputMethodUtil.hideKeyBroad(PadIndexServerSettingActivity.this);
					// 显示一个对话框，点击确定之后将清空所有数据并重设地址
					PadNormalDialog.Builder builder = new PadNormalDialog.Builder(PadIndexServerSettingActivity.this);
					builder.setMessage(getResources().getString(R.string.m01_str_clear_data));
					builder.setTitle(getResources().getString(R.string.m01_str_common_tip_title));
					builder.setPositiveButton(getResources().getString(R.string.m01_str_common_sure), 
																		new DialogInterface.OnClickListener(){															
																						public void onClick(DialogInterface dialog, int which){ 													  
																								dialog.dismiss(); 
																								CustomLoadDialog.showLoadDialog(PadIndexServerSettingActivity.this, getResources()
																									.getString(R.string.m01_l_setting_index_server_authing), false);
																								// The clear-and-change call runs off the main
																								// thread. No message is posted back; the loading
																								// dialog is dismissed from this thread once the call
																								// returns.
																								new Thread()
																								{
																									@Override
																									public void run()
																									{
																										CommunicatorManager.getInstance()
																										.clearAndchangeServerAddress(endpoint,
																																								 port);
																										CustomLoadDialog.dismissLoadingDialog();
																									}
																								}.start();
																						}
																				   } );
					Dialog clearDialog = builder.create();
					clearDialog.setCanceledOnTouchOutside(false);
					if(!clearDialog.isShowing()){
						clearDialog.show();
					}
				}else{//未认证
					// For an unauthorized device, authorization starts at once, without a confirm
					// dialog.
					CustomLoadDialog.showLoadDialog(PadIndexServerSettingActivity.this, getResources().getString(R.string.m01_l_setting_index_authing), false);
					
					new Thread(){
						public void run(){
							// The return code goes to the handler as arg1 of DEVICEAUTH_CALLBACK.
							int result = CommunicatorManager.getInstance().setServerAddress(endpoint, port);
							Message msg = innerHander.obtainMessage();
							msg.what = DEVICEAUTH_CALLBACK;
							msg.arg1 = result;
							innerHander.sendMessage(msg);
						}
					}.start();	
				}	
			}
			
		});	
		// The error dialog is posted with a 50 ms delay instead of being shown inline, so it runs
		// after childOnCreate has returned.
		if(isAuthDeviceErr){
			Message msg = this.innerHander.obtainMessage();
			msg.what = SHOW_ERR_TIP;
			this.innerHander.sendMessageDelayed(msg, 50);
		}
		InputMethodUtil.hideKeyBroad(this);
	}
	/**
	 * matches() requires the whole string to be digits. "[0-9]*" also accepts the empty string,
	 * but the caller rejects an empty port before calling this.
	 */
	private boolean isNumeric(String text)
	{
		Pattern numberPattern = Pattern.compile("[0-9]*");
		if (!numberPattern.matcher((CharSequence) text).matches())
		{
			return false;
		}
		return true;
	}
	
}
