/*
 * Shows a no-network banner the height of the status bar in an overlay window at the top of the
 * screen. executeShowTask sets the text and, when no task is running, attaches the overlay and
 * starts a Timer. Every 5 seconds the Timer posts a show message to handler and, 2 seconds later,
 * a hide message; showPopupWindow and hidePopupWindow slide the banner in and out over 300 ms,
 * using isShown to ignore repeated calls. cancelPopupWindow detaches the overlay and stops the
 * timer, after which executeShowTask can start it again.
 */
package com.lorretec.eweixin.commonUI;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

import java.util.Timer;
import java.util.TimerTask;

public class NetStateTips {
    /**
     * Message codes for handler; ShowPopTask sends SHOW_FLAG and HIDE_FLAG.
     */
    private static final int SHOW_FLAG = 1001;
    private static final int HIDE_FLAG = 1002;
    private static final int REMOVE_FLAG = 1003;
    public static final String TAG = "NetStateTips";
    private ShowPopTask task;
    private View mTipsView;
    /**
     * True while the banner is slid in; false otherwise.
     */
    private boolean isShown;
    private WindowManager mWindowManager;
    private LinearLayout mView;
    private WindowManager.LayoutParams params;
    private Context mContext;
    private Timer timer;
    private Animator showAnimator;
    private Animator hideAnimator;
    /**
     * True from the point executeShowTask attaches the overlay until cancelPopupWindow removes it.
     */
    private boolean taskRunning;

    public NetStateTips(Context context) {
        // Keeps the application context so the overlay window holds no reference to an activity.
        mContext = context.getApplicationContext();
        init();
        initAnimator();
    }

    private void initAnimator() {
        // Must run after init(), which creates mTipsView. Example: with a 72 px status bar,
        // showing moves the tip from translationY -72 to 0 and hiding moves it from 0 to -72; if
        // the dimension is missing the height is 0 and nothing moves.
        showAnimator = ObjectAnimator.ofFloat(mTipsView, "translationY", 0 - getStatusBarHeight(), 0);
        showAnimator.setDuration(300);
        hideAnimator = ObjectAnimator.ofFloat(mTipsView, "translationY", 0, 0 - getStatusBarHeight());
        hideAnimator.setDuration(300);
    }

    private void init() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mView = new LinearLayout(mContext);
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        mTipsView = setUpView(mContext);
        params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getStatusBarHeight();
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ERROR. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        // Touches and key focus pass to the windows below, and the window may lie over the status
        // bar area.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_FLAG:
                    showPopupWindow();
                    break;
                case HIDE_FLAG:
                    // A hide message that arrives when the banner is already hidden is dropped.
                    if (!isShown) {
                        return;
                    }
                    hidePopupWindow();
                    break;

                case REMOVE_FLAG:
                    LinearLayout view = mView;
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 显示提示条
     */
    public void showPopupWindow() {
        if (isShown) {
            return;
        }
        isShown = true;
        showAnimator.start();
    }

    /**
     * 执行定时任务
     */
    public void executeShowTask(String msg) {
        // A config value of "1" turns the tip off entirely; nothing is attached or scheduled.
        String configStatus = ConfigManager.getInstance().getGlobalConfig("kk_config_connection_service_status_tip_disable");
        Log.error(TAG,"executeShowTask - not_Net configStatus:"+configStatus);
        if("1".equals(configStatus)){
            return;
        }
        ((TextView) ((LinearLayout) mTipsView).getChildAt(0)).setText(msg);
        if (taskRunning) {
            return;
        }
        taskRunning = true;
        mWindowManager.addView(mView, params);
        mView.addView(mTipsView);
        timer = new Timer();
        task = new ShowPopTask();
        // The first run fires at once and then every 5000 ms; with the 2000 ms hide delay, the
        // banner stays up about 2 s in each 5 s cycle.
        timer.schedule(task, 0, 5000);
    }

    /**
     * 隐藏提示条
     */
    public void hidePopupWindow() {
        if (!isShown || mView == null) {
            return;
        }

        hideAnimator.start();
        // isShown is cleared as the slide-out starts, so a show message during that animation
        // starts the show animation at once.
        isShown = false;
        hideAnimator.removeAllListeners();
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * 取消定时任务
     */
    public void cancelPopupWindow() {
        // The overlay is removed only if executeShowTask attached it; the timer and task are
        // cancelled either way, and taskRunning is cleared so a later executeShowTask attaches the
        // overlay again.
        if (taskRunning && mView != null) {
            mView.removeAllViews();
            mWindowManager.removeView(mView);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
        taskRunning = false;
    }

    /**
     * 状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name and returns 0 when it is
        // absent, which gives a zero-height window and banner.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void printTime() {
        long currTime = System.currentTimeMillis();
        // Logs the milliseconds since the previous call; on the first call lasttime is 0, so the
        // logged value is the full current time.
        Log.debug(TAG, "time = " + (currTime - lasttime));
        lasttime = currTime;
    }


    private View setUpView(Context context) {
        // Builds a LinearLayout whose child 0 is the TextView, and executeShowTask depends on that
        // index to change the text.
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        params.gravity = Gravity.CENTER_VERTICAL;
        linearLayout.setLayoutParams(params);
        linearLayout.setPadding(24, 0, 0, 0);
        linearLayout.setBackgroundColor(Color.parseColor("#cc333333"));
        linearLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        Drawable drawable = context.getResources().getDrawable(R.drawable.netstate_icon);
        // The bounds are set by hand because setCompoundDrawables uses the drawable's existing
        // bounds and does not size it.
        drawable.setBounds(new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);
        textView.setText(context.getResources().getString(R.string.m01_str_common_not_net_top_popup));
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        linearLayout.addView(textView);
        return linearLayout;
    }

    long lasttime;

    /**
     * Runs on the Timer thread, so it only posts messages; the view changes happen on handler's
     * thread.
     */
    class ShowPopTask extends TimerTask {

        @Override
        public void run() {
            NetStateTips.this.handler.sendEmptyMessage(SHOW_FLAG);
            NetStateTips.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetStateTips.this.handler.sendEmptyMessage(HIDE_FLAG);
                }
            }, 2000);
        }
    }
}
