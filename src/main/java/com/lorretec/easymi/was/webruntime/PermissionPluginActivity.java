/*
 * Full-screen host for the all-files-access prompt used by PermissionPluginModule. It shows a
 * dialog, and confirming sends the user to the system settings screen. When the activity resumes
 * after that, it reports the current permission state through the module's stored callback and
 * finishes. Cancelling reports failure at once.
 */
package com.lorretec.easymi.was.webruntime;

import android.content.Intent;
import android.view.WindowManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.setting.CenterWindowTips;

public class PermissionPluginActivity extends TitleManageActivity {

    private static final String TAG = "WebRuntime";

    private CenterWindowTips alertView = null;
    private boolean isSetting = false;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Posting defers initDialog until the current onCreate work has finished instead of
        // running it during that work.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean res=PermissionPluginModule.getInstance().isManagerExtStoPermission();
        Log.error(TAG, "PermissionPluginActivity onResume :"+res
                +"isSetting:"+isSetting);
        // onResume also runs on first start, while isSetting is still false, so only a return from
        // the settings screen reports a result. Clearing the flag stops a later resume from
        // reporting twice.
        if(isSetting){
            if(res) {
                PermissionPluginModule.getInstance().setOnSuccessCall();
            }else{
                PermissionPluginModule.getInstance().setOnFailCall();
            }
            isSetting = false;
            finish();
        }
    }

    public void initDialog(){
        alertView = new CenterWindowTips(this);
        alertView.setContentStr(getResources().getString(R.string.m01_permission_manager_all_file));
        alertView.setsureButtonStr(getResources().getString(R.string.m05_str_mysettinglanguage_sure));
        alertView.setType(2);
        alertView.setClickListener(new CenterWindowTips.OnClickListener() {
            @Override
            public void onSureClick() {
                isSetting = true;
                Intent intent = new Intent();
                // Opens the system screen for granting all-files access; onResume handles the
                // user's return.
                intent.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {
                PermissionPluginModule.getInstance().setOnFailCall();
                finish();
            }
        });
        alertView.show();
    }
}
