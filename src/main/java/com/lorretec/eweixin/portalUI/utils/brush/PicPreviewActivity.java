/*
 * Shows the image file named by the launching intent and lets the user either back out or confirm
 * it. Confirming closes the signature screen recorded in one of the two static instance fields,
 * broadcasts both paths from the intent, and then finishes.
 */
package com.lorretec.eweixin.portalUI.utils.brush;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.chat.util.PhotoView;

/**
 * 图片预览页
 * 
 */
public class PicPreviewActivity extends Activity {

	PhotoView picPhoto;
	String path;
	String rawFilePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_pic_paint_view);
		picPhoto=(PhotoView) findViewById(com.jrmf360.rplib.R.id.ll_bar);
		ImageView ln_mail = (ImageView) findViewById(com.jrmf360.rplib.R.id.ln_mail);
		ImageView tv_sepmail = (ImageView)findViewById(com.jrmf360.rplib.R.id.tv_sepmail);

		ln_mail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				
			}
		});

		tv_sepmail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first non-null instance is finished, so if both are set, the other
				// screen stays open.
				if(SignatureActivity.mInstace !=null){
					SignatureActivity.mInstace.finish();
				}else if(SignatureErEnActivity.mInstace!=null){
					SignatureErEnActivity.mInstace.finish();
				}
				Log.i("ADC", "path:"+path);
				Log.i("ADC", "rawFilePath:"+rawFilePath);
				EWeixinBroadcastSender.getInstance().sentSignaturePicResult(path,rawFilePath);
				finish();
			}
		});

		// The click handlers read path and rawFilePath when tapped, so they see the values
		// assigned here even though they were registered earlier; either value is null if its
		// extra is absent.
		Intent it = getIntent();
		path=it.getStringExtra("path");
		rawFilePath=it.getStringExtra("rawPath");
		// decodeFile yields null when the file cannot be decoded, and the view is then left
		// without an image.
		picPhoto.setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
