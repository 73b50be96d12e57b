/*
 * Shows the to-do items of one app in three pages (pending, to-read and already handled), with a
 * tab strip whose labels carry badge counts and a banner for a lost connection. On creation it
 * reads the session id and app id from the intent first, because building the views and loading
 * data both depend on them. Badge counts are refreshed on worker threads. New values come back
 * through notifyAppChange, which posts to mHandler so that showBadge updates the labels. A
 * registered broadcast receiver and an app observer keep the banner and the pages current, and
 * onDestroy undoes both registrations.
 */
package com.lorretec.eweixin.portalUI.todo;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.easymi.Constants;
import com.lorretec.easymi.engine.interfaceLayer.CommunicatorManagerInterface;
import com.lorretec.easymi.engine.interfaceLayer.bean.user.User;
import com.lorretec.easymi.engine.modal.communicator.CommunicatorManager;
import com.lorretec.easymi.portal.app.App;
import com.lorretec.easymi.portal.app.AppModule;
import com.lorretec.easymi.portal.app.AppObserver;
import com.lorretec.easymi.portal.setting.SettingModule;
import com.lorretec.easymi.portal.todo.ToDoModule;
import com.lorretec.easymi.was.webruntime.Was;
import com.lorretec.eweixin.commonUI.refresher.RefreshStrategy;
import com.lorretec.eweixin.portal.chat.ChatModule;
import com.lorretec.eweixin.portal.chat.ChatSession;
import com.lorretec.eweixin.portalUI.base.BaseFragment;
import com.lorretec.eweixin.portalUI.base.MainUIController;
import com.lorretec.eweixin.portalUI.base.TitleManageActivity;
import com.lorretec.eweixin.portalUI.utils.WaittingDialog;

import java.util.ArrayList;

public class ToDoMainActivity extends TitleManageActivity implements AppObserver, MainUIController {

    /**
     * Pager holding the three fragments; page index 0..2 matches the index into textviews and
     * imagebuttons.
     */
    private NoScrollViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fm;
    /**
     * Selected tab and the tab highlighted last; both stay within 0..2 and start at 0, matching
     * the pager's first page.
     */
    private int currIndex = 0;
    private int oldCurrIndex = 0;
    private String localSessionId;
    private TextView[] textviews;
    private ImageView[] imagebuttons;
    private BaseFragment mToDoFragment, mToDoReadFragment, mAlreadyToDoFragment;
    private CommStateReceiver commStateReceiver;
    private TextView show_errorMessage;
    private RelativeLayout show_errorMessage_layout;
    private TextView mTitle, mBack;
    /**
     * App id from the "appId" extra (0 if absent); app lookups and notifyAppChange use its string
     * form.
     */
    private int appid = 0;
    private App app;
    private String TAG = "ToDoMainActivity";

    private TextView mTodo_num, mTodo_read_num;

