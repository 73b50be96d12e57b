/*
 * Asks for one permission and, on denial, shows a hint panel that offers the app settings page.
 * The permission code, name and description and two flags arrive as intent extras from
 * PermissonCheckModule. The system grant result goes back through that module's singleton
 * setResult, which calls and clears the stored callback.
 */
package com.lorretec.eweixin.portal.permisson;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

/**
 * 获得权限的对话框
 */
public class PermissionRequesterActivity extends EWeixinManagedActivity implements View.OnClickListener{

    public static final String TAG = "PermissionRequesterActivity";

    /**
     * Must match the code checked in onRequestPermissionsResult; results with any other code are
     * only passed on to super.
     */
    public static final int REQUEST_CODE = 2016;


    String permissionName = "";
    String permissionDescription = "";
    String permissionCode = "";

    /**
     * 是否是老版本兼容
     */
    boolean olderVersionCompat = false;

    /**
     * noHint 为true代表被拒绝后不显示提示 直接关闭
     */
    boolean noHint = false;


    RelativeLayout hintView;
    TextView mDescriptionView;
    TextView mActionCancal;
    TextView mActionSure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.permissionCode = intent.getStringExtra(PermissonCheckModule.EXTRA_PERMISSION_CODE);
        this.permissionName = intent.getStringExtra(PermissonCheckModule.EXTRA_PERMISSION_NAME);
        this.olderVersionCompat = intent.getBooleanExtra(PermissonCheckModule.EXTRA_PERMISSION_OLDER_VERSION_COMPAT,false);
        // A missing extra yields null, which the concatenation below would show as the word null;
        // the module always supplies at least an empty string.
        this.permissionDescription = intent.getStringExtra(PermissonCheckModule.EXTRA_PERMISSION_DESCRIPTION);
        this.noHint = intent.getBooleanExtra(PermissonCheckModule.EXTRA_PERMISSION_NO_HINT,false);

        setContentView(R.layout.permission_request_layout);
        hintView = (RelativeLayout) findViewById(com.jrmf360.rplib.R.id.netstats_icon);
        mDescriptionView = (TextView) findViewById(com.jrmf360.rplib.R.id.source_size_text);
        mActionCancal = (TextView) findViewById(com.jrmf360.rplib.R.id.cap_char_row_three_2);
        mActionSure = (TextView) findViewById(com.jrmf360.rplib.R.id.cap_char_row_two_5);
        mActionSure.setOnClickListener(this);
        mActionCancal.setOnClickListener(this);
        //显示询问提示语句
        mDescriptionView.setText(getResources().getString(R.string.m06_permission_prefix) + permissionName + permissionDescription);
        // Compatibility mode means the old-platform probe already failed, so there is no system
        // dialog to show and the hint panel appears at once.
        if(olderVersionCompat){ //直接显示提示View
            showHintView();
        }else{
            ActivityCompat.requestPermissions(PermissionRequesterActivity.this, new String[]{permissionCode}, REQUEST_CODE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE){
            // An empty grant array counts as a denial. Only the first entry is checked because
            // exactly one permission is requested.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.i(TAG,"获得了"+permissionName +"的权限");
                PermissonCheckModule.getInstance().setResult(true);
                finish();
            }else{
                Log.i(TAG,"拒绝了"+permissionName +"的权限");
                PermissonCheckModule.getInstance().setResult(false);
                // With noHint the activity closes right after a denial; otherwise it stays open
                // with the hint panel until a button is pressed.
                if(noHint){
                    finish();
                }else{
                    showHintView();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Both buttons close the activity; only the confirm button first opens this app's settings
     * page.
     */
    public void doAction(View v){
        if(v.equals(mActionSure)){ //跳转到设置页
            goSettingPage();
        }
        finish();
    }

    /**
     * 展示显示view
     */
    void  showHintView(){
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * 跳转到setting
     */
    void goSettingPage(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI with this app's package name selects this app's details screen.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 按键按下
     */
    @Override
    public void onClick(View v) {
        doAction(v);
    }

    /**
     * Left empty so the back key cannot dismiss the activity; it closes only through the buttons,
     * a grant, or a denial with noHint.
     */
    @Override
    public void onBackPressed() {
    }
}
