package com.lorretec.easymi.was.webruntime;

import android.net.Uri;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.app.AppManager;

import java.io.File;
import java.io.IOException;

public class AppFileProxy {
	private static final String TAG = "WebRuntime";
	public static final String PROXY_SCHEMA = "http://";
	private static final String PROXY_HOST_PREFIX = "app.o-";
	private static final String PROXY_HOST_POSTFIX = "-o.kk";
	private String appID; 
	private String appDir;
	private String appUrl;
	private String resUrl;
	/**
	 * This host does not hold an app ID, and the path is appended directly, so callers supply the
	 * leading "/".
	 */
	private static String appIconUrl = PROXY_SCHEMA+"appicon.o-xxx-o.kk";
	private static String workspaceAdUrl = PROXY_SCHEMA + "workspacead.o-xxx-o.kk";
	public AppFileProxy(String appID){
		this.appID=appID;
		this.appDir = AppManager.getInstance().getAppPackageDir(appID);
		appUrl = PROXY_SCHEMA+PROXY_HOST_PREFIX+ appID+PROXY_HOST_POSTFIX;
		resUrl = PROXY_SCHEMA+"fil.o-" + appID + "-o.kk";
	}
	/** 
	 * 产生应用程序代理路径，file:/// 路径和App包内的资源的路径将被转换为代理路径，
	 * 除此之外的路径都会被原样返回
	 */
	public String genrateProxyUrl(String path){
		Log.debug(TAG, "genrateProxyUrl("+path+")");
		String ret = null;
		if(path==null)
			return null;
		else if(path.startsWith("file:///")){
			String relatePath = path.substring("file:///".length());
			ret = resUrl + "/" + relatePath;
		}else if(path.startsWith(appDir)){
			String relatePath = path.substring(appDir.length());
			ret = appUrl+"/"+relatePath;
		}else
			ret =path;
		
		return ret;
		
	}
	
	public String getFilepathFromProxyUrl(String proxyUrl){
		if(proxyUrl==null)
			return null;
		String ret = null;
		try{
			
			// Returns null early for any URL without one of the four known host prefixes.
			if(!startWithKKProtocol(proxyUrl))
				return null;
			Uri appUri = Uri.parse(proxyUrl);
			String fileName = appUri.getPath();
			Log.debug(TAG, "Schema:" + appUri.getScheme());
			Log.debug(TAG, "Host:" + appUri.getHost());
			Log.debug(TAG, "Port:" + appUri.getPort());
			Log.debug(TAG, "Path:" + appUri.getPath());
			if(fileName==null)
				return null;
			// The host must have exactly three labels, e.g. "app.o-a1-o.kk" gives
			// ["app","o-a1-o","kk"]. Only the first label selects the case.
			String[] domainArr =  appUri.getHost().split("\\.");
			Log.debug(TAG, "tmpArray.length:" + domainArr.length);
			if(domainArr.length!=3)
				return null;
			Log.debug(TAG, "tmpArray:" + domainArr[0]+","+domainArr[1]+","+domainArr[2]);
			String modifier = domainArr[0];
			if("app".equals(modifier)){
				// The leading "/" is stripped before joining with appDir. A path such as "/../x"
				// resolves outside appDir and yields null.
				if(fileName.startsWith("/"))
					fileName = fileName.substring(1);
				ret = appDir + fileName;
				if(!isInsideAppDir(ret))
					ret = null;
			}else if("fil".equals(modifier)){
				// Returns the URL path unchanged, with its leading "/", which gives back the
				// absolute path.
				ret = fileName;
			}else if("appicon".equals(modifier) || "workspacead".equals(modifier)){
				if(fileName.startsWith("/"))
					fileName = fileName.substring(1);
				ret = fileName;
			}else {//不支持的协议
				ret =null;
			}
		}catch(Exception e){
			Log.error(TAG, "", e);
			ret =null;
		}
		return ret;		
	}
	
	/**
	 * Canonical forms resolve ".." before comparing. The separator suffix stops "/d/app2" from
	 * counting as inside "/d/app".
	 */
	private boolean isInsideAppDir(String path) throws IOException {
		String base = new File(appDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}
	
	public static String generateAppIconProxyUrl(String path){
		return appIconUrl+path;
	}
    
    public static String generateWorkspaceADProxyUrl(String path){
        return workspaceAdUrl+path;
    }
	
	public String getProxyResUrl(){
		return resUrl;
	}
	
	
	
	/**
	 * Returns false for null or empty input.
	 */
	public static boolean startWithKKProtocol(String url){
		if(TextUtils.isEmpty(url))
			return false;
		boolean ret = false;
		ret = url.startsWith(PROXY_SCHEMA+PROXY_HOST_PREFIX)||
				url.startsWith(PROXY_SCHEMA+"fil.o-")||
				url.startsWith(PROXY_SCHEMA+"appicon.o-") || 
				url.startsWith(PROXY_SCHEMA+"workspacead.o-");	
				

		return ret;
	}
	
	
}
