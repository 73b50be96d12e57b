/*
 * Album picker that lists the device's media buckets and sends the chosen bucket, with all
 * selection options, on to ShowAlbumDetailActivity. childOnCreate reads the options from the
 * Intent, registers a local "close_album" receiver, clears SendImageCache, loads buckets through
 * AlbumHelper and then builds the list. Each row shows the bucket name, the item count and a
 * thumbnail held in the adapter's LruCache. A camera button can start image capture, and the
 * result goes out through sendGlobelMultiPicBC. When the activity is destroyed without the close
 * broadcast, cancel broadcasts are sent, and the helper and the bitmap cache are always released.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.LruCache;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.MediaUtil;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.chat.util.AlbumBucket;
import com.lorretec.eweixin.portalUI.chat.util.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 图片与视频选择类
 */

public class ShowAlbumActivity extends TitleManageActivity {

    private ListView listView;
    private Context context;
    private AlbumAdapter adapter;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Registered in childOnCreate and unregistered in onDestroy.
     */
    private CloseReceiver receiver;
    private ArrayList<String> allPicPaths = new ArrayList<String>();
    /**
     * 可选图片的最大限制。
     */
    private int maxCount = 0;
    /**
     * 收到关闭广播时设为false，否则，默认取消
     */
    private boolean cancelFlag = true;
    /**
     * 拍照时，拍照的照片保存到sd卡的路径
     */
    private String currentCameraPath = "";
    /**
     * Must be loaded by initData before initView creates the adapter, because getCount reads it
     * directly.
     */
    private List<AlbumBucket> bucketList;
    private boolean singleSelectFlag = false;
    /**
     * getStringExtra can leave this null; it is sent on as "" in that case.
     */
    private String requestCode = "";
    /**
     * 是否是表单插件_图片的调用
     */
    private boolean isFormPlugSelectPic = false;
    /**
     * 是否是表单插件的调，但是不是图片的调用
     */
    private boolean isFormPlug = false;
    /**
     * 是否是有原图按钮
     */
    private boolean showSrc = false;
    /**
     * 是否调用原生切图功能
     */
    private boolean isNeedCrop = false;
    /**
     * 是否有编辑按钮
     */
    private boolean showEdit = false;
    /**
     * 是否能够显示视频
     */
    private boolean showVideo = false;
    private TextView closeTextView;
    private TextView toCamera;

    /**
     * 最大持续时间
     */
    private String videoMaxDuration;
    /**
     * 最大尺寸
     */
    private String videoMaxSize;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        // Every option falls back to its default when the caller leaves the extra out, for example
        // false for all flags and null for the two video strings.
        maxCount = getIntent().getIntExtra("max_count", 9);
        singleSelectFlag = getIntent().getBooleanExtra("single_select", false);
        requestCode = getIntent().getStringExtra("request_code");
        isFormPlug = getIntent().getBooleanExtra("formPlug",false);
        isFormPlugSelectPic = getIntent().getBooleanExtra("formPlugSelectPic",false);
        //是否显示原图
        showSrc =  getIntent().getBooleanExtra("showSRC",false);
        //是否可编辑图片
        showEdit = getIntent().getBooleanExtra("showEdit",false);
        //是否裁剪
        isNeedCrop = getIntent().getBooleanExtra("crop",false);
        //是否显示视频
        showVideo = getIntent().getBooleanExtra("showVideo",false);
        //最大持续时间
        videoMaxDuration = getIntent().getStringExtra("videoMaxDuration");
        //最大尺寸
        videoMaxSize = getIntent().getStringExtra("videoMaxSize");
        setContentView(R.layout.album_layout);
        context = this;

