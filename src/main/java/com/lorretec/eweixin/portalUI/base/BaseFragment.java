/*
 * Serves as the base for the main screen's tab fragments. It binds each fragment to a host
 * MainUIController, wraps a subclass-built view in a white root layout, and styles the title bar
 * and status bar from skin resources. A local broadcast receiver, registered in onAttach and
 * removed in onDetach, rewrites the title with the connection state. UI messages go through a
 * Handler whose callback comes from the subclass. A ViewRefresher runs whenever the fragment
 * becomes interactive. setId must be called before onCreateView, because that method and
 * setStatusBarStyle call id.equals.
 */
package com.lorretec.eweixin.portalUI.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.res.Res;
import com.lorretec.common.statusbar.StatusBarUtils;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.eweixin.commonUI.refresher.ViewRefresher;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portal.skin.SkinResManager;

/**
 * @desp 主界面Fragment父类，定制一个Fragment需要实现的几个必要接口
 */
public abstract class BaseFragment extends Fragment {
    protected static final int HANDLE_MASK=10000;

    /**
     * Compared against "tab_mobile_workspace" to choose title and status bar styling, and used as
     * the key for getModuleTitle.
     */
    protected String id;//当前Fragment对应的id
    public String appId=null;//APP 的appid  如果配置有的话填值
    protected MainUIController controller;
    /**
     * Stays null until initHandler runs in onAttach, and sendUIEvent silently drops messages while
     * it is null.
     */
    protected Handler uiHandler=null;//发送UI事件的handler
    protected Handler.Callback uiHandlerCallBack=null;//UI handler的回调
    public static final String TAG="BaseFragment";
    public Context context;
    protected LocalBroadcastManager localBroadcastManager;//adpater注册本地事件接收器
    protected TextView kkState;
    private LinearLayout rootView;
    protected View tabView;
    /**
     * Set to true when the fragment is rebuilt from a saved state holding "finish"; such an
     * instance shows only an empty placeholder view.
     */
    protected boolean invaild = false;
    private InnerLocalReceiver innerLocalReceiver;//监听连接状态的广播
    public String appCode;
    public String startUrl;
    /**
     * Fills arg1 and arg2 in the overloads that take no numbers, so a handler callback can tell
     * that no argument was passed.
     */
    private static final int NO_ARGS    = -9999;//没有自定义参数的占位符
	/**
	 * Initialised before the constructor body runs, so addRefreshStrategy overrides can register
	 * strategies on it.
	 */
	protected ViewRefresher viewRefresher=new ViewRefresher();
    protected FunctionPlugin data; //对应的数据，使用setter设置数据
    public BaseFragment(){
        // Runs from the base constructor, so a subclass override executes before that subclass's
        // own field initialisers.
        addRefreshStrategy();
    }
    public void setData(FunctionPlugin data){
        this.data = data;
    }
    public void setId(String str){
        id = str;
    }
    public void executeViewFresherTask(){
        if(viewRefresher!=null){
            viewRefresher.doRefresh();
        }
    }
    /**
     * 初始化一个自定义的实体时调用
     * @param ctl  main activity的引用
     *
     */
    public void onInstanceCreate(MainUIController ctl){
        // Casts the controller to Context, so the controller must be a Context such as the main
        // activity. This sets the same fields as onAttach but registers no receiver and creates no
        // handler.
        this.context=(Context) ctl;
        this.controller=ctl;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context=activity;
        // The host activity must implement MainUIController, otherwise this cast throws
        // ClassCastException.
        this.controller = (MainUIController)activity;
        this.localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("kk.connstate.change");
        innerLocalReceiver = new InnerLocalReceiver();
        localBroadcastManager.registerReceiver(innerLocalReceiver,localFilter);
        // The handler callback comes from the subclass and is fetched here, before any view of
        // this fragment exists.
        initHandler();
        loadResStr();
    }
    @Override
    public void onDetach() {
		Log.error(TAG,this.toString()+"onDetach");
        super.onDetach();
		// Failures while unregistering, removing listeners or releasing the refresher are logged
		// and not rethrown, so onDetach still completes.
		try {
			if(innerLocalReceiver!=null){
				localBroadcastManager.unregisterReceiver(innerLocalReceiver);
				// Clearing the reference keeps a repeated onDetach from unregistering the same
				// receiver twice.
				innerLocalReceiver=null;
			}
			removeNesseryEventListener();
			viewRefresher.release();
		} catch (Exception e) {
			Log.error(TAG,"",e);
		}

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every saved state carries finish=true, so any re-creation of this fragment from saved
        // state is recognised in onCreateView and onViewCreated.
        outState.putBoolean("finish", true);
        Log.error(TAG,"fragment onSaveInstanceState  >> "+this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment restored from saved state gets a blank TextView and never builds rootView or
        // tabView. tabView stays null, so the title and status bar methods return early.
        if (savedInstanceState != null && savedInstanceState.getBoolean("finish")) {
            Log.error(TAG, this.toString() + "自杀");
            final TextView textView = new TextView(context);
            invaild = true;
            return textView;
        }
        rootView = new LinearLayout(context);
        rootView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        tabView = initCustomView(); //初始化自定义界面 （子类实现）
        // kkState stays null if the inflated layout lacks this id, and setTabTitle then does
        // nothing.
        kkState = (TextView) tabView.findViewById(R.id.tv_bank_name);
        setTabTitle();
        // The workspace tab skips title bar coloring; setStatusBarStyle anchors that tab on its
        // wallpaper view instead.
        if(!id.equals("tab_mobile_workspace")){
            setTitleBg();
        }
        ImageView settings = (ImageView) tabView.findViewById(com.selnotix.kkplus.R.id.setting);
        ImageView add = (ImageView) tabView.findViewById(com.selnotix.kkplus.R.id.tab_plus_icon);
        // When a "tab_mobile_my" plugin exists, the settings icon is hidden and the add icon is
        // pinned to the right edge. Both icons must be present in the inflated layout.
        if(FunctionPluginModule.getInstance().getFunctionPluginById("tab_mobile_my")!=null) {
            settings.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) add.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            add.setLayoutParams(params);
        }
        rootView.addView(tabView,lp);
        return rootView;
    }

