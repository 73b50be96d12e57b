/*
 * Holds a server message ID together with an integer state value, as plain public fields.
 */
package com.lorretec.eweixin.portal.chat;

public class AtMessage {
    public int state;
    public int msgID;
}
