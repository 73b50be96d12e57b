/*
 * Draws one app tile on a pad workspace: the app's icon bitmap inside fixed padding, with a status
 * marker at the top-left, an optional download progress bar along the bottom and a message badge
 * at the top-right. The constructor copies the fields it needs from an App, builds the scaled,
 * rounded icon bitmap once, and takes the shared marker and badge bitmaps from AppIconModule.
 * Callers change what is shown through reFresh, reFreshStatusIcon, reFreshProgressBar and
 * setMessageNum, each of which updates a field and calls invalidate so that onDraw repaints from
 * the current fields. destroy recycles the icon bitmap, after which nothing is drawn until the
 * bitmap is built again.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace.appview;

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
import com.lorretec.eweixin.portal.app.AppIconModule;
import com.lorretec.eweixin.portal.skin.SkinResManager;

public class PadAppIcon extends View {
	
	private int viewWidth,viewHeight; 
	private int iconWidth,iconHeight; 
	/**
	 * These padding values are static, so each constructor call overwrites them with 7dp in pixels
	 * for every instance.
	 */
	private static int LEFT_PADDING = 20;
	private static int RIGHT_PADDING = 20;
	private static int TOP_PADDING = 20;	
	private App.AppStatus status;	
	private int messageNum;
	private String iconpath;	
	private Bitmap newVersionIcon;
	private Bitmap msgNumIconSingle,msgNumIconDouble;	
	private Bitmap downLoadNotInstalledIcon;	
	private Bitmap appNewsIcon;
	private Bitmap appIcon;	
	private Context context;
	private int type;	
	private String appID;
	private boolean isFirstApp;	
	/**
	 * A value below zero hides the progress bar; 0 shows only the grey track.
	 */
	private int progress = -1;	
	private boolean isEditMode = false;

	
	public PadAppIcon(Context context,AttributeSet attrs,App app,int imgWidth,int imgHeight){
		super(context,attrs);
		this.context = context;
		LEFT_PADDING = AndroidUtil.dip2px(context, 7);
		RIGHT_PADDING = AndroidUtil.dip2px(context, 7);
		TOP_PADDING = AndroidUtil.dip2px(context, 7);		
		// The width and height arguments are in dp. If dip2px turns 120dp into 240px and 7dp into
		// 14px, the view is 14+240+14 = 268 px wide and 14+240 = 254 px tall, with no bottom
		// padding.
		iconWidth = AndroidUtil.dip2px(context, imgWidth);
		iconHeight = AndroidUtil.dip2px(context, imgHeight);
		this.viewWidth = LEFT_PADDING + this.iconWidth + RIGHT_PADDING;
		this.viewHeight = TOP_PADDING + this.iconHeight;
		this.iconpath = app.getIconPath();
		this.status = app.getAppStatus();
		this.type = app.getType();	
		this.appID = app.getAppId();
		this.isFirstApp = app.isFirstApp();
		// Runs before messageNum and the shared badge bitmaps are set, so it depends only on the
		// path, status, id and sizes read above.
		buildAppIcon();
		this.messageNum = app.getBadge();
		
		//消息数量图标
		this.newVersionIcon = AppIconModule.getInstance().getNewVersionIcon();		
		this.msgNumIconSingle = AppIconModule.getInstance().getMsgNumIconSingle();
		this.msgNumIconDouble = AppIconModule.getInstance().getMsgNumIconDouble();
		this.downLoadNotInstalledIcon = AppIconModule.getInstance().getDownLoadNotInstalledIcon();
		//新闻图标
		this.appNewsIcon = AppIconModule.getInstance().getAppNewsIcon();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth,viewHeight);
		setLayoutParams(layoutParams);
	}
	
	public PadAppIcon(Context context,App app){
		this(context,null,app,120,120);
	}
	
	public PadAppIcon(Context context,App app,int imgWidth,int imgHeight){
		this(context,null,app,imgWidth,imgHeight);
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
	
	public void setMessageNum(int msgNum){
		this.messageNum = msgNum;
		invalidate();
	}
	
	/**
	 * Once appIcon is null, drawForStyle1 returns before drawing anything, including the badge and
	 * progress bar.
	 */
	public void destroy(){
		if(appIcon != null && !appIcon.isRecycled()){
			appIcon.recycle();
			appIcon = null;
		}
	}
	

	
	private void buildAppIcon(){
		Bitmap tmpBM = null;
		try{
			BitmapFactory.Options option = new BitmapFactory.Options();  
	        option.inSampleSize = 1;
	        // The id "special" takes the built-in plus icon and "empty" gives no bitmap, so the
	        // tile stays blank; any other id decodes the file at iconpath.
	        if(appID.equals("special")){
	        	tmpBM = BitmapFactory.decodeResource(context.getResources(), R.drawable.workspace_plusapp_icon);
	        }else if(appID.equals("empty")){
	        	tmpBM = null;
	        }else{
	        	tmpBM = BitmapFactory.decodeFile(iconpath,option);
	        }
	        
	        if(tmpBM!=null){
	        	 // The result can be the same object as the source when no resize is needed, so
	        	 // the source is recycled only when a separate bitmap came back.
	        	 appIcon = Bitmap.createScaledBitmap(tmpBM, iconWidth, iconHeight, true); 
	        	 Log.error("TTT","tmpBM:"+tmpBM+",appIcon:"+appIcon+",equals?"+(appIcon==tmpBM));
	        	 if((appIcon!=tmpBM)&&!tmpBM.isRecycled()){
	 				tmpBM.recycle();
	        	 }
	        	// Apps that are not installed are shown grey with corners rounded by 40 px, before
	        	// the general rounding in the finally block.
	        	if(this.status ==  App.AppStatus.NOT_INSTALL){
	        		appIcon =  BitmapUtil.toRoundCorner(BitmapUtil.toGrayscale(appIcon), 40);
	        	}            
	        }
	       
		}catch(Exception e){
			// Any exception while decoding or scaling falls back to the default app icon at the
			// same size, with the same grey treatment for apps that are not installed.
			appIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.workspace_deafult_app_icon), iconWidth, iconHeight, true);
			  if(this.status ==  App.AppStatus.NOT_INSTALL){
	        		appIcon =  BitmapUtil.toRoundCorner(BitmapUtil.toGrayscale(appIcon), 40);
	        	}   
			  if(appIcon==null){
				  return;
			  }
		}finally{
			// Runs on every path that leaves a bitmap, so each icon ends up with corners of 11dp.
			if(appIcon!=null){
				appIcon =  BitmapUtil.toRoundCorner(appIcon, AndroidUtil.dip2px(context,11));
			}
			
		}
       
	}
	
	/**
	 * Does not call destroy first. If the icon then decodes to null, the previous appIcon stays in
	 * place.
	 */
	public void reFreshStatusIcon(App.AppStatus status) {
		this.status = status;
		buildAppIcon();
		invalidate();		
	}
	
	/**
	 * 刷新进度条
	 * @param tachProgress 进度
	 */
	public void reFreshProgressBar(int tachProgress) {
		this.progress = tachProgress;
		invalidate();		
	}
	
	/**
	 * 刷新应用图标
	 * @param app
	 */
	public void reFresh(App app){
		// destroy runs before the rebuild, so if the new path decodes to nothing, the tile draws
		// nothing at all rather than the old icon.
		this.messageNum = app.getBadge();
		this.iconpath = app.getIconPath();	
		this.status = app.getAppStatus();
		destroy();		
		buildAppIcon();
		invalidate();
	}

	private void drawForStyle1(Canvas c){
		Paint p = new Paint();
		
		p.setTextSize(20.0f);
		p.setAntiAlias(true);
		if(appIcon==null){
			return;
		}
		c.drawBitmap(appIcon,LEFT_PADDING,TOP_PADDING,p);
		// At most one top-left marker is drawn, in this order of priority: new version, then
		// downloaded but not installed (only when the type is not 1), then the skin marker for the
		// first app.
		if(this.status == App.AppStatus.NEW_VERSION){
			c.drawBitmap(newVersionIcon, 5.0f, 5.0f, null);
		}else if(this.status ==  App.AppStatus.DOWNLOADED_NOT_INSTALL&&this.type!=1){
			c.drawBitmap(downLoadNotInstalledIcon, 5.0f, 5.0f, null);
		}else if(this.isFirstApp){
			Drawable img = SkinResManager.getInstance().getSkinResByType("skin_workspace_appicon");
			if(img!=null){
				// The skin resource is cast to BitmapDrawable, so it must be one.
				c.drawBitmap(drawableToBitamp(img), 5.0f, 5.0f, null);
			}

		}
		if(this.progress>=0){
			p.reset();
			p.setAntiAlias(true);
			//背景条
			p.setColor(Color.GRAY);
			// The track runs from 10 px inside the left padding to 10 px short of the icon's right
			// edge, and sits 10 to 30 px above the bottom of the icon.
			c.drawRoundRect(new RectF(LEFT_PADDING+10,TOP_PADDING+iconHeight-30,iconWidth+RIGHT_PADDING-10,TOP_PADDING+iconHeight-10), 10, 10, p);
			//进度条
			if(this.progress>0&&this.progress<=100){
				p.setColor(Color.YELLOW);			
				// The multiply and divide are done in ints before the result becomes a float. With
				// iconWidth 240 and progress 50, l = 50*220/100 = 110, so the fill reaches
				// LEFT_PADDING+120. At 100 it reaches LEFT_PADDING+iconWidth-10, the end of the
				// track.
				float l = this.progress*(iconWidth-20)/100;
				c.drawRoundRect(new RectF(LEFT_PADDING+10,TOP_PADDING+iconHeight-30,LEFT_PADDING+l+10,TOP_PADDING+iconHeight-10), 10, 10, p);
			}
		}

		// Badge by count: 1–9 uses the single bitmap; 10–99 uses the double bitmap with the
		// number; 100–999 shows "99+"; any negative value shows the news icon with no text;
		// anything above 999 shows "....".
		if(this.messageNum!=0){
			int baseX ;
			//减去padding
			baseX = viewWidth - AndroidUtil.dip2px(context, 2);
			int baseY = AndroidUtil.dip2px(context, 2);
			int numSize = AndroidUtil.dip2px(context, 12);
			
			if(this.messageNum>0 && this.messageNum<10){
				c.drawBitmap(msgNumIconSingle,baseX-msgNumIconSingle.getWidth(),baseY,null);
				p.setColor(Color.WHITE);
				p.setTextSize(numSize);
				p.setTextAlign(Paint.Align.RIGHT);				
				// With right-aligned text, the x position puts the digit's right edge 3dp past the
				// middle of the single badge.
				c.drawText(messageNum+"",baseX-msgNumIconSingle.getWidth()+msgNumIconSingle.getWidth()/2+AndroidUtil.dip2px(context, 3), 3*baseY+msgNumIconSingle.getHeight()/2,p);
				
			}else if(this.messageNum>=10&&this.messageNum<=99){
				c.drawBitmap(msgNumIconDouble,viewWidth -msgNumIconDouble.getWidth(),5,null);
				p.setColor(Color.WHITE);
				p.setTextSize(AndroidUtil.dip2px(context, 10));
				p.setTextAlign(Paint.Align.RIGHT);
				c.drawText(messageNum+"",viewWidth -msgNumIconDouble.getWidth()+msgNumIconDouble.getWidth()/2+11, 5+msgNumIconDouble.getHeight()/2+8, p);
			}else if(this.messageNum>=100&&this.messageNum<=999){
				c.drawBitmap(msgNumIconDouble,viewWidth -msgNumIconDouble.getWidth(),AndroidUtil.dip2px(context, 2.5f),null);
				p.setColor(Color.WHITE);
				p.setTextSize(numSize);
				p.setTextAlign(Paint.Align.RIGHT);
				c.drawText("99+",viewWidth -msgNumIconDouble.getWidth()/2+AndroidUtil.dip2px(context, 10), msgNumIconDouble.getHeight()/2+AndroidUtil.dip2px(context, 6), p);
			}else if(this.messageNum<0){
				c.drawBitmap(appNewsIcon,viewWidth -appNewsIcon.getWidth(),0,null);
			}else{
				c.drawBitmap(msgNumIconDouble,viewWidth -msgNumIconDouble.getWidth(),5,null);
				p.setColor(Color.WHITE);
				p.setTextSize(32);
				p.setTextAlign(Paint.Align.RIGHT);
				//消息图标上显示...
				c.drawText("....",viewWidth -msgNumIconDouble.getWidth()+msgNumIconDouble.getWidth()/2+18, msgNumIconDouble.getHeight()/2+5+4, p);
			}
		}
		
	}
	
	private void drawEditModeView(Canvas c){
		Paint p = new Paint();
		p.setTextSize(20.0f);
		p.setAntiAlias(true);
		
		c.drawBitmap(appIcon,LEFT_PADDING,TOP_PADDING,p);
		c.drawBitmap(msgNumIconDouble, 5.0f, 5.0f, null);
	}	
	
	@Override 
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawForStyle1(canvas);
	}
	
	private Bitmap drawableToBitamp(Drawable drawable){
		BitmapDrawable d = (BitmapDrawable)drawable;
		return d.getBitmap();
		
	}

	/**
	 * Unlike the constructor, these sizes are taken as pixels with no dp conversion. The icon
	 * bitmap is rebuilt at the new size, but invalidate is not called here.
	 */
	public void setLayoutParams(int gridWidth, int gridHeight) {
		this.iconWidth = gridWidth;
		this.iconHeight = gridHeight;
		this.viewWidth = LEFT_PADDING + this.iconWidth + RIGHT_PADDING;
		this.viewHeight = TOP_PADDING + this.iconHeight;
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth,viewHeight);
		setLayoutParams(layoutParams);
		buildAppIcon();
	}
}
