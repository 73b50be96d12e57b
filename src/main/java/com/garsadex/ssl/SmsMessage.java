package com.garsadex.ssl;

/** SMS auth step, with the phone number and the seconds until a new code may be asked. */
public class SmsMessage extends BaseMessage {
    public String phoneNum;
    public int countDown;
}
