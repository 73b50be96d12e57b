/*
 * Keeps one process-wide instance that tracks the app's activities on a stack, the current
 * activity and whether the app is in the foreground. Activity events travel as broadcasts within
 * the package, sent by the static sendActivityEventBC methods and handled by an inner receiver
 * that init registers. The receiver sets the foreground flag or passes touch and view events to
 * TimerDetectedModule. Each foreground change notifies observers, reports the elapsed time, and
 * after a long enough gap starts a timer that polls the network and asks CommunicatorManager to
 * repair the connection. init must run before release or any event, since it sets context and
 * registers the receiver.
 */
package com.lorretec.common.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.lorretec.common.log.Log;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.portalUI.main.KKMainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityManager {

    /**
     * Registered activities, with the first added at the bottom; the navigation methods pop from
     * the top and finish what they pop.
     */
    private Stack<Activity> managedActivityList = new Stack<Activity>();
    private List<ForeGroundObserver> foreGroundObserverList = new ArrayList<>();
    private boolean isForeGround = false;

    private static ActivityManager instance = new ActivityManager();
    private Activity currActivity;
    private Context context;
    private InnerBroadcastReceiver innerBroadcastReceiver;
    private SingleInstanceActivity singleInstanceActivity;
    /**
     * Time in ms of the previous foreground change; 0 means none has been recorded, which
     * setIsForeGround treats as a zero gap.
     */
    private long lastStateChangeTime = 0;
    private boolean onResuam_form_app_flag = false;
    private long app_lastStateChangeTime = 0;

    private Handler handler = new Handler();

    /**
     * Holds at most one pending reconnect timer, because loopTryConnect cancels the old one before
     * replacing it.
     */
    private Timer loopTimer;

    /**
     * Read once when the instance is built and not refreshed by this class.
     */
    String currAppID = Was.getInstance().getCurrAppID();

    private static String ACTION_ACTIVITY_EVENT = "action_activity_event";
    private static String EXTEA_ACTIVITY_EVENT = "extra_activity_event";

    private static String EXTEA_ACTIVITY_EVENT_VIEWNAME = "extra_activity_event_view_name";

    private ActivityManager(){}

    public interface ForeGroundObserver{

        void notifyForeGround(boolean isForeGround);
    }

    public enum ActivityEvent{
        PAUSE,
        RESUME,
        TOUCH,
        ENTER_NOT_TIMEOUT_VIEW, // 进入不监控超时的界面
        EXIT_NOT_TIMEOUT_VIEW   // 退出不监控超时的界面
    }

    public static ActivityManager getInstance(){
        return instance;
    }

    public void init(Context context){

        // The application context is kept so this long-lived instance holds no activity, and
        // release unregisters through the same context.
        this.context = context.getApplicationContext();
        innerBroadcastReceiver = new InnerBroadcastReceiver();
        IntentFilter innerFilter = new IntentFilter(ACTION_ACTIVITY_EVENT);
        // From Android 13 a receiver registered at runtime must say whether it is exported;
        // NOT_EXPORTED accepts only this app's broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(innerBroadcastReceiver, innerFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.context.registerReceiver(innerBroadcastReceiver, innerFilter);
        }

    }

    public void release(){
        context.unregisterReceiver(innerBroadcastReceiver);
    }

    public static void sendActivityEventBC(Context context, ActivityEvent activityEvent){
        Intent intent = new Intent(ACTION_ACTIVITY_EVENT);
        // Addressing the broadcast to this package lets the unexported receiver get it.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTEA_ACTIVITY_EVENT, activityEvent);
        context.sendBroadcast(intent);
    }

    /**
     * The view name is read only when handling ENTER_NOT_TIMEOUT_VIEW and EXIT_NOT_TIMEOUT_VIEW.
     */
    public static void sendActivityEventBC(Context context, ActivityEvent activityEvent, String viewName){
        Intent intent = new Intent(ACTION_ACTIVITY_EVENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTEA_ACTIVITY_EVENT, activityEvent);
        intent.putExtra(EXTEA_ACTIVITY_EVENT_VIEWNAME, viewName);
        context.sendBroadcast(intent);
    }

    private class InnerBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras that fail to deserialize, or that are not an ActivityEvent, are dropped
            // without any effect.
            Object extra;
            try {
                extra = intent.getSerializableExtra(EXTEA_ACTIVITY_EVENT);
            } catch (RuntimeException e) {
                return;
            }
            if (!(extra instanceof ActivityEvent)) {
                return;
            }
            ActivityEvent activityEvent = (ActivityEvent) extra;
            Log.error("EasyMI.ActivityManager", "ActivityManager onReceive:" + activityEvent.name());
            if(activityEvent == ActivityEvent.PAUSE){
                setIsForeGround(false);
            }
            else if(activityEvent == ActivityEvent.RESUME){
                setIsForeGround(true);
            }
            else if(activityEvent == ActivityEvent.TOUCH){
                TimerDetectedModule.getInstance().updateUserTime(System.currentTimeMillis());
            }
            else if(activityEvent ==ActivityEvent.ENTER_NOT_TIMEOUT_VIEW){

                // Null when the event was sent through the overload without a view name.
                String viewName = intent.getStringExtra(EXTEA_ACTIVITY_EVENT_VIEWNAME);
                TimerDetectedModule.getInstance().enterNotTimeoutView(viewName);
            }
            else if(activityEvent == ActivityEvent.EXIT_NOT_TIMEOUT_VIEW){
                String viewName = intent.getStringExtra(EXTEA_ACTIVITY_EVENT_VIEWNAME);
                TimerDetectedModule.getInstance().exitNotTimeoutView(viewName);
            }
        }
    }

    public void addForeGroundObserver(ForeGroundObserver observer){
        foreGroundObserverList.add(observer);
    }

    public void removeForeGroundObserver(ForeGroundObserver observer){

        foreGroundObserverList.remove(observer);
    }

    public void addManagedActivity(Activity managedActivity){
        managedActivityList.push(managedActivity);
    }

    public void removeManagedActivity(Activity activity){
        managedActivityList.remove(activity);
    }

    /**
     * Only one non-null holder is allowed at a time; passing null clears it so another can be set
     * later.
     */
    void setSingleInstanceActivity(SingleInstanceActivity singleInstanceActivity){
        if(this.singleInstanceActivity != null && singleInstanceActivity != null){
            throw new RuntimeException("Can't put more than one SingleInstanceActivity in your application!");
        }
        this.singleInstanceActivity = singleInstanceActivity;
    }

    public void setCurrActivity(Activity currActivity) {
        this.currActivity = currActivity;
    }

    /**
     * The gap is measured from the last change of either kind. Example: last change at 1000 ms,
     * resume at 131000 ms gives 130000 > 120000, so a forced reconnect starts; a gap of 15000
     * starts an unforced one; 10000 or less starts none.
     */
    public void setIsForeGround(boolean isForeGround) {
        long currTime = System.currentTimeMillis();
        long timeDiff = currTime - lastStateChangeTime;
        // 第一次设置状态时为0
        if(lastStateChangeTime == 0){
            timeDiff = 0;
        }
        this.isForeGround = isForeGround;
        lastStateChangeTime = currTime;

        // Observers are copied first, so one that adds or removes observers while being notified
        // does not trigger a ConcurrentModificationException in the loop.
        List<ForeGroundObserver> tempList = new ArrayList<>();

        for (ForeGroundObserver observer : this.foreGroundObserverList){
            tempList.add(observer);
        }

        for (ForeGroundObserver observer : tempList){
            observer.notifyForeGround(isForeGround);
        }

        // Reported on pauses as well as resumes.
        TimerDetectedModule.getInstance().setBackstageTimeDiff(timeDiff);

        if(timeDiff > 120000 && this.isForeGround){
            try{
                Log.error("ICE", "状态变化超过2分钟，并且已经在前台了，强行关闭连接，并且重建");
                loopTryConnect(true);
            }catch(Exception ex){
                Log.error("ICE", "", ex);
            }
        }else if(timeDiff > 10000 && this.isForeGround){
            loopTryConnect(false);
        }
    }

    /**
     * Runs a task on a new Timer thread at once and then every 500 ms. Each run sleeps 500 ms,
     * checks the network and, if it is up, calls fixConnection and cancels its own timer. Polling
     * goes on until the network is reachable or a newer call cancels the timer.
     */
    void loopTryConnect(final boolean forceConnect){

        if (loopTimer != null) {
            loopTimer.cancel();
        }
        // The task cancels this local timer, not loopTimer, so it still stops itself after a newer
        // call has replaced the field.
        final Timer timer = new Timer();
        loopTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                boolean isNetAlive = NetworkUtil.CheckNetWork2(context);
                Log.info("connection_test", "后台到前台的loop尝试中的网络状态 " + isNetAlive);
                if (isNetAlive) {
                    try {

                        CommunicatorManager.getInstance().fixConnection(forceConnect);

                    }catch (Throwable th){
                        th.printStackTrace();
                    }

                    timer.cancel();
                }
            }
        },0,500);
    }

    public boolean isForeGround() {
        return isForeGround;
    }

    public Activity getCurrActivity() {
        return currActivity;
    }

    /**
     * If the current activity is a BaseActivity whose type is 2, it moves to the back of its task
     * and the intent starts from the top of the managed stack. Otherwise it starts from
     * currActivity, which must then be non-null.
     */
    public void startActivity(Intent intent) {
        if (currActivity instanceof BaseActivity && ((BaseActivity) currActivity).type == 2) {
            currActivity.moveTaskToBack(true);
            managedActivityList.peek().startActivity(intent);
        } else {
            currActivity.startActivity(intent);
        }
    }

    //关闭所有的activity
    public void finishAll() {
        // Cleared first, so no finished activity stays recorded as current.
        currActivity = null;
        if (singleInstanceActivity != null)
            singleInstanceActivity.finish();
        while (!managedActivityList.isEmpty()) {
            managedActivityList.pop().finish();
        }
    }

    public void backToRoot()
    {
        if (singleInstanceActivity != null)
            singleInstanceActivity.finish();
        // Keeps the bottom two entries. An excluded activity is still popped, so it leaves the
        // stack unfinished and untracked, and the loop may go below it.
        while (managedActivityList.size() > 2)
        {
            Activity a = managedActivityList.pop();
            if(a instanceof ManagedActivity){
                if(((ManagedActivity)a).excludeFromFinish){
                    continue;
                }
            }
            a.finish();
        }
    }

    /**
     * 按指定类名返回该Activity 如果该Activity不存在则返回主界面Activity
     * @param c
     * @return
     */
    public Activity findObjectActivity(Class c)
    {
        int index = findObjectIndex(c);
        return managedActivityList.get(index);
    }

    /***
     * 根据类型寻找对应Activity 如果该Activity不存在则返回主Activity
     * @param c
     * @return
     */
    public int findObjectIndex(Class c)
    {
        int size = managedActivityList.size();
        int index = -1;
        int ml = -1;
        for (int i = 0; i < size;i++)
        {
            if(managedActivityList.get(i).getClass().equals(c))
            {
                index = i;
            }
            else{
                if (managedActivityList.get(i) instanceof KKMainActivity){
                    ml = i;
                }
            }
        }
        if (index != -1){
            return index;
        }else {
            if (ml != -1){
                return ml;
            }else {
                return index;
            }
        }
    }

    /**
     * 返回栈顶的Activity
     * @return
     */
    public Activity getRootActivity()
    {
        // lastElement is the most recently pushed entry, the same as peek; it throws
        // NoSuchElementException on an empty stack.
        return managedActivityList.lastElement();
    }

    /**
     * 只保留栈底的三个Activity
     */
    public void backToSecond()
    {
        if(singleInstanceActivity!= null)
            singleInstanceActivity.finish();
        // Unlike backToRoot, this ignores excludeFromFinish and finishes every activity it pops.
        while(managedActivityList.size()>3)
        {
            Activity activity = managedActivityList.pop();
            activity.finish();
        }
    }

    /**
     * 只保留栈底的n+1个Activity
     * @param n 保留的Activity数减一
     */
    public void backToNActivity(int n)
    {
        if(singleInstanceActivity!= null)
            singleInstanceActivity.finish();
        while(managedActivityList.size()>(n+1))
        {
            Activity activity = managedActivityList.pop();
            activity.finish();
        }
        // Current becomes the new top. Example: n = 2 with five entries pops two, and the third
        // from the bottom becomes current.
        currActivity = managedActivityList.get(managedActivityList.size() - 1);
    }


}
