/*
 * Shows a confirmation screen for logging in with a scanned QR code taken from the "qr_code"
 * intent extra. The login button opens a waiting dialog and checks the network and the command
 * connection. It then calls scanLoginEKP on a background thread and sends the result code to
 * handler. handler closes the dialog and either finishes the activity on code 0 or shows a tip
 * window for the failure. Both the close and cancel views just finish.
 */
package com.lorretec.eweixin.portalUI.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

public class ScanLoginActivity extends TitleManageActivity {
	
	public static final String TAG = "ScanLoginActivity";
	
	private String qrCode;
	private Context mContext;
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_scan_login);
		
		mContext = this;
		// This stays null if the extra is absent, and it is passed unchanged to scanLoginEKP.
		qrCode = getIntent().getStringExtra("qr_code");
		Log.debug(TAG, "childOnCreate >> " + qrCode);
		
		initView();
	}
	
	private void initView(){
		setTitleName(getResources().getString(R.string.m00_scan_login_ekp_title));
		
		TextView closeTv = (TextView)findViewById(R.id.symbol_row_one_9);
		// The title bar's left view loses its drawables and is reused as a text "close" button.
		closeTv.setCompoundDrawables(null, null, null, null);
		closeTv.setPadding(24, 0, 0, 0);
		closeTv.setText(getResources().getString(R.string.m00_titlebar_close));
		closeTv.setOnClickListener(cancelClickListener);
		
		TextView loginTv = (TextView)findViewById(R.id.dofav_tv);
		loginTv.setOnClickListener(loginClickListener);
		
		TextView cancelTv = (TextView)findViewById(R.id.discuss_icon);
		cancelTv.setOnClickListener(cancelClickListener);
	}

	View.OnClickListener loginClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The dialog is opened before any check, and every branch in handler closes it.
			WaittingDialog.initWaittingDialog(ScanLoginActivity.this, getResources().getString(R.string.m00_scan_login_ekp_logining));
			
			CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
			// Being offline, or having the command connection in any state other than CONNECT,
			// reports code -1 without starting a thread.
			if(!NetworkUtil.CheckNetWork(mContext) || connState != CommunicatorManagerInterface.ConnState.CONNECT){
				handler.sendEmptyMessage(-1);
				return;
			}
			
			// The login call runs off the UI thread, and its int result comes back through handler
			// as msg.what.
			new Thread(){
				public void run() {
					int result = UserManager.getInstance().scanLoginEKP(qrCode);
					handler.sendEmptyMessage(result);
				}
			}.start();
		}
	};
	
	/**
	 * A Handler built with no Looper argument is bound to the thread that creates the activity, so
	 * handleMessage runs there.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			WaittingDialog.endWaittingDialog();

			// Code 0 means success. Codes 340, 341 and -1 map to fixed messages, and any other
			// code is appended to the generic error, so 500 shows "… (500)".
			if(msg.what == 0){
				finish();
			}else if(msg.what == 340){//二维码过期
				showPopWindow(getResources().getString(R.string.m00_scan_login_ekp_qr_expired));
			}else if(msg.what == 341){//用户不存在
				showPopWindow(getResources().getString(R.string.m00_scan_login_ekp_no_user));
			}else if(msg.what == -1){//没有网络连接
				showPopWindow(getResources().getString(R.string.m00_scan_login_ekp_not_network));
			}else{
				showPopWindow(getResources().getString(R.string.m00_scan_login_ekp_qr_error) + " (" + msg.what + ")");
			}
		}
	};
	
	View.OnClickListener cancelClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private void showPopWindow(final String content){  
        
        CenterWindowTips cenTips = new CenterWindowTips(this);  
        cenTips.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));  
        cenTips.setTitleGravity(Gravity.LEFT);  
        cenTips.setContentStr(content);  
        cenTips.setsureButtonStr(getResources().getString(R.string.m05_l_center_btn_sure));  
        cenTips.setType(1);  
          
        cenTips.setClickListener(new CenterWindowTips.OnClickListener() {  
              
            @Override  
            public void onSureClick() {  
                // Only the expired-code tip, matched by its text, returns RESULT_OK and closes the
                // screen. Other tips leave the screen open for another try.
                if(getResources().getString(R.string.m00_scan_login_ekp_qr_expired).equals(content)){
                	setResult(RESULT_OK);
                	finish();
                }
                
            }  
              
            @Override  
            public void onCancelClick() {  
                  
            }  
        });  
  
        cenTips.show();  
    } 
}
