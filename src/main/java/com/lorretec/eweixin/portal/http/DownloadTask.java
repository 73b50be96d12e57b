/*
 * Downloads one URL to a local file on a background thread and reports progress, success or
 * failure through a TransferCallBack, keyed by appID and URL joined by an underscore. start()
 * replaces any running DownloadThread. The thread builds an HttpClient and sends a GET with a
 * cookie and user agent. It streams the body into filepath plus ".tmp" and, on a normal end of
 * stream, copies that file over filepath. Every ending path calls stop(), which sets ABORT, tells
 * the thread to quit and asks HttpDownloadModule to drop the task from its map, so status and
 * callback are volatile because other threads set them while the worker reads them.
 */
package com.lorretec.eweixin.portal.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.IOUtil;
import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.SSLException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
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

/**
 * 下载任务
 */
public class DownloadTask {

    private static final String TAG = "HttpDownload";

    //缓冲区大小
    private static final int DOWNLOAD_BUFFER = 1024 * 40;

    /**
     * Bound to the main looper, so the SSL error toast posted from the worker thread is shown on
     * the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private Context context;
    private String  url;
    private String appID;
    /**
     * Expected body size from the caller. The value -1 switches progress from a percentage to a
     * raw byte count.
     */
    private long contentLength;
    private String filepath;
    private String filename;
    private String mimeType;
    /**
     * May be null, in which case the worker fills it from the WebView CookieManager for this URL
     * before sending the request.
     */
    private String cookie;
    //进度回调
    private volatile TransferCallBack callback;

    //任务状态
    public enum Status {
        DOWNLOADING, //下载中
        PAUSE, //暂停
        FAILED, //失败
        FINISHED, //完成
        ABORT; //取消
    }

    /**
     * Begins as PAUSE. start() resets it to PAUSE and stop() sets ABORT, which the read loop
     * checks before every chunk.
     */
    private volatile Status status;

    private DownloadThread thread;

    public DownloadTask(Context context,String appID, String url, long contentLength, String filepath,
                        String filename, String mimeType,String cookie) {
        // Keeps only the application context, so the task does not hold on to an Activity passed
        // in by the caller.
        this.context = context.getApplicationContext();
        this.url = url;
        this.contentLength = contentLength;
        this.filepath = filepath;
        this.filename = filename;
        this.mimeType = mimeType;
        this.cookie = cookie;
        this.status = Status.PAUSE;
        this.appID = appID;
    }


    public void setCallback(TransferCallBack callback) {
        this.callback = callback;
    }

    /**
     * kill() only clears a flag that the old loop checks before each read, so an earlier thread
     * stops at its next chunk rather than at once.
     */
    public void start() {
        if (thread != null) {
            thread.kill();
            thread = null;
        }
        status = Status.PAUSE;
        thread = new DownloadThread();
        thread.start();
    }


    /**
     * The worker calls this on every ending path, success included, and HttpDownloadModule calls
     * it too. Setting ABORT first makes a running loop delete the .tmp file and leave before its
     * next read. notifyTaskEnd removes this task by URL, so a later startDownload for that URL
     * builds a fresh task.
     */
    public void stop() {
        status = Status.ABORT;
        if (thread != null) {
            thread.kill();
            thread = null;
        }
        HttpDownloadModule.getInstance().notifyTaskEnd(this);
    }


    public String getUrl() {
        return url;
    }

    public String getFilepath() {
        return filepath;
    }

    public Status getStatus() {
        return status;
    }


    /**
     * 40 seconds in milliseconds, used for both the connect timeout and the socket read timeout.
     */
    private static final int timeout = 1000 * 40;