    private void setTabTitle() {
        if (kkState == null) return;
        // Only CONNECTING and UN_CONNECT produce text. In any other state connectString stays ""
        // and the module title shows. For example, a connected state displays getModuleTitle().
        CommunicatorManagerInterface.ConnState connState = CommunicatorManager.getInstance().getCmdConnectState();
        String connectString="";
        switch (connState){
            case CONNECTING://网络连接中
                 connectString = context.getResources().getString(com.selnotix.kkplus.R.string.m02_str_net_connecting);
                break;
            case UN_CONNECT:
                 connectString = context.getResources().getString(com.selnotix.kkplus.R.string.m02_str_net_no_connection);
                break;
            default:
                break;
        }
        Log.debug(TAG,"setTabTitle- "+connectString);
        kkState.setText(connectString.equals("")?getModuleTitle():connectString);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // getView() here is rootView, or the placeholder TextView for a restored fragment.
        viewRefresher.setRootView(getView());
        if(controller!=null){
            // A restored fragment returns before hiding the loading view and registering
            // listeners. When controller is null, listeners are still added.
            if(savedInstanceState != null && savedInstanceState.getBoolean("finish")){
                invaild = true;
                return;
            }else {
                controller.hideLoadingView();

            }
        }
        addNesseryEventListener();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Maps show/hide transitions from the fragment manager onto onShow and onHide.
        if(hidden){
            onHide();
        }else{
            onShow();
        }
    }

