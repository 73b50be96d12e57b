/*
 * Shows the meetings in progress and the entry points for creating, joining and booking meetings,
 * plus history and settings. The meeting list, create and join calls run as tasks on
 * AliMeetingThreadPool. Each reports back by posting a Message to innerHandler, whose callback
 * does all view updates on the main thread. The list is paged ten rows at a time. Startup, swipe
 * refresh and the refresh broadcast request from index 0 with isLoadingMore false, while
 * onLoadMore sets isLoadingMore and requests from lastMeetingIndex, so the callback either
 * replaces or appends the adapter data. A broadcast receiver registered in childOnCreate and
 * removed in onDestroy turns two actions into handler messages.
 */
package com.ali.meeting.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Adapter;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ali.meeting.module.AliMeetingThreadPool;
import com.ali.meeting.module.di.Inject;
import com.ali.meeting.module.di.IocContainer;
import com.ali.meeting.module.entity.MeetingInfo;
import com.lorretec.eweixin.portal.rtc.ResultObj;
import com.ali.meeting.module.manager.IMeetingManager;
import com.ali.meeting.module.manager.MeetingManager;
import com.ali.meeting.ui.MeetingUtil;
import com.ali.meeting.ui.adapter.MeetingAdapter;
import com.ali.meeting.ui.base.ManagedActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.selnotix.kkplus.R;
import com.lorretec.common.log.Log;
import com.lorretec.common.ui.WaittingDialog;
import com.lorretec.common.util.AndroidUtil;
import com.lorretec.common.util.UiUtil;
import com.lorretec.easymi.Constants;
import com.lorretec.eweixin.portalUI.funcplugin.workspace.RoundActionSheet;
import com.lorretec.eweixin.portalUI.utils.xlist.XListView;

import java.util.List;

/**
 * 会议主界面
 */
public class MeetingMainActivity extends ManagedActivity implements View.OnClickListener, XListView.IXListViewListener {
    /**
     * Log tag used by the receiver's debug lines.
     */
    private static final String TAG = "MeetingMainActivity";

    /**
     * Page size passed as count to every list request; lastMeetingIndex advances by this amount
     * after each non-empty page.
     */
    private static final int MEETING_LIST_PAGE_COUNT = 10;

    // 上下文
    private Context mContext;

    // 消息Handler
    private Handler innerHandler;
    // 广播接收器
    private InnerReceiver innerReceiver;

    /**
     * Built in initActionSheet and shown when iv_infotips is clicked.
     */
    private RoundActionSheet actionSheet;

    /**
     * Shown in place of listView only when a fresh, non-append load succeeds with an empty list.
     */
    private View listEmptyLayout;
    private XListView listView;

    private MeetingAdapter adapter;
    /**
     * Set true after every successful load and false once a load-more returns nothing; onScroll
     * re-enables the footer only while this is true, so an exhausted list keeps its footer off.
     */
    private boolean showListFooter;
    /**
     * Set by onLoadMore and cleared after every list result, success or not; it decides whether
     * the result is appended or replaces the data.
     */
    private boolean isLoadingMore;
    /**
     * Start index for the next load-more, written on the pool thread as startNo + count. A first
     * page from 0 gives 10 even if only 7 rows came back.
     */
    private int lastMeetingIndex;

    private SwipeRefreshLayout swipeLayout;

    /**
     * Base for the message codes, which therefore run from 10001 to 10005.
     */
    private static final int HANDLE_MASK = 10000;
    // 刷新会议列表
    private static final int HANDLER_REFRESH_MEETING_LIST = HANDLE_MASK + 1;
    // 创建会议完成
    private static final int HANDLER_CREATE_MEETING_COMPLETE = HANDLE_MASK + 2;
    // 加入会议完成
    private static final int HANDLER_JOIN_MEETING_COMPLETE = HANDLE_MASK + 3;
    // 刷新头像
    private static final int HANDLER_REFRESH_USER_ICON = HANDLE_MASK + 4;
    // 刷新会议列表数据
    private static final int HANDLER_REFRESH_LIST_DATA = HANDLE_MASK + 5;

    /**
     * Filled by IocContainer.inject in childOnCreate under the key "meeting_manager"; it is null
     * before that call.
     */
    @Inject("meeting_manager")
    IMeetingManager meetingManager;

