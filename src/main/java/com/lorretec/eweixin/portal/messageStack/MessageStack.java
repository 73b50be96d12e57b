package com.lorretec.eweixin.portal.messageStack;

import android.content.Context;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.interfaceLayer.bean.message.SendMessageResp;
import com.lorretec.easymi.engine.modal.message.MessageManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.ChatSessionMessage;
import com.lorretec.eweixin.portal.chat.EContentType;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.email.EmailModule;
import com.lorretec.eweixin.portal.notification.NotificationModule;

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
        context = null;
    }

    public Rsp send(Req req) {
        Rsp rsp;
        try {
            rsp = req.rspClass.newInstance();
        } catch (Exception e) {
            Log.error(TAG, "cannot create " + req.rspClass, e);
            rsp = new Rsp();
        }
        try {
            byte[] body = req.getBody().getBytes("utf-8");
            SendMessageResp resp = MessageManager.getInstance().sendMessage(req.getUrl(), body, req.httpMethod, PORTAL_APP_ID, req.getHeaders(), req.type);
            if (resp.retCode != 0) {
                rsp.errorCode = resp.retCode;
                rsp.errMsg = resp.errMsg;
                return rsp;
            }
            rsp.parse(resp.content);
        } catch (Exception e) {
            Log.error(TAG, "send " + req.getUrl() + " failed", e);
            rsp.errorCode = -3;
            rsp.errMsg = e.getMessage();
        }
        return rsp;
    }

    public void recievePushAppMsg(int sourceUserId, AppMessage msg, boolean offline) {
        if (!started || msg == null) {
            return;
        }
        if (String.valueOf(msg.appID).equals(EmailModule.getInstance().getAppID())) {
            // the mail app's notice of new mail: the mails are fetched, and each new one announced
            new Thread(new Runnable() {
                @Override
                public void run() {
                    EmailModule.getInstance().syncEmails();
                }
            }).start();
            return;
        }
        try {
            String content = new String(msg.content, "utf-8");
            Log.info(TAG, "push app msg from " + sourceUserId + " app " + msg.appID + ": " + content);
            // kept as a received AppMsg in the app's session, which the messages tab lists and AppMessageItem draws
            ChatModule chat = ChatModule.getInstance();
            ChatSession session = chat.startChatSession(EMessageSessionType.App, msg.appID, AppModule.getInstance().getAppName("" + msg.appID), true);
            ChatSessionMessage m = new ChatSessionMessage();
            m.localSessionId = session.localSessionId;
            m.messageSessionType = EMessageSessionType.App;
            m.senderId = sourceUserId;
            m.receiverId = UserManager.getInstance().getCurrUserID();
            m.contentType = EContentType.AppMsg;
            m.content = content;
            m.sendTime = msg.sendTime / 1000;
            int index = (int) ChatDAO.getLastestMsgIndex(session.localSessionId) + 1;
            m.msgIndex = index;
            m.localMsgType = ChatSessionMessage.LOCAL_MSG_TYPE_RECEIVE;
            m.msgStats = ChatSession.MSG_STATS_REVEIVE_SUCCESS;
            m.localReadState = ChatSessionMessage.LOCAL_READ_STATE_UNREAD;
            m.localMsgID = ChatDAO.insertChatSessionMessage(m);
            ChatDAO.updateChatSessionMaxIndex(session.localSessionId, index);
            String text = chat.getSesssionLastContent(session.localSessionId, m.messageSessionType, m.contentType, content, m.senderId, null, m.localMsgType);
            chat.updateChatSessionLastMsg(session.localSessionId, text, m.msgStats, m.sendTime);
            NotificationModule.getInstance().postNotification(session.localSessionId, msg.title, text, AppModule.getInstance().getAppIcon("" + msg.appID));
            NotificationModule.getInstance().notifyMessageGetEnd();
        } catch (Exception e) {
            Log.error(TAG, "bad push app msg", e);
        }
    }
}
