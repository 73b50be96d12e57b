/*
 * Turns a CollectionMsg into an add request: the constructor sets the endpoint path and the answer
 * class, and setCollectionParams copies the message's fields in as named parameters.
 */
package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.eweixin.portal.messageStack.Req;

/**
 * Adds one message to the user's collection on the portal.
 */
public class AddCollectionReq extends Req {

    public AddCollectionReq() {
        url = "collection/add";
        rspClass = AddCollectionRsp.class;
    }

    public void setCollectionParams(CollectionMsg msg) {
        setParam("msgId", msg.getMsgId());
        // A null content type is sent as 0 instead of failing on value().
        setParam("contentType", msg.getContentType() == null ? 0 : msg.getContentType().value());
        setParam("content", msg.getContent());
        setParam("sender", msg.getSender());
        setParam("senderName", msg.getSenderName());
        setParam("source", msg.getSource());
        setParam("resources", msg.getResources());
    }
}
