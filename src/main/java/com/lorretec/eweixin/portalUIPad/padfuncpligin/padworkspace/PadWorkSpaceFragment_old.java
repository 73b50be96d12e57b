/*
 * Builds a tablet workspace screen: an ad gallery above a scrollable grid of the user's favourite
 * workspace apps, plus a final "add favourite" tile, and keeps the grid and its red badge in step
 * with AppModule. initCustomView inflates the layout, starts the ads through checkisShowAd, then
 * initUI installs the tap-to-leave-edit-mode listener and calls initAppView. initAppView creates
 * one PadAppIconAndTitle per app, stores it in appViewCacheMap and appViewList, and packs the
 * views into horizontal rows of COLUMNS_COUNT inside containor. App changes arrive through
 * AppObserver callbacks and local broadcasts, go through the UI handler, and either refresh a
 * single cached view or clear both caches and rebuild the grid. Observers and receivers are added
 * in onInstanceCreate and addNesseryEventListener and removed together in
 * removeNesseryEventListener.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;
import com.lorretec.eweixin.portalUIPad.base.MainUIController;
import com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace.padAppView.PadAppIconAndTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * Implements AppObserver so the fragment itself can be registered; a second, anonymous observer
 * (xObserver) is registered separately and only drives the badge.
 */
public class PadWorkSpaceFragment_old extends BaseFragment implements AppObserver{
	
	private View pad_workspace_main_view;

	private MyGallery gallary;
	private PadAdView padview2;
	
	PadAdView padview;
	Handler xHander;
	
	private ImageView one_imageView_layout ;
	/**
	 * scrollView的lineaLayout
	 */
	private LinearLayout containor;
	private LinearLayout childLinearLayout;
	
	private LinearLayout viewcircle;
	
	private boolean photo_meeting_limit;
	
	LinearLayout workspaceWallPaper;
	//当前应用列表
	private ArrayList<App> appList;
	/**
	 * Keyed by app id, including the synthetic "special" tile; handler messages use it to find the
	 * view for an app. appViewList holds the same views in display order. Both are emptied
	 * together by clearCache before each rebuild.
	 */
	Map<String, PadAppIconAndTitle> appViewCacheMap;
	ArrayList<PadAppIconAndTitle> appViewList; 
	
	String wallPaperFile = "";
	
	LinearLayout workSpaceMainLayout;
	LinearLayout workSpaceContaintor;
	ImageView settingIcon;
	LinearLayout wallpaper;
	ImageView personIconView;
	LinearLayout pageIndexLine;
	
	int lastPageIndex = 0;
	
	/**
	 * Set true by the desk_edit_mode_change broadcast and back to false by a tap on the scroll
	 * view; refreshDeskEditMode copies it to every app view.
	 */
	boolean isEidtMode = false;	
	
	/**
	 * Tile width is 310dp and height 54dp, converted to pixels in initCustomView; the width is
	 * also the divisor that decides how many columns fit.
	 */
	private int APP_ICON_VIEW_SIZE_WIGHT;
	private int APP_ICON_VIEW_SIZE_HIGHT;
	
	/**
	 * Computed in initAppView as (screen width - side bar width) / tile width with integer
	 * division, e.g. (2048 - 208) / 620 = 2 columns.
	 */
	private int COLUMNS_COUNT;//每页显示的列数
	
	private int downX;
	private int downY;
	
	/**
	 * Compared against raw touch coordinates, so this is 50 pixels per axis, not dp.
	 */
	private final int  MAX_DISTANCE_FOR_CLICK = 50;//点击事件的最大距离
	
	//REQUESCODE
	public static final int REQUEST_MASK = 12345;

	public static final int REQUEST_SELECT_PICTURE = 12346;
	
	public static final int REQUEST_TAKE_PHOTO = 12347;
	
	public static final int REQUEST_CROP_PHOTO = 12348;
	
	public static final int REQUEST_MODIFY_FAVOURITE_APP = 12349;
	
	/**
	 * Message codes dispatched by the callback from getUIHandlerCallBack; REFRESH_CONTACTOR_ICON
	 * is posted by InnerRecevier.
	 */
	public static final int UPDATE_PROGRESS = 10001;
	public static final int FINISH_DOWNLOAD = 10002;
	public static final int ERROR_WHEN_DOWNLOAD  = 10003;
	public static final int STOP_DOWNLOAD = 10004;
	public static final int REFRESH_DESK = 10005;
	public static final int REFRESH_APP = 10006;
	public static final int REFRESH_CONTACTOR_ICON = 10007;
	
	
	/**
	 * Also used as the request code in the kk.send_multi_pics broadcast, so changing it changes
	 * which picture results this fragment accepts.
	 */
	private String TAG = "PadWorkSpaceFragment";
	
