/*
 * Shows one chat session's messages read-only: the session id comes from the fragment arguments,
 * an IMContainerItem is bound to it, and that item's view becomes the fragment layout, while the
 * other lifecycle hooks do nothing.
 */
package com.lorretec.eweixin.portalUIPad.chat;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;

public class PadChatMessageFragment extends ChildBaseFragment {
    private View childRootView;
    @Override
    public View getViewLayout() {
        // The fragment expects arguments carrying "localSessionId"; the inherited context is cast
        // to Activity, so it has to be an Activity.
        String localSessionId = getArguments().getString("localSessionId");

        IMContainerItem item=new IMContainerItem((Activity)context);
        item.setSessionId(localSessionId);
        // Read-only mode is set before the view is taken, so the returned view is built in that
        // state.
        item.setReadOnly(true);

        return item.getItemView();
    }
    @Override
    public void initCustomView() {

    }
    @Override
    public void addNesseryEventListener() {

    }
    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return null;
    }
    @Override
    public void removeNesseryEventListener() {

    }
}
