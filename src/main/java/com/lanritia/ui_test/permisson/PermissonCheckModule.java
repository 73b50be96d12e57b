/*
 * Singleton that answers permission checks and holds a display name and description for several
 * permissions. init must run first: it stores the Context that getResStr reads string resources
 * from, and it fills descriptionMap. checkPermission answers a granted permission at once and
 * parks the callback of an ungranted one in currentCallBack, which an outside caller later answers
 * through setResult. Below API 23 checks go to OlderVersionPermissionCheckModule, otherwise to
 * Context.checkSelfPermission.
 */
package com.lanritia.ui_test.permisson;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.jrmf360.rplib.R;

import java.util.HashMap;
import java.util.Map;

public class PermissonCheckModule {
    public static final String TAG = "PermissonCheckModule";

    public static final String EXTRA_PERMISSION_NAME = "permisson_name";
    public static final String EXTRA_PERMISSION_OLDER_VERSION_COMPAT = "older_version_compat";
    public static final String EXTRA_PERMISSION_DESCRIPTION = "permission_description";
    public static final String EXTRA_PERMISSION_CODE = "permission_code";

    private static PermissonCheckModule instance = new PermissonCheckModule();
    Object lockObject = new Object();
    boolean resultFlag = true;

    PermissionResultCallBack currentCallBack;

    private PermissonCheckModule() {

    }

    public static PermissonCheckModule getInstance() {
        return instance;
    }

    Context context;

    /**
     * Keyed by Manifest permission string; release clears it and a later init fills it again.
     */
    Map<String, PermissionBean> descriptionMap = new HashMap<>();

    public void init(Context context) {
        this.context = context;
        initDescriptionMap();
    }

    public void release() {

        descriptionMap.clear();

    }

    void initDescriptionMap() {
        descriptionMap.put(Manifest.permission.RECORD_AUDIO, new PermissionBean(getResStr(R.string.m06_permission_description_mic), getResStr(R.string.m06_permission_name_mic)));
        descriptionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBean(getResStr(R.string.m06_permission_description_sdcard), getResStr(R.string.m06_permission_name_sdcard)));
        descriptionMap.put(Manifest.permission.CAMERA, new PermissionBean(getResStr(R.string.m06_permission_description_camera), getResStr(R.string.m06_permission_name_camera)));
        descriptionMap.put(Manifest.permission.CALL_PHONE, new PermissionBean(getResStr(R.string.m06_permission_description_phone_call), getResStr(R.string.m06_permission_name_phone_call)));

        descriptionMap.put(Manifest.permission.WRITE_CONTACTS, new PermissionBean(getResStr(R.string.m06_permission_description_contactor), getResStr(R.string.m06_permission_name_contactor)));
        descriptionMap.put(Manifest.permission.READ_PHONE_STATE, new PermissionBean(getResStr(R.string.m06_permission_description_phone_state), getResStr(R.string.m06_permission_name_phone_state)));
        descriptionMap.put(Manifest.permission.WRITE_CALENDAR, new PermissionBean(getResStr(R.string.m06_permission_description_calendar), getResStr(R.string.m06_permission_name_calendar_write)));

        // READ_SMS uses literal text for both fields instead of string resources.
        descriptionMap.put(Manifest.permission.READ_SMS, new PermissionBean("读信息","读信息"));
    }


    /**
     * 检查是否有某个权限
     *
     * @param permission 权限名
     */
    public boolean hasPermisson(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//版本低于m
            return OlderVersionPermissionCheckModule.checkPermission(permission, context);
        } else {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
                return true;
            else
                return false;
        }
    }

    /**
     * 版本不低于23  检查运行时权限
     * 版本小于23  同进程检查权限
     *
     * @param context
     * @param permission 权限名
     */
    public void checkPermission(Context context, String permission, PermissionResultCallBack callBack) {
        // Below API 23 the callback is called right away; when the result is false it is also
        // kept, so setResult may call it a second time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//版本低于m
            boolean result = OlderVersionPermissionCheckModule.checkPermission(permission, context);
            if (callBack != null)
                callBack.onResult(result);
            if (!result)
                currentCallBack = callBack;
        } else {
            // On API 23 and above a granted permission calls callBack without a null check, and a
            // denied one gets no immediate call, only a later setResult.
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {

                callBack.onResult(true);
            } else {
                // Only one callback is pending: a second unanswered check replaces the first,
                // which is then never called.
                currentCallBack = callBack;
            }
        }
    }

    String getResStr(int res) {
        return context.getResources().getString(res);
    }

    /**
     * Constructor takes the description first, then the name; both start as empty strings until
     * assigned.
     */
    class PermissionBean {
        public String description = "";
        public String name = "";

        public PermissionBean(String description, String name) {
            this.description = description;
            this.name = name;
        }
    }


    /**
     * 设置权限检查结果  外界调用   更新到回调中
     *
     * @param result
     */
    public void setResult(boolean result) {
        // Fires the pending callback once and clears it, so repeated setResult calls without a new
        // check do nothing.
        if (currentCallBack != null) {
            currentCallBack.onResult(result);
            currentCallBack = null;
        }
    }


}
