/*
 * Holds the parsed details of a URL card message, where its offline copy is saved and which local
 * message it belongs to; its string fields start empty rather than null.
 */
package com.lorretec.eweixin.portal.chat;

/**
 * 聊天中URL card消息信息对象,下载好的离线信息对象
 */

public class MessageCardInfo {
    public String title="";
    public String summary="";
    public String picUrl="";
    public String linkUrl="";
    public String savePath="";//保存的路径
    public long dataSize=0;//数据大小
    public String localSessionId="";//关联消息
    public int  localMsgid;//关联消息
    public String url = "";//原始请求路径

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "MessageCardInfo{" +
                "title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", savePath='" + savePath + '\'' +
                ", dataSize=" + dataSize +
                ", localSessionId='" + localSessionId + '\'' +
                ", localMsgid=" + localMsgid +
                ", url='" + url + '\'' +
                '}';
    }
}
