/*
 * Binds EngineService under Robolectric and wraps its binder so EasyMIAIDL.Stub.asInterface
 * returns the Proxy, then registers a listener Stub through that Proxy. It checks that the
 * collect-result broadcast reaches the listener once and not after unregistering. Broadcasts are
 * delivered on the main looper, so each send is followed by idling it before asserting.
 */
package com.lorretec.easymi.engine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.aidl.EasyMIAIDL;
import com.lorretec.easymi.aidl.OnCollectResultListener;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app process registers a collect-result listener with the engine service through the AIDL
 * Proxy (every call crosses a Parcel), and the engine's collect result comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineServiceAidlTest {

    /** Hides the local interface, so asInterface gives the Proxy, as in another process. */
    private static IBinder remote(IBinder local) {
        // This anonymous Binder reports no local interface and forwards every transaction's
        // Parcels to the real binder's transact in the same process.
        return new Binder() {
            @Override public IInterface queryLocalInterface(String descriptor) { return null; }
            @Override protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void collectResultReachesTheRegisteredListener() throws Exception {
        // Calling onBind after create gives the binder a client would receive.
        IBinder binder = Robolectric.buildService(EngineService.class).create().get().onBind(new Intent());
        EasyMIAIDL engine = EasyMIAIDL.Stub.asInterface(remote(binder));
        // This confirms the wrapping worked, because a local Stub would skip the Parcel path.
        assertFalse(engine instanceof EasyMIAIDL.Stub);
        List<Boolean> results = new ArrayList<>();
        // The listener is itself a Stub, so registerCollectListener writes it into the Parcel as a
        // binder.
        OnCollectResultListener.Stub listener = new OnCollectResultListener.Stub() {
            @Override public void OnCollectResult(boolean ok) { results.add(ok); }
        };
        engine.registerCollectListener(listener);

        // The action and the extra key must match what the service's receiver listens for, and the
        // extra carries true.
        Intent result = new Intent("EWeixin.KK.easyMI.aidlCollectResult").putExtra("EWeixin.KK.eweixin.aidlCollectResult", true);
        // The broadcast is sent with the KK_BC_SECURE permission, so only receivers holding that
        // permission get it.
        RuntimeEnvironment.getApplication().sendBroadcast(result, Constants.KK_BC_SECURE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), results);

        engine.unregisterCollectListener(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(result, Constants.KK_BC_SECURE);
        shadowOf(Looper.getMainLooper()).idle();
        // After unregistering, the same broadcast must not add a second result.
        assertEquals(1, results.size());
    }
}
