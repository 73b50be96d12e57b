/*
 * A blocking prompt screen that shows a fixed string resource and one confirm button. Confirm
 * opens SettingGestureView with form_server set to true in a new task, then finishes this
 * activity. The back key only prints a line and does not close the screen, so confirm is the only
 * way out.
 */
package com.lorretec.eweixin.util;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.setting.gesture.SettingGestureView;

public class CommonHitaActivity extends EWeixinManagedActivity{
	private TextView mTv_sure,mTv_content;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.common_hit_activity);
		initView();
	}
	private void initView(){
		mTv_sure=(TextView)findViewById(R.id.sure);
		mTv_content=(TextView)findViewById(com.jrmf360.rplib.R.id.iv_attachment);
		mTv_content.setText(getResources().getString(R.string.m05_l_Please_set_heard_password));
		mTv_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CommonHitaActivity.this, SettingGestureView.class);
				intent.putExtra("form_server",true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				CommonHitaActivity.this.startActivity(intent);
				CommonHitaActivity.this.finish();
			}
		});
	}
	@Override
	public void onBackPressed() {
		System.out.println("按下了back键   onBackPressed()");
	}
}
