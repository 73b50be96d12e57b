// Stand-in for a Xiaomi push command result.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    /**
     * Nothing sets these fields, so the getters give null, null and 0.
     */
    private String command;
    private List<String> commandArguments;
    private long resultCode;

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    public long getResultCode() {
        return resultCode;
    }
}
