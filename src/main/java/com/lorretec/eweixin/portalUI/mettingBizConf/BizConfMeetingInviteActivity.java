/*
 * Runs a single video-meeting invite round. onCreate gets an IVideoMeeting from the factory with
 * an empty parameter map, shows a waiting dialog and passes the handler to inviteDataInfo. The
 * result comes back as a Message: its what picks the outcome and arg1 carries a code or a count.
 * Every message closes the dialog and finishes the activity, whatever its what. If the factory
 * returns null, no dialog is shown and nothing here finishes the activity.
 */
package com.lorretec.eweixin.portalUI.mettingBizConf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.was.plugin.meeting.IVideoMeeting;
import com.lorretec.easymi.was.plugin.meeting.VideoMeetFactory;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.HashMap;

/**
*
* @ClassName: BizConfMeetingInviteActivity
* @Description: 视频会议邀请页，邀请结束后提示结果并关闭
*
*/
public class BizConfMeetingInviteActivity extends Activity {
	public final String TAG = BizConfMeetingInviteActivity.class.getSimpleName();
	private IVideoMeeting videoMeeting;
	/**
	 * Values of Message.what that the meeting plugin posts to the handler; the switch below maps
	 * each one to a toast.
	 */
	public static final int CONF_STATUS = 1;
	public static final int CONF_ERROR = 2;
	public static final int CONF_INVITE = 3;
	public static final int CONF_NO_INVITE =4; 
	public static final int CONF_MAX_INVITE = 5; 

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			WaittingDialog.endWaittingDialog();
			switch (msg.what) {
			case CONF_INVITE:
				int sendMsg = msg.arg1;
				// arg1 zero means the invite succeeded; any other value, for example 7, shows the
				// add_fail text followed by "(sendMsg:7)".
				if (msg.arg1 == 0) {
					//邀请成功
					CustemToast.showToast(BizConfMeetingInviteActivity.this, getResources().getString(R.string.invite_success));
				} else {
					CustemToast.showToast(BizConfMeetingInviteActivity.this, getResources().getString(R.string.add_fail) + "(sendMsg:"+sendMsg+")");
				}
				break;
			case CONF_ERROR:
				sendMsg = msg.arg1;
				CustemToast.showToast(BizConfMeetingInviteActivity.this, getResources().getString(R.string.add_fail) + "(sendMsg:"+sendMsg+")");
				break;
			case CONF_STATUS:
				sendMsg = msg.arg1;
				CustemToast.showToast(BizConfMeetingInviteActivity.this, getResources().getString(R.string.add_fail) + "("+sendMsg+")");
				break;
			case CONF_MAX_INVITE:
				sendMsg = msg.arg1;
				// For this case arg1 is the participant limit, so 10 shows "超出最大10人限制".
				CustemToast.showToast(BizConfMeetingInviteActivity.this, "超出最大"+sendMsg+"人限制");
				break;
			// No toast here, but the activity still finishes after the switch.
			case CONF_NO_INVITE:
				break;
			}
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoMeeting = VideoMeetFactory.getInstance().createVideoMeeting(new HashMap<>(), this);

		if (videoMeeting != null) {
			WaittingDialog.initWaittingDialog(this,"");
			videoMeeting.inviteDataInfo(handler,this);
		}
	}
}
