package com.lorretec.easymi.was.plugin;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorretec.common.crypto.Base64;
import com.lorretec.common.log.Log;
import com.lorretec.common.share.ShareManager;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.portal.ThirdPartyConfigModule;
import com.lorretec.easymi.portal.setting.AppSettingInfo;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class AppPlugin extends Plugin{

    private static final String TAG = "Plugin"; 
    
    private Random random = new Random();

    public AppPlugin(){
        name = "app";
    }
    
    @Override
    public void doMethod(String appID, String methodName, Map<String, String> params, String callbackID, WasWebview webview) {
        Log.debug(TAG, "AppPlugin.doMethod("+methodName+")");
        if("exitApp".equals(methodName)){
            //退出
            String cmd = params.get("cmd");
            if(cmd!=null && cmd.equals("logout")){
                webview.getWasEngine().postCommand(5, null);
            }else{
                webview.getWasEngine().postCommand(2, null);
            }
            
            
        }else if("pauseApp".equals(methodName)){
            webview.getWasEngine().postCommand(4, null);
            
        }else if("callApp".equals(methodName)){
            String code = params.get("__command");
            String startUrl = params.get("__startUrl");
            if(TextUtils.isEmpty(code) && TextUtils.isEmpty(startUrl)){
                sendError(callbackID, 991, "invalid parameters.", webview);
                return ;
            }
            
            AppRuntimeInfo ari ;
            if(!TextUtils.isEmpty(code)){
                ari = webview.aidlManager.getAppRuntimeInfoByCode(code);
                
                if(ari!=null && Was.getInstance().isAppRunning(ari.getAppID())){
                    // 已运行，则强制重新打开一个
                    code = Was.getInstance().addFakeRelation(ari.getAppID());
        			ari = new AppRuntimeInfo();
                }
            }else{
            	// 通过startURL来启动，加个标记
            	code = Was.getInstance().addFakeRelation(appID);
            	ari = new AppRuntimeInfo();
            }
            
            if(ari==null){
                sendError(callbackID, 2, "there is no appInfo with the code named "+code, webview);
                return;
            }
            if(webview.getMode()==WasWebview.Mode.Application && code.equals(webview.getContext().getRuntime().getAppCode())){
                sendError(callbackID, 3, "can not call self.", webview);
                return;
            }
            
            //启动目标程序
            Object[] params2 = new Object[]{appID, code, params}; // src + target
            
            params.put("__sourceMode", webview.getMode().name());
            webview.getWasEngine().postCommand(1, params2);
            
            //返回成功
            sendResult(callbackID, null, webview);

        }else if("setting".equals(methodName)){
            String settingKey = params.get("key");
            String settingValue = SettingModule.getInstance().getAppSettingValue(appID, settingKey);

            PluginResult pr = new PluginResult();
            pr.addParam("value", settingValue);
            sendResult(callbackID, pr, webview);
            
        }else if("settings".equals(methodName)){
            //读取应用设置项
            ArrayList<AppSettingInfo> appSs = SettingModule.getInstance().getAppSettingInfo(appID);
            PluginResult pr = new PluginResult();
            for(int i=0; i<appSs.size(); i++){
                String sKey = appSs.get(i).getSettingKey();
                String sValue = SettingModule.getInstance().getAppSettingValue(appID, sKey);
                pr.addParam("'"+sKey+"'", sValue);
            }
            sendResult(callbackID, pr, webview);
            
        }else if ("callNativeApp".equals(methodName)) {
            Intent intent = new Intent();
            if(params.containsKey("__action")){
                String action = params.remove("__action");
                intent.setAction(action);
            }else{
                intent.setAction(Intent.ACTION_MAIN);
            }
            
            if(params.containsKey("__category")){
                intent.addCategory(params.remove("__category"));
            }
            
            if(params.containsKey("__url") || params.containsKey("__type")){
                String type = params.remove("__type");
                String url = params.remove("__url");
                if(type==null){
                    intent.setData(Uri.parse(url));
                }else if(url==null){
                    intent.setType(type);
                } else{
                    intent.setDataAndType(Uri.parse(url),type);
                }
            }
            
            if(params.containsKey("__package") && params.containsKey("__class")){
                String packageName = params.remove("__package");
                String className = params.remove("__class");
                ComponentName cmp = new ComponentName(packageName,className);
                intent.setComponent(cmp);
            }
            
            
            if(params.size()>0){
                Iterator<String> keyIt = params.keySet().iterator();
                while(keyIt.hasNext()){
                    String key = keyIt.next();
                    
                    try{
                        String valueTemp = params.get(key);
                        
                        if(valueTemp.startsWith(String.valueOf('\u0003'))){//带类型的参数: \u0003 + 两位类型码 + 值
                            String type = valueTemp.substring(1, 3);
                            String value = valueTemp.substring(3);
                            if(type.equals("01")){
                                intent.putExtra(key, value);
                                
                            }else if(type.equals("02")){
                                intent.putExtra(key, Integer.parseInt(value));
                                
                            }else if(type.equals("03")){
                                intent.putExtra(key, Float.parseFloat(value));
                                
                            }else if(type.equals("04")){//字符串数组
                                String[] s = value.split(String.valueOf('\u0004'));
                                intent.putExtra(key, s);
                                
                            }else if(type.equals("05")){//整形数组
                                String[] s = value.split(String.valueOf('\u0004'));
                                int[] ints = new int[s.length];
                                for(int i=0 ; i<s.length ; i++){
                                    ints[i] = Integer.parseInt(s[i]);
                                }
                                intent.putExtra(key, ints);
                                
                            }else if(type.equals("06")){//浮点型数组
                                String[] s = value.split(String.valueOf('\u0004'));
                                float[] floats = new float[s.length];
                                for(int i=0 ; i<s.length ; i++){
                                    floats[i] = Float.parseFloat(s[i]);
                                }
                                intent.putExtra(key, floats);
                                
                            }else if(type.equals("08")){//HTML标记
                                intent.putExtra(key, Html.fromHtml(value));
                                
                            }else if(type.equals("09")){//URI  字符串要被转为URI类型
                                intent.putExtra(key, Uri.parse(value));
                            }
                            
                            
                        }else{
                            intent.putExtra(key, valueTemp);
                        }
                    
                    }catch (Exception e) {
                        Log.error(TAG, "", e);
                    }
                    
                }
            }
            
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try{
                webview.getWasEngine().getActivityContext().startActivity(intent);
                sendResult(callbackID, null, webview);
            }catch (Exception e) {
                Log.error(TAG, "", e);
                sendError(callbackID, 9, e.getMessage(), webview);
            }
        }else if("canGo".equals(methodName)){
            final WebView webv = webview.getWebview();
            webv.post(new Runnable() {
                @Override
                public void run() {
                    boolean backable = webv.canGoBack();
                    boolean forwardable = webv.canGoForward();
                    
                    PluginResult result = new PluginResult();
                    result.addParam("canGoBack", backable);
                    result.addParam("canGoForward", forwardable);
                    sendResult(callbackID, result, webview);
                    
                }
            });
        }else if("goBack".equals(methodName)){
            final WebView webv = webview.getWebview();
            webv.post(new Runnable() {
                @Override
                public void run() {
                    webv.goBack();
                }
            });

        }else if("goForward".equals(methodName)){
            final WebView webv = webview.getWebview();
            webv.post(new Runnable() {
                @Override
                public void run() {
                    webv.goForward();
                }
            });

        }else if("screenCapture".equals(methodName)){
            screenCapture(appID, params, callbackID, webview);
            
        }else if("config".equals(methodName)){
            Map<String,Object> configParams = new HashMap<String, Object>();
            
            String isTitlebarVisible = params.get("isTitleBarVisible");
            if(isTitlebarVisible!=null){
                configParams.put("isTitleBarVisible",isTitlebarVisible.toLowerCase().equals("true"));
            }

            String title = params.get("title");
            if(title!=null){
                configParams.put("title",title);
            }
            
            String isMenuButtonVisible = params.get("isMenuButtonVisible");
            if(isMenuButtonVisible!=null){
                configParams.put("isMenuButtonVisible",isMenuButtonVisible.toLowerCase().equals("true"));
            }
            
            String screenModeStr = params.get("screenMode");
            if(screenModeStr!=null){
                int screenMode = 0;
                try{
                    screenMode = Integer.parseInt(screenModeStr);
                }catch (Exception e) {
                }
                configParams.put("screenMode",screenMode);
                webview.getContext().setScreenMode(screenMode);
            }
            
            if(configParams.size()>0){
                webview.getWasEngine().onConfig(configParams);
            }
            
        }else if("getSSOToken".equals(methodName)){
            String domain = params.get("domain");
            String token ="";
            if(domain!=null){
            	Map<String,String> map = webview.aidlManager.getUserTokens();
            	if(map!=null){ 
            		token = map.get(domain);
            	}
            }
            PluginResult pr = new PluginResult();
            pr.addParam("token",token,true);
            sendResult(callbackID, pr, webview);
            
        }else if("setAppCallBackData".equals(methodName)){
            Object[] params2 = new Object[]{appID, params};
            webview.getWasEngine().postCommand(12, params2);
        }else if("launchWXMicroApp".equals(methodName)){
            //启动微信小程序
            if(!ThirdPartyConfigModule.hasAbility("WeiXin")){//是否有微信SDK
                Log.error(TAG, "没有微信SDK");
                sendError(callbackID,-1, "没有微信SDK", webview);
                return ;
            }
            String userName = params.get("userName");
            String path = params.get("path");
            String miniprogramType = params.get("miniprogramType");
            if(TextUtils.isEmpty(userName)){
                sendError(callbackID,-1, "userName is empty!", webview);
                return;
            }

            //启动
            int miniprogramType_i = 1;
            try{
                miniprogramType_i = Integer.parseInt(miniprogramType);
            }catch (Exception e) {
            }
            
            PluginViewExecutor.getInstance().startPluginViewWaitingForBroadCast("kk.mini_program_wx", null, new PluginViewCallback() {
                @Override
                public void onActivityResult(int requestCode, int resultCode,Intent data) {
                    int retCode = data.getIntExtra("retCode", 0);
                    String extraData = data.getStringExtra("extraData");
                    Log.debug(TAG, "retCode :"+retCode+" -- extraData = "+extraData);
                    if(retCode!=0){
                        sendError(callbackID,-1, "分享到微信失败   微信返回码  : "+retCode,webview);
                    }else{
                        sendResult(callbackID, null,webview);
                    }
                }
            });
            
            int miniprogramTypeValue = 0;
            switch (miniprogramType_i) {
                case 0:
                    miniprogramTypeValue = 0;
                    break;
                case 1:
                    miniprogramTypeValue = 1;
                    break;
                case 2:
                    miniprogramTypeValue = 2;
                    break;
                case 3:
                    miniprogramTypeValue = 0;
                    break;
                default:
                    miniprogramTypeValue = miniprogramType_i;
                    break;
            }
            
            if(ShareManager.getInstance().loadMiniProgram(userName,path, miniprogramTypeValue)){
                sendResult(callbackID, null,webview);
            }else{
                sendError(callbackID,-1, "启动失败",webview);
            }
        }
    }

    private String getRadomPath(String appID, String suffix) {
        int id = random.nextInt(1000);
        return System.currentTimeMillis() + id+ suffix;
    }

    private void screenCapture(String appID,Map<String, String> params,String callbackID,WasWebview wasWebview){
        Log.info(TAG, "screenCapture()");
        
        WebView wv = wasWebview.getWebview();
        wv.setDrawingCacheEnabled(true);
        Bitmap bitmap = wv.getDrawingCache();
        int sw = bitmap.getWidth();
        int sh = bitmap.getHeight();
  
        int targetH;
        try{
            Integer.parseInt(params.get("targetWidth"));
            targetH = Integer.parseInt(params.get("targetHeight"));
        }catch (NumberFormatException e) {
            wv.setDrawingCacheEnabled(false);
            Log.error(TAG, "param  is illeage , only int will be supported",e);
            sendError(callbackID, -2, "param  is illeage , only int will be supported", wasWebview);
            return;
        }
        
        Matrix matrix = new Matrix();
        // 根据设备类型和屏幕方向决定是否旋转
        String devType = DeviceInfo.getDevType();
        float scaleFactor = targetH/(float)sh; //缩放系数
        
        if("pad".equals(devType)){
            if(wasWebview.getContext().getScreenOrientation() == 1){
                matrix.setRotate(90,sw/2,sh/2); //将图片旋转90度
                scaleFactor = targetH / (float)sw;
            }
        }else{
            if(wasWebview.getContext().getScreenOrientation() == 2){
                matrix.setRotate(90,sw/2,sh/2); //将图片旋转90度
                scaleFactor = targetH / (float)sw;
            }
            
        }
        matrix.postScale(scaleFactor, scaleFactor);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap,0,0,  
                sw, sh,matrix,  true);  
        //缩放系数:目标高/源文件(最终拍摄到的图片)的高  

        wv.setDrawingCacheEnabled(false);
        bitmap.recycle();
        
        String encodingType = params.get("encodingType");
        String filePath = params.get("savePath");
        String suffix ;
        if("jpeg".equals(encodingType)){
            suffix = ".jpeg";
        }else if("png".equals(encodingType)){
            suffix = ".png";
        }else{
            Log.error(TAG, "param encodingType is illeage , only jpeg or png is support now ..");
            sendError(callbackID, -2, "param encodingType is illeage , only jpeg or png is support now ..", wasWebview);
            return;
        }
        if(filePath==null){
            filePath = "sdcard://easymi/"+getRadomPath(appID, suffix);
        }
        
        String fullPath = FilePathParser.createFullPath(appID, filePath);
        if(fullPath.equals("KK_BAD_PATH"))
        {
        	sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", wasWebview);
        	return;
        }
        
        FileUtil.checkAndCreateDirs(fullPath);
        File file = new File(fullPath);
        String destinationType = params.get("destinationType");
        PluginResult pluginResult = new PluginResult();
        OutputStream out = null;
        FileInputStream fis = null ;
        ByteArrayOutputStream baos = null;
        try{
            out = new FileOutputStream(file);

            Bitmap.CompressFormat bitmapType  ;
            if(suffix.equals(".png")){
                bitmapType = Bitmap.CompressFormat.PNG;
            }else{
                bitmapType = Bitmap.CompressFormat.JPEG;
            }
            
            Bitmap targetBitmap = newBitmap;
            
            targetBitmap.compress(bitmapType, 100, out);
            
            if("file".equals(destinationType)){
                pluginResult.addParam("imageURI", filePath);
                pluginResult.addParam("imageFileOSPath", wasWebview.generateProxyUrl("file://"+fullPath));
            }else if("data".equals(destinationType)){
                fis = new FileInputStream(file);
                baos = new ByteArrayOutputStream();
                byte[] buff = new byte[8192];
                int len;
                while((len=fis.read(buff))!=-1){
                    baos.write(buff, 0, len);
                }
                byte[] dataSet = baos.toByteArray();
                pluginResult.addParam("imageData",Base64.encodeBytes(dataSet));
                
            }else{
                Log.error(TAG, "param destinationType is illeage , only < file> or <data> is support now ..");
                sendError(callbackID, -2, "param destinationType is illeage , only < file> or <data> is support now ..", wasWebview);
                return;
            }
            sendResult(callbackID, pluginResult, wasWebview);
            
        }catch (NumberFormatException e) {
            Log.error(TAG, "param  is illeage , only int will be supported",e);
            sendError(callbackID, -2, "param  is illeage , only int will be supported", wasWebview);
        }catch (Throwable e){
            Log.error(TAG, "other exception",e );
            sendError(callbackID, -9, e, wasWebview);
        }finally{
            IOUtil.closeInputStream(fis);
            IOUtil.closeOutputStream(out);
            IOUtil.closeOutputStream(baos);
            if("data".equals(destinationType)){
                file.delete();
            }
        }
    }

}
