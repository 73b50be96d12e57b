package com.lorretec.eweixin.portal.email;

import android.content.Context;
import com.lorretec.easymi.engine.interfaceLayer.TransferCallBack;
import com.lorretec.eweixin.portal.email.Email.Status;
import java.util.List;

public class EmailModule {
    public boolean newMailNeedHint;
    public int maintainPeroid;
    public boolean emailEnableByAdmin;
    public boolean enabled;
    public String appID;
    public String emailSignature;

    public void setNewMailNeedHint(boolean newMailNeedHint) {
        this.newMailNeedHint = newMailNeedHint;
    }

    public void setMaintainPeroid(int maintainPeroid) {
        this.maintainPeroid = maintainPeroid;
    }

    private static EmailModule instance = new EmailModule();

    public static EmailModule getInstance() {
        return instance;
    }

    public void stop() {
        // GEN
    }

    public void start(Context arg0) {
        // GEN
    }

    public boolean isEmailEnableByAdmin() {
        return emailEnableByAdmin;
    }

    public void clearAllData() {
        // GEN
    }

    public Object getFileDownloadProgress(String arg0) {
        return null;
    }

    public String buildAttachmentPath(String arg0, String arg1) {
        return null;
    }

    public void pauseDownloadFile(String arg0) {
        // GEN
    }

    public boolean isNewMailNeedHint() {
        return newMailNeedHint;
    }

    public int getMaintainPeroid() {
        return maintainPeroid;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getAppID() {
        return appID;
    }

    public Object getEmail(String arg0) {
        return null;
    }

    public void deleteEmail(String arg0) {
        // GEN
    }

    public int markImportant(String arg0, String arg1, String arg2) {
        return 0;
    }

    public String buildContentFilePath(String arg0) {
        return null;
    }

    public List<Email> getEmails(int arg0) {
        return null;
    }

    public void clearNewCount() {
        // GEN
    }

    public void modifyEmailStatusAsync(String arg0, Status arg1) {
        // GEN
    }

    public String getEmailSignature() {
        return emailSignature;
    }

    public void updateEmailSignature(String arg0) {
        // GEN
    }

    public void stopUploadFile(String arg0) {
        // GEN
    }

    public String buildUploadUrl(String arg0) {
        return null;
    }

    public Object replyEmail(String arg0, String arg1, String arg2, String[] arg3, String[] arg4, String[] arg5, Attachment[] arg6) {
        return null;
    }

    public Object forwardEmail(String arg0, String arg1, String arg2, String[] arg3, String[] arg4, String[] arg5, Attachment[] arg6) {
        return null;
    }

    public Object sendEmail(String arg0, String arg1, String[] arg2, String[] arg3, String[] arg4, Attachment[] arg5) {
        return null;
    }

    public Object downloadFile(String arg0, String arg1, TransferCallBack arg2) {
        return null;
    }

    public void uploadFile(String arg0, String arg1, TransferCallBack arg2) {
        // GEN
    }
}
