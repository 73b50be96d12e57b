/*
 * Holds one payload and how many times UdpThread sends it.
 */
package com.lorretec.common.udp;

class UdpTask{
    String content;
    int sendTimes;

    public UdpTask(String content, int sendTimes){
        this.content = content;
        this.sendTimes = sendTimes;
    }
}
