/*
 * Draws one app as a padded icon bitmap with overlays on top: a status marker in the top-left
 * corner, an optional download progress bar across the icon's bottom, and a message badge in the
 * top-right corner. The constructor copies the id, status, type and badge count from an App,
 * builds the scaled icon, and takes the shared overlay bitmaps from AppIconModule. Setters and the
 * reFresh methods change these fields and call invalidate, so onDraw repaints through
 * drawForStyle1. The padding fields are static, so each new instance overwrites them for every
 * instance.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.app.AppIconModule;
import com.lorretec.eweixin.portal.skin.SkinResManager;

public class AppIcon extends View{

    /**
     * These start at 20 but the constructor reassigns all three to 7 dp, so 20 holds only until
     * the first instance is built.
     */
    private static int LEFT_PADDING=20;                                 //appIcon左间距
    private static int RIGHT_PADDING=20;                                //appIcon右间距
    private static int TOP_PADDING=20;                                  //appIcon上间距
    private int viewWidth; //控件宽度
    private int viewHeight; //控件高度
    private int iconWidth;
    private int iconHeight;
    /**
     * Negative shows the news icon, 0 shows no badge, 1 to 9 uses the single-digit badge, 10 to 99
     * the double-digit badge, and anything above 99 shows "99+".
     */
    private int messageNum;//应用消息数目
    private Bitmap appIcon;
    private App.AppStatus status; //应用的状态
    private int type; //应用类型
    private boolean isFirstApp;
    /**
     * A value of -1 hides the bar, 0 draws only the gray track, and 1 to 100 also draws the yellow
     * fill.
     */
    private int progress = -1;
    private boolean isEditMode = false;
    private String appID;

    private Bitmap newVersionIcon;
    private Bitmap msgNumIconSingle;
    private Bitmap msgNumIconDouble;
    private Bitmap downLoadNotInstalledIcon;
    private Bitmap appNewsIcon;
    private Context context;

    public AppIcon(Context context, App app){
        this(context, null, app, 120, 120);
    }

    public AppIcon(Context context, App app, int with, int height){
        this(context, null, app, with, height);
    }

    public AppIcon(Context context, AttributeSet attrs, App app, int width, int height) {
        super(context, attrs);
        this.context = context;

        LEFT_PADDING = AndroidUtil.dip2px(context, 7.0f);
        RIGHT_PADDING = AndroidUtil.dip2px(context, 7.0f);
        TOP_PADDING = AndroidUtil.dip2px(context, 7.0f);
        this.iconWidth = width;
        this.iconHeight = height;
        // The view adds padding on the left, right and top but none below; if 7 dp resolves to 14
        // px, a 120x120 icon gives a 148x134 view.
        viewWidth = LEFT_PADDING+iconWidth+RIGHT_PADDING;
        viewHeight = TOP_PADDING+iconHeight;

        status = app.getAppStatus();
        type = app.getType();
        appID = app.getAppId();
        isFirstApp = app.isFirstApp();
        // buildAppIcon reads appID, status and the icon size, so those fields must be set before
        // this call.
        buildAppIcon();
        messageNum = app.getBadge();
        newVersionIcon = AppIconModule.getInstance().getNewVersionIcon();
        msgNumIconSingle = AppIconModule.getInstance().getMsgNumIconSingle();
        msgNumIconDouble = AppIconModule.getInstance().getMsgNumIconDouble();
        downLoadNotInstalledIcon = AppIconModule.getInstance().getDownLoadNotInstalledIcon();
        appNewsIcon = AppIconModule.getInstance().getAppNewsIcon();
        setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
    }

    public int getViewHeight(){
        return viewHeight;
    }

    public int getViewWidth(){
        return viewWidth;
    }

    public void setEditMode(boolean isEdit){
        this.isEditMode = isEdit;
        invalidate();
    }
    public void setMessageNum(int num){
        this.messageNum = num;
        invalidate();
    }

    /**
     * Nulling appIcon makes drawForStyle1 draw nothing until buildAppIcon succeeds again; reFresh
     * calls this first so the old bitmap is released before it is replaced.
     */
    public void destroy(){
        if(appIcon!=null&&!appIcon.isRecycled()) {
            appIcon.recycle();
            appIcon = null;
        }
    }
    private void buildAppIcon(){
        Bitmap icon;

        // appID must not be null here, since equals is called on it.
        if(appID.equals("special")){ //添加应用按钮
            icon = BitmapUtil.toRoundCornerIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.workspace_plusapp_icon),
                    AndroidUtil.dip2px(context, 11));
        }else if(appID.equals("empty")){ //空图标
            icon = null;
        }else{
            // The last argument tells AppModule whether the app is not installed, so the icon
            // changes with status.
            icon = AppModule.getInstance().getAppIcon(appID, iconWidth, iconHeight, status==App.AppStatus.NOT_INSTALL);
        }
        // When no icon is found, appIcon keeps whatever value it had, which is null for the
        // "empty" id on a new view.
        if(icon==null)
            return;
        // The bitmap is scaled to exactly iconWidth by iconHeight, whatever size the source had.
        appIcon = Bitmap.createScaledBitmap(icon, iconWidth, iconHeight, true);
    }
    public void reFreshStatusIcon(App.AppStatus stu){
        this.status = stu;
        buildAppIcon();
        invalidate();
    }

    public void reFreshProgressBar(int progress){
        this.progress = progress;
        invalidate();
    }

    public void reFresh(App app){
        messageNum = app.getBadge();
        status = app.getAppStatus();
        destroy();
        buildAppIcon();
        invalidate();
    }


    private void drawForStyle1(Canvas canvas){
        Paint paint = new Paint();
        paint.setTextSize(20f);
        paint.setAntiAlias(true);

        // With no icon, the status marker, progress bar and message badge are all skipped as well.
        if(appIcon == null)
            return;
        canvas.drawBitmap(appIcon, LEFT_PADDING, TOP_PADDING, paint);

        if(status==App.AppStatus.NEW_VERSION){ //新版本图标
            canvas.drawBitmap(newVersionIcon, 5, 5, null);
        }
        else if(status==App.AppStatus.DOWNLOADED_NOT_INSTALL&&type!=1){ //未安装图标
            canvas.drawBitmap(downLoadNotInstalledIcon, 5,5, null);
        }else if(isFirstApp){ //第一个应用
            Drawable fristIco =  SkinResManager.getInstance().getSkinResByType("skin_workspace_appicon");
            if(fristIco!=null)
                canvas.drawBitmap(drawableToBitamp(fristIco), 5,5, null);
        }

        if(progress>=0){
            paint.reset();
            paint.setAntiAlias(true);

            paint.setColor(Color.GRAY);
            // The track is 20 px tall and ends 10 px above the icon's bottom, inset 10 px on each
            // side. Because the left and right padding are equal, its right edge equals
            // LEFT_PADDING+iconWidth-10, which is also where a 100% fill ends.
            canvas.drawRoundRect(new RectF(LEFT_PADDING+10, TOP_PADDING+iconHeight-30,
                    iconWidth+RIGHT_PADDING-10, TOP_PADDING +iconHeight-10), 10, 10, paint);
            if(progress>0&& progress<=100){
                paint.setColor(Color.YELLOW);
                int progrssWidth = iconWidth-20;
                // Multiplying before dividing keeps integer precision. For example, with iconWidth
                // 120 the fill can be up to 100 px wide, and progress 37 ends the fill 37 px past
                // the track's left edge.
                canvas.drawRoundRect(new RectF(LEFT_PADDING+10, TOP_PADDING+iconHeight-30,
                        LEFT_PADDING+10+progress*progrssWidth/100, TOP_PADDING +iconHeight-10), 10, 10, paint);
            }
        }

        if(messageNum!=0) {
            int spacePadding = AndroidUtil.dip2px(context, 0);
            int spaceValueTextSize = AndroidUtil.dip2px(context, 12);
            paint.setColor(Color.WHITE);
            paint.setTextSize(spaceValueTextSize);
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // A negative count draws only the news icon, with no number.
            if (messageNum < 0) { //消息图标
                canvas.drawBitmap(appNewsIcon, viewWidth - appNewsIcon.getWidth()+2, 0, null);
            } else if (messageNum > 0 && messageNum < 10) {//一位数量的消息
                canvas.drawBitmap(msgNumIconSingle, viewWidth - msgNumIconSingle.getWidth() - spacePadding, spacePadding, null);
                // Right-aligned text is anchored 4 dp right of the badge's center, so the digit
                // sits roughly centered.
                canvas.drawText(messageNum + "", viewWidth - msgNumIconSingle.getWidth() - spacePadding + ((msgNumIconSingle.getWidth() / 2) + AndroidUtil.dip2px(context, 4)), spacePadding + ((msgNumIconSingle.getHeight() / 2) + AndroidUtil.dip2px(context, 5)), paint);
            } else if (messageNum >= 10 && messageNum <= 99) {//两位数量的消息
                // The double badge is shifted 11 px right, so part of it can fall outside the
                // view's width.
                canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth() + 11, spacePadding, null);
                canvas.drawText(messageNum + "", viewWidth - msgNumIconDouble.getWidth() - spacePadding + (msgNumIconDouble.getWidth() / 2 + AndroidUtil.dip2px(context, 7)) + 11, spacePadding + (msgNumIconDouble.getHeight() / 2 + AndroidUtil.dip2px(context, 4)), paint);
            } else {//超过两位的数量的消息
                canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth() + 11, spacePadding, null);
                canvas.drawText("99+", viewWidth - msgNumIconDouble.getWidth() / 2 + AndroidUtil.dip2px(context, 10) + 11, spacePadding + (msgNumIconDouble.getHeight() / 2 + AndroidUtil.dip2px(context, 4)), paint);
            }
        }
    }

    private void drawEditModeView(Canvas canvas){
        Paint paint = new Paint();
        paint.setTextSize(20f);
        paint.setAntiAlias(true);
        //绘制图标
        canvas.drawBitmap(appIcon, LEFT_PADDING, TOP_PADDING, paint);
        canvas.drawBitmap(msgNumIconDouble, 5, 5, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawForStyle1(canvas);
    }

    /**
     * The skin resource must be a BitmapDrawable; any other Drawable makes this cast throw
     * ClassCastException.
     */
    private Bitmap drawableToBitamp(Drawable drawable){
        BitmapDrawable bDrawable = (BitmapDrawable)drawable;
        return bDrawable.getBitmap();
    }

    public void setLayoutParams(int width, int height){
        this.iconWidth = width;
        this.iconHeight = height;
        // Sizes are recomputed from the current static paddings, the same way as in the
        // constructor.
        viewWidth = LEFT_PADDING+iconWidth+RIGHT_PADDING;
        viewHeight = TOP_PADDING+iconHeight;
        setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
        // The icon is rebuilt after the new size is stored, so it is scaled to the new dimensions.
        buildAppIcon();
    }
}
