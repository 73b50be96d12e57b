package com.lorretec.eweixin.portal.file;

/**
 * 下载记录对象(数据库中的内容)
 */
public class DownloadRecord {
    /**
     * Saved in task_type as the ordinal, so the constants must keep their order.
     */
    public enum DOWNLOAD_RECORD_TYPE {
        KK_TASK,//KK下载
        WEBVIEW_TASK//WebView下载
    };

    /**
     * Saved in task_state as the ordinal, which the DAO queries compare against, so the constants
     * must keep their order.
     */
    public enum DOWNLOAD_RECORD_STATE {
        NOT_START,//未开始
        SUCCESS,//下载完成
        FAILED,//下载失败
        PAUSE,//下载暂停了
        DOWNLOADING//正在下载
    };

    public int file_id;//fileId
    public String rid = "";//rid
    public DOWNLOAD_RECORD_TYPE recordType = DOWNLOAD_RECORD_TYPE.KK_TASK;//记录类型
    public String savePath = "";//保存路径
    public String name = "";//文件名
    public long createTime = 0;//创建时间
    public KKFile.MIME_TYPE mineType = KKFile.MIME_TYPE.OTHER;//文件类型
    public DOWNLOAD_RECORD_STATE state = DOWNLOAD_RECORD_STATE.NOT_START;//文件下载状态
    public long size = 0;//总大小
    public long finishPart = 0;//已下载大小
    public int fileVersionId;
    public String sessionId = "";//文件下载属于哪一个会话

}
