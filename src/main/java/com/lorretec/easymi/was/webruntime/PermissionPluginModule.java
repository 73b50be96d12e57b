/*
 * Singleton that starts PermissionPluginActivity and passes the result, once, to a registered
 * callback. It also checks whether all-files storage access is granted.
 */
package com.lorretec.easymi.was.webruntime;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

/**
 * 单例模块
 */
public class PermissionPluginModule {
    private PermissionPluginModule.ManagerExtStoPermissionCallBack  extStoPermissionCallBack;
    /**
     * The holder class creates the instance lazily and thread-safely on first access.
     */
    public static PermissionPluginModule getInstance() {
        return PermissionPluginModule.InstanceModule.instance;
    }
    public PermissionPluginModule setStartActivity(Context mActivity){
        mActivity.startActivity(new Intent(mActivity, PermissionPluginActivity.class));
        return  this;
    }

    public void setPermissionCallBack(ManagerExtStoPermissionCallBack  mExtStoPermissionCallBack){
        this.extStoPermissionCallBack=mExtStoPermissionCallBack;
    }

    /**
     * The field is cleared before the call, so each registered callback runs at most once even if
     * a result is reported twice.
     */
    public void setOnSuccessCall(){
        ManagerExtStoPermissionCallBack callBack = extStoPermissionCallBack;
        extStoPermissionCallBack = null;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public void setOnFailCall(){
        ManagerExtStoPermissionCallBack callBack = extStoPermissionCallBack;
        extStoPermissionCallBack = null;
        if (callBack != null) {
            callBack.onFail();
        }
    }

    /**
     * On Android R and above, this returns Environment.isExternalStorageManager(). Below R, it
     * always returns true.
     */
    public  boolean isManagerExtStoPermission(){
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.R){
           if(Environment.isExternalStorageManager()){
               return true;
           }else{
               return  false;
           }
        }else{
            return true;
        }
    }

    public interface ManagerExtStoPermissionCallBack {
        void onSuccess();
        void onFail();
    }

    private static class InstanceModule {
        private static final PermissionPluginModule instance = new PermissionPluginModule();
    }
}
