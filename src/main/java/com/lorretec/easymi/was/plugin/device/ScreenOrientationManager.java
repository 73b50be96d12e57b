/*
 * Requests an Activity's screen orientation as fixed portrait, fixed landscape, or driven by the
 * accelerometer. init must run first: it fetches the SensorManager and the default accelerometer,
 * and builds the listener that turns each reading into a tilt angle and picks portrait, landscape
 * or reverse landscape. sensorActive records whether that listener is registered. pause and resume
 * use it to register or unregister the listener at most once, and only in AUTO mode.
 * setOrientation always unregisters the listener before applying the new mode.
 */
package com.lorretec.easymi.was.plugin.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ScreenOrientationManager {

    public static enum TYPE {
        PORTRAIT,//强制纵向
        LANDSCAPE,//强制横向
        AUTO//自动
    }

    /**
     * Starts as PORTRAIT without requesting it, so a first setOrientation(PORTRAIT) returns early
     * and applies nothing.
     */
    private TYPE type ;
    private Activity context;
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener listener;
    private boolean sensorActive ;

    public ScreenOrientationManager(){
        type = TYPE.PORTRAIT ;
    }

    public void init( Activity activity ){
        this.context = activity ;
        sensorManager = (SensorManager )context.getSystemService(Context.SENSOR_SERVICE) ;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new SensorEventListener(){
            private int _DATA_X = 0 ;
            private int _DATA_Y = 1 ;
            private int _DATA_Z = 2 ;
            @Override
            public void onSensorChanged(SensorEvent event) {
                float[] values = event.values;
                // 平放时按竖屏处理
                int orientation = 1;
                float X = -values[_DATA_X];
                float Y = -values[_DATA_Y];
                float Z = -values[_DATA_Z];
                float magnitude = X * X + Y * Y;
                //condition about if device is laying too flat
                if (magnitude * 4 >= Z * Z) {
                    float OneEightyOverPi = 57.29577957855f;
                    // Trace: an x reading of -9.8 with y at 0 gives X 9.8, an angle of 0° and
                    // orientation 90, so reverse landscape. An x reading of 9.8 gives an angle of
                    // 180° and orientation -90, which normalises to 270, so landscape.
                    float angle = (float)Math.atan2(-Y, X) * OneEightyOverPi;
                    orientation = 90 - Math.round(angle);
                    //normalize to 0 - 359 range
                    while (orientation >= 360) {
                        orientation -= 360;
                    }
                    while (orientation < 0) {
                        orientation += 360;
                    }
                }
                // The exact values 0, 45, 135, 225 and 315, and the whole 135–225 band, match no
                // branch, so the current requested orientation is kept.
                if (orientation > 45  && orientation < 135) {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 225 && orientation < 315) {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                    context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
    }

    public void release(){
        try{
            // Clears every sensor reference, so init must run again before pause, resume or
            // setOrientation. Any exception, such as when init never ran, is only printed.
            this.sensorManager.unregisterListener (listener) ;
            sensorActive = false ;
            this.sensorManager = null ;
            this.sensor = null ;
            this.listener = null ;
        }catch ( Exception e ){
            e.printStackTrace();
        }
    }

    public void pause(){
        if( type == TYPE.AUTO ){
            if( sensorActive ) {
                sensorActive = false ;
                this.sensorManager.unregisterListener (listener) ;
            }
        }
    }

    public void resume(){
        if( type == TYPE.AUTO ){
            if( !sensorActive ) {
                sensorActive = true ;
                this.sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void setOrientation( TYPE type ) throws Exception {
        if( this.type == type ){
            return ;
        }

        this.type = type ;
        sensorActive = false ;
        this.sensorManager.unregisterListener(this.listener) ;
        if( type == TYPE.PORTRAIT ){
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if( type == TYPE.LANDSCAPE ){
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{//AUTO
            sensorActive = true ;
            this.sensorManager.registerListener(this.listener,this.sensor , this.sensorManager.SENSOR_DELAY_UI);
        }

    }

}
