/*
 * Shows a version introduction page titled with the newest version that ClientUpdateModule
 * reports, and closes when the back label is tapped. When getNewVersion returns null, a
 * placeholder ClientVersion with "v" names and zero sizes is used instead, so the title reads
 * "v版本功能介绍".
 */
package com.lorretec.eweixin.portalUI.setting;

import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.clientUpdate.ClientVersion;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class VersionIntroduceActivity extends EWeixinManagedActivity {

    private TextView versionIntroduce;
    private TextView back;
    private String app_name;
    private ClientVersion newVersion;
    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.my_setting_introduce);
        initView();
    }

    private void initView() {

        ClientUpdateModule.getInstance().getCurrentVersion();
        newVersion = ClientUpdateModule.getInstance().getNewVersion();
        // The placeholder only keeps the title from dereferencing null. Its digest is empty and
        // both numbers are 0.
        if(newVersion==null){//当前版本是最新的,取不到新版本
            newVersion = new ClientVersion();
            newVersion.code = "v";
            newVersion.visibleVersion ="v";
            newVersion.packageSize = 0;
            newVersion.innerCode = 0;
            newVersion.digest = "";
        }
        versionIntroduce = (TextView) findViewById(R.id.tv_version);
        versionIntroduce.setText(newVersion.visibleVersion +"版本功能介绍");
        back = (TextView) findViewById(R.id.setting_back_name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
