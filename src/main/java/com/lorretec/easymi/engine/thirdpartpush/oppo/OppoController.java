/*
 * Controller whose register and unregister calls only report success; no token is requested from
 * any SDK here.
 */
package com.lorretec.easymi.engine.thirdpartpush.oppo;

import android.content.Context;

import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;

public class OppoController extends AbstractPushControler {
    public OppoController(Context context) {
        super(context);
    }

    @Override
    public boolean concreteRegisterPush() {
        return true;
    }

    @Override
    public boolean unregisterPush() {
        return true;
    }

    @Override
    public void clearNotification(Context context) {
        return;
    }
}
