package com.lorretec.eweixin.portal.email;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.eweixin.broadcast.BroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.email.Email.Status;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePlugin;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.messageStack.MessageStack;
import com.lorretec.eweixin.portal.messageStack.Req;
import com.lorretec.eweixin.portal.messageStack.Rsp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import Ice.StringHolder;

/**
 * The mail assistant: mails are fetched from the portal's mail service (mail/*), kept by EmailDAO
 * for maintainPeroid days, and their contents and attachments go through the engine's transfers
 * under the mail app id (kk_config_email_app_id).
 */
public class EmailModule {
    private static final String TAG = "EmailModule";
    private static EmailModule instance = new EmailModule();
    private Context context;
    private SharedPreferences prefs;
    private volatile boolean started;

    public static EmailModule getInstance() {
        return instance;
    }

    public void start(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("setting.email", Context.MODE_PRIVATE);
        started = true;
        if (isEnabled()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    syncEmails();
                }
            }).start();
        }
    }

    public void stop() {
        started = false;
    }

    public String getAppID() {
        return ConfigManager.getInstance().getGlobalConfig("kk_config_email_app_id", "0");
    }

    public boolean isEmailEnableByAdmin() {
        return ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_email_enable", false);
    }

    public boolean isEnabled() {
        return isEmailEnableByAdmin() && (prefs == null || prefs.getBoolean("enabled", true));
    }

    public boolean isNewMailNeedHint() {
        return prefs == null || prefs.getBoolean("newMailNeedHint", true);
    }

    /** 0 once the setting is stored, -1 when it could not be written. */
    public int setNewMailNeedHint(boolean needHint) {
        return prefs.edit().putBoolean("newMailNeedHint", needHint).commit() ? 0 : -1;
    }

    public int getMaintainPeroid() {
        return prefs == null ? 30 : prefs.getInt("maintainPeroid", 30);
    }

    /** 0 once the period is stored and older mails are dropped, -1 when it could not be written. */
    public int setMaintainPeroid(int days) {
        if (!prefs.edit().putInt("maintainPeroid", days).commit()) {
            return -1;
        }
        EmailDAO.deleteEmailsBefore(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - days * 86400000L)));
        BroadcastSender.getInstance().sendEmailSettingChangeBC();
        return 0;
    }

    public String getEmailSignature() {
        return prefs == null ? "" : prefs.getString("signature", "");
    }

    public void updateEmailSignature(String signature) {
        prefs.edit().putString("signature", signature).commit();
    }

    /** Mail list of the portal: data {"list":[{uid,from,subject,summary,sendTime,contentUrl,status,importantFlag,rec[],cc[],attachments[]}]} */
    public static class MailRsp extends Rsp {
        public List<Email> mails = new ArrayList<Email>();

        @Override
        public void parseData(Object data) {
            Object list = data instanceof Map ? ((Map) data).get("list") : data;
            if (!(list instanceof Object[])) {
                return;
            }
            for (Object o : (Object[]) list) {
                Map<String, Object> m = (Map<String, Object>) o;
                Email e = new Email();
                e.uid = String.valueOf(m.get("uid"));
                e.from = (String) m.get("from");
                e.subject = (String) m.get("subject");
                e.summary = (String) m.get("summary");
                e.sendTime = (String) m.get("sendTime");
                e.contentUrl = (String) m.get("contentUrl");
                e.status = JSONParser.getComppatLong(m.get("status")) == 1 ? Status.READ : Status.UNREAD;
                e.importantFlag = (int) JSONParser.getComppatLong(m.get("importantFlag"));
                addAll(e.recList, m.get("rec"));
                addAll(e.ccList, m.get("cc"));
                if (m.get("attachments") instanceof Object[]) {
                    for (Object a : (Object[]) m.get("attachments")) {
                        Map<String, Object> am = (Map<String, Object>) a;
                        Attachment at = new Attachment();
                        at.name = (String) am.get("name");
                        at.filename = (String) am.get("filename");
                        at.url = (String) am.get("url");
                        at.mimeType = (String) am.get("mimeType");
                        at.size = (int) JSONParser.getComppatLong(am.get("size"));
                        e.attachmentList.add(at);
                    }
                }
                e.attachmentCount = e.attachmentList.size();
                mails.add(e);
            }
        }

        private static void addAll(List<String> to, Object list) {
            if (list instanceof Object[]) {
                for (Object o : (Object[]) list) {
                    to.add(String.valueOf(o));
                }
            }
        }
    }

    private Rsp call(final String url, Class<? extends Rsp> rspClass, Object... params) {
        final Class<? extends Rsp> c = rspClass;
        final String path = url;
        Req req = new Req() {
            {
                this.url = path;
                this.rspClass = c;
            }
        };
        for (int i = 0; i + 1 < params.length; i += 2) {
            req.setParam((String) params[i], params[i + 1]);
        }
        return MessageStack.getInstance().send(req);
    }

    /** Fetches new mails, stores them and announces each new one. */
    public void syncEmails() {
        Email last = EmailDAO.getLastEmail();
        MailRsp rsp = (MailRsp) call("mail/list", MailRsp.class, "since", last == null ? "" : last.sendTime);
        if (rsp.errorCode != 0) {
            Log.error(TAG, "mail/list " + rsp.errorCode + " " + rsp.errMsg);
            return;
        }
        boolean got = false;
        for (Email e : rsp.mails) {
            boolean isNew = EmailDAO.getEmail(e.uid) == null;
            EmailDAO.saveEmail(e, isNew);
            if (isNew) {
                got = true;
                BroadcastSender.getInstance().sendMailDataChangeBC(e.uid, BroadcastSender.MailChangeType.NEW);
            }
        }
        // while the assistant is on, its session in Messages shows the newest mail and the count of new ones
        FeaturePlugin plugin = FeaturePluginManager.getInstance().getFeaturePlugin("emailAssit");
        if (got && plugin != null && plugin.isTurnOn) {
            refreshAssistantSession(plugin.displayName);
        }
    }

    /** The mail assistant's session in Messages: the newest mail (or the plug-in's own line) and the count of new mails. */
    public void refreshAssistantSession(String displayName){
        int newCount = EmailDAO.getNewMailCount();
        String content = null ;
        Email email = EmailDAO.getLastEmail();
        if(email == null){
            content = FeaturePluginManager.getInstance().getPluginSessionMsg("emailAssit");
        }else{
            String senderStr = "<" + email.from + ">" ;
            PersonInfo personInfo = ContactModule.getInstance().getPersonByEmail(email.from);
            if(personInfo != null){
                senderStr = "<" + personInfo.userName + ">" ;
            }

            content = senderStr+"："+(email.subject == null?"无主题":email.subject);
        }
        //刷新聊天界面中邮件助手的会话
        ChatModule.getInstance().sendFeaturePluginMsg("emailAssit", displayName,content,newCount, System.currentTimeMillis());
    }

    public List<Email> getEmails(int count) {
        return EmailDAO.getEmails(count);
    }

    public Email getEmail(String uid) {
        return EmailDAO.getEmail(uid);
    }

    public void deleteEmail(final String uid) {
        EmailDAO.deleteEmail(uid);
        BroadcastSender.getInstance().sendMailDataChangeBC(uid, BroadcastSender.MailChangeType.DELETE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                call("mail/delete", Rsp.class, "uid", uid);
            }
        }).start();
    }

    /** Flips the important mark of the mail; the server's result code is returned. */
    public int markImportant(String uid, String address, int importantFlag) {
        int flag = importantFlag == 0 ? 1 : 0;
        Rsp rsp = call("mail/markImportant", Rsp.class, "uid", uid, "address", address, "importantFlag", flag);
        if (rsp.errorCode == 0) {
            Email e = EmailDAO.getEmail(uid);
            if (e != null) {
                e.importantFlag = flag;
                EmailDAO.saveEmail(e, false);
            }
        }
        return rsp.errorCode;
    }

    public void modifyEmailStatusAsync(final String uid, final Status status) {
        EmailDAO.updateStatus(uid, status);
        BroadcastSender.getInstance().sendMailDataChangeBC(uid, BroadcastSender.MailChangeType.MODIFY);
        new Thread(new Runnable() {
            @Override
            public void run() {
                call("mail/status", Rsp.class, "uid", uid, "status", status.ordinal());
            }
        }).start();
    }

    public void clearNewCount() {
        EmailDAO.clearNewCount();
    }

    public void clearAllData() {
        EmailDAO.deleteAll();
        FileUtil.cleanDir(mailDir());
    }

    public int sendEmail(String subject, String content, String[] rec, String[] cc, String[] bcc, Attachment[] attachments) {
        return send("mail/send", null, subject, content, rec, cc, bcc, attachments);
    }

    public int replyEmail(String uid, String subject, String content, String[] rec, String[] cc, String[] bcc, Attachment[] attachments) {
        return send("mail/reply", uid, subject, content, rec, cc, bcc, attachments);
    }

    public int forwardEmail(String uid, String subject, String content, String[] rec, String[] cc, String[] bcc, Attachment[] attachments) {
        return send("mail/forward", uid, subject, content, rec, cc, bcc, attachments);
    }

    private int send(String url, String uid, String subject, String content, String[] rec, String[] cc, String[] bcc, Attachment[] attachments) {
        List<Object> atts = new ArrayList<Object>();
        if (attachments != null) {
            for (Attachment a : attachments) {
                atts.add(new Object[]{a.name, a.url, a.size});
            }
        }
        return call(url, Rsp.class, "uid", uid, "subject", subject, "content", content, "rec", rec, "cc", cc, "bcc", bcc,
                "attachments", atts.toArray()).errorCode;
    }

    private static String mailDir() {
        return Constants.ROOTDIR + "mail/";
    }

    public String buildContentFilePath(String uid) {
        String dir = mailDir() + uid + "/";
        FileUtil.checkAndCreateDirs(dir);
        return dir + "content.html";
    }

    public String buildAttachmentPath(String uid, String fileName) {
        String dir = mailDir() + uid + "/attachments/";
        FileUtil.checkAndCreateDirs(dir);
        return dir + fileName;
    }

    /** Where attachments are uploaded for a new mail. */
    public String buildUploadUrl(String fileName) {
        return "mail/attachment/" + System.currentTimeMillis() + "_" + fileName;
    }

    public int downloadFile(String savePath, String url, TransferCallBack callBack) {
        return TransferManager.getInstance().downloadAppRes(getAppID(), url, savePath, 1, null, callBack);
    }

    public void pauseDownloadFile(String url) {
        TransferManager.getInstance().pauseDownloadAppRes(getAppID() + "_" + url);
    }

    /** [percent, state] as TransferManager.getFileTaskFinishPart gives it. */
    public int[] getFileDownloadProgress(String url) {
        return TransferManager.getInstance().getFileTaskFinishPart(getAppID(), url);
    }

    /** Uploads off the calling thread and reports through callBack; the task id is the path. */
    public void uploadFile(final String path, final String url, final TransferCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringHolder serverUrl = new StringHolder();
                int ret = TransferManager.getInstance().uploadAppRes(getAppID(), "mail", path, false, serverUrl, true);
                if (ret == 0) {
                    callBack.onFinish(path, serverUrl.value != null ? serverUrl.value : url);
                } else {
                    callBack.onFailed(path, ret, "upload failed");
                }
            }
        }).start();
    }

    public void stopUploadFile(String path) {
        TransferManager.getInstance().stopUploadAppRes(getAppID(), path, null);
    }
}
