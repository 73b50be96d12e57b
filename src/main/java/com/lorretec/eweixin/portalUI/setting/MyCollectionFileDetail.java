/*
 * Shows one collected file from the user's favourites, looked up by the "msg_id" extra, and lets
 * the user download it, pause it, open it, forward it or delete it. Creation parses the collection
 * message's JSON into a MessageResFile, asks the transfer manager for any existing task, and then
 * draws the matching state. The volatile fields downloadProgress and isDownloading are shared
 * between transfer callbacks, button handling and drawing. Callbacks and worker threads only set
 * those fields or post codes to innerHander, whose handleMessage performs every view update. A
 * local broadcast receiver turns a file-recall broadcast into stopping the transfer and closing
 * the screen.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageRes;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.collect.CollectModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.gif.ViewBigGifActivity;
import com.lorretec.eweixin.portalUI.chat.util.PhotoView;
import com.lorretec.eweixin.portalUI.collection.CollectionMsg;
import com.lorretec.eweixin.portalUI.collection.DeleteCollectionReq;
import com.lorretec.eweixin.portalUI.collection.DeleteCollectionRsp;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.utils.AlertDialogs;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *    我的收藏：文件详情
 */
public class MyCollectionFileDetail extends TitleManageActivity {
	
	public static final String EXTRA_FILE = "EXTRA_FILE";
	public static final String TAG = "MyCollectionFileDetail";
	
	private LinearLayout ll_root;
	private TextView more;
	
	private MessageResFile resFile;
	private CollectionMsg curCollectMsg;
	
	/**
	 * Uses -1 for no task and no local file, 100 for a complete file, and any other value as a
	 * partial percentage. It is volatile because transfer callbacks write it and UI code reads it.
	 */
	private volatile int downloadProgress;
	/**
	 * True only while a transfer is running. It picks the pause or download label, and onDestroy
	 * reads it to decide whether to pause the task.
	 */
	private volatile boolean isDownloading;
	
