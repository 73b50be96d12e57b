/*
 * Runs the tablet workspace screen. A left swipe list shows app-message sessions from ChatModule,
 * with a synthetic network-state row put first whenever the device is offline. A right pane holds
 * child fragments that are switched by tag. App observer callbacks and broadcasts become UI
 * events, and the handler callback answers each of them by rebuilding the list through refresh.
 * Swipe actions on each row delete a session or toggle its top state; the toggle runs on a worker
 * thread and posts its result back as an event. The controller's red icon tracks whether the
 * workspace has new apps or news. A picked picture is copied to the wallpaper path and sent to a
 * crop activity.
 */
package com.lorretec.eweixin.portalUIPad.padfuncpligin.padworkspace;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.NetworkUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.engine.modal.user.UserManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.clientUpdate.ClientUpdateModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.ImageSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.LayoutSizeStrategy;
import com.lorretec.eweixin.commonUI.refresher.TextSizeStrategy;
import com.lorretec.eweixin.commonUI.swipe.SimpleSwipeListener;
import com.lorretec.eweixin.commonUI.swipe.SwipeLayout;
import com.lorretec.eweixin.commonUI.swipe.adapters.BaseSwipeAdapter;
import com.lorretec.eweixin.portal.chat.ChatDAO;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portal.chat.EMessageSessionType;
import com.lorretec.eweixin.portal.chat.emoji.FaceModule;
import com.lorretec.eweixin.portal.chatGroup.ChatGroupModule;
import com.lorretec.eweixin.portal.featurePlugin.FeaturePluginManager;
import com.lorretec.eweixin.portal.language.LanguageManager;
import com.lorretec.eweixin.portal.notification.DeskIconNumModule;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.ActionSheet;
import com.lorretec.eweixin.portalUI.todo.ToDoMainActivity;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;
import com.lorretec.eweixin.portalUIPad.base.BaseFragment;
import com.lorretec.eweixin.portalUIPad.base.ChildBaseFragment;
import com.lorretec.eweixin.portalUIPad.base.ChildUIController;
import com.lorretec.eweixin.portalUIPad.base.MainUIController;
import com.lorretec.eweixin.portalUIPad.chat.PadChatMessageFragment;
import com.lorretec.eweixin.portalUIPad.chat.PadKKChatMessageActivity;
import com.lorretec.eweixin.util.TimeUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class PadWorkSpaceFragment extends BaseFragment implements AppObserver, ChildUIController{
    /**
     * TAG doubles as the request code that a multi-picture broadcast must carry before this
     * fragment acts on it.
     */
    private String TAG = "PadWorkSpaceFragment";
    private String TAG_LOG = "AdModule";

    private View mRootView;
    private FragmentManager childFragmentManager;
    private String currentTag;

    /**
     * Maps each tag to its one child fragment, so a tag shown twice reuses the same instance and
     * keeps its state.
     */
    private Map<String ,ChildBaseFragment> fragmentMap=new HashMap<String, ChildBaseFragment>();
    private static final String DEFAULT_FRAGMENT="app_space";

    private RelativeLayout mTv_no_app_msg_hint;
    /**
     * Formats a session's last active time into a date string, which TimeUtil then turns into the
     * short label shown on each row.
     */
    SimpleDateFormat sdf_D = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Holds the list built in initUI; the row click handler compares click indexes against its
     * size.
     */
    ArrayList<ChatSession> appSessionList;

    private PadAdView padview2;
    /**
     * Passed as the second argument of ChatModule.getAppSessionList on every rebuild; nothing in
     * this class changes it.
     */
    private int currentIndex = 300;

    String wallPaperFile = "";
    int aspectX;
    int aspectY;

    ImageView settingIcon;

    /** request TAG **/
    public static final int REQUEST_MASK = 12345;
    /**
     * Request codes sit just above the mask: select picture is 12346, take photo 12347 and crop
     * photo 12348.
     */
    public static final int REQUEST_SELECT_PICTURE = REQUEST_MASK + 1;
    public static final int REQUEST_TAKE_PHOTO = REQUEST_MASK + 2;
    public static final int REQUEST_CROP_PHOTO = REQUEST_MASK + 3;
    String res_str_take_camera;
    String res_str_cancel;
    String res_str_get_pic_from_ablum;
    String res_str_choose_pic_hint;

    @Override
    protected void loadResStr() {
        res_str_take_camera =  context.getResources().getString(R.string.m04_take_camera);
        res_str_cancel =  context.getResources().getString(R.string.m04_cancel);
        res_str_get_pic_from_ablum =  context.getResources().getString(R.string.m04_get_pic_from_ablum);
        res_str_choose_pic_hint =  context.getResources().getString(R.string.m04_choose_pic_hint);
    }


    @Override
    public void onInstanceCreate(MainUIController controller) {
        super.onInstanceCreate(controller);
        // The red icon shows when the workspace has any new app or a nonzero news count; both
        // false hides it.
        boolean showFlag = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) ||
                AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE) != 0;

        controller.showRedIcon(this.id, showFlag);
        xObserver = new AppObserver() {
            // Both observer callbacks only post message 0, so the AppModule checks and the
            // controller call always run on the handler's thread and not on the notifier's.
            @Override
            public void notifyAppsChange() {
                xHandler.sendEmptyMessage(0);
            }

            @Override
            public void notifyAppChange(String s) {
                xHandler.sendEmptyMessage(0);
            }
        };
        // A Handler built with no arguments binds to the looper of the thread running
        // onInstanceCreate, so the icon update runs there whatever thread notified the observer.
        xHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                boolean showFlag = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE) ||
                        AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE) != 0;
                Log.error(TAG, "onInstanceCreate 走了 = 收到通知后,,showFlag = " + showFlag);
                PadWorkSpaceFragment.this.controller.showRedIcon(PadWorkSpaceFragment.this.id, showFlag);
            }
        };
        AppModule.getInstance().addAppObserver(xObserver);
    }

    @Override
    public View initCustomView() {
        childFragmentManager = this.getChildFragmentManager();

        mRootView = View.inflate(context, R.layout.pad_m04_workspace_fragment, null);

        initUI();

        selectFragment(DEFAULT_FRAGMENT);
        return mRootView;
    }

    /**
     * Sentinel localSessionId that marks the synthetic network-state row; the adapter checks for
     * it to choose its layout and to skip the normal binding.
     */
    public static final String FAKE_ITEM_NET_STATE = "net_state";

    /**
     * Hides every visible child, adds the fragment for the tag on first use, shows it and records
     * it as current. commitAllowingStateLoss lets the switch go through even after the host state
     * has been saved, at the cost of that change not being restored.
     */
    private ChildBaseFragment selectFragment(String tag) {
        FragmentTransaction ft=childFragmentManager.beginTransaction();
        doHide(ft);

        ChildBaseFragment f = fragmentMap.get(tag);
        // getFragment already stores the new instance in the map, so the put on the next lines
        // writes the same entry again.
        if(!fragmentMap.containsKey(tag)){
            f =getFragment(tag);
            fragmentMap.put(tag, f);
            // Children are placed in the right-hand container, the same view id that initUI binds
            // to rightContainer.
            ft.add(R.id.find_pwd_line,f);
        }
        currentTag=tag;
        ft.show(f);
        ft.commitAllowingStateLoss();
        return f;
    }

    /**
     * Only fragments not already hidden get a hide call, so each tracked fragment appears in the
     * transaction at most once.
     */
    private void doHide(FragmentTransaction ft){
        Set<String> mapKey = fragmentMap.keySet();
        for (String tagKey : mapKey) {
            ChildBaseFragment bf = fragmentMap.get(tagKey);
            if(!bf.isHidden()){
                ft.hide(bf);
            }
        }
    }
    XListView leftContainer;
    LinearLayout rightContainer;

    /**
     * Builds the list fresh each time. The offline row goes first, then up to the session range
     * asked of ChatModule, and the empty-hint visibility is updated from the result before it is
     * returned.
     */
    private ArrayList<ChatSession> getInitialSessionList() {
        ArrayList<ChatSession> sessionList = new ArrayList<ChatSession>() ;
        // When NetworkUtil reports no connection, a single fake row with the no-connection text
        // leads the list; online, the list holds only real sessions.
        if(!NetworkUtil.CheckNetWork(context)){
            String lastMsgContent = context.getResources().getString(R.string.m02_net_state_no_connection);
            ChatSession _netstateItem = fakeNetStateItem(lastMsgContent);
            sessionList.add(_netstateItem);
        }
        ArrayList<ChatSession> filterSessionList =  ChatModule.getInstance().getAppSessionList(0, currentIndex) ;
        sessionList.addAll(filterSessionList) ;
        checkIsNoMsg(sessionList);
        return sessionList ;
    }

    /**
     * The fake row gets only an id, a text and a top time. The top time of Long.MAX_VALUE - 1 is
     * nonzero, so anything that tests for a pinned session treats this row as pinned.
     */
    ChatSession fakeNetStateItem(String lastMsgContent) {
        ChatSession item = new ChatSession() ;
        item.localSessionId = FAKE_ITEM_NET_STATE;
        item.lastMsgContent = lastMsgContent;
        item.setSessionTopTime = Long.MAX_VALUE - 1;
        return item;
    }

    /**
     * Decides the empty hint. An empty list always shows it. When the PC state is ONLINE, a list
     * of one still shows it and two or more hide it. Otherwise any nonempty list hides it.
     * Example: one session with the PC online shows the hint; the same session with the PC offline
     * hides it.
     */
    private void checkIsNoMsg(ArrayList<ChatSession> sessionList) {
        if (sessionList.size() <= 0) {
            mTv_no_app_msg_hint.setVisibility(View.VISIBLE);
        } else if (UserManager.getInstance().getUserPCState() == User.PCState.ONLINE) {
            if (sessionList.size() <= 1) mTv_no_app_msg_hint.setVisibility(View.VISIBLE);
            else mTv_no_app_msg_hint.setVisibility(View.GONE);
        } else mTv_no_app_msg_hint.setVisibility(View.GONE);
    }



    /**
     * Binds the three views, fills the adapter with the initial session list, turns off
     * pull-to-refresh and load-more, and routes row clicks to the right screen.
     */
    private void initUI() {

        leftContainer = (XListView)mRootView.findViewById(R.id.low_char_row_one_3);
        mTv_no_app_msg_hint = (RelativeLayout) mRootView.findViewById(R.id.setting_more);
        rightContainer = (LinearLayout)mRootView.findViewById(R.id.find_pwd_line);

        appSessionList = getInitialSessionList();
        adapter = new AppMsgSessionListAdaptor();
        adapter.setData(appSessionList);
        leftContainer.setAdapter(adapter);

        leftContainer.setPullLoadEnable(false);
        leftContainer.setPullRefreshEnable(false);

        leftContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list position counts one leading header row, so adapter index is position - 1. A
                // click whose adapter index equals the list size lands past the last session and
                // is ignored.
                int realIndex = position - 1;
                if (realIndex == appSessionList.size()) {
                    return;
                }
                ChatSession session = (ChatSession) adapter.getItem(realIndex);
                // App sessions are routed by the app's mode. A receiver app whose code starts with
                // the fixed prefix is swapped for its source app when AppModule finds one. Unknown
                // apps and every other session type open the chat activity with the local session
                // id.
                if(session.sessionType == EMessageSessionType.App) {
                    App app = AppModule.getInstance().getApp(session.typeId + "");
                    if (app != null) {
                        if (app.getAppCode().startsWith("KK_AppMessage_Receiver"))
                        {
                            App sourceApp = AppModule.getInstance().getAppByReciver(app.getAppCode());
                            if (sourceApp != null) {
                                app = sourceApp;
                            }
                        }
                        if(App.AppMode.TODO_LIST == app.getAppMode()){
                            Intent tintent = new Intent(context, ToDoMainActivity.class);
                            tintent.putExtra("localSessionId", session.localSessionId) ;
                            // Integer.parseInt throws if the app id is not numeric, which would
                            // end the click with an exception before the to-do screen starts.
                            tintent.putExtra("appId", Integer.parseInt(app.getAppId())) ;
                            startActivity(tintent);
                        }
                        else if(App.AppMode.TODO_URL == app.getAppMode()){
                            Was.getInstance().loadApp(app.getAppId(), app.getTodoListUrl());
                        }
                        else {
                            Intent tintent = new Intent(context, PadKKChatMessageActivity.class);
                            tintent.putExtra("sessionID", session.localSessionId) ;
                            context.startActivity(tintent);
                        }
                    }
                    else {
                        Intent tintent = new Intent(context, PadKKChatMessageActivity.class) ;
                        tintent.putExtra("sessionID", session.localSessionId) ;
                        context.startActivity(tintent);
                    }
                }
                else {
                    Intent tintent = new Intent(context, PadKKChatMessageActivity.class) ;
                    tintent.putExtra("sessionID", session.localSessionId) ;
                    context.startActivity(tintent);
                }
            }

        });
    }

    /**
     * The default tag builds the app space fragment. Any other tag is taken as a local session id
     * and passed to a chat message fragment as its "localSessionId" argument. The instance gets
     * this fragment as its parent controller before it is cached.
     */
    private ChildBaseFragment getFragment(String tag) {
        ChildBaseFragment baseFragment=null;
        if(DEFAULT_FRAGMENT.equals(tag)) {
            baseFragment = new AppSpaceFragment();
        }else{
            baseFragment = new PadChatMessageFragment();
            Bundle bundle =new Bundle();
            bundle.putString("localSessionId", tag);
            baseFragment.setArguments(bundle);
        }
        baseFragment.onInstanceCreate(context, this);
        fragmentMap.put(tag, baseFragment);
        return baseFragment;
    }


    @Override
    public Handler.Callback getUIHandlerCallBack() {
        return new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == HANDLE_EVENT_REFRESH_SESSION_LIST) {
                    refresh();
                } else if (msg.what == HANDLE_EVENT_REFRESH_SESSION_COUNT) {
                    // session count events need no handling here
                }else if (msg.what == HANDLE_EVENT_SET_SESSION_TOP_RESULT) {
                    WaittingDialog.endWaittingDialog();
                    int retCode = msg.arg1;

                    if (retCode == 0) {
                        // arg2 carries the session's top time at the moment the worker finished,
                        // narrowed to int: zero selects the already-set-top text, anything else
                        // the already-unset-top text.
                        String str = msg.arg2 == 0 ? context.getResources().getString(R.string.m02_str_already_set_top) :
                                context.getResources().getString(R.string.m02_str_already_unset_top);

                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

                        refresh();
                    } else {
                        // Any nonzero return code is shown to the user with the number appended to
                        // the failure text, and the list is left as it was.
                        Toast.makeText(context, context.getResources().getString(R.string.m02_communicate_failed)+" retCode : "+ retCode, Toast.LENGTH_SHORT).show();
                            }
                }

                return true;
            }
        };
    }

    @Override
    public void onChildBack() {
           //如果是子窗口backkey,则显示应用首页
        selectFragment(DEFAULT_FRAGMENT);
    }


    /**
     * Listens for local broadcasts. Session sync completion, session change and new-count change
     * queue refresh events. The two download-complete actions only log. A multi-picture result
     * addressed to this fragment's TAG starts a wallpaper crop.
     */
    class InnerLocalReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.debug(TAG, "ACTION = " + intent.getAction());
            if(intent.getAction().equals("kk.session.sync.complete")){
                Log.debug(TAG, "ACTION_SESSION_SYNC_COMPLETE");
                // Sync completion also sends REFRESH_CONTACTOR_ICON; the UI callback has no branch
                // for that code, so only the list refresh has an effect here.
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_COUNT);
                sendUIEvent(REFRESH_CONTACTOR_ICON);
            }else if(intent.getAction().equals("kk.session.change")){
                Log.debug(TAG, "ACTION_SESSION_CHANGE");
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_COUNT);
            }else if(intent.getAction().equals("kk.refreshsessionnewcount.change")){
                Log.debug(TAG, "ACTION_REFRESH_SESSION_NEWCOUNT");
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
                sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_COUNT);
            }
            else if("kk.send_market_download_over".equals(intent.getAction())){
                Log.error(TAG, "营销主题下载成功，更新页面");
            }
            else if("kk.send_workspace_ad_download_over".equals(intent.getAction())){
                Log.error(TAG, "工作台背景下载成功，更新页面");
            }
            else if(intent.getAction().equals("kk.send_multi_pics")){
                String requestCode = intent.getStringExtra("kk.send_multi_pics_requestcode");
                // Only a broadcast whose request code equals TAG is handled, so pictures picked
                // for other screens are ignored. An empty path list returns with nothing done, and
                // only the first path is used.
                if(requestCode != null &&  requestCode.equals(TAG)) {
                    ArrayList<String> pathList = intent.getStringArrayListExtra("kk.send_multi_pics_list");
                    if(pathList.size() == 0) return;
                    String filePath = pathList.get(0);
                    {
                        try {
                            // Commons IO copyFile overwrites the wallpaper file with the picked
                            // picture, and the true flag keeps the source file's modified date.
                            // The crop then works on this copy, not on the original.
                            FileUtils.copyFile(new File(filePath), new File(wallPaperFile), true);

                            // The same Uri is both the crop input and EXTRA_OUTPUT, so the cropped
                            // image replaces the copy in place. With return-data false the crop is
                            // asked to write to that file and not to return a bitmap in the
                            // result.
                            Uri outputFileUri = Uri.fromFile(new File(wallPaperFile));
                            Intent intent_ = new Intent("com.android.camera.action.CROP");
                            intent_.setDataAndType(outputFileUri, "image/*");
                            intent_.putExtra("crop", "true");
                             intent_.putExtra("aspectX", aspectX);
                             intent_.putExtra("aspectY", aspectY);
                             intent_.putExtra("scale", true);
                             intent_.putExtra("return-data", false);
                             intent_.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                             intent_.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                            startActivityForResult(intent_, REQUEST_CROP_PHOTO);
                        } catch (Exception e) {
                            // A failed copy or a missing crop activity is only printed, so the
                            // user gets no crop and no message.
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

    }

    InnerLocalReceiver localReceiver;
    AppMsgSessionListAdaptor adapter;
    Handler xHandler;
    AppObserver xObserver;


    /**
     * Event codes are kept distinct so the UI callback can tell them apart by msg.what: 10007 to
     * 10010.
     */
    public static final int HANDLE_EVENT_REFRESH_SESSION_LIST = 10009;
    public static final int REFRESH_CONTACTOR_ICON = 10007;
    public static final int HANDLE_EVENT_SET_SESSION_TOP_RESULT = 10008;
    public static final int HANDLE_EVENT_REFRESH_SESSION_COUNT = 10010;


    @Override
    public void addNesseryEventListener() {
        AppModule.getInstance().addAppObserver(this);
        localReceiver = new InnerLocalReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction("kk.session.sync.complete");
        filter.addAction("kk.session.change");
        filter.addAction("kk.refreshsessionnewcount.change");
        // Desk edit, frequent-app delete and favorite-app actions are registered, but
        // InnerLocalReceiver has no branch for them, so they arrive and do nothing.
        filter.addAction("EWeixin.KK.desk_edit_mode_change");
        filter.addAction("EWeixin.KK.delete_user_fequent_app");
        filter.addAction("kk.favapp.change");
        filter.addAction("kk.send_multi_pics");
        filter.addAction("kk.send_market_download_over");
        filter.addAction("kk.send_workspace_ad_download_over");

        localBroadcastManager.registerReceiver(localReceiver, filter);

        innerRecevier = new InnerRecevier();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("EWeixin.KK.contactorSyncFinish");
        filter2.addAction("EWeixin.KK.easymi.clientNewVersion");
        context.registerReceiver(innerRecevier, filter2, Constants.KK_BC_SECURE, null);
    }

    @Override
    public void removeNesseryEventListener() {
        AppModule.getInstance().removeAppObserver(this);
        AppModule.getInstance().removeAppObserver(xObserver);

        if (localReceiver!=null) {
            localBroadcastManager.unregisterReceiver(localReceiver);
        }
        if(innerRecevier != null){
            context.unregisterReceiver(innerRecevier);
        }
    }


    @Override
    public void notifyAppsChange() {
        Log.info(TAG, "notifyAppsChange");
        sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST);
    }

    @Override
    public void notifyAppChange(String s) {
        Log.info(TAG, "notifyAppChange appId : " + s);
        // The app id travels with the event, but the refresh branch of the UI callback ignores it
        // and rebuilds the whole list.
        sendUIEvent(HANDLE_EVENT_REFRESH_SESSION_LIST,s);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onShow() {
        super.onShow();

    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            checkWorkSpaceNewsCount();
        }catch (Exception e){
        }
        refreshFlag = true;
        refresh();

    }
    boolean refreshFlag = true;

    /**
     * Does nothing while refreshFlag is false. Otherwise it hands the adapter a freshly built
     * list; the list is assigned to a local variable and not to the appSessionList field.
     */
    void refresh(){
        if(refreshFlag) {
            ArrayList<ChatSession> appSessionList = getInitialSessionList();
            adapter.setData(appSessionList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInteractActive(boolean active) {
        super.onInteractActive(active);
        if(active){
            new Thread(){
                public void run() {
                    AppModule.getInstance().refreshAllAppBadge();
                }
            }.start();

        }
    }

    /**
     * Applies the same new-app or news-count test as onInstanceCreate and pushes the result to the
     * controller's red icon for this fragment's id.
     */
    private void checkWorkSpaceNewsCount() {

        boolean showFlag = AppModule.getInstance().hasNewApp(App.APP_PLACE.WORKSPACE)
                || AppModule.getInstance().getAppNewsCountByPlace(App.APP_PLACE.WORKSPACE) != 0;
        Log.error(TAG, " showFlag = " + showFlag);
        controller.showRedIcon(this.id, showFlag);
    }

    /**
     * Sums maxMessageIndex minus userReadIndex over sessions whose needShow is 0, skipping
     * differences of zero or less, then sets the launcher icon number. Example: indexes (10,7),
     * (5,5) and (3,8) give 3 + 0 + 0 = 3.
     */
    private int computeMessageUnreadCount(ArrayList<ChatSession> sessionList) {
        int unreadCount = 0 ;
        for(ChatSession s : sessionList){
            if (s.needShow!=0) continue;
            int unreadCountTemp = s.maxMessageIndex - s.userReadIndex;
            if (unreadCountTemp <= 0) continue;
            unreadCount += unreadCountTemp;

        }
        DeskIconNumModule.setDeskIconNum(context, unreadCount);
        return unreadCount;
    }

    /**
     * Position of the most recently opened swipe row, set by each row's swipe listener; -1 until a
     * row opens.
     */
    public int curOpenPos = -1;


    InnerRecevier innerRecevier;

    private void checkisShowAd() {

    }

    @Override
    public boolean handleKeyBackEvent() {
        return false;
    }


    /**
     * Swipe list adapter. generateView inflates a row for a position and fillValues binds that
     * position's session to it. Two view types keep the fake network row and session rows from
     * reusing each other's layouts.
     */
    class AppMsgSessionListAdaptor extends BaseSwipeAdapter {

        int contentWith = 0;

        public AppMsgSessionListAdaptor() {
            // The text width is the screen width minus 80 dp in pixels. Example: a 1280 px screen
            // at density 2 gives 1280 - 160 = 1120 px, used both as the maximum width and as the
            // ellipsize width.
            contentWith = AndroidUtil.getScreenWidth(context) - AndroidUtil.dip2px(context, 80);
        }

        ArrayList<ChatSession> sessionList = null;

        public void deleteDataById(String sessionId){

            if(sessionList == null) return ;
            int findIndex = -1 ;
            for(int i=0;i<sessionList.size();i++){
                ChatSession s = sessionList.get(i);
                if(s.localSessionId.equals(sessionId)){
                    findIndex = i ;
                    break ;
                }
            }
            if(findIndex == -1) return ;
            sessionList.remove(findIndex) ;
            notifyDataSetChanged() ;
        }


        public void setData(ArrayList<ChatSession> sessionList) {
            this.sessionList = sessionList;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            ChatSession session = sessionList.get(position) ;
            //fake item
            if(session.localSessionId.equals(FAKE_ITEM_NET_STATE)){
                LinearLayout netStateSessionInfoItem = (LinearLayout)View.inflate(context, R.layout.pad_m04_appmsg_netstate_listitem,null);
                TextView lastMsgContent = (TextView) netStateSessionInfoItem.findViewById(R.id.iv_picone);
                ImageView cell_email_line = (ImageView) netStateSessionInfoItem.findViewById(R.id.iv_pictwo);
                lastMsgContent.setText(session.lastMsgContent);
                cell_email_line.setVisibility(session.needShow==0?View.VISIBLE:View.GONE) ;
                return netStateSessionInfoItem;
            }else{
                return View.inflate(context, R.layout.pad_m04_app_msg_sessioninfo_listitem,null) ;
            }

        }

        @Override
        public void fillValues(final int position,  View convertView) {
            final ChatSession session = sessionList.get(position) ;
            if(!session.localSessionId.equals(FAKE_ITEM_NET_STATE)){
                        RelativeLayout head_layout = (RelativeLayout) convertView.findViewById(R.id.layout_step1);
                        ImageView cell_email_line = (ImageView) convertView.findViewById(R.id.cell_email_line);
                        //上传失败
                        ImageView isFailUploadImg = (ImageView) convertView.findViewById(R.id.send_error);
                        //上传中
                        ImageView uploadingImg = (ImageView) convertView.findViewById(R.id.sending);
                        TextView icon_new = (TextView) convertView.findViewById(R.id.iv_twopicone);
                        TextView title = (TextView) convertView.findViewById(R.id.cell_person_phone_line);
                        TextView lastMsgContent = (TextView) convertView.findViewById(R.id.call_cell_short_phone);
                        TextView updateTime = (TextView) convertView.findViewById(R.id.cell_short_mobile);
                        //静音描述
                        ImageView layout_about = (ImageView) convertView.findViewById(R.id.layout_about);

                        lastMsgContent.setMaxWidth(contentWith);
                        lastMsgContent.setSingleLine();
                        lastMsgContent.setEllipsize(TextUtils.TruncateAt.END);

                        View mViewLine = convertView.findViewById(R.id.tv_bottom_tip);

                        // Pinned sessions, those with a nonzero top time, get the selector
                        // background and the tinted divider; others get the white background and
                        // the normal divider.
                        if (session.setSessionTopTime != 0) { // 置顶会话背景
                            convertView.setBackgroundResource(R.drawable.im_sessioninfo_listitem_selector);
                            // 分割线
                            mViewLine.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_bg));
                        } else {
                            convertView.setBackgroundResource(R.drawable.btn_white);
                            // 分割线
                            mViewLine.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_normal));
                        }

                        {	// 定制
                            // The size strategies rescale the title, content, time, icon and head
                            // layout on every bind, so recycled rows follow the current size
                            // setting.
                            TextSizeStrategy titleref = new TextSizeStrategy(18);
                            TextSizeStrategy contentref = new TextSizeStrategy(14);
                            TextSizeStrategy timeref = new TextSizeStrategy(14);
                            titleref.refreshSelf(title);
                            contentref.refreshSelf(lastMsgContent);
                            timeref.refreshSelf(updateTime);
                            ImageSizeStrategy iconref = new ImageSizeStrategy(60, 60, 80);
                            iconref.refreshSelf(cell_email_line);
                            LayoutSizeStrategy layoutref = new LayoutSizeStrategy(0, 75, 85, 95);
                            layoutref.refreshSelf(head_layout);
                        }

                        // Discuss, group and service sessions that are muted, or whose "kickoff"
                        // property is the string "true", show the mute icon and a blue badge; all
                        // other cases hide the icon and use a red badge.
                        if (session.sessionType == EMessageSessionType.Discuss ||
                                session.sessionType == EMessageSessionType.Group ||
                                session.sessionType == EMessageSessionType.Service) {
                            String kickoff = ChatModule.getInstance().getSessionAddtionalProperty(session.localSessionId, "kickoff");//是否被X了,
                            if (session.mobileMsgNotifyOff) {
                                layout_about.setVisibility(View.VISIBLE);
                                icon_new.setBackground(context.getResources().getDrawable(R.drawable.new_chat_tips_blue_bg));
                            } else if (kickoff != null && kickoff.equals("true")) {
                                layout_about.setVisibility(View.VISIBLE);
                                icon_new.setBackground(context.getResources().getDrawable(R.drawable.new_chat_tips_blue_bg));
                            } else {
                                layout_about.setVisibility(View.GONE);
                                icon_new.setBackground(context.getResources().getDrawable(R.drawable.new_chat_tips_red_bg));
                            }
                        } else {
                            layout_about.setVisibility(View.GONE);
                            icon_new.setBackground(context.getResources().getDrawable(R.drawable.new_chat_tips_red_bg));
                        }

                        // The title starts as the session's typeName. App sessions switch to
                        // AppModule's name unless it is empty. Types other than App and
                        // FeaturePlugin keep a null bitmap, which clears the icon.
                        String name = session.typeName;

                        Bitmap bitmap = null;
                        title.setText(session.typeName);
                        switch (session.sessionType) {
                            case App:
                                bitmap = AppModule.getInstance().getAppIcon(session.typeId + "");
                                name = AppModule.getInstance().getAppName(session.typeId + "");
                                name = name.equals("") ? session.typeName : name;
                                title.setText(name);
                                break;
                            case FeaturePlugin:
                                bitmap = FeaturePluginManager.getInstance().getPluginIcon(session.createrName);
                                break;

                        }
                        cell_email_line.setImageBitmap(bitmap);

                        // 待办数 / 未读数
                        if (EMessageSessionType.App == session.sessionType) {
                            int badge = 0;
                            boolean flag = false;
                            App app = AppModule.getInstance().getApp(session.typeId + "");
                            if (app != null && App.AppMode.TODO_LIST == app.getAppMode()) {
                                badge = app.getBadge();
                                flag = true;
                            } else if (app != null && App.AppMode.NO_TODO == app.getAppMode()) {
                                // 消息接收应用取其来源待办应用的待办数
                                App sourceApp =AppModule.getInstance().getAppByReciver(app.getAppCode());
                                if (sourceApp != null && App.AppMode.TODO_LIST == sourceApp.getAppMode()) {
                                    badge = sourceApp.getBadge();
                                    flag = true;
                                }

                            }
                            if (flag) {// 设置待办数
                                // A badge of zero or less hides the count. 1 to 99 show the
                                // number, and anything larger shows " 99+ ". Example: 150 shows "
                                // 99+ ".
                                if (badge > 0) {
                                    icon_new.setVisibility(View.VISIBLE);
                                    String badgeStr;
                                    if (badge <= 99) {
                                        badgeStr = "" + badge;

                                    } else {
                                        badgeStr = " 99+ ";
                                    }
                                    icon_new.setText(badgeStr);
                                } else {
                                    icon_new.setVisibility(View.GONE);
                                    icon_new.setText("");
                                }
                            } else {//设置未读
                                // Unread count is maxMessageIndex minus userReadIndex. Example: 12
                                // and 9 show 3, and a negative result hides the badge like zero.
                                int unreadCount = session.maxMessageIndex - session.userReadIndex;
                                if (unreadCount <= 0) {
                                    icon_new.setVisibility(View.GONE);
                                    icon_new.setText("");
                                } else {
                                    String unreadCountStr;
                                    if (unreadCount <= 99) {
                                        unreadCountStr = unreadCount + "";
                                    } else {
                                        unreadCountStr = " 99+ ";
                                    }
                                    icon_new.setVisibility(View.VISIBLE);
                                    icon_new.setText(unreadCountStr);
                                }
                            }
                        }


                        // A failed last message shows the error icon and an unsent one shows the
                        // sending icon; any other state hides both.
                        if (session.lastMsgStats == ChatSession.MSG_STATS_SEND_FAILED) {
                            isFailUploadImg.setVisibility(View.VISIBLE);
                            uploadingImg.setVisibility(View.GONE);
                        } else if (session.lastMsgStats == ChatSession.MSG_STATS_NOT_SEND) {
                            isFailUploadImg.setVisibility(View.GONE);
                            uploadingImg.setVisibility(View.VISIBLE);
                        } else {
                            isFailUploadImg.setVisibility(View.GONE);
                            uploadingImg.setVisibility(View.GONE);
                        }

                        // When the last content equals the fixed marker string, the row shows the
                        // localized error hint in the highlight color in place of the message.
                        if (session.lastMsgContent.equals("_k_k_error_")) {
                            String hint = context.getResources().getString(R.string.m02_session_last_msg_hint_error_msg);
                            lastMsgContent.setText(hint);
                            lastMsgContent.setTextColor(context.getResources().getColor(R.color.some_one_at_me_session_text_color));
                        } else {
                            // A nonempty draft takes precedence: the row shows the draft label
                            // followed by the draft text, not the last message.
                            String draftContent = ChatModule.getInstance().getSessionContentFromDraft(session.draft);
                            String content = "";
                            if (draftContent.equals("")) {
                                content = session.lastMsgContent;
                            } else {
                                String draft = context.getResources().getString(R.string.m02_draft);
                                content = draft + draftContent;
                            }
                            SpannableString ss;

                            // Emoji codes are converted first and the plain text is cut to
                            // contentWith pixels with a trailing ellipsis, so the width that is
                            // measured is the width shown.
                            CharSequence text =
                                    TextUtils.ellipsize(
                                            FaceModule.convertStringNew(context, content).toString(),
                                            lastMsgContent.getPaint(),
                                            contentWith,
                                            TextUtils.TruncateAt.END);

                            {
                                ss = new SpannableString(text.toString());
                                if (!draftContent.equals("")) {
                                    // The red span starts at 0 over the label placed in front of
                                    // the draft, covering 7 characters when the current language
                                    // is English and 4 for any other language. Any sending icon is
                                    // hidden while a draft shows.
                                    int lengthOfDraft = LanguageManager.getInstance().getCurrLanguage() == LanguageManager.Language.en ? 7 : 4;
                                    ss.setSpan(new ForegroundColorSpan(0xffff0000), 0, lengthOfDraft, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    uploadingImg.setVisibility(View.GONE);
                                } else {

                                    // Without a draft, a "someoneatme" property puts the localized
                                    // mention prefix before the content. The combined text is
                                    // ellipsized again, and the prefix alone is colored.
                                    if(ChatDAO.isSessionAddtionalPropertyExist(session.localSessionId, "someoneatme")){
                                        String someoneatme = context.getResources().getString(R.string.m02_some_one_at_me);

                                        String contentTmp = someoneatme + content;
                                        CharSequence excerpt_someoneatme =
                                                TextUtils.ellipsize(
                                                        FaceModule.convertStringNew(context, contentTmp).toString(),
                                                        lastMsgContent.getPaint(),
                                                        contentWith,
                                                        TextUtils.TruncateAt.END);

                                        ss = new SpannableString(excerpt_someoneatme.toString());
                                        ss.setSpan(new ForegroundColorSpan(
                                                context.getResources().getColor(R.color.some_one_at_me_session_text_color)),
                                                0, someoneatme.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        uploadingImg.setVisibility(View.GONE);
                                    }

                                }
                            }

                            // Resets the text color to gray because a recycled row may still carry
                            // the highlight color from the error branch.
                            lastMsgContent.setTextColor(context.getResources().getColor(R.color.text_color_gray));
                            lastMsgContent.setText(ss);
                        }

                        // A zero last active time hides the time but keeps its space. Otherwise
                        // the value is taken as seconds and multiplied by 1000 before formatting;
                        // for example, 1 becomes 1000 ms.
                        if (session.lastActiveTime == 0) {
                            updateTime.setVisibility(View.INVISIBLE);
                        } else {
                            updateTime.setVisibility(View.VISIBLE);
                            String dateStr = sdf_D.format(session.lastActiveTime * 1000);
                            LanguageManager.Language language = LanguageManager.getInstance().getCurrLanguage();
                            String timeStr = TimeUtil.pad_compareTime_short(dateStr, language.ordinal());

                            updateTime.setText(timeStr);
                        }

                        SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
                        // Remembers the position of the most recently opened swipe row. The
                        // listener is added once per layout and reads the bound position from its tag.
                        if (swipeLayout.getTag() == null) {
                            swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                                @Override
                                public void onOpen(SwipeLayout layout) {
                                    curOpenPos = (Integer) layout.getTag();
                                }
                            });
                        }
                        swipeLayout.setTag(position);
                        TextView delete = (TextView) convertView.findViewById(R.id.layout_sound_notify);
                        delete.setText(context.getResources().getString(R.string.pad_delete));
                        TextView setOrCancelTop = (TextView) convertView.findViewById(R.id.set_top);
                        setOrCancelTop.setText(context.getResources().getString(R.string.pad_on_top));


                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Open rows close first. With the command connection in
                                // UN_CONNECT, the delete stops with an error toast and nothing is
                                // removed.
                                closeAllItems();
                                if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                                    Toast.makeText(context, context.getResources().getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String kickoff = ChatModule.getInstance().getSessionAddtionalProperty(session.localSessionId, "kickoff");//是否被X了,
                                // Asks for confirmation only for a discuss session whose group is
                                // not a favorite and whose "kickoff" property is not "true". Every
                                // other session is deleted at once from ChatModule and from the
                                // adapter, and the launcher count is recomputed.
                                if (!(session.sessionType == EMessageSessionType.Discuss ? ChatGroupModule.getInstance().isFavoriteChatGroup(session.typeId) : true) && session.sessionType == EMessageSessionType.Discuss
                                        && (kickoff == null || kickoff != null && !kickoff.equals("true"))) {
                                    String delte = context.getResources().getString(R.string.m02_delte_session_sure);
                                    String cancel = context.getResources().getString(R.string.m02_delte_session_cancel);
                                    final ActionSheet actionSheet = new ActionSheet((Activity) context);
                                    actionSheet.setTitle(context.getResources().getString(R.string.m02_delte_session_tips));
                                    actionSheet.addMenu(new String[]{delte, cancel}, 1);
                                    actionSheet.setOnItemClickListener(new ActionSheet.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            // Only the first menu entry deletes. The empty-hint
                                            // check runs for either choice, after the outer check
                                            // has already run when the sheet opened.
                                            if (position == 0) {
                                                ChatModule.getInstance().deleteChatSession(session.localSessionId, session.serverSessionId);
                                                adapter.deleteDataById(session.localSessionId);
                                                computeMessageUnreadCount(ChatModule.getInstance().getSessionList());
                                            }
                                            checkIsNoMsg(adapter.sessionList);
                                        }
                                    });
                                    actionSheet.show();

                                } else {
                                    ChatModule.getInstance().deleteChatSession(session.localSessionId, session.serverSessionId);
                                    adapter.deleteDataById(session.localSessionId);
                                    computeMessageUnreadCount(ChatModule.getInstance().getSessionList());
                                }
                                checkIsNoMsg(adapter.sessionList);
                            }
                        });


                        // The button reads "on top" for unpinned sessions and "cancel on top" for
                        // pinned ones, matching the action the click will take.
                        setOrCancelTop.setText(session.setSessionTopTime == 0 ?
                                context.getResources().getString(R.string.pad_on_top) :
                                context.getResources().getString(R.string.pad_Cancel_on_top));
                        setOrCancelTop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same connection guard as delete. The wait dialog shows the
                                // setting or unsetting text chosen from the current top time, and
                                // the UI callback closes it when the result event arrives.
                                closeAllItems();
                                if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.UN_CONNECT) {
                                    Toast.makeText(context, context.getResources().getString(R.string.m02_str_net_connect_err), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String str_seting_top = context.getResources().getString(R.string.m02_str_seting_top);
                                String str_unseting_top = context.getResources().getString(R.string.m02_str_unseting_top);
                                String attribute = session.setSessionTopTime != 0 ? str_unseting_top : str_seting_top;
                                WaittingDialog.initWaittingDialog(context,
                                        attribute);
                                // The server call runs on a new thread. Its return code and the
                                // session's top time, read after the call, go back through
                                // sendUIEvent to the UI callback, which toasts and refreshes.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        int retCode = 0;
                                        if (session.setSessionTopTime == 0) {
                                            retCode = ChatModule.getInstance().setSessionTop(session.localSessionId, session.serverSessionId);
                                        }
                                        else {
                                            retCode = ChatModule.getInstance().cancelSessionTop(session.localSessionId, session.serverSessionId);
                                        }

                                        Message msg = new Message();
                                        msg.what = HANDLE_EVENT_SET_SESSION_TOP_RESULT;
                                        msg.arg1 = retCode;
                                        msg.arg2 = (int) session.setSessionTopTime;
                                        sendUIEvent(HANDLE_EVENT_SET_SESSION_TOP_RESULT, retCode, (int) session.setSessionTopTime);
                                    }

                                }.start();
                            }
                        });

                        isOpen(position);


            }
        }
        @Override
        public int getItemViewType(int position) {
            ChatSession session = sessionList.get(position) ;
            if(session.localSessionId.equals(FAKE_ITEM_NET_STATE)){
                return 0;
            }
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }


        /**
         * Replaces the first session with the given local id and redraws, returning true. Returns
         * false when no session matches.
         */
        public boolean changeDataById(String sessionId, ChatSession newSession){
            int find = -1 ;
            for(int i=0; i<sessionList.size() ; i++){
                ChatSession s = sessionList.get(i) ;
                if(s.localSessionId.equals(sessionId)) {
                    find = i ;
                    break ;
                }
            }
            if(find == -1){
                return false ;
            }else{
                sessionList.set(find, newSession) ;
                notifyDataSetChanged();
                return true ;
            }
        }

        @Override
        public int getCount() {
            return sessionList.size();
        }

        @Override
        public Object getItem(int position) {
            return sessionList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



    }


    /**
     * Handles the protected system broadcasts: a new client version can mark the settings icon as
     * unread, and a finished contact sync rebuilds the session list.
     */
    class InnerRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("EWeixin.KK.easymi.clientNewVersion")){
                // The settings icon gets its unread look only when the client says an update is
                // needed; the pad workspace layout has no settings icon, so it may be null.
                if(settingIcon != null && ClientUpdateModule.getInstance().checkNeedUpdateClient()){
                    settingIcon.setBackgroundResource(R.drawable.more_unread_selector);
                }
            }
            // Contact sync completion calls refresh directly, and receivers registered with a null
            // scheduler are called on the main thread.
            if(intent.getAction().equals("EWeixin.KK.contactorSyncFinish")){
                refresh();
            }
        }
    }

}
