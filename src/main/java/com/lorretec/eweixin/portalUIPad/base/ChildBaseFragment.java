/*
 * Base class for child fragments that work with a ChildUIController and share one title bar with
 * back, title and plus controls. onAttach only stores the context and local broadcast manager,
 * creates the UI Handler and runs loadResStr; the controller arrives solely through
 * onInstanceCreate. onCreateView builds a full-size white LinearLayout and takes the subclass view
 * from getViewLayout. It then binds the title bar widgets and calls initCustomView and
 * addNesseryEventListener before returning. If the restored state carries a true "finish" flag, it
 * instead returns a bare TextView and marks the fragment invalid. Visibility and lifecycle changes
 * feed onInteractActive, and onDetach removes the listeners and releases the ViewRefresher.
 */
package com.lorretec.eweixin.portalUIPad.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.UiUtil;
import com.lorretec.eweixin.commonUI.refresher.ViewRefresher;
import com.lorretec.eweixin.portal.skin.SkinResManager;

public abstract class ChildBaseFragment extends Fragment {
    public final static String TAG = "ChildBaseFragment";
    public String appId = null ;
    protected Handler uiHandler = null;//每个fragment可以有独立的ui handler
    protected static final int HANDLE_MASK = 10000;
    /**
     * Sentinel placed in arg1 and arg2 when a sendUIEvent overload supplies no int arguments.
     */
    private static final int NO_ARGS = -9999;
    protected Context context;
    /**
     * Set only by onInstanceCreate, never from the activity in onAttach, so it stays null until
     * that method is called.
     */
    protected ChildUIController controller;
    protected LocalBroadcastManager localBroadcastManager;//本地广播
    protected boolean invaild = false;
    protected LinearLayout rootView;//向子类提供的整个fragment的root view
    protected View tabView;
    /**
     * Bound by setTitleBg, so it is null until onCreateView has built the normal layout.
     */
    protected TextView back;
    protected TextView title;
    protected TextView plusIcon;

    /**
     * 构造时添加刷新策略
     */
    public ChildBaseFragment(){
        addRefreshStrategy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // No listeners are registered here; that happens in onCreateView once tabView exists.
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        initHandler();
        loadResStr();
    }

