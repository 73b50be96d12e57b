/*
 * Shows the chosen group members in a grid and asks a configured server to start a phone
 * conference for them. childOnCreate reads the members from the peopleList extra, builds the
 * waiting popup and the grid, and startPhoto_meeting posts the members as JSON on a worker thread
 * when a phone meeting URL is set. mHandler shows the popup 200 ms after creation; a failed or
 * unreadable answer sends CLOSEWINDOW, which hides the popup and shows errorMessage in a toast.
 * The quit button only finishes the activity.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneMeetingView extends EWeixinManagedActivity {
	private ArrayList<ChatGroupMember> memberList;
	private GridView phoneGridView;
	private PhoneMeetingAdapter phoneMeetingAdapter;
	private String phoneMeetingID;
	private boolean phoneMeetingisNow = true;
	private Button quitPhoneMeeting;
	private static final String SUCCESS = "0";
	/**
	 * Written on the worker thread before CLOSEWINDOW is sent, then read by mHandler when it shows
	 * the toast.
	 */
	private String errorMessage;
	
	private static final int SHOWWINDOW = 1;
	private static final int CLOSEWINDOW = 2;
	
	private PhoneMeetingWaittingView phoneMeetingWaittingView;
   
	private String  phoneNumber;
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.phone_meeting_layout);
		
		memberList = (ArrayList<ChatGroupMember>) getIntent().getSerializableExtra("peopleList");
		
		phoneMeetingWaittingView = new PhoneMeetingWaittingView(this);
		
		initView();
		
		// The popup appears only after this delay, so a quick failure can cancel it first.
		mHandler.sendEmptyMessageDelayed(SHOWWINDOW,200);
	}

	
	private void initView() {
		phoneGridView = (GridView) findViewById(R.id.tv_sepsign);
		phoneMeetingAdapter = new PhoneMeetingAdapter(this, memberList);
		phoneGridView.setAdapter(phoneMeetingAdapter);
		quitPhoneMeeting = (Button) findViewById(R.id.show_msg);
		quitPhoneMeeting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Sets phoneNumber before its thread starts, so it must run before setPhoneNumber on the
		// next line.
		startPhoto_meeting();
		phoneMeetingWaittingView.setPhoneNumber(phoneNumber);
	}
	
	
	/**
	 * 方法描述：挂断电话
	 */
	private void endCall(){
		try {
			Method method = Class.forName("android.os.ServiceManager")
			.getMethod("getService", String.class);
			IBinder binder = (IBinder) method.invoke(null, new Object[] {"phone"});
			ITelephony phone= ITelephony.Stub.asInterface(binder);
			phone.endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
	
	
	/**
	 * 方法描述：请求服务器开始电话会议
	 */
	private void startPhoto_meeting() {
		final String phoneUrl = UserSettingModule.getInstance().getPhoneMeetingConfig();
		phoneNumber = UserSettingModule.getInstance().getPhoneMeetingNumberConfig();
		
		Log.debug("TAG","phoneUrl is :" + phoneUrl);
		// With no URL configured, nothing is sent and no CLOSEWINDOW follows.
		if(!TextUtils.isEmpty(phoneUrl)){
			new Thread(){
			   @Override
			public void run() {
				String datas = ChatModule.getInstance().generaterePhoneMeetingJson(memberList);
				String retStr = ChatModule.getInstance().call(phoneUrl, datas);
				JSONObject jsonObject;
				try {
					// A reply that is not JSON, or that lacks error or the field read next, throws
					// JSONException and is handled as a failure with a generic message.
					jsonObject = new JSONObject(retStr);
					String error = jsonObject.getString("error");
					// The server reports success with error equal to "0"; conferenceID is kept
					// then, and msg otherwise. A failure, or an answer that can't be read, closes
					// the waiting popup and shows why.
					if(SUCCESS.equals(error)){
						phoneMeetingID = jsonObject.getString("conferenceID");
					}else{
						errorMessage = jsonObject.getString("msg");
						mHandler.sendEmptyMessage(CLOSEWINDOW);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					errorMessage = getString(R.string.m02_str_chat_file_operate_fail);
					mHandler.sendEmptyMessage(CLOSEWINDOW);
				}
			}
		  }.start();
		}
	}
	
	
private Handler mHandler = new Handler(){
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOWWINDOW:
			phoneMeetingWaittingView.show();
			break;
		case CLOSEWINDOW:
			// Cancels a SHOWWINDOW still waiting out its 200 ms delay, so a failure that fast
			// never shows the popup.
			removeMessages(SHOWWINDOW);
			phoneMeetingWaittingView.hide();
			Toast.makeText(PhoneMeetingView.this, errorMessage, Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
};
}
