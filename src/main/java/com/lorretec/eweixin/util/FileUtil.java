/*
 * Groups static helpers for files and WebViews: formatting a size, opening a file stream, building
 * a numbered copy name when a file already exists, and preparing a WebView page with a bundled
 * script and ready state. getNewPath relies on getCurrentIndex and fileHasExt. wasWebViewJS sends
 * each script through execJSRealLogic in a fixed order, and later scripts depend on a variable
 * defined by the first one.
 */
package com.lorretec.eweixin.util;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.was.webruntime.WasWebviewClient;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

public class FileUtil {
	public final static String TAG = "ShowFileContentActivity";
	/**
	 * 用于格式化显示文件大小，当文件大于1024k时，单位为M，大于1024M时，单位为G;
	 * 
	 * @param size 单位kb
	 * @return 格式化后的大小
	 */
	public static String getFormatSize(long size) {
		// Input under 1024 is returned unchanged with a "K" suffix, for example 512 gives "512K".
		String result = String.valueOf(size) + "K";
		// Each step divides by 1024 and formats to exactly two decimals. For example, 2048 gives
		// 2.00 and the "M" suffix, and 1048576 gives 1.00 and the "G" suffix, with the decimal
		// separator taken from the default locale.
		double kbSize = size / 1024.0;
		if (kbSize >= 1) {
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(2);
			nf.setMinimumFractionDigits(2);
			double mbSize = kbSize / 1024;

			if (mbSize >= 1) {
				result = nf.format(mbSize) + "G";
			} else {
				result = nf.format(kbSize) + "M";
			}
		}

		return result;
	}

	/**
	 * Returns null when the file cannot be opened; on success the caller owns the stream and must
	 * close it.
	 */
	public static InputStream getFileInputStream(String fileName) {
		File f = new File(fileName);
		FileInputStream reader = null;
		try {
			reader = new FileInputStream(f);
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		}
		return reader;
	}
	
	
	/**
	 * 在同名文件已存在时,生成一个新的文件名
	 * 
	 * @param path
	 * @return
	 */
	public static String getNewPath(String path) {	
		// The path must contain a "/", because with none the index is -1 and substring(0, -1)
		// throws.
		int sep = path.lastIndexOf("/");
		String dict = path.substring(0, sep); 
		String fileName = path.substring((sep + 1 ));
		 
		String endPath = "";
		if(fileHasExt(fileName)){
			int dotIndex = fileName.lastIndexOf(".");
			String file = fileName.substring(0 , dotIndex);
			String ext = fileName.substring(dotIndex+1);
			// Takes the highest existing number and adds one. For example, for "/sdcard/a.txt"
			// with a sibling "a( 2 ).txt", this gives "/sdcard/a( 3 ).txt".
			endPath =   dict + "/"+ file + "( " + ( getCurrentIndex(path) + 1 ) + " )"  + "." + ext;
		}else{
			endPath =   dict + "/"+ fileName + "( " + ( getCurrentIndex(path) + 1 ) + " )" ;
		}
		return endPath;
	}
	/**
	 * 文件是否有扩展名
	 * 
	 * @param name
	 * @return
	 */
	static boolean fileHasExt(String name) {
		// Finds the first dot, while callers split at the last dot, so "a.b.txt" counts as having
		// an extension and splits into "a.b" and "txt".
		int dotIndex = name.indexOf(".");
		// 文件名存在.,并且不是最后一个字符
		return (dotIndex != -1) && name.charAt(name.length() - 1) != '.';
	} 
	/**
	 * 获取当前的索引
	 * 
	 * @param path
	 * @return
	 */
	static int getCurrentIndex(String path) {
		// Returns 0 when no sibling carries a number, so the first copy gets "( 1 )".
		int sep = path.lastIndexOf("/");
		String fileName = path.substring((sep + 1));
		String pureName;
		if (fileHasExt(fileName)) {
			pureName = fileName.substring(0, fileName.lastIndexOf("."));
		} else {
			pureName = fileName;
		}
		File dictFile = new File(path);
		System.out.println("fileName " + fileName);
		System.out.println("pureName " + pureName);
		// The filter callback can only use a final or effectively final local variable, hence this
		// copy of the name.
		final String pureFileName = pureName;
		// 过滤出与操作文件同前缀的文件
		File[] files = dictFile.getParentFile().listFiles(
				new FileFilter() {
					@Override
					public boolean accept(File pathname) {
						// 排除操作文件本身
						String childName = pathname.getName();
						if (childName.equals(fileName)) {
							return false;
						}
						// The prefix match ignores the extension and any text after the prefix, so
						// "a( 4 ).png" or "ab( 9 ).txt" also count toward the number for "a.txt".
						return childName.startsWith(pureFileName);
					}
				});
		// 遍历同前缀的文件，取最大的序号
		System.out.println("===========================");
		int currentIndex = 0;
		for (File file : files) {
			String childName = file.getName();
			System.out.println(childName);
			// The number is read between the last "( " and the last " )". A file with non-numeric
			// text there is skipped.
			int start = childName.lastIndexOf("( ");
			int end = childName.lastIndexOf(" )");
			// Both markers must exist with " )" after "( ", so names like "a ).txt" are skipped.
			if (start != -1 && end != -1) {
				if (end > start) {
					String numberStr = childName
							.substring((start + 2), end);
					int number;
					try {
						number = Integer.parseInt(numberStr);
					} catch (NumberFormatException e) {
						continue;
					}
					currentIndex = Math.max(number, currentIndex);
				}
			}
		}
		System.out.println("===========================");
		return currentIndex;
	} 

