/*
 * Builds an Android broadcast Intent in parse from a map holding an "action" string and an
 * optional "extra" map, and sends it in execute. encode2data writes the public action and extraMap
 * fields back out under the same two keys.
 */
package com.lorretec.easymi.engine.serviceCMD;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class BroadCastCMD extends ServiceCMD {

    private final static  String TAG ="ServiceCMD";

    public String action;
    public Map<String, Object> extraMap;


    private Intent intent;

    @Override
    public int getCommandType() {
        return 1;
    }

    @Override
    public void parse(Map<String, Object> data) {
        try {
            Intent intent = new Intent();
            intent.setAction((String) data.get("action"));
            Map<String, Object> extra = (Map<String, Object>) data.get("extra");
            if (extra == null) {
                extra = new HashMap<String, Object>();
            }
            for (String key : extra.keySet()) {
                Object value = extra.get(key);
                // Only String values are copied into the intent; numbers, nested maps and null
                // values in extra are dropped without notice.
                if (value instanceof String) {
                    intent.putExtra(key, (String) value);
                }
            }
            // The field is set only after the intent is fully built, so a failed parse leaves the
            // earlier intent (null if none) in place, and execute then sends nothing.
            this.intent = intent;
            Log.e(TAG,"build intent:"+intent);
        } catch (Exception e) {
            Log.e(TAG,"",e);
        }
    }

    @Override
    public Map<String, Object> encode2data() {
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("action",action);
        map.put("extra",extraMap);

        return map;
    }

    @Override
    public void execute(Context context) {
        if(intent!=null){
            context.sendBroadcast(intent);
        }
    }
}
