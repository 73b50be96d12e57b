/*
 * Shows the signed-in user's profile in a pop-up dialog and lets them replace the avatar or open
 * an editor for one field at a time. onResume reloads the PersonInfo for the current user id,
 * builds two PNG paths from that id, and binds the views. Clicks either push a sub-dialog through
 * PopDialogManager or start a camera or crop activity on the hosting Activity. A new picture comes
 * from the camera (REQUEST_TAKE_PHOTO) or from a local broadcast sent back by the album dialog, is
 * cropped into outFile (REQUEST_CROP_PHOTO), and then a worker thread uploads it and updates the
 * profile, handing both result codes to the main-thread handler. The receiver registered in
 * onCreateView is unregistered in onDestory.
 */
package com.lorretec.eweixin.portalUIPad.personDetail;

import Ice.StringHolder;

import KK.EUserSex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUIPad.setting.TitleManagePopDialog;
import com.lorretec.eweixin.portalUIPad.setting.popdialog.PopDialogManager;
import com.lorretec.eweixin.portalUIPad.setting.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PersonDetailDialog extends TitleManagePopDialog {

	private static final String TAG = "PersonDetailDialog";
	
    /**
     * Request codes used with startActivityForResult; onActivityResult crops after
     * REQUEST_TAKE_PHOTO and uploads after REQUEST_CROP_PHOTO.
     */
    public static final int REQUEST_MASK = 50000;
    public static final int REQUEST_SELECT_PICTURE = 50001;
    public static final int REQUEST_TAKE_PHOTO = 50002;
    public static final int REQUEST_CROP_PHOTO = 50003;
    
	private TextView displayName;
	private TextView sex;
	private TextView signature;
	private TextView pos_title;
	private TextView dept;
	private TextView cellPhone;
	private TextView cellPhoneShortNo;
	private TextView email;
	private TextView telephone;
	
	private LinearLayout sex_line;
	private LinearLayout sign_line;
	private LinearLayout qr_line;
	private LinearLayout phone_line;
	private LinearLayout email_line;
	private LinearLayout short_no_line;
    private LinearLayout telephone_line;
    
	private ImageView telephoneIcon;
	private ImageView icon;
	private ImageView camera_Icon;
	private ImageView ablum_Icon;
	private ImageView signIcon;
	private ImageView phoneIcon;
	private ImageView emailIcon;
	private ImageView shortnoIcon;
	
	private LinearLayout camera_line;
	private LinearLayout ablum_line;
	
	/**
	 * These values go into the "str" bundle entry for PersonEditDialog, which compares them with
	 * identical strings of its own to pick the one row it shows, so both sides must be changed
	 * together.
	 */
	public static final String SIGN = "EditSignature";
    private static final String PHONE = "EditPhone";
    private static final String EMAIL = "EditEmail";
    private static final String SHORTNUM = "EditShortNum";
    private static final String TELEPHONE = "EditTelephone";
	/**
	 * Kept so onDestory can unregister the same receiver; it stays null until onCreateView runs,
	 * which the null check in onDestory relies on.
	 */
	private LocalBroadcastManager mLocalBroadcastManager;
	
	/**
	 * tempFile holds the raw picture (camera output and crop input) and outFile the cropped result
	 * that is uploaded; both are set only in onResume, and only when the current user's PersonInfo
	 * is found.
	 */
	private String tempFile;
	private String outFile;
	/**
	 * Snapshot of the current user's profile, re-read on every onResume; the upload thread passes
	 * this same object to modPerson.
	 */
	private PersonInfo info;
	public PersonDetailDialog(Context context) {
		super(context);
	}
	
	/**
	 * Handler() with no Looper binds to the thread that builds the dialog, so the upload thread's
	 * result is shown there. arg1 is the upload code and arg2 the profile-update code, and the
	 * wait dialog is closed before either is read. Because arg2 stays 0 when the upload fails,
	 * arg1 decides the message: upload 5 gives the failure text followed by "5|0".
	 */
	private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            WaittingDialog.endWaittingDialog();
            if (msg.what == 1) {
                int icoChgSucc = msg.arg1;
                int detailUpdateSucc = msg.arg2;
                // Zero from both calls means success: redraw the icon from ContactModule, confirm,
                // and remove the working files.
                if (icoChgSucc == 0 && detailUpdateSucc == 0) {
                    User currUser = UserModule.getInstance().getCurrUser();
                    icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(currUser.getUserId(), currUser.getUserRealName()));
                    CustemToast.showToast(context, context.getResources().getString(
                            R.string.m05_str_persondetail_icon_upload_succ));
                    // The working files are deleted only on success, so after a failed upload they
                    // remain on external storage.
                    new File(tempFile).delete();
                    new File(outFile).delete();
                }
                else {
                    // -999 from uploadPersonIcon gets its own compression-error message; any other
                    // pair of codes is appended to the generic failure text.
                    if (icoChgSucc == -999) {
                        // 头像压缩失败
                        CustemToast.showToast(context, context.getResources().getString(
                                R.string.m05_str_persondetail_compress_icon_err));
                    }
                    else {
                        CustemToast.showToast(context, context.getResources().getString(R.string.m05_str_persondetail_icon_upload_fail)
                                + icoChgSucc +"|"+detailUpdateSucc);
                    }
                }
            }
        }
    };
    /**
     * Handles the album picker's "kk.send_multi_pics" broadcast. Any broadcast whose request code
     * is not TAG is ignored, so picks made for other screens never start a crop here.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("kk.send_multi_pics")) {
                Log.i(TAG, "onReceive ACTION_SEND_MULTI_PICS ");
                
                // TAG is the same value onClick sends as "request_code" when it opens
                // ShowAlbumDialog.
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                if (requestCode == null || !requestCode.equals(TAG)) {
                    return;
                }
                ArrayList<String> parList = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                // An empty selection returns without cropping.
                if (parList.size() == 0) {
                    return;
                }
                // Only the first path is used, which matches the single_select flag sent with the
                // album request.
                String file = parList.get(0);
                // copyFile is called on the picked path with tempFile as the destination, then
                // doCrop reads tempFile; any exception ends in the upload-failure toast without a
                // crop.
                try {
                    copyFile(file, tempFile, true);
                    doCrop();
                }
                catch (Exception e) {
                    e.printStackTrace();
                    CustemToast.showToast(context, context.getResources().getString(
                            R.string.m05_str_persondetail_icon_upload_fail));
                }
            }
        }
    };
	
    @Override
	public void onCreateView() {
		this.setContentView(R.layout.pad_m05_person_detail_dialog);
		this.setTitleName(context.getResources().getString(R.string.r_m05_l_str_persondetail_data));
		this.setRightBg(context.getResources().getDrawable(com.jrmf360.rplib.R.color.share_text));
		
		setFilletBg();
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("kk.send_multi_pics");
		mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	
		ContactModule contactMod = ContactModule.getInstance();
		int userID = UserManager.getInstance().getCurrUserID();
		info = contactMod.getPerson(userID);
		if (info == null) {
			return;
		}
		
		// For user id 1234 the paths become <external storage>/1234.png and <external
		// storage>/1234crop.png, so each user reuses the same two files.
		tempFile = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+info.userID+".png";
        outFile  = Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+info.userID+"crop"+".png";
		
		this.initUI();
	}

	/**
	 * Looks up every view again and fills it from info; the edit rows get this dialog as their
	 * click listener only when the matching config flag allows editing.
	 */
	private void initUI() {
		icon = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
		camera_line = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.search_history);
		camera_Icon = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.Local_search);
		ablum_line = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.btnBack);
		ablum_Icon = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.btnBack2);
		qr_line = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.titleview);
		
		displayName = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.vpn_password);
		sex_line = (LinearLayout) contentView.findViewById(R.id.sex_line);
		sex = (TextView) contentView.findViewById(R.id.sex);
		sign_line = (LinearLayout) contentView.findViewById(R.id.sign_line);
		signature = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.cell_phone_short_no);
		signIcon = (ImageView) contentView.findViewById(R.id.sign_icon);
		pos_title = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tv_email);
		dept = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.vibrate_notify_switch);
		
		phone_line = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.ln_signature);
		cellPhone = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.tv_progress_hint);
		phoneIcon = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.email_line);
		
	    short_no_line = (LinearLayout) contentView.findViewById(R.id.short_no_line);
		cellPhoneShortNo = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.btn_action);
		shortnoIcon = (ImageView) contentView.findViewById(R.id.short_no_icon);
		telephone_line = (LinearLayout) contentView.findViewById(R.id.telephone_line);
		telephone = (TextView) contentView.findViewById(R.id.telephone);
		telephoneIcon = (ImageView) contentView.findViewById(R.id.telephone_icon);
		email_line = (LinearLayout) contentView.findViewById(com.jrmf360.rplib.R.id.selectd_count);
		email = (TextView) contentView.findViewById(com.jrmf360.rplib.R.id.contactor_list);
		emailIcon = (ImageView) contentView.findViewById(com.jrmf360.rplib.R.id.selectd_info);
		
	    // getPersonIcon is given the user id and name; the handler uses the same call to redraw
	    // the icon after an upload.
	    icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(info.userID, info.userName));
        displayName.setText(info.getNameN18i());
        signature.setText(info.signature);
        pos_title.setText(info.getPositionN18i());
        // A departmentID of 0 means no department and shows a blank; a non-zero id that
        // getDepartment cannot resolve leaves the dept text unchanged.
        if (info.departmentID == 0) {
            dept.setText("");
        }
        else {
            DeptInfo deptInfo = ContactModule.getInstance().getDepartment(info.departmentID);
            if (deptInfo != null) {
                dept.setText(deptInfo.departmentName);
            }
        }
        cellPhone.setText(info.phone);
		cellPhoneShortNo.setText(info.shortNo);
		telephone.setText(info.telephone);
		email.setText(info.email);
		
		// When the photo flag is off, the camera and album rows get no listener and their icons
		// keep the visibility set in the layout.
		if(UserSettingModule.getInstance().getKKConfigPhoto()){
	        camera_Icon.setVisibility(View.VISIBLE);
	        camera_line.setOnClickListener(this);
	        ablum_Icon.setVisibility(View.VISIBLE);
	        ablum_line.setOnClickListener(this);
		}
		String sexstr = null;
		// A null sex or UnKnown shows the unknown text, Female shows female, and any other value
		// shows male.
		if (info.sex != null && info.sex != EUserSex.UnKnown) {
		    sexstr = info.sex == EUserSex.Female ? context.getResources().getString(R.string.r_m05_l_str_sex_female):context.getResources().getString(R.string.r_m05_l_str_sex_male);
		}
		else {
		    sexstr = context.getResources().getString(R.string.r_m05_l_str_sex_unknowed);
		}
		
		sex.setText(sexstr);
        // The sex and QR rows are clickable no matter which config flags are set.
        sex_line.setOnClickListener(this);

		qr_line.setOnClickListener(this);
		// One contact flag controls the phone, short-number, telephone and email rows together.
		if(UserSettingModule.getInstance().getKKConfigContact()){
    		phoneIcon.setVisibility(View.VISIBLE);
    		phone_line.setOnClickListener(this);
    		
    		shortnoIcon.setVisibility(View.VISIBLE);
    		short_no_line.setOnClickListener(this);
    		
    		telephoneIcon.setVisibility(View.VISIBLE);
    		telephone_line.setOnClickListener(this);
    		
    		emailIcon.setVisibility(View.VISIBLE);
    		email_line.setOnClickListener(this);
        }
		
		if(UserSettingModule.getInstance().getKKConfigSignature()){
    		signIcon.setVisibility(View.VISIBLE);
    		sign_line.setOnClickListener(this);
		}
	}
	
	@Override
	public String getItemId() {
		return "PersonDetail";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case com.jrmf360.rplib.R.id.ln_signature:
		    bundle.putString("str", PersonDetailDialog.PHONE);
		    PopDialogManager.getInstance().push(new PersonEditDialog(context, bundle));
		    break;
        case R.id.short_no_line:
            bundle.putString("str", PersonDetailDialog.SHORTNUM);
            PopDialogManager.getInstance().push(new PersonEditDialog(context, bundle));
            break;
        case com.jrmf360.rplib.R.id.titleview:
		    PopDialogManager.getInstance().push(new ShowQRDialog(context));
		    break;
		case R.id.sign_line:
		    bundle.putString("str", PersonDetailDialog.SIGN);
		    PopDialogManager.getInstance().push(new PersonEditDialog(context, bundle));
		    break;
		case R.id.sex_line:
		    PopDialogManager.getInstance().push(new SetSexDialog(context));
            break;
		// The album result does not come back through onActivityResult; it arrives as the local
		// broadcast handled by receiver, matched on the request_code given here.
		case com.jrmf360.rplib.R.id.btnBack:
		    Bundle resBundle = new Bundle();
		    resBundle.putBoolean("single_select", true);
		    resBundle.putString("request_code", TAG);
		    PopDialogManager.getInstance().push(new ShowAlbumDialog(context, resBundle));
		    break;

		case com.jrmf360.rplib.R.id.search_history:
		    // EXTRA_OUTPUT makes the camera write the full-size photo to tempFile, which doCrop
		    // then reads; the cast throws if the dialog's context is not an Activity.
		    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempFile)));
	        ((Activity)context).startActivityForResult(captureIntent, REQUEST_TAKE_PHOTO);
	        break;
		case R.id.telephone_line:
		    bundle.putString("str", PersonDetailDialog.TELEPHONE);
		    PopDialogManager.getInstance().push(new PersonEditDialog(context, bundle));
		    break;
		case com.jrmf360.rplib.R.id.selectd_count:
		    bundle.putString("str", PersonDetailDialog.EMAIL);
		    PopDialogManager.getInstance().push(new PersonEditDialog(context, bundle));
		    break;
		}
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    
	    Log.i(TAG, "onActivityResult requestCode >> "+requestCode+" resultCode >> "+resultCode);
	    if( resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP_PHOTO) {
            WaittingDialog.initWaittingDialog(context, context.getResources().getString(R.string.m05_str_persondetail_icon_uploading));
            // Network work runs off the main thread, and the wait dialog stays up until the
            // handler receives the message.
            new Thread(){
                public void run() {
                    StringHolder newIconPath = new StringHolder();
                    // The helper is given outFile and a 100 by 100 size before the upload.
                    BitmapUtil.getScaledBitmap(outFile, 100, 100);
                    // 调用接口，上传新头像
                    int uploadIcoResult = ContactModule.getInstance().uploadPersonIcon(info.userID, outFile, newIconPath);
                    int updateResult = 0;
                    if (uploadIcoResult == 0) {
                        // 调用接口，更新个人资料，修改头像
                        updateResult = ContactModule.getInstance().modPerson(info, newIconPath.value);
                        // After the profile update succeeds, the cropped file is passed to
                        // copyFile with this user's local icon path as the destination, and the
                        // cached icon is dropped before the handler redraws it; an IOException
                        // here is only printed and does not change the codes sent.
                        if (updateResult == 0) {
                            String iconPath = ContactModule.getInstance().getPersonIconPath(UserManager.getInstance().getCurrUserID());
                            try {
                                copyFile(outFile, iconPath, true);
                                ContactModule.getInstance().delPersonIconCache(info.userID);
                            }
                            catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = uploadIcoResult;
                    msg.arg2 = updateResult;
                    handler.sendMessage(msg);
                };
            }.start();
        }
        else if( resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            // A captured photo is already in tempFile, so the crop can start at once.
            doCrop();
        }
        
        super.onActivityResult(requestCode, resultCode, data);
	    
	}
	@Override
    public void onDestory() {
	    // The receiver is unregistered only if onCreateView created the manager.
	    if(mLocalBroadcastManager!=null && receiver!=null){
	        mLocalBroadcastManager.unregisterReceiver(receiver);
	    }
        super.onDestory();
    }

    @Override
	protected void onClickRight() {
	    // The right title button closes the dialog stack through PopDialogManager.close.
	    PopDialogManager.getInstance().close();
	}
	
	/**
	 * Sends the generic crop intent with tempFile as input and outFile as the PNG output, at a
	 * fixed 1:1 aspect. return-data false asks for the result as a file rather than as a bitmap
	 * extra, and the result comes back as REQUEST_CROP_PHOTO.
	 */
	void doCrop() {
        Uri source = Uri.fromFile(new File(tempFile));
        Uri destina = Uri.fromFile(new File(outFile));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("output", destina);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }
	/**
	 * Returns false, changing nothing, when the source is missing, is not a regular file or cannot
	 * be read. Otherwise, if rewrite is true, it deletes an existing destination, and then it
	 * returns true; with rewrite false the destination is left as it was. Both callers ignore the
	 * return value.
	 */
	public boolean copyFile(String pathFrom, String pathTo, boolean rewrite) throws IOException {
        File fromFile = new File(pathFrom);
        File toFile = new File(pathTo);;
        if(!fromFile.exists()){
            return false;
        }
        if(!fromFile.isFile()){
            return false;
        }
        if(!fromFile.canRead()){
            return false;
        }
        if(toFile.exists() && rewrite){
            toFile.delete();
        }
        return true;
    }
}
