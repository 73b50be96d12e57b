/*
 * Carries one in/out entry as a public type string and an external user id.
 */
package com.valvirex.sdk.model;

public class InOutMeetingInfo {
    public String type;

    public String extUserId;
}
