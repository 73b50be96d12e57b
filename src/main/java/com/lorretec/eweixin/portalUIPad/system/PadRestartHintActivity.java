/*
 * Shows a full-screen restart hint whose text comes from the hintMsg extra and which the back key
 * can't dismiss. Its exit action tears down the app: it finishes all managed activities, stops
 * EngineService, logs whether the stop succeeded, then ends the process.
 */
package com.lorretec.eweixin.portalUIPad.system;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.EngineService;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;

public class PadRestartHintActivity extends EWeixinManagedActivity{

	public static final String EXTRA_HINTMSG="hintMsg";
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.pad_m01_activity_lock_hint);

        // Callers pass the message under EXTRA_HINTMSG; without the extra this is null and the
        // TextView shows empty text.
        String hintMsg=getIntent().getStringExtra(EXTRA_HINTMSG);
        TextView hintTV = (TextView) findViewById(R.id.net_work_notify);
        hintTV.setText(hintMsg);

        Button b = (Button) findViewById(R.id.airbrush);
        b.setVisibility(View.VISIBLE);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 *  退出系统
	 * @param vw
	 */
	public void exitPortal(View vw){
		ActivityManager.getInstance().finishAll();
        Intent startIntent = new Intent(this, EngineService.class);
        boolean result = stopService(startIntent);
        Log.info("System", "stopServiceResult:"+result);
		// Runs last, so finishing the activities and stopping the service are issued before the
		// process ends.
		System.exit(0);
	}

}
