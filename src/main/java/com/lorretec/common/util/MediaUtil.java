/*
 * Helpers for video files: reading size, duration and rotation metadata, making and saving preview
 * frames, deciding and starting compression, formatting durations and building a localized
 * over-limit message. getMediaInfo feeds getVideoDefaultFrame with orientation-corrected
 * dimensions. checkOverrun combines two private limit checks whose nonzero return value is the
 * limit that was passed, and turns it back into megabytes or seconds for the message. Each
 * MediaMetadataRetriever is freed through releaseRetriever. The class holds no mutable state.
 */
package com.lorretec.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.video.VideoCompress;
import com.lorretec.easymi.engine.modal.config.ConfigManager;

import java.io.File;

public class MediaUtil {

	public static final String TAG = "VideoLog";
	
	private static final long VIDEO_MAX_SIZE = 100 * 1024 * 1024;
	
	private static final long VIDEO_MAX_DURATION = 301 * 1000;
	
	private static final int ERROR_CODE_OVER_SIZE = 0x01;
	
	private static final int ERROR_CODE_OVER_DURATION = 0x02;
	
	
	/**
	 * 超过该大小的视频需要压缩
	 */
	private static final long VIDEO_ZIP_SIZE = 20 * 1024 * 1024;
	
	/**
     * 高质量
     */
    public static final int COMPRESS_QUALITY_HIGH = 1;
    /**
     * 中等质量
     */
    public static final int COMPRESS_QUALITY_MEDIUM = 2;
    /**
     * 低质量
     */
    public static final int COMPRESS_QUALITY_LOW = 3;
	
	public MediaUtil() {
	}

	/**
	 * Logs, at error level, codec, bit rate, frame rate and frame size for each camcorder quality
	 * id from 0 to 7 that the device reports as available.
	 */
	public static void logAllCamcorderProfile() {
		// 0-7
		for (int i = 0; i <= 7; i++) {
			if(CamcorderProfile.hasProfile(i)){
				CamcorderProfile item = CamcorderProfile.get(i);
				// Quality
				String str = "" + i;
				str += ",videoCodec:" + item.videoCodec;
				str += ",videoBitRate:" + item.videoBitRate;
				
				str += ",videoFrameRate:" + item.videoFrameRate;
				str += ",videoFrameWidth:" + item.videoFrameWidth;
				str += ",videoFrameHeight:" + item.videoFrameHeight;
				Log.error("CamcorderProfile", str);
				
			}
		}
	}
	
