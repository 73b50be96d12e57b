/*
 * Manages the workspace's frequently used apps. It groups the WORKSPACE-place apps by category,
 * adds one SNDAppCategoryLayout per non-empty category to containor, and lets the user move a
 * category up one slot, saving the new category order as JSON in a per-user file and notifying
 * AppModule. Leaving through the title back button or system back asks each category layout
 * whether anything changed and, if so, broadcasts a favourite-app change for the place. A two-step
 * guide overlay appears on first use until dismissed, which is recorded in shared preferences. A
 * refresh re-reads sizes, clears the view cache and rebuilds every layout.
 */
package com.lorretec.eweixin.portalUI.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.common.json.JSONParser;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.FileUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.funcplugin.sndworkspace.SNDAppCategoryLayout;
import com.lorretec.eweixin.portalUI.funcplugin.sndworkspace.SNDAppIconAndTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * @desc 工作台常用应用管理
 */
public class SNDShowUserFavAppActivity extends TitleManageActivity {
    private static final String TAG = "SNDWorkSpaceFragment";
    private LinearLayout containor;
    /**
     * Captured from AppModule before clearNewAppByPlace runs, and handed to each category layout.
     */
    private Set<String> newAddApps;
    /**
     * Shared by every category layout through buildCategoryLayout; emptied on refresh before the
     * rebuild.
     */
    private Map<String, SNDAppIconAndTitle> appViewCacheMap;
    private int APP_ICON_VIEW_SIZE=44;
    /**
     * appTitleSize and minHorizontalSpace stay 0, and APP_ICON_VIEW_SIZE stays 44, until
     * initAppSize runs from the refresh strategy.
     */
    private int appTitleSize;
    private int minHorizontalSpace;
    private App.APP_PLACE appPlace;
    /**
     * Passed to every category layout; its handleMessage only defers to the superclass.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private SharedPreferences sp;
    private RelativeLayout firstView;


    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.snd_workspace_showfavapp_activity);
        appPlace = App.APP_PLACE.WORKSPACE;
        appViewCacheMap = new HashMap<String, SNDAppIconAndTitle>();
        newAddApps = AppModule.getInstance().getNewAppsByPlace(appPlace).keySet();
        initView();
        initAppView();
        AppModule.getInstance().clearNewAppByPlace(appPlace);
        boolean isFirst = isFirstUse();
        Log.debug(TAG,"isFirst = " + isFirst);
        if(isFirst){
            firstView = (RelativeLayout) findViewById(R.id.pkg_download_bar);
            firstView.setVisibility(View.VISIBLE);
            // setOnClickListener makes the overlay clickable even with a null listener, so taps on
            // it are consumed instead of reaching the list beneath.
            firstView.setOnClickListener(null);
            showFirstView(1);
        }
    }

    /**
     * 判断是否首次使用
     * @return
     */
    private boolean isFirstUse(){
        // The flag defaults to true while the key is absent, so the guide shows until the record
        // tap writes false.
        sp = this.getSharedPreferences("snd_config", Context.MODE_PRIVATE);
        return sp.getBoolean("snd_app_manager_first_use", true);
    }


