/*
 * Singleton that checks whether the app holds a runtime permission and, when it does not, launches
 * PermissionRequesterActivity with that permission's display name and description, taken from a
 * map built from string resources. init must be called first, because every check and resource
 * lookup uses the stored context and the map is filled only there. Below API 23 the check goes to
 * OlderVersionPermissionCheckModule and the callback is answered at once. From API 23 up, a denied
 * permission stores the callback in currentCallBack, which is answered later through setResult.
 * Only one pending callback is held, so a second request before setResult replaces the first.
 */
package com.lorretec.eweixin.portal.permisson;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.rtc.RtcModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限检查类 用来检查各类权限 并且弹出权限的对话框
 */
public class PermissonCheckModule {

    /**
     * Intent extra keys written by checkPermission for the requester activity; the code extra
     * carries the permission string itself.
     */
    public static final String EXTRA_PERMISSION_NAME = "permisson_name";
    public static final String EXTRA_PERMISSION_DESCRIPTION = "permission_description";
    public static final String EXTRA_PERMISSION_CODE = "permission_code";
    public static final String EXTRA_PERMISSION_NO_HINT = "noHint";
    public static final String EXTRA_PERMISSION_OLDER_VERSION_COMPAT = "older_version_compat";



    /**
     * Set by init; every check dereferences it, so calls made before init fail.
     */
    Context context;

    public static final String TAG = "PermissonCheckModule";

    /**
     * Pairs a localized description with a display name; the constructor takes the description
     * first and the name second.
     */
    class PermissionBean{
        public String description="";
        public String name="";
        public PermissionBean(String description, String name) {
            super();
            this.description = description;
            this.name = name;
        }
    }

    //权限名字和说明文字的Map
    Map<String,PermissionBean> descriptionMap = new HashMap<String,PermissionBean>();


    /**
     * Created eagerly at class load, but unusable until init supplies a context.
     */
    private static PermissonCheckModule instance  = new PermissonCheckModule();

    public static PermissonCheckModule getInstance(){
        return instance;
    }

    /**
     * Callback waiting for the user's decision on API 23 and above; it is set only when the
     * activity is launched and cleared by setResult.
     */
    PermissionResultCallBack currentCallBack;

    Object lockObject = new Object();

    boolean resultFlag = true;

    private PermissonCheckModule(){

    }


    public void init(Context context){
        this.context = context;
        initDescriptionMap();
    }

    /**
     * Empties the map only; context and any pending callback stay, so later checks still launch
     * the activity but with empty name and description extras.
     */
    public void release(){
        descriptionMap.clear();
    }

