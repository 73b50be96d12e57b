/*
 * Shows the current user's business card with a QR code, and lets the user save or share a picture
 * of it. childOnCreate inflates the layout and initUI looks up the user's PersonInfo. If the
 * global config value kk_config_mobile_vcard_url is non-empty, the card is a web page loaded in a
 * WebView with the user ID appended. Otherwise the card fields are filled in and a vCard is drawn
 * as a QR bitmap. In both cases captureLayout points at the visible container, and createPicture
 * and send2wechat snapshot it through the drawing cache into a PNG that is then saved, shared or
 * sent.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.QRcodeUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.DeptAddress;
import com.lorretec.eweixin.portal.contact.DeptInfo;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.CenterTipDialog;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.File;
import java.io.FileOutputStream;

public class ShowQRActivity extends TitleManageActivity
{
    
    private LinearLayout myEcard;
    private ImageView qrIcon;
    private ImageView icon; //公司图标
    private TextView name;
    private TextView department;
    private TextView jobTitle;
    private TextView corpName;
    private TextView mobile1;
    private TextView mobile2;
    private TextView mobile3;
    private TextView phone;
    private TextView email;
    private TextView address;
    private TextView hint;
    private View captureLayout; //截图画布
    /**
     * Null when the contact module has no person for the current user ID; initUI then returns
     * before a click listener is attached to the share button, so captureLayout is never read.
     */
    private PersonInfo info;
    private boolean useWebQR;//使用web二维码
    private WebView qrWebView;//web二维码容器
    
    /**
     * Starts as the configured URL. initWebQR then reassigns it with the kkUserId parameter
     * appended.
     */
    private String qrUrl ;
    
    @Override
    protected void childOnCreate(){
        super.childOnCreate();
        setContentView(R.layout.show_qr_layout);
        initUI();
    }
    
    /**
     * Only ever hides the view: for null or empty content it sets GONE and never makes the view
     * visible again. Otherwise it shows prefix + content, e.g. prefix "M: " and "123" shows "M:
     * 123".
     */
    private void setTextViewContent(TextView tv,String content,String prefix){
        if(TextUtils.isEmpty(content)){
            tv.setVisibility(View.GONE);
        }else{
            tv.setText(prefix+content);
        }
    }
    
    void initUI(){
        
        setTitleName( getResources().getString( R.string.r_m05_l_show_qr_code ) );
        
        View mask = findViewById( com.jrmf360.rplib.R.id.check_mask);
        
        myEcard = (LinearLayout)findViewById( com.jrmf360.rplib.R.id.rl_change);
        qrIcon = (ImageView)findViewById( com.jrmf360.rplib.R.id.edit_end_check_icon);
        icon = (ImageView)findViewById( com.jrmf360.rplib.R.id.ablum_icon_line);
        name = (TextView)findViewById( R.id.tv_name );
        department = (TextView)findViewById( R.id.tv_department );
        jobTitle = (TextView)findViewById( R.id.tv_job_title );
        corpName = (TextView)findViewById( R.id.tv_corp_name );
        mobile1 = (TextView)findViewById( R.id.tv_mobile1 );
        mobile2 = (TextView)findViewById( R.id.tv_mobile2 );
        mobile3 = (TextView)findViewById( R.id.tv_mobile3 );
        phone = (TextView)findViewById( R.id.tv_phone );
        email = (TextView)findViewById( R.id.tv_email );
        address = (TextView)findViewById( R.id.tv_address );
        hint = (TextView)findViewById( R.id.tv_hint );
        FrameLayout fl = (FrameLayout)findViewById( R.id.web_qr_layout );
        qrWebView = (WebView)findViewById( com.jrmf360.rplib.R.id.public_number_name );
        
        info = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
        if(info==null){
            return;
        }
        //如果配置了url，使用网络二维码
        useWebQR = !TextUtils.isEmpty((qrUrl = ConfigManager.getInstance().getGlobalConfig("kk_config_mobile_vcard_url")));
        if(useWebQR){
            mask.setVisibility( View.GONE );
            fl.setVisibility( View.VISIBLE );
            // The snapshot source follows the mode: the web container here, the native card layout
            // in the else branch.
            captureLayout = fl;
            initWebQR();
        }else {
            fl.setVisibility( View.GONE );
            mask.setVisibility( View.VISIBLE );
            captureLayout = myEcard;
            initQR();
        }
        
        TextView btn2 = (TextView)findViewById( com.jrmf360.rplib.R.id.image_info2 );
        
        setPlusIconBg( getResources().getDrawable( R.drawable.chat_detail_icon ) );
        
        // Read once when the UI is built, so the menu labels and the pos 0 action always agree for
        // the life of the screen.
        final boolean isWeiXin = ThirdPartyConfigModule.hasAbility( "WeiXin" );
        
        btn2.setOnClickListener( new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                
                RoundActionSheet roundActionSheet = new RoundActionSheet( ShowQRActivity.this );
                String[] wxList = new String[]{getResources().getString( R.string.r_m05_l_send2wechat ),
                        getResources().getString( R.string.r_m05_l_save2album ),
                        getResources().getString( R.string.r_m05_l_cancel )};
                String[] shareList = new String[]{getResources().getString( R.string.r_m05_l_send2share ),
                        getResources().getString( R.string.r_m05_l_save2album ),
                        getResources().getString( R.string.r_m05_l_cancel )};
                // Menu positions are 0 = share or send, 1 = save to album, 2 = cancel; position 2
                // has no branch below, so cancel does nothing here.
                String[] items = isWeiXin?wxList:shareList;
                roundActionSheet.addMenu( items , -1 );
                
                roundActionSheet.setOnItemClickListener( new RoundActionSheet.OnItemClickListener()
                {
                    
                    @Override
                    public void onItemClick(int pos)
                    {
                        if(pos == 0){
                            if(isWeiXin){
                                send2wechat();
                            }else {
                                sendSystemShare();
                            }
                        }else if(pos == 1){
                            captureScreen();
                        }
                        
                    }
                } );
                
                roundActionSheet.show();
                
            }
        } );
        
    }
    
    private void initQR(){
        // dept may be null; the department text and the address fallback below both check for
        // that.
        DeptInfo dept = ContactModule.getInstance().getDepartment(info.departmentID);
        
        int logoID = Res.getInstance().getDrawable("corp_logo_ecard");
        // A result of -1 means Res returned no bundled drawable for "corp_logo_ecard". The logo
        // file is then decoded instead, and if the path is null or decoding fails the icon keeps
        // whatever the layout gave it. A bundled logo is shown in a box of 140 x 50 dp converted
        // to pixels.
        if(logoID == -1)
        {
            String logoPath = DeviceManager.getInstance().getCorpLogoFilepath();
            
            if(logoPath!=null){
                Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                if(bitmap!=null){
                    icon.setImageBitmap(bitmap);
                }
            }
        }
        else
        {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon.getLayoutParams();
            lp.width = AndroidUtil.dip2px(context, 140);
            lp.height = AndroidUtil.dip2px(context, 50);
            icon.setImageResource(logoID);
        }
        
        name.setText(info.getNameN18i());
       String ecardHideDept = ConfigManager.getInstance().getGlobalConfig("kk_config_ecard_hide_dept");
        // Only the exact value "1" hides the department. INVISIBLE keeps its space in the layout,
        // unlike the GONE used for empty fields.
        if(ecardHideDept != null && "1".equals(ecardHideDept)){
            department.setVisibility(View.INVISIBLE);
            department.setText("");
        }else{
            department.setText(dept==null?"":dept.departmentName);
        }
        jobTitle.setText(info.getPositionN18i());
        corpName.setText(DeviceManager.getInstance().getCorpName());
        
        String[] phones = info.phone_arr;
        // Only the first three numbers are used. For example, phone_arr {"a","b"} gives m1 "a", m2
        // "b", m3 "", so mobile3 is hidden and no third TEL line is written.
        String m1 = phones!=null && phones.length > 0?phones[0]:"";
        String m2 = phones!=null && phones.length > 1?phones[1]:"";
        String m3 = phones!=null && phones.length > 2?phones[2]:"";
        
        setTextViewContent(mobile1, m1, getResources().getString(R.string.r_m05_l_mobile));
        setTextViewContent(mobile2, m2, getResources().getString(R.string.r_m05_l_mobile));
        setTextViewContent(mobile3, m3, getResources().getString(R.string.r_m05_l_mobile));
        setTextViewContent(phone, info.telephone, getResources().getString(R.string.r_m05_l_phone));
        setTextViewContent(email, info.email, getResources().getString(R.string.r_m05_l_email));
        // The person's region is used first; if it is empty, the name of the department's first
        // address is used instead.
        String addr = info.region;
        if(TextUtils.isEmpty(addr) && dept!=null){
            DeptAddress[] deptAddress = dept.address;
            if(deptAddress!=null && deptAddress.length > 0){
                addr = deptAddress[0].name;
            }
        }
        setTextViewContent(address, addr,"");
        
        
        // TITLE, ORG and ADR are read back from the views just filled, so the vCard matches what
        // the card shows. FN uses info.userName, not the localized display name.
        StringBuffer sb = new StringBuffer();
        // A line holding "10:" and the user ID is placed before BEGIN:VCARD and becomes part of
        // the QR payload.
        sb.append("10:"+info.userID);
        sb.append('\n');
        sb.append("BEGIN:VCARD");
        sb.append('\n');
        sb.append("VERSION:3.0");
        sb.append('\n');
        sb.append("FN:"+info.userName);
        sb.append('\n');
        sb.append("TITLE:"+jobTitle.getText());
        sb.append('\n');
        sb.append("ORG:"+corpName.getText());
        sb.append('\n');
        // Each non-empty mobile number becomes its own TEL;CELL line, in the order m1, m2, m3.
        if(!TextUtils.isEmpty(m1)){
            sb.append("TEL;CELL;VOICE:"+m1);
            sb.append('\n');
        }
        if(!TextUtils.isEmpty(m2)){
            sb.append("TEL;CELL;VOICE:"+m2);
            sb.append('\n');
        }
        if(!TextUtils.isEmpty(m3)){
            sb.append("TEL;CELL;VOICE:"+m3);
            sb.append('\n');
        }
        if(!TextUtils.isEmpty(info.telephone)){
            sb.append("TEL;WORK;VOICE:"+info.telephone);
            sb.append('\n');
        }
        if(!TextUtils.isEmpty(info.email)){
            sb.append("EMAIL;PREF;INTERNET:"+info.email);
            sb.append('\n');
        }
        if(!TextUtils.isEmpty(address.getText())){
            sb.append("ADR;WORK:"+address.getText());
            sb.append('\n');
        }
        
        sb.append("END:VCARD");
        sb.append('\n');
        String vcard = null;
        
        System.out.println( "vcard" + sb.toString() );
        
        try
        {
            vcard = new String(sb.toString().getBytes("UTF-8"),"UTF-8");
            System.out.println( "ISO-8859-1" + sb.toString() );
        }
        catch (Exception e1)
        {
            vcard = sb.toString();
            e1.printStackTrace();
        }
        
        Bitmap qrBitmap = null;
        
        try
        {
            // The QR side is 165 dp converted to pixels. If generation throws, qrBitmap stays null
            // and setImageBitmap(null) leaves qrIcon empty.
            qrBitmap = QRcodeUtil.genQRCode(vcard.toString(), AndroidUtil.dip2px(this, 165));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        qrIcon.setImageBitmap( qrBitmap );
    }
    
    private void initWebQR(){
        
        qrWebView.setWebViewClient(new WebViewClient());
        
        qrWebView.setWebViewClient( new WebViewClient(){
            
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,final String url){
               
                if(url.startsWith( "tel:" )){
                    
                    PermissonCheckModule.getInstance().checkPermission( Manifest.permission.CALL_PHONE,new
                            PermissionResultCallBack(){
                        
                        @Override
                        public void onResult(boolean succ){
                            if(succ){
                                try
                                {
                                    String number = url.substring(4);
                                    Intent call = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+number));
                                    startActivity(call);
                                }
                                catch(Exception e){
                                
                                }
                            }
                        }
                    } );
                    // Returning true stops the WebView from loading the tel: URL itself, whatever
                    // the permission result turns out to be.
                    return true;
                }
                // Every other URL gets the default WebViewClient handling.
                return super.shouldOverrideUrlLoading( view,url );
                
            }
            
        });
        
        WebSettings webSettings = qrWebView.getSettings();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setTextSize( WebSettings.TextSize.NORMAL );
        webSettings.setTextZoom( 100 );
        webSettings.setAppCacheEnabled( false );
        // LOAD_NO_CACHE makes the card page come from the network on each load instead of from
        // cache.
        webSettings.setCacheMode( WebSettings.LOAD_NO_CACHE );
        
        String params = "kkUserId=" + info.userID;
        
        // A "?" is added if the URL has no query yet, otherwise "&". For example, ".../card"
        // becomes ".../card?kkUserId=42" and ".../card?a=1" becomes ".../card?a=1&kkUserId=42".
        String join = qrUrl.contains( "?" ) ? "&" : "?";
        
        qrUrl = qrUrl + join + params;
        
        Log.debug( "BaseActivity","qrUrl = " + qrUrl );
        
        qrWebView.loadUrl( qrUrl );
        
    }
    
    @Override
    protected void onClickBack(){
        super.onClickBack();
        if(qrWebView !=null ){
            qrWebView.stopLoading();
            qrWebView.clearCache(true);
            qrWebView.clearHistory();
            qrWebView.destroy();
        }
        
        finish();
    }
    
    @Override
    protected void addRefreshStrategy()
    {
        super.addRefreshStrategy();
        
        // Applies the user's font setting to the view with this id on each refresh: style 0 gives
        // 17 dp, 1 gives 19 dp and 2 gives 23 dp. Any other value leaves the size unchanged.
        viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ln_login_name, new RefreshStrategy()
        {
            @Override
            public void onRefresh(View view)
            {
                TextView tv = (TextView)findViewById(com.jrmf360.rplib.R.id.ln_login_name);
                int font = SettingModule.getInstance().getFontStyle();
                
                switch (font)
                {
                    case 0:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        break;
                    case 1:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                        break;
                    case 2:
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                        break;
                }
            }
        });
        
    }
    
    private void captureScreen(){
        // On failure createPicture has already shown a toast and returns null, so this method just
        // stops.
        String pic = createPicture();
        android.util.Log.e("ADC", "createPicture:" + pic);
        if(pic == null){
            return;
        }
        Uri uri=Uri.fromFile(new File(pic));
        // The media-scanner broadcast lets gallery apps list the new file.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
        CustemToast.showToast(this,getResources().getString(R.string.m02_str_save_pic_success));
        
    }
    
    private String createPicture(){
        // A millisecond timestamp names the file, so saves made at different moments do not
        // overwrite each other.
        String c = Constants.KK_DCIM_PATH +System.currentTimeMillis()+".png";
        captureLayout.setDrawingCacheEnabled(true);
        // The drawing cache is a bitmap of captureLayout as it is currently drawn, which is either
        // the web page or the native card.
        Bitmap bitmap = captureLayout.getDrawingCache();
        
        FileOutputStream fos = null;
        try
        {
            FileUtil.checkAndCreateDirs(c);
            fos = new FileOutputStream(c);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.flush();
        } catch (Exception e)
        {
            android.util.Log.e("BaseActivity", "", e);
            CustemToast.showToast(this,"保存失败："+e.getMessage());
            // Returns null after showing a toast with the exception message. Both callers treat
            // null as "stop".
            return null;
        }
        finally
        {
            // The finally block closes the stream whether the write succeeded or failed.
            IOUtil.closeOutputStream(fos);
            System.gc();
        }
        
        return c;
        
    }
    
    private void send2wechat(){
        // If the app check fails, nothing is written and nothing is sent.
        if(!ShareManager.getInstance().isWXAppInstalled(this)){
            return;
        }
        // The file name is fixed, so each share overwrites the previous image. A write failure is
        // shown to the user, and the share is not attempted.
        String temp = context.getExternalCacheDir()+"/temp/card.png";
        captureLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = captureLayout.getDrawingCache();
        FileOutputStream fos = null;
        try
        {
            FileUtil.checkAndCreateDirs(temp);
            fos = new FileOutputStream(temp);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.flush();
        } catch (Exception e)
        {
            android.util.Log.e("BaseActivity", "", e);
            CustemToast.showToast(this,getResources().getString(R.string.m04_work_share_failed));
            return;
        }
        finally
        {
            IOUtil.closeOutputStream(fos);
        }
        
        final Context mContext = this;
        //注册监听器
        PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.sharetowx",null,new
                PluginViewCallback()
        {
            @Override
            public void onActivityResult(int requestCode,int resultCode,Intent data)
            {
                // A missing retCode extra reads as 0 and so shows the success message. Any code
                // other than 0 or -2 shows the failure message.
                int retCode = data.getIntExtra("retCode",0);
                android.util.Log.d("BaseActivity", "retCode - " + retCode);
                String msg = null;
                // 0: success, -2: cancelled by user
                switch(retCode){
                    case 0:
                        msg=getResources().getString(R.string.m04_work_share_succ);
                        break;
                    case -2:
                        msg=getResources().getString(R.string.m04_work_share_can);
                        break;
                    default:
                        msg=getResources().getString(R.string.m04_work_share_failed);
                        break;
                }
                
                // The dialog uses the activity context saved in mContext, not the anonymous
                // callback.
                CenterTipDialog alertDialog = new CenterTipDialog(mContext);
                alertDialog.setTitleStr(mContext.getResources().getString(R.string.m01_str_common_tip_title)).singleButton(true)
                        .setMessage(msg).show();
                
            }
        });
        
        // The image is passed as the fixed temp path written above, so that file must already be
        // on disk when this call runs.
        ShareManager.getInstance().sendImagePath2WX(context,0,temp,
                "","",null);
    }
    
    //使用系统分享
    private void sendSystemShare(){
        //截图
        String imageFilePath= createPicture();
        if(imageFilePath == null){
            return;
        }
        Uri imageUri = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(imageFilePath));
        } else {
            imageUri = Uri.fromFile(new File(imageFilePath));
        }
    
        ShareManager.getInstance().shareSystemImage(this,imageUri);
        
    }
    
    
}
