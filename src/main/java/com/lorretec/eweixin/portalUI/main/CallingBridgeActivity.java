/*
 * Receives a deep link, acts on a meeting-join request in it, then finishes and starts the app's
 * entrance screen about 100 ms later. handleAction runs first, so the pending meeting is saved
 * before the entrance screen is started.
 */
package com.lorretec.eweixin.portalUI.main;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.manager.MeetingManager;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.user.UserManager;

public class CallingBridgeActivity extends Activity {

    String TAG="CallingBridgeActivity";
    Handler handler=new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleAction();
        // The Runnable still runs after finish() below, because the Handler posts to the main
        // thread's looper, which outlives this activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent=new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");
                ComponentName comp=new ComponentName(getPackageName(),
                        "com.lorretec.eweixin.commonUI.EntranceActivity");
                // These flags, with the MAIN/LAUNCHER action and category, make the start behave
                // like a launcher tap: an existing app task is brought forward instead of a new
                // one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                CallingBridgeActivity.this.startActivity(intent);
            }
        },100);
        finish();
    }

    private void handleAction() {
        Intent intent=getIntent();
        Uri uri= intent.getData();
        if(uri!=null){
            Log.error(TAG,"scheme: "+uri.getScheme());
            Log.error(TAG,"host: "+uri.getHost());
            Log.error(TAG,"port: "+uri.getPort());
            Log.error(TAG,"path: "+uri.getPath());
            Log.error(TAG,"queryString: "+uri.getQuery());

            // Only links whose host is "dispatch" and whose path is "/join" are acted on, for
            // example ...://dispatch/join?meetingId=42; any other link is only logged.
            if("dispatch".equals(uri.getHost())&&"/join".equals(uri.getPath())){
                int meetingId;
                try {
                    // A missing or non-numeric meetingId makes parseInt throw
                    // NumberFormatException, which ends handling; 0 passes the sign check below.
                    meetingId=Integer.parseInt(uri.getQueryParameter("meetingId"));
                } catch (NumberFormatException e) {
                    return;
                }
                if(meetingId<0){
                    return;
                }
                MeetingManager module = (MeetingManager) IocContainer.getInstance().get("meeting_manager");
                // The meeting is saved as pending in both branches; it is joined right away only
                // when a user is logged in, otherwise it stays stored.
                if(UserManager.getInstance().getCurrUser()!=null){
                    module.savePendingMeeting(meetingId,"");
                    module.joinPendingMeeting();
                }else{
                    module.savePendingMeeting(meetingId,"");
                }
            }
        }
    }

}
