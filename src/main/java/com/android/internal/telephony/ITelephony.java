/*
 * Binder client and server glue for one remote call. asInterface returns the local object when the
 * binder lives in this process; otherwise it returns a Proxy that writes a request parcel and
 * reads the reply. Stub.onTransact is the receiving side. Proxy and onTransact must keep the same
 * token, the same code and the same reply layout: the exception header, then one int.
 */
package com.android.internal.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app's own view of the platform's hidden telephony service ("phone"), in the form an AIDL
 * interface compiles to, with the one call the app makes: ending the current call.
 */
public interface ITelephony extends IInterface {

    /** Ends the current call; true when a call was ended. */
    boolean endCall() throws RemoteException;

    abstract class Stub extends Binder implements ITelephony {
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";
        /**
         * The first user transaction code; both sides identify endCall by it.
         */
        static final int TRANSACTION_endCall = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it in-process.
            attachInterface(this, DESCRIPTOR);
        }

        public static ITelephony asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITelephony) {
                return (ITelephony) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's descriptor query with the interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_endCall) {
                // Throws SecurityException when the caller's token is not DESCRIPTOR.
                data.enforceInterface(DESCRIPTOR);
                boolean result = endCall();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITelephony {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean endCall() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_endCall, data, reply, 0);
                    // Rethrows an exception the remote side wrote in place of the reply header.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels come from a pool and go back even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
