/*
 * Wraps the WeChat Open SDK so that plugin calls can share text, images, video, music and web
 * pages to a WeChat chat or to the timeline. A single eagerly created instance holds the IWXAPI
 * handle; init must run before any other method, and destroy releases the handle. Each send method
 * first checks its input, recording retCode 8 and an errMsg in the caller's PluginOperBean on
 * failure. It then wraps the media object in a WXMediaMessage, and all but sendText finish through
 * sendToWeChatMSG. retCode 9 marks a request that the SDK refused or that threw.
 */
package com.lorretec.easymi.was.plugin.weixin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.was.plugin.Plugin.PluginOperBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class WeixinManager {
	/**
	 * Minimum value of getWXAppSupportAPI that isSurpportSendToFriends accepts.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	
	/**
	 * Created when the class loads, so getInstance never returns null, but its api stays null
	 * until init runs.
	 */
	private static WeixinManager instance = new WeixinManager();

	private IWXAPI api;
	/**
	 * False until init runs, then whatever registerApp returned.
	 */
	private boolean rigesterResult;
	
	public static WeixinManager getInstance() {
		return instance;
	}

	private WeixinManager(){
		
	}
	
	/**
	 * Reads appId from the "Engine" config module, falling back to an empty string. Calling it
	 * again replaces the handle and the stored registration result.
	 */
	public void init(Context context){
		String appID = Config.getInstance().getMoudle("Engine").getStringItem("appId", "");
		api = WXAPIFactory.createWXAPI(context, appID);
		rigesterResult = api.registerApp(appID);
	}
	
	public boolean isWXAppInstalled(){
		return api.isWXAppInstalled();
	}
	
	public void loadWechat(){
		api.openWXApp();
	}
	
	/**
	 * Compares the API level reported by the installed WeChat app with the constant above; a level
	 * equal to the constant counts as supported.
	 */
	public boolean isSurpportSendToFriends(){
		int wxSdkVersion = api.getWXAppSupportAPI();

		if(wxSdkVersion >= TIMELINE_SUPPORTED_VERSION){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean getRigesterResul(){
		return rigesterResult;
	}
	
	/**
	 * A null type yields only the current milliseconds; otherwise the type is prefixed, e.g.
	 * "text" becomes "text" followed by those digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}
	
	/**
	 * Builds and sends the request itself instead of using sendToWeChatMSG, so it has no thumbnail
	 * or title handling. On success operBean is returned unchanged.
	 */
	public PluginOperBean sendText(int scene,String text,String description,PluginOperBean operBean){
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.mediaObject = textObj;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// Only scene 2 selects the timeline; every other value, including 0 or negative numbers,
		// sends to a chat session.
		req.scene = (scene == 2) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		boolean result = api.sendReq(req);
		if (!result) {
			operBean.retCode = 9;
		}
		return operBean;
	}

	/**
	 * Checks run from cheapest to costliest: path length (over 10240 characters), file existence,
	 * file size (over 10485760 bytes), and then a full decode.
	 */
	public PluginOperBean sendImagePath(int scene,String imagePath,String title,String description,String thumnail,PluginOperBean operBean){
		if(imagePath.length() > 1024 * 10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送图片路径"+imagePath+"不能超过10K";
			return operBean;
		}
		
		File binaryFile = new File(imagePath);
		if(!binaryFile.exists()){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送图片文件不存在";
			return operBean;
		}
		
		if(binaryFile.length() > 1024*1024*10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送图片文件大小不能超过10M";
			return operBean;
		}
		
		WXImageObject mediaObject = new WXImageObject();
		mediaObject.setImagePath(imagePath);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = mediaObject;
		
		
		// A file that BitmapFactory cannot decode is rejected with code 8 before any request is
		// sent.
		Bitmap b = BitmapFactory.decodeFile(imagePath);
		if(b == null){
			operBean.retCode = 8;
			operBean.errMsg = "解析图片文件失败";
			return operBean;
		}
		
		operBean = sendToWeChatMSG(scene, title, description, thumnail, "img", msg, operBean);
		return operBean;
	}
	
	/**
	 * Downloads and decodes the image on the calling thread, so it blocks for as long as the
	 * network read takes.
	 */
	public PluginOperBean sendImageUrl(int scene,String imageUrl,String title,String description,String thumnail,PluginOperBean operBean){
		if(imageUrl.length()>1024 * 10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送图片"+imageUrl+"路径大小不能超过10K";
			return operBean;
		}
		
		Bitmap b;
		try {
			InputStream in = new URL(imageUrl).openStream();
			try {
				// The finally block closes the stream even when decoding throws; that exception
				// then reaches the catch below.
				b = BitmapFactory.decodeStream(in);
			} finally {
				IOUtil.closeInputStream(in);
			}
			if(b==null){
				operBean.retCode = 8;
				operBean.errMsg = "传入参数非法，发送图片URL不能解析成图片";
				return operBean;
			}
			
			// getByteCount measures decoded pixel memory rather than download size, e.g. a
			// 2000x1500 ARGB_8888 image is 12000000 bytes and is rejected.
			if(b.getByteCount()>1024*1024*10){
				operBean.retCode = 8;
				operBean.errMsg = "传入参数非法，发送图片文件大小不能超过10M";
				return operBean;
			}
			
			WXImageObject imgObj = new WXImageObject(b);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			operBean = sendToWeChatMSG(scene, title, description, thumnail, "img", msg, operBean);
		} catch (Exception e) {
			Log.error("plugin", "", e);
			operBean.retCode = 9;
			operBean.errMsg = e.getMessage();
		}
		
		return operBean;
		
	}
	
	/**
	 * Only the length of the URL is checked; the URL is handed to WeChat unread.
	 */
	public PluginOperBean sendVedioUrl(int scene,String videoUrl,String title,String description,String thumnail,PluginOperBean operBean){
		if(videoUrl.length()>1024 * 10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送视频"+videoUrl+"路径大小不能超过10K";
			return operBean;
		}
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = videoUrl;
		WXMediaMessage msg = new WXMediaMessage(video);
		operBean = sendToWeChatMSG(scene, title, description, thumnail, "vedio", msg, operBean);
		return operBean;
	}
	
	/**
	 * Same as sendVedioUrl but fills videoLowBandUrl instead of videoUrl.
	 */
	public PluginOperBean sendVedioLowBandUrl(int scene,String videoLowBandUrl,String title,String description,String thumnail,PluginOperBean operBean){
		if(videoLowBandUrl.length()>1024 * 10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送图片路径大小不能超过10K";
			return operBean;
		}
		WXVideoObject video = new WXVideoObject();
		video.videoLowBandUrl = videoLowBandUrl;
		WXMediaMessage msg = new WXMediaMessage(video);
		operBean = sendToWeChatMSG(scene, title, description, thumnail, "vedio", msg, operBean);
		return operBean;
	}
	
	/**
	 * The music and web page senders follow the same pattern: length check, one URL field, then
	 * the shared send path.
	 */
	public PluginOperBean sendMusicUrl(int scene,String musicUrl,String title,String description,String thumnail,PluginOperBean operBean){
		if(musicUrl.length() > 1024*10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送视频"+musicUrl+"Url大小不能超过10K";
			return operBean;
		}
		WXMusicObject music = new WXMusicObject();
		music.musicUrl = musicUrl;
		WXMediaMessage msg = new WXMediaMessage(music);
		operBean = sendToWeChatMSG(scene, title, description, thumnail, "music", msg, operBean);
		return operBean;
	}
	
	public PluginOperBean sendMusicLowBandUrl(int scene,String musicLowBandUrl,String title,String description,String thumnail,PluginOperBean operBean){
		if(musicLowBandUrl.length() > 1024*10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送音乐"+musicLowBandUrl+"Url大小不能超过10K";
			return operBean;
		}
		WXMusicObject music = new WXMusicObject();
		music.musicLowBandUrl = musicLowBandUrl;
		WXMediaMessage msg = new WXMediaMessage(music);
		operBean = sendToWeChatMSG(scene, title, description, thumnail, "music", msg, operBean);
		return operBean;
	}
	
	public PluginOperBean sendWebPage(int scene,String webpageUrl,String title,String description,String thumnail,PluginOperBean operBean){
		if(webpageUrl.length() > 1024*10){
			operBean.retCode = 8;
			operBean.errMsg = "传入参数非法，发送"+webpageUrl+"Url大小不能超过10K";
			return operBean;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		operBean = sendToWeChatMSG(scene, title, description, thumnail, "webPange", msg, operBean);
		return operBean;
	}
	
	/**
	 * Shared tail of the media senders. Title and description are copied only when non-null; the
	 * thumbnail is optional.
	 */
	private PluginOperBean sendToWeChatMSG(int scene,String title,String description,String thumnail,String transaction,WXMediaMessage msg,PluginOperBean operBean){
		
		//设置标题
		if(title!=null&&title.endsWith("")){
			msg.title = title;
		}
		
		//设置描述
		if(description!=null&&description.endsWith("")){
			msg.description = description;
		}
		
		//设置缩略图文件
		if(thumnail!=null){
			// The thumbnail is decoded before its size is checked, so an unreadable path fails
			// with code 8 whatever its size.
			Bitmap tb = BitmapFactory.decodeFile(thumnail);
			if(tb==null){
				operBean.retCode = 8;
				operBean.errMsg = "传入参数非法，"+thumnail+"不能解析成图片";
				return operBean;				
			}
			File binaryThumnailFile = new File(thumnail);
			long thumnFileLength = binaryThumnailFile.length();
			
			// The limit is 32768 bytes of file size. The message rounds down, e.g. 40000 bytes
			// gives 39.06 and reports 39K.
			if(thumnFileLength>1024*32){
				operBean.retCode = 8;
				operBean.errMsg = "传入参数非法，缩略图大小"+((int)(thumnFileLength/1024.0))+"K不能大于32K";
				return operBean;
			}
			
			Bitmap thumbBmp = tb;
			msg.thumbData = BitmapUtil.bmpToByteArray(thumbBmp, true);
		}
		
		//send
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction =buildTransaction(transaction);
		req.message = msg;
		req.scene = (scene == 2) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// sendReq only reports whether the request was handed off; no later WeChat response is
		// read here.
		boolean result = api.sendReq(req);
		
		if(!result){
			operBean.retCode = 9;
		}
		
		return operBean;
		
	}
	
	/**
	 * After this call api is null, so every other method except getRigesterResul throws until init
	 * runs again.
	 */
	public void destroy(){
		api.unregisterApp();
		api = null;
	}

}
