package com.lorretec.easymi.engine.httpserver;

/**
 * A request of the HTTP server: url is appended to the server's prefix, getData() is posted as the
 * body and a new rspClass parses the reply.
 */
public abstract class Req {

    public String url;
    public Class<? extends Rsp> rspClass;

    public abstract String getData();
}
