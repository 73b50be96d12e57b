/*
 * Singleton that sends app requests to a remote AppMessage service through Ice proxies and hands
 * pushed chat messages to ChatModule. The sendMessage overloads choose the newer request, which
 * carries an HTTP method and headers, or the older one, which carries cookies, depending on
 * whether a method string is given. Each remote call gets a proxy from CommunicatorManager and
 * fills device and user credentials from DeviceManager and UserManager. It then folds the reply or
 * failure into a numeric retCode: -1 means no proxy, -3 means an exception, and -4 means not
 * logged in.
 */
package com.lorretec.easymi.engine.modal.message;

import Ice.LocalException;
import Ice.TimeoutException;

import KK.AppMessage;
import KK.AppMessageManagerPrx;
import KK.GetOfflineMessageRequest;
import KK.GetOfflineMessageResponse;
import KK.GetOfflineMessageResponseHolder;
import KK.HttpHeader;
import KK.PushAppMessageRequest;
import KK.PushAppMessageResponse;
import KK.PushAppMessageResponseHolder;
import KK.ReadOfflineMessageRequest;
import KK.ReadOfflineMessageResponse;
import KK.ReadOfflineMessageResponseHolder;
import KK.SendAppMessageNewRequest;
import KK.SendAppMessageNewResponse;
import KK.SendAppMessageNewResponseHolder;
import KK.SendAppMessageRequest;
import KK.SendAppMessageResponse;
import KK.SendAppMessageResponseHolder;
import KK.SessionMessage6e;
import KK.UserIDType;

import android.content.Context;
import android.text.TextUtils;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.MessageManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.communicator.ServerCallback;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.messageStack.Req;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * 消息管理类
 *
 */
public class MessageManager implements MessageManagerInterface,ServerCallback.MessageServerCallback {
	static final String TAG = "Engine.Message";
	/**
	 * Created eagerly when the class loads; the private constructor means every caller shares this
	 * one instance.
	 */
	private static MessageManager instance = new MessageManager();
	
	/**
	 * Set by init; none of the methods in this class read it.
	 */
	private Context context;
	
	public static MessageManager getInstance(){
		return instance;
	}
	private MessageManager(){
	}
	/**
	 * 初始化基本参数
	 */
	public void init(Context context){
		this.context = context;
	}
	
	/**
	 * Routes on the method string: null or "" goes to sendMessageOld, where appHeaders is sent as
	 * cookies. Any other value, even an unknown one such as "PATCH", goes to sendMessageNew.
	 */
	public SendMessageResp sendMessage(String url, byte[] content,
			String httpMehod, String appId, Map<String, String> appHeaders, Req.MSG_TYPE type) {
		
		if(null == httpMehod || httpMehod.equals("")){
			//为了兼容性，老的协议
			return this.sendMessageOld(url, content, appId, type, appHeaders);
		}
		return this.sendMessageNew(url, content, appId, httpMehod, type, appHeaders);
	}

