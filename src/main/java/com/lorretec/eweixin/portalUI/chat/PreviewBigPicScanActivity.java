/*
 * Shows a swipeable full-screen preview of local images, taken either from an album bucket or from
 * a path list passed in the intent, and lets the user build a selection to send. The selection,
 * the "send original" flag and any edited bitmaps live in the SendImageCache singleton under the
 * key "1000"; the page listener, the check button and the send button all change that cache and
 * then redraw the checkbox and counter from it. initData must fill picPaths, size and the flags
 * before initUI builds the views and the SamplePagerAdapter. The adapter inflates one page per
 * path and keeps decoded bitmaps in cacheMap until the page is destroyed. Edits open
 * EditImageActivity, and the result comes back through onActivityResult, which redraws only the
 * current page.
 */
package com.lorretec.eweixin.portalUI.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.was.Constants;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.chat.util.AlbumBucket;
import com.lorretec.eweixin.portalUI.chat.util.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.HackyViewPager;
import com.lorretec.eweixin.portalUI.chat.util.MediaItem;
import com.lorretec.eweixin.portalUI.chat.util.PhotoView;
import com.lorretec.eweixin.portalUI.chat.util.PhotoViewAttacher;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.utils.CenterMenu;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.EditImageActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：预览大图并选择图片
 */
public class PreviewBigPicScanActivity extends EWeixinManagedActivity {
	/**
	 * Opacity given to the send button and counter while nothing is selected; refreCheckCount
	 * switches between this and 1f.
	 */
	public static final float ALPHA_MASK = 0.4f;
	public static final String TAG = "PreviewBigPicScanActivity";

	/**
	 * Base for handler message codes, so HANDLE_EVENT_REFRESH is 801.
	 */
	public static final int HANDLE_EVENT_MASK = 800;

	// 刷新
	public static final int HANDLE_EVENT_REFRESH = HANDLE_EVENT_MASK + 1;

	// 初始显示的图片位置
	private int index = 0;

	// 当前用户的id
	private String userId = "";

	// 消息 id
	private String msgID = "";

	// 是否已获得过窗口焦点
	boolean initFlag;

	// 图片张数
	private int size = 0;

	private int type = 0;

	ArrayList<String> picPaths;

	ArrayList<String> selectPicPaths;

	// 选择中的图片地址
	ArrayList<String> select_indexs;
	private String requestCode = "";

	// 主界面
	ViewPager viewPager;

	/**
	 * The flags below come from intent extras: showSrc reveals the original-size toggle, showEdit
	 * reveals the edit button, formPlugSelectPic relabels the send button, and the camera and crop
	 * flags hide the whole selection UI.
	 */
	private boolean showSrc = false;
	private boolean showEdit = false;
	private boolean isFormPlugSelectPic = false;
	private boolean isFormCustomCarmer = false;
	private boolean isNeedCrop = false;

	// 缓存已加载的缩放图片
	@SuppressLint("UseSparseArrays")
	Map<Integer, Bitmap> cacheMap = new HashMap<Integer, Bitmap>();
	SamplePagerAdapter adapter;

	// 底部布局
	private RelativeLayout bottomLayout;

	/**
	 * When true, a tap on the checkbox sends the current selection at once and closes the screen.
	 */
	boolean singleSelectFlag;
	 
	private ImageView check_pic;// 选中.
	private TextView mTv_send_pic;// 发送.
	
	/**
	 * Selection size last read by refreCheckCount; zero keeps the total-size label hidden.
	 */
	private int mCount;
	private TextView mTv_sendCount;
	private ImageView mIv_source_pic;
	private String first_path;
	/**
	 * Whether the current page's path is in the selection, kept up to date by refreCheckBox and
	 * read by the original-size toggle.
	 */
	private boolean isSelectCurrPic;
	/**
	 * Read from "max_count", defaulting to 9.
	 */
	private int maxCount;// 最多张数.

