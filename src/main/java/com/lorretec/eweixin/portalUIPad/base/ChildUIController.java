/*
 * Host contract for ChildBaseFragment, passed in through onInstanceCreate.
 */
package com.lorretec.eweixin.portalUIPad.base;

public interface ChildUIController{
    void onChildBack();
}