    /**
     * If getFactory() throws, it returns a default client with only the two timeouts set. If any
     * later setup step throws, it returns a plain default client without timeouts. Otherwise http
     * uses port 80 and https uses the returned factory on 443, with HTTP/1.1, a UTF-8 content
     * charset and a thread-safe connection manager that run() shuts down in its finally block.
     */
    private HttpClient wrapHttpClient() {
        try {
            SSLSocketFactory factory = null;
            try {
                factory = SSLTrustSocketFactoryUtil.getFactory();
            } catch (Throwable e1) {
                BasicHttpParams params = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(params, timeout);
                HttpConnectionParams.setSoTimeout(params, timeout);
                return new DefaultHttpClient(params);
            }

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", factory, 443));
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpConnectionParams.setConnectionTimeout(params, timeout);
            HttpConnectionParams.setSoTimeout(params, timeout);
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }


    private class DownloadThread extends Thread {

        /**
         * Cleared by kill(). A loop that ends because of it leaves completed false, so the task
         * reports failure with the generic message.
         */
        private volatile boolean exeFlag = true;

        public void kill() {
            this.exeFlag = false;
        }

        @Override
        public void run() {
            String rid = appID+"_"+url;
            DownloadRecordManager.getInstance().startDownload(rid, filepath, null);
            //相对路径
            if (filepath.contains("../")) {
                // Any path containing "../" is rejected before the network is touched, and the
                // task ends through stop() and onFailed with code -1.
                Log.error(TAG, "文件路径包好../这种非法相对路径，直接下载失败");
                stop();
                if (callback != null) {
                    callback.onFailed(rid,-1,"文件路径包好../这种非法相对路径，直接下载失败");
                }
                return;
            }
            // Declared outside the try so that both the normal path and the catch block can close
            // them, and the finally block can shut down the client.
            FileOutputStream fos = null;
            InputStream input = null;
            HttpClient client = null;
            try {
                client = wrapHttpClient();
                String reqUrl = url;
                Log.error(TAG, "reqUrl:" + reqUrl);
                // HttpGet rejects a string that is not a valid URI with IllegalArgumentException,
                // so the raw URL is converted first.
                reqUrl = HttpUtil.convert2JavaURI(reqUrl);//需要转码
                Log.error(TAG, "convertUrl:" + reqUrl);
                HttpGet get = new HttpGet(reqUrl);
                HttpParams params = get.getParams();
                // Redirects are followed, so the 200 check below applies to the final response.
                HttpClientParams.setRedirecting(params, true);
                String userAgent = "ekp-i-android-kk5 Mozilla/5.0 (Linux; U; Android 4.1.2; zh-cn; GT-I9300 Build/JZO54K) AppleWebKit/534.0 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.0";
                HttpProtocolParams.setUserAgent(params, userAgent);

                if(cookie == null){
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookie = cookieManager.getCookie(url);
                }
                // Logs only whether a cookie exists, never its value.
                Log.error(TAG, "cookie:" + (cookie == null ? "null" : "***"));
                get.addHeader("Cookie",cookie );

                HttpResponse response = client.execute(get);
                int statusCode = response.getStatusLine().getStatusCode();
                String statusText = response.getStatusLine().getReasonPhrase();
                Log.error(TAG, "statusCode:" + statusCode + ",statusText:" + statusText);
                // Any code other than exactly 200, including 206 or other 2xx codes, ends the task
                // as failed with the code in the message.
                if (statusCode != 200) {
                    stop();
                    if (callback != null) {
                        callback.onFailed(rid,-1,"statusCode:" +statusCode);
                    }
                    return;
                }
                HttpEntity entity = response.getEntity();
                {
                    //打印报文头
                    Header[] hs = response.getAllHeaders();
                    for (Header h : hs) {
                        Log.error(TAG, h.getName() + ":" + h.getValue());
                    }
                }
                input = new BufferedInputStream(entity.getContent(), DOWNLOAD_BUFFER);
                // Creates the parent folders of filepath before the output file is opened.
                FileUtil.checkAndCreateDirs(filepath);
                new File(filepath + ".tmp").delete();
                // The body goes to filepath plus ".tmp", so filepath itself only receives a fully
                // read download.
                fos = new FileOutputStream(filepath + ".tmp");
                // Progress 0 is sent before the first read, so the listener sees the transfer
                // begin even before any bytes arrive.
                if (callback != null) {
                    callback.onProgress(rid,0);
                }
                long downloadTotal = 0;
                boolean completed = false;
                long totalSize = contentLength;
                byte[] buffer = new byte[DOWNLOAD_BUFFER];
                // Each pass reads at most one 40 KB chunk. The loop ends at end of stream
                // (completed), on a read or write exception, on ABORT, or when exeFlag is cleared.
                while (exeFlag) {
                    //如果用户取消下载
                    if (status == Status.ABORT) {
                        new File(filepath + ".tmp").delete();
                        break;
                    }
                    //写入文件
                    int readLen;
                    try {
                        readLen = input.read(buffer);
                        if (readLen == -1) {
                            //下载完成
                            downloadTotal = totalSize;
                            completed = true;
                            break;
                        }
                        fos.write(buffer, 0, readLen);
                        // Flushing after each chunk puts the bytes counted for progress into the
                        // file right away.
                        fos.flush();
                    } catch (Exception e) {
                        Log.error(TAG, "", e);
                        break;
                    }
                    downloadTotal += readLen;
                    //回调下载进度
                    if (contentLength != -1) {//contentLength有可能为-1
                        // For example, 81920 bytes of a 204800-byte file give 0.4, reported as 40.
                        float percent = (float) downloadTotal / contentLength;
                        if (callback != null) {
                            callback.onProgress(rid,(int) (percent * 100));
                        }
                    } else {
                        if (callback != null) {
                            // With an unknown length, the running byte count is reported instead,
                            // cast to int.
                            callback.onProgress(rid,(int) downloadTotal);
                        }
                    }
                }
                // 释放资源
                IOUtil.closeInputStream(input);
                IOUtil.closeOutputStream(fos);

                // Only a normal end of stream reaches the copy. If copyFile throws, the .tmp file
                // stays in place and onFailed carries the exception message.
                if (completed && downloadTotal >= totalSize) {
                    try {
                        FileUtil.copyFile(filepath + ".tmp", filepath);
                    } catch (IOException e) {
                        Log.error(TAG, "", e);
                        stop();
                        if (callback != null) {
                            callback.onFailed(rid,-1,e.getMessage());
                        }
                        return;
                    }
                    new File(filepath + ".tmp").delete();
                    // stop() runs before onFinish, so the task is already out of the module's map
                    // when the listener is told.
                    stop();
                    if (callback != null) {
                        callback.onFinish(rid,filepath);
                    }
                } else {
                    // Reached after ABORT, after exeFlag is cleared, or after a read or write
                    // exception, and all three report the same generic message.
                    stop();
                    if (callback != null) {
                        callback.onFailed(rid,-1,"未知原因");
                    }
                }
            } catch (Exception e) {
                Log.error(TAG, "", e);
                // An SSLException also shows a toast through mainHandler, because this code runs
                // on the worker thread.
                if (e instanceof SSLException) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Context appCxt = EasyMIApplication.getInstance().getApplicationContext();
                            CustemToast.showToast(appCxt, appCxt.getString(R.string.m01_str_common_not_conn_ssl_error));
                        }
                    });
                }
                // 释放资源
                IOUtil.closeInputStream(input);
                IOUtil.closeOutputStream(fos);
                stop();
                if (callback != null) {
                    callback.onFailed(rid,-1,e.getMessage());
                }
            } finally {
                // The connection manager is shut down on every path, including the early returns
                // inside the try.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }


        }
    }

}
