/*
 * Defers the switch to online login: the UserManager and callback are captured at construction and
 * passed to change2OnlineLoginTaskFunc when a thread runs this Runnable.
 */
package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;

/** Runs UserManager.change2OnlineLoginTaskFunc(callBack) on the user task thread. */
class Change2OnlineLoginTask implements Runnable {

    private final UserManager manager;
    private final DEngineCallBack callBack;

    Change2OnlineLoginTask(UserManager manager, DEngineCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        manager.change2OnlineLoginTaskFunc(callBack);
    }
}
