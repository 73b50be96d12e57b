/*
 * Builds proxy URLs for command files under one fixed host, and turns such URLs back into paths
 * under the command directory. isProxyUrl gates getFilepathFromProxyUrl, which parses the URL with
 * Uri and accepts only hosts whose first dotted label is cmd.
 */
package com.selnotix.lanbot.webruntime;

import android.net.Uri;

import com.lorretec.common.log.Log;

/**
 * 资源文件代理<br>
 * 独立命令单元的文件可以使用AppFileProxy生成代理地址<br>
 * 格式：http://cmd.xxxx-o.kk/cmd/aaa.css
 *
 */
public class AppFileProxy{
	private static final String TAG = "LanBot";

	private String PROXY_SCHEMA = "http://";


    private static final String PROXY_HOST_PREFIX = "cmd.o-";
    private static final String PROXY_HOST_POSTFIX = "-o.kk";


	private String CMDDir = "lanbot/";
	private String CMDUrl = PROXY_SCHEMA + PROXY_HOST_PREFIX + CMDDir.replace("/", "")+ PROXY_HOST_POSTFIX;

	/**
	 * 是否是代理地址
	 * @param url
	 * @return
	 */
	public boolean isProxyUrl(String url){
		return (url != null && url.startsWith(PROXY_SCHEMA + PROXY_HOST_PREFIX))
				|| (url != null && url.startsWith(CMDUrl));
	}

	/**
	 * 生成代理地址
	 * @param path 文件相对路径
	 * @return
	 */
	public String genrateProxyUrl(String path){
		return CMDUrl + path;
	}

	/**
	 * 根据代理地址反解析出文件路径
	 * @param proxyUrl
	 * @return
	 */
	public String getFilepathFromProxyUrl(String proxyUrl){
		if(proxyUrl == null || !isProxyUrl(proxyUrl)){
			return null;
		}
		String path = null;
		try{
			Uri uri = Uri.parse(proxyUrl);
			String filePath = uri.getPath();
		    if(filePath == null){
		    	return null;
		    }
			// For the host cmd.o-lanbot-o.kk this gives cmd, o-lanbot-o and kk; a host with any
			// other number of labels returns null.
			String[] tmpArray = uri.getHost().split("\\.");
			if(tmpArray.length != 3){
				return null;
			}
			String requestType = tmpArray[0];
			if("cmd".equals(requestType)){
				if(filePath.startsWith("/")){
					filePath = filePath.substring(1);
				}
				// For example, the path /a.css becomes lanbot/a.css. When the first label is not
				// cmd, the result stays null.
				path = CMDDir + filePath;
			}
		}catch (Exception e){
			// Parse failures are logged, and null is returned.
			Log.error(TAG, "", e);
		}

		return path;
	}
	
}
