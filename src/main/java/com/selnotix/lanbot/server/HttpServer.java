/*
 * Sends requests described by Req objects to a server whose base address is fixed at construction,
 * and fills a Rsp from the reply. sendGet and sendPost each create a new Rsp from req.rspClass and
 * build a fresh client through wrapHttpClient. They execute the request and, on status 200, parse
 * the UTF-8 body with JSONParser and pass the map to rsp.setResult. A non-200 status or any
 * exception sets errorCode -3 and errMsg instead, and each call shuts its client down afterwards,
 * so no connection outlives a call. sendTest posts a raw string to a full URL and returns the
 * reply or error as text.
 */
package com.selnotix.lanbot.server;

import android.util.Log;

import com.lorretec.common.util.IOUtil;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpServer {
    private static final String TAG = "HttpServer";
    private String serverUrlPrefix;
    /**
     * Milliseconds, used both as connect timeout and socket read timeout; it is read on every
     * call, so changing it affects the next request only.
     */
    int timeout = 40000;

    /**
     * The prefix is joined to req.url by plain concatenation: prefix "A" and url "/b" give "A/b",
     * so exactly one side must carry the slash.
     */
    public HttpServer(String serverUrlPrefix) {
        this.serverUrlPrefix = serverUrlPrefix;
    }

    /**
     * Unlike the other senders, the url is used as given without serverUrlPrefix. The result is
     * the body on 200, the text "statusCode:N,statusText:T" on other statuses, or the exception
     * message, which may be null.
     */
    private String sendTest(String url, String data) {

        String rsp = "";
        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);

            HttpClient client = wrapHttpClient(httpParams);

            String reqUrl = url;
            Log.d(TAG, "reqUrl:" + reqUrl);

            HttpPost request = new HttpPost(reqUrl);
            HttpParams params = request.getParams();
            HttpClientParams.setRedirecting(params, true);

            Log.d(TAG, "reqData:" + data);
            // The body goes out with StringEntity's default charset and content type, not as the
            // UTF-8 JSON that sendPost sends.
            StringEntity reqEntity = new StringEntity(data);
            request.setEntity(reqEntity);

            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            String statusText = response.getStatusLine().getReasonPhrase();
            Log.d(TAG, "statusCode:" + statusCode + ",statusText:" + statusText);
            // Only exactly 200 counts as success; other 2xx codes take the error branch.
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                byte[] bytes = IOUtil.readStreamBytes(entity.getContent());
                String content = new String(bytes, "utf-8");
                Log.d(TAG, "content:" + content);

                rsp = content;
            } else {
                rsp = "statusCode:" + statusCode + ",statusText:" + statusText;
            }

        } catch (Exception e) {
            Log.e(TAG, "", e);
            rsp = e.getMessage();
        }

        return rsp;
    }

    /**
     * Returns null, not an error Rsp, when rspClass is null or cannot be instantiated through a
     * no-argument constructor. Every other outcome returns a Rsp, with errorCode -3 on failure.
     */
    public Rsp sendGet(Req req) {
        Log.e(TAG,"HttpServer.send get()");
        Rsp rsp = null;
        if (null == req.rspClass) {
            return rsp;
        } else {
            try {
                rsp = req.rspClass.newInstance();
            } catch (Exception e) {
                Log.e(TAG, "", e);
                return null;
            }
        }

        HttpClient client = null;
        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);

            client = wrapHttpClient(httpParams);

            String reqUrl = serverUrlPrefix + req.url;
            Log.i(TAG, "reqUrl:" + reqUrl);

            HttpGet request = new HttpGet(reqUrl);
            HttpParams params = request.getParams();
            // Redirects are followed automatically, so the status checked below is that of the
            // final response.
            HttpClientParams.setRedirecting(params, true);

            // The data string is only logged here; the GET carries nothing but the URL, so
            // parameters must already be part of req.url.
            String data = req.getDataString();
            Log.e(TAG, "reqData:" + data);

            HttpResponse response = client.execute(request);
            int statusCode = response.getStatusLine().getStatusCode();
            String statusText = response.getStatusLine().getReasonPhrase();
            Log.w(TAG, "statusCode:" + statusCode + ",statusText:" + statusText);
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                byte[] bytes = IOUtil.readStreamBytes(entity.getContent());
                String content = new String(bytes, "utf-8");
                Log.e(TAG, "content:" + content);

                // A parse failure here, or one inside setResult, drops into the catch below and is
                // reported as errorCode -3 with the exception message.
                Map<String, Object> result = JSONParser.parse(content);
                rsp.setResult(result);
            } else {
                // The same -3 is used for bad HTTP status and for exceptions; only errMsg tells
                // them apart.
                rsp.errorCode = -3;
                rsp.errMsg = "statusCode:" + statusCode + ",statusText:" + statusText;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            rsp.errorCode = -3;
            rsp.errMsg = e.getMessage();
        } finally {
            // The null check covers an exception thrown before the client is assigned. Shutting
            // down closes the connections of this one-off client.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return rsp;

    }

    /**
     * Same contract as sendGet: null when no Rsp can be created, otherwise a Rsp carrying either
     * the parsed result or errorCode -3.
     */
    public Rsp sendPost(Req req) {
        Log.e(TAG,"HttpServer.post send()");
        Rsp rsp = null;
        if (null == req.rspClass) {
            return rsp;
        } else {
            try {
                rsp = req.rspClass.newInstance();
            } catch (Exception e) {
                Log.e(TAG, "", e);
                return null;
            }
        }

        HttpClient client = null;
        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);

            client = wrapHttpClient(httpParams);

            String reqUrl = serverUrlPrefix + req.url;
            Log.d(TAG, "reqUrl:" + reqUrl);

            HttpPost request = new HttpPost(reqUrl);
            HttpParams params = request.getParams();
            HttpClientParams.setRedirecting(params, true);

            String data = req.getDataString();
            Log.d(TAG, "reqData:" + data);

            // If getDataString returns null, the NullPointerException here is caught below and
            // reported as errorCode -3.
            byte[] dataBytes = data.getBytes("UTF-8");
            ByteArrayEntity be = new ByteArrayEntity(dataBytes);
            // The content type declares JSON in UTF-8, matching the bytes encoded just above.
            be.setContentType("application/json;charset=UTF-8");
            request.setEntity(be);

            req.getDataString();

            HttpResponse response = client.execute(request);
            response.getHeaders("Content-Type");
            int statusCode = response.getStatusLine().getStatusCode();
            String statusText = response.getStatusLine().getReasonPhrase();
            Log.d(TAG, "statusCode:" + statusCode + ",statusText:" + statusText);
            if (statusCode == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                byte[] bytes = IOUtil.readStreamBytes(entity.getContent());
                String content = new String(bytes, "utf-8");
                Log.d(TAG, "content:" + content);

                Map<String, Object> result = JSONParser.parse(content);
                rsp.setResult(result);
            } else {
                rsp.errorCode = -3;
                rsp.errMsg = "statusCode:" + statusCode + ",statusText:" + statusText;
            }
        } catch (Exception e) {
            Log.e(TAG, "", e);
            rsp.errorCode = -3;
            rsp.errMsg = e.getMessage();
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return rsp;

    }

    /**
     * Builds a client whose registry maps http to port 80 with plain sockets and https to port 443
     * with the platform's default SSL socket factory, over a ThreadSafeClientConnManager using the
     * given params. It never returns null, since both failure paths fall back to a
     * DefaultHttpClient.
     */
    private HttpClient wrapHttpClient(BasicHttpParams params) {
        HttpClient ret = null;

        try {
            SSLContext ctx = SSLContext.getInstance("TLS");
            X509TrustManager tm = new X509TrustManager() {

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }
            };
            ctx.init(null, new TrustManager[]{tm}, null);

            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);

            SSLSocketFactory sf = null;
            try {
                // system default trust and hostname verification
                sf = SSLSocketFactory.getSocketFactory();
            } catch (Throwable e) {

                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
                HttpConnectionParams.setSoTimeout(httpParams, timeout);

                // Fallback when the default SSL factory is unavailable. Its params are rebuilt
                // from the timeout field rather than taken from the argument, so the timeouts
                // match but redirect or other settings in the passed params are lost.
                return new DefaultHttpClient(httpParams);
            }

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            // The connection manager takes the same params, so the connect and read timeouts apply
            // to its sockets as well.
            ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);

            ret = new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            // This fallback gets no params at all, so the timeout field is not applied and library
            // defaults govern connecting and reading.
            ret = new DefaultHttpClient();
        }
        return ret;
    }
}
