/*
 * Defers taking one user offline: run hands the stored user ID to UserManager.userOfflineTaskFunc
 * on the executing thread.
 */
package com.lorretec.easymi.engine.modal.user;

/** Runs UserManager.userOfflineTaskFunc(userID) on the user task thread. */
class UserOfflineTask implements Runnable {

    private final UserManager manager;
    private final int userID;

    UserOfflineTask(UserManager manager, int userID) {
        this.manager = manager;
        this.userID = userID;
    }

    @Override
    public void run() {
        manager.userOfflineTaskFunc(userID);
    }
}