    @Override
    public void onDetach() {
        Log.error(TAG,toString()+"onDetach");
        super.onDetach();
        try{
            // Listeners added in onCreateView are removed only here, at detach, not when the view
            // is destroyed.
            removeNesseryEventListener();
            viewRefresher.release();
        }catch(Exception e){
            Log.error(TAG,"",e);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        Log.error(TAG, "fragment onSaveInstanceState  >> " + this);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        if(savedInstanceState!= null && savedInstanceState.getBoolean("finish")){
            //数据无效 要自杀
            Log.error(TAG,toString()+"自杀");
            // Saved data flagged "finish" gets only a placeholder; getViewLayout, initCustomView
            // and listener registration are all skipped.
            TextView tv = new TextView(this.context);
            this.invaild = true;
            return tv;
        }

        rootView = new LinearLayout(this.context);
        // The refresher receives rootView here, before content is added, rather than in
        // onViewCreated.
        viewRefresher.setRootView(rootView);
        rootView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(linearLayout);
        tabView = getViewLayout();/*fragment显示的view*/
        // Must come before initCustomView so a subclass finds back, title and plusIcon already
        // bound, for example to show back again.
        setTitleBg();/*设置标题栏*/
        initCustomView();
        // Listeners are registered only after the view is built, so they can safely reach tabView
        // and the title controls.
        addNesseryEventListener();
        rootView.addView(tabView,linearLayout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only marks the fragment invalid; no loading view is hidden here.
        if(controller!= null){
            if(savedInstanceState!= null && savedInstanceState.getBoolean("finish")){
                //数据无效 要自杀
                this.invaild = true;
                return;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden){
            onHide();
        }else{
            onShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isVisible()){
            onInteractActive(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(isVisible()){
            onInteractActive(false);
        }
    }

    /**
     * 当前app是否与用户是交互状态
     * 子类可以参考这个进行刷新请求消息操作
     * @param active
     */
    public void onInteractActive(boolean active){

    }

    /*******************UI Handler********************/

    /**
     * 初始化ui handler
     */
    public void initHandler(){
        this.uiHandler =new Handler(getUIHandlerCallBack());
    }

    public abstract Handler.Callback getUIHandlerCallBack();

    /**
     * 触发ui消息
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    public void sendUIEvent(int what,int arg1,int arg2,Object obj){
        // Events sent before onAttach creates the handler are dropped.
        if(uiHandler == null){
            return;
        }
        Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        // Delivery is asynchronous; the callback runs later on the main thread's queue.
        uiHandler.sendMessage(msg);
    }

    public void sendUIEvent(int what,int arg1,int arg2){
        sendUIEvent(what,arg1,arg2,null);
    }

    public void sendUIEvent(int what,Object obj){
        // For example, sendUIEvent(3, obj) delivers what=3 with arg1 and arg2 both -9999.
        sendUIEvent(what, NO_ARGS,NO_ARGS,obj);
    }

    public void sendUIEvent(int what){
        sendUIEvent(what,NO_ARGS,NO_ARGS,null);
    }

    /******************节点事件**********************/
    public abstract void addNesseryEventListener();
    public abstract void removeNesseryEventListener();

    public void onShow(){
        if(isVisible()){
            onInteractActive(true);
        }
    }
    public void onHide(){
        if(isHidden()){
            onInteractActive(false);
        }
    }

    /**
     * The context is passed separately, so the controller need not be a Context; onAttach later
     * replaces context with the activity.
     */
    public void onInstanceCreate(Context context,ChildUIController controller){
        this.context = context;
        this.controller = controller;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }
    /** The view this fragment shows below the title bar. */
    public abstract View getViewLayout();

    public abstract void initCustomView();

    /**
     * Despite its name, this applies no background: it collapses the status bar divider and binds
     * and wires the three title controls.
     */
    public void setTitleBg(){
        if(tabView == null) return;
        View nameHint = tabView.findViewById(R.id.name_hint);
        if(nameHint== null) return;
        View divider =nameHint.findViewById(com.selnotix.kkplus.R.id.state_bar_divider);
        if(divider != null){
            //修改高度
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
            linearLayoutParams.height = 0;
            divider.setLayoutParams(linearLayoutParams);
        }

        // The title layout must contain the back, title and plus views; if one is missing, the
        // following call throws NullPointerException.
        back = (TextView) nameHint.findViewById(R.id.symbol_row_one_9);
        // Back starts hidden; a subclass that wants it must make it visible.
        back.setVisibility(View.GONE);
        back.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChildBaseFragment.this.onClickBack();
            }
        });
        title = (TextView) nameHint.findViewById(androidx.emoji.R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onDbClickTitle runs only when UiUtil.isContinuousClick() returns true at the
                // moment of this click.
                if(UiUtil.getInstance().isContinuousClick()) {
                    ChildBaseFragment.this.onDbClickTitle();
                }
            }
        });
        plusIcon = (TextView) nameHint.findViewById(R.id.image_info2);
        plusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChildBaseFragment.this.onClickPlusIcon();
            }
        });

    }

    /**
     * Default no-op hooks for the plus, back and title controls; subclasses override only the ones
     * they need.
     */
    protected void onClickPlusIcon() {
    }

    protected void onClickBack(){

    }
    protected void onDbClickTitle(){}

    /*
    * 设置workspace日历的背景图片
    * */
    public void setWorkSpaceWallBg(){
        if(tabView == null) return;
        LinearLayout linear=tabView.findViewById(com.selnotix.kkplus.R.id.workspace_wallpaper);
        if(linear != null){
            // Without a "skin_workspace_wall_pic" drawable, the wallpaper keeps its current
            // background.
            Drawable skinDrawable=SkinResManager.getInstance().getSkinResByType("skin_workspace_wall_pic");
            if(skinDrawable!=null){
                linear.setBackground(skinDrawable);
            }
        }

    }


    /******************Refresh privileged task***********************/
    protected ViewRefresher viewRefresher = new ViewRefresher();

    /**
     * 在获取的到资源消息数据后的一些处理工作
     */
    public void executeViewFresherTask(){
        // Runs the registered strategies against the rootView given to the refresher in
        // onCreateView.
        if(this.viewRefresher!= null){
            viewRefresher.doRefresh();
        }
    }

    /**
     * Runs from the constructor, before subclass field initializers, so an override can rely only
     * on viewRefresher, which already exists.
     */
    protected void addRefreshStrategy() {

    }

    /***
     * 对于全局产品拆分, 往Fragment里面设置需要识别基础数据
     * @param appId
     * @param startUrl
     * @param appCode
     */
    public String startUrl;
    /**
     * Set directly by the caller, together with appId and startUrl.
     */
    public String appCode;

    /****************国际化**********************/
    protected void loadResStr() {}

}
