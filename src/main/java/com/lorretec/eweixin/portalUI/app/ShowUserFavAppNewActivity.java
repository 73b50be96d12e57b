/*
 * An Android screen that lists the apps of one place, grouped by category, and lets the user add
 * or remove each one as a frequent app. childOnCreate reads the place from the "place" intent
 * extra, finds the views and builds a flat list in which each non-empty category gets a synthetic
 * header entry followed by its apps. It then records which apps were new and clears their new
 * marks. The inner adapter writes each tap to AppModule at once and tracks each app's starting and
 * current favorite state. On leaving by the title back button or the system back key, a
 * favorite-change broadcast is sent only when some tapped app ends in a state different from where
 * it started.
 */
package com.lorretec.eweixin.portalUI.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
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

/**
 * 按分类展现应用，管理常用应用
 */
public class ShowUserFavAppNewActivity extends TitleManageActivity {

    /**
     * Sentinel app id for the synthetic category header entries built in initData. The adapter
     * compares against it to pick the row type and to skip favorite lookups for headers.
     */
    public static final String TYPE_CATEGORY = "@category";
    public static final String TAG = "ShowAllUserAppActivity";

    /**
     * activity 需要的资源  开始
     */
    private TextView backButton;
    private TextView title;
    private ListView listView;

    /**
     * Parsed from the intent extra. It is passed to every AppModule favorite call and is appended
     * to every adapter map key.
     */
    private App.APP_PLACE place;
    /**
     * 新应用标识
     */
    private Set<String> newAddApps;
    /**
     * 常用应用adaptor
     **/
    private FequentAppAdaptor adaptor;

    /**
     * activity 的资源        结束
     */

