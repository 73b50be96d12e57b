/*
 * Starts plugin screens and sends their results back to the callbacks that are waiting for them.
 * Each pending callback sits in resultCallbackMap under either a request code, as text, or a
 * broadcast action name. A receiver registered in init removes the callback and runs it once when
 * the matching broadcast arrives. init has to run before any start call or release. Launches use
 * the activity context when one has been set, and the init context otherwise.
 */
package com.lorretec.easymi.was.plugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorretec.easymi.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginViewExecutor {
    private static PluginViewExecutor instance;
    Context context;
    BroadcastReceiver receiver;
    /**
     * Action names that are both listened for and used as callback keys. A result broadcast with
     * one of these actions passes its own intent to the callback.
     */
    List<String> supportPluginViewList;
    /**
     * key为请求代码,唯一,value 为回调参数
     */
    Map<String, PluginViewCallback> resultCallbackMap =new HashMap<>();

    private PluginViewExecutor() {
        supportPluginViewList =new ArrayList<>();
        supportPluginViewList.add("kk.send_multi_pics");
        supportPluginViewList.add("kk.sharetowx");
        supportPluginViewList.add("kk.wxpay");
        supportPluginViewList.add("kk.wps");
        supportPluginViewList.add("kk.signature");
        supportPluginViewList.add("kk.mapdetail.navigation");
        supportPluginViewList.add("kk.cooperative.group");
        supportPluginViewList.add("kk.choose_card_wx");
    }
    /**
     * Created on the first call. Later calls return the same object.
     */
    public static PluginViewExecutor getInstance(){
        if(instance==null){
            instance=new PluginViewExecutor();
        }
        return instance;
    }
    /**
     * 初始化上下文
     * @param context
     */
    public void init(Context context){
        this.context=context;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // plugin_callback_result carries requestCode, resultCode and data. A missing
                // requestCode reads as 0, so it matches the key 0.
                if (action.equals("plugin_callback_result")) {
                    int requestCode=intent.getIntExtra("requestCode",0);
                    int resultCode=intent.getIntExtra("resultCode",0);
                    Intent data =intent.getParcelableExtra("data");
                    // remove makes each callback one-shot: a second broadcast with the same code
                    // finds nothing and does nothing.
                    PluginViewCallback callback=resultCallbackMap.remove(""+requestCode);
                    if(callback!=null){
                        callback.onActivityResult(requestCode, resultCode, data);
                    }
                }else{
                    // Other actions are matched against the list, and the callback gets request
                    // and result codes of 0 plus the broadcast intent itself as data.
                    for (String actionName : supportPluginViewList) {
                        if (action.equals(actionName)) {
                            PluginViewCallback callback = resultCallbackMap.remove(actionName);
                            if (callback != null) {
                                callback.onActivityResult(0,0,intent);
                            }
                            break;
                        }
                    }
                }
            }
        };
        IntentFilter filter =new IntentFilter();
        for(String actionName:supportPluginViewList){
            filter.addAction(actionName);
        }

        //注册插件通用结果广播
        filter.addAction("plugin_callback_result");

        // Registered with the permission Constants.KK_BC_SECURE, so only broadcasts from senders
        // that hold it are delivered.
        context.registerReceiver(receiver, filter, Constants.KK_BC_SECURE,null);
    }
    Context activityContext;
    public void setActivityContext(Activity activityContext){
        this.activityContext=activityContext;
    }
    public void release(){
        // Pending callbacks are kept in resultCallbackMap. Once context is null, init has to run
        // again before any start call.
        context.unregisterReceiver(receiver);
        context=null;
    }
    /**
     * 启动新的视图
     * @param requestCode
     * @param intent
     * @param callBack
     */
    public void startPluginView(int requestCode,Intent intent,PluginViewCallback callBack){

        Context ctx=activityContext;
        if(ctx==null){
            ctx=context;
        }
        // The target intent goes through PluginBridgeActivity together with the request code. The
        // callback is stored after startActivity, and any pending callback with the same code is
        // replaced.
        Intent runnerIntent = new Intent(ctx,PluginBridgeActivity.class);
        runnerIntent.putExtra("requestCode",requestCode);
        runnerIntent.putExtra("targetIntent",intent);
        ctx.startActivity(runnerIntent);
        resultCallbackMap.put(""+requestCode,callBack);
    }

    /**
     * 启动新的视图
     * @param key 消息key
     * @param intent
     * @param callBack
     */
    public void startPluginViewWaitingForBroadCast(String key, Intent intent, PluginViewCallback callBack){
        // The key has to be one of the listed actions for the receiver to find this callback. A
        // null intent only registers the callback and starts nothing.
        resultCallbackMap.put(key,callBack);
        if(intent != null){
            (activityContext != null ? activityContext : context).startActivity(intent);
        }
    }



    /**
     * 启动新的视图
     * @param requestCode
     * @param intent
     * @param isUriIntent
     * @param callBack
     */
    public void startPluginView(int requestCode,Intent intent,boolean isUriIntent,PluginViewCallback callBack){

        Context ctx=activityContext;
        if(ctx==null){
            ctx=context;
        }
        Intent runnerIntent = new Intent(ctx,PluginBridgeActivity.class);
        runnerIntent.putExtra("requestCode",requestCode);
        runnerIntent.putExtra("isUriIntent",isUriIntent);
        // A URI intent is not sent as an extra. It is kept in pluginIntent, where getPluginIntent
        // can read it, and the next URI launch overwrites it.
        if(isUriIntent==true){
            setPluginIntent(intent);
        }else{
            runnerIntent.putExtra("targetIntent",intent);
        }

        ctx.startActivity(runnerIntent);
        resultCallbackMap.put(""+requestCode,callBack);
    }




    private Intent pluginIntent=null;
    public void setPluginIntent(Intent intent){
        pluginIntent = intent;
    }

    public Intent getPluginIntent(){
        return pluginIntent;
    }
}
