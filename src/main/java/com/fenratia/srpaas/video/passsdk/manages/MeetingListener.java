/*
 * Conference callbacks: a terminal leaves with an error, a new terminal joins, or the state
 * changes.
 */
package com.fenratia.srpaas.video.passsdk.manages;

import org.fenratia.srpaas.entry.SRError;

/*会议事件监听*/
public interface MeetingListener {

  void onTermLeaveCallBack(String confId, TermInfo termInfo, SRError srError);

  void onNewTermJoinCallBack(String confId, TermInfo termInfo);

  void onMeetingState(String confId, int state, String message);
}