	@Override
	public SendMessageResp sendMessage(String url, byte[] content,
			String httpMehod, String appId, Map<String, String> appHeaders) {
		// Defaults the message type to NORMAL, so the user must be logged in.
		return this.sendMessage(url, content, httpMehod, appId, appHeaders, Req.MSG_TYPE.NORMAL);
	}
	@Override
	public SendMessageResp sendMessage(String url, byte[] content,
			String appId, Req.MSG_TYPE type, Map<String, String> cookies) {
	
		// Passing a null method always selects the old protocol, and the cookies reach
		// sendMessageOld unchanged.
		return this.sendMessage(url, content, null, appId, cookies, type);
	}
	/**
	 * 获取具体的httpMehtod的类型值
	 */
	private int  getHttpMehtod(String str){
		int result = 2;
		if(!TextUtils.isEmpty(str)){
			if(str.toUpperCase().equals("GET")){
				result = 1;
			}else if(str.toUpperCase().equals("POST")){
				result = 2;
			}else if(str.toUpperCase().equals("HEAD")){
				result = 3;
			}else if(str.toUpperCase().equals("PUT")){
				result = 4;
			}else if(str.toUpperCase().equals("DELETE")){
				result = 5;
			}
		}
		return result;
	}
	/**
	 * 发送网络请求
	 */
	private SendMessageResp sendMessageNew(String url, byte[] content, String appId, 
			String httpMehod, Req.MSG_TYPE type, Map<String, String> appHeaders) {
		String responseStr = "";
		Log.info(TAG, "sendMessage(" + appId + ")");
		SendMessageResp rsp = new SendMessageResp();
		AppMessageManagerPrx proxy = null;
		// BEFOREACTIVE requests go through the activation proxy, so they can be sent before the
		// user is logged in.
		if(type == Req.MSG_TYPE.BEFOREACTIVE){
			CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
			proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getActiveIceProxy("KK.AppMessage.ID", retCodeHolder);
		}else{
			// Only NORMAL requests need an online login; they fail with -4 before any server
			// contact. Other types skip this check.
			if(type == Req.MSG_TYPE.NORMAL && UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN){
				rsp.retCode = -4;
				return rsp;
			}
			proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.AppMessage.ID");
		}
		if(proxy == null){
			rsp.retCode = -1;
			return rsp;
		}
		
		SendAppMessageNewRequest req = new SendAppMessageNewRequest();
		// Requests that are not NORMAL are sent anonymously, with zero device and user IDs and no
		// voucher.
		if(type != Req.MSG_TYPE.NORMAL){
			req.deviceID = 0;
			req.userVoucher = null;
			req.userID = 0;
		}else{
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.userID = UserManager.getInstance().getCurrUserID();
		}
		// This runs outside the try block, so a non-numeric appId makes parseInt throw
		// NumberFormatException to the caller instead of returning -3.
		req.appID = Integer.parseInt(appId);
		req.url = url;
		req.httpMethod = getHttpMehtod(httpMehod);
		req.appHeaders = appHeaders;
		req.content = content;

		SendAppMessageNewResponseHolder holder = new SendAppMessageNewResponseHolder();
		try {
			
			proxy.sendAppMessageNew(req, holder);

			SendAppMessageNewResponse res = holder.value;
			Log.info(TAG, "SendAppMessageNewResponse retCode:" + res.retCode);
			// The body is decoded before retCode is checked, so it can serve as either the content
			// or the error text.
			try {
				 responseStr = new String(res.httpContent,"utf-8");
			} catch (UnsupportedEncodingException e) {
				Log.error(TAG, "", e);
			}
			// Example mapping: retCode 0 with status 200 gives retCode 0, the content and the
			// headers. Status 0 gives -9999. Status 404 gives retCode 404 and errMsg
			// "(HttpStataus:404)" followed by the body. A nonzero server retCode is passed through
			// with the body as errMsg.
			if (res.retCode == 0) {
				if (res.httpStatusCode == 200) {
					rsp.retCode = 0;
					rsp.content = responseStr;
					
					// The two lists stay index-aligned, one name per value. They are left empty
					// when the server sends no header list.
					ArrayList<String>  headerNameList = new ArrayList<String>();
					ArrayList<String>  headerValueList = new ArrayList<String>();
					if(res.headerList != null){
						for (HttpHeader httpHeader : res.headerList) {
							headerNameList.add(httpHeader.key);
							headerValueList.add(httpHeader.value);
						}
					}

					rsp.headerNameList = headerNameList;
					rsp.headerValueList = headerValueList;
					
				}else if(res.httpStatusCode == 0){
					
					rsp.retCode = -9999 ;
					rsp.errMsg = "(HttpStataus:" + res.httpStatusCode + ")" + responseStr;
				}else {
					
					rsp.retCode = res.httpStatusCode ;
					rsp.errMsg = "(HttpStataus:" + res.httpStatusCode + ")" + responseStr;
				}
			} else {
				rsp.retCode = res.retCode;
				rsp.errMsg = responseStr;
			}
		} catch (LocalException e) {
			Log.error(TAG, "sendMessage failed!", e);

			// Only timeouts and lost connections are reported to CommunicatorManager as transport
			// failures; other Ice errors just yield -3.
			if((e instanceof TimeoutException) || (e instanceof Ice.ConnectionLostException)){
				//网络底层报错
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			}
			rsp.retCode = -3;
			rsp.errMsg = e.getMessage();
		} catch (Exception e) {
			Log.error(TAG, "sendMessage failed!", e);
			rsp.retCode = -3;
			rsp.errMsg = e.getMessage();
		}
		return rsp;
	}
	/**
	 * Older protocol: the body is wrapped in an AppMessage and cookies replace headers. The reply
	 * has no HTTP status or headers, so success is judged by retCode alone.
	 */
	private SendMessageResp sendMessageOld(String url, byte[] content, String appId, Req.MSG_TYPE type, Map<String, String> cookies){
		Log.info(TAG, "sendMessage(" + appId + ")");
		SendMessageResp rsp = new SendMessageResp();
		AppMessageManagerPrx proxy = null;
		if(type == Req.MSG_TYPE.BEFOREACTIVE){
			CommunicatorManager.RetCodeHolder retCodeHolder = new CommunicatorManager.RetCodeHolder();
			proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getActiveIceProxy("KK.AppMessage.ID", retCodeHolder);
		}else{
			if(type == Req.MSG_TYPE.NORMAL && UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN){
				rsp.retCode = -4;
				return rsp;
			}
			proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.AppMessage.ID");
		}
		if(proxy == null){
			rsp.retCode = -1;
			return rsp;
		}
		
		SendAppMessageRequest req = new SendAppMessageRequest();
		if(type != Req.MSG_TYPE.NORMAL){
			req.deviceID = 0;
			req.userVoucher = null;
			req.userID = 0;
		}else{
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.userID = UserManager.getInstance().getCurrUserID();
		}
		// Like the newer path, a non-numeric appId throws here, outside the try block.
		req.appID = Integer.parseInt(appId);
		req.url = url;
		req.cookies = cookies;

		AppMessage message = new AppMessage();
		message.content = content;
		// Fixed alert and empty title are the values this request always sends for the wrapped
		// body.
		message.alert = -1;
		message.title = "";
		req.message = message;

		String responseStr = "";
		SendAppMessageResponseHolder holder = new SendAppMessageResponseHolder();
		try {
			
			proxy.sendAppMessage(req, holder);

			SendAppMessageResponse res = holder.value;
			Log.info(TAG, "SendAppMessageResponse retCode:" + res.retCode);
			if (res.retCode == 0) {
				try {
					 // The reply body is decoded only on success; on a server error, content and
					 // errMsg are left unset.
					 responseStr = new String(res.message.content,"utf-8");
				} catch (UnsupportedEncodingException e) {
					Log.error(TAG, "", e);
				}
				
				rsp.retCode = 0;
				rsp.content = responseStr;
			} else {
				// Unlike sendMessageNew, no error text is copied here.
				rsp.retCode = res.retCode;
			}
		} catch (LocalException e) {
			Log.error(TAG, "sendMessage failed!", e);

			if((e instanceof TimeoutException) || (e instanceof Ice.ConnectionLostException)){
				//网络底层报错
				CommunicatorManager.getInstance().notifyCommToServerFailed();
			}
			rsp.retCode = -3;
			rsp.errMsg = e.getMessage();
		} catch (Exception e) {
			Log.error(TAG, "sendMessage failed!", e);
			rsp.retCode = -3;
			rsp.errMsg = e.getMessage();
		}
		return rsp;
	}
	
