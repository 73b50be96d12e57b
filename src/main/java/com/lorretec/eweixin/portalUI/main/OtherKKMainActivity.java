/*
 * Builds a bottom tab bar for a main screen, with one equal-width tab per entry of the inherited
 * moduleList, above a content area and a loading overlay. A tab click calls selectCurrentTab with
 * the tab's plugin id. If that module is not in moduleMap yet, the overlay is shown first and the
 * selection runs 300 ms later. doAddtionalUITrans recolours the tabs for the chosen module, and
 * the badge methods find tabs through tabViewMap by plugin id. When there is at most one module,
 * the bar is hidden and no tabs exist, so the tab-related methods do nothing. Most
 * MainUIController callbacks are left empty here.
 */
package com.lorretec.eweixin.portalUI.main;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.kkplus.R;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginConfig;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;

import java.util.HashMap;
import java.util.Map;

/***
 * 第三方KK按钮页面
 */
public class OtherKKMainActivity extends IndexActivity implements MainUIController, View.OnClickListener{

    public static final String TAG = "OtherKKMainActivity";

    LinearLayout container;//页面主体部分
    LinearLayout tabContainter;//下面的按钮部分

    Map<String, RelativeLayout> tabViewMap = new HashMap<>();//模块Tab是一个RelativeLayout，这里是模块和Tab View的映射
    LinearLayout loadingFrame;//嵌套的页面加载时的loading层
    /**
     * The first hideLoadingView call hides the overlay at once. Every later call fades it out over
     * 200 ms instead.
     */
    boolean firstLoad = true;//loading层的首次加载不添加动画

    @Override
    protected void childOnCreate() {

        super.childOnCreate();

        initUI();
        initData();
    }

    //加载完成布局文件，并初始化相应对象
    private void initUI() {

        setContentView(R.layout.kk_main_activity);

        // This is the same id that getContainerId returns, so content placed through that id lands
        // in this layout.
        container = (LinearLayout)findViewById(R.id.ImageView01);
        tabContainter = (LinearLayout)findViewById(R.id.tab_container);

        loadingFrame = (LinearLayout)findViewById(R.id.menu3);
        // The overlay starts out visible and stays up until hideLoadingView is called.
        loadingFrame.setVisibility(View.VISIBLE);
    }

    private void initData(){
        buildTab();//构造底部Tab
        // moduleList must hold at least one entry, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        selectCurrentTab(moduleList.get(0).id);//默认选择第一个按钮
    }

    /***
     *  选中的按钮显示为主题蓝
     * @param id 选中模块的id
     */
    void setTabIcon(String id){
        // With at most one module, buildTab creates no tabs and tabViewMap stays empty. Returning
        // here avoids a null layout in the loop below.
        if(moduleList.size() <=1){
            return;
        }
        for(FunctionPlugin functionPlugin:moduleList){
            boolean isSelected = id.equals(functionPlugin.id);

            RelativeLayout layout = tabViewMap.get(functionPlugin.id);
            ImageView iconView = (ImageView)layout.findViewById(R.id.tab_image);
            FunctionPluginConfig c = functionPlugin.configObj;
            iconView.setBackgroundResource(isSelected ? c.selected_icon_res :c.normal_icon_res );

            TextView tabName = (TextView)layout.findViewById(R.id.tab_name);
            tabName.setTextColor(isSelected? getResources().getColor(R.color.main_app_color):Color.GRAY);
        }
    }

