package com.lorretec.eweixin.util;

import android.content.Context;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.MessageResPTMsg;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ReplyJsonUtils {
    private final static String TAG = ReplyJsonUtils.class.getSimpleName();

    /**
     * 从json字符串中获取回复的内容
     */
    public static String getReplyContentString(String content) {
        String replyContentString = "";
        if (content == null || content.equals("")) {
            return replyContentString;
        }
        Map<String, Object> contentJsonMap = null;
        boolean needSecond = false;
        try {
            contentJsonMap = JSONParser.parse(content);
            replyContentString = JSONParser.toJSONString((Map<String, Object>) contentJsonMap.get("replyContent"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            needSecond = true;
        } catch (ClassCastException e) {
            e.printStackTrace();
            Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            needSecond = true;
        }
        if (needSecond) {
            try {
                String replyContentJSONString = (String) JSONParser.parse(content).get("replyContent"); //content是一个数组json字符串，取出来还是String类型，需要对其再解析
                replyContentString = JSONParser.toJSONString(JSONParser.parse(replyContentJSONString));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            } catch (ClassCastException e) {
                e.printStackTrace();
                Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            }
        }
        return replyContentString;
    }

    /**
     * 从json字符串中获取被回复的内容
     */
    public static String getReplyedContentString(String content) {
        String replyedContentString = "";
        if (content == null || content.equals("")) {
            return replyedContentString;
        }
        Map<String, Object> contentJsonMap = null;
        boolean needSecond = false;
        try {
            contentJsonMap = JSONParser.parse(content);
            replyedContentString = JSONParser.toJSONString((Map<String, Object>) contentJsonMap.get("replyedContent"));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            needSecond = true;
        } catch (ClassCastException e) {
            e.printStackTrace();
            Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            needSecond = true;
        }
        if (needSecond) {
            try {
                String replyContentJSONString = (String) JSONParser.parse(content).get("replyedContent"); //content是一个数组json字符串，取出来还是String类型，需要对其再解析
                replyedContentString = JSONParser.toJSONString(JSONParser.parse(replyContentJSONString));
            } catch (JSONException e) {
                e.printStackTrace();
                Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            } catch (ClassCastException e) {
                e.printStackTrace();
                Log.error(TAG, "getReplyContentTextString 解析JSON出错");
            }
        }
        return replyedContentString;
    }

    /**
     * 获取回复者的内容数据
     */
    public static Object[] getReplyContentObjArray(String content) {
        Object[] replyContentObjArray = null;

        try {
            Map<String, Object> replyContentJsonMap = JSONParser.parse(getReplyContentString(content)); //content是一个数组json字符串，取出来还是Object类型，直接强转即可
            replyContentObjArray = (Object[]) replyContentJsonMap.get("content");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.error(TAG, "getReplyContentObjArray 解析JSON出错");
        }
        return replyContentObjArray;
    }

    /**
     * 获取被回复者的内容数据
     */
    public static Object[] getReplyedContentObjArray(String content) {
        Object[] replyContentObjArray = null;

        try {
            Map<String, Object> replyContentJsonMap = JSONParser.parse(getReplyedContentString(content)); //content是一个数组json字符串，取出来还是Object类型，直接强转即可
            replyContentObjArray = (Object[]) replyContentJsonMap.get("content");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.error(TAG, "getReplyContentObjArray 解析JSON出错");
        }
        return replyContentObjArray;
    }

    /**
     * 从json字符串中获取回复的内容
     */
    public static String getReplyContentTextString(String JSON, Context context) {
        String contentStr = "";
        if (JSON == null || JSON.equals("")) {
            return contentStr;
        }
        Object[] contentObjArray = ReplyJsonUtils.getReplyContentObjArray(JSON);
        if (contentObjArray == null) {
            return "";
        }
        for (Object obj : contentObjArray) {
            Map<String, Object> contentMap = (Map<String, Object>) obj;
            int type = (int) contentMap.get("type");
            if (type == 0) {
                contentStr += ((String) contentMap.get("text")).replaceAll("\u0001", "");
            } else if (type == 1) {
                contentStr += context.getResources().getString(R.string.m02_last_msg_hint_pic);
            } else {
                String name = (String) contentMap.get("replyMemberName");
                int id = (int) contentMap.get("replyMemberID");
                PersonInfo personInfo = ContactModule.getInstance().getPerson(id);
                if (personInfo != null) {
                    name = personInfo.getNameN18i();
                }
                contentStr += "@" + name.replaceAll("\u0001", "");
            }
        }
        return contentStr;
    }

    /**
     * 从json字符串中获取被回复者名字
     */
    public static String getReplyedName(String JSON) {
        String name = "";
        if (JSON == null || JSON.equals("")) {
            return name;
        }
        try {
            Map<String, Object> jsonMap = JSONParser.parse(JSON);
            int id = (int) jsonMap.get("replyedID");
            PersonInfo personInfo = ContactModule.getInstance().getPerson(id);
            if (personInfo != null) {
                name = personInfo.getNameN18i();
            } else {
                name = (String) jsonMap.get("replyedName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return name;
    }

    /**
     * 从json字符串中获取被回复者的消息ID
     */
    public static int getReplyedMsgID(String JSON) {
        int msgID = -1;
        if (JSON == null || JSON.equals("")) {
            return msgID;
        }
        try {
            Map<String, Object> jsonMap = JSONParser.parse(JSON);
            msgID = (int) jsonMap.get("replyedMsgId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgID;
    }

    /*
    * 获取被回复的简单内容 文字 or 图片
    * */
    public static String getSimpleContent(Context context, ChatSessionMessage mMsg) {
        String content = "";
        if (mMsg == null || mMsg.content == null || mMsg.content.equals("")) {
            return content;
        }
        content = "“" + getReplyedName(mMsg.content) + ":\n";
        List<MessageResPTMsg> contentList = null;
        if (mMsg.contentType == EContentType.Reply || mMsg.contentType == EContentType.PicText) {
            contentList = (List<MessageResPTMsg>) mMsg.contentObjList;
        }
        if (contentList != null && contentList.size() != 0) {
            for (int i = 0; i < contentList.size(); i++) {
                MessageResPTMsg msg = contentList.get(i);
                if (msg.type == 0 || msg.type == 2) {
                    content += msg.content + "\n";
                } else {
                    content += context.getResources().getString(R.string.m02_last_msg_hint_pic) + "\n";
                }
            }
        }
        return content;
    }

}
