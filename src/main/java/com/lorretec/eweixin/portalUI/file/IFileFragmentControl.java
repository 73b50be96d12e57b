package com.lorretec.eweixin.portalUI.file;

/**
 * A page of the local files screen that can reload its list.
 */
public interface IFileFragmentControl {
    void refreshData();
}
