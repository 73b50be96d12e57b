/*
 * Custom View that draws one workspace app tile: a rounded icon bitmap with overlays for update
 * status, a download progress wedge and a message badge. The constructor converts dp sizes to
 * pixels, builds the icon from the app's id and status, loads shared badge bitmaps from
 * PadAppIconModule, and sizes its own layout params to the icon plus padding. onDraw delegates to
 * drawForStyle1, which draws the icon, at most one status badge at the top left, the progress
 * wedge when progress is non-negative, and a count or dot at the top right chosen by messageNum.
 * The refresh methods update fields, rebuild the bitmap where needed and call invalidate to
 * redraw.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.skin.SkinResManager;

/**
 * app应用最外层图标，负责画消息数量等状态图标
 */
public class PadAppIcon extends View {

    /**
     * These fields are static, so every instance shares them; each constructor overwrites them
     * with 7, 7 and 15 dp in pixels, and the draw code offsets the icon by LEFT_PADDING and
     * TOP_PADDING.
     */
    private static int LEFT_PADDING = 20;
    private static int RIGHT_PADDING = 20;
    private static int TOP_PADDING = 20;

    /*
     * 消息数图标
     * */
    private Bitmap msgNumIconSingle;
    private Bitmap msgNumIconDouble;

    /*
     * 新版本图标
     * */
    private Bitmap newVersionIcon;

    /*
     * 下载没安装图标
     * */
    private Bitmap downLoadNotInstalledIcon;

    private Bitmap appNewsIcon; // 应用广播消息小红点

    private Bitmap appIcon; // 应用图标

    /**
     * -1 hides the download wedge; values from 0 to 100 are percent complete.
     */
    private int progress = -1;
    private boolean isEditMode = false;

    private Context context;

    private int iconWidth; //图标宽
    private int iconHeight; //图标高
    private int viewWidth; //总宽
    private int viewHeight; //总高

    private App.AppStatus status;
    private int type;
    private String appID;
    private boolean isFirstApp;
    private int messageNum;

    public PadAppIcon(Context context, App app) {
        // Defaults to a 120 by 120 dp icon.
        this(context, null, app, 120, 120);
    }

    public PadAppIcon(Context context, App app, int iconDPWidth, int iconDPHeight) {
        this(context, null, app, iconDPWidth, iconDPHeight);
    }

    public PadAppIcon(Context context, AttributeSet attrs, App app, int width, int height) {
        super(context, attrs);
        this.context = context;

        /*
         * 设置app应用横向间距
         * */
        LEFT_PADDING = AndroidUtil.dip2px(context, 7);
        RIGHT_PADDING = AndroidUtil.dip2px(context, 7);
        TOP_PADDING = AndroidUtil.dip2px(context, 15);

        //图标宽高
        iconWidth = AndroidUtil.dip2px(context, width);
        iconHeight = AndroidUtil.dip2px(context, height);

        //View总宽高 = 图标 + 间距
        viewWidth = LEFT_PADDING + iconWidth + RIGHT_PADDING;
        viewHeight = iconHeight + TOP_PADDING;

        // status, appID and the icon sizes must be set before buildAppIcon, which reads them.
        this.status = app.getAppStatus();

        type = app.getType();
        appID = app.getAppId();
        isFirstApp = app.isFirstApp();
        buildAppIcon();

        // A positive badge count shows a number, a negative one shows a dot and zero shows
        // nothing.
        messageNum = app.getBadge();

        //加载应用角标图标
        newVersionIcon = PadAppIconModule.getInstance().getNewVersionIcon();
        msgNumIconSingle = PadAppIconModule.getInstance().getMsgNumIconSingle(); // 应用，消息个数提示角标，只显示个位数
        msgNumIconDouble = PadAppIconModule.getInstance().getMsgNumIconDouble();
        downLoadNotInstalledIcon = PadAppIconModule.getInstance().getDownLoadNotInstalledIcon();
        appNewsIcon = PadAppIconModule.getInstance().getAppNewsIcon(); // 应用广播的新消息提示，只是一个小红点

        this.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
    }

    /**
     * 获得每个app的View高度
     *
     * @return 高度像素值
     */
    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * 获得每个app的View宽度
     *
     * @return 宽度像素值
     */
    public int getViewWidth() {
        return viewWidth;
    }

    public void setEditMode(boolean mode) {
        isEditMode = mode;
        invalidate();
    }

    public void setMessageNum(int num) {
        messageNum = num;
        invalidate();
    }


    /**
     * 当应用被删除时，回收内存
     */
    public void destroy() {
        // After this, drawForStyle1 draws nothing until buildAppIcon sets a new bitmap.
        if (appIcon != null && !appIcon.isRecycled()) {
            appIcon.recycle();
            appIcon = null;
        }
    }

