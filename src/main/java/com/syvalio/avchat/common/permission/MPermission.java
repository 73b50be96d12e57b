package com.syvalio.avchat.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorretec.common.log.Log;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionDenied;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionGranted;
import com.syvalio.avchat.common.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and answers through the activity's methods annotated with
 * OnMPermissionGranted, OnMPermissionDenied or OnMPermissionNeverAskAgain for the request code.
 */
public class MPermission {
    private static final String TAG = "MPermission";
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Asks for the permissions not yet granted; when all are granted already, the granted method
     * runs at once.
     */
    public void request() {
        List<String> lacking = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                lacking.add(p);
            }
        }
        if (lacking.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, lacking.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean neverAsk = false;
        boolean denied = grantResults.length == 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied = true;
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        if (!denied) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else if (neverAsk && hasMethod(activity, OnMPermissionNeverAskAgain.class, requestCode)) {
            invoke(activity, OnMPermissionNeverAskAgain.class, requestCode);
        } else {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    private static int codeOf(Annotation a) {
        if (a instanceof OnMPermissionGranted) return ((OnMPermissionGranted) a).value();
        if (a instanceof OnMPermissionDenied) return ((OnMPermissionDenied) a).value();
        return ((OnMPermissionNeverAskAgain) a).value();
    }

    private static Method find(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Annotation a = m.getAnnotation(type);
                if (a != null && codeOf(a) == requestCode) {
                    return m;
                }
            }
        }
        return null;
    }

    private static boolean hasMethod(Object target, Class<? extends Annotation> type, int requestCode) {
        return find(target, type, requestCode) != null;
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        Method m = find(target, type, requestCode);
        if (m == null) {
            return;
        }
        try {
            m.setAccessible(true);
            m.invoke(target);
        } catch (Exception e) {
            Log.error(TAG, "invoke " + m.getName() + " failed", e);
        }
    }
}
