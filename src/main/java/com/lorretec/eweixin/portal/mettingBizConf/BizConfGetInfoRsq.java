/*
 * Keeps the data object of a successful answer as a map. If data is missing or is not a Map,
 * bizConfGetInfoDetailMsg stays null.
 */
package com.lorretec.eweixin.portal.mettingBizConf;

import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.util.Map;

public class BizConfGetInfoRsq extends Rsp {
    public Map<String, Object> bizConfGetInfoDetailMsg;

    @Override
    public void parseData(Object data) {
        if (data instanceof Map) {
            bizConfGetInfoDetailMsg = (Map<String, Object>) data;
        }
    }
}
