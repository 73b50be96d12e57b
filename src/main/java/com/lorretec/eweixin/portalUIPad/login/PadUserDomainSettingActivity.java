/*
 * Shows the stored user domain for editing and saves the trimmed text when confirmed. An empty
 * entry is rejected with a toast, and the screen stays open. The back label closes the screen
 * without saving anything.
 */
package com.lorretec.eweixin.portalUIPad.login;

import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class PadUserDomainSettingActivity extends EWeixinManagedActivity
{
	private TextView userdomain_back_nameTV;
	private EditText userDomain_ET;
	private TextView sureTV;
	public static final String TAG = "UserDomainSettingActivity";
	@Override
	protected void childOnCreate()
	{
		super.childOnCreate();
		setContentView(R.layout.pad_m01_userdomain_setting_activity);
		initView();
	}
	
	private void initView()
	{
		userDomain_ET = (EditText)findViewById(R.id.userdomain_edittext);
		userdomain_back_nameTV = (TextView)findViewById(R.id.user_domain_back_name);
		sureTV = (TextView)findViewById(R.id.sure);
		
		userdomain_back_nameTV.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				PadUserDomainSettingActivity.this.finish();
			}
		});
		// A null stored domain leaves the field empty.
		String userDomain = DeviceManager.getInstance().getUserDomain();
		if(userDomain != null){
			userDomain_ET.setText(userDomain);
		} 
		sureTV.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View view)
			{
				// Trimming means input made only of whitespace counts as empty.
				String userDomain = userDomain_ET.getText().toString().trim();
				if(userDomain.equals("")){
					Toast userDomainTip = Toast.makeText(PadUserDomainSettingActivity.this, getResources().getString(R.string.m01_str_userdomain_please_input), 3000);
					userDomainTip.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 350);
					userDomainTip.show();
					return;					
				}
				// The screen closes only after a successful save call.
				DeviceManager.getInstance().saveUserDomain(userDomain);
				PadUserDomainSettingActivity.this.finish();
			}
		});
	}
	
}
