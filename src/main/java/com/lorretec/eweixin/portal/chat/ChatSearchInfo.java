/*
 * Plain holder of one search: session id, search key and search time.
 */
package com.lorretec.eweixin.portal.chat;


public class ChatSearchInfo {
    public int sessionId;
    public String searchKey;
    public long searchTime;

}
