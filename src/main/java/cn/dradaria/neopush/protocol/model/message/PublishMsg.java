/*
 * Holds the publish exchange messages. Publish and PubRel decode server payloads by reading fixed
 * absolute offsets of mPayload in parser(). PubRec, PubComp and PubAck serialize the values given
 * to their constructors in writeBuffer(). Publish turns one payload into a list of MessageContent
 * records and checks bounds before each variable-length read, so a truncated payload yields only
 * the records it holds in full. The client classes set mHeader in their constructors, and
 * writeBuffer writes those header bytes before the fields.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.Flag;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.ServerMessage;
import cn.dradaria.neopush.protocol.model.VariableData;
import cn.dradaria.neopush.protocol.utils.ByteUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Outer holder only; all behaviour lives in the static nested message classes.
 */
public class PublishMsg {
    /**
     * 发布消息报文
     */
    public static class Publish extends ServerMessage {
        /**
         * Number of records actually decoded: parser first reads it from the payload, then
         * overwrites it with msgs.size().
         */
        private int messageNum;
        private ArrayList<MessageContent> msgs;

        @Override
        public String toString() {
            return "Publish{" +
                    "messageNum=" + messageNum;
        }

        public Publish(ByteBuffer payload) {
            super(payload);
        }

        @Override
        public void parser() {
            // The record count is the unsigned byte at absolute offset 4, so it ranges from 0 to
            // 255, and records start right after it at offset 5. Absolute get() calls leave the
            // buffer's position untouched.
            messageNum = mPayload.get(4) & 0xff;
            msgs = new ArrayList<>(messageNum);
            int pos = 5;
            for (int i = 0; i < messageNum; i++) {
                // 11 bytes is the flag (1) plus messageId (8) plus the packageName length prefix
                // (2). Every break drops the record in progress, so msgs keeps only fully read
                // records.
                if (!hasBytes(pos, 11)) break;
                MessageContent msg = new MessageContent();
                msg.flag = new Flag(mPayload.get(pos++));
                msg.messageId = mPayload.getLong(pos);
                pos+=8;
                // 变长字段：2字节长度前缀 + 内容，VariableData 解析时包含长度前缀
                int packageNameLen = ((mPayload.get(pos)<<8)&0xff00)+(mPayload.get(pos+1)&0xff);
                // Covers the prefix, the name, the type byte and the title's 2-byte prefix, so the
                // next length read stays in bounds.
                if (!hasBytes(pos, 2 + packageNameLen + 1 + 2)) break;
                pos=pos+2+packageNameLen;
                // Worked trace: with pos=14 and a 3-byte name, pos becomes 19. The slice runs from
                // 14 to 18 (prefix plus name), and type is then read at 19.
                msg.packageName = (new VariableData(ByteUtils.trimBytes(mPayload,pos-2-packageNameLen,pos-1))).getData();
                msg.type = mPayload.get(pos++)&0xff;
                int titleLen =  ((mPayload.get(pos)<<8)&0xff00)+(mPayload.get(pos+1)&0xff);
                if (!hasBytes(pos, 2 + titleLen + 2)) break;
                pos=pos+2+titleLen;
                msg.title = (new VariableData(ByteUtils.trimBytes(mPayload,pos-2-titleLen,pos-1))).getData();
                int descLen =((mPayload.get(pos)<<8)&0xff00)+(mPayload.get(pos+1)&0xff);
                if (!hasBytes(pos, 2 + descLen + 2)) break;
                pos=pos+2+descLen;
                msg.description = (new VariableData(ByteUtils.trimBytes(mPayload,pos-2-descLen,pos-1))).getData();
                int contentLen =((mPayload.get(pos)<<8)&0xff00)+(mPayload.get(pos+1)&0xff);
                // Also reserves the three single bytes, the three 8-byte longs (24 bytes) and the
                // 2-byte prefix of extra read below.
                if (!hasBytes(pos, 2 + contentLen + 3 + 24 + 2)) break;
                pos=pos+2+contentLen;
                msg.content = (new VariableData(ByteUtils.trimBytes(mPayload,pos-2-contentLen,pos-1))).getData();
                // These three are stored as signed bytes, unlike type, which is masked to 0..255.
                msg.notifyId = mPayload.get(pos++);
                msg.notifyType = mPayload.get(pos++);
                msg.trigger = mPayload.get(pos++);
                msg.showtime = mPayload.getLong(pos);
                pos+=8;
                msg.overDatetime =mPayload.getLong(pos);
                pos+=8;
                msg.randomTime =mPayload.getLong(pos);
                pos+=8;
                int extraLen =((mPayload.get(pos)<<8)&0xff00)+(mPayload.get(pos+1)&0xff);
                if (!hasBytes(pos, 2 + extraLen)) break;
                pos=pos+2+extraLen;
                // extra is the last field of a record, so the next iteration starts at the updated
                // pos.
                msg.extra = (new VariableData(ByteUtils.trimBytes(mPayload,pos-2-extraLen,pos-1))).getData();

                msgs.add(msg);
            }
            // Makes getMessageNum() equal getMsgs().size() when the payload ends early.
            messageNum = msgs.size();

        }

