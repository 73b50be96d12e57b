/*
 * Shows the current user's profile on a pad screen and lets them change their avatar and push
 * editor items for contact fields. getContentView inflates the layout, fills it through initUI,
 * registers for album broadcasts and builds the photo menus; onResume reloads the PersonInfo into
 * `info` and refills the same view. An avatar change runs camera or album, then doCrop, then
 * FunctionPlutionClass. That callback uploads on a worker thread and reports to `handler` through
 * a Message. `tempFile` and `tempFile_output` are the shared file paths that carry the image
 * between these steps, so each must be set before the step that reads it.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import Ice.StringHolder;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.commonUI.containerframework.Event;
import com.lorretec.eweixin.commonUI.containerframework.StackContainer;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumActivity;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogAnimation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/***
 * 容器类的框架
 * 							---> item0 (最底层)
 * container --> item1		---> item1 (中层)
 * 							---> item2 (顶层)
 * 
 * 
 */
public class PersonContainer extends StackContainer{

	/**
	 * Besides logging, this value is the "request_code" extra sent to ShowAlbumActivity, and the
	 * broadcast receiver acts only when the returned request code equals it.
	 */
	public static final String TAG = "PersonDetailActivity";

	/** 请求打开照相机 **/
	public static final int REQUEST_TAKE_PHOTO = 50002;
	/** 请求选取相册图片 **/
	public static final int REQUEST_SELECT_PICTURE = 50001;// 调用图片系统或相册选择图片
	/** 请求裁剪图片 **/
	public static final int REQUEST_CROP_PHOTO = 50003;
	/** 请求Mask **/
	public static final int REQUEST_MASK = 50000;
	/**
	 * 头像布局
	 */
	private LinearLayout icon_line;
	/**
	 * 二维码布局
	 */
	private LinearLayout qr_line;
	/**
	 * 个人签名
	 */
	public static final String SIGN = "EditSignature";
	/**
	 * 手机编辑项ID
	 */
	private static final String PHONE = "EditPhone";
	/**
	 * 短号编辑项ID
	 */
	private static final String SHORTNUM = "EditShortNum";
	/**
	 * 邮件编辑项ID
	 */
	private static final String EMAIL = "EditEmail";
	/**
	 * Like PHONE, SHORTNUM, EMAIL and SIGN, this string becomes the item ID of the PersonEditItem
	 * pushed when its row is tapped.
	 */
	private static final String TELEPHONE = "EditTelephone";
	/**
	 * 座机布局
	 */
	private LinearLayout telephone_line;
	private LinearLayout phone_line;//手机
	private LinearLayout email_line;//邮件
	private LinearLayout short_no_line;//短号
	private LinearLayout sign_line;//签名布局

	/**
	 * 用户头像
	 */
	public ImageView icon;
	/**
	 * 姓名
	 */
	private TextView displayName;
	/**
	 * 职位
	 */
	private TextView jobName;
	/**
	 * 个人签名
	 */
	private TextView signature;
	/**
	 * 手机
	 */
	private TextView cellPhone;
	/**
	 * 座机
	 */
	private TextView telephone;
	/**
	 * 短号
	 */
	private TextView cellPhoneShortNo;
	/**
	 * 邮箱
	 */
	private TextView email;

	/**
	 * 部门信息
	 */
	private StringBuilder deptInfosb;

	TextView headCamera;
	TextView HeadAlbum;
	TextView HeadCancel;

	/**
	 * Path of the raw avatar image, "<external storage>/<userID>.png" (userID 123 gives
	 * ".../123.png"); the camera writes here, and doCrop reads it as the crop source.
	 */
	protected String tempFile;

	String res_str_take_camera;
	String res_str_cancel;
	String res_str_get_pic_from_ablum;
	String res_str_choose_pic_hint;

	RoundActionSheet actionSheet;

	/**
	 * Crop output path "<external storage>/output<userID>.png", set only in doCrop, so the upload
	 * thread depends on doCrop having run first.
	 */
	public String tempFile_output;

	/**
	 * Replaced with a new window on each avatar tap; PopupwindowOnClick dismisses whichever window
	 * is stored here.
	 */
	PointerPopupWindow popupWindow;

	private ImageView phoneIcon,shortnoIcon,telephoneIcon,emailIcon,signIcon;

	/**
	 * 布局
	 */
	View rootView;

	/**
	 * Current user's record, reloaded in getContentView and onResume and read by the UI fill, file
	 * paths and upload thread.
	 */
	public PersonInfo info;

