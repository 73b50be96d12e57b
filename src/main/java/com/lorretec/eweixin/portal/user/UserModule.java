/*
 * Application-wide singleton set up by init and torn down by destroy. init registers a receiver
 * for two sync broadcasts that senders may only deliver with a permission, then either queries or
 * stops the timeout timer depending on the stored setting. It also broadcasts whether the
 * notification-bar icon should be shown, from the stored preference. getWatermarkBg reads a global
 * config flag and builds a watermark drawable only when the flag equals 1.
 */
package com.lorretec.eweixin.portal.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import com.lorretec.common.activity.TimerDetectedModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.broadcast.BroadcastSender;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.eweixin.util.CommonHitaActivity;

public class UserModule {
    private static final String USE_WATER_MARK_BG = "kk_config_pc_watermark";
    private UserModule(){
    }
	/**
	 * Created eagerly, so getInstance never returns null; init must still run before anything uses
	 * context.
	 */
	private static UserModule instance = new UserModule();
	public static UserModule getInstance() {
		return instance;
	}

    private Context context;
    private InnerBroadcastReceiver innerBroadcastReceiver;
    private UserActionTimeoutDialog timeoutDialog;
    private String TAG = "UserModule";
    public void init(Context context){
        // Only the application context is kept, so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        innerBroadcastReceiver = new InnerBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        //注册部门同步完成广播
        //注册会话同步完成广播
        filter.addAction("EWeixin.KK.departmentSyncFinish");
        filter.addAction("kk.session.sync.complete");
        // The receiver is registered on the passed context, not the stored application context,
        // and only senders holding Constants.KK_BC_SECURE can deliver these actions.
        context.registerReceiver(innerBroadcastReceiver,filter,Constants.KK_BC_SECURE,null);

        // With timeout detection turned off in settings the timer is stopped here.
        if( UserSettingModule.getInstance().getNeedUserTimeout()){
        	TimerDetectedModule.getInstance().isCurrUserTimeout();
        }else TimerDetectedModule.getInstance().stop();

        //更新一下系统通知信息
        if(UserSettingModule.getInstance().getStayAtSystemNotificationBar())
            BroadcastSender.getInstance().sendPutIconAtNotificationBarBC();
        else BroadcastSender.getInstance().sendRemoveIconAtNotificationBarBC();

    }

    /**
     * Must be given the same context that init registered on; clearing the field makes a second
     * call do nothing.
     */
    public void destroy(Context context){
        if(innerBroadcastReceiver!=null){
            context.unregisterReceiver(innerBroadcastReceiver);
            innerBroadcastReceiver = null;
        }
    }

    public class InnerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("EWeixin.KK.departmentSyncFinish")) {
            }else if(action.equals("kk.session.sync.complete")){
            }
        }
    }

    private void showPwdEditDialog(){
        Intent intent = new Intent(context,CommonHitaActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the stored context is an application context,
        // not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void showCheckPwdActivity(){
        Intent intent = new Intent(context,GestureCheckPwdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    private boolean gestureCheckPwd_flag = false;


    /**
     * 查看水印是否开启，开启时返回水印背景，否则返回null；feature=0:不启用 ，feature 1:启用
     * @param context
     * @param text
     * @param param1
     * @param param2
     * @param param3
     * @param param4
     * @return
     */
    public Drawable getWatermarkBg(Context context, String text, int param1, int param2, int param3, int param4){
        // The flag defaults to "0" when unset; a value of "1" returns the drawable, any other
        // number returns null, and a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String feature = ConfigManager.getInstance().getGlobalConfig(USE_WATER_MARK_BG, "0");
        Log.debug(TAG, "isUseWaterMark - " + feature);
        if ((Integer.parseInt(feature) == 1)) {
            return BitmapUtil.getWatermarkBg(context, text, param1, param2, param3, param4);
        }
        return null;
    }

}
