package com.lorretec.easymi.was.webruntime;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.PluginManager;

import java.util.HashMap;
import java.util.Iterator;

public class JS2JavaProxy {
	private static final String TAG = "WebRuntime";
	private WasWebview mossWebview;
	private Handler handler;
    /**
     * The separators are control characters: U+0001 between pairs and U+0002 between a key and its
     * value.
     */
    private static final String SPLIT1 = "\1";
	private static final String SPLIT2 = "\2";
    public static HashMap<String,String> map = new HashMap<>();

	public JS2JavaProxy(WasWebview mossWebview) {
		this.mossWebview = mossWebview;
		// Bound to the looper of the thread that constructs the proxy. execPlugin runs on the
		// WebView's JavaScript bridge thread and posts its work here.
		handler = new Handler();
	}

	@JavascriptInterface
	public void execPlugin(final String pluginName,
			final String method, String args, final String callbackID,final String abilityCode) {
		Log.debug(TAG, "execPlugin("+pluginName +"," + method +"," + args+","+callbackID+","+abilityCode+")");
		final HashMap<String,String> finalArgs = new HashMap<>();
		if(args != null && args.length()>0){
			// The first character is skipped as a leading separator. Example: "\1a\2x\1b\2" gives
			// a=x and b="", because split with -1 keeps the empty value. A piece without exactly
			// one U+0002 is only logged.
			String pms[] = args.substring(1).split(SPLIT1);
			for(String pm : pms){
				String p[] = pm.split(SPLIT2, -1);
				if(p!= null && p.length == 2){
					Log.debug(TAG, "parse a param:["+p[0]+"],["+p[1]+"]");
					finalArgs.put(p[0], p[1]);
				}else{
					Log.debug(TAG, "can't parse param:"+pm);
				}
			}
		}


        boolean fsFlag = false;
        Iterator<String> iter = finalArgs.values().iterator();
		while(iter.hasNext()){
		    String value = iter.next();
            if(value.startsWith("sdcard://") || value.startsWith("SDCARD://")){
                fsFlag = true;
                break;
            }
        }
		boolean checkFlag = emptyPathParamsCheck(pluginName,method,finalArgs);
        // Either trigger makes the call wait for the permission check. The values are final
        // because the posted Runnable reads them.
        final boolean finalSdcard = fsFlag || checkFlag;
        handler.post(new Runnable() {
			@Override
			public void run() {
                /**
                 * 没有sd卡权限。也要判断是否是sd卡插件调用的sendError
                 */
                boolean flag=PermissionPluginModule.getInstance().isManagerExtStoPermission();
                Log.error(TAG, "execPlugin  managerExtStoPermission:"+flag+"finalSdcard:"+finalSdcard);
				if(!flag && finalSdcard){
                    Activity mContext = ActivityManager.getInstance().getCurrActivity();
                    // The permission activity is started before the callback is stored. The
                    // callback is a single slot on the singleton, so a later request replaces it.
                    // On failure the JavaScript side gets error 999 for this callbackID.
                    PermissionPluginModule.getInstance()
							.setStartActivity(mContext)
							.setPermissionCallBack(new PermissionPluginModule.ManagerExtStoPermissionCallBack() {
								@Override
								public void onSuccess() {
									Log.error(TAG, "execPlugin send onSuccess");
									PluginManager.getInstance().exec(pluginName, method, finalArgs, callbackID, mossWebview, abilityCode);
								}

								@Override
								public void onFail() {
									Log.error(TAG, "execPlugin send Error android11 No Permission ");
									PluginManager.getInstance().sendError(callbackID,999,"plugin permission.MANAGE_EXTERNAL_STORAGE error:" , mossWebview);
								}
							});
                }else {
                    PluginManager.getInstance().exec(pluginName, method, finalArgs, callbackID, mossWebview, abilityCode);
                }
			}
		});
	}

	private boolean emptyPathParamsCheck(String pluginName,String method,HashMap<String,String> finalArgs){
		boolean flag = false;
		if("media".equals(pluginName)){
			if("captureVideo".equals(method) || "captureAudioStart".equals(method)){
				flag = true;
			}
		}else if("app".equals(pluginName)){
			if("screenCapture".equals(method)){
				flag = true;
			}
		}else if("image".equals(pluginName)){
			if("getPicture".equals(method) || "getSignImage".equals(method)){
				flag = true;
			}
		}else if("download".equals(pluginName)){
			if("download".equals(method)){
				flag = true;
			}
		}
		return flag;
	}

	/*
	需要异步返回结果的事件执行完成后，调用该方法通知结果
	 */
	@JavascriptInterface
	public void notifyEventResult(final int eventType,boolean suc) {
		Log.debug(TAG, "notifyEventResult("+eventType +")");
		mossWebview.notifyEventResult(eventType,suc);
	}

	@JavascriptInterface
	public void saveWebViewArgs(String key,String value){
		Log.debug(TAG, "saveWebViewArgs("+key+" "+value+")");
		map.put(key,value);
	}


	public static void clearWebViewArgs(){
		Log.debug(TAG, "clearWebViewArgs()");
		map.clear();
	}

}
