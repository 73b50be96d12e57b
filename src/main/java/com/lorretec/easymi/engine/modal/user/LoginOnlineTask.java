/*
 * Defers an online login: the constructor captures the manager, user and callback, and run passes
 * them unchanged to UserManager.loginOnlineTaskFunc, so the login happens on whatever thread
 * executes the task.
 */
package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;

/** Runs UserManager.loginOnlineTaskFunc(user, callBack) on the user task thread. */
class LoginOnlineTask implements Runnable {

    private final UserManager manager;
    private final User user;
    private final DEngineCallBack callBack;

    LoginOnlineTask(UserManager manager, User user, DEngineCallBack callBack) {
        this.manager = manager;
        this.user = user;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        manager.loginOnlineTaskFunc(user, callBack);
    }
}