	/**
	 * @param path
	 * @param size 指定一个比例 ，如 170 实际为 170*170
	 * @return
	 */
	public static Bitmap getVideoFrame(String path , float size) {
		Log.debug(TAG, "getVideoFrame: " + path);
		// Takes a MINI_KIND thumbnail from the video; if the platform cannot decode a frame the
		// result is null and the method returns null before scaling.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path,MediaStore.Video.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			Log.error(TAG, "getVideoFrame: null " );
			return null;
		}
		// Scaling is delegated to BitmapUtil.zoomBitmap with the caller's size.
		bitmap = BitmapUtil.zoomBitmap(bitmap, size);
		return bitmap;
	}
	
	
	/**
	 * Saves the preview next to the video, replacing the extension, so "/a/clip.mp4" becomes
	 * "/a/clip_preview.png", and returns that path, or "" when saving throws.
	 */
	public static String saveVideoFrame(String videoPath){
		int dotIndex = videoPath.lastIndexOf("."); 
		String filePath = "";
		if (dotIndex != -1) {
			filePath = videoPath.substring(0, dotIndex);
		}
		filePath += "_preview.png";
		Bitmap bitmap = MediaUtil.getVideoFrame(videoPath, 150);
		
		// Any exception from writing the PNG, with quality argument 40, is logged and turns the
		// result into "".
		try {
			BitmapUtil.saveBitmap2File(bitmap, filePath, Bitmap.CompressFormat.PNG, 40);
		} catch (Exception e) {
			Log.error(TAG, "", e);
			filePath = "";
		}
		return filePath;
	}
	
	
	/**
	 * Builds a placeholder bitmap the size of the video by stretching the default preview drawable
	 * over it; when metadata cannot be read it falls back to 960x540.
	 */
	public static Bitmap getVideoDefaultFrame(Context context , String videoPath){
		String[] info = MediaUtil.getMediaInfo(videoPath);
		Drawable d = context.getResources().getDrawable(R.drawable.video_preview_default);
		// A drawable that is not fully opaque needs an alpha channel, so ARGB_8888 is chosen; an
		// opaque one can use the smaller RGB_565.
		Bitmap.Config config = d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
				: Bitmap.Config.RGB_565;
		int width = 960;
		int height = 540;
		if (info != null) {
			width = Integer.parseInt(info[0]);
			height = Integer.parseInt(info[1]);
		}

    	// The bitmap is created first and the drawable's bounds set to the same size, so the draw
    	// fills the whole canvas.
    	Bitmap bm = Bitmap.createBitmap(width ,height, config);
    	Canvas canvas = new Canvas(bm);
    	d.setBounds(0, 0, width, height);
    	d.draw(canvas);
		return bm;
	}
	
	/**
	 * Returns {width, height, duration in ms} as metadata strings, or null if any step throws; the
	 * retriever is released in every case.
	 */
	public static String[] getMediaInfo(String videoPath){
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
				// 根据视频路径获得对应的实例
				mmr.setDataSource(videoPath);
				// 获得视频的宽度
				String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

				// 获得视频的高度
				String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

				// 获得视频的播放时长
				String duration = mmr
						.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
				
				String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

				// If the rotation key is absent, parseInt throws and the method returns null, even
				// when width and height were read.
				int r = Integer.parseInt(rotation);

				Log.debug("mediaUtil", "width = " + width + " , height = " + height + " , duration = " + duration + " , rotation = " + r);
				
				// 竖向视频交换宽高
				if(r == 90 || r == 270 || r == -90){
					String temp = width;
					width = height;
					height = temp;
				}
				// Example: a 1920x1080 stream tagged with rotation 90 yields {"1080", "1920",
				// duration}, i.e. the size as displayed.
				return new String[]{width , height , duration};
		} catch(Exception e){
			return null;
		} finally {
			// Runs after both the normal return and the catch, so the native retriever is freed
			// once per call.
			releaseRetriever(mmr);
		}
	}

	/**
	 * Release errors are only logged, so they cannot replace the value or null that getMediaInfo
	 * returns.
	 */
	private static void releaseRetriever(MediaMetadataRetriever mmr) {
		try {
			mmr.release();
		} catch (Exception e) {
			Log.error(TAG, "", e);
		}
	}
	
	
	
	/**
	 * 检测是否需要压缩
	 * @param videoPath
	 */
	public static boolean needCompress(String videoPath){
		// setDataSource is not wrapped here, so a bad path throws out to the caller.
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		// 根据视频路径获得对应的实例
		mmr.setDataSource(videoPath);
		// 获得视频的宽度
		String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

		// 获得视频的高度
		String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

		// 获得视频的播放时长
		String duration = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		// Width, height and duration are read only for the log line; the decision uses the file
		// length alone.
		releaseRetriever(mmr);
		
		File file = new File(videoPath);
		Log.debug(TAG, "width = " + width + " , height = " + height + " , duration = " + duration + " , fileSize = " + file.length());
		
		// A nonempty global config value is taken as a threshold in megabytes; otherwise the 20 MB
		// default applies.
		String nx = ConfigManager.getInstance().getGlobalConfig(
				"kk_config_video_need_zip_size");
		long maxSize = VIDEO_ZIP_SIZE;
		if(!TextUtils.isEmpty(nx)){
			maxSize = Integer.parseInt(nx) * 1024 * 1024;
		}
		// Strictly greater: a file of exactly the threshold size is not compressed.
		return file.length() > maxSize;
	}
	
	/**
	 * Passes straight to VideoCompress; quality is meant to be one of the COMPRESS_QUALITY
	 * constants, and results arrive through the listener.
	 */
	public static void videoCompress(String videoPath , String destPath , int quality , final VideoCompress.CompressListener listener){
		VideoCompress.compressVideo(videoPath, destPath, quality, listener);
	}
	
	/**
	 * 将视频时长转化为  mm:ss hh:mm:ss 
	 * @param duration ms  
	 * @return
	 */
	public static String getVideoDuration(int duration){
		// Rounds milliseconds to whole seconds with Math.rint, then splits into hours, minutes and
		// seconds.
		int d = (int) Math.rint(duration/1000f);
		int h = d/3600;
		int mt = d % 3600;
		int m = mt/60;
		int s = d % 60;

		// Example: 3725400 ms gives 3725 s, so h=1, m=2, s=5 and "01:02:05"; 65400 ms gives
		// "01:05" because hours are dropped when zero.
		return h == 0 ? String.format("%02d:%02d",m,s) : String.format("%02d:%02d:%02d", h,m,s);
	}
	
	/**
	 * 检测视频的 大小和时长
	 * @param context
	 * @param size
	 * @param duration
	 * @param videoMaxSize
	 * @param videoMaxDuration
	 * @return
	 */
	public static String checkOverrun(Context context, long size , long duration , String videoMaxSize , String videoMaxDuration){
		String info = null; 
		// Both limits are checked, but the size message takes priority; the duration message is
		// built only when size is within limit, and null means neither limit was exceeded.
		long overSize = checkOverSize(size , videoMaxSize);
		long overDuration = checkOverDuration(duration , videoMaxDuration);
		if(overSize != 0){
			long maxSize = overSize / (1024 * 1024);
			info = String.format(context.getResources().getString(R.string.m02_chat_video_over_size), maxSize);
		} else if(overDuration != 0){
			// Duration limits carry one extra second of tolerance, so it is subtracted back: a
			// limit of 61000 ms is reported as 60 seconds.
			long maxDuration = (overDuration - 1000) / 1000;
			info = String.format(context.getResources().getString(R.string.m02_chat_video_over_duration), maxDuration);
		}
		return info;
	}

	/**
	 * Returns 0 when size fits, otherwise the limit in bytes; an empty or "0" setting means 100
	 * MB.
	 */
	private static long checkOverSize(long size , String videoMaxSize){
		int maxSize = 0;
		long maxSizeLong = VIDEO_MAX_SIZE;
		if (TextUtils.isEmpty(videoMaxSize)
				|| "0".equals(videoMaxSize)) {
			maxSize = 100;
		} else {
			maxSize = Integer.parseInt(videoMaxSize);
		}
		// Example: a setting of "50" gives 52428800 bytes, which checkOverrun divides back down to
		// 50.
		maxSizeLong = maxSize * 1024 * 1024;

		return size <= maxSizeLong ? 0 : maxSizeLong ;
	}
	
	// 支持配置视频最大时长，"-1" 表示不限制
	private static long checkOverDuration(long duration , String videoMaxDuration){
		long maxD = VIDEO_MAX_DURATION;
		
		if("-1".equals(videoMaxDuration)){
			maxD = Long.MAX_VALUE;
		}
		if (!TextUtils.isEmpty(videoMaxDuration)
				&& !"0".equals(videoMaxDuration)) {
			// A nonzero setting in seconds becomes milliseconds plus a one-second margin: "60"
			// gives 61000, so a 61000 ms video passes and 61001 ms does not.
			maxD = Integer.parseInt(videoMaxDuration) * 1000 + 1000;
		}
		// Returns 0 when within limit, otherwise the limit itself in milliseconds; with no setting
		// the limit is 301000 ms.
		return duration <= maxD ? 0 : maxD ;
	}
	
}
