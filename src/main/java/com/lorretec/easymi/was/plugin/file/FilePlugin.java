/*
 * Exposes a "file" plugin that a web app calls by method name to list, read, write, copy, delete
 * and inspect files, open documents, pick files and build online-reader links, replying through
 * sendResult or sendError with the same callbackID. Most methods first turn the app-relative path
 * into an OS path with FilePathParser.createFullPath and stop with error 990 when it returns
 * "KK_BAD_PATH". File picking is forwarded through the webview's aidlManager and continues in
 * doAIDLMethod, which reads the "wasAppID" entry that doMethod added to the arguments. Screens
 * that return a result go through PluginViewExecutor with fixed request codes (6, 28, 777), which
 * each callback checks before replying. getOnlineReadUrl alone does its network work on a new
 * thread and replies from there.
 */
package com.lorretec.easymi.was.plugin.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.core.content.FileProvider;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.cookie.CookieUtil;
import com.lorretec.common.crypto.Base64;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.DeviceUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.plugin.PluginViewCallback;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;
import com.lorretec.easymi.was.webruntime.AppFileProxy;
import com.lorretec.easymi.was.webruntime.StringUtil;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.easymi.was.webruntime.WasWebview;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.file.DownloadRecord;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portal.file.KKFileManager;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.file.X5Activity;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * Registers under the name "file", the value passed on as name when a call is forwarded over AIDL.
 */
public class FilePlugin extends Plugin{
	private static final String TAG = "Plugin";
	