	/**
	 * These are the what codes for innerHander. MSG_DELETE and the literal forwarding codes
	 * (100002, 100003, 100011) use separate values so the switch cannot confuse them.
	 */
	private static final int CMD_DOWNLOAD_FINISH = 1;
	private static final int CMD_DOWNLOAD_FAILED = 2;
	private static final int CMD_PROGRESS   = 3;
	private static final int CMD_DOWNLOAD_PAUSED = 4;
	private static final int CMD_FILE_RECALL = 5;
	private static final int MSG_DELETE = 1000;
	private LocalBroadcastManager mLocalBroadcastManager;
	private FileDownloadBroadReceiver receiver;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.m05_collect_newfile_detail);
		
		context = this;
		// The receiver is registered before the collection lookup, so onDestroy still unregisters
		// it when creation ends early through finish().
		mLocalBroadcastManager=LocalBroadcastManager.getInstance(this);
		receiver=new FileDownloadBroadReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("kk.recallfile");
		mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
		String msgID = getIntent().getStringExtra("msg_id");
		// If no collection message matches the id, the screen closes before any view is set up.
		curCollectMsg = CollectModule.getInstance().getCollectionMsgByMsgID(msgID);
		
		if(curCollectMsg == null){
			finish();
			return;
		}else {
			resFile = new MessageResFile();
			// The content object is cast to MessageRes, so it must hold file metadata such as the
			// save path, the mime type and the resource state.
			MessageRes messageRes = (MessageRes) curCollectMsg.getContentObjList();

			if (messageRes != null) {
				resFile.filepath = messageRes.savePath;
				resFile.mimetype = messageRes.mimeType;
				resFile.resState = messageRes.resState;
				resFile.localSessionId = curCollectMsg.getMsgId();

				try {
					// The JSON must hold filename, size as a string, and uri. A missing or
					// non-numeric size makes Long.parseLong throw, which logs the error and closes
					// the screen.
					Map<String, Object> jsonMap = JSONParser.parse(curCollectMsg.getContent());
					resFile.filename = (String) jsonMap.get("filename");
					resFile.size = Long.parseLong((String) jsonMap.get("size"));
					resFile.uri = (String) jsonMap.get("uri");
				} catch (Exception e) {
					Log.error(TAG, "文件资源读取失败了啊啊啊啊！");
					finish();
					return;
				}
			}else {
				//资源为空，直接finish
				finish();
				return;
			}
		}
		
		initView();
		
		initData();
		
		initListener();
		
		// Example: a task at 40% with status 1 gives downloadProgress 40 and isDownloading true,
		// so the button reads pause. With no task, progress stays -1 unless the file already
		// exists locally.
		int[] progressInfo = TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getPlatformInnerAppID(),resFile.uri);
		downloadProgress = progressInfo[0];//[0]当前进度, [1]当前任务状态
		if(progressInfo[0] == -1){//当前无任务状态
			isDownloading = false;
			//再检查本地是否存在文件
			String path = resFile.filepath;
			// With no transfer task, a file already present at the save path counts as complete,
			// so the button opens it directly.
			if (new File(path).exists()) {
				downloadProgress = 100;
			}
		}else {//存在下载任务
			isDownloading = false;
			if (progressInfo[1] == 1) {
				isDownloading = true;
			}
		}
		// This must run after initView, because it reads and resizes the views found there.
		showDownloadInfo();
	}
	
	private void initView(){
		iv_icon = (ImageView)findViewById(R.id.layout_paytype);
		ll_root = (LinearLayout)findViewById(R.id.sendmessage_linearlayout);
		more = (TextView) findViewById(R.id.image_info2);
		ll_progress_bg = (LinearLayout)findViewById(R.id.webview);
		// ll_progress sits inside ll_progress_bg. showDownloadInfo sets its width by removing it
		// and adding it back with new layout parameters.
		ll_progress_bg.setBackgroundResource(R.drawable.progressbar_bg);
		ll_progress = (LinearLayout)findViewById(R.id.tv_unbind);
		ll_progress.setBackgroundResource(R.drawable.progressbar);
		btn_action = (Button)findViewById(R.id.xlistview_footer_content);
		tv_progress_hint = (TextView)findViewById(R.id.tv_progress_hint);
	}
	
	private void initData(){
		setTitleName(context.getResources().getString(R.string.m05_str_mysetting_collection_detail));
		more.setBackground(null);
		more.setText(context.getResources().getString(R.string.m05_str_mysetting_collection_detail_more));
		more.setVisibility(View.VISIBLE);
		
		((TextView)findViewById(R.id.single_edit)).setText(resFile.filename);//文件名
		((TextView)findViewById(R.id.exit)).setText((resFile.size/1024)+"KB");//文件大小（KB）
		
		//这里为icon赋值
		if (resFile.mimetype == null) {
			iv_icon.setImageResource(R.drawable.icon_file_unknown2);
		} else if (resFile.mimetype.equals("application/msword")) {
			iv_icon.setImageResource(R.drawable.icon_file_word2);
		} else if (resFile.mimetype.equals("application/vnd.ms-excel")) {
			iv_icon.setImageResource(R.drawable.icon_file_excel2);
		} else if (resFile.mimetype.equals("application/vnd.ms-powerpoint")) {
			iv_icon.setImageResource(R.drawable.icon_file_ppt2);
		} else if (resFile.mimetype.equals("image/*")) {
			iv_icon.setImageResource(R.drawable.icon_file_picture2);
		} else if (resFile.mimetype.equals("text/plain")) {
			iv_icon.setImageResource(R.drawable.icon_file_txt);
		} else {
			iv_icon.setImageResource(R.drawable.icon_file_unknown2);
		}
	}
	
	private void initListener(){
		btn_action.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				doAction();
			}
		});
		
		more.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Menu positions are 0 for forward, 1 for delete and 2 for cancel. Position 2
				// matches no case in the switch, so tapping cancel only dismisses the sheet.
				String strForword = context.getResources().getString(R.string.m05_str_mysetting_collection_forword);
				String strDelete = context.getResources().getString(R.string.m05_str_mysetting_collection_delete);
				String strCancel = context.getResources().getString(R.string.m05_str_mysettingnormal_quit_button_cancel);	
		        ActionSheet action=new ActionSheet((Activity) context);
		        action.addMenu(new String[]{strForword,strDelete,strCancel},2);
		        action.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						switch (position) {
						case 0:
							//转发
							ChatSessionMessage forwordMsg = ChooseUtil.getInstance().buildForwardMsg(curCollectMsg.getContentType().value(), curCollectMsg.getContent(), null);
							ChooseUtil.getInstance().toChooseForward((Activity)context,forwordMsg);
							ChooseUtil.getInstance().addCallbackContent(new ChooseUtil.ChooseCallbackContent() {
								public void onChooseResult(final List<ChatGroupMember> memberList, final String leaveContent) {
									// The callback removes itself first, so one chooser result is
									// handled once.
									ChooseUtil.getInstance().removeCallBackContent();
									if(memberList==null||memberList.size()==0){
										return;
									}else{
										//在这里拿到需要转发的名单 和 留言
										innerHander.sendEmptyMessage(100002);//显示等待框
										new Thread(new Runnable() {
											
											public void run() {
												List<ChatSessionMessage> list = new ArrayList<ChatSessionMessage>();
												// When there are more than 20 recipients, the worker
												// waits 1.5 seconds before it builds any messages.
												// An interrupt only cuts the wait short.
												if (memberList.size() > 20) {
													try {
														Thread.sleep(1500);
													} catch (InterruptedException e) {
													}
												}
												// The returned names are recipients that cannot be
												// chosen. The check after it treats an emptied
												// memberList with returned names as all recipients
												// being rejected: only the tip is posted, and that
												// tip also closes the wait dialog.
												String nameStr = ContactModule.getInstance().commonUserLevelLogic(memberList);
												if(memberList.size() == 0 && !TextUtils.isEmpty(nameStr)){
													Message tempMsg = innerHander.obtainMessage();
													tempMsg.what = 100011;//提示无法选择的人员
													tempMsg.obj = nameStr;
													innerHander.sendMessage(tempMsg);
													return;
												}
												// 创建转发消息
												for (int i = 0; i < memberList.size(); i++) {
													ChatGroupMember member = memberList.get(i);
													// Member types other than the three listed keep the
													// P2P default.
													EMessageSessionType sessionType = EMessageSessionType.P2P;
													if (member.type == ChatGroupMember.ChatGroupMemberType.PERSON) {
														sessionType = EMessageSessionType.P2P;
													} else if (member.type == ChatGroupMember.ChatGroupMemberType.GROUP) {
														sessionType = EMessageSessionType.Group;
													} else if (member.type == ChatGroupMember.ChatGroupMemberType.DISCUSS) {
														sessionType = EMessageSessionType.Discuss;
													}
													// Each recipient's session is started before the
													// forward message is built for that session type and
													// member id.
													ChatModule.getInstance().startChatSession(sessionType, member.memberID, member.name , false);
													ChatSessionMessage sessionMsg = ChatModule.getInstance().getCollectForwordMsg(curCollectMsg, sessionType, member.memberID);
													list.add(sessionMsg);
												}
												// The flag is held true across the whole batch of
												// sends and the leave message, and is reset
												// afterwards.
												ChatModule.getInstance().isManySpecialHint = true;
												for (int i = 0; i < list.size(); i++) {
													ChatSessionMessage sessionMsg = list.get(i);
													ChatModule.getInstance().sendChatMessage(sessionMsg);
												}
												//留言发送
												ChatModule.getInstance().sendForwardLeaveMsg(memberList, leaveContent);
												ChatModule.getInstance().isManySpecialHint = false;
												if (!TextUtils.isEmpty(nameStr)) {
													Message tempMsg = innerHander.obtainMessage();
													tempMsg.what = 100011;//提示无法选择的人员
													tempMsg.obj = nameStr;
													innerHander.sendMessage(tempMsg);
												}
												// The wait dialog is closed at the end in every path
												// that reaches here. Case 100011 also closes it, so
												// the two posts can arrive in either order.
												innerHander.sendEmptyMessage(100003);//关闭等待框
											}
										}).start();
									}
								}
							});
							break;
						case 1:
							//删除
							new Thread(){
								public void run() {
									DeleteCollectionReq req = new DeleteCollectionReq();
									// The server request deletes by the numeric collection id,
									// while the local removal at MSG_DELETE uses the message id.
									req.setIdsParams(new int[]{curCollectMsg.getId()});
									DeleteCollectionRsp rsp = (DeleteCollectionRsp) MessageStack.getInstance().send(req);
									
									Message msg = innerHander.obtainMessage();
									msg.what = MSG_DELETE;
									// The server error code travels in arg1, and handleMessage
									// treats 0 as success.
									msg.arg1 = rsp.errorCode;
									innerHander.sendMessage(msg);
								}
							}.start();
							break;
						}
					}
				});
				action.show();
			}
		});
	}
	
	private ImageView iv_icon;
	private Button btn_action;
	private TextView tv_progress_hint;
	private LinearLayout ll_progress;
	private LinearLayout ll_progress_bg;
	
	private Context context;
	
	/**
	 * The handler is built while the activity is constructed, so the UI thread runs every case.
	 * Worker threads and transfer callbacks reach the views only through it.
	 */
	private Handler innerHander = new Handler(){
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CMD_PROGRESS:
				showDownloadInfo();
				break;
			case CMD_DOWNLOAD_FINISH:
				//提示文件保存位置
				CustemToast.showToast(MyCollectionFileDetail.this, getResources().getString(R.string.m02_str_chat_file_save_to)+"["+resFile.filepath+"]");
				showDownloadInfo();
				break;
			case CMD_DOWNLOAD_FAILED:
				// Code -210 also shows a tip dialog. Every failure then redraws using the last
				// known progress, which leaves a download button.
				if(msg.arg1 == -210){
					//文件过期
					CenterWindowTips tips = new CenterWindowTips(MyCollectionFileDetail.this);
					tips.setContentStr(getResources().getString(R.string.m02_kk_file_prompt_expired));
					tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
					tips.show();
				}
				showDownloadInfo();
				break;
			case CMD_DOWNLOAD_PAUSED:
				showDownloadInfo();
				break;
			case CMD_FILE_RECALL:
				showFileHasRecall();
				break;
			case MSG_DELETE:
				if(msg.arg1 == 0){
                    // On success the entry is removed locally and the content is hidden. The
                    // msg_id is returned with RESULT_OK so the caller can drop the entry before
                    // this screen closes.
                    CollectModule.getInstance().deleteCollectionMsgByMsgId(curCollectMsg.getMsgId());
					ll_root.setVisibility(View.GONE);
					more.setVisibility(View.GONE);
					Intent intent = new Intent();
					intent.putExtra("msg_id", curCollectMsg.getMsgId());
					setResult(RESULT_OK,intent);
					finish();
				}else{
					CustemToast.showToast(context, getResources().getString(R.string.m05_str_mysetting_collection_delete_fail));
				}
				break;
			case 100003:
				//关闭等待框
				WaittingDialog.endWaittingDialog();
				break;

			case 100011:
				//提示无法选择的人员
				WaittingDialog.endWaittingDialog();
				String nameStr = (String) msg.obj;
				CenterWindowTips tips2 = new CenterWindowTips(MyCollectionFileDetail.this);
				tips2.setTitleStr(getResources().getString(R.string.m01_str_common_tip_title));
				tips2.setTitleGravity(Gravity.LEFT);
				tips2.setContentStr(getResources().getString(R.string.m02_user_level_cannot_choose)+nameStr);
				tips2.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
				tips2.setType(1);
				tips2.setClickListener(new CenterWindowTips.OnClickListener() {
					
					public void onSureClick() {
					}
					
					public void onCancelClick() {
					}
				});
				tips2.show();
				break;	
			case 100002:
				//显示等待框
				WaittingDialog.initWaittingDialog(MyCollectionFileDetail.this,
						getResources().getString(R.string.m05_str_mysetting_collection_forwording));
				break;
			}
		}
	};
	
	/**
	 * Draws one of three states from downloadProgress: -1 shows a download button, 100 shows file
	 * actions or a preview, and any other value shows the bar and KB counts.
	 */
	private void showDownloadInfo(){
		//下载进度
		if(downloadProgress == -1){
			//未下载
			ll_progress_bg.setVisibility(View.GONE);
			tv_progress_hint.setVisibility(View.GONE);
			btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
		}else if(downloadProgress == 100){
			//下载完成
			ll_progress_bg.setVisibility(View.GONE);
			tv_progress_hint.setVisibility(View.VISIBLE);
			tv_progress_hint.setText(getResources().getString(R.string.m02_str_chat_file_download_finish));
			//按钮上显示文件操作
			if(TextUtils.isEmpty(resFile.mimetype)){
				btn_action.setBackgroundResource(R.drawable.btn_gray_normal);
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_unsupport_read));
				btn_action.setEnabled(false);
			}else if(resFile.mimetype.equals("image/*")){
				// The extension is taken from the lowercased copy using the original name's dot
				// index, which works because lowercasing keeps the length. For example,
				// "Photo.GIF" gives "gif", so the gif viewer opens and this screen closes.
				String photoTypeStr=resFile.filename;
				photoTypeStr=photoTypeStr.toLowerCase();//大小写通吃
				photoTypeStr = photoTypeStr.substring(resFile.filename.lastIndexOf(".") + 1);
				if (photoTypeStr.equals("gif")) {
					//gif图片的查看
					Intent gifIntent=new Intent();
					gifIntent.setClass(getApplicationContext(), ViewBigGifActivity.class);
					gifIntent.putExtra("imagePath", resFile.filepath);
					startActivity(gifIntent);
					finish();
				}else{
					//图片查看
					ll_root.setBackgroundColor(Color.parseColor("#000000"));
					// Replaces the root's second child with a full-screen PhotoView whose bitmap
					// is loaded to fit the display's width and height.
					ll_root.removeViewAt(1);
					PhotoView photoView = new PhotoView(this);
					photoView.setImageBitmap(BitmapUtils.loadImageByPath(resFile.filepath,
							getResources().getDisplayMetrics().widthPixels,
							getResources().getDisplayMetrics().heightPixels));
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					ll_root.addView(photoView, layoutParams);
				}
			}else{
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_open));
			}
		}else{
			// The full bar is 266dp. At 40% on a 3x-density screen, width is 798px and the bar is
			// 40*798/100 = 319px.
			int width = AndroidUtil.dip2px(this, 266);
			int progressWidth = downloadProgress * width / 100;
			ll_progress_bg.setVisibility(View.VISIBLE);
			ll_progress_bg.removeView(ll_progress);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progressWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(0, 0, 0, 0);
			ll_progress_bg.addView(ll_progress, layoutParams);
			tv_progress_hint.setVisibility(View.VISIBLE);
			// Example: 2,048,000 bytes at 40% gives 2048000*40/100/1024 = 800KB shown against
			// 2000KB.
			tv_progress_hint.setText("（"+getResources().getString(R.string.m02_str_chat_file_alread_download)+(((downloadProgress* resFile.size/100)/1024))+"KB"+"/"+resFile.size/1024+"KB）");
			if(isDownloading){
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_pause));
			}else{
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
			}
		}
	}
	
	/**
	 * Uses the same three states as showDownloadInfo. -1 starts a download, 100 opens the file,
	 * and any other value pauses or resumes.
	 */
	private void doAction(){
		if(downloadProgress == -1){
			//开始下载
			startDownload();
		}else if(downloadProgress == 100){
			//文件操作
			if (resFile.mimetype == null) {
				return;
			}

			try {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.addCategory("android.intent.category.DEFAULT");

				// NEW_TASK is needed because the viewer is launched from the application context
				// rather than from this activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String filepath = resFile.filepath;

				intent.setDataAndType(Uri.fromFile(new File(filepath)),resFile.mimetype);
				// The code first checks whether any installed activity can view this file URI and
				// mime type. If none can, it shows an alert instead of launching.
				List<ResolveInfo> appList = this.getPackageManager().queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
				if (appList != null && appList.size() != 0) {
					this.getApplicationContext().startActivity(intent);
				} else {
					AlertDialogs alert = new AlertDialogs(this);
					alert.setTitle(this.getResources().getString(R.string.m02_str_chat_file_operate_fail));
					alert.setMessage(this.getResources().getString(R.string.m02_str_chat_file_open_app_no_install));
					alert.show(this.getWindow().getDecorView(), true, false);
				}
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "sorry附件不能打开，请下载相关软件！", Toast.LENGTH_SHORT).show();
			}
		}else{
			//状态下载中--下载暂停
			if(isDownloading){
				isDownloading = false;
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
				String innerID = AppModule.getInstance().getPlatformInnerAppID();
				TransferManager.getInstance().pauseDownloadAppRes(innerID, resFile.uri, null);
			}else{
				//下载暂停--开始下载
				btn_action.setText(getResources().getString(R.string.m02_str_chat_file_pause));
				startDownload();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving the screen pauses an active transfer rather than stopping it, so the task and
		// its progress remain and the next visit finds them.
		if(isDownloading){
			String innerID = AppModule.getInstance().getPlatformInnerAppID();
			TransferManager.getInstance().pauseDownloadAppRes(innerID, resFile.uri, null);
		}
		if(receiver!= null){
			mLocalBroadcastManager.unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	/**
	 * 开始下载
	 */
	private void startDownload(){
		// Sets isDownloading before sending the request. The callback below only updates the
		// shared fields and posts handler codes, so every view change happens in handleMessage.
		Log.error("===", "startDownload()");
		String filepath = resFile.filepath;
		isDownloading = true;
		downloadFile(filepath, resFile.uri, new TransferCallBack() {
			
			public void onStop(String taskID) {}
			
			public void onProgress(String taskID, int percentage) {
				// The percentage from the transfer manager becomes downloadProgress directly, and
				// the handler redraws the bar.
				downloadProgress = percentage;
				isDownloading = true;
				innerHander.sendEmptyMessage(CMD_PROGRESS);
			}
			
			public void onPause(String taskID) {
				isDownloading = false;
				innerHander.sendEmptyMessage(CMD_DOWNLOAD_PAUSED);
			}
			
			public void onFinish(String taskID, String savePath) { 
				// 下载完成
				downloadProgress=100;
				isDownloading = false;
				innerHander.sendEmptyMessage(CMD_DOWNLOAD_FINISH);
			}
			
			public void onFailed(String taskID, int errorCode, String errorMsg) {
				// 暂停下载
				String innerAppID = AppModule.getInstance().getPlatformInnerAppID();
				TransferManager.getInstance().pauseDownloadAppRes(innerAppID,resFile.uri, null);
				isDownloading = false;
				// 下载失败
				Message message=innerHander.obtainMessage();
				message.what=CMD_DOWNLOAD_FAILED;
				message.arg1=errorCode;
				innerHander.sendMessage(message);
			}
		});
	}
	
	private void downloadFile(String filepath, String uri, TransferCallBack callBack) {
		String appID = AppModule.getInstance().getPlatformInnerAppID();
		// A download starts only while the command connection is CONNECT. Otherwise onFailed is
		// called at once on the calling thread, with task id appID_uri.
		if(CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT){
			TransferManager.getInstance().downloadAppRes(appID, uri, filepath, FileTaskInfo.ExecuteTaskType.STANDARD.ordinal() + 1, null, callBack);
		}else{
			callBack.onFailed(appID+"_"+uri, -1, "");
		}
	}
	
	@Override
	protected void onClickBack() {
		// Back only finishes the screen. onDestroy then pauses any running transfer and
		// unregisters the receiver.
		finish();
	}
	
	public class FileDownloadBroadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("kk.recallfile")) {
				// Recall handling is posted to innerHander, so showFileHasRecall changes views on
				// the UI thread.
				innerHander.sendEmptyMessage(CMD_FILE_RECALL);
			}
		}
	}
	public void showFileHasRecall(){
		isDownloading=false;
		isDownloading = false;
		btn_action.setText(getResources().getString(R.string.m02_str_chat_file_download));
		String innerID = AppModule.getInstance().getPlatformInnerAppID();
		// A recall stops the transfer rather than pausing it. Both dialog buttons then close the
		// screen.
		TransferManager.getInstance().stopDownloadAppRes(innerID, resFile.uri, null);
		CenterWindowTips tips = new CenterWindowTips(this);
		tips.setContentStr(getResources().getString(R.string.m02_str_chat_file_has_recall));
		tips.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
		tips.show();
		tips.setClickListener(new CenterWindowTips.OnClickListener() {
			
			@Override
			public void onSureClick() {
				finish();
			}
			
			@Override
			public void onCancelClick() {
				finish();							
			}
		});			
	}
}
