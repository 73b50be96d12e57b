/*
 * Shows a scanned vCard passed as the "vcard" intent extra. childOnCreate splits the text into
 * lines, fills the vc fields and their TextViews by keyword matches, and hides every row that has
 * no value. The parsed fields are read again later by the save button, which writes them to the
 * system contacts through insertToPhoneContactor, and by the click handlers. Those handlers call
 * the phone numbers, open the mail app whose code is KK-WEBMAIL, or open a recognised URL in the
 * default app, so they all depend on the parsing having run first.
 */
package com.lorretec.easymi.was.plugin.barcode;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.graphics.Color;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.HashMap;

public class VcardActivity extends TitleManageActivity {
    /**
     * The vc fields hold parsed values and stay null when no line matched. A later matching line
     * overwrites an earlier value.
     */
    private String vcName;
    private String vcTitle;
    private String vcRole;
    private String vcCell;
    private String vcWorkCell;
    private String vcOrg;
    private String vcEmail;
    private String vcAddre;
    private String vcUrl;

    /**
     * The mail app found by MAIL_CONST. When it is non-null, the email row becomes clickable and
     * its action opens that app.
     */
    private App app;
    public static final String MAIL_CONST = "KK-WEBMAIL";

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.activity_vcard_qr);
        // The extra must be present, because split is called on it directly below.
        String vcard = getIntent().getStringExtra("vcard");
        Log.e("ADC","vcard:"+vcard);
        setTitleName(getResources().getString(R.string.m01_l_details));
        TextView mVcName = findViewById(R.id.vc_name);
        TextView mVcTitle = findViewById(R.id.vc_job_info);
        TextView mVcRole = findViewById(R.id.vc_dept_info);
        TextView mVcCell = findViewById(R.id.vc_cell);
        TextView mVcWorkCell = findViewById(R.id.vc_work_cell);
        TextView mVcEmail = findViewById(R.id.vc_email);
        TextView mVcOrg = findViewById(R.id.vc_org);
        TextView mVcUrl = findViewById(R.id.vc_url);
        TextView mVcAddre = findViewById(R.id.vc_adr);
        Button mVcSave = findViewById(R.id.vc_save);
        LinearLayout mVcLinearCell =  findViewById(R.id.vc_linear_cell);
        LinearLayout mVcLinearWorkCell =  findViewById(R.id.vc_linear_work_cell);
        LinearLayout mVcLinearOrg =  findViewById(R.id.vc_linear_org);
        LinearLayout mVcLinearEmail =  findViewById(R.id.vc_linear_email);
        LinearLayout mVcLinearAdr =  findViewById(R.id.vc_linear_adr);
        LinearLayout mVcLinearUrl =  findViewById(R.id.vc_linear_url);
        LinearLayout mVcLinearEmpty =  findViewById(R.id.vc_linear_empty);
        View mVcViewLine =  findViewById(R.id.vc_view_line);
        mVcSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the insert is caught, so the activity stays open, shows the
                // failure toast and logs the error.
                PermissonCheckModule.getInstance().checkPermission(Manifest.permission.WRITE_CONTACTS, new PermissionResultCallBack() {
                    @Override
                    public void onResult(boolean allow) {
                        try {
                            insertToPhoneContactor();
                            CustemToast.showToast(VcardActivity.this, getResources().getString(R.string.m01_l_save_success));
                        } catch (Exception e) {
                            CustemToast.showToast(VcardActivity.this, getResources().getString(R.string.m01_l_save_failure));
                            com.lorretec.common.log.Log.error("BaseActivity", "", e);
                        }
                    }
                });
            }
        });
        // The email row gets its listener only when the mail app exists, while both phone rows
        // always get one.
        app = AppModule.getInstance().getAppByCode(MAIL_CONST);
        if(app != null){
            mVcEmail.setTextColor(Color.parseColor("#4285F4"));
            com.lorretec.common.log.Log.error("ADC","没有appCode <KK-WEBMAIL> 对应的app");
            mVcLinearEmail.setOnClickListener(VcardOnClickListener);
        }
        mVcLinearCell.setOnClickListener(VcardOnClickListener);
        mVcLinearWorkCell.setOnClickListener(VcardOnClickListener);

        // Each check runs independently against every line, so one line can fill several fields.
        // For example, "TEL;CELL:123" gives vcCell "123", and "TEL;WORK;VOICE:456" gives
        // vcWorkCell "456".
        String info [] = vcard.split("\n");
        boolean isHaveInfo = false;

        for(String str:info){
            //姓名
            if(str.contains("FN")){
                // The value is the text after the last colon. A line with no colon gives the whole
                // line, because lastIndexOf returns -1 and +1 makes it 0.
                vcName =str.substring(str.lastIndexOf(":")+1);
                vcName = StringUtil.convertXMLEncodeStr(vcName);
                mVcName.setText(vcName);
                isHaveInfo = true;
            }

            //工作
            if(str.contains("TITLE")){
                vcTitle =str.substring(str.lastIndexOf(":")+1);
                mVcTitle.setText(vcTitle);
                isHaveInfo = true;
            }

            //部门
            if(str.contains("ROLE")){
                vcRole =str.substring(str.lastIndexOf(":")+1);
                mVcRole.setText(vcRole);
                isHaveInfo = true;
            }

            //手机号
            if(str.contains("CELL")){
                vcCell =str.substring(str.lastIndexOf(":")+1);
                mVcCell.setText(vcCell);
                isHaveInfo = true;
            }

            //工作电话
            if(str.contains("WORK")&&str.contains("VOICE")){
                vcWorkCell =str.substring(str.lastIndexOf(":")+1);
                mVcWorkCell.setText(vcWorkCell);
                isHaveInfo = true;
            }

            //公司
            if(str.contains("ORG")){
                vcOrg =str.substring(str.lastIndexOf(":")+1);
                mVcOrg.setText(vcOrg);
                isHaveInfo = true;
            }

            //邮箱
            if(str.contains("EMAIL")){
                vcEmail =str.substring(str.lastIndexOf(":")+1);
                mVcEmail.setText(vcEmail);
                isHaveInfo = true;
            }

            //网址
            if(str.contains("URL")){
                vcUrl =str.substring(str.indexOf(":")+1);
                mVcUrl.setText(vcUrl);
                isHaveInfo = true;
            }

            //地址
            if(str.contains("ADR") || str.contains("POSTAL")){
                mVcViewLine.setVisibility(View.VISIBLE);
                vcAddre =str.substring(str.lastIndexOf(":")+1);
                // The parts are joined in reverse order with blank parts skipped. The value
                // ";;Street;City;;12345;Country" becomes "Country", "12345", "City", "Street" on
                // four lines, giving a height of 4.
                String adrs [] = vcAddre.split(";");
                String addressInfo= "";
                int height= 0 ;
                for(int i= adrs.length-1;i>=0;i--){
                    if(!"".equals(adrs[i].trim())){
                        addressInfo = addressInfo + adrs[i]+"\n";
                        height++;
                    }
                }
                // 去掉末尾换行,地址各部分可能全为空
                int lastLineEnd = addressInfo.lastIndexOf("\n");
                String address = lastLineEnd >= 0 ? addressInfo.substring(0,lastLineEnd) : addressInfo;
                Log.e("ADC","height:"+height+" vcAddre:"+address);
                mVcAddre.setText(address);
                //处理父布局
                if(height>1){
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mVcLinearAdr.getLayoutParams();
                    layoutParams.height = height*AndroidUtil.dip2px(this,30.0F);
                    Log.e("ADC", "layoutParams.height:"+layoutParams.height+"mVcLinearEmail:"+mVcLinearEmail.getHeight());
                    mVcLinearAdr.setLayoutParams(layoutParams);
                }
                isHaveInfo = true;
            }
        }

        // TextUtils.isEmpty treats null and "" alike. The address row is checked against the raw
        // vcAddre, not the reformatted text.
        mVcName.setVisibility(TextUtils.isEmpty(vcName)?View.GONE:View.VISIBLE);
        mVcTitle.setVisibility(TextUtils.isEmpty(vcTitle)?View.GONE:View.VISIBLE);
        mVcRole.setVisibility(TextUtils.isEmpty(vcRole)?View.GONE:View.VISIBLE);
        mVcLinearCell.setVisibility(TextUtils.isEmpty(vcCell)?View.GONE:View.VISIBLE);
        mVcLinearWorkCell.setVisibility(TextUtils.isEmpty(vcWorkCell)?View.GONE:View.VISIBLE);
        mVcLinearOrg.setVisibility(TextUtils.isEmpty(vcOrg)?View.GONE:View.VISIBLE);
        mVcLinearEmail.setVisibility(TextUtils.isEmpty(vcEmail)?View.GONE:View.VISIBLE);
        mVcLinearUrl.setVisibility(TextUtils.isEmpty(vcUrl)?View.GONE:View.VISIBLE);
        mVcLinearAdr.setVisibility(TextUtils.isEmpty(vcAddre)?View.GONE:View.VISIBLE);

        // fitWWW is applied before the value is stored for the click handler, so the click uses
        // the adjusted URL rather than the one displayed.
        if(vcUrl !=null  && FaceModule.isUrl(vcUrl) ){
            mVcUrl.setTextColor(Color.parseColor("#4285F4"));
            vcUrl =  FaceModule.fitWWW(vcUrl);
            final String defaultAppID = AppModule.getInstance().getDefaultAppID2();
            // With no default app id the method returns here, leaving the URL row without a click
            // action.
            if(defaultAppID ==null || defaultAppID.equals("")){
                return;
            }
            mVcLinearUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Was.getInstance().loadApp(defaultAppID,vcUrl);
                }
            });

        }else {
            // The placeholder is checked only in this branch. A recognised URL has already set
            // isHaveInfo, so the placeholder could not apply there anyway.
            if(!isHaveInfo){
                mVcLinearEmpty.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * First an empty raw contact is inserted and its id is read from the returned URI. Then six
     * data rows are attached to that id in one batch. Null fields are written as "", so all six
     * rows are always inserted. Failures are thrown up to the save handler.
     */
    private void insertToPhoneContactor() throws RemoteException, OperationApplicationException {
        ContentResolver resolver = this.getContentResolver();

        ContentValues values = new ContentValues();
        Uri uri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
        long rawId = ContentUris.parseId(uri);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        ContentProviderOperation.Builder builder1 = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        // withYieldAllowed lets the contacts provider yield between operations of the batch.
        builder1.withYieldAllowed(true);
        builder1.withValue(Data.RAW_CONTACT_ID, rawId);
        builder1.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        builder1.withValue(Phone.TYPE, Phone.TYPE_MOBILE);
        builder1.withValue(Phone.NUMBER, vcCell == null ? "" : vcCell);
        operations.add(builder1.build());

        ContentProviderOperation.Builder builder2 = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        builder2.withYieldAllowed(true);
        builder2.withValue(Data.RAW_CONTACT_ID, rawId);
        builder2.withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        builder2.withValue(Phone.TYPE, Phone.TYPE_WORK);
        builder2.withValue(Phone.NUMBER, vcWorkCell == null ? "" : vcWorkCell);
        operations.add(builder2.build());

        ContentProviderOperation.Builder builder3 = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        builder3.withYieldAllowed(true);
        builder3.withValue(Data.RAW_CONTACT_ID, rawId);
        builder3.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        builder3.withValue(StructuredName.DISPLAY_NAME, vcName == null ? "" : vcName);
        operations.add(builder3.build());

        ContentProviderOperation.Builder builder4 = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        builder4.withYieldAllowed(true);
        builder4.withValue(Data.RAW_CONTACT_ID, rawId);
        builder4.withValue(Data.MIMETYPE, Email.CONTENT_ITEM_TYPE);
        builder4.withValue(Email.ADDRESS, vcEmail == null ? "" : vcEmail);
        builder4.withValue(Email.TYPE, Email.TYPE_HOME);
        operations.add(builder4.build());

        ContentProviderOperation.Builder builder5 = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        builder5.withYieldAllowed(true);
        builder5.withValue(Data.RAW_CONTACT_ID, rawId);
        builder5.withValue(Data.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
        builder5.withValue(Organization.COMPANY, vcOrg == null ? "" : vcOrg);
        builder5.withValue(Organization.TITLE, vcTitle == null ? "" : vcTitle);
        builder5.withValue(Organization.TYPE, Organization.TYPE_WORK);
        operations.add(builder5.build());

        ContentProviderOperation.Builder builder6 = ContentProviderOperation.newInsert(Data.CONTENT_URI);
        builder6.withYieldAllowed(true);
        builder6.withValue(Data.RAW_CONTACT_ID, rawId);
        builder6.withValue(Data.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
        // The address is stored as the raw semicolon-separated value, not the reversed multi-line
        // text shown on screen.
        builder6.withValue(StructuredPostal.FORMATTED_ADDRESS, vcAddre == null ? "" : vcAddre);
        builder6.withValue(StructuredPostal.TYPE, StructuredPostal.TYPE_HOME);
        operations.add(builder6.build());

        resolver.applyBatch(ContactsContract.AUTHORITY, operations);
    }
    /**
     * Dispatches on the row's view id. The email row passes no info, because the mail action reads
     * vcName and vcEmail directly.
     */
    View.OnClickListener VcardOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.vc_linear_cell:
                    showActionSheet(true,vcCell);
                    break;

                case R.id.vc_linear_email:
                    showActionSheet(false,null);
                    break;

                case R.id.vc_linear_work_cell:
                    showActionSheet(true,vcWorkCell);
                    break;
            }
        }
    };
    @Override
    protected void onClickBack() {
        super.onClickBack();
        finish();
    }

    /**
     * Builds a one-item sheet whose label reads either call or send email, so position 0 is the
     * only item.
     */
    public void showActionSheet(final boolean isCall,String mInfo) {
        RoundActionSheet actionSheet = new RoundActionSheet(this);
        String[] items1 = {getResources().getString(isCall?R.string.m01_l_call:R.string.m01_l_send_email)};
        actionSheet.addMenu(items1,1);
        // A final copy is captured by the nested permission callback.
        final String info = mInfo;
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("ADC","pos:"+position+" app:"+app);
                if(position == 0) {
                    // The email row is only wired when app is non-null, so the else branch handles
                    // the two phone rows.
                    if(app != null && !isCall){
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("personal", vcName);
                        params.put("cmd", "write");
                        params.put("toAddress", vcEmail);
                        Was.getInstance().loadApp(app.getAppId(),null,params);
                    }else {
                        PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CALL_PHONE, new PermissionResultCallBack() {
                            @Override
                            public void onResult(boolean allow) {
                                // Without the CALL_PHONE grant, or with an empty number, nothing
                                // happens.
                                if (allow) {
                                    if(!info.equals("")) {
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer.
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info));
                                        startActivity(intent);
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        actionSheet.show();
    }
}
