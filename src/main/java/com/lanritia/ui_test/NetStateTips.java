/*
 * Shows a strip the height of the status bar, holding an icon and text, as an overlay window, and
 * slides it down and up by animating translationY. The constructor builds the window params and
 * the strip before the animators because the animators target mTipsView. executeShowTask adds the
 * window once and starts a Timer that sends SHOW to the handler every 5000 ms and HIDE 2000 ms
 * after each SHOW, while isShown stops repeated starts of either animation. cancelPopupWindow
 * removes the window and stops the timer. test adds a red 400x700 block with the same params
 * instead.
 */
package com.lanritia.ui_test;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;

import java.util.Timer;
import java.util.TimerTask;

public class NetStateTips {

    public static final String TAG = "NetStateTips";


    /**
     * Message codes the timer task sends to the handler.
     */
    private static final int SHOW_FLAG = 1001;
    private static final int HIDE_FLAG = 1002;
    private static final int REMOVE_FLAG = 1003;


    /**
     * Child of mView, the view actually added to the WindowManager; the animators move this child.
     */
    private View mTipsView;
    private Context mContext;
    private Timer timer;
    private ShowPopTask task;
    /**
     * Stays true from the first executeShowTask until cancelPopupWindow, so the window is added
     * and the timer created only once.
     */
    private boolean taskRunning;

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams params;

    private LinearLayout mView;


    private Animator showAnimator;
    private Animator hideAnimator;
    private boolean isShown;

    public NetStateTips(Context context, int type) {
        this.mContext = context;
        init(type);
        initAnimator();
    }

    private void initAnimator() {
        // Slides from one status-bar height above its place down to 0. With a 63 px status bar it
        // starts at -63 and ends at 0 over 300 ms.
        showAnimator = ObjectAnimator.ofFloat(mTipsView, "translationY", -getStatusBarHeight(), 0f);
        showAnimator.setDuration(300);

        hideAnimator = ObjectAnimator.ofFloat(mTipsView, "translationY", 0f, -getStatusBarHeight());
        hideAnimator.setDuration(300);
    }

    private void init(int type) {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        mView = new LinearLayout(mContext);
        // The container and window are exactly one status-bar height tall; if the dimension is not
        // found the height is 0.
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        mView.setLayoutParams(viewParams);

        mTipsView = setUpView(mContext);

        // A local that shadows the field; it is stored in the field only at the end.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later the caller supplies the window type, which is the number parsed in
            // MainActivity; older versions use TYPE_SYSTEM_ERROR.
            params.type = type;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }

        // Not touchable and not focusable, so input passes to what lies beneath. LAYOUT_IN_SCREEN
        // lets the strip sit over the status bar area.
        params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT;

        this.params = params;
    }

    private void init() {
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.windowAnimations = android.R.style.Animation_Toast;
    }

    public void showPopupWindow() {
        if (isShown) {
            return;
        }
        isShown = true;
        showAnimator.start();
    }

    /**
     * Created with the constructing thread's looper, so SHOW and HIDE sent from the Timer thread
     * run the animations on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_FLAG:
                    showPopupWindow();
                    break;
                case HIDE_FLAG:
                    if (!isShown) {
                        return;
                    }
                    hidePopupWindow();
                    break;
                case REMOVE_FLAG:
                    if (mView == null)
                        return;
                    break;
            }
        }
    };

    public void executeShowTask(String tips) {
        Log.e(TAG, "executeShowTask - not_Net configStatus:" + "0");
        ((TextView)((LinearLayout) mTipsView).getChildAt(0)).setText(tips);

        if (taskRunning) {
            return;
        }
        taskRunning = true;
        // The container window is added before the tips view is put inside it.
        mWindowManager.addView(mView, params);
        mView.addView(mTipsView);

        timer = new Timer();
        task = new ShowPopTask();
        // A delay of 0 makes the first SHOW go out at once, then every 5000 ms.
        timer.schedule(task, 0, 5000);
    }

    public void test() {
        LinearLayout ll =new LinearLayout(mContext);
        ll.setLayoutParams(new LinearLayout.LayoutParams(400, 700));
        ll.setBackgroundColor(Color.parseColor("#ffff0000"));
        mWindowManager.addView(ll, params);
    }

    class ShowPopTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(SHOW_FLAG);
            // Queues HIDE 2000 ms after SHOW, so each 5000 ms cycle shows the strip for about two
            // seconds.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(HIDE_FLAG);
                }
            }, 2000);
        }
    }

    public void hidePopupWindow() {
        if (!isShown || mView == null) {
            return;
        }
        hideAnimator.start();
        // isShown is cleared as the hide animation starts, not when it ends, so a SHOW arriving
        // mid-animation starts the show animator right away.
        isShown = false;
        hideAnimator.removeAllListeners();
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * The window is removed only while taskRunning, since only executeShowTask adds it. A second
     * call finds timer and task null and only resets the flag.
     */
    public void cancelPopupWindow() {
        if (taskRunning) {
            if (mView != null) {
                mView.removeAllViews();
                mWindowManager.removeView(mView);
            }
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

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name; a result of 0 means not
        // found, and the height stays 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Time of the previous printTime call; it starts at 0, so the first log shows milliseconds
     * since the epoch.
     */
    long lasttime;

    private void printTime() {
        long nt = System.currentTimeMillis();
        Log.d(TAG, "time = " + (nt - lasttime));
        lasttime = nt;
    }

    /**
     * Builds the strip: a LinearLayout with a 24 px left padding and a translucent dark
     * background, holding one centred white TextView with an icon on its left.
     */
    private View setUpView(Context context) {
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        lllp.gravity = Gravity.CENTER_VERTICAL;
        ll.setLayoutParams(lllp);
        ll.setPadding(24, 0, 0, 0);
        ll.setBackgroundColor(Color.parseColor("#cc333333"));
        ll.setGravity(Gravity.CENTER);



        TextView textView = new TextView(context);


        Drawable drawable = mContext.getResources().getDrawable(R.drawable.netstate_icon);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are set to the
        // drawable's minimum size first.
        drawable.setBounds(new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()));
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);

        // Placeholder text; executeShowTask replaces it with the tips it is given.
        textView.setText("提示提示提示提示提示提示提示提示");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);

        ll.addView(textView);

        return ll;
    }

}
