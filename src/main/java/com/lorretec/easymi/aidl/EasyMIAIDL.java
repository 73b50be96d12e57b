/*
 * Carries calls from the app processes to the engine service over Binder: cookies and tokens, app
 * lifecycle notices, badges, download and upload tasks, contacts, VPN settings and collect
 * requests. A caller gets an EasyMIAIDL from Stub.asInterface; across processes that is a Proxy.
 * The Proxy writes the interface token and then each argument in a fixed order, sends a numbered
 * transaction and blocks for the reply. The Stub, extended inside the engine, reads the same
 * fields in the same order in onTransact and calls its own implementation. It then writes a
 * no-exception header and then any result. Both processes must share the transaction numbers, the
 * descriptor and the field order of every call.
 */
package com.lorretec.easymi.aidl;

import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.was.app.AppRuntimeInfo;
import com.lorretec.easymi.was.webruntime.ParcelableMap;
import com.lorretec.eweixin.portal.contact.PersonInfoForPlugin;
import com.lorretec.eweixin.portal.vpn.VPNInfo;
import java.util.List;

/** The engine service's calls for the app processes. Written as the AIDL compiler would: interface, Stub and Proxy. */
public interface EasyMIAIDL extends android.os.IInterface {

    void syncSessionCookies(ParcelableMap parcelableMap) throws android.os.RemoteException;

    ParcelableMap getOauthCookie() throws android.os.RemoteException;

    AppRuntimeInfo getAppRuntimeInfoByCode(String appID) throws android.os.RemoteException;

    AppRuntimeInfo getAppRuntimeInfo(String appID) throws android.os.RemoteException;

    int getCurrentNetType() throws android.os.RemoteException;

    User getCurrentUser() throws android.os.RemoteException;

    void notifyAppStart(String appID, String processID, AppProcessCallBack caller) throws android.os.RemoteException;

    void notifyAppExit(String appID, boolean offline, boolean dispached) throws android.os.RemoteException;

    void notifyAppPause(String appID) throws android.os.RemoteException;

    void notifyAppResume(String appID) throws android.os.RemoteException;

    void callApp(String appID, String action, ParcelableMap data, String callbackID) throws android.os.RemoteException;

    void startApp(String appID) throws android.os.RemoteException;

    void killApp(String appID) throws android.os.RemoteException;

    void killAllApp() throws android.os.RemoteException;

    SendMessageResp sendMessage(String msgID, byte[] msgContent, String msgSession, String msgReceiver, ParcelableMap ext) throws android.os.RemoteException;

    void updateAppBadge(String appID, int badge) throws android.os.RemoteException;

    int getAppBadge(String appID) throws android.os.RemoteException;

    void notifyAppServiceStart(AppServiceCallBack caller) throws android.os.RemoteException;

    String[] getRunningApps() throws android.os.RemoteException;

    boolean captureAppScreen(String processID, int source, int displayID, String title) throws android.os.RemoteException;

    void startDownload(String appID, String taskID, String url, int dirType, String filePath, boolean decrypt, String decryptKey, boolean encryptedFile) throws android.os.RemoteException;

    void startUpload(String appID, String taskID, String url, ParcelableMap paraMap, int dirType, boolean sign) throws android.os.RemoteException;

    void pauseDownload(String appID, String taskID) throws android.os.RemoteException;

    void pauseUpload(String appID, String taskID) throws android.os.RemoteException;

    int[] getTaskFinishPart(String appID, String taskID) throws android.os.RemoteException;

    void stopDownload(String appID, String taskID) throws android.os.RemoteException;

    void stopUpload(String appID, String taskID) throws android.os.RemoteException;

    String[] getClockTime() throws android.os.RemoteException;

    ParcelableMap getUserToken() throws android.os.RemoteException;

    boolean sendMsgForward(List<ShareCardMember> members, List<ShareCardSessionMessage> contents) throws android.os.RemoteException;

    List<PersonInfoForPlugin> getContactorDetail(int[] personIDs) throws android.os.RemoteException;

    void chooseContactors(String appID, String callbackID, List<String> ids, boolean multiple, int chooseType) throws android.os.RemoteException;

    String getSkinResPath(String skinID) throws android.os.RemoteException;

    boolean isUrlReliable(String url) throws android.os.RemoteException;

    void addReliableHttpsUrl(String url) throws android.os.RemoteException;

    String getGlobalConfig(String key) throws android.os.RemoteException;

    void aidlPluginCall(String appID, String callbackID, String action, String param, ParcelableMap result) throws android.os.RemoteException;

    void updateVPNConfig(VPNInfo config) throws android.os.RemoteException;

    VPNInfo getVPNConfig() throws android.os.RemoteException;

    void doCollectMsg(ShareCardSessionMessage msg, String fileName) throws android.os.RemoteException;

    void registerCollectListener(OnCollectResultListener listener) throws android.os.RemoteException;

    void unregisterCollectListener(OnCollectResultListener listener) throws android.os.RemoteException;