    private Context context;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.workspace_new_showfavapp_activity);
        // The place must be set before initData and the adapter constructor run, because both use
        // it.
        place = App.APP_PLACE.getAPP_PLACE(getIntent().getStringExtra("place"));
        // initView must run before initData, because initData attaches the adapter to the list
        // view found here.
        initView();
        initData();
        // The new-app keys are read before the store clears them, so the badges reflect which apps
        // were new when the screen opened. newAddApps is read only in childGetView.
        newAddApps = AppModule.getInstance().getNewAppsByPlace(place).keySet();
        AppModule.getInstance().clearNewAppByPlace(place);
    }

    void initView() {
        context = this;
        //退出管理界面时，若常用应用发生变化，发送收藏应用改变广播
        backButton = findViewById(R.id.symbol_row_one_9);
        // Each tap has already been written to AppModule, so the broadcast only announces the
        // change. It is skipped when every tapped app ended back in its starting state.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adaptor.hasChange()) {
                    Log.info(TAG, "发生了变化....");
                    EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(place);
                }
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.m04_l_fav_app_admin));

        listView = findViewById(R.id.low_char_row_one_A);
    }

    @Override
    public void onBackPressed() {
        // The same check as the title back button, so both exits behave alike.
        if (adaptor.hasChange()) {
            Log.info(TAG, "发生了变化....");
            EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(place);
        }
        super.onBackPressed();
    }

    /**
     * Example: category A has apps a1 and a2, B has none, C has c1. The list becomes [header A,
     * a1, a2, header C, c1]; B is dropped by the size check.
     */
    void initData() {
        ArrayList<App> appList = new ArrayList<App>();
        for (AppCategory appCategory : AppModule.getInstance().getAppCategorys()) {
            List<App> tmpApp = AppModule.getInstance().getAppsByCategoryInPlace(appCategory.getId(), place);
            if (tmpApp.size() == 0) continue;
            // The header is a bare App carrying only the sentinel id and the category's display
            // name.
            App app = new App();
            app.setAppId(TYPE_CATEGORY);
            app.setAppName(appCategory.getName_i18n());
            appList.add(app);
            appList.addAll(tmpApp);

        }

        adaptor = new FequentAppAdaptor(appList);
        listView.setAdapter(adaptor);
    }

    /**
     * Adapter over the flat header-and-app list. Header rows are static, and app rows show an add,
     * remove or fixed control.
     */
    class FequentAppAdaptor extends RefreshableAdapter {

        ArrayList<App> appList;
        /**
         * Favorite state at construction; it is never written afterwards, so it is the baseline
         * for hasChange.
         */
        Map<String, Boolean> flagMap = new HashMap<String, Boolean>();//应用是否常用
        /**
         * State currently shown. It starts equal to flagMap and is flipped on each tap that
         * records a change.
         */
        Map<String, Boolean> cacheMap = new HashMap<String, Boolean>();//cache应用是否常用
        /**
         * Holds only apps the user toggled, mapped to their latest value.
         */
        Map<String, Boolean> clickedMap = new HashMap<String, Boolean>();//修改是否常用

        public FequentAppAdaptor(ArrayList<App> appList) {
            this.appList = appList;
            for (App app : appList) {
                if (app.getAppId().equals(TYPE_CATEGORY))
                    continue;
                // Keys are the app id concatenated with the place string. Header entries are
                // skipped, so they have no key in any map.
                flagMap.put(app.getAppId() + place.toString(), AppModule.getInstance().isFavoriteApp(app.getAppId(), place));
                cacheMap.put(app.getAppId() + place.toString(), AppModule.getInstance().isFavoriteApp(app.getAppId(), place));
            }
        }

        /**
         * 判断是否有改变的
         */
        public boolean hasChange() {
            // Compares each toggled app's latest value with its baseline. Example: an app starts
            // as favorite (true); one tap records false, which is a change. A second tap records
            // true, which equals the baseline, so it no longer counts.
            Set<String> clickedAppSet = clickedMap.keySet();
            for (String clickedAppId : clickedAppSet) {
                // Each key here was put into flagMap by the constructor, because clicks come only
                // from app rows of the same list and place.
                if (!flagMap.get(clickedAppId).equals(clickedMap.get(clickedAppId))) {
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a header and type 1 is an app. This lets the ListView hand back only a
            // recycled view of the matching layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return appList.get(position).getAppId().equals(TYPE_CATEGORY) ? 0 : 1;
        }


        /**
         * 1.不进入应用程序页
         * 2.点击按钮, 添加或移除常用应用
         * 3.固定应用, 以灰色的文字显示“固定应用”
         */
        @Override
        public View childGetView(int position, View convertView, ViewGroup parent) {
            final App app = appList.get(position);
            boolean isCategory = app.getAppId().equals(TYPE_CATEGORY);
            // A view is inflated only when none is recycled. The view types above guarantee a
            // reused view has the right layout.
            if (convertView == null) {
                if (isCategory) {
                    convertView = (RelativeLayout) View.inflate(context,
                            R.layout.fequent_new_app_list_item2, null);
                } else {
                    convertView = View.inflate(context,
                            R.layout.fequent_new_app_list_item, null);
                }
            }
            // Header rows get a 24dp height, converted to pixels, and 13dp text, then return
            // before any app logic.
            if (isCategory) {
                final TextView categoryName = convertView.findViewById(R.id.ln_login_name);
                categoryName.setText(app.getAppName());
                ViewGroup.LayoutParams lp = categoryName.getLayoutParams();
                lp.height = AndroidUtil.dip2px(context, 24);
                categoryName.setLayoutParams(lp);
                categoryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                return convertView;
            }

            final ImageView appIcon = convertView.findViewById(R.id.login_div2);
            final ImageView newBadge = convertView.findViewById(R.id.low_char_row_one_6);
            final TextView control = convertView.findViewById(R.id.finger_content);
            final TextView appNameView = convertView.findViewById(R.id.low_char_row_one_5);

            Bitmap bitmap = AppModule.getInstance().getAppIcon(app.getAppId());
            appIcon.setImageBitmap(bitmap);
            appNameView.setText(app.getAppName());

            // Captured at bind time and used by the click listener below. The row must be rebound
            // after a tap for this value to follow the new state.
            final boolean innerIsFavorite = cacheMap.get(app.getAppId() + place.toString());
            // The badge is hidden with INVISIBLE rather than GONE, so the row layout stays the
            // same whether or not it shows.
            if (newAddApps.contains(app.getAppId())) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.INVISIBLE);
            }
            // Force-favorite apps show the fixed label in grey with no background, whatever their
            // cached state.
            if (app != null && app.isForceFavorite()) {
                control.setBackground(null);
                control.setText(R.string.m04_l_fixed_fav_app);
                control.setTextColor(Color.parseColor("#999999"));
            } else {
                if (innerIsFavorite) {
                    control.setBackgroundResource(R.color.sbc_snippet_text);
                    control.setText(R.string.m04_l_new_remove_fav_app);
                    control.setTextColor(Color.parseColor("#f56b6b"));
                } else {
                    control.setBackgroundResource(R.color.sbc_snippet_text);
                    control.setText(R.string.m04_l_new_add_fav_app);
                    control.setTextColor(Color.parseColor("#333333"));
                }
            }

            control.setOnClickListener(null);
            // A fresh listener replaces the old one, so a recycled view acts on the app now bound
            // to it.
            control.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String appId = app.getAppId();
                    // Removal applies only to a favorite that is not forced.
                    if (innerIsFavorite && !app.isForceFavorite()) {
                        AppModule.getInstance().removeFavoriteAppInPlace(appId, place);
                        control.setBackgroundResource(R.color.sbc_snippet_text);
                        control.setText(R.string.m04_l_new_add_fav_app);
                        control.setTextColor(Color.parseColor("#333333"));
                    } else {
                        // Taps on fixed apps only restate the label and return early, so they
                        // never reach clickedMap and never count as a change.
                        if (app != null && app.isForceFavorite()) {
                            control.setText(R.string.m04_l_fixed_fav_app);
                            control.setTextColor(Color.parseColor("#999999"));
                            return;
                        }
                        // An add failure is logged and not propagated; the rest of the handler
                        // still runs.
                        try {
                            AppModule.getInstance().addFavoriteAppInPlace(appId, place);
                        } catch (Exception e) {
                            Log.error(TAG, "添加常用应用失败 appId >> " + appId, e);
                        }
                        control.setBackgroundResource(R.color.sbc_snippet_text);
                        control.setText(R.string.m04_l_new_remove_fav_app);
                        control.setTextColor(Color.parseColor("#f56b6b"));
                    }
                    // clickedMap feeds hasChange, and cacheMap drives the next bind of this row.
                    clickedMap.put(appId + place.toString(), !innerIsFavorite);
                    cacheMap.put(appId + place.toString(), !innerIsFavorite);
                    // Rebinding the rows gives the listener an updated innerIsFavorite. Without
                    // it, a second tap on the same row would act on the old state.
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        @Override
        public void refreshView(View convertView, int position) {
            TextView appNameView = convertView.findViewById(R.id.low_char_row_one_5);
            TextView controlView = convertView.findViewById(R.id.finger_content);

            int fontStyle = SettingModule.getInstance().getFontStyle();
            switch (fontStyle) {
                case 0:
                    if (appNameView != null)
                        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    if (controlView != null)
                        controlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    break;
                case 1:
                    if (appNameView != null)
                        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    if (controlView != null)
                        controlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    break;
                case 2:
                    if (appNameView != null)
                        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    if (controlView != null)
                        controlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    break;
            }

        }
    }
}
