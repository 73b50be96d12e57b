package com.fenratia.srpaas.video.passsdk.manages.impl;

import android.content.Context;

public class HuiJianSdk {

  private static final HuiJianSdk INSTANCE = new HuiJianSdk();

  /**
   * joinMeeting and endMeeting have empty bodies: the meeting engine is not part of this app.
   */
  public static HuiJianSdk getInstance() {
    return INSTANCE;
  }

  //加入会议
  public void joinMeeting(Context context, String appId, String secretKey, String doMain, String uid, String token, String nickName, String confId, String confPwd) {
  }

  //结束会议
  public void endMeeting(Context context) {

  }

}
