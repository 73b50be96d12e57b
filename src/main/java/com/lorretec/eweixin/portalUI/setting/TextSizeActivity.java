/*
 * Lets the user pick one of three font styles with a seek bar whose progress snaps to 0, 100 or
 * 200. Snapping maps the progress to style 0, 1 or 2 and passes it to setLayoutStyle. A new style
 * is saved in SettingModule, sent to the web runtime as a one-based fontSize, applied to this
 * screen's registered views and announced through EWeixinBroadcastSender. lastStyle blocks
 * repeated work when the snapped progress leads to the same style again.
 */
package com.lorretec.eweixin.portalUI.setting;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.HashMap;
import java.util.Map;

public class TextSizeActivity extends TitleManageActivity implements SeekBar.OnSeekBarChangeListener{

	public static final String TAG = "TextSizeActivity";
	private Activity mContext;
	private TextView text , back;
	private TextView title ;
	private SeekBar seek;
	private int style;
	private int lastStyle = 0;

	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		setContentView(R.layout.activity_setting_text_size);
		mContext = this;
		initUI();
	}
	
	private void initUI() {
		back = (TextView)findViewById(R.id.symbol_row_one_9) ;
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back returns to MySettingActivity if it is still in the managed stack; otherwise
				// it just closes this screen. onBackPressed does the same.
				int index = ActivityManager.getInstance().findObjectIndex(MySettingActivity.class);
				if(index != -1){
					ActivityManager.getInstance().backToNActivity(index);
				}else{
					finish();
				}
			}
		});

		title = (TextView)findViewById(R.id.title);
		title.setText(getResources().getString(R.string.m05_str_textsize_title));

		style = SettingModule.getInstance().getFontStyle() ;
		lastStyle = style ;
		seek = (SeekBar) findViewById(R.id.seekBar);
		Drawable dp = getResources().getDrawable(R.drawable.font_type_bg_3);
		Rect rect = seek.getProgressDrawable().getBounds();
		dp.setBounds(rect);
		Log.debug(TAG, rect.toString());
		seek.setProgressDrawable(dp);
		// Three stops: 0, 100 and 200.
		seek.setMax(200);
		// The seek bar is reset before the listener is attached. The switch below then moves it to
		// the stored stop, and the listener's call is a no-op because lastStyle already equals
		// style.
		seek.setProgress(0);
		seek.setOnSeekBarChangeListener(this);
		switch (style){
			case 0:
				seek.setProgress(0);
				break;
			case 1:
				seek.setProgress(100);
				break;
			case 2:
				seek.setProgress(200);
				break;
			// Any other stored style leaves the bar at 0 with no listener call, so nothing is
			// saved.
			default:
				break;
		}

		text = (TextView) findViewById(R.id.gview);
	}

	@Override
	public void onBackPressed() {
		int index = ActivityManager.getInstance().findObjectIndex(MySettingActivity.class);
		if(index != -1){
			ActivityManager.getInstance().backToNActivity(index);
		}else{
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void addRefreshStrategy() {
		// The three sample text views are re-sized with the 17 base size whenever
		// executeViewFresherTask runs.
		addStrategy(R.id.text_size_info);
		addStrategy(R.id.text_size_info1);
		addStrategy(R.id.text_size_info2);
	}
	
	private void addStrategy(int resid) {
		TextSizeStrategy strategy = new TextSizeStrategy(17);
		viewRefresher.addStrategy(resid, strategy);
	}
	
	private void setLayoutStyle(int style) {
		// Stops the saving and broadcasting from running twice, since snapping calls
		// onProgressChanged again with the same style.
		if (style == lastStyle)
			return;
		lastStyle = style;
		Log.debug(TAG, "style - " + style);
		SettingModule.getInstance().setFontStyle(style);
		Map<String, String> param = new HashMap<String, String>();
		// The web side gets a one-based size: style 0 is sent as "1" and style 2 as "3".
		param.put("fontSize", String.valueOf(style + 1));
		Was.getInstance().broadCastEvent("onFontSizeChange", param);
		executeViewFresherTask();
		EWeixinBroadcastSender.getInstance().sendFontSizeChangeBC();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Snapping example: a drag to 120 falls in 50–149, so the bar is set to 100 and style 1 is
		// applied. The nested callback for 100 maps to style 1 again and returns early.
		if (progress < 50) {
			seekBar.setProgress(0);
			setLayoutStyle(0);
		} else if (progress >= 50 && progress < 150) {
			seekBar.setProgress(100);
			setLayoutStyle(1);
		} else if (progress >= 150) {
			seekBar.setProgress(200);
			setLayoutStyle(2);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
