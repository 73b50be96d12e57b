/*
 * Singleton that sends Req objects through MessageManager.sendMessage under app id "0" and fills
 * an instance of the request's rspClass. Failures never throw to the caller. A non-zero retCode
 * from the channel is copied into errorCode and errMsg, and any exception gives errorCode -3 with
 * the exception's message. The started flag, toggled by start, stop and release, gates only the
 * logging of pushed app messages; send does not check it.
 */
package com.lorretec.eweixin.portal.messageStack;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.engine.modal.message.MessageManager;

import KK.AppMessage;

/**
 * Sends portal requests through the engine's app-message channel (MessageManager) and turns the
 * answer into the request's response class. send blocks, so callers run it off the UI thread.
 */
public class MessageStack {
    private static final String TAG = "MessageStack";
    private static final String PORTAL_APP_ID = "0";
    private static MessageStack instance = new MessageStack();
    private Context context;
    /**
     * volatile, so a change made on one thread is seen by other threads without locking.
     */
    private volatile boolean started;

    public static MessageStack getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void release() {
        started = false;
        // release also drops the context, which stays null until init is called again.
        context = null;
    }

    public Rsp send(Req req) {
        Rsp rsp;
        try {
            // This needs an accessible no-argument constructor. On failure a plain Rsp is
            // returned, so a cast of the result to the subclass would then fail.
            rsp = req.rspClass.newInstance();
        } catch (Exception e) {
            Log.error(TAG, "cannot create " + req.rspClass, e);
            rsp = new Rsp();
        }
        try {
            byte[] body = req.getBody().getBytes("utf-8");
            // The body is the request's JSON text encoded as UTF-8. The method, headers and
            // message type come from the request.
            SendMessageResp resp = MessageManager.getInstance().sendMessage(req.getUrl(), body, req.httpMethod, PORTAL_APP_ID, req.getHeaders(), req.type);
            if (resp.retCode != 0) {
                rsp.errorCode = resp.retCode;
                rsp.errMsg = resp.errMsg;
                return rsp;
            }
            // Only a zero channel retCode reaches rsp.parse, which then takes errorCode from the
            // body's own retCode, or 0 if that key is absent.
            rsp.parse(resp.content);
        } catch (Exception e) {
            Log.error(TAG, "send " + req.getUrl() + " failed", e);
            // -3 marks a local failure: encoding, sending, or an exception while parsing the
            // response body.
            rsp.errorCode = -3;
            rsp.errMsg = e.getMessage();
        }
        return rsp;
    }

    public void recievePushAppMsg(int sourceUserId, AppMessage msg, boolean offline) {
        if (!started || msg == null) {
            return;
        }
        try {
            // The content is decoded as UTF-8 only for this log line.
            Log.info(TAG, "push app msg from " + sourceUserId + " app " + msg.appID + ": " + new String(msg.content, "utf-8"));
        } catch (Exception e) {
            Log.error(TAG, "bad push app msg", e);
        }
    }
}
