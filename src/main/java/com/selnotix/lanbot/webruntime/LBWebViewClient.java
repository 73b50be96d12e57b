/*
 * Runs each page of an LBWebView and makes that page ready for the lanbot script. After each page
 * load it injects the core script from the app assets, which is read once and cached in a static
 * field. It then fills a global lanbot object with user info, the data map for the current
 * message's uid and the session state, and fires a lanbotDataChange DOM event. Half a second
 * later, on a background thread, it calls notifyLoadFinish. refresh pushes the data and session
 * again later, and requests whose URLs the app file proxy maps to a path are answered from assets.
 */
package com.selnotix.lanbot.webruntime;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.lanbot.contractImpl.LanBotChatPresenterImpl;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.was.webruntime.MimeType;
import com.lorretec.easymi.was.webruntime.StringUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class LBWebViewClient extends WebViewClient {
	private static final String TAG = "LanBot";
	private LBWebView webview;
	
	public LBWebViewClient(LBWebView webview) {
		this.webview=webview;
	}

    /**
     * Unlike onPageFinished, the assignments here carry no was_not_exist guard, so lanbot.data and
     * lanbot.session are always overwritten with fresh values.
     */
    void refresh(){
        String dataStr = "lanbot.data=" + buildDataJS() + ";";
        webview.execJS(dataStr);
        String sessionStr = "lanbot.session=" + buildSessionJS() + ";";
        webview.execJS(sessionStr);
        // 执行js事件
        String eventStr = "(function(){var event = document.createEvent('Events');event.initEvent('lanbotDataChange',true,false);document.dispatchEvent(event);})();";
        webview.execJS(eventStr);
        // Waits 500 ms off the UI thread before notifying; an interrupt only shortens the wait.
        Thread callback = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                webview.notifyLoadFinish();
            }
        };
        callback.start();
    }

	@Override
	public void onPageFinished(WebView view, String url) {
		Log.error(TAG, "onPageFinished url >> " + url+","+this.webview);
		
		//判断带有lanbot的js是否已经存在
		String test="var was_not_exist = typeof lanbot === \"undefined\";";
		// The guarded snippets below read this flag, so it must be set before the core script runs
		// and possibly defines lanbot.
		webview.execJS(test);
		//First, read core JS
		if(CORE_JS_CONTENT==null){
			// The script is read only while the cache is empty; if reading fails, the cache stays
			// null and the next page load tries again.
			InputStream in=null;
			BufferedOutputStream out=null;
			try{
				Context context=webview.getAndroidContext();
				in=context.getAssets().open("lanbot/lanbot.js");
				
				ByteArrayOutputStream byteOut=new ByteArrayOutputStream();
				out=new BufferedOutputStream(byteOut);
				
				byte[] buffer=new byte[2048];
				int readLen;
				while((readLen=in.read(buffer))!=-1){
					out.write(buffer,0,readLen);
				}
				out.flush();
				
				// Decoded as UTF-8 from the whole buffered asset.
				String coreJSContent=new String(byteOut.toByteArray(),"utf-8");
				CORE_JS_CONTENT=coreJSContent;
			}catch(Exception e){
				Log.error(TAG,"read lanbot core JS failed!",e);
			}finally {
				FileUtil.closeInputStream(in);
				FileUtil.closeOutputStream(out);
			}
			
		}
		webview.execJS(CORE_JS_CONTENT);

		LBWebViewContext wasWebviewContext= webview.getContext();
		int userID=wasWebviewContext.getUserID();
		String loginName=wasWebviewContext.getUserName();
		String userNName=wasWebviewContext.getUserNName();
		
		// Creates an empty lanbot object if the core script did not define one.
		String jsStr="\ufeffif (typeof lanbot === \"undefined\") lanbot={};";
		// A null nickname becomes an empty JS string, while a null loginName is written by
		// toJSString as the literal null.
		if(userNName==null){
			userNName="";
		}
		// userID is an int wrapped in single quotes, so 42 becomes userID:'42', a JS string.
		jsStr+="lanbot.userInfo={userID:'"+userID+"',"
				+ "userName:"+toJSString(userNName)+","
				+ "loginName:"+toJSString(loginName)+"};";
		// Each guarded snippet only runs when lanbot did not exist before the core script was
		// injected, so a page that already had lanbot keeps its values.
		webview.execJS("if(was_not_exist){"+jsStr+"}");
		
		// data 对象
		String dataStr = "lanbot.data=" + buildDataJS() + ";";
		webview.execJS("if(was_not_exist){"+dataStr+"}");
		// session 对象
		String sessionStr = "lanbot.session=" + buildSessionJS() + ";";
		webview.execJS("if(was_not_exist){"+sessionStr+"}");
		// 执行js事件
		String eventStr = "(function(){var event = document.createEvent('Events');event.initEvent('lanbotDataChange',true,false);document.dispatchEvent(event);})();";
		webview.execJS("if(was_not_exist){"+eventStr+"}");
		Thread callback = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}

				webview.notifyLoadFinish();
			}
		};
		callback.start();
	}

	/**
	 * Builds an object literal whose state is the enum ordinal plus one, so the first constant
	 * becomes {state:1}.
	 */
	private String buildSessionJS() {
        String uid = webview.getMsg().getUid();
        LanBotChatPresenterImpl.SessionData sessionObj = webview.getContainer().getPresenter().getSessionDataById(uid);
        Log.error(TAG, "session:" + sessionObj.ruleInstId + "," + sessionObj.state.name());
        return "{" + "state:" + (sessionObj.state.ordinal() + 1) + "}";
    }

    /**
     * Puts LanBot_UID into the map returned by the presenter itself and then serializes it; a
     * missing map or any exception yields {error:'no_data_found'} instead.
     */
    private String buildDataJS(){
        String dataStrObj;
        try {
            String uid = this.webview.getMsg().getUid();
            Map<String, Object> dataObj = this.webview.getContainer().getPresenter().getDataMapByUid(uid);
            if (dataObj != null) {
                dataObj.put("LanBot_UID",uid);
                dataStrObj = toJSString(dataObj);
            }else{
                dataStrObj = "{error:'no_data_found'}";
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
            dataStrObj = "{error:'no_data_found'}";
        }

        return dataStrObj;
    }

    /**
     * Recursively turns arrays into [..], maps into {"key":value}, strings into escaped
     * double-quoted text, null into null and anything else into its toString(). For example, a map
     * with a="x" and n=[1,null] gives {"a":"x","n":[1,null]}. Map keys must be Strings, because
     * each lookup casts the key.
     */
    private static String toJSString(Object obj){
        String ret;
        if(obj instanceof Object[]){
            Object[] objArray=(Object[])obj;
            
            StringBuffer sb=new StringBuffer();
            boolean hasDealFirstItem=false;
            sb.append('[');
            for(Object subObj:objArray){
                if(hasDealFirstItem){
                    sb.append(',');
                }
                sb.append(toJSString(subObj));
                
                hasDealFirstItem=true;
            }
            sb.append(']');
            
            ret=sb.toString();
        }else if(obj instanceof Map){
            Map<?,?> map=(Map<?,?>)obj;
            
            StringBuffer sb=new StringBuffer();
            boolean hasDealFirstItem=false;
            sb.append('{');
            for(Object key:map.keySet()){
                if(hasDealFirstItem){
                    sb.append(',');
                }
                sb.append('\"');
                sb.append(key);
                sb.append("\":");
                sb.append(toJSString(map.get((String)key)));
                
                hasDealFirstItem=true;
            }
            sb.append('}');
            
            ret=sb.toString();
        }else if(obj instanceof String){
        	String str=(String)obj;
        	str=StringUtil.fitJS(str);
            ret="\""+str+"\"";
        }else{
        	ret=obj==null?"null":obj.toString();
        }
        return ret;
    }
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.debug(TAG, "shouldOverrideUrlLoading(" + url + ")");
		// Returning false lets the WebView load every URL itself.
		return false;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		Log.debug(TAG, "shouldInterceptRequest(" + url + ")");

		WebResourceResponse wrr = null;

		// A null return, whether there is no proxy, no mapped path or the asset fails to open,
		// makes the WebView fetch the URL normally.
		if (webview.getAppFileProxy() != null) {
			// 检查是否需要代理
			String realPath = webview.getAppFileProxy().getFilepathFromProxyUrl(url);
			if (realPath != null) {
				Log.debug(TAG, "real fileapth:" + realPath);

				try {
					Context context = webview.getAndroidContext();
					InputStream is = context.getAssets().open(realPath);

					// The MIME type comes from the extension of the requested URL, not of the
					// asset path.
					String mimeType = MimeType.getMimeTypeByFileExt(FileUtil.getFileExtFromUrl(url));
					Log.debug(TAG, "mimeType:" + mimeType);
					// The open asset stream is handed to the WebView, which reads it.
					wrr = new WebResourceResponse(mimeType, "UTF-8", is);
				} catch (Exception e) {
					Log.error(TAG, "", e);
				}
			}
		}

		return wrr;
	}
	
	
	/**
	 * Static, so the core script is shared by every client in the process.
	 */
	private static String CORE_JS_CONTENT;
	
}
