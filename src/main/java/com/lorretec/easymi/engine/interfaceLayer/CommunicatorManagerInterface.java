/*
 * Reports whether the command and data connections are connected, connecting or unconnected, and
 * whether data is being received.
 */
package com.lorretec.easymi.engine.interfaceLayer;

public interface CommunicatorManagerInterface {

    enum ConnState {
        CONNECT, CONNECTING, UN_CONNECT
    }

    ConnState getCmdConnectState();

    ConnState getDataConnectState();

    boolean getReceivingState();
}
