/*
 * Fetches a web page over HTTP with Apache HttpClient and pulls its title, meta description and
 * image tags out with regular expressions, logging each result. getUrlContent normalizes the
 * address with fitWWW, downloads the HTML synchronously with download2, then runs the three
 * extractors on the text. A shared instance is created when the class loads and returned by
 * getInstance.
 */
package com.lanritia.ui_test;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class UrlContentWebView{

    private final int PROGRESS_END = 824;  //加载进度结束
    private final int PROGRESS_DESTROY = 827;   //销毁webView
    private static final String TAG = "UrlContentWebView";

    public static UrlContentWebView urlContentWebView = new UrlContentWebView();
    private WebView webview;
    private Context mContext;
    public HashMap<String,Object> webMap = new HashMap<String,Object>();
    private CountDownTimer countDownTimer;
    private long startTime;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private String infoTitle;

    public static UrlContentWebView getInstance(){
        return urlContentWebView;
    }

    public static String fitWWW(String linkStr) {
        try {
            if (linkStr.startsWith("www")) {
                linkStr = "http://" + linkStr + "/";
            }
        } catch (Exception e) {
        }
        return linkStr;
    }

    public interface UrlWebCallback {
        public void onUrlWebView(String dataJson);
    }

    /**
     * Performs the network request on the calling thread, so it must not be called on the main
     * thread, where Android rejects network access.
     */
    public void getUrlContent(Context context, String urlSerial, final UrlWebCallback callback)
    {
        mContext=context;
        String sText = fitWWW(urlSerial);
        Log.d("===","download");
        String content = download2(sText);
        Log.d("===",content);
        getTitle(content);
        getDesc(content);
        getImage(content);

    }
    private void getImage(String content) {
        // Matches only tags written with src as the first attribute; dot does not cross line
        // breaks, so a tag split over lines is missed.
        String regex = "<img src=\".*?\".+?>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        String imgUrls = "";
        while (matcher.find()) {
            imgUrls = imgUrls + matcher.group() + " ;";
        }
        Log.i("===", "imgUrls = " + imgUrls);
    }
    private void getDesc2(String content) {
        // Removes every whitespace character, including spaces between words, before tags are
        // stripped, so "<p>a b</p>" becomes "ab".
        Pattern pp = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = pp.matcher(content);
        String dest = m.replaceAll("");

        Pattern p_script = Pattern.compile("<[^>]*>", Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(dest);
        dest = m_script.replaceAll("");
        Log.i("===", "innerText = " + dest);
    }
    //匹配形如 <meta name="description" content="..." /> 的描述
    private void getDesc(String content) {
        // Needs name before content and a closing "/>"; because the captured value is \S+?, a
        // description containing spaces does not match, and group 1 is the named group key.
        Pattern pp = Pattern.compile("<meta name=\"description\" content=\"(?<key>\\S+?)\".+?/>",
                Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        Matcher m = pp.matcher(content);
        if (m.find()){
            String description = m.group(1);
            Log.i("===", "description = " + description);
        }

    }

    private String getTitle(String content) {
        // [\s\S] lets the title span lines; the match is case-sensitive and includes the tags, so
        // a page titled Home yields "<title>Home</title>".
        Pattern pp = Pattern.compile("<title>[\\s\\S]*?</title>");
        Matcher m = pp.matcher(content);
        if (m.find()) {
            String title = m.group();
            Log.i("===", "title = " + title);
            return title;
        } else {
            return "";
        }
    }
    //返回down出来的二进制
    public static byte[] download(String url) {
        // Stays null, and is returned, for any status other than 200 or when the request or read
        // throws.
        byte[] data = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
            HttpConnectionParams.setSoTimeout(httpParams, 3000);
            HttpGet get = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(get);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream is = httpResponse.getEntity().getContent();
                byte[] buffer = new byte[1024];
                int cnt = 0;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                while ((cnt = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, cnt);
                }
                is.close();
                bos.close();
                return bos.toByteArray();
            }
        } catch (Exception e) {
            Log.d("===", "下载失败url：" + url, e);
        }
        return data;
    }
    public static String download2(String url) {
        String s = "";
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpget = new HttpGet(url);
        try {
            HttpResponse response = httpClient.execute(httpget);

            if (response.getStatusLine().getStatusCode() == 200) {
                // utf-8 is the fallback charset, used only when the response does not declare one.
                String html = EntityUtils.toString(response.getEntity(), "utf-8");
                s = html;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Shutting down the connection manager in finally releases the connection on success
            // and failure alike; an empty string is returned for non-200 or IOException.
            httpClient.getConnectionManager().shutdown();// 关闭连接
        }
        return s;
    }

    protected String httpClientWebData(String url) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet getMethod = new HttpGet(url);
        // BasicResponseHandler returns the body for 2xx responses and throws for status 300 or
        // above, which lands in the ClientProtocolException branch and leaves the result null.
        ResponseHandler<String> handler = new BasicResponseHandler();
        String response = null;
        try {
            response = httpClient.execute(getMethod, handler);
            return response;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
    /**
     * Page script that joins the src of at most the first three images, each preceded by character
     * code 1. It builds the title, a newline, then the meta description or else the first 100
     * characters of whitespace-collapsed body text. Both are passed to a page object named
     * javaObj.
     */
    String jsString = " ( function() { var imgUrls = ''; var body =''; "
            + " if(document.images) { for(var i=0;i<document.images.length && i<3;i++) {var img = document.images[i];imgUrls=imgUrls+String.fromCharCode(1)+img.src;} } "
            + "var descr = document.title + '\\n', tmp = document.querySelector('meta[name=\"description\"]'); if (tmp)  { descr += tmp.content; } else { descr += document.body.innerText.replace(/\\s+/g, ' ').substring(0,100); } body = descr;  "
            + " javaObj.show(imgUrls,body) } ) ()";
}
