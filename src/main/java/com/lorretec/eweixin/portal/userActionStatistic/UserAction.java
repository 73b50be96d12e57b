/*
 * One recorded user event: its id, its description as a map or as raw JSON, and a time.
 */
package com.lorretec.eweixin.portal.userActionStatistic;


public class UserAction {
    /** Seconds since the epoch. */
    public long timeStamp;
    public int eventId;
    public String rawEventDescJson;
    public java.util.Map<String,Object> eventDesc;

    /**
     * Leaves timeStamp at 0 and both descriptions null.
     */
    public UserAction() {
    }

    /** An action that happens now. */
    public UserAction(int eventId, java.util.Map<String,Object> eventDesc) {
        this.eventId = eventId;
        this.eventDesc = eventDesc;
        // Integer division truncates: 12345 ms becomes 12 s.
        this.timeStamp = System.currentTimeMillis() / 1000;
    }

}
