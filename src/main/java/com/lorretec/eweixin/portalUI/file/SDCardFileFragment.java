/*
 * Lists local files for one of three tabs picked by the "TabType" argument: a browsable tree of
 * external storage, or flat lists of plain files gathered from fixed messaging-app folders.
 * onAttach reads the arguments, then onCreateView binds the views before loading data. Each change
 * to the list goes through setFileList, which sorts the files into the shared fileList that the
 * inner adapter draws. A row click opens a directory through jumpToDir; a file row is opened or
 * selected depending on visitType. currPatrStr holds the directory on screen, and the back row
 * uses it.
 */
package com.lorretec.eweixin.portalUI.file;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.portal.file.KKFile;
import com.tencent.smtt.sdk.TbsVideo;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>功能描述 ：本地和其他app的文件列表</p>
 */
public class SDCardFileFragment extends Fragment implements IFileFragmentControl,AbsListView.OnScrollListener {

	/**
	 * Set in onAttach to the host activity; it is cast back to Activity when a file is handed to
	 * AndroidUtil.openFile.
	 */
	private Context context;
    private ListView fileListView;
	/**
	 * The host is cast to LocalFilesActivity, so attaching to any other activity throws
	 * ClassCastException; it is only used to show the per-file menu.
	 */
	private LocalFilesActivity controller;
	
	/**
	 * Backing list the adapter reads; setFileList clears and refills it in place, so the adapter
	 * keeps the same reference.
	 */
	private List<File> fileList = new ArrayList<>();
	private SimpleDateFormat fileDateFormat ;
	private TextView showPath;
	private LinearLayout backUp;
	private LinearLayout noFiles;//空文件提示
	private LinearLayout pathLine;

	private FileListAdapter adapter ;
	/**
	 * Absolute path of the directory shown in the SD card tab; the back row climbs to its parent.
	 * It stays empty until setPathStr runs.
	 */
	private String currPatrStr = "";
	//判斷文件類型
	private DownloadRecordManager.VISIT_TYPE visitType;
	private String tabType;
	private boolean isMultiSelect;

	/**
	 * Keeps directories so the SD card tab can be browsed as a tree.
	 */
	FileFilter SDCardFilefilter = new FileFilter() {
        @Override
        public boolean accept( File file ) {
            return !file.isHidden();
        }
    };
    /**
     * Also drops directories, so the messaging-app tabs show only the files in each folder and
     * never descend.
     */
    FileFilter otherFilefilter = new FileFilter() {
        @Override
        public boolean accept( File file ) {
            return !file.isHidden() && !file.isDirectory();
        }
    };


	public SDCardFileFragment() {
        // Minute-precision pattern used for the size and date line of each file row.
        fileDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		this.controller = (LocalFilesActivity) activity;
		Bundle bundle = getArguments();
		// getArguments() must return a bundle here, and VisitType is read without a check;
		// "isMulti" falls back to false when absent.
		visitType = (DownloadRecordManager.VISIT_TYPE) bundle.getSerializable("VisitType");
		tabType = bundle.getString("TabType");
		isMultiSelect = bundle.getBoolean("isMulti",false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_sdcard_file_fragment, container,
				false);
		initView(view);
		initData();
		return view;
	}

