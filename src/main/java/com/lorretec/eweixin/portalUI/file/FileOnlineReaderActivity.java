/*
 * Asks the document gateway to convert a file for online reading, then opens the resulting reader
 * page in the web runtime and closes itself. childOnCreate reads the file and session id from the
 * intent, trims the gateway address, builds the view and starts transformFile. transformFile sends
 * the conversion request on a worker thread, stores any Set-Cookie headers for the reader path,
 * and builds the reader URL with the current user's name and an optional watermark parameter. The
 * result reaches the handler, which ends the waiting dialog and, on success, loads the URL in the
 * default app and finishes the activity.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.file.IMFileManager;
import com.lorretec.eweixin.portal.file.KKFile;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.UtilTool;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

/**
 * 
 * 文档对接跳转
 * 
 */
public class FileOnlineReaderActivity extends TitleManageActivity {
	
	private static final String TAG = "FileOnlineReaderActivity";
	
	private Context mContext = FileOnlineReaderActivity.this;
	
	/**
	 * Bound to the main looper, so the SSL toast posted from the worker thread always runs on the
	 * UI thread.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	private String filePath;//文件的本地路径
	private String fileName;//文件名称
	/**
	 * Kept without a trailing slash so that appended paths such as "/onlineReader/Reader.jsp" join
	 * with exactly one slash.
	 */
	private String webServer;//文档插件的网关地址

	private KKFile kkFile;
	
	/**
	 * Zero, the default when the extra is absent, means no server session, and transformFile then
	 * sends no session parameters.
	 */
	private int serverSessionId;
	
	@Override
	protected void childOnCreate() {
		super.childOnCreate();		
		setContentView(R.layout.file_online_preview_activity);
		
		// The dialog started here is ended either by the handler or by the worker thread's catch
		// block.
		WaittingDialog.initWaittingDialog(mContext, "");

		Intent intent = getIntent();
		kkFile = (KKFile) intent.getSerializableExtra("kkFileObj");
		serverSessionId = intent.getIntExtra("serverSessionId",0);
		
		// Without the file object there is nothing to convert, so the activity closes before any
		// file field is read.
		if(kkFile == null){
			Log.error(TAG, "文件不存在,直接关闭");
			finish();
			return;
		}

		fileName = kkFile.name;
		filePath = kkFile.path;
		webServer = ConfigManager.getInstance().getGlobalConfig("kk_config_webserver_http_url");
		if(webServer.endsWith("/"))
			webServer = webServer.substring(0,webServer.length()-1);
		initView();
		
		try {
			transformFile();
		} catch (UnsupportedEncodingException e) {
			Log.debug(TAG, "UnsupportedEncodingException");
			e.printStackTrace();
		}
	}