	private String TAG_LOG = "AdModule";
	
	private int imageResIDs[];
	
	private ScrollView scrol;
	
	String res_str_take_camera;

	String res_str_cancel;
	String res_str_get_pic_from_ablum;
	String res_str_choose_pic_hint;

	/**
	 * Caches four localized strings from resources so later code needs no lookups.
	 */
	@Override
	protected void loadResStr() {
		res_str_take_camera = context.getResources().getString(
				R.string.m04_take_camera);
		res_str_cancel = context.getResources().getString(
				R.string.m04_cancel);
		res_str_get_pic_from_ablum = context.getResources().getString(
				R.string.m04_get_pic_from_ablum);
		res_str_choose_pic_hint = context.getResources().getString(
				R.string.m04_choose_pic_hint);

	}
	
	/**
	 * Shows the workspace badge at once, then registers xObserver so any app change recomputes it.
	 * The badge is on when the workspace has a new app or a non-zero news count.
	 */
	@Override
	public void onInstanceCreate(MainUIController controller) {
		super.onInstanceCreate(controller);
		
		// 设置角标
		boolean hasNewApp = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) || AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE)!=0;
		controller.showRedIcon(id, hasNewApp);
		
		xObserver = new AppObserver() {
			
			@Override
			public void notifyAppsChange() {
				xHander.sendEmptyMessage(0);
			}
			
			@Override
			public void notifyAppChange(String appid) {
				xHander.sendEmptyMessage(0);
			}
		};
		AppModule.getInstance().addAppObserver(xObserver);
		// The no-argument Handler binds to the looper of the thread running onInstanceCreate, so
		// badge updates from observer callbacks run on that thread.
		xHander = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				boolean hasNewApp = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE)|| AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE)!=0;
				Log.error(TAG, "onInstanceCreate 走了 = 收到通知后,,showFlag = "+hasNewApp);
				PadWorkSpaceFragment_old.this.controller.showRedIcon(id, hasNewApp);
			}
		};
	}

	AppObserver xObserver;
	
	/**
	 * Both caches are created here, before initUI calls initAppView, which fills them.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public View initCustomView() {
		
		APP_ICON_VIEW_SIZE_HIGHT = AndroidUtil.dip2px(context, 54);
		
		appViewCacheMap = new HashMap<String, PadAppIconAndTitle>();
		appViewList = new ArrayList<PadAppIconAndTitle>();
		APP_ICON_VIEW_SIZE_WIGHT = AndroidUtil.dip2px(context, 310);
		
		pad_workspace_main_view = View.inflate(context, R.layout.pad_m04_workspace_fragment_old, null);
		gallary = (MyGallery) pad_workspace_main_view.findViewById(R.id.tv_languageName);
		containor = (LinearLayout) pad_workspace_main_view.findViewById(R.id.wallet_more);
		scrol = (ScrollView) pad_workspace_main_view.findViewById(R.id.language_more);
		one_imageView_layout = (ImageView) pad_workspace_main_view.findViewById(R.id.tv_sepmob);
		viewcircle = (LinearLayout) pad_workspace_main_view.findViewById(R.id.layout_collection_msg);
		checkisShowAd();//检查是否显示ad
		
		initUI();
		return pad_workspace_main_view;
	}

	/**
	 * A null list from the DAO means no ad is shown. One PadAdView is created and then reused,
	 * because the ad-download broadcast calls this method again with fresh data.
	 */
	private void checkisShowAd() {
		//查看是否有广告数据，并展示
		ArrayList adInfoFromDao = AdModule.getInstance().getAdinfoFromDao();
		if (adInfoFromDao!=null) {
			Log.error(TAG_LOG, "从数据库获取图片的数据的长度 : = "+adInfoFromDao.size());
			if (padview2 == null) {
				padview2 = new PadAdView(context, viewcircle, gallary, one_imageView_layout);
			}
			padview2.runAd(adInfoFromDao);
		}
	}
	
	/**
	 * The listener returns false so the ScrollView still scrolls. An up event within 50 pixels of
	 * the down point on both axes counts as a tap and leaves edit mode; e.g. down (100,200), up
	 * (130,240) gives 30 and 40, a tap.
	 */
	private void initUI(){
		scrol.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x ;
				int y ;
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					break;
					
				case  MotionEvent.ACTION_UP:
					x = (int) event.getX();
					y = (int) event.getY();
					// 视为点击时退出编辑模式
					if (Math.abs(x-downX) <= MAX_DISTANCE_FOR_CLICK && Math.abs(y-downY)<=MAX_DISTANCE_FOR_CLICK) {
						if (isEidtMode) {
							isEidtMode=false;
							refreshDeskEditMode();
						}
						downX = 0;
						break;
					}
					downX = 0;
					break;
				}
				return false;
			}
		});
		
		initAppView();
	}
	
	/**
	 * Rebuilds the whole grid from AppModule. Callers clear both caches first; otherwise
	 * appViewList would keep the old views next to the new ones.
	 */
	private void initAppView(){
		
		checkWorkSpaceNewsCount();
		

		// Only the first app in the list is examined: it is marked first only if it is installed
		// and not awaiting a new version. Every later app is explicitly unmarked.
		boolean isForceFixedGotFirstApp = false;
		//获取OA常用应用
		appList = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);
		for (App app: appList) {
			if (!isForceFixedGotFirstApp) {
				if (app.getAppStatus()!= App.AppStatus.NOT_INSTALL &&app.getAppStatus()!=App.AppStatus.NEW_VERSION) {//只有已安装的第一个应用才标记
					app.setFirstApp(true);
				}
				isForceFixedGotFirstApp = true;
			}else {
				app.setFirstApp(false);
			}
			PadAppIconAndTitle appView = new PadAppIconAndTitle(context, null, app,APP_ICON_VIEW_SIZE_WIGHT, APP_ICON_VIEW_SIZE_HIGHT);
			appView.setHandler(uiHandler);
			appViewCacheMap.put(app.getAppId(), appView);
			appViewList.add(appView);
			// For apps not installed or with a new version: when the Engine config flag
			// appForceUpdate is on and the device is on WiFi, the tile is disabled until
			// FINISH_DOWNLOAD enables it again. The transfer callback is then restored with WIFI
			// whatever the real network is, because the variable is reset first.
			if (app.getAppStatus()==App.AppStatus.NOT_INSTALL||app.getAppStatus()==App.AppStatus.NEW_VERSION) {
				boolean appForceUpdate = Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false);
				TransferManagerInterface.NetType currentNetType = TransferManagerInterface.NetType.WIFI;
				if(appForceUpdate) currentNetType = NetworkUtil.getCurrentNetType(context);
				if(appForceUpdate&&currentNetType==TransferManagerInterface.NetType.WIFI){
					appView.setEnabled(false);
				}
				currentNetType = TransferManagerInterface.NetType.WIFI;
				appViewCacheMap.get(app.getAppId()).reCoverTransferCallBack(currentNetType);
			}
		}
		// Appends a synthetic tile with id "special" and type 1, named in the current language,
		// after the real apps. It is always present, so appCount is at least 1 and
		// appViewList.get(0) exists.
		App app = new App();
		app.setAppId("special");
		String_i18n app_name = new String_i18n();
		app_name.setValue(LanguageManager.getInstance().getCurrLanguage(), context.getResources().getString(R.string.m04_btn_add_fav_app));
		app.setAppName(app_name);
		app.setAppStatus(App.AppStatus.NORMAL);
		app.setType(1);
		PadAppIconAndTitle specAppView = new PadAppIconAndTitle(context, null, app,APP_ICON_VIEW_SIZE_WIGHT, APP_ICON_VIEW_SIZE_HIGHT);
		specAppView.setHandler(uiHandler);
		appViewCacheMap.put(app.getAppId(), specAppView);
		appViewList.add(specAppView);
		
		int appCount = appList.size()+1;// 应用数+我的应用设置项占一个位置
		containor.removeAllViews();//清空显示的数据			
		int appWidth = 0;
		int appHeight = 0;
		if (appCount>0) {
			appWidth = appViewList.get(0).getViewWidth();
			appHeight = appViewList.get(0).getViewHeight();
		}
		int screenWidth = AndroidUtil.getScreenWidth(context);
		
		COLUMNS_COUNT=(AndroidUtil.getScreenWidth(context)-controller.getSideBarWidth())/APP_ICON_VIEW_SIZE_WIGHT;
		
		Log.error(TAG,"COLUMNS_COUNT = " + COLUMNS_COUNT);
		View mainView = getActivity().getWindow().findViewById(android.R.id.content);
		Log.error(TAG,"screenwidth ="+screenWidth + ",appWidth "+appWidth+"controller.getSideBarWidth() = "+controller.getSideBarWidth());
		// Splits the leftover row width into COLUMNS_COUNT+1 equal gaps: one as the row's left
		// margin and one after each tile. E.g. 1840 px free, 2 tiles of 620 gives 600 / 3 = 200
		// px.
		int weightpadding = (screenWidth-controller.getSideBarWidth()-COLUMNS_COUNT*appWidth)/(COLUMNS_COUNT+1);
		Log.error(TAG,"weightpadding =" +weightpadding);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(appWidth,appHeight);
		params.rightMargin = weightpadding;
		params.topMargin = AndroidUtil.dip2px(context, 30);
		// 最后一行的app，额外留出底部间距
		LinearLayout.LayoutParams paramspecial = new LinearLayout.LayoutParams(appWidth,appHeight);
		paramspecial.rightMargin = weightpadding;
		paramspecial.topMargin = AndroidUtil.dip2px(context, 30);
		paramspecial.bottomMargin = AndroidUtil.dip2px(context, 30);
		
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the container width and
		// wraps its height.
		LinearLayout.LayoutParams paramsLinear = new LinearLayout.LayoutParams(-1,-2);

		childLinearLayout = new LinearLayout(context);
		paramsLinear.leftMargin=weightpadding;
		childLinearLayout.setLayoutParams(paramsLinear);
		
		// colum is the row count rounded up; rest -1 marks rows that are all full. E.g. 8 tiles in
		// 3 columns: rest 2, colum 3; 6 tiles: rest -1, colum 2.
		int rest = appCount % COLUMNS_COUNT;
		int colum = appCount/COLUMNS_COUNT;
		if (rest != 0) {
			colum++;
		}else {
			rest = -1;
		}
		
		// z counts the rows still to fill, including the current one; z == 1 means the current row
		// is the last, which gets paramspecial. One params object is shared by all tiles of that
		// kind.
		int z = colum;
		for (PadAppIconAndTitle v : appViewList) {
			if(z==1){
				v.setLayoutParams(paramspecial);
			}else {
				v.setLayoutParams(params);
			}
			
			childLinearLayout.addView(v);
			// A full row is attached to containor and a fresh row starts with the same row params.
			if (childLinearLayout.getChildCount() == COLUMNS_COUNT) {
				z--;
				containor.addView(childLinearLayout);
				childLinearLayout = null;
				childLinearLayout = new LinearLayout(context);
				childLinearLayout.setLayoutParams(paramsLinear);
			}
			
		}
		
		// When every row was full, the last fresh row is empty and is dropped; otherwise the
		// partial row holding the remaining tiles is attached.
		if (rest == -1) {
			childLinearLayout = null;
		}else {
			containor.addView(childLinearLayout);
		}

		// New views start with the current edit mode, so a rebuild during edit mode stays in edit
		// mode.
		refreshDeskEditMode();	
	}

	
	void refreshDeskEditMode() {
		for(PadAppIconAndTitle appView:appViewList){
			appView.setEditMode(isEidtMode);
		}
	}
	
	/**
	 * UPDATE_PROGRESS reads appId and progress from the Bundle; every other case reads the app id
	 * from msg.obj. Ids with no cached view are ignored. Progress -1 is sent after finish, error
	 * or stop. The callback returns true for every message code.
	 */
	@Override
	public android.os.Handler.Callback getUIHandlerCallBack() {
		return new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.what==UPDATE_PROGRESS){
					Bundle bundle = msg.getData();
					String appId = bundle.getString("appId");
					int progress = bundle.getInt("progress");
					PadAppIconAndTitle appFrameLayout = appViewCacheMap.get(appId);
					if(appFrameLayout!=null)appFrameLayout.reFreshProgressBar(progress);
				}else if(msg.what == FINISH_DOWNLOAD){
					String appId = (String) msg.obj;
					PadAppIconAndTitle appFrameLayout = appViewCacheMap.get(appId);
					if(appFrameLayout!=null){
						App app = AppModule.getInstance().getApp(appId);
						appFrameLayout.reFreshStatusIcon(app.getAppStatus());
						appFrameLayout.reFreshProgressBar(-1);
						appFrameLayout.setEnabled(true);
					}
				}else if(msg.what == ERROR_WHEN_DOWNLOAD){
					String appId = (String) msg.obj;
					PadAppIconAndTitle appFrameLayout = appViewCacheMap.get(appId);
					if(appFrameLayout!=null){
						App app = AppModule.getInstance().getApp(appId);
						appFrameLayout.reFreshStatusIcon(app.getAppStatus());
						appFrameLayout.reFreshProgressBar(-1);
					}
				}else if(msg.what == STOP_DOWNLOAD){
					String appId = (String) msg.obj;
					PadAppIconAndTitle appFrameLayout = appViewCacheMap.get(appId);
					if(appFrameLayout!=null){
						App app = AppModule.getInstance().getApp(appId);
						appFrameLayout.reFreshStatusIcon(app.getAppStatus());
						appFrameLayout.reFreshProgressBar(-1);
					}
				}else if(msg.what == REFRESH_DESK){
					// A whole-desk change drops all cached views and rebuilds the grid from
					// AppModule.
					lastPageIndex = 0;
					clearCache();
					initAppView();
				}else if(msg.what == REFRESH_APP){
					String appId = (String) msg.obj;
					PadAppIconAndTitle appFrameLayout = appViewCacheMap.get(appId);
					if(appFrameLayout!=null){
						App app = AppModule.getInstance().getApp(appId);
						appFrameLayout.reFresh(app);
					}
					// A single-app change may alter the badge, so it is recomputed after the tile
					// refresh.
					checkWorkSpaceNewsCount();
				}
				return true;
			}
		};
	}

	
	
	/**
	 * Desk events come as local broadcasts. The contact-icon and client-version broadcasts are
	 * registered on the context with Constants.KK_BC_SECURE as the permission, so only senders
	 * holding it are delivered.
	 */
	@Override
	public void addNesseryEventListener() {
		AppModule.getInstance().addAppObserver(this);
		
		localReceiver = new InnerLocalReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("EWeixin.KK.desk_edit_mode_change");
		filter.addAction("EWeixin.KK.delete_user_fequent_app");
		filter.addAction("kk.favapp.change");
		filter.addAction("kk.send_multi_pics");
		filter.addAction("kk.send_market_download_over");
		filter.addAction("kk.send_workspace_ad_download_over");
		localBroadcastManager.registerReceiver(localReceiver, filter);
		
		innerRecevier = new InnerRecevier();
		
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("EWeixin.KK.eweixin.contactorIconChange");
		filter2.addAction("EWeixin.KK.easymi.clientNewVersion");
		context.registerReceiver(innerRecevier, filter2,Constants.KK_BC_SECURE,null);
	}
	
	/**
	 * Removes both observers, including xObserver from onInstanceCreate; receivers are
	 * unregistered only if they were created.
	 */
	@Override
	public void removeNesseryEventListener() {
		AppModule.getInstance().removeAppObserver(this);
		AppModule.getInstance().removeAppObserver(xObserver);
		if(localReceiver!=null)localBroadcastManager.unregisterReceiver(localReceiver);
		if(innerRecevier!=null)context.unregisterReceiver(innerRecevier);
	}
	
	/**
	 * Posts to the UI handler instead of rebuilding here, so the grid is rebuilt in the handler's
	 * REFRESH_DESK case.
	 */
	@Override
	public void notifyAppsChange() {
		Log.info(TAG, "notifyAppsChange");
		sendUIEvent(REFRESH_DESK);
	}
	
	@Override
	public void notifyAppChange(String appId) {
		Log.info(TAG, "notifyAppChange appId : " + appId);
		sendUIEvent(REFRESH_APP, appId);
	}
	
	
	/**
	 * Handles desk broadcasts: edit mode, removing a favourite, favourite, marketing and ad
	 * reloads, and the picked-picture result.
	 */
	class InnerLocalReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if("EWeixin.KK.desk_edit_mode_change".equals(intent.getAction())){//界面长按进入编辑模式
				// Edit mode is entered only if at least one app is not a forced favourite; when
				// all are forced, or the list is empty, a hint toast is shown instead.
				boolean all_itemcant_allturned = true;
				for(App APP:appList){
					if(!APP.isForceFavorite()){
						all_itemcant_allturned = false;
						break;
					}
				}
				if(all_itemcant_allturned){
					CustemToast.showToast(context, context.getResources().getString(R.string.m04_hint_all_fix_app));
				}else {
					isEidtMode = true;
					refreshDeskEditMode();
				}
			}else if("EWeixin.KK.delete_user_fequent_app".equals(intent.getAction())){//界面移除常用应用
				// The favourite is removed from the workspace in AppModule and the grid is rebuilt
				// at once, without waiting for an observer callback.
				String appId = intent.getStringExtra("EWeixin.KK.delete_user_fequent_app_appid");
				AppModule.getInstance().removeFavoriteAppInPlace(appId, App.APP_PLACE.WORKSPACE);
				clearCache();
				initAppView();
			}else if("kk.favapp.change".equals(intent.getAction())){//系统常用应用发生变化，重新加载
				Log.error(TAG,"发生了常用应用变化,重新加载界面 !~");
				lastPageIndex = 0;
				clearCache();
				initAppView();
			}else if("kk.send_market_download_over".equals(intent.getAction())){
				Log.error(TAG,"营销主题下载成功，更新页面");
				clearCache();
				initAppView();
			}else if("kk.send_workspace_ad_download_over".equals(intent.getAction())){
				Log.error(TAG,"工作台背景下载成功，更新页面");
				checkisShowAd();
			} else if (intent.getAction().equals("kk.send_multi_pics")) {
				// Only results tagged with this fragment's TAG are used, and only the first
				// picture. It is copied into wallPaperFile and the crop activity writes its JPEG
				// back to that same file; any exception is printed and dropped.
				String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
				if (requestCode==null||!requestCode.equals(TAG)) {
					return ;
				}
				ArrayList<String> picPathList = intent.getStringArrayListExtra("kk.send_multi_pics_list");
				if (picPathList.size() == 0) {
					return ;
				}
				String path = picPathList.get(0);
				//裁剪图片
				try {
					FileUtils.copyFile(new File(path), new File(wallPaperFile), true);
					Uri umi = Uri.fromFile(new File(wallPaperFile));
					Intent intent1 = new Intent("com.android.camera.action.CROP");
					intent1.setDataAndType(umi, "image/*");
					intent1.putExtra("crop", "true");// crop=true 有这句才能出来最后的裁剪页面.
					intent1.putExtra("aspectX", aspectX);
					intent1.putExtra("aspectY", aspectY);
					intent1.putExtra("scale", true);
					intent1.putExtra("return-data", false);
					intent1.putExtra("output", umi);
					intent1.putExtra("outputFormat", "JPEG");
					startActivityForResult(intent1, REQUEST_CROP_PHOTO);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	InnerLocalReceiver localReceiver;
	
	class InnerRecevier extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The contact ID defaults to 0 when absent; only a change to the current user's own
			// icon posts REFRESH_CONTACTOR_ICON.
			if("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())){
				int contactorID = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
				if(contactorID == UserManager.getInstance().getCurrUserID()){
					Message msg = uiHandler.obtainMessage();
					msg.what = REFRESH_CONTACTOR_ICON;
					msg.arg1 = contactorID;
					uiHandler.sendMessage(msg);
				}
			}else if (intent.getAction().equals("EWeixin.KK.easymi.clientNewVersion")) {
				// The setting icon switches to the unread background only when the view exists and
				// ClientUpdateModule reports an update is needed.
				if (settingIcon != null && ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
					settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
				}
			}
		}
	}
	
	InnerRecevier innerRecevier;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onShow() {
		super.onShow();
	}
	
	
	/**
	 * Refreshes the badge each time the fragment resumes; any exception is swallowed so resume
	 * always completes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try{
			checkWorkSpaceNewsCount();
		}catch (Exception e) {
		}
	}

	/**
	 * Each time interaction becomes active, all app badges are refreshed on a new background
	 * thread, off the UI thread.
	 */
	@Override
	public void onInteractActive(boolean active) {
		super.onInteractActive(active);
		if(active){
			new Thread(){
				public void run() {
					AppModule.getInstance().refreshAllAppBadge();
				}
			}.start();
		}
	}
	
	/**
	 * 检查是否需要展示小红点
	 */
	private void checkWorkSpaceNewsCount(){
		boolean hasNewApp = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE)||AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE)!=0;
		Log.error(TAG," showFlag = "+hasNewApp);
		controller.showRedIcon(id, hasNewApp);//添加新小红点
	}
	
	
	/**
	 * Only empties the two caches; the old row views are removed from the screen by
	 * containor.removeAllViews in initAppView.
	 */
	private void clearCache(){
		appViewCacheMap.clear();
		appViewList.clear();
	}

	int aspectX;

	
	int aspectY;

}
