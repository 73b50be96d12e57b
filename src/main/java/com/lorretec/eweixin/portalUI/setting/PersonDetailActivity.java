/*
 * Shows the signed-in user's own profile and lets them edit fields or replace their avatar. Each
 * resume first renders the cached PersonInfo, then a background sync posts message 0 so the
 * handler re-reads and re-renders it. An avatar change flows camera or album, then tempFile, then
 * the system crop into tempFile_output, then a worker thread that scales, uploads and stores it,
 * then handler message 1. Album picks return through a local broadcast rather than
 * onActivityResult. Which rows are shown and which can be tapped to edit comes from a JSON control
 * string read in setShowAndEdit, which initUI calls last.
 */
package com.lorretec.eweixin.portalUI.setting;

import Ice.StringHolder;

import KK.EUserSex;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserModule;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumDetailActivity;
import com.lorretec.eweixin.portalUI.chat.util.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.MediaItem;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uses the TitleManageActivity hooks: childOnCreate sets the content view and wiring, and
 * addRefreshStrategy registers text and size strategies for the viewRefresher.
 */
public class PersonDetailActivity extends TitleManageActivity {

    public static final String TAG = "PersonDetailActivity";

    /**
     * Row containers bound in initUI; setShowAndEdit sets their visibility and attaches click
     * listeners on them.
     */
    private LinearLayout icon_line, sign_line,number_line, region_line,pos_line,dept_line            ;
    /**
     * Arrow marks beside rows; setShowAndEdit makes each one visible only when that field's config
     * says it is editable.
     */
    private ImageView iconChange,signChange,sexChange,regionChange,telephoneChange,shortnoChange,emailChange;
    private ImageView icon;

    private LinearLayout email_line,phoneLayout,sex_line,short_no_line,telephone_line,aliasName_line ;

    private TextView numberTitleName , dept ,posTitleName;
    /**
     * Current user's cached profile; stays null while no cached person exists, in which case
     * initUI is never reached. It is read by the upload worker and the click listeners, and
     * replaced on each resume and each message 0.
     */
    private PersonInfo info;

    /**
     * Base for the request codes below, which come out as 50001, 50002 and 50003.
     */
    public static final int REQUEST_MASK = 50000;

    // 从本地选取
    public static final int REQUEST_SELECT_PICTURE = REQUEST_MASK + 1;

    // 返回KK
    public static final int REQUEST_TAKE_PHOTO = REQUEST_MASK + 2;

    // crop
    public static final int REQUEST_CROP_PHOTO = REQUEST_MASK + 3;

    /**
     * Path <external cache dir>/<userID>.png, set in onResume and on message 0. It holds the
     * camera output or the copied album pick, is the crop input, and is deleted after a cancelled
     * crop or a stored upload.
     */
    protected String tempFile;

