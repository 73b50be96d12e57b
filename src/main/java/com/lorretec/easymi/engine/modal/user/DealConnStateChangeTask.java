/*
 * Carries a connection state change and the user id into a Runnable. When run, it passes both to
 * the UserManager's dealConnStateChangeTaskFunc, so the handling happens on the thread that runs
 * it rather than the caller's.
 */
package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;

/** Runs UserManager.dealConnStateChangeTaskFunc(cmdConnState, userID) on the user task thread. */
class DealConnStateChangeTask implements Runnable {

    private final UserManager manager;
    private final CommunicatorManagerInterface.ConnState cmdConnState;
    private final int userID;

    DealConnStateChangeTask(UserManager manager, CommunicatorManagerInterface.ConnState cmdConnState, int userID) {
        this.manager = manager;
        this.cmdConnState = cmdConnState;
        this.userID = userID;
    }

    @Override
    public void run() {
        manager.dealConnStateChangeTaskFunc(cmdConnState, userID);
    }
}
