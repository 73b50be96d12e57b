/*
 * Connects a fingerprint manager adapter to the direct-access authenticator base and runs
 * server-backed flows for registration, authentication, deletion and fingerprint update. Each flow
 * first posts a JSON envelope through WebTaskManager and parks the calling thread on mLock, then
 * copies the reply's code and errorMessage into the caller's DirectAccessAuthenticatorMessage. For
 * registration and authentication, a zero code sends the reply's server_response to process, which
 * hands it to FingerpirntTaskManager asynchronously. The matching anonymous callback then sends
 * the device's header and signedData back to the server in a second blocking request and writes
 * the parsed outcome into the same args before notifying the user callback. The user callback
 * fields are shared state: they must be set before process runs, because the anonymous callbacks
 * read them.
 */
package com.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.auth.DirectAccessAbstractAuthenticator;
import com.auth.DirectAccessAuthenticatorCallback;
import com.auth.DirectAccessAuthenticatorMessage;
import com.auth.DirectAccessUsrCallback;
import com.ifaa.sdk.auth.AuthInfo;
import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.AuthenticatorLOG;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;
import com.ifaa.sdk.authenticatorservice.fingerprint.manager.IFAAFingerprintManagerAdapter;
import com.ifaa.sdk.authenticatorservice.fingerprint.task.FingerpirntTaskManager;
import com.ifaa.sdk.util.CommonUtils;
import com.task.WebTaskManager;

import org.json.JSONObject;

/**
 * Fingerprint-backed authenticator whose direct-access methods fill in fields on the message
 * object passed in rather than returning values.
 */
public class DirectAccessFingerprintAuthenticatorAdapter extends DirectAccessAbstractAuthenticator {
    /**
     * Authenticator type stamped onto every request in process and passed as the first AuthInfo
     * argument.
     */
    private final static int TYPE = 1;
    /**
     * Obtained once in the constructor; most methods check it for null and fall back to a default
     * result instead of calling it.
     */
    private IFAAFingerprintManagerAdapter mFingerprintManagerAdapter;
    /**
     * Starts empty, so the first getDeviceId call fetches from the manager; a blank or null fetch
     * leaves it blank, so the next call fetches again.
     */
    private String mCachedDeviceId = "";
    /**
     * Monitor shared by every send method; it is also handed to WebTaskManager, which can use it
     * to wake the waiting thread.
     */
    private Object mLock;

    public DirectAccessFingerprintAuthenticatorAdapter(Context context) {
        AuthenticatorLOG.fpInfo("IFAAManager FingerprintAuthenticatorAdapter construct");
        mFingerprintManagerAdapter = IFAAFingerprintManagerAdapter.getInstance(context);
        mLock = new Object();
        // Keeps the application context in the inherited field, so this object does not tie the
        // stored context to an Activity's lifetime.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean isSupported() {
        // The base result is ignored; only hardware detection decides the answer.
        super.isSupported();
        // Starts at 111 and changes to 100 only when hardware is detected, so a missing manager or
        // any thrown exception yields false.
        int result = 111;
        try {
            if (mFingerprintManagerAdapter != null && mFingerprintManagerAdapter.isHardwareDetected()) {
                result = 100;
            }
        } catch (Exception e) {
            // ignore exception. failed
        }

        return (result == 100) ? true : false;
    }

    @Override
    public synchronized void process(AuthenticatorMessage request, AuthenticatorCallback authenticatorCallback) {
        // Set before the Bundle is filled, so KEY_AUTHENTICATOR_TYPE always carries TYPE whatever
        // the caller put in the request.
        request.setAuthenticatorType(TYPE);
        // The key strings must match exactly what the task manager reads, spelling included.
        Bundle messages = new Bundle();
        messages.putInt("KEY_OPERATIONT_TYPE", request.getType());
        messages.putString("KEY_MESSAGE", request.getData());
        messages.putInt("KEY_AUTHENTICATOR_TYPE", request.getAuthenticatorType());
        messages.putString("KEY_EXTRA_PARAMS", request.getExtraParams());
        messages.putInt("KEY_VERSION", request.getVersion());
        // Returns right after dispatch; the outcome arrives later on authenticatorCallback, so
        // synchronized only serializes dispatch, not whole operations.
        FingerpirntTaskManager.getInstance().runAsyncMessage(context, messages, authenticatorCallback);
    }