    /**
     * 显示引导页
     * @param step
     */
    private void showFirstView(int step){
        Log.debug(TAG,"showFirstView");
        LinearLayout cameraView = (LinearLayout) findViewById(R.id.CameraView);
        ImageView timerImage = (ImageView) findViewById(R.id.timer);
        LinearLayout timeTextView = (LinearLayout) findViewById(R.id.time_text);
        ImageView recordImage = (ImageView) findViewById(R.id.record);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v.getId() == R.id.timer){
                    showFirstView(2);
                }else if(v.getId() == R.id.record){
                    firstView.setVisibility(View.GONE);
                    SharedPreferences.Editor editor =  sp.edit();
                    editor.putBoolean("snd_app_manager_first_use", false);
                    editor.commit();
                }
            }
        };
        if(step == 1){
            cameraView.setVisibility(View.VISIBLE);
            timerImage.setOnClickListener(listener);
        }else if(step == 2){
            cameraView.setVisibility(View.GONE);
            timeTextView.setVisibility(View.VISIBLE);
            recordImage.setOnClickListener(listener);
        }
    }


    private void initView() {
        // Inherited field; initAppView builds each category layout with it.
        context = this;
        containor = (LinearLayout) findViewById(R.id.et_subject);
        ((LinearLayout)findViewById(R.id.title_layout)).setBackgroundColor(Color.parseColor("#FFE8E8E8"));
        ((TextView)findViewById(R.id.title)).setText(getResources().getString(R.string.m04_l_fav_app_admin));
        TextView returnBtn = (TextView)findViewById(R.id.textView1);
        returnBtn.setPadding(25, 25, 25, 25);
        Drawable drawable = getDrawable(R.drawable.black_back_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first or the icon would not show.
        drawable.setBounds(new Rect(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()));
        returnBtn.setCompoundDrawables(drawable, null, null, null);
        returnBtn.setText("");
        // Same change check and broadcast as onBackPressed, then finish.
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasChange()) {
                    Log.info(TAG, "发生了变化....");
                    EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(appPlace);
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (hasChange()) {
            Log.info(TAG, "发生了变化....");
            EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(appPlace);
        }
        super.onBackPressed();
    }

    /**
     * Every child is cast to SNDAppCategoryLayout, which holds because initAppView adds only
     * those; the loop stops at the first changed layout.
     */
    private boolean hasChange() {
        boolean change = false;
        int count = containor.getChildCount();
        for (int index = 0; index < count; index++) {
            SNDAppCategoryLayout child = (SNDAppCategoryLayout) containor.getChildAt(index);
            if (child.hasChange()) {
                change = true;
                break;
            }
        }
        return change;
    }

    /**
     * App id of the synthetic header entry placed first in each category list.
     */
    public static final String TYPE_CATEGORY = "@category";

    /**
     * Returns one list per category, in getAppCategorys order: a header App followed by that
     * category's apps in this place. Example: A with two apps and B with none gives [[headerA, a1,
     * a2]]; B is skipped.
     */
    private ArrayList<ArrayList<App>> initAppData() {
        List<AppCategory> categorys = AppModule.getInstance().getAppCategorys();
        ArrayList<ArrayList<App>> apps = new ArrayList<ArrayList<App>>();
        for (AppCategory category : categorys) {
            ArrayList<App> categoryDatas = new ArrayList<App>();
            List<App> categoryApps = AppModule.getInstance().getAppsByCategoryInPlace(category.getId(), appPlace);
            if (categoryApps.size() == 0)
                continue;
            App typeCategoryApp = new App();
            typeCategoryApp.setAppId(TYPE_CATEGORY);
            typeCategoryApp.setCategoryID(category.getId());
            typeCategoryApp.setAppName(category.getName_i18n());
            categoryDatas.add(typeCategoryApp);
            categoryDatas.addAll(categoryApps);
            // The header is always first, so the last element is the header only when no apps
            // follow it.
            if (categoryDatas.size() > 0
                    && !(categoryDatas.get(categoryDatas.size() - 1).getAppId().equals(TYPE_CATEGORY))) {
                Log.error(TAG, "App Manager: categoryhasAppcount:" + categoryDatas.size());
                apps.add(categoryDatas);
            }
        }
        return apps;
    }

    private void initAppView() {
        // Cleared first so a rebuild on refresh does not duplicate the category layouts.
        containor.removeAllViews();
        ArrayList<ArrayList<App>> categorys = initAppData();
        for (int index = 0; index < categorys.size(); index++) {
            ArrayList<App> datas = categorys.get(index);
            SNDAppCategoryLayout layout = new SNDAppCategoryLayout(context, datas, mHandler);
            layout.setNewApps(newAddApps);
            layout.setAppIconSize(APP_ICON_VIEW_SIZE);
            layout.setAppTitleSize(appTitleSize);
            layout.setMinHorizontalSpace(minHorizontalSpace);
            layout.setCategoryPosition(index);
            layout.buildCategoryLayout(appViewCacheMap);
            layout.setOnSortClickListener(new SNDAppCategoryLayout.OnSortClickListener() {

                @Override
                public void onSortClick(SNDAppCategoryLayout moveLayout, int index) {
                    Log.debug(TAG,"点击排序");
                    containor.removeViewAt(index);
                    containor.addView(moveLayout, index - 1);
                    moveLayout.setCategoryPosition(index-1);
                    SNDAppCategoryLayout  lastLayout = (SNDAppCategoryLayout) containor.getChildAt(index);
                    lastLayout.setCategoryPosition(index);

                    //保存下来分组排序
                    int count = containor.getChildCount();
                    String[] category_sort = new String[count];
                    for(int i=0;i<count;i++){
                        SNDAppCategoryLayout layout1 = (SNDAppCategoryLayout) containor.getChildAt(i);
                        category_sort[i] = layout1.getCategoryId();
                    }
                    Map<String,Object> data = new HashMap<String, Object>();
                    data.put("category_sort", category_sort);
                    String json = JSONParser.toJSONString(data);
                    Log.debug(TAG,json);
                    try {
                        // notifyAppOrderChange runs only if the save succeeds; on failure the
                        // error is logged while the on-screen order keeps the move.
                        FileUtil.saveFileContent(getConfigPath(), json.getBytes("UTF-8"));
                        //通知重新排序应用顺序
                        AppModule.getInstance().notifyAppOrderChange();
                    } catch (Exception e) {
                        Log.error(TAG,"分组排序保存失败",e);
                    }

                    new Thread(){
                        public void run() {
                        };
                    }.start();

                }

            });
            containor.addView(layout);
        }

    }


    String getConfigPath() {
        // Per-user directory under Constants.ROOTDIR/other_config/<current user id>/, created if
        // missing on each call.
        String dir = Constants.ROOTDIR + "other_config" + "/" + UserManager.getInstance().getCurrUserID() + "/";
        FileUtil.checkAndCreateDirs(dir);
        return dir + "category_order.txt";
    }

    private void clearCache() {
        appViewCacheMap.clear();
    }

    @Override
    protected void addRefreshStrategy() {
        viewRefresher.addStrategy(R.id.et_subject, new RefreshStrategy() {

            @Override
            public void onRefresh(View v) {
                // Sizes are reloaded before the rebuild so the new layouts use them, and the cache
                // is cleared so buildCategoryLayout does not reuse views built before.
                initAppSize();
                clearCache();
                initAppView();
            }
        });
    }

    /**
     * size:0是小图，1是中图，2是大图
     */
    void initAppSize() {
        switch (SettingModule.getInstance().getFontStyle()) {
            case 0:
                APP_ICON_VIEW_SIZE = 44;
                appTitleSize = 13;
                minHorizontalSpace = 40;
                break;
            case 1:
                APP_ICON_VIEW_SIZE = 49;
                appTitleSize = 15;
                minHorizontalSpace = 40;
                break;
            case 2:
                APP_ICON_VIEW_SIZE = 54;
                appTitleSize = 17;
                minHorizontalSpace = 40;
                break;
        }

    }

}
