/*
 * Turns a received server frame into its typed message object. The type comes from the upper six
 * bits of the frame's first byte, the same layout MessageHeader writes, and is matched against the
 * server-to-client type codes. The whole buffer, header included, is handed to the chosen class.
 */
package cn.dradaria.neopush.protocol.model;

import cn.dradaria.neopush.protocol.model.message.ActiveAck;
import cn.dradaria.neopush.protocol.model.message.ClickAck;
import cn.dradaria.neopush.protocol.model.message.ConnectAck;
import cn.dradaria.neopush.protocol.model.message.Pong;
import cn.dradaria.neopush.protocol.model.message.PublishMsg;
import cn.dradaria.neopush.protocol.model.message.RegisterMsg;
import cn.dradaria.neopush.protocol.model.message.SettingMsg;
import cn.dradaria.neopush.protocol.model.message.SubScribeMsg;

import java.nio.ByteBuffer;

public class MessageFactory {

    public static ServerMessage getServerMessage(ByteBuffer payload){
        // Absolute get(0) leaves the buffer position unchanged. Example: a first byte of 0x09
        // shifts to 2, which is CONNACK; the low two bits (discard and parity) drop out.
        int fixHeader = (payload.get(0) >> 2) & 0xff;
        ServerMessage message =null;
        if (fixHeader==MessageHeader.CONNACK)  message = new ConnectAck(payload);
        else if (fixHeader==MessageHeader.PINGRESP) message = new Pong(payload);
        else if (fixHeader==MessageHeader.SETDEVICEACK) message = new SettingMsg.SetDeviceAck(payload);
        else if (fixHeader==MessageHeader.PUBLISH) message = new PublishMsg.Publish(payload);
        else if (fixHeader==MessageHeader.PUBREL) message = new PublishMsg.PubRel(payload);
        else if (fixHeader==MessageHeader.GETSUBACK) message = new SubScribeMsg.GetSubAck(payload);
        else if (fixHeader==MessageHeader.SUBACK)  message = new SubScribeMsg.SubAck(payload);
        else if (fixHeader==MessageHeader.UNSUBACK) message = new SubScribeMsg.UnSubAck(payload);
        else if (fixHeader==MessageHeader.SETALIASACK) message = new SettingMsg.SetAliasAck(payload);
        else if (fixHeader==MessageHeader.REGACK) message = new RegisterMsg.RegAck(payload);
        else if (fixHeader==MessageHeader.UNREGACK) message = new RegisterMsg.UnRegAck(payload);
        else if(fixHeader== MessageHeader.ACTIVEACK) message=new ActiveAck(payload);
        else if(fixHeader== MessageHeader.CLICKACK) message=new ClickAck(payload);

        // Stays null for any type not listed, including client-to-server types such as CONNECT, so
        // callers must check for null.
        return message;
    }


}