    /***
     *  根据可用plugin来构造Tab按钮
     */
    void buildTab(){
        // A single module needs no switching, so the whole bar is hidden and no tab views are
        // built.
        if(moduleList.size() <=1){
            tabContainter.setVisibility(View.GONE);
            return;
        }
        // A width of 0 with weight 1 splits the bar evenly, so four modules give each tab a
        // quarter of the width. All tabs share this one params object.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight =1;
        for(int i=0;i<moduleList.size();i++){
            FunctionPlugin functionPlugin = moduleList.get(i);

            //addTab
            RelativeLayout tabItem  = (RelativeLayout)View.inflate(this, R.layout.kk_main_tab_item, null);
            tabItem.setLayoutParams(lp);

            // The plugin id stored as the tag is read back in onClick to find out which tab was
            // pressed.
            tabItem.setTag(functionPlugin.id);

            TextView tabName = (TextView)tabItem.findViewById(R.id.tab_name);

            tabName.setText(functionPlugin.label_zh_CN);

            tabItem.setOnClickListener(this);
            // The map is keyed by plugin id. A duplicate id replaces the earlier entry, but both
            // views are still added to the bar.
            tabViewMap.put(functionPlugin.id, tabItem);
            
            tabContainter.addView(tabItem);
        }

    }

    @Override
    public void showTitleBar() {

    }

    @Override
    public void hideTitleBar() {

    }

    @Override
    public void showShadowLayer() {

    }

    @Override
    public void hideShadowLayer() {

    }

    @Override
    public void hideLoadingView() {
        //首次不加载动画
        if(firstLoad){
            firstLoad = false;
            loadingFrame.setVisibility(View.GONE);
        }else {
            // Alpha goes from 1 to 0. Because fillAfter is false, the view returns to full alpha
            // after the animation, so the GONE set in onAnimationEnd is what keeps it hidden.
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            animation.setDuration(200);
            animation.setFillAfter(false);

            animation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationEnd(Animation animation) {
                    loadingFrame.setVisibility(View.GONE);
                }
            });
            loadingFrame.startAnimation(animation);
        }

    }

    @Override
    public void multiVoiceChat() {

    }

    @Override
    public void createGroup() {

    }

    @Override
    public void beginOwnSession() {

    }

    @Override
    public void beginSession() {

    }

    @Override
    public void moveMainUIToBack() {

    }

    @Override
    public int getContainerId() {
        return R.id.ImageView01;
    }

    @Override
    public BaseFragment getFunctionPlugin(String plugin) {
        return null;
    }

    @Override
    public void showTabBar() {
        tabContainter.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTabBar() {
        tabContainter.setVisibility(View.GONE);
    }

    @Override
    public void addPublicService() {

    }

    @Override
    public void showRedIcon(String id, boolean flag) {
        // Unknown ids are ignored, and so is every id when only one module exists and no tabs were
        // built.
        RelativeLayout tabItem = tabViewMap.get(id);
        if(tabItem != null){
            TextView redDot = (TextView)tabItem.findViewById(R.id.notification_more);
            redDot.setVisibility(flag?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void showNumberIcon(String id, int number) {
        RelativeLayout tabItem = tabViewMap.get(id);
        if(tabItem != null){
            TextView numberDot = (TextView)tabItem.findViewById(R.id.pic);
            // A count of 0 hides the badge. Counts above 99 show "99+", so 150 is shown as "99+"
            // and 7 as "7".
            numberDot.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
            numberDot.setText(number > 99 ? "99+" : ("" + number));
        }
    }

    @Override
    public void scanQR() {

    }

    @Override
    public void browserFile() {

    }

    @Override
    public void sessionManage() {

    }

    @Override
    public void shareURL(String url) {

    }

    @Override
    public void backToItemTop(String plugin) {

    }

    @Override
    public void doAddtionalUITrans(String module) {
        //切换Tab的同时变换文字，图标
        setTabIcon(module);
    }

    @Override
    public void onClick(View tabItem) {
        final String id = (String)tabItem.getTag();

        // For a module not yet in moduleMap, the overlay is made visible and the selection is
        // posted 300 ms later on handler. Modules already present are selected at once.
        if(!moduleMap.containsKey(id)){
            loadingFrame.setVisibility(View.VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    selectCurrentTab(id);
                }
            }, 300);
        }else{
            selectCurrentTab(id);
        }
    }

}
