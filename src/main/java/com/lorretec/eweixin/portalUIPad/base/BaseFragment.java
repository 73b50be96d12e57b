/*
 * Base class for tab-level fragments hosted by an activity that implements MainUIController.
 * onAttach stores the context, controller and local broadcast manager, then calls
 * addNesseryEventListener, creates a per-fragment UI Handler and runs loadResStr, in that order.
 * onCreateView wraps the subclass view from initCustomView in a full-size white LinearLayout and
 * skins its title bar. If the restored state carries a true "finish" flag, it instead returns a
 * bare TextView and marks the fragment invalid. Shown, hidden, resume and pause transitions are
 * funneled into onInteractActive, and onDetach removes the listeners and releases the shared
 * ViewRefresher.
 */
package com.lorretec.eweixin.portalUIPad.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jrmf360.rplib.R;
import com.lorretec.common.log.Log;
import com.lorretec.eweixin.commonUI.refresher.ViewRefresher;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.skin.SkinResManager;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {
    public final static String TAG = "BaseFragment";
    public String appId = null;
    protected Handler uiHandler = null;//每个fragment可以有独立的ui handler
    protected Handler.Callback uiHandlerCallBack = null;
    protected static final int HANDLE_MASK = 10000;
    /**
     * Sentinel placed in arg1 and arg2 by the sendUIEvent overloads that take no int arguments, so
     * a callback can tell "no value" from a real 0.
     */
    private static final int NO_ARGS = -9999;
    protected Context context;
    protected MainUIController controller;
    protected LocalBroadcastManager localBroadcastManager;//本地广播
    protected String id;
    protected FunctionPlugin data;
    /**
     * Set when the restored state carries "finish"; the fragment then shows only a placeholder,
     * and rootView and tabView stay null.
     */
    protected boolean invaild = false;
    protected LinearLayout rootView;//向子类提供的整个fragment的root view
    protected View tabView;
    /**
     * 构造时添加刷新策略
     */
    public BaseFragment(){
        // Runs from the constructor, so a subclass override executes before that subclass's own
        // field initializers; viewRefresher already exists because this class's initializers run
        // first.
        addRefreshStrategy();
    }

    public void setData(FunctionPlugin data){
        this.data = data;
    }
    /**
     * 设置fragment初始化需要的id
     * @param id
     */
    public void setId(String id){
        this.id = id;
    }
    /**
     * 参考
     * activity声明周期
     * onAttach：关联fragment与activity。onCreate：初始化数据。onCreateView：初始化View。
     * onActivityCreated：创建Activity成功。onStart：可视。onResume：可交互。onPause：取消交互。
     * onStop：不可视。onDestroyView：销毁布局。ondestroy：销毁fragment。onDetach：取消关联。
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // The host activity must implement MainUIController, or this cast throws
        // ClassCastException and attach fails.
        this.controller = (MainUIController) activity;
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        // Context, controller and localBroadcastManager are assigned first so listener
        // registration, the handler callback and string loading can all use them.
        addNesseryEventListener();
        // Handler(Callback) binds to the calling thread's Looper; onAttach runs on the main
        // thread, so uiHandler messages are handled there.
        initHandler();
        loadResStr();
    }

    @Override
    public void onDetach() {
        Log.error(TAG,toString()+"onDetach");
        super.onDetach();
        // Exceptions from listener removal or refresher release are logged and swallowed so detach
        // still completes; a failing removal skips the release.
        try{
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
        // A restored bundle with "finish" true gets a plain TextView instead of the normal layout,
        // and initCustomView is never called.
        if(savedInstanceState!= null && savedInstanceState.getBoolean("finish")){
            //数据无效 要自杀
            Log.error(TAG,toString()+"自杀");
            TextView tv = new TextView(this.context);
            this.invaild = true;
            return tv;
        }

        rootView = new LinearLayout(this.context);
        rootView.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(linearLayout);
        tabView = initCustomView();/*fragment显示的view*/
        // The workspace tab, identified by the id passed to setId, keeps its own title bar
        // background.
        if(!"tab_mobile_workspace".equals(this.id)){/*工作页面不设置标题栏背景*/
            setTitleBg();
        }
        // The same MATCH_PARENT params are reused for the child, so tabView fills rootView.
        rootView.addView(tabView,linearLayout);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This also runs for the placeholder TextView, so the refresher always receives the view
        // that onCreateView actually returned.
        viewRefresher.setRootView(view);
        if(controller!= null){
            if(savedInstanceState!= null && savedInstanceState.getBoolean("finish")){
                //数据无效 要自杀
                this.invaild = true;
                return;
            }
            // Reached only when a controller is set and the fragment is valid, so an invalidated
            // fragment leaves the loading view as it is.
            controller.hideLoadingView();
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
        // isVisible() is false for a hidden fragment, so a tab hidden behind another reports no
        // interaction change on resume or pause.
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

    /**
     * Called by initHandler during onAttach; the returned callback receives every message sent
     * through sendUIEvent.
     */
    public abstract Handler.Callback getUIHandlerCallBack();

    /**
     * 触发ui消息
     * @param what
     * @param arg1
     * @param arg2
     * @param obj
     */
    public void sendUIEvent(int what,int arg1,int arg2,Object obj){
        // Before onAttach has created the handler, events are dropped silently.
        if(uiHandler == null){
            return;
        }
        android.os.Message msg = uiHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;

        // Delivery is asynchronous: the callback runs later on the handler's thread, not inside
        // this call.
        uiHandler.sendMessage(msg);
    }

    public void sendUIEvent(int what,int arg1,int arg2){
        sendUIEvent(what,arg1,arg2,null);
    }

    public void sendUIEvent(int what,Object obj){
        // For example, sendUIEvent(5, obj) delivers what=5, arg1=-9999 and arg2=-9999.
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

    public void onInstanceCreate(MainUIController controller){
        // The controller must also be a Context. This sets the same fields as onAttach but
        // registers no listeners, creates no handler and loads no strings.
        Context context = (Context) controller;
        this.context = context;
        this.controller = controller;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    protected String getModuleTitle(){
        LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
        String title ;
        // With no plugin data the title is empty; otherwise zh_cn and any unlisted language use
        // title_zh_CN, and en uses title_en.
        if(data == null){
            return "";
        }
        switch (language){
            case zh_cn:
                title = data.title_zh_CN;
                break;
            case en:
                title = data.title_en;
                break;
            default:
                title = data.title_zh_CN;
                break;
        }

        // The other language is not tried: with language en and an empty title_en the result is
        // "kk", even if title_zh_CN is set.
        if(TextUtils.isEmpty(title)){
            title = "kk";
        }
        return title;
    }

    public void setTitleBg(){
        if(tabView == null) return;
        // Only tabView is searched, so this works before tabView is added to rootView.
        View nameHint = tabView.findViewById(R.id.name_hint);
        if(nameHint == null) return;
        Drawable drawable = SkinResManager.getInstance().getSkinResByType("skin_tab_title");
        // A skin drawable for "skin_tab_title" takes priority; otherwise the main app color is
        // used, and getResources needs the fragment attached, which holds inside onCreateView.
        if(drawable != null){
            nameHint.setBackground(drawable);
        }else{
            nameHint.setBackgroundColor(getResources().getColor(com.selnotix.kkplus.R.color.main_app_color));
        }
    }

    /*
    * 设置workspace日历的背景图片
    * */
    public void setWorkSpaceWallBg(){
        if(tabView == null) return;
        LinearLayout linear=tabView.findViewById(com.selnotix.kkplus.R.id.workspace_wallpaper);
        if(linear != null){
            // Without a "skin_workspace_wall_pic" drawable, the wallpaper view keeps its current
            // background.
            Drawable skinDrawable=SkinResManager.getInstance().getSkinResByType("skin_workspace_wall_pic");
            if(skinDrawable!=null){
                linear.setBackground(skinDrawable);
            }
        }

    }
    //返回当前是否处理这个按键事件
    public abstract boolean handleKeyBackEvent();

    /**
     * Called once per normal onCreateView; the returned view goes under rootView and is searched
     * for the title and wallpaper views.
     */
    public abstract View initCustomView();

    /******************Refresh privileged task***********************/
    protected ViewRefresher viewRefresher = new ViewRefresher();

    /**
     * 在获取的到资源消息数据后的一些处理工作
     */
    public void executeViewFresherTask(){
        // Runs the registered refresh strategies against the root view that onViewCreated passed
        // in.
        if(this.viewRefresher!= null){
            viewRefresher.doRefresh();
        }
    }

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
