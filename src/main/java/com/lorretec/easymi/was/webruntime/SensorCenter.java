/*
 * Forwards device sensor readings to running apps as runtime events. A lazily created singleton
 * holds the system SensorManager, taken from the application context. turnOnSensor and
 * turnOffSensor register or unregister this single listener for the default sensor of a type. Each
 * accelerometer reading then goes through WasAppRuntime.sendWasEvent as its x, y and z values.
 */
package com.lorretec.easymi.was.webruntime;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lorretec.common.log.Log;
import com.lorretec.easymi.EasyMIApplication;

/**
 * 传感器中心：打开的传感器数据以运行时事件（WasAppRuntime.sendWasEvent）送给运行中的App，
 * 加速度数据对应页面的devicemotion事件
 */
public class SensorCenter implements SensorEventListener {
	private static final String TAG = "WebRuntime";
	/**
	 * Command code under which accelerometer readings are passed to WasAppRuntime.sendWasEvent.
	 */
	private static final int CMD_ACCELEROMETER_EVENT = 11;
	private static SensorCenter instance;
	private SensorManager sensorManager;

	public enum SensorType {
		/**
		 * Each constant carries the android.hardware.Sensor type used to look up the device's
		 * default sensor.
		 */
		ACCELEROMETER(Sensor.TYPE_ACCELEROMETER);

		final int androidType;

		SensorType(int androidType) {
			this.androidType = androidType;
		}
	}

	private SensorCenter() {
		Context context = EasyMIApplication.getInstance().getApplicationContext();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Synchronized so that concurrent first calls still create a single instance.
	 */
	public static synchronized SensorCenter getInstance() {
		if (instance == null) {
			instance = new SensorCenter();
		}
		return instance;
	}

	public void turnOnSensor(SensorType type) {
		Sensor sensor = sensorManager.getDefaultSensor(type.androidType);
		// When the device has no sensor of this type, only an error is logged and nothing is
		// registered.
		if (sensor == null) {
			Log.error(TAG, "sensor not found:" + type);
			return;
		}
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	public void turnOffSensor(SensorType type) {
		Sensor sensor = sensorManager.getDefaultSensor(type.androidType);
		if (sensor != null) {
			sensorManager.unregisterListener(this, sensor);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are forwarded; values 0 to 2 are the acceleration along x, y
		// and z.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			WasAppRuntime.sendWasEvent(CMD_ACCELEROMETER_EVENT,
					new Object[] { event.values[0], event.values[1], event.values[2] });
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
