/*
 * Gathers diagnostic files and device details and e-mails them from a background thread. The log
 * folder is zipped first and DebugTool.copyDBFile is called. Then four file paths and a text
 * summary go to MailUtils.sendEmail. The summary covers OS version, model, maker, client version,
 * current user, device ID and push token. A failure anywhere is logged and the waiting dialog is
 * ended.
 */
package com.lorretec.common.log;

import android.content.Context;

import com.lorretec.common.mail.MailUtils;
import com.lorretec.common.zip.ZipUtil;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.eweixin.DebugTool;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;
import java.util.List;

public class LogSendTask {
    public static final String TAG = "LogSendTask";
    private String packageName;

    /**
     * Zips the folder under LogManager.EXTERNAL_FILEPATH into log.zip inside the app's external
     * log folder. Errors are only printed, so the caller still goes on to send the e-mail.
     */
    private void compressLogFile(Context context) {
        try {
            ZipUtil.zip(LogManager.EXTERNAL_FILEPATH + "/log", context.getExternalFilesDir(null).getAbsolutePath() + "/log/log.zip", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBugToEmail(final Context context, final String mailTitle, final boolean notifyResultFlag) {
        // Runs on a new thread, so the method returns at once and the file and mail work stays off
        // the caller's thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    packageName = context.getPackageName();
                    // Must run before log.zip is added to the attachment list below, so that the
                    // zip exists when it is sent.
                    compressLogFile(context);
                    MailUtils mailUtils = new MailUtils();
                    List<String> filePathList = new ArrayList<>();
                    filePathList.add(context.getExternalFilesDir(null).getAbsolutePath() + "/log" + "/ZhdUncaughtExceptionLog.txt");
                    filePathList.add(context.getExternalFilesDir(null).getAbsolutePath() + "/log/log.zip");
                    // Runs before the two database paths are listed, because those paths point
                    // into the log folder.
                    DebugTool.copyDBFile();
                    filePathList.add(context.getExternalFilesDir(null).getAbsolutePath() + "/log" + "/common.db");
                    filePathList.add(context.getExternalFilesDir(null).getAbsolutePath() + "/log" + "/user.db");
                    String content = "操作系统版本号：" + "Android " + DeviceInfo.getAndroidOsVersion() + "\n";
                    content += "手机型号：" + DeviceInfo.getOsModel() + "\n";
                    content += "生产商：" + DeviceInfo.getManufatory() + "\n";
                    content += "客户端版本：" + DeviceInfo.getMosseVersion() + "\n";
                    content += "当前用户userID ：" + UserManager.getInstance().getCurrUserID() + "\n";
                    content += "当前设备deviceId ：" + DeviceManager.getInstance().getDeviceID() + "\n";
                    content += "当前设备离线推送token ：" + DeviceManager.getInstance().getPushToken() + "\n";
                    Log.info(TAG, "sendEmail >> "+content);
                    mailUtils.sendEmail(mailTitle, content, filePathList, context, notifyResultFlag);
                } catch (Exception e) {
                    // Any exception from building the content or sending ends here. The waiting
                    // dialog is closed so it does not stay on screen.
                    Log.error(TAG, "", e);
                    WaittingDialog.endWaittingDialog();
                }
            }
        }.start();
    }
}
