/*
 * Holds one merged chat record and builds it from JSON text with parseJson2Bean. That method fills
 * the top fields and hands each object in msgArray to parseSub. Parsing does not throw: a failure
 * is logged and the fields read so far are kept, so the caller may get a partly filled or empty
 * bean. Elements of msgArray that are not objects are skipped.
 */
package com.lorretec.eweixin.portalUI.item;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A merged chat record: the session it came from and its messages. Parsed from the record JSON
 * {"sessionType", "typeName", "senderName", "msgArray": [{"senderID", "senderName", "sendTime",
 * "contentType", "content"}]}.
 */
public class MergeItemBean {

    public static class SubMsgInfo {
        public int senderID;
        public String senderName;
        /** Seconds. */
        public long sendTime;
        public EContentType contentType;
        /** The message content as JSON text. */
        public String contentString;
        /** The message content as parsed JSON; empty when it is not an object. */
        public Map<String, Object> content = new HashMap<String, Object>();
    }

    public EMessageSessionType sessionType;
    public String typeName;
    public String senderName;
    public List<SubMsgInfo> msgArray = new ArrayList<SubMsgInfo>();

    public static MergeItemBean parseJson2Bean(String json) {
        MergeItemBean bean = new MergeItemBean();
        try {
            Map<String, Object> map = JSONParser.parse(json);
            Object type = map.get("sessionType");
            // Only a number is mapped; otherwise sessionType stays null.
            if (type instanceof Number) {
                bean.sessionType = EMessageSessionType.valueOf(((Number) type).intValue());
            }
            bean.typeName = (String) map.get("typeName");
            bean.senderName = (String) map.get("senderName");
            Object array = map.get("msgArray");
            // Arrays are expected as Object[]; a missing key or any other type leaves msgArray
            // empty.
            if (array instanceof Object[]) {
                for (Object o : (Object[]) array) {
                    if (o instanceof Map) {
                        bean.msgArray.add(parseSub((Map<String, Object>) o));
                    }
                }
            }
        } catch (Exception e) {
            Log.error("MergeItemBean", "bad record json", e);
        }
        return bean;
    }

    private static SubMsgInfo parseSub(Map<String, Object> m) {
        SubMsgInfo info = new SubMsgInfo();
        Object id = m.get("senderID");
        // A missing or non-number id or time becomes 0; a missing contentType means Text.
        info.senderID = id instanceof Number ? ((Number) id).intValue() : 0;
        info.senderName = (String) m.get("senderName");
        Object time = m.get("sendTime");
        info.sendTime = time instanceof Number ? ((Number) time).longValue() : 0;
        Object ct = m.get("contentType");
        info.contentType = ct instanceof Number ? EContentType.valueOf(((Number) ct).intValue()) : EContentType.Text;
        Object content = m.get("content");
        // A nested object is kept as is and also written back to text. A string is parsed as JSON,
        // and the map is reset to empty when it is not an object. A missing content leaves
        // contentString null and the map empty.
        if (content instanceof Map) {
            info.content = (Map<String, Object>) content;
            info.contentString = JSONParser.toJSONString(content);
        } else if (content != null) {
            info.contentString = String.valueOf(content);
            try {
                info.content = JSONParser.parse(info.contentString);
            } catch (Exception e) {
                info.content = new HashMap<String, Object>();
            }
        }
        return info;
    }
}
