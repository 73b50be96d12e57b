/*
 * Builds the workspace tab: a header that shows either a rotating ad banner with the current
 * user's avatar, name and position, or a wallpaper image, and below it a grid of the user's
 * favourite workspace apps followed by one fixed extra tile. App and contact changes reach the
 * screen through app observers, the UI handler and two broadcast receivers. Each of these ends in
 * a single-tile refresh, checkisShowAd, or clearCache followed by initAppView, which rebuilds
 * every tile from AppModule. The wallpaper can be replaced by a camera shot or a gallery pick.
 * Either image goes through EXIF rotation and a system crop, and the result is saved per user so
 * that initWallPaper loads it next time.
 */
package com.lorretec.eweixin.portalUI.funcplugin.workspace;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.selnotix.kkplus.R;
import com.lorretec.common.config.Config;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.common.util.FileUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.PersonNameManager;
import com.lorretec.eweixin.portal.contact.ContactModule;
import com.lorretec.eweixin.portal.contact.PersonInfo;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.language.String_i18n;
import com.lorretec.eweixin.portal.notification.DeskIconNumModule;
import com.lorretec.eweixin.portal.permisson.PermissionResultCallBack;
import com.lorretec.eweixin.portal.permisson.PermissonCheckModule;
import com.lorretec.eweixin.portal.skin.SkinResManager;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.ad.AdView;
import com.lorretec.eweixin.portalUI.ad.MyViewPager;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumDetailActivity;
import com.lorretec.eweixin.portalUI.chat.util.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.MediaItem;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.appview.AppIconAndTitle;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.topmenu.TopFullMenuPopwindow;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.FileUtils;

/**
 * 工作台Fragment
 */
public class WorkspaceFragment extends BaseFragment implements AppObserver {
	/**
	 * Also sent to the gallery screen as its request code, and matched again when the picked
	 * pictures come back in the kk.send_multi_pics broadcast.
	 */
	public static final String TAG = "WorkspaceFragment";
	public static final String TAG_LOG = "AdModule";
	
	/**
	 * Message what codes for uiHandler, all dispatched in getUIHandlerCallBack; download messages
	 * carry the app id in obj, except UPDATE_PROGRESS, which carries it in a bundle.
	 */
	public static final int FINISH_DOWNLOAD = 10002;
	public static final int UPDATE_PROGRESS = 10001;
	public static final int STOP_DOWNLOAD = 10004;
	public static final int ERROR_WHEN_DOWNLOAD = 10003;
	public static final int REFRESH_DESK = 10005;
	public static final int REFRESH_APP = 10006;
	public static final int REFRESH_CONTACTOR_ICON = 10007;
	
	//工作台行数
	public static final int ROW_COUNT = 2;
	// 每一行子view数
	int COL_COUNT = 1;
	/**
	 * Tile icon size in pixels once initAppSize has handled font style 0, 1 or 2; the starting 50
	 * remains only for any other style value.
	 */
	int APP_ICON_VIEW_SIZE = 50;
	/**
	 * Crop frame proportions: screen width and the wallpaper layout's current height, taken when a
	 * menu item is chosen and read later by both crop intents.
	 */
	int aspectX;
	int aspectY;
	//垂直间距
	private float appVerticalSpace;
	/**
	 * Title text size handed to every tile; set per font style in initAppSize.
	 */
	private float appTitleSize;
	//最小水平间距
	private int minHorizontalSpace;
	
	
	ScrollView scrol;
	// 应用列表
	private List<App>appList;
	//工作台主布局
	LinearLayout workSpaceMainLayout;
	//工作台内容容器
	LinearLayout workSpaceContaintor;
	private LinearLayout containor;

	//指示
	LinearLayout pageIndexLine;
	ImageView personIconView;
	ImageView settingIcon;
	//简单应用界面缓存
	Map<String,AppIconAndTitle>appViewCacheMap;
	/**
	 * The same tiles in display order; appViewCacheMap holds them by app id so handler messages
	 * can find a single tile. initAppView fills both, and clearCache empties both.
	 */
	ArrayList<AppIconAndTitle> appViewList;
	// 行布局
	private LinearLayout childLinearLayout;
	//标题上的纵向偏移
	private int titleTopPadding = 20;
	/**
	 * Bottom tab height in dip, subtracted from the content view height before spacing is
	 * computed.
	 */
	private final int TAB_HIGHT = 50;
	//手指在屏幕的按下和抬起事件没有发生移动时最大点击间距
	private final int MAX_DISTANCE_FOR_CLICK = 50;
	//手指按下的坐标
	private int downX;
	/**
	 * Touch-down coordinates kept between ACTION_DOWN and ACTION_UP to tell a tap from a scroll.
	 */
	private int downY;
	private int lastPadding;
	LinearLayout wallpaper;
	/**
	 * Wallpaper and banner keep a 640:375 width-to-height ratio; getWallPaperHight scales it to
	 * the screen width.
	 */
	private final int WALLPAGER_WIGHT = 640;
	private final int WALLPAGER_HIGHT = 375;
	//壁纸布局
	LinearLayout workspaceWallPaper;
	/**
	 * Per-user working image path, set in initWallPaper: the camera writes here, and both crop
	 * flows read from here after rotateBitmap.
	 */
	String wallPaperFile = "";;
	/**
	 * Per-user saved wallpaper, written after a successful crop and loaded by initWallPaper on
	 * every build.
	 */
	private String tempFile_output;
	/**
	 * Crop destination, a fresh image file created just before each crop request and decoded when
	 * REQUEST_CROP_PHOTO returns.
	 */
	private String wallPaperFile_output;
	TextView titleTextView;
	TextView displayNameTextView;
	private ImageView personIconView_ad;

	private ImageView ad_persion_icon;
	private TextView ad_kk_state;
	/**
	 * Created on the first ad display and reused afterwards, so later checkisShowAd calls only
	 * hand it the new ad list.
	 */
	private AdView adView;