	/**
	 * Asks for offline messages newer than lastUpdate using the current user's credentials. It
	 * returns the server's response object, or a fresh one with retCode -1 or -3.
	 */
	public GetOfflineMessageResponse getOfflineAppMessage(long lastUpdate) {
		Log.info(TAG, "getOfflineAppMessage("+lastUpdate+")");
		GetOfflineMessageResponse response = new GetOfflineMessageResponse();
		AppMessageManagerPrx proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.AppMessage.ID");
		if(proxy == null){
			response.retCode = -1;
			return response;
		}
		try{
			GetOfflineMessageRequest req = new GetOfflineMessageRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.lastUpdate = lastUpdate;
			// At most 100 messages are requested per call; a caller wanting more must call again
			// with a later lastUpdate.
			req.count = 100;
			GetOfflineMessageResponseHolder holder = new GetOfflineMessageResponseHolder();
			proxy.getOfflineMessage(req, holder);
			response = holder.value;
			Log.info(TAG, "GetOfflineMessageResponse retCode="+response.retCode);
			if(response.retCode == 0){
				// Logs -1 as the count when the server sends no list, to tell it apart from an
				// empty list.
				Log.info(TAG, "GetOfflineMessageResponse message count:"+(response.msgList!=null?response.msgList.length:-1));
			}
		}catch(Exception e){
			Log.error(TAG, "GetOfflineMessageResponse failed!",e);
			response.retCode = -3;
		}
		return response;
	}

