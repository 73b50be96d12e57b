/*
 * Builds a settings panel with four on/off switches for message notifications and keeps each
 * switch in step with the value stored in UserSettingModule. getItemView inflates the layout,
 * initView finds the views and loads the four flags, and init draws the switches and shows or
 * hides the sound and vibration rows according to the main switch. A tap flips the matching flag
 * at once, shows a waiting dialog and writes the new value on a new background thread. That thread
 * posts the result code to handler, which closes the dialog, shows a toast for any non-zero code
 * and reloads and redraws all four switches from storage. The four flags are read by those worker
 * threads as well as by the UI code.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.commonUI.containerframework.BaseItem;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.JustifyTextView;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

public class NewMsgNotifyItem extends BaseItem {
	/**
	 * Tag for the two log lines written when the notification-bar switch is tapped.
	 */
	private final String TAG  ="NewMsgNotifyActivity";

	/**
	 * Local copies of the four stored settings; a click flips one before its write finishes, and
	 * handler overwrites all four with the stored values once the write returns.
	 */
	boolean mainFlag ;
	boolean soundFlag ;
	boolean vibFlag ;
	boolean notificationFlag ;

	View layout_allow_notify ,
			layout_sound_notify,
			layout_vibrate_notify,
			layout_bar_notify;
	Button setting_button_one,
			setting_button_two ,
			setting_button_three,
			setting_button_four;
	TextView tips;
	TextView divideLine2;
	TextView divideLine3;
	TextView divideLine4;

	LinearLayout linearLine;

	public NewMsgNotifyItem(Activity acitivity){
		super(acitivity);
	}

	@Override
	public View getItemView() {
		// initView must run before init, because init reads the views and flags that initView sets
		// up.
		View view = View.inflate(context, R.layout.pad_my_new_msg_notify, null);
		initView(view);
		init();
		return view;
	}

	private void initView(View view){
		LinearLayout layout_person = (LinearLayout) view
				.findViewById(R.id.layout_person);
		// The empty listener makes this row clickable, so taps on it are consumed here and do
		// nothing.
		layout_person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		ImageView back_arrow = (ImageView) view
				.findViewById(R.id.symbol_row_one_9);
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(context.getResources().getString(R.string.m05_str_newmsgnotify_newmsg));

		// The flags are loaded before the setSelected calls below read them.
		mainFlag = UserSettingModule.getInstance().getNewMsgHint();
		soundFlag = UserSettingModule.getInstance().getPlaySoundHint();
		vibFlag = UserSettingModule.getInstance().getVibrateHint();
		notificationFlag = UserSettingModule.getInstance().getStayAtSystemNotificationBar();

		back_arrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//消息提醒
		layout_allow_notify = view.findViewById(R.id.et_pswd_3);
		setting_button_one = (Button) view.findViewById(R.id.inlayout);
		TextView msgRemindTitle = (TextView) view.findViewById(R.id.img);
		msgRemindTitle.setText(context.getResources().getString(R.string.m05_str_newmsgnotify_msg_remind));
		setSelected(setting_button_one,mainFlag);

		//声音
		layout_sound_notify = view.findViewById(R.id.rl_tradeNo);
		divideLine2 = (TextView)view.findViewById(R.id.sound_notify_space);

		setting_button_two = (Button) view.findViewById(R.id.sound_notify_switch);
		TextView soundTitle = (TextView) view.findViewById(R.id.sound_notify_name);
		soundTitle.setText(context.getResources().getString(R.string.m05_str_newmsgnotify_sound));
		setSelected(setting_button_two,soundFlag);

		//竖线
		linearLine =(LinearLayout)view.findViewById(R.id.tv_rp_time);

		//震动
		layout_vibrate_notify = view.findViewById(R.id.tv_no_trade);
		setting_button_three = (Button) view.findViewById(R.id.vibrate_notify_switch);
		TextView vibrateTitle = (TextView) view.findViewById(R.id.vibrate_notify_name);
		vibrateTitle.setText(context.getResources().getString(R.string.m05_str_newmsgnotify_vibration));
		setSelected(setting_button_three,vibFlag);

		//常驻通知栏
		layout_bar_notify = view.findViewById(R.id.pop_layout);
		divideLine3 = (TextView)view.findViewById(R.id.symbol_row_two_3);
		setting_button_four = (Button) view.findViewById(R.id.symbol_row_two_4);
		TextView openNotificationTitle = (TextView) view.findViewById(R.id.symbol_row_two_2);
		openNotificationTitle.setText(context.getResources().getString(R.string.m05_str_newmsgnotify_open_notification));
		setSelected(setting_button_four,vibFlag);

		tips = (JustifyTextView) view.findViewById(R.id.layout_pswd);
		tips.setText(context.getResources().getString(R.string.m05_str_newmsgnotify_notification_tips));

		// Each switch gets its own OnClickItem, which tells the switches apart by comparing the
		// clicked view with the four button fields.
		setting_button_one.setOnClickListener(new OnClickItem());
		setting_button_two.setOnClickListener(new OnClickItem());
		setting_button_three.setOnClickListener(new OnClickItem());
		setting_button_four.setOnClickListener(new OnClickItem());

	}

	/**
	 * Draws all four switches from the flags; with the main switch off it hides the sound and
	 * vibration rows, linearLine and divideLine2, and with it on it shows the first three but
	 * leaves divideLine2 as it is.
	 */
	private void init(){
		setSelected(setting_button_one,mainFlag);
		setSelected(setting_button_two,soundFlag);
		setSelected(setting_button_three,vibFlag);
		setSelected(setting_button_four,notificationFlag);
		if(mainFlag){
			layout_sound_notify.setVisibility(View.VISIBLE);
			layout_vibrate_notify.setVisibility(View.VISIBLE);
			linearLine.setVisibility(View.VISIBLE);
		}else{
			layout_sound_notify.setVisibility(View.GONE);
			layout_vibrate_notify.setVisibility(View.GONE);
			linearLine.setVisibility(View.GONE);
			divideLine2.setVisibility(View.GONE);
		}
	}

	class OnClickItem implements View.OnClickListener {

		@Override
		public void onClick(final View v) {
			if(v.equals(setting_button_one)){
				WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_newmsgnotify_waiting));
				// The flag is flipped before the thread starts, so the thread writes the new value
				// and setSelected below can show it at once.
				mainFlag = !mainFlag;

				new Thread(){
					@Override
					public void run() {
						int retCode = UserSettingModule.getInstance().setNewMsgHint(mainFlag);
						// Only after the setting is stored: turning on registers third-party push,
						// while turning off unregisters it. If unregistering fails, the code
						// becomes -1 and the old value is written back. Example: main was on, tap
						// makes it off, setNewMsgHint(false) returns 0, unregister returns false,
						// so retCode is -1 and true is stored again; handler then shows the error
						// toast and reloads mainFlag as true.
						if(retCode == 0){
							if(mainFlag){
								DeviceManager.getInstance().registerThirdPartyPush();
							}else{
								if(!DeviceManager.getInstance().unregisterThirdPartyPush()){
									retCode = -1;
									UserSettingModule.getInstance().setNewMsgHint(!mainFlag);
								}
							}
						}
						// The result goes back through handler so the waiting dialog and switches
						// are updated on handler's thread, not on this worker thread.
						Message msg = handler.obtainMessage();
						msg.arg1 = retCode;
						handler.sendMessage(msg);
					}

				}.start();
				// The switch and rows are redrawn before the write completes; handler redraws them
				// from storage when the result arrives.
				setSelected(v,mainFlag);
				init();
			}else if(v.equals(setting_button_two)){
				soundFlag = !soundFlag;
				WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_newmsgnotify_waiting));
				new Thread(){
					@Override
					public void run() {
						int retCode = UserSettingModule.getInstance().setPlaySoundHint(soundFlag);

						Message msg = handler.obtainMessage();
						msg.arg1 = retCode;
						handler.sendMessage(msg);
					}

				}.start();
		        // Sound, vibration and notification-bar taps redraw only their own switch here;
		        // the rows are left as they are.
		        setSelected(v,soundFlag);
			}else if(v.equals(setting_button_three)){
					vibFlag = !vibFlag;
					WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_newmsgnotify_waiting));
					new Thread(){
						@Override
						public void run() {
							int retCode = UserSettingModule.getInstance().setVibrateHint(vibFlag);

							Message msg = handler.obtainMessage();
							msg.arg1 = retCode;
							handler.sendMessage(msg);
						}

					}.start();
					setSelected(v,vibFlag);
			}else if(v.equals(setting_button_four)){
					notificationFlag = !notificationFlag;
					WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_newmsgnotify_waiting));
					new Thread(){
						@Override
						public void run() {
							int retCode = UserSettingModule.getInstance().setStayAtSystemNotificationBar(notificationFlag);

							Message msg = handler.obtainMessage();
							msg.arg1 = retCode;
							handler.sendMessage(msg);
						}

					}.start();
					Log.info(TAG, "修改常住通知栏开关");
					Log.error(TAG, "onCheckedChanged isChecked : "+notificationFlag);
						setSelected(v,notificationFlag);
				}

		}

	}

	/**
	 * Runs once for each write. The Handler() constructor binds it to the Looper of the thread
	 * that creates this item. After closing the dialog it redraws switches one to three through
	 * checkMain and switch four below, all from stored values, so a failed write shows the state
	 * that was actually kept.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			WaittingDialog.endWaittingDialog();
			int retCode = msg.arg1;
			if(retCode != 0){
				CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_newmsgnotify_set_err)+" retCode : "+retCode);
			}
			checkMain();
			mainFlag = UserSettingModule.getInstance().getNewMsgHint();
			soundFlag = UserSettingModule.getInstance().getPlaySoundHint();
			vibFlag = UserSettingModule.getInstance().getVibrateHint();
			notificationFlag = UserSettingModule.getInstance().getStayAtSystemNotificationBar();
			setSelected(setting_button_four,notificationFlag);
		}
	};

	/**
	 * Reads the stored settings into locals that shadow the fields; with the main hint off it
	 * hides the sound and vibration rows and their lines, and with it on it shows them together
	 * with divideLine2 and divideLine3.
	 */
	@SuppressWarnings("deprecation")
	private void checkMain(){
		boolean mainHintFlag = UserSettingModule.getInstance().getNewMsgHint();
		boolean soundFlag = UserSettingModule.getInstance().getPlaySoundHint();
		boolean vibFlag = UserSettingModule.getInstance().getVibrateHint();
		setSelected(setting_button_one,
				mainHintFlag);
		if(!mainHintFlag){

			layout_sound_notify.setVisibility(View.GONE);
			setSelected(setting_button_two,soundFlag);

			layout_vibrate_notify.setVisibility(View.GONE);
			setSelected(setting_button_three,vibFlag);

			divideLine2.setVisibility(View.GONE);
			linearLine.setVisibility(View.GONE);

		}else{
			layout_sound_notify.setVisibility(View.VISIBLE);
			setSelected(setting_button_two,soundFlag);

			layout_vibrate_notify.setVisibility(View.VISIBLE);
			setSelected(setting_button_three,vibFlag);

			divideLine2.setVisibility(View.VISIBLE);
			divideLine3.setVisibility(View.VISIBLE);
			linearLine.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Only the background drawable changes; the Button has no checked state, so the flags are the
	 * only record of the switch position.
	 */
	private void setSelected(View v,boolean flag){
		if(flag){
			v.setBackgroundResource(R.drawable.pad_eweixin_switch_on);
		}else{
			v.setBackgroundResource(R.drawable.pad_eweixin_switch_off);

		}
	}

	@Override
	protected void addRefreshStrategy() {
		TextSizeStrategy smallTitleStrategy = new TextSizeStrategy(18);
		viewRefresher.addStrategy(R.id.img,smallTitleStrategy);
		viewRefresher.addStrategy(R.id.sound_notify_name,smallTitleStrategy);
		viewRefresher.addStrategy(R.id.vibrate_notify_name,smallTitleStrategy);
		viewRefresher.addStrategy(R.id.symbol_row_two_2,smallTitleStrategy);

		TextSizeStrategy pswdLayoutTextStrategy  = new TextSizeStrategy(16);
		viewRefresher.addStrategy(R.id.layout_pswd,pswdLayoutTextStrategy);

		LayoutSizeStrategy mLayoutSizeStrategy = new LayoutSizeStrategy(0,20,20,30);
		viewRefresher.addStrategy(R.id.sound_notify_space,mLayoutSizeStrategy);
		viewRefresher.addStrategy(R.id.symbol_row_two_3,mLayoutSizeStrategy);

		LayoutSizeStrategy mLayoutSizeStrategy2 = new LayoutSizeStrategy(0,50,52,54);
		viewRefresher.addStrategy(R.id.et_pswd_3,mLayoutSizeStrategy2);
		viewRefresher.addStrategy(R.id.rl_tradeNo,mLayoutSizeStrategy2);
		viewRefresher.addStrategy(R.id.tv_no_trade,mLayoutSizeStrategy2);
		viewRefresher.addStrategy(R.id.pop_layout,mLayoutSizeStrategy2);


	}
}
