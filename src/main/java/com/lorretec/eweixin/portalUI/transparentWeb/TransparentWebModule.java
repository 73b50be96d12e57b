package com.lorretec.eweixin.portalUI.transparentWeb;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.CommonWebViewActivity;

import java.util.Map;

/**
 * Pages the server pushes to the user ("KK.Server.PushURL", JSON with "url" and an optional
 * "title"). A page is opened once the main screen is in front; one that comes while another
 * screen is open waits until the main screen is back.
 */
public class TransparentWebModule {
    private static final String TAG = "TransparentWebModule";
    private static final TransparentWebModule instance = new TransparentWebModule();
    private String pendingUrl;
    private String pendingTitle;
    private boolean otherFinish = false;

    private TransparentWebModule() {
    }

    public static TransparentWebModule getInstance() {
        return instance;
    }

    public synchronized void initModule(String json) {
        try {
            Map<String, Object> map = JSONParser.parse(json);
            pendingUrl = (String) map.get("url");
            pendingTitle = map.get("title") == null ? "" : String.valueOf(map.get("title"));
        } catch (Exception e) {
            Log.error(TAG, "bad push " + json, e);
            return;
        }
        showIfReady();
    }

    /**
     * Whether the main screen is in front with no other screen over it.
     */
    public synchronized void setOtherFinish(boolean otherFinish) {
        this.otherFinish = otherFinish;
        showIfReady();
    }

    private void showIfReady() {
        if (!otherFinish || TextUtils.isEmpty(pendingUrl)) {
            return;
        }
        final Activity current = ActivityManager.getInstance().getCurrActivity();
        if (current == null) {
            return;
        }
        final Intent intent = new Intent(current, CommonWebViewActivity.class);
        intent.putExtra("url", pendingUrl);
        intent.putExtra("title", pendingTitle);
        pendingUrl = null;
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                current.startActivity(intent);
            }
        });
    }
}
