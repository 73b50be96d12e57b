/*
 * Turns raw orientation angles, sent as messages with what 888 and the angle in arg1, into one of
 * the four ORI_ constants. When the bucket changes, it sends viewHandler a message with the old
 * value in arg1 and the new one in arg2. setViewHandler must be called before the first change.
 */
package com.lorretec.easymi.was.plugin.image;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

/**
 * 自定义Handler,监听屏幕方向的改变
 */

public class ChangeOrientationHandler extends Handler{
    private Activity activity;
    public static final int ORI_DOWN = 0;
    public static final int ORI_UP = 1;
    public static final int ORI_LEFT = 2;
    public static final int ORI_RIGHT = 3;
    /**
     * Starts as ORI_LEFT, so a first angle such as 250 sends nothing.
     */
    private int lastOri = 2;
    private Handler viewHandler;
    public void setViewHandler(Handler handler){
        viewHandler = handler;
    }
    public ChangeOrientationHandler(Activity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        if(msg.what==888){
            int currentOri;
            int orientation = msg.arg1;
            // Example: 100 maps to ORI_RIGHT; with lastOri 2 this sends arg1=2, arg2=3. Angles of
            // exactly 0, 45, 135, 225 or 315, negatives and 360 or more all fall to -1 and are
            // ignored.
            if((orientation > 45 && orientation < 135)) {
                currentOri = ORI_RIGHT;
            }else if((orientation > 135 && orientation < 225)) {
                currentOri = ORI_UP;
            }else if((orientation > 225 && orientation < 315)) {
                currentOri = ORI_LEFT;
            }else if((orientation >315 && orientation < 360)||(orientation>0 && orientation< 45)){
                currentOri = ORI_DOWN;
            }else{
                currentOri = -1;
            }
            if(lastOri == currentOri || currentOri == -1){
                return;
            }
            startAnimation(currentOri);
            // Updated only after startAnimation, so the message sent there still carries the
            // previous bucket in arg1.
            lastOri = currentOri;
        }
        super.handleMessage(msg);
    }

    private void startAnimation(int currentOri){
        System.out.println("startAnimationcurrentOri>" + currentOri+"::: lastOri>" + lastOri);
        Message m = Message.obtain();
        m.arg1 = lastOri;
        m.arg2 = currentOri;
        viewHandler.sendMessage(m);
    }
}