    void initDescriptionMap(){
        // Keys are Manifest permission strings; a permission missing here still gets a dialog, but
        // with empty texts.
        descriptionMap.put(Manifest.permission.RECORD_AUDIO, new PermissionBean(getResStr(R.string.m06_permission_description_mic), getResStr(R.string.m06_permission_name_mic)));
        descriptionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionBean(getResStr(R.string.m06_permission_description_sdcard), getResStr(R.string.m06_permission_name_sdcard)));
        descriptionMap.put(Manifest.permission.CAMERA, new PermissionBean(getResStr(R.string.m06_permission_description_camera), getResStr(R.string.m06_permission_name_camera)));
        descriptionMap.put(Manifest.permission.CALL_PHONE, new PermissionBean(getResStr(R.string.m06_permission_description_phone_call), getResStr(R.string.m06_permission_name_phone_call)));
        descriptionMap.put(Manifest.permission.WRITE_CONTACTS, new PermissionBean(getResStr(R.string.m06_permission_description_contactor), getResStr(R.string.m06_permission_name_contactor)));
        descriptionMap.put(Manifest.permission.READ_PHONE_STATE, new PermissionBean(getResStr(R.string.m06_permission_description_phone_state), getResStr(R.string.m06_permission_name_phone_state)));
        descriptionMap.put(Manifest.permission.WRITE_CALENDAR, new PermissionBean(getResStr(R.string.m06_permission_description_calendar), getResStr(R.string.m06_permission_name_calendar_write)));
        descriptionMap.put(Manifest.permission.READ_CALENDAR, new PermissionBean(getResStr(R.string.m06_permission_description_calendar), getResStr(R.string.m06_permission_name_calendar_write)));
    }

    /**
     * 是否有权限
     */
    public boolean hasPermisson(String permisson){
        // Below API 23 permissions are granted at install time, so checkSelfPermission is not used
        // there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return OlderVersionPermissionCheckModule.checkPermission(permisson,context);
        }else{
            if(ContextCompat.checkSelfPermission(context, permisson) == PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                return false;
            }
        }
    }
    /**
     * 检测权限
     */
    public void checkPermission(String permisson,PermissionResultCallBack callBack ,boolean noHint){

        //将callBack保留 然后获取权限
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // On this path the callback is answered synchronously, before any dialog is shown, and
            // a null callback is skipped.
            boolean result = OlderVersionPermissionCheckModule.checkPermission(permisson,context);
            if(callBack != null){
                callBack.onResult(result);
            }


            if(!result && !noHint){ //没有授权并且需要提示
                PermissionBean bean = descriptionMap.get(permisson);
                Intent intent = new Intent(context,PermissionRequesterActivity.class);
                intent.putExtra(EXTRA_PERMISSION_CODE, permisson);
                intent.putExtra(EXTRA_PERMISSION_NAME, bean == null ? "" : bean.name);
                intent.putExtra(EXTRA_PERMISSION_DESCRIPTION, bean == null ? "" : bean.description);
                // Marks the pre-23 path; since currentCallBack is cleared below, a later setResult
                // call has nothing to answer.
                intent.putExtra(EXTRA_PERMISSION_OLDER_VERSION_COMPAT,true);
                // Required when the context is not an Activity, such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The callback was already answered above, so nothing is kept pending.
                currentCallBack = null;
            }

        }else{ //6.0及以上的
            if(ContextCompat.checkSelfPermission(context,permisson) == PackageManager.PERMISSION_GRANTED){
                callBack.onResult(true);
            }else{
                PermissionBean bean = descriptionMap.get(permisson);
                Intent intent = new Intent(context,PermissionRequesterActivity.class);
                intent.putExtra(EXTRA_PERMISSION_CODE, permisson);
                intent.putExtra(EXTRA_PERMISSION_NAME, bean == null ? "" : bean.name);
                intent.putExtra(EXTRA_PERMISSION_DESCRIPTION, bean == null ? "" : bean.description);
                // noHint is handed to the activity here, whereas the pre-23 branch uses it to skip
                // launching entirely.
                intent.putExtra(EXTRA_PERMISSION_NO_HINT,noHint);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The result reaches this callback only through setResult.
                currentCallBack = callBack;
            }
        }

    }

    /**
     * 检测权限
     */
    public void checkPermission(String permisson,PermissionResultCallBack callBack ){
        // During a call, camera and microphone requests return without invoking the callback, so
        // callers must not wait on it in that case.
        if((Manifest.permission.CAMERA.equals(permisson) || Manifest.permission.RECORD_AUDIO.equals(permisson)) && RtcModule.getInstance().isChatCalling()){
            return;// 正在通话，则暂不弹提示权限界面
        }else{
            checkPermission(permisson,callBack,false);
        }
    }

    /**
     * 获得字符串
     */
    String getResStr(int resID){
        // Relies on context already being set, which is why init assigns context before calling
        // initDescriptionMap.
        return context.getResources().getString(resID);
    }

    /**
     * 设置Result
     */
    public void setResult(boolean result){
        // Delivers the result once and then clears the callback; for example, setResult(true)
        // followed by setResult(false) gives the callback only true.
        if(currentCallBack != null){
            currentCallBack.onResult(result);
            currentCallBack = null;
        }
    }
}