        private boolean hasBytes(int pos, int count) {
            // Widening to long keeps pos + count from overflowing int when a length is large. The
            // bound is limit() rather than position, matching the absolute reads.
            return pos >= 0 && count >= 0 && (long) pos + count <= mPayload.limit();
        }

        //消息类型
        public final static int PASS_THROUGH_MESSAGE = 1;
        public final static int DEFAULT_NOTIFICATION_MESSAGE = 2;
        public final static int NOTIFICATION_WEB_MESSAGE = 3;
        public final static int NOTIFICATION_DOWNLOAD_MESSAGE = 4;
        public final static int NOTIFICATION_LAUNCH_APP = 5;
        public final static int NOTIFICATION_LAUNCH_ACTIVITY = 6;
        //消息通知类型
        public final static int NOTIFY_TYPE_LIGHT = 1;
        public final static int NOTIFY_TYPE_SOUND = 2;
        public final static int NOTIFY_TYPE_VIBRATE = 4;
        public final static int NOTIFY_TYPE_BRIGHT_SCREEN = 8;

        public ArrayList<MessageContent> getMsgs() {
            return msgs;
        }
        public int getMessageNum() {
            return messageNum;
        }

    }

    /**
     * 消息释放
     */
    public static class PubRel extends ServerMessage {
        private int returnCode;
        private long messageId;

        public PubRel(ByteBuffer payload) {
            super(payload);
        }

        @Override
        public void parser() {
            // returnCode is stored signed, so a byte above 0x7F becomes negative; messageId is the
            // 8 bytes starting at offset 5.
            returnCode = mPayload.get(4);
            messageId = mPayload.getLong(5);
        }


        public int getReturnCode() {
            return returnCode;
        }

        public long getMessageId() {
            return messageId;
        }
    }

    /**
     * 消息已接收报文
     */
    public static class PubRec extends ClientMessage{

        private int returnCode;
        private long messageId;
        private String packageName;


        public PubRec(int returnCode, long messageId, String packageName) {
            this.returnCode = returnCode;
            this.messageId = messageId;
            this.packageName = packageName;
            mHeader = new MessageHeader(MessageHeader.PUBREC,13);
        }

        public int getReturnCode() {
            return returnCode;
        }

        public long getMessageId() {
            return messageId;
        }

        public String getPackageName() {
            return packageName;
        }

        @Override
        public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException {
            // Clears the reused stream before writing so earlier content is not sent again, then
            // flips it afterwards so it can be read out. The header goes first, then returnCode,
            // then messageId.
            stream.clear();
            stream.write(mHeader.getHeadBytes());
            stream.write(returnCode);
            stream.write(messageId);

            stream.flip();
        }

        @Override
        protected void getByteLength() throws UnsupportedEncodingException, NeoPushException {

        }
    }

    /**
     * 消息交换完全接收
     */
    public static class PubComp extends ClientMessage {
        private int returnCode;
        private long messageId;


        public PubComp(int returnCode, long messageId) {
            this.returnCode = returnCode;
            this.messageId = messageId;

            // Writes the same layout as PubRec (header, returnCode, messageId) and declares the
            // same header length of 13.
            mHeader = new MessageHeader(MessageHeader.PUBCOMP,13);
        }

        public int getReturnCode() {
            return returnCode;
        }

        public long getMessageId() {
            return messageId;
        }

        @Override
        public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException {
            stream.clear();
            stream.write(mHeader.getHeadBytes());
            stream.write(returnCode);
            stream.write(messageId);
            stream.flip();
        }

        @Override
        protected void getByteLength() throws UnsupportedEncodingException, NeoPushException {

        }
    }

    /**
     * 消息已接收
     */
    public static class PubAck extends ClientMessage {

        private int returnCode;
        private int messageNum;
        private long[] messageIds;
        private String[] packagesnames;

        public PubAck(int returnCode, int messageNum, long[] messageIds,String[] packagenames) {
            this.returnCode = returnCode;
            this.messageNum = messageNum;
            this.messageIds = messageIds;
            this.packagesnames = packagenames;
            // The declared length grows by 8 for each message id: messageNum=2 gives 6 + 16 = 22.
            mHeader = new MessageHeader(MessageHeader.PUBACK,6+messageNum*8);
        }

        public long[] getMessageids() {
            return messageIds;
        }

        public int getReturncode() {
            return returnCode;
        }

        public int getMessageNum() {
            return messageNum;
        }

        public String[] getPackagesnames() {
            return packagesnames;
        }


        @Override
        public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException {
            stream.clear();
            stream.write(mHeader.getHeadBytes());
            stream.write(returnCode);
            stream.write(messageNum);
            // Runs messageNum times, so messageIds needs at least messageNum entries or an
            // ArrayIndexOutOfBoundsException is thrown. Entries past messageNum are ignored.
            for (int i = 0; i < messageNum; i++) {
                stream.write(messageIds[i]);
            }
            stream.flip();
        }

        @Override
        protected void getByteLength() throws UnsupportedEncodingException, NeoPushException {

        }
    }

}
