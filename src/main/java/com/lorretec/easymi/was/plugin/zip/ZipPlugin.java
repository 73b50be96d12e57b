/*
 * Exposes "zip" and "unzip" operations to a webview. Each call turns app-relative paths into
 * file-system paths through FilePathParser, rejects any path that comes back as "KK_BAD_PATH", and
 * checks that the sources exist. It then does the work on a new thread and replies through
 * sendResult or sendError under the caller's callbackID. Zipping either packs an existing folder
 * or first copies the listed files into a temporary folder. Unzipping reports its outcome through
 * ZipInterface callbacks.
 */
package com.lorretec.easymi.was.plugin.zip;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.zip.ZipInterface;
import com.lorretec.common.zip.ZipUtil;
import com.lorretec.easymi.was.Constants;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class ZipPlugin extends Plugin {
	 private static String TAG = "Plugin";
	 
	 public ZipPlugin(){
		 this.name = "zip";

	 }
	/**
	 * Errors found before a worker thread starts are sent at once, followed by a return. Otherwise
	 * the method returns as soon as the thread starts, and the reply arrives later. A method
	 * string other than "zip" or "unzip" gets no reply at all.
	 */
	@Override
	public void doMethod(final String appID,String method, Map<String, String> params,final String callbackID,final WasWebview webview) {
		Log.debug(TAG, "AppPlugin.doMethod("+method+")");
		
		if("zip".equals(method)){
			String tmpFolder = null; 		 //要压缩的文件夹
			boolean shouldDeleteTmpFolder = false; //是否应该删除要压缩的文件夹
			String zipFilePathOS = null; 	 //压缩文件绝对路径(实际文件系统路径）
			
			/*
			 * 1、判断输入参数是压缩已经存在的文件夹 还是 将多个指定文件压缩成文件
			 * 2、如果是多个指定文件，先讲这些文件拷贝到一个临时文件夹
			 * 3、启动压缩线程
			 * 4、如果操作失败 或 压缩结束， 删除临时存放文件的临时文件夹
			 */
			
			String param_toZipFolder = params.get("FolderPath");
			String param_toZipFiles = params.get("toZipFiles");
			String param_zipFilePath = params.get("zipFilePath");
			//判断输入参数是文件夹还是单个/多个文件
			if(param_toZipFolder!=null){ //压缩已存在的文件夹
				// In this branch builderFullPath derives the archive path from zipFilePath, the
				// folder and "zip". Unlike the file-list branch, this branch does not require
				// zipFilePath to be given.
				param_zipFilePath = FilePathParser.builderFullPath(appID, param_zipFilePath,param_toZipFolder, "zip");
				zipFilePathOS = FilePathParser.createFullPath(appID, param_zipFilePath);
				tmpFolder =FilePathParser.createFullPath(appID, param_toZipFolder);
				// The folder here is the app's own, so it is kept after zipping.
				shouldDeleteTmpFolder = false;
				//安全校验
				if(zipFilePathOS.equals("KK_BAD_PATH")||tmpFolder.equals("KK_BAD_PATH")){
					sendError(callbackID, 990, "路径不合法 ,禁止使用 ../ 形式的路径", webview);
					return;
				}
				//判断文件夹是否存在
				File tmpFile = new File(tmpFolder);
				if(!tmpFile.exists()){
					sendError(callbackID, 1, "需要压缩的文件不存在", webview);
					return;
				}			
			}else if(param_toZipFiles!=null){//压缩多个指定文件
				if(param_zipFilePath==null){
					sendError(callbackID, 8, "zipFilePath参数未指定", webview);
					return;
				}
				zipFilePathOS = FilePathParser.createFullPath(appID, param_zipFilePath);
				//安全校验
				if(zipFilePathOS.equals("KK_BAD_PATH")){
					sendError(callbackID, 990, "路径不合法 ,禁止使用 ../ 形式的路径", webview);
					return;
				}
				// The folder is named by the current time under the app's temp directory. Every
				// error exit below deletes it before returning.
				tmpFolder = Constants.APPTMPDIR + appID + "/z" +System.currentTimeMillis();
				FileUtil.checkAndCreateDirs(tmpFolder);
				// Entries are comma separated, and each one is resolved and checked on its own.
				// The first bad or missing entry aborts the whole request.
				String[] fileNameArr = param_toZipFiles.split(",");
				for(String filename : fileNameArr){
					String filepath = FilePathParser.createFullPath(appID, filename);
					//安全校验
					if(filepath.equals("KK_BAD_PATH")){
						sendError(callbackID, 990, "路径不合法  ../ 形式的路径 ", webview);
						FileUtil.deleteDir(tmpFolder);
						return;
					}
					File tmpFile = new File(filepath);
					if(!tmpFile.exists()){
						sendError(callbackID, 1, "需要压缩的文件["+filename+"]不存在", webview);
						FileUtil.deleteDir(tmpFolder);
						return;
					}
					//拷贝至同一个位置
					
					try {
						// Only the last path segment is kept, so "a/b/c.txt" is copied to
						// tmpFolder/c.txt and the archive comes out flat.
						String tofilepath = tmpFolder+"/"+filepath.substring(filepath.lastIndexOf("/")+1);
						FileUtil.copyFile(filepath, tofilepath);
					} catch (IOException e) {
						Log.error(TAG, "", e);
						sendError(callbackID, 9,e, webview);
						//删除临时文件夹
						FileUtil.deleteDir(tmpFolder);
						return;
					}
				}
				// The worker is told to remove the folder only after every copy has succeeded.
				shouldDeleteTmpFolder = true;
			}else{
				sendError(callbackID, 9, "", webview);
				return;
			}
			// These final copies let the anonymous Runnable capture the values.
			final String toZipFolder = tmpFolder;
			final String zipFilePathFinal = zipFilePathOS;
			final String zipFileEasymiPath = param_zipFilePath;
			final boolean removeToZipFolder=shouldDeleteTmpFolder;
			// The archive is built in this temp file first and copied to the destination only
			// after ZipUtil.zip returns without throwing.
			final String tmpZipFilePath = Constants.APPTMPDIR +appID+"/"+System.currentTimeMillis()+".tmp";
			FileUtil.checkAndCreateDirs(tmpZipFilePath);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						ZipUtil.zip(toZipFolder, tmpZipFilePath, null);

						FileUtil.copyFile(tmpZipFilePath, zipFilePathFinal);
						File tmpZipFileObj = new File(tmpZipFilePath);
						if(tmpZipFileObj.exists())
							tmpZipFileObj.delete();
						
						PluginResult pr = new PluginResult();
						pr.addParam("zipFilePath", zipFileEasymiPath);
						sendResult(callbackID, pr, webview);
						Log.debug(TAG, "==============");
					}catch(Exception e ){
						Log.error(TAG, "Zip Exception",e);
						sendError(callbackID, 9, e, webview);
					}finally{
						// This runs on success and failure alike, but only removes the folder of
						// copied files; an existing folder passed by the caller is never deleted.
						if(removeToZipFolder)
							FileUtil.deleteDir(toZipFolder);
					}
					
				}
			}).start();
			
		}else if("unzip".equals(method)){
			String tmpFolder=null; //解压目的路径 OS路径
			String filepath=null; //压缩文件路径OS路径
			String outPath = params.get("outPath");
			// The app-relative path built here is what gets reported back, while its file-system
			// form below is where files are extracted.
			outPath=FilePathParser.builderFullPath(appID, params.get("outPath"),params.get("zipFilePath"), "unzip");
			final String tempOutPath=outPath;

			tmpFolder = FilePathParser.createFullPath(appID	, outPath);

			filepath = FilePathParser.createFullPath(appID, params.get("zipFilePath"));
			//安全校验
			if(tmpFolder.equals("KK_BAD_PATH")||filepath.equals("KK_BAD_PATH")){
				sendError(callbackID, 990, "路径不合法  不支持 ../ 形式的路径 ", webview);
				return;
			}
			final String outPath1=tmpFolder;
			final String zipFilePath=filepath;
			File tmpFile = new File(zipFilePath);
			if(!tmpFile.exists()){
				sendError(callbackID, 1, "需要解压的文件不存在", webview);
				return;
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					try{
						// onEnd sends success with the app-relative outPath, onFailed forwards its
						// own error code, and start and progress events are ignored. An exception
						// thrown by unzip itself is reported with code 9.
						ZipUtil.unzip(zipFilePath, outPath1, new ZipInterface() {

							@Override
							public void onStartTask() {
							}

							@Override
							public void onProgress(int progress) {
							}

							@Override
							public void onFailed(int errorCode) {
								sendError(callbackID, errorCode, "", webview);
							}

							@Override
							public void onEnd(int taskID) {
								PluginResult pr = new PluginResult();
								pr.addParam("outPath", tempOutPath);
								sendResult(callbackID, pr, webview);								
							}
							
						});
					}catch(Exception e ){
						Log.error(TAG, "UnZip Exception",e);
						sendError(callbackID, 9,e, webview);
					}
					
				}
			}).start();
			
		}
	}

}
