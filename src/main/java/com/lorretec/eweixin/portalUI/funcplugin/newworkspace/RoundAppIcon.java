/*
 * Draws one app's icon for a workspace grid. The constructor copies the app's id, status, type,
 * first-app flag and badge count, then calls buildAppIcon. buildAppIcon loads, scales and rounds
 * the bitmap into appIcon. onDraw paints appIcon inset by the paddings and adds a status marker,
 * an optional progress bar and a message badge. The refresh methods update the stored fields,
 * rebuild the bitmap where needed and invalidate to redraw. After destroy, appIcon is null and
 * nothing is painted until buildAppIcon runs again.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.app.AppIconModule;
import com.lorretec.eweixin.portal.skin.SkinResManager;

public class RoundAppIcon extends View {

	/**
	 * These paddings are static, so they are shared by every instance. Each constructor overwrites
	 * them with 7 dp in pixels, so the value 20 holds only before the first construction.
	 */
	private static int LEFT_PADDING   = 20;
	private static int RIGHT_PADDING  = 20;
	private static int TOP_PADDING    = 20;
	private Bitmap newVersionIcon;
	private Bitmap msgNumIconSingle;
	private Bitmap msgNumIconDouble;
	private Bitmap downLoadNotInstalledIcon;
	private Bitmap appNewsIcon;
	
	/**
	 * A value of -1 hides the progress bar. 0 draws only the gray track. 1 to 100 also fill the
	 * track in proportion.
	 */
	private int progress = -1;
	private boolean isFirstApp;
	
	private boolean isEditMode = false;
	private int iconWidth;
	private int iconHeight;
	private int viewWidth;
	private int viewHeight;
	private String iconpath;
	private App.AppStatus status;
	private int type ;
	private String appID;
	/**
	 * A value of 0 draws no badge and a negative value draws the news icon. 1-9 uses the single
	 * bubble, 10-99 the double bubble, and anything above 99 shows "99+".
	 */
	private int messageNum; //消息数量
	private Bitmap appIcon;
	private Context context;

	public int getViewHeight() {
		return viewHeight;
	}

	public int getViewWidth() {
		return viewWidth;
	}

	/**
	 * width and height are in dp. On a 2 px/dp screen, 120 gives a 240 px icon and 14 px paddings,
	 * so the view is 268 px wide and 254 px tall, with no bottom padding.
	 */
	public RoundAppIcon(Context context,AttributeSet attri, App app, int width, int height) {
		super(context, attri);
		this.context = context;

		LEFT_PADDING   = AndroidUtil.dip2px(context, 7);
		RIGHT_PADDING  = AndroidUtil.dip2px(context, 7);
		TOP_PADDING = AndroidUtil.dip2px(context, 7);

		this.iconWidth = AndroidUtil.dip2px(context,width);
		this.iconHeight = AndroidUtil.dip2px(context,height);
		
		this.viewWidth = LEFT_PADDING+ iconWidth + RIGHT_PADDING;
		this.viewHeight = TOP_PADDING+iconHeight;
		
		this.iconpath = app.getIconPath();
		this.status = app.getAppStatus();
		this.type = app.getType();
		this.appID = app.getAppId();
		this.isFirstApp = app.isFirstApp();
		// buildAppIcon reads appID, status, the icon size and context, so those fields must be set
		// before this call.
		this.buildAppIcon();
		this.messageNum = app.getBadge();
		newVersionIcon = AppIconModule.getInstance().getNewVersionIcon();
		msgNumIconSingle = AppIconModule.getInstance().getMsgNumIconSingle();
		msgNumIconDouble = AppIconModule.getInstance().getMsgNumIconDouble();
		downLoadNotInstalledIcon = AppIconModule.getInstance().getDownLoadNotInstalledIcon();
		appNewsIcon = AppIconModule.getInstance().getAppNewsIcon();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.viewWidth,
				this.viewHeight);
		this.setLayoutParams(params);
	}
	
	public RoundAppIcon(Context context, App app) {
		this(context,null, app, 120, 120);
	}
	
	public RoundAppIcon(Context context, App app,int width, int height) {
		this(context,null, app, width, height);
	}


	/**
	 * 设置编辑状态
	 * 
	 * */
	public void setEditMode(boolean flag) {
		isEditMode = flag;
		this.invalidate();
	}
	
	/**
	 * 设置消息数量
	 * */
	public void setMessageNum(int messageNum) {
		this.messageNum = messageNum;
		this.invalidate();
	}

	public void destroy(){
		if(appIcon!=null&&!appIcon.isRecycled()){
			appIcon.recycle();
			appIcon = null;
		}
	}

	
	
	/**
	 * The source is chosen by appID: "special" decodes the plus-app drawable, "empty" gives no
	 * bitmap, and any other id asks AppModule. The source is scaled to the icon size, and a
	 * not-installed app is also grayscaled and rounded. Any exception, including a null appID
	 * failing in equals, falls back to the default drawable.
	 */
	private void buildAppIcon() {
		BitmapFactory.Options opts	= null;
		Bitmap tmpBM = null;
		try{
			opts = new BitmapFactory.Options();
			opts.inSampleSize = 1; 			

			if(appID.equals("special")){
				tmpBM = BitmapFactory.decodeResource(context.getResources(),R.drawable.workspace_plusapp_icon);
			}
			else if(appID.equals("empty")){
				tmpBM = null;
			}
			else{
				tmpBM = AppModule.getInstance().getAppIcon(appID);
			}
			// The finally block still runs on this return, so an appIcon left from an earlier
			// build is rounded again.
			if(tmpBM == null)
				return ;//如果应用图名不存在的话直接返回
			// createScaledBitmap can return the source itself when it already has the target size,
			// which the log line below checks by reference.
			appIcon = Bitmap.createScaledBitmap(tmpBM, iconWidth, iconHeight, true);
			Log.error("TTT", "tmpBM:"+tmpBM+",appIcon:"+appIcon+",equals?"+(appIcon==tmpBM));
			if (status == App.AppStatus.NOT_INSTALL) {
				appIcon = BitmapUtil.toRoundCorner(BitmapUtil.toGrayscale(appIcon), AndroidUtil.dip2px(context,90));
			}
		}catch(Exception e){
			// This fallback decodes the default icon when the normal loading path throws.
			tmpBM = BitmapFactory.decodeResource(getResources(), R.drawable.workspace_deafult_app_icon);
			appIcon = Bitmap.createScaledBitmap(tmpBM, iconWidth, iconHeight, true);
			if (status == App.AppStatus.NOT_INSTALL) {
				appIcon = BitmapUtil.toRoundCorner(BitmapUtil.toGrayscale(appIcon), AndroidUtil.dip2px(context,90));
			}
		}finally{
			if(appIcon!=null){
				// This runs on every path, so each build ends with the 90 dp corner rounding. For
				// a not-installed app it is a second rounding of an already rounded image.
				appIcon = BitmapUtil.toRoundCorner(appIcon, AndroidUtil.dip2px(context,90));

			}
		}
	}

	public void reFreshStatusIcon(App.AppStatus appStatus){
		this.status = appStatus;
		// The bitmap is rebuilt because status decides the grayscale treatment in buildAppIcon.
		buildAppIcon();
		this.invalidate();
	}

	public void reFreshProgressBar(int progress){
		this.progress = progress;
		this.invalidate();
	}

	/**
	 * 刷新应用图标,带消息提醒,包括安装状态显示
	 * @param app App
	 * */
	public void reFresh(App app) {
		// The badge, icon path and status are read again, but appID, type and isFirstApp keep
		// their values from construction. destroy recycles the old bitmap before buildAppIcon
		// makes a new one.
		this.messageNum = app.getBadge();
		this.iconpath = app.getIconPath();
		this.status = app.getAppStatus();
		destroy();
		buildAppIcon();
		this.invalidate();
	}
	
	private void drawForStyle1(Canvas canvas) {
		Paint tPaint = new Paint();
		tPaint.setTextSize(20);
		tPaint.setAntiAlias(true);

		// The overlays are drawn only when an icon exists. The marker at (5,5) shows only one
		// case: new version first, then downloaded-not-installed unless type is 1, then the skin's
		// first-app marker.
		if(appIcon != null){
			canvas.drawBitmap(appIcon, LEFT_PADDING, TOP_PADDING, tPaint);

			if (status == App.AppStatus.NEW_VERSION) {
				canvas.drawBitmap(newVersionIcon, 5, 5, null);
			}else if(status == App.AppStatus.DOWNLOADED_NOT_INSTALL && type != 1){
				canvas.drawBitmap(downLoadNotInstalledIcon, 5, 5, null);
			}else if(isFirstApp){
				Drawable drawable = SkinResManager.getInstance().getSkinResByType("skin_workspace_appicon");
				// The skin drawable is cast to BitmapDrawable in drawableToBitamp, so it must be
				// one.
				if(drawable!=null)
					canvas.drawBitmap(drawableToBitamp(drawable), 5,5, null);
			}


			if(progress>=0){
				tPaint.reset();
				tPaint.setAntiAlias(true);
				tPaint.setColor(Color.GRAY);
				// The track sits 10 px in from each side of the icon and 10 to 30 px above its
				// bottom, making it 20 px tall and iconWidth-20 wide.
				RectF rect = new RectF(LEFT_PADDING+10,TOP_PADDING+ iconHeight-30, iconWidth+RIGHT_PADDING-10,TOP_PADDING+ iconHeight-10);
				canvas.drawRoundRect(rect,10,10,tPaint);
				if(progress>0&&progress<=100) {
					tPaint.setColor(Color.YELLOW);
					// This is computed in int before the float assignment. With iconWidth 240 and
					// progress 50, 50*220/100 = 110, so half of the 220 px track is filled.
					float progressWidth=progress*(iconWidth-20)/100;
					RectF rect1 = new RectF(LEFT_PADDING + 10, TOP_PADDING + iconHeight - 30, LEFT_PADDING + progressWidth + 10.0f, TOP_PADDING + iconHeight - 10);
					canvas.drawRoundRect(rect1, 10, 10, tPaint);
				}
			}

			if (messageNum != 0) {
				int padding = AndroidUtil.dip2px(context, 2);
				int textSize = AndroidUtil.dip2px(context, 12);
				if (messageNum > 0 && messageNum < 10) {
					canvas.drawBitmap(msgNumIconSingle, viewWidth - msgNumIconSingle.getWidth() - padding, padding,
							null);
					tPaint.setColor(Color.WHITE);
					tPaint.setTextSize(textSize);
					tPaint.setTextAlign(Align.RIGHT);
					// The text is right-aligned at 3 dp past the bubble's center, with its
					// baseline at half the bubble height plus three paddings.
					canvas.drawText(messageNum + "", viewWidth - msgNumIconSingle.getWidth() - padding + (msgNumIconSingle.getWidth() / 2) + AndroidUtil.dip2px(context, 3), ((msgNumIconSingle.getHeight() / 2) + padding * 2 + padding), tPaint);
				} else if (messageNum >= 10 && messageNum <= 99) {
					// This branch uses raw pixel offsets (5, 11, 8) instead of dp, unlike the
					// single-digit case.
					canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth(), 5, null);
					tPaint.setColor(Color.WHITE);
					tPaint.setTextSize(AndroidUtil.dip2px(context, 10));
					tPaint.setTextAlign(Align.RIGHT);
					canvas.drawText(messageNum + "", viewWidth - msgNumIconDouble.getWidth() + (msgNumIconDouble.getWidth() / 2) + 11, (msgNumIconDouble.getHeight() / 2) + 8 + 5, tPaint);
				} else if (messageNum >= 100 && messageNum <= 999) {
					canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth(), AndroidUtil.dip2px(context, 2.5f), null);
					tPaint.setColor(Color.WHITE);
					tPaint.setTextSize(textSize);
					tPaint.setTextAlign(Align.RIGHT);
					canvas.drawText("99+", viewWidth - msgNumIconDouble.getWidth() / 2 + AndroidUtil.dip2px(context, 10), (msgNumIconDouble.getHeight() / 2) + AndroidUtil.dip2px(context, 6), tPaint);
				} else if(messageNum<0){
					canvas.drawBitmap(appNewsIcon, viewWidth - appNewsIcon.getWidth(), 0, null);
				} else{
					canvas.drawBitmap(msgNumIconDouble, viewWidth - msgNumIconDouble.getWidth(), AndroidUtil.dip2px(context, 2.5f), null);
					tPaint.setColor(Color.WHITE);
					tPaint.setTextSize(textSize);
					tPaint.setTextAlign(Align.RIGHT);
					canvas.drawText("99+", viewWidth - msgNumIconDouble.getWidth() / 2 + AndroidUtil.dip2px(context, 10), (msgNumIconDouble.getHeight() / 2) + AndroidUtil.dip2px(context, 6), tPaint);
				}
			}
		}
	}
	
	/**
	 * 编辑模式显示
	 * @param canvas
	 */
	private void drawEditModeView(Canvas canvas) {
		Paint tPaint = new Paint();
		tPaint.setTextSize(20);
		tPaint.setAntiAlias(true);
		canvas.drawBitmap(appIcon,LEFT_PADDING,TOP_PADDING, tPaint);
		canvas.drawBitmap(msgNumIconDouble, 5, 5, null);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		drawForStyle1(canvas);
	}
	/**
	 * The drawable is cast without a check, so any drawable that is not a BitmapDrawable throws
	 * ClassCastException.
	 */
	private Bitmap drawableToBitamp(Drawable drawable)  
	{
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

	/**
	 * 设置图标大小
	 * @param width
	 * @param height
	 */
	public void setLayoutParams(int width,int height){
		// Unlike the constructor, width and height here are pixels, not dp. The paddings keep
		// their static values, and buildAppIcon runs again to rescale to the new size.
		this.iconWidth = width;
		this.iconHeight = height;
		this.viewWidth = LEFT_PADDING+ iconWidth + RIGHT_PADDING;
		this.viewHeight = TOP_PADDING+iconHeight;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.viewWidth,
				this.viewHeight);
		this.setLayoutParams(params);
		buildAppIcon();
	}


	
}
