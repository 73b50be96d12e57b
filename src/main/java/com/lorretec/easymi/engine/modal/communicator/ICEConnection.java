/*
 * Opens a Glacier2 router session over Ice and tracks whether a connect attempt is running, has
 * succeeded, or has been told to stop. connect() runs doConnect(), which builds an Ice
 * communicator from config-driven properties and optionally sets up IceSSL with a CA-based
 * verifier. It then creates a session through the router and lets the subclass fill proxyObjMap
 * via getProxyObjs(). close() may run on another thread while a connect is in progress; it only
 * marks workState STOP, and doConnect checks for that between steps. Teardown always goes through
 * cleanup(), and subclasses get afterCreate/afterClose hooks around it.
 */
package com.lorretec.easymi.engine.modal.communicator;

import Glacier2.CannotCreateSessionException;
import Glacier2.RouterPrx;
import Glacier2.RouterPrxHelper;
import Glacier2.SessionPrx;

import Ice.InitializationData;
import Ice.ObjectPrx;
import Ice.PluginManager;
import Ice.Util;

import IceSSL.NativeConnectionInfo;
import IceSSL.Plugin;

import android.os.Build;

import com.lorretec.common.config.Config;
import com.lorretec.common.config.ConfigModule;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.engine.modal.device.DeviceManager;

import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