	private void initData() {
		// The tab is matched against localized string resources. If no tab matches, nothing is
		// loaded and the list stays empty, so the empty view shows.
		if(getResources().getString(R.string.m07_record_sdcard_files).equals(tabType)){
			//sdcard files
			File rootPath = Environment.getExternalStorageDirectory();
			List<File> files = getFileList(rootPath,SDCardFilefilter);
			setFileList(files);

            pathLine.setVisibility(View.VISIBLE);
            // Only this tab shows the path row; the others leave it hidden as initView set it.
            setPathStr(rootPath);
		}else if(getResources().getString(R.string.m07_record_wechat_files).equals(tabType)){
			//從微信下載的文件
			List<File> wechatFileList = new ArrayList<>();
			// The folder lists are simply joined. A missing folder adds nothing because
			// getFileList returns an empty list for it.
			List<File> files1 = getFileList(new File(Environment.getExternalStorageDirectory(),"/tencent/MicroMsg/WeiXin/"),otherFilefilter);
			List<File> files2 = getFileList(new File(Environment.getExternalStorageDirectory(),"/tencent/MicroMsg/Download/"),otherFilefilter);
			List<File> files3 = getFileList(new File(Environment.getExternalStorageDirectory(),"/Download/WeiXin"),otherFilefilter);
			List<File> files4 = getFileList(new File(Environment.getExternalStorageDirectory(),"/Android/data/com.tencent.mm/MicroMsg/Download/"),otherFilefilter);
			wechatFileList.addAll(files1);
			wechatFileList.addAll(files2);
			wechatFileList.addAll(files3);
			wechatFileList.addAll(files4);
			setFileList(wechatFileList);
		}else if(getResources().getString(R.string.m07_record_qq_files).equals(tabType)){
			//從Qq下載的文件
			List<File> qqFileList = new ArrayList<>();
			List<File> files1 = getFileList(new File(Environment.getExternalStorageDirectory(),"/tencent/QQfile_recv/"),otherFilefilter);
			List<File> files2 = getFileList(new File(Environment.getExternalStorageDirectory(),"/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"),otherFilefilter);
			qqFileList.addAll(files1);
			qqFileList.addAll(files2);
			setFileList(qqFileList);
		}
	}

	/**
	 * listFiles returns null when the folder is missing or unreadable, which becomes an empty
	 * list. The Arrays.asList result has a fixed size but can still be sorted in place by
	 * setFileList.
	 */
	private List<File> getFileList(File dir,FileFilter fileFilter){
		List<File> fileList = new ArrayList<>();
		File[] files = dir.listFiles(fileFilter);
		if(files != null){
			fileList = Arrays.asList(files);
		}
		return fileList;
	}

	private void setPathStr(File rootPath){
		currPatrStr = rootPath.getAbsolutePath();
		showPath.setText(currPatrStr);
		// Hiding the back row at the storage root stops the user from climbing above it.
		if(rootPath.equals(Environment.getExternalStorageDirectory())) {
			backUp.setVisibility(View.GONE);
		}else {
			backUp.setVisibility(View.VISIBLE);
		}
	}

