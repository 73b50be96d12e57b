/*
 * Models one chat session as a mutable record of IDs, type, last-message summary, read indexes,
 * notification, pinning, draft and read-receipt settings. The session type is kept both as an enum
 * and as the raw server integer, so the exact code can be returned even after the enum lookup. The
 * read-receipt flag comes from userConfig when that string is long enough, and from a stored flag
 * otherwise.
 */
package com.lorretec.eweixin.portal.chat;

import KK.EState;

/**
 * 聊天会话对象
 */
public class ChatSession {

    public static final int MSG_STATS_NOT_SEND 			= 0;
    public static final int MSG_STATS_SEND_SUCCESS 		= 1;
    public static final int MSG_STATS_SEND_FAILED 		= 2;
    public static final int MSG_STATS_REVEIVE_SUCCESS 	= 3;	//接收成功

    /**
     * Sentinel -666 marks that no raw session type has been received, so getSessionType_raw falls
     * back to the enum.
     */
    public static final int SESSION_TYPE_RAW_NOT_SET = -666;	//值为未设置

    public enum E_REPORT_FLAG
    {
        NO_NEED_REPORT,	//不需要阅读回执
        NEED_REPORT		//需要提供阅读回执
    };

    public String localSessionId = "";	//本地会话ID
    public int serverSessionId;			//服务端会话ID
    public EMessageSessionType sessionType = EMessageSessionType.P2P;
    private int sessionType_raw = SESSION_TYPE_RAW_NOT_SET;
    /**
     * Stores the raw code first and then derives the enum from it; later reads of the raw code
     * return this value, whatever valueOf maps it to.
     */
    void setSessionType_raw( int _raw_value )
    {
        sessionType_raw = _raw_value;
        this.sessionType = EMessageSessionType.valueOf(_raw_value);
    }
    int getSessionType_raw()
    {
        if( sessionType_raw != SESSION_TYPE_RAW_NOT_SET )
            return sessionType_raw;
        else
            return sessionType.value();
    }

    public int typeId;
    public String typeName;
    public int createrId;		//会话创建人ID
    public String createrName = "";
    public String lastMsgContent;
    public int lastMsgSenderId;
    public String lastMsgSenderName = "";
    public long lastActiveTime;
    public int lastMsgStats;
    public int maxMessageIndex;
    public int userReadIndex;

    public boolean pcMsgNotifyOff;
    public boolean mobileMsgNotifyOff;	//是否关闭手机端通知
    public String userConfig = "";
    public int needShow = 0;			//会话是否显示在ui上的标记，0：正常

    public String draft = "";			//会话草稿内容
    public long setSessionTopTime;		//设置会话置顶时间戳(服务器当前时间），置顶
    public EState notificationFlag = EState.Valid;
    public int showIndex;
    public int atState = 0;
    public int atMsgId = -100;
    public int atMsgIndex = -100;

    private E_REPORT_FLAG report_flag = E_REPORT_FLAG.NO_NEED_REPORT;

    /**
     * Once userConfig has at least two characters, its second character decides and the stored
     * flag is ignored: "01" gives NEED_REPORT, "00" gives NO_NEED_REPORT, while "" or "1" falls
     * through to report_flag.
     */
    public E_REPORT_FLAG getReport_flag() {
        if( userConfig != null && userConfig.length() > 1 )
        {
            if(userConfig.charAt(1)=='1'){
                return E_REPORT_FLAG.NEED_REPORT;
            }else
                return E_REPORT_FLAG.NO_NEED_REPORT;
        }
        return report_flag;
    }

    /**
     * Only affects getReport_flag while userConfig is null or shorter than two characters.
     */
    void setReport_flag(E_REPORT_FLAG report_flag) {
        this.report_flag = report_flag;
    }

}