    /**
     * 初始化handler 和他的回调
     */
    public void initHandler(){
        uiHandler=new Handler(getUIHandlerCallBack());
    }
    public void sendUIEvent(int msg, int arg1, int arg2, String appId, Object obj){
        if(uiHandler==null){
            return;
        }
        // Takes a pooled Message. appId, possibly null, travels in the data bundle under
        // "strAppId", and the callback reads it from there.
        Message evt=uiHandler.obtainMessage();
        evt.what=msg;
        evt.arg1=arg1;
        evt.arg2=arg2;
        evt.obj=obj;
        Bundle data=new Bundle();
        data.putString("strAppId",appId);
        evt.setData(data);
        uiHandler.sendMessage(evt);
    }

    public void sendUIEvent(int msg, String appId, Object obj){
        sendUIEvent(msg,NO_ARGS,NO_ARGS,appId,obj);
    }

    /**
     * 发送一个普通的UI消息
     * @param msg 消息号
     * @param arg1 参数
     * @param arg2 参数
     */
    public void sendUIEvent(int msg,int arg1,int arg2){
        sendUIEvent(msg,arg1,arg2,null,null);
    }

    /**
     * 自定义的参数
     * @param msg 消息号
     * @param obj 参数
     */
    public void sendUIEvent(int msg,Object obj){
        sendUIEvent(msg,NO_ARGS,NO_ARGS,null,obj);
    }
    /**
     * 一般的UI消息
     * @param msg 消息号
     */
    public void sendUIEvent(int msg){
        sendUIEvent(msg,NO_ARGS,NO_ARGS,null,null);
    }
    public void onShow(){
        // Only a visible fragment becomes interactive, but the status bar style is reapplied on
        // every show.
        if(isVisible()){
            onInteractActive(true);
        }
        setStatusBarStyle();

    }
    public void onHide(){
        // isHidden() is true when called from onHiddenChanged(true), so this normally marks the
        // fragment as inactive.
        if(isHidden()){
            onInteractActive(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab in the same activity is not activated on resume, so its refresher does not
        // run.
        if(isVisible()){
            onInteractActive(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: only a visible fragment reports losing interaction.
        if(isVisible()){
            onInteractActive(false);
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.debug(TAG,"onConfigurationChanged");
        // Hands off to the parameterless hook that subclasses override.
        onConfigurationChanged();

    }
    /**
     *
     * @param active true 使当前界面开始与用户进行交互
     */
    public void onInteractActive(boolean active){
        Log.info(TAG,"onInteractActive "+active);
        if(active){
        	// Runs the view refresher each time the fragment becomes interactive, whether from
        	// onShow or from onResume.
        	executeViewFresherTask();
        }
    }

    /*
    获取fragment的标题
     */
    protected String getModuleTitle(){
        // Returns "" until setData is called. After that, the title is looked up by id in
        // FunctionPluginModule rather than read from data.
        if(data==null)
            return "";
        return FunctionPluginModule.getInstance().getModuleTitle(id);
    }

    /**
     * 设置导航栏背景
     */
    public void setTitleBg() {
        if(tabView == null ) return;
        // Any failure, such as a layout without name_hint or state_bar_divider, is logged and skips the
        // rest of this method, including setStatusBarStyle.
        try {
            LinearLayout name_hint = (LinearLayout) tabView.findViewById(R.id.name_hint);
            //导航栏顶部空白占位

            TextView viewStatusBar = (TextView) name_hint.findViewById(com.selnotix.kkplus.R.id.state_bar_divider);
            LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) viewStatusBar
                    .getLayoutParams();
            // Making the divider as tall as the system status bar pushes the title content below
            // it, which the immersive status bar style needs.
            statusBarParams.height = AndroidUtil.getStatusBarHeight(context);
            viewStatusBar.setLayoutParams(statusBarParams);

            // Background precedence: the skin drawable comes first. Without it, an end color of -1
            // gives the plain base color. Any other end color gives a left-to-right gradient from
            // the base color to that value, which is resolved through getResources().getColor as a
            // resource id.
            Drawable bg = SkinResManager.getInstance().getSkinResByType("skin_tab_title");
            if(bg != null) {
                name_hint.setBackground(bg);
            } else {
                int titleBarEnd = Res.getInstance().getColor("skin_titlebar_bg_color_end");
                if(titleBarEnd == -1) {
                    name_hint.setBackgroundColor(getResources().getColor(com.selnotix.kkplus.R.color.skin_titlebar_bg_color));
                } else {
                    int[] colors = new int[2];
                    colors[0] = getResources().getColor(com.selnotix.kkplus.R.color.skin_titlebar_bg_color);
                    colors[1] = getResources().getColor(titleBarEnd);
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
                    name_hint.setBackground(gradientDrawable);
                }
            }
            setStatusBarStyle();
        } catch (Exception e) {
            Log.error(TAG,"",e);
            return;
        }
    }
    /**
     * 设置工作空间墙纸样式
     */
    public void setWorkSpaceWallBg() {
        if(tabView == null ) return;
        // Without a workspace_wallpaper view, neither the wallpaper nor the status bar style is
        // applied.
        LinearLayout workspace_wallpaper = (LinearLayout) tabView.findViewById(com.selnotix.kkplus.R.id.workspace_wallpaper);
        if(workspace_wallpaper != null) {
            Drawable workspace_wall_pic = SkinResManager.getInstance().getSkinResByType("skin_workspace_wall_pic");
            if(workspace_wall_pic != null) {
                workspace_wallpaper.setBackground(workspace_wall_pic);
            }
            setStatusBarStyle();
        }
    }
    /**
     * 设置toolbar在不同版本上的沉浸效果
     */
    protected void setStatusBarStyle(){
        if(tabView == null ) return;
        View toolBarView = tabView.findViewById(R.id.name_hint);
        // The workspace tab anchors the status bar style on its wallpaper view instead of the
        // title bar.
        if(id.equals("tab_mobile_workspace") ) {
            toolBarView = tabView.findViewById(com.selnotix.kkplus.R.id.workspace_wallpaper);
        }
        // A missing or GONE anchor view skips styling. The controller is cast to Activity here, so
        // it must be one.
        if(toolBarView != null && toolBarView.getVisibility() != View.GONE) {
            StatusBarUtils.setStatusBarStyle((Activity) controller, toolBarView);
        }
    }

    /**
     * 加载文字资源，在onAttach时调用
     */
    protected void loadResStr(){

    };
    /**
     * 配置变化时调用
     */
    protected void onConfigurationChanged(){

    };
    /**
     * 初始化自定义界面
     */
    public abstract View initCustomView();

    /**
     * 添加必要的事件侦听器
     */
    public abstract void addNesseryEventListener();

    /**
     * 注销必要的事件侦听器
     */
    public abstract void removeNesseryEventListener();

    /**
     * 获取UI handler的回调函数
     * @return
     */
    public abstract Handler.Callback getUIHandlerCallBack();



    /**
     * 处理返回键返回true 父类不再处理
     */
    public abstract boolean handleKeyBackEvent();

    /**
     * tab的图标被点击了
     */
    public void onTabIconClick(){

    }
    /**
     * tab的图标被双击了
     */
    public void onTabIconDoubleClick(){

    }

    /*
    增加刷新策略函数
     */
    protected void addRefreshStrategy() {
    	
    }

    //对应的监听器
    class InnerLocalReceiver extends BroadcastReceiver {

        /**
         * Receives "kk.connstate.change" from the local broadcast manager, which delivers on the
         * main thread, so updating the TextView here is permitted.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rebuilds the title text so it shows the current connection state, or the module
            // title when connected.
            if(intent.getAction().equals("kk.connstate.change")){
                setTabTitle();
            }
        }
    }
}
