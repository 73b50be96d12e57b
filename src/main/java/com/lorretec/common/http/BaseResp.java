/*
 * Response type for requests whose reply body needs no parsing.
 */
package com.lorretec.common.http;

public class BaseResp extends Resp {

    @Override
    public void parseContent(String content) {
        //do nothing
    }
}
