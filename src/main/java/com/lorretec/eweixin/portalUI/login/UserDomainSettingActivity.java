/*
 * Lets the user view and change the user domain stored by DeviceManager. The field is filled with
 * the stored value when there is one. Confirming saves the trimmed text and closes the screen.
 * Empty input shows a toast and nothing is saved.
 */
package com.lorretec.eweixin.portalUI.login;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class UserDomainSettingActivity extends EWeixinManagedActivity {

    public static final String TAG = "UserDomainSettingActivity";
    private EditText userDomain_ET;
    private TextView userdomain_back_nameTV;
    private TextView sureTV;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.userdomain_setting_layout);
        initView();
    }

    private void initView() {
        userDomain_ET = (EditText) findViewById(R.id.userdomain_edittext);
        userdomain_back_nameTV = (TextView) findViewById(R.id.user_domain_back_name);
        sureTV = (TextView) findViewById(R.id.sure);

        userdomain_back_nameTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDomainSettingActivity.this.finish();
            }
        });
       // The stored domain may be null, and then the field is left blank.
       String userDomain = DeviceManager.getInstance().getUserDomain();
        if (null != userDomain){
            userDomain_ET.setText(userDomain);
        }
        sureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces is treated as empty and never saved.
                String userDomainStr = userDomain_ET.getText().toString().trim();
                if (userDomainStr.equals("")) {
                    Toast toast = Toast.makeText(UserDomainSettingActivity.this,
                            getResources().getString(R.string.m01_str_userdomain_please_input), 3000);
                    // Shows the toast near the top of the screen, centred across it, 350 pixels
                    // down.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 350);
                    toast.show();
                } else {
                    // The trimmed value is saved before finishing, so the next visit fills the
                    // field with it.
                    DeviceManager.getInstance().saveUserDomain(userDomainStr);
                    UserDomainSettingActivity.this.finish();
                }
            }
        });
    }
}
