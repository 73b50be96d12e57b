/*
 * Builds and reads the 4-byte frame header shared by every message. Byte 0 holds the type in bits
 * 2-7, a discard flag in bit 1, and a parity bit in bit 0 that is set when the type and length
 * bits together number odd. Bytes 1-3 hold a big-endian 24-bit length. Lengths passed to the
 * constructors and to setMsgLength count the whole frame and are stored minus the 4 header bytes.
 * The byte-array constructor reads the stored body length as it is.
 */
package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.NeoPushException;

public class MessageHeader {
    private int msgLength;
    private int msgType;
    private boolean parityCheck;
    private boolean isDiscard;

    public static final int DISCONNECT = 0;//客户端断开连接的报文
    public static final int CONNECT = 1;//客户端请求连接报文
    public static final int CONNACK = 2;//从服务端到客户端的连接确认响应
    public static final int PINGREQ = 3;//ping请求(心跳)
    public static final int PINGRESP = 4;//ping响应（心跳）
    public static final int SETDEVICE = 5;//设置设备
    public static final int SETDEVICEACK = 6;//设置设备的响应
    public static final int PUBLISH = 7;//发布消息报文
    public static final int PUBACK = 8;//消息已接收
    public static final int PUBREC = 9;//消息已接收
    public static final int PUBREL = 10;//消息释放
    public static final int PUBCOMP = 11;//消息交换完全接收
    public static final int GETSUBSCRIBE = 12;//获取订阅通道
    public static final int GETSUBACK = 13;//获取订阅通道的响应
    public static final int SUBSCRIBE = 14;//订阅主题
    public static final int SUBACK = 15;//订阅主题的响应
    public static final int UNSUBSCRIBE = 16;//取消订阅主题
    public static final int UNSUBACK = 17;//取消订阅主题的响应
    public static final int SETALIAS=18;//设置别名
    public static final int SETALIASACK =19;//设置别名响应
    public static final int REGISTER = 20;//客户端向服务器注册
    public static final int REGACK = 21;//客户端进行注册的响应
    public static final int UNREGISTER = 22;//客户端向服务器取消注册
    public static final int UNREGACK = 23;//客户端取消注册的响应
    public static final int ACTIVE = 24;//客户端向服务器发送包名和RegId
    public static final int ACTIVEACK = 25;//客户端激活的响应
    public static final int CLICK = 26;//客户端点击统计
    public static final int CLICKACK = 27;//客户端点击统计响应



    /**
     * Leaves the length at -1-4 = -5, so getHeadBytes throws until setMsgLength supplies a real
     * size.
     */
    public MessageHeader(int msgType){
        this(msgType,-1);
    }

    public MessageHeader(int msgType,int msgLength){
        this(msgType, msgLength,false);
    }

    public MessageHeader(int msgType,int msgLength,boolean isDiscard){
        this.msgType = msgType;
        this.msgLength = msgLength-4;
        this.isDiscard = isDiscard;

    }

    public MessageHeader(byte[] payload){
        // Reads the body length back without adding 4, so it equals what getHeadBytes wrote, not
        // the total size originally passed in.
        msgLength = ((payload[1]&0xff)<<16)+((payload[2]&0xff)<<8)+(payload[3]&0xff);
        msgType= (payload[0]>>2)&0xff;
        isDiscard = ((payload[0]>>1)&1)>0;
    }

    public int getMsgLength() {
        return msgLength;
    }

    public void setMsgLength(int msgLength) {
        this.msgLength = msgLength-4;
    }

    public int getMsgType() {
        return msgType;
    }

    public boolean isDiscard() {
        return isDiscard;
    }

    public void setIsDiscard(boolean discard) {
        isDiscard = discard;
    }

    public byte[] getHeadBytes() throws NeoPushException {
        byte[] head = new byte[4];
        if (msgLength<0 || msgType <0) throw new NeoPushException("message init error");
        // The type is shifted above the 24 length bits so both are counted together. Example:
        // CONNECT with body length 24 has 1 + 2 = 3 set bits, which is odd, so the bit is 1 and
        // byte 0 becomes 4+0+1 = 5.
        parityCheck = parityCheckout(bitCount((msgType <<24)+msgLength));
        head[0] =(byte)((msgType <<2)+(isDiscard?2:0)+( parityCheck?1:0));
        head[1] = (byte)((msgLength>>16)&0xff);
        head[2] = (byte)((msgLength>>8)&0xff);
        head[3] = (byte)((msgLength)&0xff);
        return head;
    }

    private boolean parityCheckout(int bitNum){
        return !(bitNum%2==0);
    }

    /**
     * Clears the lowest set bit on each pass, so the loop runs once per 1 bit; an n of zero or
     * below returns 0.
     */
    private int bitCount(int n){
        int c = 0 ;
        while (n>0){
            n&=(n-1) ;
            c++ ;
        }
        return c ;
    }
}
