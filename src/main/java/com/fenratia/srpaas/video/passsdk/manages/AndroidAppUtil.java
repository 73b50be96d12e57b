/*
 * Holds the string keys for Intent extras. SRMeetingInvientActivity reads the meeting subject with
 * EXTRA_SUBJECT and the meeting id with EXTRA_MEETING_ID from the Bundle it is launched with.
 */
package com.fenratia.srpaas.video.passsdk.manages;

public class AndroidAppUtil {
    public static final String EXTRA_SUBJECT = "extra_subject";
    public static final String EXTRA_INVITE_URL = "extra_invite_url";
    public static final String EXTRA_MEETING_ID = "extra_meeting_id";
    public static final String EXTRA_MEET_TYPE = "extra_meet_type";
    public static final String EXTRA_MEETING_PSW = "extra_meeting_psw";
    public static final String EXTRA_TERMID = "extra_termid";
    public static final String EXTRA_USERNAME = "extra_username";
}