    /**
     * 根据应用状态构造图标
     */
    private void buildAppIcon() {
        try {
            // 设置压缩
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap tmpBM = null;
            /*
             * 1.特殊应用
             * */
            if (appID.equals("special")) {
                tmpBM = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.pad_add_app_icon);
            }
            /*
             * 2.空应用
             * */
            else if (appID.equals("empty")) {
                tmpBM = null;
            }
            /*
             * 3.正常应用
             * */
            else {
                tmpBM = AppModule.getInstance().getAppIcon(appID, iconWidth, iconHeight, status == App.AppStatus.NOT_INSTALL);
            }

            if (tmpBM != null) {
                // createScaledBitmap can return the source itself when the sizes already match;
                // the identity check avoids recycling the bitmap just stored in appIcon.
                appIcon = Bitmap.createScaledBitmap(tmpBM, iconWidth, iconHeight, true);
                Log.error("TTT", "tmpBM:" + tmpBM + ",appIcon:" + appIcon + ",equals?" + (appIcon == tmpBM));
                if (appIcon != tmpBM) {
                    if (!tmpBM.isRecycled()) {
                        tmpBM.recycle();
                    }
                }
                // Not-installed apps get a grayscale copy with 40 px rounded corners before the
                // general rounding in finally.
                if (status == App.AppStatus.NOT_INSTALL) {
                    appIcon = BitmapUtil.toRoundCorner(BitmapUtil.toGrayscale(appIcon), 40);
                }
            }
        } catch (Exception e) {
            //如果图标加载失败，使用默认图标
            appIcon = BitmapFactory.decodeResource(getResources(), R.drawable.workspace_deafult_app_icon);
            appIcon = Bitmap.createScaledBitmap(appIcon, iconWidth, iconHeight, true);
            if (status == App.AppStatus.NOT_INSTALL) {
                appIcon = BitmapUtil.toRoundCorner(BitmapUtil.toGrayscale(appIcon), 40);
            }
        } finally {
            // Runs on both the success and fallback paths; a null icon, as for 'empty', stays
            // null.
            if (appIcon != null) {
                appIcon = BitmapUtil.toRoundCorner(appIcon, AndroidUtil.dip2px(context, 11));
            }
        }

    }

    public void reFreshStatusIcon(App.AppStatus appStatus) {
        // Rebuilds the bitmap for the new status, which also changes which badge drawForStyle1
        // picks.
        this.status = appStatus;
        buildAppIcon();
        invalidate();
    }

    /**
     * 应用更新下载进度
     *
     * @param progress
     */
    public void reFreshProgressBar(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 刷新，包括图标等
     *
     * @param app
     */
    public void reFresh(App app) {
        messageNum = app.getBadge();
        status = app.getAppStatus();
        // Recycles the current bitmap before rebuilding, so the new status and badge count take
        // effect on the next draw.
        destroy();
        buildAppIcon();
        invalidate();
    }

    private void drawForStyle1(Canvas canvas) {
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        Bitmap img;

        /*
         * 先显示应用图标
         * */
        if (appIcon == null)
            return;
        canvas.drawBitmap(appIcon, LEFT_PADDING, TOP_PADDING, paint);

        //------------------  新版本  ------------------
        if (status == App.AppStatus.NEW_VERSION) {
            canvas.drawBitmap(newVersionIcon, 5, 5, null);
        }
        //------------------  下载没安装  ------------------
        else if (status == App.AppStatus.DOWNLOADED_NOT_INSTALL && type != 1) {
            canvas.drawBitmap(downLoadNotInstalledIcon, 5, 5, null);
        }
        //------------------  需要角标  ------------------
        else if (isFirstApp) {
            // Skipped when the skin has no such resource.
            Drawable draw = SkinResManager.getInstance().getSkinResByType("skin_workspace_appicon");
            if (draw != null) {
                img = drawableToBitamp(draw);
                canvas.drawBitmap(img, 5, 5, null);
            }
        }

        //------------------  下载过程环形进度条  ------------------
        if (progress >= 0) {
            paint.reset();
            paint.setAntiAlias(true);
            img = BitmapFactory.decodeResource(getResources(), R.drawable.pad_loading);
            canvas.drawBitmap(img, LEFT_PADDING, TOP_PADDING, paint);

            //环形进度条较粗，一共10像素
            int roundWidth = 10;

            //进度条背景色
            int roundProgressColor = Color.argb(127, 0, 0, 0);

            //圆弧到icon边框
            int roundPadding = 16;

            //剩余未完成的比例
            float p = 1.0F - progress * 1.0F / 100.0F;

            paint.setColor(roundProgressColor);
            // A zero stroke width with the default fill style fills the wedge, and useCenter true
            // closes it to the center.
            paint.setStrokeWidth(0);//设置描边宽度等于0，填充区域
            // 用于定义的圆弧的形状和大小的界限
            RectF oval = new RectF(LEFT_PADDING + roundPadding + roundWidth, TOP_PADDING + roundPadding + roundWidth,
                    LEFT_PADDING + img.getWidth() - roundPadding - roundWidth,
                    img.getHeight() + TOP_PADDING - roundPadding - roundWidth);
            canvas.drawArc(oval, -90, -p * 360, true, paint);

        }

        Log.info("zhd", "messageNum " + messageNum);
        // The badge is chosen by count: 1 to 9 on the single badge, 10 to 99 on the double badge,
        // 100 to 999 as '99+', any negative value as a plain dot, and 1000 and above as '....'.
        if (messageNum != 0) {//应用 有更新则显示消息

            //小红点向内偏移
            int padding = AndroidUtil.dip2px(context, 2);
            //消息数提示字体大小
            int size = AndroidUtil.dip2px(context, 12);

            /*
             * 显示1-9消息数
             * */
            if (messageNum > 0 && messageNum < 10) {
                canvas.drawBitmap(msgNumIconSingle, viewWidth - msgNumIconSingle.getWidth() - padding, padding, null);

                paint.setColor(Color.WHITE);
                paint.setTextSize(size);
                paint.setTextAlign(Paint.Align.RIGHT);
                // With Align.RIGHT the text ends at viewWidth - padding - badgeWidth/2 + 3 dp,
                // just right of the badge center, and the baseline sits at 3 * padding +
                // badgeHeight/2.
                canvas.drawText("" + messageNum,
                        viewWidth - msgNumIconSingle.getWidth() - padding + msgNumIconSingle.getWidth() / 2 + AndroidUtil.dip2px(context, 3),
                        padding + msgNumIconSingle.getHeight() / 2 + padding * 2,
                        paint);
            }
            /*
             * 消息数是2位数的显示
             * */
            else if (messageNum >= 10 && messageNum <= 99) {
                canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth(), 5, null);
                paint.setColor(Color.WHITE);
                paint.setTextSize(AndroidUtil.dip2px(context, 10));
                paint.setTextAlign(Paint.Align.RIGHT);
                // The offsets in this branch and the ones below are raw pixels, not dp
                // conversions.
                canvas.drawText("" + messageNum,
                        viewWidth - msgNumIconDouble.getWidth() + msgNumIconDouble.getWidth() / 2 + 11,
                        msgNumIconDouble.getHeight() / 2 + 8 + 5,
                        paint);
            }
            /*
             * 消息数是3位数的显示
             * */
            else if (messageNum >= 100 && messageNum <= 999) {
                canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth(), 5, null);
                paint.setColor(Color.WHITE);
                paint.setTextSize(22);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("99+",
                        viewWidth - msgNumIconDouble.getWidth() + msgNumIconDouble.getWidth() / 2 + 17,
                        msgNumIconDouble.getHeight() / 2 + 8 + 5,
                        paint);
            }
            /*
             * 应用广播的新消息提示，只是一个小红点，消息数为负数
             * */
            else if (messageNum < 0) {
                canvas.drawBitmap(appNewsIcon, viewWidth - appNewsIcon.getWidth(), 0, null);

            }
            /*
             * 消息数是4位数以上的显示
             * */
            else {
                canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth(), 5, null);
                paint.setColor(Color.WHITE);
                paint.setTextSize(32);
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText("....",
                        viewWidth - msgNumIconDouble.getWidth() + msgNumIconDouble.getWidth() / 2 + 18,
                        msgNumIconDouble.getHeight() / 2 + 4 + 5,
                        paint);
            }
        }
    }

    /**
     * 绘制编辑模式下的工作台应用 图标
     *
     * @param canvas
     */
    private void drawEditModeView(Canvas canvas) {
        // Draws the icon at the padding offset and the double-digit badge bitmap at (5, 5).
        Paint paint = new Paint();
        paint.setTextSize(20);
        paint.setAntiAlias(true);
        canvas.drawBitmap(appIcon, LEFT_PADDING, TOP_PADDING, paint);
        canvas.drawBitmap(msgNumIconDouble, 5, 5, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each invalidate redraws the whole tile through drawForStyle1.
        drawForStyle1(canvas);
    }

    private Bitmap drawableToBitamp(Drawable draw) {
        // Casts directly, so the skin drawable must be a BitmapDrawable; the drawable's own bitmap
        // is returned.
        BitmapDrawable bd = (BitmapDrawable) draw;
        return bd.getBitmap();
    }
}
