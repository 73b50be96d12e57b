/*
 * Shows short toasts through two reusable Toast objects: one at the default position and one at a
 * given gravity and offset. Each is created once from the application context and afterwards
 * updated with setText instead of being rebuilt. Each show method first cancels the other toast,
 * so the two kinds do not stay on screen together. Both share lastMessage, lastShowTime and
 * currentTime, so repeat detection spans both kinds.
 */
package com.almetix.iapppdf.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示Toast提示框的工具类
 *
 */
public class ToastUtils {
    private static Toast toast;
    //记录Toast出现的时间
    private static long lastShowTime=0l;
    //记录显示的内容
    private static String lastMessage;
    private static long currentTime;
    private static Toast gravityToast;
    public static void showToast(Context context, String message){
        cancelToast2();
        if(toast==null){
            toast= Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            toast.show();
            //记录最后一次显示的时间
            lastShowTime=System.currentTimeMillis();
        }else{
            currentTime=System.currentTimeMillis();
            // A repeated message is shown again only if the clock has moved past the last recorded
            // time; a different message is stored and shown at once.
            if(message.equals(lastMessage)){
                if(currentTime- lastShowTime> 0L){
                    toast.setText(message);
                    toast.show();
                }
            }else{
                lastMessage = message;
                toast.setText(message);
                toast.show();
            }
        }
        lastShowTime=currentTime;
    }

   public static void cancelToast(){
      if(toast!=null){
         toast.cancel();
      }
   }
   public static void cancelToast2(){
      if(gravityToast!=null){
         gravityToast.cancel();
      }
   }
    /**
     * Gravity and offsets are reapplied on every show, so each call can place the reused toast at
     * a new position.
     */
    public static void showToastByGravity(Context context, String message,int gravity,int x,int y){
        cancelToast();
        if(gravityToast==null){
            gravityToast= Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            gravityToast.setGravity(gravity, x, y);
            gravityToast.show();
            //记录最后一次显示的时间
            lastShowTime=System.currentTimeMillis();
        }else{
            currentTime=System.currentTimeMillis();
            if(message.equals(lastMessage)){
                if(currentTime- lastShowTime> 0L){
                    gravityToast.setText(message);
                    gravityToast.setGravity(gravity, x, y);
                    gravityToast.show();
                }
            }else{
                lastMessage = message;
                gravityToast.setText(message);
                gravityToast.setGravity(gravity, x, y);
                gravityToast.show();
            }
        }
        lastShowTime=currentTime;
    }
}
