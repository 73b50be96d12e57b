/*
 * Entry screen for browsing or picking files. It reads the visit mode, multi-select flag and
 * session id from the launching intent, then wires up rows that open the download-record list, the
 * local file browser (after an all-files storage permission check on Android 11 and later) or the
 * net-disk web app. A radio group switches between that panel and a list of up to 300 recent chat
 * sessions, and tapping a session opens that session's files. The visit mode is forwarded as an
 * ordinal in every intent started here. In file-selection mode, leaving through the back button or
 * the back key cancels the pending choice through FileChooser.
 */
package com.lorretec.eweixin.portalUI.file;

import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.was.webruntime.PermissionPluginModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.file.DownloadRecordManager;
import com.lorretec.eweixin.portal.file.FileChooser;
import com.lorretec.eweixin.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileManageEntryActivity extends BaseSelectFileActivity {
	
	private TextView mBack;
	private TextView mTitle;
	private ListView mList;
	RadioButton mFileMy;
	RadioButton mFileSession;
	View mFileMyView;
	private FileManagerAdapter fileManagerAdapter;
	LinearLayout emptyView,bottom_filemanager;
	private String sessionID ;

	/**
	 * Default mode; childOnCreate overwrites it from the "type" extra.
	 */
	DownloadRecordManager.VISIT_TYPE visitType = DownloadRecordManager.VISIT_TYPE.FILE_BROWSER;
	@Override
	protected void setActivityContentView() {
		setContentView(R.layout.m07_filemanage_entry_activity);
	}
	
	private App netDiskApp;
	@Override
	protected void childOnCreate() {
		super.childOnCreate();
		// The extra carries the enum ordinal, and values()[type] maps it back, so an out-of-range
		// ordinal throws ArrayIndexOutOfBoundsException. A missing extra falls back to
		// FILE_BROWSER.
		int type = getIntent().getIntExtra("type",DownloadRecordManager.VISIT_TYPE.FILE_BROWSER.ordinal());
		visitType = DownloadRecordManager.VISIT_TYPE.values()[type];
		isMultiSelect = getIntent().getBooleanExtra("isMulti",false);
		sessionID = getIntent().getStringExtra("sessionID");
		
		mBack = (TextView) findViewById(R.id.symbol_row_one_9);
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// In SELECT_FILE mode the pending FileChooser request is cancelled before the
				// activity closes; onBackPressed does the same for the hardware back key.
				if(visitType == DownloadRecordManager.VISIT_TYPE.SELECT_FILE)
					FileChooser.cancelChoose();
				finish();
			}
		});
		mTitle= (TextView) findViewById(R.id.title);
		mList= (ListView) findViewById(R.id.tv_mount_tip);
		RadioGroup mGroup= (RadioGroup) findViewById(R.id.update_notes);
		mFileMy= (RadioButton) findViewById(R.id.exit_2);
		mFileSession= (RadioButton) findViewById(R.id.use_this);
		mFileMyView= findViewById(R.id.big_pic);
		emptyView = (LinearLayout) findViewById(R.id.forward_listview);
		bottom_filemanager = (LinearLayout) findViewById(R.id.update_notes);


		FileOnClickListenter mFileOnClickListenter = new FileOnClickListenter();


		RelativeLayout vpn_setting = (RelativeLayout) findViewById(R.id.vpn_setting);
		RelativeLayout local_file = (RelativeLayout) findViewById(R.id.second);
		vpn_setting.setOnClickListener(mFileOnClickListenter);
		local_file.setOnClickListener(mFileOnClickListenter);

		//网盘应用
		RelativeLayout vpn_setting_container = (RelativeLayout) findViewById(R.id.vpn_setting_container);
		vpn_setting_container.setOnClickListener(mFileOnClickListenter);
		netDiskApp = AppModule.getInstance().getAppByCode("KK-NETDISK");
		// The net-disk row shows only in SELECT_FILE mode, when an app with code KK-NETDISK exists
		// and a session id was passed. Its click handler dereferences netDiskApp and uses
		// sessionID, so all three conditions are needed.
		boolean showVpnSetting = visitType==DownloadRecordManager.VISIT_TYPE.SELECT_FILE && netDiskApp!=null && sessionID!=null;
		vpn_setting_container.setVisibility(showVpnSetting?View.VISIBLE:View.GONE);

		mTitle.setText(context.getResources().getString(R.string.m07_filemanager_manage));
		// Multi-select hides the tab group and the download-record row, so only local files (and
		// net disk, if shown) remain reachable.
		if(isMultiSelect){
			mGroup.setVisibility(View.GONE);
			vpn_setting.setVisibility(View.GONE);
		}
		
		// Checking the session tab calls initData each time, so the session list and its adapter
		// are rebuilt on every switch. Checking the first tab hides both the list and the empty
		// view.
		mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(mFileMy.getId() == checkedId){
					mFileMyView.setVisibility(View.VISIBLE);
					mList.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					mTitle.setText(context.getResources().getString(R.string.m07_filemanager_manage));

				}else{
					mFileMyView.setVisibility(View.GONE);
					mList.setVisibility(View.VISIBLE);
					mTitle.setText(context.getResources().getString(R.string.m07_filemanager_chat_session));
					
					initData();
					
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if(visitType == DownloadRecordManager.VISIT_TYPE.SELECT_FILE)
			FileChooser.cancelChoose();
	}

	/**
	 * Loads the first 300 recent sessions starting at index 0. A null or empty result shows
	 * emptyView and hides the list; otherwise a new adapter and item listener replace the previous
	 * ones.
	 */
	private void initData() {
		int firstResult=0;
		int maxResults=300;
		final ArrayList<ChatSession> recentSessionList = ChatModule.getInstance().getRecentSessionList(firstResult, maxResults);
		if(null != recentSessionList && recentSessionList.size() >0) {
			fileManagerAdapter = new FileManagerAdapter();
			fileManagerAdapter.setData(recentSessionList);
			mList.setAdapter(fileManagerAdapter);
			mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Taps that UiUtil reports as continuous clicks are ignored.
					if(UiUtil.getInstance().isContinuousClick())
						return;
					
					ChatSession chatSession = fileManagerAdapter.getItem(position);
					
							Intent intent = new Intent(context, ShowSessionFilesActivity.class);
					// Both the server and local session ids are passed, along with the visit mode,
					// so the next screen keeps the same select or browse behaviour.
					intent.putExtra("sessionID", chatSession.serverSessionId);
					intent.putExtra("localSessionID", chatSession.localSessionId);
					intent.putExtra("type",visitType.ordinal());
			       	 	startActivity(intent);
					
				}
			});
		}else {
			emptyView.setVisibility(View.VISIBLE);
			mList.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * One instance handles all three rows and dispatches on the clicked view's id; repeated clicks
	 * are filtered first, as in the session list.
	 */
	class FileOnClickListenter implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(UiUtil.getInstance().isContinuousClick())
				return;
			
			switch(v.getId()) {
				case R.id.vpn_setting:
					Intent intent = new Intent(context, DownloadRecordActivity.class);
					intent.putExtra("type",visitType.ordinal());
					intent.putExtra("isMulti",isMultiSelect);
					startActivity(intent);
					break;
				case R.id.second:
					// On API 30 and later without all-files access, the local browser opens only
					// from the permission callback's onSuccess, and onFail shows a toast. Below
					// API 30, or when access is already granted, it opens directly.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R && !PermissionPluginModule.getInstance().isManagerExtStoPermission()){
						PermissionPluginModule.getInstance().setStartActivity(context).setPermissionCallBack(new PermissionPluginModule.ManagerExtStoPermissionCallBack(){
							@Override
							public void onSuccess() {
								Intent intent = new Intent(context, LocalFilesActivity.class);
								intent.putExtra("type",visitType.ordinal());
								intent.putExtra("isMulti",isMultiSelect);
								startActivity(intent);
							}
							@Override
							public void onFail() {
								Toast.makeText(context, "缺少必要权限", Toast.LENGTH_LONG).show();
							}
						});

					}else{
						// Reuses the intent variable declared in the vpn_setting case, since all
						// switch cases share one scope.
						intent = new Intent(context, LocalFilesActivity.class);
						intent.putExtra("type",visitType.ordinal());
						intent.putExtra("isMulti",isMultiSelect);
						startActivity(intent);
					}
					break;
				case R.id.vpn_setting_container:
					//打开网盘应用
					Map<String,String> params = new HashMap<>();
					// The session id travels twice: in the params map under "__sessionId" and in
					// the entry URL's query string together with action=chooseFile2IM.
					params.put("__sessionId", sessionID);
					params.put("__startPoint", Was.APP_START_POINT.IM.value());

					String enterUrl = netDiskApp.getEnterUrl() + "?action=chooseFile2IM&sessionID="+sessionID;
					Was.getInstance().loadApp(netDiskApp.getAppId(),enterUrl,params);
					// The screen closes 2000 ms after the web app is launched, posted through
					// mFileMyView rather than finishing at once.
					mFileMyView.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					},2000);

					break;
			}
		}
		
	}

	@Override
	protected void addRefreshStrategy() {
		// A single LayoutSizeStrategy instance is registered for all three entry rows, and one
		// size-16 TextSizeStrategy for three labels.
		LayoutSizeStrategy layoutSizeStrategy1 = new LayoutSizeStrategy(0, 60, 62, 64);
		viewRefresher.addStrategy(R.id.vpn_setting, layoutSizeStrategy1);
		viewRefresher.addStrategy(R.id.second, layoutSizeStrategy1);
		viewRefresher.addStrategy(R.id.vpn_setting_container, layoutSizeStrategy1);

		TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16);
		viewRefresher.addStrategy(R.id.pBar, textSizeStrategy);
		viewRefresher.addStrategy(R.id.time_text, textSizeStrategy);
		viewRefresher.addStrategy(R.id.first, textSizeStrategy);
	}


	/**
	 * setData must run before the adapter is attached, because it creates the inflater and
	 * getCount dereferences the list.
	 */
	class FileManagerAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<ChatSession> chatSessionList;

		public void setData(List<ChatSession> chatSessionList) {
			this.chatSessionList = chatSessionList;
			inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return chatSessionList.size();
		}

		@Override
		public ChatSession getItem(int position) {
			return chatSessionList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View currView = null;
			// Standard holder pattern: fresh rows are inflated and tagged with a ViewHolder, and
			// recycled rows reuse the tagged holder.
			if (convertView == null) {
				holder = new ViewHolder();
				currView = inflater.inflate(R.layout.m07_download_record_item, null);
				holder.tv_name = (TextView) currView.findViewById(R.id.create);
				holder.tv_info = (TextView) currView.findViewById(R.id.info);
				holder.iv_icon = (ImageView) currView.findViewById(R.id.iv);
				holder.iv_icon_select = (ImageView) currView.findViewById(R.id.fingerprint_image);
				holder.stateText = (TextView) currView.findViewById(R.id.state_text);

				currView.setTag(holder);
			} else {
				currView = convertView;
				holder = (ViewHolder) currView.getTag();
			}

			// The row layout comes from the download-record list, so swiping is disabled and the
			// selection icon and state text are hidden on every bind.
			SwipeLayout swipeLayout = (SwipeLayout) currView.findViewById(R.id.swipe);
			swipeLayout.setSwipeEnabled(false);

			//需要手动设置分辨率相关
			LinearLayout ll_currpath = (LinearLayout) currView.findViewById(R.id.ll_currpath);
			// Size strategies are reapplied on every bind, including recycled rows.
			new LayoutSizeStrategy(0,60,64,68).refreshSelf(ll_currpath);

			new ImageSizeStrategy(40).refreshSelf(holder.iv_icon);
			new TextSizeStrategy(16).refreshSelf(holder.tv_name);
			new TextSizeStrategy(13).refreshSelf(holder.tv_info);
			
			holder.stateText.setVisibility(View.GONE);
			holder.iv_icon_select.setVisibility(View.GONE);

			ChatSession chatSession = chatSessionList.get(position);
			//从缓存中取名称
			PersonNameManager.SimplePersonInfo simplePersonInfo = PersonNameManager.getInstance().asyncPersoninfo(chatSession.typeId);

			if(chatSession.sessionType == EMessageSessionType.P2P && simplePersonInfo != null){
				holder.tv_name.setText(simplePersonInfo.getNameN18i());
			}else{
				holder.tv_name.setText(chatSession.typeName);
			}

			holder.iv_icon.setBackgroundResource(R.drawable.m07_filemanager_icon);

			// lastActiveTime is in seconds, and multiplying by 1000L gives milliseconds in long
			// arithmetic. For example, 1700000000 becomes 1700000000000, which would overflow int
			// math.
			String newdate = TimeUtil.getTimeStr("yyyy-MM-dd HH:mm", chatSession.lastActiveTime*1000L);
			
			holder.tv_info.setText(newdate);
			
			return currView;
		}

	}

	private static class ViewHolder {
		public TextView tv_info;
		public TextView tv_name;
		public ImageView iv_icon;
		public ImageView iv_icon_select;
		public TextView stateText;
	}
}