	private void initView(View view) {
		// Becomes the list's empty view below, so it shows whenever the adapter has no rows.
		noFiles = (LinearLayout)  view.findViewById(R.id.layout_text_size);
		noFiles.setVisibility(View.VISIBLE);

		pathLine = (LinearLayout) view.findViewById(R.id.contact_tab_layout);
		pathLine.setVisibility(View.GONE);
		showPath = (TextView) view.findViewById(R.id.show_path);
		showPath.setText(currPatrStr);

		backUp = (LinearLayout) view.findViewById(R.id.symbol_row_three_1);
		backUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes one level up from the directory now shown.
				File parentDir = new File(currPatrStr).getParentFile();
				jumpToDir(parentDir);
			}
		});


		fileListView = (ListView) view.findViewById(R.id.menu_layout);
		adapter = new FileListAdapter();
		fileListView.setAdapter(adapter);
		fileListView.setEmptyView(noFiles);
		fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is the File at that position in fileList.
				File selectFile = (File) adapter.getItem(position);
				//進入sd卡文件夾裉根據點擊跳轉對應文件夾
				if(selectFile.isDirectory()){
					jumpToDir(selectFile);
				}else if(selectFile.isFile()){
					// In browser mode a file is opened. X5-supported formats go to X5Activity.
					// Videos use the TBS player when it is usable, and the system opener if it is
					// not. Everything else goes to the system opener.
					if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
						//進入文件管理器時，能夠打開文件
						String filePath = selectFile.getAbsolutePath();
						// The extension decides the opener: X5-supported formats are checked
						// first, then videos, then everything else.
						String ext = FileUtil.getFileExtFromFilename(filePath);
						Log.e("TAG", "ext:"+ext );
						Log.e("TAG", "filePath:"+filePath );
						if(FileUtil.x5Fileformat(ext)) {
							Intent intent = new Intent(context, X5Activity.class);
							String fileName = FileUtil.parseName(filePath);
							Log.e("TAG", "filePath:"+filePath );
							Log.e("TAG", "fileName:"+fileName );
							intent.putExtra("filePath", filePath);
							intent.putExtra("fileName", fileName);
							startActivity(intent);
						}else{
							if(FileUtil.isX5FileOpen()&&"video/*".equals(FileUtil.getMimeTypeByFileExt(ext))){
								//播放视频
								Log.e("TAG", "TYPE_VIDEO ---: " + TbsVideo.canUseTbsPlayer(context));
								if (TbsVideo.canUseTbsPlayer(context)) {
									Bundle bundle = new Bundle();
									bundle.putInt("screenMode", 102);
									TbsVideo.openVideo(context,filePath,bundle);
								}else{
									AndroidUtil.openFile((Activity) context, selectFile.getAbsolutePath());
								}
							}else{
								//非x5加载能够打印的文件列表时，进行系统文件加载
								AndroidUtil.openFile((Activity) context, selectFile.getAbsolutePath());
							}
						}
					}else if(visitType == DownloadRecordManager.VISIT_TYPE.SELECT_FILE) {
						//需要選擇時，監聽返回
						final KKFile kkFile = KKFile.buildKKFileWithLocalFile(selectFile.getAbsolutePath());
						kkFile.isSDCardFile = true;
						// In multi-select mode a click toggles the file in FileChooser and redraws
						// the rows so their checkboxes follow; otherwise the single chosen path is
						// recorded.
						if(isMultiSelect){
							FileChooser.switchFileCache(kkFile);
							adapter.refreshCheckBox();
						}else{
							FileChooser.setChooseFilePath(kkFile);
						}
					}
				}
			}
		});
	}

	private void jumpToDir(File toDir) {
		// When listFiles returns null (unreadable directory), neither the list nor the path
		// changes, so the click has no effect.
		if(toDir.listFiles(SDCardFilefilter)!=null){
			List<File> toList = Arrays.asList(toDir.listFiles(SDCardFilefilter));
			setFileList(toList);
			setPathStr(toDir);
		}
	}

	public void setFileList(List<File> list){
		fileList.clear();
		// Directories come before files. Files are ordered newest first. Two directories, or two
		// files with equal times, fall back to a case-insensitive name order. Example: a.txt
		// modified at 200 and b.txt at 100 give res = 100 > 0, so the comparator returns -1 and
		// a.txt is listed first. Only the sign of the long difference is used, so it is never
		// narrowed to int. The caller's list is sorted in place.
		Collections.sort(list,new Comparator<File>() {
			@Override
			public int compare(File o1, File o2) {
				if(o1.isDirectory() && o2.isFile()){
					// 文件夾 比 文件 排前边
					return -1;
				}
				if(o1.isFile() && o2.isDirectory()){
					// 文件比文件夾靠后
					return 1;
				}
				if(o1.isFile() && o2.isFile()){
					//時間排序
					long modified1 = o1.lastModified();
					long modified2 = o2.lastModified();
					long res = modified1 - modified2;
					if(res>0L){
						return -1;
					}
					if(res<0L){
						return 1;
					}
				}
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		});
		fileList.addAll(list);
		// Redraws the list from the refilled fileList.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	/**
	 * When scrolling stops, these store the first visible position and that row's top offset.
	 */
	int scrolledX = 0;
	int scrolledY = 0;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == SCROLL_STATE_IDLE){
			scrolledX = view.getFirstVisiblePosition();
			scrolledY = view.getChildAt(0).getTop();
		}
	}

	@Override
	public void refreshData() {
        // Reloads the current tab from scratch, so the SD card tab goes back to the storage root.
        initData();
	}

	/**
	 * Draws fileList rows. Each row's button acts as a menu trigger in browser mode or as a
	 * checkbox in multi-select mode.
	 */
	class FileListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public Object getItem(int position) {
			return fileList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final File file = (File) getItem(position);
			ViewHolder holder = null;
			// One-time setup, including hiding the status text and disabling swipe, runs only when
			// a row is first inflated. Recycled rows reuse the holder stored in the tag.
			if(convertView == null){
				convertView = View.inflate(context, R.layout.m07_download_record_item, null);
				holder = new ViewHolder();
				holder.fileIcon = (ImageView) convertView.findViewById(R.id.iv);
				holder.notAvailable = (ImageView) convertView.findViewById(R.id.clear_tips);
				holder.fileNameTV = (TextView) convertView.findViewById(R.id.create);
				holder.fileInfoTV = (TextView) convertView.findViewById(R.id.info);
				holder.controlBtn = (ImageView) convertView.findViewById(R.id.fingerprint_image);

				//隐藏状态文本并禁用侧滑
				TextView status = (TextView) convertView.findViewById(R.id.state_text);
				status.setVisibility(View.GONE);
				SwipeLayout swipeLayout = (SwipeLayout)convertView.findViewById(R.id.swipe);
				swipeLayout.setSwipeEnabled(false);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			//当前路径
			LinearLayout currPath = (LinearLayout) convertView.findViewById(R.id.ll_currpath);

			//高
			LayoutSizeStrategy layoutSize =new LayoutSizeStrategy(0, 60, 64, 68);
			// Sizes are reapplied on every bind, whether the row is new or recycled.
			layoutSize.refreshSelf(currPath);

            //刷新控件大小
            ImageSizeStrategy imageS =new ImageSizeStrategy(40);
            imageS.refreshSelf(holder.fileIcon);
            TextSizeStrategy nameSize =new TextSizeStrategy(16);
            nameSize.refreshSelf(holder.fileNameTV);
            TextSizeStrategy detailSize =new TextSizeStrategy(13);
            detailSize.refreshSelf(holder.fileInfoTV);

			holder.fileNameTV.setText(file.getName());

			// Recycled rows keep their old state, so both icons are reset before each bind.
			holder.notAvailable.setVisibility(View.GONE);
			holder.controlBtn.setVisibility(View.GONE);

			//sdcard目录展示目录并支持跳转
			if(file.isDirectory()){
				//当前目录显示目录
				holder.fileInfoTV.setVisibility(View.GONE);
				holder.fileIcon.setImageResource(R.drawable.m07_filemanager_icon);
			}else if(file.isFile()){
				KKFile.MIME_TYPE type = KKFile.getMineTypeFromName(file.getName());
				// The info line is the converted file length, a space, and the formatted
				// modification time.
				String fileInfo = FileUtil.convertFileSize(file.length()) +" "+ fileDateFormat.format(file.lastModified());
				holder.fileIcon.setImageResource(KKFile.getMineTypeIconRes(type));
				holder.fileInfoTV.setVisibility(View.VISIBLE);
				holder.fileInfoTV.setText(fileInfo);
				if (type == KKFile.MIME_TYPE.IMAGE) {
					// For images, a thumbnail loaded in the background replaces the generic type
					// icon.
					AsyncImageLoader.getInstance().loadLocaBitmap(file.getAbsolutePath(), holder.fileIcon, context);
				}
				// Browser mode takes precedence: the button opens the menu for this file, and the
				// multi-select check is skipped.
				if(visitType == DownloadRecordManager.VISIT_TYPE.FILE_BROWSER){
					holder.controlBtn.setVisibility(View.VISIBLE);
					holder.controlBtn.setBackgroundResource(R.drawable.m07_download_success);
					holder.controlBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							controller.showMenu(file.getAbsolutePath(), false);
						}
					});
				}else if(isMultiSelect){
					//多选文件
                    final KKFile kkFile = KKFile.buildKKFileWithLocalFile(file.getAbsolutePath());
                    kkFile.isSDCardFile=true;
                    // The checkbox state is read from FileChooser on every bind, so
                    // notifyDataSetChanged is enough to update it.
                    if(FileChooser.checkSelected(kkFile)){
                    	holder.controlBtn.setBackgroundResource(R.drawable.checkbox_checked_new);
                    }else{
						holder.controlBtn.setBackgroundResource(R.drawable.checkbox_normal_new);
					}
					holder.controlBtn.setVisibility(View.VISIBLE);
					holder.controlBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
                            FileChooser.switchFileCache(kkFile);
							refreshCheckBox();
						}
					});
				}
			}

			return convertView;
		}
		/**
		 * Rebinds every row so each one re-reads its selection state.
		 */
		private void refreshCheckBox(){
			notifyDataSetChanged();
		}

		/**
		 * Caches the row's view lookups in the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder {
			public ImageView fileIcon;
			public TextView fileNameTV;
			public TextView fileInfoTV;
			public ImageView controlBtn;
			public ImageView notAvailable;
		}
	}

}
