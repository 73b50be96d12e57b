package com.selnotix.lanbot.server;

/**
 * A request of the robot servers: url is appended to the server's prefix, and a new rspClass
 * parses the reply. A POST sends getDataString() as its JSON body.
 */
public class Req {
    public String url;
    public Class<? extends Rsp> rspClass;

    public String getDataString() {
        return toString();
    }
}
