/*
 * Caches web resources on local disk for a WebView, keyed by the MD5 hex of the full URL and
 * versioned by the URL's s_cache query value. addCache compares the stored .ver file with that
 * value and, when they differ or none is stored, posts the URL, user agent and cookie to a
 * background HandlerThread. That thread downloads to a .tmp file, checks its size against
 * Content-Length, renames it into place and then writes the version. getCache opens the cached
 * file as a WebResourceResponse whose MIME type comes from the URL's extension. init must run
 * first, because every path needs the Context and addCache needs the handler.
 */
package com.lorretec.easymi.was.webruntime;

import Ice.StringHolder;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.IOUtil;
import com.lorretec.eweixin.portal.user.UserSettingModule;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class EkpWebResourceCacher {

    String TAG = "EkpCache";
    /**
     * Eagerly created shared instance; its fields stay null until init is called.
     */
    private static EkpWebResourceCacher instance = new EkpWebResourceCacher();


    Context context;

    HandlerThread cacheHanderThread;

    Handler cacheHander;

    public static EkpWebResourceCacher getInstance() {
        return instance;
    }



    /**
     * destroy runs first so that, on a repeated init, the old thread is quit and its queued
     * downloads dropped before a new thread replaces it.
     */
    public void init(Context context) {
        this.context = context;
        destroy();
        cacheHanderThread = new HandlerThread("WebCacheDownloader");
        cacheHanderThread.start();
        cacheHander = new Handler(cacheHanderThread.getLooper(), new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                // Each message carries the Bundle built by addCache, with the keys url, ua and
                // cookie.
                Bundle bundle = (Bundle) msg.obj;
                String url = bundle.getString("url");
                String ua = bundle.getString("ua");
                String cookie = bundle.getString("cookie");
                //缓存文件的路径
                String  filepath = getCacheFileName(url);
                // The download is written to a sibling .tmp file, so a partial download never sits
                // at the path getCache reads.
                String  tmpfilepath = filepath+".tmp";
                //s_cache的版本号
                String version = getURLParam(url, "s_cache");


                //no-cache、无响应流或无Content-Length时不缓存
                boolean doNotCache = false;
                //创建缓存目录
                initCacheDirectory();
                //开始下载
                long start = System.currentTimeMillis();
                InputStream is = null;
                FileOutputStream fos = null;
                boolean isException = false;
                // Holds the header value for the later size check, which is reached only when the
                // header was present and the body was copied.
                String rspContentLength = "0";//返回的文件大小
                try {
                    StringHolder cc = new StringHolder();
                    Map<String,String> header_holder = new HashMap<>();
                    is = HttpUtil.getHttpContentStreamHeader(url, cookie, ua,cc,header_holder);//1.获取头部信息,2.获取返回的Content-Length
                    // If HttpUtil put "no-cache" into cc, the handler returns before any file is
                    // written.
                    if (!TextUtils.isEmpty(cc.value)
                            && cc.value.equals("no-cache")) {
                        doNotCache = true;
                        Log.debug(TAG, "shouldInterceptRequest: no-cache");
                    } else if (is != null) {
                        rspContentLength = header_holder.get("Content-Length");//返回的文件大小
                        if(rspContentLength == null){
                            doNotCache = true;
                            Log.debug(TAG, "url cache rsp Content-Length is NULL" );
                        }else{
                            // Opening without append truncates any .tmp left by an earlier failed
                            // attempt.
                            fos = new FileOutputStream(tmpfilepath);
                            int i = 0;
                            byte[] bs = new byte[1024];
                            while ((i = is.read(bs)) != -1) {
                                fos.write(bs, 0, i);
                            }
                        }

                    } else {
                        doNotCache = true;
                    }
                } catch (Exception e) {
                    isException = true;
                    Log.error(TAG,"url cache 下载失败 ",e);
                } finally {
                    // Closing in finally releases both streams on every path, including after a
                    // read or write error.
                    IOUtil.closeInputStream(is);
                    IOUtil.closeOutputStream(fos);
                }
                if (doNotCache) {
                    return false;
                }
                // After an exception, nothing is renamed and the .ver file is unchanged, so the
                // next addCache for the same URL queues it again.
                if (!isException) {
                    long realLength = 0;
                    boolean renameFlag = false;
                    try {
                        //完整性验证
                        long rspContentLengthLong = Long.parseLong(rspContentLength);
                        File f = new File(tmpfilepath);
                        realLength = f.length();
                        // For example, if Content-Length is "2048" but only 1500 bytes were
                        // written, the method returns and the existing cache file and version stay
                        // as they were.
                        if(rspContentLengthLong != realLength){
                            //完整性验证
                            Log.debug(TAG,"url cache 完整性验证失败 rspContentLength >> "+rspContentLengthLong+" realLength >> "+realLength);
                            return false;
                        }
                        renameFlag = f.renameTo(new File(filepath));
                    } catch (Exception e) {
                    }
                    if (renameFlag) {
                        // The version is written only after a successful rename, so a stored
                        // version equal to s_cache implies the file was moved into place.
                        setCacheFileVersion(filepath, version);
                        long end = System.currentTimeMillis();
                        Log.debug(TAG, "url cache " + url + " 下载成功 !~ 保存版本 >> " + version + " 耗时 >> "
                                + (end - start) + " ms");
                    } else {
                        Log.debug(TAG, "url cache " + url + " 最后改名字的时候发生意外");
                    }
                }
                return false;
            }
        });
    }

    public void destroy() {
        if (cacheHander != null) {
            // Every download is queued with what 0, so this drops all pending ones. A download
            // already running is not interrupted.
            cacheHander.removeMessages(0);
        }
        if (cacheHanderThread != null) {
            cacheHanderThread.quit();
        }
    }

    /**
     * For example, "a.js?s_cache=5" needs caching, while "a.js" does not. When the user setting
     * disables s_cache, nothing is cached.
     */
    public boolean needEkpCache(String url) {
        if(UserSettingModule.getInstance().isNoSCache()){
            return false;
        }
        String paramver = getURLParam(url, "s_cache");
        return !TextUtils.isEmpty(paramver);
    }


    /**
     * @return true 则添加了缓存，false则本身已经有缓存，无需再次缓存
     */
    public boolean addCache(String url,String ua,String cookie) {
        String filepath = getCacheFileName(url);
        String paramver = getURLParam(url, "s_cache");
        String version = getCacheFileVersion(filepath);
        Log.debug(TAG, "addCache url >>" + url);
        Log.debug(TAG, "version >> " + paramver + " localVersion >> " + version);
        // If the stored version is "4" and the URL has s_cache=5, the download is queued. If the
        // stored version is "5", the method returns false. An empty or missing version always
        // queues.
        if (!TextUtils.isEmpty(version)) {
            if (version.equals(paramver)) {
                Log.debug(TAG, "url >> " + url + " 缓存可用");
                return false;
            }
        }
        Log.debug(TAG, "url >> " + url + " 加入缓存下载队列");
        // what 0 is the code that destroy removes.
        Message msg = cacheHander.obtainMessage(0);
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("ua", ua);
        args.putString("cookie", cookie);
        msg.obj = args;
        cacheHander.sendMessage(msg);
        return true;
    }

    /**
     * Returns null when the file cannot be opened, for example before its download finishes. The
     * caller's response owns the open stream. The encoding is always "UTF-8", and the MIME type is
     * null for extensions that are not listed.
     */
    public WebResourceResponse getCache(String url) {
        FileInputStream fileIs = null;
        WebResourceResponse wr = null;
        try {
            String filePath = getCacheFileName(url);
            File file=new File(filePath);
            String mine = getURLMIMEType(url);
            fileIs = new FileInputStream(file);
            wr = new WebResourceResponse(mine, "UTF-8", fileIs);
        } catch (Exception e) {
            try {
                if (fileIs != null) {
                    fileIs.close();
                }
            } catch (Exception e1) {

            }
        }
        return wr;
    }

    private String getCacheFileName(String url) {
        // The path is <cacheDir>/webview/<32 hex chars>. The .tmp and .ver files share this
        // prefix.
        return context.getCacheDir().getPath() + "/webview/" + stringToMD5(url);
    }

    /**
     * Returns the first line of the .ver file, or "" when it is missing or unreadable. An empty
     * file yields null, which addCache treats as no version through TextUtils.isEmpty.
     */
    private String getCacheFileVersion(String filepath) {
        File f = new File(filepath + ".ver");
        if (f.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(f));
                return reader.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.closeReader(reader);
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Called before each download because the .tmp file cannot be created without the directory.
     */
    private void initCacheDirectory() {
        String dir = context.getCacheDir().getPath() + "/webview";
        File d = new File(dir);
        if (!d.exists()) {
            d.mkdirs();
        }
    }

    //只会生成一串16进制的字符串
    private String stringToMD5(String str) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Each byte becomes two hex digits, so 0x0A becomes "0a" through the padding and 0xFF
        // becomes "ff". A 16-byte MD5 digest gives 32 characters.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Returns the text after the first "name=" in the query, up to the next "&" or the end,
     * without decoding it. For "x.js?a=1&s_cache=7&b=2" it returns "7". It returns null when there
     * is no "?" or no match.
     */
    private String getURLParam(String url, String name) {
        int p = url.indexOf("?");
        if (p == -1) {
            return null;
        }
        String params = url.substring(p + 1);

        int p1 = params.indexOf(name + "=");
        if (p1 == -1) {
            return null;
        }
        params = params.substring(p1 + name.length() + 1);
        p = params.indexOf("&");
        if (p == -1) {
            return params;
        } else {
            params = params.substring(0, p);
        }
        return params;
    }

    private void setCacheFileVersion(String filepath, String version) {
        FileWriter writer = null;
        try {
            // Opening without append replaces the previous version.
            writer = new FileWriter(filepath + ".ver", false);
            writer.write(version);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.closeWriter(writer);
        }
    }

    private String getURLMIMEType(String url) {
        String ext = getURLExtName(url);
        if (ext != null) {
            // Both arrays are paired by index, so ttf maps to application/octet-stream and tmpl to
            // text/plain. compareTo is case-sensitive, so "JS" maps to null.
            String[] supportedExts = new String[] { "js", "css", "html", "htm",
                    "png", "gif", "jpg", "jpeg", "bmp", "ttf", "json", "tmpl", "jsp" };
            String[] supportedMIMETypes = new String[] { "text/javascript", "text/css",
                    "text/html", "text/html", "image/png", "image/gif",
                    "image/jpeg", "image/jpeg", "image/bmp", "application/octet-stream",
                    "application/json", "text/plain", "text/html" };
            for (int i = 0; i < supportedExts.length; i++) {
                if (ext.compareTo(supportedExts[i]) == 0) {
                    return supportedMIMETypes[i];
                }
            }
        }
        return null;
    }

    private String getURLExtName(String url) {
        String base = getURLBase(url);
        int p = base.lastIndexOf(".");
        if (p == -1) {
            return null;
        } else {
            return base.substring(p + 1);
        }
    }

    private String getURLBase(String url) {
        int p = url.indexOf("?");
        if (p == -1) {
            return url;
        } else {
            return url.substring(0, p);
        }
    }
}
