/*
 * Watches how long the app stays paused and, once the paused state has lasted through more than
 * three consecutive 2-second polls, schedules a one-shot alarm whose broadcast throws a
 * RuntimeException if the app is still not in the foreground. init must run before start, because
 * setAlarm builds its PendingIntent from the stored context and the receiver must already be
 * registered for the alarm action. changePauseState shares the isPause flag with the polling
 * thread and wakes it through lock, after which the thread cancels the pending alarm.
 */
package com.lorretec.common.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SuisideManager {

    public static final String TAG = "SuisideManager";
    Context context;
    Object lock = new Object();
    /**
     * Written by changePauseState on the caller's thread and read by the polling thread on each
     * tick.
     */
    boolean isPause = false;
    /**
     * Counts consecutive ticks seen paused; any tick that finds isPause false resets it to 0.
     */
    int pauseCount = 0;
    int suisideSpan = 1;
    public static final int KILL = 7788;
    private String ALARM_EVENT = "com.example.performance.alarm";
    /**
     * Static, so every instance shares the last PendingIntent and AlarmManager set by setAlarm,
     * and the cancel in start uses whichever was stored most recently.
     */
    private static PendingIntent pIntent;
    private static AlarmManager mAlarmManager;
    /**
     * 1000 * 60 * 10 = 600000 ms, so the alarm fires ten minutes after setAlarm runs.
     */
    private static int mDelay=1000*60*10;


    /**
     * Resuming (false) wakes every thread waiting on lock so the polling thread can cancel the
     * alarm; pausing (true) only sets the flag, which the polling thread sees on its next tick.
     */
    public void changePauseState(boolean state) {
        this.isPause = state;
        if(!isPause){
            synchronized (lock){
                lock.notifyAll();
            }
        }
    }

    public void setSuisideSpan(int span){
        suisideSpan = span;
    }


    /**
     * For each alarm broadcast with a non-null intent it asks ActivityManager whether the app is
     * in the foreground; when it is not, the exception thrown from onReceive goes uncaught on the
     * thread delivering the broadcast.
     */
    public class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null){
                boolean foreGround = ActivityManager.getInstance().isForeGround();
                if(!foreGround){
                    Log.i(TAG,"时间到，自杀咯！！！！！！！！！！！！");
                    throw new RuntimeException("停留在后台时间太长，自杀了");
                }else
                    Log.i(TAG,"应用在前台忽略自杀行为");
            }
        }
    }

    AlarmReceiver receiver = new AlarmReceiver();

    @SuppressLint("InvalidWakeLockTag")
    public void init(Context ctx){
        this.context = ctx;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ALARM_EVENT);
        ctx.registerReceiver(receiver,filter); // 注册监听闹钟广播
    }

    private void setAlarm() {
        Intent intent = new Intent(ALARM_EVENT);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent identity on every
        // call, which is what lets AlarmManager.cancel match the earlier alarm.
        pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 23, setExactAndAllowWhileIdle lets the alarm fire in Doze; RTC_WAKEUP measures
        // from wall-clock time and wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mDelay, pIntent);//闹铃在10分钟后响一次
        } else {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + mDelay, pIntent);
        }

    }


    /**
     * The thread never exits. Example: paused from the first tick, pauseCount reaches 4 on the
     * fourth tick (about 8 s), setAlarm runs, then the thread blocks on lock until resumed.
     */
    public void start(){
        new Thread(){
            public void run() {
                for(;;){
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if(isPause){
                        pauseCount++;
                        Log.i(TAG,"pause state count >> "+pauseCount);
                    }else
                        pauseCount = 0;

                    if(pauseCount >3){
                        Log.i(TAG,"长期进入后台了，启动定时自杀行为");
                        setAlarm();
                        synchronized (lock){
                            try {
                                // Blocks until changePauseState(false) calls notifyAll (unless
                                // already resumed), then cancels the pending alarm.
                                if(isPause)
                                    lock.wait();
                                Log.i(TAG,"被唤醒了，取消定时自杀行为（如果有的话）");
                                mAlarmManager.cancel(pIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
        }.start();
    }

    Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.i(TAG,"时间到，自杀咯！！！！！！！！！！！！");
        throw new RuntimeException("停留在后台时间太长，自杀了");
    };

    };

}
