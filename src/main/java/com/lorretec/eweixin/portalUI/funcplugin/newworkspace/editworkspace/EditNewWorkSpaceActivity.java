/*
 * An Android screen for choosing which apps sit in the workspace's frequent-apps section. onCreate
 * builds one anchor view per category that has apps in the requested place and pulls apps already
 * marked frequent into a top section. It then wires clicks that move an app between the top
 * section (addData, mEmptyAdapter, topAnchorView) and its category grid, found through three maps
 * keyed by the category index stored in the app's appEditType. A floating tab bar (realTabLayout)
 * follows the scroll and jumps to a category when tapped; isScroll and lastPos keep these two
 * directions from feeding each other. Tapping complete clears the frequent-app table, rewrites it
 * from addData and broadcasts the change.
 */
package com.lorretec.eweixin.portalUI.funcplugin.newworkspace.editworkspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.selnotix.kkplus.R;
import com.lorretec.common.activity.ManagedActivity;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppCategory;
import com.lorretec.easymi.portal.app.AppDAO;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.eweixin.portal.broadcast.EWeixinBroadcastSender;
import com.lorretec.eweixin.portal.language.LanguageContextWrapper;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanDAO;
import com.lorretec.eweixin.portalUI.app.frequent.AppBeanModule;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description: 编辑工作台
 */

public class EditNewWorkSpaceActivity extends ManagedActivity {
    private LinearLayout container;

    private TextView edit_complete;
    private TextView edit_cancel;

    private LinearLayout add_container;
    private LinearLayout add_container_empty;
    private LinearLayout add_container_layout;

    private TabLayout holderTabLayout;
    private TabLayout realTabLayout;

    /**
     * Place whose category apps are listed, read from the "place" intent extra; the frequent apps
     * themselves are always read for WORKSPACE.
     */
    private App.APP_PLACE place;

    private EditCustomScrollView scrollView;

    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Holds each shown category's header placeholder plus its remaining apps; it is only checked
     * for emptiness, to decide whether the screen has anything to show.
     */
    private ArrayList<App> allApps;
    private ArrayList<App> titleAppName;
    /**
     * Adapter of the top section; it is assigned near the end of onCreate, after the click
     * listeners that use it are registered but before any click can reach them.
     */
    EditWorkAdapter mEmptyAdapter;
    List<App> list;
    /**
     * Apps currently chosen, in display order; new picks go to the front, and this order sets the
     * weights written on completion.
     */
    List<App> addData = new ArrayList<App>();
    /**
     * App id given to the placeholder App objects that stand for category headers.
     */
    public static final String TYPE_CATEGORY = "@category";

    //是否由手动滑动触发滚动，点击tab引起的滚动不联动tab位置
    private boolean isScroll;
    /**
     * These three maps are keyed by the index in the full category list, so skipped empty
     * categories leave gaps; anchorList and the tabs are instead indexed densely over shown
     * categories only.
     */
    HashMap<Integer, EditWorkAdapter> categoryAdapterHashMap = new HashMap<Integer, EditWorkAdapter>();
    HashMap<Integer, List<App>> listHashMap = new HashMap<Integer, List<App>>();
    HashMap<Integer, EditWorkView> anchorViewHashMap = new HashMap<Integer, EditWorkView>();

    private static final String QQ_TAG = "ADD";
    private static final String AD_TAG = "ADC";

    //记录ScrollView当前滚动的Y值
    int scrollVieTranslation;

    //各分类的锚点视图，与tab一一对应
    private List<EditWorkView> anchorList = new ArrayList<>();