abstract class ICEConnection{
    /**
     * Transport status, updated inside doConnect and cleanup; it is separate from WorkState, which
     * tracks what connect/close have been asked to do.
     */
    public static enum ConnectionState{
        CONNECTED,CONNECTING, 
/**
 * IDLE means no attempt or live session, TRYING means connect is running, CONNECT means a session
 * is up, and STOP means close arrived and teardown is still pending.
 */
DISCONNECTED } public static enum WorkState{
        IDLE,
        TRYING, 
STOP,
CONNECT}
    protected final String TAG = "ICE";
protected String name;
/**
 * Kept as strings because they are passed straight into Ice.Override timeout properties, which
 * take milliseconds.
 */
protected String timeout;
protected String connectTimeout;
    protected String closeTimeout;
    protected String endpointSelection;//endpoint selection strategy, Ordered by default
public volatile ConnectionState state;//连接状态
    public Ice.Communicator communicator;
public RouterPrx routerPrx;
    public SessionPrx sessionPrx;
    protected volatile WorkState workState;// 工作状态
/**
 * Filled by the subclass in getProxyObjs and emptied by cleanup, so entries exist only while a
 * session is up.
 */
public Map<String,ObjectPrx> proxyObjMap;
    /**
     * Reads timeouts from the Engine config module once, so later config changes affect only
     * connections built after them.
     */
    public ICEConnection(String name){
        ConfigModule logic=Config.getInstance().getMoudle("Engine");
        timeout = logic.getStringItem("server.timeout","50000");
        connectTimeout = logic.getStringItem("server.connectTimeout","12000");
        closeTimeout = logic.getStringItem("server.closeTimeout","2000");
        endpointSelection = logic.getStringItem("server.endpointSelection","Ordered");
        this.name = name;
        state = ConnectionState.DISCONNECTED;
        workState = WorkState.IDLE;
        proxyObjMap = new HashMap<String, ObjectPrx>();
    }


public void tryConnect(int userId,String endpoint,Map<String,String> context){
            throw new RuntimeException("unimplement function!!!");
}

/**
 * Returns true only if the session was created and no close() arrived meanwhile. workState is set
 * to TRYING before the work starts so that a concurrent close() defers teardown to this thread
 * instead of destroying the communicator mid-build.
 */
public boolean connect(int userId,String endpoint,Map<String,String> context){
        workState = WorkState.TRYING;
        boolean ok = doConnect(userId, endpoint, context);
        // The STOP check and the final state change share the lock with close(), so exactly one of
        // the two threads performs the cleanup.
        synchronized(this){
            if(workState != WorkState.STOP){
                if(ok)
                    workState = WorkState.CONNECT;
                else
                    workState = WorkState.IDLE;
                return ok;
            }
        }
        // Reached when close() set STOP after doConnect's last checkpoint; a successful build must
        // then be torn down here, because close() returned without cleaning up.
        if(ok)
            cleanup();
        workState = WorkState.IDLE;
        afterClose();
        return false;
}


/**
 * Each STOP checkpoint calls cleanup and returns false, so the caller never sees a half-built
 * connection. The checkpoints come before communicator creation, before SSL setup, before getting
 * the router, before creating the session and before getProxyObjs. Any failure path also leaves
 * state DISCONNECTED through cleanup.
 */
protected boolean doConnect(int userId,String endpoint,Map<String,String> context) {
            Log.debug(TAG, name+" trying connect to endpoint:"+endpoint);
            state = ConnectionState.CONNECTING;
            // The scheme is detected by substring, so an endpoint such as "Glacier2/router:ssl -h
            // host -p 4064" selects the SSL path.
            boolean useSSL = (endpoint.indexOf("ssl ")!=-1);
            // These are JVM-wide system properties, so they affect every socket the process opens
            // afterwards, not just Ice's.
            System.setProperty("java.net.preferIPv4Stack" , "true");
            System.setProperty("java.net.preferIPv6Addresses" , "false");
            InitializationData initData = new InitializationData();
            initData.properties = Util.createProperties();
            // Client ACM is turned off and retries are disabled (-1), so a dropped connection
            // shows up as a failure rather than a silent reconnect.
            initData.properties.setProperty("Ice.ACM.Client","0");
            initData.properties.setProperty("Ice.RetryIntervals", "-1");
            initData.properties.setProperty("Ice.Default.Router", endpoint);
            initData.properties.setProperty("Ice.Override.Timeout", timeout);//设置通信超时就认为连接断开
            initData.properties.setProperty("Ice.Override.ConnectTimeout", connectTimeout);
            initData.properties.setProperty("Ice.Override.CloseTimeout", closeTimeout);
            initData.properties.setProperty("Ice.Default.EndpointSelection", endpointSelection);

            // Ten times 1024 times 1024 gives 10485760, and it is written to the property as that
            // decimal string.
            int messageMax=10*1024*1024;
            Log.error(TAG,"Ice.MessageSizeMax:"+messageMax);
            initData.properties.setProperty("Ice.MessageSizeMax",String.valueOf(messageMax));

            if(useSSL){
                if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    initData.properties.setProperty("IceSSL.Protocols", "tls1_0");
                }
                // Plugins are not initialized inside Util.initialize, which leaves room to install
                // the certificate verifier before pm.initializePlugins() runs further down.
                initData.properties.setProperty("Ice.InitPlugins", "0");
                initData.properties.setProperty("Ice.Plugin.IceSSL","IceSSL.PluginFactory");
                initData.properties.setProperty("IceSSL.VerifyPeer","0");
            }
            if(workState == WorkState.STOP ){
                cleanup();
                return false;
            }
            // From here on a communicator exists, so every early return must go through cleanup to
            // destroy it.
            communicator = Util.initialize(initData);
            if(useSSL){
                if(workState == WorkState.STOP ){
                    cleanup();
                    return false;
                }
                InputStream fis=null;
                try{
                    PluginManager pm = communicator.getPluginManager();
                    Plugin compPlugin = (Plugin)pm.getPlugin("IceSSL");
                    // The CA stream is closed in the finally block whether or not parsing
                    // succeeds; any failure in this block aborts the connect.
                    fis = CommunicatorManager.getInstance().getCAFileStream();
                    java.security.cert.CertificateFactory cf =java.security.cert.CertificateFactory.getInstance("X.509");
                    X509Certificate caCert = (X509Certificate)cf.generateCertificate(fis);
                    compPlugin.setCertificateVerifier(new CertificateVerifier(caCert));
                    pm.initializePlugins();
                }
                catch(Exception ex){
                    Log.error(TAG,"prepare SSL Context failed!",ex);
                    cleanup();
                    return false;
                }
                finally{
                    FileUtil.closeInputStream(fis);
                }
            }
            //创建ICESession
            if(workState == WorkState.STOP ){
                cleanup();
                return false;
            }
            Log.debug(TAG,"trying get routerPrx...");
            routerPrx = RouterPrxHelper.uncheckedCast(communicator.getDefaultRouter());     
            Log.debug(TAG,"routerPrx="+routerPrx);
            try{
                if(workState == WorkState.STOP ){
                    cleanup();
                    return false;
                }
                if(useSSL){
                    Log.debug(TAG, "trying get sessionPrx...");
                    // SSL sessions are created from the secure connection with no user id. Plain
                    // sessions send the user id as text with an empty password, and both send the
                    // context map.
                    sessionPrx = routerPrx.createSessionFromSecureConnection(context);
                    Log.debug(TAG,"sessionPrx="+sessionPrx);
                }
                else{
                    Log.debug(TAG,"trying get sessionPrx...");
                    sessionPrx = routerPrx.createSession(String.valueOf(userId),"",context);
                    Log.debug(TAG,"sessionPrx="+sessionPrx);
                }
            }catch(Exception e){
                Log.error(TAG,"Create ICEConnection failed.",e);
                Log.error(TAG,e.getClass().getName());
                // Cleanup runs before error codes are handled, so the reload calls below happen
                // with no communicator held by this object.
                cleanup();

                if(e instanceof Glacier2.CannotCreateSessionException){
                    Glacier2.CannotCreateSessionException ce = (CannotCreateSessionException)e;
                    int errorCode=0;
                    try{
                        // The reason is trimmed and parsed, so " 110 " gives 110. If it is not
                        // numeric, errorCode stays 0 and no branch below matches.
                        errorCode = Integer.parseInt(ce.reason.trim());
                        Log.error(TAG,"Create ICEConnection errorCode:"+errorCode);
                    }catch(Exception ex){
                        Log.error(TAG, "",ex);
                    }
                    // server rejected the session: reload the outdated corp data and resend its version
                    if(errorCode==110){
                        CommunicatorManager.getInstance().reloadCorpDataFromServer(CommunicatorManager.CorpDataType.CorpConfig);
                        // These puts change the caller's context map in place, so the next connect
                        // that is passed the same map carries the refreshed version values.
                        context.put("CorpConfigVersion", String.valueOf(DeviceManager.getInstance().getCorpConfigLastUpdate()));
                    }else if(errorCode==109){
                        CommunicatorManager.getInstance().reloadCorpDataFromServer(CommunicatorManager.CorpDataType.CorpUrl);
                        context.put("CorpUrlVersion", String.valueOf(DeviceManager.getInstance().getCorpUrlLastUpdate()));
                        context.put("endpoint", DeviceManager.getInstance().getServerEndPoint());
                    }else if(errorCode==115){
                        CommunicatorManager.getInstance().reloadCorpDataFromServer(CommunicatorManager.CorpDataType.CorpInfo);
                        context.put("CorpInfoVersion", String.valueOf(DeviceManager.getInstance().getCorpInfoLastUpdate()));
                    }
                    else if(errorCode==201){
                        // This code does not update the context map; it clears device data with
                        // the DeviceCertError reason.
                        DeviceManager.getInstance().deviceDataClear(DeviceManager.DeviceResetReason.DeviceCertError);
                    }
                }
                return false;
            }