    String getMatchUrlToken(String url) throws android.os.RemoteException;

    boolean isSSOTokenReady() throws android.os.RemoteException;

    void transferResultData(String appID, ParcelableMap data) throws android.os.RemoteException;

    void downloadApp(String appID, String downloadAppID, int decrypt) throws android.os.RemoteException;

    boolean getClearCookieWhenAppStart() throws android.os.RemoteException;

    void saveClearCookieWhenAppStart(boolean isClear) throws android.os.RemoteException;

    int getVPNConnectStatus() throws android.os.RemoteException;

    void doVPNLogin(String callBackId, ParcelableMap data) throws android.os.RemoteException;

    void notifyMainProcessConnectVPN() throws android.os.RemoteException;

    void tryKeepAppProcessAlive(String callbackId) throws android.os.RemoteException;

    void cancelAppProcessAlive(String callbackId) throws android.os.RemoteException;

    boolean isOpenScanFace(String callbackId) throws android.os.RemoteException;

    void setOpenScanFace(boolean isOpen, String callbackId) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements EasyMIAIDL {
        /**
         * The Proxy writes this token at the start of every request, and each case in onTransact
         * checks it with enforceInterface before reading anything. queryLocalInterface matches on
         * the same string. Both processes must carry the identical value.
         */
        private static final String DESCRIPTOR = "com.lorretec.easymi.aidl.EasyMIAIDL";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. A binder created in this process by a Stub subclass is
         * returned as itself, so calls run as plain method calls with no marshalling. Any other
         * binder is wrapped in a new Proxy that marshals each call.
         */
        public static EasyMIAIDL asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof EasyMIAIDL) {
                return (EasyMIAIDL) iin;
            }
            return new Proxy(obj);
        }

        /**
         * On the service side the Binder is the object itself, so handing this Stub to
         * writeStrongBinder gives the other process a reference that reaches back to this
         * implementation.
         */
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Each code is FIRST_CALL_TRANSACTION plus the method's position, from 0 for
         * syncSessionCookies up to 54 for setOpenScanFace. The Proxy and onTransact both take
         * their codes from this table. Inserting or reordering a method shifts every later number,
         * so peers built with the old table would reach the wrong method.
         */
        static final int TRANSACTION_syncSessionCookies = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getOauthCookie = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * getAppRuntimeInfoByCode and getAppRuntimeInfo have identical wire layouts, so only these
         * two codes, +2 and +3, tell them apart.
         */
        static final int TRANSACTION_getAppRuntimeInfoByCode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAppRuntimeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getCurrentNetType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getCurrentUser = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_notifyAppStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_notifyAppExit = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_notifyAppPause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_notifyAppResume = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_callApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_startApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_killApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_killAllApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_updateAppBadge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_getAppBadge = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_notifyAppServiceStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_getRunningApps = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_captureAppScreen = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        /**
         * startDownload (+20) through stopUpload (+26) form the task group. They all share appID
         * and taskID as their leading fields, so the code is what selects the action.
         */
        static final int TRANSACTION_startDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_startUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_pauseDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_pauseUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getTaskFinishPart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_stopDownload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_stopUpload = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getClockTime = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_getUserToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_sendMsgForward = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        static final int TRANSACTION_getContactorDetail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_chooseContactors = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        static final int TRANSACTION_getSkinResPath = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_isUrlReliable = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        static final int TRANSACTION_addReliableHttpsUrl = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
        static final int TRANSACTION_getGlobalConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 35);
        static final int TRANSACTION_aidlPluginCall = (android.os.IBinder.FIRST_CALL_TRANSACTION + 36);
        static final int TRANSACTION_updateVPNConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 37);
        static final int TRANSACTION_getVPNConfig = (android.os.IBinder.FIRST_CALL_TRANSACTION + 38);
        static final int TRANSACTION_doCollectMsg = (android.os.IBinder.FIRST_CALL_TRANSACTION + 39);
        /**
         * Register and unregister, +40 and +41, both carry a single binder and differ only in this
         * number.
         */
        static final int TRANSACTION_registerCollectListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 40);
        static final int TRANSACTION_unregisterCollectListener = (android.os.IBinder.FIRST_CALL_TRANSACTION + 41);
        static final int TRANSACTION_getMatchUrlToken = (android.os.IBinder.FIRST_CALL_TRANSACTION + 42);
        static final int TRANSACTION_isSSOTokenReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 43);
        static final int TRANSACTION_transferResultData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 44);
        static final int TRANSACTION_downloadApp = (android.os.IBinder.FIRST_CALL_TRANSACTION + 45);
        static final int TRANSACTION_getClearCookieWhenAppStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 46);
        static final int TRANSACTION_saveClearCookieWhenAppStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 47);
        static final int TRANSACTION_getVPNConnectStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 48);
        static final int TRANSACTION_doVPNLogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 49);
        static final int TRANSACTION_notifyMainProcessConnectVPN = (android.os.IBinder.FIRST_CALL_TRANSACTION + 50);
        static final int TRANSACTION_tryKeepAppProcessAlive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 51);
        static final int TRANSACTION_cancelAppProcessAlive = (android.os.IBinder.FIRST_CALL_TRANSACTION + 52);
        static final int TRANSACTION_isOpenScanFace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 53);
        /**
         * The highest code in use is FIRST_CALL_TRANSACTION + 54; a new method appended at the end
         * would take + 55 and leave existing numbers unchanged.
         */
        static final int TRANSACTION_setOpenScanFace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 54);

        /**
         * Every case checks the token, reads the arguments in exactly the order the matching Proxy
         * method wrote them, calls the implementation, writes the no-exception header and then any
         * result. It returns true to mark the code as handled. A field read out of order shifts
         * every later read, so a change to one side must be made on both. If the implementation
         * throws, writeNoException and the result are never written for that call.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's query for the interface name; this case runs without a
                // token check and returns the same string as DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_syncSessionCookies: {
                    // enforceInterface throws SecurityException when the leading token is not this
                    // interface's name, so a Parcel meant for another interface is rejected before
                    // any field is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Nullable parcelable framing: an int of 0 means the caller passed null; any
                    // other value means a ParcelableMap follows and is rebuilt through its
                    // CREATOR.
                    ParcelableMap _arg0 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    this.syncSessionCookies(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getOauthCookie: {
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableMap _result = this.getOauthCookie();
                    reply.writeNoException();
                    // The result uses the same framing as arguments: 1 followed by the map's
                    // fields, or 0 alone for null. The Proxy reads that int before deciding
                    // whether to unpack anything.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getAppRuntimeInfoByCode: {
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns null when the Proxy wrote a null appID, so the
                    // implementation must accept a null ID as well as an unknown one.
                    String _arg0 = data.readString();
                    AppRuntimeInfo _result = this.getAppRuntimeInfoByCode(_arg0);
                    reply.writeNoException();
                    // A null AppRuntimeInfo from the lookup goes back as the single int 0, and the
                    // Proxy then returns null.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getAppRuntimeInfo: {
                    // Same layout as getAppRuntimeInfoByCode; only the code chosen by the Proxy
                    // decides which of the two lookups runs.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    AppRuntimeInfo _result = this.getAppRuntimeInfo(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_getCurrentNetType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentNetType();
                    reply.writeNoException();
                    // A primitive int result is written bare after the header, with no null
                    // marker; the Proxy reads exactly one int.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurrentUser: {
                    data.enforceInterface(DESCRIPTOR);
                    User _result = this.getCurrentUser();
                    reply.writeNoException();
                    // A null User comes back as 0; otherwise the User writes its own fields after
                    // the 1 and User.CREATOR rebuilds them on the other side.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_notifyAppStart: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The third field is a Binder, not data. asInterface turns it back into an
                    // AppProcessCallBack: the sender's own object when both ends share a process,
                    // a proxy when they do not, or null when the sender passed none.
                    AppProcessCallBack _arg2 = AppProcessCallBack.Stub.asInterface(data.readStrongBinder());
                    this.notifyAppStart(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyAppExit: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // Booleans travel as ints and any nonzero value reads as true; offline=true
                    // with dispached=false arrives as 1 then 0.
                    boolean _arg1 = (0 != data.readInt());
                    boolean _arg2 = (0 != data.readInt());
                    this.notifyAppExit(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyAppPause: {
                    data.enforceInterface(DESCRIPTOR);
                    // notifyAppPause and notifyAppResume carry one string each and differ only in
                    // code, 8 against 9.
                    String _arg0 = data.readString();
                    this.notifyAppPause(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyAppResume: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.notifyAppResume(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_callApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // The map sits between two strings, so its marker must be read after action
                    // and before callbackID. A null map leaves only the int 0 between them.
                    ParcelableMap _arg2 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    String _arg3 = data.readString();
                    this.callApp(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startApp: {
                    data.enforceInterface(DESCRIPTOR);
                    // startApp and killApp share this one-string layout; the code alone decides
                    // whether the app is started or killed.
                    String _arg0 = data.readString();
                    this.startApp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.killApp(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_killAllApp: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token, so nothing else is read before the
                    // implementation runs.
                    this.killAllApp();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // createByteArray reads a length and then that many bytes. A length of -1,
                    // written by the Proxy for a null array, yields null rather than an empty
                    // array.
                    byte[] _arg1 = data.createByteArray();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    // ext is the last field, so its marker and map are read only after the three
                    // strings and the byte array.
                    ParcelableMap _arg4 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    SendMessageResp _result = this.sendMessage(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    // The SendMessageResp reply uses the same 1-or-0 framing, so a null response
                    // is legal and reaches the Proxy as null.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_updateAppBadge: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // badge passes unchanged as a plain int; the layer itself puts no range on it,
                    // so negatives or zero reach the implementation as sent.
                    int _arg1 = data.readInt();
                    this.updateAppBadge(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAppBadge: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _result = this.getAppBadge(_arg0);
                    reply.writeNoException();
                    // The badge count goes back bare after the header, just like
                    // getCurrentNetType.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_notifyAppServiceStart: {
                    data.enforceInterface(DESCRIPTOR);
                    // The sender's AppServiceCallBack is turned back into a usable object through
                    // that interface's own Stub.asInterface. Through it the engine can later call
                    // stopAppService in the sender's process.
                    AppServiceCallBack _arg0 = AppServiceCallBack.Stub.asInterface(data.readStrongBinder());
                    this.notifyAppServiceStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getRunningApps: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getRunningApps();
                    reply.writeNoException();
                    // writeStringArray writes the length and then each string. A null array goes
                    // as -1 and comes back from createStringArray as null, while an empty array
                    // goes as 0 and comes back empty.
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_captureAppScreen: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // source and displayID are both ints between two strings, so if their order
                    // were swapped on one side the call would still go through with the two values
                    // exchanged.
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    boolean _result = this.captureAppScreen(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    // A boolean result is written as 1 or 0, and the Proxy turns any nonzero int
                    // back into true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_startDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    // Eight fields in declaration order: appID, taskID, url, int dirType,
                    // filePath, an int flag for decrypt, decryptKey, then an int flag for
                    // encryptedFile.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    int _arg3 = data.readInt();
                    String _arg4 = data.readString();
                    boolean _arg5 = (0 != data.readInt());
                    String _arg6 = data.readString();
                    boolean _arg7 = (0 != data.readInt());
                    this.startDownload(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startUpload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    // paraMap is the fourth field, between url and dirType, and its null marker is
                    // read here before the two ints that follow.
                    ParcelableMap _arg3 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    int _arg4 = data.readInt();
                    boolean _arg5 = (0 != data.readInt());
                    this.startUpload(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    // appID then taskID; the same two-string layout serves pauseDownload,
                    // pauseUpload, stopDownload and stopUpload, so each relies on its own code.
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.pauseDownload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseUpload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.pauseUpload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getTaskFinishPart: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int[] _result = this.getTaskFinishPart(_arg0, _arg1);
                    reply.writeNoException();
                    // A null int[] from the implementation is written as length -1, and the
                    // Proxy's createIntArray returns null for it.
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_stopDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // Stopping uses the same appID and taskID pair as pausing; only the code, 25
                    // here against 22 for pause, separates the two actions.
                    this.stopDownload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopUpload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    this.stopUpload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getClockTime: {
                    data.enforceInterface(DESCRIPTOR);
                    String[] _result = this.getClockTime();
                    reply.writeNoException();
                    // The clock values are sent as a string array, so null and empty stay distinct
                    // through writeStringArray and createStringArray.
                    reply.writeStringArray(_result);
                    return true;
                }
                case TRANSACTION_getUserToken: {
                    data.enforceInterface(DESCRIPTOR);
                    ParcelableMap _result = this.getUserToken();
                    reply.writeNoException();
                    // A null token map reaches the Proxy as null through the 0 marker rather than
                    // as an empty map.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_sendMsgForward: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList reads a count and then, for each element, a null marker
                    // and its fields through the CREATOR. A count of -1 gives a null list. Members
                    // are read before contents, as the Proxy writes them.
                    List<ShareCardMember> _arg0 = data.createTypedArrayList(ShareCardMember.CREATOR);
                    List<ShareCardSessionMessage> _arg1 = data.createTypedArrayList(ShareCardSessionMessage.CREATOR);
                    boolean _result = this.sendMsgForward(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getContactorDetail: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray restores the IDs written by writeIntArray; a null array from
                    // the Proxy arrives as null.
                    int[] _arg0 = data.createIntArray();
                    List<PersonInfoForPlugin> _result = this.getContactorDetail(_arg0);
                    reply.writeNoException();
                    // writeList tags each element with its type, unlike the typed lists above. The
                    // Proxy must therefore use readArrayList with a class loader able to find
                    // PersonInfoForPlugin.
                    reply.writeList(_result);
                    return true;
                }
                case TRANSACTION_chooseContactors: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // createStringArrayList pairs with the Proxy's writeStringList; a null list
                    // stays null and an empty one stays empty.
                    List<String> _arg2 = data.createStringArrayList();
                    // multiple and chooseType follow the list in that order; multiple arrives as
                    // an int flag read as a boolean.
                    boolean _arg3 = (0 != data.readInt());
                    int _arg4 = data.readInt();
                    this.chooseContactors(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getSkinResPath: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getSkinResPath(_arg0);
                    reply.writeNoException();
                    // A null path from the implementation is written in a way readString reports
                    // as null, kept distinct from an empty string.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isUrlReliable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    boolean _result = this.isUrlReliable(_arg0);
                    reply.writeNoException();
                    // The URL check returns its answer as 1 or 0 after the header.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_addReliableHttpsUrl: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // addReliableHttpsUrl passes the URL on with no result; only an exception, if
                    // any, comes back.
                    this.addReliableHttpsUrl(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getGlobalConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getGlobalConfig(_arg0);
                    reply.writeNoException();
                    // getGlobalConfig maps one string key to one string value, and either may be
                    // null on the wire.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_aidlPluginCall: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    String _arg3 = data.readString();
                    // Four strings (appID, callbackID, action, param) come first and the result
                    // map comes last. The map's marker is read only after param.
                    ParcelableMap _arg4 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    this.aidlPluginCall(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateVPNConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    // VPNInfo uses the same nullable framing through its own CREATOR; a null
                    // config is handed to updateVPNConfig as null.
                    VPNInfo _arg0 = ((0 != data.readInt()) ? VPNInfo.CREATOR.createFromParcel(data) : null);
                    this.updateVPNConfig(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVPNConfig: {
                    data.enforceInterface(DESCRIPTOR);
                    VPNInfo _result = this.getVPNConfig();
                    reply.writeNoException();
                    // The stored VPN settings go back with the 1-or-0 marker, so the Proxy can
                    // return null when none exist.
                    if ((_result != null)) { reply.writeInt(1); _result.writeToParcel(reply, 0); } else { reply.writeInt(0); }
                    return true;
                }
                case TRANSACTION_doCollectMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // The message is read before fileName, matching the Proxy, and may arrive as
                    // null through the 0 marker.
                    ShareCardSessionMessage _arg0 = ((0 != data.readInt()) ? ShareCardSessionMessage.CREATOR.createFromParcel(data) : null);
                    String _arg1 = data.readString();
                    this.doCollectMsg(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCollectListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a binder and is turned into an
                    // OnCollectResultListener through that interface's Stub.asInterface, so the
                    // engine can call back into the sender.
                    OnCollectResultListener _arg0 = OnCollectResultListener.Stub.asInterface(data.readStrongBinder());
                    this.registerCollectListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCollectListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same single-binder layout as register; a null listener from the sender
                    // arrives here as null.
                    OnCollectResultListener _arg0 = OnCollectResultListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCollectListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMatchUrlToken: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _result = this.getMatchUrlToken(_arg0);
                    reply.writeNoException();
                    // The token for the given URL goes back as a string, possibly null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isSSOTokenReady: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSSOTokenReady();
                    reply.writeNoException();
                    // The readiness flag is sent as 1 or 0, and no argument is read before the
                    // call.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_transferResultData: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // appID is followed by a nullable result map using the 0-or-1 marker.
                    ParcelableMap _arg1 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    this.transferResultData(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_downloadApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    // decrypt is an int here, not a boolean flag, so its exact value passes
                    // through rather than being folded into 1 or 0.
                    int _arg2 = data.readInt();
                    this.downloadApp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getClearCookieWhenAppStart: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getClearCookieWhenAppStart();
                    reply.writeNoException();
                    // The stored clear-cookie setting goes back as 1 or 0.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_saveClearCookieWhenAppStart: {
                    data.enforceInterface(DESCRIPTOR);
                    // The single int is read as a boolean, so any nonzero value saves true.
                    boolean _arg0 = (0 != data.readInt());
                    this.saveClearCookieWhenAppStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getVPNConnectStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVPNConnectStatus();
                    reply.writeNoException();
                    // The VPN status is a bare int; the layer gives its values no meaning beyond
                    // passing them through.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_doVPNLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // callBackId is read before the login map, which uses the nullable marker like
                    // the other maps.
                    ParcelableMap _arg1 = ((0 != data.readInt()) ? ParcelableMap.CREATOR.createFromParcel(data) : null);
                    this.doVPNLogin(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyMainProcessConnectVPN: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token; the call carries no data beyond its code.
                    this.notifyMainProcessConnectVPN();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_tryKeepAppProcessAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    // The keep-alive request and its cancel, codes 51 and 52, each carry just
                    // callbackId.
                    String _arg0 = data.readString();
                    this.tryKeepAppProcessAlive(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelAppProcessAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.cancelAppProcessAlive(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOpenScanFace: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    // The query passes only callbackId and gets back 1 or 0.
                    boolean _result = this.isOpenScanFace(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setOpenScanFace: {
                    data.enforceInterface(DESCRIPTOR);
                    // The flag comes before callbackId here, the reverse of the string-first order
                    // in isOpenScanFace, so both sides of setOpenScanFace must keep this order.
                    boolean _arg0 = (0 != data.readInt());
                    String _arg1 = data.readString();
                    this.setOpenScanFace(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above, including any from a peer with different numbering, fall
            // through to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * The client side, used when the service lives in another process. Each method turns one
         * call into a single blocking transact on the held binder and unpacks the reply.
         */
        private static class Proxy implements EasyMIAIDL {
            /**
             * The remote endpoint supplied by asInterface; every call goes through it, and the
             * Proxy keeps no other state.
             */
            private final android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder itself, so passing this Proxy to another writeStrongBinder
             * shares the same endpoint instead of wrapping the wrapper.
             */
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void syncSessionCookies(ParcelableMap parcelableMap) throws android.os.RemoteException {
                // Parcel.obtain takes Parcels from a shared pool; the finally block must return
                // both with recycle on every path, including a thrown RemoteException.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 and the map, or only 0 for null, which is the framing the Stub
                    // reads back in its syncSessionCookies case.
                    if ((parcelableMap != null)) { _data.writeInt(1); parcelableMap.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    // Flags 0 mean a synchronous call: this thread waits until the service has run
                    // syncSessionCookies and written its reply.
                    mRemote.transact(Stub.TRANSACTION_syncSessionCookies, _data, _reply, 0);
                    // Reads the header written by writeNoException; if the service reported an
                    // exception instead, readException rethrows it here.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ParcelableMap getOauthCookie() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                ParcelableMap _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getOauthCookie, _data, _reply, 0);
                    _reply.readException();
                    // The result must be unpacked inside the try, before the finally recycles the
                    // reply Parcel and its contents become unusable.
                    _result = ((0 != _reply.readInt()) ? ParcelableMap.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends appID and returns the AppRuntimeInfo found by the engine's by-code lookup, or
             * null when the reply marker is 0.
             */
            @Override
            public AppRuntimeInfo getAppRuntimeInfoByCode(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                AppRuntimeInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_getAppRuntimeInfoByCode, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? AppRuntimeInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same wire layout as getAppRuntimeInfoByCode but sends code +3, so the engine runs
             * its other lookup.
             */
            @Override
            public AppRuntimeInfo getAppRuntimeInfo(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                AppRuntimeInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_getAppRuntimeInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? AppRuntimeInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * No arguments beyond the token; the reply holds one bare int after the header.
             */
            @Override
            public int getCurrentNetType() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentNetType, _data, _reply, 0);
                    _reply.readException();
                    // Exactly one int is read, matching the bare write in the Stub; no null marker
                    // is expected.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns null when the engine has no user to report, signalled by a 0 marker in the
             * reply.
             */
            @Override
            public User getCurrentUser() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                User _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentUser, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? User.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends appID, processID and then the caller's binder, in the order the Stub reads
             * them.
             */
            @Override
            public void notifyAppStart(String appID, String processID, AppProcessCallBack caller) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(processID);
                    // A null caller is written as a null binder, which the Stub turns back into a
                    // null AppProcessCallBack.
                    _data.writeStrongBinder((((caller != null)) ? (caller.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_notifyAppStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends appID followed by two int flags, offline first and dispached second; swapping
             * them would not fail, only exchange their meanings.
             */
            @Override
            public void notifyAppExit(String appID, boolean offline, boolean dispached) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeInt(((offline) ? (1) : (0)));
                    _data.writeInt(((dispached) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_notifyAppExit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only appID with code +8. notifyAppResume below is identical except for code
             * +9.
             */
            @Override
            public void notifyAppPause(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_notifyAppPause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirror of notifyAppPause with the resume code.
             */
            @Override
            public void notifyAppResume(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_notifyAppResume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Wire order: appID, action, then the map's marker and fields, then callbackID. The
             * Stub reads the map between the two trailing strings.
             */
            @Override
            public void callApp(String appID, String action, ParcelableMap data, String callbackID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(action);
                    if ((data != null)) { _data.writeInt(1); data.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeString(callbackID);
                    mRemote.transact(Stub.TRANSACTION_callApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends appID with code +11. killApp below uses the same layout with +12.
             */
            @Override
            public void startApp(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_startApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same layout as startApp; only the code makes the engine kill the app rather than
             * start it.
             */
            @Override
            public void killApp(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_killApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Carries only the token; the code alone tells the engine to act on every app.
             */
            @Override
            public void killAllApp() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_killAllApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Wire order: msgID, msgContent, msgSession, msgReceiver, then ext. The reply carries
             * a nullable SendMessageResp.
             */
            @Override
            public SendMessageResp sendMessage(String msgID, byte[] msgContent, String msgSession, String msgReceiver, ParcelableMap ext) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                SendMessageResp _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(msgID);
                    // writeByteArray writes the length and then the bytes, or -1 for a null array,
                    // which the Stub's createByteArray turns back into null.
                    _data.writeByteArray(msgContent);
                    _data.writeString(msgSession);
                    _data.writeString(msgReceiver);
                    if ((ext != null)) { _data.writeInt(1); ext.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                    // A 0 marker means the engine returned no response object, so this method
                    // returns null.
                    _result = ((0 != _reply.readInt()) ? SendMessageResp.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends appID and the badge as a plain int; the value is not checked or clamped here.
             */
            @Override
            public void updateAppBadge(String appID, int badge) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeInt(badge);
                    mRemote.transact(Stub.TRANSACTION_updateAppBadge, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the badge count for appID as the single int that follows the reply header.
             */
            @Override
            public int getAppBadge(String appID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    mRemote.transact(Stub.TRANSACTION_getAppBadge, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Hands the engine a binder for the caller's AppServiceCallBack, or null, through
             * which the engine can later stop app services.
             */
            @Override
            public void notifyAppServiceStart(AppServiceCallBack caller) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((caller != null)) ? (caller.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_notifyAppServiceStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Takes no arguments. createStringArray returns null when the engine returned null and
             * an empty array when it returned one.
             */
            @Override
            public String[] getRunningApps() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getRunningApps, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends processID, source, displayID and title in that order. The reply's int is
             * nonzero for true.
             */
            @Override
            public boolean captureAppScreen(String processID, int source, int displayID, String title) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(processID);
                    _data.writeInt(source);
                    _data.writeInt(displayID);
                    _data.writeString(title);
                    mRemote.transact(Stub.TRANSACTION_captureAppScreen, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, matching the Stub's 1-or-0 write.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Eight fields in declaration order. Each boolean is written as 1 or 0, and decryptKey
             * travels as an ordinary string.
             */
            @Override
            public void startDownload(String appID, String taskID, String url, int dirType, String filePath, boolean decrypt, String decryptKey, boolean encryptedFile) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    _data.writeString(url);
                    _data.writeInt(dirType);
                    _data.writeString(filePath);
                    _data.writeInt(((decrypt) ? (1) : (0)));
                    _data.writeString(decryptKey);
                    _data.writeInt(((encryptedFile) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_startDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends appID, taskID and url, then paraMap with its null marker, then dirType and
             * sign as ints.
             */
            @Override
            public void startUpload(String appID, String taskID, String url, ParcelableMap paraMap, int dirType, boolean sign) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    _data.writeString(url);
                    if ((paraMap != null)) { _data.writeInt(1); paraMap.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeInt(dirType);
                    _data.writeInt(((sign) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_startUpload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends appID and taskID with code +22. The three task calls that follow share this
             * two-string layout with their own codes.
             */
            @Override
            public void pauseDownload(String appID, String taskID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    mRemote.transact(Stub.TRANSACTION_pauseDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same pair of strings as pauseDownload, sent with code +23.
             */
            @Override
            public void pauseUpload(String appID, String taskID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    mRemote.transact(Stub.TRANSACTION_pauseUpload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends appID and taskID. The reply's int array comes back as null when the engine
             * returned null.
             */
            @Override
            public int[] getTaskFinishPart(String appID, String taskID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    mRemote.transact(Stub.TRANSACTION_getTaskFinishPart, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same appID and taskID pair with code +25.
             */
            @Override
            public void stopDownload(String appID, String taskID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    mRemote.transact(Stub.TRANSACTION_stopDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same appID and taskID pair with code +26.
             */
            @Override
            public void stopUpload(String appID, String taskID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(taskID);
                    mRemote.transact(Stub.TRANSACTION_stopUpload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments. The reply's string array keeps null and empty distinct.
             */
            @Override
            public String[] getClockTime() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getClockTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the engine's token map, or null when the reply marker is 0.
             */
            @Override
            public ParcelableMap getUserToken() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                ParcelableMap _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getUserToken, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? ParcelableMap.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the members list and then the contents list as typed lists, each as a count
             * plus per-element markers. A null list is written as -1 and read by the Stub as null.
             */
            @Override
            public boolean sendMsgForward(List<ShareCardMember> members, List<ShareCardSessionMessage> contents) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(members);
                    _data.writeTypedList(contents);
                    mRemote.transact(Stub.TRANSACTION_sendMsgForward, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the IDs as an int array. The reply list is read with readArrayList, whose
             * element types were tagged by the Stub's writeList.
             */
            @Override
            public List<PersonInfoForPlugin> getContactorDetail(int[] personIDs) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                List<PersonInfoForPlugin> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(personIDs);
                    mRemote.transact(Stub.TRANSACTION_getContactorDetail, _data, _reply, 0);
                    _reply.readException();
                    // The class loader of this Proxy's class is passed so that readArrayList can
                    // find the parcelable element classes. The list comes back untyped and is
                    // cast.
                    _result = (List<PersonInfoForPlugin>) _reply.readArrayList(getClass().getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Wire order: appID, callbackID, the ids list through writeStringList, then the
             * multiple flag and chooseType as ints.
             */
            @Override
            public void chooseContactors(String appID, String callbackID, List<String> ids, boolean multiple, int chooseType) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(callbackID);
                    _data.writeStringList(ids);
                    _data.writeInt(((multiple) ? (1) : (0)));
                    _data.writeInt(chooseType);
                    mRemote.transact(Stub.TRANSACTION_chooseContactors, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends skinID and returns the path string from the reply, which may be null.
             */
            @Override
            public String getSkinResPath(String skinID) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(skinID);
                    mRemote.transact(Stub.TRANSACTION_getSkinResPath, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the URL and returns the engine's answer, true for any nonzero reply int.
             */
            @Override
            public boolean isUrlReliable(String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_isUrlReliable, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the URL with no result expected; only an exception header is read back.
             */
            @Override
            public void addReliableHttpsUrl(String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_addReliableHttpsUrl, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the key and returns the engine's value for it, possibly null.
             */
            @Override
            public String getGlobalConfig(String key) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_getGlobalConfig, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends four strings and then the result map with its null marker, in the order the
             * Stub reads them.
             */
            @Override
            public void aidlPluginCall(String appID, String callbackID, String action, String param, ParcelableMap result) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(callbackID);
                    _data.writeString(action);
                    _data.writeString(param);
                    if ((result != null)) { _data.writeInt(1); result.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_aidlPluginCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes 1 and the VPNInfo fields, or only 0 when config is null.
             */
            @Override
            public void updateVPNConfig(VPNInfo config) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((config != null)) { _data.writeInt(1); config.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_updateVPNConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the engine's VPNInfo, or null when the reply marker is 0.
             */
            @Override
            public VPNInfo getVPNConfig() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                VPNInfo _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVPNConfig, _data, _reply, 0);
                    _reply.readException();
                    _result = ((0 != _reply.readInt()) ? VPNInfo.CREATOR.createFromParcel(_reply) : null);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the message with its null marker before fileName, matching the Stub's read
             * order.
             */
            @Override
            public void doCollectMsg(ShareCardSessionMessage msg, String fileName) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((msg != null)) { _data.writeInt(1); msg.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    _data.writeString(fileName);
                    mRemote.transact(Stub.TRANSACTION_doCollectMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the listener's binder, or a null binder when listener is null, with code +40.
             */
            @Override
            public void registerCollectListener(OnCollectResultListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_registerCollectListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-binder layout as registerCollectListener, sent with code +41.
             */
            @Override
            public void unregisterCollectListener(OnCollectResultListener listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    mRemote.transact(Stub.TRANSACTION_unregisterCollectListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends the URL and returns the matching token string from the reply, possibly null.
             */
            @Override
            public String getMatchUrlToken(String url) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_getMatchUrlToken, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * No arguments; returns true when the reply int is nonzero.
             */
            @Override
            public boolean isSSOTokenReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isSSOTokenReady, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends appID and then data with the nullable map framing.
             */
            @Override
            public void transferResultData(String appID, ParcelableMap data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    if ((data != null)) { _data.writeInt(1); data.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_transferResultData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends appID, downloadAppID and decrypt as a raw int, not folded into 1 or 0.
             */
            @Override
            public void downloadApp(String appID, String downloadAppID, int decrypt) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appID);
                    _data.writeString(downloadAppID);
                    _data.writeInt(decrypt);
                    mRemote.transact(Stub.TRANSACTION_downloadApp, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; returns the stored setting decoded from the reply int.
             */
            @Override
            public boolean getClearCookieWhenAppStart() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getClearCookieWhenAppStart, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes isClear as 1 or 0; the Stub reads any nonzero value as true.
             */
            @Override
            public void saveClearCookieWhenAppStart(boolean isClear) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isClear) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_saveClearCookieWhenAppStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * No arguments; returns the status int exactly as the engine wrote it.
             */
            @Override
            public int getVPNConnectStatus() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getVPNConnectStatus, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends callBackId and then the login map with its null marker.
             */
            @Override
            public void doVPNLogin(String callBackId, ParcelableMap data) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callBackId);
                    if ((data != null)) { _data.writeInt(1); data.writeToParcel(_data, 0); } else { _data.writeInt(0); }
                    mRemote.transact(Stub.TRANSACTION_doVPNLogin, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Carries only the token and code +50; nothing is read back but the exception header.
             */
            @Override
            public void notifyMainProcessConnectVPN() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_notifyMainProcessConnectVPN, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends callbackId with code +51; cancelAppProcessAlive below sends the same field
             * with +52.
             */
            @Override
            public void tryKeepAppProcessAlive(String callbackId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackId);
                    mRemote.transact(Stub.TRANSACTION_tryKeepAppProcessAlive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Same single-string layout as tryKeepAppProcessAlive, told apart only by its code.
             */
            @Override
            public void cancelAppProcessAlive(String callbackId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackId);
                    mRemote.transact(Stub.TRANSACTION_cancelAppProcessAlive, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends callbackId and returns true when the reply int is nonzero.
             */
            @Override
            public boolean isOpenScanFace(String callbackId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(callbackId);
                    mRemote.transact(Stub.TRANSACTION_isOpenScanFace, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the flag before callbackId, the reverse of isOpenScanFace's layout, so both
             * sides of this call must keep this order.
             */
            @Override
            public void setOpenScanFace(boolean isOpen, String callbackId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(((isOpen) ? (1) : (0)));
                    _data.writeString(callbackId);
                    mRemote.transact(Stub.TRANSACTION_setOpenScanFace, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
