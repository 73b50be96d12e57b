/*
 * Lists every workspace app grouped under category headers and lets the user add or remove each
 * one as a workspace favorite. childOnCreate builds the view, then initData flattens the
 * categories into one list. In that list each header is a fake App whose id is TYPE_CATEGORY,
 * followed by that category's apps. The inner adapter reads favorite state from AppModule, writes
 * changes back to it on each click, and broadcasts a favorite-change event. It keeps per-app maps
 * so that leaving the screen can tell whether the net state differs from the start.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.BitmapUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.RefreshableAdapter;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PadShowUserAppActivity extends TitleManageActivity{
    public static final String TAG = "ShowAllUserAppActivity";
    /**
     * Sentinel app id that marks a row as a category header rather than a real app; every check
     * compares against it with equals.
     */
    public static final String TYPE_CATEGORY = "@category";
    private FequentAppAdaptor adaptor;
    private Context context;
    private ListView listView;
    private TextView title;
    private TextView backButton;
    /**
     * Ids of apps newly added to the workspace, used by childGetView to show the "new" badge;
     * filled once in childOnCreate.
     */
    private Set<String> newAddApps;

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        context = this;

        overridePendingTransition(R.attr.leftEdgeSwipeOffset, 0);

        setContentView(com.selnotix.kkplus.R.layout.pad_m04_workspace_show_user_app_activity);
        // Sizes this spacer to the status bar height so the content starts below it.
        TextView stateBarDivider = (TextView) findViewById(com.selnotix.kkplus.R.id.state_bar_divider);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stateBarDivider.getLayoutParams();
        params.height = AndroidUtil.getStatusBarHeight(context);
        stateBarDivider.setLayoutParams(params);

        // initData needs listView from initView, so the order matters; newAddApps is read
        // afterwards and then cleared in AppModule, so the badges reflect only what was new when
        // the screen opened.
        initView();
        initData();
        newAddApps = AppModule.getInstance().getNewAppsByPlace(App.APP_PLACE.WORKSPACE).keySet();
        AppModule.getInstance().clearNewAppByPlace(App.APP_PLACE.WORKSPACE);
    }

    /**
     * The back control only calls finish, so it takes the overridden finish transition and skips
     * the change check in onBackPressed.
     */
    void initView(){
        listView = (ListView)findViewById(R.id.low_char_row_one_A);

        findViewById(R.id.person_role).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish(){
        // Setting the exit animation after super.finish makes it apply to this activity's closing
        // transition.
        super.finish();
        overridePendingTransition(0, R.attr.topEdgeSwipeOffset);
    }

    @Override
    public void onBackPressed() {
        // 有变化时广播通知工作台刷新常用应用列表
        if (adaptor.hasChange()) {
            Log.info(TAG, "发生了变化....");
            EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(App.APP_PLACE.WORKSPACE);
        }
        super.onBackPressed();
    }

    /**
     * Builds a flat list such as [header A, a1, a2, header B, b1] from AppModule's categories,
     * keeping the categories' order.
     */
    void initData(){
        ArrayList<App> appList = new ArrayList<>();
        List<AppCategory> categories = AppModule.getInstance().getAppCategorys();
        for(AppCategory category : categories){
            List<App>  apps = AppModule.getInstance().getAppsByCategoryInPlace(category.getId(),App.APP_PLACE.WORKSPACE);
            // A category with no workspace apps gets no header, so no header row is ever left
            // without apps.
            if(apps.size() == 0){
                continue;
            }
            // Header rows reuse App with only an id and a display name, so adapter code must check
            // the id before treating a row as a real app.
            App cateGoryApp = new App();
            cateGoryApp.setAppId(TYPE_CATEGORY);
            cateGoryApp.setAppName(category.getName_i18n());
            appList.add(cateGoryApp);
            appList.addAll(apps);
        }
        adaptor = new FequentAppAdaptor(appList);
        listView.setAdapter(adaptor);
    }


    /**
     * Keeps three maps keyed by appId: flagMap holds the favorite state at construction, cacheMap
     * holds the current state used for drawing, and clickedMap holds only apps the user toggled.
     */
    class FequentAppAdaptor extends RefreshableAdapter{
        /**
         * 用来判断是否做了修改，退出时向主界面发广播刷新,初始为appId -> isFavorite
         */
        Map<String, Boolean> flagMap = new HashMap<>();

        /**
         * 数据 缓存
         */
        Map<String, Boolean> cacheMap = new HashMap<>();

        /**
         * Holds only apps toggled at least once, so hasChange compares just those against flagMap.
         */
        Map<String, Boolean> clickedMap = new HashMap<>();

        ArrayList<App> appList;

        public FequentAppAdaptor(ArrayList<App> list) {
            this.appList = list;
            for (App app : appList) {
                // Header rows are skipped, so the maps only ever contain real app ids; later get
                // calls rely on this.
                if (!app.getAppId().equals(TYPE_CATEGORY)) {
                    this.flagMap.put(app.getAppId(), AppModule.getInstance().isFavoriteApp(app.getAppId(), App.APP_PLACE.WORKSPACE));
                    this.cacheMap.put(app.getAppId(), AppModule.getInstance().isFavoriteApp(app.getAppId(), App.APP_PLACE.WORKSPACE));
                }
            }
        }

        /**
         * 返回各App是否发生了变化
         */
        public boolean hasChange() {
            // Reports net change only: if an app that started as a favorite is removed and then
            // added back, clickedMap holds true again, matching flagMap, so that app alone gives
            // false.
            for (String key : clickedMap.keySet()) {
                if (!flagMap.get(key).equals(clickedMap.get(key))) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        /**
         * Type 0 is a header and 1 is an app row; with a count of two, a recycled view is only
         * reused for the same kind, which lets childGetView inflate only when v is null.
         */
        @Override
        public int getItemViewType(int position) {
            if(appList.get(position).getAppId().equals(TYPE_CATEGORY)){
                return 0;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View childGetView(int position, View v, ViewGroup parent) {
            final App app = appList.get(position);
            boolean isCategoryView = app.getAppId().equals(TYPE_CATEGORY);
            // Only a null v is inflated; a non-null v is a recycled row of the same view type and
            // is rebound below.
            if(v == null){
                if(isCategoryView){
                    v = (RelativeLayout)View.inflate(context, com.selnotix.kkplus.R.layout.pad_m04_user_app_category_item, null);
                }else{
                    v = View.inflate(context, com.selnotix.kkplus.R.layout.pad_m04_user_app_list_item, null);
                }
            }
            // Header rows get a fixed 24dp height and 13dp text, then return early, so none of the
            // app-row binding below runs for them.
            if(isCategoryView){
                TextView tv = (TextView) v.findViewById(R.id.ln_login_name);
                tv.setText(app.getAppName());
                ViewGroup.LayoutParams params = tv.getLayoutParams();
                params.height = AndroidUtil.dip2px(context, 24);
                tv.setLayoutParams(params);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                return v;
            }

            final ImageView ico = (ImageView) v.findViewById(R.id.login_div2);
            final ImageView isNew = (ImageView) v.findViewById(R.id.low_char_row_one_6);
            final TextView control = (TextView) v.findViewById(R.id.finger_content);
            TextView appname = (TextView) v.findViewById(R.id.low_char_row_one_5);

            // If fetching the icon throws or returns null, the bundled default icon is used
            // instead.
            Bitmap iconBitmap = null;
            try {
                iconBitmap = AppModule.getInstance().getAppIcon(app.getAppId());
            } catch (Exception e) {
                Log.error(TAG, "", e);
            }
            if (iconBitmap == null) {
                iconBitmap = BitmapFactory.decodeResource(PadShowUserAppActivity.this.context.getResources(),
                        com.selnotix.kkplus.R.drawable.workspace_deafult_app_icon);
            }
            // Rounds the icon corners with an 11dp radius converted to pixels for this device.
            iconBitmap = BitmapUtil.toRoundCorner(iconBitmap, AndroidUtil.dip2px(context, 11));
            ico.setBackgroundDrawable(new BitmapDrawable(iconBitmap));
            appname.setText(app.getAppName());

            // Unboxes the cached state; the constructor put every non-header id into cacheMap, so
            // the lookup is not null here.
            boolean innerIsFavorite = cacheMap.get(app.getAppId());

            // The badge is set visible or invisible on every bind, because a recycled row may
            // still show the previous app's badge.
            if(newAddApps.contains(app.getAppId())){
                isNew.setVisibility(View.VISIBLE);
            }else {
                isNew.setVisibility(View.INVISIBLE);
            }


            // Three button states: favorite shows remove, forced favorite shows a disabled label
            // with no background, and anything else shows add.
            if(innerIsFavorite){
                control.setBackgroundResource(com.selnotix.kkplus.R.drawable.pad_app_admin_remove_icon);
                control.setText(com.selnotix.kkplus.R.string.m04_l_new_remove_fav_app);
                control.setTextColor(Color.parseColor("#849198"));
            }else {//非常用应用
                if(app != null && app.isForceFavorite()){//强制设置为常用应用，禁用按钮
                    control.setBackground(null);
                    control.setText(com.selnotix.kkplus.R.string.m04_l_fixed_fav_app);
                    control.setTextColor(Color.parseColor("#999999"));
                }else{
                    control.setBackgroundResource(com.selnotix.kkplus.R.drawable.pad_app_admin_add_icon);
                    control.setText(com.selnotix.kkplus.R.string.m04_l_new_add_fav_app);
                    control.setTextColor(Color.parseColor("#007aff"));
                }
            }

            // A new listener is attached on each bind so a recycled row acts on its current app
            // and captured state, not on an earlier one.
            control.setOnClickListener(null);
            control.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String appId = app.getAppId();
                    // Acts on the state captured at bind time; the notifyDataSetChanged below
                    // rebinds the row so the next click sees the new state.
                    if (innerIsFavorite) {
                        AppModule.getInstance().removeFavoriteAppInPlace(appId, App.APP_PLACE.WORKSPACE);
                        control.setBackgroundResource(R.color.sbc_snippet_text);
                        control.setText(com.selnotix.kkplus.R.string.m04_l_new_add_fav_app);
                        control.setTextColor(Color.parseColor("#007aff"));
                    } else {//非常用应用
                        // A forced favorite cannot be added or removed; it only restores the fixed
                        // label and returns before any map update or broadcast.
                        if(app != null && app.isForceFavorite()){//强制设置为常用应用，禁用按钮
                            control.setText(com.selnotix.kkplus.R.string.m04_l_fixed_fav_app);
                            control.setTextColor(Color.parseColor("#999999"));
                            return;
                        }else{
                            // An add failure is only logged; the maps are still flipped and the
                            // broadcast still sent.
                            try {
                                AppModule.getInstance().addFavoriteAppInPlace(appId, App.APP_PLACE.WORKSPACE);
                            } catch (Exception e) {
                                Log.error(TAG, "添加常用应用失败 appId >> "+appId, e);
                            }
                            control.setBackgroundResource(R.color.sbc_snippet_text);
                            control.setText(com.selnotix.kkplus.R.string.m04_l_new_remove_fav_app);
                            control.setTextColor(Color.parseColor("#849198"));
                        }
                    }
                    // Recording the flipped state in both maps lets the rebind draw the new state
                    // and lets hasChange compare it against flagMap.
                    clickedMap.put(appId, !innerIsFavorite);
                    cacheMap.put(appId, !innerIsFavorite);
                    FequentAppAdaptor.this.notifyDataSetChanged();
                    // A broadcast goes out on every successful toggle, besides the one in
                    // onBackPressed when hasChange is true.
                    EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(App.APP_PLACE.WORKSPACE);
                }
            });


            return v;
        }

        @Override
        public void refreshView(View v, int position) {
            TextView appName = (TextView) v.findViewById(R.id.low_char_row_one_5);
            TextView control = (TextView) v.findViewById(R.id.finger_content);
            // Font styles 0, 1 and 2 map to app-name sizes of 16, 18 and 22dp and button sizes of
            // 14, 15 and 16dp; any other value leaves the sizes unchanged.
            int size = SettingModule.getInstance().getFontStyle();
            switch (size){
                case 0:{
                    // The null checks let this run on any row, including layouts that lack these
                    // views.
                    if(appName != null)
                        appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    if(control != null)
                        control.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                    break;
                }
                case 1:{
                    if(appName != null)
                        appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                    if(control != null)
                        control.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                    break;
                }
                case 2:{
                    if(appName != null)
                        appName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
                    if(control != null)
                        control.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                    break;
                }
            }
        }
    }

}
