/*
 * Keeps one shared registry of meeting listeners, adding each non-null listener at most once and
 * removing it on request.
 */
package com.fenratia.srpaas.video.passsdk.manages;

public class HuiJianSDKEvent {

  private static final HuiJianSDKEvent INSTANCE = new HuiJianSDKEvent();
  /**
   * A copy-on-write list lets one thread iterate over the listeners while another adds or removes
   * them.
   */
  private final java.util.List<MeetingListener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public static HuiJianSDKEvent getInstance() {
    return INSTANCE;
  }

  /*会议事件监听*/
  public void addMeetingListener(MeetingListener meetingListener){
    if (meetingListener != null && !listeners.contains(meetingListener)) listeners.add(meetingListener);
  }

  public void removeMeetingListener(MeetingListener meetingListener){
    listeners.remove(meetingListener);
  }
}
