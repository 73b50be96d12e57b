/*
 * Invites contacts into an existing meeting. The activity reads the subject and meeting id from
 * its launch extras, then opens the contact chooser with the list returned by excludeSelf. When
 * members are picked, a background thread sends a join request that carries their ids for that
 * meeting. The activity finishes when the chooser is cancelled or when the response has error code
 * 0.
 */
package com.lorretec.eweixin.portalUI.metting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jrmf360.rplib.R;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupMember;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.metting.SRuiJoinReq;
import com.lorretec.eweixin.portal.metting.SRuiJoinRsq;
import com.lorretec.eweixin.portalUI.contact.ChooseUtil;
import com.fenratia.srpaas.video.passsdk.manages.AndroidAppUtil;

import java.util.ArrayList;
import java.util.List;

public class SRMeetingInvientActivity extends Activity {

  private  final  String TAG = SRMeetingInvientActivity.class.getSimpleName();

  /**
   * Starts empty, so a launch without extras sends the request with an empty meeting id.
   */
  String confId="";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.suir_invite_layout);

    Intent intent = getIntent();
    if(intent!=null){
      Bundle bundle = intent.getExtras();
      if(bundle!=null){
        String subject = bundle.getString(AndroidAppUtil.EXTRA_SUBJECT);//会议主题
        confId = bundle.getString(AndroidAppUtil.EXTRA_MEETING_ID);//会议ID

        Log.e(TAG,"连接邀请....subject:"+subject+" confId:"+confId);
      }
    }

    ArrayList<ChatGroupMember> stickList = ChooseUtil.getInstance().excludeSelf();
    ChooseUtil.getInstance().choose(SRMeetingInvientActivity.this,null,stickList, false, false, false);
    ChooseUtil.getInstance().addCallback(new ChooseUtil.ChooseCallback() {
      @Override
      public void onChooseResult(List<ChatGroupMember> memberList) {
        Log.e("ADC:","回来————————"+memberList);
        // The callback unregisters itself on its first result, so each launch handles only one
        // choice.
        ChooseUtil.getInstance().removeCallBack(this);
        if (memberList == null||memberList.size() == 0) {//表示取消操作
          SRMeetingInvientActivity.this.finish();
        } else {//表示有选中的
          // Only the first chosen member is compared with the current user. If that member is the
          // current user, nothing is sent and the activity stays open.
          if (memberList.get(0).memberID != UserManager.getInstance().getCurrUserID()) {
            // MessageStack.send hands back the response object directly, so the send runs on a new
            // thread instead of the UI thread.
            new Thread(new Runnable() {
              @Override
              public void run() {
                SRuiJoinReq sRuiJoinReq = new SRuiJoinReq();
                UserManager.getInstance().getCurrUserID();
                sRuiJoinReq.setConfId(confId);
                // Copies the member ids in pick order. For example, members 12 and 40 give {12,
                // 40}.
                int[] pID = new int[memberList.size()];
                for (int i=0;i<memberList.size();i++){
                  pID[i] = memberList.get(i).memberID;
                }
                sRuiJoinReq.setParticipantsParams(pID);

                SRuiJoinRsq sRuiJoinRsq = (SRuiJoinRsq) MessageStack.getInstance().send(sRuiJoinReq);
                Log.e("ADC:","errorCode:"+sRuiJoinRsq.errorCode);
                // Any non-zero error code leaves the activity open. The activity closes only on
                // success.
                if(sRuiJoinRsq.errorCode==0){
                  SRMeetingInvientActivity.this.finish();
                }
              }
            }).start();

          }
        }
      }
    });

  }
}
