/*
 * Sends each request as a JSON POST through one shared OkHttp client and fills in the response
 * type the request names. The singleton is built eagerly, and its client adds device headers to
 * every call. call first creates the response object, then posts req.getBody() to the configured
 * server base plus req.getUrl(), then hands the body text to setContent. Failures in building or
 * filling the response come back as negative retCodes. Network failures from the client leave call
 * as IOException.
 */
package com.lorretec.common.http;

import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.device.DeviceManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <pre>
 *    desc   : HTTP请求框架 基于OKhttp3
 * </pre>
 */
public class HttpModule {
    private static HttpModule instance = new HttpModule();
    private String TAG = "HttpModule";

    //okHttpClient
    private Integer connectTimeout_time = 10;
    /**
     * Copied from connectTimeout_time when the fields are set up, so it is 10 seconds.
     */
    private Integer writeTimeout_time = connectTimeout_time;
    private Integer readTimeout_time = 30;

    //HttpClient
    private final OkHttpClient okHttpClientInstance;


    private HttpModule() {

        // Built once, after the timeout fields are set: connect 10 s, write 10 s, read 30 s.
        okHttpClientInstance = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout_time, TimeUnit.SECONDS)
                .writeTimeout(writeTimeout_time, TimeUnit.SECONDS)
                .readTimeout(readTimeout_time, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {//拦截器 添加一个消息头部
                        Request original = chain.request();
                        // The device id and token are read from DeviceManager on every request, so
                        // new values take effect without rebuilding the client.
                        Request request = original.newBuilder()
                                .addHeader("device_id", "" + DeviceManager.getInstance().getDeviceID())
                                .addHeader("device_token", DeviceManager.getInstance().getDeviceToken())
                                .build();

                        return chain.proceed(request);
                    }
                })
                .build();

    }

    public static HttpModule getInstance() {
        return instance;
    }

    /**
     * 发送请求
     */
    public Resp call(Req req) throws IOException {
        Log.error(TAG, "call" + "(" + req.getClass().getSimpleName() + ")");
        Resp rsp;
        // Requests without rspClass get a BaseResp, which ignores the body.
        if (req.rspClass == null) {
            rsp = new BaseResp();
        } else {
            try {
                // newInstance needs an accessible no-argument constructor; the response classes
                // here rely on the default one.
                rsp = req.rspClass.newInstance(); //创建返回实体
            } catch (Exception e) {
                Log.error(TAG, "", e);
                rsp = new BaseResp();
                // Returns before any network call, so the request is never sent when the response
                // object can't be created.
                rsp.retCode = -9402; //创建返回实体失败
                rsp.msg = e.getMessage();
                return rsp;
            }
        }
        Log.error(TAG, "req url:" + req.getUrl() + ",content:" + req.getBody());
        MediaType mediaType = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(mediaType, req.getBody());

        Request.Builder builder = new Request.Builder();
        // The URL is the Engine module's server.httpModule item followed by the relative path, for
        // example base plus "appManager/getAppLogo/". A missing item yields null, which becomes
        // the text "null" as prefix.
        Request request = builder.url(Config.getInstance().getMoudle("Engine").getStringItem("server.httpModule", null) + req.getUrl()).post(requestBody).build();
        Response response = null;
        // Blocks the calling thread. The HTTP status is not checked, so the body is parsed
        // whatever the code.
        response = okHttpClientInstance.newCall(request).execute();
        // string() reads the whole body into memory and consumes it.
        String respBody = response.body().string();
        Log.info(TAG, "Call Response From Server ::");
        Log.debug(TAG, "respBody >> " + respBody);

        //接入错误处理
        try {
            // Any exception while filling the response, including the parsers' casts, gives
            // retCode -9401 with the exception message.
            rsp.setContent(respBody);
        } catch (Exception e) {
            Log.error(TAG, "", e);
            rsp.retCode = -9401; //解析返回内容失败
            rsp.msg = e.getMessage();
            return rsp;
        }

        return rsp;
    }
}
