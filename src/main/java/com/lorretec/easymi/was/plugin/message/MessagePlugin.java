/*
 * Serves the "message" plugin. send merges WebView cookies into the request's Cookie parameter and
 * sends the content through the AIDL manager on a background thread. It then returns the body and
 * headers to the page and stores any Set-Cookie values back into the WebView. getAppBadge and
 * setAppBadge read and update the app's badge count.
 */
package com.lorretec.easymi.was.plugin.message;

import android.webkit.CookieManager;

import com.lorretec.common.cookie.CookieUtil;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.StringUtil;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class MessagePlugin extends Plugin {

    private static final String TAG = "Plugin";

    public MessagePlugin() {
        name = "message";
    }

    @Override
    public void doMethod(final String apppId, final String method, final Map<String, String> params, final String callbackID, final WasWebview webview) {
        if("send".equals(method)) {
            String content = params.get("__content");
            final String appId = apppId;
            byte[] bytes = null;
            try {
                bytes = content.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.error(TAG,"",e);
            }
            // __url and __method are removed, and __content a few lines below, so these control
            // fields are not passed on inside params.
            String url = params.remove("__url");
            final String httpMethod = params.remove("__method");
            Log.debug(TAG, "send message:" + params.get("__content") + "," + url + "," + httpMethod + "," + appId);
            params.remove("__content");
            String accessUrl = url;
            //-------------------解决请求缺少Cookie的问题------------------
            if(!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")){
                accessUrl = webview.getContext().getRuntime().getServerAccessURL();
                if(!accessUrl.endsWith("/")) {
                    accessUrl = accessUrl + "/";
                }
                accessUrl += url.startsWith("/")?url.substring(1):url;
            }

            Log.debug(TAG,"accessUrl:"+accessUrl);
            //把浏览器中记录的cookie取出加到head中
            String clientCookie_str =  CookieManager.getInstance().getCookie(accessUrl);
            Log.debug(TAG,"clientCookie_str length:"+(clientCookie_str == null ? 0 : clientCookie_str.length()));
            List<CookieUtil.HttpCookie> clientCookies = CookieUtil.parseCookie(clientCookie_str);
            String newCookieStr = params.remove("Cookie");
            if(newCookieStr==null) newCookieStr = "";
            List<CookieUtil.HttpCookie> newCookies = CookieUtil.parseCookie(newCookieStr);

            // The caller's Cookie value wins for each name, and browser cookies it lacks are
            // appended as "name=value" joined by "; ". For example, caller "a=1" and browser "a=9;
            // b=2" give "a=1; b=2".
            for(CookieUtil.HttpCookie clientCookie : clientCookies){
                //如果在用户设置的Cookie中没有此Cookie，则加进去
                boolean ishave = false;
                for(CookieUtil.HttpCookie newCookie : newCookies){
                    if(newCookie.name.equals(clientCookie.name)){
                        ishave = true;
                        break;
                    }
                }
                if(!ishave) {
                    if(newCookieStr.length() > 0) newCookieStr += "; ";
                    newCookieStr += clientCookie.name+"="+clientCookie.value;
                }
            }
            params.put("Cookie",newCookieStr);

            //-------------------解决请求缺少Cookie的问题------------------
            final String realAppId = Was.getInstance().getRealAppId(appId);
            final byte[] b = bytes;
            final String u = accessUrl;
            // The request runs on its own thread and passes url as the caller gave it; the
            // resolved accessUrl is not used for sending.
            new Thread() {
                @Override
                public void run() {
                    SendMessageResp resp = webview.aidlManager.sendMessage(url, b, httpMethod, realAppId, params);
                    if (resp.retCode == 0) {
                        String headers = "";
                        if(resp.headerNameList!=null){
                            // Names and values are read at the same index. Each pair becomes a
                            // {name, value} object in a JavaScript array literal, escaped with
                            // fitJS.
                            for (int i = 0; i < resp.headerNameList.size(); i++) {
                                String name = resp.headerNameList.get(i);
                                String value = resp.headerValueList.get(i);
                                if(headers.length()>0){
                                    headers += ",";
                                }
                                headers += "{name:\"" + StringUtil.fitJS(name) + "\",value:\"" + StringUtil.fitJS(value) + "\"}";

                                //------------------设置Cookie到浏览器-------------------------
                                if(name.toLowerCase().equals("set-cookie")){
                                    CookieManager.getInstance().setCookie(u,value);
                                }
                                //------------------设置Cookie到浏览器-------------------------
                            }
                        }
                        String headersArray = "[" + headers + "]";
                        PluginResult result = new PluginResult();
                        result.addParam("content", resp.content,true);
                        result.addParam("headers", headersArray);
                        sendResult(callbackID, result, webview);
                    } else {
                        // A non-zero retCode is passed on to the page as the error code, together
                        // with errMsg.
                        sendError(callbackID, resp.retCode, resp.errMsg, webview);
                    }

                }
            }.start();
        }else if("getAppBadge".equals(method)){
            int num = webview.aidlManager.getAppBadge(apppId);
            PluginResult result = new PluginResult();
            result.addParam("num",String.valueOf(num));
            sendResult(callbackID, result, webview);
        }else if("setAppBadge".equals(method)){
            // num must be an integer string. The badge is updated, but no result is sent back.
            int num = Integer.parseInt(params.get("num"));
            webview.aidlManager.updateAppBadge(apppId,num);
        }

    }


}
