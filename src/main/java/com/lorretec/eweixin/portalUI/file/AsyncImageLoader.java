/*
 * Loads images into ImageViews in the background and keeps decoded results in a memory cache keyed
 * by file path. The public load methods call loadSeverBitmap, which either applies a cached
 * drawable at once or tags the view with the path and starts one MyAsyncTask for that path. The
 * task downloads the file through TransferManager if it is missing and a uri is given, decodes raw
 * bytes or a downscaled file, caches the drawable and sets it only if the view's tag still
 * matches. map holds paths with a task in flight, and each entry is removed in onPostExecute.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.transfer.TransferManager;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.BitmapUtil;
import com.lorretec.eweixin.portal.chat.emoticon.EmoticonBean;

import java.io.File;
import java.util.HashMap;

public class AsyncImageLoader {

	private static final String TAG = "ImageDownloader";

	/**
	 * Built lazily on the first getInstance call; the second null check inside the class lock
	 * stops two threads that both saw null from each building one.
	 */
	private static AsyncImageLoader instance;

	private LruCache<String, BitmapDrawable> mMemoryCache;

	/**
	 * Maps a path to its running task, so a second request for the same path while it loads starts
	 * no duplicate.
	 */
	private HashMap<String, MyAsyncTask> map = new HashMap<String, MyAsyncTask>();

	private AsyncImageLoader() {
		init();
	}
	
	public static AsyncImageLoader getInstance() {
		if (instance == null) {
			synchronized (AsyncImageLoader.class) {
				if (instance == null) {
					instance = new AsyncImageLoader();
				}
			}
		}
		return instance;
	}

	private void init() {
		// 获取最大分配内存
		int maxMemory = (int) Runtime.getRuntime().maxMemory();
		// The budget is in bytes, because sizeOf returns each bitmap's byte count: with a 256 MB
		// heap limit the cache holds up to 32 MB of bitmaps before evicting the least recently
		// used.
		int cacheSize = maxMemory / 8;
		mMemoryCache = new LruCache<String, BitmapDrawable>(cacheSize) {

			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return value.getBitmap().getByteCount();
			}
		};
	}
	
	public void asyncLoadEmoticonBitmap(Context mContext,ImageView mImageView,EmoticonBean bean){
		loadSeverBitmap(mContext, mImageView, bean.getSave_path(), null,bean.getUri());
	}
	
	public void loadByteArrayBitmap(String path,byte[] data,ImageView mImageView,Context mContext){
		loadSeverBitmap(mContext, mImageView, path, data,null);
	}

	public void loadLocaBitmap(String path, ImageView mImageView,Context mContext) {
		loadSeverBitmap(mContext, mImageView, path, null,null);
	}

	public void loadSeverBitmap(final Context mContext, final ImageView mImageView, final String path,
			byte[] data,final String uri) {
		Log.d(TAG, "path >> "+path+" -- url >> "+ uri);
		BitmapDrawable bitmapDrawable = getBitmapFromMemoryCache(path);
		if (bitmapDrawable != null) {
			mImageView.setImageDrawable(bitmapDrawable);
			// Clearing the tag makes any older task still loading into this view fail its path
			// check in onPostExecute, so it cannot replace this cached image.
			mImageView.setTag("");
		} else {
			mImageView.setTag(path);
			if (needCreateNewTask(mImageView)) {
				MyAsyncTask myAsyncTask = new MyAsyncTask(mImageView, mContext);
				// AsyncTask parameters here are all Strings, so raw bytes travel Base64-encoded
				// and are decoded again in doInBackground; an empty string means no bytes were
				// given.
				myAsyncTask.execute(path,uri,(data!=null?Base64.encodeToString(data, Base64.DEFAULT):""));
				map.put(path, myAsyncTask);
			}
		}
	}

	/**
	 * The view's tag was just set to the path, so this asks whether a task for that same path is
	 * already in the map.
	 */
	private boolean needCreateNewTask(ImageView iv) {
		boolean need = true;
		if (iv != null) {
			String tag_link = (String) iv.getTag();
			if (map.containsKey(tag_link)) {//是正在下载
				need = false;
			}
		}
		Log.i(TAG, "needCreateNewTask >> " + need);
		return need;
	}
	
	private void removeTaskFormMap(String url){
		if(url!=null){//当前url不为空
			if(map!=null&&map.get(url)!=null){//当前map存在且url存在
				map.remove(url);
				System.out.println("当前map的大小=="+map.size());
			}
		}
	}

	private Bitmap getImageThumbnail1(String imagePath, Context context) {
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}

		Bitmap selected_Bitmap = BitmapFactory.decodeFile(imagePath);
		Bitmap bitmap = null;

		bitmap = ThumbnailUtils.extractThumbnail(selected_Bitmap,
				AndroidUtil.dip2px(context, 40), AndroidUtil.dip2px(context, 40));

		return bitmap;
	}

	public static Bitmap getImageThumbnail(String imagePath, Context context) {
		if (TextUtils.isEmpty(imagePath)) {
			return null;
		}
		//gif不需进行采样处理
		if("gif".equals(BitmapUtil.getBitmapFileExt(imagePath))){
			return BitmapFactory.decodeFile(imagePath);
		}
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		// 获取原始图片宽高
		int originalWidth = options.outWidth;
		int originalHeight = options.outHeight;
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		
		options.inSampleSize = 1;
		int showWidth = AndroidUtil.dip2px(context, 40);
		int showHeigh = AndroidUtil.dip2px(context, 40);

		if (originalWidth != 0 && originalHeight != 0 && showWidth != 0
				&& showHeigh != 0) {
			// The sample factor is the mean of the width and height ratios in integer division: an
			// 800 by 400 image for an 80 px target gives (10 + 5) / 2 = 7, and an image smaller
			// than the target gives 0, which the decoder treats like 1.
			options.inSampleSize = (originalWidth / showWidth + originalHeight
					/ showHeigh) / 2;
		}
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, options);
		
		return bitmap;
	}

	private void addBitmapToMemoryCache(String key, BitmapDrawable bitmap) {
		// The empty branch skips null drawables and keys already cached, so the first bitmap
		// stored for a path stays.
		if (bitmap == null || bitmap.getBitmap() == null
				|| getBitmapFromMemoryCache(key) != null)
			;
		else {
			mMemoryCache.put(key, bitmap);
		}
	}

	private BitmapDrawable getBitmapFromMemoryCache(String key) {
		return mMemoryCache.get(key);
	}

	/**
	 * 异步加载图片：本地不存在时先下载，再解码并放入内存缓存
	 * */
	private class MyAsyncTask extends AsyncTask<String, Void, BitmapDrawable> {
		private ImageView mImageView;
		private Context mContext;
		private String path;

		public MyAsyncTask(ImageView mImageView, Context mContext) {
			this.mImageView = mImageView;
			this.mContext = mContext;
		}

		/**
		 * 后台执行
		 * 
		 * @param params
		 *            本地路径、下载地址、Base64编码的图片数据
		 * */
		@Override
		protected BitmapDrawable doInBackground(String... params) {
			path = params[0];
			String url = params[1];
			String data = params[2];
			// A download is tried only when the file is missing and a url exists; a nonzero code
			// returns null, so nothing is cached and onPostExecute leaves the view unchanged while
			// still freeing the path.
			if(!(new File(path)).exists()&&!TextUtils.isEmpty(url)){
				String appId = AppModule.getInstance().getPlatformInnerAppID();
				int retCode = TransferManager.getInstance().downloadAppRes(appId,url, path, true);
				Log.i(TAG,"downloadRes retCode >> "+retCode);
				if(retCode !=0 ){
					return null;
				}
			}
			Bitmap bitmap = null;
			if(!TextUtils.isEmpty(data)){
				byte[] bytes = Base64.decode(data,Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
			
			// Decoded bytes win over the file; the path is the fallback, and when no file exists
			// that decode also gives null.
			if (bitmap == null) {
				bitmap = getImageThumbnail(path, mContext);
			}
			if(bitmap == null){
				return null;
			}
			final BitmapDrawable b = new BitmapDrawable(mContext.getResources(), bitmap);
			addBitmapToMemoryCache(path,b);
			return b;
		}

		/**
		 * 输出结果
		 * */
		@Override
		protected void onPostExecute(BitmapDrawable b) {
			
			Log.i(TAG, "onPostExecute");
			// The drawable is applied only if the view is still tagged with this path. The map
			// entry for this path is removed in either case.
			if (mImageView != null && path != null
					&& path.equals(mImageView.getTag())) {
				Log.i(TAG, "setBackground");
				if(b!=null){
					mImageView.setImageDrawable(b);
				}
			}
			removeTaskFormMap(path);
		}

	}
}
