/*
 * Static helpers for a push client. They save crash reports as private files and upload them in
 * size-limited batches, report app and device details to a server, derive and cache device
 * identifiers, and read device, network, power, location and package state. Persistent state lives
 * in several SharedPreferences files: "SaveCrashLog" holds upload bookkeeping, "SaveDeviceID"
 * holds identifiers and a random uuid, and other files hold cached device values and app
 * credentials. The upload methods check their throttle state on the calling thread, then start a
 * background thread that posts through HttpUtils.post and records the outcome that later checks
 * read. Some preference reads are bracketed by addWhiteList and resumeWhiteList, which must be
 * called in matching pairs.
 */
package cn.dradaria.neopush.commons;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.dradaria.neopush.protocol.http.HttpUtils;
import cn.dradaria.neopush.protocol.http.RequestParam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {

    /**
     * Nesting depth of addWhiteList calls on the main thread. resumeWhiteList restores the policy
     * only when this returns to 0. An unmatched resume leaves it below zero, so a later balanced
     * pair ends at -1 and restores nothing.
     */
    static int addWhiteListcount;
    /**
     * Thread policy captured on the first main-thread addWhiteList call and never refreshed, so
     * each restore reinstates this first captured policy.
     */
    public static StrictMode.ThreadPolicy prepolicy;
    /**
     * True while the relaxed disk-read policy is not in effect. It makes allowThreadDiskReads run
     * once per outermost pair and setThreadPolicy run once when that pair closes.
     */
    static boolean hasresumePolicy = true;

    /**
     * Relaxes StrictMode so the main thread may read from disk. The main thread is recognised by
     * its name alone, and calls from other threads do nothing. Nested calls only raise the
     * counter. The policy that allowThreadDiskReads returns is dropped, because prepolicy already
     * holds the one to restore.
     */
    @SuppressLint("NewApi")
    public static void addWhiteList() {
        try {
            if ("main".equals(Thread.currentThread().getName())) {
                addWhiteListcount++;
                if (prepolicy == null) {
                    prepolicy = StrictMode.getThreadPolicy();
                }
                if (hasresumePolicy) {
                    StrictMode.allowThreadDiskReads();
                    hasresumePolicy = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes one addWhiteList call. The saved policy comes back only when the count reaches 0 and
     * the relaxed state is active. Example: add, add, resume, resume restores at the second resume
     * and not at the first.
     */
    @SuppressLint("NewApi")
    public static void resumeWhiteList() {
        try {
            if ("main".equals(Thread.currentThread().getName())) {
                addWhiteListcount--;
                if (addWhiteListcount == 0) {
                    if (prepolicy != null) {
                        if (!hasresumePolicy) {
                            hasresumePolicy = true;
                            StrictMode.setThreadPolicy(prepolicy);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * False until setCanUpload has stored a value.
     */
    public static boolean isCanUpload(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        return share.getBoolean("iscanupload", false);
    }

    /**
     * Also stamps firstuploadTime with the current time on every call, even when canupload is
     * false. That restarts the four-day window that UploadLogs measures from it.
     */
    public static void setCanUpload(Context context, boolean canupload) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        Editor edit = share.edit();
        edit.putBoolean("iscanupload", canupload);
        edit.putLong("firstuploadTime", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * Records the latest log upload attempt. UploadLogs writes it before posting, so an upload
     * that fails still counts toward its throttle.
     */
    public static void setLogsUploadTime(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        Editor edit = share.edit();
        edit.putLong("time", System.currentTimeMillis());
        edit.commit();
    }

    /**
     * Returns 0 when never written, which UploadLogs treats as no window started yet.
     */
    public static long getFirstUploadTime(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        return share.getLong("firstuploadTime", 0);
    }

    /**
     * Returns 0 when never written, so the first UploadLogs call always passes the time check.
     */
    public static long getLastLogsUploadTime(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        return share.getLong("time", 0);
    }

    /**
     * Stores the report time, the literal SDK version 162 and the outcome. Writing 162 is what
     * makes isSdkChange return false until that literal changes.
     */
    public static void setUploadVersionTime(Context context, boolean success) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        Editor edit = share.edit();
        edit.putLong("UploadVersionTime", System.currentTimeMillis());
        edit.putInt("SDKVersion", 162);
        edit.putBoolean("result", success);
        edit.commit();
    }

    /**
     * Returns 0 when no report has been recorded.
     */
    public static long getLastUploadVersionTime(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);

        return share.getLong("UploadVersionTime", 0);
    }

    /**
     * Bracketed by the StrictMode helpers because it can run on the main thread, where the first
     * getSharedPreferences call reads the file from disk. Returns false until a report has
     * succeeded.
     */
    public static boolean isUploadVersionSuccess(Context context) {
        addWhiteList();
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        boolean success = share.getBoolean("result", false);
        resumeWhiteList();

        return success;
    }

    /**
     * Uses apply, so the write is queued and reaches disk asynchronously, unlike the commit calls
     * elsewhere in this class.
     */
    public static void setRequestUpdateTime(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        Editor edit = share.edit();
        edit.putLong("RequestUpdateTime", System.currentTimeMillis());
        edit.apply();
    }

    /**
     * Returns 0 when setRequestUpdateTime was never called.
     */
    public static long getLastRequestUpdateTime(Context context) {
        addWhiteList();
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        long time = share.getLong("RequestUpdateTime", 0);
        resumeWhiteList();
        return time;
    }

    /**
     * Builds a text trace. When ex has a cause, only the cause chain is printed and ex's own
     * frames are left out; otherwise ex itself is printed. Example: A caused by B caused by C
     * prints B's trace, which already ends with C as its cause, and then C's trace again.
     */
    public static String getErrorinfo(Throwable ex) {
        String result = "";
        Writer info = new StringWriter();
        PrintWriter printWriter = new PrintWriter(info);
        Throwable cause = ex.getCause();
        NeoLog.i("luzhi", "error total " + ex.getMessage());
        if (cause != null) {
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
                if (cause != null) {
                    NeoLog.i("luzhi", "error cause " + cause.getMessage());
                }
            }
        } else {
            ex.printStackTrace(printWriter);
        }

        // Closing flushes the PrintWriter into the StringWriter before the text is read.
        printWriter.close();

        result = info.toString();
        NeoLog.i("luzhi", "error result" + result);
        return result;

    }

    /**
     * Adds the package name, the device model under the key Version, and a millisecond timestamp
     * to deviceInfo. deviceInfo belongs to the caller and is changed in place. The result is
     * written as a properties file in private storage. Newlines in message become '#' so the trace
     * fits on one property line, and a message with no newline is not stored under CrashInfo.
     */
    public static void SaveCrashInfo(Context context, String message,
                                     Properties deviceInfo) {

        String packageName = context.getPackageName();
        if (message != null) {
            if (message.contains("\n")) {
                message = message.replace("\n", "#");
                deviceInfo.put("CrashInfo", message);
            }
        }
        deviceInfo.put("packagename", packageName);
        NeoLog.i("luzhi", "Crash info devicemodel " + getDeviceModel());
        deviceInfo.put("Version", getDeviceModel());
        deviceInfo.put("time", System.currentTimeMillis() + "");
        // The name has one-second resolution. A second crash saved within the same second opens
        // the same name, and MODE_PRIVATE replaces the earlier file.
        String filename = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss")
                .format(new Date());
        try {
            // The neoPushCrash prefix is the filter getCrashLogs uses to find these files again.
            FileOutputStream out = context.openFileOutput("neoPushCrash_"
                    + filename + ".log", Context.MODE_PRIVATE);
            try {
                deviceInfo.store(out, "");
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds crash files in the files directory by their neoPushCrash prefix. The order is whatever
     * File.list gives and is not sorted. File.list returns null when the directory cannot be read,
     * and that null is passed through.
     */
    public static String[] getCrashLogs(Context context) {
        String[] packList = context.getFilesDir().list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                NeoLog.i("luzhi", "has file name" + filename);
                if (filename.startsWith("neoPushCrash")) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        return packList;
    }

    /**
     * Deletes each named file relative to the files directory. A null array is ignored, and failed
     * deletions give no signal.
     */
    public static void deleteLogs(Context context, String[] logs) {
        try {
            File logDir = context.getFilesDir();
            if (logs != null) {
                for (int i = 0; i < logs.length; i++) {
                    File file = new File(logDir, logs[i]);
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole stream as UTF-8 line by line and ends every line with \n, so \r\n endings
     * become \n and text with at least one line always ends in a newline. Returns null on any
     * error. Closing the stream is left to the caller.
     */
    public static String InputStream2String(InputStream is) {

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "utf-8"));
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
                buffer.append("\n");
            }
            return buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins files as &*&log&*&log and stops at the first file that pushes the default-charset byte
     * length past 204800; that file's text is cut off at its leading separator. Example: two logs
     * of 150000 bytes give 150003 bytes after the first and 300006 after the second, so only the
     * first is returned. Returns null if any file cannot be read.
     */
    public static String getCanUploadLogs(Context context, String[] filenames) {
        int index = -1;
        boolean isoverflow = false;
        String result = "";
        try {
            for (int i = 0; i < filenames.length; i++) {
                InputStream in = context.openFileInput(filenames[i]);
                String log = AppUtil.InputStream2String(in);
                in.close();
                result = result + "&*&" + log;

                if (result.getBytes().length > 204800) {
                    index = result.lastIndexOf("&*&");
                    // Index 0 means result holds a single log, so cutting there would leave
                    // nothing. An oversized first log is therefore returned whole.
                    isoverflow = index != -1 & index != 0;
                    if (isoverflow) {
                        result = result.substring(0, index);
                    }
                    return result;
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts a background upload when crash files exist and either more than 500654080 ms have
     * passed since the last attempt or ispush is set. The file list is taken here on the calling
     * thread and reused inside the thread, so files written in between wait for a later call.
     */
    public static void UploadLogs(Context context, boolean ispush) {
        final Context context2 = context;
        final String[] logs = AppUtil.getCrashLogs(context2);

        if ((logs != null && logs.length > 0)
                && ((System.currentTimeMillis() - getLastLogsUploadTime(context) > 500654080L) || ispush)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Stamped before the post, so a slow or failing upload is still throttled.
                    AppUtil.setLogsUploadTime(context2);
                    final long firstuploadtime = AppUtil
                            .getFirstUploadTime(context2);
                    // Once more than four days have passed since firstuploadTime, this run uploads
                    // nothing and calls setCanUpload(false). That call also resets firstuploadTime
                    // to now, so a run within the following four days uploads again.
                    if (firstuploadtime != 0
                            && (System.currentTimeMillis() - firstuploadtime > 4 * 24 * 60 * 60 * 1000)) {
                        AppUtil.setCanUpload(context2, false);
                    } else {
                        String errorinfo = AppUtil.getCanUploadLogs(context2,
                                logs);
                        NeoLog.i("luzhi", "upload info " + errorinfo);
                        if (errorinfo != null && !errorinfo.equals("")) {
                            List<RequestParam> list = new ArrayList<RequestParam>();
                            list.add(new RequestParam("errorinfo", errorinfo));
                            list.add(new RequestParam("version",
                                    "162"));
                            String result = HttpUtils
                                    .post(BuildConfig.UPLOAD_CRASH_URL, list);
                            NeoLog.i("luzhi", "上传crash 返回" + result);

                            // Works out again which files fit in the batch, using the same size
                            // rule as getCanUploadLogs, and deletes them whatever the server
                            // answered, since result is only logged. Both methods must keep the
                            // same limit and separator, or files that were never sent would be
                            // deleted.
                            String[] realuploadlogs = getHaveUploadLogs(context2, logs);
                            if (realuploadlogs != null) {
                                deleteLogs(context2, realuploadlogs);
                            }
                        }

                    }

                }
            };
            thread.start();
        }
    }

    /**
     * 是否sdk发生了变化
     *
     * @param context
     * @return
     */
    public static boolean isSdkChange(Context context) {
        // Compares the stored SDKVersion with the literal 162. The default 0 makes this true until
        // setUploadVersionTime has run once.
        addWhiteList();
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        boolean isSdkChange = (162 != share.getInt(
                "SDKVersion", 0));
        resumeWhiteList();
        return isSdkChange;
    }

    /**
     * Sends a report when the stored SDK version differs or the last report did not succeed, so a
     * failed report is sent again on every call. A response that is not JSON, or has no code
     * field, throws JSONException and leaves the stored state as it was, which also keeps the
     * retry going.
     */
    public static void UploadVersion(Context context) {

        final Context context2 = context;
        if (isSdkChange(context2) || !isUploadVersionSuccess(context2)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Stays empty when the package lookup fails, and is sent that way.
                    String versionName = "";
                    PackageManager pm = context2.getPackageManager();
                    try {
                        PackageInfo info = pm.getPackageInfo(
                                context2.getPackageName(),
                                PackageManager.GET_CONFIGURATIONS);
                        versionName = info.versionName;
                    } catch (NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    List<RequestParam> list = new ArrayList<RequestParam>();
                    list.add(new RequestParam("packagename", context2
                            .getPackageName()));
                    list.add(new RequestParam("model",
                            AppUtil.getDeviceModel()));
                    list.add(new RequestParam("appversion", versionName));
                    list.add(new RequestParam("sdkversion", "162"));
                    list.add(new RequestParam("device_id", AppUtil.getDeviceId(context2)));
                    list.add(new RequestParam("imei", AppUtil.getImei(context2)));
                    list.add(new RequestParam("brand", AppUtil.getDeviceManufature()));
                    list.add(new RequestParam("software", AppUtil.getDeviceInternal()));
                    // Version code of the push package, or 0 when that package is not installed.
                    list.add(new RequestParam("pushversion", "" + AppUtil.getPackageCode(context2, "cn.dradaria.neopush")));
                    list.add(new RequestParam("romversion", AppUtil.getUiVersion()));
                    String result = HttpUtils.post(BuildConfig.UPLOAD_SDK_VERSION,
                            list);
                    NeoLog.i("luzhi", "上传信息 返回" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // Only code 0 counts as success. Any other code is stored as a failure,
                        // and the report goes out again on the next call.
                        if (object.getInt("code") == 0) {
                            AppUtil.setUploadVersionTime(context2, true);
                        } else {
                            AppUtil.setUploadVersionTime(context2, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            };
            thread.start();
        }

    }

    /**
     * Returns versionCode of pkg, or 0 when it is not installed.
     */
    public static int getPackageCode(Context mContext, String pkg) {
        PackageManager pm = mContext.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = pm.getPackageInfo(pkg,
                    PackageManager.GET_CONFIGURATIONS);
            code = info.versionCode;
            NeoLog.i("luzhi", "neopush packageinfo  " + info.versionCode + "   "
                    + info.packageName);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Reads the files again and counts how many fit within 204800 bytes under the rule
     * getCanUploadLogs uses, then returns that many names from the front of the array. Example:
     * with two 150000-byte logs the second one overflows, uploadedsize is 1, and only the first
     * name is returned. Returns null, so nothing is deleted, when the array is empty, when the
     * first file alone overflows, or when a read fails.
     */
    public static String[] getHaveUploadLogs(Context context, String[] filenames) {
        int index = -1;
        boolean isoverflow = false;
        String result = "";

        try {
            int uploadedsize = 0;
            int j = 0;
            for (int i = 0; i < filenames.length; i++) {
                InputStream in = context.openFileInput(filenames[i]);
                String log = AppUtil.InputStream2String(in);
                in.close();
                result = result + "&*&" + log;
                if (result.getBytes().length > 204800) {
                    index = result.lastIndexOf("&*&");
                    isoverflow = index != -1 & index != 0;
                    if (isoverflow) {
                        result = result.substring(0, index);
                    }
                    // j equals i here, so the file that overflowed is excluded from the count.
                    uploadedsize = j;
                    break;
                } else {
                    // The current file fits, so the count covers it.
                    uploadedsize = j + 1;
                }
                j++;
            }
            if (uploadedsize != 0) {
                String[] files = new String[uploadedsize];
                for (int m = 0; m < files.length; m++) {
                    if (filenames.length >= m + 1) {
                        files[m] = filenames[m];
                    }
                }
                return files;
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns -1 when no value is stored; nothing in this class writes the hour key.
     */
    public static int getUploadCrashLogMin(Context context) {
        SharedPreferences share = context.getSharedPreferences("SaveCrashLog",
                Context.MODE_PRIVATE);
        return share.getInt("hour", -1);
    }

    /**
     * True only when isNubiaRom holds and the push package is installed. Any exception gives
     * false.
     */
    public static boolean shouldUseNubiaPush(Context context) {
        boolean use = false;
        try {
            use = isNubiaRom(context) && isAppInstall(context, "cn.dradaria.neopush");
        } catch (Exception e) {
            e.printStackTrace();
        }
        NeoLog.i("shouldUseNubiaPush = " + use);
        return use;
    }

    /**
     * Blanks the three credential values in a multi-process preference file. After this the
     * getters below return empty strings; they return null only when nothing was ever written.
     */
    public static void clearAppInfo(Context context) {
        SharedPreferences share = context.getSharedPreferences("save_ticket_info",
                Context.MODE_MULTI_PROCESS);
        Editor editor = share.edit();
        editor.putString("client_appid", "");
        editor.putString("client_appkey", "");
        editor.putString("client_packname", "");
        editor.commit();
    }

    public static String getAppID(Context context) {
        SharedPreferences share = context.getSharedPreferences("save_ticket_info",
                Context.MODE_MULTI_PROCESS);
        return share.getString("client_appid", null);
    }

    public static String getAppKey(Context context) {
        SharedPreferences share = context.getSharedPreferences("save_ticket_info",
                Context.MODE_MULTI_PROCESS);
        return share.getString("client_appkey", null);
    }

    public static String getAppPackName(Context context) {
        SharedPreferences share = context.getSharedPreferences("save_ticket_info",
                Context.MODE_MULTI_PROCESS);
        return share.getString("client_packname", null);
    }

    /**
     * Matches when the accounts package is installed, or when Build.MANUFACTURER equals the
     * literal name ignoring case. The package check runs first.
     */
    public static boolean isNubiaRom(Context context) {
        if (isAppInstall(context, "cn.dradaria.accounts")) {
            return true;
        }
        String deviceManufature = AppUtil.getDeviceManufature();
        if (deviceManufature != null
                && "nubia".toLowerCase().equals(deviceManufature.toLowerCase())) {
            return true;
        }
        return false;
    }

    /**
     * Scans every running process and each package in its package list. A package that shares a
     * process with others still counts as running.
     */
    public static boolean isAppRuning(Context context, String packageName) {
        final ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager
                .getRunningAppProcesses();

        for (final ActivityManager.RunningAppProcessInfo proInfo : procInfos) {
            boolean flag = false;
            for (int i = 0; i < proInfo.pkgList.length; i++) {
                NeoLog.i("luzhi", "get progress package name " + proInfo.pkgList[i]);
                if (proInfo.pkgList[i] != null
                        && proInfo.pkgList[i].equals(packageName)) {
                    flag = true;
                }
            }
            if (flag) {
                NeoLog.i("luzhi", packageName + "   isrunning");
                return true;
            }

        }
        return false;
    }

    /**
     * Counts as installed only when getPackageInfo returns non-null. Any lookup failure, not just
     * a missing package, reads as not installed.
     */
    public static boolean isAppInstall(Context context, String pkg) {
        return getPackageInfo(context, pkg) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String pkg) {
        String packageName = pkg;
        PackageInfo info = null;
        try {
            PackageManager pm = context.getApplicationContext()
                    .getPackageManager();
            info = pm.getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Chooses which package hosts NeoPushService. It is the push package when the caller is that
     * package or when shouldUseNubiaPush holds, and otherwise the same service class inside the
     * caller's own package.
     */
    public static ComponentName getPushServiceComponentName(Context context) {
        if (context != null && "cn.dradaria.neopush".equals(context.getPackageName())) {
            return new ComponentName("cn.dradaria.neopush", "cn.dradaria.neopush.service.NeoPushService");
        }

        if (shouldUseNubiaPush(context)) {
            return new ComponentName("cn.dradaria.neopush", "cn.dradaria.neopush.service.NeoPushService");
        } else {
            return new ComponentName(context.getPackageName(), "cn.dradaria.neopush.service.NeoPushService");
        }
    }


    // add for get app Icon
    public static Bitmap getAppIcon(Context context, String appPackage) {

        // Finds the package by scanning the whole installed list, then draws its icon into a
        // bitmap of the drawable's intrinsic size. Icons that are not opaque get ARGB_8888 to keep
        // alpha, and opaque ones get RGB_565. Returns null when the package is not found.
        PackageManager manager = context.getPackageManager();
        PackageInfo pkgInfo = null;
        List<PackageInfo> listPkgs = manager.getInstalledPackages(0);
        if (listPkgs != null) {
            Iterator<PackageInfo> iterator = listPkgs.iterator();
            while (iterator.hasNext()) {
                PackageInfo pInfo = iterator.next();
                if (appPackage.equals(pInfo.packageName)) {
                    pkgInfo = pInfo;
                    break;
                }

            }
        }
        if (pkgInfo != null) {
            // three steps to get bitmap
            Drawable d = pkgInfo.applicationInfo.loadIcon(manager);
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            d.getIntrinsicWidth(),
                            d.getIntrinsicHeight(),
                            d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, since a drawable's default bounds are empty and it
            // would paint nothing.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            d.draw(canvas);

            return bitmap;
        }
        return null;
    }

    // add for get app Icon
    public static int getAppIconResourceId(Context context, String appPackage) {

        // Uses the same lookup as getAppIcon. The icon id is valid only against that package's
        // resources. Returns -1 when the package is not found.
        PackageManager manager = context.getPackageManager();
        PackageInfo pkgInfo = null;
        List<PackageInfo> listPkgs = manager.getInstalledPackages(0);
        if (listPkgs != null) {
            Iterator<PackageInfo> iterator = listPkgs.iterator();
            while (iterator.hasNext()) {
                PackageInfo pInfo = iterator.next();
                if (appPackage.equals(pInfo.packageName)) {
                    pkgInfo = pInfo;
                    break;
                }

            }
        }
        if (pkgInfo != null) {
            return pkgInfo.applicationInfo.icon;
        }
        return -1;
    }


    /**
     * 获取UI版本
     */
    public static String getUiVersion() {
        // Calls the hidden SystemProperties.get(key, default) by reflection. "unknown" comes back
        // both when the property is absent and when reflection fails.
        String mSystemVersion = "unknown";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            // The first invoke argument is ignored because get is static.
            mSystemVersion = (String) (get.invoke(c, "ro.build.rom.id",
                    "unknown"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NeoLog.e("getUiVersion:" + mSystemVersion);
        return mSystemVersion;
    }

    /**
     * A single shared wake lock. Each acqureLock call replaces this reference, so releaseLock can
     * release only the latest lock; earlier locks end at their own timeout.
     */
    public static PowerManager.WakeLock wakelock;

    /**
     * The system drops this partial wake lock after 15000 ms even if releaseLock is never called.
     * The tag is the canonical class name of the given context.
     */
    public static void acqureLock(Context context) {
        NeoLog.i("luzhi", "acqure lock");
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        wakelock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, context.getClass().getCanonicalName());
        wakelock.acquire(15 * 1000);
    }

    /**
     * Releases and clears only a lock that is still held. A lock that has already timed out stays
     * referenced, and isHasLock then reports false.
     */
    public static void releaseLock() {
        if (wakelock != null) {
            if (wakelock.isHeld()) {
                NeoLog.i("luzhi", "release lock");
                wakelock.release();
                wakelock = null;
            }
        }

    }

    /**
     * True only while the latest lock is still held; false after release or timeout.
     */
    public static boolean isHasLock() {
        if (wakelock != null) {
            if (wakelock.isHeld()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取设备model
     */
    public static String getDeviceModel() {
        // Used both as the reported model and as the hash source in getDeviceId, so a different
        // value changes the computed device ids.
        NeoLog.i("getDeviceModel:" + Build.MODEL);
        return Build.MODEL;
    }

    /**
     * 获取设备manufacturer
     */
    public static String getDeviceManufature() {
        // isNubiaRom compares this ignoring case, and saveDeviceInfo stores it for isDeviceChange.
        NeoLog.i("getDeviceManufature:" + Build.MANUFACTURER);
        return Build.MANUFACTURER;
    }

    /**
     * Reads the userId field of the first account of the given type and parses it as an int. No
     * account, an empty or non-numeric value, or any failure gives 0.
     */
    public static int getNubiaId(Context mContext) {
        String uid = null;
        try {
            AccountManager am = AccountManager.get(mContext);

            Account[] accounts = am.getAccountsByType("com.ztemt");
            if (accounts != null && accounts.length > 0) {
                uid = am.getUserData(accounts[0], "userId");
                NeoLog.e("getNubiaId uid:" + uid);
            }
            if (!TextUtils.isEmpty(uid)) {
                return Integer.parseInt(uid);
            }
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * 获取IMEI
     *
     * @param mContext
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context mContext) {
        // Returns the cached value when there is one. Otherwise it asks
        // TelephonyManager.getDeviceId, falls back to the Android ID, and then to "". The result
        // can therefore be an Android ID rather than an IMEI, and once cached it is returned
        // without asking again.
        addWhiteList();
        SharedPreferences spf = mContext.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        String local = spf.getString("imei", null);
        String saved = spf.getString("imei", null);
        NeoLog.i("getImei local=" + local);

        if (TextUtils.isEmpty(local)) {
            // 如果本地没有,则取取实时存本地
            try {
                TelephonyManager phoneMgr = (TelephonyManager) mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                local = phoneMgr.getDeviceId();
            } catch (Exception e) {
            }
            // 如果取不到IMEI,则取AndroidID
            if (TextUtils.isEmpty(local)) {
                local = getAndroidId(mContext);
            }
            // 如果没取到，就为空
            if (TextUtils.isEmpty(local)) {
                local = "";
            }
        }
        // 与本地保存的不同时保存
        if (!TextUtils.isEmpty(local) && !local.equals(saved)) {
            NeoLog.i("getImei save= " + local);
            SharedPreferences.Editor ed = spf.edit();
            ed.putString("imei", local);
            ed.apply();
        }
        resumeWhiteList();
        return local;
    }

    /**
     * Above LOLLIPOP_MR1 it reads the wlan0 hardware address; on older releases it asks WifiInfo.
     */
    private static String getMacAddress(Context mContext) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return getMacHighM();
        } else {
            return getMacLowM(mContext);
        }
    }

    @SuppressLint("MissingPermission")
    public static String getMacLowM(Context mContext) {
        // "unknown" is returned when Wi-Fi info is missing or empty, or when the call throws.
        String mac = "unknown";
        try {
            WifiManager wifi = (WifiManager) mContext
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                mac = info.getMacAddress();
            }
            if (TextUtils.isEmpty(mac)) {
                mac = "unknown";
            }
        } catch (Exception e) {
            NeoLog.e("getMacLowM  " + e.toString());
        }
        NeoLog.i("getMacLowM:" + mac);
        return mac;
    }

    /**
     * Returns the saved DeviceIDs value when isHasDeviceID accepts it. Otherwise it computes a
     * fresh id without saving it, so a caller must call saveDeviceID to make that id stick. A null
     * context gives null.
     */
    public static String getSolidDeviceID(Context context) {
        if (context == null) {
            return null;
        }
        String id = null;
        addWhiteList();
        if (!isHasDeviceID(context)) {
            id = getDeviceId(context);
        } else {
            String device = getHasSavedDeviceID(context);
            id = device;
        }
        resumeWhiteList();
        return id;
    }

    /**
     * Builds an id part, then "_", then the hash of a board string. The id part is the smallest
     * numeric IMEI, else an IMEI string longer than 10 characters, else the Android ID, else the
     * stored uuid. Example: IMEIs 861234567890123 and 861234567890111 give 861234567890111_
     * followed by Build.MODEL.hashCode(), which may be negative. Taking the minimum makes the
     * result the same whatever order the slots are read in.
     */
    public static String getDeviceId(Context mContext) {
        String imei = "";
        List<String> list = AppUtil.getAllImei(mContext);
        long imeiInt = 0;
        String imeiString = "";
        if (list != null && list.size() > 0) {
            long firstId = 0;
            String firstImei = "";
            for (int i = 0; i < list.size(); i++) {
                String imeix = list.get(i);
                long implong = 0;
                try {
                    implong = Long.parseLong(imeix);
                    // Keeps the smallest value parsed so far. A value that does not parse leaves
                    // firstId unchanged and is kept as the string IMEI while no number is found.
                    if (firstId != 0 && implong < firstId || firstId == 0) {
                        firstId = implong;
                        firstImei = imeix;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (firstId == 0) {
                        firstImei = imeix;
                    }
                }
            }
            imei = firstImei;
            imeiInt = firstId;
        } else {
            // With no IMEI list, as below KITKAT_WATCH, getImei's value is used, and that value
            // may itself be an Android ID.
            imei = AppUtil.getImei(mContext);
            NeoLog.i("luzhi", "onlyimei " + imei);
        }
        if (imeiInt == 0) {
            imeiInt = 0;
        }
        // The hash source is the model, then Build.ID, then a random uuid kept in SaveDeviceID
        // under uuid, then a literal. Each fallback is used only when the value before it is
        // missing.
        String bid = getDeviceModel();
        if (TextUtils.isEmpty(bid)) {
            bid = getBuildId();
        }
        if (bid == null) {
            SharedPreferences spf = mContext.getSharedPreferences(
                    "SaveDeviceID", Context.MODE_PRIVATE);
            String uuid = spf.getString("uuid", "");
            if (uuid == null || uuid.equals("")) {
                uuid = getUUID();
                SharedPreferences.Editor ed = spf.edit();
                ed.putString("uuid", uuid);
                ed.apply();
            }
            if (uuid == null || uuid.equals("")) {
                bid = "nubia";
            } else {
                bid = uuid;
            }
        }

        NeoLog.e("getDeviceId:" + imeiInt + "_" + bid.hashCode());
        if (imeiInt != 0) {
            return imeiInt + "_" + bid.hashCode();
        } else if (imei != null && imei.length() > 10) {
            return imei + "_" + bid.hashCode();
        } else {
            // This last fallback reads the same stored uuid as the board fallback above, so both
            // parts of the id can come from it.
            String aid = getAndroidId(mContext);
            if (aid == null || aid.equals("")) {
                SharedPreferences spf = mContext.getSharedPreferences(
                        "SaveDeviceID", Context.MODE_PRIVATE);
                String uuid = spf.getString("uuid", "");
                if (uuid == null || uuid.equals("")) {
                    uuid = getUUID();
                    SharedPreferences.Editor ed = spf.edit();
                    ed.putString("uuid", uuid);
                    ed.apply();
                }
                aid = uuid;
            }
            return aid + "_" + bid.hashCode();
        }
    }

    /**
     * Writes only once: id is stored only when nothing is saved or the saved value starts with 0_,
     * which this class treats as not yet valid. commit means the write has finished when the call
     * returns.
     */
    public static void saveDeviceID(Context mContext, String id) {

        SharedPreferences spf = mContext.getSharedPreferences("SaveDeviceID",
                Context.MODE_PRIVATE);
        String local = spf.getString("DeviceIDs", "");
        if (local == null || local.equals("") || local.startsWith("0_")) {
            Editor edit = spf.edit();
            edit.putString("DeviceIDs", id);
            edit.commit();
            NeoLog.i("luzhi", "deviceid is null ,deviceid save success");
        }
    }

    /**
     * Follows the same rule as saveDeviceID for the separate SDKDeviceIDs key, but writes
     * asynchronously through apply.
     */
    public static void saveDeviceID_InSDK(Context mContext, String id) {

        SharedPreferences spf = mContext.getSharedPreferences("SaveDeviceID",
                Context.MODE_PRIVATE);
        String local = spf.getString("SDKDeviceIDs", "");
        if (local == null || local.equals("") || local.startsWith("0_")) {
            Editor edit = spf.edit();
            edit.putString("SDKDeviceIDs", id);
            edit.apply();
            NeoLog.i("luzhi", "deviceid is null ,deviceid save success");
        }
    }

    /**
     * Accepts a stored id only when it is non-empty and does not start with 0_, matching the
     * overwrite rule of saveDeviceID_InSDK.
     */
    public static boolean isHasSDKDeviceID(Context mContext) {

        SharedPreferences spf = mContext.getSharedPreferences("SaveDeviceID",
                Context.MODE_PRIVATE);
        String local = spf.getString("SDKDeviceIDs", "");
        if (local != null && !local.equals("") && !local.startsWith("0_"))
            return true;
        else {
            return false;
        }
    }

    /**
     * Uses the same acceptance rule as isHasSDKDeviceID, for the DeviceIDs key that saveDeviceID
     * writes.
     */
    public static boolean isHasDeviceID(Context mContext) {

        SharedPreferences spf = mContext.getSharedPreferences("SaveDeviceID",
                Context.MODE_PRIVATE);
        String local = spf.getString("DeviceIDs", "");
        if (local != null && !local.equals("") && !local.startsWith("0_"))
            return true;
        else {
            return false;
        }
    }

    /**
     * Unlike the isHas checks, returns a value starting with 0_ as is; only an empty value becomes
     * null.
     */
    public static String getHasSavedSDKDeviceID(Context mContext) {
        SharedPreferences spf = mContext.getSharedPreferences("SaveDeviceID",
                Context.MODE_PRIVATE);

        String local = spf.getString("SDKDeviceIDs", "");
        if (local != null && !local.equals("")) {
            return local;
        } else {
            return null;
        }
    }

    /**
     * Returns the DeviceIDs value under the same rule, so a 0_ id is returned here even though
     * isHasDeviceID rejects it.
     */
    public static String getHasSavedDeviceID(Context mContext) {
        SharedPreferences spf = mContext.getSharedPreferences("SaveDeviceID",
                Context.MODE_PRIVATE);

        String local = spf.getString("DeviceIDs", "");
        if (local != null && !local.equals("")) {
            return local;
        } else {
            return null;
        }
    }

    /**
     * 获取uuid
     */
    public static String getUUID() {
        // Hashes a random UUID's 32 hex digits with getmd5 and keeps characters 8 to 23 of the
        // 32-character digest, giving a 16-character id. Returns null only when getmd5 fails.
        String encodeAll = UUID.randomUUID().toString().replaceAll("-", "");
        String md5 = getmd5(encodeAll);
        if (md5 != null && md5.length() > 24) {
            return md5.substring(8, 24);
        }
        return null;
    }

    private static String getAndroidId(Context mContext) {
        // The ANDROID_ID secure setting. It may be null or empty, which getDeviceId and getImei
        // check for.
        String local = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        NeoLog.i("getAndroidId:" + local);
        return local;
    }

    private static String getBuildId() {
        return Build.ID;
    }

    /**
     * 获取设备的ip地址
     *
     * @param mContext
     */
    public static int getIpAddress(Context mContext) {
        // Uses the Wi-Fi connection's address when NetworkUtils.isWifi says so, and otherwise
        // scans the network interfaces. 0 means no address was found.
        int ip = 0;
        if (NetworkUtils.isWifi(mContext)) {
            ip = getIpFromWifi(mContext);
        } else {
            ip = getIpFromNetworkInterface();
        }
        NeoLog.i("getIpAddress=" + ip);
        return ip;
    }

    /**
     * 获取设备的ip地址
     */
    private static int getIpFromNetworkInterface() {
        // Each non-loopback IPv4 address overwrites the one before, so the last one enumerated
        // wins and the result depends on interface order.
        int ip = 0;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            byte[] addrs = inetAddress.getAddress();
                            ip = bytesToInt(addrs);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            NeoLog.e("getIpFromNetworkInterface  " + ex.toString());
        }
        NeoLog.i("getIpFromNetworkInterface:" + ip);
        return ip;
    }


    private static int bytesToInt(byte[] buf) {
        NeoLog.i("bytesToInt length=" + buf.length);
        int iRet = 0;
        if (buf.length >= 4) {
            iRet = (buf[3] & 0xFF) | ((buf[2] << 8) & 0xFF00)
                    | ((buf[1] << 16) & 0xFF0000) | ((buf[0] << 24) & 0xFF000000);
        }
        return iRet;
    }

    @SuppressLint("MissingPermission")
    private static int getIpFromWifi(Context mContext) {
        // Returns WifiInfo's int address as the platform provides it, or 0 when there is no info
        // or the call fails.
        int i = 0;
        try {
            WifiManager wifi = (WifiManager) mContext
                    .getApplicationContext().getSystemService(
                            Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                i = info.getIpAddress();
            }
        } catch (Exception e) {
            NeoLog.e("getIpFromWifi  " + e.toString());
        }
        NeoLog.i("getIp:" + i);
        return i;
    }

    /**
     * Returns the last known fix from the first enabled provider in the order GPS, network,
     * passive, and never requests a new one. Returns null when no provider is enabled, when no fix
     * is cached, or when anything throws, such as a missing location permission.
     */
    @SuppressLint("MissingPermission")
    public static Map<String, Double> getLocation(Context mContext) {
        try {
            String provider = null;
            LocationManager locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
            List<String> providerList = locationManager.getProviders(true);
            if (providerList != null) {
                for (String pro : providerList) {
                    NeoLog.i("getLocation provicer=" + pro);
                }
                if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                } else if (providerList
                        .contains(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                } else if (providerList
                        .contains(LocationManager.PASSIVE_PROVIDER)) {
                    provider = LocationManager.PASSIVE_PROVIDER;
                }
            }
            if (provider != null) {
                Location location = locationManager
                        .getLastKnownLocation(provider);
                if (location != null) {
                    Map<String, Double> latlng = new HashMap<String, Double>();
                    latlng.put("latitude", location.getLatitude());
                    latlng.put("longitude", location.getLongitude());
                    return latlng;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Turns each top-level JSON key into a string entry through optString, so a nested object or
     * array becomes its JSON text. Invalid or null input gives an empty map, never null.
     */
    public static Map<String, String> parseExtra(String extra) {

        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObj = new JSONObject(extra);
            Iterator<String> it = jsonObj.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jsonObj.optString(key);
                map.put(key, value);
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * Formats wlan0's hardware address as colon-separated uppercase hex; bytes 00 1A 2B give
     * 00:1A:2B once the trailing colon is removed. A null address returns "". A missing interface
     * throws inside the try, and the result is also "".
     */
    public static String getMacHighM() {
        StringBuilder macStr = new StringBuilder();
        try {
            NetworkInterface networkInterface = NetworkInterface
                    .getByName("wlan0");
            byte[] macAddress = networkInterface.getHardwareAddress();
            if (macAddress == null) {
                return "";
            } else {
                for (byte b : macAddress) {
                    macStr.append(String.format("%02X:", b));
                }
                if (macStr.length() > 0) {
                    macStr.deleteCharAt(macStr.length() - 1);
                }
            }
        } catch (Exception e) {
            NeoLog.e("getMacHighM  " + e.toString());
        }

        NeoLog.i("getMacHighM:" + macStr.toString());
        return macStr.toString();
    }

    /**
     * Joins the decimal hash codes of the two halves and parses the digits as an int. If parsing
     * fails, because the text is past int range or the second hash is negative, the char codes are
     * summed instead. Example: "abcd" gives 3105 and 3169, so 31053169; "ab" gives 9798. Null
     * gives 0, and "" parses "00" to 0.
     */
    public static int generateNotifyId(String aid) {
        int result = 0;
        if (aid != null) {
            try {
                int middle = aid.length() / 2;

                // 用String.hashCode()来生成notificationid
                String firstHalfHash = String.valueOf(aid.substring(0, middle).hashCode());
                String secondHalfHash = String.valueOf(aid.substring(middle).hashCode());
                String id = firstHalfHash + secondHalfHash;
                result = Integer.parseInt(id);
            } catch (Exception e) {
                int length = aid.length();
                int hash = 0;
                for (int i = 0; i < length; i++) {
                    hash += aid.charAt(i);
                }
                result = hash;
            }
        }
        return result;
    }

    // 根据aid以及taskId生成真实的notifyId
    public static int generateActualNotifyId(String aid, int taskId, int method) {
        // Adds method to the base id, and adds taskId too when it is not negative. Example: aid
        // "ab" gives 9798; method 2 with taskId 5 gives 9805, and with taskId -1 gives 9800. Sums
        // wrap on int overflow, and different pairs with the same total share an id.
        int id = generateNotifyId(aid);
        int actualId = id + method;
        if (taskId >= 0) {
            actualId += taskId;
        }
        return actualId;
    }

    /**
     * Night means hour 23 and hours 0 to 5 in the default time zone: 22:59 is not night, 23:00 is,
     * and 06:00 is not.
     */
    public static boolean isNight() {
        long timeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeMillis));// 设置当前日期
        int hour = calendar.get(Calendar.HOUR_OF_DAY); // 小时
        NeoLog.e("llxie", "isNight " + hour);
        if ((hour < 6) || hour > 22) {
            return true;
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        // Returns the interactive state reported by PowerManager.isScreenOn; isKeyguardLocked
        // below returns its negation.
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        // 如果为true，则表示屏幕“亮”了，否则屏幕“暗”了。
        return pm.isScreenOn();
    }

    /**
     * Reads the sticky battery broadcast by registering a null receiver, which returns the last
     * intent without registering anything. Only BATTERY_STATUS_CHARGING counts, so a full battery
     * on the charger reports FULL and gives false.
     */
    public static boolean isChargeing(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            Intent batteryInfoIntent = context.registerReceiver(null, filter);
            if (batteryInfoIntent != null) {
                int status = batteryInfoIntent.getIntExtra(
                        BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
                return status == BatteryManager.BATTERY_STATUS_CHARGING;
            }
        }
        return false;
    }

    public static boolean isKeyguardLocked(Context context) {
        // Works from screen state alone: it returns true whenever the screen is off and asks
        // nothing of the keyguard.
        PowerManager pm = (PowerManager) context
                .getSystemService(Context.POWER_SERVICE);
        return !pm.isScreenOn();
    }

    /**
     * 获取设备内部版本
     *
     * @return 设备内部版本
     */
    public static String getDeviceInternal() {
        // Reads a system property by reflection, as getUiVersion does. An empty result or any of
        // the four caught failures gives "unKnown", which is spelled differently from
        // getUiVersion's "unknown".
        String internal = "unKnown";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            internal = (String) (get.invoke(c, "ro.build.internal.id",
                    ""));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(internal) ? "unKnown" : internal;
    }

    @SuppressLint("MissingPermission")
    public static String getMEID(Context mContext) {
        // From KITKAT_WATCH on, reads the primary slot from a global setting, default 0, and asks
        // a device-specific adapter class by reflection for that slot's MEID. Returns null when
        // the class is absent or the call fails. Older releases return getImei's value instead.
        String meid = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                // (1)获取primeslot值
                int primarySlot = Settings.Global.getInt(mContext.getContentResolver(), "config.pre_primary_slot", 0);
                NeoLog.i("zpy", "primarySlot=" + primarySlot);
                Class<?> clz = Class.forName("cn.dradaria.telframeadapter.common.NBTelephonyManager");
                NeoLog.i("zpy", "clz=" + clz.getName());

                Method method = clz.getDeclaredMethod("getDefault");
                NeoLog.i("zpy", "method=" + method.getName());
                Object obj = method.invoke(null);
                NeoLog.i("zpy", "instance=" + obj.getClass());
                Method nbdm = clz.getDeclaredMethod("getMeid", new Class[]{int.class});
                meid = (String) nbdm.invoke(obj, primarySlot);
                NeoLog.i("zpy", "meid = " + meid);

            } catch (Exception e) {
                e.printStackTrace();
                NeoLog.i("zpy", "exceoption=" + e.getMessage());
            }

        } else {
            meid = getImei(mContext);
        }
        return meid;
    }

    @SuppressLint("MissingPermission")
    public static List<String> getAllImei(Context mContext) {
        // Collects up to two distinct non-empty IMEIs through hidden TelephonyManager members
        // reached by reflection: a Context constructor, isMultiSimEnabled, getImei(int) and
        // getImei(). Both getImei variants are looked up before the branch, so if either one is
        // missing nothing is read. Failures, and releases below KITKAT_WATCH, give an empty or
        // partial list, never null.
        List<String> imeis = new ArrayList();
        String imei;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            try {
                // (1)获取primeslot值
                int primarySlot = Settings.Global.getInt(mContext.getContentResolver(), "config.pre_primary_slot", 0);
                NeoLog.i("zpy", "primarySlot=" + primarySlot);
                //(2)获取双卡信息
                Class<?> clz = Class.forName("android.telephony.TelephonyManager");
                NeoLog.i("zpy", "clz=" + clz.getName());
                Class<?>[] types = new Class[]{Context.class};
                Object[] args = new Object[]{mContext.getApplicationContext()};
                Object obj = clz.getConstructor(types).newInstance(args);
                NeoLog.i("zpy", "instance=" + obj.getClass());
                //对应isMultiSimEnabled()方法
                Method method = clz.getDeclaredMethod("isMultiSimEnabled");
                boolean isMultiSim = (boolean) method.invoke(obj);
                NeoLog.i("zpy", "isMultiSimEnabled = " + isMultiSim);
                //对应getImei(int slotIndex)方法
                Method mdString = clz.getDeclaredMethod("getImei", new Class[]{int.class});
                //对应getImei()方法
                Method mdNoneArg = clz.getDeclaredMethod("getImei");
                if (isMultiSim) {
                    imei = (String) mdString.invoke(obj, primarySlot);
                    if (!TextUtils.isEmpty(imei)) {
                        imeis.add(imei);
                    }
                    // 获取另外一张卡的imei
                    int slotId = primarySlot == 0 ? 1 : 0;
                    imei = (String) mdString.invoke(obj, slotId);
                    if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                        imeis.add(imei);
                    }
                } else {
                    imei = (String) mdNoneArg.invoke(obj);
                    if (!TextUtils.isEmpty(imei) && !imeis.contains(imei)) {
                        imeis.add(imei);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                NeoLog.i("zpy", "exceoption=" + e.getMessage());
            }

        }
        return imeis;
    }

    /**
     * 生成md5
     */
    public static String getmd5(String s) {
        // Hashes the default-charset bytes of s with MD5 and writes two uppercase hex digits per
        // byte, 32 characters in all. Returns null if MD5 is unavailable.
        char hexDigits[] = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                'D', 'E', 'F'
        };
        try {
            byte[] btInput = s.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte digestByte = md[i];
                // The byte widens to int with sign extension, so >>> 4 followed by & 0xf is needed
                // to get the high nibble. Example: 0xA7 widens to 0xFFFFFFA7; >>> 4 and & 0xf give
                // 0xA, and & 0xf alone gives 7, so the output is A7.
                hexChars[k++] = hexDigits[digestByte >>> 4 & 0xf];
                hexChars[k++] = hexDigits[digestByte & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds one to a persistent counter that clearCanNotConnect resets to 0 and getCanNotConnect
     * reads. The count is read and then written as two separate steps.
     */
    public static void addCanNotConnect(Context context) {
        SharedPreferences spf = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        int can_not_connect_count = spf.getInt("can_not_connect_count", 0);
        Editor editor = spf.edit();
        editor.putInt("can_not_connect_count", can_not_connect_count + 1);
        editor.commit();
    }

    public static void clearCanNotConnect(Context context) {
        SharedPreferences spf = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        Editor editor = spf.edit();
        editor.putInt("can_not_connect_count", 0);
        editor.commit();
    }

    public static int getCanNotConnect(Context context) {
        SharedPreferences spf = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);
        // Returns 0 when the counter was never written.
        return spf.getInt("can_not_connect_count", 0);
    }

    public static void trackAppEvent(Context context, String screenId, String widgetId, String eventId, Bundle attrs) {
        // Starts DataUploadService inside the caller's own package, with screenId as the intent
        // action and attrs as extras. A null context does nothing.
        if (context != null) {
            Intent uploadIntent = new Intent(screenId);
            uploadIntent.setComponent(new ComponentName(context, "cn.dradaria.neopush.service.DataUploadService"));
            uploadIntent.putExtras(attrs);
            context.startService(uploadIntent);
        }
    }


    public static String getPackageVersionName(Context mContext, String pkg) {
        // Returns versionName, or "" when the package is not installed.
        PackageManager pm = mContext.getPackageManager();
        String msg = "";
        try {
            PackageInfo info = pm.getPackageInfo(pkg,
                    PackageManager.GET_CONFIGURATIONS);
            msg = info.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isDeviceChange(Context context) {
        // Compares six stored device values with live ones and reports any difference. Before
        // saveDeviceInfo has run, the stored values are "", and the live internal version is never
        // empty, so it returns true. A null context also returns true. Calling getImei here may
        // cache a value as a side effect.
        if (context == null) {
            return true;
        }
        SharedPreferences spf = context.getSharedPreferences(
                "nubiapush_extra", Context.MODE_PRIVATE);

        String deviceBrand = spf.getString("device_info_device_brand", "");
        String imei = spf.getString("device_info_imei", "");
        String model = spf.getString("device_info_model", "");
        String osVersion = spf.getString("device_info_os_version", "");
        String software = spf.getString("device_info_software", "");
        String uiVersion = spf.getString("device_info_ui_version", "");

        boolean isChange = !TextUtils.equals(deviceBrand, AppUtil.getDeviceManufature())
                || !TextUtils.equals(imei, AppUtil.getImei(context))
                || !TextUtils.equals(model, AppUtil.getDeviceModel())
                || !TextUtils.equals(osVersion, AppUtil.getAndroidVersion())
                || !TextUtils.equals(software, AppUtil.getDeviceInternal())
                || !TextUtils.equals(uiVersion, AppUtil.getUiVersion());

        return isChange;
    }

    public static void saveDeviceInfo(Context context) {
        // Stores the snapshot that isDeviceChange compares against, using the same getters.
        // Calling this after a detected change makes the next check return false until some value
        // changes again.
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences("nubiapush_extra", Context.MODE_PRIVATE);
            Editor editor = spf.edit();
            editor.putString("device_info_device_brand", AppUtil.getDeviceManufature());
            editor.putString("device_info_imei", AppUtil.getImei(context));
            editor.putString("device_info_model", AppUtil.getDeviceModel());
            editor.putString("device_info_os_version", AppUtil.getAndroidVersion());
            editor.putString("device_info_software", AppUtil.getDeviceInternal());
            editor.putString("device_info_ui_version", AppUtil.getUiVersion());
            editor.commit();
        }
    }
}
