/*
 * Defers a logout: the constructor captures the manager, callback and state-change reason, and run
 * passes them unchanged to UserManager.logoutTaskFunc on whatever thread executes the task.
 */
package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;

/** Runs UserManager.logoutTaskFunc(callBack, reason) on the user task thread. */
class LogoutTask implements Runnable {

    private final UserManager manager;
    private final DEngineCallBack callBack;
    /**
     * Carried through untouched; the task itself never reads it.
     */
    private final User.StateChangeReason reason;

    LogoutTask(UserManager manager, DEngineCallBack callBack, User.StateChangeReason reason) {
        this.manager = manager;
        this.callBack = callBack;
        this.reason = reason;
    }

    @Override
    public void run() {
        manager.logoutTaskFunc(callBack, reason);
    }
}
