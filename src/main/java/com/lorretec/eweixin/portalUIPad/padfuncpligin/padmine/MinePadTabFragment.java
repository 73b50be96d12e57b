/*
 * Supplies this tab fragment's content by creating a MineNewContainer, calling onCreate on it and
 * returning its view; it adds no event listeners, gives no UI handler callback and returns false
 * for back-key events.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padmine;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.lorretec.eweixin.portalUIPad.base.BaseFragment;

public class MinePadTabFragment extends BaseFragment {
   @Override
    public View initCustomView() {
        // The fragment's context is cast to Activity, so it must be one here.
        MineNewContainer mainContainer = new MineNewContainer((Activity) context);
        mainContainer.onCreate();
        return mainContainer.getView();
    }

    @Override
    public void addNesseryEventListener() {
    }

    @Override
    public void removeNesseryEventListener() {
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }
}
