package com.lorretec.eweixin.commonUI.containerframework;

import android.app.Activity;

/**
 * UI 容器框架: an item that hosts other items. Events from its items come to
 * handleEvent; an item that finishes is handed to handleChildItemFinish.
 */
public abstract class BaseContainer extends BaseItem {

    public BaseContainer(Activity context) {
        super(context);
    }

    protected abstract void handleEvent(Event event);

    protected abstract void handleChildItemFinish(BaseItem baseItem);
}
