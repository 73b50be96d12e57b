/*
 * Serves as the base for actions that run either for page script through an LBWebView (setup1) or
 * natively with a LanBotCallback (setup2). dooo2 flattens the incoming parameter maps to strings
 * and passes them to the subclass's dooo. Results and errors go back by one of two routes, and the
 * route is chosen by whether lbWebView was set. With lbWebView set, they go out as
 * lanbot.callbackResult or lanbot.callbackError calls carrying the callback ID. Without it, they
 * go to the callback object.
 */
package com.selnotix.lanbot.webruntime.action;

import android.content.Context;

import com.selnotix.lanbot.contract.LanBotChatPresenter;
import com.selnotix.lanbot.view.AIMessageItem;
import com.selnotix.lanbot.webruntime.LBWebView;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.webruntime.StringUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class LanBotAction {
	protected static final String TAG="LanBot";
	
	/**
	 * Used only when lbWebView is null; it is cleared after a final result or any error.
	 */
	private LanBotCallback callback;
	
    private LBWebView lbWebView;
    private String callbackID;
    protected AIMessageItem msg;
    protected String actionCode;
    protected LanBotChatPresenter presenter;
    protected Context context;
    
    public String getActionCode() {
		return actionCode;
	}

	void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	/**
	 * Web mode: msg, presenter and context are all taken from the web view, so it must be fully
	 * set up first.
	 */
	public void setup1(LBWebView lbWebView, String callbackID) {
        this.lbWebView = lbWebView;
        this.callbackID = callbackID;
        this.msg = lbWebView.getMsg();
        this.presenter = lbWebView.getContainer().getPresenter();
        this.context = lbWebView.getAndroidContext();
    }
    
    /**
     * Native mode: lbWebView stays null, so every result and error goes to callback.
     */
    public void setup2(LanBotChatPresenter presenter,AIMessageItem msg, Context context, LanBotCallback callback){
        this.msg = msg;
        this.presenter = presenter;
        this.context = context;
        this.callback = callback;
    }
    
	/**
	 * invokerParams are copied second, so they override params on the same key. Values other than
	 * String, Integer, Double, Float or Boolean are dropped. For example, n=3, r=2.0, f=true
	 * become "3", "2.0", "true".
	 */
	public void dooo2(Map<String, Object> params,Map<String, Object> invokerParams){
        // 将参数转成map
        HashMap<String,String> doArgs=new HashMap<String, String>();
        if(params!=null){
            for(String key:params.keySet()){
                Object obj=params.get(key);
                if(obj instanceof String){
                    doArgs.put(key, (String)obj);
                }else if(obj instanceof Integer){
                    doArgs.put(key, String.valueOf(((Integer)obj).intValue()));
                }else if(obj instanceof Double){
                    doArgs.put(key, String.valueOf(((Double)obj).doubleValue()));
                }else if(obj instanceof Float){
                    doArgs.put(key, String.valueOf(((Float)obj).floatValue()));
                }else if(obj instanceof Boolean){
                    doArgs.put(key, String.valueOf(((Boolean)obj).booleanValue()));
                }
            }
        }
        if(invokerParams!=null){
            for(String key:invokerParams.keySet()){
            	Object obj=invokerParams.get(key);
            	if(obj instanceof String){
                    doArgs.put(key, (String)obj);
                }else if(obj instanceof Integer){
                    doArgs.put(key, String.valueOf(((Integer)obj).intValue()));
                }else if(obj instanceof Double){
                    doArgs.put(key, String.valueOf(((Double)obj).doubleValue()));
                }else if(obj instanceof Float){
                    doArgs.put(key, String.valueOf(((Float)obj).floatValue()));
                }else if(obj instanceof Boolean){
                    doArgs.put(key, String.valueOf(((Boolean)obj).booleanValue()));
                }
            }
        }
        
        dooo(doArgs);
    }

    public abstract void dooo(Map<String, String> params);

    public void sendResult(){
        sendResult("",false);
    }

    public void sendResult(String hintMsg){
        sendResult(hintMsg,false);
    }

    /**
     * In web mode hintMsg is not passed to the page and the result is always {}. A true
     * callbackAgain adds a third argument of 1 in web mode, and in native mode it keeps the
     * callback for later calls.
     */
    public void sendResult(String hintMsg,boolean callbackAgain){
    	Log.error(TAG, "sendResult("+hintMsg+")");
        String resultStrObj = "{}";
        
        if(lbWebView==null){
        	// 执行回调,此时必须是在原生环境运行
        	callback.onResult(null, hintMsg);
        	if(!callbackAgain){
        		this.callback=null;
        	}
        }else{
        	String jsStr;
            if (callbackAgain) { // 回调可以再次回调
                jsStr = "lanbot.callbackResult('" + callbackID + "'," + resultStrObj + ",1)";
            } else {
                jsStr = "lanbot.callbackResult('" + callbackID + "'," + resultStrObj + ")";
            }
            lbWebView.execJS(jsStr);
        }
    }

    /**
     * Errors are always final in native mode. In web mode the message is escaped with fitJS and
     * single-quoted, so code 3 with message x gives lanbot.callbackError('id',3,'x').
     */
    public void sendError(int code,String errMsg){
    	Log.error(TAG, "sendError("+code+","+errMsg+")");
        if(lbWebView==null){
        	// 执行回调,此时必须是在原生环境运行
        	callback.onError(code, errMsg);
        	this.callback=null;
        }else{
        	 String jsErrMsg = errMsg == null ? null : StringUtil.fitJS(errMsg);
        	 String jsStr = "lanbot.callbackError('" + callbackID + "'," + code + ",'" + jsErrMsg + "')";
             lbWebView.execJS(jsStr);
        }
    }
    
    public void sendError(int code,Throwable e){
        // A null exception message is sent as an empty string.
        String msg=e.getMessage();
        if(msg==null){
            msg="";
        }
        sendError(code,msg);
    }
}
