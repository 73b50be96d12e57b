/*
 * Defines the binder contract an app process exposes to the engine, with both ends of it. A caller
 * in another process gets a Proxy from Stub.asInterface. Each Proxy method writes the interface
 * token and its arguments into a Parcel and calls transact with a method code. The app's Stub
 * subclass receives these in onTransact, reads the arguments in the same order, runs its own
 * method and writes back a status marker and any result. The transaction codes and the order of
 * arguments form the wire format, so reordering either breaks the peer on the other side.
 */
package com.lorretec.easymi.aidl;

import android.net.Uri;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.eweixin.portal.contact.PersonInfoForPlugin;
import java.util.List;

/** Calls from the engine into one app process. Written as the AIDL compiler would: interface, Stub and Proxy. */
public interface AppProcessCallBack extends android.os.IInterface {

    /**
     * The Uri may be null; it travels as a presence flag followed by the Uri's own parcel form.
     */
    void sendAppUri(Uri uri) throws android.os.RemoteException;

    /**
     * The list crosses as a generic list, so each element must be writable by Parcel.writeList,
     * and the receiver rebuilds it with the Stub class's loader.
     */
    void onChooseContactsResult(String appID, String callBackID, List<PersonInfoForPlugin> selectedMembers) throws android.os.RemoteException;

    void aidlPluginCallback(String appID, String callbackID, int retCode, String errMsg, String result) throws android.os.RemoteException;

    String convertProxyUri(String uri) throws android.os.RemoteException;

    /**
     * The boolean comes back as an int in the reply.
     */
    boolean fireEvent(String callBackID, ParcelableMap event) throws android.os.RemoteException;

    void forceAppSuicide() throws android.os.RemoteException;

    /**
     * Only the three values are sent; the reply carries no image data, just the status marker.
     */
    void captureAppScreen(int quality, int width, String savePath) throws android.os.RemoteException;

    void killApp() throws android.os.RemoteException;

    void pauseApp() throws android.os.RemoteException;

    void sendPushMessage2App(ParcelableMap msg) throws android.os.RemoteException;

    String getAppLogFilePath() throws android.os.RemoteException;