        // Local broadcasts reach only this app's process; any "close_album" sent through
        // LocalBroadcastManager finishes this screen via CloseReceiver.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new CloseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("close_album");
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);


        //清理缓存
        SendImageCache.getInstance().clearAllSendImageRelevantCache();
        // initData must run first so that bucketList exists when the adapter is attached.
        initData();
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != receiver) {
            mLocalBroadcastManager.unregisterReceiver(receiver);
        }

		//未收到关闭广播时，发送取消广播
        if (cancelFlag) {
            EWeixinBroadcastSender.getInstance().sendCancelMultiPicBC();
            EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(null);
        }
        // The adapter is created in initView; clearCache sets releasing so that the bitmaps it
        // evicts are recycled.
        AlbumHelper.getHelper().release();
        adapter.clearCache();
    }

    private void initData() {
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(this);
        // Buckets are read once here; the second argument decides whether video buckets are
        // included.
        bucketList = helper.getAlbumBucketList(false,showVideo);
		// 如果是表单调用，清理缓存
        if (isFormPlug){
            SendImageCache.getInstance().clearAllSendImageRelevantCache();
        }

    }


    private void initView() {
        listView = (ListView) findViewById(R.id.ekp_list_search);
        adapter = new AlbumAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns the AlbumBucket at this list position.
                AlbumBucket albumBucket = (AlbumBucket) adapter.getItem(position);
                Intent intent = new Intent(context, ShowAlbumDetailActivity.class);
                intent.putExtra("bucketId", albumBucket.bucketId);
                // A bucket without a name is shown to the detail screen under the localized
                // "unknown album" title.
                intent.putExtra("album_name", albumBucket.bucketName == null ? getResources().getString(R.string.m02_str_chat_unknow_album) : albumBucket.bucketName);
                intent.putExtra("max_count", maxCount);
                intent.putExtra("single_select", singleSelectFlag);
                intent.putExtra("formPlug", isFormPlug);
                intent.putExtra("formPlugSelectPic", isFormPlugSelectPic);
                intent.putExtra("showSRC",showSrc);
                intent.putExtra("showEdit",showEdit);
                intent.putExtra("crop",isNeedCrop);
                intent.putExtra("request_code", requestCode == null ? "" : requestCode);
                // Video limits are sent only when the form plugin asks for pictures and videos are
                // shown.
                if (isFormPlugSelectPic&&showVideo){
					intent.putExtra("videoMaxDuration",videoMaxDuration);
                    intent.putExtra("videoMaxSize",videoMaxSize);
                }
                startActivity(intent);

            }
        });

		//取消按钮
        closeTextView = (TextView) findViewById(R.id.image_info2);
        setPlusIconText(getResources().getString(R.string.m03_search_cancel));
        // Cancel clears the cache and finishes; because cancelFlag stays true, onDestroy still
        // sends the cancel broadcasts.
        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清理缓存
                SendImageCache.getInstance().clearAllSendImageRelevantCache();
                finish();
            }
        });
        //显示拍照
        getIntent().getBooleanExtra("showCamera", false);
        toCamera = (TextView) findViewById(R.id.symbol_row_one_9);
        toCamera.setWidth(-2);
        toCamera.setHeight(AndroidUtil.dip2px(context, 30));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toCamera.getLayoutParams();
        int n = AndroidUtil.dip2px(context, 5);
        layoutParams.setMargins(n, n, n, n);
        toCamera.setLayoutParams(layoutParams);
        toCamera.setBackground(getResources().getDrawable(R.drawable.icon));
        toCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With HH the hour is 24-hour, so a photo taken at 14:05:09 gets a name ending in
                // _140509.jpg, written under DCIM in external storage.
                Intent openCameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // 将拍摄的照片保存到格式为yyyyMMdd_hhmmss.jpg的文件中
                String file = DateFormat.format("yyyyMMdd_HHmmss",
                        Calendar.getInstance(Locale.CHINA)) + ".jpg";
                String path = Environment.getExternalStorageDirectory() + "/DCIM/";
                File saveFile = new File(path + file);
                Uri file_url = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    file_url = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", saveFile);
                } else {
                    file_url = Uri.fromFile(saveFile);
                }
                // Kept because the camera writes to EXTRA_OUTPUT and returns no path;
                // onActivityResult reads it from here.
                currentCameraPath = path + file;
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, file_url);
                // 9999 is the request code that onActivityResult checks.
                startActivityForResult(openCameraIntent, 9999);
            }
        });
        toCamera.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 返回拍照的值
        if (requestCode == 9999 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = new ArrayList<String>();
            list.add(currentCameraPath);
            EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(list);
        } else {
            EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on return from the detail screen, so form-plugin selections start empty each
        // time this screen comes back.
        if (isFormPlug){
            SendImageCache.getInstance().clearAllSendImageRelevantCache();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the cache and finishes, and the key event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //清理缓存
            SendImageCache.getInstance().clearAllSendImageRelevantCache();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears cancelFlag before finishing so that onDestroy skips the cancel broadcasts.
     */
    class CloseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String intentAction = intent.getAction();
            // The filter registers only "close_album", so this check matches every delivered
            // intent.
            if (intentAction.equals("close_album")) {
                cancelFlag = false;
                finish();
            }
        }
    }

    class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return bucketList.size();
        }

        @Override
        public Object getItem(int position) {
            return bucketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is also used as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlbumBucket albumBucket = bucketList.get(position);
            ViewHolder holder;
            // A new row is inflated only when the list has no view to reuse; reused rows keep
            // their child views in the ViewHolder tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.album_item, null);
                holder = new ViewHolder();
                holder.albumName = (TextView) convertView.findViewById(R.id.ekp_logo);
                holder.albumSize = (TextView) convertView.findViewById(R.id.ekp_sort);
                holder.albumIcon = (ImageView) convertView.findViewById(R.id.ekp_list);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.albumName.setText(albumBucket.bucketName);
            // The count is shown in parentheses, for example "(12)".
            holder.albumSize.setText("(" + albumBucket.count + ")");

            String imgPath = albumBucket.bucketHeadPic;
            // Thumbnails are keyed by the path of the bucket's head picture, so rows scrolling
            // back into view reuse the bitmap already decoded.
            Bitmap tmpBitmap = getBitmapFromMemoryCache(imgPath);
            if (tmpBitmap == null) {
                // Orientation is read from the file before decoding, and the decoded bitmap is
                // rotated only when the angle is non-zero.
                int rotationAngle = ChatModule.getInstance().getPicOritation(imgPath);
                tmpBitmap = BitmapUtil.getScaledBitmap2(imgPath, 300, 300);
                if (rotationAngle != 0) {
                    tmpBitmap = com.lorretec.eweixin.portal.BitmapUtil.fixBitmapRotate(tmpBitmap, rotationAngle);
                }
				//视频
                String mimeType = FileUtil.getMimeTypeByFilename(imgPath);
                // For a video, the decoded image is replaced by a frame taken from the video.
                if ("video/*".equals(mimeType)){
                    tmpBitmap = MediaUtil.getVideoFrame(imgPath,300f);
                }
                // Falls back to the empty_photo resource so the row and the cache always get a
                // bitmap; that placeholder is then cached for the path, so a failed decode is not
                // retried while the entry stays.
                if (null == tmpBitmap) {
                    tmpBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
                }
                addBitmapToMemoryCache(imgPath, tmpBitmap);
            }
            holder.albumIcon.setImageBitmap(tmpBitmap);

            return convertView;
        }

        class ViewHolder {
            public TextView albumName;
            public TextView albumSize;
            public ImageView albumIcon;
        }

        private boolean releasing = false;
        /**
         * The budget is 4 MiB counted by getByteCount; a 300x300 ARGB_8888 bitmap is 360,000
         * bytes, so about 11 such thumbnails fit before older ones are evicted.
         */
        private LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            /**
             * 返回单个条目的尺寸（字节数）
             */
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            // A bitmap leaving the cache is recycled on replacement or on clearCache. One evicted
            // for space may still be shown in a row, so it is left to the garbage collector.
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // releasing is true only after clearCache, so during normal scrolling only
                // replaced entries are recycled.
                if ((!evicted || releasing) && oldValue != null && !oldValue.isRecycled()) {
                    Log.e("BaseActivity", "回收内存  >> " + key);
                    oldValue.recycle();
                }
            }
        };

        /**
         * 将缓存记录到LruCache
         */
        void addBitmapToMemoryCache(String key, Bitmap bitmap) {
            // A bitmap is stored only when the key is absent, because replacing an entry would
            // recycle the old bitmap while a row may still show it.
            Bitmap cachedBitmap = getBitmapFromMemoryCache(key);
            if (cachedBitmap == null) {
                mMemoryCache.put(key, bitmap);
            }
        }

        /**
         * 根据key在LruCache中获得一个Bitmap对象，如果没有则返回null
         */
        Bitmap getBitmapFromMemoryCache(String key) {
            return mMemoryCache.get(key);
        }


        public void clearCache() {
            // Set before evictAll so every entry evicted now is recycled; this belongs only where
            // no row still shows these bitmaps, as in onDestroy.
            releasing = true;
            mMemoryCache.evictAll();
        }
    }
}
