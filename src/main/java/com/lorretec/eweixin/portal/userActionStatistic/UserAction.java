package com.lorretec.eweixin.portal.userActionStatistic;


public class UserAction {
    public long timeStamp;
    public int eventId;
    public String rawEventDescJson;
    public java.util.Map<String,String> eventDesc;

}
