/*
 * Builds and maintains a workspace screen: a header that shows either a rotating ad pager or a
 * user wallpaper, followed by a grid of app tiles grouped under category titles. initCustomView
 * inflates the layout and calls checkisShowAd, initUI and initAppView. initAppView turns the
 * frequent-app list and the per-category favourite apps into one flat list of headers, tiles and
 * fillers, then lays that list out as rows. App changes, local broadcasts and download progress
 * reach the fragment through AppObserver callbacks and the UI handler callback, which refresh
 * single tiles or rebuild the grid. clearCache must run before each rebuild. The wallpaper is
 * changed in several steps: an action sheet, then camera capture or album pick, then EXIF
 * rotation, then the system crop activity, and finally a per-user file that initWallPaper reads
 * back.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorretec.easymi.engine.interfaceLayer.TransferManagerInterface;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.adviertisement.AdModule;
import com.lorretec.eweixin.portal.chat.ChatModule;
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
import com.lorretec.eweixin.portalUI.app.ShowUserFavAppNewActivity;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.chat.ShowAlbumDetailActivity;
import com.lorretec.eweixin.portalUI.chat.util.AlbumHelper;
import com.lorretec.eweixin.portalUI.chat.util.MediaItem;
import com.lorretec.eweixin.portalUI.chat.util.SendImageCache;
import com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace.EditNewWorkSpaceActivity;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.setting.MySettingActivity;
import com.lorretec.eweixin.portalUI.utils.CustemToast;
import com.lorretec.eweixin.portalUI.utils.msgMenu.MsgMenuNew;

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

public class NewWorkSpaceFragment extends BaseFragment implements AppObserver {

    public static final String TAG = "NewWorkSpaceFragment";

    /**
     * With COL_COUNT 4 this caps a row container at 8 children: 4 tiles plus the 4 one-pixel
     * dividers added after them.
     */
    public static final int ROW_COUNT = 2;//行数个数
    /**
     * App id given to synthetic entries in the flat list so that the layout pass renders them as
     * section titles, not tiles.
     */
    public static final String TYPE_CATEGORY = "@category";// 分类标题
    /**
     * App id given to padding entries so that a category's last row still has four cells.
     */
    public static final String TYPE_EMPTY = "empty";// 填充项  当上一列没有满时，需要加一个空的View项去填充列
    InnerLocalReceiver localReceiver;
    InnerRecevier innerRecevier;
    /**
     * Reset to 4 at the start of every grid build. initAppSize also divides by it, so the icon
     * size depends on its value.
     */
    int COL_COUNT = 4;
    /**
     * Icon size handed to every tile. initAppSize overwrites it according to the user's font
     * style.
     */
    int APP_ICON_VIEW_SIZE = 50;

    LinearLayout addContainerEmpty;
    private List<App> appList;
    ImageView settingIcon;
    ScrollView scrol;

    LinearLayout workSpaceMainLayout;
    LinearLayout workspaceWallPaper;
    private ImageView new_app_flag;

    private LinearLayout containor;
    /**
     * Keyed by app id so that handler messages can find a tile. A later entry with the same id
     * replaces the earlier one, and all padding tiles share the id "empty".
     */
    Map<String, RoundAppIconAndTitle> appViewCacheMap;
    ArrayList<RoundAppIconAndTitle> appViewList;
    /**
     * Ordered mix of title TextViews and tiles, in display order. initAppView only appends to it,
     * so clearCache must empty it first.
     */
    ArrayList<View> allAppViewList;

    private float appTitleSize;
    private int titleTopPadding = 2;
    private float appVerticalSpace;
    private int minHorizontalSpace;
    private int downX;
    private int downY;
    private int lastPadding;
    private
    @SuppressLint("UseSparseArrays")
    HashMap<String, List<View>> categoryMap;
    private
    @SuppressLint("UseSparseArrays")
    HashMap<String, ArrayList<App>> categoryAppMap;

    /**
     * Reset to 0 on full rebuilds. Nothing else in this class reads it.
     */
    int lastPageIndex;

    private String[] menuStr;
    RoundActionSheet actionSheet;
    private String res_str_take_camera;
    private String res_str_cancel;
    private String res_str_get_pic_from_ablum;
    private String res_str_choose_pic_hint;
    /**
     * Set just before a capture or album pick to the screen width and the wallpaper view height.
     * doCrop passes them as the crop ratio.
     */
    int aspectX;
    int aspectY;
    /**
     * Absolute path of the file the crop activity writes to. The crop-success branch decodes it.
     */
    private String wallPaperFile_output;
    /**
     * Read once per view creation from the user settings. It is not consulted elsewhere in this
     * class.
     */
    private boolean photo_meeting_limit;
    private AdView adView;
    /**
     * True when the workspace has frequent apps. REFRESH_APP then rebuilds the whole grid, not
     * just the one tile.
     */
    private boolean frequentFlag;
    public static final String TAG_LOG = "AdModule";


    /**
     * Separate observer, registered in onInstanceCreate, that only recounts badges.
     * removeNesseryEventListener unregisters it along with this fragment.
     */
    AppObserver xObserver;
    Handler xHander;

    /**
     * 发送图片获取相册时的返回码
     */
    public static final int REQUEST_SELECT_PICTURE = 12346;
    /**
     * 发送图片拍照时的返回码
     */
    public static final int REQUEST_TAKE_PHOTO = 12347;
    /**
     * Request codes share the 1234x range. onActivityResult dispatches on them together with the
     * result code.
     */
    public static final int REQUEST_MASK = 12345;
    //修改常用应用 请求码
    public static final int REQUEST_MODIFY_FAVOURITE_APP = 12349;
    public static final int REQUEST_CROP_PHOTO = 12348;

    /**
     * Values of msg.what handled by the callback from getUIHandlerCallBack. The download codes
     * carry the app id in msg.obj, and UPDATE_PROGRESS carries it in a Bundle.
     */
    public static final int UPDATE_PROGRESS = 10001;
    public static final int FINISH_DOWNLOAD = 10002;
    public static final int ERROR_WHEN_DOWNLOAD = 10003;
    public static final int STOP_DOWNLOAD = 10004;
    public static final int REFRESH_DESK = 10005;
    public static final int REFRESH_APP = 10006;

    private final int TAB_HIGHT = 50;
    private final int MAX_DISTANCE_FOR_CLICK = 50;
    /**
     * Wallpaper aspect ratio as width to height. getWallPaperHight scales the screen width by
     * 270/750.
     */
    private final int WALLPAGER_WIDTH = 750;
    private final int WALLPAGER_HEIGHT = 270;

    boolean isEidtMode;

    /**
     * Static, so one list is shared by all instances and survives this fragment.
     */
    public static List<MsgMenuNew> msgMenuNewList = new ArrayList<MsgMenuNew>();

    public NewWorkSpaceFragment() {
        super();
        isEidtMode = false;
        frequentFlag = false;
    }

    @Override
    protected void loadResStr() {
        // Strings are cached here because initCustomView builds the action-sheet menu from them.
        // That relies on loadResStr having run first.
        res_str_take_camera = context.getResources().getString(R.string.m04_take_camera);
        res_str_cancel = context.getResources().getString(R.string.m04_cancel);
        res_str_get_pic_from_ablum = context.getResources().getString(R.string.m04_get_pic_from_ablum);
        res_str_choose_pic_hint = context.getResources().getString(R.string.m04_choose_pic_hint);
    }

    @Override
    public void onInstanceCreate(MainUIController controller) {
        // Counts badges right away. This needs only the controller and context, not the views,
        // which do not exist yet.
        super.onInstanceCreate(controller);
        checkWorkSpaceNewsCount();
        xObserver = new AppObserver() {

            @Override
            public void notifyAppsChange() {
                // Observer callbacks only post an empty message. The recount then runs on the
                // looper that xHander was created on.
                xHander.sendEmptyMessage(0);
            }

            @Override
            public void notifyAppChange(String appId) {
                xHander.sendEmptyMessage(0);
            }
        };
        // The no-argument Handler binds to the calling thread's looper. It is assigned before the
        // observer is registered below, so callbacks never see it null.
        xHander = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                checkWorkSpaceNewsCount();
            }
        };
        AppModule.getInstance().addAppObserver(xObserver);
    }

    @Override
    public View initCustomView() {
        // Field setup happens here, not in the constructor, because each call to this method
        // rebuilds the view from scratch.
        photo_meeting_limit = UserSettingModule.getInstance().getPersonPhonteMeetingLimit();
        initAppSize();
        appViewCacheMap = new HashMap<String, RoundAppIconAndTitle>();
        appViewList = new ArrayList<RoundAppIconAndTitle>();
        allAppViewList = new ArrayList<View>();
        categoryAppMap = new HashMap<String, ArrayList<App>>();
        menuStr = new String[]{res_str_take_camera, res_str_get_pic_from_ablum, res_str_cancel};
        // Index 0 is camera, 1 is album, and 2 is cancel, which falls through both branches and
        // does nothing.
        actionSheetClickListener = new RoundActionSheet.OnItemClickListener() {

            @Override
            public void onItemClick(int index) {
                // The crop ratio is taken from the live sizes at tap time, e.g. 1080 wide and 388
                // high gives a crop of 1080:388.
                aspectX = AndroidUtil.getScreenWidth(context);
                aspectY = workspaceWallPaper.getHeight();
                if (index == 0) {
                    // Paired with cancelAppAlive in the crop-success branch of onActivityResult.
                    UserSettingModule.getInstance().keepAppAlive();
                    PermissonCheckModule.getInstance().checkPermission(Manifest.permission.CAMERA, new PermissionResultCallBack() {
                        @Override
                        public void onResult(boolean isGranted) {
                            if (isGranted) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes straight into wallPaperFile_temp.
                                // onActivityResult then reads that same path for
                                // REQUEST_TAKE_PHOTO.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getFileUri(context, wallPaperFile_temp));
                                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
                            }
                        }
                    });

                } else if (index == 1) {
                    //从相册中选择
                    SendImageCache.getInstance().clearAllSendImageRelevantCache();
                    List<MediaItem> albumList = AlbumHelper.getHelper().getOneHundredPhoto(context).albumList;
                    ArrayList<String> iconPaths = new ArrayList<String>();
                    for (MediaItem ps : albumList) {
                        iconPaths.add(ps.mediaPath);
                    }
                    Log.error("ADC", "iconPaths:" + iconPaths.size());
                    Intent intent = new Intent(context, ShowAlbumDetailActivity.class);
                    intent.putStringArrayListExtra("icon_list", iconPaths);
                    intent.putExtra("album_name", getString(R.string.m_02_str_recent_photo));
                    intent.putExtra("single_select", true);
                    intent.putExtra("request_code", "NewWorkSpaceFragment");
                    startActivity(intent);
                }

            }
        };
        workSpaceMainLayout = (LinearLayout) View.inflate(context, R.layout.new_workspace_fragment, null);

        // The wallpaper container gets the full screen width and the height derived from the
        // 750x270 ratio.
        LinearLayout wallPager = (LinearLayout) workSpaceMainLayout.findViewById(R.id.wallpaper);
        LayoutParams wallparams = wallPager.getLayoutParams();
        wallparams.width = AndroidUtil.getScreenWidth(context);
        wallparams.height = getWallPaperHight();
        wallPager.setLayoutParams(wallparams);

        workspaceWallPaper = (LinearLayout) workSpaceMainLayout.findViewById(R.id.workspace_wallpaper);
        containor = (LinearLayout) workSpaceMainLayout.findViewById(R.id.tv_attachment);
        TextView titleTextView = workSpaceMainLayout.findViewById(R.id.tv_bank_name);
        TextView categoryTextLayout = workSpaceMainLayout.findViewById(R.id.item_main_layout);
        addContainerEmpty = (LinearLayout) workSpaceMainLayout.findViewById(R.id.digit_delete);
        //编辑常用应用布局
        TextView tv_app_edit = (TextView) workSpaceMainLayout.findViewById(R.id.digit_column_one_2);
        // The edit label is shown only when the current language is English.
        if(LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en){
            tv_app_edit.setVisibility(View.VISIBLE);
        }else{
            tv_app_edit.setVisibility(View.GONE);
        }
        // The empty-state panel and the category header both open the workspace editor. The star
        // icon opens the favourites screen.
        addContainerEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditNewWorkSpaceActivity.class);
                intent.putExtra("place", App.APP_PLACE.WORKSPACE.value());//这里有具体的place
                startActivity(intent);
            }
        });
        categoryTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditNewWorkSpaceActivity.class);
                intent.putExtra("place", App.APP_PLACE.WORKSPACE.value());//这里有具体的place
                startActivity(intent);
            }
        });
        ImageView imageView = (ImageView) workSpaceMainLayout.findViewById(R.id.digit_dig_7);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowUserFavAppNewActivity.class);
                intent.putExtra("place", App.APP_PLACE.WORKSPACE.value());
                startActivity(intent);
            }
        });

        new_app_flag = (ImageView) workSpaceMainLayout.findViewById(R.id.tv_twoinfo);
        // Must run after new_app_flag is assigned, because updataNewAppFlag uses it without a null
        // check.
        updataNewAppFlag();

        //展示广告容器
        checkisShowAd();

        titleTextView.setText(getModuleTitle());
        initUI();

        return workSpaceMainLayout;
    }

    @Override
    protected void onConfigurationChanged() {
        // Order matters here. The sizes are recomputed, then the old tile lists are emptied, then
        // the grid is rebuilt. Without clearCache the old tiles, which still sit in old row
        // containers, would be added again.
        initAppSize();
        clearCache();
        checkisShowAd();
        initAppView();
    }

    //检查是否要展示广告页面
    private void checkisShowAd() {
        // These views are looked up again on each call, so this method can be re-run after ads
        // finish downloading.
        LinearLayout category_linearlayout = workSpaceMainLayout.findViewById(R.id.cap_char_to_low);
        FrameLayout category_scrollview = workSpaceMainLayout.findViewById(R.id.category_scrollview);
        LinearLayout copyright = workSpaceMainLayout.findViewById(R.id.copyright);
        MyViewPager myViewPager = workSpaceMainLayout.findViewById(R.id.countfour);
        ArrayList advertisementDaos = AdModule.getInstance().getAdinfoFromDao();
        Log.error(TAG_LOG, "从数据库获取图片的数据的长度 : = " + advertisementDaos.size());
        int screenWidth = AndroidUtil.getScreenWidth(context);
        // The ad area is sized exactly like the wallpaper, so switching between them does not
        // change the header height.
        LayoutParams adParams = category_scrollview.getLayoutParams();
        adParams.width = screenWidth;
        adParams.height = getWallPaperHight();
        category_scrollview.setLayoutParams(adParams);

        //列表有数据 显示广告
        if (advertisementDaos != null && advertisementDaos.size() > 0) {
            workspaceWallPaper.setVisibility(View.GONE);
            category_linearlayout.setVisibility(View.VISIBLE);
            //判断时不是已经生成广告视图
            if (adView == null) {
                adView = new AdView(context, copyright, myViewPager, false);
                adView.runAd(advertisementDaos);
            } else {
                adView.runAd(advertisementDaos);
            }
        }
        //列表没数据,显示默认
        else {
            // With no ads, the header falls back to the wallpaper, which is reloaded from disk or
            // from the default drawable.
            workspaceWallPaper.setVisibility(View.VISIBLE);
            category_linearlayout.setVisibility(View.GONE);
            initWallPaper();
        }
    }

    private void initUI() {
        settingIcon = (ImageView) workSpaceMainLayout.findViewById(R.id.setting);
        // Marks the settings icon when a client update is pending. InnerRecevier applies the same
        // mark when the update broadcast arrives later.
        if (ClientUpdateModule.getInstance().checkNeedUpdateClient()) {
            settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
        }
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MySettingActivity.class);
                startActivity(intent);
            }
        });

        ImageView plusIcon = (ImageView) workSpaceMainLayout.findViewById(R.id.tab_plus_icon);
        plusIcon.setVisibility(View.GONE);

        initWallPaper();

        workspaceWallPaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the skin supplies a workspace wallpaper, taps are ignored, so the user
                // cannot replace it.
                if (SkinResManager.getInstance().getSkinResByType("skin_workspace_wall_pic") != null) {
                    return;
                }
                actionSheet = new RoundActionSheet((Activity) context);
                // Passes the index of the last entry, the cancel item, as the second argument.
                actionSheet.addMenu(menuStr, menuStr.length - 1);
                actionSheet.setOnItemClickListener(actionSheetClickListener);
                actionSheet.show();
            }
        });

        initAppView();

        final View divider = workSpaceMainLayout.findViewById(R.id.title_divider);
        ScrollView scrollView = (ScrollView) workSpaceMainLayout.findViewById(R.id.workspace_scroll_view);
        // Scroll listeners on arbitrary views need API 23. On older devices the divider is simply
        // always visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Hides the title divider only while the list is scrolled fully to the top.
                    divider.setVisibility(scrollY == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            });
        } else {
            divider.setVisibility(View.VISIBLE);
        }

    }

    private void initWallPaper() {
        AndroidUtil.dip2px(context, 16);
        // Paths are per user. The camera writes the temp file, and the persistent output file is
        // what the crop-success branch saves and this method later loads.
        int currUserID = UserManager.getInstance().getCurrUserID();
        String cacheFolder = context.getExternalCacheDir().getAbsolutePath();
        String filePath = cacheFolder + "/wallpaper/" + currUserID + "/new_tempUserWallPic.jpg";
        FileUtil.checkAndCreateDirs(filePath);
        // Sets wallPaperFile_temp, which the camera intent, the album receiver and rotateBitmap
        // all rely on. Wallpaper picking therefore needs this method to have run first.
        wallPaperFile_temp = filePath;
        wallPaperFilePath = cacheFolder + "/wallpaper/" + currUserID + "/new_output" + currUserID + ".jpg";
        FileUtil.checkAndCreateDirs(wallPaperFilePath);
        Bitmap bitmap = null;
        if (new File(wallPaperFilePath).exists()) {
            bitmap = BitmapFactory.decodeFile(wallPaperFilePath);
        }
        // Covers both a missing file and a file that BitmapFactory cannot decode, since decodeFile
        // returns null on failure.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.new_workspace_wallpaper_bg);
        }
        LayoutParams params2 = workspaceWallPaper.getLayoutParams();
        params2.width = AndroidUtil.getScreenWidth(context);
        params2.height = getWallPaperHight();
        workspaceWallPaper.setLayoutParams(params2);
        workspaceWallPaper.setBackground(new BitmapDrawable(getResources(), bitmap));
    }

    private void initAppView() {
        // The flat list is built in three steps: frequent apps under one header, then each
        // category's favourites under its own header with padding, then tile creation.
        checkWorkSpaceNewsCount();
        appList = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.WORKSPACE);
        List<AppCategory> appCategoryList = AppModule.getInstance().getAppCategorys();
        List<App> frequentAppList = AppModule.getInstance().getFrequentAppsListByPlace(App.APP_PLACE.WORKSPACE);
        // With no frequent apps, the "add" panel is shown instead.
        if (frequentAppList.size() > 0) {
            frequentFlag = true;
            addContainerEmpty.setVisibility(View.GONE);
        } else {
            frequentFlag = false;
            addContainerEmpty.setVisibility(View.VISIBLE);
        }
        ArrayList<App> appList1 = new ArrayList<>();
        //添加常用应用
        if (frequentFlag) {
            // The header is added lazily before the first frequent app, so an empty list adds no
            // header.
            boolean isfirst = true;
            for (App app : frequentAppList) {
                if (isfirst) {
                    App app1 = new App();
                    app1.setAppId(TYPE_CATEGORY);
                    app1.setAppName(String_i18n.newN18("常用应用","Application","常用應用"));
                    appList1.add(app1);
                    isfirst = false;
                }
                // Frequent tiles are flagged as editable. Category tiles keep their existing flag.
                app.setAppEdit(true);
                appList1.add(app);
            }
        }
        //根据类型添加应用
        for (AppCategory appCategory : appCategoryList) {
            // Categories with no apps in the workspace are skipped before any header is created.
            List<App> appsByCategory = AppModule.getInstance().getAppsByCategoryInPlace(appCategory.getId(), App.APP_PLACE.WORKSPACE);
            if (appsByCategory.size() == 0) {
                continue;
            }
            boolean isFirstApp1 = true;
            int categoryhasAppcount = 0;
            // Iterates the favourites rather than the category list, so apps appear in favourite
            // order and only if they are favourites. The header is inserted before the first
            // match.
            for (App app : appList) {
                //判断某个应用是否存在于某个分类中
                if (appsByCategory.contains(app)) {
                    if (isFirstApp1) {
                        App app1 = new App();
                        app1.setAppId(TYPE_CATEGORY);
                        app1.setAppName(appCategory.getName_i18n());
                        appList1.add(app1);
                        isFirstApp1 = false;
                    }
                    appList1.add(app);
                    categoryhasAppcount += 1;
                }
            }
            if (appList1.size() > 0) {
                App app = appList1.get(appList1.size() - 1);
                if (app.getAppId().equals(TYPE_CATEGORY)) { //如果添加了分类标题却没有应用的情况
                    return;
                }
                Log.error("dsw", "appName " + app.getAppName() + " categoryhasAppcount:" + categoryhasAppcount);
                //填充空位
                int num = categoryhasAppcount % 4;
                int numTemp = 4 - num;
                if (num == 0) {
                } else {
                    for (int i = 0; i < numTemp; i++) {
                        App app1 = new App();
                        app1.setAppId(TYPE_EMPTY);
                        appList1.add(app1);
                    }
                }
            }
        }
        int l = appList1.size();
        boolean isFirstApp = false;
        // Only the first non-header entry can be marked first, and only if it is installed and not
        // awaiting a new version. Every later entry is explicitly unmarked.
        for (int i = 0; i < l; i++) {
            App app = appList1.get(i);
            if (app.getAppId().equals(TYPE_CATEGORY)) {
                // A header whose text equals the frequent_app string gets no title TextView. Its
                // tiles then follow with no title.
                if (app.getAppName().equals(context.getString(R.string.frequent_app))) {
                } else {
                    TextView tv = new TextView(context);
                    tv.setText(app.getAppName());
                    tv.setTextColor(Color.parseColor("#191F25"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    allAppViewList.add(tv);
                }
            } else {
                if (!isFirstApp) {
                    if (app.getAppStatus() != App.AppStatus.NOT_INSTALL && app.getAppStatus() != App.AppStatus.NEW_VERSION) {
                        app.setFirstApp(true);
                    }
                    isFirstApp = true;
                } else {
                    app.setFirstApp(false);
                }
                // Filler entries also become tiles here, since only TYPE_CATEGORY entries are
                // treated as headers.
                RoundAppIconAndTitle roundAppIconAndTitle = new RoundAppIconAndTitle(context, null, app);
                roundAppIconAndTitle.setIconSize(APP_ICON_VIEW_SIZE);
                roundAppIconAndTitle.setTitleSize(appTitleSize);
                roundAppIconAndTitle.setTitleTopPadding(titleTopPadding);
                roundAppIconAndTitle.buildAPP(app);
                // The tile gets uiHandler, so its events arrive in the callback from
                // getUIHandlerCallBack.
                roundAppIconAndTitle.setHandler(uiHandler);

                appViewCacheMap.put(app.getAppId(), roundAppIconAndTitle);
                appViewList.add(roundAppIconAndTitle);
                allAppViewList.add(roundAppIconAndTitle);

                // Apps that are not installed or have a new version, except type 2, re-attach
                // their transfer callback. When forced updates are configured and the device is on
                // Wi-Fi, the tile is also disabled until FINISH_DOWNLOAD re-enables it.
                if ((app.getAppStatus() == App.AppStatus.NOT_INSTALL || app.getAppStatus() == App.AppStatus.NEW_VERSION) && app.getType() != 2) {
                    if (Config.getInstance().getMoudle("Engine").getBooleanItem("appForceUpdate", false)
                            && NetworkUtil.getCurrentNetType(context) == TransferManagerInterface.NetType.WIFI) {
                        roundAppIconAndTitle.setEnabled(false);
                    }
                    appViewCacheMap.get(app.getAppId()).reCoverTransferCallBack(TransferManagerInterface.NetType.WIFI);
                }
            }
        }
        // Only the container is cleared here. The view lists must already be empty, or tiles that
        // still have a parent would be added a second time.
        containor.removeAllViews();
        int screenWidth = AndroidUtil.getScreenWidth(context);
        int padding = 0;
        COL_COUNT = 4;
        // With padding 0, each cell is a square of a quarter of the screen, e.g. 1080 / 4 = 270 px
        // by 270 px.
        int colWidth = (screenWidth + padding) / COL_COUNT;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(colWidth - padding, colWidth);
        lp.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams lp_h = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout l_layout = new LinearLayout(context);
        l_layout.setOrientation(LinearLayout.HORIZONTAL);
        l_layout.setLayoutParams(lp_h);
        // Walks the flat view list once. A title becomes a full-width row with spacer lines, and a
        // tile goes into the current horizontal row.
        for (int i = 0; i < allAppViewList.size(); i++) {
            View view = allAppViewList.get(i);
            if (view instanceof TextView) {
                boolean workspace2_split = ConfigManager.getInstance().getGlobalBooleanConfig("kk_config_workspace2_split", false);
                // Optional grey bands, 10dp high, separate categories. None is drawn above the
                // first entry.
                if (i != 0 && workspace2_split) {
                    //分类之间添加分割线
                    LinearLayout.LayoutParams lp_v = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 10));
                    View partition = new View(context);
                    partition.setLayoutParams(lp_v);
                    partition.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    containor.addView(partition);
                }
                //分类上的部分
                LinearLayout.LayoutParams Divider_t = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                View Divider_top = new View(context);
                Divider_top.setLayoutParams(Divider_t);
                Divider_top.setBackgroundColor(Color.parseColor("#00000000"));
                containor.addView(Divider_top);
                //分类标题
                LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                lp_tv.leftMargin = AndroidUtil.dip2px(context, 8);
                // The first title gets a larger top margin, 25dp, than later titles, which get
                // 15dp.
                lp_tv.topMargin = AndroidUtil.dip2px(context, i == 0 ? 25 : 15);
                lp_tv.gravity = Gravity.CENTER;
                view.setLayoutParams(lp_tv);
                containor.addView(view);
                //分类下面的部分
                LinearLayout.LayoutParams Divider_b = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                View Divider_b1 = new View(context);
                Divider_b1.setLayoutParams(Divider_b);
                Divider_b1.setBackgroundColor(Color.parseColor("#00000000"));
                containor.addView(Divider_b1);
            } else {
                view.setLayoutParams(lp);
                l_layout.addView(view);
                //左边添加分割线
                LinearLayout.LayoutParams lp_w = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
                View devider = new View(context);
                devider.setLayoutParams(lp_w);
                devider.setBackgroundColor(Color.parseColor("#00000000"));
                l_layout.addView(devider);
                // A row is closed early when the next entry is a title, so each category starts on
                // a fresh row even without padding.
                if (allAppViewList.size() > i + 1 && allAppViewList.get(i + 1) instanceof TextView) {
                    containor.addView(l_layout);
                    //下边添加分割线
                    LinearLayout.LayoutParams l_cutLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                    View cutLine = new View(context);
                    cutLine.setLayoutParams(l_cutLine);
                    cutLine.setBackgroundColor(Color.parseColor("#00000000"));
                    containor.addView(cutLine);
                    // The new row needs no setOrientation call because LinearLayout defaults to
                    // horizontal.
                    l_layout = new LinearLayout(context);
                    l_layout.setLayoutParams(lp_h);
                } else {
                    // A row is closed once it holds COL_COUNT * ROW_COUNT children, that is 4
                    // tiles and their 4 dividers.
                    if (l_layout.getChildCount() == COL_COUNT * ROW_COUNT) {
                        containor.addView(l_layout);
                        //下边添加分割线
                        LinearLayout.LayoutParams l_cutLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
                        View cutLine = new View(context);
                        cutLine.setLayoutParams(l_cutLine);
                        cutLine.setBackgroundColor(Color.parseColor("#00000000"));
                        containor.addView(cutLine);
                        l_layout = new LinearLayout(context);
                        l_layout.setLayoutParams(lp_h);
                    }
                }
            }
        }
        // A partly filled last row is still added, followed by a 10dp grey band that ends the
        // grid.
        if (l_layout.getChildCount() != 0) {
            containor.addView(l_layout);
            //下边添加分割线
            LinearLayout.LayoutParams l_cutLine = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtil.dip2px(context, 10));
            View cutLine = new View(context);
            cutLine.setLayoutParams(l_cutLine);
            cutLine.setBackgroundColor(Color.parseColor("#f5f5f5"));
            containor.addView(cutLine);
        }
    }

    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Messages that arrive after the fragment is detached are consumed and ignored, so
                // no view is touched.
                if (!isAdded()) {
                    return true;
                }
                if (msg.what == UPDATE_PROGRESS) {
                    Bundle bundle = msg.getData();
                    String appId = bundle.getString("appId");
                    int progress = bundle.getInt("progress");

                    RoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                    if (appView != null) {
                        // Progress is read from the Bundle keys "appId" and "progress". Unknown
                        // app ids are ignored.
                        appView.reFreshProgressBar(progress);
                    }

                } else if (msg.what == FINISH_DOWNLOAD) {
                    String appId = (String) msg.obj;
                    RoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                    if (appView != null) {
                        appView.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
                        // Passing -1 to reFreshProgressBar follows finish, error and stop alike.
                        // Only finish also re-enables the tile disabled by the force-update rule.
                        appView.reFreshProgressBar(-1);
                        appView.setEnabled(true);
                    }

                } else if (msg.what == ERROR_WHEN_DOWNLOAD) {
                    String appId = (String) msg.obj;
                    RoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                    if (appView != null) {
                        appView.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
                        appView.reFreshProgressBar(-1);
                    }
                } else if (msg.what == STOP_DOWNLOAD) {
                    String appId = (String) msg.obj;
                    RoundAppIconAndTitle appView = appViewCacheMap.get(appId);
                    if (appView != null) {
                        appView.reFreshStatusIcon(AppModule.getInstance().getApp(appId).getAppStatus());
                        appView.reFreshProgressBar(-1);
                    }
                } else if (msg.what == REFRESH_DESK) {

                    lastPageIndex = 0;
                    // A full rebuild. The cache has to be cleared before initAppView, for the same
                    // reason as in onConfigurationChanged.
                    clearCache();
                    initAppView();
                } else if (msg.what == REFRESH_APP) {
                    String appId = (String) msg.obj;
                    RoundAppIconAndTitle appIconAndTitle = appViewCacheMap.get(appId);
                    Log.error(TAG, "appView = " + appIconAndTitle);
                    if (appIconAndTitle != null) {
                        // The tile is refreshed in place first. When frequent apps exist, the
                        // whole grid is rebuilt as well, and the refreshed tile is discarded.
                        appIconAndTitle.reFresh(AppModule.getInstance().getApp(appId));
                    }
                    if (frequentFlag) {
                        clearCache();
                        initAppView();
                    }
                    checkWorkSpaceNewsCount();
                }

                return true;
            }

        };
    }

    private String wallPaperFilePath;
    /**
     * Starts empty. initWallPaper must set it before any capture, album copy or rotation uses it.
     */
    private String wallPaperFile_temp = "";
    /**
     * The initializer runs at construction, before initCustomView assigns the real listener.
     */
    private RoundActionSheet.OnItemClickListener actionSheetClickListener = null;

    private void doCrop(String path) {
        // Creates a fresh output file for each crop, and remembers its path for the
        // REQUEST_CROP_PHOTO result.
        File photo_output = FileUtil.createImageFile(context, true);
        wallPaperFile_output = photo_output.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the crop app needs explicit grants to read the source and write the output
        // through content URIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // On API 30 and later the source is shared through FileProvider with the authority
        // packageName + ".fileProvider". Earlier versions use a media content URI from FileUtil.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
            intent.setDataAndType(imageUri, "image/*");
        } else {
            intent.setDataAndType(FileUtil.getImageContentUri(context, new File(path)), "image/*");
        }
        intent.putExtra("output", Uri.fromFile(photo_output));
        intent.putExtra("crop", "true");
        // aspectX aspectY是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", true);
        // With return-data false the crop result is not in the Intent. onActivityResult decodes
        // the "output" file instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    @Override
    public void addNesseryEventListener() {
        // The four local actions cover favourite changes, album picks, theme downloads and ad
        // downloads. The version broadcast is registered system-wide and requires the
        // Constants.KK_BC_SECURE permission from its sender.
        AppModule.getInstance().addAppObserver(this);
        localReceiver = new InnerLocalReceiver();
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("kk.favapp.change");
        localFilter.addAction("kk.send_multi_pics");
        localFilter.addAction("kk.send_market_download_over");
        localFilter.addAction("kk.send_workspace_ad_download_over");
        localBroadcastManager.registerReceiver(localReceiver, localFilter);
        //广播接收器，用来更新版本升级检查是否显示新版本升级提示
        innerRecevier = new InnerRecevier();
        IntentFilter inter_filter = new IntentFilter();
        inter_filter.addAction("EWeixin.KK.easymi.clientNewVersion");
        context.registerReceiver(innerRecevier, inter_filter, Constants.KK_BC_SECURE, null);

    }

    @Override
    public void removeNesseryEventListener() {
        // Also removes xObserver, which was registered in onInstanceCreate, not in
        // addNesseryEventListener.
        AppModule.getInstance().removeAppObserver(this);
        AppModule.getInstance().removeAppObserver(xObserver);
        if (localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        if (innerRecevier != null) {
            context.unregisterReceiver(innerRecevier);
        }
    }

    @Override
    public void notifyAppsChange() {
        Log.info(TAG, "notifyAppsChange");
        // Rebuilding is handed to the REFRESH_DESK branch of the UI callback, not done here.
        sendUIEvent(REFRESH_DESK);
    }

    @Override
    public void notifyAppChange(String appId) {
        Log.info(TAG, "notifyAppChange appId : " + appId);
        this.sendUIEvent(REFRESH_APP, appId);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched on both the request code and the result code. Any other combination
        // only reaches the superclass.
        Log.error(TAG, "requestCode : " + requestCode + " resultCode : " + resultCode);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_PICTURE) {
            // For this path the rotated temp file is shown directly, without cropping. A failed
            // rotation shows a toast and leaves the wallpaper unchanged.
            boolean flag = rotateBitmap(wallPaperFile_temp);
            if (!flag) {
                CustemToast.showToast(context, getResources().getString(R.string.m04_hint_deal_img_fail));
                return;
            }
            Bitmap wallPaperBitmap = BitmapFactory.decodeFile(wallPaperFile_temp);
            workspaceWallPaper.setBackground(new BitmapDrawable(getResources(), wallPaperBitmap));
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_TAKE_PHOTO) {
            Log.error(TAG, "REQUEST_TAKE_PHOTO >> " + wallPaperFile_temp);

            // The camera photo is rotated upright before cropping, so the crop activity sees the
            // corrected orientation.
            rotateBitmap(wallPaperFile_temp);
            doCrop(wallPaperFile_temp);
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CROP_PHOTO) {
            Log.info(TAG, "REQUEST_CROP_PHOTO canceled !");
            // A cancelled crop discards the temp photo. The media scan is run on the same path so
            // the deleted file is dropped from the media index.
            FileUtil.deleteFile(wallPaperFile_temp);
            FileUtil.scanMediaFile(context, wallPaperFile_temp);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CROP_PHOTO) {
            Log.error(TAG, "REQUEST_CROP_PHOTO >> " + wallPaperFile_output);
            UserSettingModule.getInstance().cancelAppAlive();
            FileUtil.deleteFile(wallPaperFile_temp);
            FileUtil.scanMediaFile(context, wallPaperFile_temp);
            // The old background is cleared before the cropped bitmap is set. The bitmap is then
            // saved to wallPaperFilePath, so initWallPaper shows it next time. Save failures are
            // only logged.
            workspaceWallPaper.setBackground(null);
            Bitmap bitmap = BitmapFactory.decodeFile(wallPaperFile_output);
            workspaceWallPaper.setBackground(new BitmapDrawable(getResources(), bitmap));
            try {
                BitmapUtil.saveBitmap2File(bitmap, wallPaperFilePath, Bitmap.CompressFormat.JPEG, 100);
            } catch (Exception e1) {
                Log.error(TAG, "", e1);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkWorkSpaceNewsCount();
        // new_app_flag is assigned only in initCustomView, so a resume before the view exists
        // skips the update.
        if(new_app_flag!= null) {
            updataNewAppFlag();
        }
    }

    private void updataNewAppFlag() {
        if (AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE)) {
            new_app_flag.setVisibility(View.VISIBLE);
        }else{
            new_app_flag.setVisibility(View.GONE);
        }
    }

    @Override
    public void onInteractActive(boolean isActive) {
        super.onInteractActive(isActive);
        if (isActive) {
            // The badge refresh runs off the calling thread. Any resulting app changes return
            // through the observers.
            new Thread() {
                public void run() {
                    AppModule.getInstance().refreshAllAppBadge();
                }
            }.start();
        }
    }

    private void checkWorkSpaceNewsCount() {
        //，appNews 用于检测未读消息
        int appNews = AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE);
        //计算应用苹果与业务消息
        int appCount = AppModule.getInstance().getApplicationCountByPlace();
        Log.error(TAG, " newsCount:" + appNews + " applicationCount: " + appCount);
        // The tab's red dot shows if there is a new app, an unread count or a nonzero application
        // count, e.g. news 0, count 0 and no new app hides it.
        boolean needShow = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) || appNews != 0 || appCount != 0;
        controller.showRedIcon(id, needShow);

        //更新应用图标内的数字
        if (FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_message") == null) {// 消息模块关闭了，直接修改桌面数字
            DeskIconNumModule.setDeskIconNum(context, appNews);
        }
    }

    /**
     * 将图片转正
     */
    private boolean rotateBitmap(String picPath) {

        try {
            ExifInterface exif = new ExifInterface(picPath);
            // Only the 90, 180 and 270 EXIF values rotate. Normal, undefined and mirrored
            // orientations leave rotate at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotate = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

            // The image is re-decoded from ChatModule's scaled bytes, so the rewritten file is a
            // smaller copy. A null result reports failure before anything is written.
            byte[] bb = ChatModule.getInstance().getScaledBitmap(picPath, 400, 0);
            if (bb == null) {
                return false;
            }
            Bitmap mBitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // createBitmap may return the source unchanged when no rotation is applied. The source
            // is recycled only when a new bitmap was made.
            Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
            if (mBitmap != null && mBitmap != bitmap && !mBitmap.isRecycled()) {
                mBitmap.recycle();
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The data is encoded as PNG even though the file names end in .jpg. The rewritten
            // picPath therefore holds PNG data.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            ByteArrayInputStream input = new ByteArrayInputStream(baos.toByteArray());
            // Calls in the same second write to the same temp file name.
            Calendar now = Calendar.getInstance(Locale.CHINA);
            String formatName = "yyyyMMdd_HHmmss";
            CharSequence formatter = DateFormat.format(formatName, now);
            String fileName = formatter + ".jpg";
            // The rotated image goes to a DCIM/temp file, the original picPath is deleted, the
            // temp is copied back to picPath, and the temp is removed.
            String path = Environment.getExternalStorageDirectory() + "/DCIM/temp/" + fileName;
            String tsort = Environment.getExternalStorageDirectory() + "/DCIM/temp/";
            File file = new File(tsort);
            if (!file.exists()) {
                file.mkdirs();
            }
            try {
                FileUtil.saveStream2File(input, path);
                File ft = new File(picPath);
                if (ft.exists()) {
                    ft.delete();
                }
                FileUtil.copyFile(path, picPath);
                new File(path).delete();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                FileUtil.closeOutputStream(baos);
                FileUtil.closeInputStream(input);
            }
            return true;
        } catch (Exception e) {
            Log.error(TAG, "", e);
            return false;
        }
    }

    private int getWallPaperHight() {
        // Integer arithmetic that truncates, e.g. 1080 * 270 / 750 = 291600 / 750 = 388 px.
        return AndroidUtil.getScreenWidth(context) * WALLPAGER_HEIGHT / WALLPAGER_WIDTH;
    }

    void initAppSize() {
        // Starts from a fraction of one column's width, e.g. 1080 / 4 = 270 and 270 * 0.5106383 ≈
        // 137.9, truncated to 137 px. Larger font styles add 3 or 6 px.
        int origin_w = (int) ((1.0f * AndroidUtil.getScreenWidth(context) / COL_COUNT) * 0.5106383f);
        // Only styles 0, 1 and 2 are handled. Any other value keeps the previous sizes.
        switch (SettingModule.getInstance().getFontStyle()) {
            case 0: {
                APP_ICON_VIEW_SIZE = origin_w;
                appTitleSize = 12f;
                minHorizontalSpace = 36;
                appVerticalSpace = 15f;
                titleTopPadding = 2;
            }
            break;
            case 1: {
                APP_ICON_VIEW_SIZE = origin_w + 3;
                appTitleSize = 14f;
                minHorizontalSpace = 32;
                appVerticalSpace = 15f;
                titleTopPadding = 2;
            }
            break;
            case 2: {
                APP_ICON_VIEW_SIZE = origin_w + 6;
                appTitleSize = 16f;
                minHorizontalSpace = 24;
                appVerticalSpace = 20f;
                titleTopPadding = 2;
            }
            break;
        }
    }

    @Override
    protected void addRefreshStrategy() {
        ImageSizeStrategy avatarStrategy = new ImageSizeStrategy(46);
        viewRefresher.addStrategy(R.id.ablum_icon_line, avatarStrategy);

        TextSizeStrategy userNameStrategy = new TextSizeStrategy(17);
        viewRefresher.addStrategy(R.id.vpn_username, userNameStrategy);

        TextSizeStrategy tabTitleSizeStrategy = new TextSizeStrategy(14);
        viewRefresher.addStrategy(R.id.title, tabTitleSizeStrategy);

        // A refresh of the app container rebuilds it in the same order as onConfigurationChanged.
        viewRefresher.addStrategy(R.id.tv_attachment, new RefreshStrategy() {
            @Override
            public void onRefresh(View view) {
                initAppSize();
                clearCache();
                checkisShowAd();
                initAppView();
            }
        });
    }

    class InnerRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while detached are dropped, so views are not touched after
            // the fragment leaves.
            if (!isAdded()) {
                return;
            }
            if (intent.getAction().equals("EWeixin.KK.easymi.clientNewVersion")) {
                boolean is_need_update = ClientUpdateModule.getInstance().checkNeedUpdateClient();
                // Only ever sets the marker. A later broadcast reporting no update leaves the icon
                // as it is.
                if (is_need_update) {
                    settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
                }
            }
        }
    }


    /**
     * Must precede every initAppView call after the first, since initAppView appends to these
     * lists without clearing them.
     */
    private void clearCache() {
        appViewCacheMap.clear();
        appViewList.clear();
        allAppViewList.clear();
    }


    class InnerLocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded()) {
                return;
            }
            if ("kk.favapp.change".equals(intent.getAction())) {
                // Only changes for the workspace place trigger a rebuild. The extra is cast
                // directly to App.APP_PLACE.
                App.APP_PLACE place = (App.APP_PLACE) intent.getSerializableExtra("app_place");
                if (place.equals(App.APP_PLACE.WORKSPACE)) {
                    Log.error(TAG, "发生了常用应用变化,重新加载界面 !~");
                    lastPageIndex = 0;
                    clearCache();
                    initAppView();
                }

            } else if ("kk.send_market_download_over".equals(intent.getAction())) {
                Log.error(TAG, "营销主题下载成功，更新页面");
                // A finished theme download reloads both the wallpaper and the grid.
                clearCache();
                initWallPaper();
                initAppView();
            } else if ("kk.send_workspace_ad_download_over".equals(intent.getAction())) {
                Log.error(TAG, "工作台背景下载成功，更新页面");
                // A finished ad download re-runs only the header choice, switching to the pager if
                // ads now exist.
                checkisShowAd();
            } else if (intent.getAction().equals("kk.send_multi_pics")) {
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                if (requestCode == null) {
                    return;
                }
                // Only album picks tagged "NewWorkSpaceFragment" are handled, matching the extra
                // set when the album screen was opened.
                if (requestCode.equals("NewWorkSpaceFragment")) {

                    ArrayList<String> photos = null;
                    photos = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                    if (photos.size() == 0) {
                        return;
                    }
                    // Only the first selected photo is used. It is copied over the temp file,
                    // keeping its date, then rotated and sent to the crop activity.
                    String photoPath = photos.get(0);
                    try {
                        FileUtils.copyFile(new File(photoPath), new File(wallPaperFile_temp), true);

                        rotateBitmap(wallPaperFile_temp);
                        doCrop(wallPaperFile_temp);
                    } catch (Exception e) {
                        Log.error(TAG, "", e);
                    }

                }
            }
        }

    }

    private void addCateGoryAppList(String categoryId, App app) {
        // Creates the category's list on first use, then appends. Apps accumulate in
        // categoryAppMap across calls.
        ArrayList<App> applist = categoryAppMap.get(categoryId);
        if (applist == null) {
            applist = new ArrayList<App>();
            applist.add(app);
            categoryAppMap.put(categoryId, applist);
        } else {
            applist.add(app);
            categoryAppMap.put(categoryId, applist);
        }
    }

    @Override
    public boolean handleKeyBackEvent() {
        // Returning false leaves the back key to the default handling.
        return false;
    }
}
