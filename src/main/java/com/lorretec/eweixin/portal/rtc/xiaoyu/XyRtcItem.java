/*
 * Holds the state of one participant entry: type, team, account, call state, video and volume
 * flags, and pid. The nested TYPE and STATE constants give the values used in the type and state
 * fields.
 */
package com.lorretec.eweixin.portal.rtc.xiaoyu;

public class XyRtcItem {

    public int type;
    public int teamId;
    public String account;
    public int state;
    public boolean videoLive;
    public int volume;
    public int pid;


    public XyRtcItem(int type, int teamId, String account, int pid) {
        this.type = type;
        this.teamId = teamId;
        this.account = account;
        // New data items start in STATE_WAITING (0), with video off and volume 0.
        this.state = 0;
        this.videoLive = false;
        this.volume = 0;
        this.pid = pid;
    }

    /**
     * Builds a TYPE_HOLDER entry; account stays null and the other numeric fields stay zero.
     */
    public XyRtcItem(int teamId) {
        this.teamId = teamId;
        this.type = TYPE.TYPE_HOLDER;
    }

    public interface TYPE {
        int TYPE_ADD = 0;
        int TYPE_DATA = 1;
        int TYPE_HOLDER = 2;
    }

    public interface STATE {
        int STATE_WAITING = 0;
        int STATE_PLAYING = 1;
        int STATE_END = 2;
        int STATE_HANGUP = 3;
        int STATE_UN_CONNECT = 4;
    }

}