	/**
	 * 文件发送,转换
	 * @throws UnsupportedEncodingException 
	 */
	private void transformFile() throws UnsupportedEncodingException{
		Log.debug(TAG, "transformFile");
		String changeUrl = webServer + "/onlineReader/ConvertRequestServlet";
		String extraParams = "";
		// Session parameters are added only for files from a person, discussion or group chat with
		// a known session; file_id is sent as both fileID and msgID.
		if(serverSessionId!=0 && (kkFile.formType == KKFile.FROM_TYPE.PERSON || kkFile.formType== KKFile.FROM_TYPE.DISCUSS || kkFile.formType== KKFile.FROM_TYPE.GROUP)){
			extraParams = "&fileID="+kkFile.file_id+"&sessionID="+serverSessionId+"&msgID="+kkFile.file_id+"&type=1";
		}
		
		
		// The conversion request and the reader page both use this resolved URI rather than
		// kkFile.url itself.
		String realUri = IMFileManager.getInstance().getFileUri(kkFile.url);
		
		// Name and URI are URL-encoded so characters such as spaces or "&" cannot split the query;
		// extraParams already begins with "&" and its values are not encoded.
		final String url = changeUrl + "?fileName=" + URLEncoder.encode(fileName,"utf-8") + "&url=" + URLEncoder.encode(realUri,"utf-8") + extraParams;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Reuses any WebView cookie for this URL, so the request carries the same session
				// the WebView holds.
				String cookie = CookieManager.getInstance().getCookie(url);
				String ua = UtilTool.getUserAgent();
				HttpClient client = HttpUtil.wrapHttpClient();
				HttpGet request = new HttpGet(url);
				Log.debug(TAG, "execute >> " + url);
				Log.debug(TAG, "Cookie >> " + (cookie != null ? "[set]" : "null"));
				Log.debug(TAG, "User-Agen >> " + ua);
				if (cookie != null) {
					request.setHeader("Cookie", cookie);
				}
				if (ua != null) {
					request.setHeader("User-Agent", ua);
				}
				try {
					Log.debug(TAG, "execute >> " + url);
					HttpResponse response = client.execute(request);
					
					int statusCode = response.getStatusLine().getStatusCode();
					// The status has already been read; the headers are read afterwards from the
					// response object returned by execute.
					client.getConnectionManager().shutdown();
					
					Log.debug(TAG, "statusCode >> " + statusCode);
					
					if (statusCode == 200) {

						for (Header header : response.getAllHeaders()) {
							if (header.getName().equals("Set-Cookie")) {
								Log.info(TAG, "key : " + header.getName());
								Log.info(TAG, "value : [hidden]");
								
								// Each Set-Cookie header is stored under the gateway's
								// /onlineReader path, so the WebView sends it when Reader.jsp is
								// loaded; sync flushes the store.
								CookieManager.getInstance().setCookie(webServer+"/onlineReader", header.getValue());
								CookieSyncManager.getInstance().sync();
								Log.info(TAG, "inject stickCookie");
							}
						}
						
						String userName = "";
						
						// If the current user has no contact record, an empty user name is sent.
						PersonInfo personInfo = ContactModule.getInstance().getPerson(UserManager.getInstance().getCurrUserID());
						if(personInfo != null)
							userName = personInfo.getNameN18i();
						
						//获取服务配置是否有水印设置
						String waterMarkParam = "";
						// Any failure here, such as an empty config, a missing scope or a
						// non-integer value, is swallowed and leaves waterMarkParam empty.
						try {
							String waterMarkEnableText = ConfigManager.getInstance().getGlobalConfig("kk_config_client_watermark","");
							Map<String,Object> _jsonObj = (Map) JSONParser.parse2(waterMarkEnableText);
							int scope = (int) _jsonObj.get("scope");
							//强制开启的需要在文档预览传递参数
							if(scope == 999){
								waterMarkParam = "&waterMark=";
							}
						}catch (Exception e){

						}

						final String webUrl = webServer + "/onlineReader/Reader.jsp?fileName=" + URLEncoder.encode(fileName,"utf-8") + "&user=" + URLEncoder.encode(userName,"utf-8") + "&url=" + URLEncoder.encode(realUri,"utf-8") + waterMarkParam;
						Message msg = handler.obtainMessage();
						msg.what = 0;
						msg.obj = webUrl;
						handler.sendMessage(msg);
					} else {
						// Message 1 only ends the waiting dialog in the handler; the activity
						// stays open.
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					// Only SSL failures show a toast, using the application context; every failure
					// ends the waiting dialog.
					if(e instanceof SSLException){
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								Context context = EasyMIApplication.getInstance().getApplicationContext();
								CustemToast.showToast(context, context.getString(R.string.m01_str_common_not_conn_ssl_error));
							}
						});
					}
					Log.debug(TAG, "error");
					WaittingDialog.endWaittingDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Created without a looper argument, it binds to the thread that constructs the activity, so
	 * handleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			WaittingDialog.endWaittingDialog();
			switch (msg.what) {
			case 0:
				final String webUrl = (String) msg.obj;
				Log.debug(TAG, "load web >> " +  webUrl);
				
				// The reader opens inside the default app of the web runtime, and this activity
				// finishes because it only bridges to that page.
				String appId = AppModule.getInstance().getDefaultAppID2();
				Was.getInstance().loadApp(appId, webUrl);
				finish();
				break;

			default:
				break;
			}
		};
	};

	private void initView(){
		// The back control simply finishes the activity, whether or not the conversion request has
		// returned.
		TextView back = (TextView)findViewById(R.id.symbol_row_one_9);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(getResources().getString(R.string.m07_file_online_reader_title));
		
	}

}
