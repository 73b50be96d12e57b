/*
 * Turns accelerometer readings into a rotation angle from 0 to 359 and posts it to the given
 * handler as message MSG_ORIENTATION, with the angle in arg1. A reading taken while the device
 * lies close to flat is posted as -1.
 */
package com.lorretec.easymi.was.plugin.image;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 由加速度传感器计算设备旋转角度（0-359度，无法判断时为-1），以消息888（arg1为角度）交给ChangeOrientationHandler
 */
public class OrientationSensorListener implements SensorEventListener {
    private static final int MSG_ORIENTATION = 888;
    private static final int ORIENTATION_UNKNOWN = -1;
    private Handler handler;

    public OrientationSensorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The axes are negated so that the angle is measured from the gravity vector.
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int orientation = ORIENTATION_UNKNOWN;
        // 设备接近水平放置时无法判断方向
        if ((x * x + y * y) * 4 >= z * z) {
            // Worked example: readings (0, 9.8, 0), with the device held upright, give x=0 and
            // y=-9.8. atan2(9.8, 0) is 90 degrees, so the angle is 90-90 = 0. Readings (-9.8, 0,
            // 0) give 90.
            orientation = 90 - Math.round((float) (Math.atan2(-y, x) * 180 / Math.PI));
            // The two loops wrap the angle into 0..359. For example, -90 becomes 270.
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        // With no handler, each reading is computed and then dropped.
        if (handler != null) {
            handler.obtainMessage(MSG_ORIENTATION, orientation, 0).sendToTarget();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
