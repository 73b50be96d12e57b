/*
 * Keeps one shared HTTP client wrapper that sends string bodies by POST with 40-second connect and
 * read timeouts. init reads a URL prefix from the "Engine" config module, and send prepends it to
 * each request's path, so init must run before send. send builds the response object by reflection
 * from the request's response class and posts the request data. A 200 body is parsed as JSON into
 * that object; any other status or exception sets errorCode -3 and a message. sendTest does the
 * same round trip with a full URL and returns plain text instead.
 */
package com.lorretec.easymi.engine.httpserver;

import android.util.Log;

import com.lorretec.common.config.Config;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.util.IOUtil;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpServer {
    private static final String TAG="HttpServer";
    private String serverUrlPrefix;
    /**
     * Built eagerly when the class loads; with the private constructor this is the only instance,
     * so serverUrlPrefix and timeout are shared by all callers.
     */
    private static HttpServer instance=new HttpServer();
    /**
     * Milliseconds, so 40000 is 40 s, used for both the connect and the socket read timeout.
     */
    int timeout=40000;

    private HttpServer(){}

    public static HttpServer getInstance(){
        return instance;
    }

    public void init(){
        // null is passed as the fallback, and until this runs serverUrlPrefix is null.
        serverUrlPrefix= Config.getInstance().getMoudle("Engine").getStringItem("server.httpServer",null);
    }

    /**
     * Returns the UTF-8 body on 200, otherwise text such as "statusCode:404,statusText:Not Found",
     * or the exception message, which may be null; callers get a string in every case.
     */
    public String sendTest(String reqUrl,String reqData){
        String result ="";
        InputStream is = null;
        HttpResponse response;
        int statusCode;
        String statusText ="";
        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);
            HttpClient client = new DefaultHttpClient(httpParams);
            Log.d(TAG, "reqUrl:" + reqUrl);
            HttpPost req = new HttpPost(reqUrl);

            // Redirects are enabled per request, so a redirected POST is followed rather than
            // returned as a 3xx status.
            HttpClientParams.setRedirecting(req.getParams(), true);

            Log.d(TAG, "reqData:" + reqData);

            req.setEntity(new StringEntity(reqData, "UTF-8"));
            response = client.execute(req);
            statusCode = response.getStatusLine().getStatusCode();
            statusText = response.getStatusLine().getReasonPhrase();

            Log.d(TAG, "statusCode:" + statusCode + ",statusText:"
                    + statusText);

            // Only exactly 200 counts as success; 201 or 204 take the error branch.
            if (statusCode == 200) {
                is = response.getEntity().getContent();
                byte body[] = IOUtil.readStreamBytes(is);
                result = new String(body, "utf-8");
                Log.d(TAG, "content:" + result);
            }else{
                result ="statusCode:" + statusCode + ",statusText:"+ statusText;
            }

        }catch (Exception e){
            Log.e(TAG,"",e);
            result=e.getMessage();
        }
        finally {
            // is stays null unless a 200 body was opened.
            IOUtil.closeInputStream(is);
        }
        return result;
    }

    /**
     * Returns null only when rspClass is null or cannot be instantiated; otherwise it always
     * returns the response, with errors reported through errorCode and errMsg.
     */
    public Rsp send(Req req){
        Log.e(TAG,"HttpServer.sned()");
        if(req.rspClass==null)
            return null;
        Rsp rspData;
        try {
            // newInstance needs an accessible no-argument constructor; any reflection failure ends
            // the call with null.
            rspData= req.rspClass.newInstance();
        } catch (Exception e) {
            Log.e(TAG,"",e);
            return null;
        }
        HttpClient client = null;
        InputStream is = null;
        HttpResponse response;
        int statusCode;
        String statusText ="";
        try {
            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
            HttpConnectionParams.setSoTimeout(httpParams, timeout);
            client = new DefaultHttpClient(httpParams);
            // Plain concatenation: prefix "P" and url "/x" give "P/x", and a null prefix gives
            // "null/x".
            String reqUrl=serverUrlPrefix+req.url;
            Log.d(TAG, "reqUrl:" + reqUrl);
            HttpPost httpReq = new HttpPost(reqUrl);

            HttpClientParams.setRedirecting(httpReq.getParams(), true);

            String reqData=req.getData();
            Log.d(TAG, "reqData:" + reqData);

            httpReq.setEntity(new StringEntity(reqData, "UTF-8"));
            response = client.execute(httpReq);
            statusCode = response.getStatusLine().getStatusCode();
            statusText = response.getStatusLine().getReasonPhrase();

            Log.d(TAG, "statusCode:" + statusCode + ",statusText:"
                    + statusText);

            if (statusCode == 200) {
                is = response.getEntity().getContent();
                byte body[] = IOUtil.readStreamBytes(is);
                String rs = new String(body, "utf-8");
                Log.d(TAG, "content:" + rs);
                // A JSON parse failure is caught below and reported like a network error.
                rspData.setResult(JSONParser.parse(rs));
            }else{
                // -3 is used for both non-200 statuses and exceptions, so the two are told apart
                // only by errMsg.
                rspData.errorCode= -3;
                rspData.errMsg="statusCode:" + statusCode + ",statusText:"
                        + statusText;
            }

        } catch (Exception e) {
            Log.e(TAG,"",e);
            rspData.errorCode= -3;
            rspData.errMsg=e.getMessage();
        }
        finally {
            IOUtil.closeInputStream(is);
            // A new client is created per call, so its connection manager is shut down here to
            // release its connections.
            if (client != null)
                client.getConnectionManager().shutdown();
        }
        return rspData;
    }
}
