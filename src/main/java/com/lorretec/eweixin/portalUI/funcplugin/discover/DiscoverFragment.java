/*
 * Builds a tab screen with three fixed entries and a grouped list of apps. The fixed entries are
 * looked up by app code and each shows an icon, a title, a configurable description and a badge
 * count. Below them is a list of the user's favorite apps placed in Discover, grouped under
 * category header rows. initCustomView inflates the layout, resolves the three apps, fills their
 * views, wires their clicks and builds the list. AppModule change notifications become
 * REFRESH_DESK or REFRESH_APP events for handlerCallback, while a favorites broadcast and
 * returning to the foreground rebuild the list. A second observer, registered at instance
 * creation, only recomputes the tab's red dot on the controller.
 */
package com.lorretec.eweixin.portalUI.funcplugin.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.modal.config.ConfigManager;
import com.lorretec.easymi.engine.stats.ActionStats;
import com.lorretec.easymi.engine.stats.StatsManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.portal.user.UserSettingModule;
import com.lorretec.eweixin.portalUI.app.ShowUserFavAppNewActivity;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the tab fragment and as an AppObserver, registered in addNesseryEventListener and
 * removed in removeNesseryEventListener.
 */
public class DiscoverFragment extends BaseFragment implements AppObserver {

    private final static String TAG = "DiscoverFragment";

    private ImageView settingIcon = null;

    private LinearLayout discoveryLayout;
    private DiscoverAdapter discoveryAdapter;
    
    private boolean         photo_meeting_limit;
    /**
     * App codes passed to getAppByCode to find the three fixed entries; they are resolved again on
     * every REFRESH_DESK event.
     */
    private static final String APPCODE_CIRCLE = "app_code_circle";//圈子
    private static final String APPCODE_COLLECTION = "app_code_collection";//收藏
    private static final String APPCODE_DZH = "app_code_hodgepodge";//大杂烩
    
    /**
     * Each of these may be null when no app carries its code, so every later use except the title
     * block in initCustomView checks for null first.
     */
    private App             circleApp;
    private App             collectionApp;
    private App             dzhApp;
    private ImageView       circleAppIcon;
    private ImageView       collectionAppIcon;
    private ImageView       hodgepodgeAppIcon;
    private TextView        circleDesc;
    private TextView        collectionDesc;
    private TextView        hodgepodgeDesc;
    private TextView        collectionMsgIcon;
    private TextView        hodgepodgeMsgIcon;
    private TextView        circleMsgIcon;
    private TextView        circleTitle;
    private TextView        hodgepodgeTitle;
    private TextView        collectionTitle;
    
    /**
     * Marker app id for synthetic category header rows; the adapter compares against the same
     * literal, and item clicks on such rows do nothing.
     */
    public static final String TYPE_CATEGORY = "@category";
    
    private ImageView new_app_flag;

    /**
     * Registered in onInstanceCreate; it forwards every notification to xHander, so the red-dot
     * check runs on that handler's looper rather than on the notifying thread.
     */
    AppObserver xObserver;
    private Handler xHander;

