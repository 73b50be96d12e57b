/*
 * Asks the user to grant persistent access to a storage location and keeps that grant. require,
 * bound to a view click, starts the request through UriTool with request code 999;
 * onActivityResult takes the returned Uri, persists only the read and write flags it was granted,
 * shows a long toast and finishes.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.external.UriTool;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

public class RequireSdcardPrivateDirPermissonActivity extends TitleManageActivity{
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.m05_require_sdcard_private_dir_activity);
	}
	
	public void require(View view){
		UriTool.requireSdcardPrivateDirPermission(this, 999);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==999){
			if(data==null)
				return;
			Uri privateSdcardUri = data.getData();
			if(privateSdcardUri!=null){
				getContentResolver().takePersistableUriPermission(privateSdcardUri, data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
				Toast.makeText(context, "已成功获取访问权限", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	}
}
