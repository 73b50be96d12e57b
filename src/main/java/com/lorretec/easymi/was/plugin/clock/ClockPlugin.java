/*
 * A plugin named "clock" that answers only the "now" action. It reads clock data through the web
 * view's aidlManager and sends back "timerID" and "time" under the given callback ID. Any other
 * action gets no result.
 */
package com.lorretec.easymi.was.plugin.clock;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.was.plugin.Plugin;
import com.lorretec.easymi.was.plugin.PluginResult;
import com.lorretec.easymi.was.webruntime.WasWebview;

import java.util.Map;

public class ClockPlugin extends Plugin {
    public ClockPlugin() {
        this.name = "clock";
    }

    @Override
    public void doMethod(String pluginName, String action, Map<String,String> params, String callbackID,WasWebview webView)
    {
        Log.debug("Plugin","ClockPlugin.doMethod("+action+")");
        if("now".equals(action)){
            // The array is read as [timerID, time], so it must have at least two entries when not
            // null. A null array gives empty strings for both values.
            String[] dataStrings =  webView.aidlManager.getClockTime();
            String timerID = "";
            String time = "";
            if(null!=dataStrings){
                timerID = dataStrings[0];
                time = dataStrings[1];
            }

            PluginResult result = new PluginResult();
            result.addParam("timerID",timerID);
            result.addParam("time",time);
            sendResult(callbackID,result,webView);
        }
    }
}
