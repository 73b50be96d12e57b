/*
 * Parses the device registration reply, taking userID from a Map payload; the field stays 0 when
 * the data is not a Map or has no userID.
 */
package com.lorretec.easymi.was.plugin.barcode.register;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class RegisterDeviceRsp extends Rsp {
    /** the user the device is registered to */
    public int userID;

    @Override
    public void parseData(Object data) {
        if (data instanceof Map) {
            Object id = ((Map<?, ?>) data).get("userID");
            if (id != null) {
                // String.valueOf accepts either a numeric or a string value, for example 42 or
                // "42", both giving 42.
                userID = Integer.parseInt(String.valueOf(id));
            }
        }
    }
}
