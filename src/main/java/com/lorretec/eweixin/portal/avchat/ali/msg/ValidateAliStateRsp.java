/*
 * Takes state from the "state" key of a reply map, or from the whole reply when it is a bare
 * value, converted to a number through JSONParser.getComppatLong.
 */
package com.lorretec.eweixin.portal.avchat.ali.msg;

import com.lorretec.common.json.JSONParser;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class ValidateAliStateRsp extends Rsp {
    public int state;

    @Override
    public void parseData(Object data) {
        state = (int) JSONParser.getComppatLong(data instanceof Map ? ((Map) data).get("state") : data);
    }
}
