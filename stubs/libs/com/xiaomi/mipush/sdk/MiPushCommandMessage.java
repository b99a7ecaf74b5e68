// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk), which is not served here.
package com.xiaomi.mipush.sdk;

import java.util.List;

/** The service's answer to a command such as "register". */
public class MiPushCommandMessage {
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
