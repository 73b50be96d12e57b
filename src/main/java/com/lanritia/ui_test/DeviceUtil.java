/*
 * Offers independent static checks: two hijack checks post a delayed foreground test to the
 * caller's Handler and toast when it fails, while each emulator check looks at one signal, such as
 * device files, tty drivers, telephony ids, Build fields, battery readings or missing hardware,
 * and returns whether it matches. Callers combine the results themselves.
 */
package com.lanritia.ui_test;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;

/**
 * Device checks of the test screen: whether the app was pushed to the back by another app, and
 * signs that the device is an emulator.
 */
public class DeviceUtil {
    /**
     * Milliseconds both hijack checks wait after being called before they test the foreground
     * state.
     */
    private static final long HIJACK_DELAY = 1000;
    /**
     * Paths here and in EMULATOR_FILES count as hits merely by existing.
     */
    private static final String[] PIPES = {"/dev/socket/qemud", "/dev/qemu_pipe"};
    private static final String[] QEMU_DRIVERS = {"goldfish"};
    private static final String[] EMULATOR_FILES = {"/system/lib/libc_malloc_debug_qemu.so", "/sys/qemu_trace",
            "/system/bin/qemu-props", "/dev/socket/genyd", "/dev/socket/baseband_genyd"};
    /**
     * The number, id and subscriber lists are compared by exact string match; only device ids
     * ignore case.
     */
    private static final String[] EMULATOR_NUMBERS = {"15555215554", "15555215556", "15555215558", "15555215560"};
    private static final String[] EMULATOR_DEVICE_IDS = {"000000000000000", "e21833235b6eef10", "012345678912345"};
    private static final String EMULATOR_IMSI = "310260000000000";

    /** After a short delay, warns if this app is no longer in front, as another app took over. */
    public static void checkHijack(final Activity activity, Handler handler) {
        // Keeps the application context so the delayed task does not hold the activity.
        final Context app = activity.getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the Handler's thread once the delay passes; a toast shows only when this
                // process is not at foreground importance.
                if (!isAppForeground(app)) {
                    Toast.makeText(app, "应用已切换到后台，请注意周围环境", Toast.LENGTH_SHORT).show();
                }
            }
        }, HIJACK_DELAY);
    }

    /** As checkHijack, but asks whether the top task still belongs to this app. */
    public static void checkHijack2(final Activity activity, Handler handler) {
        final Context app = activity.getApplicationContext();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.AppTask> tasks = am == null ? null : am.getAppTasks();
                // Both conditions must hold: this process at foreground importance and at least
                // one app task; a null ActivityManager or task list counts as not in front.
                boolean front = isAppForeground(app) && tasks != null && !tasks.isEmpty();
                if (!front) {
                    Toast.makeText(app, "应用界面已被其他程序覆盖", Toast.LENGTH_SHORT).show();
                }
            }
        }, HIJACK_DELAY);
    }

    private static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
        // No process list counts as background, so a null answer leads both callers to toast.
        if (list == null) return false;
        for (ActivityManager.RunningAppProcessInfo info : list) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Whether the app may post notifications, read from the app-op. */
    public static boolean checkNotification(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Without the service the answer defaults to allowed; a reflective failure below also
        // yields true.
        if (ops == null) return true;
        try {
            // The op number and checkOpNoThrow are reached by reflection, then the mode for this
            // uid and package is compared with MODE_ALLOWED; any other mode gives false.
            int mode = (Integer) AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, AppOpsManager.class.getDeclaredField("OP_POST_NOTIFICATION").getInt(null),
                            context.getApplicationInfo().uid, context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return true;
        }
    }

    private static boolean anyExists(String[] paths) {
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    public static boolean checkPipes() {
        return anyExists(PIPES);
    }

    public static Boolean checkQEmuDriverFile() {
        File drivers = new File("/proc/tty/drivers");
        // A missing or unreadable drivers file gives false, as does an IOException while reading
        // it.
        if (drivers.exists() && drivers.canRead()) {
            try {
                // Reads the whole file with the platform charset and looks for each QEMU_DRIVERS
                // name as a substring.
                String content = new String(java.nio.file.Files.readAllBytes(drivers.toPath()));
                for (String driver : QEMU_DRIVERS) {
                    if (content.contains(driver)) return true;
                }
            } catch (java.io.IOException ignored) {
            }
        }
        return false;
    }

    public static Boolean CheckEmulatorFiles() {
        return anyExists(EMULATOR_FILES);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public static Boolean CheckPhoneNumber(Context context) {
        try {
            // A SecurityException from a missing permission gives false; a null number matches
            // none of the list.
            String number = telephony(context).getLine1Number();
            for (String n : EMULATOR_NUMBERS) {
                if (n.equals(number)) return true;
            }
        } catch (SecurityException ignored) {
        }
        return false;
    }

    @SuppressWarnings("MissingPermission")
    public static Boolean CheckDeviceIDS(Context context) {
        try {
            String id = telephony(context).getDeviceId();
            for (String n : EMULATOR_DEVICE_IDS) {
                if (n.equalsIgnoreCase(id)) return true;
            }
        } catch (SecurityException ignored) {
        }
        return false;
    }

    @SuppressWarnings("MissingPermission")
    public static Boolean CheckImsiIDS(Context context) {
        try {
            // Calling equals on the constant means a null subscriber id simply gives false.
            return EMULATOR_IMSI.equals(telephony(context).getSubscriberId());
        } catch (SecurityException e) {
            return false;
        }
    }

    public static Boolean CheckEmulatorBuild(Context context) {
        // True on the first Build field that matches; the tests mix prefix, substring and exact
        // comparisons as written.
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE) || Build.PRODUCT.contains("sdk");
    }

    public static boolean CheckOperatorNameAndroid(Context context) {
        return "android".equalsIgnoreCase(telephony(context).getNetworkOperatorName());
    }

    /** True when the battery reports the fixed voltage and temperature of an emulator. */
    public static boolean CheckVoltageAndTemperature(Context context) {
        // Registering a null receiver only returns the last sticky battery intent; nothing stays
        // registered, so no unregister is needed.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
        int temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
        // Missing extras read as -1, so both values must really be reported as 0 to return true.
        return voltage == 0 && temperature == 0;
    }

    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null;
    }

    public static boolean notHasBlueTooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter, or one reporting no name, counts as having no Bluetooth.
        return adapter == null || adapter.getName() == null;
    }
}
