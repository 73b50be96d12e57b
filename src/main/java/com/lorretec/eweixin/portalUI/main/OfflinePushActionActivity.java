/*
 * Handles a tapped offline push notification: it turns the intent's payload into one JSON string,
 * hands it to PushActionModule, then starts the entrance screen and finishes itself. On devices
 * from three manufacturers the payload arrives as separate extras, which are rebuilt into an
 * object with "action" and "params" keys. On all other devices the "data" extra is passed on as it
 * is.
 */
package com.lorretec.eweixin.portalUI.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.EntranceActivity;
import com.lorretec.eweixin.portal.notification.PushActionModule;

import java.util.HashMap;
import java.util.Map;

public class OfflinePushActionActivity  extends  Activity{
    private static String TAG= PushActionModule.TAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.debug(TAG, "OfflinePushActionActivity onCreate");
        Intent intent = getIntent();
        if (intent != null) {
            if(isOppoDevice()){
                Map<String,Object> extrasResult = new HashMap<>();
                Bundle extras = intent.getExtras();
                String action = extras.getString("action");
                // Without an action nothing is stored, although the app is still started below.
                if (!TextUtils.isEmpty(action)) {
                    extrasResult.put("action", action);
                    // action is removed before the loop so that params holds only the other
                    // extras; for example, action=open and id=7 give params {id=7}.
                    // Bundle.getString returns null for extras that are not strings.
                    extras.remove("action");
                    Map<String,Object> res = new HashMap<>();
                    for(String key :extras.keySet()){
                        res.put(key,extras.getString(key));
                    }
                    extrasResult.put("params",res);
                    String data = JSONParser.toJSONString(extrasResult);
                    Log.debug(TAG, "data = " + data);
                    if (!TextUtils.isEmpty(data)) {
                        PushActionModule.getInstance().setParam(data);
                    }
                }
            }else{
                String data = intent.getStringExtra("data");
                Log.debug(TAG, "data = " + data);
                if (!TextUtils.isEmpty(data)) {
                    PushActionModule.getInstance().setParam(data);
                }
            }

        }
        // The entrance screen is started whether or not a payload was stored.
        startKK();
        finish();
    }

    public void startKK(){
        try {
            Intent intent = new Intent(OfflinePushActionActivity.this, EntranceActivity.class);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Log.error(TAG, "启动KK失败???", e);
        }
    }

    boolean isOppoDevice(){
        String manufacturer = Build.MANUFACTURER;
        // Manufacturer names are compared ignoring case.
        if (manufacturer.equalsIgnoreCase("OPPO")
                || manufacturer.equalsIgnoreCase("OnePlus")
                || manufacturer.equalsIgnoreCase("realme")) {
            return true;
        }
        return false;
    }
}
