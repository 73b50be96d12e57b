package com.lanritia.ui_test.permisson;

/**
 * Called with the outcome of a check. The module may call it once more later through setResult.
 */
public interface PermissionResultCallBack {

    /**
     * 权限的监听
     *
     * @param havetPermission 假如有权限  入参就是true
     */
    void onResult(boolean havetPermission);
}
