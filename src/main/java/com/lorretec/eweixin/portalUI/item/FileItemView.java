/*
 * Shows one file attachment of a chat message as a card with an icon, a shortened name, the size,
 * an optional upload status and an action row for online editing and saving to the net-disk app.
 * setContent fills the card and wires the clicks. A tap opens the preview activity and the edit
 * row opens the edit activity, both through getPreviewFileActivity. The save row builds a query
 * string on a worker thread and posts the result to mHandler on the main thread, which closes the
 * waiting dialog and either shows a toast or loads the net-disk app. When asked,
 * refreshUploadState sets the progress, failure and status widgets from the transfer task for this
 * message.
 */
package com.lorretec.eweixin.portalUI.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.transfer.FileTaskInfo;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.transfer.TransferDAO;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.MessageResFile;
import com.lorretec.eweixin.portal.chat.ResState;
import com.lorretec.eweixin.portal.file.IMFileHistory;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.file.ShowFileOnlineEditActivity;
import com.lorretec.eweixin.portalUI.file.ShowFilePreviewActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileItemView extends LinearLayout{
	private static final String TAG = FileItemView.class.getSimpleName();
	
	Context mContext = null;
	
    LinearLayout file_layout;
    LinearLayout file_action_layout;
    LinearLayout file_edit_layout;
    LinearLayout file_save_netdisk_layout;
    
    private View line;

    ImageView file_logo;
    TextView file_name;
    TextView file_size;
    ProgressBar file_progress;
    TextView file_state;
	private boolean isFromMoreMode;
    
    View convertView;
    
    /**
     * Values of Message.what for mHandler. ERROR carries a reason code in arg1, and SUCCESS
     * carries the argument map in obj.
     */
    private final int ERROR = 101;
    private final int SUCCESS = 102;
    
    /**
     * Reason codes sent in arg1 with ERROR. Any code other than FILE_INVALID or CANNOT_FIND_APP
     * falls to the generic save-failed toast.
     */
    private final int FILE_INVALID = 201;
    private final int CANNOT_FIND_APP = 202;
    private final int OTHER = 203;
    
    /**
     * Bound to the main looper so the save worker thread can hand its result back for UI work.
     * Every message, success or error, first closes the waiting dialog opened by the save click.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()){
        public void handleMessage(Message msg) {
        	WaittingDialog.endWaittingDialog();
            if(msg.what == ERROR){
            	int errorCode = msg.arg1;
            	if(errorCode == FILE_INVALID){
            		CustemToast.showToast(getContext(), getContext().getString(R.string.m02_forward_file_invalid_tip));
            	}else if(errorCode == CANNOT_FIND_APP){
            		CustemToast.showToast(getContext(), "网盘应用不存在");
            	}else{
            		CustemToast.showToast(getContext(), "保存失败");
            	}
            }else if(msg.what == SUCCESS){
            	//校验合法，直接进入网盘程序
            	Map<String,Object> args = (Map<String,Object>)msg.obj;
            	// The map keys must match the ones the save thread puts: appId, enterUrl and args.
            	String appid = (String)args.get("appId");
            	String enterUrl = (String)args.get("enterUrl");
            	String argsStr = (String)args.get("args");
            	
            	Log.debug(TAG, "url = "+enterUrl+argsStr);
            	// The query string is appended directly to the enter URL. For example, an enter
            	// URL ending in index.html with args
            	// "?action=saveUri2File&filename=a+b.txt&uri=...&size=10" becomes one URL that is
            	// handed to the web runtime.
            	Was.getInstance().loadApp(appid, enterUrl+argsStr);
            }
        }
    };
    
    /**
     * Every constructor routes to init, so the inner layout exists whichever way the view is
     * created.
     */
    public FileItemView(Context context) {
        super(context);
        init(context);
    }

    public FileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FileItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Must run after convertView is inflated, because every lookup is made inside it.
     */
    private void initView(){
        file_layout = (LinearLayout) convertView
				.findViewById(com.jrmf360.rplib.R.id.tv_back);
        file_action_layout = (LinearLayout) convertView
                .findViewById(com.jrmf360.rplib.R.id.filter_type);
        file_edit_layout = (LinearLayout) convertView
                .findViewById(com.jrmf360.rplib.R.id.container);
        file_save_netdisk_layout = (LinearLayout) convertView
                .findViewById(R.id.save_netdisk_layout);
        
        line = convertView.findViewById(com.jrmf360.rplib.R.id.iv_avatar);
        
        file_logo = (ImageView) convertView.findViewById(com.jrmf360.rplib.R.id.selectalbum);
        file_name = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.single_sure);
        file_size = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.dialog_button_ok);
        file_progress = (ProgressBar) convertView.findViewById(com.jrmf360.rplib.R.id.job_name);
        file_state = (TextView) convertView.findViewById(com.jrmf360.rplib.R.id.dialog_button_cancel);
    }
    
    /**
     * The card layout is inflated without a parent and then added as the only child of this
     * vertical LinearLayout.
     */
    void init(Context context) {
    	mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        convertView = inflate(context, R.layout.item_file_content_view, null);
        initView();
        addView(convertView);
    }
    
    public void setContent(final ChatSessionMessage msg, final FileItemClickListener listener,
    		boolean isCanPreview,boolean isChatView) {
    	// Upload state is never shown in this overload, so null progress, fail and sending views
    	// are passed. They are only read when isShowUploadState is true.
    	setContent(msg,listener,false,null,null,null,isCanPreview,isChatView);
    }
    
    public void setContent(final ChatSessionMessage msg, final FileItemClickListener listener,
    		boolean isShowUploadState,ProgressBar uploadProgress,ImageView failView,TextView sendingView,
    		boolean isCanPreview,boolean isFromChatRecordMode) {
        // contentObj must be a MessageResFile, or the cast throws.
        final MessageResFile resFile = (MessageResFile) msg.contentObj;
		Log.error("FileItemView", "msg.msgID:"+msg.msgID +"  resFile "+ resFile.toString());
        
        int showAction = 0;
        //线上预览配置
        //采用WPS 在线编辑 且该类型文档支持在线编辑 且 当前用户有权限进行在线编辑才可以
        String im_file_operation = IMFileManager.getInstance().getConfigImFileOperation();
        // Editing is turned off when the operation config is "2" or "3" or when in chat-record
        // mode. Otherwise it needs online-edit support for the file name and the cloud-edit config
        // to be on.
        boolean isEditEnabled =  ("2".equals(im_file_operation)||"3".equals(im_file_operation)||isFromChatRecordMode)? false://如果文档操作权限配置的是不允许编辑或者是聊天记录界面
						 		FileUtil.checkOnlineWPSEditSupport(resFile.filename)&&
						 		IMFileManager.getInstance().isConfigWpsCloud();
		// showAction records whether at least one action (edit or save) is visible, so the whole
		// action row can be hidden when neither is.
		if(isEditEnabled){
			showAction = 1;
			file_edit_layout.setVisibility(View.VISIBLE);
		}else{
			file_edit_layout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// The save action is shown only when an app with this code is registered. The same App
		// object is captured by the save thread below.
		App netDiskApp = AppModule.getInstance().getAppByCode("KK-NETDISK");
		if(netDiskApp == null){
			//该企业无网盘应用
			file_save_netdisk_layout.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}else{
			file_save_netdisk_layout.setVisibility(View.VISIBLE);
			showAction = 1;
		}
		if(showAction == 0){
			//什么都不显示就把激活区域也隐藏掉
			file_action_layout.setVisibility(View.GONE);
		}
        this.isFromMoreMode = isFromMoreMode;
        // The MIME type comes from the file name alone and picks the icon resource.
        KKFile.MIME_TYPE mimeType = KKFile.getMineTypeFromName(resFile.filename);
        file_logo.setBackgroundResource(KKFile.getMineTypeIconRes(mimeType));
        // The limit is 183dp converted to pixels. Names narrower than twice that are shown whole,
        // and longer ones are cut in the middle.
        file_name.setText(ellipsizeString(file_name, resFile.filename, AndroidUtil.dip2px(mContext, 183)));
        String content = com.lorretec.common.log.FileUtil.formetFileSize(resFile.size);
        file_size.setText(content);
        // Listeners are cleared before being set again, so a reused view does not keep handlers
        // bound to an earlier message.
        file_layout.setOnClickListener(null);
        if(!isFromMoreMode){
        	file_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	getPreviewFileActivity(isFromChatRecordMode,true, msg, resFile);
                }
            });
        	
    		file_edit_layout.setOnClickListener(new OnClickListener() {
       			@Override
       			public void onClick(View v) {
       				getPreviewFileActivity(isFromChatRecordMode,false, msg, resFile);
       			}
       		});
            
    		file_save_netdisk_layout.setOnClickListener(new OnClickListener() {
       			@Override
       			public void onClick(View v) {
       				// Saving starts only when the device has a network and the command connection
       				// is in CONNECT state. Otherwise a no-network toast is shown and no thread
       				// starts.
       				CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
       				if(NetworkUtil.CheckNetWork2(getContext()) &&
       						connState == CommunicatorManagerInterface.ConnState.CONNECT){
       					// The dialog opened here is closed in mHandler, so every path of the
       					// thread below must post a message.
       					WaittingDialog.initWaittingDialog(getContext(), "");
       					//保存到网盘操作
       					new Thread(){
       						@Override
       						public void run() {
       							try{
	       							StringBuilder url = new StringBuilder();
	       							// URLEncoder uses form encoding, so a name such as "a b.txt"
	       							// becomes "a+b.txt".
	       							url.append("?action=saveUri2File&filename=").append(URLEncoder.encode(resFile.filename,"utf-8"));
	       							// The source is chosen in this order: a still-valid remote
	       							// URI, then the local file path, then a matching cached file
	       							// copied into the local path. checkResValid may also replace
	       							// resFile.uri and resFile.size with values from the file
	       							// history.
	       							if(checkResValid(resFile,msg)){
	       								url.append("&uri="+resFile.uri);
	       							}else if(new File(resFile.filepath).exists()){
	       								// The OS path is converted into the net-disk app's own
	       								// path form before it is encoded as localPath.
	       								String localPath = FilePathParser.convertOSPath2EasyMIPath(netDiskApp.getAppId(), resFile.filepath);
	       								Log.debug(TAG, "path = "+localPath);
	       								url.append("&localPath=").append(URLEncoder.encode(localPath,"utf-8"));
		       						}else{
		       							//文档URI失效，而且本地文件不存在，查看KKFileManager中是否有相同的文件，有则拷贝，没有则报错
                                        KKFile kkFile = KKFileManager.getInstance().getKKFileByURI(resFile.uri);
		       							// The cached file is looked up by the message's URI and
		       							// copied to resFile.filepath, so the localPath sent
		       							// matches the other branch.
		       							if(kkFile!=null && kkFile.exists()){
                                            Log.debug(TAG, "kkFile path = "+kkFile.path);
		       								FileUtil.copyFile(kkFile.path, resFile.filepath);
									        String localPath = FilePathParser.convertOSPath2EasyMIPath(netDiskApp.getAppId(), resFile.filepath);
                                            Log.debug(TAG, "copyFile to path = "+localPath);
									        url.append("&localPath=").append(URLEncoder.encode(localPath,"utf-8"));
		       							}else{
		       								// With no usable source the thread posts FILE_INVALID
		       								// and returns early, so no size or app arguments are
		       								// built.
		       								mHandler.sendMessage(mHandler.obtainMessage(ERROR, FILE_INVALID, 0));
		       								return;
		       							}
		       						}
									// The size is appended after the branch, so it can reflect the
									// size read from the history in checkResValid.
									url.append("&size=").append(resFile.size);
	       							Log.debug(TAG, "args = "+url.toString());
	       							if(netDiskApp != null){
	       								Map<String,Object> args = new HashMap<String,Object>();
	       								args.put("appId", netDiskApp.getAppId());
	       								args.put("enterUrl", netDiskApp.getEnterUrl());
	       								args.put("args", url.toString());
	       								mHandler.sendMessage(mHandler.obtainMessage(SUCCESS, args));
	       							}else{
	       								mHandler.sendMessage(mHandler.obtainMessage(ERROR, CANNOT_FIND_APP, 0));
	       							}
       							}catch(Exception e){
       								// Any exception, including an encoding error or a failed copy,
       								// becomes the generic OTHER error, so the dialog still closes.
       								mHandler.sendMessage(mHandler.obtainMessage(ERROR, OTHER, 0));
       								Log.error(TAG, "", e);
       							}
       						}
       					}.start();
       				}else{
                        CustemToast.showToast(
                                getContext(),
                                getContext().getString(R.string.m03_no_network_connection));
       				}
       			}
       		});
        }
        
        // Long press is forwarded to the caller's listener and consumed (returns true), so it does
        // not also fire the click.
        file_layout.setOnLongClickListener(null);
        if(!isFromMoreMode){
        	file_layout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onLongClick();
                    return true;
                }
            });
        }
        // The status text and progress bar are made visible here, and refreshUploadState then
        // decides which of them stays shown.
        if (isShowUploadState) {
        	file_state.setVisibility(View.VISIBLE);
            file_progress.setVisibility(View.VISIBLE);
        	refreshUploadState(msg,uploadProgress,failView,sendingView);
        }
    }

	/**
	 * Returns true when a usable remote URI exists. If a history entry exists for the message, its
	 * size is always copied into res, and its URI is copied only when that URI is valid. With no
	 * history, res.uri is checked as it is.
	 */
	private boolean checkResValid(MessageResFile res, ChatSessionMessage msg) {
			IMFileHistory fileHis = IMFileManager.getInstance().getIMFileHis(msg.msgID);
			if(fileHis!=null){
				res.size =fileHis.getFileSize();
				boolean resValid = ChatModule.getInstance().checkResValid(fileHis.getFileUri());
				Log.error(TAG, "messageItem    resValid："+resValid+" msg.msgID:"+msg.msgID + " res.filepath:"+res.filepath);
				if (!resValid) {
					return false;
				} else {
					res.uri = fileHis.getFileUri();
					Log.debug(TAG, "messageItem     res.uri ："+ res.uri);
				}
			}else{
				//检查本地URI是否还有效，有效则直接使用URI，无效再使用filepath
				String resUri = res.uri;
				// res is left unchanged in this branch.
				if(!ChatModule.getInstance().checkResValid(resUri)){
					return false;
				}
			}
		return true;
	}

	/**
	 * Opens the file only for msgStats 1, 3 or 4; other states do nothing. isPreview selects the
	 * preview activity, and false selects the online-edit activity.
	 */
	private void getPreviewFileActivity(boolean isFromChatRecordMode,boolean isPreview,ChatSessionMessage msg,
			MessageResFile resFile) {
		// 防止重复打开多个文件
		if(UiUtil.getInstance().isContinuousClick()){
			return ;
		}
		// A quick repeated tap returns before this point, which keeps two activities from opening
		// for one file.
		if (msg.msgStats == 1
				|| msg.msgStats == 4
				|| msg.msgStats == 3) {
		    // The KKFile is built from the message: file_id is the message ID, path and url come
		    // from the attachment, and createTime is now.
		    KKFile kkFile = new KKFile();
		    kkFile.file_id = msg.msgID;
		    kkFile.fileVersionId = 0;
		    kkFile.path = resFile.filepath;
		    kkFile.url = resFile.uri;
		    kkFile.avaiable = true;

		    kkFile.mineType = KKFile.getMineTypeFromName(resFile.filename);
		    kkFile.createTime = System.currentTimeMillis();
		    kkFile.size = resFile.size;
		    kkFile.name = resFile.filename;

		    // The session type decides the source type. P2P, group and discuss sessions also
		    // record the session's typeId and the sender. Any other type is marked unknown and
		    // leaves both empty.
		    ChatSession cs = ChatModule.getInstance().getChatSession(resFile.localSessionId);
            if (cs.sessionType == EMessageSessionType.P2P) {
                kkFile.formType = KKFile.FROM_TYPE.PERSON;
                kkFile.fromValue = cs.typeId;
                kkFile.subFromValue = msg.senderId;
            } else if (cs.sessionType == EMessageSessionType.Group) {
                kkFile.formType = KKFile.FROM_TYPE.GROUP;
                kkFile.fromValue = cs.typeId;
                kkFile.subFromValue = msg.senderId;
            } else if (cs.sessionType == EMessageSessionType.Discuss) {
                kkFile.formType = KKFile.FROM_TYPE.DISCUSS;
                kkFile.fromValue = cs.typeId;
                kkFile.subFromValue = msg.senderId;
            } else {
                kkFile.formType = KKFile.FROM_TYPE.UNKNOW;
            }
            // In chat-record mode, fileVersionId is overwritten from 0 to -1 along with the
            // record-preview action type.
            if(isFromChatRecordMode){
            	kkFile.previewActionType = KKFile.PREVIEW_ACTION_TYPE.CHAT_RECORD_PREVIEW;
            	kkFile.fileVersionId = -1;
            }
            
            kkFile.from_activity_type = KKFile.FROM_ACTIVITY_TYPE.IM;

		    Log.error(TAG, " FileView -- onClick  kkFile: " + kkFile.toString());
		    // Both activities receive the same extras: localSessionId and the KKFile under
		    // "kkFileObj".
		    Intent intent = new Intent();
		    intent.putExtra("localSessionId", resFile.localSessionId);
			if(isPreview){
				//预览
				intent.setClass(mContext, ShowFilePreviewActivity.class);
			}else{
				//在线编辑
				intent.setClass(mContext, ShowFileOnlineEditActivity.class);
			}
		    intent.putExtra("kkFileObj", kkFile);
		    mContext.startActivity(intent);
		}
	}
    
	/**
	 * Requires non-null uploadProgress, failView and sendingView. uploadProgress starts hidden,
	 * and each branch below decides the final look.
	 */
	private void refreshUploadState(ChatSessionMessage message, ProgressBar uploadProgress,ImageView failView,TextView sendingView) {
		MessageResFile resFile = (MessageResFile) message.contentObj;
		uploadProgress.setVisibility(View.GONE);
		int[] result = {0,0};
		if (resFile.resState != ResState.SUCCESS) {
			try {
				// The task ID is the session point and the local message ID joined by "_". The
				// result holds the progress at index 0 and the state at index 1. A failed query is
				// treated as {0,0}, which takes the last else branch and shows "uploading" at 0.
				result = TransferManager.getInstance().getFileTaskFinishPart(AppModule.getInstance().getDefaultAppID(), ChatModule.getInstance().convertSessionLineToPoint(message.localSessionId)+"_"+message.localMsgID);
			} catch (Exception e) {
				// 查询失败时按未开始处理
				result = new int[]{0,0};
			}
			int progress = result[0];
			int state = result[1];
			Log.error(TAG, " state >> " + state + "progress >> " + progress);
			// A FAILED resource state overrides whatever state the transfer manager reported.
			if (resFile.resState == ResState.FAILED) {
				state = 3;
			}
			
			FileTaskInfo.TranferUserAction action = null;
			// file_progress is shown by default, and the branches hide it for failed, paused and
			// complete cases.
			file_progress.setVisibility(View.VISIBLE);
			if (state == 3) {
				// Progress -1 in state 3 shows the failure at once, with no user-action lookup.
				if (progress == -1) {
					failView.setVisibility(View.VISIBLE);
					file_progress.setVisibility(View.GONE);
					file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_fail));
				} else {
					// The user-action key adds the default app ID in front of the task ID used
					// above, giving appId_sessionPoint_localMsgID.
					action = TransferDAO.getInstance().getUserAction(AppModule
							.getInstance().getDefaultAppID()
							+ "_"
							+ ChatModule.getInstance()
									.convertSessionLineToPoint(
											message.localSessionId)
							+ "_"
							+ message.localMsgID);
					if (FileTaskInfo.TranferUserAction.PAUSE == action) {
						failView.setVisibility(View.VISIBLE);
						file_progress.setVisibility(View.GONE);
						file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_fail));
					} else {
						failView.setVisibility(View.GONE);
						uploadProgress.setVisibility(View.VISIBLE);
						file_progress.setProgress(progress);
						file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_uploading));
					}
				}
			} else if (state == 4) {
				// Complete: both the failure icon and the bar are hidden.
				failView.setVisibility(View.GONE);
				file_progress.setVisibility(View.GONE);
				file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_complete));
			} else if (state == 1) {
				// Here uploadProgress is shown even when the task turns out to be paused.
				uploadProgress.setVisibility(View.VISIBLE);
				action = TransferDAO.getInstance().getUserAction(
						AppModule.getInstance().getDefaultAppID()
								+ "_"
								+ ChatModule.getInstance()
										.convertSessionLineToPoint(
												message.localSessionId)
								+ "_" + message.localMsgID);
				if (FileTaskInfo.TranferUserAction.PAUSE == action) {
					failView.setVisibility(View.VISIBLE);
					file_progress.setVisibility(View.GONE);
					file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_fail));
				} else {
					failView.setVisibility(View.GONE);
					file_progress.setProgress(progress);
					file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_uploading));
				}
			}else {
				// Any other state with progress -1 is shown as complete; otherwise it is shown as
				// uploading at that progress.
				if(progress == -1){
					failView.setVisibility(View.GONE);
					file_progress.setVisibility(View.GONE);
					file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_complete));
				}else{
					failView.setVisibility(View.GONE);
					file_progress.setProgress(progress);
					file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_uploading));
				}
				
			}
		} else {
			// Once the resource is SUCCESS, the message status alone decides. 1 shows complete, 2
			// shows failure, and any other value only hides the failure icon.
			if(message.msgStats==1){
				failView.setVisibility(View.GONE);
				file_progress.setVisibility(View.GONE);
				file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_complete));
			}else if(message.msgStats==2){
				failView.setVisibility(View.VISIBLE);
				file_progress.setVisibility(View.GONE);
				file_state.setText(mContext.getResources().getString(R.string.m02_str_chat_upload_fail));
			}else{
				failView.setVisibility(View.GONE);
			}
			
		}
		// Done last so a visible sending indicator always wins over a failure icon set above.
		if (sendingView.getVisibility() == View.VISIBLE) {
			failView.setVisibility(View.GONE);
		}
	}
	
	/**
     * 处理中间省略，首尾都有显示
     */
    private String ellipsizeString(TextView tv, String content, int limitWidth) {
        // Widths are measured with the TextView's own Paint, so the cut matches the font it draws
        // with.
        Paint paint = tv.getPaint();
        // Text narrower than two full lines is returned unchanged.
        if (paint.measureText(content) < limitWidth * 2) {
            return content;
        }
        int start = 0;
        List<String> list = new ArrayList<String>();
        // Splits the text into pieces that each fit limitWidth. Text that reaches this loop is at
        // least twice that wide, so it yields two or more pieces.
        while (start < content.length()) {
            int end = paint.breakText(content, start, content.length(), true,
                    limitWidth, null) + start;
            list.add(content.substring(start, end));
            start = end;
        }
        StringBuilder sbContent = new StringBuilder();
        String s = list.get(0); // 第一行
        // The first piece loses its last three characters to make room for the "...". This assumes
        // the piece has at least three characters.
        sbContent.append(s.substring(0, s.length() - 3) + "...");

        s = list.get(list.size() - 1); // 最后一行
        // The tail is built from the last piece plus the end of the second-to-last piece. For
        // pieces A, B and C, the number of characters that fit in C's width is cut from the front
        // of B, so the tail is about one line wide. The result is A minus 3 chars, then "...",
        // then the rest of B, then C.
        int w = (int) paint.measureText(s);
        s = list.get(list.size() - 2); // 倒数第二行
        int num = paint.breakText(s, 0, s.length(), true, w, null); 
        sbContent.append(s.substring(num, s.length())).append(list.get(list.size() - 1));
        return sbContent.toString();
    }
}