    /**
     * Runs on the main thread because innerHandler is created there. It is the only place views
     * change after background work.
     */
    Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_REFRESH_MEETING_LIST:
                    // arg1 carries the server retCode; only 0 counts as success and updates the
                    // list.
                    int result = msg.arg1;
                    // Both spinners stop on every result, including failures, so neither indicator
                    // is left running.
                    swipeLayout.setRefreshing(false);
                    listView.stopLoadMore();
                    List<MeetingInfo> meetingList = (List<MeetingInfo>) msg.obj;
                    // 成功则更新数据
                    if (result == 0) {
                        listEmptyLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        showListFooter = true;
                        // A load-more appends. An empty page means there is nothing further, so
                        // the footer is removed and showListFooter is cleared to stop onScroll
                        // turning it back on.
                        if (isLoadingMore) {
                            adapter.appendData(meetingList);
                            if (meetingList.isEmpty()) {
                                listView.setPullLoadEnable(false);
                                showListFooter = false;
                            }
                        } else {
                            // A fresh load replaces all rows; an empty result swaps the list for
                            // listEmptyLayout.
                            adapter.setData(meetingList);
                            if (meetingList.isEmpty()) {
                                listView.setVisibility(View.GONE);
                                listEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Cleared after any outcome so the next refresh replaces rather than appends.
                    isLoadingMore = false;
                    break;
                case HANDLER_CREATE_MEETING_COMPLETE:
                    int resultCodeCreate = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    // 创建会议结果提示
                    MeetingUtil.getErrorMessage(mContext, resultCodeCreate);
                    break;
                case HANDLER_JOIN_MEETING_COMPLETE:
                    int resultCodeJoin = msg.arg1;
                    WaittingDialog.endWaittingDialog();
                    // 加入会议结果提示
                    MeetingUtil.getErrorMessage(mContext, resultCodeJoin);
                    break;
                case HANDLER_REFRESH_USER_ICON:
                    // 刷新头像
                    if (adapter != null) {
                        // Only repaints the existing rows so they pick up changed icons; the data
                        // itself is untouched.
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Broadcast-driven reload of the first page; isLoadingMore is not set here, so the
                // result replaces the list.
                case HANDLER_REFRESH_LIST_DATA:
                    // 刷新会议列表
                    getMeetingListFromServer(0, MEETING_LIST_PAGE_COUNT);
                    break;
            }
            // Returning false lets Handler.handleMessage run as well, and the handler here does
            // not override it.
            return false;
        }
    };

    @Override
    protected void childOnCreate() {
        super.childOnCreate();
        setContentView(R.layout.m_meeting_activity_meeting_main);

        mContext = this;
        // Must exist before addEventListener, because the receiver posts every broadcast to this
        // handler.
        innerHandler = new Handler(callback);

        // Injection has to come before checkAliAccount, otherwise meetingManager is still null.
        IocContainer.getInstance().inject(this);
        meetingManager.checkAliAccount();

        addEventListener();

        initToolBar();
        // 初始化Action Sheet
        initActionSheet();

        swipeLayout = findViewById(R.id.swipe_layout);
        // Scales the spinner and moves its start and end positions to -20 and 100 px.
        swipeLayout.setProgressViewOffset(true, -20, 100);

        swipeLayout.setColorSchemeResources(R.color.skin_kk_main_color);
        // Pull-to-refresh reloads from index 0; isLoadingMore stays false, so the rows are
        // replaced.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMeetingListFromServer(0, MEETING_LIST_PAGE_COUNT);
            }
        });

        final View hideLayout = findViewById(R.id.tv_attachment_count);

        AppBarLayout appBarLayout = findViewById(R.id.login_div);
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses.
        // At -30, hideLayout stays visible and swipe is disabled; at -60, hideLayout is hidden
        // too.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i > -40) {
                    hideLayout.setVisibility(View.VISIBLE);
                } else {
                    hideLayout.setVisibility(View.GONE);
                }

                // Swipe refresh is allowed only with the bar fully open, so a downward drag on a
                // collapsed bar expands it instead of reloading.
                if (i >= 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });

        listEmptyLayout = findViewById(R.id.iv_accountInfo);
        // These five views all route to onClick, which dispatches on the view id.
        findViewById(R.id.public_serv_content).setOnClickListener(this);
        findViewById(R.id.tv_amount).setOnClickListener(this);
        findViewById(R.id.times).setOnClickListener(this);
        findViewById(R.id.iv_infotips).setOnClickListener(this);
        findViewById(R.id.tv_job).setOnClickListener(this);
        listView = (XListView) findViewById(R.id.stickers_type_list);

        // 设置列表的属性
        listView.setPullRefreshEnable(false);
        listView.setmEnableScrollHeader(false);
        // The load-more footer starts enabled; onScroll then toggles it depending on whether the
        // list fills the screen.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);

        adapter = new MeetingAdapter(mContext);
        listView.setAdapter(adapter);

        adapter.setOnJoinMeetingClickListener(new MeetingAdapter.OnJoinMeetingClickListener() {
            @Override
            public void onClickJoin(final MeetingInfo meetingInfo) {
                // Joining runs on the pool thread, and its result code comes back as arg1 of
                // HANDLER_JOIN_MEETING_COMPLETE.
                AliMeetingThreadPool.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        int resultCode = meetingManager.joinMeeting(meetingInfo);
                        Message msg = innerHandler.obtainMessage(HANDLER_JOIN_MEETING_COMPLETE, resultCode, 0);
                        innerHandler.sendMessage(msg);
                    }
                });
            }
        });

        adapter.setOnItemClickListener(new MeetingAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(Adapter adapter, int position) {
                // Only items whose meeting state is 1 open the details screen, and other taps are
                // ignored. The whole MeetingInfo goes along as the "meetingInfo" extra.
                MeetingInfo meetingInfo = (MeetingInfo) adapter.getItem(position);
                if (meetingInfo.getMeetingState() == 1) {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.ali.meeting.ui.activity.ReserveDetailsActivity");
                    intent.putExtra("meetingInfo", meetingInfo);
                    startActivity(intent);
                }
            }
        });

        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When fewer rows are visible than exist, the footer is enabled unless
                // showListFooter forbids it. When every row fits, for example 6 of 6, it is
                // disabled so a short list cannot trigger load-more.
                if (visibleItemCount < totalItemCount) {
                    if (showListFooter && !listView.isPullLoadEnable()) {
                        listView.setPullLoadEnable(true);
                    }
                } else {
                    if (listView.isPullLoadEnable()) {
                        listView.setPullLoadEnable(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        // Initial first-page load, starting at index 0 with a count of 10.
        initData();
    }

    protected void initActionSheet() {
        // Three entries: index 0 history, 1 settings, 2 cancel.
        String[] sheetItemList = {getString(R.string.m_meeting_history_btn), getString(R.string.m_meeting_setting_btn), getString(R.string.m01_str_common_cancel)};
        actionSheet = new RoundActionSheet(this);
        actionSheet.addMenu(sheetItemList, 2);
        actionSheet.setOnItemClickListener(new RoundActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int itemIndex) {
                // Index 2, cancel, matches neither branch and does nothing.
                if (itemIndex == 0) {
                    Intent intent = new Intent(mContext, MeetingHistoryActivity.class);
                    mContext.startActivity(intent);
                    return;
                }

                if (itemIndex == 1) {
                    Intent intent = new Intent();
                    intent.setClassName(mContext, "com.ali.meeting.ui.activity.MeetingSettingActivity");
                    mContext.startActivity(intent);
                    return;
                }
            }
        });
    }

    private void initData() {
        getMeetingListFromServer(0, MEETING_LIST_PAGE_COUNT);
    }

    /**
     * Runs on the pool thread. The result is always posted back, with retCode as arg1 and the list
     * as obj, even on failure or a null list.
     */
    private void getMeetingListFromServer(final int startNo, final int count) {
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                ResultObj resultObj = meetingManager.getProcessingMeetingList(startNo, count);
                List<MeetingInfo> meetingList = (List<MeetingInfo>) resultObj.object;
                int errorCode = resultObj.retCode;
                // The index only advances on a non-empty page, so a load-more that returned
                // nothing asks for the same start next time.
                if (meetingList != null && !meetingList.isEmpty()) {
                    lastMeetingIndex = startNo + count;
                }
                Message msg = innerHandler.obtainMessage(HANDLER_REFRESH_MEETING_LIST, errorCode, 0, meetingList);
                innerHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeated taps, so, for example, a double tap cannot queue two meeting
        // creations.
        if (UiUtil.getInstance().isContinuousClick()) {
            return;
        }
        switch (v.getId()) {
            // Creating a meeting shows a waiting dialog, which HANDLER_CREATE_MEETING_COMPLETE
            // later dismisses.
            case R.id.public_serv_tilte:
            case R.id.public_serv_content:
                // 创建会议
                WaittingDialog.initWaittingDialog(mContext, "");
                AliMeetingThreadPool.getInstance().addTask(new Runnable() {
                    @Override
                    public void run() {
                        int resultcode = meetingManager.createMeeting(1, null);
                        Message msg = innerHandler.obtainMessage(HANDLER_CREATE_MEETING_COMPLETE, resultcode, 0);
                        innerHandler.sendMessage(msg);
                    }
                });
                break;
            // 加入会议
            case R.id.tv_amount: {
                Intent intent = new Intent(mContext, JoinMeetingActivity.class);
                mContext.startActivity(intent);
                break;
            }
            // 预约会议
            case R.id.times: {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.ali.meeting.ui.activity.ReserveMeetingActivity");
                mContext.startActivity(intent);
                break;
            }
            // tv_job simply closes this screen.
            case R.id.tv_job: {
                finish();
                break;
            }
            // 显示actionSheet
            case R.id.iv_infotips: {
                actionSheet.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs testFinishMeeting each time the screen comes back to the foreground. The cast needs
        // the injected object to be a MeetingManager, or it throws a ClassCastException on the
        // pool thread.
        AliMeetingThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                MeetingManager manager = (MeetingManager) meetingManager;
                manager.testFinishMeeting();
            }
        });
    }

    /**
     * 添加事件监听
     */
    public void addEventListener() {
        // Registered with the KK_BC_SECURE permission, so only senders holding it are delivered.
        // The null scheduler means onReceive runs on the main thread.
        innerReceiver = new InnerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("EWeixin.KK.eweixin.contactorIconChange");
        filter.addAction("EWeixin.KK.refresh_meeting_list_data");
        mContext.registerReceiver(innerReceiver, filter, Constants.KK_BC_SECURE, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that arrives before addEventListener ran.
        if (innerReceiver != null) {
            mContext.unregisterReceiver(innerReceiver);
        }
    }

    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Each action becomes a handler message, so the UI work stays in the callback.
            if ("EWeixin.KK.eweixin.contactorIconChange".equals(action)) {
                // 更新用户头像
                Log.debug(TAG, "ACTION_CONTACTOR_ICON_CHANGE");
                Message msg = innerHandler.obtainMessage(HANDLER_REFRESH_USER_ICON);
                innerHandler.sendMessage(msg);
            } else if ("EWeixin.KK.refresh_meeting_list_data".equals(action)) {
                // 刷新会议列表
                Log.debug(TAG, "ACTION_REFRESH_MEETING_LIST_DATA");
                Message msg = innerHandler.obtainMessage(HANDLER_REFRESH_LIST_DATA);
                innerHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before the request so its result is appended. The start index is 10
        // after the first page and 20 after the second.
        isLoadingMore = true;
        getMeetingListFromServer(lastMeetingIndex, MEETING_LIST_PAGE_COUNT);
    }

    /**
     * Draws the layout under a transparent status bar and grows the toolbar to keep its content
     * below it.
     */
    protected void initToolBar() {
        try {
            Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
            if (toolbar != null) {
                int statusBar = AndroidUtil.getStatusBarHeight(mContext);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Window window = ((Activity) mContext).getWindow();
                    View decorView = window.getDecorView();
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {                // 5.0以上
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                    // Adds the light status bar flag, asking for dark status-bar icons, while the
                    // layout still draws behind the bar.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    // With a 50 px status bar and 46dp converting to 138 px, the toolbar gets 50
                    // px of top padding and a height of 188 px.
                    toolbar.setPadding(0, statusBar, 0, 0);
                    int toolBarHeight = AndroidUtil.dip2px(mContext, 46);
                    toolBarHeight = statusBar + toolBarHeight;
                    toolbar.getLayoutParams().height = toolBarHeight;
                }
            }
        } catch (Exception e) {
            // Any failure leaves the toolbar at its layout defaults instead of stopping the
            // screen.
            e.printStackTrace();
        }
    }
}
