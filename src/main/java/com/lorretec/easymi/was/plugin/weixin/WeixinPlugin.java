/*
 * Exposes a "weixin" plugin to web pages. doMethod handles "send", which checks the request
 * parameters and dispatches to the matching WeixinManager send method, and "loadWechat", which
 * only opens the client. Each "send" outcome is reported as a PluginOperBean through the callback.
 * Rejected file paths are the exception and go through sendError with code 990. init and destroy
 * tie the WeixinManager singleton's SDK registration to this plugin's lifecycle, so sends only
 * work between those two calls.
 */
package com.lorretec.easymi.was.plugin.weixin;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.was.plugin.FilePathParser;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

public class WeixinPlugin extends Plugin{

	/**
	 * Accepted values of the contentType parameter; doMethod rejects anything outside 1 to 5.
	 */
	private static final int SEND_WECHAT_TEXT = 1;
	private static final int SEND_WECHAT_IMAGE = 2;
	private static final int SEND_WECHAT_VIDEO = 3;
	private static final int SEND_WECHAT_MUSIC = 4;
	private static final int SEND_WECHAT_WEBPAGE = 5;

	public WeixinPlugin() {
		name = "weixin";
	}

	@Override
	public void doMethod(String jsid, String name,Map<String, String> params, String callback, WasWebview webview) {
		Log.debug("Plugin", "WeixinPlugin.doMethod(" + name + ")");

		// Checks run in a fixed order and only the first failure is reported: client installed
		// (retCode 1), contentType present and numeric, timeline support for scene 2 (retCode 2),
		// then the title, description and thumbnail limits, with retCode 8 for all but the first
		// two.
		if("send".equals(name)){
			PluginOperBean operBean = new PluginOperBean();

			boolean installed = WeixinManager.getInstance().isWXAppInstalled();
			if(!installed){
				operBean.retCode = 1;
				operBean.errMsg = "该设备上没安装微信";
				sendPluginOperBean(operBean, callback, webview);
				return;
			}
			
			String scene = params.get("scene");
			String title = params.get("title");
			String description = params.get("description");
			String thumb = params.get("thumb");
			String contentType = params.get("contentType");
			
			if(scene == null){
				scene = "2";
			}
			
			if(contentType ==null){
				operBean.retCode = 8;
				operBean.errMsg = "发送信息类型不能为空";
				sendPluginOperBean(operBean, callback, webview);
				return;
			}
			
			// scene 1 sends to a chat, scene 2 to the timeline; anything else falls back to 2
			int sceneValue = 2;
			int contentTypeValue = 0;
			try{
				// A non-numeric scene or contentType throws NumberFormatException here and is
				// reported with its message as retCode 8.
				sceneValue = Integer.valueOf(scene);
				if(sceneValue != 1 && sceneValue != 2){
					sceneValue = 2;
				}
				
				contentTypeValue = Integer.valueOf(contentType);
				if(!(contentTypeValue>=SEND_WECHAT_TEXT&&contentTypeValue<=SEND_WECHAT_WEBPAGE)){
					operBean.retCode = 8;
					operBean.errMsg = "没找到制定的发送信息类型";
					sendPluginOperBean(operBean, callback, webview);
					return;
				}
			}catch(Exception e){
				android.util.Log.e("Plugin", e.getMessage());
				operBean.retCode = 8;
				operBean.errMsg = e.getMessage();
				sendPluginOperBean(operBean, callback, webview);
				return;
			}
			
			if(installed){
				if(sceneValue == 2){
					boolean result = WeixinManager.getInstance().isSurpportSendToFriends();
					if(!result){
						operBean.retCode = 2;
						operBean.errMsg = "该微信版本不支持发送到朋友圈";
						sendPluginOperBean(operBean, callback, webview);
						return;
					}
				}
			}
			
			if(title != null){
				// Title is measured in chars, so 511 characters pass in any script.
				if(title.length()>=512){
					operBean.retCode = 8;
					operBean.errMsg = "标题长度不能大于512B";
					sendPluginOperBean(operBean, callback, webview);
					return;
				}
			}
			
			if(description != null){
				// Description is measured in bytes of the platform default charset, UTF-8 on
				// Android: 342 CJK characters at 3 bytes each give 1026 bytes and are rejected,
				// while 1023 ASCII characters pass.
				if(description.getBytes().length>=1024){
					operBean.retCode = 8;
					operBean.errMsg = "标题长度不能大于1KB";
					sendPluginOperBean(operBean, callback, webview);
					return;
				}
			}
			
			if(thumb !=null){
				// Relative paths resolve against the calling page's jsid; FilePathParser marks a
				// rejected path with the "KK_BAD_PATH" string rather than null.
				thumb = FilePathParser.createFullPath(jsid, thumb);
				
				if(thumb.equals("KK_BAD_PATH")){
					sendError(callback,990, "路径不合法  不支持 ../ 形式的路径 ", webview);
					return;
				}
				
				if(thumb.getBytes().length >= 32*1024){
					operBean.retCode = 8;
					operBean.errMsg ="缩略图文件路径长度不能超过 32K";
					sendPluginOperBean(operBean, callback, webview);
					return;
				}
			}
			
			if(contentTypeValue == SEND_WECHAT_TEXT){
				String text = params.get("text");
				
				if(text == null || text.equals("")){
					operBean.retCode = 8;
					operBean.errMsg = "text  must specify value";
				}else{
					operBean = WeixinManager.getInstance().sendText(sceneValue, text, description,operBean);
				}
			}else if(contentTypeValue == SEND_WECHAT_IMAGE){
				String imageUrl = params.get("imageUrl");
				String imagePath = params.get("imagePath");
				// imagePath wins when both are given; imageUrl is passed on as is, with no path
				// resolution.
				if(imagePath != null){
					
					
					imagePath = FilePathParser.createFullPath(jsid, imagePath);
					
					if(imagePath.equals("KK_BAD_PATH")){
						sendError(callback,990, "路径不合法  不支持 ../ 形式的路径 ", webview);
						return;
					}
					
					operBean = WeixinManager.getInstance().sendImagePath(sceneValue, imagePath, title, description, thumb, operBean);
				}else if(imageUrl != null){
					operBean = WeixinManager.getInstance().sendImageUrl(sceneValue, imageUrl, title, description, thumb, operBean);
				}else{
					operBean.retCode = 8;
					operBean.errMsg = "imageUrl  or imagePath must specify one argument";
				}
			}else if(contentTypeValue == SEND_WECHAT_VIDEO){
				String videoUrl = params.get("videoUrl");
				// The low-band video comes from the "videoLoeBandUrl" key, the same spelling the
				// error message uses.
				String videoLowBandUrl = params.get("videoLoeBandUrl");
				if(videoUrl != null){
					operBean = WeixinManager.getInstance().sendVedioUrl(sceneValue, videoUrl, title, description, thumb, operBean);
				}else if(videoLowBandUrl != null){
					operBean = WeixinManager.getInstance().sendVedioLowBandUrl(sceneValue, videoLowBandUrl, title, description, thumb, operBean);
				}else{
					operBean.retCode = 8;
					operBean.errMsg = "videoUrl  or videoLoeBandUrl must specify one argument";
				}
			}else if(contentTypeValue == SEND_WECHAT_MUSIC){
				String musicUrl = params.get("musicUrl");
				String musicLowBandUrl = params.get("musicLowBandUrl");
				// An empty musicUrl counts as absent and falls through to musicLowBandUrl, whereas
				// the video and web-page branches pass an empty URL on.
				if(musicUrl != null&&!musicUrl.equals("")){
					operBean = WeixinManager.getInstance().sendMusicUrl(sceneValue, musicUrl, title, description, thumb, operBean);
				}else if(musicLowBandUrl !=null){
					operBean = WeixinManager.getInstance().sendMusicLowBandUrl(sceneValue, musicLowBandUrl, title, description, thumb, operBean);
				}else{
					operBean.retCode = 8;
					operBean.errMsg = "musicUrl  or musicLowBandUrl must specify one argument";
				}
			}else if(contentTypeValue == SEND_WECHAT_WEBPAGE){
				String webPageUrl = params.get("webPageUrl");
				if(webPageUrl!=null){
					operBean = WeixinManager.getInstance().sendWebPage(sceneValue, webPageUrl, title, description, thumb, operBean);
				}else{
					operBean.retCode = 8;
					operBean.errMsg = "webPageUrl must specify value";
				}
			}
			
			// Also reached by the branches that only set retCode 8, so missing-argument cases are
			// reported here.
			sendPluginOperBean(operBean, callback, webview);
		}else if("loadWechat".equals(name)){
			// This method sends nothing to the callback, and unknown method names are ignored
			// without a reply.
			WeixinManager.getInstance().loadWechat();
		}
	}

	@Override
	public void init() {
		super.init();
		// The application context is used, so the singleton's SDK handle does not hold a page's
		// context.
		WeixinManager.getInstance().init(EasyMIApplication.getInstance().getApplicationContext());
	}

	@Override
	public void destroy() {
		super.destroy();
		WeixinManager.getInstance().destroy();
	}
	
}
