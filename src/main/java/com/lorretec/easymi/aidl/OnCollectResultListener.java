/*
 * Defines a binder callback that carries one boolean result across processes. The caller gets an
 * implementation through asInterface: the local object when the binder lives in the same process,
 * otherwise a Proxy. The Proxy sends the boolean as an int in a parcel that starts with the
 * interface token, and blocks until the reply arrives. Stub.onTransact checks the token, turns the
 * int back into a boolean and calls OnCollectResult on the receiving side. When the remote side
 * does not handle the transaction, the Proxy can hand the call to a process-wide default
 * implementation.
 */
package com.lorretec.easymi.aidl;

public interface OnCollectResultListener extends android.os.IInterface {
    /**
     * Default implementation that does nothing.
     */
    public static class Default implements OnCollectResultListener {
        @Override
        public void OnCollectResult(boolean result) throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Default has no binder behind it, so it cannot be passed to another process.
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements OnCollectResultListener {
        private static final java.lang.String DESCRIPTOR = "com.lorretec.easymi.aidl.OnCollectResultListener";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object, so callers
            // in the same process skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a OnCollectResultListener interface,
         * generating a proxy if needed.
         */
        public static OnCollectResultListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder is local, so it can be called directly without
            // parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnCollectResultListener))) {
                return ((OnCollectResultListener) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Both Stub and Proxy use this code, so the two sides agree on which call a transaction
         * is.
         */
        static final int TRANSACTION_OnCollectResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the Proxy writes
                // as its token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_OnCollectResult: {
                    // Rejects parcels whose leading token is not DESCRIPTOR, matching
                    // writeInterfaceToken in the Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    boolean _arg0;
                    // Any nonzero int reads as true; the Proxy only ever writes 1 or 0.
                    _arg0 = (0 != data.readInt());
                    this.OnCollectResult(_arg0);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnCollectResultListener {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void OnCollectResult(boolean truncated) throws android.os.RemoteException {
                // Both parcels come from the shared pool and are returned in the finally block
                // even if transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((truncated) ? (1) : (0)));
                    // Flags 0 make this a two-way call that waits for the reply.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_OnCollectResult, _data, _reply, 0);
                    // A false status means the remote did not handle the code, so the default
                    // implementation runs instead and the reply is not read.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().OnCollectResult(truncated);
                        return;
                    }
                    // Rethrows on this side any exception the remote wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public static OnCollectResultListener sDefaultImpl;
        }

        /**
         * @hide
         */
        public static boolean setDefaultImpl(OnCollectResultListener impl) {
            // The default can be set only once; a null argument leaves it unset and returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * @hide
         */
        public static OnCollectResultListener getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public void OnCollectResult(boolean result) throws android.os.RemoteException;
}
