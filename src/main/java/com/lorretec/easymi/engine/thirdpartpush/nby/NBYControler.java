package com.lorretec.easymi.engine.thirdpartpush.nby;

import android.content.Context;

import com.lorretec.easymi.engine.thirdpartpush.AbstractPushControler;

/**
 * Stand-in for the nubia push service, which this build does not carry: registration and
 * unregistration report success and no token arrives, so messages come through the app's own
 * connection. Clearing notifications does nothing.
 */
public class NBYControler extends AbstractPushControler {
    public NBYControler(Context context) {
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
    }
}
