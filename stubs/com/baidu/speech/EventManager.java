// Stand-in for the Baidu speech SDK event channel.
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