	/**
	 * Tells the server that offline messages up to lastUpdate have been read. It returns the
	 * server's retCode, -1 when no proxy exists, or -3 on any exception.
	 */
	public int readOfflineAppMessage(long lastUpdate){
		Log.info(TAG, "readOfflineAppMessage("+lastUpdate+")");
		AppMessageManagerPrx proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.AppMessage.ID");
		if(proxy == null){
			return -1;
		}
		try{
			ReadOfflineMessageRequest req = new ReadOfflineMessageRequest();
			req.deviceID = DeviceManager.getInstance().getDeviceID();
			req.userID = UserManager.getInstance().getCurrUserID();
			req.userVoucher = UserManager.getInstance().getUserVoucher();
			req.lastUpdate = lastUpdate;
			ReadOfflineMessageResponseHolder holder = new ReadOfflineMessageResponseHolder();
			proxy.readOfflineMessage(req, holder);
			ReadOfflineMessageResponse response = holder.value;
			Log.info(TAG, "ReadOfflineMessageResponse retCode="+response.retCode);
			return response.retCode;
		}catch(Exception e){
			Log.error(TAG, "readOfflineAppMessage failed!",e);
		}
		return -3;
	}
	
	/**
	 * Pushes a generated message to one user ID under the device's corp code and a fixed app code.
	 * It returns the server retCode, -1 or -3.
	 */
	public int pushMessage(int userID){
		Log.info(TAG, "pushMessage()");
		AppMessageManagerPrx proxy = (AppMessageManagerPrx) CommunicatorManager.getInstance().getCmdIceProxy("KK.AppMessage.ID");
		if(proxy == null){
			return -1;
		}
		try{
			PushAppMessageRequest req = new PushAppMessageRequest();
			AppMessage message = new AppMessage();
			message.alert=0;
			// The title embeds the current time in milliseconds so each push is distinct. The
			// content is the title plus a suffix, encoded as UTF-8.
			message.title="push消息("+System.currentTimeMillis()+")";
			message.content = (message.title+"的内容").getBytes("utf-8");

			req.corpCode=DeviceManager.getInstance().getCorpCode();
			req.appCode="KK_InnerApp_Mail";
			req.userType=UserIDType.UserID;
			// With the UserID type, the list holds the numeric ID as a decimal string, e.g. 42
			// becomes "42".
			req.userList = new String[]{""+userID};
			req.message=message;
			PushAppMessageResponseHolder holder = new PushAppMessageResponseHolder();
			proxy.pushAppMessage(req, holder);
			PushAppMessageResponse rsp = holder.value;
			Log.info(TAG, "PushAppMessageResponse retCode="+rsp.retCode);
			return rsp.retCode;
		}catch(Exception e){
			Log.error(TAG, "pushMessage failed!",e);
		}
		return -3;
	}

	/**
	 * Server callback for a live message: it is handed straight to ChatModule, and true is always
	 * returned.
	 */
	@Override
	public boolean push(SessionMessage6e sMsg) {


		ChatModule.getInstance().receiveChatmessage(sMsg);
		return true;
	}

	/**
	 * Server callback for an offline message: ChatModule only shows a notification, and true is
	 * always returned.
	 */
	@Override
	public boolean notifyPush(SessionMessage6e sMsg) {
		ChatModule.getInstance().showOffLineMsgNotification(sMsg);

		return true;
	}

}
