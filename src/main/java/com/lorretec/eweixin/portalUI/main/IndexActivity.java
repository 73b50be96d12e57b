/*
 * Base activity for the main navigation screen. Subclasses supply the fragment container and extra
 * per-tab UI, while this class creates one fragment per tab ID from the plugin module on first use
 * and switches tabs by hiding every cached fragment and showing the chosen one. On creation it
 * registers itself as the MainUIManager controller and registers a broadcast receiver, which
 * onDestroy unregisters. Pressing back moves the task to the background instead of finishing the
 * activity.
 */
package com.lorretec.eweixin.portalUI.main;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.selnotix.kkplus.R;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.DebugTool;
import com.lorretec.eweixin.portal.funcplugin.FunctionPlugin;
import com.lorretec.eweixin.portal.funcplugin.FunctionPluginModule;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.EWeixinManagedActivity;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.utils.CustemToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//模块导航首页  根据需求不同  可能需要有继承类
public abstract class IndexActivity extends EWeixinManagedActivity implements IActivityController,MainUIController{
    ArrayList<FunctionPlugin> moduleList;

    FragmentManager fragmentManager = null;

    Context context = null;

    BroadcastReceiver receiver;
    /**
     * Fragments are cached by tab ID once they are added to the container, so a tab is created
     * only on its first selection and is hidden rather than removed afterwards.
     */
    Map<String,BaseFragment> moduleMap = new HashMap<>();   //点击页面对应的fragment 页面.

    /**
     * Starts empty, so selecting the ID "" before any other tab does nothing.
     */
    String currentId = "";

    @Override
    protected void childOnCreate() {
        super.childOnCreate();

        MainUIManager.getInstance().setController(this);

        //自身控制UI切换
        fragmentManager = getFragmentManager();
        moduleList = FunctionPluginModule.getInstance().getFunctionPlugins();

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 通知点击事件在此不做处理
                if(intent.getAction().equals("EWeixin.KK.session_notify_touched")){
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.session_notify_touched");
        // Only senders that hold the permission named by Constants.KK_BC_SECURE can deliver
        // broadcasts to this receiver.
        registerReceiver(receiver,filter, Constants.KK_BC_SECURE,null);

    }

    //注销消息广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver!=null){
            unregisterReceiver(receiver);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        showToast();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag on pause lets the no-network toast appear again on the next resume.
        super.setIsShowToast(false);
    }

    @Override
    public void onBackPressed() {
        //转为后台运行
        moveTaskToBack(true);


        DebugTool.copyDBFile(); //调试用 不用管. 就是把数据库 备份拷贝
    }

    private void showToast() {

        // The toast appears only when there is no network connection and the base class flag is
        // not set.
        if (!NetworkUtil.CheckNetWork(IndexActivity.this) && !super.getIsShowToast()) {
            CustemToast.showToast(IndexActivity.this, IndexActivity.this.getResources().getString(R.string.m01_net_state_no_connection));
        }
    }

    //id 是Fragment的 ID
    public void selectCurrentTab(String id){

        // Reselecting the current tab returns early, so neither a transaction nor the subclass
        // hook runs.
        if(id.equals(currentId)){

            return;
        }

        //更新当前ID
        currentId = id;

        //更新UI事件 处理
        FragmentTransaction transition = fragmentManager.beginTransaction();

        // Every cached fragment is hidden in this same transaction before the target is shown, so
        // the target is the only cached fragment left visible. For example, selecting "a", then
        // "b", then "a" reuses the cached "a".
        doHide(transition);     //隐藏后 才能显示自己的

        BaseFragment target = moduleMap.get(id);

        if(target == null ){

            //页面尚未创建则初始化页面, 并添加到列表中.
            target = (BaseFragment) FunctionPluginModule.getInstance().newInstance(id);
            // A new fragment gets its tab ID and joins the cache, so later switches hide it along
            // with the others.
            target.setId(id);
            transition.add(getContainerId(),target);

            moduleMap.put(id,target);
        }

        transition.show(target);

        transition.commit();


        // The hook runs right after commit, which only schedules the transaction, so the switch
        // may not be applied yet when the subclass reacts.
        doAddtionalUITrans(id);
    }

    //获取需要替换的容器id
    public abstract int getContainerId();


    //隐藏fragment.
    void doHide(FragmentTransaction transition){
        for(String key:moduleMap.keySet()){
            BaseFragment fragment = moduleMap.get(key);
            transition.hide(fragment);
        }
    }


    //是否需要在不同的导航下 添加按钮什么的. 由子类去完成
    public abstract void doAddtionalUITrans(String id);


    //消息处理 暂时为空
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

        }
    };



    @Override
    public void multiVoiceChat() {

    }

    @Override
    public void beginSession() {

    }

    // 添加公众号
    @Override
    public void addPublicService() {

    }

    // scan QR
    @Override
    public void scanQR() {

    }
}