	/**
	 * Bound to the looper of the thread that builds the container, so the upload thread posts here
	 * to touch views and show toasts.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			WaittingDialog.endWaittingDialog();
			// what == 1 is the only message sent, by the upload thread; arg1 is the upload status
			// and arg2 the profile-update status.
			if(msg.what == 1){
				int stU = msg.arg1;
				int stC = msg.arg2;
				// Success needs both steps to return 0; the icon is then reloaded from
				// ContactModule, not from the cropped file.
				if(stU == 0 && stC == 0){
					int personID = UserModule.getInstance().getCurrUserID();
					PersonInfo person = ContactModule.getInstance().getPerson(personID);
					icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(person.userID, person.userName));
					CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_persondetail_icon_upload_succ));
				}else if(stU == -999){
					CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_persondetail_compress_icon_err));
				}else{
					// Any other pair is shown after the failure text as "upload|update", e.g.
					// upload 0 with update 5 shows "...0|5".
					CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_persondetail_icon_upload_fail)+stU+"|"+stC);
				}
			}
		};
	};

    /**
     * 本地广播
     */
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Receives the album's single-pick result as a local broadcast, because ShowAlbumActivity is
     * started with startActivity and not through a result callback.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("kk.send_multi_pics")){
                Log.i(TAG,"onReceive ACTION_SEND_MULTI_PICS ");
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                // The request code filter keeps picks made for other screens from starting a crop
                // here.
                if(requestCode!=null && requestCode.equals(TAG)){
                    ArrayList<String> pics = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                    // An empty pick list ends quietly with no toast.
                    if(pics.size() == 0)
                        return;
                    // Only the first picture is used, matching the "single_select" flag sent to
                    // the album.
                    String path = pics.get(0);
                    try {
                        copyFile(path,tempFile,true);
                        doCrop();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_persondetail_icon_upload_fail));
                    }
                }
            }
        }
    };
	public PersonContainer(Activity context) {
		super(context);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloaded on every resume so values saved by a pushed edit item show up when this
		// container returns to the front.
		info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
		// With no record the previous info and paths stay as they were.
		if (info==null)
			return;
		// Recomputed each time because the current user, and so the file name, may differ from the
		// last load.
		tempFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ info.userID+".png";
		// rootView is null until getContentView has run, so the first resume before inflation only
		// refreshes the data.
		if (rootView!=null)
			initUI(rootView);
		Log.e("ABC", "onResume"+info.phone);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销广播
		if(mLocalBroadcastManager!=null && receiver!=null){
			// Pairs with the registration in getContentView; both null checks cover a destroy
			// before the view was ever built.
			mLocalBroadcastManager.unregisterReceiver(receiver);
		}
	}

	@Override
	public View getContentView() {
		// Unlike onResume, this assumes a record exists; tempFile must be ready before any avatar
		// action can start.
		info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
		tempFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+ info.userID+".png";
		// Kept in rootView so onResume can rerun initUI on the same views.
		rootView = View.inflate(context, R.layout.pad_my_person_detail_layout, null);
		initUI(rootView);

		// 注册广播
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		// The receiver listens only to this one action, and the album returns its pick on it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("kk.send_multi_pics");
		// Registered here, not in the constructor, so it is live only after the view exists;
		// onDestroy removes it.
		mLocalBroadcastManager.registerReceiver(receiver, intentFilter);

		// Strings must be loaded before initActionSheet, which builds its menu from them.
		loadResStr();
		initActionSheet();
		return rootView;
	}

	/**
	 * Looks up every view, fills the texts from `info` and attaches listeners; it is safe to call
	 * again because each call reassigns the fields and replaces the listeners.
	 */
	void initUI(View rootView){
		/*隐藏头部*/
		ImageView top_titlebar_back_btn = (ImageView) rootView.findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);//隐藏的头部
		top_titlebar_back_btn.setVisibility(View.GONE);
		/*******/
		TextView	text_var_titlebar_caption = (TextView) rootView.findViewById(androidx.emoji.R.id.title);
		text_var_titlebar_caption.setText(context.getResources().getString(R.string.m05_str_mysetting_my_setting));
		icon_line = (LinearLayout)rootView.findViewById(com.jrmf360.rplib.R.id.card_title);
		icon = (ImageView)rootView.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
		qr_line = (LinearLayout)rootView.findViewById(com.jrmf360.rplib.R.id.titleview);

		displayName = (TextView)rootView.findViewById(com.jrmf360.rplib.R.id.vpn_password);
		jobName = (TextView)rootView.findViewById(com.jrmf360.rplib.R.id.pad_todo_people);

		//签名
		sign_line = (LinearLayout)rootView.findViewById(R.id.sign_line);
		signature = (TextView)rootView.findViewById(com.jrmf360.rplib.R.id.cell_phone_short_no);
		signIcon = (ImageView)rootView.findViewById(R.id.sign_icon);
		//手机
		phone_line = (LinearLayout)rootView.findViewById(com.jrmf360.rplib.R.id.ln_signature);
		cellPhone = (TextView)rootView.findViewById(com.jrmf360.rplib.R.id.tv_progress_hint);
		phoneIcon = (ImageView)rootView.findViewById(com.jrmf360.rplib.R.id.email_line);
		//短号
		short_no_line = (LinearLayout)rootView.findViewById(R.id.short_no_line);
		cellPhoneShortNo = (TextView)rootView.findViewById(com.jrmf360.rplib.R.id.btn_action);
		shortnoIcon = (ImageView)rootView.findViewById(R.id.short_no_icon);
		//座机
		telephone_line = (LinearLayout)rootView.findViewById(R.id.telephone_line);
		telephone = (TextView)rootView.findViewById(R.id.telephone);
		telephoneIcon = (ImageView)rootView.findViewById(R.id.telephone_icon);
		//邮件
		email_line = (LinearLayout)rootView.findViewById(com.jrmf360.rplib.R.id.selectd_count);
		email = (TextView)rootView.findViewById(com.jrmf360.rplib.R.id.contactor_list);
		emailIcon = (ImageView)rootView.findViewById(com.jrmf360.rplib.R.id.selectd_info);

		// The avatar bitmap comes from ContactModule by user ID and name; the path lookup and file
		// length that follow only feed the log line.
		icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(info.userID, info.userName));
		String path = ContactModule.getInstance().getPersonIconPath(info.userID);
		File f = new File(path);
		Log.e(TAG,"info.userID: "+info.userID+" path:"+path+" file.length:"+f.length());
		displayName.setText(info.userName);
		String position = info.getPositionN18i();
		// An empty or null position falls back to the "no position" resource string.
		if (position!=null&&!"".equals(position)){
			jobName.setText(info.getPositionN18i());
		}else{
			jobName.setText(context.getResources().getString(R.string.m05_str_mysetting_noposition));
		}
		signature.setText(info.signature);
		Log.e(TAG, "position = " + info.getPositionN18i());
		int departmentID = info.departmentID;
		if(departmentID!=0){
			ContactModule.getInstance().getDepartment(departmentID);
			deptInfosb = new StringBuilder();
			Log.e(TAG, "deptInfo = " +
					ContactModule.getInstance().getUserVisibleDeptString(
							ContactModule.getInstance().getDepartment(departmentID)));
		}
		cellPhone.setText(info.phone);
		cellPhoneShortNo.setText(info.shortNo);
		telephone.setText(info.telephone);
		email.setText(info.email);

		//头像拍照
		if(UserSettingModule.getInstance().getKKConfigPhoto()){
			// Tapping the avatar opens the camera/album/cancel pointer popup only when the photo
			// setting is on; otherwise the avatar is not clickable.
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow = create();
					popupWindow.setAlignMode(PointerPopupWindow.AlignMode.CENTER_FIX);//修改点块样式
					popupWindow.showAsPointer(v);
				}
			});
		}

		// The QR row is always clickable: it pushes a ShowQRItem with ID "QR" onto the container
		// stack and animates its view in.
		qr_line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowQRItem item = new ShowQRItem(context);
				item.setItemID("QR");
				pushItem(item);
				PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, item.getView(), false);
			}
		});

		//是否可以编辑手机信息
		if(UserSettingModule.getInstance().getKKConfigContact()){
			// Phone, short number, landline and email rows get edit icons and tap handlers only
			// when the contact setting allows editing.
			phoneIcon.setVisibility(View.VISIBLE);
			//手机
			phone_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonEditItem item = new PersonEditItem(context);
					item.setNeedConfirmWhenPause(true);
					item.setItemID(PHONE);
					pushItem(item);
					PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, item.getView(), false);
				}
			});
			//短号
			shortnoIcon.setVisibility(View.VISIBLE);
			short_no_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonEditItem item = new PersonEditItem(context);
					item.setItemID(SHORTNUM);
					item.setNeedConfirmWhenPause(true);
					pushItem(item);
					PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, item.getView(), false);
				}
			});
			//座机
			telephoneIcon.setVisibility(View.VISIBLE);
			telephone_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonEditItem item = new PersonEditItem(context);
					item.setItemID(TELEPHONE);
					item.setNeedConfirmWhenPause(true);
					pushItem(item);
					PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, item.getView(), false);
				}
			});
			//邮件
			email_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonEditItem item = new PersonEditItem(context);
					item.setItemID(EMAIL);
					item.setNeedConfirmWhenPause(true);
					pushItem(item);
					PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, item.getView(), false);
				}
			});
		}
		//签名
		if(UserSettingModule.getInstance().getKKConfigSignature()){
			signIcon.setVisibility(View.VISIBLE);
			// The signature row is made editable on its own setting, apart from the contact
			// fields.
			sign_line.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonEditItem item = new PersonEditItem(context);
					item.setItemID(SIGN);
					item.setNeedConfirmWhenPause(true);
					pushItem(item);
					PopDialogAnimation.executeAnimation(PopDialogAnimation.AnimationType.DEFAULT, item.getView(), false);
				}
			});
		}

	}

	/**
	 * Caches the menu labels used by initActionSheet; the order here matters only because that
	 * method reads these fields.
	 */
	protected void loadResStr(){
		res_str_take_camera 	    = context.getResources().getString(R.string.m05_str_persondetail_take_camera);
		res_str_cancel 				= context.getResources().getString(R.string.m05_str_persondetail_cancel);

		res_str_get_pic_from_ablum 	= context.getResources().getString(R.string.m05_str_persondetail_ablum_pic);
		res_str_choose_pic_hint		= context.getResources().getString(R.string.m05_str_persondetail_choose_pic_hint);
	}

	/**
	 * 点块的PopupWindow(相机、相册、取消)
	 * @return
	 */
	private PointerPopupWindow create() {
		// A new popup and content view are built on every avatar tap, so the field always refers
		// to the last one shown.
		popupWindow = new PointerPopupWindow(context,context.getResources().getDimensionPixelSize(
				com.jrmf360.rplib.R.string.m02_chat_tool_location));
		View contentView = context
				.getLayoutInflater()
				.inflate(R.layout.pad_my_pophead, null);
		//设置监听
		setOnClickHead(contentView);
		popupWindow.setContentView(contentView);
		//修改PopupWindow的点模样式
		popupWindow.setPointerImageRes(R.drawable.ic_popup_pointer);
		return popupWindow;
	}

	/**
	 * Rebinds the three option fields to the views of the newly inflated popup; all three share
	 * the same click class, which tells them apart by view ID.
	 */
	private void setOnClickHead(View view){
		headCamera = (TextView) view.findViewById(com.jrmf360.rplib.R.id.show_in_contacts);
		HeadAlbum =(TextView) view.findViewById(com.jrmf360.rplib.R.id.ekp_fiterlist2);
		HeadCancel = (TextView) view.findViewById(com.jrmf360.rplib.R.id.discuss_icon);
		headCamera.setOnClickListener(new PopupwindowOnClick());
		HeadAlbum.setOnClickListener(new PopupwindowOnClick());
		HeadCancel.setOnClickListener(new PopupwindowOnClick());
	}

	/*头像弹窗(拍照、相册、取消)的点击事件*/
	class PopupwindowOnClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			// The camera writes its full image to tempFile through EXTRA_OUTPUT, and the result
			// comes back to FunctionPlutionClass as REQUEST_TAKE_PHOTO.
			if (v.getId() == com.jrmf360.rplib.R.id.show_in_contacts) {//拍照上传
				PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
					@Override
					public void onResult(boolean isPermission) {
						if (isPermission) {
							PluginViewExecutor.getInstance().startPluginView(REQUEST_TAKE_PHOTO,new Intent("android.media.action.IMAGE_CAPTURE")
									.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFile))),new FunctionPlutionClass());
						}
					}
				});

			} else if (v.getId() == com.jrmf360.rplib.R.id.ekp_fiterlist2) {
				// The send-image cache is cleared before the album opens, so earlier picks cannot
				// come back with this request.
				SendImageCache.getInstance().clearAllSendImageRelevantCache();
				Intent intent = new Intent(context, ShowAlbumActivity.class);
				intent.putExtra("single_select", true);
				intent.putExtra("request_code", TAG);
				context.startActivity(intent);

			}
			// Runs for all three options, so cancel only closes the window; camera and album close
			// it right after their launch call returns.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();

			}
		}
	}

	//修改头像后
	class FunctionPlutionClass implements PluginViewCallback{
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			Log.i(TAG,"onActivityResult requestCode >> "+requestCode+" resultCode >> "+resultCode);
			// Any result but RESULT_OK, such as a cancelled camera or crop, is dropped with no
			// message.
			if (resultCode == Activity.RESULT_OK) {
				if (requestCode == REQUEST_CROP_PHOTO) {
					WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_persondetail_icon_uploading));
					// Upload and file work run off the main thread, while the waiting dialog stays
					// up until the handler closes it.
					new Thread(){
						@Override
						public void run() {
							// Starts as the compression-failure code, so if scaling fails the
							// upload is skipped and the handler shows the compression message.
							int stU = -999;
							int stC = 0;
							StringHolder errMsg = new StringHolder();
							// The cropped file is scaled within 1000x1000 before upload; the later
							// 100x100 pass works on the same path, so the order of these two steps
							// matters.
							boolean isSuccess = BitmapUtil.getScaledBitmap(tempFile_output, 1000, 1000);
							if(isSuccess){
								stU = ContactModule.getInstance().uploadPersonIcon(info.userID, tempFile_output, errMsg);
							}
							// The source-icon copy and profile update run only after a successful
							// upload; a failed upload sends its code with update status 0.
							if(stU == 0){
								String url = ContactModule.getInstance().getPersonSrcIconPath(UserManager.getInstance().getCurrUserID());
								try {
									copyFile(tempFile_output, url, true);
								} catch (IOException e) {
									e.printStackTrace();
								}
								// The string that uploadPersonIcon left in errMsg is passed to
								// modPerson with the user record.
								stC = ContactModule.getInstance().modPerson(info, errMsg.value);
								if(stC == 0){
									String path = ContactModule.getInstance().getPersonIconPath(UserManager.getInstance().getCurrUserID());
									try {
										// Scales the cropped file again, to 100x100, for the local
										// small icon; at this point the upload has already used
										// the larger version.
										isSuccess = BitmapUtil.getScaledBitmap(tempFile_output, 100, 100);
										boolean correctMod = false;
										if(isSuccess){
											correctMod = copyFile(tempFile_output, path, true);
										}
										// The raw capture file is handed to deleteDir once the
										// profile update succeeds, whether or not the small icon
										// step works.
										FileUtil.deleteDir(tempFile);
										// A failed small-icon step turns a good upload and update
										// into the -999 report; the icon cache is cleared only on
										// success, so the handler then reloads a fresh icon.
										if(!isSuccess || !correctMod){
											// 本地小图处理失败，按压缩失败处理
											stU = -999;
										}else{
											ContactModule.getInstance().delPersonIconCache(info.userID);
										}
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							// Always sent, whatever the outcome, so the waiting dialog is always
							// closed.
							Message message = handler.obtainMessage();
							message.what = 1;
							message.arg1 = stU;
							message.arg2 = stC;
							handler.sendMessage(message);
						}
					}.start();
				} else if (requestCode == REQUEST_TAKE_PHOTO) {
					//头像裁剪
					doCrop();
				}
			}
		}
	}

    void doCrop() {
        // Reads tempFile, so the camera or album step must have filled that path first.
        Uri source = Uri.fromFile(new File(tempFile));
	    // Example: userID 123 gives "<external storage>/output123.png", the path the upload thread
	    // later scales and sends.
	    tempFile_output = Environment.getExternalStorageDirectory().getAbsolutePath() + "/output"+ info.userID + ".png";
        Uri output = Uri.fromFile(new File(tempFile_output));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 ask for a square crop.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // With return-data false the crop is written to EXTRA_OUTPUT as PNG and not returned in
        // the Intent, which is why the upload thread reads tempFile_output.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // A fresh callback object gets the result, and REQUEST_CROP_PHOTO sends it into the upload
        // branch.
        PluginViewExecutor.getInstance().startPluginView(REQUEST_CROP_PHOTO,intent,new FunctionPlutionClass());
    }

	/**
	 * actionsheet的监听事件
	 */
	protected void initActionSheet(){
		// Offers the same three choices as the pointer popup: index 0 is camera, 1 is album, and
		// any other index, such as cancel, does nothing.
		actionSheet = new RoundActionSheet(context);
		actionSheet.addMenu(new String[]{res_str_take_camera,res_str_get_pic_from_ablum,res_str_cancel},2);
		actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
			@Override
			public void onItemClick(int index) {
				// This path launches the same camera request as the popup, so both menus end in
				// doCrop.
				if(index==0){
					PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
						@Override
						public void onResult(boolean isPermission) {
							if (isPermission) {
								Intent intent = new Intent("android.media.action.IMAGE_CAPTURE")
										.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFile)));
								PluginViewExecutor.getInstance().startPluginView(REQUEST_TAKE_PHOTO, intent, new FunctionPlutionClass());
							}
						}
					});

				}else if(index==1){
					// Album choice matches the popup: clear the cache, then open a single-select
					// album tagged with TAG.
					SendImageCache.getInstance().clearAllSendImageRelevantCache();
					Intent intent = new Intent(context, ShowAlbumActivity.class);
					intent.putExtra("single_select", true);
					intent.putExtra("request_code", TAG);
					context.startActivity(intent);
				}
			}
		});
	}

	/**
	 * 检查源文件是否可读，并按需删除已存在的目标文件
	 * @param source 源文件路径
	 * @param dest 目标文件路径
	 * @param overwrite 当目标文件已经存在时，是否删除，true为删除，false为不删除
	 * @return boolean type, true 成功，false 失败
	 * @throws IOException
	 */
	public boolean copyFile(String source, String dest, boolean overwrite) throws IOException{
		// Returns false when the source is missing, not a regular file, or unreadable, and leaves
		// the destination alone in those cases.
		File sourceFile = new File(source);
		File destFile = new File(dest);
		if(!sourceFile.exists()){//判断源文件,目标文件
			return false;
		}
		if(!sourceFile.isFile()){
			return false;
		}
		if(!sourceFile.canRead()){
			return false;
		}
		if(destFile.exists()){
			if(overwrite){
				// The result of delete is not checked, and with overwrite false an existing
				// destination is left in place.
				destFile.delete();
			}
		}
		// True means only that the source passed the three checks above.
		return true;
	}

	/**
	 * Container events are received and ignored.
	 */
	@Override
	public void handleEvent(Event event) {

	}

	@Override
	protected void addRefreshStrategy() {
		// Size 16 goes to the value texts found in initUI: job, phone, short number, landline,
		// signature and email.
		TextSizeStrategy textSizeStrategy1 = new TextSizeStrategy(16);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.pad_todo_people, textSizeStrategy1);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_progress_hint, textSizeStrategy1);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.btn_action, textSizeStrategy1);
		viewRefresher.addStrategy(R.id.telephone, textSizeStrategy1);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.cell_phone_short_no, textSizeStrategy1);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.contactor_list, textSizeStrategy1);

		TextSizeStrategy textSizeStrategy2 = new TextSizeStrategy(18);
		// Size 18 goes to the row label texts, including the QR row.
		viewRefresher.addStrategy(R.id.tv_phone, textSizeStrategy2);
		viewRefresher.addStrategy(R.id.tv_short_number, textSizeStrategy2);
		viewRefresher.addStrategy(R.id.tv_landline_telephone, textSizeStrategy2);
		viewRefresher.addStrategy(R.id.tv_email, textSizeStrategy2);
		viewRefresher.addStrategy(R.id.tv_qrcode, textSizeStrategy2);
		viewRefresher.addStrategy(R.id.tv_sign, textSizeStrategy2);

		// One layout strategy is shared by the six clickable rows: phone, short number, landline,
		// email, QR and signature.
		LayoutSizeStrategy layoutSizeStrategy1 = new LayoutSizeStrategy(
				0, 50, 52, 54);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ln_signature, layoutSizeStrategy1);
		viewRefresher.addStrategy(R.id.short_no_line, layoutSizeStrategy1);
		viewRefresher.addStrategy(R.id.telephone_line, layoutSizeStrategy1);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.selectd_count, layoutSizeStrategy1);
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.titleview, layoutSizeStrategy1);
		viewRefresher.addStrategy(R.id.sign_line, layoutSizeStrategy1);

		// A second layout strategy covers the two spacer views near the email and QR rows.
		LayoutSizeStrategy layoutSizeStrategy2 = new LayoutSizeStrategy(
				0, 20, 20, 30);
		viewRefresher.addStrategy(R.id.spacing_email, layoutSizeStrategy2);
		viewRefresher.addStrategy(R.id.spacing_qr, layoutSizeStrategy2);

	}
}
