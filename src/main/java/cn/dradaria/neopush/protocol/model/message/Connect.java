/*
 * Builds the CONNECT frame a client sends to open a session. A Builder collects the flag, protocol
 * version, package name, ticket, device id, IP, coordinates and network state. builder() runs the
 * private constructor, which copies these values, computes the length and creates the header.
 * writeBuffer then emits the fields in a fixed order that the length formula must match; ticket
 * and device id are required.
 */
package cn.dradaria.neopush.protocol.model.message;

import cn.dradaria.neopush.protocol.ByteBufferOutputStream;
import cn.dradaria.neopush.protocol.NeoPushException;
import cn.dradaria.neopush.protocol.model.ClientMessage;
import cn.dradaria.neopush.protocol.model.MessageHeader;
import cn.dradaria.neopush.protocol.model.VariableData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * 连接报文
 */
public class Connect extends ClientMessage {
    /**
     * Total frame size from getByteLength, header included; the header stores it minus 4.
     */
    private int length;
    private int type = MessageHeader.CONNECT;
    public byte[] mPayload;
    private int flag;
    private int protocolVersion;

    private String packageName;
    private String ticket;
    private int ip;
    
    private String deviceId;//客户端唯一标识
    private int latitude = 0;
    private int longitude = 0;
    /**
     * Sent as a single trailing byte.
     */
    private int network;//网络状态
    
    private Connect(Builder builder) {
        this.flag = builder.Flag;
        this.protocolVersion = builder.ProtocolVersion;

        this.packageName = builder.PackageName;
        this.ticket = builder.Ticket;
        this.ip = builder.Ip;

        this.deviceId = builder.DeviceId;
        this.latitude = builder.Latitude;
        this.longitude = builder.Longitude;
        this.network = builder.Network;
        
        
        // When ticket or device id is null, the exception is only printed and length stays 0. The
        // header then holds -4, so a later writeBuffer fails in getHeadBytes with "message init
        // error".
        try {
        	//拼长度
            getByteLength();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NeoPushException e) {
            e.printStackTrace();
        }
        
        // Created after getByteLength because it needs the computed length.
        mHeader = new MessageHeader(type,length);
    }
    
    @Override
    public void writeBuffer(ByteBufferOutputStream stream) throws IOException, NeoPushException{
        stream.clear();
        stream.write(mHeader.getHeadBytes());
        
        // The field order here must stay in step with getByteLength; adding or reordering a field
        // means changing both.
        stream.write(flag);
        stream.write(protocolVersion);
        stream.write(new VariableData(packageName).getPayload());
        stream.write(new VariableData(ticket).getPayload());
        stream.write(new VariableData(deviceId).getPayload());
        // The IP goes out big-endian, highest byte first; for example, 0x0A000001 becomes 0A 00 00
        // 01.
        stream.write((ip>>24)&0xff);
        stream.write((ip>>16)&0xff);
        stream.write((ip>>8)&0xff);
        stream.write((ip)&0xff);
        
        // Only the low 16 bits of each coordinate are sent; a latitude of 0x12345 goes out as 23
        // 45.
        stream.write((latitude>>8)&0xff);
        stream.write((latitude)&0xff);
        stream.write((longitude>>8)&0xff);
        stream.write((longitude)&0xff);
        
        stream.write(network);
        
        stream.flip();
        
    }

    @Override
    protected void getByteLength() throws UnsupportedEncodingException, NeoPushException {
        if (ticket==null || deviceId ==null) throw new NeoPushException("Ticket or DeviceId is null");
        // The 15 fixed bytes are the 4-byte header, flag, version, 4 IP bytes, 2 latitude, 2
        // longitude and network. Each string adds its UTF-8 length plus a 2-byte prefix. A null
        // package name adds only its 2-byte prefix. Example: "ab", "xyz", "d1" give 15+2+2+3+2+2+2 = 28,
        // stored as body length 24.
        length = 15+ (packageName==null?0:packageName.getBytes("UTF-8").length)+2+ticket.getBytes("UTF-8").length +2+deviceId.getBytes("UTF-8").length+2;
    }

    /**
     * Returns the full frame size, not the body length the header stores.
     */
    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public int getFlag() {
        return flag;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTicket() {
        return ticket;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getNetwork() {
        return network;
    }

    public int getIp() {
        return ip;
    }




    /**
     * Unset fields keep Java defaults, 0 for numbers and null for strings, so ticket and device id
     * must be set or the length step fails.
     */
    public static class Builder{
        private int Flag;
        private int ProtocolVersion;
        private String PackageName;
        private String Ticket;
        private int Ip;
        private String DeviceId;
        private int Latitude;
        private int Longitude;
        private int Network;

        public void setFlag(int flag) {
            Flag = flag;
        }

        public Builder setProtocolVersion(int protocolVersion) {
            ProtocolVersion = protocolVersion;
            return this;
        }

        public Builder setPackageName(String packageName) {
            PackageName = packageName;
            return this;
        }

        public Builder setTicket(String ticket) {
            Ticket = ticket;
            return this;
        }

        public Builder setIp(int ip) {
            Ip = ip;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            DeviceId = deviceId;
            return this;
        }

        public Builder setLatitude(int latitude) {
            Latitude = latitude;
            return this;
        }

        public Builder setLongitude(int longitude) {
            Longitude = longitude;
            return this;
        }

        public Builder setNetwork(int network) {
            Network = network;
            return this;
        }

        /**
         * Each call creates a new Connect from the current field values, so one Builder can
         * produce several frames.
         */
        public Connect builder(){
            return new Connect(this);
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "Flag=" + Flag +
                    ", ProtocolVersion=" + ProtocolVersion +
                    ", PackageName='" + PackageName + '\'' +
                    ", Ticket='" + Ticket + '\'' +
                    ", Ip=" + Ip +
                    ", DeviceId='" + DeviceId + '\'' +
                    ", Latitude=" + Latitude +
                    ", Longitude=" + Longitude +
                    ", Network=" + Network +
                    '}';
        }
    }
}