    /**
     * Crop output path, freshly created by each doCrop call before the crop screen starts, so
     * onActivityResult can read it.
     */
    private String tempFile_output;

    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * Created with no Looper argument while the activity is built, so it runs on the main thread.
     * Worker threads post here to touch views and dialogs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the upload result closes the waiting dialog.
            if (msg.what == 1) {
                WaittingDialog.endWaittingDialog();
                // arg1 carries the scaling or upload code, arg2 the modPerson code; -999 marks a
                // scaling or copy failure set by the worker.
                int code = msg.arg1;
                int code2 = msg.arg2;
                // Both codes are 0 only when the upload, the profile update and the small-icon
                // copy all succeeded. In that case the worker has already cleared the cached icon,
                // so getPersonIcon here loads the new one.
                if(code == 0 && code2 == 0){
                    int userID = UserModule.getInstance().getCurrUserID();
                    PersonInfo info = ContactModule.getInstance().getPerson(userID);
                    icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(info.userID,info.userName));
                    CustemToast.showToast(PersonDetailActivity.this,getResources().getString(R.string.m05_str_persondetail_icon_upload_succ));
                }else if(code == -999){
                    CustemToast.showToast(PersonDetailActivity.this,getResources().getString(R.string.m05_str_persondetail_compress_icon_err));
                }else{
                    // Failure toast appends both codes, e.g. upload code -3 with an untouched
                    // profile code shows "...-3|0".
                    CustemToast.showToast(PersonDetailActivity.this,getResources().getString(R.string.m05_str_persondetail_icon_upload_fail)+code+"|"+code2 );
                }
            } else if (msg.what == 0) {
                // Arrives after syncPerson finishes, so this re-read picks up server changes; a
                // missing person leaves the current screen as it is.
                info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
                if (info == null) {
                    return;
                }
                tempFile = context.getExternalCacheDir().getAbsolutePath() +"/"+ info.userID + ".png";
                initUI();//get cached personal info
            }
        }
    };

    /**
     * Receives the album picker's result. Only broadcasts whose request code matches the
     * "PersonDetailActivity" value sent in initActionSheet are handled, so other screens' picks
     * are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("kk.send_multi_pics")) {
                Log.info(TAG, "onReceive ACTION_SEND_MULTI_PICS ");
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                if(requestCode != null && requestCode.equals("PersonDetailActivity")){
                    ArrayList<String> iconPaths = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                    // An empty selection is a silent no-op; single-select mode means only the
                    // first path is used.
                    if(iconPaths.size() == 0){
                        return;
                    }
                    String filePath = iconPaths.get(0);
                    try {
                        // The album file is copied into tempFile so the crop always reads the same
                        // known path; the copy result is only logged and the crop starts
                        // regardless. An IOException skips the crop and shows the failure toast.
                        boolean res = copyFile(filePath,tempFile,true);
                        Log.debug(TAG,"copyFile = "+res);
                        doCrop();
                    }catch (Exception e){
                        e.printStackTrace();
                        CustemToast.showToast(PersonDetailActivity.this,getResources().getString(R.string.m05_str_persondetail_icon_upload_fail));
                    }
                }

            }
        }
    };

    /**
     * One inflated row per phone number, rebuilt by setCellPhoneNumber; setShowAndEdit walks it to
     * attach the edit listener and arrows.
     */
    private List<View> phoneViewList = new ArrayList<View>();
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.person_detail_layout);

        //注册选图结果的广播接收器
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.send_multi_pics");
        mLocalBroadcastManager.registerReceiver(receiver,intentFilter) ;

        loadResStr();
        initActionSheet();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in childOnCreate so the receiver does not outlive the
        // activity.
        if(mLocalBroadcastManager != null && receiver != null){
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread() {
            @Override
            public void run() {
                ContactModule.getInstance().syncPerson(new int[]{UserManager.getInstance().getCurrUserID()});
                handler.sendEmptyMessage(0);
            }
        }.start();
        int userID = UserManager.getInstance().getCurrUserID();
        info = ContactModule.getInstance().getPerson(userID);
        // Without a cached person nothing is bound here; the later message 0 may still render once
        // the sync has stored one.
        if(info == null) {
            return;
        }
        tempFile = context.getExternalCacheDir().getAbsolutePath() +"/"+ info.userID + ".png";
        initUI();
    }

    /**
     * Can run twice per resume (cached then synced), so every view lookup and text assignment is
     * repeated and the phone rows are rebuilt each time. It needs a non-null info, and
     * setShowAndEdit must stay last because it uses the views and phone rows bound here.
     */
    void initUI(){

        icon_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.card_title);
        icon  = (ImageView) findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
        // The telephone text below carries the same id and comes first in the window, so the icon's
        // change mark is looked up inside the icon line.
        iconChange = (ImageView) icon_line.findViewById(com.jrmf360.rplib.R.id.telephone);

        sign_line = (LinearLayout) findViewById(R.id.sign_line) ;
        TextView sign  = (TextView) findViewById(com.jrmf360.rplib.R.id.cell_phone_short_no);
        signChange = (ImageView) findViewById(R.id.sign_icon);

        TextView name  = (TextView) findViewById(com.jrmf360.rplib.R.id.vpn_password);

        aliasName_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.fiter_FrameLayout);
        TextView aliasName = (TextView) findViewById(R.id.tv_alias_name);

        LinearLayout show_qr_line = (LinearLayout) findViewById(R.id.show_qr_line);

        sex_line  = (LinearLayout) findViewById(R.id.sex_line);
        TextView sex  = (TextView) findViewById(R.id.sex);
        sexChange = (ImageView) findViewById(R.id.sex_icon);

        phoneLayout  = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.ln_shortnum);

        short_no_line  = (LinearLayout) findViewById(R.id.short_no_line);
        TextView shortNumber = (TextView) findViewById(com.jrmf360.rplib.R.id.btn_action);
        shortnoChange = (ImageView) findViewById(R.id.short_no_icon);

        telephone_line = (LinearLayout) findViewById(R.id.telephone_line);
        TextView telephone = (TextView) findViewById(R.id.telephone);
        telephoneChange = (ImageView) findViewById(R.id.telephone_icon);

        //email 固定一行， phone多行
        email_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.selectd_count);
        TextView email = (TextView) findViewById(com.jrmf360.rplib.R.id.contactor_list);
        emailChange = (ImageView) findViewById(com.jrmf360.rplib.R.id.selectd_info);

        number_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.main_containor);
        numberTitleName = (TextView) findViewById(com.jrmf360.rplib.R.id.workspace_wallpaper);
        TextView number = (TextView) findViewById(R.id.tv_number_name);

        dept_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.signature_detail);
        dept = (TextView) findViewById(com.jrmf360.rplib.R.id.vibrate_notify_switch);

        pos_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.tv_landline_telephone);
        posTitleName = (TextView) findViewById(R.id.tv_title);
        TextView pos = (TextView) findViewById(com.jrmf360.rplib.R.id.tv_email);

        region_line = (LinearLayout) findViewById(com.jrmf360.rplib.R.id.curr_time);
        TextView area = (TextView) findViewById(com.jrmf360.rplib.R.id.volume);
        regionChange = (ImageView) findViewById(com.jrmf360.rplib.R.id.voice_icon);

        TextView title = (TextView) findViewById(com.jrmf360.rplib.R.id.symbol_row_one_9);

        setTitleName(getResources().getString(R.string.r_m05_l_str_persondetail_data));

        //头像
        icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(info.userID, info.name_i18n.value()));
        //计算大小
        String file = ContactModule.getInstance().getPersonIconPath(info.userID);
        // Only feeds the log line; File.length reports 0 when the icon file does not exist yet.
        File iconFile = new File(file);
        Log.error(TAG,"info.userID: "+info.userID+" path:"+file+" file.length:"+iconFile.length());

        //签名
        sign.setText(info.signature);

        //姓名
        name.setText(info.getNameN18i());
        // Alias text is only replaced when non-empty, so an empty alias leaves the layout's text
        // in place.
        if(!TextUtils.isEmpty(info.aliasName)){
            aliasName.setText(info.aliasName);
        }

        //性别
        String sexStr = info.sex == null || info.sex == EUserSex.UnKnown ?  getResources().getString(R.string.r_m05_l_str_sex_unknowed)
                :info.sex == EUserSex.Female ? getResources().getString(R.string.r_m05_l_str_sex_female)
                :getResources().getString(R.string.r_m05_l_str_sex_male);
        sex.setText(sexStr);
        // 手机号码
        setCellPhoneNumber(phoneLayout);
        //短号
        shortNumber.setText(info.shortNo);
        //电话号码
        telephone.setText(info.telephone);
        //邮箱
        email.setText(info.email);
        // Job number is only written when non-empty, as with the alias.
        if(!TextUtils.isEmpty(info.jobNumber)){
            number.setText(info.jobNumber);
        }

        // Department 0 means no department and clears the text. Otherwise the plain department
        // name is set first and then replaced by the visible department string whenever that
        // string is non-empty.
        if (info.departmentID == 0) {
            dept.setText("");
        } else {
            //一级部门
            DeptInfo deptInfo = ContactModule.getInstance().getDepartment(info.departmentID);
            if(deptInfo != null)
                dept.setText(deptInfo.departmentName);
            //处理多级部门
            deptInfosb = new StringBuilder();
            DeptInfo userDept = ContactModule.getInstance().getDepartment(info.departmentID);
            String visibleDeptStr = ContactModule.getInstance().getUserVisibleDeptString(userDept);
            Log.error(TAG,"deptInfo = "+visibleDeptStr);
            if(!TextUtils.isEmpty(visibleDeptStr))
                dept.setText(visibleDeptStr);
        }
        // Position text with an optional description in brackets, e.g. "Engineer" with description
        // "Backend" gives "Engineer(Backend)", and an empty description gives just "Engineer".
        String temp_position = info.getPositionN18i() + (isEmpty(info.positionDesc) ? "" : "(" + info.positionDesc + ")");
        Log.error(TAG,"position = "+temp_position);
        pos.setText(temp_position);
        area.setText(isEmpty( info.region )? "" : info.region);


        // Listeners are attached on every initUI call, which simply replaces the previous listener
        // on the same view.
        show_qr_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonDetailActivity.this, ShowQRActivity.class);
                startActivity(intent);
            }
        });

        title.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                PersonDetailActivity.this.finish();
            }
        });

        dept_line.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
            }
        });

        /*
          读取config
         */
        String kk_config_show_user_alias = ConfigManager.getInstance().getGlobalConfig("kk_config_show_user_alias");
        boolean kk_config_photo = UserSettingModule.getInstance().getKKConfigPhoto();
        boolean kk_config_contact = UserSettingModule.getInstance().getKKConfigContact();
        boolean kk_config_signature = UserSettingModule.getInstance().getKKConfigSignature();

        //设定VISIBLE 和 GONE 和 编辑
        setShowAndEdit();
    }

    /**
     * Clears both the container and phoneViewList before inflating, so repeated initUI calls do
     * not stack duplicate rows. With no numbers a single blank row is still added, so the phone
     * area keeps one row that setShowAndEdit can make editable.
     */
    private void setCellPhoneNumber(ViewGroup linearLayout) {
        linearLayout.removeAllViews();
        phoneViewList.clear();
        LayoutInflater inflater = LayoutInflater.from(this);
        if(!isEmptyArray(info.phone_arr)){
            for(int i= 0 ; i < info.phone_arr.length; i++){
                View inflate = inflater.inflate(R.layout.item_mine_person_phone_num, null);
                final TextView phoneNumTitle = (TextView) inflate.findViewById(com.jrmf360.rplib.R.id.tv_progress_hint);
                final TextView cellPhone = (TextView) inflate.findViewById(R.id.tv_phone);
                // The number goes into the first text view; the second keeps its layout text and
                // only gets the size-17 strategy applied.
                phoneNumTitle.setText(info.phone_arr[i]);
                linearLayout.addView(inflate);
                phoneViewList.add(inflate);

                BaseRefreshStrategy textLarg = new TextSizeStrategy(17);
                textLarg.refreshSelf(phoneNumTitle);
                textLarg.refreshSelf(cellPhone);
            }
        }else{
            View inflate = inflater.inflate(R.layout.item_mine_person_phone_num, null);
            final TextView phoneNumTitle = (TextView) inflate.findViewById(com.jrmf360.rplib.R.id.tv_progress_hint);
            final TextView cellPhone = (TextView) inflate.findViewById(R.id.tv_phone);
            phoneNumTitle.setText("");
            linearLayout.addView(inflate);
            phoneViewList.add(inflate);
            BaseRefreshStrategy textLarg = new TextSizeStrategy(17);
            textLarg.refreshSelf(phoneNumTitle);
            textLarg.refreshSelf(cellPhone);
        }
    }

    /**
     * True for null and for "", so both are treated as absent.
     */
    private boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True for a null or zero-length array, which selects the single blank phone row.
     */
    private boolean isEmptyArray(String [] ss) {
        return ss == null || ss.length == 0;
    }

    private StringBuilder deptInfosb;

    private String getDeptInfo(int deptID) {
        DeptInfo info = ContactModule.getInstance().getDepartment(deptID);
        if(info != null){
            getDeptInfo(info.parentID);
            deptInfosb.append(info.departmentName+"-");
            return deptInfosb.toString().substring(0,deptInfosb.length()-1);
        }else{
            return "";
        }
    }

    RoundActionSheet actionSheet;

    String res_str_take_camera;
    String res_str_cancel;
    String res_str_get_pic_from_ablum;
    String res_str_choose_pic_hint;

    /**
     * Caches the action-sheet labels; initActionSheet reads these fields, so this must run first.
     */
    protected void loadResStr() {
        res_str_take_camera = getResources().getString(R.string.m05_str_persondetail_take_camera);
        res_str_cancel = getResources().getString(R.string.m05_str_persondetail_cancel);
        res_str_get_pic_from_ablum = getResources().getString(R.string.m05_str_persondetail_ablum_pic);
        res_str_choose_pic_hint = getResources().getString(R.string.m05_str_persondetail_choose_pic_hint);
    }

    /**
     * Menu order fixes the click indexes: 0 is camera, 1 is album and 2 is cancel, which falls
     * through both branches and does nothing.
     */
    protected void initActionSheet() {
        actionSheet = new RoundActionSheet(this);
        actionSheet.addMenu(new String[] { res_str_take_camera, res_str_get_pic_from_ablum,
                res_str_cancel },2);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                /*
                    拍照，图库，取消。
                 */
                if (i == 0) {
                    //先检查权限
                    PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA,new PermissionResultCallBack() {
                        @Override
                        public void onResult(boolean isGranted) {
                            if(isGranted){
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Uri uri = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider",new File(tempFile));
                                }else {
                                    uri =  Uri.fromFile(new File(tempFile));
                                }
                                // The camera writes the full-size picture into tempFile, which
                                // doCrop then reads on RESULT_OK.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT,uri);
                                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                            }
                        }
                    });
                }
                else if (i == 1) {
                    // 启动相册页面
                    SendImageCache.getInstance().clearAllSendImageRelevantCache();
                    List<MediaItem> mediaItems = AlbumHelper.getHelper().getOneHundredPhoto(context).albumList;
                    ArrayList<String> paths = new ArrayList<String>();
                    for (MediaItem item : mediaItems) {
                        paths.add(item.mediaPath);
                    }
                    Log.error("ADC","iconPaths:"+paths.size());

                    // Started without a result code; the picker replies through the
                    // kk.send_multi_pics broadcast and echoes request_code so the receiver above
                    // can tell this screen's pick apart.
                    Intent intent = new Intent(PersonDetailActivity.this, ShowAlbumDetailActivity.class);
                    intent.putStringArrayListExtra("icon_list", paths);
                    intent.putExtra("album_name", getString(R.string.m_02_str_recent_photo));
                    intent.putExtra("single_select", true);
                    intent.putExtra("request_code","PersonDetailActivity");
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.info(TAG, "onActivityResult requestCode >> " + requestCode + " resultCode >> " + resultCode);
        if(resultCode == Activity.RESULT_CANCELED &&  requestCode == REQUEST_CROP_PHOTO) {
            Log.info(TAG, "REQUEST_CROP_PHOTO canceled !");
            FileUtil.deleteFile(tempFile) ;
            FileUtil.scanMediaFile(context,tempFile);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP_PHOTO) {
            WaittingDialog.initWaittingDialog(this,getResources().getString(R.string.m05_str_persondetail_icon_uploading));
            // Scaling, upload and profile update block, so they run off the main thread and report
            // back through handler message 1 while the waiting dialog is shown.
            new Thread() {
                public void run() {
                    // code1 starts at -999 so a failed 1000x1000 scale reports a compression error
                    // without any upload. code2 stays 0 unless modPerson runs.
                    int code1 = -999,code2 = 0;
                    StringHolder outResourceID = new StringHolder();
                    boolean isScalePic = BitmapUtil.getScaledBitmap(tempFile_output, 1000, 1000);
                    if(isScalePic){
                        // The upload fills outResourceID, which modPerson then stores on the
                        // profile.
                        code1 = ContactModule.getInstance().uploadPersonIcon(info.userID,tempFile_output,outResourceID);
                    }else {
                        code1 =-999;//压缩大小失败
                    }
                    // Only after a successful upload is the large image backed up to the
                    // source-icon path; a failed backup copy is only printed and does not change
                    // the result.
                    if(code1==0){
                        // 备份大图
                        String dest = ContactModule.getInstance().getPersonSrcIconPath(UserManager.getInstance().getCurrUserID());
                        try {
                            boolean srcCopy = copyFile(tempFile_output, dest, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Links the uploaded resource to the person record; a non-zero result
                        // skips the small-icon step and is reported through arg2.
                        code2 = ContactModule.getInstance().modPerson(info ,outResourceID.value);
                        if (0 == code2) {
                            dest = ContactModule.getInstance().getPersonIconPath(UserManager.getInstance().getCurrUserID());
                            try {
                                //压缩100*100
                                boolean isScalePicSmall = BitmapUtil.getScaledBitmap(tempFile_output,100,100);
                                boolean res = false;
                                if(isScalePicSmall){
                                    res = copyFile(tempFile_output,dest,true);
                                }
                                FileUtil.deleteFile(tempFile) ;
                                FileUtil.scanMediaFile(context, tempFile);
                                // The icon cache is dropped only when the small copy succeeded,
                                // which is what lets the handler's success branch show the new
                                // picture. Any failure here turns code1 into -999.
                                if(isScalePicSmall && res){
                                    ContactModule.getInstance().delPersonIconCache(info.userID);
                                }else{
                                    code1 = -999;//小图压缩或拷贝失败
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                code1 = -999;//小图压缩或拷贝失败
                            }
                        }
                    }
                    // Exactly one message 1 is sent per upload attempt, and it is what closes the
                    // waiting dialog.
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = code1;
                    msg.arg2 = code2;
                    handler.sendMessage(msg);
                }
            }.start() ;

        } else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            doCrop() ;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system crop screen on tempFile and sets the output path first so the crop result
     * handler can find it. The input URI is a FileProvider URI on Android R and above and a
     * FileUtil content URI before that; the output is given as a file URI.
     */
    void doCrop() {

        Log.debug(TAG,"doCrop");
        // 裁剪结果输出到新建的图片文件
        File imageFile = FileUtil.createImageFile(this,true);
        tempFile_output = imageFile.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The grant flags let the crop app read the input URI and write its output on Android N
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.R ){
            intent.setDataAndType(FileProvider.getUriForFile(context,context.getPackageName() + ".fileProvider",new File(tempFile)), "image/*");
        }else {
            intent.setDataAndType(FileUtil.getImageContentUri(context,new File(tempFile)), "image/*");
        }

        intent.putExtra("output", Uri.fromFile(imageFile));
        intent.putExtra("crop", "true");
        if(Build.MANUFACTURER.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        }
        else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("scale", true);
        // return-data false makes the crop deliver the image through the output file instead of in
        // the result extras, which is why onActivityResult reads tempFile_output and ignores data.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * Returns false without touching the destination when the source is missing, not a regular
     * file, or unreadable. Otherwise it streams the bytes in 1024-byte chunks and returns true; an
     * IOException is rethrown to the caller after both streams are closed in finally.
     */
    public boolean copyFile(String srcFileStr, String destFileStr, boolean overwriten) throws IOException {

        File srcFile = new File(srcFileStr);
        File destFile = new File(destFileStr);

        if(! srcFile.exists()) {
            return false;
        }

        if(! srcFile.isFile() ) {
            return false;
        }

        if(! srcFile.canRead()) {
            return false;
        }

        // With overwriten set, an existing destination is deleted before the new stream opens.
        if(destFile.exists() && overwriten) {
            destFile.delete();
        }
        InputStream in = null ;
        FileOutputStream out = null ;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);

            byte[] buff = new byte[1024];
            int len;
            while((len = in.read(buff)) != -1) {
                out.write(buff,0, len);
            }
            out.flush();
        } catch (IOException e) {
            throw e;
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeInputStream(in);
            IOUtil.closeOutputStream(out);
        }

        return true ;
    }

    /*===============================下面是跳转的页面===============================================*/

    public static final String SIGN = "EditSignature";
    private static final String PHONE = "EditPhone";
    private static final String TELEPHONE = "EditTelephone";
    private static final String SHORTNUM = "EditShortNum";
    private static final String EMAIL = "EditEmail";
    private static final String REGION = "EditRegion";

    /**
     * Parses the control JSON into a map where each field key holds an array: index 0 is the show
     * flag, index 1 the edit flag, index 3 the per-language titles. For example "sex":[1,0,...]
     * shows the sex row with no arrow and no click. Fields are processed in a fixed order, and any
     * missing key or bad cast throws into the catch, leaving that field and every later row in its
     * layout default state.
     */
    private void setShowAndEdit() {
        String personEncodeInfoStr = UserSettingModule.getInstance().getKKConfigPersonInfoControl();
        try{
            Map map = (Map) JSONParser.parse2(personEncodeInfoStr);
            //头像
            Object icon[] = (Object[])map.get("icon");
            //是否可以编辑
            if(checkEditable(icon)) {
                //显示箭头
                iconChange.setVisibility(View.VISIBLE);
                icon_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionSheet.show();
                    }
                });
            }
            //签名
            Object signature[] = (Object[])map.get("signature");
            sign_line.setVisibility(checkIsShow(signature)?View.VISIBLE:View.GONE);
            if(checkEditable(signature)) {
                signChange.setVisibility(View.VISIBLE);
                sign_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PersonDetailActivity.this,PersonEditActivity.class);
                        intent.putExtra("str",SIGN);
                        // count_limit caps the editor input; the caps used are 64 for signature,
                        // email and region, 16 for short number, 32 for telephone and 36 for
                        // phone.
                        intent.putExtra("count_limit",64);
                        startActivity(intent);
                    }
                });
            }

            Object aliasName[] = (Object[])map.get("aliasName");
            aliasName_line.setVisibility(checkIsShow(aliasName)?View.VISIBLE:View.GONE);
            if(checkEditable(aliasName)) {
            }
            //性别
            Object sex[] = (Object[])map.get("sex");
            sex_line.setVisibility(checkIsShow(sex )?View.VISIBLE:View.GONE);
            if(checkEditable(sex)) {
                sexChange.setVisibility(View.VISIBLE);
                sex_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PersonDetailActivity.this,SetSexActvity.class);
                        // Sex is sent as the enum ordinal, with UnKnown's ordinal when none is
                        // set, together with the user id.
                        intent.putExtra("sex",info.sex == null ? EUserSex.UnKnown.ordinal() : info.sex.ordinal());
                        intent.putExtra("id",info.userID);
                        startActivity(intent);
                    }
                });
            }
            //手机号(管理员选项)
            Object phone[] = (Object[])map.get("phone");
            phoneLayout.setVisibility(checkIsShow(phone)?View.VISIBLE:View.GONE);
            if(checkEditable(phone)) {
                // Every phone row, including the blank placeholder, gets its arrow and the shared
                // listener; the rows must already exist, which initUI ensures by calling
                // setCellPhoneNumber first.
                if(phoneViewList != null){
                    for (int index = 0 ; index < phoneViewList.size() ; index++) {
                        View phoneView= phoneViewList.get(index);
                        ImageView changeIv = (ImageView) phoneView.findViewById(com.jrmf360.rplib.R.id.email_line);
                        phoneView.setOnClickListener(phoneClickListener);
                        changeIv.setVisibility(View.VISIBLE);
                    }
                }

            }
            //短号
            Object shortNo[] = (Object[])map.get("shortNo");
            short_no_line.setVisibility(checkIsShow(shortNo) ? View.VISIBLE : View.GONE);
            if(checkEditable(shortNo)) {
                shortnoChange.setVisibility(View.VISIBLE);
                short_no_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑短号
                        Intent intent = new Intent(PersonDetailActivity.this,PersonEditActivity.class);
                        intent.putExtra("str",SHORTNUM);
                        intent.putExtra("count_limit",16);
                        startActivity(intent);
                    }
                });
            }
            //固话
            Object telephone[] = (Object[])map.get("telephone");
            telephone_line.setVisibility(checkIsShow(telephone)?View.VISIBLE:View.GONE);
            if(checkEditable(telephone)) {
                telephoneChange.setVisibility(View.VISIBLE);
                telephone_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑固话
                        Intent intent = new Intent(PersonDetailActivity.this,PersonEditActivity.class);
                        intent.putExtra("str",TELEPHONE);
                        intent.putExtra("count_limit",32);
                        startActivity(intent);
                    }
                });
            }
            //邮箱
            Object email[] = (Object[])map.get("email");
            email_line.setVisibility(checkIsShow(email)?View.VISIBLE:View.GONE);
            if(checkEditable(email)) {
                emailChange.setVisibility(View.VISIBLE);
                email_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑邮箱
                        Intent intent = new Intent(PersonDetailActivity.this,PersonEditActivity.class);
                        intent.putExtra("str",EMAIL);
                        intent.putExtra("count_limit",64);
                        startActivity(intent);
                    }
                });
            }
            //工号
            Object jobNumber[] = (Object[])map.get("jobNumber");
            number_line.setVisibility(checkIsShow(jobNumber)?View.VISIBLE:View.GONE);
            if(checkEditable(jobNumber)) {
            }
            //偏好显示中英繁名称
            checkShowAfterEdit(jobNumber , numberTitleName );
            //显示部门
            Object department[] = (Object[])map.get("department");
            dept_line.setVisibility(checkIsShow(department)?View.VISIBLE:View.GONE);
            if(checkEditable(department)) {
            }
            //岗位
            Object position[] = (Object[])map.get("position");
            pos_line.setVisibility(checkIsShow(position )?View.VISIBLE:View.GONE);
            if(checkEditable(position)) {
            }
            checkShowAfterEdit(position , posTitleName );
            //地区
            Object location[] = (Object[])map.get("location");
            region_line.setVisibility(checkIsShow(location )?View.VISIBLE:View.GONE);
            if(checkEditable(location)) {
                regionChange.setVisibility(View.VISIBLE);
                region_line.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //编辑地区
                        Intent intent = new Intent(PersonDetailActivity.this,PersonEditActivity.class);
                        intent.putExtra("str",REGION);
                        intent.putExtra("count_limit",64);
                        startActivity(intent);
                    }
                });
            }
        }catch (Exception e){
            Log.error(TAG,"",e);
        }
    }

    /**
     * One listener shared by all phone rows; it does not pass which row was tapped.
     */
    View.OnClickListener phoneClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(PersonDetailActivity.this,PersonEditActivity.class);
            intent.putExtra("str",PHONE);
            intent.putExtra("count_limit",36);//手机号位数
            startActivity(intent);
        }
    };

    /**
     * The edit flag must be an Integer equal to 1; any other value means read-only, and a
     * non-Integer throws into setShowAndEdit's catch.
     */
    private boolean checkEditable(Object[] fieldConfig){
        //是否可以编辑
        return 1 == ((Integer) fieldConfig[1]).intValue();
    }
    /**
     * The show flag follows the same rule at index 0: 1 shows the row, any other Integer hides it.
     */
    private boolean checkIsShow(Object[] fieldConfig){
        //是否显示
        return 1 == ((Integer) fieldConfig[0]).intValue();
    }
    /**
     * Titles are ordered simplified Chinese, traditional Chinese, English at indexes 0, 1 and 2.
     * Any other language, or an empty title, leaves the label's existing text.
     */
    private void checkShowAfterEdit(Object[] fieldConfig, TextView textView) {
        //按当前语言显示标题
        String title = "";
        Object[] titles = (Object[])fieldConfig[3];
        LanguageManager.Language language= LanguageManager.getInstance().getCurrLanguage();
        if(language  == LanguageManager.Language.en) {
            title = (String) titles[2];
        }else if(language  == LanguageManager.Language.zh_hk){
            title = (String) titles[1];
        }else if(language  == LanguageManager.Language.zh_cn){
            title = (String) titles[0];
        }
        if(!TextUtils.isEmpty(title))
            textView.setText(title);
    }

    @Override
    protected void addRefreshStrategy() {
        TextSizeStrategy textNormal = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.tv_icon, textNormal);
        viewRefresher.addStrategy(R.id.tv_qrcode, textNormal);
        viewRefresher.addStrategy(R.id.tv_name, textNormal);
        viewRefresher.addStrategy(R.id.tv_sign, textNormal);
        viewRefresher.addStrategy(R.id.tv_title, textNormal);
        viewRefresher.addStrategy(R.id.tv_dept_name, textNormal);
        viewRefresher.addStrategy(R.id.tv_phone, textNormal);
        viewRefresher.addStrategy(R.id.tv_short_number, textNormal);
        viewRefresher.addStrategy(R.id.tv_landline_telephone, textNormal);
        viewRefresher.addStrategy(R.id.tv_email, textNormal);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.voice_rcd_hint_rcding, textNormal);
        viewRefresher.addStrategy(R.id.tv_gender, textNormal);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.workspace_wallpaper, textNormal);
        viewRefresher.addStrategy(R.id.tv_title, textNormal);
        viewRefresher.addStrategy(R.id.show_qr_tv, textNormal);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.exitrelativelayout, textNormal);


        TextSizeStrategy textSmall = new TextSizeStrategy(15);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.cell_phone_short_no, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.vpn_password, textSmall);
        viewRefresher.addStrategy(R.id.tv_alias_name, textSmall);
        viewRefresher.addStrategy(R.id.sex, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.btn_action, textSmall);
        viewRefresher.addStrategy(R.id.telephone, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.contactor_list, textSmall);
        viewRefresher.addStrategy(R.id.tv_number_name, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.vibrate_notify_switch, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_email, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.volume, textSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_progress_hint, textSmall);


        ImageSizeStrategy ic = new ImageSizeStrategy(40);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ablum_icon_line, ic);

        LayoutSizeStrategy rowNormal = new LayoutSizeStrategy(0, 65, 67, 69);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.card_title, rowNormal);

        LayoutSizeStrategy rowLarg = new LayoutSizeStrategy(0, 60, 64, 68);
        viewRefresher.addStrategy(R.id.sign_line, rowLarg);

        LayoutSizeStrategy rowSmall = new LayoutSizeStrategy(0, 45, 47, 49);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ln_signature, rowSmall);
        viewRefresher.addStrategy(R.id.short_no_line, rowSmall);
        viewRefresher.addStrategy(R.id.telephone_line, rowSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.selectd_count, rowSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ll_name, rowSmall);
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.curr_time, rowSmall);
        viewRefresher.addStrategy(R.id.show_qr_line, rowSmall);
    }
}
