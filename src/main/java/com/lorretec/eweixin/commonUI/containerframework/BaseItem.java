/*
 * A UI unit hosted by a container. It builds its view once through getItemView, hands that view to
 * a ViewRefresher, and reruns the refresher on every getView call and on every local text-size
 * broadcast. onCreate adds refresh strategies and registers the broadcast receiver; onDestroy
 * unregisters it, releases the refresher and drops the parent link. The owning container sets the
 * parent when the item is added, and events, pause confirmations and finish requests all travel up
 * through it.
 */
package com.lorretec.eweixin.commonUI.containerframework;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorretec.eweixin.commonUI.refresher.ViewRefresher;

/**
 * UI 容器框架 -- item
 */
public class BaseItem implements LifeCycleControlable{

    //框架相关属性
    protected BaseContainer parentContainer;

    //基本属性
    protected String itemID = ""; //容器内item名称
    protected String sessionID; //业务会话accountId
    protected boolean readOnly = false; //业务是否只读

    /**
     * App-local broadcasts only, obtained once in the constructor and used for both registering
     * and unregistering the text-size receiver.
     */
    private LocalBroadcastManager localBroadcastManager;
    private TextSizeChangerReceiver textSizeChangeReceiver;  //字体大小监听器
    protected ViewRefresher viewRefresher; //刷新器
    protected View itemView;

    /**
     * When true, the containers in this document hold a pending switch or push until
     * confirmPauseEvent is called with the user's answer.
     */
    private boolean needConfirmWhenPause = false; //切换前是否需要确认
    protected  Activity context;

    public BaseItem(Activity context) {
        this.context =  context;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        viewRefresher = new ViewRefresher();
    }

    // 设置session属性
    public void setSessionId(String sessionId) {
        this.sessionID = sessionId;
    }

    //设置readonly属性
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /**
     * 切换前是否需要确认
     */
    public boolean isNeedConfirmWhenPause() {
        return needConfirmWhenPause;
    }

    /**
     * 设置切换前是否需要确认
     */
    public void setNeedConfirmWhenPause(boolean needConfirmWhenPause) {
        this.needConfirmWhenPause = needConfirmWhenPause;
    }

    /**
     * 获取item View，首次获取时创建并交给刷新器
     */
    @Override
    public final View getView() {
        // The view is built only on the first call, but the refresher runs on every call, so
        // getView is not a cheap getter.
        if (itemView == null) {
            itemView = getItemView();
            viewRefresher.setRootView(itemView);
        }
        executeViewFresherTask();
        return itemView;
    }

    // 子类实现
    public View getItemView() {
        // Default returns null; while it stays null, every getView call tries to build the view
        // again.
        return null;
    }


    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public void setParentContainer(BaseContainer perantContainer) {
        this.parentContainer = perantContainer;
    }

    //生命周期控制
    @Override
    public void onCreate() {
        // Strategies are added before the receiver is registered, so they exist before any
        // broadcast-triggered refresh.
        addRefreshStrategy();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("kk.textsizechange");
        textSizeChangeReceiver = new TextSizeChangerReceiver();
        localBroadcastManager.registerReceiver(textSizeChangeReceiver, intentFilter);
    }

    /**
     * 设置view各自的刷新策略
     */
    protected void addRefreshStrategy() {

    }

    //生命周期控制
    @Override
    public void onResume() {

    }

    //生命周期控制
    @Override
    public void onPause() {

    }

    // 生命周期控制
    @Override
    public void onDestroy() {
        // Clearing the parent first turns later fireEventToParent, confirmPauseEvent and finish
        // calls into no-ops.
        parentContainer = null;

        // The null check covers onDestroy being called on an item whose onCreate never ran.
        if (localBroadcastManager != null && textSizeChangeReceiver != null) {
            localBroadcastManager.unregisterReceiver(textSizeChangeReceiver);
        }
        if(viewRefresher != null){
            viewRefresher.release();
        }
    }

    /**
     * 当item出现/更新数据时执行
     */
    public void executeViewFresherTask() {
        if (null != viewRefresher) {
            viewRefresher.doRefresh();
        }
    }

    /**
     * 执行一个事件，逐层向上找其handler
     */
    public void fireEventToParent(Event event){
        // With no parent, the event is dropped silently.
        if(parentContainer != null){
            parentContainer.handleEvent(event);
        }
    }

    /**
     * confirm Pause操作，逐层向上传递
     */
    public void confirmPauseEvent(boolean isContinue){
        // The container that receives the answer decides whether its pending switch goes ahead.
        if(parentContainer!=null){
            parentContainer.confirmPauseEvent(isContinue);
        }
    }

    /**
     * container finish
     */
    @Override
    public void finish(){
        if(parentContainer!=null){
            // Removal and onDestroy are left to the container; finish itself does not destroy the
            // item.
            parentContainer.handleChildItemFinish(this);
        }
    }

    //字体autofix
    class TextSizeChangerReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reruns the refresher so strategies can re-apply sizes after the text size changes.
            executeViewFresherTask();
        }
    }

}