    /**
     * The app process subclasses this; the constructor registers the object under DESCRIPTOR, so
     * asInterface in the same process returns it directly with no marshalling.
     */
    abstract class Stub extends android.os.Binder implements AppProcessCallBack {
        /**
         * Written as the token on every call and checked by enforceInterface, so the string must
         * be identical on both ends.
         */
        private static final String DESCRIPTOR = "com.lorretec.easymi.aidl.AppProcessCallBack";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder in the same process answers queryLocalInterface with the Stub itself; a remote
         * binder answers null and is wrapped in a new Proxy. Null input gives null.
         */
        public static AppProcessCallBack asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof AppProcessCallBack) {
                return (AppProcessCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION, and the number, not the
         * method name, selects the method on the far side; for example, killApp is
         * FIRST_CALL_TRANSACTION + 7.
         */
        static final int TRANSACTION_sendAppUri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onChooseContactsResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_aidlPluginCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_convertProxyUri = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_fireEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_forceAppSuicide = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_captureAppScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_killApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_pauseApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_sendPushMessage2App = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_getAppLogFilePath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Codes that no case matches fall through to Binder.onTransact at the end.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's query for the interface name with no arguments to
                    // read.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendAppUri: {
                    // enforceInterface reads the leading token and throws SecurityException if it
                    // differs from DESCRIPTOR, so arguments are read only after this check.
                    data.enforceInterface(DESCRIPTOR);
                    // Flag 0 means the Proxy sent null; otherwise the Uri's parcel data follows
                    // right after the flag.
                    Uri _arg0 = ((0 != data.readInt()) ? Uri.CREATOR.createFromParcel(data) : null);
                    this.sendAppUri(_arg0);
                    // The success marker goes first in the reply; the Proxy's readException
                    // consumes it before anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onChooseContactsResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // readArrayList needs a class loader that can find PersonInfoForPlugin, which
                    // is why the Stub's own loader is passed.
                    List<PersonInfoForPlugin> _arg2 = (List<PersonInfoForPlugin>) data.readArrayList(getClass().getClassLoader());
                    this.onChooseContactsResult(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_aidlPluginCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads mirror the Proxy's writes exactly: two strings, an int, then two more
                    // strings.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    String _arg4 = data.readString();
                    this.aidlPluginCallback(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_convertProxyUri: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.convertProxyUri(_arg0);
                    reply.writeNoException();
                    // The result follows the marker, matching the Proxy, which reads it after
                    // readException.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_fireEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    ParcelableMap _arg1 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    boolean _result = this.fireEvent(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean crosses as 1 or 0; the Proxy treats any non-zero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_forceAppSuicide: {
                    // Calls without arguments still check the token before running.
                    data.enforceInterface(DESCRIPTOR);
                    this.forceAppSuicide();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_captureAppScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    // Quality comes before width, the same order in which the Proxy writes them.
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    this.captureAppScreen(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killApp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.killApp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseApp: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseApp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendPushMessage2App: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same presence flag as fireEvent: 0 gives null, else the map's
                    // parcel form follows.
                    ParcelableMap _arg0 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    this.sendPushMessage2App(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAppLogFilePath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAppLogFilePath();
                    reply.writeNoException();
                    // writeString accepts null, so a null path reaches the caller as null.
                    reply.writeString(_result);
                    return true;
                }
            }
            // System codes are handled by Binder; any other unknown code returns false.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used only for a binder in another process. Each method blocks its thread until the far
         * side replies, since transact is called with flags 0.
         */
        private static class Proxy implements AppProcessCallBack {
            /**
             * The remote binder that every call goes through, also returned by asBinder.
             */
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendAppUri(Uri uri) throws android.os.RemoteException {
                // Both parcels come from the shared pool and go back to it in the finally block,
                // even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the Uri, or 0 alone; onTransact reads this flag before deciding
                    // to read a Uri.
                    if ((uri != null)) { _data.writeInt(1); uri.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_sendAppUri, _data, _reply, 0);
                    // readException rethrows here any exception the far side reported, and
                    // otherwise consumes the success marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onChooseContactsResult(String appID, String callBackID, List<PersonInfoForPlugin> selectedMembers) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(callBackID);
                    // writeList sends each element in Parcel's generic value form, which
                    // readArrayList on the far side reads back.
                    _data.writeList(selectedMembers);
                    mRemote.transact(Stub.TRANSACTION_onChooseContactsResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void aidlPluginCallback(String appID, String callbackID, int retCode, String errMsg, String result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(callbackID);
                    // The int sits between the two string pairs, in the same place the Stub reads
                    // it.
                    _data.writeInt(retCode);
                    _data.writeString(errMsg);
                    _data.writeString(result);
                    mRemote.transact(Stub.TRANSACTION_aidlPluginCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String convertProxyUri(String uri) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(uri);
                    mRemote.transact(Stub.TRANSACTION_convertProxyUri, _data, _reply, 0);
                    _reply.readException();
                    // The string is read only after readException, because the reply starts with
                    // the status marker.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // _result is set whenever no exception left the try block, so returning it after
                // finally is sound.
                return _result;
            }

            @Override
            public boolean fireEvent(String callBackID, ParcelableMap event) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callBackID);
                    // Same presence flag as sendAppUri; a null event reaches the far side as null.
                    if ((event != null)) { _data.writeInt(1); event.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_fireEvent, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void forceAppSuicide() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // If the far process dies before replying, transact throws
                    // DeadObjectException, which is a RemoteException.
                    mRemote.transact(Stub.TRANSACTION_forceAppSuicide, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void captureAppScreen(int quality, int width, String savePath) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(quality);
                    _data.writeInt(width);
                    // The path is sent as a plain string for the far side to use; nothing comes
                    // back but the marker.
                    _data.writeString(savePath);
                    mRemote.transact(Stub.TRANSACTION_captureAppScreen, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void killApp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent and awaited like any other call, so the caller learns of a failure
                    // through the RemoteException.
                    mRemote.transact(Stub.TRANSACTION_killApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseApp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments are written and nothing is read back except the status marker.
                    mRemote.transact(Stub.TRANSACTION_pauseApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendPushMessage2App(ParcelableMap msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null msg is sent as flag 0 alone.
                    if ((msg != null)) { _data.writeInt(1); msg.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_sendPushMessage2App, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getAppLogFilePath() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAppLogFilePath, _data, _reply, 0);
                    _reply.readException();
                    // A null path written by the far side is read back here as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The string comes back exactly as the far side wrote it.
                return _result;
            }

        }
    }
}