    @Override
    public View initCustomView() {
        ListView listView;
        discoveryLayout = (LinearLayout) View.inflate(context, com.selnotix.kkplus.R.layout.discovery_fragment, null);
        TextView tv_bank_name = (TextView) discoveryLayout.findViewById(R.id.tv_bank_name);
        tv_bank_name.setText(getModuleTitle());
        
        photo_meeting_limit = UserSettingModule.getInstance().getPersonPhonteMeetingLimit();
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        discoveryLayout.setLayoutParams(layoutParams);
        
        circleAppIcon = discoveryLayout.findViewById(R.id.email_duration_text);
        collectionAppIcon = discoveryLayout.findViewById(R.id.imageView2);
        hodgepodgeAppIcon = discoveryLayout.findViewById(R.id.error_msg);
        circleDesc = discoveryLayout.findViewById(R.id.email_signatrue_line);
        collectionDesc = discoveryLayout.findViewById(R.id.ll_no_data_hint);
        hodgepodgeDesc = discoveryLayout.findViewById(R.id.layout_index_setting);
        circleMsgIcon = discoveryLayout.findViewById(R.id.tv_mail_list);
        hodgepodgeMsgIcon = discoveryLayout.findViewById(R.id.endpoint);
        collectionMsgIcon = discoveryLayout.findViewById(R.id.iv_attachment_icon);
        circleTitle = discoveryLayout.findViewById(R.id.email_duration_line);
        hodgepodgeTitle = discoveryLayout.findViewById(R.id.sender);
        collectionTitle = discoveryLayout.findViewById(R.id.tv_size);
        
        LinearLayout circleLayout = discoveryLayout.findViewById(R.id.tv_mail_signature);
        LinearLayout collectionLayout = discoveryLayout.findViewById(R.id.tv_no_email_hint);
        LinearLayout hodgepodgeLayout = discoveryLayout.findViewById(R.id.contactor_back_name);

        ConfigManager configManager = ConfigManager.getInstance();
        // Each URL defaults to an empty string when not configured, and is passed to loadApp when
        // its entry is clicked.
        final String circleUrl = configManager.getGlobalConfig("kk_config_app_circle_url", "");
        final String collectionUrl = configManager.getGlobalConfig("kk_config_app_collection_url", "");
        final String hodgepodgeUrl = configManager.getGlobalConfig("kk_config_app_hodgepodge_url", "");
        // Descriptions fall back to built-in defaults when the global config has no value for the
        // key.
        String circleDescStr = configManager.getGlobalConfig("kk_config_app_circle_desc", "玩转远航小团体");
        String collectionDescStr = configManager.getGlobalConfig("kk_config_app_collection_desc", "收藏");
        String hodgepodgeDescStr = configManager.getGlobalConfig("kk_config_app_hodgepodge_desc", "匿名发帖,畅所欲言");
        
        circleDesc.setText(circleDescStr);
        collectionDesc.setText(collectionDescStr);
        hodgepodgeDesc.setText(hodgepodgeDescStr);

        circleApp = AppModule.getInstance().getAppByCode(APPCODE_CIRCLE);
        collectionApp = AppModule.getInstance().getAppByCode(APPCODE_COLLECTION);
        dzhApp = AppModule.getInstance().getAppByCode(APPCODE_DZH);
        // Any of the three apps may be null here; refreshInvisibleApp below sets the title again
        // for each app that was found, so titles skipped here are filled there.
        try{
        	circleTitle.setText(circleApp.getAppName());
        	hodgepodgeTitle.setText(dzhApp.getAppName());
        	collectionTitle.setText(collectionApp.getAppName());
        } catch (Exception e) {
        }
        
        refreshInvisibleApp();

        // Shows or hides the badge of each fixed entry from the apps just resolved.
        checkDiscovryNewsCount();
        
        circleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click records an ENTER action stat for the desk scene before loading the app
                // with its configured URL; a missing app only shows a toast.
                if(circleApp != null) {
                    StatsManager.writeActionStats(
                            new ActionStats(ActionStats.SceneType.DESK, ActionStats.SceneAction.ENTER,
                                    circleApp.getAppId(), ""));
                    Was.getInstance().loadApp(circleApp.getAppId(), circleUrl);
                } else {
                    CustemToast.showToast(context, "未发现应用<圈子>");
                }
            }
        });
        collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectionApp != null) {
                    StatsManager.writeActionStats(
                            new ActionStats(ActionStats.SceneType.DESK, ActionStats.SceneAction.ENTER,
                                    collectionApp.getAppId(), ""));
                    Was.getInstance().loadApp(collectionApp.getAppId(), collectionUrl);
                } else {
                    CustemToast.showToast(context, "未发现应用<收藏>");
                }
            }
        });
        hodgepodgeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dzhApp != null) {
                    StatsManager.writeActionStats(
                            new ActionStats(ActionStats.SceneType.DESK, ActionStats.SceneAction.ENTER,
                                    dzhApp.getAppId(), ""));
                    Was.getInstance().loadApp(dzhApp.getAppId(), hodgepodgeUrl);
                } else {
                    CustemToast.showToast(context, "未发现应用<大杂烩>");
                }
            }
        });

        new_app_flag = discoveryLayout.findViewById(R.id.tv_twoinfo);
        updataNewAppFlag();
        
        listView  = (ListView) discoveryLayout.findViewById(R.id.low_char_row_four_2);
        // The adapter field is set in the same expression, and refreshAppList checks it for null
        // because it can run before this method has built the view.
        listView.setAdapter(discoveryAdapter = new DiscoverAdapter(getDiscoverApps()));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Header rows are skipped; real apps are loaded by id alone, without the
                // configured URLs used by the fixed entries.
                App targetApp =  discoveryAdapter.getItem(position);
                if(TYPE_CATEGORY.equals(targetApp.getAppId()))
                    return;
                Was.getInstance().loadApp(targetApp.getAppId());
            }
        });

      //工具栏
        initToolBar();
        return discoveryLayout;
    }
    
    /**
     * Also recomputes the tab's red dot before building the list. Walks categories in AppModule
     * order, and within each keeps the favorite Discover apps that the category contains (per
     * App.equals), in favorite order, preceded by one header row. Example: categories A {x, y} and
     * B {z}, favorites [z, x] give [header A, x, header B, z]. A category with no favorite gets no
     * header, and a favorite in no category is left out.
     */
    private ArrayList<App> getDiscoverApps()
    {
        checkNewsAppCount();
        
        ArrayList<App> comsumeAppsArray = AppModule.getInstance().getUserFavoriteAppsByPlace(App.APP_PLACE.DISCOVER);
        List<AppCategory> categoryList = AppModule.getInstance().getAppCategorys();
        ArrayList<App> discoverApps = new ArrayList<App>();
        for(AppCategory category : categoryList) {
            List<App> discoverAppInCategory = AppModule.getInstance().getAppsByCategoryInPlace(category.getId(), App.APP_PLACE.DISCOVER);
            // Categories with no Discover apps are skipped before scanning the favorites.
            if(discoverAppInCategory.size() == 0)
                continue;
            boolean isFirst =true;
            for(App app:comsumeAppsArray) {
                if(discoverAppInCategory.contains(app)){
                    if(isFirst) {
                        // The header is a plain App carrying only the marker id and the category's
                        // localized name.
                        App category_title = new App();
                        category_title.setAppId(TYPE_CATEGORY);
                        category_title.setAppName(category.getName_i18n());
                        discoverApps.add(category_title);
                        isFirst = false;
                    }
                    discoverApps.add(app);
                }
            }
        }
        return discoverApps;
    }

	/**
	 * 初始化工具栏
	 */
	private void initToolBar(){
		// The message_record view opens ShowUserFavAppNewActivity, passing the Discover place
		// value as the "place" extra.
		TextView messageTextView = (TextView) discoveryLayout.findViewById(R.id.message_record);
        messageTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context,ShowUserFavAppNewActivity.class);
				intent.putExtra("place",App.APP_PLACE.DISCOVER.value());
				startActivity(intent);
				
			}
		});
    }
	
	/**
	 * Redraws title and icon for each fixed app that is resolved; a null app leaves its views as
	 * they were.
	 */
	private void refreshInvisibleApp() {
	    if(circleApp != null) {
            circleTitle.setText(circleApp.getAppName());
            circleAppIcon.setImageBitmap(AppModule.getInstance().getAppIcon(circleApp.getAppId()));
	    }
	    if(collectionApp != null) {
	        collectionTitle.setText(collectionApp.getAppName());
	        collectionAppIcon.setImageBitmap(AppModule.getInstance().getAppIcon(collectionApp.getAppId()));
	    }
	    if(dzhApp != null) {
    		hodgepodgeTitle.setText(dzhApp.getAppName());
    		hodgepodgeAppIcon.setImageBitmap(AppModule.getInstance().getAppIcon(dzhApp.getAppId()));
	    }
	}

	/**
	 * A missing app counts as zero. Zero hides that entry's badge, and any other value, negative
	 * included, is shown as plain text, so 5 shows "5" and -1 shows "-1".
	 */
	private void checkDiscovryNewsCount() {
    	Log.error(TAG, "checkDiscovryNewsCount()");
    	int num_circle,num_collection,num_hodgepodge;
    	num_circle=(circleApp!=null?circleApp.getBadge():0);
    	num_hodgepodge=(dzhApp!=null?dzhApp.getBadge():0);
    	num_collection=(collectionApp!=null?collectionApp.getBadge():0);
    	Log.error(TAG, "num_circle:"+num_circle+",num_hodgepodge:"+num_hodgepodge+",num_collection:"+num_collection);
        if(num_circle == 0) {
            circleMsgIcon.setVisibility(View.GONE);
        } else {
            circleMsgIcon.setVisibility(View.VISIBLE);
            circleMsgIcon.setText(num_circle + "");
        }
        if(num_hodgepodge == 0) {
            hodgepodgeMsgIcon.setVisibility(View.GONE);
        } else {
            hodgepodgeMsgIcon.setVisibility(View.VISIBLE);
            hodgepodgeMsgIcon.setText(num_hodgepodge + "");
        }
        if(num_collection == 0) {
            collectionMsgIcon.setVisibility(View.GONE);
        } else {
            collectionMsgIcon.setVisibility(View.VISIBLE);
            collectionMsgIcon.setText(num_collection + "");
        }
    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }


    @Override
    public android.os.Handler.Callback getUIHandlerCallBack() {
        return handlerCallback;
    }

    /**
     * Registers this fragment as an AppObserver and a local receiver for "kk.favapp.change";
     * removeNesseryEventListener undoes both, so the two are meant to be called as a pair.
     */
    @Override
    public void addNesseryEventListener() {
        AppModule.getInstance().addAppObserver(this);

        localReceiver = new InnerLocalReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.favapp.change");
        localBroadcastManager.registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void removeNesseryEventListener() {
        AppModule.getInstance().removeAppObserver(this);

        // Guards against removal before any receiver was created.
        if(localReceiver != null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
    }

    /**
     * What codes for handlerCallback: REFRESH_DESK for a change in the app set, REFRESH_APP for a
     * change to one app.
     */
    public static final int REFRESH_DESK = 10005;
    public static final int REFRESH_APP = 10006;


    /**
     * Returned from getUIHandlerCallBack and fed by the sendUIEvent calls in the two notify
     * methods below.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Events arriving after the fragment is detached are consumed and ignored so no views
            // are touched.
            if (!isAdded())
                return true;

            // The app set may have changed, so the three fixed apps are looked up again before
            // redrawing entries and badges and rebuilding the list. REFRESH_APP only redraws with
            // the already-resolved objects and leaves the list as is; the appId sent with it is
            // not read here.
            if(msg.what == REFRESH_DESK) {
                circleApp = AppModule.getInstance().getAppByCode(APPCODE_CIRCLE);
                collectionApp = AppModule.getInstance().getAppByCode(APPCODE_COLLECTION);
                dzhApp = AppModule.getInstance().getAppByCode(APPCODE_DZH);
                refreshInvisibleApp();
                checkDiscovryNewsCount();
                refreshAppList();
            }else if(msg.what == REFRESH_APP) {
                refreshInvisibleApp();
                checkDiscovryNewsCount();
            }
            return true;
        }
    };

    @Override
    public void notifyAppsChange() {
        Log.info(TAG,"notifyAppsChange");
        sendUIEvent(REFRESH_DESK);
    }

    @Override
    public void notifyAppChange(String appId) {
        Log.info(TAG,"notifyAppChange appId : "+appId);
        sendUIEvent(REFRESH_APP,appId);
    }

    /**
     * Keeps its own list copied from the caller's, so later changes to that list do not affect the
     * rows until setData replaces the contents and notifies the ListView.
     */
    class DiscoverAdapter extends BaseAdapter
    {
        ArrayList<App> appList;
        public DiscoverAdapter(ArrayList<App> destInitApp)
        {
            appList = new ArrayList<App>();
            appList.addAll(destInitApp);
        }

        public void setData(ArrayList<App> destInitApp){
            appList.clear();
            appList.addAll(destInitApp);
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return appList.size();
        }

        @Override
        public App getItem(int position)
        {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // The position doubles as the item id, since rows carry no stable id.
            return position;
        }
        @Override
        public int getViewTypeCount() {
            // Two row types: 0 for category headers and 1 for apps, which keeps recycled app rows
            // apart from header rows.
            return 2;
        }
        @Override
        public int getItemViewType(int position) {
            App app = appList.get(position);
            if(!app.getAppId().equals("@category")) {
                return 1;
            } else {
                return 0;
            }
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            App app = appList.get(position);
            int type = getItemViewType(position);
            View view = convertView;
            // Header rows get a freshly inflated view on every call, with the label height set to
            // 26 dp converted to pixels.
            if(type == 0) {
                RelativeLayout relativeLayout = (RelativeLayout) View.inflate(DiscoverFragment.this.context, com.selnotix.kkplus.R.layout.fequent_new_app_list_item2, null);
                view = relativeLayout;
                TextView tv_cate_name = view.findViewById(R.id.ln_login_name);
                tv_cate_name.setText(app.getAppName()!=null?app.getAppName():"");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_cate_name.getLayoutParams();
                layoutParams.height = AndroidUtil.dip2px(DiscoverFragment.this.context, 26);
            } else {
                // App rows reuse convertView when given; the ListView only passes back views of
                // the same row type, so a reused view has the app row layout.
                if (view == null) {
                    view = View.inflate(DiscoverFragment.this.context, com.selnotix.kkplus.R.layout.fequent_new_app_list_item, null);
                }
                RelativeLayout item = (RelativeLayout) view.findViewById(R.id.iv_attachment);
                ImageView appIcon = (ImageView) view.findViewById(R.id.login_div2);
                TextView tv_app_name = (TextView) view.findViewById(R.id.low_char_row_one_5);
                TextView app_msg_count = (TextView) view.findViewById(R.id.ll_check);
                TextView app_msg_logo = (TextView) view.findViewById(R.id.todoread_tv);
                LinearLayout top_layout = (LinearLayout) view.findViewById(R.id.low_char_row_one_7);
                top_layout.setVisibility(View.VISIBLE);

                // The size strategies run on every bind, so icon, text and row sizes follow the
                // current strategy settings even on recycled views.
                ImageSizeStrategy imageSizeStrategy = new ImageSizeStrategy(40);
                imageSizeStrategy.refreshSelf(appIcon);

                TextSizeStrategy textSizeStrategy = new TextSizeStrategy(16);
                textSizeStrategy.refreshSelf(tv_app_name);

                LayoutSizeStrategy layoutSizeStrategy = new LayoutSizeStrategy(0, 60, 62, 64);
                layoutSizeStrategy.refreshSelf(item);

                TextView tv_summary = (TextView) view.findViewById(R.id.finger_content);
                // The summary text and red icon from the shared row layout are always hidden in
                // this list.
                tv_summary.setVisibility(View.GONE);
                ImageView iv_red = (ImageView) view.findViewById(R.id.low_char_row_one_6);
                iv_red.setVisibility(View.GONE);
                
                Bitmap bitmap = AppModule.getInstance().getAppIcon(app.getAppId());
                appIcon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                tv_app_name.setText(app.getAppName());

                // A negative badge shows the logo without a number, zero shows neither, and a
                // positive badge shows the count. Above 99 the text is capped, so 7 shows "7" and
                // 150 shows "99+". The text is set even when hidden.
                int num = app.getBadge();
                if(num < 0) {
                    app_msg_count.setVisibility(View.GONE);
                    app_msg_logo.setVisibility(View.VISIBLE);
                } else if(num == 0) {
                    app_msg_count.setVisibility(View.GONE);
                    app_msg_logo.setVisibility(View.GONE);
                } else {
                    app_msg_count.setVisibility(View.VISIBLE);
                    app_msg_logo.setVisibility(View.GONE);
                }
                String numstr = num + "";
                if(num > 99){
                    numstr = "99+";
                }
                app_msg_count.setText(numstr);
            }
            return view;
        }
    }

    private InnerLocalReceiver localReceiver;

    /**
     * Rebuilds the list only for favorite changes whose "app_place" extra is the Discover place;
     * other places are ignored.
     */
    class InnerLocalReceiver extends  BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            if(!isAdded())
                return;

            String action = intent.getAction();

            if("kk.favapp.change".equals(action)){
                App.APP_PLACE app_place = (App.APP_PLACE) intent.getSerializableExtra("app_place");
                if(app_place.equals(App.APP_PLACE.DISCOVER)){
                    Log.error(TAG, "发生了常用应用变化,重新加载界面 !~");
                    refreshAppList();
                }
            }
        }
    }



    /**
     * Shows the new-app flag whenever AppModule reports a new app in the Discover place.
     */
    private void updataNewAppFlag(){
        if(AppModule.getInstance().hasNewApp(App.APP_PLACE.DISCOVER)){
            new_app_flag.setVisibility(View.VISIBLE);
        }else{
            new_app_flag.setVisibility(View.GONE);
        }
    }
    
    /**
     * Recomputes the tab's red dot, and the new-app flag only once initCustomView has found its
     * view.
     */
    @Override
    public void onResume() {
        super.onResume();

        checkNewsAppCount();

        if(new_app_flag !=null){
            updataNewAppFlag();
        }

    }
    /**
     * The red dot is shown when the Discover place has a new app or a nonzero news count, and is
     * passed to the controller with this fragment's id.
     */
    private void checkNewsAppCount(){
        boolean showFlag = false;
        showFlag = AppModule.getInstance().hasNewApp(App.APP_PLACE.DISCOVER) || AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.DISCOVER) != 0;
        Log.debug(TAG,"showFlag >> " + showFlag);
        controller.showRedIcon(id, showFlag);
    }

    /**
     * getDiscoverApps also recomputes the red dot; before the adapter exists the new list is built
     * and then dropped.
     */
    private void refreshAppList(){
        ArrayList<App> destInitApp = getDiscoverApps();
        if(discoveryAdapter!=null){
        	discoveryAdapter.setData(destInitApp);
        }
    }

    /**
     * Runs checkNewsAppCount once and registers xObserver separately from the listener pair above,
     * so the red dot keeps updating while those listeners are removed.
     */
    @Override
    public void onInstanceCreate(MainUIController controller) {
        super.onInstanceCreate(controller);

        checkNewsAppCount();
        Log.debug("===", "onInstanceCreate");

        // Created here with no looper argument, so it binds to the looper of the thread running
        // onInstanceCreate and every red-dot check runs there.
        xHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Log.debug("===", "checkNewsAppCount");
                checkNewsAppCount();
            }
        };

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

        AppModule.getInstance().addAppObserver(xObserver);
    }

    @Override
    public void onInteractActive(boolean active) {
        super.onInteractActive(active);

        // Badges are refreshed on a new background thread while the list is rebuilt at once from
        // current data, without waiting for that thread to finish.
        if(active) { // 切到前台时刷新badge
            new Thread(){
                @Override
                public void run() {
                    AppModule.getInstance().refreshAllAppBadge();
                }
            }.start();

            refreshAppList();
            
        }
    }
    
    
}
