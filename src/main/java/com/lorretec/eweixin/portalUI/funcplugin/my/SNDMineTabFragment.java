/*
 * Builds the "mine" tab: the current user's photo, name, department and position, up to four phone
 * rows, and a QR code holding a vCard of the user. initCustomView inflates and fills the layout
 * from ContactModule data for UserManager's current user ID, then attaches click listeners. The
 * card area myEcard is rendered to a PNG through its drawing cache, either to share as an image
 * with the WeChat SDK or to save under DCIM/KK followed by a media-scan broadcast. Share results
 * come back through a plugin view callback that turns retCode into a success, cancel or failure
 * dialog.
 */
package com.lorretec.eweixin.portalUI.funcplugin.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.commonUI.refresher.BaseRefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.setting.MySettingNormal;
import com.lorretec.eweixin.portalUI.setting.PersonDetailActivity;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class SNDMineTabFragment extends BaseFragment {

    private LinearLayout myTabLayout;

    @Override
    public View initCustomView() {
        // initView must run first because initListener dereferences the fields it assigns; the
        // early return for a missing user comes after every findViewById call, so those fields are
        // set either way.
        initView();
        initListener();
        return myTabLayout;
    }

    /**
     * Sent to MySettingNormal as the HasIMModule extra; nothing in this class assigns it, so it is
     * sent as false.
     */
    boolean mHasIMModule = false;

    private LinearLayout phone;
    private TextView name;
    private TextView departmentAndJob;
    private ImageView icon;
    private ImageView qrIcon;
    private TextView setting;
    private LinearLayout editPersonal;
    private ImageView editIcon;
    /**
     * Holds one inflated row per phone number shown; it is cleared together with the container's
     * views so repeated builds do not pile up rows.
     */
    private List<View> phoneViewList = new ArrayList<View>();
    private List<View> qrViewList = new ArrayList<View>();
    private TextView share2Weixin;
    private TextView savePicture;
    /**
     * The view that both send2wechat and captureScreen render to a bitmap, so whatever it shows
     * becomes the shared or saved picture.
     */
    private LinearLayout myEcard;

    private void initView() {
        myTabLayout = (LinearLayout) View.inflate(context, R.layout.snd_my_tab_fragment, null);
        setting = (TextView) myTabLayout.findViewById(R.id.tv_image);
        TextView logo = (TextView) myTabLayout.findViewById(R.id.tv_support_banks);
        logo.setText(getModuleTitle());
        myEcard = (LinearLayout) myTabLayout.findViewById(R.id.tv_idCardNum);

        icon = (ImageView) myTabLayout.findViewById(R.id.ad_setting);
        name = (TextView) myTabLayout.findViewById(R.id.tv_name);
        departmentAndJob = (TextView) myTabLayout.findViewById(R.id.tv_department);
        phone = (LinearLayout) myTabLayout.findViewById(R.id.tv_phone);
        editPersonal = (LinearLayout) myTabLayout.findViewById(R.id.deleteCount);
        editIcon = (ImageView) myTabLayout.findViewById(R.id.editable);

        share2Weixin = (TextView) myTabLayout.findViewById(R.id.share2weixin);
        savePicture = (TextView) myTabLayout.findViewById(R.id.linear_language);

        int currentUserId = UserManager.getInstance().getCurrUserID();
        PersonInfo user = ContactModule.getInstance().getPerson(currentUserId);

        // Without a contact record the tab keeps the layout's default texts and images, and no
        // phone rows or QR code are built.
        if (user == null) {
            return;
        }

        icon.setImageBitmap(ContactModule.getInstance().getPersonIcon(user.userID, user.name_i18n.value()));

        DeptInfo dept = ContactModule.getInstance().getDepartment(user.departmentID);
        name.setText(user.getNameN18i());
        String departmentName = dept.departmentName;
        // Produces text such as "Sales-Manager"; this same text later becomes the vCard TITLE
        // line, so changing it changes the QR content.
        departmentAndJob.setText(departmentName + "-" + user.getPositionN18i());

        LinearLayout rlPhoneNumber = (LinearLayout) myTabLayout.findViewById(R.id.tv_phone);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlPhoneNumber.getLayoutParams();
        // setMargins takes pixels, so the 18 here is not scaled by screen density.
        layoutParams1.setMargins(0,18, 0,0);
        rlPhoneNumber.setLayoutParams(layoutParams1);

        //电话
        rlPhoneNumber.removeAllViews();
        phoneViewList.clear();
        LayoutInflater inflater = LayoutInflater.from(context);
        // A null or zero-length array gives a single row with the plain mobile title and the
        // "none" text.
        if (isEmptyArray(user.phone_arr)) {
            View viewPhone = inflater.inflate(R.layout.item_mine_phone, null);
            TextView emptyNumberTv = (TextView) viewPhone.findViewById(R.id.pc_image);
            TextView phoneNumberTitle = (TextView) viewPhone.findViewById(R.id.title_phone);
            phoneNumberTitle.setText(R.string.r_m05_l_mobile);
            emptyNumberTv.setText(R.string.r_m05_1_mobile_none);
            rlPhoneNumber.addView(viewPhone);
            phoneViewList.add(viewPhone);
            BaseRefreshStrategy numberStrategy = new TextSizeStrategy(13);
            numberStrategy.refreshSelf(emptyNumberTv);
            numberStrategy.refreshSelf(phoneNumberTitle);
        } else {
            for (int i = 0; i < user.phone_arr.length; i++) {
                // Only indices 0 to 3 get rows; with six numbers, four rows are shown and the rest
                // are skipped.
                if (i < 4) {
                    View viewPhone = inflater.inflate(R.layout.item_mine_phone, null);
                    TextView phoneNumberTitle = (TextView) viewPhone.findViewById(R.id.title_phone);
                    TextView phoneNumberValue = (TextView) viewPhone.findViewById(R.id.pc_image);

                    // With several numbers, indices 0, 1 and 2 get numbered titles and index 3
                    // keeps the title from the item layout; a single number uses the plain mobile
                    // title.
                    if (user.phone_arr.length>1)
                    {
                        if (i==0)
                            phoneNumberTitle.setText(R.string.r_m05_l_mobile_1);
                        else if (i==1)
                            phoneNumberTitle.setText(R.string.r_m05_l_mobile_2);
                        else if (i==2)
                            phoneNumberTitle.setText(R.string.r_m05_l_mobile_3);
                    }else{
                        phoneNumberTitle.setText(R.string.r_m05_l_mobile);
                    }

                    phoneNumberValue.setText(user.phone_arr[i]);
                    rlPhoneNumber.addView(viewPhone);
                    phoneViewList.add(viewPhone);

                    // Every row's title and value are set to text size 13, matching the
                    // empty-number row.
                    BaseRefreshStrategy numberStrategy = new TextSizeStrategy(13);
                    numberStrategy.refreshSelf(phoneNumberTitle);
                    numberStrategy.refreshSelf(phoneNumberValue);
                }
            }
        }

        //手机名片
        StringBuffer sb = new StringBuffer();
        // The payload is a first line "10:" plus the user ID, then a vCard 3.0 block with FN,
        // TITLE, empty ORG and ROLE, and an optional work TEL, every line ending in a newline. FN
        // uses userName, not the localized name displayed above.
        sb.append("10:" + user.userID);
        sb.append('\n');
        sb.append("BEGIN:VCARD");//vcard开始标签
        sb.append('\n');
        sb.append("VERSION:3.0");//vcard版本
        sb.append('\n');
        sb.append("FN:" + user.userName);//姓名（字串）
        sb.append('\n');
        sb.append("TITLE:" + departmentAndJob.getText());//职务
        sb.append('\n');
        sb.append("ORG:");//公司
        sb.append('\n');
        sb.append("ROLE:");//工作
        sb.append('\n');
        // TextUtils.isEmpty is true for null too, so the TEL line is left out entirely when there
        // is no telephone.
        if (!TextUtils.isEmpty(user.telephone)) {
            sb.append("TEL;WORK;VOICE:" + user.telephone);//电话
            sb.append('\n');
        }
        sb.append("END:VCARD");//vcard结束
        sb.append('\n');

        Bitmap qrBmp = null;
        try {
            // The 165 dp side is converted to pixels; if generation throws, qrBmp stays null and
            // the image view below is given no bitmap.
            qrBmp = QRcodeUtil.genQRCode(sb.toString(), AndroidUtil.dip2px(context, 165));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        LinearLayout rlAboutAccount = (LinearLayout) myTabLayout.findViewById(R.id.Category);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlAboutAccount.getLayoutParams();
        // The gap above the QR code is 48 pixels for zero or one number and 24 for two or more, so
        // a longer phone list takes less extra space.
        if (isEmptyArray(user.phone_arr))
            layoutParams.setMargins(0,48, 0,0);
        else if (user.phone_arr.length>1)
            layoutParams.setMargins(0,24, 0,0);
        else
            layoutParams.setMargins(0,48, 0,0);
        rlAboutAccount.setLayoutParams(layoutParams);

        // Clearing first keeps a single QR view in the container.
        rlAboutAccount.removeAllViews();
        inflater = LayoutInflater.from(context);
        View viewQR = inflater.inflate(R.layout.item_qr_icon, null);
        ImageView userQR = (ImageView) viewQR.findViewById(R.id.no_app_icon);
        userQR.setImageBitmap(qrBmp);
        rlAboutAccount.addView(viewQR);
    }

    private void initListener() {

        editPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the personal detail screen with a boolean flag extra set to true.
                Intent intent = new Intent(context, PersonDetailActivity.class);
                intent.putExtra("isSchneider", true);
                context.startActivity(intent);
            }
        });

        share2Weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send2wechat();
            }
        });


        savePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureScreen();
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MySettingNormal.class);
                intent.putExtra("HasIMModule", mHasIMModule);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void addNesseryEventListener()
    {

    }

    @Override
    public void removeNesseryEventListener() {

    }

    /**
     * No UI handler callback is provided, so this fragment handles no handler messages.
     */
    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }

    @Override
    public boolean handleKeyBackEvent() {
        // Returning false leaves the back key to the default handling.
        return false;
    }


    private void send2wechat()
    {
        String wechatAppID = ThirdPartyConfigModule.getThirdPartyConfig("WX_APP_ID");
        Log.e("===", "wxAppId:"+wechatAppID);
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(context, wechatAppID);
        // If WeChat is missing, a single-button tip dialog is shown and the method stops before
        // any file is written or request sent.
        if (!wxAPI.isWXAppInstalled()) {
            CenterTipDialog dialog = new CenterTipDialog(context);
            dialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title))
                    .setMessage(getResources().getString(R.string.m04_work_share_wx_uninstalled))
                    .singleButton(true).show();
            return;
        }

        // The result callback is registered under kk.sharetowx before the request goes out, so it
        // is in place when the result arrives.
        PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx",null, new PluginViewCallback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // An absent retCode defaults to 0, which shows the success message; -2 shows
                // cancel and any other value shows failure.
                int retCode = data.getIntExtra("retCode",0);
                Log.d("BaseFragment", "retCode - "+retCode);

                String message = null;

                switch (retCode)
                {
                    case 0://ok
                        message = getResources().getString(R.string.m04_work_share_succ);
                        break;
                    case -2://cancel
                        message = getResources().getString(R.string.m04_work_share_can);
                        break;
                    default:
                        message  = getResources().getString(R.string.m04_work_share_failed);
                        break;
                }

                CenterTipDialog dialog = new CenterTipDialog(context);
                dialog.setTitleStr(context.getResources().getString(R.string.m01_str_common_tip_title))
                        .singleButton(true).setMessage(message).show();

            }
        });

        wxAPI.registerApp(wechatAppID);

        // Fixed name at the external storage root, so each share overwrites the previous image.
        String path = Environment.getExternalStorageDirectory() + "/ecard.png";

        //将画面存储成图片，发送到微信
        myEcard.setDrawingCacheEnabled(true);
        Bitmap bitmap = myEcard.getDrawingCache();

        FileOutputStream out = null;
        try {
            // Any failure while writing logs the exception, shows the failure toast and returns
            // without calling sendReq; the finally block still closes the stream.
            FileUtil.checkAndCreateDirs(path);
            out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception ex) {
            Log.e("BaseFragment", "", ex);
            CustemToast.showToast(context, getResources().getString(R.string.m04_work_share_failed));
            return;
        } finally {
            IOUtil.closeOutputStream(out);
        }

        //将图片加入到发送请求中
        WXImageObject imageObject = new WXImageObject();
        // The image is handed over by file path, so WeChat reads the PNG just written rather than
        // the bitmap in memory.
        imageObject.setImagePath(path);

        WXMediaMessage msg = new WXMediaMessage(imageObject);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time in milliseconds makes each request's transaction string
        // differ from the last.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = 0;//分享到对话
        wxAPI.sendReq(req);
        return;
    }

    //保存到用户相册中
    private void captureScreen(){

        // Saved in the gallery folder under a fixed name, so each save replaces the earlier
        // picture.
        String path = Environment.getExternalStorageDirectory() + "/DCIM/KK/ecard.png";//手机相册

        //将画面存储成图片
        myEcard.setDrawingCacheEnabled(true);
        Bitmap bitmap = myEcard.getDrawingCache();

        FileOutputStream out = null;
        try
        {
            try
            {
                FileUtil.checkAndCreateDirs(path);
                out = new FileOutputStream(path);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();

                Uri uri = Uri.fromFile(new File(path));
                // The media scanner broadcast makes the gallery index the new file without waiting
                // for a rescan.
                Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intentBroadcast);

                CustemToast.showToast(context, getResources().getString(R.string.schneider_save_pic_success));
            }
            catch (Exception ex)
            {
                Log.e("BaseFragment", "", ex);
                // The failure toast includes the exception message, unlike the share path, which
                // shows only a generic string.
                CustemToast.showToast(context, "保存失败："+ex.getMessage());
            }
        }
        finally
        {
            // Placed in the outer finally so the stream is closed after both success and failure,
            // before System.gc runs.
            IOUtil.closeOutputStream(out);
            System.gc();
        }
    }

    private boolean isEmptyArray(String[] data)
    {
        // Null and zero-length are treated alike, so callers use one check for "no numbers".
        return (data==null || data.length==0);
    }


}
