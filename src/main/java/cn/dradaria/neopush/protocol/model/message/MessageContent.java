/*
 * Plain holder whose public fields are assigned one at a time after construction, so any field
 * that is never assigned keeps its Java default of null or 0. toString shows only the id, package
 * name, type and title.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.model.Flag;

/**
 * One message of a Publish frame, filled field by field by Publish.parser.
 */
public class MessageContent {
    public Flag flag;
    public long messageId;
    public String packageName;
    public int type;
    public String title;
    public String description;
    public String content;
    public int notifyId;
    public int notifyType;
    public int trigger;
    public long showtime;
    public long overDatetime;
    public long randomTime;
    public String extra;

    @Override
    public String toString() {
        return "MessageContent{messageId=" + messageId + ", packageName='" + packageName + "', type=" + type
                + ", title='" + title + "'}";
    }
}
