/*
 * Plain data holder for one collected message, with one getter and one setter per field and no
 * checks on the values. Other classes read it to send an add request, to pick a row view by
 * content type, and to keep that row in itemView.
 */
package com.lorretec.eweixin.portalUI.collection;

import com.lorretec.eweixin.portal.chat.EContentType;

/**
 * One collected message as the server and the local table hold it. contentObjList keeps the
 * parsed resources (a MessageRes or a list of MessageResPTMsg); resources are the JSON strings
 * sent with an add request.
 */
public class CollectionMsg {
    /**
     * id is a separate int from msgId; msgId is the string that AddCollectionReq sends as its
     * msgId parameter.
     */
    private int id;
    private String msgId;
    /**
     * A null content type is sent as 0 by AddCollectionReq but makes CollectionItemFactory.getItem
     * throw.
     */
    private EContentType contentType;
    private String content;
    private int sender;
    private String senderName;
    private String source;
    private long lastUpdate;
    /**
     * Typed as Object, so readers must check the runtime type before casting.
     */
    private Object contentObjList;
    /**
     * AddCollectionReq passes this array unchanged as the resources parameter.
     */
    private Object[] resources;
    /**
     * Holds the CollectionItem built for this message; nothing in this class creates or clears it.
     */
    private CollectionItem itemView;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getMsgId() { return msgId; }
    public void setMsgId(String msgId) { this.msgId = msgId; }
    public EContentType getContentType() { return contentType; }
    public void setContentType(EContentType contentType) { this.contentType = contentType; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getSender() { return sender; }
    public void setSender(int sender) { this.sender = sender; }
    public String getSenderName() { return senderName; }
    public void setSenderName(String senderName) { this.senderName = senderName; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public long getLastUpdate() { return lastUpdate; }
    public void setLastUpdate(long lastUpdate) { this.lastUpdate = lastUpdate; }
    public Object getContentObjList() { return contentObjList; }
    public void setContentObjList(Object contentObjList) { this.contentObjList = contentObjList; }
    public Object[] getResources() { return resources; }
    public void setResources(Object[] resources) { this.resources = resources; }
    public CollectionItem getItemView() { return itemView; }
    public void setItemView(CollectionItem itemView) { this.itemView = itemView; }
}
