/*
 * Static Android bitmap helpers. They decode image files down to a target size, rotate by EXIF
 * data, round corners, apply brightness and grayscale filters, and draw a tiled text watermark.
 * They also load images over HTTP, convert to and from Base64 and JPEG bytes, compress JPEG under
 * a byte limit, and crop to squares or aspect ratios. The scaled decoders work in two passes:
 * getWrappedSize or getWrappedSizeForZoom reads only the image bounds and returns {inSampleSize,
 * outWidth, outHeight}, then the caller decodes with that sample size and scales to the exact
 * output size. Several methods recycle the bitmap they are given, always or on a flag, so callers
 * must not draw it afterwards.
 */
package com.lorretec.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;

import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ActivityManager;
import com.lorretec.common.http.HttpUtil;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.portal.chat.ChatModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * Log tag for every message written by this class.
	 */
	public static final String TAG = "BitmapUtil";
	
	/**
	 * @param bm The original bitmap
	 * @param brightness The increased brightness value ,here change type is int
	 * @return Brightness process bitmap
	 */
	public static Bitmap bitmapBrightness(Bitmap bm, int brightness){
	    // The fourth matrix column adds brightness to red, green and blue while alpha is kept,
	    // with results clamped to 0..255: brightness 30 turns (100, 200, 250) into (130, 230,
	    // 255). ARGB_4444 keeps only 4 bits per channel.
	    Bitmap newBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Config.ARGB_4444);   
	    ColorMatrix colorMatrix = new ColorMatrix();   
	    colorMatrix.set(new float[] { 1, 0, 0, 0, brightness,    
	                                0, 1, 0, 0, brightness,    
	                                0, 0, 1, 0, brightness,    
	                                0, 0, 0, 1, 0 });   
	    Paint paint = new Paint();   
	    paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));   
	    Canvas canvas = new Canvas(newBitmap);   
	    canvas.drawBitmap(bm, 0, 0, paint);   
	    
	    // The source is recycled once drawn, so the caller's reference is unusable after this
	    // call.
	    if (!bm.isRecycled()) {
			bm.recycle();
		}
	    
	    return newBitmap;   
	}
	
	 public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		int height = bmpOriginal.getHeight();  
		int width = bmpOriginal.getWidth();
		
	    // RGB_565 has no alpha channel, so transparent areas lose their transparency; the original
	    // bitmap is not recycled.
	    Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);  
	    Canvas c = new Canvas(bmpGrayscale);  
	    Paint paint = new Paint();  
	    ColorMatrix cm = new ColorMatrix();
	    cm.setSaturation(0);
	    ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
	    paint.setColorFilter(f);
	    c.drawBitmap(bmpOriginal,0,0,paint);
	    return bmpGrayscale;
	 }  
	
	 /**
	  * 按固定的53dp尺寸生成圆角图标
	  * @param bitmap
	  * @param roundPx
	  * @return
	  */
	 public static Bitmap toRoundCornerIcon(Bitmap bitmap , int roundPx) {
		 // The 53dp side is converted with the density of the activity ActivityManager reports as
		 // current, so a current activity must exist.
		 int defaultDip = 53 ;
	 	int dip = AndroidUtil.dip2px(ActivityManager.getInstance().getCurrActivity(),defaultDip);
	 	return toRoundCorner(bitmap, dip, dip, roundPx);
	 }
	
	/**
	 * 将位图变为自带圆角的
	 * @param bitmap
	 * @param roundPx
	 * @return
	 */
	 public static Bitmap toRoundCorner(Bitmap bitmap , int roundPx) {
	 	// Passing the bitmap's own size makes the shader scale 1, so only the corners change.
	 	return toRoundCorner(bitmap, bitmap.getWidth(), bitmap.getHeight(), roundPx);
	 }
	 
	 public static Bitmap toRoundCorner(Bitmap bitmap , int w , int h ,  int roundPx) {
		 int width = bitmap.getWidth();
		 int height = bitmap.getHeight();
		 
		 // 缩放比例
		 Matrix matrix = new Matrix();
		 // Separate x and y factors stretch the source to exactly w×h without keeping its aspect:
		 // a 200×100 source with w = h = 106 is scaled by 0.53 horizontally and 1.06 vertically.
		 matrix.setScale(w*1.0f/width, h*1.0f/height);
		 
		 Paint paint = new Paint();
		 // CLAMP repeats edge pixels if the scaled image falls short of the output bounds through
		 // rounding.
		 BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		 shader.setLocalMatrix(matrix);
		 paint.setShader(shader);
		 
		 Bitmap output = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
		 
		// With a shader on the paint, the shader supplies the pixel colors and only this color's
		// opaque alpha matters.
		final int color = 0xff424242;
		final Rect rect = new Rect(0, 0, w, h);
		final RectF rectF = new RectF(rect);
		final float roundPx2 = roundPx;
		paint.setAntiAlias(true);
		
		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		// The rounded rectangle is filled through the shader, so this one call both paints the
		// image and leaves the cut-off corners transparent.
		canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint);
		
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		
		// The input is recycled, so every toRoundCorner overload, toRoundCornerIcon and
		// toRoundBitmap consume the caller's bitmap.
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
	 	return output;
	 }
	
	/**
	 * 将位图转换为圆角
	 * @param ctx
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Context ctx , Bitmap bitmap) {
		// 90dp is a corner radius; for bitmaps narrower than 180dp it exceeds half the side and
		// the corners merge into an oval or capsule.
		int defaultRoundDip = 90;   //默认值
		
		return toRoundCorner(bitmap, AndroidUtil.dip2px(ctx, defaultRoundDip));
	}
	
	/**
	 * 缩放图片
	 * 
	 * @param bitmap 位图
	 * @param maxSize 最大尺寸
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float maxSize) {
		float originW = bitmap.getWidth();
		float originH = bitmap.getHeight();
		
		float scaleWidth = 0.0f ;
		float scaleHeight = 0.0f ;
		
		Matrix matrix = new Matrix();
		
		// The longer side sets one factor for both axes: at least maxSize scales that side to
		// maxSize, otherwise the factor is 1. A 2000×1000 image with maxSize 1000 becomes
		// 1000×500.
		if (originW > originH) {//横图
			if (originW >= maxSize) {
				scaleWidth = maxSize / originW ;
				scaleHeight = scaleWidth ;
			}else if (originW < maxSize) {
				// originW / originW is 1 for any nonzero width.
				scaleWidth = originW / originW ;
				scaleHeight = scaleWidth ;
			}
		}else if (originW < originH) {//竖图
			if (originH >= maxSize) {
				scaleHeight = maxSize / originH ;
				scaleWidth = scaleHeight ;
			}else if (originW < maxSize) {
				scaleWidth = originW / originW ;
				scaleHeight = scaleWidth ;
			}
		}else {
			if (originW >= maxSize) {
				scaleWidth = maxSize / originW ;
				scaleHeight = scaleWidth ;
			}else {
				scaleWidth = originW / originW ;
				scaleHeight = scaleWidth ;
			}
		}
		
		matrix.postScale(scaleWidth, scaleHeight);
		
		// The full source rectangle with the scale matrix yields the scaled bitmap with filtering;
		// the input is not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, (int)originW, (int)originH, matrix, true);
	}


	//获取当前图片的角度值
	public static int getRotateDegree(String sFilePath){
		try {
			ExifInterface oExifInterface = new ExifInterface(sFilePath);
			// A file without the orientation tag reads as ORIENTATION_NORMAL.
			int orientation = oExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 
					ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations map to degrees; mirrored or transposed orientations,
			// normal, and any read failure caught below all give 0.
			switch(orientation){
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}


	/**
	 * Overwrites the file at path with a PNG scaled to getWrappedSize's output. Returns true once
	 * compress has run without an exception and the file closed cleanly.
	 */
	public static boolean getScaledBitmap(String path, int width, int height) {
		boolean ret = false ;
		int[] outSize = getWrappedSize(path, width, height) ;	
		
		Log.info(TAG, "use inSampleSize >> " + outSize[0]);
		Log.info(TAG, "use out width >> " + outSize[1]);
		Log.info(TAG, "use out height >> " + outSize[2]);
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The decoder applies inSampleSize, rounded down to a power of two, while reading, so far
		// fewer pixels are held; createScaledBitmap then gives the exact size.
		opts.inSampleSize = outSize[0] ;
		opts.inJustDecodeBounds = false ;
		
		Bitmap bmp = BitmapFactory.decodeFile(path, opts) ;
		if (bmp == null) {
			Log.error(TAG, "decodeFile >> " + path + " failed.");
			return false ;
		}
		
		Log.info(TAG, "压缩后 bitmap_compressed 的大小 >> " + bmp.getByteCount());
		
		FileOutputStream out = null ;
		Bitmap dstBmp = null ;
		
		try {
			dstBmp = Bitmap.createScaledBitmap(bmp, outSize[1], outSize[2], true);
			
			// Opening the stream truncates the source file, but only after decoding has finished.
			out = new FileOutputStream(new File(path));
			Log.info(TAG, "按大小 " + outSize[1] + " x " + outSize[2] + " 的大小 >> " + dstBmp.getByteCount());
			
			// PNG is lossless, so quality 100 has no effect and the file may end up larger than an
			// original JPEG.
			dstBmp.compress(CompressFormat.PNG, 100, out);
			
			ret = true ;
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			try {
				if (out != null) {
					out.close();
				}
				
				// Both the decoded and the scaled bitmap are released here, so no bitmap is handed
				// back.
				if (bmp != null && !bmp.isRecycled()) {
					bmp.recycle();
				}
				
				if (dstBmp != null && !dstBmp.isRecycled()) {
					dstBmp.recycle();
				}
			} catch (IOException e) {
				e.printStackTrace();
				ret = false ;
			}
		}
		
		return ret ;
	}
	
	/**
	 * 　获取压缩后的bitmap
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap getScaledBitmap2(String path, int width, int height) {
		// Same two-pass decode as getScaledBitmap, but the scaled bitmap is returned instead of
		// written; an undecodable file gives null.
		int[] outSize = getWrappedSize(path, width, height) ;	
		
		Log.info(TAG, "use inSampleSize >> " + outSize[0]);
		Log.info(TAG, "use out width >> " + outSize[1]);
		Log.info(TAG, "use out height >> " + outSize[2]);
		
		// Integer division can round a thin side to 0 (a 5000×2 image with limit 1000 gives height
		// 1000 * 2 / 5000 = 0), and createScaledBitmap rejects zero, so each side is raised to at
		// least 1.
		outSize[1] = (outSize[1] == 0) ? 1 : outSize[1];
		outSize[2] = (outSize[2] == 0) ? 1 : outSize[2];
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = outSize[0] ;
		opts.inJustDecodeBounds = false ;
		
		Bitmap bmp = BitmapFactory.decodeFile(path, opts) ;
		if (bmp == null) {
			return null ;
		}
		
		Log.info(TAG, "压缩后 bitmap_compressed 的大小 >> " + bmp.getByteCount());
		
		Bitmap dstBmp = Bitmap.createScaledBitmap(bmp, outSize[1], outSize[2], true);
		Log.info(TAG, "按大小 " + outSize[1] + " x " + outSize[2] + " 的大小 >> " + dstBmp.getByteCount());			
		
		return dstBmp ;
	}
	/**
	 * 图片像素数大于屏幕像素数时按比例缩放，否则直接解码
	 * @param ctx
	 * @param path
	 * @param maxSize
	 * @return
	 */
	public static Bitmap getScaledBitmapForPlugin(Context ctx, String path,
			int maxSize) {
		// Pixel counts are compared, not sides: a 1080×1920 screen gives 2,073,600, so a 4000×3000
		// photo (12,000,000) is scaled and a 1000×1000 image is decoded as is.
		int screenSize = AndroidUtil.getScreenWidth(ctx) * AndroidUtil.getScreenHeight(ctx) ;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true ;  //仅解码边界信息
		
		// With inJustDecodeBounds this returns null and only fills outWidth and outHeight; bmp
		// stays null until the full decode below.
		Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		
		int curSize = opts.outWidth * opts.outHeight ;
		
		int orignMax = (opts.outWidth > opts.outHeight) ? opts.outWidth : opts.outHeight ;
		
		if (curSize > screenSize) {
			// The factor grows slowly with the longest side: log10(4000) ≈ 3.60 gives 0.36, so a
			// 4000×3000 file is requested at 1440×1080.
			double scale = Math.log10(orignMax) * 0.1 ;
			
			return getScaledBitmapForPlugin(path, (int)(opts.outWidth * scale), (int)(opts.outHeight * scale));
		}else {
			bmp = BitmapFactory.decodeFile(path);
		}
		
		return bmp ;
	}

	/**
	 * 按指定宽高缩放图片
	 * @param path
	 * @param width
	 * @param height
	 * @return
	 */
	public static Bitmap getScaledBitmapForPlugin(String path, int width, int height) {
		// For the 1440×1080 request on a 4000×3000 file, getWrappedSizeForZoom returns
		// inSampleSize 3 and output 1440×1080. A 1333×1000 decode is then scaled up slightly.
		int[] outSize = getWrappedSizeForZoom(path, width, height) ;	
		
		Log.info(TAG, "use inSampleSize >> " + outSize[0]);
		Log.info(TAG, "use out width >> " + outSize[1]);
		Log.info(TAG, "use out height >> " + outSize[2]);
		
		outSize[1] = (outSize[1] == 0) ? 1 : outSize[1];
		outSize[2] = (outSize[2] == 0) ? 1 : outSize[2];
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = outSize[0] ;
		opts.inJustDecodeBounds = false ;
		
		Bitmap bmp = BitmapFactory.decodeFile(path, opts) ;
		if (bmp == null) {
			return null ;
		}
		
		Log.info(TAG, "压缩后 bitmap_compressed 的大小 >> " + bmp.getByteCount());
		
		Bitmap dstBmp = Bitmap.createScaledBitmap(bmp, outSize[1], outSize[2], true);
		Log.info(TAG, "按大小 " + outSize[1] + " x " + outSize[2] + " 的大小 >> " + dstBmp.getByteCount());			
		
		return dstBmp ;
	}
	
	//旋转位图
    public static Bitmap rotateBitmap(Bitmap bm, int degress) {
    	Matrix matrix = new Matrix();
    	// postRotate turns about the origin; createBitmap fits the transformed bounds, so 90 or
    	// 270 degrees swap width and height.
    	matrix.postRotate(degress);
    	return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
    
    /**
	 * 按照目标最大值来生产位图的长度与宽度
	 * @param path
	 * @param width
	 * @param height
	 * @return int[] Integer 0:inSampleSize 1:out width, 2:out height 
	 */
	public static int[] getWrappedSize(String path, int width, int height) {
		int[] outSize = new int[3] ;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true ;
		// Bounds-only decode: no pixels are allocated, only outWidth and outHeight are filled.
		BitmapFactory.decodeFile(path, options);
		
		int srcHeight = options.outHeight;
		int srcWidth = options.outWidth;
		
		// Only the larger of width and height is kept, as the limit for the image's longer side;
		// the requested aspect ratio is ignored.
		int oldOutSize = (width > height) ? width : height ;
		int outWidth ;
		int outHeight ;
		
		//横屏图与竖屏图的处理不一致
		if (srcWidth > srcHeight) {//横图
			
			//图片宽度大于新的输出大小
			if (srcWidth > oldOutSize) {
				// A 4000×3000 source with limit 1280 gives outWidth 1280 and outHeight 1280 * 3000
				// / 4000 = 960.
				outHeight = oldOutSize * srcHeight / srcWidth ;
				outWidth = oldOutSize ;
			}else {
				// Landscape or portrait images within the limit keep their own size and are never
				// enlarged.
				outHeight = srcHeight ;
				outWidth = srcWidth ;
			}
			
		}else if (srcHeight > srcWidth) {//纵图
			if (srcHeight > oldOutSize) {
				outWidth = oldOutSize * srcWidth / srcHeight ;
				outHeight = oldOutSize ;
			}else {
				outHeight = srcHeight ;
				outWidth = srcWidth ;
			}
		}else {
			//宽高相等时直接使用目标最大值
			outWidth = oldOutSize ;
			// A square source gets the limit even when smaller, so a 100×100 image with limit 500
			// is reported as 500×500 and later scaled up. An undecodable file has both bounds -1
			// and also lands here.
			outHeight = oldOutSize ;
		}
		
		Log.info(TAG, "srcWidth >> " + srcWidth);
		Log.info(TAG, "srcHeight >> " + srcHeight);
		
		Log.info(TAG, "outWidth >> " + outWidth);
		Log.info(TAG, "outHeight >>" + outHeight);
		
		int inSampleSize = 1;
		// The smaller of the two rounded ratios keeps the decode close to the output size:
		// 4000×3000 to 1280×960 rounds 3.125 to 3 on both axes.
		if (srcHeight > outHeight || srcWidth > outWidth ){

			int hr = Math.round((float)srcHeight / outHeight);
			int wr = Math.round((float)srcWidth / outWidth);
			inSampleSize = hr < wr ? hr : wr;
		}
		
		outSize[0] = inSampleSize ;
		outSize[1] = outWidth ;
		outSize[2] = outHeight ;
		
		return outSize ;
	}
	
	/**
	 * 按照目标最大值来生产位图的长度与宽度
	 * @param path
	 * @param width
	 * @param height
	 * @return int[] Integer 0:inSampleSize 1:out width, 2:out height 
	 */
	private static int[] getWrappedSizeForZoom(String path, int width, int height) {
		int[] outSize = new int[3] ;
		int inSampleSize = 1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true ;
		
		BitmapFactory.decodeFile(path, options);
		
		int srcWidth = options.outWidth ;
		int srcHeight = options.outHeight ;

		// Unless the source exceeds both requested sides, the output stays the source size with
		// inSampleSize 1, so the image is decoded but not resized.
		int outWidth = srcWidth ;
		int outHeight = srcHeight ;
		
		Log.info(TAG, "srcWidth >> " + srcWidth);
		Log.info(TAG, "srcHeight >> " + srcHeight);
		
		Log.info(TAG, "outWidth >> " + width);
		Log.info(TAG, "outHeight >>" + height);
		
		// Both sides must be larger: a 4000×500 source with a 1000×1000 request is left unchanged.
		if (srcHeight > height && srcWidth > width ){
			int hr = Math.round((float)srcHeight / height);
			int wr = Math.round((float)srcWidth / width);
			inSampleSize = hr < wr ? hr : wr;
			
			//较大的一个给出最大值
			if (hr > wr) {
				outWidth = srcWidth * height / srcHeight ;
				outHeight = height ;
			}else {
				outWidth = width ;
				outHeight = srcHeight * width / srcWidth ;
			}
		}
		
		outSize[0] = inSampleSize ;
		// Zero sizes from rounding thin images are raised to 1, since createScaledBitmap rejects
		// zero.
		outSize[1] = (outWidth == 0) ? 1 : outWidth ;
		outSize[2] = (outHeight == 0) ? 1 : outHeight ;
		
		Log.info(TAG, "outWidth2 >> " + outWidth);
		Log.info(TAG, "outHeight2 >>" + outHeight);
		
		return outSize ;
	}
	
	/**
	 * 保存位图文件
	 * @param bmp
	 * @param fileName
	 * @param fm
	 * @param quality    压缩质量(0-100)
	 * @throws Exception
	 */
	public static void saveBitmap2File(Bitmap bmp , String fileName , CompressFormat fm , int quality) throws Exception{
		FileOutputStream fos = null ;
		// Any exception from opening or compressing is caught and only printed, so this method
		// returns normally on failure; IOUtil closes the stream either way.
		try {
			fos = new FileOutputStream(fileName) ;
			bmp.compress(fm, quality, fos);
			fos.flush();
			
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			IOUtil.closeOutputStream(fos);
		}
	}
	//获取水印背景
	public static Drawable getWatermarkBg(Context ctx ,final String text,
			int textSize,int colorValue,int disSpaceX,int disSpaceY) {
		
		// A null text gives no drawable; an empty text gives one that draws nothing visible.
		if (text == null) {
			return null;
		}
		
		final int widthPixels = ctx.getResources().getDisplayMetrics().widthPixels;
		final int heightPixels = ctx.getResources().getDisplayMetrics().heightPixels;
		
		// Sizes are in dp, and the spacings are halved before conversion, so disSpaceX 40 becomes
		// a 20dp gap.
		textSize = AndroidUtil.dip2px(ctx, textSize);
		final int size = textSize;
		disSpaceX = AndroidUtil.dip2px(ctx, disSpaceX/2);
		disSpaceY = AndroidUtil.dip2px(ctx, disSpaceY/2);
		final int hSpace = disSpaceX;
		final int vSpace = disSpaceY;
		
		// Every x is shifted left by half the screen width; with the -30 degree rotation this lets
		// the tilted rows still cover the screen corners.
		final int offsetx = widthPixels/2;
		final Paint paint = new Paint();
		paint.setColor(colorValue);
		paint.setTextSize(textSize);
		Drawable watermark = new Drawable(){

			@Override
			public void draw(Canvas canvas) {
				
				// A cell is three text sizes wide plus the gap: with 42px text and a 60px gap,
				// wPerSize is 186 and a 1080px screen gets (1080 + 1080) / 186 = 11 columns.
				int wPerSize = hSpace + size*3;
				int hPerSize = vSpace + size;
				int width=(widthPixels+widthPixels)/wPerSize;//宽度绘制单元个数
				int height=heightPixels/hPerSize;//高度绘制单元个数
				canvas.save();
				// The rotation turns about the canvas origin; save and restore keep it and the
				// translation from leaking into later drawing.
				canvas.rotate(-30);
				canvas.translate(-100, 0);
				for(int i=0;i<height;i++)
				{
					// Odd rows shift by half a cell, staggering the text like bricks.
					int offset = i % 2;
					for(int j=0;j<width;j++)
					{
						canvas.drawText(text, wPerSize*j+offset*wPerSize/2-offsetx, hPerSize*i, paint);
					}
					
				}
				canvas.restore();
			}

			@Override
			public int getOpacity() {
				return 0;
			}

			@Override
			public void setAlpha(int alpha) {
				
			}

			@Override
			public void setColorFilter(ColorFilter cf) {
				
			}
		};
		
		return watermark;
	}
	
	/**
	 * 加载缩略图
	 * @param context
	 * @param url	图片非缩略图路径
	 * @return
	 */
	public static Bitmap loadThumb(Context context , String url){

		// A null or empty url is logged and gives null.
		if (url != null && !TextUtils.isEmpty(url)) {
			
			InputStream is = null ;
			Bitmap allThumbBitmap = null ; //临时变量：整个缩略图

			try {
				//加载缩略图
				if(StringUtil.isURL(url)){
					Log.debug(TAG, "loadThumb : url = " + url );
					
					is = HttpUtil.getHttpContentStream( url );
				}else{
					return null ;
				}
				
				// decodeStream gives null for a body that is not an image. The return value is
				// computed before finally closes the stream.
				allThumbBitmap = BitmapFactory.decodeStream(is) ;
				
				return allThumbBitmap ;
			} catch (Exception e) {
				// Network and decode exceptions are logged at debug level and turned into null.
				Log.debug(TAG, "loadThumb error!" , e );
			}finally{
				IOUtil.closeInputStream(is);
			}
		}else{
			Log.debug(TAG, "loadThumb : url = null " );
		}

		return null ;
	}
	
	
	public static Bitmap loadThumbHttp( String url , String httpType, String token ){

		// Unlike loadThumb there is no URL check. httpType and token go straight to
		// HttpUtil.getHttpContentStreamHeader, and failures are logged as errors and give null.
		if (url != null && !TextUtils.isEmpty(url)) {
			
			InputStream is = null ;
			Bitmap allThumbBitmap = null ; //临时变量：整个缩略图

			try {
				//加载缩略图
				Log.debug(TAG, "loadThumb : url = " + url );
				
				is = HttpUtil.getHttpContentStreamHeader( url , httpType, token );
				allThumbBitmap = BitmapFactory.decodeStream(is) ;
				
				return allThumbBitmap ;
			} catch (Exception e) {
				Log.error(TAG, "loadThumb error !" , e );
			}finally{
				IOUtil.closeInputStream(is);
			}
		}else{
			Log.error(TAG, "loadThumb : null " );
		}

		return null ;
	}

	/**
	 * 保存位图文件
	 * @param context
	 * @param defaultBmp ： 默认位图，可能为空
	 * @return
	 */
	public static String saveBitmapPath(Context context , Bitmap defaultBmp){
		if (defaultBmp == null) {
			// A null bitmap is replaced by the app's R.drawable.link image, so a file is still
			// written.
			defaultBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.link);
		}
		
		// Files go to a temp folder under the external cache directory; mkdir creates only that
		// last level.
		File tempDir = new File(context.getExternalCacheDir().getAbsolutePath(), "temp");
		if (!tempDir.exists()) {
			tempDir.mkdir();
		}
		
		String tempFileName = System.currentTimeMillis() + ".png" ;
		File tempFile = new File(tempDir, tempFileName);
		
		FileOutputStream fos = null ;
		try {
			fos = new FileOutputStream(tempFile) ;
			// PNG ignores quality 90 and is written lossless.
			defaultBmp.compress(CompressFormat.PNG, 90, fos);
			
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// On a write error null is returned instead of a path; finally still closes the
			// stream.
			return null;
		}finally{
			IOUtil.closeOutputStream(fos);
		}
		
		
		return tempFile.getAbsolutePath();
	}
	
	
    /**
     * Returns an opaque copy with each pixel blended over white by its alpha; the input bitmap is
     * not modified.
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        int[] argbArray = new int[width * height];
        int count = 0;
        // Pixels are stored row by row, the order createBitmap(int[], width, height, ...) expects.
        for (int i = 0; i < height; i++) {//行扫描
            for (int j = 0; j < width; j++) {//列扫描
                int color = bitmap.getPixel(j, i);//当前像素点
                argbArray[count] = getMixtureWhite(color);//通过修改像素点改变图片色彩
                count++;
            }
        }
        bitmap = Bitmap.createBitmap(argbArray,width, height, Config.ARGB_8888);
        return bitmap;
    }

    /**
     * 将当前像素点按透明度与白色混合，得到不透明的颜色
     * @param color 像素点
     * @return 当前像素点混合白色后的颜色
     */
    private static int getMixtureWhite(int color) {
        int alpha = Color.alpha(color);//获取当前像素点透明度
        int red = Color.red(color);//获取当前像素点红色
        int green = Color.green(color);//获取当前像素点绿色
        int blue = Color.blue(color);//获取当前像素点蓝色
        red = getSingleMixtureWhite(red, alpha);//修改后的红色
        green = getSingleMixtureWhite(green, alpha);//修改后的绿色
        blue = getSingleMixtureWhite(blue, alpha);//修改后的蓝色
        return Color.rgb(red, green, blue);
    }

    /**
     * 按透明度将单个颜色分量与白色混合
     * @param oneColor 当前颜色分量
     * @param alpha 当前像素点透明度
     * @return 当前颜色分量修改后的值
     */
    private static int getSingleMixtureWhite(int oneColor, int alpha) {
        // Integer blend over white: component 100 at alpha 128 gives 100 * 128 / 255 = 50 plus
        // 127, i.e. 177. Alpha 0 gives 255 and alpha 255 keeps the component.
        int newOneColor = oneColor * alpha / 255 + 255 - alpha;
        return newOneColor > 255 ? 255 : newOneColor;
    }

    /**
     * 获取图片宽高
     * @param path
     * @return
     */
    public static int[] getBitmapSize(String path) {
    	// Reads only the header; index 0 is width, 1 is height, both -1 when the file cannot be
    	// decoded.
    	int[] size = new int[2];
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	options.inJustDecodeBounds = true ;
    	
    	BitmapFactory.decodeFile(path, options);
    	
    	size[0] = options.outWidth ;
    	size[1] = options.outHeight ;
    	
    	return size;
    }
    
    /**
     * 将位图裁剪为正方形（长和宽一样）后转为JPEG字节数组
     * @param bit
     * @param needRecycle
     * @return
     */
	public static byte[] bmpToByteArray(Bitmap bit, boolean needRecycle) {
	        int width;
	        int height;
	        // The side is the shorter edge, cut from the top-left corner rather than the centre: a
	        // 1000×1500 bitmap yields its top 1000×1000 area.
	        if (bit.getHeight() > bit.getWidth()) {
	            width = bit.getWidth();
	            height = bit.getWidth();
	        } else {
	            width = bit.getHeight();
	            height = bit.getHeight();
	        }
	        // RGB_565 has no alpha, so transparent source pixels end up black in the JPEG.
	        Bitmap squareBitmap = Bitmap.createBitmap(width, height, Config.RGB_565);
	        Canvas canvas = new Canvas(squareBitmap);
	        ByteArrayOutputStream outputStream = null;
	        // At most two attempts run: a failure retries with the height as side, and a failure
	        // at that size returns null.
	        while (true) {
	        	try {
	        		canvas.drawBitmap(bit, new Rect(0, 0, width, height), new Rect(
	        				0, 0, width, height), null);
	        		// Recycled before compressing, once its pixels are on canvas.
	        		if (needRecycle)
	        			bit.recycle();
	        		outputStream = new ByteArrayOutputStream();
	        		squareBitmap.compress(Bitmap.CompressFormat.JPEG, 100,outputStream);
	        		// Only the JPEG bytes leave this method; the square copy is recycled after
	        		// compressing.
	        		squareBitmap.recycle();
	        		return outputStream.toByteArray();
	        	} catch (Exception e) {
	        		if (width == bit.getHeight() && height == bit.getHeight()) {
	        			return null;
	        		}
	        		// 失败时以高度作为边长重试
	        		width = bit.getHeight();
	        		height = bit.getHeight();
	        	} finally {
	        		IOUtil.closeOutputStream(outputStream);
	        	}
	        }
	}
	
    public static String bitmap2Base64String (String path) throws Exception{
    	
    	
    	// The full-size image is decoded into memory; an undecodable file gives null.
    	Bitmap bit = BitmapFactory.decodeFile(path);
    	
    	ByteArrayOutputStream baos = null;
    	String bitmapBuf = null;
		if (bit != null) {
			try {
				baos = new ByteArrayOutputStream();
				bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				
				baos.flush();
				baos.close();
	
				byte[] bitmapBytes = baos.toByteArray();
				
				// Base64.DEFAULT wraps output with line breaks, which decoding with DEFAULT
				// accepts.
				bitmapBuf = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
			} finally {
				try {
					if (baos != null) {
						baos.flush();
						baos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		try {
			if (baos != null) {
				baos.flush();
				baos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return bitmapBuf ;
    }
    
    public static Bitmap Base64Str2Bitmap(String base64){
    	if (base64 == null) {
			return null ;
		}
    	
    	// Malformed Base64 makes decode throw IllegalArgumentException, which is not caught here;
    	// non-image bytes give null from decodeByteArray.
    	byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);

		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length); 
    }
    
    
    /**
     * 通过改变图片Quality 压缩图片质量
     * @param bmp
     * @param limitMaxSize
     * @param recycle 压缩后是否回收参数的bitmap
     * @return
     */
    public static byte[] compressByteArrayByQuality(Bitmap bmp , long limitMaxSize , boolean recycle) {
    	int quality = 100;
    	ByteArrayOutputStream oos = new ByteArrayOutputStream();
    	
    	// The 100-quality encoding is tried first and returned as is if it fits limitMaxSize
    	// bytes.
    	bmp.compress(CompressFormat.JPEG, quality, oos) ;
    		
    	byte[] result = null ; 
    	
    	// 先确定最大最小值
		if (oos.size() <= limitMaxSize) {
			result = oos.toByteArray();
		} else {
			oos.reset();
			
			// Quality 0 is the smallest this encoder produces; if even that is not below the
			// limit, it is returned although it may exceed limitMaxSize.
			bmp.compress(CompressFormat.JPEG, 0, oos);
			
			int min = 0;
			int max = 100;
			if (oos.size() < limitMaxSize) {// 最低质量可满足大小限制时才进行查找
				int mid = 0;
				// 二分法寻找最佳quality
				while (min < max) {
					mid = (min + max) / 2 ;
					
					oos.reset() ;
					
					bmp.compress(CompressFormat.JPEG, mid, oos);
					
					long size = oos.size() ;
					if (size == limitMaxSize) {
						break ;
					}else if (size > limitMaxSize) {
						max = mid - 1 ;
					}else {
						min = mid + 1 ;
					}
				}
				
				// 弥补二分法造成的误差
				if (max == mid - 1) {//小幅度微调
					oos.reset();
					bmp.compress(CompressFormat.JPEG, min - 1, oos);
				}
				
				result = oos.toByteArray();
			} else {
				result = oos.toByteArray();
			}
		}
		
		// Recycling waits until all encodings are done, so the bitmap stays valid through the
		// search.
		if (recycle && !bmp.isRecycled()) {
			bmp.recycle() ;
		}
		
		IOUtil.closeOutputStream(oos);
		
		Log.debug(TAG, "compressByteArrayByQuality size = "+ result.length) ;
		
    	return result ;
    }
    
   /**
    * 裁剪：按短边缩放后以中心点为中心进行正方形裁剪；
    */
   public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength){
	   // A null bitmap or non-positive edge gives null.
	   if(null == bitmap || edgeLength <= 0){
		   return null;
	   }
	   
	   Bitmap result = bitmap;
	   int widthOrg = bitmap.getWidth();
	   int heightOrg = bitmap.getHeight();
	   
	   // Only bitmaps larger than edgeLength on both sides are processed; others come back as the
	   // same object, uncropped.
	   if(widthOrg > edgeLength && heightOrg > edgeLength){
		   // The shorter side is scaled to edgeLength and the longer keeps the aspect: 800×600
		   // with edge 300 becomes 400×300.
		   int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
		   int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
		   int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
		   Bitmap scaledBitmap;
		   
		   try{
			   scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		   }catch(Exception e){
			   return null;
		   }
		   
		   // Centring offsets: the 400×300 image is cropped from x 50, y 0 to 300×300.
		   int xTopLeft = (scaledWidth - edgeLength) / 2;
		   int yTopLeft = (scaledHeight - edgeLength) / 2;
		   
		   try{
			   result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
			   // Only the intermediate scaled bitmap is recycled; the caller's bitmap is left
			   // intact.
			   scaledBitmap.recycle();
		   }catch(Exception e){
			   return null;
		   }
		   
	   }

	   return result;
   }

	/**
	 * 自动旋转图片的角度
	 * @param fileName 原图路径
	 */
   public static void rotateBitmap(String fileName){
		// Rotates by the degree ChatModule reports for the file and rewrites the same path as a
		// quality-100 JPEG; an undecodable file is left untouched.
		Bitmap oldBitmap = BitmapFactory.decodeFile(fileName);
		if (oldBitmap == null) {
			return;
		}
		int pictureDegree = ChatModule.getInstance().getPicOritation(fileName);
		Bitmap artBitmap = BitmapUtil.rotateBitmap(oldBitmap, pictureDegree);
		FileOutputStream fos = null;
		try {
			// The original is truncated only now, after the rotated bitmap exists; errors are just
			// printed.
			fos = new FileOutputStream(new File(fileName));
			artBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		}catch(Exception ex){
			ex.printStackTrace();
		}finally {
			try {
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			}catch (Exception e2){
				e2.printStackTrace();
			}
		}
	}

	/**
	 * 检查图片是否为长图
	 * @param bitmap
	 * @return
	 */
	public static boolean checkIsLongPic(Bitmap bitmap){
   		int w = bitmap.getWidth();
   		int h = bitmap.getHeight();
   		int bigEdge = Math.max(w,h);
   		int smallEdge = Math.min(w,h);
   		// Short side over long side must be at most one third: 1000×3000 gives 0.33333334 and
   		// counts as long, 1000×2999 gives about 0.3334 and does not.
   		float scale = smallEdge *1f / bigEdge;
   		if(scale <= 0.33333334f){
   			return true;
		}
   		return false;
	}

	/**
	 * Crops from the top-left corner to width:height for landscape sources and to the swapped
	 * height:width for portrait and square ones.
	 */
	public static Bitmap corpBitmap(Bitmap bitmap, int width, int height, boolean recycle){
   		if(bitmap == null){
   			return null;
		}
   		
   		int bW = bitmap.getWidth();
   		int bH = bitmap.getHeight();
   		int pw = bW;
   		int ph = bH;
   		if(bW > bH){
   			pw = bW;
   			// The long side is kept and the other derived, unless that exceeds the source. With
   			// 16:9, a 2000×900 source first gets ph = 1125, too tall, so ph = 900 and pw = 900 *
   			// 16 / 9 = 1600.
   			ph = pw*height/width;
   			if(bH <= ph){
   				ph = bH;
   				pw = ph * width / height;
			}
		}else{
   			// 竖图按宽高互换后的比例裁剪
   			ph = bH;
   			// A 900×2000 portrait at 16:9 gives pw = 2000 * 9 / 16 = 1125, above 900, so pw = 900
   			// and ph = 16 * 900 / 9 = 1600.
   			pw = ph*height/width;
   			if(bW <= pw){
   				pw = bW;
   				ph = width * pw / height;
			}
		}

		// With no matrix and a region equal to the whole bitmap, createBitmap may return the
		// source itself, which is why the recycle check compares the two.
		Bitmap reBitmap = Bitmap.createBitmap(bitmap, 0, 0, pw, ph, null,false);
		if(recycle && bitmap != null && !bitmap.equals(reBitmap)){
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}

		return reBitmap;
    }
}