    //滑动的位置索引，用于记录上一次的位置和查找是否相同，如果不相同则重置tab位置
    private int lastPos = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_new_work);

        //状态栏布局高度延伸
        TextView titleBarLayplaceholder = (TextView) findViewById(R.id.auto_login);
        if (titleBarLayplaceholder != null) {
            LinearLayout.LayoutParams placeParams = (LinearLayout.LayoutParams) titleBarLayplaceholder.getLayoutParams();
            placeParams.height = AndroidUtil.getStatusBarHeight(context);
            titleBarLayplaceholder.setLayoutParams(placeParams);
        }


        holderTabLayout = (TabLayout) findViewById(R.id.tablayout_holder);
        realTabLayout = (TabLayout) findViewById(R.id.tablayout_real);

        scrollView = (EditCustomScrollView) findViewById(R.id.scrollView);

        container = (LinearLayout) findViewById(R.id.ImageView01);

        add_container = (LinearLayout) findViewById(R.id.digit_column_two_4);

        add_container_empty = (LinearLayout) findViewById(R.id.digit_delete);

        add_container_layout = (LinearLayout) findViewById(R.id.digit_dig_1);


        //分别设置两个tablayout的宽高
        reflex(holderTabLayout);
        reflex(realTabLayout);

        edit_complete = (TextView) findViewById(R.id.sendText);
        edit_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules closing, so the table rewrite and broadcasts below still
                // run in this handler.
                EditNewWorkSpaceActivity.this.finish();

                //清空常用数据表
                AppBeanDAO.deleteFrequentApp();
                for (int i = 0; i < addData.size(); i++) {
                    // Gives the first item the highest value: with three apps the weights are 3,
                    // 2, 1.
                    int temp = addData.size() - i;
                    AppBeanModule.getInstance().addFrequentApp(addData.get(i), temp);
                }
                EWeixinBroadcastSender.getInstance().sendFavAppChangeBC(App.APP_PLACE.WORKSPACE);
                EWeixinBroadcastSender.getInstance().sendFrequentvAppChangeBC();

            }
        });

        edit_cancel = (TextView) findViewById(R.id.deleteCount);
        edit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditNewWorkSpaceActivity.this.finish();
            }
        });


        // Shared container view for the top section; it is added to add_container once here and
        // re-attached whenever a category app is picked.
        final EditWorkView topAnchorView = new EditWorkView(this);

        place = App.APP_PLACE.getAPP_PLACE(getIntent().getStringExtra("place"));
        allApps = new ArrayList<App>();
        titleAppName = new ArrayList<App>();
        allApps.clear();
        titleAppName.clear();

        addData.clear();

        List<App> list = new ArrayList<App>();
        List<App> frequentAppsListByPlace = AppModule.getInstance().getFrequentAppsListByPlace(App.APP_PLACE.WORKSPACE);
        List<AppCategory> appCategorys = AppModule.getInstance().getAppCategorys();
        for (int i = 0; i < appCategorys.size(); i++) {
            // Categories are visited in AppModule order; i is that full-list index and becomes the
            // key stored in appEditType.
            ArrayList<App> appsByCategoryInPlace = (ArrayList<App>) AppModule.getInstance().getAppsByCategoryInPlace(appCategorys.get(i).getId(), place);

            // Categories with no apps get no anchor view and no tab, which is why tab positions
            // and category indexes can differ.
            if (appsByCategoryInPlace.size() == 0) {
                continue;
            }

            Iterator<App> iterator = appsByCategoryInPlace.iterator();

            //是否存在常用应用
            boolean isSelectList = false;
            // Frequent apps leave the category list and are collected into the local list with
            // icon type 1 and their category index, so they appear only in the top section.
            while (iterator.hasNext()) {
                App app = iterator.next();
                if (AppBeanModule.getInstance().isFrequentApp(app.getAppId())) {
                    iterator.remove();
                    app.setAppEditIconType(1);
                    app.setAppEditType(i);
                    list.add(app);

                    isSelectList = true;

                } else {
                    app.setAppEditIconType(0);
                }
            }


            //类目标题控件
            final App category = new App();
            category.setAppId(TYPE_CATEGORY);
            category.setAppName(appCategorys.get(i).getName_i18n());
            allApps.add(category);

            //下属应用
            allApps.addAll(appsByCategoryInPlace);


            titleAppName.add(category);
            final EditWorkView anchorView = new EditWorkView(this);
            anchorView.setAnchorTxt(category.getAppName());

            final EditWorkAdapter editWorkAdapter = new EditWorkAdapter(this, appsByCategoryInPlace);
            anchorView.setContentTxt(editWorkAdapter, appsByCategoryInPlace, i);
            // Only the first shown category's anchor gets setVisibilityAnchorTxt.
            if (titleAppName.size() == 1) {
                anchorView.setVisibilityAnchorTxt();
            }

            // Only categories that started with a frequent app are registered here; others are
            // registered the first time one of their apps is picked.
            if (isSelectList) {
                listHashMap.put(i, appsByCategoryInPlace);
                categoryAdapterHashMap.put(i, editWorkAdapter);
            }

            anchorViewHashMap.put(i, anchorView);
            anchorList.add(anchorView);

            //动态添加控件
            container.addView(anchorView);

            // The list may be empty here once all its apps were frequent, so the anchor shows its
            // empty state.
            if (appsByCategoryInPlace.size() == 0) {
                anchorView.setFocusable(false);
                anchorView.setVisibilityEmpty();
            } else {
                anchorView.setFocusable(true);
                anchorView.setVisibilityGridContent();
            }

            anchorView.setGridViewOnItemClickListener(new EditWorkView.GridViewOnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<App> datas, int pos) {
                    // Moves the tapped app from this category to the front of addData, tagging it
                    // with the category index pos so it can return to the same grid later.
                    App app = datas.get(position);
                    app.setAppEditType(pos);
                    app.setAppEditIconType(1);

                    datas.remove(position);

                    editWorkAdapter.setRemoveDatas(datas);


                    if (datas.size() == 0) {
                        anchorView.setFocusable(false);
                        anchorView.setVisibilityEmpty();
                    } else {
                        anchorView.setFocusable(true);
                        anchorView.setVisibilityGridContent();
                    }


                    // Registers this category's list and adapter so the top-section listener can
                    // find them by the app's appEditType.
                    categoryAdapterHashMap.put(pos, editWorkAdapter);
                    listHashMap.put(pos, datas);

                    topAnchorView.setVisibilityAnchorTxt();

                    addData.add(0, app);
                    mEmptyAdapter.setDatas(addData);
                    topAnchorView.setContentTxt(mEmptyAdapter, addData, pos);

                    // Removing before adding keeps topAnchorView attached exactly once, since a
                    // view cannot have two parents.
                    add_container.removeView(topAnchorView);
                    add_container.addView(topAnchorView);

                    setAddContainerEmpty(addData);

                }
            });


        }


        if (allApps.size() == 0) {
            add_container.setVisibility(View.GONE);
            // With no categories nothing below runs, so no listeners or tabs are set up.
            return;
        } else {
            topAnchorView.setVisibilityAnchorTxt();
        }


        topAnchorView.setGridViewOnItemClickListener(new EditWorkView.GridViewOnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<App> datas, int pos) {
                App app = datas.get(position);
                app.setAppEditIconType(0);

                // The app is removed from both datas and addData so the top section and the saved
                // order stay in step.
                datas.remove(app);

                addData.remove(app);
                mEmptyAdapter.setDatas(datas);


                setAddContainerEmpty(datas);


                // appEditType holds the category index set when the app was picked or copied from
                // a category, and selects the grid to return to.
                int appEditType = app.getAppEditType();
                Log.e(AD_TAG, "isSelectList --- appEditType:" + appEditType + " listHashMap: " + listHashMap);

                EditWorkAdapter categoryAdapter = categoryAdapterHashMap.get(appEditType);

                List<App> categoryList = listHashMap.get(appEditType);

                EditWorkView anchorView = anchorViewHashMap.get(appEditType);

                // The app belongs to no category shown for this place, so it has no grid to return to.
                if (categoryList == null || categoryAdapter == null || anchorView == null) {
                    return;
                }

                categoryList.add(app);

                //获取该类目原有的顺序，防止新老数据因为需要重新添加而改变顺序
                List<App> categoryIdApp = AppDAO.getInstance().getCategoryIdApp(app.getCategoryID(), app.getAppId());
                List<App> beans = new ArrayList<App>();
                for (App exAPP : categoryIdApp) {
                    for (App addAPP : categoryList) {
                        if (exAPP.getAppId().equals(addAPP.getAppId())) {
                            beans.add(addAPP);
                        }
                    }
                }

                categoryList.clear();
                categoryList.addAll(beans);

                categoryAdapter.notifyDataSetChanged();


                if (categoryList.size() == 0) {
                    anchorView.setFocusable(false);
                    anchorView.setVisibilityEmpty();
                } else {
                    anchorView.setFocusable(true);
                    anchorView.setVisibilityGridContent();
                }

            }
        });

        // Frequent apps come from a separate query, so the category index is copied over by
        // matching appId; one matching no category keeps its previous appEditType.
        for (App app : frequentAppsListByPlace) {
            for (App model : list) {
                if (model.getAppId().equals(app.getAppId())) {
                    app.setAppEditType(model.getAppEditType());
                }
            }
        }

        // The top section starts in the order of the stored frequent-app list.
        addData.addAll(frequentAppsListByPlace);

        mEmptyAdapter = new EditWorkAdapter(this, addData);
        topAnchorView.setContentTxt(mEmptyAdapter, addData, -1);
        setAddContainerEmpty(addData);

        add_container.addView(topAnchorView);

        //等待布局加载，用来重置布局高度、tablayout位置
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        int screenHeight = getScreenHeight();
                        int statusBarHeight = getStatusBarHeight(EditNewWorkSpaceActivity.this);

                        //自动将layout布局补充至屏幕高度
                        int anchorLayoutHeight = screenHeight - holderTabLayout.getHeight() - AndroidUtil.dip2px(EditNewWorkSpaceActivity.this, 50);
                        //处于底部的分类高度不足一页时，需要自动补充，以滚动进入状态流畅

                        EditWorkView editWorkView = anchorList.get(anchorList.size() - 1);
                        if (editWorkView.getHeight() < anchorLayoutHeight) {
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            linearParams.height = anchorLayoutHeight;
                            editWorkView.setLayoutParams(linearParams);
                        }


                        // realTabLayout is laid over holderTabLayout's slot; holderTabLayout holds
                        // the same tabs and only reserves their space in the layout.
                        realTabLayout.setTranslationY(holderTabLayout.getTop());
                        realTabLayout.setVisibility(View.VISIBLE);
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                    }
                });

        //常用应用空白区域滑动到下一个顶部
        add_container_layout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int top = add_container_layout.getHeight();

                        //有可能滑动监听已经进行，所以还是记录一下防止滑动出现上下来回跳动
                        top = Math.max(top, scrollVieTranslation);
                        realTabLayout.setTranslationY(top);

                        // Walking from the last category down picks the deepest anchor whose top
                        // the scroll position has passed.
                        for (int i = titleAppName.size() - 1; i >= 0; i--) {
                            EditWorkView anchorContentView = anchorList.get(i);
                            int containerHeight = add_container_layout.getHeight();
                            int analysisHeight = top - containerHeight;

                            //同样需要将常用应用的实际高度取出
                            if (analysisHeight > anchorContentView.getTop() - 10) {

                                setScrollPos(i);
                                break;
                            }
                        }
                    }
                });

        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger drag enables tab syncing; returning false leaves the event to the
                // scroll view so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    isScroll = true;
                }
                return false;
            }
        });


        //监听滚动进行tablayout移动
        scrollView.setCallbacks(new EditCustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int l, int y, int oldl, int oldt) {

                int holderTabLayoutTop = holderTabLayout.getTop();

                // The tabs stay at the holder's position until the scroll passes it, then follow y
                // and stay pinned at the viewport top. Example: holder top 600 gives 600 at y 200
                // and 900 at y 900.
                int tab = Math.max(y, holderTabLayoutTop);

                scrollVieTranslation = y;

                Log.e(QQ_TAG, " holderTabLayout.getTop():" + holderTabLayout.getTop() + " y:" + y);

                realTabLayout.setTranslationY(tab);

                //如果不处于滚动状态，则return,等待手动滚动
                if (!isScroll) {
                    return;
                }

                for (int i = titleAppName.size() - 1; i >= 0; i--) {
                    EditWorkView anchorContentView = anchorList.get(i);
                    int containerHeight = add_container_layout.getHeight();
                    // Anchor tops are measured inside container, which sits below the top section,
                    // so its height is subtracted. Example: top section 400px, anchor top 700px;
                    // at y 1100 the value is 700, above 690, so that tab is chosen.
                    int analysisHeight = y - containerHeight;

                    //同样需要将常用应用的实际高度取出
                    if (analysisHeight > anchorContentView.getTop() - 10) {
                        setScrollPos(i);
                        break;
                    }
                }
            }
        });

        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Turns syncing off until the next drag; the target is the anchor top plus the
                // top-section height, matching the sums used in the scroll callback.
                isScroll = false;
                int pos = tab.getPosition();
                EditWorkView anchorContentView = anchorList.get(pos);
                int childTop = anchorContentView.getTop();
                Log.e(QQ_TAG, "pos:" + pos + "    add_container_layout.getHeight(): top " + childTop);
                scrollView.smoothScrollTo(0, childTop + add_container_layout.getHeight());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab scrolls back to its category in the same way, for when the
                // user has scrolled away without changing tabs.
                isScroll = false;
                int pos = tab.getPosition();
                EditWorkView anchorContentView = anchorList.get(pos);
                int anchorView = anchorContentView.getTop();
                Log.e(QQ_TAG, " 选中 后在触发  pos:" + pos + "    add_container_layout.getHeight(): top " + anchorView);
                scrollView.smoothScrollTo(0, anchorView + add_container_layout.getHeight());
            }
        });

        // Tabs are added in the same order as anchorList, so a tab position indexes its anchor
        // view.
        for (int i = 0; i < titleAppName.size(); i++) {
            holderTabLayout.addTab(holderTabLayout.newTab().setText(titleAppName.get(i).getAppName()));
            realTabLayout.addTab(realTabLayout.newTab().setText(titleAppName.get(i).getAppName()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * tab设置选中状态
     *
     * @param lastPos 最新的未发生滑动时的位置
     */
    private void setScrollPos(int lastPos) {
        // setScrollPosition moves the indicator rather than selecting the tab, so onTabSelected
        // and its smooth scroll are not triggered; calling only on change avoids repeated updates
        // while scrolling within one category.
        if (this.lastPos != lastPos) {
            realTabLayout.setScrollPosition(lastPos, 0, true);
        }
        this.lastPos = lastPos;
    }

    /**
     * 获取屏幕高
     *
     * @return
     */
    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Reads the platform status_bar_height dimension; returns 0 when the resource is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void setAddContainerEmpty(List<App> mEmptyAdapter) {
        // Shows the empty placeholder only when the given list has no apps.
        if (mEmptyAdapter.size() > 0) {
            add_container_empty.setVisibility(View.GONE);
        } else {
            add_container_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * tablayot设置tab宽高
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted so it runs after onCreate has added the tabs and laid them out; reflex is called
        // before the tabs exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    int dp10 = dip2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是     字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, giving the text's natural
                            // width before the tab has been laid out.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 to round to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, truncated
        // to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the locale from LanguageManager so this screen's resources
        // load in the chosen language.
        Context context = LanguageContextWrapper.wrap(newBase, LanguageManager.getInstance().getCurrentLocale());
        super.attachBaseContext(context);
    }

}
