/*
 * Sends HTTP GET and form POST requests through an Apache HttpClient built fresh for each call,
 * and returns response bodies as streams or UTF-8 strings. The public request methods hand off to
 * private helpers that build a client with wrapHttpClient, add optional Cookie and User-Agent
 * headers, and execute the request. On an SSL failure, a toast is posted through the shared
 * main-thread mainHandler before the exception is rethrown. One stream variant also reports
 * caching directives and copies response headers into holders supplied by the caller. Small
 * helpers escape a few URL characters, extract a host name and build a form-encoded query string.
 */
package com.lorretec.common.http;

import Ice.StringHolder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.IOUtil;
import com.lorretec.common.util.ListUtil;
import com.lorretec.common.util.StringUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.eweixin.portal.http.SSLTrustSocketFactoryUtil;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/*
 * This class provides functions to send http request and get the response result.
 */
public class HttpUtil {
	private static final String TAG = HttpUtil.class.getSimpleName() ;
	/**
	 * Milliseconds, used as both the connect timeout and the socket read timeout in
	 * wrapHttpClient, including its Throwable fallback branch.
	 */
	private static final int timeout = 10000 ;
	
	
	/*
	 * 部分原本NSURL接收的字符在JAVA.NET.URL中需要手动转义
	 */
	public static String convert2JavaURI(String rawStr) throws UnsupportedEncodingException {
		// A null input gives null back rather than an exception.
		if (rawStr == null){
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Only these five characters are percent-encoded as UTF-8; everything else, spaces
		// included, passes through unchanged, so "a{b}" becomes "a%7Bb%7D".
		for (int i = 0; i < rawStr.length(); i++) {
			char a = rawStr.charAt(i);
			switch (a) {
			case '{' :
			case '}' :
			case '[' :
			case ']' :
			case '|' :
				sb.append(URLEncoder.encode(String.valueOf(a),"utf-8"));
				break;
			default:
				sb.append(a);
				break;
			}
		}
		
		return sb.toString();
	}
	
	
	/**
	 * The handler is bound to the main looper so the SSL error toast can be shown no matter which
	 * thread runs the request.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper()) ;
	/**
	 * Send a GET request to the corresponding url and get the response.
	 */
	private static HttpResponse getHttpResponseFromURL(String url) throws IOException {
		HttpGet httpGet = new HttpGet(url) ;
		// Each request gets its own client, so no connections are shared between calls.
		HttpClient httpClient = wrapHttpClient();
		HttpResponse httpResponse ;
		try{
			httpResponse = httpClient.execute(httpGet) ;
		}catch(IOException e){
			// The exception is rethrown untouched, so an SSLException reaches
			// getHttpContentStream, which shows the toast there.
			throw e ;
		}
		
		return httpResponse ;
	}

	/**
	 * Send a GET request to the corresponding url and get the response.
	 */
	private static HttpResponse getHttpResponseFromURLHeader(String url) throws IOException {
		return getHttpResponseFromURLHeader(url, null, null) ;
	}
	/**
	 * Send a GET request to the corresponding url and get the response.
	 */
	private static HttpResponse getHttpResponseFromURLHeader(String url,String cookie,String uagent) throws IOException {
        return getHttpResponseFromURLHeader(url, cookie, uagent, null, null);
	}
	
	/**
	 * Send a GET request, or a POST request when httpmethod is "Post",
	 * to the corresponding url and get the response.
	 */
	private static HttpResponse getHttpResponseFromURLHeader(String url,String cookie,String uagent,String httpmethod,List<NameValuePair> httpPostParams) throws IOException {
		HttpResponse httpResponse ;
		try{
			HttpClient httpClient = wrapHttpClient();
			// Only the exact string "Post" selects POST; "POST", null or any other value sends a
			// GET, and httpPostParams is then ignored.
			if("Post".equals(httpmethod))
			{
				HttpPost httpPost = new HttpPost(url) ;
				httpPost.setEntity(new UrlEncodedFormEntity(httpPostParams, HTTP.UTF_8));
				if(cookie != null)
				{
					httpPost.setHeader("Cookie", cookie);
				}
				if(uagent != null)
				{
					httpPost.setHeader("User-Agent", uagent);
				}

				httpResponse = httpClient.execute(httpPost) ;
			}
			else
			{
				HttpUriRequest httpget = new HttpGet(url);
				if(cookie != null)
				{
					httpget.setHeader("Cookie", cookie);
				}
				if(uagent != null)
				{
					httpget.setHeader("User-Agent", uagent);
				}

				httpResponse = httpClient.execute(httpget);
			}
		}catch(SSLException e){
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					Context context = EasyMIApplication.getInstance().getApplicationContext() ;
					CustemToast.showToast(context, context.getString(R.string.m01_str_common_not_conn_ssl_error));
				}
			}) ;
			Log.error(TAG, "getHttpResponseFromURLHeader SSLException url = " + url, e);
			throw e ;
		}catch(Exception e){
			Log.error(TAG, "getHttpResponseFromURLHeader ioException " + e.toString()) ;
			throw e ;
		}
		
		return httpResponse ;
	}
	
	/**
	 * Send a GET request to the corresponding url and get the response content.
	 */
	public static InputStream getHttpContentStream(String url) throws IOException {
		InputStream ism = null;
		try{
			// An empty url returns null without making any request, so callers must check for null
			// as well as catch exceptions.
			if(StringUtil.isEmpty(url))
			{
				Log.error(TAG, "getHttpContentStream url is empty ");
				return null;
			}
			// The status code is not checked here, so an error page body comes back as ordinary
			// content; the caller owns the stream and must close it.
			ism = getHttpResponseFromURL(url).getEntity().getContent();
		}catch(final SSLException e){
			mainHandler.post(new Runnable() {

				@Override
				public void run() {
					Context context = EasyMIApplication.getInstance().getApplicationContext() ;
					CustemToast.showToast(context, context.getString(R.string.m01_str_common_not_conn_ssl_error));
				}
			}) ;
			Log.error(TAG, "getHttpContentStream SSLException url = " + url, e);
			throw e ;
		}catch(final Exception e){
			Log.error(TAG, "getHttpContentStream ioException " + e.toString()) ;
			throw e ;
		}

		return ism;
	}
	
	
	/**
	 * get http response content as string
	 */
	public static String getHttpContentString(String url,String cookie,String uagent,String httpmethod,List<NameValuePair> httpPostParams) {
		InputStream is = null ;
		try {
			// Any exception and any status other than 200 both turn into null, and the body is
			// always decoded as UTF-8 whatever charset the server declares.
			HttpResponse response = getHttpResponseFromURLHeader(url, cookie, uagent,httpmethod,httpPostParams) ;
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				is = response.getEntity().getContent() ;
				return new String(IOUtil.readStreamBytes(is),"utf-8") ;
			}else{
				return null ;
			}
		} catch (Exception e) {
			return null ;
		}finally{
			// The stream is closed on every path once the body has been read into the string.
			IOUtil.closeInputStream(is) ;
		}
	}
		
	
	/**
	 * This method same as public static InputStream getHttpContentStream(String
	 * url) ,but add a header
	 * 
	 * @param url
	 * @param cookie
	 *            contain info of session id
	 * @param uagent
	 *            user agent
	 */
	public static InputStream getHttpContentStreamHeader(String url,String cookie,String uagent) throws IOException {
		InputStream content = null;
		// No status check is made here, so the stream may hold an error body.
		HttpResponse httpResponse = getHttpResponseFromURLHeader(url, cookie, uagent) ;
		content = httpResponse.getEntity().getContent() ;

		return content;
	}
	
	/**
	 * This method same as public static InputStream getHttpContentStream(String
	 * url) ,but add a header
	 * 
	 * @param url
	 * @param cookie
	 *            contain info of session id
	 * @param uagent
	 *            user agent
	 * @param cacheControl
	 *            receives the cache control derived from the response headers
	 * @param httpHeader
	 *            receives all response headers
	 * @return the content, or null if the status is not 200
	 */
	public static InputStream getHttpContentStreamHeader(String url,String cookie,String uagent,StringHolder cacheControl,
			Map<String, String> httpHeader) throws Exception {
		InputStream content = null;
		HttpResponse httpResponse = getHttpResponseFromURLHeader(url, cookie, uagent) ;

		// try fetch cache control
		Header[] pragma = httpResponse.getHeaders("Pragma");
		if (!ListUtil.isEmptyArray(pragma) && pragma[0] != null) {
			String value = pragma[0].getValue();
			Log.debug("WebRuntime", "HttpHeader Pragma > " + value);
			if ("no-cache".equals(value)) {
				cacheControl.value = value;
			} else {
				cacheControl.value = "";
			}
		}
		Header[] control = httpResponse.getHeaders("Cache-Control");
		if (!ListUtil.isEmptyArray(control) && control[0] != null) {
			String value = control[0].getValue();
			Log.debug("WebRuntime", "HttpHeader Cache-Control > " + value);
			// This is a substring match, so a value such as "private, no-store" is reported as
			// "no-cache".
			if (value != null && (value.contains("no-cache") || value.contains("no-store"))) {
				cacheControl.value = "no-cache";
			} else {
				cacheControl.value = "";
			}
		}

		HttpEntity entity = httpResponse.getEntity();
		int code = httpResponse.getStatusLine().getStatusCode();
		// cacheControl has already been set even for a response that is not 200; the unread body
		// is consumed before null is returned.
		if (code != HttpStatus.SC_OK) {
			if (entity != null) {
				entity.consumeContent();
			}
			return null;
		}
		
		// fill header map
		Header[] allHeaders = httpResponse.getAllHeaders();
		// httpHeader is optional, and when a header name repeats, only its last value is kept
		// because put overwrites.
		if( allHeaders != null && httpHeader!=null){
			for (Header header : allHeaders) {
				httpHeader.put(header.getName(), header.getValue());
			}
		}

		// The caller owns this stream and must close it.
		content = entity.getContent();

		return content;
	}

	/**
	 * Registers http on port 80 and https on port 443, using the socket factory from
	 * SSLTrustSocketFactoryUtil, with HTTP/1.1, a UTF-8 content charset and both timeouts. If
	 * building the registry or the connection manager fails, a plain default client is used
	 * instead. If obtaining the factory throws any Throwable, Errors included, the client gets
	 * only the two timeouts.
	 */
	public static HttpClient wrapHttpClient() {
		HttpClient client = null;
		try {
			SSLSocketFactory factory = SSLTrustSocketFactoryUtil.getFactory() ;
			try{
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(
						new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
				registry.register(new Scheme("https",factory,443));
				
				 HttpParams params = new BasicHttpParams();
			        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			        HttpConnectionParams.setConnectionTimeout(params, timeout);
			        HttpConnectionParams.setSoTimeout(params, timeout);

				// The thread-safe connection manager lets several threads issue requests through
				// this one client at the same time.
				ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

				client = new DefaultHttpClient(ccm, params);
			}catch(Exception e){
				client = new DefaultHttpClient();
			}
			

		} catch (Throwable t) {
			try {
				 HttpParams params = new BasicHttpParams();
				 HttpConnectionParams.setConnectionTimeout(params, timeout);
				 HttpConnectionParams.setSoTimeout(params, timeout);
				 
					client = new DefaultHttpClient(params);
			} catch (Exception e) {
				client = new DefaultHttpClient();
			}

		}
		return client;
	}
	
	public static String getHostString(String baseUrl) {
		try {
			URL host = new URL(baseUrl) ;
			return host.getHost().toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return baseUrl;

	}
	
	/**
	 * Keys are appended as they are and values are encoded with Uri.encode, joined by "&" with the
	 * trailing one trimmed; for example, {a="1 2", b="x"} gives "a=1%202&b=x", in the map's
	 * iteration order.
	 */
	public static String formatPostData(Map<String, String> postData) {
		if (postData != null && postData.size() > 0) {
			StringBuilder ss = new StringBuilder();
			Set<String> keys = postData.keySet();
			for (String key : keys) {
				ss.append(key);
				ss.append("=");
				ss.append(Uri.encode(postData.get(key)));
				ss.append("&");
			}
			String result = ss.toString();
			result = result.substring(0, result.length() - 1);
			return result;
		}

		// A null or empty map gives an empty string.
		return "";
	}
}
