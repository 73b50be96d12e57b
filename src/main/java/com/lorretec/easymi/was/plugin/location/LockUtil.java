/*
 * Holds one shared partial wake lock for the process. init creates it from the power service,
 * holdLock acquires it, and releaseLock or destory let it go. init must run first, because until
 * then the lock is null and the other calls do nothing. Any error thrown while acquiring or
 * releasing is swallowed.
 */
package com.lorretec.easymi.was.plugin.location;

import android.content.Context;
import android.os.PowerManager;

public class LockUtil {
    private static PowerManager powerManager;
    private static PowerManager.WakeLock wakeLock;

    public static void init(Context context) {
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(
                PowerManager.ON_AFTER_RELEASE | PowerManager.PARTIAL_WAKE_LOCK, "PostLocationService");
    }

    public  static void destory(){
        try{
            if(wakeLock!=null && wakeLock.isHeld()){
                wakeLock.release();
            }
        }catch(Throwable e){
        }
    }

    public static void holdLock() {
        try{
            if(wakeLock!=null){
                // acquire is called without a timeout, so the lock stays held until releaseLock or
                // destory runs.
                wakeLock.acquire();
            }
        }catch(Throwable e){
        }
    }

    public static void releaseLock() {
        try{
            if(wakeLock!=null && wakeLock.isHeld()){
                wakeLock.release();
            }
        }catch(Throwable e){
        }
    }
}
