// Stand-in for the NetEase RTC engine parameters.
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

public class NERtcParameters {
    final Map<String, Object> values = new HashMap<String, Object>();

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