	private TextView mTv_picSize;
	private LocalBroadcastManager mLocalBroadcastManager;// 本地广播.
	/**
	 * Matched in onActivityResult to pick out results from the image editor.
	 */
	private final int EDITIMAGE_REQUEST_CODE = 9999;
	/**
	 * Read from the same "singleSelectFlag" extra as singleSelectFlag; used only to hide the send
	 * controls.
	 */
	private boolean isSingleSelectFlag;// 是否单选（单选时不显示发送按钮）
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
        // initUI reads picPaths, index, first_path and the flags, so initData has to run first.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		initData();
		initUI();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Empties the adapter's holder and page maps.
		if(adapter != null) {
			adapter.release();
		}
	}
	

	/**
	 * @describe 获取数据
	 **/
	void initData() {
        Intent intent = getIntent();
        // A bucketId selects album mode, where paths are read from the bucket's items; otherwise
        // the caller's "picPaths" list is used as is.
        String bucketId = intent.getStringExtra("bucketId");
        isSingleSelectFlag = intent.getBooleanExtra("singleSelectFlag", false);
        Log.error("ADC","bucketId:"+bucketId);
        if (bucketId != null) {
        	picPaths = new ArrayList<String>();
            picPaths.clear();
        	AlbumHelper albumHelper = AlbumHelper.getHelper();
			AlbumBucket mAlbumBucket = albumHelper.loadImageBucketSrc(bucketId);
            // Returning here skips the rest of initData, so size, index and every flag keep their
            // defaults.
            if (mAlbumBucket == null)
                return;
            for (MediaItem item : mAlbumBucket.albumList) {
                picPaths.add(item.mediaPath);
            }
        }else{
            picPaths = getIntent().getStringArrayListExtra("picPaths");
        }
		Log.error(TAG,"picPaths.size: "+picPaths.size());
		// Fixes the page count that getCount reports for the life of the screen.
		size = picPaths.size();
		index = getIntent().getIntExtra("index", 0);
		userId = getIntent().getStringExtra("userID");
		singleSelectFlag = getIntent().getBooleanExtra("singleSelectFlag", false);
		requestCode = getIntent().getStringExtra("request_code");
		maxCount = getIntent().getIntExtra("max_count", 9);
		isFormPlugSelectPic = getIntent().getBooleanExtra("formPlugSelectPic", false);
		isFormCustomCarmer = getIntent().getBooleanExtra("from_custom_camera", false);
		showSrc = getIntent().getBooleanExtra("showSRC", false);
		showEdit = getIntent().getBooleanExtra("showEdit", false);
		isNeedCrop = getIntent().getBooleanExtra("crop",false);
		// Path of the starting page; initUI uses it to set the checkbox at the end.
		first_path = picPaths.get(index);// 首张地址
	}

	/**
	 * @describe 初始界面
	 **/
	void initUI() {
		setContentView(R.layout.activity_preview_big_image_layout);

		final TextView back_imgeBtn = (TextView) findViewById(R.id.symbol_row_one_9);// 返回

		bottomLayout = (RelativeLayout) findViewById(R.id.version);
		mTv_sendCount = (TextView) findViewById(R.id.sendCount);
		mTv_send_pic = (TextView) findViewById(R.id.send);
		if (isFormPlugSelectPic) {
			mTv_send_pic.setText(getResources().getString(R.string.m02_show_album_detail_selected));
		}

		// In single-select mode a checkbox tap sends directly, so the counter and send button are
		// hidden.
		if(isSingleSelectFlag){
			mTv_sendCount.setVisibility(View.INVISIBLE);
			mTv_send_pic.setVisibility(View.INVISIBLE);
		}

		check_pic = (ImageView) findViewById(R.id.main_title_bar);

		mIv_source_pic = (ImageView) findViewById(R.id.source_image);
		mTv_picSize = (TextView) findViewById(R.id.source_size_text);
		mTv_picSize.setVisibility(View.GONE);

		// 主界面
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		// On each page change the new page's zoom is reset and the checkbox and counter are
		// re-read from the cache.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				adapter.zoomToMin(position);
				
				refreCheckBox(picPaths.get(position));
				refreCheckCount();
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}
		});
		adapter = new SamplePagerAdapter();
		viewPager.setAdapter(adapter);
		// Set after setAdapter so the starting index falls inside the adapter's count.
		viewPager.setCurrentItem(index);

		back_imgeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		TextView edit = (TextView) findViewById(R.id.source_pic);
		TextView other = (TextView) findViewById(R.id.source_text);
		// All three controls start hidden and are shown again only as showSrc and showEdit ask.
		edit.setVisibility(View.GONE);
		mIv_source_pic.setVisibility(View.GONE);
		other.setVisibility(View.GONE);

		if(showSrc) {
			mIv_source_pic.setVisibility(View.VISIBLE);
			other.setVisibility(View.VISIBLE);
		}

		if(showEdit) {
			edit.setVisibility(View.VISIBLE);
		}

		// Camera and crop callers get a bare preview with no selection or sending.
		if(isFormCustomCarmer||isNeedCrop){
			bottomLayout.setVisibility(View.GONE);
			check_pic.setVisibility(View.GONE);
		}

		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edits start from the page's own path; if an edited copy already exists it is
				// edited again, while the untouched source always goes as "first_sourPath".
				int currentItem = viewPager.getCurrentItem();
				String sourPath = picPaths.get(currentItem);

				// 如果有编辑过的图片，重新编辑编辑过之后的图片
				String editTempPath = SendImageCache.getInstance().getEditImageTempPath(sourPath);

				// The target is this folder string followed by the current millis and ".png"; for
				// /a/b/c.jpg that gives "/a/edit_temp" + millis + ".png".
				String targetPathDir = generateTempPath(sourPath);

				Intent intent = new Intent(PreviewBigPicScanActivity.this, EditImageActivity.class);
				intent.putExtra("first_sourPath", sourPath);
				// Both branches give the same target; only the image handed to the editor differs.
				if (editTempPath != null){
					intent.putExtra("sourPath", editTempPath);
					intent.putExtra("targetPath", targetPathDir + System.currentTimeMillis() + ".png");
				}else{
					intent.putExtra("sourPath", sourPath);
					intent.putExtra("targetPath", targetPathDir + System.currentTimeMillis() + ".png");
				}

				startActivityForResult(intent, EDITIMAGE_REQUEST_CODE);
			}
		});
		refreCheckCount();

		mTv_send_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sending does nothing while the selection is absent or empty.
				List<String> lst = SendImageCache.getInstance().getSendPicCache("1000");
				if (lst == null){
					return;
				}
				if (lst.size() == 0){
					return;
				}

				// Both album screens are told to close through local broadcasts before the result
				// goes out.
				Intent closeAlbum_detail_broat =new Intent("close_album_detail");
				// 关闭相册
				Intent closeAlbum_broat = new Intent("close_album");
				mLocalBroadcastManager.sendBroadcast(closeAlbum_broat);
				mLocalBroadcastManager.sendBroadcast(closeAlbum_detail_broat);

				// 编辑图片缓存中，对已编辑的图片重新生成平台缓存目录中
				List<String> availSendList = SendImageCache.getInstance().getSendPicCache("1000");
				if (availSendList != null && availSendList.size() > 0) {
					// The cached list is cast to ArrayList; the loop builds a parallel list where
					// edited entries take the place of their sources.
					ArrayList<String> sourList = (ArrayList<String>) availSendList;
					ArrayList<String> availList = new ArrayList<>();
					for (String sourPath : sourList) {
						String editTempPath = SendImageCache.getInstance().getEditImageTempPath(sourPath);
						// An edited picture is copied next to its source under a new millis-based
						// name, and its temp file is deleted. If the copy throws, the edited temp
						// file is added to availList in its place.
						if (!TextUtils.isEmpty(editTempPath)) {
							File file = new File(sourPath);
							String pathParent = file.getParent();
							String destPath = pathParent + "/" + System.currentTimeMillis() + "edit_image.png";

							try {
								FileUtil.copyFile(editTempPath, destPath);
								availList.add(destPath); // 新路径
								FileUtil.deleteDir(editTempPath);// 删除编辑的缓存文件
								//下面这两句是用来刷新相册
								Uri uri = Uri.fromFile(new File(destPath));
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
								sendBroadcast(intent);
							} catch (IOException e) {
								e.printStackTrace();
								availList.add(editTempPath);
							}
						}else {
							availList.add(sourPath);
						}
					}
					// The final list goes to the requester tagged with requestCode, and also to
					// the global multi-picture broadcast.
					EWeixinBroadcastSender.getInstance().sendMultiPicBC(availList, requestCode);
					EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC(availList);
				}
				finish();
			}
		});

		// Sets the checkbox for the starting page.
		refreCheckBox(first_path);

		// 选择
		check_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                int currentItem = viewPager.getCurrentItem();
                // switchPicCache toggles the current path in the selection and returns a count;
                // above maxCount a toast warns. With the default 9, a tenth pick returning 10
                // shows the stock hint; other limits show a text built from maxCount.
                int nowCount = SendImageCache.getInstance().switchPicCache("1000",
                        picPaths.get(currentItem), maxCount);

				List<String> previousCache = SendImageCache.getInstance().getSendPicCache("1000");
				if (previousCache != null){
					if(nowCount > maxCount){
						if(maxCount == 9){
							Toast.makeText(PreviewBigPicScanActivity.this, getString(R.string.m02_select_pic_hint),
                                    Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(PreviewBigPicScanActivity.this, "最多可勾选" + maxCount + "张",
                                    Toast.LENGTH_SHORT).show();
						}
					}
				}
				// The checkbox is redrawn from the cache rather than flipped locally, so it
				// matches whatever switchPicCache decided.
				refreCheckBox(picPaths.get(viewPager.getCurrentItem()));

				// Single-select: whatever the cache now holds, possibly an empty list, is
				// broadcast, the album screens are closed and this screen finishes.
				if(PreviewBigPicScanActivity.this.singleSelectFlag){
					List<String> lst = SendImageCache.getInstance().getSendPicCache("1000");
					if (lst == null) {
						lst = new ArrayList<>();
					}
					Intent closeAlbum_detail_broat =new Intent("close_album_detail");

					Intent closeAlbum_broat =new Intent("close_album");
					mLocalBroadcastManager.sendBroadcast(closeAlbum_broat);
					mLocalBroadcastManager.sendBroadcast(closeAlbum_detail_broat);

					//广播
					EWeixinBroadcastSender.getInstance().sendMultiPicBC((ArrayList<String>)lst,requestCode==null ? "" : requestCode);
					EWeixinBroadcastSender.getInstance().sendGlobelMultiPicBC((ArrayList<String>)lst);
                    finish();
				}else{
                    refreCheckCount();
				}
			}
		});

		// 初始原图状态
        refreshSendSourcePicState();
        mIv_source_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
				// Turning the original-size flag off hides the size label; turning it on shows the
				// total size when something is selected and, if the current page is unselected,
				// selects it through the checkbox, which in single-select mode also sends and
				// finishes.
				if(SendImageCache.getInstance().getIsSendSourcePic()){
					SendImageCache.getInstance().setIsSendSourcePic(false);
                    mIv_source_pic.setImageResource(R.drawable.not_select);
                    mTv_picSize.setVisibility(View.GONE);
                }else{
                	SendImageCache.getInstance().setIsSendSourcePic(true);
                    mIv_source_pic.setImageResource(R.drawable.yes_selected);
                	if(mCount>0){
						setSelectPicSize();
					}
					if(!isSelectCurrPic){
						//未选中，点击原图
						check_pic.callOnClick();
					}
                }
            }
        });
	}

    /**
     * Draws the toggle from the cached flag; the size label shows only when the flag is on and
     * mCount is positive.
     */
    private void refreshSendSourcePicState(){
        if(SendImageCache.getInstance().getIsSendSourcePic()){
            mIv_source_pic.setImageResource(R.drawable.yes_selected);
            if(mCount>0){
				setSelectPicSize();
			}
        }else{
            mIv_source_pic.setImageResource(R.drawable.not_select);
			mTv_picSize.setVisibility(View.GONE);
        }
    }

	/**
	 * 刷新选择按钮的状态
	 * */
	@SuppressLint("UseCompatLoadingForDrawables")
	public void refreCheckBox(String path) {
		// Checked only when the path is selected and the selection is within maxCount; a selected
		// path in an over-limit selection leaves both the background and isSelectCurrPic as they
		// were.
		boolean isContain = SendImageCache.getInstance().isContainPath("1000", path);
		if (isContain){
			List<String> previousCache = SendImageCache.getInstance().getSendPicCache("1000");
			if(previousCache == null || previousCache.size() <= maxCount){
				check_pic.setBackgroundResource(R.drawable.checkbox_checked);
				isSelectCurrPic = true;
			}
		}else {
			check_pic.setBackgroundResource(R.drawable.checkbox_normal);
			isSelectCurrPic = false;
		}
	}

	/***
	 * 刷新数量
	 */
	public void refreCheckCount() {
		// A null selection leaves the alpha, mCount and counter text unchanged.
		List<String> lst = SendImageCache.getInstance().getSendPicCache("1000");
		if (lst != null){
			int count = lst.size();
			if (count > 0) {
				mTv_send_pic.setAlpha(1f);
				mTv_sendCount.setAlpha(1f);
			}else {
				mTv_send_pic.setAlpha(ALPHA_MASK);
				mTv_sendCount.setAlpha(ALPHA_MASK);
			}

			mCount = count;
			mTv_sendCount.setText(""+count);
		}

		// The total size appears only when something is selected and original-size sending is on.
		if (mCount > 0 && SendImageCache.getInstance().getIsSendSourcePic()) {
			setSelectPicSize();
		}else {
			mTv_picSize.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the cache's total-size string for the selection, in parentheses.
	 */
	private void setSelectPicSize(){
		mTv_picSize.setVisibility(View.VISIBLE);
		String picsSize = SendImageCache.getInstance().getAllImageSize();
		mTv_picSize.setText("(" + picsSize + ")");
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Records that the window has had focus at least once.
		if (hasFocus && !initFlag) {
			initFlag = true;
		}
	}

	class SamplePagerAdapter extends PagerAdapter {

		/**
		 * Keyed by page position; the zoom, progress and picture methods do nothing for a position
		 * with no holder.
		 */
		private HashMap<Integer, ViewHolder> viewHolderMap = new HashMap<Integer, ViewHolder>();

		/**
		 * Position to inflated page, added in instantiateItem, removed in destroyItem, and read by
		 * onActivityResult to find the visible page.
		 */
		private HashMap<Integer, View> itemMap = new HashMap<Integer, View>();

		public SamplePagerAdapter() {
		}

		/**
		 * Scale 1.0 is the unzoomed view, applied when a page is swiped to.
		 */
		public void zoomToMin(int index) {
			ViewHolder viewHolder = viewHolderMap.get(new Integer(index));
			if(viewHolder != null) {
				PhotoView photoView = (PhotoView) viewHolder.bigPic;
				photoView.zoomTo(1.0f, 0, 0);
			}
		}

		public void showProgressBar(int index) {
			ViewHolder viewHolder = viewHolderMap.get(new Integer(index));
			if(viewHolder != null) {
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				// Dims the page under a semi-transparent black layer while the progress bar shows.
				viewHolder.shadowLayer.setBackgroundColor(Color.parseColor("#AA000000"));
			}
		}

		public void hideProgressBar(int index) {
			ViewHolder viewHolder = viewHolderMap.get(new Integer(index));
			if(viewHolder != null) {
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.shadowLayer.setBackgroundColor(0);
			}
		}

		public void setBigPic(int index, Bitmap bitmap) {
			ViewHolder viewHolder = viewHolderMap.get(new Integer(index));
			if(viewHolder != null) {
				viewHolder.bigPic.setVisibility(View.VISIBLE);
				viewHolder.smallPic.setVisibility(View.GONE);
				viewHolder.shadowLayer.setVisibility(View.GONE);
				((ImageView)viewHolder.bigPic).setImageBitmap(bitmap);
			}
		}

		public void setSmallPic(int index, Bitmap bitmap) {
			ViewHolder viewHolder = viewHolderMap.get(new Integer(index));
			if(viewHolder != null) {
				viewHolder.bigPic.setVisibility(View.GONE);
				viewHolder.smallPic.setVisibility(View.VISIBLE);
				((ImageView)viewHolder.smallPic).setImageBitmap(bitmap);
			}
		}

		public void release() {
			viewHolderMap.clear();

			itemMap.clear();
		}

		@Override
		public int getCount() {
			// Fixed at initData time; picPaths must hold at least this many entries.
			return size;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public View instantiateItem(ViewGroup container, final int position) {
			Log.info(TAG, "instantiateItem position >> "+position);

			final String path = picPaths.get(position);

            LinearLayout view = (LinearLayout) View.inflate(container.getContext(), R.layout.preview_pic_viewpager_item, null);

			PhotoView photoView = view.findViewById(R.id.symbol_row_two_9);
			// An edited bitmap from the cache wins; only a freshly decoded bitmap goes into
			// cacheMap, so only those are recycled in destroyItem.
			Bitmap editBitmap = SendImageCache.getInstance().getEditImageCache(path);
			if (editBitmap!=null){
				photoView.setImageBitmap(editBitmap);
			}else {
				// Decoded through BitmapUtil with 1000 and 1000 as size arguments instead of
				// loading the full file.
				Bitmap bitmap = BitmapUtil.getScaledBitmap2(path, 1000, 1000);
				cacheMap.put(position, bitmap);
				photoView.setImageBitmap(bitmap);// 展示缩放后的图片
			}
			photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
				}
			});
			photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
				@Override
				public void onViewTap(View view, float x, float y) {
				}
			});

			// A long press opens a one-item menu; item 0 copies the original file into a per-user
			// DCIM folder named with the current millis and ".jpg".
			photoView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Log.debug(TAG,"图片被长按了");
					CenterMenu menu = new CenterMenu(PreviewBigPicScanActivity.this);
					menu.setTitle(null);
					menu.generateMenu(getMenus());
					menu.setOnItemClickListener(new CenterMenu.OnItemClickListener() {

						@Override
						public void onItemClick(int itemId) {
							switch (itemId) {
							case 0:
								String destPath = Constants.KK_DCIM_PATH + userId + "/"
										+ System.currentTimeMillis() + ".jpg";
								try {
									// The folder is created before copying; if the copy throws,
									// the break skips the media scan and the success toast.
									File d = new File(Constants.KK_DCIM_PATH + userId + "/");
									if (!d.exists()) {
										d.mkdirs();
									}
									FileUtil.copyFile(path, destPath);
								} catch (IOException e) {
									e.printStackTrace();
									break;
								}
								//下面这两句是用来刷新相册
								Uri uri = Uri.fromFile(new File(destPath));
								Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
								sendBroadcast(intent);

								CustemToast.showToast(PreviewBigPicScanActivity.this, getResources().getString(R.string.m02_str_save_pic_success));
								break;
							default:
								break;
							}
						}
					});
					return true;
				}
			});

            // Pages fill the pager; itemMap keeps the view so an edit result can be shown on it
            // later.
            container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            itemMap.put(position, view);

            return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			Log.info(TAG, "destroyItem position >> "+position);
			container.removeView((View) object);
			itemMap.remove(position);
			// Bitmaps owned by cacheMap are recycled when their page goes; edited bitmaps held by
			// SendImageCache are left alone.
			Bitmap bitmap = cacheMap.remove(position);
			if ( bitmap != null && !bitmap.isRecycled() ) {
				Log.info(TAG, "释放内存 >>"+bitmap);
				bitmap.recycle();
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are returned from instantiateItem as the view itself, so identity is the whole
			// check.
			return view == object;
		}

	}
	
	// 处理原图下载结果
	Handler innerHandler = new Handler() {
		// Expects a Bundle carrying "index", "flag", "userID" and "msgID": the page's progress bar
		// is hidden either way, and a false flag shows a failure toast and logs the ids.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_EVENT_REFRESH:
				Bundle result = (Bundle) msg.obj;
				// 图片下载后刷新
				adapter.hideProgressBar(result.getInt("index"));

				if (!result.getBoolean("flag")) {
					Toast.makeText(PreviewBigPicScanActivity.this, "下载原图失败", Toast.LENGTH_LONG).show();
					Log.error(TAG, "下载失败");
					Log.error(TAG, "resultIndex >> " + result.getInt("index") + " userID >> " + result.getString("userID") + " msgID >> " + result.getString("msgID"));
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Per-page views used by the adapter's zoom, progress and picture methods through
	 * viewHolderMap.
	 */
	static class ViewHolder {

		public View send;
		public View backIcon;

		public View smallPic;
		public View bigPic;
		public View progressBar;
		public View shadowLayer;
		public View select_icon;
	}

	/**
	 * Labels for the long-press menu by current language; any language other than English gets the
	 * Chinese label.
	 */
	String[] getMenus() {
		String[] menu = null;
		switch (LanguageManager.getInstance().getCurrLanguage()) {
		case zh_cn:
			menu = new String[] { "保存到手机" };
			break;
		case en:
			menu = new String[] { "Saved to Album" };
			break;
		default:
			menu = new String[] { "保存到手机" };
			break;
		}
		return menu;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the editor are handled; other codes pass to the superclass
        // alone.
        if(requestCode == EDITIMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            String filePath = data.getStringExtra("save_file_path");

			if(adapter != null) {
			    // 只需刷新当前界面的图片
				int currentItem = viewPager.getCurrentItem();
				String sourPath = picPaths.get(currentItem);

				// Only the current page is redrawn; if it is not in itemMap or lacks the photo
				// view, nothing changes.
				View currentPage = adapter.itemMap.get(currentItem);
				View symbol_row_two_9 = currentPage == null ? null : currentPage.findViewById(R.id.symbol_row_two_9);

				if (symbol_row_two_9 == null){
				    return;
                }
				PhotoView photoView = (PhotoView) symbol_row_two_9;
				// The edited bitmap cached for the page's source path is shown; the returned file
				// is decoded only when that path is null.
				if (sourPath != null) {
					photoView.setImageBitmap(SendImageCache.getInstance().getEditImageCache(sourPath));
				} else {
					photoView.setImageBitmap(BitmapFactory.decodeFile(filePath));
				}

			}
        }
    }

	/**
	 * Builds a folder path beside the image's parent folder: for /a/b/c.jpg the parent is /a/b,
	 * its parent is /a, and the result is "/a/edit_temp".
	 */
	private String generateTempPath(String sourPath) {
		File imageFile = new File(sourPath);
		String imageDirPath = imageFile.getParent();
		File imageDir = new File(imageDirPath);
		String tempDirPath = imageDir.getParent() + "/edit_temp";

		return tempDirPath;
	}
}
