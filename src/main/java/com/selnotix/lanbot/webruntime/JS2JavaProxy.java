/*
 * Bridge object that page JavaScript calls. action decodes a delimited argument string, looks up
 * the named action in ActionFactory, and runs it through the handler. Unknown names are reported
 * back with lanbot.callbackError. notifyEventResult passes event replies to LBWebView, which
 * forwards them to its EventProcessor.
 */
package com.selnotix.lanbot.webruntime;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.selnotix.lanbot.webruntime.action.ActionFactory;
import com.selnotix.lanbot.webruntime.action.LanBotAction;
import com.lorretec.common.log.Log;

import java.util.HashMap;

/**
 * js调用java<br>
 * 对webview中js有用的java代码
 * 
 *
 */
public class JS2JavaProxy{
	private static final String TAG = "LanBot";

	private static final String SPLIT1 = "\1";
	private static final String SPLIT2 = "\2";

	private Handler handler;
	
	private LBWebView mossWebview;
	public JS2JavaProxy(LBWebView mossWebview){
		this.mossWebview = mossWebview;
		// A Handler built with no arguments binds to the Looper of the constructing thread, so
		// actions later run on that thread.
		handler = new Handler();
	}

	/**
	 * 通用action<br>
	 * @param action action名称
	 * @param argsStr action参数字符串，格式如下：( \2表示参数名和值的分隔,\1表示不同参数的分隔)
	 * @param callbackID js回调函数
	 */
	@JavascriptInterface
	public void action(String action, String argsStr, final String callbackID){
		Log.debug(TAG, "action("+action+","+argsStr+","+callbackID+")");
		//解析参数
		final HashMap<String, String>  args = new HashMap<String, String>();
		if(argsStr != null && argsStr.length() > 0){
			// The first character is dropped, so the string must start with a separator. For
			// example, \1a\2x\1b\2y becomes the pairs a=x and b=y. Any pair without exactly two
			// parts is only logged.
			String[] params = argsStr.substring(1).split(SPLIT1);
			for(String param:params){
				String[] tmps = param.split(SPLIT2);
				if(tmps != null && tmps.length == 2){
					Log.debug(TAG, "parse a param:["+tmps[0]+"],["+tmps[1]+"]");

					args.put(tmps[0], tmps[1]);
				}else{
					Log.debug(TAG, "can't parse param:"+param);
				}
			}
		}
		final LanBotAction actionObj = ActionFactory.getInstance().getAction(action);
		
		// The arguments are parsed on the calling thread, and the action runs later on the
		// handler's thread, not on the bridge call's thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(actionObj == null){
					sendError(callbackID, -999, "action not suppoted.");
				}else{
					actionObj.setup1(mossWebview, callbackID);
					actionObj.dooo(args);
				}
			}
		});
		
	}

	/**
	 * 通知js端回调错误
	 * @param callbackID
	 * @param retCode
	 * @param errMsg
	 */
	private void sendError(String callbackID,int retCode,String errMsg){
		// The message is placed inside single quotes in the generated script.
		String script = "lanbot.callbackError('"+callbackID+"',"+retCode+",'"+errMsg+"')";
		mossWebview.execJS(script);
	}

	/**
	 * javascript通知事件触发结果
	 */
	@JavascriptInterface
	public void notifyEventResult(int eventID,boolean parentNeedProcess){
		Log.debug(TAG, "notifyEventResult("+eventID+")");
		mossWebview.notifyEventResult(eventID,parentNeedProcess);
	}
	
}
