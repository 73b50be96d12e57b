/*
 * Probes a permission on platforms without runtime permission checks by trying the guarded
 * operation itself: opening the camera, or finding or adding a calendar account. Any other
 * permission is reported as granted.
 */
package com.lorretec.eweixin.portal.permisson;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lorretec.easymi.was.plugin.calendar.SystemCalendarUtil;

/**
 * 在6以下版本检查权限 进行的操作
 */
public class OlderVersionPermissionCheckModule {

    /**
     * 检查对应的权限
     * @param permission 权限code
     */
    public static boolean checkPermission(String permission,Context context){
        if(permission.equals(Manifest.permission.CAMERA)){//摄像头权限
            Camera mCamera = null;
            try
            {
                android.view.SurfaceView surface = new android.view.SurfaceView(context);
                SurfaceHolder sh = surface.getHolder();
                // Opening the camera and attaching a preview surface counts as granted, and any
                // Throwable counts as denied. The finally block releases the camera even after the
                // early return true.
                mCamera = Camera.open();
                mCamera.setPreviewDisplay(sh);
                return true;
            }
            catch (Throwable ex)
            {
                ex.printStackTrace();
                return false;
            }finally{
                if (mCamera != null){
                    mCamera.release();
                }
            }
        }else if(permission.equals(Manifest.permission.WRITE_CALENDAR)){//写入日历的权限 检查并创建日历账号
            int accountId;
            try {
              accountId = SystemCalendarUtil.checkAndAddCalendarAccount(context);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
            // A negative account id is treated as denied; zero and above pass as granted.
            if(accountId < 0){
                return false;
            }
        }
        //默认true
        return true;
    }
}
