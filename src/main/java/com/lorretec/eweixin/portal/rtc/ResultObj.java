/*
 * Pairs a numeric result code with an optional typed payload.
 */
package com.lorretec.eweixin.portal.rtc;

public class ResultObj<T> {
    public int retCode;
    public T   object;
}