    /**
     * Any message closes the waiting dialog, but only what == 1, sent by notifyAppChange, redraws
     * the badge labels.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WaittingDialog.endWaittingDialog();
            if (msg.what == 1) {
                showBadge();
            }
        }
    };

    /**
     * Reads both counts from the current app. For example, a badge of 3 gives the to-do label plus
     * "(3)", while 0 or a negative count shows the bare label. It needs textviews from initView,
     * and it does nothing while app is null.
     */
    private void showBadge() {
        if (app == null) {
            return;
        }
        int badge = app.getBadge();
        int pull2Badge = app.getPull2Badge();
        if (badge > 0) {
            textviews[0].setText(getResources().getString(R.string.m02_todo) + "(" + String.valueOf(badge) + ")");
        } else {
            textviews[0].setText(getResources().getString(R.string.m02_todo));
        }

        if (pull2Badge > 0) {
            textviews[1].setText(getResources().getString(R.string.m02_todo_read) + "(" + String.valueOf(pull2Badge) + ")");
        } else {
            textviews[1].setText(getResources().getString(R.string.m02_todo_read));
        }
    }

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.todo_main_activity);
        fm = getFragmentManager();
        // Must run before initView and initData, which read localSessionId and appid set here.
        cleanJiaoBiao();
        initView();
        initData();
        initListener();
    }

    private void cleanJiaoBiao() {
        Intent intent = getIntent();
        localSessionId = intent.getStringExtra("localSessionId");
        appid = intent.getIntExtra("appId", 0);
        // Marks the session read on a background thread, up to its maxMessageIndex; nothing
        // happens if the session is not found.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mark all messages of this session as read
                ChatSession chatSession = ChatModule.getInstance().getSessionInfo(localSessionId);
                if (chatSession != null) {
                    ChatModule.getInstance().markMessageReaded(chatSession.sessionType, chatSession.localSessionId, chatSession.serverSessionId, chatSession.maxMessageIndex);
                }
            }
        }).start();
    }

    private void initListener() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Badge refresh runs off the UI thread; its results arrive later through notifyAppChange.
        new Thread() {
            @Override
            public void run() {
                AppModule.getInstance().refreshAllAppBadge();
            }
        }.start();

        // For example, appid 0 is looked up as "0". showBadge right after shows whatever counts
        // the app already holds until the refresh reports back.
        app = AppModule.getInstance().getApp(appid + "");
        showBadge();
        // Sets the banner's starting state from the current command connection; CommStateReceiver
        // changes it later.
        if (CommunicatorManager.getInstance().getCmdConnectState() == CommunicatorManagerInterface.ConnState.CONNECT)
            show_errorMessage_layout.setVisibility(View.GONE);
        else
            show_errorMessage_layout.setVisibility(View.VISIBLE);

    }

    private void initView() {
        // Registered here and removed in onDestroy.
        AppModule.getInstance().addAppObserver(this);
        IntentFilter filter = new IntentFilter();

        filter.addAction("EWeixin.KK.easyMI.cmdConnStateChange");
        filter.addAction("EWeixin.KK.easyMI.userStateChange");

        commStateReceiver = new CommStateReceiver();
        // Passing Constants.KK_BC_SECURE as the permission means only senders holding it reach
        // this receiver; onDestroy unregisters it.
        registerReceiver(commStateReceiver, filter, Constants.KK_BC_SECURE, null);


        mTitle = (TextView) findViewById(R.id.title);
        mBack = (TextView) findViewById(R.id.symbol_row_one_9);

        mTitle.setText("");
        // The title comes from the app matching the session's typeId and stays empty if the
        // session or app is missing; the local app does not touch the field.
        ChatSession chatSession = ChatModule.getInstance().getChatSession(localSessionId);
        if (chatSession != null) {
            App app = AppModule.getInstance().getApp(String.valueOf(chatSession.typeId));
            if (app != null) {
                mTitle.setText(app.getAppName());
            }
        }


        mTodo_num = (TextView) findViewById(R.id.todo_num);
        mTodo_read_num = (TextView) findViewById(R.id.todo_read_num);
        show_errorMessage = (TextView) findViewById(R.id.show_errormessage);
        show_errorMessage_layout = (RelativeLayout) findViewById(R.id.show_errormessage_layout);

        // The third label is fixed text; showBadge only updates indexes 0 and 1.
        textviews = new TextView[3];
        textviews[0] = (TextView) findViewById(R.id.todo_tv);
        textviews[1] = (TextView) findViewById(R.id.todoread_tv);
        textviews[2] = (TextView) findViewById(R.id.key_btn_confirm);
        textviews[2].setText(getResources().getString(R.string.m02_already_todo));

        imagebuttons = new ImageView[3];
        imagebuttons[0] = (ImageView) findViewById(R.id.todo);
        imagebuttons[1] = (ImageView) findViewById(R.id.todo_read);
        imagebuttons[2] = (ImageView) findViewById(R.id.ivWidgetLogo);

        // the first tab is selected by default
        textviews[0].setTextColor(getResources().getColor(R.color.skin_kk_main_color));
        // Highlights tab 0 to match the pager's initial page and oldCurrIndex's starting value.
        imagebuttons[0].setVisibility(View.VISIBLE);

        // One fragment class with different data types; the order added to fragments fixes each
        // page's index.
        mToDoFragment = new ToDoFragment(ToDoModule.ToDoDataType.TODO, appid);
        mToDoReadFragment = new ToDoFragment(ToDoModule.ToDoDataType.TODO_READ, appid);
        mAlreadyToDoFragment = new ToDoFragment(ToDoModule.ToDoDataType.ALREADY_TODO, appid);

        fragments.add(mToDoFragment);
        fragments.add(mToDoReadFragment);
        fragments.add(mAlreadyToDoFragment);

        viewPager = (NoScrollViewPager) findViewById(R.id.circle_desc);

        // A limit of 2 keeps all three pages alive, so switching tabs does not rebuild a
        // fragment's list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(fragments, this, fm);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Maps the clicked view id to a page index. An unmatched id leaves currIndex as it was and
     * only reapplies the same highlight. Changing the page also fires onPageSelected, which
     * applies the same update, so the end state is the same.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.todo_click:
                currIndex = 0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.todo_read_click:
                currIndex = 1;
                viewPager.setCurrentItem(1);
                break;
            case R.id.key_btn_cancel:
                currIndex = 2;
                viewPager.setCurrentItem(2);
                break;
        }

        // The old indicator is hidden before the new one is shown, so when both indexes are equal
        // the tab ends up visible.
        imagebuttons[oldCurrIndex].setVisibility(View.GONE);
        imagebuttons[currIndex].setVisibility(View.VISIBLE);

        textviews[oldCurrIndex].setTextColor(getResources().getColor(R.color.text_color_gray));
        textviews[currIndex].setTextColor(getResources().getColor(R.color.skin_kk_main_color));

        oldCurrIndex = currIndex;
    }

    /**
     * Keeps the tab highlight in step when the pager changes page by any means, using the same
     * old/current swap as onTabClicked.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currIndex = position;

            imagebuttons[oldCurrIndex].setVisibility(View.GONE);
            imagebuttons[currIndex].setVisibility(View.VISIBLE);

            textviews[oldCurrIndex].setTextColor(getResources().getColor(R.color.text_color_gray));
            textviews[currIndex].setTextColor(getResources().getColor(R.color.skin_kk_main_color));

            oldCurrIndex = currIndex;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    protected void addRefreshStrategy() {
        super.addRefreshStrategy();
        // Tab label size follows the font style setting: 0 gives 17dp, 1 gives 19dp and 2 gives
        // 23dp; any other value leaves the size unchanged.
        RefreshStrategy refreshStrategy = new RefreshStrategy() {
            @Override
            public void onRefresh(View v) {
                TextView textView = (TextView) v;
                int fontStyle = SettingModule.getInstance().getFontStyle();
                switch (fontStyle) {
                    case 0:
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                        break;
                    case 1:
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
                        break;
                    case 2:
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                        break;
                }
            }
        };
        viewRefresher.addStrategy(R.id.todo_tv, refreshStrategy);
        viewRefresher.addStrategy(R.id.todoread_tv, refreshStrategy);
        viewRefresher.addStrategy(R.id.key_btn_confirm, refreshStrategy);
    }

    public void setErrorMessage(String errorMessage) {
        show_errorMessage.setText(errorMessage);
    }


    public class CommStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter has only two actions, so the else branch handles cmdConnStateChange.
            if (intent.getAction().equals("EWeixin.KK.easyMI.userStateChange")) {
                User.UserState userState = (User.UserState) intent.getSerializableExtra("easyMI.userState");
                // Only a transition to ONLINE_LOGIN reloads the pages; other user states are
                // ignored.
                if (userState == User.UserState.ONLINE_LOGIN) {

                    if (mToDoFragment != null)
                        ((ToDoFragment) mToDoFragment).refreshData();

                    if (mToDoReadFragment != null)
                        ((ToDoFragment) mToDoReadFragment).refreshData();

                    if (mAlreadyToDoFragment != null)
                        ((ToDoFragment) mAlreadyToDoFragment).refreshData();

                }
            } else {
                Log.info(TAG, "MessageStack receive cmdConnStateChange broadcast...");
                // Any state other than CONNECT, including a missing extra, shows the banner.
                CommunicatorManagerInterface.ConnState cmdConnState = (CommunicatorManagerInterface.ConnState) intent.getSerializableExtra("easyMI.cmdConnState");
                if (cmdConnState == CommunicatorManagerInterface.ConnState.CONNECT) {
                    show_errorMessage_layout.setVisibility(View.GONE);
                    // reconnected: refresh the badges
                    new Thread() {
                        @Override
                        public void run() {
                            AppModule.getInstance().refreshAllAppBadge();
                        }
                    }.start();
                } else {
                    show_errorMessage_layout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * These controller callbacks do nothing on this screen.
     */
    @Override
    public void showRedIcon(String appId, boolean show) {
    }

    @Override
    public void showNumberIcon(String appId, int num) {
    }

    @Override
    public void showTitleBar() {
    }

    @Override
    public void hideTitleBar() {
    }

    @Override
    public void beginSession() {
    }

    @Override
    public void beginOwnSession() {
    }

    @Override
    public void createGroup() {
    }

    @Override
    public void shareURL(String url) {
    }

    @Override
    public void scanQR() {
    }

    @Override
    public void sessionManage() {
    }

    @Override
    public void addPublicService() {
    }

    @Override
    public void browserFile() {
    }

    @Override
    public void multiVoiceChat() {
    }

    /**
     * No function plugin is offered here.
     */
    @Override
    public BaseFragment getFunctionPlugin(String fnType) {
        return null;
    }

    @Override
    public void notifyAppChange(String appId) {
        Log.error("todoMoudle", "to appid:" + appid + "  app  appId:" + appId);
        // Compares as strings, so appid 12 reacts only to "12"; changes to other apps are ignored.
        if (!String.valueOf(appid).equals(appId)) {
            // not the app shown here
            return;
        }
        // Fetches the app again to get fresh counts; the what == 1 message makes the handler run
        // showBadge and close the waiting dialog.
        app = AppModule.getInstance().getApp(appId);
        Log.error("todoMoudle", " notifyAppChange app:" + app);
        Message msg = mHandler.obtainMessage();
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    @Override
    public void notifyAppsChange() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void hideLoadingView() {
    }

    @Override
    public void showTabBar() {
    }

    @Override
    public void hideTabBar() {
    }

    @Override
    public void hideShadowLayer() {
    }

    @Override
    public void showShadowLayer() {
    }

    @Override
    public void moveMainUIToBack() {
    }


    /**
     * Undoes both registrations made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppModule.getInstance().removeAppObserver(this);
        unregisterReceiver(commStateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the current web app runs in a child process it is loaded again; badges are then
        // refreshed on every resume.
        String currApp = Was.getInstance().getCurrAppID();
        if (currApp != null && Was.getInstance().isCurrAppAtChildProcess()) {
            Was.getInstance().loadApp(currApp);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                AppModule.getInstance().refreshAllAppBadge();
            }
        }).start();
    }

}
