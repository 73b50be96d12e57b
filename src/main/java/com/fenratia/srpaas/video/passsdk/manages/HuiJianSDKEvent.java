package com.fenratia.srpaas.video.passsdk.manages;

public class HuiJianSDKEvent {

  /**
   * Always returns null, and addMeetingListener has an empty body.
   */
  public static HuiJianSDKEvent getInstance() {
    return null;
  }

  /*会议事件监听*/
  public void addMeetingListener(MeetingListener meetingListener){}
}
