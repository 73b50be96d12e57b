package com.lorretec.easymi.engine.modal.user;

/** Runs UserManager.refreshUserTokenFunc() on the user task thread. */
class RefreshUserTokenTask implements Runnable {

    private final UserManager manager;

    RefreshUserTokenTask(UserManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshUserTokenFunc();
    }
}