            if(workState == WorkState.STOP ){
                cleanup();
                return false;
            }
            try{
                // Runs after the session exists; an exception here, for example from a subclass
                // proxy lookup, fails the whole connect and tears the session down.
                getProxyObjs();
            }catch(Exception e){
                Log.error(TAG,"getProxyObjs failed.", e);
                cleanup();
                return false;
            }
            // afterCreate runs only after state is CONNECTED, but before connect() has set
            // workState to CONNECT.
            state = ConnectionState.CONNECTED;
            afterCreate();
            return true;

     }

        /**
         * Works whether or not a communicator exists, because destroy is only called when it is
         * non-null. Any Throwable from destroy is logged and swallowed, so the references are
         * still nulled and state still ends DISCONNECTED.
         */
        protected void cleanup(){
            Log.error(TAG,name+".cleanup()================================");
            proxyObjMap.clear();
            if(communicator!=null){
                Log.error(TAG, name+",communicator.destroy() begin!================");
                try{
                    communicator.destroy();
                }catch(Throwable t){
                    Log.error(TAG,"communicator.destroy failed!!!!!!");
                }
                Log.error(TAG,name+",communicator.destroy() finished!================");
            }
            routerPrx = null;
            sessionPrx = null;
            communicator = null;
            state = ConnectionState.DISCONNECTED;
        }

        /**
         * Does nothing if IDLE or already STOP. While TRYING it only flags STOP and leaves the
         * teardown to connect().
         */
        public void close(){
            Log.info(TAG,name+".close(),WorkState="+workState);
            synchronized(this){
                if(workState==WorkState.IDLE || workState == WorkState.STOP)
                    return;
                if(workState == WorkState.TRYING){
                    workState = WorkState.STOP;
                    return;
                }
                // STOP is set under the lock before cleanup runs outside it, so a second close()
                // arriving meanwhile returns at once.
                workState = WorkState.STOP;
            }
            cleanup();
            workState = WorkState.IDLE;
            afterClose();
        }
        protected void afterClose(){}
        protected void afterCreate(){}
        /**
         * Implementations are expected to resolve their proxies from the new session and put them
         * in proxyObjMap; throwing here makes doConnect fail.
         */
        protected abstract void getProxyObjs();

    /**
     * Inner, not static, so log messages can include the outer connection's name.
     */
    private class CertificateVerifier implements IceSSL.CertificateVerifier
    {
        public CertificateVerifier(java.security.cert.Certificate cert)
        {
            _caCert = cert;
        }
        
        /**
         * Walks the peer chain from index 0 and accepts as soon as a certificate equals the CA or
         * is signed by it. Example: for [leaf, intermediate], the leaf is not signed by the CA, so
         * the leaf is verified against the intermediate's key, and the intermediate is then found
         * to be signed by the CA, giving true.
         */
        @Override
        public boolean verify(NativeConnectionInfo info) {
            Log.info(TAG, name+" SSL verify called by ICE..");

            java.security.cert.Certificate[] chain = info.nativeCerts;
            // An empty chain or a missing CA is rejected before the loop starts.
            if (chain == null || chain.length == 0 || _caCert == null) {
                Log.error(TAG, name+" SSL verify failed: no peer certificate");
                return false;
            }
            try {
                for (int i = 0; i < chain.length; i++) {
                    java.security.cert.Certificate cert = chain[i];
                    // checkValidity throws if the certificate is expired or not yet valid, and the
                    // catch below turns that into false.
                    if (cert instanceof X509Certificate) {
                        ((X509Certificate) cert).checkValidity();
                    }
                    if (cert.equals(_caCert) || isSignedBy(cert, _caCert)) {
                        return true;
                    }
                    if (i + 1 >= chain.length) {
                        break;
                    }
                    // Each link must be signed by the next certificate in the chain; a bad
                    // signature throws and causes rejection.
                    cert.verify(chain[i + 1].getPublicKey());
                }
            } catch (Exception ex) {
                Log.error(TAG, name+" SSL verify failed!", ex);
                return false;
            }
            // Reached when the last certificate was checked without matching the CA.
            Log.error(TAG, name+" SSL verify failed: certificate not issued by CA");
            return false;
        }

        /**
         * Any exception, including a signature mismatch, is reported as false rather than thrown.
         */
        private boolean isSignedBy(java.security.cert.Certificate cert, java.security.cert.Certificate issuer) {
            try {
                cert.verify(issuer.getPublicKey());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        private final java.security.cert.Certificate _caCert;
    }

}
