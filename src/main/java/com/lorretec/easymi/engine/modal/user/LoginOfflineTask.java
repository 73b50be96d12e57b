/*
 * Wraps the offline login of one user: the user, callback and UserManager are fixed at
 * construction. run passes them to loginOfflineTaskFunc, so the login happens on the thread that
 * runs this task.
 */
package com.lorretec.easymi.engine.modal.user;

import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.interfaceLayer.DEngineCallBack;

/** Runs UserManager.loginOfflineTaskFunc(user, callBack) on the user task thread. */
class LoginOfflineTask implements Runnable {

    private final UserManager manager;
    private final User user;
    private final DEngineCallBack callBack;

    LoginOfflineTask(UserManager manager, User user, DEngineCallBack callBack) {
        this.manager = manager;
        this.user = user;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        manager.loginOfflineTaskFunc(user, callBack);
    }
}
