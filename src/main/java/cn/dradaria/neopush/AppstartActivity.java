/*
 * Demo screen that turns eight buttons into push-channel actions: connect, register, query
 * subscriptions, report device details, ping, activate, disconnect and fetch configuration. All
 * clicks go to onClick, which hands a message or call to the shared NeoPushSocketManager.INSTANCE
 * singleton. The register, subscription and activate messages each recompute the registration id
 * from the same control app id and key, so all three carry the same id for this package.
 */
package cn.dradaria.neopush;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.dradaria.neopush.commons.AppUtil;
import cn.dradaria.neopush.commons.BuildConfig;
import cn.dradaria.neopush.commons.NeoLog;
import cn.dradaria.neopush.commons.NeoPushSocketManager;
import cn.dradaria.neopush.protocol.model.message.Active;
import cn.dradaria.neopush.protocol.model.message.Ping;
import cn.dradaria.neopush.protocol.model.message.RegisterMsg;
import cn.dradaria.neopush.protocol.model.message.SettingMsg;
import cn.dradaria.neopush.protocol.model.message.SubScribeMsg;
import cn.dradaria.neopush.sdk.SDKUtils;

import com.jrmf360.rplib.R;

import java.util.List;

public class AppstartActivity extends Activity implements View.OnClickListener{
	private Button connect;
	private Button reg;
	private Button getsubcribe;
	private Button setdevice;
	private Button disconnect;
	private Button ping;
	private Button active;
	private Button configuration;
	/**
	 * Looks up each button in the inflated layout and makes this activity its click listener, so
	 * the switch in onClick is the only place button behaviour lives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_groups);
		connect=(Button) findViewById(R.id.connect);
		reg=(Button) findViewById(R.id.reg);
		setdevice=(Button) findViewById(R.id.setdevice);
		getsubcribe=(Button) findViewById(R.id.getsubcribe);
		disconnect=(Button) findViewById(R.id.disconnect);
		ping=(Button) findViewById(R.id.ping);
		active=(Button) findViewById(R.id.active);
		configuration=(Button) findViewById(R.id.configuration);
		connect.setOnClickListener(this);
		reg.setOnClickListener(this);
		getsubcribe.setOnClickListener(this);
		setdevice.setOnClickListener(this);
		disconnect.setOnClickListener(this);
		ping.setOnClickListener(this);
		active.setOnClickListener(this);
		configuration.setOnClickListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	

	/**
	 * Picks the action by view id; ids not listed fall to the default branch and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connect:
			// Opens the control connection through the singleton, then logs the internal build
			// string.
			NeoPushSocketManager.INSTANCE.connectControlToServer(AppstartActivity.this);
			NeoLog.i("test", AppUtil.getDeviceInternal());
			break;
		case R.id.reg:
			// Registration message built from this package name, a fixed demo user name, a null
			// third argument, the generated registration id and the same app id and key used to
			// generate it.
			NeoPushSocketManager.INSTANCE.sendMessage(AppstartActivity.this, new RegisterMsg.Register(getPackageName(), "demo_user", null, SDKUtils.generateRegId(AppstartActivity.this,BuildConfig.CONTROL_APP_ID, BuildConfig.CONTROL_APP_KEY), BuildConfig.CONTROL_APP_ID, BuildConfig.CONTROL_APP_KEY));
			break;
		case R.id.getsubcribe:
			NeoPushSocketManager.INSTANCE.sendMessage(AppstartActivity.this, new SubScribeMsg.GetSubScribe(getPackageName(), SDKUtils.generateRegId(AppstartActivity.this,BuildConfig.CONTROL_APP_ID, BuildConfig.CONTROL_APP_KEY)));
			break;
		case R.id.setdevice:
				// If no IMEIs are reported, the single value from getImei is added so the device
				// message still carries one entry.
				List<String> imeis = AppUtil.getAllImei(AppstartActivity.this);
				if(imeis.size() == 0){
					imeis.add(AppUtil.getImei(AppstartActivity.this));
				}
				// Bundles UI version, device id, manufacturer, model, IMEI list, MEID and internal
				// build into one device message; it is logged before sending so the exact payload
				// can be checked.
				SettingMsg.SetDevice setDevice = new SettingMsg.SetDevice(AppUtil.getUiVersion(), AppUtil.getNubiaId(AppstartActivity.this), 
						AppUtil.getDeviceManufature(),
						AppUtil.getDeviceModel(), imeis, 
						AppUtil.getMEID(AppstartActivity.this), AppUtil.getDeviceInternal());
				NeoLog.i("NeoPushDebug", setDevice.toString());
				NeoPushSocketManager.INSTANCE.sendMessage(AppstartActivity.this, setDevice);
			break;
		case R.id.disconnect:
			// Closes the socket through the singleton; no message is sent first.
			NeoPushSocketManager.INSTANCE.disConnect();
			break;
		case R.id.ping:
			// Heartbeat probe sent with the argument 1.
			NeoPushSocketManager.INSTANCE.sendMessage(AppstartActivity.this, new Ping(1));
			break;
		case R.id.active:
			
			NeoPushSocketManager.INSTANCE.sendMessage(AppstartActivity.this, new Active(getPackageName(), 
					SDKUtils.generateRegId(AppstartActivity.this,BuildConfig.CONTROL_APP_ID, BuildConfig.CONTROL_APP_KEY)));
			break;
		case R.id.configuration:
			// Goes through PushApplication's time throttle, so a press may send no request if a
			// fetch succeeded recently.
			PushApplication.getNewConfiguration();
			break;
		
		default:
			break;
		}
	}
	
}
