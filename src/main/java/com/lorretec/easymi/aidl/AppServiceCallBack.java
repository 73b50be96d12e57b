/*
 * Lets the engine ask the process that hosts app services to stop one of them, named by app ID,
 * over Binder. The Stub is the receiving side: it is extended in the service process and unpacks
 * each call in onTransact. The Proxy is the calling side: it packs the app ID into a Parcel and
 * waits for the reply. A call matches only if both sides use the same descriptor and transaction
 * code.
 */
package com.lorretec.easymi.aidl;

/** Calls from the engine into the process running the app services. Written as the AIDL compiler would: interface, Stub and Proxy. */
public interface AppServiceCallBack extends android.os.IInterface {

    void stopAppService(String appID) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements AppServiceCallBack {
        /**
         * Written first by the Proxy, checked by enforceInterface in onTransact, and used as the
         * key for queryLocalInterface, so changing it on one side only makes every call fail.
         */
        private static final String DESCRIPTOR = "com.lorretec.easymi.aidl.AppServiceCallBack";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when that object lives in
         * this process, so no Parcel is built. Otherwise it returns a Proxy that sends each call
         * across processes.
         */
        public static AppServiceCallBack asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AppServiceCallBack) {
                return (AppServiceCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        static final int TRANSACTION_stopAppService = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_stopAppService: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.stopAppService(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements AppServiceCallBack {
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void stopAppService(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    // Flags 0 make the call synchronous: it waits for the Stub to run
                    // stopAppService. readException then rethrows here any exception the Stub
                    // reported.
                    mRemote.transact(Stub.TRANSACTION_stopAppService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