	/**
	 * One formatter shared by every listDir call; it renders modification times as 14 digits, year
	 * first down to seconds.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	
	public FilePlugin(){
		this.name = "file";
	}

	/**
	 * Dispatches on the method string; an unknown method falls through every branch and sends no
	 * reply at all.
	 */
	@Override
	public void doMethod(final String wasAppID,final String method, final Map<String,String> args,final String callbackID,final WasWebview webview){
		Log.debug(TAG, "FilePlugin.doMethod("+method+")");
		if("delete".equals(method)){
			/*
			 * 删除文件
			 * 参数：filepath 文件路径
			 */
			final String filePath = args.get("filepath");
			Log.debug(TAG, "delete a file:"+filePath);
			// deleteFile does all path checks; retCode 0 means success and any other code is
			// passed to the page with errMsg, which may be null for codes 1 and 990.
			PluginOperBean pob = deleteFile(wasAppID,filePath);
			if(pob.retCode==0)//成功
				sendResult(callbackID, pob.r,webview);
			else
				sendError(callbackID, pob.retCode, pob.errMsg,webview);
		}
		else if("listDir".equals(method)){
			/*查询目录下的所有文件
			 * 参数：filepath 文件目录
			 */
			String fp = args.get("filepath");
			// The result is later compared with "KK_BAD_PATH", so createFullPath must not return
			// null here or the call throws.
			String filepath = FilePathParser.createFullPath(wasAppID,fp);//真实路径
			if(filepath.equals("KK_BAD_PATH")){
				sendError(callbackID,990,"\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ",webview);
				return;
			}
			Log.debug(TAG, "file:"+filepath);
			File file = new File(filepath);
			if(!file.exists()){
				sendError(callbackID,1,"not exists.",webview);
				return;
			}
			if(!file.isDirectory()){
				sendError(callbackID,2,"not a dir.",webview);
				return;
			}
			
			// Any sortField other than "lastModifyTime" or "size", including a missing one, sorts
			// by name; matching ignores case and surrounding spaces.
			String _onwer = args.get("sortField");
			FileComparator.SortField onwer = FileComparator.SortField.NAME;
			if(_onwer!=null){
				if(_onwer.trim().equalsIgnoreCase("lastModifyTime"))
					onwer = FileComparator.SortField.LAST_MODIFY_TIME;
				else if(_onwer.trim().equalsIgnoreCase("size"))
					onwer = FileComparator.SortField.SIZE;
			}
			String _t = args.get("sortType");
			FileComparator.SortType t = FileComparator.SortType.ASC;
			// Only "desc" (any case) reverses the order; every other value keeps ascending.
			if(_t!=null && _t.trim().equalsIgnoreCase("desc")){
				t = FileComparator.SortType.DESC;
			}
			FileComparator comp = new FileComparator(onwer,t);
			File[] fileList = null;
			try {
			    fileList = file.listFiles();
			}
			catch(Exception e){
				Log.error(TAG, "", e);
				sendError(callbackID, 3, e,webview);
				return;
			}
			
			// listFiles returns null rather than throwing when the directory can't be read, so
			// both paths report code 3.
			if(fileList == null){
				sendError(callbackID, 3, "can't read dir.",webview);
				return;
			}
			// Copied into a list so Collections.sort can apply the chosen comparator.
			ArrayList<File> listfile = new ArrayList<File>(fileList.length);
			for(File f:fileList){
				listfile.add(f);
			}
			Collections.sort(listfile,comp);
			PluginResult r = new PluginResult();
			// Builds a JavaScript array literal with unquoted keys, e.g.
			// [{name:"a.txt",path:"...",isDir:0,size:12,lastModifyTime:"..."}]; names and paths go
			// through StringUtil.fitJS before being placed inside the quotes.
			StringBuffer sb = new StringBuffer();
			sb.append('[');
			boolean first = true;
			for(File f:listfile){
			    if(!first)sb.append(',');
			    sb.append("{name:\"");
			    sb.append(StringUtil.fitJS(f.getName()));
			    sb.append("\",path:\"");
			    // Paths are converted back from OS form to the app's own path form so the page can
			    // reuse them in later calls.
			    sb.append(StringUtil.fitJS(FilePathParser.convertOSPath2EasyMIPath(wasAppID,f.getPath())));
			    // Directories always report size 0 instead of File.length, whose value for a
			    // directory is not meaningful.
			    if(f.isDirectory()){
			    	 sb.append("\",isDir:1,size:0");
			    }
			    else{
			    	 sb.append("\",isDir:0");
			    	 long size = f.length();
			         sb.append(",size:");
			         sb.append(size);
			    }
			    sb.append(",lastModifyTime:\"");
			    sb.append(sdf.format(f.lastModified()));
			    sb.append('"');
			    sb.append('}');
			    first = false;
			}
			sb.append(']');
			r.addParam("files",sb.toString(),true);
			sendResult(callbackID, r,webview);
		}
		else if("viewdoc".equals(method)){
			/*打开文档
			 * 参数:filepath 文件路径
			 */
			final String filePath = args.get("filepath");
			if(Log.isDebugEnabled())
			    Log.debug(TAG, "orginal file:"+filePath);
			// Unlike the other branches, viewdoc also handles a null result from createFullPath,
			// reporting code -2.
			final String ospath = FilePathParser.createFullPath(wasAppID,filePath);//真实路径
			if(ospath == null){
				Log.error(TAG,"file:["+filePath+"] not exists.");
				sendError(callbackID,-2,"Load file failed.",webview);
				return;
			}
			if(ospath.equals("KK_BAD_PATH")){
				sendError(callbackID,990,"\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ",webview);
				return;
			}
			// useWebview stays false when absent or not "true" (case-insensitive), per
			// Boolean.parseBoolean.
			boolean useWebview = false;
			if(args.containsKey("useWebview")){
				useWebview = Boolean.parseBoolean(args.get("useWebview"));
			}

			Context context = webview.getWasEngine().getApplicationContext();
			if(FileUtil.x5Fileformat(FileUtil.getFileExtFromFilename(ospath))&&
					(filePath.startsWith("sdcard://")||filePath.startsWith("SDCARD://"))){
				Intent intent = new Intent(context,X5Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String fileName = FileUtil.parseName(ospath);
				android.util.Log.e("TAG","filePath:"+ospath);
				android.util.Log.e("TAG","fileName:"+fileName);
				intent.putExtra("filePath",ospath);
				intent.putExtra("fileName",fileName);
				context.startActivity(intent);
				PluginResult r = new PluginResult();
				Set<String> keys = args.keySet();
				Iterator<String> it = keys.iterator();
				while(it.hasNext()){
					String key = it.next();
					r.addParam(key, args.get(key));
				}
				sendResult(callbackID, r,webview);
			}else if(useWebview){//内部应用打开
				// Second choice: DocViewActivity inside the app, given the page's user agent so it
				// can load content the same way the calling webview does.
				Activity currAct = (Activity)webview.getWasEngine().getActivityContext();
				Intent intent = new Intent(currAct,DocViewActivity.class);
				intent.putExtra("filepath", ospath);
				intent.putExtra("otherButton",args.get("otherButton"));
				intent.putExtra("fullScreen",args.get("fullScreen"));
				intent.putExtra("title", args.get("title"));
				String oldUA = webview.getWebview().getSettings().getUserAgentString();
				intent.putExtra("UserAgent",oldUA);
				final Map<String,String> args1 = args;
				// Request code 6 must match the case below; on RESULT_OK the reply carries every
				// original argument plus the buttonIndex the viewer returned, otherwise error -2.
				PluginViewExecutor.getInstance().startPluginView(6, intent, new PluginViewCallback(){

					@Override
					public void onActivityResult(int requestCode, int resultCode, Intent data) {
						switch(requestCode){
						case 6:
						if(resultCode==Activity.RESULT_OK){
							PluginResult r = new PluginResult();
							Set<String> keys = args1.keySet();
							Iterator<String> it = keys.iterator();
							while(it.hasNext()){
								String key = it.next();
								r.addParam(key, args1.get(key));
							}
							r.addParam("buttonIndex", data.getStringExtra("buttonIndex"));
							sendResult(callbackID, r,webview);
						}
						else{
							sendError(callbackID, -2, "Load file failed.",webview);
						}
						break;
					}
				}
				}
			);
			}
			else{
				// Third choice: hand the file to another app with ACTION_VIEW; copy2Temp returns
				// http(s) URLs unchanged, and local files outside external storage become a copy
				// in a temp folder there.
				String path = copy2Temp(wasAppID,ospath);
				String mimeType = args.get("mimeType");
				// An explicit mimeType argument wins; otherwise it is guessed from the file suffix
				// and may be the empty string.
				if(mimeType==null){
					mimeType = getFileMimeType(path);
				}
				if(Log.isDebugEnabled())
				    Log.debug(TAG, "viewdoc:"+path+",mime type:"+mimeType);
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.addCategory("android.intent.category.DEFAULT");

				/*flag 必须指定  ，否则startActivity会失败*/
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				File file=new File(path);
				// URLs are passed as-is with the guessed type; File is built above but only used
				// for local paths.
				if(path.toLowerCase().startsWith("http://")||path.toLowerCase().startsWith("https://")){//http链接单独处理
					intent.setDataAndType(Uri.parse(path), mimeType);
				}else{
					if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
						final Uri contentUri = FileProvider.getUriForFile(context,context.getPackageName()+".fileProvider",file);
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.setData(contentUri);
					}
					else{
						// Before N a plain file Uri is used; setDataAndType replaces the data just
						// set and adds the type.
						Uri uri = Uri.fromFile(file);
						intent.setData(uri);
						intent.setDataAndType(uri, mimeType);

					}
				}

				
				context.startActivity(intent);
				// Like the first branch, replies immediately with the caller's arguments echoed
				// back.
				PluginResult r = new PluginResult();
				Set<String> keys = args.keySet();
				Iterator<String> it = keys.iterator();
				while(it.hasNext()){
					String key = it.next();
					r.addParam(key, args.get(key));
				}
				sendResult(callbackID, r,webview);
			}

		}
		else if("info".equals(method)){
			/*获取指定文件的信息
			 * 参数：filepath 文件路径
			 */
			String fp = args.get("filepath");
			// Same resolution and existence checks as listDir; FilePathParser.getFileInfo fills
			// the result with the file's details.
			String filepath = FilePathParser.createFullPath(wasAppID,fp);//真实路径
			if(filepath.equals("KK_BAD_PATH")){
				sendError(callbackID,990,"\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ",webview);
				return;
			}
			Log.debug(TAG, "file:"+filepath);
			File file = new File(filepath);
			if(!file.exists()){
				sendError(callbackID,1,"not exists.",webview);
				return;
			}
			PluginResult r = new PluginResult();
			sendResult(callbackID, FilePathParser.getFileInfo(filepath,r),webview);
		}
		else if("exists".equals(method)){
			/*文件是否存在
			 * 参数：filepath 文件路径
			 */
			String fp = args.get("filepath");
			// Reports a boolean for the resolved path without the "KK_BAD_PATH" or null checks the
			// other branches make.
			String filepath = FilePathParser.createFullPath(wasAppID,fp);
			Log.debug(TAG, "file="+filepath);
			File f = new File(filepath);
			boolean exists = f.exists();
			PluginResult r = new PluginResult();
			r.addParam("exists",exists);
			sendResult(callbackID, r,webview);
		}
		else if("getFileOSPath".equals(method)){
			/*获取文件的的OSPath
			 * EasyMIPath:easymi路径
			 * 如果输入是kk://的则直接返回 否则返回代理路径
			 */
			String easyMIPath = args.get("EasyMIPath");
			String OSPath = easyMIPath;
			// Only paths that are null or don't start with the kk protocol (checked in lower case)
			// are resolved and wrapped; kk paths are returned unchanged as OSPath.
			if(easyMIPath == null ||!AppFileProxy.startWithKKProtocol(easyMIPath.toLowerCase())) { // 如果不是kk开头的 则认为是一个原生地址
				String filepath = FilePathParser.createFullPath(wasAppID, easyMIPath);
				if (filepath.equals("KK_BAD_PATH")) {
					sendError(callbackID, 990, "\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ", webview);
					return;
				} else {
					OSPath = webview.generateProxyUrl("file://" + filepath);//生成代理路径
				}
			}
			PluginResult r = new PluginResult();
			r.addParam("OSPath",OSPath);
			sendResult(callbackID, r,webview);
		}
		else if("getFileContent".equals(method)){
			/*获取文件内容
			 * filepath 文件路径
			 * filetype  1 文本文件   2 二进制文件(以base64编码输出)
			 * encode 输出编码,默认为utf-8
			 */
			String filepath = args.get("filepath");
			String filetype = args.get("filetype");
			String ospath = FilePathParser.createFullPath(wasAppID, filepath);
			if(ospath.equals("KK_BAD_PATH")){
				sendError(callbackID,990,"\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ",webview);
				return;
			}
			File file = new File(ospath);
			if(!file.exists()){
				sendError(callbackID,1,"file not exists.",webview);
				return;
			}
			try{
				byte[] data = FileUtil.readFileContent(ospath);
				String r =null;
				// Only filetype "2" returns Base64 of the raw bytes; any other value, including
				// none, decodes the bytes as text.
				if("2".equals(filetype)){
					r= Base64.encodeBytes(data);
				}
				else{
					String encode = args.get("encode");
					// A missing or blank encode falls back to utf-8; an unknown charset name ends
					// in the catch with code 9.
					if(encode == null || "".equals(encode.trim())){
						encode = "utf-8";
					}
					r = new String(data,encode);
				}
				PluginResult ret = new PluginResult();
				ret.addParam("content", r,true);
				sendResult(callbackID, ret,webview);
			}catch(UnsupportedEncodingException e){
				sendError(callbackID, 9, e,webview);
			}catch(IOException e){
				sendError(callbackID, 9, e,webview);
			}catch(Exception e){
				sendError(callbackID, 9, e,webview);
			}
		}
		else if("saveFileContent".equals(method)){
			/*将文本写入文件
			 * filepath 文件路径
			 * contentType 文件类型:
			 * 1 文本文件  2 二进制文件 (base64编码)
			 * encode  编码格式,默认为utf-8,当contentType=2的时候,该字段忽略
			 * content 文件内容
			 * override 文件已存在时是否覆盖
			 */
			String filepath = args.get("filepath");
			int contentType = 1;
			// Default is text (1); a non-numeric value becomes -1, which saveFileContent rejects
			// with code 2.
			if(args.containsKey("contentType")){
				try{
					contentType = Integer.parseInt(args.get("contentType"));
				}
				catch(Exception e){
					Log.error(TAG, "",e);
					contentType = -1;
				}
			}
			String content = args.get("content");
			String encoding = args.get("encode");
			// Unlike getFileContent, only a null encode defaults to utf-8; an empty string is
			// passed on as is.
			if(encoding == null) encoding = "utf-8";
			// A missing override parses as false, so an existing file is kept and code 1 returned.
			boolean override = Boolean.parseBoolean(args.get("override"));
			PluginOperBean pob = saveFileContent(wasAppID, filepath,contentType,content,encoding,override);
			sendPluginOperBean(pob,callbackID,webview);
		}
		else if("copy".equals(method)){
			/*拷贝文件
			 * source 源文件
			 * target 目标文件
			 * 目标文件自动创建路径
			 */
			String source = args.get("source");
			String target = args.get("target");
			String ospathSource = FilePathParser.createFullPath(wasAppID, source);
			String ospathTarget = FilePathParser.createFullPath(wasAppID, target);
			if(ospathSource.equals("KK_BAD_PATH")||ospathTarget.equals("KK_BAD_PATH")){
				sendError(callbackID,990,"\u8def\u5f84\u4e0d\u5408\u6cd5  \u4e0d\u652f\u6301 ../ \u5f62\u5f0f\u7684\u8def\u5f84 ",webview);
				return;
			}
			File file = new File(ospathSource);
			if(!file.exists()){
				sendError(callbackID,1,"source file not exists.",webview);
				return;
			}
			/*目标文件需要创建路径*/
			FileUtil.checkAndCreateDirs(ospathTarget);
			file = new File(ospathTarget);
			// An existing target is deleted first so copyFile writes a fresh file; if deletion
			// fails nothing is copied.
			if(file.exists()){//文件已经存在
				if(!file.delete()){
					sendError(callbackID,9,"target file exists,but can't delete it.",webview);
					return;
				}
			}
			try {
				FileUtil.copyFile(ospathSource, ospathTarget);
			} catch (Exception e) {
				sendError(callbackID, 9, e,webview);
				return;
			}
			// Success carries no result object, only the callback.
			sendResult(callbackID, null,webview);
		}else if("chooseFile".equals(method)){
			/*选取文件*/
			args.put("wasAppID",webview.getWasEngine().getAppIDAssociateWithWas());
			webview.aidlManager.aidlPluginCall(this, callbackID,webview, wasAppID, name, method, args);
		}else if("chooseFileMulti".equals(method)){
			/*选取多个文件*/
			args.put("wasAppID",webview.getWasEngine().getAppIDAssociateWithWas());
			webview.aidlManager.aidlPluginCall(this, callbackID,webview, wasAppID, name, method, args);
		}else if("onlineReadFile".equals(method)){
			// A repeated tap is dropped silently: this call gets no reply at all.
			if(UiUtil.getInstance().isContinuousClick()){
				return;
			}
			String fileName = args.get("fileName");
			String url = args.get("url");
			Activity currAct = (Activity)webview.getWasEngine().getActivityContext();
			Intent intent = new Intent(currAct,FileOnlineReaderPluginActivity.class);
			intent.putExtra("filename",fileName);
			intent.putExtra("filepath",url);

			// Request code 28 ties the callback to this screen; RESULT_OK yields an empty result,
			// anything else error -2.
			PluginViewExecutor.getInstance().startPluginView(28, intent, new PluginViewCallback(){
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {
					Log.error(TAG, "GET_ONLINE_WEBVIEW resultCode:"+resultCode);
					switch(requestCode){
					case 28:
						if(resultCode==Activity.RESULT_OK){
							PluginResult r = new PluginResult();
							sendResult(callbackID, r,webview);
						}
						else
							sendError(callbackID, -2, "Load file failed.",webview);
						break;
					}
				}
			});
		}else if("getOnlineReadUrl".equals(method)) {
			String fileName = args.get("fileName");
			String filePath = args.get("uri");
			// Both fileName and uri must be non-empty, otherwise error -1 is sent at once.
			if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(filePath)) {
				final String webServer = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url");

				final String finalWebServer = webServer.endsWith("/") ? webServer.substring(0, webServer.length() - 1) : webServer;
				// The HTTP request runs on its own thread; the reply is sent from that thread when
				// it finishes.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							String url = finalWebServer + "/onlineReader/ConvertRequestServlet?fileName=" +
									URLEncoder.encode(fileName, "utf-8") +
									"&url=" +
									URLEncoder.encode(filePath, "utf-8");

							// Any WebView cookies for the convert URL and the app's user agent are
							// sent twice: URL-encoded as query parameters and as request headers.
							String stickCookie = CookieManager.getInstance().getCookie(url);
							String userAgent = UtilTool.getUserAgent();

							if (!TextUtils.isEmpty(stickCookie)) {
								url += "&cookies=" + URLEncoder.encode(stickCookie, "utf-8");
							}
							if (!TextUtils.isEmpty(userAgent)) {
								url += "&ua=" + URLEncoder.encode(userAgent, "utf-8");
							}
							Log.debug(TAG, "url >> " + finalWebServer + "/onlineReader/ConvertRequestServlet");
							Log.debug(TAG, "Cookie >> " + (TextUtils.isEmpty(stickCookie) ? "" : "***"));
							Log.debug(TAG, "User-Agen >> " + userAgent);
							HttpClient client = HttpUtil.wrapHttpClient();
							HttpGet httpGet = new HttpGet(url);
							if (stickCookie != null) {
								httpGet.setHeader("Cookie", stickCookie);
							}

							if (userAgent != null) {
								httpGet.setHeader("User-Agent", userAgent);
							}

							HttpResponse response = client.execute(httpGet);
							int errorCode = response.getStatusLine().getStatusCode();
							client.getConnectionManager().shutdown();
							Log.debug(TAG, "statusCode >> " + errorCode);
							// Only status 200 counts as success; any other status or exception
							// yields error -2 with an empty message.
							if (errorCode == 200) {
								Header[] headers = response.getAllHeaders();
								for (Header header : headers) {
									// Each Set-Cookie header is stored in the WebView cookie store
									// under the server's /onlineReader path so the reader page
									// loaded later sends it back.
									if (header.getName().equals("Set-Cookie")) {
										Log.info(TAG, "key : " + header.getName());
										Log.info(TAG, "value : ***");
										//注入cookie
										CookieManager.getInstance().setCookie(finalWebServer + "/onlineReader", header.getValue());
										CookieSyncManager.getInstance().sync();
										Log.info(TAG, "inject stickCookie");
									}
								}
								//注入用户token cookie
								injectUserToken2Cookie();
								// The reader URL carries the file name, current user name and
								// source URL, each URL-encoded as utf-8.
								String urlStr = finalWebServer + "/onlineReader/Reader.jsp?fileName=" +
										URLEncoder.encode(fileName, "utf-8") +
										"&user=" +
										URLEncoder.encode(UserManager.getInstance().getCurrUser().getUserName(), "utf-8") +
										"&url=" + URLEncoder.encode(filePath, "utf-8");
								Log.debug(TAG, " urlSrt:" + urlStr);
								PluginResult r = new PluginResult();
								r.addParam("resultUrl", urlStr);
								sendResult(callbackID, r, webview);
							} else {
								String errorMsg = "";
								sendError(callbackID, -2, errorMsg, webview);
								Log.debug(TAG, "errorCode = " + errorCode);
							}
						} catch (Exception e) {
							String errorMsg = "";
							sendError(callbackID, -2, errorMsg, webview);
							Log.debug(TAG, "error", e);
						}
					}
				}).start();
			} else {
				sendError(callbackID, -1, "参数不合法", webview);
			}
		}
	}


	/**
	 * 注入用户token 到cookie中
	 */
	private void injectUserToken2Cookie() {
		// Copies each domain's token string from UserManager into the WebView cookie store, one
		// cookie at a time; nothing happens when there are no tokens.
		Log.debug(TAG,"injectUserToken2Cookie()");
		Map<String,String> tokens = UserManager.getInstance().getUserTokens();
		if(tokens==null) return;
		for(String domain:tokens.keySet()){
			String cookies = tokens.get(domain);
			Log.debug(TAG,"domain:["+domain+"]");
			// The token string for a domain may hold several cookies; CookieUtil splits it so
			// setCookie receives them one by one.
			String[] cs = CookieUtil.splitCookirStr(cookies);
			for(String cookie:cs){
				CookieManager.getInstance().setCookie(domain, cookie);
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	/**
	 * Runs the pickers forwarded from doMethod, using the current activity from ActivityManager as
	 * their host, and replies with sendAIDLResult or sendAIDLError.
	 */
	@Override
	public void doAIDLMethod(final Context context, final String wasAppID, final String callbackID, final String method, Map<String, String> map) {
		// Set by doMethod before forwarding; used only to convert file paths into proxy URIs for
		// that app.
		final String appID = map.get("wasAppID");
		final Activity currAct = ActivityManager.getInstance().getCurrActivity();
		if(method.equals("chooseFile")){
			/*选取文件*/

			FileChooser.chooseFileActivity(currAct,new FileChooser.OnFileChooseListener() {

				@Override
				public void onFileChoose(final KKFile kkFile) {
					// A null choice means nothing was picked, reported as error -1.
					if(kkFile == null){
						sendAIDLError(callbackID, -1, "");
						return;
					}
					// A picked file with no local copy must first be downloaded; otherwise the
					// else branch at the end replies at once.
					if(!FileUtil.exist(kkFile.path)){
						String platformInnerAppID = AppModule.getInstance().getPlatformInnerAppID();
						String rid = (kkFile.formType== KKFile.FROM_TYPE.APP?kkFile.fromValue+"":platformInnerAppID)+"_"+kkFile.url;
						DownloadRecord localRecord= DownloadRecordManager.getInstance().getDownloadRecord(rid);
						// A finished earlier download whose saved file still exists is reused
						// without downloading again.
						if(localRecord!=null &&localRecord.state== DownloadRecord.DOWNLOAD_RECORD_STATE.SUCCESS){
							if(FileUtil.exist(localRecord.savePath)){
								Log.error(TAG,"localRecord.savePath:"+localRecord.savePath);
								PluginResult r = new PluginResult();
								String filePath = "ABS://"+localRecord.savePath;
								r.addParam("filePath",filePath);
								r.addParam("fileUri", Was.getInstance().convertProxyUri(appID,"file://"+localRecord.savePath));
								r.addParam("fileName", kkFile.name);
								r.addParam("size", kkFile.size+"");
								sendAIDLResult(callbackID, r);
								return;
							}
							else
								kkFile.path = ChatModule.getInstance().buildMessageResSavePath("0",0,0, EContentType.File,kkFile.name,false);
						}
						else
							kkFile.path = ChatModule.getInstance().buildMessageResSavePath("0",0,0, EContentType.File,kkFile.name,false);
						Log.error(TAG,"FIle Plugin kkFile.path:"+kkFile.path);
						KKFileManager.getInstance().saveKKFile(kkFile);
						Intent intent = new Intent(currAct,UriDownloadBridgeActivity.class);
						DownloadRecord record = new DownloadRecord();
						record.rid = rid;
						// URLs starting with "http" (which includes "https") are marked as webview
						// download tasks; other records keep the default type.
						if(kkFile.url!=null&&
								(kkFile.url.startsWith("http")||kkFile.url.startsWith("https"))){//网页附件
							record.recordType = DownloadRecord.DOWNLOAD_RECORD_TYPE.WEBVIEW_TASK;
						}
						record.savePath = kkFile.path;
						record.name = kkFile.name;
						record.createTime = System.currentTimeMillis();
						record.mineType = KKFile.getMineTypeFromName(kkFile.name);
						record.size = kkFile.size;
						DownloadRecordManager.getInstance().createDownloadRecord(record);
						intent.putExtra("taskID",rid);
						intent.putExtra("savePath",kkFile.path);

						// UriDownloadBridgeActivity gets the record key and save path; request
						// code 777 must match the case below, and RESULT_OK replies with the
						// now-downloaded file.
						PluginViewExecutor.getInstance().startPluginView(777, intent, new PluginViewCallback() {
							@Override
							public void onActivityResult(int requestCode, int resultCode, Intent data) {

								switch(requestCode){
									case 777:
										if(resultCode==Activity.RESULT_OK){
											PluginResult r = new PluginResult();
											String filePath = "ABS://"+kkFile.path;
											r.addParam("filePath",filePath);
											r.addParam("fileUri", Was.getInstance().convertProxyUri(appID,"file://"+kkFile.path));
											r.addParam("fileName", kkFile.name);
											r.addParam("size", kkFile.size+"");
											sendAIDLResult(callbackID, r);
										}
										else{
											sendAIDLError(callbackID, -1, "");
										}
										break;
								}
							}
						});
					}
					else{
						PluginResult r = new PluginResult();
						String filePath = "ABS://"+kkFile.path;
						r.addParam("filePath",filePath);
						r.addParam("fileUri",Was.getInstance().convertProxyUri(appID,"file://"+kkFile.path));
						r.addParam("fileName",kkFile.name);
						r.addParam("size",kkFile.size+"");
						sendAIDLResult(callbackID, r);
					}
				}

				@Override
				public void onFileMultiChoose(List<KKFile> files) {

				}
			});
		}
		else if(method.equals("chooseFileMulti")){
			FileChooser.chooseFileMultiActivity(currAct, new FileChooser.OnFileChooseListener() {

				@Override
				public void onFileMultiChoose(List<KKFile> kkFiles) {
					// A null or empty selection is reported as error -1.
					if(kkFiles == null||kkFiles.size()==0){
						sendAIDLError(callbackID, -1, "");
						return;
					}
					List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
					Map<String, Object> params = null;
					for (KKFile o : kkFiles) {
						params = new HashMap<String, Object>();
						// A chosen file whose path doesn't exist still adds an empty map, so
						// entries stay in the same order and count as the chosen list.
						if(FileUtil.exist(o.path)){
							params.put("filePath", "ABS://"+o.path);
							params.put("fileUri", Was.getInstance().convertProxyUri(appID,"file://"+o.path));
							params.put("fileName",o.name);
							params.put("size",o.size+"");
						}
						data.add(params);
					}
					// Converted to an array before being put into the result.
					Object[] files = data.toArray(new Object[data.size()]);
					PluginResult r = new PluginResult();

					r.addParam("files",files);
					sendAIDLResult(callbackID, r);
					Log.debug(TAG,""+r.toString());
				}

				@Override
				public void onFileChoose(KKFile files) {

				}
			});
		}
	}

	
	/**
	 * Orders files by name, size or modification time; sortDirection is 1 for ascending and -1 for
	 * descending and multiplies the natural comparison.
	 */
	private static class FileComparator implements Comparator<File>{
		private SortField sortField = SortField.NAME;
		private int sortDirection = 1;
		
		public static enum SortField{
			NAME,SIZE,LAST_MODIFY_TIME
		}
		
		public static enum SortType{
			ASC,DESC
		}
		
		public FileComparator(SortField sortField,SortType t){
			this.sortField = sortField;
			if(t==SortType.DESC)
				sortDirection = -1;
			else
				sortDirection = 1;
		}
		
		/**
		 * E.g. sizes 10 and 20 compare as -1 ascending and as 1 descending; names use
		 * String.compareTo, so upper case sorts before lower case.
		 */
		@Override
		public int compare(File lhs, File rhs) {
			if(sortField == SortField.NAME)
				return lhs.getName().compareTo(rhs.getName())*sortDirection;
			else if(sortField == SortField.SIZE)
				return Long.valueOf(lhs.length()).compareTo(rhs.length())*sortDirection;
			else if(sortField == SortField.LAST_MODIFY_TIME)
				return Long.valueOf(lhs.lastModified()).compareTo(rhs.lastModified())*sortDirection;
			else
				return 0;
		}
		
	}
	
	/**
	 * 将文本写入文件
	 * filepath 文件路径
	 * contentType 文件类型:
	 * 1 文本文件  2 二进制文件 (base64编码)
	 * encode  编码格式,默认为utf-8,当contentType=2的时候,该字段忽略
	 * content 文件内容
	 * override 文件已存在时是否覆盖
	 */
	private PluginOperBean saveFileContent(String appID,String filepath,int contentType,String content,String encoding,boolean override){
		// Returns retCode 0 on success, 2 for a contentType other than 1 or 2, 990 for a bad path,
		// 1 when the file exists and override is false, and 9 with the exception message on any
		// failure.
		PluginOperBean pob = new PluginOperBean();
		try{
			byte[] c = null;
			// Text is encoded with the given charset; type 2 decodes Base64 and ignores encoding.
			if(contentType == 1){
				c =  content.getBytes(encoding);
			}
			else if(contentType ==2){
				c = Base64.decode(content);
			}
			else{//不是1也不是2
				pob.retCode = 2;
				pob.errMsg = "invalid contentType.";
				return pob;
			}
			// Parent folders are created for a path that doesn't exist yet, before the write
			// below.
			String ospath = FilePathParser.createFullPath(appID, filepath);
			if(!new File(ospath).exists()){
				Log.error(TAG," 创建 saveFileContent ospath:"+ospath);
				FileUtil.checkAndCreateDirs(ospath);
			}
			if(ospath.equals("KK_BAD_PATH")){
				pob.retCode = 990;
				return pob;
			}
			Log.debug(TAG, "saveFileContent ospath:"+ospath);
			// The overwrite check runs after the content is converted, so bad Base64 or an unknown
			// charset fails with code 9 even when the file exists.
			if(!override && new File(ospath).exists()){
				pob.retCode =1;
				pob.errMsg = "file exists.";
				return pob;
			}
			//保存文件
			FileUtil.saveFileContent(ospath, c);
		}
		catch(Exception e){
			Log.error(TAG, "",e);
			pob.retCode = 9;
			pob.errMsg = e.getMessage();
			return pob;
		}
		pob.retCode = 0;
		return pob;
	}

	/**
	 * 拷贝文件到临时目录
	 */
	private static String copy2Temp(String appID,String path){
		// Returns the path to open: URLs and paths already under external storage unchanged,
		// otherwise a copy in the app's temp folder; with no SD card or a failed copy it falls
		// back to the original path.
		if(path.toLowerCase().startsWith("http://")||path.toLowerCase().startsWith("https://")){
			return path;
		}
		boolean exist = DeviceUtil.checkSDcard();
		if(!exist) return path;
		String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		Log.debug(TAG, "sdcardPath:"+sdcardPath);
		if(path.startsWith(sdcardPath)){
			return path;
		}
		// The copy is named by the current milliseconds plus the original extension, e.g.
		// "/data/a/report.pdf" becomes "<sdcard>/easymi/temp/<appID>/<millis>.pdf"; for
		// "/data/a.b/file" the last dot comes before the last slash, so no extension is added.
		String filename = String.valueOf(System.currentTimeMillis());
		String filepath = sdcardPath+"/easymi/temp/" + appID + "/";
		FileUtil.checkAndCreateDirs(filepath);
		filename = filepath+filename+(path.lastIndexOf(".")>path.lastIndexOf("/")?path.substring(path.lastIndexOf(".")):"");
		try {
			FileUtil.copyFile(path, filename);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			return path;
		}
		return filename;
	}
	
	/**
	 * Tests are plain suffix or prefix checks in order, without the dot, so "x.docx" gives msword
	 * and a URL counts as video only if it matched no earlier suffix; no match yields an empty
	 * string.
	 */
	private static String getFileMimeType(String path){
		String lowerPath = path.toLowerCase();
		if(lowerPath.endsWith("pdf")){
			return "application/pdf";
		}
		else if(lowerPath.endsWith("doc")||lowerPath.endsWith("docx")){
			return "application/msword";
		}
		else if(lowerPath.endsWith("xls")||lowerPath.endsWith("xlsx")){
			return "application/vnd.ms-excel";
		}
		else if(lowerPath.endsWith("ppt")||lowerPath.endsWith("pptx")){
			return "application/vnd.ms-powerpoint";
		}
		else if(lowerPath.endsWith("html")||lowerPath.endsWith("htm")){
			return "text/html";
		}
		else if(lowerPath.endsWith("txt")){
			return "text/plain";
		}
		else if(lowerPath.endsWith("3gp")
				||lowerPath.endsWith("mp4")
				||lowerPath.endsWith("amr")
				||lowerPath.startsWith("http://")
				||lowerPath.startsWith("https://")){
			return "video/*";
		}
		else if(lowerPath.endsWith("png")
				||lowerPath.endsWith("gif")
				||lowerPath.endsWith("jpg")
				||lowerPath.endsWith("jpeg")
				||lowerPath.endsWith("bmp")){
			return "image/*";
		}
		else{
			return "";
		}
	}
	
	/**
	 * 删除文件或目录
	 * path 文件路径
	 */
	private PluginOperBean deleteFile(String appID,String _path){
		PluginOperBean pob = new PluginOperBean();
		if(_path==null||_path.toLowerCase().startsWith("app://")){
			pob.retCode = 1;
			return pob;
		}
		try{
			String filepath = FilePathParser.createFullPath(appID,_path);
			if(filepath.equals("KK_BAD_PATH")){
				pob.retCode =  990;
				return pob;
			}
			Log.debug(TAG, "ospath:"+filepath);
		
			File file = new File(filepath);
			if(!file.exists()){
				pob.retCode = 2;
				pob.errMsg = "file not exists.";
				return pob;
			}
			// Plain files use File.delete; directories go through FileUtil.deleteDir, and anything
			// that is neither counts as a failure.
			if(file.isFile()){
				boolean ok = file.delete();
				if(ok)
					pob.retCode = 0;
				else{
					pob.retCode = 9;
					pob.errMsg = "delete failed.";
				}
			}
			else if(file.isDirectory()){
				if(FileUtil.deleteDir(filepath)){
					pob.retCode = 0;
				}
				else{
					pob.retCode = 9;
					pob.errMsg = "delete failed.";
				}
			}
			else{
				pob.retCode = 9;
				pob.errMsg = "delete failed.";
			}
		}
		catch(Exception e){
			Log.error(TAG, "Exception", e);
			pob.retCode =9;
			pob.errMsg = e.getMessage();
		}
		return pob;
	}
}
