/*
 * Defers the switch to offline login: the UserManager and callback are captured at construction
 * and passed to change2OfflineLoginTaskFunc when a thread runs this Runnable.
 */
package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;

/** Runs UserManager.change2OfflineLoginTaskFunc(callBack) on the user task thread. */
class Change2OfflineLoginTask implements Runnable {

    private final UserManager manager;
    private final DEngineCallBack callBack;

    Change2OfflineLoginTask(UserManager manager, DEngineCallBack callBack) {
        this.manager = manager;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        manager.change2OfflineLoginTaskFunc(callBack);
    }
}
