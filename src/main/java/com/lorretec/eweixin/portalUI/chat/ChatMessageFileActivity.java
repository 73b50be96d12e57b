/*
 * Shows one received chat file attachment and drives its download, pause and open actions.
 * childOnCreate reads the MessageResFile and server message id from the intent, picks an icon by
 * mimetype, and seeds downloadProgress and isDownloading from the download record manager or from
 * a file already at filepath. The action button calls doAction, which branches on
 * downloadProgress: -1 starts a download, 100 opens the file, and any other value toggles pause
 * and resume. Transfer callbacks write the two volatile fields and post codes to innerHander,
 * which redraws through showDownloadInfo. A local "kk.recallfile" broadcast stops the transfer and
 * closes the screen after a tip.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.PhotoView;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.util.List;

public class ChatMessageFileActivity extends TitleManageActivity{
	public static final String EXTRA_FILE="EXTRA_FILE";
	/**
	 * Holds the filename, size in bytes, uri (the download key), filepath (the save location),
	 * mimetype and the local session and message ids used throughout this screen.
	 */
	private MessageResFile resFile;
	//进度背景
	private LinearLayout ll_progress_bg;
	//进度条
	private LinearLayout ll_progress;
	//进度提示文字
	private TextView tv_progress_hint;
	private Button btn_action;
	/**
	 * Message codes for innerHander; the three transfer outcomes, progress and recall each map to
	 * one case there.
	 */
	private static final  int CMD_DOWNLOAD_FINISH=1;
	private static final  int CMD_DOWNLOAD_FAILED=2;
	private static final int CMD_PROGRESS=3;
	private static final int CMD_DOWNLOAD_PAUSED=4;
	private static final int CMD_FILE_RECALL=5;
	/**
	 * Volatile because transfer callbacks write these while the UI thread reads them;
	 * downloadProgress is -1 when there is no record, 100 when complete, and a partial percentage
	 * otherwise.
	 */
	private volatile boolean isDownloading;
	private volatile int downloadProgress;

	/**
	 * Defaults to 0 when the extra is absent; it is read only by the download success report.
	 */
	private int serverMsgId;
	private FileDownloadBroadReceiver receiver;
	private LocalBroadcastManager mLocalBroadcastManager;
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_chatmsg_file);
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		receiver = new FileDownloadBroadReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("kk.recallfile");
		// Paired with the unregister in onDestroy; without it the receiver would outlive the
		// activity.
		mLocalBroadcastManager.registerReceiver(receiver, intentFilter);

		resFile=(MessageResFile)getIntent().getSerializableExtra(EXTRA_FILE);
		serverMsgId=getIntent().getIntExtra("SERVER_MSG_ID",0);

		TextView title_name=(TextView)findViewById(androidx.emoji.R.id.title);
		title_name.setText(getResources().getString(R.string.m02_l_chat_msg_file));
		TextView		symbol_row_one_9 = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);
		symbol_row_one_9.setText(getResources().getString(R.string.m00_titlebar_back));
		symbol_row_one_9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView layout_paytype = (ImageView)findViewById(com.jrmf360.rplib.R.id.layout_paytype);
		if(resFile.mimetype==null)
			layout_paytype.setImageResource(R.drawable.icon_file_unknown2);
		else if(resFile.mimetype.equals("application/msword"))
			layout_paytype.setImageResource(R.drawable.icon_file_word2);
		else if(resFile.mimetype.equals("application/vnd.ms-excel"))
			layout_paytype.setImageResource(R.drawable.icon_file_excel2);
		else if(resFile.mimetype.equals("application/vnd.ms-powerpoint"))
			layout_paytype.setImageResource(R.drawable.icon_file_ppt2);
		else if(resFile.mimetype.equals("image/*"))
			layout_paytype.setImageResource(R.drawable.icon_file_picture2);
		else if(resFile.mimetype.equals("text/plain"))
			layout_paytype.setImageResource(R.drawable.icon_file_txt);
		else if(resFile.mimetype.equals("application/pdf"))
			layout_paytype.setImageResource(R.drawable.icon_file_pdf2);
		else if(resFile.mimetype.equals("application/zip"))
			layout_paytype.setImageResource(R.drawable.icon_file_zip);
		else
			layout_paytype.setImageResource(R.drawable.icon_file_unknown2);

		TextView tv_filename = (TextView)findViewById(com.jrmf360.rplib.R.id.single_edit);
		tv_filename.setText(resFile.filename);
		TextView tv_filesize = (TextView)findViewById(com.jrmf360.rplib.R.id.exit);
		// Integer division truncates: 1536 bytes shows "1KB" and anything under 1024 bytes shows
		// "0KB".
		tv_filesize.setText(resFile.size/1024+"KB");

		ll_progress_bg=(LinearLayout)findViewById(com.jrmf360.rplib.R.id.webview);
		ll_progress_bg.setBackgroundColor(getResources().getColor(com.jrmf360.rplib.R.dimen.search_main_grid_category_rl_height));
		ll_progress=(LinearLayout)findViewById(com.jrmf360.rplib.R.id.tv_unbind);
		ll_progress.setBackgroundColor(getResources().getColor(R.color.kk6_main_app_color));
		btn_action=(Button)findViewById(com.jrmf360.rplib.R.id.xlistview_footer_content);
		tv_progress_hint=(TextView)findViewById(R.id.tv_progress_hint);
		btn_action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doAction();
			}
		});
		// Index 0 is the finished percentage or -1 for no record; index 1 is a status flag where 1
		// marks an active download.
		int[] downloadInfo=DownloadRecordManager.getInstance().getRecordFinishPart(AppModule.getInstance().getPlatformInnerAppID(), resFile.uri);
		int finishPart=downloadInfo[0];
		downloadProgress=finishPart;
		// With no record, a file already present at filepath is still treated as complete, so the
		// button offers Open instead of Download.
		if(downloadProgress==-1) {
			isDownloading = false;
			//检测本地记录文件
			String filepath = resFile.filepath;
			File tempFile =new File(filepath);
			if(tempFile.exists())
				downloadProgress=100;
		}
		else {
			// A partial record counts as downloading only when its status flag is 1; otherwise it
			// shows as paused with a Download button.
			isDownloading = false;
			if(downloadInfo[1]==1 ) {
				isDownloading = true;//记录为下载中时按进行中显示
			}
		}
		showDownloadInfo();
	}
	private void showDownloadInfo(){
		// Redraws the whole screen from downloadProgress and isDownloading, so every handler case
		// and childOnCreate call it after changing those fields.
		if(downloadProgress==-1){
			ll_progress_bg.setVisibility(View.INVISIBLE);
			tv_progress_hint.setVisibility(View.INVISIBLE);
			btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
		}
		else if(downloadProgress==100){
			ll_progress_bg.setVisibility(View.INVISIBLE);
			tv_progress_hint.setVisibility(View.VISIBLE);
			tv_progress_hint.setText(getResources().getString(R.string.m02_str_chat_file_download_finish));
			if(resFile.mimetype==null) {
				btn_action.setBackgroundResource(R.drawable.btn_gray_normal);
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_unsupport_read));
				btn_action.setEnabled(false);
			}else if(resFile.mimetype.equals("image/*")) {
				// Takes the text after the last dot in lower case; a name without a dot gives
				// lastIndexOf -1 and so the whole name.
				String type=resFile.filename.toLowerCase().substring((resFile.filename.lastIndexOf(".") + 1));
				if (type.equals("gif")) {
					Intent intent1 =new Intent();
					intent1.setClass(getApplicationContext(), ViewBigGifActivity.class);
					intent1.putExtra("imagePath",resFile.filepath);
					startActivity(intent1);
					// Gifs go to a separate viewer, and this screen closes so it does not stay
					// behind it.
					finish();
				}else {
					LinearLayout sendmessage_linearlayout = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.sendmessage_linearlayout);
					sendmessage_linearlayout.setBackgroundColor(Color.parseColor("#000000"));
					// Swaps the child at index 1 of the container for a full-size PhotoView
					// showing the decoded image.
					sendmessage_linearlayout.removeViewAt(1);
					PhotoView imageView = new PhotoView(ChatMessageFileActivity.this);
					Bitmap bitmap = BitmapFactory.decodeFile(resFile.filepath);
					imageView.setImageBitmap(bitmap);
					sendmessage_linearlayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}else
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_open));
		}
		else{
			ll_progress_bg.setVisibility(View.VISIBLE);
			// Removing and re-adding the bar is how the new width takes effect; with a 800 px
			// track and progress 25, width is 800*25/100 = 200 px.
			ll_progress_bg.removeView(ll_progress);
			int total_width= AndroidUtil.dip2px(this,266);
			int width=total_width*downloadProgress/100;
			LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
			linearParams.setMargins(0,0,0,0);
			ll_progress_bg.addView(ll_progress,linearParams);
			tv_progress_hint.setVisibility(View.VISIBLE);
			// For progress 50 and size 204800 bytes: 50*204800/1024/100 = 100, giving
			// "100KB/200KB".
			tv_progress_hint.setText("（"+getResources().getString(R.string.m02_str_chat_file_alread_download)+downloadProgress*resFile.size/1024/100+"KB/"+resFile.size/1024+"KB）");
			if(isDownloading) {
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_pause));
			}else{
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
			}
		}
	}
	private void doAction(){
		if(downloadProgress==-1){
			startDownload();
		}
		else if(downloadProgress==100){
			// A null mimetype was already shown as unsupported with the button disabled; this
			// return guards the open path anyway.
			if(resFile.mimetype==null)
				return;
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String filepath = resFile.filepath;
				intent.setDataAndType(Uri.fromFile(new File(filepath)), resFile.mimetype);
				// Checking for a matching viewer first turns a missing app into a dialog; the
				// catch below still covers a failed launch.
				List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (list == null || list.size() == 0) {
					AlertDialogs alertDialogs = new AlertDialogs(this);
					alertDialogs.setTitle(getResources().getString(R.string.m02_str_chat_file_operate_fail));
					alertDialogs.setMessage(getResources().getString(R.string.m02_str_chat_file_open_app_no_install));
					alertDialogs.show(getWindow().getDecorView(), true, false);
				}else {
					// Launching from the application context is why FLAG_ACTIVITY_NEW_TASK is
					// added above.
					getApplicationContext().startActivity(intent);
				}
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "sorry附件不能打开，请下载相关软件！", 500).show();
			}
		}
		else{
			// The button text changes here at once rather than waiting for the onPause callback to
			// redraw.
			if(isDownloading){
				isDownloading=false;
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
				DownloadRecordManager.getInstance().pauseDownload(AppModule.getInstance().getPlatformInnerAppID(),resFile.uri);
			}else{
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_pause));
				startDownload();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pauses an active transfer for this uri when the screen closes, so callbacks stop posting
		// to a finished activity.
		if(isDownloading)
			DownloadRecordManager.getInstance().pauseDownload(AppModule.getInstance().getPlatformInnerAppID(),resFile.uri);
		if(receiver!=null)
			mLocalBroadcastManager.unregisterReceiver(receiver);
		super.onDestroy();
	}
	/**
	 *开始下载
	 */
	private void startDownload() {
		Log.error("===","startDownload()");
		String filePath= resFile.filepath;
		// Set before downloadFile because the offline path calls onFailed synchronously, which
		// must be able to reset it.
		isDownloading = true;
		downloadFile(filePath, resFile.uri, new TransferCallBack() {
			@Override
			public void onStop(String rid) {
			}
			@Override
			public void onPause(String rid) {
				isDownloading = false;
				innerHander.sendEmptyMessage(CMD_DOWNLOAD_PAUSED);
			}
			@Override
			public void onFinish(String rid, String savePath) {
				// downloadProgress is set to 100 before posting so showDownloadInfo sees the
				// finished state when the message runs.
				downloadProgress=100;
				isDownloading = false;
				innerHander.sendEmptyMessage(CMD_DOWNLOAD_FINISH);
			}

			@Override
			public void onFailed(String rid, int errCode, String errInfo) {
				isDownloading = false;
				// The error code travels in arg1 for the handler to inspect.
				Message message=innerHander.obtainMessage();
				message.what=CMD_DOWNLOAD_FAILED;
				message.arg1=errCode;
				innerHander.sendMessage(message);
			}

			@Override
			public void onProgress(String rid, int progress) {
				// Each progress report is posted as a message and redraws the bar.
				downloadProgress=progress;
				isDownloading = true;
				innerHander.sendEmptyMessage(CMD_PROGRESS);
			}
		});
	}
	/**
	 * Creates a download record and hands the transfer to the record manager, but only while the
	 * command connection reports CONNECT.
	 */
	private void downloadFile(String savePath, String fileUri, TransferCallBack callBack){
		String appid= AppModule.getInstance().getPlatformInnerAppID();
		// Offline, no record is created and the callback fails at once with code -1 under the same
		// rid format.
		if(CommunicatorManager.getInstance().getCmdConnectState()== CommunicatorManagerInterface.ConnState.CONNECT) {
			DownloadRecord downloadRecord=new DownloadRecord();
			// For appid "A" and uri "u" the rid is "A_u".
			downloadRecord.rid=appid+"_"+fileUri;
			downloadRecord.recordType= DownloadRecord.DOWNLOAD_RECORD_TYPE.KK_TASK;
			downloadRecord.savePath=savePath;
			downloadRecord.name=resFile.filename;
			downloadRecord.createTime=System.currentTimeMillis();
			downloadRecord.mineType= KKFile.getMineTypeFromName(resFile.filename);
			downloadRecord.size=resFile.size;
			// The record is created before starting so getRecordFinishPart can find it when the
			// screen is reopened.
			DownloadRecordManager.getInstance().createDownloadRecord(downloadRecord);
			DownloadRecordManager.getInstance().startDownload(appid, fileUri, savePath, callBack);
		}//需要联网才能下载
		else
			callBack.onFailed(appid+"_"+fileUri,-1,"");
	}
	/**
	 * Created during construction with no looper argument, so it is bound to the UI thread's
	 * looper and its views can be touched safely here.
	 */
	private Handler innerHander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case CMD_DOWNLOAD_FINISH:
					CustemToast.showToast(ChatMessageFileActivity.this,getResources().getString(R.string.m02_str_chat_file_save_to)+"["+resFile.filepath+"]");
					showDownloadInfo();
					ChatSession session = ChatModule.getInstance().getChatSession(resFile.localSessionId);
					ChatSessionMessage msgOject = ChatModule.getInstance().getMessageByLocaMsgIDX(resFile.localSessionId, resFile.localMsgid);
					// isFlag is true for a P2P session whose typeId is the current user.
					boolean isFlag = session != null && session.typeId == UserManager.getInstance().getCurrUserID() && session.sessionType == EMessageSessionType.P2P;
					// A success report is sent only for a P2P session, when the message's sender
					// is someone else and isFlag is false, and it runs on a new thread off the UI
					// thread.
					if(session!=null&&session.sessionType==EMessageSessionType.P2P&&msgOject.senderId!=UserManager.getInstance().getCurrUserID()) {
						new Thread(){
							@Override
							public void run() {
								if(!isFlag){
									ChatModule.getInstance().sendFileDownloadSuccessReport(resFile.localSessionId,serverMsgId,resFile.filename,resFile.size+"");
								}

							}
						}.start();

					}
					break;
				case CMD_DOWNLOAD_FAILED:
					// Only code -210 adds a modal tip; every failure then redraws with
					// isDownloading already false.
					if(msg.arg1==-210){
						CenterWindowTips tips = new CenterWindowTips(ChatMessageFileActivity.this);
						tips.setContentStr(getResources().getString(R.string.m02_kk_file_prompt_expired));
						tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
						tips.show();
					}

					showDownloadInfo();
					break;
				case CMD_PROGRESS:
					showDownloadInfo();
					break;
				case CMD_DOWNLOAD_PAUSED:
					showDownloadInfo();
					break;
				// Recall is routed through the handler so the broadcast path updates views on the
				// UI thread.
				case CMD_FILE_RECALL:
					showFileHasRecall();
					break;
			}
		}
	};
	/**
	 * Unlike the pause button, this stops the transfer; either button on the tip then closes the
	 * activity.
	 */
	public void showFileHasRecall(){
		isDownloading=false;
		isDownloading = false;
		btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
		DownloadRecordManager.getInstance().stopDownload(AppModule.getInstance().getPlatformInnerAppID(),resFile.uri);

		CenterWindowTips tips = new CenterWindowTips(ChatMessageFileActivity.this);
		tips.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
		tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
		tips.show();
		tips.setClickListener(new CenterWindowTips.OnClickListener() {

			@Override
			public void onSureClick() {

				ChatMessageFileActivity.this.finish();
			}

			@Override
			public void onCancelClick() {

				ChatMessageFileActivity.this.finish();
			}
		});
	}

	public class FileDownloadBroadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the recall action is acted on, matching the filter registered in childOnCreate.
			if (intent.getAction().equals("kk.recallfile")){
				innerHander.sendEmptyMessage(CMD_FILE_RECALL);
			}
		}
	}
}
