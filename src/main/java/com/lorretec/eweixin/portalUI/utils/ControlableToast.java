/*
 * Keeps one inflated Toast and shows it either once for a standard duration or repeatedly until
 * hide is called. For LENGTH_MAX, show clears mCanceled and starts showUntilCancel. That method
 * re-shows the toast and reposts itself through the handler every second while the flag stays
 * clear. hide removes the pending repost, cancels the toast and sets the flag again. isShowing
 * reads the same flag, so it reflects only the repeating mode.
 */
package com.lorretec.eweixin.portalUI.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;

/**
 * Función：該類用於顯示可自由控制消失時間的Toast提示信息
 */
public class ControlableToast
{
   /**
    * 顯示時間無限長
    */
   public final static int LENGTH_MAX = -1;

   private Toast mToast;

   private Handler mHandler;

   private boolean mCanceled;

   private final Runnable mRepeat = new Runnable() {
      public void run()
      {
         showUntilCancel();
      }
   };
   
   private Context mContext;

   /**
    * Constructor
    * 
    * @param someContext
    *           Context對象，可通過{@link android.app.Activity}獲得
    * @param handler
    *           用於循環顯示Toast的Handler
    * 
    * @see android.app.Activity#getApplicationContext()
    */
   public ControlableToast(Context someContext, Handler handler)
   {
      // The flag starts true so that the first LENGTH_MAX show starts the loop.
      mCanceled = true;
      mHandler = handler;
      mContext = someContext;
      mToast = Toast.makeText(someContext, "", Toast.LENGTH_SHORT);
      mToast.setView(View.inflate(mContext, R.layout.public_sending_toast, null));
      mToast.setGravity(Gravity.BOTTOM, 0, 0);
   }

   public ControlableToast(Context someContext)
   {
      this(someContext, new Handler());
   }

   //不做任何處理
   public void show(int text, int duration)
   {
   }

   /**
    * 設置底部邊距
    */
   public void setMarginBottom(int value) {
      // This expects the toast root to be a RelativeLayout whose toast_body child has
      // RelativeLayout params; otherwise the casts throw. A fixed AndroidUtil.dip2px(40) is always
      // added, so value 0 still leaves that offset.
      LinearLayout ll =(LinearLayout)((RelativeLayout)mToast.getView()).findViewById(R.id.toast_body);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)ll.getLayoutParams();
      params.bottomMargin = value+ AndroidUtil.dip2px(mContext, 40);
      ll.setLayoutParams(params);
   }

   /**
    * 
    * 顯示
    * 
    * @param text
    *           toast提示信息
    * @param duration
    *           toast顯示的時間，可以使用{@link #LENGTH_MAX}參數顯示無限長時間，或者使用ｊｓｄｋ中的{@link Toast#LENGTH_LONG}
    *           {@link Toast#LENGTH_SHORT}
    */
   public void show(String text, int duration)
   {
      TextView textView = (TextView) mToast.getView().findViewById(R.id.toast_title);
      textView.setText(text);
      // Fixed durations show once and leave mCanceled unchanged, so isShowing stays false for
      // them.
      if (duration != LENGTH_MAX)
      {
         mToast.setDuration(duration);
         mToast.show();
      }
      else
      {
         // A LENGTH_MAX request while already looping only replaces the text; the running loop
         // keeps showing the same view.
         if (mCanceled)
         {
            mToast.setDuration(Toast.LENGTH_LONG);
            mCanceled = false;
            showUntilCancel();
         }
      }
   }

   /**
    * 隱藏
    */
   public void hide()
   {
      // Removing the pending repeat and setting the flag stops the loop.
      mHandler.removeCallbacks(mRepeat);
      mToast.cancel();
      mCanceled = true;
   }

   /**
    * 是否正在顯示
    * 
    * @return 正在顯示返回true，否則返回false
    */
   public boolean isShowing()
   {
      return !mCanceled;
   }

   private void showUntilCancel()
   {
      if (mCanceled)
         return;

      mToast.show();

      // Each show is LENGTH_LONG and repeats every 1000 ms, so the toast is re-shown well before
      // that duration ends.
      mHandler.postDelayed(mRepeat, 1000);
   }
}
