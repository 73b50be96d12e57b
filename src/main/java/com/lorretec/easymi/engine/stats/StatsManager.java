/*
 * Records usage statistics as text files under Constants.ROOTDIR + "stats/" and uploads them.
 * writeDeviceInfo overwrites a one-line device description, and writeActionStats appends each
 * accepted ActionStats to a per-day file named yyyyMMdd.txt on a new background thread.
 * uploadStatsFile runs only while the user is logged in online and the command connection is up.
 * It then sends, through UserDataSync, every action file dated before today, followed by the
 * device file, and deletes each action file that uploads with retCode 0. The volatile
 * uploadingFlag keeps a second upload from starting while one runs, and the shared date formats
 * are locked on while they are used.
 */
package com.lorretec.easymi.engine.stats;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.device.DeviceInfo;
import com.lorretec.easymi.engine.modal.device.DeviceManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.user.UserDataSync;
import com.lorretec.easymi.portal.user.UserDataSyncResult;
import com.lorretec.easymi.portal.user.UserDataSyncTask;
import com.lorretec.easymi.portal.user.UserFileDataSyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class StatsManager {

    public static final String TAG = "StatsManager";

    /**
     * 公共APPID
     */
    private static final String commonAppID = "0";

    /**
     * 当前文件夹是否在上传状态
     */
    private static volatile boolean uploadingFlag = false;

    /**
     * SimpleDateFormat is not thread-safe, so formatDay and getTimeStr lock on these instances
     * while formatting.
     */
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Errors are logged and swallowed, and the finally block closes the writer even when building
     * the line fails.
     */
    public static void writeDeviceInfo() {
        String deviceinfoPath = Constants.ROOTDIR + "stats/deviceinfo.txt";
        FileUtil.checkAndCreateDirs(deviceinfoPath);
        PrintWriter fileWriter = null;

        try {
            // false opens the file in overwrite mode, so only the latest device description is
            // kept.
            fileWriter = new PrintWriter(new FileWriter(deviceinfoPath, false));

            //os,osver,mfr,model,dtype,mVer
            StringBuffer sb = new StringBuffer();
            sb.append(DeviceInfo.getOS()).append(",")
                    .append(DeviceInfo.getAndroidOsVersion()).append(",")
                    .append(DeviceInfo.getManufatory()).append(",")
                    .append(DeviceInfo.getOsModel()).append(",")
                    .append(DeviceInfo.getDevType()).append(",")
                    .append(DeviceInfo.getMosseVersion()).append("\n");

            fileWriter.append(sb.toString());
            fileWriter.flush();

        } catch (Exception e) {
            Log.error(TAG, "写统设备信息文件出错 ", e);
        } finally {
            if (fileWriter != null) {
                fileWriter.close();
            }
        }
    }

    public static void writeActionStats(final ActionStats actionStats) {
        //检查格式
        if (!checkFormat(actionStats)) {
            return;
        }

        // Each call writes on its own new thread, so the caller does not wait on disk, and records
        // from separate calls may be appended in either order.
        new Thread() {
            @Override
            public void run() {
                // The day comes from the moment of writing, not from the record, so a record
                // written just after midnight goes into the new day's file.
                String actionStatsPath = Constants.ROOTDIR + "stats/action_stats/" + formatDay(System.currentTimeMillis())+".txt";
                FileUtil.checkAndCreateDirs(actionStatsPath);
                PrintWriter fileWriter = null;

                try {
                    // true opens in append mode, so a day's file collects every record written
                    // that day.
                    fileWriter = new PrintWriter(new FileWriter(actionStatsPath, true));

                    //userId,time,scene,action,obj,content
                    fileWriter.append(actionStats.toString());
                    fileWriter.flush();

                } catch (Exception e) {
                    Log.error(TAG, "写统计文件出错 ", e);
                } finally {
                    if (fileWriter != null) {
                        fileWriter.close();
                    }
                }
            }
        }.start();
    }

    /**
     * 检查格式
     *
     * @param actionStats
     * @return
     */
    private static boolean checkFormat(ActionStats actionStats) {
        if (actionStats == null) {
            return false;
        }

        // ENTER actions on the "@category" scene are filtered out and never written.
        if (actionStats.action == ActionStats.SceneAction.ENTER && "@category".equals(actionStats.scene)) {
            return false;
        }

        return true;
    }

    /**
     * The method lock covers only the checks and the thread start, while the flag stays true until
     * the upload thread ends, so calls made meanwhile return at once.
     */
    public static synchronized void uploadStatsFile() {
        if (uploadingFlag) {
            return;
        }

        //不在线则不上传
        if (UserManager.getInstance().getUserState() != User.UserState.ONLINE_LOGIN
                || CommunicatorManager.getInstance().getCmdConnectState() != CommunicatorManagerInterface.ConnState.CONNECT) {
            return;
        }

        //检查文件夹
        FileUtil.checkAndCreateDirs(Constants.ROOTDIR + "stats/action_stats/");
        File actionStatsFolder = new File(Constants.ROOTDIR + "stats/action_stats/");
        String[] actionStatsFileArr = actionStatsFolder.list();

        //文件夹为空则返回
        if(actionStatsFileArr == null || actionStatsFolder.length() == 0){
            Log.error(TAG, "不存在统计文件");
            return;
        }

        //获取今天之前的文件
        final ArrayList<String> needUpdateFiles = new ArrayList<String>();

        // A yyyyMMdd string read as an integer rises with the calendar day, so a smaller prefix
        // means an earlier day, and today's file, still being appended to, is left out.
        int today = Integer.parseInt(formatDay(System.currentTimeMillis()));
        for (String fileName : actionStatsFileArr) {
            try {
                // A name shorter than 8 characters or with non-digit leading characters throws
                // here, and that file is logged and skipped.
                if (Integer.parseInt(fileName.substring(0, 8)) < today) {
                    needUpdateFiles.add(fileName);
                }
            } catch (Exception e) {
                //格式不正确忽略
                Log.error(TAG,"",e);
            }
        }
        if(needUpdateFiles.size() == 0){
            Log.error(TAG,"不存在统计文件");
            return;
        }

        // The flag is set inside the synchronized method before the thread starts, so no second
        // call can pass the check in between.
        uploadingFlag = true;
        new Thread(){
            @Override
            public void run() {
                //action统计文件上传
                for (String fileName : needUpdateFiles) {
                    // Every file is sent under the common app ID "0" to a path built by
                    // getActionStatsURL.
                    UserDataSyncTask syncTask = new UserFileDataSyncTask(commonAppID, Constants.ROOTDIR + "stats/action_stats/" + fileName, getActionStatsURL(fileName));
                    syncTask.setTaskType(UserDataSyncTask.TaskType.TaskType_SaveData);
                    // doTask hands back the result directly, so the files upload one after another
                    // on this thread.
                    UserDataSyncResult syncResult = UserDataSync.getInstance().doTask(syncTask);
                    if (syncResult.retCode == 0) {
                        Log.info(TAG, "上传统计文件成功");
                        // Only files that uploaded successfully are deleted, and failed ones stay
                        // in the folder for a later call to send again.
                        new File(Constants.ROOTDIR + "stats/action_stats/" + fileName).delete();
                    } else {
                        Log.error(TAG, "上传统计文件 <" + fileName + "> 失败 , retCode : " + syncResult.retCode);
                    }
                }

                //上传设备信息文件
                String deviceFilePath = Constants.ROOTDIR + "stats/deviceinfo.txt";

                // The device file is sent on every run, even when some action files failed.
                UserDataSyncTask syncTask = new UserFileDataSyncTask(commonAppID, deviceFilePath, getDeviceInfoURL());
                syncTask.setTaskType(UserDataSyncTask.TaskType.TaskType_SaveData);
                UserDataSyncResult syncResult = UserDataSync.getInstance().doTask(syncTask);
                if (syncResult.retCode != 0) {
                    Log.error(TAG,"上传设备信息文件失败 retCode : "+syncResult.retCode);
                }else{
                    Log.info(TAG,"上传设备信息文件成功");
                }

                // The flag is cleared only after both stages, so a later call can start a new
                // upload.
                uploadingFlag = false;
            }
        }.start();
    }

    private static String getActionStatsURL(String fileName) {
        // For example, device ID abc and file name yyyyMMdd.txt give
        // "/stats/action/abc_yyyyMMdd.txt".
        return "/stats/action/" + DeviceManager.getInstance().getDeviceID() + "_" + fileName;
    }

    private static String formatDay(long time) {
        // The lock is the same dayFormat instance, so concurrent writer threads and the upload
        // check never format at once.
        synchronized (dayFormat) {
            return dayFormat.format(time);
        }
    }

    private static String getDeviceInfoURL() {
        // One device file per device ID, e.g. "/stats/deviceinfo/abc.txt" for ID abc, so each
        // upload replaces the same remote name.
        return "/stats/deviceinfo/" + DeviceManager.getInstance().getDeviceID() + ".txt";
    }

    public static String getTimeStr(){
        // Returns the current time as 14 digits, yyyyMMddHHmmss, while holding the lock on the
        // shared format.
        synchronized (timeFormat) {
            return timeFormat.format(System.currentTimeMillis());
        }
    }
}
