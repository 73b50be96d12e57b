/*
 * Shows four on/off switches for new-message alerts: a master switch, sound, vibration, and
 * staying in the system notification bar. The four flags are read from the UserSettingModule
 * singleton when the screen is built, and each switch is drawn only through the background chosen
 * by setSelected. A click flips the matching field, opens a waiting dialog and saves the new value
 * on a new thread. That thread posts its return code to handler, which closes the dialog, shows a
 * toast for a non-zero code, redraws the master-dependent rows from storage and re-reads all four
 * fields. The sound and vibration rows are hidden while the master flag is off.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.JustifyTextView;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

/**
 * Implements OnClickListener so that one onClick method serves all four switch buttons.
 */
public class NewMsgNotifyActivity extends TitleManageActivity implements View.OnClickListener {
	private final String TAG = "NewMsgNotifyActivity";
	TextView tips,divideLine2,divideLine3,divideLine4;
	View layout_allow_notify,layout_sound_notify,layout_vibrate_notify,layout_bar_notify;
	Button setting_button_one,setting_button_two,setting_button_three,setting_button_four;
	boolean mainFlag,soundFlag,vibFlag,notificationFlag;//主要开关，声音开关，震动开关
	@Override
	protected void childOnCreate() {
		Log.info(TAG, "onCreate()");
		super.childOnCreate();
		setContentView(R.layout.activity_new_msg_notify);
		TextView tv =(TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
		TextView title =(TextView) findViewById(androidx.emoji.R.id.title);
		title.setText(getResources().getString(R.string.m05_str_newmsgnotify_newmsg));
		// The flags are loaded before any setSelected call, so each button is first drawn in its
		// stored state.
		mainFlag = UserSettingModule.getInstance().getNewMsgHint();
		soundFlag = UserSettingModule.getInstance().getPlaySoundHint();
		vibFlag = UserSettingModule.getInstance().getVibrateHint();
		notificationFlag = UserSettingModule.getInstance().getStayAtSystemNotificationBar();
		// Tapping this view closes the screen without saving anything.
		tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layout_allow_notify = findViewById(com.jrmf360.rplib.R.id.et_pswd_3);
		setting_button_one = (Button) findViewById(com.jrmf360.rplib.R.id.inlayout);
		setting_button_one.setOnClickListener(this);
		TextView leftName = (TextView) findViewById(com.jrmf360.rplib.R.id.img);
		leftName.setText(getResources().getString(R.string.m05_str_newmsgnotify_msg_remind));
		setSelected(setting_button_one,mainFlag);
		
		layout_sound_notify = findViewById(com.jrmf360.rplib.R.id.rl_tradeNo);
		divideLine2 = (TextView) findViewById(R.id.sound_notify_space);
		setting_button_two = (Button) findViewById(R.id.sound_notify_switch);
		setting_button_two.setOnClickListener(this);
		leftName = (TextView) findViewById(R.id.sound_notify_name);
		leftName.setText(getResources().getString(R.string.m05_str_newmsgnotify_sound));
		setSelected(setting_button_two,soundFlag);
		
		layout_vibrate_notify = findViewById(com.jrmf360.rplib.R.id.tv_no_trade);
		setting_button_three = (Button) findViewById(R.id.vibrate_notify_switch);
		setting_button_three.setOnClickListener(this);
		leftName = (TextView) findViewById(R.id.vibrate_notify_name);
		leftName.setText(getResources().getString(R.string.m05_str_newmsgnotify_vibration));
		setSelected(setting_button_three,vibFlag);

		layout_bar_notify = findViewById(com.jrmf360.rplib.R.id.pop_layout);
		divideLine3 = (TextView)findViewById(com.jrmf360.rplib.R.id.symbol_row_two_3);
		setting_button_four = (Button) findViewById(com.jrmf360.rplib.R.id.symbol_row_two_4);
		setting_button_four.setOnClickListener(this);
		tv = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_two_2);
		tv.setText(getResources().getString(R.string.m05_str_newmsgnotify_open_notification));
		setSelected(setting_button_four,vibFlag);
		
		tips = (JustifyTextView)findViewById(com.jrmf360.rplib.R.id.layout_pswd);
		tips.setText(getResources().getString(R.string.m05_str_newmsgnotify_notification_tips));
		// Runs last and redraws all four buttons from the flags, replacing the states drawn above.
		// It also hides the sound and vibration rows if the master flag is off.
		init();
	}
	
