/*
 * Checks permissions on systems without the runtime permission API by trying the guarded operation
 * itself and treating failure as a denial. Only the camera and calendar-write permissions are
 * probed, and any other permission name is reported as granted.
 */
package com.lanritia.ui_test.permisson;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class OlderVersionPermissionCheckModule {


    /**
     * 兼容老版本权限检查
     */
    public static boolean checkPermission(String permissionName, Context context) {
        if (permissionName.equals(Manifest.permission.CAMERA)) {
            Camera mCamera = null;
            try {

                SurfaceView surfaceView = new SurfaceView(context);
                SurfaceHolder mHolder = surfaceView.getHolder();
                // Opening the camera and attaching a preview surface is the probe. Any Throwable
                // thrown here, including security or runtime errors, counts as no permission.
                mCamera = Camera.open();
                mCamera.setPreviewDisplay(mHolder);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            } finally {
                // Runs on both the success and failure paths, so a camera opened before a later
                // failure is still released.
                if (mCamera != null)
                    mCamera.release();
            }
            return true;
        } else if (permissionName.equals(Manifest.permission.WRITE_CALENDAR)) {
            try {

                int result = SystemCalendarUtil.checkAndAddCalendarAccount(context);
                // A negative return from the calendar account helper counts as a denial; zero or
                // any positive value passes.
                if (result < 0) {

                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        return true;
    }
}
