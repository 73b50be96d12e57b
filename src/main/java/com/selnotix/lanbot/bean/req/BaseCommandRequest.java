package com.selnotix.lanbot.bean.req;

import com.selnotix.lanbot.server.Req;

/**
 * A request of the command server; corpId, timestamp, nonce and v go into its query string.
 */
public class BaseCommandRequest extends Req {
    private String corpid;
    private long timestamp;
    private String nonce;
    private String v;

    public String getCorpid() { return corpid; }
    public void setCorpid(String corpid) { this.corpid = corpid; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public String getNonce() { return nonce; }
    public void setNonce(String nonce) { this.nonce = nonce; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
}
