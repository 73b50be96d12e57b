/*
 * Represents one chat message as a mutable record used for sending, receiving, local storage and
 * search: IDs, sender, content, delivery and read states, read-receipt counters and spare data
 * fields. Content type and session type are each stored as an enum plus the raw server integer,
 * with -666 meaning no raw value was set, so the getters return the original code even when the
 * enum lookup collapses it. data2 carries flags read character by character, and a static helper
 * turns a list of message parts into preview text.
 */
package com.lorretec.eweixin.portal.chat;

import KK.EMessageType;
import KK.EState;

import android.content.Context;

import com.selnotix.kkplus.R;

import java.util.List;

/**
 * 聊天消息
 */
public class ChatSessionMessage {
    /**
     * 此消息的状态：发送、接收
     */
    public static final int LOCAL_MSG_TYPE_SEND 		= 0;	//发送
    public static final int LOCAL_MSG_TYPE_RECEIVE 		= 1;	//接收
    public static final int LOCAL_MSG_TYPE_SPECIAL 		= 9;	//特殊消息,作为一个标志位来用
    public static final int LOCAL_MSG_TYPE_RES_ERROR	= 10;	//资源消息出错
    public static final int LOCAL_MSG_TYPE_RECALL		= 11;	//消息撤回
    public static final int LOCAL_MSG_TYPE_COMMAND		= 12;	//命令消息
    public static final int LOCAL_MSG_TYPE_DELETE_BY_ADMIN	= 13;	//管理员删除消息
    public static final int LOCAL_MSG_TYPE_P2P_AVCHAT		= 14;	//单聊用
    public static final int LOCAL_MSG_TYPE_ONLINE_EDIT_FILE =15;	//单聊用,在线编辑文件后的变更通知

    public static final int LOCAL_MSG_TYPE_DELETE = 16;				//本地用-表示当前消息已经被删除


    public static final String  PARSE_ERROR_STR = "_k_k_error_";//用于指定消息内容解析错误时的字符串

    /**
     * 消息发送状态（用于表示发送方的发送状态）
     */
    public static final int MSG_STATS_NOT_SEND = 0;			//未发送
    public static final int MSG_STATS_SEND_SUCCESS = 1;		//发送成功
    public static final int MSG_STATS_SEND_FAILED = 2;		//发送失败
    public static final int MSG_STATS_RECEIVED = 3;			//接收成功
    public static final int MST_STATS_READED = 4;			//消息已读

    //本地消息唯一标识，主要用于存数据库后区分每条消息
    public int localMsgID;	//消息本地ID（应用于数据查询、资源管理中）
    public int msgID;		//服务端消息ID(用于发送时使用，接受后将服务端id设置到此处)
    public int serverSessionId;

    public float msgIndex;
    public String senderName;
    public int senderId;
    public int senderDepartment;		//发送者的部门ID
    public String content;
    public String notifyStringForIOS = "";		//增加手机消息签名时用到
    public long previousMsgTime = 0;			//该条消息的前一条消息的时间戳，如果不存在，值为0
    public long sendTime;
    public int receiverId;
    public String msgFlag;
    public EContentType contentType;
    private int contentType_raw =  CONTENT_TYPE_RAW_NOT_SET;
    /**
     * Sentinel shared by both raw-type fields; -666 means the matching raw setter has never been
     * called.
     */
    private static final int CONTENT_TYPE_RAW_NOT_SET = -666;

    void setContentType_raw( int _raw_value )
    {
        contentType_raw = _raw_value;
        this.contentType = EContentType.valueOf(_raw_value);
    }
    /**
     * Example: after setContentType_raw(20), contentType is UnSupported (value 999) but this
     * getter still returns 20. Without a raw value it returns contentType.value(), which needs
     * contentType to be set.
     */
    int getContentType_raw()
    {
        if( contentType_raw != CONTENT_TYPE_RAW_NOT_SET )
            return contentType_raw;
        else
            return contentType.value();
    }

    public EMessageSessionType messageSessionType;	//服务端返回--IMMessageSession对象使用
    /**
     * Reuses the content-type sentinel, so an unset raw session type also reads as -666 and the
     * getter falls back to messageSessionType.
     */
    private int sessionType_raw = CONTENT_TYPE_RAW_NOT_SET;
    void setSessionType_raw( int _raw_value )
    {
        sessionType_raw = _raw_value;
        this.messageSessionType = EMessageSessionType.valueOf(_raw_value);
    }
    int getSessionType_raw()
    {
        if( sessionType_raw != CONTENT_TYPE_RAW_NOT_SET )
            return sessionType_raw;
        else
            return messageSessionType.value();
    }


    public EMessageType messageType;

    public EState atState;
    public int[] atMemberIDList;

    /**
     * A new message defaults to outgoing, locally read and not yet sent until the sending or
     * receiving code changes these fields.
     */
    public int localMsgType = LOCAL_MSG_TYPE_SEND;	//0-发送 / 1-接收

    //本地会话ID，用于存到数据库后让消息与会话做关联
    public String localSessionId;
    public int localReadState = LOCAL_READ_STATE_READED;		//消息本地阅读状态

    //是否是本地已读消息
    public static final int LOCAL_READ_STATE_READED = 0;			//本地已读
    public static final int LOCAL_READ_STATE_UNREAD = 1;			//本地未读

    public int msgStats = MSG_STATS_NOT_SEND;			//表明当前发送的消息状态（主要是用于消息重发使用）
    public String data1 = "0";						//服务端发给手机的信息中包含了消息的描述文字
    /*
     * data2字段用于指示该消息是否支持阅读回执，该字段数据从服务端传输而来；
     * 其第3位为'1'时表示该消息是在PC上发出的
     */
    public String data2 = "";
    public String data3 = ""; 		//IMSessionMessage对象使用，存储IMSessionMessage中的content
    public int data4 = 0;
    public int data5 = 0;

    /*
     * 用于存储消息内容的对象列表
     */
    public Object contentObjList = null;
    /*
     * 消息内容对象
     */
    public Object contentObj = null;


    /***
     *
     * @return 该信息是否是在PC上发出的
     */
    public boolean CheckIsFromPC(){
        // The length check guards charAt(2): "001" returns true, while "01" or null returns false.
        if( data2 != null && data2.length() >= 3 )
        {
            if (data2.charAt(2)=='1')
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Builds preview text in list order: parts of type 0 and 2 add their content, type 1 adds the
     * picture hint string from resources, and other types add nothing. allText is assigned only
     * after the loop, so any exception, including a null list, yields an empty string instead of
     * partial text.
     */
    public static String getContentFromContentObjecList(Context context, List<MessageResPTMsg> contentObjList){
        String allText = "";
        try{
            String text = "";
            for(MessageResPTMsg msg : contentObjList)
            {
                if(msg.type == 0 || msg.type == 2){
                    text += msg.content;
                }else if( msg.type == 1){
                    text += context.getString(R.string.m02_last_msg_hint_pic);
                }
            }
            allText = text;
        }catch(Exception e){}

        return allText;
    }


    public static enum REPORT_STATE
    {
        NO_REPORT,
        SENDING,
        SENDED,
        EXPIRED
    }
    /**
     * Read-receipt tracking starts at NO_REPORT with zero counts and a list version of "0".
     */
    public REPORT_STATE reportState = REPORT_STATE.NO_REPORT;
    public int report_count = 0;
    public int readed_report_count = 0;
    public String report_version = "0";	//阅读列表的版本

    /** UI 专用 **/
    public int Coloration;


    public boolean fromSearch = false;
    public int multiMessageIndex = 0;

}