	/**
	 * Prepares a page in webView in four steps: it records whether Was existed, injects
	 * easymicore.js from assets, sets the ready state, and dispatches the kkJsBridgeReady event.
	 */
	public static void wasWebViewJS(Context context,
			WebView webView,
			String addStartUrl) {
		// 执行自定义JS代码
		Map<String,Map<String,String>> wasUserData = new HashMap<String,Map<String,String>>();
		// These are the ready arguments later passed to buildReadyArgsJS; addStartUrl is stored
		// under the "__startUrl" key.
		Map<String,String> readyArgs = new HashMap<String, String>();
		{
			readyArgs.put("__startType", "1");
			readyArgs.put("__netState", "1");
			readyArgs.put("__startUrl", addStartUrl); 
		}
		wasUserData.put("__onCreateEventData", readyArgs);
		// 设置启动参数
		execJSRealLogic(webView,  "var was_not_exist = typeof Was === \"undefined\";");
		// 注入easymicore.js
		{
			// The script reads the whole asset into memory in 2048-byte chunks and decodes it as
			// UTF-8.
			String jsContent = "";
			// 从Assets中读取出来
			InputStream in = null;
			BufferedOutputStream out = null;
			try { 
				in = context.getAssets().open("www/easymicore.js");
				ByteArrayOutputStream out1 = new ByteArrayOutputStream();
				out = new BufferedOutputStream(out1);
				byte[] buffer = new byte[2048];
				int count = -1;
				while( ( count = in.read(buffer) ) != -1 ) {
					out.write(buffer,0,count);
				}
				out.flush();
				jsContent = new String(out1.toByteArray(),"utf-8");
			}
			catch(Exception ex) {
				Log.error(TAG, "read WAS JS failed!", ex);
				// On a read failure an empty script is sent, and the later steps still run.
				jsContent = ""; // 异常时,就是空字串
			}
			finally {
				com.lorretec.common.util.FileUtil.closeInputStream(in);
				com.lorretec.common.util.FileUtil.closeOutputStream(out);
			}
			// was_not_exist is set in the earlier script, before this asset runs, so the guarded
			// blocks below depend on whether Was existed at that point.
			execJSRealLogic(webView,  jsContent);
		}
		{
			Map<String,String> eventData = wasUserData.get("__onCreateEventData");
			Log.error("ADC", " eventData:" + eventData);
			// The token counts as ready when UserManager reports that it does not need a refresh;
			// this value becomes Was.SSOTokenReady.
			boolean ssoTokenReady = !UserManager.getInstance().tokenNeedRefresh();
			// ready信息
			Log.error("ADC", " ssoTokenReady:"+ssoTokenReady);
			// Both guarded scripts run only when was_not_exist was true, and they assign
			// Was.ready, Was.SSOTokenReady and Was.readyArgs before the ready event is sent.
			execJSRealLogic(webView, "if(was_not_exist){"
					// 标记是否ready
					+ "Was.ready=true;"
					+ "Was.SSOTokenReady=" + (ssoTokenReady ? "true":"false" ) + ";"
					// 注入ready参数
					+ "Was.readyArgs=" + WasWebviewClient.buildReadyArgsJS(eventData) + ";"
					+ "}");
		}

		{
			// ready事件
			execJSRealLogic(webView, "if(was_not_exist){"
					+ "(function(){var event = document.createEvent('Events');event.initEvent('kkJsBridgeReady',true,false);document.dispatchEvent(event);})();"
					+ "}");
		}
	}
	/**
	 * Runs the script and does not wait for a result. Any Throwable is logged and not rethrown, so
	 * one failed step does not stop the next.
	 */
	private static void execJSRealLogic(WebView webView ,String js) {
		// Only scripts shorter than 256 characters are logged, which keeps large injected files
		// such as easymicore.js out of the debug log.
		if( js != null && js.length() < 256 ) {
			Log.debug(TAG, "execJS(" + js + ")");
		}
		try {
			// On KitKat and later, evaluateJavascript runs with no result callback; older versions
			// load the script as a "javascript:" URL instead.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
				webView.evaluateJavascript(js, null);
			}
			else {
				webView.loadUrl("javascript:" + js);
			}
		} catch (Throwable e) {
			Log.error(TAG, "execJS failed!", e);
		}
	}
}