    @Override
    public synchronized String getDeviceId() {
        // Caches only a non-blank id; for example, a null from getDeviceIdInternal is returned now
        // and retried on the next call.
        if (CommonUtils.isBlank(mCachedDeviceId)) {
            mCachedDeviceId = getDeviceIdInternal();
        }

        return mCachedDeviceId;
    }

    private String getDeviceIdInternal() {
        // Returns null when no manager is present.
        return (mFingerprintManagerAdapter != null) ? mFingerprintManagerAdapter.getDeviceID() : null;
    }

    @Override
    public void cancel() {
        // Failures from the manager's cancel are swallowed, so callers get no signal that
        // cancellation failed.
        if (mFingerprintManagerAdapter != null) {
            try {
                mFingerprintManagerAdapter.cancel();
            } catch (Exception e) {
                // ignore exception. failed
            }
        }
    }

    @Override
    public void cancel(Context context) {
        // Behaves the same as the no-argument cancel.
        if (mFingerprintManagerAdapter != null) {
            try {
                mFingerprintManagerAdapter.cancel();
            } catch (Exception e) {
                // ignore exception. failed
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    public AuthInfo getAuthInfo() {
        // Fixed numeric fields plus the build model and the manager's device model, or an empty
        // string when there is no manager.
        return new AuthInfo(TYPE, 100, 2, 20, Build.MODEL, (mFingerprintManagerAdapter != null) ? mFingerprintManagerAdapter.getDeviceModel() : "");
    }

    @Override
    public synchronized int checkUserStatus(String token) {
        AuthenticatorLOG.fpInfo("ifaa checkUserStatus enter");
        // Wall-clock milliseconds around the lookup, logged together with the status.
        long startTime = System.currentTimeMillis();
        int status = checkUserStatusInternal(token);
        long tmCost = System.currentTimeMillis() - startTime;
        AuthenticatorLOG.fpInfo("ifaa checkUserStatus exit [status:" + status + "] [timecost:" + tmCost + "]");
        return status;
    }

    private int checkUserStatusInternal(String keyID) {
        int userStatus;
        // A blank token or a missing manager returns 2 without asking the manager.
        if (CommonUtils.isBlank(keyID) || null == mFingerprintManagerAdapter) {
            AuthenticatorLOG.fpInfo("ifaa checkUserStatus token null");
            userStatus = 2;
        } else {
            userStatus = mFingerprintManagerAdapter.getUserStatus(keyID);
        }
        return userStatus;
    }

    /**
     * check is there any enrolled fingerprint info on seperate device
     *
     * @return true if there is enrolled fp info
     * false if there is not enrolled fp info
     */
    @Override
    public boolean hasEnrolled() {
        // Reports false when there is no manager.
        return (mFingerprintManagerAdapter != null) ? mFingerprintManagerAdapter.hasEnrolledFingerprints() : false;

    }

    @Override
    public void startSystemEnrollManger() {
        mFingerprintManagerAdapter.startFingerprintManager();
    }


    @Override
    public void prapareKeyPair() {
    }

    @Override
    @Deprecated
    protected void doRegister(AuthenticatorMessage registerRequest, AuthenticatorCallback authenticatorCallback) {
    }

    @Override
    @Deprecated
    protected void doAuthenticate(AuthenticatorMessage authenticateRequest, AuthenticatorCallback authenticatorCallback) {
    }

    @Override
    @Deprecated
    protected void doDeregister(AuthenticatorMessage deRegisterRequest, AuthenticatorCallback authenticatorCallback) {

    }

    //add direct access ifaa
    private DirectAccessUsrCallback mUsrDirectRegCallback;
    /**
     * The three user callbacks are each stored by their direct-access method just before process
     * runs; a new call replaces the earlier callback, which the anonymous callbacks then use.
     */
    private DirectAccessUsrCallback mUsrDirectDelCallback;
    private DirectAccessUsrCallback mUsrDirectAuthCallback;

    /**
     * First registration step: bizContent holds appId, biz_no and timeStamp, sign sits beside it,
     * and auth_type and ifaa_version are fixed. The reply is left in the passed callback for
     * directAccessRegister to read.
     */
    private void sendDirectAccessRegInit(DirectAccessAuthenticatorMessage args, DirectAccessAuthenticatorCallback directAccessRegCallback) {
        JSONObject netJsonObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId" , args.mApp_id);
            jsonObject.put("biz_no" , args.mTranscation_id);
            jsonObject.put("timeStamp" , args.mTimeStamp);
            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("bizContent" , jsonObject);
            appJsonObject.put("sign" , args.mSignature);
            netJsonObject.put("biz_message" , appJsonObject);
            netJsonObject.put("auth_type" , 1);
            netJsonObject.put("ifaa_version" , 2.0);
        } catch (Exception e) {
            Log.e("FpAuthAdapter",
                    "FingerprintAuthenticatorAdapter exception:", e);
        }
        try {
            String url = "https://ifaaserver.alipay.com/common/getRegisterRequest.json";
            // wait must run while holding mLock, or it throws IllegalMonitorStateException.
            // Sending inside the same block means a notifier that also locks mLock cannot wake
            // this thread before wait has released the lock.
            synchronized (mLock) {
                WebTaskManager.getInstance().sendNetMessage(netJsonObject, directAccessRegCallback, mLock, url);
                mLock.wait();
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the caller then reads whatever data the callback holds,
            // possibly empty.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second registration step: the same envelope as the init request plus ifaf_message from the
     * device. It parses the reply into args, so the caller sees the new transaction id, device id
     * and token.
     */
    private void sendDirectAccessReg(DirectAccessAuthenticatorMessage args, JSONObject ifafJsonObject) {
        DirectAccessAuthenticatorCallback directAccessRegCallback = new DirectAccessAuthenticatorCallback();
        JSONObject netJsonObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId" , args.mApp_id);
            jsonObject.put("biz_no" , args.mTranscation_id);
            jsonObject.put("timeStamp" , args.mTimeStamp);
            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("bizContent" , jsonObject);
            appJsonObject.put("sign" , args.mSignature);
            netJsonObject.put("biz_message" , appJsonObject);
            netJsonObject.put("auth_type" , 1);
            netJsonObject.put("ifaa_version" , 2.0);
            netJsonObject.put("ifaf_message" , ifafJsonObject);
        } catch (Exception e) {
            Log.e("FpAuthAdapter",
                    "FingerprintAuthenticatorAdapter exception:", e);
        }
        try {
            String url = "https://ifaaserver.alipay.com/common/register.json";
            synchronized (mLock) {
                WebTaskManager.getInstance().sendNetMessage(netJsonObject, directAccessRegCallback, mLock, url);
                mLock.wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty reply is reported as code -1 with "web network error".
        if (!directAccessRegCallback.getData().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(directAccessRegCallback.getData());
                args.mErrCode = jsonObject.getInt("code");
                args.mErrMesg = jsonObject.getString("errorMessage");
                // On code 0, biz_content is a JSON string holding sign and another JSON string,
                // bizContent, which holds biz_no, deviceID and token; each level is parsed
                // separately.
                if (args.mErrCode == 0) {
                    String subJsonStr = jsonObject.getString("biz_content");
                    JSONObject subJson = new JSONObject(subJsonStr);
                    args.mSignature = subJson.getString("sign");
                    String subSubJsonStr = subJson.getString("bizContent");
                    JSONObject subSubJson = new JSONObject(subSubJsonStr);
                    args.mTranscation_id = subSubJson.getString("biz_no");
                    args.mDevice_id = subSubJson.getString("deviceID");
                    args.mToken = subSubJson.getString("token");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            args.mErrCode = -1;
            args.mErrMesg = "web network error";
        }
    }

    @Override
    public void directAccessRegister (DirectAccessAuthenticatorMessage args, DirectAccessUsrCallback UsrCallback) {
        // A fresh callback per call keeps each reply separate from other requests.
        DirectAccessAuthenticatorCallback directAccessRegCallback = new DirectAccessAuthenticatorCallback();
        sendDirectAccessRegInit(args, directAccessRegCallback);
        String regInitrsp = directAccessRegCallback.getData();
        // An empty init reply ends the flow without touching the fingerprint hardware.
        if (regInitrsp.isEmpty()) {
            args.mErrCode = -1;
            args.mErrMesg = "web network error";
        } else {
            try {
                JSONObject rspJsonObject = new JSONObject(regInitrsp);
                args.mErrCode = rspJsonObject.getInt("code");
                args.mErrMesg = rspJsonObject.getString("errorMessage");
                // A non-zero server code returns before process, so no fingerprint prompt appears
                // and args carries the server's code and message.
                if (args.mErrCode != 0)
                    return;
                // If parsing throws before this line, the unparsed init reply is what process
                // receives.
                regInitrsp = rspJsonObject.getString("server_response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The callback must be stored and given args before process, because directRegCallback
            // reads both when the device answers.
            mUsrDirectRegCallback = UsrCallback;
            mUsrDirectRegCallback.setUsrArgs(args);
            // The first constructor argument selects the operation: 2 here, 3 for authentication
            // and 4 for deletion; the second is 2 in each case.
            AuthenticatorMessage requestMessage = new AuthenticatorMessage(2, 2);
            requestMessage.setData(regInitrsp);
            // Returns once dispatched; registration continues in directRegCallback.
            this.process(requestMessage, directRegCallback);
        }
    }

    /**
     * Same envelope as the registration init request, with the token added to bizContent.
     */
    private void sendDirectAccessAuthInit(DirectAccessAuthenticatorMessage args, DirectAccessAuthenticatorCallback directAccessAuthCallback) {
        JSONObject netJsonObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId" , args.mApp_id);
            jsonObject.put("biz_no" , args.mTranscation_id);
            jsonObject.put("timeStamp" , args.mTimeStamp);
            jsonObject.put("token", args.mToken);
            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("bizContent" , jsonObject);
            appJsonObject.put("sign" , args.mSignature);
            netJsonObject.put("biz_message" , appJsonObject);
            netJsonObject.put("auth_type" , 1);
            netJsonObject.put("ifaa_version" , 2.0);
        } catch (Exception e) {
            Log.e("FpAuthAdapter",
                    "FingerprintAuthenticatorAdapter exception:", e);
        }
        try {
            String url = "https://ifaaserver.alipay.com/common/getAuthenticateRequest.json";
            synchronized (mLock) {
                WebTaskManager.getInstance().sendNetMessage(netJsonObject, directAccessAuthCallback, mLock, url);
                mLock.wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Second authentication step; besides code and message, it sets mAuthResult in args.
     */
    private void sendDirectAccessAuth(DirectAccessAuthenticatorMessage args, JSONObject ifafJsonObject) {
        DirectAccessAuthenticatorCallback directAccessAuthCallback = new DirectAccessAuthenticatorCallback();
        JSONObject netJsonObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId" , args.mApp_id);
            jsonObject.put("biz_no" , args.mTranscation_id);
            jsonObject.put("timeStamp" , args.mTimeStamp);
            jsonObject.put("token", args.mToken);
            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("bizContent" , jsonObject);
            appJsonObject.put("sign" , args.mSignature);
            netJsonObject.put("biz_message" , appJsonObject);
            netJsonObject.put("auth_type" , 1);
            netJsonObject.put("ifaa_version" , 2.0);
            netJsonObject.put("ifaf_message" , ifafJsonObject);
        } catch (Exception e) {
            Log.e("FpAuthAdapter",
                    "FingerprintAuthenticatorAdapter exception:", e);
        }
        try {
            String url = "https://ifaaserver.alipay.com/common/authenticate.json";
            synchronized (mLock) {
                WebTaskManager.getInstance().sendNetMessage(netJsonObject, directAccessAuthCallback, mLock, url);
                mLock.wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!directAccessAuthCallback.getData().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(directAccessAuthCallback.getData());
                args.mErrCode = jsonObject.getInt("code");
                args.mErrMesg = jsonObject.getString("errorMessage");
                // Any non-zero code marks authentication failed. Code 4 also carries a fresh
                // token, challenge and biz_no, and the challenge is what sendDirectAccessUpdate
                // later puts into its request.
                if (args.mErrCode != 0) {
                    args.mAuthResult = false;
                    if (args.mErrCode == 4) {
                        String subJsonStr = jsonObject.getString("biz_content");
                        String subSubJsonStr = new JSONObject(subJsonStr).getString("bizContent");
                        JSONObject subSubJson = new JSONObject(subSubJsonStr);
                        args.mToken = subSubJson.getString("token");
                        args.mChallange = subSubJson.getString("challenge");
                        args.mTranscation_id = subSubJson.getString("biz_no");
                    }
                } else {
                    // Success also refreshes the transaction id and token from the nested
                    // bizContent.
                    args.mAuthResult = true;
                    String subJsonStr = jsonObject.getString("biz_content");
                    String subSubJsonStr = new JSONObject(subJsonStr).getString("bizContent");
                    JSONObject subSubJson = new JSONObject(subSubJsonStr);
                    args.mTranscation_id = subSubJson.getString("biz_no");
                    args.mToken = subSubJson.getString("token");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A network failure also marks authentication as failed, unlike the registration path,
            // which sets no result flag.
            args.mAuthResult = false;
            args.mErrCode = -1;
            args.mErrMesg = "web network error";
        }
    }

    @Override
    public void directAccessAuthenticate (DirectAccessAuthenticatorMessage args, DirectAccessUsrCallback UsrCallback) {
        // Mirrors directAccessRegister, with the authentication requests and directAuthCallback.
        DirectAccessAuthenticatorCallback directAccessAuthCallback = new DirectAccessAuthenticatorCallback();
        sendDirectAccessAuthInit(args, directAccessAuthCallback);
        String authInitrsp = directAccessAuthCallback.getData();
        if (authInitrsp.isEmpty()) {
            args.mErrCode = -1;
            args.mErrMesg = "web network error";
        } else {
            try {
                JSONObject rspJsonObject = new JSONObject(authInitrsp);
                args.mErrCode = rspJsonObject.getInt("code");
                args.mErrMesg = rspJsonObject.getString("errorMessage");
                if (args.mErrCode != 0)
                    return;
                authInitrsp = rspJsonObject.getString("server_response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUsrDirectAuthCallback = UsrCallback;
            mUsrDirectAuthCallback.setUsrArgs(args);
            AuthenticatorMessage requestMessage = new AuthenticatorMessage(3, 2);
            requestMessage.setData(authInitrsp);
            this.process(requestMessage, directAuthCallback);
        }
    }

    /**
     * The deletion request has the same shape as the authentication init request; deletion has no
     * second server step.
     */
    private void sendDirectAccessDel(DirectAccessAuthenticatorMessage args, DirectAccessAuthenticatorCallback directAccessDelCallback) {
        JSONObject netJsonObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId" , args.mApp_id);
            jsonObject.put("biz_no" , args.mTranscation_id);
            jsonObject.put("timeStamp" , args.mTimeStamp);
            jsonObject.put("token", args.mToken);
            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("bizContent" , jsonObject);
            appJsonObject.put("sign" , args.mSignature);
            netJsonObject.put("biz_message" , appJsonObject);
            netJsonObject.put("auth_type" , 1);
            netJsonObject.put("ifaa_version" , 2.0);
        } catch (Exception e) {
            Log.e("FpAuthAdapter",
                    "FingerprintAuthenticatorAdapter exception:", e);
        }
        try {
            String url = "https://ifaaserver.alipay.com/common/getDeRegisterRequest.json";
            synchronized (mLock) {
                WebTaskManager.getInstance().sendNetMessage(netJsonObject, directAccessDelCallback, mLock, url);
                mLock.wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void directAccessDelete(DirectAccessAuthenticatorMessage args, DirectAccessUsrCallback UsrCallback) {
        DirectAccessAuthenticatorCallback directAccessDelCallback = new DirectAccessAuthenticatorCallback();
        sendDirectAccessDel(args, directAccessDelCallback);
        // Only the server's server_response reaches the device; directDelCallback makes no further
        // request.
        String delRsp = directAccessDelCallback.getData();
        if (delRsp.isEmpty()) {
            args.mErrCode = -1;
            args.mErrMesg = "web network error";
        } else {
            try {
                JSONObject rspJsonObject = new JSONObject(delRsp);
                args.mErrCode = rspJsonObject.getInt("code");
                args.mErrMesg = rspJsonObject.getString("errorMessage");
                if (args.mErrCode != 0)
                    return;
                delRsp = rspJsonObject.getString("server_response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUsrDirectDelCallback = UsrCallback;
            mUsrDirectDelCallback.setUsrArgs(args);
            AuthenticatorMessage requestMessage = new AuthenticatorMessage(4, 2);
            requestMessage.setData(delRsp);
            this.process(requestMessage, directDelCallback);
        }
    }

    /**
     * The only request that also puts challenge into bizContent, taken from args.mChallange.
     */
    private void sendDirectAccessUpdate(DirectAccessAuthenticatorMessage args, DirectAccessAuthenticatorCallback directAccessRegCallback) {
        JSONObject netJsonObject = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId" , args.mApp_id);
            jsonObject.put("biz_no" , args.mTranscation_id);
            jsonObject.put("challenge" , args.mChallange);
            jsonObject.put("timeStamp" , args.mTimeStamp);
            jsonObject.put("token", args.mToken);
            JSONObject appJsonObject = new JSONObject();
            appJsonObject.put("bizContent" , jsonObject);
            appJsonObject.put("sign" , args.mSignature);
            netJsonObject.put("biz_message" , appJsonObject);
            netJsonObject.put("auth_type" , 1);
            netJsonObject.put("ifaa_version" , 2.0);
        } catch (Exception e) {
            Log.e("FpAuthAdapter",
                    "FingerprintAuthenticatorAdapter exception:", e);
        }
        try {
            String url = "https://ifaaserver.alipay.com/common/updateFingerPrint.json";
            synchronized (mLock) {
                WebTaskManager.getInstance().sendNetMessage(netJsonObject, directAccessRegCallback, mLock, url);
                mLock.wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single blocking request with no device step or user callback; the caller reads mErrCode and
     * mErrMesg from args after return.
     */
    @Override
    public void directAccessUpdateFingerprint(DirectAccessAuthenticatorMessage args) {
        DirectAccessAuthenticatorCallback directAccessUpdateCallback = new DirectAccessAuthenticatorCallback();
        sendDirectAccessUpdate(args, directAccessUpdateCallback);
        String updateRsp = directAccessUpdateCallback.getData();
        if (updateRsp.isEmpty()) {
            args.mErrCode = -1;
            args.mErrMesg = "web network error";
        } else {
            try {
                JSONObject rspJsonObject = new JSONObject(updateRsp);
                args.mErrCode = rspJsonObject.getInt("code");
                args.mErrMesg = rspJsonObject.getString("errorMessage");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the device result of the registration process call and completes the server
     * registration.
     */
    private AuthenticatorCallback directRegCallback = new AuthenticatorCallback() {
        private DirectAccessAuthenticatorMessage m_args;
        private String mData = "";
        @Override
        public void onStatus(int status) {
            // Status updates go straight to the user callback.
            mUsrDirectRegCallback.onStatus(status);
        }

        @Override
        public void onResult(AuthenticatorResponse response) {
            // A device result other than 100 goes straight to the user callback and skips the
            // server request.
            if (response.getResult() != 100) {
                mUsrDirectRegCallback.onResult(response);
            } else {
                mData = response.getData();
                // A 100 result with empty data is only logged, and the user callback is not
                // invoked.
                if (mData.isEmpty()) {
                    Log.i("directRegCallback","mData.isEmpty");
                } else {
                    try {
                        // This is the args object set in directAccessRegister, so results written
                        // below reach the original caller.
                        m_args = mUsrDirectRegCallback.getUsrArgs();
                        JSONObject mDataJsonObject = new JSONObject(mData);
                        JSONObject ifafJsonObject = new JSONObject();
                        // Only header and signedData from the device data go into ifaf_message.
                        ifafJsonObject.put("header" , mDataJsonObject.get("header"));
                        ifafJsonObject.put("signedData" , mDataJsonObject.get("signedData"));
                        // Blocks this callback's thread until the server replies, so args is
                        // updated before onResult below.
                        sendDirectAccessReg(m_args, ifafJsonObject);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    // The user gets the device response, while the server outcome (code, token,
                    // device id) is read from args.
                    mUsrDirectRegCallback.onResult(response);
                }
            }
        }
    };

    /**
     * Same pattern as directRegCallback, ending in sendDirectAccessAuth, which sets mAuthResult
     * before the user callback runs.
     */
    private AuthenticatorCallback directAuthCallback = new AuthenticatorCallback() {
        private DirectAccessAuthenticatorMessage m_args;
        private String mData = "";
        @Override
        public void onStatus(int status) {
            mUsrDirectAuthCallback.onStatus(status);
        }

        @Override
        public void onResult(AuthenticatorResponse response) {
            // A device result other than 100 skips the server request, and mAuthResult is left
            // unchanged.
            if (response.getResult() != 100) {
                mUsrDirectAuthCallback.onResult(response);
            } else {
                mData = response.getData();
                // Empty success data is only logged, and the user callback is not called.
                if (mData.isEmpty()) {
                    Log.i("directAuthCallback","mData.isEmpty");
                } else {
                    try {
                        m_args = mUsrDirectAuthCallback.getUsrArgs();
                        JSONObject mDataJsonObject = new JSONObject(mData);
                        JSONObject ifafJsonObject = new JSONObject();
                        ifafJsonObject.put("header" , mDataJsonObject.get("header"));
                        ifafJsonObject.put("signedData" , mDataJsonObject.get("signedData"));
                        // Also blocks on mLock; the thread resumes only after the authentication
                        // reply has been parsed into args.
                        sendDirectAccessAuth(m_args, ifafJsonObject);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    mUsrDirectAuthCallback.onResult(response);
                }
            }
        }
    };

    /**
     * Deletion ends at the device, so this callback only logs and forwards.
     */
    private AuthenticatorCallback directDelCallback = new AuthenticatorCallback() {
        private DirectAccessUsrCallback m_UsrCallback;
        private DirectAccessAuthenticatorMessage m_args;
        private String mData = "";
        @Override
        public void onStatus(int status) {
            mUsrDirectDelCallback.onStatus(status);
        }

        @Override
        public void onResult(AuthenticatorResponse response) {
            // The device result is logged first, whatever its value.
            Log.i("TA status:", Long.toString(response.getResult()));
            if (response.getResult() != 100) {
                Log.i("DirectAccessFingerprintAuthenticatorAdapter-directDelCallback","TA fail" + Long.toString(response.getResult()));
            }
            // Runs for every result, success or not, unlike the other two callbacks, which can
            // stop early.
            mUsrDirectDelCallback.onResult(response);
        }
    };
}
