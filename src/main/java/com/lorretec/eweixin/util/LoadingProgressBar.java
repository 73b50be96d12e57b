/*
 * Shows a progress bar that advances on its own in fixed steps and disappears when hidden.
 * showProgress starts a daemon Timer ticking each second; its task counts up mCount on the timer
 * thread and posts messages to mHandler. The handler runs on the thread that created the view,
 * where it shows the bar and maps mCount to a progress value. hideProgress cancels the timer,
 * drops queued step messages and hides the bar.
 */
package com.lorretec.eweixin.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 带进度条的ProgressBar
 *
 */
public class LoadingProgressBar extends ProgressBar{
	/**
	 * Step counter shared by the timer task, which raises it to at most 7, and the handler, which
	 * reads it.
	 */
	private int mCount = 0;
	private int progress = 0;
	private Timer timer;
	private boolean show_flag = false;//progressbar是否显示
	public LoadingProgressBar(Context context) {
		super(context);
	}
	
	public LoadingProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LoadingProgressBar(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	

	/**
	 * 显示进度条
	 */
	public void showProgress(){
		// Cancelling any earlier timer first makes repeated calls restart the count instead of
		// running two timers.
		clearTimer();
		Message message = Message.obtain();
		message.what = 1;
		mHandler.sendMessage(message);
		mCount = 0;
		TimerTask task = new TimerTask(){  
			public void run(){
				Message msg = new Message();
		        msg.what = 5;  
		        // The first tick comes at once, so counts 1 to 7 arrive over six seconds, and the
		        // next tick cancels the timer.
		        if (mCount >= 7) {
				    if (timer!=null) {
				    	timer.cancel();
				    }	
		        }else {
		        	msg.arg1 = ++mCount*2;
		        }
		        mHandler.sendMessage(msg);
			}  
		};
		timer =  new Timer(true); 
		timer.schedule(task, 0,1000);
	}
	public boolean isShow(){
		return show_flag;
	}
	/**
	 * 隐藏进度条
	 */
	public void hideProgress(){
		clearTimer();
		// Removing queued step messages keeps a late tick from setting progress after the bar is
		// hidden.
		mHandler.removeMessages(5);
		progress = 100;
		show_flag = false;
		setVisibility(View.GONE);
	}
	Handler mHandler = new Handler() {
         @Override public void handleMessage(Message msg) {
             if (msg.what == 1) {
            	show_flag = true;
            	setVisibility(View.VISIBLE);
             }else if(msg.what == 5){
            	 show_flag = true;
            	 setProgress(progress);
            	 // Counts 1 to 4 give 10 to 40 and counts 5 to 7 give 40, 50 and 60, so the bar
            	 // stays at 60 after the last tick until it is hidden.
            	 if (mCount<=4) {
		                setProgress(mCount*10);
         		}else if (mCount<=7) {
         			setProgress((mCount-1)*10);
         		}else {
		            clearTimer();
				}
             }
         }
   };
   private void clearTimer(){
    	mCount = 0;
    	if (timer!=null) {
    		timer.cancel();
		}
    }
}
