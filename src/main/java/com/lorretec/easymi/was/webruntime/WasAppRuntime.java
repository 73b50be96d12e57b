/*
 * Builds a WasEngine and an AidlManager, links each to the other, initialises both with the given
 * context, and registers a receiver so that sendWasEvent calls from elsewhere in the app reach the
 * engine as commands. Loading, pausing and exiting apps, reading runtime info and firing events
 * are all forwarded to the engine. The static helpers join and split page-qualified app ids on a
 * double underscore. Call release to destroy both parts and unregister the receiver.
 */
package com.lorretec.easymi.was.webruntime;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.lorretec.easymi.EasyMIApplication;
import com.lorretec.easymi.aidl.AidlManager;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.plugin.PluginViewExecutor;

import java.util.Map;

public class WasAppRuntime {

    public static final String WAS_EVENT_ID = "event_id";
    public static final String WAS_EVENT_ARGS = "event_args";


    public static final void sendWasEvent(int eventId,Object[] args){
        Context context = EasyMIApplication.getInstance().getApplicationContext();
        Intent intent = new Intent("was_event");
        // Setting the package confines the broadcast to this app, matching the not-exported
        // receiver registered in the constructor.
        intent.setPackage(context.getPackageName());
        intent.putExtra(WAS_EVENT_ID, eventId);
        // An Object[] goes in as a Serializable extra, so every element must be serializable for
        // the broadcast to be sent.
        intent.putExtra(WAS_EVENT_ARGS, args);
        context.sendBroadcast(intent);
    }



    /**
     * Merge the appId and pageID by "__"
     * @param appId 应用ID
     * @param pageId 页面ID
     * @return
     */
    public static final String getPageAppId(String appId,String pageId){
        return appId + PAGE_APP_ID_SEPARATOR + pageId;
    }


    public static String[] separatePageAppId(String pageAppId){
        // The separator also occurs inside ids, so "a__b" joined with page "p" gives "a__b__p" and
        // splits into three parts, not two.
        return pageAppId.split(PAGE_APP_ID_SEPARATOR);
    }

    public static final String PAGE_APP_ID_SEPARATOR ="__";


    Context context;
    private AidlManager aidlManager;
    private WasEngine wasEngine;

    BroadcastReceiver receiver;
    public WasAppRuntime(Context context) {
        this.context = context;

        // create wasEngine
        wasEngine = new WasEngine();
        aidlManager = new AidlManager();

        // Each side gets its reference to the other before either init runs.
        aidlManager.setWasEngine(wasEngine);
        wasEngine.setAidlManager(aidlManager);

        wasEngine.init(context);
        aidlManager.init(context,wasEngine);

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                    // The engine receives -1111 as the event id when the intent carries no id
                    // extra.
                    int eventId = intent.getIntExtra(WAS_EVENT_ID,-1111);
                    Object[] args  = (Object[]) intent.getSerializableExtra(WAS_EVENT_ARGS);
                    wasEngine.postCommand(eventId, args);
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("was_event");
        // From API 33 an exported flag can be passed; RECEIVER_NOT_EXPORTED keeps other apps from
        // posting events to the engine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, intentFilter);
        }
    }

    public void setWasActivityContext(Context context){
        wasEngine.setAndroidContext(context);
    }

    public AidlManager getAidlManager() {
        return aidlManager;
    }

    public WasEngine getWasEngine() {
        return wasEngine;
    }

    public void loadApp(String appId, int startPage, Map<String, String> startParams, WasWebviewContainer container, WasWebview.Mode mode){
        wasEngine.loadApp(appId, startPage, startParams, container, mode);
        if (container instanceof Activity) {
            PluginViewExecutor.getInstance().setActivityContext((Activity) container);
        }
    }

    public void exitApp(){
        wasEngine.exitApp();
    }

    public void pauseApp(){
        wasEngine.pauseApp();
    }

    public AppRuntimeInfo getAppRuntimeInfo(){
        return wasEngine.getAppRuntimeInfo();
    }

    public boolean fireEvent(String eventName,Map<String,String> param){
        return wasEngine.fireEvent(eventName, param);
    }

    public void release(){
        if(wasEngine!=null){
            wasEngine.destroy();
        }

        if(aidlManager!=null){
            aidlManager.destroy();
        }

        if(context!=null && receiver!=null){
            // unregisterReceiver throws IllegalArgumentException if the receiver is no longer
            // registered, so release must run only once.
            context.unregisterReceiver(receiver);
        }
    }
}
