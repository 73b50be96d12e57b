package com.lorretec.eweixin.portalUI.collection;

/**
 * Told when the user deletes a collected message from the list.
 */
public interface onClickDelListener {
    void onClickDel(CollectionMsg msg);
}
