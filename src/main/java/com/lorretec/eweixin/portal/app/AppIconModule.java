/*
 * Decodes five drawable resources once, scales each to a fixed dp size and keeps them in an
 * eagerly created singleton so callers can share the bitmaps. init must run before the getters
 * return anything other than null. destory recycles each bitmap and sets its field back to null,
 * so the getters return null again until init runs once more.
 */
package com.lorretec.eweixin.portal.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;

/**
 * App内的一些图标提供类
 */
public class AppIconModule {
    static final String TAG = "EWeixin.App";

    /**
     * Built when the class loads, so getInstance never returns null; the bitmaps themselves are
     * filled in only by init.
     */
    private static AppIconModule instance = new AppIconModule();

    private Bitmap msgNumIconSingle;         //单个数字圆点背景
    private Bitmap msgNumIconDouble;         //两个数字圆点背景
    private Bitmap newVersionIcon;           //新版本提示
    private Bitmap downLoadNotInstalledIcon; //下载未安装提示
    private Bitmap appNewsIcon;               //app新消息

    public static AppIconModule getInstance(){
        return instance;
    }

    /**
     * Decodes all icons at once and must run before any getter is used. The same Options object
     * holds the size, so each icon is scaled to the values set before it.
     */
    public void init(Context context){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // outWidth and outHeight only carry the target size here. The Options object is never
        // passed to decodeResource, so each resource is decoded at its normal size and
        // createScaledBitmap does all of the resizing.
        options.outWidth = AndroidUtil.dip2px(context,20);
        options.outHeight = AndroidUtil.dip2px(context,20);
        msgNumIconSingle = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tixing_dan_bg),options.outWidth,options.outHeight, true);
        // Only the width changes, so this icon is scaled to 32 by 20 dp.
        options.outWidth = AndroidUtil.dip2px(context,32);
        msgNumIconDouble = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.tixing_shuang_bg),options.outWidth,options.outHeight, true);
        // 20+20 = 40 dp; newVersionIcon and downLoadNotInstalledIcon are both scaled to this
        // width.
        options.outWidth = AndroidUtil.dip2px(context,20+20);
        newVersionIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.new_tixing),options.outWidth,options.outHeight, true);
        downLoadNotInstalledIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.download_not_install),options.outWidth,options.outHeight, true);
        // Takes its size directly rather than from options, giving a fixed 20 by 20 dp.
        appNewsIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.kk_main_msgred_icon),AndroidUtil.dip2px(context,20),AndroidUtil.dip2px(context,20), true);
    }

    /**
     * Each bitmap is recycled only if it is non-null and not already recycled. Calling this twice,
     * or before init, therefore does nothing. Every recycled field is set to null.
     */
    public void destory(){
        Log.info(TAG,"destory()");
        if(newVersionIcon != null && !newVersionIcon.isRecycled()){
            newVersionIcon.recycle();
            newVersionIcon = null;
        }

        if(msgNumIconSingle != null && !msgNumIconSingle.isRecycled()){
            msgNumIconSingle.recycle();
            msgNumIconSingle = null;
        }

        if(msgNumIconDouble != null && !msgNumIconDouble.isRecycled()){
            msgNumIconDouble.recycle();
            msgNumIconDouble = null;
        }

        if(appNewsIcon != null && !appNewsIcon.isRecycled()){
            appNewsIcon.recycle();
            appNewsIcon = null;
        }

        if(downLoadNotInstalledIcon != null && !downLoadNotInstalledIcon.isRecycled()){
            downLoadNotInstalledIcon.recycle();
            downLoadNotInstalledIcon = null;
        }

    }

    /**
     * Returns null before init and after destory; the same holds for the other getters.
     */
    public Bitmap getAppNewsIcon(){
        return appNewsIcon;
    }

    public Bitmap getNewVersionIcon(){
        return newVersionIcon;
    }

    public Bitmap getMsgNumIconSingle(){
        return msgNumIconSingle;
    }

    public Bitmap getMsgNumIconDouble(){
        return msgNumIconDouble;
    }

    public Bitmap getDownLoadNotInstalledIcon(){ return downLoadNotInstalledIcon; }
}
