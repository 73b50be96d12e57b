/*
 * Builds Android drawables and values for views created in code: view IDs from a shared atomic
 * counter, dp/px conversion by display density, and images read from the app's assets. The
 * selector methods wrap ColorDrawable, GradientDrawable or asset BitmapDrawable instances in
 * StateListDrawables. Each adds its catch-all empty state set last, because a StateListDrawable
 * uses the first entry whose states match the view. Sizes given in dip go through dip2px, and the
 * asset loaders return null when the asset cannot be opened. Every method is static, and the only
 * mutable shared state is the ID counter.
 */
package com.almetix.iapppdf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 动态布局工具类，提供一些界面布局所需要的样式代码
 */
public class SPLayoutUtil {
    private static final String logTag="SPLayoutUtil";
    /**
     * Holds the next ID to hand out. It starts at 1 and wraps back to 1, so every returned ID lies
     * in 1..0x00FFFFFF and 0 is never produced.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
      * 生成一个新的视图ID，超过0x00FFFFFF后从1重新开始
      */
    public static int generateViewId() {
        // Lock-free retry: read the value, compute its successor and publish it with
        // compareAndSet. If another thread changed the counter in between, the CAS fails and the
        // loop rereads, so two callers never get the same ID within one cycle of the range.
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Example: when the counter holds 0x00FFFFFF, that value is returned and the counter
            // becomes 1.
            if (newValue > 0x00FFFFFF) newValue = 1;
            // Returns the value that was read, not the incremented one, so the first call yields
            // 1.
            if(sNextGeneratedId.compareAndSet(result, newValue)) return result;
        }
    }
    
    /** px转dip */
    public static int px2dip(Context context, float pxValue) {
        float density=context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest whole dip for non-negative input:
        // 25px at density 2.0 gives 12.5 + 0.5 = 13.
        return (int)(pxValue/density+.5f);
    }

    /** dip转px */
    public static int dip2px(Context context, float dipValue) {
        float density=context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 5dip at density 1.5 gives 7.5 + 0.5 = 8, and 24dip
        // at 1.5 gives 36.5, truncated to 36.
        return (int)(dipValue* density+.5f);
    }

    /** 根据文件类型从assets中加载对应的图标 */
    public static BitmapDrawable getFileIconDrawable(Context context, int type){
        String filename="";
        // Maps type codes 0 to 12 to asset base names. For any other code no case matches and the
        // name keeps its initial value; if that asset cannot be opened, the catch leaves the
        // result null.
        switch (type) {
            case 0:
                filename = "ic_folder";
                break;
            case 1:
                filename = "ic_folder_picture";
                break;
            case 2:
                filename = "ic_folder_video";
                break;
            case 3:
                filename = "ic_folder_music";
                break;
            case 4:
                filename = "ic_file_text";
                break;
            case 5:
                filename = "ic_file_doc";
                break;
            case 6:
                filename = "ic_file_ppt";
                break;
            case 7:
                filename = "ic_file_xls";
                break;
            case 8:
                filename = "ic_file_music";
                break;
            case 9:
                filename = "ic_file_pdf";
                break;
            case 10:
                filename = "ic_file_html";
                break;
            case 11:
                filename = "ic_file_movie";
                break;
            case 12:
                filename = "ic_file_unknown";
                break;
        }
        BitmapDrawable bitmapDrawable=null;
        // Same load sequence as getBitmapDrawable. The stream is closed in the finally block even
        // if decoding throws, and any exception, including a failed open, is printed and leaves
        // the result null.
        try {
            filename = filename + ".png";
            InputStream inputStream = context.getAssets().open(filename);
            Bitmap image;
            try {
                image = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
            bitmapDrawable=new BitmapDrawable(context.getResources(), image);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmapDrawable;
    }

   /**
    * 获取带选中态或焦点的图片按钮点击时的背景Selector
    */
   public static StateListDrawable getImgBtnSelector(){
      // Pressed and focused share one light grey. Every other state falls through to the empty
      // set, which is drawn fully transparent.
      StateListDrawable stateListDrawable=new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#FFD8D8D8")));
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(Color.parseColor("#FFD8D8D8")));
      stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#00000000")));
      return stateListDrawable;
   }

   /**
    * 获取文件列表项点击或选中时的背景Selector
    */
   public static StateListDrawable getFileItemSelector(){
      // The pressed and selected entries come before the catch-all because the first matching
      // entry wins; placed after it, they would never show.
      StateListDrawable stateListDrawable=new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#E8E8E8")));
      stateListDrawable.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(Color.parseColor("#E8E8E8")));
      stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#F5F5F5")));
      return stateListDrawable;
   }
   
   
   /**
    * 获取圆形SeekBar滑块背景
    */
   public static GradientDrawable getSeekBarThumb(Context context){
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.OVAL);//设置形状为圆形
      gradientDrawable.setColor(Color.parseColor("#2572AC"));//设置颜色
      // Equal width and height make the oval a circle, and converting from dip keeps it 24dip
      // across densities.
      int size=dip2px(context, 24);
      gradientDrawable.setSize(size, size);//设置高度和宽度
      return gradientDrawable;
   }

   /**
    * 获取SeekBar进度条背景
    */
   public static GradientDrawable getSeekBarProgress(Context context){
      GradientDrawable gradientDrawable = new GradientDrawable();
      // A LINE shape paints only its stroke, so without the setStroke call below nothing would be
      // drawn.
      gradientDrawable.setShape(GradientDrawable.LINE);//设置形状为线条
      int strokeWidth=dip2px(context, 1);
      gradientDrawable.setStroke(strokeWidth, Color.BLACK);//设置边框粗细和颜色，
      return gradientDrawable;
   }
   /**
    * 获取带边框的文本框背景
    */
   public static GradientDrawable getTextAnnotBG(Context context){
      // Near-white fill with a grey border 2dip wide, twice the width used by getListBoxBG, which
      // otherwise uses the same colours.
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);//设置形状为矩形
      gradientDrawable.setColor(Color.parseColor("#FEFEFE"));//设置颜色
      int strokeWidth=dip2px(context, 2);
      gradientDrawable.setStroke(strokeWidth, Color.parseColor("#808080"));//设置边框粗细和颜色，
      return gradientDrawable;
   }
   
   /**
    * 获取TextView的背景
    */
   public static GradientDrawable getTextViewBG(Context context){
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);//设置形状为矩形
      gradientDrawable.setColor(Color.parseColor("#000000"));//设置颜色
      int strokeWidth=dip2px(context, 1);
      gradientDrawable.setStroke(strokeWidth, Color.parseColor("#D8D8D8"));//设置边框粗细和颜色，
      return gradientDrawable;
   }
   
   /**
    * 获取带边框的ListBox背景
    */
   public static GradientDrawable getListBoxBG(Context context){
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.RECTANGLE);//设置形状为矩形
      gradientDrawable.setColor(Color.parseColor("#FEFEFE"));//设置颜色
      int strokeWidth=dip2px(context, 1);
      gradientDrawable.setStroke(strokeWidth, Color.parseColor("#808080"));//设置边框粗细和颜色，
      return gradientDrawable;
   }
   
   /**
    * 获取圆角矩形按钮背景
    */
   public static StateListDrawable getRoundBtnSelector(Context context){
      // As wired in addState below, drawablePressed (#BCBCBC) is shown in the unpressed state and
      // drawableFocused (#F0F0F0) while pressed. Both have 5dip corners, so the shape does not
      // change between states.
      GradientDrawable drawablePressed = new GradientDrawable();
      drawablePressed.setShape(GradientDrawable.RECTANGLE);
      drawablePressed.setColor(Color.parseColor("#BCBCBC"));
      drawablePressed.setCornerRadius(dip2px(context, 5));//设置圆角大小

      GradientDrawable drawableFocused = new GradientDrawable();
      drawableFocused.setShape(GradientDrawable.RECTANGLE);
      drawableFocused.setColor(Color.parseColor("#F0F0F0"));
      drawableFocused.setCornerRadius(dip2px(context, 5));//设置圆角大小

      StateListDrawable stateListDrawable=new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawableFocused);
      stateListDrawable.addState(new int[]{}, drawablePressed);
      return stateListDrawable;
   }

   /**
    * 获取编辑框获取焦点样式的Selector
    */
   public static StateListDrawable getEditTextBg(Context context){
      // Both drawables share this radius and stroke width, so gaining focus changes only the
      // border colour, not the geometry.
      int radius=dip2px(context, 3.0f);
      int strokeWidth=dip2px(context, 1.0f);
      GradientDrawable def=new GradientDrawable();
      def.setColor(Color.parseColor("#FFFFFF"));
      def.setCornerRadius(radius);
      def.setStroke(strokeWidth, Color.parseColor("#BDC7D8"));//设置边框粗细和颜色，

      GradientDrawable focued=new GradientDrawable();
      focued.setColor(Color.parseColor("#FFFFFF"));
      focued.setCornerRadius(radius);
      focued.setStroke(strokeWidth, Color.parseColor("#728EA3"));//设置边框粗细和颜色，

      StateListDrawable stateListDrawable=new StateListDrawable();
      // state_focused follows the focus of this view, so only the edit box holding focus gets the
      // #728EA3 border.
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focued);
      stateListDrawable.addState(new int[]{}, def);
      return stateListDrawable;
   }

   /**
    * 获取红色按钮背景
    */
   public static StateListDrawable getRedRectBtnBackground(Context context, boolean isRound){
      GradientDrawable normal = new GradientDrawable();
      normal.setShape(GradientDrawable.RECTANGLE);
      normal.setColor(Color.parseColor("#FF4081"));
      int roundSize=dip2px(context, 5);
      // When isRound is true, the same 5dip radius goes on both states so the corners do not
      // change on press; when it is false, both states keep square corners.
      if(isRound){
         normal.setCornerRadius(roundSize);
      }
      GradientDrawable pressed = new GradientDrawable();
      pressed.setShape(GradientDrawable.RECTANGLE);
      pressed.setColor(Color.parseColor("#972149"));
      if(isRound){
         pressed.setCornerRadius(roundSize);
      }
      StateListDrawable stateListDrawable=new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
      stateListDrawable.addState(new int[]{}, normal);
      return stateListDrawable;
   }

   /**
    * 获取蓝色按钮背景
    */
   public static StateListDrawable getBlueRectBtnBackground(Context context, boolean isRound){
      // Same structure as getRedRectBtnBackground with blue shades: #3F51B5 normally and the
      // darker #303F9F while pressed.
      GradientDrawable normal = new GradientDrawable();
      normal.setShape(GradientDrawable.RECTANGLE);
      normal.setColor(Color.parseColor("#3F51B5"));
      int roundSize=dip2px(context, 5);
      if(isRound){
         normal.setCornerRadius(roundSize);
      }
      GradientDrawable pressed = new GradientDrawable();
      pressed.setShape(GradientDrawable.RECTANGLE);
      pressed.setColor(Color.parseColor("#303F9F"));
      if(isRound){
         pressed.setCornerRadius(roundSize);
      }
      StateListDrawable stateListDrawable=new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
      stateListDrawable.addState(new int[]{}, normal);
      return stateListDrawable;
   }
   
   public static StateListDrawable getBackBtnBg(Context context){
      StateListDrawable stateListDrawable=new StateListDrawable();
      // Each getBitmapDrawable call reads and decodes the PNG again, so the focused and default
      // entries hold separate drawables of the same image.
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getBitmapDrawable(context, "ic_back_arrow_selected"));
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}, getBitmapDrawable(context, "ic_back_arrow_normal"));
      stateListDrawable.addState(new int[]{}, getBitmapDrawable(context, "ic_back_arrow_normal"));
      return stateListDrawable;
   }
   
   /**
    * btnSelected and btnNormal are asset base names without the .png suffix, which
    * getBitmapDrawable appends. The selected image shows only while pressed.
    */
   public static StateListDrawable getAnnotShapeBtnBg(Context context, String btnSelected, String btnNormal){
      StateListDrawable stateListDrawable=new StateListDrawable();
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getBitmapDrawable(context, btnSelected));
      stateListDrawable.addState(new int[]{android.R.attr.state_focused}, getBitmapDrawable(context, btnNormal));
      stateListDrawable.addState(new int[]{}, getBitmapDrawable(context, btnNormal));
      return stateListDrawable;
   }
   
   public static StateListDrawable getFileEditorSelector(Context context){
      StateListDrawable stateListDrawable=new StateListDrawable();
      // Pressed and selected both show the selected image, so a view marked selected keeps it
      // after the touch ends.
      stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, getBitmapDrawable(context, "ic_edit_selected"));
      stateListDrawable.addState(new int[]{android.R.attr.state_selected}, getBitmapDrawable(context, "ic_edit_selected"));
      stateListDrawable.addState(new int[]{}, getBitmapDrawable(context, "ic_edit_normal"));
      return stateListDrawable;
   }
   
   /**
    * Loads assets/<imgName>.png as a drawable tied to the context's resources, which supply the
    * display density. Any exception is printed and leaves the result null.
    */
   public static BitmapDrawable getBitmapDrawable(Context context, String imgName){
      BitmapDrawable bitmapDrawable=null;
      try {
         String filename = imgName + ".png";
         InputStream inputStream = context.getAssets().open(filename);
         Bitmap image;
         try {
            image = BitmapFactory.decodeStream(inputStream);
         } finally {
            inputStream.close();
         }
         bitmapDrawable=new BitmapDrawable(context.getResources(), image);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return bitmapDrawable;
   }
   
   /**
    * Unlike getBitmapDrawable, only IOException is caught, so other exceptions from decoding reach
    * the caller. If close fails after decoding, the bitmap already decoded is still returned.
    */
   public static Bitmap getBitmap(Context context, String imgName){
      Bitmap bitmap=null;
      try {
         String filename = imgName + ".png";
         InputStream inputStream = context.getAssets().open(filename);
         try {
            bitmap = BitmapFactory.decodeStream(inputStream);
         } finally {
            inputStream.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return bitmap;
   }
   
   /**
    * imgName is passed to open unchanged, so it must include its extension and any folder path
    * inside assets.
    */
   public static Bitmap getBitmapByStream(Context context, String imgName){
      Bitmap bitmap=null;
      Log.i(logTag, "====getBitmapByStream called.");
      try {
         InputStream inputStream=context.getResources().getAssets().open(imgName);
         if(inputStream==null){
            Log.i(logTag, "====getBitmapByStream inputstream null");
         }else{
            // The stream size is logged for diagnostics only and does not affect decoding.
            Log.i(logTag, "====getBitmapByStream inputstream size:"+inputStream.available());
         }
         // decodeStream returns null for data it cannot decode, so the result can be null even
         // without an exception.
         bitmap= BitmapFactory.decodeStream(inputStream);
         Log.i(logTag, "====getBitmapByStream decodeStreamToBitmap");
         inputStream.close();
      } catch (IOException e) {
         Log.i(logTag, "====getBitmapByStream IOException");
         e.printStackTrace();
      }
      return bitmap;
   }
}