	/**
	 * Loads the action sheet labels; initCustomView copies these fields into menuStr, so they must
	 * be loaded before it runs.
	 */
	@Override
	protected void loadResStr() {
		res_str_take_camera = context.getResources().getString(R.string.m04_take_camera);
		res_str_cancel = context.getResources().getString(R.string.m04_cancel);
		res_str_get_pic_from_ablum = context.getResources().getString(R.string.m04_get_pic_from_ablum);
		res_str_choose_pic_hint = context.getResources().getString(R.string.m04_choose_pic_hint);
	}
	/**
	 * Second observer, separate from the fragment itself, that only keeps the tab's red dot
	 * current; it is removed in removeNesseryEventListener.
	 */
	AppObserver xObserver;
	/**
	 * 根据是否有新应用显示未读标志 other:刷新应用
	 */
	@Override
	public void onInstanceCreate(MainUIController controller) {
		super.onInstanceCreate(controller);
		// The tab shows a red dot when the workspace has a new app or a non-zero news count; the
		// same test is repeated in xHander and checkWorkSpaceNewsCount.
		boolean hasNewApp = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) || (AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE) != 0);
		controller.showRedIcon(id,hasNewApp);
		// Both callbacks post an empty message, so the red dot is recomputed on the handler's
		// thread rather than on the notifier's thread.
		xObserver = new AppObserver() {
			@Override
			public void notifyAppsChange() {
				xHander.sendEmptyMessage(0);
			}
			@Override
			public void notifyAppChange(String appId) {
				xHander.sendEmptyMessage(0);
			}
		};
		// Assigned before the observer is registered below, so a notification can never reach a
		// null handler.
		xHander = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				boolean hasNewApp = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) || (AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE) != 0);
				WorkspaceFragment.this.controller.showRedIcon(id,hasNewApp);
			}
		};
		AppModule.getInstance().addAppObserver(xObserver);
	}
	
	//加载工作台布局
	@Override
	public View initCustomView() {
		
		photo_meeting_limit = UserSettingModule.getInstance().getPersonPhonteMeetingLimit();
		// Icon, title and spacing sizes must be set before initUI builds the tiles with them.
		initAppSize();
		appViewCacheMap = new HashMap<String, AppIconAndTitle>();
		appViewList = new ArrayList<AppIconAndTitle>();
		
		// Order matters: position 0 opens the camera, position 1 opens the gallery, and the last
		// entry is passed to the sheet as the cancel item.
		menuStr = new String[]{
				res_str_take_camera,
				res_str_get_pic_from_ablum,
				res_str_cancel
			};
		
		actionSheetClickListener = new RoundActionSheet.OnItemClickListener() {
			
			@Override
			public void onItemClick(int position) {
				//拍摄
				if(position == 0){
					// Paired with cancelAppAlive in the REQUEST_CROP_PHOTO branch of
					// onActivityResult.
					UserSettingModule.getInstance().keepAppAlive();
					PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
		                     @Override
		                     public void onResult(boolean isOpen) {
		                    	 if(isOpen){
		                    		 Intent takeCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		                    		 
		                    		 // The camera writes straight into wallPaperFile; from Android
		                    		 // N on, the file must be shared through the app's
		                    		 // FileProvider content URI instead of a file URI.
		                    		 takeCamera.putExtra("output", 
		                    				 Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
		                    						 FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", new File(wallPaperFile))
		                    						 : Uri.fromFile(new File(wallPaperFile)));
		                    			
		                    		 startActivityForResult(takeCamera, REQUEST_TAKE_PHOTO);
		                    	 }
							}
					 });
					// Recorded here and read only once the crop intent is built, after the camera
					// returns.
					aspectX=AndroidUtil.getScreenWidth(context);
					aspectY=workspaceWallPaper.getHeight();
				}
				//图库
				else if(position == 1){
					// Clears earlier selections in the shared send-image cache before the picker
					// opens.
					SendImageCache.getInstance().clearAllSendImageRelevantCache();
					aspectX=AndroidUtil.getScreenWidth(context);
					aspectY=workspaceWallPaper.getHeight();
					// Collects the recent-photo paths for the album screen; only their paths are
					// passed on.
					List<MediaItem> oneHundredPhotoList = AlbumHelper.getHelper().getOneHundredPhoto(context).albumList;
					List<String> iconPaths=new ArrayList<>();
					for (MediaItem mediaitem:oneHundredPhotoList){
						iconPaths.add(mediaitem.mediaPath);
					}
					Log.error("ADC","iconPaths:"+iconPaths.size());
					Intent picIntent = new Intent(context, ShowAlbumDetailActivity.class);
					picIntent.putStringArrayListExtra("icon_list", (ArrayList<String>) iconPaths);
					picIntent.putExtra("album_name",getString(R.string.m_02_str_recent_photo));
					// Single selection with this fragment's TAG: the choice returns as a
					// kk.send_multi_pics local broadcast, not through onActivityResult.
					picIntent.putExtra("single_select", true);
					picIntent.putExtra("request_code", TAG);
					startActivity(picIntent);
				}
			}
		};
		
		// Every later findViewById in this class runs against this inflated layout, so it must
		// exist before checkisShowAd and initUI.
		workSpaceMainLayout = (LinearLayout) View.inflate(context, R.layout.workspace_fragment, null);
		wallpaper = (LinearLayout) workSpaceMainLayout.findViewById(R.id.wallpaper);
		workspaceWallPaper = (LinearLayout) workSpaceMainLayout.findViewById(R.id.workspace_wallpaper);
		personIconView = (ImageView)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.ablum_icon_line);
		displayNameTextView = (TextView)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.vpn_username);
		titleTextView = (TextView)workSpaceMainLayout.findViewById(androidx.emoji.R.id.title);
		scrol = (ScrollView)workSpaceMainLayout.findViewById(R.id.scroll_containor);
		containor = (LinearLayout)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.tv_attachment);
		TextView tv_bank_name = (TextView)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.tv_bank_name);
		// Decides between ad header and wallpaper before initUI builds the rest of the screen.
		checkisShowAd();
		tv_bank_name.setText(getModuleTitle());
		initUI();
		return workSpaceMainLayout;
		
	}
	
	@Override
	protected void onConfigurationChanged() {
		// Re-reads sizes and rebuilds the header and grid, clearing the tile caches first so no
		// old tiles remain in the list.
		initAppSize();
		clearCache();
		checkisShowAd();
		initAppView();
	}
	
	
	
	/**
	 * Header title: a "no connection" or "connecting" text while the command channel is in that
	 * state; for any other state, the module title.
	 */
	private void setADTitle(){
		
		String titleStr = "";
		CommunicatorManagerInterface.ConnState cmdConnectState = CommunicatorManager.getInstance().getCmdConnectState();
		switch (cmdConnectState){
			case UN_CONNECT:
				titleStr = context.getResources().getString(R.string.m02_str_net_no_connection);
				break;
			case CONNECTING:
				titleStr = context.getResources().getString(R.string.m02_str_net_connecting);
				break;
			default:
				titleStr = "";
		}
		// An empty string here means connected, so the module title is shown.
		titleStr = titleStr.equals("")?getModuleTitle():titleStr;
		ad_kk_state.setText(titleStr);

	}
	/**
	 * 检查广告数据,更新工作台界面
	 */
	private void checkisShowAd() {
		// Views are looked up on every call, because checkisShowAd runs again after config
		// changes, font refreshes and ad downloads.
		LinearLayout ad_top_layout = (LinearLayout) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.cap_char_to_low);
		FrameLayout bannerLayout = (FrameLayout) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.category_scrollview);
		RelativeLayout title_layout = (RelativeLayout) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.category_title);
		LinearLayout dot_layout = (LinearLayout) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.copyright);
		MyViewPager myViewPager = (MyViewPager) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.countfour);
		ad_kk_state = (TextView) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.category_layout);
		ImageView ad_puls_icon = (ImageView) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.check_relativelayout);
		ImageView ad_setting_icon = (ImageView) workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.codeImage);
		ad_persion_icon = (ImageView)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.categorybar_layout);
		TextView ad_person_name = (TextView)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.cap_char_to_symbol);
		TextView ad_person_depart = (TextView)workSpaceMainLayout.findViewById(com.jrmf360.rplib.R.id.comment_count);

		setADTitle();
		ArrayList adinfoFromDao = AdModule.getInstance().getAdinfoFromDao();
		Log.error(TAG_LOG,"从数据库获取图片的数据的长度 : = "+adinfoFromDao.size());
		int screenWidth = AndroidUtil.getScreenWidth(context);
		// The banner is sized like the wallpaper: full screen width by getWallPaperHight, for
		// example 1080 x 632.
		ViewGroup.LayoutParams layoutParams_banner = bannerLayout.getLayoutParams();
		layoutParams_banner.width = screenWidth;
		layoutParams_banner.height = getWallPaperHight();
		bannerLayout.setLayoutParams(layoutParams_banner);


		// With at least one stored ad, the banner header replaces the wallpaper; otherwise the
		// wallpaper is shown and reloaded.
		if (adinfoFromDao!= null && adinfoFromDao.size() > 0){

			workspaceWallPaper.setVisibility(View.GONE);
			ad_top_layout.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title_layout.getLayoutParams();
			// Pushes the title row below the status bar, since the banner header starts at the top
			// of the window.
			layoutParams.topMargin = AndroidUtil.getStatusBarHeight(context);
			title_layout.setLayoutParams(layoutParams);

			if(adView == null){
				adView = new AdView(context,dot_layout,myViewPager,false);
				adView.runAd(adinfoFromDao);
			}else{
				adView.runAd(adinfoFromDao);
			}
			// 展示此人的名字和职位
			final int personId = UserManager.getInstance().getCurrUserID();
			User currUser = UserManager.getInstance().getCurrUser();
			PersonInfo personInfo = ContactModule.getInstance().getPerson(personId);
			// Icon for the current user; the real name, or "" when there is no user, is passed
			// along with the id.
			Bitmap personIcon = ContactModule.getInstance().getPersonIcon(personId,currUser!=null?currUser.getUserRealName():"");
			ad_persion_icon.setImageBitmap(null);
			ad_persion_icon.setBackgroundDrawable(new BitmapDrawable(getResources(),personIcon));
			ad_persion_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MySettingActivity.class);
					startActivity(intent);
				}
			});
			ad_person_name.setText(currUser!=null?currUser.getUserRealName():"");
			ad_person_depart.setText(personInfo!=null?personInfo.getPositionN18i():"");
		}else {
			workspaceWallPaper.setVisibility(View.VISIBLE);
			ad_top_layout.setVisibility(View.GONE);
			initWallPaper();
		}

		// Switches the settings icon to its unread look when a client update is pending.
		if(ClientUpdateModule.getInstance().checkNeedUpdateClient()){
			ad_setting_icon.setBackgroundResource(R.drawable.more_unread_selector);
		}
		// When a plugin with id tab_mobile_my exists, the settings icon is hidden and the plus
		// icon takes its right-aligned place.
		if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_my") != null){
			ad_setting_icon.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ad_puls_icon.getLayoutParams();
			layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			ad_puls_icon.setLayoutParams(layoutParams1);
		}else {
			ad_setting_icon.setVisibility(View.VISIBLE);
		}
		ad_setting_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySettingActivity.class);
				startActivity(intent);
			}
		});
		if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null){
			ad_puls_icon.setVisibility(View.GONE);
		}else{
			ad_puls_icon.setVisibility(View.VISIBLE);
		}
		ad_puls_icon.setVisibility(View.GONE);
		ad_puls_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TopFullMenuPopwindow FullMenuPopwindow = new TopFullMenuPopwindow(context, controller);
				FullMenuPopwindow.showPopupWindow(ad_puls_icon);
			}
		});
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		
		// Wires the wallpaper-mode header: settings icon, plus icon, wallpaper tap, user info, the
		// tap-to-exit listener and the app grid.
		settingIcon = (ImageView)workSpaceMainLayout.findViewById(R.id.setting);
		if(ClientUpdateModule.getInstance().checkNeedUpdateClient()){
			settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
		}
		settingIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySettingActivity.class);
				startActivity(intent);
			}
		});

		final ImageView ad_puls_icon = (ImageView) workSpaceMainLayout.findViewById(R.id.tab_plus_icon);
		if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null){
			ad_puls_icon.setVisibility(View.GONE);
		}else{
			ad_puls_icon.setVisibility(View.VISIBLE);
		}
		ad_puls_icon.setVisibility(View.GONE);
		ad_puls_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TopFullMenuPopwindow FullMenuPopwindow = new TopFullMenuPopwindow(context, controller);
				FullMenuPopwindow.showPopupWindow(ad_puls_icon);
			}
		});
		
		// Loads the wallpaper again here, whichever header checkisShowAd chose, so the wallpaper
		// view is always sized and filled.
		initWallPaper();
		
		wallpaper.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// While a skin supplies the workspace wallpaper, taps are ignored and the user
				// cannot pick a new image.
				if(SkinResManager.getInstance().getSkinResByType("skin_workspace_wall_pic")!=null){
					return;
				}
				// Leaves edit mode before showing the picker so tiles stop showing edit controls.
				isEidtMode = false;
				refreshDeskEditMode();
				actionSheet = new RoundActionSheet((Activity) context);
				// The last label, cancel, is marked as the cancel item.
				actionSheet.addMenu(menuStr, menuStr.length-1);
				actionSheet.setOnItemClickListener(actionSheetClickListener);
				actionSheet.show();
			}
		});

		// 初始化用户信息: personid,头像等
		initPersonInfo();

		initListener();
		initAppView();

	}
	
	/**
	 * 初始化壁纸
	 */
	private void initWallPaper() {
		// Path is per current user id, so each account keeps its own working and saved wallpaper;
		// parent directories are created if missing.
		wallPaperFile = context.getExternalCacheDir().getAbsolutePath() + "/wallpaper/" + UserManager.getInstance().getCurrUserID() + "/tempUserWallPic.jpg";
		FileUtil.checkAndCreateDirs(wallPaperFile);
		tempFile_output = context.getExternalCacheDir().getAbsolutePath() + "/wallpaper/output" + UserManager.getInstance().getCurrUserID() + ".jpg";
		FileUtil.checkAndCreateDirs(tempFile_output);
		Bitmap backgroundBp = null;
		// The saved wallpaper is decoded only if the file exists; a missing or undecodable file
		// falls back to the bundled default background.
		if (new File(tempFile_output).exists()) {
			backgroundBp = BitmapFactory.decodeFile(tempFile_output);
		}
		if (backgroundBp != null) {
			// Both branches give the view the same full-width, 640:375 size; only the background
			// differs.
			int wallpaperHight = getWallPaperHight();
			ViewGroup.LayoutParams layoutParams = workspaceWallPaper.getLayoutParams();
			layoutParams.width = AndroidUtil.getScreenWidth(context);
			layoutParams.height = wallpaperHight;
			workspaceWallPaper.setLayoutParams(layoutParams);
			workspaceWallPaper.setBackgroundDrawable(new BitmapDrawable(backgroundBp));
		} else {
			int wallpaperHight = getWallPaperHight();
			ViewGroup.LayoutParams layoutParams = workspaceWallPaper.getLayoutParams();
			layoutParams.width = AndroidUtil.getScreenWidth(context);
			layoutParams.height = wallpaperHight;
			workspaceWallPaper.setLayoutParams(layoutParams);
			workspaceWallPaper.setBackgroundResource(R.drawable.workspace_wallpaper_bg);
		}
		// Status bar style is refreshed after every background change; onActivityResult does the
		// same.
		setStatusBarStyle();
	}
	// 初始化用户界面,其代码为了方便多次调用用函数封装
	private void initAppView() {
		
		// Refreshes the red dot and desk icon count before the grid is rebuilt.
		checkWorkSpaceNewsCount();
		
		// 获取应用列表
		appList = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);
		
		// Only index 0 can be marked first, and only if it is installed and not waiting for a new
		// version; later apps are cleared. If index 0 fails the test, no app is marked first.
		boolean hasSetFirst = false;
		for (int i = 0 ; i<appList.size();i++) {
			App appInfo = appList.get(i);
			if(!hasSetFirst){
				//找到第一个可用的app
				if(appInfo.getAppStatus()!=App.AppStatus.NOT_INSTALL && appInfo.getAppStatus()!=App.AppStatus.NEW_VERSION){
					appInfo.setFirstApp(true);
				}
				hasSetFirst = true;
			}else{
				appInfo.setFirstApp(false);
			}
			
			// Each tile gets the sizes from initAppSize and uiHandler, so its download progress
			// and state messages arrive in getUIHandlerCallBack.
			AppIconAndTitle appViewCache =new AppIconAndTitle(context, null,appInfo);
			appViewCache.setIconSize(APP_ICON_VIEW_SIZE);
			appViewCache.setTitleSize(appTitleSize);
			appViewCache.setTitleTopPadding(titleTopPadding);
			appViewCache.buildAPP(appInfo);
			appViewCache.setHandler(uiHandler);
			appViewCacheMap.put(appInfo.getAppId(), appViewCache);
			appViewList.add(appViewCache);
			
			// Apps that are not installed or have a newer version, and whose type is not 2,
			// reconnect to any running transfer.
			if( (appInfo.getAppStatus() == App.AppStatus.NOT_INSTALL || appInfo.getAppStatus() == App.AppStatus.NEW_VERSION) && (appInfo.getType()!=2)){
				//当增量包更新是采用此逻辑
				if(Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false)){
					if(NetworkUtil.getCurrentNetType(context) == TransferManagerInterface.NetType.WIFI){
						appViewCacheMap.get(appInfo.getAppId()).setEnabled(false);
					}
				}
				
				// The transfer callback is always restored with Wi-Fi as the network type,
				// whatever the current network.
				TransferManagerInterface.NetType netType = TransferManagerInterface.NetType.WIFI;
				appViewCacheMap.get(appInfo.getAppId()).reCoverTransferCallBack(netType);
			}
		}
		//添加特殊入口
		App special = new App();
		special.setAppId("special");
		String_i18n name_i18n = new String_i18n();
		LanguageManager.Language currLanguage = LanguageManager.getInstance().getCurrLanguage();
		name_i18n.setValue(currLanguage,context.getResources().getString( R.string.m04_btn_add_fav_app));
		special.setAppName(name_i18n);
		special.setAppStatus(App.AppStatus.NORMAL);
		special.setType(1);
		AppIconAndTitle specialApp = new AppIconAndTitle(context, null,special);
		specialApp.setIconSize(APP_ICON_VIEW_SIZE);
		specialApp.setTitleSize(appTitleSize);
		specialApp.setTitleTopPadding(titleTopPadding);
		specialApp.buildAPP(special);
		specialApp.setHandler(uiHandler);
		appViewCacheMap.put(special.getAppId(), specialApp);
		appViewList.add(specialApp);
		
		// Favourites plus the special tile, so appCount is at least 1 and the width and height
		// read below always come from a real tile.
		int appCount = appList.size()+1;
		// Old rows are removed before new ones are added; the tile list itself must already have
		// been cleared by the caller.
		containor.removeAllViews();
		
		//取每个应该的宽高，默认所有应用一样
		int appWidth = 0;
		int appHeight = 0;
		if(appCount>0){
			appWidth = appViewList.get(0).getViewWidth();
			appHeight = appViewList.get(0).getViewHeight();
		}
		Log.debug(TAG, "appWidth >> "+appWidth);
		
		int workspaceWidth = AndroidUtil.getScreenWidth(context);
		int workspaceHeight = AndroidUtil.getScreenHeight(context);
		
		Window window = getActivity().getWindow(); 
        View coor_view = window.findViewById(android.R.id.content);
		//计算垂直布局的边距和水平边距，边距相等，由布局自适应，即水平或者垂直间距平分剩余空间
		//最小水平间距不能小于0
		int validHeight = coor_view.getHeight()-AndroidUtil.dip2px(context, TAB_HIGHT);
		//垂直间距
		int resVerticalSpace = (validHeight*3/5)-(appHeight*ROW_COUNT);
		int verticalSpace = resVerticalSpace/(ROW_COUNT+1);
		//水平间距计算 铺平剩余间距
        COL_COUNT  = (workspaceWidth-minHorizontalSpace)/(minHorizontalSpace+appWidth);
        // Leftover width split into column+1 gaps and halved, because each tile and row gets this
        // margin on both sides; for the example, ((1080 - 800) / 5) / 2 = 28.
        int horizontalSpace = ((workspaceWidth-(COL_COUNT*appWidth))/(COL_COUNT+1))/2;
		
		// 子view布局
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(appWidth,appHeight);
		layoutParams.leftMargin = horizontalSpace;
		layoutParams.rightMargin = horizontalSpace;
		//非最后一行不添加底边距
		layoutParams.topMargin = AndroidUtil.dip2px(context,appVerticalSpace);
		//最后一行布局
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(appWidth,appHeight);
		layoutParams1.leftMargin = horizontalSpace;
		layoutParams1.rightMargin = horizontalSpace;
		layoutParams1.topMargin = AndroidUtil.dip2px(context,appVerticalSpace);
		layoutParams1.bottomMargin = AndroidUtil.dip2px(context,appVerticalSpace);
        //行布局
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.leftMargin = horizontalSpace;
		rowLayoutParams.rightMargin = horizontalSpace;
		
		// 初始化一行Layout
		childLinearLayout =new LinearLayout(context);
		childLinearLayout.setLayoutParams(rowLayoutParams);
		
		// 应用数正好排满时,最后一行已在循环中加入
		boolean isLastRowAddAppView = appCount%COL_COUNT==0;
		// Number of rows, counted down as rows fill. Example: 7 tiles in 4 columns gives 2; the
		// first four tiles get layoutParams, the count drops to 1, and the last three get
		// layoutParams1.
		int tempIndex = appCount%COL_COUNT==0?appCount/COL_COUNT:appCount/COL_COUNT+1;
		for(AppIconAndTitle appView : appViewList){
			//如果是最后一行
			if(tempIndex==1){
				appView.setLayoutParams(layoutParams1);
			}else{
				appView.setLayoutParams(layoutParams);
			}
			childLinearLayout.addView(appView);
			// A full row is attached and a fresh row started, so a row never holds more than
			// COL_COUNT tiles.
			if (childLinearLayout.getChildCount() ==COL_COUNT) {
				tempIndex--;
				containor.addView(childLinearLayout);
				
				childLinearLayout = null;
				// 初始化一行Layout
				childLinearLayout =new LinearLayout(context);
				childLinearLayout.setLayoutParams(rowLayoutParams);
			}
		}
		// A partial last row is attached here; for 8 tiles in 4 columns, both rows were added in
		// the loop and the empty row is dropped.
		if (isLastRowAddAppView) {
			childLinearLayout = null;
		} else {
			containor.addView(childLinearLayout);
		}
		// New tiles take the current edit mode, so a rebuild keeps the desk in edit mode if it was
		// there.
		refreshDeskEditMode();
	}
	
	
	/**
	 * 刷新为编辑模式
	 */
	void refreshDeskEditMode(){
		// Pushes the shared isEidtMode flag to every tile in appViewList.
		for(AppIconAndTitle appViewCache : appViewList){
			appViewCache.setEditMode(isEidtMode);
		}
	}
	
	@Override
	public Handler.Callback getUIHandlerCallBack() {
		return new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Messages that arrive after the fragment has been detached are consumed without
				// touching views.
				if(WorkspaceFragment.this.isAdded() == false)
					return true;
					
				// Progress for one app's download; an id with no tile, such as one from another
				// place, is ignored.
				if(msg.what == UPDATE_PROGRESS){
					Bundle bundle = msg.getData();
					String appId = bundle.getString("appId");
					int progress = bundle.getInt("progress");
					AppIconAndTitle appViewCache = appViewCacheMap.get(appId);
					if(appViewCache != null){
						appViewCache.reFreshProgressBar(progress);
					}
				}
				else if(msg.what == FINISH_DOWNLOAD){
					String appId = (String) msg.obj;
					AppIconAndTitle appViewCache = appViewCacheMap.get(appId);
					if(appViewCache != null){
						appViewCache.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
						appViewCache.reFreshProgressBar(-1);
						appViewCache.setEnabled(true);
					}
				}
				else if(msg.what == ERROR_WHEN_DOWNLOAD){
					String appId = (String) msg.obj;
					AppIconAndTitle appViewCache = appViewCacheMap.get(appId);
					if(appViewCache != null){
						appViewCache.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
						appViewCache.reFreshProgressBar(-1);
					}
				}else if(msg.what == STOP_DOWNLOAD){
					String appId = (String) msg.obj;
					AppIconAndTitle appViewCache = appViewCacheMap.get(appId);
					if(appViewCache != null){
						appViewCache.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
						appViewCache.reFreshProgressBar(-1);
					}
				}
				else if(msg.what == REFRESH_DESK){
					// Full rebuild after the app set changes; the caches must be cleared first or
					// stale tiles would stay in the list.
					lastPageIndex = 0;
					clearCache();
					initAppView();
				}
				else if(msg.what == REFRESH_APP){
					// Single-app change: only that tile is refreshed with AppModule's current
					// data, then the badge counts are rechecked.
					String appId = (String) msg.obj;
					AppIconAndTitle appViewCache = appViewCacheMap.get(appId);
					Log.error(TAG, "appView = "+appViewCache);
					if(appViewCache != null){
						appViewCache.reFresh(AppModule.getInstance().getApp(appId));
					}
					checkWorkSpaceNewsCount();
				}else if(msg.what == REFRESH_CONTACTOR_ICON ){
					// Contact icon change for the id in arg1; both the wallpaper-header and
					// ad-header avatars are updated, and an unknown person is ignored.
					int contactor = msg.arg1;
					PersonInfo person = ContactModule.getInstance().getPerson(contactor);
					if(person !=null){
						Bitmap personIcon = ContactModule.getInstance().getPersonIcon(contactor , person.userName);
						personIconView.setImageBitmap(null);
						personIconView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), personIcon));
						ad_persion_icon.setImageBitmap(null);
						ad_persion_icon.setBackgroundDrawable(new BitmapDrawable(context.getResources(), personIcon));

					}
				}
				return true;
			}
		};
	}
	
	@Override
	public void addNesseryEventListener() {
		//添加应用状态监听
		AppModule.getInstance().addAppObserver(this);
		// Local broadcasts drive edit mode, favourite changes, picked wallpaper images and
		// finished theme or ad downloads; see InnerLocalReceiver.
		localReceiver = new InnerLocalReceiver();
		IntentFilter filter = new IntentFilter();
		//注册进入编辑模式监听器
		filter.addAction("EWeixin.KK.desk_edit_mode_change");
		filter.addAction("EWeixin.KK.delete_user_fequent_app");
		filter.addAction("kk.favapp.change");
		filter.addAction("kk.send_multi_pics");
		filter.addAction("kk.send_market_download_over");
		filter.addAction("kk.send_workspace_ad_download_over");
		localBroadcastManager.registerReceiver(localReceiver, filter);
		
		//注册内部广播
		innerRecevier = new InnerRecevier();
		IntentFilter _filter = new IntentFilter();
		//企业通讯录同步完成 刷新名称
		_filter.addAction("EWeixin.KK.contactorSyncFinish");
		//用户头像变化刷新
		_filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
		_filter.addAction("EWeixin.KK.easymi.clientNewVersion");
		// Global receiver limited to senders that hold the Constants.KK_BC_SECURE permission; it
		// handles contact sync, icon changes and new client versions.
		context.registerReceiver(innerRecevier,_filter,Constants.KK_BC_SECURE, null);
	}

	@Override
	public void removeNesseryEventListener() {
		//删除应用状态监听
		AppModule.getInstance().removeAppObserver(this);
		// xObserver, added in onInstanceCreate, is removed here together with the fragment's own
		// observer.
		AppModule.getInstance().removeAppObserver(xObserver);
		// The null checks allow this to run even when addNesseryEventListener never created the
		// receivers.
		if(localReceiver != null){
			localBroadcastManager.unregisterReceiver(localReceiver);
		}
		if(innerRecevier != null){
			context.unregisterReceiver(innerRecevier);
		}
	}
	
	
	@Override
	public void notifyAppsChange() {
		Log.info(TAG, "notifyAppsChange");
		// Observer callbacks only post UI events; the rebuild itself runs in the UI handler
		// callback.
		sendUIEvent(REFRESH_DESK);
	}

	@Override
	public void notifyAppChange(String appId) {
		Log.info(TAG, "notifyAppChange appId : "+appId);
		sendUIEvent(REFRESH_APP,appId);
	}

	/**
	 * Activity request codes, distinct from the handler message codes above.
	 */
	public static final int REQUEST_MASK = 12345;
	public static final int REQUEST_SELECT_PICTURE = 12346;
	public static final int REQUEST_TAKE_PHOTO = 12347;
	public static final int REQUEST_CROP_PHOTO = 12348;
	String res_str_take_camera;
	String res_str_cancel;
	String res_str_get_pic_from_ablum;
	String res_str_choose_pic_hint;
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.error(TAG, "requestCode : "+requestCode+" resultCode : "+resultCode);
		
		// Selected picture: fix its rotation in place, and stop with a toast if the image cannot
		// be processed.
		if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_PICTURE){
			boolean success = rotateBitmap(wallPaperFile);
			if(success == false){
				CustemToast.showToast(context, getResources().getString(R.string.m04_hint_deal_img_fail));
				return;
			}
			
			Bitmap backgroundBp = BitmapFactory.decodeFile(wallPaperFile);
			workspaceWallPaper.setBackgroundDrawable(new BitmapDrawable(backgroundBp));
			setStatusBarStyle();
		}
		else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO){
			// Camera result: the photo already sits in wallPaperFile; it is rotated upright, then
			// sent to the system crop screen.
			Log.error(TAG, "requestCode:"+ requestCode +","+wallPaperFile);
			//修正图片方向
			rotateBitmap(wallPaperFile);
			
			Intent intent = new Intent("com.android.camera.action.CROP");
			File file = FileUtil.createImageFile(context, true);
			// Each crop writes to a new image file, whose path is kept for the REQUEST_CROP_PHOTO
			// branch.
			wallPaperFile_output = file.getAbsolutePath();
			
			// Lets the crop app read the input and write the output through the URIs given to it.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			}
			
			// The input URI comes from the FileProvider on Android R and later; on older versions
			// it is a media content URI.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
				intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", new File(wallPaperFile)), "image/*");
			}else{
				intent.setDataAndType(FileUtil.getImageContentUri(context, new File(wallPaperFile)), "image/*");
			}
			
			// The crop output is passed as a plain file URI.
			intent.putExtra("output", Uri.fromFile(file));

			intent.putExtra("crop", "true");
			// Crop frame proportions captured when the menu item was chosen, for example screen
			// width by wallpaper height.
			intent.putExtra("aspectX", aspectX); // 裁剪框比例
			intent.putExtra("aspectY", aspectY);
			intent.putExtra("scale", true);// 去黑边
			intent.putExtra("return-data", false);
			intent.putExtra("outputFormat", "JPEG");

			startActivityForResult(intent, REQUEST_CROP_PHOTO);
		}else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP_PHOTO){
			// Ends the keep-alive started before the camera opened.
			UserSettingModule.getInstance().cancelAppAlive();
			Bitmap backgroundBp = BitmapFactory.decodeFile(wallPaperFile_output);
			workspaceWallPaper.setBackgroundDrawable(new BitmapDrawable(backgroundBp));
			setStatusBarStyle();
			try {
				// Saves the crop as PNG at tempFile_output so initWallPaper shows it on later
				// builds; a failed save is only printed.
				BitmapUtil.saveBitmap2File(backgroundBp, tempFile_output, Bitmap.CompressFormat.PNG, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static final int REQUEST_MODIFY_FAVOURITE_APP = 12349;
	/**
	 * Reset to 0 on every full desk reload.
	 */
	int lastPageIndex = 0;
	
	/**
	 * Shared edit-mode flag: set by the edit broadcast, cleared by a tap on the grid or the
	 * wallpaper, and applied to tiles by refreshDeskEditMode.
	 */
	boolean isEidtMode = false;

	private  boolean photo_meeting_limit = false;

	@Override
	public void onShow() {
		super.onShow();
	}
	
	RoundActionSheet actionSheet;
	private String[] menuStr;
	private RoundActionSheet.OnItemClickListener actionSheetClickListener = null;
	Handler xHander;
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Recomputes the red dot and desk icon count whenever the fragment resumes.
		checkWorkSpaceNewsCount();
	}

	@Override
	public void onInteractActive(boolean active) {
		super.onInteractActive(active);
		if(active){
			// Each activation starts a new background thread to refresh all app badges; results
			// return through the app observers.
			Thread thread = new Thread(){
				@Override
				public void run() {
					AppModule.getInstance().refreshAllAppBadge();
				}
			};
			thread.start();

		}
	}

	/**
	 * Updates the tab's red dot, and sets the launcher icon number to the workspace news count
	 * only when no plugin with id tab_mobile_message exists.
	 */
	private void checkWorkSpaceNewsCount(){
		int appNewsCountByPlace = AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE);
		boolean hasNewApp = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) || (appNewsCountByPlace != 0);
		controller.showRedIcon(id, hasNewApp);

		if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null){
			DeskIconNumModule.setDeskIconNum(context, appNewsCountByPlace);
		}
	}
	
	/**
	 * Must run before initAppView, which appends to both collections rather than replacing them.
	 */
	private void clearCache(){
		appViewCacheMap.clear();
		appViewList.clear();
	}
	
	/**
	 * 图片从相机取过来,旋转图片
	 */
	private boolean rotateBitmap(String picFileFullName){
		// Rewrites the file in place as an upright, scaled image: the EXIF orientation becomes a
		// rotation, the scaled bytes are rotated, and the result is written back. Returns false if
		// scaling yields nothing or any step throws.
		try{
			ExifInterface exif = new ExifInterface(picFileFullName);  
		    String tag = ExifInterface.TAG_ORIENTATION;  
		    // A missing orientation tag counts as normal, so the angle becomes 0 and the image is
		    // only rescaled.
		    int orientation = exif.getAttributeInt(tag, ExifInterface.ORIENTATION_NORMAL);
		    int degree = 0;
		    //判断旋转角度
		    switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			default:
				degree = 0;
				break;
			}
		    
			//读取图片
			byte[] backgroundBytes = ChatModule.getInstance().getScaledBitmap(picFileFullName, 400,0);
			if(backgroundBytes == null){
				return false;
			}
			Bitmap sourceBitmap = BitmapFactory.decodeByteArray(backgroundBytes, 0, backgroundBytes.length);
			
			//按角度旋转图片
			Matrix m = new Matrix();
	        int width = sourceBitmap.getWidth();
	        int height = sourceBitmap.getHeight();
	        m.postRotate(degree);
	        // Rotates the whole bitmap with filtering; an angle of 0 may return the source itself,
	        // which is why it is recycled only when it differs.
	        Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height,m, true);
	        if (sourceBitmap != null && sourceBitmap != tempBitmap
	                && !sourceBitmap.isRecycled()) {
	        	sourceBitmap.recycle();
	        }
	        
			//压缩图片
			ByteArrayOutputStream compressionBytes = new ByteArrayOutputStream();
			// Encodes the rotated bitmap as PNG at quality 100 into memory before it is written
			// out.
			tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, compressionBytes);
			ByteArrayInputStream compressionIn = new ByteArrayInputStream(compressionBytes.toByteArray());
			//存到临时目录
			String s = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))+ ".jpg";
			String path = Environment.getExternalStorageDirectory()+ "/DCIM/temp/" + s;
			File ff = new File(Environment.getExternalStorageDirectory()+ "/DCIM/temp/");
			if (!ff.exists()) {
				ff.mkdirs();
			}
			try {
				// Writes the temporary file and copies it over the original path; an IOException
				// returns false.
				FileUtil.saveStream2File(compressionIn, path);
				File backgroundFile = new File(picFileFullName);
				if (!backgroundFile.exists()) {
					backgroundFile.delete();
				}
				FileUtil.copyFile(path, picFileFullName);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}finally{
				FileUtil.closeOutputStream(compressionBytes);
				FileUtil.closeInputStream(compressionIn);
				// The temporary file is deleted however the write ends, and both memory streams
				// are closed.
				new File(path).delete();
			}
		}catch(Exception e){
			Log.error(TAG, "",e);
			return false;
		}
		return true;
	}
	
	/**
	 * Height for the full-width header at the 640:375 ratio; for a 1080-pixel screen, 1080 * 375 /
	 * 640 = 632 after integer division.
	 */
	private int getWallPaperHight () {
		int screenWidth = AndroidUtil.getScreenWidth(context);
		int wallpaperHight = 0;
		wallpaperHight = screenWidth * WALLPAGER_HIGHT / WALLPAGER_WIGHT;
		Log.error(TAG, "screenWidth = :" + screenWidth);
		Log.error(TAG, "wallpaperHight = :" + wallpaperHight);
		return wallpaperHight;
	}
	
	/**
	 * Sets the avatar, display name and position for the wallpaper header, and makes the avatar
	 * open the settings screen.
	 */
	private void initPersonInfo () {
		int currCotractorId = UserManager.getInstance().getCurrUserID();
		User currUser = UserManager.getInstance().getCurrUser();
		PersonInfo personInfo = ContactModule.getInstance().getPerson(currCotractorId);
		Bitmap personIcon = ContactModule.getInstance().getPersonIcon(currCotractorId, currUser!=null?currUser.getUserRealName():"");
		personIconView.setImageBitmap(null);
		personIconView.setBackgroundDrawable(new BitmapDrawable(getResources(), personIcon));
		String name = "";
		String position = "";
		// Without a current user, only the avatar is set and the name and position views keep
		// their old text.
		if(currUser!=null){
			// Name and position come from PersonNameManager when it returns an entry; otherwise
			// the user's real name and the contact's position are used.
			PersonNameManager.SimplePersonInfo mySimpleInfo = PersonNameManager.getInstance().asyncPersoninfo(currUser.getUserId());
			if(mySimpleInfo!=null){
				name = mySimpleInfo.getNameN18i();
				position = mySimpleInfo.getPositionN18i();
			}else{
				name = currUser!=null?currUser.getUserRealName():"";
				position = personInfo!=null?personInfo.getPositionN18i():"";
			}
			displayNameTextView.setText(name);
			titleTextView.setText(position);
		}
		personIconView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySettingActivity.class);
				startActivity(intent);
			}
		});
		
	}

	void initListener(){

		// The avatar click is set again here, and opens the same settings screen as in
		// initPersonInfo.
		personIconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MySettingActivity.class);
				startActivity(intent);
			}
		});
		
		// Watches taps on the scroll area to leave edit mode without interfering with scrolling.
		scrol.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					downY = (int) event.getY();
					break;
				case MotionEvent.ACTION_UP:
					int upX = (int) event.getX();
					int upY = (int) event.getY();
					// Up within 50 pixels of down on both axes counts as a tap; for example, a
					// move of 30 by 10 leaves edit mode, and a move of 60 by 0 does not.
					if(Math.abs(upX- downX)<=MAX_DISTANCE_FOR_CLICK&&Math.abs(upY-downY)<=MAX_DISTANCE_FOR_CLICK){
						//点击退出编辑模式
						if(isEidtMode)
						{
							isEidtMode = false;
							refreshDeskEditMode();
						}
						downX = 0;
					}else{
						downX = 0;
					}
					break;
				}
				// Returning false lets the scroll view still handle the event.
				return false;
			}
		});
	}

	
	//初始化应用布局尺寸
	void initAppSize(){
		// Maps font style 0, 1 or 2 to icon size, title size and spacing; any other style keeps
		// the previous values.
		int fontStyle = SettingModule.getInstance().getFontStyle();
		switch (fontStyle) {
		case 0:
			//标准
			APP_ICON_VIEW_SIZE = AndroidUtil.dip2px(context,55);
			appTitleSize = 15;
			minHorizontalSpace = 40;
			appVerticalSpace = 15;
			break;
		case 1:
			APP_ICON_VIEW_SIZE = AndroidUtil.dip2px(context,60);
			appTitleSize = 17;
			minHorizontalSpace = 32;
			appVerticalSpace = 15;
			break;
		case 2:
			//最大
			APP_ICON_VIEW_SIZE = AndroidUtil.dip2px(context,65);
			appTitleSize = 19;
			minHorizontalSpace = 24;
			appVerticalSpace = 20;
			break;
		}
	}
	
	
	@Override
	protected void addRefreshStrategy(){
		// Avatar size follows the font style: 46, 56 or 66 dip, square.
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.ablum_icon_line, new RefreshStrategy() {
			@Override
			public void onRefresh(View v) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
				int fontStyle = SettingModule.getInstance().getFontStyle();
				switch (fontStyle) {
				case 0:
					layoutParams.height = AndroidUtil.dip2px(context, 46);
					layoutParams.width = layoutParams.height;
					break;
				case 1:
					layoutParams.height = AndroidUtil.dip2px(context, 56);
					layoutParams.width = layoutParams.height;
					break;
				case 2:
					layoutParams.height = AndroidUtil.dip2px(context, 66);
					layoutParams.width = layoutParams.height;
					break;
				}
				((ImageView)v).setLayoutParams(layoutParams);
			}
		});

		//动态刷新联系人名称
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.vpn_username, new RefreshStrategy() {
			@Override
			public void onRefresh(View v) {
				int fontStyle = SettingModule.getInstance().getFontStyle();
				switch (fontStyle) {
					case 0:
						((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
						break;
					case 1:
						((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
						break;
					case 2:
						((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
						break;
				}
			}
		});

		//动态刷新联系人部门
		viewRefresher.addStrategy(androidx.emoji.R.id.title, new RefreshStrategy() {
			@Override
			public void onRefresh(View v) {
				int fontStyle = SettingModule.getInstance().getFontStyle();
				switch (fontStyle) {
					case 0:
						((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						break;
					case 1:
						((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						break;
					case 2:
						((TextView)v).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
						break;
				}
			}
		});

		// When the grid container refreshes, sizes are re-read and the header and grid rebuilt, in
		// the same order as onConfigurationChanged.
		viewRefresher.addStrategy(com.jrmf360.rplib.R.id.tv_attachment, new RefreshStrategy() {
			@Override
			public void onRefresh(View v) {
				initAppSize();
				clearCache();
				checkisShowAd();
				initAppView();
			}
		});
	}
	
	@Override
	public boolean handleKeyBackEvent() {
		// Back key events are not consumed by this fragment.
		return false;
	}
	
	/**
	 * 内部广播接收器
	 * */
	InnerRecevier innerRecevier;
	WorkspaceFragment.InnerLocalReceiver localReceiver;
	/**
	 * Handles global broadcasts; ignored while the fragment is not attached.
	 */
	class InnerRecevier extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(WorkspaceFragment.this.isAdded() == false)
				return;
			
			if("EWeixin.KK.contactorSyncFinish".equals(intent.getAction())){
				initPersonInfo();
			} else if ("EWeixin.KK.eweixin.contactorIconChange".equals(intent.getAction())){
				// Only an icon change for the current user, whose id arrives in the extra with 0
				// as default, triggers a refresh; it goes through uiHandler as
				// REFRESH_CONTACTOR_ICON.
				int intExtra = intent.getIntExtra("eweixin.contactorIconChange.contactorID", 0);
				if(intExtra == UserManager.getInstance().getCurrUserID()){
					Message msg = uiHandler.obtainMessage();
					msg.what = REFRESH_CONTACTOR_ICON;
					msg.arg1 = intExtra;
					uiHandler.sendMessage(msg);
				}
			} else if (intent.getAction().equals("EWeixin.KK.easymi.clientNewVersion")){
				// A new client version only switches the wallpaper-header settings icon to its
				// unread look.
				if (ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
					settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
				}
			}
		}

	}
	
	/**
	 *  动态更新桌面应用的广播接收器
	 * */
	class InnerLocalReceiver extends BroadcastReceiver{
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(WorkspaceFragment.this.isAdded() == false)
				return;
			
			//进入编辑模式
			if("EWeixin.KK.desk_edit_mode_change".equals(intent.getAction())){
				//全部为强制应用判断
				boolean isAll = true;
				// Edit mode is refused with a toast when every favourite is force-favourite, since
				// none could be removed; an empty list also counts as all forced.
				for(App appInfo : appList ){
					if(!appInfo.isForceFavorite())
					{
						isAll = false;
						break;
					}
				}
				if(isAll){
					CustemToast.showToast(context, context.getResources().getString( R.string.m04_hint_all_fix_app));
					return;
				}
				
				isEidtMode = true;
				refreshDeskEditMode();
			}
			else if("EWeixin.KK.delete_user_fequent_app".equals(intent.getAction())){
				// Removes the given app from the workspace favourites, then rebuilds the grid from
				// AppModule.
				String appId = intent.getStringExtra("EWeixin.KK.delete_user_fequent_app_appid");
				AppModule.getInstance().removeFavoriteAppInPlace(appId, App.APP_PLACE.WORKSPACE);
				clearCache();
				initAppView();
			}
			else if("kk.favapp.change".equals(intent.getAction())){
				Log.error(TAG, "发生了常用应用变化,重新加载界面 !~");
				// Favourites changed elsewhere: full rebuild from AppModule.
				lastPageIndex = 0;
				clearCache();
				initAppView();
			}
			else if("kk.send_market_download_over".equals(intent.getAction())){
				Log.error(TAG, "营销主题下载成功，更新页面");
				// After a theme download, both the wallpaper and the grid are rebuilt.
				clearCache();
				initWallPaper();
				initAppView();
			}
			else if("kk.send_workspace_ad_download_over".equals(intent.getAction())){
				Log.error(TAG, "工作台背景下载成功，更新页面");
				// After an ad download, only the header choice and banner content are refreshed.
				checkisShowAd();
			}else if (intent.getAction().equals("kk.send_multi_pics")){
				String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
				// Only pictures picked for this fragment, tagged with its TAG, are handled; other
				// pickers' broadcasts are ignored.
				if (requestCode!=null&&requestCode.equals(TAG)){
					ArrayList<String> picList = intent.getStringArrayListExtra("kk.send_multi_pics_list");
					// An empty selection leaves the wallpaper unchanged.
					if (picList.size()==0){
						return;
					}
					String xpath = picList.get(0);
					try {
						// Copies the first picked image over the working file, keeping its
						// modified date; it is then rotated and cropped like a camera photo.
						FileUtils.copyFile(new File(xpath),new File(wallPaperFile),true);
						rotateBitmap(wallPaperFile);
						Intent cropIntent = new Intent("com.android.camera.action.CROP");
						File file = FileUtil.createImageFile(context, true);
						wallPaperFile_output = file.getAbsolutePath();
						Uri fileUri = Uri.fromFile(new File(tempFile_output));
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						}
						if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
							cropIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName()+".fileProvider", new File(wallPaperFile)), "image/*");
						}else{
							cropIntent.setDataAndType(FileUtil.getImageContentUri(context, new File(wallPaperFile)), "image/*");
						}
						cropIntent.putExtra("output",Uri.fromFile(file));
						cropIntent.putExtra("crop", "true");
						cropIntent.putExtra("aspectX", aspectX); // 裁剪框比例
						cropIntent.putExtra("aspectY", aspectY);
						cropIntent.putExtra("scale", true);// 去黑边
						cropIntent.putExtra("return-data", false);
						cropIntent.putExtra("outputFormat", "JPEG");
						// The crop result arrives in onActivityResult as REQUEST_CROP_PHOTO, which
						// shows and saves it.
						startActivityForResult(cropIntent, REQUEST_CROP_PHOTO);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		
	}
}