	/**
	 * Works only from the fields, not from storage, so it can show a toggle before the worker
	 * thread has saved it. Unlike checkMain, it leaves the divider lines as they are.
	 */
	private void init(){
		setSelected(setting_button_one,mainFlag);
		setSelected(setting_button_two,soundFlag);
		setSelected(setting_button_three,vibFlag);
		setSelected(setting_button_four,notificationFlag);
		if(mainFlag){
			layout_sound_notify.setVisibility(View.VISIBLE);
			layout_vibrate_notify.setVisibility(View.VISIBLE);
		}else{
			layout_sound_notify.setVisibility(View.GONE);
			layout_vibrate_notify.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void addRefreshStrategy() {
		super.addRefreshStrategy();
		TextSizeStrategy tss = new TextSizeStrategy(17);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.img, tss);
		viewRefresher.addStrategy(R.id.sound_notify_name, tss);
		viewRefresher.addStrategy(R.id.vibrate_notify_name, tss);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.symbol_row_two_2, tss);

		LayoutSizeStrategy lss = new LayoutSizeStrategy(0,45,47,49);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.et_pswd_3, lss);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.rl_tradeNo, lss);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_no_trade, lss);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.pop_layout, lss);

	}
	
	

	/**
	 * These locals hide the fields of the same names, so this method shows the stored settings
	 * rather than any pending toggle. It changes no field; the handler resyncs the fields after
	 * calling it.
	 */
	private void checkMain() {
		boolean mainFlag = UserSettingModule.getInstance().getNewMsgHint();
		boolean soundFlag = UserSettingModule.getInstance().getPlaySoundHint();
		boolean vibFlag = UserSettingModule.getInstance().getVibrateHint();
		setSelected(setting_button_one,mainFlag);
		if(mainFlag!=true){
			layout_sound_notify.setVisibility(View.GONE);
			setSelected(setting_button_two,soundFlag);
			layout_vibrate_notify.setVisibility(View.GONE);
			setSelected(setting_button_three,vibFlag);
			divideLine2.setVisibility(View.GONE);
			divideLine3.setVisibility(View.GONE);
		}else {
			layout_sound_notify.setVisibility(View.VISIBLE);
			setSelected(setting_button_two,soundFlag);
			layout_vibrate_notify.setVisibility(View.VISIBLE);
			setSelected(setting_button_three,vibFlag);
			divideLine2.setVisibility(View.VISIBLE);
			divideLine3.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A switch's on/off state lives only in its background drawable; no selected state is set on
	 * the view.
	 */
	private void setSelected(View v,boolean isSelect){
		if(isSelect){
			v.setBackgroundResource(R.drawable.eweixin_switch_on);
		}else{
			v.setBackgroundResource(R.drawable.eweixin_switch_off);
		}
	}
	
	/**
	 * Created with no Looper while the activity is being built, so it runs handleMessage on the
	 * thread that built the activity, which is the UI thread.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			WaittingDialog.endWaittingDialog();
			// arg1 carries the save result: 0 means success, and any other value is added to the
			// end of the error toast.
			int retCode = msg.arg1;
			if(retCode != 0){
				CustemToast.showToast(NewMsgNotifyActivity.this, getResources().getString(R.string.m05_str_newmsgnotify_set_err)+" retCode : "+retCode);
			}
			// Called before the fields are resynced, so it reads storage directly rather than the
			// old field values.
			checkMain();
			// resync the local flags with the stored settings
			mainFlag = UserSettingModule.getInstance().getNewMsgHint();
			soundFlag = UserSettingModule.getInstance().getPlaySoundHint();
			vibFlag = UserSettingModule.getInstance().getVibrateHint();
			notificationFlag = UserSettingModule.getInstance().getStayAtSystemNotificationBar();
			setSelected(setting_button_four,notificationFlag);
		}
	};

	@Override
	public void onClick(View v) {
		if(v.equals(setting_button_one)){
			WaittingDialog.initWaittingDialog(NewMsgNotifyActivity.this, getResources().getString(R.string.m05_str_newmsgnotify_waiting));
			mainFlag = !mainFlag;
			new Thread(){
				public void run() {
					// For example, switching master from on to off sets mainFlag to false and
					// setNewMsgHint(false) returns 0. If unregistering fails, retCode becomes -1
					// and true is stored again. The handler then shows a toast ending in "-1",
					// checkMain draws master on with its rows visible, and mainFlag is read back
					// as true.
					int retCode = UserSettingModule.getInstance().setNewMsgHint(mainFlag);
					if(retCode==0){
						if(mainFlag){
							// When enabling, the result of push registration is not checked, so
							// retCode stays as the setter returned it.
							DeviceManager.getInstance().registerThirdPartyPush();
						}else{
							// roll the setting back if push unregistration fails
							if(!DeviceManager.getInstance().unregisterThirdPartyPush()) {
								retCode = -1;
								UserSettingModule.getInstance().setNewMsgHint(!mainFlag);
							}
						}
					}
					// obtainMessage takes a message from the pool that is already targeted at
					// handler.
					Message msg = handler.obtainMessage();
					msg.arg1 = retCode;
					handler.sendMessage(msg);
				};
			}.start();
			setSelected(v,mainFlag);
			// Redrawn from the flags, as the worker may not have saved yet; the handler's
			// checkMain then shows what was stored.
			init();
			
		}else if (v.equals(setting_button_two)) {
		
			// Only the sound setting is saved here. After the save, the handler's checkMain
			// redraws this button from storage, so a failed save shows the stored state again.
			soundFlag = !soundFlag;
			WaittingDialog.initWaittingDialog(NewMsgNotifyActivity.this, getResources().getString(R.string.m05_str_newmsgnotify_waiting));
			new Thread(){
				public void run() {
					int retCode = UserSettingModule.getInstance().setPlaySoundHint(soundFlag);
					Message msg = handler.obtainMessage();
					msg.arg1 = retCode;
					handler.sendMessage(msg);
				};
			}.start();
			setSelected(v,soundFlag);
			
		}else if (v.equals(setting_button_three)) {
			// Works like the sound switch, but for the vibration setting.
			vibFlag = !vibFlag;
			WaittingDialog.initWaittingDialog(NewMsgNotifyActivity.this, getResources().getString(R.string.m05_str_newmsgnotify_waiting));
			new Thread(){
				public void run() {
					int retCode = UserSettingModule.getInstance().setVibrateHint(vibFlag);
					Message msg = handler.obtainMessage();
					msg.arg1 = retCode;
					handler.sendMessage(msg);
				};
			}.start();
			setSelected(v,vibFlag);
			
		}else if (v.equals(setting_button_four)) {
			// After the save, the handler's final setSelected redraws this button from the stored
			// value of the notification-bar setting.
			notificationFlag = !notificationFlag;
			WaittingDialog.initWaittingDialog(NewMsgNotifyActivity.this, getResources().getString(R.string.m05_str_newmsgnotify_waiting));
			new Thread(){
				public void run() {
					int retCode = UserSettingModule.getInstance().setStayAtSystemNotificationBar(notificationFlag);
					Message msg = handler.obtainMessage();
					msg.arg1 = retCode;
					handler.sendMessage(msg);
				};
			}.start();
			Log.info(TAG,"修改常住通知栏开关");
			Log.error(TAG, "onCheckedChanged isChecked : "+notificationFlag);
			// Shows the toggled value at once; the handler corrects it to the stored value when
			// the save finishes.
			setSelected(v,notificationFlag);
		}
	}
}
